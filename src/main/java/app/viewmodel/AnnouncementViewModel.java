/*
 * Pages through announcements fetched from MessageApi into noteList and opens a tapped one in the
 * message detail screen. Pull-to-refresh asks for page 1 and load-more asks for the page after
 * pageIndex. loadNotes clears the list on page 1, appends on later pages, and records the page it
 * got only when the response succeeds. Observable fields are flipped rather than set, so bound
 * views see a change after every load. finishLoadEvent reports whether the load ended with data
 * (TRUE) or with a network error (FALSE).
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.message.NoteData;
import app.http.service.MessageApi;
import app.network2.RetrofitClient;
import app.network2.ErrorMessages;
import com.callalio.app.ui.fragment.MessageDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.Utils.CommUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class AnnouncementViewModel
    extends AppBaseViewModel {

    public ObservableField<String> title =
        new ObservableField(getString(R.string.App_My_OfficialAnnouncement));
    /**
     * Holds every announcement loaded so far in page order; page 1 replaces it, later pages
     * append, and openNote indexes into it by adapter position.
     */
    public ArrayList<NoteData.ListBean> noteList = new ArrayList();
    public AnnouncementViewModel.RefreshState refreshState =
        new AnnouncementViewModel.RefreshState();

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            finish();
        }
    });
    /**
     * Flipped after each successful load; only the change matters, not the value.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Last page loaded successfully; a failed load leaves it as is, so the next load-more asks for
     * the same page again.
     */
    private int pageIndex = 1;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            loadNotes(1);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            // Example: after pages 1 and 2 have loaded, pageIndex is 2 and this requests page 3.
            loadNotes(pageIndex + 1);
        }
    });

    public MutableLiveData<Boolean> finishLoadEvent = new SingleLiveEvent<>();

    public AnnouncementViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult") public void loadNotes(final int page) {
        RetrofitClient.getInstance()
            .createService(MessageApi.class)
            .getNotes(page)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<NoteData>>() {
                @Override public void accept(BaseResponse<NoteData> response) {
                    dismissDialog();
                    if (page == 1) {
                        // Flipped rather than cleared, so the bound view sees a change and can end
                        // its refresh animation whatever the current value is.
                        refreshState.refreshing.set(!refreshState.refreshing.get());
                    } else {
                        refreshState.loadingMore.set(!refreshState.loadingMore.get());
                    }
                    // A failed response has still ended the loading flag above, but it leaves the
                    // list and pageIndex untouched and posts no finishLoadEvent.
                    if (response.isSuccess()) {
                        if (page == 1) {
                            // The list is cleared only after success, so a failed refresh keeps
                            // the old list on screen.
                            noteList.clear();
                            pageIndex = 1;
                        } else {
                            pageIndex = page;
                        }
                        noteList.addAll(response.getData().getList());
                        listChanged.set(!listChanged.get());
                        finishLoadEvent.setValue(Boolean.TRUE);
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    dismissDialog();
                    if (page == 1) {
                        refreshState.refreshing.set(!refreshState.refreshing.get());
                    } else {
                        refreshState.loadingMore.set(!refreshState.loadingMore.get());
                    }
                    CommUtils.handleNetworkError(throwable);
                    // FALSE tells observers the load ended on a network error rather than with
                    // data.
                    finishLoadEvent.setValue(Boolean.FALSE);
                }
            });
    }

    public void openNote(int position) {
        NoteData.ListBean note = noteList.get(position);
        // Repackages the note as a message item, because the detail screen is handed a
        // MsgData.ListBean under the "bundle_msg" argument.
        MsgData.ListBean msgBean = new MsgData.ListBean();
        msgBean.setArticle_id(note.getArticle_id());
        msgBean.setCategory_id(2);
        msgBean.setContent_title(note.getTitle());
        // The note title fills both the title and the body text.
        msgBean.setContent_text(note.getTitle());
        // add_time is turned into a long by toLongOrZero, then formatted by formatSecondsDateTime
        // into the dateline string.
        msgBean.setDateline(DateUtils.formatSecondsDateTime(DigitalAmountFormatter.toLongOrZero(note.getAdd_time())));
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_msg", msgBean);
        openContainerBarWithArgs(MessageDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Flags the list view binds to; refreshing is flipped when a page-1 load ends and loadingMore
     * when a later-page load ends.
     */
    public class RefreshState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}

/*
 * Pages through notes from the message API and exposes them to a bound list. refreshCommand asks
 * for page 1 and loadMoreCommand for the page after the last one appended; loadNotes sends the
 * request. On a successful response it replaces or extends notes, records the page, flips
 * dataChanged and posts true to loadResult; an error from the call posts false instead. Each
 * finished request flips the refreshing or loadingMore flag that matches the page asked for.
 * openNote turns one listed note into a message item and opens the detail screen with it.
 */
package com.callalio.app.ui.vm.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.http.api.message.NoteData;
import com.callalio.app.ui.fragment.MessageDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;

import network.ApiErrorUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.MessageApi;

public class NoticeViewModel extends MyBaseViewModel {
    public ObservableField<String> title =
        new ObservableField<>(getString3(R.string.App_My_OfficialAnnouncement));

    /**
     * Accumulated across pages and cleared only by a successful page-1 response; openNote indexes
     * into it directly, so positions must come from the list bound to it.
     */
    public ArrayList<NoteData.ListBean>
        notes =
        new ArrayList<>();

    public LoadingState loadingState = new LoadingState();

    /** Flags toggled whenever a refresh or a load-more request finishes. */
    public class LoadingState {
        /**
         * Flipped rather than set, so each finished request changes the value whatever it was
         * before.
         */
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public NoticeViewModel(Application application) {
        super(application);
    }

    /**
     * Calls finish only; it does not reissue any request.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Last page appended by load-more; starts at 1, so the first load-more asks for page 2. It
     * moves only when a later page succeeds, or back to 1 when a refresh succeeds, so a failed
     * load-more retries the same page.
     */
    private int page = 1;

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadNotes(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Example: after pages 1 and 2 have loaded, page is 2, so this asks for page 3; if
            // page 3 fails, page stays 2 and the next load-more asks for 3 again.
            loadNotes(page + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    @SuppressLint("CheckResult")
    public void loadNotes(final int page) {
        // The request is bound to the view model's lifecycle provider and given the RxUtils
        // scheduler transformer before either consumer is attached.
        ApiClient.getInstance()
            .create(MessageApi.class)
            .getNotes(page)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<NoteData>>() {
                @Override
                public void accept(BaseResponse<NoteData> data) {
                    dismissDialog();
                    // The page argument, not the field, picks the flag, so a refresh and a
                    // load-more in flight together each flip their own flag.
                    if (page == 1) {
                        loadingState.refreshing.set(!loadingState.refreshing.get());
                    } else {
                        loadingState.loadingMore.set(!loadingState.loadingMore.get());
                    }
                    if (data.isSuccess()) {
                        // A successful refresh drops every earlier row before appending page 1;
                        // any later page is appended after the rows already held.
                        if (page == 1) {
                            notes.clear();
                            NoticeViewModel.this.page = 1;
                        } else {
                            NoticeViewModel.this.page = page;
                        }
                        // getData().getList() is used without a check, so a successful response
                        // must carry a list.
                        notes.addAll(data.getData().getList());

                        // toggled so observers rebind the list
                        dataChanged.set(!dataChanged.get());

                        loadResult.setValue(true);
                    } else {
                        // On an unsuccessful response notes, page and dataChanged stay as they
                        // were and loadResult is not posted; only a message is shown.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    // An error from the call leaves notes and page unchanged.
                    dismissDialog();
                    if (page == 1) {
                        loadingState.refreshing.set(!loadingState.refreshing.get());
                    } else {
                        loadingState.loadingMore.set(!loadingState.loadingMore.get());
                    }
                    AppUtils.handleError(e);
                    loadResult.setValue(false);
                }
            });
    }

    /**
     * Receives true after a successful page and false after an error; nothing is posted for an
     * unsuccessful response.
     */
    public MutableLiveData<Boolean> loadResult = new SingleLiveEvent<>();

    /**
     * position must lie within notes, or get throws. The note's title fills both the title and the
     * text of the message, the category id is set to 2, and the add time is converted by TimeUtils
     * before the item is parcelled under bundle_msg for MessageDetailFragment.
     */
    public void openNote(int position) {
        NoteData.ListBean info = notes.get(position);

        MsgData.ListBean data = new MsgData.ListBean();
        data.setArticle_id(info.getArticle_id());
        data.setCategory_id(2);
        data.setContent_title(info.getTitle());
        data.setContent_text(info.getTitle());
        data.setDateline(TimeUtils.formatDateStringToDateTime(info.getAdd_time()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_msg", data);
        startContainerBar(MessageDetailFragment.class.getCanonicalName(), bundle);
    }
}

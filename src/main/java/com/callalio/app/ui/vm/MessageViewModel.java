/*
 * Backs the message center: it pages the message list from MessageApi into messages, tracks the
 * refresh and load-more indicators, and marks messages read one at a time or all at once. Each
 * request first checks the sp_login preference and does nothing without it. Changes to the list
 * are signalled by flipping listChanged, and the end of a page load by loadEvent. Read changes
 * post a DefaultIndex event on RxBus. page and hasMore carry the paging state between
 * refreshCommand and loadMoreCommand.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.ui.fragment.MessageDetailFragment;

import app.http.service.MessageApi;

import app.event.DefaultIndex;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import app.livedata.SingleLiveEvent;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 消息中心
 */
public class MessageViewModel extends AppBaseViewModel {
    public MessageViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_Message_Message));
    public ObservableField<String> markAllReadText = new ObservableField<>(
            getString(R.string.App_message_MarkAllAsRead)
    );

    /**
     * Holds only items whose is_show is not 2; a successful page 1 load clears it, and later pages
     * append to it.
     */
    public ArrayList<MsgData.ListBean> messages = new ArrayList<>();

    public LoadingFlags tabState = new LoadingFlags();

    /**
     * Each flag is toggled, not set, whenever a refresh or load-more finishes or is skipped, so
     * observers react to the change and not to the value.
     */
    public class LoadingFlags {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Flipped after every change to messages or their status; its value carries no meaning.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    public BindingCommand markAllReadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.sendEvent("user_notification_mark_as_read", new Bundle());
            markAllAsRead();
        }
    });


    /**
     * 全部标记已读
     */
    @SuppressLint("CheckResult")
    public void markAllAsRead() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // On success every loaded message is set to READ locally, the list is signalled, a toast
        // confirms, and a DefaultIndex with index 0 is posted. A failed response only shows the
        // error toast and leaves the statuses unchanged.
        RetrofitClient.withAccessToken().createService(MessageApi.class).markAllMessagesRead()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<MsgData>>() {
                @Override
                public void accept(BaseResponse<MsgData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        for (MsgData.ListBean bean : messages) {
                            bean.setStatus("READ");
                        }
                        listChanged.set(!listChanged.get());
                        ToastUtils.showInfo(getString(R.string.App_message_AllReadToast));

                        DefaultIndex defaultIndex = new DefaultIndex();
                        defaultIndex.index = 0;
                        RxBus.getDefault().post(
                            defaultIndex
                        );
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
    }

    /**
     * page is the last page loaded successfully; hasMore turns false after an empty page and is
     * reset only by a page 1 load.
     */
    private int page = 1;
    private boolean hasMore = true;

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadPage(1);
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadPage(page + 1);
        }
    });

    /**
     * 获取消息列表
     */
    @SuppressLint("CheckResult")
    public void loadPage(final int pageNum) {
        // A refresh turns paging back on, so an earlier empty page does not block it.
        if (pageNum == 1) {
            hasMore = true;
        }
        // A skipped load still flips the matching flag so the indicator is released: if page 3
        // came back empty, loadMoreCommand calls loadPage(4), which returns here after flipping
        // loadingMore.
        if (!SpUtils.getDefault().getBoolean("sp_login") || !hasMore){
            if (pageNum == 1) {
                tabState.refreshing.set(!tabState.refreshing.get());
            } else {
                tabState.loadingMore.set(!tabState.loadingMore.get());
            }
            return;
        }
        RetrofitClient.withAccessToken().createService(MessageApi.class).getMessages(pageNum)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<MsgData>>() {
                @Override
                public void accept(BaseResponse<MsgData> msgDataHttpResponse) {
                    dismissDialog();
                    if (pageNum == 1) {
                        tabState.refreshing.set(!tabState.refreshing.get());
                    } else {
                        tabState.loadingMore.set(!tabState.loadingMore.get());
                    }
                    if (msgDataHttpResponse.isSuccess()) {
                        if (pageNum == 1) {
                            messages.clear();
                        }
                        // page advances only on success, so a failed load-more asks for the same
                        // page number next time.
                        page = pageNum;
                        // hasMore is judged on the raw size, before the is_show filter: a page
                        // whose items all have is_show 2 adds nothing to messages but keeps paging
                        // on.
                        if (msgDataHttpResponse.getData().getList().size() == 0) {
                            hasMore = false;
                        }
                        for (MsgData.ListBean vo : msgDataHttpResponse.getData()
                            .getList()) {
                            if (vo.getIs_show() != 2) {
                                messages.add(vo);
                            }
                        }
                        listChanged.set(!listChanged.get());
                        // loadEvent gets TRUE after a successful page and FALSE after a thrown
                        // error; a non-success response sets neither.
                        loadEvent.setValue(Boolean.TRUE);
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(msgDataHttpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    if (pageNum == 1) {
                        tabState.refreshing.set(!tabState.refreshing.get());
                    } else {
                        tabState.loadingMore.set(!tabState.loadingMore.get());
                    }
                    CommUtils.handleNetworkError(throwable);
                    loadEvent.setValue(Boolean.FALSE);
                }
            });
    }

    /**
     * 点击消息
     */
    public void onMessageClick(int pos) {
        // pos indexes messages as currently held, and the item is marked READ locally before any
        // request is made.
        MsgData.ListBean bean = messages.get(pos);
        bean.setStatus("READ");
        listChanged.set(!listChanged.get());

        // Category 2 items get no server call, only a posted DefaultIndex; other categories are
        // marked read on the server, which posts DefaultIndex when it answers.
        if (bean.getCategory_id() != 2) {
            markMessageRead(bean.getMessage_id());
        } else {
            RxBus.getDefault().post(new DefaultIndex());
        }
        Bundle firBundle = new Bundle();
        firBundle.putString("user_notification_id", bean.getMessage_id());
        FirebaseTracker.sendEvent("user_notification", firBundle);
        Bundle bundle = new Bundle();
        // The ListBean travels as a Parcelable under bundle_msg to MessageDetailFragment inside
        // the bar container.
        bundle.putParcelable("bundle_msg", bean);
        openContainerBarWithArgs(MessageDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * 标记单条消息已读
     */
    @SuppressLint("CheckResult")
    public void markMessageRead(String messageId) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // This request is not bound to the lifecycle; once it is answered the bell's count is asked
        // again (DefaultIndex), its errors are ignored.
        RetrofitClient.withAccessToken().createService(MessageApi.class).markMessageRead(messageId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MsgData>>() {
                    @Override
                    public void accept(BaseResponse<MsgData> msgDataHttpResponse) {
                        RxBus.getDefault().post(new DefaultIndex());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Declared after the methods that use it, but field initializers run during construction,
     * before any request callback, so it is already set when loadPage's callbacks reach it.
     */
    public MutableLiveData<Boolean> loadEvent = new SingleLiveEvent<Boolean>();
}

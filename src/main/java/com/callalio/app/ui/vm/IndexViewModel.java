package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.http.api.index.RankData;
import com.callalio.app.http.api.message.ResData;
import com.callalio.app.ui.fragment.MessageFragment;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.IndexApi;
import app.http.service.MessageApi;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * The home tab (fragment_index): the search bar, the message bell with its unread count, the
 * list/chart switch and the ranking list, which it loads and hands to the list pages as a sticky
 * RankData event.
 */
public class IndexViewModel extends BaseViewModel {
    /** Unread IM messages, shown on the chat badge. */
    public ObservableField<String> chatUnreadText = new ObservableField<>("");
    public ObservableBoolean chatUnreadFlag = new ObservableBoolean(false);
    /** Unread notices, shown on the message bell. */
    public ObservableField<String> unreadCountText = new ObservableField<>("");
    public ObservableBoolean unreadFlag = new ObservableBoolean(false);
    /** True while the ranking shows as a chart rather than a plain list. */
    public ObservableBoolean candleExpandFlag = new ObservableBoolean(false);
    /** Shows the loading placeholder until the first ranking arrives. */
    public ObservableBoolean loadingVisible = new ObservableBoolean(true);
    /** The percentage panel (layout_empty_index_1): hidden while visibilityFlag is true. */
    public ObservableBoolean visibilityFlag = new ObservableBoolean(false);
    public ObservableField<Drawable> background = new ObservableField<>();
    public ObservableField<CharSequence> text = new ObservableField<>();
    public ObservableField<Float> alpha = new ObservableField<>(1f);
    public BindingCommand closePercentage = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            visibilityFlag.set(true);
        }
    });
    public BindingCommand showPercentage = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            visibilityFlag.set(false);
        }
    });

    public BindingCommand helpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            WebViewActivity.launch(getApplication(), "https://support.exchange.example/hc/", "", false);
        }
    });
    public BindingCommand rankCommandT = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            candleExpandFlag.set(!candleExpandFlag.get());
        }
    });
    public BindingCommand messageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                openContainerBar(MessageFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });
    public BindingCommand searchCommandB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(SearchNewFragment.class.getCanonicalName());
        }
    });
    /** The load-state view: tapping it retries. */
    public BindingCommand<Void> refreshCommandA = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadData();
        }
    });
    /** Pull to refresh. */
    public BindingCommand noticeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadData();
        }
    });
    /** Load more: the home list has a single page. */
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public IndexViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
        loadRanking();
        loadUnreadCount();
    }

    @SuppressLint("CheckResult")
    private void loadRanking() {
        RetrofitClient.getInstance().createService(IndexApi.class).getToppingList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RankData>>() {
                    @Override
                    public void accept(BaseResponse<RankData> response) {
                        loadingVisible.set(false);
                        if (response.isSuccess() && response.getData() != null) {
                            // Sticky, so a list page that starts later still gets it.
                            RxBus.getDefault().postSticky(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingVisible.set(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUnreadCount() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            unreadFlag.set(false);
            return;
        }
        RetrofitClient.getInstance().createService(MessageApi.class).getUnreadCount()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ResData>>() {
                    @Override
                    public void accept(BaseResponse<ResData> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            int unread = response.getData().getUnread();
                            unreadFlag.set(unread > 0);
                            unreadCountText.set(String.valueOf(unread));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}

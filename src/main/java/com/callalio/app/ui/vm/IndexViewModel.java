/*
 * Drives the home tab. loadData starts two independent requests: the ranking list is posted as a
 * sticky RxBus event for the list pages, and the unread notice count fills the message bell. The
 * navigation commands read the stored sp_login flag and open either their container page or the
 * login step. loadAccount fills the side drawer header from user info. registerRxBus listens for
 * message-read events so the bell stays in step with the message screen, and removeRxBus drops
 * that listener.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.BalancePeriod;
import com.callalio.app.http.api.index.RankData;
import com.callalio.app.http.api.message.ResData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.MessageFragment;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.app.ui.fragment.user.PersionFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.http.service.IndexApi;
import app.http.service.MessageApi;
import app.http.service.UserApi;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;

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
    /**
     * True only when the last fetched count was above zero. It is cleared when signed out or when
     * a read-all event arrives.
     */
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

    /**
     * Opens the fixed help page in the in-app web view, using the application context.
     */
    public BindingCommand helpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            WebViewActivity.launch(getApplication(), "https://support.exchange.example/hc/", "", false);
        }
    });
    /**
     * Each tap flips candleExpandFlag, switching between the list and the chart.
     */
    public BindingCommand rankCommandT = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            candleExpandFlag.set(!candleExpandFlag.get());
        }
    });
    /**
     * Signed-in users get the message page. Anyone else is sent to the login step instead.
     */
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
    /**
     * Search has no sign-in check and always opens directly.
     */
    public BindingCommand searchCommandB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(SearchNewFragment.class.getCanonicalName());
        }
    });
    /** The load-state view: tapping it retries. */
    public BindingCommand<Void> refreshCommandA = new BindingCommand<>(new BindingAction() {
        // A retry reruns the whole of loadData, so both the ranking and the unread count are
        // fetched again.
        @Override
        public void call() {
            loadData();
        }
    });
    /** Pull to refresh. */
    public BindingCommand noticeCommand = new BindingCommand(new BindingAction() {
        // Pull to refresh does the same full reload as the retry view.
        @Override
        public void call() {
            loadData();
        }
    });
    /** Load more: the home list has a single page. */
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        // Left empty, so a load-more gesture does nothing.
        @Override
        public void call() {
        }
    });

    /** The home header (header_index): market rows, balance card, notice bar. */
    public ObservableField<MarketEntity> pairMarket = new ObservableField<>();
    public ObservableField<MarketEntity> favMarket = new ObservableField<>();
    public ObservableField<MarketEntity> topMarket = new ObservableField<>();
    public ObservableBoolean topFlag = new ObservableBoolean(false);
    public ObservableBoolean favFlag = new ObservableBoolean(false);
    public ObservableBoolean tabFlag = new ObservableBoolean(false);
    public ObservableBoolean indexFlag = new ObservableBoolean(false);
    public ObservableBoolean kLineFlag = new ObservableBoolean(false);
    public ObservableBoolean rateFlag = new ObservableBoolean(false);
    public ObservableBoolean creditFlag = new ObservableBoolean(false);
    public ObservableBoolean recommendFlag = new ObservableBoolean(false);
    public ObservableBoolean noticeVisible = new ObservableBoolean(false);
    public ObservableField<String> notice = new ObservableField<>();
    public ObservableField<String> pairString = new ObservableField<>();
    public ObservableField<String> titleString = new ObservableField<>();
    public ObservableField<String> rateString = new ObservableField<>();
    public ObservableField<String> assetLabel = new ObservableField<>();
    public ObservableField<String> fundLabel = new ObservableField<>();
    public ObservableField<String> balanceText = new ObservableField<>();
    public ObservableField<BalancePeriod> pnl = new ObservableField<>();
    public ObservableField<Integer> pnlColor = new ObservableField<>();
    public String volLabel;
    public String bannerTitle;
    public String assetTitle;
    public int textGreen = ThemeUtils.getColor(R.color.m_green_1);
    public int textRed = ThemeUtils.getColor(R.color.m_red_1);
    /** The balance eye: shows or hides the amounts. */
    public ObservableBoolean eyeVisible = new ObservableBoolean(false);
    /**
     * Each tap flips eyeVisible, which starts false.
     */
    public BindingCommand eyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            eyeVisible.set(!eyeVisible.get());
        }
    });
    /** The side drawer (layout_index_left). */
    public ObservableBoolean detailVisible = new ObservableBoolean(false);
    public ObservableBoolean lowVisible = new ObservableBoolean(false);
    public ObservableBoolean statusVisible = new ObservableBoolean(false);
    public ObservableBoolean amountToggle = new ObservableBoolean(false);
    public ObservableField<String> titleField = new ObservableField<>();
    public ObservableField<String> subtitleField = new ObservableField<>();
    public ObservableField<String> valueField = new ObservableField<>();
    public Drawable subtitleDrawable;
    public String nameText;
    public String timeText;
    public String statusText;
    public String tagText;
    public String priceText;
    public String changeText;
    public String rateText;
    public String openText;
    public String closeText;
    public String highText;
    public String lowText;
    public String volumeText;
    public String highLabelText;
    public String lowLabelText;
    public String volumeLabelText;
    public String clearCacheText;
    public String amountOnText;
    public String amountOffText;
    /** The drawer's header (name and UID): the account page when signed in, else sign-in. */
    public BindingCommand headerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                openContainerBar(PersionFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * The title and subtitle share headerCommand, so a tap anywhere on the drawer header opens the
     * same page.
     */
    public BindingCommand titleCommand = headerCommand;
    public BindingCommand subtitleCommand = headerCommand;

    /** The drawer's header: the signed-in account's name and UID (user/info), else the sign-in prompt. */
    @SuppressLint("CheckResult")
    public void loadAccount() {
        // Signed out, the header shows the sign-in prompt and no request is made.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            titleField.set(getString(R.string.Log_in));
            subtitleField.set(getString(R.string.MYPRO_0417_A1));
            return;
        }
        RetrofitClient.getInstance().createService(UserApi.class).getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {
                        // an answer that comes after a sign-out does not bring the account back into the drawer
                        if (response.isSuccess() && response.getData() != null && SpUtils.getDefault().getBoolean("sp_login")) {
                            titleField.set(response.getData().getShowName());
                            // The UID is inserted into the App_My_Uid format string.
                            subtitleField.set(getStringWithArgs(R.string.App_My_Uid, response.getData().getShow_uid()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and the header keeps whatever it showed before.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public IndexViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Neither request waits for the other, and their answers may arrive in either order.
     */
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
                        // This is cleared before the result is checked, so the placeholder hides
                        // after any answer, including a failed one.
                        loadingVisible.set(false);
                        if (response.isSuccess() && response.getData() != null) {
                            // Sticky, so a list page that starts later still gets it.
                            RxBus.getDefault().postSticky(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // It is also cleared on a network error, but then no ranking event is
                        // posted.
                        loadingVisible.set(false);
                    }
                });
    }

    /**
     * Kept so that removeRxBus can remove exactly this subscription from RxSubscriptions.
     */
    private io.reactivex.disposables.Disposable readSubscription;

    /**
     * A message read changes the bell's count: MessageViewModel posts DefaultIndex with index 0
     * when all are read, its default (-1) when one is opened; the count is then asked again.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        readSubscription = RxBus.getDefault().toObservable(app.event.DefaultIndex.class)
                .subscribe(read -> {
                    // For example, a read-all event (index 0) zeroes the bell locally with no
                    // request. A single read (index -1) asks the server for the count again.
                    if (read.index == 0) {
                        unreadFlag.set(false);
                        unreadCountText.set("0");
                    } else {
                        loadUnreadCount();
                    }
                }, error -> { });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(readSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Disposes the listener that registerRxBus added, so read events stop reaching this view
        // model.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(readSubscription);
    }

    @SuppressLint("CheckResult")
    private void loadUnreadCount() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            // Signed out, the bell badge is hidden but unreadCountText keeps its last value.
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
                            // For example, an unread count of 3 sets the flag to true and the text
                            // to "3". A count of 0 sets the flag to false and the text to "0".
                            int unread = response.getData().getUnread();
                            unreadFlag.set(unread > 0);
                            unreadCountText.set(String.valueOf(unread));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and the bell keeps its last values.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}

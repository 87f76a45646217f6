/*
 * Backs a home screen that shows recommendation items and a scan button, with visibility flags
 * bound to the layout. init must run first: it loads the cached list of clicked item URLs and the
 * login state from preferences and resolves section titles. Clicks on recommendations may open a
 * container screen, append the item's URL to the cache, and then route to login, a web page or a
 * native jump. Event-bus subscriptions keep loggedIn in step with token events and flip
 * refreshFlag on refresh events. The subscriptions are added in registerRxBus and removed in
 * removeRxBus.
 */
package app.viewmodel.home;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.index.RvFragment1;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import event.RefreshEvent;
import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

import java.util.ArrayList;

public class CopyTradeViewModel extends AppBaseViewModel {
    public String bannerTitle;
    public String recommendTitle;
    public String otherTitle;

    public ObservableBoolean homeBannerVisible = new ObservableBoolean(false);
    public ObservableBoolean marketVisible = new ObservableBoolean(false);
    public ObservableBoolean assetVisible = new ObservableBoolean(false);
    // Toggled whenever a refresh event arrives on the bus
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    private Disposable tokenSubscription;
    private Disposable refreshSubscription;
    /**
     * Initialized from a string resource when the view model is constructed.
     */
    public ObservableField<String> moreServicesTitle = new ObservableField<>(getString(R.string.more_services));
    public ObservableBoolean loggedIn = new ObservableBoolean(false);
    // Toggled by the scan button while logged in
    public ObservableBoolean scanPanelVisible = new ObservableBoolean(false);

    /**
     * Stays null until init runs, and cacheRedUrl adds to it without a check, so init must come
     * before any recommendation click.
     */
    public ArrayList<String> redUrls;

    public CopyTradeViewModel(Application application) {
        super(application);
    }

    public BindingCommand onMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the current screen.
            finish();
        }
    });

    // 扫一扫点击事件
    public BindingCommand<Void> onScanClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // When logged in, the scan panel toggles open or closed. Otherwise the user is sent to
            // login. The analytics event is sent in both cases.
            if (loggedIn.get()) {
                scanPanelVisible.set(!scanPanelVisible.get());
            } else {
                openLoginStep();
            }
            FirebaseTracker.sendEvent("home_scan", new Bundle());
        }
    });

    private void cacheRedUrl(RecommendData.ListBean data) {
        redUrls.add(data.getAndriod_url());
        // After each click the whole list is written back under "cache_index_red". Nothing checks
        // for repeats, so clicking the same item twice stores its URL twice.
        CacheManager.getInstance().putObject("cache_index_red", redUrls);
    }

    public void init() {
        // The anonymous TypeToken subclass keeps the ArrayList<String> generic type for
        // deserialization.
        redUrls = CacheManager.getInstance().getObject("cache_index_red", new TypeToken<ArrayList<String>>() {
        });
        if (redUrls == null) {
            redUrls = new ArrayList<>();
        }
        // Sets the initial login state. Later changes arrive through TokenData events.
        loggedIn.set(SpUtils.getDefault().getBoolean("sp_login"));
        bannerTitle = getString(R.string.App_0401_C5);
        recommendTitle = getString(R.string.App_0925_B1);
        otherTitle = getString(R.string.App_Common_Other);

    }

    public void onRecommendClick(Context context, RecommendData.ListBean data) {
        try {
            // An item with a non-empty id also opens the RvFragment1 container, in addition to the
            // routing below.
            if (StringUtils.isNotEmpty(data.getId())) {
                FirebaseTracker.logEvent2("click_home_more");
                openContainerBar(RvFragment1.class.getCanonicalName());
            }
            // The URL is cached before the login check, so a click that only leads to login is
            // still recorded.
            cacheRedUrl(data);
            // Reads the login preference directly rather than the loggedIn field. Items flagged
            // with is_login 1 need a login first.
            if (!SpUtils.getDefault().getBoolean("sp_login") && data.getIs_login() == 1) {
                openLoginStep();
            } else if (data.getJumptype().startsWith("h5")) {//h5跳转
                String url = data.getAndriod_url();
                WebViewActivity.startWithEnvDomain(context, url, data.getTitle());
            } else if (data.getJumptype().startsWith(context.getString(R.string.native_str))) {//native跳转
                KLog.d("test", data.getAndriod_url());
                UrlJumpUtils.jump(context, data.getAndriod_url());
            }

        } catch (Exception e) {
            // Any exception in the click path is printed and the click ends there.
            e.printStackTrace();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Mirrors the login flag carried by each token event into the bound field.
                        loggedIn.set(tokenData.loginFlag);
                    }
                }, throwable -> {
                });

        refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) {
                try {
                    // Inverting the value guarantees a change notification on every event. The
                    // boolean itself carries no meaning.
                    refreshFlag.set(!refreshFlag.get());
                } catch (Exception ignored) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        // Both subscriptions are handed to RxSubscriptions so that removeRxBus can dispose them.
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(refreshSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(refreshSubscription);
    }
}

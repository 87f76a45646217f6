/*
 * Drives the home services grid. It tracks login state, remembers the URLs of tapped items in
 * CacheManager, and sends each tap to the login flow, a web view or a native jump. initData must
 * run before onItemClick, because it loads recentUrls (an empty list if nothing is cached), the
 * login flag from SpHelper and the section titles. While started, TokenData events update
 * loginFlag and RefreshEvent5 events toggle refreshFlag so bound views reload. The scan command
 * uses loginFlag to choose between toggling scanToggle and starting login.
 */
package com.callalio.app.ui.vm.index;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.index.RvFragment1;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

import cache.CacheManager;

import com.callalio.app.persistence.SpHelper;

import com.google.gson.reflect.TypeToken;

import events.RefreshEvent5;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class RvViewModel extends MyBaseViewModel {


    public ObservableBoolean hasNewMessage = new ObservableBoolean(false);
    public ObservableBoolean showBanner = new ObservableBoolean(false);

    public ObservableBoolean showNotice = new ObservableBoolean(false);
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    public ObservableField<String> moreServicesTitle = new ObservableField<>(getString3(R.string.more_services));
    public ObservableBoolean loginFlag = new ObservableBoolean(false);

    private Disposable tokenSubscription;
    private Disposable servicesSubscription;

    /**
     * URLs of tapped items in tap order, stored under the key cache_index_red; duplicates are kept
     * because each tap appends.
     */
    public ArrayList<String> recentUrls;

    public ObservableBoolean scanToggle = new ObservableBoolean(false);

    public String firstTitle;
    public String secondTitle;
    public String otherTitle;


    public RvViewModel(Application application) {
        super(application);
    }

    /**
     * Writes the whole list back to the cache after each append, so the cached copy matches
     * memory; recentUrls is null until initData has run.
     */
    private void saveRecentUrl(RecommendData.ListBean data) {
        recentUrls.add(data.getAndriod_url());
        CacheManager.getInstance().put("cache_index_red", recentUrls);
    }

    public void initData() {
        recentUrls = CacheManager.getInstance().get("cache_index_red", new TypeToken<ArrayList<String>>() {
        });
        if (recentUrls == null) {
            recentUrls = new ArrayList<>();
        }
        loginFlag.set(SpHelper.getInstance().getBoolean("sp_login"));
        firstTitle = getString3(R.string.App_0401_C5);
        secondTitle = getString3(R.string.App_0925_B1);
        otherTitle = getString3(R.string.App_Common_Other);
    }

    /**
     * The order of steps matters. An empty id returns before anything is saved. The URL is
     * recorded before the login check, so a tap that leads to login is still remembered. A
     * login-required item sends a logged-out user to login instead of opening it. Jump types
     * starting with h5 open a web view; types starting with the native_str string go through
     * UrlJumpUtils; any other type only records the URL. Any exception, such as one from a null
     * jump type, is logged and swallowed.
     */
    public void onItemClick(Context context, RecommendData.ListBean data) {
        try {

            // An item with an empty id opens the full services page and nothing more.
            if (StringUtils.isEmpty(data.getId())) {
                AnalyticsUtils.logClick("click_home_more");
                startContainerBar(RvFragment1.class.getCanonicalName());
                return;
            }
            saveRecentUrl(data);
            // Login is read fresh from SpHelper rather than from loginFlag, so it reflects the
            // stored value at tap time.
            if (!SpHelper.getInstance().getBoolean("sp_login") && data.getIs_login() == 1) {
                startLoginStep();
                return;
            }
            if (data.getJumptype().startsWith("h5")) {
                WebViewActivity.startWithEnvDomain(context, data.getAndriod_url(), data.getTitle());
            } else if (data.getJumptype().startsWith(context.getString(R.string.native_str))) {
                KLog.d("test", data.getAndriod_url());
                UrlJumpUtils.jump(context, data.getAndriod_url());
            }
        } catch (Exception e) {
            KLog.e(e.toString());
        }

    }


    /**
     * 扫一扫
     */
    public BindingCommand<Void> scanCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A logged-in user flips scanToggle for the view to act on, and anyone else is sent to
            // login; the analytics event is logged in both cases with an empty bundle.
            if (loginFlag.get()) {
                scanToggle.set(!scanToggle.get());
            } else {
                startLoginStep();
            }

            Bundle bundle = new Bundle();
            AnalyticsUtils.logEvent("home_scan", bundle);
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // Not sticky, so only TokenData posted after onStart changes loginFlag; until then its
        // value comes from initData.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                loginFlag.set(data.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        servicesSubscription = RxBus.getDefault().toObservable(RefreshEvent5.class).subscribe(new Consumer<RefreshEvent5>() {
            @Override
            public void accept(RefreshEvent5 event) {
                try {
                    // Toggling always changes the value, so each RefreshEvent5 notifies observers
                    // of refreshFlag.
                    refreshFlag.set(!refreshFlag.get());
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenSubscription);
        RxSubscriptions.add(servicesSubscription);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both subscriptions are removed here and added again on the next start.
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(servicesSubscription);
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


}

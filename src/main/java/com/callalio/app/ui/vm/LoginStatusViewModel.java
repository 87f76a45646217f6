/*
 * Backs a placeholder view that shows an offline icon, a no-data icon or a login lock, together
 * with text and commands for data binding. bindFragment must run before the icons exist: it
 * resolves three themed drawables, picks the first icon, forwards start-activity requests to the
 * fragment, subscribes to bus events and sets alpha from the night-theme flag. After that, network
 * events and token events re-pick the icon, and showEmpty and showState let callers set the text
 * and state directly. onDestroy removes both bus subscriptions.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.token.TokenData;

import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import app.event.BooleanHolder;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

public class LoginStatusViewModel extends AppBaseViewModel {
    /**
     * Starts from the stored "sp_login" preference. Later changes come only from TokenData events,
     * showEmpty and showState.
     */
    public ObservableBoolean loggedIn;
    public ObservableField<String> title;
    public String message;
    public String emptyText;
    private Disposable networkSubscription;
    public CharSequence tipText;
    public String loginText;
    public BindingCommand loginCommand;
    public View.OnClickListener clickListener;
    /**
     * Does nothing until setOnClick has supplied a listener. The listener then receives rootView
     * as the clicked view.
     */
    public BindingCommand clickCommand;
    public Drawable noDataIcon;
    public Drawable lockIcon;
    public Drawable networkIcon;
    public ObservableField<Drawable> iconDrawable;
    public ObservableBoolean networkAvailable;
    public BindingCommand networkActionCommand;
    private Disposable tokenSubscription;
    private View rootView;
    /**
     * Stays at 1.0 until bindFragment runs, which sets 0.8 when "sp_theme_night" is true.
     */
    public ObservableField<Float> alpha;

    public LoginStatusViewModel(Application application) {
        super(application);
        this.loggedIn = new ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"));
        this.title = new ObservableField<>("");
        this.emptyText = getString(R.string.App_TradeOpenOrdersEmpty_NoData);
        this.tipText = "";
        this.loginText = getString(R.string.App_Login_Login);
        this.loginCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                LoginStatusViewModel.this.openLoginStep();
            }
        });
        this.clickListener = null;
        this.clickCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (LoginStatusViewModel.this.clickListener != null) {
                    LoginStatusViewModel.this.clickListener.onClick(LoginStatusViewModel.this.rootView);
                }

            }
        });
        this.iconDrawable = new ObservableField<>();
        this.networkAvailable = new ObservableBoolean(true);
        this.networkActionCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
            }
        });
        this.alpha = new ObservableField<>(1.0F);
    }

    public void bindFragment(BaseFragment fragment) {
        Context context = fragment.getContext();
        // All three icons stay null until this runs, so calling showEmpty or showState earlier
        // would bind a null drawable.
        this.noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        this.networkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        this.lockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));
        this.networkAvailable.set(AppUtils.isNetworkAvailable(context));
        // Being offline takes priority over the login state. For example, offline always gives
        // networkIcon, while online gives noDataIcon when "sp_login" is true and lockIcon when it
        // is false.
        this.iconDrawable.set(!this.networkAvailable.get() ? this.networkIcon : (SpUtils.getDefault().getBoolean("sp_login") ? this.noDataIcon : this.lockIcon));
        // The observer is tied to the fragment's lifecycle. It reads the target class and bundle
        // from the event map and has the fragment launch that activity.
        this.getUC().getStartActivityEvent().observe(fragment, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                Class clazz = (Class) params.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) params.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.BUNDLE);
                fragment.startActivity(clazz, bundle);
            }
        });
        // Both subscriptions capture this fragment's context and reuse it for later network
        // checks.
        this.subscribeEvents(context);
        this.alpha.set(SpUtils.getDefault().getBoolean("sp_theme_night") ? 0.8F : 1.0F);
        this.tipText = AppUtils.getLoginTip(context);
    }

    public void subscribeEvents(Context context) {
        // The BooleanHolder payload is never read. Each event only triggers a fresh connectivity
        // check, and the icon is then re-picked by the same priority used in bindFragment.
        this.networkSubscription = RxBus.getDefault().toObservable(BooleanHolder.class).subscribe(new Consumer<BooleanHolder>() {
            @Override
            public void accept(BooleanHolder event) {
                LoginStatusViewModel.this.networkAvailable.set(AppUtils.isNetworkAvailable(context));
                if (LoginStatusViewModel.this.networkAvailable.get()) {
                    LoginStatusViewModel.this.iconDrawable.set(SpUtils.getDefault().getBoolean("sp_login") ? LoginStatusViewModel.this.noDataIcon : LoginStatusViewModel.this.lockIcon);
                } else {
                    LoginStatusViewModel.this.iconDrawable.set(LoginStatusViewModel.this.networkIcon);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // loggedIn is always updated, but the icon changes only while online. This keeps the
        // network icon in place when offline.
        this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                LoginStatusViewModel.this.loggedIn.set(data.loginFlag);
                if (LoginStatusViewModel.this.networkAvailable.get()) {
                    LoginStatusViewModel.this.iconDrawable.set(data.loginFlag ? LoginStatusViewModel.this.noDataIcon : LoginStatusViewModel.this.lockIcon);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registering both subscriptions lets onDestroy remove them. Without this they would keep
        // updating fields after the view model is gone.
        RxSubscriptions.add(this.networkSubscription);
        RxSubscriptions.add(this.tokenSubscription);
    }

    /**
     * Shows the no-data state no matter what the network or login state is. The same text goes to
     * message, emptyText and tipText.
     */
    public void showEmpty(String text) {
        this.message = text;
        this.emptyText = text;
        this.tipText = text;
        this.loggedIn.set(true);
        this.iconDrawable.set(this.noDataIcon);
    }

    /**
     * Like showEmpty, but the caller picks the login state: true shows noDataIcon and false shows
     * lockIcon. The network state is not consulted.
     */
    public void showState(String text, boolean logged) {
        this.message = text;
        this.emptyText = text;
        this.tipText = text;
        this.loggedIn.set(logged);
        this.iconDrawable.set(logged ? this.noDataIcon : this.lockIcon);
    }

    /**
     * The view passed here is the one handed to the listener when clickCommand fires.
     */
    public void setOnClick(View.OnClickListener listener, View view) {
        this.clickListener = listener;
        this.rootView = view;
    }

    @Override
    public void onDestroy() {
        RxSubscriptions.remove(networkSubscription);
        RxSubscriptions.remove(tokenSubscription);
    }
}

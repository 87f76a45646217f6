/*
 * Backs a page that shows one verified contact, phone or email, with its title, value, theme icon
 * and fixed label strings. initData must run before binding: it reads the title, value and phone
 * flag from the Bundle and picks the matching icon. bindCommand opens the bind page with the
 * fourth label as its title, and toggleCommand flips the expanded section. A RefreshEvent closes
 * the page while the bus is registered.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class AuthInfoViewModel extends MyBaseViewModel {

    private Disposable disposable;
    public Drawable icon;
    public String value;
    public String title;
    public String labelFirst;
    public String labelSecond;
    public String labelThird;
    public String labelFourth;
    /**
     * Overwritten in initData, where a missing bundle_flag counts as phone.
     */
    public boolean phoneAuth = false;
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public BindingCommand backCommand = new BindingCommand<>(
            () -> finish()
    );

    public BindingCommand bindCommand = new BindingCommand<>(
            () -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_first", true);
                // Passes the label set in initData as the bind page's title; the first and flag
                // values are fixed at true.
                bundle.putString("bundle_title", labelFourth);
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(AuthBindFragment.class.getCanonicalName(), bundle);
            }
    );

    public BindingCommand toggleCommand = new BindingCommand<>(
            () -> {
                expanded.set(!expanded.get());
            }
    );

    public AuthInfoViewModel(Application application) {
        super(application);
    }

    public void initData(Context context, Bundle bundle) {
        this.title = bundle.getString("bundle_title");
        // Defaults to true when the key is absent, so a Bundle without bundle_flag shows the phone
        // icon.
        this.phoneAuth = bundle.getBoolean("bundle_flag", true);
        this.icon = DrawableUtils.resolveThemeDrawable(context, this.phoneAuth ? R.attr.icon_phone_auth : R.attr.icon_email_auth);
        this.value = bundle.getString("bundle_value");

        this.labelFirst = getString(R.string.Web_1228_C85);
        this.labelSecond = getString(R.string.Web_1228_C86);
        this.labelThird = getString(R.string.Web_1228_C88);
        this.labelFourth = getString(R.string.Web_1228_C71);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Same close-on-refresh subscription as the identity page; its disposable is removed again
        // in removeRxBus.
        RxSubscriptions.add(disposable = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(refreshEvent -> {
                    finish();
                }, throwable -> {
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        RxSubscriptions.remove(disposable);
    }
}

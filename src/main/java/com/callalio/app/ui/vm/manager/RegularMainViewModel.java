/*
 * Switches a screen between two states through showContent, depending on login. checkLoginCommand
 * clears it for a logged-in user and starts the login step otherwise, and account events on RxBus
 * set it from their status. registerRxBus and removeRxBus work as a pair, because the subscription
 * stored by one is released by the other.
 */
package com.callalio.app.ui.vm.manager;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import account.AccountEvent;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import theme.ThemeUtils;

public class RegularMainViewModel extends MyBaseViewModel {
    /**
     * Starts true and goes back to true through showLoginCommand or an account event with status
     * 0.
     */
    public ObservableBoolean showContent = new ObservableBoolean(true);
    public String titleText;
    public String subtitleText;
    public int normalColor;
    public int blueColor;
    public BindingCommand showLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showContent.set(true);
        }
    });
    public BindingCommand checkLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reads the same "sp_login" flag that gates record requests elsewhere in this package.
            if (SpHelper.getInstance().getBoolean("sp_login")){
                showContent.set(false);
            }else{
                startLoginStep();
            }
        }
    });
    private Disposable subscription;

    public RegularMainViewModel(Application application) {
        super(application);
    }

    /**
     * Fills the two texts and reads both colors from theme attributes. This must run before those
     * fields are read.
     */
    public void initColors(Context themeContext) {
        titleText = getString(R.string.App_0925_B19);
        subtitleText = getString(R.string.App_0925_B20);
        normalColor = ThemeUtils.getAttrColor(themeContext, R.attr.text_normal);
        blueColor = ThemeUtils.getAttrColor(themeContext, R.attr.text_blue);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent event) {
                // Status 0 sets true, and any other status sets false.
                if (event.status == 0){
                    showContent.set(true);
                }else{
                    showContent.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Added to RxSubscriptions so that removeRxBus can release the same subscription.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Releases the subscription stored by registerRxBus, so account events stop changing
        // showContent.
        RxSubscriptions.remove(subscription);
    }
}

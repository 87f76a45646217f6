/*
 * Backs the withdraw warning page for one coin. The warning texts and button labels are set when
 * the object is built, and initIcons, which needs coinInfo already set, adds the theme check icons
 * and the title. Confirming posts a WithdrawWarningConfirmEvent on RxBus before closing the page,
 * so subscribers elsewhere receive the confirmation; cancel and refresh just close the page. While
 * the RxBus registration is active, a StatusEvent with status 0 also closes the page. The
 * remaining commands flip observable flags for the layout.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.StatusEvent;
import event.WithdrawWarningConfirmEvent;

import io.reactivex.disposables.Disposable;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

public class DrawWarningViewModel extends MyBaseViewModel {
    public ObservableField<AssetData.Coin> coinInfo = new ObservableField<>();
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    public String withdrawTitle;
    private Disposable eventDisposable;
    /**
     * Flipped by toggleBalanceAction; true at start, so the balance is shown first.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    /**
     * These initializers call getString once, at construction, so the strings are fixed for the
     * life of this object.
     */
    public ObservableField<String> warningTitle = new ObservableField<>(getString(R.string.App_0824_C27));
    public ObservableField<String> warningText1 = new ObservableField<>(getString(R.string.App_0113_D6));
    public ObservableField<String> warningText2 = new ObservableField<>(getString(R.string.App_0113_D7));
    public ObservableField<String> warningText3 = new ObservableField<>(getString(R.string.App_0113_D8));
    public ObservableField<String> warningText4 = new ObservableField<>(getString(R.string.Web_0117_D10));
    /**
     * Starts checked, so the agreement box appears ticked until the first tap.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);

    public BindingCommand refreshAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Flipped by showDialogAction and hideDialogAction for the layout to bind.
     */
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public BindingCommand showDialogAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(true);
        }
    });

    public BindingCommand hideDialogAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(false);
        }
    });

    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public BindingCommand cancelAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Starts true and no code in this class changes it, so confirm is enabled whatever
     * agreeChecked holds.
     */
    public ObservableBoolean confirmEnabled = new ObservableBoolean(true);
    public BindingCommand confirmAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posted before finish; other subscribers act on the confirmation, and this class only
            // closes itself.
            RxBus.getDefault().post(new WithdrawWarningConfirmEvent());
            finish();
        }
    });

    public BindingCommand toggleBalanceAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            balanceVisible.set(!balanceVisible.get());
        }
    });

    public BindingCommand toggleAgreeAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Tracks "Withdraw_official_certify" with an empty bundle on every tap, whether the
            // box is being checked or unchecked.
            agreeChecked.set(!agreeChecked.get());
            Bundle bundle = new Bundle();
            AnalyticsUtils.track("Withdraw_official_certify", bundle);
        }
    });

    public DrawWarningViewModel(Application application) {
        super(application);
    }

    public void initIcons(Context context) {
        checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        uncheckedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        // coinInfo must hold a coin here; if coinInfo.get() is null, the call throws.
        withdrawTitle = ResourceUtils.getString(R.string.App_WithdrawDetail_WithdrawWithCoin, coinInfo.get().getCurrency_mark());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any status other than 0 is ignored. The error consumer is empty, so an error ends this
        // subscription without feedback.
        eventDisposable = RxBus.getDefault().toObservable(StatusEvent.class)
                .subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent event) {
                        if (event.status == 0) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Added to RxSubscriptions so that removeRxBus can hand the same disposable back.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Pairs with registerRxBus; it uses the disposable stored there, so it relies on
        // registerRxBus having run first.
        RxSubscriptions.remove(eventDisposable);
    }
}

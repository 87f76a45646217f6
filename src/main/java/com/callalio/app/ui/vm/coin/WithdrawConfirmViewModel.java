/*
 * Backs a withdrawal confirmation screen for the coin in coin. It holds localized texts and two
 * toggles, isChecked and isAgreed, which both start true. Its commands close the screen, show or
 * hide a popup, or post a SearchPage event and then close. loadIcons must run after coin is set,
 * because it builds the title from the coin's currency mark. From the first resume until destroy,
 * the screen listens on the RxBus for PayloadHolder events.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.PayloadHolder;
import app.event.SearchPage;

import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.disposables.Disposable;

public class WithdrawConfirmViewModel extends AppBaseViewModel {

    public ObservableField<AssetData.Coin> coin = new ObservableField<>();
    public ObservableBoolean isChecked = new ObservableBoolean(true);

    /**
     * These strings are read while the fields are initialized during construction, so they use the
     * language in effect when the ViewModel is created.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_0824_C27));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_0113_D6));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_0113_D7));

    public ObservableField<String> checkHint = new ObservableField<>(getString(R.string.App_0113_D8));
    public ObservableField<String> agreementText = new ObservableField<>(getString(R.string.Web_0117_D10));

    /**
     * Resolved from theme attributes by loadIcons and null until it runs.
     */
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    public String title;
    public ObservableBoolean isAgreed = new ObservableBoolean(true);

    private Disposable disposable;

    public WithdrawConfirmViewModel(Application application) {
        super(application);
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public ObservableBoolean showPopup = new ObservableBoolean(false);

    /**
     * Only shows the popup; hidePopupCommand hides it again and neither closes the screen.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            showPopup.set(true);
        }
    });

    public BindingCommand hidePopupCommand = new BindingCommand(new BindingAction() {
        public void call() {
            showPopup.set(false);
        }
    });

    public ObservableField<String> cancelButtonText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    /**
     * Has the same effect as finishCommand: it closes the screen with no other action.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public ObservableField<String> confirmButtonText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableBoolean showButtons = new ObservableBoolean(true);

    public BindingCommand confirmAction = new BindingCommand(new BindingAction() {
        public void call() {
            // Posts a SearchPage event on the default bus and then closes the screen.
            RxBus.getDefault().post(new SearchPage());
            finish();
        }
    });

    public void loadIcons(Context context) {
        this.checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        this.uncheckedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        this.title = LangManager.getFormattedString(R.string.App_WithdrawDetail_WithdrawWithCoin, this.coin.get().getCurrency_mark());
    }

    public BindingCommand toggleCheckCommand = new BindingCommand(new BindingAction() {
        public void call() {
            isChecked.set(!isChecked.get());
        }
    });

    public BindingCommand toggleAgreeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            isAgreed.set(!isAgreed.get());
            // Logs an event with an empty bundle on every tap, whether agreement is turned on or
            // off.
            FirebaseTracker.sendEvent("Withdraw_official_certify", new Bundle());
        }
    });

    public void onResume() {
        super.onResume();
        // Subscribes on the first resume and stays subscribed until destroy, so an event posted
        // while the screen is paused still reaches it. An end value of 0 closes the screen; a
        // PayloadHolder posted by the verify screen closes it when end defaults to 0.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        RxSubscriptions.add(disposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadEvent) {
                // Any other end value is ignored, and the screen stays open.
                if (payloadEvent.end == 0) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            // An error ends the stream and leaves this subscription disposed, so the check above
            // lets the next onResume subscribe again.
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onResume when the screen is destroyed.
        RxSubscriptions.remove(disposable);
    }
}

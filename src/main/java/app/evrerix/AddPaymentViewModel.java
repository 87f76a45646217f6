/*
 * Backs the add-payment-method page. It chooses a precondition message from a daily-limit flag, a
 * verification level and an optional custom text, and routes the user to identity verification,
 * 2FA setup or the add-bank page. Callers set limitReached, verifyLevel and preconditionText, then
 * call refreshPrecondition, which writes preconditionMessage and needsAction for the bound layout.
 * The navigation methods close this page as part of opening the next one.
 */
package app.evrerix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.AuthIdentityFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

public class AddPaymentViewModel extends AppBaseViewModel {

   /**
    * When true, refreshPrecondition shows the daily-limit text with no action, ahead of any
    * verifyLevel check.
    */
   public boolean limitReached = false;
    // 0: identity not verified, 2: region not supported, otherwise 2FA is checked
    public int verifyLevel;
    /** Message shown instead of the 2FA hint when not empty. */
    public String preconditionText;

    /**
     * Both start hidden; toggleContentCommand and toggleTipCommand flip them on each call.
     */
    public ObservableBoolean contentVisible = new ObservableBoolean(false);
    public ObservableBoolean tipVisible = new ObservableBoolean(false);
    public AddPaymentViewModel(Application application) {
        super(application);
    }
    // Opens identity verification or the 2FA setup page
    public void openVerification(Context context) {
        // finish() runs first, so this page closes whatever happens next. Any verifyLevel other
        // than 0, including 2, leads to the 2FA setup page.
        finish();
        if(verifyLevel==0){
            Intent intent = new Intent(context, ContainerBarActivity.class);
            intent.putExtra("fragment",AuthIdentityFragment.class.getCanonicalName());
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, ContainerBarActivity.class);
            intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
            context.startActivity(intent);
        }
    }
    /**
     * Delegates to CommUtils.showCustomerService and changes no state here.
     */
    public void openSecurityHelp(Context context) {
        CommUtils.showCustomerService(context);
    }
    /** Updates the precondition message and whether an action is offered. */
    public void refreshPrecondition() {

        // Checks run in a fixed order: limit, then level 0, then level 2, then custom text. Each
        // branch sets both observables before returning. Example: limitReached false, verifyLevel
        // 1 and preconditionText null give the 2FA message with needsAction true.
        if (limitReached) {
            preconditionMessage.set(getString(com.callalio.app.R.string.App_BindPaymentApiLimit_DailyLimitInfo));
            needsAction.set(false);
            return;
        }
        if (verifyLevel == 0) {
            preconditionMessage.set(getString(com.callalio.app.R.string.App_PaymentMethodPrecondition_IdVerificationBeforeAddPayment));
            needsAction.set(true);
            return;
        }
        if(verifyLevel == 2){
            preconditionMessage.set(getString(com.callalio.app.R.string.App_DfcPrecondition_OnlyMainlandChina));
            needsAction.set(false);
            return;
        }
        // TextUtils.isEmpty treats null and empty alike, so either one falls through to the
        // default 2FA message.
        if (!TextUtils.isEmpty(preconditionText)) {
            preconditionMessage.set(preconditionText);
            needsAction.set(false);
        } else {
            preconditionMessage.set(getString(com.callalio.app.R.string.App_PaymentMethodPrecondition_2faBeforeAddPayment));
            needsAction.set(true);
        }
    }

    /**
     * Field initializers run after super(application) returns, so getString is called only once
     * the base view model is constructed.
     */
    public ObservableField<String> verificationHint = new ObservableField<>(
            getString(com.callalio.app.R.string.App_PaymentMethodPrecondition_GoToIdVerification)
    );
    public ObservableField<String> actionLabel = new ObservableField<>(getString(com.callalio.app.R.string.App_0911_A0));
    public ObservableField<String> detailText = new ObservableField<>();
    public ObservableField<String> preconditionMessage = new ObservableField<>();
    /**
     * Set only by refreshPrecondition; it is true only in the level-0 case and the default 2FA
     * case.
     */
    public ObservableBoolean needsAction = new ObservableBoolean();
    /**
     * Put into the add-bank bundle as it stands; nothing in this class assigns it.
     */
    public BankData selectedBank;
    /**
     * Only closes this page; it opens no verification screen itself.
     */
    public BindingCommand goVerifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
          finish();
        }
    });
    public BindingCommand toggleContentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            contentVisible.set(!contentVisible.get());
        }
    });
    public BindingCommand toggleTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            tipVisible.set(!tipVisible.get());
        }
    });

    public ObservableField<String> manualReviewHint = new ObservableField<>(getString(com.callalio.app.R.string.App_BindPaymentApiLimit_ManualReview));

    /** Opens the add-bank page with the selected bank and closes this one. */
    public BindingCommand addBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The bundle holds bundle_type true, bundle_value the selected bank, and bundle_object
            // a one-item list with the bank-card label. finish() runs after the container is
            // opened.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_type", true);
            bundle.putSerializable("bundle_value",  selectedBank);
            ArrayList<String> array = new ArrayList<>();
            array.add(getString(com.callalio.app.R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            bundle.putSerializable("bundle_object", array);
            openContainerBarWithArgs(AddBankFragment.class.getCanonicalName(),bundle);
            finish();
        }
    });

}

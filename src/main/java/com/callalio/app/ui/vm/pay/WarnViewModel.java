/*
 * Drives a warning screen shown when a condition for adding a payment method is not met. The
 * caller sets warnType, dailyLimitReached, customWarning and bankData, then calls updateWarning,
 * which picks the warning text and whether the action button shows. openVerification closes the
 * screen and routes to identity verification or two-factor setup, depending on warnType.
 * addBankCommand instead hands bankData to the add-bank page. The two toggle commands only flip
 * expand flags for the layout.
 */
package com.callalio.app.ui.vm.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.AuthIdentityFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

public class WarnViewModel extends MyBaseViewModel {

    public ObservableField<String> idVerificationText = new ObservableField<>(getString3(R.string.App_PaymentMethodPrecondition_GoToIdVerification));

    public ObservableField<String> actionText = new ObservableField<>(getString3(R.string.App_0911_A0));

    /**
     * Has no default and is never set here, so the caller fills it.
     */
    public ObservableField<String> titleText = new ObservableField<>();

    public ObservableField<String> warningText = new ObservableField<>();

    /**
     * Stays false until updateWarning runs.
     */
    public ObservableBoolean showAction = new ObservableBoolean();

    /**
     * Read only in the fallback branch of updateWarning, and only when dailyLimitReached is false
     * and warnType is neither 0 nor 2.
     */
    public String customWarning;

    /**
     * Passed unchanged to the add-bank page under "bundle_value", or as null if the caller never
     * set it.
     */
    public BankData bankData;

    /**
     * Checked before warnType, so when true it overrides every other warning.
     */
    public boolean dailyLimitReached = false;

    // 0: identity verification missing, 2: region not supported, otherwise two-factor setup missing
    public int warnType;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean detailsExpanded = new ObservableBoolean(false);
    public BindingCommand toggleDetailsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            detailsExpanded.set(!detailsExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean policyExpanded = new ObservableBoolean(false);
    public BindingCommand togglePolicyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            policyExpanded.set(!policyExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> manualReviewText = new ObservableField<>(getString3(R.string.App_BindPaymentApiLimit_ManualReview));

    /**
     * Builds the bundle for AddBankFragment: "bundle_type" is true, "bundle_value" carries
     * bankData, and "bundle_object" is a one-item list holding the bank-card label.
     */
    public BindingCommand addBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_type", true);
            bundle.putSerializable("bundle_value", bankData);
            ArrayList<String> list = new ArrayList<>();
            list.add(getString3(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            bundle.putSerializable("bundle_object", list);
            startContainerBar(AddBankFragment.class.getCanonicalName(), bundle);
            // Here the next page is started first and this screen closes after it.
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public WarnViewModel(Application application) {
        super(application);
    }

    /**
     * Any warnType other than 0, including 2, leads to the two-factor page; updateWarning hides
     * the action for type 2.
     */
    public void openVerification(Context context) {
        finish();
        if (warnType == 0) {
            Intent intent = new Intent(context, ContainerBarActivity.class);
            intent.putExtra("fragment", AuthIdentityFragment.class.getCanonicalName());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ContainerBarActivity.class);
            intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
            context.startActivity(intent);
        }
    }

    /**
     * The order of checks sets precedence. For example, with dailyLimitReached true and warnType
     * 0, the daily-limit text shows and the action is hidden. With warnType 1 and an empty
     * customWarning, the two-factor text shows with the action.
     */
    public void updateWarning() {
        if (dailyLimitReached) {
            warningText.set(getString3(R.string.App_BindPaymentApiLimit_DailyLimitInfo));
            showAction.set(false);
            return;
        }
        if (warnType == 0) {
            warningText.set(getString3(R.string.App_PaymentMethodPrecondition_IdVerificationBeforeAddPayment));
            showAction.set(true);
        } else if (warnType == 2) {
            warningText.set(getString3(R.string.App_DfcPrecondition_OnlyMainlandChina));
            showAction.set(false);
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls through to
            // the default two-factor text.
            if (!TextUtils.isEmpty(customWarning)) {
                warningText.set(customWarning);
                showAction.set(false);
            } else {
                warningText.set(getString3(R.string.App_PaymentMethodPrecondition_2faBeforeAddPayment));
                showAction.set(true);
            }
        }
    }

    /**
     * Only delegates to AppUtils and does not close this screen, unlike openVerification.
     */
    public void openSecuritySettings(Context context) {
        AppUtils.openSecurityPage(context);
    }

}

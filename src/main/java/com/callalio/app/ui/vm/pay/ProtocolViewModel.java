/*
 * Backs the agreement screen that must be accepted before buying or selling. It holds the screen's
 * texts, a checkbox state and two themed checkbox images. Back only closes the screen. Continue
 * closes it, records acceptance for the current account and opens either the buy or the sell page,
 * chosen by isBuy. The images stay null until loadCheckDrawables is called with a Context.
 */
package com.callalio.app.ui.vm.pay;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ProtocolViewModel extends MyBaseViewModel {
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;
    /**
     * Each label is looked up once, when the view model is built, and never changes afterwards.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_DfcAgreement_DfcAgreement));
    public ObservableField<String> agreeCheckBoxText = new ObservableField<>(getString3(R.string.App_DfcAgreement_AgreeCheckBoxInfo));
    public ObservableField<String> backText = new ObservableField<>(getString3(R.string.App_DfcAgreement_Back));
    public ObservableField<String> continueText = new ObservableField<>(getString3(R.string.App_DfcAgreement_Continue));
    public ObservableField<String> contentText = new ObservableField<>(getString3(R.string.App_DfcAgreement_DfcAgreementContent));

    /**
     * Starts unchecked, and only toggleAgreedCommand changes it; it is not read by either command.
     */
    public ObservableBoolean agreed = new ObservableBoolean(false);

    // true opens the buy page after accepting, false the sell page
    public boolean isBuy = true;

    /**
     * Closes the screen without recording acceptance, so the agreement is shown again the next
     * time.
     */
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Every command body is wrapped in this pre/suf pair around its real work.
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand toggleAgreedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            agreed.set(!agreed.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand continueCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The screen is closed before the acceptance flag is written and the next page is
            // started.
            finish();
            // Remember for the current account that the agreement was accepted
            SpHelper.getInstance(SpHelper.getDefault().getString("sp_account")).putBoolean("sp_protocol", true);
            // isBuy defaults to true, so the buy page opens unless the caller sets it to false
            // before Continue.
            if (isBuy) {
                startContainerBar(BuyFragment.class.getCanonicalName());
            } else {
                startContainerBar(SellFragment.class.getCanonicalName());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ProtocolViewModel(Application application) {
        super(application);
    }

    /**
     * Resolves each attribute against the given context's theme and turns the resulting resource
     * id into a drawable through DrawableUtils.
     */
    public void loadCheckDrawables(Context context) {
        uncheckedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
    }
}

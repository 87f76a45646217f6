/*
 * Backs a result screen shown after a bank card is bound, holding its label texts, two themed
 * status icons and a bank record. loadStatusIcons must run with a themed context before failIcon
 * or waitingIcon are read, since both stay null until then. addBankCommand hands bankData and a
 * one-item option list to AddBankFragment and then closes this screen.
 */
package com.callalio.app.ui.vm.pay;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.core.graphics.drawable.DrawableCompat;

public class ImageResultViewModel extends MyBaseViewModel {
    //编辑收款方式
    public ObservableField<String> editPaymentMethodText = new ObservableField<>(getString(R.string.App_EditBankCard_EditPaymentMethod));
    //收款方式审核
    public ObservableField<String> approvalText = new ObservableField<>(getString(R.string.App_BindPaymentSuccess_PaymentMethodApproval));
    //确认
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Neither status nor visible is changed inside this class, so they keep their initial values
     * (0 and true) unless they are set from outside.
     */
    public ObservableInt status = new ObservableInt();
    public ObservableBoolean visible = new ObservableBoolean(true);
    public Drawable failIcon;
    public Drawable waitingIcon;
    /**
     * These two are plain Strings resolved once at construction, not observables, so a later
     * change of language does not update them.
     */
    public String cardNoMatchInfo = ResourceUtils.getString(R.string.App_BindCardNoMatch_CardNoMatchInfo);
    public String manualReviewInfo = ResourceUtils.getString(R.string.App_BindCardWaitingManualReview_ManualReviewInfo);
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //其他方式
    public ObservableField<String> tryAnotherText = new ObservableField<>(getString(R.string.App_BindCardNoMatch_TryAnotherOrManual));
    //人工审核
    public ObservableField<String> manualReviewText = new ObservableField<>(getString(R.string.App_BindPaymentApiLimit_ManualReview));
    public BindingCommand addBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The bundle carries bundle_type true, the current bankData (null if it was never
            // assigned) and a list holding only the bank-card label as bundle_object.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_type", true);
            bundle.putSerializable("bundle_value", bankData);
            ArrayList<String> bottomSheets = new ArrayList<>();
            bottomSheets.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            bundle.putSerializable("bundle_object", bottomSheets);
            startContainerBar(AddBankFragment.class.getCanonicalName(), bundle);
            // Called after the new screen is started, so this result screen does not stay behind
            // it.
            finish();
        }
    });
    //银行信息
    public BankData bankData;

    public ImageResultViewModel(Application application) {
        super(application);
    }

    /**
     * Resolves both icons from theme attributes of the given context, so they follow that
     * context's theme; DrawableCompat.wrap returns drawables that can be tinted on all supported
     * API levels.
     */
    public void loadStatusIcons(Context context) {
        failIcon = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.status_fail));
        waitingIcon = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_waiting));
    }
}

/*
 * Holds the state for the edit-payment-method screen: status texts and icons, a status type and a
 * tip flag for the layout to bind, and the bank data the caller assigns. addBankCommand hands that
 * bank data to AddBankFragment and closes this screen. loadIcons must be called with a themed
 * context to fill the two status icons.
 */
package app.evrerix;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.resource.LangManager;

import java.util.ArrayList;

public class EditBankCardViewModel extends AppBaseViewModel {

    //region: static UI elements
    public ObservableField<String> editTitle = new ObservableField<>(getString(R.string.App_EditBankCard_EditPaymentMethod));
    public ObservableField<String> approvalText = new ObservableField<>(getString(R.string.App_BindPaymentSuccess_PaymentMethodApproval));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Unlike the observable fields, these are plain strings, so bindings see only the text read at
     * construction.
     */
    public String noMatchInfo = LangManager.getString2(R.string.App_BindCardNoMatch_CardNoMatchInfo);
    public String manualReviewInfo = LangManager.getString2(R.string.App_BindCardWaitingManualReview_ManualReviewInfo);
    /**
     * Assigned by the caller; addBankCommand passes it on exactly as it is, including a null
     * value.
     */
    public BankData bankData;
    /**
     * Starts at 0 and is not changed by this class.
     */
    public ObservableInt statusType = new ObservableInt();
    public Drawable failIcon;
    public Drawable waitingIcon;
    public ObservableBoolean showTips = new ObservableBoolean(true);
    public ObservableField<String> tryOtherText = new ObservableField<>(getString(R.string.App_BindCardNoMatch_TryAnotherOrManual));
    public ObservableField<String> manualReviewText = new ObservableField<>(getString(R.string.App_BindPaymentApiLimit_ManualReview));

    public BindingCommand addBankCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // AddBankFragment receives bundle_type set to true together with the current bankData,
            // and bundle_object carries a one-item list holding the bank card label.
            bundle.putBoolean("bundle_type", true);
            bundle.putSerializable("bundle_value", bankData);
            ArrayList<String> orderStatusBankCard = new ArrayList<>();
            orderStatusBankCard.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            bundle.putSerializable("bundle_object", orderStatusBankCard);
            openContainerBarWithArgs(AddBankFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    //endregion

    public EditBankCardViewModel(Application application) {
        super(application);
    }

    public void loadIcons(Context context) {
        // The theme attribute is resolved to a resource id for the given context, and that id is
        // then loaded as the drawable.
        int resId = DrawableUtils.resolveThemeResourceId(context, R.attr.status_fail);
        this.failIcon = DrawableUtils.getAppDrawableOrDefault(resId);

        resId = DrawableUtils.resolveThemeResourceId(context, R.attr.ico_waiting);
        this.waitingIcon = DrawableUtils.getAppDrawableOrDefault(resId);
    }

}

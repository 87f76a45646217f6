/*
 * Holds the fixed texts for a pending-review result screen: a title, a pending heading and an
 * explanation, all read once from string resources, plus a command that closes the screen.
 */
package com.callalio.app.ui.vm.otc;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AppealResultViewModel extends MyBaseViewModel {

    public AppealResultViewModel(Application application) {
        super(application);
    }

    /**
     * Bound to the back control; closing the screen is its only effect.
     */
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_MerchantApply));

    public ObservableField<String> pendingTitle = new ObservableField<>(getString3(R.string.App_OtcMerchantApplyInReview_PendingApproval));

    public ObservableField<String> pendingInfo = new ObservableField<>(getString3(R.string.App_OtcMerchantApplyInReview_PendingApprovalInfo));


}

/*
 * Holds the fixed texts for the page shown after a merchant application has been submitted and is
 * awaiting approval. All three texts are resolved from string resources when the view model is
 * built, and the back command just closes the page.
 */
package app.otc;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 成功提交商家申请后，商家申请等待审批中
 */
public class MerchantApplyInReviewViewModel extends AppBaseViewModel {

    public MerchantApplyInReviewViewModel(Application application) {
        super(application);
    }

    // 返回按钮点击
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Resolved once at construction, so the text does not follow later resource changes while this
     * instance lives.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_MerchantApply));

    public ObservableField<String> pendingTitle = new ObservableField<>(getString(R.string.App_OtcMerchantApplyInReview_PendingApproval));

    public ObservableField<String> pendingInfo = new ObservableField<>(getString(R.string.App_OtcMerchantApplyInReview_PendingApprovalInfo));
}

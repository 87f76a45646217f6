/*
 * Holds the title text for a merchant application screen and a back command that closes the screen
 * through finish(). It has no other state, requests or validation.
 */
package app.otc;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MerchantApplyViewModel2 extends BaseViewModel {
   public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_MerchantApply));

    public MerchantApplyViewModel2(Application application) {
        super(application);
    }

    public BindingCommand backClick = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            finish();
        }
    });
}

/*
 * Backs a transfer screen with a close command, two translated titles and a command that opens the
 * transfer history.
 */
package app.otc;

import android.app.Application;
import android.os.Bundle;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TransferViewModel2 extends AppBaseViewModel {
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            TransferViewModel2.this.finish();
        }
    });

    /**
     * Titles are resolved once, when the view model is built.
     */
    public ObservableField<String> transferInTitle = new ObservableField<>(getString(R.string.App_EpayTransferIn_EpayTransfer));
    public ObservableField<String> historyTitle = new ObservableField<>(getString(R.string.App_Transfer_TransferHistory));

    public BindingCommand openHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The history opens in a container page with a fixed coin mark and a flag under the
            // keys bundle_value and bundle_flag.
            bundle.putString("bundle_value", "USDT");
            bundle.putBoolean("bundle_flag", true);
            openContainerBarWithArgs(OtcLogFragment.class.getCanonicalName(), bundle);
        }
    });


    public TransferViewModel2(Application application) {
        super(application);
    }


}

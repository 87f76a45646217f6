/*
 * Backs a screen that shows a title, a close action and a transfer-history link, all exposed as
 * data-binding fields and commands. The close command ends the screen through finish(), and the
 * history command opens OtcLogFragment inside a container with a Bundle fixed to USDT and a true
 * flag. The constructor only hands the Application to MyBaseViewModel.
 */
package com.callalio.app.ui.vm.otc;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class EpayTransferViewModel extends MyBaseViewModel {
    /**
     * 关闭
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Both labels are resolved once, when the view model is built, so they keep the text of the
     * locale active at that moment.
     */
    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_EpayTransferIn_EpayTransfer));

    public ObservableField<String> historyLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferHistory));
    public me.goldze.mvvmhabit.binding.command.BindingCommand historyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The values travel only under these two string keys, so the receiving fragment sees
            // them only if it reads the same keys; a Bundle lookup of an absent key returns null
            // or false instead of failing.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", "USDT");
            bundle.putBoolean("bundle_flag", true);
            startContainerBar(OtcLogFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public EpayTransferViewModel(Application application) {
        super(application);
    }
}

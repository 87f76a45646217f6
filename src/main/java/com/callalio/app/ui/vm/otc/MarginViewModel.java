/*
 * Holds the state of a screen that has a close command, which ends the screen through finish(),
 * and a single label taken from resources when the view model is built. It contains no other
 * logic.
 */
package com.callalio.app.ui.vm.otc;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class MarginViewModel extends MyBaseViewModel {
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
     * Resolved once at construction, so the text does not change with a later locale switch.
     */
    public ObservableField<String> merchantApplyLabel = new ObservableField<>(getString(R.string.App_OtcMerchantApply_MerchantApply));


    public MarginViewModel(Application application) {
        super(application);
    }
}

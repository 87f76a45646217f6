/*
 * Holds bindable state for a product view: text fields and boolean flags that the layout reads,
 * plus two commands. closeCommand finishes the screen and toggleCommand flips checkedFlag. No code
 * in this class writes the other fields, so their values come from outside callers.
 */
package com.callalio.app.ui.vm.manager;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SpecialModel extends MyBaseViewModel {

    public SpecialModel(Application application) {
        super(application);
    }

    /**
     * These are plain strings rather than observables, so bindings that read them get no notice
     * when they change.
     */
    public String productId;
    public String productType;
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> cycleText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean selectedFlag = new ObservableBoolean(false);
    public ObservableBoolean enabledFlag = new ObservableBoolean(false);
    public ObservableBoolean visibleFlag = new ObservableBoolean(false);

    /**
     * Closes the screen through finish(), between the instrumentation pre-run and post-run calls.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean checkedFlag = new ObservableBoolean(false);
    /**
     * Each call inverts checkedFlag; this command is the only writer of that flag in the class.
     */
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            checkedFlag.set(!checkedFlag.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
}

/*
 * Holds the title for a step screen, set from resources by initTitle, and a command that closes
 * the screen.
 */
package com.callalio.app.ui.vm.fund;

import android.app.Application;
import android.content.Context;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class StepViewModel extends MyBaseViewModel {
    public String stepTitle;
    public BindingCommand refreshCommand73 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public StepViewModel(Application application) {
        super(application);
    }

    /**
     * stepTitle stays null until this runs, so call it before the view binds.
     */
    public void initTitle(Context context) {
        stepTitle = getString3(R.string.App_0113_B84);
    }

}

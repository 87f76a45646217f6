/*
 * Exposes one bound command, reloadCommand, whose action calls the base class finish() and does
 * nothing else.
 */
package com.callalio.app.ui.vm.msg;

import android.app.Application;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class PhotoViewModel extends MyBaseViewModel {
    public PhotoViewModel(Application application) {
        super(application);
    }

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}

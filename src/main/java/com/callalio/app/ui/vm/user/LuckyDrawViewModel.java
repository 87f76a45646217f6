/*
 * Backs a screen that has only a bindable title and a close command that finishes it through the
 * base view model.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LuckyDrawViewModel extends MyBaseViewModel {

    /**
     * Starts empty and is not set anywhere in this class.
     */
    public  ObservableField<String>  title = new ObservableField<>("");

    public LuckyDrawViewModel(@NonNull  Application application) {
        super(application);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

}

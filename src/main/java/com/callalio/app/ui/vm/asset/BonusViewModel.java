/*
 * Minimal view model: goBackCommand closes the screen through finish(), and inputText starts
 * empty. Nothing in this class reads or writes inputText after construction.
 */
package com.callalio.app.ui.vm.asset;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class BonusViewModel extends MyBaseViewModel
{
    public BindingCommand goBackCommand = new BindingCommand(new BindingAction()
    {
        @Override
        public void call()
        {
            finish();
        }
    });

    public ObservableField<String> inputText = new ObservableField<String>("");

    public BonusViewModel(Application application) {
        super(application);

    }

}

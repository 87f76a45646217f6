/*
 * Holds bindable text for an input, which starts empty, and an OK label read from resources, plus
 * a close command that calls finish; there is no other logic.
 */
package com.callalio.app.ui.vm.pay;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GuideThreeViewModel extends MyBaseViewModel {
    public BindingCommand closeCommand = new BindingCommand<>(() -> finish());

    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableField<String> okText = new ObservableField<>(getString3(R.string.App_WithdrawDetail_Ok));


    public GuideThreeViewModel(Application application) {
        super(application);
    }



}

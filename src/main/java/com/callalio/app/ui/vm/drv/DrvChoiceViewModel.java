/*
 * Backs a simple choice screen. initTitle sets a translated title, and the confirm command closes
 * the screen. Every text edit posts the current inputText value as a TextChangeEvent on RxBus, so
 * other components can react. The checked flag is bound state only, and nothing in this class
 * reads it.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.TextChangeEvent;

public class DrvChoiceViewModel extends MyBaseViewModel {


    public DrvChoiceViewModel(@NonNull Application application) {
        super(application);
    }

    //title
    public String title;

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // finish() runs between the instrumentation's pre and post calls for this action.
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });


    //输入框
    public ObservableField<String> inputText = new ObservableField<>("");
    //输入框监听
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posts the value held by inputText, not the Editable s, so the event carries the
            // bound field's content rather than the raw edit.
            RxBus.getDefault().post(new TextChangeEvent(inputText.get()));
        }
    };

    public ObservableBoolean checked = new ObservableBoolean(false);

    public void initTitle(Context ctx){
        title = translate("Web_0424_D0");
    }

}

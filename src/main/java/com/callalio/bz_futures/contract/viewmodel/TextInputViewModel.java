/*
 * Holds the state of a text input bar: its bound text, a focus flag and a hint. After every edit
 * the watcher posts a StringHolder carrying the current searchText value to RxBus, and
 * backCommand16 closes the screen. initHint must be called to fill hintText from string resources.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;

import app.holder.StringHolder;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

public class TextInputViewModel extends BaseViewModel {

    public ObservableField<String> searchText = new ObservableField<>("");
    public ObservableBoolean focused = new ObservableBoolean(false);
    public String hintText;
     public TextInputViewModel(@NonNull Application application) {
        super(application);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posts the value held by searchText rather than the Editable s, so listeners receive
            // whatever the bound field holds when the edit completes; each change posts, including
            // clearing the text.
            RxBus.getDefault().post(new StringHolder(searchText.get()));
        }
    };

    /**
     * 返回
     */
    public BindingCommand backCommand16 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void initHint(Context context){
        // Sets the hint from string resources; call this before the view reads hintText.
        hintText=getString(R.string.Web_0424_D0);

    }

}

/*
 * Shows a title and a value passed in through a Bundle, with a command that closes the screen.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ResultViewModel extends MyBaseViewModel {
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> title = new ObservableField("");
    public ObservableField<String> value = new ObservableField("");

    /**
     * Reads the "bundle_title" and "bundle_value" keys. A missing key sets the field to null, and
     * a null bundle throws NullPointerException.
     */
    public void loadFromBundle(Bundle bundle) {
        title.set(bundle.getString("bundle_title"));
        value.set(bundle.getString("bundle_value"));
    }

    public ResultViewModel(Application application) {
        super(application);
    }
}

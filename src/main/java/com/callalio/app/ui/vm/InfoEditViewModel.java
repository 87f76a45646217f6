/*
 * Shows a title and a value that a caller hands over in a Bundle through loadFromBundle, and
 * closeCommand finishes the screen.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class InfoEditViewModel extends BaseViewModel {
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> valueText = new ObservableField<>("");

    public InfoEditViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the keys "bundle_title" and "bundle_value". A key that is absent makes
     * Bundle.getString return null, and that null is stored. bdl itself must not be null.
     */
    public void loadFromBundle(Bundle bdl) {
        titleText.set(bdl.getString("bundle_title"));
        valueText.set(bdl.getString("bundle_value"));
    }
}

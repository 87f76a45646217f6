/*
 * Shows a result screen whose tip text and name come from the launch bundle; confirming posts an
 * AccountEvent that carries the bundle's type, then closes the screen.
 */
package com.callalio.app.ui.vm.fund;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import account.AccountEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;

public class FundFailViewModel extends MyBaseViewModel {

    public String tipText;
    public ObservableField<String> nameField = new ObservableField<>();

    public FundFailViewModel(Application application) {
        super(application);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            finish();
        }
    });

    public BindingCommand confirmCommand  = new BindingCommand(new BindingAction() {
        @Override public void call() {
            // type is the value read in loadBundle, or 0 when no bundle was given or loadBundle
            // has not run.
            RxBus.getDefault().post(new AccountEvent(0, type));
            finish();

        }
    });
    private boolean flag =  true;
    private int type = 0;

    /**
     * Without a bundle, flag stays true and type stays 0, so the App_0716_B35 tip is used and
     * nameField is left unset.
     */
    public void loadBundle(Context context, Bundle bundle){
        if (bundle != null) {
            flag = bundle.getBoolean("bundle_flag", true);
            type = bundle.getInt("bundle_type",0);
        }
        tipText = getString3( flag ? R.string.App_0716_B35 :R.string.App_0925_B55);
        if (bundle != null) {
            nameField.set(bundle.getString("bundle_name"));
        }
    }
}

/*
 * Backs a camera screen that shows an image popup and keeps a checkbox-style flag. setup loads two
 * label strings, then shows a popup whose themed icon is chosen by an integer in the bundle. The
 * close command finishes the screen, and the toggle command flips the checked flag that the layout
 * observes.
 */
package com.callalio.app.ui.vm.auth;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.dialog.ImagePopupDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

public class CameraViewModel extends MyBaseViewModel {
    /**
     * Holds the value last read from "bundle_value". 0 and 1 each pick their own icon, and any
     * other value falls through to the third icon.
     */
    private int popupType = 0;
    private ImagePopupDialog popupDialog;

    public String backText;
    public String tipText;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public ObservableBoolean checked = new ObservableBoolean(false);

    public BindingCommand toggleCommand =  new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            checked.set(!checked.get());
        }
    });

    public CameraViewModel(Application application) {
        super(application);
    }

    private void showPopup(Context mContext, Bundle bundle) {
        // A missing key reads as 0, so img_pop_f is the default. For example, 1 selects img_pop_b
        // and 5 selects img_pop_f_f.
        popupType = bundle.getInt("bundle_value", 0);
        Drawable icon;
        if (popupType == 0) {
            icon = DrawableUtils.resolveThemeDrawable(mContext, R.attr.img_pop_f);
        } else if (popupType == 1) {
            icon = DrawableUtils.resolveThemeDrawable(mContext, R.attr.img_pop_b);
        } else {
            icon = DrawableUtils.resolveThemeDrawable(mContext, R.attr.img_pop_f_f);
        }
        // Each call builds a new dialog and replaces the reference held in popupDialog.
        popupDialog = new ImagePopupDialog(mContext, icon);
        popupDialog.show();
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void loadTexts() {
        backText = getString(R.string.App_DfcAgreement_Back);
        tipText = getString(R.string.App_0413_C7);
    }

    public void setup(Context mContext, Bundle bundle) {
        // backText and tipText are plain Strings, not observables. A layout that binds them before
        // this call is not notified when they change.
        loadTexts();
        showPopup(mContext, bundle);
    }


}

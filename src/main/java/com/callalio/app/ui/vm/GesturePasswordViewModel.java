/*
 * Backs the gesture password screen in two modes chosen by setGestureMode: setting a gesture, or
 * verifying one. In verify mode gestureCommand opens a confirmation dialog built by
 * showClearGestureDialog. Confirming that dialog clears the stored gesture, logs out and opens the
 * login step. The observables supply the title, warning, hint and colours to the layout.
 */
package com.callalio.app.ui.vm;

import com.flyco.dialog.listener.OnBtnClickL;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import listener.DialogClickListener;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.CustomerDialog;

import app.storage.SpUtils;

import theme.ThemeUtils;

public class GesturePasswordViewModel extends BaseViewModel {

    public ObservableField<String> title;
    public ObservableField<String> warningText;
    public ObservableInt hintVisibility;
    public ObservableInt loadingVisibility;
    public ObservableField<String> hintText;
    public ObservableInt textColor;
    public ObservableInt accentColor;

    public boolean isSetMode = false;

    public BindingCommand gestureCommand;
    private CustomerDialog confirmDialog;

    public GesturePasswordViewModel(Application application) {
        super(application);

        title = new ObservableField<>(getString(R.string.App_SetGesturePassword_GesturePassword));
        warningText = new ObservableField<>("");
        hintVisibility = new ObservableInt(View.VISIBLE);
        loadingVisibility = new ObservableInt(View.VISIBLE);
        hintText = new ObservableField<>("");
        textColor = new ObservableInt();

        gestureCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Does nothing in set mode; in verify mode confirmDialog must already exist, since
                // only showClearGestureDialog assigns it.
                if (!isSetMode) {
                    confirmDialog.show();
                }
            }
        });
    }

    public void showClearGestureDialog(Context ctx) {
        // Builds a new dialog on each call: the first button only dismisses it, and the second
        // runs the clear-and-logout sequence.
        confirmDialog = DialogUtils.buildTitledDialog(ctx, getString(R.string.App_0309_C3), getString(R.string.App_Common_Cancel), getString(R.string.App_0309_C2));
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
                // 清空图形密码
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putString("sp_gesture", "");

                // Logout runs before the login step opens and this screen finishes.
                AppUtils.logout2();
                openLoginStep();
                finish();

                // A TokenData(false) event is posted on RxBus only when the "sp_main" flag is
                // false.
                if (!SpUtils.getDefault().getBoolean("sp_main")) {
                    RxBus.getDefault().post(new TokenData(false));
                }
            }
        });
    }

    public void setGestureMode(Context ctx, boolean isSetMode) {
        this.isSetMode = isSetMode;
        if (isSetMode) {
            hintText.set("");
            warningText.set(getString(R.string.App_SetGesturePassword_GesturePasswordWarning));
        } else {
            warningText.set(getString(R.string.App_SetGesturePassword_Verify));
            // INVISIBLE keeps the hint's space in the layout, unlike GONE.
            hintVisibility.set(View.INVISIBLE);
            hintText.set(getString(R.string.App_GesturePassword_AccountLogin));
            // textColor is created in the constructor and takes the theme colour in verify
            // mode.
            textColor.set(ThemeUtils.getThemeColor(ctx, R.attr.dark_blue));
        }
    }
}

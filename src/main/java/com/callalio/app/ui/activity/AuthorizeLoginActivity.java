/*
 * Confirms a login authorized by scanning. The confirm info passed in the Intent under "KEY_INFO"
 * is handed to ScanLoginConfirmViewModel, and when the view model flags that verification is
 * needed, a dialog asks the user to continue. Confirming returns RESULT_OK to the caller.
 * Cancelling, or launching without extras, closes the screen without setting a result.
 */
package com.callalio.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import app.databinding.AbstractDetailBinding;
import app.resource.LangManager;
import app.storage.SpUtils;
import statusbar.StatusBarUtils;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import com.callalio.app.ui.vm.ScanLoginConfirmViewModel;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.base.BaseActivity;

public class AuthorizeLoginActivity extends BaseActivity<AbstractDetailBinding, ScanLoginConfirmViewModel> {
    // layout of this screen
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_authorize_login;
    }

    // binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    // creates the view model
    @Override
    public ScanLoginConfirmViewModel initViewModel() {
        return new ScanLoginConfirmViewModel(getApplication());
    }

    // theme setup
    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unless the manufacturer matches the string checked here, the status bar is made
        // transparent and the divider is sized to the status bar height so content starts below
        // it. Status bar icons are dark unless the night theme is stored as on.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            CommUtils.setStatusBarDarkMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
        }
        // Without extras there is no confirm info, so the screen closes before any observer is
        // registered, and return stops the rest of onCreate from running.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }


        // Registered before setConfirmInfo, so any change that call makes to needsVerification
        // reaches this callback. The dialog is shown only when the flag holds true.
        viewModel.needsVerification.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.needsVerification.get() == Boolean.TRUE) {
                    new AlertDialog.Builder(AuthorizeLoginActivity.this)
                             .setMessage(LangManager.getString2(R.string.App_0713_D200))
                            .setOnCancelListener(dialog -> onCancel(dialog))
                            .setPositiveButton(LangManager.getString2(R.string.App_0713_D201),
                             (dialog, which) -> onPositive(dialog, which))
                             .show();
                }
            }

            // Cancelling the dialog finishes without setResult, so the caller gets the default
            // RESULT_CANCELED.
            private void onCancel(DialogInterface dialog) {
                finish();
            }

            private void onPositive(DialogInterface dialog, int which) {
            // Reports the click to FTAutoTrack before returning RESULT_OK.
            FTAutoTrack.trackDialog(dialog,which);
                setResult(RESULT_OK);
                finish();
            }
        });

        ConfirmInfoData data = (ConfirmInfoData) getIntent().getExtras().get("KEY_INFO");
        viewModel.setConfirmInfo(data);
    }


}

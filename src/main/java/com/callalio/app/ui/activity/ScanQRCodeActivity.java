/*
 * Scans QR codes with a decorated camera view and hands each new decoded text to
 * ScanLoginConfirmViewModel2 as a scan-login request, then returns the view model's confirmInfo to
 * the caller. onCreate sets status bar spacing, restricts decoding to QR_CODE, wires the
 * view-model callbacks and only then starts continuous decoding. barcodeResult pauses the camera
 * on each new result, and a change of confirmInfo sets RESULT_OK with a KEY_INFO extra and
 * finishes. The torch listener mirrors torch state into scanFailed, which a confirmFlag change
 * reads to flip the torch.
 */
package com.callalio.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.ScanLoginConfirmViewModel2;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.zxing.ResultPoint;

import statusbar.StatusBarUtils;

import app.databinding.BarcodeScanBinding;

public class ScanQRCodeActivity extends BaseActivity<BarcodeScanBinding, ScanLoginConfirmViewModel2> implements DecoratedBarcodeView.TorchListener, BarcodeCallback {

    /**
     * Text of the last accepted scan; the same text is ignored for the rest of the activity's
     * life, even after the camera resumes.
     */
    private String lastResult;

    private boolean hasFlashFeature() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    @Override
    public ScanLoginConfirmViewModel2 initViewModel() {
        return new ScanLoginConfirmViewModel2(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up status bar for non-OPPO devices
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // Same status-bar spacing as the register screen, skipped when the manufacturer equals
            // the constant; the cast assumes overlayView sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.overlayView.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.overlayView.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(this, 0, null);
        }

        viewModel.confirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // scanFailed tracks the torch through onTorchOn and onTorchOff, so each
                // confirmFlag change flips the torch: a lit torch is turned off, an unlit one on.
                if (Boolean.TRUE.equals(viewModel.scanFailed.get())) {
                    binding.barcodeView.setTorchOff();
                } else {
                    binding.barcodeView.setTorchOn();
                }
            }
        });

        // scanConfirmed receives whether the device reports a camera flash.
        viewModel.scanConfirmed.set(hasFlashFeature());
        binding.barcodeView.setStatusText("");
        // set torch listener to answer when flash button was pressed
        binding.barcodeView.setTorchListener(this);
        // Only QR codes are decoded; initializeFromIntent then applies any scan options carried by
        // the launching intent.
        binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        binding.barcodeView.initializeFromIntent(getIntent());

        viewModel.confirmInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Intent data = new Intent();
                // Any change of confirmInfo ends the screen, returning its current value under
                // KEY_INFO.
                data.putExtra("KEY_INFO", viewModel.confirmInfo.get());
                setResult(RESULT_OK, data);
                ScanQRCodeActivity.this.finish();
            }
        });
        // Continuous decoding keeps calling barcodeResult until the view is paused.
        binding.barcodeView.decodeContinuous(this);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened here and released in onPause, following the activity lifecycle.
        binding.barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.barcodeView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Otherwise the camera is paused before the request, so no further results arrive while
        // the view model handles this one.
        if (result.getText() == null || result.getText().equals(lastResult)) {
            // Prevent duplicate scans
            return;
        }
        binding.barcodeView.pause();
        lastResult = result.getText();
        viewModel.requestScanLogin(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
        BarcodeCallback.super.possibleResultPoints(resultPoints);
    }

    @Override
    public void onTorchOn() {
        viewModel.scanFailed.set(true);
    }

    @Override
    public void onTorchOff() {
        viewModel.scanFailed.set(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume go to the default
        // handling.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

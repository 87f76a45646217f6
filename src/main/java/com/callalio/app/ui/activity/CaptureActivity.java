/*
 * Shows a live barcode scanner and also lets the user pick a gallery photo to decode instead.
 * onCreate builds a CaptureManager around the scanner view, and every later lifecycle override
 * passes its event to that manager. The gallery path goes through imagePickLauncher, which decodes
 * the photo with a ZXing QR reader and finishes with RESULT_OK and the text in the "SCAN_RESULT"
 * extra. The two status-bar layout tweaks are skipped when Build.MANUFACTURER equals "1OPPO1",
 * ignoring case.
 */
package com.callalio.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import app.storage.SpUtils;

public class CaptureActivity extends AppCompatActivity {

    private DecoratedBarcodeView barcodeView;
    /**
     * Runs the scanner view's camera and decoding; onCreate assigns it, and onDestroy, onPause,
     * onResume and onSaveInstanceState all dereference it without a null check.
     */
    private CaptureManager captureManager;

    /**
     * Registered as a field initializer, before the activity is created, so the launcher is ready
     * when onAlbumClick calls launch. A cancelled pick or a result with no data intent does
     * nothing, and the scanner stays open.
     */
    ActivityResultLauncher<Intent> imagePickLauncher = registerForActivityResult(
            new StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri imageUri = result.getData().getData();
                    try {
                        // The full-size bitmap is loaded, so a very large photo costs width *
                        // height ints of memory for the pixel array (a 4000x3000 image needs 12,000,000
                        // ints).
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                        int[] pixels = new int[width * height];
                        // Copies ARGB pixels with stride = width, so pixels[y * width + x] holds
                        // pixel (x, y), the row-major layout RGBLuminanceSource reads.
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

                        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
                        // Only the QR format is tried here. decode throws when it finds no code,
                        // and the catch below takes that, so a photo with no QR code leaves the
                        // screen open with no result set.
                        Result rawResult = reader.decode(binaryBitmap);
                        Intent resultIntent = new Intent();
                        // The caller reads the decoded text from this extra.
                        resultIntent.putExtra("SCAN_RESULT", rawResult.getText());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } catch (Exception e) {
                        // Load and decode failures are only printed, and the user gets no message.
                        e.printStackTrace();
                    }
                }
            });


    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Every call wraps the current delegate in a fresh BaseContextWrappingDelegate.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start of the elapsed time that FTAutoTrack.timingMethod reports at the end of onCreate.
        long startTime = System.currentTimeMillis();
        // Runs before super.onCreate and setContentView, so whatever it sets on the activity is in
        // place before the layout is inflated.
        CommUtils.applyDayNightTheme(this);
        super.onCreate(savedInstanceState);
        KLog.d(getClass().getSimpleName(), "onCreate");
        setContentView(R.layout.activity_capture);


        View bar = findViewById(R.id.v_bar);

        String manufacturer = Build.MANUFACTURER;
        // The spacer bar is resized to the status bar height on every device whose maker string is
        // not "1OPPO1"; this branch and the translucent-status-bar one below share that test.
        if (!manufacturer.equalsIgnoreCase("1OPPO1")) {
            // The cast needs v_bar's parent to be a RelativeLayout, or a ClassCastException is
            // thrown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            bar.setLayoutParams(params);
        }


        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        TextView tvAlbum = findViewById(R.id.tv_album);
        // The label text comes through LangManager, not straight from resources, so it follows the
        // app's chosen language.
        tvAlbum.setText(LangManager.getString2(R.string.App_MainlandChinaStep3_Album));
        tvAlbum.setOnClickListener(this::onAlbumClick);

        if (!manufacturer.equalsIgnoreCase("1OPPO1")) {
            com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        // Passes true when the stored "sp_theme_night" flag is false, meaning day mode.
        CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        // Clears the prompt text the scanner view shows over the viewfinder.
        barcodeView.setStatusText("");

        captureManager = new CaptureManager(this, barcodeView);
        // Reads scan options from the launching intent, plus any state that onSaveInstanceState
        // stored earlier.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts live decoding. A result found by the camera is handled inside CaptureManager, not
        // by this class.
        captureManager.decode();

        // Reports onCreate's elapsed milliseconds under a fixed method-signature key.
        FTAutoTrack.timingMethod("com/callalio/app/ui/activity/CaptureActivity|onCreate|(Landroid/os/Bundle;)V", System.currentTimeMillis() - startTime);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d(getClass().getSimpleName(), "onDestroy");
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key press first, and only keys it doesn't consume reach the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept in step with onResume below so the camera is released whenever the screen is
        // not in the foreground.
        captureManager.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d(getClass().getSimpleName(), "onResume");
        // Restarts the camera each time the screen comes back to the foreground.
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The scanner adds its own state after the framework state, for initializeFromIntent in onCreate to
        // restore it later.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KLog.d(getClass().getSimpleName(), "onStop");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void onBackClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED.
        finish();
    }

    private void onAlbumClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // ACTION_PICK on the external images collection; the chosen item's content URI comes back
        // as the result intent's data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePickLauncher.launch(photoPickerIntent);
    }

}

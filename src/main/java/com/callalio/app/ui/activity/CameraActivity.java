/*
 * Captures a photo of a card with the device camera and returns the cropped image's path to the
 * caller. The camera and its preview and overlay views exist only between onResume and onPause. A
 * tap starts focusing at the touch point, and a change to the view model's isChecked flag takes
 * the picture. The JPEG bytes are written to a timestamped file under DCIM/Camera, then decoded,
 * cropped to the card band in the middle and saved back over the same file. The path is returned
 * under "imagePath" with RESULT_OK, and the activity finishes whether or not saving worked.
 */
package com.callalio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import app.auth.PopupViewModel;
import app.databinding.CardCaptureBinding;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import com.callalio.app.Utils.ImageUtils;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.camera.CameraPreview;
import com.callalio.app.Utils.camera.OverCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CameraActivity extends BaseActivity<CardCaptureBinding, PopupViewModel> {
    /**
     * Set when a picture is requested. While it is true, further isChecked changes take no other
     * picture and taps do not focus the camera.
     */
    private boolean isTakingPicture;
    private OverCameraView overCameraView;
    private Camera camera;
    private CameraPreview cameraPreview;
    /**
     * True from a tap until autofocus reports back or the 3-second reset runs; taps in between are
     * ignored.
     */
    private boolean isFocusing;
    private Handler handler = new Handler();

    private Runnable focusResetTask;
    private byte[] pictureData;
    /**
     * When focusing finishes, clears the focus state and frame and cancels the pending 3-second
     * reset, which would otherwise repeat the same work.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera cam) {
            isFocusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.hideFocusFrame();
            handler.removeCallbacks(focusResetTask);
        }
    };

    // layout of this screen
    @Override
    public int initContentView(Bundle savedInstanceState) {

        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        // Passes the launching Intent's extras to the view model.
        viewModel.init(this, getIntent().getExtras());
    }

    // binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.isChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!isTakingPicture) {
                    takePhoto();
                }
            }
        });

    }
    /**
     * Receives the JPEG data, as the only callback given to takePicture.
     */
    private Camera.PictureCallback onTakePhoto=(data,cam)->{
        onPictureTaken(data,cam);
    };

    // theme setup
    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    // creates the view model
    @Override
    public PopupViewModel initViewModel() {
        return new PopupViewModel(getApplication());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's current locale so resources load in the chosen
        // language.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // crops the card area (345:220) from the vertical middle of the picture
    private Bitmap cropBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int margin = CommUtils.dpToPx(15.0F);
        int cropWidth = width - margin * 2;
        // The crop keeps the card's 345:220 ratio across the width, less a 15 dp margin on each
        // side. For a 1080x1920 bitmap with a 45 px margin: cropWidth is 990, cropHeight is
        // 990*220/345 = 631, and the top edge is 960 - 315 = 645.
        int cropHeight = (int) ((cropWidth * 1.0F * 220.0F / 345.0F));
        return Bitmap.createBitmap(bitmap, margin, height / 2 - cropHeight / 2, cropWidth, cropHeight, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened and new views are added on every resume; onPause releases and
        // removes them.
        camera = Camera.open(0);
        cameraPreview = new CameraPreview(this, camera);
        overCameraView = new OverCameraView(this);
        binding.frameLayout.addView(cameraPreview);
        binding.frameLayout.addView(overCameraView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.frameLayout.removeView(cameraPreview);
        binding.frameLayout.removeView(overCameraView);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-down starts focusing; other actions pass straight through.
        if ((event.getAction())==MotionEvent.ACTION_DOWN) {
            if (isFocusing) {
                return super.onTouchEvent(event);
            }
            float x = event.getX();
            float y = event.getY();
            // isFocusing is set even when there is no camera or a capture is in progress, so taps
            // stay ignored until the 3-second reset.
            isFocusing = true;
            Camera camera = this.camera;
            if (camera != null && !isTakingPicture) {
                overCameraView.focusAt(camera, this.autoFocusCallback, x, y);
            }
            this.focusResetTask = () -> CameraActivity.this.resetFocus();
            // Fallback in case the autofocus callback never arrives; when that callback does
            // arrive, it removes this task.
            this.handler.postDelayed(this.focusResetTask, 3000L);
        }
        return super.onTouchEvent(event);
    }

    private void resetFocus() {
        isFocusing = false;
        overCameraView.setFoucuing(false);
        overCameraView.hideFocusFrame();
    }
    private void onPictureTaken(byte[] bytes, Camera cam) {
        // Stores the bytes for saveImageToFile and stops the preview before the file is written;
        // the activity finishes at the end of saving.
        pictureData = bytes;
        camera.stopPreview();
        saveImageToFile();
    }

    private void saveImageToFile() {
        FileOutputStream fileOutputStream=null;
        String cameraDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera" ;
        File file = new File(cameraDir);
        if (!file.exists())
            file.mkdirs();
        //创建图片文件
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The file name has one-second resolution, so two captures within the same second share
        // one path and the later one overwrites the earlier.
        String path = file.getAbsolutePath() + File.separator + "IMG_" + simpleDateFormat.format(new Date()) + ".jpg";
        File imageFile = new File(path);

        try {
            fileOutputStream=new FileOutputStream(imageFile);
            fileOutputStream.write(pictureData);
        }catch (Exception e){
            e.printStackTrace();
            // On a failed write, the stream is closed here and set to null, so the finally block
            // skips the processing and finishes without setting a result, which the caller sees as
            // RESULT_CANCELED.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
                fileOutputStream = null;
            }
        }finally {
            // The post-processing runs only if the stream was opened and the write succeeded,
            // and finish() runs in every case.
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        throw new IOException("Could not decode " + path);
                    }
                    // The cropped bitmap is saved to the same path, replacing the full photo.
                    bitmap = ImageUtils.rotateBitmap(0, bitmap);
                    bitmap = cropBitmap(bitmap);
                    ImageUtils.saveBitmap(bitmap, path);
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", path);
                    setResult(RESULT_OK, intent);
                }catch (IOException e){
                    // Only an IOException falls back to RESULT_CANCELED. A null bitmap from a
                    // failed decode is reported as an IOException.
                    setResult(RESULT_CANCELED);
                    e.printStackTrace();
                }
            }
            finish();
        }
    }


    private void takePhoto() {
        isTakingPicture = true;
        // Only the JPEG callback is given; the shutter, raw and postview callbacks are null.
        camera.takePicture(null, null, null, onTakePhoto);
    }

}

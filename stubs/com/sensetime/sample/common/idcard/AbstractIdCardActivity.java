/*
 * Stand-in for com.sensetime.sample.common.idcard.AbstractIdCardActivity (the SenseID OCR SDK's
 * sample scan screen), written for this build: the SDK and its sample module are proprietary and
 * not served. The screen shows the camera preview with a framing mask, a tip line and a loading
 * mark, and hands each preview frame to onPreviewFrame. Scan options come from the intent extras
 * "extra_scan_mode", "extra_scan_side", "extra_key_requires" and "extra_is_only_name".
 */
package com.sensetime.sample.common.idcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

public abstract class AbstractIdCardActivity extends Activity implements Camera.PreviewCallback {
    /** Folder of the licence and model files. */
    protected String FILES_PATH;
    protected int mScanMode;
    protected int mScanSide;
    protected int mKeyRequires;
    /** Only the name and number are wanted from the front side. */
    protected boolean mOnlyNameNumber;
    protected final CameraController mCamera = new CameraController();
    protected CameraPreviewView mCameraPreview;
    protected OverlayView mOverlayView;
    protected TextView mTipsView;
    protected View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FILES_PATH = getFilesDir().getAbsolutePath() + "/sensetime/";
        mScanMode = getIntent().getIntExtra("extra_scan_mode", 0);
        mScanSide = getIntent().getIntExtra("extra_scan_side", 0);
        mKeyRequires = getIntent().getIntExtra("extra_key_requires", 0);
        mOnlyNameNumber = getIntent().getBooleanExtra("extra_is_only_name", false);
        FrameLayout root = new FrameLayout(this);
        mCameraPreview = new CameraPreviewView(this);
        mOverlayView = new OverlayView(this);
        mTipsView = new TextView(this);
        mTipsView.setTextColor(Color.WHITE);
        mLoadingView = new View(this);
        mLoadingView.setBackgroundColor(Color.WHITE);
        mLoadingView.setVisibility(View.GONE);
        root.addView(mCameraPreview);
        root.addView(mOverlayView);
        root.addView(mTipsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        root.addView(mLoadingView, new FrameLayout.LayoutParams(48, 48, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onPause() {
        mCamera.release();
        super.onPause();
    }

    /** The camera: opened when the preview surface exists, frames go to the activity. */
    public class CameraController {
        private Camera camera;

        void open(SurfaceHolder holder) {
            try {
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(AbstractIdCardActivity.this);
                camera.startPreview();
            } catch (RuntimeException | IOException e) {
                release();
            }
        }

        void release() {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        public Camera.Size getPreviewSize() {
            return camera != null ? camera.getParameters().getPreviewSize() : null;
        }

        /** Back camera frames are turned 90 degrees from a portrait screen. */
        public int getRotationDegrees() {
            return 90;
        }
    }

    /** The preview surface; maps a rectangle on it to preview-frame coordinates. */
    public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
        CameraPreviewView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        public Rect convertViewRectToCameraPreview(Rect viewRect) {
            Camera.Size size = mCamera.getPreviewSize();
            if (size == null || getWidth() == 0 || getHeight() == 0) {
                return new Rect(viewRect);
            }
            // The frame is landscape while the view is portrait: view x runs along frame y.
            float sx = (float) size.height / getWidth();
            float sy = (float) size.width / getHeight();
            return new Rect((int) (viewRect.top * sy), (int) (viewRect.left * sx),
                    (int) (viewRect.bottom * sy), (int) (viewRect.right * sx));
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mCamera.open(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mCamera.release();
        }
    }

    /** Darkens the preview outside a card-shaped frame in the middle. */
    public static class OverlayView extends View {
        private final Paint paint = new Paint();

        OverlayView(Context context) {
            super(context);
            paint.setColor(0x99000000);
        }

        public Rect getMaskBounds() {
            int w = getWidth();
            int h = getHeight();
            int cardWidth = w * 9 / 10;
            int cardHeight = cardWidth * 54 / 86;
            int left = (w - cardWidth) / 2;
            int top = (h - cardHeight) / 2;
            return new Rect(left, top, left + cardWidth, top + cardHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect mask = getMaskBounds();
            canvas.drawRect(0, 0, getWidth(), mask.top, paint);
            canvas.drawRect(0, mask.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, mask.top, mask.left, mask.bottom, paint);
            canvas.drawRect(mask.right, mask.top, getWidth(), mask.bottom, paint);
        }
    }
}

/*
 * Runs ID card scanning on top of the base scanning activity. After creation it initializes the
 * recognition API with the license and model files under FILES_PATH, the key and secret, and the
 * listener, then applies the scan mode, side and required keys held in base-class fields. Each
 * camera preview frame goes to the API together with the scan region. The API answers through the
 * listener: side successes update the tips, an online check shows a looping spinner, and an error
 * or final success sets the activity result and finishes.
 */
package com.sensetime.sample.common.idcard;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

import java.io.File;

/**
 * 识别SDK识别身份证示例程序页面
 */
public class IdCardActivity extends AbstractIdCardActivity {

    // TODO: 请替换为您申请的API_KEY和API_SECRET
    private static String API_KEY = "";
    private static String API_SECRET = "";

    /**
     * Receives all recognition callbacks; every path that ends scanning, error or final success,
     * calls finish().
     */
    private OnIdCardScanListener mListener = new OnIdCardScanListener() {
        @Override
        public void onError(String s, ResultCode resultCode) {
            // The SDK result code is mapped to the code this activity returns to its caller.
            setResult(ActivityUtils.convertResultCode(resultCode));
            finish();
        }

        @Override
        public void onOneSideSuccess(final IdCardInfo idCardInfo) {
            // Posting to mTipsView runs the text change on the view's UI thread.
            mTipsView.post(new Runnable() {
                @Override
                public void run() {
                    mTipsView.setText(R.string.scan_success);
                }
            });
            // One second after the success text, the tip switches to the side still to be scanned.
            mTipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // side 1 is the front, so the back is asked for next
                    mTipsView.setText(idCardInfo.getSide() == 1 ? R.string.scan_tip_back : R.string.scan_tip_front);
                }
            }, 1000);
        }

        @Override
        public void onOnlineCheckBegin() {
            mLoadingView.setVisibility(View.VISIBLE);
            // One spin turns the loading view -360 degrees in 350 ms; the listener restarts itself
            // on each end, so the spinner keeps looping.
            mLoadingView.animate().rotationBy(-360).setDuration(350).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting to 0 before the next spin keeps the rotation value from growing by
                    // another -360 each cycle.
                    mLoadingView.setRotation(0);
                    mLoadingView.animate().rotationBy(-360).setDuration(350).setListener(this).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }

        @Override
        public void onSuccess(String s, IdCardInfo idCardInfo) {
            // A null result skips setResult, so the activity finishes with whatever result was set
            // before.
            if (idCardInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_card_side", idCardInfo.getSide());
                // side 2 is the back, side 0 means both sides
                if (idCardInfo.getSide() == 2 || idCardInfo.getSide() == 0) {
                    intent.putExtra("extra_authority", idCardInfo.getAuthority());
                    intent.putExtra("extra_timelimit", idCardInfo.getTimeLimit());
                    intent.putExtra("extra_back_image_source", idCardInfo.getBackImageType().name());
                    if (idCardInfo.getBackImage() != null) {
                        // The file names are fixed, so each scan overwrites the images of the
                        // previous one.
                        String path = getImagePath("back.jpg");
                        ImageUtil.saveBitmapToFile(idCardInfo.getBackImage(), path);
                        intent.putExtra("extra_back_result_image", path);
                    }
                }
                if (idCardInfo.getSide() == 1 || idCardInfo.getSide() == 0) {
                    intent.putExtra("extra_name", idCardInfo.getName());
                    intent.putExtra("extra_sex", idCardInfo.getGender());
                    intent.putExtra("extra_nation", idCardInfo.getNation());
                    // The birthday is added only when year, month and day are all non-empty, e.g.
                    // "1990", "1", "2" becomes "1990-1-2".
                    if (!TextUtils.isEmpty(idCardInfo.getBirthdayYear()) && !TextUtils.isEmpty(idCardInfo.getBirthdayMonth()) && !TextUtils.isEmpty(idCardInfo.getBirthdayDay())) {
                        intent.putExtra("extra_birthday", idCardInfo.getBirthdayYear() + "-" + idCardInfo.getBirthdayMonth() + "-" + idCardInfo.getBirthdayDay());
                    }
                    intent.putExtra("extra_address", idCardInfo.getAddress());
                    intent.putExtra("extra_number", idCardInfo.getNumber());
                    intent.putExtra("extra_front_image_source", idCardInfo.getFrontImageType().name());
                    if (idCardInfo.getFrontImage() != null) {
                        String pathFront = getImagePath("front.jpg");
                        ImageUtil.saveBitmapToFile(idCardInfo.getFrontImage(), pathFront);
                        intent.putExtra("extra_front_result_image", pathFront);
                        // The portrait is cut from the front image using the photo rectangle
                        // reported in that image's pixel coordinates.
                        Rect photoRect = idCardInfo.getPhotoRect();
                        Bitmap bitmap = Bitmap.createBitmap(idCardInfo.getFrontImage(), photoRect.left, photoRect.top, photoRect.width(), photoRect.height());
                        String pathHead = getImagePath("head.jpg");
                        ImageUtil.saveBitmapToFile(bitmap, pathHead);
                        intent.putExtra("extra_front_result_head", pathHead);
                    }
                    // mOnlyNameNumber is passed on from the base class so the caller knows which
                    // fields were asked for.
                    intent.putExtra("extra_is_only_name", mOnlyNameNumber);
                    // The name, number and photo rectangles travel as Parcelables in a Bundle
                    // merged into the intent extras.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_name_rect", idCardInfo.getNameRect());
                    bundle.putParcelable("extra_number_rect", idCardInfo.getNumberRect());
                    bundle.putParcelable("extra_photo_rect", idCardInfo.getPhotoRect());
                    intent.putExtras(bundle);
                }
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both asset paths are built on FILES_PATH, so the license and model files must already be
        // in that directory.
        IdCardApi.init(FILES_PATH + "SenseID_OCR.lic", FILES_PATH + "SenseID_Ocr_Idcard.model", getApiKey(), getApiSecret(),
                mListener);
        IdCardApi.setMaxLossPercentage(0);
        // The scan mode, side and required keys come from base-class fields.
        IdCardApi.setScanOptions(mScanMode, mScanSide, mKeyRequires);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The overlay mask bounds are converted from view coordinates into camera preview
        // coordinates, so the API gets the scan area in the frame's own coordinates, along with
        // the preview size and rotation.
        IdCardApi.inputScanImage(this, bytes, mCamera.getPreviewSize(),
                mCameraPreview.convertViewRectToCameraPreview(mOverlayView.getMaskBounds()),
                mCamera.getRotationDegrees());
    }

    public String getApiKey() {
        return API_KEY;
    }

    public String getApiSecret() {
        return API_SECRET;
    }

    /**
     * Builds a path under the app's internal files directory and creates the sensetime/idcard
     * folder on first use, e.g. "back.jpg" gives <filesDir>/sensetime/idcard/back.jpg.
     */
    private String getImagePath(String name) {
        File dir = new File(getFilesDir(), "sensetime/idcard");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

}

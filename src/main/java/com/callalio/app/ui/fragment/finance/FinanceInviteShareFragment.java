/*
 * Shows an invite share card and saves it as an image. When the view model toggles showDialog, the
 * fragment requests write-storage permission. If it is granted, llSummary is drawn into a bitmap,
 * written to viewModel.savePath, registered with the media store under viewModel.fileName, and
 * then viewModel.saveImage runs; if it is denied, a toast asks the user for authorization.
 */
package com.callalio.app.ui.fragment.finance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;

import com.permissionx.guolindev.callback.RequestCallback;

import app.finance.FinanceShareViewModel;

import app.resource.LangManager;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PriceSummaryBinding;

public class FinanceInviteShareFragment extends BaseFragment<PriceSummaryBinding, FinanceShareViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_invite_share;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());

    }

    @Override
    public void initViewObservable() {
        viewModel.showDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Every toggle of showDialog starts a new permission request and, if it is
                // granted, a new capture and save.
                requestStoragePermissionAndShare();
            }
        });

    }

    @SuppressLint("CheckResult")
    private void requestStoragePermissionAndShare() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> granted, @NonNull List<String> denied) {
                        if (allGranted) {
                            CommUtils.recycleBitmaps();

                            // Quality 100 is the highest setting; the file is written before
                            // insertImageToMediaStore registers it, and saveImage runs last.
                            ImageLoadUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.savePath), captureView(binding.llSummary), 100);
                            ImageLoadUtils.insertImageToMediaStore(getContext(), viewModel.fileName);

                            viewModel.saveImage(getContext());
                        } else {
                            // The toast text comes from LangManager, so it follows the app's
                            // language setting.
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Draws the view as currently laid out into a new RGB_565 bitmap, 2 bytes per pixel with no
     * alpha channel; a 1080×1920 view takes 1080×1920×2 = 4,147,200 bytes. createBitmap rejects
     * zero width or height, so the view must already be measured.
     */
    public static Bitmap captureView(View view) {
        if (view == null) return null;

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the negative scroll offsets puts the visible part of the content at the
        // bitmap's origin, e.g. with scrollY 200 the content is drawn 200 px higher.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

}

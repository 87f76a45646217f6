/*
 * Provides a network test screen whose result can be saved as an image. initData hands the context
 * to NetworkTestViewModel. Whenever isPanelVisible changes, saveQrImage requests storage write
 * permission. If it is granted, the scroll view is captured to a bitmap, written to the view
 * model's screenshot path and to the gallery, and then saveScreenshot is called on the view model.
 */
package com.callalio.app.ui.fragment.set;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import app.trade.NetworkTestViewModel;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;

import app.resource.LangManager;

import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ScrollDetailBinding;

/**
 * The type Network fragment.
 */
public class NetworkFragment extends BaseFragment<ScrollDetailBinding, NetworkTestViewModel> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_network;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
    }

    @SuppressLint("CheckResult")
    public void saveQrImage(Fragment fragment) {
        PermissionX.init(fragment).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(
                new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // allGranted is true only when every requested permission was granted;
                        // here that is just WRITE_EXTERNAL_STORAGE.
                        if (allGranted) {
                            CommUtils.recycleBitmaps();
                            // primaryText is hidden only around the capture, so it is left out of
                            // the bitmap, and it is shown again right after both saves.
                            binding.primaryText.setVisibility(View.GONE);
                            Bitmap bmp = ImageUtils.captureView(binding.scrollView);
                            // Writes at quality 100, the highest value. The same bitmap is then
                            // also added to the gallery under screenshotFileName.
                            ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.screenshotPath), bmp, 100);
                            ImageUtils.saveBitmapToGallery(getContext(), bmp, viewModel.screenshotFileName, viewModel.screenshotPath);
                            binding.primaryText.setVisibility(View.VISIBLE);
                            // Called only after both files are written, so the view model works
                            // with an existing screenshot.
                            viewModel.saveScreenshot(getContext());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                }
        );
    }

    @Override
    public void initViewObservable() {

        // Any change of isPanelVisible triggers a save, in either direction, because the callback
        // never reads the new value.
        viewModel.isPanelVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                saveQrImage(NetworkFragment.this);
            }
        });

    }
}

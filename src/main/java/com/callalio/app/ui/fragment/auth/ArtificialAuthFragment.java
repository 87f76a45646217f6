/*
 * Runs a manual identity-verification form whose photo uploads are handled by
 * MainlandAuthViewModel. The fragment arguments supply the real name, ID number, single-side flag
 * and any existing image paths. Results from image-picking activities trigger uploads. The view
 * model reports progress for each image, and the fragment applies each value as the width of one
 * of three divider views. The view model's picker flag asks the fragment to show the photo-source
 * dialog, and the activity chosen there later returns its result to onActivityResult.
 */
package com.callalio.app.ui.fragment.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;

import app.auth.MainlandAuthViewModel;
import app.databinding.AbstractFormBinding;
import app.resource.LangManager;
import util.StringUtils;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ArtificialAuthFragment extends BaseFragment<AbstractFormBinding, MainlandAuthViewModel> {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes, so nothing is uploaded
        // and no toast is shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For request 1001 no path is read from the result intent; uploadPhoto works from
                // whatever state the view model already holds.
                case 1001: {
                    viewModel.uploadPhoto(ArtificialAuthFragment.this);
                    break;
                }
                // Request 1002 returns a content Uri, which is resolved to a file path. Only a
                // non-empty path to a file that exists is stored as capturePath before uploading;
                // otherwise a localized failure toast is shown.
                case 1002: {
                    Uri uri = data.getData();
                    String path = CommUtils.getFilePath(getActivity(), uri);
                    if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                        viewModel.capturePath = path;
                        viewModel.uploadPhoto(ArtificialAuthFragment.this);
                    } else {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_artificial_auth;
    }

    @Override
    public void initData() {
        viewModel.initCompressor(getContext());
        // maxProgress is taken in pixels from the upload_width dimension, and the progress values
        // observed below are applied as raw pixel widths.
        viewModel.maxProgress = getResources().getDimensionPixelOffset(R.dimen.upload_width);
        // The bundle is read without a null check, so arguments must be set. Missing string keys
        // give null, and bundle_flag defaults to false.
        Bundle bundle = getArguments();

        viewModel.realName = bundle.getString("bundle_name");
        viewModel.idCardNumber = bundle.getString("bundle_idcard");
        viewModel.isSingleSide.set(bundle.getBoolean("bundle_flag", false));
        viewModel.positivePath = bundle.getString("bundle_positive");
        viewModel.sidePath = bundle.getString("bundle_side");
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.progress.positiveProgress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The width is written to the existing layout params, then a layout pass is
                // requested.
                binding.dividerTop.getLayoutParams().width = viewModel.progress.positiveProgress.get();
                binding.dividerTop.requestLayout();
            }
        });
        // The second image's progress sets the middle divider the same way.
        viewModel.progress.sideProgress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.dividerMiddle.getLayoutParams().width = viewModel.progress.sideProgress.get();
                binding.dividerMiddle.requestLayout();
            }
        });
        // Signature progress drives the bottom divider.
        viewModel.progress.signatureProgress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.dividerBottom.getLayoutParams().width = viewModel.progress.signatureProgress.get();
                binding.dividerBottom.requestLayout();
            }
        });
        // This fires on every change of the flag, whether it turned true or false, so each toggle
        // calls showPhotoSourceDialog.
        viewModel.isPickerVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showPhotoSourceDialog(ArtificialAuthFragment.this);
            }
        });
    }

}

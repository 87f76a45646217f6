package com.callalio.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;

import java.io.File;

import app.databinding.BankDetailBinding;
import app.resource.LangManager;
import app.viewmodel.IdentityVerifyViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;
import util.StringUtils;

/**
 * Photo upload step of the identity flow (front, back, portrait and, in bank mode, the card
 * photo). The keys and identity fields collected by the previous step arrive through the
 * arguments; bundle_flag, or the foreign flow's Person, marks the non-mainland flow.
 */
public class AuthUploadFragment extends BaseFragment<BankDetailBinding, IdentityVerifyViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_auth_upload;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The foreign flow (ForeignFragment) hands over its Person under bundle_value.
            boolean nonMainland = bundle.getBoolean("bundle_flag", false) || bundle.getParcelable("bundle_value") != null;
            viewModel.isNonMainland.set(nonMainland);
            viewModel.isMainlandChina.set(!nonMainland);
            viewModel.realName = bundle.getString("bundle_name");
            viewModel.idCardNumber = bundle.getString("bundle_idcard");
            viewModel.frontImageKey = bundle.getString("bundle_positive", "");
            viewModel.sideImageKey = bundle.getString("bundle_side", "");
            viewModel.headImageKey = bundle.getString("bundle_head", "");
            viewModel.person = bundle.getParcelable("bundle_value");
        }
        // The example images depend on isNonMainland, so resources are read after the flags.
        viewModel.initResources(getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.isPhotoPickerVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each pick command flips the flag, so every change opens the source sheet.
                viewModel.showPhotoSourceDialog(AuthUploadFragment.this);
            }
        });
        viewModel.isAgreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The next button (enabled once the pictures are up) flips this flag: the
                // verification request goes from here, as the picker opens from the flag above.
                viewModel.submitVerifyRequest(AuthUploadFragment.this);
            }
        });
        bindProgress(viewModel.uploadProgress.frontProgress, binding.firstDivider);
        bindProgress(viewModel.uploadProgress.backProgress, binding.secondDivider);
        bindProgress(viewModel.uploadProgress.headProgress, binding.thirdDivider);
        bindProgress(viewModel.uploadProgress.extraProgress, binding.fourthDivider);
    }

    /** Upload progress is a width in pixels: the divider under each photo grows with it. */
    private void bindProgress(ObservableInt progress, View divider) {
        progress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ViewGroup.LayoutParams lp = divider.getLayoutParams();
                lp.width = progress.get();
                divider.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // System camera: the view model already holds the capture path.
                viewModel.compressAndUpload(this);
                break;
            case 1002: {
                // Album: the returned content Uri is resolved to a file path.
                Uri uri = data == null ? null : data.getData();
                String path = uri == null ? null : CommUtils.getFilePath(getActivity(), uri);
                if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                    viewModel.currentFilePath = path;
                    viewModel.compressAndUpload(this);
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                }
                break;
            }
            case 1010: {
                // CameraActivity returns the saved picture's path.
                String path = data == null ? null : data.getStringExtra("imagePath");
                if (!StringUtils.isEmpty(path)) {
                    viewModel.currentFilePath = path;
                    viewModel.compressAndUpload(this);
                }
                break;
            }
        }
    }
}

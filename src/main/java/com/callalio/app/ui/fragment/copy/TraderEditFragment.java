/*
 * Runs the trader profile edit screen: it binds the fragment_trader_edit layout to a
 * TraderEditViewModel and starts that view model with the fragment's arguments. Changes on
 * view-model observables open an image picker, ask for the delete-avatar dialog, or copy the
 * avatar URL into the displayed image on the UI thread. Picked or captured photos come back
 * through onActivityResult. It resolves the photo to a local file path, stores that path in the
 * view model and starts an upload, or shows a failure toast when no existing file is found.
 */
package com.callalio.app.ui.fragment.copy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.bz_futures.copy.viewmodel.TraderEditViewModel;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import util.StringUtils;

import bindings.FragmentTraderEditBinding;
import com.callalio.app.Utils.CommUtils;

public final class TraderEditFragment extends BaseFragment<FragmentTraderEditBinding, TraderEditViewModel> {

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trader_edit;
    }

    @Override
    public int initVariableId() {
        return AppUtils.getBindingVariableId();
    }

    @Override
    public void initData() {
        // getArguments() returns null when the fragment was created without arguments, so the view
        // model must accept a null Bundle.
        viewModel.init(requireContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // The callback fires on every change of the toggle, whatever its new value, so each flip
        // opens the picker; the current avatar file path, or null without a view model, is passed
        // along.
        viewModel.getAvatarToggle().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                CommUtils.showImagePicker(TraderEditFragment.this, viewModel != null ? viewModel.getAvatarFilePath() : null);
            }
        });
        // Any change of telegramVisible, in either direction, makes the view model show the
        // delete-avatar dialog with the current context.
        viewModel.getTelegramVisible().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                if (viewModel != null) {
                    viewModel.showDeleteAvatarDialog(getContext());
                }
            }
        });
        // The loading change may be reported off the main thread, so the avatar image is set
        // inside runOnUiThread; when the fragment is detached, getActivity() is null and the
        // update is dropped.
        viewModel.getLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(()->{
                        viewModel.getAvatarImage().set(viewModel.getAvatarUrl());
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the view model untouched.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 1002:
                    // With no result Intent the Uri stays null and goes to getFilePath as null;
                    // the path check below then decides whether upload or the toast follows.
                    Uri uri = null;
                    if(data != null){
                        uri=data.getData();
                    }
                    String path= CommUtils.getFilePath(requireContext(),uri);
                    // Only a non-empty path to a file that exists is accepted; the path is stored,
                    // but the upload itself is given the content Uri.
                    if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                        viewModel.setAvatarFilePath(path);
                        Uri finalUri = uri;
                        viewModel.uploadAvatarUri(requireContext(), finalUri);
                    } else {
                        ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                    }
                    break;
                // taken with the camera
                case 1001:
                    // A camera result carries no Uri, so the photo is located through
                    // AppConfig.cameraPhotoUri, and any exception while resolving or uploading
                    // ends in the same toast as a missing file.
                    try {
                        String photoPath=CommUtils.getFilePath( requireContext(),AppConfig.cameraPhotoUri);
                        if (!StringUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            viewModel.setAvatarFilePath(photoPath);
                            // Unlike the gallery case, this upload takes no Uri and relies on the
                            // file path stored on the previous line.
                            viewModel.uploadAvatarFile(requireContext());
                        } else {
                            ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                        }
                    }catch (Exception e){
                        ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                    }
                    break;
            }
        }
    }
}

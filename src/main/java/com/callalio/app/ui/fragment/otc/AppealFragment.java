/*
 * Appeal screen where a picture can be attached. Two view-model flags act as triggers: any change
 * to isPicPickerShown opens the image picker, and any change to isInfoExpanded opens the
 * confirmDeleteDialog. The picker's result returns through onActivityResult, which stores a file
 * path in the view model when needed and then starts the upload.
 */
package com.callalio.app.ui.fragment.otc;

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

import app.databinding.BaseInputBinding;
import app.otc.OtcAppealViewModel;
import app.resource.LangManager;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseFragment;

import util.StringUtils;

/**
 * @Description : 申诉界面
 */
public class AppealFragment extends BaseFragment<BaseInputBinding, OtcAppealViewModel> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so nothing is uploaded and no toast is shown.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 1001){
                // For 1001 no path is read from the result; the upload uses whatever imagePath the
                // view model already holds.
                viewModel.uploadImage(AppealFragment.this);
            }else if (requestCode == 1002){
                // For 1002 the picked image comes back as a content URI, which is turned into a
                // file path before upload.
                Uri uri = data.getData();
                String imagePath =  CommUtils.getFilePath(getActivity(), uri);
                // The path is used only if it is non-empty and the file exists; otherwise the
                // load-failed toast is shown and the old imagePath is kept.
                if (!StringUtils.isEmpty(imagePath) && new File(imagePath).exists()){
                    viewModel.imagePath = imagePath;
                    viewModel.uploadImage(AppealFragment.this);
                }else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                }
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_appeal;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        viewModel.initFromBundle(bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The callback ignores the new value, so both setting and clearing the flag open the
        // dialog.
        viewModel.isInfoExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmDeleteDialog(getContext());
            }
        });
        viewModel.isPicPickerShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The current imagePath is passed along with this fragment, so the result comes
                // back to this fragment's onActivityResult.
                CommUtils.showImagePicker(AppealFragment.this,viewModel.imagePath);
            }
        });
    }

}

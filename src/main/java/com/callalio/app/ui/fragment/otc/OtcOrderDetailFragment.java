/*
 * Shows the detail of one order passed in the arguments, reloads it by its order number, and maps
 * view-model flags to dialogs, the image picker and uploads. Each callback ignores the flag's
 * value and only reacts to a change, so the view model raises an event by toggling a field.
 * onActivityResult finishes the image path: a path resolved from the picked URI is checked, stored
 * on the view model, and then uploaded.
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
import com.callalio.app.http.api.otc.OtcOrderData;

import app.resource.LangManager;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentOtcOrderDetailBinding2;

import app.otc.OtcOrderDetailViewModel3;

import util.StringUtils;

public class OtcOrderDetailFragment extends BaseFragment<FragmentOtcOrderDetailBinding2,
        OtcOrderDetailViewModel3> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_otc_order_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Requires a serialized OtcOrderData.ListBean under "bundle_value"; without arguments or
        // with the key absent, this line or getOrder_no() below throws a NullPointerException.
        viewModel.orderInfo = (OtcOrderData.ListBean) getArguments().getSerializable("bundle_value");
        viewModel.refreshOrder(getContext(), viewModel.orderInfo.getOrder_no());
        // Registered in initData, while the remaining flags are hooked up in initViewObservable.
        viewModel.showMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.createImGroup();
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Observable fields notify only on an actual value change, so setting a flag to the value
        // it already holds does not repeat its action.
        viewModel.expandFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showPayTypePicker(getContext());
            }
        });

        viewModel.showRemarkFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Receives the fragment itself, not just a context.
                viewModel.saveQrCodeToAlbum(OtcOrderDetailFragment.this);
            }
        });

        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showPhoneDialog(getContext());
            }
        });

        viewModel.showDetailToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showCancelAppealDialog(getContext());
            }
        });

        viewModel.showInfoFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showDeleteDialog(getContext());
            }
        });

        viewModel.showPicSection.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hands the fragment as host and the current picPath to the picker.
                CommUtils.showImagePicker(OtcOrderDetailFragment.this, viewModel.picPath);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped without any action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Uploads from the view model's current state with no path lookup.
                    viewModel.uploadPaymentImage(getActivity());
                    break;
                case 1002:
                    // an image was picked; resolve its file path before uploading
                    Uri uri = data.getData();
                    // An empty path or a path to a file that does not exist is rejected by the
                    // check below.
                    String path = CommUtils.getFilePath(getActivity(), uri);
                    if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                        // The toast is the only outcome: picPath is left as it was and nothing is
                        // uploaded.
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_LoadPhotoFailToast));
                        break;
                    }
                    viewModel.picPath = path;
                    viewModel.uploadPaymentImage(getActivity());
                    break;
                default:
                    break;
            }
        }
    }
}

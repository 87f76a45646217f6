/*
 * Shows the detail of one order read from the arguments, reloads it by order number, and turns
 * each view-model flag change into a dialog, picker, save or upload. All flag callbacks are
 * registered in initViewObservable and ignore the new value, reacting only to the change itself.
 * Scrolling svContentP beyond a 44dp threshold sets loadingVisible, and only a return to scroll
 * position 0 clears it. Images picked by the user return through onActivityResult, where the path
 * is validated and stored on the view model before upload.
 */
package com.callalio.app.ui.fragment.otc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcOrderData;

import app.resource.LangManager;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContentLayoutBinding3;

import app.otc.OtcOrderDetailViewModel3;

import util.StringUtils;

public class OtcOrderDetailNewFragment extends BaseFragment<ContentLayoutBinding3, OtcOrderDetailViewModel3> {

    /**
     * Threshold in pixels for the scroll listener; 0 until initData converts 44dp.
     */
    private int scrollThreshold = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_otc_order_detail_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        scrollThreshold = CommUtils.dpToPx(44.0F);
        // "bundle_value" must carry an OtcOrderData.ListBean; if the arguments or the key are
        // missing, this line or the getOrder_no() call that follows throws a NullPointerException.
        viewModel.orderInfo = (OtcOrderData.ListBean) getArguments().getSerializable("bundle_value");
        viewModel.refreshOrder(getContext(), viewModel.orderInfo.getOrder_no());
    }

    @Override
    public void initViewObservable() {
        // Observable fields notify only when the value really changes, so each action below runs
        // once per toggle of its flag, not once per set.
        viewModel.expandFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showPayTypePicker(getContext());
            }
        });

        viewModel.showRemarkFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The fragment itself is passed to the save.
                viewModel.saveQrCodeToAlbum(OtcOrderDetailNewFragment.this);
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
                // Passes the fragment as host and the current picPath to the picker.
                CommUtils.showImagePicker(OtcOrderDetailNewFragment.this, viewModel.picPath);
            }
        });

        viewModel.showMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of showMoreFlag calls createImGroup again, with no check that one
                // was already made.
                viewModel.createImGroup();
            }
        });

        binding.svContentP.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: if dpToPx gives 88, scrollY 120 sets loadingVisible true, scrolling up
                // to 30 keeps it true, and only scrollY 0 sets it false; the get() checks skip
                // sets that would not change the value.
                if (!viewModel.loadingVisible.get() && scrollY > scrollThreshold) {
                    viewModel.loadingVisible.set(true);
                } else if (viewModel.loadingVisible.get() && scrollY == 0) {
                    viewModel.loadingVisible.set(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // No path resolution happens here; the upload relies on the view model's
                    // existing state.
                    viewModel.uploadPaymentImage(getActivity());
                    break;
                case 1002:
                    // an image was picked; resolve its file path before uploading
                    Uri uri = data.getData();
                    // A picked URI may not resolve to a local file, so the path is checked for
                    // emptiness and existence before use.
                    String path = CommUtils.getFilePath(getActivity(), uri);
                    if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                        // After the toast, picPath is unchanged and the upload is skipped.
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

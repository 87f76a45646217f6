/*
 * Shows the detail of one order passed as a serialized object in the arguments, reloads it by
 * order number, and turns view-model flag changes into dialogs, pickers and actions. Each
 * observable flag works as an event: any change, whatever the value, runs one view-model or
 * utility method with this fragment's context. Scrolling the content past a 44dp threshold sets
 * loadingVisible true and only a return to the very top clears it. Picked images come back through
 * onActivityResult, where the file path is checked and stored on the view model before the upload.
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

import app.databinding.DetailBinding2;

import app.otc.OtcOrderDetailViewModel3;

import util.StringUtils;

public class OtcOrderDetailCoinFragment extends BaseFragment<DetailBinding2, OtcOrderDetailViewModel3> {

    /**
     * Scroll threshold in pixels; stays 0 until initData converts 44dp.
     */
    private int headerOffset= 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_otc_order_detail_coin;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        headerOffset = CommUtils.dpToPx(44.0F);
        // The arguments must hold an OtcOrderData.ListBean under "bundle_value"; if they or the
        // key are missing, getArguments() or the getOrder_no() call on the next line throws a
        // NullPointerException.
        viewModel.orderInfo = (OtcOrderData.ListBean) getArguments().getSerializable("bundle_value");
        viewModel.refreshOrder(getContext(), viewModel.orderInfo.getOrder_no());
        // This flag is hooked up in initData rather than with the other flags in
        // initViewObservable.
        viewModel.showMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.createImGroup();
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Observable fields notify only when the stored value actually changes, so the view model
        // must toggle a flag for its callback to fire again; setting the same value twice runs the
        // action once.
        viewModel.expandFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showPayTypePicker(getContext());
            }
        });

        viewModel.showRemarkFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The fragment is passed rather than a context, so the save can be tied to this
                // fragment.
                viewModel.saveQrCodeToAlbum(OtcOrderDetailCoinFragment.this);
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
                // The fragment is passed as host along with the current picPath.
                CommUtils.showImagePicker(OtcOrderDetailCoinFragment.this, viewModel.picPath);
            }
        });

        binding.scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hysteresis example: if dpToPx gives 88, scrolling to 100 sets loadingVisible
                // true, scrolling back to 50 leaves it true, and only scrollY 0 sets it false; the
                // get() checks avoid setting a value it already holds.
                if (!viewModel.loadingVisible.get() && scrollY > headerOffset) {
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
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // No path is looked up here; the upload works from the view model's state as
                    // it stands.
                    viewModel.uploadPaymentImage(getActivity());
                    break;
                case 1002:
                    // an image was picked; resolve its file path before uploading
                    Uri uri = data.getData();
                    // The URI must map to a readable local file; an empty path or one that does
                    // not exist is rejected below.
                    String path = CommUtils.getFilePath(getActivity(), uri);
                    if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                        // On failure picPath keeps its previous value and no upload starts.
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

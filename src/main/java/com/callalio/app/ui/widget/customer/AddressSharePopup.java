/*
 * Shows a bottom popup with a deposit address card and turns that card into a shareable image.
 * onCreate inflates the layout, binds the DepositViewModel, loads the coin logo and QR code, and
 * registers a callback on viewModel.detailPanelShown. Each change of that field captures
 * binding.scrollView as a bitmap, inserts it into MediaStore and opens a share chooser. A separate
 * path saves the same capture to a file and the gallery: requestWritePermission asks for storage
 * access and, if granted, calls shareAddressImage. onShow and onDismiss attach and detach the
 * stored callback so it only fires while the popup is visible.
 */
package com.callalio.app.ui.widget.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.coin.DepositViewModel;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.CoinScrollBinding;
import app.resource.LangManager;

import com.callalio.app.Utils.TextViewUtils;

import java.io.File;
import java.util.List;

public class AddressSharePopup extends BottomPopupView {
    /**
     * Shared with the caller; supplies the coin logo, the share path and file name, and the
     * detailPanelShown field that triggers sharing.
     */
    private final DepositViewModel viewModel;
    private CoinScrollBinding binding;
    /**
     * Kept in a field so onShow and onDismiss can remove and re-add the exact instance registered
     * in onCreate.
     */
    private Observable.OnPropertyChangedCallback detailPanelCallback;

    public AddressSharePopup(@NonNull Context context,DepositViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    /**
     * 获取权限结果回调
     *
     * @param success           全部权限都同意了
     * @param allGantedGranted  授权同意的权限
     * @param noGrantedListener 拒绝的权限
     */
    private void onPermissionResult(boolean success, List<String> allGantedGranted, List<String> noGrantedListener) {
        // On success the capture is saved at once; on any refusal only a localized toast appears
        // and nothing is written.
        if (success) {
            shareAddressImage();
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
        }
    }

    @SuppressLint("CheckResult")
    public void requestWritePermission(Fragment fragment){
        // Requests WRITE_EXTERNAL_STORAGE alone, through the given fragment, and routes the result
        // to onPermissionResult.
        PermissionX.init(fragment)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request((success, allGantedGranted, noGrantedListener) -> onPermissionResult(success, allGantedGranted, noGrantedListener));
    }

    /**
     * Needs binding, so it only works after onCreate has run. The steps run in order: capture the
     * scroll view, write it to viewModel.sharePath at quality 100, add it to the gallery, then let
     * the view model record the save.
     */
    public void shareAddressImage(){
        AppUtils.recycleBitmaps();
        Bitmap captureBitmap = ImageLoadUtils.captureScaledView(binding.scrollView);
        // The same bitmap is written twice; sharePath serves as both the file target here and the
        // path argument for the gallery copy.
        ImageLoadUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.sharePath), captureBitmap, 100);
        ImageLoadUtils.saveBitmapToGallery(getContext(), captureBitmap, viewModel.shareFileName, viewModel.sharePath);
        viewModel.saveShareImage();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container before the inflate below attaches to it, so the new layout is its only child.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_address_share, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // The same logo URL is loaded as a circle into both ivBack and ivShare.
        ImageLoadUtils.loadCircleImage(viewModel.coinLogo.get(),binding.ivBack);
        ImageLoadUtils.loadCircleImage(viewModel.coinLogo.get(),binding.ivShare);
        ImageView ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        TextViewUtils.setupQrCode(ivQrCode);
        // Fires on any change of detailPanelShown, whether it turns true or false, so every toggle
        // starts a new share.
        viewModel.detailPanelShown.addOnPropertyChangedCallback(detailPanelCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Stops work once the popup has no context to reach a content resolver or start an
                // activity.
                if(getContext() == null){
                    return;
                }
                try {
                    AppUtils.recycleBitmaps();
                    Bitmap bitmap = ImageLoadUtils.captureScaledView(binding.scrollView);
                    // insertImage returns null when the insert fails; Uri.parse(null) then throws
                    // and the catch below ends the share. The current time in the title and
                    // description keeps entries distinct.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                            System.currentTimeMillis()+"title",
                            System.currentTimeMillis()+"descrip"));
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);//设置分享行为
                    share.putExtra(Intent.EXTRA_STREAM,uri);
                    share.setType("image/*");
                    // Wraps the ACTION_SEND intent in a chooser titled with the localized share
                    // label, started from the popup's own context.
                    getContext().startActivity(Intent.createChooser(share, LangManager.getString2(R.string.action_share)));
                }catch (Exception e){}
            }
        });
    }


    @Override
    protected void onDismiss() {
        // Detaching here stops detailPanelShown changes from triggering a share while the popup is
        // hidden.
        super.onDismiss();
        if (detailPanelCallback != null) {
            viewModel.detailPanelShown.removeOnPropertyChangedCallback(detailPanelCallback);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Removing before adding keeps exactly one registration: on first show onCreate has
        // already added it, and on a later show onDismiss removed it.
        if (detailPanelCallback != null) {
            viewModel.detailPanelShown.removeOnPropertyChangedCallback(detailPanelCallback);
            viewModel.detailPanelShown.addOnPropertyChangedCallback(detailPanelCallback);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The same layout id is inflated by hand in onCreate after the container is cleared.
        return R.layout.layout_address_share;
    }
}

/*
 * Bottom sheet that shows a share card bound to a PositionShareViewModel. onCreate replaces the
 * sheet's content with a data-bound copy of the card layout. share asks for storage permission
 * through PermissionX, and saveShareImage then captures the bound card, writes it to
 * viewModel.sharePath, adds it to the gallery and calls viewModel.saveShareImage. Because binding
 * is null until onCreate runs, a share before that saves nothing.
 */
package com.callalio.app.ui.widget.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.LayoutMarginShareBinding;
import app.resource.LangManager;
import app.viewmodel.PositionShareViewModel;

import java.io.File;

/**
 * 合约持仓/委托分享弹窗：展示 PositionShareViewModel 生成的分享卡片，保存时先申请存储权限，
 * 再把卡片截图保存到相册并交给 ViewModel 分享。
 */
public class MarginSharePopup extends BottomPopupView {
    private final PositionShareViewModel viewModel;
    /**
     * This stays null until onCreate, and saveShareImage checks it.
     */
    private LayoutMarginShareBinding binding;

    public MarginSharePopup(@NonNull Context context, PositionShareViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected int getImplLayoutId() {
        // The base class inflates this layout first, and onCreate then replaces it with the bound
        // inflation.
        return R.layout.layout_margin_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The data-bound card replaces the plain inflated content.
        bottomPopupContainer.removeAllViews();
        // Passing true attaches the inflated card to bottomPopupContainer.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_margin_share, bottomPopupContainer, true);
        // The layout must declare a variable named viewModel for this call to bind anything.
        binding.setVariable(BR.viewModel, viewModel);
    }

    /**
     * 申请存储权限后保存并分享卡片截图
     */
    @SuppressLint("CheckResult")
    public void share(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    // Android 11 and later no longer grant the legacy storage permission; saving
                    // goes on without it there.
                    if (allGranted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        saveShareImage();
                    } else {
                        // If permission is denied below Android 11, only the toast shows and
                        // nothing is written.
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                    }
                });
    }

    // Writes the capture to sharePath at full quality, adds it to the gallery and hands off to
    // the view model.
    private void saveShareImage() {
        if (binding == null) {
            return;
        }
        // Captures the bound card's root view, not the whole popup.
        Bitmap bitmap = ImageUtils.captureScaledView(binding.getRoot());
        // The file must exist before the gallery copy and the view model hand-off, which read the
        // same path.
        ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.sharePath), bitmap, 100);
        ImageUtils.saveBitmapToGallery(getContext(), bitmap, viewModel.shareFileName, viewModel.sharePath);
        viewModel.saveShareImage(getContext());
    }
}

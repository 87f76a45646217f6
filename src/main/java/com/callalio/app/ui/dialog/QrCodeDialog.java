/*
 * Shows a deposit QR code in a centred full-screen dialog, with a title naming the coin and either
 * an address label or the chain, plus save and close buttons. The constructor calls setupWindow
 * first, which sets the content view, and then bindQrContent, whose view lookups depend on that
 * layout being in place. The QR bitmap is stored in the view model's qrCode field and shown from
 * there. Saving is handed to the view model's storage permission request along with the host
 * fragment.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.ui.vm.coin.DepositViewModel;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import com.callalio.app.Utils.TextViewUtils;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * <p>
 * 充币二维码弹窗
 * </p>
 *
 */
public class QrCodeDialog extends Dialog {

    /**
     * Kept for the dialog's lifetime: it supplies the coin for the title, holds the generated
     * bitmap and handles the save request.
     */
    @NonNull
    private final DepositViewModel viewModel;

    /**
     * 构造函数
     *
     * @param fragment      宿主 Fragment
     * @param viewModel     视图模型
     * @param address       二维码内容
     * @param hasEvm        为 true 时标题显示地址文案，否则显示 selectedChain
     * @param selectedChain hasEvm 为 false 时显示在标题中的文字
     */
    public QrCodeDialog(@NonNull Fragment fragment, @NonNull DepositViewModel viewModel, @NonNull String address, boolean hasEvm, @NonNull String selectedChain) {
        super(fragment.requireContext());
        this.viewModel = viewModel;
        setupWindow();
        bindQrContent(fragment, address, hasEvm, selectedChain);
    }

    //region 初始化

    /**
     * 绑定二维码内容
     */
    private void bindQrContent(@NonNull Fragment fragment, @NonNull String address, boolean hasEvm, @NonNull String selectedChain) {
        ImageView qrCodeImage = findViewById(R.id.iv_qr);
        TextView titleView = findViewById(R.id.tv_title);
        TextView saveBtn = findViewById(R.id.tv_save);
        View closeView = findViewById(R.id.iv_close);

        // 设置标题
        String currencyMark;
        // Any exception while reading the coin, such as from a null coin, leaves the mark empty so
        // the title still shows, starting with a space.
        try {
            currencyMark = viewModel.getCoin().getCurrency_mark();
        } catch (Exception e) {
            KLog.d("QRDialog", "获取货币标记失败: " + e.getMessage());
            currencyMark = "";
        }
        String addressLabel = LangManager.getString2(R.string.App_BindNewAddress_Address); // 地址
        // With mark "ABC", hasEvm false and selectedChain "XYZ", the title reads "ABC XYZ".
        titleView.setText(String.format("%s %s", currencyMark, hasEvm ? addressLabel : selectedChain));

        // 生成二维码
        int qrSize = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.qr_width);
        Bitmap qrBitmap = QrCodeUtils.createQrCode(address, qrSize, qrSize, null);
        // Set first and then read back, so the image shows the bitmap the view model now holds.
        viewModel.qrCode.set(qrBitmap);
        qrCodeImage.setImageBitmap(viewModel.qrCode.get());
        TextViewUtils.apply(qrCodeImage);

        // 设置保存按钮
        saveBtn.setText(LangManager.getString2(R.string.App_DepositDetail_SaveQr));
        saveBtn.setOnClickListener(view -> saveQrCode(fragment, view));

        // 设置关闭按钮
        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * 设置弹窗窗口
     */
    private void setupWindow() {
        // Requested before the setContentView at the end, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // On API 30 and above, the window draws behind the system bars and hides the navigation
        // bar through the insets controller; older versions use the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
            }
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_qr);
    }
    //endregion

    //region 按钮事件

    /**
     * 保存二维码按钮事件
     *
     * @param fragment 宿主 Fragment
     * @param view     按钮视图
     */
    private void saveQrCode(Fragment fragment, View view) {
        FTAutoTrack.trackViewOnClick(view);
        viewModel.requestStoragePermission(fragment);
    }

    /**
     * 关闭按钮事件
     *
     * @param view 按钮视图
     */
    private void onCloseClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        dismiss();
    }
    //endregion
}

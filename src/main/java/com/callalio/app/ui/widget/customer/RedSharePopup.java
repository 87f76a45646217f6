/*
 * Bottom sheet that fills its title, hint and QR image once, in onCreate, from the current values
 * of SharePosterHelper's fields; later changes to those fields do not reach the views. Its buttons
 * report back only by changing helper fields, and the screen calls share.
 */
package com.callalio.app.ui.widget.customer;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

import app.redpacket.SharePosterHelper;
import app.resource.LangManager;

import java.io.File;

/**
 * 红包分享海报弹窗：展示 SharePosterHelper 准备好的标题、提示和二维码。分享按钮翻转
 * helper.shareEvent，取消按钮翻转 helper.closeEvent；页面收到 shareEvent 后调用 share，
 * 申请存储权限，把海报截图写到 helper.sharePicFullPath 并交给 helper 存入相册。
 */
public class RedSharePopup extends BottomPopupView {
    private final SharePosterHelper helper;
    /**
     * This is the region that gets captured; it is null until onCreate runs, and savePoster checks
     * it.
     */
    private View posterView;

    public RedSharePopup(@NonNull Context context, SharePosterHelper helper) {
        super(context);
        this.helper = helper;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_red_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only layout_poster is captured, not the buttons around it.
        posterView = findViewById(R.id.layout_poster);
        ((TextView) findViewById(R.id.tv_title)).setText(helper.shareTitle.get());
        ((TextView) findViewById(R.id.tv_hint)).setText(helper.shareHintLive.get());
        ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(helper.qrBitmap.get());
        findViewById(R.id.tv_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the value rather than setting it to true means every click is a change,
                // so an observer that fires on changes sees each click.
                helper.shareEvent.set(!helper.shareEvent.get());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button flips closeEvent the same way, so repeated taps each register.
                helper.closeEvent.set(!helper.closeEvent.get());
            }
        });
    }

    /**
     * 申请存储权限后保存海报截图并存入相册
     */
    public void share(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    // Android 11 and later no longer grant the legacy storage permission; saving
                    // goes on without it there.
                    if (allGranted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        savePoster();
                    } else {
                        // If permission is denied below Android 11, only the toast shows and no
                        // poster is written.
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                    }
                });
    }

    private void savePoster() {
        // Saving is skipped if the popup has not been created or the helper has no target path.
        if (posterView == null || helper.sharePicFullPath == null) {
            return;
        }
        Bitmap bitmap = ImageUtils.captureScaledView(posterView);
        // The poster is written at full quality first, because helper.savePoster works from that
        // file.
        ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(helper.sharePicFullPath), bitmap, 100);
        helper.savePoster(getContext());
    }
}

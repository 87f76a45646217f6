/*
 * Handles the outcome of the camera permission request started by CameraPermissionCallback. When
 * access is granted, it opens ScanQRCodeActivity through the fragment's scanLauncher. When it is
 * refused, it shows a localized toast asking the user for authorization.
 */
package com.callalio.app.ui.fragment.user;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.activity.ScanQRCodeActivity;

import com.permissionx.guolindev.callback.RequestCallback;

import app.resource.LangManager;

import java.util.List;

class PermissionResultCallback implements RequestCallback {
    final CameraPermissionCallback callback;

    PermissionResultCallback(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever) {
        // Only CAMERA was requested, so isAllGranted reflects that one permission; the granted and
        // deniedForever lists are not read.
        if (isAllGranted) {
            callback.fragment.scanLauncher.launch(new Intent(callback.fragment.requireContext(), ScanQRCodeActivity.class));
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
        }
    }
}

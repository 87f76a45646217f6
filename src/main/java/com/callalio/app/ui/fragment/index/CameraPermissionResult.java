/*
 * Receives the camera permission answer requested through PermissionX. When access is granted, it
 * opens the QR scanner through the fragment's cameraLauncher, as the already-granted path does;
 * otherwise it only shows a localized toast.
 */
package com.callalio.app.ui.fragment.index;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.activity.ScanQRCodeActivity;

import com.permissionx.guolindev.callback.RequestCallback;

import app.resource.LangManager;

import java.util.List;

class CameraPermissionResult
implements RequestCallback {
    final CameraPermissionCallback callback;

    CameraPermissionResult(CameraPermissionCallback cameraPermissionCallback) {
        this.callback = cameraPermissionCallback;
    }

    @Override
    public void onResult(boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
        // Only the overall granted flag is read; the granted and denied lists go unused because
        // just one permission is requested.
        if (granted) {
            this.callback.fragment.cameraLauncher.launch(new Intent(this.callback.fragment.requireContext(), ScanQRCodeActivity.class));
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
        }
    }
}

/*
 * Starts QR scanning from a view-model property change once camera access is available. If the
 * permission is already granted, the owning fragment's scanLauncher opens ScanQRCodeActivity at
 * once. Otherwise an explanatory dialog is shown, and its action runs a PermissionX request whose
 * result goes to PermissionResultCallback.
 */
package com.callalio.app.ui.fragment.user;

import android.Manifest;
import android.content.Intent;

import androidx.databinding.Observable;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.ui.activity.ScanQRCodeActivity;
import com.callalio.app.ui.dialog.CameraPermissionDialog;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;

class CameraPermissionCallback extends Observable.OnPropertyChangedCallback {
    /**
     * Package-visible so PermissionResultCallback can reach the same fragment's scanLauncher after
     * the permission request.
     */
    final PersionFragment fragment;

    CameraPermissionCallback(PersionFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Runs only from the dialog's action, not directly from onPropertyChanged.
     */
    private void requestCameraPermission() {
        PermissionX
                .init(fragment)
                .permissions(Manifest.permission.CAMERA)
                .request(new PermissionResultCallback(this));

    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Any change of the observed property triggers this; its new value is not read.
        if (PermissionUtils.isPermissionGranted(fragment.requireContext(), Manifest.permission.CAMERA)) {
            fragment.scanLauncher.launch(new Intent(fragment.requireContext(), ScanQRCodeActivity.class));
        } else {
            CameraPermissionDialog dialog =
                    new CameraPermissionDialog(fragment.requireContext(),
                            this::requestCameraPermission);
            dialog.show();
        }
    }

}

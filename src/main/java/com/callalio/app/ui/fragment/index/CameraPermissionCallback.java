/*
 * Reacts to every change of the observed property by opening the QR scanner through the fragment's
 * cameraLauncher when camera access is already granted. Otherwise it shows a dialog whose confirm
 * action asks for the permission, and CameraPermissionResult handles the answer. cameraLauncher
 * must therefore be registered before the property first changes.
 */
package com.callalio.app.ui.fragment.index;

import android.Manifest;
import android.content.Intent;

import androidx.databinding.Observable;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.ui.activity.ScanQRCodeActivity;
import com.callalio.app.ui.dialog.CameraPermissionDialog;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;

class CameraPermissionCallback extends Observable.OnPropertyChangedCallback {
    /**
     * Package-visible so CameraPermissionResult can reach the same fragment and its launcher.
     */
    final RvFragment1 fragment;

    CameraPermissionCallback(RvFragment1 fragment) {
        this.fragment = fragment;
    }

    private void requestCameraPermission() {
        PermissionX.init(this.fragment).permissions(Manifest.permission.CAMERA).request(new CameraPermissionResult(this));
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        if (PermissionUtils.isPermissionGranted(this.fragment.requireContext(), Manifest.permission.CAMERA)) {
            this.fragment.cameraLauncher.launch(new Intent(this.fragment.requireContext(), ScanQRCodeActivity.class));
        } else {
            new CameraPermissionDialog(this.fragment.requireContext(), () -> this.requestCameraPermission()).show();
        }
    }
}

/*
 * Profile tab that turns view-model events into navigation, dialogs and DNS refreshes. LiveData
 * events are observed with this fragment as lifecycle owner. Data-binding property callbacks are
 * kept in fields so onDestroyView can remove them. Two activity-result launchers are wired
 * crosswise: results from scanLauncher go to onAuthorizeResult, which opens AuthorizeLoginActivity
 * through authorizeLauncher, and results from authorizeLauncher go to onScanResult, which reopens
 * the scanner. A successful authorization therefore leads back to scanning.
 */
package com.callalio.app.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import httpdns.HttpDnsManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import com.callalio.app.ui.activity.AuthorizeLoginActivity;
import com.callalio.app.ui.activity.ScanQRCodeActivity;

import app.viewmodel.MineViewModel2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ImageTabBinding;

public class PersionFragment extends BaseFragment<ImageTabBinding, MineViewModel2> {
    /**
     * Package-visible so CameraPermissionCallback and PermissionResultCallback can launch the
     * scanner; assigned in initData.
     */
    ActivityResultLauncher<Intent> scanLauncher;
    ActivityResultLauncher<Intent> authorizeLauncher;
    /**
     * These four fields hold the exact callback instances, since removeOnPropertyChangedCallback
     * needs the same object that was added.
     */
    private Observable.OnPropertyChangedCallback autoIpCallback;
    private Observable.OnPropertyChangedCallback enviSwitchCallback;
    private Observable.OnPropertyChangedCallback customerSupportCallback;
    private Observable.OnPropertyChangedCallback scanMenuCallback;

    /**
     * Registered as scanLauncher's handler, so it runs when ScanQRCodeActivity returns.
     */
    private void onAuthorizeResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // The scanned ConfirmInfoData is forwarded unchanged under the same KEY_INFO key to
            // AuthorizeLoginActivity.
            ConfirmInfoData data = (ConfirmInfoData) result.getData().getExtras().get("KEY_INFO");
            Intent intent = new Intent(requireContext(), AuthorizeLoginActivity.class);
            intent.putExtra("KEY_INFO", data);
            authorizeLauncher.launch(intent);
        }
    }

    /**
     * Registered as authorizeLauncher's handler; on RESULT_OK the scanner opens again, so scan and
     * authorize repeat until a step ends without RESULT_OK.
     */
    private void onScanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            scanLauncher.launch(new Intent(requireContext(), ScanQRCodeActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Property callbacks are not lifecycle-aware, so they are detached before the view is torn
        // down; otherwise the view model would keep calling into this fragment.
        if (viewModel != null) {
            viewModel.autoIpEnabled.removeOnPropertyChangedCallback(autoIpCallback);
            viewModel.enviSwitch.removeOnPropertyChangedCallback(enviSwitchCallback);
            viewModel.customerSupportExpanded.removeOnPropertyChangedCallback(customerSupportCallback);
            viewModel.scanMenuOpen.removeOnPropertyChangedCallback(scanMenuCallback);
        }
        super.onDestroyView();
    }

    //初始化view
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_persion;
    }

    //初始化数据
    @Override
    public void initData() {
        viewModel.init(getContext());
        // The launchers are paired crosswise with their handlers, which gives the scan, authorize,
        // scan cycle described for onAuthorizeResult and onScanResult.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuthorizeResult);
        authorizeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The String payload is ignored; every emission opens the payment screen.
        viewModel.paymentMethodEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                viewModel.openBank(getContext());
            }
        });
        viewModel.inviteFriendsEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                viewModel.openInviteFriends(getContext());
            }
        });


        viewModel.optimizeNetworkEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // The dialog receives the autoIpEnabled field itself, so a change made there fires
                // the callback registered just below.
                CommUtils.showIpSwitchDialog(getContext(), viewModel.autoIpEnabled);
            }
        });

        viewModel.autoIpEnabled.addOnPropertyChangedCallback(autoIpCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The DNS refresh runs only when the flag becomes true; turning it off does
                // nothing here.
                if (viewModel.autoIpEnabled.get()) {
                    HttpDnsManager.updateDns(getContext());
                }
            }
        });

        viewModel.enviSwitch.addOnPropertyChangedCallback(enviSwitchCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Unlike autoIpEnabled, every change of enviSwitch refreshes DNS, whatever the new
                // value.
                HttpDnsManager.updateDns(getContext());
            }
        });

        viewModel.aboutUsEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                viewModel.openAboutUs(getContext());
            }
        });

        viewModel.customerSupportExpanded.addOnPropertyChangedCallback(customerSupportCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Customer service opens on every change of customerSupportExpanded, whether it
                // turns true or false.
                CommUtils.showCustomerService(getActivity());
            }
        });

        viewModel.helpCenterEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                viewModel.openHelpCenter(getContext());
            }
        });


        viewModel.merchantApplyEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                viewModel.openMerchantApply(getContext());
            }
        });

        // 扫码登录
        viewModel.scanMenuOpen.addOnPropertyChangedCallback(scanMenuCallback = new CameraPermissionCallback(this));

    }

}

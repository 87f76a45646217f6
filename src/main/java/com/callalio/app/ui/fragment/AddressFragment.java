/*
 * Shows the deposit address screen for one coin. initData copies the coin, flags and preselected
 * chain from the fragment arguments into the DepositViewModel and builds the share popup.
 * initViewObservable then links view-model observable fields to UI work, so most user actions
 * arrive as property changes that these callbacks turn into popups, dialogs, permission requests
 * or address requests. typeBeans is shared: loadChainTypes and showChainPopup each clear and
 * refill it, and onChainSelected reads it by the position the chain popup returns. Picking a
 * different chain type updates contractHint and addressTag and requests that chain's address.
 */
package com.callalio.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.dialog.QrCodeDialog;
import com.callalio.app.ui.vm.coin.DepositViewModel;
import com.callalio.app.ui.widget.customer.AddressSharePopup;
import com.callalio.app.ui.widget.customer.ChainSelectPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.databinding.ContractDetailBindingBase;

import finance.dialog.ItemViewModel;

import app.storage.SpUtils;

import com.callalio.app.Utils.TextViewUtils;

public class AddressFragment extends BaseFragment<ContractDetailBindingBase, DepositViewModel> {

    /**
     * Chain types offered for the current coin. onChainSelected indexes it directly, so the chain
     * popup must be built from this same list and not from a copy.
     */
    List<AssetData.Coin.TypeBean> typeBeans = new ArrayList<>();

    /**
     * Set only in showChainPopup and kept so onChainSelected can dismiss the popup after a pick.
     */
    ChainSelectPopup chainSelectPopup;
    private BasePopupView sharePopup;
    /**
     * Position to preselect among the enabled chain types, read from the bundle_select argument;
     * loadChainTypes ignores it when it falls past the end of the filtered list.
     */
    private int selectedTypeIndex;
    /**
     * Coin from the arguments; its currency mark forms part of the translation keys for deposit
     * hints.
     */
    private AssetData.Coin coin;

    public AddressFragment() {
        // The activity-result API needs registration before the fragment is created, which is why
        // this is done in the constructor; the callback receives whether the permission was
        // granted.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    }

    /**
     * The dialog gets the view model's tag flag and the tag label as it is at this moment, so
     * later label changes do not reach an open dialog.
     */
    private void showAddressDialog(String address) {
        new QrCodeDialog(this, viewModel, address, viewModel.tagChecked, viewModel.tagLabel.get()).show();
    }

    /**
     * On grant the image is saved through the share popup, so sharePopup must already exist; initData
     * creates it.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            ((AddressSharePopup)sharePopup).shareAddressImage();
        } else {
            // Denial only shows a toast; the share is not retried.
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
        }
    }

    /**
     * A non-empty hint shows the hint group with that text; an empty or null one hides the whole
     * group.
     */
    private void updateDepositHint(String s) {
        if (!TextUtils.isEmpty(s)) {
            binding.sixthGroup.setVisibility(View.VISIBLE);
            binding.thirteenthText.setText(s);
        } else {
            binding.sixthGroup.setVisibility(View.GONE);
        }
    }

    /**
     * i is a position in typeBeans as showChainPopup built it.
     */
    private void onChainSelected(int i) {
        AssetData.Coin.TypeBean bean = typeBeans.get(i);
        // A disabled chain only shows an attention dialog and keeps the current chain and address;
        // the popup is still dismissed below.
        if (bean.getIs_enabled() != 1) {
            DialogUtils.showMessageDialog(getContext(), LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention), LangManager.getString2(R.string.App_0105_C2), LangManager.getString2(R.string.App_Common_Confirm));
        } else {
            viewModel.multiChainTipShown.set(false);
            // The key joins the currency mark and address type with no separator, e.g. mark X and
            // type Y give APP_DepositDetail_XY.
            String depositHint = LangManager.getCrowdinString("APP_DepositDetail_" + coin.getCurrency_mark() + bean.getAddress_type());
            binding.thirteenthText.setText(depositHint);

            String chainType = bean.getAddress_type();
            // A new address is requested only when the chain type changes, so picking the current
            // chain again keeps the loaded address.
            if (!viewModel.contractHint.equals(chainType)) {
                viewModel.contractHint = chainType;
                viewModel.addressTag.set(chainType);
                viewModel.requestAddress(getContext(), bean.getAddress_type());
            }
        }
        // Reached on both branches, so the popup closes whether the pick was accepted or refused.
        chainSelectPopup.dismiss();
    }

    private void setupStatusBar() {
        TextViewUtils.adjustView(binding.fourthText);
        TextViewUtils.adjustHeader(binding.includedLayout.getRoot());
    }

    /**
     * Rebuilds typeBeans from the coin's enabled chain types and selects the one at
     * selectedTypeIndex. For example, with types A (disabled), B and C and index 1, the list
     * becomes B, C and C is chosen.
     */
    private void loadChainTypes() {
        int index = selectedTypeIndex;
        typeBeans.clear();

        for (int i = 0; i < viewModel.getCoin().getAddress_type_conf().size(); i++) {
            if (viewModel.getCoin().getAddress_type_conf().get(i).getIs_enabled() == 1) {
                typeBeans.add(viewModel.getCoin().getAddress_type_conf().get(i));
            }
        }

        // An index at or past the filtered size, such as 2 when two chains are enabled, skips
        // selection, but the address is still marked as loaded below.
        if (index < typeBeans.size()) {
            AssetData.Coin.TypeBean bean = typeBeans.get(index);
            // The hint text is passed to updateDepositHint, which hides the hint group when the
            // text is empty.
            CommUtils.loadLanguage("APP_DepositDetail_" + coin.getCurrency_mark() + bean.getAddress_type(), this::updateDepositHint);
            String chainType = bean.getAddress_type();
            if (!viewModel.contractHint.equals(chainType)) {
                viewModel.contractHint = chainType;
            }

            // Setting addressTag also fires the observer in initViewObservable that rewrites
            // chainLabel and chainValue; the address request then uses the new tag.
            if (!viewModel.addressTag.get().equals(bean.getAddress_type())) {
                viewModel.addressTag.set(bean.getAddress_type());
                viewModel.requestAddress(requireContext(), viewModel.addressTag.get());
            }

        }

        // Set whether or not a chain was selected.
        viewModel.addressLoaded.set(true);
    }

    /**
     * Used for single-chain coins, whose only address tag is the view model's chainName.
     */
    private void resetAddressType() {
        viewModel.addressTag.set(viewModel.chainName);
    }

    /**
     * Does nothing until both the coin and addressData are available, so an early tap shows no
     * picker.
     */
    private void showChainPopup() {
        if (viewModel.getCoin() == null) {
            return;
        }

        if (viewModel.addressData == null) {
            return;
        }

        typeBeans.clear();

        // A single-chain coin gets one synthetic enabled entry built from addressData, so the
        // picker always shows exactly one row in that case.
        if (!viewModel.getCoin().isMulti()) {
            AssetData.Coin.TypeBean temp = new AssetData.Coin.TypeBean();
            temp.setAddress_type(viewModel.addressData.getChainName());
            temp.setIs_enabled(1);
            temp.setMin_cb(viewModel.addressData.getMin_cb());
            temp.setConfirms(viewModel.addressData.getConfirms());
            typeBeans.add(temp);
        } else {
            if (viewModel.addressData == null) return;
            // Entries are kept by position: the enabled flag at index i of the coin's
            // configuration decides whether addressData's entry i is listed.
            for (int i = 0; i < viewModel.addressData.getAddress_type_conf().size(); i++) {
                if (viewModel.getCoin().getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    typeBeans.add(viewModel.addressData.getAddress_type_conf().get(i));
                }

            }
        }

        // The popup receives typeBeans itself and reports the picked position to onChainSelected.
        chainSelectPopup = (ChainSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new ChainSelectPopup(requireContext(), typeBeans, viewModel.getCoin().getCurrency_mark(),true, this::onChainSelected));

        chainSelectPopup.show();
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_address;
    }

    @Override
    public void initData() {
        // For every manufacturer except the one matched here, the status bar is made transparent
        // and dividerView is resized to the status bar height so content starts below it. Dark
        // status-bar mode is the inverse of the stored night-theme flag.
        if ( !Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTransparent(getActivity(), 0, null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.dividerView.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.dividerView.setLayoutParams(lp);
            CommUtils.setStatusBarDarkMode(getActivity(), !SpUtils.getDefault().getBoolean("sp_theme_night"));
        }

        FirebaseTracker.sendEvent("app_balance_deposit_page_view", new Bundle());

        Bundle arg = getArguments();
        viewModel.isDeposit = arg.getBoolean("bundle_flag");
        coin = (AssetData.Coin) arg.getSerializable("bundle_coin");
        // An address type passed in the arguments presets addressTag before initDepositPage runs.
        AssetData.Coin.TypeBean addressType = (AssetData.Coin.TypeBean) arg.getSerializable("bundle_coin_address_type");
        selectedTypeIndex = arg.getInt("bundle_select");
        // The coin must be set before initDepositPage and before the getCoin calls below read its
        // currency mark.
        viewModel.setCoin(coin);
        if (addressType != null) {
            viewModel.addressTag.set(addressType.getAddress_type());
        }
        viewModel.initDepositPage(getContext());

        Bundle currencyBundle = new Bundle();
        currencyBundle.putString("currency_mark",viewModel.getCoin().getCurrency_mark());
        FirebaseTracker.logEventWithParams(this.getClass().getSimpleName(), currencyBundle);


        Bundle currency = new Bundle();
        currency.putString("currency_mark",viewModel.getCoin().getCurrency_mark());
        FirebaseTracker.logEventWithParamsAndFlag("af_transfer_number",currency,true);

        // onPermissionResult, isBackPressed and several observers use sharePopup without creating
        // it, so they rely on this line having run first.
        sharePopup = new XPopup.Builder(getContext()).asCustom(new AddressSharePopup(requireContext(), viewModel));

        FirebaseTracker.logEvent("deposit_currencies");
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Both logo views are loaded once from the current value; later changes to coinLogo are
        // not observed here.
        ImageLoadUtils.loadImage(viewModel.coinLogo.get(), binding.firstImage);
        ImageLoadUtils.loadImage(viewModel.coinLogo.get(), binding.secondImage);

        viewModel.rechargeTipText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change renders the tip text again as links coloured with the theme's
                // text_blue attribute.
                CommUtils.setLinkText(getContext(), binding.firstText, ThemeUtils.getAttrColor(getContext(), R.attr.text_blue), viewModel.rechargeTipText.get());
            }
        });

        viewModel.addressTag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both labels are formatted around the new tag, so they follow every addressTag
                // change, including those made in loadChainTypes and onChainSelected.
                viewModel.chainLabel.set(LangManager.getFormattedString(R.string.dw_no_deposit_address, viewModel.addressTag.get()));
                viewModel.chainValue.set(LangManager.getFormattedString(R.string.dw_create_deposit_address, viewModel.addressTag.get()));
            }
        });

        viewModel.shareSaved.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the popup only when it is not already showing, so repeated changes do not
                // stack it.
                if (sharePopup != null && !sharePopup.isShow()) {
                    sharePopup.show();
                }
            }
        });

        viewModel.infoPanelShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // From API level 33 (TIRAMISU) the image is shared at once; older versions first
                // go through the popup's write-permission request. The popup is dismissed in both
                // cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ((AddressSharePopup)sharePopup).shareAddressImage();
                } else {
                    ((AddressSharePopup)sharePopup).requestWritePermission(AddressFragment.this);
                }
                sharePopup.dismiss();
            }
        });

        viewModel.rechargeInfoShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });

        viewModel.addressExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A single-chain coin has its tag reset to chainName before the info texts are
                // filled in.
                if (!viewModel.isMultiChain.get()) {
                    resetAddressType();
                }
                binding.sixthText.setText(LangManager.getString2(R.string.App_DepositDetail_DepositInfo2));
                binding.sixthText.setText(LangManager.getString2(R.string.App_DepositDetail_DepositInfo2));
                binding.seventhText.setText(LangManager.getString2(R.string.App_DepositDetail_DepositInfo4));
                binding.fourthGroup.setVisibility(View.VISIBLE);

                String helpLabel = LangManager.getString2(R.string.App_buycoin_jump2) + " >";
                String linkLabel = LangManager.getString2(R.string.OTCnew_0918_Z0);

                binding.eighthText.setText(linkLabel);

                // The tips group appears only while showRechargeTips is true, and its text is
                // looked up using the rechargeTipText value as a translation key.
                if (viewModel.showRechargeTips.get()) {
                    binding.fifthGroup.setVisibility(View.VISIBLE);
                    binding.ninthText.setText(LangManager.getCrowdinString(viewModel.rechargeTipText.get()));
                } else {
                    binding.fifthGroup.setVisibility(View.GONE);
                }

                binding.thirdText.setText(helpLabel);
            }
        });

        // Each messageEvent value is an address string, which opens a new QR dialog.
        viewModel.messageEvent.observe(this, s -> showAddressDialog(s));

        viewModel.saveQrToggled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestStoragePermission(AddressFragment.this);
            }
        });

        viewModel.customerServiceShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showCustomerService(getContext());
            }
        });

        viewModel.tagDialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Multi-chain coins rebuild and preselect their chain list; single-chain coins
                // fall back to chainName.
                if (viewModel.isMultiChain.get()) {
                    loadChainTypes();
                } else {
                    resetAddressType();
                }
            }
        });

        viewModel.guideShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshDepositAddress(getContext());
            }
        });

        viewModel.chainInfoShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new ItemViewModel(requireContext(), AddressFragment.this).open();
            }
        });

        viewModel.addressDetailShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showChainPopup();
            }
        });

        viewModel.addressRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The guide flag is read as true when it was never stored, so tips show until it
                // is saved as false.
                if (SpUtils.getDefault().getBooleanOr("sp_recharge_guide", true)) {
                    viewModel.showRechargeTips.set(true);
                }
            }
        });

    }

    @Override
    public boolean isBackPressed() {
        // Back first closes the share popup and consumes the press; the base class handles it only
        // while the popup is hidden.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }
}

/*
 * Collects a coin, a network, an address, a name and a memo for a new address entry, and passes
 * them to a verification screen. initData reads the coin, mode, network and tab choice from the
 * fragment arguments and copies them into the view model. It then builds the Standard/Universal
 * tabs. After that the view model asks for UI actions only by changing observable flags, and the
 * callbacks in initViewObservable carry those actions out: dialogs, the network popup, the QR
 * scanner or the jump to verification. Each coin change must go through updateCoinInfo, which
 * resets the typed address, memo and submit state for the new coin.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.Observable;

import app.databinding.FormBinding5;
import app.dialog2.AddressTagDialog;
import app.dialog2.SelectCoinDialog;
import app.resource.LangManager;
import app.withdraw.BindAddressViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.widget.customer.ChainAddPopup;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.storage.SpUtils;
import cache.CacheManager;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.journeyapps.barcodescanner.ScanIntentResult;

public class AddAddressFragment extends BaseFragment<FormBinding5, BindAddressViewModel> {

    /**
     * Registered in an instance initializer so it runs during construction, because the Activity
     * Result API requires registration before the fragment is created. Results come back to
     * onScanResult.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher;
    {
        scanLauncher = registerForActivityResult(new ScanContract(), result -> onScanResult(result));
    }
    /**
     * Rebuilt on every showChainPopup call. The position handed to onChainSelected indexes into
     * this list as it was built for the open popup.
     */
    List<String> chainNames = new ArrayList<>();
    // The first resume follows creation; only later ones refresh the user state.
    private boolean skipNextResume = true;

    /**
     * Null contents means the scanner returned nothing. In that case addressChecked is set and the
     * scan-failure text is put into amountHint. Otherwise the text goes into one input field and
     * addressChecked is cleared.
     */
    private void onScanResult(ScanIntentResult scanResult) {
        if (scanResult.getContents() == null) {
            viewModel.addressChecked.set(true);
            viewModel.amountHint.set(LangManager.getString2(R.string.App_BindNewAddress_ScanFailToast));
        } else {
            // isAddressMode picks the target field: true fills the address input, false fills the
            // memo input.
            if (viewModel.isAddressMode) {
                viewModel.addressInput.set(scanResult.getContents());
            } else {
                viewModel.memoInput.set(scanResult.getContents());
            }
            viewModel.addressChecked.set(false);
        }
    }

    /**
     * Stores the chosen network name as lastAddress and mirrors it into lastAddressInput, which
     * later becomes the ADDRESS_TYPE extra. It then fetches the draw configuration for that
     * network.
     */
    private void onChainSelected(int position) {
        viewModel.lastAddress = chainNames.get(position);
        viewModel.lastAddressInput.set(viewModel.lastAddress);
        viewModel.fetchDrawConfig(viewModel.lastAddress);
    }

    private void bindEditTextHelpers() {
        TextViewUtils.setUp(binding.editFirst);
        TextViewUtils.setUp(binding.editSecond);
        TextViewUtils.setUp(binding.editThird);
    }

    /**
     * Does nothing until both coin and drawData are present. A single-chain coin yields one entry,
     * the drawData chain name. A multi-chain coin yields only configs whose is_enabled is 1, in
     * config order. For example, flags 1, 0, 1 give two names, the first and the third.
     */
    private void showChainPopup() {
        if (viewModel.coin == null) return;
        if (viewModel.drawData == null) return;
        chainNames.clear();
        if (!viewModel.coin.isMulti()) {
            chainNames.add(viewModel.drawData.getChainName());
        } else {
            for (int i = 0; i < viewModel.drawData.getAddress_type_conf().size(); i++) {
                if (viewModel.drawData.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    chainNames.add(viewModel.drawData.getAddress_type_conf().get(i).getAddress_type());
                }
            }
        }
        ChainAddPopup chainPopup = new ChainAddPopup(
                requireContext(),
                chainNames,
                viewModel.lastAddress,
                false,
                position -> onChainSelected(position)
        );
        new XPopup.Builder(getContext())
                .asCustom(chainPopup).show();
    }

    /**
     * Standard is always tab 0. Universal is added when there is no coin yet, when the coin is
     * multi-chain, or when secret is anything other than "0". Picking tab 0 sets isDefaultMode to
     * true and shows the standard hint. Any other tab clears it and shows the universal hint.
     */
    void setupNetworkTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(LangManager.getString2(R.string.dw_standard), 0, 0));
        boolean allowUnified = viewModel.coin == null || viewModel.coin.isMulti() || !viewModel.secret.equals("0");
        if (allowUnified) {
            tabList.add(new TabEntity(LangManager.getString2(R.string.Universal), 0, 0));
        }

        binding.tabLayout.setTabData(tabList);
        viewModel.bindTagInput.set("*" + LangManager.getString2(R.string.dw_select_network_tip));
        binding.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                viewModel.isDefaultMode.set(position == 0);
                if (position == 0) {
                    viewModel.bindTagInput.set("*" + LangManager.getString2(R.string.dw_select_network_tip));
                } else {
                    viewModel.bindTagInput.set("*" + LangManager.getString2(R.string.dw_select_network_uni_tips));
                }
            }
        });
        // Forces Standard when isDefaultMode is already true or when Universal was not added. For
        // example, a single-chain coin with secret "0" lands on tab 0 with isDefaultMode true,
        // even if the arguments asked for false.
        if (viewModel.isDefaultMode.get() || !allowUnified) {
            viewModel.isDefaultMode.set(true);
            binding.tabLayout.setCurrentTab(0);
        } else {
            binding.tabLayout.setCurrentTab(1);
        }
    }

    /**
     * No-op while coin is null. tagRequired becomes true only when if_tag equals 1, and its
     * callback then shows the tag dialog. Only ETH and ETC touch addressSaved, setting it to true;
     * other coins leave it as it was.
     */
    void updateCoinInfo() {
        if (viewModel.coin == null) return;
        viewModel.tagRequired.set(viewModel.coin.getIf_tag() == 1);
        if ("ETH".equals(viewModel.coin.getCurrency_mark()) || "ETC".equals(viewModel.coin.getCurrency_mark())) {
            viewModel.addressSaved.set(true);
        }
        viewModel.coinMark.set(viewModel.coin.getCurrency_mark());
        viewModel.isMulti.set(viewModel.coin.isMulti());
        viewModel.lastAddressInput.set(viewModel.lastAddress);
        // The address, memo and submit state are cleared so input typed for the previous coin
        // cannot be submitted under the new one.
        viewModel.addressInput.set("");
        viewModel.memoInput.set("");
        viewModel.canSubmit.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // The user is looked up by the account stored under "sp_account". isBoundUser is true only
        // when withdrawWhitelistStatus equals 1. A missing user leaves the value unchanged.
        UserEntityNew userEntity = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (userEntity != null) {
            viewModel.isBoundUser.set(userEntity.getWithdrawWhitelistStatus() == 1);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_address;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // With arguments present, mode defaults to "0" and isDefaultMode defaults to true. The
        // network from "bundle_type" is read only in mode "0"; otherwise lastAddress keeps its
        // value. Without arguments this block is skipped and the coin stays null.
        Bundle args = getArguments();
        if (args != null) {
            viewModel.mode = args.getString("bundle_first", "0");
            viewModel.isDefaultMode.set(args.getBoolean("bundle_method", true));
            AssetData.Coin selectedCoin = (AssetData.Coin) args.getSerializable("bundle_coin");
            if (viewModel.mode.equals("0")) {
                viewModel.lastAddress = args.getString("bundle_type", "");
            }
            viewModel.coin = selectedCoin;
            viewModel.coinLiveData.set(selectedCoin);
            viewModel.fetchConfigAndToggle(viewModel.lastAddress);
            updateCoinInfo();
        }
        // Runs after the argument fields are copied. setupNetworkTabs comes last because it reads
        // coin and isDefaultMode as set above.
        viewModel.init(requireContext(), getArguments());
        setupNetworkTabs();
    }

    @Override
    public void initViewObservable() {
        bindEditTextHelpers();

        // Fires on every change of tagRequired, but the dialog opens only when the new value is
        // true.
        viewModel.tagRequired.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.tagRequired.get()) {
                    AddressTagDialog dialog = new AddressTagDialog(getContext(), FTAutoTrack::trackViewOnClick);
                    dialog.show();
                }
            }
        });

        viewModel.showAddressTag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Both this flag and showAddressToggle lead to the same permission request. The
                // scanner itself is launched only from the cameraToggle callback.
                viewModel.requestCameraPermission(AddAddressFragment.this);
            }
        });

        viewModel.showAddressToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.requestCameraPermission(AddAddressFragment.this);
            }
        });

        viewModel.submitEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Every string is read at the moment of the change, and the name, address and memo
                // are trimmed, so those fields must be non-null. In Universal mode CURRENCY_MARK
                // is empty. WHITE_TYPE is "1" when tagExpanded is true and "0" otherwise.
                Bundle args = new Bundle();
                if (viewModel.isDefaultMode.get()) {
                    args.putString("CURRENCY_MARK", viewModel.coin.getCurrency_mark());
                } else {
                    args.putString("CURRENCY_MARK", "");
                }
                args.putString("ADDRESS_TYPE", viewModel.lastAddressInput.get());
                args.putString("NAME", viewModel.tagInput.get().trim());
                args.putString("ADDRESS", viewModel.addressInput.get().trim());
                args.putString("SITE_LABEL", viewModel.memoInput.get().trim());
                args.putString("TRANSFER_TYPE", viewModel.mode);
                args.putString("WHITE_TYPE", viewModel.tagExpanded.get() ? "1" : "0");
                args.putInt("bundle_type", 14);
                startActivity(VerificationActivity.class, args);
            }
        });

        viewModel.cameraToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the scanner with CaptureActivity as its screen. The result returns through
                // scanLauncher to onScanResult.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(CaptureActivity.class));
            }
        });

        viewModel.coinListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // With no coin the dialog opens with no preselected id. Otherwise it receives the
                // current currency_id. Both selection handlers behave the same way.
                if (viewModel.coin == null) {
                    SelectCoinDialog dialog = new SelectCoinDialog(requireContext(), AddAddressFragment.this, viewModel.coinList,
                            null, this::applyCoin);
                    dialog.show();
                } else {
                    SelectCoinDialog dialog = new SelectCoinDialog(requireContext(), AddAddressFragment.this, viewModel.coinList,
                            viewModel.coin.getCurrency_id(), this::applyCoinSelection);
                    dialog.show();
                }
            }

            // Clears lastAddress so the previous coin's network is not reused, then refreshes the
            // form for the new coin.
            private void applyCoin(AssetData.Coin selectedCoin) {
                viewModel.coin = selectedCoin;
                viewModel.lastAddress = "";
                updateCoinInfo();
            }

            private void applyCoinSelection(AssetData.Coin coin) {
                viewModel.coin = coin;
                viewModel.lastAddress = "";
                updateCoinInfo();
            }
        });

        viewModel.tagLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Re-applies the current coin's fields, which also clears the address, memo and
                // submit state.
                updateCoinInfo();
            }
        });

        viewModel.tagToggled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the network popup, which returns silently if coin or drawData is still
                // missing.
                showChainPopup();
            }
        });
    }
}

/*
 * Collects a coin, a network, an address, a name and a tag for an address entry. It either sends
 * these to a verification screen or, after a confirmation dialog, asks the view model to submit
 * them. initData always sets the address mode to "8" and takes the coin from the arguments;
 * without arguments it asks the view model to load the coin. The view model then signals UI
 * actions by changing observable flags, and the callbacks in initViewObservable handle them: the
 * permission request, the scanner, the coin and network dialogs, the verification jump and the
 * warning dialog. updateCoinInfo must follow each coin change, because it resets the entered
 * address and tag.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import app.databinding.BaseBinding;
import app.dialog2.ChooseNetworkDialog;
import app.dialog2.SelectCoinDialog;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.adapter.draw.ChooseNetworkAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;

import app.storage.SpUtils;
import cache.CacheManager;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.journeyapps.barcodescanner.ScanIntentResult;

public class AddUidFragment extends BaseFragment<BaseBinding, BindNewAddressViewModel> {

    /**
     * Recreated on every showNetworkChooser call from the current coin's address-type
     * configuration.
     */
    private ChooseNetworkAdapter chooseNetworkAdapter;
    // The first resume follows creation; only later ones refresh the user state.
    private boolean skipNextResume = true;

    private final ActivityResultLauncher<ScanOptions> scanLauncher;
    {
        scanLauncher = registerForActivityResult(new ScanContract(), result -> onScanResult(result));
    }

    /**
     * Null contents shows the scan-failure text in the tag error slot. Otherwise the text goes
     * into the address when isAddMode is true and into the tag when it is false, and the error is
     * hidden.
     */
    private void onScanResult(ScanIntentResult scanResult) {
        if (scanResult.getContents() == null) {
            viewModel.tagErrorVisible.set(true);
            viewModel.tagErrorText.set(LangManager.getString2(R.string.App_BindNewAddress_ScanFailToast));
        } else {
            if (viewModel.isAddMode) {
                viewModel.address.set(scanResult.getContents());
            } else {
                viewModel.tag.set(scanResult.getContents());
            }
            viewModel.tagErrorVisible.set(false);
        }
    }

    private void bindEditTextHelpers() {
        TextViewUtils.setUp(binding.addressEdit);
        TextViewUtils.setUp(binding.markEdit);
    }

    /**
     * Requires currentCoin to be set. The adapter is built from the coin's address-type list, and
     * the current addressType is passed to it as the selected network.
     */
    private void showNetworkChooser() {
        chooseNetworkAdapter = new ChooseNetworkAdapter(
                (ArrayList<AssetData.Coin.TypeBean>) viewModel.currentCoin.getAddress_type_conf());
        chooseNetworkAdapter.setSelectedNetwork(viewModel.addressType);

        ChooseNetworkDialog networkDialog = new ChooseNetworkDialog(
                requireContext(), this, chooseNetworkAdapter,
                new ChooseNetworkDialog.ChooseNetworkListener() {
                    @Override
                    public void onNetworkSelected(@NonNull AssetData.Coin.TypeBean typeBean) {
                        // Choosing a network whose is_enabled is not 1 only shows an attention
                        // message, so the previous addressType stays in place.
                        if (typeBean.getIs_enabled() != 1) {
                            DialogUtils.showMessageDialog(getContext(),
                                    LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                                    LangManager.getString2(R.string.App_0105_C2),
                                    LangManager.getString2(R.string.App_Common_Confirm));
                        } else {
                            // addressType is mirrored into tagRemark, which becomes the
                            // ADDRESS_TYPE extra, before the withdraw configuration for that
                            // network is loaded.
                            viewModel.addressType = typeBean.getAddress_type();
                            viewModel.tagRemark.set(viewModel.addressType);
                            viewModel.loadWithdrawConfig(viewModel.addressType);
                        }
                    }
                });
        networkDialog.show();
    }

    /**
     * No-op while currentCoin is null. tagEnabled becomes true only when if_tag equals 1.
     */
    void updateCoinInfo() {
        if (viewModel.currentCoin == null) return;
        viewModel.tagEnabled.set(viewModel.currentCoin.getIf_tag() == 1);
        // Only ETH and ETC set hasTag; any other coin clears it.
        if ("ETH".equals(viewModel.currentCoin.getCurrency_mark()) ||
                "ETC".equals(viewModel.currentCoin.getCurrency_mark())) {
            viewModel.hasTag.set(true);
        } else {
            viewModel.hasTag.set(false);
        }
        viewModel.coinMark.set(viewModel.currentCoin.getCurrency_mark());
        viewModel.isMultiAddress.set(viewModel.currentCoin.isMulti());
        // tagRemark is synced to addressType. The coin-change handlers clear addressType first, so
        // after a coin change the shown network is empty until a new one is chosen.
        viewModel.tagRemark.set(viewModel.addressType);
        viewModel.address.set("");
        viewModel.tag.set("");
        viewModel.canSubmit.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // The user is looked up by the account stored under "sp_account". isTwoFactorOn is true
        // only when withdrawWhitelistStatus equals 1. A missing user leaves the flag unchanged.
        UserEntityNew userEntity = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (userEntity != null) {
            viewModel.isTwoFactorOn.set(userEntity.getWithdrawWhitelistStatus() == 1);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_uid;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Set before the arguments are read. It is later sent as the TRANSFER_TYPE extra.
        viewModel.addressMode = "8";
        if (args != null) {
            // A coin passed in the arguments is applied at once. Otherwise loadCoin is called, and
            // the coinLoaded callback re-runs updateCoinInfo whenever that flag changes.
            AssetData.Coin selectedCoin = (AssetData.Coin) args.getSerializable("bundle_coin");
            if (viewModel.addressMode.equals("0")) {
                viewModel.addressType = args.getString("bundle_type", "");
            }
            viewModel.currentCoin = selectedCoin;
            updateCoinInfo();
        } else {
            viewModel.loadCoin();
        }
        // Receives the same arguments bundle, which may be null.
        viewModel.initWithArgs(requireContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        bindEditTextHelpers();

        viewModel.showAddFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Both this flag and showRemoveFlag lead to the same permission request. The
                // scanner is launched only from the cameraPermissionFlag callback.
                viewModel.requestCameraPermission(AddUidFragment.this);
            }
        });

        viewModel.showRemoveFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.requestCameraPermission(AddUidFragment.this);
            }
        });

        viewModel.addressToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Goes straight to verification with no confirmation. CURRENCY_MARK is always the
                // coin's mark, so currentCoin must be set. Name, address and tag are trimmed and
                // must be non-null. WHITE_TYPE is "1" when showTagHintFlag is true.
                Bundle args = new Bundle();
                args.putString("CURRENCY_MARK", viewModel.currentCoin.getCurrency_mark());
                args.putString("ADDRESS_TYPE", viewModel.tagRemark.get());
                args.putString("NAME", viewModel.addressName.get().trim());
                args.putString("ADDRESS", viewModel.address.get().trim());
                args.putString("SITE_LABEL", viewModel.tag.get().trim());
                args.putString("TRANSFER_TYPE", viewModel.addressMode);
                args.putString("WHITE_TYPE", viewModel.showTagHintFlag.get() ? "1" : "0");
                args.putInt("bundle_type", 14);
                startActivity(VerificationActivity.class, args);
            }
        });

        viewModel.tagToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Builds a two-part message, the warning and then the confirmation, separated by a
                // blank line. Both parts are formatted with the current tagName.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

                SpannableString warningText = new SpannableString(
                        LangManager.getFormattedString(R.string.App_BindNewAddressWithTag_TagWarning,
                                viewModel.tagName.get()));
                // The whole warning is colored with the theme's text_orange attribute.
                warningText.setSpan(new ForegroundColorSpan(
                                ThemeUtils.getAttrColor(getContext(), R.attr.text_orange)),
                        0, warningText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                float sizeMultiplier = 0.8f;
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(sizeMultiplier);
                // The true argument makes 14 a size in density-independent pixels, so the warning
                // stays smaller than the 16 dp confirmation text.
                warningText.setSpan(new AbsoluteSizeSpan(14, true),
                        0, warningText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString confirmText = new SpannableString(
                        LangManager.getFormattedString(R.string.App_BindNewAddress_NoTagConfirmation,
                                viewModel.tagName.get()));
                confirmText.setSpan(new AbsoluteSizeSpan(16, true),
                        0, confirmText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                stringBuilder.append(warningText).append("\n\n").append(confirmText);

                CustomerDialog confirmDialog = DialogUtils.showSpannedDialog(
                        getContext(),
                        stringBuilder,
                        LangManager.getString2(R.string.App_Common_Cancel),
                        LangManager.getString2(R.string.App_Common_Confirm));
                // The first listener only dismisses the dialog. The second dismisses it and then
                // calls submitBinding, so submission happens only through that path.
                confirmDialog.setClickListeners(
                        () -> CommUtils.dismissSafely(confirmDialog),
                        () -> {
                            CommUtils.dismissSafely(confirmDialog);
                            viewModel.submitBinding();
                        });
            }
        });

        viewModel.cameraPermissionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the scanner with CaptureActivity as its screen. The result returns through
                // scanLauncher to onScanResult.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(CaptureActivity.class));
            }
        });

        viewModel.showCoinList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // With no coin the dialog opens with no preselected id. Otherwise it receives the
                // current currency_id. In both branches a pick replaces the coin, clears
                // addressType and refreshes the form.
                if (viewModel.currentCoin == null) {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(),
                            AddUidFragment.this, viewModel.coinList,
                            null, new SelectCoinDialog.SelectCoinListener() {
                                @Override
                                public void onCoinSelected(@NonNull AssetData.Coin coin) {
                                    viewModel.currentCoin = coin;
                                    viewModel.addressType = "";
                                    updateCoinInfo();
                                }
                            });
                    selectCoinDialog.show();
                } else {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(),
                            AddUidFragment.this, viewModel.coinList,
                            viewModel.currentCoin.getCurrency_id(), new SelectCoinDialog.SelectCoinListener() {
                                @Override
                                public void onCoinSelected(@NonNull AssetData.Coin coin) {
                                    viewModel.currentCoin = coin;
                                    viewModel.addressType = "";
                                    updateCoinInfo();
                                }
                            });
                    selectCoinDialog.show();
                }
            }
        });

        viewModel.coinLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Re-applies the current coin, which also empties the address and tag fields.
                updateCoinInfo();
            }
        });

        viewModel.showScanFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the network chooser, which needs currentCoin to be set.
                showNetworkChooser();
            }
        });

        // The address field gets CommUtils' no-space handling. The mark field gets the same
        // handling plus a length limit of 15.
        CommUtils.disableSpaces(binding.addressEdit);
        CommUtils.setNoSpaceAndMaxLength(binding.markEdit, 15);
    }
}

/*
 * Screen for entering a new address for a coin, driven by a BindNewAddressViewModel that holds all
 * shared state. initData takes the coin, mode and address type from the arguments, or asks the
 * view model to load a coin. initViewObservable then registers callbacks on the view model's
 * observable flags. Changes to those flags open the scanner, the coin and chain pickers, a
 * confirmation dialog for a missing tag, or VerificationActivity. refreshCoinInfo copies the
 * current coin into observable fields and clears the entered address and tag; it runs after
 * argument parsing and whenever coinLoaded changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;
import com.callalio.app.ui.widget.customer.ChainAddPopup;
import com.lxj.xpopup.XPopup;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import app.dialog2.SelectCoinDialog;

import app.databinding.CoinSearchBinding4;

import listener.DialogClickListener;

public class AddFragment extends BaseFragment<CoinSearchBinding4, BindNewAddressViewModel> {

    /**
     * Activity-result launchers must be registered before the fragment is started; a field
     * initializer meets that. Each scan result is handed to onScanResult.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                onScanResult(result);
            });

    /**
     * Null contents means the scan was cancelled or read nothing, which shows the error text. A
     * successful read fills address in add mode and tag otherwise, then hides the error.
     */
    private void onScanResult(ScanIntentResult result) {
        if (result.getContents() == null) {
            viewModel.tagErrorVisible.set(true);
            viewModel.tagErrorText.set(LangManager.getString2(R.string.App_BindNewAddress_ScanFailToast));
        }
        else {
            if (viewModel.isAddMode) {
                viewModel.address.set(result.getContents());
            }
            else {
                viewModel.tag.set(result.getContents());
            }
            viewModel.tagErrorVisible.set(false);
        }
    }

    /**
     * Reused by showChainSelector: cleared and refilled each time, and indexed by the position the
     * popup reports, so its order must match what the popup showed.
     */
    List<String> chainNames = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add;
    }

    @Override
    public void initData() {
        // 从参数中获取data和type
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing mode defaults to "0". The address type is read from the arguments only in
            // mode "0"; otherwise the view model keeps its current value.
            viewModel.addressMode = bundle.getString("bundle_first", "0");

            Object coinParam =  bundle.getSerializable("bundle_coin");
            // Null when the key is absent; refreshCoinInfo then returns without touching the
            // fields.
            AssetData.Coin coin = (AssetData.Coin) coinParam;

            if (viewModel.addressMode.equals("0")) {
                viewModel.addressType = bundle.getString("bundle_type", "");
            }

            viewModel.currentCoin = coin;
            refreshCoinInfo();
        }
        else {
            // With no arguments, the coin fields are filled later by the coinLoaded callback
            // below, which calls refreshCoinInfo.
            viewModel.loadCoin();
        }
        // Runs in both branches, so initWithArgs can receive null arguments.
        viewModel.initWithArgs(requireContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // With a tag, the warning takes the first line and the two numbered notes move down one
        // view. Without a tag, the notes start at textView6 and textView8 is hidden.
        Runnable applyTagLayout = () -> {
        if(viewModel.tagEnabled.get()) {
            binding.textView15.setVisibility(View.VISIBLE);
            binding.textView8.setVisibility(View.VISIBLE);
            binding.textView15.setText(getString(R.string.attention) + ":");
            CommUtils.setIndentedText("" + LangManager.getFormattedString(R.string.add_addres_tagWarning,
                    viewModel.tagName.get()), binding.textView6, 10);
            CommUtils.setIndentedText("1." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info1), binding.textView7,10);
            CommUtils.setIndentedText("2." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info2), binding.textView8,10);
        }
        else {
            binding.textView15.setVisibility(View.GONE);
            binding.textView8.setVisibility(View.GONE);
            CommUtils.setIndentedText("1." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info1), binding.textView6,10);
            CommUtils.setIndentedText("2." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info2), binding.textView7,10);
        }
        };
        // Applies the layout once for the current value, then again on every tagEnabled change,
        // which refreshCoinInfo triggers for each new coin.
        applyTagLayout.run();

        viewModel.tagEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                applyTagLayout.run();
            }
        });

        // Both the add and the remove flag lead only to a camera permission request; the scanner
        // itself starts only from the cameraPermissionFlag callback.
        viewModel.showAddFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.requestCameraPermission(AddFragment.this);
            }
        });

        viewModel.showRemoveFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.requestCameraPermission(AddFragment.this);
            }
        });

        viewModel.addressToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Requires currentCoin and the addressName, address and tag values to be non-null,
                // since their getters are called and trimmed here. Surrounding spaces are trimmed
                // before the values are passed on. WHITE_TYPE is "1" when showTagHintFlag is set
                // and "0" otherwise.
                Bundle bundle_serializable = new Bundle();
                bundle_serializable.putString("CURRENCY_MARK", viewModel.currentCoin.getCurrency_mark());
                bundle_serializable.putString("ADDRESS_TYPE", viewModel.tagRemark.get());
                bundle_serializable.putString("NAME", viewModel.addressName.get().trim());
                bundle_serializable.putString("ADDRESS", viewModel.address.get().trim());
                bundle_serializable.putString("SITE_LABEL", viewModel.tag.get().trim());
                bundle_serializable.putString("TRANSFER_TYPE", viewModel.addressMode);
                bundle_serializable.putString("WHITE_TYPE", viewModel.showTagHintFlag.get() ? "1" : "0");
                bundle_serializable.putInt("bundle_type", 14);
                startActivity(VerificationActivity.class, bundle_serializable);
            }
        });

        viewModel.tagToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // 创建 SpannableStringBuilder
            SpannableStringBuilder message = new SpannableStringBuilder();

            // 第一部分：橙色的 Tag 警告
            SpannableString tagWarning = new SpannableString(
                    LangManager.getFormattedString(R.string.App_BindNewAddressWithTag_TagWarning, viewModel.tagName.get())
            );
            // The orange color spans the whole warning string, from index 0 to its length.
            tagWarning.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.attr.text_orange)), 0, tagWarning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置字体大小为 14dp
            new RelativeSizeSpan(0.8f);
            tagWarning.setSpan(new AbsoluteSizeSpan(14, true), 0, tagWarning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 第二部分：无 Tag 确认
            SpannableString noTagConfirm = new SpannableString(
                    LangManager.getFormattedString(R.string.App_BindNewAddress_NoTagConfirmation, viewModel.tagName.get())
            );
            // The confirmation part gets no color span; only its size differs from the warning, 16
            // dp against 14 dp.
            noTagConfirm.setSpan(new AbsoluteSizeSpan(16, true), 0, noTagConfirm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 拼接两部分
            message.append(tagWarning);
            // Separates the warning and the confirmation with one blank line.
            message.append("\n\n");
            message.append(noTagConfirm);

            // 显示对话框
            CustomerDialog dialog = DialogUtils.showSpannedDialog(getContext(), message,
                    LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
            // The first listener only dismisses the dialog. The second dismisses it and then calls
            // submitBinding, so binding is submitted only from that listener.
            dialog.setClickListeners(
                            new DialogClickListener() {
                                @Override
                                public void onClick() {
                                    CommUtils.dismissSafely(dialog);
                                }
                            }, new DialogClickListener() {
                                @Override
                                public void onClick() {
                                    CommUtils.dismissSafely(dialog);
                                    viewModel.submitBinding();
                                }
                            });
            }
        });

        viewModel.cameraPermissionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the scanner with CaptureActivity as its screen; the result returns through
                // scanLauncher to onScanResult.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(CaptureActivity.class));
            }
        });

        viewModel.showCoinList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The two branches differ only in the preselected id: null when no coin is chosen
                // yet, otherwise the current coin's currency id. A pick replaces the coin, clears
                // the address type and reloads the withdraw config with an empty type.
                if (viewModel.currentCoin == null) {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(), AddFragment.this, viewModel.coinList, null, new SelectCoinDialog.SelectCoinListener() {
                        @Override
                        public void onCoinSelected(@NonNull AssetData.Coin coin) {
                            viewModel.currentCoin = coin;
                            viewModel.addressType = "";
                            viewModel.loadWithdrawConfig( "");
                        }
                    });
                    selectCoinDialog.show();
                }
                else {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(), AddFragment.this, viewModel.coinList, viewModel.currentCoin.getCurrency_id(), new SelectCoinDialog.SelectCoinListener() {
                        @Override
                        public void onCoinSelected(@NonNull AssetData.Coin coin) {
                            viewModel.currentCoin = coin;
                            viewModel.addressType = "";
                            viewModel.loadWithdrawConfig( "");
                        }
                    });
                    selectCoinDialog.show();

                }
            }
        });

        viewModel.coinLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                refreshCoinInfo();
            }
        });

        // This flag opens the chain selector, not the scanner.
        viewModel.showScanFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                showChainSelector();
            }
        });


        CommUtils.disableSpaces(binding.editTextA);
        CommUtils.disableSpaces(binding.editTextC);
        // editTextB also gets a length cap of 15.
        CommUtils.setNoSpaceAndMaxLength(binding.editTextB, 15);
    }

    void refreshCoinInfo() {
        if (viewModel.currentCoin == null) {
            return;
        }

        // Only an if_tag value of 1 enables the tag; any other value disables it.
        viewModel.tagEnabled.set(viewModel.currentCoin.getIf_tag() == 1);

        // hasTag is set for ETH and ETC; any other coin clears it.
        viewModel.hasTag.set("ETH".equals(viewModel.currentCoin.getCurrency_mark()) || "ETC".equals(viewModel.currentCoin.getCurrency_mark()));
        ImageUtils.loadCircleImage(ImageUtils.resolveUrl(viewModel.currentCoin.getCurrency_logo()), binding.clearIcon);
        viewModel.coinMark.set(viewModel.currentCoin.getCurrency_mark());
        viewModel.isMultiAddress.set(viewModel.currentCoin.isMulti());
        // Mirrors addressType, which is "" after a coin is picked in the dialog and otherwise
        // holds what the arguments or the chain selector set.
        viewModel.tagRemark.set(viewModel.addressType);

        // Clearing these means an address or tag typed for the previous coin never carries over to
        // a new one.
        viewModel.address.set("");
        viewModel.tag.set("");
        viewModel.addressInvalid.set(false);
    }


    /**
     * Returns silently while either the coin or drawData is missing.
     */
    private void showChainSelector() {
        if (viewModel.currentCoin == null) {
            return;
        }

        if (viewModel.drawData == null) {
            return;
        }
        chainNames.clear();
        // A single-chain coin offers just its chainName. A multi coin offers only address types
        // whose is_enabled is 1, in config order. For example, types A(1), B(0), C(1) give the
        // list [A, C]; position 1 then selects C. The list is empty when no type is enabled.
        if(!viewModel.currentCoin.isMulti()) {
            chainNames.add(viewModel.drawData.getChainName());
        }
        else {
            for (int i = 0; i < viewModel.drawData.getAddress_type_conf().size(); i++) {
                if (viewModel.drawData.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    chainNames.add(viewModel.drawData.getAddress_type_conf().get(i).getAddress_type());
                }
            }
        }


        new XPopup.Builder(getContext())
                .asCustom(new ChainAddPopup(getContext(), chainNames, viewModel.addressType, false, new ChainAddPopup.OnChainSelectListener() {
                    @Override
                    public void onChainSelected(int position) {
                        // Stores the chosen type, shows it through tagRemark, and reloads the
                        // withdraw config for that type.
                        viewModel.addressType = chainNames.get(position);
                        viewModel.tagRemark.set(viewModel.addressType);
                        viewModel.loadWithdrawConfig(viewModel.addressType);
                    }
                }))
                .show();
    }

}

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

import scan.ScanContract;
import scan.ScanResult;
import scan.ScanOptions;

import app.dialog2.SelectCoinDialog;

import app.databinding.CoinSearchBinding4;

import listener.DialogClickListener;

public class AddFragment extends BaseFragment<CoinSearchBinding4, BindNewAddressViewModel> {

    /**
     * The scan launcher is registered as a field initializer because activity-result registration
     * has to happen before the fragment is started.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                onScanResult(result);
            });

    private void onScanResult(ScanResult result) {
        // A null result means the scan returned no text. The error message is shown under the tag
        // field in either mode.
        if (result.getContents() == null) {
            f0.tagErrorVisible.set(true);
            f0.tagErrorText.set(LangManager.getString2(R.string.App_BindNewAddress_ScanFailToast));
        }
        else {
            // In add mode the scanned text goes into the address field. Otherwise it goes into the
            // tag field.
            if (f0.isAddMode) {
                f0.address.set(result.getContents());
            }
            else {
                f0.tag.set(result.getContents());
            }
            f0.tagErrorVisible.set(false);
        }
    }

    /**
     * This list is reused by each chain selector. It is cleared and rebuilt every time, and
     * chainNames.get(position) in the selector callback relies on its order.
     */
    List<String> chainNames = new ArrayList<>();

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add;
    }

    @Override
    public void q0() {
        // 从参数中获取data和type
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The mode defaults to "0" when it is absent. Only mode "0" reads the address type
            // from the arguments.
            f0.addressMode = bundle.getString("bundle_first", "0");

            Object coinParam =  bundle.getSerializable("bundle_coin");
            // The cast to a coin is unchecked, and the coin may be null. refreshCoinInfo returns
            // early in that case.
            AssetData.Coin coin = (AssetData.Coin) coinParam;

            if (f0.addressMode.equals("0")) {
                f0.addressType = bundle.getString("bundle_type", "");
            }

            f0.currentCoin = coin;
            refreshCoinInfo();
        }
        else {
            // Without arguments the coin is loaded asynchronously. refreshCoinInfo runs later
            // through the coinLoaded callback.
            f0.loadCoin();
        }
        // This always runs, even when getArguments() returned null.
        f0.initWithArgs(requireContext(), getArguments());
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        // With a tag, the warning takes the first line and the two numbered notes move down one
        // view. Without a tag, the notes start at textView6 and tvTip3 is hidden.
        if(f0.tagEnabled.get()) {
            e0.textView15.setVisibility(View.VISIBLE);
            e0.textView15.setText(getString(R.string.attention) + ":");
            CommUtils.setIndentedText("" + LangManager.getFormattedString(R.string.add_addres_tagWarning,
                    f0.tagName.get()), e0.textView6, 10);
            CommUtils.setIndentedText("1." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info1), e0.textView7,10);
            CommUtils.setIndentedText("2." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info2), e0.tvTip3,10);
        }
        else {
            e0.textView15.setVisibility(View.GONE);
            e0.tvTip3.setVisibility(View.GONE);
            CommUtils.setIndentedText("1." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info1), e0.textView6,10);
            CommUtils.setIndentedText("2." + LangManager.getString2(R.string.App_BindNewAddressEthEtc_Info2), e0.textView7,10);
        }

        f0.showAddFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Both the add and remove flags lead to the same camera permission request. The
                // scan itself is launched from cameraPermissionFlag.
                f0.requestCameraPermission(AddFragment.this);
            }
        });

        f0.showRemoveFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                f0.requestCameraPermission(AddFragment.this);
            }
        });

        f0.addressToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Bundle bundle_serializable = new Bundle();
                // currentCoin, addressName, address and tag are dereferenced without a null check,
                // so each must be set before this toggle fires.
                bundle_serializable.putString("CURRENCY_MARK", f0.currentCoin.getCurrency_mark());
                bundle_serializable.putString("ADDRESS_TYPE", f0.tagRemark.get());
                bundle_serializable.putString("NAME", f0.addressName.get().trim());
                bundle_serializable.putString("ADDRESS", f0.address.get().trim());
                bundle_serializable.putString("SITE_LABEL", f0.tag.get().trim());
                bundle_serializable.putString("TRANSFER_TYPE", f0.addressMode);
                bundle_serializable.putString("WHITE_TYPE", f0.showTagHintFlag.get() ? "1" : "0");
                // Value 14 tells VerificationActivity which flow the bundle belongs to.
                bundle_serializable.putInt("bundle_type", 14);
                y0(VerificationActivity.class, bundle_serializable);
            }
        });

        f0.tagToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // 创建 SpannableStringBuilder
            SpannableStringBuilder message = new SpannableStringBuilder();

            // 第一部分：橙色的 Tag 警告
            SpannableString tagWarning = new SpannableString(
                    LangManager.getFormattedString(R.string.App_BindNewAddressWithTag_TagWarning, f0.tagName.get())
            );
            tagWarning.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.attr.text_orange)), 0, tagWarning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置字体大小为 14dp
            new RelativeSizeSpan(0.8f);
            tagWarning.setSpan(new AbsoluteSizeSpan(14, true), 0, tagWarning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 第二部分：无 Tag 确认
            SpannableString noTagConfirm = new SpannableString(
                    LangManager.getFormattedString(R.string.App_BindNewAddress_NoTagConfirmation, f0.tagName.get())
            );
            noTagConfirm.setSpan(new AbsoluteSizeSpan(16, true), 0, noTagConfirm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 拼接两部分
            message.append(tagWarning);
            // The blank line separates the orange warning from the confirmation text.
            message.append("\n\n");
            message.append(noTagConfirm);

            // 显示对话框
            CustomerDialog dialog = DialogUtils.showSpannedDialog(getContext(), message,
                    LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
            dialog.setOnButtonClickListeners(
                            new DialogClickListener() {
                                @Override
                                public void onClick() {
                                    CommUtils.dismissSafely(dialog);
                                }
                            }, new DialogClickListener() {
                                @Override
                                public void onClick() {
                                    // The binding is submitted only after Confirm is pressed.
                                    // Cancel just closes the dialog.
                                    CommUtils.dismissSafely(dialog);
                                    f0.submitBinding();
                                }
                            });
            }
        });

        f0.cameraPermissionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // CaptureActivity is used as the scanner screen, and the result returns to
                // onScanResult.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(CaptureActivity.class));
            }
        });

        f0.showCoinList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Without a current coin, no selection is preselected. Otherwise the current
                // coin's id is passed for preselection.
                if (f0.currentCoin == null) {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(), AddFragment.this, f0.coinList, null, new SelectCoinDialog.SelectCoinListener() {
                        @Override
                        public void onCoinSelected(@NonNull AssetData.Coin coin) {
                            f0.currentCoin = coin;
                            // Changing the coin resets the chain type, and the withdraw config is
                            // reloaded with an empty type.
                            f0.addressType = "";
                            f0.loadWithdrawConfig( "");
                        }
                    });
                    selectCoinDialog.show();
                }
                else {
                    SelectCoinDialog selectCoinDialog = new SelectCoinDialog(requireContext(), AddFragment.this, f0.coinList, f0.currentCoin.getCurrency_id(), new SelectCoinDialog.SelectCoinListener() {
                        @Override
                        public void onCoinSelected(@NonNull AssetData.Coin coin) {
                            f0.currentCoin = coin;
                            f0.addressType = "";
                            f0.loadWithdrawConfig( "");
                        }
                    });
                    selectCoinDialog.show();

                }
            }
        });

        f0.coinLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                refreshCoinInfo();
            }
        });

        f0.showScanFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                showChainSelector();
            }
        });


        CommUtils.disableSpaces(e0.etAddress);
        CommUtils.disableSpaces(e0.etTag);
        CommUtils.setNoSpaceAndMaxLength(e0.etName, 15);
    }

    void refreshCoinInfo() {
        if (f0.currentCoin == null) {
            return;
        }

        // Tag support comes only from if_tag equal to 1.
        f0.tagEnabled.set(f0.currentCoin.getIf_tag() == 1);

        // hasTag is set for ETH and ETC but never cleared here. It stays true if the coin later
        // changes to another one.
        if ("ETH".equals(f0.currentCoin.getCurrency_mark()) || "ETC".equals(f0.currentCoin.getCurrency_mark())) {
            f0.hasTag.set(true);
        }
        ImageUtils.loadCircleImage(ImageUtils.resolveUrl(f0.currentCoin.getCurrency_logo()), e0.clearIcon);
        f0.coinMark.set(f0.currentCoin.getCurrency_mark());
        f0.isMultiAddress.set(f0.currentCoin.isMulti());
        // The stored address type is shown as the tag remark label.
        f0.tagRemark.set(f0.addressType);

        // Address and tag input are cleared whenever the coin info refreshes, so text typed for
        // one coin does not carry over to another.
        f0.address.set("");
        f0.tag.set("");
        f0.addressFlag.set(false);
    }


    private void showChainSelector() {
        if (f0.currentCoin == null) {
            return;
        }

        if (f0.drawData == null) {
            return;
        }
        chainNames.clear();
        // A single-chain coin offers just its own chain name. Multi-chain coins list only the
        // enabled address types, in their config order.
        if(!f0.currentCoin.isMulti()) {
            chainNames.add(f0.drawData.getChainName());
        }
        else {
            for (int i = 0; i < f0.drawData.getAddress_type_conf().size(); i++) {
                if (f0.drawData.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    chainNames.add(f0.drawData.getAddress_type_conf().get(i).getAddress_type());
                }
            }
        }


        new XPopup.Builder(getContext())
                .a(new ChainAddPopup(getContext(), chainNames, f0.addressType, false, new ChainAddPopup.OnChainSelectListener() {
                    @Override
                    public void onChainSelected(int position) {
                        // The position indexes chainNames as it was built above. The choice is
                        // stored, shown, and used to reload the withdraw config.
                        f0.addressType = chainNames.get(position);
                        f0.tagRemark.set(f0.addressType);
                        f0.loadWithdrawConfig(f0.addressType);
                    }
                }))
                .z();
    }

}

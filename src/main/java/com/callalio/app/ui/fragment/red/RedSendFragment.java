package com.callalio.app.ui.fragment.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.widget.customer.RedSharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.databinding.InputFormBinding;

import app.dialog2.SelectCoinDialog;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.redpacket.RedPacketViewModel;

import theme.ThemeUtils;

/**
 * Form for sending a red packet; the view model (f0) owns all field state and this fragment only
 * wires observers and dialogs to it.
 */
public class RedSendFragment extends BaseFragment<InputFormBinding, RedPacketViewModel> {

    private BasePopupView popupView;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_send;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1009 that carries data is handled; a cancelled or
        // empty result leaves the view model untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // The serialized response is read under the key "bundle_value"; the sender of result
            // 1009 must use the same key.
            BaseResponse httpResponse = (BaseResponse) extras.getSerializable("bundle_value");
            f0.onRedPacketCreated(getContext(),httpResponse);

        }
    }

    @Override
    public void q0() {
        // Settings are loaded first so showSpannedAmounts can read the switch and suffix texts
        // they fill in.
        f0.loadSettings(getContext());
        showSpannedAmounts();
        // Builds the share popup up front; the isShareReady, imageReady and dismissRequested
        // callbacks reach popupView and expect it to be set.
        showSharePopup();
    }

    @Override
    public void u0() {
        // When the amount changes, update the converted value
        f0.amountField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (TextUtils.isEmpty(f0.amountField.get())) {
                    f0.countField.set("");
                } else {
                    // The converted value is computed from the currently selected currency and the
                    // typed amount; an empty amount clears it instead of converting.
                    String usdtAmount = NumberUtils.convertToUsdt(f0.currencyText.get(), f0.amountField.get());
                    f0.countField.set(CurrencyFormatter.formatAmount(usdtAmount));
                }
                updateSubmitState();
            }
        });
        // When quantity changes
        f0.quantityField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateSubmitState();
            }
        });
        f0.codeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateSubmitState();
            }
        });
        // submit the form
        f0.isSwitchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                f0.submit(RedSendFragment.this);
            }
        });
        // show coin selector
        f0.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                showCoinPicker();
            }
        });
        // when view model says i am ready to share
        f0.isShareReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                popupView.z();
            }
        });
        // when the image has finished rendering and is ready for use
        f0.shareData.imageReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ((RedSharePopup) popupView).shareImage(RedSendFragment.this);
            }
        });
        // when helper asks to dismiss popup view
        f0.shareData.dismissRequested.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                popupView.m();
            }
        });
    }

    private void showSharePopup() {
        popupView = new XPopup.Builder(getContext())
                .asCustom(new RedSharePopup(getContext(),f0.shareData));
    }

    private void showSpannedAmounts() {
        SpannableString label1 = new SpannableString(f0.randomSwitchText);
        // color last part
        label1.setSpan(
                new ForegroundColorSpan(ThemeUtils.resolveColor(getContext(), R.attr.color_primary_active)),
                label1.length() - f0.fixedSuffixText.length(),
                label1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        e0.tvLabel1.setText(label1);

        // amount2
        SpannableString label2 = new SpannableString(f0.fixedSwitchText);
        // color last part
        label2.setSpan(
                new ForegroundColorSpan(ThemeUtils.resolveColor(getContext(), R.attr.color_primary_active)),
                label2.length() - f0.randomSuffixText.length(),
                label2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        e0.tvLabel2.setText(label2);
        CommUtils.disableSpaces(e0.etThird);
    }

    /**
     * isLoading is set true only when the amount, quantity and code are all filled and the amount
     * does not exceed the selected balance; it is reset to false first so every early return
     * leaves it false.
     */
    private void updateSubmitState() {
        f0.isLoading.set(false);
        try {
            // Amount is required
            if (TextUtils.isEmpty(f0.amountField.get())) {
                return;
            }
            // amount must not exceed balance
            if (NumberUtils.parseDecimal(f0.amountField.get()) > NumberUtils.parseDecimal(f0.selectedCurrency.getNum())) {
                // An over-balance amount sets isAmountLocked and stops the remaining checks.
                f0.isAmountLocked.set(true);
                return;
            }
            f0.isAmountLocked.set(false);
            // Quantity is required
            if (TextUtils.isEmpty(f0.quantityField.get())) {
                return;
            }
            // code must be provided
            if (TextUtils.isEmpty(f0.codeField.get())) {
                return;
            }

        } catch (Exception ignored) {
            return;
        }
        // All checks passed
        f0.isLoading.set(true);
    }

    private void showCoinPicker() {
        // Create the dialog
        SelectCoinDialog dialog = new SelectCoinDialog(
                requireContext(),
                this,
                f0.coinList,
                f0.selectedCoinId,
                new SelectCoinDialog.SelectCoinListener() {
                    @Override
                    public void onCoinSelected(@NonNull AssetData.Coin selectedCoin) {
                        f0.selectCurrencyMark(selectedCoin.getCurrency_mark());
                        // The coin id is stored before the fields are cleared, so the amount
                        // callback that follows converts against the new coin.
                        f0.selectedCoinId = selectedCoin.getCurrency_id();
                        // Clearing the fields fires their callbacks, which rerun updateSubmitState
                        // and leave submit disabled.
                        f0.amountField.set("");
                        f0.quantityField.set("");
                        f0.codeField.set("");
                    }
                });

        // Show the dialog
        dialog.show();
    }

}

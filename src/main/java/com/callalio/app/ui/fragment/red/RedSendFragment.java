/*
 * Drives the red-packet send form by reacting to the view model's observable fields. An amount
 * change recomputes the converted count, and any amount, quantity or code change re-runs
 * updateSubmitState, which sets isLoading and isAmountLocked. Toggles of isSwitchOn and isExpanded
 * start a submit or open the coin picker. isShareReady and the share helper's two events show,
 * share from and dismiss one popup that initData builds, so those callbacks need initData to have
 * run first. A successful result for request code 1009 hands the returned response back to the
 * view model.
 */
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
import com.callalio.app.BR;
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
 * Form for sending a red packet; the view model owns all field state and this fragment only
 * wires observers and dialogs to it.
 */
public class RedSendFragment extends BaseFragment<InputFormBinding, RedPacketViewModel> {

    /**
     * Built once by showSharePopup and null until then; the share callbacks show it, dismiss it
     * and cast it to RedSharePopup.
     */
    private BasePopupView popupView;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_send;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled result, another request code or a null
        // intent is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // getSerializable yields null when the key is absent, so onRedPacketCreated can
            // receive a null response.
            BaseResponse httpResponse = (BaseResponse) extras.getSerializable("bundle_value");
            viewModel.onRedPacketCreated(getContext(),httpResponse);

        }
    }

    @Override
    public void initData() {
        // Settings load first, then the labels are styled, then the share popup is built without
        // being shown.
        viewModel.loadSettings(getContext());
        showSpannedAmounts();
        showSharePopup();
    }

    @Override
    public void initViewObservable() {
        // When the amount changes, update the converted value
        viewModel.amountField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // An empty amount clears the converted count instead of converting, so the count
                // never shows a value for a blank amount.
                if (TextUtils.isEmpty(viewModel.amountField.get())) {
                    viewModel.countField.set("");
                } else {
                    // The amount is converted using the current currency text, then formatted for
                    // display in countField.
                    String usdtAmount = NumberUtils.convertToUsdt(viewModel.currencyText.get(), viewModel.amountField.get());
                    viewModel.countField.set(CurrencyFormatter.formatAmount(usdtAmount));
                }
                // Runs after countField is updated, so submit state is checked on every amount
                // edit, including a cleared one.
                updateSubmitState();
            }
        });
        // When quantity changes
        viewModel.quantityField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateSubmitState();
            }
        });
        viewModel.codeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateSubmitState();
            }
        });
        // submit the form
        viewModel.isSwitchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The callback ignores the new value, so every change of isSwitchOn, true or
                // false, triggers a submit.
                viewModel.submit(RedSendFragment.this);
            }
        });
        // show coin selector
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Any change of isExpanded opens a new picker, whichever way the flag moved.
                showCoinPicker();
            }
        });
        // when view model says i am ready to share
        viewModel.isShareReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Shows the popup built in initData; it is not rebuilt here.
                popupView.show();
            }
        });
        // when the image has finished rendering and is ready for use
        viewModel.shareHelper.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // The cast holds because popupView is the RedSharePopup instance given to asCustom in
            // showSharePopup.
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ((RedSharePopup) popupView).share(RedSendFragment.this);
            }
        });
        // when helper asks to dismiss popup view
        viewModel.shareHelper.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                popupView.dismiss();
            }
        });
    }

    /**
     * Only builds the popup. The popup and the view model share the same shareHelper, so its
     * shareEvent and closeEvent act on this popup.
     */
    private void showSharePopup() {
        popupView = new XPopup.Builder(getContext())
                .asCustom(new RedSharePopup(getContext(),viewModel.shareHelper));
    }

    /**
     * Colours the last characters of each label, as many as its suffix text has. For example, a
     * 12-character label with a 4-character suffix is coloured from index 8 to 12. Only lengths
     * are compared, and a suffix longer than its label gives a negative start, which setSpan
     * rejects.
     */
    private void showSpannedAmounts() {
        SpannableString label1 = new SpannableString(viewModel.randomSwitchText);
        // color last part
        label1.setSpan(
                new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_active)),
                label1.length() - viewModel.randomSuffixText.length(),
                label1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.tvLabel1.setText(label1);

        // amount2
        SpannableString label2 = new SpannableString(viewModel.fixedSwitchText);
        // color last part
        label2.setSpan(
                new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_active)),
                label2.length() - viewModel.fixedSuffixText.length(),
                label2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.tvLabel2.setText(label2);
        // The third input is set up so it does not accept spaces.
        CommUtils.disableSpaces(binding.etThird);
    }

    /**
     * isLoading works as the submit-enabled flag: it is cleared first and set true only when every
     * check passes. For example, amount 5 against a balance of 3 sets isAmountLocked and leaves
     * isLoading false.
     */
    private void updateSubmitState() {
        viewModel.isLoading.set(false);
        try {
            // Amount is required
            if (TextUtils.isEmpty(viewModel.amountField.get())) {
                // An empty amount returns before the balance check, so isAmountLocked keeps
                // whatever value it had before.
                return;
            }
            // amount must not exceed balance
            if (NumberUtils.parseDecimal(viewModel.amountField.get()) > NumberUtils.parseDecimal(viewModel.selectedCurrency.getNum())) {
                viewModel.isAmountLocked.set(true);
                return;
            }
            viewModel.isAmountLocked.set(false);
            // Quantity is required
            if (TextUtils.isEmpty(viewModel.quantityField.get())) {
                return;
            }
            // code must be provided
            if (TextUtils.isEmpty(viewModel.codeField.get())) {
                return;
            }

        } catch (Exception ignored) {
            // Any exception, such as a parse failure or no selected currency, leaves isLoading
            // false.
            return;
        }
        // All checks passed
        viewModel.isLoading.set(true);
    }

    /**
     * The dialog gets the coin list and the current coin id. A pick updates the currency and coin
     * id and then clears the three inputs. Clearing them fires their callbacks above when their
     * values change, which recomputes the count and the submit state.
     */
    private void showCoinPicker() {
        // Create the dialog
        SelectCoinDialog dialog = new SelectCoinDialog(
                requireContext(),
                this,
                viewModel.coinList,
                viewModel.selectedCoinId,
                new SelectCoinDialog.SelectCoinListener() {
                    @Override
                    public void onCoinSelected(@NonNull AssetData.Coin selectedCoin) {
                        viewModel.selectCurrencyMark(selectedCoin.getCurrency_mark());
                        viewModel.selectedCoinId = selectedCoin.getCurrency_id();
                        viewModel.amountField.set("");
                        viewModel.quantityField.set("");
                        viewModel.codeField.set("");
                    }
                });

        // Show the dialog
        dialog.show();
    }

}

/*
 * Drives the red-packet grant screen. initData loads the settings. initViewObservable colours the
 * switch labels, caps and trims the amount while the user types, fills a currency wheel and wires
 * observable flags to submit, the result and confirm views, text sharing and screenshot saving. A
 * result returned with RESULT_OK and request code 1009 reaches onRedPacketCreated. Back presses
 * close the result view first and the confirm view second, and only after that fall to the base
 * handling.
 */
package com.callalio.app.ui.fragment.red;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.permissionx.guolindev.PermissionX;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.ui.widget.WheelView;

import app.redpacket.RedPacketViewModel;
import app.databinding.WheelPickerBinding2;
import app.resource.LangManager;

import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

public class GrantFragment extends BaseFragment<WheelPickerBinding2, RedPacketViewModel> {
    @SuppressLint("CheckResult")
    private void saveScreenshot() {
        // Asks for write-storage permission. If it is granted, rlWheel is drawn into the file at
        // viewModel.sharePath at quality 100 and shareRedPacket is called after the save call
        // returns; if it is refused, only a toast is shown.
        PermissionX.init(GrantFragment.this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            CommUtils.recycleBitmaps();
                            // The drawing cache is on only for this capture and is switched off
                            // again before sharing starts.
                            binding.rlWheel.setDrawingCacheEnabled(true);
                            binding.rlWheel.buildDrawingCache();
                            ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.sharePath), Bitmap.createBitmap(binding.rlWheel.getDrawingCache()), 100);
                            binding.rlWheel.setDrawingCacheEnabled(false);
                            viewModel.shareRedPacket(getContext());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1009 and non-null data goes on; missing extras end it
        // quietly.
        if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) return;
            // A missing bundle_value gives null, which is passed on as is.
            BaseResponse result = (BaseResponse) extras.getSerializable("bundle_value");
            viewModel.onRedPacketCreated(getContext(), result);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_grant;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.loadSettings(getContext());
    }

    @Override
    public void initViewObservable() {
        SpannableString randomText = new SpannableString(viewModel.randomSwitchText);
        // Colours only the tail of the text whose length equals the label's. For a 12-character
        // text and a 4-character label, characters 8 to 12 get the up_red colour. The label must
        // not be longer than the text, or the start goes negative.
        randomText.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.up_red)), randomText.length() - viewModel.randomSwitchLabel.length(), randomText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvCancel.setText(randomText);

        SpannableString fixedText = new SpannableString(viewModel.fixedSwitchText);
        // The same tail-colouring rule as above, applied to the fixed-mode switch text.
        fixedText.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.up_red)), fixedText.length() - viewModel.fixedSwitchLabel.length(), fixedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvConfirm.setText(fixedText);

        binding.etFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any exception from parsing or formatting is swallowed, and the field keeps what
                // was typed.
                try {
                    // Reads the bound amountField, not the editable. With minAmount 50, typing 60
                    // takes the first branch and the field resets to 50 formatted to accuracyNum
                    // digits. When minAmount is 0 there is no cap, and the text only goes through
                    // truncateDecimal with the cursor moved to its end.
                    double amount = DigitalAmountFormatter.parseDecimal(viewModel.amountField.get());
                    if (viewModel.minAmount != 0 && amount > viewModel.minAmount) {
                        viewModel.amountField.set(DigitalAmountFormatter.formatDownMaxDigits(viewModel.minAmount, viewModel.accuracyNum));
                    } else {
                        viewModel.amountField.set(CommUtils.truncateDecimal(viewModel.amountField.get(), viewModel.accuracyNum));
                        binding.etFirst.setSelection(viewModel.amountField.get().length());
                    }
                } catch (Exception e) {

                }
            }
        });
        binding.wheelView.setOffset(1);
        binding.wheelView.setItems(viewModel.currencyMarks);
        // selectedCurrencyMark changes only when the wheel reports a selection, so before any
        // scroll it keeps whatever value the view model gave it.
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.selectedCurrencyMark = item;
            }
        });
        viewModel.isCurrencyListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The wheel gets the new list, but selectedCurrencyMark is not reset here.
                binding.wheelView.setItems(viewModel.currencyMarks);
            }
        });
        viewModel.isSwitchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to isSwitchOn, whatever its value, calls submit; it passes the
                // fragment itself rather than a Context.
                viewModel.submit(GrantFragment.this);
            }
        });
        viewModel.isResultShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String inviteAward = viewModel.redData.getInvite_award();
                // The result view shows the invite award as plain text.
                binding.tvTitle.setText(inviteAward);
            }
        });
        viewModel.isConfirmOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String inviteAward = viewModel.redData.getInvite_award();
                // confirmLabel must contain the award, for example through %s. With "Get %s now"
                // and award "5" the text is "Get 5 now", index is 4, and the span colours "5 now".
                // If the award is absent, index is -1 and setSpan fails.
                String text = String.format(viewModel.confirmLabel, inviteAward);
                int index = text.indexOf(inviteAward);
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(R.color.r_text_5)), index, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvTitle.setText(spannable);
            }
        });
        viewModel.isAgreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shares whatever resultAmountText holds at the moment the flag changes.
                CommUtils.shareText(getContext(), viewModel.resultAmountText.get());
            }
        });
        viewModel.isRuleEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                saveScreenshot();
            }
        });
        // Set once at setup, so a later change to showName does not show here.
        String nameText = LangManager.getFormattedString(R.string.RedPacket_191015_A26, viewModel.showName);
        binding.tvOption3.setText(nameText);
    }

    @Override
    public boolean isBackPressed() {
        // When both views are open, the result view closes first; each close takes one press and
        // returns false, and only with neither shown does the base answer apply.
        if (viewModel.isResultShown.get()) {
            viewModel.isResultShown.set(false);
            return false;
        } else if (viewModel.isConfirmOpen.get()) {
            viewModel.isConfirmOpen.set(false);
            return false;
        }
        return super.isBackPressed();
    }
}

package com.callalio.app.ui.fragment.red;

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

import permission.PermissionRequester;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.ui.widget.WheelView;

import app.redpacket.RedPacketViewModel;
import app.databinding.WheelPickerBinding2;
import app.resource.LangManager;

import callback.PermissionCallback;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.a_2;

import theme.ThemeUtils;

public class GrantFragment extends BaseFragment<WheelPickerBinding2, RedPacketViewModel> {
    @SuppressLint("CheckResult")
    private void saveScreenshot() {
        PermissionRequester.init(GrantFragment.this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // Earlier bitmaps are freed first to lower memory use before a
                            // full-view bitmap is made.
                            CommUtils.recycleBitmaps();
                            e0.rlWheel.setDrawingCacheEnabled(true);
                            e0.rlWheel.buildDrawingCache();
                            // The drawing cache is turned on only for this capture and turned off
                            // right after, and quality 100 saves the full bitmap at the share path
                            // before sharing starts.
                            ImageUtils.saveBitmapToFileWithQuality(getContext(), new File(f0.sharePath), Bitmap.createBitmap(e0.rlWheel.getDrawingCache()), 100);
                            e0.rlWheel.setDrawingCacheEnabled(false);
                            f0.shareRedPacket(getContext());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 1009 with data is handled; an extras bundle that
        // is missing is ignored without error.
        if (resultCode == Activity.RESULT_OK && requestCode == 1009 && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) return;
            a_2 result = (a_2) extras.getSerializable("bundle_value");
            f0.onRedPacketCreated(getContext(), result);
        }
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_grant;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void q0() {
        f0.loadSettings(getContext());
    }

    @Override
    public void u0() {
        SpannableString randomText = new SpannableString(f0.randomSwitchText);
        // Colours only the trailing label; this assumes randomSwitchText ends with
        // randomSwitchLabel, otherwise the start index is wrong or negative.
        randomText.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.up_red)), randomText.length() - f0.randomSwitchLabel.length(), randomText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        e0.tvCancel.setText(randomText);

        SpannableString fixedText = new SpannableString(f0.fixedSwitchText);
        fixedText.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.up_red)), fixedText.length() - f0.fixedSwitchLabel.length(), fixedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        e0.tvConfirm.setText(fixedText);

        e0.etFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    double amount = DigitalAmountFormatter.parseDecimal(f0.amountField.get());
                    // A minAmount of zero means no cap; a larger entered amount is replaced by
                    // minAmount, rounded down to accuracyNum digits.
                    if (f0.minAmount != 0 && amount > f0.minAmount) {
                        f0.amountField.set(DigitalAmountFormatter.formatDownMaxDigits(f0.minAmount, f0.accuracyNum));
                    } else {
                        f0.amountField.set(CommUtils.truncateDecimal(f0.amountField.get(), f0.accuracyNum));
                        // The cursor moves to the end only in the truncation branch.
                        e0.etFirst.setSelection(f0.amountField.get().length());
                    }
                } catch (Exception e) {

                }
            }
        });
        // An offset of 1 shows one extra item above and below the selected one.
        e0.wheelView.setOffset(1);
        e0.wheelView.setItems(f0.currencyMarks);
        e0.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                f0.selectedCurrencyMark = item;
            }
        });
        f0.isCurrencyListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.wheelView.setItems(f0.currencyMarks);
            }
        });
        f0.isSwitchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                f0.submit(GrantFragment.this);
            }
        });
        f0.isResultShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String inviteAward = f0.inviteInfo.getInvite_award();
                e0.tvTitle.setText(inviteAward);
            }
        });
        f0.isConfirmOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String inviteAward = f0.inviteInfo.getInvite_award();
                String text = String.format(f0.confirmLabel, inviteAward);
                // The colour runs from the award's first appearance to the end of the text; if the
                // format string doesn't contain the award, indexOf gives -1 and setSpan throws.
                int index = text.indexOf(inviteAward);
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(R.color.r_text_5)), index, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                e0.tvTitle.setText(spannable);
            }
        });
        f0.isAgreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.shareText(getContext(), f0.resultAmountText.get());
            }
        });
        f0.isRuleEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                saveScreenshot();
            }
        });
        String nameText = LangManager.getFormattedString(R.string.RedPacket_191015_A26, f0.showName);
        e0.tvOption3.setText(nameText);
    }

    @Override
    public boolean v0() {
        // Back first closes an open result or confirm overlay, one per press, and only then passes
        // back to the default handling.
        if (f0.isResultShown.get()) {
            f0.isResultShown.set(false);
            return false;
        } else if (f0.isConfirmOpen.get()) {
            f0.isConfirmOpen.set(false);
            return false;
        }
        return super.v0();
    }
}

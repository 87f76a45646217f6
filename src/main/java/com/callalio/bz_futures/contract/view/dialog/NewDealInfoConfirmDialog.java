/*
 * A bottom-sheet order confirmation tied to DrvTransactionViewModel. It also holds an
 * auto-add-margin radio group whose choice is kept in the public field marginOption: 1, 2, 3, -1,
 * or 0 for none. setPosition maps a DrvPositionBean's add_margin_max onto a button and writes
 * isAutoAddMargin into viewModel.addMarginFlag. An observer on that flag reruns
 * refreshOptionSelection when the flag turns on, and sets isFokOrder to true when it turns off. A
 * second observer expands the content view to 10 lines while isGtcOrder is on, and collapses it to
 * 2 when it is off. Confirm first saves the "don't show again" choice, then calls the listener and
 * dismisses.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.ContractSettingsBinding2;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import app.storage.SpUtils;

public class NewDealInfoConfirmDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private CheckBox nextCheckBox;
    private TextView confirmView;
    private TextView contentView;
    private RadioButton firstOption, secondOption, thirdOption, fourOption;
    private RadioGroup optionGroup;
    private DrvTransactionViewModel viewModel;
    /**
     * Holds 1, 2 or 3 for the first three buttons, -1 for the fourth, and 0 when there is no
     * position or add_margin_max matches no button.
     */
    public int marginOption;
    /**
     * Stays null until setPosition is called. While it is null, refreshOptionSelection clears the
     * group.
     */
    private DrvPositionBean position;
    private TextView titleView;

    public NewDealInfoConfirmDialog(Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ContractSettingsBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_new_deal_info_confirm, null, true);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        // Outside touches do not close the sheet, so only close, cancel or confirm end it.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_title);
        nextCheckBox = (CheckBox) findViewById(R.id.cb_next);
        nextCheckBox.setText(LangManager.getString2(R.string.Web_0629_D2));
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        contentView = (TextView) findViewById(R.id.tv_content);
        firstOption = (RadioButton) findViewById(R.id.rb_first);
        secondOption = (RadioButton) findViewById(R.id.rb_second);
        thirdOption = (RadioButton) findViewById(R.id.rb_third);
        fourOption = (RadioButton) findViewById(R.id.rb_four);
        optionGroup = findViewById(R.id.radio_group);
        // Also fires for setChecked and clearCheck calls made in code. A cleared group reports
        // checkedId -1.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FTAutoTrack.trackRadioGroup(group, checkedId);
                // Radio changes update marginOption only when crossMarginMode is off and
                // addMarginFlag is on; otherwise the previous value is kept.
                if (!viewModel.isCrossMargin.get() && viewModel.addMarginFlag.get()) {
                    // A checkedId of -1 matches no case, so marginOption keeps its previous value.
                    switch (checkedId) {
                        case R.id.rb_first:
                            marginOption = 1;
                            break;
                        case R.id.rb_second:
                            marginOption = 2;
                            break;
                        case R.id.rb_third:
                            marginOption = 3;
                            break;
                        case R.id.rb_four:
                            marginOption = -1;
                            break;
                        default:
                    }
                    // Any checked button sets isFokOrder to true, and a cleared group sets it to
                    // false.
                    viewModel.isFokOrder.set(checkedId != -1);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // When no listener has been set, tapping confirm does nothing and the sheet stays
                // open.
                if (confirmListener != null) {
                    if (nextCheckBox.isChecked()) {
                        // Only a checked box writes false under "sp_second_notice" and submits
                        // settings. An unchecked box leaves the stored value unchanged.
                        SpUtils.getDefault().put("sp_second_notice", false);
                        CommUtils.submitNoticeSettings();
                    }
                    confirmListener.onClick(v);
                    dismiss();
                }
            }
        });
        viewModel.addMarginFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                KLog.d("test", "onPropertyChanged");
                // When the flag is on, the buttons are re-synced from the current position, or the
                // group is cleared if there is none.
                if (viewModel.addMarginFlag.get()) {
                    refreshOptionSelection();
                } else {
                    // Turning addMarginFlag off forces isFokOrder back to true.
                    viewModel.isFokOrder.set(true);
                }
            }
        });
        viewModel.isGtcOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A GTC order shows up to 10 lines of content, and any other order shows 2.
                if (viewModel.isGtcOrder.get()) {
                    KLog.d("test", contentView.getLineCount());
                    contentView.setMaxLines(10);
                } else {
                    contentView.setMaxLines(2);
                }
            }
        });
        // position is still null at this point, so the dialog starts with marginOption 0 and no
        // button checked.
        refreshOptionSelection();
    }

    /**
     * Parses add_margin_max through DigitalAmountFormatter.toIntOrZero and checks the matching
     * button. For example, "2" checks the second option, while "5" falls to the default branch and
     * clears the group. Each setChecked or clearCheck call here also runs the group's listener
     * above.
     */
    public void refreshOptionSelection() {
        if (position != null) {
            marginOption = DigitalAmountFormatter.toIntOrZero(position.getAdd_margin_max());
            switch (marginOption) {
                case 1:
                    firstOption.setChecked(true);
                    break;
                case 2:
                    secondOption.setChecked(true);
                    break;
                case 3:
                    thirdOption.setChecked(true);
                    break;
                case -1:
                    fourOption.setChecked(true);
                    break;
                default:
                    optionGroup.clearCheck();
            }
        } else {
            marginOption = 0;
            optionGroup.clearCheck();
        }
    }

    public void setPosition(DrvPositionBean position) {
        this.position = position;
        if (position != null) {
            // Uses the same mapping as refreshOptionSelection, applied to the new position before
            // the flag is updated.
            marginOption = DigitalAmountFormatter.toIntOrZero(position.getAdd_margin_max());
            switch (marginOption) {
                case 1:
                    firstOption.setChecked(true);
                    break;
                case 2:
                    secondOption.setChecked(true);
                    break;
                case 3:
                    thirdOption.setChecked(true);
                    break;
                case -1:
                    fourOption.setChecked(true);
                    break;
                default:
                    optionGroup.clearCheck();
            }
            // Setting addMarginFlag fires the callback above; when it is true that callback reruns
            // refreshOptionSelection.
            viewModel.addMarginFlag.set(position.isAutoAddMargin());

        } else {
            marginOption = 0;
            optionGroup.clearCheck();
            // With no position addMarginFlag is turned on, which reruns refreshOptionSelection and
            // clears the selection again.
            viewModel.addMarginFlag.set(true);
        }
    }

    /**
     * Without this listener, confirm is inert. The listener receives the confirm view.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}

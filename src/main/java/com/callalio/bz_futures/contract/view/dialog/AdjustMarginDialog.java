/*
 * A bottom sheet for changing position margin, in which a SeekBar with four section markers and an
 * amount field both work through DrvTransactionViewModel. User input flows one way: a touch or
 * drag calls updateProgressSections(true), which repaints the markers and sends the percent to
 * viewModel.updateAmountByPercent. View-model changes flow the other way: changes to
 * viewModel.marginPercent arrive through marginCallback, which sets the bar and repaints with
 * false, so nothing is sent back and the two sides do not loop. The callback is attached in
 * onStart and removed in onStop, so it follows the dialog's visibility. Confirm dismisses the
 * dialog and calls viewModel.changeUseMargin.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.LeverageFormBinding;

public class AdjustMarginDialog extends Dialog {
    private SeekBar progressBar;
    private EditText amountInput;
    private ImageView progressSection1;
    private ImageView progressSection2;
    private ImageView progressSection3;
    private ImageView progressSection4;
    private Vibrator vibrator;
    private DrvTransactionViewModel viewModel;
    /**
     * Kept in a field so that onStop removes the same callback instance that onStart added.
     */
    private Observable.OnPropertyChangedCallback marginCallback;

    public AdjustMarginDialog(Context context, DrvTransactionViewModel viewModel, int precision) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        LeverageFormBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_adjust_margin, null, true);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());
        this.viewModel = viewModel;

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The sheet spans the full screen width and sits at the bottom.
        lp.width = dm.widthPixels;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Replaces the earlier true, so a touch outside the sheet does not dismiss it.
        setCanceledOnTouchOutside(false);
        EditText editText = binding.inputEdit;
        // Digits after a '.' or ',' in the amount field are capped at the precision passed by the
        // caller.
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(precision)});
        progressSection1 = findViewById(R.id.iv_seekBarProgress1);
        progressSection2 = findViewById(R.id.iv_seekBarProgress2);
        progressSection3 = findViewById(R.id.iv_seekBarProgress3);
        progressSection4 = findViewById(R.id.iv_seekBarProgress4);
        progressBar = findViewById(R.id.progress);
        amountInput = findViewById(R.id.et_amount);
        progressBar.setOnTouchListener(new View.OnTouchListener() {

            private final int offsetSmall = -CommUtils.dpToPx(12);
            private final int offsetLarge = -CommUtils.dpToPx(34);

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(view, event);
                // Any touch on the bar first takes focus away from the amount field, so the bar
                // becomes the source of the amount.
                if (amountInput.hasFocus()) {
                    amountInput.clearFocus();
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The dialog's context must be an Activity, otherwise this cast throws on
                        // the first touch.
                        CommUtils.hideKeyboardFor((Activity)context);
                        progressBar.performClick();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Each move event repaints the markers, pushes the amount and triggers a
                        // 100 ms vibration, so a long drag vibrates repeatedly.
                        updateProgressSections(true);
                        if (vibrator != null) {
                            vibrator.vibrate(100); // 100毫秒的震动
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the SeekBar still moves its
                // thumb and reports progress changes.
                return false;
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度改变时的回调方法
                if (fromUser) {
                    // Only user changes push an amount. Calls to setProgress from marginCallback
                    // arrive with fromUser false and are ignored here, which prevents feedback
                    // into the view model.
                    updateProgressSections(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 按下Thumb时的回调方法
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FTAutoTrack.trackViewOnClick(seekBar);
                // 停止跟踪Thumb触摸时的回调方法
            }
        });
        TextView confirmTextView = findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
                viewModel.changeUseMargin();
            }
        });
        marginCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Copies marginPercent onto the bar and repaints with updateAmount false, so the
                // amount the view model already holds is left as it is.
                progressBar.setProgress(viewModel.marginPercent.get());
                updateProgressSections(false);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens on every start, and the direct call below then syncs the bar
        // immediately.
        viewModel.marginPercent.addOnPropertyChangedCallback(marginCallback);
        // Catches up with changes made while the dialog was hidden, such as the reset before show.
        marginCallback.onPropertyChanged(viewModel.marginPercent, 0);
    }

    @Override
    protected void onStop() {
        // The callback is detached before super.onStop, so marginPercent changes while the dialog
        // is hidden no longer touch its views.
        viewModel.marginPercent.removeOnPropertyChangedCallback(marginCallback);
        super.onStop();
    }

    /**
     * Resets all four markers to empty and then fills each one whose threshold is reached: 20, 40,
     * 60 and 80. For example, progress 55 fills markers 1 and 2, and progress 19 fills none. When
     * updateAmount is true, the bar's current progress is passed to the view model as a percent.
     */
    private void updateProgressSections(boolean updateAmount) {
        progressSection1.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        progressSection2.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        progressSection3.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        progressSection4.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        if (progressBar.getProgress() >= 20) {
            progressSection1.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);
        }
        if (progressBar.getProgress() >= 40) {
            progressSection2.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);
        }
        if (progressBar.getProgress() >= 60) {
            progressSection3.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);
        }
        if (progressBar.getProgress() >= 80) {
            progressSection4.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);
        }
        if (updateAmount)
            viewModel.updateAmountByPercent(progressBar.getProgress());
    }


    /**
     * Limits digits after the first '.' or ',' in the resulting text to maxDecimals; text without a
     * separator is never limited.
     */
    static class DecimalInputFilter implements InputFilter {
        private final int maxDecimals;

        public DecimalInputFilter(int maxDecimals) {
            this.maxDecimals = maxDecimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 查找目标文本中点或逗号的位置
            int commaPosition = -1;
            // Only the first separator found in the existing text counts, whether it is a dot or a
            // comma.
            for (int i = 0; i < dest.length(); i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    commaPosition = i;
                    break;
                }
            }

            if (commaPosition >= 0) {
                // 如果包含逗号或点
                if (source.equals(".") || source.equals(",")) {
                    // 避免输入多个点或逗号
                    return "";
                }

                // An edit that ends at or before the separator does not change the decimal part,
                // so it passes without a count.
                if (dend <= commaPosition) {
                    // 如果用户在点或逗号的前面输入，允许输入
                    return null;
                }

                // 允许输入的数字必须小于等于小数位数
                if (dest.length() - commaPosition - 1 - (dend - dstart) + (end - start) <= maxDecimals) {
                    // The decimal count after the edit is the digits currently after the
                    // separator, minus the replaced range, plus the inserted text. For example,
                    // with dest "1.23", maxDecimals 2 and "4" typed at the end, the count is
                    // 4-1-1-0+1 = 3, so the input is refused. Replacing the "3" with "4" gives 2,
                    // so that edit passes.
                    return null; // 不超过小数位数，允许输入
                }

                return ""; // 超过小数位数，不允许输入
            }

            // With no separator present, every input passes, including a first separator at any
            // position.
            return null; // 没有点或逗号，允许输入
        }
    }
}

/*
 * A centered dialog for entering a margin amount, with the layout bound to AdjustMarginViewModel.
 * Its amount field uses a separate DecimalInputFilter limited to eight decimals. Confirm dismisses
 * the dialog and then calls the listener given to setConfirmListener. That call has no null check,
 * so setConfirmListener must run before the user can press confirm.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.copy.viewmodel.AdjustMarginViewModel;
import com.ft.sdk.FTAutoTrack;

import org.jetbrains.annotations.NotNull;

import app.databinding.AdjustMarginBinding;
import listener.DialogClickListener;

public class AdjustMarginNewDialog extends Dialog {
    private AdjustMarginViewModel viewModel;
    private DialogClickListener confirmListener;
    private int precision = 4;

    public AdjustMarginNewDialog(Context context, AdjustMarginViewModel viewModel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        this.viewModel = viewModel;
        AdjustMarginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_adjust_margin_new, null, true);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus 30dp. For example, on a 1080px-wide screen at
        // density 3 this gives 1080 - 90 = 990px.
        lp.width = dm.widthPixels - CommUtils.dpToPx(30);
        setCanceledOnTouchOutside(false);
        EditText editText = binding.etAmount;
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(8)});
        TextView confirmTextView = findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
                // Runs after dismiss, so the listener sees the dialog already closing.
                confirmListener.onClick();
            }
        });
    }

    public void setConfirmListener(@NotNull DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    static class DecimalInputFilter implements InputFilter {
        private final int maxDecimals;

        public DecimalInputFilter(int maxDecimals) {
            this.maxDecimals = maxDecimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 查找目标文本中点或逗号的位置
            int commaPosition = -1;
            // Stops at the first '.' or ',' in the existing text.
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

                if (dend <= commaPosition) {
                    // 如果用户在点或逗号的前面输入，允许输入
                    return null;
                }

                // 允许输入的数字必须小于等于小数位数
                if (dest.length() - commaPosition <= maxDecimals) {
                    // The check counts the separator and the digits already after it, but not the
                    // incoming text. For "1.123" that is 5 - 1 = 4, and input is accepted while
                    // this value is at most maxDecimals.
                    return null; // 不超过小数位数，允许输入
                }

                return ""; // 超过小数位数，不允许输入
            }

            // With no separator yet, a new separator is refused when more than maxDecimals
            // characters would follow it. For "123456789", inserting at 0 leaves 9 characters
            // after it, which is more than 8 and refused. Inserting at 1 leaves 8, which passes.
            if ((source.equals(".") || source.equals(",")) && dest.length() - dend > maxDecimals) {
                return ""; // 插入点或逗号后小数位数超限，不允许输入
            }

            return null; // 没有点或逗号，允许输入
        }
    }
}

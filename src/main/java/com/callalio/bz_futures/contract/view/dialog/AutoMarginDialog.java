/*
 * Shows a centered dialog with four radio options for an automatic margin setting and keeps the
 * choice as an int in the public marginType field: 1, 2 or 3 for the first three options and -1
 * for the fourth. bindPosition pre-selects an option from a position's add_margin_max value, or
 * clears the selection when not in position mode. The radio group listener keeps marginType and
 * the confirm button's enabled state in step with the checked option. Confirm calls the registered
 * listener, which takes no arguments, and then dismisses, so the chosen value is available only
 * through marginType.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.ft.sdk.FTAutoTrack;
import app.resource.LangManager;
import listener.DialogClickListener;

public class AutoMarginDialog extends Dialog {

    private RadioGroup radioGroup;
    private RadioButton fourOption;
    private TextView confirmView;
    private RadioButton firstOption;
    private RadioButton secondOption;
    private RadioButton thirdOption;
    private DialogClickListener confirmListener;
    /**
     * Holds the last mapped selection and starts at 0. A cleared group does not change it, so
     * after clearCheck it keeps the previous option's value while confirm is disabled.
     */
    public int marginType;

    public AutoMarginDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_auto_margin);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        // Targets the screen width less 32dp; for example, if dpToPx gives 96px on a 1080px-wide
        // screen, the width is 1080 - 96 = 984px.
        lp.width = d.widthPixels - AppUtils.dpToPx(32.0F);
        setCanceledOnTouchOutside(true);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(LangManager.getString2(R.string.future_1226_C1));
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(LangManager.getString2(R.string.future_1226_C6));

        fourOption = findViewById(R.id.rb_four);
        fourOption.setText(LangManager.getString2(R.string.future_1226_C7));

        TextView cancelView = findViewById(R.id.tv_cancel);
        cancelView.setText(context.getString(R.string.App_Common_Cancel));
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setText(context.getString(R.string.App_Common_Confirm));

        firstOption = findViewById(R.id.rb_first);
        secondOption = findViewById(R.id.rb_second);
        thirdOption = findViewById(R.id.rb_third);
        radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FTAutoTrack.trackRadioGroup(group,checkedId);
                // clearCheck reports checkedId -1, which disables confirm until another option is
                // checked.
                confirmView.setEnabled(checkedId != -1);
                switch (checkedId) {
                    case R.id.rb_first:
                        marginType = 1;
                        break;
                    case R.id.rb_four:
                        marginType = -1;
                        break;
                    case R.id.rb_second:
                        marginType = 2;
                        break;
                    case R.id.rb_third:
                        marginType = 3;
                        break;
                    // Reached for -1 from a cleared group, so marginType is left unchanged.
                    default:
                        break;
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Both branches dismiss. The listener runs first, while marginType still holds the
                // selection.
                if (confirmListener != null) {
                    confirmListener.onClick();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Pre-selects the option that matches the position's stored margin setting. In position mode,
     * -1 checks the fourth option and 1 to 3 check the first three; any other number, such as 0 or
     * 5, clears the group. Each setChecked fires the group listener, so marginType is updated as a
     * side effect.
     */
    public void bindPosition(DrvPositionBean position, boolean isPositionMode) {
        //设置当前保证金类型
        if (isPositionMode) {
            int margin = NumberUtils.toIntOrZero(position.getAdd_margin_max());
            if (margin != -1){
                switch (margin) {
                    case 1:
                        firstOption.setChecked(true);
                        break;
                    case 2:
                        secondOption.setChecked(true);
                        break;
                    case 3:
                        thirdOption.setChecked(true);
                        break;
                    default:
                        radioGroup.clearCheck();
                        break;
                }
            }else {
                fourOption.setChecked(true);
            }
            // Confirm is enabled only when an option is checked; a cleared selection keeps it
            // disabled.
            confirmView.setEnabled(radioGroup.getCheckedRadioButtonId() != -1);
        } else {
            // Outside position mode, no option is preset and confirm stays disabled until the user
            // picks one.
            radioGroup.clearCheck();
            confirmView.setEnabled(false);
        }
    }

    /**
     * With no listener set, confirm only dismisses the dialog.
     */
    public void setConfirmListener(DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}

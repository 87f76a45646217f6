/*
 * Lets the user set how much of an option holding to close. setDataAndShow takes a holding record,
 * stores its position as a non-negative string and pre-fills the amount box with the record's
 * current close amount. Four tabs fill the box with fixed fractions of that position through
 * updateTabs, which reads the shared selectedIndex and positionText fields, and the user may also
 * type freely. Pressing OK writes the typed text into the same record with setCloseNum, dismisses
 * the dialog and then hands the record to the listener. The tabs and OK do nothing until
 * setDataAndShow has run, because both return early while data is null.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.ft.sdk.FTAutoTrack;

import com.callalio.app.Utils.AmountInputWatcher;

import app.resource.LangManager;

import theme.ThemeUtils;

import util.StringUtils;

public class ChangeOptionListCloseNumDialog extends Dialog {
    private EditText numInput;
    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private TextView fourthTab;

    /**
     * Holding size as a non-negative decimal string, cut to at most 8 fraction digits.
     * setDataAndShow sets it, and updateTabs reads it as the base for every tab fraction.
     */
    String positionText;
    private Drawable optionUnselectedDrawable;
    private Drawable optionSelectedDrawable;
    private String title;
    /**
     * -1 means no tab is selected; it is reset each time the dialog is shown.
     */
    private int selectedIndex = -1;
    private int accentColor;
    private int plainColor;
    /**
     * These drawables and the two text colours below are what selectTab and deselectTab apply to
     * the four tabs.
     */
    private Drawable selectedTabDrawable;
    private Drawable unselectedTabDrawable;
    private int selectedTextColor;
    private int unselectedTextColor;
    /**
     * Notified after OK with the updated record. If it is null, OK still stores the amount and
     * closes the dialog.
     */
    public OnCloseNumConfirmListener listener;
    /**
     * The record being edited. OK changes this same object, so the caller sees the new close
     * amount even without a listener.
     */
    OptionHoldHistoryBean.DataDTO data;

    public ChangeOptionListCloseNumDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_change_option_list_close_num);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is the display width less 60dp of margin. For example, on a 1080-pixel display
        // where dpToPx(60) gives 180, the width is 900 pixels.
        lp.width = dm.widthPixels - CommUtils.dpToPx(60);

        // This later call overrides the earlier true, so a touch outside the window does not
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        accentColor = ThemeUtils.getAttrColor(context, R.attr.clr_ff01b5ab);
        plainColor = ThemeUtils.getAttrColor(context, R.attr.clr_ffffffff_ff20232a);
        optionUnselectedDrawable = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.bg_option_list_dialog_un_select));
        optionSelectedDrawable = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.bg_corner_option_list_select));
        // The selected-tab background is the drawable id that getPriceColor returns for these
        // arguments, resolved through getDrawableOrDefault.
        selectedTabDrawable = DrawableUtils.getDrawableOrDefault(context,
                CommUtils.getPriceColor(context, true, 3));
        unselectedTabDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_rect_line);
        selectedTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        unselectedTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        title = LangManager.getString2(R.string.Web_0210_D7);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        firstTab = (TextView) findViewById(R.id.tv_first);
        secondTab = (TextView) findViewById(R.id.tv_second);
        thirdTab = (TextView) findViewById(R.id.tv_third);
        fourthTab = (TextView) findViewById(R.id.tv_four);
        numInput = (EditText) findViewById(R.id.et_num);
        numInput.setHint(LangManager.getString2(R.string.App_0307_D5));
        numInput.addTextChangedListener(new AmountInputWatcher(numInput, 4));

        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Clicking the tab that is already selected does nothing, so an amount the user
                // edited after choosing this tab isn't overwritten.
                if (selectedIndex == 0) {
                    return;
                }
                selectedIndex = 0;
                updateTabs();
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (1 == selectedIndex) {
                    return;
                }
                selectedIndex = 1;
                updateTabs();
            }
        });
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (2 == selectedIndex) {
                    return;
                }
                selectedIndex = 2;
                updateTabs();
            }
        });
        fourthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (3 == selectedIndex) {
                    return;
                }
                selectedIndex = 3;
                updateTabs();
            }
        });
        TextView okTv = findViewById(R.id.tv_btn);
        okTv.setText(LangManager.getString2(R.string.App_Common_Ok));
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Nothing happens until setDataAndShow has supplied a record.
                if (data == null) {
                    return;
                }
                String closeNum = numInput.getText().toString();
                // An empty box keeps the dialog open and leaves the record unchanged. Any other
                // text is stored exactly as typed, without being parsed.
                if (StringUtils.isEmpty(closeNum)) {
                    return;
                }
                data.setCloseNum(closeNum);

                // The dialog is dismissed before the listener is called, so the listener runs with
                // this dialog already closed.
                if (isShowing()) {
                    dismiss();
                }
                final ChangeOptionListCloseNumDialog dialog = ChangeOptionListCloseNumDialog.this;
                if (dialog.listener != null) {
                    dialog.listener.onCloseNumConfirmed(data);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    // Fills the input with the selected share (25/50/75/100%) of the position
    private void updateTabs() {
        // Without a record there is no position to split, so the tab styling and the box are left
        // as they are.
        if(data == null){
            return;
        }
        // All four tabs are reset first, so exactly one ends up highlighted for indices 0 to 3.
        // For any other index none is highlighted and the box is cleared, because number stays
        // empty.
        deselectTab(firstTab);
        deselectTab(secondTab);
        deselectTab(thirdTab);
        deselectTab(fourthTab);
        String number = "";
        if (selectedIndex == 0) {
            selectTab(firstTab);
            // The amount is the position times this tab's fraction, formatted by
            // formatDownMaxDigits with a limit of 8. For example, positionText "12.5" gives 12.5 *
            // 0.25 = 3.125.
            number = DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(positionText) * 0.25, 8);
        } else if (1 == selectedIndex) {
            selectTab(secondTab);
            number =  DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(positionText) * 0.5, 8);
        } else if (2 == selectedIndex) {
            selectTab(thirdTab);
            number =  DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(positionText) * 0.75, 8);
        } else if (3 == selectedIndex) {
            selectTab(fourthTab);
            // The last tab uses the whole position without multiplying.
            number =  DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(positionText), 8);
        }
        // A negative result is replaced by its magnitude, which is built by concatenating the
        // double into a string.
        if(DigitalAmountFormatter.parseDecimal(number) < 0){
            number = "" + (0 - DigitalAmountFormatter.parseDecimal(number));
        }
        numInput.setText(number);
        // The cursor moves to the end of the new text, so further typing appends to it.
        numInput.setSelection(numInput.getText().length());
    }
    /**
     * Highlights one tab. Callers deselect all four tabs before calling this.
     */
    private void selectTab(TextView view) {
        view.setTextColor(selectedTextColor);
        view.setBackground(selectedTabDrawable);
    }

    private void deselectTab(TextView view) {
        view.setTextColor(unselectedTextColor);
        view.setBackground(unselectedTabDrawable);
    }

    /**
     * A null record is ignored and the dialog is not shown.
     */
    public void setDataAndShow(OptionHoldHistoryBean.DataDTO data) {
        if(data == null){
            return;
        }
        this.data = data;
        // Stores the position cut to 8 digits. A negative position such as "-3" becomes "3" below,
        // so the tab amounts come out non-negative.
        positionText = DigitalAmountFormatter.formatStringDown(data.getPosition(), 8);
        if(DigitalAmountFormatter.parseDecimal(positionText) < 0){
            positionText = "" + (0 - DigitalAmountFormatter.parseDecimal(positionText));
            positionText = DigitalAmountFormatter.formatStringDown(positionText, 8);
        }
        // The box starts with the record's existing close amount rather than a tab value.
        numInput.setText(DigitalAmountFormatter.formatStringDown(data.getCloseNum(), 8));
        numInput.setSelection(numInput.getText().length());
        deselectTab(firstTab);
        deselectTab(secondTab);
        deselectTab(thirdTab);
        deselectTab(fourthTab);
        // With the selection cleared, the first tab click after reopening always refills the box,
        // since no tab index equals -1.
        selectedIndex = -1;
        show();
    }

    /**
     * The caller implements this to receive the record after OK, with closeNum already set.
     */
    public interface OnCloseNumConfirmListener {
        void onCloseNumConfirmed(OptionHoldHistoryBean.DataDTO data);
    }
}

/*
 * Lets the user choose how an option holding is closed: at a typed price (mode 0), or through the
 * marketTab mode (mode 1), which hides the price box and shows priceLabel instead. setDataAndShow
 * reads the record's current close price to pick the starting mode. updateTabs then styles the two
 * tabs and toggles whether the box or the label is visible. On OK, mode 0 requires a positive
 * number and stores it with setClosePrice, while mode 1 stores an empty string. The dialog then
 * closes and the listener receives the same record, now changed.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import app.resource.LangManager;

import theme.ThemeUtils;

public class ChangeOptionListClosePriceDialog extends Dialog {
    private TextView priceTab;
    private TextView marketTab;
    private EditText priceInput;
    private TextView priceLabel;

    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private String title;
    /**
     * 0 shows the price box and 1 shows priceLabel. It is set by setDataAndShow or the tab clicks,
     * and read by updateTabs and the OK handler.
     */
    private int selectedMode = 0;
    private int selectedColor;
    private int unselectedColor;
    public OnClosePriceConfirmListener listener;
    OptionHoldHistoryBean.DataDTO data;

    public ChangeOptionListClosePriceDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_change_option_list_close_price);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels - CommUtils.dpToPx(60);

        // This overrides the earlier true, so touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        selectedColor = ThemeUtils.getAttrColor(context, R.attr.clr_ff01b5ab);
        unselectedColor = ThemeUtils.getAttrColor(context, R.attr.clr_ffffffff_ff20232a);
        unselectedDrawable = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.bg_option_list_dialog_un_select));
        selectedDrawable = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.bg_corner_option_list_select));

        title = LangManager.getString2(R.string.Web_0210_D6);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        priceTab = (TextView) findViewById(R.id.tv_first);
        marketTab = (TextView) findViewById(R.id.tv_second);
        priceInput = (EditText) findViewById(R.id.et_num);
        priceLabel = (TextView) findViewById(R.id.tv_price);

        // The price tab reuses the dialog title as its text. The box hint is another localized
        // string followed by that same title.
        priceTab.setText(title);
        marketTab.setText(LangManager.getString2(R.string.Web_0911_B18));
        priceInput.setHint(LangManager.getString2(R.string.Web_0901_B32) + title);
        priceLabel.setText(LangManager.getString2(R.string.App_0307_D0));

        priceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Clicking the active tab again skips the restyling.
                if (selectedMode == 0) {
                    return;
                }
                selectedMode = 0;
                updateTabs();
            }
        });
        marketTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (1 == selectedMode) {
                    return;
                }
                selectedMode = 1;
                updateTabs();
            }
        });
        TextView okTv = findViewById(R.id.tv_btn);
        okTv.setText(LangManager.getString2(R.string.App_Common_Ok));
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                if (data == null) {
                    return;
                }
                // Mode 0 needs non-empty text that parses to more than zero; otherwise the dialog
                // stays open and the record keeps its old price. For example, "0" or "-1" is
                // refused, while "1.5" is stored as typed.
                if (selectedMode == 0) {
                    String price = priceInput.getText().toString();
                    if (TextUtils.isEmpty(price)) {
                        return;
                    }
                    if (DigitalAmountFormatter.parseDecimal(price) <= 0) {
                        return;
                    }
                    data.setClosePrice(price);
                } else {
                    // Mode 1 stores an empty close price, whatever the box holds.
                    data.setClosePrice("");
                }

                if (isShowing()) {
                    dismiss();
                }
                final ChangeOptionListClosePriceDialog dialog = ChangeOptionListClosePriceDialog.this;
                if (dialog.listener != null) {
                    dialog.listener.onPriceConfirmed(data);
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

    private void updateTabs() {
        // Both tabs first get selectedColor text on unselectedDrawable. The active tab is then
        // switched to unselectedColor text on selectedDrawable.
        priceTab.setTextColor(selectedColor);
        priceTab.setBackground(unselectedDrawable);
        marketTab.setTextColor(selectedColor);
        marketTab.setBackground(unselectedDrawable);
        if (selectedMode == 0) {
            priceTab.setTextColor(unselectedColor);
            priceTab.setBackground(selectedDrawable);
            // Mode 0 hides the label and shows the box; mode 1 does the reverse.
            priceLabel.setVisibility(View.GONE);
            priceInput.setVisibility(View.VISIBLE);
        } else {
            marketTab.setTextColor(unselectedColor);
            marketTab.setBackground(selectedDrawable);
            priceLabel.setVisibility(View.VISIBLE);
            priceInput.setVisibility(View.GONE);
        }
    }

    public void setDataAndShow(OptionHoldHistoryBean.DataDTO data) {
        if(data == null){
            return;
        }
        this.data = data;
        // A close price equal to the localized text shown on marketTab selects mode 1, and the box
        // keeps its previous text. Any other value selects mode 0 and is copied into the box.
        if(TextUtils.equals(LangManager.getString2(R.string.Web_0911_B18), data.getClosePrice())){
            selectedMode = 1;
        }else {
            selectedMode = 0;
            priceInput.setText(data.getClosePrice());
            priceInput.setSelection(priceInput.getText().length());
        }
        // The tabs are restyled after the mode is chosen, so their styling and the visibility of
        // the box and label match the mode before the dialog is shown.
        updateTabs();
        show();
    }

    /**
     * Receives the record after OK, with closePrice already replaced.
     */
    public interface OnClosePriceConfirmListener {
        void onPriceConfirmed(OptionHoldHistoryBean.DataDTO data);
    }
}

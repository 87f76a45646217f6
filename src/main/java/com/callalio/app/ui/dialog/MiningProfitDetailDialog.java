/*
 * Shows a bottom-anchored, screen-width sheet describing one MiningProfitItem. It covers product
 * name, hash rate, mining date, the profit and fee values, and a computed net earning, with labels
 * fetched through LangManager. The net earning is the profit minus the electricity, fixed and
 * sudden fees, parsed from their raw string fields. Every value is written once in the constructor
 * and nothing refreshes it afterwards. Cancel and close both track the tap and dismiss; tapping
 * outside does not close the sheet.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningProfitItem;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

public class MiningProfitDetailDialog extends Dialog {


    public MiningProfitDetailDialog(Context context, MiningProfitItem data) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_profits_detail_new);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is set to the full display width in pixels.
        lp.width = dm.widthPixels;
        ((TextView) findViewById(R.id.tv_product_name_title)).setText(LangManager.getString2(R.string.Web_0727_D71));
        ((TextView) findViewById(R.id.tv_product_name)).setText(data.getProductName());
        ((TextView) findViewById(R.id.tv_hash_rate)).setText(NumberFormatUtils.formatNumber(Integer.valueOf(data.getHashRate())));
        ((TextView) findViewById(R.id.tv_mining_date_title)).setText(LangManager.getString2(R.string.Web_0727_D73));
        ((TextView) findViewById(R.id.tv_mining_date)).setText(data.getMiningDateValue());
        ((TextView) findViewById(R.id.tv_yes_profit_value)).setText(data.yesProfitValue());
        ((TextView) findViewById(R.id.tv_ele_fee)).setText(data.eleFeeValue());
        ((TextView) findViewById(R.id.tv_ele_fixfee)).setText(data.fixFeeValue());
        ((TextView) findViewById(R.id.tv_sudden_fee_value)).setText(data.suddenFeeValue());
        // The display strings above come from the item's *Value methods, while the subtraction
        // below uses the raw getYesProfit, getEleFee, getFixFee and getSuddenFee strings.
        double netAmount=0;
        // If any value is null or not numeric the net earning is left blank; otherwise it is
        // formatted to 8 decimals plus the currency.
        try {
            // Example: profit "1.5", electricity "0.25", fixed "0.25" and sudden "0" give 1.5 −
            // 0.25 − 0.25 − 0 = 1.0, shown with the currency after one space.
            netAmount=Double.parseDouble(data.getYesProfit())-Double.parseDouble(data.getEleFee())
                    -Double.parseDouble(data.getFixFee())-Double.parseDouble(data.getSuddenFee());
            ((TextView) findViewById(R.id.tv_net_earning)).setText(NumberFormatUtils.formatDecimal(netAmount,8)+" "+data.getCurrency());
        }catch (Exception e){
            ((TextView) findViewById(R.id.tv_net_earning)).setText("");
        }
        ((TextView) findViewById(R.id.tv_ProfitsCalculator)).setText(LangManager.getString2(R.string.Web_0727_D52));
        ((TextView) findViewById(R.id.tv_ContractPrice)).setText(LangManager.getString2(R.string.Web_0727_D8));
        ((TextView) findViewById(R.id.tv_ContractPrice_1)).setText(LangManager.getString2(R.string.Web_0727_D68));
        ((TextView) findViewById(R.id.tv_ContractPrice_2)).setText(LangManager.getString2(R.string.Web_1008_D6));
        ((TextView) findViewById(R.id.tv_ContractPrice_3)).setText(LangManager.getString2(R.string.Web_1008_D7));
        ((TextView) findViewById(R.id.tv_ContractPrice_4)).setText(LangManager.getString2(R.string.Web_1008_D8));
        ((TextView) findViewById(R.id.tv_ContractPrice_5)).setText(LangManager.getString2(R.string.Web_1008_D9));
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(LangManager.getString2(R.string.App_Common_Cancel));
        // Cancel and the close icon behave the same: both record a tracking event and dismiss.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }


    private void onCancelClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }

    private void onCloseClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        dismiss();
    }
}

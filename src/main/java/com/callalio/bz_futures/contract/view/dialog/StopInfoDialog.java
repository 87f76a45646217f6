/*
 * Implements a centred dialog that shows a position's take-profit and stop-loss settings as
 * labelled rows. The constructor sets up the window, fills the static titles and the price-type
 * names, and wires the confirm button to dismiss. bindData must then be called with a StopInfoData
 * to fill in the values and decide which rows are visible. The take-profit and stop-loss halves
 * follow the same rules, each driven by its own fields.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.contract.data.model.StopInfoData;
import com.ft.sdk.FTAutoTrack;

/**
 * Shows a position's take-profit and stop-loss settings; each row is hidden when its price is
 * empty, except a limit row whose order is at market price.
 */
public class StopInfoDialog extends Dialog {

    /**
     * Title views are kept so bindData can hide them together with their matching value views.
     */
    private TextView profitTypeTitle, profitTriggerTitle, profitLimitTitle;
    private TextView lossTypeTitle, lossTriggerTitle, lossLimitTitle;
    private TextView profitTypeValue, profitTriggerValue, profitLimitValue;
    private TextView lossTypeValue, lossTriggerValue, lossLimitValue;
    /**
     * This array is indexed directly by the trigger price type from StopInfoData. Valid types are
     * 0 to 3, and 0 and 1 show the same text. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] priceTypeNames;
    /**
     * Shown in a limit-price row instead of a number when the order price type is "8".
     */
    private String marketPriceLabel;

    public StopInfoDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the title bar and makes the window full screen with a transparent background, so
        // only the layout's own card is drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A later setCanceledOnTouchOutside(false) in this constructor turns this off again, so
        // touching outside does not close the dialog.
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_stop_info);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus 110dp, which leaves a margin around the centred
        // card.
        lp.width = dm.widthPixels - CommUtils.dpToPx(110.0F);
        setCanceledOnTouchOutside(false);

        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);

        TextView tvTtile = (TextView) findViewById(R.id.tv_title);
        tvTtile.setText(context.getString(R.string.App_0201_C03));
        profitTypeTitle = (TextView) findViewById(R.id.tv_type);
        profitTypeTitle.setText(context.getString(R.string.App_1216_B24));
        profitTriggerTitle = (TextView) findViewById(R.id.tv_t_profit);
        profitTriggerTitle.setText(context.getString(R.string.Web_0107_C56));
        profitLimitTitle = (TextView) findViewById(R.id.tv_profit);
        profitLimitTitle.setText(context.getString(R.string.Web_0107_C58));
        lossTypeTitle = (TextView) findViewById(R.id.tv_type_l);
        lossTypeTitle.setText(context.getString(R.string.App_1216_B24));
        lossTriggerTitle = (TextView) findViewById(R.id.tv_t_loss);
        lossTriggerTitle.setText(context.getString(R.string.Web_0107_C57));
        lossLimitTitle = (TextView) findViewById(R.id.tv_loss);
        lossLimitTitle.setText(context.getString(R.string.Web_0107_C59));

        // These are filled once in the constructor from string resources, so the language used is
        // the one active when the dialog is created.
        priceTypeNames = new String[4];
        priceTypeNames[0] = context.getString(R.string.App_0730_B11);
        priceTypeNames[1] = context.getString(R.string.App_0730_B11);
        priceTypeNames[2] = context.getString(R.string.App_0730_B10);
        priceTypeNames[3] = context.getString(R.string.Web_0115_C11);

        profitTypeValue = (TextView) findViewById(R.id.tv_type_v);
        profitTriggerValue = (TextView) findViewById(R.id.tv_t_profit_v);
        profitLimitValue = (TextView) findViewById(R.id.tv_profit_v);
        lossTypeValue = (TextView) findViewById(R.id.tv_type_l_v);
        lossTriggerValue = (TextView) findViewById(R.id.tv_t_loss_v);
        lossLimitValue = (TextView) findViewById(R.id.tv_loss_v);

        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvBtn.setText(LangManager.getString2(R.string.App_Common_Confirm));
        // The button only dismisses the dialog; it does not save or return any data.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                StopInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * Both price-type lookups run before any visibility check, so an out-of-range type fails even
     * if its row would be hidden. The order price type getters are called with equals, so they
     * must not return null.
     */
    public void bindData(StopInfoData stopInfoData) {
        profitTypeValue.setText(priceTypeNames[stopInfoData.getStop_earn_trigger_price_type()]);
        lossTypeValue.setText(priceTypeNames[stopInfoData.getStop_loss_trigger_price_type()]);

        // An empty trigger price hides both the trigger row and the type row. The limit row is
        // decided separately below.
        if (TextUtils.isEmpty(stopInfoData.getStop_earn_trigger_price())) {
            profitTriggerValue.setVisibility(View.GONE);
            profitTriggerTitle.setVisibility(View.GONE);
            profitTypeTitle.setVisibility(View.GONE);
            profitTypeValue.setVisibility(View.GONE);
        } else {
            profitTriggerValue.setVisibility(View.VISIBLE);
            profitTriggerTitle.setVisibility(View.VISIBLE);
            profitTypeTitle.setVisibility(View.VISIBLE);
            profitTypeValue.setVisibility(View.VISIBLE);
        }
        // The text is set even when the row is hidden, so rebinding with data that shows the row
        // displays the current value.
        profitTriggerValue.setText(stopInfoData.getStop_earn_trigger_price());
        // The limit row stays visible for a market order even when no limit price is set. For
        // example, an empty limit price with type "8" shows the row, while an empty limit price
        // with type "1" hides it.
        if (TextUtils.isEmpty(stopInfoData.getStop_earn_limit_price())
                && !stopInfoData.getStop_earn_order_price_type().equals("8")) {
            profitLimitValue.setVisibility(View.GONE);
            profitLimitTitle.setVisibility(View.GONE);
        } else {
            profitLimitValue.setVisibility(View.VISIBLE);
            profitLimitTitle.setVisibility(View.VISIBLE);
        }
        // A market order ("8") shows the market-price label in place of the stored limit price.
        profitLimitValue.setText(stopInfoData.getStop_earn_order_price_type().equals("8") ? marketPriceLabel : stopInfoData.getStop_earn_limit_price());

        // Applies the same rules as the take-profit block to the stop-loss fields.
        if (TextUtils.isEmpty(stopInfoData.getStop_loss_trigger_price())) {
            lossTypeTitle.setVisibility(View.GONE);
            lossTypeValue.setVisibility(View.GONE);
            lossTriggerValue.setVisibility(View.GONE);
            lossTriggerTitle.setVisibility(View.GONE);
        } else {
            lossTypeTitle.setVisibility(View.VISIBLE);
            lossTypeValue.setVisibility(View.VISIBLE);
            lossTriggerValue.setVisibility(View.VISIBLE);
            lossTriggerTitle.setVisibility(View.VISIBLE);
        }
        lossTriggerValue.setText(stopInfoData.getStop_loss_trigger_price());
        if (TextUtils.isEmpty(stopInfoData.getStop_loss_limit_price())
                && !stopInfoData.getStop_loss_order_price_type().equals("8")) {
            lossLimitValue.setVisibility(View.GONE);
            lossLimitTitle.setVisibility(View.GONE);
        } else {
            lossLimitValue.setVisibility(View.VISIBLE);
            lossLimitTitle.setVisibility(View.VISIBLE);
        }
        lossLimitValue.setText(stopInfoData.getStop_loss_order_price_type().equals("8") ? marketPriceLabel : stopInfoData.getStop_loss_limit_price());
    }
}

/*
 * Shows a centered, read-only dialog describing a take-profit and stop-loss setup, each side with
 * a trigger price type, a trigger price and an order price. The constructor builds the whole view,
 * sets the fixed label texts and keeps the value views in fields; fillData then writes one
 * StopInfoData into them and hides rows whose prices are empty. The confirm button is the only
 * action and dismisses the dialog. fillData can be called again with other data because each call
 * sets every row's visibility both ways.
 */
package com.callalio.app.ui.dialog.drv;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.contract.StopInfoData;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StopInfoDialog extends Dialog {

    private TextView tvTLabel;
    private TextView tvPLabel;
    private TextView tvTTypeLabel;
    private TextView tvLTLabel;
    private TextView tvLPLabel;
    private TextView tvLTypeLabel;

    private TextView tvTValue;
    private TextView tvPValue;
    private TextView tvTTypeValue;
    private TextView tvLTValue;
    private TextView tvLPValue;
    private TextView tvLTypeValue;

    /**
     * Labels for trigger price types, indexed directly by the type number from StopInfoData, so
     * valid types are 0 to 3; types 0 and 1 share one label.
     */
    private String[] pxTypeText;
    /**
     * Shown instead of the limit price when an order price type is "8".
     */
    private String marketPrice;


    public StopInfoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_stop_info);

        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics systemDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay()
                .getMetrics(systemDisplayMetrics);
        // Dialog width is the screen width less whatever AppUtils.dp2px returns for 110; if that
        // is 330 px, a 1080 px wide screen gives 750 px.
        int width = systemDisplayMetrics.widthPixels - AppUtils.dp2px(110.0f);
        lp.width = width;
        // This later call overrides the true set above, so touches outside the dialog do not
        // dismiss it.
        setCanceledOnTouchOutside(false);
        marketPrice = context.getString(R.string.App_TradeLimitPrice_MarketPrice);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.App_0201_C03));

        tvTTypeLabel = findViewById(R.id.tv_type);
        tvTTypeLabel.setText(context.getString(R.string.App_1216_B24));
        tvTLabel = findViewById(R.id.tv_t_profit);
        tvTLabel.setText(context.getString(R.string.Web_0107_C56));
        tvPLabel = findViewById(R.id.tv_profit);
        tvPLabel.setText(context.getString(R.string.Web_0107_C58));

        tvLTypeLabel = findViewById(R.id.tv_type_l);
        tvLTypeLabel.setText(context.getString(R.string.App_1216_B24));
        tvLTLabel = findViewById(R.id.tv_t_loss);
        tvLTLabel.setText(context.getString(R.string.Web_0107_C57));
        tvLPLabel = findViewById(R.id.tv_loss);
        tvLPLabel.setText(context.getString(R.string.Web_0107_C59));

        pxTypeText = new String[4];
        pxTypeText[0] = context.getString(R.string.App_0730_B11);
        pxTypeText[1] = context.getString(R.string.App_0730_B11);
        pxTypeText[2] = context.getString(R.string.App_0730_B10);
        pxTypeText[3] = context.getString(R.string.Web_0115_C11);

        tvTTypeValue = findViewById(R.id.tv_type_v);
        tvTValue = findViewById(R.id.tv_t_profit_v);
        tvPValue = findViewById(R.id.tv_profit_v);

        tvLTypeValue = findViewById(R.id.tv_type_l_v);
        tvLTValue = findViewById(R.id.tv_t_loss_v);
        tvLPValue = findViewById(R.id.tv_loss_v);

        TextView tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setText(AppUtils.getLangText("App_Common_Confirm"));
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void fillData(StopInfoData data) {

        // Type numbers index pxTypeText directly, so a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        tvTTypeValue.setText(pxTypeText[data.getStop_earn_trigger_price_type()]);
        tvLTypeValue.setText(pxTypeText[data.getStop_loss_trigger_price_type()]);


        // An empty take-profit trigger price hides the whole trigger block, both the type row and
        // the price row; otherwise all four views are shown again, undoing any hiding left by an
        // earlier call.
        if (TextUtils.isEmpty(data.getStop_earn_trigger_price())) {
            tvTValue.setVisibility(View.GONE);
            tvTLabel.setVisibility(View.GONE);
            tvTTypeLabel.setVisibility(View.GONE);
            tvTTypeValue.setVisibility(View.GONE);

        } else {
            tvTValue.setVisibility(View.VISIBLE);
            tvTLabel.setVisibility(View.VISIBLE);
            tvTTypeLabel.setVisibility(View.VISIBLE);
            tvTTypeValue.setVisibility(View.VISIBLE);

        }


        tvTValue.setText(data.getStop_earn_trigger_price());

        // The order price row is hidden whenever the limit price is empty, even when the order
        // price type is "8" and the market-price text would otherwise be shown.
        if (TextUtils.isEmpty(data.getStop_earn_limit_price())) {
            tvPValue.setVisibility(View.GONE);
            tvPLabel.setVisibility(View.GONE);

        } else {
            tvPValue.setVisibility(View.VISIBLE);
            tvPLabel.setVisibility(View.VISIBLE);
        }

        // Order price type "8" shows the market-price text, and any other value shows the limit
        // price; for example, type "1" with limit "105.5" shows 105.5. The type must be non-null
        // because equals is called on it.
        tvPValue.setText(data.getStop_earn_order_price_type().equals("8") ? marketPrice : data.getStop_earn_limit_price());

        // The stop-loss side follows the same rules as take-profit, using its own trigger price,
        // limit price and order type fields.
        if (TextUtils.isEmpty(data.getStop_loss_trigger_price())) {
            tvLTValue.setVisibility(View.GONE);
            tvLTLabel.setVisibility(View.GONE);
            tvLTypeLabel.setVisibility(View.GONE);
            tvLTypeValue.setVisibility(View.GONE);
        } else {
            tvLTypeLabel.setVisibility(View.VISIBLE);
            tvLTypeValue.setVisibility(View.VISIBLE);
            tvLTValue.setVisibility(View.VISIBLE);
            tvLTLabel.setVisibility(View.VISIBLE);
        }

        tvLTValue.setText(data.getStop_loss_trigger_price());

        if (TextUtils.isEmpty(data.getStop_loss_limit_price())) {
            tvLPValue.setVisibility(View.GONE);
            tvLPLabel.setVisibility(View.GONE);
        } else {
            tvLPValue.setVisibility(View.VISIBLE);
            tvLPLabel.setVisibility(View.VISIBLE);
        }
        tvLPValue.setText(data.getStop_loss_order_price_type().equals("8") ? marketPrice : data.getStop_loss_limit_price());

    }

}

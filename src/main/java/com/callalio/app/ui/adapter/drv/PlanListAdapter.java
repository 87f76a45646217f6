/*
 * Binds DrvOrderBean entries into item_plan_list rows, each showing six caption/value pairs plus a
 * take-profit/stop-loss tag. The constructor caches colors, drawable ids and localised strings,
 * including the orderTypes and orderSubTypes lookup tables. convert reads these together with
 * mHideNumState, which is passed to every bean getter to choose which amount, price and time are
 * shown. Captions are chosen by flags checked in order: wave or plan for the second caption, then
 * force close (unless mHideNumState is 2) or plan for the fourth and fifth.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.util.ArrayList;

public class PlanListAdapter extends BaseQuickAdapter<DrvOrderBean, MyBaseViewHolder> {
    private int mBuyColor;
    private int mSellColor;

    private int mBuyColor_BG;
    private int mSellColor_BG;
    private int tp_tag_blue;
    private int tp_tag_red;


    private int white;

    private int black;
    /**
     * orderTypes is handed to getOrderTypePos, while orderSubTypes is indexed directly by the
     * bean's trigger type, 0 to 3.
     */
    private String[] orderTypes = new String[6];
    private String[] orderSubTypes = new String[4];
    private String[] states = new String[5];
    /**
     * View mode passed to the bean getters in convert. The value 2 switches the fourth caption to
     * act_order and keeps the force-close captions from being applied.
     */
    private int mHideNumState = 0;
    private String str_1022_d1;
    private String justnowStr;
    private String force_str;
    private String act_order;
    private String str_1028_b0;
    private String c_order;
    private String avg_price_str;
    private String s_total_amount;
    private String stop_rivalprice;
    private String leverage;
    private String mStr_OrderType;
    private String mStr_Cancel;

    private String dk_num;
    private String stop_loss_num;
    private String dk_time;
    private String video_contract_waile_line;
    private String video_plan_waile_line;
    private String video_stop_tp;
    private String video_stop_sl;
    private String video_liqprice;

    private String video_order_rate;
    private String str_margin;

    public PlanListAdapter(Context context, ArrayList<DrvOrderBean> data) {
        super(R.layout.item_plan_list, data);
        //颜色
        mBuyColor = AppUtils.getTradeColor(context, true, 1);
        mSellColor = AppUtils.getTradeColor(context, false, 1);
        mBuyColor_BG = AppUtils.getTradeColor(context, true, 8);
        mSellColor_BG = AppUtils.getTradeColor(context, false, 8);
        // These are drawable resource ids, not colors; convert passes them to
        // setBackgroundResource for the tag.
        tp_tag_blue = R.drawable.bg_color_primary_default_r2;
        tp_tag_red = R.drawable.bg_color_danger_default_r2;

        white = AppUtils.getAttrColor(context, R.attr.color_white);
        black = AppUtils.getAttrColor(context, R.attr.color_black);

        dk_num = context.getString(R.string.App_1202_A5);
        mStr_OrderType = context.getString(R.string.App_1202_A4);
        s_total_amount = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        mStr_Cancel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        c_order = context.getString(R.string.App_0912_Z3);
        force_str = context.getString(R.string.App_0817_B4);
        act_order = context.getString(R.string.Web_FulfilledOrderHistory_Total);
        str_1028_b0 = context.getString(R.string.App_1028_B0);
        avg_price_str = context.getString(R.string.Web_ExchangeMargin_AveragePrice);
        dk_time = context.getString(R.string.App_1216_B14);
        video_contract_waile_line = context.getString(R.string.App_1216_B13);
        orderTypes[0] = context.getString(R.string.App_1202_A2);
        orderTypes[1] = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        orderTypes[2] = context.getString(R.string.App_1202_A3);
        orderTypes[3] = context.getString(R.string.App_0730_B15);
        orderTypes[4] = context.getString(R.string.App_0730_B16);
        orderTypes[5] = context.getString(R.string.App_0824_C5);

        // Trigger types 0 and 1 map to the same label.
        orderSubTypes[0] = context.getString(R.string.App_0730_B11);
        orderSubTypes[1] = context.getString(R.string.App_0730_B11);
        orderSubTypes[2] = context.getString(R.string.App_0730_B10);
        orderSubTypes[3] = context.getString(R.string.Web_0115_C11);


        states[0] = context.getString(R.string.App_0912_Z8);
        states[1] = context.getString(R.string.App_0912_Z8);
        states[2] = context.getString(R.string.App_0912_Z7);
        states[3] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        states[4] = context.getString(R.string.App_1123_B4);


        stop_rivalprice = context.getString(R.string.App_1216_B24);
        leverage = context.getString(R.string.App_1216_B25);
        video_stop_tp = context.getString(R.string.App_0201_C01);
        video_stop_sl = context.getString(R.string.App_0201_C02);
        video_liqprice = context.getString(R.string.App_0824_C6);
        video_order_rate = context.getString(R.string.App_0824_C7);

        str_1022_d1 = context.getString(R.string.App_1022_D1);
        justnowStr = context.getString(R.string.App_1022_D2);
        video_plan_waile_line = context.getString(R.string.App_0507_B5);
        stop_loss_num = context.getString(R.string.App_0917_Z1);
        str_margin = context.getString(R.string.Web_0907_D0);

        // Clicks on the cancel and edit views are routed, with the row position, to the owner's
        // item-child click listener.
        addChildClickViewIds(R.id.tv_cancel);
        addChildClickViewIds(R.id.tv_edit);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DrvOrderBean bean) {
        // A null bean returns early, so a recycled row keeps its previous contents.
        if (bean == null) return;

        // The secondary price is drawn struck through; setGone(..., false) further down makes it
        // visible.
        TextView priceTV = (TextView) helper.getView(R.id.tv_4_value_second);
        if (priceTV != null) {
            priceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Contract info depends on whether the instrument counts as inverse, and it feeds the unit
        // and volume formatting below.
        OrderTypeDialog.OrderType instrumentInfo = PositionUtils.getContractInfo(PositionUtils.isInverseContract(bean.getInstrumentId(), bean.getIsInverse()));

        boolean isPlan = bean.isPlan();
        boolean isBuy = bean.getDirection().equals("0") ? true : false;

        String value_priceStr = "";
        String priceStr = "";
        String value_count3 = bean.getCurrentPrice(mHideNumState);
        // The fourth caption starts as act_order in mode 2 and as s_total_amount otherwise. A plan
        // order outside the force-close path replaces it with leverage + "(" + unit + ")".
        String countStr3 = mHideNumState == 2 ? act_order : s_total_amount;
        // Precedence for the second caption is wave first, then plan, else the order-type caption;
        // a force close later overrides all three.
        if (bean.isWave()) {
            value_priceStr = video_liqprice;
        } else if (isPlan) {//计划单
            value_priceStr = c_order;
        } else {
            value_priceStr = mStr_OrderType;
        }

        priceStr = avg_price_str;
        boolean allData = mHideNumState == 2 ? true : false;
        if (allData) {
            countStr3 = act_order;
        }
        // Force close takes effect only outside mode 2: the fifth caption becomes act_order and
        // the second becomes force_str. Otherwise a plan order gets the order-type caption in
        // fifth place.
        if (bean.isForce() && !allData) {
            //强制平仓
            priceStr = act_order;
            value_priceStr = force_str;
        } else {
            if (isPlan) {
                priceStr = mStr_OrderType;
                countStr3 = leverage + "(" + PositionUtils.getUnit(bean, instrumentInfo) + ")";
            }
        }


        helper.setText(R.id.tv_1_value, bean.getOrderTypePos(mHideNumState, orderTypes))
                .setText(R.id.tv_1_desc, dk_time)
                .setGone(R.id.iv_1_ques, false)

                .setText(R.id.tv_2_value, bean.getShowPrice(mHideNumState))
                .setText(R.id.tv_2_desc, value_priceStr)
                .setGone(R.id.iv_2_ques, false)

                .setText(R.id.tv_3_value, isPlan ? orderSubTypes[bean.getTriggerType()]
                        : PositionUtils.formatVolume(bean, instrumentInfo, bean.getAmount(mHideNumState), mHideNumState))
                .setText(R.id.tv_3_desc, isPlan ? stop_rivalprice : dk_num + "(" + PositionUtils.getUnit(bean, instrumentInfo) + ")")

                .setText(R.id.tv_4_value, PositionUtils.formatVolume(bean, instrumentInfo, bean.getMade(mHideNumState), mHideNumState))
                .setGone(R.id.tv_4_value_second, false)
                .setText(R.id.tv_4_desc, countStr3)

                .setText(R.id.tv_5_value, value_count3)
                .setText(R.id.tv_5_desc, priceStr)


                .setText(R.id.tv_6_value, TimeUtils.formatSecondsDateTime(AppUtils.parseLong(bean.getOrderTime(mHideNumState)) / 1000L))
                .setText(R.id.tv_6_desc, video_contract_waile_line)

                .setText(R.id.tv_tag, bean.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                .setBackgroundResource(R.id.tv_tag, bean.isTP() ? tp_tag_blue : tp_tag_red)
                .setTextColor(R.id.tv_tag, bean.isTP() ? black : white)
                .setGone(R.id.tv_tag, bean.isTPorSL())
                .setGone(R.id.ll_tp, bean.isTPorSL());

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

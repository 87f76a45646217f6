/*
 * Binds OTC order list rows, each from one order record, into the item_otc_order layout. The
 * constructor resolves the theme colours from the given context, and the field initialisers
 * resolve the localised labels once, when each adapter instance is created. For each row, convert
 * derives three things from the record's flags: buy or sell from order_type, the status text and
 * colour, and the business or personal trade area. It then writes them into the row's views with
 * one chained set of holder calls. The two status helpers share the same status codes, 0 to 3.
 */
package com.callalio.app.ui.adapter.otc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

/**
 * OTC 订单列表
 */
public class OrderAdapter extends BaseQuickAdapter<OtcOrderData.ListBean, MyBaseViewHolder> {
    //主题色
    private int upRedColor;
    /**
     * Plain ARGB ints read from theme attributes in the constructor, so a later theme change does
     * not reach an adapter that already exists.
     */
    private int orangeColor;
    private int greenBgColor;
    private int lightTextColor;
    private int upRedTranColor;
    private int downGreenTranColor;
    //字符串
    private String buyLabel = LangManager.getString2(R.string.App_OtcOrderListActive_BuyInOneLetter);//买入
    private String sellLabel = LangManager.getString2(R.string.App_OtcOrderListActive_SellInOneLetter);//卖出
    private String waitPaymentText = LangManager.getString2(R.string.App_OtcOrderListActive_WaitPayment);//待支付
    private String appealText = LangManager.getString2(R.string.App_OtcOrderListActive_Appeal);//申诉中
    private String waitReleaseText = LangManager.getString2(R.string.App_OtcOrderListActive_WaitRelease);//待放行
    private String completeText = LangManager.getString2(R.string.App_OtcOrderListActive_Complete);//已完成
    private String cancelledText = LangManager.getString2(R.string.App_OtcOrderListActive_Cancelled);//已取消

    /**
     * The separator is stored here so that tv_no only needs the label and tv_no_v only the raw
     * order number.
     */
    private String orderIdLabel = LangManager.getString2(R.string.App_OtcOrderListActive_OrderId) + ": ";//订单号
    private String priceLabel = LangManager.getString2(R.string.App_OtcOrderListActive_Price);//价格
    private String amountLabel = LangManager.getString2(R.string.App_OtcOrderListActive_Amount);//数量
    private String totalLabel = LangManager.getString2(R.string.App_OtcOrderListActive_Total);//总价

    private String businessAreaText = LangManager.getString2(R.string.OTCnew_0326_B9);
    private String personalAreaText = LangManager.getString2(R.string.OTCnew_0326_B8);

    /**
     * Each colour is read from the theme of cxt.
     */
    public OrderAdapter(ArrayList<OtcOrderData.ListBean> data, Context cxt, String orderNo) {
        super(R.layout.item_otc_order, data);
        upRedColor = ThemeUtils.getAttrColor(cxt, R.attr.up_red);
        orangeColor = ThemeUtils.getAttrColor(cxt, R.attr.text_orange);
        greenBgColor = ThemeUtils.getAttrColor(cxt, R.attr.bg_green);
        lightTextColor = ThemeUtils.getAttrColor(cxt, R.attr.text_light);

        upRedTranColor = ThemeUtils.getAttrColor(cxt, R.attr.up_red_tran);
        downGreenTranColor = ThemeUtils.getAttrColor(cxt, R.attr.down_green_tran);
    }


    /**
     * Maps an order status to its text colour. For example, 0 gives red, 1 and 2 give green, and 3
     * or any unknown value falls through to the light text colour.
     */
    private int statusColor(int status) {
        switch (status) {
            case 0:
                return upRedColor;
            case 1:
            case 2:
                return greenBgColor;
            case 3:
            default:
                return lightTextColor;
        }
    }


    /**
     * Any status outside 0 to 3 gives an empty label, so the row shows no status rather than a
     * wrong one.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
                return waitPaymentText;
            case 1:
                return completeText;
            case 2:
                return waitReleaseText;
            case 3:
                return cancelledText;
            default:
                return "";
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(MyBaseViewHolder holder, OtcOrderData.ListBean item) {
        // Only order_type 1 counts as a buy; every other value is shown with the sell label and
        // colours.
        boolean isBuy = 1 == item.getOrder_type();
        int tagTextColor = isBuy ? upRedColor : greenBgColor;
        int order_status = item.getOrder_status();
        int statusTextColor;
        String status;
        // The appeal flag takes priority over the order status. For example, is_appeal 1 with
        // order_status 2 shows the appeal text in light colour instead of the wait-release text in
        // green.
        if (1 == item.getIs_appeal()) {
            status = appealText;
            statusTextColor = lightTextColor;
        } else {
            status = statusText(order_status);
            statusTextColor = statusColor(order_status);
        }
        // Only ad_trade_area 0 is treated as business; any other value shows the personal label,
        // colour and stroke background.
        boolean isBussiness = 0 == item.getAd_trade_area();
        holder.setText(R.id.tv_tag, isBuy ? buyLabel : sellLabel)
                .setTextColor(R.id.tv_tag, tagTextColor)
                .setBackgroundColor(R.id.tv_tag, isBuy ? upRedTranColor : downGreenTranColor)
                .setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_time, item.getOrder_time())
                .setText(R.id.tv_status, status)
                .setTextColor(R.id.tv_status, statusTextColor)
                .setText(R.id.tv_no, orderIdLabel)
                .setText(R.id.tv_no_v, item.getOrder_no())
                .setText(R.id.tv_price, priceLabel + '(' + item.getLegal_currency_mark() + ')')
                .setText(R.id.tv_price_v, item.getPrice())
                .setText(R.id.tv_num, amountLabel + " (" + item.getCurrency_mark() + ") ")
                .setText(R.id.tv_num_v, item.getNum())
                .setText(R.id.tv_name, item.getNick())
                .setText(R.id.tv_amount, totalLabel)
                .setText(R.id.tv_amount_v, item.getAmount() + " " + item.getLegal_currency_mark())
                .setTextColor(R.id.tv_area, isBussiness ? orangeColor : upRedColor)
                .setText(R.id.tv_area, isBussiness ? businessAreaText : personalAreaText)
                .setBackgroundResource(R.id.tv_area, isBussiness ? R.drawable.bg_orange_stroke : R.drawable.bg_red_stroke);
        // The left icon is set on every bind, in both branches, so a recycled row never keeps the
        // icon from its previous order.
        TextView tv_area = holder.getView(R.id.tv_area);
        tv_area.setCompoundDrawablesWithIntrinsicBounds(isBussiness ? R.drawable.icon_business : R.drawable.icon_person, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

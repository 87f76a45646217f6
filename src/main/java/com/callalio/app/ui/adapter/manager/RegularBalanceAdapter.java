/*
 * Lists wealth-management holdings in three layouts: view types 0 and 1 use the regular and
 * special balance rows, and type 2 uses the fund balance row. Rows are expected to arrive grouped
 * by type. The first row of each group also shows a header with the total, hold and cumulative
 * profit read from that item. Text labels are resolved in the constructor and theme colors on the
 * first bind. isBalanceVisible masks every amount with asterisks and flattens profit colors, and
 * setBalanceVisible only changes that flag.
 */
package com.callalio.app.ui.adapter.manager;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * 理财资产列表
 */
public class RegularBalanceAdapter extends BaseMultiItemQuickAdapter<AssetListData.AssetListBean, MyBaseViewHolder> {

    /**
     * These theme colors stay 0 until the first convert call loads them; positiveColor doubles as
     * the not-yet-loaded marker.
     */
    private int titleColor;
    private int normalColor;
    private int positiveColor;
    private int negativeColor;
    /**
     * Indexed by FundListData.ListBean.getStatusV; initLabels fills slots 0 to 7, so slots 8 and 9
     * stay null.
     */
    private String[] statusLabels = new String[10];
    private boolean isBalanceVisible = true;

    private void initLabels() {
        assetLabel = LangManager.getString2(R.string.App_0113_B57);
        profitLabel = LangManager.getString2(R.string.App_0113_B58);
        rateLabel = LangManager.getString2(R.string.Web_0713_B8);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        statusLabels[7] = LangManager.getString2(R.string.App_0106_B6);
        statusLabels[0] = LangManager.getString2(R.string.App_0106_B8);
        statusLabels[1] = LangManager.getString2(R.string.App_0106_B9);
        statusLabels[2] = LangManager.getString2(R.string.App_0106_B10);
        statusLabels[3] = LangManager.getString2(R.string.App_0106_B14);
        statusLabels[4] = LangManager.getString2(R.string.App_0106_B15);
        statusLabels[5] = LangManager.getString2(R.string.App_0106_B16);
        statusLabels[6] = LangManager.getString2(R.string.App_0106_B17);
        // The rate-config symbol, wrapped as "(" + symbol + ") ", is appended to the hold, sum and
        // total captions; for example, a symbol $ gives "($) ".
        String currency = "(" + CommUtils.getRateConfig().getSymbol() + ") ";
        regularTitle = LangManager.getString2(R.string.Web_1116_B19);
        specialTitle = LangManager.getString2(R.string.App_0925_B17);
        fundTitle = LangManager.getString2(R.string.Web_1116_B20);
        holdLabel = LangManager.getString2(R.string.Web_0713_B8)+ currency;
        sumLabel = LangManager.getString2(R.string.Web_0713_B9) + currency;
        totalLabel = LangManager.getString2(R.string.App_0925_B3) + currency;
        // Ends with a colon so the run end date can follow it directly.
        runEndPrefix = LangManager.getString2(R.string.App_0113_B16)+ ":";
        endedText = LangManager.getString2(R.string.App_0925_B40);
        seeText = LangManager.getString2(R.string.Web_1116_B68);
        rateFormat = LangManager.getString2(R.string.Web_1116_B44);
    }

    private String assetLabel;
    private String profitLabel;
    private String rateLabel;
    private String dayUnit;
    private String regularTitle;
    private String specialTitle;
    private String fundTitle;
    private String holdLabel;
    private String sumLabel;
    private String totalLabel;
    private String runEndPrefix;
    private String endedText;
    private String seeText;
    private String rateFormat;

    /**
     * Registers a layout for each of the three view types and stores the initial masking state
     * before the labels load.
     */
    public RegularBalanceAdapter(ArrayList<AssetListData.AssetListBean> data, boolean balanceVisible) {
        super(data);
        addItemType(0, R.layout.item_regular_balance);
        addItemType(1, R.layout.item_special_balance);
        addItemType(2, R.layout.item_fund_balance);
        isBalanceVisible = balanceVisible;
        initLabels();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetListData.AssetListBean item) {

        // Colors need a context, so they are resolved here on the first bind rather than in the
        // constructor.
        if (positiveColor == 0) {
            positiveColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            titleColor =  ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            normalColor =  ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            negativeColor =  ThemeUtils.getColor(R.color.m_red_1);
        }

        int profitColor;
        // Masked rows use the normal color. Otherwise positive profit uses the orange attribute,
        // zero uses the normal color and negative uses the title color; for example, getProfitV()
        // of -2.5 gives titleColor.
        if (!isBalanceVisible) {
            profitColor = normalColor;
        } else if (item.getProfitV() > 0) {
            profitColor = positiveColor;
        } else if (item.getProfitV() == 0) {
            profitColor = normalColor;
        } else {
            profitColor = titleColor;
        }

        boolean showTotal;
        int position = holder.getAdapterPosition();
        // Adapter position p is handled as data index p - 1. Position 1 always opens a group, and
        // a later row opens one when its type differs from getData().get(p - 2), the item before
        // it. For example, types 0, 0, 1 at positions 1, 2, 3 show headers at positions 1 and 3;
        // position 0 never shows one.
        showTotal = position == 1 || (position > 1 && (item.getType() != ((AssetListData.AssetListBean) getData().get(position - 2)).getType()));
        // View types 0, 1 and any unlisted value share the regular/special branch; only type 2
        // takes the fund branch.
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
            default:
                // 分组标题：0 定期，1 特殊，其他为空
                String sectionTitle = "";
                if (holder.getItemViewType() == 0) {
                    sectionTitle = regularTitle;
                } else if (holder.getItemViewType() == 1) {
                    sectionTitle = specialTitle;
                }
                // This is the default status text from the status-index table, and it is replaced
                // below for running and ended statuses.
                String status = statusLabels[FundListData.ListBean.getStatusV(item.getStatus())];
                String profitR = "";
                int statusColor = normalColor;
                // Status 40 to 69 shows the run-end caption plus the dotted run end date (for
                // example, status 55), and status 70 shows the ended text. Both use the title
                // color and show the RMB profit. Above 70 keeps the table label in negativeColor,
                // and below 40 keeps it in the normal color with no RMB profit.
                if (item.getStatus() >= 40 && item.getStatus() < 70) {
                    statusColor = titleColor;
                    status = runEndPrefix + DateUtils.formatSecondsAsDotDate(item.getRun_end_time());
                    profitR = item.getProfit_price_rmb();
                } else if (item.getStatus() == 70) {
                    statusColor = titleColor;
                    status = endedText;
                    profitR = item.getProfit_price_rmb();
                } else if (item.getStatus() > 70) {
                    statusColor = negativeColor;
                }

                // Every amount is replaced by six asterisks while balances are hidden, and
                // showTotal is passed as the cl_total gone flag.
                holder.setText(R.id.tv_mark, item.getFund_name())
                        .setText(R.id.tv_name, item.getProduct_limit() + dayUnit)
                        .setText(R.id.tv_status, status)
                        .setTextColor(R.id.tv_status, statusColor)
                        .setText(R.id.tv_amount, profitLabel)
                        .setText(R.id.tv_profit, rateLabel)
                        .setText(R.id.tv_amount_v, !isBalanceVisible  ? "******" : item.getCurPurchasePrice())
                        .setText(R.id.tv_profit_v, !isBalanceVisible  ? "******" : item.getProfit_price())
                        .setText(R.id.tv_rmb_1, !isBalanceVisible  ? "******" : item.getCur_purchase_price_rmb())
                        .setText(R.id.tv_rmb_2, !isBalanceVisible  ? "******" : profitR)
                        .setTextColor(R.id.tv_profit_v, profitColor)
                        .setTextColor(R.id.tv_rmb_2, profitColor)
                        .setGone(R.id.cl_total, showTotal);

                // Header values are read from the group's first item. Hold and sum use the
                // positive color only when balances are visible and their text starts with "+";
                // otherwise they use the normal color.
                if (showTotal) {
                    holder.setText(R.id.tv_title, sectionTitle)
                            .setText(R.id.tv_total, totalLabel + (!isBalanceVisible  ? "******" : item.getTotal()))
                            .setText(R.id.tv_hold, holdLabel)
                            .setText(R.id.tv_hold_v, !isBalanceVisible  ? "******" : item.getHold())
                            .setText(R.id.tv_sum, sumLabel)
                            .setTextColor(R.id.tv_hold_v, isBalanceVisible && item.getHold().startsWith("+") ? positiveColor : normalColor)
                            .setTextColor(R.id.tv_sum_v, isBalanceVisible && item.getProfit().startsWith("+") ? positiveColor : normalColor)
                            .setText(R.id.tv_sum_v,  isBalanceVisible? item.getProfit() : "******");
                }

                // 类型 1 按状态切换查看入口与利率显示
                if (item.getType() == 1) {
                    // This runs after the shared bind, so for item type 1 it overrides that bind.
                    // Running items show the see entry and blank profit fields, and status 70
                    // replaces the rate caption with rateFormat filled by getRate(). Each branch
                    // resets tv_see because views are recycled.
                    if (item.getStatus() >= 40 && item.getStatus() < 70) {
                        holder.setText(R.id.tv_see, seeText)
                                .setText(R.id.tv_profit_v, "")
                                .setText(R.id.tv_rmb_2, "")
                                .setGone(R.id.tv_name, true);
                    } else if (item.getStatus() == 70) {
                        holder.setText(R.id.tv_profit, String.format(rateFormat, item.getRate()))
                                .setText(R.id.tv_see, "")
                                .setGone(R.id.tv_name, false);
                    } else {
                        holder.setText(R.id.tv_see, "")
                                .setGone(R.id.tv_name, false);
                    }
                }
                break;
            case 2:
                // Fund rows take the status text straight from the table, with no status-based
                // color or date, and show the RMB profit whenever balances are visible.
                holder.setText(R.id.tv_mark,item.getCurrency_mark())
                        .setText(R.id.tv_name, item.getFund_name())
                        .setText(R.id.tv_status,statusLabels[FundListData.ListBean.getStatusV(item.getStatus())])
                        .setText(R.id.tv_amount, profitLabel)
                        .setText(R.id.tv_profit, rateLabel)
                        .setText(R.id.tv_amount_v, !isBalanceVisible  ? "******" : item.getCur_purchase_price())
                        .setText(R.id.tv_profit_v, !isBalanceVisible  ? "******" : item.getProfit_price())
                        .setText(R.id.tv_rmb_1,  !isBalanceVisible  ? "******" : item.getCur_purchase_price_rmb())
                        .setText(R.id.tv_rmb_2, !isBalanceVisible  ? "******" : item.getProfit_price_rmb())
                        .setTextColor(R.id.tv_profit_v, profitColor)
                        .setTextColor(R.id.tv_rmb_2, profitColor)
                        .setGone(R.id.cl_total, showTotal);

                if (showTotal) {
                    // Same header as above, but titled with the fund caption.
                    holder.setText(R.id.tv_title, fundTitle)
                            .setText(R.id.tv_total, totalLabel + (!isBalanceVisible  ? "******" : item.getTotal()))
                            .setText(R.id.tv_hold, holdLabel)
                            .setText(R.id.tv_hold_v, !isBalanceVisible  ? "******" : item.getHold())
                            .setText(R.id.tv_sum, sumLabel)
                            .setTextColor(R.id.tv_hold_v, isBalanceVisible && item.getHold().startsWith("+") ? positiveColor : normalColor)
                            .setTextColor(R.id.tv_sum_v, isBalanceVisible && item.getProfit().startsWith("+") ? positiveColor : normalColor)
                            .setText(R.id.tv_sum_v, !isBalanceVisible  ? "******" : item.getProfit());
                }

                // Only fund rows load a currency logo.
                ImageView ivLogo = holder.getView(R.id.iv_logo);
                ImageUtils.loadImage(item.getCurrency_logo(), ivLogo);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the flag; rows already bound keep their text and colors until they are bound
     * again, so the list needs a refresh afterward.
     */
    public void setBalanceVisible(boolean balanceVisible) {
        isBalanceVisible = balanceVisible;
    }


}

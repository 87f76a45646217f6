package com.callalio.app.ui.adapter.open;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

/**
 * VIP列表适配器
 */
public class OpenVipListAdapter extends BaseQuickAdapter<OpenProfitListData.RecordListBean.DataBean, MyBaseViewHolder> {
    private String rateLabel;
    private String startLabel;
    private String dayUnit;
    private String processingText;
    private String completedText;
    private String cancelledText;
    private String expiredText;

    /**
     * 构造函数
     * @param data 数据列表
     */
    public OpenVipListAdapter(ArrayList<OpenProfitListData.RecordListBean.DataBean> data) {
        super(R.layout.item_open_vip_list, data);
        rateLabel = LangManager.getString2(R.string.App_0925_B22);
        // The empty argument leaves only the text around the placeholder.
        startLabel = LangManager.getFormattedString(R.string.App_0217_B5, "");
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        processingText = LangManager.getString2(R.string.App_0106_B5);
        completedText = LangManager.getString2(R.string.App_0212_B21);
        cancelledText = LangManager.getString2(R.string.App_0106_B15);
        expiredText = LangManager.getString2(R.string.App_0106_B14);
        // tv_btn clicks fire for every row, including inactive ones.
        addChildClickViewIds(R.id.tv_btn);
    }

    /**
     * 获取状态文本
     * @param status 状态码
     * @return 状态文本
     */
    private String getStatusText(int status) {
        // Unknown or unparsable codes (parsed as 0) give an empty button text.
        switch (status) {
            case 45:
            case 10:
            case 35:
                return processingText;
            case 40:
            case 50:
                return completedText;
            case 70:
                return cancelledText;
            case 60:
            case 61:
            case 62:
                return expiredText;
            default:
                return "";
        }
    }

    /**
     * 判断按钮是否激活
     * @param status 状态码
     * @return 是否激活
     */
    private boolean isButtonActive(int status) {
        // This must match the processing codes in getStatusText; it picks the VIP blue background
        // over the gray one.
        return status == 10 || status == 35 || status == 45;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OpenProfitListData.RecordListBean.DataBean item) {
        String coinMark = item.getCollect_currency_mark();
        int status = NumberUtils.toIntOrZero(item.getStatus());

        helper.setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_name, "(" + item.getFund_name() + ")")
                .setText(R.id.tv_start, startLabel)
                .setText(R.id.tv_start_v, item.getPurchase())
                .setText(R.id.tv_coin, coinMark)
                .setText(R.id.tv_day, item.getCycle() + dayUnit)
                .setText(R.id.tv_tag, item.getFund_title())
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getProfit_rate())
                .setText(R.id.tv_btn, getStatusText(NumberUtils.toIntOrZero(item.getStatus())))
                .setBackgroundResource(R.id.tv_btn, isButtonActive(status) ? R.drawable.bg_blue_btn_4_vip : R.drawable.bg_gray_btn_4_vip);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

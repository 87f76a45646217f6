/*
 * Binds fund log records to item_open_log rows, each showing a record type label, creation time,
 * fund name, amount and cycle. The constructor builds the type labels once, in a fixed order whose
 * position is the record type. Theme colors are resolved on the first bind and reused. The amount
 * is colored by the sign of the record's price.
 */
package com.callalio.app.ui.adapter.open;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * 日志列表适配器
 */
public class OpenLogAdapter extends BaseQuickAdapter<OpenProfitListData.RecordListBean.DataBean, MyBaseViewHolder> {
    private int upColor;
    private int greenColor;
    /**
     * Holds six labels; the list position is the record type index that convert looks up.
     */
    private ArrayList<String> typeLabels = new ArrayList<>();
    private String dayUnit;

    /**
     * 构造函数
     * @param data 数据列表
     */
    public OpenLogAdapter(ArrayList<OpenProfitListData.RecordListBean.DataBean> data) {
        super(R.layout.item_open_log, data);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);

        typeLabels.add(LangManager.getString2(R.string.App_FinancialLogSpot_AllType));
        typeLabels.add(LangManager.getString2(R.string.App_0113_B42));
        typeLabels.add(LangManager.getString2(R.string.App_0302_B23));
        typeLabels.add(LangManager.getString2(R.string.App_0513_B0));
        typeLabels.add(LangManager.getString2(R.string.App_0513_B1));
        typeLabels.add(LangManager.getString2(R.string.Web_1228_C50));
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OpenProfitListData.RecordListBean.DataBean item) {
        // Colors need getContext(), which is read at bind time rather than in the constructor.
        // They are therefore loaded on the first convert call, and a zero upColor means "not
        // loaded yet".
        if (upColor == 0) {
            upColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }

        int typeIndex = NumberUtils.toIntOrZero(item.getRecord_type());
        String typeText = "";
        // Only indices below size - 1 (0 to 4) use their own label. With six labels, a record type
        // of 5 or any larger value falls back to the label at index 1.
        if (typeIndex < typeLabels.size() - 1) {
            typeText = typeLabels.get(typeIndex);
        } else {
            typeText = typeLabels.get(1);
        }

        // create_time goes to formatSecondsDateTime as seconds. A price above zero is drawn in
        // upColor, and zero or a negative price in greenColor.
        holder.setText(R.id.tv_content, typeText)
                .setText(R.id.tv_time, TimeUtils.formatSecondsDateTime(NumberUtils.toLongOrZero(item.getCreate_time())))
                .setText(R.id.tv_name, item.getFund_name())
                .setText(R.id.tv_count, item.getPriceMark())
                .setTextColor(R.id.tv_count, NumberUtils.parseDecimal(item.getPrice()) > 0 ? upColor : greenColor)
                .setText(R.id.tv_day, item.getCycle() + dayUnit);
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }
}

/*
 * Binds product entries to rows: a name chosen by language flag, a two-decimal rate, cycle days,
 * minimum purchase, status button text and alpha, and a time line. The constructor passes layout
 * id 0 and assigns none of the label fields, so they keep their defaults of false and null. A
 * divider is shown only on the first row.
 */
package com.callalio.app.ui.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.fund.ProductData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

public class SpecialAdapter extends BaseQuickAdapter<ProductData.ListBean.CheeseBean, MyBaseViewHolder> {
    private boolean useEnglishName;
    private String defaultRateText;
    private String cycleUnit;
    private String timeSecondFormat;
    private String timeFirstFormat;
    private String minPurchaseUnit;
    private String flaggedRateText;

    protected SpecialAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProductData.ListBean.CheeseBean listBean) {
        String productName = useEnglishName ? listBean.getProduct_name_en() : listBean.getProduct_name();
        
        // tv_name is cleared on every bind. The divider stays visible only at adapter position 0,
        // so NO_POSITION (-1) also hides it.
        holder.setText(R.id.tv_mark, productName)
                .setText(R.id.tv_name, "")
                .setText(R.id.tv_rate_v, NumberUtils.formatPercentTwoDigits(listBean.getMax_profit_rate()))
                .setText(R.id.tv_rate, listBean.getRateFlag() ? flaggedRateText : defaultRateText)
                .setText(R.id.tv_date_v, listBean.getCycle() + cycleUnit)
                .setText(R.id.tv_date, listBean.getMinPurchase() + minPurchaseUnit)
                .setText(R.id.tv_btn, LangManager.getCrowdinString(listBean.getStatus_name()))
                .setText(R.id.tv_time, listBean.getTime(timeFirstFormat, timeSecondFormat))
                .setGone(R.id.line, holder.getAdapterPosition() != 0);
        // Alpha comes from the bean, so the button's dimming follows the product state rather than
        // click handling.
        holder.getView(R.id.tv_btn).setAlpha(listBean.getBtnAlpha());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

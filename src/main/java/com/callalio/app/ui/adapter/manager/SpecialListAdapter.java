/*
 * Binds product entries to the item_special_list_1 row: product name, maximum profit rate as a
 * two-decimal percent, cycle days, minimum purchase, a status button and a time text. The
 * constructor loads every localized label once. convert combines those labels with the bean's
 * fields, so rebinding does no string-resource lookups. Taps on tv_btn go to the adapter's
 * child-click listener.
 */
package com.callalio.app.ui.adapter.manager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.fund.ProductData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;

public class SpecialListAdapter extends BaseQuickAdapter<ProductData.ListBean.CheeseBean, MyBaseViewHolder> {
    private boolean useEnglishName;
    private String defaultRateText;
    private String cycleUnit;
    private String timeSecondFormat;
    private String timeFirstFormat;
    private String minPurchaseUnit;
    private String flaggedRateText;

    public SpecialListAdapter(Context context, List<ProductData.ListBean.CheeseBean> data) {
        super(R.layout.item_special_list_1,data);
        // This false is replaced a few lines below by LangManager.isNotChinese(), which decides
        // the final value.
        this.useEnglishName = false;
        this.defaultRateText = LangManager.getString2(R.string.Web_1116_B35);
        this.cycleUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        this.timeSecondFormat = LangManager.getString2(R.string.Web_1116_B37);
        this.timeFirstFormat = LangManager.getString2(R.string.Web_1116_B48);
        // Formatting with an empty argument leaves only the template's fixed text. That text is
        // appended after the minimum purchase value.
        this.minPurchaseUnit = LangManager.getFormattedString(R.string.App_0217_B5, "");
        this.flaggedRateText = LangManager.getString2(R.string.App_0925_B11);
        this.useEnglishName = LangManager.isNotChinese();

        // Only tv_btn reports child clicks. The rest of the row relies on the ordinary item click.
        addChildClickViewIds(R.id.tv_btn);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProductData.ListBean.CheeseBean listBean) {
        // When the current language is not Chinese, the English product name is shown; otherwise
        // the default name is used.
        String productName = useEnglishName ? listBean.getProduct_name_en() : listBean.getProduct_name();
        
        // getRateFlag() picks between the two rate captions. getTime receives the first format and
        // then the second, in that order.
        holder.setText(R.id.tv_mark, productName)
                .setText(R.id.tv_name, "")
                .setText(R.id.tv_rate_v, NumberUtils.formatPercentTwoDigits(listBean.getMax_profit_rate()))
                .setText(R.id.tv_rate, listBean.getRateFlag() ? flaggedRateText : defaultRateText)
                .setText(R.id.tv_date_v, listBean.getCycle() + cycleUnit)
                .setText(R.id.tv_date, listBean.getMinPurchase() + minPurchaseUnit)
                .setText(R.id.tv_btn, LangManager.getCrowdinString(listBean.getStatus_name()))
                .setText(R.id.tv_time, listBean.getTime(timeFirstFormat,timeSecondFormat));
        // The button's alpha is taken from the bean on every bind, so recycled rows never keep an
        // earlier row's dimming.
        holder.getView(R.id.tv_btn).setAlpha(listBean.getBtnAlpha());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

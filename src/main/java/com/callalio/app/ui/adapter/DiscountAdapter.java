/*
 * Binds coupon rows into item_discount with name, status, title, info, date, two action buttons
 * and a progress bar. Rows at even positions in the data list get the highlighted title and button
 * colours, the bg_progress bar and the bg_discount_n badge. Odd positions get the normal colour,
 * the text_light resource and bg_discount_u. Colours and button texts are resolved once in the
 * constructor.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.user.DiscountData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
* @Description   优惠券Adapter
*/
public class DiscountAdapter extends BaseQuickAdapter<DiscountData, MyBaseViewHolder> {
    private String useAtOnceText;
    private String useHistoryText;

    /**
     * Full progress width in pixels. item.progress is read as a percent of it.
     */
    private int barWidth;
    private int titleColor;
    private int normalColor;
    private int upColor;
    private int lightColor;
    private int progressDrawable;

    public DiscountAdapter(ArrayList<DiscountData> data, Context context) {
        super(R.layout.item_discount, data);
        barWidth = context.getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        // Holds a resource id resolved from the text_light attribute, not a colour, because it is
        // applied with setBackgroundResource.
        lightColor = DrawableUtils.resolveThemeResourceId(context, R.attr.text_light);
        progressDrawable = R.drawable.bg_progress;

        this.useAtOnceText = LangManager.getString2( R.string.use_at_once);
        this.useHistoryText = LangManager.getString2( R.string.use_history);
        // Both buttons are registered for child-click callbacks.
        addChildClickViewIds(R.id.tv_use);
        addChildClickViewIds(R.id.tv_use_his);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DiscountData item) {
        helper.setText(R.id.tv_use, useAtOnceText)
                .setText(R.id.tv_use_his, useHistoryText);
        // indexOf finds the first element equal to item, so equal items share one styling. An item
        // not in the list gives -1, whose remainder of -1 selects the odd styling.
        boolean isGrey = getData().indexOf(item) % 2 == 0;
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_status, item.status)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_info, item.info)
                .setText(R.id.tv_date, item.date)
                .setTextColor(R.id.tv_title, isGrey ? titleColor : normalColor)
                .setTextColor(R.id.tv_use, isGrey ? upColor : normalColor)
                .setBackgroundResource(R.id.v_progress, isGrey ? progressDrawable : lightColor)
                .setBackgroundResource(R.id.tv_name, isGrey ? R.drawable.bg_discount_n : R.drawable.bg_discount_u);
        View viewPro = helper.getView(R.id.v_progress);
        ConstraintLayout.LayoutParams proLp = (ConstraintLayout.LayoutParams) viewPro.getLayoutParams();
        // Uses integer arithmetic and multiplies before dividing: barWidth 200 and progress 35
        // give 7000 / 100 = 70 px. A zero result becomes 1, so ConstraintLayout does not treat it
        // as match-constraint.
        int width = barWidth * item.progress / 100;
        if (width == 0) {
            proLp.width = 1;
        } else {
            proLp.width = width;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

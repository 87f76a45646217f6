/*
 * Fills item_stake rows from StakeListData with a round coin logo, the currency mark, the annual
 * rate, the daily award and an info line, plus fixed labels. Label texts are read once when the
 * adapter is created. The two rate colors are resolved on the first bind and reused for every
 * later row.
 */
package com.callalio.app.ui.adapter.stake;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class StakeAdapter extends BaseQuickAdapter<StakeListData, MyBaseViewHolder> {
    /**
     * These labels are read during field initialisation, so a language change shows only in an
     * adapter created afterwards.
     */
    private String rateStr = LangManager.getString2(R.string.App_1108_C7);
    private String tvInfoStr = LangManager.getString2(R.string.App_1108_C13);
    private String tvBtnStr = LangManager.getString2(R.string.App_1108_C8);
    private int redColor;
    private int greenColor;

    public StakeAdapter(ArrayList<StakeListData> data) {
        super(R.layout.item_stake, data);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, StakeListData item) {
        ImageView imageView = holder.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), imageView);
        // Zero marks the colors as not yet resolved. If the red color itself resolved to 0, it
        // would be looked up again on every bind.
        if (redColor == 0) {
            redColor = ThemeUtils.getColor(R.color.color_F74A4C);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }
        // Built as the award label, a space, the currency mark, then the fixed info text; an award
        // label of 5 and a mark of BTC give "5 BTC" followed by tvInfoStr.
        String tv_info = item.getAward_label() + " " + item.getCurrency_mark() + tvInfoStr;

        // The rate value is drawn in the theme's green outside Chinese and in red in Chinese.
        holder.setText(R.id.tv_name, item.getCurrency_mark())
                .setText(R.id.tv_rate_v, item.getAnnualization())
                .setTextColor(R.id.tv_rate_v, LangManager.isNotChinese() ? greenColor : redColor)
                .setText(R.id.tv_rate, rateStr)
                .setText(R.id.tv_num, item.getDay_award())
                .setText(R.id.tv_info, tv_info)
                .setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_btn, tvBtnStr);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

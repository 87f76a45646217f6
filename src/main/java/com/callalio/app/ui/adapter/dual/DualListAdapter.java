/*
 * Lists available products, each row showing the currency mark with a fixed or flexible label, a
 * term text, a tag icon and the rate. Labels are resolved once in the constructor and reused on
 * every bind. Product type 2 selects both the fixed-term label and the orange up icon, and any
 * other value selects the flexible label and the green down icon. The logo is loaded into a
 * circular image on each bind.
 */
package com.callalio.app.ui.adapter.dual;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class DualListAdapter extends BaseQuickAdapter<DualListBean, MyBaseViewHolder> {
    // 文案（L10n）— 构造时拼好，避免 convert 内分配
    private String rateLabel, termPrefixLabel, dayUnit, aprLabel, statusLabel, dailyLabel, periodLabel;
    private String fixedTermLabel, flexibleLabel, termLabel;

    public DualListAdapter(ArrayList<DualListBean> item) {
        super(R.layout.item_dual_list, item);

        // 初始化缓存的LangManager值
        rateLabel = LangManager.getString2(R.string.App_0106_B3);
        // Formatted with an empty argument, so the template's placeholder is filled with nothing.
        termPrefixLabel = LangManager.getFormattedString(R.string.App_0217_B5,"");
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        aprLabel = LangManager.getString2(R.string.App_0106_B5);
        statusLabel = LangManager.getString2(R.string.App_0212_B21);
        dailyLabel = LangManager.getString2(R.string.App_0106_B15);
        periodLabel = LangManager.getString2(R.string.App_0106_B14);
        fixedTermLabel = LangManager.getFormattedString(R.string.App_0311_D10,"");
        flexibleLabel = LangManager.getFormattedString(R.string.App_0311_D11,"");
        termLabel = LangManager.getString2(R.string.Operation_0727_A126);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DualListBean item) {
        String mark = "";
        // Type 2 means fixed term; any other value falls back to flexible, matching the icon
        // choice below.
        if (2 == item.getProduct_type()) {
            mark = fixedTermLabel;
        } else {
            mark = flexibleLabel;
        }
        helper.setText(R.id.tv_name, item.getCurrency_mark() + " " + mark)
                .setText(R.id.tv_term, termLabel)
                .setText(R.id.tv_day, item.getTerm(dayUnit))
                .setImageResource(R.id.iv_tag, 2 == item.getProduct_type() ? R.drawable.icon_up_orange : R.drawable.icon_down_green)
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getRate());

        ImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), ivLogo);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}

/*
 * Shows selectable margin levels, highlighting the entry equal to currentSelectedLevel (the first
 * item by default) and greying every row while disabled. The setters only change state; the owner
 * has to refresh the adapter for rows to redraw.
 */
package com.callalio.app.ui.adapter.trade;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class MarginLevelAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    private int normalColor, disableColor;
    private boolean canRefresh = false,enabled=true;
    private String currentSelectedLevel = "";

    public MarginLevelAdapter(List<String> data) {
        super(R.layout.item_margin_level, data);
        if (data.size() > 0) {
            currentSelectedLevel = data.get(0);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, String level) {
        // Theme colors are resolved once, from the first bound row's context, and canRefresh marks
        // them as loaded.
        if (!canRefresh) {
            normalColor = AppUtils.getAttrColor(helper.itemView.getContext(), R.attr.color_text_0);
            disableColor = AppUtils.getAttrColor(helper.itemView.getContext(), R.attr.color_disabled_text);
            canRefresh = true;
        }


        helper.setText(R.id.tv_level, level).setTextColor(R.id.tv_level, enabled ? normalColor : disableColor);
        // Selection uses exact string equality, and the selected background differs between the
        // enabled and disabled states.
        if (TextUtils.equals(level, currentSelectedLevel)) {
            if (enabled){
                helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_selected);
            }else {
                helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_disable_selected);
            }
        } else {
            helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_normal);
        }
    }


    /**
     * Removes every uppercase X, so "20X" yields "20"; an empty or null selection yields "".
     */
    public String getSelectedLevel() {
        if (!TextUtils.isEmpty(currentSelectedLevel)) {
            return currentSelectedLevel.replaceAll("X", "");
        }
        return "";
    }


    /**
     * 设置点击与不可以点击
     */
    public void setLevelEnabled(boolean avalible) {
        enabled=avalible;
    }

    /**
     * 设置选中的级别
     */
    public void setSelectedLevel(String select) {
        currentSelectedLevel = select;
    }

}

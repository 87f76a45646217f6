/*
 * Shows leverage levels as selectable labels, highlighting the one equal to selectedLevel with a
 * background that also reflects whether the list is enabled; the first level is selected by
 * default, and getSelectedLevel hands the selection back without its X.
 */
package com.callalio.bz_trade.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

/**
 * 杠杆倍数
 */
public class MarginLevelAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    /**
     * Theme colors need a Context, which the constructor lacks, so they are read from the first
     * bound row's view and cached.
     */
    private boolean colorsLoaded = false;
    private int normalTextColor;
    private int disabledTextColor;
    private String selectedLevel = "";
    private boolean enabled = true;

    public MarginLevelAdapter(List<String> data) {
        super(R.layout.item_margin_level, data);
        // 默认选中第一项
        if (data.size() > 0) {
            selectedLevel = data.get(0);
        }
    }


    @Override
    protected void convert(MyBaseViewHolder helper, String item) {
        if (!colorsLoaded) {
            normalTextColor = ThemeUtils.getAttrColor(helper.itemView.getContext(),
                    R.attr.color_text_0);
            disabledTextColor = ThemeUtils.getAttrColor(helper.itemView.getContext(),
                    R.attr.color_disabled_text);
            colorsLoaded = true;
        }
        helper.setText(R.id.tv_level, item)
                .setTextColor(R.id.tv_level, enabled ? normalTextColor : disabledTextColor);
        // Selection is by string equality, so if a level appears twice both rows are highlighted.
        if (TextUtils.equals(item, selectedLevel)) {
            if (enabled){
                helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_selected);
            } else {
                helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_disable_selected);
            }
        } else {
            helper.setBackgroundResource(R.id.tv_level, R.drawable.bg_margin_level_change_normal);
        }
    }

    /**
     * 获取选中的杠杆倍数
     */
    public String getSelectedLevel() {
        if (!TextUtils.isEmpty(selectedLevel)) {
            // Removes every "X", e.g. "10X" becomes "10"; an empty or null selection returns "".
            return selectedLevel.replaceAll("X", "");
        }
        return "";
    }

    /**
     * Neither setter redraws rows; call notifyDataSetChanged afterwards for the change to show.
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setSelectedLevel(String value){
        selectedLevel = value;
    }
}

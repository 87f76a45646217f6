/*
 * Binds a list of plain strings to text rows, highlighting the row that equals selectedValue.
 * Fonts and theme colors are loaded in onAttachedToRecyclerView, so rows bound before the adapter
 * is attached get null typefaces and color 0. The public flags are read during convert only, so a
 * change shows once rows are rebound.
 */
package com.callalio.bz_futures.contract.view.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import java.util.ArrayList
import theme.ThemeUtils

class TimeSelectTextAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_time_select_text, data) {

    private var mediumTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    private var selectedTextColor: Int = 0
    private var normalTextColor: Int = 0
    private var disabledTextColor: Int = 0
    private var normalBackground: Int = R.drawable.bg_color_border_default_r4
    private var selectedBackground: Int = R.drawable.bg_stroke_color_text_0_fill_r4
    /**
     * Compared by string equality with each item; an empty value highlights nothing unless an item
     * is itself empty.
     */
    var selectedValue = ""
    /**
     * Picks the text color for every row, not just the selected one: true uses selectedTextColor,
     * false uses disabledTextColor.
     */
    var useSelectedColor = true
    /**
     * When true, every row gets the normal background and medium font even if it matches
     * selectedValue.
     */
    var suppressHighlight = false

    override fun convert(helper: MyBaseViewHolder, item: String) {
        // The selected background and bold font apply only when the item matches and
        // suppressHighlight is false.
        val isSelected = selectedValue == item
        val textColor = if (useSelectedColor) selectedTextColor else disabledTextColor

        helper.setText(R.id.tv_time, item)
            .setTextColor(R.id.tv_time, textColor)
            .setBackgroundResource(
                R.id.tv_time,
                if (isSelected && !suppressHighlight) selectedBackground else normalBackground
            )
        helper.getView<TextView>(R.id.tv_time).typeface =
            if (isSelected && !suppressHighlight) boldTypeface else mediumTypeface
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mediumTypeface = ResourcesCompat.getFont(recyclerView.context, R.font.manrope_medium)
        boldTypeface = ResourcesCompat.getFont(recyclerView.context, R.font.manrope_extra_bold)
        // Colors are resolved from the current theme attributes, so they reflect the theme at
        // attach time.
        selectedTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0)
        normalTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2)
        disabledTextColor = ThemeUtils.getThemeColor(context, R.attr.color_disabled_text)
    }
}

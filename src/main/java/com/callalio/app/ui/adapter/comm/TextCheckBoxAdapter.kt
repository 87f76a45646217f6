/*
 * Shows a list of strings as checkboxes, with row 0 acting as a select-all entry. The constructor
 * puts the "all" string first if it is missing and pre-selects every other entry. selectedItems
 * holds the chosen options and never the "all" row, while selectAll holds row 0's state.
 * toggleSelection updates both and redraws, and convert reads them for each checkbox.
 */
package com.callalio.app.ui.adapter.comm

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class TextCheckBoxAdapter (data: ArrayList<String>, all:String): BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_text_check_box, data) {
    private var selectAll = true
    private val selectedItems = ArrayList<String>()

    init {
        // The first entry is the "all" item; everything after it starts out selected
        if (data.isNotEmpty() && data[0] != all) {
            data.add(0, all)
        }
        // An empty list gets no "all" row and nothing is pre-selected.
        if (data.isNotEmpty()) {
            selectedItems.addAll(data.subList(1, data.size))
        }
    }

    override fun convert(helper: MyBaseViewHolder, item: String) {
        var checkBox=helper.getView<CheckBox> (R.id.tv_content)
        checkBox.text = item
        if (helper.layoutPosition == 0) {
            checkBox.isChecked = selectAll
        }else {
            // Matching is by string equality, so duplicate labels share one checked state.
            checkBox.isChecked = selectedItems.contains(item)
        }
    }

    /**
     * Returns the live list, so a caller's changes alter what the adapter shows.
     */
    fun getSelectedItems():ArrayList<String> {
        return selectedItems
    }



    fun toggleSelection(position: Int) {
        if (position==0){
            selectAll = !selectAll
            if (selectAll){
                selectedItems.clear()
                selectedItems.addAll(data.subList(1, data.size))
            }else {
                selectedItems.clear()
            }
        }else {
            if (!selectedItems.contains(data[position])) {
                selectedItems.add(data[position])
            } else {
                selectedItems.remove(data[position])
            }
            // For example, with ["All","A","B"], unchecking A leaves [B]. That is size 1 against
            // 2, so the "all" box unchecks.
            selectAll = selectedItems.size == data.size-1
        }
        notifyDataSetChanged()
    }
}

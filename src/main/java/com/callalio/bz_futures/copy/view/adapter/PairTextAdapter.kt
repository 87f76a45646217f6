/*
 * Shows each string of the list as plain text in tv_pair, one row per string, with no click
 * targets or styling.
 */
package com.callalio.bz_futures.copy.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class PairTextAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_pair_text, data) {
    override fun convert(holder: MyBaseViewHolder, item: String) {
        holder.setText(R.id.tv_pair, item)
    }
}

/*
 * Lists pair names and marks each one found in selects with a selected background and a bold font.
 * Both fonts start null and are loaded when the adapter attaches to its RecyclerView. Selection is
 * checked with contains on every bind.
 */
package com.callalio.bz_futures.copy.view.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class PairSelectTextAdapter(data: ArrayList<String>, selects: ArrayList<String>) :
    BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_pair_select_text, data) {
    private var normal: Typeface? = null
    private var bold: Typeface? = null
    /**
     * The caller's list is kept by reference, so changes made to it show on the next bind.
     */
    private val selects = selects

    private val nColor = R.drawable.bg_color_fill_0_r4
    private val sColor = R.drawable.bg_address_selected


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        normal = ResourcesCompat.getFont(recyclerView.context, R.font.manrope_medium)
        bold = ResourcesCompat.getFont(recyclerView.context, R.font.manrope_extra_bold)
    }

    override fun convert(holder: MyBaseViewHolder, item: String) {
        holder.setText(R.id.tv_pair, item)
            .setBackgroundResource(R.id.tv_pair, if (selects.contains(item)) sColor else nColor)
        // If this runs before onAttachedToRecyclerView, the typeface is set to null.
        holder.getView<TextView>(R.id.tv_pair).typeface = if (selects.contains(item)) bold else normal
    }
}

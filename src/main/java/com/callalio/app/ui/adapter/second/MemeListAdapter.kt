/*
 * Binds each MemeData to a fixed item_meme_list row. logo goes to setImageResource, so it must
 * hold a drawable resource id, not a URL; name and content fill the two text views.
 */
package com.callalio.app.ui.adapter.second

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.http.api.main.MemeData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class MemeListAdapter(private val mContext: Context, data: ArrayList<MemeData>) : BaseQuickAdapter<MemeData, MyBaseViewHolder>(R.layout.item_meme_list, data) {

    override fun convert(holder: MyBaseViewHolder, data: MemeData) {
        holder.setImageResource(R.id.iv, data.logo).setText(R.id.tv_name, data.name).setText(R.id.tv_content, data.content)
    }
}

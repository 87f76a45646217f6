package com.callalio.app.ui.adapter.viewHolder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ft.sdk.FTAutoTrack

/**
 * Every holder registers click tracking for its root view when it is created.
 */
open class MyBaseViewHolder(view: View) : BaseViewHolder(view) {
    init {
        FTAutoTrack.trackViewOnClick(javaClass,view)
    }
    // Shows the view when the flag is true and hides it otherwise.
    override fun setGone(id: Int, gone: Boolean): MyBaseViewHolder {
        // This runs the opposite way to the parameter name: true makes the view VISIBLE, false
        // makes it GONE.
        getView<View>(id).visibility = if (gone) View.VISIBLE else View.GONE
        return this
    }
}

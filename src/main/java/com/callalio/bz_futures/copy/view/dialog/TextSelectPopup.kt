/*
 * Bottom sheet that shows a list supplied as a ready-made CopyTextChoiceAdapter inside a vertical
 * RecyclerView. The popup adds no item click handling of its own. The close icon records the click
 * with FTAutoTrack and dismisses.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.app.R
import com.callalio.app.ui.adapter.comm.CopyTextChoiceAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class TextSelectPopup(context: Context, mAdapter: CopyTextChoiceAdapter) : BottomPopupView(context) {
    private val adapter = mAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.popup_text_select
    }

    override fun onCreate() {
        super.onCreate()
        bottomPopupContainer.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.popup_sort_select, bottomPopupContainer)
        val closeIv = view.findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener { onCloseClick(it) }
        val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)
        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The caller's adapter instance is used as is, so data changes made through it from
        // outside show in this list.
        rvContent.adapter = adapter
    }

    private fun onCloseClick(v: View?) {
        FTAutoTrack.trackViewOnClick(v)
        dismiss()
    }
}

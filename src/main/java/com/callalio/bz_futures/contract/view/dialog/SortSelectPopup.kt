/*
 * Shows a bottom sheet listing sort choices from an adapter the caller supplies, plus a close icon
 * that dismisses it. onCreate clears the popup container, inflates the layout into it and gives
 * the vertical RecyclerView that adapter; this class sets no item click handling of its own.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.app.R
import com.callalio.app.ui.adapter.comm.CopyTextChoiceAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

/**
 * desc   : 排序选择弹框
 */
class SortSelectPopup(context: Context, mAdapter: CopyTextChoiceAdapter) : BottomPopupView(context) {
    private val adapter:CopyTextChoiceAdapter = mAdapter
    override fun getImplLayoutId(): Int = R.layout.popup_sort_select

    override fun onCreate() {
        super.onCreate()
        // The container is emptied first so that only this inflated layout fills it.
        bottomPopupContainer.removeAllViews()
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_sort_select, bottomPopupContainer)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            dismiss()
        }
        contentView.findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Qualified with the outer class because inside apply the bare name refers to the
            // RecyclerView's own adapter property.
            adapter = this@SortSelectPopup.adapter
        }
    }
}

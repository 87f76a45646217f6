/*
 * Shows a bottom sheet where the user picks one or more instruments from instrumentList. Edits are
 * made on currentSelects, a working copy; the caller's selects list is overwritten in place only
 * on confirm, so closing the sheet throws the edits away. The layout reaches the close and confirm
 * commands through the BR.dialog variable set in onCreate.
 */
package com.callalio.bz_futures.copy.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import app.databinding.FollowContractsPopupBinding
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.bz_futures.copy.view.adapter.PairSelectTextAdapter
import com.lxj.xpopup.core.BottomPopupView
import me.goldze.mvvmhabit.binding.command.BindingCommand
import listener.DialogClickListener
import util.DensityUtils

class FollowContractsPopup(
    context: Context,
    var instrumentList: ArrayList<String>,
    var selects: ArrayList<String>
) : BottomPopupView(context) {
    lateinit var binding: FollowContractsPopupBinding
    private var adapter: PairSelectTextAdapter? = null

    var confirmClick: DialogClickListener? = null

    /**
     * This list object is handed to the adapter, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing a stale list.
     */
    var currentSelects = arrayListOf<String>()

    var closeOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onCloseClick()
    })

    private fun onCloseClick() {
        dismiss()
    }

    var confirmOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onConfirmClick()
    })

    private fun onConfirmClick() {
        // Clearing and refilling keeps the caller's list object the same.
        selects.clear()
        selects.addAll(currentSelects)
        // Unlike the confirm popup, the listener runs before dismiss.
        confirmClick?.onClick()
        dismiss()
    }

    // Toggles a pair; the last selected pair cannot be deselected
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Matching is by string equality. For example, with selects ["A"], tapping "A" does
        // nothing, because at least one pair must stay selected.
        if (currentSelects.contains(instrumentList[position])) {
            if (currentSelects.size == 1) return
            currentSelects.remove(instrumentList[position])
        } else {
            currentSelects.add(instrumentList[position])
        }
        this.adapter?.notifyDataSetChanged()
    }

    /**
     * adapter is null until onCreate, and onCreate copies selects itself, so this method matters
     * only after the popup has been created.
     */
    fun refreshSelection() {
        if (adapter != null) {
            currentSelects.clear()
            currentSelects.addAll(selects)
            adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        this.bottomPopupContainer.removeAllViews()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.popup_follow_contracts,
            bottomPopupContainer,
            true
        )

        // This variable gives the layout access to closeOnClickCommand and confirmOnClickCommand.
        binding.setVariable(BR.dialog, this)


        // The working copy is reset from selects each time the view is created.
        currentSelects.clear()
        currentSelects.addAll(selects)
        adapter = PairSelectTextAdapter(instrumentList, currentSelects)

        binding.let {
            // A three-column grid with 8dp and 16dp spacing; the span count 3 must match the
            // decoration.
            it.recyclerView.layoutManager = GridLayoutManager(context, 3)
            it.recyclerView?.addItemDecoration(
                GridSpacingItemDecoration(DensityUtils.dp2px(8f), DensityUtils.dp2px(16f), 3)
            )
            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            it.recyclerView?.adapter = adapter
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_contracts
    }
}

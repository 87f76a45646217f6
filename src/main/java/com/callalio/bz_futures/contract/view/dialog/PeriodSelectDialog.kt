/*
 * Shows a full-height, end-aligned dialog for picking a chart period, made of a bar of up to five
 * preferred periods and a five-column grid of the remaining ones, all taken from the fixed
 * sixteen-label list. Labels move between selectedPeriods and unselectedPeriods, and each move is
 * followed by refreshViews, which redraws the bar and syncs the grid adapter's highlight flags.
 * Outside edit mode, tapping either area reports the label through the callback and closes the
 * dialog. In edit mode, taps move labels between the two areas, and confirmSelection stores the
 * bar as indices into the full list.
 */
package com.callalio.bz_futures.contract.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ContractDialogBinding5
import me.goldze.mvvmhabit.binding.command.BindingCommand
import cache.CacheManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.bz_futures.contract.view.adapter.TimeSelectTextAdapter
import theme.ThemeUtils
import util.DensityUtils

/**
 * period holds allPeriods indices for the preferred bar, select is the active label, and the
 * listener receives the label the user picks.
 */
@SuppressLint("StringFormatInvalid", "NotifyDataSetChanged")
class PeriodSelectDialog(
    context: Context,
    period: ArrayList<Int>,
    select: String,
    onPeriodSelectedListener: ((String) -> Unit)?
) {
    /**
     * Built in init as a CustomDialog around the inflated layout; show, dismiss and
     * setOnDismissListener all act on it.
     */
    private val dialog: Dialog

    // 当前选中的时间周期
    private var selectedPeriod = select
    private val onPeriodSelected = onPeriodSelectedListener

    // 观察当前选择的索引
    val selectedIndex = ObservableInt(-1)

    // 所有可用的时间周期列表
    val allPeriods = listOf(
        context.getString(R.string.OTCnew_1104_Z1),
        context.getString(R.string.Web_0524_C20, "1"),
        context.getString(R.string.Web_0524_C20, "2"),
        context.getString(R.string.Web_0524_C20, "3"),
        context.getString(R.string.Web_0524_C20, "5"),
        context.getString(R.string.Web_0524_C20, "10"),
        context.getString(R.string.Web_0524_C20, "15"),
        context.getString(R.string.Web_0524_C20, "30"),
        context.getString(R.string.Web_0524_C19, "1"),
        context.getString(R.string.Web_0524_C19, "2"),
        context.getString(R.string.Web_0524_C19, "3"),
        context.getString(R.string.Web_0524_C19, "4"),
        context.getString(R.string.Web_0524_C18, 1),
        context.getString(R.string.Web_0524_C18, 5),
        context.getString(R.string.App_PairDetail_Kline1Week),
        context.getString(R.string.digi_app_exchange_future_ex_0411F)
    )

    // 默认选中的时间周期
    private val defaultSelected = listOf(
        context.getString(R.string.OTCnew_1104_Z1),
        context.getString(R.string.Web_0524_C20, "1"),
        context.getString(R.string.Web_0524_C20, "5"),
        context.getString(R.string.Web_0524_C20, "15"),
        context.getString(R.string.Web_0524_C18, 1)
    )

    /**
     * 选中的时间周期列表
     */
    private val selectedPeriods: ArrayList<String> = ArrayList()

    /**
     * 未选中的时间周期列表
     */
    private val unselectedPeriods: MutableList<String> = allPeriods.toMutableList()

    /**
     * 选中的时间周期在全部时间周期中的索引
     */
    fun getSelectedIndices(): ArrayList<Int> {
        // Maps each bar label back to its allPeriods position, in bar order; a label not found
        // gives -1. With the default bar this yields 0, 1, 4, 6, 12.
        val indices = arrayListOf<Int>()
        for (period in selectedPeriods) {
            indices.add(allPeriods.indexOf(period))
        }
        return indices
    }

    // 是否处于编辑模式
    val isEditing: ObservableBoolean = ObservableBoolean(false)

    /**
     * 未选中时间周期的适配器
     */
    private var adapter: TimeSelectTextAdapter? = null

    /**
     * 设置选择的时间周期
     */
    fun setSelectedPeriods(periods: ArrayList<String>) {
        selectedPeriods.clear()
        selectedPeriods.addAll(periods)

        // Rebuilds the grid list as allPeriods minus the bar labels, keeping allPeriods order; the
        // adapter is not updated here, so callers push the list themselves.
        unselectedPeriods.clear()
        unselectedPeriods.addAll(ArrayList(allPeriods))
        unselectedPeriods.removeAll(periods)
    }

    /**
     * 进入编辑模式
     */
    fun enterEditMode() {
        isEditing.set(true)
        adapter?.suppressHighlight = true
        // When the bar already holds five labels the selected colour is also turned off, since no
        // more labels can be added.
        adapter?.useSelectedColor = if (selectedPeriods.size == 5) false else true
        adapter?.notifyDataSetChanged()
    }

    /**
     * 已选标签的点击回调
     */
    fun onSelectedTagClick(position: Int) {
        // position is 1-based: bar slot i shows selectedPeriods[i - 1].
        if (isEditing.get()) {
            if (position in 1..5) {
                // In edit mode, tapping a filled slot moves its label back into the grid; taps on
                // empty slots are ignored.
                if (position <= selectedPeriods.size) {
                    val deselectedPeriod = selectedPeriods.removeAt(position - 1)
                    unselectedPeriods.add(deselectedPeriod)
                    // Sorting by allPeriods position puts the returned label back in its usual
                    // grid place, e.g. the label at index 4 goes between those at 3 and 5 instead
                    // of to the end.
                    unselectedPeriods.sortWith { p1, p2 ->
                        compareValues(allPeriods.indexOf(p1), allPeriods.indexOf(p2))
                    }
                    // The adapter gets a fresh copy of the grid list, not the live list.
                    adapter?.setNewData(ArrayList(unselectedPeriods))
                    refreshViews()
                }
            }
        } else {
            // Outside edit mode the tap picks that period: the callback gets its label and the
            // dialog closes.
            onPeriodSelected?.invoke(selectedPeriods[position - 1])
            dismiss()
        }
    }

    /**
     * Grid tap handler set on the adapter in init; position indexes unselectedPeriods, the list
     * last handed to the adapter.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isEditing.get()) {
            // The bar holds at most five labels, so once it is full, grid taps in edit mode do
            // nothing.
            if (selectedPeriods.size >= 5) {
                return
            }
            val selectedPeriod = unselectedPeriods[position]
            // The label is appended, not sorted, so the bar keeps the order in which labels were
            // added.
            selectedPeriods.add(selectedPeriod)
            unselectedPeriods.removeAt(position)
            refreshViews()
            this.adapter?.setNewData(ArrayList(unselectedPeriods))
        } else {
            onPeriodSelected?.invoke(unselectedPeriods[position])
            dismiss()
        }
    }

    /**
     * 重置为默认时间周期
     */
    fun resetToDefault() {
        // Restores the five default labels while staying in edit mode; nothing is stored until
        // confirmSelection runs.
        isEditing.set(true)
        adapter?.suppressHighlight = false
        setSelectedPeriods(ArrayList(defaultSelected))
        // refreshViews below sets this flag again, to false here, because edit mode is on and the
        // bar is full.
        adapter?.useSelectedColor = false
        adapter?.setNewData(ArrayList(unselectedPeriods))
        refreshViews()
    }

    private fun onDismissCommand() {
        dismiss()
    }

    /**
     * Leaves edit mode and stores the bar as allPeriods indices under the sp_kline_period key,
     * e.g. the default bar is stored as 0, 1, 4, 6, 12.
     */
    fun confirmSelection() {
        isEditing.set(false)
        adapter?.suppressHighlight = false
        adapter?.useSelectedColor = true
        adapter?.notifyDataSetChanged()
        CacheManager.getInstance().put("sp_kline_period", getSelectedIndices())
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }


    /**
     * Theme text colours resolved once in init from the context's attributes.
     */
    private val primaryTextColor: Int
    private val secondaryTextColor: Int
    private val disabledTextColor: Int
    /**
     * The five fixed bar slots, in order; refreshViews fills slot i from selectedPeriods[i].
     */
    private val periodViews: List<TextView>
    private val preferredContainer: LinearLayout

    private val dismissCommand: BindingCommand<Any>

    /**
     * Order matters here: the lists and views that updateSelection and refreshViews use are set
     * first, and refreshViews runs last, once the adapter exists.
     */
    init {
        dismissCommand = BindingCommand<Any>(BindingAction { onDismissCommand() })
        val binding =
            DataBindingUtil.inflate<ContractDialogBinding5>(LayoutInflater.from(context), R.layout.dialog_kline_period_land, null, false)
        binding.setDialog(this)
        dialog = CustomDialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val dialogWindow = dialog.getWindow()
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            // Hides the navigation bar while the dialog shows; with sticky immersive mode a swipe
            // shows it only briefly.
            dialogWindow.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            // The window spans the full display height and the screen width, anchored to the end
            // edge with a 2% vertical margin; FLAG_LAYOUT_NO_LIMITS lets it extend past the screen
            // decorations.
            dialogWindow.attributes.height = metrics.heightPixels
            dialogWindow.attributes.width = CommUtils.getScreenWidth()
            dialogWindow.setGravity(Gravity.END)
            dialogWindow.attributes.verticalMargin = 0.02f
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
        disabledTextColor = ThemeUtils.getAttrColor(context, R.attr.color_disabled_text)
        this.periodViews = listOf(
            binding.root.findViewById<TextView>(R.id.tv_period_1),
            binding.root.findViewById<TextView>(R.id.tv_period_2),
            binding.root.findViewById<TextView>(R.id.tv_period_3),
            binding.root.findViewById<TextView>(R.id.tv_period_4),
            binding.root.findViewById<TextView>(R.id.tv_period_5)
        )
        this.preferredContainer = binding.root.findViewById<LinearLayout>(R.id.ll_preferred_container)


        // Runs before the adapter exists, so only the two lists are filled; the adapter's
        // selectedValue is set right after it is created.
        updateSelection(period, selectedPeriod)

        adapter = TimeSelectTextAdapter(ArrayList(unselectedPeriods))
        adapter?.selectedValue = selectedPeriod
        // Five columns, with 8 dp spacing both ways.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(DensityUtils.dp2px(8.0f), DensityUtils.dp2px(8.0f), 5)
        )
        adapter?.setOnItemClickListener(::onItemClick)
        binding.recyclerView.setAdapter(adapter)
        refreshViews()
    }

    /**
     * Redraws the bar from selectedPeriods and syncs the grid adapter with the current mode; call
     * it after any change to the two lists.
     */
    fun refreshViews() {
        if (selectedPeriods.isEmpty()) {
            preferredContainer.visibility = View.GONE
        } else {
            preferredContainer.visibility = View.VISIBLE
        }
        adapter?.suppressHighlight = isEditing.get()

        // The selected colour is dropped only while editing with a full bar, e.g. editing with 4
        // labels keeps it and editing with 5 removes it.
        if (adapter?.suppressHighlight == true && selectedPeriods.size == 5) {
            adapter?.useSelectedColor = false
        } else {
            adapter?.useSelectedColor = true
        }

        adapter?.notifyDataSetChanged()
        // Reset first so that selectedIndex stays -1 when selectedPeriod is not in the bar.
        selectedIndex.set(-1)

        // Slots past the bar size are blanked and made INVISIBLE rather than GONE, so they keep
        // their place in the row.
        for (i in 0 until 5) {
            val textView = periodViews[i]
            if (i < selectedPeriods.size) {
                textView.text = selectedPeriods[i]
                textView.isSelected = textView.text == selectedPeriod
                if (textView.text == selectedPeriod) {
                    selectedIndex.set(i)
                }
                textView.visibility = View.VISIBLE
            } else {
                textView.text = ""
                textView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sets the active label and rebuilds both lists from allPeriods indices; an index outside
     * 0..15 makes get throw IndexOutOfBoundsException. The adapter list and bar are not redrawn
     * here.
     */
    fun updateSelection(periods: ArrayList<Int>, period: String) {
        selectedPeriod = period
        var p = arrayListOf<String>()
        for (i in periods) {
            p.add(allPeriods.get(i))
        }
        setSelectedPeriods(p)
        adapter?.selectedValue = period
    }

    fun onDestroy() {
    }

    fun show() {
        // Each show starts outside edit mode with grid highlighting back on.
        isEditing.set(false)
        adapter?.suppressHighlight = false
        adapter?.notifyDataSetChanged()
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * defaultPeriods holds the allPeriods positions of the defaultSelected labels.
     */
    companion object {
        // 默认时间周期在全部时间周期中的索引
        private val defaultPeriods = listOf(0, 1, 4, 6, 12)
    }
}

/*
 * Lets the user pick a K-line period and edit up to five preferred periods, each identified by its
 * position in allPeriods. selectedPeriods fills five slot views, and availablePeriods, which is
 * allPeriods minus those, fills a five-column grid. Every change to either list is followed by
 * pushing a fresh copy to the adapter and calling refreshViews. In normal mode, tapping a slot or
 * grid item reports that period text through onPeriodSelected and closes the dialog. In edit mode,
 * taps move periods between the two lists, and confirmSelection saves the slot positions to the
 * cache.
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
import app.databinding.ContractDialogBinding3
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.bz_futures.contract.view.adapter.TimeSelectTextAdapter
import cache.CacheManager
import theme.ThemeUtils
import util.DensityUtils

@SuppressLint("StringFormatInvalid", "NotifyDataSetChanged")
class KlinePeriodDialog(
    context: Context,
    period: ArrayList<Int>,
    select: String,
    private val onPeriodSelected: ((String) -> Unit)?
) {
    companion object {
        /**
         * These are positions in allPeriods: 0, 1, 4, 6 and 12 pick exactly the five entries
         * listed in defaultPeriods.
         */
        private val DEFAULT_HOURS = listOf(0, 1, 4, 6, 12)

        fun getHourOptions(): List<Int> {
            return DEFAULT_HOURS
        }
    }
    /**
     * The hosting Android dialog; show, dismiss and the dismiss listener all delegate to it.
     */
    private val dialog: Dialog
    /**
     * The text of the currently active period; refreshViews compares slot texts against it to
     * decide highlighting.
     */
    private var selectedPeriod = select
    /**
     * Holds the 0–4 slot index whose text equals selectedPeriod, or -1 when no slot shows it.
     */
    val selectedIndex = ObservableInt(-1)

    //选项列表
    val allPeriods = listOf(
        context.getString(R.string.OTCnew_1104_Z1),
        context.getString(R.string.Web_0524_C20, "1"),      //1分钟
        context.getString(R.string.Web_0524_C20, "2"),      //2分钟
        context.getString(R.string.Web_0524_C20, "3"),      //3分钟
        context.getString(R.string.Web_0524_C20, "5"),      //5分钟
        context.getString(R.string.Web_0524_C20, "10"),     //10分钟
        context.getString(R.string.Web_0524_C20, "15"),     //15分钟
        context.getString(R.string.Web_0524_C20, "30"),     //30分钟
        context.getString(R.string.Web_0524_C19, "1"),     //1小时
        context.getString(R.string.Web_0524_C19, "2"),     //2小时
        context.getString(R.string.Web_0524_C19, "3"),     //3小时
        context.getString(R.string.Web_0524_C19, "4"),     //4小时
        context.getString(R.string.Web_0524_C18, 1),      //1天
        context.getString(R.string.Web_0524_C18, 5),      //5天
        context.getString(R.string.App_PairDetail_Kline1Week),          //1周
        context.getString(R.string.digi_app_exchange_future_ex_0411F),          //1月
    )

    //默认选项
    private val defaultPeriods = listOf(
        context.getString(R.string.OTCnew_1104_Z1),
        context.getString(R.string.Web_0524_C20, "1"),      //1分钟
        context.getString(R.string.Web_0524_C20, "5"),      //5分钟
        context.getString(R.string.Web_0524_C20, "15"),     //15分钟
        context.getString(R.string.Web_0524_C18, 1)      //1天
    )

    // 存储用户添加的选项列表
    private val selectedPeriods = mutableListOf<String>()

    //未选择的选项
    private val availablePeriods = allPeriods.toMutableList()

    // 是否处于编辑模式
    val isEditMode = ObservableBoolean(false)

    // 关闭弹窗的命令
    private val dismissCommand: BindingCommand<Any> = BindingCommand (BindingAction {
        // A binding command that closes the dialog through the same dismiss() the other paths use.
        dismiss()
    })

    // 已选选项对应的 View 引用
    private val periodViews = ArrayList<TextView>()
    /**
     * This container holds the five slot views and is hidden whenever selectedPeriods is empty.
     */
    private val preferredContainer: LinearLayout
    private var adapter: TimeSelectTextAdapter? = null


    init {
        val binding = DataBindingUtil.inflate<ContractDialogBinding3>(
            LayoutInflater.from(context),
            R.layout.dialog_kline_period,
            null,
            false
        )
        // Exposes this object's observables and public methods to the layout's bindings.
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                val metrics = DisplayMetrics()
                defaultDisplay.getMetrics(metrics)
                // In landscape the dialog fills the height at the right edge; in portrait it spans
                // the width at the bottom.
                if (metrics.widthPixels > metrics.heightPixels) {
                    window.attributes.height = metrics.heightPixels
                    window.attributes.width = CommUtils.getScreenWidth()
                    window.setGravity(Gravity.END)
                } else {
                    window.attributes.width =  metrics.widthPixels
                    window.setGravity(Gravity.BOTTOM)
                }
            }
        }

        // 获取主题颜色
        val normalTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0) // 主要文本颜色
        val secondaryTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2) // 次要文本颜色
        val disabledTextColor = ThemeUtils.getThemeColor(context, R.attr.color_disabled_text) // 禁用/placeholder 颜色

        // 用于支持编辑模式的左侧 5 个 View
        periodViews.add(binding.root.findViewById<TextView>(R.id.tv_period_1))
        periodViews.add(binding.root.findViewById<TextView>(R.id.tv_period_2))
        periodViews.add(binding.root.findViewById<TextView>(R.id.tv_period_3))
        periodViews.add(binding.root.findViewById<TextView>(R.id.tv_period_4))
        periodViews.add(binding.root.findViewById<TextView>(R.id.tv_period_5))
        preferredContainer = binding.root.findViewById<LinearLayout>(R.id.ll_preferred_container)

        // This runs before the adapter exists, so the adapter?.selectedValue inside setSelection
        // is skipped; the selected value is set on the adapter two steps below.
        setSelection(period, selectedPeriod)

        // The adapter gets a copy, so availablePeriods stays the source of truth and each change
        // pushes a new copy through setNewData.
        adapter = TimeSelectTextAdapter(ArrayList(availablePeriods))
        // 设置选中的值
        adapter?.selectedValue = selectedPeriod

        binding.recyclerView.setLayoutManager(GridLayoutManager(context, 5))
        val space = DensityUtils.dp2px(8f)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(space, space, 5))
        // position indexes availablePeriods directly, which is valid only while the adapter's data
        // mirrors that list.
        adapter?.setOnItemClickListener { _, _, position ->
            if (isEditMode.get() == true) {
                // 编辑模式
                if (selectedPeriods.size >= 5) return@setOnItemClickListener
                val value = availablePeriods[position]
                // The value is appended, so the slots keep click order, while availablePeriods
                // keeps allPeriods order.
                selectedPeriods.add(value)
                availablePeriods.removeAt(position)
                refreshViews()
                adapter?.setNewData(ArrayList(availablePeriods))
            } else {
                // 普通模式：点击后选择，关闭弹窗
                onPeriodSelected?.invoke(availablePeriods[position])
                dismiss()
            }
        }
        binding.recyclerView.adapter = adapter
        // 用已选选项刷新界面
        refreshViews()
    }


    // 注入已选列表并重算未选择的选项
    fun setSelectedPeriods(newList: ArrayList<String>) {
        // Rebuilds availablePeriods as allPeriods minus newList. Text that is not in allPeriods
        // stays in selectedPeriods but removes nothing. The adapter is not refreshed here.
        selectedPeriods.clear()
        selectedPeriods.addAll(newList)
        availablePeriods.clear()
        availablePeriods.addAll(ArrayList(allPeriods))
        availablePeriods.removeAll(newList)
    }

    // 刷新共 5 个已选选项的文本及适配器状态
    fun refreshViews() {
        if(selectedPeriods.isEmpty()) preferredContainer.visibility = View.GONE else preferredContainer.visibility = View.VISIBLE
        adapter?.suppressHighlight = isEditMode.get()
        // In edit mode with all five slots filled, the grid turns off its selected colour.
        if (adapter!!.suppressHighlight == true && selectedPeriods.size == 5) {
            adapter?.useSelectedColor = false
        }else {
            adapter?.useSelectedColor = true
        }
        adapter?.notifyDataSetChanged()
        // Reset first, then set to the slot matching selectedPeriod; it stays -1 if no slot
        // matches.
        selectedIndex.set(-1)
        for( i in 0..4) {
            val tv = periodViews[i]
            if (i < selectedPeriods.size) {
                tv.text = selectedPeriods[i]
                tv.isSelected = (tv.text == selectedPeriod)
                if (tv.text == selectedPeriod) selectedIndex.set(i)
                tv.visibility = View.VISIBLE
            } else {
                tv.text = ""
                // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                tv.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The indexes are positions in allPeriods; for example, [0, 1, 4] selects the first entry, 1
     * minute and 5 minutes.
     */
    fun setSelection(indexes: ArrayList<Int>, selected: String) {
        selectedPeriod = selected
        val periodList = arrayListOf<String>()
        indexes.forEach {
            periodList.add(allPeriods[it])
        }
        setSelectedPeriods(periodList)
        adapter?.selectedValue = selected
    }

    fun getSelectedHours(): ArrayList<Int> {
        val arrayList = arrayListOf<Int>()
        selectedPeriods.forEach {
            // This is the reverse of setSelection: the defaults give [0, 1, 4, 6, 12], and text
            // not found in allPeriods gives -1.
            arrayList.add(allPeriods.indexOf(it))
        }
        return arrayList
    }

    // 恢复默认：回填默认列表
    fun resetToDefault() {
        // The refreshViews call at the end recomputes suppressHighlight and useSelectedColor from
        // edit mode and the count. With five defaults in edit mode, they end up true and false.
        isEditMode.set(true)
        adapter?.suppressHighlight = false
        setSelectedPeriods(ArrayList(defaultPeriods))
        adapter?.useSelectedColor = false
        adapter?.setNewData(ArrayList(availablePeriods))
        refreshViews()
    }

    // 确定：退出编辑模式
    fun confirmSelection() {
        isEditMode.set(false)
        adapter?.suppressHighlight = false
        adapter?.useSelectedColor = true
        adapter?.notifyDataSetChanged()
        // Persists the slot positions from getSelectedHours; the dialog stays open.
        CacheManager.getInstance().put("sp_kline_period", getSelectedHours())
    }

    // 关闭弹窗
    fun dismiss() {
        dialog.dismiss()
    }

    //进入编辑模式
    fun enterEditMode() {
        isEditMode.set(true)
        adapter?.suppressHighlight = true
        // Same rule as refreshViews: a full set of five turns the selected colour off while
        // editing.
        adapter?.useSelectedColor = if (selectedPeriods.size == 5) false else true
        adapter?.notifyDataSetChanged()
    }

    //点击选项（从选中列表移除回到候选）
    fun onChipClick(index: Int) {
        if (isEditMode.get() == true) {
            // index is a 1-based slot number; values outside 1..5, or slots beyond the current
            // count, are ignored.
            if (index in 1..5) {
                val i = index - 1
                if (i >= selectedPeriods.size) return
                val value = selectedPeriods.removeAt(i)
                // The period returns to the grid and is re-sorted into allPeriods order; for
                // example, removing 5 minutes puts it back between 3 and 10 minutes.
                availablePeriods.add(value)
                // 按 allPeriods 的原顺序重新排序
                availablePeriods.sortWith { a, b ->
                    allPeriods.indexOf(a).compareTo(allPeriods.indexOf(b))
                }
                adapter?.setNewData(ArrayList(availablePeriods))
                refreshViews()
            }
        }else{
            //设置选中
            onPeriodSelected?.invoke(selectedPeriods[index-1])
            // In normal mode, the slot's period has already been reported to the callback, so the
            // dialog closes just as a grid pick does.
            dismiss()
        }
    }


    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }

    fun show() {
        // 以普通模式显示
        isEditMode.set(false)
        adapter?.suppressHighlight = false
        adapter?.notifyDataSetChanged()
        dialog.show()
    }
}

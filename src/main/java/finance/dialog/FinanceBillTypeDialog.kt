/*
 * Shows a top-anchored, full-screen bill filter dialog whose data-binding layout calls back into
 * this class through its BindingCommand fields, letting the user pick one type option, one stage
 * option and any number of held currencies. The constructor works in a fixed order: it loads the
 * labels, inflates the bound layout, builds one row view per three currencies from holdData.list,
 * and then creates the Dialog and sets up its window. Tapping a currency toggles its entry in
 * selectedMap and repaints the tapped cell, while the type and stage toggles only change the two
 * ObservableInt fields. Confirming joins the selected currency ids, posts a BillFilter on RxBus
 * and closes the dialog.
 */
package finance.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.StageLayoutBinding
import app.event.BillFilter
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.http.api.financeadv.CurrencyData
import com.callalio.app.http.api.financeadv.HoldCurrencyData
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.ft.sdk.FTAutoTrack

class FinanceBillTypeDialog(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val holdData: HoldCurrencyData
) {
    /**
     * Compared with CurrentFinanceBillListTotalFragment.getTabFirst() to set allSelected; the
     * constructor compares the initial 0, so a value passed to setBillType only takes effect at
     * showDialog.
     */
    private var billType =
        0
    private val selectedCount: MutableLiveData<Int?> = MutableLiveData(null)
    private var binding: StageLayoutBinding?
    private var title: String = ""
    private var subtitle: String = ""

    private val approxPrefix = "\u2248$"
    var confirmText: String =
        ""
        private set
    var assetLabel: String = ""
        private set
    var amountLabel: String = ""
        private set
    var holdLabel: String = ""
        private set
    var operationLabel: String = ""
        private set
    var allLabel: String = ""
        private set
    var timeOption1: String = ""
        private set
    var timeOption2: String = ""
        private set
    var timeOption3: String = ""
        private set
    var timeOption4: String = ""
        private set
    /**
     * Selected stage option: 0 means none, and 1 or 2 are set by toggleStage1 or toggleStage2;
     * confirmSelection passes it unchanged as the last BillFilter argument.
     */
    val stageSelection: ObservableInt = ObservableInt(0)
    /**
     * Selected type option, 1 to 4, or 0 for none; it starts at 1, and confirmSelection subtracts
     * one, so the filter receives 0 to 3, or -1 when nothing is chosen.
     */
    val typeSelection: ObservableInt = ObservableInt(1)
    private val selectedIds: MutableList<Int?> = mutableListOf<Int?>()
    private val rowViews: MutableList<View?> = mutableListOf<View?>()

    /**
     * Maps each currency id to its current selected state; an id appears after its first tap, and
     * only entries holding true go into the confirmed id list.
     */
    private val selectedMap = HashMap<Int, Boolean>()
    private val allSelected: ObservableBoolean = ObservableBoolean(false)
    val toggleStage2Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleStage2()
    })
    val toggleStage1Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleStage1()
    })
    val toggleType1Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleType1()
    })
    val toggleType2Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleType2()
    })
    val toggleType3Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleType3()
    })
    val toggleType4Command: BindingCommand<*> = BindingCommand<Any>({ ->
        toggleType4()
    })
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>({ ->
        confirmSelection()
    })
    val closeCommand: BindingCommand<*> = BindingCommand<Any>({ ->
        closeDialog()
    })
    private val decrementCommand: BindingCommand<*> = BindingCommand<Any>({ ->
        decrementCount()
    })
    private val dialog: Dialog?


    init {
        title = LangManager.getString2(R.string.Web_0727_D71)
        subtitle = LangManager.getString2(R.string.Web_0727_D73)
        holdLabel = LangManager.getString2(R.string.Flexi_1215_D0)
        assetLabel = LangManager.getString2(R.string.Web_Common_Asset)
        allLabel = LangManager.getString2(R.string.NFT_0725_D168)
        amountLabel = LangManager.getString2(R.string.Flexi_1207_D17)
        operationLabel = LangManager.getString2(R.string.Operation_0310_B6)
        timeOption1 = LangManager.getString2(R.string.FinanceTime_1)
        timeOption2 = LangManager.getString2(R.string.FinanceTime_2)
        timeOption3 = LangManager.getString2(R.string.FinanceTime_3)
        timeOption4 = LangManager.getString2(R.string.FinanceTime_4)
        confirmText = LangManager.getString2(R.string.App_Common_Confirm)
        // Inflated without a parent; the root view is attached later through
        // dialog.setContentView.
        val billBinding: StageLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_finance_adv_bill_type_select,
            null, false
        )
        billBinding.setLifecycleOwner(lifecycleOwner)

        // Passing this object as the view model lets the layout read the labels, observable fields
        // and commands declared above.
        billBinding.setViewModel(this)
        if (billType == CurrentFinanceBillListTotalFragment.getTabFirst()) {
            allSelected.set(true)
        } else {
            allSelected.set(false)
        }
        // binding must be set before renderRows, which reaches rootLayout through it; while
        // binding is null the rows would be built but never added.
        binding = billBinding
        renderRows()
        // 创建Dialog
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(billBinding.getRoot())

        // 设置Dialog的位置和宽度
        val window = dialog.window
        // Sets a transparent background, top gravity, full display width and height, and zero dim,
        // so the window adds no frame or dimming around the layout.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.TOP)
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val layoutParams = window.attributes
            layoutParams.width = (displayMetrics.widthPixels)
            layoutParams.height = (displayMetrics.heightPixels)
            layoutParams.dimAmount = (0f)
        }
    }

    /**
     * Follows the same toggle rule as toggleType1: tapping the active option clears typeSelection
     * to 0, and tapping another replaces it. For example, 2 then 3 gives 3, and 3 again gives 0.
     */
    private fun toggleType2() {
        if (typeSelection.get() == 2) {
            typeSelection.set(0)
        } else {
            typeSelection.set(2)
        }
    }

    private fun toggleType3() {
        if (typeSelection.get() == 3) {
            typeSelection.set(0)
        } else {
            typeSelection.set(3)
        }
    }

    private fun toggleType4() {
        if (typeSelection.get() == 4) {
            typeSelection.set(0)
        } else {
            typeSelection.set(4)
        }
    }

    /**
     * Each tap flips the currency's flag in selectedMap, starting from true on the first tap, and
     * sets the cell background to match: three taps give selected, unselected, selected.
     */
    private fun onCurrencyClick(data: CurrencyData, view: View) {
        FTAutoTrack.trackViewOnClick(view)
        val currencyId = data.currency_id
        if (selectedMap.containsKey(currencyId)) {
            selectedMap.put(currencyId, !selectedMap.get(currencyId)!!)
        } else {
            selectedMap.put(currencyId, true)
        }
        if (!selectedMap.get(currencyId)!!) {
            view.setBackgroundResource(R.drawable.bg_finance_bill_currency_un_select)
        } else {
            selectedIds.add(data.currency_id)
            view.setBackgroundResource(R.drawable.bg_finance_bill_currency_selected)
        }
    }

    // Decrements the counter, never below zero
    private fun decrementCount() {
        // For example, null or 0 both give 0, and 3 gives 2.
        val currentValue = selectedCount.value
        val safeValue = currentValue ?: 0
        val newValue = safeValue - 1
        selectedCount.value = if (newValue >= 0) newValue else 0
    }

    /**
     * Stage toggles follow the type rule: the active option resets to 0, and any other option
     * replaces it.
     */
    private fun toggleStage1() {
        if (stageSelection.get() == 1) {
            stageSelection.set(0)
        } else {
            stageSelection.set(1)
        }
    }

    private fun toggleStage2() {
        if (stageSelection.get() == 2) {
            stageSelection.set(0)
        } else {
            stageSelection.set(2)
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * Builds a comma-joined id string by prefixing each selected key with a comma, then dropping
     * the first character. For example, {3=true, 5=false, 7=true} becomes ",3,7" and then "3,7".
     * The order follows HashMap iteration, and with nothing selected the string stays empty.
     */
    private fun confirmSelection() {
        var currencyId = ""
        for (entry in selectedMap.entries) {
            if (entry.value) {
                currencyId += "," + entry.key
            }
        }
        if (currencyId.length > 0) {
            currencyId = currencyId.substring(1, currencyId.length)
        }
        // The filter is posted before the dialog closes; subscribers receive the type minus one,
        // the id string and the stage value as they stand.
        RxBus.getDefault().post(
            BillFilter(
                typeSelection.get() - 1,
                currencyId, stageSelection.get()
            )
        )
        this.dismiss()
    }

    private fun toggleType1() {
        if (typeSelection.get() == 1) {
            typeSelection.set(0)
        } else {
            typeSelection.set(1)
        }
    }

    /**
     * Read-only view of allSelected for the layout; only the constructor and showDialog write it.
     */
    val allSelectedFlag: ObservableBoolean
        get() = allSelected

    /**每三个为一组循环
     * */
    fun renderRows() {
        // Walks the list three items at a time, passing null for missing trailing items: 7
        // currencies give rows (0,1,2), (3,4,5) and (6,null,null). Each element is cast to
        // CurrencyData, so an element of any other type throws.
        var i = 0
        while (i < holdData.list.size) {
            val holdCurrencyData: CurrencyData = holdData.list.get(i++) as CurrencyData
            val holdCurrencyData1: CurrencyData? =
                if (i < holdData.list.size) holdData.list.get(i++) as CurrencyData else null
            val holdCurrencyData2: CurrencyData? =
                if (i < holdData.list.size) holdData.list.get(i++) as CurrencyData else null
            addRow(holdCurrencyData, holdCurrencyData1, holdCurrencyData2)
        }
        // All rows are added to rootLayout in one call after the loop, and then a layout pass and
        // a redraw are requested.
        binding?.rootLayout?.addViews(rowViews)
        binding?.rootLayout?.requestLayout()
        binding?.rootLayout?.postInvalidate()
    }

    fun addRow(
        item1: CurrencyData?,
        item2: CurrencyData?,
        item3: CurrencyData?
    ) {
        // Inflated against rootLayout with attachToRoot false, so the parent supplies the layout
        // params but the row is only attached later through rowViews.
        val itemView: View =
            LayoutInflater.from(context).inflate(
                R.layout.item_finance_bill_select_currency,
                binding?.rootLayout, false
            )
        // Each row layout must contain the three container, name and icon ids; the findViewById
        // results are forced non-null, so a missing id throws.
        bindCurrencyCell(
            item1, itemView.findViewById<LinearLayoutCompat>(R.id.lly_contain_1)!!,
            itemView.findViewById<TextView>(R.id.tv_currency_name_1)!!,
            itemView.findViewById<ImageView>(R.id.iv_log_1)!!
        )
        bindCurrencyCell(
            item2, itemView.findViewById<LinearLayoutCompat>(R.id.lly_contain_2)!!,
            itemView.findViewById<TextView>(R.id.tv_currency_name_2)!!,
            itemView.findViewById<ImageView>(R.id.iv_log_2)!!
        )
        bindCurrencyCell(
            item3, itemView.findViewById<LinearLayoutCompat>(R.id.lly_contain_3)!!,
            itemView.findViewById<TextView>(R.id.tv_currency_name_3)!!,
            itemView.findViewById<ImageView>(R.id.iv_log_3)!!
        )
        rowViews.add(itemView)
    }

    fun bindCurrencyCell(
        data: CurrencyData?, layout: LinearLayoutCompat,
        name: TextView, icon: ImageView
    ) {
        // INVISIBLE rather than GONE keeps the empty slot's space in the row.
        if (data == null) {
            layout.setVisibility(View.INVISIBLE)
        } else {
            name.setText(data.currency_mark)
            ImageUtils.loadCircleImage(data.currency_logo, icon)
            // The listener captures this cell's data, so each cell toggles only its own currency.
            layout.setOnClickListener(View.OnClickListener { v: View? ->
                onCurrencyClick(
                    data,
                    v!!
                )
            })
        }
    }

    /**
     * Only affects allSelected at the next showDialog call.
     */
    fun setBillType(type: Int) {
        this.billType = type
    }

    fun showDialog() {
        if (dialog == null) {
            return
        }
        // Recomputed on every show, so a billType set after construction is reflected here.
        if (billType == CurrentFinanceBillListTotalFragment.getTabFirst()) {
            allSelected.set(true)
        } else {
            allSelected.set(false)
        }
        dialog.show()
    }

    /**
     * Dismisses only while the dialog is showing, so closeCommand, confirmSelection and outside
     * callers can all call it repeatedly.
     */
    fun dismiss() {
        if (dialog == null) {
            return
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

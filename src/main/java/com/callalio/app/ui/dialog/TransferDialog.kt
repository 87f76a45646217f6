/*
 * A full-screen filter panel, anchored at the top of the screen, that lets the user pick a type
 * (timeRange 0 to 4) and a date range. The range is either a preset of one week, one month or
 * three months, or custom start and end dates chosen in an embedded date picker. The layout calls
 * the BindingCommands, and they update observable fields (timeRange, dateMode, startDateText,
 * endDateText, confirmEnabled) that the layout reads back. The constructor loads strings and
 * fonts, binds the layout, sizes the window to the screen, adds the picker and sets the range to
 * the last seven days. Confirm passes the confirm view to the caller's click listener and then
 * closes the panel.
 */
package com.callalio.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.DialogFrameBinding
import app.resource.LangManager
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.codbking.widget.bean.DateType
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.callalio.app.ui.widget.datepicker.MyDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TransferDialog(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    listener: View.OnClickListener,
) {
    private var allText = ""
    private var customText = ""
    private val approxSymbol = "\u2248$"
    private var flexiText = ""
    private var assetText = ""
    private var nftText = ""
    private var flexiDetailText = ""
    private var operationText = ""
    private var timeOption1 = ""
    private var timeOption2 = ""
    private var timeOption3 = ""
    private var timeOption4 = ""
    private var confirmText = ""

    /**
     * Set by the type commands: inCommand sets 1, outflowCommand 2, transferCommand 3 and
     * otherCommand 4. allTypeCommand and resetFilter set it back to 0.
     */
    val timeRange = ObservableInt(0) // 0 all,1  in

    /**
     * Modes 4 and 5 decide which of startDate and endDate the picker's change listener writes.
     * refreshConfirmEnabled compares the dates only in those two modes.
     */
    val dateMode = ObservableInt(1)  // 1 last week ,2 last month,3 last three month, 4 start date,5 end date

    private var currentDate = Date()

    /**
     * Both texts use yyyy-MM-dd. The presets write them directly, and the picker writes them in
     * modes 4 and 5.
     */
    val startDateText = ObservableField("")

    val endDateText = ObservableField("")

    private val selectedIds = ArrayList<Int>()

    private val optionViews = ArrayList<View>()

    /**
     * submitFilter reads only the keys whose value is true.
     */
    private val selectedMap = HashMap<Int,Boolean>()

    /**
     * Set from comparing type with CurrentFinanceBillListTotalFragment.getTabFirst(), both in init
     * and on each show().
     */
    private val typeSelected = ObservableBoolean(false)

    val confirmEnabled = ObservableBoolean(true)

    // --- Date/type selection buttons ---
    val weekCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectLastWeek() })
    val monthCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectMonthRange() })
    val threeMonthCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectThreeMonths() })
    val startDateCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectStartDate() })
    val endDateCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectEndDate() })
    val allTypeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectAllType() })
    val inCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectInFilter() })
    val outflowCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectOutflow() })
    val transferCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTransferFilter() })
    val otherCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectOtherType() })
    val resetCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { resetFilter() })
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { confirmClick(listener) })
    private val submitCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { submitFilter() })
    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismissDialog() })
    private val decrementCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { decrementCount() })

    private val binding: DialogFrameBinding
    private var datePicker: MyDatePicker? = null
    /**
     * Starts at 0 and is the only value compared with getTabFirst() when typeSelected is set.
     */
    private var type = 0
    private val dialog: Dialog

    /**
     * startDate and endDate are set only by the picker's change listener. While either one is
     * null, refreshConfirmEnabled leaves confirm enabled.
     */
    private var startDate: Date? = null

    private var endDate: Date? = null

    /**
     * Readable from outside but set only here, in the init block.
     */
    var regularTypeface: Typeface? = null
        private set

    var boldTypeface: Typeface? = null
        private set

    init {
        if (regularTypeface == null) {
            regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
            boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        }
         allText = LangManager.getString2(R.string.Web_0727_D71)
         customText = LangManager.getString2(R.string.Web_0727_D73)
         flexiText = LangManager.getString2(R.string.Flexi_1215_D0)
         assetText = LangManager.getString2(R.string.Web_Common_Asset)
         nftText = LangManager.getString2(R.string.NFT_0725_D168)
         flexiDetailText = LangManager.getString2(R.string.Flexi_1207_D17)
         operationText = LangManager.getString2(R.string.Operation_0310_B6)
         timeOption1 = LangManager.getString2(R.string.FinanceTime_1)
         timeOption2 = LangManager.getString2(R.string.FinanceTime_2)
         timeOption3 = LangManager.getString2(R.string.FinanceTime_3)
         timeOption4 = LangManager.getString2(R.string.FinanceTime_4)
         confirmText = LangManager.getString2(R.string.App_Common_Confirm)
        val frameBinding = DataBindingUtil.inflate<DialogFrameBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_recharge_history_type_select,
            null,
            false
        )
        frameBinding.lifecycleOwner = lifecycleOwner
        // The layout's dialog variable is this object, so it binds the commands and observables
        // declared above.
        frameBinding.setDialog(this)
        if (type == CurrentFinanceBillListTotalFragment.getTabFirst()) {
            typeSelected.set(true)
        } else {
            typeSelected.set(false)
        }


        binding = frameBinding
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.window
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Width and height both equal the screen's pixel size, and dimAmount 0 leaves the
            // screen behind the panel undarkened.
            window.setGravity(Gravity.TOP)
            val wlp: WindowManager.LayoutParams = window.attributes
            val m: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d: android.util.DisplayMetrics = android.util.DisplayMetrics()
            m.defaultDisplay.getMetrics(d)
            // wlp and window.attributes are the same params object, so both writes set the same
            // field.
            wlp.width = d.widthPixels
            window.attributes.width = d.widthPixels
            val h = d.heightPixels
            wlp.height = h
            window.attributes.height = h
            wlp.dimAmount = 0f
        }

        binding?.apply {
        // The picker shows year, month and day, starts at today and is limited to a span of 3
        // years.
        val datePicker1: MyDatePicker? = MyDatePicker(context, DateType.TYPE_YMD)
            datePicker = datePicker1
            datePicker?.setStartDate(Date())
            datePicker?.setYearLimt(3)
            // A no-op listener is set before initView, and the real listener is installed further
            // down in this block once the picker is styled.
            datePicker?.setOnChangeLisener { }
            datePicker?.initView()
            datePicker?.setTypefaces(
                ResourcesCompat.getFont(context, R.font.manrope_extra_bold),
                ResourcesCompat.getFont(context, R.font.manrope_medium)
            )
            datePicker?.setTextColors(
                ThemeUtils.getAttrColor(context,R.attr.color_text_2),
                ThemeUtils.getAttrColor(context,R.attr.color_text_0),
                ThemeUtils.getColor(R.color.transparent),
                ThemeUtils.getAttrColor(context, R.attr.transparent)
            )

            // The picker stays disabled until selectStartDate or selectEndDate enables it.
            datePicker?.setEnabled(false)
            // Changes count only in mode 4 or 5. In preset modes 1 to 3, turning the picker
            // changes neither the dates nor the texts.
            datePicker?.setOnChangeLisener {
                if (4 == dateMode.get()) {
                    startDate = it
                    startDateText.set(TimeUtils.formatDate(it, "yyyy-MM-dd"))
                    refreshConfirmEnabled()
                }
                if (5 == dateMode.get()) {
                    endDate = it
                    endDateText.set(TimeUtils.formatDate(it, "yyyy-MM-dd"))
                    refreshConfirmEnabled()
                }
            }
            // The picker is added to the container view that the binding exposes, inside the
            // inflated layout.
            container.addView(datePicker)
        }
        // The default range ends today and starts seven days earlier, and Calendar.add carries the
        // change across month and year ends.
        val calendar =  Calendar.getInstance()
        val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
        endDateText.set(simpleDateFormat.format(calendar.getTime()))
        calendar.add(Calendar.DATE, -7)
        startDateText.set(simpleDateFormat.format(calendar.getTime()))

    }

    private fun selectMonthRange(){
        // Tapping the preset that is already active does nothing, so the texts are not recomputed.
        if (dateMode.get() != 2) {
            dateMode.set(2)

            val calendar =  Calendar.getInstance()
            val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
            endDateText.set(simpleDateFormat.format(calendar.getTime()))

            // Calendar moves back a month and clamps the day: from the 31st, when the month before
            // has 30 days, the start becomes the 30th.
            calendar.add(Calendar.MONTH, -1)
            startDateText.set(simpleDateFormat.format(calendar.getTime()))

            // In mode 2 this only re-enables confirm, because refreshConfirmEnabled returns before
            // it checks any dates.
            refreshConfirmEnabled()

        }
    }

    private fun selectThreeMonths(){
        if (dateMode.get() != 3) {
            dateMode.set(3)
            val calendar =  Calendar.getInstance()
            val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
            endDateText.set(simpleDateFormat.format(calendar.getTime()))

            calendar.add(Calendar.MONTH, -3)
            startDateText.set(simpleDateFormat.format(calendar.getTime()))

            refreshConfirmEnabled()
        }
    }


    private fun selectInFilter(){
        // Each type selector only sets timeRange when the value differs. None of them touches the
        // date state or confirmEnabled.
        if (timeRange.get() != 1) {
            timeRange.set(1)
        }
    }

    private fun selectTransferFilter(){
        if (timeRange.get() != 3) {
            timeRange.set(3)
        }
    }


    /**
     * Only the observables are reset here. startDate, endDate and the picker's enabled state keep
     * their current values.
     */
    private fun resetFilter(){

        timeRange.set(0)
        dateMode.set(1)

        val calendar =  Calendar.getInstance()
        val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
        endDateText.set(simpleDateFormat.format(calendar.getTime()))
        calendar.add(Calendar.DATE, -7)
        startDateText.set(simpleDateFormat.format(calendar.getTime()))
        // Mode 1 is a preset, so confirm is enabled directly instead of through
        // refreshConfirmEnabled.
        confirmEnabled.set(true)

    }



    private fun decrementCount() {
        // A null count counts as 0, and the result never drops below 0: from 0, newValue is -1 and
        // the stored value stays 0.
        val currentValue = countData.value ?: 0
        val newValue = currentValue - 1
        countData.value = if (newValue >= 0) newValue else 0
    }

    private fun selectEndDate() {

        if (dateMode.get() != 5) {
            dateMode.set(5)
            // Entering this mode enables the picker but leaves endDateText unchanged until the
            // picker reports a change.
            datePicker?.setEnabled(true)

        }
    }

    private fun selectStartDate(){
        if (dateMode.get() != 4) {
            dateMode.set(4)
            datePicker?.setEnabled(true)
        }

    }

    private fun selectAllType(){
        if (timeRange.get() != 0) {
            timeRange.set(0)
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun selectOtherType(){
        if (timeRange.get() != 4) {
            timeRange.set(4)
        }
    }


    private fun selectOutflow(){
        if (timeRange.get() != 2) {
            timeRange.set(2)
        }
    }




    /**
     * Starts as null, and decrementCount reads that null as 0.
     */
    private val countData = MutableLiveData<Int?>(null)



    private fun submitFilter(){
        // Keys of true entries are joined with a leading comma, which is then removed: {2=true,
        // 5=false, 7=true} gives ",2,7" and then "2,7". The order follows HashMap iteration.
        var result = ""
        for (item in selectedMap.entries) {
            if (item.value) {
                result += ","+item.key
            }
        }
        if (result.isNotEmpty()) {
            result = result.substring(1,result.length)
        }
        dismissDialog()
    }

    private fun confirmClick(listener: View.OnClickListener) {
        // The listener gets the confirm view from the binding, and the dialog is still showing
        // while the listener runs.
        listener.onClick(binding.confirmText)
        dismissDialog()
    }








    private fun selectLastWeek(){
        // Same seven-day range as the constructor sets, but only applied when switching from
        // another mode.
        if (dateMode.get() != 1) {
            dateMode.set(1)

            val calendar =  Calendar.getInstance()

            val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
            endDateText.set(simpleDateFormat.format(calendar.getTime()))
            calendar.add(Calendar.DATE, -7)
            startDateText.set(simpleDateFormat.format(calendar.getTime()))
            refreshConfirmEnabled()
        }
    }




    fun show() {
        if (null == dialog) return
        // typeSelected is recomputed from type on every show, as it is in init.
        if (type == CurrentFinanceBillListTotalFragment.getTabFirst()) {
            typeSelected.set(true)
        } else {
            typeSelected.set(false)
        }
        dialog.show()
    }


    /**
     * Confirm stays enabled in the preset modes and until both dates are picked. After that, start must be strictly before
     * end, so picking the same day for both disables it.
     */
    fun refreshConfirmEnabled() {
        confirmEnabled.set(true)
        // Modes 1 to 3 are presets, so confirm stays enabled.
        if (dateMode.get() < 4) return
        var tmpStartDate = startDate?: return
        var tmpEndDate = endDate ?: return
        // If start falls on the 12th and end on the 5th, before() is false and confirm is disabled
        // until one of the two dates changes.
        if (tmpStartDate.before(tmpEndDate)){
            confirmEnabled.set(true)
        }else{
            confirmEnabled.set(false)
        }

    }

    fun dismiss() {
        if (null == dialog) return
        // Repeated calls after the dialog has closed do nothing.
        if (!dialog.isShowing) return
            dialog.dismiss()
    }


}

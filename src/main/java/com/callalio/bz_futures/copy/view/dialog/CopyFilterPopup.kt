/*
 * Full-screen filter dialog that gathers a period choice, three numeric thresholds and a set of
 * checked instruments, then posts them on RxBus as one CopyFilterParams event. onCreate builds
 * everything. It inflates the binding into the popup container and wires the instrument grid, the
 * period radio group, two seek bars and three text fields. The seek bars and text fields feed each
 * other through the view model's winRateFilter, roiFilter and periodFilter strings, and the
 * confirm toggle reads those strings when it builds the event. updateInstrumentList and
 * selectDayType may be called before onCreate; they keep their state in fields that onCreate
 * applies.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.AbstractCopyFilterBinding
import event.CopyFilterParams
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.ui.adapter.comm.TextCheckBoxAdapter
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.app.ui.widget.customer.SeekListener
import com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.impl.FullScreenPopupView
import me.goldze.mvvmhabit.bus.RxBus
import util.DensityUtils

class CopyFilterPopup(
    context: Context,
    var viewModel: CopyFilterViewModel,
) : FullScreenPopupView(context) {


    /**
     * Index of the chosen period button; it indexes radioButtonIds and is sent as the first field
     * of CopyFilterParams.
     */
    var dayType = 0
    lateinit var mBinding: AbstractCopyFilterBinding
    /**
     * Null until onCreate runs, so selectDayType called earlier only records dayType.
     */
    var radioGroup: RadioGroup? = null
    var instrumentList = ArrayList<String>()
    var adapter: TextCheckBoxAdapter? = null

    /**
     * Maps dayType to a button id, so valid dayType values are 0 to 3; any other value throws in
     * selectDayType or onCreate.
     */
    private val radioButtonIds = arrayOf(
        R.id.rb_first,
        R.id.rb_second,
        R.id.rb_third,
        R.id.rb_four)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_copy_filter
    }

    /**
     * Replaces the entries in place and refreshes the grid only if onCreate has already built the
     * adapter; otherwise onCreate builds the adapter from the updated instrumentList.
     */
    fun updateInstrumentList(instruments: ArrayList<String>) {
        instrumentList.clear()
        instrumentList.addAll(instruments)
        adapter?.let { it.notifyDataSetChanged() }
    }

    fun selectDayType(dayType: Int) {
        this.dayType = dayType
        // When this changes the checked button, the listener attached in onCreate also runs and
        // forwards the index to viewModel.selectPeriod.
        radioGroup?.check(radioButtonIds[dayType])
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        val mParent = fullPopupContainer
        // The default content is cleared so the data-bound layout inflated next is the container's
        // only child.
        mParent.removeAllViews()
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.popup_copy_filter, mParent, true
        )
        mBinding.setVariable(BR.viewModel, viewModel)

        adapter = TextCheckBoxAdapter(instrumentList, context.getString(R.string.digi_app_exchange_copytrade_home_search_All))
        mBinding.mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        // Two columns with 8dp spacing between items.
        mBinding.mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(0, DensityUtils.dp2px(8f), 2)
        )
        mBinding.mRecyclerView.adapter = adapter

        adapter?.let {
            it.setOnItemClickListener { _, _, position ->
                adapter?.toggleSelection(position)
            }
        }
        radioGroup = mBinding.mRadioGroup
        mBinding.mRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            FTAutoTrack.trackRadioGroup(group, checkedId)
            val selectedRadioButton: RadioButton = mBinding.mRadioGroup.findViewById(checkedId)
            val index = mBinding.mRadioGroup.indexOfChild(selectedRadioButton)
            // indexOfChild gives -1 for a view that is not a direct child of the group, and then
            // dayType and the view model are left unchanged.
            if (index >= 0) {
                dayType = index
                viewModel.selectPeriod(index)
            }
        }
        // Applies dayType, which is 0 by default or the value from selectDayType. The listener is
        // already attached, so a change here also reaches the view model.
        mBinding.mRadioGroup.check(radioButtonIds[dayType])

        // Any change of this toggle dismisses the popup, whatever its new value. The cast requires
        // the context to be an Activity or null.
        viewModel.showCloseToggle.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                dismiss()
                CommUtils.hideKeyboardFor(context as Activity?)
            }
        })
        viewModel.showConfirmToggle.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                // An empty threshold string is sent as -1, so an unset filter can be told apart
                // from a typed 0. For example, winRateFilter "" gives -1 and "45" gives 45.
                // adapter is non-null here because onCreate sets it before this callback is
                // registered.
                RxBus.getDefault().post(
                    CopyFilterParams(
                        dayType,
                        if (TextUtils.isEmpty(viewModel.winRateFilter.get())) -1 else DigitalAmountFormatter.parseIntOrZero(viewModel.winRateFilter.get()),
                        if (TextUtils.isEmpty(viewModel.roiFilter.get())) -1 else DigitalAmountFormatter.parseIntOrZero(viewModel.roiFilter.get()),
                        if (TextUtils.isEmpty(viewModel.periodFilter.get())) -1 else DigitalAmountFormatter.parseIntOrZero(viewModel.periodFilter.get()),
                        adapter!!.getSelectedItems()
                    )
                )


                dismiss()
            }

        })

        mBinding.mProgressMax.setRangeFlag(true)
        mBinding.mProgressMin.setRangeFlag(false)

        // The left thumb drives the win-rate string and the right thumb the ROI string; both reach
        // the event only on confirm.
        mBinding.mProgressMax.setProcessCallback(object : SeekListener {
            override fun onLeftChanged(progress: Int) {
                viewModel.winRateFilter.set(progress.toString())
            }

            override fun onRightChanged(progress: Int) {
                viewModel.roiFilter.set(progress.toString())
            }

        })

        // Only the left value is used, for periodFilter; right-thumb changes are ignored.
        mBinding.mProgressMin.setProcessCallback(object : SeekListener {
            override fun onLeftChanged(progress: Int) {
                viewModel.periodFilter.set(progress.toString())
            }

            override fun onRightChanged(progress: Int) {
            }


        })


        // 创建多个监听器
        mBinding.mEditMax.addTextChangedListener(createRangeWatcher(mBinding.mEditMax, 0, 100) { value ->
            mBinding.mProgressMax.setRangeValues(value, viewModel.roiFilter.get().orEmpty())
        })

        // Win rate and ROI share mProgressMax. Each field therefore pushes its own value together
        // with the other filter's current string, null read as empty, so the other thumb stays
        // where it is.
        mBinding.mEditAmount.addTextChangedListener(createRangeWatcher(mBinding.mEditAmount, 0, 100) { value ->
            mBinding.mProgressMax.setRangeValues(viewModel.winRateFilter.get().orEmpty(), value)
        })

        // The period field is limited to 0..500, unlike the 0..100 of the other two fields.
        mBinding.mEditMin.addTextChangedListener(createRangeWatcher(mBinding.mEditMin, 0, 500) { value ->
            mBinding.mProgressMin.setProcess(value)
        })

    }

    /**
     * The watcher clamps the typed number to min..max and then calls onTextChanged with the text
     * left in the field.
     */
    private fun createRangeWatcher(
        editText: EditText,
        min: Int,
        max: Int,
        onTextChanged: (String) -> Unit
    ): TextWatcher {
        return RangeTextWatcher(editText, min, max, onTextChanged)
    }

}

/*
 * Shows a full-screen, bottom-anchored dialog with two coupon lists: usable coupons the user can
 * pick from, and unusable ones shown for reference. A "no coupon" checkbox is the other choice,
 * and submitting reports the pick through CouponPickListener. The class is the layout's binding
 * view model, so the layout calls dismissCommand and submitCommand. Selection state lives in
 * selectedId and selectedPos, and UsedCouponAdapter reads and writes both fields as rows bind and
 * are tapped. Picking a row unchecks the box through CouponClearListener, and checking the box
 * sets selectedId to -1 and rebinds every row so none stays checked.
 */
package app.dialog3

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.CheckListBinding2
import app.databinding.MiningCouponBinding2
import app.databinding.MiningCouponItemBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.ft.sdk.FTAutoTrack
import adapter.BaseBindingAdapter

class CouponSelectDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    usedCoupons: MutableList<MiningCouponItem>,
    unusedCoupons: MutableList<MiningCouponItem>,
    couponId: Int?,
    listener: CouponPickListener,
) {

    lateinit var dialog: Dialog
    private var binding: CheckListBinding2? = null
    /**
     * Starts from the caller's couponId. Null or any value of zero or below means no coupon, and
     * the checkbox writes -1 explicitly.
     */
    var selectedId: Int? = couponId
    val noDataText = LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData)

    /**
     * Created on first use inside init and given this dialog, so its rows can read and change the
     * shared selectedId and selectedPos.
     */
    private val usedAdapter by lazy {
        createUsedAdapter(lifecycleOwner, this)
    }
    private val unusedAdapter by lazy {
        createUnusedAdapter(lifecycleOwner)
    }

    /**
     * Adapter position of the row last known to hold the selection, so a new pick refreshes only
     * that old row. It starts at 0, so the first pick also refreshes row 0 even when no row was
     * selected.
     */
    var selectedPos = 0

    fun hide() {
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    val dismissCommand = BindingCommand<Any>(BindingAction {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    })

    /**
     * Only an id above zero picks a coupon; -1 from the checkbox, or null, sends onPicked(null).
     * The search covers usedCoupons only, so an id not found there reports nothing, and a repeated
     * id reports once per match. The dialog closes in every case.
     */
    val submitCommand = BindingCommand<Any>(BindingAction {
        if (selectedId != null && (selectedId ?: 0) > 0) {
            usedCoupons.forEach { item ->
                if (item?.id == selectedId) {
                    listener.onPicked(item)
                }
            }
        } else {
            listener.onPicked(null)
        }
        hide()
    })

    init {
        // Inflated without a parent because Dialog.setContentView attaches the root view itself.
        val contentView = DataBindingUtil.inflate<CheckListBinding2>(
            LayoutInflater.from(context), R.layout.dialog_coupon_select, null, false
        )
        contentView.lifecycleOwner = lifecycleOwner
        // Binding this object lets layout expressions reach the commands and noDataText.
        contentView.viewModel = this
        contentView.tvA.text = LangManager.getString2(R.string.Web_1017_D15)
        contentView.tvC.text = LangManager.getString2(R.string.Web_1017_D16)
        binding = contentView

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding?.root)
        // The transparent background lets the layout draw its own shape. Width and height are set
        // to the display's full pixel size, with the window anchored to the bottom.
        val lp = dialog.window
        if (lp != null) {
            lp.setBackgroundDrawableResource(android.R.color.transparent)
            lp.setGravity(Gravity.BOTTOM)

            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            lp.attributes.width = displayMetrics.widthPixels
            lp.attributes.height = displayMetrics.heightPixels
        }

        binding?.let { b ->
            b.rvFirst.adapter = usedAdapter
            b.rvSecond.adapter = unusedAdapter
            CommUtils.disableItemAnimations(b.rvFirst)
            usedAdapter.setData(usedCoupons)
            unusedAdapter.setData(unusedCoupons)
            b.tvA.visibility = View.VISIBLE
            b.tvC.visibility = View.VISIBLE
            b.llContainer.visibility = View.VISIBLE
            // Each section title shows only when its list has items. When both lists are empty,
            // tvB is shown and the list container is hidden.
            if (usedCoupons.size <= 0) {
                b.tvA.visibility = View.GONE
            }
            if (unusedCoupons.size <= 0) {
                b.tvC.visibility = View.GONE
            }
            if (usedCoupons.size <= 0 && unusedCoupons.size <= 0) {
                b.tvB.visibility = View.VISIBLE
                b.llContainer.visibility = View.GONE
            }
            unusedAdapter.notifyDataSetChanged()
            usedAdapter.notifyDataSetChanged()
            // Picking a usable row calls this to uncheck the "no coupon" box, keeping the two
            // kinds of choice exclusive.
            usedAdapter.setSelectListener(listener = object : CouponClearListener {
                override fun onClear() {
                    b.cbSelect.isChecked = false
                }
            })
            b.cbSelect.text = LangManager.getString2(R.string.Web_1017_D24)
            // The click runs after the CheckBox has toggled itself, so isChecked is already the
            // new state. Checking sets the sentinel and rebinds the rows; since convert checks a
            // row only when its id equals selectedId, every row then shows unchecked.
            b.cbSelect.setOnClickListener { v: View ->
                FTAutoTrack.trackViewOnClick(v)
                if (b.cbSelect.isChecked) {
                    // -1 means no coupon is selected
                    selectedId = -1
                    usedAdapter.notifyDataSetChanged()
                } else {
                    // the box can only be cleared by picking a coupon
                    b.cbSelect.isChecked = true
                }
            }
        }
    }

    /**
     * Binds each usable coupon row and handles taps. The selection itself is kept on couponDialog,
     * not in the adapter.
     */
    internal class UsedCouponAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val couponDialog: CouponSelectDialog
    ) : BaseBindingAdapter<MiningCouponItem, MiningCouponItemBinding>() {

        private var selectListener: CouponClearListener? = null

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            binding: MiningCouponItemBinding?,
            model: MiningCouponItem?,
            position: Int,
        ) {
            if (binding == null) return
            binding.lifecycleOwner = lifecycleOwner
            binding.couponItem = model
            // While binding, the row matching selectedId records its position, so a later tap
            // knows which row to refresh.
            if (model!!.id == couponDialog.selectedId) {
                couponDialog.selectedPos = position
            }
            binding.checkBox.isChecked = model.id == couponDialog.selectedId

            // The panel and the checkbox run the same steps. The old row is refreshed before
            // selectedPos moves: with row 2 selected, tapping row 5 calls notifyItemChanged(2),
            // sets selectedPos to 5, then calls notifyItemChanged(5). If the moves were reordered,
            // row 5 would be refreshed twice and row 2 would stay checked.
            binding.couponPanel.setOnClickListener {
                FTAutoTrack.trackViewOnClick(it)
                couponDialog.selectedId = model.id
                selectListener?.onClear()
                notifyItemChanged(couponDialog.selectedPos)
                couponDialog.selectedPos = position
                notifyItemChanged(position)
            }
            binding.checkBox.setOnClickListener {
                FTAutoTrack.trackViewOnClick(it)
                couponDialog.selectedId = model.id
                selectListener?.onClear()
                notifyItemChanged(couponDialog.selectedPos)
                couponDialog.selectedPos = position
                notifyItemChanged(position)
            }
        }

        fun setSelectListener(listener: CouponClearListener) {
            this.selectListener = listener
        }

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_coupon_select
        }

    }

    /**
     * Display-only rows for unusable coupons. A tap is tracked but changes no selection.
     */
    internal class UnusedCouponAdapter(
        private val lifecycleOwner: LifecycleOwner
    ) : BaseBindingAdapter<MiningCouponItem, MiningCouponBinding2>() {
        override fun convert(
            binding: MiningCouponBinding2?,
            model: MiningCouponItem?,
            position: Int,
        ) {
            if (binding == null) return
            binding.lifecycleOwner = lifecycleOwner
            binding.item = model
            binding.root.setOnClickListener {
                FTAutoTrack.trackViewOnClick(it)
            }
        }

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_coupon_un_select
        }

    }

    // Called when a coupon is picked, so the "no coupon" box gets unchecked
    interface CouponClearListener {
        fun onClear()
    }

    /**
     * Gets the chosen usable coupon, or null when no coupon was chosen.
     */
    interface CouponPickListener {
        fun onPicked(act: MiningCouponItem?)
    }

    companion object {

        /**
         * Factories used by the lazy adapter properties.
         */
        private fun createUsedAdapter(
            lifecycleOwner: LifecycleOwner,
            couponDialog: CouponSelectDialog,
        ): UsedCouponAdapter {
            return UsedCouponAdapter(lifecycleOwner, couponDialog)
        }

        private fun createUnusedAdapter(lifecycleOwner: LifecycleOwner): UnusedCouponAdapter {
            return UnusedCouponAdapter(lifecycleOwner)
        }

    }
}

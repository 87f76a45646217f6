/*
 * Wraps a plain Dialog around a data-bound layout with two lists, one of beginner coupons and one
 * of common coupons, each with its own adapter. This object is bound into the layout, so its two
 * BindingCommand properties drive cancel (dismiss) and receive-all (callback.onSubmit). A child
 * click in either list reads that row's coupon id and passes it to callback.onClaimCoupon.
 * updateCoupons can replace both lists after construction.
 */
package app.dialog3

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.CouponListBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningPopUpInfo
import com.callalio.app.ui.adapter.mining.MiningReceiveCouponListAdapter

/**
 * Mining coupon pop-up: beginner and common coupons in two lists; a row's receive button claims
 * that coupon, "Receive All" submits the pop-up action, cancel closes.
 */
class MiningCouponDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    beginnerCoupon: List<MiningPopUpInfo.BeginnerCouponDTO>?,
    commonCoupon: List<MiningPopUpInfo.BeginnerCouponDTO>?,
    private val callback: CouponCallback
) {
    /**
     * Assigned near the end of init, so show and dismiss can use it once the constructor returns.
     */
    private var dialog: Dialog
    private val beginnerAdapter = MiningReceiveCouponListAdapter(context, ArrayList())
    private val commonAdapter = MiningReceiveCouponListAdapter(context, ArrayList())

    fun dismiss() {
        // The check makes a second dismiss, or a dismiss after an outside tap, do nothing.
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    /** Bound to the cancel and summary texts. */
    val summaryColor = BindingCommand<Any>(BindingAction {
        dismiss()
    })

    /** Bound to the "Receive All" label. */
    val labelTwoColor = BindingCommand<Any>(BindingAction {
        callback.onSubmit()
    })

    fun updateCoupons(
        beginnerCoupon: List<MiningPopUpInfo.BeginnerCouponDTO>?,
        commonCoupon: List<MiningPopUpInfo.BeginnerCouponDTO>?
    ) {
        beginnerAdapter.setList(beginnerCoupon)
        commonAdapter.setList(commonCoupon)
    }

    init {
        val binding = DataBindingUtil.inflate<CouponListBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_coupon,
            null,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        // The value passed to setAdapter is this dialog object, not a list adapter, which lets the
        // layout reach summaryColor and labelTwoColor.
        binding.setAdapter(this)
        binding.firstList.adapter = beginnerAdapter
        binding.secondList.adapter = commonAdapter
        // Only the receive button is registered as a child click by the adapter.
        beginnerAdapter.setOnItemChildClickListener { _, _, position ->
            beginnerAdapter.getItem(position).id?.let { callback.onClaimCoupon(it) }
        }
        // As in the beginner list, a row whose coupon id is null is ignored instead of being
        // claimed.
        commonAdapter.setOnItemChildClickListener { _, _, position ->
            commonAdapter.getItem(position).id?.let { callback.onClaimCoupon(it) }
        }
        updateCoupons(beginnerCoupon, commonCoupon)

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // An outside touch closes the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // The window sits at the bottom, spans the full screen width and has a transparent
            // background, so the layout's own shape shows.
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay!!.getMetrics(displayMetrics)
            window.attributes.width = displayMetrics.widthPixels
        }
    }

    interface CouponCallback {
        fun onClaimCoupon(id: Int)
        fun onSubmit()
    }
}

/*
 * Shows the payment screen for one mining order and turns the view model's LiveData emissions into
 * UI reactions. onCreate registers every observer first and then puts the order id from the
 * launching intent into the view model, which starts the payment-info query. Later emissions do
 * several things: they recompute insufficient funds, check the balance, show error dialogs, open
 * the transfer screen or show and hide a recharge popup. A successful payment sets RESULT_OK,
 * shows a centred custom toast and closes the screen through the view model.
 */
package com.callalio.app.ui.activity.mining

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.widget.customer.MiningRechargePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import app.databinding.ImagePairBinding
import app.dialog3.PaymentErrorDialog
import me.goldze.mvvmhabit.base.BaseActivity
import app.resource.LangManager
import com.callalio.app.Utils.ToastUtils
import app.mining.MiningPaymentViewModel

class MiningOrderPaymentActivity : BaseActivity<ImagePairBinding, MiningPaymentViewModel>() {

    companion object {
    }

    /**
     * Stays null until the first recharge request and is then kept, so later requests reuse the
     * same popup instance; while it is null the dismiss in the needsRecharge observer does
     * nothing.
     */
    private var popup: BasePopupView? = null
    /**
     * Builds the popup only on the first call, wrapping MiningRechargePopup with this activity and
     * the shared view model, and shows it on every call.
     */
    private fun showRechargePopup() {
        if (popup == null) {
            popup = XPopup.Builder(applicationContext)
                .asCustom(MiningRechargePopup(this, viewModel))
        }
        popup?.show()
    }


    override fun initContentView(s: Bundle?): Int = R.layout.activity_mining_order_my_payment
    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }

    override fun initViewModel(): MiningPaymentViewModel =
        MiningPaymentViewModel(application)

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        viewModel?.initColors(this)
        binding?.apply {
            // With the activity as lifecycle owner, LiveData used in the layout's binding
            // expressions updates the views while the activity is active.
            lifecycleOwner = this@MiningOrderPaymentActivity
            viewModel?.let { vm ->

                // Observe orderId to fetch order info
                vm.orderId.observe(this@MiningOrderPaymentActivity) { id ->
                    id?.let {
                        vm.queryPaymentInfo(it)
                    }
                }

                // Observe paymentInfo to load the currency logo
                vm.paymentInfo.observe(this@MiningOrderPaymentActivity) {
                    ImageUtils.loadCircleImage(
                        vm.paymentInfo.value?.currencyLogo,
                        iconSecond
                    )
                }

                // Recompute insufficient funds on timer end
                vm.countdownFinished.observe(this@MiningOrderPaymentActivity) { end ->
                    end?.let {
                        vm.updateInsufficientFunds()
                    }
                }

                // Recompute insufficient funds when the selection changes and check the balance once selected
                vm.walletChecked.observe(this@MiningOrderPaymentActivity) { wallet ->
                    wallet?.let {
                        vm.updateInsufficientFunds()
                        if (it) vm.checkBalance()
                    }
                }
                vm.spotChecked.observe(this@MiningOrderPaymentActivity) { spot ->
                    spot?.let {
                        vm.updateInsufficientFunds()
                        if (it) vm.checkBalance()
                    }
                }
                // On payment success, show toast and return result
                vm.paySuccess.observe(this@MiningOrderPaymentActivity) { success ->
                    success?.let {
                        // A false emission is ignored, so only a true value closes the screen.
                        if (it) {
                            // The result is set before finish runs, so RESULT_OK is already in place
                            // for the caller.
                            setResult(RESULT_OK)
                            // The message text lives in the inflated custom view, which ToastUtils
                            // then shows centred with no offset.
                            val toastView = LayoutInflater.from(this@MiningOrderPaymentActivity)
                                .inflate(R.layout.dialog_toast_new, null)
                            toastView?.findViewById<TextView>(R.id.tv_message)?.text =
                                LangManager.getString2(R.string.OTC_BigDeal_A6)
                            ToastUtils.setView(toastView)
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                            ToastUtils.showInfo("")
                            vm.finish() // paid: the payment page closes, and the purchase page behind it with RESULT_OK
                        }
                    }
                }
                // Show payment error dialog with message from ViewModel
                vm.errorMessage.observe(this@MiningOrderPaymentActivity) { msg ->
                    msg?.let {
                        // Each non-null message opens a new dialog, even when the same message is
                        // posted again.
                        PaymentErrorDialog(this@MiningOrderPaymentActivity, this@MiningOrderPaymentActivity, it)
                            .show()
                    }
                }

                // Navigate to TransferFragment when requested by ViewModel
                vm.confirmDialogVisible.observe(this@MiningOrderPaymentActivity) { goTransfer ->
                    goTransfer?.let {
                        // Only null is filtered, so any value, false as well as true, opens the
                        // transfer screen. The bundle tells ContainerBarActivity to host
                        // TransferFragment, with type 4 and the mining source key.
                        val bundle = Bundle()
                        bundle.putBoolean("bundle_flag", true)
                        bundle.putInt("bundle_type", 4)
                        bundle.putString("bundle_source", AppConstants.sourceMiningKey)
                        bundle.putString("fragment", TransferFragment::class.java.canonicalName)
                        vm.startActivity(ContainerBarActivity::class.java, bundle)
                    }
                }
                // This runs after the observers above are registered, so the orderId observer gets
                // the value and queries payment info once the activity starts. The intent must
                // carry extras or the !! throws here. A missing orderId key gives null, which the
                // observer skips.
                vm.orderId.value = intent.extras!!.getString("orderId")

                // true creates the recharge popup if needed and shows it; false dismisses it only
                // if it was ever created.
                vm.needsRecharge.observe(this@MiningOrderPaymentActivity) { recharge ->
                    recharge?.let {
                        if (it) {
                            showRechargePopup()
                        } else {
                            popup?.dismiss()
                        }
                    }
                }
            }

        }
    }
}

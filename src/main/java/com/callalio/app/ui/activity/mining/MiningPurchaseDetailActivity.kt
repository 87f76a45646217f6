/*
 * Shows the purchase screen for one mining product and routes the view model's LiveData events to
 * dialogs, web pages and the payment screen. onCreate posts the MiningProductInfo parcelable from
 * the intent into the view model and then registers one observer per LiveData; most handlers
 * ignore null values. If no product was passed, bindProductInfo asks the view model to load it by
 * the "id" extra; once a product is present it starts purchase creation and the rate loads that
 * the profit calculator later reads. The payment screen is started for result, and its RESULT_OK
 * is passed back to this screen's caller. Coupon picks come back through CouponSelectListener,
 * which updates the view model's selection and discount.
 */
package com.callalio.app.ui.activity.mining

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.databinding.ToolbarBinding2
import app.dialog3.CouponSelectDialog
import app.dialog3.ProfitsCalculatorDialog
import app.mining.MiningPurchaseViewModel
import app.resource.LangManager

import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.ui.widget.CenterImageSpan
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.ft.sdk.FTAutoTrack

import me.goldze.mvvmhabit.base.BaseActivity

class MiningPurchaseDetailActivity : BaseActivity<ToolbarBinding2, MiningPurchaseViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_mining_purchase_detail

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }

    override fun initViewModel(): MiningPurchaseViewModel =
        MiningPurchaseViewModel(this, application)

    /**
     * Only a result with request code 220822 and RESULT_OK acts here: this screen reports
     * RESULT_OK to its own caller and closes, so a finished payment closes both screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 220822 is the request code used for MiningOrderPaymentActivity
        if (requestCode == 220822 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a binding the method returns before any observer is registered, so the screen
        // shows its layout but reacts to nothing.
        val binding = binding ?: return
        binding.setLifecycleOwner(this)
        // The title is followed by a question-mark icon drawn through setTextWithIcon.
        setTextWithIcon(this, binding.toolbarTitle, LangManager.getString2(R.string.Web_0727_D16), R.drawable.ico_question_mining)
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(this, it)
        }
        val vm = binding.viewModel ?: return

        // The !! throws if the screen was started without extras, and a missing "productInfo"
        // entry posts null, which bindProductInfo treats as a request to load by id. postValue is
        // asynchronous, but the observer added on the next line still receives the value because
        // LiveData delivers the latest value to an active observer.
        vm.productInfo.postValue(intent.extras!!.getParcelable<MiningProductInfo>("productInfo"))
        vm.productInfo.observe(this, Observer { bindProductInfo(vm, this, binding, it) })
        // Unlike the other handlers, the coupon dialog opens for every emission, including null.
        vm.refreshTrigger.observe(this, Observer { showCouponSelector(this, vm, it) })
        vm.loadingFlag.observe(this, Observer { showPurchaseConfirm(vm, this, it) })
        vm.dialogVisible.observe(this, Observer { showAnnualRateTips(this, it) })
        vm.expandToggle.observe(this, Observer { showStatusDialog(this, it) })
        vm.agreementChecked.observe(this, Observer { reloadPurchaseDetail(vm, it) })
        vm.orderId2.observe(this, Observer { openOrderPayment(this, it) })
        vm.agreementDialogState.observe(this, Observer { openServiceAgreement(binding, this, it) })
    }

    private fun onBackClick(activity: MiningPurchaseDetailActivity, view: View) {
        FTAutoTrack.trackViewOnClick(view)
        activity.finish()
    }

    /**
     * Opens DialogUtils.showLoadingDialog with two localized strings for any non-null value, so
     * false opens it just as true does.
     */
    private fun showStatusDialog(activity: MiningPurchaseDetailActivity, toggle: Boolean?) {
        if (toggle == null) return
        DialogUtils.showLoadingDialog(
            activity,
            LangManager.getString2(R.string.Web_0727_D9),
            LangManager.getString2(R.string.Web_0825_D0)
        )
    }

    /**
     * Both true and false trigger the re-evaluation of whether purchasing is enabled.
     */
    private fun reloadPurchaseDetail(vm: MiningPurchaseViewModel, checked: Boolean?) {
        if (checked == null) return
        vm.updatePurchaseEnabled()
    }

    /**
     * The request code here must match the one checked in onActivityResult; otherwise a finished
     * payment would not close this screen.
     */
    private fun openOrderPayment(activity: MiningPurchaseDetailActivity, orderId: String?) {
        if (orderId == null) return
        val intent = Intent(activity, MiningOrderPaymentActivity::class.java)
        intent.putExtra("orderId", orderId)
        activity.startActivityForResult(intent, 220822)
    }

    private fun openServiceAgreement(
        binding: ToolbarBinding2,
        activity: MiningPurchaseDetailActivity,
        show: Boolean?
    ) {
        if (show == null) return
        val vm = binding.viewModel
        // The !! calls throw if the view model or its current product is null when the agreement
        // event arrives. Type 1 opens one agreement page, and every other type value opens the
        // other.
        val product = vm?.productInfo!!.getValue()!!
        if (1 == product.type) {
            WebViewActivity.startWithEnvDomain(
                activity,
                "https://support.exchange.example/hc/en-us/articles/9837724978969--Cloud-Mining-Service-Agreement",
                LangManager.getString2(R.string.Web_0727_D50)
            )
        } else {
            WebViewActivity.startWithEnvDomain(
                activity,
                "https://support.exchange.example/hc/en-us/articles/10039632403225-Merged-Mining-Service-Agreement",
                LangManager.getString2(R.string.Web_0727_D50)
            )
        }
    }

    private fun bindProductInfo(
        vm: MiningPurchaseViewModel,
        activity: MiningPurchaseDetailActivity,
        binding: ToolbarBinding2,
        productInfo: MiningProductInfo?
    ) {
        // A null product means the intent had no "productInfo"; getInt returns 0 when "id" is
        // absent, and that 0 is what gets passed to loadProductDetail.
        if (productInfo == null) {
            vm.loadProductDetail(activity.intent.extras!!.getInt("id"))
            return
        }
        // The order follows the view model's calls: create the purchase for this product id, then
        // load fiat rates for its currency (the !! throws if currencyMark is null), then USD
        // rates, then the logo.
        vm.createPurchase(productInfo.id)
        vm.loadFiatRates(productInfo.currencyMark!!)
        vm.loadUsdRates()
        ImageUtils.loadCircleImage(vm.productInfo.getValue()?.currencyLogo, binding.closeImage)
    }

    private fun showCouponSelector(
        activity: MiningPurchaseDetailActivity,
        vm: MiningPurchaseViewModel,
        refresh: Boolean?
    ) {
        // currentId is null when no coupon is selected.
        val currentId = vm.selectedCoupon?.id
        val dialog = CouponSelectDialog(
            activity,
            activity,
            vm.applicableCoupons,
            vm.inapplicableCoupons,
            currentId,
            CouponSelectListener(vm)
        )
        dialog.show()
    }

    private fun showPurchaseConfirm(
        vm: MiningPurchaseViewModel,
        activity: MiningPurchaseDetailActivity,
        show: Boolean?
    ) {
        if (show == null) return
        // The calculator dialog needs purchaseDetail; missing fiat or USD rates fall back to 0.0
        // instead of blocking the dialog.
        val detail = vm.purchaseDetail.getValue() ?: return
        val fiatRate = vm.fiatRate.getValue() ?: 0.0
        val usdRate = vm.usdRate.getValue() ?: 0.0
        val dialog = ProfitsCalculatorDialog(activity, activity, detail, fiatRate, usdRate)
        dialog.show()
    }

    private fun showAnnualRateTips(activity: MiningPurchaseDetailActivity, show: Boolean?) {
        // Shows the annual-rate tips text under the same title string used in the toolbar.
        if (show == null) return
        DialogUtils.showLoadingDialog(
            activity,
            LangManager.getString2(R.string.Web_0727_D16),
            LangManager.getString2(R.string.flexi_ann_rate_tips)
        )
    }

    // Shows the text followed by a 12dp icon drawn as an image span
    private fun setTextWithIcon(context: Context, textView: TextView, text: String, iconResId: Int) {
        // Clearing first means an earlier icon span does not stay when the method runs again on
        // the same view.
        textView.text = ""
        val icon: Drawable? = ContextCompat.getDrawable(context, iconResId)
        // A drawable needs bounds to be drawn in a span; here it is 12dp square. If the lookup
        // returns null, the span is null and the plain "?" character shows instead.
        icon?.setBounds(0, 0, CommUtils.dpToPx(12f), CommUtils.dpToPx(12f))
        val centered = icon?.let { CenterImageSpan(it) }
        // The span covers its one placeholder character, a question mark, so the drawable replaces
        // it on screen.
        val iconSpannable = SpannableString("?").apply {
            setSpan(centered, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Text, a space and then the span character are appended in that order, so the icon sits
        // after the title with a gap.
        textView.text = text
        textView.append(" ")
        textView.append(iconSpannable)
    }

    companion object
}

/**
 * Stores the pick into the view model before recalculateCouponDiscount runs, so the recalculation
 * uses the new selection; a null pick (no coupon) also posts true to couponSelected.
 */
private class CouponSelectListener(private val vm: MiningPurchaseViewModel) : CouponSelectDialog.CouponPickListener {
    override fun onPicked(item: MiningCouponItem?) {
        vm.selectedCoupon = item
        if (item == null) vm.couponSelected.postValue(true)
        vm.recalculateCouponDiscount()
    }
}

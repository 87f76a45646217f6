/*
 * Builds a dialog whose figures come through data binding to the passed view model, with the
 * window flagged full screen and given a transparent background. During construction it loads a
 * round logo from the resolved icon URL, wires the close icon and two question icons, and restyles
 * the value texts through viewDefaultSetting. Each question icon opens a small explanation popup
 * anchored under it. Every click is reported to FTAutoTrack before its action runs.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.DataBindingBase
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel
import com.ft.sdk.FTAutoTrack
import com.callalio.app.Utils.TextViewUtils

/**
 * Centered card bound to DrvTransactionViewModel, with close and tip buttons.
 */
class WalletDialog(context: Context, viewModel: DrvTransactionViewModel, iconUrl: String) : Dialog(context) {

    /**
     * This is assigned before the init block runs, because Kotlin runs property initializers and
     * init blocks in declaration order. init depends on it for setVariable, setContentView and the
     * icon listeners.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(this.context),
        R.layout.dialog_wallet,
        null,
        true
    ) as DataBindingBase

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        binding.setVariable(BR.viewModel, viewModel)
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // The width is the display width less 30dp; on a 1080-pixel screen where 30dp converts to
        // 90 pixels, the card is 990 pixels wide.
        lp?.width = outMetrics.widthPixels - CommUtils.dpToPx(30f)
        // This later call overrides the earlier true, so taps outside the card do not close it.
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_close).setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            dismiss()
        }
        // The icon URL is resolved first, and the result is loaded into ivLogo as a circular
        // image.
        val url = ImageUtils.resolveUrl(iconUrl)
        ImageUtils.loadCircleImage(url, binding.ivLogo)

        binding.ivAccountQues.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            showPopup(
                context, it, context.getString(R.string.App_1216_B7)
            )
        }
        binding.ivUnrealizedPnlQues.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            showPopup(
                context, it, context.getString(R.string.App_1216_B9)
            )
        }
        viewDefaultSetting()

    }

    @SuppressLint("InflateParams")
    private fun showPopup(context: Context, v: View, text: String) {
        val popup = PopupWindow(context)
        val view: View = layoutInflater.inflate(R.layout.popup_content, null)
        val textView = view.findViewById<TextView>(R.id.tv_content)
        textView.text = text
        popup.contentView = view
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setBackgroundDrawable(null)
        popup.showAsDropDown(v)

    }

    /**
     * Row 4 has three cells, against four in rows 1 to 3: the tagged texts of dialog_wallet after
     * the header (slots 3 to 17 of ContractWalletBinding), row by row.
     */
    private fun viewDefaultSetting() {
        TextViewUtils.applyDefaultStyle(binding.bestBidTxt)
        TextViewUtils.applyDefaultStyle(binding.clearCurrencyName2)
        TextViewUtils.applyDefaultStyle(binding.clearCurrencyName1)
        TextViewUtils.applyDefaultStyle(binding.equityDisplay)

        TextViewUtils.applyDefaultStyle(binding.h6)
        TextViewUtils.applyDefaultStyle(binding.marginRate)
        TextViewUtils.applyDefaultStyle(binding.h7)
        TextViewUtils.applyDefaultStyle(binding.pnlTitle2)


        TextViewUtils.applyDefaultStyle(binding.t2)
        TextViewUtils.applyDefaultStyle(binding.pnlValue)
        TextViewUtils.applyDefaultStyle(binding.valueAskprice)
        TextViewUtils.applyDefaultStyle(binding.valueLastprice)


        TextViewUtils.applyDefaultStyle(binding.valueIndexprice)
        TextViewUtils.applyDefaultStyle(binding.t5)
        TextViewUtils.applyDefaultStyle(binding.valueBidprice)
    }
}

package com.callalio.bz_futures.copy.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText

import androidx.databinding.Observable

import app.databinding.TradeFormBinding6
import app.resource.LangManager

import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.LinkSpan
import com.callalio.bz_futures.copy.viewmodel.CopyFollowViewModel

import me.goldze.mvvmhabit.base.BaseFragment

import theme.ThemeUtils

class FollowFragment : BaseFragment<TradeFormBinding6, CopyFollowViewModel>() {

    override fun onResume() {
        super.onResume()
    }

    override fun p0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow
    }

    override fun q0() {
        f0?.initialize(requireContext(), requireArguments())
    }

    override fun s0(): Int =  CommUtils.getMaxLength()

    override fun u0() {
        e0.textLabel5.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val paint: Paint = e0.textLabel5.paint
                val strDesc: String? = f0.description.get()
                val width = paint.measureText(strDesc)
                // Padding is subtracted so the width matches the area the text actually wraps in.
                val allWidth = e0.textLabel5.width - e0.textLabel5.paddingLeft - e0.textLabel5.paddingRight
                // Number of lines the description needs at the current inner width, e.g. 500px of
                // text in 220px gives ceil(2.27) = 3; only more than two lines shows the image.
                val count: Int = Math.ceil((width / allWidth).toDouble()).toInt()
                if (count > 2) e0.imageView.visibility = View.VISIBLE
                // Removed after the first pass so the measurement runs once per layout instead of
                // on every later layout change.
                e0.textLabel5.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        //切换开关前的检查，返回 true 时阻止开关切换
        e0.switchButton.setOnBeforeCheckedChangeListener { view, isChecked ->
            f0.checkNoOpenOrders()
        }
        //固定保证金跟单以及更多参数跟单，切换按钮时需要处理逻辑。
        f0.expertFollowMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Entering expert mode goes through isNewFollow; leaving it always falls back to
                // fixed margin.
                if (f0.expertFollowMode.get()) {
                    f0.isNewFollow()
                } else {
                    f0.resetMarginToFixed()
                }
            }
        })
        f0.popupShowing.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change to popupShowing drops focus from an edited field, so the keyboard
                // input is not left active behind the popup.
                val focusedView = activity?.currentFocus
                if (focusedView != null && focusedView is EditText) {
                    focusedView.clearFocus()
                }
            }

        })
        f0.refreshFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Watchers are attached each time refreshFlag changes, so repeated changes add the
                // same watcher to a field more than once.
                e0.editThird.addTextChangedListener(f0.marginInputWatcher)
                e0.editFirst.addTextChangedListener(f0.leverageValueWatcher)
            }
        })

        //保证金最小值
        e0.editThird.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val amount =
                    DigitalAmountFormatter.parseDecimal(f0.followMargin.get())
                // Runs only when focus leaves the field; an amount below 10 is raised to 10, so
                // typing stays unclamped.
                if (amount < 10) {
                    f0.followMargin.set("10")
                }
            }
        }
        //比例最小值
        e0.editSecond.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val ratio =
                    DigitalAmountFormatter.parseDecimal(f0.followMarginRatio.get())
                // Ratios below 0.1 are raised to 0.1 on losing focus.
                if (ratio < 0.1) {
                    f0.followMarginRatio.set("0.1")
                }
            }
        }
        //最小杠杆值
        e0.editFirst.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Focus entering the leverage field shows the open-orders warning; only leaving it
                // clamps the value to at least 1.
                f0.showOpenOrdersWarning()
            } else {
                val value =
                    DigitalAmountFormatter.parseDecimal(f0.minLeverage.get())
                if (value < 1) {
                    f0.minLeverage.set("1")
                }
            }
        }

        //绑定优惠券
        f0.hasBonus.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                //包含链接的文案特殊处理
                val clickText =
                    getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_02)
                val spanText = SpannableString(
                    getString(
                        R.string.digi_app_exchange_copytrade_paramSettings_couponTag_01,
                        clickText
                    )
                )
                //添加超链接LinkSpan
                LangManager.isAvailable(context)
                // The span covers the first occurrence of the clickable text inside the formatted
                // string; that text must appear in it, or indexOf gives -1 and setSpan fails.
                val startIndex = spanText.indexOf(clickText)
                spanText.setSpan(
                    LinkSpan(
                        context, "https://support.example/hc/zh-tw/articles/coupon-rules",
                        ThemeUtils.getThemeColor(context, R.attr.color_primary_active),
                        true, false
                    ),
                    startIndex, startIndex + clickText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //设置文本
                e0.textLabel7.text = spanText
                //移动方式
                e0.textLabel7.movementMethod = LinkMovementMethod.getInstance()
                // An empty leverage input hides the row; otherwise it is shown with an "X" suffix,
                // e.g. "20" becomes "20X".
                if (f0.leverageInput.isNotEmpty()){
                    val leverageText = f0.leverageInput + "X"
                    e0.textLabel9.text =
                        getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_03,leverageText)
                    e0.textLabel9.visibility = View.VISIBLE
                }else{
                    e0.textLabel9.visibility = View.GONE
                }

                // The instrument row is hidden whenever the id list is empty.
                if (f0.instrumentIds.isNotEmpty()){
                    e0.textLabel14.text =
                        getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_04,f0.instrumentIds)
                    e0.textLabel14.visibility = View.VISIBLE
                }else{
                    e0.textLabel14.visibility = View.GONE
                }

            }
        })
    }

}

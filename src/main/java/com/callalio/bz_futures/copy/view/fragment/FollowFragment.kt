/*
 * Shows the copy-trade follow settings form: data binding ties the layout to CopyFollowViewModel,
 * and this fragment adds the view wiring that binding does not cover. initData hands the context
 * and the fragment arguments to the view model, and initViewObservable then registers the
 * listeners. Most of them run in one of two directions. View-model observables (follow mode, popup
 * state, refresh flag, bonus) push changes into views. Focus changes on the three input fields
 * clamp the values back into the view-model fields. Losing focus is what applies the minimum
 * values, and the popup callback forces that focus loss.
 */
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

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow
    }

    override fun initData() {
        // requireArguments throws if the fragment was created without an arguments bundle, so this
        // screen must always be opened with one.
        viewModel?.initialize(requireContext(), requireArguments())
    }

    override fun initVariableId(): Int =  CommUtils.getViewModelVariableId()

    override fun initViewObservable() {
        // Runs once, after the first layout, because the label's width is only known then. It
        // estimates how many lines the description needs and shows imageView when it needs more
        // than two.
        binding.textLabel5.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val paint: Paint = binding.textLabel5.paint
                val strDesc: String? = viewModel.description.get()
                val width = paint.measureText(strDesc)
                val allWidth = binding.textLabel5.width - binding.textLabel5.paddingLeft - binding.textLabel5.paddingRight
                // This treats the text as one line split evenly across the available width and
                // ignores word breaks, e.g. 900px of text in a 400px area gives ceil(2.25) = 3
                // lines, so the image is shown.
                val count: Int = Math.ceil((width / allWidth).toDouble()).toInt()
                if (count > 2) binding.imageView.visibility = View.VISIBLE
                // The listener removes itself, so later layouts never re-run the measurement or
                // change the image visibility again.
                binding.textLabel5.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        //切换开关前的检查，返回 true 时阻止开关切换
        binding.switchButton.setOnBeforeCheckedChangeListener { view, isChecked ->
            viewModel.checkNoOpenOrders()
        }
        //固定保证金跟单以及更多参数跟单，切换按钮时需要处理逻辑。
        viewModel.expertFollowMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change to the mode runs one of the two resets. Turning expert mode on resets
                // the follow settings, and turning it off puts the margin back to fixed.
                if (viewModel.expertFollowMode.get()) {
                    viewModel.resetFollowSettings()
                } else {
                    viewModel.resetMarginToFixed()
                }
            }
        })
        viewModel.popupShowing.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // This runs on every popupShowing change, whether the popup opens or closes.
                // Clearing focus from an input fires that field's focus listener below, so a value
                // still being typed is clamped before the popup takes over.
                val focusedView = activity?.currentFocus
                if (focusedView != null && focusedView is EditText) {
                    focusedView.clearFocus()
                }
            }

        })
        viewModel.refreshFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Watchers are re-attached each time refreshFlag changes; each is removed first so
                // a field holds it only once.
                binding.editThird.removeTextChangedListener(viewModel.marginInputWatcher)
                binding.editFirst.removeTextChangedListener(viewModel.leverageValueWatcher)
                binding.editThird.addTextChangedListener(viewModel.marginInputWatcher)
                binding.editFirst.addTextChangedListener(viewModel.leverageValueWatcher)
            }
        })

        //保证金最小值
        binding.editThird.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // The clamp only runs when the field loses focus, so partial input while typing is
                // left alone. For example, "5" becomes "10" once focus leaves.
                val amount =
                    DigitalAmountFormatter.parseDecimal(viewModel.followMargin.get())
                if (amount < 10) {
                    viewModel.followMargin.set("10")
                }
            }
        }
        //比例最小值
        binding.editSecond.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val ratio =
                    DigitalAmountFormatter.parseDecimal(viewModel.followMarginRatio.get())
                // The same clamp applies to the ratio field: a value such as "0.05" is replaced by
                // "0.1" when focus leaves.
                if (ratio < 0.1) {
                    viewModel.followMarginRatio.set("0.1")
                }
            }
        }
        //最小杠杆值
        binding.editFirst.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Focusing the leverage field shows the open-orders warning. Leaving it clamps
                // anything below 1, such as "0" or an empty parse, to "1".
                viewModel.showOpenOrdersWarning()
            } else {
                val value =
                    DigitalAmountFormatter.parseDecimal(viewModel.leverageValue.get())
                if (value < 1) {
                    viewModel.leverageValue.set("1")
                }
            }
        }

        //绑定优惠券
        viewModel.hasBonus.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // The coupon texts are rebuilt on every hasBonus change, whatever its new value, from
            // the view model's current leverageInput and instrumentIds.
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
                // The clickable part is found by searching the formatted sentence for clickText,
                // so the span covers exactly that substring wherever the translation places it.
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
                binding.textLabel7.text = spanText
                //移动方式
                binding.textLabel7.movementMethod = LinkMovementMethod.getInstance()
                if (viewModel.leverageInput.isNotEmpty()){
                    // The leverage tag gets an "X" suffix, e.g. leverageInput "20" is shown as
                    // "20X" inside couponTag_03.
                    val leverageText = viewModel.leverageInput + "X"
                    binding.textLabel9.text =
                        getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_03,leverageText)
                    binding.textLabel9.visibility = View.VISIBLE
                }else{
                    binding.textLabel9.visibility = View.GONE
                }

                // The instrument label is shown only when instrumentIds is non-empty; otherwise it
                // is removed from the layout with GONE.
                if (viewModel.instrumentIds.isNotEmpty()){
                    binding.textLabel14.text =
                        getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_04,viewModel.instrumentIds)
                    binding.textLabel14.visibility = View.VISIBLE
                }else{
                    binding.textLabel14.visibility = View.GONE
                }

            }
        })
    }

}

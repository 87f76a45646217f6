/*
 * Runs a data-bound form whose view model supplies account types, a masked account label and a
 * rules popup. initViewObservable keeps maskedAccount in step with displayAccount. initData
 * initializes the view model, builds the type adapter, styles three inputs and attaches a popup.
 * The popup drops below priceInput when that field gains focus, or when it is tapped while already
 * focused.
 */
package com.callalio.app.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter
import com.callalio.app.ui.vm.ResetPasswordViewModel2
import com.example.zhouwei.library.CustomPopWindow
import com.ft.sdk.FTAutoTrack
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import app.databinding.BaseImageBinding
import app.databinding.EditFormBinding12
import statusbar.StatusBarUtils
import com.callalio.app.Utils.TextViewUtils
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils

class ChangePwdFragment : me.goldze.mvvmhabit.base.BaseFragment<EditFormBinding12, ResetPasswordViewModel2>() {

    lateinit var adapter: TextChoiceAdapter
    private var popWindow: CustomPopWindow? = null
    private var hasFocus = false

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_change_pwd
    }

    override fun initVariableId(): Int {
        return AppUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The status bar takes the theme's color_bg_1 attribute color.
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
        viewModel?.let {
            it.displayAccount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The cast requires displayAccount to hold a String whenever it changes.
                    viewModel.maskedAccount.set(viewModel.maskAccount(viewModel.displayAccount.get() as String))
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // Runs before the adapter is built from the view model's boundTypes and missingTypes.
        viewModel?.initialize(requireContext())
        binding?.let { binding ->
            binding.viewModel?.let { viewModel ->
                adapter = TextChoiceAdapter(viewModel.boundTypes, viewModel.missingTypes)
                adapter.setSelectedText(viewModel.currentTypeName)
                binding.recyclerView.adapter = adapter
                // Position i indexes boundTypes, so the highlighted text and switchType receive
                // the same entry.
                adapter.setOnItemClickListener { _, _, i ->
                    adapter.setSelectedText(viewModel.boundTypes[i])
                    adapter.notifyDataSetChanged()
                    viewModel.switchType(i)
                }
            }
        }
        binding?.let {
            TextViewUtils.applyStyle(it.searchInput)
            TextViewUtils.applyStyle(it.priceInput)
            TextViewUtils.applyStyle(it.amountInput)
        }
        // Must run before the listeners below can fire, since they show popWindow and do nothing
        // while it is null.
        initPopWindow()
        binding?.priceInput?.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            // The tap that first focuses the field is handled by the focus listener; this branch
            // reopens the popup on later taps after it has closed.
            if (hasFocus) {
                popWindow?.showAsDropDown(binding?.priceInput, AppUtils.dpToPx(6F), 0)
            }
        }
        binding?.priceInput?.setOnFocusChangeListener { _, focused ->
            if (focused) {
                popWindow?.showAsDropDown(binding?.priceInput, AppUtils.dpToPx(6F), 0)
            }
            hasFocus = focused
        }
    }

    private fun initPopWindow() {
        val popBinding = DataBindingUtil.inflate<BaseImageBinding>(
            layoutInflater, R.layout.pop_change_password_rules, null, false)
        // The rules popup binds the same view model as the form.
        popBinding.setVariable(BR.viewModel, viewModel)
        popWindow = CustomPopWindow.PopupWindowBuilder(requireContext())
            .setView(popBinding.root)
            .size(ScreenUtil.getScreenWidth(requireContext()), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusable(false)
            .create()
    }

}

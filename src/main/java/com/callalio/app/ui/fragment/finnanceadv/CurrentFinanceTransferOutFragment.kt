/*
 * Drives the transfer-out form for a single finance item: the view model is filled from the
 * fragment arguments, and each observable flag it exposes is then mapped here to a UI reaction.
 * Amount edits re-run the limit checks and keep the cursor at the end, and a change of the
 * selected item reloads its logo. Stage flags open a chart or hold-amount dialog or start the
 * transfer screen. When the limit is exceeded, confirming the dialog sets the selected stage and
 * submits again. A successful submit shows a tip and a toast, and when the tip closes the form
 * finishes and an empty-record event is posted.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.financeadv.StageList
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.dialog.TipDialog
import com.callalio.app.ui.dialog.financeadv.FinanceInfoDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import app.databinding.ClearInputBinding2
import finance.dialog.FinanceHoldAmountDialog
import finance.dialog.StageChartDialog
import event.EmptyRecordEvent
import app.finance.adv.CurrentFinanceTransferViewModel
import me.goldze.mvvmhabit.base.BaseFragment
import app.resource.LangManager
import listener.DialogClickListener
import statusbar.StatusBarUtils
import theme.ThemeUtils

class CurrentFinanceTransferOutFragment : BaseFragment<ClearInputBinding2, CurrentFinanceTransferViewModel>() {


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_finance_transfer_out
    }

    override fun initData() {
        super.initData()
        // The status bar colour comes from the theme's color_bg_1 attribute. It is left unchanged
        // when Build.MANUFACTURER matches the literal here, compared without regard to case.
        if (!Build.MANUFACTURER.equals("1OPPO1", true)) {
            StatusBarUtils.setColor(activity, ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1), 0)
        }
        // Without arguments the view model keeps its defaults. requireArguments is reached only
        // after the null check, so it cannot throw here.
        if (arguments != null) {
            viewModel?.initFromBundle(requireContext(), requireArguments())
        }
        // Forces mTvThree onto a software layer instead of hardware rendering.
        binding?.mTvThree?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.apply {
            // This is the first of two amountInput listeners, and both run on every change. This
            // one re-runs checkAmountLimits in the view model each time the amount is edited.
            amountInput.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    checkAmountLimits()
                }
            })
            // Whenever the selected item changes, its currency_logo is loaded as a circular image
            // into mIvEye. A null item passes a null logo.
            transferList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    this@CurrentFinanceTransferOutFragment.binding?.let {
                        ImageUtils.loadCircleImage(transferList.get()?.currency_logo, it.mIvEye)
                    }
                }
            })
            stageHoldLoaded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // A missing item or stage list yields an empty StageList, so the chart dialog
                    // still opens, just with no stages.
                    val stageList = StageList(transferList.get()?.stage_list ?: emptyList())
                    StageChartDialog(requireContext(), this@CurrentFinanceTransferOutFragment, stageList).show()
                }
            })
            stageFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // These extras tell ContainerBarActivity to host TransferFragment, named by
                    // its canonical class name, with the flag, the type and the mining source key
                    // as its arguments.
                    val bundle = Bundle().apply {
                        putBoolean("bundle_flag", true)
                        putInt("bundle_type",4)
                        putString("bundle_source",AppConstants.sourceMiningKey)
                        putString("fragment", TransferFragment::class.java.getCanonicalName())
                    }
                    startActivity(ContainerBarActivity::class.java, bundle)
                }

            })
            stageLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Each stage is stamped with the selected item's currency mark before the
                    // dialog opens; if no item is selected the mark is empty.
                    StageList(transferList.get()?.stage_list ?: emptyList()).apply {
                        for (stage in stage_list) {
                            stage.currency_mark = transferList.get()?.currency_mark ?: ""
                        }
                    }.run {
                        FinanceHoldAmountDialog(requireContext(), this@CurrentFinanceTransferOutFragment, this).show()
                    }
                }
            })
            // This second amountInput listener moves the cursor to the end of the text after each
            // change, so typing continues at the end. Any exception here, including one from a
            // null amount, is caught and ignored.
            amountInput.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Skipped once the fragment is no longer attached to an activity.
                    if (activity != null) {
                        try {
                            this@CurrentFinanceTransferOutFragment.binding?.mEtInput?.setSelection(amountInput.get()!!.length)
                        } catch (e: Exception) {

                        }
                    }
                }
            })
            selectorVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // This dialog only informs: it shows the notice with a single OK button and
                    // has no action attached.
                    FinanceInfoDialog(requireContext())
                        .setContent(R.string.App_0530_D3, LangManager.getString2(R.string.Flexi_0317_E4), R.string.App_Common_Ok,
                            R.drawable.icon_dialog_notice)
                        .show()
                }
            })
            limitExceeded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val dialog = FinanceInfoDialog(requireContext())
                        .setContent(R.string.App_0530_D3, LangManager.getString2(R.string.Flexi_0317_E4), R.string.App_1027_C3,
                            R.drawable.icon_dialog_notice)
                    // Confirming closes the dialog, copies unitLabel into selectedStage and
                    // submits again. The success tip dialog later reads that same selectedStage.
                    dialog.setActions(DialogClickListener {
                        dialog.dismiss()
                        selectedStage = unitLabel
                        submitTransfer()
                    })
                    dialog.show()
                }
            })
            submitSuccess.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The tip dialog is built from the selected stage, so it shows the stage that was
                    // submitted; the form finishes and the empty-record event is posted once, when the
                    // tip closes.
                    val tipDialog = TipDialog(requireContext() as Activity, selectedStage)
                    tipDialog.setDismissListener {
                        this@apply.finish()
                        RxBus.getDefault().post(EmptyRecordEvent())
                    }
                    tipDialog.showAutoDismiss()
                    // The toast appears at once, while the tip dialog is still on screen.
                    ToastUtils.showSuccess(LangManager.getString2(R.string.flexi_redemption_successful))
                }
            })
        }
    }

    /**
     * The binding variable id comes from CommUtils rather than from a generated BR constant.
     */
    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

}

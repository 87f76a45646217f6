/*
 * Runs a transfer-in form screen by binding its layout to FinanceTransferViewModel and reacting to
 * that view model's observable fields. Data is loaded in onResume, and the loaded transferList
 * supplies both the currency icons and the stage list shown in the stage dialogs. Each watched
 * field works as a trigger: a change opens a dialog, starts navigation, or calls back into the
 * view model. Subscribing goes through SubscribeClickListener, which picks the auto-earn,
 * agreement or direct path, and each confirming path ends in submitStageSelection with mode 1.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.financeadv.StageList
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.dialog.financeadv.FinanceInfoDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.ToastUtils
import app.databinding.TradeFormBinding4
import finance.dialog.AgreementDialog
import finance.dialog.NoCurrentAssetDialog
import finance.dialog.QuotaPlatformDetailDialog
import finance.dialog.StageChartDialog
import finance.dialog.TrumpetDialog
import finance.dialog.TurnOffAutoEarnDialog
import event.EmptyRecordEvent
import app.resource.LangManager
import listener.DialogClickListener
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.bus.RxBus
import statusbar.StatusBarUtils
import theme.ThemeUtils
import app.finance.adv.FinanceTransferViewModel

class CurrentFinanceTransferInFragment : BaseFragment<TradeFormBinding4,FinanceTransferViewModel>() {

    /**
     * Reloads every time the fragment returns to the foreground, so the figures are fresh again
     * after coming back from the TransferFragment screen that TransferDetailNavListener opens.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.loadTransferIn()
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_finance_transfer_in
    }

    override fun initData() {
        super.initData()
        // The status bar is tinted with the theme's color_bg_1 at alpha 0, except when
        // Build.MANUFACTURER matches this fixed string, compared case-insensitively.
        if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true))
            StatusBarUtils.setColor(activity, ThemeUtils.getColor(requireContext(),R.attr.color_bg_1),0)
        //初始化数据
        if (arguments != null) {
            // requireArguments throws when there are no arguments, so init runs only when
            // arguments were passed; without them the view model is never initialised here.
            viewModel?.init(requireContext(),requireArguments())
        }
        // 初始化下划线
        binding?.apply {
            // Assigning flags replaces every existing paint flag with the underline bit alone,
            // which also clears anti-aliasing, so the next line turns it back on.
            thirdText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            thirdText.paint.isAntiAlias = true
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    /**
     * ObservableField only notifies when set to a different value, so the view model must change a
     * trigger field's value again to show the same dialog a second time; none of these callbacks
     * read the new value.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        //主动触发数据刷新
        viewModel?.amount?.addOnPropertyChangedCallback(ReloadListener(viewModel))
        //加载币种图标
        viewModel?.transferList?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.apply {
                    // The same currency_logo goes into all four icons; if transferList is still
                    // null, a null logo is passed to each load.
                    ImageUtils.loadCircleImage(viewModel.transferList.get()?.currency_logo, fifthIcon)
                    ImageUtils.loadCircleImage(viewModel.transferList.get()?.currency_logo, seventhIcon)
                    ImageUtils.loadCircleImage(viewModel.transferList.get()?.currency_logo, eighthIcon)
                    ImageUtils.loadCircleImage(viewModel.transferList.get()?.currency_logo, sixthIcon)
                }
            }
        })
        //资产跳转
        viewModel?.balanceExpanded?.addOnPropertyChangedCallback(TransferDetailNavListener(viewModel))
        //触发 没有持仓弹框
        viewModel?.holdDialogVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                NoCurrentAssetDialog(requireContext(),this@CurrentFinanceTransferInFragment).showDialog()
            }
        })
        //选择阶段弹框
        viewModel?.cheatWarningVisible?.addOnPropertyChangedCallback(StageSelectListener(viewModel,this))
        //输入存入金额时光标移到末尾
        viewModel?.amount?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A change can arrive after the fragment is detached; returning early keeps
                // binding access from running then.
                if(activity == null){
                    return
                }
                try {
                    // This moves the cursor to the end of the typed amount. A null amount makes !!
                    // throw, and the empty catch then leaves the cursor where it was.
                    binding?.inputField?.setSelection(viewModel.amount.get()!!.length)
                } catch (e: Exception) {
                }
            }
        })
        //查看 阶段图弹框
        viewModel?.stageChanged?.addOnPropertyChangedCallback(StageDialogListener(viewModel,this))
        // 查看 阶段弹框
        viewModel?.hintVisible?.addOnPropertyChangedCallback(StageSheetListener(viewModel,this))
        //转入确认
        viewModel?.confirmDialogVisible?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The dialog is dismissed before submitTransferOut runs, so it is already closed
                // when the submit starts.
                val dialog = FinanceInfoDialog(requireContext())
                .setContent(
                    R.string.App_0530_D3,
                    LangManager.getString2(R.string.Flexi_0321_E0),
                    R.string.App_1027_C3,
                    R.drawable.icon_dialog_notice)
                dialog.setActions(DialogClickListener{
                    dialog.dismiss()
                    viewModel.submitTransferOut()
                })
                dialog.show()
            }
        })
        //确认订阅成功
        viewModel?.successVisible?.addOnPropertyChangedCallback(SubscriptionSuccessListener(viewModel))
        //订阅
        viewModel?.detailVisible?.addOnPropertyChangedCallback(SubscribeClickListener(viewModel,this))
    }

    /**
     * This is registered on amount alongside the cursor callback, so each keystroke recomputes the
     * estimate.
     */
    class ReloadListener(private val viewModel:FinanceTransferViewModel): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.updateEstimate()
        }
    }

    /**
     * Opens ContainerBarActivity, which is told to host TransferFragment through its canonical
     * class name. currency_mark is read from the current transferList and is null if that list has
     * not loaded yet.
     */
    class TransferDetailNavListener(private val viewModel:FinanceTransferViewModel): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val bundle = Bundle().apply {
                putBoolean("bundle_flag", true)
                putInt("bundle_type", 4)
                putString("bundle_source", AppConstants.sourceMiningKey)
                putString("bundle_value", viewModel.transferList.get()?.currency_mark)
                putString("fragment", TransferFragment::class.java.canonicalName)
            }
            viewModel.startActivity(ContainerBarActivity::class.java, bundle)
        }
    }

    /**
     * Passed to TrumpetDialog; confirming a stage runs checkTransferLimit. viewModel is read
     * through the fragment and may be null.
     */
    class StageSelectCallback(private val fragment:CurrentFinanceTransferInFragment): TrumpetDialog.TrumpetCallback {
        override fun confirm() {
            fragment.viewModel?.checkTransferLimit()
        }
    }

    class StageSelectListener(private val viewModel:FinanceTransferViewModel, private val fragment: CurrentFinanceTransferInFragment): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A missing transferList or stage_list becomes an empty list, so the dialog always
            // gets a StageList and never null. The two listeners below follow the same rule.
            val stageList = StageList(viewModel.transferList.get()?.stage_list ?: emptyList())
            TrumpetDialog(fragment.requireContext(), fragment,StageSelectCallback(fragment),stageList).showDialog()
        }
    }

    class StageDialogListener(private val viewModel:FinanceTransferViewModel, private val fragment: CurrentFinanceTransferInFragment): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val stageList = StageList(viewModel.transferList.get()?.stage_list ?: emptyList())
            StageChartDialog(fragment.requireContext(), fragment,stageList).show()
        }
    }

    class StageSheetListener(private val viewModel:FinanceTransferViewModel, private val fragment: CurrentFinanceTransferInFragment): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val stageList = StageList(viewModel.transferList.get()?.stage_list ?: emptyList())
            QuotaPlatformDetailDialog(fragment.requireContext(), fragment,stageList).showDialog()
        }
    }

    /**
     * After a successful subscription this shows a toast, resets the subscription state, and posts
     * EmptyRecordEvent on the default RxBus for any subscribers elsewhere.
     */
    class SubscriptionSuccessListener(private val viewModel:FinanceTransferViewModel): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            ToastUtils.showSuccess(LangManager.getString2(R.string.flexi_subscription_successful))
            viewModel.resetSubscription()
            RxBus.getDefault().post(EmptyRecordEvent())
        }
    }

    class SubscribeClickListener(private val viewModel:FinanceTransferViewModel, private val fragment: CurrentFinanceTransferInFragment): Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Fresh lists are made on each trigger and handed to the callbacks below, which may
            // fill them later, when the user confirms.
            val tradeList: ArrayList<Int> = ArrayList()
            val targetList: ArrayList<Int> = ArrayList()
            // With inactiveFlag set, nothing is submitted until TurnOffAutoEarnDialog is
            // confirmed; tradeList then stays empty and the currency goes into targetList.
            if (viewModel.inactiveFlag.get()) {
                val dialog = TurnOffAutoEarnDialog(fragment.requireContext(),fragment,SubscribeVerifiedCallback(targetList, viewModel, tradeList))
                dialog.show()
                return
            }
            // currencyId must be non-null here. For a currencyId of 12, tradeList becomes [12] and
            // targetList stays [].
            tradeList.add(viewModel.currencyId!!.toInt())
            val autoTransferInfo = viewModel.autoTransferInfo
            // When the user has already agreed, the agreement dialog is skipped and the selection
            // is submitted at once.
            if(autoTransferInfo!=null && autoTransferInfo.is_agree){
                viewModel.submitStageSelection(1, tradeList, targetList)
                return
            }
            // Otherwise nothing is submitted unless the user confirms AgreementDialog.
            AgreementDialog(fragment.requireContext(),fragment,SubscribeConfirmCallback(viewModel,tradeList,targetList,fragment)).show()
        }
    }

    class SubscribeVerifiedCallback(private val targetList:ArrayList<Int>,private val viewModel:FinanceTransferViewModel,private val tradeList:ArrayList<Int>): TurnOffAutoEarnDialog.TurnOffCallback {
        /**
         * Runs on the inactiveFlag path, so for a currencyId of 12 the call gets tradeList [] and
         * targetList [12], the reverse of the direct path.
         */
        override fun confirm() {
            targetList.add(viewModel.currencyId!!.toInt())
            viewModel.submitStageSelection(1, tradeList, targetList)
        }
    }

    class SubscribeConfirmCallback(private val viewModel:FinanceTransferViewModel,private val tradeList: ArrayList<Int>,private val targetList:ArrayList<Int>,private val fragment: CurrentFinanceTransferInFragment): AgreementDialog.AgreementCallback {
        /**
         * Cancelling submits nothing and instead opens a help article in WebViewActivity, with an
         * empty string as the last argument.
         */
        override fun cancel() {
            WebViewActivity.startWithEnvDomain(fragment.requireContext(),"https://support.exchange.example/hc/en-us/articles/18920732961433","")
        }

        override fun confirm() {
            viewModel.submitStageSelection(1, tradeList, targetList)
        }
    }
}

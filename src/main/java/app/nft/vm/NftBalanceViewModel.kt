/*
 * Fetches the account's total balance from NftApi.getBalanceTotal and shows it through observable
 * fields bound by the view, together with a currency symbol and two tip strings. onViewShown fills
 * the tips and symbol and then calls loadBalance. reloadCommand calls loadBalance on its own and
 * leaves those texts as they are. A dialog is shown when the request is subscribed and dismissed
 * on both the success and error paths, so each show has a matching dismiss.
 */
package app.nft.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableField
import app.http.service.NftApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
    视图模型（ViewModel）
    该类用于管理账户的总余额数据，并与界面层（UI）进行交互
    数据会通过网络接口获取并更新到界面上的显示控件中
 */
class NftBalanceViewModel(context: Application) : AppBaseViewModel(context) {
    // ================= UI 绑定数据 =================

    /**
        标题文字
     */
    private val titleText = ObservableField<String>("Content")

    /**
        扫描页面相关文字
     */

    private val captureIntentText = ObservableField<String>("Intent to CaptureActivity")

    /**
        用户的总余额
        通常在界面中用一个文本控件绑定该字段，用于显示金额
     */
    val totalBalance = ObservableField<String>("")

    /**
     *货币符号
     */
    val symbol = ObservableField<String>("")

    /**
     *提示词1
     */
    val tipText1 = ObservableField<String>("")

    /**
     *提示词2
     */
    val tipText2 = ObservableField<String>("")


    // ================= 命令绑定 =================

    /**
        单击事件命令
        当绑定的控件（如按钮）被点击时触发
     */
    private val clickCommand = BindingCommand<Any>(BindingAction {
        // Uses the Application given to the constructor as the toast context.
        showClickToast(context)
    })

    /**
        导航命令：跳转到扫描界面
     */
    private val scanCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    /**
        重新加载命令
        调用时会重新从网络获取账户总余额
     */
    val reloadCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction { loadBalance() })

    /**
        刷新命令
     */
    val refreshCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        finish()
    })

    // ================= 工具方法 =================

    /**
        显示点击提示
     */
    private fun showClickToast(application: Application) {
        //输出一个短暂的提示信息
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    /**
        设置提示文字与货币符号，并加载余额
     */
    fun onViewShown(context: Context) {
        // The tips and the symbol are set before the request starts, so they appear even if the
        // balance request fails.
        tipText1.set(LangManager.getString2(R.string.NFT_0829_D0))
        tipText2.set(LangManager.getString2(R.string.NFT_0829_D1))
        symbol.set(AppUtils.getRateConfig().symbol)
        loadBalance()
    }

    /**
        从接口中获取账户总余额
        并更新界面显示
     */
    @SuppressLint("CheckResult")
    private fun loadBalance() {
        // The service is obtained from RetrofitClient on each call. The chain is bound to this
        // view model's lifecycle and moved onto the schedulers RxUtils provides before it is
        // subscribed.
        RetrofitClient
            .getInstance()
            .createService(NftApi::class.java)
            .getBalanceTotal()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { response ->
                    if (response.isSuccess) {
                        // On success the code requires data to be present (!!) and formats its
                        // total with NumberUtils.formatConvertedFixed, passing the argument 2.
                        totalBalance.set(
                            NumberUtils.formatConvertedFixed(
                                response.data!!.total,
                                2
                            )
                        ); // 更新总余额
                    } else {
                        // A rejected response leaves the previous balance text unchanged and shows
                        // the message that ErrorMessages builds from the response.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                    }
                    // Dismissed after either branch, so a rejected response also closes the dialog
                    // opened in doOnSubscribe.
                    dismissDialog() // 取消加载状态
                },
                { throwable ->
                    dismissDialog() // 出错时也取消加载状态
                    // Request errors are only logged: totalBalance keeps its last value and no
                    // toast is shown.
                    KLog.e(throwable) // 记录错误日志
                })
    }
}

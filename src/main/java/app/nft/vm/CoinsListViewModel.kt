/*
 * Loads a list of coin records from NftApi.getBalanceList into items and tells the bound view
 * about changes by flipping observable flags, not by replacing the list. onViewShown and
 * reloadCommand both lead to loadData, and reloadCommand first resets page to 1. loading flips
 * after each response that arrives, whether it succeeded or was rejected. After every response or
 * error, updateRefreshState flips one of the two CoinsRefreshState flags, chosen by page. The view
 * should treat any change of these flags as "a load finished" rather than read their true or false
 * value.
 */
package app.nft.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import app.http.service.NftApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.nft.CoinsListData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class CoinsListViewModel(context: Application) : AppBaseViewModel(context) {

    /**
        币种列表数据
     */
    val items = mutableListOf<CoinsListData?>()

    /**
        每次加载成功返回后翻转，用于通知界面列表数据已变化
     */
    val loading = ObservableBoolean(false)

    /**
        刷新/上拉加载状态管理类，里面包含两个标志位：
        1. refreshing - 首页加载结束时翻转
        2. loadingMore - 非首页加载结束时翻转
     */
    val refreshState = CoinsRefreshState()

    // 单击事件绑定
    // 当按钮被点击时执行事件
    private val clickCommand = BindingCommand<Any>(BindingAction {
        showClickToast(context)
    })

    // 导航绑定 页面切换
    /**
     * 跳转到扫描页面
     */
    private val scanCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    // 刷新命令
    private val refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    // ================= 列表加载支持 ==================

    /**
       当前页码
     */
    private var page = 1

    /**
       首次加载或刷新时触发
       用于重置页码并从第一页开始加载数据
     */
    val reloadCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        page = 1
        loadData()
    })

    /**
        显示点击提示
     */
    private fun showClickToast(application: Application) {
        //输出一个短暂的提示信息
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    /**
        加载数据
     */
    fun onViewShown(context: Context) {
        loadData()
    }

    /***
     *从接口中获取币种列表，并更新界面
     */
    @SuppressLint("CheckResult")
    fun loadData() {
        RetrofitClient
            .getInstance()
            .createService(NftApi::class.java)
            .getBalanceList("")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response  ->
                if (response.isSuccess) {
                    // Only a page-1 response clears the earlier records before adding the new
                    // ones; any other page value would append to them.
                    if (1 == page) {
                        items.clear()
                    }
                    items.addAll(response.data as Collection<CoinsListData>)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                // ObservableBoolean notifies only when its value changes, so flipping it makes
                // sure the view is told on every response. The error branch below never flips it.
                loading.set(!loading.get())
                updateRefreshState()
            }, { throwable ->
                updateRefreshState()
                KLog.e(throwable)
            })

    }

    /**
     * 作用：根据当前页码更新刷新状态（只负责「刷新动画」的显示/隐藏）。
     *     注意：该方法只承担显示控制，不负责请求数据。
     */
    fun updateRefreshState() {
        // Reads the current page field: page 1 flips refreshing, while any other value, such as 2,
        // would flip loadingMore instead.
        if (1 == page) {
            refreshState.refreshing.set(!refreshState.refreshing.get())
        } else {
            refreshState.loadingMore.set(!refreshState.loadingMore.get())
        }
    }

    class CoinsRefreshState {
        // 首页加载结束时翻转
        val refreshing = ObservableBoolean(false)

        // 非首页加载结束时翻转
        val loadingMore = ObservableBoolean(false)

    }
}

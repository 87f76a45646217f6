/*
 * Loads NFT records page by page from NftApi.getNftList into items. reloadCommand and onViewShown
 * restart at page 1, and loadMoreCommand moves on one page. loadData remembers which page it asked
 * for, so only a first-page request clears the list, and hasMore is worked out against that page.
 * A finished load is signalled by flipping observable flags. A failed later page moves page back,
 * but only after updateRefreshState has read it and only if no other command changed page in the
 * meantime.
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
import com.callalio.app.http.api.nft.NFTListData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class NftListViewModel(context: Application) : AppBaseViewModel(context) {

    /**
        NFT 列表数据
     */
    val items = mutableListOf<NFTListData.ListDTO?>()

    /**
        每次加载成功或失败返回后翻转，用于通知界面列表数据已变化
     */
    val loading = ObservableBoolean(false)

    /**
        刷新/上拉加载状态管理类，里面包含三个标志位：
        1. refreshing - 首页加载结束时翻转
        2. loadingMore - 加载更多结束时翻转
        3. hasMore - 是否还有更多数据可加载
     */
    val refreshState = NftRefreshState()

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

// ================= 列表分页加载支持 ==================

    /**
        当前页码，用于下拉加载更多时自动递增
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
        加载更多时触发
        用于页码递增并请求下一页的数据
     */
    val loadMoreCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        // The page is advanced before the request and is rolled back in loadData if that request
        // fails, so the same page is requested again on the next attempt.
        page++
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
        page = 1
        loadData()
    }

    /***
     *从接口中获取当前页数据，并更新列表
     */
    @SuppressLint("CheckResult")
    fun loadData() {
        // Records page as it is when the request is sent. A reload during a page 3 request sets
        // page to 1, and the late page 3 result then appends rather than clears.
        val requestPage = page

        RetrofitClient
            .getInstance()
            .createService(NftApi::class.java)
            .getNftList(1, page, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response  ->
                if (response.isSuccess) {
                    if (1 == requestPage) {
                        items.clear()
                    }
                    response.data!!.list?.let {
                        items.addAll(it)
                    }
                    // With totalPage 3, loading page 2 sets hasMore to true and loading page 3
                    // sets it to false.
                    refreshState.hasMore.set(response.data!!.page!!.totalPage!! > requestPage)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                loading.set(!loading.get())
                // Runs before the rollback below, so for a failed page 2 it still sees page 2 and
                // flips loadingMore rather than refreshing.
                updateRefreshState()
                // For example, a rejected page 2 request with page still 2 sets page back to 1. If
                // a reload has already set page to 1, nothing changes.
                if (!response.isSuccess && requestPage > 1 && page == requestPage) {
                    page--
                }
            }, { throwable ->
                updateRefreshState()
                if (requestPage > 1 && page == requestPage) {
                    page--
                }
                KLog.e(throwable)
            })
    }

    /**
     * 作用：根据当前页码更新刷新状态（只负责「刷新动画」的显示/隐藏）。
     *     注意：该方法只承担显示控制，不负责请求数据。
     */
     fun updateRefreshState() {
        // Which flag flips depends on the latest command, not on the page of the response being
        // handled.
        if (1 == page) {
            refreshState.refreshing.set(!refreshState.refreshing.get())
        } else {
            refreshState.loadingMore.set(!refreshState.loadingMore.get())
        }
    }

    /**
     * hasMore starts true until the first successful response sets it.
     */
    class NftRefreshState {
        // 首页加载结束时翻转
        val refreshing = ObservableBoolean(false)

        // 加载更多结束时翻转
        val loadingMore = ObservableBoolean(false)

        // 是否还有更多数据可加载
        val hasMore = ObservableBoolean(true)
    }
}

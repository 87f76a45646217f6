/*
 * Backs a paged list of expense records. requestPage fetches page pageNum, with a size of 10, from
 * ContractExperienceApi; it replaces expendList for page 1 or appends to it otherwise, then flips
 * the refresh and load flags the list view observes. setType fills the column titles and triggers
 * the first load when the sp_login flag is set. refreshCommand2 resets to page 1, loadCommand
 * advances one page, and a TokenData event on RxBus reloads the current pageNum. pageNum is the
 * cursor shared by requestPage and finishLoad, so it must be changed before a request starts.
 */
package app.activity

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.http.api.exe.ExeBonusConsumListData
import com.callalio.app.http.api.token.TokenData
import app.http.service.ContractExperienceApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class ConsumptionViewModel(context: Application) : AppBaseViewModel(context) {

    private var disposable: Disposable? = null

    /**
     * Accumulates records across pages and is cleared only when a successful reply for page 1
     * arrives, so the old rows stay visible until then.
     */
    val expendList = mutableListOf<ExeBonusConsumListData.ExpendListDTO>()

    // 列表刷新标志
    val refreshing = ObservableBoolean(false)
    /**
     * Flags toggled by finishLoad; which one flips depends on pageNum when the request completes.
     */
    val loadState = LoadState()

    private var type: Int = -1

    //自定义command s
    private val toastCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(
            context,
            "onClickCommand",
            Toast.LENGTH_SHORT
        ).show()
    })

    private val captureCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    private val refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })


    /**
     * Column titles filled from string resources by setType; only some of them can be read from
     * outside.
     */
    var firstTitle = ""
        private set
    var secondTitle = ""
        private set
    private var thirdTitle = ""
    var fourthTitle = ""
        private set
    private var fifthTitle = ""
    var sixthTitle = ""
        private set

    /**
     * Current page cursor, starting at 1.
     */
    private var pageNum: Int = 1


    val refreshCommand2: BindingCommand<Any> = BindingCommand(BindingAction {
        reloadCommand()
    })

    val loadCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        loadCommand()
    })

    private fun loadCommand() {
        // pageNum advances before the request and is stepped back if the request fails, so the
        // next load-more asks for that page again.
        pageNum++
        requestPage(true)
    }

    /**
     * Resets to the first page so that the reply clears expendList before adding rows.
     */
    private fun reloadCommand() {
        pageNum = 1
        requestPage()
    }

    class LoadState {
        val refreshing = ObservableBoolean(false)
        val loading = ObservableBoolean(false)
        /**
         * Starts true. requestPage sets it to whether totalPage is greater than the page just
         * loaded: totalPage 3 gives true after page 2 and false after page 3.
         */
        val noMore = ObservableBoolean(true)
    }

    /**
     * Toggles rather than sets, so every call notifies observers. A failed load-more steps pageNum
     * back only after this call, so finishLoad still sees the advanced page and flips loading, not
     * refreshing: a failed load of page 2 flips loading, and pageNum then returns to 1.
     */
    fun finishLoad() {
        if (pageNum == 1) {
            loadState.refreshing.set(!loadState.refreshing.get())
        } else {
            loadState.loading.set(!loadState.loading.get())

        }
    }

    @SuppressLint("CheckResult")
    fun requestPage(loadMore: Boolean = false) {
        RetrofitClient.getInstance().createService(ContractExperienceApi::class.java)
            .getExpendList(pageNum, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe(
                {
                    if (it.isSuccess) {
                        if (1 == pageNum) {
                            expendList?.clear()
                        }
                        it.data.expendList?.let { it1 ->
                            expendList?.addAll(it1)
                        }
                        // totalPage must be present in every successful reply.
                        loadState.noMore.set(it.data.totalPage!!.toInt() > pageNum)
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                    // Flipped on every server reply, success or not, but not on a transport error.
                    refreshing.set(!refreshing.get())
                    finishLoad()
                    if (!it.isSuccess && loadMore) pageNum--
                },
                {
                    // A transport error skips the refreshing flip and only ends the refresh or
                    // load indicator.
                    finishLoad()
                    if (loadMore) pageNum--
                    KLog.e(it)
                }
            )
    }


    /**
     * Titles are resolved again on every call. The request is made only when the sp_login flag is
     * set, so a logged-out user leaves expendList as it was.
     */
    fun setType(type: Int) {
        this.firstTitle = LangManager.getString2(R.string.Web_1029_D7)
        this.secondTitle = LangManager.getString2(R.string.Web_1029_D8)
        this.thirdTitle = LangManager.getString2(R.string.Web_1029_D9)
        this.fourthTitle = LangManager.getString2(R.string.Web_1029_D10)
        this.fifthTitle = LangManager.getString2(R.string.Web_1029_D11)
        this.sixthTitle = LangManager.getString2(R.string.Web_1029_D12)
        this.type = type
        if (SpUtils.getDefault().getBoolean("sp_login")){
            requestPage()
        }
    }

    //注册RxBus
    override fun registerRxBus() {
        super.registerRxBus()
        // Each TokenData event reloads for a logged-in user at the current pageNum, without
        // resetting it to 1.
        disposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(
                {
                    if (SpUtils.getDefault().getBoolean("sp_login")){
                        requestPage()
                    }
                }
            )
        //将订阅者加入管理站
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the subscription added in registerRxBus from RxSubscriptions.
        RxSubscriptions.remove(disposable)
    }
}

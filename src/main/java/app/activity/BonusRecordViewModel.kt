/*
 * Backs a bonus record screen with summary amounts and two paged lists, one of gains and one of
 * expenditures, each fetched from ContractExperienceApi ten rows per page. init reads localized
 * titles and theme colors. When the stored sp_login flag is set, init also fires the summary
 * request and both list requests together, and a TokenData event on RxBus repeats that. The tab
 * commands set which list gainSelected points at, and refresh and load more act only on that list
 * through its own page counter. Every completion flips loadFinished as a change signal, and
 * finishLoading flips the matching PageState flag.
 */
package app.activity

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeBonusConsumListData
import com.callalio.app.http.api.exe.ExeBonusListData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import app.http.service.ContractExperienceApi
import io.reactivex.functions.Consumer
import app.storage.SpUtils
import app.resource.LangManager
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.network2.ErrorMessages
import app.network2.RetrofitClient

class BonusRecordViewModel(context: Application) :
    AppBaseViewModel(context) {

    /**
     * Resolved from theme attributes in init; both colors stay 0 until init runs.
     */
    var primaryTextColor = 0
        private set
    var secondaryTextColor = 0
        private set

    /**
     * Holds the subscription made in registerRxBus so onDestroy can remove it from
     * RxSubscriptions.
     */
    private var loginDisposable: Disposable? = null


    /**
     * Filled in place by requestGainList: page 1 clears it and later pages append to it. The
     * reference itself is never replaced.
     */
    var gainList: MutableList<ExeBonusListData.GainListDTO>? = ArrayList()
        private set
    var expendList: MutableList<ExeBonusConsumListData.ExpendListDTO>? = ArrayList()
        private set
    /**
     * Works as a change signal. Every completion and every real tab switch inverts it, so only its
     * change matters, not its value. ObservableBoolean notifies only when the value differs, so
     * inverting always notifies.
     */
    val loadFinished = ObservableBoolean(false)

    val totalAmount = ObservableField("")
    val expendAmount = ObservableField("")
    val leftAmount = ObservableField("")
    val headerText = ObservableField("")
    val firstTabText = ObservableField("")
    val secondTabText = ObservableField("")
    private val thirdTabText = ObservableField("")
    private val fourthTabText = ObservableField("")

    /**
     * Set on every gain or expend tab tap, even when that tab is already selected. gainSelected,
     * by contrast, changes only on an actual switch.
     */
    val gainTabChecked = ObservableBoolean(true)
    val loggedIn = ObservableBoolean(false)


    /**
     * Any TokenData on the bus refetches the summary amounts and both lists when logged in, and
     * logging out keeps the loaded data.
     */
    private fun onLoginChanged(data: TokenData) {
        if (SpUtils.getDefault().getBoolean("sp_login") ){
            requestExperience()
            requestGainList()
            requestExpendList()
            loggedIn.set(true)
        }else{
            loggedIn.set(false)
        }
    }


    private val clickCommand = BindingCommand<Any?>( BindingAction { Toast.makeText(context, "onClickCommand",
        Toast.LENGTH_SHORT).show() })

    /**
     * Tapping the tab that is already selected changes only gainTabChecked. A real switch flips
     * loadFinished so observers redraw, then points gainSelected at the gain list.
     */
    val gainTabCommand = BindingCommand<Any?>( BindingAction {
        gainTabChecked.set(true)
        if(gainSelected.get()){
            return@BindingAction
        }
        loadFinished.set(!loadFinished.get())
        gainSelected.set(true)
    })

    /**
     * Mirror of gainTabCommand for the expend list; it returns early when expend is already the
     * selected list.
     */
    val expendTabCommand = BindingCommand<Any?>( BindingAction {
        gainTabChecked.set(false)
        if(!gainSelected.get()){
            return@BindingAction
        }
        loadFinished.set(!loadFinished.get())
        gainSelected.set(false)
    })

    private val scanCommand = BindingCommand<Any?>( BindingAction { startActivity(CaptureActivity::class.java)})

    private val reloadCommand = BindingCommand<Any?>( BindingAction { finish() })

    var gainTitle: String = ""
        private set
    var expendTitle: String = ""
        private set
    var title1: String = ""
        private set
    var title2: String = ""
        private set
    var title3: String = ""
        private set
    var title4: String = ""
        private set
    var title5: String = ""
        private set
    var title6: String = ""
        private set


    /**
     * Each list keeps its own refreshing, loadingMore and hasMore flags, using the nested class
     * from GainListViewModel.
     */
    val gainPageState = GainListViewModel.PageState()
    val expendPageState = GainListViewModel.PageState()

    /**
     * Resolved once at construction through getString, not through LangManager like the titles set
     * in init.
     */
    val loginText = getString(R.string.App_Login_Login)

    val recordText = getString(R.string.Web_1029_D13)
    val emptyText = getString(R.string.App_EllaTix_EmptyList)

    val refreshCommand = BindingCommand<Any?>( BindingAction { openLoginStep() })

    /**
     * Must run before the titles, colors and tab texts are read, since they start empty. Unlike
     * onLoginChanged, it sets loggedIn before starting the requests.
     */
    fun init(context: Context){

        title1 = LangManager.getString2(R.string.Web_1029_D7)
        title2 = LangManager.getString2(R.string.Web_1029_D8)
        title3 = LangManager.getString2(R.string.Web_1029_D9)
        title4 = LangManager.getString2(R.string.Web_1029_D10)
        title5 = LangManager.getString2(R.string.Web_1029_D11)
        title6 = LangManager.getString2(R.string.Web_1029_D12)
        primaryTextColor =ThemeUtils.getColor(context, R.attr.clr_ff272622_fff9f9f9)
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.clr_99272622_99f9f9f9)
        gainTitle = LangManager.getString2(R.string.Web_1029_D5)
        expendTitle = LangManager.getString2(R.string.Web_1029_D6)
        headerText.set(LangManager.getString2(R.string.Web_1029_D83))

        firstTabText.set(LangManager.getString2(R.string.Web_1029_D3))
        secondTabText.set(LangManager.getString2(R.string.Web_1029_D4))
        thirdTabText.set(LangManager.getString2(R.string.Web_1029_D25))
        fourthTabText.set(LangManager.getString2(R.string.Web_1029_D26))
        // When logged in, all three requests start at once; their completions flip loadFinished
        // independently and finishLoading acts on the requesting tab.
        if (SpUtils.getDefault().getBoolean("sp_login") ){
            loggedIn.set(true)
            requestExperience()
            requestGainList()
            requestExpendList()
        }else{
            loggedIn.set(false)
        }
    }


    /**
     * One-based page counters, one per list. Refresh and load more move only the counter of the
     * selected tab.
     */
    private var gainPage = 1
    private var expendPage = 1

    /**
     * True while the gain list is the active tab. loadMore, refreshData and both tab commands
     * branch on it.
     */
    val gainSelected = ObservableBoolean(true)

    val emptyVisible = ObservableBoolean(false)

    val recordRefreshCommand = BindingCommand<Any?>( BindingAction { this.refreshData() })



    val loadMoreCommand = BindingCommand<Any?>( BindingAction { this.loadMore() })

    private fun finishLoading() = finishLoading(gainSelected.get())

    /**
     * Flips refreshing when the finished request was for page 1, and flips loadingMore otherwise.
     * For example, after loadMore raises expendPage to 2, the expend completion flips
     * expendPageState.loadingMore. Flipping rather than setting false means the flag changes on
     * every completion.
     */
    private fun finishLoading(gain: Boolean) {
        // Which state is ended depends on the list whose request finished.
        if (gain) {
            if (gainPage == 1) {
                gainPageState.refreshing.set(!gainPageState.refreshing.get())
            } else {
                gainPageState.loadingMore.set(!gainPageState.loadingMore.get())
            }
        } else {
            if (expendPage == 1) {
                expendPageState.refreshing.set(!expendPageState.refreshing.get())
            } else {
                expendPageState.loadingMore.set(!expendPageState.loadingMore.get())
            }
        }
    }

    /**
     * Advances the selected list's page before requesting, so the request asks for the next page.
     * A thrown error later rolls the page back while it is above 1.
     */
    fun loadMore(){
        if (gainSelected.get()) {
            gainPage++
            requestGainList()
        } else {
            expendPage++
            requestExpendList()
        }
    }

    @SuppressLint("CheckResult")
    fun requestExpendList(){


        // Requests page expendPage with a page size of 10 and ties the stream to the view model's
        // lifecycle provider.
        RetrofitClient.getInstance()
            .createService(ContractExperienceApi::class.java)
            .getExpendList(expendPage, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(Consumer<Disposable> { disposable -> })
            .subscribe(
                Consumer<Any>() { it ->
                    val ret = it as BaseResponse<*>
                    if (ret.isSuccess) {
                        // Page 1 replaces the old rows; any other page appends to them.
                        if (1 == expendPage) {
                            expendList?.clear()
                        }
                        val data = ret.data as ExeBonusConsumListData
                        if (data.expendList != null) {
                            expendList?.addAll(data.expendList!!)
                        }
                        // More pages exist while totalPage exceeds the current page. With
                        // totalPage 3, page 2 gives true and page 3 gives false.
                        expendPageState.hasMore.set((ret.data as ExeBonusConsumListData).totalPage!!.toInt() > expendPage)
                    } else {
                        // A non-success response leaves the list and the page as they are, but
                        // still signals completion below.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(ret))
                    }
                    // Runs for success and non-success responses alike, so observers hear about
                    // both.
                    loadFinished.set(!loadFinished.get())
                    this.finishLoading(false)
                },
                Consumer<Throwable> { throwable ->
                    finishLoading(false);
                    // On a thrown error, the page steps back unless it is already 1, so the next
                    // load more asks for the same page again. loadFinished is not flipped on this
                    // path.
                    if (expendPage > 1) expendPage--
                    KLog.e(throwable);
                }
            )
    }

    @SuppressLint("CheckResult")
    fun requestGainList(){

        // Same flow as requestExpendList, but against the gain endpoint and gainPage.
        RetrofitClient.getInstance()
            .createService(ContractExperienceApi::class.java)
            .getGainList(gainPage, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(Consumer<Disposable> { disposable -> })
            .subscribe(
                Consumer<Any>() { it ->
                    val ret = it as BaseResponse<*>
                    if (ret.isSuccess) {
                        if (1 == gainPage) {
                            gainList?.clear()//请求初次页面时，清空数据源
                        }
                        val data = ret.data as ExeBonusListData
                        if (data.gainList != null) {
                            gainList?.addAll(data.gainList!!)
                        }
                        // Example: totalPage 1 on page 1 gives false.
                        gainPageState.hasMore.set((ret.data as ExeBonusListData).totalPage!!.toInt() > gainPage)
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(ret))
                    }
                    loadFinished.set(!loadFinished.get())
                    this.finishLoading(true)
                },
                Consumer<Throwable> { throwable ->
                    finishLoading(true);
                    // Rolls gainPage back after a thrown error, never going below 1.
                    if (gainPage > 1) gainPage--
                    KLog.e(throwable);
                }
            )
    }

    @SuppressLint("CheckResult")
    fun requestExperience() {
        // Fetches the summary amounts, which arrive as strings inside data.list.
        RetrofitClient.getInstance().createService(
            ContractExperienceApi::class.java
        )
            .getUserExperienceInfo()
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(Consumer<Disposable> {  })
            .subscribe(
                Consumer { ret ->
                    if (ret.isSuccess) {
                        // If data.list is null, all three amount fields are set to null.
                        totalAmount.set(ret.data.list?.total)
                        expendAmount.set(ret.data.list?.expend)
                        leftAmount.set(ret.data.list?.left)
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(ret))
                    }

                    // Only emitted responses flip loadFinished here; thrown errors are just
                    // logged.
                    loadFinished.set(!loadFinished.get())
                },
                Consumer { throwable -> KLog.e(throwable) }
            )


    }

    /**
     * Resets only the selected list to page 1. Its response then clears the list and reloads it.
     */
    fun refreshData(){
        if (gainSelected.get()) {
            gainPage = 1
            requestGainList()
        } else {
            expendPage = 1
            requestExpendList()
        }
    }


    /**
     * Every TokenData posted on RxBus goes to onLoginChanged. The subscription is registered with
     * RxSubscriptions and removed again in onDestroy.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        loginDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(Consumer { tokenData -> onLoginChanged(tokenData) })
        RxSubscriptions.add(loginDisposable)

    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(loginDisposable)
    }

}

/*
 * Drives a trader search screen: the typed nickname and a chosen day range are sent to the
 * expert-list endpoint 20 results at a time, and results are either replacing or appending to a
 * shared list. Edits to the search field are debounced by one second before a reload. Tapping a
 * trader starts a follow flow. If no follower account exists yet, it registers one, then fetches
 * account info, then opens the follow screen. If one exists, it opens that screen directly.
 * initFromBundle must run before any item click, because it creates the dialog and reads the flags
 * that flow depends on. A token event received between onStart and onStop also restarts the list
 * from page 1.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.follow.api.FollowApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.ExpertListData
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.callalio.bz_futures.copy.view.fragment.TraderDetailFragment
import com.google.gson.JsonObject
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils

class CopySearchViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Shared preferences store, read here only for the "sp_login" flag.
     */
    private val loginStore = SpUtils.getDefault()

    /**
     * Search text sent as the nick_name filter on each page request.
     */
    val nickName = ObservableField("")

    /**
     * Created in initFromBundle, so an item click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoDialog: CommonInfoDialog

    /**
     * Trader picked on the last item click, later packed into the follow screen's arguments once
     * account info arrives.
     */
    private var selectedExpert: ExpertDetailData? = null
    /**
     * Comes from the bundle, then is replaced by the account-info response; it is null when
     * neither supplied it.
     */
    private var accountInfo: AccountInfoData? = null

    /**
     * Read only by isFollowBlocked.
     */
    private var needsRefresh = false
    /**
     * Index into dayRanges, so it must lie in 0..3 or loadExperts throws; a bundle without the key
     * gives 0, which is 7 days.
     */
    private var dayRangeIndex = 0
    private var loggedIn = false
    /**
     * Number of the last page requested, where 0 means none yet; it is advanced before each
     * request.
     */
    private var pageNumber = 0
    /**
     * When true, every item click only shows the warning dialog.
     */
    private var following = false
    /**
     * Taken from the bundle and set to true after a successful follower registration; it decides
     * whether a click registers first or opens the follow screen directly.
     */
    private var hasAccount = false

    private var tokenDisposable: Disposable? = null

    /**
     * Mirrors the server's hasMore for the last page; once it is false, loadExperts sends nothing
     * until a reset sets it back to true.
     */
    private val canLoadMore = ObservableBoolean(true)

    /**
     * Holds all loaded pages in order; it is cleared only when page 1 arrives successfully.
     */
    val expertList = arrayListOf<ExpertDetailData>()
    /**
     * The three flags below are flipped rather than set, so their value means nothing, and each
     * flip is the signal to observers. This one means the list contents changed.
     */
    val listUpdated = ObservableBoolean(true)
    /**
     * A flip here ends a pull-to-refresh, meaning a page-1 reply came back.
     */
    val refreshTrigger = ObservableBoolean(false)
    /**
     * A flip here ends a load-more: a later page replied, or there was nothing more to load.
     */
    val loadMoreTrigger = ObservableBoolean(false)

    var searchJob: Job? = null

    /**
     * Day counts sent as day_range; for example, index 2 sends 90.
     */
    private var dayRanges = arrayOf(7, 30, 90, 180)

    /**
     * Pull-to-refresh: restarts from page 1.
     */
    val refreshCommand: BindingCommand<Void?> = BindingCommand(BindingAction {
        resetAndReload()
    })

    /**
     * Sets pageNumber to 0, so loadExperts increments it and requests page 1.
     */
    val reloadCommand: BindingCommand<Void?> = BindingCommand(BindingAction {
        pageNumber = 0
        canLoadMore.set(true)
        loadExperts()
    })

    /**
     * Requests the next page; when no more pages exist, it only flips loadMoreTrigger so the
     * indicator stops.
     */
    val loadMoreCommand: BindingCommand<Void?> = BindingCommand(BindingAction {
        loadExperts()
    })

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Debounce: reload the list one second after the last edit
            searchJob?.cancel()
            // Each edit cancels the previous job, so only an edit followed by one quiet second
            // reloads. For example, typing two letters 300 ms apart cancels the first job and
            // reloads at 1300 ms. The scope is a fresh Main scope, not tied to this view model.
            searchJob = CoroutineScope(Dispatchers.Main).launch {
                delay(1000L)
                if (isActive) {
                    resetAndReload()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun getDayRangeIndex(): Int = dayRangeIndex

    /**
     * Reads the screen arguments positionally: account info, following flag, has-account flag,
     * refresh flag, day-range index. The login state is captured once here, for isFollowBlocked.
     */
    fun initFromBundle(ctx: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(ctx)
        accountInfo = bundle.getSerializable("bundle_first") as AccountInfoData?
        following = bundle.getBoolean("bundle_second", false)
        hasAccount = bundle.getBoolean("bundle_third", false)
        needsRefresh = bundle.getBoolean("bundle_fourth", false)
        dayRangeIndex = bundle.getInt("bundle_fifth")
        loggedIn = loginStore.getBoolean("sp_login")
    }

    /**
     * True if either the account info or the bundle says the user already follows.
     */
    fun isAlreadyFollowing(): Boolean = accountInfo?.isFollow == true || following

    /**
     * The index must be valid in expertList.
     */
    fun onExpertItemClick(index: Int) {
        val expert = expertList[index]
        selectedExpert = expert

        if (following) {
            infoDialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
            return
        }

        // Acts only for a trader who is not full, whose follow_type is not 1, and whom the user is
        // not already following; otherwise the click does nothing.
        if (!expert.isFull && expert.follow_type != 1 && !isAlreadyFollowing()) {
            // Login is read live here, not from the loggedIn snapshot.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                selectedExpert = expertList[index]
                // Without an account, it registers one first, and the chain then opens the follow
                // screen. With an account, it opens the follow screen at once using the cached
                // accountInfo.
                if (!hasAccount) {
                    requestFollow()
                } else {
                    val args = Bundle().apply {
                        putSerializable("bundle_first", selectedExpert)
                        putSerializable("bundle_second", accountInfo)
                    }
                    openContainerBarWithArgs(FollowFragment::class.java.canonicalName, args)
                }
                return
            }
            // Reached only when not logged in.
            openLoginStep()
        }
    }

    fun openTraderDetail(index: Int) {
        val args = Bundle().apply {
            putSerializable("bundle_first", expertList[index])
        }
        openContainerBarWithArgs(TraderDetailFragment::class.java.canonicalName, args)
    }

    /**
     * Page 0 makes the next loadExperts request page 1, whose successful reply clears the list.
     */
    fun resetAndReload() {
        pageNumber = 0
        canLoadMore.set(true)
        loadExperts()
    }

    @SuppressLint("CheckResult")
    fun fetchAccountInfo() {
        // Returns silently when logged out; otherwise it posts an empty JSON object and shows a
        // progress dialog on subscribe. Both handlers dismiss the dialog.
        if (!loginStore.getBoolean("sp_login")) return
        val body = JsonObject()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray(Charsets.UTF_8)
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getAccountInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { handleAccountResponse(it) },
                { ignoreAccountError(it) }
            )
    }

    /**
     * The follow screen opens only on success with data; a failure just dismisses the dialog.
     */
    private fun handleAccountResponse(response: Any) {
        dismissDialog()
        val httpResponse = response as BaseResponse<AccountInfoData>
        if (httpResponse.isSuccess && httpResponse.data != null) {
            accountInfo = httpResponse.data
            val args = Bundle().apply {
                putSerializable("bundle_first", selectedExpert)
                putSerializable("bundle_second", accountInfo)
            }
            openContainerBarWithArgs(FollowFragment::class.java.canonicalName, args)
        }
    }

    private fun ignoreAccountError(throwable: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(throwable)
    }

    @SuppressLint("CheckResult")
    fun loadExperts() {
        // No more pages, so the indicator is released without a request.
        if (!canLoadMore.get()) {
            loadMoreTrigger.set(!loadMoreTrigger.get())
            return
        }
        // For example, after page 2 this requests page 3 with size 20, sort 0 and the current day
        // range.
        pageNumber++
        val body = JsonObject().apply {
            addProperty("nick_name", nickName.get())
            addProperty("page", pageNumber)
            addProperty("size", 20)
            addProperty("sort_by", 0)
            addProperty("day_range", dayRanges[dayRangeIndex])
        }
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray(Charsets.UTF_8)
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getExpertList(requestBody)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { handleExpertList(it) },
                { handleExpertListError(it) }
            )
    }

    /**
     * Decides between refresh and load-more by the current pageNumber: page 1 replaces the list,
     * and a later page appends. On failure it still releases the matching indicator before the
     * toast.
     */
    private fun handleExpertList(response: Any) {
        val httpResponse = response as BaseResponse<ExpertListData>
        if (httpResponse.isSuccess) {
            val data = httpResponse.data!!
            canLoadMore.set(data.page.hasMore())
            if (pageNumber == 1) {
                expertList.clear()
                refreshTrigger.set(!refreshTrigger.get())
            } else {
                loadMoreTrigger.set(!loadMoreTrigger.get())
            }
            expertList.addAll(data.list)
            listUpdated.set(!listUpdated.get())
        } else {
            if (pageNumber == 1) {
                refreshTrigger.set(!refreshTrigger.get())
            } else {
                loadMoreTrigger.set(!loadMoreTrigger.get())
            }
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse))
        }
    }

    /**
     * Only the pull indicator for the current page kind is released; the page counter steps back
     * so the same page is requested again.
     */
    private fun handleExpertListError(throwable: Throwable) {
        if (pageNumber == 1) {
            refreshTrigger.set(!refreshTrigger.get())
        } else {
            loadMoreTrigger.set(!loadMoreTrigger.get())
        }
        pageNumber--
    }

    /**
     * While started, each TokenData event on the bus reloads from page 1; events sent while
     * stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        tokenDisposable = RxBus.getDefault()
            .toObservable(TokenData::class.java)
            .subscribe(
                { onTokenLoaded(it) },
                { ignoreTokenError(it) }
            )
        RxSubscriptions.add(tokenDisposable)
    }

    private fun onTokenLoaded(token: TokenData) {
        resetAndReload()
    }

    private fun ignoreTokenError(throwable: Throwable) {}

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(tokenDisposable)
    }

    @SuppressLint("CheckResult")
    fun requestFollow() {
        // Registers the user as a follower by posting an empty JSON body; it is skipped when
        // logged out.
        if (!loginStore.getBoolean("sp_login")) return
        val body = JsonObject()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray(Charsets.UTF_8)
        )
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .registerFollower(requestBody)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { handleFollowCheck(it) },
                { handleFollowCheckError(it) }
            )
    }

    /**
     * On success the return leaves the method before the toast. It marks the account as present
     * and chains into fetchAccountInfo, which opens the follow screen.
     */
    private fun handleFollowCheck(response: Any) {
        dismissDialog()
        val httpResponse = response as BaseResponse<*>
        val message = if (httpResponse.isSuccess) {
            hasAccount = true
            fetchAccountInfo()
            return
        } else {
            ErrorMessages.buildErrorMessage(httpResponse)
        }
        ToastUtils.showInfo(message)
    }

    private fun handleFollowCheckError(throwable: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(throwable)
    }

    /**
     * True if any of these holds: the refresh flag from the bundle, not logged in at
     * initFromBundle time, or no follower account.
     */
    fun isFollowBlocked(): Boolean = needsRefresh || !loggedIn || !hasAccount
}

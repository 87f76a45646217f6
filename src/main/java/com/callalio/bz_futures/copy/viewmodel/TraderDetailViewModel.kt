/*
 * Drives the copy-trading trader detail screen from an `ExpertDetailData` passed in a `Bundle`.
 * `setup` copies that data into bindable fields. It then starts requests for the expert detail,
 * the account type and, when logged in, the account info. Each `handle*` callback updates the
 * shared state (`isShowing`, `accountInfo`, `isRestrictedTrader`), then recomputes `canFollow`
 * through `updateFollowButton`. A follow click either calls `followExpert` or opens
 * `FollowFragment` with the expert and account. `registerRxBus` listens for login, close and
 * cancel-follow events, and `removeRxBus` drops those same subscriptions. `setup` must run before
 * any command that reads the lateinit `expertDetail` or `infoDialog`.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.UserInfoHelper
import com.callalio.bz_futures.contract.view.dialog.LimitNoticeDialog
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.AccountTypeData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import event.CloseEvent
import network.ApiErrorUtils
import app.network2.ApiClient
import copyapi.CopyApiService
import follow.FollowEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.http.BaseResponse
import theme.ThemeUtils
import resource.ResourceUtils
import com.callalio.app.Utils.DateUtils

class TraderDetailViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Becomes true when account info is known (cached, or fetched with data) or after a successful
     * follow. Becomes false when the fetched data is null or any `TokenData` event arrives.
     * `onFollowClick` uses it to choose between calling `followExpert` and opening
     * `FollowFragment` directly.
     */
    private var isShowing = false
    /**
     * Set from outside through `setPopupView` and shown at the end of `shareExpert`; while it is
     * null nothing is shown there.
     */
    private var popupView: BasePopupView? = null
    var userInfoHelper: UserInfoHelper? = null
        private set
    
    /**
     * First assigned in `setup` from the bundle, then replaced as a whole by `handleExpertDetail`
     * on success. Reading it before `setup` throws `UninitializedPropertyAccessException`.
     */
    lateinit var expertDetail: ExpertDetailData
    lateinit var infoDialog: CommonInfoDialog
    
    /**
     * Read from the `bundle_second` int in `setup`; it is 0 when the key is absent.
     */
    var entrySource = 0
        private set
    /**
     * The copy account, which stays null until it is taken from `AppConfig` or fetched. Its
     * `isFollow` feeds `hasFollowRight`, and it is passed as `bundle_second` to `FollowFragment`.
     */
    private var accountInfo: AccountInfoData? = null
    
    private var loginSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    private var followSubscription: Disposable? = null
    private var expertUid: String = ""
    /**
     * True only when the account type response has type 3. It both disables following and makes a
     * follow click show a warning dialog instead.
     */
    private var isRestrictedTrader = false
    
    // Cached colors
    var blackColor = 0
        private set
    var disabledColor = 0
        private set
    
    // UI States
    val refreshCommand = BindingCommand<Any> (BindingAction { finish() })

    val isDetailExpanded = ObservableBoolean(false)
    val toggleDetailCommand = BindingCommand<Any> (BindingAction {
        isDetailExpanded.set(!isDetailExpanded.get())
    })

    private val placeholderText = ObservableField("")
    val nickName = ObservableField("")
    val followers = ObservableField("")
    private val followersTotal = ObservableField("")
    val maxFollowers = ObservableField("")
    val avatar = ObservableField("")
    val shareRate = ObservableField("")
    val desc = ObservableField("")
    
    val isMenuOpen = ObservableBoolean(false)
    
    // Stats
    val winRate7d = ObservableField("")
    val winRate3w = ObservableField("")
    val tradeDays = ObservableField("")
    private val profitCount = ObservableField("")
    private val settledDays = ObservableField("")
    private val ordersCount = ObservableField("")
    
    // Follow Stats
    private val profitLabel = ObservableField("")
    private val followProfit7d = ObservableField("")

    val stopCopyCommand = BindingCommand<Any> (BindingAction { showStopCopyDialog(this) })
    val toggleMenuCommand = BindingCommand<Any> (BindingAction { isMenuOpen.set(!isMenuOpen.get()) })

    val isSpotAccount = ObservableBoolean(false)
    val isFollowed = ObservableBoolean(false)
    private val isLoadingDetail = ObservableBoolean(false)
    
    private val shareCommand = BindingCommand<Any> (BindingAction { toggleShareDialog(this) })
    
    // Share Dialog State
    private val isShareDialogOpen = ObservableBoolean(false)
    
    // Settings Menu State
    private val isSettingsOpen = ObservableBoolean(false)
    private var toggleSettingsCommand = BindingCommand<Any> (BindingAction {
        isSettingsOpen.set(!isSettingsOpen.get())
    })

    // Follow Button State
    val canFollow = ObservableBoolean(true)
    val followCommand = BindingCommand<Any> (BindingAction { onFollowClick(this) })

    // Description Expand/Collapse
    val isDescExpanded = ObservableBoolean(false)
    val toggleDescCommand = BindingCommand<Any> (BindingAction {
        isDescExpanded.set(!isDescExpanded.get())
    })

    // Follow Page Navigation
    val followPageCommand = BindingCommand<Any> (BindingAction { openFollowPage(this) })

    /**
     * Only `shareRate` is refreshed from the new detail here; the other fields keep the values
     * `setup` took from the bundle object.
     */
    private fun handleExpertDetail(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            val data = response.data as ExpertDetailData
            expertDetail = data
            updateShareRate()
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun handleFollowResult(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            // Marking the account as present sends later follow clicks straight to
            // `FollowFragment` instead of calling `followExpert` again.
            isShowing = true
            val bundle = Bundle()
            bundle.putSerializable("bundle_first", expertDetail)
            bundle.putSerializable("bundle_second", accountInfo)
            startContainerBar(FollowFragment::class.java.canonicalName, bundle)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun handleAccountInfo(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            // A successful response with no data means there is no copy account yet, so the next
            // follow click calls `followExpert`.
            if (response.data == null) {
                isShowing = false
                return
            }
            isShowing = true
            accountInfo = response.data as AccountInfoData
            // Also cached globally, so a later `setup` reuses it without a request.
            AppConfig.copyAccountInfo = response.data as AccountInfoData
            // Only type 2 counts as non-spot; every other type value makes `isSpotAccount` true.
            isSpotAccount.set((response.data as AccountInfoData).type != 2)
            updateFollowButton()
        }
    }

    private fun handleAccountType(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            val data = response.data as AccountTypeData
            isRestrictedTrader = data.type == 3
            updateFollowButton()
        }
    }

    /**
     * Disables the button when the expert is full, when `follow_type` is 1, or when
     * `hasFollowRight` holds. Example: `isFull` is false, `follow_type` is 3 and
     * `accountInfo.isFollow` is true, so `shouldDisable` is true and `canFollow` becomes false.
     */
    private fun updateFollowButton() {
        val shouldDisable = expertDetail.isFull || expertDetail.follow_type == 1 || hasFollowRight()
        canFollow.set(!shouldDisable)
    }

    private fun handleCancelFollow(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            isFollowed.set(false)
            canFollow.set(true)
            // Setting `follow_type` to 3 and clearing `isFollow` means neither
            // `updateFollowButton` nor `onFollowClick` treats the expert as followed any more,
            // unless the trader is restricted.
            expertDetail.follow_type = 3
            accountInfo?.isFollow = false
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * The checks run in a fixed order. A restricted trader gets the warning dialog. Next, the same
     * conditions as `updateFollowButton` return silently. Then the login flag decides: when logged
     * in, the code calls `followExpert` if no account is known, else opens `FollowFragment`; when
     * logged out, it starts the login step.
     */
    private fun onFollowClick(viewModel: TraderDetailViewModel) {
        if (viewModel.isRestrictedTrader) {
            viewModel.infoDialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            viewModel.infoDialog.show()
            return
        }
        
        if (viewModel.expertDetail.isFull || viewModel.expertDetail.follow_type == 1 || viewModel.hasFollowRight()) {
            return
        }
        
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (!viewModel.isShowing) {
                viewModel.followExpert()
            } else {
                val bundle = Bundle()
                bundle.putSerializable("bundle_first", viewModel.expertDetail)
                bundle.putSerializable("bundle_second", viewModel.accountInfo)
                viewModel.startContainerBar(FollowFragment::class.java.canonicalName, bundle)
            }
        } else {
            viewModel.startLoginStep()
        }
    }

    /**
     * Opens `FollowFragment` without any of the follow checks; `accountInfo` may still be null in
     * the bundle.
     */
    private fun openFollowPage(viewModel: TraderDetailViewModel) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", viewModel.expertDetail)
        bundle.putSerializable("bundle_second", viewModel.accountInfo)
        viewModel.startContainerBar(FollowFragment::class.java.canonicalName, bundle)
    }

    private fun showStopCopyDialog(viewModel: TraderDetailViewModel) {
        // Both strings are formatted with the current share rate text, which stays empty until
        // `handleExpertDetail` has succeeded.
        val title = ResourceUtils.getString(R.string.App_0329_E18, viewModel.shareRate.get())
        val desc = ResourceUtils.getString(R.string.App_0329_E19, viewModel.shareRate.get())
        viewModel.infoDialog.setText(title, desc).show()
    }

    private fun toggleShareDialog(viewModel: TraderDetailViewModel) {
        // A new file path from the image directory plus a timestamp is made on every toggle, so
        // each opening gets its own `.png` name.
        viewModel.sharePath = AppConfig.imagePath + DateUtils.getTimestamp() + ".png"
        viewModel.isShareDialogOpen.set(!viewModel.isShareDialogOpen.get())
    }

    private var sharePath: String? = null
    
    @SuppressLint("CheckResult")
    fun followExpert() {
        // Returns silently when logged out. The request body is the empty JSON object `{}`. The
        // loading dialog shows on subscribe and is dismissed by either the success handler or the
        // error branch.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        
        val body = JsonObject().toString()
            .toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.getInstance().create(CopyApiService::class.java)
            .openFollow(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { handleFollowResult(it) },
                { throwable ->
                    dismissDialog()
                    CommonUtils.handleError(throwable)
                }
            )
    }

    /**
     * `infoDialog`, the colors and `expertDetail` are set first, because the later steps and the
     * commands read them. Account state then comes from the cached `AppConfig` value or a fetch;
     * when logged out the account is treated as spot.
     */
    fun setup(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        blackColor = ThemeUtils.getColor(context, R.attr.color_black_black)
        disabledColor = ThemeUtils.getColor(context, R.attr.color_disabled_text)
        
        expertDetail = bundle.getSerializable("bundle_first") as ExpertDetailData
        entrySource = bundle.getInt("bundle_second", 0)
        
        // `follow_type` 1 both marks the expert as followed and disables the follow button.
        isFollowed.set(expertDetail.follow_type == 1)
        
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            val existingAccount = AppConfig.copyAccountInfo
            if (existingAccount != null) {
                isShowing = true
                accountInfo = existingAccount
                isSpotAccount.set(existingAccount.type != 2)
            } else {
                fetchAccountInfo()
            }
        } else {
            isSpotAccount.set(true)
        }
        
        userInfoHelper = UserInfoHelper()
        // At this point `isRestrictedTrader` is still false and `accountInfo` may be null while
        // its fetch is in flight. The handlers call this again once those responses arrive.
        updateFollowButton()
        expertUid = expertDetail.show_uid
        
        // Update UI
        avatar.set(ImageUtils.getFullUrl(expertDetail.avatar))
        nickName.set(expertDetail.nick_name)
        followers.set(expertDetail.followers)
        followersTotal.set(expertDetail.followers_total)
        // Prefixed with a slash so it reads after the follower count, for example `12` followed by
        // `/50`.
        maxFollowers.set("/" + expertDetail.max_followers)
        desc.set(expertDetail.desc)
        
        // Stats
        winRate7d.set(NumberFormatUtils.formatWinRate(expertDetail.win_rate_7_d))
        winRate3w.set(NumberFormatUtils.formatWinRate(expertDetail.win_rate_3_w))
        tradeDays.set(expertDetail.trade_days)
        profitCount.set(expertDetail.profit_count)
        settledDays.set(expertDetail.settled_days)
        ordersCount.set(expertDetail.orders_count)
        // Formatted to two decimal places.
        followProfit7d.set(DecimalUtils.formatDecimal(expertDetail.follow_profit_7_d, 2))
        profitLabel.set(context.getString(R.string.App_0329_E15) + "(USDT)")
        
        // Both requests start after the fields are filled. Only `fetchExpertDetail` runs when
        // logged out, because `fetchAccountType` returns early.
        fetchExpertDetail()
        fetchAccountType()
        
        // Check notice
        if (SpHelper.getInstance().getBooleanOrDefault("sp_copy_limit_notice", true)) {
            XPopup.Builder(context).asCustom(LimitNoticeDialog(context)).show()
        }
    }

    @SuppressLint("CheckResult")
    fun fetchAccountInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        
        val body = JsonObject().toString()
            .toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.getInstance().create(CopyApiService::class.java)
            .getAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { handleAccountInfo(it) },
                { /* ignore */ }
            )
    }

    /**
     * Each subscription is kept in a field so `removeRxBus` can remove exactly the disposables
     * added here.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        
        loginSubscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(
            { data ->
                isShowing = false
                if (data.isLoginFlag) {
                    fetchAccountInfo()
                }
            },
            { /* ignore */ }
        )
        RxSubscriptions.add(loginSubscription)
        
        refreshSubscription = RxBus.getDefault().toObservable(CloseEvent::class.java).subscribe(
            { finish() },
            { /* ignore */ }
        )
        RxSubscriptions.add(refreshSubscription)
        
        followSubscription = RxBus.getDefault().toObservable(FollowEvent::class.java).subscribe(
            { event ->
                if (event.type == FollowEvent.FollowEventType.CANCEL_FOLLOW) {
                    finish()
                }
            },
            { /* ignore */ }
        )
        RxSubscriptions.add(followSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(loginSubscription)
        RxSubscriptions.remove(refreshSubscription)
        RxSubscriptions.remove(followSubscription)
    }

    @SuppressLint("CheckResult")
    fun fetchAccountType() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        
        val body = JsonObject().toString()
            .toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.getInstance().create(CopyApiService::class.java)
            .getAccountType(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { handleAccountType(it) },
                { /* ignore */ }
            )
    }

    fun unfollowExpert() {
        // `expertUid` is only filled in `setup` from `show_uid`, so before that, or with an empty
        // uid, nothing is sent.
        if (!SpHelper.getInstance().getBoolean("sp_login") || expertUid.isEmpty()) return
        
        val requestBody = JsonObject()
        requestBody.addProperty("expert_show_uid", expertUid)
        
        val body = requestBody.toString()
            .toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.getInstance().create(CopyApiService::class.java)
            .cancelFollow(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { handleCancelFollow(it) },
                { throwable ->
                    dismissDialog()
                    CommonUtils.handleError(throwable)
                }
            )
    }

    fun shareExpert(context: Context) {
        // The share link is built from the language code plus the Base64 of the uid's UTF-8 bytes.
        // `NO_WRAP` keeps the encoding on one line, so for example uid `abc` becomes `YWJj`.
        val resPrefix = ResourceUtils.getLanguageCode(context)
        val baseUrl = String.format("https://www.exchange.example/%s/copy-trade/expert/", resPrefix)
        val uidEncoded = android.util.Base64.encodeToString(
            expertUid.toByteArray(Charsets.UTF_8),
            android.util.Base64.NO_WRAP
        )
        var shareUrl = baseUrl + uidEncoded
        
        // When the environment flag is on, the built-in host name in the link is replaced with the
        // stored domain. If no domain is stored, the default equals the built-in host, so the link
        // stays the same.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_envi_flag", false)) {
            val host = SpHelper.getInstance().getString("sp_envi_domain", "exchange-alt.example")
            shareUrl = shareUrl.replace("exchange-alt.example", host, false)
        }
        
        // `userInfoHelper` is only created in `setup`, so calling this earlier throws on the `!!`.
        userInfoHelper!!.share(context, expertDetail, shareUrl, "")
        popupView?.show()
    }

    @SuppressLint("CheckResult")
    fun fetchExpertDetail() {
        val requestBody = JsonObject()
        requestBody.addProperty("expert_show_uid", expertDetail.show_uid)
        
        val body = requestBody.toString()
            .toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.getInstance().create(CopyApiService::class.java)
            .getExpertDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { handleExpertDetail(it) },
                { throwable ->
                    dismissDialog()
                    CommonUtils.handleError(throwable)
                }
            )
    }

    private fun updateShareRate() {
        shareRate.set(NumberFormatUtils.formatShareRate(expertDetail.share_rate))
    }

    /**
     * True when the known account already follows, or when the trader is restricted. Both
     * `updateFollowButton` and `onFollowClick` use it to block following.
     */
    fun hasFollowRight(): Boolean {
        return ((accountInfo != null && accountInfo!!.isFollow) || isRestrictedTrader)
    }

    /**
     * Passing null means `shareExpert` shows no popup afterwards.
     */
    fun setPopupView(view: BasePopupView?) {
        this.popupView = view
    }
}

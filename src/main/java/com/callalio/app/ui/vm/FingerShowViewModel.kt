/*
 * Backs a screen that shows the signed-in account and a toggle switch, and offers a logout action.
 * On each resume it re-fetches user info when the login flag is stored. It closes the screen if
 * the server reports failure, or under the IO-error setting restarts the app. The account label is
 * built separately from the cached user when loadCachedAccount is called. From onCreate to
 * onDestroy it listens on the RxBus for TokenData events and closes itself on any logged-out
 * event, including the one its own logout posts.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.google.gson.reflect.TypeToken
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.http.service.IndexApi
import java.io.IOException

class FingerShowViewModel(application: Application) : MyBaseViewModel(application) {

    val title = ResourceUtils.getString(R.string.Basic_unlock_42)
    val subtitle = ResourceUtils.getString(R.string.Basic_unlock_43)
    val accountText = ObservableField("")
    val switchEnabled = ObservableBoolean(false)
    /**
     * Flips the switch state locally on each invocation; nothing in this class stores it or sends
     * it to a server.
     */
    val switchCommand = BindingCommand<Any>(BindingAction { switchEnabled.set(!switchEnabled.get()) })
    val logoutCommand = BindingCommand<Any>(BindingAction { logout() })

    private var hintText: String? = null
    private var user: UserData? = null
    private var disposable: Disposable? = null

    /**
     * Clears login state, then broadcasts a logged-out TokenData so subscribers can react,
     * including this ViewModel's own onCreate listener. It then opens the login flow before
     * closing this screen.
     */
    private fun logout() {
        AppUtils.logout2()
        RxBus.getDefault().post(TokenData(false))
        startActivity(LoginStepActivity::class.java)
        finish()
    }

    private fun onLogoutResponse(response: Any) {
        dismissDialog()
        if (!(response as BaseResponse<*>).isSuccess) {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        // When the stored login flag is false the method returns at once, so a logged-out user
        // triggers no request and no dialog.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        ApiClient.getInstance().create(IndexApi::class.java).userInfo
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response -> onLogoutResponse(response) }) { it ->
                dismissDialog()
                // Only an IOException with loginOnIoError enabled forces the close, broadcast and
                // restart path; any other error just dismisses the dialog and is logged.
                if (it is IOException && AppConfig.loginOnIoError) {
                    finish()
                    RxBus.getDefault().post(TokenData(false))
                    AppUtils.restartApp()
                }
                KLog.e(it)
            }
    }

    fun loadCachedAccount(context: Context) {
        hintText = ResourceUtils.getString(R.string.Flexi_1212_D0)
        try {
            user = app.storage.CacheManager.get(context)
                .getObject("cache_user", object : TypeToken<UserData>() {})
        } catch (e: Exception) {
            // an unreadable cache keeps the previously loaded user
        }
        // Email takes priority over phone: a non-empty email is shown, otherwise the phone, each
        // passed through getShowStr.
        if (!this.user?.getEmail().isNullOrEmpty()) {
            accountText.set(this.user?.getShowStr(this.user?.getEmail()))
        } else {
            accountText.set(this.user?.getShowStr(this.user?.getPhone()))
        }
    }

    override fun onCreate() {
        super.onCreate()
        disposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({
                if (!it.loginFlag) finish()
            }) {}
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }

    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }
}

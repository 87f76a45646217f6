/*
 * Backs an account screen that shows the cached user's email or phone, toggles password
 * visibility, logs out, and checks the user info endpoint on every resume while the stored login
 * flag is set. A failed response only closes the screen. An IOException also broadcasts a
 * logged-out TokenData, but only when both AppConfig.loginOnIoError and AppGlobals.isLoggedIn
 * hold. Between registerRxBus and removeRxBus the class listens for that same TokenData broadcast,
 * so any logged-out event finishes the screen, including the ones it posts itself. accountText
 * stays empty until loadCachedUser is called.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.google.gson.reflect.TypeToken
import app.http.service.IndexApi
import app.storage.CacheManager
import app.storage.SpUtils
import app.resource.LangManager
import io.reactivex.disposables.Disposable
import java.io.IOException
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.network2.RetrofitClient

class AccountViewModel(
    context: Application
) : AppBaseViewModel(context) {

    /**
     * A named subclass lets Gson's TypeToken capture UserData as the concrete type when reading
     * the cache.
     */
    private class UserDataTypeToken : TypeToken<UserData>()

    val accountText = ObservableField<String>("")
    val unlockText = LangManager.getString2(R.string.Basic_unlock_42)
    val unlockHintText = LangManager.getString2(R.string.Basic_unlock_43)
    val passwordVisible = ObservableBoolean(false)

    private var headerText: String? = null
    /**
     * Holds the last user that was read from the cache successfully; a failed read keeps the
     * earlier value.
     */
    private var cachedUser: UserData? = null
    /**
     * Kept so that removeRxBus removes the same subscription that registerRxBus added.
     */
    private var tokenSubscription: Disposable? = null

    val togglePasswordCommand = BindingCommand<Any>(
        BindingAction {
            passwordVisible.set(!passwordVisible.get())
        }
    )

    val logoutCommand = BindingCommand<Any>(
        BindingAction {
            CommUtils.logout2()
            // The broadcast reaches every TokenData subscriber, this view model's own included, so
            // other listening screens close too.
            RxBus.getDefault().post(TokenData(false))
            startActivity(LoginStepActivity::class.java)
            finish()
        }
    )

    @SuppressLint("CheckResult")
    fun requestUserInfo() {
        // When the stored login flag is not true, no request is made and no dialog is shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return
        // The request is tied to the lifecycle provider so it is disposed with the view, and the
        // schedulers transformer switches threads before the callbacks run.
        RetrofitClient
            .withAccessToken()
            .createService(IndexApi::class.java)
            .getUserInfo()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }.subscribe(
                { response: Any ->
                    dismissDialog()
                    // A non-success result closes the screen but leaves the session untouched.
                    if (!(response as BaseResponse<*>).isSuccess) {
                        finish()
                    }
                },
                { throwable ->
                    dismissDialog()
                    // Only IOException failures while logged in, and only when the config flag allows
                    // it, tear down the session: close this screen, broadcast a logged-out token, and
                    // close every non-main activity.
                    if (throwable is IOException && AppConfig.loginOnIoError) {
                        if (AppGlobals.isLoggedIn) {
                            finish()
                            RxBus.getDefault().post(TokenData(false))
                            CommUtils.finishNonMainActivities()
                        }
                    }
                    // Every error is logged, including those that caused the logout.
                    KLog.e(throwable)
                }
            )
    }

    fun loadCachedUser(context: Context) {
        headerText = LangManager.getString2(R.string.Flexi_1212_D0)
        try {
            cachedUser = CacheManager.get(context).getObject("cache_user", UserDataTypeToken())
        } catch (e: Exception) {
            // keep the previous value when the cache can't be read
        }

        // Email wins when it is non-empty; for example, with an empty email and a set phone
        // number, the phone's display string is shown. A null cached user sets null.
        accountText.set(
            if (!cachedUser?.email.isNullOrEmpty()) {
                cachedUser?.getShowStr(cachedUser?.email)
            } else {
                cachedUser?.getShowStr(cachedUser?.phone)
            }
        )
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any TokenData with loginFlag false finishes this screen, and subscription errors are
        // ignored.
        tokenSubscription = RxBus.getDefault()
            .toObservable(TokenData::class.java)
            .subscribe(
                { tokenData ->
                    if (!tokenData.loginFlag) {
                        finish()
                    }
                },
                { throwable ->
                }
            )
        RxSubscriptions.add(tokenSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenSubscription)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user info on each resume, so a session that ended elsewhere is detected
        // when the user returns.
        requestUserInfo()
    }
}

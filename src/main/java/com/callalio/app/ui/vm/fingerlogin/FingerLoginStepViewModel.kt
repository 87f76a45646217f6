/*
 * Backs the fingerprint-login prompt page: it reads the cached user to choose which account to
 * show, and offers commands to open the fingerprint setup fragment or to close. It also listens
 * for TokenData on the RxBus and closes the page when loginFlag is false. The account and hint
 * stay empty until loadCachedUser runs.
 */
package com.callalio.app.ui.vm.fingerlogin

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.ui.fragment.fingerlogin.FingerLoginSetFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.reflect.TypeToken
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class FingerLoginStepViewModel(application: Application) : MyBaseViewModel(application) {
    val fingerprintEnabled = ObservableBoolean(false)

    /**
     * Account shown on the page: the cached e-mail, else the phone number
     */
    private val account = ObservableField<String>("")

    /**
     * Set only by loadCachedUser; it stays null when the cache has no entry or reading it fails.
     */
    private var cachedUser: UserData? = null

    private var subscription: Disposable? = null

    /**
     * Resource string filled in by loadCachedUser; it is null until then.
     */
    private var hint: String? = null

    val setupCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            // The setup screen is started first and this page is finished after, so back
            // navigation does not return here.
            startContainerActivity(FingerLoginSetFragment::class.java.canonicalName)
            finish()
        })

    val closeCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            finish()
        })

    /**
     * Reads the cached user
     */
    fun loadCachedUser(context: Context) {
        hint = ResourceUtils.getString(R.string.Flexi_1212_D0)
        try {
            val store = CacheManager.get(context)
            cachedUser =
                store.get(
                    "cache_user",
                    object : TypeToken<UserData?>() {}
                )
        } catch (e: Exception) {
            // A missing or unreadable cache entry is ignored
        }

        // An empty or missing e-mail falls back to the phone number; with no cached user, the
        // account is set to null.
        if (cachedUser != null && (cachedUser?.email?.length ?: 0) > 0) {
            account.set(cachedUser?.email)
        } else {
            account.set(cachedUser?.phone)
        }
    }

    public override fun registerRxBus() {
        super.registerRxBus()
        // Token events with loginFlag false close this page; events with it true are ignored, and
        // so are errors from the bus.
        subscription =
            RxBus.getDefault().toObservable<TokenData>(
                TokenData::class.java
            )
                .subscribe( // onNext
                    { data: TokenData ->
                        if (!data.loginFlag) {
                            finish()
                        }
                    }, // onError
                    {}
                )
        RxSubscriptions.add(subscription)
    }

    public override fun removeRxBus() {
        super.removeRxBus()
        // Unsubscribes from the token events registered in registerRxBus.
        RxSubscriptions.remove(subscription)
    }
}

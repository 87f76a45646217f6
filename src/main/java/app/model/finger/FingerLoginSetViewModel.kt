/*
 * Loads the cached user to show its e-mail or phone, and offers two commands: set opens the
 * FingerLoginSetFragment container page and closes this screen, while skip only closes it. From
 * onStart to onStop it listens for TokenData on the RxBus and closes the screen when a token has
 * loginFlag false.
 */
package app.model.finger

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.fragment.fingerlogin.FingerLoginSetFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

class FingerLoginSetViewModel(application: Application) : AppBaseViewModel(application) {

    private var account: ObservableField<String> = ObservableField("")
    private var user: UserData? = null
    private var hint: String? = null

    var biometricEnabled = ObservableBoolean(false)
        private set

    val setCommand: BindingCommand<*> = BindingCommand<Any?>({ -> this.navigateToFingerLogin() })
    val skipCommand: BindingCommand<*> = BindingCommand<Any?>({ -> this.onSkip() })
    private var subscription: Disposable? = null

    private fun navigateToFingerLogin() {
        openContainerBar(FingerLoginSetFragment::class.java.canonicalName)
        finish()
    }

    private fun onTokenLoaded(data: TokenData) {
        // A token with loginFlag true leaves the screen open.
        if (!data.loginFlag) {
            finish()
        }
    }

    // Errors from the token stream are ignored
    private fun ignoreError(error: Throwable) {

    }

    private fun onSkip() {
        finish()
    }

    fun loadUserData(context: Context) {
        this.hint = LangManager.getString2(R.string.Flexi_1212_D0)
        try {
            // A failed cache read is swallowed and leaves user null, so account is then set to
            // null.
            this.user = CacheManager.getInstance(context).get<UserData?>(
                "cache_user",
                object : TypeToken<UserData?>() {},
            )
        } catch (e: Exception) {
        }
        // Show the e-mail if there is one, else the phone number
        if (user?.email?.isNotEmpty() == true) {
            account.set(user?.email)
        } else {
            // Reached when the e-mail is null or empty. For example, e-mail "" with a phone number
            // set shows the phone number.
            account.set(user?.phone)
        }
    }

    override fun onStart() {
        super.onStart()
        // A new subscription is made on each start, and keeping it in the field lets onStop remove
        // that same one.
        subscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ tokenData: TokenData -> this.onTokenLoaded(tokenData) }, { error: Throwable ->
                this.ignoreError(
                    error,
                )
            })
        RxSubscriptions.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(subscription)
    }
}

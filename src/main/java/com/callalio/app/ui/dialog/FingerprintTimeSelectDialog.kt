/*
 * Lets the user pick a delay in seconds, between 0 and 480, and saves it per user through SpUtils.
 * In init it loads the cached UserData, then reads the stored value under a key made of show_uid
 * followed by AppConstants.FINGERPRINT_TIME_KEY, defaulting to 2. The time commands and reset only
 * set selectedSeconds. Confirm writes that value back under the same key, posts a LoginEvent on
 * the RxBus and closes. Labels and typefaces are exposed for the layout to bind.
 */
package com.callalio.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import app.databinding.SelectorBinding
import events.LoginEvent
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.user.UserData
import com.google.gson.reflect.TypeToken
import app.storage.CacheManager
import app.storage.SpUtils
import me.goldze.mvvmhabit.bus.RxBus

class FingerprintTimeSelectDialog(private val context: Context, lifecycleOwner: LifecycleOwner) {

    private val dialog: Dialog?
    private var secondaryText: String = ""

    private var primaryText: String = ""

    private var userData: UserData? = null

    private val unitSymbol: String = "≈$"

    /**
     * Localized labels, resolved once at construction and bound by the layout by name.
     */
    val option1Label: String = LangManager.getString2(R.string.Basic_unlock_23)

    val option2Label: String = LangManager.getString2(R.string.Basic_unlock_24)

    val option3Label: String = LangManager.getString2(R.string.Basic_unlock_25)

    val option4Label: String = LangManager.getString2(R.string.Basic_unlock_26)

    val option5Label: String = LangManager.getString2(R.string.Basic_unlock_27)

    val option6Label: String = LangManager.getString2(R.string.Basic_unlock_28)

    val option7Label: String = LangManager.getString2(R.string.Basic_unlock_29)

    val option8Label: String = LangManager.getString2(R.string.Basic_unlock_30)

    val option9Label: String = LangManager.getString2(R.string.Basic_unlock_31)

    val option10Label: String = LangManager.getString2(R.string.Basic_unlock_32)

    val option11Label: String = LangManager.getString2(R.string.Basic_unlock_33)

    /**
     * Two font weights are loaded once here for the layout to bind.
     */
    val mediumTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.manrope_medium)

    val extraBoldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)

    /**
     * Starts at 0 but is overwritten in init with the stored value, so the layout shows the saved
     * choice when it opens.
     */
    val selectedSeconds: ObservableInt = ObservableInt(0)

    /**
     * Reset selects 0 seconds and saves nothing until confirm.
     */
    val resetCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(0) })

    val twoSecondsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(2) })

    val fiveSecondsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(5) })

    val tenSecondsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(10) })

    val thirtySecondsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(30) })

    /**
     * All values are in seconds: one minute is 60, three minutes 180, six 360, eight 480.
     */
    val oneMinuteCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(60) })

    val threeMinutesCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(180) })

    val sixMinutesCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(360) })

    val eightMinutesCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectedSeconds.set(480) })

    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // With show_uid 42 the key is 42 followed by FINGERPRINT_TIME_KEY, the same key init
        // reads, so the saved value comes back when the dialog is next built.
        SpUtils.getDefault().put("${userData?.show_uid}${AppConstants.FINGERPRINT_TIME_KEY}", selectedSeconds.get())
        // Posted after the put, so anything reacting to the event can already read the new value.
        RxBus.getDefault().post(LoginEvent())
        dismiss()
    })

    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismiss() })

    init {
        val binding: SelectorBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_fingerprint_time_select_set, null, false)
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setDialog(this)

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())

        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)

            val displayMetrics: DisplayMetrics = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            window.getAttributes().width = displayMetrics.widthPixels
        }
        // userData must load before the read below, since the key includes its show_uid; any cache
        // failure is swallowed and userData stays null.
        try {
            userData = CacheManager.get(context).getObject("cache_user", object : TypeToken<UserData>() {})
        } catch (e: Exception) {
        }
        // The saved time is stored per user, keyed by the user's uid
        selectedSeconds.set(SpUtils.getDefault().getIntOr("${userData?.show_uid}${AppConstants.FINGERPRINT_TIME_KEY}", 2))
        this.dialog = dialog
    }

    fun show() {
        val dialog: Dialog? = dialog
        if (dialog == null) {
            return
        }
        dialog.show()
    }

    fun dismiss() {
        val dialog: Dialog? = dialog
        if (dialog == null) {
            return
        } else if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }
}

/*
 * Backs a biometric unlock settings screen: it keeps an unlock mode and an unlock interval in
 * per-user preferences and turns them into two bound labels. initialize must run first. It loads
 * the cached user whose show_uid prefixes the mode and interval keys, reads the saved mode, and
 * drops that mode back to off when biometrics are blocked. The commands choose a pending mode and
 * then either open FingerVerifyFragment or flip dialogFlag for the view to react to. The choice is
 * stored only when saveSelectedMode or resetBiometricState runs. onStart and onStop attach and
 * detach RxBus listeners for the confirm dialog and for language changes.
 */
package com.callalio.app.ui.vm.user

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.app.AppKeys
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.FingerSettingFragment
import com.callalio.app.ui.fragment.FingerVerifyFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.garble.utils.TrackLog
import com.google.gson.reflect.TypeToken
import me.goldze.mvvmhabit.binding.command.BindingCommand
import events.ConfirmDialog2
import app.http.service.LangApi
import io.reactivex.disposables.Disposable
import resource.ResourceUtils

class FingerSettingViewModel(application: Application) :
    MyBaseViewModel(application) {
    private var context: Context? = null
    private var userData: UserData? = null

    /**
     * Holds -1 until initialize reads the stored mode; the commands compare it with the
     * FingerSettingFragment mode constants.
     */
    var savedMode: ObservableInt = ObservableInt(-1)
        private set
    /**
     * Only toggleCommand writes this flag, and it flips it each time.
     */
    var fingerprintEnabled = ObservableBoolean(false)
        private set
    /**
     * dialogFlag and unavailableFlag are flipped, never set to a fixed value. ObservableBoolean
     * notifies observers only when the value changes, so flipping makes every request reach them,
     * and the current true or false carries no meaning of its own.
     */
    var dialogFlag = ObservableBoolean(false)
        private set
    var unavailableFlag = ObservableBoolean(false)
        private set
    /**
     * timeoutLabel is filled by updateTimeoutLabel and statusLabel by updateStatusText.
     */
    var timeoutLabel = ObservableField("")
        private set
    var statusLabel = ObservableField("")
        private set

    /**
     * 接收消息
     */
    private var disposable: Disposable? = null
    private var langDisposable: Disposable? = null
    var unlockTitle: String? = null
        private set
    var verifyHint: String = ""
        private set
    var setupHint: String = ""
        private set
    var disableHint: String = ""
        private set
    var enableHint: String = ""
        private set
    private var noteText: String = ""
    var statusText: String = ""
        private set
    var failText: String = ""
        private set
    var lockedText: String = ""
        private set
    var timeoutHint: String = ""
        private set

    /**
     * Labels for the nine supported intervals 0, 2, 5, 10, 30, 60, 180, 360 and 480, in that
     * order. They are vars so the language listener can reload them.
     */
    private var speedItem1 = ResourceUtils.getString(R.string.Basic_unlock_23)
    private var speedItem2 = ResourceUtils.getString(R.string.Basic_unlock_24)
    private var speedItem3 = ResourceUtils.getString(R.string.Basic_unlock_25)
    private var speedItem4 = ResourceUtils.getString(R.string.Basic_unlock_26)
    private var speedItem5 = ResourceUtils.getString(R.string.Basic_unlock_27)
    private var speedItem6 = ResourceUtils.getString(R.string.Basic_unlock_28)
    private var speedItem7 = ResourceUtils.getString(R.string.Basic_unlock_29)
    private var speedItem8 = ResourceUtils.getString(R.string.Basic_unlock_30)
    private var speedItem9 = ResourceUtils.getString(R.string.Basic_unlock_31)
    override fun onStart() {
        super.onStart()
        // Each ConfirmDialog2 event on the bus flips dialogFlag; errors are ignored.
        disposable = RxBus.getDefault().toObservable(ConfirmDialog2::class.java).subscribe(
            { dialogFlag.set(!dialogFlag.get()) }, { }
        )
        RxSubscriptions.add(disposable)
        // On a language change, the speedItem fields are reloaded and both labels are rebuilt from
        // resources. The strings cached in initialize are not reloaded.
        langDisposable = RxBus.getDefault().toObservable(LangApi::class.java).subscribe(
            {
                speedItem1 = ResourceUtils.getString(R.string.Basic_unlock_23)
                speedItem2 = ResourceUtils.getString(R.string.Basic_unlock_24)
                speedItem3 = ResourceUtils.getString(R.string.Basic_unlock_25)
                speedItem4 = ResourceUtils.getString(R.string.Basic_unlock_26)
                speedItem5 = ResourceUtils.getString(R.string.Basic_unlock_27)
                speedItem6 = ResourceUtils.getString(R.string.Basic_unlock_28)
                speedItem7 = ResourceUtils.getString(R.string.Basic_unlock_29)
                speedItem8 = ResourceUtils.getString(R.string.Basic_unlock_30)
                speedItem9 = ResourceUtils.getString(R.string.Basic_unlock_31)
                updateTimeoutLabel()
                updateStatusText()
            }, { }
        )
        RxSubscriptions.add(langDisposable)
    }

    override fun onStop() {
        super.onStop()
        // Each onStart adds fresh subscriptions, so both are removed here to pair every start with
        // a stop.
        RxSubscriptions.remove(disposable)
        RxSubscriptions.remove(langDisposable)
    }

    /**
     * The mode a command has chosen but not stored. It starts at offMode, and only
     * saveSelectedMode copies it into savedMode and preferences.
     */
    private var pendingMode = FingerSettingFragment.offMode

    fun initialize(context: Context) {
        this.context = context
        unlockTitle = ResourceUtils.getString(R.string.Basic_unlock_9)
        verifyHint = ResourceUtils.getString(R.string.Basic_unlock_10)
        setupHint = ResourceUtils.getString(R.string.Basic_unlock_11)
        disableHint = ResourceUtils.getString(R.string.Basic_unlock_12)
        enableHint = ResourceUtils.getString(R.string.Basic_unlock_13)
        statusText = ResourceUtils.getString(R.string.Basic_unlock_16)
        failText = ResourceUtils.getString(R.string.Basic_unlock_19)
        lockedText = ResourceUtils.getString(R.string.Basic_unlock_20)
        timeoutHint = ResourceUtils.getString(R.string.Basic_unlock_21)
        // If reading the cached user throws, userData stays null and the mode key is built from
        // the text "null" plus AppKeys.UNLOCK_MODE.
        try {
            userData =
                CacheManager.get(context).getObject("cache_user", object : TypeToken<UserData>() {})
        } catch (ignored: Exception) {

        }
        // The mode is read from the per-user key and defaults to offMode when nothing is stored.
        savedMode.set(
            SpHelper.getInstance().getInt(
                userData?.show_uid.toString() + AppKeys.UNLOCK_MODE, FingerSettingFragment.offMode
            )
        )
        // A stored mode other than off is reset to off, both in memory and in preferences, when
        // isBiometricBlocked reports no enrolled data or an unknown status. This keeps the screen
        // from starting in a mode that cannot be used.
        if (savedMode.get() != FingerSettingFragment.offMode && isBiometricBlocked(
                this.context
            )
        ) {
            SpHelper.getInstance().putInt(
                userData?.show_uid.toString() + AppKeys.UNLOCK_MODE, FingerSettingFragment.offMode
            )
            savedMode.set(FingerSettingFragment.offMode)
        }
        // Both labels are built only after savedMode is final, because updateStatusText reads it.
        updateStatusText()
        updateTimeoutLabel()
    }

    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })
    /**
     * Sets off as the pending mode and opens the verify screen whatever the saved mode is.
     */
    val verifyNowCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val modes = FingerSettingFragment.Companion
        pendingMode = modes.offMode
        startContainerBar(
            FingerVerifyFragment::class.java.canonicalName
        )
    })
    val toggleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        fingerprintEnabled.set(!fingerprintEnabled.get())
    })
    /**
     * Does nothing when unlock is already off. Otherwise the pending mode becomes off and the
     * verify screen opens, so disabling also goes through verification.
     */
    val fingerprintCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val modes = FingerSettingFragment.Companion
        if (modes.offMode == savedMode.get()) return@BindingAction
        pendingMode = modes.offMode
        if (modes.offMode != savedMode.get()) {
            startContainerBar(
                FingerVerifyFragment::class.java.canonicalName
            )
        }
    })
    /**
     * Choosing firstMode does nothing when it is already selected. On a blocked device it only
     * flips unavailableFlag and leaves pendingMode unchanged. From off it opens the verify screen;
     * from secondMode it flips dialogFlag instead. Example: saved secondMode on an enrolled device
     * sets pendingMode to firstMode and flips dialogFlag, and nothing is stored yet.
     */
    val verifyCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val modes = FingerSettingFragment.Companion
        if (modes.firstMode == savedMode.get()) return@BindingAction
        if (isBiometricBlocked(context)) {
            unavailableFlag.set(!unavailableFlag.get())
            return@BindingAction
        }
        pendingMode = modes.firstMode
        if (modes.offMode == savedMode.get()) {
            startContainerBar(
                FingerVerifyFragment::class.java.canonicalName
            )
        } else {
            dialogFlag.set(!dialogFlag.get())
        }
    })
    /**
     * Follows the same steps as verifyCommand, with secondMode as the target.
     */
    val switchCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val modes = FingerSettingFragment.Companion
        if (modes.secondMode == savedMode.get()) return@BindingAction
        if (isBiometricBlocked(context)) {
            unavailableFlag.set(!unavailableFlag.get())
            return@BindingAction
        }

        pendingMode = FingerSettingFragment.secondMode
        if (modes.offMode == savedMode.get()) {
            startContainerBar(
                FingerVerifyFragment::class.java.canonicalName
            )
        } else {
            dialogFlag.set(!dialogFlag.get())
        }
    })

    /**
     * Reads the per-user interval, default 2, and picks the matching speedItem label, so 30 gives
     * speedItem5. An interval outside the nine listed values returns early and leaves timeoutLabel
     * as it was.
     */
    fun updateTimeoutLabel() {
        var time = speedItem2
        val interval =
            SpHelper.getInstance().getInt(userData?.show_uid + AppKeys.UNLOCK_INTERVAL, 2)
        when (interval) {
            0 -> time = speedItem1
            2 -> time = speedItem2
            5 -> time = speedItem3
            10 -> time = speedItem4
            30 -> time = speedItem5
            60 -> time = speedItem6
            180 -> time = speedItem7
            360 -> time = speedItem8
            480 -> time = speedItem9
            else -> return
        }
        timeoutLabel.set(time)
    }

    /**
     * The status text depends on both the saved mode and the stored interval.
     */
    fun updateStatusText() {
        val interval =
            SpHelper.getInstance().getInt(userData?.show_uid + AppKeys.UNLOCK_INTERVAL, 2)
        var time = ResourceUtils.getString(R.string.Basic_unlock_14)
        val modes = FingerSettingFragment.Companion
        // In off mode the text is Basic_unlock_14, whatever the interval is.
        if (modes.offMode == savedMode.get()) {
            statusLabel.set(time)
            return
        }

        // Intervals below 60 pass the interval itself into Basic_unlock_15 for firstMode or
        // Basic_unlock_22 for secondMode. Intervals of 60 and above pass the interval divided by
        // 60 into Basic_unlock_44 or Basic_unlock_45, so 180 gives 3. Interval 0 uses
        // Basic_unlock_46 or Basic_unlock_47 with no argument. An unlisted interval, or a mode
        // that is neither first nor second, keeps the Basic_unlock_14 text.
        when (interval) {
            0 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(R.string.Basic_unlock_46)
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(R.string.Basic_unlock_47)
            }

            2 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_15, 2
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_22, 2
                )
            }

            5 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_15, 5
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_22, 5
                )
            }

            10 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_15, 10
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_22, 10
                )
            }

            30 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_15, 30
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_22, 30
                )
            }

            60 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_44, 1
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_45, 1
                )
            }

            180 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_44, 3
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_45, 3
                )
            }

            360 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_44, 6
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_45, 6
                )
            }

            480 -> if (modes.firstMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_44, 8
                )
            } else if (modes.secondMode == savedMode.get()) {
                time = ResourceUtils.getString(
                    R.string.Basic_unlock_45, 8
                )
            }
        }
        statusLabel.set(time)
    }

    /**
     * Order matters: the label is refreshed after the pending mode is committed. The last-front
     * timestamp is then zeroed in preferences.
     */
    fun resetBiometricState() {
        saveSelectedMode()
        updateTimeoutLabel()
        SpHelper.getInstance().putLong("sp_last_front", 0L)
    }

    /**
     * Unlike verifyCommand, this skips the already-selected and off checks. After the block check
     * it always sets pendingMode to firstMode and flips dialogFlag, and it never opens the verify
     * screen.
     */
    fun switchToModeB() {
        if (isBiometricBlocked(context)) {
            unavailableFlag.set(!unavailableFlag.get())
            return
        }
        pendingMode = FingerSettingFragment.firstMode
        dialogFlag.set(!dialogFlag.get())
    }

    // 未录入生物识别数据或状态未知时返回 true
    fun isBiometricBlocked(context: Context?): Boolean {
        // Asks about weak-class biometrics. Only NONE_ENROLLED and STATUS_UNKNOWN return true.
        // Success, no hardware, hardware unavailable and any other code return false, so a device
        // without a sensor is not treated as blocked. Each listed case also writes a debug log
        // under the tag CommUtils.
        val canAuthenticate = BiometricManager.from(context)
            .canAuthenticate(BIOMETRIC_WEAK)
        when (canAuthenticate) {
            BIOMETRIC_SUCCESS -> {
                TrackLog.d("CommUtils", "应用可以进行生物识别技术进行身份验证。")
                return false
            }

            BIOMETRIC_ERROR_NO_HARDWARE -> {
                TrackLog.d("CommUtils", "该设备上没有搭载可用的生物特征功能。")
                return false
            }

            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                TrackLog.d("CommUtils", "用户没有录入生物识别数据。")
                return true
            }

            BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                TrackLog.d("CommUtils", "生物识别功能当前不可用。")
                return false
            }

            BIOMETRIC_STATUS_UNKNOWN -> {
                TrackLog.d(
                    "CommUtils",
                    "不知道是否可以进行验证。通常在旧版本的Android手机上出现，当出现这个错误是，仍然可以尝试进行验证。"
                )
                return true
            }

            else -> return false
        }
    }

    /**
     * Commits pendingMode to savedMode and to the per-user mode key. It does not refresh either
     * label; callers such as resetBiometricState must do that.
     */
    fun saveSelectedMode() {
        savedMode.set(pendingMode)
        SpHelper.getInstance().putInt(
            userData?.show_uid.toString() + AppKeys.UNLOCK_MODE, pendingMode
        )
        // When the committed mode is 0, the stored interval is reset to 2, the same default that
        // the label methods use when reading it.
        if (savedMode.get() == 0) {
            SpHelper.getInstance().putInt(
                userData?.show_uid.toString() + AppKeys.UNLOCK_INTERVAL, 2
            )
        }
    }
}

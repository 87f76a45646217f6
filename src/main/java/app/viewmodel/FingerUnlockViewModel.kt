/*
 * Backs a biometric unlock settings screen. It reads the cached user, restores the saved unlock
 * mode and time setting from shared preferences keyed by that user's show_uid, and exposes them as
 * observable fields and localized text for data binding. Bound commands record a pending
 * selectedLevel, then either open FingerVerifyFragment or flip settingDialogShown; saveFingerLevel
 * or confirmFingerSetting later commits that level to fingerMode and storage. Between onStart and
 * onStop, each RxBus UserEvent flips the dialog flag and each LoginEvent refreshes both texts.
 * initialize must run first, since it sets the lateinit context and loads the userData that every
 * preference key is built from.
 */
package app.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import events.LoginEvent
import event.UserEvent
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.fragment.FingerSettingFragment
import com.callalio.app.ui.fragment.FingerVerifyFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.garble.utils.TrackLog
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.storage.CacheManager
import app.storage.SpUtils

/**
 * Subclassing TypeToken keeps the generic type UserData available at runtime, so the cache read in
 * initialize can deserialize it; initialize creates a new instance for each read.
 */
class UserDataType : TypeToken<UserData>()

/**
 * ViewModel for biometric unlock settings.
 */
class FingerUnlockViewModel(context: Application) : AppBaseViewModel(context) {
    
    /**
     * Assigned only by initialize; because it is lateinit, any command or toggleFingerprint call
     * that reaches it before initialize throws.
     */
    private lateinit var context: Context
    
    /**
     * Stays null if the cache read throws or finds nothing; every preference key then starts with
     * the text "null", since toString on a null receiver yields that.
     */
    private var userData: UserData? = null
    
    // Observable states
    val fingerMode = ObservableInt(-1)
    /**
     * Flipped by the switch click command.
     */
    val switchOn = ObservableBoolean(false)
    /**
     * Always flipped, never set to a fixed value. ObservableBoolean notifies only when its value
     * changes, so flipping reports every request; observers must react to the change, not to true
     * or false.
     */
    val settingDialogShown = ObservableBoolean(false)
    /**
     * Flipped the same way each time checkBiometricAvailable reports biometrics unusable.
     */
    val biometricUnavailable = ObservableBoolean(false)
    /**
     * Stays empty until updateStatusText meets one of its nine known time values.
     */
    val statusText = ObservableField<String>("")
    val fingerHintText = ObservableField<String>("")
    
    // Text resources
    var headerText = ""
        private set
    var fingerPromptText = ""
        private set
    var faceUnlockText = ""
        private set
    var faceHintText = ""
        private set
    private var passwordText = ""
    var hintText = ""
        private set
    var levelText = ""
        private set
    var switchText = ""
        private set
    var actionText = ""
        private set
    
    // Status text cache
    private var statusDisabled = LangManager.getString2(R.string.Basic_unlock_23)
    private var status2Min = LangManager.getString2(R.string.Basic_unlock_24)
    private var status5Min = LangManager.getString2(R.string.Basic_unlock_25)
    private var status10Min = LangManager.getString2(R.string.Basic_unlock_26)
    private var status30Min = LangManager.getString2(R.string.Basic_unlock_27)
    private var status60Min = LangManager.getString2(R.string.Basic_unlock_28)
    private var status180Min = LangManager.getString2(R.string.Basic_unlock_29)
    private var status360Min = LangManager.getString2(R.string.Basic_unlock_30)
    private var status480Min = LangManager.getString2(R.string.Basic_unlock_31)
    
    // Current selected level
    private var selectedLevel = FingerSettingFragment.STATUS_OFF
    
    var unlockTitle: String? = null
        private set
    
    // Binding commands
    private val switchCommand = BindingCommand<Any>(BindingAction { refreshAll() })
    /**
     * faceCommand runs onFingerLevelChanged and is returned by getFingerCommand, while
     * fingerCommand runs onFingerprintSelected and is returned by getFaceCommand; bind by these
     * handlers.
     */
    private val faceCommand = BindingCommand<Any>(BindingAction { onFingerLevelChanged() })
    private val fingerCommand = BindingCommand<Any>(BindingAction { onFingerprintSelected() })
    /**
     * levelCommand runs onFaceSelected; passwordCommand opens verification with STATUS_OFF
     * pending.
     */
    private val levelCommand = BindingCommand<Any>(BindingAction { onFaceSelected() })
    private val passwordCommand = BindingCommand<Any>(BindingAction { enableFingerVerify() })
    private val switchClickCommand = BindingCommand<Any>(BindingAction { toggleSwitch() })
    
    /**
     * Kept so that onStop hands the same instances to RxSubscriptions.remove.
     */
    private var userSubscription: Disposable? = null
    private var eventSubscription: Disposable? = null
    
    fun getSwitchCommandProperty(): BindingCommand<*> = switchCommand
    fun getPasswordCommand(): BindingCommand<*> = passwordCommand
    fun getSwitchClickCommand(): BindingCommand<*> = switchClickCommand
    fun getFingerCommand(): BindingCommand<*> = faceCommand
    fun getFaceCommand(): BindingCommand<*> = fingerCommand
    fun getLevelCommand(): BindingCommand<*> = levelCommand
    
    /** Persist the currently selected biometric level. */
    fun saveFingerLevel() {
        // fingerMode changes only here and in initialize, so the screen shows a new mode only
        // after this call.
        fingerMode.set(selectedLevel)
        // The key is the show_uid text plus fingerSettingKey. With no cached user it becomes
        // "null" followed by fingerSettingKey, one value shared by every such session.
        SpUtils.getDefault().putInt(
            userData?.show_uid.toString() + AppConstants.fingerSettingKey,
            selectedLevel
        )
        
        // Mode 0 also resets the stored time setting to 2.
        if (fingerMode.get() == 0) {
            SpUtils.getDefault().putInt(
                userData?.show_uid.toString() + AppConstants.fingerTimeKey,
                2
            )
        }
    }
    
    /** Saves the selected level and resets the stored last-front time. */
    fun confirmFingerSetting() {
        // Both text updates read fingerMode, so the level must be saved before them, or they would
        // describe the old mode.
        saveFingerLevel()
        updateStatusText()
        updateLevelText()
        SpUtils.getDefault().putLong("sp_last_front", 0L)
    }
    
    /**
     * The event's contents are unused; it only triggers a fresh read of both texts from storage.
     */
    private fun onLoginEvent(s: LoginEvent) {
        updateStatusText()
        updateLevelText()
    }
    
    /**
     * The event's contents are unused; each UserEvent flips the dialog flag once.
     */
    private fun toggleSettingDialog(u: UserEvent) {
        settingDialogShown.set(!settingDialogShown.get())
    }
    
    /**
     * These empty handlers stop bus errors from reaching RxJava's global error handler; as with
     * any RxJava error, the subscription still ends after one.
     */
    private fun ignoreLoginError(e: Throwable) {}
    private fun ignoreUserError(e: Throwable) {}
    
    /**
     * Already STATUS_ON: nothing happens. Otherwise STATUS_ON becomes pending; coming from
     * STATUS_OFF the user must first pass FingerVerifyFragment, while from the other mode the
     * setting dialog is toggled instead.
     */
    private fun onFingerprintSelected() {
        if (FingerSettingFragment.STATUS_ON == fingerMode.get()) return
        
        // true here means biometrics cannot be used, so only the warning flag flips and
        // selectedLevel keeps its earlier value.
        if (checkBiometricAvailable(context)) {
            biometricUnavailable.set(!biometricUnavailable.get())
            return
        }
        
        selectedLevel = FingerSettingFragment.STATUS_ON
        
        if (FingerSettingFragment.STATUS_OFF == fingerMode.get()) {
            openContainerBar(FingerVerifyFragment::class.java.canonicalName)
        } else {
            settingDialogShown.set(!settingDialogShown.get())
        }
    }
    
    /**
     * Mirrors onFingerprintSelected for STATUS_PENDING: it returns early when that mode is
     * current, and otherwise goes through the same biometric check, verification and dialog steps.
     */
    private fun onFaceSelected() {
        if (FingerSettingFragment.STATUS_PENDING == fingerMode.get()) return
        
        if (checkBiometricAvailable(context)) {
            biometricUnavailable.set(!biometricUnavailable.get())
            return
        }
        
        selectedLevel = FingerSettingFragment.STATUS_PENDING
        
        if (FingerSettingFragment.STATUS_OFF == fingerMode.get()) {
            openContainerBar(FingerVerifyFragment::class.java.canonicalName)
        } else {
            settingDialogShown.set(!settingDialogShown.get())
        }
    }
    
    /**
     * Closes the screen through finish; nothing is reloaded.
     */
    private fun refreshAll() {
        finish()
    }
    
    /**
     * selectedLevel is set before navigating so a later saveFingerLevel stores STATUS_OFF.
     */
    private fun enableFingerVerify() {
        selectedLevel = FingerSettingFragment.STATUS_OFF
        openContainerBar(FingerVerifyFragment::class.java.canonicalName)
    }
    
    /**
     * Only flips switchOn; neither fingerMode nor storage changes.
     */
    private fun toggleSwitch() {
        switchOn.set(!switchOn.get())
    }
    
    /**
     * This clears the level to STATUS_OFF through verification. The second check after the early
     * return always holds, so verification always opens when the mode is not already off.
     */
    private fun onFingerLevelChanged() {
        if (FingerSettingFragment.STATUS_OFF == fingerMode.get()) return
        
        selectedLevel = FingerSettingFragment.STATUS_OFF
        if (FingerSettingFragment.STATUS_OFF != fingerMode.get()) {
            openContainerBar(FingerVerifyFragment::class.java.canonicalName)
        }
    }
    
    /**
     * Each call subscribes anew and overwrites the stored Disposables, so a second onStart without
     * an onStop between them loses the reference to the earlier subscriptions.
     */
    override fun onStart() {
        super.onStart()
        
        userSubscription = RxBus.getDefault()
            .toObservable(UserEvent::class.java)
            .subscribe(
                Consumer { toggleSettingDialog(it) },
                Consumer { ignoreUserError(it) }
            )
        RxSubscriptions.add(userSubscription)
        
        eventSubscription = RxBus.getDefault()
            .toObservable(LoginEvent::class.java)
            .subscribe(
                Consumer { onLoginEvent(it) },
                Consumer { ignoreLoginError(it) }
            )
        RxSubscriptions.add(eventSubscription)
    }
    
    override fun onStop() {
        super.onStop()
        // Removes exactly the instances stored by the latest onStart.
        RxSubscriptions.remove(userSubscription)
        RxSubscriptions.remove(eventSubscription)
    }
    
    /** Prepare localized strings and restore the current biometric settings. */
    fun initialize(context: Context) {
        // Must come first, because checkBiometricAvailable further down reads this.context.
        this.context = context
        unlockTitle = LangManager.getString2(R.string.Basic_unlock_9)
        headerText = LangManager.getString2(R.string.Basic_unlock_10)
        fingerPromptText = LangManager.getString2(R.string.Basic_unlock_11)
        faceUnlockText = LangManager.getString2(R.string.Basic_unlock_12)
        faceHintText = LangManager.getString2(R.string.Basic_unlock_13)
        hintText = LangManager.getString2(R.string.Basic_unlock_16)
        levelText = LangManager.getString2(R.string.Basic_unlock_19)
        switchText = LangManager.getString2(R.string.Basic_unlock_20)
        actionText = LangManager.getString2(R.string.Basic_unlock_21)
        
        // A failed cache read leaves userData null, so the keys fall back to the "null" prefix
        // described at userData.
        try {
            userData = CacheManager.get(context)
                .getObject("cache_user", UserDataType())
        } catch (e: Exception) {
            // ignore
        }
        
        // A missing key yields STATUS_OFF.
        fingerMode.set(
            SpUtils.getDefault().getIntOr(
                userData?.show_uid.toString() + AppConstants.fingerSettingKey,
                FingerSettingFragment.STATUS_OFF
            )
        )
        
        if (fingerMode.get() != FingerSettingFragment.STATUS_OFF) {
            // A saved non-off mode is forced back to STATUS_OFF, both in storage and in fingerMode,
            // when checkBiometricAvailable returns true. This keeps the screen from showing a mode
            // the device cannot currently use.
            if (checkBiometricAvailable(this.context)) {
                SpUtils.getDefault().putInt(
                    userData?.show_uid.toString() + AppConstants.fingerSettingKey,
                    FingerSettingFragment.STATUS_OFF
                )
                fingerMode.set(FingerSettingFragment.STATUS_OFF)
            }
        }
        
        // Runs after the availability check, so both texts describe the mode that was finally
        // kept.
        updateLevelText()
        updateStatusText()
    }
    
    /** Updates the hint text for the selected mode and the saved time setting. */
    fun updateLevelText() {
        // The default 2 matches the value saveFingerLevel writes for mode 0, so an unset time
        // reads the same as a reset one.
        val timeMode = SpUtils.getDefault().getIntOr(
            userData?.show_uid.toString() + AppConstants.fingerTimeKey, 2
        )
        // Acts as the fallback for any mode, and for any time value outside the listed cases.
        var hintText = LangManager.getString2(R.string.Basic_unlock_14)
        
        when (fingerMode.get()) {
            FingerSettingFragment.STATUS_OFF -> hintText = LangManager.getString2(R.string.Basic_unlock_14)
            
            FingerSettingFragment.STATUS_ON -> {
                // Example: STATUS_ON with timeMode 30 formats Basic_unlock_15 with 30, while
                // timeMode 180 formats Basic_unlock_44 with 3; values from 60 up pass a smaller
                // number to a different string.
                when (timeMode) {
                    0 -> hintText = LangManager.getString2(R.string.Basic_unlock_46)
                    2 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_15, 2)
                    5 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_15, 5)
                    10 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_15, 10)
                    30 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_15, 30)
                    60 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_44, 1)
                    180 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_44, 3)
                    360 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_44, 6)
                    480 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_44, 8)
                }
            }
            
            FingerSettingFragment.STATUS_PENDING -> {
                // Same value table as STATUS_ON, using the STATUS_PENDING strings 47, 22 and 45.
                when (timeMode) {
                    0 -> hintText = LangManager.getString2(R.string.Basic_unlock_47)
                    2 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_22, 2)
                    5 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_22, 5)
                    10 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_22, 10)
                    30 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_22, 30)
                    60 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_45, 1)
                    180 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_45, 3)
                    360 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_45, 6)
                    480 -> hintText = LangManager.getFormattedString(R.string.Basic_unlock_45, 8)
                }
            }
        }
        
        // Only the observable is updated; the local hintText shadows the property, so the hintText
        // property keeps the value initialize gave it.
        fingerHintText.set(hintText)
    }
    
    /** Updates the status text from the saved time setting. */
    fun updateStatusText() {
        val timeMode = SpUtils.getDefault().getIntOr(
            userData?.show_uid.toString() + AppConstants.fingerTimeKey, 2
        )
        
        // A stored value outside these nine cases leaves statusText as it was, for example still
        // "" on first load.
        when (timeMode) {
            0 -> statusText.set(statusDisabled)
            2 -> statusText.set(status2Min)
            5 -> statusText.set(status5Min)
            10 -> statusText.set(status10Min)
            30 -> statusText.set(status30Min)
            60 -> statusText.set(status60Min)
            180 -> statusText.set(status180Min)
            360 -> statusText.set(status360Min)
            480 -> statusText.set(status480Min)
        }
    }
    
    /** Selects fingerprint mode and opens the setting dialog, or flags the device as unsupported. */
    fun toggleFingerprint() {
        // Unlike onFingerprintSelected, this has no early return for STATUS_ON and never opens
        // verification; whenever biometrics are usable it sets STATUS_ON pending and toggles the
        // dialog.
        if (checkBiometricAvailable(context)) {
            biometricUnavailable.set(!biometricUnavailable.get())
            return
        }
        
        selectedLevel = FingerSettingFragment.STATUS_ON
        settingDialogShown.set(!settingDialogShown.get())
    }
    
    /** Returns true when no biometrics are enrolled, the hardware is missing or unavailable, or the biometric status is unknown. */
    fun checkBiometricAvailable(context: Context): Boolean {
        // Weak and strong authenticators are both accepted, so a device with only weak-class
        // biometrics still counts as usable.
        val canAuthenticate = BiometricManager.from(context).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.BIOMETRIC_STRONG
        )
        
        // false means usable. Any result code not listed here falls to the else branch and also
        // returns false.
        when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                TrackLog.d("CommUtils", "应用可以进行生物识别技术进行身份验证。")
                return false
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                TrackLog.d("CommUtils", "用户没有录入生物识别数据。")
                return true
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                TrackLog.d("CommUtils", "该设备上没有搭载可用的生物特征功能。")
                return true
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                TrackLog.d("CommUtils", "生物识别功能当前不可用。")
                return true
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                TrackLog.d("CommUtils", "不知道是否可以进行验证。通常在旧版本的Android手机上出现，当出现这个错误是，仍然可以尝试进行验证。")
                return true
            }
            else -> {
                return false
            }
        }
    }
}

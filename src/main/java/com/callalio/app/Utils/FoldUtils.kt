/*
 * Watches the window layout of a foldable device and switches the AutoSize design width between a
 * narrow and a wide layout. Each switch recreates the activity and posts a BalanceRefreshEvent.
 * initFoldActivity starts a main-thread collector that runs only while the activity is at least
 * STARTED and is cancelled when it stops. AppGlobals.isWideScreen holds the current mode, so the
 * activity is only rebuilt when the mode actually changes.
 */
package com.callalio.app.Utils

import android.util.DisplayMetrics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.callalio.app.app.AppConstants
import com.callalio.app.app.AppGlobals
import androidx.appcompat.app.AppCompatActivity
import app.event.BalanceRefreshEvent
import me.goldze.mvvmhabit.bus.RxBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.utils.KLog
import me.jessyan.autosize.AutoSizeConfig
import kotlin.math.pow
import kotlin.math.sqrt

class FoldUtils {
    fun initFoldActivity(ac: AppCompatActivity) {
        ac.lifecycleScope.launch(Dispatchers.Main) {
            ac.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(ac).windowLayoutInfo(ac).collect { windowLayoutInfo ->
                    // 监听在折叠屏折叠或者展开状态时的回调
                    if (windowLayoutInfo.displayFeatures.isEmpty()) {
                        // One logic/physical display - unspanned
                        if (AppGlobals.isWideScreen) {
                            // The flag is cleared before recreate, so the rebuilt activity and
                            // later layout emissions already see narrow mode.
                            AppGlobals.isWideScreen = false
                            // 强制设置适配尺寸
                            AutoSizeConfig.getInstance().apply {
                                setDesignWidthInDp(360)
                                    .setDesignHeightInDp(360)
                            }
                            ac.recreate()
                            RxBus.getDefault()
                                .post(BalanceRefreshEvent())
                        }
                        KLog.i("One logic/physical display - unspanned")
                    } else {
                        // Only the first display feature is examined, and it is treated as a
                        // FoldingFeature.
                        KLog.i("折叠的状态：" + (windowLayoutInfo.displayFeatures.get(0) as FoldingFeature).state)
                        val foldingFeatureList = windowLayoutInfo.displayFeatures
                        // Only the HALF_OPENED posture can turn wide mode on; other states leave
                        // the mode as it is.
                        if (FoldingFeature.State.HALF_OPENED == (windowLayoutInfo.displayFeatures.get(0) as FoldingFeature).state) {
                            val displayMetrics = DisplayMetrics()
                            ac.windowManager.defaultDisplay
                                .getMetrics(displayMetrics)
                            // Inches are pixels divided by dots per inch. For example, 1800 px at
                            // 300 xdpi is 6.0 in wide, and 2400 px at 300 ydpi is 8.0 in tall.
                            val widthInch = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble()
                            val heightInch = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble()
                            // The diagonal for that example is sqrt(36 + 64) = 10.0 inches, which
                            // passes the 7-inch threshold.
                            val screenInch = sqrt(widthInch.pow(2.0) + heightInch.pow(2.0))
                            //半折叠状态，折叠之后屏幕尺寸要大于默认的设计长度
                            if (!AppGlobals.isWideScreen && screenInch > 7.0) {
                                AppGlobals.isWideScreen = true
                                AutoSizeConfig.getInstance()
                                    .setDesignWidthInDp(AppConstants.wideDesignWidthDp)
                                    .setDesignHeightInDp(360)
                                ac.recreate()
                                RxBus.getDefault()
                                    .post(BalanceRefreshEvent())
                            }
                        }
                    }
                }
            }
        }
    }
}

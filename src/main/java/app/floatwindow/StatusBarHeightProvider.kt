/*
 * Implements HeightProvider by delegating the status bar height lookup to DisplayMetricsHelper.
 */
package app.floatwindow

import android.content.Context
import app.floatapi.HeightProvider

class StatusBarHeightProvider : HeightProvider {
    override fun getStatusBarHeight(context : Context) : Int {
        return DisplayMetricsHelper.INSTANCE.getStatusBarHeight(context)
    }
}

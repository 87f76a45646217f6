/*
 * Forwards messages to TrackLog under the default or a given tag, and drops every message unless
 * logging was enabled.
 */
package app.floatwindow

import com.ft.sdk.garble.utils.TrackLog
import com.lzf.easyfloat.EasyFloat

object EasyFloatLog {
    private var TAG: String = "EasyFloat--->"
    /**
     * Read once from EasyFloat.isDebug() when the object is first used; nothing here updates it
     * afterwards.
     */
    private var enabled = EasyFloat.isDebug()

    fun warn(msg: Any) {
        warnWithTag(TAG, msg.toString())
    }

    fun error(msg: Any) {
        errorWithTag(TAG, msg.toString())
    }

    fun info(msg: Any) {
        infoWithTag(TAG, msg.toString())
    }

    fun warnWithTag(tag: String, msg: String) {
        if (!enabled) return
        TrackLog.w(tag, msg)
    }

    fun errorWithTag(tag: String, msg: String) {
        if (!enabled) return
        TrackLog.e(tag, msg)
    }

    fun infoWithTag(tag: String, msg: String) {
        if (!enabled) return
        TrackLog.i(tag, msg)
    }
}

/*
 * Sets the window flags of a tag's float helper and re-lays out its view; unknown tags yield null.
 */
package app.floatwindow

import app.floathelper.FloatHelperRegistry

object FloatViewUpdater {
    @JvmStatic
    fun updateLayoutByTag(tag : String?) : Unit? =
        FloatHelperRegistry.INSTANCE.getHelper(tag)?.let { container ->
            // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL
            container.getLayoutParams().flags = 40
            container.getWindowManager().updateViewLayout(container.getFloatView(), container.getLayoutParams())
        }
}

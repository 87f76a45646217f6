/*
 * Swaps a LinearLayout's background between two drawable resources according to an active flag.
 * The drawable replaces any background set in the layout.
 */
package app.binding

import android.widget.LinearLayout
import com.callalio.app.R

object LayoutBackgroundBinding {
    @JvmStatic
    fun setBackgroundByState(linearLayout: LinearLayout, isActive: Boolean) {
        if (isActive) {
            linearLayout.setBackgroundResource(R.drawable.bg_s00ddd3_6dot83)
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_sd5d7d7_6dot83)
        }
    }
}

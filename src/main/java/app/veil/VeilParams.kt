/*
 * Per-row veil settings that VeilAdapter applies on first bind; a non-null shimmer overrides the
 * colour, alpha and dropoff fields.
 */
package app.veil

import android.graphics.drawable.Drawable

import com.facebook.shimmer.Shimmer

data class VeilParams(
    val baseColor: Int,
    val highlightColor: Int,
    val drawable: Drawable? = null,
    val radius: Float,
    val baseAlpha: Float,
    val highlightAlpha: Float,
    val dropOff: Float,
    val shimmerEnable: Boolean,
    val shimmer: Shimmer? = null,
    val defaultChildVisible: Boolean,
)

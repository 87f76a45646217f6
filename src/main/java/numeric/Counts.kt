/*
 * Static kotlin.math rounding wrappers callable from Java. Values beyond the Int or Long range
 * clamp to that type's minimum or maximum.
 */
package numeric

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 数值转换
 */
object Counts {
    /**
     * Rounds half up (kotlin.math roundToInt/roundToLong); NaN throws.
     */
    @JvmStatic
    fun doubleToInt(v: Double): Int {
        return v.roundToInt()
    }

    @JvmStatic
    fun floatToInt(v: Float): Int {
        return v.roundToInt()
    }

    @JvmStatic
    fun doubleToLong(v: Double): Long {
        return v.roundToLong()
    }
}

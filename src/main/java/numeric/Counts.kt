package numeric

/**
 * 数值转换
 */
object Counts : NumericBase() {
    /**
     * Rounding and out-of-range handling are whatever NumericBase's conversions do.
     */
    @JvmStatic
    fun doubleToInt(v: Double): Int {
        return NumericBase.convertDoubleToInt(v)
    }

    @JvmStatic
    fun floatToInt(v: Float): Int {
        return NumericBase.convertFloatToInt(v)
    }

    @JvmStatic
    fun doubleToLong(v: Double): Long {
        return NumericBase.convertDoubleToLong(v)
    }
}

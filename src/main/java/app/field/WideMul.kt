package app.field

object WideMul {
  /**
   * This mask keeps the low 32 bits, so each 32x32 partial product fits in one 64-bit word.
   */
  private val low32Mask = (1uL shl 32) - 1uL

  // Full 64x64-bit product: output[0] receives the high word, output[1] the low word.
  fun mulWide(x: ULong, y: ULong, output: ULongArray = ULongArray(2)): ULongArray {
    val xLo = x and low32Mask
    val xHi = x shr 32
    val yLo = y and low32Mask
    val yHi = y shr 32
    val loLo = xLo * yLo
    // This cannot overflow: (2^32 - 1)^2 + (2^32 - 1) < 2^64.
    val mid = (yLo * xHi) + (loLo shr 32)
    val midLo = low32Mask and mid
    val midHi = mid shr 32
    val cross = midLo + (xLo * yHi)
    output[0] = (xHi * yHi) + midHi + (cross shr 32)
    // Multiplication on ULong wraps modulo 2^64, which gives exactly the low word of the full
    // product.
    output[1] = x * y
    return output
  }
}

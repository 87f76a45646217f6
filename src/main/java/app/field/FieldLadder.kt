/*
 * Repeatedly squares an element held as five limbs in unsigned 64-bit words. The shifts by 51 and
 * 13 (64 − 51) treat each limb as 51 bits wide, and bits beyond the fifth limb re-enter the bottom
 * limb multiplied by 19, which matches arithmetic modulo 2^255 − 19. Each round builds the five
 * 128-bit column sums of the square with WideMul.mulWide, carries each column's overflow into the
 * next, then folds the top overflow back into limbs 0 and 1. The limbs stay in local variables
 * across rounds, and the caller's arrays are touched only at entry and exit.
 */
package app.field

import constants.FieldConstants

object FieldLadder {
  // Squares the five-limb field element in [t] [k] times in a row and writes the limbs to [fe].
  fun ladderStep(fe: ULongArray, t: ULongArray, k: Int) {
    // All five limbs are read before anything is written to fe, so fe and t may be the same array.
    var h0 = t[0]
    var h1 = t[1]
    var h2 = t[2]
    var h3 = t[3]
    var h4 = t[4]
    // With k = 0 the body never runs and fe receives t's limbs unchanged; with t = [3, 0, 0, 0, 0]
    // and k = 2 the result is [81, 0, 0, 0, 0].
    repeat(k) {
      // Cross terms of a square appear twice, and terms whose limb indices add to five or more
      // wrap around with a factor of 19. These doubled and 19-scaled copies let each column be a
      // sum of just three products.
      val h3Times19 = 19u * h3
      val h4Times19 = 19u * h4
      val h0Times2 = 2u * h0
      val h1Times2 = 2u * h1
      val h2Times2 = 2u * h2
      val h4Times2 = 2u * h4

      // Each accumulator holds a 128-bit value as (low, high); products are added with an explicit carry.
      val acc0 = ULongArray(2)
      // Column 0 is h0² + 2·h1·19·h4 + 2·h2·19·h3. mulWide is given acc0 as its output buffer and
      // fills it as (high, low), so the next three lines swap it into the (low, high) order the
      // accumulator uses.
      val first0 = WideMul.mulWide(h0, h0, acc0)
      val first0Hi = first0[0]
      acc0[0] = first0[1]
      acc0[1] = first0Hi
      // The running sum is copied out here because the next mulWide call reuses acc0 as its output
      // buffer and overwrites it.
      val acc0HiA = acc0[1]
      val acc0LoA = acc0[0]
      val prod0A = WideMul.mulWide(h1Times2, h4Times19, acc0)
      val prod0AHi = prod0A[0]
      val prod0ALo = prod0A[1]
      acc0[0] = acc0LoA + prod0ALo + 0uL
      // Carry out of a 64-bit add, read from the top bit: it is set when both operands have bit 63
      // set, or when either does and the sum's bit 63 is clear. For example, 2^63 + 2^63 gives a
      // sum of 0 and a carry of 1.
      acc0[1] = ((acc0LoA and prod0ALo) or ((acc0LoA or prod0ALo) and acc0[0].inv())) shr 63
      val sum0ALo = acc0[0]
      val carry0A = acc0[1]
      // The low word's carry is added into the high word, completing the 128-bit sum.
      acc0[0] = acc0HiA + prod0AHi + carry0A
      acc0[1] = ((acc0HiA and prod0AHi) or ((acc0HiA or prod0AHi) and acc0[0].inv())) shr 63
      val sum0AHi = acc0[0]
      acc0[0] = sum0ALo
      acc0[1] = sum0AHi
      val acc0HiB = acc0[1]
      val acc0LoB = acc0[0]
      val prod0B = WideMul.mulWide(h2Times2, h3Times19, acc0)
      val prod0BHi = prod0B[0]
      val prod0BLo = prod0B[1]
      acc0[0] = acc0LoB + prod0BLo + 0uL
      acc0[1] = ((acc0LoB and prod0BLo) or ((acc0LoB or prod0BLo) and acc0[0].inv())) shr 63
      val sum0BLo = acc0[0]
      val carry0B = acc0[1]
      acc0[0] = acc0HiB + prod0BHi + carry0B
      acc0[1] = ((acc0HiB and prod0BHi) or ((acc0HiB or prod0BHi) and acc0[0].inv())) shr 63
      val sum0BHi = acc0[0]
      acc0[0] = sum0BLo
      acc0[1] = sum0BHi

      // Column 1 is 2·h0·h1 plus the wrapped terms 19·h3² and 2·h2·19·h4.
      val acc1 = ULongArray(2)
      val first1 = WideMul.mulWide(h3, h3Times19, acc1)
      val first1Hi = first1[0]
      acc1[0] = first1[1]
      acc1[1] = first1Hi
      val acc1HiA = acc1[1]
      val acc1LoA = acc1[0]
      val prod1A = WideMul.mulWide(h0Times2, h1, acc1)
      val prod1AHi = prod1A[0]
      val prod1ALo = prod1A[1]
      acc1[0] = acc1LoA + prod1ALo + 0uL
      acc1[1] = ((acc1LoA and prod1ALo) or ((acc1LoA or prod1ALo) and acc1[0].inv())) shr 63
      val sum1ALo = acc1[0]
      val carry1A = acc1[1]
      acc1[0] = acc1HiA + prod1AHi + carry1A
      acc1[1] = ((acc1HiA and prod1AHi) or ((acc1HiA or prod1AHi) and acc1[0].inv())) shr 63
      val sum1AHi = acc1[0]
      acc1[0] = sum1ALo
      acc1[1] = sum1AHi
      val acc1HiB = acc1[1]
      val acc1LoB = acc1[0]
      val prod1B = WideMul.mulWide(h2Times2, h4Times19, acc1)
      val prod1BHi = prod1B[0]
      val prod1BLo = prod1B[1]
      acc1[0] = acc1LoB + prod1BLo + 0uL
      acc1[1] = ((acc1LoB and prod1BLo) or ((acc1LoB or prod1BLo) and acc1[0].inv())) shr 63
      val sum1BLo = acc1[0]
      val carry1B = acc1[1]
      acc1[0] = acc1HiB + prod1BHi + carry1B
      acc1[1] = ((acc1HiB and prod1BHi) or ((acc1HiB or prod1BHi) and acc1[0].inv())) shr 63
      val sum1BHi = acc1[0]
      acc1[0] = sum1BLo
      acc1[1] = sum1BHi

      // Column 2 is h1² + 2·h0·h2 + 2·h4·19·h3.
      val acc2 = ULongArray(2)
      val first2 = WideMul.mulWide(h1, h1, acc2)
      val first2Hi = first2[0]
      acc2[0] = first2[1]
      acc2[1] = first2Hi
      val acc2HiA = acc2[1]
      val acc2LoA = acc2[0]
      val prod2A = WideMul.mulWide(h0Times2, h2, acc2)
      val prod2AHi = prod2A[0]
      val prod2ALo = prod2A[1]
      acc2[0] = acc2LoA + prod2ALo + 0uL
      acc2[1] = ((acc2LoA and prod2ALo) or ((acc2LoA or prod2ALo) and acc2[0].inv())) shr 63
      val sum2ALo = acc2[0]
      val carry2A = acc2[1]
      acc2[0] = acc2HiA + prod2AHi + carry2A
      acc2[1] = ((acc2HiA and prod2AHi) or ((acc2HiA or prod2AHi) and acc2[0].inv())) shr 63
      val sum2AHi = acc2[0]
      acc2[0] = sum2ALo
      acc2[1] = sum2AHi
      val acc2HiB = acc2[1]
      val acc2LoB = acc2[0]
      val prod2B = WideMul.mulWide(h4Times2, h3Times19, acc2)
      val prod2BHi = prod2B[0]
      val prod2BLo = prod2B[1]
      acc2[0] = acc2LoB + prod2BLo + 0uL
      acc2[1] = ((acc2LoB and prod2BLo) or ((acc2LoB or prod2BLo) and acc2[0].inv())) shr 63
      val sum2BLo = acc2[0]
      val carry2B = acc2[1]
      acc2[0] = acc2HiB + prod2BHi + carry2B
      acc2[1] = ((acc2HiB and prod2BHi) or ((acc2HiB or prod2BHi) and acc2[0].inv())) shr 63
      val sum2BHi = acc2[0]
      acc2[0] = sum2BLo
      acc2[1] = sum2BHi

      // Column 3 is 19·h4² + 2·h0·h3 + 2·h1·h2.
      val acc3 = ULongArray(2)
      val first3 = WideMul.mulWide(h4, h4Times19, acc3)
      val first3Hi = first3[0]
      acc3[0] = first3[1]
      acc3[1] = first3Hi
      val acc3HiA = acc3[1]
      val acc3LoA = acc3[0]
      val prod3A = WideMul.mulWide(h0Times2, h3, acc3)
      val prod3AHi = prod3A[0]
      val prod3ALo = prod3A[1]
      acc3[0] = acc3LoA + prod3ALo + 0uL
      acc3[1] = ((acc3LoA and prod3ALo) or ((acc3LoA or prod3ALo) and acc3[0].inv())) shr 63
      val sum3ALo = acc3[0]
      val carry3A = acc3[1]
      acc3[0] = acc3HiA + prod3AHi + carry3A
      acc3[1] = ((acc3HiA and prod3AHi) or ((acc3HiA or prod3AHi) and acc3[0].inv())) shr 63
      val sum3AHi = acc3[0]
      acc3[0] = sum3ALo
      acc3[1] = sum3AHi
      val acc3HiB = acc3[1]
      val acc3LoB = acc3[0]
      val prod3B = WideMul.mulWide(h1Times2, h2, acc3)
      val prod3BHi = prod3B[0]
      val prod3BLo = prod3B[1]
      acc3[0] = acc3LoB + prod3BLo + 0uL
      acc3[1] = ((acc3LoB and prod3BLo) or ((acc3LoB or prod3BLo) and acc3[0].inv())) shr 63
      val sum3BLo = acc3[0]
      val carry3B = acc3[1]
      acc3[0] = acc3HiB + prod3BHi + carry3B
      acc3[1] = ((acc3HiB and prod3BHi) or ((acc3HiB or prod3BHi) and acc3[0].inv())) shr 63
      val sum3BHi = acc3[0]
      acc3[0] = sum3BLo
      acc3[1] = sum3BHi

      // Column 4 is h2² + 2·h0·h4 + 2·h1·h3; every index pair here sums to four, so no term
      // carries the factor 19.
      val acc4 = ULongArray(2)
      val first4 = WideMul.mulWide(h2, h2, acc4)
      val first4Hi = first4[0]
      acc4[0] = first4[1]
      acc4[1] = first4Hi
      val acc4HiA = acc4[1]
      val acc4LoA = acc4[0]
      val prod4A = WideMul.mulWide(h0Times2, h4, acc4)
      val prod4AHi = prod4A[0]
      val prod4ALo = prod4A[1]
      acc4[0] = acc4LoA + prod4ALo + 0uL
      acc4[1] = ((acc4LoA and prod4ALo) or ((acc4LoA or prod4ALo) and acc4[0].inv())) shr 63
      val sum4ALo = acc4[0]
      val carry4A = acc4[1]
      acc4[0] = acc4HiA + prod4AHi + carry4A
      acc4[1] = ((acc4HiA and prod4AHi) or ((acc4HiA or prod4AHi) and acc4[0].inv())) shr 63
      val sum4AHi = acc4[0]
      acc4[0] = sum4ALo
      acc4[1] = sum4AHi
      val acc4HiB = acc4[1]
      val acc4LoB = acc4[0]
      val prod4B = WideMul.mulWide(h1Times2, h3, acc4)
      val prod4BHi = prod4B[0]
      val prod4BLo = prod4B[1]
      acc4[0] = acc4LoB + prod4BLo + 0uL
      acc4[1] = ((acc4LoB and prod4BLo) or ((acc4LoB or prod4BLo) and acc4[0].inv())) shr 63
      val sum4BLo = acc4[0]
      val carry4B = acc4[1]
      acc4[0] = acc4HiB + prod4BHi + carry4B
      acc4[1] = ((acc4HiB and prod4BHi) or ((acc4HiB or prod4BHi) and acc4[0].inv())) shr 63
      val sum4BHi = acc4[0]
      acc4[0] = sum4BLo
      acc4[1] = sum4BHi

      // Carry the bits above each limb into the next accumulator.
      val low0 = acc0[0] and FieldConstants.limbMask
      // over0 is the 128-bit column shifted right by 51: the high word supplies its bits shifted
      // left by 13, and the low word supplies its top 13 bits. Only 64 bits are kept, so the
      // column must be below 2^115.
      val over0 = (acc0[1] shl 13) or (acc0[0] shr 51)
      val carried1 = ULongArray(2)
      val acc1Lo = acc1[0]
      carried1[0] = acc1Lo + over0 + 0uL
      carried1[1] = ((acc1Lo and over0) or ((over0 or acc1Lo) and carried1[0].inv())) shr 63
      val carried1Lo = carried1[0]
      val carried1Carry = carried1[1]
      val acc1Hi = acc1[1]
      carried1[0] = acc1Hi + 0uL + carried1Carry
      carried1[1] = ((acc1Hi and 0uL) or ((acc1Hi or 0uL) and carried1[0].inv())) shr 63
      val carried1Hi = carried1[0]
      acc1[0] = carried1Lo
      acc1[1] = carried1Hi

      // low1 is taken after column 0's overflow has been added to column 1, so it is already that
      // column's final low part. It is combined with the top fold's carry further down.
      val low1 = acc1[0] and FieldConstants.limbMask
      val over1 = (acc1[1] shl 13) or (acc1[0] shr 51)
      val carried2 = ULongArray(2)
      val acc2Lo = acc2[0]
      carried2[0] = acc2Lo + over1 + 0uL
      carried2[1] = ((acc2Lo and over1) or ((over1 or acc2Lo) and carried2[0].inv())) shr 63
      val carried2Lo = carried2[0]
      val carried2Carry = carried2[1]
      val acc2Hi = acc2[1]
      carried2[0] = acc2Hi + 0uL + carried2Carry
      carried2[1] = ((acc2Hi and 0uL) or ((acc2Hi or 0uL) and carried2[0].inv())) shr 63
      val carried2Hi = carried2[0]
      acc2[0] = carried2Lo
      acc2[1] = carried2Hi

      // h2, h3 and h4 become final as soon as they are masked, since nothing is added to them
      // later in the round. h0 and h1 still wait for the fold from column 4.
      h2 = acc2[0] and FieldConstants.limbMask
      val over2 = (acc2[1] shl 13) or (acc2[0] shr 51)
      val carried3 = ULongArray(2)
      val acc3Lo = acc3[0]
      carried3[0] = acc3Lo + over2 + 0uL
      carried3[1] = ((acc3Lo and over2) or ((over2 or acc3Lo) and carried3[0].inv())) shr 63
      val carried3Lo = carried3[0]
      val carried3Carry = carried3[1]
      val acc3Hi = acc3[1]
      carried3[0] = acc3Hi + 0uL + carried3Carry
      carried3[1] = ((acc3Hi and 0uL) or ((acc3Hi or 0uL) and carried3[0].inv())) shr 63
      val carried3Hi = carried3[0]
      acc3[0] = carried3Lo
      acc3[1] = carried3Hi

      h3 = acc3[0] and FieldConstants.limbMask
      val over3 = (acc3[1] shl 13) or (acc3[0] shr 51)
      val carried4 = ULongArray(2)
      val acc4Lo = acc4[0]
      carried4[0] = acc4Lo + over3 + 0uL
      carried4[1] = ((acc4Lo and over3) or ((over3 or acc4Lo) and carried4[0].inv())) shr 63
      val carried4Lo = carried4[0]
      val carried4Carry = carried4[1]
      val acc4Hi = acc4[1]
      carried4[0] = acc4Hi + 0uL + carried4Carry
      carried4[1] = ((acc4Hi and 0uL) or ((acc4Hi or 0uL) and carried4[0].inv())) shr 63
      val carried4Hi = carried4[0]
      acc4[0] = carried4Lo
      acc4[1] = carried4Hi

      h4 = acc4[0] and FieldConstants.limbMask
      // The bits above the top limb wrap around to the bottom limb multiplied by 19.
      val over4High = acc4[1] shl 13
      // If column 4 is 2^51 + 5 with a zero high word, h4 becomes 5, the overflow is 1, and folded
      // is low0 + 19.
      val folded = low0 + (((acc4[0] shr 51) or over4High) * 19u)
      // Only one carry step is made from h0 into h1, and h1 is not masked. It may therefore come
      // out slightly wider than a limb, and the next round's products take it as it is.
      h1 = low1 + (folded shr 51)
      h0 = folded and FieldConstants.limbMask
    }
    // Results are written once, after all k rounds; fe, like t, must hold at least five entries.
    fe[0] = h0
    fe[1] = h1
    fe[2] = h2
    fe[3] = h3
    fe[4] = h4
  }
}

/*
 * Reduces the product of two five-digit values, whose digits are 52 bits, back to five digits
 * using the prime limbs from FieldConstants. multiply adds the partial products from mulWide into
 * nine column sums, each a two-word value, and writes them into an 18-word array with the low word
 * first. square reads those columns back in order. For each column it adds the carried-in value
 * and the quotient-times-limb products, then calls reduce or repack. Each of those cuts off the
 * low 52 bits and passes the rest, shifted right by 52, on to the next column. Every two-word
 * addition wraps modulo 2^128.
 */
@file:JvmName("FieldOps")
@file:OptIn(ExperimentalUnsignedTypes::class)

package app.field

import constants.FieldConstants

// Two-word values are kept high word first: [0] is the high word, [1] the low word.
// Each carry is the top bit of ((x or y) and sum.inv()) or (x and y).

fun pack(low: ULong, high: ULong): ULongArray =
    reduce(ulongArrayOf(low, high))

/**
 * Picks the 52-bit quotient digit for the low word, adds its product with the first prime limb
 * and returns the sum shifted right by 52 bits as [high, low, quotient].
 */
fun reduce(sum: ULongArray): ULongArray {
    // Masking with lowMask keeps the quotient to one digit's width. Only the low word sum[1]
    // affects the quotient; the high word sum[0] never does.
    val quotient = (sum[1] * 1439961107955227uL) and FieldConstants.lowMask()
    // mulWide's result is read as [high, low]: index 1 is added to the low word and index 0 to the
    // high word.
    val quotientProduct = mulWide(quotient, FieldConstants.params().primeLimbs[0])
    // partial is reused. It first holds [low sum, carry], then [high sum, low word], so the result
    // ends in the same [high, low] layout as the input.
    val partial = ULongArray(2)
    val sumLow = sum[1]
    val productLow = quotientProduct[1]
    // The + 0uL is the zero carry-in, so the low-word add has the same shape as the high-word add.
    // Example: sumLow = 2^63 and productLow = 2^63 give partial[0] = 0 and a carry of 1, because
    // both top bits are set.
    partial[0] = sumLow + productLow + 0uL
    partial[1] = (((sumLow or productLow) and partial[0].inv()) or (sumLow and productLow)) shr 63
    val lowWord = partial[0]
    val lowCarry = partial[1]
    val sumHigh = sum[0]
    val productHigh = quotientProduct[0]
    // The low-word carry enters here. Example: sumHigh = 2^64 - 1, productHigh = 0 and lowCarry =
    // 1 wrap to 0. The carry formula then yields 1, but that bit is overwritten by the low word
    // just after, so a carry out of bit 127 is lost.
    partial[0] = sumHigh + productHigh + lowCarry
    partial[1] = (((sumHigh or productHigh) and partial[0].inv()) or (sumHigh and productHigh)) shr 63
    partial[0] = partial[0]
    partial[1] = lowWord
    val resultHigh = partial[0]
    val resultLow = partial[1]
    // Shifts the 128-bit pair right by 52. The new high word keeps the old high word's top 12
    // bits, and the new low word joins the old low word's top 12 bits with the old high word's
    // bottom 52 bits. Example: high = 1 and low = 0 give [0, 2^12]. The 52 low bits are discarded,
    // and the caller gets the quotient in [2].
    return ulongArrayOf(
        resultHigh shr 52,
        (resultLow shr 52) or (resultHigh shl 12),
        quotient,
    )
}

/** Splits off the low 52 bits as a digit and returns [high, low, digit] of the shifted rest. */
fun repack(sum: ULongArray): ULongArray {
    // Reads the pair as [high, low], which is the layout that square's additions produce.
    val resultHigh = sum[0]
    val resultLow = sum[1]
    // Unlike reduce, no quotient product is added; the low 52 bits themselves become the digit.
    // With low = 2^52 + 5 and high = 0, the digit is 5 and the shifted low word is 1.
    val digit = FieldConstants.lowMask() and resultLow
    // Returns the same 128-bit shift right by 52 as reduce, so square can chain the result into
    // the next column.
    return ulongArrayOf(
        resultHigh shr 52,
        (resultLow shr 52) or (resultHigh shl 12),
        digit,
    )
}

/** Folds the 18 words produced by [multiply] into five 52-bit digits using the prime limbs. */
fun square(limbs: ULongArray, output: ULongArray = ULongArray(5)): ULongArray {
    // pack stores its first argument at index 0, the high-word slot. That is why limbs[1], the
    // high word of column 0, is passed first and limbs[0] second. step0 is column 0 after one
    // reduce, with quotient q0 in step0[2].
    val step0 = pack(limbs[1], limbs[0])
    // Each column is read as ulongArrayOf(odd index, even index) because multiply stores low words
    // at even indices. This turns the stored pair back into [high, low].
    val input1 = ulongArrayOf(limbs[3], limbs[2])
    val sum1 = ULongArray(2)
    val xLo1 = step0[1]
    val yLo1 = input1[1]
    // Each repeated block below is one 128-bit add. The low words are added first with a zero
    // carry-in, then the high words with that carry, and the result ends as [high, low] once the
    // low word overwrites the carry slot.
    sum1[0] = xLo1 + yLo1 + 0uL
    sum1[1] = (((xLo1 or yLo1) and sum1[0].inv()) or (xLo1 and yLo1)) shr 63
    val low1 = sum1[0]
    val carry1 = sum1[1]
    val xHi1 = step0[0]
    val yHi1 = input1[0]
    sum1[0] = xHi1 + yHi1 + carry1
    sum1[1] = (((xHi1 or yHi1) and sum1[0].inv()) or (xHi1 and yHi1)) shr 63
    sum1[0] = sum1[0]
    sum1[1] = low1

    // Column 1 adds q0 times limb 1. In every product in this function, the quotient index and
    // limb index add up to the column number. Limb 0 enters only through reduce, and limb 3 is not
    // read here.
    val product1 = mulWide(step0[2], FieldConstants.params().primeLimbs[1])
    val sum2 = ULongArray(2)
    val xLo2 = sum1[1]
    val yLo2 = product1[1]
    sum2[0] = xLo2 + yLo2 + 0uL
    sum2[1] = (((xLo2 or yLo2) and sum2[0].inv()) or (xLo2 and yLo2)) shr 63
    val low2 = sum2[0]
    val carry2 = sum2[1]
    val xHi2 = sum1[0]
    val yHi2 = product1[0]
    sum2[0] = xHi2 + yHi2 + carry2
    sum2[1] = (((xHi2 or yHi2) and sum2[0].inv()) or (xHi2 and yHi2)) shr 63
    sum2[0] = sum2[0]
    sum2[1] = low2

    // reduce on column 1 yields q1 and the carry into column 2. Later columns multiply by q1, so
    // this call must come before them, which fixes the order of the steps.
    val step1 = reduce(sum2)
    val input2 = ulongArrayOf(limbs[5], limbs[4])
    val sum3 = ULongArray(2)
    val xLo3 = step1[1]
    val yLo3 = input2[1]
    sum3[0] = xLo3 + yLo3 + 0uL
    sum3[1] = (((xLo3 or yLo3) and sum3[0].inv()) or (xLo3 and yLo3)) shr 63
    val low3 = sum3[0]
    val carry3 = sum3[1]
    val xHi3 = step1[0]
    val yHi3 = input2[0]
    sum3[0] = xHi3 + yHi3 + carry3
    sum3[1] = (((xHi3 or yHi3) and sum3[0].inv()) or (xHi3 and yHi3)) shr 63
    sum3[0] = sum3[0]
    sum3[1] = low3

    // Column 2 adds q0·limb2 and q1·limb1. These two are summed first, and then the carried column
    // is added to that sum.
    val product2 = mulWide(step0[2], FieldConstants.params().primeLimbs[2])
    val product3 = mulWide(step1[2], FieldConstants.params().primeLimbs[1])
    val sum4 = ULongArray(2)
    val xLo4 = product2[1]
    val yLo4 = product3[1]
    sum4[0] = xLo4 + yLo4 + 0uL
    sum4[1] = (((xLo4 or yLo4) and sum4[0].inv()) or (xLo4 and yLo4)) shr 63
    val low4 = sum4[0]
    val carry4 = sum4[1]
    val xHi4 = product2[0]
    val yHi4 = product3[0]
    sum4[0] = xHi4 + yHi4 + carry4
    sum4[1] = (((xHi4 or yHi4) and sum4[0].inv()) or (xHi4 and yHi4)) shr 63
    sum4[0] = sum4[0]
    sum4[1] = low4

    val sum5 = ULongArray(2)
    val xLo5 = sum3[1]
    val yLo5 = sum4[1]
    sum5[0] = xLo5 + yLo5 + 0uL
    sum5[1] = (((xLo5 or yLo5) and sum5[0].inv()) or (xLo5 and yLo5)) shr 63
    val low5 = sum5[0]
    val carry5 = sum5[1]
    val xHi5 = sum3[0]
    val yHi5 = sum4[0]
    sum5[0] = xHi5 + yHi5 + carry5
    sum5[1] = (((xHi5 or yHi5) and sum5[0].inv()) or (xHi5 and yHi5)) shr 63
    sum5[0] = sum5[0]
    sum5[1] = low5

    // q2 is chosen only after both products are added to column 2; reducing earlier would pick the
    // quotient from an incomplete low word.
    val step2 = reduce(sum5)
    val input3 = ulongArrayOf(limbs[7], limbs[6])
    val sum6 = ULongArray(2)
    val xLo6 = step2[1]
    val yLo6 = input3[1]
    sum6[0] = xLo6 + yLo6 + 0uL
    sum6[1] = (((xLo6 or yLo6) and sum6[0].inv()) or (xLo6 and yLo6)) shr 63
    val low6 = sum6[0]
    val carry6 = sum6[1]
    val xHi6 = step2[0]
    val yHi6 = input3[0]
    sum6[0] = xHi6 + yHi6 + carry6
    sum6[1] = (((xHi6 or yHi6) and sum6[0].inv()) or (xHi6 and yHi6)) shr 63
    sum6[0] = sum6[0]
    sum6[1] = low6

    // Column 3 adds q1·limb2 and q2·limb1.
    val product4 = mulWide(step1[2], FieldConstants.params().primeLimbs[2])
    val product5 = mulWide(step2[2], FieldConstants.params().primeLimbs[1])
    val sum7 = ULongArray(2)
    val xLo7 = product4[1]
    val yLo7 = product5[1]
    sum7[0] = xLo7 + yLo7 + 0uL
    sum7[1] = (((xLo7 or yLo7) and sum7[0].inv()) or (xLo7 and yLo7)) shr 63
    val low7 = sum7[0]
    val carry7 = sum7[1]
    val xHi7 = product4[0]
    val yHi7 = product5[0]
    sum7[0] = xHi7 + yHi7 + carry7
    sum7[1] = (((xHi7 or yHi7) and sum7[0].inv()) or (xHi7 and yHi7)) shr 63
    sum7[0] = sum7[0]
    sum7[1] = low7

    val sum8 = ULongArray(2)
    val xLo8 = sum6[1]
    val yLo8 = sum7[1]
    sum8[0] = xLo8 + yLo8 + 0uL
    sum8[1] = (((xLo8 or yLo8) and sum8[0].inv()) or (xLo8 and yLo8)) shr 63
    val low8 = sum8[0]
    val carry8 = sum8[1]
    val xHi8 = sum6[0]
    val yHi8 = sum7[0]
    sum8[0] = xHi8 + yHi8 + carry8
    sum8[1] = (((xHi8 or yHi8) and sum8[0].inv()) or (xHi8 and yHi8)) shr 63
    sum8[0] = sum8[0]
    sum8[1] = low8

    // reduce on column 3 yields q3.
    val step3 = reduce(sum8)
    val input4 = ulongArrayOf(limbs[9], limbs[8])
    val sum9 = ULongArray(2)
    val xLo9 = step3[1]
    val yLo9 = input4[1]
    sum9[0] = xLo9 + yLo9 + 0uL
    sum9[1] = (((xLo9 or yLo9) and sum9[0].inv()) or (xLo9 and yLo9)) shr 63
    val low9 = sum9[0]
    val carry9 = sum9[1]
    val xHi9 = step3[0]
    val yHi9 = input4[0]
    sum9[0] = xHi9 + yHi9 + carry9
    sum9[1] = (((xHi9 or yHi9) and sum9[0].inv()) or (xHi9 and yHi9)) shr 63
    sum9[0] = sum9[0]
    sum9[1] = low9

    // Column 4 is the last column to take a limb-1 product. Its products are grouped as (q2·limb2
    // + q3·limb1), then q0·limb4 is added to that sum.
    val product6 = mulWide(step0[2], FieldConstants.params().primeLimbs[4])
    val product7 = mulWide(step2[2], FieldConstants.params().primeLimbs[2])
    val product8 = mulWide(step3[2], FieldConstants.params().primeLimbs[1])
    val sum10 = ULongArray(2)
    val xLo10 = product7[1]
    val yLo10 = product8[1]
    sum10[0] = xLo10 + yLo10 + 0uL
    sum10[1] = (((xLo10 or yLo10) and sum10[0].inv()) or (xLo10 and yLo10)) shr 63
    val low10 = sum10[0]
    val carry10 = sum10[1]
    val xHi10 = product7[0]
    val yHi10 = product8[0]
    sum10[0] = xHi10 + yHi10 + carry10
    sum10[1] = (((xHi10 or yHi10) and sum10[0].inv()) or (xHi10 and yHi10)) shr 63
    sum10[0] = sum10[0]
    sum10[1] = low10

    val sum11 = ULongArray(2)
    val xLo11 = product6[1]
    val yLo11 = sum10[1]
    sum11[0] = xLo11 + yLo11 + 0uL
    sum11[1] = (((xLo11 or yLo11) and sum11[0].inv()) or (xLo11 and yLo11)) shr 63
    val low11 = sum11[0]
    val carry11 = sum11[1]
    val xHi11 = product6[0]
    val yHi11 = sum10[0]
    sum11[0] = xHi11 + yHi11 + carry11
    sum11[1] = (((xHi11 or yHi11) and sum11[0].inv()) or (xHi11 and yHi11)) shr 63
    sum11[0] = sum11[0]
    sum11[1] = low11

    val sum12 = ULongArray(2)
    val xLo12 = sum9[1]
    val yLo12 = sum11[1]
    sum12[0] = xLo12 + yLo12 + 0uL
    sum12[1] = (((xLo12 or yLo12) and sum12[0].inv()) or (xLo12 and yLo12)) shr 63
    val low12 = sum12[0]
    val carry12 = sum12[1]
    val xHi12 = sum9[0]
    val yHi12 = sum11[0]
    sum12[0] = xHi12 + yHi12 + carry12
    sum12[1] = (((xHi12 or yHi12) and sum12[0].inv()) or (xHi12 and yHi12)) shr 63
    sum12[0] = sum12[0]
    sum12[1] = low12

    // q4 is the fifth and last quotient. From column 5 on, no new quotients are chosen and repack
    // replaces reduce.
    val step4 = reduce(sum12)
    val input5 = ulongArrayOf(limbs[11], limbs[10])
    // Column 5 uses q1·limb4, q3·limb2 and q4·limb1, whose quotients all exist by this point.
    val product9 = mulWide(step1[2], FieldConstants.params().primeLimbs[4])
    val product10 = mulWide(step3[2], FieldConstants.params().primeLimbs[2])
    val product11 = mulWide(step4[2], FieldConstants.params().primeLimbs[1])
    val sum13 = ULongArray(2)
    val xLo13 = product10[1]
    val yLo13 = product11[1]
    sum13[0] = xLo13 + yLo13 + 0uL
    sum13[1] = (((xLo13 or yLo13) and sum13[0].inv()) or (xLo13 and yLo13)) shr 63
    val low13 = sum13[0]
    val carry13 = sum13[1]
    val xHi13 = product10[0]
    val yHi13 = product11[0]
    sum13[0] = xHi13 + yHi13 + carry13
    sum13[1] = (((xHi13 or yHi13) and sum13[0].inv()) or (xHi13 and yHi13)) shr 63
    sum13[0] = sum13[0]
    sum13[1] = low13

    val sum14 = ULongArray(2)
    val xLo14 = product9[1]
    val yLo14 = sum13[1]
    sum14[0] = xLo14 + yLo14 + 0uL
    sum14[1] = (((xLo14 or yLo14) and sum14[0].inv()) or (xLo14 and yLo14)) shr 63
    val low14 = sum14[0]
    val carry14 = sum14[1]
    val xHi14 = product9[0]
    val yHi14 = sum13[0]
    sum14[0] = xHi14 + yHi14 + carry14
    sum14[1] = (((xHi14 or yHi14) and sum14[0].inv()) or (xHi14 and yHi14)) shr 63
    sum14[0] = sum14[0]
    sum14[1] = low14

    val sum15 = ULongArray(2)
    val xLo15 = input5[1]
    val yLo15 = sum14[1]
    sum15[0] = xLo15 + yLo15 + 0uL
    sum15[1] = (((xLo15 or yLo15) and sum15[0].inv()) or (xLo15 and yLo15)) shr 63
    val low15 = sum15[0]
    val carry15 = sum15[1]
    val xHi15 = input5[0]
    val yHi15 = sum14[0]
    sum15[0] = xHi15 + yHi15 + carry15
    sum15[1] = (((xHi15 or yHi15) and sum15[0].inv()) or (xHi15 and yHi15)) shr 63
    sum15[0] = sum15[0]
    sum15[1] = low15

    val sum16 = ULongArray(2)
    val xLo16 = step4[1]
    val yLo16 = sum15[1]
    sum16[0] = xLo16 + yLo16 + 0uL
    sum16[1] = (((xLo16 or yLo16) and sum16[0].inv()) or (xLo16 and yLo16)) shr 63
    val low16 = sum16[0]
    val carry16 = sum16[1]
    val xHi16 = step4[0]
    val yHi16 = sum15[0]
    sum16[0] = xHi16 + yHi16 + carry16
    sum16[1] = (((xHi16 or yHi16) and sum16[0].inv()) or (xHi16 and yHi16)) shr 63
    sum16[0] = sum16[0]
    sum16[1] = low16

    // repack takes the low 52 bits of column 5 as output digit 0 and carries the rest into column
    // 6.
    val step5 = repack(sum16)
    val input6 = ulongArrayOf(limbs[13], limbs[12])
    // Column 6 adds q2·limb4 and q4·limb2.
    val product12 = mulWide(step2[2], FieldConstants.params().primeLimbs[4])
    val product13 = mulWide(step4[2], FieldConstants.params().primeLimbs[2])
    val sum17 = ULongArray(2)
    val xLo17 = product12[1]
    val yLo17 = product13[1]
    sum17[0] = xLo17 + yLo17 + 0uL
    sum17[1] = (((xLo17 or yLo17) and sum17[0].inv()) or (xLo17 and yLo17)) shr 63
    val low17 = sum17[0]
    val carry17 = sum17[1]
    val xHi17 = product12[0]
    val yHi17 = product13[0]
    sum17[0] = xHi17 + yHi17 + carry17
    sum17[1] = (((xHi17 or yHi17) and sum17[0].inv()) or (xHi17 and yHi17)) shr 63
    sum17[0] = sum17[0]
    sum17[1] = low17

    val sum18 = ULongArray(2)
    val xLo18 = input6[1]
    val yLo18 = sum17[1]
    sum18[0] = xLo18 + yLo18 + 0uL
    sum18[1] = (((xLo18 or yLo18) and sum18[0].inv()) or (xLo18 and yLo18)) shr 63
    val low18 = sum18[0]
    val carry18 = sum18[1]
    val xHi18 = input6[0]
    val yHi18 = sum17[0]
    sum18[0] = xHi18 + yHi18 + carry18
    sum18[1] = (((xHi18 or yHi18) and sum18[0].inv()) or (xHi18 and yHi18)) shr 63
    sum18[0] = sum18[0]
    sum18[1] = low18

    val sum19 = ULongArray(2)
    val xLo19 = step5[1]
    val yLo19 = sum18[1]
    sum19[0] = xLo19 + yLo19 + 0uL
    sum19[1] = (((xLo19 or yLo19) and sum19[0].inv()) or (xLo19 and yLo19)) shr 63
    val low19 = sum19[0]
    val carry19 = sum19[1]
    val xHi19 = step5[0]
    val yHi19 = sum18[0]
    sum19[0] = xHi19 + yHi19 + carry19
    sum19[1] = (((xHi19 or yHi19) and sum19[0].inv()) or (xHi19 and yHi19)) shr 63
    sum19[0] = sum19[0]
    sum19[1] = low19

    // Output digit 1 comes from column 6.
    val step6 = repack(sum19)
    val input7 = ulongArrayOf(limbs[15], limbs[14])
    // Column 7 adds only q3·limb4.
    val product14 = mulWide(step3[2], FieldConstants.params().primeLimbs[4])
    val sum20 = ULongArray(2)
    val xLo20 = input7[1]
    val yLo20 = product14[1]
    sum20[0] = xLo20 + yLo20 + 0uL
    sum20[1] = (((xLo20 or yLo20) and sum20[0].inv()) or (xLo20 and yLo20)) shr 63
    val low20 = sum20[0]
    val carry20 = sum20[1]
    val xHi20 = input7[0]
    val yHi20 = product14[0]
    sum20[0] = xHi20 + yHi20 + carry20
    sum20[1] = (((xHi20 or yHi20) and sum20[0].inv()) or (xHi20 and yHi20)) shr 63
    sum20[0] = sum20[0]
    sum20[1] = low20

    val sum21 = ULongArray(2)
    val xLo21 = step6[1]
    val yLo21 = sum20[1]
    sum21[0] = xLo21 + yLo21 + 0uL
    sum21[1] = (((xLo21 or yLo21) and sum21[0].inv()) or (xLo21 and yLo21)) shr 63
    val low21 = sum21[0]
    val carry21 = sum21[1]
    val xHi21 = step6[0]
    val yHi21 = sum20[0]
    sum21[0] = xHi21 + yHi21 + carry21
    sum21[1] = (((xHi21 or yHi21) and sum21[0].inv()) or (xHi21 and yHi21)) shr 63
    sum21[0] = sum21[0]
    sum21[1] = low21

    // Output digit 2 comes from column 7.
    val step7 = repack(sum21)
    val input8 = ulongArrayOf(limbs[17], limbs[16])
    // Column 8 adds q4·limb4, the last product.
    val product15 = mulWide(step4[2], FieldConstants.params().primeLimbs[4])
    val sum22 = ULongArray(2)
    val xLo22 = input8[1]
    val yLo22 = product15[1]
    sum22[0] = xLo22 + yLo22 + 0uL
    sum22[1] = (((xLo22 or yLo22) and sum22[0].inv()) or (xLo22 and yLo22)) shr 63
    val low22 = sum22[0]
    val carry22 = sum22[1]
    val xHi22 = input8[0]
    val yHi22 = product15[0]
    sum22[0] = xHi22 + yHi22 + carry22
    sum22[1] = (((xHi22 or yHi22) and sum22[0].inv()) or (xHi22 and yHi22)) shr 63
    sum22[0] = sum22[0]
    sum22[1] = low22

    val sum23 = ULongArray(2)
    val xLo23 = step7[1]
    val yLo23 = sum22[1]
    sum23[0] = xLo23 + yLo23 + 0uL
    sum23[1] = (((xLo23 or yLo23) and sum23[0].inv()) or (xLo23 and yLo23)) shr 63
    val low23 = sum23[0]
    val carry23 = sum23[1]
    val xHi23 = step7[0]
    val yHi23 = sum22[0]
    sum23[0] = xHi23 + yHi23 + carry23
    sum23[1] = (((xHi23 or yHi23) and sum23[0].inv()) or (xHi23 and yHi23)) shr 63
    sum23[0] = sum23[0]
    sum23[1] = low23

    // The final repack gives digit 3 in [2] and the next 64 bits in [1]. step8[0], which holds the
    // bits from 116 upward of the final sum, is not stored.
    val step8 = repack(sum23)
    // topDigit is not masked with lowMask, so output[4] can hold up to 64 bits rather than 52.
    val topDigit = step8[1]
    val lastDigit = step8[2]
    // The output is written only after every limb has been read. Indices 0 through 4 of the buffer
    // are overwritten and the same array is returned.
    output[0] = step5[2]
    output[1] = step6[2]
    output[2] = step7[2]
    output[3] = lastDigit
    output[4] = topDigit
    return output
}

/** Schoolbook product of two five-digit values; each column is stored low word first. */
fun multiply(a: ULongArray, b: ULongArray, output: ULongArray = ULongArray(18)): ULongArray {
    // Column k sums every a[i]·b[j] with i + j = k. Column 0 has a single product, so its mulWide
    // result is used directly as [high, low].
    val p00 = mulWide(a[0], b[0])
    val col0High = p00[0]
    val col0Low = p00[1]

    val p01 = mulWide(a[0], b[1])
    val p10 = mulWide(a[1], b[0])
    val sum1 = ULongArray(2)
    val xLo1 = p01[1]
    val yLo1 = p10[1]
    // Uses the same add pattern as square: low words with a zero carry-in, then high words with
    // the low carry. The result is [high, low], and the top carry is dropped.
    sum1[0] = xLo1 + yLo1 + 0uL
    sum1[1] = (((xLo1 or yLo1) and sum1[0].inv()) or (xLo1 and yLo1)) shr 63
    val low1 = sum1[0]
    val carry1 = sum1[1]
    val xHi1 = p01[0]
    val yHi1 = p10[0]
    sum1[0] = xHi1 + yHi1 + carry1
    sum1[1] = (((xHi1 or yHi1) and sum1[0].inv()) or (xHi1 and yHi1)) shr 63
    sum1[0] = sum1[0]
    sum1[1] = low1
    val col1High = sum1[0]
    val col1Low = sum1[1]

    val p02 = mulWide(a[0], b[2])
    val p11 = mulWide(a[1], b[1])
    val p20 = mulWide(a[2], b[0])
    val sum2 = ULongArray(2)
    val xLo2 = p11[1]
    val yLo2 = p20[1]
    sum2[0] = xLo2 + yLo2 + 0uL
    sum2[1] = (((xLo2 or yLo2) and sum2[0].inv()) or (xLo2 and yLo2)) shr 63
    val low2 = sum2[0]
    val carry2 = sum2[1]
    val xHi2 = p11[0]
    val yHi2 = p20[0]
    sum2[0] = xHi2 + yHi2 + carry2
    sum2[1] = (((xHi2 or yHi2) and sum2[0].inv()) or (xHi2 and yHi2)) shr 63
    sum2[0] = sum2[0]
    sum2[1] = low2

    // Column 2's three products are added as (p11 + p20) first, then p02. Because every sum wraps
    // modulo 2^128, the grouping does not change the result.
    val sum3 = ULongArray(2)
    val xLo3 = p02[1]
    val yLo3 = sum2[1]
    sum3[0] = xLo3 + yLo3 + 0uL
    sum3[1] = (((xLo3 or yLo3) and sum3[0].inv()) or (xLo3 and yLo3)) shr 63
    val low3 = sum3[0]
    val carry3 = sum3[1]
    val xHi3 = p02[0]
    val yHi3 = sum2[0]
    sum3[0] = xHi3 + yHi3 + carry3
    sum3[1] = (((xHi3 or yHi3) and sum3[0].inv()) or (xHi3 and yHi3)) shr 63
    sum3[0] = sum3[0]
    sum3[1] = low3
    val col2High = sum3[0]
    val col2Low = sum3[1]

    // Column 3 has four products, summed pairwise as (p03 + p12) + (p21 + p30).
    val p03 = mulWide(a[0], b[3])
    val p12 = mulWide(a[1], b[2])
    val sum4 = ULongArray(2)
    val xLo4 = p03[1]
    val yLo4 = p12[1]
    sum4[0] = xLo4 + yLo4 + 0uL
    sum4[1] = (((xLo4 or yLo4) and sum4[0].inv()) or (xLo4 and yLo4)) shr 63
    val low4 = sum4[0]
    val carry4 = sum4[1]
    val xHi4 = p03[0]
    val yHi4 = p12[0]
    sum4[0] = xHi4 + yHi4 + carry4
    sum4[1] = (((xHi4 or yHi4) and sum4[0].inv()) or (xHi4 and yHi4)) shr 63
    sum4[0] = sum4[0]
    sum4[1] = low4

    val p21 = mulWide(a[2], b[1])
    val p30 = mulWide(a[3], b[0])
    val sum5 = ULongArray(2)
    val xLo5 = p21[1]
    val yLo5 = p30[1]
    sum5[0] = xLo5 + yLo5 + 0uL
    sum5[1] = (((xLo5 or yLo5) and sum5[0].inv()) or (xLo5 and yLo5)) shr 63
    val low5 = sum5[0]
    val carry5 = sum5[1]
    val xHi5 = p21[0]
    val yHi5 = p30[0]
    sum5[0] = xHi5 + yHi5 + carry5
    sum5[1] = (((xHi5 or yHi5) and sum5[0].inv()) or (xHi5 and yHi5)) shr 63
    sum5[0] = sum5[0]
    sum5[1] = low5

    val sum6 = ULongArray(2)
    val xLo6 = sum4[1]
    val yLo6 = sum5[1]
    sum6[0] = xLo6 + yLo6 + 0uL
    sum6[1] = (((xLo6 or yLo6) and sum6[0].inv()) or (xLo6 and yLo6)) shr 63
    val low6 = sum6[0]
    val carry6 = sum6[1]
    val xHi6 = sum4[0]
    val yHi6 = sum5[0]
    sum6[0] = xHi6 + yHi6 + carry6
    sum6[1] = (((xHi6 or yHi6) and sum6[0].inv()) or (xHi6 and yHi6)) shr 63
    sum6[0] = sum6[0]
    sum6[1] = low6
    val col3High = sum6[0]
    val col3Low = sum6[1]

    // Column 4 has five products, the most of any column: (p13 + p22) + (p31 + p40), then p04.
    val p04 = mulWide(a[0], b[4])
    val p13 = mulWide(a[1], b[3])
    val p22 = mulWide(a[2], b[2])
    val sum7 = ULongArray(2)
    val xLo7 = p13[1]
    val yLo7 = p22[1]
    sum7[0] = xLo7 + yLo7 + 0uL
    sum7[1] = (((xLo7 or yLo7) and sum7[0].inv()) or (xLo7 and yLo7)) shr 63
    val low7 = sum7[0]
    val carry7 = sum7[1]
    val xHi7 = p13[0]
    val yHi7 = p22[0]
    sum7[0] = xHi7 + yHi7 + carry7
    sum7[1] = (((xHi7 or yHi7) and sum7[0].inv()) or (xHi7 and yHi7)) shr 63
    sum7[0] = sum7[0]
    sum7[1] = low7

    val p31 = mulWide(a[3], b[1])
    val p40 = mulWide(a[4], b[0])
    val sum8 = ULongArray(2)
    val xLo8 = p31[1]
    val yLo8 = p40[1]
    sum8[0] = xLo8 + yLo8 + 0uL
    sum8[1] = (((xLo8 or yLo8) and sum8[0].inv()) or (xLo8 and yLo8)) shr 63
    val low8 = sum8[0]
    val carry8 = sum8[1]
    val xHi8 = p31[0]
    val yHi8 = p40[0]
    sum8[0] = xHi8 + yHi8 + carry8
    sum8[1] = (((xHi8 or yHi8) and sum8[0].inv()) or (xHi8 and yHi8)) shr 63
    sum8[0] = sum8[0]
    sum8[1] = low8

    val sum9 = ULongArray(2)
    val xLo9 = sum7[1]
    val yLo9 = sum8[1]
    sum9[0] = xLo9 + yLo9 + 0uL
    sum9[1] = (((xLo9 or yLo9) and sum9[0].inv()) or (xLo9 and yLo9)) shr 63
    val low9 = sum9[0]
    val carry9 = sum9[1]
    val xHi9 = sum7[0]
    val yHi9 = sum8[0]
    sum9[0] = xHi9 + yHi9 + carry9
    sum9[1] = (((xHi9 or yHi9) and sum9[0].inv()) or (xHi9 and yHi9)) shr 63
    sum9[0] = sum9[0]
    sum9[1] = low9

    val sum10 = ULongArray(2)
    val xLo10 = p04[1]
    val yLo10 = sum9[1]
    sum10[0] = xLo10 + yLo10 + 0uL
    sum10[1] = (((xLo10 or yLo10) and sum10[0].inv()) or (xLo10 and yLo10)) shr 63
    val low10 = sum10[0]
    val carry10 = sum10[1]
    val xHi10 = p04[0]
    val yHi10 = sum9[0]
    sum10[0] = xHi10 + yHi10 + carry10
    sum10[1] = (((xHi10 or yHi10) and sum10[0].inv()) or (xHi10 and yHi10)) shr 63
    sum10[0] = sum10[0]
    sum10[1] = low10
    val col4High = sum10[0]
    val col4Low = sum10[1]

    // From column 5 on, the count falls again: four products here, then three, two and one in
    // columns 6 through 8.
    val p14 = mulWide(a[1], b[4])
    val p23 = mulWide(a[2], b[3])
    val sum11 = ULongArray(2)
    val xLo11 = p14[1]
    val yLo11 = p23[1]
    sum11[0] = xLo11 + yLo11 + 0uL
    sum11[1] = (((xLo11 or yLo11) and sum11[0].inv()) or (xLo11 and yLo11)) shr 63
    val low11 = sum11[0]
    val carry11 = sum11[1]
    val xHi11 = p14[0]
    val yHi11 = p23[0]
    sum11[0] = xHi11 + yHi11 + carry11
    sum11[1] = (((xHi11 or yHi11) and sum11[0].inv()) or (xHi11 and yHi11)) shr 63
    sum11[0] = sum11[0]
    sum11[1] = low11

    val p32 = mulWide(a[3], b[2])
    val p41 = mulWide(a[4], b[1])
    val sum12 = ULongArray(2)
    val xLo12 = p32[1]
    val yLo12 = p41[1]
    sum12[0] = xLo12 + yLo12 + 0uL
    sum12[1] = (((xLo12 or yLo12) and sum12[0].inv()) or (xLo12 and yLo12)) shr 63
    val low12 = sum12[0]
    val carry12 = sum12[1]
    val xHi12 = p32[0]
    val yHi12 = p41[0]
    sum12[0] = xHi12 + yHi12 + carry12
    sum12[1] = (((xHi12 or yHi12) and sum12[0].inv()) or (xHi12 and yHi12)) shr 63
    sum12[0] = sum12[0]
    sum12[1] = low12

    val sum13 = ULongArray(2)
    val xLo13 = sum11[1]
    val yLo13 = sum12[1]
    sum13[0] = xLo13 + yLo13 + 0uL
    sum13[1] = (((xLo13 or yLo13) and sum13[0].inv()) or (xLo13 and yLo13)) shr 63
    val low13 = sum13[0]
    val carry13 = sum13[1]
    val xHi13 = sum11[0]
    val yHi13 = sum12[0]
    sum13[0] = xHi13 + yHi13 + carry13
    sum13[1] = (((xHi13 or yHi13) and sum13[0].inv()) or (xHi13 and yHi13)) shr 63
    sum13[0] = sum13[0]
    sum13[1] = low13
    val col5High = sum13[0]
    val col5Low = sum13[1]

    val p24 = mulWide(a[2], b[4])
    val p33 = mulWide(a[3], b[3])
    val p42 = mulWide(a[4], b[2])
    val sum14 = ULongArray(2)
    val xLo14 = p33[1]
    val yLo14 = p42[1]
    sum14[0] = xLo14 + yLo14 + 0uL
    sum14[1] = (((xLo14 or yLo14) and sum14[0].inv()) or (xLo14 and yLo14)) shr 63
    val low14 = sum14[0]
    val carry14 = sum14[1]
    val xHi14 = p33[0]
    val yHi14 = p42[0]
    sum14[0] = xHi14 + yHi14 + carry14
    sum14[1] = (((xHi14 or yHi14) and sum14[0].inv()) or (xHi14 and yHi14)) shr 63
    sum14[0] = sum14[0]
    sum14[1] = low14

    val sum15 = ULongArray(2)
    val xLo15 = p24[1]
    val yLo15 = sum14[1]
    sum15[0] = xLo15 + yLo15 + 0uL
    sum15[1] = (((xLo15 or yLo15) and sum15[0].inv()) or (xLo15 and yLo15)) shr 63
    val low15 = sum15[0]
    val carry15 = sum15[1]
    val xHi15 = p24[0]
    val yHi15 = sum14[0]
    sum15[0] = xHi15 + yHi15 + carry15
    sum15[1] = (((xHi15 or yHi15) and sum15[0].inv()) or (xHi15 and yHi15)) shr 63
    sum15[0] = sum15[0]
    sum15[1] = low15
    val col6High = sum15[0]
    val col6Low = sum15[1]

    val p34 = mulWide(a[3], b[4])
    val p43 = mulWide(a[4], b[3])
    val sum16 = ULongArray(2)
    val xLo16 = p34[1]
    val yLo16 = p43[1]
    sum16[0] = xLo16 + yLo16 + 0uL
    sum16[1] = (((xLo16 or yLo16) and sum16[0].inv()) or (xLo16 and yLo16)) shr 63
    val low16 = sum16[0]
    val carry16 = sum16[1]
    val xHi16 = p34[0]
    val yHi16 = p43[0]
    sum16[0] = xHi16 + yHi16 + carry16
    sum16[1] = (((xHi16 or yHi16) and sum16[0].inv()) or (xHi16 and yHi16)) shr 63
    sum16[0] = sum16[0]
    sum16[1] = low16
    val col7High = sum16[0]
    val col7Low = sum16[1]

    // Column 8 holds only a[4]·b[4], the product of the two top digits.
    val p44 = mulWide(a[4], b[4])
    val col8High = p44[0]
    val col8Low = p44[1]

    // Column k is stored low word first at index 2k and high word at 2k + 1, the reverse of the
    // [high, low] layout used above; square swaps it back when reading. Nine columns fill exactly
    // 18 words.
    output[0] = col0Low
    output[1] = col0High
    output[2] = col1Low
    output[3] = col1High
    output[4] = col2Low
    output[5] = col2High
    output[6] = col3Low
    output[7] = col3High
    output[8] = col4Low
    output[9] = col4High
    output[10] = col5Low
    output[11] = col5High
    output[12] = col6Low
    output[13] = col6High
    output[14] = col7Low
    output[15] = col7High
    output[16] = col8Low
    output[17] = col8High
    // The default output is a fresh 18-word array. A supplied array needs at least 18 words; it is
    // overwritten from index 0 to 17 and returned.
    return output
}

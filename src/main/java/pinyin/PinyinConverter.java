/*
 * Maps a Chinese character to a pinyin string: the character's offset from U+4E00 selects one of
 * three packed tables, each covering 7000 offsets, and the 9-bit value read there indexes the
 * pinyin list.
 */
package pinyin;

/**
 * 汉字转拼音工具类
 *
 */
public final class PinyinConverter {

    /**
     * 获取拼音代码
     *
     * @param table 拼音代码表
     * @param data  拼音代码压缩数组
     * @param code  待转换的汉字代码
     * @return 低八位取自data，table中对应的位为1时再加上0x100
     */
    private static short lookupBitFlag(final byte[] table, final byte[] data, final int code) {
        short bitFlag;

        // Bit 8 of the result lives in a bitmap with one bit per code, so code 19 reads byte 2
        // under mask index 3; bits 0 to 7 come from data[code].
        int index = code / 8;
        int bit = code % 8;
        bitFlag = (short) (data[code] & 0x00ff);
        if ((table[index] & PinyinTable.bitMasks[bit]) != 0) {
            bitFlag |= 0x0100;
        }

        return bitFlag;
    }

    /**
     * 查找拼音编码索引
     *
     * @param ch 汉字字符
     * @return 拼音编码索引
     */
    private static int lookupCode(final char ch) {
        int code = (int) ch - 0x4e00;

        if ((code >= 0) && (code < 7000)) {
            code = lookupBitFlag(PinyinBlockOne.highBits, PinyinBlockOne.lowBytes, code);
        } else if ((7000 <= code) && (code < 14000)) {
            code = lookupBitFlag(PinyinBlockTwo.highBits, PinyinBlockTwo.lowBytes, code - 7000);
        } else {
            code = lookupBitFlag(PinyinBlockThree.highBits, PinyinBlockThree.lowBytes, code - 14000);
        }

        return code;
    }

    /**
     * 检查汉字是否有转换为拼音的支持
     *
     * @param ch 汉字字符
     * @return true表示有拼音转换支持，false表示不支持拼音转换
     */
    public static boolean isChinese(final char ch) {
        // && binds tighter than ||, so '〇' is accepted on its own, while other characters need the
        // range U+4E00 to U+9FA5 and a positive code; lookupCode runs only for in-range
        // characters.
        return ('\u4e00' <= ch && ch <= '\u9fa5' && lookupCode(ch) > 0 || '〇' == ch);
    }

    /**
     * 转换成拼音
     *
     * @param ch 汉字字符
     * @return 拼音，不支持的字符原样返回
     */
    public static String toPinyin(final char ch) {
        String pinyin;

        if (isChinese(ch)) {
            pinyin = (ch == '〇') ? ("LING") : (PinyinTable.pinyins[lookupCode(ch)]);
        } else {
            pinyin = String.valueOf(ch);
        }

        return pinyin;
    }
}

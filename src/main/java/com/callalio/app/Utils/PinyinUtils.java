/*
 * Maps the first character of a string to a one-character index key. ASCII letters and digits are
 * kept as they are; other text can first be swapped through AppConstants.characterReplacements.
 * Its leading character is then GBK-encoded and placed by its two-byte code into a range that
 * picks an initial letter. Empty input, failures and unmatched characters give "#".
 */
package com.callalio.app.Utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.callalio.app.app.AppConstants;

import java.io.UnsupportedEncodingException;

/**
 * 拼音工具
 */
public class PinyinUtils {
    /**
     * Holds 24 ascending bounds that form 23 half-open intervals; interval i maps to
     * pinyinInitials[i].
     */
    final static int[] pinyinBoundaries = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
            3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    final static char[] pinyinInitials = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'};


    /**
     * Changes the caller's byte array in place.
     */
    static char bytesToInitial(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // Subtracts 160 from each byte with byte wrap-around. For example, 0xB0 and 0xA1
            // (unsigned 176 and 161) become 16 and 1, giving a code of 16*100+1 = 1601, which lies
            // in [1601,1637) and returns 'a'.
            bytes[i] -= 160;
        }
        int code = bytes[0] * 100 + bytes[1];
        for (int i = 0; i < 23; i++) {
            if (code >= pinyinBoundaries[i] && code < pinyinBoundaries[i + 1]) {
                return pinyinInitials[i];
            }
        }
        // Codes below 1601 or at or above 5600 return '-', and getFirstLetter passes that on as
        // "-" rather than "#".
        return '-';
    }

    public static Character charToInitial(char c) {
        byte[] bytes = null;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // A Java byte is never 128 or more, so this sends every character whose first GBK byte is
        // zero or negative to bytesToInitial. ASCII characters (1 to 127) return null, and so does
        // a character GBK cannot encode, which getBytes replaces with '?'.
        if (!(bytes[0] < 128 && bytes[0] > 0)) {
            return bytesToInitial(bytes);
        }
        return null;
    }


    @SuppressLint("DefaultLocale")
    public static String getFirstLetter(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                // TextUtils.isEmpty treats both null and "" as empty.
                return "#";
            }

            //判断输入的是不是英文或者数字
            String secondWord = str.substring(0, 1);
            String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            // An ASCII letter or digit is returned with its case kept, so "Zed" gives "Z".
            if (chars.contains(secondWord)) {
                return secondWord;
            }else {

                // A single-character key takes priority. The two-character key is tried only when
                // the string is longer than two characters, so a two-character string never gets
                // that lookup.
                if (AppConstants.characterReplacements.containsKey(secondWord)) {
                    str = AppConstants.characterReplacements.get(secondWord);
                } else {

                    //再按前两个字符查找替换
                    if (str.length() > 2) {
                        String firstTwoChars = str.substring(0, 2);
                        if (AppConstants.characterReplacements.containsKey(firstTwoChars)) {
                            str = AppConstants.characterReplacements.get(firstTwoChars);
                        }
                    }
                }

                // The replacement's first character goes through the same GBK mapping, so a
                // replacement starting with an ASCII character yields null here and the method
                // returns "#".
                Character initial = charToInitial(str.charAt(0));
                String pinyin = initial == null ? "" : initial + "";
                if (TextUtils.isEmpty(pinyin)) {
                    return "#";
                } else {
                    return pinyin;
                }
            }
        }catch (Exception e){
            // Any exception, such as an index error or a null replacement value, gives "#".
            return "#";
        }

    }



}

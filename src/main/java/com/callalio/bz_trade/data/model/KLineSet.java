/*
 * Stores one chart's indicator settings: the chosen main and secondary indicator, a time value,
 * show flags, period parameters kept as strings, and one KLine per plotted line whose color is
 * read from the theme. Integer and float getters parse those strings through
 * DigitalAmountFormatter, while the ...Info methods join the raw strings into labels such as
 * "MACD(12,26,9)". Each ...Reset method restores one indicator by assigning fresh KLine objects
 * and, for most, its parameter strings. reset(isMain, isAll, pos) restores parameter strings only,
 * picking the secondary group by the same index that getVicePos returns. All state lives in public
 * fields of a class marked Serializable.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.ArrayList;

import theme.ThemeUtils;

public class KLineSet implements Serializable {

    /**
     * These names are the values held by main and vice, and isMa and getVicePos compare against
     * them with equals.
     */
    public static final String MA = "MA";
    public static final String MACD = "MACD";
    public static final String KDJ = "KDJ";
    public static final String RSI = "RSI";
    public static final String WR = "WR";
    public static final String BOLL = "BOLL";

    /**
     * Starts as MA, so isMa is true for a new object; it must not be null, because isMa calls
     * equals on it.
     */
    public String main = MA;
    /**
     * getSpotTime returns this value unchanged unless it is one of the values listed there.
     */
    public int time = 15;
    /**
     * Starts as MACD, so getVicePos returns 0 for a new object.
     */
    public String vice = MACD;

    /**
     * Only maShow and volShow start true; every other show flag starts false.
     */
    public boolean maShow = true;
    public boolean bollShow = false;
    public boolean emaShow = false;
    public boolean sarShow = false;
    public boolean eneShow = false;
    public boolean volShow = true;
    public boolean macdShow = false;
    public boolean kdjShow = false;
    public boolean arbrShow = false;
    public boolean dmaShow = false;
    public boolean rsiShow = false;
    public boolean emvShow = false;
    public boolean crShow = false;
    public boolean stochRsiShow = false;


    /**
     * Period strings read by getMA1 to getMA6; reset(true, true, pos) restores them, while maReset
     * does not touch them.
     */
    public String MA1 = "5";
    public String MA2 = "10";
    public String MA3 = "20";
    public String MA4 = "60";
    public String MA5 = "120";
    public String MA6 = "250";


    /**
     * The first three lines are built with true and the last three with false; the periods match
     * the MA strings, and the colors run MA1 to MA6. getEffectMa reads these objects.
     */
    public KLine lineMa1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine lineMa2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine lineMa3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    public KLine lineMa4 = new KLine(false, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
    public KLine lineMa5 = new KLine(false, 120, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));
    public KLine lineMa6 = new KLine(false, 250, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA6)));
    /**
     * The EMA lines reuse the MA color resources and periods; emaReset rebuilds them but leaves
     * the EMA1 to EMA6 strings below unchanged.
     */
    public KLine lineEma1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine lineEma2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine lineEma3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    public KLine lineEma4 = new KLine(false, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
    public KLine lineEma5 = new KLine(false, 120, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));
    public KLine lineEma6 = new KLine(false, 250, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA6)));

    public boolean marketFlag = true;

    /**
     * No getter in this class reads these strings, and no reset method in it restores them.
     */
    public String EMA1 = "5";
    public String EMA2 = "10";
    public String EMA3 = "20";
    public String EMA4 = "60";
    public String EMA5 = "120";
    public String EMA6 = "250";


    /**
     * Parses MA1 with DigitalAmountFormatter.toIntOrZero; getMA2 to getMA6 follow the same
     * pattern, each reading its own string.
     */
    public int getMA1() {
        return DigitalAmountFormatter.toIntOrZero(MA1);
    }

    public int getMA2() {
        return DigitalAmountFormatter.toIntOrZero(MA2);
    }

    public int getMA3() {
        return DigitalAmountFormatter.toIntOrZero(MA3);
    }

    public int getMA4() {
        return DigitalAmountFormatter.toIntOrZero(MA4);
    }

    public int getMA5() {
        return DigitalAmountFormatter.toIntOrZero(MA5);
    }

    public int getMA6() {
        return DigitalAmountFormatter.toIntOrZero(MA6);
    }


    /**
     * A fixed label with no parameters, unlike most of the other ...Info methods.
     */
    public String getVolInfo() {
        return "VOL:";
    }

    /**
     * BOLL parameters: getN and getP parse them, and getBollInfo shows them as typed.
     */
    public String N = "20";
    public String P = "2";

    public int getN() {
        return DigitalAmountFormatter.toIntOrZero(N);
    }

    public int getP() {
        return DigitalAmountFormatter.toIntOrZero(P);
    }

    /**
     * With the defaults this returns "BOLL(20,2)"; the raw strings are used, so an edited value
     * appears verbatim even if it would not parse.
     */
    public String getBollInfo() {
        return BOLL + "(" + N + "," + P + ")";
    }

    /**
     * upper has period 5 with color MA2, median has 10 with MA1, and lower has 20 with MA3;
     * bollReset rebuilds the same three.
     */
    public KLine median = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine upper = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine lower = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    /**
     * M1 and M2 are read as floats, while ENEM is read as an int.
     */
    public String M1 = "0.2";
    public String M2 = "0.2";

    /**
     * Uses parseIntOrZero, a different formatter method from the toIntOrZero used by the other int
     * getters.
     */
    public int getENEM() {
        return DigitalAmountFormatter.parseIntOrZero(ENEM);
    }

    public String ENEM = "10";

    public float getM1() {
        return DigitalAmountFormatter.parseFloatOrZero(M1);
    }

    public float getM2() {
        return DigitalAmountFormatter.parseFloatOrZero(M2);
    }

    /**
     * The order is M1, M2, then ENEM, so the defaults give "ENE(0.2,0.2,10)".
     */
    public String getEneInfo() {
        return "ENE" + "(" + M1 + "," + M2 + "," + ENEM + ")";
    }

    public KLine ene_upper = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine ene = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine ene_lower = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    /**
     * No getter reads SAR_P and getSarInfo leaves it out, though sarReset restores it; ArbrP
     * appears only in getARBRInfo and arbrReset.
     */
    public String SAR_P = "2";
    public String START_AF = "0.02";
    public String START_MAX = "0.2";

    public String ArbrP = "26";

    public KLine sar = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));

    public KLine ar = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine br = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));

    public float getSTART_AF() {
        return DigitalAmountFormatter.parseFloatOrZero(START_AF);
    }

    public float getSTART_MAX() {
        return DigitalAmountFormatter.parseFloatOrZero(START_MAX);
    }

    /**
     * With the defaults this returns "SAR(0.02,0.2)".
     */
    public String getSarInfo() {
        return "SAR" + "(" + START_AF + "," + START_MAX + ")";
    }

    public String getARBRInfo() {
        return "ARBR" + "(" + ArbrP + ")";
    }

    /**
     * Assigns new KLine objects rather than editing the old ones, so a caller still holding the
     * previous upper, median or lower sees none of the reset. The colors are read from the theme
     * again at this point.
     */
    public void bollReset() {
        N = "20";
        P = "2";
        upper = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        median = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        lower = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    }

    /**
     * Rebuilds only the six lineMa objects; the MA1 to MA6 period strings are restored by
     * reset(true, true, pos) instead.
     */
    public void maReset() {
        lineMa1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        lineMa2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        lineMa3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
        lineMa4 = new KLine(false, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
        lineMa5 = new KLine(false, 120, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));
        lineMa6 = new KLine(false, 250, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA6)));
    }

    public void emaReset() {
        lineEma1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        lineEma2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        lineEma3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
        lineEma4 = new KLine(false, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
        lineEma5 = new KLine(false, 120, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));
        lineEma6 = new KLine(false, 250, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA6)));
    }

    /**
     * Rebuilds vma1 and vma2, which are declared near the end of the class.
     */
    public void volReset() {
        vma1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        vma2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    }

    public void eneReset() {
        M1 = "0.2";
        M2 = "0.2";
        ENEM = "10";

        ene_upper = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        ene = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        ene_lower = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    }

    /**
     * Restores SAR_P as well, even though no other method in this class reads it.
     */
    public void sarReset() {
        SAR_P = "2";
        START_AF = "0.02";
        START_MAX = "0.2";
        sar = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    }

    public void arbrReset() {
        ArbrP = "26";

        ar = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        br = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    }

    /**
     * Returns six entries in fixed order, one per lineMa line, and puts 0 where a line is not
     * checked, so indexes stay aligned with lineMa1 to lineMa6. For example, if only the first
     * three lines are checked, with values 5, 10 and 20, the result is [5, 10, 20, 0, 0, 0].
     */
    public ArrayList<Integer> getEffectMa() {
        ArrayList<Integer> mas = new ArrayList<>();
        int val1 = lineMa1.getCheck() ? lineMa1.getValue() : 0;
        int val2 = lineMa2.getCheck() ? lineMa2.getValue() : 0;
        int val3 = lineMa3.getCheck() ? lineMa3.getValue() : 0;
        int val4 = lineMa4.getCheck() ? lineMa4.getValue() : 0;
        int val5 = lineMa5.getCheck() ? lineMa5.getValue() : 0;
        int val6 = lineMa6.getCheck() ? lineMa6.getValue() : 0;
        mas.add(val1);
        mas.add(val2);
        mas.add(val3);
        mas.add(val4);
        mas.add(val5);
        mas.add(val6);
        return mas;
    }

    /**
     * Works like getEffectMa but reads lineEma1 to lineEma6, again with 0 for each unchecked line.
     */
    public ArrayList<Integer> getEffectEMa() {
        ArrayList<Integer> mas = new ArrayList<>();
        int val1 = lineEma1.getCheck() ? lineEma1.getValue() : 0;
        int val2 = lineEma2.getCheck() ? lineEma2.getValue() : 0;
        int val3 = lineEma3.getCheck() ? lineEma3.getValue() : 0;
        int val4 = lineEma4.getCheck() ? lineEma4.getValue() : 0;
        int val5 = lineEma5.getCheck() ? lineEma5.getValue() : 0;
        int val6 = lineEma6.getCheck() ? lineEma6.getValue() : 0;
        mas.add(val1);
        mas.add(val2);
        mas.add(val3);
        mas.add(val4);
        mas.add(val5);
        mas.add(val6);
        return mas;
    }

    /**
     * Maps each listed time to 15 and returns any other value unchanged. For example, a time of
     * 120 gives 15, and a time of 60 gives 60.
     */
    public int getSpotTime() {
        if (time == 2 || time == 3 || time == 10 || time == 120 || time == 180
                || time == 7200) {
            return 15;
        }
        return time;
    }

    /**
     * MACD parameters; macdReset and reset(false, isAll, 0) both restore 12, 26 and 9.
     */
    public String S = "12";
    public String L = "26";
    public String M = "9";

    public int getS() {
        return DigitalAmountFormatter.toIntOrZero(S);
    }

    public int getL() {
        return DigitalAmountFormatter.toIntOrZero(L);
    }

    public int getM() {
        return DigitalAmountFormatter.toIntOrZero(M);
    }

    /**
     * dea and macd are both built with period 10.
     */
    public KLine dif = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine dea = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine macd = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    /**
     * These start as 9, 3 and 3, and kdjReset restores those values, while reset(false, isAll, 1)
     * writes 14, 1 and 3.
     */
    public String K_N = "9";
    public String K_M1 = "3";
    public String K_M2 = "3";

    public KLine k = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine d = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine j = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    public int getKN() {
        return DigitalAmountFormatter.toIntOrZero(K_N);
    }

    public int getKM1() {
        return DigitalAmountFormatter.toIntOrZero(K_M1);
    }

    public int getKM2() {
        return DigitalAmountFormatter.toIntOrZero(K_M2);
    }

    public void kdjReset() {
        K_N = "9";
        K_M1 = "3";
        K_M2 = "3";

        k = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        d = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        j = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    }

    /**
     * With the defaults this returns "KDJ(9,3,3)".
     */
    public String getKDJInfo() {
        return KDJ + "(" + K_N + "," + K_M1 + "," + K_M2 + ")";
    }

    /**
     * With the defaults this returns "MACD(12,26,9)".
     */
    public String getMACDInfo() {
        return MACD + "(" + S + "," + L + "," + M + ")";
    }

    public void macdReset() {
        S = "12";
        L = "26";
        M = "9";

        dif = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        dea = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        macd = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    }

    public boolean isMa() {
        return main.equals(MA);
    }

    /**
     * When isMain is true, pos is ignored; when it is false, isAll is ignored. Only parameter
     * strings change here, never KLine objects or show flags.
     */
    public void reset(boolean isMain, boolean isAll, int pos) {
        if (isMain) {
            if (isAll) {
                MA1 = "5";
                MA2 = "10";
                MA3 = "20";
                MA4 = "60";
                MA5 = "120";
                MA6 = "250";
            } else {
                // Restores only N; P keeps its current value.
                N = "20";
            }
        } else {
            // pos uses the numbering from getVicePos: 0 MACD, 1 KDJ, 2 RSI, 3 WR. Any other value,
            // including -1, changes nothing.
            switch (pos) {
                case 0:
                    S = "12";
                    L = "26";
                    M = "9";
                    break;
                case 1:
                    // Writes 14, 1 and 3, which are not the 9, 3 and 3 that the fields start with
                    // and that kdjReset writes.
                    K_N = "14";
                    K_M1 = "1";
                    K_M2 = "3";
                    break;
                case 2:
                    // This sets "6", the value RSI1 starts out as.
                    RSI1 = "6";
                    break;
                case 3:
                    // 14 is also the value WR1 starts out as.
                    WR1 = "14";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps vice to the index that reset's switch expects, so reset(false, isAll, getVicePos())
     * restores the active secondary group.
     */
    public int getVicePos() {
        if (vice.equals(MACD)) {
            return 0;
        }
        if (vice.equals(KDJ)) {
            return 1;
        }
        if (vice.equals(RSI)) {
            return 2;
        }
        if (vice.equals(WR)) {
            return 3;
        }
        // BOLL, MA or any other text gives -1, and reset does nothing for -1.
        return -1;
    }

    /**
     * getRSI parses only RSI1; RSI2 and RSI3 have no getter, and rsiReset restores none of the
     * three strings.
     */
    public String RSI1 = "6";
    public String RSI2 = "12";
    public String RSI3 = "24";

    /**
     * Periods 6, 12 and 24 match the RSI strings.
     */
    public KLine lRsi1 = new KLine(true, 6, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine lRsi2 = new KLine(true, 12, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine lRsi3 = new KLine(true, 24, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));

    public int getRSI() {
        return DigitalAmountFormatter.toIntOrZero(RSI1);
    }

    public void rsiReset() {
        lRsi1 = new KLine(true, 6, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        lRsi2 = new KLine(true, 12, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        lRsi3 = new KLine(true, 24, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    }

    /**
     * No int getters exist for these; they appear only in getDMAInfo and dmaReset.
     */
    public String DMA_S = "10";
    public String DMA_L = "50";
    public String DMA_M = "10";

    public KLine ddd = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine dddma = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));

    public void dmaReset() {
        DMA_S = "10";
        DMA_L = "50";
        DMA_M = "10";

        ddd = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        dddma = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    }

    public String getDMAInfo() {
        return "DMA" + "(" + DMA_S + "," + DMA_L + "," + DMA_M + ")";
    }

    /**
     * Shown as "EMV(14,9)" by getEMVInfo with the defaults.
     */
    public String EMV_P1 = "14";
    public String EMV_P2 = "9";

    public KLine emv = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine emva = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));

    public void emvReset() {
        EMV_P1 = "14";
        EMV_P2 = "9";

        emv = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        emva = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    }

    public String getEMVInfo() {
        return "EMV" + "(" + EMV_P1 + "," + EMV_P2 + ")";
    }

    /**
     * cr has period 26 with color MA1, and the four crMa lines take colors MA2 to MA5.
     */
    public KLine cr = new KLine(true, 26, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine crMa1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
    public KLine crMa2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    public KLine crMa3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
    public KLine crMa4 = new KLine(true, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));

    public void crReset() {
        cr = new KLine(true, 26, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
        crMa1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        crMa2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
        crMa3 = new KLine(true, 20, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA4)));
        crMa4 = new KLine(true, 60, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA5)));
    }

    /**
     * Returns a bare label with no parameters.
     */
    public String getCRInfo() {
        return "CR";
    }

    /**
     * getSTOCHRSIInfo shows all four strings in this order, giving "STOCHRSI(14,14,3,3)" with the
     * defaults.
     */
    public String STOCHRSI_P = "14";
    public String STOCHRSI_MA1 = "14";
    public String STOCHRSI_MA2 = "3";
    public String STOCHRSI_MA3 = "3";

    /**
     * Both start with period 5 and colors MA1 and MA2, while stochrsiReset builds them with
     * periods 5 and 10 and colors MA2 and MA3.
     */
    public KLine stochrsiK = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine stochrsiD = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));

    public void stochrsiReset() {
        STOCHRSI_P = "14";
        STOCHRSI_MA1 = "14";
        STOCHRSI_MA2 = "3";
        STOCHRSI_MA3 = "3";

        stochrsiK = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));
        stochrsiD = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA3)));
    }

    public String getSTOCHRSIInfo() {
        return "STOCHRSI" + "(" + STOCHRSI_P + "," + STOCHRSI_MA1 + "," + STOCHRSI_MA2 + "," + STOCHRSI_MA3 + ")";
    }

    public KLine vma1 = new KLine(true, 5, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA1)));
    public KLine vma2 = new KLine(true, 10, 0, ThemeUtils.toColorString(ThemeUtils.getColor(R.color.MA2)));

    /**
     * Read by getWR, and restored to "14" by reset(false, isAll, 3).
     */
    public String WR1 = "14";

    public int getWR() {
        return DigitalAmountFormatter.toIntOrZero(WR1);
    }

    /**
     * Returns "RSI" with no periods, unlike getMACDInfo or getKDJInfo.
     */
    public String getRSIInfo() {
        return "RSI";
    }
}

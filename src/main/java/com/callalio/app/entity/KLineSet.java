/*
 * Holds chart indicator settings as public mutable fields. Each indicator has a show flag,
 * parameters kept as strings, and KLine entries that pair an on/off check and a period with a
 * color read from theme color resources when the object is built. Getters parse the strings into
 * numbers through AppUtils, and the *Info methods build labels such as MACD(12,26,9) from the same
 * strings. The per-indicator *Reset methods put values back by assigning new KLine objects, while
 * reset restores only string parameters. main and vice hold one of the string constants;
 * getVicePos maps vice to the 0 to 3 index that reset's vPos expects.
 */
package com.callalio.app.entity;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import theme.ThemeUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class KLineSet implements Serializable {
    /**
     * Compared with equals against main and vice, so any String with the same text matches, not
     * only these instances.
     */
    public static final String MA = "MA";
    public static final String BOLL = "BOLL";
    public static final String MACD = "MACD";
    public static final String KDJ = "KDJ";
    public static final String RSI = "RSI";
    public static final String WR = "WR";

    /**
     * Read only by getSpotTime, which maps a few specific values to 15.
     */
    public int time = 15;



    // Main Chart
    public String main = MA;
    // Ma
    public boolean maShow = true;
    /**
     * Period strings read by getMA1 to getMA6 and restored by reset(true, true, ...); they are
     * kept apart from the lineMa KLine values that getEffectMa reads, so editing one does not
     * change the other.
     */
    public String MA1 = "5";
    public String MA2 = "10";
    public String MA3 = "20";
    public String MA4 = "60";
    public String MA5 = "120";
    public String MA6 = "250";

    /**
     * The 5, 10 and 20 lines start checked and the 60, 120 and 250 lines start unchecked; each
     * color is looked up through AppUtils.getColor when the KLineSet is created, so that lookup
     * must work at construction time.
     */
    public KLine lineMa1=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine lineMa2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine lineMa3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    public KLine lineMa4=new KLine(false, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
    public KLine lineMa5=new KLine(false, 120, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));
    public KLine lineMa6=new KLine(false, 250, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA6)));

    //Ema
    public boolean emaShow = false;
    public boolean marketFlag=true;
    /**
     * Same periods, check flags and colors as the MA lines; emaReset assigns these values again.
     */
    public KLine lineEma1=new KLine(true, 5,0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine lineEma2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine lineEma3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    public KLine lineEma4=new KLine(false, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
    public KLine lineEma5=new KLine(false, 120, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));
    public KLine lineEma6=new KLine(false, 250, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA6)));
    /**
     * Returns six entries in fixed order, lineEma1 to lineEma6, with 0 in place of any unchecked
     * line so positions stay aligned; with the initial settings the result is [5, 10, 20, 0, 0,
     * 0].
     */
    public ArrayList<Integer> getEffectEMa(){
        ArrayList<Integer> mas = new ArrayList<>();
        int m1 = 0;
        int m2 = 0;
        int m3 = 0;
        int m4 = 0;
        int m5 = 0;
        int m6 = 0;
        // An unchecked line yields 0 here even when its stored value is nonzero.
        if (lineEma1.getCheck()) {
            m1 = lineEma1.getValue();
        }
        if (lineEma2.getCheck()) {
            m2 = lineEma2.getValue();
        }
        if (lineEma3.getCheck()) {
            m3 = lineEma3.getValue();
        }
        if (lineEma4.getCheck()) {
            m4 = lineEma4.getValue();
        }
        if (lineEma5.getCheck()) {
            m5 = lineEma5.getValue();
        }
        if (lineEma6.getCheck()) {
            m6 = lineEma6.getValue();
        }
        mas.add(m1);
        mas.add(m2);
        mas.add(m3);
        mas.add(m4);
        mas.add(m5);
        mas.add(m6);
        return mas;
    }
    /**
     * Same scheme as getEffectEMa but over lineMa1 to lineMa6, e.g. checking lineMa4 on the
     * initial settings gives [5, 10, 20, 60, 0, 0].
     */
    public ArrayList<Integer> getEffectMa(){
        ArrayList<Integer> mas = new ArrayList<>();
        int m1 = 0;
        int m2 = 0;
        int m3 = 0;
        int m4 = 0;
        int m5 = 0;
        int m6 = 0;
        if (lineMa1.getCheck()) {
            m1 = lineMa1.getValue();
        }
        if (lineMa2.getCheck()) {
            m2 = lineMa2.getValue();
        }
        if (lineMa3.getCheck()) {
            m3 = lineMa3.getValue();
        }
        if (lineMa4.getCheck()) {
            m4 = lineMa4.getValue();
        }
        if (lineMa5.getCheck()) {
            m5 = lineMa5.getValue();
        }
        if (lineMa6.getCheck()) {
            m6 = lineMa6.getValue();
        }
        mas.add(m1);
        mas.add(m2);
        mas.add(m3);
        mas.add(m4);
        mas.add(m5);
        mas.add(m6);
        return mas;
    }
    /**
     * These strings are separate from the lineEma values that getEffectEMa returns, and emaReset
     * leaves them unchanged.
     */
    public String EMA1 = "5";
    public String EMA2 = "10";
    public String EMA3 = "20";
    public String EMA4 = "60";
    public String EMA5 = "120";
    public String EMA6 = "250";
    //Boll
    public boolean bollShow = false;
    /**
     * getN and getP parse these, getBollInfo shows them as BOLL(20,2), bollReset restores both,
     * and reset(true, false, ...) restores only N.
     */
    public String N="20";
    public String P="2";

    /**
     * Periods 10, 5 and 20 with the MA1, MA2 and MA3 colors; bollReset assigns the same values.
     */
    public KLine median = new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine upper = new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine lower = new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));

    //ENE
    public boolean eneShow = false;
    /**
     * M1 and M2 hold fractions read with parseFloat; ENEM is read through AppUtils.parseInt rather
     * than parseIntOrZero.
     */
    public String M1="0.2";
    public String M2="0.2";
    public String ENEM="10";

    public KLine ene_upper = new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine ene = new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine ene_lower = new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));

    //SAR
    public boolean sarShow = false;
    /**
     * getSarInfo shows START_AF and START_MAX, e.g. SAR(0.02,0.2); SAR_P is restored by sarReset
     * but does not appear in that label.
     */
    public String SAR_P="2";
    public String START_AF="0.02";
    public String START_MAX="0.2";
    public KLine sar=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));

    //KLine set
    // vol
    public boolean volShow = true;
    public KLine vma1=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine vma2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));

    /**
     * Starts as MACD, which getVicePos maps to 0; it must stay non-null because getVicePos calls
     * equals on it.
     */
    public String vice = MACD;
    // Macd
    public boolean macdShow = false;

    /**
     * With these values getMACDInfo yields MACD(12,26,9); macdReset and reset(false, ..., 0) both
     * set 12, 26 and 9.
     */
    public String S="12";
    public String L="26";
    public String M="9";

    public KLine dif=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine dea=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine macd=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));

    /**
     * The string is parsed on every call, so an edit to L shows up at the next read.
     */
    public int getL(){
        return AppUtils.parseIntOrZero(L);
    }
    public int getS(){
        return AppUtils.parseIntOrZero(S);
    }
    public int getM(){
        return AppUtils.parseIntOrZero(M);
    }
    //Kdj
    public boolean kdjShow = false;
    /**
     * kdjReset sets 9, 3, 3 while reset with vPos 1 sets 14, 1, 3, so the resulting values depend
     * on which method runs.
     */
    public String K_N="9";
    public String K_M1="3";
    public String K_M2="3";

    public KLine k=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine d=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine j=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));

    public int getKN(){
        return AppUtils.parseIntOrZero(K_N);
    }
    public int getKM1(){
        return AppUtils.parseIntOrZero(K_M1);
    }
    public int getKM2(){
        return AppUtils.parseIntOrZero(K_M2);
    }

    //RSI
    public boolean rsiShow = false;
    public String RSI1="6";
    public String RSI2="12";
    public String RSI3="24";

    /**
     * Periods 6, 12 and 24 match the RSI1 to RSI3 strings at start; rsiReset restores these KLines
     * but not the strings.
     */
    public KLine lRsi1=new KLine(true, 6, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine lRsi2=new KLine(true, 12, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine lRsi3=new KLine(true, 24, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));

    /**
     * Returns only the first period, 6 with the initial strings.
     */
    public int getRSI(){
        return AppUtils.parseIntOrZero(RSI1);
    }

    //ARBR
    public boolean arbrShow = false;
    /**
     * Shown by getARBRInfo as ARBR(26); arbrReset sets it back to 26.
     */
    public String ArbrP="26";
    public KLine ar=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine br=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));

    //DMA
    public boolean dmaShow = false;
    /**
     * Shown by getDMAInfo as DMA(10,50,10); dmaReset restores these and the ddd and dddma lines.
     */
    public String DMA_S="10";
    public String DMA_L="50";
    public String DMA_M="10";
    public KLine ddd=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine dddma=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));

    //EMV
    public boolean emvShow = false;
    /**
     * Shown by getEMVInfo as EMV(14,9); emvReset restores them.
     */
    public String EMV_P1 = "14";
    public String EMV_P2 = "9";
    public KLine emv=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine emva=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));

    //CR
    public boolean crShow = false;
    /**
     * CR has no string parameters, so getCRInfo returns the bare label; all five lines start
     * checked with periods 26, 5, 10, 20 and 60.
     */
    public KLine cr=new KLine(true, 26, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine crMa1=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    public KLine crMa2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    public KLine crMa3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
    public KLine crMa4=new KLine(true, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));

    //STOCHRSI
    public boolean stochRsiShow = false;
    /**
     * Shown by getSTOCHRSIInfo as STOCHRSI(14,14,3,3).
     */
    public String STOCHRSI_P = "14";
    public String STOCHRSI_MA1 = "14";
    public String STOCHRSI_MA2 = "3";
    public String STOCHRSI_MA3 = "3";
    public KLine stochrsiK=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    public KLine stochrsiD=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));

    //WR
    public String WR1="14";


    /**
     * All values come from field initializers, including the color lookups for every KLine.
     */
    public KLineSet() {
    }

    /**
     * Returns 15 for a time of 2, 3, 10, 120, 180 or 7200 and any other value unchanged, e.g. 120
     * gives 15 and 60 gives 60.
     */
    public int getSpotTime(){
        if (time == 2||time==3|| time == 10||time==120||time==180||time==7200){
            return 15;
        }else {
            return time;
        }
    }

    /**
     * main must be non-null, since equals is called on it.
     */
    public boolean isMa() {
        return main.equals(MA);
    }

    /**
     * Each getMA call parses its string again, e.g. MA1 of "5" gives 5.
     */
    public int getMA1() {
        return AppUtils.parseIntOrZero(MA1);
    }

    public int getMA2() {
        return AppUtils.parseIntOrZero(MA2);
    }

    public int getMA3() {
        return AppUtils.parseIntOrZero(MA3);
    }

    public int getMA4() {
        return AppUtils.parseIntOrZero(MA4);
    }

    public int getMA5() {
        return AppUtils.parseIntOrZero(MA5);
    }

    public int getMA6() {
        return AppUtils.parseIntOrZero(MA6);
    }



    /**
     * Parsed the same way as the MA periods; getP follows the same pattern for P.
     */
    public int getN() {
        return AppUtils.parseIntOrZero(N);
    }

    public int getP() {
        return AppUtils.parseIntOrZero(P);
    }

    /**
     * START_AF and START_MAX hold fractions, so they go through parseFloat, e.g. "0.02" gives
     * 0.02.
     */
    public float getSTART_AF() {
        return AppUtils.parseFloat(START_AF);
    }

    public float getSTART_MAX() {
        return AppUtils.parseFloat(START_MAX);
    }

    /**
     * Uses AppUtils.parseInt, unlike the other integer getters, which use parseIntOrZero.
     */
    public int getENEM() {
        return AppUtils.parseInt(ENEM);
    }

    /**
     * Built from the raw strings, so the label shows the text exactly as stored, not the parsed
     * numbers.
     */
    public String getMACDInfo() {
        return "MACD(" + S + "," + L + "," + M + ")";
    }

    public String getKDJInfo() {
        return "KDJ(" + K_N + "," + K_M1 + "," + K_M2 + ")";
    }

    /**
     * A fixed label with no parameters; getVolInfo and getCRInfo are fixed in the same way.
     */
    public String getRSIInfo() {
        return "RSI";
    }

    public String getVolInfo() {
        return "VOL:";
    }

    public String getBollInfo() {
        return "BOLL(" + N + "," + P + ")";
    }

    public String getDMAInfo() {
        return "DMA(" + DMA_S + "," + DMA_L + "," + DMA_M + ")";
    }

    public String getSarInfo() {
        return "SAR(" + START_AF + "," + START_MAX + ")";
    }


    public String getEneInfo() {
        return "ENE(" + M1 + "," + M2 + "," + ENEM + ")";
    }

    public String getARBRInfo() {
        return "ARBR(" + ArbrP + ")";

    }

    public String getEMVInfo() {
        return "EMV(" + EMV_P1 + "," + EMV_P2 + ")";
    }

    public String getCRInfo() {
        return "CR";
    }

    public String getSTOCHRSIInfo() {
        return "STOCHRSI(" + STOCHRSI_P + "," + STOCHRSI_MA1 + "," + STOCHRSI_MA2 + "," + STOCHRSI_MA3 + ")";
    }

    /**
     * MACD, KDJ, RSI and WR map to 0 to 3 and any other value, such as BOLL, gives -1, which
     * reset's switch passes to its default branch without changes.
     */
    public int getVicePos() {
        int pos = -1;
        if (vice.equals(MACD)) pos = 0;
        else if (vice.equals(KDJ)) pos = 1;
        else if (vice.equals(RSI)) pos = 2;
        else if (vice.equals(WR)) pos = 3;
        return pos;
    }

    public int getWR() {
        return AppUtils.parseIntOrZero(WR1);
    }

    public float getM1() {
        return AppUtils.parseFloat(M1);
    }

    public float getM2() {
        return AppUtils.parseFloat(M2);
    }

    /**
     * Assigns new KLine objects instead of editing the old ones, so a reference to the previous ar
     * or br held elsewhere keeps its old settings.
     */
    public void arbrReset() {
        ArbrP = "26";
        ar=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        br=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    }


    /**
     * Sets both BOLL strings, unlike reset(true, false, ...), which sets only N.
     */
    public void bollReset() {
        N = "20";
        P = "2";
        upper = new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        median = new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        lower = new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }

    /**
     * Only the KLines change, since CR has no string parameters.
     */
    public void crReset() {
        cr=new KLine(true, 26, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        crMa1=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        crMa2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
        crMa3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
        crMa4=new KLine(true, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));
    }

    public void dmaReset() {
        DMA_S = "10";
        DMA_L = "50";
        DMA_M = "10";
        ddd=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        dddma=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    }

    /**
     * Restores the six lineEma KLines only; the EMA1 to EMA6 strings and emaShow keep their
     * current values.
     */
    public void emaReset() {
        lineEma1=new KLine(true, 5, 0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        lineEma2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        lineEma3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
        lineEma4=new KLine(false, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
        lineEma5=new KLine(false, 120, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));
        lineEma6=new KLine(false, 250, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA6)));
    }

    public void emvReset() {
        EMV_P1 = "14";
        EMV_P2 = "9";
        emv=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        emva=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    }

    public void eneReset() {
        M1 = "0.2";
        M2 = "0.2";
        ENEM = "10";
        ene_upper = new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        ene = new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        ene_lower = new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }

    public void kdjReset() {
        K_N = "9";
        K_M1 = "3";
        K_M2 = "3";
        k=new KLine(true, 5, 0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        d=new KLine(true, 10, 0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        j=new KLine(true, 20, 0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }

    /**
     * Restores the lineMa KLines only; the MA1 to MA6 strings change only through reset(true,
     * true, ...).
     */
    public void maReset() {
        lineMa1=new KLine(true,5, 0,ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        lineMa2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        lineMa3=new KLine(true, 20, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
        lineMa4=new KLine(false, 60, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA4)));
        lineMa5=new KLine(false, 120, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA5)));
        lineMa6=new KLine(false, 250, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA6)));
    }

    /**
     * Resets both the MACD strings and the dif, dea and macd lines, while reset with vPos 0 resets
     * only the strings.
     */
    public void macdReset() {
        S = "12";
        L  = "26";
        M  = "9";
        dif=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        dea=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        macd=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }

    /**
     * Restores string parameters only, never KLine objects or show flags. isMain with isMa resets
     * MA1 to MA6; isMain without isMa resets only N and ignores vPos. Otherwise vPos picks MACD,
     * KDJ, RSI1 or WR1, and any other vPos, including getVicePos's -1, changes nothing.
     */
    public void reset(boolean isMain, boolean isMa, int vPos) {
        if (isMain) {
            if (isMa) {
                MA1 = "5";
                MA2 = "10";
                MA3 = "20";
                MA4 = "60";
                MA5 = "120";
                MA6 = "250";
            } else {
                // BOLL
                N = "20";
            }

        } else {
            switch (vPos) {
                case 0:
                    // MACD
                    S = "12";
                    L  = "26";
                    M  = "9";
                    break;
                case 1:
                    // Kdj
                    K_N = "14";
                    K_M1 = "1";
                    K_M2 = "3";
                    break;
                case 2:
                    // RSI
                    RSI1="6";
                    break;
                case 3:
                    // WR
                    WR1 = "14";
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * RSI1 to RSI3 are not touched, so a changed RSI1 survives this call.
     */
    public void rsiReset() {
        lRsi1=new KLine(true, 6, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        lRsi2=new KLine(true, 12, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        lRsi3=new KLine(true, 24, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }


    /**
     * Also restores SAR_P, which no getter here reads.
     */
    public void sarReset() {
        SAR_P = "2";
        START_AF = "0.02";
        START_MAX = "0.2";
        sar=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
    }

    /**
     * Gives stochrsiK the MA2 color and stochrsiD the MA3 color with period 10, which are not the
     * values the field initializers assign.
     */
    public void stochrsiReset() {
        STOCHRSI_P = "14";
        STOCHRSI_MA1 = "14";
        STOCHRSI_MA2 = "3";
        STOCHRSI_MA3 = "3";
        stochrsiK=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
        stochrsiD=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA3)));
    }

    /**
     * vma1 and vma2 go back to periods 5 and 10 with the MA1 and MA2 colors.
     */
    public void volReset() {
        vma1=new KLine(true, 5, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA1)));
        vma2=new KLine(true, 10, 0, ThemeUtils.toColorString(AppUtils.getColor(R.color.MA2)));
    }
}

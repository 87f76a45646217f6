/*
 * Holds one chart's candle list and the chart-ready series derived from it. Candles reach
 * klineItems from socket KlineData or from KLineData responses, either replacing the list,
 * appending to it or prepending to it. The label methods turn a candle list into x-axis labels
 * plus bar and candle entries, and can add future time labels. Each calc method runs one indicator
 * calculator over a candle list and copies its output into Entry lists, reusing existing Entry
 * objects by position. Getters hand out the live lists, and clearAll empties them in place, so a
 * holder of a list sees every later change.
 */
package app.kline.data;

import android.util.ArrayMap;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.TransactionData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.TradeHistoryData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KlineChartData {



    /**
     * Only cleared by clearAll and returned by getExtraItems; nothing here adds to it.
     */
    private ArrayList<IndicatorSeries> extraItems = new ArrayList<>();
    /**
     * The candle list that the load methods fill; setKlineData and its variants replace its
     * contents, appendKLineData appends, and both prepend methods insert at index 0. The list
     * object itself is never reassigned, so a reference taken from getKlineItems stays valid.
     */
    private  ArrayList<KLineEntry> klineItems = new ArrayList<>();


    /**
     * Unlike klineItems, xLabels, barEntries and candleEntries are replaced with new list objects
     * by setBarData and the label methods, so a reference taken earlier keeps the old contents.
     */
    private ArrayList<String> xLabels = new ArrayList<>();
    private  ArrayList<BarEntry> barEntries = new ArrayList<>();
    private  ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    /**
     * Largest volume seen by the load methods. The set methods reset it to 0, while the append,
     * prepend and buildKlineItems paths only raise it.
     */
    private float maxVolume;


    /**
     * Moving-average lines keyed by slot number 1 to 6 (the settings slot index plus one); a slot
     * with a non-positive period gets no entry and keeps any list from an earlier call.
     */
    private  ArrayMap<Integer, ArrayList<Entry>> maMap = new ArrayMap<>();
    /**
     * EMA lines keyed the same way as maMap, filled through updateSeries.
     */
    private ArrayMap<Integer, ArrayList<Entry>> emaMap = new ArrayMap<>();

    private   List<BarEntry> macdHistogram = new ArrayList<>();
    private   List<Entry> macdDif = new ArrayList<>();
    private  List<Entry> macdDea = new ArrayList<>();

    private  List<BarEntry> kdjBars = new ArrayList<>();
    private  List<Entry> kdjK = new ArrayList<>();
    private  List<Entry> kdjD = new ArrayList<>();
    private  List<Entry> kdjJ = new ArrayList<>();

    private   List<BarEntry> rsi1Bars = new ArrayList<>();
    private  List<Entry> rsi1 = new ArrayList<>();
    private  List<Entry> rsi2 = new ArrayList<>();
    private  List<Entry> rsi3 = new ArrayList<>();

    private  List<BarEntry> wrBars = new ArrayList<>();
    private  List<Entry> wr1 = new ArrayList<>();
    private  List<Entry> wr2 = new ArrayList<>();
    private  List<Entry> wr3 = new ArrayList<>();

    private  List<Entry> psy = new ArrayList<>();

    private  List<BarEntry> biasBars = new ArrayList<>();
    private  List<Entry> bias1 = new ArrayList<>();
    private  List<Entry> bias2 = new ArrayList<>();
    private  List<Entry> bias3 = new ArrayList<>();

    private  List<BarEntry> dmiBars = new ArrayList<>();
    private   List<Entry> dmi1 = new ArrayList<>();
    private  List<Entry> dmi2 = new ArrayList<>();
    private   List<Entry> dmi3 = new ArrayList<>();
    private  List<Entry> rocBars = new ArrayList<>();
    private  List<BarEntry> rocLine = new ArrayList<>();

    private  List<Entry> trixBars = new ArrayList<>();
    private  List<Entry> trixLine = new ArrayList<>();
    private  List<Entry> trixSignal = new ArrayList<>();

    private  List<Entry> ddBars = new ArrayList<>();

    private List<Entry> sar = new ArrayList<>();
    private List<Entry> ene = new ArrayList<>();
    private List<Entry> eneUpper = new ArrayList<>();
    private List<Entry> eneLower = new ArrayList<>();

    /**
     * These public series are created in the constructor and are filled in place by the calc
     * methods, so they are never null after construction.
     */
    public ArrayList<Entry> arbrA;
    public ArrayList<Entry> arbrB;


    public ArrayList<Entry> dmaFast;
    public ArrayList<Entry> dmaSlow;

  public ArrayList<Entry> emv;
    public ArrayList<Entry> emvMa;


    public ArrayList<Entry> crLine;
    public ArrayList<Entry> crMa1;
    public ArrayList<Entry> crMa2;
    public ArrayList<Entry> crMa3;
    public ArrayList<Entry> crMa4;

    public ArrayList<Entry>  stochRsiK;
    public ArrayList<Entry>  stochRsiD;
    private String stockCode = "sz002081";

    /**
     * Only the public series need setting up here; the private lists and maps are initialised
     * where they are declared.
     */
    public KlineChartData() {

        arbrA = new ArrayList<Entry>();
        arbrB = new ArrayList<Entry>();

        dmaFast = new ArrayList<>();
        dmaSlow = new ArrayList<>();

        emv = new ArrayList<>();
        emvMa = new ArrayList<>();

        crLine = new ArrayList<>();
        crMa1 = new ArrayList<>();
        crMa2 = new ArrayList<>();
        crMa3 = new ArrayList<>();
        crMa4 = new ArrayList<>();

        stochRsiK = new ArrayList<>();
        stochRsiD = new ArrayList<>();
    }

    /**
     * Writes values into the series stored under key offset + 1, creating the list on first use.
     * Existing entries are updated in place and new ones are appended, so the list object and its
     * Entry objects keep their identity. Entries beyond values.size() are left as they were, so
     * the series never shrinks here; clearAll is what empties it.
     */
    private void updateSeries(ArrayMap<Integer, ArrayList<Entry>> target,
                              ArrayList<Float> values, int offset) {
        // Slot keys start at 1, so the first settings slot (offset 0) is stored under key 1.
        int key = offset + 1;
        ArrayList<Entry> series = target.get(key);
        if (series == null) {
            series = new ArrayList<>();
            target.put(key, series);
        }

        // The x index is reset on every reused entry, so entry i is always at x position i after
        // the call.
        for (int index = 0; index < values.size(); ++index) {
            if (index < series.size()) {
                Entry entry = series.get(index);
                entry.setVal(values.get(index));
                entry.setXIndex(index);
            } else {
                series.add(new Entry(values.get(index), index));
            }
        }
    }

    /**
     * Only "buy" and "buy_market" count as buys. Every other type, including null (the
     * literal-first equals copes with it) and any unknown string, is treated as a sell.
     */
    private boolean isBuyOrder(TransactionData.DataBean.OrdersBean order) {
        String type = order.getType();
        if ("buy".equals(type)) {
            return true;
        }
        if ("sell".equals(type)) {
            return false;
        }
        if ("buy_market".equals(type)) {
            return true;
        }
        if ("sell_market".equals(type)) {
            return false;
        }
        return false;
    }

    /**
     * Same in-place reuse as updateSeries, but for histogram bars; a target longer than values
     * keeps its tail.
     */
    private void fillBarSeries(List<Float> values, List<BarEntry> target) {
        for (int index = 0; index < values.size(); ++index) {
            if (index < target.size()) {
                BarEntry entry = target.get(index);
                entry.setVal(values.get(index));
                entry.setXIndex(index);
            } else {
                target.add(new BarEntry(values.get(index), index));
            }
        }
    }

    /**
     * Narrows each Double to float, so values beyond float precision lose digits. The reuse and
     * no-shrink rules are those of updateSeries.
     */
    private void fillDoubleSeries(List<Double> values, List<Entry> target) {
        for (int index = 0; index < values.size(); ++index) {
            if (index < target.size()) {
                Entry entry = target.get(index);
                entry.setVal(values.get(index).floatValue());
                entry.setXIndex(index);
            } else {
                target.add(new Entry(values.get(index).floatValue(), index));
            }
        }
    }

    /**
     * Float counterpart of fillDoubleSeries; the target grows to values.size() and never shrinks.
     */
    private void fillFloatSeries(List<Float> values, List<Entry> target) {
        for (int index = 0; index < values.size(); ++index) {
            if (index < target.size()) {
                Entry entry = target.get(index);
                entry.setVal(values.get(index));
                entry.setXIndex(index);
            } else {
                target.add(new Entry(values.get(index), index));
            }
        }
    }

    /**
     * Uses values only for their count, giving one zero-height bar per point so a bar series with
     * the same length as the lines exists. For example, 120 RSI values give 120 bars of height 0
     * at x 0 to 119.
     */
    private void zeroBarSeries(List<Float> values, List<BarEntry> target) {
        for (int index = 0; index < values.size(); ++index) {
            if (index < target.size()) {
                BarEntry entry = target.get(index);
                entry.setVal(0.0f);
                entry.setXIndex(index);
            } else {
                target.add(new BarEntry(0.0f, index));
            }
        }
    }


    public List<Entry> getKdjK() {
        return kdjK;
    }


    /**
     * 设置计算arb 的指标
     */

    public void   calcArbr(ArrayList<KLineEntry> entries, KLineSet settings){
        //计算类容;
        ArbrCalculator arbraInter = new ArbrCalculator(entries,  DigitalAmountFormatter.parseIntOrZero(settings.ArbrP));
        // The AR line goes to arbrA and the BR line to arbrB. If settings.ArbrP does not parse,
        // parseIntOrZero makes the period 0, which is what the calculator then receives.
        fillDoubleSeries(arbraInter.getArValues(), arbrA);

        //数据类容;
        fillDoubleSeries(arbraInter.getBrValues(), arbrB);


    }



    /**
     * The three lines come from the middle, upper and lower bands of a BollingerBands calculator
     * built with p1 and p2, and wrBars is sized to the middle band.
     */
    public void calcWr(ArrayList<KLineEntry> entries, int p1, int p2) {
        BollingerBands MaInce = new BollingerBands(entries, p1, p2);
        zeroBarSeries(MaInce.getMiddleBand(), wrBars);

        fillFloatSeries(MaInce.getMiddleBand(), wr1);

        fillFloatSeries(MaInce.getUpperBand(), wr2);

        fillFloatSeries(MaInce.getLowerBand(), wr3);
    }

    /**
     * Rebuilds the x labels and the volume and candle entries from the given candles, one of each
     * per candle at x = i. A null list returns early and leaves the old lists in place; an empty
     * list leaves all three empty.
     */
    public void setBarData(ArrayList<KLineEntry> kltems) {
        if (kltems == null) {
            return;
        }
        xLabels = new ArrayList();
        barEntries = new ArrayList();
        candleEntries = new ArrayList();
        for (int i = 0; i < kltems.size(); i++) {
            // Labels are the candle date turned into text; the future-label methods later parse
            // them back to long numbers.
            xLabels.add(kltems.get(i).date + "");
            // The bar carries the full OHLC plus volume, so a volume bar can also show the
            // candle's prices.
            barEntries.add(new BarEntry(i,  kltems.get(i).high, kltems.get(i).low, kltems.get(i).open, kltems.get(i).close, kltems.get(i).volume));//成交量
            candleEntries.add(new CandleEntry(i,  kltems.get(i).high, kltems.get(i).low, kltems.get(i).open, kltems.get(i).close));//蜡烛图

        }

    }


    public void calcCr(ArrayList<KLineEntry> entries, KLineSet settings) {

        // Five periods come from the settings' cr and crMa1 to crMa4 values; the CR line and its
        // four averages fill crLine and crMa1 to crMa4 in that order.
        CrCalculator crCalce = new CrCalculator(entries, settings.cr.getValue(), settings.crMa1.getValue(), settings.crMa2.getValue(), settings.crMa3.getValue(),settings.crMa4.getValue());

       fillDoubleSeries(crCalce.getCrValues(),crLine);
       fillDoubleSeries(crCalce.getMa1Values(),crMa1);
       fillDoubleSeries(crCalce.getMa2Values(),crMa2);
       fillDoubleSeries(crCalce.getMa3Values(),crMa3);
       fillDoubleSeries(crCalce.getMa4Values(),crMa4);



    }




    public void calcDma(ArrayList<KLineEntry> entries, KLineSet settings) {

        // The periods are DMA_S, DMA_L and DMA_M in that order, each 0 if its text does not parse.
        DmaCalculator dmaCalce = new DmaCalculator(entries, DigitalAmountFormatter.parseIntOrZero(settings.DMA_S), DigitalAmountFormatter.parseIntOrZero(settings.DMA_L), DigitalAmountFormatter.parseIntOrZero(settings.DMA_M));

        fillDoubleSeries(dmaCalce.getFastValues(),dmaFast);
        fillDoubleSeries(dmaCalce.getSlowValues(),dmaSlow);

    }






    public void calcEmv(ArrayList<KLineEntry> entries, KLineSet settings) {
        // The two periods come from EMV_P1 and EMV_P2 text, with 0 for text that does not parse.
        EmvCalculator emvCalc = new EmvCalculator(entries,  DigitalAmountFormatter.parseIntOrZero(settings.EMV_P1), DigitalAmountFormatter.parseIntOrZero(settings.EMV_P2));

        fillDoubleSeries(emvCalc.getEmvValues(),emv);
        fillDoubleSeries(emvCalc.getEmvMaValues(),emvMa);

    }

    // SAR: n candles seed the trend, af is the start and step of the acceleration factor, max its cap
    public void calcSar(ArrayList<KLineEntry> entries, int n, float af, float max) {
        // Only one line is produced, so no zero bar series is built for SAR.
        SarCalculator sarCalc = new SarCalculator(entries, n, af, max);
        fillFloatSeries(sarCalc.getSarValues(), sar);
    }

    // ENE: envelope m1 percent above and m2 percent below the n-candle moving average
    public void calcEne(ArrayList<KLineEntry> entries, float m1, float m2, int n) {
        // The middle, upper and lower envelope lines fill ene, eneUpper and eneLower.
        EneCalculator eneCalc = new EneCalculator(entries, m1, m2, n);
        fillFloatSeries(eneCalc.getEneLine(), ene);
        fillFloatSeries(eneCalc.getUpperLine(), eneUpper);
        fillFloatSeries(eneCalc.getLowerLine(), eneLower);
    }

    /**
     * biasBars is sized to the first bias line; the three lines fill bias1 to bias3.
     */
    public void calcBias(ArrayList<KLineEntry> entries, float p1, float p2,int p3) {
        BiasCalculator biasInc = new BiasCalculator(entries, p1, p2,p3);
        zeroBarSeries(biasInc.getBias1Values(), biasBars);
        fillFloatSeries(biasInc.getBias1Values(), bias1);

        fillFloatSeries(biasInc.getBias2Values(), bias2);
        fillFloatSeries(biasInc.getBias3Values(), bias3);

    }


    /**
     * Walks six settings slots and computes an EMA for each slot whose period is positive.
     * getEffectEMa must return at least six items, because the loop reads indexes 0 to 5 without
     * checking. Unlike calcMa, this method does not check entries for null.
     */
    public void calcEma(ArrayList<KLineEntry> entries, KLineSet settings) {
        ArrayList<Integer> lineEma = settings.getEffectEMa();
        // Fixed slot count; with periods such as [7, 25, 0, 0, 0, 0] only keys 1 and 2 are
        // written.
        int lineSize = 6;
        EmaIndicator lineEmas = null;
        for (int i = 0; i < lineSize; i++) {
            // A period of 0 or less switches the slot off, and its old series in emaMap is kept as
            // is.
            int lineSiz = lineEma.get(i);
            if (lineSiz <= 0) {
                continue;
            }
            // One indicator object is created for the first active slot and then recomputed for
            // each later period, so getEmaValues is read right after each calculate call, before
            // the next one overwrites it.
            if (lineEmas == null) {
                lineEmas = new EmaIndicator(entries, lineSiz);
            } else {
                lineEmas.calculate(entries, lineSiz);
            }
            // Slot i lands under key i + 1 in emaMap.
            updateSeries(emaMap, lineEmas.getEmaValues(), i);
        }
    }


    /**
     * K, D and J are computed with the settings' KN period; kdjBars takes the length of the D
     * line.
     */
    public void calcKdj(ArrayList<KLineEntry> entries, KLineSet settings) {

        KdjIndicator lineForKDJ = new KdjIndicator(entries, settings.getKN());

        zeroBarSeries(lineForKDJ.getDValues(), kdjBars);

        fillFloatSeries(lineForKDJ.getKValues(), kdjK);
        fillFloatSeries(lineForKDJ.getDValues(), kdjD);
        fillFloatSeries(lineForKDJ.getJValues(), kdjJ);
    }

    /**
     * Same slot scheme as calcEma, but the copy into maMap is done inline: each of the six slots
     * with a positive period fills key i + 1 in place. A null candle list returns without touching
     * maMap.
     */
    public void calcMa(ArrayList<KLineEntry> entries, KLineSet settings) {
        if (entries == null) {
            return;
        }

        ArrayList<Integer> linema = settings.getEffectMa();
        int lineSize = 6;
        SmaIndicator Sm = null;

        // getEffectMa must also return at least six items, since indexes 0 to 5 are read directly.
        for (int i = 0; i < lineSize; i++) {
            int lineSiz = linema.get(i);
            if (lineSiz <= 0) {
                continue;
            }
            // The single SmaIndicator is reused; each calculate call replaces the values read in
            // the copy loop below.
            if (Sm == null) {
                Sm = new SmaIndicator(entries, lineSiz);
            } else {
                Sm.calculate(entries, lineSiz);
            }


            //数据类容;

            ArrayList<Entry> maEntries = maMap.get(i + 1);
            if (maEntries == null) {
                maEntries = new ArrayList<Entry>();
                maMap.put(i + 1, maEntries);
            }
            // getSmaValues is called again on each pass, so the loop reads the values of the
            // current period. Entries past the new length stay in the list.
            for (int j = 0; j < Sm.getSmaValues().size(); j++) {
                if (j < maEntries.size()) {
                    Entry entry = maEntries.get(j);
                    entry.setVal((float) Sm.getSmaValues().get(j));
                    entry.setXIndex(j);
                } else {
                    maEntries.add(new Entry((float) Sm.getSmaValues().get(j), j));
                }
            }

        }
    }


    // 填入蜡烛数据，并在末尾追加未来时间标签
    public void appendFutureLabels(ArrayList<KLineEntry> kltem) {
        // Builds the same labels and entries as setBarData, then extends only the x labels into
        // the future so the axis has room to the right of the last candle. A null list returns
        // early and keeps the previous lists.
        if (kltem == null) {
            return;
        }
        xLabels = new ArrayList();
        barEntries = new ArrayList();
        candleEntries = new ArrayList();
        for (int i = 0; i < kltem.size(); i++) {
            xLabels.add(kltem.get(i).date + "");
            barEntries.add(new BarEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close, kltem.get(i).volume));//成交量
            candleEntries.add(new CandleEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close));//蜡烛图
        }


        // Needs at least three labels. The step is the gap between the first two labels. For
        // labels 1000, 1060, 1120 the step is 60, and 1180, 1240 and so on are appended. With
        // futureCount at 36 the loop adds 35 labels, so xLabels ends up 35 longer than barEntries
        // and candleEntries.
        if (xLabels.size() > 2) {
            // A label that does not parse becomes 0 here, which changes the step; for example, an
            // unparsable first label with 1060 as the second gives a step of 1060.
            timeStep = DigitalAmountFormatter.toLongOrZero(xLabels.get(1)) - DigitalAmountFormatter.toLongOrZero(xLabels.get(0));
            long lastTime = DigitalAmountFormatter.toLongOrZero(xLabels.get(xLabels.size() - 1));
            // The loop starts at 1, so the first added label is one step after the last candle and
            // no label repeats the last time.
            for (int i = 1; i < futureCount; i++) {
                xLabels.add((timeStep * i + lastTime) + "");
            }

        }

    }

    /**
     * Spacing of the appended future labels. It is set only when a label method sees more than two
     * labels, and otherwise keeps its earlier value; clearAll leaves it as is.
     */
    public long timeStep=0;
    /**
     * The label count is futureCount minus 1, because the loops start at 1.
     */
    private int futureCount = 36;

    /**
     * Fills the candle data and, when more than two labels exist, appends 9 future time labels
     * spaced by the first interval.
     *
     * @param kltem candle items
     */
    public void  appendShortFutureLabels(ArrayList<KLineEntry> kltem) {
        if (kltem == null) {
            return;
        }
        xLabels = new ArrayList();
        barEntries = new ArrayList();
        candleEntries = new ArrayList();
        for (int i = 0; i < kltem.size(); i++) {
            xLabels.add(kltem.get(i).date + "");
            barEntries.add(new BarEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close, kltem.get(i).volume));//成交量
            candleEntries.add(new CandleEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close));//蜡烛图
        }

        // This local hides the field, so this method always appends 9 labels whatever the field
        // holds.
        int futureCount = 10;

        if (xLabels.size() > 2) {
            timeStep = DigitalAmountFormatter.toLongOrZero(xLabels.get(1)) - DigitalAmountFormatter.toLongOrZero(xLabels.get(0));
            long lastTime = DigitalAmountFormatter.toLongOrZero(xLabels.get(xLabels.size() - 1));
            for (int i = 1; i < futureCount; i++) {
                xLabels.add((timeStep * i + lastTime) + "");
            }

        }

    }



    // MACD
    public void calcMacd(ArrayList<KLineEntry> entries, KLineSet settings) {
        // Fast, slow and signal periods come from the settings' S, L and M. The MACD values become
        // histogram bars, and DIF and DEA become lines.
        MacdIndicator MacdCalce = new MacdIndicator(entries, settings.getS(), settings.getL(), settings.getM());
        fillBarSeries(MacdCalce.getMacdValues(), macdHistogram);

        fillFloatSeries(MacdCalce.getDifValues(), macdDif);

        fillFloatSeries(MacdCalce.getDeaValues(), macdDea);
    }



    // rsi 的计算，3条线
    public void calcRsi(ArrayList<KLineEntry> entries, KLineSet settings) {
        // One calculator per period, since each RSI line is computed over the whole candle list
        // with its own period.
        RsiIndicator rsiCalc1 = new RsiIndicator(entries, settings.lRsi1.getValue());
        RsiIndicator rsiCalc2 = new RsiIndicator(entries, settings.lRsi2.getValue());
        RsiIndicator rsiCalc3 = new RsiIndicator(entries, settings.lRsi3.getValue());
        // The zero bars follow the length of the first RSI line.
        zeroBarSeries(rsiCalc1.getRsiValues(), rsi1Bars);
        fillFloatSeries(rsiCalc1.getRsiValues(), rsi1);
        fillFloatSeries(rsiCalc2.getRsiValues(), rsi2);

        fillFloatSeries(rsiCalc3.getRsiValues(), rsi3);
    }

    /**
     * Fills psy in place from the calculator's PSY values, then removes every point whose value is
     * exactly 0. After that removal, positions in psy no longer match x positions: each remaining
     * entry keeps its own xIndex. For example, values [0, 0, 40, 60] leave two entries at x 2 and
     * 3. The next call rewrites entries by position and resets their xIndex before removing zeros
     * again.
     */
    public void calcPsy(ArrayList<KLineEntry> entries, int p1, float p2, float p3) {
        PsyCalculator pyschCalc = new PsyCalculator(entries, p1, p2, p3);
        //数据类容;
        for (int j = 0; j < pyschCalc.getPsyValues().size(); j++) {
            if (j < psy.size()) {
                Entry entry = psy.get(j);
                entry.setVal(pyschCalc.getPsyValues().get(j).floatValue());
                entry.setXIndex(j);
            } else {
                Entry entry = new Entry(pyschCalc.getPsyValues().get(j).floatValue(), j);
                psy.add(entry);
            }
        }

        // 去掉值为 0 的点
        Iterator<Entry> iterator = psy.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            // An exact float comparison: only points equal to 0 are dropped, not small values near
            // 0.
            if (entry.getVal() == 0) {
                iterator.remove();
            }
        }

    }


    //随机rsi
    public void calcStochRsi(ArrayList<KLineEntry> entries, KLineSet settings) {
        // All four periods come from settings text and become 0 if they do not parse; K and D fill
        // stochRsiK and stochRsiD.
        StochRsiCalculator stochCale = new StochRsiCalculator(entries,  DigitalAmountFormatter.parseIntOrZero(settings.STOCHRSI_P),  DigitalAmountFormatter.parseIntOrZero(settings.STOCHRSI_MA1),  DigitalAmountFormatter.parseIntOrZero(settings.STOCHRSI_MA2),  DigitalAmountFormatter.parseIntOrZero(settings.STOCHRSI_MA3));

        fillDoubleSeries(stochCale.getKValues(),stochRsiK);
        fillDoubleSeries(stochCale.getDValues(),stochRsiD);

    }



    // 初始化蜡烛数据，并把成交记录挂到对应的蜡烛上

    public void attachTradeHistory(ArrayList<KLineEntry> kltem,ArrayList<TransactionData.DataBean.OrdersBean> opdertades) {
        // Both lists must be present; if either is null, nothing is rebuilt and the previous
        // labels and entries remain.
        if (kltem == null) {
            return;
        }
        if (opdertades == null) {
            return;
        }
        // Rebuilds the labels and entries like setBarData, but also attaches to each candle the
        // orders that fall inside its time span, split into buy and sell history by isBuyOrder.
        xLabels = new ArrayList();
        barEntries = new ArrayList();
        candleEntries = new ArrayList();


        // Each candle scans the whole order list, so the work grows with candles times orders.
        for (int i = 0, len = kltem.size(); i < len; i++) {
            xLabels.add(kltem.get(i).date + "");
            barEntries.add(new BarEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close, kltem.get(i).volume));//成交量

            CandleEntry candleEntry=  new CandleEntry(i,  kltem.get(i).high, kltem.get(i).low, kltem.get(i).open, kltem.get(i).close);//蜡烛图

            // An order belongs to candle i when its trade time is at or after that candle's date
            // and before the next candle's date. With dates 1000 and 1060, an order at 1030 goes
            // to the first candle and one at 1060 goes to the second.
            for ( TransactionData.DataBean.OrdersBean opder : opdertades) {

                //和当前蜡烛时间比较
                if (opder.getTrade_time() >= DigitalAmountFormatter.toLongOrZero(kltem.get(i).date)) {
                    // The last candle has no upper bound, so every order at or after its date is
                    // attached to it. Orders earlier than the first candle are attached to none.
                    if ((i + 1) < len) {
                        if (opder.getTrade_time() < DigitalAmountFormatter.toLongOrZero(kltem.get(i + 1).date)) {
                            //代入数据
                            if (isBuyOrder(opder)) {
                                candleEntry.getmOrderBuyHistory().add(new TradeHistoryData(opder.getTrade_time(),opder.getAvg_price(),opder.getTrade_num()));
                            } else {
                                candleEntry.getmOrderSellHistory().add(new TradeHistoryData(opder.getTrade_time(),opder.getAvg_price(),opder.getTrade_num()));
                            }
                        }
                    } else {
               //代入数据
                        if (isBuyOrder(opder)) {
                            candleEntry.getmOrderBuyHistory().add(new TradeHistoryData(opder.getTrade_time(),opder.getAvg_price(),opder.getTrade_num()));
                        } else {
                            candleEntry.getmOrderSellHistory().add(new TradeHistoryData(opder.getTrade_time(),opder.getAvg_price(),opder.getTrade_num()));
                        }
                    }
                }
            }
            // The candle is added only after all matching orders are attached.
            candleEntries.add(candleEntry);
        }


        // Same future-label step as appendFutureLabels: 35 extra labels when there are more than
        // two candles.
        if (xLabels.size() > 2) {
            timeStep = DigitalAmountFormatter.toLongOrZero(xLabels.get(1)) - DigitalAmountFormatter.toLongOrZero(xLabels.get(0));
            long lastTime = DigitalAmountFormatter.toLongOrZero(xLabels.get(xLabels.size() - 1));
            for (int i = 1; i < futureCount; i++) {
                xLabels.add((timeStep * i + lastTime) + "");
            }

        }

    }

    //代入数据wss
    public void    setKlineData(KlineData kData) {
        // Replaces the whole candle list from socket data, so maxVolume restarts from 0. A null
        // kData leaves klineItems empty.
        maxVolume = 0;
        ArrayList<KLineEntry> kltems = new ArrayList<>();
        if (kData != null) {
            // The loop runs from the end of kData.list to the start, so klineItems holds the beans
            // in reverse order; bean n-1 becomes klineItems[0].
            for (int i = kData.list.size() - 1; i >= 0; i--) {
                KlineData.KlineBean bean = kData.list.get(i);
                KLineEntry item = new KLineEntry();
                item.date = bean.getTS();
                // rawHigh keeps the high exactly as text, next to the parsed float in high.
                item.rawHigh = bean.getHIGH();
                item.open = (DigitalAmountFormatter.toFloatOrZero(bean.getOPEN()));
                DigitalAmountFormatter.formatDownMaxDigits(item.open, 8);

                item.close = (DigitalAmountFormatter.toFloatOrZero(bean.getCLOSE()));
                item.high = (DigitalAmountFormatter.toFloatOrZero(bean.getHIGH()));
                item.low = (DigitalAmountFormatter.toFloatOrZero(bean.getLOW()));


                // The volume is read from the bean's COUNT; text that does not parse gives 0.
                item.volume = (DigitalAmountFormatter.toFloatOrZero(bean.getCOUNT()));
                kltems.add(item);
                // maxVolume is reset when the candle list is replaced or cleared, so it is the
                // largest volume of the current data and of any candles added to it.
                maxVolume = Math.max(item.volume, maxVolume);
            }
        }
        // The contents are replaced, but the klineItems list object stays the same.
        klineItems.clear();
        klineItems.addAll(kltems);
    }


    //代入数据wss
    public void    setKlineDataWithCode(KlineData kData, String code) {
        maxVolume = 0;
        ArrayList<KLineEntry> kltems = new ArrayList<>();
        if (kData != null) {
            for (int i = kData.list.size() - 1; i >= 0; i--) {
                KlineData.KlineBean bean = kData.list.get(i);
                KLineEntry item = new KLineEntry();
                item.date = bean.getTS();
                item.rawHigh = bean.getHIGH();
                item.open = (DigitalAmountFormatter.toFloatOrZero(bean.getOPEN()));
                DigitalAmountFormatter.formatDownMaxDigits(item.open, 8);

                item.close = (DigitalAmountFormatter.toFloatOrZero(bean.getCLOSE()));
                item.high = (DigitalAmountFormatter.toFloatOrZero(bean.getHIGH()));
                item.low = (DigitalAmountFormatter.toFloatOrZero(bean.getLOW()));


                item.volume = (DigitalAmountFormatter.toFloatOrZero(bean.getCOUNT()));
                // Same as setKlineData, except each candle also records the given code in
                // currency.
                item.currency = code;
                kltems.add(item);
                maxVolume = Math.max(item.volume, maxVolume);
            }
        }
        klineItems.clear();
        klineItems.addAll(kltems);
    }


    //填入数据
    public void  setKlineDataAdjusted(KlineData kData, String codeName, double Cny) {
        // Replaces the list like setKlineData, also in reverse order, but the volume is an amount
        // computed from count, close, the code and the rate.
        maxVolume = 0;
        ArrayList<KLineEntry> kltems = new ArrayList<>();

        if (kData != null) {
            for (int i = kData.list.size() - 1; i >= 0; i--) {
                KlineData.KlineBean bean = kData.list.get(i);
                KLineEntry item = new KLineEntry();
                item.date = bean.getTS();
                item.open = ( DigitalAmountFormatter.toFloatOrZero(bean.getOPEN()));
                item.close = ( DigitalAmountFormatter.toFloatOrZero(bean.getCLOSE()));
                item.high = ( DigitalAmountFormatter.toFloatOrZero(bean.getHIGH()));
                item.low = ( DigitalAmountFormatter.toFloatOrZero(bean.getLOW()));

                // Volume here is the amount derived from count, close, code and the given rate.
                // The unconverted count is kept in volumeRaw.
                item.volume = ( DigitalAmountFormatter.toFloatOrZero(CommUtils.calculateAmountString(bean.getCOUNT(), bean.getCLOSE(), codeName, Cny)));
                item.volumeRaw =(bean.getCOUNT());
                kltems.add(item);
                maxVolume = Math.max(item.volume, maxVolume);
            }
        }
        klineItems.clear();
        klineItems.addAll(kltems);
    }




    /**
     * Parses a column-style response in which T, O, C, H, L and Q are parallel lists read at the
     * same index i, and appends the candles to the end of klineItems in response order. Nothing is
     * added when kData is null or not successful. Each of O, C, H and L must be at least as long
     * as T.
     */
    public void appendKLineData(KLineData kData) {
        ArrayList<KLineEntry> kltems = new ArrayList<>();

        if (kData != null) {
            if (kData.isSuccess()) {
                // The loop length comes from T alone.
                for (int i = 0, len = kData.getT().size(); i < len; i++) {
                    KLineEntry item = new KLineEntry();
                    item.date = (kData.getT().get(i));
                    item.open = (DigitalAmountFormatter.toFloatOrZero(kData.getO().get(i)));
                    item.close = (DigitalAmountFormatter.toFloatOrZero(kData.getC().get(i)));
                    item.high = (DigitalAmountFormatter.toFloatOrZero(kData.getH().get(i)));
                    item.low = (DigitalAmountFormatter.toFloatOrZero(kData.getL().get(i)));
                    item.volumeText=(kData.getQ().get(i));
                    // V is optional; without it volume keeps its default from KLineEntry.
                    if (kData.getV() != null) {
                        item.volume = (DigitalAmountFormatter.toFloatOrZero(kData.getV().get(i)));
                    }
                    kltems.add(item);
                    // maxVolume is raised, never reset, so it covers the old candles as well as
                    // the appended ones.
                    maxVolume = Math.max(item.volume, maxVolume);
                }
            }
        }
        // Only added to, never cleared here, so calling this twice with the same data adds the
        // candles twice.
        klineItems.addAll(kltems);
    }

    // Shared list that buildKlineItems refills and returns on every call
    private final ArrayList<KLineEntry> klineCache = new ArrayList<>();

    /**
     * Converts socket data to candles in the list's own order, not reversed like the set methods,
     * and does not touch klineItems. It still raises maxVolume. The list returned is klineCache
     * itself, so the next call clears it and refills it under any caller still holding it.
     */
    public ArrayList<KLineEntry> buildKlineItems(KlineData kData, String codeName, double Cny) {
        klineCache.clear();
        if (kData != null) {
            // Volume is the derived amount, as in setKlineDataAdjusted, and the raw count is kept
            // in volumeRaw.
            for (KlineData.KlineBean bean : kData.list) {
                KLineEntry item = new KLineEntry();
                item.date = bean.getTS();
                item.open = ( DigitalAmountFormatter.toFloatOrZero(bean.getOPEN()));
                item.close = ( DigitalAmountFormatter.toFloatOrZero(bean.getCLOSE()));
                item.high = ( DigitalAmountFormatter.toFloatOrZero(bean.getHIGH()));
                item.low = ( DigitalAmountFormatter.toFloatOrZero(bean.getLOW()));

                item.volume = ( DigitalAmountFormatter.toFloatOrZero(CommUtils.calculateAmountString(bean.getCOUNT(), bean.getCLOSE(), codeName, Cny)));
                item.volumeRaw =(bean.getCOUNT());
                klineCache.add(item);
                maxVolume = Math.max(item.volume, maxVolume);
            }
        }
        return klineCache;
    }


    /**
     * Converts socket data in reverse order, as setKlineDataAdjusted does, and inserts the block
     * at the front of klineItems ahead of the existing candles. The old candles keep their order
     * and shift right by the number inserted. maxVolume is only raised.
     */
    public void prependKlineData(KlineData kData, String codeName, double Cny) {
        ArrayList<KLineEntry> kltems = new ArrayList<>();

            if (kData != null) {
                for (int i = kData.list.size() - 1; i >= 0; i--) {
                    KlineData.KlineBean bean = kData.list.get(i);
                    KLineEntry item = new KLineEntry();
                    item.date = bean.getTS();
                    item.open = ( DigitalAmountFormatter.toFloatOrZero(bean.getOPEN()));
                    item.close = ( DigitalAmountFormatter.toFloatOrZero(bean.getCLOSE()));
                    item.high = ( DigitalAmountFormatter.toFloatOrZero(bean.getHIGH()));
                    item.low = ( DigitalAmountFormatter.toFloatOrZero(bean.getLOW()));

                    item.volume = ( DigitalAmountFormatter.toFloatOrZero(CommUtils.calculateAmountString(bean.getCOUNT(), bean.getCLOSE(), codeName, Cny)));
                    item.volumeRaw =(bean.getCOUNT());
                    kltems.add(item);
                    maxVolume = Math.max(item.volume, maxVolume);
                }
            }
            //把数据插入第一条
            klineItems.addAll(0, kltems);
        }



    /**
     * Empties every series and the candle list in place, so holders of the lists see them empty.
     * The MA and EMA maps keep their keys, each with an empty list. Call it before loading a
     * different data set, because the calc methods reuse entries by position and never shorten a
     * series.
     */
    public void clearAll() {
        // rocBars and timeStep are not touched here.
        maxVolume = 0;
        // Only the values are cleared, so calcMa and calcEma later refill the same list objects.
        for (ArrayList<Entry> series : maMap.values()) {
            series.clear();
        }
        for (ArrayList<Entry> series : emaMap.values()) {
            series.clear();
        }
        CommUtils.clearList(psy);
        CommUtils.clearList(biasBars);
        CommUtils.clearList(bias1);
        CommUtils.clearList(bias2);
        CommUtils.clearList(bias3);
        CommUtils.clearList(extraItems);
        CommUtils.clearList(klineItems);
        CommUtils.clearList(xLabels);
        CommUtils.clearList(barEntries);
        CommUtils.clearList(candleEntries);
        CommUtils.clearList(macdHistogram);
        CommUtils.clearList(macdDif);
        CommUtils.clearList(macdDea);
        CommUtils.clearList(kdjBars);
        CommUtils.clearList(kdjK);
        CommUtils.clearList(kdjD);
        CommUtils.clearList(kdjJ);
        CommUtils.clearList(arbrA);
        CommUtils.clearList(arbrB);
        CommUtils.clearList(dmaFast);
        CommUtils.clearList(dmaSlow);
        CommUtils.clearList(emv);
        CommUtils.clearList(emvMa);
        CommUtils.clearList(crLine);
        CommUtils.clearList(crMa1);
        CommUtils.clearList(crMa2);
        CommUtils.clearList(crMa3);
        CommUtils.clearList(crMa4);
        CommUtils.clearList(stochRsiK);
        CommUtils.clearList(stochRsiD);
        CommUtils.clearList(rsi1Bars);
        CommUtils.clearList(rsi1);
        CommUtils.clearList(rsi2);
        CommUtils.clearList(rsi3);
        CommUtils.clearList(wrBars);
        CommUtils.clearList(wr1);
        CommUtils.clearList(wr2);
        CommUtils.clearList(wr3);
        CommUtils.clearList(dmiBars);
        CommUtils.clearList(dmi1);
        CommUtils.clearList(dmi2);
        CommUtils.clearList(dmi3);
        CommUtils.clearList(rocLine);
        CommUtils.clearList(trixBars);
        CommUtils.clearList(trixLine);
        CommUtils.clearList(trixSignal);
        CommUtils.clearList(ddBars);
        CommUtils.clearList(sar);
        CommUtils.clearList(ene);
        CommUtils.clearList(eneUpper);
        CommUtils.clearList(eneLower);
    }

    /**
     * Same parallel-list parsing as appendKLineData, but the block goes to the front of klineItems
     * in response order. Nothing is added when kData is null or not successful, and maxVolume is
     * only raised.
     */
    public void prependKLineData(KLineData kData) {
        ArrayList<KLineEntry> kltems = new ArrayList<>();

        if (kData != null) {
            if (kData.isSuccess()) {
                // As in appendKLineData, T sets the count, and O, C, H, L and Q must be at least
                // that long.
                for (int i = 0, len = kData.getT().size(); i < len; i++) {
                    KLineEntry item = new KLineEntry();
                    item.date = (kData.getT().get(i));
                    item.open = (DigitalAmountFormatter.toFloatOrZero(kData.getO().get(i)));
                    item.close = (DigitalAmountFormatter.toFloatOrZero(kData.getC().get(i)));
                    item.high = (DigitalAmountFormatter.toFloatOrZero(kData.getH().get(i)));
                    item.low = (DigitalAmountFormatter.toFloatOrZero(kData.getL().get(i)));
                    item.volumeText=(kData.getQ().get(i));
                    if (kData.getV() != null) {
                        item.volume = (DigitalAmountFormatter.toFloatOrZero(kData.getV().get(i)));
                    }
                    kltems.add(item);
                    maxVolume = Math.max(item.volume, maxVolume);
                }
            }
        }
        //把数据插入第一条
        klineItems.addAll(0, kltems);
    }


    public List<BarEntry> getKdjBars() {
        return kdjBars;
    }

    public List<BarEntry> getRsi1Bars() {
        return rsi1Bars;
    }

    public  ArrayList<BarEntry> getBarEntries() {
        return barEntries;
    }

     public List<Entry> getWr3() {
        return wr3;
    }

    public List<Entry> getWr2() {
        return wr2;
    }

    public List<Entry> getWr1() {
        return wr1;
    }

    public ArrayList<CandleEntry> getCandleEntries() {
        return candleEntries;
    }



    public ArrayList<IndicatorSeries> getExtraItems() {
        return extraItems;
    }

     public List<Entry> getMacdDif() {
        return macdDif;
    }

    public List<Entry> getMacdDea() {
        return macdDea;
    }

     public ArrayMap<Integer, ArrayList<Entry>> getEmaMap() {
        return emaMap;
    }
    public List<Entry> getBias3() {
        return bias3;
    }

    public List<Entry> getBias2() {
        return bias2;
    }

    public List<Entry> getBias1() {
        return bias1;
    }

    public  ArrayList<KLineEntry> getKlineItems() {
        return klineItems;
    }
    public ArrayMap<Integer, ArrayList<Entry>> getMaMap() {
        return maMap;
    }

    public List<BarEntry> getMacdHistogram() {
        return macdHistogram;
    }

    public List<Entry> getRsi1() {
        return rsi1;
    }
    public List<Entry> getRsi2() {
        return rsi2;
    }
    public List<Entry> getRsi3() {
        return rsi3;
    }
    public List<Entry> getSar() {
        return sar;
    }

    public List<Entry> getEne() {
        return ene;
    }

    public List<Entry> getEneUpper() {
        return eneUpper;
    }

    public List<Entry> getEneLower() {
        return eneLower;
    }

    public List<Entry> getPsy() {
        return psy;
    }
    public float getMaxVolume() {
        return maxVolume;
    }

    public ArrayList<String> getXLabels() {
        return xLabels;
    }

    public List<Entry> getKdjD() {
        return kdjD;
    }


    public List<Entry> getKdjJ() {
        return kdjJ;
    }

    /**
     * One zero-height bar per candle, a fresh list on each call: the transparent bar set under the
     * line-only sub charts (KDJ, ARBR, DMA, EMV, CR, StochRSI) so each candle can be highlighted.
     */
    public List<BarEntry> getEmptyBars() {
        // The count follows klineItems, not candleEntries, so the two match only when both were
        // built from the same candles.
        List<BarEntry> bars = new ArrayList<>();
        for (int index = 0; index < klineItems.size(); ++index) {
            bars.add(new BarEntry(0.0f, index));
        }
        return bars;
    }
}

/*
 * Exercises the spot K-line chart path: a KLineData body built through Gson goes into
 * KlineViewModel, whose kLineNotifier drives a KLineController that fills a MyCombinedChart with
 * candles, three moving-average lines, future time labels and a padded right axis. The panel
 * helper wires controller and view model in a fixed order and idles the main looper after the
 * first notice, and push does the same for one live candle, so assertions read the chart only
 * after posted work has run. A second test calls KlineChartData's EMA, BOLL and label methods
 * directly, and a third checks that suspendUpdates freezes the chart.
 */
package app.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.callalio.app.R;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineDataNotify;
import com.callalio.bz_trade.data.model.KLineSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chart.LimitLineRenderer;
import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;
import app.storage.SpUtils;
import app.trade2.KlineViewModel;

@RunWith(RobolectricTestRunner.class)
public class KlineChartDataTest {

    /** A kline/history body: n candles 60 s apart from t=1000, close 10+i, open close-1, high close+1, low open-1. */
    private static KLineData candles(int n) {
        // Parallel lists for time, open, close, high and low; index i of each describes candle i,
        // so with n=12 times run 1000 to 1660.
        List<String> t = new ArrayList<>(), o = new ArrayList<>(), c = new ArrayList<>(), h = new ArrayList<>(), l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each value is wrapped in quotes, so List.toString yields a JSON array of strings
            // such as ["1000", "1060"] that Gson maps into the KLineData fields.
            t.add("\"" + (1000 + 60 * i) + "\"");
            o.add("\"" + (9 + i) + "\"");
            c.add("\"" + (10 + i) + "\"");
            h.add("\"" + (11 + i) + "\"");
            l.add("\"" + (8 + i) + "\"");
        }
        // The q and v fields reuse the close list, so volumes equal closes.
        return new Gson().fromJson("{\"s\":\"ok\",\"t\":" + t + ",\"o\":" + o + ",\"c\":" + c + ",\"h\":" + h
                + ",\"l\":" + l + ",\"q\":" + c + ",\"v\":" + c + "}", KLineData.class);
    }

    private static ILineDataSet line(MyCombinedChart chart, String label) {
        for (ILineDataSet set : chart.getLineData().getDataSets()) {
            if (label.equals(set.getLabel())) return set;
        }
        // Failing with the label as message names which line set was missing from the chart's line
        // data.
        throw new AssertionError(label);
    }

    /** A socket candle as KlineViewModel hands it on (load type 1). */
    private static void push(KlineViewModel viewModel, String date, float close) {
        KLineEntry e = new KLineEntry();
        e.date = date;
        e.open = close - 1;
        e.close = close;
        e.high = close + 1;
        e.low = close - 2;
        // Type 1 with period 15 marks a single live candle, as opposed to the type 0 full load
        // that panel sends.
        KLineDataNotify notify = new KLineDataNotify(1, "15");
        notify.setkLineBeans(new ArrayList<>(Collections.singletonList(e)));
        viewModel.kLineNotifier.setValue(notify);
        // Draws the given point as the newest candle; open is close minus 1, high close plus 1 and
        // low close minus 2.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The spot panel as TransactionFragment joins it: controller on the panel's chart, then the view
     * model's notices; the panel is open and shows 12 candles.
     */
    private static KLineController panel(MyCombinedChart chart, KlineViewModel viewModel) {
        Context context = chart.getContext();
        FrameLayout info = new FrameLayout(context);
        info.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        viewModel.pricePrecision = 2;
        // createUnsafe skips the main-thread checks and the owner lambda returns null; moving the
        // registry to RESUMED lets lifecycle-bound observers receive values.
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(() -> null);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        KLineController controller = new KLineController(context, chart, info);
        controller.setViewModel(viewModel);
        controller.setLifecycleOwner(() -> lifecycle);
        // initSizes runs before bindViewModel, so sizes are set before the first data notice
        // reaches the chart.
        controller.initSizes();
        controller.bindViewModel();
        viewModel.expanded.set(true);
        // The history body must be in place before the type 0 notice on the next line, since that
        // notice carries no candles of its own.
        viewModel.currentData = candles(12);
        viewModel.kLineNotifier.setValue(new KLineDataNotify(0, "15"));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void spotKlinePanelBuildsCandlesMaLinesAxisAndFollowsLiveCandles() {
        Application app = RuntimeEnvironment.getApplication();
        // The preference store is opened before any chart or view-model object is built.
        SpUtils.initialize(app);
        MyCombinedChart chart = new MyCombinedChart(new ContextThemeWrapper(app, R.style.AppTheme_Day));
        KlineViewModel viewModel = new KlineViewModel(app);
        panel(chart, viewModel);

        ICandleDataSet candles = chart.getCandleData().getDataSetByIndex(0);
        assertEquals(12, candles.getEntryCount());
        // The last of 12 candles has close 10+11 = 21.
        assertEquals(21f, candles.getEntryForIndex(11).getClose(), 0f);
        // 9 future time labels follow the 12 candles, one step (60 s) apart
        List<String> labels = chart.getData().getXVals();
        assertEquals(21, labels.size());
        // 12 candle times plus 9 future labels give 21 labels; index 20 is 1000 + 60*20 = 2200.
        assertEquals("2200", labels.get(20));
        // MA5 / MA10 over closes 10..21: NaN until the window fills; MA20 never fills with 12 candles
        ILineDataSet ma5 = line(chart, "ma1"), ma10 = line(chart, "ma2"), ma20 = line(chart, "ma3");
        assertTrue(Float.isNaN(ma5.getEntryForIndex(3).getVal()));
        // MA5 at index 4 averages closes 10..14 = 12; at index 11 it averages 17..21 = 19.
        assertEquals(12f, ma5.getEntryForIndex(4).getVal(), 1e-4f);
        assertEquals(19f, ma5.getEntryForIndex(11).getVal(), 1e-4f);
        // MA10 at index 9 averages closes 10..19 = 14.5; MA20 needs 20 candles, so index 11 is
        // still NaN.
        assertEquals(14.5f, ma10.getEntryForIndex(9).getVal(), 1e-4f);
        assertTrue(Float.isNaN(ma20.getEntryForIndex(11).getVal()));
        assertTrue(viewModel.volumeText.get().startsWith("MA5:19"));
        assertEquals("", viewModel.changeText.get());
        // With pricePrecision 2 set in panel, close 21 is shown as "21.00".
        assertEquals("21.00", viewModel.closePrice.get()); // tooltip shows the newest candle
        // right axis: lows 8..19 / highs 11..22 widened by 20 % on top and 5 % below
        assertEquals(22f + 14f * 0.2f, chart.getAxisRight().mAxisMaximum, 1e-3f);
        assertEquals(8f - 14f * 0.05f, chart.getAxisRight().mAxisMinimum, 1e-3f);

        // live push: the same time replaces the last candle, a new time adds one
        push(viewModel, "1660", 25f);
        candles = chart.getCandleData().getDataSetByIndex(0);
        assertEquals(12, candles.getEntryCount());
        assertEquals(25f, candles.getEntryForIndex(11).getClose(), 0f);
        assertEquals(19.8f, line(chart, "ma1").getEntryForIndex(11).getVal(), 1e-4f);
        // Time 1720 is new, so a 13th candle is added.
        push(viewModel, "1720", 26f);
        candles = chart.getCandleData().getDataSetByIndex(0);
        assertEquals(13, candles.getEntryCount());
        assertEquals(26f, candles.getEntryForIndex(12).getClose(), 0f);
        // This reads the list fetched before the pushes, so it passes only if the chart's x labels
        // are extended in place; the last label is 1720 + 60*9 = 2260.
        assertEquals("2260", labels.get(labels.size() - 1));

        // the chart draws with its LimitLineRenderer axis onto a bitmap
        assertTrue(chart.getRendererRightYAxis() instanceof LimitLineRenderer);
        // Measure and layout fix a 720 by 480 size before drawing onto a bitmap of the same size;
        // the test passes as long as drawing throws nothing.
        chart.measure(720, 480);
        chart.layout(0, 0, 720, 480);
        chart.draw(new Canvas(Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void emaSeedsWithTheFirstCloseBollWaitsForItsWindowAndFewCandlesGetNoFutureLabels() {
        SpUtils.initialize(RuntimeEnvironment.getApplication());
        KlineChartData data = new KlineChartData();
        data.appendKLineData(candles(12));
        ArrayList<KLineEntry> items = data.getKlineItems();
        KLineSet set = new KLineSet();

        // as TradeDetailFragment draws its EMA lines: EMA5 factor 2/6, seeded with close 10
        data.calcEma(items, set);
        List<Entry> ema5 = data.getEmaMap().get(1);
        assertEquals(10f, ema5.get(0).getVal(), 1e-4f);
        assertEquals(31f / 3, ema5.get(1).getVal(), 1e-4f);
        assertEquals(4f + 62f / 9, ema5.get(2).getVal(), 1e-4f);
        // Only the periods enabled in the KLineSet get an entry in the map, so key 4 is absent.
        assertFalse(data.getEmaMap().containsKey(4)); // EMA4 is unchecked

        // BOLL(N=3, P=2): closes 10, 11, 12 -> middle 11, population std sqrt(2/3)
        set.N = "3";
        data.calcWr(items, set.getN(), set.getP());
        float std = (float) Math.sqrt(2.0 / 3);
        // Index 1 has only two closes, fewer than N=3, so the middle band is NaN there; index 2 is
        // the first full window.
        assertTrue(Float.isNaN(data.getWr1().get(1).getVal()));
        assertEquals(11f, data.getWr1().get(2).getVal(), 1e-4f);
        assertEquals(11f + 2 * std, data.getWr2().get(2).getVal(), 1e-4f);
        assertEquals(11f - 2 * std, data.getWr3().get(2).getVal(), 1e-4f);

        // two candles give no time step, so no future labels follow them
        data.appendShortFutureLabels(new ArrayList<>(items.subList(0, 2)));
        // Only the two candle times are left as labels.
        assertEquals(2, data.getXLabels().size());
    }

    @Test
    public void aPausedSpotPanelHoldsItsChartWhileLiveCandlesCome() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.initialize(app);
        MyCombinedChart chart = new MyCombinedChart(new ContextThemeWrapper(app, R.style.AppTheme_Day));
        KlineViewModel viewModel = new KlineViewModel(app);
        KLineController controller = panel(chart, viewModel);

        // the spot screen paused (as TransactionFragment.onPause does): a live candle is not drawn
        controller.suspendUpdates();
        push(viewModel, "1720", 26f);
        ICandleDataSet candles = chart.getCandleData().getDataSetByIndex(0);
        assertEquals(12, candles.getEntryCount());
        assertEquals(21f, candles.getEntryForIndex(11).getClose(), 0f);
    }
}

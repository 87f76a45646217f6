package com.callalio.app.ui.fragment;

import static server.OnScreen.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.startup.InitializationProvider;

import com.google.android.material.appbar.AppBarLayout;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.FormatUtils;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ExchangeServer;

/**
 * The pair detail's K-line indicators as a user sets them, against the backend stand-in, from the
 * launcher and the home tab: the chart's main and sub indicators switched on from the detail's
 * indicator row, a period changed in the indicator's settings dialog (the settings page), the chart
 * redrawn with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class IndicatorJobsTest {
    private static ExchangeServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        System.setProperty("sp_envi_domain", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void kdjAndEmaSwitchedOnAndTheKdjPeriodSetRedrawTheChart() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        InitService init = Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().get();
        init.initAppData(init);
        waitFor(() -> CommUtils.getPairLimit("SOL_USDT") != null);
        // from the launcher to the home tab, SOL's row: the pair's detail
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's time on screen
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> find(main.getWindow().getDecorView(), "SOL") != null);
        tap(find(main.getWindow().getDecorView(), "SOL"));
        FragmentActivity detail = follow(LandContainerBarActivity.class);
        View screen = detail.getWindow().getDecorView();
        // the portrait charts: the detail list's header (the landscape panel holds the others)
        View header = detail.findViewById(R.id.recycler_view);
        MyCombinedChart candles = header.findViewById(R.id.kline_chart);
        MyCombinedChart kdj = header.findViewById(R.id.kdj_chart);
        // the indicator inputs under the chart show what they take
        EditText maPeriod = header.findViewById(R.id.period_input1);
        EditText parameter = header.findViewById(R.id.param_input1);
        assertTrue(reach(maPeriod) != null && reach(parameter) != null);
        assertEquals(detail.getString(R.string.App_0301_D34), String.valueOf(maPeriod.getHint()));
        assertEquals(detail.getString(R.string.App_0301_D27), String.valueOf(parameter.getHint()));
        waitFor(() -> lines(candles) != null && candles.getCandleData() != null && candles.getCandleData().getYValCount() > 100);
        List<CandleEntry> bars = ((CandleDataSet) candles.getCandleData().getDataSetByIndex(0)).getYVals();
        // MA is the main chart's indicator at first (its three lines), no sub chart shows KDJ
        assertEquals(3, lines(candles).size());
        assertTrue(kdj.getData() == null || lines(kdj) == null);

        // the sub indicator KDJ and the main indicator EMA switched on from the detail's row
        tap(find(screen, "KDJ"));
        tap(find(screen, "EMA"));
        // marked on the row, the KDJ chart drawn, the main chart with the EMA lines beside the MA's
        waitFor(() -> find(screen, "KDJ").isSelected() && find(screen, "EMA").isSelected() && lines(kdj).size() == 3
                && lines(candles).size() == 6 && Math.abs(last(lines(kdj).get(0)) - kdjK(bars, 9)) < 0.01);
        assertFalse(find(screen, "BOLL").isSelected());
        assertEquals(3, lines(kdj).size());
        assertEquals(6, lines(candles).size());
        assertEquals(kdjK(bars, 9), last(lines(kdj).get(0)), 0.01);

        // the settings page, its KDJ row: the KDJ dialog, the period N set to 14 and confirmed
        tap(find(screen, detail.getString(R.string.App_Setting_Setting)));
        FragmentActivity settings = follow(ContainerBarActivity.class);
        waitFor(() -> find(settings.getWindow().getDecorView(), detail.getString(R.string.App_0301_D19)) != null);
        tap(find(settings.getWindow().getDecorView(), detail.getString(R.string.App_0301_D19)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), EditText.class, inputs);
        // the period N shows the one in force (9); set to 14
        waitFor(() -> "9".equals(String.valueOf(inputs.get(0).getText())));
        assertNotNull("out of reach", reach(inputs.get(0)));
        inputs.get(0).setText("14");
        tap(find(dialog.getWindow().getDecorView(), detail.getString(R.string.App_Common_Confirm)));
        assertFalse(dialog.isShowing());
        // back to the detail
        settings.onBackPressed();
        waitFor(settings::isFinishing);
        opened.remove(opened.size() - 1).pause().stop().destroy();

        // back on the detail: the KDJ lines are those of the period 14
        waitFor(() -> Math.abs(last(lines(kdj).get(0)) - kdjK(bars, 14)) < 0.01);
        assertTrue(Math.abs(kdjK(bars, 14) - kdjK(bars, 9)) > 0.01);
        assertEquals(3, lines(kdj).size());
        assertEquals(6, lines(candles).size());
    }

    @Test
    public void aTapOnTheKLineChartShowsTheTappedPriceOnItsLabel() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        InitService init = Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().get();
        init.initAppData(init);
        waitFor(() -> CommUtils.getPairLimit("SOL_USDT") != null);
        int precision = CommUtils.getPairLimit("SOL_USDT").getPricePrecision();
        // from the launcher to the home tab, SOL's row: the pair's detail with its K-line
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> find(main.getWindow().getDecorView(), "SOL") != null);
        tap(find(main.getWindow().getDecorView(), "SOL"));
        FragmentActivity detail = follow(LandContainerBarActivity.class);
        MyCombinedChart candles = detail.findViewById(R.id.recycler_view).findViewById(R.id.kline_chart);
        waitFor(() -> candles.getCandleData() != null && candles.getCandleData().getYValCount() > 100);
        assertNotNull("out of reach", reach(candles));

        // the chart as the screen shows it, then a tap on a candle in its left half, halfway down:
        // the cross and its price label
        candles.draw(new TextCanvas(candles));
        RectF content = candles.getViewPortHandler().getContentRect();
        float tapX = content.left + content.width() / 4, tapY = content.centerY();
        float tapped = candles.getYValueByTouchPoint(tapX, tapY, candles.getCandleData().getDataSetByIndex(0).getAxisDependency());
        long now = SystemClock.uptimeMillis();
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapX, tapY, 0));
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapX, tapY, 0));
        assertTrue(candles.valuesToHighlight());
        TextCanvas drawn = new TextCanvas(candles);
        candles.draw(drawn);
        // the label shows the price at the tapped height, as the chart's precision writes it
        assertTrue(drawn.texts.toString(), drawn.texts.contains(DecimalUtils.format(Float.valueOf(tapped), precision)));
        // the newest price's label at the right edge
        assertTrue(candles.x > 0);
        assertTrue(drawn.texts.toString(), drawn.texts.contains(FormatUtils.format((float) candles.x, precision)));
    }

    /** A canvas over a bitmap of the chart's size that keeps each text drawn on it. */
    private static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        TextCanvas(View view) {
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.substring(start, end));
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            texts.add(new String(text, index, count));
            super.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
            texts.add(new String(text, index, count));
            super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }
    }

    /** K of the KDJ for period n at the last bar: RSV over the last n bars, K = 2/3 K + 1/3 RSV from 50. */
    private static float kdjK(List<CandleEntry> bars, int n) {
        float k = 50;
        for (int i = 0; i < bars.size(); i++) {
            float high = bars.get(Math.max(0, i - n + 1)).getHigh(), low = bars.get(Math.max(0, i - n + 1)).getLow();
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                high = Math.max(high, bars.get(j).getHigh());
                low = Math.min(low, bars.get(j).getLow());
            }
            float rsv = high != low ? (bars.get(i).getClose() - low) / (high - low) * 100 : 0;
            k = 2f / 3 * k + rsv / 3;
        }
        return k;
    }

    private static List<ILineDataSet> lines(MyCombinedChart chart) {
        CombinedData data = chart.getData();
        return data == null || data.getLineData() == null ? null : data.getLineData().getDataSets();
    }

    private static float last(ILineDataSet set) {
        Entry entry = set.getEntryForIndex(set.getEntryCount() - 1);
        return entry.getVal();
    }

    // ---- helpers ----

    /** A tap on a view a user reaches, taken by the nearest view (itself or a parent) that handles taps. */
    private static void tap(View view) {
        assertNotNull("not shown", view);
        assertNotNull("out of reach", reach(view));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        idle(300);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The screen the last tap started, opened as the system opens it. */
    private <T extends Activity> T follow(Class<T> screen) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = open(screen, next);
        idle(500);
        return activity;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The view showing the text that a user reaches (scrolled into sight), if one does. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && reach(view) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the stand-in's answers and feed pushes (real threads) reach the main looper until the screen shows the result. */
    private static void waitFor(BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a chart or list not built yet
            }
            idle(100);
        }
        assertTrue("not shown in 30 s", shows.getAsBoolean());
    }

    private static void idle(int ms) {
        try {
            for (int i = 0; i < ms / 100; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

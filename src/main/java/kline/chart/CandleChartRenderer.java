/*
 * Draws candlestick data onto an Android canvas for a chart library renderer, along with highlight
 * crosshairs, labels for the lowest low and highest high, and buy and sell icons. The chart
 * supplies the data sets and a transformer for each axis. drawData walks the visible sets, and
 * drawDataSet maps each entry's open, high, low and close into pixels through reusable point
 * arrays before drawing it. drawValues scans the on-screen entries to find the extremes and draws
 * arrow labels beside them. It also places order-history icons, and the pair of icon bitmaps is
 * chosen once in the constructor from a stored preference.
 */
package kline.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.LineScatterCandleRadarRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import app.storage.SpUtils;

/**
 * A class that performs the actual drawing of the candle chart onto the view.
 */
public class CandleChartRenderer extends LineScatterCandleRadarRenderer {

    /**
     * Supplies the candle data and the per-axis transformers; every drawing method reads through
     * it.
     */
    protected CandleDataProvider chart;

    /**
     * Holds two shadow segments as x,y pairs, from the high to the upper body edge and from the
     * low to the lower body edge; it is overwritten for each entry.
     */
    private float[] candlePoints = new float[8];
    /**
     * Holds the body corners as left x, close y, right x, open y.
     */
    private float[] bodyPoints = new float[4];
    /**
     * Holds the vertical high-low line used when candle bodies are hidden.
     */
    private float[] wickPoints = new float[4];
    /**
     * Holds the open tick, from the left of the slot to its centre, used with the bar style.
     */
    private float[] openTickPoints = new float[4];
    /**
     * Holds the close tick, from the right of the slot to its centre, used with the bar style.
     */
    private float[] closeTickPoints = new float[4];
    /**
     * Drawn below a candle's low in drawValues when the entry has buy history.
     */
    protected Bitmap buyBitmap;
    /**
     * Drawn above a candle's high in drawValues when the entry has sell history.
     */
    protected Bitmap sellBitmap;
    private int labelCount = 10;

    /**
     * The "sp_color" preference defaults to true, which selects the _1 icon variants; false
     * selects the plain ones. Both bitmaps use the application instance as context.
     */
    public CandleChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        boolean b = SpUtils.getDefault().getBooleanOr("sp_color", true);
        if (!b) {
            sellBitmap = loadDrawableBitmap(BaseApplication.getInstance(), R.drawable.ico_kline_sell);
            buyBitmap = loadDrawableBitmap(BaseApplication.getInstance(), R.drawable.ico_kline_buy);
        } else {
            buyBitmap = loadDrawableBitmap(BaseApplication.getInstance(), R.drawable.ico_kline_buy_1);
            sellBitmap = loadDrawableBitmap(BaseApplication.getInstance(), R.drawable.ico_kline_sell_1);
        }
    }


    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. The resource must
     * report a positive intrinsic width and height, because createBitmap throws on a non-positive
     * size.
     */
    public static Bitmap loadDrawableBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the whole bitmap make the drawable fill it exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Groups digits by locale and truncates rather than rounds, keeping up to accuracy fraction
     * digits and dropping trailing zeros. For example, 1234.5678 with accuracy 2 gives "1,234.56"
     * in an English locale, and 2.50 gives "2.5".
     */
    private String getShowText(float value, int accuracy) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setGroupingUsed(true);
        formatter.setRoundingMode(RoundingMode.DOWN);
        formatter.setMaximumFractionDigits(accuracy);
        formatter.setMinimumFractionDigits(0);
        return formatter.format(value);
    }

    /**
     * Nothing to allocate, since drawing uses the fixed-size point arrays held as fields.
     */
    @Override
    public void initBuffers() {

    }


    /**
     * Hidden or empty sets are skipped, and the rest draw in list order, so later sets paint over
     * earlier ones.
     */
    @Override
    public void drawData(Canvas c) {

        for (ICandleDataSet set : chart.getCandleData().getDataSets()) {

            if (!set.isVisible() || set.getEntryCount() <= 0)
                continue;

            drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {

        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        // Clamping to 0..1 keeps the animated end index from passing maxx.
        final float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
        final float phaseY = mAnimator.getPhaseY();

        final float barSpace = dataSet.getBarSpace();
        final boolean showCandleBar = dataSet.getShowCandleBar();

        // The visible x range comes from the base renderer, and maxx is an exclusive bound capped
        // at the entry count. For example, mMinX -2, mMaxX 49 and 30 entries give minx 0 and maxx
        // 30.
        int minx = Math.max(mMinX, 0);

        int maxx = Math.min(mMaxX + 1, dataSet.getEntryCount());

        // With phaseX 0.5, minx 0 and maxx 30, pix is 15, so indices 0 to 14 are drawn and candles
        // appear left to right as the animation runs.
        double pix = (maxx - minx) * phaseX + minx;
        // Recomputes the set's stored y min and max over only the drawn indices; ceil(pix)-1 is
        // the inclusive last index.
        dataSet.calcMinMax(minx, (int) Math.ceil(pix)-1);

        float spaceMax = dataSet.getYMax() ;
        float spaceMin = dataSet.getYMin() ;

        // This stroke width also stays in effect for the neutral body line and the bar-style lines
        // drawn later.
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        // 1122867 is the chart library's marker for a color that was not set
        for (int j = minx, count = (int) Math.ceil(pix); j < count; j++) {

            CandleEntry e = dataSet.getEntryForIndex(j);

            // Entries are fetched by list position j but placed at their own xIndex, and any entry
            // outside [minx, maxx) is skipped.
            int xIndex = e.getXIndex();
            if (xIndex < minx || xIndex >= maxx)
                continue;

            float open = e.getOpen();
            float close = e.getClose();
            float high = e.getHigh();
            float low = e.getLow();

            if (showCandleBar) {

                // calculate the shadow points

                candlePoints[0] = xIndex;
                candlePoints[2] = xIndex;
                candlePoints[4] = xIndex;
                candlePoints[6] = xIndex;

                // For a falling candle the upper segment runs high to open and the lower runs low
                // to close; a rising candle swaps open and close, and an unchanged one ends both
                // segments at open. Y values are scaled by phaseY so candles grow during vertical
                // animation.
                if (open > close) {
                    candlePoints[1] = high * phaseY;
                    candlePoints[3] = open * phaseY;
                    candlePoints[5] = low * phaseY;
                    candlePoints[7] = close * phaseY;
                }

                else if (open < close) {
                    candlePoints[1] = high * phaseY;
                    candlePoints[3] = close * phaseY;
                    candlePoints[5] = low * phaseY;
                    candlePoints[7] = open * phaseY;
                }

                else {
                    candlePoints[1] = high * phaseY;
                    candlePoints[3] = open * phaseY;
                    candlePoints[5] = low * phaseY;
                    candlePoints[7] = candlePoints[3];
                }

                // Converts in place to pixels; drawLines then reads the eight values as two
                // separate segments.
                trans.pointValuesToPixel(candlePoints);

                // draw the shadow

                if (dataSet.getShadowColorSameAsCandle()) {

                    // The shadow takes the direction colour chosen by comparing open with close,
                    // falling back to the per-index set colour.
                    if (open > close)
                        mRenderPaint.setColor(
                                dataSet.getDecreasingColor() == 1122867
                                        ? dataSet.getColor(j)
                                        : dataSet.getDecreasingColor()
                        );

                     else if (open < close)
                        mRenderPaint.setColor(
                                dataSet.getIncreasingColor() == 1122867
                                        ? dataSet.getColor(j)
                                        : dataSet.getIncreasingColor()
                        );

                     else
                        mRenderPaint.setColor(
                                dataSet.getNeutralColor() == 1122867
                                        ? dataSet.getColor(j)
                                        : dataSet.getNeutralColor()
                        );

                } else {
                    // Otherwise one shadow colour is used for every entry.
                    mRenderPaint.setColor(dataSet.getShadowColor() == 1122867
                            ? dataSet.getColor(j)
                            : dataSet.getShadowColor());
                }

                // The body step may have left a fill style, so STROKE is set again before the
                // lines are drawn.
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(candlePoints, mRenderPaint);

                // draw the body

                bodyPoints[0] = xIndex - 0.5f + barSpace;
                // The body spans the slot minus barSpace on each side; for example, xIndex 10 and
                // barSpace 0.1 give 9.6 to 10.4 in value units.
                bodyPoints[1] = close * phaseY;
                bodyPoints[2] = (xIndex + 0.5f - barSpace);
                bodyPoints[3] = open * phaseY;
                trans.pointValuesToPixel(bodyPoints);

                // draw body differently for increasing and decreasing entry
                if (open > close) { // decreasing
                    if (dataSet.getDecreasingColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    float[] bodyPoint = bodyPoints;
                    // On a non-inverted y axis a higher value maps to a smaller pixel y. For a
                    // falling candle open is therefore passed as the top and close as the bottom,
                    // and the rising branch swaps them.
                    c.drawRect(bodyPoint[0], bodyPoint[3], bodyPoint[2], bodyPoint[1], mRenderPaint);

                } else if (open < close) {
                    if (dataSet.getIncreasingColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    float[] bodyPoint = bodyPoints;
                    c.drawRect(bodyPoint[0], bodyPoint[1], bodyPoint[2], bodyPoint[3], mRenderPaint);

                } else {
                    if (dataSet.getNeutralColor() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }
                    float[] bodyPoint = bodyPoints;
                    // When open equals close, the body collapses to a horizontal line at that
                    // price across the body width.
                    c.drawLine(bodyPoint[0], bodyPoint[1], bodyPoint[2], bodyPoint[3], mRenderPaint);
                }
            } else {

                // The bar style uses the same high-low line, with the open tick on the left and
                // the close tick on the right, both meeting at the centre x.
                wickPoints[0] = xIndex;
                wickPoints[1] = high * phaseY;
                wickPoints[2] = xIndex;
                wickPoints[3] = low * phaseY;

                openTickPoints[0] = xIndex - 0.5f + barSpace;
                openTickPoints[1] = open * phaseY;
                openTickPoints[2] = xIndex;
                openTickPoints[3] = open * phaseY;

                closeTickPoints[0] = xIndex + 0.5f - barSpace;
                closeTickPoints[1] = close * phaseY;
                closeTickPoints[2] = xIndex;
                closeTickPoints[3] = close * phaseY;

                trans.pointValuesToPixel(wickPoints);
                trans.pointValuesToPixel(openTickPoints);
                trans.pointValuesToPixel(closeTickPoints);

                int barColor;

                // Uses the same direction-based colour choice as the candle branch, so all three
                // lines share one colour.
                if (open > close)
                    barColor = dataSet.getDecreasingColor() == 1122867
                            ? dataSet.getColor(j)
                            : dataSet.getDecreasingColor();

                else {
                    if (open < close)
                        barColor = dataSet.getIncreasingColor() == 1122867
                                ? dataSet.getColor(j)
                                : dataSet.getIncreasingColor();
                    else
                        barColor = dataSet.getNeutralColor() == 1122867
                                ? dataSet.getColor(j)
                                : dataSet.getNeutralColor();
                }

                mRenderPaint.setColor(barColor);
                c.drawLine(wickPoints[0], wickPoints[1], wickPoints[2], wickPoints[3], mRenderPaint);
                c.drawLine(openTickPoints[0], openTickPoints[1], openTickPoints[2], openTickPoints[3], mRenderPaint);
                c.drawLine(closeTickPoints[0], closeTickPoints[1], closeTickPoints[2], closeTickPoints[3], mRenderPaint);
            }
        }
    }

    /**
     * No extra drawing is done.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * A data set index of -1 applies the highlight to every set; otherwise only that one set is
     * used.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ChartData candleData = chart.getCandleData();
        for (Highlight high : indices) {
            int dataSetIndex = 0;
            if (high.getDataSetIndex() != -1)
                dataSetIndex = high.getDataSetIndex();
            // For example, index 2 gives the range [2, 3), and -1 with three sets gives [0, 3).
            int dataSetEndIndex = high.getDataSetIndex() == -1 ? candleData.getDataSetCount():(high.getDataSetIndex()+1);
            // Skips the highlight when the range is empty, such as when the chart has no data
            // sets.
            if(dataSetEndIndex - dataSetIndex < 1){
                continue;
            }
            for(int i = dataSetIndex;i<dataSetEndIndex;i++) {
                int xIndex = high.getXIndex();
                ICandleDataSet set = chart.getCandleData().getDataSetByIndex(i);
                if (set == null || !set.isHighlightEnabled())
                    continue;

                // Only an entry whose own xIndex equals the highlighted one gets crosshair lines.
                CandleEntry entry = set.getEntryForXIndex(xIndex);
                if (entry == null || entry.getXIndex() != xIndex)
                    continue;
                float low = entry.getLow() * mAnimator.getPhaseY();
                float high1 = entry.getHigh() * mAnimator.getPhaseY();
                float y = (low + high1) / 2f;

                // The crosshair sits at the entry's x and the touched y value, not at a candle
                // price, and is converted to pixels before drawHighlightLines applies the set's
                // line settings.
                float[] pts = new float[]{
                        xIndex, high.getTouchYValue()
                };

                Transformer trans = chart.getTransformer(set.getAxisDependency());

                trans.pointValuesToPixel(pts);

                drawHighlightLines(c, pts, set);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        try {
            List<ICandleDataSet> dataSets = chart.getCandleData().getDataSets();
            for (int j = 0; j < dataSets.size(); j++) {
                ICandleDataSet dataSet = dataSets.get(j);

                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;
                applyValueTextStyle(dataSet);
                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
                int minx = Math.max(mMinX, 0);

                int maxx = Math.min(mMaxX + 1, dataSet.getEntryCount());

                // Holds one x,y pixel pair per entry from minx upward, so pair i/2 belongs to the
                // entry at list index minx + i/2.
                float[] positions = trans.generateTransformedValuesCandle(
                        dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), minx, maxx);

                float yOffset = Utils.convertDpToPixel(5f);
                boolean findFirst = true;
                // Uses up to 8 fraction digits unless the set is a CandleDataSet that supplies its
                // own count.
                int digits = 8;
                if (dataSet instanceof CandleDataSet) {
                    digits = ((CandleDataSet) dataSet).getDigits();
                }

                float[] buyBitmapPositions = new float[2];
                int maxIndex = 0;
                int minIndex = 0;
                float minvalue = 0;
                float maxvalue = 0;
                CandleEntry maxEntry = null;
                for (int i = 0; i < positions.length; i += 2) {

                    float x = positions[i];
                    float y = positions[i + 1];
                    // Positions run left to right, so the scan stops at the first point past the
                    // right edge. Points left of the view or outside y bounds are skipped without
                    // stopping.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    CandleEntry entry = dataSet.getEntryForIndex(i / 2 + minx);
                    // The "sp_kline_history_order" preference, true by default, controls whether
                    // icons are drawn.
                    if (SpUtils.getDefault().getBooleanOr("sp_kline_history_order", true)) {
                        // The sell icon is centred on the candle with its bottom 6dp above the
                        // high.
                        if (entry.getmOrderSellHistory() != null && !entry.getmOrderSellHistory().isEmpty()) {
                            buyBitmapPositions[0] = entry.getXIndex();
                            buyBitmapPositions[1] = entry.getHigh();
                            trans.pointValuesToPixel(buyBitmapPositions);
                            c.drawBitmap(sellBitmap, buyBitmapPositions[0] - sellBitmap.getWidth() / 2, buyBitmapPositions[1] - sellBitmap.getHeight() - CommUtils.dpToPx(6.0F), null);
                        }
                        // The buy icon is centred on the candle with its top 1dp below the low.
                        if (entry.getmOrderBuyHistory() != null && !entry.getmOrderBuyHistory().isEmpty()) {
                            buyBitmapPositions[0] = entry.getXIndex();
                            buyBitmapPositions[1] = entry.getLow();
                            trans.pointValuesToPixel(buyBitmapPositions);
                            c.drawBitmap(buyBitmap, buyBitmapPositions[0] - buyBitmap.getWidth() / 2, buyBitmapPositions[1] + CommUtils.dpToPx(1.0F), null);
                        }
                    }

                    // The first in-bounds entry seeds both extremes, and later ones replace them
                    // only when strictly beyond, so ties keep the leftmost. The indices are
                    // offsets into positions (always even), not entry indices.
                    if (findFirst) {
                        findFirst = false;
                        maxvalue = entry.getHigh();
                        minvalue = entry.getLow();
                        maxEntry = entry;
                        maxIndex = i;
                        minIndex = i;
                    } else {
                        if (entry.getHigh() > maxvalue) {
                            maxvalue = entry.getHigh();
                            maxIndex = i;
                            maxEntry = entry;
                        }
                        if (entry.getLow() < minvalue) {
                            minvalue = entry.getLow();
                            minIndex = i;
                        }
                    }
                }


                // No entry was in view, so there is nothing to label.
                if (findFirst)
                    continue;

                //draw the min text
                float minx1 = positions[minIndex];
                float miny = positions[minIndex + 1];
                // By default the low label ends with a right arrow and sits left of the point,
                // shifted by half the text width.
                String txt = getShowText(minvalue, digits) + " \u2192";

                int txtlen = Utils.calcTextWidth(mValuePaint, txt);
                int height = Utils.calcTextHeight(mValuePaint, txt);
                float[] pts = new float[2];
                pts[1] = minvalue;
                // Only the y of pts is used: the low's pixel height, offset by half the text
                // height.
                trans.pointValuesToPixel(pts);
                // Colour is looked up at pair number minIndex/2.
                mValuePaint.setColor(dataSet.getValueTextColor(minIndex / 2));
                // Switches to a left arrow right of the point when the high lies further right or
                // the low is among the first two on-screen pairs (offset 0 or 2). For example,
                // minIndex 6 with maxIndex 2 keeps the right-arrow form.
                if (maxIndex > minIndex || minIndex < 3) {
                    txt = "\u2190 " + getShowText(minvalue, digits);
                    txtlen = Utils.calcTextWidth(mValuePaint, txt);
                    height = Utils.calcTextHeight(mValuePaint, txt);
                    c.drawText(txt, minx1 + txtlen / 2, pts[1] + height / 2, mValuePaint);
                } else {
                    c.drawText(txt, minx1 - txtlen / 2, pts[1] + height / 2, mValuePaint);
                }

                //draw the max text
                float maxx1 = positions[maxIndex];
                float maxy = positions[maxIndex + 1];
                // The high label uses the same two text forms as the low label.
                txt = getShowText(maxvalue, digits) + " \u2192";

                txtlen = Utils.calcTextWidth(mValuePaint, txt);
                height = Utils.calcTextHeight(mValuePaint, txt);
                // The max label is anchored at maxEntry's high converted to pixels.
                float[] pts1 = new float[]{maxEntry == null ? 0 : maxEntry.getXIndex(), maxEntry == null ? 0 : maxEntry.getHigh()};
                trans.pointValuesToPixel(pts1);
                mValuePaint.setColor(dataSet.getValueTextColor(maxIndex / 2));
                // Flips to the left-arrow form right of the point when the high is not right of
                // the low or sits in the first two pairs. For example, maxIndex 0 with minIndex 8
                // takes this branch.
                if (maxIndex <= minIndex || maxIndex <= 3) {
                    txt = "\u2190 " + getShowText(maxvalue, digits);
                    txtlen = Utils.calcTextWidth(mValuePaint, txt);
                    height = Utils.calcTextHeight(mValuePaint, txt);
                    c.drawText(txt, pts1[0] + txtlen / 2, pts1[1] + height / 2, mValuePaint);
                } else {
                    c.drawText(txt, pts1[0] - txtlen / 2, pts1[1] + height / 2, mValuePaint);
                }

            }
        }catch (Exception ex) {

        }
    }
}

/*
 * Draws the main candlestick chart and adds, on top of the library's own rendering, three price
 * markers, one label per pending limit order and a colour-coded crosshair with value and time
 * labels. Callers feed it through setHelper (the candle list, used to find the last index and the
 * highlighted candle), setMarkerValues, setOrders and the marker setters. drawMarkers reads that
 * state on every frame. Each overlay is projected with the right-axis transformer and drawn in a
 * fixed order: price markers, then limit orders, then the crosshair, then the library's default
 * marker. One dashed paint is shared by all these lines, so each drawing step sets its colour
 * before using it.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.UiUtils;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import app.storage.SpUtils;

import theme.ThemeUtils;

import java.util.ArrayList;

import util.DensityUtils;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * 这个是k线的主图，因为可能放自定义marker还有画单子，所以在创建了一个类，继承CombinedChart
 */
public class MyCombinedChart extends CombinedChart {

    private int sellFillColor;


    /**
     * Supplies the candle list that drawPriceMarker, drawLimitPrice and the crosshair index into.
     * It must be set before the first frame that draws a marker; until then those draws fail
     * inside their catch blocks and are skipped.
     */
    private KlineChartData helper;

    /**
     * Prices shown by xPriceMarker, yPriceMarker and zPriceMarker. Each marker is drawn only while
     * its value is above zero, so 0 hides it.
     */
    public double x, y, z;//分别是ochl的数值
    private MyLeftMarkerView leftMarker;//左侧的平行于y轴的marker，marker上面显示竖直方向的数值
    private MyHMarkerView hMarker;

    /**
     * Dashed 1dp stroke used for the limit-order lines, the price lines and the crosshair. Its
     * colour is overwritten before each use.
     */
    private Paint linePaint = new Paint();
    private Paint labelPaint = new Paint();

    private MyBottomMarkerView bottomMarker;
    private int buyColor;
    private int sellColor;
    private int buyFillColor;//marker填充色
    private int markerLineColor;//marker虚线颜色

    private int upTextColor;
    private int downTextColor;
    private int upBackgroundRes;
    private int downBackgroundRes;
    /**
     * The chart's own list. setOrders replaces its contents, so later changes to the caller's list
     * do not reach the chart.
     */
    private ArrayList<DrvOrderBean> orders = new ArrayList<>();//限价单的挂单数据列表

    /**
     * Scratch values picked for each highlight from the up/down pairs in drawMarkers and then
     * handed to leftMarker.
     */
    private int labelBackgroundRes;
    private int labelTextColor;
    /**
     * Pixel sizes read in initStyle that shape the arrow path built beside the horizontal
     * crosshair.
     */
    private int limitWidth;
    private int limitHeight;

    /**
     * One view reused for every order. drawLimitPrice refills, re-measures and draws it once per
     * order, so it must be assigned before any orders are drawn.
     */
    public MyLimitPriceMarkerView limitPriceMarker;
    private MyPriceMarkerView xPriceMarker;
    private MyPriceMarkerView yPriceMarker;
    private MyPriceMarkerView zPriceMarker;

    /**
     * Every constructor runs initStyle after the library's own setup, so colours, paint and label
     * backgrounds exist before the first draw.
     */
    public MyCombinedChart(Context context) {
        super(context);
        initStyle();
    }

    /**
     * Clears first, so a null argument throws from addAll after the old orders are already gone.
     * The new orders are drawn by the next drawMarkers.
     */
    public void setOrders(ArrayList<DrvOrderBean> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
    }

    /**
     * 清除掉当前图表持有的所有合约单数据，比如切换合约或者切换k线页面的时候
     */
    public void clearOrders() {
        orders.clear();
    }

    /**
     * Reads every theme- and preference-dependent colour and size, so calling it again picks up a
     * changed theme or colour preference. The buy/sell colours draw lines, while the up/down text
     * colours and backgrounds style the crosshair value label.
     */
    public void initStyle() {
        buyColor = UiUtils.getTrendColor(getContext(), true, 1);//用于画线的颜色
        sellColor = UiUtils.getTrendColor(getContext(), false, 1);//用于画线的颜色
        //文字的颜色，这个是真正文字的颜色
        upTextColor = UiUtils.getTrendColor(getContext(), true, 74368);
        downTextColor = UiUtils.getTrendColor(getContext(), false, 74368);

        markerLineColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);

        buyFillColor = UiUtils.getTrendFillColor(true, 74368);
        sellFillColor = UiUtils.getTrendFillColor(false, 74368);


        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        linePaint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        // Dashes are 10px on and 10px off, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        limitWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.limit_width);
        limitHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.limit_hight);
        // The boolean preference "sp_color" (true when absent) decides which corner background
        // belongs to rising candles. With true, up uses red and down uses green; with false they
        // swap.
        boolean isUp = SpUtils.getDefault().getBooleanOr("sp_color",true);
        upBackgroundRes = isUp ? R.drawable.bg_corner_4_red : R.drawable.bg_corner_4_green;
        downBackgroundRes = isUp ? R.drawable.bg_corner_4_green : R.drawable.bg_corner_4_red;
    }

    /**
     * 画限价单的marker的时候。这个时候已经设置过了数据，但是在这一现在没有测量和布局，所以不能直接画的时候先布局measure，让
     * marker获取他的宽高
     */
    public void drawLimitPrice(Canvas canvas, MyLimitPriceMarkerView markerView, DrvOrderBean order) {
        try {

            // The order's limit price is the y value and the last candle index is the x value, so
            // the line sits at the current end of the chart. Only the mapped pixel height pts[1]
            // is used afterwards.
            float y = NumberUtils.toFloat(order.getLimitPrice());
            Matrix value2pixel = this.mRightAxisTransformer.getValueToPixelMatrix();
            // Direction "0" counts as buy; any other value draws in sell colours.
            boolean isBuy = order.getDirection().equals("0");
            markerView.setColors(isBuy ? buyColor : sellColor, isBuy ? buyFillColor : sellFillColor);
            float x = helper.getKlineItems().size() - 1;
            float[] pts = new float[]{x, y};
            value2pixel.mapPoints(pts);
            markerView.refreshContent(null, null);
            Path path = new Path();
            // The dashed line spans the whole content width at the price's pixel height.
            path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[1]);
            this.linePaint.setColor(isBuy ? buyColor : sellColor);
            canvas.drawPath(path, this.linePaint);
            markerView.setContent(order.getOrderTypeName(), order.getUnVolumeTraded(), NumberUtils.formatDecimal(order.getLimitPrice(), NumberUtils.toInt(order.getPriceDecimals())
            ), order.isClick);
            // The marker view is never attached to a window, so it is measured with UNSPECIFIED
            // specs and laid out at its natural size here. Without this step getHeight() would be
            // zero and the label would not be centred on the line.
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            float draw_x = 0;
            // The label is drawn at the left edge (x = 0) and centred vertically. For example, a
            // 40px-tall marker on a line at pixel 300 starts at 280.
            float draw_y = pts[1] - (markerView.getHeight() / 2);
            markerView.draw(canvas, draw_x, draw_y);
        } catch (Exception e) {
            // Any failure, such as a missing helper or a missing order field, is logged under the
            // "kline" tag. Only this order's label is lost, and the loop in drawMarkers continues
            // with the next order.
            KLog.d("kline", e);
        }
    }

    /**
     * 首先画三个交易的点的marker，然后在画限价单的marker
     * 最后画竖直方向的交叉marker，底部end为Y的坐标，当作x轴的marker
     *
     * @param canvas
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        // A value at or below zero skips its marker.
        if (x > 0) {
            drawPriceMarker(canvas, xPriceMarker, x);
        }

        if (y > 0) {
            drawPriceMarker(canvas, yPriceMarker, y);
        }

        if (z > 0) {
            drawPriceMarker(canvas, zPriceMarker, z);
        }
        // Every stored order is drawn with the same reused view after the price markers, so order
        // labels paint over them.
        for (DrvOrderBean order : orders) {
            drawLimitPrice(canvas, limitPriceMarker, order);
        }
        // The crosshair is drawn only while marker views are enabled and a highlight is active.
        // super.drawMarkers also runs only inside this branch.
        if (mDrawMarkerViews && valuesToHighlight()) {
            try {
                for (int i = 0; i < mIndicesToHighlight.length; i++) {
                    Highlight highlight = mIndicesToHighlight[i];
                    int xIndex = highlight.getXIndex();

                    // deltaX is the last valid x index. It is the x-axis range when an axis
                    // exists; otherwise it is the data's x count minus one.
                    float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getXValCount()) - 1f;

                    // Skips highlights past the data range or past the part already revealed by
                    // the horizontal animation. For example, with 100 candles and phaseX 0.5 the
                    // limit is 49.5, so index 60 is skipped until the animation passes it.
                    if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

                        Entry entry = mData.getEntryForHighlight(mIndicesToHighlight[i]);

                        // A highlight whose entry is missing or belongs to a different index is
                        // skipped. This keeps the candle lookup below aligned with the entry.
                        if (entry == null || entry.getXIndex() != mIndicesToHighlight[i].getXIndex())
                            continue;

                        float[] markerPos = getMarkerPosition(entry, highlight);
                        // check bounds
                        if (!mViewPortHandler.isInBounds(markerPos[0], markerPos[1])) {
                            continue;
                        }

                        //根据涨跌设置十字线和标签的颜色
                        KLineEntry item = (KLineEntry) helper.getKlineItems().get(mIndicesToHighlight[i].getXIndex());
                        // A rising candle (open < close) takes buy colours; falling and flat
                        // candles (open == close) take sell colours.
                        if (item.open < item.close) {
                            linePaint.setColor(buyColor);
                            labelPaint.setColor(buyColor);
                            labelBackgroundRes = upBackgroundRes;
                            labelTextColor = upTextColor;
                        } else {
                            linePaint.setColor(sellColor);
                            labelPaint.setColor(sellColor);
                            labelBackgroundRes = downBackgroundRes;
                            labelTextColor = downTextColor;
                        }

                        float touchY = mIndicesToHighlight[i].getTouchY();
                        Path path = new Path();
                        // The vertical line is drawn only when an hMarker is set; the hMarker view
                        // itself is not drawn here.
                        if (hMarker != null) {
                            //画竖直的线
                            path.moveTo(markerPos[0], mViewPortHandler.contentTop());
                            path.lineTo(markerPos[0], mViewPortHandler.contentBottom());
                            canvas.drawPath(path, linePaint);
                            path.reset();
                        }

                        // The horizontal line and value label need a touch strictly inside the
                        // content area. A touch on or beyond the top or bottom edge draws neither.
                        if (leftMarker != null && touchY < mViewPortHandler.contentBottom()
                                && touchY > mViewPortHandler.contentTop()) {
                            //画水平线
                            path.moveTo(mViewPortHandler.contentLeft(), touchY);
                            path.lineTo(mViewPortHandler.contentRight(), touchY);
                            canvas.drawPath(path, linePaint);
                            path.reset();

                            // The label shows the y value under the finger, not the candle's
                            // price.
                            float yVal = mIndicesToHighlight[i].getTouchYValue();
                            leftMarker.setData(yVal);
                            leftMarker.refreshContent(entry, mIndicesToHighlight[i]);

                            leftMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            leftMarker.layout(0, 0,
                                    leftMarker.getMeasuredWidth(),
                                    leftMarker.getMeasuredHeight());

                            // A value whose string form has nine or more characters, such as
                            // "12345.678", widens the arrow path by 10dp.
                            String valStr = "" + yVal;
                            float margin = 0;
                            if (valStr.length() >= 9) {
                                margin = DensityUtils.dp2px(10);
                            }

                            float startx;

                            //标签的箭头形状路径
                            Path labelPath = new Path();

                            // A highlight in the left half of the view puts the label against the
                            // left content edge; otherwise the label goes to the right. In a
                            // 1080px-wide view, x = 400 goes left and x = 700 goes right.
                            if (markerPos[0] < getWidth() / 2) {
                                startx = mViewPortHandler.contentLeft();

                                labelPath.moveTo(mViewPortHandler.contentLeft(), touchY - limitHeight / 2);
                                float sx = mViewPortHandler.contentLeft() + limitWidth + margin;
                                labelPath.lineTo(sx - limitHeight / 2, touchY - limitHeight / 2);
                                labelPath.lineTo(sx, touchY);
                                labelPath.lineTo(sx - limitHeight / 2, limitHeight / 2 + touchY);
                                labelPath.lineTo(mViewPortHandler.contentLeft(), touchY + limitHeight / 2);
                                labelPath.close();

                            } else {
                                //右侧对称
                                labelPath.moveTo(mViewPortHandler.contentRight(), touchY - limitHeight / 2);
                                float sx = mViewPortHandler.contentRight() - limitWidth - margin;
                                labelPath.lineTo(limitHeight / 2 + sx, touchY - limitHeight / 2);
                                labelPath.lineTo(sx, touchY);
                                labelPath.lineTo(sx + limitHeight / 2, limitHeight / 2 + touchY);
                                labelPath.lineTo(mViewPortHandler.contentRight(), touchY + limitHeight / 2);
                                labelPath.close();

                                // Right-aligned, so the label's right edge lands 2dp left of
                                // contentRight. This relies on the width measured above.
                                startx = mViewPortHandler.contentRight() - leftMarker.getWidth() - UiUtils.dp2px(2f);
                            }

                            labelPaint.setStyle(Paint.Style.FILL);
                            // Here setBackgroundColor takes a drawable resource id, not a colour;
                            // MyLeftMarkerView applies it as its text view's background.
                            leftMarker.setBackgroundColor(labelBackgroundRes);
                            leftMarker.setTextColor(labelTextColor);
                            // Vertically centred on the touch point.
                            leftMarker.draw(canvas, startx, mIndicesToHighlight[i].getTouchY() - leftMarker.getHeight() / 2);
                        }

                        if (bottomMarker != null && mIndicesToHighlight.length > i) {
                            // The time text comes from the candle at the highlight's index,
                            // formatted by KLineEntry.formatDate.
                            String time = ((KLineEntry) helper.getKlineItems().get(mIndicesToHighlight[i].getXIndex())).formatDate();
                            bottomMarker.setData(time);
                            bottomMarker.refreshContent(entry, mIndicesToHighlight[i]);

                            bottomMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            bottomMarker.layout(0, 0,
                                    bottomMarker.getMeasuredWidth(),
                                    bottomMarker.getMeasuredHeight());

                            // The label is centred under the highlight, then clamped into the
                            // range [0, contentRight - width]. A 120px label at x = 30 starts at
                            // 0; at x = contentRight - 10 it ends at contentRight.
                            float left = markerPos[0] - bottomMarker.getWidth() / 2;
                            if (left < 0) {
                                left = 0;
                            } else if (left > mViewPortHandler.contentRight() - bottomMarker.getWidth()) {
                                left = mViewPortHandler.contentRight() - bottomMarker.getWidth();
                            }
                            // Its top edge sits on the content bottom, so it fills the space below
                            // the plot.
                            bottomMarker.draw(canvas, left, mViewPortHandler.contentBottom());
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Lets the library draw its own marker view for the highlight, if one was assigned.
            super.drawMarkers(canvas);
        }

    }

    /**
     * Either argument may be null. A null hMarker drops the vertical crosshair line, and a null
     * leftMarker drops the horizontal line and value label.
     */
    public void setCrossMarkers(MyLeftMarkerView leftMarkerView, MyHMarkerView myMarkerView) {
        this.leftMarker = leftMarkerView;
        this.hMarker = myMarkerView;
    }

    /**
     * 设置当前ohlc的数值
     *
     * @param x
     * @param y
     * @param z
     */
    public void setMarkerValues(float x, float y, float z) {
        // Stored for the next drawMarkers, where each value is drawn only when above zero.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * 画顶部的当前成交点的marker和虚线
     *
     * @param canvas
     * @param markerView
     * @param price
     */
    public void drawPriceMarker(Canvas canvas, MyPriceMarkerView markerView, double price) {
        try {
            // The marker shows the price at its pixel height, projected at the last candle index
            // like the limit-order lines.
            markerView.setData(((float) price));
            float y = (float) price;
            float x = helper.getKlineItems().size() - 1;
            Matrix value2pixel = this.mRightAxisTransformer.getValueToPixelMatrix();
            float[] pts = new float[]{x, y};

            value2pixel.mapPoints(pts);
            // Measure before reading the size, so the line end and the vertical centring use the
            // current content.
            markerView.refreshContent(null, null);
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            Path path = new Path();

            // The marker sits flush with the right content edge. The dashed line runs from 10px
            // right of the last candle to the marker's left edge, so it stops where the label
            // begins.
            float draw_x = mViewPortHandler.contentRight() - markerView.getWidth();
            float draw_y = pts[1];
            path.moveTo(pts[0] + 10, draw_y);
            path.lineTo(draw_x, draw_y);
            this.linePaint.setColor(markerLineColor);
            canvas.drawPath(path, this.linePaint);

            // Re-centres the marker vertically: pts[1] minus half the measured height.
            draw_y = pts[1] - (markerView.getHeight() / 2);
            markerView.draw(canvas, draw_x, draw_y);
        } catch (Exception e) {
        }
    }

    /**
     * Each marker pairs with x, y or z in the same order. A null marker makes its drawPriceMarker
     * call fail inside the catch, so nothing is drawn for it.
     */
    public void setPriceMarkers(MyPriceMarkerView xPriceMarker, MyPriceMarkerView yPriceMarker, MyPriceMarkerView zPriceMarker) {
        this.xPriceMarker = xPriceMarker;
        this.yPriceMarker = yPriceMarker;
        this.zPriceMarker = zPriceMarker;
    }

    public void setHelper(KlineChartData helper) {
        this.helper = helper;
    }


    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }


}

package com.callalio.app.ui.fragment.drv;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.util.ArrayList;
import java.util.Iterator;

import chart.ChartAdapter;

import chart.RightAxisRenderer;

import kline.ChartDataSet;

import kline.IndicatorCalculator;

import pager.TabPagerAdapter2;

import com.flyco.tablayout.listener.OnTabSelectListener;

import databinding.DrvFragmentBinding;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel>
        implements ChartAdapter.ChartGestureCallback {

    private IndicatorCalculator chartHelper = new IndicatorCalculator();

    private Typeface chartTypeface;
    private ArrayList<ChartDataSet> chartDataList;
    private int chartType = 2;
    private int chartScaleIndex = 0;
    private int chartMinIndex;
    private int chartColorIndex;
    private int buyPriceDecimals;
    private int stopDecimals;
    private boolean initialized = false;
    protected MyCombinedChart chart;
    protected YAxis rightYAxis;
    Animation fadeInAnimation;
    Animation animation;
    private RectF chartRect = new RectF();
    private RectF chartBounds = new RectF();

    /**
     * Both selections are reset to -1 (nothing selected) every time the tabs are rebuilt.
     */
    private int longPositionNum = -1;
    private int buySelectedPosition = -1;
    private CustomPopWindow leverageSelfPopup;
    int tabIndex = 1;
    private int amountDecimals = 0;
    private TabPagerAdapter2 pagerAdapter;
    /**
     * The list is cleared and refilled by setupTabs; the pager adapter is rebuilt from it, so its
     * order must match the tab label order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextChoiceAdapter choiceAdapter2;

    /**
     * Zoom limits depend on the current number of x labels, so this must run after the chart data
     * is set; the extra postScale starts the view zoomed 3x horizontally on every call.
     */
    private void configureScaleLimits(MyCombinedChart chart) {
        ViewPortHandler vh = chart.getViewPortHandler();
        vh.setMaximumScaleX(toBarSpacing((float) chartHelper.getXValues().size()));
        vh.setMinimumScaleX(toBarWidth((float) chartHelper.getXValues().size()));
        vh.getMatrixTouch().postScale(3f, 1f);
    }

    /**
     * Builds the candle view; returns without change while the chart, helper or data list is
     * missing.
     */
    private void updateCandleChart(MyCombinedChart chart) {
        if (chart == null || chartHelper == null || chartDataList == null) {
            return;
        }

        CandleDataSet dataSet = new CandleDataSet(chartHelper.getCandleEntries(), "");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setShadowWidth(1f);
        dataSet.setBarSpace(0.14f);
        dataSet.setValueTextSize(10);
        // Decreasing and neutral candles share the chartMinIndex color; increasing ones use
        // chartColorIndex.
        dataSet.setDecreasingColor(chartMinIndex);
        dataSet.setDecreasingColor(chartMinIndex);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(chartColorIndex);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(chartMinIndex);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        dataSet.setDrawValues(true);
        // chartType is used as the digit count for values, so it sets the price precision.
        dataSet.setDigits(chartType);
        dataSet.setValueTextColor(AppUtils.getThemeColor(getContext(), R.attr.color_text_3));

        chart.getXAxis().setDrawGridLines(true);
        chart.getAxisRight().setDrawGridLines(true);

        CandleData candleData = new CandleData(chartHelper.getXValues(), dataSet);
        CombinedData newCombinedData = new CombinedData(chartHelper.getXValues());

        // The moving average sets are built here but only the candle data is attached to the
        // combined data below.
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // Moving averages must be calculated before getMaMap is read, otherwise the map holds the
        // previous data.
        chartHelper.calculateMa(chartDataList, c.kLineSet);
        Iterator<Integer> iterator = chartHelper.getMaMap().keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            ArrayList<Entry> entries = chartHelper.getMaMap().get(key);
            lineDataSets.add(createMaLineSet(key, entries));
        }

        // Labels are shown for the newest candle; an empty data list gives index -1.
        updateIndicatorLabels(chartDataList.size() - 1);

        newCombinedData.setData(candleData);

        chart.setData(newCombinedData);

        configureScaleLimits(chart);
    }

    /**
     * Replaces the list with the helper's time data; the quote is updated only when no value is
     * highlighted, so a user's selection is not overwritten. An empty list would fail on get(-1).
     */
    private void refreshChartData() {
        chartDataList = chartHelper.getTimeData();
        chartHelper.setDataList(chartDataList);

        if (!chart.valuesToHighlight()) {
            c.updateQuoteDisplay(chartDataList.get(chartDataList.size() - 1));
        }
    }

    @NonNull
    private LineDataSet createMaLineSet(int key, ArrayList<Entry> entries) {
        LineDataSet set = new LineDataSet(entries, "ma" + key);
        set.setDrawValues(false);
        int color = getKlineColor(key);
        set.setColor(color);
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setHighlightEnabled(false);

        return set;
    }

    /**
     * The layout manager refuses vertical scrolling and nested scrolling is off, so the outer
     * container does all scrolling and the list is laid out at full height.
     */
    private void setupRecyclerView(RecyclerView rec, boolean detailType) {
        rec.setLayoutManager(new MyLinearLayoutManager(getContext(), DividerItemDecoration.VERTICAL, detailType) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rec.setNestedScrollingEnabled(false);
        rec.setHasFixedSize(true);
        rec.setFocusable(false);
        rec.setItemAnimator(null);
    }

    /**
     * Builds the time line from closing prices; a null entry becomes a NaN point so the x
     * positions stay aligned with the labels.
     */
    private void updateTimeLine(MyCombinedChart chart) {
        if (chart == null || chartHelper == null || chartDataList == null) {
            return;
        }

        ArrayList<Entry> candleEntries = new ArrayList<>();
        // i and index always advance together, so both name the same element.
        for (int i = 0, index = 0; i < chartHelper.getTimeData().size(); index++, i++) {
            if (chartHelper.getTimeData().get(i) == null) {
                candleEntries.add(new Entry(Float.NaN, index));
            } else {
                candleEntries.add(new Entry(chartHelper.getTimeData().get(index).close, index));
            }
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(createTimeLineSet(candleEntries));

        LineData data = new LineData(chartHelper.getXValues(), lineDataSets);
        data.setHighlightEnabled(false);

        CombinedData newCombinedData = new CombinedData(chartHelper.getXValues());
        newCombinedData.setData(data);
        chart.setData(newCombinedData);

        configureScaleLimits(chart);
    }

    @NonNull
    private LineDataSet createTimeLineSet(ArrayList<Entry> values) {
        LineDataSet set = new LineDataSet(values, "time");
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(buyPriceDecimals);
        set.setLineWidth(2f);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(true);
        set.setFillDrawable(AppUtils.getDrawable(R.drawable.kline_fill));
        set.setDrawCircles(false);
        // The fill is drawn down to the left axis minimum rather than to zero, so it stays inside
        // the visible range.
        set.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        return set;
    }

    /**
     * Rebuilds tabs and their pages; does nothing until the pager adapter exists. The Drv mode has
     * four pages, the other mode three, each matching the tab labels by position.
     */
    private void setupTabs(boolean isDrv) {
        if (pagerAdapter == null) return;
        longPositionNum = -1;
        buySelectedPosition = -1;
        String[] tabs;
        if (isDrv) {
            tabs = new String[]{c.accountTabLabel, c.openOrdersLabel, c.feeText, c.clearHistoryLabel};
        } else {
            tabs = new String[]{getString(R.string.Web_CopyTrading_0825_A43), c.openOrdersLabel, getString(R.string.Web_CopyTrading_0825_A80)};
        }
        fragments.clear();
        String marketId = c.currentMarket.getMarketId();
        if (isDrv) {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 3, c.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 0, c.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 1, c.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 2, c.autoSelectMarket.get()));
        } else {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 3, c.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 0, c.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 1, c.autoSelectMarket.get()));
        }

        // The old adapter is released before being replaced so its pages are not kept alive.
        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        b.viewPager.setAdapter(pagerAdapter);

        b.marketBeanList.setViewPager(b.viewPager, tabs);
        // All pages are kept off screen, so switching tabs never recreates them.
        b.viewPager.setOffscreenPageLimit(fragments.size());
        b.marketBeanList.setCurrentTab(0);
        b.viewPager.setCurrentItem(0);
        b.marketBeanList.updateTabs();
        b.marketBeanList.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                c.marketTabIndex = -1;
            }
        });

        // A new callback is added on every call, so repeated calls log each tab change more than
        // once.
        c.commissionTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int the = c.commissionTab.get();
                if (the == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (the == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (the == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
            }
        });


        // Allowing drag always lets the app bar be moved by dragging even when the content below
        // is short.
        AppBarLayout.Behavior behavior1 = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) b.labelSpotBuy.getLayoutParams()).getBehavior();
        behavior1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    // Updates the candle with the same date in place, or appends it and extends the x labels.
    private boolean mergeChartData(ChartDataSet last) {
        // Matching is by date only; the first match is overwritten and the search stops.
        boolean sameItem = false;
        Iterator<ChartDataSet> iterator = chartDataList.iterator();
        while (iterator.hasNext()) {
            ChartDataSet chartDataSet = iterator.next();
            if (chartDataSet.date.equals(last.date) == true) {
                chartDataSet.open = last.open;
                chartDataSet.close = last.close;
                chartDataSet.high = last.high;
                chartDataSet.low = last.low;
                chartDataSet.volume = last.volume;
                sameItem = true;
                break;
            }
        }

        if (!sameItem) {
            chartDataList.add(last);

            // When the date already has a label, a new one is made by adding interval to the last
            // numeric label, e.g. last "1000" and interval 60 give "1060"; with interval 0 no
            // label is added.
            if (chartHelper.getXValues().contains(last.date)) {
                if (chartHelper.interval != 0) {
                    chartHelper.getXValues().add("" + (AppUtils.toNumber(chartHelper.getXValues().get(chartHelper.getXValues().size() - 1)) + chartHelper.interval));
                }
            } else {
                // The label is inserted at the new candle's index so labels and candles keep the
                // same position.
                chartHelper.getXValues().add(chartDataList.size() - 1, last.date);
            }
        }
        return sameItem;
    }

    /**
     * Ignores an index beyond the data list; for any period other than 0 the secondary tip is
     * shown too.
     */
    private void selectScaleIndex(int index) {
        if (chartDataList.size() > index) {
            chartScaleIndex = index;
            if (c.periodIndex.get() != 0) {
                c.tipTpSlSecondary.set(true);
            }

            updateIndicatorLabels(index);
        }
    }


    private void ensureCandleDataSet() {
        CandleData candleData = chart.getCandleData();
        chart.getLineData();
        if (candleData != null) {
            CandleDataSet set1 = (CandleDataSet) candleData.getDataSetByIndex(getLastDataSetIndex(candleData));
            if (set1 == null) {
                set1 = createCandleDataSet();
                candleData.addDataSet(set1);
            }
            set1.getEntryCount();
        }

    }

    /**
     * Appends the newest candle with an x index equal to the current entry count; the time line
     * gets a point only in period 0 and when line data exists.
     */
    private void appendLastCandle() {
        CandleData candleData = chart.getCandleData();
        LineData lineData = chart.getLineData();
        int i = chartDataList.size() - 1;
        if (candleData != null) {
            int index = getLastDataSetIndex(candleData);
            CandleDataSet set1 = (CandleDataSet) candleData.getDataSetByIndex(index);
            if (set1 == null) {
                set1 = createCandleDataSet();
                candleData.addDataSet(set1);
            }
            int candleCount = set1.getEntryCount();
            candleData.addEntry(new CandleEntry(candleCount, chartDataList.get(i).high,
                    chartDataList.get(i).low, chartDataList.get(i).open, chartDataList.get(i).close), index);

        }
        // Period 0 is the time line view, so only then is the line data extended.
        if (c.periodIndex.get() == 0 && lineData != null) {
            int timeCount = lineData.getDataSetByIndex(0).getEntryCount();
            lineData.addEntry(new Entry(chartHelper.getTimeData().get(i).close, timeCount), 0);
        }
    }

    private CandleDataSet createCandleDataSet() {
        CandleDataSet set1 = new CandleDataSet(null, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setValueTextSize(12f);
        return set1;
    }

    // Draws the latest price line, either as a centered label or pinned to the right edge.
    private void drawLimitLine(MyCombinedChart chart, ChartDataSet remove, boolean isSetData) {
        rightYAxis.removeAllLimitLines();
        int color = AppUtils.getThemeColor(getContext(), R.attr.content_bg);
        try {
            // The pinned style is used when data was just set or the last visible index is at
            // least 8 past the data end.
            if (isSetData || this.chart.getHighestVisibleXIndex() >= chartDataList.size() + 8) {
                // The label box extends 1.5 text heights above and below the price line.
                float limitOffset = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), remove.close + "") * 1.5f;
                int upColor = AppUtils.getThemeColor(getContext(), R.attr.up_red);
                int downColor = AppUtils.getThemeColor(getContext(), R.attr.text_orange);
                int darkColor = AppUtils.getThemeColor(getContext(), R.attr.line_blue);
                float[] pts = new float[]{0, 0};

                Transformer transformer = ((RightAxisRenderer) this.chart.getRendererRightYAxis()).getTransformer();
                // The pinned label area is the rightmost 25dp of the content area.
                float left = chart.getViewPortHandler().contentRight() - AppUtils.dp(25f);
                float right = chart.getViewPortHandler().contentRight();
                LimitLine ll = new LimitLine(remove.close, remove.formatPrice(chartType));
                ll.setLineWidth(1f);
                ll.setTextSize(10f);
                ll.setTextColor(upColor);
                ll.setLineColor(upColor);
                ll.setTypeface(chartTypeface);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightYAxis.addLimitLine(ll);
                placeLimitRect(pts, ll.getLimit(), left, right, limitOffset, transformer, chartRect, isSetData);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(AppUtils.dp(10f));
                float limitRectHeight = Utils.calcTextHeight(paint, remove.close + "");
                float textWidth = Utils.calcTextWidth(paint, remove.close + "");
                float limitRectWidth = AppUtils.dp(1f) + limitRectHeight + 5f;
                int textColor = AppUtils.getThemeColor(getContext(), R.attr.color_text_3);
                float[] pts = new float[]{0, 0};

                Transformer transformer = ((RightAxisRenderer) this.chart.getRendererRightYAxis()).getTransformer();
                // The centered box starts one text width left of the middle and is two text widths
                // wide.
                float left = chart.getViewPortHandler().contentRight() / 2 - textWidth;
                LimitLine ll = new LimitLine(remove.close, remove.formatPrice(chartType));
                ll.setLineWidth(1f);
                ll.setTextSize(10f);
                ll.setTextColor(textColor);
                ll.setBgColor(color);
                ll.setLineColor(textColor);
                ll.enableDashedLine(5f, 5f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightYAxis.addLimitLine(ll);
                pts[1] = ll.getLimit();
                transformer.pointValuesToPixel(pts);
                chartBounds.set(left, pts[1] + limitRectWidth - limitRectHeight * 3f, left + textWidth * 2f, pts[1] + limitRectWidth);
            }
        } catch (Exception e) {
        }
    }

    // When the data was just set, the pixel position is computed after a short delay.
    private void placeLimitRect(float[] pts, float limit, float left, float right, float limitOffset, Transformer transformer, RectF limitBounds, boolean isSetData) {
        if (isSetData) {
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    pts[1] = limit;
                    transformer.pointValuesToPixel(pts);
                    limitBounds.set(left, pts[1] - limitOffset, right, pts[1] + limitOffset);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200);
        } else {

            pts[1] = limit;
            transformer.pointValuesToPixel(pts);
            limitBounds.set(left, pts[1] - limitOffset, right, pts[1] + limitOffset);
        }
    }

    // Picks the number of order book rows for the current order mode and resizes the depth views.
    private void updateLayoutHeights() {
        amountDecimals = 0;
        // Depth is counted as loading only for order modes other than 2 and 3.
        c.isLoadingObservable.set(c.orderMode.get() != 3 && c.orderMode.get() != 2);
        boolean updateDepth = c.isLoadingObservable.get();
        if (updateDepth && c.isBuy.get()) {
            if (c.limitFlag.get()) {
                c.orderCount = c.isDeliveryFlag.get() ? 9 : 12;
            } else {
                c.orderCount = c.isDeliveryFlag.get() ? 6 : c.orderMode.get() == 1 ? 9 : 10;
            }
        } else if (c.orderMode.get() == 2 || c.orderMode.get() == 3) {
            c.orderCount = c.isDeliveryFlag.get() ? 8 : 11;
        } else if (c.isBuy.get()) {
            c.orderCount = c.isDeliveryFlag.get() ? 6 : 10;
        } else {
            c.orderCount = c.isDeliveryFlag.get() ? 5 : 9;
        }
        int calcHeight = AppUtils.dp(c.orderCount * 16);

        if (!c.onOrderClick.get()) {
            ViewGroup.LayoutParams layoutParams = b.popModelHeight.labelDepthMarket.getLayoutParams();
            // With order click off, the whole market box holds both sides plus stopDecimals extra
            // pixels.
            layoutParams.height = calcHeight * 2 + stopDecimals;
        } else {
            b.popModelHeight.depthSellView.getLayoutParams().height = calcHeight;
            b.popModelHeight.depthBuyView.getLayoutParams().height = calcHeight;
            // Depth is refreshed after the sizes change so rows fit the new heights.
            c.refreshDepth();
        }
    }

    /**
     * Clearing the highlight also resets the initialized flag and hides the secondary tip.
     */
    private void clearHighlight() {
        chart.highlightValues(null);
        resetInitialized();
    }

    private void resetInitialized() {
        c.tipTpSlSecondary.set(false);
        initialized = false;
    }


}

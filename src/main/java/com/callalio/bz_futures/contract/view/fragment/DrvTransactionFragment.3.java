package com.callalio.bz_futures.contract.view.fragment;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pager.TabPagerAdapter2;
import gesture.ChartGestureListener;
import kline.CandleItem;
import kline.KlineDataManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import me.goldze.mvvmhabit.utils.KLog;
import theme.ThemeUtils;
import java.util.ArrayList;

import databinding.FragmentDrvTransactionBinding;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureListener.ChartGestureCallback {

    private ArrayList<CandleItem> candleList;
    private KlineDataManager chartHelper = new KlineDataManager();
    private int currentLeverage = 2;
    private int increasingColor;
    private int decreasingColor;
    private int darkBlueColor;
    protected MyCombinedChart chart;
    private DrvDelegateTranAdapter askAdapter;
    private DrvDelegateTranAdapter bidAdapter;
    private int selectedIndex = 0;
    private boolean chartBusy = false;
    private RectF highlightRect = new RectF();
    private CustomPopWindow popWindow;
    private TabPagerAdapter2 pagerAdapter;
    private int pendingTab = -1;
    private int lastTab = -1;

    /**
     * Shows viewModel.errorMessage in the shared popup, anchored to the input that matches the
     * trigger type. popWindow must already be built before this is called.
     */
    private void showPopupForField(DrvTransactionViewModel.TriggerType field) {
        View targetView;
        switch (field) {
            case TakeProfitTop:
            case TakeProfitBelow:
                targetView = binding.tradePanel.takeProfitInput;
                break;
            case TakeProfitPercentage:
                targetView = binding.tradePanel.takeProfitPercent;
                break;
            case StopLossTop:
            case StopLossBelow:
                targetView = binding.tradePanel.stopLossInput;
                break;
            case StopLossPercentage:
                targetView = binding.tradePanel.stopLossPercent;
                break;
            case Price:
                targetView = binding.tradePanel.priceInput;
                break;
            default:
                targetView = null;
                break;
        }

        // Trigger types with no mapped input show no popup at all.
        if (targetView != null) {
            // 获取 popup 中的内容 TextView
            TextView contentView = (TextView) popWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content);

            if (contentView != null) {
                contentView.setText(viewModel.errorMessage);
            }

            // Fields whose trigger type ends in "Below" get an 8dp upward shift; every other field
            // gets 92dp. The offset is negated so the popup is drawn above its anchor rather than
            // below it.
            int yOffset = -AppUtils.dp2px((field == DrvTransactionViewModel.TriggerType.TakeProfitBelow || field == DrvTransactionViewModel.TriggerType.StopLossBelow) ? 8.0F : 92.0F);
            // Non-focusable, so showing the hint leaves input focus and the keyboard with the
            // field being edited.
            popWindow.getPopupWindow().setFocusable(false);
            popWindow.showAsDropDown(targetView, 0, yOffset);
        }
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void onTradeButtonClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        viewModel.loadPositionList(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onTabSwitchRequest(io.reactivex.disposables.Disposable disposable) throws Exception {
        // -1 means no pending tab request. The value is consumed here and reset to -1 so the
        // switch happens once per request.
        if (viewModel.decimalsLimit != -1) {
            if (viewModel.decimalsLimit != -1) {
                if (binding.tabLayout.getCurrentTab() != viewModel.decimalsLimit) {
                    binding.tabLayout.setCurrentTab(viewModel.decimalsLimit);
                }
            }
            viewModel.decimalsLimit = -1;
            // Collapses the app bar with animation so the tab content is in view, then asks for
            // login when no login flag is stored.
            binding.appBar.setExpanded(false, true);
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                viewModel.startLoginStep();
            }
        }
    }

    private void resetChartToLatest() {
        // Clears any zoom and any stored touch matrix before the data is rebuilt, so the viewport
        // scaling is applied from scratch. Otherwise a previous zoom could stack on top of the new
        // one.
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        // klineIndex 0 selects the time-share line chart; any other value selects candles.
        if (viewModel.klineIndex.get() == 0) {
            buildLineChart(chart);
        } else {
            buildCandleChart(chart);
        }
        // Needs at least one candle: an empty list makes both this index and the get below fail.
        chart.moveViewToX(candleList.size() - 1);
        ensureCandleDataSet();
        CandleItem latest = candleList.get(candleList.size() - 1);
        drawPriceLimitLine(chart, latest, true);
    }

    private void updateChartData(MyCombinedChart theData, boolean isResetIndicator) {
        // The line chart has no MA overlay, so nothing is done when klineIndex is 0.
        if (theData == null || chartHelper == null || candleList == null || (viewModel.klineIndex.get() == 0)) {
            return;
        }
        CombinedData data = theData.getData();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        chartHelper.calculateMa(candleList, viewModel.klineSet);
        for (Integer period : chartHelper.getMaLines().keySet()) {
            LineDataSet set = createMaLine(period, (ArrayList) chartHelper.getMaLines().get(period));
            dataSets.add(set);
        }
        // Replaces every MA line with values recomputed from the full candle list for the current
        // klineSet.
        data.setData(new LineData(chartHelper.getXValues(), dataSets));
        updateIndicatorValues(candleList.size() - 1);
        theData.setData(data);
        theData.invalidate();
        if (isResetIndicator) {
            updateIndicatorValues(candleList.size() - 1);
            clearHighlight();
        }
    }

    private void removeLastCandle() {
        CandleData data = chart.getCandleData();
        LineData lineData = chart.getLineData();
        if (data != null) {
            // Works only on the last candle dataset, which receives live entries. When that
            // dataset is missing, an empty one is created first.
            int klineSetCount = getLastDataSetIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(klineSetCount);

            if (null == set) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();
            int lastIndex = count - 1;
            // An empty dataset has lastIndex -1 and is left untouched.
            if (lastIndex >= 0) {
                data.removeEntry(lastIndex, klineSetCount);
            }
        }

        if (viewModel.klineIndex.get() == 0 && lineData != null) {
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
            // Assumes the time line is dataset 0 and holds at least one entry.
            lineData.removeEntry(dataSet.getEntryCount() - 1, 0);
        }


    }

    private void resetRefreshProgress() {
        viewModel.resetProgress();
        binding.tradePanel.progressBar.setProgress(0);
    }

    private void updateAdapterStates() {
        if (askAdapter != null) {
            askAdapter.setAmountType(viewModel.amountTypeField.get());
        }
        if (bidAdapter != null) {
            bidAdapter.setAmountType(viewModel.amountTypeField.get());
        }
    }

    private void setupChartTouch() {
        chart.setOnChartGestureListener(new ChartGestureListener(
                this, chart, chart, chart
        ));

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // A press inside highlightRect jumps back to the newest candle
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // highlightRect starts empty, so this does nothing until it has been given
                    // bounds.
                    if (null != highlightRect && highlightRect.contains(event.getX(), event.getY())) {
                        chart.moveViewToX(candleList.size() - 1);
                        CandleItem latest = candleList.get(candleList.size() - 1);
                        drawPriceLimitLine(chart, latest, true);
                    }
                }
                return false;
            }
        });
    }

    private void configureViewport(MyCombinedChart theData) {
        ViewPortHandler viewPort = theData.getViewPortHandler();
        // Zoom bounds are derived from the number of x labels, so they follow the data length. The
        // starting zoom is 3x horizontally.
        viewPort.setMaximumScaleX(scaleBy15(chartHelper.getXValues().size()));
        viewPort.setMinimumScaleX(scaleBy135(chartHelper.getXValues().size()));
        // postScale builds on the current touch matrix. Calling this without first resetting the
        // matrix compounds the zoom.
        viewPort.getMatrixTouch().postScale(3f, 1f);
    }

    private void buildCandleChart(MyCombinedChart theData) {
        if (theData == null || chartHelper == null || candleList == null) {
            return;
        }
        CandleDataSet dataSet = new CandleDataSet(chartHelper.getCandleEntries(), "");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setShadowWidth(1f);
        dataSet.setBarSpace(0.14f);
        dataSet.setValueTextSize(10f);
        dataSet.setDecreasingColor(decreasingColor);
        dataSet.setDecreasingColor(decreasingColor);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(increasingColor);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(decreasingColor);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        dataSet.setDrawValues(true);
        // The value digits come from currentLeverage, which starts at 2.
        dataSet.setDigits(currentLeverage);
        dataSet.setValueTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
        theData.getXAxis().setDrawGridLines(true);
        theData.getAxisRight().setDrawGridLines(true);
        CandleData data = new CandleData(chartHelper.getXValues(), dataSet);
        CombinedData combinedData = new CombinedData(chartHelper.getXValues());


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        chartHelper.calculateMa(candleList, viewModel.klineSet);
        for (Integer period : chartHelper.getMaLines().keySet()) {
            LineDataSet set = createMaLine(period, (ArrayList) chartHelper.getMaLines().get(period));
            dataSets.add(set);
        }
        updateIndicatorValues(candleList.size() - 1);
        combinedData.setData(data);
        theData.setData(combinedData);
        configureViewport(theData);
    }

    private void loadKlineData() {
        candleList = chartHelper.getCandles();
        chartHelper.processCandles(candleList);
        // Unit texts follow the newest candle only while nothing is highlighted, so a user's
        // selection is not overwritten.
        if (!chart.valuesToHighlight()) {
            viewModel.updateUnitTexts(candleList.get(candleList.size() - 1));
        }
    }

    private void ensureCandleDataSet() {
        CandleData data = chart.getCandleData();
        LineData line = chart.getLineData();
        if (data != null) {
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(
                    getLastDataSetIndex(data)
            );

            if (null == set) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int counts = set.getEntryCount();
        }
    }

    /**
     * Clears the flag set by moveToPosition in candle mode, together with chartBusy.
     */
    private void resetBusyFlag() {
        viewModel.isFavorite.set(false);
        chartBusy = false;
    }

    @NonNull
    private LineDataSet createMaLine(int avg, ArrayList<Entry> entries) {
        LineDataSet line = new LineDataSet(entries, "ma" + avg);
        line.setDrawValues(false);
        line.setColor(getKlineColor(avg));
        line.setLineWidth(1f);
        line.setDrawCircles(false);
        line.setAxisDependency(YAxis.AxisDependency.RIGHT);
        line.setHighlightEnabled(false);
        return line;
    }

    private void setupRecyclerView(RecyclerView list, boolean reversed) {
        // Scrolling is disabled so these fixed-size lists live inside the page's scroll instead of
        // scrolling by themselves. The reversed flag selects reverse layout.
        list.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, reversed) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        list.setFocusable(false);
        list.setItemAnimator(null);
    }

    private void buildLineChart(MyCombinedChart theData) {
        if (theData == null || chartHelper == null || candleList == null) {
            return;
        }

        int index = 0;
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < chartHelper.getCandles().size(); i++) {
            CandleItem null_candle = (CandleItem) chartHelper.getCandles().get(i);
            // A null candle becomes a NaN point, which keeps the x positions aligned with the
            // labels.
            if (null_candle == null) {
                values.add(new Entry(Float.NaN, index));
            } else {
                // Index always equals i here, so the close belongs to the same candle that was
                // null-checked.
                values.add(new Entry(((CandleItem) chartHelper.getCandles().get(index)).close, index));
            }
            index++;
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet setComp = createTimeLine(values);
        dataSets.add(setComp);

        LineData lineData = new LineData(chartHelper.getXValues(), dataSets);
        lineData.setHighlightEnabled(false);

        CombinedData data = new CombinedData(chartHelper.getXValues());
        data.setData(lineData);
        theData.setData(data);
        configureViewport(theData);
    }

    /**
     * Matches on the exact time string. An existing candle is updated in place and true is
     * returned; otherwise the candle is appended and an x label is added, and false is returned.
     * Only the first match is updated if times repeat.
     */
    private boolean upsertCandle(CandleItem candle) {
        boolean updated = false;
        for (CandleItem item : candleList) {
            if (item.time.equals(candle.time)) {
                item.open = candle.open;
                item.close = candle.close;
                item.high = candle.high;
                item.low = candle.low;
                item.volume = candle.volume;
                updated = true;
                break;
            }
        }
        if (!updated) {
            candleList.add(candle);
            if (chartHelper.getXValues().contains(candle.time)) {
                // The time label already exists: append the next label one interval later
                if (0 != chartHelper.timeInterval) {
                    // Labels are numeric strings: the next label is the last label parsed as a
                    // long plus timeInterval, e.g. last "1700000000" with interval 60 gives
                    // "1700000060". A zero interval appends no label, so the label list can end up
                    // shorter than the candle list.
                    String next = "" + (NumberUtils.toLong((String) chartHelper.getXValues().get(chartHelper.getXValues().size() - 1)) + chartHelper.timeInterval);
                    chartHelper.getXValues().add(next);
                }
            } else {
                // A new time is inserted at the index of the candle just appended, keeping each
                // candle's label at the same position as the candle.
                chartHelper.getXValues().add(candleList.size() - 1, candle.time);
            }
        }
        return updated;
    }

    @NonNull
    private LineDataSet createTimeLine(ArrayList<Entry> entries) {
        LineDataSet setComp = new LineDataSet(entries, "time");
        setComp.setHighlightEnabled(false);
        setComp.setDrawValues(false);
        setComp.setAxisDependency(YAxis.AxisDependency.RIGHT);
        setComp.setColor(darkBlueColor);
        setComp.setLineWidth(2f);
        setComp.setMode(LineDataSet.Mode.LINEAR);
        setComp.setDrawFilled(true);
        setComp.setFillDrawable(DrawableUtils.getDrawable(R.drawable.kline_fill));
        setComp.setDrawCircles(false);
        setComp.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Fills down to the left axis minimum, so the gradient reaches the bottom of the
                // visible range instead of zero.
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        return setComp;
    }

    private void appendLatestCandle() {
        CandleData data = chart.getCandleData();
        LineData lineData = chart.getLineData();
        // This is the index of the newest candle, not a size. The candle list must not be empty.
        int candleSize = candleList.size() - 1;

        if (data != null) {
            int klineSetCount = getLastDataSetIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(klineSetCount);

            if (null == set) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();

            // The new entry's x is the current entry count, placing it directly after the last
            // existing candle.
            data.addEntry(
                    new CandleEntry(
                            count,
                            candleList.get(candleSize).high,
                            candleList.get(candleSize).low,
                            candleList.get(candleSize).open,
                            candleList.get(candleSize).close
                    ),
                    klineSetCount
            );
        }

        if (viewModel.klineIndex.get() == 0 && lineData != null) {
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
            int index = dataSet.getEntryCount();
            // The close is read from the helper's candle list at the index of the newest local
            // candle, so both lists must have the same length.
            Entry entry = new Entry(((CandleItem) chartHelper.getCandles().get(candleList.size() - 1)).close, index);
            lineData.addEntry(entry, 0);
        }
    }

    private void setupTabs(boolean canCloseAll) {
        // Does nothing until an adapter exists; the adapter is replaced below, never created from
        // null.
        if (null == pagerAdapter) return;
        pendingTab = -1;
        lastTab = -1;
        // With close-all, four tabs map to submit types 3, 0, 1 and 2 in that order; otherwise the
        // first three. Each names array must match its fragment list in length and order.
        String[] sortedNames = {
                viewModel.depositLabelB,
                viewModel.leverageLabel,
                viewModel.amountText,
                viewModel.estimatedFeeText
        };

        String[] simpleNames = {
                getString(R.string.Web_CopyTrading_0825_A43),
                viewModel.leverageLabel,
                getString(R.string.Web_CopyTrading_0825_A80)
        };

        String[] names = canCloseAll ? sortedNames : simpleNames;
        fragments.clear();
        String instrument = viewModel.currentMarket.getMarketId();

        if (canCloseAll) {
            fragments.add(DrvSubmitFragment.newInstance(instrument, 3, viewModel.activeState.get()));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 0, viewModel.activeState.get()));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 1, viewModel.activeState.get()));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 2, viewModel.activeState.get()));
        } else {
            fragments.add(DrvSubmitFragment.newInstance(instrument, 3, viewModel.activeState.get()));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 0, viewModel.activeState.get()));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 1, viewModel.activeState.get()));
        }

        // The old pages are cleared before a new adapter is built over the refreshed fragment
        // list.
        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, names);
        // Keeps every page alive so switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking a tab by hand cancels any tab switch still pending from the view model.
                viewModel.decimalsLimit = -1;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Each call adds another callback, so repeated setup fires the commission-tab analytics
        // event more than once per change.
        viewModel.commissionTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.commissionTab.get() == 1) {
                    AnalyticsUtils.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (viewModel.commissionTab.get() == 2) {
                    AnalyticsUtils.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (viewModel.commissionTab.get() == 3) {
                    AnalyticsUtils.logEvent("TradeLatestDeal", new Bundle());
                }

            }
        });
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
    }

    /**
     * Indexes at or past the candle count are ignored. The favorite flag is set only in candle
     * mode.
     */
    private void moveToPosition(int newIndex) {
        if (candleList.size() > newIndex) {
            selectedIndex = newIndex;

            if (viewModel.klineIndex.get() != 0) {
                viewModel.isFavorite.set(true);
            }
            updateIndicatorValues(newIndex);
        }
    }

}

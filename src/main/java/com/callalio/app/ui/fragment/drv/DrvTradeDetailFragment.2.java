package com.callalio.app.ui.fragment.drv;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import bindings.DrvChartPanelBinding;
import bindings.DrvDetailHeaderBinding;
import bindings.DrvTradeDetailBinding;
import chartadapter.ChartAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConstants;
import com.callalio.app.ui.fragment.trade.MarkInfoFragment;
import com.callalio.app.ui.fragment.trade.RelatedListFragment;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import kline.ChartDataSet;
import kline.IndicatorCalculator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.base.BaseFragment;
import pager.TabPagerAdapter2;
import com.flyco.tablayout.listener.OnTabSelectListener;
import tablayout.TabItem;

public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {

    protected XAxis xAxis;

    private float referenceWidth = 337f;
    private int chartIndexLimit;
    private int orientationRequest;
    private int text0Color;

    //图表view
    protected MyCombinedChart combinedChart;
    /**
     * Exactly nine indicator charts; updateAllCharts and updateChartData iterate every slot, so
     * all nine must be bound before those run or a null slot will throw.
     */
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    private DrvDetailHeaderBinding detailBinding;

    private DetailChartUtils chartUtils;

    private LineData lineData;
    private ArrayList<ILineDataSet> pendingKlines;

    private RectF closeToggleRect = new RectF();

    private ArrayList<ChartDataSet> dataSets;

    private int chartLabelCount;

    protected YAxis rightAxis;

    private IndicatorCalculator indicatorCalculator = new IndicatorCalculator();

    /**
     * Points the shared subCharts slots at the header layout's indicator charts; bindMainCharts
     * overwrites the same nine slots, so whichever ran last decides which views later chart
     * updates touch.
     */
    private void bindHeaderCharts(DrvDetailHeaderBinding itemBinding) {
        subCharts[0] = itemBinding.indicatorChart0;
        subCharts[1] = itemBinding.indicatorChart1;
        subCharts[2] = itemBinding.indicatorChart2;
        subCharts[3] = itemBinding.indicatorChart3;
        subCharts[4] = itemBinding.indicatorChart4;
        subCharts[5] = itemBinding.indicatorChart5;
        subCharts[6] = itemBinding.indicatorChart6;
        subCharts[7] = itemBinding.indicatorChart7;
        subCharts[8] = itemBinding.indicatorChart8;
    }

    private void bindMainCharts(DrvChartPanelBinding itemBinding) {
        subCharts[0] = itemBinding.indicatorChart0;
        subCharts[1] = itemBinding.indicatorChart1;
        subCharts[2] = itemBinding.indicatorChart2;
        subCharts[3] = itemBinding.indicatorChart3;
        subCharts[4] = itemBinding.indicatorChart4;
        subCharts[5] = itemBinding.indicatorChart5;
        subCharts[6] = itemBinding.indicatorChart6;
        subCharts[7] = itemBinding.indicatorChart7;
        subCharts[8] = itemBinding.indicatorChart8;
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int decimalPlaces = 2;

    private MarketBean marketBean;

    private int text4Color;
    private int bg318Color;

    private float longLimitPrice = 0.0f;
    private float shortLimitPrice = 0.0f;

    private int highlightedIndex = 0;

    private void setupTabs() {
        if (detailBinding == null) {
            return;
        }
        fragments.clear();

        ArrayList<CustomTabEntity> tabArray = new ArrayList<>();
        tabArray.add(new TabEntity(AppUtils.getLangText("App_PairDetail_Orders"), 0, 0));
        tabArray.add(new TabEntity(AppUtils.getLangText("App_PairDetail_RecentTrade"), 0, 0));
        tabArray.add(new TabEntity(AppUtils.getLangText(AppConstants.depthTitleKey), 0, 0));
        // The three trade fragments must stay in the same order as tabArray, because the pager
        // adapter and the tab layout are matched by position.
        fragments.add(DrvDelegateFragment.newInstance(marketBean.getMarketId(), decimalPlaces, marketBean.isSelf(), viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));
        fragments.add(DrvLastDealFragment.newInstance(marketBean.getMarketId(), decimalPlaces, marketBean.isSelf(), viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));

        fragments.add(DrvDepthFragment.Companion.newInstance(marketBean.getMarketId(), decimalPlaces, viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        // The first info tab is added unconditionally; the market-info tab and the related tab are
        // appended to this same list later, so tab order is fixed: general info, then market info,
        // then related.
        list.add(new TabEntity(getString(R.string.App_0112_C14), 0, 0));

        String cryptocurrency = marketBean.getBaseCurrency();

        // The market-info tab and its child fragment are added only when a localized currency name
        // exists for the base currency; with no such text, no MarkInfoFragment is placed in
        // fl_info.
        if (!TextUtils.isEmpty(AppUtils.getLangText("CurrencyName_" + cryptocurrency))) {
            list.add(new TabEntity(AppUtils.getLangText("App_0913_C1"), 0, 0));//市场信息
            FragmentTransaction fragmentTransaction = getChildFragmentManager().m();
            Fragment mMarkInfoFragment = MarkInfoFragment.newInstance(cryptocurrency);
            fragmentTransaction.t(R.id.fl_info, (Fragment) mMarkInfoFragment);
            fragmentTransaction.k();
        }
        // The info tab layout only receives its tab data when relatedChanged fires, so until then
        // infoTabLayout shows no tabs. Each callback with hasRelated true appends another related
        // tab and replaces fl_trade, so repeated notifications grow the list.
        viewModel.relatedChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.hasRelated) {
                    Fragment mRelatedListFragment = RelatedListFragment.newInstance(marketBean.getBaseCurrency(), "", marketBean.getMarketId());
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().m();
                    fragmentTransaction.t(R.id.fl_trade, (Fragment) mRelatedListFragment);
                    fragmentTransaction.k();
                    list.add(new TabEntity(AppUtils.getLangText("App_0913_C2"), 0, 0));
                }
                // Runs whether or not hasRelated is set, so the tabs without the related entry are
                // still shown after the first notification.
                binding.infoTabLayout.setTabData(list);

            }
        });
        binding.infoTabLayout.setUseIndicatorWidth(true);
        binding.infoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.infoTabIndex.set(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        detailBinding.tradeTabLayout.setTabData(tabArray);
        detailBinding.tradePager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        detailBinding.tradePager.setCurrentItem(0);
        // A limit of 4 covers all three trade pages, so none of them is destroyed and re-created
        // while the user switches tabs.
        detailBinding.tradePager.setOffscreenPageLimit(4);
        detailBinding.tradeTabLayout.setUseIndicatorWidth(true);
        detailBinding.tradeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    //盘口
                    EventTracker.logEvent("KChartOrderBook", new Bundle());
                } else if (position == 1) {
                    EventTracker.logEvent("KChartLatestDeal", new Bundle());
                }

                // Selecting a tab only moves the pager; the tab indicator is synced back from
                // onPageSelected, so both directions stay consistent without a loop of explicit
                // tab updates.
                detailBinding.tradePager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        detailBinding.tradePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                // 更改viewPager 的高度
                ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) detailBinding.tradePager.getLayoutParams();
                lp.height = detailBinding.tradePager.pageHeights[position];
                detailBinding.tradePager.setLayoutParams(lp);
                detailBinding.tradeTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    /**
     * Caps each indicator period input. The first block of inputs is capped at 365, while the
     * parameter inputs use per-field caps of 200, 90, 30 and 365.
     */
    private void bindMaxLimits() {
        setInputMaxValue(detailBinding.indicatorInputs.editText1, 365);
        setInputMaxValue(detailBinding.indicatorInputs.editText2, 365);
        setInputMaxValue(detailBinding.indicatorInputs.editText3, 365);

        setInputMaxValue(detailBinding.indicatorInputs.editText4, 365);
        setInputMaxValue(detailBinding.indicatorInputs.editText5, 365);
        setInputMaxValue(detailBinding.indicatorInputs.editText6, 365);
        setInputMaxValue(detailBinding.indicatorInputs.editText7, 365);

        setInputMaxValue(detailBinding.paramInputs.editText7, 200);
        setInputMaxValue(detailBinding.paramInputs.editText4, 200);
        setInputMaxValue(detailBinding.paramInputs.editText5, 200);
        setInputMaxValue(detailBinding.paramInputs.editText3, 90);
        setInputMaxValue(detailBinding.paramInputs.editText1, 30);
        setInputMaxValue(detailBinding.paramInputs.editText2, 30);
        setInputMaxValue(detailBinding.paramInputs.editText6, 365);
        setInputMaxValue(detailBinding.paramInputs.editText8, 365);
    }

    private void resetMainChart() {
        if (combinedChart != null) {
            combinedChart.setAutoScaleMinMaxEnabled(true);
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }
        updateChartState();
    }

    /**
     * Builds the main-chart overlay lines for each enabled indicator group. Each group
     * recalculates from dataSets first, so dataSets must be set before this is called. MA and EMA
     * read slots 1 to 6 of their line lists, so those lists must hold at least seven entries.
     */
    private void addIndicatorSets(ArrayList<ILineDataSet> list) {
        if (viewModel.maEnabled.get()) {
            indicatorCalculator.calculateMa(dataSets, viewModel.indicatorConfig);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getMaLines().get(1), viewModel.indicatorConfig.lineMa1);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getMaLines().get(2), viewModel.indicatorConfig.lineMa2);
            addLineDataSet(list, 3, (ArrayList) indicatorCalculator.getMaLines().get(3), viewModel.indicatorConfig.lineMa3);
            addLineDataSet(list, 4, (ArrayList) indicatorCalculator.getMaLines().get(4), viewModel.indicatorConfig.lineMa4);
            addLineDataSet(list, 5, (ArrayList) indicatorCalculator.getMaLines().get(5), viewModel.indicatorConfig.lineMa5);
            addLineDataSet(list, 6, (ArrayList) indicatorCalculator.getMaLines().get(6), viewModel.indicatorConfig.lineMa6);
        }
        if (viewModel.emaEnabled.get()) {
            indicatorCalculator.calculateEma(dataSets, viewModel.indicatorConfig);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getEmaLines().get(1), viewModel.indicatorConfig.lineEma1);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getEmaLines().get(2), viewModel.indicatorConfig.lineEma2);
            addLineDataSet(list, 3, (ArrayList) indicatorCalculator.getEmaLines().get(3), viewModel.indicatorConfig.lineEma3);
            addLineDataSet(list, 4, (ArrayList) indicatorCalculator.getEmaLines().get(4), viewModel.indicatorConfig.lineEma4);
            addLineDataSet(list, 5, (ArrayList) indicatorCalculator.getEmaLines().get(5), viewModel.indicatorConfig.lineEma5);
            addLineDataSet(list, 6, (ArrayList) indicatorCalculator.getEmaLines().get(6), viewModel.indicatorConfig.lineEma6);
        }
        if (viewModel.bollEnabled.get()) {
            indicatorCalculator.calculateBoll(dataSets, viewModel.indicatorConfig.getN(), viewModel.indicatorConfig.getP());
            addLineDataSet(list, 0, (ArrayList) indicatorCalculator.getBollMid(), viewModel.indicatorConfig.median);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getBollUpper(), viewModel.indicatorConfig.upper);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getBollLower(), viewModel.indicatorConfig.lower);
        }
        if (viewModel.sarEnabled.get()) {
            indicatorCalculator.calculateSar(dataSets, AppUtils.parseNumber(viewModel.indicatorConfig.SAR_P),
                    viewModel.indicatorConfig.getSTART_AF(), viewModel.indicatorConfig.getSTART_MAX());
            // SAR is calculated whenever it is enabled, but its line is only added when its own
            // check flag is set, unlike the other groups, which go through addLineDataSet.
            if (viewModel.indicatorConfig.sar.getCheck()) {
                list.add(chartUtils.createLineDataSet(0, (ArrayList) indicatorCalculator.getSarPoints(), viewModel.indicatorConfig.sar));
            }
        }
        if (viewModel.eneEnabled.get()) {
            indicatorCalculator.calculateEne(dataSets,
                    viewModel.indicatorConfig.getM1(),
                    viewModel.indicatorConfig.getM2(),
                    viewModel.indicatorConfig.getENEM());
            addLineDataSet(list, 0, (ArrayList) indicatorCalculator.getEne(), viewModel.indicatorConfig.ene);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getEneUpper(), viewModel.indicatorConfig.ene_upper);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getEneLower(), viewModel.indicatorConfig.ene_lower);
        }
    }

    private void updateAllCharts(boolean isFull) {
        if (null != xAxis)
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatXLabel(original);
                }
            });
        // Resets zoom to 1x on the main chart and every sub chart before reloading, so a previous
        // pinch zoom does not carry over onto new data.
        combinedChart.setScaleMinima(1.0f, 1.0f);
        combinedChart.getViewPortHandler().refresh(new Matrix(), combinedChart, true);
        for (MyCombinedChart chart : subCharts) {
            chart.setScaleMinima(1.0f, 1.0f);
            chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        }
        if (viewModel.chartType.get() == 0) {
            refreshChart(combinedChart);
        } else {
            resetChart(combinedChart);
        }
        updateCharts(true);
        for (MyCombinedChart chart : subCharts) {
            updateViewPortScale(chart);
        }

        // The view is scrolled to the latest position only on a full reload with data present, so
        // partial updates keep the user's current scroll.
        if (isFull && null != dataSets) {
            combinedChart.moveViewToX(getMoveToX());
            for (MyCombinedChart chart : subCharts) {
                chart.moveViewToX(getMoveToX());
            }
        }

        ensureCandleDataSet();
        // The limit lines are drawn against the newest candle, which is the last element of
        // dataSets; an empty or null list skips them.
        if (null != dataSets && !dataSets.isEmpty()) {
            ChartDataSet candleData = dataSets.get(dataSets.size() - 1);
            drawLimitLines(combinedChart, candleData, true);
        }
    }


    private void refreshIndicators(MyCombinedChart chart, boolean isAll) {
        // Indicators are drawn only in candle mode; chartType 0 is the line-chart mode and returns
        // here without building overlays.
        if (chart == null || indicatorCalculator == null || dataSets == null || viewModel.chartType.get() == 0) {
            return;
        }
        CombinedData itemComData = chart.getData();
        // pendingKlines and lineData are reused across refreshes and are only cleared, not
        // re-created. lineData therefore keeps the x values from its first creation even if
        // getXVals changes later.
        if (pendingKlines == null) {
            pendingKlines = new ArrayList<>();
        } else {
            pendingKlines.clear();
        }
        addIndicatorSets(pendingKlines);
        if (lineData == null) {
            lineData = new LineData(indicatorCalculator.getXVals());
        } else {
            lineData.clearValues();
        }
        if (pendingKlines.size() != 0) {
            for (ILineDataSet lineDataSet : pendingKlines) {
                lineData.addDataSet(lineDataSet);
            }
        }
        itemComData.setData(lineData);
        // The indicator labels are refreshed to the latest bar only when no bar is highlighted, so
        // a user's highlighted values are not overwritten by a data refresh.
        if (highlightedIndex == 0) {
            updateIndicatorLabels(dataSets.size() - 1);
        }
        chart.setData(itemComData);
        chart.invalidate();
        if (isAll) {
            clearHighlights();
        }
    }

    /**
     * In chartType 0 line data is set; otherwise candle data is rendered. After that, the sub
     * charts follow the same scale either way.
     */
    private void updateChartData() {
        if (viewModel.chartType.get() == 0) {
            setChartData(combinedChart, true);
        } else {
            renderCandleChart(combinedChart, true);
        }
        updateCharts(true);
        for (MyCombinedChart chart : subCharts) {
            updateViewPortScale(chart);
        }
    }

    private void drawPriceLimits(MyCombinedChart chart) {
        if (viewModel.positionLineEnabled.get()) {
            try {
                if (viewModel.positionLineVisible.get()) {
                    // A position line is drawn only for a price above zero; the default 0f means
                    // no open position on that side. Line colour switches on profitability between
                    // the two stored colours.
                    if (longLimitPrice > 0f) {
                        LimitLine line = new LimitLine(longLimitPrice, longLimitPrice + "");
                        line.setLineWidth(1f);
                        line.setTextDpSize(AppUtils.dp2px(12f));
                        line.setTextColor(text0Color);
                        line.setBgColor(orientationRequest);
                        line.isLong = true;
                        line.setRightTextSize(7f);
                        line.isProfit = viewModel.positionInfo.profitable.get();
                        line.setLineColor(viewModel.positionInfo.profitable.get() ? chartLabelCount : chartIndexLimit);
                        line.setRightLabel(AppUtils.formatPrice(longLimitPrice, decimalPlaces));
                        line.setContentLabel(viewModel.positionInfo.getLabel());
                        // Each segment is 10 px drawn, then 10 px blank, with no phase offset.
                        line.enableDashedLine(10f, 10f, 0f);
                        line.setLabelPosition(LimitLine.LimitLabelPosition.OPEN_DRAG);
                        rightAxis.addLimitLine(line);
                    }
                    if (shortLimitPrice > 0f) {
                        LimitLine line = new LimitLine(shortLimitPrice, shortLimitPrice + "");
                        line.setLineWidth(1f);
                        line.setTextDpSize(AppUtils.dp2px(12f));
                        line.setTextColor(text0Color);
                        line.setBgColor(orientationRequest);
                        line.isLong = false;
                        line.setRightTextSize(7f);
                        line.setRightLabel(AppUtils.formatPrice(shortLimitPrice, decimalPlaces));
                        line.isProfit = viewModel.positionInfo.profitable.get();
                        line.setLineColor(viewModel.positionInfo.profitable.get() ? chartLabelCount : chartIndexLimit);
                        line.enableDashedLine(10f, 10f, 0f);
                        line.setContentLabel(viewModel.positionInfo.getLabel());
                        line.setLabelPosition(LimitLine.LimitLabelPosition.OPEN_DRAG);
                        rightAxis.addLimitLine(line);
                    }
                }
            } catch (Exception e) {
                KLog.e("OnChartGestureListener Exception" + e.getMessage());
            }
        }
    }

    /**
     * Drops the newest entry so it can be replaced by an updated bar. If no candle set exists at
     * the computed index, an empty one is added first, so the removal is a no-op on that empty set
     * instead of a null access.
     */
    private void removeLastCandle() {
        CandleData data = combinedChart.getCandleData();
        if (data != null) {
            int setIndex = lastCandleIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(setIndex);
            if (set == null) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int lastIndex = set.getEntryCount() - 1;
            // Guards an empty set: with no entries lastIndex is -1 and nothing is removed.
            if (lastIndex >= 0) {
                data.removeEntry(lastIndex, setIndex);
            }
        }
        if (viewModel.chartType.get() == 0) {
            ChartData lineChartData = combinedChart.getLineData();
            if (lineChartData != null) {
                // Unlike the candle branch, this path has no empty-set check and assumes line data
                // set 0 exists.
                int lastIndex = lineChartData.getDataSetByIndex(0).getEntryCount() - 1;
                lineChartData.removeEntry(lastIndex, 0);
            }
        }
    }
}

package com.callalio.bz_futures.contract.view.fragment;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import graph.ChartGestureListener;
import graph.RightYAxisRenderer;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.SheetDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.view.dialog.ConfirmPopup;
import com.callalio.bz_futures.contract.view.dialog.DrvInfoPopup;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import kline.CandleItem;
import kline.KlineDataManager;

import pager.TabPagerAdapter2;
import watcher.InputTextWatcher;
import app.databinding.FragmentDrvTransactionBinding;
import theme.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseViewModel;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureListener.OnGestureCallback {
    protected MyCombinedChart chart;
    private CustomPopWindow iconTipPopup;
    private CustomPopWindow depthMergePopup;
    private CustomPopWindow leveragePopup;
    private CustomPopWindow marginModePopup;
    private CustomPopWindow orderTypePopup;
    private CustomPopWindow unitPopup;
    private CustomPopWindow fundingRatePopup;
    private CustomPopWindow priceTipPopup;
    private ArrayList<CandleItem> candleList;
    private CustomPopWindow amountTipPopup;
    protected YAxis rightYAxis;
    private CustomPopWindow triggerTipPopup;
    private int axisTextColor;
    private CustomPopWindow menuPopup;
    private int increasingColor;
    private CustomPopWindow timeInForcePopup;
    private int decreasingColor;
    private CustomPopWindow settingPopup;
    private int darkBlueColor;
    private DrvInfoPopup infoPopup;
    private int darkBlue6Color;
    private CustomPopWindow guidePopup;
    private int axisLineColor;
    private Typeface mediumTypeface;
    private int chartWidth;
    private int chartHeight;
    private int scrollOffset;
    Vibrator vibrator;
    private SheetDialog sheetDialog;
    private int headerPaddingPx;
    private int tabHeight;
    private BasePopupView basePopupView;
    private PlanPopup planPopup;
    private PlanListPopup planListPopup;
    private PlanEditPopup planEditPopup;
    private AdvancePopup advancePopup;
    private ConfirmPopup cancelPopup;
    ArrayList<NoticeListData> noticeList;
    private TextChoiceAdapter choiceAdapter;
    private TextChoiceAdapter mergeChoiceAdapter;
    Handler handler;
    private TabPagerAdapter2 adapter;
    int noticeIndex;
    NoticeListData currentNotice;
    Animation enterAnimation;
    Animation exitAnimation;
    public InputTextWatcher priceWatcher;
    public InputTextWatcher amountWatcher;
    public InputTextWatcher triggerPriceWatcher;
    public InputTextWatcher takeProfitWatcher;
    public InputTextWatcher stopLossWatcher;
    private DrvDelegateTranAdapter bidAdapter;
    private DrvDelegateTranAdapter askAdapter;
    private KlineDataManager chartHelper = new KlineDataManager();
    private int pricePrecision = 2;
    private int selectedIndex = 0;
    private boolean chartBusy = false;
    private RectF leftLabelRect = new RectF();
    private RectF highlightRect = new RectF();
    private int marketCode = -1;
    private int depthMerge = -1;
    int defaultTab = 1;
    private int layoutVersion = 0;
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.tv_limit) {
                DrvTransactionFragment.this.viewModel.orderTypeIndex.set(0);
            } else if (id == R.id.tv_market) {
                DrvTransactionFragment.this.viewModel.orderTypeIndex.set(1);
            } else if (id == R.id.tv_plan) {
                DrvTransactionFragment.this.viewModel.orderTypeIndex.set(2);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void drawPriceLine(MyCombinedChart lineChart, CandleItem item, boolean pinToRight) {
        // Every call starts from an empty set of limit lines, so only one price line is ever shown
        // on the right axis.
        rightYAxis.removeAllLimitLines();
        int bgColor = ThemeUtils.getColor(getContext(), R.attr.content_bg);
        // Any exception while measuring or transforming leaves the limit line state as far as it
        // got, with no rect update.
        try {
            // The centred label is used unless pinned to the right or the last visible index
            // reaches past the candle count plus eight slots of right margin.
            if (!pinToRight && chart.getHighestVisibleXIndex() < candleList.size() + 8) {
                // label drawn in the middle of the chart
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(AppUtils.dp2px(10.0F));
                float textHeight = Utils.calcTextHeight(paint, "" + item.price);
                float textWidth = Utils.calcTextWidth(paint, "" + item.price);
                // Bottom edge of the highlight box sits 1dp plus one text height plus 5px below
                // the line; the box is three text heights tall, so it spans from two text heights
                // above the line down to that edge.
                float bottomOffset = AppUtils.dp2px(1.0F) + textHeight + 5.0F;
                int lineColor = ThemeUtils.getColor(getContext(), R.attr.color_text_3);
                float[] pts = new float[2];
                Transformer transformer = ((RightYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // The box is centred on the middle of the content area and is twice the text width
                // wide; for contentRight 1000 and text width 40 it runs from 460 to 540.
                float left = lineChart.getViewPortHandler().contentRight() / 2.0F - textWidth;
                float right = textWidth * 2.0F + left;
                LimitLine line = new LimitLine(item.price, item.getPriceLabel(pricePrecision));
                line.setLineWidth(1.0F);
                line.setTextSize(10.0F);
                line.setTextColor(lineColor);
                line.setBgColor(bgColor);
                line.setLineColor(lineColor);
                line.enableDashedLine(5.0F, 5.0F, 0.0F);
                line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightYAxis.addLimitLine(line);
                // Only the y slot of pts is filled; the x slot stays 0 and its converted value is
                // ignored.
                pts[1] = line.getLimit();
                transformer.pointValuesToPixel(pts);
                float y = pts[1];
                // highlightRect is filled synchronously here, so it matches the current viewport
                // at once, unlike the right-edge label which may be filled later.
                highlightRect.set(left, y + bottomOffset - textHeight * 3.0F, right, y + bottomOffset);
            } else {
                // label drawn at the right edge of the chart
                float halfHeight = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), "" + item.price) * 1.5F;
                int lineColor = ThemeUtils.getColor(getContext(), R.attr.up_red);
                ThemeUtils.getColor(getContext(), R.attr.text_orange);
                ThemeUtils.getColor(getContext(), R.attr.line_blue);
                float[] pts = new float[2];
                Transformer transformer = ((RightYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // The right-edge label area is a 25dp strip ending at contentRight.
                float left = lineChart.getViewPortHandler().contentRight() - AppUtils.dp2px(25.0F);
                float right = lineChart.getViewPortHandler().contentRight();
                LimitLine line = new LimitLine(item.price, item.getPriceLabel(pricePrecision));
                line.setLineWidth(1.0F);
                line.setTextSize(10.0F);
                line.setTextColor(lineColor);
                line.setLineColor(lineColor);
                line.setTypeface(mediumTypeface);
                line.enableDashedLine(10.0F, 10.0F, 0.0F);
                line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightYAxis.addLimitLine(line);
                // pinToRight doubles as the delay flag, so the pinned label's rect is computed
                // after 200ms, once the chart has had time to update its transform.
                updateLabelRect(pts, line.getLimit(), left, right, halfHeight, transformer, leftLabelRect, pinToRight);
            }
        } catch (Exception e) {}
    }

    // Maps the price to pixels and stores the label area around it, after a short delay if requested
    private void updateLabelRect(float[] pts, float price, float left, float right, float height, Transformer tran, RectF rectF,
            boolean delayed) {
        // When delayed, the rect is filled on the main thread 200ms later using the transform as
        // it is then, not as it is now; pts and rectF are shared with that later run.
        if (delayed) {
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    pts[1] = price;
                    tran.pointValuesToPixel(pts);
                    float y = pts[1];
                    rectF.set(left, y - height, right, y + height);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200L);
        } else {
            pts[1] = price;
            tran.pointValuesToPixel(pts);
            float y = pts[1];
            rectF.set(left, y - height, right, y + height);
        }
    }

    private void updateChartLayout() {
        // Resetting layoutVersion marks the depth layout for a fresh measurement after every row
        // recount.
        layoutVersion = 0;
        BaseViewModel var = viewModel;
        ((DrvTransactionViewModel) var).isHidden.set(((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 3 || ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 2 ? false : true);
        // Row counts by case: cross margin with hidden panel gets 9/12 rows with a position
        // (locked/unlocked), otherwise 6 when locked, 9 for market orders, 10 else; types 2 and 3
        // get 8/11; remaining cases get 6/10 for cross margin and 5/9 otherwise.
        if (((DrvTransactionViewModel) var).isHidden.get() && ((DrvTransactionViewModel) viewModel).isCrossMargin2.get()) {
            if (((DrvTransactionViewModel) viewModel).hasPosition.get()) {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 9 : 12;
            } else {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 6 : ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 1 ? 9 : 10;
            }
        } else {
            if (((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 2 || ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 3) {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 8 : 11;
            } else {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isCrossMargin2.get() ? ((DrvTransactionViewModel) viewModel).isLocked.get() ? 6 : 10 : ((DrvTransactionViewModel) viewModel).isLocked.get() ? 5 : 9;
            }
        }

        // Each depth row is 16dp, so 10 rows make a 160dp list.
        int rowHeight = AppUtils.dp2px((((DrvTransactionViewModel) viewModel).maxRows * 16));

        // While trading is active each side list gets the row height and depth data is reloaded to
        // fill it; otherwise the shared container holds both sides plus the tab strip.
        if (((DrvTransactionViewModel) viewModel).tradingActive.get()) {
            binding.tradeLayout.bidList.getLayoutParams().height = rowHeight;
            binding.tradeLayout.askList.getLayoutParams().height = rowHeight;
            viewModel.refreshDepth();
        } else {
            binding.tradeLayout.depthContainer.getLayoutParams().height = (rowHeight * 2 + tabHeight);
        }

    }

    private void clearHighlight() {
        chart.highlightValues(null);
        hideHighlightInfo();
    }

    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12.0F);
        return set;
    }

    private void setupOrderTabs(int type) {
        if (adapter == null) {
            return;
        }
        // Type 0 clears the tab badge; type 1 adds a fifth tab and a fifth page.
        if (type == 0) {
            viewModel.tabBadgeVisible.set(false);
        }
        // Market code and depth merge are reset so the next market data reapplies them.
        marketCode = -1;
        depthMerge = -1;
        MarketBean market;
        if (viewModel.isCoinMargin.get()) {
            market = type == 0 ? viewModel.coinMarket : viewModel.coinMarketAlt;
        } else {
            market = type == 0 ? viewModel.usdtMarket : viewModel.usdtMarketAlt;
        }
        // Without a market for the chosen margin mode and type the tabs are left as they were.
        if (market == null) {
            return;
        }
        int tabCount = type == 0 ? 4 : 5;
        String[] titles = new String[tabCount];
        titles[0] = viewModel.positionTabTitle;
        titles[1] = viewModel.currentOrderTabTitle;
        titles[2] = viewModel.historyOrderTabTitle;
        titles[3] = viewModel.latestDealTabTitle;
        if (type == 1) {
            titles[4] = viewModel.extraTabTitle;
        }
        fragments.clear();
        String marketId = market.getMarketId();
        // Switching only when the id differs avoids reloading the market already shown.
        if (!marketId.equals(viewModel.currentMarket.getMarketId())) {
            viewModel.switchMarket(market);
        }
        // Page order is fixed: kind 3 first, then 0, 1, 2, and 4 only for type 1; orderTabIndex
        // values index into this order.
        fragments.add(DrvSubmitFragment.newInstance(marketId, 3, viewModel.isCoinMargin.get()));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 0, viewModel.isCoinMargin.get()));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 1, viewModel.isCoinMargin.get()));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 2, viewModel.isCoinMargin.get()));
        if (type == 1) {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 4, viewModel.isCoinMargin.get()));
        }
        // The old adapter is cleared before a new one replaces it over the child fragment manager.
        adapter.clear();
        adapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        // Keeping every page offscreen stops tab pages from being destroyed when switching.
        binding.viewPager.setOffscreenPageLimit(tabCount);
        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();
        // A new callback is added on each call, so repeated calls stack listeners that all set the
        // same tab.
        viewModel.orderTabIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int tab = DrvTransactionFragment.this.viewModel.orderTabIndex.get();
                if (tab == 1) {
                    AnalyticsUtils.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (tab == 2) {
                    AnalyticsUtils.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (tab == 3) {
                    AnalyticsUtils.logEvent("TradeLatestDeal", new Bundle());
                }
                DrvTransactionFragment.this.binding.viewPager.setCurrentItem(tab);
                DrvTransactionFragment.this.binding.tabLayout.setCurrentTab(tab);
            }
        });
        // keep the app bar draggable
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout layout) {
                return true;
            }
        });
    }

    private void setupAmountLink() {
        TextView textView = binding.tradeLayout.amountText;
        String amount = DecimalUtils.format(viewModel.positionInfo.getData().getAmount());
        textView.setText(viewModel.positionInfo.buildSpan(getContext(), amount, view -> onAmountClick(view)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void setKlineData(KlineData data) {
        // A fresh manager is built for each data set, and it is handed to the chart only after
        // refreshChart has run.
        chartHelper = new KlineDataManager();
        chartHelper.parseData(data, viewModel.klinePeriod.get().name(), viewModel.contractFactor.get().doubleValue());
        refreshChart();
        chart.setHelper(chartHelper);
    }

    private void initChart() {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setPadding(0, 0, 0, 0);
        // The 20dp bottom offset leaves room for the x axis labels.
        chart.setViewPortOffsets(0.0F, 0.0F, 0.0F, AppUtils.dp2px(20.0F));
        chart.setBorderWidthPx(1.0F);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setBorderColor(ThemeUtils.getColor(getContext(), R.attr.color_border_default));
        chart.setDescription("");
        chart.setMinOffset(0.0F);
        chart.offsetLeftAndRight(100);
        chart.setDoubleTapToZoomEnabled(false);
        // The user can zoom between 15 and 135 visible candles.
        chart.setVisibleXRangeMaximum(135.0F);
        chart.setVisibleXRangeMinimum(15.0F);
        RightYAxisRenderer renderer = new RightYAxisRenderer(getActivity(), chart.getViewPortHandler(), chart.getAxisRight(),
                chart.getTransformer(YAxis.AxisDependency.RIGHT));
        renderer.labelColor = axisTextColor;
        renderer.setup();
        chart.setRendererRightYAxis(renderer);
        // Software rendering is forced for the whole chart view.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.setNoDataText("");
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3F);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ThemeUtils.getColor(getContext(), R.attr.color_border_default));
        xAxis.setDrawLabels(true);
        xAxis.mLabelHeight = AppUtils.dp2px(24.0F);
        xAxis.setTextColor(ThemeUtils.getColor(getContext(), R.attr.color_text_3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10.0F);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler handler) {
                // x values are timestamps in seconds; future ones get no label
                if (NumberUtils.toLong(original) * 1000L > System.currentTimeMillis()) {
                    return "";
                }
                return TimeUtils.formatWithFormat(NumberUtils.toLong(original), new SimpleDateFormat("MM-dd HH:mm"));
            }
        });
        rightYAxis = chart.getAxisRight();
        rightYAxis.setTypeface(mediumTypeface);
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setGridColor(ThemeUtils.getColor(getContext(), R.attr.color_border_default));
        rightYAxis.setDrawAxisLine(true);
        rightYAxis.setDrawZeroLine(false);
        // The right axis draws no labels of its own; RightYAxisRenderer owns label drawing with
        // axisTextColor.
        rightYAxis.setDrawLabels(false);
        rightYAxis.enableGridDashedLine(10.0F, 0.0F, 0.0F);
        rightYAxis.setTextColor(ThemeUtils.getColor(getContext(), R.attr.color_text_3));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setLabelCount(4, false);
        rightYAxis.setSpaceTop(20.0F);
        rightYAxis.setSpaceBottom(5.0F);
        rightYAxis.setAxisLineWidth(0.3F);
        rightYAxis.setTextSize(10.0F);
        rightYAxis.setGranularity(8.0F);
        rightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                // Axis values use the current pricePrecision at draw time, so a precision change
                // applies on the next redraw.
                return NumberUtils.formatValue(value, DrvTransactionFragment.this.pricePrecision);
            }
        });
        AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95F);
        chart.animateX(1000);
        // The left marker is built with the precision at init time and does not follow later
        // changes.
        MyLeftMarkerView leftMarker = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
        MyHMarkerView lineMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        chart.setCrossMarkers(leftMarker, lineMarker);
        // Candles draw after bars and bubbles and before lines and scatter, so lines appear on top
        // of candles.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        chart.setLogEnabled(false);
    }
}

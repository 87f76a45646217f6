package com.callalio.app.ui.fragment.drv;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.dialog.drv.DrvInfoPopup;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pricePrecision.ChartAdapter;
import pricePrecision.RightYAxisRenderer;

import kline.IndicatorCalculator;

import kline.ChartDataSet;

import pager.TabPagerAdapter2;
import bindings.DrvFragmentBinding;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {

    private int panelHeight;
    private int stopDecimals;
    private CustomPopWindow reminderPopup;
    private int buyPriceDecimals;
    private CustomPopWindow confirmPopWindow;
    Vibrator vibrator;
    private CustomPopWindow balancePopup;
    private ChoicePopup dialog;
    private int buyAmountDecimals;
    private CustomPopWindow marketBuyPopup;
    private int darkBlue6Color;
    private CustomPopWindow limitPopup;
    private BasePopupView sharePopup;
    private CustomPopWindow marginPopWindow;
    PlanPopup planPopup;
    private DrvInfoPopup drvInfoPopWindow;
    PlanListPopup planListPopup;
    private CustomPopWindow sliderPopup;
    private PlanEditPopup planEditPopup;
    AdvancePopup advancePopup;
    ArrayList<NoticeListData> noticeList;
    Handler noticeHandler;
    int noticeIndex;
    NoticeListData currentNotice;
    Animation noticeInAnimation;
    Animation noticeOutAnimation;
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher priceInputWatcher;
    public DecimalTextWatcher stopPriceWatcher;
    public DecimalTextWatcher stopAmountWatcher;
    public DecimalTextWatcher triggerPriceWatcher;
    private DrvDelegateTranAdapter delegateAdapter;
    private DrvDelegateTranAdapter planDelegateAdapter;
    private CustomPopWindow closePopup;
    private CustomPopWindow closePositionPopWindow;
    private CustomPopWindow leverageSelfPopup;
    private CustomPopWindow adjustPopup;
    private TextChoiceAdapter choiceAdapter;
    private CustomPopWindow orderTypePopup;
    private TextChoiceAdapter choiceAdapter2;
    private CustomPopWindow pricePopup;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow unitPopup;
    protected MyCombinedChart chart;
    private ArrayList<ChartDataSet> chartDataList;
    protected YAxis rightYAxis;
    private int chartColorIndex;
    private int chartMinIndex;
    private int chartMaxIndex;
    private int chartStartIndex;
    private int chartEndIndex;
    private int chartOffsetIndex;
    private Typeface chartTypeface;
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private int amountDecimals = 2;
    private int chartScaleIndex = 0;
    private boolean initialized = false;
    private RectF highlightRect = new RectF();
    private RectF contentRect = new RectF();
    private int longPositionNum = -1;
    private int buySelectedPosition = -1;
    int defaultTab = 1;
    private int tradeTabIndex = 0;

    // Switches the order type: limit, market or plan
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is passed to both tracking SDKs, and the enter and exit calls bracket the
            // handler body.
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            int id = view.getId();
            if (id == R.id.tv_limit) {
                // Order type 0 is limit, 1 is market and 2 is plan. Other views bound to orderType
                // depend on these values.
                viewModel.orderType.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.orderType.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.orderType.set(2);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void setupTabs(int op) {
        // A null adapter means the pager has not been set up yet, so there is nothing to rebuild.
        if (pagerAdapter == null) return;

        // For op 0 the extra tab flag is turned off.
        if (op == 0) {
            viewModel.extraTabShown.set(false);
        }
        longPositionNum = -1;
        buySelectedPosition = -1;
        MarketBean selectedMarket;
        if (viewModel.isAltMarket.get()) {
            selectedMarket = op == 0 ? viewModel.altFirstMarket : viewModel.altSecondMarket;
        } else {
            selectedMarket = op == 0 ? viewModel.firstMarket : viewModel.secondMarket;
        }

        // This returns before fragments is cleared, so a missing market leaves the previous tabs
        // in place. Note that longPositionNum and buySelectedPosition have already been reset by
        // this point.
        if (selectedMarket == null) return;

        // op 1 has a fifth tab
        int maxLen = op == 0 ? 4 : 5;
        String[] tabTitles = new String[maxLen];
        tabTitles[0] = viewModel.positionTitle;
        tabTitles[1] = viewModel.currentOrderTitle;
        tabTitles[2] = viewModel.historyOrderTitle;
        tabTitles[3] = viewModel.latestDealTitle;

        if (op == 1) {
            tabTitles[4] = viewModel.planOrderTitle;
        }

        fragments.clear();
        String sym = selectedMarket.getMarketId();
        // The market is only switched when the selected id differs from the current one, so
        // reopening the same tab set does not trigger a reload.
        if (!sym.equals(viewModel.currentMarket.getMarketId())) {
            viewModel.changeMarket(selectedMarket);
        }
        // The page order must match tabTitles. Type 3 is positions, then 0, 1 and 2 for current,
        // history and latest deals, and 4 for plan orders only when op is 1. Reordering these
        // calls without reordering the titles mislabels the pages.
        fragments.add(DrvSubmitFragment.newInstance(sym, 3, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 0, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 1, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 2, viewModel.isAltMarket.get()));
        if (op == 1) {
            fragments.add(DrvSubmitFragment.newInstance(sym, 4, viewModel.isAltMarket.get()));
        }
        // The old adapter is cleared before it is replaced, so its fragments are detached from the
        // child fragment manager before the new list takes over.
        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles);
        // The offscreen limit equals the page count, so every page stays alive while the user
        // swipes between tabs.
        binding.viewPager.setOffscreenPageLimit(maxLen);

        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();

        // This callback is registered every time setupTabs runs. Each call keeps the ViewModel's
        // selectedTab index as the single source for both the pager page and the highlighted tab,
        // and logs one analytics event per tab from 1 to 3. Index 0 and index 4 are switched
        // without logging.
        viewModel.selectedTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = viewModel.selectedTab.get();
                if (index == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (index == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (index == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(index);
                binding.tabLayout.setCurrentTab(index);
            }
        });

        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

    }

    // K线 begin
    private void setKlineData(KlineData klineData) {
        // A fresh calculator is built for every data set, so indicators from a previous period or
        // market are not mixed into the new one.
        chartHelper = new IndicatorCalculator();
        // The computation depends on the current kline period name and the contract value, so a
        // change to either needs a new call here.
        chartHelper.compute(klineData, viewModel.klinePeriod.get().name(), viewModel.contractValue.get().doubleValue());
        // The axis is updated before the helper is handed to the chart, so the chart draws with
        // the new range.
        updateChartAxis();
        chart.setHelper(chartHelper);
    }

    private void initChart() {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setPadding(0, 0, 0, 0);
        // The 20 dp bottom offset leaves room for the x-axis time labels, which are drawn at the
        // bottom.
        chart.setViewPortOffsets(0, 0, 0, AppUtils.dp2px(20));
        chart.setBorderWidthPx(1);
        chart.setDragEnabled(true);
        // Only horizontal scaling is allowed, and the y range is set through updateChartAxis
        // instead.
        chart.setScaleYEnabled(false);
        chart.setBorderColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        chart.setDescription("");
        chart.setMinOffset(0);
        chart.offsetLeftAndRight(100);
        chart.setDoubleTapToZoomEnabled(false);
        // Zooming is limited to showing between 15 and 135 entries at once.
        chart.setVisibleXRangeMaximum(135);
        chart.setVisibleXRangeMinimum(15);
        RightYAxisRenderer dd = new RightYAxisRenderer(getActivity(), chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        dd.colorIndex = chartColorIndex;
        dd.refresh();
        chart.setRendererRightYAxis(dd);
        // The chart is drawn on a software layer, which is required by Canvas operations that
        // hardware acceleration does not support, such as some dashed path effects.
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        chart.setNoDataText("");
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        xAxis.setDrawLabels(true);
        xAxis.mLabelHeight = AppUtils.dp2px(24);
        xAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // The label string holds epoch seconds, so it is multiplied by 1000 to compare
                // with currentTimeMillis. For example, 1700000000 becomes 1700000000000 ms.
                // Entries dated in the future get an empty label.
                long timu = AppUtils.parseLong(original) * 1000L;
                if (timu > System.currentTimeMillis()) return "";
                // formatTime receives the value in seconds, not the millisecond value computed
                // above.
                return TimeUtils.formatTime(AppUtils.parseLong(original), new SimpleDateFormat("MM-dd HH:mm"));
            }
        });

        rightYAxis = chart.getAxisRight();
        rightYAxis.setTypeface(chartTypeface);
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        rightYAxis.setDrawAxisLine(true);
        rightYAxis.setDrawZeroLine(false);

        rightYAxis.setDrawLabels(false);
        // A dash length of 10 with a space length of 0 draws the grid lines as solid lines.
        rightYAxis.enableGridDashedLine(10f, 0, 0);
        rightYAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setLabelCount(4, false);
        rightYAxis.setSpaceTop(20);
        rightYAxis.setSpaceBottom(5);
        rightYAxis.setAxisLineWidth(0.3f);
        rightYAxis.setTextSize(10);
        rightYAxis.setGranularity(8f);
        rightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Axis values use amountDecimals, which defaults to 2. The marker view below
                // copies the value at construction, so a later change to amountDecimals does not
                // reach the marker.
                return AppUtils.formatDecimal(value, amountDecimals);
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);


        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.animateX(1000);
        MyLeftMarkerView mv = new MyLeftMarkerView(getContext(), R.layout.marker_left, amountDecimals);
        MyHMarkerView hv = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        // Set the markers on the chart
        chart.setMarkers(mv, hv);


        // Draw order runs from back to front. Bars are painted first, so candles and indicator
        // lines sit on top of the volume bars.
        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];
        orders[0] = CombinedChart.DrawOrder.BAR;
        orders[1] = CombinedChart.DrawOrder.BUBBLE;
        orders[2] = CombinedChart.DrawOrder.CANDLE;
        orders[3] = CombinedChart.DrawOrder.LINE;
        orders[4] = CombinedChart.DrawOrder.SCATTER;

        chart.setDrawOrder(orders);
        chart.setLogEnabled(false);

    }

    // K线 end

    private void initInputListeners() {
        binding.tradePanel.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                viewModel.priceInputFocused.set(b);
                if (b) {
                    binding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    EventTracker.logEvent("TradePriceInput", new Bundle());
                    // The price watcher is attached only while the field has focus. Text set by
                    // code while the field is unfocused therefore does not go through the watcher.
                    binding.tradePanel.priceInput.addTextChangedListener(priceInputWatcher);
                } else {
                    binding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    binding.tradePanel.priceInput.removeTextChangedListener(priceInputWatcher);
                }
            }
        });

        binding.tradePanel.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                viewModel.amountInputFocused.set(b);
                if (b) {
                    EventTracker.logEvent("TradeQuantityInput", new Bundle());

                    // The amount watcher follows the same focus rule. Resetting the loading
                    // progress lets typed amounts take over from any slider value.
                    binding.tradePanel.amountInput.addTextChangedListener(amountWatcher);
                    resetLoadingProgress();
                } else {
                    binding.tradePanel.amountInput.removeTextChangedListener(amountWatcher);
                }
            }
        });

        binding.tradePanel.amountSeekBar.setOnTouchListener(new View.OnTouchListener() {
            private final int xOffset = -AppUtils.dp2px(12);
            private final int yOffset = -AppUtils.dp2px(4);

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // Clearing focus detaches the amount watcher before the slider changes the amount,
                // so the two inputs do not feed back into each other.
                if (binding.tradePanel.amountInput.hasFocus())
                    binding.tradePanel.amountInput.clearFocus();
                int handleWidth = AppUtils.dp2px(6);
                float x = motionEvent.getX();
                // Keep the bubble inside the seek bar
                if (x < handleWidth) {
                    x = handleWidth;
                } else if (x > binding.tradePanel.amountSeekBar.getWidth() - handleWidth) {
                    x = binding.tradePanel.amountSeekBar.getWidth() - handleWidth;
                }
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        binding.tradePanel.amountSeekBar.performClick();
                        binding.tradePanel.progressBubble.setVisibility(View.VISIBLE);
                        // The bubble is shifted 12 dp left and 4 dp up from the touch point, which
                        // roughly centres it above the thumb.
                        binding.tradePanel.progressBubble.setX(x + xOffset);
                        binding.tradePanel.progressBubble.setY(binding.tradePanel.seekBarContainer.getTop() + yOffset);

                        // The progress is reported only on touch down, before the seek bar handles
                        // the event. Progress during a drag arrives through the seek bar's own
                        // listener.
                        viewModel.onSliderProgress(binding.tradePanel.amountSeekBar.getProgress());

                        break;
                    case MotionEvent.ACTION_MOVE:

                        binding.tradePanel.progressBubble.setX(x + xOffset);
                        binding.tradePanel.progressBubble.setY(binding.tradePanel.seekBarContainer.getTop() + yOffset);
                        // The phone vibrates for 100 ms on every move event, and only when a
                        // vibrator was obtained.
                        if (vibrator != null)
                            vibrator.vibrate(100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        binding.tradePanel.progressBubble.setVisibility(View.GONE);
                        break;
                }
                // Returning false lets the seek bar still consume the touch and move its thumb.
                return false;
            }
        });
    }

    private void initObservers() {
        viewModel.showMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The popup is built once and reused each time the event fires.
                initMarginPopup();
                marginPopWindow.showAsDropDown(binding.tradePanel.marginModeView, -AppUtils.dp2px(6), 0);
            }
        });
        viewModel.dismissMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginPopWindow.dissmiss();
            }
        });
        viewModel.accountRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadAccountInfo(getContext());
            }
        });
        viewModel.instrumentRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadInstrumentInfo(getContext(), viewModel.currentInstrument.getInstrumentId());
            }
        });
        viewModel.tradeDirection.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Direction, margin mode and amount changes all recompute the estimate from the
                // same parsed input amount. A new input that affects the estimate needs its own
                // callback here.
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
        viewModel.marginMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
        viewModel.inputAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
    }

    private void initMarginPopup() {
        if (marginPopWindow == null) {
            ViewDataBinding popBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            popBinding.setVariable(13, viewModel);
            marginPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popBinding.getRoot()).create();
        }
    }

}

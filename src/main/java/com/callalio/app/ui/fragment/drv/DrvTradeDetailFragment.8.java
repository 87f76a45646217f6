package com.callalio.app.ui.fragment.drv;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.LoginChecker;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.search.SearchLandAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.trade.RemindDialog;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import chart.ChartAdapter;

import kline.ChartDataSet;
import kline.IndicatorCalculator;

import me.goldze.mvvmhabit.base.BaseFragment;

import databinding.DrvDetailHeaderBinding;
import databinding.DrvTradeDetailBinding;
import databinding.PopMarketTypeDrvBinding;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.utils.KLog;
import statusbar.StatusBarUtils;

/**
 * Fragment for the derivative trade detail screen. It wires view-model events to a main candle
 * chart, its sub charts and the landscape search list. Chart data is built on a five-thread
 * executor and applied on the UI thread.
 */
public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {
    private PlanPopup planPopup;
    private DetailChartUtils chartUtils;
    private CustomPopWindow popWindow;
    private SearchLandAdapter searchAdapter;
    private MotionEvent lastTouchEvent;
    protected MyCombinedChart combinedChart;
    protected XAxis xAxis;
    private ArrayList<ChartDataSet> klineList;
    private ChartAdapter chartAdapter;
    private DrvDetailHeaderBinding detailBinding;
    private int chartWidth;
    private int chartHeight;
    private int mainChartHeight;
    private int subChartHeight;
    private int xAxisHeight;
    private int upColor;
    private int downColor;
    private int textColor;
    private int gridColor;
    private MarketBean marketBean;
    private CustomerDialog customerDialog;
    private boolean isInitialized = false;
    private int decimalPlaces = 2;
    private ArrayList<ChartDataSet> pendingKlines = new ArrayList<>();
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private boolean isLocked = false;
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private String executedAmountText = AppUtils.getString("App_OrderDetail_ExecutedAmount");
    private boolean chartInitialized = false;
    private RectF mainChartRect = new RectF();
    private RectF subChartRect = new RectF();
    private RectF volumeRect = new RectF();
    private boolean isScaling = false;
    private int highlightedIndex = 0;

    @Override
    public void initViewObservable() {
        // The manufacturer string is compared case-insensitively, so only a device reporting
        // exactly that value skips the status bar sizing and coloring.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // The spacer view is sized to the status bar height so the content starts below the
            // status bar.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
            AppUtils.setStatusBarLightMode(getActivity(), true);
        }
        PopMarketTypeDrvBinding popBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_market_type_drv, null, false);
        // Binding variable 13 is the view model slot in the generated binding. The header binding
        // below must use the same id.
        popBinding.setVariable(13, viewModel);
        popWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).c(popBinding.getRoot()).a();
        MarketAdapter marketAdapter = new MarketAdapter(new androidx.databinding.k());
        detailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_drv_trade_detail, null, false);
        detailBinding.setVariable(13, viewModel);
        // The chart header is added as a header view of the market list, so the chart scrolls with
        // the list.
        marketAdapter.addHeaderView(detailBinding.getRoot());
        binding.recyclerView.setAdapter(marketAdapter);
        ((DrvTradeDetailViewModel) viewModel).switchOrientation.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This only toggles between landscape and portrait. Any other requested
                // orientation, such as unspecified, counts as not landscape and switches to
                // landscape.
                if (chartHelper != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });
        ((DrvTradeDetailViewModel) viewModel).exitLandscape.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // getActivity() may be null once the fragment is detached, so every orientation
                // change is guarded.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        ((DrvTradeDetailViewModel) viewModel).klineEvent.observe(this, str -> {
            try {
                // klineEventType picks the update kind. 0 is a full reload, 1 is a pushed kline
                // batch, 2 is a ticker price update of the last candle, and 3 prepends older
                // history. Any other value does nothing.
                switch (((DrvTradeDetailViewModel) viewModel).klineEventType) {
                    case 0:
                        ((DrvTradeDetailViewModel) viewModel).clearKlineState();
                        resetLoading();
                        // Building the full data set runs off the UI thread. Only the view updates
                        // are posted back through runOnUiThread.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                setFullKlineData(((DrvTradeDetailViewModel) viewModel).klineData);
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> {
                                        try {
                                            showPanel();
                                            updateChartViewport();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1:
                        // Drop pushes for a period other than the one shown, and any push that
                        // arrives while a load is running. Otherwise candles from another interval
                        // or a half-built list would be merged in.
                        if (!str.equals(((DrvTradeDetailViewModel) viewModel).getKlinePeriod())) {
                            return;
                        } else if (((DrvTradeDetailViewModel) viewModel).klineLoading) {
                            return;
                        }
                        pendingKlines.clear();
                        // Without a marketBean there is no volume multiple, so the batch stays
                        // empty and the loop below does nothing.
                        if (((DrvTradeDetailViewModel) viewModel).marketBean != null) {
                            pendingKlines.addAll(chartHelper.buildKlineSets(((DrvTradeDetailViewModel) viewModel).klineData, ((DrvTradeDetailViewModel) viewModel).klineType, ((DrvTradeDetailViewModel) viewModel).marketBean.getVolumemultiple()));
                        }
                        for (ChartDataSet dataSet : pendingKlines) {
                            int idx = chartHelper.getTimestamps().lastIndexOf(dataSet.timeKey);
                            // Take this branch when the candle's time is unknown or is not the
                            // last one. It is applied only when it is not older than the current
                            // last candle. The comparison uses <=, so a candle with the same time
                            // still goes through upsertPosition.
                            if (idx < 0 || idx != klineList.size() - 1) {
                                // This reads the last element, so klineList must be non-empty
                                // here. An empty list throws, and the outer catch then clears
                                // klineLoading.
                                if (AppUtils.timeKeyToMillis(klineList.get(klineList.size() - 1).timeKey) <= AppUtils.timeKeyToMillis(dataSet.timeKey)) {
                                    if (upsertPosition(dataSet)) {
                                        refreshBars();
                                        removeLastBar();
                                    }
                                    // The ticker values follow the newest candle only while
                                    // nothing is highlighted, so a candle the user is inspecting
                                    // is not overwritten.
                                    if (!combinedChart.valuesToHighlight()) {
                                        ((DrvTradeDetailViewModel) viewModel).setTickerValues(klineList.get(klineList.size() - 1));
                                    }
                                } else {
                                    // An older candle ends the whole event. Later candles in the
                                    // same batch are skipped, and so is the chart refresh posted
                                    // below.
                                    return;
                                }
                            } else {
                                // A push for the current last candle replaces it in place instead
                                // of appending.
                                klineList.set(idx, dataSet);
                                refreshBars();
                                removeLastBar();
                                if (!combinedChart.valuesToHighlight()) {
                                    ((DrvTradeDetailViewModel) viewModel).setTickerValues(klineList.get(klineList.size() - 1));
                                }
                            }

                            // The header OHLC texts are refreshed only when this candle's
                            // formatted time equals currentMarketId.
                            if (TimeUtils.format(AppUtils.millisToTimeKey(dataSet.timeKey)).equals(((DrvTradeDetailViewModel) viewModel).currentMarketId.get())) {
                                ((DrvTradeDetailViewModel) viewModel).timeText.set(dataSet.getTimeText());
                                ((DrvTradeDetailViewModel) viewModel).highText.set(dataSet.getHighText(decimalPlaces));
                                ((DrvTradeDetailViewModel) viewModel).lowText.set(dataSet.getLowText(decimalPlaces));
                                ((DrvTradeDetailViewModel) viewModel).openText.set(dataSet.getOpenText(decimalPlaces));
                                ((DrvTradeDetailViewModel) viewModel).closeRateText.set(dataSet.getCloseRate());
                                ((DrvTradeDetailViewModel) viewModel).amountText.set(dataSet.getAmountText(decimalPlaces));
                                ((DrvTradeDetailViewModel) viewModel).directionText.set(formatValueAt(dataSet, -1));
                            }
                            updateChart(combinedChart, dataSet);
                            appendCandle();
                            appendBar();
                        }
                        // The redraw is posted through the executor and back to the UI thread, so
                        // it runs after the batch has been applied. It checks klineLoading again
                        // because a reload may have started in between.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> {
                                        try {
                                            if (((DrvTradeDetailViewModel) viewModel).klineLoading) {
                                                return;
                                            }
                                            updateVolumeLabel();
                                            updateCharts(false);
                                            updateIndicatorValues();
                                            setChartMarkers(combinedChart, false);
                                            updateChartViewport();
                                        } catch (Exception ignored) {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 2:
                        if (((DrvTradeDetailViewModel) viewModel).klineLoading) {
                            return;
                        }
                        KLog.e("refresh kline price");
                        // Only the close of the last candle is replaced with the latest price.
                        // recalculate() then updates its derived values. The list must be
                        // non-empty.
                        ChartDataSet tickerCandle = klineList.get(klineList.size() - 1);
                        tickerCandle.closePrice = AppUtils.parsePrice(((DrvTradeDetailViewModel) viewModel).lastPriceText.get());
                        tickerCandle.recalculate();
                        refreshBars();
                        removeLastBar();
                        if (!combinedChart.valuesToHighlight()) {
                            ((DrvTradeDetailViewModel) viewModel).setTickerValues(tickerCandle);
                        } else if (highlightedIndex == klineList.size() - 1) {
                            highlightAt(klineList.size() - 1);
                        }
                        updateChart(combinedChart, tickerCandle);
                        appendCandle();
                        appendBar();
                        updateVolumeLabel();
                        updateCharts(false);
                        updateIndicatorValues();
                        setChartMarkers(combinedChart, false);
                        updateChartViewport();
                        break;
                    case 3:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The size is read before the append, so the growth ratio can be
                                // computed afterwards.
                                int previousSize = chartHelper.getTimestamps().size();
                                appendKlineData(((DrvTradeDetailViewModel) viewModel).moreKlineData);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ChartTouchListener touchListener = combinedChart.getOnTouchListener();
                                                // Stop any fling before the matrix is rescaled.
                                                // Otherwise the ongoing deceleration would move the
                                                // viewport away from the rescaled position.
                                                if (touchListener instanceof BarLineChartTouchListener) {
                                                    ((BarLineChartTouchListener) touchListener).stopDeceleration();
                                                }

                                                resetChartState();
                                                // scale up by the growth of the data so the visible range stays the same
                                                float scaleX = combinedChart.getViewPortHandler().getScaleX();
                                                // The ratio keeps the same number of candles on
                                                // screen. For example, going from 200 to 300 points
                                                // at scaleX 2 gives 1.5 × 2 = 3. previousSize must
                                                // be non-zero; float division by zero gives Infinity
                                                // or NaN, not an exception.
                                                float scaleIncrease = chartHelper.getTimestamps().size() * 1.0F / previousSize;
                                                scaleIncrease *= scaleX;
                                                combinedChart.getViewPortHandler().getMatrixTouch().setScale(scaleIncrease, 1f);
                                                updateChartViewport();
                                                // The refresh is posted so it runs after the chart
                                                // has laid out with the new matrix.
                                                combinedChart.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        chartAdapter.refresh();
                                                    }
                                                });
                                                ((DrvTradeDetailViewModel) viewModel).klineLoading = false;
                                            } catch (Exception e) {
                                                ((DrvTradeDetailViewModel) viewModel).klineLoading = false;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                }
            } catch (Exception e) {
                ((DrvTradeDetailViewModel) viewModel).klineLoading = false;
            }
        });

        ((DrvTradeDetailViewModel) viewModel).refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((DrvTradeDetailViewModel) viewModel).onContextReady(getContext());
            }
        });

        ((DrvTradeDetailViewModel) viewModel).favoriteEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((DrvTradeDetailViewModel) viewModel).toggleFavoriteOrLogin(getContext());
            }
        });

        ((DrvTradeDetailViewModel) viewModel).extraEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // Any scroll state change closes the indicator menus and mode panels.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((DrvTradeDetailViewModel) viewModel).scrollActive.set(false);
                ((DrvTradeDetailViewModel) viewModel).viceMode.set(false);
                ((DrvTradeDetailViewModel) viewModel).mainMode.set(false);
                ((DrvTradeDetailViewModel) viewModel).showVice.set(false);
            }
        });

        ((DrvTradeDetailViewModel) viewModel).viceVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                xAxis = combinedChart.getXAxis();
            }
        });

        ((DrvTradeDetailViewModel) viewModel).mainRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setChartMarkers(combinedChart, true);
                adjustChartHeight();
            }
        });

        ((DrvTradeDetailViewModel) viewModel).viceRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateCharts(true);
            }
        });

        initCharts();
        detailBinding.chartLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press locks the chart for crosshair dragging. In portrait, the parent
                // list is also told not to intercept the touches, so a drag does not scroll the
                // list.
                isLocked = true;
                detailBinding.chartLayout.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the long press unconsumed, so the chart still gets it.
                return false;
            }
        });
        binding.landLayout.chartLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLocked = true;
                return false;
            }
        });
        ((DrvTradeDetailViewModel) viewModel).hideDialogFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity()!=null) {
                    // The dialog is hidden on the UI thread because the flag may change on a
                    // background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((DrvTradeDetailViewModel)viewModel).hideTestDnsDialog();
                        }
                    });
                }
            }
        });
        ((DrvTradeDetailViewModel) viewModel).panelVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showPanel();
            }
        });
        ((DrvTradeDetailViewModel) viewModel).markerEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // All nine subCharts must be created before this runs. A null entry would throw
                // here.
                if (((DrvTradeDetailViewModel) viewModel).markerEnabled.get()) {
                    MyLeftMarkerView leftMarker = new MyLeftMarkerView(getContext(), R.layout.marker_left, decimalPlaces);
                    MyHMarkerView hMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    combinedChart.setMarkerViews(leftMarker, hMarker);
                    MyHMarkerView subHMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    // The sub charts share one horizontal marker and get no left price marker.
                    for (MyCombinedChart subChart : subCharts) {
                        subChart.setMarkerViews(null, subHMarker);
                    }
                } else {
                    combinedChart.setMarkerViews(null, null);
                    for (MyCombinedChart subChart : subCharts) {
                        subChart.setMarkerViews(null, null);
                    }
                }
            }
        });
        ((DrvTradeDetailViewModel) viewModel).remindEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Users who are not logged in get a dialog. Logged-in users open the price
                // reminder screen with the current market, precision and last price. marketBean
                // must be set by then.
                if (!LoginChecker.isLoggedIn(getContext())) {
                    RemindDialog dialog = new RemindDialog(getContext());
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_image", marketBean.getCurrency_logo());
                    bundle.putString("bundle_title", marketBean.getMarketId());
                    bundle.putString("bundle_first", marketBean.getMarketId());
                    bundle.putInt("bundle_value", decimalPlaces);
                    bundle.putString("bundle_price", ((DrvTradeDetailViewModel) viewModel).lastPriceText.get());
                    bundle.putFloat("bundle_tag", ((DrvTradeDetailViewModel) viewModel).rateValue);
                    ((DrvTradeDetailViewModel) viewModel).startContainerActivity(RemindFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        ((DrvTradeDetailViewModel) viewModel).indicatorHelper.dismissEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });
        ((DrvTradeDetailViewModel) viewModel).indicatorHelper.toastEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage("310092"));
            }
        });
        ((DrvTradeDetailViewModel) viewModel).algoOrdersChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Limit lines are drawn against the last candle and need at least one
                            // point.
                            if (klineList != null && klineList.size() > 0) {
                                ChartDataSet lastPoint = klineList.get(klineList.size() - 1);
                                drawLimitLines(combinedChart, lastPoint, true);
                                if (combinedChart != null) {
                                    combinedChart.setAutoScaleMinMaxEnabled(true);
                                    combinedChart.notifyDataSetChanged();
                                    combinedChart.invalidate();
                                }
                            }
                        }
                    });
                }
            }
        });
        ((DrvTradeDetailViewModel) viewModel).availableBalance.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                View balanceView;
                // The landscapeMode check picks the portrait header ticker when it is true and the
                // landscape one when it is false.
                if (((DrvTradeDetailViewModel) viewModel).landscapeMode.get()) {
                    balanceView = detailBinding.tickerBar.tickerContainer;
                } else {
                    balanceView = binding.landLayout.tickerBar.tickerContainer;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) balanceView.getLayoutParams();
                // When a balance is available the ticker wraps its content. Otherwise it is fixed
                // at 16dp.
                params.height = ((DrvTradeDetailViewModel) viewModel).availableBalance.get() ? ViewGroup.LayoutParams.WRAP_CONTENT : AppUtils.dp(16.0F);
                balanceView.setLayoutParams(params);
            }
        });
        ((DrvTradeDetailViewModel) viewModel).trendVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvTradeDetailViewModel) viewModel).trendVisible.get()) {
                    // The popup is shown 6dp to the left of the anchor.
                    popWindow.n(binding.landLayout.marketTypeAnchor, -AppUtils.dp(6.0F), 0);
                } else {
                    popWindow.l();
                }
            }
        });
        searchAdapter = new SearchLandAdapter(((DrvTradeDetailViewModel) viewModel).displayMarkets);
        binding.landLayout.searchList.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DrvTradeDetailViewModel) viewModel).selectMarket(position);
                // The local marketBean is copied from the view model after selectMarket, so the
                // selection and reload steps below use the new market.
                marketBean = ((DrvTradeDetailViewModel) viewModel).marketBean;
                applyMarketSelection();
                reloadMarketData();
            }
        });
        ((DrvTradeDetailViewModel) viewModel).marketsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                searchAdapter.notifyDataSetChanged();
            }
        });
        ((DrvTradeDetailViewModel) viewModel).searchVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The keyboard is hidden when the search panel closes, so it does not stay over
                // the chart.
                if (!((DrvTradeDetailViewModel) viewModel).searchVisible.get()) {
                    AppUtils.hideKeyboard(getActivity());
                }
            }
        });
    }
}

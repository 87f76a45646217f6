package com.callalio.app.ui.fragment.drv;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.http.dns.DnsHelper;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.DrvInfoPopup;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.YAxis;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import java.util.ArrayList;

import chart.ChartAdapter;
import kline.ChartDataSet;
import kline.IndicatorCalculator;
import pager.TabPagerAdapter2;
import me.goldze.mvvmhabit.bus.RxBus;
import settings.SettingsManager;
import me.goldze.mvvmhabit.utils.KLog;
import databinding.DrvFragmentBinding;
import event.OptionPopupEvent;

/**
 * This fragment binds the derivatives trading screen to its view model. Each observable flag opens
 * a popup, a web page or a dialog, or updates the chart and tabs.
 */
public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel>
        implements ChartAdapter.ChartGestureCallback {

    private int selectedIndex;

    // Popup windows
    private CustomPopWindow closePositionPopWindow;
    private CustomPopWindow confirmPopWindow;
    private CustomPopWindow adjustPopup;
    private CustomPopWindow marketBuyPopup;
    private CustomPopWindow balancePopup;
    private CustomPopWindow closePopup;
    private CustomPopWindow leverageSelfPopup;
    private BasePopupView sharePopup;
    private PlanPopup planPopup;
    private PlanListPopup planListPopup;
    private PlanEditPopup planEditPopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow closePopup2;
    private CustomPopWindow confirmPopup;
    private CustomPopWindow hySwitchMarketPopup;
    private CustomPopWindow sliderPopup;
    
    // Chart components
    protected MyCombinedChart chart;
    protected YAxis rightYAxis;
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private ArrayList<ChartDataSet> chartDataList;
    private int chartType = 2;
    private int chartScaleIndex = 0;
    private boolean initialized = false;
    private RectF chartRect = new RectF();
    private RectF chartBounds = new RectF();
    
    // Adapters
    private DrvDelegateTranAdapter buyAdapter;
    private DrvDelegateTranAdapter commissionedAdapter;
    private TabPagerAdapter2 pagerAdapter;
    private TextChoiceAdapter choiceAdapter2;
    
    // State
    private int longPositionNum = -1;
    /**
     * The same -1 rule applies for the open-order count.
     */
    private int buySelectedPosition = -1;
    private DrvInfoPopup drvInfoPopWindow;
    private AdvancePopup advancePopup;
    
    // Notices
    ArrayList<NoticeListData> noticeList;
    NoticeListData currentNotice;
    Animation fadeInAnimation;
    Animation animation;
    
    // Tab configuration
    int defaultTab = 1;
    private int amountDecimals = 0;
    public DecimalTextWatcher klineTimer;
    public DecimalTextWatcher amountWatcher;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void bindObservers() {
        // The status bar spacer is sized to the real status bar height unless the manufacturer
        // string equals "1OPPO1", compared ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
        }

        viewModel.quoteLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback can fire after the fragment has been detached, when there is no
                // activity to post to.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //倒计时
                        new CountDownTimer(1000L * viewModel.countdownMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                viewModel.timerTextLong.set(AppUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
                            }

                            @Override
                            public void onFinish() {
                            }
                        }.start();
                    }
                });
            }
        });
        viewModel.volumeMultiple.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The value is checked for null before doubleValue() is called. Both adapters
                // receive the same rate, and an adapter that is not yet created is skipped.
                if (viewModel.volumeMultiple == null) {
                    return;
                }
                if (viewModel.volumeMultiple.get() == null) {
                    return;
                }
                if (commissionedAdapter != null) {
                    commissionedAdapter.setRate(viewModel.volumeMultiple.get().doubleValue());
                }
                if (buyAdapter != null) {
                    buyAdapter.setRate(viewModel.volumeMultiple.get().doubleValue());
                }
            }
        });

        setupViews();

        initPopupWindows();

        viewModel.modeSwitchFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only order modes 2 and 3 move focus to the short-side label. The popup calls
                // below run for every mode.
                if (viewModel.orderMode.get() == 2 || viewModel.orderMode.get() == 3) {
                    binding.popModelHeight.labelShortSide.requestFocus();
                }
                closePopup2.l();
                closePopup.l();
                leverageSelfPopup.l();
                limitPopup.l();

            }
        });
        viewModel.slPriceTypePopupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sliderPopup.l();
            }
        });
        viewModel.confirmPopupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                confirmPopup.l();
            }
        });

        viewModel.popupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                hySwitchMarketPopup.l();
                balancePopup.l();
                confirmPopWindow.l();
                adjustPopup.l();
                marketBuyPopup.l();
                closePositionPopWindow.l();
            }
        });

        viewModel.tradeVisibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.prepareOfferPage();
                // The sp_offer preference is read, defaulting to false, before the offer screen
                // starts. Request code 1007 identifies its result.
                viewModel.firstBoolValue = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });

        viewModel.showShareSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share sheet is shown only when showTpSlDialog returns true for this context.
                if (viewModel.showTpSlDialog(getContext())) {
                    sharePopup.A();
                }
            }
        });
        viewModel.errorDialog.labelDepthLimit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).bindFragment(DrvTransactionFragment.this);
                sharePopup.n();
            }
        });
        viewModel.errorDialog.favoriteList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.n();
            }
        });
        viewModel.resumeRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The refresh runs only while the fragment is RESUMED. A signal arriving in any
                // other state is dropped, not queued.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.refreshData();
                }
            }
        });

        viewModel.autoRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When autoSelectMarket is true, no swapType parameter is added. Otherwise the
                // prefix ends in '&' so the instrumentId parameter can follow directly, for
                // example "riskReserve?swapType=simulate&instrumentId=...".
                String type = viewModel.autoSelectMarket.get() ? "" : "swapType=simulate&";
                String param2 = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());
                String fUrl = DnsHelper.resolveUrl("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext()) + "/riskReserve?";
                String url = fUrl + type + param2;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.openOrdersTab);

            }
        });

        viewModel.isVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This builds the same query layout as the risk-reserve page, but for the
                // capitalRate path.
                String type = viewModel.autoSelectMarket.get() ? "" : "swapType=simulate&";
                String param2 = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());
                String fUrl = DnsHelper.resolveUrl("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext()) + "/capitalRate?";
                String url = fUrl + type + param2;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.balanceText);
            }
        });

        viewModel.closeFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The info popup is built once and then reused. Its data is set again on every
                // open so it reflects the current market.
                if (drvInfoPopWindow == null) {
                    drvInfoPopWindow = (DrvInfoPopup) new XPopup.Builder(getContext()).a(new DrvInfoPopup(getContext(), viewModel.adapterHelper));
                }
                viewModel.adapterHelper.setData(viewModel.currentMarket.getMarketId(), viewModel.instrumentInfo2);
                drvInfoPopWindow.A();
            }
        });

        viewModel.enabledFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://m.exchange.example/%s/contract",
                        AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.depositTitle);
            }
        });
        viewModel.isCrossObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The first parameter must start with '?' and the rest with '&'. This handler uses
                // getPrecision(true), maxBalanceLong and amountField3, while the quickFlag handler
                // uses the false, short and estimateText counterparts.
                String s1 = "?balance=" + NumberFormatUtils.format(viewModel.buyAmountField.get());
                String s2 = "&leverage=" + viewModel.getPrecision(true);
                String s3 = "&maxBalance=" + viewModel.maxBalanceLong;
                String s4 = "&size=" + viewModel.amountField3.get();
                String s = DnsHelper.resolveUrl("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext())
                        + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId())
                        + s1 + s2 + s3 + s4;
                KLog.d("test", s);
                WebViewActivity.startWithEnvDomain(getContext(), s, viewModel.costText);
            }
        });
        viewModel.quickFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This mirrors the handler above with the other side's leverage, max balance and
                // size. Keep the parameter order and separators identical in both.
                String s1 = "?balance=" + NumberFormatUtils.format(viewModel.buyAmountField.get());
                String s2 = "&leverage=" + viewModel.getPrecision(false);
                String s3 = "&maxBalance=" + viewModel.maxBalanceShort;
                String s4 = "&size=" + viewModel.estimateText.get();
                String s = DnsHelper.resolveUrl("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext())
                        + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId())
                        + s1 + s2 + s3 + s4;
                KLog.d("test", s);
                WebViewActivity.startWithEnvDomain(getContext(), s, viewModel.costText);
            }
        });
        viewModel.experienceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.placeOrder(getContext());
            }
        });
        viewModel.errorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://www.exchange.example/%s/swapCommission",
                        AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, "");
            }
        });

        viewModel.isBuy2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The tab is switched before setupTabs runs for the same sourceType, and
                // amountDecimals then goes back to 0.
                binding.marketList.setCurrentTab(viewModel.sourceType.get());
                setupTabs(viewModel.sourceType.get());
                amountDecimals = 0;
            }
        });
        viewModel.menuVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(() -> {
                    KLog.d("test", "viewModel.tabNotify.addOnPropertyChanged");
                    // A marketTabIndex of -1 means no tab change is pending. Any pending index is
                    // consumed once and reset to -1, so it is applied at most one time.
                    if (viewModel.marketTabIndex != -1 && binding.marketBeanList.getCurrentTab() != viewModel.marketTabIndex) {
                        binding.marketBeanList.setCurrentTab(viewModel.marketTabIndex);
                    }
                    viewModel.marketTabIndex = -1;
                    binding.labelSpotBuy.x(false, true);
                    // A logged-out state is checked on every notification, so the view model is
                    // told even if the login flag changed elsewhere.
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        viewModel.onLoggedOut();
                    }
                });
            }
        });

        viewModel.isAutoClose2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The last candle is rebuilt only when isAutoClose2 becomes false.
                if (!viewModel.isAutoClose2.get()) {
                    removeLastCandle();
                }
            }
        });

        // 0: full reload, 1: append/replace candles, 2: refresh last candle price
        viewModel.klineTrigger.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String resolution) {
                try {
                    switch (viewModel.klineIndex) {
                        case 0:
                            viewModel.onKlineLoaded();
                            KLog.v("kline", "network getKline");
                            resetKlineState();
                            setKlineData(viewModel.klineData);
                            refreshChart();
                            break;
                        case 1:
                            // Drops an incremental batch whose resolution no longer matches the
                            // chart's current one, so candles from a previous interval are never
                            // mixed in.
                            if (!resolution.equals(viewModel.getResolution())) {
                                KLog.v("kline", "addKline not equal");
                                return;
                            }

                            KLog.v("kline", "addKline");
                            for (ChartDataSet data : chartHelper.buildEntries(viewModel.klineData,
                                    viewModel.dialogOptionsList.get().name(), viewModel.volumeMultiple.get().doubleValue())) {
                                int index = chartHelper.getXLabels().lastIndexOf(data.time);
                                // A candle is replaced in place only when its time matches the
                                // last stored candle. A match further back in the list falls
                                // through to the append branch instead.
                                if (index >= 0 && index == chartDataList.size() - 1) {
                                    chartDataList.set(index, data);
                                    removeLastCandle();
                                    // While the user holds a highlight on the chart, the info
                                    // panel keeps the highlighted candle instead of jumping to the
                                    // newest one.
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.showCandleInfo(chartDataList.get(chartDataList.size() - 1));
                                    }
                                } else {
                                    // On an empty list, get(size - 1) throws. The catch below
                                    // swallows the exception and the chart is left untouched.
                                    ChartDataSet last = chartDataList.get(chartDataList.size() - 1);
                                    // Only candles that are not older than the last stored one are
                                    // appended. An older candle returns at once, which also skips
                                    // the remaining entries, the indicator update and the redraw
                                    // below.
                                    if (AppUtils.parseTime(last.time) <= AppUtils.parseTime(data.time)) {
                                        if (appendCandle(data)) {
                                            removeLastCandle();
                                        }
                                        if (!chart.valuesToHighlight()) {
                                            viewModel.showCandleInfo(chartDataList.get(chartDataList.size() - 1));
                                        }
                                    } else {
                                        return;
                                    }
                                }

                                initChart(chart, data);
                                updateChartMarkers();
                            }
                            updateIndicatorData(chart, false);
                            rightYAxis.setDrawLabels(true);
                            break;
                        case 2:
                            KLog.v("kline", "refresh kline price");
                            ChartDataSet currentCandle = chartDataList.get(chartDataList.size() - 1);
                            // Only the close of the last candle is overwritten from the latest
                            // price. recalculate() then derives the rest of that candle's values.
                            currentCandle.close = AppUtils.parseNumber(viewModel.latestPrice.get());
                            currentCandle.recalculate();
                            removeLastCandle();

                            if (!chart.valuesToHighlight()) {
                                viewModel.showCandleInfo(currentCandle);
                            } else if (chartScaleIndex == (chartDataList.size() - 1)) {
                                highlightCandle(chartDataList.size() - 1);
                            }
                            initChart(chart, currentCandle);
                            updateChartMarkers();
                            updateIndicatorData(chart, false);
                            rightYAxis.setDrawLabels(true);
                            break;
                    }

                    chart.setAutoScaleMinMaxEnabled(true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                } catch (Exception ignored) {
                }
            }
        });

        initTabsAndAppBar();

        // Tab 0 is selected only after the tabs and app bar have been initialized.
        binding.marketList.setCurrentTab(0);
        bindHeightListener();

        viewModel.resetFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The order of these steps matters. sourceType is set to 0 and fragments are
                // cleared before setupTabs(0), so the tabs are rebuilt from scratch for source 0.
                // Only after that are listeners notified over RxBus and tab 0 selected.
                viewModel.isBuyToggle.set(false);
                amountDecimals = 0;
                viewModel.sourceType.set(0);
                viewModel.twentyFirstCommand.execute();
                fragments.clear();
                setupTabs(0);

                RxBus.getDefault().post(new OptionPopupEvent());

                binding.marketList.setCurrentTab(0);

            }
        });
        viewModel.showCloseSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The price, quantity and asset scales are copied onto the popup before setup, so
                // its inputs format with the current market's precision. The inputs are cleared to
                // empty strings each time it opens.
                planPopup.labelAppNameTwelve = viewModel.priceScale2;
                planPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planPopup.labelSpotBuy = viewModel.assetScale;
                viewModel.planViewModel.setup(requireContext(), viewModel.position, viewModel.currencyUnit);
                planPopup.setInputs("", "");
                planPopup.A();
            }
        });

        viewModel.showStopSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same scale copying as the plan popup. The list popup has no input reset.
                planListPopup.labelAppNameTwelve = viewModel.priceScale2;
                planListPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planListPopup.labelSpotBuy = viewModel.assetScale;
                viewModel.planListViewModel.setup(requireContext(), viewModel.position, viewModel.currencyUnit);
                planListPopup.A();
            }
        });

        viewModel.listRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            private void refreshPopup() {
                if (planListPopup.x()) {
                    planListPopup.refresh();
                }
            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The refresh is moved to the UI thread. It runs only when planListPopup.x()
                // returns true.
                getActivity().runOnUiThread(this::refreshPopup);
            }
        });


        viewModel.showEditPopup.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.labelAppNameTwelve = viewModel.priceScale2;
                planEditPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planEditPopup.labelSpotBuy = viewModel.assetScale;
                // The edit popup additionally receives selectedOrder, so that order must be set
                // before this flag changes.
                viewModel.planEditViewModel.setup(requireContext(), viewModel.position, viewModel.selectedOrder, viewModel.currencyUnit);
                planEditPopup.A();
            }
        });

        viewModel.advanceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.advanceViewModel.setup(requireContext(), viewModel.pricePrecision, viewModel.parseOpenQuantity(),
                        viewModel.parseCloseQuantity(), viewModel.currentTabPrice(), viewModel.isInverse(),
                        viewModel.formatOrderVolume(true, 1), viewModel.formatOrderVolume(false, 1),
                        viewModel.volumeMultiple.get().doubleValue(), viewModel.currentMarket);
                advancePopup.setPrecision(viewModel.pricePrecision, viewModel.amountPrecision);
                advancePopup.A();
            }
        });

        viewModel.planViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.n();
            }
        });

        viewModel.planEditViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.n();
            }
        });

        viewModel.planListViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.n();
            }
        });

        viewModel.advanceViewModel.cancelFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Cancel clears advanceFlag, while confirm applies the settings and leaves the
                // flag as it is.
                viewModel.advanceFlag.set(false);
                advancePopup.n();
            }
        });

        viewModel.advanceViewModel.confirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.applyAdvanceSettings();
                advancePopup.n();
            }
        });

        viewModel.closeRequestFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestClose(requireContext());
            }
        });

        viewModel.sliderResetFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetSliderProgress(1);
            }
        });

        viewModel.noticeVisibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.noticeVisibleFlag.get()) {
                    initAnimationsAndHandler();
                }
            }

        });

        viewModel.noticeClickFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A notice without a real URL is not clickable. An empty or null URL does nothing.
                if (!TextUtils.isEmpty(currentNotice.getRealUrl())) {
                    AppUtils.openUrl(getContext(), currentNotice.getRealUrl());
                }
            }
        });

        // Tab titles show the position and open order counts
        viewModel.isUpObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // On logout both counters go back to -1. A count that arrives after the next login
                // therefore always differs from the stored value and rewrites the titles. The
                // titles are reset to their plain labels, with index 0 for positions and index 1
                // for open orders.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    longPositionNum = -1;
                    buySelectedPosition = -1;
                    // Title updates are posted to the tab view and skipped while its title list is
                    // null or empty, because set(0) and set(1) would throw.
                    binding.marketBeanList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.marketBeanList.getTitles() == null) {
                                return;
                            }
                            if (binding.marketBeanList.getTitles().isEmpty()) {
                                return;
                            }
                            binding.marketBeanList.getTitles().set(0, viewModel.accountTabLabel);
                            binding.marketBeanList.getTitles().set(1, " " + viewModel.openOrdersLabel + " ");
                            binding.marketBeanList.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                // Without an action handler there is no type or count to show.
                if (viewModel.actionHandler == null) return;
                switch (viewModel.actionHandler.type) {
                    case 0:
                        // An unchanged open-order count is ignored, so the tab view is not
                        // refreshed for nothing.
                        if (buySelectedPosition == viewModel.actionHandler.count) return;
                        buySelectedPosition = viewModel.actionHandler.count;
                        binding.marketBeanList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.marketBeanList.getTitles() == null) {
                                    return;
                                }
                                if (binding.marketBeanList.getTitles().isEmpty()) {
                                    return;
                                }
                                binding.marketBeanList.getTitles().set(1, " " + viewModel.openOrdersLabel + "(" + buySelectedPosition + ")");
                                binding.marketBeanList.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 3:
                        // The same deduplication applies for the position count shown on tab 0.
                        if (longPositionNum == viewModel.actionHandler.count) return;
                        longPositionNum = viewModel.actionHandler.count;
                        binding.marketBeanList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.marketBeanList.getTitles() == null) {
                                    return;
                                }
                                if (binding.marketBeanList.getTitles().isEmpty()) {
                                    return;
                                }
                                binding.marketBeanList.getTitles().set(0, viewModel.accountTabLabel + "(" + longPositionNum + ")");
                                binding.marketBeanList.notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        });
        viewModel.fortyFirstFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(viewModel.mediumRateLabel, AppUtils.getLangText("Future_0323_D5"), getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                dialog.show();
            }
        });
        viewModel.favorited.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(AppUtils.getLangText("Future_0323_D6"),
                        viewModel.spannableText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                dialog.show();
            }
        });
        // Notices load before finishInit. The autoSelectMarket callback is registered after this
        // point, so changes made during initialization do not reach it.
        viewModel.loadNotices();
        finishInit();

        viewModel.autoSelectMarket.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The new choice is saved before the tabs and app bar are rebuilt from it.
                SettingsManager.getInstance().setAutoSelectMarket(viewModel.autoSelectMarket.get());
                initTabsAndAppBar();
            }
        });

        viewModel.fiftiethFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The dismissal is moved onto the UI thread, because the flag may change on
                // another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissAll();
                    }
                });
            }
        });
        viewModel.fifthFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissQuickClosingPopup();
                    }
                });
            }
        });
        viewModel.eventFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any exception from setOpenMaxEnabled is ignored and the previous state stays.
                try {
                    setOpenMaxEnabled(viewModel.eventFlag.get());

                } catch (Exception e) {

                }
            }
        });
    }

}

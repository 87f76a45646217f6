package com.callalio.bz_futures.contract.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.RouterUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.token.NoticeListData;
import httpdns.HttpDnsManager;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.view.dialog.DrvInfoPopup;
import com.callalio.bz_futures.contract.view.dialog.TradeInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.YAxis;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.bus.RxBus;
import databinding.FragmentDrvTransactionBinding;
import event.OrderResetEvent;
import java.util.ArrayList;
import kline.CandleItem;
import kline.KlineDataManager;
import resource.ResourceUtils;
import me.goldze.mvvmhabit.utils.KLog;
import share.ShareHelper;
import state.TradeStateManager;

/**
 * 衍生品交易页面
 */
@NBSInstrumented
public class DrvTransactionFragment
        extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel>
        implements ShareHelper.Callback {

    int defaultTab = 1;
    protected MyCombinedChart chart;
    protected YAxis rightYAxis;
    private int layoutVersion = 0;

    // K线图管理器
    private KlineDataManager chartHelper = new KlineDataManager();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /** 选中的K线下标 */
    private int selectedIndex = 0;

    /** 买卖盘适配器 */
    private DrvDelegateTranAdapter askAdapter;
    private DrvDelegateTranAdapter bidAdapter;

    /** K线数据 */
    private ArrayList<CandleItem> candleList;
    private int pendingTab = -1;
    private int lastTab = -1;

    // 各种弹窗
    private CustomPopWindow iconTipPopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow bottomTipPopup;
    private CustomPopWindow gearPopup;
    private CustomPopWindow hyTipPopup;
    private CustomPopWindow menu1Popup;
    private CustomPopWindow hyTipPopupAlt;
    private CustomPopWindow hyTipPopupSecond;
    private CustomPopWindow menu3Popup;
    private CustomPopWindow extraTipPopup;
    private CustomPopWindow closePopup;
    private CustomPopWindow limitFivePopup;

    // 合约信息弹窗
    private DrvInfoPopup infoPopup;
    // 分享弹窗
    private BasePopupView basePopupView;
    // 计划弹窗
    private PlanPopup planPopup;
    // 计划列表弹窗
    private PlanListPopup planListPopup;
    // 计划编辑弹窗
    private PlanEditPopup planEditPopup;
    // 高级委托弹窗
    private AdvancePopup advancePopup;
    private TradeInfoDialog confirmPopup;
    private TextChoiceAdapter choiceAdapter2;
    int pagerIndex;
    NoticeListData notice;

    @Override
    public void bindObservers() {
        // 根据手机厂商设置布局高度
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.header.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.header.setLayoutParams(layoutParams);
        }

        // 启动倒计时
        viewModel.isCloseMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds a fresh countdown on every isCloseMode change, counting down
                            // from countdownStartTime seconds and ticking once per second; a timer
                            // started by an earlier change is not cancelled, so two changes in a
                            // row leave two timers writing to countdownText.
                            CountDownTimer timer = new CountDownTimer(1000L * viewModel.countdownStartTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Whole seconds left; with countdownStartTime = 90 the first
                                    // tick shows the formatted value of 90 and the text then falls
                                    // by one each second.
                                    viewModel.countdownText.set(TimeUtils.formatSeconds((int) (millisUntilFinished / 1000L)));
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            timer.start();
                        }
                    });
                }
            }
        });

        viewModel.volumeMultiple.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The update is skipped while no volume multiple is set, so the adapters never
                // receive null.
                if (viewModel.volumeMultiple == null) return;
                if (viewModel.volumeMultiple.get() == null) return;
                if (askAdapter != null) {
                    askAdapter.updatePrice(viewModel.volumeMultiple.get());
                }
                if (bidAdapter != null) {
                    bidAdapter.updatePrice(viewModel.volumeMultiple.get());
                }
            }
        });

        // 初始化ViewModel绑定
        initViewBindings();
        // 初始化各种弹窗
        initPopupWindows();

        viewModel.isLimitOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Order types 2 and 3 move focus to the quantity input when the order type
                // changes.
                if (viewModel.orderTypeIndex.get() == 2 || viewModel.orderTypeIndex.get() == 3) {
                    binding.orderPanel.quantityInput.requestFocus();
                }
                bottomTipPopup.dissmiss();
                closePopup.dissmiss();
                limitFivePopup.dissmiss();
                limitPopup.dissmiss();
            }
        });

        viewModel.iconTipTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                iconTipPopup.dissmiss();
            }
        });

        viewModel.gearTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                gearPopup.dissmiss();
            }
        });

        viewModel.offerTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                hyTipPopup.dissmiss();
                menu3Popup.dissmiss();
                hyTipPopupAlt.dissmiss();
                hyTipPopupSecond.dissmiss();
                extraTipPopup.dissmiss();
                menu1Popup.dissmiss();
            }
        });

        // 打开报价页面
        viewModel.hyTipTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateUnitTexts();
                viewModel.spOfferFlag = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1007);

            }
        });
        // 监听分享触发
        viewModel.shareTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.openShareDialog(getContext())) {
                    basePopupView.show();
                }
            }
        });
        viewModel.userViewModel.shareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) basePopupView).attach(DrvTransactionFragment.this);
                basePopupView.dismiss();
            }
        });
        viewModel.userViewModel.shareDismissed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                basePopupView.dismiss();
            }
        });
        // 页面处于前台时刷新持仓
        viewModel.positionRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Positions are reloaded only while this page is resumed, so background changes do
                // not cause network calls.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.loadPositions();
                }
            }
        });

        // 风险准备金页面
        viewModel.showStopLoss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String swapType = "";
                // Without an active state the page opens in simulated trading, so
                // swapType=simulate is added in front of the instrument id.
                if (!viewModel.activeState.get()) {
                    swapType = "swapType=simulate&";
                }
                String instrumentId = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());

                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/riskReserve?" + swapType + instrumentId;
                WebViewActivity.start(getContext(), url, viewModel.assetLabelB);
            }
        });
        // 资金费率页面
        viewModel.fundingRateTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String swapType = "";
                if (!viewModel.activeState.get()) {
                    swapType = "swapType=simulate&";
                }
                String instrumentId = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());

                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/capitalRate?" + swapType + instrumentId;
                WebViewActivity.start(getContext(), url, viewModel.maxText);
            }
        });

        viewModel.isLongSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The info popup is created once and then reused; each time it opens, its data is
                // reloaded for the current market.
                if (infoPopup == null)
                    infoPopup = (DrvInfoPopup) new XPopup.Builder(getContext()).asCustom(new DrvInfoPopup(getContext(), viewModel.subscription));
                viewModel.subscription.load(viewModel.currentMarket.getMarketId(), viewModel.instrumentInfo);
                infoPopup.show();
            }
        });


        viewModel.isOpenShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://m.exchange.example/%s/contract", ResourceUtils.getLanguage(getContext()));
                WebViewActivity.start(getContext(), url, viewModel.contractTitle);
            }
        });

        viewModel.isCloseLong.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // balance is given in plain decimal form, not scientific notation, so the web page
                // can parse it.
                String query = "?balance=" + DecimalUtils.toPlain(viewModel.availableBalanceText.get())
                        + "&leverage=" + viewModel.getLeverageFor(true)
                        + "&maxBalance=" + viewModel.maxBalanceLong
                        + "&size=" + viewModel.turnoverText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.start(getContext(), url, viewModel.openLabel2);
            }
        });

        viewModel.isCloseShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String query = "?balance=" + DecimalUtils.toPlain(viewModel.availableBalanceText.get())
                        + "&leverage=" + viewModel.getLeverageFor(false)
                        + "&maxBalance=" + viewModel.maxBalanceShort
                        + "&size=" + viewModel.changeText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.start(getContext(), url, viewModel.openLabel2);
            }
        });

        viewModel.showCountdownTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showCountdownToast(getContext());
            }
        });

        // 佣金说明页面
        viewModel.commissionTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://www.exchange.example/%s/swapCommission", ResourceUtils.getLanguage(getContext()));
                WebViewActivity.start(getContext(), url, "");
            }
        });

        viewModel.showOrderSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.orderTabs.setCurrentTab(viewModel.marketTab.get());
                setupOrderTabs(viewModel.marketTab.get());
                // Setting layoutVersion to 0 makes the order tabs rebuild from the new market tab.
                layoutVersion = 0;
            }
        });

        viewModel.menuVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.d("test", "viewModel.tabNotify.addOnPropertyChanged");
                        // defaultTab is used once: the requested tab is applied and then reset to
                        // -1, so later notifications do not switch the tab again.
                        if (viewModel.defaultTab != -1 && binding.mainTabs.getCurrentTab() != viewModel.defaultTab) {
                            binding.mainTabs.setCurrentTab(viewModel.defaultTab);
                        }
                        viewModel.defaultTab = -1;
                        binding.refreshLayout.finishRefresh(false, true);
                        // Users without the sp_login flag are sent into the login step after each
                        // refresh.
                        if (!SpUtils.getDefault().getBoolean("sp_login")) {
                            viewModel.startLoginStep();
                        }
                    }
                });
            }
        });

        viewModel.autoSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (!viewModel.autoSwitch.get()) {
                    refreshCandles();
                }
            }
        });
       // 处理K线数据更新
        viewModel.klineLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String timeframeCode) {
                // Pushed K-line updates are applied only while autoSwitch is on; turning it off
                // triggers a single refresh through the autoSwitch callback instead.
                if (!viewModel.autoSwitch.get()) {
                    return; // 如果自动切换关闭，退出
                }
                try {
                    // 处理K线数据更新的逻辑
                    switch (viewModel.klineCount) {
                        case 0:
                            viewModel.requestKline();
                            KLog.d("kline", "network getKline");
                            resetBusyFlag();
                            setKlineData(viewModel.klineData);
                            resetChartToLatest();
                            break;

                        case 1:
                            // 检查是否是相同的时间框架代码
                            if (!timeframeCode.equals(viewModel.getTimeframeCode())) {
                                KLog.d("kline", "addKline not equal");
                                return;
                            }

                            KLog.d("kline", "addKline");

                            // Every candle built from the pushed data is matched by its time
                            // against the times already held by chartHelper; only a match on the
                            // last candle is replaced in place, anything else is treated as a
                            // possible new candle.
                            for (CandleItem item : chartHelper.buildCandles(viewModel.klineData, viewModel.klinePeriod.get().name(), viewModel.volumeMultiple.get())) {
                                int index = chartHelper.getTimes().lastIndexOf(item.time);
                                // 仅更新最后一个条目
                                if (index >= 0 && index == candleList.size() - 1) {
                                    candleList.set(index, item);
                                    refreshCandles();

                                    // 图表未高亮时显示最新K线信息
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.showCandleInfo(candleList.get(candleList.size() - 1));
                                    }
                                } else {
                                    // 新条目早于最后一个条目时不处理
                                    if (NumberUtils.toLong(candleList.get(candleList.size() - 1).time) > NumberUtils.toLong(item.time)) {
                                        return;
                                    }
                                    // The chart is redrawn only when addCandle reports that it
                                    // actually added the candle.
                                    if (addCandle(item)) {
                                        refreshCandles();
                                    }
                                    // 图表未高亮时显示最新K线信息
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.showCandleInfo(candleList.get(candleList.size() - 1));
                                    }
                                }
                                updateCandleDisplay(chart, item);// 更新图表显示
                                appendLatestCandle();
                            }

                            updateChartData(chart, false); // 更新图表数据
                            rightYAxis.setDrawLabels(true); // 显示Y轴标签
                            break;

                        case 2:
                            KLog.d("kline", "refresh kline price");
                            // Case 2 changes only the close of the newest candle to the latest
                            // price and recalculates it; an empty candleList throws here and the
                            // exception is dropped by the catch below.
                            CandleItem item = candleList.get(candleList.size() - 1);
                            item.close = NumberUtils.toDouble(viewModel.latestPrice.get()); // 直接更新最后一条目

                            item.recalculate();
                            refreshCandles();

                            // 图表未高亮时显示最新K线信息
                            if (!chart.valuesToHighlight()) {
                                viewModel.showCandleInfo(item);
                            } else {
                                // 如果选中的索引是最后一个条目，移动到该位置
                                if (selectedIndex == candleList.size() - 1) {
                                    moveToPosition(candleList.size() - 1);
                                }
                            }
                            updateCandleDisplay(chart, item); // 更新图表显示
                            appendLatestCandle();

                            updateChartData(chart, false); // 更新图表数据
                            rightYAxis.setDrawLabels(true); // 显示Y轴标签
                            break;
                    }
                    // 通知图表数据变化并重绘

                    chart.setAutoScaleMinMaxEnabled(true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();

                } catch (Exception ignored) {
                }
            }
        });

        initTabsAndScrollListener();
        binding.orderTabs.setCurrentTab(0);
        observeHeaderState();

        viewModel.isEditing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.editMode.set(false);
                layoutVersion = 0;
                viewModel.marketTab.set(0);
                viewModel.marketUpdater.update();

                // Leaving edit mode removes the cached child fragments before the tabs are rebuilt
                // at index 0, and OrderResetEvent tells listeners to clear their state.
                fragments.clear();
                setupOrderTabs(0);

                RxBus.getDefault().post(new OrderResetEvent());
                binding.orderTabs.setCurrentTab(0);
            }
        });
        viewModel.planPopupTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.newPrice = viewModel.newPriceRaw;
                planPopup.askPrice = viewModel.askTopPrice;
                planPopup.bidPrice = viewModel.bidTopPrice;
                viewModel.marginHelper.update(requireContext(), viewModel.position, viewModel.feeRate);
                // Empty inputs make the plan popup start blank every time it opens.
                planPopup.setInput("", "");
                planPopup.show();
            }
        });
        viewModel.planListTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.newPrice = viewModel.newPriceRaw;
                planListPopup.askPrice = viewModel.askTopPrice;
                planListPopup.bidPrice = viewModel.bidTopPrice;
                viewModel.orderStore.update(requireContext(), viewModel.position, viewModel.feeRate);
                planListPopup.show();
            }
        });
        viewModel.planEditTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            private void f() {
                // Runs on the UI thread and refreshes the plan list only while it is showing.
                if ((planListPopup).isShow()) {
                    (planListPopup).refresh();
                }

            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(() -> f());
            }
        });
        viewModel.planEditTrigger2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.newPrice = viewModel.newPriceRaw;
                planEditPopup.askPrice = viewModel.askTopPrice;
                planEditPopup.bidPrice = viewModel.bidTopPrice;
                viewModel.leverageHelper.update(requireContext(), viewModel.position, viewModel.planOrder, viewModel.feeRate);
                planEditPopup.show();
            }
        });
        viewModel.calcTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.calculator.calculate(
                        requireContext(),
                        viewModel.priceDecimals,
                        viewModel.getLeverageValue(),
                        viewModel.getCrossLeverageValue(),
                        viewModel.getContractSize(),
                        viewModel.isInverseContract(),
                        viewModel.calcMaxAmount(true, 0),
                        viewModel.calcMaxAmount(false, 0),
                        viewModel.volumeMultiple.get(),
                        viewModel.currentMarket
                );
                advancePopup.setDecimals(viewModel.priceDecimals, viewModel.amountDecimals);
                advancePopup.show();
            }
        });
        viewModel.marginHelper.marginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });
        viewModel.leverageHelper.marginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.dismiss();
            }
        });

        viewModel.orderStore.marginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.dismiss();
            }
        });
        viewModel.calculator.calcDismissed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clearing calcTrigger lets the next set to true raise a change again and reopen
                // the calculator.
                viewModel.calcTrigger.set(false);

                advancePopup.dismiss();
            }
        });
        viewModel.calculator.calcFocused.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateOrderCalc();
                advancePopup.dismiss();
            }
        });
        viewModel.confirmTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(requireContext());
            }
        });
        viewModel.isFormReset.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetProgressBar(1);
            }
        });
        viewModel.noticeVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.noticeVisible.get()) {
                    initNoticeAnimations();
                }
            }
        });
        viewModel.noticeClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A notice without a real URL does nothing when clicked.
                if (!TextUtils.isEmpty(notice.getRealUrl())) {
                    RouterUtils.open(getContext(), notice.getRealUrl());
                }
            }
        });
        // 更新委托列表标题中的数量
        viewModel.orderListRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    // Resetting both cached counts makes the next signed-in refresh write the
                    // counts into the titles again instead of skipping them as unchanged.
                    pendingTab = -1;
                    lastTab = -1;
                    binding.mainTabs.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tab titles are changed after layout through post; an empty or
                            // missing title list means the tabs are not built yet, and the update
                            // is skipped.
                            if (binding.mainTabs.getTitles() == null) return;
                            if (binding.mainTabs.getTitles().isEmpty()) return;
                            binding.mainTabs.getTitles().set(0, viewModel.depositLabelB);
                            binding.mainTabs.getTitles().set(1, " " + viewModel.leverageLabel + " ");
                            binding.mainTabs.notifyTitlesChanged();

                        }
                    });
                } else {
                    if (viewModel.tabRefresh == null) return;
                    switch (viewModel.tabRefresh.type) {
                        case 0:
                            // The title is rebuilt only when the count has changed; type 0 fills
                            // tab 1 and type 3 fills tab 0.
                            if (lastTab == viewModel.tabRefresh.count) {
                                break;
                            }
                            lastTab = viewModel.tabRefresh.count;
                            binding.mainTabs.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding.mainTabs.getTitles() == null) return;
                                    if (binding.mainTabs.getTitles().isEmpty()) return;
                                    // The runnable reads lastTab when it runs, not when it is
                                    // posted, so a later change before the post runs shows the
                                    // newer count.
                                    binding.mainTabs.getTitles().set(1, " " + viewModel.leverageLabel + "(" + lastTab + ")");
                                    binding.mainTabs.notifyTitlesChanged();
                                }
                            });
                            break;
                        case 3:
                            if (pendingTab == viewModel.tabRefresh.count) {
                                break;
                            }
                            pendingTab = viewModel.tabRefresh.count;
                            binding.mainTabs.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding.mainTabs.getTitles() == null) return;
                                    if (binding.mainTabs.getTitles().isEmpty()) return;
                                    binding.mainTabs.getTitles().set(0, viewModel.depositLabelB + "(" + pendingTab + ")");
                                    binding.mainTabs.notifyTitlesChanged();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        viewModel.hintTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setContent(viewModel.tradeHintLabel, ResourceUtils.getString(R.string.Future_0323_D5),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                commonInfoDialog.show();
            }
        });
        viewModel.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setContent(ResourceUtils.getString(R.string.Future_0323_D6), viewModel.highlightedText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                commonInfoDialog.show();
            }
        });
        // Data loading starts only after most observers are in place, so early results are not
        // lost.
        viewModel.loadData();
        observeViewModel();
        // 监听 活动 状态
        viewModel.activeState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int i) {

                // The active state is shared with TradeStateManager before the tabs are rebuilt,
                // so the rebuild sees the new state.
                TradeStateManager.getInstance().setActive(viewModel.activeState.get());
                initTabsAndScrollListener();
            }
        });


        viewModel.isPositionNotFound.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissPopups();
                    }
                });

            }
        });

        viewModel.dismissPopupTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissPopupView();
                    }
                });

            }
        });



        viewModel.isFuturesMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A failure while switching the tabs for futures mode is dropped and leaves the
                // tabs as they were.
                try {
                    setupTabs(viewModel.isFuturesMode.get());
                } catch (Exception ignored) {
                }
            }
        });

        viewModel.tradeHelper.getLinkState().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (viewModel.tradeHelper.getLinkState().get()) {
                    setupAmountLink();
                }
            }
        });
        viewModel.posBonusTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setContent(getString(R.string.digi_app_exchange_future_PosiBonus_detail_Notification), getString(R.string.digi_app_exchange_future_PosiBonus_detail_NotificationTag),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                commonInfoDialog.show();
            }
        });
        viewModel.tradeHelper.getDialogTrigger().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The confirm dialog is created once; later triggers only replace its data.
                if (confirmPopup == null) {
                    confirmPopup = new TradeInfoDialog(getContext(), viewModel.tradeHelper.getDialogData());
                } else {
                    confirmPopup.setData(viewModel.tradeHelper.getDialogData());
                }
                confirmPopup.show();
            }
        });
    }

}

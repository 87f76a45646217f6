/*
 * Drives a derivatives copy-trading screen: an order entry panel with price, quantity, trigger and
 * take-profit/stop-loss inputs, two fixed-height depth lists, a candle or time-line chart with
 * moving-average or Bollinger labels, a pager of order pages and many popups and web pages. Almost
 * all behaviour is wiring: each observable field or live event on the view model gets a callback
 * here that updates views, opens or dismisses a popup, or calls back into the view model. initData
 * builds the text watchers, popups and chart, and queues an idle task that loads config, market
 * and notices and builds the pager. initViewObservable registers the observers and calls
 * initViews, which attaches those watchers, so initData must have run first. Chart data flows
 * through klineHelper and klineData, which klineEvent rewrites by mode: 0 reloads everything, 1
 * merges a streamed batch and 2 moves the newest close.
 */
package com.callalio.app.ui.fragment.drv;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.SyncTextWatcher;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.token.NoticeListData;
import httpdns.HttpDnsManager;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.DrvInfoPopup;
import com.callalio.app.ui.dialog.drv.OrderTypeConfirmPopup;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.dialog.drv.PriceModifyPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.CopyTransactionViewModel;
import com.callalio.app.ui.vm.drv.DrvSubmitViewModel;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.NBSAppAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiErrorUtils;

import databinding.CopyTransactionBinding;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.PopLimitThreeDrvBinding;
import app.databinding.PopDrvMarginModelBinding;
import app.databinding.DetailInfoBinding;
import app.databinding.DetailItemBindingImpl;
import app.databinding.PositionItemBinding;
import app.databinding.ContractDetailBinding2;
import app.databinding.OrderDetailBinding2;
import app.databinding.NineTextBinding;
import app.databinding.OptionItemBindingImpl;

import me.goldze.mvvmhabit.bus.RxBus;

import chart.ChartAdapter;
import chart.RightYAxisRenderer;

import diff.OrderDiffCallback;

import event.OptionPopupEvent;
import event.OptionTabEvent;

import kline.ChartDataSet;
import kline.IndicatorCalculator;

import me.goldze.mvvmhabit.utils.KLog;

import manager.SettingsManager;

import events.MarketEvent;

import pager.TabPagerAdapter2;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;

/**
 * Fragment bound to CopyTransactionBinding and CopyTransactionViewModel through LazyFragment; it
 * implements ChartGestureCallback so the ChartAdapter set in setupChartTouch can report chart
 * changes to onChartValuesChanged and onChartTranslate.
 */
public class CopyTransactionFragment extends LazyFragment<CopyTransactionBinding, CopyTransactionViewModel>
        implements ChartAdapter.ChartGestureCallback {

    private CustomPopWindow waveMenuPopup;
    private int darkBlueColor;
    private CustomPopWindow closePopup;
    private int darkBlue6Color;
    private CustomPopWindow limitFivePopup;
    /**
     * Last app bar offset handled by the offset listener in initTabLayout; a callback with the
     * same value returns early, so the toolbar and info rows are only re-evaluated when the offset
     * really moves.
     */
    private int verticalOffset;
    private CustomPopWindow marginModelPopup;
    private ChoicePopup tradeTypeDialog;
    private DrvInfoPopup drvInfoPopup;
    /**
     * Collapse distance in pixels at which the compact toolbar appears; set to 100 dp in initData
     * and switched between 100 dp and 44 dp by initHeaderObserver, and also used when computing
     * anchorOffset.
     */
    private int toolbarHeight;
    private CustomPopWindow reminderPopup;
    /**
     * XPopup for margin sharing, created in initData; the back-press handler and the share and
     * close events dismiss it.
     */
    private BasePopupView marginSharePopup;
    private PlanPopup planPopup;
    private AdvancePopup advancePopup;
    /**
     * Notice list that setNoticeList refills in place; it only exists after initNoticeAnimation
     * has run, so setNoticeList needs that call first.
     */
    ArrayList<NoticeListData> noticeList;
    /**
     * ScrollHandler created by initNoticeAnimation on the looper of the thread that calls it;
     * setNoticeList sends it message 1 after replacing the list.
     */
    Handler noticeHandler;
    int scrollX;
    NoticeListData currentNotice;
    Animation fadeOutAnimation;
    Animation fadeInAnimation;

    /**
     * Decimal watchers for the order inputs, built in initData and attached in initViews;
     * selectedFlag later changes their decimals to match the market and order type.
     */
    public DecimalTextWatcher quantityWatcher;
    public DecimalTextWatcher priceWatcher;
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher topProfitWatcher;
    public DecimalTextWatcher topLossWatcher;
    /**
     * Adapter over viewModel.buyOrderList, constructed with mode 2 and shown in the top depth
     * list; item taps report false as the last argument of onDepthItemClick.
     */
    private DrvDelegateTranAdapter openOrderAdapter;
    /**
     * Adapter over viewModel.sellOrderList, constructed with mode 1 and shown in the bottom depth
     * list; item taps report true as the last argument of onDepthItemClick.
     */
    private DrvDelegateTranAdapter positionAdapter;
    private CustomPopWindow orderTypePopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow limitThreePopup;
    private CustomPopWindow gearPopup;
    private CustomPopWindow menuPopup;
    private CustomPopWindow menuPopup1;
    private TextChoiceAdapter priceTypeAdapter;
    private CustomPopWindow menuPopup2;
    private TextChoiceAdapter orderTypeAdapter;
    private CustomPopWindow menuWavePopup;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow menuPopup3;
    protected MyCombinedChart klineChart;
    /**
     * Candles shown on the chart, taken from klineHelper.getKlineList() in loadKlineList; the last
     * element is treated as the newest candle everywhere (last price line, mode 2 updates,
     * moveViewToX).
     */
    private ArrayList<ChartDataSet> klineData;
    protected YAxis rightAxis;
    private int riseColor;
    private int fallColor;
    private int riseColor5;
    private int fallColor5;
    private int riseColor4;
    private int fallColor4;
    private Typeface typeface;
    /**
     * Indicator and x-value source for the chart; loadKlineData replaces it with a new instance on
     * every full reload, so nothing from the previous series survives.
     */
    private IndicatorCalculator klineHelper = new IndicatorCalculator();
    /**
     * Decimal places for the right axis labels, left marker, candle value text, limit line labels
     * and indicator labels; this code never assigns it, so all of those use 2.
     */
    private int decimalDigits = 2;
    /**
     * Index last passed to highlightIndex; a mode 2 price update re-runs the highlight only when
     * this equals the newest candle's index.
     */
    private int selectedCandleIndex = 0;
    private boolean klineBusy = false;
    /**
     * Pixel rectangle around the last price label in the right-hand branch of drawLastPriceLine,
     * filled by setPriceRect; it reaches 25 dp left of the content edge and spans the label height
     * above and below the line.
     */
    private RectF topLimitRect = new RectF();
    /**
     * Pixel rectangle around the centred last price bubble from drawLastPriceLine; an ACTION_DOWN
     * inside it scrolls the chart to the newest candle.
     */
    private RectF bubbleRect = new RectF();
    float offsetX = 0;
    float offsetY = 0;
    /**
     * Last unread counts written into the order tab (type 3) and position tab (type 0) titles; -1
     * means nothing is shown, and an unchanged count returns before touching the titles.
     */
    private int unreadCount1 = -1;
    private int unreadCount2 = -1;
    /**
     * Position used with the notice rotation; setNoticeList resets it to -1 whenever a new list
     * arrives.
     */
    int noticeCursor = 1;
    /**
     * Cached distance from the top of the window to llAnchor below the status bar and toolbar; 0
     * means recompute on the next app bar offset change, which is why updateInputLayout, tabReset
     * and modeSwitch set it back to 0.
     */
    private int anchorOffset = 0;
    /**
     * Countdown started by countdownStart; it is cancelled before a new one starts and again in
     * onDestroy.
     */
    private CountDownTimer countdownTimer;

    /**
     * Shared click handler for the three order-kind labels: limit sets tabType 0, market 1 and
     * plan 2; tabType's own observer then runs updateInputLayout.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_limit) {
                viewModel.tabType.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.tabType.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.tabType.set(2);
            }
        }
    };

    /**
     * Order pages created by initTabsAndPager and held by the pager adapter; modeSwitch clears it
     * and planClick scans it for the current page.
     */
    private ArrayList<Fragment> childFragments = new ArrayList<>();

    /**
     * Converts a price to a pixel y with the transformer and sets rectF to the horizontal band
     * [left, right] from y - h to y + h; pts[0] is not written, so the caller's x value is used.
     * With animation the conversion runs 200 ms later through a Handler on the calling thread's
     * looper, so it reads the transformer's matrix as it stands then, after any scroll started by
     * the caller.
     */
    private void setPriceRect(float[] pts, float price, float left, float right, float h, Transformer tran, RectF rectF, boolean animation) {
        if (animation) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pts[1] = price;
                    tran.pointValuesToPixel(pts);

                    rectF.set(left, pts[1] - h, right, pts[1] + h);
                }
            }, 200L);

        } else {
            pts[1] = price;
            tran.pointValuesToPixel(pts);

            rectF.set(left, pts[1] - h, right, pts[1] + h);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment; the base class reads the id from here.
        return R.layout.fragment_copy_transaction;
    }

    /**
     * Sets up the trade panel: the two depth lists and their adapters, the input watchers and most
     * view model observers. It uses the watchers built in initData, so initData must have run
     * first; the popups it refers to are created by initPopupWindows later, and they are read only
     * when a callback fires.
     */
    public void initViews() {
        binding.tradePanel.etPrice.getPaint().setFakeBoldText(true);
        binding.tradePanel.etQuantity.getPaint().setFakeBoldText(true);
        binding.tradePanel.etTriggerPrice.getPaint().setFakeBoldText(true);
        // The top list passes true and the bottom list false to the layout manager; both get the
        // same scroll, focus and animator settings.
        setupRecyclerView(binding.tradePanel.rvDepthTop, true);
        setupRecyclerView(binding.tradePanel.rvDepthBottom, false);
        openOrderAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrderList, 2, viewModel.pricePrecision);
        openOrderAdapter.setDiffCallback(new OrderDiffCallback());
        binding.tradePanel.rvDepthTop.setAdapter(openOrderAdapter);

        positionAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.sellOrderList, 1, viewModel.pricePrecision);
        positionAdapter.setDiffCallback(new OrderDiffCallback());
        binding.tradePanel.rvDepthBottom.setAdapter(positionAdapter);

        // Gives both depth adapters the current orderTypeField before any data arrives;
        // orderTypeField's observer repeats this on each change.
        updateAdapterMode();

        // A tap on a row child passes that row's entity to the view model, true when the price
        // text was the tapped view, and false to mark the top list.
        openOrderAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            viewModel.onDepthItemClick((OrderEntity) adapter1.getData().get(position), view.getId() == R.id.tv_price, false);
        });
        positionAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            viewModel.onDepthItemClick((OrderEntity) adapter1.getData().get(position), view.getId() == R.id.tv_price, true);
        });

        // The watcher is also added and removed on focus in bindInputListeners, which removes it
        // before adding it so it is never attached twice.
        binding.tradePanel.etPrice.addTextChangedListener(priceWatcher);
        // Second watcher on the price field: once the field becomes empty, all four take-profit
        // and stop-loss fields are cleared, because their values depend on a price.
        binding.tradePanel.etPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.tradePanel.etPrice.getText().toString().isEmpty()) {
                    binding.tradePanel.etTakeProfit.setText("");
                    binding.tradePanel.etTakeProfitRate.setText("");
                    binding.tradePanel.etStopLoss.setText("");
                    binding.tradePanel.etStopLossRate.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.tradePanel.etQuantity.addTextChangedListener(quantityWatcher);
        // When the quantity is emptied, the amount input becomes "" and both buy and sell amount
        // and cost texts fall back to "0"; non-empty text is left to quantityWatcher.
        binding.tradePanel.etQuantity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    viewModel.amountInput.set("");
                    viewModel.buyAmountText.set("0");
                    viewModel.sellAmountText.set("0");
                    viewModel.buyCostText.set("0");
                    viewModel.sellCostText.set("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The trigger price field uses amountWatcher; like the take-profit and stop-loss watchers
        // it is created with pricePrecision and updated by selectedFlag.
        binding.tradePanel.etTriggerPrice.addTextChangedListener(amountWatcher);
        binding.tradePanel.etTakeProfit.addTextChangedListener(topProfitWatcher);
        // The rate fields use SyncTextWatcher instead of a DecimalTextWatcher; the stop-loss one
        // is built with an extra false argument.
        binding.tradePanel.etTakeProfitRate.addTextChangedListener(new SyncTextWatcher(binding.tradePanel.etTakeProfitRate));
        binding.tradePanel.etStopLoss.addTextChangedListener(topLossWatcher);
        binding.tradePanel.etStopLossRate.addTextChangedListener(new SyncTextWatcher(binding.tradePanel.etStopLossRate, false));
        // Focus listeners and the seek bar touch handler are attached after the watchers above.
        bindInputListeners();
        // positionChanged redraws the bottom list in full; runOnUiThread runs at once when already
        // on the main thread and otherwise posts, and nothing happens once the fragment has no
        // activity.
        viewModel.positionChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            positionAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
        viewModel.openOrderChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
        // Full depth refresh. It only runs while getUserVisibleHint() is true, so a hidden page
        // keeps its old rows until the next event. Each list is copied, so the adapters diff
        // against a new list object, and each entity gets positionId 0..n-1 in list order. The
        // copy only holds references, so the renumbering changes the entities shared with the view
        // model. If renumbering throws, the diff is still applied.
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()) {
                                openOrderAdapter.setTotalLimit(viewModel.totalLimit);
                                positionAdapter.setTotalLimit(viewModel.totalLimit);
                                List<OrderEntity> b = new ArrayList<>(viewModel.buyOrderList);
                                List<OrderEntity> s = new ArrayList<>(viewModel.sellOrderList);
                                try {
                                    for (int i = 0; i < b.size(); i++) {
                                        b.get(i).positionId = i;
                                    }
                                    for (int i = 0; i < s.size(); i++) {
                                        s.get(i).positionId = i;
                                    }
                                } catch (Exception e) {

                                }
                                openOrderAdapter.setDiffNewData(b);
                                positionAdapter.setDiffNewData(s);
                            }

                        }
                    });
                }

            }
        });
        // After the view model rewrites the price or quantity text, the cursor of whichever field
        // has focus moves to the end of its text so typing continues after the new value.
        viewModel.inputUpdate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                if (binding.tradePanel.etPrice.hasFocus()) {
                    binding.tradePanel.etPrice.setSelection(binding.tradePanel.etPrice.length());
                }
                if (binding.tradePanel.etQuantity.hasFocus()) {
                    binding.tradePanel.etQuantity.setSelection(binding.tradePanel.etQuantity.length());

                }

            }
        });
        // Buy and sell submits share submitOrder and differ only in the boolean: true for buy,
        // false for sell.
        viewModel.buyOrderSubmit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                viewModel.submitOrder(getContext(), true);
            }
        });
        viewModel.sellOrderSubmit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                viewModel.submitOrder(getContext(), false);
            }
        });
        viewModel.stopFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                limitFivePopup.n(binding.tradePanel.tvLimitFive, -AppUtils.dp2px(6f), 0);
            }
        });
        viewModel.typePopupShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                orderTypePopup.n(binding.tradePanel.tvType, -AppUtils.dp2px(6f), 0);
            }
        });
        viewModel.limitThreeShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
            }
        });
        viewModel.gearShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                gearPopup.n(binding.tradePanel.tvGear, -AppUtils.dp2px(6f), 0);
            }
        });
        // Picks the menu anchor from the visible toolbar (the compact toolbar icon while llToolbar
        // shows, otherwise the header icon), then the popup: in real mode with "sp_hy_switch" on
        // (default true), tabIndex 1 opens menuWavePopup and any other tab menuPopup2; in real
        // mode with the switch off, menuPopup; in demo mode, tabIndex 1 opens waveMenuPopup and
        // any other tab menuPopup3. Each opens 6 dp to the left of the anchor.
        viewModel.menuShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ImageView v = binding.llToolbar.getVisibility() == View.VISIBLE ? binding.ivMenuToolbar : binding.ivMenu;
                if (viewModel.isRealMode.get()) {
                    if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                        if (viewModel.tabIndex.get() == 1) {
                            menuWavePopup.showAsDropDown(v, -AppUtils.dp2px(6f), 0);
                        } else {
                            menuPopup2.showAsDropDown(v, -AppUtils.dp2px(6f), 0);
                        }
                    } else {
                        menuPopup.showAsDropDown(v, -AppUtils.dp2px(6f), 0);
                    }
                } else if (viewModel.tabIndex.get() == 1) {
                    waveMenuPopup.showAsDropDown(v, -AppUtils.dp2px(6f), 0);
                } else {
                    menuPopup3.showAsDropDown(v, -AppUtils.dp2px(6f), 0);
                }
            }
        });
        // limitFlag, tabType and sideFlag all reshape the panel through updateInputLayout, which
        // resets anchorOffset and recomputes the depth row count and list heights.
        viewModel.limitFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateInputLayout();
            }
        });
        viewModel.tabType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateInputLayout();

            }
        });
        // Switching auto mode resets the slider and the quantity before the layout is rebuilt, so
        // no quantity worked out under the old mode stays in the form.
        viewModel.isAutoMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                resetSlider(1);
                resetQuantityInput();
                updateInputLayout();
            }
        });
        viewModel.sideFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateInputLayout();
            }
        });

        // Adapter for the price type list; a tap passes its position to onPriceTypeSelected.
        priceTypeAdapter = new TextChoiceAdapter(viewModel.priceTypeList);
        binding.rvPriceType.setAdapter(priceTypeAdapter);

        priceTypeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            viewModel.onPriceTypeSelected(position);
        });
        // Opens or closes the price type chooser from priceTypeDialogShow. The ChoicePopup is
        // built only once and keeps this fragment and adapter; its dismiss listener writes false
        // back only when the dialog is no longer showing, so closing it by hand keeps the flag in
        // step. The previous selection is copied in only when priceTypeSelected is non-empty,
        // otherwise the adapter keeps its last selectedItem.
        viewModel.priceTypeDialogShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.priceTypeDialogShow.get()) {
                    TextChoiceAdapter adapter = priceTypeAdapter;
                    if (!viewModel.priceTypeSelected.isEmpty()) {
                        adapter.selectedItem = viewModel.priceTypeSelected;
                    }
                    if (tradeTypeDialog == null) {
                        tradeTypeDialog = new ChoicePopup(requireContext(), CopyTransactionFragment.this, adapter);
                        tradeTypeDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!tradeTypeDialog.getDialog().isShowing()) {
                                    viewModel.priceTypeDialogShow.set(false);
                                }
                            }
                        });

                    }
                    tradeTypeDialog.setAdapter(adapter);
                    tradeTypeDialog.show();
                    adapter.notifyDataSetChanged();

                } else {
                    if (tradeTypeDialog != null) {

                        tradeTypeDialog.dismiss();
                    }
                }
            }
        });

        // Order type chooser list with a cancel footer; the footer closes postModelPopup and
        // clears orderTypeDialogShow. The popup and the preferences dialog are built here and
        // stored on the view model, which shows them.
        orderTypeAdapter = new TextChoiceAdapter(viewModel.orderTypeList);

        orderTypeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            viewModel.onOrderTypeSelected(position);
        });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_text_choice_footer_cancel, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.postModelPopup.dismiss();
                viewModel.orderTypeDialogShow.set(false);
            }
        });
        orderTypeAdapter.addFooterView(view);
        viewModel.postModelPopup = (PostModelSelectPopup) (new XPopup.Builder(getContext())).asCustom(new PostModelSelectPopup(getContext(), orderTypeAdapter));
        viewModel.preferencesDialog = (PreferencesDialog) (new XPopup.Builder(getContext())).asCustom(new PreferencesDialog(getContext()));

        // The flag only refreshes the chooser's selection here; no popup is shown from this
        // callback. An empty orderTypeSelected keeps the adapter's last selection.
        viewModel.orderTypeDialogShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.orderTypeDialogShow.get()) {
                    TextChoiceAdapter adapter = orderTypeAdapter;
                    if (!viewModel.orderTypeSelected.isEmpty()) {
                        adapter.selectedItem = viewModel.orderTypeSelected;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.marginTipFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
            }
        });

        viewModel.closeTipFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
            }
        });
        // On a plan order error the depth lists get the current price precision and a renumbered
        // copy of both lists, the same steps as listChanged but without the visibility check; any
        // exception in these steps is dropped.
        viewModel.onPlanOrderError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                openOrderAdapter.setPrecision(viewModel.pricePrecision);
                                positionAdapter.setPrecision(viewModel.pricePrecision);
                                List<OrderEntity> b = new ArrayList<>(viewModel.buyOrderList);
                                List<OrderEntity> s = new ArrayList<>(viewModel.sellOrderList);
                                for (int i = 0; i < b.size(); i++) {
                                    b.get(i).positionId = i;

                                }
                                for (int i = 0; i < s.size(); i++) {
                                    s.get(i).positionId = i;

                                }
                                openOrderAdapter.setDiffNewData(b);
                                positionAdapter.setDiffNewData(s);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        });
        // Re-applies input decimals after a market or order type choice. By quantity: 0 decimals
        // for an inverse contract, otherwise the scale of the market's minimum volume. By cost or
        // by USDT: pricePrecision. Any other type: 0. The price field's input filters are cleared,
        // so only priceWatcher limits its text, and the trigger, take-profit and stop-loss
        // watchers and both adapters take pricePrecision. The positionIds are renumbered on the
        // shared entities and both lists are fully redrawn, not diffed.
        viewModel.selectedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                if (viewModel.orderType == OrderTypeDialog.OrderType.ByQty) {
                    if (PositionUtils.isInverseContract(viewModel.market.getMarketId(), viewModel.market.getIsInverse()))
                        quantityWatcher.setDecimals(0);
                    else
                        quantityWatcher.setDecimals(PositionUtils.getScale(PositionUtils.getMinVolume(viewModel.market)));
                } else if (viewModel.orderType == OrderTypeDialog.OrderType.ByCost) {
                    quantityWatcher.setDecimals(viewModel.pricePrecision);
                } else if (viewModel.orderType == OrderTypeDialog.OrderType.ByUsdt) {
                    quantityWatcher.setDecimals(viewModel.pricePrecision);
                } else {
                    quantityWatcher.setDecimals(0);
                }
                priceWatcher.setDecimals(viewModel.pricePrecision);
                InputFilter[] filters = new InputFilter[]{};
                binding.tradePanel.etPrice.setFilters(filters);
                amountWatcher.setDecimals(viewModel.pricePrecision);
                topProfitWatcher.setDecimals(viewModel.pricePrecision);
                topLossWatcher.setDecimals(viewModel.pricePrecision);
                openOrderAdapter.setPrecision(viewModel.pricePrecision);
                positionAdapter.setPrecision(viewModel.pricePrecision);
                List<OrderEntity> b = new ArrayList<>(viewModel.buyOrderList);
                List<OrderEntity> s = new ArrayList<>(viewModel.sellOrderList);
                try {
                    for (int k = 0; k < b.size(); k++) {
                        b.get(k).positionId = k;

                    }
                    for (int k = 0; k < s.size(); k++) {
                        s.get(k).positionId = k;

                    }
                } catch (Exception e) {

                }
                openOrderAdapter.setPrecision(viewModel.pricePrecision);
                positionAdapter.setPrecision(viewModel.pricePrecision);
                openOrderAdapter.notifyDataSetChanged();
                positionAdapter.notifyDataSetChanged();

            }
        });

        // Shows the API error held in viewModel.errorInfo in a message dialog with a confirm
        // button.
        viewModel.errorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                DialogUtils.showMessage(getContext(), ApiErrorUtils.getErrorMessage(viewModel.errorInfo).toString(), AppUtils.getLangString("App_Common_Confirm"));

            }
        });
        // Result of an order action: "0" counts as success and anything else as failure. On
        // success a self-run market shows the gain info; in demo mode the suffixes are stripped,
        // so "5 USDT2" is shown as "5 USDT", and BTC2 and ETH2 are handled the same way. Code
        // "320301" gets its own failure text. Both menus are then dismissed and the view model
        // refreshes.
        viewModel.resultEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String title;
                String msg;
                if (s.equals("0")) {
                    title = AppUtils.getLangString("Web_0917_B75");
                    if (viewModel.market != null && viewModel.market.isSelf()) {
                        String gain = viewModel.gainInfoData.getGainInfo();
                        if (!viewModel.isRealMode.get()) {
                            if (gain.contains("USDT2")) {
                                gain = gain.replace("USDT2", "USDT");
                            }
                            if (gain.contains("BTC2")) {
                                gain = gain.replace("BTC2", "BTC");
                            }
                            if (gain.contains("ETH2")) {
                                gain = gain.replace("ETH2", "ETH");
                            }
                        }
                        msg = AppUtils.getLangString("Web_TradingRewards_A1") + gain;
                    } else {
                        msg = AppUtils.getLangString("Web_0917_B77");
                    }

                } else {
                    title = AppUtils.getLangString("Web_0917_B76");
                    msg = AppUtils.getLangString("Web_0917_B79");
                    if (s.equals("320301")) {
                        msg = AppUtils.getLangString("Web_0917_B78");
                    }
                }
                DialogUtils.showMessageDialog(getContext(), title, msg, AppUtils.getLangString("App_Common_Confirm"));
                menuPopup1.dissmiss();
                menuPopup3.dissmiss();
                viewModel.refreshAfterResult();
            }
        });
        // Jumps to the order list: order tab 1 is selected, a sticky MarketEvent(7) is posted, and
        // 200 ms later the app bar offset is set to minus its measured height, collapsing it. The
        // height and behavior are read before the delay, and the behavior is cast to
        // AppBarLayout.Behavior.
        viewModel.scrollToOrders.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)
                        binding.appBar.getLayoutParams()).getBehavior();
                final int hight = binding.appBar.getHeight();
                binding.orderTabLayout.setCurrentTab(1);
                RxBus.getDefault().postSticky(new MarketEvent(7));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-hight);
                    }
                }, 200L);
            }
        });
        viewModel.tabState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.onTabStateClick(getContext());
            }
        });
        // Opens OrderTypeDialog for the current market, starting on the saved type or ByQty when
        // none is set; the inverse flag is true only for "1". Choosing ByCount, or any type while
        // "sp_drv_order_type_notice" is off, applies it at once; otherwise the type is only
        // applied from the confirm popup's click. The seek bar is reset to 0 on selection even if
        // the confirm popup is later dismissed.
        viewModel.orderTypeFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.market != null) {
                    OrderTypeDialog orderDialog = null;
                    orderDialog = new OrderTypeDialog(requireContext(), getViewLifecycleOwner(),
                            "1".equals(viewModel.market.getIsInverse()),
                            new OrderTypeDialog.OrderTypeListener() {
                                @Override
                                public void onSelected(@NonNull OrderTypeDialog.OrderType type) {
                                    if (type == OrderTypeDialog.OrderType.ByCount || !SpUtils.getDefault().getBooleanOr("sp_drv_order_type_notice", true)) {
                                        viewModel.setOrderType(type);
                                    } else {
                                        OrderTypeConfirmPopup popup = new OrderTypeConfirmPopup(requireContext(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                viewModel.setOrderType(type);
                                            }
                                        });
                                        popup.show();
                                    }

                                    binding.tradePanel.seekBar.setProgress(0);
                                }
                            }, viewModel.orderType == null ? OrderTypeDialog.OrderType.ByQty : viewModel.orderType,
                            viewModel.market, viewModel.isRealMode.get());
                    orderDialog.show();
                }
            }
        });
        // A new order type is pushed to the visible pager page when it is a CopySubmitFragment and
        // the index is in range, then to both depth adapters.
        viewModel.orderTypeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                int currentTab = binding.viewPager.getCurrentItem();
                if (pagerAdapter != null && currentTab < pagerAdapter.getCount()) {
                    Fragment fragment = pagerAdapter.getFragment(currentTab);
                    if (fragment instanceof CopySubmitFragment) {
                        ((CopySubmitFragment) fragment).notifyAdapters();
                    }
                }
                updateAdapterMode();
            }
        });

        viewModel.resetRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                AppUtils.hideKeyboard(requireActivity());
            }
        });

        /**
         * 初始化金额输入监听
         */
        viewModel.buyAmountText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.updateCost();
            }
        });

        viewModel.sellAmountText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.updateCost();
            }
        });

        // Take-profit price and percent are linked through syncTakeProfit; each direction runs
        // only while its own field has focus, so a value the sync writes into the other field does
        // not trigger the reverse sync. The stop-loss pair below works the same way.
        viewModel.takeProfitPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (binding.tradePanel.etTakeProfit.isFocused()) {
                    viewModel.syncTakeProfit(false);
                }
            }
        });

        viewModel.takeProfitPercent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (binding.tradePanel.etTakeProfitRate.isFocused()) {
                    viewModel.syncTakeProfit(true);

                }
            }
        });
        viewModel.stopLossPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (binding.tradePanel.etStopLoss.isFocused()) {
                    viewModel.syncStopLoss(false);
                }
            }
        });

        viewModel.stopLossPercent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (binding.tradePanel.etStopLossRate.isFocused()) {
                    viewModel.syncStopLoss(true);
                }
            }
        });

        /**
         * 价格超出范围时标红输入框
         */
        viewModel.priceOutOfRange.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.tradePanel.llPrice.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);
            }
        });

        /**
         * 确认触发类型
         **/
        viewModel.triggerTip.observe(getViewLifecycleOwner(), type -> {
            showTriggerTip(type);
        });

        // A coupon request is answered with a full refreshData.
        viewModel.couponRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {

                viewModel.refreshData();
            }
        });
    }

    /**
     * Depth lists never scroll: the layout manager refuses vertical scrolling and nested scrolling
     * is off, so the number of rows shown is set by the heights from updateInputLayout. A fixed
     * size and no item animator keep diff updates from animating or re-measuring.
     */
    private void setupRecyclerView(RecyclerView recyclerView, boolean isBuyOrSell) {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, isBuyOrSell) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(null);

    }

    /**
     * Hooks focus handling for price and quantity and the seek bar touch tip. A focused price
     * field gets the primary border and priceWatcher; it is removed first so it is never attached
     * twice, and on focus loss the plain border returns and the watcher is removed.
     */
    private void bindInputListeners() {
        binding.tradePanel.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.priceFocused.set(hasFocus);
                if (hasFocus) {
                    binding.tradePanel.llPrice.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    EventTracker.log("TradePriceInput", new Bundle()); //限价价格输入框
                    binding.tradePanel.etPrice.removeTextChangedListener(priceWatcher);
                    binding.tradePanel.etPrice.addTextChangedListener(priceWatcher);
                } else {
                    binding.tradePanel.llPrice.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    binding.tradePanel.etPrice.removeTextChangedListener(priceWatcher);
                }
            }
        });

        // Quantity focus attaches quantityWatcher and resets the quantity and slider; focus loss
        // removes the watcher.
        binding.tradePanel.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.quantityFocused.set(hasFocus);
                if (hasFocus) {
                    EventTracker.log("TradeQuantityInput", new Bundle()); //限价数量输入框

                    binding.tradePanel.etQuantity.addTextChangedListener(quantityWatcher);

                    resetQuantityInput();
                } else {
                    binding.tradePanel.etQuantity.removeTextChangedListener(quantityWatcher);
                }
            }
        });

        // Shows a progress tip that follows the finger and always returns false, so the SeekBar
        // still handles the touch and moves its progress.
        binding.tradePanel.seekBar.setOnTouchListener(new View.OnTouchListener() {
            // offsets of the progress tip relative to the touch point
            private final int mSetupWidth = -AppUtils.dp2px(12f);
            private final int mSetupHeight = -AppUtils.dp2px(4f);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (binding.tradePanel.etQuantity.hasFocus()) {
                    binding.tradePanel.etQuantity.clearFocus();
                }
                int padding = AppUtils.dp2px(6f);
                float drawLen = event.getX();
                // Clamps the tip position to 6 dp from each edge. With density 3, padding is 18
                // px; on a 300 px bar a touch at x 5 ends at 18 and one at 295 ends at 282.
                if (drawLen < padding) {
                    drawLen = padding;
                } else if (drawLen > binding.tradePanel.seekBar.getWidth() - padding) {
                    drawLen = binding.tradePanel.seekBar.getWidth() - padding;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.tradePanel.tvProgress.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        binding.tradePanel.seekBar.performClick();
                        binding.tradePanel.tvProgress.setVisibility(View.VISIBLE);
                        binding.tradePanel.tvProgress.setX(drawLen + mSetupWidth);
                        binding.tradePanel.tvProgress.setY(binding.tradePanel.llSeekBar.getTop() + mSetupHeight);
                        // A touch listener runs before the view's own touch handling, so on
                        // ACTION_DOWN this sends the progress as it was before the touch changes
                        // it.
                        viewModel.setSliderProgress(binding.tradePanel.seekBar.getProgress());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        binding.tradePanel.tvProgress.setX(drawLen + mSetupWidth);
                        binding.tradePanel.tvProgress.setY(binding.tradePanel.llSeekBar.getTop() + mSetupHeight);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Rebuilds the panel for the current tab and side. The submit panel shows only for tabType 0
     * and 1. sliderLevel then comes from a table. With the submit panel in auto mode: limit gives
     * 9 (sideFlag) or 12, otherwise 6 (sideFlag) or 9 for tabType 1 and 10 for other tabs. Plan
     * tabs 2 and 3 give 8 or 11. Any other case gives 6 or 10 in auto mode and 5 or 9 otherwise.
     * Each depth list is then sliderLevel × 16 dp tall: tabType 1, auto, no limit, sideFlag false
     * gives 9, so 144 dp each.
     */
    private void updateInputLayout() {
        anchorOffset = 0;
        viewModel.showSubmitPanel.set(viewModel.tabType.get() != 3 && viewModel.tabType.get() != 2);
        if (viewModel.showSubmitPanel.get() && viewModel.isAutoMode.get()) {
            if (viewModel.limitFlag.get()) {
                viewModel.sliderLevel = viewModel.sideFlag.get() ? 9 : 12;
            } else {
                viewModel.sliderLevel = viewModel.sideFlag.get() ? 6 : (viewModel.tabType.get() == 1 ? 9 : 10);
            }
        } else if (viewModel.tabType.get() == 2 || viewModel.tabType.get() == 3) {
            viewModel.sliderLevel = viewModel.sideFlag.get() ? 8 : 11;
        } else {
            if (viewModel.isAutoMode.get()) {
                viewModel.sliderLevel = viewModel.sideFlag.get() ? 6 : 10;
            } else {
                viewModel.sliderLevel = viewModel.sideFlag.get() ? 5 : 9;
            }
        }
        binding.tradePanel.rvDepthTop.getLayoutParams().height = AppUtils.dp2px(viewModel.sliderLevel * 16);
        binding.tradePanel.rvDepthBottom.getLayoutParams().height = AppUtils.dp2px(viewModel.sliderLevel * 16);
        viewModel.updateDepthCount();
    }

    /**
     * Points a reminder at the field named by the condition type and shows errorText2 in it.
     * Above-type and percentage conditions and Price open 92 dp above the bottom of the field, the
     * two "Below" types only 8 dp above; an unlisted type shows nothing. A non-focusable popup
     * does not take focus, so the keyboard stays on the edited field.
     */
    private void showTriggerTip(DrvTransactionViewModel.ConditionType type) {
        View v = null;
        switch (type) {
            case TakeProfitTop:
            case TakeProfitBelow:
                v = binding.tradePanel.etTakeProfit;
                break;
            case TakeProfitPercentage:
                v = binding.tradePanel.etTakeProfitRate;
                break;
            case StopLossTop:
            case StopLossBelow:
                v = binding.tradePanel.etStopLoss;
                break;
            case StopLossPercentage:
                v = binding.tradePanel.etStopLossRate;
                break;
            case Price:
                v = binding.tradePanel.llPrice;
                break;
            default:
                v = null;
                break;
        }
        if (v != null) {
            TextView tvContent = (TextView) reminderPopup.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(viewModel.errorText2);
            }
            int offsetY = -AppUtils.dp2px(type != DrvTransactionViewModel.ConditionType.TakeProfitBelow && type != DrvTransactionViewModel.ConditionType.StopLossBelow ? 92f : 8f);
            reminderPopup.getPopupWindow().setFocusable(false);
            reminderPopup.showAsDropDown(v, 0, offsetY);
        }

    }

    /**
     * Only slider type 1 is handled, and only when progress is not already 0; sliderChanged is set
     * before setProgress(0), so it is already true when the seek bar reports that change.
     */
    public void resetSlider(int sliderType) {
        if (sliderType == 1 && binding.tradePanel.seekBar.getProgress() != 0) {
            viewModel.sliderChanged = true;
            binding.tradePanel.seekBar.setProgress(0);
        }
    }

    /**
     * Clears the quantity in the view model, then puts the slider back to 0 so both agree.
     */
    private void resetQuantityInput() {
        viewModel.resetQuantity();
        binding.tradePanel.seekBar.setProgress(0);
    }

    /**
     * Re-subscribes the websocket when the shared SettingsManager holds another market id than
     * this market, records the new id, refreshes the subscription while trading is active, then
     * reloads data. onPause undoes the subscription.
     */
    public void resumeTradeData() {
        KLog.d("test", "onResumeOperate");
        if (viewModel.market != null
                && !SettingsManager.getInstance().getMarketId().equals(viewModel.market.getMarketId())) {
            SettingsManager.getInstance().wsClient.subscribe(viewModel.market.getMarketId());
            SettingsManager.getInstance().setMarketId(viewModel.market.getMarketId());
        }
        if (viewModel.tradingActive.get()) {
            viewModel.updateSubscription(false);
        }
        viewModel.refreshData();
    }

    /**
     * Called by ChartAdapter when the visible values change; clears the loading state and redraws
     * the last price line for the newest candle through the non-animated path. Nothing is drawn
     * while klineData is empty.
     */
    @Override
    public void onChartValuesChanged(BarLineChartBase chart) {
        resetHighlightState();
        if (klineData.size() > 0) {
            ArrayList<ChartDataSet> data = klineData;
            ChartDataSet e = data.get(data.size() - 1);
            drawLastPrice(klineChart, e);
        }
    }

    /**
     * Removes the chart highlight and resets the loading state.
     */
    private void clearHighlight() {
        klineChart.highlightValues(null);
        resetHighlightState();
    }

    /**
     * Empty candle set on the right axis, used when a candle data object has no set to add entries
     * to.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet dataSet = new CandleDataSet(null, "DataSet 1");
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setValueTextSize(12f);
        return dataSet;
    }

    /**
     * Full reload: a new calculator parses the response with the current order type name and tick
     * size, klineData is taken from it, and the chart gets the calculator as its helper.
     */
    private void loadKlineData(KlineData bean) {
        klineHelper = new IndicatorCalculator();
        klineHelper.setKlineData(bean, viewModel.orderTypeField.get().name(), viewModel.tickSize.get().doubleValue());
        loadKlineList();
        klineChart.setHelper(klineHelper);
    }

    /**
     * Static chart setup: horizontal scaling and dragging only, 15 to 135 visible x values, a 20
     * dp bottom offset for the x labels and borders in the theme border color. Prices sit on the
     * right axis through RightYAxisRenderer with its labels hidden until the first streamed
     * update; the left axis is kept but draws nothing.
     */
    private void setupChart() {
        klineChart.setScaleEnabled(true);
        klineChart.setDrawBorders(true);
        klineChart.setPadding(0, 0, 0, 0);
        klineChart.setViewPortOffsets(0, 0, 0, AppUtils.dp2px(20f));
        klineChart.setBorderWidthPx(1f);
        klineChart.setDragEnabled(true);
        klineChart.setScaleYEnabled(false);
        klineChart.setBorderColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        klineChart.setDescription("");
        klineChart.setMinOffset(0f);
        klineChart.offsetLeftAndRight(100);
        klineChart.setDoubleTapToZoomEnabled(false);
        klineChart.setVisibleXRangeMaximum(135f);
        klineChart.setVisibleXRangeMinimum(15f);

        RightYAxisRenderer mRYAxisRenderer = new RightYAxisRenderer(getActivity(),
                klineChart.getViewPortHandler(), klineChart.getAxisRight(),
                klineChart.getTransformer(YAxis.AxisDependency.RIGHT));
        mRYAxisRenderer.labelColor = riseColor;
        mRYAxisRenderer.updatePaint();
        klineChart.setRendererRightYAxis(mRYAxisRenderer);

        klineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        klineChart.setNoDataText("");
        Legend l = klineChart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);

        //X轴描述
        XAxis xAxis = klineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        xAxis.setDrawLabels(true);
        xAxis.mLabelHeight = AppUtils.dp2px(24f);
        xAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        // X labels are raw values read as seconds: the value times 1000 is compared with the
        // current time and a future slot gets an empty label. Otherwise the unscaled value goes to
        // TimeUtils with an "MM-dd HH:mm" pattern.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                long v = (AppUtils.parseLong(original)) * 1000L;
                if (v > System.currentTimeMillis()) {
                    return "";
                }
                return TimeUtils.formatWithFormat(AppUtils.parseLong(original), new SimpleDateFormat("MM-dd HH:mm"));
            }
        });

        rightAxis = klineChart.getAxisRight();
        //Y轴余量描述
        rightAxis.setTypeface(typeface);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.enableGridDashedLine(10f, 0f, 0f);
        rightAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Four labels at most, spaced at least 8 price units apart, with 20 % headroom above and 5
        // % below the data.
        rightAxis.setLabelCount(4, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setSpaceBottom(5f);
        rightAxis.setAxisLineWidth(0.3f);
        rightAxis.setTextSize(10f);
        rightAxis.setGranularity(1f * 8);
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return AppUtils.formatFloat(value, decimalDigits);
            }
        });


        YAxis yAxis = klineChart.getAxisLeft();
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);


        klineChart.setDragDecelerationEnabled(true);
        klineChart.setDragDecelerationFrictionCoef(0.95f);

        // Plays a one-second X animation the first time the chart draws; the crossline markers use
        // decimalDigits for their text.
        klineChart.animateX(1000);
        MyLeftMarkerView mvLeft = new MyLeftMarkerView(getContext(), R.layout.marker_left, decimalDigits);
        MyHMarkerView mv = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        klineChart.setCrossMarkers(mvLeft, mv);

        // Lines come after candles in the draw order, so the moving-average and time lines are
        // painted on top of the candles.
        klineChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        klineChart.setLogEnabled(false);

    }

    /**
     * Passes gestures to ChartAdapter with this fragment as its callback. The touch listener only
     * logs and checks bubbleRect; it returns false so the chart still sees every event.
     */
    private void setupChartTouch() {

        klineChart.setOnChartGestureListener(new ChartAdapter(this, klineChart, klineChart, klineChart));
        klineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // An ACTION_DOWN inside the last price bubble scrolls to the newest candle and
                // redraws the price line in its right-hand (animated) form.
                if (event.getAction() == MotionEvent.ACTION_DOWN && bubbleRect != null && bubbleRect.contains(event.getX(), event.getY())) {
                    klineChart.moveViewToX(klineData.size() - 1);
                    ChartDataSet e = klineData.get(klineData.size() - 1);
                    drawLastPriceLine(klineChart, e, true);
                }
                return false;
            }
        });
    }

    /**
     * Fills the six indicator labels for one candle index. All labels are cleared and hidden
     * first, then either the moving-average lines with keys 1 to 6 or the Bollinger mid, upper and
     * lower values are read at klineIndex. Only values above 0 are shown, so leading entries
     * before an average has enough data stay hidden. Each label is the name plus the value
     * formatted to decimalDigits, for example "MA" + MA1 + ":" + value. An index past a line's end
     * throws and is swallowed, leaving the rest hidden.
     */
    public void updateIndicatorValues(int klineIndex) {
        try {
            if (klineHelper.getCandleEntries().size() > 0) {
                viewModel.indicatorLabel1.set("");
                viewModel.indicatorLabel2.set("");
                viewModel.indicatorLabel3.set("");
                viewModel.indicatorLabel4.set("");
                viewModel.indicatorLabel5.set("");
                viewModel.indicatorLabel6.set("");

                viewModel.indicatorVisible1.set(false);
                viewModel.indicatorVisible2.set(false);
                viewModel.indicatorVisible3.set(false);
                viewModel.indicatorVisible4.set(false);
                viewModel.indicatorVisible5.set(false);
                viewModel.indicatorVisible6.set(false);

                if (viewModel.indicatorConfig.isMa()) {
                    if (klineHelper.getMaLines().containsKey(1)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(1)).get(klineIndex)).getVal();
                        if (v > 0) {

                            viewModel.indicatorLabel1.set("MA" + viewModel.indicatorConfig.MA1 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible1.set(true);
                        }

                    }
                    if (klineHelper.getMaLines().containsKey(2)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(2)).get(klineIndex)).getVal();
                        if (v > 0) {

                            viewModel.indicatorLabel2.set("MA" + viewModel.indicatorConfig.MA2 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible2.set(true);
                        }

                    }
                    if (klineHelper.getMaLines().containsKey(3)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(3)).get(klineIndex)).getVal();
                        if (v > 0) {

                            viewModel.indicatorLabel3.set("MA" + viewModel.indicatorConfig.MA3 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible3.set(true);
                        }

                    }
                    if (klineHelper.getMaLines().containsKey(4)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(4)).get(klineIndex)).getVal();
                        if (v > 0) {
                            viewModel.indicatorLabel4.set("MA" + viewModel.indicatorConfig.MA4 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible4.set(true);
                        }

                    }
                    if (klineHelper.getMaLines().containsKey(5)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(5)).get(klineIndex)).getVal();
                        if (v > 0) {
                            viewModel.indicatorLabel5.set("MA" + viewModel.indicatorConfig.MA5 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible5.set(true);
                        }

                    }
                    if (klineHelper.getMaLines().containsKey(6)) {
                        float v = ((Entry) ((ArrayList) klineHelper.getMaLines().get(6)).get(klineIndex)).getVal();
                        if (v > 0) {
                            viewModel.indicatorLabel6.set("MA" + viewModel.indicatorConfig.MA6 + ":" + AppUtils.formatDecimal("" + v, decimalDigits));
                            viewModel.indicatorVisible6.set(true);
                        }

                    }

                } else {
                    float vm = ((Entry) klineHelper.getBollMid().get(klineIndex)).getVal();
                    if (vm > 0) {
                        viewModel.indicatorLabel1.set("BOLL:" + AppUtils.formatDecimal("" + vm, decimalDigits));
                        viewModel.indicatorVisible1.set(true);
                    }
                    float vtop = ((Entry) klineHelper.getBollUpper().get(klineIndex)).getVal();
                    if (vtop > 0) {
                        viewModel.indicatorLabel2.set("UB:" + AppUtils.formatDecimal("" + vtop, decimalDigits));
                        viewModel.indicatorVisible2.set(true);
                    }
                    float vbot = ((Entry) klineHelper.getBollLower().get(klineIndex)).getVal();
                    if (vbot > 0) {
                        viewModel.indicatorLabel3.set("LB:" + AppUtils.formatDecimal("" + vbot, decimalDigits));
                        viewModel.indicatorVisible3.set(true);
                    }


                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Zoom limits from the x-value count: with 270 values the maximum scale is 270 / 15 = 18 (15
     * values on screen) and the minimum 270 / 135 = 2 (135 on screen). The touch matrix is then
     * scaled 3x horizontally on top of its current scale.
     */
    private void setChartScaleLimits(MyCombinedChart chart) {
        ViewPortHandler vp = chart.getViewPortHandler();
        vp.setMaximumScaleX(maxScaleX(klineHelper.getXValues().size()));
        vp.setMinimumScaleX(minScaleX(klineHelper.getXValues().size()));
        vp.getMatrixTouch().postScale(3f, 1f);
    }

    /**
     * Candle mode: builds a candle set from klineHelper in the rise and fall colors, recomputes
     * the moving averages for the current config, and puts the line data and candles into one
     * CombinedData over the same x values. The labels are set for the newest candle before the
     * chart gets the data, then the scale limits are applied.
     */
    private void buildCandleData(MyCombinedChart chart) {
        if (chart != null && klineHelper != null && klineData != null) {
            CandleDataSet dataSet = new CandleDataSet(klineHelper.getCandleEntries(), "");
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setShadowWidth(1f);

            //X阴影比率
            dataSet.setBarSpace(0.14f);
            //K线图上的数字大小
            dataSet.setValueTextSize(10f);
            // Falling and neutral candles both use fallColor; only rising candles use riseColor.
            dataSet.setDecreasingColor(fallColor);
            dataSet.setDecreasingColor(fallColor);
            dataSet.setDecreasingPaintStyle(Paint.Style.FILL);

            dataSet.setIncreasingColor(riseColor);
            dataSet.setIncreasingPaintStyle(Paint.Style.FILL);

            dataSet.setNeutralColor(fallColor);


            dataSet.setShadowColorSameAsCandle(true);

            dataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
            dataSet.setDrawValues(true);
            dataSet.setDigits(decimalDigits);
            dataSet.setValueTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));

            chart.getXAxis().setDrawGridLines(true);
            chart.getAxisRight().setDrawGridLines(true);

            CandleData candleData = new CandleData(klineHelper.getXValues(), dataSet);
            CombinedData combinedData = new CombinedData(klineHelper.getXValues());

            ArrayList<ILineDataSet> sets = new ArrayList<>();
            klineHelper.calculateIndicators(klineData, viewModel.indicatorConfig);
            for (Integer key : klineHelper.getMaLines().keySet()) {
                sets.add(createMaLineSet(key, (ArrayList) klineHelper.getMaLines().get(key)));
            }
            combinedData.setData(new LineData(klineHelper.getXValues(), sets));
            updateIndicatorValues(klineData.size() - 1);

            combinedData.setData(candleData);

            chart.setData(combinedData);

            setChartScaleLimits(chart);

        }
    }

    /**
     * Builds the margin-mode popup on first use only, bound to the view model with variable id 13
     * like the other popups.
     */
    private void initMarginModelPopup() {
        if (marginModelPopup == null) {
            PopDrvMarginModelBinding binding = (PopDrvMarginModelBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            binding.setVariable(13, viewModel);
            marginModelPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(binding.getRoot())
                    .create();
        }
    }

    /**
     * klineData becomes the helper's own list, so both refer to the same candles. Unless a candle
     * is highlighted, the newest candle goes to the view model for the header values. An empty
     * list makes get(-1) throw, and the klineEvent handler then drops the rest of that update.
     */
    private void loadKlineList() {
        klineData = klineHelper.getKlineList();
        klineHelper.updateKlineList(klineData);

        if (!klineChart.valuesToHighlight()) {
            viewModel.updateKlineValue(klineData.get(klineData.size() - 1));
        }
    }

    /**
     * Makes sure the candle data has a set at its last index so later addEntry and removeEntry
     * calls on that index find one; without candle data, as on the time tab, it does nothing.
     */
    private void ensureCandleSet() {
        CandleData candleData = klineChart.getCandleData();
        klineChart.getLineData();

        if (candleData != null) {
            int j = lastDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(j);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            set.getEntryCount();
        }
    }

    private void resetHighlightState() {
        viewModel.isLoading.set(false);
        klineBusy = false;
    }

    /**
     * Resets zoom to an identity matrix, then builds the time line for selectedTab 0 or candles
     * otherwise. It scrolls to the newest candle and draws the last price line in its right-hand
     * form. Called only after a full reload.
     */
    private void resetKlineView() {

        klineChart.setScaleMinima(1f, 1f);
        klineChart.getViewPortHandler().refresh(new Matrix(), klineChart, true);
        if (viewModel.selectedTab.get() == 0) {
            showTimeLine(klineChart);
        } else {
            buildCandleData(klineChart);
        }
        klineChart.moveViewToX(klineData.size() - 1);
        ensureCandleSet();
        ChartDataSet e = klineData.get(klineData.size() - 1);
        drawLastPriceLine(klineChart, e, true);
    }

    /**
     * Recomputes the moving averages after streamed changes and swaps only the line data inside
     * the existing CombinedData, keeping the candles. The time tab (selectedTab 0) and missing
     * chart or data return at once. With resetVisibleRange the labels are set again for the newest
     * candle and the highlight is cleared.
     */
    private void refreshIndicatorLines(MyCombinedChart chart, boolean resetVisibleRange) {
        if (chart == null || klineHelper == null || klineData == null || viewModel.selectedTab.get() == 0) {
            return;
        }
        CombinedData combinedData = chart.getData();
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        klineHelper.calculateIndicators(klineData, viewModel.indicatorConfig);
        for (Integer key : klineHelper.getMaLines().keySet()) {
            sets.add(createMaLineSet(key, (ArrayList) klineHelper.getMaLines().get(key)));
        }
        combinedData.setData(new LineData(klineHelper.getXValues(), sets));
        updateIndicatorValues(klineData.size() - 1);
        chart.setData(combinedData);
        chart.invalidate();
        if (resetVisibleRange) {
            updateIndicatorValues(klineData.size() - 1);
            clearHighlight();
        }
    }

    @NonNull
    private LineDataSet createMaLineSet(int key, ArrayList<Entry> ma) {
        // One moving-average line per key, colored by maColor, with no circles, values or
        // highlight, on the right axis so it shares the candle scale.
        LineDataSet dataSet = new LineDataSet(ma, "ma" + key);
        dataSet.setDrawValues(false);
        dataSet.setColor(maColor(key));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /**
     * Time-line mode: one line of closing prices, one entry per candle at its index; a null candle
     * becomes a NaN entry. The line data has highlighting off, and the same scale limits as candle
     * mode apply.
     */
    private void showTimeLine(MyCombinedChart chart) {
        if (chart != null && klineHelper != null && klineData != null) {

            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0, j = 0; i < klineHelper.getKlineList().size(); i++, j++) {
                if (klineHelper.getKlineList().get(j) == null) {
                    entries.add(new Entry(Float.NaN, i));
                } else {
                    entries.add(new Entry(((ChartDataSet) klineHelper.getKlineList().get(i)).close, i));
                }
            }
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(createTimeLineSet(entries));
            LineData lineData = new LineData(klineHelper.getXValues(), sets);
            lineData.setHighlightEnabled(false);
            CombinedData combinedData = new CombinedData(klineHelper.getXValues());
            combinedData.setData(lineData);

            chart.setData(combinedData);
            setChartScaleLimits(chart);
        }
    }

    @NonNull
    private LineDataSet createTimeLineSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "time");
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(darkBlueColor);
        dataSet.setLineWidth(2f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(AppUtils.getDrawable(R.drawable.kline_fill));
        dataSet.setDrawCircles(false);
        // The area under the time line is filled down to the left axis minimum, using the
        // kline_fill drawable.
        dataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return klineChart.getAxisLeft().getAxisMinimum();
            }
        });
        return dataSet;
    }

    /**
     * Highlights a candle only when the index is inside klineData; outside tab 0 it also sets
     * isLoading, which resetHighlightState clears again.
     */
    private void highlightIndex(int index) {
        if (klineData.size() > index) {
            selectedCandleIndex = index;
            if (viewModel.selectedTab.get() != 0) {
                viewModel.isLoading.set(true);
            }
            updateIndicatorValues(index);
        }
    }

    /**
     * Merges one streamed candle and returns true when a candle with the same time already existed
     * and was updated in place. Otherwise the candle is appended. If its time is already among the
     * x values, a new x value one interval past the last is appended, but only when interval is
     * non-zero; with interval 60 and last x value "1200", "1260" is added. If the time is new, it
     * is inserted as the x value at the new candle's index.
     */
    private boolean mergeKline(ChartDataSet kline) {
        boolean lastKline = false;

        for (ChartDataSet chartDataSet : klineData) {
            if (chartDataSet.time.equals(kline.time)) {
                chartDataSet.open = kline.open;
                chartDataSet.close = kline.close;
                chartDataSet.high = kline.high;
                chartDataSet.low = kline.low;
                chartDataSet.volume = kline.volume;
                lastKline = true;
                break;
            }
        }


        if (!lastKline) {
            klineData.add(kline);
            if (klineHelper.getXValues().contains(kline.time)) {
                if (klineHelper.interval != 0L) {
                    klineHelper.getXValues().add("" + (AppUtils.parseLong((String) klineHelper.getXValues().get(klineHelper.getXValues().size() - 1)) + klineHelper.interval));
                }
            } else {
                klineHelper.getXValues().add(klineData.size() - 1, kline.time);

            }
        }
        return lastKline;


    }

    /**
     * Appends the newest candle to the last candle set at x = the set's entry count, so a set with
     * 120 entries gets the new one at 120. On the time tab the newest close is also appended to
     * line set 0. Paired with removeLastCandle, this replaces the newest entry instead of adding a
     * second one.
     */
    private void updateLastCandle() {
        CandleData candleData = klineChart.getCandleData();
        LineData lineData = klineChart.getLineData();
        int i = klineData.size() - 1;
        if (candleData != null) {
            int j = lastDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(j);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int count = set.getEntryCount();
            candleData.addEntry(new CandleEntry(count, klineData.get(i).high, klineData.get(i).low, klineData.get(i).open, klineData.get(i).close), j);

        }

        if (viewModel.selectedTab.get() == 0 && lineData != null) {
            int count = ((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount();
            lineData.addEntry(new Entry(((ChartDataSet) klineHelper.getKlineList().get(klineData.size() - 1)).close, count), 0);

        }
    }

    /**
     * Drops the last entry of the candle set, if it has any, and on the time tab the last point of
     * line set 0, so updateLastCandle can add the changed newest candle back.
     */
    private void removeLastCandle() {
        CandleData candleData = klineChart.getCandleData();
        LineData lineData = klineChart.getLineData();

        if (candleData != null) {
            int j = lastDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(j);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int count = set.getEntryCount() - 1;
            if (count >= 0) {
                candleData.removeEntry(count, j);
            }
        }

        if (viewModel.selectedTab.get() == 0 && lineData != null) {
            lineData.removeEntry(((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount() - 1, 0);
        }
    }

    private void drawLastPrice(MyCombinedChart chart, ChartDataSet e) {
        drawLastPriceLine(chart, e, false);

    }

    /**
     * Draws one dashed limit line at the close; earlier limit lines are removed first. When not
     * animating and the highest visible index is below the candle count plus 8, it is a thin line
     * in the text color with the label top left and a bubble at mid-screen. Otherwise it is a red
     * line with the label top right, and topLimitRect is placed through setPriceRect. Any
     * exception, such as a renderer of another type, is dropped and leaves no line.
     */
    private void drawLastPriceLine(MyCombinedChart chart, ChartDataSet e, boolean animation) {
        rightAxis.removeAllLimitLines();
        int bg = AppUtils.getAttrColor(getContext(), R.attr.content_bg);

        try {

            if (!animation && klineChart.getHighestVisibleXIndex() < klineData.size() + 8) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(AppUtils.dp2px(10f));
                float textHeight = Utils.calcTextHeight(paint, "" + e.close);
                float bubbleWidth = Utils.calcTextWidth(paint, "" + e.close);
                float rightPad = AppUtils.dp2px(1f) + textHeight + 5f;
                int color = AppUtils.getAttrColor(getContext(), R.attr.color_text_3);
                float[] pts = new float[2];

                Transformer tran = ((RightYAxisRenderer) klineChart.getRendererRightYAxis()).getTransformer();
                // Bubble centred on half the content width: with contentRight 1000 px and a label
                // 40 px wide, left = 460 and right = 460 + 80 = 540. Vertically it spans three
                // text heights, ending rightPad below the line's pixel y.
                float left = chart.getViewPortHandler().contentRight() / 2.0f - bubbleWidth;
                LimitLine limitLine = new LimitLine(e.close, e.getCloseText(decimalDigits));
                limitLine.setLineWidth(1f);
                limitLine.setTextSize(10f);
                limitLine.setTextColor(color);
                limitLine.setBgColor(bg);
                limitLine.setLineColor(color);
                limitLine.enableDashedLine(5f, 5f, 0f);
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightAxis.addLimitLine(limitLine);
                pts[1] = limitLine.getLimit();
                tran.pointValuesToPixel(pts);

                bubbleRect.set(left, pts[1] + rightPad - textHeight * 3f, bubbleWidth * 2f + left, pts[1] + rightPad);

            } else {
                float height = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), "" + e.close) * 1.5f;
                int color = AppUtils.getAttrColor(getContext(), R.attr.up_red);
                AppUtils.getAttrColor(getContext(), R.attr.text_orange);
                AppUtils.getAttrColor(getContext(), R.attr.line_blue);

                float[] pts = new float[2];

                Transformer tran = ((RightYAxisRenderer) klineChart.getRendererRightYAxis()).getTransformer();
                float left = chart.getViewPortHandler().contentRight() - AppUtils.dp2px(25f);
                float right = chart.getViewPortHandler().contentRight();
                LimitLine limitLine = new LimitLine(e.close, e.getCloseText(decimalDigits));
                limitLine.setLineWidth(1f);
                limitLine.setTextSize(10f);
                limitLine.setTextColor(color);
                limitLine.setLineColor(color);
                limitLine.setTypeface(typeface);
                limitLine.enableDashedLine(10f, 10f, 0f);
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightAxis.addLimitLine(limitLine);
                setPriceRect(pts, limitLine.getLimit(), left, right, height, tran, topLimitRect, animation);
            }

        } catch (Exception e1) {
        }


    }

    /**
     * Two top tabs: the copy tab and a second tab with a badge. Selecting a tab writes tabIndex,
     * and any tab but the first posts an OptionTabEvent. The app bar listener then switches the
     * compact toolbar, info row and position row by how far the header has collapsed.
     */
    private void initTabLayout() {
        String s1 = viewModel.copyTabTitle;
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(s1, 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.badgeMap.put(1, Boolean.TRUE);

        binding.tabLayout.setIndicatorAnimEnable(false);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.tabIndex.set(position);
                if (position != 0) {
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_TAB));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.tabLayout.setCurrentTab(0);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (CopyTransactionFragment.this.verticalOffset == verticalOffset) {
                    return;
                }
                // anchorOffset is measured on the first offset change after a reset: the window y
                // of llAnchor minus the status bar and toolbarHeight.
                if (anchorOffset == 0) {
                    int[] coords = new int[2];
                    binding.llAnchor.getLocationInWindow(coords);
                    anchorOffset = coords[1] - AppUtils.getStatusBarHeight() - toolbarHeight;
                }

                CopyTransactionFragment.this.verticalOffset = verticalOffset;
                verticalOffset = Math.abs(verticalOffset);
                // The compact toolbar shows once the collapse reaches toolbarHeight: at density 3
                // that is 300 px, so an offset of -320 shows it and -250 hides it.
                if (verticalOffset >= toolbarHeight) {
                    if (binding.llToolbar.getVisibility() == View.GONE) {
                        binding.llToolbar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.llToolbar.getVisibility() == View.VISIBLE) {
                        binding.llToolbar.setVisibility(View.GONE);
                    }
                }
                String positionText = viewModel.positionText.get();
                boolean hasPosition = positionText != null && positionText.length() > 0;
                // The info row shows once the collapse passes anchorOffset + toolbarHeight - 16
                // px, and 18 dp earlier when positionText is non-empty; with anchorOffset 600 and
                // toolbarHeight 300 that is past 884 px, or 830 px at density 3 with a position.
                // The position row also needs a non-empty positionText.
                boolean showToolbar = verticalOffset > anchorOffset + toolbarHeight - 16 - (hasPosition ? AppUtils.dp2px(18f) : 0);
                binding.llInfo.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
                binding.llPosition.setVisibility(showToolbar && hasPosition ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Creates the three order pages for the current market, in the tab order orders, positions,
     * third tab. The modes are 3, 0 and 1. The offscreen limit of 3 keeps all pages alive. This
     * requires viewModel.market, which is why it runs from the idle handler in initData.
     */
    private void initTabsAndPager() {
        String[] types = new String[]{
                getString(R.string.Web_CopyTrading_0825_A43),
                viewModel.positionTitle,
                getString(R.string.Web_CopyTrading_0825_A80),
        };

        String marketId = viewModel.market.getMarketId();

        childFragments.add(CopySubmitFragment.newInstance(marketId, 3));
        childFragments.add(CopySubmitFragment.newInstance(marketId, 0));
        childFragments.add(CopySubmitFragment.newInstance(marketId, 1));


        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), childFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.orderTabLayout.setViewPager(binding.viewPager, types);

        // Keeps the pager and the order tab strip on the index the view model asks for.
        viewModel.pagerIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                int index = viewModel.pagerIndex.get();
                binding.viewPager.setCurrentItem(index);
                binding.orderTabLayout.setCurrentTab(index);
            }
        });

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                binding.appBar.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params
                .getBehavior();
        // The app bar can always be dragged, even when the touch starts on the app bar itself.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {

                return true;
            }

        });
    }

    /**
     * Inflates each popup layout with data binding, binds the view model under variable id 13 (the
     * id from initVariableId) and wraps it in a CustomPopWindow. The reminder popup has no
     * variable bound; showTriggerTip sets its text directly.
     */
    private void initPopupWindows() {
        PopLimitDrvBinding limitBinding = (PopLimitDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        limitBinding.setVariable(13, viewModel);
        limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitBinding.getRoot())
                .create();
        OptionItemBindingImpl typeBinding = (OptionItemBindingImpl) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        typeBinding.setVariable(13, viewModel);
        orderTypePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(typeBinding.getRoot())
                .create();
        PopCloseDrvBinding closeBinding = (PopCloseDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        closeBinding.setVariable(13, viewModel);
        closePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(closeBinding.getRoot())
                .create();
        PopLimitThreeDrvBinding limitThreeBinding = (PopLimitThreeDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        limitThreeBinding.setVariable(13, viewModel);
        limitThreePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitThreeBinding.getRoot())
                .create();
        PopLimitFiveDrvBinding limitFiveBinding = (PopLimitFiveDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        limitFiveBinding.setVariable(13, viewModel);
        limitFivePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitFiveBinding.getRoot())
                .create();
        PopGearBinding gearBinding = (PopGearBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        gearBinding.setVariable(13, viewModel);
        gearPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(gearBinding.getRoot())
                .create();
        ContractDetailBinding2 menuBinding = (ContractDetailBinding2) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        menuBinding.setVariable(13, viewModel);
        menuPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menuBinding.getRoot())
                .create();
        DetailItemBindingImpl menu2Binding = (DetailItemBindingImpl) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        menu2Binding.setVariable(13, viewModel);
        menuPopup2 = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu2Binding.getRoot())
                .create();
        NineTextBinding waveMenuBinding = (NineTextBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveMenuBinding.setVariable(13, viewModel);
        menuWavePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(waveMenuBinding.getRoot())
                .create();
        DetailInfoBinding menu1Binding = (DetailInfoBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        menu1Binding.setVariable(13, viewModel);
        menuPopup1 = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu1Binding.getRoot())
                .create();
        PositionItemBinding menu3Binding = (PositionItemBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        menu3Binding.setVariable(13, viewModel);
        menuPopup3 = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu3Binding.getRoot())
                .create();
        OrderDetailBinding2 waveMenu1Binding = (OrderDetailBinding2) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        waveMenu1Binding.setVariable(13, viewModel);
        waveMenuPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(waveMenu1Binding.getRoot())
                .create();
        reminderPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false).getRoot())
                .create();
    }

    /**
     * Both depth adapters take the current orderTypeField; an adapter not yet created is skipped.
     */
    private void updateAdapterMode() {
        if (openOrderAdapter != null) {
            openOrderAdapter.setOrderMode(viewModel.orderTypeField.get());
        }
        if (positionAdapter != null) {
            positionAdapter.setOrderMode(viewModel.orderTypeField.get());
        }
    }

    /**
     * Replaces the notices in place, resets noticeCursor to -1 and sends message 1 to the
     * ScrollHandler. noticeList and noticeHandler must already exist, which initNoticeAnimation
     * ensures.
     */
    public void setNoticeList(List<NoticeListData> list) {
        noticeList.clear();
        noticeList.addAll(list);
        noticeCursor = -1;

        noticeHandler.sendEmptyMessage(1);
    }

    /**
     * Sets up notice rotation: a new list, linear fade-out and fade-in animations and a
     * ScrollHandler on this thread's looper, then loads the view model's current notices. Nothing
     * happens while the fragment has no context.
     */
    private void initNoticeAnimation() {
        if (getContext() == null) {
            return;
        }
        noticeList = new ArrayList<>();
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());   //设置插入器
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        fadeInAnimation.setInterpolator(new LinearInterpolator());   //设置插入器

        noticeHandler = new ScrollHandler(this, Looper.myLooper());
        setNoticeList(viewModel.currentNoticeList);
    }

    /**
     * Margin-related observers. A locked margin model shows a toast and no popup; otherwise the
     * popup is created on first use. Leverage and adjust-margin clicks open view model dialogs,
     * the latter for the current position's instrument.
     */
    private void initMarginObservers() {
        viewModel.marginModelShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.isMarginModelLocked()) {
                    ToastUtils.showInfoRes(R.string.Web_1116_D4);
                    return;
                }
                initMarginModelPopup();
                marginModelPopup.n(binding.tradePanel.tvMarginModel, -AppUtils.dp2px(6f), 0);
            }
        });
        viewModel.marginModelDismiss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                marginModelPopup.dissmiss();
            }
        });
        viewModel.leverageClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.showLeverageDialog(getContext());
            }
        });
        viewModel.adjustMarginClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.showAdjustMargin(getContext(), viewModel.currentPosition.getInstrumentId());
            }
        });
        // Buy price, sell price and priceValue changes all refresh the point text from priceValue
        // written as a plain decimal string.
        viewModel.buyPriceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.updatePointText(NumberFormatUtils.toPlainString(viewModel.priceValue.get()));
            }
        });
        viewModel.sellPriceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.updatePointText(NumberFormatUtils.toPlainString(viewModel.priceValue.get()));
            }
        });
        viewModel.priceValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.updatePointText(NumberFormatUtils.toPlainString(viewModel.priceValue.get()));
            }
        });
    }

    /**
     * Runs view model init, builds the watchers, popups, colors and chart. The idle task is queued
     * first but runs only after this method returns and the main queue is idle; it loads config,
     * loads the account when "sp_login" is true, builds the pager, then loads market and notices.
     * Returning false removes it, so it runs once.
     */
    @Override
    public void initData() {
        darkBlueColor = AppUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = AppUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.loadConfig();
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.loadAccount(false);
                }
                initTabsAndPager();
                viewModel.loadMarket(getContext());
                viewModel.loadNotices();
                return false;
            }
        });
        viewModel.init(requireContext());
        toolbarHeight = AppUtils.dp2px(100f);
        // Watchers take their decimals from the view model when built; selectedFlag later changes
        // them with setDecimals.
        quantityWatcher = new DecimalTextWatcher(binding.tradePanel.etQuantity, 8, viewModel.quantityPrecision, this, viewModel, 1, false);
        priceWatcher = new DecimalTextWatcher(binding.tradePanel.etPrice, 8, viewModel.pricePrecision, this, viewModel, 0, false);
        amountWatcher = new DecimalTextWatcher(binding.tradePanel.etTriggerPrice, 8, viewModel.pricePrecision, this, viewModel, -1, false);
        topProfitWatcher = new DecimalTextWatcher(binding.tradePanel.etTakeProfit, 6, viewModel.pricePrecision, this, viewModel, -1, false);
        topLossWatcher = new DecimalTextWatcher(binding.tradePanel.etStopLoss, 6, viewModel.pricePrecision, this, viewModel, -1, false);
        marginSharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.marginShareViewModel));
        planPopup = (PlanPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.planViewModel));
        advancePopup = (AdvancePopup) new XPopup.Builder(getContext())
                .asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), viewModel.advanceViewModel));
        viewModel.closePopup = (ClosePopup) new XPopup.Builder(getContext()).asCustom(new ClosePopup(getContext(), viewModel));
        viewModel.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext()).asCustom(new QuickClosingPopup(getContext(), viewModel));
        viewModel.priceModifyPopup = (PriceModifyPopup) new XPopup.Builder(getContext()).asCustom(new PriceModifyPopup(requireContext()));
        // A price entered in the modify popup goes through onPriceModified into modifiedPrice.
        viewModel.priceModifyPopup.setCallback(s -> onPriceModified(s));
        viewModel.initObservers();
        typeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        // Rise and fall colors at three levels (1, 4 and 5); level 1 colors the candles and the
        // right axis labels.
        riseColor = AppUtils.getRiseFallColor(getActivity(), true, 1);
        fallColor = AppUtils.getRiseFallColor(getActivity(), false, 1);
        riseColor4 = AppUtils.getRiseFallColor(getActivity(), true, 4);
        fallColor4 = AppUtils.getRiseFallColor(getActivity(), false, 4);
        riseColor5 = AppUtils.getRiseFallColor(getActivity(), true, 5);
        fallColor5 = AppUtils.getRiseFallColor(getActivity(), false, 5);
        // klineChart must be assigned before setupChart and setupChartTouch, which use it.
        klineChart = binding.chart;
        setupChart();
        setupChartTouch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, including request 1007 from the offer screen, ends in
        // onOfferResult whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onOfferResult();
    }

    /**
     * On show or hide, stores visibility in the view model. With a market set, it restores the
     * order type saved under the inverse or non-inverse key, using ByQty when none is stored or
     * the stored value is empty. A name valueOf cannot match throws and the catch skips
     * resumeTradeData too. When now visible, the market subscription and data are resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("test", "onHiddenChanged:" + hidden);
        try {
            if (viewModel != null) {
                viewModel.visibleFlag = !hidden;
                if (viewModel.market != null) {
                    String type;
                    if (PositionUtils.isInverseContract(viewModel.market.getMarketId(), viewModel.market.getIsInverse())) {
                        type = SpUtils.getDefault().getStringOr("sp_drv_order_type_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    } else {
                        type = SpUtils.getDefault().getStringOr("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    }
                    String name = type.isEmpty() ? OrderTypeDialog.OrderType.ByQty.name() : type;
                    viewModel.setOrderType(OrderTypeDialog.OrderType.valueOf(name));
                }
                if (viewModel.visibleFlag) {
                    resumeTradeData();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops all subscriptions, drops this market from the websocket and the shared
     * SettingsManager, and pauses trading when it is active; resumeTradeData restores these.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewModel.unsubscribeAll();
        if (viewModel.market != null) {
            SettingsManager.getInstance().wsClient.unsubscribe(viewModel.market.getMarketId());
            SettingsManager.getInstance().clearMarket();
            if (viewModel.tradingActive.get()) {
                viewModel.updateSubscription(false);
            }
        }
        if (viewModel.tradingActive.get()) {
            viewModel.pauseTrading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("test", "onResume");
        viewModel.onPageResume();
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled before the base class tears down, so no later tick writes to
        // countdownText.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the market under "mark" and the real or demo mode under "value"; onViewStateRestored
     * reads the same keys.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            outState.putSerializable("mark", viewModel.market);
            outState.putBoolean("value", viewModel.isRealMode.get());
        }
    }

    /**
     * Switches market only when both the current and the saved market exist and their ids differ,
     * then restores the mode with true as default. Errors go to NBSAppAgent with the exception in
     * the report map and are not rethrown.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                if (viewModel != null) {
                    MarketBean market = (MarketBean) savedInstanceState.getSerializable("mark");
                    if (viewModel.market != null && market != null
                            && !market.getMarketId().equals(viewModel.market.getMarketId())) {
                        viewModel.switchMarket(market);
                    }
                    viewModel.isRealMode.set(savedInstanceState.getBoolean("value", true));
                }
            } catch (Exception e) {
                Map<String, Object> map = new HashMap<>();
                map.put("Exception", e);
                NBSAppAgent.reportError("DrvTransactionFragment onViewStateRestored error", map);
            }
        }
    }

    /**
     * Registers the view-level observers and runs initViews, initPopupWindows, initTabLayout,
     * initHeaderObserver, registerEvents and initMarginObservers in that order. The status bar
     * spacer takes the status bar height unless Build.MANUFACTURER equals the string compared
     * here.
     */
    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBar.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.statusBar.setLayoutParams(layoutParams);
        }
        viewModel.expandAppBar.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.appBar.setExpanded(true, true);
            }
        });
        viewModel.countdownStart.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new timer is started on every countdownStart event. The previous
                            // timer is cancelled first so only one updates countdownText.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            // One tick per second for countdownSeconds: 30 seconds gives 30000 ms,
                            // and a tick at 29500 ms left shows 29 through integer division.
                            // onFinish does nothing, so the text keeps the last tick's value.
                            countdownTimer = new CountDownTimer(1000L * viewModel.countdownSeconds, 1000L) {
                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    viewModel.countdownText.set(AppUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
                                }
                            }.start();
                        }
                    });
                }
            }
        });
        // Passes the new tick size to both depth adapters; a null field or null value is ignored.
        viewModel.tickSize.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.tickSize == null) {
                    return;
                }
                if (viewModel.tickSize.get() == null) {
                    return;
                }
                if (openOrderAdapter != null) {
                    openOrderAdapter.setTickSize(viewModel.tickSize.get().doubleValue());
                }
                if (positionAdapter != null) {
                    positionAdapter.setTickSize(viewModel.tickSize.get().doubleValue());
                }
            }
        });
        initViews();
        initPopupWindows();
        // Closes all four limit-type popups. For plan tabs 2 and 3 the trigger price field takes
        // focus first, so input continues there.
        viewModel.limitPopupDismiss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.tabType.get() == 2 || viewModel.tabType.get() == 3) {
                    binding.tradePanel.etTriggerPrice.requestFocus();
                }
                limitThreePopup.dissmiss();
                closePopup.dissmiss();
                limitFivePopup.dissmiss();
                limitPopup.dissmiss();
            }
        });
        viewModel.typePopupDismiss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                orderTypePopup.dissmiss();
            }
        });
        viewModel.gearDismiss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                gearPopup.dissmiss();
            }
        });
        // Closes every menu popup, whichever one is open.
        viewModel.menuDismiss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                menuPopup.dissmiss();
                menuPopup3.dissmiss();
                menuPopup2.dissmiss();
                menuWavePopup.dissmiss();
                waveMenuPopup.dissmiss();
                menuPopup1.dissmiss();
            }
        });
        // Closes the menus, stores the "sp_offer" preference (default false) on the view model and
        // opens the offer screen in ContainerBarActivity with request code 1007.
        viewModel.offerClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.closeMenus();
                viewModel.offerEnabled = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });
        viewModel.marginShareClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The share popup opens only when prepareMarginShare returns true.
                if (viewModel.prepareMarginShare(getContext())) {
                    PopupHelper.show(marginSharePopup);
                }
            }
        });
        viewModel.marginShareViewModel.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ((MarginSharePopup) marginSharePopup).bindFragment(CopyTransactionFragment.this);
                marginSharePopup.dismiss();
            }
        });
        viewModel.marginShareViewModel.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                marginSharePopup.dismiss();
            }
        });
        viewModel.accountChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Positions reload after an account change only while the fragment is resumed.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.loadPositions();
                }
            }
        });
        viewModel.riskReserveClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Risk reserve and funding rate pages share one URL form: the mainline domain from
                // HttpDnsManager, the language, the page path, then a simulate swap type in demo
                // mode followed by the formatted instrument id.
                String swapType = viewModel.isRealMode.get() ? "" : "swapType=simulate&";
                String instrument = "instrumentId=" + AppUtils.formatInstrument(viewModel.market.getMarketId());
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + AppUtils.getLanguage(getContext()) + "/riskReserve?" + swapType + instrument;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.riskReserveTitle);
            }
        });
        viewModel.fundingRateClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                String swapType = viewModel.isRealMode.get() ? "" : "swapType=simulate&";
                String instrument = "instrumentId=" + AppUtils.formatInstrument(viewModel.market.getMarketId());
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + AppUtils.getLanguage(getContext()) + "/capitalRate?" + swapType + instrument;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.fundingRateTitle);
            }
        });
        viewModel.contractInfoClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The contract info popup is built on first use; each click reloads its data for
                // the current market and infoType before showing it.
                if (drvInfoPopup == null) {
                    drvInfoPopup = (DrvInfoPopup) new XPopup.Builder(getContext())
                            .asCustom(new DrvInfoPopup(getContext(), viewModel.infoViewModel));
                }
                viewModel.infoViewModel.load(viewModel.market.getMarketId(), viewModel.infoType);
                drvInfoPopup.show();
            }
        });
        viewModel.guideClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                WebViewActivity.startWithEnvDomain(getContext(),
                        String.format("https://m.exchange.example/%s/contract", AppUtils.getLanguage(getContext())),
                        viewModel.guideTitle);
            }
        });
        viewModel.buyCalculatorClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Calculator page query: balance as a plain decimal, leverage for the buy side
                // (true), the buy maximum balance and the buy size; the sell handler below uses
                // the sell values and getLeverage(false).
                String query = "?balance=" + NumberFormatUtils.toPlainString(viewModel.balance.get())
                        + "&leverage=" + viewModel.getLeverage(true)
                        + "&maxBalance=" + viewModel.buyMaxBalance + "&size="
                        + (String) viewModel.buySize.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + AppUtils.getLanguage(getContext()) + "/swapOpen/"
                        + AppUtils.formatInstrument(viewModel.market.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.calculatorTitle);
            }
        });
        viewModel.sellCalculatorClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                String query = "?balance=" + NumberFormatUtils.toPlainString(viewModel.balance.get())
                        + "&leverage=" + viewModel.getLeverage(false)
                        + "&maxBalance=" + viewModel.sellMaxBalance + "&size="
                        + (String) viewModel.sellSize.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + AppUtils.getLanguage(getContext()) + "/swapOpen/"
                        + AppUtils.formatInstrument(viewModel.market.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.calculatorTitle);
            }
        });
        viewModel.maxOpenClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.showMaxOpen(getContext());
            }
        });
        viewModel.commissionClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                WebViewActivity.startWithEnvDomain(getContext(),
                        String.format("https://www.exchange.example/%s/swapCommission", AppUtils.getLanguage(getContext())), "");
            }
        });
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.reloadOrders();
            }
        });
        // Moves the top tab strip to tabIndex and clears anchorOffset, so it is measured again on
        // the next offset change.
        viewModel.tabReset.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.tabLayout.setCurrentTab(viewModel.tabIndex.get());
                anchorOffset = 0;
            }
        });
        viewModel.tradingActive.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // When trading stops, the newest candle entry is removed from the chart.
                if (!viewModel.tradingActive.get()) {
                    removeLastCandle();
                }
            }
        });
        // Applies a chart update by klineMode: 0 reloads from klineResponse and resets the view, 1
        // merges a streamed batch, 2 moves the newest close to lastPrice. Each mode ends with
        // autoscaling, notifyDataSetChanged and invalidate. Any exception drops the rest of that
        // update, the final redraw included.
        viewModel.klineEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    int mode = viewModel.klineMode;
                    if (mode == 0) {
                        viewModel.l();
                        KLog.d("kline", "network getKline");
                        resetHighlightState();
                        loadKlineData(viewModel.klineResponse);
                        resetKlineView();
                    } else if (mode == 1) {
                        // A batch whose key no longer matches getKlineKey is ignored.
                        if (!s.equals(viewModel.getKlineKey())) {
                            KLog.d("kline", "addKline not equal");
                            return;
                        }
                        KLog.d("kline", "addKline");
                        for (ChartDataSet kline : klineHelper.parseKlines(viewModel.klineResponse,
                                viewModel.orderTypeField.get().name(), viewModel.tickSize.get().doubleValue())) {
                            int lastIndexOf = klineHelper.getXValues().lastIndexOf(kline.time);
                            // A candle at the same time as the newest one replaces it in
                            // klineData; its chart entry is removed here and updateLastCandle
                            // below adds it back with the new values.
                            if (lastIndexOf >= 0 && lastIndexOf == klineData.size() - 1) {
                                klineData.set(lastIndexOf, kline);
                                removeLastCandle();
                                if (!klineChart.valuesToHighlight()) {
                                    viewModel.updateKlineValue(klineData.get(klineData.size() - 1));
                                }
                            } else {
                                // Candles older than the newest stored one are skipped. The rest
                                // of the batch and the indicator refresh still run.
                                if (AppUtils.parseTimestamp(klineData.get(klineData.size() - 1).time) > AppUtils.parseTimestamp(kline.time)) {
                                    continue;
                                }
                                // When the candle merged into an existing one, the last chart
                                // entry is removed before updateLastCandle adds the newest candle
                                // again.
                                if (mergeKline(kline)) {
                                    removeLastCandle();
                                }
                                if (!klineChart.valuesToHighlight()) {
                                    viewModel.updateKlineValue(klineData.get(klineData.size() - 1));
                                }
                            }
                            // Per candle, the price line and the last chart entry follow the
                            // newest values; the moving averages are rebuilt once after the whole
                            // batch.
                            drawLastPrice(klineChart, kline);
                            updateLastCandle();
                        }
                        refreshIndicatorLines(klineChart, false);
                        // Right axis labels stay hidden after a full reload and turn on with the
                        // first streamed or price update.
                        rightAxis.setDrawLabels(true);
                    } else if (mode == 2) {
                        KLog.d("kline", "refresh kline price");
                        // Price tick: the newest candle's close becomes lastPrice, the candle is
                        // refreshed, and its chart entry is removed and added again with the new
                        // close.
                        ChartDataSet last = klineData.get(klineData.size() - 1);
                        last.close = AppUtils.parseFloat(viewModel.lastPrice.get());
                        last.refresh();
                        removeLastCandle();
                        if (!klineChart.valuesToHighlight()) {
                            viewModel.updateKlineValue(last);
                        } else if (selectedCandleIndex == klineData.size() - 1) {
                            highlightIndex(klineData.size() - 1);
                        }
                        drawLastPrice(klineChart, last);
                        updateLastCandle();
                        refreshIndicatorLines(klineChart, false);
                        rightAxis.setDrawLabels(true);
                    }
                    klineChart.setAutoScaleMinMaxEnabled(true);
                    klineChart.notifyDataSetChanged();
                    klineChart.invalidate();
                } catch (Exception e) {
                }
            }
        });
        initTabLayout();
        initHeaderObserver();
        // Switching real or demo mode hides the tip, clears anchorOffset, goes back to the first
        // tab and clears the list of child pages, and posts an OptionPopupEvent.
        viewModel.modeSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.tipVisible.set(false);
                anchorOffset = 0;
                viewModel.tabIndex.set(0);
                viewModel.refreshEvent.b();
                childFragments.clear();
                RxBus.getDefault().post(new OptionPopupEvent());
                binding.tabLayout.setCurrentTab(0);
            }
        });
        // Opens the plan popup with price bounds and the current position. When one child page is
        // a DrvSubmitFragment on its current page, cached orders are scanned for the same
        // instrument and side. A short position (direction "2") matches orders with direction "1"
        // or "3", a long one all other directions. The trigger prices of algo types "2" and "3"
        // are filled in, and the scan stops once both are found. Without such a page both stay
        // empty.
        viewModel.planClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                planPopup.upperPrice = viewModel.planUpperPrice;
                planPopup.lowerPrice = viewModel.planLowerPrice;
                viewModel.planViewModel.setup(requireContext(), viewModel.currentPosition, viewModel.planOrder);
                DrvSubmitFragment submitFragment = null;
                for (Fragment child : childFragments) {
                    if (child instanceof DrvSubmitFragment) {
                        DrvSubmitFragment candidate = (DrvSubmitFragment) child;
                        if (candidate.isCurrentPage()) {
                            submitFragment = candidate;
                        }
                    }
                }
                // trigger prices of existing algo orders (types "2" and "3") on the same side
                String algo2Price = "";
                String algo3Price = "";
                if (submitFragment != null) {
                    ArrayMap<String, DrvOrderBean> map = DrvSubmitViewModel.orderCache;
                    boolean isShort = viewModel.currentPosition.getPosiDirection().equals("2");
                    for (int k = 0; k < map.size(); k++) {
                        DrvOrderBean bean = map.get(map.keyAt(k));
                        if (bean != null) {
                            boolean sameSide = bean.getDirection().equals("1") || bean.getDirection().equals("3");
                            if (bean.getInstrumentId().equals(viewModel.currentPosition.getInstrumentId()) && sameSide == isShort) {
                                if (bean.getAlgo_type().equals("2")) {
                                    algo2Price = bean.getTriggerPrice();
                                    if (!algo3Price.isEmpty()) {
                                        break;
                                    }
                                } else if (bean.getAlgo_type().equals("3")) {
                                    algo3Price = bean.getTriggerPrice();
                                    if (!algo2Price.isEmpty()) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                planPopup.fillPrices(algo2Price, algo3Price);
                planPopup.show();
            }
        });
        // Fills the advanced order model with precision, long and short positions, available
        // balance, leverage, maximum open amounts for each side (argument 1), tick size and
        // market, then shows the popup.
        viewModel.advanceShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.advanceViewModel.setup(requireContext(), viewModel.pricePrecision,
                        viewModel.getLongPosition(), viewModel.getShortPosition(),
                        viewModel.getAvailableBalance(), viewModel.getLeverageValue(),
                        viewModel.getMaxOpenAmount(true, 1), viewModel.getMaxOpenAmount(false, 1),
                        viewModel.tickSize.get().doubleValue(), viewModel.market);
                PopupHelper.show(advancePopup);
            }
        });
        viewModel.planViewModel.dismissEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                planPopup.dismiss();
            }
        });
        // Cancel clears advanceShow as well as dismissing, so the next show request is a new
        // change; confirm submits and dismisses.
        viewModel.advanceViewModel.cancelEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.advanceShow.set(false);
                advancePopup.dismiss();
            }
        });
        viewModel.advanceViewModel.confirmEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.submitAdvance();
                advancePopup.dismiss();
            }
        });
        viewModel.transferClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.showTransfer(requireContext());
            }
        });
        viewModel.sliderReset.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The external slider reset uses slider type 1, the only type resetSlider handles.
                resetSlider(1);
            }
        });
        viewModel.noticeEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Each time notices are enabled, the notice list, animations and handler are
                // rebuilt and loaded with the view model's current notices.
                if (viewModel.noticeEnabled.get()) {
                    initNoticeAnimation();
                }
            }
        });
        viewModel.noticeClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the URL of currentNotice.
                AppUtils.openUrl(currentNotice.getRealUrl(), getContext());
            }
        });
        // Updates the unread counts in the order tab titles. Logged out: both counts go back to -1
        // and the titles lose their counts, the position title padded with spaces. Logged in: null
        // or hidden info is ignored, type 0 updates the position title (index 1) and type 3 the
        // order title (index 0). An unchanged count is skipped. Counts above 99 show as "99+", so
        // 150 reads "(99+)" and 7 reads "(7)". Title writes are posted to the tab layout and
        // skipped while it has no titles.
        viewModel.unreadChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    unreadCount1 = -1;
                    unreadCount2 = -1;
                    viewModel.orderUnreadCount = -1;
                    viewModel.positionUnreadCount = -1;
                    binding.orderTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.orderTabLayout.getTitles() == null) {
                                return;
                            }
                            if (binding.orderTabLayout.getTitles().isEmpty()) {
                                return;
                            }
                            binding.orderTabLayout.getTitles().set(0, viewModel.orderTitle);
                            binding.orderTabLayout.getTitles().set(1, " " + viewModel.positionTitle + " ");
                            binding.orderTabLayout.refreshTitles();
                        }
                    });
                    return;
                }
                if (viewModel.unreadInfo == null) {
                    return;
                }
                if (viewModel.unreadInfo.hidden) {
                    return;
                }
                int type = viewModel.unreadInfo.type;
                if (type == 0) {
                    if (unreadCount2 == viewModel.unreadInfo.count) {
                        return;
                    }
                    unreadCount2 = viewModel.unreadInfo.count;
                    viewModel.positionUnreadCount = unreadCount2;
                    binding.orderTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.orderTabLayout.getTitles() == null) {
                                return;
                            }
                            if (binding.orderTabLayout.getTitles().isEmpty()) {
                                return;
                            }
                            String count = unreadCount2 > 99 ? "99+" : "" + unreadCount2;
                            binding.orderTabLayout.getTitles().set(1, " " + viewModel.positionTitle + "(" + count + ")");
                            binding.orderTabLayout.refreshTitles();
                        }
                    });
                } else if (type == 3) {
                    if (unreadCount1 == viewModel.unreadInfo.count) {
                        return;
                    }
                    unreadCount1 = viewModel.unreadInfo.count;
                    viewModel.orderUnreadCount = unreadCount1;
                    binding.orderTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.orderTabLayout.getTitles() == null) {
                                return;
                            }
                            if (binding.orderTabLayout.getTitles().isEmpty()) {
                                return;
                            }
                            String count = unreadCount1 > 99 ? "99+" : "" + unreadCount1;
                            binding.orderTabLayout.getTitles().set(0, viewModel.orderTitle + "(" + count + ")");
                            binding.orderTabLayout.refreshTitles();
                        }
                    });
                }
            }
        });
        viewModel.warnDialogShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Warning and success dialogs both use CommonInfoDialog; only the text order and
                // the icon differ.
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(viewModel.warnText, AppUtils.getLangString("Future_0323_D5"),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                dialog.show();
            }
        });
        viewModel.successDialogShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(AppUtils.getLangString("Future_0323_D6"), viewModel.successText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                dialog.show();
            }
        });
        viewModel.registerEvents();
        initMarginObservers();
        viewModel.isRealMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The shared SettingsManager follows every mode change.
                SettingsManager.getInstance().setRealMode(viewModel.isRealMode.get());
            }
        });
        viewModel.ordersRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Order and position refreshes run on the main thread through runOnUiThread.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.refreshOrders();
                    }
                });
            }
        });
        viewModel.positionsRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.refreshPositions();
                    }
                });
            }
        });
    }

    /**
     * Back closes the first open popup in the order share, plan, advanced and consumes the press.
     * Closing the advanced popup also clears advanceShow. With none open, the base class decides.
     */
    @Override
    public boolean isBackPressed() {
        if (marginSharePopup.isShow()) {
            marginSharePopup.dismiss();
            return true;
        }
        if (planPopup.isShow()) {
            planPopup.dismiss();
            return true;
        }
        if (advancePopup.isShow()) {
            viewModel.advanceShow.set(false);
            advancePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * Maximum horizontal scale so that 15 values fill the screen: 270 values gives 18.
     */
    private float maxScaleX(float count) {
        return count / 15.0F;
    }

    /**
     * Minimum horizontal scale so that 135 values fill the screen: 270 values gives 2.
     */
    private float minScaleX(float count) {
        return count / 135.0F;
    }

    /**
     * Index of the last data set, or 0 when there is none: 3 sets gives 2, 0 sets gives 0.
     */
    private int lastDataSetIndex(CandleData data) {
        int dataSetCount = data.getDataSetCount();
        if (dataSetCount > 0) {
            dataSetCount--;
        } else {
            dataSetCount = 0;
        }
        return dataSetCount;
    }

    /**
     * Color of a moving-average line by key: keys 2 to 6 get kline2 to kline6, any other key, 1
     * included, gets kline1.
     */
    private int maColor(int key) {
        int colorRes = R.color.kline1;
        switch (key) {
            case 2:
                colorRes = R.color.kline2;
                break;
            case 3:
                colorRes = R.color.kline3;
                break;
            case 4:
                colorRes = R.color.kline4;
                break;
            case 5:
                colorRes = R.color.kline5;
                break;
            case 6:
                colorRes = R.color.kline6;
                break;
            default:
                break;
        }
        return AppUtils.getColor(colorRes);
    }

    private void initHeaderObserver() {
        // Expanded header sets toolbarHeight to 100 dp, collapsed to 44 dp; the app bar listener
        // compares against this value on its next offset change.
        viewModel.headerExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.headerExpanded.get()) {
                    toolbarHeight = AppUtils.dp2px(100f);
                } else {
                    toolbarHeight = AppUtils.dp2px(44f);
                }
            }
        });
    }

    /**
     * Writes the price returned by the modify popup into the view model.
     */
    private void onPriceModified(String price) {
        viewModel.modifiedPrice.set(price);
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Opens the help page for the "perpetual" topic.
     */
    public void showHelp() {
        AppUtils.showHelpPage(getContext(), "perpetual");
    }

    /**
     * Chart drag offsets are not used; onChartValuesChanged handles chart changes.
     */
    @Override
    public void onChartTranslate(MotionEvent event, float dX, float dY) {
    }

    @Override
    public void initParam() {
    }

    /**
     * Variable id used to bind viewModel into the layout and popups. It must match the generated
     * binding id.
     */
    @Override
    public int initVariableId() {
        return 13;
    }
}

/*
 * Drives the derivatives trading screen: a candle or line price chart with moving-average or band
 * readouts, an order form with price, amount, trigger and stop fields, two order-book lists, a
 * pager of record pages and many dropdowns and dialogs. The fragment holds views and chart state,
 * while DrvTransactionViewModel holds the data; the fragment registers callbacks on the view
 * model's observable fields and reacts by showing popups, rebuilding tabs, resizing the book lists
 * or redrawing the chart. Setup runs in stages: onLazyLoad prepares colours, text watchers, XPopup
 * dialogs and the chart, and defers page init and the first tab pager to the main queue's idle
 * time. initViewObservable then registers observers through setupViews, initPopupWindows and the
 * tab and scroll listeners. Kline updates arrive through klineLiveData as a full load, incremental
 * candles or a last-price tick, and each path edits candleList and the chart's data sets before a
 * redraw.
 */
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

import app.chart.ChartGestureSync;
import graph.RightYAxisRenderer;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.CommonSelectDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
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

import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import pager.TabPagerAdapter2;
import com.callalio.app.Utils.DecimalTextWatcher;
import app.databinding.FragmentDrvTransactionBinding;
import theme.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseViewModel;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import androidx.databinding.DataBindingUtil;
import event.RefreshEvent;
import com.callalio.app.ui.widget.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.databinding.PopDrvMarginModelBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopLimitThreeDrvBinding;
import app.databinding.BaseDetailBinding;
import app.databinding.PagerBaseBinding;
import app.databinding.AbstractLeverageBinding;
import app.databinding.ContractEntryBinding;
import app.databinding.BaseViewModelBinding;
import app.databinding.SettingsPanelBinding;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.ViewModelBaseBinding3;
import me.goldze.mvvmhabit.bus.RxBus;
import android.graphics.Matrix;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import me.goldze.mvvmhabit.utils.KLog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.lifecycle.Observer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.PrecisionTextWatcher;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.lxj.xpopup.XPopup;
import diff.OrderDiffCallback;
import network.ApiErrorUtils;
import app.holder.OrderItemHolder;
import contract.calc.ContractCalc;
import resource.ResourceUtils;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.os.MessageQueue;
import androidx.core.content.res.ResourcesCompat;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.PriceModifyPopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.github.mikephil.charting.charts.BarLineChartBase;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.SwapSocketClient;
import java.util.concurrent.TimeUnit;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import androidx.lifecycle.Lifecycle;
import com.callalio.app.Utils.RouterUtils;
import httpdns.HttpDnsManager;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.dialog.OpenBonusDialog;
import event.OrderResetEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 衍生品交易页面
 */
@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureSync.ChartGestureCallback {
    /**
     * Kline chart taken from binding.klineChart in onLazyLoad; every chart helper below
     * dereferences it, so they rely on onLazyLoad having run first.
     */
    protected MyCombinedChart chart;
    private CustomPopWindow iconTipPopup;
    private CustomPopWindow depthMergePopup;
    private CustomPopWindow leveragePopup;
    private CustomPopWindow marginModePopup;
    private CustomPopWindow orderTypePopup;
    private CustomPopWindow unitPopup;
    private CustomPopWindow fundingRatePopup;
    private CustomPopWindow priceTipPopup;
    /**
     * Candles shown by the chart, re-read from chartHelper.getKlineItems() in loadKlineData; the
     * price line, the live-update paths and the touch shortcut all treat its last element as the
     * newest candle, so code reading it assumes at least one entry.
     */
    private ArrayList<KLineEntry> candleList;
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
    private CommonSelectDialog sheetDialog;
    /**
     * App bar collapse threshold in pixels: 44 dp after onLazyLoad, switched between 44 dp and 100
     * dp by observeHeaderState; the offset listener shows the collapsed header once the scroll
     * distance reaches it and also uses it in the toolbar price threshold.
     */
    private int headerPaddingPx;
    /**
     * Height of the tab strip in pixels (42 dp), added to twice the row height when
     * updateChartLayout sizes the depth container.
     */
    private int tabHeight;
    private BasePopupView basePopupView;
    private PlanPopup planPopup;
    private PlanListPopup planListPopup;
    private PlanEditPopup planEditPopup;
    private AdvancePopup advancePopup;
    private BasePopupView cancelPopup;
    ArrayList<NoticeListData> noticeList;
    private TextChoiceAdapter choiceAdapter;
    private TextChoiceAdapter mergeChoiceAdapter;
    Handler handler;
    int noticeIndex;
    NoticeListData currentNotice;
    Animation enterAnimation;
    Animation exitAnimation;
    public DecimalTextWatcher priceWatcher;
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher triggerPriceWatcher;
    public DecimalTextWatcher takeProfitWatcher;
    public DecimalTextWatcher stopLossWatcher;
    private DrvDelegateTranAdapter bidAdapter;
    private DrvDelegateTranAdapter askAdapter;
    /**
     * Source of candle entries, x labels and indicator series for the chart; setKlineData replaces
     * it with a fresh instance on each full load and hands the new one to the chart with
     * setHelper.
     */
    private KlineChartData chartHelper = new KlineChartData();
    /**
     * Decimal places for the right axis labels, the price line label and the left cross marker;
     * nothing in this class reassigns it, unlike chartDecimals, which follows the view model's
     * decimal places.
     */
    private int pricePrecision = 2;
    /**
     * Index of the candle last passed to moveToPosition; on a last-price tick the readout is moved
     * to the newest candle only while this equals the last index.
     */
    private int selectedIndex = 0;
    private boolean chartBusy = false;
    /**
     * Pixel area around the right-edge price label, written by updateLabelRect from the pinned
     * branch of drawPriceLine, possibly 200 ms after the call.
     */
    private RectF leftLabelRect = new RectF();
    /**
     * Pixel area of the mid-chart price label; a press inside it (see setupChartTouch) scrolls
     * back to the newest candle. Only the mid-chart branch of drawPriceLine writes it.
     */
    private RectF highlightRect = new RectF();
    /**
     * Both this and depthMerge are set back to -1 by setupOrderTabs each time the record tabs are
     * rebuilt.
     */
    private int marketCode = -1;
    private int depthMerge = -1;
    int defaultTab = 1;
    /**
     * Cached scroll distance used by the app bar offset listener; 0 means not yet measured, so the
     * listener measures it on its next call. Tab rebuilds and updateChartLayout set it back to 0
     * to force a new measurement.
     */
    private int layoutVersion = 0;
    /**
     * Maps the three order-type buttons of the form to orderTypeIndex 0 (tv_limit), 1 (tv_market)
     * and 2 (tv_plan); any other view id leaves the index unchanged. The enter and exit calls
     * bracket the change for click tracking.
     */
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
    /**
     * Child pages of the record pager; initTabPagerAndBindings fills it first, and setupOrderTabs
     * and setupTabs clear and refill it before building a new TabPagerAdapter2 over it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Draws one dashed limit line at the candle's close on the right axis and records the pixel
     * area of its label. When not pinned and the visible range ends before candleList.size() + 8,
     * the label sits mid-chart in the third text colour on the content background and
     * highlightRect is set; otherwise it sits at the right edge in the rise colour with the medium
     * typeface and leftLabelRect is set, 200 ms later when pinToRight is true.
     */
    private void drawPriceLine(MyCombinedChart lineChart, KLineEntry item, boolean pinToRight) {
        // Removing first keeps a single price line on the axis, since every call adds a new one.
        rightYAxis.removeAllLimitLines();
        int bgColor = ThemeUtils.getColor(getContext(), R.attr.content_bg);
        try {
            // pinToRight forces the right-edge form; without it, a visible range that ends at or
            // beyond eight slots past the last candle also gets the right-edge form.
            if (!pinToRight && chart.getHighestVisibleXIndex() < candleList.size() + 8) {
                // label drawn in the middle of the chart
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(AppUtils.dp2px(10.0F));
                float textHeight = Utils.calcTextHeight(paint, "" + item.close);
                float textWidth = Utils.calcTextWidth(paint, "" + item.close);
                // bottomOffset is 1 dp plus the label height plus 5 px; the recorded rectangle
                // spans from three label heights above y + bottomOffset down to y + bottomOffset.
                float bottomOffset = AppUtils.dp2px(1.0F) + textHeight + 5.0F;
                int lineColor = ThemeUtils.getColor(getContext(), R.attr.color_text_3);
                float[] pts = new float[2];
                Transformer transformer = ((RightYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // The label area is twice the text width, centred on the middle of the content:
                // with contentRight 1000 px and textWidth 40 px, left is 460 and right 540.
                float left = lineChart.getViewPortHandler().contentRight() / 2.0F - textWidth;
                float right = textWidth * 2.0F + left;
                LimitLine line = new LimitLine(item.close, item.formatClose(pricePrecision));
                line.setLineWidth(1.0F);
                line.setTextSize(10.0F);
                line.setTextColor(lineColor);
                line.setBgColor(bgColor);
                line.setLineColor(lineColor);
                line.enableDashedLine(5.0F, 5.0F, 0.0F);
                line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightYAxis.addLimitLine(line);
                // Only the y slot of pts is used: the line's value is mapped through the right
                // axis transformer to get its pixel y.
                pts[1] = line.getLimit();
                transformer.pointValuesToPixel(pts);
                float y = pts[1];
                highlightRect.set(left, y + bottomOffset - textHeight * 3.0F, right, y + bottomOffset);
            } else {
                // label drawn at the right edge of the chart
                float halfHeight = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), "" + item.close) * 1.5F;
                int lineColor = ThemeUtils.getColor(getContext(), R.attr.up_red);
                ThemeUtils.getColor(getContext(), R.attr.text_orange);
                ThemeUtils.getColor(getContext(), R.attr.line_blue);
                float[] pts = new float[2];
                Transformer transformer = ((RightYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // The edge label area covers the last 25 dp before the right content edge.
                float left = lineChart.getViewPortHandler().contentRight() - AppUtils.dp2px(25.0F);
                float right = lineChart.getViewPortHandler().contentRight();
                LimitLine line = new LimitLine(item.close, item.formatClose(pricePrecision));
                line.setLineWidth(1.0F);
                line.setTextSize(10.0F);
                line.setTextColor(lineColor);
                line.setLineColor(lineColor);
                line.setTypeface(mediumTypeface);
                line.enableDashedLine(10.0F, 10.0F, 0.0F);
                line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightYAxis.addLimitLine(line);
                // With pinToRight the rectangle is computed 200 ms later, so it reflects the chart
                // transform at that moment, for example after a moveViewToX made just before.
                updateLabelRect(pts, line.getLimit(), left, right, halfHeight, transformer, leftLabelRect, pinToRight);
            }
        } catch (Exception e) {}
    }

    // Maps the price to pixels and stores the label area around it, after a short delay if requested
    private void updateLabelRect(float[] pts, float price, float left, float right, float height, Transformer tran, RectF rectF,
            boolean delayed) {
        // Both branches map the same way; the delayed one runs on a Handler bound to the calling
        // thread's looper and writes into the caller's pts array and rectangle when it fires.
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

    /**
     * Sizes the two order-book lists from a row count chosen by the order form's state, at 16 dp
     * per row, and resets layoutVersion so the app bar distance is measured again. isHidden
     * becomes true for order types other than 2 and 3; the count then depends on cross margin,
     * open position, lock and order type.
     */
    private void updateChartLayout() {
        layoutVersion = 0;
        BaseViewModel var = viewModel;
        ((DrvTransactionViewModel) var).isHidden.set(((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 3 || ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 2 ? false : true);
        // Order types other than 2 and 3 with cross margin: 9 rows locked or 12 unlocked with a
        // position; without a position 6 when locked, else 9 for order type 1 and 10 otherwise.
        if (((DrvTransactionViewModel) var).isHidden.get() && ((DrvTransactionViewModel) viewModel).isCrossMargin2.get()) {
            if (((DrvTransactionViewModel) viewModel).hasPosition.get()) {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 9 : 12;
            } else {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 6 : ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 1 ? 9 : 10;
            }
        } else {
            // Order types 2 and 3 give 8 rows locked and 11 unlocked; other order types reach the
            // last assignment only without cross margin, where they get 5 rows locked or 9
            // unlocked.
            if (((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 2 || ((DrvTransactionViewModel) viewModel).orderTypeIndex.get() == 3) {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isLocked.get() ? 8 : 11;
            } else {
                ((DrvTransactionViewModel) viewModel).maxRows = ((DrvTransactionViewModel) viewModel).isCrossMargin2.get() ? ((DrvTransactionViewModel) viewModel).isLocked.get() ? 6 : 10 : ((DrvTransactionViewModel) viewModel).isLocked.get() ? 5 : 9;
            }
        }

        // Row count times 16 dp, converted to pixels: 9 rows give 144 dp for each list.
        int rowHeight = AppUtils.dp2px((((DrvTransactionViewModel) viewModel).maxRows * 16));

        // With tradingActive the two lists get the height directly and the view model reloads
        // depth for the new row count; otherwise only the surrounding container is sized, to both
        // lists plus the tab strip, e.g. 2 × 144 dp + 42 dp for 9 rows.
        if (((DrvTransactionViewModel) viewModel).tradingActive.get()) {
            binding.layout.recyclerShort.getLayoutParams().height = rowHeight;
            binding.layout.recyclerLong.getLayoutParams().height = rowHeight;
            viewModel.refreshDepth();
        } else {
            binding.layout.depthContainer.getLayoutParams().height = (rowHeight * 2 + tabHeight);
        }

    }

    /**
     * Clears any highlighted entry together with the busy flags that go with it.
     */
    private void clearHighlight() {
        chart.highlightValues(null);
        resetBusyFlag();
    }

    /**
     * Empty candle set bound to the right axis, used when the chart's candle data has no set to
     * take entries.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12.0F);
        return set;
    }

    /**
     * Rebuilds the record pager for a market tab. Type 0 uses coinMarket when isInverse is true,
     * else usdtMarket, with four pages; type 1 uses deliveryMarket or usdMarket with a fifth page.
     * It returns early, leaving the current pages, when there is no pager yet or no market for the
     * choice, switches the view model's market when the chosen one differs, and resets pager and
     * strip to page 0.
     */
    private void setupOrderTabs(int type) {
        if (pagerAdapter == null) {
            return;
        }
        // Tab 0 hides the tab badge; tab 1 leaves it as it is.
        if (type == 0) {
            viewModel.tabBadgeVisible.set(false);
        }
        marketCode = -1;
        depthMerge = -1;
        MarketBean market;
        if (viewModel.isInverse.get()) {
            market = type == 0 ? viewModel.coinMarket : viewModel.deliveryMarket;
        } else {
            market = type == 0 ? viewModel.usdtMarket : viewModel.usdMarket;
        }
        // A missing market for the chosen tab leaves pages, fragments and market as they are.
        if (market == null) {
            return;
        }
        // Titles and pages share one order; the fifth title and page exist only for type 1.
        int tabCount = type == 0 ? 4 : 5;
        String[] titles = new String[tabCount];
        titles[0] = viewModel.depositLabelB;
        titles[1] = viewModel.leverageLabel;
        titles[2] = viewModel.amountText;
        titles[3] = viewModel.estimatedFeeText;
        if (type == 1) {
            titles[4] = viewModel.extraTabTitle;
        }
        String marketId = market.getMarketId();
        // Markets are compared by id, so choosing the current market again does not call
        // changeMarket.
        if (!marketId.equals(viewModel.currentMarket.getMarketId())) {
            viewModel.changeMarket(market);
        }
        fragments.clear();
        fragments.add(DrvSubmitFragment.newInstance(marketId, 3));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 0));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 1));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 2));
        if (type == 1) {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 4));
        }
        // The old adapter is cleared before a new one is built over the refilled fragments list;
        // the offscreen limit equals the page count, keeping every page alive.
        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        binding.viewPager.setOffscreenPageLimit(tabCount);
        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();
        // The recordTab callback logs an analytics event for positions 1 to 3 and moves both the
        // pager and the strip to the chosen position.
        viewModel.recordTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int tab = DrvTransactionFragment.this.viewModel.recordTab.get();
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
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout layout) {
                return true;
            }
        });
    }

    /**
     * Fills the amount text with link text built from the user's open amount; tapping the link
     * reloads positions through onTradeButtonClick. LinkMovementMethod makes the link spans
     * clickable, and the transparent highlight colour hides the press highlight.
     */
    private void setupAmountLink() {
        TextView textView = binding.layout.amountText;
        String amount = DecimalUtils.format(viewModel.tradeHelper.getUserOpenAmount().getAmount());
        textView.setText(viewModel.tradeHelper.buildAgentLinkText(getContext(), amount, view -> onTradeButtonClick(view)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Full reload: builds a new chartHelper from the kline data, adjusted by the amount type's
     * name and the volume multiple, refreshes candleList through loadKlineData and then gives the
     * helper to the chart.
     */
    private void setKlineData(KlineData data) {
        chartHelper = new KlineChartData();
        chartHelper.setKlineDataAdjusted(data, viewModel.amountTypeField.get().name(), viewModel.volumeMultiple.get().doubleValue());
        loadKlineData();
        chart.setHelper(chartHelper);
    }

    /**
     * One-time chart setup from onLazyLoad: drag and horizontal zoom on, vertical zoom and
     * double-tap zoom off, 15 to 135 visible slots, a 20 dp bottom offset for the time labels, a
     * custom right-axis renderer, hidden legend and left axis, and cross markers using
     * pricePrecision.
     */
    private void initChart() {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setPadding(0, 0, 0, 0);
        chart.setViewPortOffsets(0.0F, 0.0F, 0.0F, AppUtils.dp2px(20.0F));
        chart.setBorderWidthPx(1.0F);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setBorderColor(ThemeUtils.getColor(getContext(), R.attr.color_border_default));
        chart.setDescription("");
        chart.setMinOffset(0.0F);
        chart.offsetLeftAndRight(100);
        chart.setDoubleTapToZoomEnabled(false);
        // These limits match configureViewport, which bounds the zoom with label count / 15 and
        // label count / 135.
        chart.setVisibleXRangeMaximum(135.0F);
        chart.setVisibleXRangeMinimum(15.0F);
        // drawPriceLine casts the right renderer back to RightYAxisRenderer to get its
        // transformer, so the renderer installed here must keep this type.
        RightYAxisRenderer renderer = new RightYAxisRenderer(getActivity(), chart.getViewPortHandler(), chart.getAxisRight(),
                chart.getTransformer(YAxis.AxisDependency.RIGHT));
        renderer.labelColor = axisTextColor;
        renderer.setup();
        chart.setRendererRightYAxis(renderer);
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
        // Labels are x values read as Unix seconds; a time later than now gets an empty label, and
        // the rest are formatted as month-day hour:minute.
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
        // Axis labels start hidden; the live-update observer turns them on after an incremental or
        // last-price update.
        rightYAxis.setDrawLabels(false);
        rightYAxis.enableGridDashedLine(10.0F, 0.0F, 0.0F);
        rightYAxis.setTextColor(ThemeUtils.getColor(getContext(), R.attr.color_text_3));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Four labels, not forced, with 20 percent headroom above and 5 percent below the data
        // range.
        rightYAxis.setLabelCount(4, false);
        rightYAxis.setSpaceTop(20.0F);
        rightYAxis.setSpaceBottom(5.0F);
        rightYAxis.setAxisLineWidth(0.3F);
        rightYAxis.setTextSize(10.0F);
        rightYAxis.setGranularity(8.0F);
        rightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                return NumberUtils.formatValue(value, DrvTransactionFragment.this.pricePrecision);
            }
        });
        AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95F);
        // Animates the x axis once over 1000 ms.
        chart.animateX(1000);
        // Markers drawn at a highlighted point: a left price marker with pricePrecision decimals
        // and a horizontal line marker.
        MyLeftMarkerView leftMarker = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
        MyHMarkerView lineMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        chart.setCrossMarkers(leftMarker, lineMarker);
        // Candles are drawn before lines, so the MA and time lines appear on top of them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        chart.setLogEnabled(false);
    }
    private CustomPopWindow limitPopup;
    private CustomPopWindow bottomTipPopup;
    private CustomPopWindow gearPopup;
    private CustomPopWindow hyTipPopup;
    private CustomPopWindow menu1Popup;
    private CustomPopWindow hyTipPopupAlt;
    private CustomPopWindow hyTipPopupSecond;
    private CustomPopWindow menu3Popup;
    private CustomPopWindow waveMenu1Popup;
    private CustomPopWindow closePopup;
    private CustomPopWindow limitFivePopup;
    private CustomPopWindow marginPopup;
    private CustomPopWindow popWindow;
    /**
     * Last app bar offset handled; a repeated identical offset is skipped by the listener.
     */
    private int lastVerticalOffset;
    /**
     * Current record pager adapter; it stays null until initTabPagerAndBindings runs, and
     * setupOrderTabs and setupTabs return early before then.
     */
    private TabPagerAdapter2 pagerAdapter;
    Animation animation;
    /**
     * Watchers for the amount field (textSecond) and price field (textFirst), created in
     * onLazyLoad; the focus listeners attach them while their field has focus, and the isDirty
     * observer updates their decimals.
     */
    public DecimalTextWatcher amountSetter;
    public DecimalTextWatcher amountInputHelper;

    /**
     * Wires focus handling for the price and amount inputs and the touch handling of the ratio
     * slider and its value bubble.
     */
    private void bindInputListeners() {
        // ---------- 限价输入框 ----------
        binding.layout.textFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus state is mirrored into the view model; the lastPriceText2 observer reads
                // priceFocus.
                viewModel.priceFocus.set(hasFocus);
                if (hasFocus) {
                    binding.layout.priceLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    AnalyticsUtils.logEvent("TradePriceInput", new Bundle());
                    // Removing before adding leaves a single registration of the watcher; on focus
                    // loss it is removed, so after the first blur the price watcher only runs
                    // while the field is focused.
                    binding.layout.textFirst.removeTextChangedListener(
                        amountInputHelper);
                    binding.layout.textFirst.addTextChangedListener(
                        amountInputHelper);
                } else {
                    binding.layout.priceLayout.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    binding.layout.textFirst.removeTextChangedListener(
                        amountInputHelper);
                }
            }
        });

        // ---------- 数量输入框 ----------
        binding.layout.textSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.amountFocus.set(hasFocus);
                if (hasFocus) {
                    AnalyticsUtils.logEvent("TradeQuantityInput", new Bundle());
                    binding.layout.textSecond.removeTextChangedListener(
                        amountSetter);
                    binding.layout.textSecond.addTextChangedListener(
                        amountSetter);
                    // Focusing the amount field clears the view model's inputs and puts the slider
                    // back to 0.
                    resetRefreshProgress();
                } else {
                    binding.layout.textSecond.removeTextChangedListener(
                        amountSetter);
                }
            }
        });

        // ---------- 滑动条拖动 ----------
        binding.layout.slider.setOnTouchListener(new View.OnTouchListener() {
            // Offsets that place the value bubble 12 dp left of the finger and 4 dp above the top
            // of the track.
            private final int xOffset = -AppUtils.dp2px(12f);
            private final int yOffset = -AppUtils.dp2px(4f);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                // Touching the slider takes focus from the amount field, which also detaches
                // amountSetter through its focus listener.
                if (binding.layout.textSecond.hasFocus()) {
                    binding.layout.textSecond.clearFocus();
                }

                // The touch x is clamped to 6 dp inside each end, so the bubble stays over the
                // track: on a 300 px slider at 3 px per dp, x stays within 18..282.
                final int leftMargin = AppUtils.dp2px(6f);
                final int rightMargin = AppUtils.dp2px(6f);
                float x = event.getX();
                if (x < leftMargin) {
                    x = leftMargin;
                } else if (x > binding.layout.slider.getWidth() - rightMargin) {
                    x = binding.layout.slider.getWidth() - rightMargin;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        binding.layout.slider.performClick();
                        binding.layout.sliderBubble.setVisibility(View.VISIBLE);
                        binding.layout.sliderBubble.setX(x + xOffset);
                        binding.layout.sliderBubble.setY(binding.layout.sliderTrack.getTop() + yOffset);
                        // On press the current progress is passed to the view model; moving only
                        // repositions the bubble and vibrates.
                        viewModel.onRatioChanged(binding.layout.slider.getProgress());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        binding.layout.sliderBubble.setX(x + xOffset);
                        binding.layout.sliderBubble.setY(binding.layout.sliderTrack.getTop() + yOffset);
                        // Vibrates for 100 ms on each move event when the system provided a
                        // vibrator.
                        if (vibrator != null) {
                            vibrator.vibrate(100L);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.layout.sliderBubble.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event to the slider's own handling, so its progress
                // still follows the drag.
                return false;
            }
        });
    }

    /**
     * Connects view model flags to popups and dialogs; each callback fires on any change of its
     * field, whatever the new value.
     */
    private void observeViewModel() {
        // ---------- 保证金模式选择 PopUp ----------
        viewModel.marginToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // The margin-mode window is built on first use and shown under the margin mode
                // view, shifted 6 dp left.
                ensureMarginPopup();
                marginPopup.showAsDropDown(binding.layout.marginModeView, -AppUtils.dp2px(6f), 0);
            }
        });
        // The order panel's long / short leverage opens the leverage dialog for that side.
        viewModel.adjustLeverageToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Opens the position dialog for the side currently held in isLongSide.
                viewModel.refreshPositionDialog(viewModel.isLongSide.get());
            }
        });
        viewModel.dismissMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Relies on the margin window having been created by an earlier marginToggle
                // change.
                marginPopup.dissmiss();
            }
        });

        viewModel.quickCloseEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.showQuickClosingDialog(getContext());
            }
        });
        viewModel.positionInfoEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Loads the instrument of the current position for the info view.
                viewModel.loadInstrumentById(getContext(), viewModel.position.getInstrumentId());
            }
        });

        viewModel.lastPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Last price, high price and amount changes all refresh the order dialog's price
                // from the current amount input.
                viewModel.refreshOrderDialogPrice(viewModel.amountInput.get());
            }
        });
        viewModel.highPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.refreshOrderDialogPrice(viewModel.amountInput.get());
            }
        });
        viewModel.amountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.refreshOrderDialogPrice(viewModel.amountInput.get());
            }
        });
    }

    /** 首次使用时创建保证金模式弹窗 */
    private void ensureMarginPopup() {
        // Built only once; later calls reuse the same window and its binding.
        if (marginPopup == null) {
            PopDrvMarginModelBinding mb = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            mb.setVariable(14, viewModel);
            marginPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(mb.getRoot()).create();
        }
    }


    /**
     * Prepares the notice ticker: a fresh list, fade animations with linear interpolation and a
     * NoticeScrollHandler on the current looper, then loads the view model's notices. Runs each
     * time noticeVisible turns true and returns early when the fragment has no context.
     */
    private void initNoticeAnimations() {
        if (getContext() == null) {
            return;
        }
        this.noticeList = new ArrayList<>();
        this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        this.animation.setInterpolator(new LinearInterpolator());
        this.exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        this.exitAnimation.setInterpolator(new LinearInterpolator());
        // setNoticeList posts to this handler, so it has to exist before the call below.
        this.handler = new NoticeScrollHandler(this, Looper.myLooper());
        setNoticeList(viewModel.noticeList);
    }

    /**
     * Creates the dropdown windows used by the order form and menus, each inflating a layout bound
     * to the view model. setupViews, called just before this in initViewObservable, registers
     * callbacks that show several of these windows, so those callbacks depend on this method
     * having run.
     */
    private void initPopupWindows() {
        PopLimitDrvBinding limitBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        limitBinding.setVariable(14, viewModel);
        this.limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitBinding.getRoot())
                .create();

        ViewModelBaseBinding3 typeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        typeBinding.setVariable(14, viewModel);
        this.iconTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(typeBinding.getRoot())
                .create();

        PopCloseDrvBinding closeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        closeBinding.setVariable(14, viewModel);
        this.closePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(closeBinding.getRoot())
                .create();

        PopLimitThreeDrvBinding limitThreeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        limitThreeBinding.setVariable(14, viewModel);
        this.bottomTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitThreeBinding.getRoot())
                .create();

        PopLimitFiveDrvBinding limitFiveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        limitFiveBinding.setVariable(14, viewModel);
        this.limitFivePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(limitFiveBinding.getRoot())
                .create();

        // ---------- 档位弹窗 ----------
        PopGearBinding gearBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        gearBinding.setVariable(14, viewModel);
        this.gearPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(gearBinding.getRoot())
                .create();

        ContractEntryBinding menuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        menuBinding.setVariable(14, viewModel);
        this.hyTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menuBinding.getRoot())
                .create();
        PagerBaseBinding menu2Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        menu2Binding.setVariable(14, viewModel);
        this.hyTipPopupAlt = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu2Binding.getRoot())
                .create();
        SettingsPanelBinding waveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveBinding.setVariable(14, viewModel);
        this.hyTipPopupSecond = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(waveBinding.getRoot())
                .create();

        BaseDetailBinding menu1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        menu1Binding.setVariable(14, viewModel);
        this.menu1Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu1Binding.getRoot())
                .create();
        AbstractLeverageBinding menu3Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        menu3Binding.setVariable(14, viewModel);
        this.menu3Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menu3Binding.getRoot())
                .create();
        BaseViewModelBinding wave1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        wave1Binding.setVariable(14, viewModel);
        this.waveMenu1Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(wave1Binding.getRoot())
                .create();
        // ---------- 提醒框 ----------
        this.popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false).getRoot())
                .create();
    }

    /**
     * First build of the record pager with four pages, plus observers that keep the pager, the
     * strip and the order fields in step. Runs once from the idle handler in onLazyLoad, after
     * initPage.
     */
    private void initTabPagerAndBindings() {
        // ---------- 构建 ViewPager + Tab ----------
        String[] titleList = new String[]{viewModel.depositLabelB,
            viewModel.leverageLabel, viewModel.amountText, viewModel.estimatedFeeText};

        // Pages are created for the market current at this point; setupOrderTabs and setupTabs
        // rebuild them when the market or mode changes.
        String market = viewModel.currentMarket.getMarketId();
        // Page order is 3, 0, 1, 2, so page index and DrvSubmitFragment type differ.
        // recordTab selects a page position, not a type.
        fragments.add(DrvSubmitFragment.newInstance(market, 3));
        fragments.add(DrvSubmitFragment.newInstance(market, 0));
        fragments.add(DrvSubmitFragment.newInstance(market, 1));
        fragments.add(DrvSubmitFragment.newInstance(market, 2));
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps all four pages alive while paging.
        binding.viewPager.setOffscreenPageLimit(4);

        binding.tabLayout.setViewPager(
                binding.viewPager, titleList);

        // ---------- 监听 recordTab 变化同步 ViewPager / Tab ----------
        viewModel.recordTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                int index = viewModel.recordTab.get();
                if (index == 1) {
                    AnalyticsUtils.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (index == 2) {
                    AnalyticsUtils.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (index == 3) {
                    AnalyticsUtils.logEvent("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(index);
                binding.tabLayout.setCurrentTab(index);
            }
        });

        viewModel.lastPriceText2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // The amounts are recalculated from the maxima only while the price field is focused
                // and a position exists.
                if (viewModel.priceFocus.get()
                    && viewModel.hasPosition.get()) {
                    viewModel.updateAmountsFromMax();
                }
            }
        });

        // A change of order type label resizes the order-book lists.
        viewModel.orderTypeLabel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                updateChartLayout();
            }
        });

        viewModel.lastPriceDisplay.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Amounts are recalculated from the maxima when the order type index is 1 and a position exists.
                // The calculator is refreshed only when the advance popup is showing.
                if (viewModel.orderTypeIndex.get() == 1
                    && viewModel.hasPosition.get()) {
                    viewModel.updateAmountsFromMax();

                    if (advancePopup != null && advancePopup.isShown()) {
                        viewModel.calculator.onEntryPriceChanged(viewModel.getSelectedPrice());
                    }
                }
            }
        });

        // ---------- AppBarLayout 始终允许拖动 ----------
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Builds the top tab strip, a best-price tab plus a second tab when activeState is true, and
     * the app bar offset listener. It runs again on each activeState change, so the tab data
     * follows that state.
     */
    private void initTabsAndScrollListener() {
        // ---------- TabLayout ----------
        String bestPrice = viewModel.bestPriceLabel;
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new com.callalio.app.ui.widget.TabItem(bestPrice, 0, 0));
        if (viewModel.activeState.get()) {
            tabList.add(new com.callalio.app.ui.widget.TabItem(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        }
        DrvTransactionViewModel.sharedFlag = 1;
        binding.mainTabLayout.setTabData(tabList);

        binding.mainTabLayout.tabFlags.put(1, true);

        binding.mainTabLayout.setIndicatorAnimEnable(false);
        // Tab 0 returns to the chart and order view and records the choice; any other tab records
        // it and posts a copy-trade event on the event bus.
        binding.mainTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    showChartTab(false);
                    AppUtils.recordTradeTab(getContext(), "perpetual");
                } else {
                    AppUtils.recordTradeTab(getContext(), "follow");
                    RxBus.getDefault().post(new app.holder.CopyTradeEvent(app.holder.CopyTradeEvent.COPY));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // ---------- AppBar 偏移监听 ----------
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Equal offsets are ignored, so the work below runs only when the app bar actually
                // moved.
                if (lastVerticalOffset == verticalOffset) {
                    return; // nothing to do
                }

                // ---- lazy‑measure once on first call ----
                if (layoutVersion == 0) {
                    int[] location = new int[2];
                    binding.marketInfoLayout.getLocationInWindow(location);
                    // The market info layout's window y, minus the status bar height and the
                    // header padding, is the scroll distance at which the price reaches the
                    // toolbar; it is measured only while layoutVersion is 0.
                    layoutVersion = location[1] - AppUtils.getStatusBarHeight() - headerPaddingPx;
                }

                lastVerticalOffset = verticalOffset;
                int absOffset = Math.abs(verticalOffset);

                // The collapsed header shows once the scroll distance reaches headerPaddingPx and
                // hides below it; visibility is set only when it differs from the wanted state.
                if (absOffset >= headerPaddingPx) {
                    if (binding.collapsedHeader.getVisibility() == View.GONE) {
                        binding.collapsedHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.collapsedHeader.getVisibility() == View.VISIBLE) {
                        binding.collapsedHeader.setVisibility(View.GONE);
                    }
                }

                String suffix = viewModel.suffixText.get();
                boolean hasSubtitle = suffix != null && suffix.length() > 0;
                // The toolbar price shows once the distance exceeds layoutVersion +
                // headerPaddingPx - 16, less 18 dp when a subtitle exists. With layoutVersion 300,
                // headerPaddingPx 132 and no subtitle it appears beyond 416 px; with a subtitle at
                // 3 px per dp, beyond 362 px.
                boolean showPriceInToolbar = absOffset > (layoutVersion + headerPaddingPx - 16 - (hasSubtitle ? AppUtils.dp2px(18f) : 0));

                binding.toolbarPriceLayout.setVisibility(showPriceInToolbar ? View.VISIBLE : View.GONE);
                binding.toolbarSubtitleLayout.setVisibility(showPriceInToolbar && hasSubtitle ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Decimal places for candle values and indicator readouts; starts at 2 and takes
     * viewModel.decimalPlaces on each isReduceOnly3 or isDirty change.
     */
    private int chartDecimals = 2;
    /**
     * Counts last written into the record tab titles: pendingTab for tabRefresh type 3 (first
     * title) and lastTab for type 0 (second title); -1 forces the next count to be written. Reset
     * when tabs are rebuilt or the user is logged out.
     */
    private int pendingTab = -1;
    private int lastTab = -1;
    /**
     * Callback registered by setupTabs, kept so that the next setupTabs call can remove it before
     * adding its own.
     */
    private Observable.OnPropertyChangedCallback recordTabCallback;
    /**
     * Countdown started by the isCloseMode observer; cancelled and dropped in onDestroy.
     */
    private CountDownTimer countdownTimer;

    /**
     * Shows the error popup with viewModel.errorMessage under the input tied to a trigger field.
     * Top and Below variants share an input; any other field shows nothing.
     */
    private void showPopupForField(DrvTransactionViewModel.TriggerType field) {
        View targetView;
        switch (field) {
            case TakeProfitTop:
            case TakeProfitBelow:
                targetView = binding.layout.takeProfitInput;
                break;
            case TakeProfitPercentage:
                targetView = binding.layout.takeProfitPercent;
                break;
            case StopLossTop:
            case StopLossBelow:
                targetView = binding.layout.stopLossInput;
                break;
            case StopLossPercentage:
                targetView = binding.layout.stopLossPercent;
                break;
            case Price:
                targetView = binding.layout.textFirst;
                break;
            default:
                targetView = null;
                break;
        }

        if (targetView != null) {
            // 获取 popup 中的内容 TextView
            TextView contentView = (TextView) popWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content);

            if (contentView != null) {
                contentView.setText(viewModel.errorMessage);
            }

            // Below variants are raised 8 dp over the anchor, the rest 92 dp.
            int yOffset = -AppUtils.dp2px((field == DrvTransactionViewModel.TriggerType.TakeProfitBelow || field == DrvTransactionViewModel.TriggerType.StopLossBelow) ? 8.0F : 92.0F);
            // A non-focusable window leaves focus with the input while the message is shown.
            popWindow.getPopupWindow().setFocusable(false);
            popWindow.showAsDropDown(targetView, 0, yOffset);
        }
    }

    /**
     * Click handler of the amount link; reloads the position list between the tracking hooks.
     */
    private void onTradeButtonClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        viewModel.loadPositionList(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs when the 500 ms timer in refreshOnResume is subscribed. With a pending tab request in
     * decimalsLimit (anything but -1) it selects that tab, clears the request, collapses the app
     * bar and starts the login step when the login flag is false.
     */
    private void onTabSwitchRequest(io.reactivex.disposables.Disposable disposable) throws Exception {
        if (viewModel.decimalsLimit != -1) {
            if (viewModel.decimalsLimit != -1) {
                if (binding.tabLayout.getCurrentTab() != viewModel.decimalsLimit) {
                    binding.tabLayout.setCurrentTab(viewModel.decimalsLimit);
                }
            }
            viewModel.decimalsLimit = -1;
            binding.appBar.setExpanded(false, true);
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                viewModel.startLoginStep();
            }
        }
    }

    /**
     * Full redraw after a load: resets zoom and viewport matrix, rebuilds the line chart for
     * klineIndex 0 or the candle chart otherwise, scrolls to the newest candle and pins the price
     * line to the right edge. Requires candleList to hold at least one candle.
     */
    private void resetChartToLatest() {
        chart.setScaleMinima(1f, 1f);
        // An identity matrix drops any pan and zoom before configureViewport applies the new zoom
        // bounds.
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        if (viewModel.klineIndex.get() == 0) {
            buildLineChart(chart);
        } else {
            buildCandleChart(chart);
        }
        // Moving to the last index brings the newest candle into view.
        chart.moveViewToX(candleList.size() - 1);
        ensureCandleDataSet();
        KLineEntry latest = candleList.get(candleList.size() - 1);
        // pinToRight puts the label at the right edge and computes its area 200 ms later, after
        // the scroll above has taken effect.
        drawPriceLine(chart, latest, true);
    }

    /**
     * Candle mode only: rebuilds the MA lines from candleList and the kline settings and refreshes
     * the readouts at the newest candle. Does nothing in line mode (klineIndex 0) or before chart
     * data exists; isResetIndicator also clears the highlight.
     */
    private void updateChartData(MyCombinedChart theData, boolean isResetIndicator) {
        if (theData == null || chartHelper == null || candleList == null || (viewModel.klineIndex.get() == 0)) {
            return;
        }
        CombinedData data = theData.getData();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // calcMa fills chartHelper's MA map, keyed by slot 1 to 6, from the kline settings.
        chartHelper.calcMa(candleList, viewModel.klineSet);
        for (Integer period : chartHelper.getMaMap().keySet()) {
            LineDataSet set = createMaLine(period, chartHelper.getMaMap().get(period));
            dataSets.add(set);
        }
        // Only the line part of the combined data is replaced; the candle part stays as it is.
        data.setData(new LineData(chartHelper.getXLabels(), dataSets));
        updateIndicatorValues(candleList.size() - 1);
        theData.setData(data);
        theData.invalidate();
        if (isResetIndicator) {
            updateIndicatorValues(candleList.size() - 1);
            clearHighlight();
        }
    }

    /**
     * Drops the newest chart entry from the last candle set and, in line mode, from the time line,
     * leaving candleList unchanged. Followed by appendLatestCandle, it replaces the newest chart
     * entry with the current last element of candleList.
     */
    private void removeLastCandle() {
        CandleData data = chart.getCandleData();
        LineData lineData = chart.getLineData();
        if (data != null) {
            int klineSetCount = getLastDataSetIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(klineSetCount);

            // A missing set is created empty so there is a target; with no entries nothing is
            // removed.
            if (null == set) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();
            int lastIndex = count - 1;
            if (lastIndex >= 0) {
                data.removeEntry(lastIndex, klineSetCount);
            }
        }

        // Line mode keeps the close prices in the first line set.
        if (viewModel.klineIndex.get() == 0 && lineData != null) {
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
            lineData.removeEntry(dataSet.getEntryCount() - 1, 0);
        }


    }

    /**
     * Clears the view model's inputs and puts the slider back to 0.
     */
    private void resetRefreshProgress() {
        viewModel.resetInputs();
        binding.layout.slider.setProgress(0);
    }

    /**
     * Passes the current amount type to both book adapters so their rows show that unit.
     */
    private void updateAdapterStates() {
        if (askAdapter != null) {
            askAdapter.setPriceMode(viewModel.amountTypeField.get());
        }
        if (bidAdapter != null) {
            bidAdapter.setPriceMode(viewModel.amountTypeField.get());
        }
    }

    /**
     * Installs the gesture sync callback and a touch listener that jumps back to the newest
     * candle.
     */
    private void setupChartTouch() {
        chart.setOnChartGestureListener(new ChartGestureSync(
                this, chart, chart, chart
        ));

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // A press inside highlightRect jumps back to the newest candle
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null != highlightRect && highlightRect.contains(event.getX(), event.getY())) {
                        chart.moveViewToX(candleList.size() - 1);
                        KLineEntry latest = candleList.get(candleList.size() - 1);
                        drawPriceLine(chart, latest, true);
                    }
                }
                // Returning false lets the chart handle the same touch for dragging and zooming.
                return false;
            }
        });
    }

    /**
     * Bounds the horizontal zoom so that between 15 and 135 label slots fit the screen, then
     * scales the touch matrix threefold horizontally. With 270 labels the maximum scale is 18 (15
     * slots visible) and the minimum 2 (135 slots visible).
     */
    private void configureViewport(MyCombinedChart theData) {
        ViewPortHandler viewPort = theData.getViewPortHandler();
        viewPort.setMaximumScaleX(scaleBy15(chartHelper.getXLabels().size()));
        viewPort.setMinimumScaleX(scaleBy135(chartHelper.getXLabels().size()));
        viewPort.getMatrixTouch().postScale(3f, 1f);
    }

    /**
     * Builds candle mode: a candle set from chartHelper in the rise and fall colours, plus MA
     * lines from the current kline settings, combined over chartHelper's x labels; the zoom bounds
     * are applied last.
     */
    private void buildCandleChart(MyCombinedChart theData) {
        if (theData == null || chartHelper == null || candleList == null) {
            return;
        }
        CandleDataSet dataSet = new CandleDataSet(chartHelper.getCandleEntries(), "");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setShadowWidth(1f);
        // Gap between candle bodies as a fraction of one slot; shadows take the body colour.
        dataSet.setBarSpace(0.14f);
        dataSet.setValueTextSize(10f);
        dataSet.setDecreasingColor(decreasingColor);
        dataSet.setDecreasingColor(decreasingColor);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(increasingColor);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        // Candles whose open equals their close use the fall colour.
        dataSet.setNeutralColor(decreasingColor);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        dataSet.setDrawValues(true);
        // The value digits come from chartDecimals, which starts at 2.
        dataSet.setDigits(chartDecimals);
        dataSet.setValueTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
        theData.getXAxis().setDrawGridLines(true);
        theData.getAxisRight().setDrawGridLines(true);
        CandleData data = new CandleData(chartHelper.getXLabels(), dataSet);
        CombinedData combinedData = new CombinedData(chartHelper.getXLabels());


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        chartHelper.calcMa(candleList, viewModel.klineSet);
        for (Integer period : chartHelper.getMaMap().keySet()) {
            LineDataSet set = createMaLine(period, chartHelper.getMaMap().get(period));
            dataSets.add(set);
        }
        // Readouts are refreshed for the newest candle before the data is attached to the chart.
        updateIndicatorValues(candleList.size() - 1);
        combinedData.setData(data);
        combinedData.setData(new LineData(chartHelper.getXLabels(), dataSets));
        theData.setData(combinedData);
        configureViewport(theData);
    }

    /**
     * Re-reads the candle list from chartHelper and lets it extend the x labels; when nothing is
     * highlighted the header values show the newest candle. Requires at least one candle.
     */
    private void loadKlineData() {
        candleList = chartHelper.getKlineItems();
        chartHelper.appendFutureLabels(candleList);
        if (!chart.valuesToHighlight()) {
            viewModel.updateUnitTexts(candleList.get(candleList.size() - 1));
        }
    }

    /**
     * Makes sure the chart's candle data has a set to take new entries, adding an empty one when
     * none exists. Does nothing when the chart has no candle data, as in line mode.
     */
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
     * Clears the view model's isFavorite flag and the local busy flag; runs after clearing a
     * highlight, on a full load and on each viewport change.
     */
    private void resetBusyFlag() {
        viewModel.isFavorite.set(false);
        chartBusy = false;
    }

    /**
     * MA line for one slot of chartHelper's MA map, coloured by getKlineColor, on the right axis,
     * without values, circles or highlight.
     */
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

    /**
     * Book list setup: fixed size, no focus and no scrolling of their own; their height comes from
     * updateChartLayout. reversed is true only for recyclerLong.
     */
    private void setupRecyclerView(RecyclerView list, boolean reversed) {
        list.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, reversed) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        list.setFocusable(false);
        // With no item animator, diff updates apply without animation.
        list.setItemAnimator(null);
    }

    /**
     * Builds line mode: one filled time line of close prices over chartHelper's x labels; a null
     * item becomes a NaN entry at its index, so later entries keep their x positions.
     */
    private void buildLineChart(MyCombinedChart theData) {
        if (theData == null || chartHelper == null || candleList == null) {
            return;
        }

        int index = 0;
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < chartHelper.getKlineItems().size(); i++) {
            KLineEntry null_candle = (KLineEntry) chartHelper.getKlineItems().get(i);
            if (null_candle == null) {
                values.add(new Entry(Float.NaN, index));
            } else {
                values.add(new Entry(chartHelper.getKlineItems().get(index).close, index));
            }
            index++;
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet setComp = createTimeLine(values);
        dataSets.add(setComp);

        LineData lineData = new LineData(chartHelper.getXLabels(), dataSets);
        lineData.setHighlightEnabled(false);

        CombinedData data = new CombinedData(chartHelper.getXLabels());
        data.setData(lineData);
        theData.setData(data);
        configureViewport(theData);
    }

    /**
     * Merges a candle into candleList by date. A candle whose date is already present overwrites
     * that entry's open, close, high, low and volume and the method returns true; otherwise the
     * candle is appended, an x label is added and it returns false.
     */
    private boolean upsertCandle(KLineEntry candle) {
        boolean updated = false;
        for (KLineEntry item : candleList) {
            if (item.date.equals(candle.date)) {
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
            // When the date already has a label, the label list instead grows by one time step at
            // its end: a last label of 1000 with timeStep 60 adds 1060. A timeStep of 0 adds
            // nothing.
            if (chartHelper.getXLabels().contains(candle.date)) {
                // The time label already exists: append the next label one interval later
                if (0 != chartHelper.timeStep) {
                    String next = "" + (NumberUtils.toLong(chartHelper.getXLabels().get(chartHelper.getXLabels().size() - 1)) + chartHelper.timeStep);
                    chartHelper.getXLabels().add(next);
                }
            } else {
                // A date without a label is inserted at the new candle's index.
                chartHelper.getXLabels().add(candleList.size() - 1, candle.date);
            }
        }
        return updated;
    }

    /**
     * Close-price line for line mode, 2 px wide and linear, filled with the kline fill drawable.
     */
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
        setComp.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill));
        setComp.setDrawCircles(false);
        // The fill extends down to the left axis minimum.
        setComp.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        return setComp;
    }

    /**
     * Adds the last element of candleList as a new entry at the end of the last candle set and, in
     * line mode, of the first line set. The x index is the set's current entry count, so the entry
     * follows those already in the chart.
     */
    private void appendLatestCandle() {
        CandleData data = chart.getCandleData();
        LineData lineData = chart.getLineData();
        int candleSize = candleList.size() - 1;

        if (data != null) {
            int klineSetCount = getLastDataSetIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(klineSetCount);

            if (null == set) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();

            // The candle entry takes high, low, open and close of the newest candle, in that
            // order.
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
            Entry entry = new Entry(chartHelper.getKlineItems().get(candleList.size() - 1).close, index);
            lineData.addEntry(entry, 0);
        }
    }

    /**
     * Rebuilds the record pager for futures mode: with canCloseAll four pages under the usual
     * titles, otherwise three pages with two copy-trading titles. Resets the title counters,
     * selects page 0, and clears any pending tab request whenever a tab is chosen.
     */
    private void setupTabs(boolean canCloseAll) {
        if (null == pagerAdapter) return;
        pendingTab = -1;
        lastTab = -1;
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
            fragments.add(DrvSubmitFragment.newInstance(instrument, 3));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 0));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 1));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 2));
        } else {
            fragments.add(DrvSubmitFragment.newInstance(instrument, 3));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 0));
            fragments.add(DrvSubmitFragment.newInstance(instrument, 1));
        }

        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, names);
        // The offscreen limit equals the page count, 4 or 3.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.decimalsLimit = -1;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The callback of an earlier call is replaced, so the commission-tab analytics event fires
        // once per change.
        if (recordTabCallback != null) {
            viewModel.recordTab.removeOnPropertyChangedCallback(recordTabCallback);
        }
        recordTabCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.recordTab.get() == 1) {
                    AnalyticsUtils.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (viewModel.recordTab.get() == 2) {
                    AnalyticsUtils.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (viewModel.recordTab.get() == 3) {
                    AnalyticsUtils.logEvent("TradeLatestDeal", new Bundle());
                }

            }
        };
        viewModel.recordTab.addOnPropertyChangedCallback(recordTabCallback);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
    }

    /**
     * Marks newIndex as the selected candle and shows its readouts; an index beyond candleList
     * leaves everything unchanged. Candle mode also sets the view model's isFavorite flag, which
     * resetBusyFlag clears.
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
    private TextChoiceAdapter choiceAdapter2;
    private CustomPopWindow noticePopup;

    public DecimalTextWatcher totalWatcher;



    /**
     * Binds the order form and order books and registers view model observers for the form, books,
     * menus and dialogs. Called from initViewObservable right before initPopupWindows; several
     * callbacks here show windows that method creates.
     */
    public void setupViews() {
        binding.layout.textFirst.getPaint().setFakeBoldText(true);
        binding.layout.textSecond.getPaint().setFakeBoldText(true);
        binding.layout.textThird.getPaint().setFakeBoldText(true);
        // Only the ask list (recyclerLong, closeOrders) is laid out reversed; the bid list
        // (recyclerShort, buyOrders) is not.
        setupRecyclerView(binding.layout.recyclerLong, true);
        setupRecyclerView(binding.layout.recyclerShort, false);
        askAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.closeOrders, 2,viewModel.decimalPlaces);
        askAdapter.setDiffCallback(new OrderDiffCallback());
        binding.layout.recyclerLong.setAdapter(askAdapter);
        bidAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrders, 1,viewModel.decimalPlaces);
        bidAdapter.setDiffCallback(new OrderDiffCallback());
        binding.layout.recyclerShort.setAdapter(bidAdapter);
        updateAdapterStates();
        // A tap on a row child selects that order; the second argument tells whether the price
        // view was tapped and the third marks the bid side.
        askAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderEntity item = (OrderEntity) adapter.getData().get(position);
            viewModel.onOrderEntitySelected(item, view.getId() == R.id.tv_price,false);
        });
        bidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderEntity item = (OrderEntity) adapter.getData().get(position);
            viewModel.onOrderEntitySelected(item, view.getId() == R.id.tv_price,true);
        });
        // The price watcher attached here is later managed by the focus listener in
        // bindInputListeners.
        binding.layout.textFirst.addTextChangedListener(amountInputHelper);
        binding.layout.textFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the price clears all four take-profit and stop-loss fields.
                if (binding.layout.textFirst.getText().toString().isEmpty()) {
                    binding.layout.stopLossInput.setText("");
                    binding.layout.takeProfitInput.setText("");
                    binding.layout.stopLossPercent.setText("");
                    binding.layout.takeProfitPercent.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.layout.textSecond.addTextChangedListener(amountSetter);
        binding.layout.textSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the amount resets the maximum quantity to empty and the long, short,
                // stop price and amount displays to "0".
                String content = s.toString();
                if (content.isEmpty()) {
                    viewModel.maxQtyField.set("");
                    viewModel.longAmount.set("0");
                    viewModel.shortAmount.set("0");
                    viewModel.stopPriceText.set("0");
                    viewModel.amountDisplayB.set("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Trigger and stop-loss inputs keep their watchers for good; the take-profit price and
        // percent fields use PrecisionTextWatcher, while stopLossPercent uses takeProfitWatcher.
        binding.layout.textThird.addTextChangedListener(triggerPriceWatcher);
        binding.layout.stopLossInput.addTextChangedListener(stopLossWatcher);
        binding.layout.takeProfitInput.addTextChangedListener(new PrecisionTextWatcher(binding.layout.takeProfitInput));
        binding.layout.stopLossPercent.addTextChangedListener(takeProfitWatcher);
        binding.layout.takeProfitPercent.addTextChangedListener(new PrecisionTextWatcher(binding.layout.takeProfitPercent, false));
        bindInputListeners();

        // Adapter refreshes run on the UI thread through runOnUiThread and are skipped when the
        // fragment has no activity.
        viewModel.buyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bidAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.closeOrdersChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            askAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        viewModel.expandedFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.appBar.setExpanded(true, true);
                    }
                });
            }
        });

        // Depth refresh, applied only while the fragment is user-visible: both adapters get the
        // largest depth sum and a copy of their side with positionId renumbered 0, 1, 2 by row,
        // then diff that copy against their current rows.
        viewModel.depthRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()) {

                                askAdapter.setTotalValue(viewModel.maxDepthSum);
                                bidAdapter.setTotalValue(viewModel.maxDepthSum);
                                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                                try {
                                    for (int i = 0; i < askDataTmp.size(); i++) {
                                        OrderEntity o = askDataTmp.get(i);
                                        o.positionId = i;
                                    }
                                    for (int i = 0; i < bidDataTmp.size(); i++) {
                                        OrderEntity o = bidDataTmp.get(i);
                                        o.positionId = i;
                                    }
                                } catch (Exception e) {

                                }
                                askAdapter.setDiffNewData(askDataTmp);
                                bidAdapter.setDiffNewData(bidDataTmp);
                            }

                        }
                    });
                }

            }
        });

        // Moves the cursor to the end of whichever of price or amount has focus, after the view
        // model rewrites its text.
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.textFirst.hasFocus()) {
                    binding.layout.textFirst.setSelection(binding.layout.textFirst.length());
                }
                if (binding.layout.textSecond.hasFocus()) {
                    binding.layout.textSecond.setSelection(binding.layout.textSecond.length());
                }
            }
        });

        viewModel.buyPlaceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onOrderClick(getContext(), true);
            }
        });


        viewModel.sellPlaceEvent
                .addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        viewModel.onOrderClick(getContext(), false);
                    }
                });

        // Shows a tip under the limit view: limitPopup before isReady; for an isSelf market
        // closePopup without cross margin or limitFivePopup with it; bottomTipPopup for other
        // markets.
        viewModel.isCanTrade.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.isReady.get()) {
                    limitPopup.showAsDropDown(binding.layout.limitFiveView, -AppUtils.dpToPx(6.0F), 0);
                } else {
                    if (viewModel.currentMarket.isSelf()) {
                        if (!viewModel.isCrossMargin2.get()) {
                            closePopup.showAsDropDown(binding.layout.limitFiveView, -AppUtils.dpToPx(6.0F), 0);
                        } else {
                            limitFivePopup.showAsDropDown(binding.layout.limitFiveView, -AppUtils.dpToPx(6.0F), 0);
                        }
                    } else {
                        bottomTipPopup.showAsDropDown(binding.layout.limitFiveView, -AppUtils.dpToPx(6.0F), 0);
                    }
                }
            }
        });

        viewModel.showSymbolMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                iconTipPopup.showAsDropDown(binding.layout.typeView, -AppUtils.dpToPx(6.0F), 0);
            }
        });

        viewModel.marketMenuChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.showLimitMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                gearPopup.showAsDropDown(binding.layout.gearView, -AppUtils.dpToPx(6.0F), 0);
            }
        });

        // Both more icons run the same command; the moreActionsEvent callback anchors the menu to
        // whichever icon is visible.
        binding.hyIconA.setOnClickListener(v -> viewModel.moreActionCommand.execute());
        binding.hyIconB.setOnClickListener(v -> viewModel.moreActionCommand.execute());
        binding.getRoot().findViewById(R.id.kline_detail).setOnClickListener(v -> viewModel.tradeDetailCommand.execute());
        // the order panel's limit / market / plan types
        for (int id : new int[]{R.id.tv_limit, R.id.tv_market, R.id.tv_plan}) {
            binding.layout.getRoot().findViewById(id).setOnClickListener(orderTypeClickListener);
        }
        viewModel.moreActionsEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Outside the active state, market tab 1 gets menu3Popup and other tabs
                // menu1Popup; in the active state with the stored switch on (default true) tab 1
                // gets hyTipPopupSecond and others hyTipPopupAlt, and with it off hyTipPopup is
                // shown.
                ImageView targetView = (binding.hyContainer.getVisibility() == View.VISIBLE) ? binding.hyIconA : binding.hyIconB;
                if (viewModel.activeState.get()) {
                    if (SpHelper.getInstance().getBoolean("sp_hy_switch", true)) {
                        if (viewModel.marketTab.get() == 1) {
                            hyTipPopupSecond.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                        } else {
                            hyTipPopupAlt.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                        }
                    } else {
                        hyTipPopup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    }
                } else {
                    if (viewModel.marketTab.get() == 1) {
                        menu3Popup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    } else {
                        menu1Popup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    }
                }
            }
        });

        // Position, account, margin mode and lock changes all resize the book lists; a margin mode
        // change first resets the slider and the inputs.
        viewModel.hasPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });
        viewModel.accountFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });
        viewModel.isCrossMargin2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetProgressBar(1);
                resetRefreshProgress();
                updateChartLayout();
            }
        });
        viewModel.isLocked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });

        // Adapter for the leverage options; a pick forwards its index to onSymbolSelected.
        choiceAdapter = new TextChoiceAdapter(viewModel.leverageOptions);
        binding.choiceList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onSymbolSelected(position);
            }
        });

        // Opening shows one shared select dialog, created on first use, with the current selection
        // marked; closing dismisses it. Dismissing the dialog from the screen sets
        // isOrderPanelOpen back to false, keeping flag and dialog in step.
        viewModel.isOrderPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isOrderPanelOpen.get()) {
                    TextChoiceAdapter adapter = choiceAdapter;
                    if (!viewModel.selectedOrderSymbol.isEmpty()) {
                        adapter.selectedText = viewModel.selectedOrderSymbol;
                    }

                    if (sheetDialog == null) {
                        sheetDialog = new CommonSelectDialog(requireContext(), DrvTransactionFragment.this, adapter);
                        sheetDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!sheetDialog.getDialog().isShowing()) {
                                    viewModel.isOrderPanelOpen.set(false);
                                }
                            }
                        });
                    }
                    sheetDialog.setAdapter(adapter);
                    sheetDialog.show();
                    adapter.notifyDataSetChanged();
                } else {
                    if (sheetDialog != null) {
                        sheetDialog.dismiss();
                    }

                }
            }
        });

        // Adapter for the tab options shown by the post model popup; isDropdownOpen only refreshes
        // its selection mark.
        choiceAdapter2 = new TextChoiceAdapter(viewModel.tabOptions);
        choiceAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onTabSelected(position);
            }
        });
        // Both popups need a context, so they are built here and stored on the view model.
        viewModel.postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new PostModelSelectPopup(getContext(), choiceAdapter2));
        viewModel.preferencesDialog = (PreferencesDialog) new XPopup.Builder(getContext())
                .asCustom(new PreferencesDialog(getContext()));
        viewModel.isDropdownOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isDropdownOpen.get()) {
                    TextChoiceAdapter adapter = choiceAdapter2;
                    if (!viewModel.selectedTabText.isEmpty()) {
                        adapter.selectedText = viewModel.selectedTabText;
                    }


                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.extraFlagA.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.extraFlagB.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        // On an isReduceOnly3 change the chart, both adapters and the book rows take the view
        // model's decimal places; the row copies are renumbered and diffed as in the depth
        // refresh.
        viewModel.isReduceOnly3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // chartDecimals takes the decimal places value here, the same
                                // value written into both adapters, so it stays in step with the
                                // displayed precision.
                                chartDecimals = viewModel.decimalPlaces;
                                askAdapter.setPrecision(viewModel.decimalPlaces);
                                bidAdapter.setPrecision(viewModel.decimalPlaces);

                                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                                for (int i = 0; i < askDataTmp.size(); i++) {
                                    OrderEntity o = askDataTmp.get(i);
                                    o.positionId = i;
                                }
                                for (int i = 0; i < bidDataTmp.size(); i++) {
                                    OrderEntity o = bidDataTmp.get(i);
                                    o.positionId = i;
                                }
                                askAdapter.setDiffNewData(askDataTmp);
                                bidAdapter.setDiffNewData(bidDataTmp);

                            } catch (Exception e) {

                            }

                        }
                    });
                }
            }
        });
        // Recomputes input precision after the market settings change. The amount watcher gets 0
        // decimals for ByQty on an inverse contract, the contract multiplier's decimal count for
        // ByQty otherwise, decimalPlaces for ByCost and ByUsdt and 0 for any other type; price,
        // trigger, stop-loss and take-profit watchers get decimalPlaces.
        viewModel.isDirty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (viewModel.contractType == OrderTypeDialog.OrderType.ByQty) {
                    if (ContractCalc.isInverseContract(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        amountSetter.setDecimals(0);
                    } else {
                        amountSetter.setDecimals(ContractCalc.countDecimals(ContractCalc.getContractMultiplier(viewModel.currentMarket)));
                    }
                } else if (viewModel.contractType == OrderTypeDialog.OrderType.ByCost) {
                    amountSetter.setDecimals(viewModel.decimalPlaces);
                } else if (viewModel.contractType == OrderTypeDialog.OrderType.ByUsdt) {
                    amountSetter.setDecimals(viewModel.decimalPlaces);
                } else {
                    amountSetter.setDecimals(0);
                }

                amountInputHelper.setDecimals(viewModel.decimalPlaces);
                // An empty filter array removes every input filter from the price field.
                InputFilter[] filters = new InputFilter[]{};
                binding.layout.textFirst.setFilters(filters);
                triggerPriceWatcher.setDecimals(viewModel.decimalPlaces);
                stopLossWatcher.setDecimals(viewModel.decimalPlaces);
                takeProfitWatcher.setDecimals(viewModel.decimalPlaces);

                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                try {
                    for (int i = 0; i < askDataTmp.size(); i++) {
                        OrderEntity o = askDataTmp.get(i);
                        o.positionId = i;
                    }
                    for (int i = 0; i < bidDataTmp.size(); i++) {
                        OrderEntity o = bidDataTmp.get(i);
                        o.positionId = i;
                    }
                } catch (Exception e) {

                }
                // Book precision and chart decimals follow the same decimalPlaces; the adapters
                // are redrawn in full rather than diffed.
                chartDecimals = viewModel.decimalPlaces;
                askAdapter.setPrecision(viewModel.decimalPlaces);
                bidAdapter.setPrecision(viewModel.decimalPlaces);
                askAdapter.notifyDataSetChanged();
                bidAdapter.notifyDataSetChanged();


            }
        });
        // The dialog text is looked up by ApiErrorUtils from marketIdText.
        viewModel.errorDialogEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showSingleButtonDialog(getContext(), ApiErrorUtils.getErrorMessage(viewModel.marketIdText), ResourceUtils.getString(R.string.App_Common_Confirm));
            }
        });
        // Result dialog: "0" uses title B75 with reward text from getGainInfo for an isSelf market
        // or message B77 otherwise; any other code uses title B76 with message B78 for 320301 and
        // B79 otherwise. Afterwards the notice and menu1 windows close and the chart is reloaded.
        viewModel.simulationEvent.observe(DrvTransactionFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String leading = "";
                String content = "";
                if (s.equals("0")) {
                    leading = ResourceUtils.getString(R.string.Web_0917_B75);
                    if (viewModel.currentMarket != null && viewModel.currentMarket.isSelf()) {
                        String gainText = viewModel.commonData.getGainInfo();
                        // Outside the active state the listed suffixed asset codes in the reward
                        // text are replaced by their plain forms, e.g. USDT2 becomes USDT.
                        if (!viewModel.activeState.get()) {
                            if (gainText.contains("USDT2")) {
                                gainText = gainText.replace("USDT2", "USDT");
                            }
                            if (gainText.contains("BTC2")) {
                                gainText = gainText.replace("BTC2", "BTC");
                            }
                            if (gainText.contains("ETH2")) {
                                gainText = gainText.replace("ETH2", "ETH");
                            }
                        }
                        content = ResourceUtils.getString(R.string.Web_TradingRewards_A1) + gainText;
                    } else {
                        content = ResourceUtils.getString(R.string.Web_0917_B77);
                    }
                } else {
                    leading = ResourceUtils.getString(R.string.Web_0917_B76);
                    if (s.equals("320301")) {
                        content = ResourceUtils.getString(R.string.Web_0917_B78);
                    } else {
                        content = ResourceUtils.getString(R.string.Web_0917_B79);
                    }

                }


                DialogUtils.showMessageDialog(getContext(), leading, content, ResourceUtils.getString(R.string.App_Common_Confirm));
                if (noticePopup != null) noticePopup.dissmiss();
                menu1Popup.dissmiss();
                viewModel.refreshChart();
            }
        });
        // Posts an order item event for the current position with the tv_sl id and checked set,
        // for listeners on the event bus.
        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                OrderItemHolder tradeEvent = new OrderItemHolder(1, viewModel.position, R.id.tv_sl);
                tradeEvent.checked = true;
                RxBus.getDefault().post(tradeEvent);
            }
        });
        // A change of triggerIndex opens the countdown dialog.
        viewModel.triggerIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showCountDownDialog(getContext());
            }
        });
        // Opens the amount type dialog for the current market with its current type, ByQty when
        // none is set. Choosing a type other than ByCount while the stored notice flag is on
        // (default true) asks for confirmation first; the slider is reset at once in both cases.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.currentMarket != null) {
                    OrderTypeDialog amountTypeDialog = new OrderTypeDialog(
                            requireContext(),
                            getViewLifecycleOwner(),
                            "1".equals(viewModel.currentMarket.getIsInverse()),
                            new OrderTypeDialog.OrderTypeListener() {
                                @Override
                                public void onSelected(@NonNull OrderTypeDialog.OrderType mode) {
                                    if (mode != OrderTypeDialog.OrderType.ByCount && SpHelper.getInstance().getBoolean("sp_drv_order_type_notice", true)) {
                                        new com.callalio.bz_futures.contract.view.dialog.ConvertConfirmDialog(requireContext(), view -> {
                                            FTAutoTrack.trackViewOnClick(view);
                                            viewModel.setAmountType(mode);
                                        }).show();
                                    } else {
                                        viewModel.setAmountType(mode);
                                    }
                                    binding.layout.slider.setProgress(0);
                                }
                            },
                            viewModel.contractType == null ? OrderTypeDialog.OrderType.ByQty : viewModel.contractType,
                            viewModel.currentMarket,
                            viewModel.activeState.get()
                    );
                    amountTypeDialog.show();
                }
            }
        });
        // Amount type change: the visible page, when it is a DrvSubmitFragment, refreshes its
        // adapters, and both book adapters switch unit.
        viewModel.amountTypeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int currentItem = binding.viewPager.getCurrentItem();
                if (pagerAdapter != null && currentItem < pagerAdapter.getCount()) {
                    Fragment current = pagerAdapter.getFragment(currentItem);
                    if (current instanceof DrvSubmitFragment) {
                        ((DrvSubmitFragment) current).refreshAdapters();
                    }
                }
                updateAdapterStates();
            }
        });
        // Hides the keyboard and clears focus from a focused text input, which also detaches its
        // watcher through the focus listeners.
        viewModel.focusClearEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.hideKeyboard(requireActivity());
                View view = getActivity().getCurrentFocus();
                if (view != null && view instanceof EditText) {
                    ((EditText) view).clearFocus();
                }
            }
        });
        // Long and short amount changes recalculate the order figures.
        viewModel.longAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateOrderCalc();
            }
        });
        viewModel.shortAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateOrderCalc();
            }
        });

        // Each change of a target field recomputes its pair in the view model while the matching
        // input has focus: by price (true) from the price fields, by percent (false) from the
        // percent fields.
        viewModel.sellPriceField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.stopLossInput.isFocused()) {
                    viewModel.updateTakeProfit(true);
                }
            }
        });
        viewModel.buyCostField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.takeProfitInput.isFocused()) {
                    viewModel.updateTakeProfit(false);
                }
            }
        });
        viewModel.quantityInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.stopLossPercent.isFocused()) {
                    viewModel.updateStopLoss(true);
                }
            }
        });
        viewModel.stopLossPercentText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.takeProfitPercent.isFocused()) {
                    viewModel.updateStopLoss(false);
                }
            }
        });
        // A failed validation gives the submit button the danger background.
        viewModel.validationFailed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.layout.hyButton.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);

            }
        });
        // Trigger errors arrive through LiveData bound to the view lifecycle and show the error
        // popup for that field.
        viewModel.triggerEvent.observe(DrvTransactionFragment.this.getViewLifecycleOwner(), input -> showPopupForField(input));
        // A symbol change reloads the user's coupon info.
        viewModel.symbolText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadUserCouponInfo();
            }
        });
    }

    /**
     * Switches to market tab 1: resets auto switch and inputs, then, when the delivery market for
     * the current state exists, rebuilds the tabs, posts a refresh event, locks the form and
     * refreshes the wave labels. Without that market it only requests the delivery markets and
     * returns, leaving the tabs unchanged.
     */
    public void showOrderTab(boolean force) {
        viewModel.marketTab.set(1);
        if (force) binding.tabLayout.setCurrentTab(1);
        viewModel.autoSwitch.set(false);
        viewModel.resetInputs();

        // The active state reads nextDeliveryMarket, the other state firstDeliveryMarket.
        if ((viewModel.activeState.get()
                ? viewModel.nextDeliveryMarket
                : viewModel.firstDeliveryMarket) == null) {
            viewModel.loadDeliveryMarkets();
            return;
        }

        layoutVersion = 0;
        viewModel.dataLoader.reset();
        setupOrderTabs(viewModel.marketTab.get());
        RxBus.getDefault().post(new RefreshEvent());
        // Setting isLocked also resizes the book lists through its observer.
        viewModel.isLocked.set(true);
        viewModel.refreshWaveLabels();
    }


    /**
     * Switches to market tab 0, clears orderTabActive, resets the loader and header measurement,
     * rebuilds the tabs for tab 0 and posts a refresh event.
     */
    public void showChartTab(boolean force) {
        if (force) binding.tabLayout.setCurrentTab(0);
        viewModel.marketTab.set(0);
        viewModel.orderTabActive.set(false);
        layoutVersion = 0;
        viewModel.dataLoader.reset();
        // setupOrderTabs drops the cached fragments itself once it has a market to rebuild them
        // for; without one the pager keeps its pages.
        setupOrderTabs(0);
        RxBus.getDefault().post(new RefreshEvent());
    }

    /**
     * True once the view model exists and isLocked is set.
     */
    public boolean isDataLoaded() {
        return viewModel != null && viewModel.isLocked.get();
    }
    /**
     * Extra rise and fall colours read in onLazyLoad.
     */
    private int increasingColor4;
    private int decreasingColor4;
    private int increasingColor5;
    private int decreasingColor5;

    /**
     * Deferred setup on first visibility. Colours, view model init, text watchers, XPopup dialogs,
     * the refresh timer and the chart are prepared at once, while page init, trading state, the
     * first tab pager, the order dialog and instrument loading wait for the main queue to go idle.
     * Chart code relies on this having run.
     */
    @Override
    public void onLazyLoad() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        darkBlueColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        // The remaining setup runs once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning false removes the idle handler, so this block runs only once.
                viewModel.initPage();
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    viewModel.resetTradingState(false);
                }
                initTabPagerAndBindings();
                viewModel.ensureOrderDialog(getContext());
                viewModel.loadInstruments();
                return false;
            }
        });
        // The view model is initialised before the watchers read its decimal scales below.
        viewModel.initViewModel(requireContext());
        headerPaddingPx = AppUtils.dpToPx(44.0F);
        tabHeight = AppUtils.dpToPx(42.0F);
        // Watchers are only created here; setupViews and the focus listeners attach them, and the
        // isDirty observer updates their decimals later.
        amountSetter = new DecimalTextWatcher(binding.layout.textSecond, 8, viewModel.amountScale2, this, viewModel, 1);
        amountInputHelper = new DecimalTextWatcher(binding.layout.textFirst, 8, viewModel.priceDecimals, this, viewModel, 0);
        triggerPriceWatcher = new DecimalTextWatcher(binding.layout.textThird, 8, viewModel.priceDecimals, this, viewModel, -1);
        takeProfitWatcher = new DecimalTextWatcher(binding.layout.stopLossPercent, 6, viewModel.priceDecimals, this, viewModel, -1);
        stopLossWatcher = new DecimalTextWatcher(binding.layout.stopLossInput, 6, viewModel.priceDecimals, this, viewModel, -1);

        // These dialogs are built once here; observers in initViewObservable and isBackPressed
        // show and dismiss them, so they need this method to have run.
        basePopupView = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.userViewModel));
        planPopup = (PlanPopup) new XPopup.Builder(getContext()).asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.marginHelper));
        planEditPopup = (PlanEditPopup) new XPopup.Builder(getContext()).asCustom(new PlanEditPopup(getContext(), getViewLifecycleOwner(), viewModel.leverageHelper));
        planListPopup = (PlanListPopup) new XPopup.Builder(getContext()).asCustom(new PlanListPopup(getContext(), getViewLifecycleOwner(), viewModel.orderStore));
        advancePopup = (AdvancePopup) new XPopup.Builder(getContext()).asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), viewModel.calculator));
        viewModel.closePopup = (ClosePopup) new XPopup.Builder(getContext()).asCustom(new ClosePopup(getContext(), viewModel));
        viewModel.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext()).asCustom(new QuickClosingPopup(getContext(), viewModel));
        viewModel.priceModifyPopup = (PriceModifyPopup) new XPopup.Builder(getContext()).asCustom(new PriceModifyPopup(requireContext()));
        // The price modify popup's result is written into labelText.
        viewModel.priceModifyPopup.setCallback(content -> {
            setLabelText(content);
        });
        viewModel.startRefreshTimer();

        mediumTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        increasingColor = AppUtils.getRiseFallColor(getActivity(), true, 1);
        decreasingColor = AppUtils.getRiseFallColor(getActivity(), false, 1);
        increasingColor4 = AppUtils.getRiseFallColor(getActivity(), true, 4);
        decreasingColor4 = AppUtils.getRiseFallColor(getActivity(), false, 4);
        increasingColor5 = AppUtils.getRiseFallColor(getActivity(), true, 5);
        decreasingColor5 = AppUtils.getRiseFallColor(getActivity(), false, 5);
        // The chart is set up only after the colours and typeface above, which initChart and the
        // data builders read.
        chart = binding.klineChart;
        initChart();
        setupChartTouch();
    }

    /**
     * Any returned result, including the offer page opened with request code 1007, refreshes
     * account data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.refreshAccountData();
    }

    /**
     * Stops the countdown and dismisses the three plan popups, dropping the references afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (planPopup != null) planPopup.dismiss();
        planPopup = null;
        if (planListPopup != null) planListPopup.dismiss();
        planListPopup = null;
        if (planEditPopup != null) planEditPopup.dismiss();
        planEditPopup = null;
    }

    /**
     * Hiding stops refreshing and auto switching; showing restores the saved amount type for the
     * market's contract kind (ByQty when none or empty) and resumes through refreshOnResume.
     * Exceptions, such as an unknown saved type name in valueOf, are logged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (viewModel != null) {
                viewModel.isRefreshing = !hidden;
                if (viewModel.currentMarket != null) {
                    String default_order_type;
                    // Inverse and other contracts keep separate saved amount types.
                    if (ContractCalc.isInverseContract(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        default_order_type = SpHelper.getInstance().getString("sp_drv_order_type_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    } else {
                        default_order_type = SpHelper.getInstance().getString("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    }
                    if (default_order_type.isEmpty()) {
                        default_order_type = OrderTypeDialog.OrderType.ByQty.name();
                    }
                    viewModel.setAmountType(OrderTypeDialog.OrderType.valueOf(default_order_type));
                }

                if (viewModel.isRefreshing) {
                    refreshOnResume();
                } else {
                    viewModel.autoSwitch.set(false);
                    viewModel.stopRefresh();
                }
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    /**
     * Stops refreshing and the depth subscription for the current market, then lets the socket
     * resubscribe the rest; a pending tab request does not survive a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewModel.stopRefresh();
        if (viewModel.currentMarket != null) {
            SwapSocketClient.getInstance().depth.unsubscribe(viewModel.currentMarket.getMarketId());
            SwapSocketClient.getInstance().resubscribeAll();
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.stopRefresh();
        }
        viewModel.decimalsLimit = -1;
    }

    /**
     * Subscribes depth and switches the socket symbol when it differs from the current market,
     * reloads the timeframe under auto switch, then refreshes coupon and account info.
     */
    public void refreshOnResume() {
        KLog.i("onResumeOperate");
        if (viewModel.currentMarket != null) {
            if (!SwapSocketClient.getInstance().getSymbol().equals(viewModel.currentMarket.getMarketId())) {
                SwapSocketClient.getInstance().depth.subscribe(viewModel.currentMarket.getMarketId());
                SwapSocketClient.getInstance().switchSymbol(viewModel.currentMarket.getMarketId());
            }
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.reloadTimeframe(false);
        }
        viewModel.loadUserCouponInfo();
        viewModel.fetchAccountInfo();
        // onTabSwitchRequest is attached with doOnSubscribe, so it runs when subscribe() is
        // called, before the 500 ms timer emits.
        io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onTabSwitchRequest)
                .subscribe();
    }

    /**
     * Resets the slider only for tab 1 and a nonzero progress; skipNextChange is set before
     * setProgress(0), so it is already in place when the change is reported.
     */
    public void resetProgressBar(int tabPosition) {
        if (tabPosition == 1 && binding.layout.slider.getProgress() != 0) {
            viewModel.skipNextChange = true;
            binding.layout.slider.setProgress(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page path is the language code followed by /derivatives; the refresh timer is
        // started again on each resume.
        AnalyticsUtils.trackPageView(
                "/" + ResourceUtils.getLanguage(requireContext()) + "/derivatives",
                DrvTransactionFragment.class.getSimpleName()
        );
        viewModel.startRefreshTimer();
    }

    /**
     * After a pan or zoom, clears the busy flags and redraws the price line for the newest candle
     * in its unpinned form, which can move its label mid-chart.
     */
    @Override
    public void onViewPortChanged(BarLineChartBase chartBase) {
        resetBusyFlag();
        if (candleList.size() > 0) {
            KLineEntry latestCandle = candleList.get(candleList.size() - 1);
            drawDefaultPriceLimit(chart, latestCandle);
        }
    }

    /**
     * Fills the six readouts for one candle: all are first cleared and hidden, then MA mode shows
     * each MA slot 1 to 6 present in chartHelper's map, and band mode shows BOLL, UB and LB from
     * the three band series. A value of 0 or below stays hidden; an exception leaves the cleared
     * state.
     */
    public void updateIndicatorValues(int entryIndex) {
        try {
            if (chartHelper.getKlineItems().size() > 0) {
                viewModel.indicatorText1.set("");
                viewModel.indicatorText2.set("");
                viewModel.indicatorText3.set("");
                viewModel.indicatorText4.set("");
                viewModel.indicatorText5.set("");
                viewModel.indicatorText6.set("");
                viewModel.indicatorVisible1.set(false);
                viewModel.indicatorVisible2.set(false);
                viewModel.indicatorVisible3.set(false);
                viewModel.indicatorVisible4.set(false);
                viewModel.indicatorVisible5.set(false);
                viewModel.indicatorVisible6.set(false);
                if (viewModel.klineSet.isMa()) {
                    float v;
                    if (chartHelper.getMaMap().containsKey(1)) {
                        v = chartHelper.getMaMap().get(1).get(entryIndex).getVal();
                        if (v > 0) {
                            // The value is formatted with chartDecimals decimals, 2 by default,
                            // so 1234.5678 shows as MA plus the period, a colon and 1234.57,
                            // assuming formatDecimal rounds.
                            viewModel.indicatorText1.set("MA" + viewModel.klineSet.MA1 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible1.set(true);
                        }
                    }

                    if (chartHelper.getMaMap().containsKey(2)) {
                        v = chartHelper.getMaMap().get(2).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText2.set("MA" + viewModel.klineSet.MA2 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible2.set(true);
                        }
                    }

                    if (chartHelper.getMaMap().containsKey(3)) {
                        v = chartHelper.getMaMap().get(3).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText3.set("MA" + viewModel.klineSet.MA3 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible3.set(true);
                        }
                    }

                    if (chartHelper.getMaMap().containsKey(4)) {
                        v = chartHelper.getMaMap().get(4).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText4.set("MA" + viewModel.klineSet.MA4 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible4.set(true);
                        }
                    }

                    if (chartHelper.getMaMap().containsKey(5)) {
                        v = chartHelper.getMaMap().get(5).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText5.set("MA" + viewModel.klineSet.MA5 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible5.set(true);
                        }
                    }

                    if (chartHelper.getMaMap().containsKey(6)) {
                        v = chartHelper.getMaMap().get(6).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText6.set("MA" + viewModel.klineSet.MA6 + ":" + NumberUtils.formatDecimal(v + "", chartDecimals));
                            viewModel.indicatorVisible6.set(true);
                        }
                    }
                } else {
                    // Band mode reads the three series at the same index and labels them BOLL, UB
                    // and LB.
                    float v = chartHelper.getWr1().get(entryIndex).getVal();
                    if (v > 0) {
                        viewModel.indicatorText1.set("BOLL:" + NumberUtils.formatDecimal(v + "", chartDecimals));
                        viewModel.indicatorVisible1.set(true);
                    }
                    float v1 = chartHelper.getWr2().get(entryIndex).getVal();
                    if (v1 > 0) {
                        viewModel.indicatorText2.set("UB:" + NumberUtils.formatDecimal(v1 + "", chartDecimals));
                        viewModel.indicatorVisible2.set(true);
                    }
                    float v2 = chartHelper.getWr3().get(entryIndex).getVal();
                    if (v2 > 0) {
                        viewModel.indicatorText3.set("LB:" + NumberUtils.formatDecimal(v2 + "", chartDecimals));
                        viewModel.indicatorVisible3.set(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    private CustomPopWindow extraTipPopup;
    private OpenBonusDialog confirmPopup;
    int pagerIndex;
    NoticeListData notice;

    /**
     * Registers the remaining observers and builds views that need the view model: header height,
     * countdown, book unit size, setupViews and the popups, web pages, chart updates from
     * klineLiveData, tabs, plan popups and dialogs. Many callbacks use popups and watchers made in
     * onLazyLoad.
     */
    @Override
    public void initViewObservable() {
        // 根据手机厂商设置布局高度
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // The header takes the status bar height unless the manufacturer matches the literal
            // checked above.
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
                            // started by an earlier change is cancelled first, so only one timer
                            // writes to countdownText.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            // countdownStartTime counts seconds: 90 gives a 90 000 ms timer
                            // ticking each second, and each tick shows the remaining whole seconds
                            // through formatDurationHms.
                            countdownTimer = new CountDownTimer(1000L * viewModel.countdownStartTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    viewModel.countdownText.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000L)));
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countdownTimer.start();
                        }
                    });
                }
            }
        });

        viewModel.volumeMultiple.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Book adapters take the new volume multiple as their unit size; a null field or
                // value is ignored.
                if (viewModel.volumeMultiple == null) return;
                if (viewModel.volumeMultiple.get() == null) return;
                if (askAdapter != null) {
                    askAdapter.setUnitSize(viewModel.volumeMultiple.get());
                }
                if (bidAdapter != null) {
                    bidAdapter.setUnitSize(viewModel.volumeMultiple.get());
                }
            }
        });

        // 初始化ViewModel绑定
        setupViews();
        // 初始化各种弹窗
        initPopupWindows();

        // Changing the order kind dismisses the four tip windows; order types 2 and 3 also move
        // focus to the amount field.
        viewModel.isLimitOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.orderTypeIndex.get() == 2 || viewModel.orderTypeIndex.get() == 3) {
                    binding.layout.textSecond.requestFocus();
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

        // Any offerTrigger change closes all six menu windows.
        viewModel.offerTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                hyTipPopup.dissmiss();
                menu3Popup.dissmiss();
                hyTipPopupAlt.dissmiss();
                hyTipPopupSecond.dissmiss();
                waveMenu1Popup.dissmiss();
                menu1Popup.dissmiss();
            }
        });

        // 打开报价页面
        viewModel.hyTipTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Before the offer page opens, the header values are set to the newest candle and
                // the stored offer flag (default false) is cached on the view model.
                if (candleList != null && !candleList.isEmpty()) {
                    viewModel.updateUnitTexts(candleList.get(candleList.size() - 1));
                }
                viewModel.spOfferFlag = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1007);

            }
        });
        // 监听分享触发
        viewModel.showShareDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share popup opens only when openShareDialog returns true.
                if (viewModel.openShareDialog(getContext())) {
                    basePopupView.show();
                }
            }
        });
        viewModel.userViewModel.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) basePopupView).share(DrvTransactionFragment.this);
                // A permissionRequest change makes the share popup share from this fragment and
                // then closes it.
                basePopupView.dismiss();
            }
        });
        viewModel.userViewModel.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                basePopupView.dismiss();
            }
        });
        // 页面处于前台时刷新持仓
        viewModel.positionRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Positions are reloaded only while the fragment is resumed.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.loadPositions();
                }
            }
        });

        // 风险准备金页面
        viewModel.showStopLoss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Web page queries carry swapType=simulate outside the active state, followed by
                // the instrument id of the current market.
                String swapType = "";
                if (!viewModel.activeState.get()) {
                    swapType = "swapType=simulate&";
                }
                String instrumentId = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());

                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/riskReserve?" + swapType + instrumentId;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.assetLabelB);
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
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.maxText);
            }
        });

        viewModel.isLongSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The info popup is created on first use; each open rebinds its repository to the
                // current market and instrument info.
                if (infoPopup == null)
                    infoPopup = (DrvInfoPopup) new XPopup.Builder(getContext()).asCustom(new DrvInfoPopup(getContext(), viewModel.orderRepository));
                viewModel.orderRepository.bindInstrument(viewModel.currentMarket.getMarketId(), viewModel.instrumentInfo);
                infoPopup.show();
            }
        });


        viewModel.isOpenShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://m.exchange.example/%s/contract", ResourceUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.contractTitle);
            }
        });

        viewModel.isCloseLong.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the open-position page for the long side with balance, long leverage
                // digits, long max balance and turnover size as query values; the short handler
                // below uses the short values and changeText.
                String query = "?balance=" + DecimalUtils.toPlain(viewModel.availableBalanceText.get())
                        + "&leverage=" + viewModel.getLeverageDigits(true)
                        + "&maxBalance=" + viewModel.maxBalanceLong
                        + "&size=" + viewModel.turnoverText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.openLabel2);
            }
        });

        viewModel.isCloseShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String query = "?balance=" + DecimalUtils.toPlain(viewModel.availableBalanceText.get())
                        + "&leverage=" + viewModel.getLeverageDigits(false)
                        + "&maxBalance=" + viewModel.maxBalanceShort
                        + "&size=" + viewModel.changeText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" + ResourceUtils.getLanguage(getContext()) + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId()) + query;
                KLog.d("test", url);
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.openLabel2);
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
                WebViewActivity.startWithEnvDomain(getContext(), url, "");
            }
        });

        // showOrderSheet selects the market tab on the top strip, rebuilds the record pages for it
        // and forces a new header measurement.
        viewModel.showOrderSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.mainTabLayout.setCurrentTab(viewModel.marketTab.get());
                setupOrderTabs(viewModel.marketTab.get());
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
                        // Applies a pending default tab (anything but -1) to the record strip,
                        // clears it, collapses the app bar and starts login when logged out, as
                        // onTabSwitchRequest does for decimalsLimit.
                        if (viewModel.defaultTab != -1 && binding.tabLayout.getCurrentTab() != viewModel.defaultTab) {
                            binding.tabLayout.setCurrentTab(viewModel.defaultTab);
                        }
                        viewModel.defaultTab = -1;
                        binding.appBar.setExpanded(false, true);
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

                // Turning auto switch off re-reads the candle list from chartHelper.
                if (!viewModel.autoSwitch.get()) {
                    loadKlineData();
                }
            }
        });
       // 处理K线数据更新
        viewModel.klineLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String timeframeCode) {
                // Kline updates are ignored while auto switch is off.
                if (!viewModel.autoSwitch.get()) {
                    return; // 如果自动切换关闭，退出
                }
                try {
                    // 处理K线数据更新的逻辑
                    switch (viewModel.klineCount) {
                        // klineCount 0 is a full load that rebuilds the chart and scrolls to the
                        // newest candle; 1 brings incremental candles; 2 applies the last price to
                        // the newest candle.
                        case 0:
                            viewModel.dismissDialog();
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

                            // Each built item is matched to the x labels by date: the newest
                            // candle is replaced, an older item stops the whole update, and
                            // anything else goes through upsertCandle. In the surviving cases the
                            // chart's newest entry is then rebuilt from candleList.
                            for (KLineEntry item : chartHelper.buildKlineItems(viewModel.klineData, viewModel.amountTypeField.get().name(), viewModel.volumeMultiple.get())) {
                                int index = chartHelper.getXLabels().lastIndexOf(item.date);
                                // 仅更新最后一个条目
                                if (index >= 0 && index == candleList.size() - 1) {
                                    candleList.set(index, item);
                                    loadKlineData();
                                    // The newest chart entry is removed here and re-added from the
                                    // new candle by appendLatestCandle below.
                                    removeLastCandle();

                                    // 图表未高亮时显示最新K线信息
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.updateUnitTexts(candleList.get(candleList.size() - 1));
                                    }
                                } else {
                                    // 新条目早于最后一个条目时不处理
                                    if (NumberUtils.toLong(candleList.get(candleList.size() - 1).date) > NumberUtils.toLong(item.date)) {
                                        return;
                                    }
                                    // The chart is redrawn only when upsertCandle reports that it
                                    // actually added the candle.
                                    if (upsertCandle(item)) {
                                        // Reached when upsertCandle returned true, meaning a
                                        // candle with the same date was overwritten in place; its
                                        // chart entry is removed so appendLatestCandle re-adds it.
                                        // On false the candle was appended and appendLatestCandle
                                        // adds a new entry.
                                        loadKlineData();
                                        removeLastCandle();
                                    }
                                    // 图表未高亮时显示最新K线信息
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.updateUnitTexts(candleList.get(candleList.size() - 1));
                                    }
                                }
                                // The unpinned price line is redrawn for each item.
                                drawDefaultPriceLimit(chart, item);// 更新图表显示
                                appendLatestCandle();
                            }

                            // MA lines are rebuilt once after all items, then the axis labels are
                            // switched on.
                            updateChartData(chart, false); // 更新图表数据
                            rightYAxis.setDrawLabels(true); // 显示Y轴标签
                            break;

                        case 2:
                            KLog.d("kline", "refresh kline price");
                            KLineEntry item = candleList.get(candleList.size() - 1);
                            // The last price text becomes the newest candle's close, and
                            // updateExtremes is applied to that candle before its chart entry is
                            // rebuilt.
                            item.close = NumberUtils.toFloat(viewModel.lastPriceText2.get()); // 直接更新最后一条目

                            item.updateExtremes();
                            loadKlineData();

                            // 图表未高亮时显示最新K线信息
                            if (!chart.valuesToHighlight()) {
                                viewModel.updateUnitTexts(item);
                            } else {
                                // 如果选中的索引是最后一个条目，移动到该位置
                                if (selectedIndex == candleList.size() - 1) {
                                    moveToPosition(candleList.size() - 1);
                                }
                            }
                            drawDefaultPriceLimit(chart, item); // 更新图表显示
                            removeLastCandle();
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

        // The top tab strip starts on tab 0.
        initTabsAndScrollListener();
        binding.mainTabLayout.setCurrentTab(0);
        observeHeaderState();

        // Leaving edit mode clears editMode, switches to market tab 0 and resubscribes the market
        // before the tabs are rebuilt.
        viewModel.isEditing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.editMode.set(false);
                layoutVersion = 0;
                viewModel.marketTab.set(0);
                viewModel.subscribeMarket();

                // Leaving edit mode rebuilds the tabs at index 0 (setupOrderTabs replaces the cached
                // child fragments), and OrderResetEvent tells listeners to clear their state.
                setupOrderTabs(0);

                RxBus.getDefault().post(new OrderResetEvent());
                binding.mainTabLayout.setCurrentTab(0);
            }
        });
        viewModel.slEditVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The plan popup gets the position's price, amount and asset decimals and the
                // position with its fee rate before it opens with empty prices.
                planPopup.priceDecimals = viewModel.positionPriceDecimals;
                planPopup.amountDecimals = viewModel.decimalPlaces;
                planPopup.watcherDecimals = viewModel.positionAssetDecimals;
                viewModel.marginHelper.setPosition(requireContext(), viewModel.position, viewModel.feeRate);
                planPopup.fillPrices("", "");
                planPopup.show();
            }
        });
        viewModel.slDialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The plan list popup gets the same decimals and position before it opens.
                planListPopup.priceDecimals = viewModel.positionPriceDecimals;
                planListPopup.decimalPlaces = viewModel.decimalPlaces;
                planListPopup.assetDecimals = viewModel.positionAssetDecimals;
                viewModel.orderStore.setPosition(requireContext(), viewModel.position, viewModel.feeRate);
                planListPopup.show();
            }
        });
        viewModel.planOrderChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            private void refreshPlanListIfShowing() {
                if ((planListPopup).isShow()) {
                    (planListPopup).refreshList();
                }

            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The plan list refresh runs on the UI thread and only while the list popup is
                // showing.
                getActivity().runOnUiThread(() -> refreshPlanListIfShowing());
            }
        });
        viewModel.planEditEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The plan edit popup gets the decimals, the position, the current order and the
                // fee rate before it opens.
                planEditPopup.pricePrecision = viewModel.positionPriceDecimals;
                planEditPopup.amountPrecision = viewModel.decimalPlaces;
                planEditPopup.pnlPrecision = viewModel.positionAssetDecimals;
                viewModel.leverageHelper.setPosition(requireContext(), viewModel.position, viewModel.currentOrder, viewModel.feeRate);
                planEditPopup.show();
            }
        });
        // the more menu's preferences entry opens the preferences sheet
        viewModel.showPreference.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openSettingDialogCommand.execute();
            }
        });
        viewModel.calcTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Sets up the calculator with precision, both leverages, the selected price,
                // contract kind, long and short maxima, volume multiple, market and order type,
                // then opens the advance popup.
                viewModel.calculator.setup(
                        requireContext(),
                        viewModel.priceDecimals,
                        viewModel.getLeverageValue(),
                        viewModel.getCrossLeverageValue(),
                        viewModel.getSelectedPrice(),
                        viewModel.isInverseContract(),
                        viewModel.calcMaxAmount(true, 0),
                        viewModel.calcMaxAmount(false, 0),
                        viewModel.volumeMultiple.get().doubleValue(),
                        viewModel.currentMarket,
                        viewModel.orderTypeIndex.get()
                );
                advancePopup.setPrecision(viewModel.priceDecimals, viewModel.amountDecimals);
                advancePopup.show();
            }
        });
        // When a plan helper's isPending changes, its popup closes.
        viewModel.marginHelper.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });
        viewModel.leverageHelper.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.dismiss();
            }
        });

        viewModel.orderStore.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.dismiss();
            }
        });
        viewModel.calculator.expandedToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Closing the calculator clears calcTrigger; confirming recalculates the order
                // figures; both dismiss the advance popup.
                viewModel.calcTrigger.set(false);

                advancePopup.dismiss();
            }
        });
        viewModel.calculator.confirmToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateOrderCalc();
                advancePopup.dismiss();
            }
        });
        viewModel.confirmTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showOrderConfirm(requireContext());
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
                // Routes to the current notice's real URL when it is not empty.
                if (!TextUtils.isEmpty(notice.getRealUrl())) {
                    RouterUtils.open(getContext(), notice.getRealUrl());
                }
            }
        });
        // 更新委托列表标题中的数量
        viewModel.orderListRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Logged out: the counters reset and the first two titles revert to plain labels.
                // Logged in: tabRefresh type 0 writes a count into the second title and type 3
                // into the first, skipping a count equal to the last one written. Title edits are
                // posted to the tab strip's queue and skipped while it has no titles.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    pendingTab = -1;
                    lastTab = -1;
                    binding.tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tabLayout.getTitles() == null) return;
                            if (binding.tabLayout.getTitles().isEmpty()) return;
                            binding.tabLayout.getTitles().set(0, viewModel.depositLabelB);
                            binding.tabLayout.getTitles().set(1, " " + viewModel.leverageLabel + " ");
                            binding.tabLayout.notifyDataSetChanged();

                        }
                    });
                } else {
                    if (viewModel.tabRefresh == null) return;
                    switch (viewModel.tabRefresh.type) {
                        case 0:
                            if (lastTab == viewModel.tabRefresh.count) {
                                break;
                            }
                            lastTab = viewModel.tabRefresh.count;
                            binding.tabLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding.tabLayout.getTitles() == null) return;
                                    if (binding.tabLayout.getTitles().isEmpty()) return;
                                    // A count of 3 makes the title the leverage label followed by
                                    // (3).
                                    binding.tabLayout.getTitles().set(1, " " + viewModel.leverageLabel + "(" + lastTab + ")");
                                    binding.tabLayout.notifyDataSetChanged();
                                }
                            });
                            break;
                        case 3:
                            if (pendingTab == viewModel.tabRefresh.count) {
                                break;
                            }
                            pendingTab = viewModel.tabRefresh.count;
                            binding.tabLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding.tabLayout.getTitles() == null) return;
                                    if (binding.tabLayout.getTitles().isEmpty()) return;
                                    binding.tabLayout.getTitles().set(0, viewModel.depositLabelB + "(" + pendingTab + ")");
                                    binding.tabLayout.notifyDataSetChanged();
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
                commonInfoDialog.setTextsAndIcon(viewModel.tradeHintLabel, ResourceUtils.getString(R.string.Future_0323_D5),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                commonInfoDialog.show();
            }
        });
        viewModel.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setTextsAndIcon(ResourceUtils.getString(R.string.Future_0323_D6), viewModel.highlightedText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                commonInfoDialog.show();
            }
        });
        // Notices are requested here; the ticker starts when noticeVisible turns true.
        viewModel.loadKlineNotices();
        observeViewModel();
        // 监听 活动 状态
        viewModel.activeState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int i) {

                // The active state is shared with the swap socket client before the tabs are rebuilt,
                // so the rebuild sees the new state.
                SwapSocketClient.getInstance().setSigned(viewModel.activeState.get());
                initTabsAndScrollListener();
            }
        });


        viewModel.isPositionNotFound.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Popup dismissals are posted to the UI thread.
                        viewModel.dismissPopups();
                    }
                });

            }
        });

        viewModel.quickCloseToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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
                try {
                    // Futures mode switches between the four-page and three-page layouts of
                    // setupTabs.
                    setupTabs(viewModel.isFuturesMode.get());
                } catch (Exception ignored) {
                }
            }
        });

        viewModel.tradeHelper.getHasActivity().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // When the helper reports an activity, the amount link text is rebuilt.
                if (viewModel.tradeHelper.getHasActivity().get()) {
                    setupAmountLink();
                }
            }
        });
        viewModel.posBonusTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setTextsAndIcon(getString(R.string.digi_app_exchange_future_PosiBonus_detail_Notification), getString(R.string.digi_app_exchange_future_PosiBonus_detail_NotificationTag),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                commonInfoDialog.show();
            }
        });
        viewModel.tradeHelper.getDialogVisible().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The bonus dialog is built once and afterwards rebound to the current open amount
                // before each show.
                if (confirmPopup == null) {
                    confirmPopup = new OpenBonusDialog(getContext(), viewModel.tradeHelper.getUserOpenAmount());
                } else {
                    confirmPopup.bindAmount(viewModel.tradeHelper.getUserOpenAmount());
                }
                confirmPopup.show();
            }
        });
    }
    private TextChoiceAdapter textChoiceAdapter;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction;
    }

    // Binding variable id of the view model.
    @Override
    public int initVariableId() {
        // Binding variable id under which the view model is set.
        return BR.viewModel;
    }

    @Override
    public boolean isBackPressed() {
        // Back press closes the share popup, then the plan popup, then the calculator popup
        // (clearing calcTrigger), checked in that order; only when none is showing does the base
        // class handle it.
        if (basePopupView.isShow()) {
            basePopupView.dismiss();
            return true;
        } else if (planPopup.isShow()) {
            planPopup.dismiss();
            return true;
        } else if (advancePopup.isShow()) {
            ((DrvTransactionViewModel) viewModel).calcTrigger.set(false);
            advancePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * Replaces the notice list, clears defaultTab and sends message 1 to the notice handler; needs
     * initNoticeAnimations to have created the list and handler first.
     */
    public void setNoticeList(List<NoticeListData> noticeList) {
        this.noticeList.clear();
        this.noticeList.addAll(noticeList);
        defaultTab = -1;
        handler.sendEmptyMessage(1);
    }




    /**
     * Maximum horizontal scale: label count / 15, so 300 labels give 20.
     */
    private float scaleBy15(float y1) {
        return y1 / 15.0f;
    }




    /**
     * Minimum horizontal scale: label count / 135, so 270 labels give 2.
     */
    private float scaleBy135(float y1) {
        return y1 / 135.0f;
    }

    /**
     * Index of the last candle set, or 0 when there is none: 3 sets give 2, no sets give 0.
     */
    private int getLastDataSetIndex(CandleData chartData) {
        int chartSetIndex = chartData.getDataSetCount();
        if (chartSetIndex > 0)
            chartSetIndex -= 1;
        else
            chartSetIndex = 0;
        return chartSetIndex;
    }

    /**
     * Maps an MA slot to its colour: 2 to 6 pick kline2 to kline6, while 1 and any other value use
     * kline1.
     */
    private int getKlineColor(int lineType) {
        int colorId = R.color.kline1;
        switch (lineType) {
            case 2:
                colorId = R.color.kline2;
                break;
            case 3:
                colorId = R.color.kline3;
                break;
            case 4:
                colorId = R.color.kline4;
                break;
            case 5:
                colorId = R.color.kline5;
                break;
            case 6:
                colorId = R.color.kline6;
                break;
            default:
                break;
        }

        return ThemeUtils.getColor(colorId);
    }

    /**
     * headerPaddingPx follows headerExpanded: 100 dp when expanded, 44 dp otherwise; the app bar
     * offset listener reads it.
     */
    private void observeHeaderState() {
        ((DrvTransactionViewModel) viewModel).headerExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvTransactionViewModel) viewModel).headerExpanded.get()) {
                    headerPaddingPx = AppUtils.dp2px(100.0f);
                } else {
                    headerPaddingPx = AppUtils.dp2px(44.0f);
                }
            }
        });
    }


    private void setLabelText(String resName) {
        ((DrvTransactionViewModel) viewModel).labelText.set(resName);
    }

    /**
     * Unpinned form of the price line, used after viewport changes and live updates.
     */
    private void drawDefaultPriceLimit(MyCombinedChart chart, KLineEntry entry) {
        drawPriceLine(chart, entry, false);
    }



    protected void onDataRefresh() {

    }

    public void openTradeHelp() {
        Context context = getContext();
        // Opens the volatility help topic for a wave market and the perpetual topic otherwise.
        AppUtils.showHelpPage(context, ((DrvTransactionViewModel) viewModel).currentMarket.isWave() ? "volatility" : "perpetual");
    }

    public void resetOrderList() {
        ((DrvTransactionViewModel) viewModel).resetOrderCommand.execute();
    }

    @Override
    public void onDragged(MotionEvent me, float scale, float newScale) {

    }

    @Override
    public void onReachedStart() {
        // The trade page chart shows only the latest candles and loads no earlier ones.
    }

}

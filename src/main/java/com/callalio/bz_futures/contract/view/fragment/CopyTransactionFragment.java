/*
 * Drives a futures copy-trading screen with several parts: an order-entry header with two
 * fixed-height depth lists, a combined candlestick or time-line chart fed by klineLiveData, a
 * scrolling notice marquee, a three-page record pager, and many popups and dialogs that open when
 * the view model flips an observable field. initData builds the text watchers, XPopup instances
 * and chart, and defers page, pager and instrument loading until the main looper is idle.
 * initViewObservable then calls initOrderLists and initPopupWindows and registers the remaining
 * callbacks. initData has to run first, because initOrderLists attaches the watchers it creates.
 * Chart state is shared through klines, klineHelper, rightYAxis and priceDigits. A full load
 * replaces the helper, and live updates change klines in place and replace the newest chart entry
 * with a remove-then-append pair.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.content.Context;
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
import android.os.Message;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.PercentInputWatcher;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.CommonSelectDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.ConvertConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.DrvInfoPopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.PriceModifyPopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel2;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.databinding.FragmentCopyTransactionBinding;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopDrvMarginModelBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.PopLimitThreeDrvBinding;
import app.databinding.BaseDetailBinding;
import app.databinding.PagerBaseBinding;
import app.databinding.AbstractLeverageBinding;
import app.databinding.ContractEntryBinding;
import app.databinding.BaseViewModelBinding;
import app.databinding.SettingsPanelBinding;
import app.databinding.ViewModelBaseBinding3;
import me.goldze.mvvmhabit.bus.RxBus;
import app.chart.ChartGestureSync;
import app.chart.LimitLineYAxisRenderer;
import diff.OrderDiffCallback;
import httpdns.HttpDnsManager;
import network.ApiErrorUtils;
import events.CopyResetEvent;
import app.holder.CopyTradeEvent;
import app.holder.SelectionState;
import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import pager.TabPagerAdapter2;
import app.storage.SpUtils;
import app.network.SwapSocketClient;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import theme.ThemeUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import contract.calc.ContractCalc;
import com.callalio.app.Utils.PopupHelper;

/**
 * Also receives chart gesture callbacks from ChartGestureSync. onViewPortChanged redraws the
 * latest-price line after each pan or zoom, and onDragged and onReachedStart do nothing.
 */
public class CopyTransactionFragment extends LazyFragment<FragmentCopyTransactionBinding, ContractTradeViewModel2>
        implements ChartGestureSync.ChartGestureCallback {

    /**
     * Assigned from binding.combinedChart in initData before setupChart runs. Every chart helper
     * below dereferences it without a null check, except the ones that take the chart as a
     * parameter.
     */
    protected MyCombinedChart chart;
    /**
     * These CustomPopWindow fields are built once in initPopupWindows, which initViewObservable
     * calls. The callbacks that show or dismiss them dereference them directly, so those callbacks
     * must not fire before that call.
     */
    private CustomPopWindow gearPopup;
    private CustomPopWindow menuPopup;
    private CustomPopWindow menuPopup1;
    private CustomPopWindow menuPopup2;
    private CustomPopWindow wavePopup;
    private CustomPopWindow menuPopup3;
    private CustomPopWindow wavePopup1;
    private CustomPopWindow closePopup;
    /**
     * After syncKlineList this is the same list object that klineHelper.getKlineItems() returns.
     * mergeKline and the live update cases change it in place, and most readers take its last
     * element without checking for an empty list.
     */
    private ArrayList<KLineEntry> klines;
    private CustomPopWindow limitFivePopup;
    /**
     * Taken from chart.getAxisRight() in setupChart. drawLimitLine clears and re-adds its limit
     * lines, and the live kline cases turn its labels on.
     */
    protected YAxis rightYAxis;
    /**
     * Built lazily by ensureMarginPopup the first time the margin toggle fires, unlike the popups
     * created in initPopupWindows.
     */
    private CustomPopWindow marginModelPopup;
    /**
     * Trend colours of level 1 fill the candles. increasingColor is also handed to the right-axis
     * renderer as its padding value in setupChart.
     */
    private int increasingColor;
    private DrvInfoPopup drvInfoPopup;
    private int decreasingColor;
    private CustomPopWindow reminderPopup;
    /**
     * The level 4 and level 5 trend colours are read in initData. They are held for the whole
     * fragment lifetime.
     */
    private int up5Color;
    private int down5Color;
    private int up4Color;
    private int down4Color;
    private Typeface typeface;
    private int darkBlueColor;
    private int darkBlue6Color;
    /**
     * The last app bar vertical offset handled. An offset equal to it returns early, so repeated
     * callbacks with the same value do no measuring or visibility work.
     */
    private int lastAppBarOffset;
    private CommonSelectDialog choicePopup;
    /**
     * Pixel height the app bar must collapse past before the compact layoutSecond appears. It is
     * 100 dp while the header is expanded and 44 dp otherwise.
     */
    private int collapseHeight;
    private BasePopupView marginSharePopup;
    private PlanPopup planPopup;
    private AdvancePopup advancePopup;
    /**
     * Created fresh by startNoticeMarquee. setNoticeList clears and refills it, so setNoticeList
     * needs startNoticeMarquee to have run first.
     */
    private ArrayList<NoticeListData> noticeList;
    /**
     * Runs the marquee loop on the looper that was current when startNoticeMarquee ran. Its
     * messages are cleared before it is replaced and in onDestroy.
     */
    private Handler noticeHandler;
    /**
     * The horizontal scroll position in pixels that the marquee has asked for. It goes up by 10
     * per tick and is reset to 0 whenever a new notice is shown.
     */
    private int noticeScrollX;
    private TextChoiceAdapter choiceAdapter;
    /**
     * The notice that is currently on screen, set each time message 1 switches notices. The
     * noticeClick callback opens its URL.
     */
    private NoticeListData currentNotice;
    private TextChoiceAdapter postModelAdapter;
    private Animation noticeFadeOut;
    private TabPagerAdapter2 pagerAdapter;
    private Animation noticeFadeIn;
    /**
     * Decimal-limiting watchers for the quantity, price, third, take-profit and stop-loss inputs.
     * They are created in initData, and the isDirty callback changes their decimal counts when the
     * instrument precision changes.
     */
    public DecimalTextWatcher qtyWatcher;
    public DecimalTextWatcher priceWatcher;
    public DecimalTextWatcher extraWatcher;
    public DecimalTextWatcher takeProfitWatcher;
    public DecimalTextWatcher stopLossWatcher;
    /**
     * The long adapter renders viewModel.closeOrders and the short adapter renders
     * viewModel.buyOrders. Both are null until initOrderLists runs, which is why some callbacks
     * check them.
     */
    private DrvDelegateTranAdapter longAdapter;
    private DrvDelegateTranAdapter shortAdapter;
    private CustomPopWindow typePopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow limitThreePopup;
    /**
     * Replaced with a new instance on every full kline load. This discards the previous x labels,
     * candle entries and moving-average map.
     */
    private KlineChartData klineHelper = new KlineChartData();
    /**
     * Decimal places for chart prices, axis labels and MA texts. It starts at 2 and is copied from
     * viewModel.priceScale whenever the precision callbacks run.
     */
    private int priceDigits = 2;
    /**
     * Index of the candle whose details were last selected. The price-refresh case compares it
     * with the last index to keep a highlighted newest candle up to date.
     */
    private int selectedIndex = 0;
    private boolean highlighting = false;
    /**
     * labelRect holds the pixel bounds of the right-edge price label. touchRect holds the bounds
     * of the centred label that jumps back to the latest candle when tapped; the chart touch
     * listener tests touchRect on ACTION_DOWN.
     */
    private RectF labelRect = new RectF();
    private RectF touchRect = new RectF();
    float scrollStartX = 0.0F;
    float scrollStartY = 0.0F;
    /**
     * A value of -1 means no count is known. The order list callback compares new counts with
     * these values and skips the tab title update when nothing changed.
     */
    private int planUnreadCount = -1;
    private int orderUnreadCount = -1;
    /**
     * setNoticeList sets this to -1, so the first switch message increments it to 0 and shows the
     * first notice.
     */
    private int noticeIndex = 1;
    /**
     * Pixel distance from the app bar top to layoutFirst, minus the status bar and collapseHeight.
     * It is measured lazily, and 0 means it has to be measured again.
     */
    private int scrollOffset = 0;
    /**
     * The single countdown timer that writes viewModel.countdownText. It is replaced on each
     * isCloseMode signal and cancelled in onDestroy.
     */
    private CountDownTimer countdownTimer;
    /**
     * Maps the tapped order type tab to orderTypeIndex: tv_limit gives 0, tv_market gives 1 and
     * tv_plan gives 2. Any other id leaves the index unchanged. Setting the index fires the
     * callback that calls refreshPanelHeight.
     */
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_limit) {
                viewModel.orderTypeIndex.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.orderTypeIndex.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.orderTypeIndex.set(2);
            }
        }
    };
    /**
     * The sub-fragments of the record pager, filled by initPager. The isEditing callback clears
     * the list, and the slEditVisible callback scans it.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();

    /**
     * Redraws the latest-price line in the variant that checks whether the newest candle is on
     * screen. It is used after pans, zooms and live updates.
     */
    private void drawLatestLine(MyCombinedChart mChart, KLineEntry klineEntry) {
        drawLimitLine(mChart, klineEntry, false);
    }

    /**
     * Removes every limit line on the right axis first, so at most one price line exists at a
     * time. It then adds a line at kLineEntry.close in one of two styles and records the label's
     * touch or hit rectangle in pixels.
     */
    private void drawLimitLine(MyCombinedChart mChart, KLineEntry kLineEntry, boolean isLatested) {
        rightYAxis.removeAllLimitLines();
        // The content background colour becomes the fill behind the centred label, so the dashed
        // line does not run through the text.
        int currentTheme = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
        try {
            // Example: with 200 klines and a highest visible x index of 150, 150 < 208 and
            // isLatested is false, so the centred, tappable label is drawn. Callers that pass true
            // always get the right-edge label.
            if (!isLatested && chart.getHighestVisibleXIndex() < klines.size() + 8) {
                // latest price is off screen: draw a centered label that jumps back when touched
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setTextSize(CommUtils.dpToPx(10));
                // The label text is measured from the raw close value to size the touch area. The
                // label itself shows the value formatted to priceDigits.
                float textHeight = Utils.calcTextHeight(p, "" + kLineEntry.close);
                float textWidth = Utils.calcTextWidth(p, "" + kLineEntry.close);
                // Vertical offset from the line to the bottom of the touch area: 1 dp plus one
                // text height plus 5 pixels.
                float offsetY = CommUtils.dpToPx(1) + textHeight + 5;
                int textColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3);
                float[] arrPy = new float[2];
                Transformer mTrans = ((LimitLineYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // Centres a box two text widths wide on the middle of the content area. Example:
                // contentRight 1000 and textWidth 40 give offsetX 460 and maxX 540.
                float offsetX = mChart.getViewPortHandler().contentRight() / 2 - textWidth;
                float maxX = textWidth * 2 + offsetX;
                LimitLine mLimitLine = new LimitLine(kLineEntry.close, kLineEntry.formatClose(priceDigits));
                mLimitLine.setLineWidth(1f);
                mLimitLine.setTextSize(10f);
                mLimitLine.setTextColor(textColor);
                mLimitLine.setBgColor(currentTheme);
                mLimitLine.setLineColor(textColor);
                mLimitLine.enableDashedLine(5, 5, 0);
                mLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightYAxis.addLimitLine(mLimitLine);
                // Only the y slot of arrPy matters here. pointValuesToPixel turns the price into a
                // screen y using the right-axis transformer.
                arrPy[1] = mLimitLine.getLimit();
                mTrans.pointValuesToPixel(arrPy);
                // The touch area reaches three text heights above the offset bottom, which makes
                // the tap target taller than the label itself.
                touchRect.set(offsetX, arrPy[1] + offsetY - textHeight * 3, maxX, arrPy[1] + offsetY);
            } else {
                // Half the height of the right-edge label rectangle: 1.5 times the text height of
                // the close value.
                float labelHeight = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), "" + kLineEntry.close) * 1.5f;
                int lineShadowColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
                ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
                ThemeUtils.getAttrColor(getContext(), R.attr.line_blue);
                float[] arrPy = new float[2];
                Transformer mTrans = ((LimitLineYAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                // The right-edge label box covers the last 25 dp of the content area.
                float offsetX = mChart.getViewPortHandler().contentRight() - CommUtils.dpToPx(25);
                float maxX = mChart.getViewPortHandler().contentRight();
                LimitLine mLimitLine = new LimitLine(kLineEntry.close, kLineEntry.formatClose(priceDigits));
                mLimitLine.setLineWidth(1f);
                mLimitLine.setTextSize(10f);
                mLimitLine.setTextColor(lineShadowColor);
                mLimitLine.setLineColor(lineShadowColor);
                mLimitLine.setTypeface(typeface);
                mLimitLine.enableDashedLine(10, 10, 0);
                mLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightYAxis.addLimitLine(mLimitLine);
                // Computes labelRect now, or 200 ms later when isLatested is true.
                computeLineRect(arrPy, mLimitLine.getLimit(), offsetX, maxX, labelHeight, mTrans, labelRect, isLatested);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sets rect to the horizontal span offsetX to maxX, and vertically to the price's pixel y plus
     * or minus offsetY.
     */
    private void computeLineRect(float[] arrPy, float limit, float offsetX, float maxX, float offsetY,
                                 Transformer mTrans, RectF rect, boolean isLatested) {
        // Both callers that pass true have just called moveViewToX. The 200 ms delay lets the
        // pixel conversion use the viewport after that move.
        if (isLatested) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrPy[1] = limit;
                    mTrans.pointValuesToPixel(arrPy);
                    rect.set(offsetX, arrPy[1] - offsetY, maxX, arrPy[1] + offsetY);
                }
            }, 200);
        } else {
            arrPy[1] = limit;
            mTrans.pointValuesToPixel(arrPy);
            rect.set(offsetX, arrPy[1] - offsetY, maxX, arrPy[1] + offsetY);
        }
    }

    /**
     * Chooses how many depth rows each list shows from four flags: orderTypeIndex, isCrossMargin2,
     * hasPosition and isLocked. It then resizes both lists and asks the view model to refill them.
     * The callbacks for each of those four fields call it.
     */
    private void refreshPanelHeight() {
        // The header height may change here, so the cached scroll offset is reset and re-measured
        // on the next app bar offset change.
        scrollOffset = 0;
        // Order types 2 and 3 show the extra input rows. Every other type sets isHidden to true.
        viewModel.isHidden.set(viewModel.orderTypeIndex.get() != 3 && viewModel.orderTypeIndex.get() != 2);
        // Example: type 0, cross margin, no position and not locked gives 10 rows. Type 1 gives 9
        // rows, and locked gives 6. With a position it is 12 rows, or 9 when locked.
        if (viewModel.isHidden.get() && viewModel.isCrossMargin2.get()) {
            if (viewModel.hasPosition.get()) {
                viewModel.maxRows = !viewModel.isLocked.get() ? 12 : 9;
            } else {
                int rows = 10;
                if (viewModel.isLocked.get()) {
                    rows = 6;
                } else if (viewModel.orderTypeIndex.get() == 1) {
                    rows = 9;
                }
                viewModel.maxRows = rows;
            }
        } else if (viewModel.orderTypeIndex.get() != 2 && viewModel.orderTypeIndex.get() != 3) {
            if (viewModel.isCrossMargin2.get()) {
                viewModel.maxRows = viewModel.isLocked.get() ? 6 : 10;
            } else {
                viewModel.maxRows = viewModel.isLocked.get() ? 5 : 9;
            }
        } else {
            // Types 2 and 3 give 11 rows, or 8 when locked.
            viewModel.maxRows = viewModel.isLocked.get() ? 8 : 11;
        }
        // Each depth row is 16 dp tall, so both lists are sized exactly to maxRows rows. For
        // example, 10 rows give 160 dp. The lists cannot scroll (see setupRecyclerView), so the
        // count must match what refreshDepth fills.
        binding.headerBinding.recyclerLong.getLayoutParams().height = CommUtils.dpToPx(viewModel.maxRows * 16);
        binding.headerBinding.recyclerShort.getLayoutParams().height = CommUtils.dpToPx(viewModel.maxRows * 16);
        // Runs after the heights are set, so the refill produces the row count that the new
        // heights expect.
        viewModel.refreshDepth();
    }

    /**
     * Removes any highlighted candle and clears the highlight flags, so the header goes back to
     * showing the newest candle.
     */
    private void gonHighlighFlag() {
        chart.highlightValues(null);
        clearHighlightFlag();
    }

    /**
     * Creates an empty candle set bound to the right axis. The entry add and remove helpers fall
     * back to it when the candle data has no set at the last index.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12);
        return set;
    }

    /**
     * Example: 300 x labels give a maximum X scale of 20, so at full zoom about 15 labels are
     * visible. This matches setVisibleXRangeMinimum(15).
     */
    private float maxZoomScale(float dataSize) {
        return dataSize / 15;
    }

    /**
     * Example: 300 labels give a minimum scale of about 2.22, so at most about 135 labels fit.
     * This matches setVisibleXRangeMaximum(135).
     */
    private float minZoomScale(float dataSize) {
        return dataSize / 135;
    }

    /**
     * Returns the index of the last data set, or 0 when there are none. Callers still check the
     * set at that index for null.
     */
    private int lastDataSetIndex(CandleData data) {
        int start = 0;
        if (data.getDataSetCount() > 0) {
            start = data.getDataSetCount() - 1;
        }
        return start;
    }

    /**
     * Maps MA slot 2 to 6 to its colour resource. Slot 1 and any other value get the kline1
     * colour.
     */
    private int getKlineColor(int ma) {
        int resId = R.color.kline1;
        switch (ma) {
            case 2:
                resId = R.color.kline2;
                break;
            case 3:
                resId = R.color.kline3;
                break;
            case 4:
                resId = R.color.kline4;
                break;
            case 5:
                resId = R.color.kline5;
                break;
            case 6:
                resId = R.color.kline6;
                break;
            default:
                break;
        }
        return ThemeUtils.getColor(resId);
    }

    /**
     * Builds the helper from the raw data using the current amount type name and volume multiple.
     * syncKlineList then points klines at the helper's list, and the chart receives the new
     * helper.
     */
    private void loadKlineData(KlineData data) {
        klineHelper = new KlineChartData();
        klineHelper.setKlineDataAdjusted(data, viewModel.amountTypeField.get().name(), viewModel.volumeMultiple.get().doubleValue());
        syncKlineList();
        chart.setHelper(klineHelper);
    }

    /**
     * One-time chart configuration called from initData. drawLimitLine depends on the right-axis
     * renderer installed here being a LimitLineYAxisRenderer.
     */
    private void setupChart() {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setPadding(0, 0, 0, 0);
        // Leaves 20 dp at the bottom of the viewport for the x-axis time labels. The other edges
        // have no offset.
        chart.setViewPortOffsets(0, 0, 0, CommUtils.dpToPx(20));
        chart.setBorderWidthPx(1);
        chart.setDragEnabled(true);
        // Zoom is horizontal only, so pinching changes how many candles are visible without
        // stretching prices.
        chart.setScaleYEnabled(false);
        chart.setBorderColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_border_default));
        chart.setDescription("");
        chart.setMinOffset(0);
        chart.offsetLeftAndRight(100);
        chart.setDoubleTapToZoomEnabled(false);
        // The visible range of 15 to 135 entries matches the scale limits that configureViewport
        // derives from the label count.
        chart.setVisibleXRangeMaximum(135);
        chart.setVisibleXRangeMinimum(15);
        // Installs the custom right-axis renderer. drawLimitLine casts getRendererRightYAxis() to
        // this type to get its transformer.
        LimitLineYAxisRenderer rRightYAxis = new LimitLineYAxisRenderer(getActivity(), chart.getViewPortHandler(),
                chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        rRightYAxis.padding = increasingColor;
        rRightYAxis.resetState();
        chart.setRendererRightYAxis(rRightYAxis);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.setNoDataText("");

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_border_default));
        xAxis.setDrawLabels(true);
        xAxis.mLabelHeight = CommUtils.dpToPx(24);
        xAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Labels are epoch seconds, multiplied by 1000 to compare with the clock. Labels
                // for times still in the future, such as padding slots after the newest candle,
                // render as empty strings.
                if (NumberUtils.toLong(original) * 1000 <= System.currentTimeMillis()) {
                    return DateUtils.format(NumberUtils.toLong(original), new SimpleDateFormat("MM-dd HH:mm"));
                } else {
                    return "";
                }
            }
        });
        rightYAxis = chart.getAxisRight();
        rightYAxis.setTypeface(typeface);
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_border_default));
        rightYAxis.setDrawAxisLine(true);
        rightYAxis.setDrawZeroLine(false);
        // Price labels stay off until the first live kline update (types 1 and 2) turns them on.
        rightYAxis.setDrawLabels(false);
        rightYAxis.enableGridDashedLine(10f, 0f, 0f);
        rightYAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setLabelCount(4, false);
        rightYAxis.setSpaceTop(20f);
        rightYAxis.setSpaceBottom(5f);
        rightYAxis.setAxisLineWidth(.3f);
        rightYAxis.setTextSize(10f);
        rightYAxis.setGranularity(8);
        rightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Reads priceDigits each time a label is drawn, so later precision changes take
                // effect without rebuilding the axis.
                return NumberUtils.formatAxisValue(value, priceDigits);
            }
        });

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.animateX(1000);
        // The left marker gets the priceDigits value at setup time. Later precision changes do not
        // reach it.
        MyLeftMarkerView mv = new MyLeftMarkerView(getContext(), R.layout.marker_left, priceDigits);
        MyHMarkerView hv = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        chart.setCrossMarkers(mv, hv);
        // Candles are drawn before lines, so the moving-average lines appear on top of the
        // candles.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        chart.setLogEnabled(false);
    }

    /**
     * Keeps collapseHeight in sync with headerExpanded. The app bar offset listener reads it for
     * both the compact-bar threshold and the divider threshold.
     */
    private void observeToolbarHeight() {
        viewModel.headerExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.headerExpanded.get()) {
                    collapseHeight = CommUtils.dpToPx(100);
                } else {
                    collapseHeight = CommUtils.dpToPx(44);
                }
            }
        });
    }

    /**
     * Attaches focus and touch handling to the price input, the quantity input and the ratio
     * slider. Each input's watcher is attached only while that input has focus.
     */
    private void bindInputFocusListeners() {
        binding.headerBinding.textFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Mirrors focus into the view model. A focused price gets the primary-coloured
                // border, which also replaces the danger border that validationFailed sets.
                viewModel.priceFocus.set(hasFocus);
                if (hasFocus) {
                    binding.headerBinding.priceLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    FirebaseTracker.logEvent("TradePriceInput", new Bundle());
                    binding.headerBinding.textFirst.removeTextChangedListener(priceWatcher);
                    binding.headerBinding.textFirst.addTextChangedListener(priceWatcher);
                } else {
                    binding.headerBinding.priceLayout.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    binding.headerBinding.textFirst.removeTextChangedListener(priceWatcher);
                }
            }
        });
        binding.headerBinding.textSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                viewModel.amountFocus.set(hasFocus);
                if (hasFocus) {
                    FirebaseTracker.logEvent("TradeQuantityInput", new Bundle());
                    // The quantity watcher follows the same remove-before-add pattern as the price
                    // watcher.
                    binding.headerBinding.textSecond.removeTextChangedListener(qtyWatcher);
                    binding.headerBinding.textSecond.addTextChangedListener(qtyWatcher);
                    // Focusing the quantity input clears the inputs and moves the slider to 0, so
                    // a typed quantity starts from an empty form.
                    resetQuantity();
                } else {
                    binding.headerBinding.textSecond.removeTextChangedListener(qtyWatcher);
                }
            }
        });
        binding.headerBinding.slider.setOnTouchListener(new View.OnTouchListener() {
            // Places the value bubble 12 dp left of the finger and 4 dp above the track top.
            private final int offsetX = -CommUtils.dpToPx(12);
            private final int offsetY = -CommUtils.dpToPx(4);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging the slider takes focus away from the quantity input, which also
                // detaches qtyWatcher through the focus listener.
                if (binding.headerBinding.textSecond.hasFocus()) {
                    binding.headerBinding.textSecond.clearFocus();
                }

                // Clamps the bubble's x to 6 dp from either edge. Example: on a 300 px slider at
                // 3x density, the edge is 18 px, so x stays between 18 and 282.
                final int edgePx = CommUtils.dpToPx(6);
                float x = event.getX();
                if (x < edgePx) {
                    x = edgePx;
                } else if (x > binding.headerBinding.slider.getWidth() - edgePx) {
                    x = binding.headerBinding.slider.getWidth() - edgePx;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        CommUtils.hideKeyboard(requireActivity());
                        binding.headerBinding.slider.performClick();
                        binding.headerBinding.sliderBubble.setVisibility(View.VISIBLE);
                        binding.headerBinding.sliderBubble.setX(x + offsetX);
                        binding.headerBinding.sliderBubble.setY(binding.headerBinding.sliderTrack.getTop() + offsetY);
                        // OnTouchListener runs before the SeekBar's own touch handling, so this is
                        // the progress before the press moves the thumb.
                        viewModel.onRatioChanged(binding.headerBinding.slider.getProgress());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        binding.headerBinding.sliderBubble.setX(x + offsetX);
                        binding.headerBinding.sliderBubble.setY(binding.headerBinding.sliderTrack.getTop() + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.headerBinding.sliderBubble.setVisibility(View.GONE);
                        break;
                }
                // Returning false lets the SeekBar still process the event and move its thumb.
                return false;
            }
        });
    }

    /**
     * Registers callbacks for the margin mode popup, quick close, position info and price-driven
     * order dialog refreshes. It is called from initViewObservable.
     */
    private void bindViewModelCallbacks() {
        viewModel.marginToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When hasCopyPosition() is true, the margin mode popup is not shown and a toast
                // explains why.
                if (viewModel.hasCopyPosition()) {
                    ToastUtils.showInfoRes(R.string.Web_1116_D4);
                    return;
                }
                // The margin popup is built lazily on first use and then anchored under the margin
                // mode view, shifted 6 dp left.
                ensureMarginPopup();
                marginModelPopup.showAsDropDown(binding.headerBinding.marginModeView, -CommUtils.dpToPx(6), 0);
            }
        });

        viewModel.dismissMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This dereferences marginModelPopup, which exists only after the marginToggle
                // callback has run ensureMarginPopup once.
                marginModelPopup.dissmiss();
            }
        });

        viewModel.quickCloseEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of quickCloseEvent opens the quick-closing dialog. The value of the
                // field itself is not read.
                viewModel.showQuickClosingDialog(getContext());
            }
        });

        viewModel.positionInfoEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Loads instrument details for the instrument of the current position held by the
                // view model.
                viewModel.loadInstrumentById(getContext(), viewModel.position.getInstrumentId());
            }
        });

        viewModel.lastPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A change to the last, high or mark price refreshes the order dialog price. In
                // all three callbacks the value passed is the normalized mark price text.
                viewModel.refreshOrderDialogPrice(CurrencyFormatter.normalize(viewModel.markPriceText.get()));
            }
        });

        viewModel.highPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshOrderDialogPrice(CurrencyFormatter.normalize(viewModel.markPriceText.get()));
            }
        });

        viewModel.markPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshOrderDialogPrice(CurrencyFormatter.normalize(viewModel.markPriceText.get()));
            }
        });
    }

    /**
     * Inflates the margin mode layout bound to the view model the first time only. Later calls
     * keep the existing popup.
     */
    private void ensureMarginPopup() {
        if (marginModelPopup == null) {
            PopDrvMarginModelBinding popupMarginModelBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            popupMarginModelBinding.setVariable(BR.viewModel, viewModel);
            marginModelPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupMarginModelBinding.getRoot()).create();
        }
    }

    /**
     * Starts or restarts the notice marquee. It does nothing without a context, loads the fade
     * animations and replaces the handler.
     */
    private void startNoticeMarquee() {
        if (getContext() == null) {
            return;
        }

        noticeList = new ArrayList<>();
        noticeFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        noticeFadeOut.setInterpolator(new LinearInterpolator());
        noticeFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        noticeFadeIn.setInterpolator(new LinearInterpolator());

        if (noticeHandler != null) {
            // Clears the old handler's pending ticks before replacing it, so two marquee loops
            // never run at once.
            noticeHandler.removeCallbacksAndMessages(null);
        }
        // message 0 scrolls the current notice, message 1 switches to the next one
        noticeHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Keeps scrolling by 10 px every 120 ms until the requested position is
                        // past 300 px and past the actual scroll of both views, which stop at
                        // their end. Example: with 200 px of overflow, at 310 the views sit at
                        // 200, so the fade-out starts.
                        if (noticeScrollX <= 300 || noticeScrollX <= Math.max(binding.horizontalScrollSecond.getScrollX(), binding.horizontalScrollFirst.getScrollX())) {
                            noticeScrollX += 10;
                            binding.horizontalScrollFirst.setScrollX(noticeScrollX);
                            binding.horizontalScrollSecond.setScrollX(noticeScrollX);
                            noticeHandler.sendEmptyMessageDelayed(0, 120);
                        } else {
                            noticeHandler.removeMessages(0);
                            binding.textThird.startAnimation(noticeFadeOut);
                            binding.textSecond.startAnimation(noticeFadeOut);
                            if (binding.noticeMoreFirst.getVisibility() == View.VISIBLE) {
                                binding.noticeMoreFirst.startAnimation(noticeFadeOut);
                                binding.noticeMoreSecond.startAnimation(noticeFadeOut);
                            }
                            // After the fade-out, waits 1.5 s before switching to the next notice.
                            noticeHandler.sendEmptyMessageDelayed(1, 1500);
                        }
                        break;
                    case 1:
                        noticeHandler.removeMessages(0);
                        noticeIndex++;
                        // The modulo wraps the index. With 3 notices the sequence is 0, 1, 2, 0
                        // and so on.
                        currentNotice = noticeList.get(noticeIndex % noticeList.size());
                        String noticeText = currentNotice.getRealContent();
                        // The "more" indicator is shown only for notices that report more content,
                        // and it fades together with the text.
                        binding.noticeMoreFirst.setVisibility(currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                        binding.noticeMoreSecond.setVisibility(currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                        binding.textThird.setText(noticeText);
                        binding.textSecond.setText(noticeText);
                        // Both scroll views return to the start before the new text fades in.
                        binding.horizontalScrollFirst.setScrollX(0);
                        binding.horizontalScrollSecond.setScrollX(0);
                        binding.textThird.startAnimation(noticeFadeIn);
                        binding.textSecond.startAnimation(noticeFadeIn);
                        if (binding.noticeMoreSecond.getVisibility() == View.VISIBLE) {
                            binding.noticeMoreFirst.startAnimation(noticeFadeIn);
                            binding.noticeMoreSecond.startAnimation(noticeFadeIn);
                        }
                        noticeScrollX = 0;
                        // Holds the new notice still for 3 s before scrolling starts.
                        noticeHandler.sendEmptyMessageDelayed(0, 3000);
                        break;
                }
            }
        };

        // Fills noticeList from the view model and posts the first switch message.
        setNoticeList(viewModel.noticeList);
    }

    /**
     * Inflates each popup layout, binds it to the shared view model and wraps it in a
     * CustomPopWindow. Clicks inside the popups therefore act on the same state this fragment
     * observes.
     */
    private void initPopupWindows() {
        PopLimitDrvBinding popupLimitBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        popupLimitBinding.setVariable(BR.viewModel, viewModel);
        limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupLimitBinding.getRoot()).create();

        ViewModelBaseBinding3 typeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        typeBinding.setVariable(BR.viewModel, viewModel);
        typePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(typeBinding.getRoot()).create();

        PopCloseDrvBinding popupCloseBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        popupCloseBinding.setVariable(BR.viewModel, viewModel);
        closePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupCloseBinding.getRoot()).create();

        PopLimitThreeDrvBinding popupLimitThreeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        popupLimitThreeBinding.setVariable(BR.viewModel, viewModel);
        limitThreePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupLimitThreeBinding.getRoot()).create();

        PopLimitFiveDrvBinding popupLimitFiveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        popupLimitFiveBinding.setVariable(BR.viewModel, viewModel);
        limitFivePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupLimitFiveBinding.getRoot()).create();

        PopGearBinding popupGearBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        popupGearBinding.setVariable(BR.viewModel, viewModel);
        gearPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popupGearBinding.getRoot()).create();

        ContractEntryBinding pop1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        pop1Binding.setVariable(BR.viewModel, viewModel);
        menuPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(pop1Binding.getRoot()).create();

        PagerBaseBinding pop2Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        pop2Binding.setVariable(BR.viewModel, viewModel);
        menuPopup2 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(pop2Binding.getRoot()).create();

        SettingsPanelBinding waveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveBinding.setVariable(BR.viewModel, viewModel);
        wavePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(waveBinding.getRoot()).create();

        BaseDetailBinding pop1_1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        pop1_1Binding.setVariable(BR.viewModel, viewModel);
        menuPopup1 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(pop1_1Binding.getRoot()).create();

        AbstractLeverageBinding pop3Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        pop3Binding.setVariable(BR.viewModel, viewModel);
        menuPopup3 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(pop3Binding.getRoot()).create();

        BaseViewModelBinding waveBinding1 = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        waveBinding1.setVariable(BR.viewModel, viewModel);
        wavePopup1 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(waveBinding1.getRoot()).create();

        // The reminder popup has no bound view model. showFieldHint sets its tv_content text
        // directly.
        ViewDataBinding popTipBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false);
        reminderPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popTipBinding.getRoot()).create();
    }

    /**
     * Builds the three record pages for the current market and links the pager to the sliding tab
     * strip. It runs from the idle handler queued in initData, so pagerAdapter is null before
     * then.
     */
    private void initPager() {
        String[] titles = {getString(R.string.Web_CopyTrading_0825_A43), viewModel.leverageLabel,
                getString(R.string.Web_CopyTrading_0825_A80)};
        String instrumentId = viewModel.currentMarket.getMarketId();
        // The ints 3, 0 and 1 passed to the pages line up with the three titles in order.
        pages.add(CopySubmitFragment.newInstance(instrumentId, 3));
        pages.add(CopySubmitFragment.newInstance(instrumentId, 0));
        pages.add(CopySubmitFragment.newInstance(instrumentId, 1));

        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), pages);
        binding.pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive while switching tabs.
        binding.pager.setOffscreenPageLimit(3);
        binding.slidingTabLayout.setViewPager(binding.pager, titles);
        // viewModel.recordTab drives the pager and the tab strip together, keeping them on the
        // same index.
        viewModel.recordTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = viewModel.recordTab.get();
                binding.pager.setCurrentItem(index);
                binding.slidingTabLayout.setCurrentTab(index);
            }
        });

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // Lets the user drag the app bar directly in every case by always returning true from
        // canDrag.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Sets up the two market tabs and the app bar offset listener. The listener toggles the
     * compact header and the dividers as the header collapses.
     */
    private void setupTabsAndScroll() {
        String firstTabLabel = viewModel.bestPriceLabel;
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(firstTabLabel, 0, 0));
        tabs.add(new TabEntity(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));

        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.tabFlags.put(1, Boolean.TRUE);
        binding.tabLayout.setIndicatorAnimEnable(false);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Stores the selected tab in marketTab. Any tab other than 0 also posts a
                // TAB_SWITCH event on the RxBus.
                viewModel.marketTab.set(position);
                if (position != 0) {
                    RxBus.getDefault().post(new CopyTradeEvent(CopyTradeEvent.TAB_SWITCH));
                }
            }
        });

        binding.tabLayout.setCurrentTab(0);

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastAppBarOffset == verticalOffset) {
                    return;
                }
                // scrollOffset is measured once, lazily, from layoutFirst's window y minus the
                // status bar and collapseHeight. refreshPanelHeight, showOrderSheet and
                // isEditing set it back to 0 to force a new measurement.
                if (scrollOffset == 0) {
                    int[] position = new int[2];
                    binding.layoutFirst.getLocationInWindow(position);
                    scrollOffset = position[1] - CommUtils.getStatusBarHeight() - collapseHeight;
                }

                lastAppBarOffset = verticalOffset;
                // Example: with collapseHeight at 300 px, an offset of -250 hides layoutSecond and
                // -320 shows it. The visibility is set only when it would change.
                if (Math.abs(verticalOffset) < collapseHeight) {
                    if (binding.layoutSecond.getVisibility() == View.VISIBLE) {
                        binding.layoutSecond.setVisibility(View.GONE);
                    }
                } else if (binding.layoutSecond.getVisibility() == View.GONE) {
                    binding.layoutSecond.setVisibility(View.VISIBLE);
                }

                boolean hasOtps = false;
                String otps = viewModel.baseCurrencyText.get();
                // hasOtps is true when the base currency text is non-empty, which adds the second
                // divider and lowers the threshold.
                if (otps != null && otps.length() > 0) {
                    hasOtps = true;
                }

                // Example: scrollOffset 600, collapseHeight 300 and hasOtps with 18 dp equal to 54
                // px give a threshold of 600 + 300 - 16 - 54 = 830, so the dividers appear beyond
                // 830 px. The 16 is raw pixels.
                boolean showFirstDivider = Math.abs(verticalOffset) > (scrollOffset + collapseHeight - 16 - (hasOtps ? CommUtils.dpToPx(18) : 0));

                binding.dividerFirst.setVisibility(showFirstDivider ? View.VISIBLE : View.GONE);
                binding.dividerSecond.setVisibility(showFirstDivider && hasOtps ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the reminder popup under the input that the trigger type points to, with
     * viewModel.hintText as its text. Types with no matching case show nothing.
     */
    private void showFieldHint(DrvTransactionViewModel.TriggerType type) {
        View anchor;
        switch (type) {
            case TakeProfitTop:
            case TakeProfitBelow:
                anchor = binding.headerBinding.takeProfitInput;
                break;
            case TakeProfitPercentage:
                anchor = binding.headerBinding.takeProfitPercent;
                break;
            case StopLossTop:
            case StopLossBelow:
                anchor = binding.headerBinding.stopLossInput;
                break;
            case StopLossPercentage:
                anchor = binding.headerBinding.stopLossPercent;
                break;
            case Price:
                anchor = binding.headerBinding.priceLayout;
                break;
            default:
                anchor = null;
                break;
        }
        if (anchor != null) {
            TextView hint = (TextView) reminderPopup.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (hint != null) {
                hint.setText(viewModel.hintText);
            }
            // The two "Below" types place the hint 8 dp up. All other types place it 92 dp up,
            // above the anchor.
            int offset = -CommUtils.dpToPx(type != DrvTransactionViewModel.TriggerType.TakeProfitBelow
                    && type != DrvTransactionViewModel.TriggerType.StopLossBelow ? 92 : 8);
            // A non-focusable popup keeps focus and the keyboard on the input being edited.
            reminderPopup.getPopupWindow().setFocusable(false);
            reminderPopup.showAsDropDown(anchor, 0, offset);
        }
    }

    /**
     * Receives the price confirmed in the price modify popup.
     */
    private void onPriceModified(String price) {
        viewModel.labelText.set(price);
    }

    /**
     * Full redraw after a fresh kline load. It resets zoom, rebuilds the data for the current
     * mode, scrolls to the newest candle and draws the right-edge price label.
     */
    private void resetChart() {
        // Clearing the scale minima and the touch matrix drops any zoom and pan from the previous
        // data set. configureViewport then applies its own initial zoom.
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        // klineIndex 0 selects the close-price time line. Any other value selects candles with
        // moving averages.
        if (viewModel.klineIndex.get() == 0) {
            syncTimeLine(chart);
        } else {
            setCandleData(chart);
        }
        chart.moveViewToX(klines.size() - 1);
        ensureCandleEntry();
        // Needs at least one kline. An empty list throws here, and the klineLiveData observer
        // swallows the exception.
        KLineEntry klineEntry = klines.get(klines.size() - 1);
        drawLimitLine(chart, klineEntry, true);
    }

    /**
     * Recomputes the moving averages over klines and replaces only the line part of the chart's
     * CombinedData, so the candle data stays. It returns early in time-line mode or before data
     * exists.
     */
    private void refreshLineData(MyCombinedChart mChart, boolean reset) {
        if (mChart == null || klineHelper == null || klines == null) {
            return;
        }
        if (viewModel.klineIndex.get() == 0) {
            return;
        }
        CombinedData data = mChart.getData();
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        klineHelper.calcMa(klines, viewModel.klineSet);
        for (Integer key : klineHelper.getMaMap().keySet()) {
            sets.add(createMaDataSet(key, klineHelper.getMaMap().get(key)));
        }
        data.setData(new LineData(klineHelper.getXLabels(), sets));
        updateMaTexts(klines.size() - 1);
        mChart.setData(data);
        mChart.invalidate();
        // A true reset also clears any highlight, so the MA texts show the newest candle.
        if (reset) {
            updateMaTexts(klines.size() - 1);
            gonHighlighFlag();
        }
    }

    /**
     * Drops the newest candle from the last candle set and, in time-line mode, the newest line
     * point. appendKlineEntry then re-adds them from klines, so a changed newest candle is
     * redrawn. Example: with 100 entries, entry 99 is removed and re-added from klines[99].
     */
    private void removeLastEntry() {
        CandleData candleData = chart.getCandleData();
        ChartData lineData = chart.getLineData();
        if (candleData != null) {
            int k = lastDataSetIndex(candleData);
            CandleDataSet cd = (CandleDataSet) candleData.getDataSetByIndex(k);
            if (cd == null) {
                cd = createCandleDataSet();
                candleData.addDataSet(cd);
            }
            int j = cd.getEntryCount() - 1;
            // An empty set has nothing to remove, so j of -1 is skipped.
            if (j >= 0) {
                candleData.removeEntry(j, k);
            }
        }

        if (viewModel.klineIndex.get() == 0 && lineData != null) {
            lineData.removeEntry(((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount() - 1, 0);
        }
    }

    /**
     * Clears the order inputs in the view model and returns the ratio slider to 0.
     */
    private void resetQuantity() {
        viewModel.resetInputs();
        binding.headerBinding.slider.setProgress(0);
    }

    /**
     * Passes the current amount type to both depth adapters. Adapters that do not exist yet are
     * skipped.
     */
    private void refreshAdapters() {
        if (longAdapter != null) {
            longAdapter.setPriceMode(viewModel.amountTypeField.get());
        }
        if (shortAdapter != null) {
            shortAdapter.setPriceMode(viewModel.amountTypeField.get());
        }
    }

    /**
     * Routes pan and zoom callbacks to this fragment and adds a tap check for the centred price
     * label.
     */
    private void setupChartListeners() {
        chart.setOnChartGestureListener(new ChartGestureSync(this, chart, chart, chart));
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // A press inside touchRect scrolls to the newest candle and redraws the right-edge
                // label.
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchRect != null
                        && touchRect.contains(event.getX(), event.getY())) {
                    chart.moveViewToX(klines.size() - 1);
                    KLineEntry klineEntry = klines.get(klines.size() - 1);
                    drawLimitLine(chart, klineEntry, true);
                }
                // Returning false leaves dragging and zooming to the chart's own gesture handling.
                return false;
            }
        });
    }

    /**
     * Sets the horizontal zoom bounds from the label count and starts at 3x zoom. Example: with
     * 300 labels, the bounds are about 2.22 to 20, and 3x shows about 100 labels.
     */
    private void configureViewport(MyCombinedChart mChart) {
        ViewPortHandler viewPortHandler = mChart.getViewPortHandler();
        viewPortHandler.setMaximumScaleX(maxZoomScale(klineHelper.getXLabels().size()));
        viewPortHandler.setMinimumScaleX(minZoomScale(klineHelper.getXLabels().size()));
        viewPortHandler.getMatrixTouch().postScale(3, 1);
    }

    /**
     * Builds the candle set and the moving-average lines from the helper and combines them on the
     * right axis. It returns early before the helper or klines exist.
     */
    private void setCandleData(MyCombinedChart mChart) {
        if (mChart == null || klineHelper == null || klines == null) {
            return;
        }
        CandleDataSet set1 = new CandleDataSet(klineHelper.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setShadowWidth(1f);
        set1.setBarSpace(.14f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(decreasingColor);
        set1.setDecreasingColor(decreasingColor);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(increasingColor);
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        // Candles whose open equals their close use the decreasing colour.
        set1.setNeutralColor(decreasingColor);
        set1.setShadowColorSameAsCandle(true);
        // A transparent highlight colour hides the library's own highlight lines.
        set1.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        set1.setDrawValues(true);
        set1.setDigits(priceDigits);
        set1.setValueTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
        mChart.getXAxis().setDrawGridLines(true);
        mChart.getAxisRight().setDrawGridLines(true);
        CandleData cd = new CandleData(klineHelper.getXLabels(), set1);
        CombinedData data = new CombinedData(klineHelper.getXLabels());

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        klineHelper.calcMa(klines, viewModel.klineSet);
        for (Integer key : klineHelper.getMaMap().keySet()) {
            sets.add(createMaDataSet(key, klineHelper.getMaMap().get(key)));
        }
        data.setData(new LineData(klineHelper.getXLabels(), sets));
        updateMaTexts(klines.size() - 1);
        // The candle data is added after the line data, and both share the same x labels.
        data.setData(cd);
        mChart.setData(data);
        configureViewport(mChart);
    }

    /**
     * Points klines at the helper's item list and builds the volume bars from it. Without a
     * highlight, the header shows the newest candle. An empty list throws here.
     */
    private void syncKlineList() {
        klines = klineHelper.getKlineItems();
        klineHelper.setBarData(klines);
        if (!chart.valuesToHighlight()) {
            viewModel.updateUnitTexts(klines.get(klines.size() - 1));
        }
    }

    /**
     * Makes sure the candle data has a set at the last index, so later removeEntry and addEntry
     * calls have a target.
     */
    private void ensureCandleEntry() {
        CandleData candleData = chart.getCandleData();
        chart.getLineData();
        if (candleData != null) {
            CandleDataSet cd = (CandleDataSet) candleData.getDataSetByIndex(lastDataSetIndex(candleData));
            if (cd == null) {
                cd = createCandleDataSet();
                candleData.addDataSet(cd);
            }
            cd.getEntryCount();
        }
    }

    /**
     * Resets the highlight flag in the view model and the local flag. selectKlineIndex sets the
     * view model flag again in candle mode.
     */
    private void clearHighlightFlag() {
        viewModel.isFavorite.set(false);
        highlighting = false;
    }

    /**
     * One moving-average line per MA slot, labelled with that slot. It has no circles, values or
     * highlight.
     */
    @NonNull
    private LineDataSet createMaDataSet(int key, ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "ma" + key);
        dataSet.setDrawValues(false);
        dataSet.setColor(getKlineColor(key));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /**
     * The depth lists never scroll, take no focus and have no item animator. Row changes therefore
     * appear immediately, and sizing is left to refreshPanelHeight.
     */
    private void setupRecyclerView(RecyclerView recyclerView, boolean reverseLayout) {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, reverseLayout) {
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
     * Builds the time line from one point per kline close at its index. A null kline becomes a NaN
     * point so the line breaks there. The result replaces all chart data, with no candles.
     */
    private void syncTimeLine(MyCombinedChart chart) {
        if (chart == null || klineHelper == null || klines == null) {
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0, j = 0; i < klineHelper.getKlineItems().size(); i++, j++) {
            if (klineHelper.getKlineItems().get(j) == null) {
                entries.add(new Entry(Float.NaN, i));
            } else {
                entries.add(new Entry(klineHelper.getKlineItems().get(i).close, i));
            }
        }

        ArrayList<ILineDataSet> list = new ArrayList<ILineDataSet>();
        list.add(createTimeDataSet(entries));

        LineData lineData = new LineData(klineHelper.getXLabels(), list);
        lineData.setHighlightEnabled(false);
        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(lineData);
        chart.setData(data);
        configureViewport(chart);
    }

    /**
     * A 2-pixel dark-blue line with a gradient fill. The fill formatter fills down to the left
     * axis minimum rather than to zero.
     */
    @NonNull
    private LineDataSet createTimeDataSet(ArrayList<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "time");
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(darkBlueColor);
        dataSet.setLineWidth(2f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill));
        dataSet.setDrawCircles(false);
        dataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        return dataSet;
    }

    /**
     * Ignores indexes past the end of klines. In candle mode it sets the highlight flag, and in
     * both modes it shows the MA values for that candle.
     */
    private void selectKlineIndex(int index) {
        if (klines.size() > index) {
            selectedIndex = index;
            if (viewModel.klineIndex.get() != 0) {
                viewModel.isFavorite.set(true);
            }
            updateMaTexts(index);
        }
    }

    // updates an existing entry with the same time, otherwise appends it; returns true when merged
    private boolean mergeKline(KLineEntry lineEntry) {
        boolean success = false;
        for (KLineEntry k : klines) {
            if (k.date.equals(lineEntry.date)) {
                k.open = lineEntry.open;
                k.close = lineEntry.close;
                k.high = lineEntry.high;
                k.low = lineEntry.low;
                k.volume = lineEntry.volume;
                success = true;
                break;
            }
        }

        if (!success) {
            klines.add(lineEntry);
            if (klineHelper.getXLabels().contains(lineEntry.date)) {
                if (klineHelper.timeStep != 0L) {
                    klineHelper.getXLabels().add("" + (NumberUtils.toLong(klineHelper.getXLabels().get(klineHelper.getXLabels().size() - 1)) + klineHelper.timeStep));
                }
            } else {
                // A date not yet among the labels is inserted at the new kline's index, which
                // keeps labels and klines aligned.
                klineHelper.getXLabels().add(klines.size() - 1, lineEntry.date);
            }
        }

        return success;
    }

    /**
     * Adds the newest kline as a candle at the next entry index and, in time-line mode, adds its
     * close as the next line point. It is called after removeLastEntry to replace the newest
     * entry.
     */
    private void appendKlineEntry() {
        CandleData candleData = chart.getCandleData();
        ChartData lineData = chart.getLineData();
        int j = klines.size() - 1;
        if (candleData != null) {
            int k = lastDataSetIndex(candleData);
            CandleDataSet cd = (CandleDataSet) candleData.getDataSetByIndex(k);
            if (cd == null) {
                cd = createCandleDataSet();
                candleData.addDataSet(cd);
            }
            int nexEntryIndex = cd.getEntryCount();
            candleData.addEntry(new CandleEntry(nexEntryIndex, klines.get(j).high, klines.get(j).low, klines.get(j).open, klines.get(j).close), k);
        }

        if (viewModel.klineIndex.get() == 0 && lineData != null) {
            int nextEntryIndex = ((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount();
            lineData.addEntry(new Entry(klineHelper.getKlineItems().get(klines.size() - 1).close, nextEntryIndex), 0);
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    public void openPerpetualHelp() {
        CommUtils.openHelpCenter(getContext(), "perpetual");
    }

    /**
     * Builds the two depth lists, attaches the input watchers and registers most order-panel
     * callbacks. initViewObservable calls it before initPopupWindows.
     */
    public void initOrderLists() {
        // The price, quantity and third input fields are drawn in fake bold.
        binding.headerBinding.textFirst.getPaint().setFakeBoldText(true);
        binding.headerBinding.textSecond.getPaint().setFakeBoldText(true);
        binding.headerBinding.textThird.getPaint().setFakeBoldText(true);

        // The long list uses reverse layout, so its rows stack from the bottom.
        setupRecyclerView(binding.headerBinding.recyclerLong, true);
        setupRecyclerView(binding.headerBinding.recyclerShort, false);

        // The long list shows closeOrders and the short list shows buyOrders. The ints 2 and 1
        // passed to the adapters match the side flags later given to onOrderEntitySelected (false and true).
        longAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.closeOrders, 2, viewModel.priceScale);
        longAdapter.setDiffCallback(new OrderDiffCallback());
        binding.headerBinding.recyclerLong.setAdapter(longAdapter);

        shortAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrders, 1, viewModel.priceScale);
        shortAdapter.setDiffCallback(new OrderDiffCallback());
        binding.headerBinding.recyclerShort.setAdapter(shortAdapter);
        refreshAdapters();
        longAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The second argument is true when the tapped child is the price cell.
                viewModel.onOrderEntitySelected((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, false);
            }
        });
        shortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onOrderEntitySelected((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, true);
            }
        });

        // The price watcher is also added and removed on focus in bindInputFocusListeners, which
        // removes it before adding it so it is never attached twice.
        binding.headerBinding.textFirst.addTextChangedListener(priceWatcher);
        binding.headerBinding.textFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty price also clears the take-profit and stop-loss inputs and their
                // percentage fields.
                if (binding.headerBinding.textFirst.getText().toString().isEmpty()) {
                    binding.headerBinding.takeProfitInput.setText("");
                    binding.headerBinding.takeProfitPercent.setText("");
                    binding.headerBinding.stopLossInput.setText("");
                    binding.headerBinding.stopLossPercent.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.headerBinding.textSecond.addTextChangedListener(qtyWatcher);
        binding.headerBinding.textSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty quantity resets the max quantity text and every amount display to 0.
                if (s.toString().isEmpty()) {
                    viewModel.maxQtyField.set("");
                    viewModel.longAmount.set("0");
                    viewModel.shortAmount.set("0");
                    viewModel.amountDisplay.set("0");
                    viewModel.amountDisplayB.set("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.headerBinding.textThird.addTextChangedListener(extraWatcher);
        binding.headerBinding.takeProfitInput.addTextChangedListener(takeProfitWatcher);
        // The two percentage fields use PercentInputWatcher. The stop-loss one passes false as its
        // flag.
        binding.headerBinding.takeProfitPercent.addTextChangedListener(new PercentInputWatcher(binding.headerBinding.takeProfitPercent));
        binding.headerBinding.stopLossInput.addTextChangedListener(stopLossWatcher);
        binding.headerBinding.stopLossPercent.addTextChangedListener(new PercentInputWatcher(binding.headerBinding.stopLossPercent, false));

        bindInputFocusListeners();

        viewModel.buyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Adapter updates are posted to the UI thread, whichever thread changed the flag.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shortAdapter.notifyDataSetChanged();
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
                            longAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.depthRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The depth lists are refreshed only while the fragment's user-visible
                            // hint is set. They take copies of both order lists and set each row's
                            // positionId to its index before the diff.
                            if (getUserVisibleHint()) {
                                longAdapter.setTotalValue(viewModel.maxDepthSum);
                                shortAdapter.setTotalValue(viewModel.maxDepthSum);
                                List<OrderEntity> longList = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> shortList = new ArrayList<>(viewModel.buyOrders);
                                try {
                                    for (int i = 0; i < longList.size(); i++) {
                                        longList.get(i).positionId = i;
                                    }
                                    for (int i = 0; i < shortList.size(); i++) {
                                        shortList.get(i).positionId = i;
                                    }
                                } catch (Exception ex) {
                                }
                                longAdapter.setDiffNewData(longList);
                                shortAdapter.setDiffNewData(shortList);
                            }
                        }
                    });
                }
            }
        });

        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // After a loading change, the cursor of a focused price or quantity input moves to
                // the end of its text.
                if (binding.headerBinding.textFirst.hasFocus()) {
                    binding.headerBinding.textFirst.setSelection(binding.headerBinding.textFirst.length());
                }
                if (binding.headerBinding.textSecond.hasFocus()) {
                    binding.headerBinding.textSecond.setSelection(binding.headerBinding.textSecond.length());
                }
            }
        });

        viewModel.buyPlaceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The buy and sell signals both go to onOrderClick. true means buy.
                viewModel.onOrderClick(getContext(), true);
            }
        });

        viewModel.sellPlaceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onOrderClick(getContext(), false);
            }
        });

        viewModel.isCanTrade.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each isCanTrade change shows the five-option limit popup under its anchor.
                limitFivePopup.showAsDropDown(binding.headerBinding.limitFiveView, -CommUtils.dpToPx(6), 0);
            }
        });

        viewModel.showSymbolMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                typePopup.showAsDropDown(binding.headerBinding.typeView, -CommUtils.dpToPx(6), 0);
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
                gearPopup.showAsDropDown(binding.headerBinding.gearView, -CommUtils.dpToPx(6), 0);
            }
        });

        viewModel.moreActionsEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Anchors the more-actions popup to iconFourth while the compact bar is visible,
                // and to iconThird otherwise.
                ImageView anchorView = binding.iconThird;
                if (binding.layoutSecond.getVisibility() == View.VISIBLE) {
                    anchorView = binding.iconFourth;
                }

                if (viewModel.activeState.get()) {
                    // In depth mode, the stored switch (default on) selects between the wave and
                    // menu variants. marketTab 1 picks the wave popup.
                    if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                        if (viewModel.marketTab.get() == 1) {
                            wavePopup.showAsDropDown(anchorView, -CommUtils.dpToPx(6), 0);
                        } else {
                            menuPopup2.showAsDropDown(anchorView, -CommUtils.dpToPx(6), 0);
                        }
                    } else {
                        menuPopup.showAsDropDown(anchorView, -CommUtils.dpToPx(6), 0);
                    }
                } else if (viewModel.marketTab.get() == 1) {
                    wavePopup1.showAsDropDown(anchorView, -CommUtils.dpToPx(6), 0);
                } else {
                    menuPopup3.showAsDropDown(anchorView, -CommUtils.dpToPx(6), 0);
                }
            }
        });

        viewModel.hasPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshPanelHeight();
            }
        });

        viewModel.orderTypeIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                refreshPanelHeight();
            }
        });

        viewModel.isCrossMargin2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // A margin mode change resets the slider and inputs before resizing the depth
                // lists.
                resetSliderProgress(1);
                resetQuantity();
                refreshPanelHeight();
            }
        });

        viewModel.isLocked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                refreshPanelHeight();
            }
        });

        // The symbol choice list uses the view model's leverage options. A tap reports the
        // position to onSymbolSelected.
        ArrayList<String> hedgeTabs = viewModel.leverageOptions;
        choiceAdapter = new TextChoiceAdapter(hedgeTabs);
        binding.recyclerView.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onSymbolSelected(position);
            }
        });

        viewModel.isOrderPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (viewModel.isOrderPanelOpen.get()) {
                    TextChoiceAdapter adapter = choiceAdapter;
                    // Pre-selects the stored symbol when there is one.
                    if (!viewModel.selectedSymbol.isEmpty()) {
                        adapter.selectedText = viewModel.selectedSymbol;
                    }

                    // The choice dialog is created once and reused. Later openings only swap in
                    // the adapter and show the dialog again.
                    if (choicePopup == null) {
                        choicePopup = new CommonSelectDialog(requireContext(), CopyTransactionFragment.this, adapter);
                        choicePopup.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // isOrderPanelOpen is set to false only when the dialog is really
                                // gone, which keeps the flag and the dialog in step.
                                if (!choicePopup.getDialog().isShowing()) {
                                    viewModel.isOrderPanelOpen.set(false);
                                }
                            }
                        });
                    }

                    choicePopup.setAdapter(adapter);
                    choicePopup.show();
                    adapter.notifyDataSetChanged();
                } else if (choicePopup != null) {
                    choicePopup.dismiss();
                }
            }
        });

        ArrayList<String> postModel = viewModel.tabOptions;
        postModelAdapter = new TextChoiceAdapter(postModel);
        postModelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onTabSelected(position);
            }
        });
        // The view model keeps these XPopup instances and shows them itself.
        viewModel.postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new PostModelSelectPopup(getContext(), postModelAdapter));
        viewModel.preferencesDialog = (PreferencesDialog) new XPopup.Builder(getContext())
                .asCustom(new PreferencesDialog(getContext()));

        viewModel.isDropdownOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When the dropdown opens, it marks the stored tab text as selected and redraws
                // the list.
                if (viewModel.isDropdownOpen.get()) {
                    TextChoiceAdapter adapter = postModelAdapter;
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

        viewModel.isReduceOnly3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // When the precision changes, priceDigits and both adapters take
                                // the new price scale, and the re-indexed lists are diffed in.
                                priceDigits = viewModel.priceScale;
                                longAdapter.setPrecision(viewModel.priceScale);
                                shortAdapter.setPrecision(viewModel.priceScale);
                                List<OrderEntity> longList = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> shortList = new ArrayList<>(viewModel.buyOrders);
                                for (int i = 0; i < longList.size(); i++) {
                                    longList.get(i).positionId = i;
                                }
                                for (int i = 0; i < shortList.size(); i++) {
                                    shortList.get(i).positionId = i;
                                }
                                longAdapter.setDiffNewData(longList);
                                shortAdapter.setDiffNewData(shortList);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            }
        });

        viewModel.isDirty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Quantity decimals follow the amount type. ByQty on an inverse contract gives 0,
                // and otherwise the decimal count of the contract multiplier. ByCost and ByUsdt
                // give the price scale, and every other type gives 0.
                if (viewModel.contractType == OrderTypeDialog.OrderType.ByQty) {
                    if (ContractCalc.isInverseContract(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        qtyWatcher.setDecimals(0);
                    } else {
                        qtyWatcher.setDecimals(ContractCalc.countDecimals(ContractCalc.getContractMultiplier(viewModel.currentMarket)));
                    }
                } else if (viewModel.contractType == OrderTypeDialog.OrderType.ByCost) {
                    qtyWatcher.setDecimals(viewModel.priceScale);
                } else if (viewModel.contractType == OrderTypeDialog.OrderType.ByUsdt) {
                    qtyWatcher.setDecimals(viewModel.priceScale);
                } else {
                    qtyWatcher.setDecimals(0);
                }

                priceWatcher.setDecimals(viewModel.priceScale);
                // Removes all input filters from the price field, so only priceWatcher limits its
                // decimals.
                InputFilter[] filters = {};
                binding.headerBinding.textFirst.setFilters(filters);
                extraWatcher.setDecimals(viewModel.priceScale);
                takeProfitWatcher.setDecimals(viewModel.priceScale);
                stopLossWatcher.setDecimals(viewModel.priceScale);
                List<OrderEntity> longList = new ArrayList<>(viewModel.closeOrders);
                List<OrderEntity> shortList = new ArrayList<>(viewModel.buyOrders);
                try {
                    for (int i = 0; i < longList.size(); i++) {
                        longList.get(i).positionId = i;
                    }
                    for (int i = 0; i < shortList.size(); i++) {
                        shortList.get(i).positionId = i;
                    }
                } catch (Exception ex) {
                }
                priceDigits = viewModel.priceScale;
                longAdapter.setPrecision(viewModel.priceScale);
                shortAdapter.setPrecision(viewModel.priceScale);
                longAdapter.notifyDataSetChanged();
                shortAdapter.notifyDataSetChanged();
            }
        });

        viewModel.errorDialogEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the error message for viewModel.marketIdText in a one-button dialog.
                DialogUtils.showSingleButtonDialog(getContext(), ApiErrorUtils.getErrorMessage(viewModel.marketIdText).toString(),
                        LangManager.getString2(R.string.App_Common_Confirm));
            }
        });

        viewModel.simulationEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String alterKey) {
                String title;
                String content;
                // The key "0" gives the success title. For the current market when isSelf() is
                // true, the content is the rewards text followed by the gain info; otherwise it is
                // a fixed message.
                if (alterKey.equals("0")) {
                    title = LangManager.getString2(R.string.Web_0917_B75);
                    if (viewModel.currentMarket != null && viewModel.currentMarket.isSelf()) {
                        String otps = viewModel.commonData.getGainInfo();
                        if (!viewModel.activeState.get()) {
                            // When activeState is false, the "2" suffix is stripped from the
                            // listed currency codes, so "USDT2" becomes "USDT".
                            if (otps.contains("USDT2")) {
                                otps = otps.replace("USDT2", "USDT");
                            }
                            if (otps.contains("BTC2")) {
                                otps = otps.replace("BTC2", "BTC");
                            }
                            if (otps.contains("ETH2")) {
                                otps = otps.replace("ETH2", "ETH");
                            }
                        }
                        content = LangManager.getString2(R.string.Web_TradingRewards_A1) + otps;
                    } else {
                        content = LangManager.getString2(R.string.Web_0917_B77);
                    }
                } else {
                    title = LangManager.getString2(R.string.Web_0917_B76);
                    // Any other key gets the second title, and the key "320301" selects its own
                    // message.
                    content = alterKey.equals("320301") ? LangManager.getString2(R.string.Web_0917_B78)
                            : LangManager.getString2(R.string.Web_0917_B79);
                }
                DialogUtils.showMessageDialog(getContext(), title, content, LangManager.getString2(R.string.App_Common_Confirm));
                // Closes the two menus and reloads the chart after the dialog is shown.
                menuPopup1.dissmiss();
                menuPopup3.dissmiss();
                viewModel.refreshChart();
            }
        });

        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Reads the app bar behaviour and height now. After 200 ms it offsets the bar by
                // its full height, which collapses it, once tab 1 is selected and
                // SelectionState(7) is posted.
                CoordinatorLayout.Behavior a = ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior();
                int b = binding.appBar.getHeight();
                binding.slidingTabLayout.setCurrentTab(1);
                RxBus.getDefault().postSticky(new SelectionState(7));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AppBarLayout.Behavior) a).setTopAndBottomOffset(-b);
                    }
                }, 200);
            }
        });

        viewModel.triggerIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                viewModel.showCountDownDialog(getContext());
            }
        });

        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (viewModel.currentMarket != null) {
                    OrderTypeDialog orderTypeDialog = new OrderTypeDialog(requireContext(),
                            getViewLifecycleOwner(),
                            "1".equals(viewModel.currentMarket.getIsInverse()),
                            new OrderTypeDialog.OrderTypeListener() {
                                @Override
                                public void onSelected(@NonNull OrderTypeDialog.OrderType type) {
                                    // Every type except ByCount asks for confirmation first, while
                                    // the stored notice preference is on (default on). The slider
                                    // resets at once, even while the confirmation is still open.
                                    if (type != OrderTypeDialog.OrderType.ByCount && SpUtils.getDefault().getBooleanOr("sp_drv_order_type_notice", true)) {
                                        new ConvertConfirmDialog(requireContext(), view -> viewModel.setAmountType(type)).show();
                                    } else {
                                        viewModel.setAmountType(type);
                                    }
                                    binding.headerBinding.slider.setProgress(0);
                                }
                            },
                            viewModel.contractType == null ? OrderTypeDialog.OrderType.ByQty : viewModel.contractType,
                            viewModel.currentMarket, viewModel.activeState.get());
                    orderTypeDialog.show();
                }
            }
        });

        viewModel.amountTypeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Refreshes the adapters of the visible record page when it is a
                // CopySubmitFragment, then this fragment's own depth adapters.
                int currentItem = binding.pager.getCurrentItem();
                if (pagerAdapter != null && currentItem < pagerAdapter.getCount()) {
                    Fragment fragment = pagerAdapter.getFragment(currentItem);
                    if (fragment instanceof CopySubmitFragment) {
                        ((CopySubmitFragment) fragment).refreshAdapters();
                    }
                }
                refreshAdapters();
            }
        });

        viewModel.focusClearEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.hideKeyboard(requireActivity());
            }
        });

        viewModel.longAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Either amount changing recalculates the order figures.
                viewModel.updateOrderCalc();
            }
        });

        viewModel.shortAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateOrderCalc();
            }
        });

        viewModel.sellPriceField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The take-profit and stop-loss fields are recalculated only while the matching
                // input is focused, so only edits in the focused field drive the update.
                if (binding.headerBinding.takeProfitInput.isFocused()) {
                    viewModel.updateTakeProfit(true);
                }
            }
        });

        viewModel.buyCostField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.headerBinding.takeProfitPercent.isFocused()) {
                    viewModel.updateTakeProfit(false);
                }
            }
        });

        viewModel.quantityInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.headerBinding.stopLossInput.isFocused()) {
                    viewModel.updateStopLoss(true);
                }
            }
        });

        viewModel.stopLossPercentText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.headerBinding.stopLossPercent.isFocused()) {
                    viewModel.updateStopLoss(false);
                }
            }
        });

        viewModel.validationFailed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A failed validation shows the danger border on the price box. The next focus
                // change replaces it.
                binding.headerBinding.priceLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);
            }
        });

        viewModel.triggerEvent.observe(getViewLifecycleOwner(), type -> showFieldHint(type));

        viewModel.symbolText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadUserCouponInfo();
            }
        });
    }

    /**
     * Switches the socket to the current market when its symbol differs, reloads the timeframe
     * when autoSwitch is on, and refreshes coupon info.
     */
    public void resumeMarket() {
        if (viewModel.currentMarket != null && !SwapSocketClient.getInstance().getSymbol().equals(viewModel.currentMarket.getMarketId())) {
            SwapSocketClient.getInstance().tickerFallback.subscribe(viewModel.currentMarket.getMarketId());
            SwapSocketClient.getInstance().switchSymbol(viewModel.currentMarket.getMarketId());
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.reloadTimeframe(false);
        }
        viewModel.loadUserCouponInfo();
    }

    public void resetSliderProgress(int type) {
        // Only type 1 resets, and only when the slider is not already at 0. skipNextChange is set before
        // the progress change.
        if (type == 1 && binding.headerBinding.slider.getProgress() != 0) {
            // The flag is set before setProgress, so the progress change it triggers is the one
            // flagged.
            viewModel.skipNextChange = true;
            binding.headerBinding.slider.setProgress(0);
        }
    }

    /**
     * Every pan or zoom clears the highlight and redraws the price line. The centred label appears
     * when the newest candle is off screen.
     */
    @Override
    public void onViewPortChanged(BarLineChartBase mChart) {
        clearHighlightFlag();
        if (klines.size() > 0) {
            KLineEntry entry = klines.get(klines.size() - 1);
            drawLatestLine(chart, entry);
        }
    }

    @Override
    public void onDragged(MotionEvent me, float dX, float dY) {
    }

    /**
     * Clears all six indicator texts, then fills them from the MA map at position, or from the
     * three BOLL series when MA is off. Only positive values are shown, and any exception leaves
     * the fields as they are at that point.
     */
    private void updateMaTexts(int position) {
        try {
            // When there are no candle entries, the previous texts are left as they are.
            if (klineHelper.getCandleEntries().size() > 0) {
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
                    if (klineHelper.getMaMap().containsKey(1)) {
                        float ma1Value = klineHelper.getMaMap().get(1).get(position).getVal();
                        if (ma1Value > 0) {
                            viewModel.indicatorText1.set("MA" + viewModel.klineSet.MA1 + ":" + NumberUtils.formatDecimal("" + ma1Value, priceDigits));
                            viewModel.indicatorVisible1.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(2)) {
                        float ma2Value = klineHelper.getMaMap().get(2).get(position).getVal();
                        if (ma2Value > 0) {
                            viewModel.indicatorText2.set("MA" + viewModel.klineSet.MA2 + ":" + NumberUtils.formatDecimal("" + ma2Value, priceDigits));
                            viewModel.indicatorVisible2.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(3)) {
                        float ma3Value = klineHelper.getMaMap().get(3).get(position).getVal();
                        if (ma3Value > 0) {
                            viewModel.indicatorText3.set("MA" + viewModel.klineSet.MA3 + ":" + NumberUtils.formatDecimal("" + ma3Value, priceDigits));
                            viewModel.indicatorVisible3.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(4)) {
                        float ma4Value = klineHelper.getMaMap().get(4).get(position).getVal();
                        if (ma4Value > 0) {
                            viewModel.indicatorText4.set("MA" + viewModel.klineSet.MA4 + ":" + NumberUtils.formatDecimal("" + ma4Value, priceDigits));
                            viewModel.indicatorVisible4.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(5)) {
                        float ma5Value = klineHelper.getMaMap().get(5).get(position).getVal();
                        if (ma5Value > 0) {
                            viewModel.indicatorText5.set("MA" + viewModel.klineSet.MA5 + ":" + NumberUtils.formatDecimal("" + ma5Value, priceDigits));
                            viewModel.indicatorVisible5.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(6)) {
                        float ma6Value = klineHelper.getMaMap().get(6).get(position).getVal();
                        if (ma6Value > 0) {
                            viewModel.indicatorText6.set("MA" + viewModel.klineSet.MA6 + ":" + NumberUtils.formatDecimal("" + ma6Value, priceDigits));
                            viewModel.indicatorVisible6.set(true);
                        }
                    }
                } else {
                    // The three BOLL series are labelled "BOLL", "UB" and "LB", in that order.
                    float top = ((Entry) klineHelper.getWr1().get(position)).getVal();
                    if (top > 0) {
                        viewModel.indicatorText1.set("BOLL:" + NumberUtils.formatDecimal("" + top, priceDigits));
                        viewModel.indicatorVisible1.set(true);
                    }
                    float mid = ((Entry) klineHelper.getWr2().get(position)).getVal();
                    if (mid > 0) {
                        viewModel.indicatorText2.set("UB:" + NumberUtils.formatDecimal("" + mid, priceDigits));
                        viewModel.indicatorVisible2.set(true);
                    }
                    float bottom = ((Entry) klineHelper.getWr3().get(position)).getVal();
                    if (bottom > 0) {
                        viewModel.indicatorText3.set("LB:" + NumberUtils.formatDecimal("" + bottom, priceDigits));
                        viewModel.indicatorVisible3.set(true);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onReachedStart() {
    }

    /**
     * Replaces the notices and restarts the cycle from the first one. It needs the list and
     * handler created by startNoticeMarquee.
     */
    public void setNoticeList(List<NoticeListData> list) {
        noticeList.clear();
        noticeList.addAll(list);
        noticeIndex = -1;
        noticeHandler.sendEmptyMessage(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned activity result, including the offer screen's request 1007, reloads the
        // account data.
        viewModel.refreshAccountData();
    }

    /**
     * Showing the fragment resumes market data and restores the stored amount type for the
     * contract kind. Hiding it turns autoSwitch off and stops refreshing. Exceptions are
     * swallowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (viewModel != null) {
                viewModel.isRefreshing = !hidden;
                if (viewModel.currentMarket != null) {
                    // The stored amount type is kept separately for inverse and non-inverse
                    // contracts. A missing or empty value falls back to ByQty.
                    String type1 = SpUtils.getDefault().getStringOr(ContractCalc.isInverseContract(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())
                            ? "sp_drv_order_type_inverse" : "sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    if (type1.isEmpty()) {
                        type1 = OrderTypeDialog.OrderType.ByQty.name();
                    }
                    viewModel.setAmountType(OrderTypeDialog.OrderType.valueOf(type1));
                }

                if (viewModel.isRefreshing) {
                    resumeMarket();
                } else {
                    viewModel.autoSwitch.set(false);
                    viewModel.stopRefresh();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stops refreshing and drops the ticker fallback subscription for the current market before
     * resubscribing all socket channels.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewModel.stopRefresh();
        if (viewModel.currentMarket != null) {
            SwapSocketClient.getInstance().tickerFallback.unsubscribe(viewModel.currentMarket.getMarketId());
            SwapSocketClient.getInstance().resubscribeAll();
            if (viewModel.autoSwitch.get()) {
                viewModel.reloadTimeframe(false);
            }
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh timer that onPause stopped.
        viewModel.startRefreshTimer();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown and every marquee message, so neither touches the binding after
        // destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            // Saves the current market and the activeState flag. onViewStateRestored reads them
            // back.
            outState.putSerializable("mark", viewModel.currentMarket);
            outState.putBoolean("value", viewModel.activeState.get());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                if (viewModel != null) {
                    MarketBean mark = (MarketBean) savedInstanceState.getSerializable("mark");
                    // Switches market only when the saved one differs from the current one.
                    // activeState defaults to true when the value is absent.
                    if (viewModel.currentMarket != null && mark != null && !mark.getMarketId().equals(viewModel.currentMarket.getMarketId())) {
                        viewModel.changeMarket(mark);
                    }
                    viewModel.activeState.set(savedInstanceState.getBoolean("value", true));
                }
            } catch (Exception ex) {
                new HashMap<>().put("Exception", ex);
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_copy_transaction;
    }

    /**
     * Sets up colours, watchers, XPopups and the chart, and queues the heavier page setup for when
     * the main thread is idle.
     */
    @Override
    public void initData() {
        darkBlueColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        // heavy setup is deferred until the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.initPage();
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.resetTradingState(false);
                }
                initPager();
                viewModel.ensureOrderDialog(getContext());
                viewModel.loadInstruments();
                // Returning false removes the idle handler, so this setup runs once.
                return false;
            }
        });
        viewModel.initViewModel(requireContext());
        // Starts at 100 dp. observeToolbarHeight changes it later when headerExpanded changes.
        collapseHeight = CommUtils.dpToPx(100);
        qtyWatcher = new DecimalTextWatcher(binding.headerBinding.textSecond, 8, viewModel.amountPrecision, this, viewModel, 1, false);
        priceWatcher = new DecimalTextWatcher(binding.headerBinding.textFirst, 8, viewModel.priceScale, this, viewModel, 0, false);
        extraWatcher = new DecimalTextWatcher(binding.headerBinding.textThird, 8, viewModel.priceScale, this, viewModel, -1, false);
        takeProfitWatcher = new DecimalTextWatcher(binding.headerBinding.takeProfitInput, 6, viewModel.priceScale, this, viewModel, -1, false);
        stopLossWatcher = new DecimalTextWatcher(binding.headerBinding.stopLossInput, 6, viewModel.priceScale, this, viewModel, -1, false);

        marginSharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.userViewModel));
        planPopup = (PlanPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.marginHelper));
        advancePopup = (AdvancePopup) new XPopup.Builder(getContext())
                .asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), viewModel.calculator));
        viewModel.closePopup = (ClosePopup) new XPopup.Builder(getContext())
                .asCustom(new ClosePopup(getContext(), viewModel));
        viewModel.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext())
                .asCustom(new QuickClosingPopup(getContext(), viewModel));
        viewModel.priceModifyPopup = (PriceModifyPopup) new XPopup.Builder(getContext())
                .asCustom(new PriceModifyPopup(requireContext()));
        // A price confirmed in the modify popup goes to viewModel.labelText.
        viewModel.priceModifyPopup.setCallback(price -> onPriceModified(price));
        viewModel.startRefreshTimer();

        typeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);

        // Level 1 trend colours are read before setupChart, which passes increasingColor to the
        // renderer.
        increasingColor = CommUtils.getTrendColor(getActivity(), true, 1);
        decreasingColor = CommUtils.getTrendColor(getActivity(), false, 1);
        up4Color = CommUtils.getTrendColor(getActivity(), true, 4);
        down4Color = CommUtils.getTrendColor(getActivity(), false, 4);
        up5Color = CommUtils.getTrendColor(getActivity(), true, 5);
        down5Color = CommUtils.getTrendColor(getActivity(), false, 5);

        // The chart must be assigned before setupChart and setupChartListeners, which both use the
        // field.
        chart = binding.combinedChart;
        setupChart();
        setupChartListeners();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Registers the remaining view model callbacks, builds the order lists and popups, and
     * subscribes to kline updates.
     */
    @Override
    public void initViewObservable() {
        // Sizes the status bar spacer to the status bar height unless Build.MANUFACTURER equals
        // this literal, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(params);
        }
        viewModel.expandedFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of expandedFlag2 fully expands the app bar with animation.
                binding.appBar.setExpanded(true, true);
            }
        });
        viewModel.isCloseMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new timer starts on every signal, ticking each second and writing
                            // whole seconds left. For example, 90 seconds starts with 90 000 ms.
                            // The previous timer is cancelled first so only one updates the text.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new CountDownTimer(1000L * viewModel.countdownStartTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    viewModel.countdownText.set(DateUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
                                }

                                @Override
                                public void onFinish() {
                                }
                            }.start();
                        }
                    });
                }
            }
        });
        viewModel.volumeMultiple.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null volumeMultiple field stops here. Adapters not yet created are skipped.
                if (viewModel.volumeMultiple == null) {
                    return;
                }
                if (longAdapter != null) {
                    longAdapter.setUnitSize(viewModel.volumeMultiple.get().doubleValue());
                }
                if (shortAdapter != null) {
                    shortAdapter.setUnitSize(viewModel.volumeMultiple.get().doubleValue());
                }
            }
        });
        // initPopupWindows runs right after initOrderLists. Callbacks registered there that show
        // popups only fire on later signals.
        initOrderLists();
        initPopupWindows();

        viewModel.isLimitOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Order types 2 and 3 move focus to the third input. Every change also dismisses
                // the four limit and close popups.
                if (viewModel.orderTypeIndex.get() == 2) {
                    binding.headerBinding.textThird.requestFocus();
                } else if (viewModel.orderTypeIndex.get() == 3) {
                    binding.headerBinding.textThird.requestFocus();
                }
                limitThreePopup.dissmiss();
                closePopup.dissmiss();
                limitFivePopup.dissmiss();
                limitPopup.dissmiss();
            }
        });
        viewModel.iconTipTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                typePopup.dissmiss();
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
                // The offer trigger closes all six menu and wave popups, whichever is open.
                menuPopup.dissmiss();
                menuPopup3.dissmiss();
                menuPopup2.dissmiss();
                wavePopup.dissmiss();
                wavePopup1.dissmiss();
                menuPopup1.dissmiss();
            }
        });

        viewModel.hyTipTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.closeMenus();
                // Saves the offer preference, then opens OfferFragment in a container activity
                // with request code 1007. onActivityResult refreshes the account when it returns.
                viewModel.spOfferFlag = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });

        viewModel.showShareDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share popup opens only when openShareDialog returns true.
                if (viewModel.openShareDialog(getContext())) {
                    PopupHelper.show(marginSharePopup);
                }
            }
        });

        viewModel.userViewModel.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) marginSharePopup).share(CopyTransactionFragment.this);
                marginSharePopup.dismiss();
            }
        });
        viewModel.userViewModel.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginSharePopup.dismiss();
            }
        });

        viewModel.positionRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Position reloads run only while the fragment is resumed. Signals at other times
                // are dropped.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.loadPositions();
                }
            }
        });

        viewModel.showStopLoss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // In simulated mode (activeState false), the simulate parameter is put in front of
                // the instrument id in the query.
                String param = viewModel.activeState.get() ? "" : "swapType=simulate&";
                String url = "instrumentId=" + CommUtils.formatInstrumentId(viewModel.currentMarket.getMarketId());
                String result = HttpDnsManager.applyMainlineDomain("https://www.trading.example") + "/" + LangManager.getCurrentLanguage(getContext()) + "/riskReserve?" + param + url;
                WebViewActivity.startWithEnvDomain(getContext(), result, viewModel.marginCurrency);
            }
        });

        viewModel.fundingRateTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String param = viewModel.activeState.get() ? "" : "swapType=simulate&";
                String url = "instrumentId=" + CommUtils.formatInstrumentId(viewModel.currentMarket.getMarketId());
                String result = HttpDnsManager.applyMainlineDomain("https://www.trading.example") + "/" + LangManager.getCurrentLanguage(getContext()) + "/capitalRate?" + param + url;
                WebViewActivity.startWithEnvDomain(getContext(), result, viewModel.maxText);
            }
        });

        viewModel.isLongSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The instrument info popup is created on first use. Each time, it is bound to the
                // current instrument before showing.
                if (drvInfoPopup == null) {
                    drvInfoPopup = (DrvInfoPopup) new XPopup.Builder(getContext()).asCustom(new DrvInfoPopup(getContext(), viewModel.orderRepository));
                }
                viewModel.orderRepository.bindInstrument(viewModel.currentMarket.getMarketId(), viewModel.instrumentInfo);
                drvInfoPopup.show();
            }
        });

        viewModel.isOpenShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                WebViewActivity.startWithEnvDomain(getContext(), String.format("https://m.trading.example/%s/contract", LangManager.getCurrentLanguage(getContext())), viewModel.contractTitle);
            }
        });

        viewModel.isCloseLong.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes the normalized balance, leverage, max amount and size in the query
                // string. The long and short versions differ only in the leverage side, max amount
                // and size field.
                String param = "?balance=" + CurrencyFormatter.normalize(viewModel.availableBalanceText.get()) + "&leverage=" + viewModel.getLeverageDigits(true)
                        + "&maxBalance=" + viewModel.maxLongAmount + "&size=" + viewModel.turnoverText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.trading.example") + "/" + LangManager.getCurrentLanguage(getContext()) + "/swapOpen/"
                        + CommUtils.formatInstrumentId(viewModel.currentMarket.getMarketId()) + param;
                KLog.d("test", url);
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.openLabel2);
            }
        });

        viewModel.isCloseShort.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String param = "?balance=" + CurrencyFormatter.normalize(viewModel.availableBalanceText.get()) + "&leverage=" + viewModel.getLeverageDigits(false)
                        + "&maxBalance=" + viewModel.maxShortAmount + "&size=" + viewModel.changeText.get();
                String url = HttpDnsManager.applyMainlineDomain("https://www.trading.example") + "/" + LangManager.getCurrentLanguage(getContext()) + "/swapOpen/"
                        + CommUtils.formatInstrumentId(viewModel.currentMarket.getMarketId()) + param;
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

        viewModel.commissionTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                WebViewActivity.startWithEnvDomain(getContext(), String.format("https://www.trading.example/%s/swapCommission", LangManager.getCurrentLanguage(getContext())), "");
            }
        });

        viewModel.reloadSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each reloadSignal change calls viewModel.reload().
                viewModel.reload();
            }
        });

        viewModel.showOrderSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Selects the stored market tab and forces the scroll offset to be re-measured.
                binding.tabLayout.setCurrentTab(viewModel.marketTab.get());
                scrollOffset = 0;
            }
        });

        viewModel.autoSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.autoSwitch.get()) {
                    // Turning autoSwitch off removes the newest chart entry.
                    removeLastEntry();
                }
            }
        });

        // klineType 0: full reload, 1: new candles pushed, 2: latest price refresh
        viewModel.klineLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String key) {
                // Kline updates are ignored while autoSwitch is off.
                if (!viewModel.autoSwitch.get()) {
                    return;
                }
                try {
                    switch (viewModel.klineType) {
                        case 0:
                            viewModel.dismissDialog();
                            KLog.i("kline", "network getKline");
                            clearHighlightFlag();
                            // Type 0 replaces the helper and redraws everything through
                            // resetChart.
                            loadKlineData(viewModel.klineData);
                            resetChart();
                            break;
                        case 1: {
                            // A batch whose key differs from the current timeframe code is
                            // dropped.
                            if (!key.equals(viewModel.getTimeframeCode())) {
                                KLog.i("kline", "addKline not equal");
                                return;
                            }
                            KLog.i("kline", "addKline");
                            for (KLineEntry lineEntry : klineHelper.buildKlineItems(viewModel.klineData, viewModel.amountTypeField.get().name(),
                                    viewModel.volumeMultiple.get().doubleValue())) {
                                int index = klineHelper.getXLabels().lastIndexOf(lineEntry.date);
                                // A candle whose date is at the last kline's label index replaces
                                // that kline. Example: with 100 klines and the date at index 99,
                                // klines[99] is replaced and its chart entry rebuilt.
                                if (index >= 0 && index == klines.size() - 1) {
                                    klines.set(index, lineEntry);
                                    removeLastEntry();
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.updateUnitTexts(klines.get(klines.size() - 1));
                                    }
                                } else {
                                    // A candle older than the newest kline is skipped. The rest
                                    // of the batch and the redraw calls below still run.
                                    if (NumberUtils.toLongValue(klines.get(klines.size() - 1).date) > NumberUtils.toLongValue(lineEntry.date)) {
                                        continue;
                                    }
                                    // A merged kline removes the newest chart entry. The
                                    // appendKlineEntry call below re-adds it from the updated
                                    // list.
                                    if (mergeKline(lineEntry)) {
                                        removeLastEntry();
                                    }
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.updateUnitTexts(klines.get(klines.size() - 1));
                                    }
                                }
                                // Each candle in the batch redraws the price line and appends the
                                // newest kline.
                                drawLatestLine(chart, lineEntry);
                                appendKlineEntry();
                            }
                            refreshLineData(chart, false);
                            rightYAxis.setDrawLabels(true);
                        }
                        break;
                        case 2: {
                            KLog.i("kline", "refresh kline price");
                            // Type 2 writes the last traded price into the newest kline's close,
                            // calls updateExtremes on it, and then rebuilds its chart entry.
                            KLineEntry entry = klines.get(klines.size() - 1);
                            entry.close = NumberUtils.toFloat(viewModel.lastPriceText2.get());
                            entry.updateExtremes();
                            removeLastEntry();
                            if (!chart.valuesToHighlight()) {
                                viewModel.updateUnitTexts(entry);
                            } else if (selectedIndex == klines.size() - 1) {
                                selectKlineIndex(klines.size() - 1);
                            }
                            drawLatestLine(chart, entry);
                            appendKlineEntry();
                            refreshLineData(chart, false);
                            rightYAxis.setDrawLabels(true);
                        }
                        break;
                    }
                    // Fits the y range to the visible candles and redraws after every handled
                    // update type.
                    chart.setAutoScaleMinMaxEnabled(true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                } catch (Exception ex) {
                }
            }
        });
        setupTabsAndScroll();
        observeToolbarHeight();

        viewModel.isEditing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Collapses the header, returns to tab 0, resets the data loader, clears the pages
                // and posts CopyResetEvent.
                viewModel.expanded.set(false);
                scrollOffset = 0;
                viewModel.marketTab.set(0);
                viewModel.dataLoader.reset();
                pages.clear();
                RxBus.getDefault().post(new CopyResetEvent());
                binding.tabLayout.setCurrentTab(0);
            }
        });

        viewModel.slEditVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Copies the position precisions into the plan popup and hands the position and
                // fee rate to the margin helper before looking up existing trigger orders.
                planPopup.priceDecimals = viewModel.positionPriceDecimals;
                planPopup.amountDecimals = viewModel.decimalPlaces;
                viewModel.marginHelper.setPosition(requireContext(), viewModel.position, viewModel.feeRate);
                DrvSubmitFragment current = null;
                for (Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
                    Fragment page = (Fragment) iterator.next();
                    if (page instanceof DrvSubmitFragment) {
                        DrvSubmitFragment submitFragment = (DrvSubmitFragment) page;
                        if (submitFragment.isOrderTab()) {
                            current = submitFragment;
                        }
                    }
                }
                String takeProfitPrice = "";
                String stopLossPrice = "";
                if (current != null) {
                    // look up existing trigger orders on the same side of this position
                    ArrayMap<String, DrvOrderBean> map = ContractTradeViewModel.algoOrders;
                    // Position direction "2" counts as short. An order counts as the same side
                    // when its direction is "1" or "3" and isShort is true, or when it is neither
                    // and isShort is false.
                    boolean isShort = viewModel.position.getPosiDirection().equals("2");
                    for (int i = 0; i < map.size(); i++) {
                        DrvOrderBean bean = map.get(map.keyAt(i));
                        if (bean != null) {
                            boolean sameSide = bean.getDirection().equals("1") || bean.getDirection().equals("3");
                            if (bean.getInstrumentId().equals(viewModel.position.getInstrumentId()) && sameSide == isShort) {
                                // Algo type "2" fills the take-profit price and "3" fills the
                                // stop-loss price. The loop stops once both are found.
                                if (bean.getAlgo_type().equals("2")) {
                                    takeProfitPrice = bean.getTriggerPrice();
                                    if (!stopLossPrice.isEmpty()) {
                                        break;
                                    }
                                } else if (bean.getAlgo_type().equals("3")) {
                                    stopLossPrice = bean.getTriggerPrice();
                                    if (!takeProfitPrice.isEmpty()) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Prices not found stay as empty strings in the plan popup.
                planPopup.fillPrices(takeProfitPrice, stopLossPrice);
                planPopup.show();
            }
        });

        viewModel.calcTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Gives the calculator the current precision, leverages, price, contract kind,
                // long and short maxima, volume multiple, market and order type before showing it.
                viewModel.calculator.setup(requireContext(), viewModel.priceScale, viewModel.getLeverageValue(), viewModel.getCrossLeverageValue(),
                        viewModel.getSelectedPrice(), viewModel.isInverseContract(), viewModel.calcMaxAmount(true, 0), viewModel.calcMaxAmount(false, 0),
                        viewModel.volumeMultiple.get().doubleValue(), viewModel.currentMarket, viewModel.orderTypeIndex.get());
                PopupHelper.show(advancePopup);
            }
        });

        viewModel.marginHelper.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });

        viewModel.calculator.expandedToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Collapsing the calculator resets calcTrigger and closes it. Confirming
                // recalculates the order figures first.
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
                // Each confirmTrigger change shows the order confirmation.
                viewModel.showOrderConfirm(requireContext());
            }
        });

        viewModel.isFormReset.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Resetting the form also resets the slider.
                resetSliderProgress(1);
            }
        });

        viewModel.noticeVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The marquee starts only when noticeVisible turns true.
                if (viewModel.noticeVisible.get()) {
                    startNoticeMarquee();
                }
            }
        });

        viewModel.noticeClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the URL of the notice currently on screen.
                UrlJumpUtils.jump(getContext(), currentNotice.getRealUrl());
            }
        });

        // updates the unread counters shown in the order tab titles
        viewModel.orderListRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When logged out, both counts go back to -1 and the tab titles are restored
                // without counts.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    planUnreadCount = -1;
                    orderUnreadCount = -1;
                    viewModel.firstTabCount = -1;
                    viewModel.secondTabCount = -1;
                    // Title changes are posted to the tab strip and skipped when it has no titles
                    // yet.
                    binding.slidingTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.slidingTabLayout.getTitles() == null) {
                                return;
                            }
                            if (binding.slidingTabLayout.getTitles().isEmpty()) {
                                return;
                            }
                            binding.slidingTabLayout.getTitles().set(0, viewModel.depositLabelB);
                            binding.slidingTabLayout.getTitles().set(1, " " + viewModel.leverageLabel + " ");
                            binding.slidingTabLayout.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                if (viewModel.tabRefresh == null) {
                    return;
                }
                // Updates flagged skip are ignored.
                if (viewModel.tabRefresh.skip) {
                    return;
                }
                int type = viewModel.tabRefresh.type;
                // Type 3 updates the first tab count and type 0 the second. Other types change
                // nothing.
                if (type != 0) {
                    if (type == 3) {
                        if (planUnreadCount == viewModel.tabRefresh.count) {
                            return;
                        }
                        planUnreadCount = viewModel.tabRefresh.count;
                        viewModel.firstTabCount = planUnreadCount;
                        binding.slidingTabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.slidingTabLayout.getTitles() == null) {
                                    return;
                                }
                                if (binding.slidingTabLayout.getTitles().isEmpty()) {
                                    return;
                                }
                                // Counts above 99 show as "99+". Example: 150 gives "(99+)".
                                String count = planUnreadCount > 99 ? "99+" : "" + planUnreadCount;
                                binding.slidingTabLayout.getTitles().set(0, viewModel.depositLabelB + "(" + count + ")");
                                binding.slidingTabLayout.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (orderUnreadCount == viewModel.tabRefresh.count) {
                        return;
                    }
                    orderUnreadCount = viewModel.tabRefresh.count;
                    viewModel.secondTabCount = orderUnreadCount;
                    binding.slidingTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.slidingTabLayout.getTitles() == null) {
                                return;
                            }
                            if (binding.slidingTabLayout.getTitles().isEmpty()) {
                                return;
                            }
                            String count = orderUnreadCount > 99 ? "99+" : "" + orderUnreadCount;
                            binding.slidingTabLayout.getTitles().set(1, " " + viewModel.leverageLabel + "(" + count + ")");
                            binding.slidingTabLayout.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.hintTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the trade hint in a warning dialog. The isConfirmShown callback below
                // shows a success dialog with the highlighted text.
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setTextsAndIcon(viewModel.tradeHintLabel, LangManager.getString2(R.string.Future_0323_D5),
                        getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                dialog.show();
            }
        });

        viewModel.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setTextsAndIcon(LangManager.getString2(R.string.Future_0323_D6), viewModel.highlightedText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                dialog.show();
            }
        });

        // Loads notices, then registers the price and margin callbacks.
        viewModel.loadKlineNotices();
        bindViewModelCallbacks();

        viewModel.activeState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The socket's signed state follows activeState.
                SwapSocketClient.getInstance().setSigned(viewModel.activeState.get());
            }
        });

        viewModel.isPositionNotFound.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both popup-dismiss signals are handled on the UI thread.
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
    }

    /**
     * Back closes the share popup, then the plan popup, then the calculator, consuming the press.
     * When none is showing, the base class decides.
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
            // calcTrigger is set to false along with the dismiss, so the next signal change
            // shows the popup again.
            viewModel.calcTrigger.set(false);
            advancePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }
}

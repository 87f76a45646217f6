/*
 * Drives a price chart that shows either candles with moving-average lines or a filled close-price
 * line, plus a tooltip panel and a latest-price indicator, all fed from a KlineViewModel.
 * bindViewModel registers a callback on the view model's expanded flag; the first change runs
 * initChart and bindListeners once. It also observes kLineNotifier and routes each notification by
 * load type: a full rebuild (0), a realtime merge (1) or a prepend of older history (3). The
 * KlineChartData store holds candles, x labels and indicator series, and kLineBeans is re-read
 * from it after each reset or prepend. Realtime candles are merged into that list, and the chart
 * datasets are patched by removing and re-adding their last entry. setViewModel and
 * setLifecycleOwner must be called before bindViewModel, and initSizes before panel widths are
 * needed, because those fields are read without checks.
 */
package app.kline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.chart.MyPriceMarkerView;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineDataNotify;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.TradeHistoryData;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.chart.ChartGestureSync;
import app.chart.LimitLineRenderer;
import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import app.trade2.KlineViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import task.TaskRunner;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * K线图控制器
 * 负责处理K线图的显示、交互和数据刷新
 */
public class KLineController implements ChartGestureSync.ChartGestureCallback{

    /**
     * Tag for error and info logs written by this class; some debug and gesture logs use the
     * literal "kline" instead.
     */
    private static final String TAG = "i9.a";
    
    // 视图相关
    private final MyCombinedChart chart;        // K线图主视图
    /**
     * Info panel view; updateInfoWidth changes its layout width and InfoViewListener moves its
     * constraints between the left and right side.
     */
    private final View container;               // 容器视图
    private final Context context;              // 上下文
    private Activity activity;                 // 活动实例
    /**
     * Must be set before bindViewModel, which uses it both to observe kLineNotifier and to remove
     * the expanded callback on ON_DESTROY.
     */
    private LifecycleOwner lifecycleOwner;     // 生命周期拥有者
    private KlineViewModel viewModel;                     // 视图模型
    /**
     * Re-read from dataStore.getKlineItems() after each reset or prepend, and grown by mergeKLine
     * on realtime updates; position i matches candle x-index i and x label i.
     */
    private ArrayList<KLineEntry> kLineBeans;                // K线数据列表
    /**
     * Set by showCandleInfo to the tapped candle and put back to 0 when the selection is cleared
     * or toggled off.
     */
    private int selectedIndex = 0;              // 当前选中的K线索引
    // 数据相关
    private KlineChartData dataStore = new KlineChartData();         // 图表数据存储
    
    // 标志位
    private boolean initialized = false;  // 是否已初始化
    /**
     * While true, the kLineNotifier observer drops notifications instead of queueing them; it
     * mirrors !expanded after each expanded change.
     */
    private boolean suspended = false;           // 是否暂停更新
    /**
     * Kept in a field so the same callback instance can be removed again when the lifecycle
     * reaches ON_DESTROY.
     */
    private Observable.OnPropertyChangedCallback expandedCallback;  // 展开状态回调
    
    // 颜色配置
    private int increaseColor;     // 上涨颜色
    /**
     * Also used as the neutral candle colour, so a candle whose open equals its close is drawn
     * like a falling one.
     */
    private int decreaseColor;     // 下跌颜色
    private int ma4IncreaseColor;  // 类型4上涨颜色
    private int ma4DecreaseColor;  // 类型4下跌颜色
    private int ma5IncreaseColor;  // 类型5上涨颜色
    private int ma5DecreaseColor;  // 类型5下跌颜色
    private int primaryColor;      // 主要颜色
    
    // 字体
    private Typeface typeface;     // 图表字体
    
    // 图表元素
    private YAxis leftAxis;        // 左侧Y轴
    /**
     * All datasets depend on the right axis, so it carries the price labels and is where
     * drawHighlightLine adds the dashed latest-close limit line.
     */
    private YAxis rightAxis;       // 右侧Y轴
    
    // 自定义标记视图
    private MyPriceMarkerView priceMarkerView;  // 价格标记视图
    /**
     * Both marker views are created in initMarkers, and resetData updates their precision on every
     * full load.
     */
    private MyLeftMarkerView leftMarkerView;    // 左侧标记视图
    
    // 绘制相关
    private RectF leftRect = new RectF();              // 矩形区域
    /**
     * Hit area around the limit-line label, set only in drawHighlightLine; an ACTION_DOWN inside
     * it scrolls to the latest candle. While the rect is still empty, contains() is false and taps
     * fall through.
     */
    private RectF touchRect = new RectF();          // 触摸区域
    private float textHeight;           // 文本高度
    private float textWidth;            // 文本宽度
    private float markerMargin;          // 标记边距
    private float labelOffset;            // 标签偏移量
    private int lineColor;                  // 线条颜色
    private int labelTextColor;             // 标签文本颜色
    private int upColor;                   // 上涨颜色
    private int orangeColor;               // 橙色
    private int blueColor;                 // 蓝色
    /**
     * Two-slot array passed to Transformer.pointValuesToPixel; slot 1 carries the limit price in
     * and its pixel y out.
     */
    private float[] pointValues;     // 点值
    private float rectLeft;          // 矩形左边界
    private float rectRight;         // 矩形右边界
    /**
     * How many x slots the highest visible index lies past the last candle plus five, computed in
     * showLatestPrice and used to push the marker box left.
     */
    private float visibleXOffset;  // 可见X轴偏移
    private Paint textPaint;          // 文本画笔
    /**
     * Rebuilt each time drawHighlightLine runs, after drawPriceLine has removed every limit line
     * from the right axis.
     */
    private LimitLine limitLine;          // 价格限制线
    
    // 布局尺寸
    private int wideWidth;             // 宽布局宽度
    /**
     * Along with the other two widths this stays 0 until initSizes runs, which would give the info
     * panel zero width if updateInfoWidth ran first.
     */
    private int mediumWidth;             // 中等布局宽度
    private int narrowWidth;             // 窄布局宽度
    
    // 处理器
    private Handler handler = new Handler();
    
    // 手势处理器
    private ChartGestureSync gestureHandler;
    
    /**
     * 构造函数
     * @param context 上下文
     * @param chart K线图视图
     * @param container 容器视图
     */
    public KLineController(Context context, MyCombinedChart chart, View container) {
        // Only stores references; chart styling waits for the first expanded change so the chart
        // is built only once the panel is shown.
        this.context = context;
        this.chart = chart;
        this.container = container;
    }
    
    /**
     * 使用K线Bean刷新图表
     * @param bean K线数据
     */
    private void refreshWithBean(KLineEntry bean) {
        // 如果K线数据存在，则移除旧数据
        if (mergeKLine(bean)) {
            // When mergeKLine updated an existing candle in place, the chart's last candle entry
            // is removed here, and onNewKLine re-adds it later through appendEntry from the list's
            // last element. For a brand-new candle nothing is removed and appendEntry adds one
            // more entry.
            removeLastEntry();
        }
        // 未高亮时用最新K线更新提示
        highlightLatest();
    }
    
    /**
     * 设置均线文本
     * @param period 均线周期
     * @param value 均线值
     */
    private void setMaText(int period, float value) {
        // 格式化均线值
        String formattedValue = DigitalAmountFormatter.formatStringDown("" + value, viewModel.pricePrecision);
        // Periods 1 to 6 each own one text field and one visibility flag; the text uses the
        // configured MA length, so MA1 = 7 gives a label starting "MA7:". Any other period leaves
        // the UI unchanged.
        switch (period) {
            case 1:
                viewModel.volumeText.set("MA" + viewModel.kLineSet.MA1 + ":" + formattedValue);
                viewModel.showSma.set(true);
                break;
            case 2:
                viewModel.quoteVolumeText.set("MA" + viewModel.kLineSet.MA2 + ":" + formattedValue);
                viewModel.showEma.set(true);
                break;
            case 3:
                viewModel.changeText.set("MA" + viewModel.kLineSet.MA3 + ":" + formattedValue);
                viewModel.showBoll.set(true);
                break;
            case 4:
                viewModel.amountText.set("MA" + viewModel.kLineSet.MA4 + ":" + formattedValue);
                viewModel.showVol.set(true);
                break;
            case 5:
                viewModel.turnoverText.set("MA" + viewModel.kLineSet.MA5 + ":" + formattedValue);
                viewModel.showMacd.set(true);
                break;
            case 6:
                viewModel.rangeText.set("MA" + viewModel.kLineSet.MA6 + ":" + formattedValue);
                viewModel.showKdj.set(true);
                break;
        }
    }

    /**
     * 更新价格线
     */
    private void updatePriceLine(MyCombinedChart combinedChart, KLineEntry kLineBean) {
        // Passing draw = false lets drawPriceLine pick the limit line or the marker from the
        // current viewport.
        drawPriceLine(combinedChart, kLineBean, false);
    }
    
    /**
     * 调整缩放到指定大小
     * @param size 数据量
     */
    private void adjustScaleTo(int size) {
        // 计算缩放比例
        float scale = chart.getViewPortHandler().getScaleX() * (dataStore.getXLabels().size() * 1.0f / size);
        // Matrix.setScale overwrites the whole touch matrix with a pure scale, which drops any
        // translation it held, including the 3x post-scale that updateZoomLimits added during the
        // rebuild.
        chart.getViewPortHandler().getMatrixTouch().setScale(scale, 1.0f);
    }
    
    /**
     * 绘制价格线
     * @param combinedChart K线图视图
     * @param lastBean 最新K线数据
     */
    private void drawPriceLine(MyCombinedChart combinedChart, KLineEntry lastBean, boolean draw) {
        // 移除所有现有限制线
        rightAxis.removeAllLimitLines();
        // 获取背景色
        int backgroundColor = ThemeUtils.getAttrColor(context, R.attr.content_bg);
        
        // Every existing limit line has already been removed, so when an exception is caught here
        // the axis is left with no limit line.
        try {
            // Example with 200 candles: a highest visible index of 180 is below 205 and draws the
            // dashed limit line; an index of 210 shows the marker instead. With draw = true the
            // marker path is always taken, whatever the viewport.
            if (!draw && this.chart.getHighestVisibleXIndex() < kLineBeans.size() + 5) {
                // 绘制价格限制线
                drawHighlightLine(combinedChart, lastBean, backgroundColor);
            } else {
                // 显示最新价格
                showLatestPrice(combinedChart, lastBean);
            }
        } catch (Exception e) {
            // Logs and swallows any failure in either drawing path, so the realtime update or
            // scroll that called it carries on.
            KLog.e(TAG, "更新价格线出错: " + e.getMessage());
        }
    }
    
    /**
     * 更新信息面板宽度
     */
    private void updateInfoWidth() {
        // Lengths are character counts of the two buy texts and the two sell texts; a side whose
        // panel is hidden counts as 0.
        int leftTextLength = 0;
        int rightTextLength = 0;
        // 计算买单文本长度
        if (viewModel.showIndicatorPanel.get()) {
            leftTextLength = viewModel.macdText.get().length() + viewModel.kdjText.get().length();
        }
        // 计算卖单文本长度
        if (viewModel.showVolumeText.get()) {
            rightTextLength = viewModel.rsiText.get().length() + viewModel.wrText.get().length();
        }
        // 根据文本长度调整信息面板宽度
        if (rightTextLength > 28 || leftTextLength > 28) {
            container.getLayoutParams().width = wideWidth;
        } else if (rightTextLength > 21 || leftTextLength > 21) {
            container.getLayoutParams().width = mediumWidth;
        } else {
            container.getLayoutParams().width = narrowWidth;
        }
    }
    
    /**
     * 显示K线详细信息
     * @param index K线索引
     * @param candleEntry 蜡烛图数据
     */
    private void showCandleInfo(int index, CandleEntry candleEntry) {
        // 如果索引超出数据范围，则不处理
        if (kLineBeans.size() <= index) {
            // Indices at or beyond the candle count, such as empty future label slots, return
            // early and leave the tooltip as it was.
            return;
        }
        
        // 获取价格精度
        int digitPrecision =  viewModel.marketEntity.get().getPrice_precision();
        // 更新选中索引
        this.selectedIndex = index;
        // 显示工具提示
        viewModel.showTooltip.set(true);
        // 获取当前K线数据
        KLineEntry kLineBean = this.kLineBeans.get(index);
        // 设置颜色标志（涨/跌）
        viewModel.showDepth.set(kLineBean.isRising());

        // The date label is parsed as a long, and 0 is used when it does not parse, before being
        // formatted as a short date and time.
        viewModel.ma5Text.set(DateUtils.formatShortYearTime(DigitalAmountFormatter.toLongOrZero(kLineBean.date)));
        viewModel.ma10Text.set(kLineBean.formatOpen(digitPrecision));
        viewModel.ma20Text.set(kLineBean.formatHigh(digitPrecision));
        viewModel.ma30Text.set(kLineBean.formatLow(digitPrecision));
        viewModel.ema5Text.set(kLineBean.formatClose(digitPrecision));
        viewModel.ema10Text.set(kLineBean.formatChangePercent());

        viewModel.bollUpText.set(kLineBean.formatChange(digitPrecision));
        // Volume is written twice: once through formatVolume with 0 decimals and once through the
        // entry's own formatVolume.
        viewModel.bollMidText.set(NumberFormatUtils.formatVolume(kLineBean.volume, 0));
        viewModel.bollLowText.set(kLineBean.formatVolume());
        // 更新交易历史
        updateTradeHistory(candleEntry, digitPrecision);
        
        // 更新技术指标
        updateIndicators(index);
    }
    
    /**
     * 计算最大缩放比例
     * @param xRange X轴范围
     * @return 最大缩放比例
     */
    private float maxScaleX(float xRange) {
        // scaleX equals the total label count divided by the labels on screen, so capping it at
        // xRange/15 keeps at least 15 labels visible. With 300 labels the maximum scale is 20.
        return xRange / 15f;
    }
    
    /**
     * 处理新的K线数据
     * @param lastBean 最新的K线数据
     */
    private void onNewKLine(KLineEntry lastBean) {
        // 查找当前最新数据的索引
        int lastIndex = dataStore.getXLabels()
                .lastIndexOf(lastBean.date);
        
        // A replacement happens only when the matching label sits exactly at the last candle's
        // index. Any other case goes through the merge path, which updates an older candle or
        // appends a new one.
        if (lastIndex >= 0 && lastIndex == kLineBeans.size() - 1) {
            // 如果找到了匹配的时间戳，说明是最后一个K线更新，替换该数据
            replaceEntry(lastIndex, lastBean);
        } else {
            refreshWithBean(lastBean);
        }
        
        // 更新价格线
        updatePriceLine(chart, lastBean);
        // 添加新数据到图表
        appendEntry();
        // 更新信息面板
        updateInfoPanel(lastBean);
    }
    
    /**
     * 计算最小缩放比例
     * @param xRange X轴范围
     * @return 最小缩放比例
     */
    private float minScaleX(float xRange) {
        // Capping the minimum scale at xRange/135 limits a full zoom-out to about 135 labels; with
        // 300 labels the minimum scale is about 2.22.
        return xRange / 135f;
    }
    
    /**
     * 更新技术指标显示
     * @param index K线索引
     */
    private void updateIndicators(int index) {
        try {
            // Does nothing without candle entries. Otherwise it clears all six indicator fields
            // first, so an index whose value is not above zero shows nothing rather than a stale
            // figure.
            if (this.dataStore.getCandleEntries().size() > 0) {
                clearIndicatorInfo();
                // kLineSet.isMa() chooses between the six moving-average texts and the three band
                // texts, which share the same view model fields.
                if (viewModel.kLineSet.isMa()) {
                    updateMaInfo(index);
                } else {
                    updateBollInfo(index);
                }
            }
        } catch (Exception e) {
            // An index outside a series, such as a future slot, is logged here and leaves the
            // fields cleared.
            KLog.e(TAG, "更新技术指标出错: " + e.getMessage());
        }
    }
    
    /**
     * 重置信息标志
     */
    private void resetInfoFlag() {
        // Hides the tooltip; called when the viewport moves, on deselect, before loading history
        // and at the start of a full load.
        viewModel.showTooltip.set(false);
    }
    
    /**
     * 更新交易历史信息
     * @param entry 蜡烛图数据
     * @param priceDecimalPlaces 价格小数位数
     */
    private void updateTradeHistory(CandleEntry entry, int priceDecimalPlaces) {
        // 处理买单历史
        // 如果有交易历史数据，则计算平均价格和数量
        viewModel.showIndicatorPanel.set(!entry.getmOrderBuyHistory().isEmpty());
        if (viewModel.showIndicatorPanel.get()) {
            // Volume-weighted average: trades at price 10 × quantity 2 and price 13 × quantity 1
            // give an amount of 33 over a quantity of 3, so the average is 11 and the quantity 3
            // is shown to 8 decimals.
            double totalAmount = 0;
            double totalQuantity = 0;
            for (TradeHistoryData trade : entry.getmOrderBuyHistory()) {
                totalAmount += DigitalAmountFormatter.parseDecimal(trade.getAvg_price()) *  DigitalAmountFormatter.parseDecimal(trade.getTrade_num());
                totalQuantity += DigitalAmountFormatter.parseDecimal(trade.getTrade_num());
            }
            // A total quantity of 0 leaves the previous buy texts in place while the panel stays
            // visible.
            if (totalQuantity > 0) {
                viewModel.macdText.set("Buy " + NumberFormatUtils.formatAmount(totalAmount / totalQuantity, priceDecimalPlaces));
                viewModel.kdjText.set("@" + NumberFormatUtils.formatAmount(totalQuantity, 8));
            }
        }
        
        // 处理卖单历史
        // 如果有交易历史数据，则计算平均价格和数量
        viewModel.showVolumeText.set(!entry.getmOrderSellHistory().isEmpty());
        if (viewModel.showVolumeText.get()) {
            double totalAmount = 0;
            double totalQuantity = 0;
            for (TradeHistoryData trade : entry.getmOrderSellHistory()) {
                totalAmount += DigitalAmountFormatter.parseDecimal(trade.getAvg_price()) *  DigitalAmountFormatter.parseDecimal(trade.getTrade_num());
                totalQuantity += DigitalAmountFormatter.parseDecimal(trade.getTrade_num());
            }
            if (totalQuantity > 0) {
                viewModel.rsiText.set("Sell " + NumberFormatUtils.formatAmount(totalAmount / totalQuantity, priceDecimalPlaces));
                viewModel.wrText.set("@" + NumberFormatUtils.formatAmount(totalQuantity, 8));
            }
        }
        
        // 更新信息面板宽度
        this.updateInfoWidth();
    }
    
    /**
     * 清除高亮显示
     */
    private void clearHighlight() {
        // Passing null removes every highlight, and then the tooltip flag is cleared to match.
        chart.highlightValues(null);
        resetInfoFlag();
    }
    
    /**
     * 创建蜡烛图数据集
     * @return 蜡烛图数据集
     */
    private CandleDataSet createCandleDataSet() {
        // Empty set bound to the right axis, used by appendEntry and removeLastEntry when the
        // candle data has no dataset at the index they computed.
        CandleDataSet dataSet = new CandleDataSet(null, "DataSet 1");
        // 设置Y轴依赖
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // 设置值文本大小
        dataSet.setValueTextSize(12f);
        
        return dataSet;
    }
    
    /**
     * 创建均线数据集
     * @param period 均线周期
     * @param data 均线数据
     * @return 均线数据集
     */
    @NonNull
    private LineDataSet createMaDataSet(int period, ArrayList<Entry> data) {
        // Label is "ma" followed by the period. Highlighting is off so taps select candles rather
        // than average points.
        LineDataSet maDataSet = new LineDataSet(data, "ma" + period);
        // 不绘制值
        maDataSet.setDrawValues(false);
        // 设置颜色
        maDataSet.setColor(maColor(period));
        // 设置线宽
        maDataSet.setLineWidth(1.0f);
        // 不绘制圆点
        maDataSet.setDrawCircles(false);
        // 设置Y轴依赖
        maDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // 不高亮
        maDataSet.setHighlightEnabled(false);

        return maDataSet;
    }

    /**
     * 创建时间线数据集
     * @param data 时间线数据
     * @return 时间线数据集
     */
    @NonNull
    private LineDataSet createTimeDataSet(ArrayList<Entry> data) {
        // Close-price line used when selectedPeriod is 0: a filled cubic curve whose transparent
        // highlight colour hides the highlight line.
        LineDataSet timeDataSet = new LineDataSet(data, "time");
        // 不高亮
        timeDataSet.setHighlightEnabled(false);
        // 不绘制值
        timeDataSet.setDrawValues(false);
        // 设置Y轴依赖
        timeDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // 设置颜色
        timeDataSet.setColor(primaryColor);
        // 设置线宽
        timeDataSet.setLineWidth(2.0f);
        // 设置模式为曲线
        timeDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // 绘制填充
        timeDataSet.setDrawFilled(true);
        // 设置填充颜色
        timeDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill));
        // 设置高亮颜色
        timeDataSet.setHighLightColor(context.getResources().getColor(R.color.transparent));
        // 不绘制圆点
        timeDataSet.setDrawCircles(false);

        return timeDataSet;
    }
    
    /**
     * 获取最后一个数据集索引
     * @param candleData 蜡烛图数据
     * @return 最后一个数据集索引
     */
    private int lastDataSetIndex(CandleData candleData) {
        // Returns 0 even when there are no datasets, so getDataSetByIndex(0) can return null;
        // callers handle that by creating and adding a dataset.
        return candleData.getDataSetCount() > 0 ? candleData.getDataSetCount() - 1 : 0;
    }
    
    /**
     * 获取均线颜色
     * @param period 均线周期
     * @return 颜色值
     */
    private int maColor(int period) {
        // Periods 2 to 6 have their own colour resource; any other value, including 1, uses
        // kline1.
        int colorResId;
        switch (period) {
            case 2:
                colorResId = R.color.kline2;
                break;
            case 3:
                colorResId = R.color.kline3;
                break;
            case 4:
                colorResId = R.color.kline4;
                break;
            case 5:
                colorResId = R.color.kline5;
                break;
            case 6:
                colorResId = R.color.kline6;
                break;
            default:
                colorResId = R.color.kline1;
                break;
        }
        // Resolved through ThemeUtils so the colour follows the current theme.
        return ThemeUtils.getColor(colorResId);
    }
    
    /**
     * 初始化图表
     */
    private void initChart() {
        // 如果上下文为空，则不处理
        if (context == null) {
            // Without a context, no colour, font, axis or marker is set up.
            return;
        }
        
        // 初始化颜色
        initColors();
        
        // 获取字体
        this.typeface = Typeface.createFromAsset(context.getAssets(), "demicn.otf");
        
        // 初始化图表设置
        initChartSettings();
        
        // 初始化X轴
        initXAxis();
        
        // 初始化Y轴
        initYAxis();
        
        // 初始化标记视图
        initMarkers();
    }
    
    /**
     * 初始化颜色
     */
    private void initColors() {
        // The boolean picks the rising or falling colour and the trailing number selects a colour
        // style, resolved against this context.
        this.increaseColor = CommUtils.getPriceColor(context, true, 1);  // 上涨颜色
        this.decreaseColor = CommUtils.getPriceColor(context, false, 1);  // 下跌颜色
        
        // 类型4、5的涨跌颜色
        this.ma4IncreaseColor = CommUtils.getPriceColor(context, true, 4);
        this.ma4DecreaseColor = CommUtils.getPriceColor(context, false, 4);
        this.ma5IncreaseColor = CommUtils.getPriceColor(context, true, 5);
        this.ma5DecreaseColor = CommUtils.getPriceColor(context, false, 5);
        
        // 主要颜色
        this.primaryColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_default);
    }
    
    /**
     * 同步K线数据
     */
    private void syncKLines() {
        // Re-reads the candle list after a reset, then has the store add short future labels past
        // the last candle.
        this.kLineBeans = dataStore.getKlineItems();
        dataStore.appendShortFutureLabels(kLineBeans);
        
        // 如果没有高亮值，则更新信息面板
        if (!chart.valuesToHighlight() && this.kLineBeans.size() > 0) {
            this.viewModel.updateTooltip(this.kLineBeans.get(this.kLineBeans.size() - 1));
        }
    }
    
    /**
     * 异步刷新图表
     */
    private void refreshChartAsync() {
        // 如果图表不为空
        if ( chart != null) {
            // Posted to the chart's queue so it runs on the UI thread after the current work.
            // Auto-scaling fits the y range to the visible candles each time.
            chart.post(new Runnable() {
                @Override
                public void run() {
                    // 设置自动缩放
                    chart.setAutoScaleMinMaxEnabled(true);
                    // 刷新图表
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            });
        }
    }
    
    /**
     * 重置数据
     * @param entity K线数据实体
     */
    private void resetData(KLineData entity) {
        // A new store is created for each initial load, so state built on the previous store,
        // including prepended history, is discarded.
        dataStore = new KlineChartData();
        dataStore.appendKLineData(entity);
        syncKLines();
        // Passes the new store to the chart through its setHelper method.
        chart.setHelper(dataStore);
        // Brings both markers in line with the view model's current pricePrecision on each full
        // load.
        leftMarkerView.setPrecision(viewModel.pricePrecision);
        priceMarkerView.setPrecision(viewModel.pricePrecision);
    }
    
    /**
     * 追加数据
     * @param moreData 更多数据
     */
    private void appendData(KLineData moreData) {
        // Older data is prepended only when a market entity is present; the list and the future
        // labels are refreshed either way.
        if ( viewModel.marketEntity.get() != null) {
            dataStore.prependKLineData(moreData);
        }
        // 获取K线数据列表
        this.kLineBeans = dataStore.getKlineItems();
        dataStore.appendFutureLabels(kLineBeans);
    }
    
    /**
     * 异步加载更多数据
     */
    private void loadMoreAsync() {
        // The data merge and all chart and renderer work are posted to the main thread, beside the
        // drawing. loadingMore is cleared on both the success path and the exception path,
        // so realtime updates can resume either way.
        // 在主线程中刷新图表
        TaskRunner.MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Order matters. The label count is captured before appendData so adjustScaleTo
                // can compare old and new sizes. Deceleration stops before the rebuild.
                // resetRenderer rebuilds the datasets and zoom limits for the larger range,
                // adjustScaleTo then replaces the touch matrix, and invalidateDelayed posts a
                // gesture sync.
                try {
                    // 重置信息标志
                    resetInfoFlag();
                    // 记录当前数据量
                    final int currentSize = dataStore.getXLabels().size();
                    // 追加更多数据
                    appendData(viewModel.olderData);
                    KLog.i(TAG, "加载更多K线数据并刷新");
                    // 停止减速
                    stopDeceleration();
                    // 重建图表数据
                    resetRenderer();
                    // 调整缩放
                    adjustScaleTo(currentSize);
                    // 在主线程同步图表
                    invalidateDelayed();
                    // 停止加载状态
                    viewModel.loadingMore = false;
                } catch (Exception e) {
                    KLog.i(TAG, "加载更多K线数据异常: " + e.getMessage());
                    viewModel.loadingMore = false;
                }
            }
        });
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
        // Hides the tooltip, rebuilds the store from currentData, builds the datasets and
        // viewport, and posts a redraw, in that order.
        KLog.d("kline", "初始化K线数据");
        // 重置信息标志
        resetInfoFlag();
        // 重置数据
        resetData(viewModel.currentData);
        // 设置图表视图
        setupChartView();
        // 异步刷新图表
        refreshChartAsync();
    }
    
    /**
     * K线数据通知回调
     * @param notification K线数据通知
     */
    private void onKLineNotify(KLineDataNotify notification) {
        // 根据加载类型处理不同的数据更新逻辑
        switch (notification.getLoadType()) {
            // Load type 0 is a full load, 1 a realtime batch and 3 older history; any other type
            // is ignored.
            case 0:
                // 初始加载
                initData();
                break;
            case 1:
                // 实时更新
                onRealtimeUpdate(notification);
                break;
            case 3:
                // 加载历史数据
                loadMoreAsync();
                break;
        }
    }

    /**
     * 实时更新处理
     * @param notification K线数据通知
     */
    private void onRealtimeUpdate(KLineDataNotify notification) {
        // Realtime batches are dropped while older history is being merged; loadMoreAsync clears
        // loadingMore on both its success and failure paths.
        if ( viewModel.loadingMore) {
            return;
        }
        KLog.d("kline", "更新实时K线数据");
        // 遍历所有K线数据
        for (KLineEntry bean : notification.getkLineBeans()) {
            onNewKLine(bean);
        }
        // 刷新组合数据而不重置高亮
        refreshCombinedData(chart, false);
        // 异步刷新图表
        refreshChartAsync();
    }
    
    /**
     * 设置图表视图
     */
    private void setupChartView() {
        // 设置最小缩放
        chart.setScaleMinima(1, 1);
        // 重置视图端口
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);

        // 根据K线类型设置图表样式
        if (viewModel.selectedPeriod.get() == 0) {
            // 折线图
            buildLineBarChart(chart);
        } else {
            // 蜡烛图
            buildCandleChart(chart);
        }
        // 移动视图到最新数据
        chart.moveViewToX(kLineBeans.size() - 1);

        if (kLineBeans != null && kLineBeans.size() > 0) {
            // 获取最后一个K线数据
            KLineEntry lastBean = kLineBeans.get(kLineBeans.size() - 1);
            // draw = true forces the marker path on a full load, whatever the viewport shows.
            drawPriceLine(chart, lastBean,true);
         }
    }
    
    /**
     * 刷新组合数据
     * @param combinedChart K线图视图
     * @param resetHighlight 是否重置高亮
     */
    private void refreshCombinedData(MyCombinedChart combinedChart, boolean resetHighlight) {
        // Returns before any data work if the chart, store or candle list is missing.
        if (combinedChart == null || this.dataStore == null || this.kLineBeans == null) {
            return;
        }
        // Line mode has no moving-average overlay, so there is nothing to refresh.
        if (viewModel.selectedPeriod.get() == 0) {
            return;
        }
        CombinedData combinedData = combinedChart.getData();
        ArrayList<ILineDataSet> maDataSets = new ArrayList<>();
        // Averages are recomputed over the whole list on every call; the map is keyed by period
        // and each series is indexed like the candles.
        this.dataStore.calcMa(this.kLineBeans,  viewModel.kLineSet);
        for (Integer period :  this.dataStore.getMaMap().keySet()) {
            maDataSets.add(createMaDataSet(period,  this.dataStore.getMaMap().get(period)));
        }
        // Only the line part of the existing combined data is replaced; the candle data set
        // earlier stays as it is.
        LineData lineData = new LineData(this.dataStore.getXLabels(), maDataSets);
        combinedData.setData(lineData);
        
        // 更新技术指标
        updateIndicators(kLineBeans.size() - 1);
        // Setting the same combined data again makes the chart recompute its bounds for the new
        // line data before the redraw.
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
        
        // The realtime path passes false; true also clears the highlight and hides the tooltip.
        if (resetHighlight) {
            // 更新指标并清除高亮
            updateIndicators(kLineBeans.size() - 1);
            clearHighlight();
        }
    }
    
    /**
     * 重置渲染器
     */
    private void resetRenderer() {
        // 根据K线类型重置图表渲染
        if (viewModel.selectedPeriod.get() == 0) {
            // 折线图
            buildLineBarChart(chart);
        } else {
            // 蜡烛图
            buildCandleChart(chart);
        }
    }
    
    /**
     * 移除最后一个数据点
     */
    private void removeLastEntry() {
        // In candle mode getLineData returns the moving-average lines, so the selectedPeriod check
        // below keeps those from being trimmed.
        CandleData chartData = this.chart.getCandleData();
        ChartData data = this.chart.getLineData();
        
        if (chartData != null) {
            int lastIndex = lastDataSetIndex(chartData);
            CandleDataSet currentSet = (CandleDataSet)chartData.getDataSetByIndex(lastIndex);
            if (currentSet == null) {
                currentSet = createCandleDataSet();
                chartData.addDataSet(currentSet);
            }

            // entryCount - 1 is passed as the x-index to remove; it matches the last entry only
            // while entries sit at x-indices 0 to n-1 with no gaps. An empty set skips the
            // removal.
            int lastIndex2 = currentSet.getEntryCount() - 1;
            if (lastIndex2 >= 0) {
                chartData.removeEntry(lastIndex2, lastIndex);
            }
        }
        
        if (viewModel.selectedPeriod.get() == 0 && data != null) {
            LineDataSet lineSet = (LineDataSet)((ILineDataSet) data.getDataSetByIndex(0));
            if (lineSet != null) {
                int lastIndex = lineSet.getEntryCount() - 1;
                // In line mode the last point of the close-price line is removed from its first
                // dataset.
                data.removeEntry(lastIndex, 0);
            }
        }
    }
    
    /**
     * 清除指标信息
     */
    private void clearIndicatorInfo() {
        // These six texts and six flags are shared by the moving-average and band displays.
        viewModel.volumeText.set("");
        viewModel.quoteVolumeText.set("");
        viewModel.changeText.set("");
        viewModel.amountText.set("");
        viewModel.turnoverText.set("");
        viewModel.rangeText.set("");

        viewModel.showSma.set(false);
        viewModel.showEma.set(false);
        viewModel.showBoll.set(false);
        viewModel.showVol.set(false);
        viewModel.showMacd.set(false);
        viewModel.showKdj.set(false);
    }
    
    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 设置手势监听器
        this.chart.setOnChartGestureListener(new ChartGestureSync(this, this.chart, this.chart, this.chart));
        // The ChartGestureSync kept in gestureHandler is the gesture listener left on the chart.
        // It reports viewport changes, drags and reaching the start back through this class's
        // ChartGestureCallback methods, and invalidateDelayed uses it to sync charts.
        this.gestureHandler = new ChartGestureSync(this,this.chart);
        this.chart.setOnChartGestureListener(gestureHandler);
        // 设置数值选择监听器
        this.chart.setOnChartValueSelectedListener(new InfoViewListener(context, this.chart, this.container));
        
        // 设置触摸监听器
        this.chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards each touch to the tracking SDK before any handling here.
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.e("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // On ACTION_DOWN inside touchRect the chart moves to the latest candle and redraws
                // through the marker path.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchRect != null && touchRect.contains(event.getX(), event.getY())) {
                        // 移动到最新数据点
                        chart.moveViewToX(kLineBeans.size() - 1);
                        KLineEntry lastBean = kLineBeans.get(kLineBeans.size() - 1);
                        drawPriceLine(chart, lastBean,true);
                    }
                }
                // Returning false leaves the event to the chart's own touch handling, so drags and
                // highlights still work.
                return false;
            }
        });
    }
    
    /**
     * 构建蜡烛图
     * @param chart K线图视图
     */
    private void buildCandleChart(MyCombinedChart chart) {
        // Returns without building anything if the chart, store or candle list is missing.
        if (chart == null || this.dataStore == null || this.kLineBeans == null) {
            return;
        }
        
        // 创建蜡烛图数据集
        CandleDataSet candleDataSet = new CandleDataSet(this.dataStore.getCandleEntries(), "");
        // 设置高亮
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
        // Candles are highlightable so taps reach InfoViewListener; the horizontal indicator is
        // off and the highlight colour is transparent, so the selection fires without a visible
        // line.
        candleDataSet.setHighlightEnabled(true);
        // 设置Y轴依赖
        candleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // 设置阴影宽度
        candleDataSet.setShadowWidth(1f);
        // 设置间距
        candleDataSet.setBarSpace(0.14F);
        // 设置值文本大小
        candleDataSet.setValueTextSize(10f);

        // 设置下跌颜色
        candleDataSet.setDecreasingColor(decreaseColor);
        // 设置下跌填充样式
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        // 设置上涨颜色
        candleDataSet.setIncreasingColor(increaseColor);
        // 设置上涨填充样式
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        // 设置中性颜色
        candleDataSet.setNeutralColor(decreaseColor);
        // 阴影颜色与蜡烛相同
        candleDataSet.setShadowColorSameAsCandle(true);
        // 设置高亮颜色
        candleDataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));

        // 绘制值
        candleDataSet.setDrawValues(true);
        // 设置小数位数
        candleDataSet.setDigits(viewModel.pricePrecision);
        // 设置值文本颜色
        candleDataSet.setValueTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_3));

        // 设置X轴网格线
        chart.getXAxis().setDrawGridLines(true);
        // 设置Y轴网格线
        chart.getAxisRight().setDrawGridLines(true);

        // 创建蜡烛图数据
        CandleData candleData = new CandleData(this.dataStore.getXLabels(), candleDataSet);
        // 创建均线数据集列表
        ArrayList<ILineDataSet> maDataSets = new ArrayList<>();
        // Averages are computed from the current list and the view model's line settings before
        // the line datasets are built.
        this.dataStore.calcMa(this.kLineBeans,  viewModel.kLineSet);
        for (Integer period :  this.dataStore.getMaMap().keySet()) {
            maDataSets.add(createMaDataSet(period, this.dataStore.getMaMap().get(period)));
        }
        
        LineData lineData = new LineData(this.dataStore.getXLabels(), maDataSets);
        // Turned off so taps only ever select candles.
        lineData.setHighlightEnabled(false);
        // Indicator texts start from the latest candle.
        updateIndicators(kLineBeans.size() - 1);

        // Candles and average lines share one label list, which includes the empty future slots.
        CombinedData combinedData = new CombinedData(this.dataStore.getXLabels());
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        
        // setData replaces any line-mode data left from before.
        chart.setData(combinedData);
        
        // Sets zoom limits from the label count and zooms in 3x horizontally from the current
        // matrix.
        updateZoomLimits(chart);
    }
    
    /**
     * 初始化标记视图
     */
    private void initMarkers() {
        // 设置动画
        chart.animateX(1000);
        
        // 创建左侧标记视图
        leftMarkerView = new MyLeftMarkerView(context, R.layout.marker_left, viewModel.pricePrecision);
        
        // 创建水平标记视图
        MyHMarkerView hMarkerView = new MyHMarkerView(context, R.layout.mymarkerview_line);
        
        // 设置十字标记
        chart.setCrossMarkers(leftMarkerView, hMarkerView);
        
        // 创建价格标记视图
        priceMarkerView = new MyPriceMarkerView(context, R.layout.layout_real_price, viewModel.pricePrecision, ThemeUtils.getAttrColor(context, R.attr.up_red));
        
        // 设置价格标记
        chart.setPriceMarkers(priceMarkerView, null, null);
    }
    
    /**
     * 初始化图表设置
     */
    private void initChartSettings() {
        // 允许缩放
        chart.setScaleEnabled(true);
        // 不绘制边框
        chart.setDrawBorders(false);
        // 设置内边距
        chart.setPadding(0, 0, 0, 0);
        // 设置视图端口偏移
        chart.setViewPortOffsets(0f, 0f, 0, CommUtils.dpToPx(20));
        // 设置边框宽度
        chart.setBorderWidthPx(1.0f);
        // 启用拖动
        chart.setDragEnabled(true);
        // 禁用Y轴缩放
        chart.setScaleYEnabled(false);
        // 设置边框颜色
        chart.setBorderColor(ThemeUtils.getAttrColor(context, R.attr.line));
        // 设置描述
        chart.setDescription("");
        // 设置最小偏移
        chart.setMinOffset(0.0f);
        // 设置额外偏移
        chart.setExtraOffsets(0, 0, 0, 0);
        // 禁用双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        // 偏移左右
        chart.offsetLeftAndRight(100);
        // 设置最大可见X范围
        chart.setVisibleXRangeMaximum(365);
        // 设置最小可见X范围
        chart.setVisibleXRangeMinimum(10);
        
        // 创建右侧Y轴渲染器
        LimitLineRenderer limitLineRenderer = new LimitLineRenderer(context, chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        // The renderer's count field receives increaseColor, and release() is called on it before
        // it is installed.
        limitLineRenderer.count = increaseColor;
        limitLineRenderer.release();
        // showLatestPrice and drawHighlightLine later cast the right-axis renderer back to
        // LimitLineRenderer to get its transformer, so this renderer must stay installed.
        chart.setRendererRightYAxis(limitLineRenderer);

        // 使用软件绘制层
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 设置无数据文本
        chart.setNoDataText("");

        // 获取图例
        Legend legend = chart.getLegend();
        // 禁用图例
        legend.setEnabled(false);
        // 设置图例形状为圆形
        legend.setForm(Legend.LegendForm.CIRCLE);
        // 启用拖动减速
        chart.setDragDecelerationEnabled(true);
        // 设置拖动减速系数
        chart.setDragDecelerationFrictionCoef(0.95f);
        
        // 设置绘制顺序
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,        // 柱图绘制在底层
                CombinedChart.DrawOrder.BUBBLE, 
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        
        // 禁用日志
        chart.setLogEnabled(false);
    }
    
    /**
     * 更新缩放限制
     * @param combinedChart K线图视图
     */
    private void updateZoomLimits(MyCombinedChart combinedChart) {
        // 获取视图端口处理器
        ViewPortHandler viewPortHandler = combinedChart.getViewPortHandler();
        // 设置最大缩放
        viewPortHandler.setMaximumScaleX(maxScaleX(dataStore.getXLabels().size()));
        // 设置最小缩放
        viewPortHandler.setMinimumScaleX(minScaleX(dataStore.getXLabels().size()));
        // 横向放大3倍
        viewPortHandler.getMatrixTouch().postScale(3f, 1f);
    }
    
    /**
     * 显示最新价格
     * @param combinedChart K线图视图
     * @param lastBean 最新K线数据
     */
    private void showLatestPrice(MyCombinedChart combinedChart, KLineEntry lastBean) {
        // 创建画笔
        this.textPaint = new Paint(1);
        // 计算文本高度
        this.textHeight = 1.5f * Utils.calcTextHeight(this.textPaint, "" + lastBean.close);

        // 获取颜色
        this.upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        // Stored for drawing done outside this method.
        this.orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.blueColor = ThemeUtils.getAttrColor(context, R.attr.line_blue);
        
        // 初始化点值数组
        this.pointValues = new float[2];
        
        // 获取变换器
        ((LimitLineRenderer)this.chart.getRendererRightYAxis()).getTransformer();
        // 获取偏移
        this.visibleXOffset = this.chart.getHighestVisibleXIndex() - (kLineBeans.size() + 5);
        
        // 计算矩形边界
        this.rectLeft = combinedChart.getViewPortHandler().contentRight() - CommUtils.dpToPx(55 + this.visibleXOffset * 8);
        // The marker box ends at the content's right edge and starts 55dp plus 8dp per slot of
        // visibleXOffset to its left. With 200 candles and a highest visible index of 208, the
        // offset is 3 and the box is 79dp wide.
        this.rectRight = combinedChart.getViewPortHandler().contentRight();
        // Hands the close to the chart as its marker value; drawHighlightLine passes zeros to
        // clear it.
        this.chart.setMarkerValues( lastBean.close,0,0);
    }

    /**
     * 绘制价格限制线
     * @param combinedChart K线图视图
     * @param lastBean 最新K线数据
     * @param backgroundColor 背景颜色
     */
    private void drawHighlightLine(MyCombinedChart combinedChart, KLineEntry lastBean, int backgroundColor) {
        // 清除标记值
        this.chart.setMarkerValues( 0, 0 ,0);
        // 创建画笔
        this.textPaint = new Paint(1);
        // 设置文本大小
        this.textPaint.setTextSize(CommUtils.dpToPx(7));
        // 计算文本高度
        this.textHeight = Utils.calcTextHeight(this.textPaint, "" + lastBean.close);
        // 计算文本宽度
        this.textWidth = Utils.calcTextWidth(this.textPaint, "" + lastBean.close);

        // 计算标记边距
        this.markerMargin = CommUtils.dpToPx(50);
        // 计算标签偏移
        this.labelOffset = CommUtils.dpToPx(1) + this.textHeight + 5.0f;
        // 获取线条颜色
        this.lineColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        // 获取标签文本颜色
        this.labelTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        // 初始化点值数组
        this.pointValues = new float[2];
        // 获取变换器
        Transformer transformer = ((LimitLineRenderer)this.chart.getRendererRightYAxis()).getTransformer();
        // 计算起始位置
        this.rectLeft = this.markerMargin + combinedChart.getViewPortHandler().contentRight() / 2.0f - this.textWidth;
        // 计算矩形右边界
        this.rectRight = this.rectLeft + this.textWidth + CommUtils.dpToPx(26);
        // 创建限制线
        this.limitLine = new LimitLine(lastBean.close, lastBean.formatClose( viewModel.pricePrecision));
        // 设置线条宽度
        this.limitLine.setLineDpWidth(CommUtils.dpToPx(1));
        // 设置文本大小
        this.limitLine.setTextDpSize(CommUtils.dpToPx(8));
        // 设置文本颜色
        this.limitLine.setTextColor(labelTextColor);
        // 设置背景颜色
        this.limitLine.setBgColor(backgroundColor);
        // 设置线条颜色
        this.limitLine.setLineColor(lineColor);
        // 启用虚线
        this.limitLine.enableDashedLine(10, 10, 0);
        // 设置标签位置
        this.limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        // 添加限制线
        rightAxis.addLimitLine(this.limitLine);
        // 设置点值
        pointValues[1] = this.limitLine.getLimit();
        // 转换点值到像素
        transformer.pointValuesToPixel(pointValues);
        // 设置触摸区域
        this.touchRect.set(rectLeft, pointValues[1] + labelOffset - textHeight * 3 , rectRight, pointValues[1] + labelOffset);
    }
    
    /**
     * 构建线条图
     * @param chart K线图视图
     */
    private void buildLineBarChart(MyCombinedChart chart) {
        // Returns without building anything if the chart, store or candle list is missing.
        if (chart == null || this.dataStore == null || this.kLineBeans == null) {
            return;
        }
        
        // Line points carry the close value at each x-index; bars are built only for non-null
        // candles.
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        // i and j always move together, and a null candle gives a NaN line point, which breaks the
        // line there.
        for (int i = 0, j = 0; i < this.dataStore.getKlineItems().size(); i++, j++) {
            KLineEntry kLineBean = dataStore.getKlineItems().get(j);
            if (kLineBean == null) {
                // 添加空数据点
                lineEntries.add(new Entry(Float.NaN, i));
            } else {
                // 添加折线图数据点
                lineEntries.add(new Entry(dataStore.getKlineItems().get(i).close, i));
                // 添加柱状图数据点
                barEntries.add(new BarEntry(dataStore.getKlineItems().get(i).close, i));
            }
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // The only line dataset is the filled close-price curve, so removeLastEntry and
        // appendEntry address it as dataset 0.
        lineDataSets.add(createTimeDataSet(lineEntries));

        // Highlighting is on for the line data so taps on the curve still reach InfoViewListener.
        LineData lineData = new LineData(this.dataStore.getXLabels(), lineDataSets);
        lineData.setHighlightEnabled(true);

        // Bars use fully transparent colours and cannot be highlighted, so they draw nothing
        // visible while adding close values to the combined data.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(context.getResources().getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        // 28 percent of each slot is left as space between bars.
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColor(context.getResources().getColor(R.color.transparent));

        BarData barData = new BarData(this.dataStore.getXLabels(), barDataSet);
        barData.setHighlightEnabled(false);

        // The bars and line share one label list; the draw order set in initChartSettings puts
        // bars beneath the line.
        CombinedData combinedData = new CombinedData(this.dataStore.getXLabels());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        
        chart.setData(combinedData);
        // Zoom limits are recomputed for this label count, and the 3x post-scale is applied.
        updateZoomLimits(chart);
    }
    
    /**
     * 初始化X轴
     */
    private void initXAxis() {
        // 获取X轴
        XAxis xAxis = chart.getXAxis();
        // Labels sit at the bottom, inside the 24dp label height and the 20dp bottom viewport
        // offset.
        xAxis.setEnabled(true);
        // 设置轴线宽度
        xAxis.setAxisLineWidth(0.3f);
        // 启用网格线
        xAxis.setDrawGridLines(true);
        // 设置网格线颜色
        xAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.color_border_default));
        // 启用标签
        xAxis.setDrawLabels(true);
        // 设置标签高度
        xAxis.mLabelHeight = CommUtils.dpToPx(24);
        // 设置文本颜色
        xAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_3));
        // 设置位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置文本大小
        xAxis.setTextSize(10f);
        // 设置值格式化器
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            // Runs for each label drawn, so the current-time comparison below is re-evaluated on
            // every draw.
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // The label is read as seconds, scaled to milliseconds and compared with the
                // clock; future slots get an empty label, as does text that does not parse.
                if (DigitalAmountFormatter.toLongOrZero(original) * 1000L > System.currentTimeMillis()){
                    return "";
                }
                // Formatted with a month-day hour:minute pattern; a new SimpleDateFormat is built
                // for each label.
                return DateUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(original), new SimpleDateFormat("MM-dd HH:mm"));
            }
        });
    }
    
    /**
     * 初始化Y轴
     */
    private void initYAxis() {
        // 获取右侧Y轴
        rightAxis = chart.getAxisRight();
        // 设置字体
        rightAxis.setTypeface(typeface);
        // 启用网格线
        rightAxis.setDrawGridLines(true);
        // 设置网格线颜色
        rightAxis.setGridColor(ThemeUtils.getAttrColor(context, R.attr.color_border_default));
        // 启用轴线
        rightAxis.setDrawAxisLine(true);
        // 禁用零线
        rightAxis.setDrawZeroLine(false);
        // 启用标签
        rightAxis.setDrawLabels(true);
        // 设置虚线
        rightAxis.enableGridDashedLine(10f, 0.0F, 0.0F);
        // 设置文本颜色
        rightAxis.setTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_3));
        // 设置位置在图表内部
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 设置标签数量
        rightAxis.setLabelCount(4, true);
        // 设置顶部空间
        rightAxis.setSpaceTop(20f);
        // 设置底部空间
        rightAxis.setSpaceBottom(5f);
        // 设置轴线宽度
        rightAxis.setAxisLineWidth(0.3F);
        // 设置文本大小
        rightAxis.setTextSize(10f);
        // 设置粒度
        rightAxis.setGranularity(8f);
        // 显示最小最大值
        rightAxis.setShowMinMax(true);
        
        // 设置值格式化器
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            // Runs on each axis draw, so a pricePrecision change takes effect at the next draw.
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                // Price labels are fixed to pricePrecision decimals and have no grouping
                // separators.
                return DigitalAmountFormatter.formatFixedNoGrouping(value,  viewModel.pricePrecision);
            }
        });

        // 获取左侧Y轴
        this.leftAxis = chart.getAxisLeft();
        // 禁用标签
        this.leftAxis.setDrawLabels(false);
        // 禁用网格线
        this.leftAxis.setDrawGridLines(false);
        // 禁用轴线
        this.leftAxis.setDrawAxisLine(false);
    }
    
    /**
     * 停止减速
     */
    private void stopDeceleration() {
        // 获取触摸监听器
        ChartTouchListener listener = chart.getOnTouchListener();
        // Only the library's bar-line touch listener has a fling to stop; any other listener is
        // left alone.
        if (listener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener)listener).stopDeceleration();
        }
    }
    
    /**
     * 在主线程同步图表
     */
    private void invalidateDelayed() {
        // Posted so the sync runs after the current layout and drawing work. It uses
        // gestureHandler, which exists only once bindListeners has run.
        chart.post(new Runnable() {
            @Override
            public void run() {
                gestureHandler.syncCharts();
            }
        });
    }

    /**
     * 更新BOLL指标信息
     * @param index K线索引
     */
    private void updateBollInfo( int index) {

        // The getWr2 series is shown as the "BOLL:" middle value; a value not above zero leaves
        // the field as clearIndicatorInfo left it.
        float bollMid = dataStore.getWr2().get(index).getVal();
        if (bollMid > 0) {
            // 更新中轨文本
            this.viewModel.volumeText.set("BOLL:" + DigitalAmountFormatter.formatStringDown( "" + bollMid, viewModel.pricePrecision));
            // 显示BOLL指标
            viewModel.showSma.set(true);
        }

        // The getWr1 series fills the "UB:" field and its visibility flag.
        float bollUb = this.dataStore.getWr1().get(index).getVal();
        if (bollUb > 0) {
            // 更新UB文本
            this.viewModel.quoteVolumeText.set("UB:" + DigitalAmountFormatter.formatStringDown( "" + bollUb, viewModel.pricePrecision));
            viewModel.showEma.set(true);
        }
        
        // The getWr3 series fills the "LB:" field; like the others, it is read at the same index
        // as the candle.
        float bollLb = this.dataStore.getWr3().get(index).getVal();
        if (bollLb > 0) {
            // 更新LB文本
            viewModel.changeText.set("LB:" + DigitalAmountFormatter.formatStringDown( "" + bollLb, viewModel.pricePrecision));
            viewModel.showBoll.set(true);
         }
    }
    
    /**
     * 替换K线数据点
     * @param index 索引
     * @param lastBean 最新K线数据
     */
    private void replaceEntry(int index, KLineEntry lastBean) {
        // The last candle is replaced in the list, and its chart entry is removed so appendEntry
        // can re-add it from the new values.
        kLineBeans.set(index, lastBean);
        removeLastEntry();
        // Also refreshes the tooltip with the latest candle when nothing is highlighted.
        highlightLatest();
    }
    
    /**
     * 更新信息面板
     * @param lastBean 最新K线数据
     */
    private void updateInfoPanel(KLineEntry lastBean) {
        // 如果信息标志为false，则不更新
        if (!viewModel.showTooltip.get()) {
            // Skipped while the tooltip is hidden.
            return;
        }

        // The formatted date is the key used to tell whether the tooltip shows this candle.
        String date = DateUtils.formatShortYearTime(DigitalAmountFormatter.toLongOrZero(lastBean.date));

        // The market entity must be non-null here, as in showCandleInfo.
        int decimalPlaces =  viewModel.marketEntity.get().getPrice_precision();

        // Fields are refreshed only when the tooltip's date text matches this candle, so a tooltip
        // showing an older candle is left alone.
        if (date.equals(viewModel.ma5Text.get())) {
            viewModel.showDepth.set(lastBean.isRising());
            viewModel.ma20Text.set(lastBean.formatHigh(decimalPlaces));
            viewModel.ema5Text.set(lastBean.formatClose(decimalPlaces));
            viewModel.ma30Text.set(lastBean.formatLow(decimalPlaces));

            viewModel.ema10Text.set(lastBean.formatChangePercent());
            viewModel.bollUpText.set(lastBean.formatChange(decimalPlaces));

            viewModel.ma10Text.set(lastBean.formatOpen(decimalPlaces));

            viewModel.bollMidText.set(NumberFormatUtils.formatVolume(lastBean.volume, 0));
            viewModel.bollLowText.set(lastBean.formatVolume());
         }
    }
    
    /**
     * 添加数据点到图表
     */
    private void appendEntry() {
        // 获取蜡烛图数据和线条图数据
        CandleData candleData = this.chart.getCandleData();
        ChartData data = this.chart.getLineData();
        // 获取最新索引
        int lastIndex = kLineBeans.size() - 1;
        
        // The new x-index is the dataset's entry count, so after removeLastEntry the re-added
        // candle takes the freed slot. With 50 entries, a merge removes one to leave 49 and
        // re-adds it at x 49.
        if (candleData != null) {
            int lastDataSetIndex = lastDataSetIndex(candleData);
            CandleDataSet candleDataSet = (CandleDataSet)candleData.getDataSetByIndex(lastDataSetIndex);
            
            // 如果数据集为空，则创建新数据集
            if (candleDataSet == null) {
                candleDataSet = createCandleDataSet();
                candleData.addDataSet(candleDataSet);
            }
            
            // 获取下一个索引
            int nextIndex = candleDataSet.getEntryCount();
            // 获取最新K线数据
            KLineEntry lastBean = kLineBeans.get(lastIndex);
            // 添加蜡烛图数据点
            candleData.addEntry(new CandleEntry(nextIndex, lastBean.high, lastBean.low, lastBean.open, lastBean.close), lastDataSetIndex);
        }
        
        // In line mode the close-price curve gets the latest close at the next free x-index of
        // dataset 0.
        if (viewModel.selectedPeriod.get() == 0 && data != null) {
            LineDataSet lineDataSet = (LineDataSet)((ILineDataSet) data.getDataSetByIndex(0));
            if (lineDataSet != null) {
                int nextIndex = lineDataSet.getEntryCount();
                data.addEntry(new Entry(dataStore.getKlineItems().get(lastIndex).close, nextIndex), 0);
            }
        }
    }
    
    /**
     * 未高亮时用最新K线更新提示
     */
    private void highlightLatest() {
        // 如果没有高亮值，则更新信息面板
        if (!chart.valuesToHighlight()) {
            // Only when nothing is highlighted does the view model's tooltip follow the latest
            // candle; the list must not be empty here.
            viewModel.updateTooltip( kLineBeans.get(kLineBeans.size() - 1));
        }
    }
    
    /**
     * 合并K线数据
     * @param klineEntry K线数据
     * @return 是否已存在
     */
    private boolean mergeKLine(KLineEntry klineEntry) {
        // Matches candles by the exact date string, so only the first match is updated.
        boolean exists = false;
        // 遍历K线数据列表
        for (KLineEntry bean : kLineBeans) {
            // 如果时间相同，则更新数据
            if (bean.date.equals(klineEntry.date)) {
                // Open, close, high, low and volume are copied onto the existing object, which
                // also updates anything else holding that reference.
                exists = true;
                bean.open = klineEntry.open;
                 bean.close = klineEntry.close;
                 bean.high = klineEntry.high;
                 bean.low = klineEntry.low;
                 bean.volume = klineEntry.volume;
                break;
            }
        }
        
        if (!exists) {
            kLineBeans.add(klineEntry);
            // If the date already exists as a future label slot, one more label is added at the
            // end so the number of future slots stays the same. With a last label of 1000 and a
            // timeStep of 60, "1060" is added; a timeStep of 0 adds nothing.
            if (this.dataStore.getXLabels().contains(klineEntry.date)) {
                // 标签已存在时，在末尾追加下一个时间标签
                if (this.dataStore.timeStep != 0L) {
                    String lastDate = this.dataStore.getXLabels().get( this.dataStore.getXLabels().size() - 1);
                    long timestamp = DigitalAmountFormatter.toLongOrZero(lastDate) +  this.dataStore.timeStep;
                    this.dataStore.getXLabels().add(String.valueOf(timestamp));
                }
            } else {
                // Otherwise the date is inserted at the new candle's index, so label and candle
                // indices stay aligned.
                this.dataStore.getXLabels().add(kLineBeans.size() - 1, klineEntry.date);
            }
        }
        // True means an existing candle was updated; false means a new candle was appended.
        return exists;
    }
    
    /**
     * 更新均线信息
     * @param index K线索引
     */
    private void updateMaInfo(int index) {
        // Periods 1 to 6 are checked in order; a period absent from the map, or a value not above
        // zero, leaves its field cleared.
        for (int period = 1; period <= 6; period++) {
            // 如果有该周期的均线数据
            if (this.dataStore.getMaMap().containsKey(period)) {
                // 获取均线值
                float maValue = ( this.dataStore.getMaMap().get(period)).get(index).getVal();
                // 如果均线值大于0，则更新均线文本
                if (maValue > 0.0F) {
                    setMaText(period, maValue);
                }
            }
        }
    }

    /**
     * 绑定视图模型
     */
    public void bindViewModel() {
        // 添加监听器，当显示变化时初始化并显示图表
        expandedCallback = new Observable.OnPropertyChangedCallback() {
            // The callback fires on every expanded change, collapse as well as expand.
            @Override
            public void onPropertyChanged(@NonNull Observable sender, int propertyId) {

                // The first change of any kind runs the chart setup and listener binding exactly
                // once.
                if (!initialized) {
                    initialized = true;
                    initChart();
                    bindListeners();
                }
                // Collapsing suspends updates and expanding resumes them. Notifications dropped
                // while collapsed are not replayed here; resumeUpdates requests a reload instead.
                suspended = !viewModel.expanded.get();
            }
        };
        // The callback is registered on the view model's expanded flag, so it stays attached until
        // it is removed below.
        viewModel.expanded.addOnPropertyChangedCallback(expandedCallback);

        // 页面销毁时移除回调
        this.lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Removed on ON_DESTROY so the view model no longer calls into this controller.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    viewModel.expanded.removeOnPropertyChangedCallback(expandedCallback);
                }
            }
        });

        // 设置K线通知器
        viewModel.kLineNotifier.observe(this.lifecycleOwner, new Observer<KLineDataNotify>() {

            // LiveData delivers changes on the main thread, and only while the owner is at least
            // started.
            @Override
            public void onChanged(KLineDataNotify response) {

                // Notifications that arrive while the chart is collapsed or updates are suspended
                // are dropped and not queued. Initial data is only built if a load type 0
                // notification arrives while expanded.
                if (!viewModel.expanded.get() || suspended) {
                    return;
                }
                try {
                    // 处理K线数据通知
                    onKLineNotify(response);
                } catch (Exception e) {
                    // A failure while handling one notification is logged and swallowed, so later
                    // notifications are still handled.
                    KLog.e(TAG, "处理K线数据出错: " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * 初始化尺寸
     */
    public void initSizes() {
        // 初始化各种尺寸
        this.wideWidth = CommUtils.dpToPx(204);
        // All three panel widths are converted from dp to pixels.
        this.mediumWidth = CommUtils.dpToPx(184);
        this.narrowWidth = CommUtils.dpToPx(164);
    }
    
    /**
     * 暂停更新
     */
    public void suspendUpdates() {
        // Only sets the flag; notifications arriving until resumeUpdates runs are dropped.
        suspended = true;
    }
    
    /**
     * 恢复更新
     */
    public void resumeUpdates() {
        // 如果图表显示且暂停，则取消暂停
        if (viewModel.expanded.get() && suspended) {
            // Resumes only while the chart is expanded. The reload sends fresh data, because
            // notifications dropped while suspended are lost.
            suspended = false;
            // 暂停期间的通知已被丢弃，恢复时重新加载
            viewModel.reloadKLines();
        }
    }

    @Override
    public void onViewPortChanged(BarLineChartBase chart) {
        // Every pan or zoom hides the tooltip.
        resetInfoFlag();

        // The price line is redrawn with draw = false, so the new viewport chooses between the
        // limit line and the marker. kLineBeans must already be set.
        if (kLineBeans.size() > 0) {
            KLineEntry lastBean = kLineBeans.get(kLineBeans.size() - 1);
            updatePriceLine(this.chart, lastBean);
         }

    }

    /**
     * Stores the activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before bindViewModel.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Drags need no handling here; viewport changes arrive through onViewPortChanged.
     */
    @Override
    public void onDragged(MotionEvent event, float dx, float dy) {

    }

    /**
     * Must be called before bindViewModel and before the chart is initialised, since nearly every
     * method reads it.
     */
    public void setViewModel(KlineViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Reached when the user scrolls to the oldest candle; the history then arrives as a load type
     * 3 notification.
     */
    @Override
    public void onReachedStart() {
        // 加载更多K线
        viewModel.loadMoreKLines();
    }


    /**
     * Reacts to candle selection by filling the tooltip and moving the info panel to the side away
     * from the touch point.
     */
    private class InfoViewListener implements OnChartValueSelectedListener {

        private final MyCombinedChart chart;

        private final View view;

        /**
         * Screen width is read once at construction and used as the midpoint for panel placement.
         */
        private final int screenWidth;


        /**
         * 构造函数
         * @param context 上下文
         * @param chart K线图
         * @param view 信息面板
         * @param others 其他图表
         */
        public InfoViewListener(Context context, MyCombinedChart chart, View view, Chart... others) {
            this.chart = chart;
            this.view = view;
            this.screenWidth = CommUtils.getScreenWidth();
        }

        // 计算偏移后的触摸高亮
        private void adjustTouchY(Highlight h) {
            // The touch y is shifted down by the chart's full height and looked up through
            // getHighlightByTouchPoint; the touch value found, or 0 when nothing is found, is
            // copied onto a new Highlight.
            Highlight touchHighlight = new Highlight(h.getXIndex(), h.getValue(), 0, 0);
            float touchY = h.getTouchY() + KLineController.this.chart.getHeight();
            Highlight cheatHighlight = KLineController.this.chart.getHighlightByTouchPoint(h.getXIndex(), touchY);
            touchHighlight.setTouchY(touchY);
            if (cheatHighlight == null) {
                touchHighlight.setTouchYValue(0);
            } else {
                touchHighlight.setTouchYValue(cheatHighlight.getTouchYValue());
            }
        }

        // 根据标记位置将信息面板放在左侧或右侧
        private void placeInfoView(Entry e, Highlight h) {
            // The panel's constraint layout parameters are edited in place, then set back on the
            // view.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            float[] pos = chart.getMarkerPosition(e, h);
            // The panel goes to the side opposite the marker: on a 1080-pixel-wide screen, a
            // marker at x 300 anchors the panel to the right.
            if (pos[0] < screenWidth / 2) {
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            } else {
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
            view.setLayoutParams(params);
        }

        @Override
        public void onNothingSelected() {
            // Clears the recorded selection and hides the tooltip when a tap selects nothing.
            selectedIndex =0;
            KLog.e("kline", "onNothingSelected");
            resetInfoFlag();
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            KLog.i("kline", "InfoViewListener onValueSelected, e.getXIndex:" + e.getXIndex() + " dataSetIndex:" + dataSetIndex);
            // The view model's loading flag is turned off on every selection.
            viewModel.loading.set(false);
            int xIndex = e.getXIndex();
            // A tap while the tooltip is showing acts as a dismiss: the selection and tooltip are
            // cleared and the chart highlight is removed.
            if ( viewModel.showTooltip.get()) {
                KLog.i("kline", "InfoViewListener mInfoFlag = true");
                selectedIndex = 0;
                resetInfoFlag();
                chart.highlightValues((Highlight []) null);
                return;

            }
            // Only candle entries fill the tooltip; line-mode entries skip this step but still
            // move the panel.
            if (e instanceof CandleEntry) {
                showCandleInfo(xIndex, (CandleEntry) e);
            }
            // The panel is placed from the marker's screen position for this entry and highlight.
            placeInfoView(e, h);
            adjustTouchY(h);
        }

    }
}

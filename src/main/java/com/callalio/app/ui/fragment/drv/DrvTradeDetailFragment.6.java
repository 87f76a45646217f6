package com.callalio.app.ui.fragment.drv;

import android.os.Handler;
import android.view.MotionEvent;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.PointD;
import com.github.mikephil.charting.utils.Transformer;
import java.util.ArrayList;

import chartgesture.ChartAdapter;

import chartindicator.ChartDataSet;
import chartindicator.IndicatorCalculator;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.utils.KLog;
import databinding.DrvTradeDetailBinding;

/**
 * 合约交易页面
 */
public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {

    // ==================== 成员变量 ====================

    // --- UI组件 ---
    protected MyCombinedChart combinedChart;
    private PlanPopup planPopup;
    private CustomerDialog customerDialog;

    // --- 数据管理 ---
    private ChartAdapter chartAdapter;
    private int decimalPlaces = 2;
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private ArrayList<ChartDataSet> chartDataSets;
    // --- 状态标志 ---
    private boolean longDragActive = false;
    private boolean closeDragging = false;
    private boolean isDataReady = false;
    private boolean closeDragActive = false;
    private int chartLabelCount;
    private float longLimitPrice = 0;
    private float priceOffset = 0;

    /** 最后一次触摸事件 */
    private MotionEvent lastTouchEvent;

    // ==================== 重写方法 ====================

    /**
     * 图表拖动事件回调
     */
    @Override
    public void onDrag(MotionEvent event, float dx, float dy) {
        try {
            lastTouchEvent = event;

            // A null event marks the end of a drag. The price captured while dragging is applied
            // here, the popup is shown or refused, and the chart is redrawn without highlights.
            if (event == null) {
                planPopup.priceScale = viewModel.priceScale;
                // longLimitPrice and priceOffset are only set above zero by the delayed drag
                // handler below. The long branch is checked first, so if both are positive, only
                // the long line is handled on this release.
                if (longLimitPrice > 0) {
                    viewModel.indicatorHelper.prepareLimitOrder(requireContext(),
                            viewModel.longPosition, viewModel.limitOrderConfig);
                    viewModel.indicatorHelper.setPrice(longLimitPrice);
                    // The long position's getEveningUp value, parsed to an int, is the volume that
                    // existing plan orders are compared against.
                    int volumePayout = AppUtils.toIntValue(viewModel.longPosition.getEveningUp());
                    int tacVolume=0;
                    int sacVolume=0;
                    // Only orders with direction "1" are counted against the long position. Algo
                    // type "2" adds to tacVolume, type "3" adds to sacVolume, and any other type
                    // is ignored.
                    for (DrvOrderBean item : viewModel.algoOrderList) {
                        if(item.getDirection().equals("1")){
                            if (item.getAlgo_type().equals("2")){
                                tacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }else if(item.getAlgo_type().equals("3")){
                                sacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }
                        }
                    }
                    // The plan popup is refused only when an enabled side already covers exactly
                    // the position volume. For example, with a volume of 10 and take-profit
                    // enabled, type "2" orders totalling 10 block the popup, while 9 or 11 do not.
                    if((viewModel.indicatorHelper.takeProfitEnabled.get() && tacVolume==volumePayout)||(viewModel.indicatorHelper.stopLossEnabled.get() && sacVolume==volumePayout)){
                        showPlanLimitReached();
                    }else{
                        planPopup.limitPrice = viewModel.indicatorHelper.limitPrice;
                        PopupHelper.show(planPopup);
                    }
                    // Reset so the next release without a new drag does not reopen the popup with
                    // a stale price.
                    longLimitPrice = 0;
                } else if (priceOffset > 0) {
                    viewModel.indicatorHelper.prepareLimitOrder(requireContext(),
                            viewModel.shortPosition, viewModel.limitOrderConfig);
                    viewModel.indicatorHelper.setPrice(priceOffset);
                    int volumePayout = AppUtils.toIntValue(viewModel.shortPosition.getEveningUp());
                    int tacVolume=0;
                    int sacVolume=0;
                    for (DrvOrderBean item : viewModel.algoOrderList) {
                        // The short side counts only orders with direction "0", mirroring the long
                        // branch.
                        if(item.getDirection().equals("0")){
                            if (item.getAlgo_type().equals("2")){
                                tacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }else if(item.getAlgo_type().equals("3")){
                                sacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }
                        }
                    }
                    if((viewModel.indicatorHelper.takeProfitEnabled.get() && tacVolume==volumePayout)||(viewModel.indicatorHelper.stopLossEnabled.get() && sacVolume==volumePayout)){
                        showPlanLimitReached();
                    }else{
                        planPopup.limitPrice = viewModel.indicatorHelper.limitPrice;
                        PopupHelper.show(planPopup);
                    }
                    // Cleared for the same reason as longLimitPrice, so each drag opens the popup
                    // at most once.
                    priceOffset = 0;
                }


                // Highlights and the selected entry are cleared before the redraw, so the chart
                // returns to its unselected state after a drag.
                chartAdapter.setHighlights(null);
                chartAdapter.setSelectedEntry(null);
                // The redraw uses the newest data set and is skipped when none has been loaded,
                // which avoids an index error on an empty list.
                if(chartDataSets!=null&&chartDataSets.size()>0){
                    updateChart(combinedChart, chartDataSets.get(chartDataSets.size()-1));
                }
            } else {
                // 转换触摸坐标到数据值
                Transformer transformer = combinedChart.getTransformer(YAxis.AxisDependency.RIGHT);
                // The drag handling is deferred by 100 ms. If a release arrives first and sets
                // lastTouchEvent to null, the pending run exits without changing any price.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lastTouchEvent == null){
                            return;
                        }
                        // The chart's on-screen position is used to shift the raw Y into
                        // chart-local space. Only Y is adjusted, so X is treated as already
                        // relative to the chart.
                        int[] locations = new int[2];
                        combinedChart.getLocationOnScreen(locations);

                        // The touch point is converted through the right-axis transformer, so
                        // touchPoint.y is a price on that axis and becomes the limit price.
                        PointD touchPoint = transformer.getValuesByTouchPoint(event.getX(), event.getY() - locations[1]);
                        // isDataReady selects the long line and closeDragActive selects the short
                        // line. When both are false, no price is stored, but the popup fields are
                        // still refreshed.
                        if (isDataReady) {  // 拖动多仓限价线
                            longLimitPrice = (float) touchPoint.y;
                            viewModel.indicatorHelper.prepareLimitOrder(requireContext(),
                                    viewModel.longPosition, viewModel.limitOrderConfig);
                            viewModel.indicatorHelper.setPrice(longLimitPrice);
                        } else if (closeDragActive) { // 拖动空仓限价线
                            priceOffset = (float) touchPoint.y;
                            viewModel.indicatorHelper.prepareLimitOrder(requireContext(),
                                    viewModel.shortPosition, viewModel.limitOrderConfig);
                            viewModel.indicatorHelper.setPrice(priceOffset);

                        }
                        // These popup fields are refreshed on every drag step, so the popup opened
                        // on release starts from the last dragged price.
                        planPopup.priceScale = viewModel.priceScale;
                        planPopup.limitPrice = viewModel.indicatorHelper.limitPrice;
                        KLog.d(e,"onDrag drag limit ");
                    }
                },100);

            }
        }catch (Exception e){

        }

    }

    /**
     * 图表事件回调
     */
    @Override
    public void onChartNothingSelected(BarLineChartBase current) {
        // Tapping empty chart space clears both drag flags and every order's isClick mark, then
        // redraws from the newest data set if one exists.
        resetLoading();
        longDragActive = false;
        closeDragging = false;
        // Resetting isClick on all orders means no plan order stays marked as selected after a tap
        // on empty space.
        for (DrvOrderBean item : viewModel.algoOrderList) {
            item.isClick = false;
        }
        if(chartDataSets!=null&&chartDataSets.size()>0){
            updateChart(combinedChart, chartDataSets.get(chartDataSets.size()-1));
        }

    }

    /**
     * 更新指标标签显示
     */
    public void updateIndicatorLabels(int currentIndex) {
        try {
            // With no candles, no label is touched, so the previous text stays in place.
            if (chartHelper.getCandles().size() <= 0) {
                return;
            }

            // 清空所有标签
            {
                // Only the MA, EMA and SAR labels are cleared here. The BOLL and ENE labels are
                // set or blanked inside their own sections, and only when their line is checked.
                viewModel.labelTpslValue.set("");
                viewModel.labelPriceValue.set("");
                viewModel.labelMarketStatus.set("");
                viewModel.labelMarkPrice.set("");
                viewModel.labelMa5Value.set("");
                viewModel.labelAmountTitle.set("");
                viewModel.pairTradeText.set("");
                viewModel.labelEma2Value.set("");
                viewModel.labelRecentAction.set("");
                viewModel.labelEma4Value.set("");
                viewModel.leverageValue.set("");
                viewModel.labelEma6Value.set("");
                viewModel.labelSarValue.set("");
            }

            // 更新MA指标
            if (viewModel.klineSet.maShow) {
                float value;
                // Each MA slot is shown only when it exists in the calculator and its line is
                // checked. The label text uses the configured period, for example "MA7:" followed
                // by the price with decimalPlaces digits.
                if (chartHelper.getMaValues().containsKey(1) && viewModel.klineSet.lineMa1.getCheck()) {
                    value = chartHelper.getMaValues().get(1).get(currentIndex).getVal();
                    // Zero or negative values leave the label empty, which hides periods that do
                    // not yet have enough candles.
                    if (value > 0) {
                        viewModel.labelTpslValue.set("MA" +
                                viewModel.klineSet.lineMa1.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaValues().containsKey(2) && viewModel.klineSet.lineMa2.getCheck()) {
                    value = chartHelper.getMaValues().get(2).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelPriceValue.set("MA" +
                                viewModel.klineSet.lineMa2.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaValues().containsKey(3) && viewModel.klineSet.lineMa3.getCheck()) {
                    value = chartHelper.getMaValues().get(3).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelMarketStatus.set("MA" +
                                viewModel.klineSet.lineMa3.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaValues().containsKey(4) && viewModel.klineSet.lineMa4.getCheck()) {
                    value = chartHelper.getMaValues().get(4).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelMarkPrice.set("MA" +
                                viewModel.klineSet.lineMa4.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaValues().containsKey(5) && viewModel.klineSet.lineMa5.getCheck()) {
                    value = chartHelper.getMaValues().get(5).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelMa5Value.set("MA" +
                                viewModel.klineSet.lineMa5.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaValues().containsKey(6) && viewModel.klineSet.lineMa6.getCheck()) {
                    value = chartHelper.getMaValues().get(6).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelAmountTitle.set("MA" +
                                viewModel.klineSet.lineMa6.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }
            }

            // 更新Bollinger Bands指标
            if (viewModel.klineSet.bollShow) {
                // The BOLL middle value is read before its checkbox is tested, so the band lists
                // must cover currentIndex even when the middle line is hidden.
                float value = chartHelper.getBollMid().get(currentIndex).getVal();
                if (viewModel.klineSet.median.getCheck()) {
                    if (value > 0) {
                        viewModel.isBuy.set("MID:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.isBuy.set("");
                    }
                }

                if (viewModel.klineSet.upper.getCheck()) {
                    value = chartHelper.getBollUpper().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelUpperValue.set("UPPER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.labelUpperValue.set("");
                    }
                }

                if (viewModel.klineSet.lower.getCheck()) {
                    value = chartHelper.getBollLower().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelLowerValue.set("LOWER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.labelLowerValue.set("");
                    }
                }
            }

            // 更新EMA指标
            if (viewModel.klineSet.emaShow) {
                float value;

                // EMA slots follow the same rules as MA, but write to their own labels. Slots 1
                // and 5 use pairTradeText and leverageValue.
                if (chartHelper.getEmaValues().containsKey(1) && viewModel.klineSet.lineEma1.getCheck()) {
                    value = chartHelper.getEmaValues().get(1).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.pairTradeText.set("EMA" +
                                viewModel.klineSet.lineEma1.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaValues().containsKey(2) && viewModel.klineSet.lineEma2.getCheck()) {
                    value = chartHelper.getEmaValues().get(2).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelEma2Value.set("EMA" +
                                viewModel.klineSet.lineEma2.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaValues().containsKey(3) && viewModel.klineSet.lineEma3.getCheck()) {
                    value = chartHelper.getEmaValues().get(3).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelRecentAction.set("EMA" +
                                viewModel.klineSet.lineEma3.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaValues().containsKey(4) && viewModel.klineSet.lineEma4.getCheck()) {
                    value = chartHelper.getEmaValues().get(4).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelEma4Value.set("EMA" +
                                viewModel.klineSet.lineEma4.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaValues().containsKey(5) && viewModel.klineSet.lineEma5.getCheck()) {
                    value = chartHelper.getEmaValues().get(5).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.leverageValue.set("EMA" +
                                viewModel.klineSet.lineEma5.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaValues().containsKey(6) && viewModel.klineSet.lineEma6.getCheck()) {
                    value = chartHelper.getEmaValues().get(6).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelEma6Value.set("EMA" +
                                viewModel.klineSet.lineEma6.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }
            }

            // 更新SAR指标
            if (viewModel.klineSet.sarShow) {
                // SAR is read one candle earlier, with a floor at zero. For example, a
                // currentIndex of 5 reads SAR entry 4, and 0 reads entry 0.
                int sarIndex = currentIndex > 0 ? currentIndex - 1 : 0;
                float value = chartHelper.getSarValues().get(sarIndex).getVal();

                // An unchecked SAR line or a non-positive value blanks the label. The text is
                // prefixed "BB:".
                if (viewModel.klineSet.sar.getCheck() && value > 0) {
                    viewModel.labelSarValue.set("BB:" + AppUtils.formatPrice(value + "", decimalPlaces));
                } else {
                    viewModel.labelSarValue.set("");
                }
            }

            // 更新ENE指标
            if (viewModel.klineSet.eneShow) {
                // As with BOLL, the ENE middle value is read before its checkbox is tested.
                float value = chartHelper.getEneValues().get(currentIndex).getVal();
                if (viewModel.klineSet.ene.getCheck()) {
                    if (value > 0) {
                        viewModel.labelEneValue.set("ENE:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.labelEneValue.set("");
                    }
                }

                if (viewModel.klineSet.ene_upper.getCheck()) {
                    value = chartHelper.getEneUpper().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelEneUpperValue.set("UPPER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.labelEneUpperValue.set("");
                    }
                }

                if (viewModel.klineSet.ene_lower.getCheck()) {
                    value = chartHelper.getEneLower().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.labelEneLowerValue.set("LOWER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.labelEneLowerValue.set("");
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}

/*
 * Binds market list rows in one of four layouts: a top row, a favourites row with a star, a mini
 * trend-chart row for types the filter accepts, or a plain row with volume and converted price.
 * Colors and icons are resolved from theme attributes on the first bind and then cached in fields.
 * Apart from top rows, a section header appears only where a row's zone or type differs from the
 * previous item in the data list. Trend points come from AppState.pairTrendMap keyed by pair ID.
 * When a pair has none, the chart uses a fallback series and a neutral style.
 */
package com.callalio.app.ui.adapter.index;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callalio.app.Utils.MarketTypeFilter;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppState;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class IndexMarket1Adapter extends BaseQuickAdapter<MarketEntity, BaseViewHolder> {

    /**
     * 控制头部与底部视图的显示
     */
    private boolean isCollapsed;


    /**
     * 是否收藏模式
     */
    private boolean isFavoriteMode;

    /**
     * 是否显示专区标题
     */
    private boolean showZoneHeaders;

    /**
     * 专区标题
     */

    private String[] zoneTitles;

    /**
     * 类型标题
     */
    private String[] typeTitles;

    /**
     * 收藏的交易对
     */
    private ArrayList<String> favoritePairs;

    /**
     * 无数据时默认的图表数据
     */
    private ArrayList<String> defaultTimes = new ArrayList<>();

    /***
     * 显示走势图的类型
     */
    private MarketTypeFilter typeFilter = new MarketTypeFilter();

    /**
     * A zero in either background field means the style cache is still empty. convert relies on
     * that to load every style value on the first bind.
     */
    private int upBgRes;//涨幅上涨背景
    private int downBgRes;//跌幅下跌背景

    private int upTextColor;//涨幅上涨文字颜色
    private int downTextColor;//跌幅下跌文字颜色

    /**
     * These two icons are loaded together with the colors. The favourite icons are loaded
     * separately, the first time a favourites row is bound.
     */
    private Drawable normalIcon;//普通模式下的icon
    private Drawable chartIcon;//走势图模式下的icon
    private Drawable favoriteOffIcon;//收藏未点击icon
    private Drawable favoriteOnIcon;//收藏点击的icon
    /**
     * Used for the line when a pair has no cached trend data.
     */
    private int neutralTextColor;
    private int upChartColor;
    private int downChartColor;
    /**
     * A drawable resource picked by night mode as the fill for charts without data.
     */
    private int chartThemeRes;

    @Override
    protected void convert(BaseViewHolder helper, MarketEntity item) {

        // Only the two backgrounds are tested, so all the other cached values load together with
        // them. If a resolved background were 0, this block would run again on every bind.
        if (upBgRes == 0 || downBgRes == 0) {
            //设置样式
            upBgRes = CommUtils.getPriceColor(getContext(), true, 3);
            downBgRes = CommUtils.getPriceColor(getContext(), false, 3);
            upTextColor = CommUtils.getPriceColor(getContext(), true, 1);
            downTextColor = CommUtils.getPriceColor(getContext(), false, 1);
            neutralTextColor = AppUtils.getAttrColor(getContext(), 2130970357);
            upChartColor = CommUtils.getPriceColor(getContext(), true, 7);
            downChartColor = CommUtils.getPriceColor(getContext(), false, 7);
            // The night flag is read only while the cache is being filled, so a later theme change
            // doesn't reach this adapter instance.
            boolean isDark = app.storage.SpUtils.getDefault().getBoolean("sp_theme_night");
            chartThemeRes = isDark ? 2131231012 : 2131231011;
            //普通模式的按钮icon
            normalIcon = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), 2130969362));
            //走势图模式的按钮icon
            chartIcon = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), 2130969363));
        }

        // Built for every row, so margin 10 gives "10X". It is shown only where showLeverage
        // allows.
        String leverage = item.getMargin() + "X";

        // Top rows format the price to 2 decimals and skip the layouts and headers that follow.
        if (item.isTopFlag()) {
            helper.setText(2131363850, item.getCurrency_mark())
                    .setGone(2131364102, false)
                    .setGone(2131364138, false)
                    .setText(2131363904, AppUtils.formatDecimal(item.getPrice(), 2))
                    .setGone(2131363977, false)
                    .setText(2131363941, item.getRateString());
        } else {
            //交易对
            String pair = item.getCurrency_mark();
            String trade = "/" + item.getTrade();

            String price = item.getPriceString();

            String percent = item.getRateString();

            // Leverage shows only when is_margin is exactly 1. Any other value hides it.
            boolean showLeverage = item.is_margin == 1;

            // The favourites layout sets both paired price views and both paired percent views to
            // the same text and toggles each pair in opposite directions. It also turns off the
            // chart view.
            if (isFavoriteMode) {
                // Both star icons are loaded together, so checking one of them is enough.
                if (favoriteOffIcon == null) {
                    favoriteOffIcon = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), 2130969278));
                    favoriteOnIcon = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), 2130969279));
                }
                // The star image is chosen by testing whether favoritePairs contains this item's
                // trade pair.
                helper.setText(2131363853, pair)
                        .setText(2131364106, trade)
                        .setText(2131363911, price)
                        .setText(2131363912, price)
                        .setGone(2131363911, false)
                        .setGone(2131363912, true)
                        .setText(2131363942, percent)
                        .setGone(2131363942, false)
                        .setText(2131363944, percent)
                        .setGone(2131363944, true)
                        .setGone(2131363831, showLeverage)
                        .setText(2131363831, leverage)
                        .setText(2131363830, leverage)
                        .setGone(2131362583, true)//星星收藏
                        .setGone(2131362061, false)
                        .setGone(2131362064, true)
                        .setGone(2131362014, false)//隐藏折线图
                        .setGone(2131364182, false)
                        .setGone(2131364218, true)
                        .setTextColor(2131363944, item.isUpFlag() ? upTextColor : downTextColor)
                        .setImageDrawable(2131362583, favoritePairs.contains(item.getTradePair()) ? favoriteOnIcon : favoriteOffIcon);

                // The star is the only click target registered in favourites mode. The click
                // targets further down are added only in the non-zone header branch.
                helper.addOnClickListener(2131362583);

            } else {
                // typeFilter decides which market types draw a mini trend chart. All other types
                // use the plain layout with volume and converted price.
                if (typeFilter.contains(item.getType())) {
                    //支持的类型
                    helper.setText(2131363853, pair)
                            .setText(2131364106, trade);
                    helper.setText(2131363911, price)
                            .setText(2131363942, percent)
                            .setGone(2131363831, showLeverage)
                            .setText(2131363831, leverage)
                            .setText(2131363830, leverage)
                            .setGone(2131362061, false)
                            .setGone(2131362064, true)
                            .setImageDrawable(2131362596, chartIcon)
                            .setTextColor(2131363942, item.isUpFlag() ? upTextColor : downTextColor);
                    //操作折线图
                    MyCombinedChart combinedChart = helper.getView(2131362014);
                    // Style and data are applied on every bind because the chart view may be
                    // recycled from another row.
                    styleChart(combinedChart);
                    bindChartData(combinedChart, item.isUpFlag(), item.getPairId());
                } else {
                    // isCollapsed switches which of the two views is shown in this layout, and
                    // these plain rows use a background rather than a text color for the percent
                    // change.
                    helper.setText(2131363850, pair)
                            .setText(2131364102, trade)
                            .setText(2131364138, item.getVolumeString())
                            .setText(2131363904, price)
                            .setText(2131363977, item.getRmbStringNo())
                            .setText(2131363941, percent)
                            .setGone(2131364102, true)
                            .setGone(2131363830, showLeverage)
                            .setGone(2131363831, showLeverage)
                            .setText(2131363831, leverage)
                            .setText(2131363830, leverage)
                            .setGone(2131364138, true)
                            .setGone(2131363977, true)
                            .setGone(2131362061, !isCollapsed)
                            .setGone(2131362064, isCollapsed)
                            .setImageDrawable(2131362596, normalIcon);
                    //背景色
                    helper.setBackgroundRes(2131363941, item.isUpFlag() ? upBgRes : downBgRes);
                }
            }

            // Zone mode tags the row container 1 for the first row, 2 for a new zone and 3 for a
            // continuation. The zone type string is parsed as an index into zoneTitles, so "2"
            // gives zoneTitles[2].
            if (showZoneHeaders) {
                // indexOf returns the first element equal to the item and scans the list on every
                // bind. A result of -1 skips header handling entirely.
                int position = getData().indexOf(item);
                if (position != -1) {
                    if (position == 0) {
                        helper.setGone(2131363714, true);
                        helper.setText(2131363714, zoneTitles[Integer.parseInt(item.getZoneType())]);
                        helper.getView(2131362715).setTag(1);
                    } else {
                        String currentZoneType = item.getZoneType();
                        String previousZoneType = getData().get(position - 1).getZoneType();
                        // TextUtils.equals treats two null zone types as equal, so those rows
                        // continue the previous section.
                        if (TextUtils.equals(currentZoneType, previousZoneType)) {
                            helper.setGone(2131363714, false);
                            helper.getView(2131362715).setTag(3);
                        } else {
                            helper.setGone(2131363714, true);
                            helper.setText(2131363714, zoneTitles[Integer.parseInt(item.getZoneType())]);
                            helper.getView(2131362715).setTag(2);
                        }
                    }
                    // Every row in zone mode gets its zone title as the content description,
                    // whether or not the header is visible.
                    helper.getView(2131362715).setContentDescription(zoneTitles[Integer.parseInt(item.getZoneType())]);
                }
            } else {
                // Type mode shows a header at position 0 and wherever the type changes, using
                // typeTitles indexed by the type number.
                int pos = getData().indexOf(item);
                if (pos != -1) {
                    if (pos == 0) {
                        helper.setGone(2131363083, true)
                                .setGone(2131362561,
                                        item.getType() == 0 || item.getType() == 3);
                        helper.setText(2131364082, typeTitles[item.getType()]);
                    } else {
                        int currentType = item.getType();
                        int previousType = getData().get(pos - 1).getType();
                        if (currentType == previousType) {
                            helper.setGone(2131363083, false);
                        } else {
                            helper.setGone(2131363083, true)
                                    .setGone(2131362561, false);
                            helper.setText(2131364082, typeTitles[item.getType()]);
                        }
                    }
                }
                // These four listeners are registered only in type mode. Zone-mode rows have no
                // click targets from this adapter.
                helper.addOnClickListener(2131362561)
                        .addOnClickListener(2131362596)
                        .addOnClickListener(2131363083)
                        .addOnClickListener(2131364182);
            }
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    /*折线重新设置样式*/
    private void styleChart(MyCombinedChart lineChart) {
        //设置不可缩放
        lineChart.setScaleEnabled(false);
        //禁止绘制图表边框的线
        lineChart.setDrawBorders(false);
        // Zero padding and zero viewport offsets let the line reach the view's edges. The large
        // extra right offset then leaves blank space on the right.
        lineChart.setPadding(0, 0, 0, 0);
        //设置边距
        lineChart.setViewPortOffsets(0, 0, 0, 0);
        //设置边框
        lineChart.setBorderWidthPx(1);
        lineChart.setDragEnabled(false);
        //关闭y轴缩放
        lineChart.setScaleYEnabled(false);
        //不显示描述
        lineChart.setDescription("");
        lineChart.setMinOffset(0);
        //设置四周偏移
        lineChart.setExtraOffsets(0, 0, 0, 0);
        lineChart.setDoubleTapToZoomEnabled(false);
        //右侧额外偏移
        lineChart.setExtraRightOffset(100);
        //软件绘制
        lineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //隐藏图例
        lineChart.getLegend().setEnabled(false);
        //隐藏X轴
        lineChart.getXAxis().setEnabled(false);
        //右边Y轴线
        lineChart.getAxisRight().setEnabled(false);
        //左边Y轴线
        lineChart.getAxisLeft().setEnabled(false);

        //拖动减速
        lineChart.setDragDecelerationEnabled(true);
        // A high friction coefficient lets a fling glide longer before stopping.
        lineChart.setDragDecelerationFrictionCoef(0.95f);
        //无数据绘制空文本
        lineChart.setNoDataText("");
    }

    /*折线图设置数据*/
    private void bindChartData(MyCombinedChart lineChart, boolean isUp, String pairId) {
        // Trend values are stored as strings per pair ID. A missing or empty list switches to
        // defaultTimes and the neutral style.
        ArrayList<String> timeData = AppState.pairTrendMap.get(pairId);
        boolean useDefault = false;
        if (timeData == null || timeData.size() == 0) {
            timeData = defaultTimes;
            useDefault = true;
        }
        int points = timeData.size();
        // Setting the visible maximum to the point count keeps the whole series on screen without
        // scrolling.
        lineChart.setVisibleXRangeMaximum(points);
        ArrayList<Entry> m_lineValues = new ArrayList<>();
        //图表数据
        for (int i = 0; i < points; i++) {
            // Entry takes the value first and the x index second. The index is reversed, so with 5
            // points the string at 0 is drawn at x 4 and the last one at x 0. When defaultTimes is
            // empty, points is 0 and the loop adds nothing.
            Entry entry = new Entry(AppUtils.parseFloat(timeData.get(i)), points - 1 - i);
            m_lineValues.add(entry);
        }


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        //主数据源
        LineDataSet lineDataSet = buildLineDataSet(m_lineValues, isUp, useDefault);
        dataSets.add(lineDataSet);


        // timeData also serves as the x labels for both the line data and the combined data. They
        // are never drawn because the x axis is off.
        LineData lineData = new LineData(timeData, dataSets);
        lineData.setHighlightEnabled(false);

        //组合图数据
        CombinedData combinedData = new CombinedData(timeData);

        combinedData.setData(lineData);
        lineChart.setData(combinedData);

        // A redraw is forced so that a recycled chart doesn't keep the previous row's line.
        lineChart.invalidate();
    }


    /**
     * The line is neutral for fallback data and otherwise up or down colored. The fill is the
     * night-dependent drawable for fallback data, or else the cached type-7 price value for the
     * direction, passed to AppUtils.getDrawable.
     */
    private LineDataSet buildLineDataSet(ArrayList<Entry> lineValues, boolean isUp, boolean useDefault) {
        LineDataSet lineDataSet = new LineDataSet(lineValues, "time");
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(useDefault ? neutralTextColor : (isUp ? upTextColor : downTextColor));
        lineDataSet.setLineWidth(0.5f);
        lineDataSet.setDrawFilled(true);
        if (useDefault) {
            lineDataSet.setFillDrawable(AppUtils.getDrawable(chartThemeRes));
        } else {
            lineDataSet.setFillDrawable(AppUtils.getDrawable(isUp ? upChartColor : downChartColor));
        }
        lineDataSet.setDrawCircles(false);
        return lineDataSet;
    }

    protected IndexMarket1Adapter() {
        super(0);
    }

}

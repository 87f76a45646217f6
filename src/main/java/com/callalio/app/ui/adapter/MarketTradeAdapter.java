/*
 * Binds market pair rows into one item layout and picks one of four presentations per row.
 * Top-flag rows get a short price form. In star mode a row gets a favorite star. Types accepted by
 * typeChecker get a sparkline drawn from AppGlobals.pairTrendMap. All other rows get a plain
 * layout with volume, price and a colored change badge. Labels and section titles are loaded in
 * createBaseViewHolder, which the adapter runs before any convert call. Rise and fall colors are
 * resolved on the first convert from the "sp_color" preference, and filterPairs narrows the shown
 * list by running PairFilter over dataSource.
 */
package com.callalio.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.resource.LangManager;

import app.storage.SpUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

public class MarketTradeAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {
    /**
     * Filled in convert: while upBackground or downBackground is 0, all six values are resolved
     * again together, so they stay consistent with one another.
     */
    private int upBackground, downBackground, upColor, downColor, upFillResource, downFillResource;
    /**
     * Compared against item.getTradePair() to pick the star icon; only the star-mode constructor
     * replaces this empty default.
     */
    private ArrayList<String> favoritePairs = new ArrayList<>();
    /**
     * Unfiltered list that PairFilter searches; publishing a result replaces the adapter's list
     * but not this field, so each new filter still searches the full set.
     */
    private ObservableList<MarketEntity> dataSource = new ObservableArrayList<>();
    /**
     * Indexed by Integer.parseInt of the item's zone type, so entry 0 is a blank placeholder and
     * the zone type must parse to 0 through 9.
     */
    private String[] zoneDescriptions;
    /**
     * Indexed directly by item type, so section headers only work for types 0 to 3.
     */
    private String[] sectionTitles;
    private Drawable starOffDrawable, starOnDrawable;
    private boolean favoriteMode = false;
    /**
     * The fire icon beside the volume only appears while this is 1.
     */
    public int tabIndex = 1;
    /**
     * In the plain layout this flag switches which of cl_info and cl_kline is gone.
     */
    private boolean showKline = false;
    private boolean starMode = false;
    /**
     * Item types contained here are bound with the chart layout instead of the plain layout.
     */
    private BitFlags typeChecker = new BitFlags(4);
    /**
     * Replaces the "/trade" suffix for drv items; stays empty until createBaseViewHolder runs.
     */
    private String drvLabel = "";
    private int[] reservedValues = new int[4];

    /**
     * Registering these ids routes taps on the star, add button, line icon and section header to
     * the adapter's child click listener.
     */
    public MarketTradeAdapter(ObservableList<MarketEntity> dataSource) {
        super(R.layout.item_market_trade, dataSource);
        this.dataSource = dataSource;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }

    /**
     * android.widget.Filter runs performFiltering off the main thread and publishResults on it, so
     * only publishResults touches the adapter.
     */
    class PairFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Matching is a case-sensitive substring test on getPair_trade: "BT" matches
            // "BTC_USDT" but not "btc_usdt"; an empty constraint restores the whole dataSource.
            if (!StringUtils.isEmpty(constraint)) {
                ArrayList<MarketEntity> matches = new ArrayList<>();
                for (MarketEntity entity : dataSource) {
                    if (entity.getPair_trade().contains(constraint)) {
                        matches.add(entity);
                    }
                }
                results.values = matches;
            } else {
                results.values = dataSource;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter's list becomes the match list, which later binds and the header logic in
            // convert read through getData().
            setNewInstance((ArrayList<MarketEntity>) results.values);
            notifyDataSetChanged();
        }
    }

    /**
     * Turns off axes, legend, zoom, drag scaling and offsets so the chart behaves as a static
     * in-row sparkline; the 100 right offset leaves space beside the line.
     */
    private void styleChart(MyCombinedChart chart) {
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.setBorderWidthPx(1.0F);
        chart.setDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDescription("");
        chart.setMinOffset(0.0F);
        chart.setExtraOffsets(0.0F, 0.0F, 0.0F, 0.0F);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraRightOffset(100.0F);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.setNoDataText("");
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled(false);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95F);
    }

    /**
     * Pairs with no cached price list have the chart cleared, so a recycled chart view does not
     * keep the previous pair's line.
     */
    private void bindChart(MyCombinedChart chart, boolean isUp, String pairId) {
        // Series come from a global cache keyed by pair id, filled elsewhere; this method only
        // reads it.
        ArrayList<String> price_list = AppGlobals.pairTrendMap.get(pairId);
        if (price_list == null) {
            chart.clear();
            return;
        }
        int count = price_list.size();
        // Setting the visible range to the point count keeps the whole series on screen without
        // scrolling.
        chart.setVisibleXRangeMaximum(count);
        ArrayList<Entry> value = new ArrayList<>();
        for (int index = 0; index < count; ++index) {
            // Each price string becomes the y value and its position the x index, e.g.
            // ["1.2","1.5"] gives points (0,1.2) and (1,1.5).
            value.add(new Entry(DigitalAmountFormatter.toFloatOrZero(price_list.get(index)), index));
        }
        ArrayList<ILineDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(createLineDataSet(value, isUp));
        // The same price strings also serve as the x-value labels that LineData and CombinedData
        // require.
        LineData lineData = new LineData(price_list, dataSetList);
        lineData.setHighlightEnabled(false);
        CombinedData combinedData = new CombinedData(price_list);
        combinedData.setData(lineData);

        // The new data replaces what a recycled chart showed, and invalidate forces the redraw.
        chart.setData(combinedData);
        chart.invalidate();
    }

    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> value, boolean isUp) {
        int retource;
        LineDataSet lineDataSet = new LineDataSet(value, "time");
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(isUp ? upColor : downColor);
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(true);

        retource = isUp ? upFillResource : downFillResource;

        lineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(retource));
        lineDataSet.setDrawCircles(false);
        return lineDataSet;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {
        if (item == null) {
            return;
        }

        // Sticky pairs get a fire icon next to the volume on the first tab
        if (item.getIs_sticky() > 0 && favoriteMode && (tabIndex == 1)) {
            ((TextView) helper.getView(R.id.tv_volume)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_img_fire, 0, 0, 0);
        } else {
            ((TextView) helper.getView(R.id.tv_volume)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // With "sp_color" true (the default), rising rows use the danger background and falling
        // rows the success background; with false the two are swapped.
        if (0 == upBackground || 0 == downBackground) {
            boolean riseColorRed = SpUtils.getDefault().getBooleanOr("sp_color", true);
            upBackground = riseColorRed ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r4;
            downBackground = riseColorRed ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r4;
            upColor = CommUtils.getPriceColor(getContext(), true, 1);
            downColor = CommUtils.getPriceColor(getContext(), false, 1);
            upFillResource = CommUtils.getPriceColor(getContext(), true, 7);
            downFillResource = CommUtils.getPriceColor(getContext(), false, 7);
        }
        // A margin of 10 gives the label "10X".
        String margin = item.getMargin() + "X";
        String currencyMark = item.getCurrency_mark();

        // Zone type "5" gets no suffix, drv items get drvLabel, and other items get "/" plus the
        // trade currency, e.g. "/USDT".
        String trade = "";
        if (!"5".equals(item.getZoneType())) {
            trade = item.isDrv ? drvLabel : ("/" + item.getTrade());
        }

        // Top-flag rows show only name, price cut to two decimals with formatStringDown, and rate,
        // and skip all header handling below.
        if (item.isTopFlag()) {
            helper.setText(R.id.tv_name, currencyMark)
                    .setGone(R.id.tv_trade, false)
                    .setGone(R.id.tv_volume, false)
                    .setText(R.id.tv_price, DigitalAmountFormatter.formatStringDown(item.getPrice(), 2))
                    .setGone(R.id.tv_rmb, false)
                    .setText(R.id.tv_range, item.getRateString());
        } else {
            String price = item.getPriceString();
            String rmb = item.getRateString();
            boolean isShowMargin = item.is_margin == 1;
            // The star drawables are resolved once from theme attributes and reused for every
            // later row.
            if (starMode) {
                if (null == starOffDrawable) {
                    starOffDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_n));

                    starOnDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_s));
                }
                helper.setText(R.id.tv_name_k, currencyMark)
                        .setGone(R.id.v_left, false)
                        .setText(R.id.tv_trade_k, trade)
                        .setText(R.id.tv_price_k, price)
                        .setText(R.id.tv_price_r, price)
                        .setGone(R.id.tv_price_k, false)
                        .setGone(R.id.tv_price_r, true)
                        .setText(R.id.tv_range_k, rmb)
                        .setGone(R.id.tv_range_k, false)
                        .setGone(R.id.v_bg_k, false)
                        .setText(R.id.tv_range_r, rmb)
                        .setGone(R.id.tv_range_r, true)
                        .setGone(R.id.tv_margin_k, isShowMargin)
                        .setText(R.id.tv_margin_k, margin)
                        .setGone(R.id.tv_take_down_k, item.getTakeDown())
                        .setGone(R.id.tv_take_down, item.getTakeDown())
                        .setText(R.id.tv_take_down, takeDownLabel)
                        .setText(R.id.tv_take_down_k, takeDownLabel)
                        .setText(R.id.tv_margin, margin)
                        .setGone(R.id.iv_fav, true)
                        .setGone(R.id.cl_info, false)
                        .setGone(R.id.rl_index, false)
                        .setGone(R.id.cl_kline, true)
                        .setGone(R.id.chart, false)
                        .setGone(R.id.v_chart, false)
                        .setGone(R.id.v_space_r, false)
                        .setTextColor(R.id.tv_range_r, item.isUpFlag() ? upColor : downColor)
                        .setImageDrawable(R.id.iv_fav, favoritePairs.contains(item.getTradePair()) ? starOnDrawable : starOffDrawable);
            } else {
                // Chart rows reuse the "_k" text views and color the range text instead of giving
                // it a background badge.
                if (typeChecker.contains(item.getType())) {
                    helper.setGone(R.id.v_left, true)
                            .setText(R.id.tv_name_k, currencyMark)
                            .setText(R.id.tv_trade_k, trade)
                            .setText(R.id.tv_price_k, price)
                            .setText(R.id.tv_range_k, rmb)
                            .setGone(R.id.tv_margin_k, isShowMargin)
                            .setText(R.id.tv_margin_k, margin)
                            .setGone(R.id.tv_take_down, item.getTakeDown())
                            .setGone(R.id.tv_take_down_k, item.getTakeDown())
                            .setText(R.id.tv_take_down, takeDownLabel)
                            .setText(R.id.tv_take_down_k, takeDownLabel)
                            .setText(R.id.tv_margin, margin)
                            .setGone(R.id.cl_info, false)
                            .setGone(R.id.cl_kline, true)
                            .setGone(R.id.v_bg_k, true)
                            .setTextColor(R.id.tv_range_k, item.isUpFlag() ? upColor : downColor);

                    // Styling and data are applied on every bind because a recycled chart keeps
                    // the settings and series of its previous row.
                    MyCombinedChart chart = helper.getView(R.id.chart);
                    styleChart(chart);
                    bindChart(chart, item.isUpFlag(), item.getPairId());
                } else {
                    // Plain rows fill the standard name, price, volume and rmb views; the volume
                    // icon set above stays in place here.
                    helper.setText(R.id.tv_name, currencyMark)
                            .setText(R.id.tv_trade, trade)
                            .setText(R.id.tv_volume, item.getVolumeString())
                            .setText(R.id.tv_price, price)
                            .setText(R.id.tv_rmb, item.getRmbStringNo())
                            .setText(R.id.tv_range, rmb)
                            .setGone(R.id.tv_trade, true)
                            .setGone(R.id.tv_margin, isShowMargin)
                            .setGone(R.id.tv_margin_k, isShowMargin)
                            .setText(R.id.tv_margin_k, margin)
                            .setGone(R.id.tv_take_down_k, item.getTakeDown())
                            .setGone(R.id.tv_take_down, item.getTakeDown())
                            .setText(R.id.tv_take_down, takeDownLabel)
                            .setText(R.id.tv_take_down_k, takeDownLabel)
                            .setText(R.id.tv_margin, margin)
                            .setGone(R.id.v_bg_k, false)
                            .setGone(R.id.tv_volume, true)
                            .setGone(R.id.tv_rmb, !item.isDrv)
                            .setGone(R.id.cl_info, !showKline)
                            .setGone(R.id.cl_kline, showKline);

                    // The badge background comes from the preference-based resources and the text
                    // color from the current activity's price colors.
                    helper.setBackgroundResource(R.id.tv_range, item.isUpFlag() ? upBackground : downBackground);
                    helper.setTextColor(R.id.tv_range, item.isUpFlag() ? CommUtils.getPriceColorForCurrentActivity(true, 74368) : CommUtils.getPriceColorForCurrentActivity(false, 74368));

                }
            }
            // Favorite rows never draw section headers; rows found in the list are instead tagged
            // 3 and given the zone description for accessibility, e.g. zone type "2" uses
            // zoneDescriptions[2].
            if (favoriteMode) {
                if (getData().indexOf(item) != -1) {
                    helper.setGone(R.id.tv_head, false);
                    helper.getView(R.id.ll_root).setTag(3);
                    helper.getView(R.id.ll_root).setContentDescription(zoneDescriptions[Integer.parseInt(item.getZoneType())]);
                }
            } else {
                // Rows with a negative type get no header handling at all.
                if (item.getType() >= 0) {
                    int index = getData().indexOf(item);
                    if (index != -1) {
                        // A section header is shown on the first item of each type
                        if (index == 0) {
                            helper.setGone(R.id.rl_index, true).setGone(R.id.iv_add, item.getType() == 0 || item.getType() == 3);
                            helper.setText(R.id.tv_title, sectionTitles[item.getType()]);
                        } else if (item.getType() != getData().get(index - 1).getType()) {
                            KLog.d("test", item.getPair_trade() + "_" + item.getType());
                            helper.setGone(R.id.rl_index, true).setGone(R.id.iv_add, false);
                            helper.setText(R.id.tv_title, sectionTitles[item.getType()]);
                        } else {
                            // Hiding the header here keeps a recycled holder from carrying over a
                            // header from an earlier row.
                            helper.setGone(R.id.rl_index, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in createBaseViewHolder and shown on take-down rows.
     */
    private String takeDownLabel;

    /**
     * Label arrays are rebuilt from the current context each time a holder is created, so convert
     * always finds them filled.
     */
    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        zoneDescriptions = new String[]{"",
                getContext().getString(R.string.App_Exchange_MainBoard),
                getContext().getString(R.string.App_Exchange_InnovationBoard),
                getContext().getString(R.string.App_0401_C3),
                getContext().getString(R.string.App_0814_B3),
                LangManager.getString2(R.string.Web_0510_D0),
                getContext().getString(R.string.Web_0710_C0),
                getContext().getString(R.string.App_1011_C2),
                getContext().getString(R.string.App_1011_C3),
                getContext().getString(R.string.App_1011_C4)
        };

        sectionTitles = new String[]{
                getContext().getString(R.string.App_Exchange_Favorite),
                getContext().getString(R.string.App_Index_TopGainers),
                getContext().getString(R.string.App_0102_B1),
                getContext().getString(R.string.App_0102_B2)
        };

        drvLabel=getContext().getString(R.string.App_1028_B0);
        takeDownLabel=LangManager.getString2(R.string.Web_0608_D41);


        return super.createBaseViewHolder(view);
    }

    /**
     * Filtering is asynchronous; the list changes only when publishResults runs.
     */
    public void filterPairs(String content) {
        new PairFilter().filter(content);
    }


    /**
     * Takes effect on rows bound after the call.
     */
    public void setFavoriteMode(boolean mode) {
        favoriteMode = mode;
    }


    /**
     * Star-mode constructor: it keeps favorPairs itself rather than a copy, so changes the caller
     * makes to it show on the next bind.
     */
    public MarketTradeAdapter(ObservableList<MarketEntity> data, ArrayList<String> favorPairs) {
        super(R.layout.item_market_trade, data);
        dataSource = data;
        favoritePairs = favorPairs;
        this.starMode = true;
        this.favoriteMode = true;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }

    /**
     * Delegates to the single-argument constructor, then overrides the favorite flag and registers
     * the same click ids again.
     */
    public MarketTradeAdapter(ObservableList<MarketEntity> data, boolean isFavorite) {
        this(data);
        this.favoriteMode = isFavorite;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }
}

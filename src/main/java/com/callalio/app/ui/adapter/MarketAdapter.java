/*
 * Binds market pair rows into item_market and picks one of four layouts per row: top-flag pairs
 * get a minimal layout, favorites mode gets an editable row with a star, items whose type is set
 * in itemCache get a compact row with a sparkline, and all others get the full ticker row. Labels
 * are read when view holders are created, and trend colours and backgrounds are resolved on the
 * first bind. Outside group mode, a section header is shown wherever an item's type differs from
 * the previous item's type. Keyword filtering matches pair names from sourceList and replaces the
 * adapter's data with the result.
 */
package com.callalio.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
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
import com.callalio.app.Utils.NumberUtils;

public class MarketAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    /**
     * Suffix shown after the currency mark for isDrv items; it is filled in createBaseViewHolder,
     * so it stays empty until the first holder is created.
     */
    private String drvValraTia = "";
    private String takeDownText;
    private ArrayList<String> favoritePairs = new ArrayList<>();
    /**
     * Unfiltered rows that MarketFilter searches and restores on an empty keyword; every
     * constructor replaces this with the list passed in.
     */
    private ObservableList<MarketEntity> sourceList = new ObservableArrayList<>();
    private boolean groupMode = false;
    private boolean showKline = false;
    private Drawable starNormalIcon, starSelectedIcon;
    private boolean favoriteMode = false;
    /**
     * Queried in convert with the item's type to choose the compact sparkline layout.
     */
    private BitFlags itemCache = new BitFlags(4);
    private int upBackgroundRes, downBackgroundRes;
    private int upFillRes, downFillRes;
    private int upColor, downColor;

    private int[] tintColors = new int[4];

    /**
     * zoneDescriptions is indexed by the item's zone type parsed as an int, with slot 0 empty;
     * sectionTitles is indexed by item type, so types must stay within 0..3.
     */
    private String[] zoneDescriptions, sectionTitles;

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    /**
     * Registers four child views so their clicks reach the adapter's child-click listener;
     * grouping and favorites mode stay off.
     */
    public MarketAdapter(@NonNull ObservableList<MarketEntity> data) {
        super(R.layout.item_market, data);
        sourceList = data;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }

    /**
     * Favorites constructor: turns on both favoriteMode and groupMode, and keeps the list whose
     * entries decide which rows show the selected star.
     */
    public MarketAdapter(@NonNull ObservableList<MarketEntity> data, ArrayList<String> favoritePairs) {
        super(R.layout.item_market, data);
        sourceList = data;
        this.favoritePairs = favoritePairs;
        favoriteMode = true;
        groupMode = true;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }

    /**
     * Delegates to the single-list constructor, which already registers the click ids, and then
     * sets grouping.
     */
    public MarketAdapter(@NonNull ObservableList<MarketEntity> data, boolean isGroup) {
        this(data);
        groupMode = isGroup;
        addChildClickViewIds(R.id.iv_fav);
        addChildClickViewIds(R.id.iv_add);
        addChildClickViewIds(R.id.iv_line);
        addChildClickViewIds(R.id.rl_index);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // Labels are rebuilt every time a holder is created. They must exist before convert runs,
        // because convert indexes these arrays and reads the suffix strings.
        zoneDescriptions = new String[]{
                "",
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
        // Both strings are read on every bind, so they are loaded here, before super creates the
        // holder that convert will receive.
        drvValraTia = getContext().getString( R.string.App_1028_B0);
        takeDownText = LangManager.getString2( R.string.Web_0608_D41);
        return super.createBaseViewHolder(view);
    }

    /**
     * Strips the chart to a bare line: no legend, axes, borders, zoom or drag. Zero offsets let
     * the line fill the view, and the extra right offset of 100 leaves empty space on the right.
     * It runs on every compact bind because recycled holders share chart views.
     */
    private void setupChart(MyCombinedChart chart) {
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chart.setBorderWidthPx(1);
        chart.setDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDescription("");
        chart.setMinOffset(0f);
        chart.setExtraOffsets(0, 0, 0, 0);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraRightOffset(100f);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.setNoDataText("");
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(false);

        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95f);
    }

    /**
     * Draws the sparkline from the price strings cached for the pair. When no series is cached,
     * the chart is cleared, so it does not keep whatever it drew before.
     */
    private void bindChartData(MyCombinedChart chart, boolean isUp,String pairId) {
        // Series are looked up by pair id in the global map. A pair with no entry clears the chart
        // and returns early.
        ArrayList<String> data = AppGlobals.pairTrendMap.get(pairId);
        if (data == null) {
            chart.clear();
            return;
        }
        int dataSize = data.size();
        // Setting the visible range to the point count makes the whole series fit without
        // scrolling.
        chart.setVisibleXRangeMaximum(dataSize);
        ArrayList<Entry> entries = new ArrayList<>();
        //y轴的数据
        for (int i = 0; i < dataSize; i++) {
            // Each string becomes one point whose x index is its position, so ["1.2","1.5"] gives
            // the points (x0, 1.2) and (x1, 1.5).
            entries.add(new Entry(DigitalAmountFormatter.toFloatOrZero(data.get(i)), i));
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(createLineDataSet(entries, isUp));

        // The raw string list also serves as the x values, one per entry index.
        LineData lineData = new LineData(data, lineDataSets);
        lineData.setHighlightEnabled(false);//高亮数据选择

        CombinedData finalData = new CombinedData(data);
        finalData.setData(lineData);

        chart.setData(finalData);
        //刷新
        chart.invalidate();
    }

    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> entries, boolean isUp) {
        LineDataSet set;
        set = new LineDataSet(entries, "time");
        set.setHighlightEnabled(false);
        set.setDrawValues(false);           //设置是否显示数据点的值
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);//设置绑定Y的左侧还是右侧
        set.setColor(isUp ? upColor : downColor);//设置线条颜色
        set.setLineWidth(1f);               //设置线的宽度
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置平滑的效果
        set.setDrawFilled(true);                                            //设置显示阴影阴影
        set.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(isUp ? upFillRes : downFillRes));//设置阴影的背景图片
        set.setDrawCircles(false);//设置显示绘制点
        return set;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {
        if (item == null) {
            return;
        }

        // Resources are resolved once per adapter. A zero in either background field means they
        // have not been set yet. When the sp_color preference is missing it defaults to true, so
        // "up" takes the danger background and "down" takes the success background.
        if (upBackgroundRes == 0 || downBackgroundRes == 0) {
            boolean isRed = SpUtils.getDefault().getBooleanOr( "sp_color", true);
            upBackgroundRes = isRed ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r4;
            downBackgroundRes = isRed ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r4;
            upColor = CommUtils.getTrendRes(getContext(), true, 1);
            downColor = CommUtils.getTrendRes(getContext(), false, 1);

            upFillRes = CommUtils.getTrendRes(getContext(), true, 7);
            downFillRes = CommUtils.getTrendRes(getContext(), false, 7);
        }

        // The leverage label is the margin followed by "X"; a margin of 5 gives "5X".
        String margin = item.getMargin() + "X";
        String trade = "";
        String pairCurrencyMark = item.getCurrency_mark();
        // Zone type "5" shows no suffix. Otherwise isDrv pairs show drvValraTia, and other pairs
        // show "/" followed by getTrade().
        if (!"5".equals(item.getZoneType())) {
            if (item.isDrv) {
                trade = drvValraTia;
            } else {
                trade = "/" + item.getTrade();
            }
        }
        // Top-flag rows only set name, 2-decimal price and rate. They skip all mode branches and
        // all header handling below.
        if (item.isTopFlag()) {
            helper.setText(R.id.tv_name, pairCurrencyMark)
                    .setGone(R.id.tv_trade, false)
                    .setGone(R.id.tv_volume, false)
                    .setText(R.id.tv_price, NumberUtils.formatScale(item.getPrice(), 2))
                    .setGone(R.id.tv_rmb, false)
                    .setText(R.id.tv_range, item.getRateString());
        } else {
            String price = item.getPriceString();
            String range = item.getRateString();
            boolean isMargin = item.is_margin == 1;
            // Favorites rows load both star drawables once from theme attributes. Each row then
            // shows the selected star when favoritePairs contains its trade pair.
            if (favoriteMode) {
                if (starNormalIcon == null) {
                    starNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_n));
                    starSelectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_s));
                }

                helper.setText(R.id.tv_name_k, item.getCurrency_mark())
                        .setGone(R.id.v_left, false)
                        .setText(R.id.tv_trade_k, trade)
                        .setText(R.id.tv_price_k, price)
                        .setText(R.id.tv_price_r, price)
                        .setGone(R.id.tv_price_k, false)
                        .setGone(R.id.tv_price_r, true)
                        .setText(R.id.tv_range_k, range)
                        .setGone(R.id.tv_range_k, false)
                        .setGone(R.id.v_bg_k, false)
                        .setText(R.id.tv_range_r, range)
                        .setGone(R.id.tv_range_r, true)
                        .setGone(R.id.tv_margin_k, isMargin)
                        .setText(R.id.tv_margin_k, margin)

                        .setGone(R.id.tv_take_down_k, item.getTakeDown())
                        .setGone(R.id.tv_take_down, item.getTakeDown())
                        .setText(R.id.tv_take_down, takeDownText)
                        .setText(R.id.tv_take_down_k, takeDownText)
                        .setText(R.id.tv_margin, margin)

                        .setGone(R.id.iv_fav, true)
                        .setGone(R.id.cl_info, false)

                        .setGone(R.id.rl_index, false)
                        .setGone(R.id.cl_kline, true)
                        .setGone(R.id.chart, false)
                        .setGone(R.id.v_chart, false)
                        .setGone(R.id.v_space_r, false)
                        .setTextColor(R.id.tv_range_r, item.isUpFlag() ? upColor : downColor)
                        .setImageDrawable(R.id.iv_fav, favoritePairs.contains(item.getTradePair()) ? starSelectedIcon : starNormalIcon);
            } else if (itemCache.isSet(item.getType())) {
                // Compact layout: the text goes into the _k views, the range text is coloured by
                // trend, and the sparkline is rebuilt on every bind.
                helper.setGone(R.id.v_left, true)
                        .setText(R.id.tv_name_k, item.getCurrency_mark())
                        .setText(R.id.tv_trade_k,  trade)
                        .setText(R.id.tv_price_k, price)
                        .setText(R.id.tv_range_k, range)
                        .setGone(R.id.tv_margin_k, isMargin)
                        .setText(R.id.tv_margin_k, margin)
                        .setGone(R.id.tv_take_down, item.getTakeDown())
                        .setGone(R.id.tv_take_down_k, item.getTakeDown())
                        .setText(R.id.tv_take_down, takeDownText)
                        .setText(R.id.tv_take_down_k, takeDownText)
                        .setText(R.id.tv_margin, margin)
                        .setGone(R.id.cl_info, false)
                        .setGone(R.id.cl_kline, true)
                        .setGone(R.id.v_bg_k, true)
                        .setTextColor(R.id.tv_range_k, item.isUpFlag() ? upColor : downColor);


                MyCombinedChart chart = helper.getView(R.id.chart);
                setupChart(chart);

                bindChartData(chart, item.isUpFlag(),item.getPairId());
            } else {
                // Full ticker layout. showKline decides whether cl_info or cl_kline is shown, and
                // the rmb line depends on isDrv.
                helper.setText(R.id.tv_name, item.getCurrency_mark())
                        .setText(R.id.tv_trade, trade)
                        .setText(R.id.tv_volume, item.getVolumeString())
                        .setText(R.id.tv_price, price)

                        .setText(R.id.tv_rmb, item.getRmbStringNo())
                        .setText(R.id.tv_range, range)
                        .setGone(R.id.tv_trade, true)
                        .setGone(R.id.tv_margin, isMargin)
                        .setGone(R.id.tv_margin_k, isMargin)
                        .setText(R.id.tv_margin_k, margin)

                        .setGone(R.id.tv_take_down_k, item.getTakeDown())
                        .setGone(R.id.tv_take_down, item.getTakeDown())
                        .setText(R.id.tv_take_down, takeDownText)
                        .setText(R.id.tv_take_down_k, takeDownText)
                        .setText(R.id.tv_margin, margin)

                        .setGone(R.id.v_bg_k, false)
                        .setGone(R.id.tv_volume, true)
                        .setGone(R.id.tv_rmb, !item.isDrv)
                        .setGone(R.id.cl_info, !showKline)
                        .setGone(R.id.cl_kline, showKline);
                // The range badge gets the up or down background chosen from the sp_color
                // preference in the lazy setup above.
                helper.setBackgroundResource(R.id.tv_range, item.isUpFlag() ? upBackgroundRes : downBackgroundRes);

                helper.setTextColor(R.id.tv_range, item.isUpFlag() ?
                        CommUtils.getTrendColor(true, 74368) :
                        CommUtils.getTrendColor(false, 74368)
                );
            }
            // Group mode tags the row with 3 and describes it with its zone label. getZoneType
            // must parse to an int from 0 to 9, or parseInt or the array lookup throws.
            if (groupMode) {
                if ((getData().indexOf(item)) != -1) {
                    helper.setGone(R.id.tv_head, false);
                    helper.getView(R.id.ll_root).setTag(3);
                    helper.getView(R.id.ll_root).setContentDescription(zoneDescriptions[Integer.parseInt(item.getZoneType())]);
                }
            } else {
                // Headers appear only for non-negative types, at the first row and wherever the
                // type differs from the row above; for types [0,0,1], rows 0 and 2 get headers.
                // indexOf scans the list on each bind and returns the first equal item.
                if (item.getType() >= 0) {
                    int index = (getData().indexOf(item));
                    if (index != -1) {
                        if (index == 0) {
                            // The first header's iv_add visibility depends on whether its type is
                            // 0 or 3; later headers call setGone(iv_add, false) unconditionally.
                            helper.setGone(R.id.rl_index, true)
                                    .setGone(R.id.iv_add, item.getType() == 0 || item.getType() == 3);
                            helper.setText(R.id.tv_title, sectionTitles[item.getType()]);
                        } else if (item.getType() != getData().get(index - 1).getType()) {
                            KLog.d("test", item.getPair_trade() + "_" + item.getType());
                            helper.setGone(R.id.rl_index, true)
                                    .setGone(R.id.iv_add, false);
                            helper.setText(R.id.tv_title, sectionTitles[item.getType()]);
                        } else {
                            helper.setGone(R.id.rl_index, false);
                        }
                    }
                }
            }
        }

        // Font sizes follow the combined text length of tv_price and tv_name as they stand, which
        // in the favorites and compact branches is not set by this call. For example, "BTC" plus
        // "65000.12" is 11 characters and gets 14dip; more than 14 gets 12dip, and more than 19
        // gets a 9dip price with a 12dip name.
        int length = ((TextView) (helper.getView(R.id.tv_price))).getText().toString().length() + ((TextView) (helper.getView(R.id.tv_name))).getText().toString().length();
        if (length > 19) {
            ((TextView) (helper.getView(R.id.tv_price))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            ((TextView) (helper.getView(R.id.tv_name))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (length > 14) {
            ((TextView) (helper.getView(R.id.tv_price))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ((TextView) (helper.getView(R.id.tv_name))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            ((TextView) (helper.getView(R.id.tv_price))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ((TextView) (helper.getView(R.id.tv_name))).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /**
     * Each call runs a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the main thread, so the data changes later, not when this returns.
     */
    public void filterByKeyword(String keyword) {
        new MarketFilter().filter(keyword);
    }

    class MarketFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null keyword restores the full sourceList. Otherwise the match is a
            // case-sensitive substring test on getPair_trade.
            if (!StringUtils.isEmpty(constraint)) {
                // Every run collects its matches into a new list, so a published list is never changed.
                ArrayList<MarketEntity> filteredList = new ArrayList<>();
                for (MarketEntity item : sourceList) {
                    if (item.getPair_trade().contains(constraint)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
            } else {
                results.values = sourceList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result list becomes the adapter's data, so getData, and with it header
            // detection, then works on the filtered rows. notifyDataSetChanged rebinds every
            // visible row.
            setNewInstance((ArrayList<MarketEntity>) results.values);
            notifyDataSetChanged();
        }
    }
}

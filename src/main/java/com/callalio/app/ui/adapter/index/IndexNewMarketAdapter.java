/*
 * Binds market rows for a list, each shown either as a text layout with price, fiat value, change
 * badge and volume, or, when klineMode is set, as a layout with a small trend line chart. Colors
 * and drawables are resolved on the first bind from stored preferences and the theme, while
 * strings and fonts are read in createBaseViewHolder, so both are set before convert reads them.
 * Rows whose rank type is "new" and whose countdown is positive show dashes for prices and a
 * ticking countdown in the volume view. Each countdown is a CountdownViewTimer kept in a map keyed
 * by pair name; the map is emptied on detach or whenever a row without the "new" rank type is
 * bound.
 */
package com.callalio.app.ui.adapter.index;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class IndexNewMarketAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    /**
     * When true, every row passes a hidden flag for the volume view, and this includes the
     * countdown view of new pairs.
     */
    private boolean hideVolume;

    /**
     * Running countdowns keyed by the item's pair name, with at most one timer per key; each timer
     * writes into one volume TextView until it is reset.
     */
    private Map<String, CountdownViewTimer> countdownTimers;
    /**
     * Label shown after the name of derivative items in place of the "/ trade" text; filled in
     * createBaseViewHolder.
     */
    private String valraTia = "";
    /**
     * Label pattern handed to DateUtils.formatDurationWithLabel on each countdown tick.
     */
    private String timeFormat = "";
    private String takeDownText;
    /**
     * The margin badge flag is true only when this is set and the item has is_margin == 1.
     */
    private boolean marginEnabled = false;

    /**
     * Rank numbers are offered only for rows whose rank type is neither empty nor "new", and only
     * while this is true.
     */
    public boolean showRankNum = true;// 展示排名

    /**
     * Both fonts are loaded in createBaseViewHolder and applied to the rank number and nowhere
     * else here.
     */
    private Typeface mediumTypeface;
    private Typeface boldTypeface;

    /**
     * A value of 0 means not yet resolved, and convert uses that to fill all the cached colors
     * once.
     */
    private int upBackground;
    private int downBackground;

    private int upTextColor;
    private int downTextColor;
    private int neutralColor;

    /**
     * Values returned by CommUtils.getPriceColor with mode 7; createDataSet passes them to
     * DrawableUtils.getAppDrawableOrDefault as drawable resources for the chart fill.
     */
    private int upFillDrawable;
    private int downFillDrawable;
    private int grayBackground;

    /**
     * Fifty random floats kept as strings; bindChart plots them in the neutral color and gray fill
     * when a pair has no trend data.
     */
    private ArrayList<String> placeholderData;
    /**
     * When true, rows that are not counting down to listing use the chart layout instead of the
     * info layout.
     */
    public boolean klineMode = false;

    public IndexNewMarketAdapter(ArrayList<MarketEntity> data, boolean hideVolume) {
        super(R.layout.item_index_market_new, data);

        placeholderData = new ArrayList<>();
        // The sequence is built once per adapter, so every row without data draws the same shape.
        for (int i = 0 ; i < 50; i++)  {
            placeholderData.add("" + new Random().nextFloat());
        }
        this.hideVolume = hideVolume;
        countdownTimers = new HashMap<>();
    }

    public void setMarginEnabled(boolean marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    /**
     * Cancels all countdowns once the list lets go of the adapter, so no timer keeps writing into
     * views that are no longer shown.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        resetAllCountdowns();
    }

    /**
     * Cancels every timer and then clears the map, so the next "new" row bound starts a fresh
     * timer.
     */
    private void resetAllCountdowns() {
        for (CountdownViewTimer timer : countdownTimers.values()) {
            timer.reset();
        }
        countdownTimers.clear();
    }

    /**
     * Items flagged isEmpty get id -1 and other items get their position; a null item, or any
     * exception such as an out-of-range position, falls back to the base id.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (getData().get(position) != null) {
                if (getData().get(position).isEmpty)
                    return -1;
                return position;
            }
        } catch (Exception e) {
        }
        return super.getItemId(position);
    }

    /**
     * Fills one row in this order: shared colors, name and trade label, rank area, then the chart
     * or info layout, then countdown handling and finally text sizes.
     */
    @Override
    protected void convert(final MyBaseViewHolder helper, final MarketEntity item) {

        MyCombinedChart combinedChart;

        // Runs when either background is still 0, which is the first bind; "sp_color" true, the
        // default, gives up rows the danger background and down rows the success one, and false
        // swaps them.
        if (upBackground == 0 || downBackground == 0) {
            boolean isFirstColorUp = SpUtils.getDefault().getBooleanOr("sp_color", true);
            upBackground = isFirstColorUp ? R.drawable.bg_color_danger_default_r4 : R.drawable.bg_color_success_default_r4;
            downBackground = isFirstColorUp ? R.drawable.bg_color_success_default_r4 : R.drawable.bg_color_danger_default_r4;

            upTextColor = CommUtils.getPriceColor(getContext(), true, 1);
            downTextColor = CommUtils.getPriceColor(getContext(), false, 1);

            neutralColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);

            upFillDrawable = CommUtils.getPriceColor(getContext(), true, 7);
            downFillDrawable = CommUtils.getPriceColor(getContext(), false, 7);

            // The night theme picks the darker gray fill used for charts with no data.
            boolean isNight = SpUtils.getDefault().getBoolean("sp_theme_night");
            grayBackground = isNight ? R.drawable.bg_kline_list_gray_b : R.drawable.bg_kline_list_gray;
        }
        String rate_value = item.getRateString();

        // A margin of 5 gives the badge text "5X".
        String margin = item.getMargin() + "X";
        String name = item.getCurrency_mark();
        String trade_mark = "";
        // Zone type "5" gets no trade label and a line break after "MOVE-", so "MOVE-BTC" shows on
        // two lines; other zones use valraTia for derivatives and "/ " plus the trade currency,
        // such as "/ USDT", otherwise.
        if (!"5".equals(item.getZoneType())) {// 兼容移动币名称显示
            if (item.isDrv) {
                trade_mark = valraTia;
            } else {
                trade_mark = "/ " + item.getTrade();
            }
        } else {
            name = name.replace("MOVE-", "MOVE-\n");
        }

        // An empty rank type passes false for the rank number, padding and logo together; any
        // other rank type passes true for padding and logo and loads the logo.
        if (TextUtils.isEmpty(item.getRankTyp())) {
            helper.setGone(R.id.tv_rank_num, false).setGone(R.id.tv_padding, false)
                    .setGone(R.id.iv_logo, false);
        } else {
            helper.setGone(R.id.tv_rank_num, !"new".equals(item.getRankTyp()) && showRankNum).setGone(R.id.tv_padding, true)
                    .setGone(R.id.iv_logo, true);

            ImageUtils.loadCircleImage(item.getLogo(), helper.getView(R.id.iv_logo));
            // The rank shown is the holder's layout position, not a field of the item; positions
            // up to 3 get the primary accent color and the bold font, and later ones the muted
            // color and the medium font.
            helper.setText(R.id.tv_rank_num, "" + helper.getLayoutPosition());
            if (helper.getLayoutPosition() <= 3) {
                helper.setTextColor(R.id.tv_rank_num, ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_active));
                ((TextView) helper.getView(R.id.tv_rank_num)).setTypeface(boldTypeface);
            } else {
                helper.setTextColor(R.id.tv_rank_num, ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
                ((TextView) helper.getView(R.id.tv_rank_num)).setTypeface(mediumTypeface);
            }
        }

        // The countdown is in seconds, since the timer below multiplies it by 1000; a missing or
        // non-numeric value gives 0 and so no countdown.
        long countdown = DigitalAmountFormatter.toLongOrZero(item.getOn_trade_countdown());

        // Only "new" rows with time left are treated as not yet trading: they skip the chart and
        // show dashes in place of prices.
        boolean isNewPairTrade = "new".equals(item.getRankTyp()) && countdown > 0;

        String current_price = item.getPriceString();

        // The two branches pass opposite flags for cl_info and cl_kline, so each row uses exactly
        // one of the two layouts.
        if (!isNewPairTrade && klineMode) {

            helper.setText(R.id.tv_name_k, name).setText(R.id.tv_trade_k, trade_mark)
                    .setTextColor(R.id.tv_trade_k, ThemeUtils.getAttrColor(getContext(),item.isDrv?R.attr.color_text_0:R.attr.color_text_2))
                    .setText(R.id.tv_price_k, current_price)
                    .setText(R.id.tv_range_k, rate_value)
                    .setGone(R.id.tv_margin_k, item.is_margin == 1 && marginEnabled)
                    .setText(R.id.tv_margin_k, margin)
                    .setGone(R.id.tv_take_down_k, item.getTakeDown())
                    .setText(R.id.tv_take_down_k, takeDownText)
                    .setText(R.id.tv_margin, margin)
                    .setGone(R.id.cl_info, false)
                    .setGone(R.id.cl_kline, true)
            .setTextColor(R.id.tv_range_k,item.isUpFlag() ? upTextColor : downTextColor);

            // The chart is set up again on each bind because the holder, and so the chart view,
            // may be reused from another row.
            combinedChart = ((MyCombinedChart) (helper.getView(R.id.chart)));
            initChart(combinedChart);
            // Derivative trend data is looked up by instrument id and other items by pair id, both
            // in AppGlobals.pairTrendMap.
            if (item.isDrv) {
                bindChart(combinedChart, item.isUpFlag(), item.getInstrument_id());
            } else {
                bindChart(combinedChart, item.isUpFlag(), item.getPairId());
            }

        } else {

            helper.setText(R.id.tv_name, name).setText(R.id.tv_trade, trade_mark)
                    .setTextColor(R.id.tv_trade, ThemeUtils.getAttrColor(getContext(),item.isDrv?R.attr.color_text_0:R.attr.color_text_2))
                    .setText(R.id.tv_price, item.getPriceString())
                    .setText(R.id.tv_rmb,item.getRmbStringNo())
                    .setText(R.id.tv_range, rate_value)
                    .setGone(R.id.tv_trade, true)
                    .setGone(R.id.tv_margin, item.is_margin == 1&&marginEnabled)
                    .setGone(R.id.tv_margin_k, item.is_margin == 1&&marginEnabled)
                    .setText(R.id.tv_margin_k, margin)
                    .setGone(R.id.tv_take_down_k, item.getTakeDown())
                    .setGone(R.id.tv_take_down, item.getTakeDown())
                    .setText(R.id.tv_take_down, takeDownText)
                    .setText(R.id.tv_take_down_k, takeDownText)
                    .setText(R.id.tv_margin, margin)
                    .setGone(R.id.tv_rmb,!item.isDrv)
                    .setGone(R.id.cl_info, true)
                    .setGone(R.id.cl_kline, false)
            ;
            // The badge background follows the up flag through the backgrounds cached above; the
            // text color comes from a separate per-activity price color lookup.
            helper.setBackgroundResource(R.id.tv_range, item.isUpFlag() ? upBackground : downBackground);
            helper.setTextColor(R.id.tv_range, CommUtils.getPriceColorForCurrentActivity(item.isUpFlag(), 74368));

            // The volume flag is true only when hideVolume is false and the rank type is empty or
            // "trade"; any other rank type, or hideVolume, gives false.
            if (!isNewPairTrade) {
                if (!hideVolume) {
                    if (TextUtils.isEmpty(item.getRankTyp())) {
                        helper.setGone(R.id.tv_volume, true);
                    } else if ("trade".equals(item.getRankTyp())) {
                        helper.setGone(R.id.tv_volume, true);
                    } else {
                        helper.setGone(R.id.tv_volume, false);
                    }
                } else {
                    helper.setGone(R.id.tv_volume, false);
                }

                helper.setText(R.id.tv_volume, item.getVolumeString());
            }
        }

        // A holder reused from another "new" row may still have a timer writing into its volume
        // view, so any such timer is cancelled and removed before this row shows anything there.
        if ("new".equals(item.getRankTyp())) {

            TextView tvVolumeView = helper.getView(R.id.tv_volume);
            Iterator<CountdownViewTimer> it = countdownTimers.values().iterator();
            while (it.hasNext()) {
                CountdownViewTimer t = it.next();
                if (t.timeView == tvVolumeView) {
                    t.reset();
                    it.remove();
                }
            }
            // With hideVolume false, the volume view is visible only while this row counts down.
            if (!hideVolume) {
                tvVolumeView.setVisibility(isNewPairTrade ? View.VISIBLE : View.GONE);
            } else {
                helper.setGone(R.id.tv_volume, false);
            }

            // Prices are unknown before trading opens, so rate, price and fiat value all show "-".
            if (isNewPairTrade) {

                helper.setText(R.id.tv_range, "-");
                helper.setText(R.id.tv_price, "-");
                helper.setText(R.id.tv_rmb, "-");
                // Any timer already stored for this pair is cancelled and replaced, so a rebind
                // restarts from the item's current countdown; a countdown of 90 gives a 90000 ms
                // timer that ticks every 1000 ms.
                if (countdownTimers != null) {

                    if (countdownTimers.get(item.getPairTrade()) != null) {
                        countdownTimers.get(item.getPairTrade()).reset();
                        countdownTimers.remove(item.getPairTrade());

                    }
                    // This check is always true after the removal just above, so a new timer is
                    // started on every bind of a counting row.
                    if (countdownTimers.get(item.getPairTrade()) == null) {
                        CountdownViewTimer timer = new CountdownViewTimer(countdown * 1000, 1000, item.getPairTrade(), tvVolumeView);
                        timer.startTimer();
                        countdownTimers.put(item.getPairTrade(), timer);
                    }
                }
            }

        } else {
            // Binding any row whose rank type is not "new" cancels every timer in the adapter,
            // including those on other rows.
            resetAllCountdowns();
        }

        // Derivatives always use 14dp; for other items the size follows the total number of
        // characters in the price and name texts.
        if (item.isDrv) {
            ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            // For example, "BTC" (3) plus "43125.55" (8) gives 11, so both texts use 14dp; a total
            // above 14 gives 12dp for both, and a total above 19 gives 9dp for the price and 12dp
            // for the name.
            int fontSize = ((TextView) helper.getView(R.id.tv_price)).getText().toString().length()
                    + ((TextView) helper.getView(R.id.tv_name)).getText().toString().length();
            if (fontSize > 19) {
                ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (fontSize > 14) {
                ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

        // The root view's flag is the inverse of isEmpty, so rows flagged empty pass false.
        helper.setGone(R.id.ll_root, !item.isEmpty);
    }

    /**
     * Runs each time a holder is made and before that holder's first convert, so the labels and
     * fonts are in place when rows are bound.
     */
    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        valraTia = getContext().getString(R.string.App_1028_B0);
        timeFormat = getContext().getString(R.string.Web_0408_D2);
        takeDownText = LangManager.getString2(R.string.Web_0608_D41);

        boldTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
        mediumTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);

        return super.createBaseViewHolder(view);
    }

    /**
     * Turns off every touch gesture, the axes, the legend and the description, and removes padding
     * and viewport offsets, leaving a bare line; an empty no-data text keeps a blank chart silent.
     */
    private void initChart(MyCombinedChart combinedChart) {

        combinedChart.setScaleEnabled(false);
        combinedChart.setDrawBorders(false); //是否在折线图上添加边框

        combinedChart.setPadding(0, 0, 0, 0);
        combinedChart.setViewPortOffsets(0, 0, 0, 0);

        combinedChart.setBorderWidthPx(1);
        combinedChart.setDragEnabled(false);// 是否可以拖动
        combinedChart.setScaleYEnabled(false);// 是否可以缩放 y轴
        combinedChart.setDescription("");
        combinedChart.setMinOffset(0f);
        combinedChart.setExtraOffsets(0f, 0, 0f, 0);

        combinedChart.setDoubleTapToZoomEnabled(false);// 设置为false 双击图表，图表不会变大

        combinedChart.setExtraRightOffset(100f);

        combinedChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        combinedChart.getLegend().setEnabled(false);// 图例

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setEnabled(false);

        YAxis yAxisl = combinedChart.getAxisRight();
        yAxisl.setEnabled(false);

        YAxis yAxisL = combinedChart.getAxisLeft();
        yAxisL.setEnabled(false);

        combinedChart.setDragDecelerationEnabled(true);// 拖动后是否继续移动惯性效果
        combinedChart.setDragDecelerationFrictionCoef(0.95f);

        combinedChart.setNoDataText("");
    }

    /**
     * Plots the pair's trend strings, or the fixed random list when there are none, as a single
     * line; the same string list also serves as the x labels.
     */
    private void bindChart(MyCombinedChart combinedChart, boolean up, String pairId) {

        boolean isEmpty = false;
        ArrayList<String> pairData = AppGlobals.pairTrendMap.get(pairId);
        if (pairData == null || pairData.size() == 0) {
            pairData = placeholderData;
            KLog.d("test", "empty");
            isEmpty = true;
        }

        int dataSize = pairData.size();

        ArrayList<Entry> yVals = new ArrayList<>();
        // X indexes run backwards, so the first string lands at the right end; with 3 values the x
        // indexes are 2, 1 and 0, and a string that cannot be parsed plots as 0.
        for (int i = 0; i < dataSize; i++) {
            Entry entry = new Entry(DigitalAmountFormatter.toFloatOrZero(pairData.get(i)), dataSize - 1 - i);
            yVals.add(entry);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet lineDataSet = createDataSet(yVals, up, isEmpty);
        dataSets.add(lineDataSet);

        LineData lineData = new LineData(pairData, dataSets);
        lineData.setHighlightEnabled(false);

        CombinedData combinedData = new CombinedData(pairData);

        combinedData.setData(lineData);

        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    /**
     * With no data the line and fill use the neutral color and gray drawable, and otherwise the up
     * or down pair; values, circles and highlighting are switched off.
     */
    @NonNull
    private LineDataSet createDataSet(ArrayList<Entry> yVals, boolean up, boolean isEmpty) {
        LineDataSet lineDataSet = new LineDataSet(yVals, "time");

        lineDataSet.setHighlightEnabled(false);

        lineDataSet.setDrawValues(false);

        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        if (isEmpty) {
            lineDataSet.setColor(neutralColor);
        } else
            lineDataSet.setColor(up ? upTextColor : downTextColor);
        lineDataSet.setLineWidth(0.5f);

        lineDataSet.setDrawFilled(true);
        if (isEmpty)
            lineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(grayBackground));
        else
            lineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(up ? upFillDrawable : downFillDrawable));

        lineDataSet.setDrawCircles(false);
        return lineDataSet;
    }

    /**
     * A CountDownTimer that writes the time left into one TextView; reset clears running and drops
     * the view before cancelling, so ticks that arrive later do nothing.
     */
    class CountdownViewTimer extends CountDownTimer {

        private TextView timeView;
        private String key;
        private boolean running;

        public void reset() {
            running = false;
            timeView = null;
            cancel();
        }

        public void startTimer() {
            running = true;
            start();
        }

        private CountdownViewTimer(long millisInFuture, long countDownInterval, String key, TextView view) {
            super(millisInFuture, countDownInterval);
            timeView = view;
            this.key = key;
        }

        /**
         * Hides the countdown view and resets the map's timer for its key; the entry itself stays
         * in the map until a later bind or resetAllCountdowns removes it.
         */
        @Override
        public void onFinish() {
            if (timeView == null) return;
            timeView.setVisibility(View.GONE);
            if (countdownTimers == null) return;
            if (countdownTimers.get(key) == null) return;
            countdownTimers.get(key).reset();

        }

        /**
         * The remaining milliseconds are floored to whole seconds, so 59999 ms shows as 59
         * seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (running) {
                long second = millisUntilFinished / 1000L;
                timeView.setText(DateUtils.formatDurationWithLabel(second, timeFormat));
            }
        }
    }

}

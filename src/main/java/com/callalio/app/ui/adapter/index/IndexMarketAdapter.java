/*
 * Binds MarketEntity rows either as a text list or, when klineMode is set, as a compact row with a
 * small trend chart drawn from AppGlobals.pairTrendMap. Type-2 items with a positive on-trade
 * countdown always use the list layout, and a per-second timer writes the remaining time in place
 * of the price. createBaseViewHolder loads the localized labels and zone names, and convert
 * resolves theme colours and drawables lazily on its first bind. Timers live in a map keyed by
 * pair trade: rebinding a pair replaces its timer, and binding any non-type-2 item cancels them
 * all. With showHeaders set, a zone header marks the first row of each run of equal zone types.
 */
package com.callalio.app.ui.adapter.index;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import app.resource.LangManager;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class IndexMarketAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    private String[] zoneNames;
    private String drvLabel;
    private String rmbPlaceholder;
    private String countdownFormat;
    private String takeDownLabel;
    /**
     * Both background fields being non-zero marks the theme values in convert as resolved.
     */
    private int upBackground;
    private int downBackground;
    private int upTextColor;
    private int downTextColor;
    private int lightTextColor;
    /**
     * These hold the values returned by CommUtils.getPriceColor with argument 7. They are passed
     * to DrawableUtils.getAppDrawableOrDefault as drawable resource ids.
     */
    private int upFillDrawable;
    private int downFillDrawable;
    private int neutralFillDrawable;
    private Drawable lineIcon;
    private Drawable listIcon;
    /**
     * Chooses the chart layout in convert. Rows with a running countdown ignore it.
     */
    public boolean klineMode;
    public boolean showHeaders;
    /**
     * Running countdowns keyed by pair trade.
     */
    private Map<String, CountdownTicker> countdowns = new HashMap<>();
    /**
     * Only read here, never filled. It is the shared fallback series for pairs with no trend data.
     */
    private ArrayList<String> emptyData = new ArrayList<>();

    /**
     * Turns the chart into a passive sparkline: no zoom, drag, legend, axes or description, and
     * zero padding apart from an extra right offset of 100. The no-data text is blanked so an
     * empty series shows nothing. It runs on every chart-mode bind because holders are recycled.
     */
    private void styleChart(MyCombinedChart chart) {
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.setBorderWidthPx(1);
        chart.setDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDescription("");
        chart.setMinOffset(0);
        chart.setExtraOffsets(0, 0, 0, 0);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraRightOffset(100f);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setNoDataText("");
    }

    /**
     * Points come from AppGlobals.pairTrendMap for the name; a missing or empty series falls back to
     * an empty list and is drawn in the neutral colours.
     */
    private void bindChart(MyCombinedChart chart, boolean up, String name) {
        boolean isEmpty = false;
        ArrayList<String> yData = AppGlobals.pairTrendMap.get(name);
        if (yData == null || yData.size() == 0) {
            yData = emptyData;
            isEmpty = true;
            KLog.d("test", "empty");
        }
        int count = yData.size();
        ArrayList<Entry> values1 = new ArrayList<>();
        // Reverses the series onto x indexes. For ["1","2","3"] this gives Entry(1, 2), Entry(2,
        // 1), Entry(3, 0), so the first stored value is drawn at the right end. Values that are
        // not numbers are plotted as 0.
        for (int i = 0; i < count; i++) {
            values1.add(new Entry(NumberUtils.toFloatOrZero(yData.get(i)), count - 1 - i));
        }
        ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<>();
        lineDataSets1.add(createDataSet(values1, up, isEmpty));
        // The same strings serve as x labels, so the label count always equals the entry count,
        // zero included.
        LineData lineData = new LineData(yData, lineDataSets1);
        lineData.setHighlightEnabled(false);
        CombinedData cd = new CombinedData(yData);
        cd.setData(lineData);
        chart.setData(cd);
        // The holder's chart may still show the previous row's data, so it is redrawn explicitly.
        chart.invalidate();
    }

    @NonNull
    private LineDataSet createDataSet(ArrayList<Entry> values1, boolean up, boolean isEmpty) {
        LineDataSet set1 = new LineDataSet(values1, "time");
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // An empty series gets the light text colour and the neutral fill. Otherwise the line and
        // fill follow the item's up or down flag.
        if (isEmpty) {
            set1.setColor(lightTextColor);
        } else {
            set1.setColor(up ? upTextColor : downTextColor);
        }
        set1.setLineWidth(0.5f);
        set1.setDrawFilled(true);
        if (isEmpty) {
            set1.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(neutralFillDrawable));
        } else {
            set1.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(up ? upFillDrawable : downFillDrawable));
        }
        set1.setDrawCircles(false);
        return set1;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {
        // With sp_color true (the default), up maps to the danger drawable and down to the success
        // drawable; false swaps them. The fill is chosen by sp_theme_night. All of these are read
        // once, so later preference or theme changes need a new adapter.
        if (upBackground == 0 || downBackground == 0) {
            boolean isFT = SpUtils.getDefault().getBooleanOr("sp_color",true);
            upBackground = isFT ? R.drawable.bg_color_danger_default_r4 : R.drawable.bg_color_success_default_r4;
            downBackground = isFT ? R.drawable.bg_color_success_default_r4 : R.drawable.bg_color_danger_default_r4;
            upTextColor = CommUtils.getPriceColor(getContext(), true, 1);
            downTextColor = CommUtils.getPriceColor(getContext(), false, 1);
            lightTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
            upFillDrawable = CommUtils.getPriceColor(getContext(), true, 7);
            downFillDrawable = CommUtils.getPriceColor(getContext(), false, 7);
            neutralFillDrawable = SpUtils.getDefault().getBoolean("sp_theme_night") ? R.drawable.bg_kline_list_gray_b : R.drawable.bg_kline_list_gray;
            lineIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.icon_line));
            listIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.icon_list));

        }
        // A margin of 10 yields "10X".
        String margin = item.getMargin() + "X";
        String name = item.getCurrency_mark();
        boolean isMargin = item.is_margin == 1;
        String trade = "";

        // Zone type "5" gets no trade suffix, and its name breaks after the prefix: "MOVE-BTC"
        // becomes "MOVE-\nBTC". Other zones show drvLabel for derivatives, or "/ " plus the trade,
        // such as "/ USDT".
        if (!"5".equals(item.getZoneType())) {
            if (item.isDrv) {

                trade = drvLabel;
            } else {
                trade = "/ " + item.getTrade();
            }
        } else {
            name = name.replace("MOVE-", "MOVE-\n");

        }
        String rateText = item.getRateString();
        // The countdown is in seconds. A missing or non-numeric value becomes 0, which turns the
        // countdown off.
        long coundown = NumberUtils.toLongOrZero(item.getOn_trade_countdown());
        boolean showCountdownTimer = item.getType() == 2 && coundown > 0;
        String price = showCountdownTimer ? TimeUtils.formatDurationWithLabel(coundown, countdownFormat) : item.getPriceString();

        // Countdown rows take this branch even in chart mode, because the timer writes into
        // tv_price and tv_rmb, which this branch fills.
        if (showCountdownTimer || !klineMode) {
            helper.setText(R.id.tv_name, name)
                    .setText(R.id.tv_trade, trade)
                    .setTextColor(R.id.tv_trade, ThemeUtils.getAttrColor(getContext(),
                            item.isDrv ? R.attr.color_text_0 : R.attr.color_text_2))
                    .setText(R.id.tv_volume, item.getVolumeString())
                    .setText(R.id.tv_price, price)
                    .setText(R.id.tv_rmb, showCountdownTimer ? rmbPlaceholder : item.getRmbStringNo())
                    .setText(R.id.tv_range, rateText)
                    .setGone(R.id.tv_trade, true)
                    .setGone(R.id.tv_margin, isMargin)
                    .setGone(R.id.tv_margin_k, isMargin)
                    .setText(R.id.tv_margin_k, margin)
                    .setGone(R.id.tv_take_down_k, item.getTakeDown())
                    .setGone(R.id.tv_take_down, item.getTakeDown())
                    .setText(R.id.tv_take_down, takeDownLabel)
                    .setText(R.id.tv_take_down_k, takeDownLabel)
                    .setText(R.id.tv_margin, margin)
                    .setGone(R.id.tv_volume, true)
                    .setGone(R.id.tv_rmb, !item.isDrv)
                    .setGone(R.id.cl_info, true)
                    .setGone(R.id.cl_kline, false)
                    .setImageDrawable(R.id.iv_line, lineIcon);
            helper.setBackgroundResource(R.id.tv_range, item.isUpFlag() ? upBackground : downBackground);
            // The constant passed here goes straight to AppUtils and is not interpreted in this
            // class.
            helper.setTextColor(R.id.tv_range, AppUtils.getPriceColorForCurrentActivity(item.isUpFlag(), 74368));
        } else {
            helper.setText(R.id.tv_name_k, name)
                    .setText(R.id.tv_trade_k, trade)
                    .setTextColor(R.id.tv_trade_k, ThemeUtils.getAttrColor(getContext(),
                            item.isDrv ? R.attr.color_text_0 : R.attr.color_text_2))
                    .setText(R.id.tv_price_k, price)
                    .setText(R.id.tv_range_k, rateText)
                    .setGone(R.id.tv_margin_k, isMargin)
                    .setText(R.id.tv_margin_k, margin)
                    .setGone(R.id.tv_take_down_k, item.getTakeDown())
                    .setText(R.id.tv_take_down_k, takeDownLabel)
                    .setText(R.id.tv_margin, margin)
                    .setGone(R.id.cl_info, false)
                    .setGone(R.id.cl_kline, true)
                    .setImageDrawable(R.id.iv_line, listIcon);
            helper.setTextColor(R.id.tv_range_k, item.isUpFlag() ? upTextColor : downTextColor);
            MyCombinedChart chart = helper.getView(R.id.chart);
            styleChart(chart);
            // The trend key is the instrument id for derivatives and the pair id otherwise, and it
            // must match the keys in pairTrendMap.
            if (item.isDrv) {
                bindChart(chart, item.isUpFlag(), item.getInstrument_id());
            } else {
                bindChart(chart, item.isUpFlag(), item.getPairId());
            }
        }
        if (item.getType() == 2) {
            if (showCountdownTimer) {
                if (countdowns != null) {
                    // Any earlier timer for this pair is cancelled and removed first, so two
                    // timers never write to the same views. After this the null check below always
                    // passes.
                    if (countdowns.get(item.getPairTrade()) != null) {
                        countdowns.get(item.getPairTrade()).reset();
                        countdowns.remove(item.getPairTrade());
                    }
                    if (countdowns.get(item.getPairTrade()) == null) {
                        TextView tv_price = helper.getView(R.id.tv_price);
                        TextView tv_rmb = helper.getView(R.id.tv_rmb);
                        // Seconds become milliseconds with a one-second tick: 90 gives 90000 ms
                        // and about 90 updates. Type-2 items with no countdown leave existing
                        // timers running.
                        CountdownTicker ticker = new CountdownTicker(coundown * 1000, 1000, item.getPairTrade(), tv_price, tv_rmb);
                        ticker.startTimer();
                        countdowns.put(item.getPairTrade(), ticker);
                    }

                }
            }
        } else if (countdowns != null) {
            // Binding any item that is not type 2 cancels every timer, including those of other
            // countdown rows still on screen.
            for (CountdownTicker ticker : countdowns.values()) {
                ticker.reset();
            }
            countdowns.clear();
        }
        if (showHeaders) {
            // indexOf matches by equality, so duplicate entries all resolve to the first position.
            // The zone type must parse to an index from 0 to 12.
            int p = getData().indexOf(item);
            if (p != -1) {
                if (p == 0) {
                    helper.setGone(R.id.tv_head, true);
                    helper.setText(R.id.tv_head, zoneNames[Integer.parseInt(item.getZoneType())]);
                    // The root tag records the row kind: 1 for the first row, 2 for a row starting
                    // a new zone, 3 for a row continuing the previous zone.
                    helper.getView(R.id.ll_root).setTag(1);
                } else {
                    if (!TextUtils.equals(item.getZoneType(), getData().get(p - 1).getZoneType())) {
                        helper.setGone(R.id.tv_head, true);
                        helper.setText(R.id.tv_head, zoneNames[Integer.parseInt(item.getZoneType())]);
                        helper.getView(R.id.ll_root).setTag(2);
                    } else {
                        helper.setGone(R.id.tv_head, false);
                        helper.getView(R.id.ll_root).setTag(3);
                    }
                }
                helper.getView(R.id.ll_root).setContentDescription(zoneNames[Integer.parseInt(item.getZoneType())]);
            }
        } else {
            helper.setGone(R.id.tv_head, false);
        }

    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // Runs before super creates each holder, so the labels and zone table exist before the
        // first convert uses them.
        zoneNames = new String[]{"",
                getContext().getString(R.string.App_Exchange_MainBoard),
                getContext().getString(R.string.App_Exchange_InnovationBoard),
                getContext().getString(R.string.App_0401_C3),
                getContext().getString(R.string.App_0814_B3),
                LangManager.getString2(R.string.Web_0510_D0),
                getContext().getString(R.string.Web_0710_C0),
                getContext().getString(R.string.App_1011_C1),
                getContext().getString(R.string.App_1011_C2),
                getContext().getString(R.string.App_1011_C3),
                getContext().getString(R.string.App_1011_C4),
                getContext().getString(R.string.App_Exchange_MainBoard),
                getContext().getString(R.string.App_Exchange_InnovationBoard)};
        drvLabel = getContext().getString(R.string.App_1028_B0);
        rmbPlaceholder = getContext().getString(R.string.Web_0408_D7);
        this.countdownFormat = getContext().getString(R.string.Web_0408_D2);
        takeDownLabel = LangManager.getString2(R.string.Web_0608_D41);
        return super.createBaseViewHolder(view);
    }

    protected IndexMarketAdapter() {
        super(0);
    }


    /**
     * A CountDownTimer tied to one pair's price and rmb views until reset drops them.
     */
    class CountdownTicker extends CountDownTimer {
        private TextView priceView, rmbView;
        private boolean running;
        private String pairKey;

        /**
         * Clearing the flag stops later onTick writes, and nulling the views makes onFinish return
         * at its first check.
         */
        public void reset() {
            running = false;
            priceView = null;
            rmbView = null;
            cancel();
        }

        public void startTimer() {
            running = true;
            start();
        }

        /**
         * 构造函数
         *
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        private CountdownTicker(long millisInFuture, long countDownInterval, String key, TextView priceView, TextView rmbView) {
            super(millisInFuture, countDownInterval);
            this.priceView = priceView;
            this.rmbView = rmbView;
            this.pairKey = key;
        }

        @Override
        public void onFinish() {
            // A timer that was replaced has null views and stops here, so it never resets the
            // newer timer stored under the same key.
            if (priceView == null) {
                return;
            }
            priceView.setText("");
            rmbView.setText("");
            if (countdowns == null) {
                return;
            }
            if (countdowns.get(pairKey) == null) {
                return;
            }
            // The finished timer stays in the map until its pair is rebound or a non-type-2 item
            // is bound.
            countdowns.get(pairKey).reset();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (running) {
                // Integer division truncates, so 59500 ms shows as 59 seconds.
                long time = millisUntilFinished / 1000;
                priceView.setText(TimeUtils.formatDurationWithLabel(time, countdownFormat));
            }
        }
    }
}

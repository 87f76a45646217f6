/*
 * Holds typed references to the views of a chart screen: two bar charts, a line chart, a
 * container, two images, a legend row and eight text views, together with the
 * MiningProductViewModel they display. The class is abstract. A subclass finds the views, hands
 * them to the constructor and assigns viewModel, and callers then read the public fields instead
 * of looking the views up again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.mining.MiningProductViewModel;

public abstract class ChartsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Left for subclasses to assign. getViewModel returns it as is, so it reads null until a
     * subclass sets it.
     */
    protected MiningProductViewModel viewModel;

    public MiningProductViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChartTop;
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChartBottom;
    @NonNull
    public final android.widget.FrameLayout chartContainer;
    @NonNull
    public final android.widget.ImageView imageLeft;
    @NonNull
    public final android.widget.ImageView imageRight;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    @NonNull
    public final android.widget.LinearLayout legendLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView changeText;
    @NonNull
    public final android.widget.TextView volumeText;
    @NonNull
    public final android.widget.TextView highText;
    @NonNull
    public final android.widget.TextView lowText;
    @NonNull
    public final android.widget.TextView closeText;

    /**
     * Each argument is stored in the field of the same name, so a subclass must pass the views in
     * exactly this order. Eight of them are TextViews, so swapping two of those still compiles but
     * wires the wrong views.
     */
    protected ChartsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mikephil.charting.charts.BarChart barChartTop
        , com.github.mikephil.charting.charts.BarChart barChartBottom
        , android.widget.FrameLayout chartContainer
        , android.widget.ImageView imageLeft
        , android.widget.ImageView imageRight
        , com.github.mikephil.charting.charts.LineChart lineChart
        , android.widget.LinearLayout legendLayout
        , android.widget.TextView titleText

        , android.widget.TextView timeText

        , android.widget.TextView priceText

        , android.widget.TextView changeText

        , android.widget.TextView volumeText

        , android.widget.TextView highText

        , android.widget.TextView lowText

        , android.widget.TextView closeText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChartTop = barChartTop;
        this.barChartBottom = barChartBottom;
        this.chartContainer = chartContainer;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.lineChart = lineChart;
        this.legendLayout = legendLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.changeText = changeText;
        this.volumeText = volumeText;
        this.highText = highText;
        this.lowText = lowText;
        this.closeText = closeText;
    }
}

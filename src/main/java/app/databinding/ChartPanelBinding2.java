/*
 * Holds direct references to the views of one layout for data binding, plus a protected
 * OptionDetailViewModel slot. Final fields can only be set in the protected constructor. It hands
 * the binding component, root and local field count to ViewDataBinding, then copies each remaining
 * argument into the field of the same name. After that, callers and concrete subclasses use the
 * public fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public abstract class ChartPanelBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final StatisticsHeaderBinding statsHeader;
    @NonNull
    public final StatisticsDepthBinding statsDepth;
    @NonNull
    public final StatisticsOrderBinding statsOrder;
    @NonNull
    public final StatisticsInfoBinding statsInfo;
    @NonNull
    public final StatisticsPanelBinding statsPanel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView emptyImage;
    /**
     * klineChart, depthChart and volumeChart share the MyCombinedChart type, so swapping their
     * constructor arguments still compiles but wires each field to another chart view.
     */
    @NonNull
    public final MyCombinedChart klineChart;
    @NonNull
    public final MyCombinedChart depthChart;
    @NonNull
    public final MyCombinedChart volumeChart;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RelativeLayout tabContainer;
    @NonNull
    public final MyCommonTabLayout tabLayout;
    /**
     * The TextView fields are likewise told apart only by constructor position, so the parameter
     * order and the assignments below must change together.
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView changeText;
    @NonNull
    public final TextView highText;
    @NonNull
    public final TextView lowText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView turnoverText;
    @NonNull
    public final TextView indexText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView feeText;
    @NonNull
    public final TextView markText;
    @NonNull
    public final TextView scaleText;
    /**
     * A ViewStubProxy wraps a ViewStub whose layout is not inflated with the rest, so check
     * isInflated before using the root or binding it yields.
     */
    @NonNull
    public final ViewStubProxy stubProxy;
    /**
     * Starts null and is never assigned in this class, so any reader must allow for a missing view
     * model.
     */
    protected OptionDetailViewModel viewModel;

    protected ChartPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, StatisticsHeaderBinding statsHeader, StatisticsDepthBinding statsDepth, StatisticsOrderBinding statsOrder, StatisticsInfoBinding statsInfo, StatisticsPanelBinding statsPanel, ProgressBar progressBar, ImageView emptyImage, MyCombinedChart klineChart, MyCombinedChart depthChart, MyCombinedChart volumeChart, View divider, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout, RelativeLayout tabContainer, MyCommonTabLayout tabLayout, TextView priceText, TextView changeText, TextView highText, TextView lowText, TextView volumeText, TextView turnoverText, TextView indexText, TextView timeText, TextView ratioText, TextView rateText, TextView feeText, TextView markText, TextView scaleText, ViewStubProxy stubProxy) {
        // The superclass must be built first; _localFieldCount sizes its table of observed fields,
        // so it must cover every local field id a subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.statsHeader = statsHeader;
        this.statsDepth = statsDepth;
        this.statsOrder = statsOrder;
        this.statsInfo = statsInfo;
        this.statsPanel = statsPanel;
        this.progressBar = progressBar;
        this.emptyImage = emptyImage;
        this.klineChart = klineChart;
        this.depthChart = depthChart;
        this.volumeChart = volumeChart;
        this.divider = divider;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.priceText = priceText;
        this.changeText = changeText;
        this.highText = highText;
        this.lowText = lowText;
        this.volumeText = volumeText;
        this.turnoverText = turnoverText;
        this.indexText = indexText;
        this.timeText = timeText;
        this.ratioText = ratioText;
        this.rateText = rateText;
        this.feeText = feeText;
        this.markText = markText;
        this.scaleText = scaleText;
        this.stubProxy = stubProxy;
    }
}

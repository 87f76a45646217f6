/*
 * Holds the views of a chart layout (an included header binding, a combined chart and its
 * container) plus a chart view model. Subclasses supply the model through setChartModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.chart.MyCombinedChart;

import app.trade2.KlineViewModel;

public abstract class CombinedChartBinding extends ViewDataBinding {

    @NonNull
    public final ChartHeaderBinding headerBinding;
    @NonNull
    public final MyCombinedChart combinedChart;
    protected KlineViewModel chartModel;
    @NonNull
    public final RelativeLayout chartContainer;

    /**
     * The views are fixed at construction. The model field is not final, so it can be set or
     * replaced after the views exist.
     */
    protected CombinedChartBinding(Object bindingComponent, View root, int localFieldCount, ChartHeaderBinding headerBinding, MyCombinedChart combinedChart, RelativeLayout chartContainer) {
        super(bindingComponent, root, localFieldCount);
        this.headerBinding = headerBinding;
        this.combinedChart = combinedChart;
        this.chartContainer = chartContainer;
    }

    public abstract void setChartModel(KlineViewModel chartModel);
}

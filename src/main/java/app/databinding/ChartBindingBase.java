/*
 * Declares the chart view that a data binding exposes, and the view-model field its subclass binds
 * to. The constructor stores the chart and passes the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.chart.MyCombinedChart;

public abstract class ChartBindingBase extends androidx.databinding.ViewDataBinding {

    protected com.callalio.bz_futures.contract.viewmodel.DepthTickerViewModel viewModel;

    @NonNull
    public final MyCombinedChart chart;

    protected ChartBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MyCombinedChart chart
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
    }

}

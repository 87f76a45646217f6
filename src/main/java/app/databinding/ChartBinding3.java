/*
 * Declares the abstract data binding for a layout that holds one MyCombinedChart. It keeps the
 * chart as a final field and has a DrvTradeDetailViewModel slot that subclasses fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

public abstract class ChartBinding3 extends ViewDataBinding {
    @NonNull


    public final MyCombinedChart chart;

    protected DrvTradeDetailViewModel mViewModel;

    protected ChartBinding3(Object bindingComponent, View root, int localFieldCount,
                            MyCombinedChart chart) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
    }
}

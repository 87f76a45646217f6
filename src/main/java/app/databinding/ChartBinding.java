/*
 * Abstract binding base that holds typed references to a BarChart, a LineChart, an ImageView and a
 * TextView from its layout, plus a protected MiningProductViewModel for subclasses to assign.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import app.mining.MiningProductViewModel;

public abstract class ChartBinding extends ViewDataBinding {
    @NonNull
    public final BarChart chartBar;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final LineChart chartLine;
    @NonNull
    public final TextView tvEmpty;

    protected MiningProductViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observables a subclass registers; the four
     * views arrive here already located.
     */
    protected ChartBinding(Object bindingComponent, View root, int localFieldCount, BarChart chartBar, ImageView ivEmpty, LineChart chartLine, TextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.chartBar = chartBar;
        this.ivEmpty = ivEmpty;
        this.chartLine = chartLine;
        this.tvEmpty = tvEmpty;
    }
}

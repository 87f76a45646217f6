/*
 * Exposes the asset screen's views to code as public final fields, each assigned once in the
 * constructor, so callers reach the balance text, the two combined charts, the pie chart, the
 * search box, the list and the layout containers without looking them up by id. The class is
 * abstract, so it is always used through a subclass, and its view model field starts null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.AssetBalanceViewModel;

import com.callalio.app.ui.widget.RandomBalanceTextView;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Abstract binding for the asset screen layout. It holds one final reference per view with an id,
 * plus the bound AssetBalanceViewModel.
 */
public abstract class AssetBinding extends ViewDataBinding {

    /**
     * Every view field is annotated NonNull, so the constructor is expected to receive a real view
     * for each one; the annotation itself does not check anything at runtime.
     */
    @NonNull
    public final RandomBalanceTextView balanceText;

    @NonNull
    public final MyCombinedChart chartPrimary;

    @NonNull
    public final MyCombinedChart chartSecondary;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    @NonNull
    public final LinearLayoutCompat layoutFirst;

    @NonNull
    public final LinearLayoutCompat layoutFourth;

    @NonNull
    public final LinearLayoutCompat layoutSecond;

    @NonNull
    public final LinearLayoutCompat layoutThird;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final SearchEditText searchEdit;

    /**
     * Starts null; no method in this class sets or reads it.
     */
    protected AssetBalanceViewModel viewModel;

    /**
     * The parameter order differs from the field order, with searchEdit first and the three labels
     * last, so callers must pass views positionally in exactly this sequence; swapping two views
     * of the same type would still compile.
     */
    protected AssetBinding(Object bindingComponent, View root, int localFieldCount, SearchEditText searchEdit, FrameLayout frameContainer, ImageView iconView, MyCombinedChart chartPrimary, MyCombinedChart chartSecondary, LinearLayoutCompat layoutFirst, LinearLayoutCompat layoutSecond, LinearLayoutCompat layoutThird, PieChart pieChart, LinearLayoutCompat layoutFourth, RandomBalanceTextView balanceText, RecyclerView listView, TextView labelFirst, TextView labelSecond, TextView labelThird) {
        // localFieldCount tells ViewDataBinding how many observable slots to allocate for the
        // observables the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.searchEdit = searchEdit;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.chartPrimary = chartPrimary;
        this.chartSecondary = chartSecondary;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.pieChart = pieChart;
        this.layoutFourth = layoutFourth;
        this.balanceText = balanceText;
        this.listView = listView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
    }
}

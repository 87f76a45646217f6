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
     * The subclass sets this when the view model variable is assigned. It stays null until then.
     */
    protected AssetBalanceViewModel viewModel;

    /**
     * Arguments arrive in the layout's id order, not field order. The assignments below map each
     * one to its field, so reordering parameters silently swaps views of the same type.
     */
    protected AssetBinding(Object obj, View view, int i2, SearchEditText searchEditText, FrameLayout frameLayout, ImageView imageView, MyCombinedChart myCombinedChart, MyCombinedChart myCombinedChart2, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, PieChart pieChart, LinearLayoutCompat linearLayoutCompat4, RandomBalanceTextView randomBalanceTextView, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3) {
        // The int is the count of observable fields the subclass tracks. It is passed through to
        // the base binding unchanged.
        super(obj, view, i2);
        this.searchEdit = searchEditText;
        this.frameContainer = frameLayout;
        this.iconView = imageView;
        this.chartPrimary = myCombinedChart;
        this.chartSecondary = myCombinedChart2;
        this.layoutFirst = linearLayoutCompat;
        this.layoutSecond = linearLayoutCompat2;
        this.layoutThird = linearLayoutCompat3;
        this.pieChart = pieChart;
        this.layoutFourth = linearLayoutCompat4;
        this.balanceText = randomBalanceTextView;
        this.listView = recyclerView;
        this.labelFirst = textView;
        this.labelSecond = textView2;
        this.labelThird = textView3;
    }
}

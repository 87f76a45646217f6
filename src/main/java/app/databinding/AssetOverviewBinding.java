package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.BalanceViewModel3;
import com.callalio.app.ui.widget.RandomBalanceTextView;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the views of the asset overview layout and a BalanceViewModel3 that subclasses bind to
 * them. Every view field is final and set once in the constructor.
 */
public abstract class AssetOverviewBinding extends ViewDataBinding {

    /* ---------- Fields ---------- */

    protected BalanceViewModel3 viewModel;

    @NonNull
    public final SearchEditText searchInput;
    @NonNull
    public final ImageView layoutSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final MyCombinedChart overViewHpBarChartA;
    @NonNull
    public final MyCombinedChart overViewHpBarChartB;
    @NonNull
    public final LinearLayoutCompat llFinance;
    @NonNull
    public final LinearLayoutCompat llHolding;
    @NonNull
    public final LinearLayoutCompat llRepresent;
    @NonNull
    public final PieChart proportionPie;
    @NonNull
    public final RecyclerView rlvCurrency;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final RandomBalanceTextView tvTotalEstimatedFunds;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValuationcurrency;

    /* ---------- Constructor ---------- */

    protected AssetOverviewBinding(Object dataBindingComponent,
            View root,
            int intValue,
            SearchEditText searchInput,
            ImageView layoutSearch,
            ImageView ivClear,
            MyCombinedChart overViewHpBarChartA,
            MyCombinedChart overViewHpBarChartB,
            LinearLayoutCompat llFinance,
            LinearLayoutCompat llHolding,
            LinearLayoutCompat llRepresent,
            PieChart proportionPie,
            RecyclerView rlvCurrency,
            CommonTabLayout tabLayout,
            RandomBalanceTextView tvTotalEstimatedFunds,
            TextView tvTitle,
            TextView tvValuationcurrency) {
        // The superclass must run first. The int is passed straight through to ViewDataBinding as
        // its third argument, and the fields are assigned only after that.
        super(dataBindingComponent, root, intValue);
        // Each view is stored as it is received, so the @NonNull promise on these fields depends
        // on the caller passing non-null views.
        this.searchInput = searchInput;
        this.layoutSearch = layoutSearch;
        this.ivClear = ivClear;
        this.overViewHpBarChartA = overViewHpBarChartA;
        this.overViewHpBarChartB = overViewHpBarChartB;
        this.llFinance = llFinance;
        this.llHolding = llHolding;
        this.llRepresent = llRepresent;
        this.proportionPie = proportionPie;
        this.rlvCurrency = rlvCurrency;
        this.tabLayout = tabLayout;
        this.tvTotalEstimatedFunds = tvTotalEstimatedFunds;
        this.tvTitle = tvTitle;
        this.tvValuationcurrency = tvValuationcurrency;
    }
}

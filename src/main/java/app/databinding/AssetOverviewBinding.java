/*
 * Declares the abstract data binding for a balance overview layout: a search field with two icons,
 * two combined charts, a pie chart, a currency list, a tab layout and balance texts, plus an asset
 * balance view model slot. A subclass passes the inflated views to the protected constructor. That
 * constructor forwards the binding component, root and count to ViewDataBinding and then stores
 * each view in its field.
 */
package app.databinding;

import android.view.View;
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
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the views of the asset overview layout and an AssetBalanceViewModel that subclasses bind to
 * them. Every view field is final and set once in the constructor.
 */
public abstract class AssetOverviewBinding extends ViewDataBinding {

    /* ---------- Fields ---------- */

    protected AssetBalanceViewModel viewModel;

    /**
     * The view fields are public so other classes can reach the views straight from the binding.
     * The annotation is not checked at runtime, so the constructor stores whatever it is given.
     */
    @NonNull
    public final SearchEditText etSearch;
    @NonNull
    public final ImageView ivEntry;
    @NonNull
    public final ImageView ivSearchAction;
    @NonNull
    public final MyCombinedChart trendChart;
    @NonNull
    public final MyCombinedChart balanceChart;
    @NonNull
    public final LinearLayoutCompat llFinance;
    @NonNull
    public final LinearLayoutCompat llyTabContent;
    @NonNull
    public final LinearLayoutCompat llyEntry;
    @NonNull
    public final PieChart pieChart;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final RandomBalanceTextView tvBalance;
    @NonNull
    public final TextView tvBalanceTitle;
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
        // Parameters map to fields by position, not by name: layoutSearch lands in ivEntry,
        // ivClear in ivSearchAction, overViewHpBarChartA in trendChart, llHolding in llyTabContent
        // and llRepresent in llyEntry. Swapping two arguments of the same type still compiles but
        // binds the wrong view.
        super(dataBindingComponent, root, intValue);
        this.etSearch = searchInput;
        this.ivEntry = layoutSearch;
        this.ivSearchAction = ivClear;
        this.trendChart = overViewHpBarChartA;
        this.balanceChart = overViewHpBarChartB;
        this.llFinance = llFinance;
        this.llyTabContent = llHolding;
        this.llyEntry = llRepresent;
        this.pieChart = proportionPie;
        this.rvList = rlvCurrency;
        this.tabLayout = tabLayout;
        this.tvBalance = tvTotalEstimatedFunds;
        this.tvBalanceTitle = tvTitle;
        this.tvValuationcurrency = tvValuationcurrency;
    }
}

/*
 * Gathers the views of one layout (a banner, two combined charts, a pie chart, a tab bar, a list,
 * three statistic rows and several labels) into typed final fields, with a protected slot for a
 * BalanceViewModel2. A subclass constructor passes each reference in declaration order, and each
 * is stored once after the ViewDataBinding base is initialised with the root and observed-field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.BalanceViewModel2;

import com.youth.banner.Banner;
import com.callalio.app.ui.widget.RandomBalanceTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.github.mikephil.charting.charts.PieChart;

public abstract class OverviewChartsBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final MyCombinedChart chartLeft;
    @NonNull
    public final MyCombinedChart chartRight;
    @NonNull
    public final LinearLayoutCompat llStatA;
    @NonNull
    public final LinearLayoutCompat llStatB;
    @NonNull
    public final PieChart pieChart;
    @NonNull
    public final LinearLayoutCompat llStatC;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final CommonTabLayout tabLayout;
    /**
     * Typed as RandomBalanceTextView rather than a plain TextView, so its own methods are
     * available to callers without a cast.
     */
    @NonNull
    public final RandomBalanceTextView tvBalance;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvValue3;
    /**
     * Protected and initially null; no setter is declared in this class.
     */
    protected BalanceViewModel2 viewModel;

    /**
     * chartLeft and chartRight, and llStatA, llStatB and llStatC, share types, so swapping them in
     * a call compiles but stores each view in the wrong field.
     */
    protected OverviewChartsBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner banner, MyCombinedChart chartLeft, MyCombinedChart chartRight, LinearLayoutCompat llStatA, LinearLayoutCompat llStatB, PieChart pieChart, LinearLayoutCompat llStatC, RelativeLayout rlContent, RecyclerView rvList, CommonTabLayout tabLayout, RandomBalanceTextView tvBalance, TextView tvValue1, TextView tvValue2, TextView tvValue3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.chartLeft = chartLeft;
        this.chartRight = chartRight;
        this.llStatA = llStatA;
        this.llStatB = llStatB;
        this.pieChart = pieChart;
        this.llStatC = llStatC;
        this.rlContent = rlContent;
        this.rvList = rvList;
        this.tabLayout = tabLayout;
        this.tvBalance = tvBalance;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
    }
}

/*
 * Holds final references to the views of a chart-heavy layout so code can reach them without
 * lookups. It covers ten MyCombinedChart charts, six nested bindings for included layouts, a
 * ViewStubProxy, a MyCommonTabLayout1 tab strip, a NoScrollViewPager, and assorted layouts, images
 * and twelve TextViews. The one protected constructor hands in every reference, and each is stored
 * unchanged, so the class has no logic beyond that hand-off. It also keeps a
 * DrvTradeDetailViewModel variable but declares no setter or binding code for it.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.callalio.app.ui.widget.NoScrollViewPager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.contract.viewmodel.DrvTradeDetailViewModel;

/**
 * Abstract because it only stores references; turning the viewModel into view updates is left to
 * concrete subclasses, which must call the constructor with every view already resolved.
 */
public abstract class ChartPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MyCombinedChart chartOne;
    @NonNull
    public final MyCombinedChart chartTwo;
    @NonNull
    public final MyCombinedChart chartThree;
    @NonNull
    public final MyCombinedChart chartFour;
    @NonNull
    public final HorizontalScrollView scrollView;
    /**
     * Nested binding object for an included layout, not a view; the included layout's views are
     * reached through its own fields.
     */
    @NonNull
    public final ContractPanelBinding includeOne;
    @NonNull
    public final ContractBinding2 includeTwo;
    @NonNull
    public final ContractOrderBinding2 includeThree;
    @NonNull
    public final ContractBinding4 includeFour;
    @NonNull
    public final ContractBinding includeFive;
    @NonNull
    public final ContractFormBinding includeSix;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final MyCombinedChart chartFive;
    @NonNull
    public final MyCombinedChart chartSix;
    @NonNull
    public final MyCombinedChart chartSeven;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final MyCombinedChart chartEight;
    @NonNull
    public final RelativeLayout layoutFour;
    @NonNull
    public final MyCombinedChart chartNine;
    @NonNull
    public final MyCombinedChart chartTen;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textEight;
    @NonNull
    public final TextView textNine;
    @NonNull
    public final TextView textTen;
    @NonNull
    public final TextView textEleven;
    @NonNull
    public final TextView textTwelve;
    @NonNull
    public final NoScrollViewPager pager;
    /**
     * Proxy around a ViewStub: the stubbed layout is inflated on demand, so its binding and root
     * view are not available until the stub has been inflated.
     */
    @NonNull
    public final ViewStubProxy innerBinding;
    // variables
    protected DrvTradeDetailViewModel viewModel;

    protected ChartPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MyCombinedChart chartOne
        , MyCombinedChart chartTwo
        , MyCombinedChart chartThree
        , MyCombinedChart chartFour
        , HorizontalScrollView scrollView
        , ContractPanelBinding includeOne
        , ContractBinding2 includeTwo
        , ContractOrderBinding2 includeThree
        , ContractBinding4 includeFour
        , ContractBinding includeFive
        , ContractFormBinding includeSix
        , ImageView imageOne
        , ProgressBar progressBar
        , ImageView imageTwo
        , MyCombinedChart chartFive
        , MyCombinedChart chartSix
        , MyCombinedChart chartSeven
        , View divider
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , LinearLayout layoutThree
        , MyCombinedChart chartEight
        , RelativeLayout layoutFour
        , MyCombinedChart chartNine
        , MyCombinedChart chartTen
        , MyCommonTabLayout1 tabLayout
        , TextView textOne
        , TextView textTwo
        , TextView textThree
        , TextView textFour
        , TextView textFive
        , TextView textSix
        , TextView textSeven
        , TextView textEight
        , TextView textNine
        , TextView textTen
        , TextView textEleven
        , TextView textTwelve
        , NoScrollViewPager pager
        , ViewStubProxy includeEight
    ) {
        // The base class is set up first; _localFieldCount tells it how many observable fields
        // subclasses may register for change tracking, which sizes its listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.chartOne = chartOne;
        this.chartTwo = chartTwo;
        this.chartThree = chartThree;
        this.chartFour = chartFour;
        this.scrollView = scrollView;
        this.includeOne = includeOne;
        this.includeTwo = includeTwo;
        this.includeThree = includeThree;
        this.includeFour = includeFour;
        this.includeFive = includeFive;
        this.includeSix = includeSix;
        this.imageOne = imageOne;
        this.progressBar = progressBar;
        this.imageTwo = imageTwo;
        this.chartFive = chartFive;
        this.chartSix = chartSix;
        this.chartSeven = chartSeven;
        this.divider = divider;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.chartEight = chartEight;
        this.layoutFour = layoutFour;
        this.chartNine = chartNine;
        this.chartTen = chartTen;
        this.tabLayout = tabLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.pager = pager;
        // The final argument, includeEight, is stored under the name innerBinding; keep the two in
        // step when editing the argument list.
        this.innerBinding = includeEight;
    }

}

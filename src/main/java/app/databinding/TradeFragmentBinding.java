/*
 * Gives code direct, typed access to the identified views of a trade screen layout: ten combined
 * charts, a tab layout and a pager, five nested bindings for included layouts, a ViewStubProxy,
 * images, containers, and value and label texts. Every field is public final and assigned once in
 * the constructor. The class is abstract and also holds a DrvTradeDetailViewModel reference that
 * nothing here sets or reads.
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
import androidx.recyclerview.widget.RecyclerView;

import app.market.DrvTradeDetailViewModel;

import com.callalio.app.ui.widget.NoScrollViewPager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public abstract class TradeFragmentBinding extends ViewDataBinding {

    /**
     * The ten MyCombinedChart fields are separate views; nothing in this class links them or gives
     * them data.
     */
    @NonNull
    public final MyCombinedChart chartBottom;

    @NonNull
    public final MyCombinedChart chartEight;

    @NonNull
    public final MyCombinedChart chartExtra;

    @NonNull
    public final MyCombinedChart chartFive;

    @NonNull
    public final MyCombinedChart chartMiddle;

    @NonNull
    public final MyCombinedChart chartNine;

    @NonNull
    public final MyCombinedChart chartSeven;

    @NonNull
    public final MyCombinedChart chartSix;

    @NonNull
    public final MyCombinedChart chartTen;

    @NonNull
    public final MyCombinedChart chartTop;

    /**
     * Typed as a plain View, so only generic View methods are available without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final NoScrollViewPager pager;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final HorizontalScrollView scrollContainer;

    @NonNull
    public final MyCommonTabLayout1 tabLayout;

    /**
     * Each included layout is exposed as its own binding object, so its inner views are reached
     * through that binding's fields, for example includeFirst's, rather than through this class.
     */
    @NonNull
    public final EditFormBinding1 includeFirst;

    /**
     * Typed as the abstract AbstractPanelBinding, unlike the other four includes, so callers see
     * only that abstract type.
     */
    @NonNull
    public final AbstractPanelBinding includeSecond;

    @NonNull
    public final EditFormBinding3 includeThird;

    @NonNull
    public final PickerBinding includeFourth;

    @NonNull
    public final EditFormBinding8 includeFifth;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final LinearLayout layoutFourth;

    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * The value and label texts are only held here; this class writes no text or visibility to any
     * of them.
     */
    @NonNull
    public final TextView priceValueText;

    @NonNull
    public final TextView changeValueText;

    @NonNull
    public final TextView highValueText;

    @NonNull
    public final TextView lowValueText;

    @NonNull
    public final TextView volumeValueText;

    @NonNull
    public final TextView turnoverValueText;

    @NonNull
    public final TextView sellLabelText;

    @NonNull
    public final TextView buyLabelText;

    @NonNull
    public final TextView depthLabelText;

    @NonNull
    public final TextView spreadLabelText;

    @NonNull
    public final TextView feeLabelText;

    @NonNull
    public final TextView leverageLabelText;

    @NonNull
    public final TextView marginLabelText;

    @NonNull
    public final TextView titleText;

    /**
     * A ViewStubProxy rather than a view: the stubbed layout is inflated on demand, and until then
     * the proxy has no inflated view or binding to return.
     */
    @NonNull
    public final ViewStubProxy binding;

    /**
     * Protected and unset in this class, so it stays null until other code assigns it.
     */
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations, for example chartTop,
     * chartMiddle, chartBottom, chartExtra, then scrollContainer, so a caller must follow this
     * signature rather than the field list; swapping two arguments of the same type, such as two
     * charts or two TextViews, compiles without error.
     */
    protected TradeFragmentBinding(Object bindingComponent, View root, int localFieldCount, MyCombinedChart chartTop, MyCombinedChart chartMiddle, MyCombinedChart chartBottom, MyCombinedChart chartExtra, HorizontalScrollView scrollContainer, EditFormBinding1 includeFirst, AbstractPanelBinding includeSecond, EditFormBinding3 includeThird, PickerBinding includeFourth, EditFormBinding8 includeFifth, ImageView imageFirst, ProgressBar progressBar, ImageView imageSecond, MyCombinedChart chartFive, MyCombinedChart chartSix, MyCombinedChart chartSeven, View dividerView, LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth, MyCombinedChart chartEight, RelativeLayout relativeContainer, MyCombinedChart chartNine, RecyclerView recyclerList, MyCombinedChart chartTen, MyCommonTabLayout1 tabLayout, TextView priceValueText, TextView changeValueText, TextView highValueText, TextView lowValueText, TextView volumeValueText, TextView turnoverValueText, TextView sellLabelText, TextView buyLabelText, TextView depthLabelText, TextView spreadLabelText, TextView feeLabelText, TextView leverageLabelText, TextView marginLabelText, TextView titleText, NoScrollViewPager pager, ViewStubProxy binding) {
        // localFieldCount tells ViewDataBinding how many observable slots to allocate for the
        // observables the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.chartTop = chartTop;
        this.chartMiddle = chartMiddle;
        this.chartBottom = chartBottom;
        this.chartExtra = chartExtra;
        this.scrollContainer = scrollContainer;
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
        this.includeThird = includeThird;
        this.includeFourth = includeFourth;
        this.includeFifth = includeFifth;
        this.imageFirst = imageFirst;
        this.progressBar = progressBar;
        this.imageSecond = imageSecond;
        this.chartFive = chartFive;
        this.chartSix = chartSix;
        this.chartSeven = chartSeven;
        this.dividerView = dividerView;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.chartEight = chartEight;
        this.relativeContainer = relativeContainer;
        this.chartNine = chartNine;
        this.recyclerList = recyclerList;
        this.chartTen = chartTen;
        this.tabLayout = tabLayout;
        this.priceValueText = priceValueText;
        this.changeValueText = changeValueText;
        this.highValueText = highValueText;
        this.lowValueText = lowValueText;
        this.volumeValueText = volumeValueText;
        this.turnoverValueText = turnoverValueText;
        this.sellLabelText = sellLabelText;
        this.buyLabelText = buyLabelText;
        this.depthLabelText = depthLabelText;
        this.spreadLabelText = spreadLabelText;
        this.feeLabelText = feeLabelText;
        this.leverageLabelText = leverageLabelText;
        this.marginLabelText = marginLabelText;
        this.titleText = titleText;
        this.pager = pager;
        this.binding = binding;
    }
}

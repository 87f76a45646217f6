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

/**
 * Abstract binding for the derivative trade detail layout. It holds each view with an id, the
 * included sub-bindings, a view stub and the bound DrvTradeDetailViewModel.
 */
public abstract class TradeFragmentBinding extends ViewDataBinding {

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
     * Included layouts are exposed as their own bindings. Their views are reached through these
     * fields, not through this class.
     */
    @NonNull
    public final EditFormBinding1 includeFirst;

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
     * The stubbed layout is inflated lazily. Until the stub is inflated, the proxy holds no
     * binding.
     */
    @NonNull
    public final ViewStubProxy binding;

    /**
     * Null until a subclass sets the view model variable.
     */
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Parameters follow the layout's id order, interleaving charts, includes and text views. Each
     * assignment below must keep its own parameter, because many share a type.
     */
    protected TradeFragmentBinding(Object obj, View view, int i2, MyCombinedChart myCombinedChart, MyCombinedChart myCombinedChart2, MyCombinedChart myCombinedChart3, MyCombinedChart myCombinedChart4, HorizontalScrollView horizontalScrollView, EditFormBinding1 editFormBinding1, AbstractPanelBinding abstractPanelBinding, EditFormBinding3 editFormBinding3, PickerBinding pickerBinding, EditFormBinding8 editFormBinding8, ImageView imageView, ProgressBar progressBar, ImageView imageView2, MyCombinedChart myCombinedChart5, MyCombinedChart myCombinedChart6, MyCombinedChart myCombinedChart7, View view2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, MyCombinedChart myCombinedChart8, RelativeLayout relativeLayout, MyCombinedChart myCombinedChart9, RecyclerView recyclerView, MyCombinedChart myCombinedChart10, MyCommonTabLayout1 myCommonTabLayout1, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, NoScrollViewPager noScrollViewPager, ViewStubProxy viewStubProxy) {
        super(obj, view, i2);
        this.chartTop = myCombinedChart;
        this.chartMiddle = myCombinedChart2;
        this.chartBottom = myCombinedChart3;
        this.chartExtra = myCombinedChart4;
        this.scrollContainer = horizontalScrollView;
        this.includeFirst = editFormBinding1;
        this.includeSecond = abstractPanelBinding;
        this.includeThird = editFormBinding3;
        this.includeFourth = pickerBinding;
        this.includeFifth = editFormBinding8;
        this.imageFirst = imageView;
        this.progressBar = progressBar;
        this.imageSecond = imageView2;
        this.chartFive = myCombinedChart5;
        this.chartSix = myCombinedChart6;
        this.chartSeven = myCombinedChart7;
        this.dividerView = view2;
        this.layoutFirst = linearLayout;
        this.layoutSecond = linearLayout2;
        this.layoutThird = linearLayout3;
        this.layoutFourth = linearLayout4;
        this.chartEight = myCombinedChart8;
        this.relativeContainer = relativeLayout;
        this.chartNine = myCombinedChart9;
        this.recyclerList = recyclerView;
        this.chartTen = myCombinedChart10;
        this.tabLayout = myCommonTabLayout1;
        this.priceValueText = textView;
        this.changeValueText = textView2;
        this.highValueText = textView3;
        this.lowValueText = textView4;
        this.volumeValueText = textView5;
        this.turnoverValueText = textView6;
        this.sellLabelText = textView7;
        this.buyLabelText = textView8;
        this.depthLabelText = textView9;
        this.spreadLabelText = textView10;
        this.feeLabelText = textView11;
        this.leverageLabelText = textView12;
        this.marginLabelText = textView13;
        this.titleText = textView14;
        this.pager = noScrollViewPager;
        this.binding = viewStubProxy;
    }
}

/*
 * Abstract base for a binding whose layout holds a calendar, date labels, three RecyclerViews, a
 * ScrollView, a pull-to-refresh container, a drag layout and many tab, filter, status and sort
 * text views, all exposed as forty-six public final fields. The concrete binding maps these from
 * its layout and passes them to the constructor in declaration order. The model variable is an
 * OrderListViewModel, and the subclass implements its setter. Nothing here binds or observes; the
 * class only holds the references.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.otc.OrderListViewModel;
import com.callalio.app.ui.widget.TextDragLayout;
import com.haibin.calendarview.CalendarView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base binding for CalendarFragmentBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class DataBindingBase2 extends ViewDataBinding {

    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvEndDate;
    /**
     * A calendar widget from an external library, typed by its own class so callers can reach its
     * API without a cast.
     */
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final FrameLayout llFooter;
    @NonNull
    public final RelativeLayout layoutDrag;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llFilter;
    @NonNull
    public final RelativeLayout rlTime;
    @NonNull
    public final RelativeLayout rlTitle;
    /**
     * Three RecyclerViews, rvCoin, orderList and rvCountry, share one type, so their constructor
     * arguments are told apart only by position.
     */
    @NonNull
    public final RecyclerView rvCoin;
    @NonNull
    public final RecyclerView orderList;
    @NonNull
    public final RecyclerView rvCountry;
    @NonNull
    public final ScrollView scrollview;
    /**
     * Holds a TwinklingRefreshLayout, the only pull-to-refresh container among these views.
     */
    @NonNull
    public final TwinklingRefreshLayout vDivider;
    @NonNull
    public final TextDragLayout tdlRight;
    /**
     * Eighteen TextViews, from the tabs through the drag hint, follow one another. A misplaced
     * argument among them compiles and only shows up as the wrong text on screen.
     */
    @NonNull
    public final TextView tvTabOne;
    @NonNull
    public final TextView tvTabTwo;
    @NonNull
    public final TextView tvTabThree;
    @NonNull
    public final TextView tvTabFour;
    @NonNull
    public final TextView tvTabFive;
    @NonNull
    public final TextView tvFilterReset;
    @NonNull
    public final TextView tvFilterConfirm;
    @NonNull
    public final TextView tvStatusAll;
    @NonNull
    public final TextView tvStatusOpen;
    @NonNull
    public final TextView tvStatusClosed;
    @NonNull
    public final TextView tvSortPrice;
    @NonNull
    public final TextView tvSortTime;
    @NonNull
    public final TextView tvSortAmount;
    @NonNull
    public final TextView tvDirection;
    @NonNull
    public final TextView tvCountA;
    @NonNull
    public final TextView tvCountB;
    @NonNull
    public final TextView tvDragLabel;
    @NonNull
    public final TextView tvDragHint;
    @NonNull
    public final View vBg;
    @NonNull
    public final View vLine;

    /**
     * A second block of eleven TextViews. They are declared apart from the first block and are
     * also the last eleven constructor parameters.
     */
    @NonNull
    public final TextView activeText;
    @NonNull
    public final TextView appealText;
    @NonNull
    public final TextView businessText;
    @NonNull
    public final TextView buyText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView completeText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final TextView personText;
    @NonNull
    public final TextView sellText;
    @NonNull
    public final TextView startText;

    @Bindable
    protected OrderListViewModel viewModel;

    /**
     * Takes the forty-six views in the same order as the fields. ViewDataBinding receives the
     * component, root and local-field count first, then each view is stored unchanged without null
     * checks.
     */
    protected DataBindingBase2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvStartDate
            , TextView tvEndDate
            , CalendarView calendarView
            , FrameLayout llFooter
            , RelativeLayout layoutDrag
            , View line
            , LinearLayout llFilter
            , RelativeLayout rlTime
            , RelativeLayout rlTitle
            , RecyclerView rvCoin
            , RecyclerView orderList
            , RecyclerView rvCountry
            , ScrollView scrollview
            , TwinklingRefreshLayout vDivider
            , TextDragLayout tdlRight
            , TextView tvTabOne
            , TextView tvTabTwo
            , TextView tvTabThree
            , TextView tvTabFour
            , TextView tvTabFive
            , TextView tvFilterReset
            , TextView tvFilterConfirm
            , TextView tvStatusAll
            , TextView tvStatusOpen
            , TextView tvStatusClosed
            , TextView tvSortPrice
            , TextView tvSortTime
            , TextView tvSortAmount
            , TextView tvDirection
            , TextView tvCountA
            , TextView tvCountB
            , TextView tvDragLabel
            , TextView tvDragHint
            , View vBg
            , View vLine
            , TextView activeText
            , TextView appealText
            , TextView businessText
            , TextView buyText
            , TextView cancelText
            , TextView completeText
            , TextView confirmText
            , TextView endText
            , TextView personText
            , TextView sellText
            , TextView startText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
        this.calendarView = calendarView;
        this.llFooter = llFooter;
        this.layoutDrag = layoutDrag;
        this.line = line;
        this.llFilter = llFilter;
        this.rlTime = rlTime;
        this.rlTitle = rlTitle;
        this.rvCoin = rvCoin;
        this.orderList = orderList;
        this.rvCountry = rvCountry;
        this.scrollview = scrollview;
        this.vDivider = vDivider;
        this.tdlRight = tdlRight;
        this.tvTabOne = tvTabOne;
        this.tvTabTwo = tvTabTwo;
        this.tvTabThree = tvTabThree;
        this.tvTabFour = tvTabFour;
        this.tvTabFive = tvTabFive;
        this.tvFilterReset = tvFilterReset;
        this.tvFilterConfirm = tvFilterConfirm;
        this.tvStatusAll = tvStatusAll;
        this.tvStatusOpen = tvStatusOpen;
        this.tvStatusClosed = tvStatusClosed;
        this.tvSortPrice = tvSortPrice;
        this.tvSortTime = tvSortTime;
        this.tvSortAmount = tvSortAmount;
        this.tvDirection = tvDirection;
        this.tvCountA = tvCountA;
        this.tvCountB = tvCountB;
        this.tvDragLabel = tvDragLabel;
        this.tvDragHint = tvDragHint;
        this.vBg = vBg;
        this.vLine = vLine;
        this.activeText = activeText;
        this.appealText = appealText;
        this.businessText = businessText;
        this.buyText = buyText;
        this.cancelText = cancelText;
        this.completeText = completeText;
        this.confirmText = confirmText;
        this.endText = endText;
        this.personText = personText;
        this.sellText = sellText;
        this.startText = startText;
    }

    public abstract void setViewModel(@Nullable OrderListViewModel ViewModel);
}

/*
 * Holds typed references to the views of a collapsing header layout (app bar, collapsing toolbar,
 * coordinator, sliding tab strip, ViewPager, rows and many labels) plus a CopyAccountViewModel
 * slot. A concrete subclass must call the protected constructor with every view in a fixed order.
 * The constructor hands the binding component, root and observed-field count to ViewDataBinding,
 * then copies each view into a final public field, so callers use these fields instead of looking
 * views up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.copy.viewmodel.CopyAccountViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingTabBinding extends ViewDataBinding {

    /**
     * Each view field is final and set exactly once in the constructor; the non-null annotation is
     * a promise that the constructor's caller has to keep.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final DashTextView dashTvLeft;

    @NonNull
    public final DashTextView dashTvRight;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final LinearLayout layoutFour;

    @NonNull
    public final LinearLayout layoutFive;

    @NonNull
    public final LinearLayout layoutSix;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final CommonSlidingTabLayout tabBar;

    /**
     * The eighteen TextView fields are filled by position from the tvOne to tvEighteen arguments,
     * not by matching names; this one receives tvOne.
     */
    @NonNull
    public final TextView tvAssetLabel;

    @NonNull
    public final TextView tvAvailable;

    @NonNull
    public final TextView tvBalanceLabel;

    @NonNull
    public final TextView tvBonus;

    @NonNull
    public final TextView tvControl;

    @NonNull
    public final TextView tvControl2;

    @NonNull
    public final TextView tvControl3;

    @NonNull
    public final TextView tvControl4;

    @NonNull
    public final TextView tvCopyTrade;

    @NonNull
    public final TextView tvCurrency;

    @NonNull
    public final TextView tvEleven;

    @NonNull
    public final TextView tvCurrencyLabel;

    @NonNull
    public final TextView tvCurrencyUnit;

    @NonNull
    public final TextView tvExperience;

    @NonNull
    public final TextView tvFollowProfit;

    @NonNull
    public final TextView tvFollower;

    @NonNull
    public final TextView tvSeventeen;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Shared with subclasses; this class never reads or assigns it, so it is null until a subclass
     * sets it.
     */
    protected CopyAccountViewModel mViewModel;

    /**
     * Arguments bind by position, so swapping two views of the same type still compiles but wires
     * the wrong view to a field.
     */
    protected CollapsingTabBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , ConstraintLayout rootLayout
        , CollapsingToolbarLayout collapsingToolbar
        , CoordinatorLayout coordinator
        , DashTextView dashTvLeft
        , DashTextView dashTvRight
        , ImageView ivLeft
        , ImageView ivRight
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , LinearLayout layoutThree
        , LinearLayout layoutFour
        , LinearLayout layoutFive
        , LinearLayout layoutSix
        , RelativeLayout rlTop
        , CommonSlidingTabLayout tabBar
        , TextView tvOne
        , TextView tvTwo
        , TextView tvThree
        , TextView tvFour
        , TextView tvFive
        , TextView tvSix
        , TextView tvSeven
        , TextView tvEight
        , TextView tvNine
        , TextView tvTen
        , TextView tvEleven
        , TextView tvTwelve
        , TextView tvThirteen
        , TextView tvFourteen
        , TextView tvFifteen
        , TextView tvSixteen
        , TextView tvSeventeen
        , TextView tvEighteen
        , ViewPager viewPager
    ) {
        // Must come first; localFieldCount tells the data binding base how many observable fields
        // the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.dashTvLeft = dashTvLeft;
        this.dashTvRight = dashTvRight;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.rlTop = rlTop;
        this.tabBar = tabBar;
        // The TextView arguments are renamed from here: tvTwo lands in tvAvailable, tvTwelve in
        // tvCurrencyLabel and tvEighteen in tvTitle.
        this.tvAssetLabel = tvOne;
        this.tvAvailable = tvTwo;
        this.tvBalanceLabel = tvThree;
        this.tvBonus = tvFour;
        this.tvControl = tvFive;
        this.tvControl2 = tvSix;
        this.tvControl3 = tvSeven;
        this.tvControl4 = tvEight;
        this.tvCopyTrade = tvNine;
        this.tvCurrency = tvTen;
        // The eleventh and seventeenth TextViews keep their argument names as field names.
        this.tvEleven = tvEleven;
        this.tvCurrencyLabel = tvTwelve;
        this.tvCurrencyUnit = tvThirteen;
        this.tvExperience = tvFourteen;
        this.tvFollowProfit = tvFifteen;
        this.tvFollower = tvSixteen;
        this.tvSeventeen = tvSeventeen;
        this.tvTitle = tvEighteen;
        this.viewPager = viewPager;
    }
}

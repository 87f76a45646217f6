/*
 * Holds typed, final references to the views of a chart detail screen, so callers reach them
 * without lookups by id, plus a slot for an OpenAssetViewModel. The class is abstract: a subclass
 * finds the views and passes them to the protected constructor. That constructor gives the binding
 * component, root view and local field count to ViewDataBinding, then stores each view argument in
 * its matching field. No binding logic, observers or setters live here, so any updates to these
 * views are made by code outside this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tortevo.OpenAssetViewModel;

import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Because every view field is final, a subclass must supply each view at construction and cannot
 * swap one afterwards.
 */
public abstract class ChartDetailBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final ConstraintLayout clMiddle;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    /**
     * Typed as MyCombinedChart rather than a framework view, so callers get that widget's own API
     * without a cast.
     */
    @NonNull
    public final MyCombinedChart chart;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final LinearLayout llSecond;
    @NonNull
    public final LinearLayout llThird;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The text views run in sequence from tvFirst to tvTwentySixth. ivIcon is declared between
     * tvFirst and tvSecond and sits in that same position in the constructor's parameter list.
     */
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;
    @NonNull
    public final TextView tvFifth;
    @NonNull
    public final TextView tvSixth;
    @NonNull
    public final TextView tvSeventh;
    @NonNull
    public final TextView tvEighth;
    @NonNull
    public final TextView tvNinth;
    @NonNull
    public final TextView tvTenth;
    @NonNull
    public final TextView tvEleventh;
    @NonNull
    public final TextView tvTwelfth;
    @NonNull
    public final TextView tvThirteenth;
    @NonNull
    public final TextView tvFourteenth;
    @NonNull
    public final TextView tvFifteenth;
    @NonNull
    public final TextView tvSixteenth;
    @NonNull
    public final TextView tvSeventeenth;
    @NonNull
    public final TextView tvEighteenth;
    @NonNull
    public final TextView tvNineteenth;
    @NonNull
    public final TextView tvTwentieth;
    @NonNull
    public final TextView tvTwentyFirst;
    @NonNull
    public final TextView tvTwentySecond;
    @NonNull
    public final TextView tvTwentyThird;
    @NonNull
    public final TextView tvTwentyFourth;
    @NonNull
    public final TextView tvTwentyFifth;
    @NonNull
    public final TextView tvTwentySixth;
    /**
     * Five more text views follow the numbered run. They are assigned after tvTwentySixth in the
     * constructor, in the same order as declared.
     */
    @NonNull
    public final TextView tvExtraOne;
    @NonNull
    public final TextView tvExtraTwo;
    @NonNull
    public final TextView tvExtraThree;
    @NonNull
    public final TextView tvExtraFour;
    @NonNull
    public final TextView tvExtraFive;
    @NonNull
    public final View viewDividerOne;
    @NonNull
    public final View viewDividerTwo;
    @NonNull
    public final View viewDividerThree;
    @NonNull
    public final View viewDividerFour;
    /**
     * Protected and without an initializer, so it is null until a subclass assigns it; nothing in
     * this class reads it.
     */
    protected OpenAssetViewModel mViewModel;
    /**
     * Arguments are matched purely by position. The 49 view parameters after _localFieldCount must
     * arrive in exactly this order, because many share a type and a swap would still compile but
     * wire the wrong view into a field.
     */
    protected ChartDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
, SeekBar seekBar, ConstraintLayout clTop, LinearLayout llTop, ConstraintLayout clMiddle, ConstraintLayout clBottom, ImageView ivLeft, ImageView ivRight, MyCombinedChart chart, LinearLayout llFirst, LinearLayout llSecond, LinearLayout llThird, RelativeLayout rlContainer, RecyclerView recyclerView, TextView tvFirst, ImageView ivIcon, TextView tvSecond, TextView tvThird, TextView tvFourth, TextView tvFifth, TextView tvSixth, TextView tvSeventh, TextView tvEighth, TextView tvNinth, TextView tvTenth, TextView tvEleventh, TextView tvTwelfth, TextView tvThirteenth, TextView tvFourteenth, TextView tvFifteenth, TextView tvSixteenth, TextView tvSeventeenth, TextView tvEighteenth, TextView tvNineteenth, TextView tvTwentieth, TextView tvTwentyFirst, TextView tvTwentySecond, TextView tvTwentyThird, TextView tvTwentyFourth, TextView tvTwentyFifth, TextView tvTwentySixth, TextView tvExtraOne, TextView tvExtraTwo, TextView tvExtraThree, TextView tvExtraFour, TextView tvExtraFive, View viewDividerOne, View viewDividerTwo, View viewDividerThree, View viewDividerFour) {
        // Java requires the super call to come first; it hands ViewDataBinding the binding
        // component, root view and count of observable slots before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is assigned exactly once here, and leaving one out fails compilation,
        // which keeps this list in step with the declarations above.
        this.seekBar = seekBar;
        this.clTop = clTop;
        this.llTop = llTop;
        this.clMiddle = clMiddle;
        this.clBottom = clBottom;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.chart = chart;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.rlContainer = rlContainer;
        this.recyclerView = recyclerView;
        this.tvFirst = tvFirst;
        this.ivIcon = ivIcon;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.tvSeventh = tvSeventh;
        this.tvEighth = tvEighth;
        this.tvNinth = tvNinth;
        this.tvTenth = tvTenth;
        this.tvEleventh = tvEleventh;
        this.tvTwelfth = tvTwelfth;
        this.tvThirteenth = tvThirteenth;
        this.tvFourteenth = tvFourteenth;
        this.tvFifteenth = tvFifteenth;
        this.tvSixteenth = tvSixteenth;
        this.tvSeventeenth = tvSeventeenth;
        this.tvEighteenth = tvEighteenth;
        this.tvNineteenth = tvNineteenth;
        this.tvTwentieth = tvTwentieth;
        this.tvTwentyFirst = tvTwentyFirst;
        this.tvTwentySecond = tvTwentySecond;
        this.tvTwentyThird = tvTwentyThird;
        this.tvTwentyFourth = tvTwentyFourth;
        this.tvTwentyFifth = tvTwentyFifth;
        this.tvTwentySixth = tvTwentySixth;
        this.tvExtraOne = tvExtraOne;
        this.tvExtraTwo = tvExtraTwo;
        this.tvExtraThree = tvExtraThree;
        this.tvExtraFour = tvExtraFour;
        this.tvExtraFive = tvExtraFive;
        this.viewDividerOne = viewDividerOne;
        this.viewDividerTwo = viewDividerTwo;
        this.viewDividerThree = viewDividerThree;
        this.viewDividerFour = viewDividerFour;
    }
}

/*
 * Holds typed references to the views of a layout built around a chart: a volume SeekBar, a
 * MyCombinedChart, a TwinklingRefreshLayout, four HtmlTextView fields, an AlphaTextView and many
 * constraint and linear layouts, icons, text views and dividers, together with a
 * TorteVoDetailViewModel slot. The class is abstract and its only constructor is protected, so a
 * subclass passes in every view along with the binding component, root and local field count,
 * which go straight to ViewDataBinding. Nothing here binds data or reads the view model. The 65
 * view fields are final and set once in the constructor.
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

import app.tortevo.TorteVoDetailViewModel;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Extends ViewDataBinding, so the root view, the binding component and the scheduling of binding
 * passes stay in the base class; this level only adds the view references and the model slot.
 */
public abstract class ChartDetailBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final SeekBar volumeBar;
    @NonNull
    public final ConstraintLayout constraintOne;
    @NonNull
    public final ConstraintLayout constraintTwo;
    @NonNull
    public final ConstraintLayout constraintThree;
    @NonNull
    public final ConstraintLayout constraintFour;
    @NonNull
    public final ConstraintLayout constraintFive;
    @NonNull
    public final ConstraintLayout constraintSix;
    @NonNull
    public final ConstraintLayout constraintSeven;
    @NonNull
    public final ConstraintLayout constraintEight;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    /**
     * Typed as the app's MyCombinedChart rather than a plain View, so callers reach its own
     * methods without casting.
     */
    @NonNull
    public final MyCombinedChart combinedChart;
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final LinearLayout linearTwo;
    @NonNull
    public final LinearLayout linearThree;
    @NonNull
    public final LinearLayout linearFour;
    @NonNull
    public final LinearLayout linearFive;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * TwinklingRefreshLayout from the lcodecore tkrefreshlayout library; this class attaches no
     * listener to it, so any refresh handling has to be wired up by whoever holds the binding.
     */
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;
    @NonNull
    public final TextView tvThree;
    @NonNull
    public final TextView tvFour;
    @NonNull
    public final TextView tvFive;
    @NonNull
    public final TextView tvSix;
    @NonNull
    public final TextView tvSeven;
    @NonNull
    public final TextView tvEight;
    @NonNull
    public final TextView tvNine;
    @NonNull
    public final TextView tvTen;
    /**
     * HtmlTextView from the htmltextview library shows HTML markup inside a TextView; there are
     * four such fields, htmlOne to htmlFour, placed among the plain text views.
     */
    @NonNull
    public final HtmlTextView htmlOne;
    @NonNull
    public final TextView tvEleven;
    @NonNull
    public final TextView tvTwelve;
    @NonNull
    public final HtmlTextView htmlTwo;
    @NonNull
    public final TextView tvThirteen;
    @NonNull
    public final AlphaTextView alphaText;
    @NonNull
    public final TextView tvFourteen;
    @NonNull
    public final TextView tvFifteen;
    @NonNull
    public final TextView tvSixteen;
    @NonNull
    public final TextView tvSeventeen;
    @NonNull
    public final HtmlTextView htmlThree;
    @NonNull
    public final TextView tvEighteen;
    @NonNull
    public final TextView tvNineteen;
    @NonNull
    public final TextView tvTwenty;
    @NonNull
    public final TextView tvTwentyOne;
    @NonNull
    public final TextView tvTwentyTwo;
    @NonNull
    public final TextView tvTwentyThree;
    @NonNull
    public final TextView tvTwentyFour;
    @NonNull
    public final TextView tvTwentyFive;
    @NonNull
    public final TextView tvTwentySix;
    @NonNull
    public final HtmlTextView htmlFour;
    @NonNull
    public final TextView tvTwentySeven;
    @NonNull
    public final TextView tvTwentyEight;
    @NonNull
    public final TextView tvTwentyNine;
    @NonNull
    public final TextView tvThirty;
    @NonNull
    public final TextView tvThirtyOne;
    @NonNull
    public final TextView tvThirtyTwo;
    @NonNull
    public final TextView tvThirtyThree;
    @NonNull
    public final TextView tvThirtyFour;
    @NonNull
    public final TextView tvThirtyFive;
    @NonNull
    public final TextView tvThirtySix;
    /**
     * The four dividers are typed as plain View, so only View methods such as setVisibility are
     * reachable without a cast.
     */
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;
    /**
     * Not set by the constructor and never written in this class, so it stays null until something
     * assigns it; being protected, it is reachable only from subclasses and from classes in
     * app.databinding.
     */
    protected TorteVoDetailViewModel viewModel;

    /**
     * Parameter order must line up with the assignments below; arguments of the same type sit next
     * to each other, so swapping two of them (for example tvOne and tvTwo) still compiles but
     * wires the wrong view to each field.
     */
    protected ChartDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount, SeekBar volumeBar,
        ConstraintLayout constraintOne, ConstraintLayout constraintTwo, ConstraintLayout constraintThree,
        ConstraintLayout constraintFour, ConstraintLayout constraintFive, ConstraintLayout constraintSix,
        ConstraintLayout constraintSeven, ConstraintLayout constraintEight, ImageView iconOne, ImageView iconTwo,
        ImageView iconThree, MyCombinedChart combinedChart, LinearLayout linearOne, LinearLayout linearTwo,
        LinearLayout linearThree, LinearLayout linearFour, LinearLayout linearFive, RelativeLayout relativeLayout,
        TwinklingRefreshLayout refreshLayout, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour,
        TextView tvFive, TextView tvSix, TextView tvSeven, TextView tvEight, TextView tvNine, TextView tvTen,
        HtmlTextView htmlOne, TextView tvEleven, TextView tvTwelve, HtmlTextView htmlTwo, TextView tvThirteen,
        AlphaTextView alphaText, TextView tvFourteen, TextView tvFifteen, TextView tvSixteen, TextView tvSeventeen,
        HtmlTextView htmlThree, TextView tvEighteen, TextView tvNineteen, TextView tvTwenty, TextView tvTwentyOne,
        TextView tvTwentyTwo, TextView tvTwentyThree, TextView tvTwentyFour, TextView tvTwentyFive,
        TextView tvTwentySix, HtmlTextView htmlFour, TextView tvTwentySeven, TextView tvTwentyEight,
        TextView tvTwentyNine, TextView tvThirty, TextView tvThirtyOne, TextView tvThirtyTwo, TextView tvThirtyThree,
        TextView tvThirtyFour, TextView tvThirtyFive, TextView tvThirtySix, View dividerOne, View dividerTwo,
        View dividerThree, View dividerFour) {
        // Java requires the super call first; the base class keeps the binding component, the root
        // view and the count of observable local fields it will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored unchanged, and the order of these assignments has no effect
        // because none of them reads another field.
        this.volumeBar = volumeBar;
        this.constraintOne = constraintOne;
        this.constraintTwo = constraintTwo;
        this.constraintThree = constraintThree;
        this.constraintFour = constraintFour;
        this.constraintFive = constraintFive;
        this.constraintSix = constraintSix;
        this.constraintSeven = constraintSeven;
        this.constraintEight = constraintEight;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.combinedChart = combinedChart;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.linearThree = linearThree;
        this.linearFour = linearFour;
        this.linearFive = linearFive;
        this.relativeLayout = relativeLayout;
        this.refreshLayout = refreshLayout;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
        this.tvSix = tvSix;
        this.tvSeven = tvSeven;
        this.tvEight = tvEight;
        this.tvNine = tvNine;
        this.tvTen = tvTen;
        this.htmlOne = htmlOne;
        this.tvEleven = tvEleven;
        this.tvTwelve = tvTwelve;
        this.htmlTwo = htmlTwo;
        this.tvThirteen = tvThirteen;
        this.alphaText = alphaText;
        this.tvFourteen = tvFourteen;
        this.tvFifteen = tvFifteen;
        this.tvSixteen = tvSixteen;
        this.tvSeventeen = tvSeventeen;
        this.htmlThree = htmlThree;
        this.tvEighteen = tvEighteen;
        this.tvNineteen = tvNineteen;
        this.tvTwenty = tvTwenty;
        this.tvTwentyOne = tvTwentyOne;
        this.tvTwentyTwo = tvTwentyTwo;
        this.tvTwentyThree = tvTwentyThree;
        this.tvTwentyFour = tvTwentyFour;
        this.tvTwentyFive = tvTwentyFive;
        this.tvTwentySix = tvTwentySix;
        this.htmlFour = htmlFour;
        this.tvTwentySeven = tvTwentySeven;
        this.tvTwentyEight = tvTwentyEight;
        this.tvTwentyNine = tvTwentyNine;
        this.tvThirty = tvThirty;
        this.tvThirtyOne = tvThirtyOne;
        this.tvThirtyTwo = tvThirtyTwo;
        this.tvThirtyThree = tvThirtyThree;
        this.tvThirtyFour = tvThirtyFour;
        this.tvThirtyFive = tvThirtyFive;
        this.tvThirtySix = tvThirtySix;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

}

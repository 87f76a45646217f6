/*
 * Holds final references to an item layout's views: a ConstraintLayout root, two icons, a title, a
 * content LinearLayout, an action RelativeLayout, nine value TextViews and a divider. It also
 * keeps a ProductHoldViewModel variable with no setter declared here. All references are set once
 * by the protected constructor, and the class has no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.asset.ProductHoldViewModel;

public abstract class ItemDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final TextView valueFour;
    @NonNull
    public final TextView valueFive;
    @NonNull
    public final TextView valueSix;
    @NonNull
    public final TextView valueSeven;
    @NonNull
    public final TextView valueEight;
    @NonNull
    public final TextView valueNine;
    @NonNull
    public final View divider;
    // variables
    protected ProductHoldViewModel viewModel;

    /**
     * Arguments map to fields by position, and titleText and the nine value TextViews share a
     * type, so swapping two of them compiles but wires the wrong views.
     */
    protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconOne
        , ImageView iconTwo
        , TextView titleText
        , LinearLayout contentLayout
        , RelativeLayout actionLayout
        , TextView valueOne
        , TextView valueTwo
        , TextView valueThree
        , TextView valueFour
        , TextView valueFive
        , TextView valueSix
        , TextView valueSeven
        , TextView valueEight
        , TextView valueNine
        , View divider
    ) {
        // The base class is set up first with the root and the count of observed fields, then the
        // view fields are assigned; no null check is made here, and @NonNull states what callers
        // must pass.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.divider = divider;
    }

}

/*
 * Exposes a layout's views to callers as final fields assigned once in the constructor, and
 * requires subclasses to accept a MiningCouponDialog through setAdapter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog3.MiningCouponDialog;
import com.callalio.app.ui.widget.MaxRecyclerView;

/**
 * Holds two MaxRecyclerView lists and four labels. The variable is typed MiningCouponDialog but
 * named adapter.
 */
public abstract class DualListBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final MaxRecyclerView firstList;
    @NonNull
    public final MaxRecyclerView secondList;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    // variables
    protected MiningCouponDialog adapter;

    /**
     * Fields are filled by argument position, and the four labels share a type, so the caller's
     * order alone decides which TextView each label field holds.
     */
    protected DualListBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , MaxRecyclerView firstList
        , MaxRecyclerView secondList
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstList = firstList;
        this.secondList = secondList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }
    public abstract void setAdapter(@Nullable MiningCouponDialog adapter);

}

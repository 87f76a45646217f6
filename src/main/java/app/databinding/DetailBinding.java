/*
 * Abstract data-binding base that exposes ten views of one layout as public final fields: two
 * ConstraintLayouts, two RecyclerViews, four TextViews and two plain Views. The protected
 * constructor first lets ViewDataBinding record the binding component, root and local field count,
 * then stores each view once, so a concrete subclass only has to find the views and pass them in.
 * A RewardsViewModel reference is kept for subclasses to bind from.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
    /**
     * Views are matched by position, not by type alone: a subclass that swaps two arguments of the
     * same type, such as listFirst and listSecond, wires the wrong view without any error.
     */
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutTop, androidx.constraintlayout.widget.ConstraintLayout layoutBottom, androidx.recyclerview.widget.RecyclerView listFirst
        , androidx.recyclerview.widget.RecyclerView listSecond, android.widget.TextView textFirst, android.widget.TextView textSecond
        , android.widget.TextView textThird, android.widget.TextView textFourth, android.view.View dividerFirst, android.view.View dividerSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listFirst;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listSecond;

    @NonNull
    public final android.widget.TextView textFirst;

    @NonNull
    public final android.widget.TextView textSecond;

    @NonNull
    public final android.widget.TextView textThird;

    @NonNull
    public final android.widget.TextView textFourth;

    @NonNull
    public final android.view.View dividerFirst;

    @NonNull
    public final android.view.View dividerSecond;

    protected app.ui.rewards.RewardsViewModel mViewModel;

}

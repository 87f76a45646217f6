/*
 * Keeps the views of a layout as public final fields: a root ConstraintLayout, two side icons, a
 * RecyclerView, three TextViews and three divider Views. It also holds a protected
 * DualProductViewModel that stays null until a concrete subclass assigns it. The constructor
 * passes the binding component, root and observed-field count to ViewDataBinding, then copies each
 * argument into the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.dual.DualProductViewModel;

public abstract class DualTradeBinding7 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;

    protected DualProductViewModel viewModel;

    /**
     * Arguments are matched by position; the three TextViews share a type, as do the three divider
     * Views, so swapping any two still compiles but wires the wrong view.
     */
    protected DualTradeBinding7(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , androidx.recyclerview.widget.RecyclerView listView
        , TextView titleView
        , TextView subtitleView
        , TextView valueView
        , View dividerTop
        , View dividerMiddle
        , View dividerBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }

}

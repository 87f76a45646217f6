/*
 * Abstract data-binding base for a screen with top and bottom RelativeLayouts, a content
 * LinearLayout, a RecyclerView in a TwinklingRefreshLayout, three TextViews, a divider View and a
 * WheelView. Each view is a public final field set once in the constructor, and a protected
 * OpenProfitFilterViewModel slot is left for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenProfitFilterViewModel;

public abstract class RefreshListWheelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    /**
     * Typed as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final WheelView wheelView;

    protected OpenProfitFilterViewModel viewModel;

    /**
     * Ten views arrive by position after the three ViewDataBinding arguments; topLayout and
     * bottomLayout share a type, as do the three TextViews, so swapping them in a subclass call
     * still compiles but binds the wrong view.
     */
    protected RefreshListWheelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout topLayout
            , RelativeLayout bottomLayout
            , LinearLayout contentLayout
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView titleText
            , TextView subtitleText
            , TextView actionText
            , View divider
            , WheelView wheelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.divider = divider;
        this.wheelView = wheelView;
    }

}

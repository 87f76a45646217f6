/*
 * Holds typed references for a layout with an icon, a RelativeLayout container and title and
 * subtitle TextViews, plus a protected SubmitViewModel slot. A subclass passes the inflated views
 * to the constructor, which forwards the binding arguments to ViewDataBinding and stores each view
 * once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.finance.adv.SubmitViewModel;

public abstract class PairItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    protected SubmitViewModel viewModel;

    protected PairItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, RelativeLayout containerLayout, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}

/*
 * Abstract base for a pager screen binding that keeps a back icon, a container, title and subtitle
 * text views, a divider and a ViewPager. It also holds a TokenViewModel field that this class
 * never assigns, and its constructor forwards the binding setup to ViewDataBinding before storing
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.TokenViewModel;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    // variables
    protected TokenViewModel viewModel;

    /**
     * Title and subtitle share the TextView type, so which field gets which view depends only on
     * argument order. A swap in the caller would not be caught at compile time.
     */
    protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , android.widget.RelativeLayout container
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.view.View divider
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.viewPager = viewPager;
    }
}

/*
 * Holds the views of one layout as public final fields: a Banner, a MyLinearLayout, title,
 * subtitle and action text views and a divider. It also keeps a view model slot, so a concrete
 * subclass can fill the views from the inflated layout and bind data to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.register.TelegramLoginViewModel;

import com.youth.banner.Banner;
import com.callalio.app.ui.widget.MyLinearLayout;

public abstract class HomeBannerBinding extends ViewDataBinding {

    /**
     * Protected and never assigned in this class; a subclass sets it when a view model is bound.
     */
    protected TelegramLoginViewModel viewModel;
    @NonNull
    public final Banner banner;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final MyLinearLayout linearLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * Arguments arrive in a different order from the field declarations, and each is stored under
     * its own name. localFieldCount goes to ViewDataBinding as the number of observable slots the
     * subclass may register.
     */
    protected HomeBannerBinding(Object bindingComponent, View root, int localFieldCount, Banner banner, MyLinearLayout linearLayout, TextView titleView, TextView subtitleView, TextView actionView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.divider = divider;
    }
}

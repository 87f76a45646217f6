/*
 * Gives typed access to ten views of one layout: a ConstraintLayout, an ImageView, a
 * RelativeLayout, a MyCommonTabLayout1, four TextViews, a plain View and a ViewPager. A subclass
 * locates the views and passes them to the protected constructor. That constructor forwards the
 * component, root and local field count to ViewDataBinding first, then fills each final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tortevo.TorteVoProfitViewModel;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Base binding for an TorteVoProfitViewModel screen with a tab layout, a ViewPager and four text
 * views.
 */
public abstract class TabLayoutBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View divider;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Never assigned in this class, so it stays null unless a subclass sets it.
     */
    protected TorteVoProfitViewModel viewModel;
    /**
     * The four TextView parameters sit side by side with the same type. The subclass must pass
     * them in exactly this order, or text would land in the wrong view with no compile error.
     */
    protected TabLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView imageView
        , RelativeLayout contentLayout
        , MyCommonTabLayout1 tabLayout
        , TextView titleText
        , TextView subtitleText
        , TextView valueText
        , TextView footerText
        , View divider
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.divider = divider;
        this.viewPager = viewPager;
    }
}

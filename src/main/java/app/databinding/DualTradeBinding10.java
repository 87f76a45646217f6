/*
 * Exposes a tabbed trading screen's views together with a DualProfitViewModel slot: a root
 * ConstraintLayout, an icon, a RelativeLayout title bar, a MyCommonTabLayout1, four tab labels, a
 * divider and a ViewPager. A subclass supplies the views through the protected constructor. The
 * constructor forwards the binding component, root and observable-field count to ViewDataBinding,
 * then stores each view in a final field.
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

import com.callalio.app.ui.vm.dual.DualProfitViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public abstract class DualTradeBinding10 extends ViewDataBinding {
    /**
     * Never assigned in this class, so it reads null until a subclass sets it.
     */
    protected DualProfitViewModel viewModel;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final MyCommonTabLayout1 tabLayout;

    @NonNull
    public final TextView tvTabOne;

    @NonNull
    public final TextView tvTabTwo;

    @NonNull
    public final TextView tvTabThree;

    @NonNull
    public final TextView tvTabFour;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager viewPager;


    /**
     * Arguments are matched by position, so the four tab TextViews must arrive in the order one to
     * four to land in the matching fields.
     */
    protected DualTradeBinding10(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , ImageView ivIcon
            , RelativeLayout titleBar
            , MyCommonTabLayout1 tabLayout
            , TextView tvTabOne
            , TextView tvTabTwo
            , TextView tvTabThree
            , TextView tvTabFour
            , View divider
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.ivIcon = ivIcon;
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.tvTabOne = tvTabOne;
        this.tvTabTwo = tvTabTwo;
        this.tvTabThree = tvTabThree;
        this.tvTabFour = tvTabFour;
        this.divider = divider;
        this.viewPager = viewPager;
    }
}

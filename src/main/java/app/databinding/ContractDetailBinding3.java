/*
 * Declares the views and the FollowerMarginViewModel variable of a layout with a tab bar, a view
 * pager, a refresh layout and a tip area, for a generated subclass to bind. The constructor passes
 * the binding component, root and observable slot count to ViewDataBinding, then stores each view.
 * It binds no data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.copy.viewmodel.FollowerMarginViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ContractDetailBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final RelativeLayout tipContainer;

    @NonNull
    public final CommonSlidingTabLayout tabLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DashTextView tvBalanceHint;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView tvTabTitle;

    @NonNull
    public final TextView tvTabSubtitle;

    @NonNull
    public final TextView tipView;

    @NonNull
    public final TextView followAmountView;

    // variables
    protected FollowerMarginViewModel mViewModel;

    /**
     * Views are stored by position, so a subclass must pass them in this parameter order, which
     * differs from the field order. dashView is stored as tvBalanceHint, availableView as
     * tvTabTitle and marginHintView as tvTabSubtitle.
     */
    protected ContractDetailBinding3(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout, DashTextView dashView, LinearLayout actionContainer, RelativeLayout tipContainer, SmartRefreshLayout refreshLayout, CommonSlidingTabLayout tabLayout, TextView availableView, TextView marginHintView, TextView tipView, TextView followAmountView, ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvBalanceHint = dashView;
        this.actionContainer = actionContainer;
        this.tipContainer = tipContainer;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.tvTabTitle = availableView;
        this.tvTabSubtitle = marginHintView;
        this.tipView = tipView;
        this.followAmountView = followAmountView;
        this.viewPager = viewPager;
    }

}

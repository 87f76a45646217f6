/*
 * Exposes an ImageView, a CommonTabLayout, five TextViews, a divider view and a ViewPager, plus a
 * FundProfitViewModel slot, as an abstract ViewDataBinding. The protected constructor passes the
 * binding component, root and observable-field count up to ViewDataBinding. It then keeps each
 * supplied view in a same-named final field, fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.fund.FundProfitViewModel;
import com.flyco.tablayout.CommonTabLayout;

public abstract class TabPagerBinding14 extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;
    @NonNull
    public final TextView tvFifth;
    @NonNull
    public final View vDivider;
    @NonNull
    public final ViewPager vpPager;

    protected TabPagerBinding14(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon
            , CommonTabLayout tabLayout
            , TextView tvFirst
            , TextView tvSecond
            , TextView tvThird
            , TextView tvFourth
            , TextView tvFifth
            , View vDivider
            , ViewPager vpPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tabLayout = tabLayout;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.vDivider = vDivider;
        this.vpPager = vpPager;
    }

    /**
     * The constructor does not touch it, so it starts as null.
     */
    protected FundProfitViewModel viewModel;
}

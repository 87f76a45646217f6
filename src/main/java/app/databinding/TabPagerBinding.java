/*
 * Holds two TextViews and a MyNoScrollViewPager, plus a MiningOrdersViewModel slot. The protected
 * constructor passes the base arguments to ViewDataBinding and stores the views, by position, in
 * final fields that cannot be replaced later.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningOrdersViewModel;

import com.callalio.app.ui.widget.MyNoScrollViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final MyNoScrollViewPager pager;
    protected MiningOrdersViewModel mViewModel;
    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
, TextView tvLeft, TextView tvRight, MyNoScrollViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.pager = pager;
    }
}

/*
 * Holds final references to the views of a refreshable layout, plus a RechargeWithdrawViewModel
 * slot that starts null. The views are two RelativeLayouts, two RecyclerViews, a
 * TwinklingRefreshLayout and four TextViews. A concrete subclass passes them to the protected
 * constructor, which stores each once.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.RechargeWithdrawViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshTabBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final RecyclerView mainList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    protected RechargeWithdrawViewModel viewModel;

    /**
     * Several parameters are stored under different names: leftList becomes mainList, rightList
     * becomes secondList, firstText becomes labelText and secondText becomes actionText. Callers
     * must therefore match arguments by position, not by field name.
     */
    protected RefreshTabBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout leftLayout, RelativeLayout rightLayout, RecyclerView leftList, RecyclerView rightList, TwinklingRefreshLayout refreshLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.mainList = leftList;
        this.secondList = rightList;
        this.refreshLayout = refreshLayout;
        this.labelText = firstText;
        this.actionText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}

/*
 * Declares the views and OrderHistoryViewModel variable of a refreshable list with a filter bar
 * and a wheel picker, for a generated subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.trade2.OrderHistoryViewModel;

public abstract class WheelPickerBinding7 extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final WheelView wheelView;

    @NonNull
    public final RelativeLayout filterLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView marketText;

    // variables
    protected OrderHistoryViewModel viewModel;

    /**
     * Arguments are stored by position under other names: rootLayout becomes filterLayout,
     * cancelView becomes dateText and confirmView becomes marketText.
     */
    protected WheelPickerBinding7(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView cancelView, TextView confirmView, WheelView wheelView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.filterLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.dateText = cancelView;
        this.marketText = confirmView;
        this.wheelView = wheelView;
    }

}

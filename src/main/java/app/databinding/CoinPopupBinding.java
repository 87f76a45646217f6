/*
 * Abstract base binding that stores a RelativeLayout, a MaxHeightRecyclerView and four TextViews
 * as public final fields, plus a protected WithdrawChainViewModel slot for the binding that
 * extends it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import com.callalio.app.ui.vm.coin.WithdrawChainViewModel;

public abstract class CoinPopupBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;

    /**
     * Left null by the constructor; readers must handle null until something assigns it.
     */
    protected WithdrawChainViewModel viewModel;

    protected CoinPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout relativeLayout
            , MaxHeightRecyclerView recyclerView
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , TextView textFourth
    ) {
        // The local field count sizes ViewDataBinding's table of observable registrations; the
        // view arguments are then stored exactly as given, in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

}

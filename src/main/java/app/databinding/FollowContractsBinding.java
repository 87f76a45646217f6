/*
 * Abstract base binding holding a RelativeLayout, two RecyclerViews and two TextViews as public
 * final fields, plus a protected OptionDepthViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionDepthViewModel;

public abstract class FollowContractsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RecyclerView recyclerFirst;
    @NonNull
    public final RecyclerView recyclerSecond;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;

    /**
     * Null after construction until assigned; nothing in this class reads it.
     */
    protected OptionDepthViewModel viewModel;

    protected FollowContractsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout relativeLayout
            , RecyclerView recyclerFirst
            , RecyclerView recyclerSecond
            , TextView textFirst
            , TextView textSecond
    ) {
        // The two RecyclerView parameters and the two TextView parameters are same-typed pairs, so
        // their order is checked only by position, not by the compiler.
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

}

/*
 * Holds a reward fund list screen's title bar and RecyclerView, and keeps a RewardFundViewModel
 * slot. The subclass passes the two views up through the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.fund.RewardFundViewModel;

/**
 * Base binding for TitleListBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class TitleListBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected RewardFundViewModel mViewModel;

    /**
     * Forwards the binding arguments to ViewDataBinding, then stores the title bar and list as
     * given, without null checks.
     */
    protected TitleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rlTitle
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTitle = rlTitle;
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract, so the subclass controls how a new model or null reaches the views.
     */
    public abstract void setViewModel(@Nullable RewardFundViewModel ViewModel);
}

/*
 * Abstract base for a data-binding class that holds six view references passed in by a subclass
 * constructor, plus a protected WithdrawAddressViewModel slot. It has no dirty-flag or rebind
 * logic of its own, so whatever binds these views lives in subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import app.withdraw.WithdrawAddressViewModel;

public abstract class BaseContractBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final RelativeLayout recyclerContainer;
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final AlphaTextView alphaText;
    @NonNull
    public final View emptyView;
    /**
     * No code in this class assigns it, so it stays null until code outside this class sets it.
     */
    protected WithdrawAddressViewModel viewModelHolder;

    protected BaseContractBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutContainer
        , RelativeLayout recyclerContainer
        , SwipeRecyclerView recyclerView
        , CommonTabLayout tabLayout
        , AlphaTextView alphaText
        , View emptyView
    ) {
        // The base receives the root view and the number of observable slots to track. The six
        // views are then stored unchanged, so callers must pass non-null views to match the
        // @NonNull fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.recyclerContainer = recyclerContainer;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.alphaText = alphaText;
        this.emptyView = emptyView;
    }
}

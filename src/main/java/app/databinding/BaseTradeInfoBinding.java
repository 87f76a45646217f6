/*
 * Holds a LinearLayout and the TextView inside it, together with an IndexViewModel. A subclass
 * passes both views to the constructor and implements setViewModel to fill the @Bindable
 * mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.IndexViewModel;

/**
 * Base binding for TradeInfoBinding3: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseTradeInfoBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView contentText;

    @Bindable
    protected IndexViewModel mViewModel;

    /**
     * Stores the two views exactly as passed, after handing the first three arguments to
     * ViewDataBinding.
     */
    protected BaseTradeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout contentLayout
            , TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentText = contentText;
    }

    public abstract void setViewModel(@Nullable IndexViewModel ViewModel);
}

/*
 * Holds a two-tab transfer screen's divider view, a com.flyco tab row and a ViewPager, and keeps a
 * TransferViewModel2 slot. The subclass passes the views up once through the constructor and
 * implements setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.otc.TransferViewModel2;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for DualTabsBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class TabPagerBinding1 extends ViewDataBinding {

    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    @NonNull
    public final android.view.View line;
    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final ViewPager vpContent;

    @Bindable
    protected TransferViewModel2 mViewModel;

    /**
     * Forwards the binding arguments to ViewDataBinding, then stores the three views as given.
     */
    protected TabPagerBinding1(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View line
            , CommonTabLayout tablayout
            , ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.tablayout = tablayout;
        this.vpContent = vpContent;
    }

    /**
     * Abstract, so the subclass decides how a new model or null reaches the views.
     */
    public abstract void setViewModel(@Nullable TransferViewModel2 value);
}

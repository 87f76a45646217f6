/*
 * Pairs a CommonTabLayout title strip with a ViewPager. A subclass supplies both views through the
 * constructor and implements setViewModel, storing an EllaTixShareViewModel in the @Bindable
 * field.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.ellatix.EllaTixShareViewModel;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for TabLayoutBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseTabBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tlTitle;
    @NonNull
    public final ViewPager vpContent;

    @Bindable
    protected EllaTixShareViewModel viewModel;

    /**
     * The three leading arguments go straight to ViewDataBinding, and the two views are stored as
     * given, without a null check.
     */
    protected BaseTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CommonTabLayout tlTitle
            , ViewPager vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tlTitle = tlTitle;
        this.vpContent = vpContent;
    }

    public abstract void setViewModel(@Nullable EllaTixShareViewModel ViewModel);
}

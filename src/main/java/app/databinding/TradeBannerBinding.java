/*
 * Binds a layout with a RelativeLayout root and one ImageView whose id is iv to the IconBinding
 * base, handing the ImageView to the base constructor. It registers no observables and writes
 * nothing to its views, so a binding pass only clears the dirty mask. The constructor maps both
 * views, tags the root and schedules the first pass, and setVariable routes variable 15 to a
 * stored SplashViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.vm.SplashViewModel;

public class TradeBannerBinding extends IconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull

    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public TradeBannerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the root and slot 1 holds the view
        // whose id the static block registers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is registered in any of the zero local field slots
        // given to the base.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 15 is handled and any other id returns false; a value for 15 that is
        // not a SplashViewModel throws ClassCastException at the cast.
        if (15 != i) {
            return false;
        }
        setViewModel((SplashViewModel) obj);
        return true;
    }

    public void setViewModel(SplashViewModel viewModel) {
        // Stores the model without setting a bit or requesting a rebind, and executeBindings reads
        // no model value.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the constructor's -1 with a single bit, so hasPendingBindings reports true
            // until the next pass clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    private TradeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
    }
}

/*
 * Binds a layout whose only mapped view is a ConstraintLayout root to a SimpleViewModel; there are
 * no expressions to evaluate, so executeBindings only clears the dirty bits. The constructor maps
 * one view and calls invalidateAll, which sets bit 0x2 and requests a rebind. setViewModel only
 * stores the model in mViewModel, so swapping models neither marks the binding dirty nor updates
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.market.SimpleViewModel;
import com.callalio.app.BR;

public class ConstraintBinding extends ViewModelBinding4 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull private final ConstraintLayout rootLayout;
  // Dirty flag
  private long dirtyFlags = -1L;

  public ConstraintBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ConstraintBinding(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Zero observable slots are declared, so nothing is ever registered, and onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // dirtyFlags starts at -1 and is cleared by the first executeBindings; after that only
      // invalidateAll makes this true again.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SimpleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SimpleViewModel viewModel) {
        this.mViewModel = viewModel;
    }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}

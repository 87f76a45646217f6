/*
 * Attaches a MiningProductViewModel2 to a layout holding a single RecyclerView, but binds no
 * values to its views. No observable field is registered, and executeBindings only clears the
 * pending flags. The superclass receives the recycler view found through its id, and the root
 * layout is the only view this class keeps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningProductViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;

public class RecyclerListBinding2 extends RecyclerBinding3 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The recycler view is found by id into slot 1; slot 0 is the tagged root layout.
    sViewsWithIds.put(R.id.rv, 1);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // Mark dirty flags for each variables
  private long mDirtyFlags = 0xffffffffffffffffL;

  public RecyclerListBinding2(DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
  }
  private RecyclerListBinding2(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
      , (RecyclerView) bindings[1]
      );
    // views
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  // This layout observes no fields
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Stores the reference in the superclass field only; it sets no dirty bit, requests no rebind,
   * and no binding in this class reads it.
   */
  public void setViewModel(MiningProductViewModel2 ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all that is needed for hasPendingBindings to report false after the
      // first pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((MiningProductViewModel2) variable);
      }
    else {
      variableSet = false;
    }
      return variableSet;
  }
}

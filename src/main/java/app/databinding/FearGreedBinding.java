/*
 * Locates the views of a layout with two cards, three text views and a progress bar that has no
 * binding expressions. mapBindings fills 7 slots: slots 1 to 6 come from sViewsWithIds and go to
 * the superclass, and slot 0 is the root. No variable or observable can change the views, so
 * executeBindings only clears the dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

public class FearGreedBinding extends ProgressCardBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Every bound view here has an id, so each id maps straight to a slot; the superclass receives
   * them in a different order from the slot numbers.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardFearGreed, 1);
    sViewsWithIds.put(R.id.tvFearIndex, 2);
    sViewsWithIds.put(R.id.tvFearLabel, 3);
    sViewsWithIds.put(R.id.cardAltcoinSeason, 4);
    sViewsWithIds.put(R.id.tvAltcoinIndex, 5);
    sViewsWithIds.put(R.id.progressAltcoin, 6);
  }

  @NonNull
  private final ConstraintLayout mRoot;

  /**
   * Starts at -1; the constructor's invalidateAll sets it to 0x1, and executeBindings resets it to
   * 0.
   */
  private long mDirtyFlags = -1;

  public FearGreedBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
  }

  private FearGreedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, so nothing observable is ever registered and onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (CardView) bindings[4]
        , (CardView) bindings[1]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
    );
    this.mRoot = (ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // This layout has no bound expressions; only the dirty state is cleared.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

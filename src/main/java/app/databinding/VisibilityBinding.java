/*
 * Binds a layout holding a RelativeLayout root, a text view and a list to a MarketChanceViewModel.
 * The text view is shown while the view model's empty-state ObservableBoolean is true and is gone
 * otherwise, and the list gets a linear layout manager on a full invalidation. Dirty bits in a
 * long drive it: 0x1 is set when the observed boolean changes, 0x2 when a new view model is set
 * and 0x4 on full invalidation. executeBindings registers the boolean as local field 0, so later
 * changes reach onFieldChange, which sets bit 0x1 and leads to another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketChanceViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class VisibilityBinding extends RecyclerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = null;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 4.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final TextView visibleText;

  public VisibilityBinding(DataBindingComponent component, @NonNull View view) {
    // mapBindings gathers 3 views, which are read by index: 0 is the root layout, 1 is the list
    // and 2 is the text view.
    this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewIds));
  }

  private VisibilityBinding(DataBindingComponent component, View view, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the empty-state boolean that executeBindings
    // registers.
    super(component, view, 1, (RecyclerView)bindings[1]);
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.visibleText = (TextView)bindings[2];
    this.visibleText.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 is the full-invalidation bit. It also passes the 0x7 mask, so visibility is recomputed
      // too.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MarketChanceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(MarketChanceViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 recomputes visibility from the new view model but leaves the layout manager alone.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onVisibilityChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onVisibilityChanged(ObservableBoolean VisibilityFlag, int fieldId) {
    // Only fieldId 0 marks the flag dirty. Returning true tells the base class that a rebind is
    // needed.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean visibilityFlag = null;
    MarketChanceViewModel viewmodel = viewModel;
    boolean visibilityFlagGet = false;
    int visibleTextViewVISIBLEVisibleTextViewGONE = 0;

    // Any of the three bits enters this block. Example: the boolean flips to true, so the flags
    // are 0x1. 0x1 & 0x7 is nonzero, so the value is re-read and the text view becomes VISIBLE;
    // 0x1 & 0x4 is zero, so the layout manager is not reset.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewmodel != null) {
        // read viewModel.emptyState
        visibilityFlag = viewmodel.getEmptyState();
      }
      // Re-registering slot 0 on each pass points the listener at the current view model's
      // boolean; when this is null, nothing is observed.
      updateRegistration(0, visibilityFlag);


      // If either the view model or its boolean is null, visibilityFlagGet stays false and the
      // text view is set to GONE.
      if (visibilityFlag != null) {
        // read viewModel.emptyState.get()
        visibilityFlagGet = visibilityFlag.get();
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(visibilityFlagGet) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }

      // read viewModel.emptyState.get() ? VISIBLE : GONE
      visibleTextViewVISIBLEVisibleTextViewGONE = ((visibilityFlagGet) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.visibleText.setVisibility(visibleTextViewVISIBLEVisibleTextViewGONE);
    }
    // The layout manager is set only on full invalidation, not on view-model or flag changes.
    if ((dirtyFlags & 0x4L) != 0) {
      BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
    }
  }
}

/*
 * Binds a header layout to an ExpertDetailViewModel2. A click on the icon runs the view model's
 * retry command, and the recycler view gets a linear layout manager and a horizontal line manager.
 * Bit 0x1 of the flag mask marks a new view model and bit 0x2 marks a full invalidation.
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings later consumes
 * them; no observable field is watched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel2;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class CopyHeaderBinding extends CopyListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.lly_title, 3);
    sViewsWithIds.put(R.id.tv_line, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final ImageView iconView;

  // Mark dirty flags for each variables
  private long mDirtyFlags = 0xffffffffffffffffL;

  public CopyHeaderBinding(DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }
  private CopyHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0
      , (RelativeLayout) bindings[3]
      , (RecyclerView) bindings[2]
      , (TextView) bindings[4]
      );
    // views
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    iconView = (ImageView) bindings[1];
    iconView.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: bit 0x2 alone makes executeBindings redo every view, because both
      // masks it tests (0x3 and 0x2) contain it.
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

  public void setViewModel(ExpertDetailViewModel2 ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter called during binding sets fresh bits
      // and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExpertDetailViewModel2 viewModel = this.viewModel;
    BindingCommand viewModelRetryCommand = null;

    // Mask 0x3 is a new view model or a full invalidation; with a null view model the command
    // stays null and null is what the icon's click binding receives.
    if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                  // read viewModel.retryCommand
                  viewModelRetryCommand = viewModel.getRetryCommand();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ViewAdapter.onClickCommand(this.iconView, viewModelRetryCommand, false);
    }
    // The layout and line managers do not depend on the view model, so they are applied only on
    // full invalidation and not when setViewModel runs.
    if ((dirtyFlags & 0x2L) != 0) {

      BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
      me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((ExpertDetailViewModel2) variable);
      }
    else {
      variableSet = false;
    }
      return variableSet;
  }
}

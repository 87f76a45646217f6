/*
 * Binds a layout holding a nested scroll view, two text views and a list to a
 * FollowListViewModel2: the first text view gets the view model's refresh command as its click
 * handler, the second its load-more command, and the list gets a linear layout manager. A long of
 * dirty bits drives it: 0x1 marks a new view model and 0x2 a full invalidation. Setting the view
 * model or invalidating sets bits and requests a rebind. executeBindings later takes and clears
 * the bits under the object's lock and applies only the parts those bits select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel2;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class CopyOrderBinding extends CopyListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = null;

  /**
   * Starts as -1, with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 2.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final NestedScrollView scrollView;

  @NonNull
  private final TextView firstText;

  @NonNull
  private final TextView secondText;

  public CopyOrderBinding(DataBindingComponent component, @NonNull View view) {
    // mapBindings gathers 4 views, which the private constructor reads by index: 0 is the scroll
    // view, 1 and 2 are the text views, and 3 is the list.
    this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewIds));
  }

  private CopyOrderBinding(DataBindingComponent component, View view, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false.
    super(component, view, 0, (RecyclerView)bindings[3]);
    this.scrollView = (NestedScrollView)bindings[0];
    this.scrollView.setTag(null);
    this.firstText = (TextView)bindings[1];
    this.firstText.setTag(null);
    this.secondText = (TextView)bindings[2];
    this.secondText.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(view);
    // Schedules the first bind, so the layout manager and commands are applied even if no view
    // model is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning replaces any pending bits. The value 2 still passes the 0x3 mask, so the
      // commands are re-read as well.
      dirtyFlags = 2;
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
    // Only BR.viewModel is accepted; any other id returns false. A value of the wrong type makes
    // the cast throw ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((FollowListViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(FollowListViewModel2 ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 rebinds the two click commands but not the layout manager, which only bit 0x2
      // resets.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the bits under the lock means a setViewModel call that races with
      // this pass sets bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BindingCommand viewmodelRefreshCommand = null;
    BindingCommand viewmodelLoadMoreCommand = null;
    FollowListViewModel2 viewmodel = viewModel;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null view model, both commands stay null and are passed to onClickCommand as null.
      if (viewmodel != null) {
        // read viewModel.refreshCommand
        viewmodelRefreshCommand = viewmodel.getRefreshCommand();
        // read viewModel.loadMoreCommand
        viewmodelLoadMoreCommand = viewmodel.getLoadMoreCommand();
      }
    }
    // Example: after only setViewModel, the flags are 0x1. 0x1 & 0x3 is nonzero, so both commands
    // are rebound, while 0x1 & 0x2 is zero, so the layout manager is left alone.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.onClickCommand(this.firstText, viewmodelRefreshCommand, false);
      ViewAdapter.onClickCommand(this.secondText, viewmodelLoadMoreCommand, false);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
    }
  }
}

/*
 * Concrete binding that wires a MiningOrderListViewModel to an inherited RecyclerView and
 * TwinklingRefreshLayout. setViewModel marks a dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock, reads the reset and load-more commands, and hands
 * both to RefreshBinder. The linear layout manager is applied only on the initial pass. With no
 * observable fields registered, only setViewModel or invalidateAll trigger any work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import app.mining.MiningOrderListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.BR;

public class RecyclerRefreshBinding extends RefreshRecyclerBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // 0x1: viewModel, 0x2: initial binding
  private long dirtyFlags = -1L;

  @NonNull
  private final RelativeLayout root;

  public RecyclerRefreshBinding(DataBindingComponent bindingComponent, @NonNull View view) {
    // mapBindings walks the inflated tree into a three-slot array. With no id map, only tagged
    // views fill it, and the casts below expect slot 0 to be the root, slot 1 the refresh layout
    // and slot 2 the list.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private RecyclerRefreshBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (RecyclerView) bindings[2]
        , (TwinklingRefreshLayout) bindings[1]
        );
    this.root = (RelativeLayout) bindings[0];
    // Clears the tags that mapBindings used to locate these views, so they do not stay attached to
    // the views.
    this.root.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(view);
    // Replaces the all-ones starting flags with the initial-binding bit and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
          setViewModel((MiningOrderListViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(MiningOrderListViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MiningOrderListViewModel viewModel = this.viewModel;
    BindingCommand resetCommand = null;
    BindingCommand loadMoreCommand = null;

    // Mask 0x3 covers both a new view model and the first pass; a null view model leaves both
    // commands null. For example, after setViewModel alone the flags are 0x1, so the commands are
    // read and the listener is rebound, but 0x1 & 0x2 is 0 and the layout manager is not reset.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        // read viewModel.resetCommand
        resetCommand = viewModel.getResetCommand();
        // read viewModel.loadMoreCommand
        loadMoreCommand = viewModel.getLoadMoreCommand();
    }
    if ((dirtyFlags & 0x2L) != 0) {
        BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x3L) != 0) {
        RefreshBinder.setRefreshListener(this.refreshLayout, resetCommand, loadMoreCommand);
    }
  }
}

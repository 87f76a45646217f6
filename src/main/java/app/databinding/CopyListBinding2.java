/*
 * Binds a copy-list view model to a refresh layout wrapping a recycler view, with no observable
 * fields to watch. setViewModel sets bit 1 and invalidateAll sets bit 2. executeBindings takes and
 * clears both under the lock, installs a linear layout manager only on a full pass, and on either
 * bit hands the view model's refresh and load-more commands to RefreshBinder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.CopyListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import com.callalio.app.BR;

public class CopyListBinding2 extends RefreshRecyclerBinding4 {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;

   @Nullable
   private static final SparseIntArray sViewsWithIds = null;

   private long dirtyFlags;

   public CopyListBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
      // Two slots: 0 is the refresh layout and 1 the recycler view, both found by tag since
      // sViewsWithIds is null.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, CopyListBinding2.sIncludes, CopyListBinding2.sViewsWithIds));
   }

   private CopyListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // No local field slots are reserved, which is why onFieldChange returns false.
      super(bindingComponent, root, 0, (RecyclerView)bindings[1], (TwinklingRefreshLayout)bindings[0]);
      this.dirtyFlags = -1L;
      this.recyclerView.setTag(null);
      this.refreshLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      if(BR.viewModel == variableId) {
         this.setViewModel(((CopyListViewModel)variable));
        return true;
      }
      return false;
   }

   public void setViewModel(@Nullable CopyListViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(15);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      BindingCommand loadMoreCommand = null;
      CopyListViewModel viewModel = this.viewModel;
      // Both commands are null when the view model is null, and RefreshBinder then receives those
      // nulls.
      BindingCommand refreshCommand = (flags & 3L) == 0L || viewModel == null ? null : viewModel.getRefreshCommand();
      if((flags & 3L) != 0L && viewModel != null) {
         loadMoreCommand = viewModel.getLoadMoreCommand();
      }
      // Bit 2 comes only from invalidateAll, so the layout manager is set on construction and full
      // invalidations, not per view model.
      if((flags & 2L) != 0L) {
        BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
      }
      if((flags & 3L) != 0L) {
        RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 2 alone satisfies both the layout-manager check and mask 3.
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }
}

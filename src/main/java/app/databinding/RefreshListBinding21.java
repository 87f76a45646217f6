/*
 * Binds a refresh-list layout to a CoinsListViewModel. The layout has no observed fields, so only
 * setViewModel and invalidateAll mark the dirty flags and request a rebind. executeBindings then
 * reads the model's reload command and installs it as the refresh listener on the
 * TwinklingRefreshLayout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.nft.vm.CoinsListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.binding.RefreshBinder;

public class RefreshListBinding21 extends RefreshListBinding17 {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = new SparseIntArray();
   private long dirtyFlags;
   @NonNull
   private final RelativeLayout rootLayout;

   static {
      // Only the RecyclerView is found by id, in slot 2; slot 0 is the root RelativeLayout and
      // slot 1 is the refresh layout, both taken from binding tags.
      viewsWithIds.put(R.id.rv_content, 2);
   }

   public RefreshListBinding21(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
   }

   private RefreshListBinding21(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observed fields, which is why onFieldChange below always returns false.
      super(bindingComponent, root, 0, (RecyclerView)bindings[2], (TwinklingRefreshLayout)bindings[1]);
      this.dirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.refreshLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if(BR.viewModel == variableId) {
         this.setViewModel((CoinsListViewModel)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Sets bit 0x1 so the next executeBindings rereads the reload command from the new model.
    */
   public void setViewModel(CoinsListViewModel viewModel) {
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

      CoinsListViewModel model = this.viewModel;
      // Bit 0x1 marks a new view model, bit 0x2 a full rebind.
      long changed = flags & 3L;
      // With no model the command is null, but the refresh listener is still set, carrying that
      // null command.
      BindingCommand refreshCommand = changed != 0L && model != null ? model.getReloadCommand() : null;
      if(changed != 0L) {
         RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, null);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // The full-rebind bit matches the mask of 3 in executeBindings, just as a new model does.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}

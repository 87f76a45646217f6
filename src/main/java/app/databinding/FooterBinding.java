/*
 * Binds a list layout to a CommonSelectDialog. Tapping the title TextView runs the dialog's
 * dismiss command, and the RecyclerView gets a linear layout manager. setDialog, which setVariable
 * also reaches, raises dirty bit 1, and invalidateAll raises bit 2; each then requests a rebind.
 * executeBindings later takes and clears the bits and updates only the views they cover. No
 * observable is registered, so field changes never schedule work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.dialog.CommonSelectDialog;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class FooterBinding extends RecyclerListBinding6 {
   @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable private static final SparseIntArray sViewsWithIds = null;
   // Bit 1 marks the dialog, 2 a full rebind
   private long mDirtyFlags;
   @NonNull private final TextView listTitle;
   @NonNull private final RelativeLayout rootLayout;

   public FooterBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
      // mapBindings returns three slots: 0 the root RelativeLayout, 1 the RecyclerView handed to
      // the superclass, 2 the title TextView.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private FooterBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      super(bindingComponent, root, 0
         , (RecyclerView)bindings[1]
      );
      this.mDirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.listTitle = (TextView)bindings[2];
      this.listTitle.setTag((Object)null);
      this.recyclerView.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
      // No observable is ever registered, so no field change is accepted here.
      return false;
   }

   @Override
   public boolean setVariable(final int variableId, @Nullable final Object variable) {
      boolean variableSet = true;
      if(BR.dialog == variableId) {
         this.setDialog((CommonSelectDialog)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setDialog(@Nullable final CommonSelectDialog dialog) {
      this.dialog = dialog;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and reset share the setters' lock, so a bit raised after this point stays
         // pending for the next pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      CommonSelectDialog dialog = this.dialog;
      BindingCommand dialogDismissCommand = null;
      // Mask 3 means bit 1 or bit 2. With a null dialog the command stays null, and null is what
      // the title receives.
      if((3L & dirtyFlags) != 0L) {
         if((dirtyFlags & 3L) != 0L && dialog != null) {
            dialogDismissCommand = dialog.getDismissCommand();
         }

         ViewAdapter.onClickCommand(this.listTitle, dialogDismissCommand, false);
      }

      // Only invalidateAll raises bit 2, so a dialog change alone never resets the layout manager.
      if((dirtyFlags & 2L) != 0L) {
         BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }
}

/*
 * Binds a MiningPopUpViewModel to a collapsing-header tab/pager screen: a title, balance and
 * amount texts, a footer label whose visibility follows an observable flag, and click commands.
 * The mDirtyFlags bitmask records what changed. Bit 1 means the observable flag fired, bit 2 means
 * a new view model was set, and bit 4 means a full invalidate. executeBindings takes and clears
 * that mask under the lock. It rereads only the values the set bits call for and pushes them into
 * the views. The flag from getHasCoupon is re-registered in local slot 0 on each pass, so its
 * changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.MySlidingStyleBodyTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import app.mining.MiningPopUpViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class NftAssetBinding extends TabPagerBinding8 {

   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps the layout ids of views that carry no binding expression to fixed indices 10–15 of the
    * bindings array, so mapBindings stores them where the private constructor casts them.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @NonNull
   private final ImageView ivNftIcon;
   @NonNull
   private final TextView tvAmount;
   @NonNull
   private final TextView tvBalance;
   @NonNull
   private final LinearLayoutCompat llRoot;
   @NonNull
   private final TextView tvLabel;
   @NonNull
   private final TextView tvFooter;
   private long mDirtyFlags;
   @NonNull
   private final TextView tvUnit;

   static {
      sViewsWithIds.put(com.callalio.app.R.id.cl_root, 10);
      sViewsWithIds.put(com.callalio.app.R.id.appbar, 11);
      sViewsWithIds.put(com.callalio.app.R.id.iv_nft_balance_contain, 12);
      sViewsWithIds.put(com.callalio.app.R.id.lly_ming_title_contain, 13);
      sViewsWithIds.put(com.callalio.app.R.id.tl_title, 14);
      sViewsWithIds.put(com.callalio.app.R.id.vp_content, 15);
   }

   /**
    * Only fieldId 0, a change of the whole observable, marks bit 1 dirty. Returning true tells the
    * framework that a rebind is needed; any other field id is ignored.
    */
   private boolean onChangeVmVisible(ObservableBoolean visible, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Only local slot 0 is ever registered, by updateRegistration in executeBindings, so every
    * other slot id returns false.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean rev;
      if (localFieldId != 0) {
         rev = false;
      } else {
         rev = this.onChangeVmVisible((ObservableBoolean) object, fieldId);
      }

      return rev;
   }

   /**
    * Only variable id 15 is accepted. Any other id returns false so the caller knows it was not
    * handled. A value of the wrong type throws ClassCastException from the cast.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean rev = true;
      if (15 == variableId) {
         this.setVm((MiningPopUpViewModel) variable);
      } else {
         rev = false;
      }

      return rev;
   }

   public NftAssetBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the root view and fills an array of 16 entries, one per tagged or
      // id-mapped view.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
   }

   private NftAssetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 passed here is the count of observable local slots, and it matches the single slot 0
      // used in executeBindings.
      super(
              bindingComponent,
              root,
              1,
              (AppBarLayout) bindings[11],
              (CoordinatorLayout) bindings[10],
              (ImageView) bindings[1],
              (ImageView) bindings[12],
              (LinearLayoutCompat) bindings[7],
              (LinearLayout) bindings[13],
              (MySlidingStyleBodyTabLayout) bindings[14],
              (TextView) bindings[6],
              (ViewPager) bindings[15]);
      // Setting all bits marks everything dirty at once. invalidateAll at the end then overwrites
      // the mask with 4.
      this.mDirtyFlags = -1L;
      // Clears the tag that mapBindings used to locate each bound view.
      this.backButton.setTag(null);
      this.toolbarLayout.setTag(null);
      this.llRoot = (LinearLayoutCompat) bindings[0];
      this.llRoot.setTag(null);
      this.tvBalance = (TextView) bindings[2];
      this.tvBalance.setTag(null);
      this.ivNftIcon = (ImageView) bindings[3];
      this.ivNftIcon.setTag(null);
      this.tvAmount = (TextView) bindings[4];
      this.tvAmount.setTag(null);
      this.tvUnit = (TextView) bindings[5];
      this.tvUnit.setTag(null);
      this.tvLabel = (TextView) bindings[8];
      this.tvLabel.setTag(null);
      this.tvFooter = (TextView) bindings[9];
      this.tvFooter.setTag(null);
      this.titleView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Marks bit 2 so the next pass rereads every model getter. The old slot-0 observable is
    * replaced when executeBindings calls updateRegistration with the new model's flag.
    */
   public void setVm(MiningPopUpViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(15);
      super.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Taking and clearing the mask together means a change that arrives during binding sets
      // fresh bits for the following pass instead of being lost.
      synchronized (this) {
         dirty = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MiningPopUpViewModel model = this.viewModel;
      // Mask 7 covers bits 1, 2 and 4, which are every reason this binding can be dirty.
      long visibleDirty = dirty & 7L;
      ObservableBoolean visibleSource = null;
      BindingCommand backCommand = null;
      BindingCommand iconCommand;
      int footerVisibility;
      String titleText;
      String unitText;
      String balanceText;
      BindingCommand labelCommand;
      String amountText;
      String labelText;
      if (visibleDirty != 0L) {
         // Texts and commands are reread only for bit 2 or 4. When only the flag changed (dirty =
         // 1), they stay null, but the 6-mask check below then skips applying them.
         if ((dirty & 6L) != 0L && model != null) {
            titleText = model.getTitleText();
            iconCommand = model.getRefreshCommand();
            unitText = model.getFooterText();
            balanceText = model.getSubtitleText();
            labelCommand = model.getLoginCommand();
            amountText = model.getHintText();
            backCommand = model.getOpenCommand();
            labelText = model.getLabelText();
         } else {
            titleText = null;
            iconCommand = null;
            unitText = null;
            balanceText = null;
            labelCommand = null;
            amountText = null;
            backCommand = null;
            labelText = null;
         }

         if (model != null) {
            visibleSource = model.getHasCoupon();
         }

         // Re-registers slot 0 on every pass. If the model or its flag is null, the registration
         // is cleared and visible falls back to false.
         this.updateRegistration(0, visibleSource);
         boolean visible;
         if (visibleSource != null) {
            visible = visibleSource.get();
         } else visible = false;

         if (visibleDirty != 0L) {
            if (visible) {
               dirty |= 16L;
            } else {
               dirty |= 8L;
            }
         }

         // A value of 0 is View.VISIBLE and 8 is View.GONE. For example, getHasCoupon holding
         // false gives footerVisibility 8.
         if (visible) {
            footerVisibility = 0;
         } else footerVisibility = 8;
      } else {
         footerVisibility = 0;
         unitText = null;
         labelText = null;
         labelCommand = null;
         balanceText = null;
         iconCommand = null;
         amountText = null;
         titleText = null;
      }

      // Example: after setVm alone, dirty = 2, and 2 & 6 is not 0, so every text and command is
      // applied. After a flag change alone, dirty = 1 and this block is skipped.
      if ((6L & dirty) != 0L) {
         ViewAdapter.onClickCommand(this.backButton, backCommand, false);
         // labelCommand is wired to both toolbarLayout and tvLabel.
         ViewAdapter.onClickCommand(this.toolbarLayout, labelCommand, false);
         TextViewBindingAdapter.setText(this.tvBalance, balanceText);
         ViewAdapter.onClickCommand(this.ivNftIcon, iconCommand, false);
         TextViewBindingAdapter.setText(this.tvAmount, amountText);
         TextViewBindingAdapter.setText(this.tvUnit, unitText);
         TextViewBindingAdapter.setText(this.tvLabel, labelText);
         ViewAdapter.onClickCommand(this.tvLabel, labelCommand, false);
         TextViewBindingAdapter.setText(this.titleView, titleText);
      }

      // The footer is updated for any of the three bits, because a flag change, a new model or an
      // invalidate can each change its visibility.
      if ((dirty & 7L) != 0L) {
         this.tvFooter.setVisibility(footerVisibility);
      }

   }
}

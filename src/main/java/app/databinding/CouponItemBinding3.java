/*
 * Binds one coupon row to a MyCouponModel. Setting the model raises a dirty bit and requests a
 * rebind, and executeBindings later copies the model's texts into five TextViews and shows the
 * status icon only while the coupon is selected. It also hides the overlay and footer when the
 * status is 1. The one state shared between the setters and executeBindings is the dirtyFlags
 * mask, which is always touched under the instance lock: bit 1 means a new model and bit 2 means a
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.LayoutBackgroundBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.http.api.mining.MyCouponModel;

public class CouponItemBinding3 extends CouponBinding {
   /**
    * With no included layouts and no id-only views, mapBindings locates all ten views through
    * their binding tags alone.
    */
   private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
   private static final SparseIntArray viewIdMap = null;
   /**
    * Pending-change bits: setters OR bits in under the instance lock, and executeBindings reads
    * and clears them; any nonzero value means a rebind is still due.
    */
   private long dirtyFlags;
   @NonNull
   private final FrameLayout rootFrame;
   @NonNull
   private final LinearLayout contentLayout;
   @NonNull
   private final TextView titleText;
   @NonNull
   private final TextView subtitleText;
   @NonNull
   private final TextView valueText;
   @NonNull
   private final TextView descText;
   @NonNull
   private final TextView expiryText;
   @NonNull
   private final ImageView statusIcon;
   @NonNull
   private final FrameLayout overlayFrame;
   @NonNull
   private final LinearLayout footerLayout;


   public CouponItemBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
      // The count of 10 matches the ten views cast in the private constructor, array slots 0 to 9.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, bindingIncludes, viewIdMap));
   }

   private CouponItemBinding3(DataBindingComponent bindingComponent, View root, Object[] views) {
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      this.rootFrame = (FrameLayout)views[0];
      // Each view's binding tag is cleared once the view has been captured, so the tag slot is
      // free for other uses.
      this.rootFrame.setTag((Object)null);
      this.contentLayout = (LinearLayout)views[1];
      this.contentLayout.setTag((Object)null);
      this.titleText = (TextView)views[2];
      this.titleText.setTag((Object)null);
      this.subtitleText = (TextView)views[3];
      this.subtitleText.setTag((Object)null);
      this.valueText = (TextView)views[4];
      this.valueText.setTag((Object)null);
      this.descText = (TextView)views[5];
      this.descText.setTag((Object)null);
      this.expiryText = (TextView)views[6];
      this.expiryText.setTag((Object)null);
      this.statusIcon = (ImageView)views[7];
      this.statusIcon.setTag((Object)null);
      this.overlayFrame = (FrameLayout)views[8];
      this.overlayFrame.setTag((Object)null);
      this.footerLayout = (LinearLayout)views[9];
      this.footerLayout.setTag((Object)null);
      this.setRootTag(root);
      // Resets the mask to bit 2 so the first executeBindings writes every view, even before any
      // model is set.
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so changes inside the model never trigger a rebind
      // here; only setViewModel or invalidateAll do.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 6 is accepted; any other id returns false so the caller can tell it was
      // not handled.
      if(6 == variableId) {
         this.setViewModel((MyCouponModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setViewModel(MyCouponModel model) {
      this.viewModel = model;
      synchronized(this) {
         // Bit 1 is raised before the rebind request, so the pass that the request schedules sees
         // the new model.
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(6);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Reading and clearing under one lock means a change that lands while views are being
      // written raises bits for a later pass instead of being lost.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      MyCouponModel model = this.viewModel;
      // Mask 3 covers bit 1 (new model) and bit 2 (invalidateAll); either one causes every view in
      // the row to be rewritten.
      long modelDirty = dirty & 3L;
      String value = null;
      boolean selected = false;
      String unit;
      String valueDesc;
      String expiredAtValue;
      String desc;
      int iconVisibility;
      int overlayVisibility;
      if(modelDirty != 0L) {
         int status;
         if(model != null) {
            unit = model.getUnit();
            valueDesc = model.getValueDesc();
            expiredAtValue = model.getExpiredAtValue();
            value = model.getValue();
            status = model.getStatus();
            desc = model.getDesc();
            selected = model.getSelected();
         } else {
            unit = null;
            valueDesc = null;
            expiredAtValue = null;
            desc = null;
            status = 0;
         }

         if(modelDirty != 0L) {
            dirty |= selected ? 8L : 4L;
         }

         // Worked case: status 1 gives GONE for the overlay and footer, while status 0 or 2 gives
         // VISIBLE. The icon uses INVISIBLE rather than GONE, so it keeps its space when the
         // coupon is unselected.
         boolean hideOverlay = status == 1;
         iconVisibility = selected ? View.VISIBLE : View.INVISIBLE;
         if((dirty & 3L) != 0L) {
            dirty |= hideOverlay ? 32L : 16L;
         }

         overlayVisibility = hideOverlay ? View.GONE : View.VISIBLE;
      } else {
         unit = null;
         valueDesc = null;
         expiredAtValue = null;
         desc = null;
         overlayVisibility = 0;
         iconVisibility = 0;
      }

      // The background state and the icon both follow the selected flag, so a null model shows the
      // unselected look.
      if((dirty & 3L) != 0L) {
         LayoutBackgroundBinding.setBackgroundByState(this.contentLayout, selected);
         TextViewBindingAdapter.setText(this.titleText, value);
         TextViewBindingAdapter.setText(this.subtitleText, unit);
         TextViewBindingAdapter.setText(this.valueText, desc);
         TextViewBindingAdapter.setText(this.descText, valueDesc);
         TextViewBindingAdapter.setText(this.expiryText, expiredAtValue);
         this.statusIcon.setVisibility(iconVisibility);
         this.overlayFrame.setVisibility(overlayVisibility);
         this.footerLayout.setVisibility(overlayVisibility);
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
         // Replaces rather than ORs the mask; bit 2 alone passes the mask-3 check, so any earlier
         // pending bit is absorbed.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}

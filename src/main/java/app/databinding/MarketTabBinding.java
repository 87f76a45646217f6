/*
 * Binds a CurrencyTransferViewModel to a two-tab header above a pager; each tab gets a title,
 * click command, start drawable and text colour that depend on which tab is selected. The selected
 * index comes from the view model's getLoginState observable, registered as local field 0. Dirty
 * bit 1 marks that observable changing, bit 2 a new view model and bit 4 a full invalidation.
 * executeBindings also ORs extra bits into its local copy to decide which colours to fetch.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.finance.adv.CurrencyTransferViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class MarketTabBinding extends PagerLayoutBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;

   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   @NonNull
   private final RelativeLayout container;
   @NonNull
   private final TextView leftTab;
   @NonNull
   private final TextView rightTab;
   private long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.ll_btn, 3);
      sViewsWithIds.put(R.id.vp_content, 4);
   }

   public MarketTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // Five slots: 0 container, 1 and 2 the two tabs, 3 ll_btn and 4 vp_content, the last two
      // placed by id.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, MarketTabBinding.sIncludes, MarketTabBinding.sViewsWithIds));
   }

   private MarketTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // One local field slot is reserved, for the selected-tab observable.
      super(bindingComponent, root, 1, (LinearLayout)bindings[3], (ViewPager)bindings[4]);
      this.dirtyFlags = -1L;
      RelativeLayout relativeLayout = (RelativeLayout)bindings[0];
      this.container = relativeLayout;
      relativeLayout.setTag(null);
      TextView leftTextView = (TextView)bindings[1];
      this.leftTab = leftTextView;
      leftTextView.setTag(null);
      TextView rightTextView = (TextView)bindings[2];
      this.rightTab = rightTextView;
      rightTextView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0 exists; a change to it sets bit 1 through onChangeTab.
      return localFieldId == 0 && this.onChangeTab(((ObservableField)object), fieldId);
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      if(BR.viewModel == variableId) {
         this.setViewModel(((CurrencyTransferViewModel)variable));
         return true;
      }
      return false;
   }

   public void setViewModel(@Nullable CurrencyTransferViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 2L;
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
      CurrencyTransferViewModel viewModel = this.viewModel;
      long tabDirty = flags & 7L;
      BindingCommand leftCommand;
      String leftTitle;
      BindingCommand rightCommand;
      boolean leftSelected;
      boolean rightSelected;
      Drawable rightDrawable;
      Drawable leftDrawable;
      String rightTitle;
      // With none of the three input bits set, every value keeps a placeholder and no view is
      // touched.
      if(tabDirty != 0L) {
         // Titles and commands are plain getters, so only a new view model or a full pass re-reads
         // them, not a tab change.
         if((flags & 6L) != 0L && viewModel != null) {
            leftCommand = viewModel.getResetTabCommand();
            leftTitle = viewModel.getTitle();
            rightCommand = viewModel.getSelectTabCommand();
            rightTitle = viewModel.getSubtitle();
         }
         else {
            leftCommand = null;
            leftTitle = null;
            rightCommand = null;
            rightTitle = null;
         }
         ObservableField<Integer> selectedTab = viewModel == null ? null : viewModel.getLoginState();
         this.updateRegistration(0, selectedTab);
         // safeUnbox turns a null Integer into 0, so a missing view model or value selects the
         // left tab; an index other than 0 or 1 selects neither.
         int tab = ViewDataBinding.safeUnbox(selectedTab != null ? selectedTab.get() : null);
         rightSelected = tab == 1;
         leftSelected = tab == 0;
         // Right tab adds 0x10 if selected, else 8; left tab adds 0x40 and 256 if selected, else
         // 0x20 and 128. Bits 0x10 and 256 later ask for the selected colour, 8 and 128 for the
         // unselected one.
         if(tabDirty != 0L) {
            if(rightSelected) {
               flags |= 0x10L | 1024L;
            }
            else {
               flags |= 8L | 512L;
            }
         }
         if((flags & 7L) != 0L) {
            if(leftSelected) {
               flags |= 0x40L | 256L;
            }
            else {
               flags |= 0x20L | 128L;
            }
         }
         rightDrawable = AppCompatResources.getDrawable(this.rightTab.getContext(), (rightSelected ? R.drawable.ico_current_finance_my_flexi_selected : R.drawable.ico_current_finance_my_flexi_un_select));
         leftDrawable = AppCompatResources.getDrawable(this.leftTab.getContext(), (leftSelected ? R.drawable.ico_current_finance_market_selected : R.drawable.ico_current_finance_market_un_select));
      }
      else {
         leftDrawable = null;
         rightTitle = null;
         rightDrawable = null;
         leftSelected = false;
         leftCommand = null;
         leftTitle = null;
         rightCommand = null;
         rightSelected = false;
      }
      int unselectedColor;
      // Example: tab 1 sets 0x10 and 128, so both colours are fetched, the right tab gets
      // getSubtitleColor and the left getTitleColor; tab 2 sets only 8 and 128, so selectedColor
      // stays 0 and both use getTitleColor.
      if((flags & 0x88L) != 0L && viewModel != null) {
         unselectedColor = viewModel.getTitleColor();
      }
      else {
         unselectedColor = 0;
      }
      int selectedColor;
      if((flags & 0x110L) != 0L && viewModel != null) {
         selectedColor = viewModel.getSubtitleColor();
      }
      else {
         selectedColor = 0;
      }
      long bindingDirty = 7L & flags;
      int rightColor;
      int leftColor;
      if(bindingDirty != 0L) {
         rightColor = rightSelected ? selectedColor : unselectedColor;
         leftColor = leftSelected ? selectedColor : unselectedColor;
      }
      else {
         rightColor = 0;
         leftColor = 0;
      }
      // Drawables and colours follow any of the three input bits, since a tab change alone alters
      // them.
      if(bindingDirty != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.leftTab, leftDrawable);
         this.leftTab.setTextColor(leftColor);
         TextViewBindingAdapter.setDrawableStart(this.rightTab, rightDrawable);
         this.rightTab.setTextColor(rightColor);
      }

      // Written only for bit 2 or 4, matching where titles and commands were read; without a view
      // model nulls are passed.
      if((flags & 6L) != 0L) {
         TextViewBindingAdapter.setText(this.leftTab, leftTitle);
         ViewAdapter.onClickCommand(this.leftTab, leftCommand, false);
         TextViewBindingAdapter.setText(this.rightTab, rightTitle);
         ViewAdapter.onClickCommand(this.rightTab, rightCommand, false);
      }
    }

    private boolean onChangeTab(ObservableField<Integer> selectedTab, int fieldId) {
        // Field id 0 means the whole observable changed; bit 1 reruns only the drawable and colour
        // branch.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else
            return false;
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
            // Bit 4 falls inside both masks 7 and 6, so a full pass rebinds every tab property.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}

/*
 * Binds a header with two tab labels, two further labels, a layout shown while loading and the
 * emptyText view to a FundViewModel. titleText shows selectedPeriod and valueText shows
 * selectedCurrency, each with an arrow drawable and a colour chosen by which tab selectedTab
 * marks. firstText and secondText show plain titles and the two tab icons, and most views get
 * click commands. Observable fields sit in slots 0-5, and a change in slot n sets dirty bit 2^n
 * through onFieldChange; setViewModel sets 64 and invalidateAll 128. executeBindings snapshots the
 * bits, reads only the values whose masks are hit, then writes only those views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.RecyclerPagerView;
import app.fund.FundViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class HotBinding extends PagerListBinding {
   @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // Bits 1-32 mark the observable fields 0-5, 64 the view model, 128 a full rebind
   private long mDirtyFlags;
   @NonNull private final ConstraintLayout rootLayout;
   @NonNull private final TextView titleText;
   @NonNull private final TextView valueText;
   @NonNull private final TextView secondText;
   @NonNull private final TextView firstText;

   static {
      // Id-only views in slots 7 to 10 are passed to the superclass but are not bound here.
      sViewsWithIds.put(R.id.v_blue, 7);
      sViewsWithIds.put(R.id.rv_hot, 8);
      sViewsWithIds.put(R.id.ll_screen, 9);
      sViewsWithIds.put(R.id.header_container, 10);
   }

   public HotBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
      // Eleven slots: 0-6 are the views whose binding tags are cleared below, and 7-10 come from
      // the id map and are only passed to the superclass.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
   }

   private HotBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // 6 is the number of observable slots this binding may register, matching localFieldId 0-5
      // in onFieldChange.
      super(bindingComponent, root, 6
         , (LinearLayout)bindings[2], (LinearLayout)bindings[9], (RecyclerPagerView)bindings[8], (TextView)bindings[1]
         , (View)bindings[7], (View)bindings[10]
      );
      // Replaced by invalidateAll at the end of the constructor, which leaves only bit 128.
      this.mDirtyFlags = -1L;
      this.topLayout.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.titleText = (TextView)bindings[3];
      this.titleText.setTag((Object)null);
      this.valueText = (TextView)bindings[4];
      this.valueText.setTag((Object)null);
      this.firstText = (TextView)bindings[5];
      this.firstText.setTag((Object)null);
      this.secondText = (TextView)bindings[6];
      this.secondText.setTag((Object)null);
      this.emptyText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
      // Slot to dirty bit, as registered in executeBindings: 0 tabTwoIcon sets 1, 1 selectedTab
      // sets 2, 2 selectedCurrency sets 4, 3 loadingFlag sets 8, 4 tabOneIcon sets 16, and 5
      // selectedPeriod sets 32.
      switch(localFieldId) {
      case 0:
         return this.onChangeIcon((ObservableField)object, fieldId);
      case 1:
         return this.onChangeIndex((ObservableInt)object, fieldId);
      case 2:
         return this.onChangeTagText((ObservableField)object, fieldId);
      case 3:
         return this.onChangeVisible((ObservableBoolean)object, fieldId);
      case 4:
         return this.onChangeIconAlt((ObservableField)object, fieldId);
      case 5:
         return this.onChangeSubText((ObservableField)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(final int variableId, @Nullable final Object variable) {
      boolean variableSet = true;
      if(BR.viewModel == variableId) {
         this.setViewModel((FundViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setViewModel(@Nullable final FundViewModel viewModel) {
      // The field is written before the bit, so the pass triggered by requestRebind reads the new
      // view model.
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(15);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and reset share the lock used by the setters and change handlers, so a bit
         // raised after this point waits for the next pass rather than being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      int viewModelLoadingViewVISIBLEViewGONE = 0;
      String viewModelTitleRisk = null;
      String viewModelTitleTip = null;
      String viewModelTitleTerms = null;
      String viewModelCurrencyText = null;
      String viewModelSelectedPeriod = null;
      Drawable viewModelTabOneIcon = null;
      Drawable viewModelTabTwoIcon = null;
      Drawable titleTextArrow = null;
      Drawable valueTextArrow = null;
      BindingCommand viewModelSearchCommand = null;
      BindingCommand viewModelDetailCommand = null;
      BindingCommand viewModelTabOneCommand = null;
      BindingCommand viewModelSortBClickCommand = null;
      BindingCommand viewModelSortAClickCommand = null;
      BindingCommand viewModelTabZeroCommand = null;
      boolean viewModelTabZeroSelected = false;
      boolean viewModelTabOneSelected = false;
      FundViewModel viewModel = this.viewModel;
      // 255 covers the six field bits plus 64 and 128. When none is set, every local keeps its
      // default and no view is written, because the higher bits tested later are only derived
      // inside this block.
      if((255L & dirtyFlags) != 0L) {
         // 193 = 128 + 64 + 1: a full rebind, a new view model, or a change on slot 0.
         if((dirtyFlags & 193L) != 0L) {
            ObservableField<Drawable> viewModelTabTwoIcon1 = null;
            if(viewModel != null) {
               viewModelTabTwoIcon1 = viewModel.tabTwoIcon;
            }

            // updateRegistration moves slot 0's listener onto the current view model's tabTwoIcon,
            // or drops it when null is passed, so switching view models stops updates from the old
            // field.
            this.updateRegistration(0, viewModelTabTwoIcon1);
            if(viewModelTabTwoIcon1 != null) {
               viewModelTabTwoIcon = viewModelTabTwoIcon1.get();
            }
         }

         // These are plain fields, not observables, so they refresh only on a new view model or a
         // full rebind (192 = 128 + 64).
         if((dirtyFlags & 192L) != 0L && viewModel != null) {
            viewModelTitleRisk = viewModel.titleRisk;
            viewModelTitleTip = viewModel.titleTip;
            viewModelSortAClickCommand = viewModel.sortAClickCommand;
            viewModelSearchCommand = viewModel.searchCommand;
            viewModelTitleTerms = viewModel.titleTerms;
            viewModelDetailCommand = viewModel.detailCommand;
            viewModelSortBClickCommand = viewModel.sortBClickCommand;
            viewModelTabZeroCommand = viewModel.tabZeroCommand;
            viewModelTabOneCommand = viewModel.tabOneCommand;
         }

         if((dirtyFlags & 194L) != 0L) {
            ObservableInt viewModelSelectedTab1 = null;
            if(viewModel != null) {
               viewModelSelectedTab1 = viewModel.selectedTab;
            }

            this.updateRegistration(1, viewModelSelectedTab1);
            int viewModelSelectedTabValue;
            if(viewModelSelectedTab1 != null) {
               viewModelSelectedTabValue = viewModelSelectedTab1.get();
            } else {
               // With no view model or field, index 0 is assumed, so tab zero renders as selected.
               viewModelSelectedTabValue = 0;
            }

            viewModelTabOneSelected = viewModelSelectedTabValue == 1;
            viewModelTabZeroSelected = viewModelSelectedTabValue == 0;
            // Bits above 255 are derived here, not set by listeners. Tab one selected adds 131072
            // and unselected adds 65536; tab zero selected adds 2048 and unselected adds 1024. The
            // colour reads below test these bits.
            if((dirtyFlags & 194L) != 0L) {
               if(viewModelTabOneSelected) {
                  dirtyFlags = dirtyFlags | 32768L | 131072L;
               } else {
                  dirtyFlags = dirtyFlags | 16384L | 65536L;
               }
            }

            if((dirtyFlags & 194L) != 0L) {
               if(viewModelTabZeroSelected) {
                  dirtyFlags = dirtyFlags | 512L | 2048L;
               } else {
                  dirtyFlags = dirtyFlags | 256L | 1024L;
               }
            }

            // The selected tab gets icon_f_d_b and the other gets icon_f_d. An index other than 0
            // or 1 gives both labels icon_f_d.
            if(viewModelTabOneSelected) {
               valueTextArrow = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.icon_f_d_b);
            } else {
               valueTextArrow = AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.icon_f_d);
            }

            if(viewModelTabZeroSelected) {
               titleTextArrow = AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.icon_f_d_b);
            } else {
               titleTextArrow = AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.icon_f_d);
            }
         }

         if((dirtyFlags & 196L) != 0L) {
            ObservableField<String> viewModelSelectedCurrency = null;
            if(viewModel != null) {
               viewModelSelectedCurrency = viewModel.selectedCurrency;
            }

            this.updateRegistration(2, viewModelSelectedCurrency);
            if(viewModelSelectedCurrency != null) {
               viewModelCurrencyText = viewModelSelectedCurrency.get();
            }
         }

         if((dirtyFlags & 200L) != 0L) {
            ObservableBoolean viewModelLoadingFlag = null;
            if(viewModel != null) {
               viewModelLoadingFlag = viewModel.loadingFlag;
            }

            this.updateRegistration(3, viewModelLoadingFlag);
            boolean viewModelLoadingFlagValue = false;
            if(viewModelLoadingFlag != null) {
               viewModelLoadingFlagValue = viewModelLoadingFlag.get();
            }

            if((dirtyFlags & 200L) != 0L) {
               if(viewModelLoadingFlagValue) {
                  dirtyFlags |= 8192L;
               } else {
                  dirtyFlags |= 4096L;
               }
            }

            // VISIBLE only while loadingFlag is true; a missing view model or field gives GONE.
            viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingFlagValue?View.VISIBLE:View.GONE;
         }

         if((dirtyFlags & 208L) != 0L) {
            ObservableField<Drawable> viewModelTabOneIcon1 = null;
            if(viewModel != null) {
               viewModelTabOneIcon1 = viewModel.tabOneIcon;
            }

            this.updateRegistration(4, viewModelTabOneIcon1);
            if(viewModelTabOneIcon1 != null) {
               viewModelTabOneIcon = viewModelTabOneIcon1.get();
            }
         }

         if((dirtyFlags & 224L) != 0L) {
            ObservableField<String> viewModelSelectedPeriod1 = null;
            if(viewModel != null) {
               viewModelSelectedPeriod1 = viewModel.selectedPeriod;
            }

            this.updateRegistration(5, viewModelSelectedPeriod1);
            if(viewModelSelectedPeriod1 != null) {
               viewModelSelectedPeriod = viewModelSelectedPeriod1.get();
            }
         }
      }

      int viewModelTextBlueColor = 0;
      // 133120 = 131072 + 2048, so textBlueColor is read only when some tab is selected; 66560 =
      // 65536 + 1024, so textNormalColor is read only when some tab is not. With selectedTab 2,
      // neither tab is selected, only the normal colour is read, and both labels use it. With 0,
      // both colours are read.
      if((dirtyFlags & 133120L) != 0L && viewModel != null) {
         viewModelTextBlueColor = viewModel.textBlueColor;
      }

      int viewModelTextNormalColor = 0;
      if((dirtyFlags & 66560L) != 0L && viewModel != null) {
         viewModelTextNormalColor = viewModel.textNormalColor;
      }

      int titleTextColor = 0;
      int valueTextColor = 0;
      if((dirtyFlags & 194L) != 0L) {
         // Each branch picks a colour whose bit was raised above, so that colour was read. With a
         // null view model both colours stay 0.
         titleTextColor = viewModelTabZeroSelected ? viewModelTextBlueColor : viewModelTextNormalColor;
         valueTextColor = viewModelTabOneSelected ? viewModelTextBlueColor : viewModelTextNormalColor;
      }

      // 200 = 128 + 64 + 8, so loadingFlag changes toggle topLayout between VISIBLE and GONE.
      if((dirtyFlags & 200L) != 0L) {
         this.topLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
      }

      // Clicks and the three plain titles change only with the view model or a full rebind.
      if((dirtyFlags & 192L) != 0L) {
         ViewAdapter.onClickCommand(this.rootLayout, viewModelDetailCommand, false);
         ViewAdapter.onClickCommand(this.titleText, viewModelTabZeroCommand, false);
         ViewAdapter.onClickCommand(this.valueText, viewModelTabOneCommand, false);
         TextViewBindingAdapter.setText(this.firstText, viewModelTitleTerms);
         // safeUnbox(Boolean.valueOf(true)) is simply true, so firstText and secondText pass true
         // where the other views pass false.
         ViewAdapter.onClickCommand(this.firstText, viewModelSortAClickCommand, ViewDataBinding.safeUnbox(Boolean.valueOf(true)));
         TextViewBindingAdapter.setText(this.secondText, viewModelTitleTip);
         ViewAdapter.onClickCommand(this.secondText, viewModelSortBClickCommand, ViewDataBinding.safeUnbox(Boolean.valueOf(true)));
         TextViewBindingAdapter.setText(this.emptyText, viewModelTitleRisk);
         ViewAdapter.onClickCommand(this.emptyText, viewModelSearchCommand, false);
      }

      // Arrow and colour are written together whenever selectedTab, the view model or a full
      // rebind is dirty.
      if((dirtyFlags & 194L) != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.titleText, titleTextArrow);
         this.titleText.setTextColor(titleTextColor);
         TextViewBindingAdapter.setDrawableStart(this.valueText, valueTextArrow);
         this.valueText.setTextColor(valueTextColor);
      }

      if((dirtyFlags & 224L) != 0L) {
         // titleText's text follows selectedPeriod (mask 224) and valueText's follows
         // selectedCurrency (mask 196), independently of their arrows.
         TextViewBindingAdapter.setText(this.titleText, viewModelSelectedPeriod);
      }

      if((dirtyFlags & 196L) != 0L) {
         TextViewBindingAdapter.setText(this.valueText, viewModelCurrencyText);
      }

      if((dirtyFlags & 208L) != 0L) {
         // firstText's start drawable comes from tabOneIcon (slot 4) and secondText's from
         // tabTwoIcon (slot 0).
         TextViewBindingAdapter.setDrawableStart(this.firstText, viewModelTabOneIcon);
      }

      if((dirtyFlags & 193L) != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.secondText, viewModelTabTwoIcon);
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
         // Assigns rather than ORs, because bit 128 alone already makes every section of
         // executeBindings run.
         this.mDirtyFlags = 128L;
      }

      this.requestRebind();
   }

   /**
    * Only fieldId 0 is accepted, the whole-value change that ObservableField, ObservableInt and
    * ObservableBoolean report on set. Slot 2 (selectedCurrency) then marks bit 4 for mask 196, and
    * returning true makes the framework schedule a rebind.
    */
   private boolean onChangeTagText(final ObservableField<String> TagText, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 0 (tabTwoIcon) marks bit 1, picked up by mask 193.
    */
   private boolean onChangeIcon(final ObservableField<Drawable> Icon, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 3 (loadingFlag) marks bit 8, picked up by mask 200.
    */
   private boolean onChangeVisible(final ObservableBoolean Visible, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 4 (tabOneIcon) marks bit 16, picked up by mask 208.
    */
   private boolean onChangeIconAlt(final ObservableField<Drawable> IconAlt, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 5 (selectedPeriod) marks bit 32, picked up by mask 224.
    */
   private boolean onChangeSubText(final ObservableField<String> SubText, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 1 (selectedTab) marks bit 2, picked up by mask 194, which also recomputes arrows and
    * colours.
    */
   private boolean onChangeIndex(final ObservableInt Index, final int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }
}

/*
 * Binds a title layout and several text rows to an AddPaymentViewModel. Five observable string
 * fields fill titleText, valueText3, labelText, valueText and unitText. The observable needsAction
 * shows or hides valueText, and the plain limitReached field shows or hides valueText3 and
 * labelText. iconView, valueText3, labelText and valueText get click commands. Slots 0-5 hold the
 * observables, and a change in slot n sets dirty bit 2^n via onFieldChange; setViewModel sets 64
 * and invalidateAll 128. executeBindings snapshots the bits and writes only the views whose masks
 * are hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.evrerix.AddPaymentViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBinding2 extends SummaryRowBinding {
   @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // Bits 1-32 mark the observable fields 0-5, 64 the view model, 128 a full rebind
   private long mDirtyFlags;
   @NonNull private final TextView titleText;
   @NonNull private final RelativeLayout titleLayout;
   @NonNull private final ImageView iconView;
   @NonNull private final TextView valueText3;

   static {
      sViewsWithIds.put(R.id.rl_title, 7);
   }

   public TitleBinding2(final DataBindingComponent bindingComponent, @NonNull final View root) {
      // Eight slots: 0-6 are the views whose binding tags are cleared below, and 7 is rl_title,
      // found by id and only handed to the superclass.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private TitleBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // 6 is the observable slot count, matching localFieldId 0-5 in onFieldChange.
      super(bindingComponent, root, 6
         , (RelativeLayout)bindings[7], (TextView)bindings[6], (TextView)bindings[4], (TextView)bindings[3]
      );
      // Replaced by invalidateAll at the end of the constructor, which leaves only bit 128.
      this.mDirtyFlags = -1L;
      this.titleLayout = (RelativeLayout)bindings[0];
      this.titleLayout.setTag((Object)null);
      this.iconView = (ImageView)bindings[1];
      this.iconView.setTag((Object)null);
      this.titleText = (TextView)bindings[2];
      this.titleText.setTag((Object)null);
      this.valueText3 = (TextView)bindings[5];
      this.valueText3.setTag((Object)null);
      this.labelText.setTag((Object)null);
      this.valueText.setTag((Object)null);
      this.unitText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
      // Slot to bit, as registered in executeBindings: 0 verificationHint sets 1, 1 needsAction
      // sets 2, 2 actionLabel sets 4, 3 detailText sets 8, 4 preconditionMessage sets 16, and 5
      // manualReviewHint sets 32.
      switch(localFieldId) {
      case 0:
         return this.onChangeLabel((ObservableField)object, fieldId);
      case 1:
         return this.onChangeEnabled((ObservableBoolean)object, fieldId);
      case 2:
         return this.onChangeTitle((ObservableField)object, fieldId);
      case 3:
         return this.onChangeHint((ObservableField)object, fieldId);
      case 4:
         return this.onChangeValue((ObservableField)object, fieldId);
      case 5:
         return this.onChangeSubtitle((ObservableField)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(final int variableId, @Nullable final Object variable) {
      boolean variableSet = true;
      if(BR.viewModel == variableId) {
         this.setViewModel((AddPaymentViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setViewModel(@Nullable final AddPaymentViewModel viewModel) {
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
         // raised after this point waits for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      int viewModelLimitReachedViewVISIBLEViewGONE = 0;
      BindingCommand viewModelGoVerifyCommand = null;
      String viewModelVerificationHint = null;
      int viewModelNeedsActionViewVISIBLEViewGONE = 0;
      String viewModelActionLabel = null;
      String viewModelDetailText = null;
      String viewModelPreconditionMessage = null;
      BindingCommand viewModelAddBankCommand = null;
      BindingCommand viewModelToggleTipCommand = null;
      String viewModelManualReviewHint = null;
      BindingCommand viewModelToggleContentCommand = null;
      boolean viewModelNeedsAction = false;
      AddPaymentViewModel viewModel = this.viewModel;
      boolean viewModelLimitReached = false;
      if((255L & dirtyFlags) != 0L) {
         // limitReached and the four commands are plain fields, refreshed only on a new view model
         // or a full rebind (192 = 128 + 64). With a null view model they stay null and false, so
         // valueText3 and labelText become GONE.
         if((dirtyFlags & 192L) != 0L && viewModel != null) {
            viewModelGoVerifyCommand = viewModel.goVerifyCommand;
            viewModelAddBankCommand = viewModel.addBankCommand;
            viewModelToggleTipCommand = viewModel.toggleTipCommand;
            viewModelToggleContentCommand = viewModel.toggleContentCommand;
            viewModelLimitReached = viewModel.limitReached;
         }

         if((192L & dirtyFlags) != 0L) {
            if(viewModelLimitReached) {
               dirtyFlags |= 2048L;
            } else {
               dirtyFlags |= 1024L;
            }
         }

         // Evaluated whenever any bit in 255 is set, but applied only under mask 192. When that
         // mask is clear, limitReached was never read, stays false, and the GONE result is
         // dropped.
         viewModelLimitReachedViewVISIBLEViewGONE = viewModelLimitReached?View.VISIBLE:View.GONE;
         if((dirtyFlags & 193L) != 0L) {
            ObservableField<String> viewModelVerificationHint1 = null;
            if(viewModel != null) {
               viewModelVerificationHint1 = viewModel.verificationHint;
            }

            // updateRegistration moves slot 0's listener onto the current view model's
            // verificationHint, or drops it when null is passed. A later set() on that field then
            // raises bit 1 (mask 193 = 128 + 64 + 1).
            this.updateRegistration(0, viewModelVerificationHint1);
            if(viewModelVerificationHint1 != null) {
               viewModelVerificationHint = viewModelVerificationHint1.get();
            }
         }

         if((dirtyFlags & 194L) != 0L) {
            ObservableBoolean viewModelNeedsAction1 = null;
            if(viewModel != null) {
               viewModelNeedsAction1 = viewModel.needsAction;
            }

            this.updateRegistration(1, viewModelNeedsAction1);
            if(viewModelNeedsAction1 != null) {
               viewModelNeedsAction = viewModelNeedsAction1.get();
            }

            if((dirtyFlags & 194L) != 0L) {
               if(viewModelNeedsAction) {
                  dirtyFlags |= 512L;
               } else {
                  dirtyFlags |= 256L;
               }
            }

            // needsAction true shows valueText; false or absent hides it. 194 = 128 + 64 + 2.
            viewModelNeedsActionViewVISIBLEViewGONE = viewModelNeedsAction?View.VISIBLE:View.GONE;
         }

         if((dirtyFlags & 196L) != 0L) {
            ObservableField<String> viewModelActionLabel1 = null;
            if(viewModel != null) {
               viewModelActionLabel1 = viewModel.actionLabel;
            }

            this.updateRegistration(2, viewModelActionLabel1);
            if(viewModelActionLabel1 != null) {
               viewModelActionLabel = viewModelActionLabel1.get();
            }
         }

         if((dirtyFlags & 200L) != 0L) {
            ObservableField<String> viewModelDetailText1 = null;
            if(viewModel != null) {
               viewModelDetailText1 = viewModel.detailText;
            }

            this.updateRegistration(3, viewModelDetailText1);
            if(viewModelDetailText1 != null) {
               viewModelDetailText = viewModelDetailText1.get();
            }
         }

         if((dirtyFlags & 208L) != 0L) {
            ObservableField<String> viewModelPreconditionMessage1 = null;
            if(viewModel != null) {
               viewModelPreconditionMessage1 = viewModel.preconditionMessage;
            }

            this.updateRegistration(4, viewModelPreconditionMessage1);
            if(viewModelPreconditionMessage1 != null) {
               viewModelPreconditionMessage = viewModelPreconditionMessage1.get();
            }
         }

         if((dirtyFlags & 224L) != 0L) {
            ObservableField<String> viewModelManualReviewHint1 = null;
            if(viewModel != null) {
               viewModelManualReviewHint1 = viewModel.manualReviewHint;
            }

            this.updateRegistration(5, viewModelManualReviewHint1);
            if(viewModelManualReviewHint1 != null) {
               viewModelManualReviewHint = viewModelManualReviewHint1.get();
            }
         }
      }

      // valueText3 and labelText always share one visibility value; for example, limitReached true
      // makes both VISIBLE.
      if((dirtyFlags & 192L) != 0L) {
         ViewAdapter.onClickCommand(this.iconView, viewModelGoVerifyCommand, false);
         this.valueText3.setVisibility(viewModelLimitReachedViewVISIBLEViewGONE);
         ViewAdapter.onClickCommand(this.valueText3, viewModelToggleContentCommand, false);
         this.labelText.setVisibility(viewModelLimitReachedViewVISIBLEViewGONE);
         ViewAdapter.onClickCommand(this.labelText, viewModelAddBankCommand, false);
         ViewAdapter.onClickCommand(this.valueText, viewModelToggleTipCommand, false);
      }

      if((dirtyFlags & 200L) != 0L) {
         // Each text view refreshes under its own slot's mask: titleText 200, valueText3 196,
         // labelText 224, valueText 193, unitText 208.
         TextViewBindingAdapter.setText(this.titleText, viewModelDetailText);
      }

      if((dirtyFlags & 196L) != 0L) {
         TextViewBindingAdapter.setText(this.valueText3, viewModelActionLabel);
      }

      if((dirtyFlags & 224L) != 0L) {
         TextViewBindingAdapter.setText(this.labelText, viewModelManualReviewHint);
      }

      if((dirtyFlags & 193L) != 0L) {
         TextViewBindingAdapter.setText(this.valueText, viewModelVerificationHint);
      }

      // valueText's text follows slot 0 (mask 193) while its visibility follows slot 1 (mask 194),
      // so a hint change leaves visibility untouched.
      if((dirtyFlags & 194L) != 0L) {
         this.valueText.setVisibility(viewModelNeedsActionViewVISIBLEViewGONE);
      }

      if((dirtyFlags & 208L) != 0L) {
         TextViewBindingAdapter.setText(this.unitText, viewModelPreconditionMessage);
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
         // Assigns rather than ORs, because bit 128 appears in every mask, so it alone refreshes
         // every view.
         this.mDirtyFlags = 128L;
      }

      this.requestRebind();
   }

   /**
    * Only fieldId 0 is accepted, the whole-value change that ObservableField and ObservableBoolean
    * report on set. Slot 2 (actionLabel) then marks bit 4 for mask 196, and returning true makes
    * the framework schedule a rebind.
    */
   private boolean onChangeTitle(final ObservableField<String> Title, final int fieldId) {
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
    * Slot 5 (manualReviewHint) marks bit 32, picked up by mask 224.
    */
   private boolean onChangeSubtitle(final ObservableField<String> Subtitle, final int fieldId) {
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
    * Slot 0 (verificationHint) marks bit 1, picked up by mask 193.
    */
   private boolean onChangeLabel(final ObservableField<String> Label, final int fieldId) {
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
    * Slot 4 (preconditionMessage) marks bit 16, picked up by mask 208.
    */
   private boolean onChangeValue(final ObservableField<String> Value, final int fieldId) {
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
    * Slot 3 (detailText) marks bit 8, picked up by mask 200.
    */
   private boolean onChangeHint(final ObservableField<String> Hint, final int fieldId) {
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
    * Slot 1 (needsAction) marks bit 2, picked up by mask 194.
    */
   private boolean onChangeEnabled(final ObservableBoolean Enabled, final int fieldId) {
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

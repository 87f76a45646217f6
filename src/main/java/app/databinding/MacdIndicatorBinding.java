/*
 * Binds a MACD settings form to a DerivativeViewModel. Three EditTexts mirror the model's
 * MacdShort, MacdLong and MacdMid string fields in both directions, three check rows show checked
 * or unchecked icons, three cards take background colors, and twelve clickable views run the
 * model's commands. Each observable the form reads is watched in one of nine numbered slots, and a
 * change in slot n sets bit n of dirtyFlags; setFormViewModel sets 0x200 and invalidateAll sets
 * only 0x400. requestRebind leads to executeBindings, which snapshots and clears the flags,
 * re-reads only the dirty values and writes only the views whose mask matches. Text typed into the
 * inputs flows back through three InverseBindingListeners into the same fields.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.indicator.DerivativeViewModel;
import app.resource.LangManager;

public class MacdIndicatorBinding extends InputFormBinding4 {
   /**
    * The layout has no included layouts, so mapBindings receives null for them.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps three view ids to binding positions 25 to 27. The static block fills it before any
    * instance maps its views.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Copies firstInput's text into MacdShort. It is attached as a text watcher only during a full
    * invalidation (bit 0x400).
    */
   private InverseBindingListener firstTextListener;
   /**
    * Pending-work bitmask, read and written only under the instance lock. Bits 0 to 8 match
    * observable slots 0 to 8, 0x200 marks a new view model, and 0x400 marks a full rebind.
    * executeBindings sets bits 0x800 to 0x10000 only on its local copy.
    */
   private long dirtyFlags;
   @NonNull
   private final TextView macdCheckLabel;
   @NonNull
   private final TextView macdLabel;
   @NonNull
   private final RelativeLayout macdRow;
   @NonNull
   private final RelativeLayout macdRowAlt;
   @NonNull
   private final CardView macdCard;
   @NonNull
   private final TextView difValue;
   @NonNull
   private final TextView deaValue;
   @NonNull
   private final TextView macdValue;
   @NonNull
   private final TextView difLabel;
   @NonNull
   private final TextView deaLabel;
   @NonNull
   private final FrameLayout rootFrame;
   @NonNull
   private final TextView titleText;
   @NonNull
   private final TextView priceText;
   @NonNull
   private final RelativeLayout difRow;
   @NonNull
   private final RelativeLayout deaRow;
   @NonNull
   private final CardView difCard;
   @NonNull
   private final TextView macdCheck;
   @NonNull
   private final RelativeLayout difCheckRow;
   @NonNull
   private final RelativeLayout deaCheckRow;
   @NonNull
   private final CardView deaCard;
   @NonNull
   private final TextView macdTitle;
   /**
    * These do the same for secondInput into MacdLong and thirdInput into MacdMid.
    */
   private InverseBindingListener secondTextListener;
   private InverseBindingListener thirdTextListener;

   /**
    * Dispatches by slot number, which must match the updateRegistration calls in executeBindings.
    * For example, slot 3 is registered with MacdShort, so a change there reaches
    * onChangeFirstText, sets bit 0x8, and on the next pass only firstInput is rewritten. Unknown
    * slots return false and mark nothing.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeDif((ObservableInt)object, fieldId);
      case 1:
         return this.onChangeDea((ObservableInt)object, fieldId);
      case 2:
         return this.onChangeDifChecked((ObservableBoolean)object, fieldId);
      case 3:
         return this.onChangeFirstText((ObservableField)object, fieldId);
      case 4:
         return this.onChangeDeaChecked((ObservableBoolean)object, fieldId);
      case 5:
         return this.onChangeSecondText((ObservableField)object, fieldId);
      case 6:
         return this.onChangeThirdText((ObservableField)object, fieldId);
      case 7:
         return this.onChangeMacdChecked((ObservableBoolean)object, fieldId);
      case 8:
         return this.onChangeNumber((ObservableInt)object, fieldId);
      default:
         return false;
      }
   }

   /**
    * Only variable id 3 is accepted, and its value is cast to DerivativeViewModel, so a value of
    * another type throws ClassCastException. Any other id returns false to tell the caller the
    * variable does not belong to this layout.
    */
   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if (3 == variableId) {
         this.setFormViewModel((DerivativeViewModel)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Stores the model before setting bit 0x200 so the next pass reads it. 0x200 is in every value
    * mask but not the 0x400 block, so a model swap rebinds values and commands but leaves
    * listeners and static texts alone. Passing null clears all bound values to null, zero or the
    * unchecked icon.
    */
   @Override
   public void setFormViewModel(DerivativeViewModel formViewModel) {
      this.formViewModel = formViewModel;
      synchronized(this) {
         this.dirtyFlags |= 512L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   /**
    * Copies and clears dirtyFlags under the lock. Changes that arrive while binding is in progress
    * therefore set fresh bits for the next pass instead of being lost.
    */
   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Read once per pass. A model set during the pass gets picked up by the rebind its setter
      // requests.
      DerivativeViewModel viewModel = this.formViewModel;
      me.goldze.mvvmhabit.binding.command.BindingCommand difCheckRowCommand;
      String firstText;
      String secondText;
      String thirdText;
      int macdCardColor;
      me.goldze.mvvmhabit.binding.command.BindingCommand deaCheckRowCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand difRowCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand macdCheckCommand;
      int deaCardColor;
      int difCardColor;
      Drawable macdCheckLabelDrawable;
      Drawable macdCheckDrawable;
      me.goldze.mvvmhabit.binding.command.BindingCommand macdCheckLabelCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand clearFirstCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand deaValueCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand difValueCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand priceTextCommand;
      Drawable priceTextDrawable;
      me.goldze.mvvmhabit.binding.command.BindingCommand deaRowCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand macdRowAltCommand;
      me.goldze.mvvmhabit.binding.command.BindingCommand macdRowCommand;
      // 0x7ff covers bits 0 to 10. If none are set, every local takes its null or zero default,
      // and the view writes below are all skipped by their own masks.
      if ((0x7ffL & dirtyFlags) != 0L) {
         // Commands are read only when the model changes or everything is invalidated; a changed
         // observable alone leaves them untouched. With a null model, the null commands are still
         // written by the 0x600 block below.
         if ((dirtyFlags & 0x600L) != 0L && viewModel != null) {
            difCheckRowCommand = viewModel.getDifOnCommand();
            deaCheckRowCommand = viewModel.getDifOffCommand();
            macdRowCommand = viewModel.getDeaOnCommand();
            difRowCommand = viewModel.getMacdOnCommand();
            macdCheckCommand = viewModel.getToggleDifCommand();
            macdCheckLabelCommand = viewModel.getToggleDeaCommand();
            clearFirstCommand = viewModel.getDismissCommand();
            deaValueCommand = viewModel.getSaveCommand();
            difValueCommand = viewModel.getResetCommand();
            deaRowCommand = viewModel.getMacdOffCommand();
            priceTextCommand = viewModel.getToggleMacdCommand();
            macdRowAltCommand = viewModel.getDeaOffCommand();
         } else {
            difCheckRowCommand = null;
            deaCheckRowCommand = null;
            macdRowCommand = null;
            difRowCommand = null;
            macdCheckCommand = null;
            macdCheckLabelCommand = null;
            clearFirstCommand = null;
            deaValueCommand = null;
            difValueCommand = null;
            deaRowCommand = null;
            priceTextCommand = null;
            macdRowAltCommand = null;
         }

         // 0x601 combines bit 0 (MacdColor changed) with 0x200 and 0x400. A MacdColor change alone
         // gives dirtyFlags 0x1: 0x1 & 0x601 is nonzero, so only this value is read and only
         // difCard is repainted.
         if ((dirtyFlags & 0x601L) != 0L) {
            ObservableInt color;
            if (viewModel != null) {
               color = viewModel.getMacdColor();
            } else {
               color = null;
            }

            // Re-registering slot 0 moves the listener to the current model's observable. Passing
            // null drops it, so an old model's color no longer triggers rebinds.
            this.updateRegistration(0, color);
            if (color != null) {
               difCardColor = color.get();
            } else {
               difCardColor = 0;
            }
         } else {
            difCardColor = 0;
         }

         if ((dirtyFlags & 0x602L) != 0L) {
            ObservableInt color;
            if (viewModel != null) {
               color = viewModel.getDeaColor();
            } else {
               color = null;
            }

            this.updateRegistration(1, color);
            if (color != null) {
               macdCardColor = color.get();
            } else {
               macdCardColor = 0;
            }
         } else {
            macdCardColor = 0;
         }

         // Kept in a local so the same test can decide whether to record the chosen branch.
         long difCheckedDirty = dirtyFlags & 0x604L;
         if (difCheckedDirty != 0L) {
            ObservableBoolean checked;
            if (viewModel != null) {
               checked = viewModel.getDifChecked();
            } else {
               checked = null;
            }

            this.updateRegistration(2, checked);
            boolean isChecked;
            if (checked != null) {
               isChecked = checked.get();
            } else {
               isChecked = false;
            }

            if (difCheckedDirty != 0L) {
               // Bits 0x4000 and 0x2000 are set only on the local copy and are not read again in
               // this method, so the field stays cleared.
               dirtyFlags |= isChecked ? 16384L : 8192L;
            }

            // Drawables resolve against the target view's context through AppCompatResources. A
            // null observable counts as unchecked and shows the unchecked icon.
            Context context = this.macdCheck.getContext();
            if (isChecked) {
               macdCheckDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.ic_drv_check_checked);
            } else {
               macdCheckDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, com.callalio.app.R.drawable.ic_drv_check_unchecked);
            }
         } else {
            macdCheckDrawable = null;
         }

         // Slot 3 tracks MacdShort for firstInput. Slots 5 and 6 below do the same for MacdLong
         // into secondInput and MacdMid into thirdInput. A null field binds null text.
         if ((dirtyFlags & 0x608L) != 0L) {
            ObservableField<String> field;
            if (viewModel != null) {
               field = viewModel.getMacdShort();
            } else {
               field = null;
            }

            this.updateRegistration(3, field);
            if (field != null) {
               firstText = field.get();
            } else {
               firstText = null;
            }
         } else {
            firstText = null;
         }

         // Slot 4, DeaChecked, chooses the icon shown on macdCheckLabel.
         long deaCheckedDirty = dirtyFlags & 0x610L;
         if (deaCheckedDirty != 0L) {
            ObservableBoolean checked;
            if (viewModel != null) {
               checked = viewModel.getDeaChecked();
            } else {
               checked = null;
            }

            this.updateRegistration(4, checked);
            boolean isChecked;
            if (checked != null) {
               isChecked = checked.get();
            } else {
               isChecked = false;
            }

            if (deaCheckedDirty != 0L) {
               dirtyFlags |= isChecked ? 65536L : 32768L;
            }

            if (isChecked) {
               macdCheckLabelDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.macdCheckLabel.getContext(), com.callalio.app.R.drawable.ic_drv_check_checked);
            } else {
               macdCheckLabelDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.macdCheckLabel.getContext(), com.callalio.app.R.drawable.ic_drv_check_unchecked);
            }
         } else {
            macdCheckLabelDrawable = null;
         }

         if ((dirtyFlags & 0x620L) != 0L) {
            ObservableField<String> field;
            if (viewModel != null) {
               field = viewModel.getMacdLong();
            } else {
               field = null;
            }

            this.updateRegistration(5, field);
            if (field != null) {
               secondText = field.get();
            } else {
               secondText = null;
            }
         } else {
            secondText = null;
         }

         if ((dirtyFlags & 0x640L) != 0L) {
            ObservableField<String> field;
            if (viewModel != null) {
               field = viewModel.getMacdMid();
            } else {
               field = null;
            }

            this.updateRegistration(6, field);
            if (field != null) {
               thirdText = field.get();
            } else {
               thirdText = null;
            }
         } else {
            thirdText = null;
         }

         // Slot 7, MacdChecked, chooses the icon shown on priceText.
         long macdCheckedDirty = dirtyFlags & 0x680L;
         if (macdCheckedDirty != 0L) {
            ObservableBoolean checked;
            if (viewModel != null) {
               checked = viewModel.getMacdChecked();
            } else {
               checked = null;
            }

            this.updateRegistration(7, checked);
            boolean isChecked;
            if (checked != null) {
               isChecked = checked.get();
            } else {
               isChecked = false;
            }

            if (macdCheckedDirty != 0L) {
               dirtyFlags |= isChecked ? 4096L : 2048L;
            }

            priceTextDrawable = isChecked ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.priceText.getContext(), com.callalio.app.R.drawable.ic_drv_check_checked)
                  : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.priceText.getContext(), com.callalio.app.R.drawable.ic_drv_check_unchecked);
         } else {
            priceTextDrawable = null;
         }

         // Slot 8 holds DifColor, and its value paints deaCard. Slot 0's MacdColor paints difCard,
         // and slot 1's DeaColor paints macdCard.
         if ((dirtyFlags & 0x700L) != 0L) {
            ObservableInt color;
            if (viewModel != null) {
               color = viewModel.getDifColor();
            } else {
               color = null;
            }

            this.updateRegistration(8, color);
            if (color != null) {
               deaCardColor = color.get();
            } else {
               deaCardColor = 0;
            }
         } else {
            deaCardColor = 0;
         }
      } else {
         clearFirstCommand = null;
         deaRowCommand = null;
         deaCheckRowCommand = null;
         difCheckRowCommand = null;
         macdCheckCommand = null;
         macdRowAltCommand = null;
         macdCheckLabelCommand = null;
         secondText = null;
         priceTextCommand = null;
         macdRowCommand = null;
         thirdText = null;
         firstText = null;
         difRowCommand = null;
         macdCardColor = 0;
         macdCheckLabelDrawable = null;
         deaCardColor = 0;
         macdCheckDrawable = null;
         difCardColor = 0;
         priceTextDrawable = null;
         deaValueCommand = null;
         difValueCommand = null;
      }

      // TextViewBindingAdapter.setText skips the write when the text is unchanged. So a value that
      // just came from the inverse listener does not rewrite the input or loop back through the
      // listener.
      if ((dirtyFlags & 0x608L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, firstText);
      }

      // Flag 0x400 is set only by a full invalidation: listeners and static texts are bound then
      if ((dirtyFlags & 0x400L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.firstTextListener);
         androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondTextListener);
         androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.thirdTextListener);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(com.callalio.app.R.string.App_0301_D30));
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macdTitle, LangManager.getString2(com.callalio.app.R.string.App_0301_D36));
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macdValue, LangManager.getString2(com.callalio.app.R.string.App_0301_D37));
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.difLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D38));
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deaLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D27));
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macdLabel, LangManager.getString2(com.callalio.app.R.string.App_0301_D29));
      }

      if ((dirtyFlags & 0x620L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, secondText);
      }

      if ((dirtyFlags & 0x640L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdInput, thirdText);
      }

      // All twelve click commands are rebound together and only on a model change or full rebind,
      // so each view's handler always comes from the current model.
      if ((dirtyFlags & 0x600L) != 0L) {
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clearFirst, clearFirstCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceText, priceTextCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.difRow, difRowCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.deaRow, deaRowCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.macdCheck, macdCheckCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.difCheckRow, difCheckRowCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.deaCheckRow, deaCheckRowCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.macdCheckLabel, macdCheckLabelCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.macdRow, macdRowCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.macdRowAlt, macdRowAltCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.difValue, difValueCommand, false);
         me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.deaValue, deaValueCommand, false);
      }

      // Each remaining write uses the same mask that computed its value. A default from a skipped
      // branch therefore never reaches a view.
      if ((0x680L & dirtyFlags) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.priceText, priceTextDrawable);
      }

      if ((dirtyFlags & 0x601L) != 0L) {
         this.difCard.setCardBackgroundColor(difCardColor);
      }

      if ((0x604L & dirtyFlags) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.macdCheck, macdCheckDrawable);
      }

      if ((0x700L & dirtyFlags) != 0L) {
         this.deaCard.setCardBackgroundColor(deaCardColor);
      }

      if ((0x610L & dirtyFlags) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.macdCheckLabel, macdCheckLabelDrawable);
      }

      if ((dirtyFlags & 0x602L) != 0L) {
         this.macdCard.setCardBackgroundColor(macdCardColor);
      }
   }

   /**
    * True while any bit is set, including the -1 stored during construction before invalidateAll
    * replaces it.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   /**
    * Assigns the flag rather than ORing it in, so pending bits are replaced by 0x400. That value
    * still satisfies every 0x6xx mask: for example, 0x400 & 0x608 is 0x400, so the next pass
    * rewrites every view and also attaches the listeners and static texts.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1024L;
      }

      this.requestRebind();
   }

   /**
    * Every handler below has this shape. fieldId 0 is the whole-object change that ObservableInt,
    * ObservableBoolean and ObservableField send from set, so only that id sets the slot's bit.
    * Returning true makes ViewDataBinding request a rebind, and false ignores the event. This
    * handler serves slot 1 (DeaColor, bit 0x2).
    */
   private boolean onChangeDea(ObservableInt color, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 4, DeaChecked: bit 0x10 refreshes macdCheckLabel's icon.
    */
   private boolean onChangeDeaChecked(ObservableBoolean checked, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 0, MacdColor: bit 0x1 repaints difCard.
    */
   private boolean onChangeDif(ObservableInt color, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 2, DifChecked: bit 0x4 refreshes macdCheck's icon.
    */
   private boolean onChangeDifChecked(ObservableBoolean checked, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeFirstText(ObservableField<String> text, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeMacdChecked(ObservableBoolean checked, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 128L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 8, DifColor: bit 0x100 repaints deaCard.
    */
   private boolean onChangeNumber(ObservableInt color, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 256L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeSecondText(ObservableField<String> text, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeThirdText(ObservableField<String> text, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * mapBindings collects 28 views under the root into an array indexed by binding position.
    * sViewsWithIds supplies positions 25 to 27 for the views found by id.
    */
   public MacdIndicatorBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
   }

   /**
    * Passes 9 as the local field count, one for each observable slot. It also hands the three
    * EditTexts and four ImageViews to the parent by index. These indices and the ones below must
    * agree with the layout's binding positions.
    */
   private MacdIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 9, (EditText)bindings[5], (EditText)bindings[3], (EditText)bindings[7], (ImageView)bindings[1], (ImageView)bindings[26], (ImageView)bindings[25], (ImageView)bindings[27]);
      // Copies the typed text into MacdShort only when both the model and its field exist;
      // otherwise the edit stays in the view only. The set fires slot 3, which rewrites firstInput
      // with identical text, and setText then skips it.
      this.firstTextListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(MacdIndicatorBinding.this.firstInput);
            DerivativeViewModel viewModel = MacdIndicatorBinding.this.formViewModel;
            boolean notNull;
            if (viewModel != null) {
               notNull = true;
            } else {
               notNull = false;
            }

            if (notNull) {
               ObservableField<String> field = viewModel.getMacdShort();
               if (field != null) {
                  notNull = true;
               } else {
                  notNull = false;
               }

               if (notNull) {
                  field.set(text);
               }
            }

         }
      };
      this.secondTextListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(MacdIndicatorBinding.this.secondInput);
            DerivativeViewModel viewModel = MacdIndicatorBinding.this.formViewModel;
            boolean notNull;
            if (viewModel != null) {
               notNull = true;
            } else {
               notNull = false;
            }

            if (notNull) {
               ObservableField<String> field = viewModel.getMacdLong();
               if (field != null) {
                  notNull = true;
               } else {
                  notNull = false;
               }

               if (notNull) {
                  field.set(text);
               }
            }

         }
      };
      this.thirdTextListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(MacdIndicatorBinding.this.thirdInput);
            DerivativeViewModel viewModel = MacdIndicatorBinding.this.formViewModel;
            boolean notNull;
            if (viewModel != null) {
               notNull = true;
            } else {
               notNull = false;
            }

            if (notNull) {
               ObservableField<String> field = viewModel.getMacdMid();
               if (field != null) {
                  notNull = true;
               } else {
                  notNull = false;
               }

               if (notNull) {
                  field.set(text);
               }
            }

         }
      };
      // Marks everything dirty while the fields are still being filled. invalidateAll at the end
      // replaces this with 0x400.
      this.dirtyFlags = -1L;
      // Clears each captured view's tag. setRootTag then links the root view to this binding so
      // the binding can be found from it.
      this.firstInput.setTag((Object)null);
      this.secondInput.setTag((Object)null);
      this.thirdInput.setTag((Object)null);
      this.clearFirst.setTag((Object)null);
      this.rootFrame = (FrameLayout)bindings[0];
      this.rootFrame.setTag((Object)null);
      this.titleText = (TextView)bindings[10];
      this.titleText.setTag((Object)null);
      this.priceText = (TextView)bindings[11];
      this.priceText.setTag((Object)null);
      this.difRow = (RelativeLayout)bindings[12];
      this.difRow.setTag((Object)null);
      this.deaRow = (RelativeLayout)bindings[13];
      this.deaRow.setTag((Object)null);
      this.difCard = (CardView)bindings[14];
      this.difCard.setTag((Object)null);
      this.macdCheck = (TextView)bindings[15];
      this.macdCheck.setTag((Object)null);
      this.difCheckRow = (RelativeLayout)bindings[16];
      this.difCheckRow.setTag((Object)null);
      this.deaCheckRow = (RelativeLayout)bindings[17];
      this.deaCheckRow.setTag((Object)null);
      this.deaCard = (CardView)bindings[18];
      this.deaCard.setTag((Object)null);
      this.macdCheckLabel = (TextView)bindings[19];
      this.macdCheckLabel.setTag((Object)null);
      this.macdTitle = (TextView)bindings[2];
      this.macdTitle.setTag((Object)null);
      this.macdRow = (RelativeLayout)bindings[20];
      this.macdRow.setTag((Object)null);
      this.macdRowAlt = (RelativeLayout)bindings[21];
      this.macdRowAlt.setTag((Object)null);
      this.macdCard = (CardView)bindings[22];
      this.macdCard.setTag((Object)null);
      this.difValue = (TextView)bindings[23];
      this.difValue.setTag((Object)null);
      this.deaValue = (TextView)bindings[24];
      this.deaValue.setTag((Object)null);
      this.macdValue = (TextView)bindings[4];
      this.macdValue.setTag((Object)null);
      this.difLabel = (TextView)bindings[6];
      this.difLabel.setTag((Object)null);
      this.deaLabel = (TextView)bindings[8];
      this.deaLabel.setTag((Object)null);
      this.macdLabel = (TextView)bindings[9];
      this.macdLabel.setTag((Object)null);
      this.setRootTag(root);
      // Must stay last, because it schedules the first full binding after every view field has
      // been assigned.
      this.invalidateAll();
   }

   static {
      // Positions 25, 26 and 27 line up with the ImageViews passed to the parent as bindings[25],
      // bindings[26] and bindings[27].
      sViewsWithIds.put(com.callalio.app.R.id.iv_dif, 25);
      sViewsWithIds.put(com.callalio.app.R.id.iv_dea, 26);
      sViewsWithIds.put(com.callalio.app.R.id.iv_macd, 27);
   }
}

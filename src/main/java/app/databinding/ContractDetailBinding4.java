/*
 * Binds a scrolling form layout to a CreditBuyViewModel by watching seven observable fields of the
 * model. Each change sets a bit in a shared dirty-flag word, and executeBindings later reads and
 * clears that word so it refreshes only the affected views. setViewModel and invalidateAll also
 * set bits and request a rebind. onFieldChange sends each observable's notification, by its local
 * field id, to a handler that sets that field's bit. The amount EditText is two-way: its text
 * watcher writes edits back into the model's amountInput field, and the constructor maps the
 * inflated views, clears their tags and forces a first full rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.credit.CreditBuyViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractDetailBinding4 extends EditFormBinding5 {
   /**
    * No included sub-layouts, so mapBindings gets null for them.
    */
   private static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Views that carry an id but no binding expression, keyed by view id to their slot in the
    * bindings array; filled once in the static block.
    */
   private static final SparseIntArray viewsWithIds = new SparseIntArray();
   /**
    * Attached to the amount EditText only on a full rebind; it reads this.viewModel when it fires,
    * so it keeps working after the view model is replaced.
    */
   private InverseBindingListener inputTextChanged;
   /**
    * Pending-change bits, always touched under synchronized(this); zero means the views already
    * match the model.
    */
   private long dirtyFlags;
   @NonNull
   private final ScrollView scrollRoot;
   @NonNull
   private final ImageView imageFirst;
   @NonNull
   private final ImageView imageSecond;

   static {
      // Slots 14 to 19 are taken by views found by id; the other slots of the 20 come from views
      // carrying binding tags, with slot 0 being the root ScrollView.
      viewsWithIds.put(R.id.cl_root, 14);
      viewsWithIds.put(R.id.rl_first, 15);
      viewsWithIds.put(R.id.rl_second, 16);
      viewsWithIds.put(R.id.tv_info5, 17);
      viewsWithIds.put(R.id.tv_info6, 18);
      viewsWithIds.put(R.id.tv_info7, 19);
   }

   public ContractDetailBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
      // 20 is the total slot count, one past the highest slot used (19).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
   }

   private ContractDetailBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 7 is the number of observed fields, matching local field ids 0 to 6 used by onFieldChange
      // and updateRegistration.
      super(bindingComponent, root, 7, (ConstraintLayout)bindings[14], (EditText)bindings[2], (RelativeLayout)bindings[15], (RelativeLayout)bindings[16], (AlphaTextView)bindings[8], (TextView)bindings[5], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[12], (TextView)bindings[13], (TextView)bindings[17], (TextView)bindings[18], (TextView)bindings[19], (TextView)bindings[3], (TextView)bindings[7], (TextView)bindings[1]);
      this.inputTextChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            // Writes the edited text back into the view model.
            String text = TextViewBindingAdapter.getTextString(ContractDetailBinding4.this.inputText);
            // A missing view model or amountInput field drops the edit without throwing.
            CreditBuyViewModel model = ContractDetailBinding4.this.viewModel;
            if(model != null) {
               ObservableField<String> amount = model.amountInput;
               if(amount != null) {
                  // Setting amountInput fires onChangeAmountInput, and the rebind that follows
                  // writes the same text back; TextViewBindingAdapter.setText skips text that has
                  // not changed, so typing is not disturbed.
                  amount.set(text);
               }
            }

         }
      };
      // Every bit is set until invalidateAll below narrows the flags to the full-rebind bit.
      this.dirtyFlags = -1L;
      // Clears the layout tag that was used to locate this view during mapping.
      this.inputText.setTag((Object)null);
      this.scrollRoot = (ScrollView)bindings[0];
      this.scrollRoot.setTag((Object)null);
      this.imageFirst = (ImageView)bindings[4];
      this.imageFirst.setTag((Object)null);
      this.imageSecond = (ImageView)bindings[6];
      this.imageSecond.setTag((Object)null);
      this.alphaText.setTag((Object)null);
      this.firstText.setTag((Object)null);
      this.secondText.setTag((Object)null);
      this.thirdText.setTag((Object)null);
      this.fourthText.setTag((Object)null);
      this.fifthText.setTag((Object)null);
      this.sixthText.setTag((Object)null);
      this.tenthText.setTag((Object)null);
      this.eleventhText.setTag((Object)null);
      this.twelfthText.setTag((Object)null);
      // Stores this binding on the root view so it can be looked up from that view later.
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Every onChange handler follows one rule: only fieldId 0, a change of the whole object, marks
    * its bit and returns true, and other property ids are ignored. Bits: amountHint 0x1,
    * paymentAExpanded 0x2, amountInput 0x4, keyboardVisible 0x8, paymentBExpanded 0x10,
    * fiatAmountText 0x20, currencyText 0x40.
    */
   private boolean onChangeFirstChecked(ObservableBoolean firstChecked, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeAmountHint(ObservableField<String> amountHint, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeAmountInput(ObservableField<String> amountInput, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeSelectOpen(ObservableBoolean selectOpen, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeSelectText(ObservableField<String> selectText, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeSecondChecked(ObservableBoolean secondChecked, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
      boolean changed = true;
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   /**
    * localFieldId is the slot passed to updateRegistration in executeBindings; for example, slot 3
    * is keyboardVisible, and its change sets bit 0x8. A true result lets the base class schedule a
    * rebind.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed;
      switch(localFieldId) {
      case 0:
         changed = this.onChangeAmountHint((ObservableField)object, fieldId);
         break;
      case 1:
         changed = this.onChangeFirstChecked((ObservableBoolean)object, fieldId);
         break;
      case 2:
         changed = this.onChangeAmountInput((ObservableField)object, fieldId);
         break;
      case 3:
         changed = this.onChangeSelectOpen((ObservableBoolean)object, fieldId);
         break;
      case 4:
         changed = this.onChangeSecondChecked((ObservableBoolean)object, fieldId);
         break;
      case 5:
         changed = this.onChangeTitleText((ObservableField)object, fieldId);
         break;
      case 6:
         changed = this.onChangeSelectText((ObservableField)object, fieldId);
         break;
      // Unknown slots report no change, so no rebind is requested.
      default:
         changed = false;
      }

      return changed;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Only the viewModel variable is accepted; any other id returns false so the caller knows it
      // was not handled.
      if(BR.viewModel == variableId) {
         this.setViewModel((CreditBuyViewModel)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * The model is stored before bit 0x80 is marked, so the rebind reads the new instance. Every
    * observed group's mask includes 0x80, so all of those views are recomputed.
    */
   public void setViewModel(CreditBuyViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(15);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      // Snapshot and clear under the lock, so a change that arrives while views are being updated
      // sets fresh bits for the next pass instead of being lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Bits 0x1-0x40 track the observed fields, 0x80 the view model, 0x100 a full rebind.
      CreditBuyViewModel model = this.viewModel;
      boolean firstChecked;
      boolean secondChecked;
      String infoText1;
      String titleText;
      String amountInput;
      boolean confirmEnabled;
      BindingCommand titleCommand;
      String infoText2;
      String infoText5;
      String confirmText;
      String selectText;
      Drawable selectDrawable;
      String infoText4;
      BindingCommand firstCommand;
      String infoText3;
      String amountHint;
      BindingCommand secondCommand;
      BindingCommand confirmCommand;
      BindingCommand selectCommand;
      // If none of the nine change bits is set, the whole read phase is skipped and every value
      // stays null or false.
      if((flags & 0x1ffL) != 0L) {
         if((flags & 0x181L) != 0L) {
            ObservableField<String> hintField;
            if(model != null) {
               hintField = model.amountHint;
            } else {
               hintField = null;
            }

            // Registering slot 0 with the current field moves the listener off any previous
            // model's field; passing null just removes it.
            this.updateRegistration(0, hintField);
            if(hintField != null) {
               amountHint = hintField.get();
            } else {
               amountHint = null;
            }
         } else {
            amountHint = null;
         }

         // Commands, fee texts and the action label are plain model fields, not observables, so
         // they are reread only when the model changes or on a full rebind.
         if((flags & 0x180L) != 0L && model != null) {
            titleCommand = model.toggleBuySellCommand;
            infoText5 = model.feeText5;
            secondCommand = model.togglePaymentBCommand;
            infoText3 = model.feeText3;
            selectCommand = model.showKeyboardCommand;
            infoText4 = model.feeText4;
            infoText2 = model.feeText2;
            confirmCommand = model.submitCommand;
            firstCommand = model.togglePaymentACommand;
            infoText1 = model.feeText1;
            confirmText = model.actionText;
         } else {
            infoText1 = null;
            confirmText = null;
            titleCommand = null;
            infoText5 = null;
            secondCommand = null;
            infoText3 = null;
            selectCommand = null;
            infoText4 = null;
            infoText2 = null;
            confirmCommand = null;
            firstCommand = null;
         }

         // Both payment flags are read together because the confirm button's enabled state depends
         // on both of them.
         if((flags & 0x192L) != 0L) {
            ObservableBoolean firstField;
            ObservableBoolean secondField;
            if(model != null) {
               firstField = model.paymentAExpanded;
               secondField = model.paymentBExpanded;
            } else {
               firstField = null;
               secondField = null;
            }

            this.updateRegistration(1, firstField);
            this.updateRegistration(4, secondField);
            if(firstField != null) {
               firstChecked = firstField.get();
            } else {
               firstChecked = false;
            }

            if((flags & 0x182L) != 0L) {
               // Derived bits record which icon is needed: 0x1000 for checked and 0x800 for
               // unchecked. They are added only when the first flag's own group is dirty. For
               // example, if only paymentAExpanded turns true, flags 0x2 lead to 0x1000, and only
               // the checked drawable is fetched.
               flags |= firstChecked ? 4096L : 2048L;
            }

            if(secondField != null) {
               secondChecked = secondField.get();
            } else {
               secondChecked = false;
            }

            if((flags & 0x190L) != 0L) {
               flags |= secondChecked ? 1024L : 512L;
            }

            // Both values are already read, so the confirm button is enabled only when both flags
            // are true.
            confirmEnabled = firstChecked & secondChecked;
         } else {
            firstChecked = false;
            secondChecked = false;
            confirmEnabled = false;
         }

         if((flags & 0x184L) != 0L) {
            ObservableField<String> inputField;
            if(model != null) {
               inputField = model.amountInput;
            } else {
               inputField = null;
            }

            this.updateRegistration(2, inputField);
            if(inputField != null) {
               amountInput = inputField.get();
            } else {
               amountInput = null;
            }
         } else {
            amountInput = null;
         }

         long openFlags = flags & 0x188L;
         if(openFlags != 0L) {
            ObservableBoolean openField;
            if(model != null) {
               openField = model.keyboardVisible;
            } else {
               openField = null;
            }

            this.updateRegistration(3, openField);
            boolean open;
            if(openField != null) {
               open = openField.get();
            } else {
               open = false;
            }

            if(openFlags != 0L) {
               flags |= open ? 16384L : 8192L;
            }

            // With the keyboard hidden, the start drawable is the down icon; when the keyboard is
            // shown, binding null removes it.
            if(!open) {
               selectDrawable = AppCompatResources.getDrawable(this.tenthText.getContext(), R.drawable.icon_down_1);
            } else {
               selectDrawable = null;
            }
         } else {
            selectDrawable = null;
         }

         if((flags & 0x1a0L) != 0L) {
            ObservableField<String> titleField;
            if(model != null) {
               titleField = model.fiatAmountText;
            } else {
               titleField = null;
            }

            this.updateRegistration(5, titleField);
            if(titleField != null) {
               titleText = titleField.get();
            } else {
               titleText = null;
            }
         } else {
            titleText = null;
         }

         if((flags & 0x1c0L) != 0L) {
            ObservableField<String> selectField;
            if(model != null) {
               selectField = model.currencyText;
            } else {
               selectField = null;
            }

            this.updateRegistration(6, selectField);
            if(selectField != null) {
               selectText = selectField.get();
            } else {
               selectText = null;
            }
         } else {
            selectText = null;
         }
      } else {
         infoText4 = null;
         amountInput = null;
         infoText1 = null;
         infoText2 = null;
         confirmText = null;
         selectCommand = null;
         amountHint = null;
         confirmCommand = null;
         firstCommand = null;
         infoText5 = null;
         secondCommand = null;
         infoText3 = null;
         titleText = null;
         selectText = null;
         selectDrawable = null;
         firstChecked = false;
         secondChecked = false;
         confirmEnabled = false;
         titleCommand = null;
      }

      Drawable uncheckedIcon;
      // 0xa00 means at least one payment icon must show as unchecked. For example, a full rebind
      // with paymentAExpanded true and paymentBExpanded false sets 0x1000 and 0x200, so both
      // drawables are read.
      if((flags & 0xa00L) != 0L && model != null) {
         uncheckedIcon = model.normalCheckIcon;
      } else {
         uncheckedIcon = null;
      }

      Drawable checkedIcon;
      if((flags & 0x1400L) != 0L && model != null) {
         checkedIcon = model.selectedCheckIcon;
      } else {
         checkedIcon = null;
      }

      long secondFlags = flags & 0x190L;
      Drawable secondIcon;
      if(secondFlags != 0L) {
         secondIcon = secondChecked ? checkedIcon : uncheckedIcon;
      } else {
         secondIcon = null;
      }

      // The first icon takes whichever drawable its derived bit caused to be fetched; the other
      // drawable may be null, but it is not chosen.
      long firstFlags = flags & 0x182L;
      Drawable firstIcon;
      if(firstFlags != 0L) {
         firstIcon = firstChecked ? checkedIcon : uncheckedIcon;
      } else {
         firstIcon = null;
      }

      if((flags & 0x181L) != 0L) {
         this.inputText.setHint(amountHint);
      }

      if((flags & 0x184L) != 0L) {
         TextViewBindingAdapter.setText(this.inputText, amountInput);
      }

      // The text watcher is attached only on a full rebind; replacing the view model does not
      // reattach it.
      if((flags & 0x100L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, this.inputTextChanged);
      }

      if(firstFlags != 0L) {
         androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageFirst, firstIcon);
      }

      if((flags & 0x180L) != 0L) {
         // Every click binding here passes true as the last argument, except the confirm button,
         // which passes false. firstCommand serves both the first image and firstText, and
         // secondCommand serves the second image and eleventhText.
         Boolean throttle = Boolean.TRUE;
         ViewAdapter.onClickCommand(this.imageFirst, firstCommand, safeUnbox(throttle));
         ViewAdapter.onClickCommand(this.imageSecond, secondCommand, safeUnbox(throttle));
         TextViewBindingAdapter.setText(this.alphaText, confirmText);
         ViewAdapter.onClickCommand(this.alphaText, confirmCommand, false);
         ViewAdapter.onClickCommand(this.firstText, firstCommand, safeUnbox(throttle));
         TextViewBindingAdapter.setText(this.secondText, infoText1);
         TextViewBindingAdapter.setText(this.thirdText, infoText2);
         TextViewBindingAdapter.setText(this.fourthText, infoText3);
         TextViewBindingAdapter.setText(this.fifthText, infoText4);
         TextViewBindingAdapter.setText(this.sixthText, infoText5);
         ViewAdapter.onClickCommand(this.tenthText, selectCommand, safeUnbox(throttle));
         ViewAdapter.onClickCommand(this.eleventhText, secondCommand, safeUnbox(throttle));
         ViewAdapter.onClickCommand(this.twelfthText, titleCommand, safeUnbox(throttle));
      }

      if(secondFlags != 0L) {
         androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageSecond, secondIcon);
      }

      if((flags & 0x192L) != 0L) {
         // Refreshed whenever either payment flag or the model changes.
         this.alphaText.setEnabled(confirmEnabled);
      }

      if((0x188L & flags) != 0L) {
         // A null drawable, chosen while the keyboard is visible, clears the start icon.
         TextViewBindingAdapter.setDrawableStart(this.tenthText, selectDrawable);
      }

      if((0x1c0L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.tenthText, selectText);
      }

      if((flags & 0x1a0L) != 0L) {
         TextViewBindingAdapter.setText(this.twelfthText, titleText);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // True while any bit, including the full-rebind bit, is still waiting for
         // executeBindings.
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs: 0x100 alone matches every group mask, so all views and the
         // text watcher are refreshed.
         this.dirtyFlags = 256L;
      }

      this.requestRebind();
   }
}

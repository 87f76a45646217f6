/*
 * Binds a settings form for three indicator lines to a DerivativeViewModel in both directions.
 * Nine observable fields drive three EditTexts, three check-style TextViews and three CardView
 * colours, and twelve click commands are bound to rows and labels. Text typed into the EditTexts
 * flows back into the same fields through three InverseBindingListeners. setFormViewModel raises
 * bit 512, each observed field raises one of bits 1 to 256 through onFieldChange, and
 * invalidateAll raises bit 1024. executeBindings takes and clears that mask, re-reads and
 * re-registers only the fields whose bits are up, and writes only the views those bits guard.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.DerivativeViewModel;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DerivativeSettingsBinding extends InputFormBinding4 {

   /**
    * There are no included layouts; the three views that are reached by id are listed in
    * viewIdMap.
    */
   private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
   private static final SparseIntArray viewIdMap;
   /**
    * Pushes text typed into firstInput back into getMacdShort, and does nothing while there is no
    * view model or no field. It reads formViewModel at change time, so it follows a replaced view
    * model without being reattached.
    */
   private InverseBindingListener primaryTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // getTextString turns the editable content into a String before it is stored.
         String text = TextViewBindingAdapter.getTextString(firstInput);
         DerivativeViewModel viewModel = formViewModel;
         ObservableField<String> field;
         if(viewModel != null) {
            field = viewModel.getMacdShort();
         } else {
            field = null;
         }

         if(field != null) {
            field.set(text);
         }

      }
   };
   /**
    * Same round trip as primaryTextListener, from secondInput into getMacdLong.
    */
   private InverseBindingListener secondaryTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(secondInput);
         DerivativeViewModel viewModel = formViewModel;
         ObservableField<String> field;
         if(viewModel != null) {
            field = viewModel.getMacdLong();
         } else {
            field = null;
         }

         if(field != null) {
            field.set(text);
         }

      }
   };
   /**
    * Same round trip as primaryTextListener, from thirdInput into getMacdMid.
    */
   private InverseBindingListener tertiaryTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(thirdInput);
         DerivativeViewModel viewModel = formViewModel;
         ObservableField<String> field;
         if(viewModel != null) {
            field = viewModel.getMacdMid();
         } else {
            field = null;
         }

         if(field != null) {
            field.set(text);
         }

      }
   };
   /**
    * Bits 1 to 256 follow the observed fields in registration slots 0 to 8 (bit 8 is slot 3,
    * getMacdShort), bit 512 means a new view model, and bit 1024 means a full invalidation.
    */
   private long dirtyFlags;
   @NonNull
   private final LinearLayout rootLayout;
   @NonNull
   private final TextView titleText;
   @NonNull
   private final TextView subtitleText;
   @NonNull
   private final RelativeLayout firstRow;
   @NonNull
   private final RelativeLayout secondRow;
   @NonNull
   private final CardView firstCard;
   @NonNull
   private final TextView firstValueText;
   @NonNull
   private final RelativeLayout thirdRow;
   @NonNull
   private final RelativeLayout fourthRow;
   @NonNull
   private final CardView secondCard;
   @NonNull
   private final TextView secondValueText;
   @NonNull
   private final TextView valueLabel;
   @NonNull
   private final RelativeLayout fifthRow;
   @NonNull
   private final RelativeLayout sixthRow;
   @NonNull
   private final CardView thirdCard;
   @NonNull
   private final TextView thirdValueText;
   @NonNull
   private final TextView fourthValueText;
   @NonNull
   private final TextView summaryText;
   @NonNull
   private final TextView hintText;
   @NonNull
   private final TextView noteText;
   @NonNull
   private final TextView footerText;


   static {
      // These three views are found by their resource ids rather than by binding tags and are
      // placed at array slots 25 to 27; they go to the parent constructor and are not tag-cleared
      // here.
      viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.iv_dif, 25);
      viewIdMap.put(R.id.iv_dea, 26);
      viewIdMap.put(R.id.iv_macd, 27);
   }

   public DerivativeSettingsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // The 28 slots hold the tagged views at 0 to 24 plus the three id-mapped views at 25 to 27.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, bindingIncludes, viewIdMap));
   }

   private DerivativeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
      // The value 9 is the number of registration slots that updateRegistration uses below (0 to
      // 8). The parent receives views 5, 3 and 7 as EditTexts and four ImageViews.
      super(bindingComponent, root, 9, (EditText)views[5], (EditText)views[3], (EditText)views[7], (ImageView)views[1], (ImageView)views[26], (ImageView)views[25], (ImageView)views[27]);
      // The -1 is overwritten by invalidateAll at the end of this constructor.
      this.dirtyFlags = -1L;
      // Clears the binding tags on the views the parent captured, just as for the views this class
      // keeps.
      this.firstInput.setTag((Object)null);
      this.secondInput.setTag((Object)null);
      this.thirdInput.setTag((Object)null);
      this.clearFirst.setTag((Object)null);
      this.rootLayout = (LinearLayout)views[0];
      this.rootLayout.setTag((Object)null);
      this.titleText = (TextView)views[10];
      this.titleText.setTag((Object)null);
      this.subtitleText = (TextView)views[11];
      this.subtitleText.setTag((Object)null);
      this.firstRow = (RelativeLayout)views[12];
      this.firstRow.setTag((Object)null);
      this.secondRow = (RelativeLayout)views[13];
      this.secondRow.setTag((Object)null);
      this.firstCard = (CardView)views[14];
      this.firstCard.setTag((Object)null);
      this.firstValueText = (TextView)views[15];
      this.firstValueText.setTag((Object)null);
      this.thirdRow = (RelativeLayout)views[16];
      this.thirdRow.setTag((Object)null);
      this.fourthRow = (RelativeLayout)views[17];
      this.fourthRow.setTag((Object)null);
      this.secondCard = (CardView)views[18];
      this.secondCard.setTag((Object)null);
      this.secondValueText = (TextView)views[19];
      this.secondValueText.setTag((Object)null);
      this.valueLabel = (TextView)views[2];
      this.valueLabel.setTag((Object)null);
      this.fifthRow = (RelativeLayout)views[20];
      this.fifthRow.setTag((Object)null);
      this.sixthRow = (RelativeLayout)views[21];
      this.sixthRow.setTag((Object)null);
      this.thirdCard = (CardView)views[22];
      this.thirdCard.setTag((Object)null);
      this.thirdValueText = (TextView)views[23];
      this.thirdValueText.setTag((Object)null);
      this.fourthValueText = (TextView)views[24];
      this.fourthValueText.setTag((Object)null);
      this.summaryText = (TextView)views[4];
      this.summaryText.setTag((Object)null);
      this.hintText = (TextView)views[6];
      this.hintText.setTag((Object)null);
      this.noteText = (TextView)views[8];
      this.noteText.setTag((Object)null);
      this.footerText = (TextView)views[9];
      this.footerText.setTag((Object)null);
      this.setRootTag(root);
      // Raises bit 1024 so the first pass attaches the text watchers, sets the fixed labels and
      // fills every view.
      this.invalidateAll();
   }

   /**
    * Handles slot 1, which executeBindings fills with getDeaColor; bit 2 leads to a repaint of
    * thirdCard.
    */
   private boolean onDeaValueChanged(ObservableInt field, int fieldId) {
      // A fieldId of 0 is what an observable reports when its whole value changes, as set() does;
      // any other id is ignored, and returning false means no rebind is needed.
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 0 (getMacdColor); bit 1 leads to a repaint of firstCard.
    */
   private boolean onDifValueChanged(ObservableInt field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 4 (getDeaChecked); bit 16 swaps the drawable on secondValueText.
    */
   private boolean onEnabledFlagChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 6 (getMacdMid); bit 64 rewrites thirdInput.
    */
   private boolean onFooterTextChanged(ObservableField<String> field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 5 (getMacdLong); bit 32 rewrites secondInput.
    */
   private boolean onHintTextChanged(ObservableField<String> field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 7 (getMacdChecked); bit 128 swaps the drawable on subtitleText.
    */
   private boolean onHistEnabledChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 128L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 2 (getDifChecked); bit 4 swaps the drawable on firstValueText.
    */
   private boolean onMacdEnabledChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 8 (getDifColor); bit 256 leads to a repaint of secondCard.
    */
   private boolean onStatusIntChanged(ObservableInt field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 256L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handles slot 3 (getMacdShort); bit 8 rewrites firstInput.
    */
   private boolean onTitleTextChanged(ObservableField<String> field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot number passed to updateRegistration. Each cast must match the
      // type registered in that slot, or a ClassCastException follows.
      switch(localFieldId) {
         case 0:
            return this.onDifValueChanged((ObservableInt)object, fieldId);
         case 1:
            return this.onDeaValueChanged((ObservableInt)object, fieldId);
         case 2:
            return this.onMacdEnabledChanged((ObservableBoolean)object, fieldId);
         case 3:
            return this.onTitleTextChanged((ObservableField)object, fieldId);
         case 4:
            return this.onEnabledFlagChanged((ObservableBoolean)object, fieldId);
         case 5:
            return this.onHintTextChanged((ObservableField)object, fieldId);
         case 6:
            return this.onFooterTextChanged((ObservableField)object, fieldId);
         case 7:
            return this.onHistEnabledChanged((ObservableBoolean)object, fieldId);
         case 8:
            return this.onStatusIntChanged((ObservableInt)object, fieldId);
         default:
            return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 3 is accepted; any other id returns false.
      if(3 == variableId) {
         this.setFormViewModel((DerivativeViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setFormViewModel(DerivativeViewModel viewModel) {
      this.formViewModel = viewModel;
      synchronized(this) {
         // Bit 512 makes every field block re-read from the new model and every command rebind.
         this.dirtyFlags |= 512L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Taking and clearing the mask together lets changes made during this pass queue a later
      // pass.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // The model is read once into a local, so the whole pass works against one view model even
      // if it is replaced meanwhile.
      DerivativeViewModel viewModel = this.formViewModel;
      BindingCommand thirdRowCommand;
      String firstText;
      String secondText;
      String thirdText;
      int thirdCardColor;
      BindingCommand fourthRowCommand;
      BindingCommand firstRowCommand;
      BindingCommand firstValueCommand;
      int secondCardColor;
      int firstCardColor;
      Drawable secondValueDrawable;
      Drawable firstValueDrawable;
      BindingCommand secondValueCommand;
      BindingCommand clearFirstCommand;
      BindingCommand fourthValueCommand;
      BindingCommand thirdValueCommand;
      BindingCommand subtitleCommand;
      Drawable subtitleDrawable;
      BindingCommand secondRowCommand;
      BindingCommand sixthRowCommand;
      BindingCommand fifthRowCommand;
      // 2047 is bits 1 through 1024 together. When none is raised nothing is recomputed, and every
      // write below is skipped because each write mask is a subset of it.
      if((dirty & 2047L) != 0L) {
         // Commands depend only on which view model is set, so they are fetched on bit 512 or 1024
         // (mask 1536). A null model yields null commands, which are still bound below.
         if((dirty & 1536L) != 0L && viewModel != null) {
            thirdRowCommand = viewModel.getDifOnCommand();
            fourthRowCommand = viewModel.getDifOffCommand();
            fifthRowCommand = viewModel.getDeaOnCommand();
            firstRowCommand = viewModel.getMacdOnCommand();
            firstValueCommand = viewModel.getToggleDifCommand();
            secondValueCommand = viewModel.getToggleDeaCommand();
            clearFirstCommand = viewModel.getDismissCommand();
            fourthValueCommand = viewModel.getSaveCommand();
            thirdValueCommand = viewModel.getResetCommand();
            secondRowCommand = viewModel.getMacdOffCommand();
            subtitleCommand = viewModel.getToggleMacdCommand();
            sixthRowCommand = viewModel.getDeaOffCommand();
         } else {
            thirdRowCommand = null;
            fourthRowCommand = null;
            fifthRowCommand = null;
            firstRowCommand = null;
            firstValueCommand = null;
            secondValueCommand = null;
            clearFirstCommand = null;
            fourthValueCommand = null;
            thirdValueCommand = null;
            secondRowCommand = null;
            subtitleCommand = null;
            sixthRowCommand = null;
         }

         // 1537 is 1024 + 512 + 1, so a new model, a full invalidation or a change in slot 0
         // re-reads getMacdColor. Each later block follows this pattern with its own bit.
         if((dirty & 1537L) != 0L) {
            ObservableInt firstCardColorField;
            if(viewModel != null) {
               firstCardColorField = viewModel.getMacdColor();
            } else {
               firstCardColorField = null;
            }

            // Moves slot 0's observer onto the current field, or drops it when the field is null,
            // so later set() calls on that field reach onFieldChange as slot 0.
            this.updateRegistration(0, firstCardColorField);
            if(firstCardColorField != null) {
               firstCardColor = firstCardColorField.get();
            } else {
               // A missing model or field paints the card with colour 0.
               firstCardColor = 0;
            }
         } else {
            firstCardColor = 0;
         }

         if((dirty & 1538L) != 0L) {
            ObservableInt thirdCardColorField;
            if(viewModel != null) {
               thirdCardColorField = viewModel.getDeaColor();
            } else {
               thirdCardColorField = null;
            }

            this.updateRegistration(1, thirdCardColorField);
            if(thirdCardColorField != null) {
               thirdCardColor = thirdCardColorField.get();
            } else {
               thirdCardColor = 0;
            }
         } else {
            thirdCardColor = 0;
         }

         // Example: toggling getDifChecked raises bit 4. The 2047 check passes and the 1536 check
         // fails, so commands are nulled but never applied. 1540 passes, so only this drawable is
         // rebuilt and set on firstValueText.
         long firstCheckedDirty = dirty & 1540L;
         if(firstCheckedDirty != 0L) {
            ObservableBoolean firstCheckedField;
            if(viewModel != null) {
               firstCheckedField = viewModel.getDifChecked();
            } else {
               firstCheckedField = null;
            }

            this.updateRegistration(2, firstCheckedField);
            boolean firstChecked;
            if(firstCheckedField != null) {
               firstChecked = firstCheckedField.get();
            } else {
               firstChecked = false;
            }

            if(firstCheckedDirty != 0L) {
               dirty |= firstChecked ? 16384L : 8192L;
            }

            Context context = this.firstValueText.getContext();
            // A false or missing flag shows the unchecked drawable; each drawable is loaded with
            // its target view's context.
            if(firstChecked) {
               firstValueDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked);
            } else {
               firstValueDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }
         } else {
            firstValueDrawable = null;
         }

         // 1544 is 1536 + 8: this re-reads getMacdShort, the same field that primaryTextListener
         // writes.
         if((dirty & 1544L) != 0L) {
            ObservableField<String> firstTextField;
            if(viewModel != null) {
               firstTextField = viewModel.getMacdShort();
            } else {
               firstTextField = null;
            }

            this.updateRegistration(3, firstTextField);
            if(firstTextField != null) {
               firstText = firstTextField.get();
            } else {
               firstText = null;
            }
         } else {
            firstText = null;
         }

         // 1552 is 1536 + 16, for the checked state of secondValueText.
         long secondCheckedDirty = dirty & 1552L;
         if(secondCheckedDirty != 0L) {
            ObservableBoolean secondCheckedField;
            if(viewModel != null) {
               secondCheckedField = viewModel.getDeaChecked();
            } else {
               secondCheckedField = null;
            }

            this.updateRegistration(4, secondCheckedField);
            boolean secondChecked;
            if(secondCheckedField != null) {
               secondChecked = secondCheckedField.get();
            } else {
               secondChecked = false;
            }

            if(secondCheckedDirty != 0L) {
               dirty |= secondChecked ? 65536L : 32768L;
            }

            if(secondChecked) {
               secondValueDrawable = AppCompatResources.getDrawable(this.secondValueText.getContext(), R.drawable.ic_drv_check_checked);
            } else {
               secondValueDrawable = AppCompatResources.getDrawable(this.secondValueText.getContext(), R.drawable.ic_drv_check_unchecked);
            }
         } else {
            secondValueDrawable = null;
         }

         // 1568 is 1536 + 32, for getMacdLong in slot 5.
         if((dirty & 1568L) != 0L) {
            ObservableField<String> secondTextField;
            if(viewModel != null) {
               secondTextField = viewModel.getMacdLong();
            } else {
               secondTextField = null;
            }

            this.updateRegistration(5, secondTextField);
            if(secondTextField != null) {
               secondText = secondTextField.get();
            } else {
               secondText = null;
            }
         } else {
            secondText = null;
         }

         // 1600 is 1536 + 64, for getMacdMid in slot 6.
         if((dirty & 1600L) != 0L) {
            ObservableField<String> thirdTextField;
            if(viewModel != null) {
               thirdTextField = viewModel.getMacdMid();
            } else {
               thirdTextField = null;
            }

            this.updateRegistration(6, thirdTextField);
            if(thirdTextField != null) {
               thirdText = thirdTextField.get();
            } else {
               thirdText = null;
            }
         } else {
            thirdText = null;
         }

         // 1664 is 1536 + 128, for the checked state of subtitleText.
         long subtitleCheckedDirty = dirty & 1664L;
         if(subtitleCheckedDirty != 0L) {
            ObservableBoolean subtitleCheckedField;
            if(viewModel != null) {
               subtitleCheckedField = viewModel.getMacdChecked();
            } else {
               subtitleCheckedField = null;
            }

            this.updateRegistration(7, subtitleCheckedField);
            boolean subtitleChecked;
            if(subtitleCheckedField != null) {
               subtitleChecked = subtitleCheckedField.get();
            } else {
               subtitleChecked = false;
            }

            if(subtitleCheckedDirty != 0L) {
               dirty |= subtitleChecked ? 4096L : 2048L;
            }

            subtitleDrawable = subtitleChecked ? AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.ic_drv_check_checked)
                  : AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.ic_drv_check_unchecked);
         } else {
            subtitleDrawable = null;
         }

         // 1792 is 1536 + 256, for getDifColor in slot 8, which colours secondCard.
         if((dirty & 1792L) != 0L) {
            ObservableInt secondCardColorField;
            if(viewModel != null) {
               secondCardColorField = viewModel.getDifColor();
            } else {
               secondCardColorField = null;
            }

            this.updateRegistration(8, secondCardColorField);
            if(secondCardColorField != null) {
               secondCardColor = secondCardColorField.get();
            } else {
               secondCardColor = 0;
            }
         } else {
            secondCardColor = 0;
         }
      } else {
         // These defaults are never used, because every write below is skipped when the 2047 check
         // fails.
         clearFirstCommand = null;
         secondRowCommand = null;
         fourthRowCommand = null;
         thirdRowCommand = null;
         firstValueCommand = null;
         sixthRowCommand = null;
         secondValueCommand = null;
         secondText = null;
         subtitleCommand = null;
         fifthRowCommand = null;
         thirdText = null;
         firstText = null;
         firstRowCommand = null;
         thirdCardColor = 0;
         secondValueDrawable = null;
         secondCardColor = 0;
         firstValueDrawable = null;
         firstCardColor = 0;
         subtitleDrawable = null;
         fourthValueCommand = null;
         thirdValueCommand = null;
      }

      if((dirty & 1544L) != 0L) {
         // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so a
         // value written back by primaryTextListener does not cause an edit loop.
         TextViewBindingAdapter.setText(this.firstInput, firstText);
      }

      // Only invalidateAll raises bit 1024, so the watchers and fixed labels are set on the first
      // pass and after each full invalidation, not on every model change.
      if((dirty & 1024L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.primaryTextListener);
         TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondaryTextListener);
         TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.tertiaryTextListener);
         // The six static labels come from LangManager.getString2 using string resource ids.
         TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.App_0301_D30));
         TextViewBindingAdapter.setText(this.valueLabel, LangManager.getString2(R.string.App_0301_D36));
         TextViewBindingAdapter.setText(this.summaryText, LangManager.getString2(R.string.App_0301_D37));
         TextViewBindingAdapter.setText(this.hintText, LangManager.getString2(R.string.App_0301_D38));
         TextViewBindingAdapter.setText(this.noteText, LangManager.getString2(R.string.App_0301_D27));
         TextViewBindingAdapter.setText(this.footerText, LangManager.getString2(R.string.App_0301_D29));
      }

      if((dirty & 1568L) != 0L) {
         TextViewBindingAdapter.setText(this.secondInput, secondText);
      }

      if((dirty & 1600L) != 0L) {
         TextViewBindingAdapter.setText(this.thirdInput, thirdText);
      }

      if((dirty & 1536L) != 0L) {
         // With mask 1536, all twelve click handlers are replaced together whenever the model
         // changes; null commands are passed through as well.
         ViewAdapter.onClickCommand(this.clearFirst, clearFirstCommand, false);
         ViewAdapter.onClickCommand(this.subtitleText, subtitleCommand, false);
         ViewAdapter.onClickCommand(this.firstRow, firstRowCommand, false);
         ViewAdapter.onClickCommand(this.secondRow, secondRowCommand, false);
         ViewAdapter.onClickCommand(this.firstValueText, firstValueCommand, false);
         ViewAdapter.onClickCommand(this.thirdRow, thirdRowCommand, false);
         ViewAdapter.onClickCommand(this.fourthRow, fourthRowCommand, false);
         ViewAdapter.onClickCommand(this.secondValueText, secondValueCommand, false);
         ViewAdapter.onClickCommand(this.fifthRow, fifthRowCommand, false);
         ViewAdapter.onClickCommand(this.sixthRow, sixthRowCommand, false);
         ViewAdapter.onClickCommand(this.thirdValueText, thirdValueCommand, false);
         ViewAdapter.onClickCommand(this.fourthValueText, fourthValueCommand, false);
      }

      if((dirty & 1664L) != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.subtitleText, subtitleDrawable);
      }

      if((dirty & 1537L) != 0L) {
         // The three card colours come from slots 0, 8 and 1, in that order for the first, second
         // and third card.
         this.firstCard.setCardBackgroundColor(firstCardColor);
      }

      if((dirty & 1540L) != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.firstValueText, firstValueDrawable);
      }

      if((dirty & 1792L) != 0L) {
         this.secondCard.setCardBackgroundColor(secondCardColor);
      }

      if((dirty & 1552L) != 0L) {
         TextViewBindingAdapter.setDrawableStart(this.secondValueText, secondValueDrawable);
      }

      if((dirty & 1538L) != 0L) {
         this.thirdCard.setCardBackgroundColor(thirdCardColor);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any bit still up, including one raised during a pass, reports pending work.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Replaces rather than ORs the mask. Bit 1024 passes every mask check in executeBindings,
         // so it absorbs any earlier pending bits.
         this.dirtyFlags = 1024L;
      }

      this.requestRebind();
   }
}

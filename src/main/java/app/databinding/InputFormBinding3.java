/*
 * Binds a form layout to a StakeLockViewModel through a bitmask of dirty flags. Change callbacks
 * from seven observable view-model fields, setViewModel and invalidateAll each set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears the mask under the lock,
 * re-reads only the values whose bits are set, re-registers listeners on the observables it read,
 * and writes those values into the views. The amount field works both ways: the inverse listener
 * pushes typed text into viewModel.amount, and that field's change notification brings the text
 * back round to the input.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.stake.StakeLockViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class InputFormBinding3 extends PairPageBinding {

  /**
   * Null because this layout has no included layouts for mapBindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without binding tags are found by ID instead. Each ID maps to a slot from 23 to 26 in
    // the bindings array, and the private constructor casts those slots and hands them to the
    // superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_top, 23);
    sViewsWithIds.put(R.id.cl_first, 24);
    sViewsWithIds.put(R.id.v_line, 25);
    sViewsWithIds.put(R.id.v_1, 26);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout32;
  /**
   * Receives availableBalanceText, refreshed under bit 0x20.
   */
  @NonNull
  private final TextView tvValue;
  /**
   * Receives annualizationLabel, refreshed only when the view model is replaced or on a full
   * invalidate.
   */
  @NonNull
  private final TextView tvLabel;
  /**
   * Receives lockedLabel, under the same rule as tvLabel.
   */
  @NonNull
  private final TextView tvHint;
  /**
   * Receives fillLabel, under the same rule as tvLabel.
   */
  @NonNull
  private final TextView tvUnit;
  /**
   * Receives availableText, refreshed under bit 0x40.
   */
  @NonNull
  private final TextView tvAction;

  // Two-way binding: writes the text typed into searchInput back to viewModel.amount
  private InverseBindingListener textChangedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The current text is written to amount as is, with no trimming or parsing.
      String textAmount = TextViewBindingAdapter.getTextString(searchInput);
      ObservableField<String> vmAmount = null;
      StakeLockViewModel viewModel = InputFormBinding3.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.amount != null
      boolean viewModelAmountJavaLangObjectNull = false;

      // Text typed while no view model is bound, or while its amount field is null, is dropped
      // rather than stored.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        vmAmount = viewModel.amount;

        viewModelAmountJavaLangObjectNull = (vmAmount) != (null);
        if (viewModelAmountJavaLangObjectNull) {

          // ObservableField.set notifies only when the value differs. That notification reaches
          // onChangeVmAmount, which sets 0x10 and schedules a pass that writes the same text back,
          // and setText skips that write, so the loop ends there.
          vmAmount.set(((String) (textAmount)));
        }
      }
    }
  };
  /**
   * Bits: 0x1 annualization, 0x2 agreed, 0x4 lockDate, 0x8 startIncomeDate, 0x10 amount, 0x20
   * availableBalanceText, 0x40 availableText, 0x80 view model replaced, 0x100 full invalidate.
   * Bits 0x200 and 0x400 appear only on the local copy inside executeBindings. The all-ones start
   * value is replaced by 0x100 when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  public InputFormBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects the views into a 27-slot array (indices 0 to 26) by binding tag and by the ID table
    // above; the private constructor then picks them out by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number that executeBindings passes to updateRegistration, from 0
    // (annualization) to 6 (availableText). Each case casts to the type registered in that slot,
    // so the two numberings must stay in step.
    switch (localFieldId) {
      case 0 :
        return onChangeVmAnnualization((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeVmAgreed((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeVmLockDate((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeVmStartIncomeDate((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeVmAmount((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeVmAvailableBalanceText((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeVmAvailableText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 is the whole-value notification that ObservableField and ObservableBoolean send
   * from set. Only that id marks bit 0x10; any other id returns false and counts as unhandled.
   */
  private boolean onChangeVmAmount(ObservableField<String> viewModelAmount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x40 for availableText, under the same field-id rule as onChangeVmAmount.
   */
  private boolean onChangeVmAvailableText(ObservableField<String> viewModelAvailableText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x20 for availableBalanceText.
   */
  private boolean onChangeVmAvailableBalanceText(ObservableField<String> viewModelAvailableBalanceText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x8 for startIncomeDate.
   */
  private boolean onChangeVmStartIncomeDate(ObservableField<String> viewModelStartIncomeDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x2, which also decides which icon the next pass loads.
   */
  private boolean onChangeVmAgreed(ObservableBoolean viewModelAgreed, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x4 for lockDate.
   */
  private boolean onChangeVmLockDate(ObservableField<String> viewModelLockDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x1 for annualization.
   */
  private boolean onChangeVmAnnualization(ObservableField<String> viewModelAnnualization, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only the viewModel variable id is accepted. Any other id leaves the binding untouched and
    // returns false, so the caller knows the variable does not belong to this layout.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((StakeLockViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(StakeLockViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x80 makes the next pass re-read every value and re-register all seven observables
      // against the new view model.
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(15);
    // Schedules executeBindings instead of running it now, so several changes made before the next
    // frame are handled in one pass.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The mask is taken and cleared under the same lock the change callbacks use. A change that
    // lands during this pass therefore sets a fresh bit and triggers another pass instead of being
    // lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Every value starts as null, false or 0, and these defaults reach the views whenever the view
    // model or one of its observables is null.
    android.graphics.drawable.Drawable viewModelUnselectedIcon = null;
    app.stake.StakeLockViewModel viewModel = this.viewModel;
    java.lang.String viewModelMinLockText = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand backCommand8 = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand fillMaxCommand = null;
    java.lang.String viewModelAnnualization = null;
    java.lang.String viewModelRewardLabel = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand transferCommand = null;
    java.lang.String viewModelAvailableText = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand toggleAgreeCommand = null;
    int viewModelAccentColor = 0;
    java.lang.String viewModelTitle = null;
    android.graphics.drawable.Drawable viewModelAgreeIcon = null;
    android.graphics.drawable.Drawable viewModelAgreedIcon = null;
    boolean viewModelAgreed = false;
    me.goldze.mvvmhabit.binding.command.BindingCommand lockCommand = null;
    java.lang.String viewModelLockDateLabel = null;
    java.lang.String viewModelAvailableTitle = null;
    java.lang.String viewModelAvailableLabel = null;
    java.lang.String viewModelAmount = null;
    java.lang.String viewModelPaymentMethodLabel = null;
    java.lang.String viewModelFillLabel = null;
    java.lang.String viewModelConfirmLabel = null;
    java.lang.String viewModelLockDate = null;
    java.lang.String viewModelLockedLabel = null;
    java.lang.String viewModelCurrency = null;
    java.lang.String viewModelAnnualizationLabel = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelAnnualization1 = null;
    java.lang.String viewModelStartIncomeDate = null;
    androidx.databinding.ObservableBoolean viewModelAgreed1 = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelLockDate1 = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelAmount1 = null;
    java.lang.String viewModelLockButtonHint = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelAvailableBalanceText1 = null;
    java.lang.String viewModelAvailableBalanceText = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelAvailableText1 = null;
    java.lang.String viewModelStartIncomeLabel = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelStartIncomeDate1 = null;

    // 0x1ff covers bits 0x1 to 0x100, which are every bit a callback, setViewModel or
    // invalidateAll can set. Every write below tests a subset of these bits, so with none set
    // nothing is read or written.
    if ((dirtyFlags & 0x1ffL) != 0) {

        // 0x181 is the annualization bit plus 0x80 and 0x100. The value is re-read when it
        // changed, when the view model was replaced, or on a full invalidate, and each observable
        // block below follows this pattern with its own bit.
        if (((dirtyFlags & 0x181L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.annualization
                    viewModelAnnualization1 = viewModel.annualization;
                }
                // Re-registering on every read moves the slot-0 listener from any earlier
                // observable to the current one. A null observable just clears the slot, so fields
                // of a replaced view model stop triggering passes.
                updateRegistration(0, viewModelAnnualization1);

                if (viewModelAnnualization1 != null) {
                    // read viewModel.annualization.get()
                    viewModelAnnualization = viewModelAnnualization1.get();
                }
        }
        if (((dirtyFlags & 0x182L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.agreed
                    viewModelAgreed1 = viewModel.agreed;
                }
                updateRegistration(1, viewModelAgreed1);

                if (viewModelAgreed1 != null) {
                    // read viewModel.agreed.get()
                    viewModelAgreed = viewModelAgreed1.get();
                }

                // 0x400: agreed icon needed, 0x200: unselected icon needed
                if ((dirtyFlags & 0x182L) != 0) {
                    // Example: when agreed is true, 0x400 is added, so the agreeIcon block runs
                    // and the unselectedIcon block is skipped; when it is false, 0x200 loads
                    // unselectedIcon instead. The icon not chosen is never read.
                    if(viewModelAgreed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // Plain, non-observable fields are read only under 0x80 or 0x100. Changing them on the
        // same view model reaches the views only after setViewModel or invalidateAll runs again.
        if (((dirtyFlags & 0x180L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.backCommand8
                    backCommand8 = viewModel.backCommand8;
                    // read viewModel.fillMaxCommand
                    fillMaxCommand = viewModel.fillMaxCommand;
                    // read viewModel.rewardLabel
                    viewModelRewardLabel = viewModel.rewardLabel;
                    // read viewModel.transferCommand
                    transferCommand = viewModel.transferCommand;
                    // read viewModel.toggleAgreeCommand
                    toggleAgreeCommand = viewModel.toggleAgreeCommand;
                    // read viewModel.lockButtonHint
                    viewModelLockButtonHint = viewModel.lockButtonHint;
                    // read viewModel.availableTitle
                    viewModelAvailableTitle = viewModel.availableTitle;
                    // read viewModel.lockDateLabel
                    viewModelLockDateLabel = viewModel.lockDateLabel;
                    // read viewModel.lockedLabel
                    viewModelLockedLabel = viewModel.lockedLabel;
                    // read viewModel.availableLabel
                    viewModelAvailableLabel = viewModel.availableLabel;
                    // read viewModel.minLockText
                    viewModelMinLockText = viewModel.minLockText;
                    // read viewModel.paymentMethodLabel
                    viewModelPaymentMethodLabel = viewModel.paymentMethodLabel;
                    // read viewModel.confirmLabel
                    viewModelConfirmLabel = viewModel.confirmLabel;
                    // read viewModel.subtitle
                    viewModelTitle = viewModel.subtitle;
                    // read viewModel.startIncomeLabel
                    viewModelStartIncomeLabel = viewModel.startIncomeLabel;
                    // read viewModel.fillLabel
                    viewModelFillLabel = viewModel.fillLabel;
                    // read viewModel.currency
                    viewModelCurrency = viewModel.currency;
                    // read viewModel.lockCommand
                    lockCommand = viewModel.lockCommand;
                    // read viewModel.accentColor
                    viewModelAccentColor = viewModel.accentColor;
                    // read viewModel.annualizationLabel
                    viewModelAnnualizationLabel = viewModel.annualizationLabel;
                }
        }

        // Depends on the bit chosen from agreed, so this block must stay after the agreed block.
        if (((dirtyFlags & 0x200L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.unselectedIcon
                    viewModelUnselectedIcon = viewModel.unselectedIcon;
                }
        }
        if (((dirtyFlags & 0x400L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.agreeIcon
                    viewModelAgreeIcon = viewModel.agreeIcon;
                }
        }
        if (((dirtyFlags & 0x182L) != 0)) {
                // Picks the icon that was loaded. With no view model both icons are null, so the
                // start drawable is cleared.
                viewModelAgreedIcon = viewModelAgreed ? viewModelAgreeIcon : viewModelUnselectedIcon;
        }

        if (((dirtyFlags & 0x184L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.lockDate
                    viewModelLockDate1 = viewModel.lockDate;
                }
                updateRegistration(2, viewModelLockDate1);

                if (viewModelLockDate1 != null) {
                    // read viewModel.lockDate.get()
                    viewModelLockDate = viewModelLockDate1.get();
                }
        }
        if (((dirtyFlags & 0x188L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.startIncomeDate
                    viewModelStartIncomeDate1 = viewModel.startIncomeDate;
                }
                updateRegistration(3, viewModelStartIncomeDate1);

                if (viewModelStartIncomeDate1 != null) {
                    // read viewModel.startIncomeDate.get()
                    viewModelStartIncomeDate = viewModelStartIncomeDate1.get();
                }
        }
        // Registering amount in slot 4 is what lets the inverse listener's set call bring the new
        // text back into a pass.
        if (((dirtyFlags & 0x190L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount1 = viewModel.amount;
                }
                updateRegistration(4, viewModelAmount1);

                if (viewModelAmount1 != null) {
                    // read viewModel.amount.get()
                    viewModelAmount = viewModelAmount1.get();
                }
        }

        if (((dirtyFlags & 0x1a0L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.availableBalanceText
                    viewModelAvailableBalanceText1 = viewModel.availableBalanceText;
                }
                updateRegistration(5, viewModelAvailableBalanceText1);

                if (viewModelAvailableBalanceText1 != null) {
                    // read viewModel.availableBalanceText.get()
                    viewModelAvailableBalanceText = viewModelAvailableBalanceText1.get();
                }
        }
        if (((dirtyFlags & 0x1c0L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.availableText
                    viewModelAvailableText1 = viewModel.availableText;
                }
                updateRegistration(6, viewModelAvailableText1);

                if (viewModelAvailableText1 != null) {
                    // read viewModel.availableText.get()
                    viewModelAvailableText = viewModelAvailableText1.get();
                }
        }
    }

            // The writes run after all reads, and each uses the same mask as its read, so a view
            // is touched only when its source was read in this pass.
            if ((dirtyFlags & 0x190L) != 0) {

                // TextViewBindingAdapter.setText leaves the input alone when the text already
                // matches. That keeps the cursor in place and ends the round trip started by the
                // inverse listener.
                TextViewBindingAdapter.setText(this.searchInput, viewModelAmount);
            }
            // The watcher is attached only on a full invalidate, which the constructor triggers,
            // so it is installed once rather than on every view-model change.
            if ((dirtyFlags & 0x100L) != 0) {

                // The three plain text callbacks are null; only the inverse listener is attached,
                // so every edit calls it.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, textChangedListener);
            }
            if ((dirtyFlags & 0x180L) != 0) {

                // The hint, click commands, labels and accent colour all come from the plain
                // fields read under 0x180.
                this.searchInput.setHint(viewModelMinLockText);
                ViewAdapter.onClickCommand(this.statusIcon, backCommand8, false);
                TextViewBindingAdapter.setText(this.tvLabel, viewModelAnnualizationLabel);
                TextViewBindingAdapter.setText(this.tvHint, viewModelLockedLabel);
                TextViewBindingAdapter.setText(this.tvUnit, viewModelFillLabel);
                ViewAdapter.onClickCommand(this.titleText, toggleAgreeCommand, false);
                TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
                ViewAdapter.onClickCommand(this.subtitleText, fillMaxCommand, false);
                TextViewBindingAdapter.setText(this.priceText, viewModelCurrency);
                TextViewBindingAdapter.setText(this.rateText, viewModelAvailableLabel);
                TextViewBindingAdapter.setText(this.volumeText, viewModelStartIncomeLabel);
                TextViewBindingAdapter.setText(this.lowText, viewModelConfirmLabel);
                ViewAdapter.onClickCommand(this.lowText, lockCommand, false);
                ViewAdapter.onClickCommand(this.amountText, transferCommand, false);
                TextViewBindingAdapter.setText(this.timeText, viewModelLockDateLabel);
                TextViewBindingAdapter.setText(this.statusText, viewModelAvailableTitle);
                TextViewBindingAdapter.setText(this.sellText, viewModelLockButtonHint);
                TextViewBindingAdapter.setText(this.tabText, viewModelPaymentMethodLabel);
                // With no view model the colour stays 0, which makes the annualization text fully
                // transparent (alpha 0). Its text is written separately under bit 0x1.
                this.annualizationText.setTextColor(viewModelAccentColor);
                TextViewBindingAdapter.setText(this.extraText, viewModelRewardLabel);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                TextViewBindingAdapter.setText(this.highText, viewModelStartIncomeDate);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                TextViewBindingAdapter.setText(this.buyText, viewModelLockDate);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                TextViewBindingAdapter.setText(this.tvValue, viewModelAvailableBalanceText);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                TextViewBindingAdapter.setText(this.tvAction, viewModelAvailableText);
            }
            if ((dirtyFlags & 0x181L) != 0) {

                TextViewBindingAdapter.setText(this.annualizationText, viewModelAnnualization);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                // Re-applied whenever agreed changes or the view model is replaced.
                TextViewBindingAdapter.setDrawableStart(this.titleText, viewModelAgreedIcon);
            }
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, including one raised by a callback whose pass has not run
    // yet.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x100 marks every binding, including the text watcher, for the next pass
      dirtyFlags = 0x100L;
    }
    // The rebind happens later; callers who need the views current at once must follow with
    // executePendingBindings.
    requestRebind();
  }

  private InputFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 7 as the local observable count, matching slots 0 to 6 used by updateRegistration and
    // onFieldChange. The view arguments come from the bindings array by index, including slots 23
    // to 26 that were found by ID.
    super(bindingComponent, root, 7
      , (ConstraintLayout) bindings[24]
      , (EditText) bindings[4]
      , (ImageView) bindings[1]
      , (TextView) bindings[22]
      , (TextView) bindings[5]
      , (TextView) bindings[6]
      , (TextView) bindings[7]
      , (TextView) bindings[16]
      , (TextView) bindings[17]
      , (TextView) bindings[21]
      , (TextView) bindings[12]
      , (TextView) bindings[14]
      , (TextView) bindings[3]
      , (TextView) bindings[15]
      , (TextView) bindings[13]
      , (TextView) bindings[9]
      , (TextView) bindings[18]
      , (TextView) bindings[10]
      , (View) bindings[26]
      , (View) bindings[25]
      , (View) bindings[23]
      );
    // Each bound view's lookup tag is cleared once mapBindings has collected the view.
    this.searchInput.setTag(null);
    this.statusIcon.setTag(null);
    this.rootLayout32 = (ConstraintLayout) bindings[0];
    this.rootLayout32.setTag(null);
    this.tvValue = (TextView) bindings[11];
    this.tvValue.setTag(null);
    this.tvLabel = (TextView) bindings[19];
    this.tvLabel.setTag(null);
    this.tvHint = (TextView) bindings[2];
    this.tvHint.setTag(null);
    this.tvUnit = (TextView) bindings[20];
    this.tvUnit.setTag(null);
    this.tvAction = (TextView) bindings[8];
    this.tvAction.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.priceText.setTag(null);
    this.rateText.setTag(null);
    this.volumeText.setTag(null);
    this.highText.setTag(null);
    this.lowText.setTag(null);
    this.amountText.setTag(null);
    this.timeText.setTag(null);
    this.statusText.setTag(null);
    this.buyText.setTag(null);
    this.sellText.setTag(null);
    this.tabText.setTag(null);
    this.annualizationText.setTag(null);
    this.extraText.setTag(null);
    // Associates this binding with the root view so it can be looked up from that view later.
    setRootTag(root);
    // Sets 0x100 and schedules the first pass, which writes every view and attaches the text
    // watcher.
    invalidateAll();
  }
}

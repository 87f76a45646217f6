/*
 * Pushes twelve values from a DrvTransactionViewModel, six strings and six click commands, onto a
 * row's TextViews, one string and one command per view. Every change goes through pendingFlags:
 * setViewModel and invalidateAll set bits under the object lock and ask for a rebind. Later,
 * executeBindings swaps the flags to zero and, if either low bit was set, reads all twelve fields
 * and applies them together. The view references come from mapBindings in the public constructor
 * and stay fixed for the life of the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Binds six text views of a position row to DrvTransactionViewModel; has no observable fields, so
 * it only rebinds when the view model itself is replaced or everything is invalidated.
 */
public class PositionItemBinding extends AbstractLeverageBinding {
  private static final ViewDataBinding.IncludedLayouts emptyBindingsHolder =
    null;

  private static final SparseIntArray emptySparseIds =
    null;

  /**
   * Starts with every bit set, then is overwritten with 0x2 by invalidateAll in the private
   * constructor; bit 0x1 marks a new view model and 0x2 a full invalidation.
   */
  private long pendingFlags = -1L;

  @NonNull
  private final RelativeLayout root;

  @NonNull
  private final TextView textFirst;

  @NonNull
  private final TextView textSecond;

  @NonNull
  private final TextView textThird;

  @NonNull
  private final TextView textFourth;

  @NonNull
  private final TextView textFifth;

  @NonNull
  private final TextView textSixth;

  public PositionItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
    // 7 is the number of views mapBindings collects: the root at index 0 and six TextViews at 1 to
    // 6, which the private constructor reads back by index.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, emptyBindingsHolder, emptySparseIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because the super call reserved zero local fields, so no observable can report
    // here.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 14 and 15 are the variable ids of the view model; any other id is rejected with false so
    // callers can tell it was not accepted.
    if (14 == variableId || BR.viewModel == variableId) {
      // The cast throws ClassCastException if the value is not a DrvTransactionViewModel; a null
      // passes the cast and is stored.
      setViewModel((DrvTransactionViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(DrvTransactionViewModel ViewModel) {
    // mViewModel is inherited, not declared here; the flag bit set below is what makes the next
    // executeBindings pick the new value up.
    mViewModel = ViewModel;
    synchronized(this) {
      pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear inside the lock, so a setViewModel that races with this pass sets a fresh
      // bit for the next pass instead of being lost.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    String viewModelFeeTypeText = null;
    BindingCommand viewModelOnFeeTypeClick = null;
    BindingCommand viewModelOnCrossClick = null;
    String viewModelMarginCurrency = null;
    BindingCommand viewModelOnCloseClick = null;
    BindingCommand viewModelOnDoublePositionClick = null;
    BindingCommand viewModelOnPositionsClick = null;
    String viewModelCloseOrderText = null;
    String viewModelPositionCount3 = null;
    String viewModelPositionCount2 = null;
    BindingCommand viewModelOnOverviewClick = null;
    String viewModelCurrencyName = null;
    DrvTransactionViewModel viewModel = mViewModel;
    // 0x3 covers both bits, so a new view model and invalidateAll lead to the same full read;
    // after setViewModel the flags are 0x1, and 0x1 & 0x3 = 0x1, which is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null view model all twelve locals stay null, so each view is cleared to null text
      // and a null click command.
      if (viewModel != null) {
        // read viewModel.openLabel2
        viewModelFeeTypeText = viewModel.openLabel2;
        // read viewModel.calculatorCommand
        viewModelOnFeeTypeClick = viewModel.calculatorCommand;
        // read viewModel.openRecordCommand
        viewModelOnCrossClick = viewModel.openRecordCommand;
        // read viewModel.detailLabelB
        viewModelMarginCurrency = viewModel.detailLabelB;
        // read viewModel.togglePreferenceCommand
        viewModelOnCloseClick = viewModel.togglePreferenceCommand;
        // read viewModel.toggleSettingCommand
        viewModelOnDoublePositionClick = viewModel.toggleSettingCommand;
        // read viewModel.toggleTutorialCommand
        viewModelOnPositionsClick = viewModel.toggleTutorialCommand;
        // read viewModel.sizeText
        viewModelCloseOrderText = viewModel.sizeText;
        // read viewModel.detailLabelA
        viewModelPositionCount3 = viewModel.detailLabelA;
        // read viewModel.balanceText
        viewModelPositionCount2 = viewModel.balanceText;
        // read viewModel.switchModeCommand
        viewModelOnOverviewClick = viewModel.switchModeCommand;
        // read viewModel.rulesLabel
        viewModelCurrencyName = viewModel.rulesLabel;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Pairings follow the reads above, not the local names: textFirst gets sizeText with
      // openRecordCommand, textSecond openLabel2 with calculatorCommand, and textThird rulesLabel
      // with togglePreferenceCommand.
      TextViewBindingAdapter.setText(this.textFirst, viewModelCloseOrderText);
      ViewAdapter.onClickCommand(this.textFirst, viewModelOnCrossClick, false);
      TextViewBindingAdapter.setText(this.textSecond, viewModelFeeTypeText);
      ViewAdapter.onClickCommand(this.textSecond, viewModelOnFeeTypeClick, false);
      TextViewBindingAdapter.setText(this.textThird, viewModelCurrencyName);
      ViewAdapter.onClickCommand(this.textThird, viewModelOnCloseClick, false);
      // textFourth gets balanceText with toggleTutorialCommand, textFifth detailLabelA with
      // toggleSettingCommand, and textSixth detailLabelB with switchModeCommand.
      TextViewBindingAdapter.setText(this.textFourth, viewModelPositionCount2);
      ViewAdapter.onClickCommand(this.textFourth, viewModelOnPositionsClick, false);
      TextViewBindingAdapter.setText(this.textFifth, viewModelPositionCount3);
      ViewAdapter.onClickCommand(this.textFifth, viewModelOnDoublePositionClick, false);
      TextViewBindingAdapter.setText(this.textSixth, viewModelMarginCurrency);
      ViewAdapter.onClickCommand(this.textSixth, viewModelOnOverviewClick, false);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, dropping a pending 0x1; nothing is lost because 0x2 alone
        // already triggers the full read.
        pendingFlags = 0x2L;
    }
    requestRebind();
  }

  private PositionItemBinding(DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
      super(bindingComponent, view, 0
      );
    this.root = (RelativeLayout) bindings[0];
    // Each view's tag is cleared once the view is captured, and setRootTag below then marks the
    // root with this binding.
    this.root.setTag(null);
    this.textFirst = (TextView) bindings[1];
    this.textFirst.setTag(null);
    this.textSecond = (TextView) bindings[2];
    this.textSecond.setTag(null);
    this.textThird = (TextView) bindings[3];
    this.textThird.setTag(null);
    this.textFourth = (TextView) bindings[4];
    this.textFourth.setTag(null);
    this.textFifth = (TextView) bindings[5];
    this.textFifth.setTag(null);
    this.textSixth = (TextView) bindings[6];
    this.textSixth.setTag(null);
    setRootTag(view);
    // Marks everything dirty so the first executeBindings fills all six views.
    invalidateAll();
  }

}

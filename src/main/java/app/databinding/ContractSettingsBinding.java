/*
 * Keeps the views of an indicator settings layout in step with an EneIndicatorDialog view model:
 * three text inputs, three coloured cards, three check drawables, three static labels and twelve
 * click targets. Changes come in through nine registered observables, and onFieldChange maps each
 * one to a bit of dirtyFlags. A new view model sets 0x200 and invalidateAll sets 0x400. Each path
 * requests a rebind that runs executeBindings, which reads the flagged values, registers the
 * current observables again and writes the views. User edits go back out through three
 * InverseBindingListener fields that copy input text into the view model. After construction,
 * dirtyFlags is only changed inside synchronized(this).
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.EneIndicatorDialog;
import app.resource.LangManager;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractSettingsBinding extends ContractSettingsBase {
  /**
   * There are no included sub-layouts, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These are views that have ids but no binding expressions; mapBindings places them in slots 22
   * to 24 of the bindings array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 24, 23 and 22 are passed to the base constructor in that order, so iv_lower, iv_median
    // and iv_upper become its last three ImageView arguments.
    sViewsWithIds.put(R.id.iv_upper, 22);
    sViewsWithIds.put(R.id.iv_median, 23);
    sViewsWithIds.put(R.id.iv_lower, 24);
  }

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final RelativeLayout leftPanel;

  @NonNull
  private final CardView leftCard;

  @NonNull
  private final TextView leftTitle;

  @NonNull
  private final RelativeLayout middlePanel;

  @NonNull
  private final RelativeLayout middleRow;

  @NonNull
  private final CardView middleCard;

  @NonNull
  private final TextView middleTitle;

  @NonNull
  private final RelativeLayout rightPanel;

  @NonNull
  private final RelativeLayout rightRow;

  @NonNull
  private final CardView rightCard;

  @NonNull
  private final TextView rightValue;

  @NonNull
  private final TextView rightLabel;

  @NonNull
  private final TextView upperLabel;

  @NonNull
  private final TextView medianLabel;

  @NonNull
  private final TextView lowerLabel;

  @NonNull
  private final TextView lowerValue;

  @NonNull
  private final RelativeLayout bottomPanel;

  /**
   * Runs when priceInput's text changes and copies the text into getEnemValue, the same field
   * executeBindings reads back into priceInput. It reads the viewModel field at the moment of the
   * change, so after setViewModel it writes to the new model without being attached again. If the
   * view model or the field is null, the edit is dropped.
   */
  private InverseBindingListener priceListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String amValue = TextViewBindingAdapter.getTextString(priceInput);
      EneIndicatorDialog amHandler = viewModel;
      boolean amNull = (amHandler != null);
      if (amNull) {
        ObservableField<String> enemDataProp = amHandler.getEnemValue();
        boolean sliderVarNameNull = (enemDataProp) != null;
        if (sliderVarNameNull) {
          enemDataProp.set((String)(amValue));
        }
      }
    }
  };
  /**
   * Same pattern for amountInput, writing into getM1Value, which comes back through registration 3
   * and bit 0x8.
   */
  private InverseBindingListener amountListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String pmValue = TextViewBindingAdapter.getTextString(amountInput);
      EneIndicatorDialog pmHandler = viewModel;
      boolean pmNull = (pmHandler != null);
      if (pmNull) {
        ObservableField<String> pmDataProp = pmHandler.getM1Value();
        boolean sliderVarNameNull = (pmDataProp) != null;
        if (sliderVarNameNull) {
          pmDataProp.set((String)(pmValue));
        }
      }
    }
  };
  /**
   * Same pattern for totalInput, writing into getM2Value, which comes back through registration 1
   * and bit 0x2.
   */
  private InverseBindingListener totalListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String pnValue = TextViewBindingAdapter.getTextString(totalInput);
      EneIndicatorDialog pnHandler = viewModel;
      boolean pnNull = (pnHandler != null);
      if (pnNull) {
        ObservableField<String> pnDataProp = pnHandler.getM2Value();
        boolean sliderVarNameNull = (pnDataProp) != null;
        if (sliderVarNameNull) {
          pnDataProp.set((String)(pnValue));
        }
      }
    }
  };
  // one bit per observed field; 0x200 marks the view model, 0x400 a full rebind
  private long dirtyFlags = -1L;

  /**
   * mapBindings walks the root view hierarchy and fills a 25-slot array, using the layout tags and
   * the ids in sViewsWithIds. The private constructor then casts each slot into a field.
   */
  public ContractSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  /**
   * Slot indices must match the layout. Slot 0 is the root LinearLayout, 1 is the close icon, 2 to
   * 4 are the inputs, 5 to 21 are labels, panels and cards, and 22 to 24 are the id-only images. A
   * mismatch fails here with a ClassCastException.
   */
  private ContractSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 9 is the number of tracked observables. It matches onFieldChange cases 0 to 8 and the
    // updateRegistration ids used in executeBindings.
    super(bindingComponent, root, 9
        , (EditText) bindings[4]
        , (EditText) bindings[2]
        , (EditText) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[24]
        , (ImageView) bindings[23]
        , (ImageView) bindings[22]
        );
    // Clears the tag mapBindings used to find each view. Base-class views are cleared first, then
    // each local view right after it is assigned.
    this.priceInput.setTag(null);
    this.amountInput.setTag(null);
    this.totalInput.setTag(null);
    this.closeIcon.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.leftPanel = (android.widget.RelativeLayout) bindings[10];
    this.leftPanel.setTag(null);
    this.leftCard = (androidx.cardview.widget.CardView) bindings[11];
    this.leftCard.setTag(null);
    this.leftTitle = (android.widget.TextView) bindings[12];
    this.leftTitle.setTag(null);
    this.middlePanel = (android.widget.RelativeLayout) bindings[13];
    this.middlePanel.setTag(null);
    this.middleRow = (android.widget.RelativeLayout) bindings[14];
    this.middleRow.setTag(null);
    this.middleCard = (androidx.cardview.widget.CardView) bindings[15];
    this.middleCard.setTag(null);
    this.middleTitle = (android.widget.TextView) bindings[16];
    this.middleTitle.setTag(null);
    this.rightPanel = (android.widget.RelativeLayout) bindings[17];
    this.rightPanel.setTag(null);
    this.rightRow = (android.widget.RelativeLayout) bindings[18];
    this.rightRow.setTag(null);
    this.rightCard = (androidx.cardview.widget.CardView) bindings[19];
    this.rightCard.setTag(null);
    this.rightValue = (android.widget.TextView) bindings[20];
    this.rightValue.setTag(null);
    this.rightLabel = (android.widget.TextView) bindings[21];
    this.rightLabel.setTag(null);
    this.upperLabel = (android.widget.TextView) bindings[5];
    this.upperLabel.setTag(null);
    this.medianLabel = (android.widget.TextView) bindings[6];
    this.medianLabel.setTag(null);
    this.lowerLabel = (android.widget.TextView) bindings[7];
    this.lowerLabel.setTag(null);
    this.lowerValue = (android.widget.TextView) bindings[8];
    this.lowerValue.setTag(null);
    this.bottomPanel = (android.widget.RelativeLayout) bindings[9];
    this.bottomPanel.setTag(null);
    // Links the root view to this binding so the binding can be found from that view later.
    setRootTag(root);
    // Sets dirtyFlags to 0x400 and schedules the first executeBindings, so the first pass binds
    // every view and attaches the text watchers.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit means a pass is due. The initial -1L counts as pending until the first
    // executeBindings clears it.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because every update test in executeBindings includes bit
        // 0x400 in its mask, so 0x400 alone refreshes everything.
        dirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet;
    // variable id 3 is the view model
    if (3 == variableId) {
      // The cast throws ClassCastException if id 3 carries another type. Any other id returns
      // false, so the caller knows the variable does not belong to this binding.
      setViewModel((EneIndicatorDialog) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(EneIndicatorDialog viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Every mask in executeBindings except the 0x400-only block includes bit 0x200. A new view
        // model therefore refreshes all values and click commands, but not the text watchers or
        // the static labels.
        dirtyFlags |= 0x200L;
    }
    // Observers of this binding hear that variable 3 changed before the rebind is requested.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration, and each case marks one bit. For
    // example, a change to getM2Value, registered as id 1, sets 0x2, and executeBindings then
    // refreshes totalInput under mask 0x602.
    switch (localFieldId) {
      case 0 :
        return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangePriceText((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeSelection((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeAmountText((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeTotalText((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeCheckedLeft((androidx.databinding.ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeCheckedRight((androidx.databinding.ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeColorLeft((androidx.databinding.ObservableInt) object, fieldId);
      case 8 :
        return onChangeColorRight((androidx.databinding.ObservableInt) object, fieldId);
    }
    // An unknown id reports no change, so no rebind is requested.
    return false;
  }
  private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
    // Only fieldId 0, meaning the whole observable changed, marks a bit. Any other field id
    // returns false here and in the handlers below.
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 drives the check drawable on middleTitle, taken from getLowerChecked in slot
          // 0.
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePriceText(ObservableField<String> PriceText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelection(androidx.databinding.ObservableInt Selection, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x4 drives leftCard's background from getUpperColor in slot 2.
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAmountText(ObservableField<String> AmountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTotalText(ObservableField<String> TotalText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x10 drives priceInput's text from getEnemValue in slot 4.
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCheckedLeft(androidx.databinding.ObservableBoolean CheckedLeft, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x20 drives the check drawable on leftTitle, from getEneChecked in slot 5.
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCheckedRight(androidx.databinding.ObservableBoolean CheckedRight, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x40 drives the check drawable on lowerValue, from getUpperChecked in slot 6.
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeColorLeft(androidx.databinding.ObservableInt ColorLeft, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x80 drives rightCard's background from getLowerColor in slot 7.
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeColorRight(androidx.databinding.ObservableInt ColorRight, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x100 drives middleCard's background from getEneColor in slot 8.
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. A change that arrives while views are being
    // written sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The view model is read once, so the whole pass uses one model even if setViewModel runs
    // meanwhile.
    EneIndicatorDialog viewModel = this.viewModel;
    // These defaults stand when the view model or an observable is null: commands and texts stay
    // null, colours stay 0 (fully transparent as ARGB), and a missing boolean counts as false,
    // which selects the unchecked drawable.
    BindingCommand toggleEneCheck = null;
    BindingCommand upperHideCallback = null;
    BindingCommand lowerShowCallback = null;
    BindingCommand dismissCommand = null;
    BindingCommand saveCommand = null;
    BindingCommand upperShowCallback = null;
    BindingCommand resetCommand = null;
    BindingCommand eneHideCallback = null;
    BindingCommand lowerHideCallback = null;
    BindingCommand eneShowCallback = null;
    BindingCommand toggleLowerCheck = null;
    BindingCommand toggleUpperCheck = null;
    String totalTextGet = null;
    String amountTextGet = null;
    String priceTextGet = null;
    Drawable lowerDrawable = null;
    Drawable eneDrawable = null;
    Drawable upperDrawable = null;
    int upperColor = 0;
    int lowerColor = 0;
    int eneColor = 0;

    // Mask 0x7ff covers bits 0x1 through 0x400. This first pass only gathers values; the second
    // pass below writes the views.
    if ((dirtyFlags & 0x7ffL) != 0) {
        // Each block's mask is its own bit plus 0x600, so it also runs after a full rebind or a
        // view model change.
        if ((dirtyFlags & 0x601L) != 0) {
            ObservableBoolean lowerChecked = null;
            if (viewModel != null) {
                lowerChecked = viewModel.getLowerChecked();
            }
            // Registering again on every refresh moves the listener to the current model's
            // observable, or frees slot 0 when there is none.
            updateRegistration(0, lowerChecked);
            boolean lowerCheckedGet = false;
            if (lowerChecked != null) {
                lowerCheckedGet = lowerChecked.get();
            }
            if (lowerCheckedGet) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            // The drawable is loaded with the context of middleTitle, the view that shows it.
            Context midContext = middleTitle.getContext();
            lowerDrawable = lowerCheckedGet ? (AppCompatResources.getDrawable(midContext, R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(midContext, R.drawable.ic_drv_check_unchecked));
        }
        // No observable carries the twelve commands, so they are read only after a view model
        // change or a full rebind.
        if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                toggleEneCheck = viewModel.getToggleEneCheck();
                upperHideCallback = viewModel.getUpperHideCallback();
                lowerShowCallback = viewModel.getLowerShowCallback();
                dismissCommand = viewModel.getDismissCommand();
                saveCommand = viewModel.getSaveCommand();
                upperShowCallback = viewModel.getUpperShowCallback();
                resetCommand = viewModel.getResetCommand();
                eneHideCallback = viewModel.getEneHideCallback();
                lowerHideCallback = viewModel.getLowerHideCallback();
                eneShowCallback = viewModel.getEneShowCallback();
                toggleLowerCheck = viewModel.getToggleLowerCheck();
                toggleUpperCheck = viewModel.getToggleUpperCheck();
        }
        if ((dirtyFlags & 0x602L) != 0) {
            ObservableField<String> totalText = null;
            if (viewModel != null) {
                totalText = viewModel.getM2Value();
            }
            // Slot 1 holds getM2Value; its changes come back through onFieldChange case 1 as bit
            // 0x2.
            updateRegistration(1, totalText);
            if (totalText != null) {
                totalTextGet = totalText.get();
            }
        }
        if ((dirtyFlags & 0x604L) != 0) {
            ObservableInt colorLeft = null;
            if (viewModel != null) {
                colorLeft = viewModel.getUpperColor();
            }
            updateRegistration(2, colorLeft);
            if (colorLeft != null) {
                upperColor = colorLeft.get();
            }
        }
        if ((dirtyFlags & 0x608L) != 0) {
            ObservableField<String> amountText = null;
            if (viewModel != null) {
                amountText = viewModel.getM1Value();
            }
            updateRegistration(3, amountText);
            if (amountText != null) {
                amountTextGet = amountText.get();
            }
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ObservableField<String> priceText = null;
            if (viewModel != null) {
                priceText = viewModel.getEnemValue();
            }
            updateRegistration(4, priceText);
            if (priceText != null) {
                priceTextGet = priceText.get();
            }
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ObservableBoolean checkedLeft = null;
            if (viewModel != null) {
                checkedLeft = viewModel.getEneChecked();
            }
            updateRegistration(5, checkedLeft);
            boolean viewModelCheckedLeftGet = false;
            if (checkedLeft != null) {
                viewModelCheckedLeftGet = checkedLeft.get();
            }
            if (viewModelCheckedLeftGet) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            // Each check drawable is one of two resources, picked by the boolean.
            eneDrawable = viewModelCheckedLeftGet ? (AppCompatResources.getDrawable(leftTitle.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(leftTitle.getContext(), R.drawable.ic_drv_check_unchecked));
        }
        if ((dirtyFlags & 0x640L) != 0) {
            ObservableBoolean checkedRight = null;
            if (viewModel != null) {
                checkedRight = viewModel.getUpperChecked();
            }
            updateRegistration(6, checkedRight);
            boolean viewModelCheckedRightGet = false;
            if (checkedRight != null) {
                viewModelCheckedRightGet = checkedRight.get();
            }
            if (viewModelCheckedRightGet) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            upperDrawable = viewModelCheckedRightGet ? (AppCompatResources.getDrawable(lowerValue.getContext(), R.drawable.ic_drv_check_checked)) : (AppCompatResources.getDrawable(lowerValue.getContext(), R.drawable.ic_drv_check_unchecked));
        }
        if ((dirtyFlags & 0x680L) != 0) {
            ObservableInt colorRight = null;
            if (viewModel != null) {
                colorRight = viewModel.getLowerColor();
            }
            updateRegistration(7, colorRight);
            if (colorRight != null) {
                lowerColor = colorRight.get();
            }
        }
        // Slot 8 is the last registration, matching the count of 9 given to the base constructor.
        if ((dirtyFlags & 0x700L) != 0) {
            ObservableInt colorEne = null;
            if (viewModel != null) {
                colorEne = viewModel.getEneColor();
            }
            updateRegistration(8, colorEne);
            if (colorEne != null) {
                eneColor = colorEne.get();
            }
        }
    }

    // Views are written only for bits set in the snapshot, so a change to one observable leaves
    // the other views untouched.
    if ((dirtyFlags & 0x610L) != 0) {
        TextViewBindingAdapter.setText(this.priceInput, priceTextGet);
    }
    // Watchers and language strings are set only on a full rebind. Since setViewModel never sets
    // 0x400, the watchers are attached once and the labels pick up new strings only after another
    // invalidateAll.
    if ((dirtyFlags & 0x400L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null
            , null, priceListener);
        TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null
            , null, amountListener);
        TextViewBindingAdapter.setTextWatcher(this.totalInput, null, null
            , null, totalListener);
        TextViewBindingAdapter.setText(this.upperLabel, LangManager.getString2(R.string.App_0301_D27));
        TextViewBindingAdapter.setText(this.medianLabel, LangManager.getString2(R.string.App_0301_D29));
        TextViewBindingAdapter.setText(this.lowerLabel, LangManager.getString2(R.string.App_0301_D30));
    }
    if ((dirtyFlags & 0x608L) != 0) {
        TextViewBindingAdapter.setText(this.amountInput, amountTextGet);
    }
    if ((dirtyFlags & 0x602L) != 0) {
        TextViewBindingAdapter.setText(this.totalInput, totalTextGet);
    }
    // With a null view model every command is null and is passed to its click target as null.
    if ((dirtyFlags & 0x600L) != 0) {
        ViewAdapter.onClickCommand(this.closeIcon, dismissCommand, false);
        ViewAdapter.onClickCommand(this.leftPanel, upperHideCallback, false);
        ViewAdapter.onClickCommand(this.leftTitle, toggleEneCheck, false);
        ViewAdapter.onClickCommand(this.middlePanel, eneShowCallback, false);
        ViewAdapter.onClickCommand(this.middleRow, eneHideCallback, false);
        ViewAdapter.onClickCommand(this.middleTitle, toggleLowerCheck, false);
        ViewAdapter.onClickCommand(this.rightPanel, lowerShowCallback, false);
        ViewAdapter.onClickCommand(this.rightRow, lowerHideCallback, false);
        ViewAdapter.onClickCommand(this.rightValue, resetCommand, false);
        ViewAdapter.onClickCommand(this.rightLabel, saveCommand, false);
        ViewAdapter.onClickCommand(this.lowerValue, toggleUpperCheck, false);
        ViewAdapter.onClickCommand(this.bottomPanel, upperShowCallback, false);
    }
    if ((dirtyFlags & 0x604L) != 0) {
        // leftCard shows getUpperColor, middleCard shows getEneColor and rightCard shows
        // getLowerColor.
        this.leftCard.setCardBackgroundColor(upperColor);
    }
    if ((dirtyFlags & 0x620L) != 0) {
        TextViewBindingAdapter.setDrawableStart(this.leftTitle, eneDrawable);
    }
    if ((dirtyFlags & 0x700L) != 0) {
        this.middleCard.setCardBackgroundColor(eneColor);
    }
    if ((dirtyFlags & 0x601L) != 0) {
        TextViewBindingAdapter.setDrawableStart(this.middleTitle, lowerDrawable);
    }
    if ((dirtyFlags & 0x680L) != 0) {
        this.rightCard.setCardBackgroundColor(lowerColor);
    }
    if ((dirtyFlags & 0x640L) != 0) {
        TextViewBindingAdapter.setDrawableStart(this.lowerValue, upperDrawable);
    }
  }
}

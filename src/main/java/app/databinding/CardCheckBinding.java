/*
 * Binds a settings layout to a BollIndicatorDialog view model. Two inputs stay in two-way sync
 * with the view model's period and deviation strings. Three check toggles show a checked or
 * unchecked start drawable, and three cards take their background colors from observable ints.
 * Twelve views forward clicks to view model commands, and five labels get fixed localized strings.
 * Observable changes and setViewModel only set bits in dirtyFlags and request a rebind;
 * executeBindings later consumes those bits and writes only to the views whose bits are set.
 */
package app.databinding;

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

import com.callalio.app.R;

import app.indicator.BollIndicatorDialog;
import app.resource.LangManager;

public class CardCheckBinding extends EditInputBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Puts three view ids at fixed slots 23, 24 and 25 of the 26-slot array that mapBindings fills.
   * The constructor reads those slots back and passes 25 (iv_lower), 23 (iv_median) and 24
   * (iv_upper) to the superclass in that order.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_median, 23);
    sViewsWithIds.put(R.id.iv_upper, 24);
    sViewsWithIds.put(R.id.iv_lower, 25);
  }
  // views
  @NonNull
  private final LinearLayout containerLayout;
  @NonNull
  private final RelativeLayout rowOneLayout;
  @NonNull
  private final RelativeLayout rowTwoLayout;
  @NonNull
  private final CardView cardOne;
  @NonNull
  private final TextView labelOne;
  @NonNull
  private final RelativeLayout rowThreeLayout;
  @NonNull
  private final RelativeLayout rowFourLayout;
  @NonNull
  private final CardView cardTwo;
  @NonNull
  private final TextView labelTwo;
  @NonNull
  private final RelativeLayout rowFiveLayout;
  @NonNull
  private final RelativeLayout rowSixLayout;
  @NonNull
  private final TextView labelThree;
  @NonNull
  private final CardView cardThree;
  @NonNull
  private final TextView valueOne;
  @NonNull
  private final TextView valueTwo;
  @NonNull
  private final TextView valueThree;
  @NonNull
  private final TextView valueFour;
  @NonNull
  private final TextView valueFive;
  @NonNull
  private final TextView valueSix;
  @NonNull
  private final TextView valueSeven;
  /**
   * Created in the constructor, but attached to the two inputs by executeBindings only during a
   * full rebind (bit 0x200).
   */
  private InverseBindingListener primaryTextListener;
  private InverseBindingListener secondaryTextListener;

  /**
   * mapBindings walks root and returns a 26-element array of views, which the private constructor
   * unpacks by index.
   */
  public CardCheckBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private CardCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 8 is the local field count, one slot for each observable that executeBindings registers
    // through updateRegistration (slots 0 to 7). The array indices used here must match the layout
    // the array was mapped from.
    super(bindingComponent, root, 8
        , (EditText) bindings[3]
        , (EditText) bindings[5]
        , (ImageView) bindings[1]
        , (ImageView) bindings[25]
        , (ImageView) bindings[23]
        , (ImageView) bindings[24]
        );
    // Copies editFirst's text into the view model's getBollPeriod field; if the view model or that
    // field is null, the typed text is kept nowhere. Setting the field fires slot 1, so the next
    // executeBindings calls setText on editFirst with the same string.
    this.primaryTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Writes the first input's text back to the view model.
        String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editFirst);
        BollIndicatorDialog viewModel = CardCheckBinding.this.viewModel;
        if (viewModel != null) {
          ObservableField<String> viewModelPrimaryPeriod = viewModel.getBollPeriod();
          if (viewModelPrimaryPeriod != null) {
            viewModelPrimaryPeriod.set(callbackArg_0);
          }
        }
      }
    };
    // Same round trip as the first listener, for editSecond and getBollDeviation (slot 2, bit
    // 0x4).
    this.secondaryTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Writes the second input's text back to the view model.
        String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSecond);
        BollIndicatorDialog viewModel = CardCheckBinding.this.viewModel;
        if (viewModel != null) {
          ObservableField<String> viewModelSecondaryPeriod = viewModel.getBollDeviation();
          if (viewModelSecondaryPeriod != null) {
            viewModelSecondaryPeriod.set(callbackArg_0);
          }
        }
      }
    };
    // editFirst, editSecond and imageFirst are inherited fields assigned by the super call above.
    // Their tags, like those of the views below, are cleared once mapBindings has used them to
    // locate the views.
    this.editFirst.setTag(null);
    this.editSecond.setTag(null);
    this.imageFirst.setTag(null);
    // The remaining slots hold this class's own views; for example, labelThree sits at slot 2 and
    // valueThree at slot 4, between the inputs at slots 3 and 5.
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.rowOneLayout = (RelativeLayout) bindings[10];
    this.rowOneLayout.setTag(null);
    this.rowTwoLayout = (RelativeLayout) bindings[11];
    this.rowTwoLayout.setTag(null);
    this.cardOne = (CardView) bindings[12];
    this.cardOne.setTag(null);
    this.labelOne = (TextView) bindings[13];
    this.labelOne.setTag(null);
    this.rowThreeLayout = (RelativeLayout) bindings[14];
    this.rowThreeLayout.setTag(null);
    this.rowFourLayout = (RelativeLayout) bindings[15];
    this.rowFourLayout.setTag(null);
    this.cardTwo = (CardView) bindings[16];
    this.cardTwo.setTag(null);
    this.labelTwo = (TextView) bindings[17];
    this.labelTwo.setTag(null);
    this.rowFiveLayout = (RelativeLayout) bindings[18];
    this.rowFiveLayout.setTag(null);
    this.rowSixLayout = (RelativeLayout) bindings[19];
    this.rowSixLayout.setTag(null);
    this.labelThree = (TextView) bindings[2];
    this.labelThree.setTag(null);
    this.cardThree = (CardView) bindings[20];
    this.cardThree.setTag(null);
    this.valueOne = (TextView) bindings[21];
    this.valueOne.setTag(null);
    this.valueTwo = (TextView) bindings[22];
    this.valueTwo.setTag(null);
    this.valueThree = (TextView) bindings[4];
    this.valueThree.setTag(null);
    this.valueFour = (TextView) bindings[6];
    this.valueFour.setTag(null);
    this.valueFive = (TextView) bindings[7];
    this.valueFive.setTag(null);
    this.valueSix = (TextView) bindings[8];
    this.valueSix.setTag(null);
    this.valueSeven = (TextView) bindings[9];
    this.valueSeven.setTag(null);
    // invalidateAll replaces the initial -1 flags with 0x200 and requests the first rebind, which
    // hooks the text listeners and sets the labels.
    setRootTag(root);
    invalidateAll();
  }
  // One bit per observable (0-7), 0x100 for the view model, 0x200 for a full rebind.
  private long dirtyFlags = -1L;
  /**
   * localFieldId is the slot number passed to updateRegistration. Slot 0 is the lower check, 1 the
   * period, 2 the deviation, 3 the lower color, 4 the median check, 5 the upper check, 6 the
   * median color and 7 the upper color. It returns true only when a handler marked a bit; an
   * unknown slot returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onCountChanged((ObservableInt) object, fieldId);
      case 4 :
        return onSelectedChanged((ObservableBoolean) object, fieldId);
      case 5 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
      case 6 :
        return onRankChanged((ObservableInt) object, fieldId);
      case 7 :
        return onLevelChanged((ObservableInt) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler below acts only on fieldId 0, the whole-value change an observable reports. It
   * ORs in the slot's bit under the lock and returns true; any other fieldId returns false. This
   * one covers slot 7, the upper color, where bit 0x80 reapplies cardOne's background.
   */
  private boolean onLevelChanged(ObservableInt LevelEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 6, the median color: bit 0x40 reapplies cardThree's background.
   */
  private boolean onRankChanged(ObservableInt RankEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 3, the lower color: bit 0x8 reapplies cardTwo's background.
   */
  private boolean onCountChanged(ObservableInt CountEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 5, the upper check: bit 0x20 swaps labelOne's start drawable.
   */
  private boolean onVisibleChanged(ObservableBoolean VisibleEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 4, the median check: bit 0x10 swaps valueSeven's start drawable.
   */
  private boolean onSelectedChanged(ObservableBoolean SelectedEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 2, the deviation string: bit 0x4 rewrites editSecond.
   */
  private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 0, the lower check: bit 0x1 swaps labelTwo's start drawable.
   */
  private boolean onEnabledChanged(ObservableBoolean EnabledEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 1, the period string: bit 0x2 rewrites editFirst.
   */
  private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Works in two phases. First, for each dirty group, it reads the value from the view model and
   * re-registers the observable. Then it writes to views only where the matching mask hits. For
   * example, after the median check flips, dirtyFlags is 0x10: only the 0x310 group reads
   * getMedianCheck, and only valueSeven's drawable is set. The other locals stay null or 0 and are
   * never written, because their masks miss 0x10.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshots and clears the flags under the lock, so a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    BollIndicatorDialog viewModel = this.viewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowFourCommand;
    String viewModelPrimaryPeriodGet;
    String viewModelSecondaryPeriodGet;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowFiveCommand;
    Drawable valueSevenDrawable;
    me.goldze.mvvmhabit.binding.command.BindingCommand imageFirstCommand;
    int medianColor;
    me.goldze.mvvmhabit.binding.command.BindingCommand labelTwoCommand;
    me.goldze.mvvmhabit.binding.command.BindingCommand valueOneCommand;
    Drawable labelOneDrawable;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowTwoCommand;
    int upperColor;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowSixCommand;
    me.goldze.mvvmhabit.binding.command.BindingCommand valueSevenCommand;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowOneCommand;
    me.goldze.mvvmhabit.binding.command.BindingCommand valueTwoCommand;
    Drawable labelTwoDrawable;
    me.goldze.mvvmhabit.binding.command.BindingCommand rowThreeCommand;
    int lowerColor;
    me.goldze.mvvmhabit.binding.command.BindingCommand labelOneCommand;

    // Every group mask below includes 0x300, so a new view model or a full rebind refreshes all
    // groups at once.
    if ((dirtyFlags & 0x3ffL) != 0L) {
      long lowerDirty = dirtyFlags & 0x301L;
      if (lowerDirty != 0L) {
        ObservableBoolean viewModelLowerChecked;
        if (viewModel != null) {
          viewModelLowerChecked = viewModel.getLowerCheck();
        } else {
          viewModelLowerChecked = null;
        }
        // Registering slot 0 with the current observable, or with null, drops whatever observable
        // held this slot before, so only the live view model's object drives onFieldChange.
        updateRegistration(0, viewModelLowerChecked);
        boolean lowerChecked;
        if (viewModelLowerChecked != null) {
          lowerChecked = viewModelLowerChecked.get();
        } else {
          lowerChecked = false;
        }
        if (lowerDirty != 0L) {
          dirtyFlags |= lowerChecked ? 0x8000L : 0x4000L;
        }
        // With no view model or no observable, the value defaults to false and the unchecked
        // drawable is shown.
        labelTwoDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelTwo.getContext(),
            lowerChecked ? R.drawable.ic_drv_check_checked : R.drawable.ic_drv_check_unchecked);
      } else {
        labelTwoDrawable = null;
      }
      // Commands are fetched only when the view model was set or everything is invalidated. They
      // are written to views under the same 0x300 test, so a plain observable change never touches
      // click handlers. With a null view model, null is passed as each view's command.
      if ((dirtyFlags & 0x300L) != 0L && viewModel != null) {
        valueSevenCommand = viewModel.getToggleMedianCheckCommand();
        rowFourCommand = viewModel.getHideUpperCommand();
        rowFiveCommand = viewModel.getShowLowerCommand();
        imageFirstCommand = viewModel.getDismissCommand();
        valueTwoCommand = viewModel.getSaveCommand();
        rowThreeCommand = viewModel.getShowUpperCommand();
        valueOneCommand = viewModel.getResetCommand();
        rowTwoCommand = viewModel.getHideMedianCommand();
        rowSixCommand = viewModel.getHideLowerCommand();
        rowOneCommand = viewModel.getShowMedianCommand();
        labelTwoCommand = viewModel.getToggleLowerCheckCommand();
        labelOneCommand = viewModel.getToggleUpperCheckCommand();
      } else {
        valueSevenCommand = null;
        rowFourCommand = null;
        rowFiveCommand = null;
        imageFirstCommand = null;
        valueTwoCommand = null;
        rowThreeCommand = null;
        valueOneCommand = null;
        rowTwoCommand = null;
        rowSixCommand = null;
        rowOneCommand = null;
        labelTwoCommand = null;
        labelOneCommand = null;
      }
      if ((dirtyFlags & 0x302L) != 0L) {
        ObservableField<String> viewModelPrimaryPeriod;
        if (viewModel != null) {
          viewModelPrimaryPeriod = viewModel.getBollPeriod();
        } else {
          viewModelPrimaryPeriod = null;
        }
        updateRegistration(1, viewModelPrimaryPeriod);
        if (viewModelPrimaryPeriod != null) {
          viewModelPrimaryPeriodGet = viewModelPrimaryPeriod.get();
        } else {
          viewModelPrimaryPeriodGet = null;
        }
      } else {
        viewModelPrimaryPeriodGet = null;
      }
      if ((dirtyFlags & 0x304L) != 0L) {
        ObservableField<String> viewModelSecondaryPeriod;
        if (viewModel != null) {
          viewModelSecondaryPeriod = viewModel.getBollDeviation();
        } else {
          viewModelSecondaryPeriod = null;
        }
        updateRegistration(2, viewModelSecondaryPeriod);
        if (viewModelSecondaryPeriod != null) {
          viewModelSecondaryPeriodGet = viewModelSecondaryPeriod.get();
        } else {
          viewModelSecondaryPeriodGet = null;
        }
      } else {
        viewModelSecondaryPeriodGet = null;
      }
      if ((dirtyFlags & 0x308L) != 0L) {
        ObservableInt viewModelLowerColor;
        if (viewModel != null) {
          viewModelLowerColor = viewModel.getLowerColor();
        } else {
          viewModelLowerColor = null;
        }
        // A missing view model or observable gives 0, and that 0 is still written as cardTwo's
        // background. The same holds for the median and upper colors below.
        updateRegistration(3, viewModelLowerColor);
        if (viewModelLowerColor != null) {
          lowerColor = viewModelLowerColor.get();
        } else {
          lowerColor = 0;
        }
      } else {
        lowerColor = 0;
      }
      long medianDirty = dirtyFlags & 0x310L;
      if (medianDirty != 0L) {
        ObservableBoolean viewModelMedianChecked;
        if (viewModel != null) {
          viewModelMedianChecked = viewModel.getMedianCheck();
        } else {
          viewModelMedianChecked = null;
        }
        updateRegistration(4, viewModelMedianChecked);
        boolean medianChecked;
        if (viewModelMedianChecked != null) {
          medianChecked = viewModelMedianChecked.get();
        } else {
          medianChecked = false;
        }
        if (medianDirty != 0L) {
          dirtyFlags |= medianChecked ? 0x800L : 0x400L;
        }
        valueSevenDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(valueSeven.getContext(),
            medianChecked ? R.drawable.ic_drv_check_checked : R.drawable.ic_drv_check_unchecked);
      } else {
        valueSevenDrawable = null;
      }
      long upperDirty = dirtyFlags & 0x320L;
      if (upperDirty != 0L) {
        ObservableBoolean viewModelUpperChecked;
        if (viewModel != null) {
          viewModelUpperChecked = viewModel.getUpperCheck();
        } else {
          viewModelUpperChecked = null;
        }
        updateRegistration(5, viewModelUpperChecked);
        boolean upperChecked;
        if (viewModelUpperChecked != null) {
          upperChecked = viewModelUpperChecked.get();
        } else {
          upperChecked = false;
        }
        if (upperDirty != 0L) {
          dirtyFlags |= upperChecked ? 0x2000L : 0x1000L;
        }
        labelOneDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelOne.getContext(),
            upperChecked ? R.drawable.ic_drv_check_checked : R.drawable.ic_drv_check_unchecked);
      } else {
        labelOneDrawable = null;
      }
      if ((dirtyFlags & 0x340L) != 0L) {
        ObservableInt viewModelMedianColor;
        if (viewModel != null) {
          viewModelMedianColor = viewModel.getMedianColor();
        } else {
          viewModelMedianColor = null;
        }
        updateRegistration(6, viewModelMedianColor);
        if (viewModelMedianColor != null) {
          medianColor = viewModelMedianColor.get();
        } else {
          medianColor = 0;
        }
      } else {
        medianColor = 0;
      }
      if ((dirtyFlags & 0x380L) != 0L) {
        ObservableInt viewModelUpperColor;
        if (viewModel != null) {
          viewModelUpperColor = viewModel.getUpperColor();
        } else {
          viewModelUpperColor = null;
        }
        updateRegistration(7, viewModelUpperColor);
        if (viewModelUpperColor != null) {
          upperColor = viewModelUpperColor.get();
        } else {
          upperColor = 0;
        }
      } else {
        upperColor = 0;
      }
    } else {
      // Reached when no bit in 0x3ff is set, as on a pass with nothing pending. These defaults
      // only give the locals a value, since every write below tests a mask inside 0x3ff and is
      // skipped.
      rowSixCommand = null;
      rowThreeCommand = null;
      viewModelPrimaryPeriodGet = null;
      viewModelSecondaryPeriodGet = null;
      imageFirstCommand = null;
      rowTwoCommand = null;
      rowOneCommand = null;
      rowFourCommand = null;
      labelOneCommand = null;
      labelTwoCommand = null;
      rowFiveCommand = null;
      valueSevenDrawable = null;
      medianColor = 0;
      labelTwoDrawable = null;
      lowerColor = 0;
      labelOneDrawable = null;
      upperColor = 0;
      valueSevenCommand = null;
      valueTwoCommand = null;
      valueOneCommand = null;
    }
    // A null view model or field writes null text into editFirst.
    if ((dirtyFlags & 0x302L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFirst, viewModelPrimaryPeriodGet);
    }
    // One-time setup on a full rebind. It hooks the inverse listeners and sets the fixed localized
    // labels, which therefore change only after another invalidateAll.
    if ((dirtyFlags & 0x200L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, primaryTextListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, secondaryTextListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelThree, LangManager.getString2(R.string.App_0301_D34));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueThree, LangManager.getString2(R.string.App_0301_D35));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueFour, LangManager.getString2(R.string.App_0301_D27));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueFive, LangManager.getString2(R.string.App_0301_D29));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueSix, LangManager.getString2(R.string.App_0301_D30));
    }
    if ((dirtyFlags & 0x304L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSecond, viewModelSecondaryPeriodGet);
    }
    // Per the fetches above, imageFirst runs the dismiss command, valueTwo save and valueOne
    // reset. labelOne, labelTwo and valueSeven run the upper, lower and median check toggles, and
    // the six rows run the show and hide commands.
    if ((dirtyFlags & 0x300L) != 0L) {
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageFirst, imageFirstCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowOneLayout, rowOneCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowTwoLayout, rowTwoCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelOne, labelOneCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowThreeLayout, rowThreeCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowFourLayout, rowFourCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelTwo, labelTwoCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowFiveLayout, rowFiveCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowSixLayout, rowSixCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueOne, valueOneCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueTwo, valueTwoCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueSeven, valueSevenCommand, false);
    }
    // Card colors and check drawables are each written under their own group mask: cardOne takes
    // the upper color, cardTwo the lower color and cardThree the median color.
    if ((dirtyFlags & 0x380L) != 0L) {
      this.cardOne.setCardBackgroundColor(upperColor);
    }
    if ((dirtyFlags & 0x320L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.labelOne, labelOneDrawable);
    }
    if ((dirtyFlags & 0x308L) != 0L) {
      this.cardTwo.setCardBackgroundColor(lowerColor);
    }
    if ((dirtyFlags & 0x301L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.labelTwo, labelTwoDrawable);
    }
    if ((dirtyFlags & 0x340L) != 0L) {
      this.cardThree.setCardBackgroundColor(medianColor);
    }
    if ((dirtyFlags & 0x310L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.valueSeven, valueSevenDrawable);
    }
  }
  /**
   * Returns true while any bit is set, including the constructor's 0x200 before the first
   * executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * Assigns rather than ORs, so pending observable bits are dropped. Because 0x200 lies in every
   * group mask of executeBindings, each group is still re-read and rewritten.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x200L;
    }
    requestRebind();
  }

  /**
   * Only variable id 3 is accepted and cast to BollIndicatorDialog; any other id returns false. A
   * non-matching object under id 3 throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((BollIndicatorDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the view model in the inherited field and sets 0x100, so every group reloads from it on
   * the next pass. It then notifies under the same id 3 that setVariable accepts. The text
   * listeners and labels are not redone, since they depend only on 0x200.
   */
  @Override
  public void setViewModel(BollIndicatorDialog viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
}

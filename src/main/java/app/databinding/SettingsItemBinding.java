/*
 * Binds an EMA indicator settings layout to an EmaIndicatorDialog view model. It covers six EMA
 * slots, each with a period text field, a card background color, a checked or unchecked check icon
 * and toggle, on and off click commands, plus dismiss, reset and apply commands. Updates flow
 * through dirty bits: observable callbacks, setViewModel and invalidateAll set bits in dirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits, re-reads only the
 * affected observables and writes them to the views. Text typed into the six EditText fields goes
 * back into the view model's period fields through the InverseBindingListener fields.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.EmaIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SettingsItemBinding extends AbstractFormBinding2
{

  /**
   * Null because the layout includes no other binding layouts, so mapBindings has no included
   * bindings to create.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the six image view ids to slots 38 to 43 of the 44-entry view array that mapBindings
   * fills; the private constructor reads the image views from exactly those slots.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Bits 0 to 17 mark a change of the observable with the same local field id, bit 18 (0x40000) a
   * new view model and bit 19 (0x80000) a full rebind. Starting at -1 sets every bit, so
   * hasPendingBindings reports true until the constructor's invalidateAll replaces the value and
   * executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  /**
   * Root of the layout, taken from view slot 0; no value is bound to it.
   */
  @NonNull
  private final FrameLayout rootFrame;
  
  /**
   * Background color comes from the view model's EMA 1 color, local field 12.
   */
  @NonNull
  private final CardView cardFirst;

  /**
   * Shows the EMA 2 check icon (local field 7) and runs the EMA 2 toggle command when clicked.
   */
  @NonNull
  private final TextView textFirst;

  /**
   * Runs the EMA 2 on command.
   */
  @NonNull
  private final RelativeLayout layoutFirst;

  /**
   * Runs the EMA 2 off command.
   */
  @NonNull
  private final RelativeLayout layoutSecond;

  /**
   * Background color comes from the EMA 2 color, local field 15.
   */
  @NonNull
  private final CardView cardSecond;

  /**
   * Shows the EMA 3 check icon (local field 9) and runs the EMA 3 toggle command.
   */
  @NonNull
  private final TextView textSecond;

  /**
   * Runs the EMA 3 on command.
   */
  @NonNull
  private final RelativeLayout layoutThird;

  /**
   * Runs the EMA 3 off command.
   */
  @NonNull
  private final RelativeLayout layoutFourth;

  /**
   * Fixed label filled from LangManager during a full rebind only.
   */
  @NonNull
  private final TextView textThird;

  /**
   * Background color comes from the EMA 3 color, local field 8.
   */
  @NonNull
  private final CardView cardThird;

  /**
   * Shows the EMA 4 check icon (local field 2) and runs the EMA 4 toggle command; its context is
   * also used to load that icon.
   */
  @NonNull
  private final TextView textFourth;

  /**
   * Runs the EMA 4 on command.
   */
  @NonNull
  private final RelativeLayout layoutFifth;

  /**
   * Runs the EMA 4 off command.
   */
  @NonNull
  private final RelativeLayout layoutSixth;

  /**
   * Background color comes from the EMA 4 color, local field 10.
   */
  @NonNull
  private final CardView cardFourth;

  /**
   * Shows the EMA 5 check icon (local field 14) and runs the EMA 5 toggle command.
   */
  @NonNull
  private final TextView textFifth;

  /**
   * Runs the EMA 5 on command.
   */
  @NonNull
  private final RelativeLayout layoutSeventh;

  /**
   * Runs the EMA 5 off command.
   */
  @NonNull
  private final RelativeLayout layoutEighth;

  /**
   * Fixed label filled from LangManager during a full rebind only.
   */
  @NonNull
  private final TextView textSixth;

  /**
   * Background color comes from the EMA 5 color, local field 3.
   */
  @NonNull
  private final CardView cardFifth;

  /**
   * Shows the EMA 6 check icon (local field 17) and runs the EMA 6 toggle command.
   */
  @NonNull
  private final TextView textSeventh;

  /**
   * Runs the EMA 6 on command.
   */
  @NonNull
  private final RelativeLayout layoutNinth;

  /**
   * Runs the EMA 6 off command.
   */
  @NonNull
  private final RelativeLayout layoutTenth;

  /**
   * Background color comes from the EMA 6 color, local field 5.
   */
  @NonNull
  private final CardView cardSixth;

  /**
   * Runs the view model's reset command.
   */
  @NonNull
  private final TextView textEighth;

  /**
   * Runs the view model's apply command.
   */
  @NonNull
  private final TextView textNinth;

  /**
   * Fixed label filled from LangManager during a full rebind only.
   */
  @NonNull
  private final TextView labelTwo;

  /**
   * Fixed label filled from LangManager during a full rebind only.
   */
  @NonNull
  private final TextView labelThree;

  /**
   * Shows the EMA 1 check icon (local field 4) and runs the EMA 1 toggle command, even though the
   * EMA 2 to 6 icons sit on the text views.
   */
  @NonNull
  private final TextView labelFour;

  /**
   * Runs the EMA 1 on command.
   */
  @NonNull
  private final RelativeLayout layoutEleventh;

  /**
   * Runs the EMA 1 off command.
   */
  @NonNull
  private final RelativeLayout layoutTwelfth;
  /**
   * Copies text typed into codeInputA into the view model's EMA 1 period. Setting that field fires
   * onChangeField1, which sets bit 1, so the next pass writes the same text back into codeInputA.
   * TextViewBindingAdapter.setText leaves a view alone when its text is unchanged, so this echo
   * does not loop.
   */
  private InverseBindingListener firstInputListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputA);
      EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
      // The watcher is attached during the first pass even when no view model is set yet, so a
      // null model or a null period field simply drops the edit.
      boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema1Period = viewModel.getEma1Period();
          boolean hasPeriod = ema1Period != null;
          if (hasPeriod) {
              ema1Period.set(text);
          }
      }
    }

  };
  
  /**
   * Same path for codeInputB and the EMA 2 period; the write comes back through onChangeField16 as
   * bit 16.
   */
  private InverseBindingListener secondInputListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputB);
      EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
      boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema2Period = viewModel.getEma2Period();
          boolean hasPeriod = ema2Period != null;
          if (hasPeriod) {
              ema2Period.set(text);
          }
      }
    }

  };
  
  /**
   * Same path for codeInputC and the EMA 3 period; the write comes back through onChangeField11 as
   * bit 11.
   */
  private InverseBindingListener thirdInputListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputC);
      EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
      boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema3Period = viewModel.getEma3Period();
          boolean hasPeriod = ema3Period != null;
          if (hasPeriod) {
              ema3Period.set(text);
        }
      }
    }
  };
  
  /**
   * Same path for codeInputD and the EMA 4 period; the write comes back through onChangeField6 as
   * bit 6.
   */
  private InverseBindingListener fourthInputListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputD);
        EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
        boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema4Period = viewModel.getEma4Period();
          boolean hasPeriod = ema4Period != null;
          if (hasPeriod) {
              ema4Period.set(text);
        }
      }
    }
  };
  
  /**
   * Same path for codeInputE and the EMA 5 period; the write comes back through onChangeField0 as
   * bit 0.
   */
  private InverseBindingListener fifthInputListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputE);
      EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
      boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema5Period = viewModel.getEma5Period();
          boolean hasPeriod = ema5Period != null;
          if (hasPeriod) {
              ema5Period.set(text);
          }
      }
    }
  };
  
  /**
   * Same path for codeInputF and the EMA 6 period; the write comes back through onChangeField13 as
   * bit 13.
   */
  private InverseBindingListener sixthInputListener = new InverseBindingListener()
  {

    @Override
    public void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(codeInputF);
      EmaIndicatorDialog viewModel = SettingsItemBinding.this.viewModel;
      boolean hasViewModel = viewModel != null;
      if (hasViewModel) {
          ObservableField<String> ema6Period = viewModel.getEma6Period();
          boolean hasPeriod = ema6Period != null;
          if (hasPeriod) {
              ema6Period.set(text);
          }
      }
    }
  };
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 38 to 43 come after the 38 tagged views in slots 0 to 37, so the two lookups never
    // collide in the array.
    sViewsWithIds.put(R.id.iv_ma1,38);
    sViewsWithIds.put(R.id.iv_ma2,39);
    sViewsWithIds.put(R.id.iv_ma3,40);
    sViewsWithIds.put(R.id.iv_ma4,41);
    sViewsWithIds.put(R.id.iv_ma5,42);
    sViewsWithIds.put(R.id.iv_ma6,43);
  }

  /**
   * mapBindings walks the inflated tree and fills the 44-entry array by binding tag and by the
   * sViewsWithIds table; the private constructor then unpacks that array.
   */
  public SettingsItemBinding(DataBindingComponent component, @NonNull View view)
  {
    this(component,view,ViewDataBinding.mapBindings(component, view, 44, sIncludes, sViewsWithIds));
  }
  /**
   * EMA 1 color, local field 12, sets bit 12 (4096 = 1 << 12). Only fieldId 0, which an observable
   * sends when its whole value changes, marks the binding dirty. Returning true makes the base
   * class request a rebind, while false requests nothing.
   */
  private boolean onChangeField12(ObservableInt observableInt, int variableId)
  {
    if (variableId == 0)
    {
      // The lock guards dirtyFlags against executeBindings, which reads and clears it under the
      // same monitor.
      synchronized (this)
      {
        this.dirtyFlags |= 4096L;
      }
      return true;
    }
        return false;
  }

  /**
   * EMA 2 color, local field 15: sets bit 15 (32768).
   */
  private boolean onChangeField15(ObservableInt observableInt,int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 32768L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 3 color, local field 8: sets bit 8 (256).
   */
  private boolean onChangeField8(ObservableInt observableInt,int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 256L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 4 color, local field 10: sets bit 10 (1024).
   */
  private boolean onChangeField10(ObservableInt observableInt, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1024L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 5 color, local field 3: sets bit 3 (8).
   */
  private boolean onChangeField3(ObservableInt observableInt, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 6 color, local field 5: sets bit 5 (32).
   */
  private boolean onChangeField5(ObservableInt observableInt, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 1 checked state, local field 4: sets bit 4 (16).
   */
  private boolean onChangeField4(ObservableBoolean observableBoolean,int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 2 checked state, local field 7: sets bit 7 (128).
   */
  private boolean onChangeField7(ObservableBoolean observableBoolean, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 3 checked state, local field 9: sets bit 9 (512).
   */
  private boolean onChangeField9(ObservableBoolean observableBoolean, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 512L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 4 checked state, local field 2: sets bit 2 (4).
   */
  private boolean onChangeField2(ObservableBoolean observableBoolean, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 5 checked state, local field 14: sets bit 14 (16384).
   */
  private boolean onChangeField14(ObservableBoolean observableBoolean, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 16384L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 6 checked state, local field 17: sets bit 17 (131072).
   */
  private boolean onChangeField17(ObservableBoolean observableBoolean, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 131072L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 2 period, local field 16: sets bit 16 (65536).
   */
  private boolean onChangeField16(ObservableField<String> observableText, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 65536L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 1 period, local field 1: sets bit 1 (2).
   */
  private boolean onChangeField1(ObservableField<String> observableText, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 3 period, local field 11: sets bit 11 (2048).
   */
  private boolean onChangeField11(ObservableField<String> observableText,int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 2048L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 4 period, local field 6: sets bit 6 (64).
   */
  private boolean onChangeField6(ObservableField<String> observableText, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 5 period, local field 0: sets bit 0 (1).
   */
  private boolean onChangeField0(ObservableField<String> observableText, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * EMA 6 period, local field 13: sets bit 13 (8192).
   */
  private boolean onChangeField13(ObservableField<String> observableText, int variableId)
  {
    if (variableId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 8192L;
      }
      return true;
    }
    return false;
  }

  /**
   * Routes a change callback by the local field id that executeBindings passed to
   * updateRegistration. Each cast matches the observable type registered under that id, so a new
   * registration id needs a matching case here. Unknown ids return false and request no rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    switch (localFieldId)
    {
    default:
      return false;
    case 0:
      return onChangeField0((ObservableField)object,fieldId);
    case 1:
      return onChangeField1((ObservableField)object,fieldId);
    case 2:
      return onChangeField2((ObservableBoolean)object,fieldId);
    case 3:
      return onChangeField3((ObservableInt)object,fieldId);
    case 4:
      return onChangeField4((ObservableBoolean)object,fieldId);
    case 5:
      return onChangeField5((ObservableInt)object,fieldId);
    case 6:
      return onChangeField6((ObservableField)object,fieldId);
    case 7:
      return onChangeField7((ObservableBoolean)object,fieldId);
    case 8:
      return onChangeField8((ObservableInt)object,fieldId);
    case 9:
      return onChangeField9((ObservableBoolean)object,fieldId);
    case 10:
      return onChangeField10((ObservableInt)object,fieldId);
    case 11:
      return onChangeField11((ObservableField)object,fieldId);
    case 12:
      return onChangeField12((ObservableInt)object,fieldId);
    case 13:
      return onChangeField13((ObservableField)object,fieldId);
    case 14:
      return onChangeField14((ObservableBoolean)object,fieldId);
    case 15:
      return onChangeField15((ObservableInt)object,fieldId);
    case 16:
      return onChangeField16((ObservableField)object,fieldId);
    case 17:
      return onChangeField17((ObservableBoolean)object,fieldId);
    
    }
  }

  @Override
  public boolean setVariable(int variableId, Object var)
  {
    boolean flag = true;
    // Id 3 is the view model, the same id that setViewModel reports through notifyPropertyChanged;
    // any other id returns false and leaves the binding unchanged.
    if (3 == variableId)
    {
        setViewModel((EmaIndicatorDialog)var);
      return flag;
    }
    else
    {
        flag = false;
        return flag;
    }
  }

  /**
   * Every value mask in executeBindings includes bit 18 (262144 = 0x40000), so setting it makes
   * the next pass re-read and re-register all eighteen observables and all commands against the
   * new model. Bit 19 stays clear, so the text watchers and fixed labels are not attached again.
   */
  @Override
  public void setViewModel(EmaIndicatorDialog viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags = dirtyFlags | 262144L;
    }
      this.notifyPropertyChanged(3);
      super.requestRebind();
  }

  /**
   * Runs in two phases. The first re-registers and reads each dirty group, and the second writes
   * only those groups to the views. Each group mask joins its field bit with bits 18 and 19.
   * Example: typing an EMA 1 period gives dirty = 0x2, and 0x2 & 0xC0002 is nonzero while 0x2 &
   * 0xC0000 is zero, so only codeInputA is refreshed and no command is rebound.
   */
  @Override
  protected void executeBindings()
  {
    long dirty = 0L;
    synchronized (this)
    {
      // Taking and clearing the flags together means a change that arrives during this pass sets
      // fresh bits for a later pass instead of being lost.
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // A local copy lets the whole pass read from one model even if setViewModel runs meanwhile.
    EmaIndicatorDialog viewModel = this.viewModel;
    // Defaults used when the model or an observable is null: null text, color 0, a false checked
    // state that loads the unchecked icon, and null commands.
    String ema1Text = null;
    String ema2Text = null;
    String ema3Text = null;
    String ema4Text = null;
    String ema5Text = null;
    String ema6Text = null;
    Drawable ema1CheckDrawable = null;
    Drawable ema2CheckDrawable = null;
    Drawable ema3CheckDrawable = null;
    Drawable ema4CheckDrawable = null;
    Drawable ema5CheckDrawable = null;
    Drawable ema6CheckDrawable = null;
    int ema1Color = 0;
    int ema2Color = 0;
    int ema3Color = 0;
    int ema4Color = 0;
    int ema5Color = 0;
    int ema6Color = 0;
    BindingCommand dismissAction = null;
    BindingCommand resetAction = null;
    BindingCommand applyAction = null;
    BindingCommand ema1ToggleAction = null;
    BindingCommand ema1OnAction = null;
    BindingCommand ema1OffAction = null;
    BindingCommand ema2ToggleAction = null;
    BindingCommand ema2OnAction = null;
    BindingCommand ema2OffAction = null;
    BindingCommand ema3ToggleAction = null;
    BindingCommand ema3OnAction = null;
    BindingCommand ema3OffAction = null;
    BindingCommand ema4ToggleAction = null;
    BindingCommand ema4OnAction = null;
    BindingCommand ema4OffAction = null;
    BindingCommand ema5ToggleAction = null;
    BindingCommand ema5OnAction = null;
    BindingCommand ema5OffAction = null;
    BindingCommand ema6ToggleAction = null;
    BindingCommand ema6OnAction = null;
    BindingCommand ema6OffAction = null;
    // 0xFFFFF covers bits 0 to 19, so the whole reading phase is skipped when no known bit is set.
    if ((0xFFFFFL & dirty) != 0L)
    {
      if ((dirty & 0xC0001L) != 0L)
      {
          ObservableField<String> ema5Period = null;
        if (viewModel != null) {
            ema5Period = viewModel.getEma5Period();
          }
        // Points listener slot 0 at the current model's EMA 5 period, or unregisters it when null,
        // so later set calls on that field reach onChangeField0.
        updateRegistration(0, ema5Period);
        if (ema5Period != null) {
            ema5Text = ema5Period.get();
        }
      }

        // Commands are plain getters, not observables, so they are read only when the model
        // changed (bit 18) or on a full rebind (bit 19). With a null model they stay null and are
        // handed to the click adapters as null.
        if ((dirty & 0xC0000L) != 0L && viewModel != null)
        {
        ema5OnAction = viewModel.getEma5OnAction();
        ema1OffAction = viewModel.getEma1OffAction();
        dismissAction = viewModel.getDismissAction();
        ema1ToggleAction = viewModel.getEma1ToggleAction();
        ema4ToggleAction = viewModel.getEma4ToggleAction();
        resetAction = viewModel.getResetAction();
        ema6OnAction = viewModel.getEma6OnAction();
        ema4OnAction = viewModel.getEma4OnAction();
        ema1OnAction = viewModel.getEma1OnAction();
        ema2OnAction = viewModel.getEma2OnAction();
        ema3OnAction = viewModel.getEma3OnAction();
        ema5ToggleAction = viewModel.getEma5ToggleAction();
        ema2ToggleAction = viewModel.getEma2ToggleAction();
        applyAction = viewModel.getApplyAction();
        ema2OffAction = viewModel.getEma2OffAction();
        ema3OffAction = viewModel.getEma3OffAction();
        ema6ToggleAction = viewModel.getEma6ToggleAction();
        ema4OffAction = viewModel.getEma4OffAction();
        ema3ToggleAction = viewModel.getEma3ToggleAction();
        ema5OffAction = viewModel.getEma5OffAction();
        ema6OffAction = viewModel.getEma6OffAction();
      }

        if ((dirty & 0xC0002L) != 0L) {
            ObservableField<String> ema1Period = null;
            if (viewModel != null) {
                ema1Period = viewModel.getEma1Period();
            }
            updateRegistration(1, ema1Period);
            if (ema1Period != null) {
                ema1Text = ema1Period.get();
            }
        }

      // Example: a true EMA 4 checked state sets bit 29 (536870912) in the local copy, and false
      // sets bit 28 (268435456). Bits 20 to 31 lie above every mask tested later in this method
      // and are never written back to dirtyFlags, so they only record the branch taken.
      long ema4CheckedDirty = dirty & 0xC0004L;
        if (ema4CheckedDirty != 0L)
        {
            ObservableBoolean ema4Checked = null;
            if (viewModel != null) {
                ema4Checked = viewModel.getEma4Checked();
            }
            updateRegistration(2, ema4Checked);

            boolean checked = false;
            if (ema4Checked != null) {
                checked = ema4Checked.get();
            }

            if (ema4CheckedDirty != 0L)
            {
                dirty |= checked ? 536870912L : 268435456L;
            }
            // Loads the icon through the context of textFourth, the view that shows it, so it
            // resolves against that view's theme.
            Context context = this.textFourth.getContext();
            if (checked) {
                ema4CheckDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked);
            } else {
                ema4CheckDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }
        }

        // EMA 5 color, registered under id 3; with no model the card later gets color 0.
        if ((dirty & 0xC0008L) != 0L) {
            ObservableInt ema5ColorField = null;
            if (viewModel != null) {
                ema5ColorField = viewModel.getEma5Color();
            }
            updateRegistration(3, ema5ColorField);

            if (ema5ColorField != null) {
                ema5Color = ema5ColorField.get();
            }
        }
      // Same pattern for EMA 1 (local field 4): bit 23 when checked, bit 22 when not, icon loaded
      // for labelFour.
      long ema1CheckedDirty = dirty & 0xC0010L;
        if (ema1CheckedDirty != 0L) {
            ObservableBoolean ema1Checked = null;
            if (viewModel != null) {
                ema1Checked = viewModel.getEma1Checked();
            }
            updateRegistration(4, ema1Checked);
            boolean checked = false;
            if (ema1Checked != null) {
                checked = ema1Checked.get();
            }
            if (ema1CheckedDirty != 0L) {
                dirty |= checked ? 8388608L : 4194304L;
            }

            Context context = this.labelFour.getContext();
            if (checked) {
                ema1CheckDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked);
            } else {
                ema1CheckDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            }
        }
        if ((dirty & 0xC0020L) != 0L) {
            ObservableInt ema6ColorField = null;
            if (viewModel != null) {
                ema6ColorField = viewModel.getEma6Color();
            }
            updateRegistration(5, ema6ColorField);
            if (ema6ColorField != null) {
                ema6Color = ema6ColorField.get();
            }
        }
        if ((dirty & 0xC0040L) != 0L) {
            ObservableField<String> ema4Period = null;
            if (viewModel != null) {
                ema4Period = viewModel.getEma4Period();
            }
            updateRegistration(6, ema4Period);
            if (ema4Period != null) {
                ema4Text = ema4Period.get();
            }
        }
      // Same pattern for EMA 2 (local field 7): bit 31 when checked, bit 30 when not, icon loaded
      // for textFirst.
      long ema2CheckedDirty = dirty & 0xC0080L;
        if (ema2CheckedDirty != 0L) {
            ObservableBoolean ema2Checked = null;
            if (viewModel != null) {
                ema2Checked = viewModel.getEma2Checked();
            }
            updateRegistration(7, ema2Checked);

            boolean checked = false;
            if (ema2Checked != null) {
                checked = ema2Checked.get();
            }

            if (ema2CheckedDirty != 0L) {
                dirty |= checked ? 2147483648L : 1073741824L;
            }
            if (checked) {
                ema2CheckDrawable = AppCompatResources.getDrawable(this.textFirst.getContext(), R.drawable.ic_drv_check_checked);
            } else {
                ema2CheckDrawable = AppCompatResources.getDrawable(this.textFirst.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        if ((dirty & 0xC0100L) != 0L) {
            ObservableInt ema3ColorField = null;

            if (viewModel != null) {
                ema3ColorField = viewModel.getEma3Color();
            }
            updateRegistration(8, ema3ColorField);

            if (ema3ColorField != null) {
                ema3Color = ema3ColorField.get();
            }
        }
      // Same pattern for EMA 3 (local field 9): bit 27 when checked, bit 26 when not, icon loaded
      // for textSecond.
      long ema3CheckedDirty = dirty & 0xC0200L;
        if (ema3CheckedDirty != 0L){
            ObservableBoolean ema3Checked = null;

            if (viewModel != null) {
                ema3Checked = viewModel.getEma3Checked();
            }

            updateRegistration(9, ema3Checked);

            boolean checked = false;
            if (ema3Checked != null) {
                checked = ema3Checked.get();
            }

            if (ema3CheckedDirty != 0L) {
                dirty |= checked ? 134217728L : 67108864L;
            }
            if (checked) {
                ema3CheckDrawable = AppCompatResources.getDrawable(this.textSecond.getContext(), R.drawable.ic_drv_check_checked);
            } else {
                ema3CheckDrawable = AppCompatResources.getDrawable(this.textSecond.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        if ((dirty & 0xC0400L) != 0L) {
            ObservableInt ema4ColorField = null;
            if (viewModel != null) {
                ema4ColorField = viewModel.getEma4Color();
            }
            updateRegistration(10, ema4ColorField);

            if (ema4ColorField != null) {
                ema4Color = ema4ColorField.get();
            }
        }

        if ((dirty & 0xC0800L) != 0L) {
            ObservableField<String> ema3Period = null;
            if (viewModel != null) {
                ema3Period = viewModel.getEma3Period();
            }
            updateRegistration(11, ema3Period);
            if (ema3Period != null) {
                ema3Text = ema3Period.get();
            }
        }

        if ((dirty & 0xC1000L) != 0L) {
            ObservableInt ema1ColorField = null;
            if (viewModel != null) {
                ema1ColorField = viewModel.getEma1Color();
            }
            updateRegistration(12, ema1ColorField);

            if (ema1ColorField != null) {
                ema1Color = ema1ColorField.get();
            }
        }

        if ((dirty & 0xC2000L) != 0L) {
            ObservableField<String> ema6Period = null;
            if (viewModel != null) {
                ema6Period = viewModel.getEma6Period();
            }
            updateRegistration(13, ema6Period);
            if (ema6Period != null) {
                ema6Text = ema6Period.get();
            }
        }

      // Same pattern for EMA 5 (local field 14): bit 25 when checked, bit 24 when not, icon loaded
      // for textFifth.
      long ema5CheckedDirty = dirty & 0xC4000L;
        if (ema5CheckedDirty != 0L) {
            ObservableBoolean ema5Checked = null;
            if (viewModel != null) {
                ema5Checked = viewModel.getEma5Checked();
            }
            updateRegistration(14, ema5Checked);
            boolean checked = false;
            if (ema5Checked != null) {
                checked = ema5Checked.get();
            }
            if (ema5CheckedDirty != 0L) {
                dirty |= checked ? 33554432L : 16777216L;
            }
            Context context;
            int drawableId;
            if (checked) {
                context = this.textFifth.getContext();
                drawableId = R.drawable.ic_drv_check_checked;
            } else {
                context = this.textFifth.getContext();
                drawableId = R.drawable.ic_drv_check_unchecked;
            }
            ema5CheckDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
        if ((dirty & 0xC8000L) != 0L) {
            ObservableInt ema2ColorField = null;
            if (viewModel != null) {
                ema2ColorField = viewModel.getEma2Color();
            }
            updateRegistration(15, ema2ColorField);
            if (ema2ColorField != null) {
                ema2Color = ema2ColorField.get();
            }
        }

        // 0xD0000 is bit 16 (EMA 2 period) plus bits 18 and 19.
        if ((dirty & 0xD0000L) != 0L) {
            ObservableField<String> ema2Period = null;
            if (viewModel != null) {
                ema2Period = viewModel.getEma2Period();
            }
            updateRegistration(16, ema2Period);
            if (ema2Period != null) {
                ema2Text = ema2Period.get();
            }
        }
      // 0xE0000 is bit 17 (EMA 6 checked) plus bits 18 and 19; the branch marks bit 21 when
      // checked and bit 20 when not, and the icon is loaded for textSeventh.
      long ema6CheckedDirty = dirty & 0xE0000L;
        if (ema6CheckedDirty != 0L)
        {
            ObservableBoolean ema6Checked = null;

            if (viewModel != null)
            {
                ema6Checked = viewModel.getEma6Checked();
            }

            updateRegistration(17, ema6Checked);
            boolean checked = false;
            if (ema6Checked != null) {
                checked = ema6Checked.get();
            }
            if (ema6CheckedDirty != 0L)
            {
                dirty |= checked ? 2097152L : 1048576L;
            }

            Context context;
            int drawableId;
          if (checked) {
              context = this.textSeventh.getContext();
              drawableId = R.drawable.ic_drv_check_checked;
          } else {
              context = this.textSeventh.getContext();
              drawableId = R.drawable.ic_drv_check_unchecked;
          }
            ema6CheckDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
    }
      // codeInputA is filled before the one-time block attaches its watcher, while codeInputB to
      // codeInputF are filled only after their watchers are attached.
      if ((dirty & 0xC0002L) != 0L){
          TextViewBindingAdapter.setText(this.codeInputA, ema1Text);
      }
      
    // one-time setup on the first (full) rebind
    if ((dirty & 0x80000L) != 0L) {
          // Each inverse listener is attached as a text watcher with no before, on or after
          // callbacks. Only invalidateAll sets bit 19, so this runs on the first pass and on later
          // full invalidations, never after a plain setViewModel.
          TextViewBindingAdapter.setTextWatcher(codeInputA, null, null, null, firstInputListener);
          TextViewBindingAdapter.setTextWatcher(codeInputB, null,null,null, secondInputListener);
        TextViewBindingAdapter.setTextWatcher(codeInputC, null,null,null, thirdInputListener);
          TextViewBindingAdapter.setTextWatcher(codeInputD, null,null,null, fourthInputListener);
          TextViewBindingAdapter.setTextWatcher(codeInputE, null,null,null, fifthInputListener);
          TextViewBindingAdapter.setTextWatcher(codeInputF, null,null,null, sixthInputListener);
          // Fixed labels come from LangManager, not from the view model, so only a full rebind
          // refreshes them.
          TextViewBindingAdapter.setText(textThird, LangManager.getString2(R.string.App_0301_D27));
        TextViewBindingAdapter.setText(this.textSixth, LangManager.getString2(R.string.App_0301_D28));
        TextViewBindingAdapter.setText(this.labelTwo, LangManager.getString2(R.string.App_0301_D29));
        TextViewBindingAdapter.setText(this.labelThree, LangManager.getString2(R.string.App_0301_D30));
    }
      if ((dirty & 0xD0000L) != 0L) {
          TextViewBindingAdapter.setText(this.codeInputB, ema2Text);
      }

      if ((dirty & 0xC0800L) != 0L) {
          TextViewBindingAdapter.setText(this.codeInputC, ema3Text);
      }

      if ((dirty & 0xC0040L) != 0L) {
          TextViewBindingAdapter.setText(this.codeInputD, ema4Text);
      }

      if ((dirty & 0xC0001L) != 0L) {
          TextViewBindingAdapter.setText(this.codeInputE, ema5Text);
      }

      if ((dirty & 0xC2000L) != 0L) {
          TextViewBindingAdapter.setText(this.codeInputF, ema6Text);
      }
      // Commands are rebound under the same mask they were read under, so a pass that only changed
      // one observable never replaces click handlers with the null defaults.
      if ((dirty & 0xC0000L) != 0L) {
          ViewAdapter.onClickCommand(this.iconA, dismissAction, false);

          ViewAdapter.onClickCommand(this.textFirst, ema2ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutFirst, ema2OnAction, false);

          ViewAdapter.onClickCommand(this.layoutSecond, ema2OffAction, false);

          ViewAdapter.onClickCommand(this.textSecond, ema3ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutThird, ema3OnAction, false);

          ViewAdapter.onClickCommand(this.layoutFourth, ema3OffAction, false);

          ViewAdapter.onClickCommand(this.textFourth, ema4ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutFifth, ema4OnAction, false);

          ViewAdapter.onClickCommand(this.layoutSixth, ema4OffAction, false);

          ViewAdapter.onClickCommand(this.textFifth, ema5ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutSeventh, ema5OnAction, false);

          ViewAdapter.onClickCommand(this.layoutEighth, ema5OffAction, false);

          ViewAdapter.onClickCommand(this.textSeventh, ema6ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutNinth, ema6OnAction, false);

          ViewAdapter.onClickCommand(this.layoutTenth, ema6OffAction, false);

          ViewAdapter.onClickCommand(this.textEighth, resetAction, false);

          ViewAdapter.onClickCommand(this.textNinth, applyAction, false);

          ViewAdapter.onClickCommand(this.labelFour, ema1ToggleAction, false);

          ViewAdapter.onClickCommand(this.layoutEleventh, ema1OnAction, false);
          ViewAdapter.onClickCommand(this.layoutTwelfth, ema1OffAction, false);
      }

    // Colors and icons use the same per-field masks as the reading phase, so a view is written
    // only in a pass that actually read its value. Otherwise it would get the default.
    if ((dirty & 0xC1000L) != 0L){
        this.cardFirst.setCardBackgroundColor(ema1Color);
      }
    if ((0xC0080L & dirty) != 0L){
        TextViewBindingAdapter.setDrawableStart(this.textFirst, ema2CheckDrawable);
      }
    if ((0xC8000L & dirty) != 0L){
        this.cardSecond.setCardBackgroundColor(ema2Color);
      }        
    if ((0xC0200L & dirty) != 0L){
        TextViewBindingAdapter.setDrawableStart(this.textSecond, ema3CheckDrawable);
      }
    if ((0xC0100L & dirty) != 0L){
        this.cardThird.setCardBackgroundColor(ema3Color);
      }
    if ((dirty & 0xC0004L) != 0L) {
          TextViewBindingAdapter.setDrawableStart(this.textFourth, ema4CheckDrawable);
      }

    if ((0xC0400L & dirty) != 0L){
        this.cardFourth.setCardBackgroundColor(ema4Color);
      }

    if ((0xC4000L & dirty) != 0L) {
        TextViewBindingAdapter.setDrawableStart(this.textFifth, ema5CheckDrawable);
      }

    if ((dirty & 0xC0008L) != 0L){
        this.cardFifth.setCardBackgroundColor(ema5Color);
      }
    if ((0xE0000L & dirty) != 0L) {
      TextViewBindingAdapter.setDrawableStart(this.textSeventh, ema6CheckDrawable);
    }
      if ((dirty & 0xC0020L) != 0L){
        this.cardSixth.setCardBackgroundColor(ema6Color);
      }

    if ((dirty & 0xC0010L) != 0L)
    {
        TextViewBindingAdapter.setDrawableStart(this.labelFour, ema1CheckDrawable);
      }

    }

    /**
     * Reads under the lock that guards every write of dirtyFlags; any set bit, including the
     * leftover -1 start value, counts as pending work.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigning bit 19 instead of OR-ing it loses nothing, because every value mask in
     * executeBindings includes bit 19, and bit 19 alone also turns on the one-time watcher and
     * label setup.
     */
    @Override
    public void invalidateAll()
    {
    synchronized (this)
    {
      // marks the whole layout for a full rebind
      this.dirtyFlags = 524288L;
    }
      this.requestRebind();
  }

  /**
   * Unpacks the mapped array. Slots 7, 12, 17, 22, 27 and 32 are the six period EditTexts, slot 1
   * is the icon bound to the dismiss command, and slots 38 to 43 are the image views found through
   * sViewsWithIds. The 18 passed to super is the count of local field ids 0 to 17 that
   * onFieldChange handles.
   */
  private SettingsItemBinding(DataBindingComponent component, View view, Object[] objects)
  {
    super(component, view, 18, (EditText)objects[7], (EditText)objects[12], (EditText)objects[17], (EditText)objects[22],
            (EditText)objects[27], (EditText)objects[32], (ImageView)objects[1], (ImageView)objects[38], (ImageView)objects[39],
            (ImageView)objects[40], (ImageView)objects[41], (ImageView)objects[42], (ImageView)objects[43]);
      // Clears the tag that let mapBindings find each bound view; the six image views from
      // sViewsWithIds are located by id and are not touched here.
      this.codeInputA.setTag(null);
      this.codeInputB.setTag(null);
      this.codeInputC.setTag(null);
      this.codeInputD.setTag(null);
      this.codeInputE.setTag(null);
      this.codeInputF.setTag(null);
      this.iconA.setTag(null);
      this.rootFrame = (FrameLayout)objects[0];
      this.rootFrame.setTag(null);
      this.cardFirst = (CardView)objects[10];
      this.cardFirst.setTag(null);
      this.textFirst = (TextView)objects[11];
      this.textFirst.setTag(null);
      this.layoutFirst = (RelativeLayout)objects[13];
      this.layoutFirst.setTag(null);
      this.layoutSecond = (RelativeLayout)objects[14];
      this.layoutSecond.setTag(null);
      this.cardSecond = (CardView)objects[15];
      this.cardSecond.setTag(null);
      this.textSecond = (TextView)objects[16];
      this.textSecond.setTag(null);
      this.layoutThird = (RelativeLayout)objects[18];
      this.layoutThird.setTag(null);
      this.layoutFourth = (RelativeLayout)objects[19];
      this.layoutFourth.setTag(null);
      this.textThird = (TextView)objects[2];
      this.textThird.setTag(null);
      this.cardThird = (CardView)objects[20];
      this.cardThird.setTag(null);
      this.textFourth = (TextView)objects[21];
      this.textFourth.setTag(null);
      this.layoutFifth = (RelativeLayout)objects[23];
      this.layoutFifth.setTag(null);
      this.layoutSixth = (RelativeLayout)objects[24];
      this.layoutSixth.setTag(null);
      this.cardFourth = (CardView)objects[25];
      this.cardFourth.setTag(null);
      this.textFifth = (TextView)objects[26];
      this.textFifth.setTag(null);
      this.layoutSeventh = (RelativeLayout)objects[28];
      this.layoutSeventh.setTag(null);
      this.layoutEighth = (RelativeLayout)objects[29];
      this.layoutEighth.setTag(null);
      this.textSixth = (TextView)objects[3];
      this.textSixth.setTag(null);
      this.cardFifth = (CardView)objects[30];
      this.cardFifth.setTag(null);
      this.textSeventh = (TextView)objects[31];
      this.textSeventh.setTag(null);
      this.layoutNinth = (RelativeLayout)objects[33];
      this.layoutNinth.setTag(null);
      this.layoutTenth = (RelativeLayout)objects[34];
      this.layoutTenth.setTag(null);
      this.cardSixth = (CardView)objects[35];
      this.cardSixth.setTag(null);
      this.textEighth = (TextView)objects[36];
      this.textEighth.setTag(null);
      this.textNinth = (TextView)objects[37];
      this.textNinth.setTag(null);
      this.labelTwo = (TextView)objects[4];
      this.labelTwo.setTag(null);
      this.labelThree = (TextView)objects[5];
      this.labelThree.setTag(null);
      this.labelFour = (TextView)objects[6];
      this.labelFour.setTag(null);
      this.layoutEleventh = (RelativeLayout)objects[8];
      this.layoutEleventh.setTag(null);
      this.layoutTwelfth = (RelativeLayout)objects[9];
      this.layoutTwelfth.setTag(null);
      // Links the root view to this binding so the binding can later be found from the view.
      setRootTag(view);
    // Replaces the -1 start value with bit 19 and requests the first pass, which registers the
    // observables, attaches the watchers and sets the fixed labels.
    invalidateAll();
  }
}

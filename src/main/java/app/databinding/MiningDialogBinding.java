/*
 * Binds a dialog layout of 21 views to a RechargeDialog view model, keeping texts, colours,
 * backgrounds, visibility, click commands and the submit view's enabled state in step with it.
 * setViewModel, invalidateAll and the LiveData callbacks routed through onFieldChange only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and
 * recomputes only the value groups whose bits are set. Five LiveData values (first toggle, count,
 * second toggle, assets, text) are observed through registration slots 0 to 4. OnTextChangedImpl
 * forwards edits of the input field back to the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.BR;
import com.callalio.app.R;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.dialog3.RechargeDialog;
import com.callalio.app.http.api.mining.MiningElectricUserAssets;
import app.resource.LangManager;
import com.callalio.app.Utils.NumberFormatUtils;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MiningDialogBinding extends TextBindingBase {

  /**
   * There are no included layouts and no views found by id alone. mapBindings finds every bound
   * view by its binding tag, so each slot in the bindings array is one of the mboundView fields or
   * the base textView.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView10;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
  @NonNull
  private final android.widget.CheckBox mboundView12;
  @NonNull
  private final android.widget.TextView mboundView13;
  @NonNull
  private final android.widget.TextView mboundView14;
  @NonNull
  private final android.widget.ImageView mboundView15;
  @NonNull
  private final android.widget.CheckBox mboundView16;
  @NonNull
  private final android.widget.TextView mboundView17;
  @NonNull
  private final android.widget.TextView mboundView18;
  @NonNull
  private final android.widget.TextView mboundView19;
  @NonNull
  private final android.widget.TextView mboundView20;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.EditText mboundView5;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
  @NonNull
  private final android.widget.CheckBox mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;
  @NonNull
  private final android.widget.TextView mboundView9;
  /**
   * A single text-change forwarder reused across binding passes; it is created on the first pass
   * that has a view model.
   */
  private OnTextChangedImpl mOnTextChangedImpl;
  /**
   * Bits 0x1 to 0x10 mark the five observed LiveData values (slots 0 to 4), 0x20 a new view model
   * and 0x40 a full invalidation. Higher bits are set only inside executeBindings, to record which
   * branch a derived value took. Starting at -1 marks everything dirty until the constructor's
   * invalidateAll narrows it to 0x40.
   */
  private long mDirtyFlags = -1L;

  public MiningDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the number of view slots; mapBindings fills bindings[0..20] from the inflated root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private MiningDialogBinding(DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // 5 reserves the LiveData observation slots 0 to 4 used by updateLiveDataRegistration.
    // bindings[2] becomes the base class's textView, which is why the mboundView fields skip index
    // 2.
    super(bindingComponent, root, 5
        , (TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag drops the binding marker from the view once it has been captured in a
    // field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.widget.ImageView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.CheckBox) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (android.widget.TextView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView14 = (android.widget.TextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (android.widget.ImageView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (android.widget.CheckBox) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView17 = (android.widget.TextView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView18 = (android.widget.TextView) bindings[18];
    this.mboundView18.setTag(null);
    this.mboundView19 = (android.widget.TextView) bindings[19];
    this.mboundView19.setTag(null);
    this.mboundView20 = (android.widget.TextView) bindings[20];
    this.mboundView20.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.CheckBox) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    textView.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first full pass, which also writes the static localized strings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. 0x40 alone is enough because every group mask in
      // executeBindings includes it, so one pass recomputes everything.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including one set only by setViewModel or a LiveData change, means
      // executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is accepted; any other id leaves the binding untouched and returns false.
    // A value of the wrong type fails the cast with ClassCastException.
    if (3 == variableId) {
      setViewModel((app.dialog3.RechargeDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.dialog3.RechargeDialog viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x20 is in every group mask, so a new view model causes every value derived from it to be
      // reread on the next pass. The localized strings gated on 0x40 are not rewritten.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration: 0 first toggle, 1
    // count, 2 second toggle, 3 assets, 4 text. Each case must match the slot used in
    // executeBindings; unknown slots report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFirstToggle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeViewModelSecondToggle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelAssetsData((androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningElectricUserAssets>) object, fieldId);
      case 4 :
        return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFirstToggle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFirstToggle, int fieldId) {
    // LiveData changes arrive as BR._all; only then is the slot's bit set and true returned, so a
    // rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCount, int fieldId) {
    // Bit 0x2 makes the next pass recount and re-evaluate whether the submit view is enabled.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondToggle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSecondToggle, int fieldId) {
    // Bit 0x4 refreshes the second option's background, text colour and marker visibility.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAssetsData(androidx.lifecycle.MutableLiveData<com.callalio.app.http.api.mining.MiningElectricUserAssets> viewModelAssetsData, int fieldId) {
    // Bit 0x8 refreshes the three asset amount texts.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText, int fieldId) {
    // Bit 0x10 refreshes only the formatted amount shown in mboundView4.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The bits are taken and cleared under the lock, so a change arriving during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Read once so the whole pass works on one view model even if setViewModel runs meanwhile.
    RechargeDialog viewModel = this.viewModel;
    boolean secondToggleGet;
    androidx.lifecycle.MutableLiveData firstToggle;
    CompoundButton.OnCheckedChangeListener firstCheckedListener;
    BindingCommand dismissCommand;
    String textUsdt;
    String assetFormattedUsdt;
    Boolean firstToggleValue;
    BindingCommand firstItemCommand;
    boolean firstToggleGet;
    Boolean secondToggleValue;
    int firstVisibility;
    Drawable firstBackground;
    boolean hasCount;
    int secondVisibility;
    BindingCommand submitCommand;
    OnTextChangedImpl textChangedImpl;
    String deriveFormattedUsdt;
    Drawable secondBackground;
    String firstName;
    String title;
    BindingCommand secondItemCommand;
    String assetUsdt;
    String secondName;
    BindingCommand tipCommand;
    String tipText;
    androidx.lifecycle.MutableLiveData secondToggle;
    CompoundButton.OnCheckedChangeListener secondCheckedListener;

    // 0x7f covers all seven input bits. When none is set, every local keeps its neutral default.
    if ((dirtyFlags & 0x7fL) != 0L) {
      // 0x61 is the first-option group: its own LiveData bit 0x1, plus view-model change 0x20 and
      // full invalidation 0x40.
      if ((dirtyFlags & 0x61L) != 0L) {
        if (viewModel != null) {
          // read viewModel.firstToggle
          firstToggle = viewModel.getFirstTrue();
        } else {
          firstToggle = null;
        }
        // Registering slot 0 again on each pass makes the binding observe the current LiveData;
        // passing null stops observing when there is no view model.
        updateLiveDataRegistration(0, firstToggle);

        if (firstToggle != null) {
          // read viewModel.firstToggle.getValue()
          firstToggleValue = (Boolean) firstToggle.getValue();
        } else {
          firstToggleValue = null;
        }
        // safeUnbox turns a null Boolean into false, so a missing view model or unset value shows
        // the option as not selected.
        firstToggleGet = safeUnbox(firstToggleValue);
        if ((dirtyFlags & 0x4000L) != 0L) {
          if (firstToggleGet) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        if ((dirtyFlags & 0x61L) != 0L) {
          // Records which colour the first option needs: 0x1000 when selected (accent colour read
          // later) and 0x800 when not (dim colour read later), along with further branch bits.
          if (firstToggleGet) {
            dirtyFlags = dirtyFlags | 0x1000L | 0x40000L | 0x400000L;
          } else {
            dirtyFlags = dirtyFlags | 0x800L | 0x20000L | 0x200000L;
          }
        }
        firstBackground = AppCompatResources.getDrawable(mboundView6.getContext(),
            firstToggleGet ? R.drawable.bg_mining_dialog_select
            : R.drawable.bg_mining_dialog_un_select);
        // The image mboundView10 is shown only while the first option is selected; GONE also
        // removes it from layout.
        firstVisibility = firstToggleGet ? View.VISIBLE : View.GONE;
      } else {
        firstVisibility = 0;
        firstToggleGet = false;
        firstToggle = null;
        firstBackground = null;
        firstToggleValue = null;
      }
      // Commands, listeners and plain texts are not LiveData. They are read only when the view
      // model itself changes or on full invalidation, and are not observed afterwards.
      if ((dirtyFlags & 0x60L) != 0L && viewModel != null) {
        firstItemCommand = viewModel.getTog1Command();
        tipCommand = viewModel.getCancelCommand();
        secondCheckedListener = viewModel.getSecondCheckedChangeListener();
        firstCheckedListener = viewModel.getFirstCheckedChangeListener();
        secondItemCommand = viewModel.getTog2Command();
        secondName = viewModel.getSubtitle();
        dismissCommand = viewModel.getDismissCommand();
        OnTextChangedImpl onTextChangedImpl = mOnTextChangedImpl;
        if (onTextChangedImpl == null) {
          onTextChangedImpl = new OnTextChangedImpl();
          mOnTextChangedImpl = onTextChangedImpl;
        }
        // setValue returns null for a null view model, so no watcher is attached then; otherwise
        // the same forwarder now points at the current model.
        textChangedImpl = onTextChangedImpl.setValue(viewModel);
        title = viewModel.getText2();
        tipText = viewModel.getTipText();
        submitCommand = viewModel.getPaySubmitCommand();
        firstName = viewModel.getTitle();
      } else {
        textChangedImpl = null;
        title = null;
        firstItemCommand = null;
        tipCommand = null;
        secondCheckedListener = null;
        firstCheckedListener = null;
        secondItemCommand = null;
        secondName = null;
        dismissCommand = null;
        tipText = null;
        submitCommand = null;
        firstName = null;
      }
      // 0x67 joins the count bit with both toggle bits because the submit view's enabled state
      // depends on all three.
      long countFlags = dirtyFlags & 0x67L;
      if (countFlags != 0L) {
        androidx.lifecycle.MutableLiveData count;
        if (viewModel != null) {
          // read viewModel.count
          count = viewModel.getCount();
        } else {
          count = null;
        }
        updateLiveDataRegistration(1, count);

        // read viewModel.count.getValue() != 0
        hasCount = safeUnbox(count != null ? (Integer) count.getValue() : null) != 0;
        if (countFlags != 0L) {
          if (hasCount) {
            // 0x4000 triggers the second stage after this block, which works out whether either
            // option is selected. 0x2000 leaves submit disabled without that check.
            dirtyFlags |= 0x4000L;
          } else {
            dirtyFlags |= 0x2000L;
          }
        }
      } else {
        hasCount = false;
      }
      long secondFlags = dirtyFlags & 0x64L;
      if (secondFlags != 0L) {
        if (viewModel != null) {
          // read viewModel.secondToggle
          secondToggle = viewModel.getSecondTrue();
        } else {
          secondToggle = null;
        }
        updateLiveDataRegistration(2, secondToggle);

        if (secondToggle != null) {
          // read viewModel.secondToggle.getValue()
          secondToggleValue = (Boolean) secondToggle.getValue();
        } else {
          secondToggleValue = null;
        }
        // A null value again reads as not selected.
        secondToggleGet = safeUnbox(secondToggleValue);
        if (secondFlags != 0L) {
          if (secondToggleGet) {
            // When the second option's text colour is computed, 0x100000 asks for a fresh accent
            // colour read and 0x80000 for a fresh dim colour read.
            dirtyFlags = dirtyFlags | 0x100L | 0x10000L | 0x100000L;
          } else {
            dirtyFlags = dirtyFlags | 0x80L | 0x8000L | 0x80000L;
          }
        }
        secondBackground = AppCompatResources.getDrawable(mboundView11.getContext(),
            secondToggleGet ? R.drawable.bg_mining_dialog_select
            : R.drawable.bg_mining_dialog_un_select);
        if (secondToggleGet) {
          secondVisibility = View.VISIBLE;
        } else {
          secondVisibility = View.GONE;
        }
      } else {
        secondBackground = null;
        secondVisibility = 0;
        secondToggle = null;
        secondToggleValue = null;
        secondToggleGet = false;
      }
      // The assets group: LiveData bit 0x8 together with 0x20 and 0x40.
      if ((dirtyFlags & 0x68L) != 0L) {
        androidx.lifecycle.MutableLiveData assetsData;
        if (viewModel != null) {
          // read viewModel.assetsData
          assetsData = viewModel.getAssetsData();
        } else {
          assetsData = null;
        }
        updateLiveDataRegistration(3, assetsData);

        MiningElectricUserAssets assets;
        if (assetsData != null) {
          // read viewModel.assetsData.getValue()
          assets = (MiningElectricUserAssets) assetsData.getValue();
        } else {
          assets = null;
        }
        String derive;
        String asset;
        // With no assets object, both amounts stay null and go to the formatter as null.
        if (assets != null) {
          derive = assets.getDerive();
          asset = assets.getAsset();
        } else {
          asset = null;
          derive = null;
        }
        String deriveFormatted = NumberFormatUtils.format(derive);
        // This is the unformatted asset amount; Java string concatenation renders a null asset as
        // "null USDT".
        assetUsdt = asset + " USDT";
        String assetFormatted = NumberFormatUtils.format(asset);
        deriveFormattedUsdt = deriveFormatted + " USDT";
        assetFormattedUsdt = assetFormatted + " USDT";
      } else {
        assetFormattedUsdt = null;
        deriveFormattedUsdt = null;
        assetUsdt = null;
      }
      if ((dirtyFlags & 0x70L) != 0L) {
        androidx.lifecycle.MutableLiveData text;
        if (viewModel != null) {
          // read viewModel.text
          text = viewModel.getText();
        } else {
          text = null;
        }
        updateLiveDataRegistration(4, text);

        // read NumberFormatUtils.format(viewModel.text.getValue()) + " USDT"
        textUsdt = NumberFormatUtils.format(text != null ? (String) text.getValue() : null) + " USDT";
      } else {
        textUsdt = null;
      }
    } else {
      // Nothing changed: every local keeps its neutral value, and none of the groups below write
      // to views.
      secondCheckedListener = null;
      secondBackground = null;
      secondName = null;
      firstCheckedListener = null;
      secondItemCommand = null;
      secondVisibility = 0;
      firstName = null;
      hasCount = false;
      tipText = null;
      firstBackground = null;
      tipCommand = null;
      firstVisibility = 0;
      secondToggle = null;
      secondToggleValue = null;
      firstToggleGet = false;
      firstToggleValue = null;
      textUsdt = null;
      deriveFormattedUsdt = null;
      assetUsdt = null;
      assetFormattedUsdt = null;
      firstItemCommand = null;
      textChangedImpl = null;
      title = null;
      secondToggleGet = false;
      submitCommand = null;
      firstToggle = null;
      dismissCommand = null;
    }
    // This runs only when count is non-zero. The first toggle is read again to decide
    // toggleSelected, falling back to the values from above when there is no view model.
    long firstRecheckFlags = dirtyFlags & 0x4000L;
    if (firstRecheckFlags != 0L) {
      androidx.lifecycle.MutableLiveData firstToggleAgain = viewModel != null ? viewModel.getFirstTrue() : firstToggle;
      // Keeps slot 0 registered to the same LiveData that is read here.
      updateLiveDataRegistration(0, firstToggleAgain);
      firstToggleGet = safeUnbox(firstToggleAgain != null ? (Boolean) firstToggleAgain.getValue() : firstToggleValue);
      if (firstRecheckFlags != 0L) {
        if (firstToggleGet) {
          dirtyFlags |= 0x400L;
        } else {
          // 0x200 means the first option is not selected, so the second toggle must be checked
          // next.
          dirtyFlags |= 0x200L;
        }
      }
      if ((dirtyFlags & 0x61L) != 0L) {
        if (firstToggleGet) {
          dirtyFlags = dirtyFlags | 0x1000L | 0x40000L | 0x400000L;
        } else {
          dirtyFlags = dirtyFlags | 0x800L | 0x20000L | 0x200000L;
        }
      }
    }
    int dimColor;
    // The dim colour is fetched only when a view will show the first option as unselected.
    if ((dirtyFlags & 0x800L) != 0L && viewModel != null) {
      // read viewModel.dimColor
      dimColor = viewModel.getSecondaryColor();
    } else {
      dimColor = 0;
    }
    // Reached when count is non-zero and the first option is unselected. It reads the second
    // toggle, falling back to secondToggleValue from above when there is no view model.
    if ((dirtyFlags & 0x200L) != 0L) {
      if (viewModel != null) {
        // read viewModel.secondToggle
        secondToggle = viewModel.getSecondTrue();
      }
      updateLiveDataRegistration(2, secondToggle);
      secondToggleGet = safeUnbox(secondToggle != null ? (Boolean) secondToggle.getValue() : secondToggleValue);
      if ((dirtyFlags & 0x64L) != 0L) {
        if (secondToggleGet) {
          dirtyFlags = dirtyFlags | 0x100L | 0x10000L | 0x100000L;
        } else {
          dirtyFlags = dirtyFlags | 0x80L | 0x8000L | 0x80000L;
        }
      }
    }
    int accentColor;
    // The accent colour is fetched only when the first option was found selected.
    if ((dirtyFlags & 0x1000L) != 0L && viewModel != null) {
      // read viewModel.accentColor
      accentColor = viewModel.getPrimaryColor();
    } else {
      accentColor = 0;
    }
    // one of the two options is selected
    boolean toggleSelected = (dirtyFlags & 0x4000L) != 0L ? firstToggleGet ? true : secondToggleGet : false;
    long firstColorFlags = dirtyFlags & 0x61L;
    int firstTextColor;
    if (firstColorFlags != 0L) {
      // A selected option's text uses the accent colour and an unselected one the dim colour. The
      // value is 0 when the group bit is clear, and then the colour is not written.
      firstTextColor = firstToggleGet ? accentColor : dimColor;
    } else {
      firstTextColor = 0;
    }
    long submitFlags = dirtyFlags & 0x67L;
    boolean submitEnabled;
    if (submitFlags != 0L) {
      // Example: count 2, first option off, second on. This gives 0x4000, then 0x200, then
      // secondToggleGet true and toggleSelected true, so the submit view is enabled. A count of 0
      // always disables it.
      submitEnabled = !hasCount ? false : toggleSelected;
    } else {
      submitEnabled = false;
    }
    // Reuses the colours already read unless the second option's branch bits ask for a fresh read.
    int secondDimColor = (dirtyFlags & 0x80000L) != 0L && viewModel != null ? viewModel.getSecondaryColor() : dimColor;
    int secondAccentColor = (dirtyFlags & 0x100000L) != 0L && viewModel != null ? viewModel.getPrimaryColor() : accentColor;
    long secondColorFlags = dirtyFlags & 0x64L;
    // Mirrors firstTextColor for the second option's name in mboundView14.
    int secondTextColor = secondColorFlags != 0L ? secondToggleGet ? secondAccentColor : secondDimColor : 0;
    // The localized static labels and the input hint are written only on full invalidation, not
    // when the view model changes.
    if ((dirtyFlags & 0x40L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView1, LangManager.getString2(R.string.Web_0727_D81));
      TextViewBindingAdapter.setText(this.mboundView18, LangManager.getString2(R.string.Web_0727_D64));
      TextViewBindingAdapter.setText(this.mboundView20, LangManager.getString2(R.string.Web_0727_D66));
      this.mboundView5.setHint(LangManager.getString2(R.string.Web_0727_D89));
    }
    // Views are written only for groups whose bits are set, so views whose inputs did not change
    // are left alone.
    if (firstColorFlags != 0L) {
      this.mboundView10.setVisibility(firstVisibility);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, firstBackground);
      this.mboundView9.setTextColor(firstTextColor);
    }
    if (secondColorFlags != 0L) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, secondBackground);
      this.mboundView14.setTextColor(secondTextColor);
      this.mboundView15.setVisibility(secondVisibility);
    }
    // The first name goes to mboundView7, 9 and 12, and the second name to mboundView14 and 16.
    // Each checkbox gets the listener for its own option.
    if ((dirtyFlags & 0x60L) != 0L) {
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, secondItemCommand, false);
      TextViewBindingAdapter.setText(this.mboundView12, firstName);
      CompoundButtonBindingAdapter.setListeners(this.mboundView12, firstCheckedListener, null);
      TextViewBindingAdapter.setText(this.mboundView14, secondName);
      TextViewBindingAdapter.setText(this.mboundView16, secondName);
      CompoundButtonBindingAdapter.setListeners(this.mboundView16, secondCheckedListener, null);
      TextViewBindingAdapter.setText(this.mboundView19, tipText);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView19, tipCommand, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView20, submitCommand, false);
      TextViewBindingAdapter.setText(this.mboundView3, title);
      // Only the on-text-changed callback is bound; passing null here detaches any previous
      // forwarder.
      TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, textChangedImpl, null, null);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, firstItemCommand, false);
      TextViewBindingAdapter.setText(this.mboundView7, firstName);
      CompoundButtonBindingAdapter.setListeners(this.mboundView7, firstCheckedListener, null);
      TextViewBindingAdapter.setText(this.mboundView9, firstName);
      // textView is the view the base class holds from bindings[2]; it carries the dismiss
      // command.
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textView, dismissCommand, false);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView13, assetFormattedUsdt);
      TextViewBindingAdapter.setText(this.mboundView17, assetUsdt);
      TextViewBindingAdapter.setText(this.mboundView8, deriveFormattedUsdt);
    }
    if (submitFlags != 0L) {
      // submitFlags is the 0x67 group, so the enabled state follows count and both toggles.
      this.mboundView20.setEnabled(submitEnabled);
    }
    if ((dirtyFlags & 0x70L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView4, textUsdt);
    }
  }

  /**
   * Forwards text changes of the input field to the view model.
   */
  public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged {
    private RechargeDialog value;

    /**
     * Returning null for a null model lets the caller pass the result straight to setTextWatcher
     * and attach nothing.
     */
    public OnTextChangedImpl setValue(RechargeDialog value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      // Reached only while this forwarder is attached, and executeBindings attaches it only after
      // setValue received a non-null model.
      this.value.onTextChanged(sequence, start, before, count);
    }
  }
}

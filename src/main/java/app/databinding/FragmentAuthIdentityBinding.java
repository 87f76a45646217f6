/*
 * Binds an identity-verification form to an IdVerificationViewModel: two ClearEditText inputs tied
 * to name and idCard, two option labels whose icons and colors swap on mainlandChina, a status
 * line, an error caption and several buttons. Changes arrive as bits of mDirtyFlags: bits 0–15
 * come from onFieldChange when one of the sixteen observables registered in executeBindings fires,
 * bit 16 from setViewModel and bit 17 from invalidateAll. executeBindings takes and clears those
 * bits, re-reads only the view-model members whose bits are set, then writes the matching views.
 * Typed text flows back through two InverseBindingListener fields into name and idCard.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.IdVerificationViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.BR;

/**
 * The superclass DualClearEditBinding supplies the inputFirst and inputSecond fields and the
 * viewModel field read throughout this class.
 */
public class FragmentAuthIdentityBinding extends DualClearEditBinding {
  /**
   * Null tables tell mapBindings there are no included layouts and no views to collect by id
   * alone.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Two-way path for the first input: on each text change it copies inputFirst's current text into
   * viewModel.name. Nothing is written when no view model is set or when name is null, so typing
   * before setViewModel is dropped instead of throwing.
   */
  private InverseBindingListener amountChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputFirstGetText = TextViewBindingAdapter.getTextString(inputFirst);
      IdVerificationViewModel viewModel = FragmentAuthIdentityBinding.this.viewModel;
      boolean viewModelBoolean = false;
      boolean viewModelAmountTextJavaLangStringViewModelInt0 = false;
      viewModelBoolean = viewModel != null;
      if (viewModelBoolean) {
        ObservableField<String> viewModelFirstInput = viewModel.name;
        viewModelAmountTextJavaLangStringViewModelInt0 = (viewModelFirstInput) != (null);
        if (viewModelAmountTextJavaLangStringViewModelInt0) {
          viewModelFirstInput.set(((String) (inputFirstGetText)));
        }
      }
    }
  };
  /**
   * Same pattern for the second input, copying inputSecond's text into viewModel.idCard under the
   * same two null checks.
   */
  private InverseBindingListener priceChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputSecondGetText = TextViewBindingAdapter.getTextString(inputSecond);
      IdVerificationViewModel viewModel = FragmentAuthIdentityBinding.this.viewModel;
      boolean viewModelBoolean = false;
      boolean viewModelPriceTextJavaLangStringViewModelInt0 = false;
      viewModelBoolean = viewModel != null;
      if (viewModelBoolean) {
        ObservableField<String> viewModelSecondInput = viewModel.idCard;
        viewModelPriceTextJavaLangStringViewModelInt0 = (viewModelSecondInput) != (null);
        if (viewModelPriceTextJavaLangStringViewModelInt0) {
          viewModelSecondInput.set(((String) (inputSecondGetText)));
        }
      }
    }
  };
  /**
   * Pending-change bit set, read and written only inside synchronized(this). Bits 0–15 mirror
   * observable slots 0–15, 0x10000 marks a new view model and 0x20000 a full rebind; it starts at
   * -1 but the constructor's invalidateAll immediately replaces it with 0x20000.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final ImageView checkIcon;

  /**
   * First option of the pair: it shows nonMainlandLabel, runs selectForeignCommand on click, and
   * always gets the opposite check icon to priceText.
   */
  @NonNull
  private final TextView checkLabel;

  @NonNull
  private final AlphaTextView submitButton;

  @NonNull
  private final TextView hintLabel;

  @NonNull
  private final TextView subtitleLabel;

  @NonNull
  private final TextView statusText;

  @NonNull
  private final AlphaTextView actionButton;

  @NonNull
  private final TextView captionText;

  @NonNull
  private final AlphaTextView secondaryButton;

  /**
   * Second option of the pair: it shows mainlandLabel, runs selectMainlandCommand on click, and
   * its icon and text color follow mainlandChina.
   */
  @NonNull
  private final TextView priceText;


  /**
   * mapBindings walks the inflated root and returns an array of 13 views indexed by binding
   * position, which the private constructor then casts into fields.
   */
  public FragmentAuthIdentityBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludedLayouts, sViewsWithIds));
  }
  /**
   * Array positions must stay in step with the layout: index 0 is the root LinearLayout, 4 and 3
   * go to the superclass as inputFirst and inputSecond, and indices 1, 2 and 5–12 fill this
   * class's fields.
   */
  private FragmentAuthIdentityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 16 is the number of observable slots, matching the case labels 0–15 in onFieldChange and the
    // ids passed to updateRegistration.
    super(bindingComponent, root, 16
        , (ClearEditText) bindings[4]
        , (ClearEditText) bindings[3]
        );
    // Each view's tag is cleared once mapBindings has used it to find that view.
    this.inputFirst.setTag(null);
    this.inputSecond.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.checkIcon = (ImageView) bindings[1];
    this.checkIcon.setTag(null);
    this.checkLabel = (TextView) bindings[10];
    this.checkLabel.setTag(null);
    this.submitButton = (AlphaTextView) bindings[11];
    this.submitButton.setTag(null);
    this.hintLabel = (TextView) bindings[12];
    this.hintLabel.setTag(null);
    this.subtitleLabel = (TextView) bindings[2];
    this.subtitleLabel.setTag(null);
    this.statusText = (TextView) bindings[5];
    this.statusText.setTag(null);
    this.actionButton = (AlphaTextView) bindings[6];
    this.actionButton.setTag(null);
    this.captionText = (TextView) bindings[7];
    this.captionText.setTag(null);
    this.secondaryButton = (AlphaTextView) bindings[8];
    this.secondaryButton.setTag(null);
    this.priceText = (TextView) bindings[9];
    this.priceText.setTag(null);
    // setRootTag links this binding to its root view; invalidateAll then schedules the first full
    // bind with bit 0x20000 set.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces rather than ORs the flags: 0x20000 alone is enough, because every view-writing block
   * in executeBindings tests that bit directly or through the branch bits set in the mainlandChina
   * block, so all views are rewritten and the inverse listeners are attached.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20000L;
    }
    requestRebind();
  }

  /**
   * Reports pending work whenever any flag bit is still set, that is, until executeBindings has
   * taken and cleared them.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only BR.viewModel is accepted; any other id returns false so the caller knows the variable
   * does not belong to this layout. A value of another type makes the cast throw
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((IdVerificationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x10000, which every 0x30000-masked block tests, so the next pass re-reads every
   * view-model member and re-registers all sixteen observables on the new instance. Null is
   * allowed: the blocks then keep their defaults, leaving text null, optional views GONE and
   * actionButton disabled.
   */
  public void setViewModel(IdVerificationViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10000L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  /**
   * Routes a change in observable slot localFieldId to a handler that sets bit 1 << localFieldId
   * and returns true so a rebind is scheduled; an unknown slot returns false. Slot numbers come
   * from the updateRegistration calls in executeBindings, for example slot 0 is submitEnabled, 11
   * is name, 14 is idCard and 15 is mainlandChina.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFirstFlag((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelSecondFlag((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelEnabledFlag((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelPriceText((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeViewModelAmountText((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeViewModelTipText((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeViewModelSellText((ObservableField<String>) object, fieldId);
      case 7 :
        return onChangeViewModelBuyText((ObservableField<String>) object, fieldId);
      case 8 :
        return onChangeViewModelVisibleFlag((ObservableBoolean) object, fieldId);
      case 9 :
        return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
      case 10 :
        return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
      case 11 :
        return onChangeViewModelHintText((ObservableField<String>) object, fieldId);
      case 12 :
        return onChangeViewModelLabelText((ObservableField<String>) object, fieldId);
      case 13 :
        return onChangeViewModelNoticeText((ObservableField<String>) object, fieldId);
      case 14 :
        return onChangeViewModelCaptionText((ObservableField<String>) object, fieldId);
      case 15 :
        return onChangeViewModelLoadingFlag((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-value change ObservableBoolean and ObservableField report, marks bit
   * 0x1; other property ids are ignored. Slot 0 is submitEnabled, so this re-reads it and updates
   * actionButton's enabled state.
   */
  private boolean onChangeViewModelFirstFlag(ObservableBoolean ViewModelFirstFlag, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 1 is resultVisible; bit 0x2 drives statusText's visibility.
   */
  private boolean onChangeViewModelSecondFlag(ObservableBoolean ViewModelSecondFlag, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 2 is showForm; bit 0x4 drives secondaryButton's visibility.
   */
  private boolean onChangeViewModelEnabledFlag(ObservableBoolean ViewModelEnabledFlag, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 3 is the statusText field; bit 0x8 rewrites the statusText view's text.
   */
  private boolean onChangeViewModelPriceText(ObservableField<String> ViewModelPriceText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 4 is nextLabel; bit 0x10 rewrites the text of both submitButton and actionButton.
   */
  private boolean onChangeViewModelAmountText(ObservableField<String> ViewModelAmountText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 5 is verificationTitle; bit 0x20 rewrites subtitleLabel.
   */
  private boolean onChangeViewModelTipText(ObservableField<String> ViewModelTipText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 6 is enterIdLabel; bit 0x40 sets inputSecond's hint.
   */
  private boolean onChangeViewModelSellText(ObservableField<String> ViewModelSellText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 7 is nonMainlandLabel; bit 0x80 sets checkLabel's text.
   */
  private boolean onChangeViewModelBuyText(ObservableField<String> ViewModelBuyText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 8 is errorVisible; bit 0x100 shows or hides captionText.
   */
  private boolean onChangeViewModelVisibleFlag(ObservableBoolean ViewModelVisibleFlag, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 9 is mainlandLabel; bit 0x200 sets priceText's text.
   */
  private boolean onChangeViewModelSearchText(ObservableField<String> ViewModelSearchText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 10 is enterNameLabel; bit 0x400 sets inputFirst's hint.
   */
  private boolean onChangeViewModelTitleText(ObservableField<String> ViewModelTitleText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 11 is name; bit 0x800 writes it into inputFirst, so a value stored by
   * amountChangeListener comes back to the view on the next pass.
   */
  private boolean onChangeViewModelHintText(ObservableField<String> ViewModelHintText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 12 is errorText; bit 0x1000 sets captionText's text.
   */
  private boolean onChangeViewModelLabelText(ObservableField<String> ViewModelLabelText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 13 is reLabel; bit 0x2000 sets secondaryButton's text.
   */
  private boolean onChangeViewModelNoticeText(ObservableField<String> ViewModelNoticeText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 14 is idCard; bit 0x4000 writes it into inputSecond, mirroring slot 11.
   */
  private boolean onChangeViewModelCaptionText(ObservableField<String> ViewModelCaptionText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
        return true;
      }
    }
    return false;
  }
  /**
   * Slot 15 is mainlandChina; bit 0x8000 re-evaluates both option icons and both text colors.
   */
  private boolean onChangeViewModelLoadingFlag(ObservableBoolean ViewModelLoadingFlag, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
        return true;
      }
    }
    return false;
  }

  /**
   * Snapshot-and-clear under the lock means a change arriving mid-pass sets a fresh bit and
   * triggers another pass instead of being lost. Each member is read into a local defaulting to
   * null, false or 0, so a null viewModel gives the views those defaults. All reads come first and
   * view writes second, and each write runs only when its own bit, bit 16 or bit 17 is set.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IdVerificationViewModel viewModel = this.viewModel;
    String viewModelSubtitleTextGet = null;
    String viewModelFirstOptionTextGet = null;
    int viewModelCaptionVisibleViewVISIBLEViewGONE = 0;
    boolean viewModelActionEnabledGet = false;
    int viewModelSecondaryVisibleViewVISIBLEViewGONE = 0;
    String viewModelSecondOptionTextGet = null;
    String viewModelFirstHintGet = null;
    String viewModelFirstInputGet = null;
    String viewModelSecondInputGet = null;
    Drawable checkLabelDrawable = null;
    Drawable priceTextDrawable = null;
    BindingCommand viewModelSecondOptionCommand = null;
    int viewModelStatusVisibleViewVISIBLEViewGONE = 0;
    String viewModelSecondaryTextGet = null;
    boolean viewModelSecondOptionSelectedGet = false;
    TextWatcher viewModelTextWatcher = null;
    BindingCommand viewModelSecondaryCommand = null;
    BindingCommand viewModelSubmitCommand = null;
    BindingCommand viewModelIconCommand = null;
    BindingCommand viewModelFirstOptionCommand = null;
    String viewModelStatusTextGet = null;
    String viewModelCaptionTextGet = null;
    String viewModelHintText = null;
    BindingCommand viewModelActionCommand = null;
    String viewModelSecondHintGet = null;
    String viewModelButtonTextGet = null;
    int viewModelCheckedColor = 0;
    int viewModelUncheckedColor = 0;
    int priceTextColor = 0;
    int checkLabelColor = 0;

    // 0x3ffff covers bits 0–17, every flag that can arrive from outside; the higher branch bits
    // are only added inside this block.
    if ((dirtyFlags & 0x3ffffL) != 0) {

        // These members are plain fields, not observables, so they are read only when the view
        // model itself changes or on a full rebind.
        if ((dirtyFlags & 0x30000L) != 0) {

                if (viewModel != null) {
                    viewModelIconCommand = viewModel.backCommand;
                    viewModelFirstOptionCommand = viewModel.selectForeignCommand;
                    viewModelTextWatcher = viewModel.nameWatcher;
                    viewModelHintText = viewModel.submitText;
                    viewModelActionCommand = viewModel.authCommand;
                    viewModelSecondOptionCommand = viewModel.selectMainlandCommand;
                    viewModelSecondaryCommand = viewModel.tokenCommand;
                    viewModelSubmitCommand = viewModel.nextCommand;
                }
        }
        // updateRegistration runs even when viewModel is null, passing null so any listener on a
        // previous view model's submitEnabled is removed; each slot below repeats this pattern.
        if ((dirtyFlags & 0x30001L) != 0) {
            ObservableBoolean viewModelActionEnabled = null;

                if (viewModel != null) {
                    viewModelActionEnabled = viewModel.submitEnabled;
                }
                updateRegistration(0, viewModelActionEnabled);

                if (viewModelActionEnabled != null) {
                    viewModelActionEnabledGet = viewModelActionEnabled.get();
                }
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            ObservableBoolean viewModelStatusVisible = null;
            boolean viewModelStatusVisibleGet = false;

                if (viewModel != null) {
                    viewModelStatusVisible = viewModel.resultVisible;
                }
                updateRegistration(1, viewModelStatusVisible);

                if (viewModelStatusVisible != null) {
                    viewModelStatusVisibleGet = viewModelStatusVisible.get();
                }
            if(viewModelStatusVisibleGet) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
            // Example: resultVisible true gives View.VISIBLE; false or a missing view model gives
            // View.GONE, which also removes statusText from the layout.
            viewModelStatusVisibleViewVISIBLEViewGONE = ((viewModelStatusVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            ObservableBoolean viewModelSecondaryVisible = null;
            boolean viewModelSecondaryVisibleGet = false;

                if (viewModel != null) {
                    viewModelSecondaryVisible = viewModel.showForm;
                }
                updateRegistration(2, viewModelSecondaryVisible);

                if (viewModelSecondaryVisible != null) {
                    viewModelSecondaryVisibleGet = viewModelSecondaryVisible.get();
                }
            if(viewModelSecondaryVisibleGet) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
            viewModelSecondaryVisibleViewVISIBLEViewGONE = ((viewModelSecondaryVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            ObservableField<String> viewModelStatusText = null;

                if (viewModel != null) {
                    viewModelStatusText = viewModel.statusText;
                }
                updateRegistration(3, viewModelStatusText);

                if (viewModelStatusText != null) {
                    viewModelStatusTextGet = viewModelStatusText.get();
                }
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            ObservableField<String> viewModelButtonText = null;

                if (viewModel != null) {
                    viewModelButtonText = viewModel.nextLabel;
                }
                updateRegistration(4, viewModelButtonText);

                if (viewModelButtonText != null) {
                    viewModelButtonTextGet = viewModelButtonText.get();
                }
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            ObservableField<String> viewModelSubtitleText = null;

                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.verificationTitle;
                }
                updateRegistration(5, viewModelSubtitleText);

                if (viewModelSubtitleText != null) {
                    viewModelSubtitleTextGet = viewModelSubtitleText.get();
                }
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            ObservableField<String> viewModelSecondHint = null;

                if (viewModel != null) {
                    viewModelSecondHint = viewModel.enterIdLabel;
                }
                updateRegistration(6, viewModelSecondHint);

                if (viewModelSecondHint != null) {
                    viewModelSecondHintGet = viewModelSecondHint.get();
                }
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            ObservableField<String> viewModelFirstOptionText = null;

                if (viewModel != null) {
                    viewModelFirstOptionText = viewModel.nonMainlandLabel;
                }
                updateRegistration(7, viewModelFirstOptionText);

                if (viewModelFirstOptionText != null) {
                    viewModelFirstOptionTextGet = viewModelFirstOptionText.get();
                }
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            ObservableBoolean viewModelCaptionVisible = null;
            boolean viewModelCaptionVisibleGet = false;

                if (viewModel != null) {
                    viewModelCaptionVisible = viewModel.errorVisible;
                }
                updateRegistration(8, viewModelCaptionVisible);

                if (viewModelCaptionVisible != null) {
                    viewModelCaptionVisibleGet = viewModelCaptionVisible.get();
                }
            if(viewModelCaptionVisibleGet) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            viewModelCaptionVisibleViewVISIBLEViewGONE = ((viewModelCaptionVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            ObservableField<String> viewModelSecondOptionText = null;

                if (viewModel != null) {
                    viewModelSecondOptionText = viewModel.mainlandLabel;
                }
                updateRegistration(9, viewModelSecondOptionText);

                if (viewModelSecondOptionText != null) {
                    viewModelSecondOptionTextGet = viewModelSecondOptionText.get();
                }
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            ObservableField<String> viewModelFirstHint = null;

                if (viewModel != null) {
                    viewModelFirstHint = viewModel.enterNameLabel;
                }
                updateRegistration(10, viewModelFirstHint);

                if (viewModelFirstHint != null) {
                    viewModelFirstHintGet = viewModelFirstHint.get();
                }
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            ObservableField<String> viewModelFirstInput = null;

                if (viewModel != null) {
                    viewModelFirstInput = viewModel.name;
                }
                updateRegistration(11, viewModelFirstInput);

                if (viewModelFirstInput != null) {
                    viewModelFirstInputGet = viewModelFirstInput.get();
                }
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            ObservableField<String> viewModelCaptionText = null;

                if (viewModel != null) {
                    viewModelCaptionText = viewModel.errorText;
                }
                updateRegistration(12, viewModelCaptionText);

                if (viewModelCaptionText != null) {
                    viewModelCaptionTextGet = viewModelCaptionText.get();
                }
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            ObservableField<String> viewModelSecondaryText = null;

                if (viewModel != null) {
                    viewModelSecondaryText = viewModel.reLabel;
                }
                updateRegistration(13, viewModelSecondaryText);

                if (viewModelSecondaryText != null) {
                    viewModelSecondaryTextGet = viewModelSecondaryText.get();
                }
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            ObservableField<String> viewModelSecondInput = null;

                if (viewModel != null) {
                    viewModelSecondInput = viewModel.idCard;
                }
                updateRegistration(14, viewModelSecondInput);

                if (viewModelSecondInput != null) {
                    viewModelSecondInputGet = viewModelSecondInput.get();
                }
        }
        // Besides the icons, this branch adds derived bits: true adds 0x80000 and 0x20000000,
        // false adds 0x40000 and 0x10000000 among others, and each color read below tests one bit
        // from each pair.
        if ((dirtyFlags & 0x38000L) != 0) {
            ObservableBoolean viewModelSecondOptionSelected = null;

                if (viewModel != null) {
                    viewModelSecondOptionSelected = viewModel.mainlandChina;
                }
                updateRegistration(15, viewModelSecondOptionSelected);

                if (viewModelSecondOptionSelected != null) {
                    viewModelSecondOptionSelectedGet = viewModelSecondOptionSelected.get();
                }
            if(viewModelSecondOptionSelectedGet) {
                    dirtyFlags |= 0x80000L | 0x800000L | 0x20000000L | 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000L | 0x400000L | 0x10000000L | 0x40000000L;
            }
            // only the selected option shows the filled check icon
            priceTextDrawable = ((viewModelSecondOptionSelectedGet) ? (AppCompatResources.getDrawable(priceText.getContext(), com.callalio.app.R.drawable.ico_check_s1)) : (AppCompatResources.getDrawable(priceText.getContext(), com.callalio.app.R.drawable.ico_check_n1)));
            Context checkLabelContext = checkLabel.getContext();
            checkLabelDrawable = ((viewModelSecondOptionSelectedGet) ? (AppCompatResources.getDrawable(checkLabelContext, com.callalio.app.R.drawable.ico_check_n1)) : (AppCompatResources.getDrawable(checkLabelContext, com.callalio.app.R.drawable.ico_check_s1)));
        }
    }
    // Matches either branch bit, so titleColor is read whenever the mainlandChina block ran; being
    // a plain int, a change to it shows only when that block runs again.
    if ((dirtyFlags & 0x10080000L) != 0) {

            if (viewModel != null) {
                viewModelCheckedColor = viewModel.titleColor;
            }
    }
    // Likewise normalColor is read through 0x40000 or 0x20000000, that is, on either value of
    // mainlandChina.
    if ((dirtyFlags & 0x20040000L) != 0) {

            if (viewModel != null) {
                viewModelUncheckedColor = viewModel.normalColor;
            }
    }
    // Example: mainlandChina true gives priceText titleColor and checkLabel normalColor, and false
    // reverses them; with no view model both colors stay 0.
    if ((dirtyFlags & 0x38000L) != 0) {
        // the two options swap the checked and unchecked colors
        priceTextColor = ((viewModelSecondOptionSelectedGet) ? (viewModelCheckedColor) : (viewModelUncheckedColor));
        checkLabelColor = ((viewModelSecondOptionSelectedGet) ? (viewModelUncheckedColor) : (viewModelCheckedColor));
    }
    if ((dirtyFlags & 0x30400L) != 0) {

        this.inputFirst.setHint(viewModelFirstHintGet);
    }
    if ((dirtyFlags & 0x30800L) != 0) {

        TextViewBindingAdapter.setText(this.inputFirst, viewModelFirstInputGet);
    }
    // Runs only for a new view model or a full rebind; the same nameWatcher instance is attached
    // to both inputs, so it receives edits from either field.
    if ((dirtyFlags & 0x30000L) != 0) {

        this.inputFirst.addTextChangedListener(viewModelTextWatcher);
        this.inputSecond.addTextChangedListener(viewModelTextWatcher);
        ViewAdapter.onClickCommand(this.checkIcon, viewModelIconCommand, false);
        ViewAdapter.onClickCommand(this.checkLabel, viewModelFirstOptionCommand, false);
        ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitCommand, false);
        // hintLabel takes submitText, a plain String field, so it refreshes under the same
        // condition as the commands.
        TextViewBindingAdapter.setText(this.hintLabel, viewModelHintText);
        ViewAdapter.onClickCommand(this.actionButton, viewModelActionCommand, false);
        ViewAdapter.onClickCommand(this.secondaryButton, viewModelSecondaryCommand, false);
        ViewAdapter.onClickCommand(this.priceText, viewModelSecondOptionCommand, false);
    }
    // Only bit 17 reaches here, so the inverse listeners are attached by invalidateAll, including
    // the constructor's call, and not when just the view model changes; they read the viewModel
    // field at call time, so they follow a later setViewModel without reattaching.
    if ((dirtyFlags & 0x20000L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.inputFirst, null, null, null, amountChangeListener);
        TextViewBindingAdapter.setTextWatcher(this.inputSecond, null, null, null, priceChangeListener);
    }
    if ((dirtyFlags & 0x30040L) != 0) {

        this.inputSecond.setHint(viewModelSecondHintGet);
    }
    if ((dirtyFlags & 0x34000L) != 0) {

        TextViewBindingAdapter.setText(this.inputSecond, viewModelSecondInputGet);
    }
    // Applies the icon and color computed above to both options in one step, so the two labels
    // always carry opposite icons.
    if ((dirtyFlags & 0x38000L) != 0) {

        TextViewBindingAdapter.setDrawableStart(this.checkLabel, checkLabelDrawable);
        this.checkLabel.setTextColor(checkLabelColor);
        TextViewBindingAdapter.setDrawableStart(this.priceText, priceTextDrawable);
        this.priceText.setTextColor(priceTextColor);
    }
    if ((dirtyFlags & 0x30080L) != 0) {

        TextViewBindingAdapter.setText(this.checkLabel, viewModelFirstOptionTextGet);
    }
    // submitButton and actionButton share nextLabel; only actionButton's enabled state is bound,
    // through submitEnabled.
    if ((dirtyFlags & 0x30010L) != 0) {

        TextViewBindingAdapter.setText(this.submitButton, viewModelButtonTextGet);
        TextViewBindingAdapter.setText(this.actionButton, viewModelButtonTextGet);
    }
    if ((dirtyFlags & 0x30020L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleLabel, viewModelSubtitleTextGet);
    }
    if ((dirtyFlags & 0x30008L) != 0) {

        TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextGet);
    }
    // Text and visibility of statusText use separate bits, so a change to resultVisible does not
    // rewrite the text.
    if ((dirtyFlags & 0x30002L) != 0) {

        this.statusText.setVisibility(viewModelStatusVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x30001L) != 0) {

        this.actionButton.setEnabled(viewModelActionEnabledGet);
    }
    if ((dirtyFlags & 0x31000L) != 0) {

        TextViewBindingAdapter.setText(this.captionText, viewModelCaptionTextGet);
    }
    // captionText likewise keeps its text on bit 0x1000 and its visibility on bit 0x100.
    if ((dirtyFlags & 0x30100L) != 0) {

        this.captionText.setVisibility(viewModelCaptionVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x32000L) != 0) {

        TextViewBindingAdapter.setText(this.secondaryButton, viewModelSecondaryTextGet);
    }
    // secondaryButton's visibility follows showForm, independent of its reLabel text.
    if ((dirtyFlags & 0x30004L) != 0) {

        this.secondaryButton.setVisibility(viewModelSecondaryVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x30200L) != 0) {

        TextViewBindingAdapter.setText(this.priceText, viewModelSecondOptionTextGet);
    }
  }
}

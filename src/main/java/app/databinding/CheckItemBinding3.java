/*
 * Binds a card-style selection layout to an ArbrIndicatorDialog view model. Two check rows take
 * their start drawables from two ObservableBooleans, two cards are tinted from two ObservableInts,
 * and a text field is bound both ways; there are also fixed localized labels and nine click
 * commands. Observable changes and view-model swaps set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock, re-reads only the sources
 * whose bits are set, and then pushes values to the views. The text watcher closes the loop for
 * the input by writing edits back into the view model's string field.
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

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.ArbrIndicatorDialog;
import androidx.appcompat.content.res.AppCompatResources;
import app.resource.LangManager;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckItemBinding3 extends ArbrIndicatorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These views have ids but no binding expressions; their slots 17 and 18 are handed to the
    // base class as the two image views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_ar, 17);
    sViewsWithIds.put(R.id.iv_br, 18);
  }

  // Writes the edited text back into viewModel.getArbrP()
  private InverseBindingListener textWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Runs on each edit, because executeBindings installs this listener on the input during
          // a full pass.
          String text = TextViewBindingAdapter.getTextString(editInput);

          // The view model is read when the edit happens, so edits made before a view model is
          // set, or after it is set to null, are dropped.
          ArbrIndicatorDialog viewModel = CheckItemBinding3.this.viewModel;

          if (viewModel != null) {
              // read viewModel.getArbrP()
              ObservableField<String> arbrP = viewModel.getArbrP();
              // Setting the field fires slot 1, which marks 0x2 and later writes the same text
              // back; TextViewBindingAdapter.setText skips unchanged content, so this does not
              // loop.
              if (arbrP != null) {
                  arbrP.set(text);
              }
          }
      }
  };

  /**
   * Bits 0x1 to 0x10 stand for the five observables, 0x20 for the view model and 0x40 for a full
   * pass (see the flag mapping at the end). The field starts with every bit set, but the
   * constructor's invalidateAll replaces it with 0x40.
   */
  private long mDirtyFlags = -1L;

  @NonNull
    private final LinearLayout llRoot;

  @NonNull
    private final CardView cvFirst;

  @NonNull
    private final TextView tvFirst;

  @NonNull
    private final RelativeLayout rlFirst;

  @NonNull
    private final RelativeLayout rlSecond;

  @NonNull
    private final CardView cvSecond;

  @NonNull
    private final TextView tvSecondTitle;

  @NonNull
    private final TextView tvSecondValue;

  @NonNull
    private final TextView tvLabel1;

  @NonNull
    private final TextView tvLabel2;

  @NonNull
    private final TextView tvLabel3;

  @NonNull
    private final TextView tvLabel4;

  @NonNull
    private final TextView tvSwitch;

  @NonNull
    private final RelativeLayout rlItem1;

  @NonNull
    private final RelativeLayout rlItem2;

  public CheckItemBinding3(DataBindingComponent bindingComponent, @NonNull View root){
    // Maps the inflated tree into 19 slots: 0 to 16 for the tagged views captured below, and 17
    // and 18 for the id-only image views from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private CheckItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings){
    // The value 5 is the number of observable slots, matching registrations 0 to 4 in
    // executeBindings. Slot 3 is the input, 17 and 18 are the id-only images, and slot 1 is the
    // help image.
    super(bindingComponent, root, 5,  (EditText)bindings[3], (ImageView)bindings[17], (ImageView)bindings[18], (ImageView)bindings[1]
    );
    // The base class already assigned etInput and imageHelp, so only their tags are cleared here.
    this.editInput.setTag(null);
    this.imageHelp.setTag(null);
    // Each view's tag held the marker mapBindings used to find it, so it is cleared once the view
    // is captured.
    this.llRoot = (LinearLayout)bindings[0];
    this.llRoot.setTag(null);
    this.cvFirst = (CardView)bindings[10];
    this.cvFirst.setTag(null);
    this.tvFirst = (TextView)bindings[11];
    this.tvFirst.setTag(null);
    this.rlFirst = (RelativeLayout)bindings[12];
    this.rlFirst.setTag(null);
    this.rlSecond = (RelativeLayout)bindings[13];
    this.rlSecond.setTag(null);
    this.cvSecond = (CardView)bindings[14];
    this.cvSecond.setTag(null);
    this.tvSecondTitle = (TextView)bindings[15];
    this.tvSecondTitle.setTag(null);
    this.tvSecondValue = (TextView)bindings[16];
    this.tvSecondValue.setTag(null);
    this.tvLabel1 = (TextView)bindings[2];
    this.tvLabel1.setTag(null);
    this.tvLabel2 = (TextView)bindings[4];
    this.tvLabel2.setTag(null);
    this.tvLabel3 = (TextView)bindings[5];
    this.tvLabel3.setTag(null);
    this.tvLabel4 = (TextView)bindings[6];
    this.tvLabel4.setTag(null);
    this.tvSwitch = (TextView)bindings[7];
    this.tvSwitch.setTag(null);
    this.rlItem1 = (RelativeLayout)bindings[8];
    this.rlItem1.setTag(null);
    this.rlItem2 = (RelativeLayout)bindings[9];
    this.rlItem2.setTag(null);
    // Ties the root view to this binding, then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll(){
    synchronized(this) {
        // Assigns rather than ORs. 0x40 is in every read and apply mask, so any bits it overwrites
        // are still covered by the full pass.
        mDirtyFlags = 0x40L;
    }

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings(){
    synchronized(this) {
        // Stays true until executeBindings clears the field; the lock pairs with the writers in
        // invalidateAll, setViewModel and the onChange handlers.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int var, Object obj)  {
    boolean __result = true;
    // Only variable id 3 is accepted, the same id that setViewModel announces. Any other id
    // returns false so the caller can tell the variable is not part of this layout.
    if (3 == var) {
      setViewModel((ArbrIndicatorDialog) obj);
    }
    else {
      __result = false;
    }
    return __result;
  }

  @Override
  public void setViewModel(ArbrIndicatorDialog ViewModel){
    // Stored before the bit is set, so the rebind reads the new model. Bit 0x20 is in every read
    // mask, so every observable is re-read and re-registered from it and the commands are rebound.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  /**
   * Each onChange handler below has this shape: it is reached through onFieldChange, acts only on
   * fieldId 0 (a whole-value change), ORs its own bit and returns true so the base class requests
   * a rebind. Here slot 3, brSelected, maps to 0x8.
   */
  private boolean onChangeChecked(ObservableBoolean Checked, int fieldId ) {
    boolean q = false;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      q = true;
    }
    return q;
  }
  private boolean onChangeSelected(ObservableBoolean Selected, int fieldId ) {
    boolean q = false;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      q = true;
    }
    return q;
  }
  private boolean onChangeColor(ObservableInt Color, int fieldId ) {
    boolean q = false;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      q = true;
    }
    return q;
  }
  private boolean onChangeCount(ObservableInt Count, int fieldId ) {
    boolean q = false;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      q = true;
    }
    return q;
  }
  private boolean onChangeText(ObservableField<String> text, int fieldId ) {
    boolean q = false;
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      q = true;
    }
    return q;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 arSelected, 1
        // arbrP, 2 brBar, 3 brSelected, 4 arBar. The bit for slot n is 1 shifted left by n, so
        // slot 2 gives 0x4.
        switch (localFieldId) {
            case 0: {
                return onChangeSelected((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeText((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeCount((ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeChecked((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeColor((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are taken and cleared in one locked step, so a change that arrives during this pass
      // sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // A local copy keeps one view model for the whole pass. The locals below start at null, false
    // or 0, and those are the values the views receive when the view model or an observable is
    // null.
    ArbrIndicatorDialog viewModel = this.viewModel;
    BindingCommand arSelectCommand = null;
    BindingCommand brDeselectCommand = null;
    BindingCommand arDeselectCommand = null;
    BindingCommand brToggleCommand = null;
    BindingCommand closeCommand = null;
    BindingCommand applyCommand = null;
    BindingCommand resetCommand = null;
    BindingCommand brSelectCommand = null;
    BindingCommand secondItemCommand = null;
    ObservableBoolean arChecked = null;
    boolean arChecked_ = false;
    ObservableField<String> viewModelArbrP = null;
    String viewModelArbrP_ = null;
    ObservableInt brColor = null;
    int brColorObsveBrColor_ = 0;
    ObservableBoolean brChecked = null;
    boolean brChecked_ = false;
    ObservableInt arColor = null;
    int arColorObsveArColor_ = 0;
    Drawable tvFirstDrawable_ = null;
    Drawable tvSwitchDrawable_ = null;

    // 0x7f covers every source bit; the read phase is skipped when none of them is set.
    if ((dirtyFlags & 0x7fL) != 0) {

                    // Commands are plain getters, not observables, so they are re-read only when
                    // the view model changes (0x20) or on a full pass (0x40).
                    if ((dirtyFlags & 0x60L) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.arSelectCommand
                                    arSelectCommand = viewModel.getArSelect();
                                    // read viewModel.brDeselectCommand
                                    brDeselectCommand = viewModel.getBrUnSelect();
                                    // read viewModel.arDeselectCommand
                                    arDeselectCommand = viewModel.getArUnSelect();
                                    // read viewModel.brToggleCommand
                                    brToggleCommand = viewModel.getBrSwitch();
                                    // read viewModel.closeCommand
                                    closeCommand = viewModel.getCloseCommand();
                                    // read viewModel.applyCommand
                                    applyCommand = viewModel.getConfirmClick();
                                    // read viewModel.resetCommand
                                    resetCommand = viewModel.getResetClick();
                                    // read viewModel.brSelectCommand
                                    brSelectCommand = viewModel.getBrSelect();
                                    // read viewModel.secondItemCommand
                                    secondItemCommand = viewModel.getArSwitch();
                                }
                    }
                // 0x61 is the arSelected bit 0x1 plus the view-model and full-pass bits. For
                // example, toggling arSelected alone gives dirtyFlags 0x1: this block runs, but
                // the command, text and color blocks are skipped.
                if ((dirtyFlags & 0x61L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getArSelected()
                                arChecked = viewModel.getArSelected();
                            }
                            // Rebinds slot 0 to the current observable. Passing null when there is
                            // no view model drops the old listener, so the old model's changes
                            // stop arriving.
                            updateRegistration(0, arChecked);

                            if (arChecked != null) {
                                // read viewModel.getArSelected().get()
                                arChecked_ = arChecked.get();
                            }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(arChecked_) {
                                // These higher bits only record which drawable branch was taken,
                                // in the local copy; mDirtyFlags is not changed.
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                            // read arChecked_ ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                            tvFirstDrawable_ = arChecked_
                                    ? AppCompatResources.getDrawable(tvFirst.getContext(), R.drawable.ic_drv_check_checked)
                                    : AppCompatResources.getDrawable(tvFirst.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // 0x62 is the arbrP bit 0x2 plus the view-model and full-pass bits. Registering
                // slot 1 makes changes to the field from the view model side trigger a rebind.
                if ((dirtyFlags & 0x62L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getArbrP()
                                viewModelArbrP = viewModel.getArbrP();
                            }
                            updateRegistration(1, viewModelArbrP);

                            if (viewModelArbrP != null) {
                                // read viewModel.getArbrP().get()
                                viewModelArbrP_ = viewModelArbrP.get();
                            }
                }
                // brBar supplies the color for cvSecond. With no view model it stays 0, which as
                // an ARGB color is fully transparent.
                if ((dirtyFlags & 0x64L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getBrBar()
                                brColor = viewModel.getBrBar();
                            }
                            updateRegistration(2, brColor);

                            if (brColor != null) {
                                // read viewModel.getBrBar().get()
                                brColorObsveBrColor_ = brColor.get();
                            }
                }
                // Same steps as the arSelected block, but for brSelected, slot 3 and bit 0x8,
                // feeding the tvSwitch drawable.
                if ((dirtyFlags & 0x68L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getBrSelected()
                                brChecked = viewModel.getBrSelected();
                            }
                            updateRegistration(3, brChecked);

                            if (brChecked != null) {
                                // read viewModel.getBrSelected().get()
                                brChecked_ = brChecked.get();
                            }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(brChecked_) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                            // read brChecked_ ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                            tvSwitchDrawable_ = brChecked_
                                    ? AppCompatResources.getDrawable(tvSwitch.getContext(), R.drawable.ic_drv_check_checked)
                                    : AppCompatResources.getDrawable(tvSwitch.getContext(), R.drawable.ic_drv_check_unchecked);
                }
                // arBar supplies the color for cvFirst through slot 4 and bit 0x10, under mask
                // 0x70.
                if ((dirtyFlags & 0x70L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getArBar()
                                arColor = viewModel.getArBar();
                            }
                            updateRegistration(4, arColor);

                            if (arColor != null) {
                                // read viewModel.getArBar().get()
                                arColorObsveArColor_ = arColor.get();
                            }
                }
    }
    // In the apply phase each view is written only under the same mask its value was read under,
    // so a value left at its default by a skipped read is never pushed.
    if ((dirtyFlags & 0x62L) != 0) {
        TextViewBindingAdapter.setText(this.editInput, viewModelArbrP_);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Installed only on a full pass, so one listener instance stays attached; it is passed as
        // the text-change listener that drives the two-way binding.
        TextViewBindingAdapter.setTextWatcher(this.editInput, null, null, null, textWatcher);
        // Labels are read from LangManager only on a full pass. A new view model does not refresh
        // them, so new label text needs invalidateAll.
        TextViewBindingAdapter.setText(this.tvLabel1, LangManager.getString2(R.string.App_0301_D34));
        TextViewBindingAdapter.setText(this.tvLabel2, LangManager.getString2(R.string.App_0301_D27));
        TextViewBindingAdapter.setText(this.tvLabel3, LangManager.getString2(R.string.App_0301_D29));
        TextViewBindingAdapter.setText(this.tvLabel4, LangManager.getString2(R.string.App_0301_D30));
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // All nine click bindings are reapplied together whenever the commands were re-read, each
        // with false as the third argument.
        ViewAdapter.onClickCommand(this.imageHelp, brToggleCommand, false);
        ViewAdapter.onClickCommand(this.tvFirst, applyCommand, false);
        ViewAdapter.onClickCommand(this.rlFirst, brDeselectCommand, false);
        ViewAdapter.onClickCommand(this.rlSecond, secondItemCommand, false);
        ViewAdapter.onClickCommand(this.tvSecondTitle, resetCommand, false);
        ViewAdapter.onClickCommand(this.tvSecondValue, closeCommand, false);
        ViewAdapter.onClickCommand(this.tvSwitch, brSelectCommand, false);
        ViewAdapter.onClickCommand(this.rlItem1, arDeselectCommand, false);
        ViewAdapter.onClickCommand(this.rlItem2, arSelectCommand, false);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        this.cvFirst.setCardBackgroundColor(arColorObsveArColor_);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // The start drawable follows arSelected: the checked icon when true, otherwise the
        // unchecked one, including when there is no view model.
        TextViewBindingAdapter.setDrawableStart(this.tvFirst, tvFirstDrawable_);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        this.cvSecond.setCardBackgroundColor(brColorObsveBrColor_);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        TextViewBindingAdapter.setDrawableStart(this.tvSwitch, tvSwitchDrawable_);
    }
  }
    /* flag mapping
        flag 0 (0x1L): viewModel.getArSelected()
        flag 1 (0x2L): viewModel.getArbrP()
        flag 2 (0x4L): viewModel.getBrBar()
        flag 3 (0x8L): viewModel.getBrSelected()
        flag 4 (0x10L): viewModel.getArBar()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

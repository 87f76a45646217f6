/*
 * Binds a VolIndicatorDialog view model to a card layout that has two checkable rows, an editable
 * value and several clickable views, and keeps the edited value in sync in both directions. The
 * constructor maps the layout's views, then invalidateAll marks everything stale. Observable
 * changes reach onFieldChange, which sets one bit per observable in dirtyFlags, and setViewModel
 * sets a bit of its own. executeBindings takes and clears those bits under the object lock,
 * re-reads only the view-model values whose bits are set, and writes them to the views. Text typed
 * into inputEdit flows the other way, through inputCallback into vma2Value.
 */
package app.databinding;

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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.VolIndicatorDialog;
import app.resource.LangManager;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CheckableCardBinding2 extends PasswordInputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives slot 14 of the array from mapBindings to the one view found by its id instead of by a
   * binding tag; the other slots are filled from the layout's tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_vma2, 14);
  }
  // views
  @NonNull private final FrameLayout rootFrame;
  /**
   * Each view field is cast from a fixed slot of the array built in the constructor, so a slot
   * that holds a different view type fails the cast at construction.
   */
  @NonNull private final RelativeLayout rowContainer;
  @NonNull private final CardView cardView;
  @NonNull private final TextView titleView;
  @NonNull private final TextView subtitleView;
  @NonNull private final TextView labelView;
  @NonNull private final TextView valueView;
  @NonNull private final TextView actionView;
  @NonNull private final RelativeLayout footerContainer;
  @NonNull private final CardView footerCard;
  @NonNull private final TextView checkView;
  @NonNull private final RelativeLayout trailingContainer;
  // pushes the edited text back into vm.vma2Value
  private InverseBindingListener inputCallback =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // The text is read first and is stored only when both the view model and its vma2Value
          // field exist, so edits made before a view model is set are dropped.
          String txt = TextViewBindingAdapter.getTextString(inputEdit);
          VolIndicatorDialog viewModel = CheckableCardBinding2.this.viewModel;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = (viewModel) != null;
          if (viewModelJavaLangObjectNull) {
            // viewModel.getVma2Value()
            ObservableField<String> vma2Value = viewModel.getVma2Value();

            if (vma2Value != null) {
              vma2Value.set(txt);
            }
          }
        }
      };
  // Dirty flag
  private long dirtyFlags = -1L;

  public CheckableCardBinding2(
      androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 15 views (slots 0 to 14) from root, using sViewsWithIds for the id-only
    // view, and the array goes to the private constructor.
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private CheckableCardBinding2(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The 5 is the number of observable slots that updateRegistration and onFieldChange use, ids 0
    // to 4. The three views passed up are kept by the parent class, and the code here reads two of
    // them back as inputEdit and leftIcon.
    super(
        bindingComponent,
        root,
        5,
        // inputEdit
        (android.widget.EditText) bindings[8]
        ,
        // leftIcon
        (android.widget.ImageView) bindings[1]
        ,
        // iv_vma2
        (ImageView) bindings[14]);
    // Clearing each tag removes the binding marker that mapBindings used to find the view.
    this.inputEdit.setTag(null);
    this.leftIcon.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.rowContainer = (RelativeLayout) bindings[10];
    this.rowContainer.setTag(null);
    this.cardView = (CardView) bindings[11];
    this.cardView.setTag(null);
    this.titleView = (TextView) bindings[12];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[13];
    this.subtitleView.setTag(null);
    this.labelView = (TextView) bindings[2];
    this.labelView.setTag(null);
    this.valueView = (TextView) bindings[3];
    this.valueView.setTag(null);
    this.actionView = (TextView) bindings[4];
    this.actionView.setTag(null);
    this.footerContainer = (RelativeLayout) bindings[5];
    this.footerContainer.setTag(null);
    this.footerCard = (CardView) bindings[6];
    this.footerCard.setTag(null);
    this.checkView = (TextView) bindings[7];
    this.checkView.setTag(null);
    this.trailingContainer = (RelativeLayout) bindings[9];
    this.trailingContainer.setTag(null);
    // Links this binding to root, and the invalidateAll that follows schedules the first full
    // pass.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Any set bit means executeBindings still has work to do. The field starts at -1, so a newly
   * built binding reports pending work until its first pass clears the bits.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites dirtyFlags with 0x40 instead of ORing it in. Every mask tested in executeBindings
   * includes 0x40, so the next pass re-reads every value and repeats the one-time setup of the
   * text watcher and the fixed labels.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  /**
   * Bit map: slot 0 is vma2Color (0x1), 1 is vma1Color (0x2), 2 is vma2Check (0x4), 3 is vma2Value
   * (0x8) and 4 is vma1Check (0x10), matching the updateRegistration calls in executeBindings.
   * Returning true makes the base class schedule a rebind; an unknown slot returns false and is
   * ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeOi1((ObservableInt) object, fieldId);
        case 1 :
            return onChangeOi2((ObservableInt) object, fieldId);
        case 2 :
            return onChangeFlag3((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeTitle((ObservableField<String>) object, fieldId);
        case 4 :
            return onChangeFlag4((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-value change that set() on an observable reports, marks the slot
   * dirty. Any other property id is ignored.
   */
  private boolean onChangeOi1(ObservableInt Oi1, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOi2(ObservableInt Oi2, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlag3(ObservableBoolean Flag3, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlag4(ObservableBoolean Flag4, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * Accepts only variable id 3, the same id setViewModel passes to notifyPropertyChanged. Any
   * other id returns false and leaves the binding unchanged.
   */
  @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((VolIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in every mask of executeBindings except the 0x40-only one. On the next pass a
     * new view model therefore has all its observables and commands re-read, and listeners move to
     * the new objects.
     */
    @Override
    public void setViewModel(VolIndicatorDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

  /**
   * Copies and clears dirtyFlags under the lock, so a change that arrives during binding sets
   * fresh bits for a later pass and is not lost. Example: only vma1Color changed, so dirtyFlags is
   * 0x2; of the masks below only 0x7f and 0x62 match, and the pass just recolors footerCard.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int vmVma2ColorInt = 0;
    int vmVma1ColorInt = 0;
    Drawable viewModelVma2CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked =  null;
    String vmVma2ValueIsEmpty = null;
    BindingCommand viewModelHideVma2C = null;
    BindingCommand viewModelToggleVma2C = null;
    BindingCommand viewModelToggleVma1C = null;
    BindingCommand viewModelRemoveVma1C = null;
    BindingCommand viewModelSaveC = null;
    BindingCommand viewModelShowVma2C = null;
    BindingCommand viewModelDismissC = null;
    BindingCommand viewModelResetC = null;
    ObservableField<String> vmVma2Value = null;
    boolean vmVma1CheckCheck = false;
    boolean vmVma2CheckCheck = false;
    Drawable viewModelVma1CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked = null;
    // The field is read once into a local, so the whole pass uses one view model even if
    // setViewModel runs during it.
    VolIndicatorDialog viewModel = this.viewModel;
    ObservableInt vmVma1Color = null;
    ObservableInt vmVma2Color = null;
    ObservableBoolean vmVma1Check = null;
    ObservableBoolean vmVma2Check = null;

    if ((dirtyFlags & 0x7fL) != 0) {


            // The mask 0x61 combines vma2Color's bit with the view-model and full-invalidate bits.
            // With no view model the color stays 0.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read vm.vma2Color
                        vmVma2Color = viewModel.getVma2Color();
                    }
                    // Called even when vmVma2Color is null, so a listener left on a previous view
                    // model's observable is dropped. A non-null value reports later set() calls
                    // back through onFieldChange as slot 0.
                    updateRegistration(0, vmVma2Color);
                    // read vm.vma2Color != null
                    if(vmVma2Color != null) {
                        // read vm.vma2Color.get()
                        vmVma2ColorInt = vmVma2Color.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read vm.vma1Color
                        vmVma1Color = viewModel.getVma1Color();
                    }
                    updateRegistration(1, vmVma1Color);
                    // read vm.vma1Color != null
                    if(vmVma1Color != null) {
                        // read vm.vma1Color.get()
                        vmVma1ColorInt = vmVma1Color.get();
                    }
            }
            // The checked state picks which of two drawables checkView shows; a null vma2Check
            // counts as unchecked.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read vm.vma2Check
                        vmVma2Check = viewModel.getVma2Check();
                    }
                    updateRegistration(2, vmVma2Check);
                    // read vm.vma2Check != null
                    if(vmVma2Check != null) {
                        // read vm.vma2Check.get()
                        vmVma2CheckCheck = vmVma2Check.get();
                    }
                    if((dirtyFlags & 0x64L) != 0) {
                      if(vmVma2CheckCheck) {
                              dirtyFlags |= 0x100L;
                      }
                      else {
                              dirtyFlags |= 0x80L;
                      }
                    }
                // read (vm.vma2Check.get()) ? (@drawable/ic_drv_check_checked) : (@drawable/ic_drv_check_unchecked)
                viewModelVma2CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked = vmVma2CheckCheck ? AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // vma2Value's text is kept here for inputEdit and stays null when either the view
            // model or the field is null.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read vm.vma2Value
                        vmVma2Value = viewModel.getVma2Value();
                    }
                    updateRegistration(3, vmVma2Value);
                    if (vmVma2Value != null) {
                        // read vm.vma2Value.get()
                        vmVma2ValueIsEmpty = vmVma2Value.get();
                    }
            }
        // Commands come from plain getters, not observables, so they are refreshed only when the
        // view model changes or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModel != null) {
                // read vm.hideVma2C
                viewModelHideVma2C = viewModel.getHideVma2Command();
                // read vm.toggleVma2C
                viewModelToggleVma2C = viewModel.getToggleVma2Command();
                // read vm.toggleVma1C
                viewModelToggleVma1C = viewModel.getToggleVma1Command();
                // read vm.removeVma1C
                viewModelRemoveVma1C = viewModel.getHideVma1Command();
                // read vm.saveC
                viewModelSaveC = viewModel.getSaveCommand();
                // read vm.showVma2C
                viewModelShowVma2C = viewModel.getShowVma2Command();
                // read vm.dismissC
                viewModelDismissC = viewModel.getDismissCommand();
                // read vm.resetC
                viewModelResetC = viewModel.getResetCommand();
            }
        }
        // Same pattern as vma2Check, but the drawable is resolved with actionView's context and
        // ends up on actionView.
        if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read vm.vma1Check
                        vmVma1Check = viewModel.getVma1Check();
                    }
                    updateRegistration(4, vmVma1Check);
                    // read vm.vma1Check != null
                    if(vmVma1Check != null) {
                        // read vm.vma1Check.get()
                        vmVma1CheckCheck = vmVma1Check.get();
                    }
                    if((dirtyFlags & 0x70L) != 0) {
                      if(vmVma1CheckCheck) {
                              dirtyFlags |= 0x400L;
                      }
                      else {
                              dirtyFlags |= 0x200L;
                      }
                    }
                // read (vm.vma1Check.get()) ? (@drawable/ic_drv_check_checked) : (@drawable/ic_drv_check_unchecked)
                viewModelVma1CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked = vmVma1CheckCheck ? AppCompatResources.getDrawable(actionView.getContext(), R.drawable.ic_drv_check_checked) : AppCompatResources.getDrawable(actionView.getContext(), R.drawable.ic_drv_check_unchecked);
        }
    }
    // TextViewBindingAdapter.setText leaves the view alone when its text already matches, so a
    // value written through inputCallback that comes back here does not start another round trip.
    if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.inputEdit, vmVma2ValueIsEmpty);
    }
    // Runs only on a full invalidate because none of it depends on the view model: the text
    // watcher carrying inputCallback is attached, and labelView and valueView get fixed strings
    // from LangManager.
    if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, inputCallback);
            TextViewBindingAdapter.setText(this.labelView, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.valueView, LangManager.getString2(R.string.App_0301_D30));
    }
    // Each view gets the command read above for it. With no view model, every command passed here
    // is null.
    if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onClickCommand(this.checkView, viewModelToggleVma2C, false);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelResetC, false);
            ViewAdapter.onClickCommand(this.titleView, viewModelSaveC, false);
            ViewAdapter.onClickCommand(this.actionView, viewModelToggleVma1C, false);
            ViewAdapter.onClickCommand(this.trailingContainer, viewModelShowVma2C, false);
            ViewAdapter.onClickCommand(this.rowContainer, viewModelHideVma2C, false);
            ViewAdapter.onClickCommand(this.footerContainer, viewModelRemoveVma1C, false);
            ViewAdapter.onClickCommand(this.leftIcon, viewModelDismissC, false);
    }
    // A missing view model or color leaves the value at 0, which as an ARGB color is fully
    // transparent.
    if ((dirtyFlags & 0x61L) != 0) {

            this.cardView.setCardBackgroundColor(vmVma2ColorInt);
    }
    if ((dirtyFlags & 0x62L) != 0) {

            this.footerCard.setCardBackgroundColor(vmVma1ColorInt);
    }
    // actionView's start drawable follows vma1Check, and checkView's below follows vma2Check.
    if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.actionView, viewModelVma1CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked);
    }
    if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.checkView, viewModelVma2CheckCheckedViewDrawableIcIdrvCheckCheckedViewDrawableIcIdrvCheckUnchecked);
    }
  }
}

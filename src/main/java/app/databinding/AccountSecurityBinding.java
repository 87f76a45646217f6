/*
 * Binds a settings screen to a GoogleAuthViewModel: four text rows, a title, a subtitle and a back
 * image. Setting the view model, or a change in one of its four observed string fields, marks a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views their masks cover. Bits 0x1 to 0x8 belong to loginTitle, googleTitle,
 * machineTitle and bindTitle, 0x10 to a new view model and 0x20 to a full invalidation, so every
 * mask below is one field bit or-ed with 0x30.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.GoogleAuthViewModel;

public class AccountSecurityBinding extends SettingsSwitchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();


  static {
    // Views that carry an id but no binding expression get fixed slots 8 to 12 in the bindings
    // array, after the views with expressions in slots 0 to 7.
    viewIdMap.put(R.id.rl_1, 8);
    viewIdMap.put(R.id.rl_2, 9);
    viewIdMap.put(R.id.sb_proof, 10);
    viewIdMap.put(R.id.rl_3, 11);
    viewIdMap.put(R.id.sb_login, 12);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final TextView tvSecondary;
  @NonNull
  private final TextView tvPrimary;
  @NonNull
  private final TextView tvTertiary;
  @NonNull
  private final TextView tvQuaternary;

  public AccountSecurityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 13, includes, viewIdMap));
  }
  private AccountSecurityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observable slots, one for each field watched through
    // updateRegistration (indices 0 to 3). The views passed up are kept by the parent binding,
    // which is where backImage, titleText and subtitleText come from.
    super(bindingComponent, root, 4
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[11]
        , (SwitchButton) bindings[12]
        , (SwitchButton) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    this.backImage.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvSecondary = (TextView) bindings[3];
    this.tvSecondary.setTag(null);
    this.tvPrimary = (TextView) bindings[4];
    this.tvPrimary.setTag(null);
    this.tvTertiary = (TextView) bindings[5];
    this.tvTertiary.setTag(null);
    this.tvQuaternary = (TextView) bindings[6];
    this.tvQuaternary.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment rather than an or. A full pass with 0x20 satisfies every mask in
      // executeBindings, so any pending field bits are covered anyway.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable id is handled; any other id returns false so the caller knows
    // this layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((GoogleAuthViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable GoogleAuthViewModel ViewModel) {
    // The 0x10 bit makes the next pass reread the commands, the tip text and all four observable
    // fields from the new object. A null view model is accepted and leads the next pass to push
    // null into every bound view.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change from observable slot n, as registered in executeBindings, to that slot's
    // handler: 0 is loginTitle, 1 googleTitle, 2 machineTitle and 3 bindTitle. Returning true
    // tells the runtime that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeField1((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeField2((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeField4((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeField8((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeField1(ObservableField<String> Field, int fieldId) {
    // Only fieldId 0, the catch-all id an ObservableField reports on set, marks the field dirty;
    // any other id is ignored. The three handlers below follow the same rule with their own bits.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeField2(ObservableField<String> Field, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeField4(ObservableField<String> Field, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeField8(ObservableField<String> Field, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are taken and cleared under the lock, so a change that arrives while views are
      // being updated sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelGoogleBind = null;
    BindingCommand viewModelGoogleCommand = null;
    BindingCommand viewModelLeftIconOnClickCommand = null;
    java.lang.String viewModelBind = null;
    GoogleAuthViewModel viewModel = mViewModel;
    java.lang.String viewModelMachineBind = null;
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelLoginBind = null;

    if ((dirtyFlags & 0x3fL) != 0) {
      // Commands and tipText are plain fields, not observed, so they are only reread when the view
      // model is replaced or everything is invalidated.
      if ((dirtyFlags & 0x30L) != 0) {

          if (viewModel != null) {
            // read viewModel.cancelCommand
            viewModelLeftIconOnClickCommand = viewModel.cancelCommand;
            // read viewModel.tipText
            viewModelTitle = viewModel.tipText;
            // read viewModel.toggleCommand
            viewModelGoogleCommand = viewModel.toggleCommand;
          }
      }
      // Example: loginTitle.set("a") sets bit 0x1. In the next pass 0x30 is clear, so the commands
      // are skipped, while this block and the tvPrimary update run and the other three text rows
      // keep their text.
      if ((dirtyFlags & 0x31L) != 0) {
          ObservableField<String> viewModelLoginBindField = null;
          if (viewModel != null) {
            // read viewModel.loginTitle
            viewModelLoginBindField = viewModel.loginTitle;
          }
          // updateRegistration points slot 0 at whichever field is current and drops the listener
          // on a field from an earlier view model; when the view model is null it only
          // unregisters.
          updateRegistration(0, viewModelLoginBindField);
          if (viewModelLoginBindField != null) {
            viewModelLoginBind = viewModelLoginBindField.get();
          }
      }
      if ((dirtyFlags & 0x32L) != 0) {
          ObservableField<String> viewModelGoogleBindField = null;
          if (viewModel != null) {
            // read viewModel.googleTitle
            viewModelGoogleBindField = viewModel.googleTitle;
          }
          updateRegistration(1, viewModelGoogleBindField);
          if (viewModelGoogleBindField != null) {
            viewModelGoogleBind = viewModelGoogleBindField.get();
          }
      }
      if ((dirtyFlags & 0x34L) != 0) {
          ObservableField<String> viewModelMachineBindField = null;
          if (viewModel != null) {
            // read viewModel.machineTitle
            viewModelMachineBindField = viewModel.machineTitle;
          }
          updateRegistration(2, viewModelMachineBindField);
          if (viewModelMachineBindField != null) {
            viewModelMachineBind = viewModelMachineBindField.get();
          }
      }
      if ((dirtyFlags & 0x38L) != 0) {
          ObservableField<String> viewModelBindField = null;
          if (viewModel != null) {
            // read viewModel.bindTitle
            viewModelBindField = viewModel.bindTitle;
          }
          updateRegistration(3, viewModelBindField);
          if (viewModelBindField != null) {
            viewModelBind = viewModelBindField.get();
          }
      }
    }
    if ((dirtyFlags & 0x30L) != 0) {

      ViewAdapter.onClickCommand(this.backImage, viewModelLeftIconOnClickCommand, false);
      // titleText shows tipText and also carries the toggleCommand click handler.
      TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
      ViewAdapter.onClickCommand(this.titleText, viewModelGoogleCommand, false);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      TextViewBindingAdapter.setText(this.tvSecondary, viewModelGoogleBind);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      TextViewBindingAdapter.setText(this.tvPrimary, viewModelLoginBind);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      // machineTitle feeds two views, so tvTertiary and subtitleText always change together.
      TextViewBindingAdapter.setText(this.tvTertiary, viewModelMachineBind);
      TextViewBindingAdapter.setText(this.subtitleText, viewModelMachineBind);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      TextViewBindingAdapter.setText(this.tvQuaternary, viewModelBind);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

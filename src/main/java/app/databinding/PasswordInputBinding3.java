/*
 * Binds a verification-code layout to a BindGoogleCodeViewModel. The observed codeHint feeds the
 * title text, the observed contactServiceText feeds the message text, and a click on the icon runs
 * contactCommand. Bit 0x1 marks a codeHint change, 0x2 a contactServiceText change, 0x4 a new view
 * model and 0x8 a full invalidation. Setters and field callbacks only set bits and request a
 * rebind; executeBindings consumes them and touches only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.BindGoogleCodeViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;

public class PasswordInputBinding3 extends PasswordInputBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the code input is found by id; slots 0 to 3 are tagged views found by their binding
    // tags, and slot 4 is handed to the superclass.
    sViewsWithIds.put(R.id.pie_code, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final ImageView iconView;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final TextView messageText;

  // local field ids of the observed view model fields
  private final static int REBIND_ID_CODE_HINT = 0;
  private final static int REBIND_ID_CONTACT_SERVICE_TEXT = 1;

  // Mark dirty flags for each variables
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PasswordInputBinding3(DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }
  private PasswordInputBinding3(DataBindingComponent component, View root, Object[] bindings) {
    // The 2 is the local field count, matching the two observable ids 0 and 1 registered in
    // executeBindings.
    super(component, root, 2
      , (PasswordInputEdt) bindings[4]
      );
    // views
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    iconView = (ImageView) bindings[1];
    iconView.setTag(null);
    titleText = (TextView) bindings[2];
    titleText.setTag(null);
    messageText = (TextView) bindings[3];
    messageText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x8 lies in every mask executeBindings tests, so this one bit forces all three views
      // to be rebound.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  // Rebinds calculation, and return `true` if any variable/expression/bindings changes
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
      case REBIND_ID_CODE_HINT : {
        return onChangeCodeHint((ObservableField<String>) object, fieldId);
      }
      case REBIND_ID_CONTACT_SERVICE_TEXT : {
        return onChangeContactServiceText((ObservableField<String>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeCodeHint(ObservableField<String> CodeHint, int fieldId) {
    // Only a whole-field change (id 0) sets the bit and returns true; other ids return false and
    // trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeContactServiceText(ObservableField<String> ContactServiceText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(BindGoogleCodeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot then clear under the lock, so a field change arriving during binding sets new
      // bits and causes another pass.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelCodeHintGet = null;
    BindGoogleCodeViewModel viewModel = this.viewModel;
    java.lang.String viewModelContactServiceTextGet = null;
    BindingCommand viewModelContactCommand = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // Mask 0xd is a codeHint change, a new view model or a full invalidation; a
        // contactServiceText change alone (0x2) skips this block and leaves the title untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                ObservableField<String> viewModelCodeHint = viewModel != null ? viewModel.codeHint : null;
                // Moves the id-0 listener to the current view model's codeHint; with a null view
                // model the listener is removed and the title is set to null.
                updateRegistration(REBIND_ID_CODE_HINT, viewModelCodeHint);
                if (viewModelCodeHint != null) {
                  // read viewModel.codeHint
                  viewModelCodeHintGet = viewModelCodeHint.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ObservableField<String> viewModelContactServiceText = viewModel != null ? viewModel.contactServiceText : null;
                updateRegistration(REBIND_ID_CONTACT_SERVICE_TEXT, viewModelContactServiceText);
                if (viewModelContactServiceText != null) {
                  // read viewModel.contactServiceText
                  viewModelContactServiceTextGet = viewModelContactServiceText.get();
                }
        }
        // contactCommand is a plain field, so it is re-read only for a new view model or a full
        // invalidation, never for an observed field change.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                  // read viewModel.contactCommand
                  viewModelContactCommand = viewModel.contactCommand;
                }
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      ViewAdapter.onClickCommand(this.iconView, viewModelContactCommand, false);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.titleText, viewModelCodeHintGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      TextViewBindingAdapter.setText(this.messageText, viewModelContactServiceTextGet);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((BindGoogleCodeViewModel) variable);
      }
    else {
      variableSet = false;
    }
      return variableSet;
  }
}

/*
 * Binds a NicknameViewModel to an input layout: an edit text with a hint, a clear icon, a title
 * and two further text views. The observable nickname is shown in editText and is also written
 * back by mCallback whenever the user edits it. The hint, labels and two click commands come from
 * plain members that are read only on a new model or a full refresh. Changes mark bits in
 * mDirtyFlags, executeBindings takes and clears them, and the first pass after invalidateAll also
 * attaches the text watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.NicknameViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.ClearNormalEditText;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class InputBinding extends ClearableInputBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Null because every one of the 6 slots belongs to a bound view, so no id-only entries are
   * needed.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView tvBottom;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView tvTop;

  /**
   * Created once in the constructor; it is attached to editText only on a full-refresh pass (bit
   * 0x4).
   */
  private InverseBindingListener mCallback;

  /**
   * Bits: 0x1 means the nickname field changed (local id 0), 0x2 a new model and 0x4 a full
   * refresh. The field starts at -1 until the constructor's invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1;

  public InputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
  }

  private InputBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: only the nickname ObservableField is ever registered.
    super(bindingComponent, root, 1
        , (ClearNormalEditText) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
    );
    // Two-way binding: writes the edited text back into the nickname field.
    mCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Runs on each text change. It reads the current text and sets it only when both the model
        // and its nickname field exist; otherwise the edit is dropped.
        String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
        NicknameViewModel itemViewModel = InputBinding.this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // itemViewModel.nickname != null
        boolean itemViewModelNicknameJavaLangObjectNull = false;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




          itemViewModelNicknameJavaLangObjectNull = ((itemViewModel.nickname) != (null));
          if (itemViewModelNicknameJavaLangObjectNull) {




            // Setting the field notifies this binding through onFieldChange, which marks 0x1, so
            // the next pass calls setText with the same text.
            itemViewModel.nickname.set(((callbackArg_0)));
          }
        }
      }
    };
    this.editText.setTag(null);
    this.clearIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTop = (TextView) bindings[2];
    this.tvTop.setTag(null);
    this.tvBottom = (TextView) bindings[5];
    this.tvBottom.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeText((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeText(ObservableField<String> Text,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Only id 15 is accepted, the same id this class passes to notifyPropertyChanged. A value
      // that is not a NicknameViewModel throws ClassCastException.
      if (15 == variableId) {
        setItemViewModel((NicknameViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setItemViewModel(NicknameViewModel ItemViewModel) {
    // Bit 0x2 lies in both masks 0x6 and 0x7, so the next pass re-reads every member and moves the
    // nickname registration to the new model.
    this.itemViewModel = ItemViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // All locals default to null, so a null model leaves the views it touches with null text, hint
    // and commands.
    java.lang.String itemViewModelNicknameGet = null;
    java.lang.String itemViewModelCloseKeyboardText = null;
    java.lang.String itemViewModelNicknameHint = null;
    BindingCommand itemViewModelBackCommand = null;
    BindingCommand itemViewModelSubmitCommand = null;
    java.lang.String itemViewModelNicknameLabel = null;
    java.lang.String itemViewModelNicknameInfo = null;
    ObservableField<String> itemViewModelNickname = null;
    NicknameViewModel itemViewModel = this.itemViewModel;
    if ((dirtyFlags & 0x7L) != 0) {



        if ((dirtyFlags & 0x6L) != 0) {
          if (itemViewModel != null) {
            // read itemViewModel.nicknameHint
            itemViewModelNicknameHint = itemViewModel.nicknameHint;
            // read itemViewModel.backCommand
            itemViewModelBackCommand = itemViewModel.backCommand;
            // read itemViewModel.submitCommand
            itemViewModelSubmitCommand = itemViewModel.submitCommand;
            // read itemViewModel.nicknameLabel
            itemViewModelNicknameLabel = itemViewModel.nicknameLabel;
            // read itemViewModel.nicknameInfo
            itemViewModelNicknameInfo = itemViewModel.nicknameInfo;
            // read itemViewModel.closeKeyboardText
            itemViewModelCloseKeyboardText = itemViewModel.closeKeyboardText;
          }
        }
        // The nickname field is read on any of the three bits, including its own change.
        if (itemViewModel != null) {
          // read itemViewModel.nickname
          itemViewModelNickname = itemViewModel.nickname;
        }


        // Slot 0 is re-pointed on each pass; a null model passes null and drops the old listener.
        updateRegistration(0, itemViewModelNickname);


        if (itemViewModelNickname != null) {
          // read itemViewModel.nickname.get()
          itemViewModelNicknameGet = itemViewModelNickname.get();
        }
    }
    // clearIcon runs backCommand, and tvTop shows closeKeyboardText but runs submitCommand.
    if ((dirtyFlags & 0x6L) != 0) {

      this.editText.setHint(itemViewModelNicknameHint);
      ViewAdapter.onClickCommand(this.clearIcon, itemViewModelBackCommand, false);
      TextViewBindingAdapter.setText(this.tvTop, itemViewModelCloseKeyboardText);
      ViewAdapter.onClickCommand(this.tvTop, itemViewModelSubmitCommand, false);
      TextViewBindingAdapter.setText(this.tvBottom, itemViewModelNicknameInfo);
      TextViewBindingAdapter.setText(this.titleText, itemViewModelNicknameLabel);
    }
    // Example: the user types "ab", so mCallback sets nickname to "ab", bit 0x1 is set, and this
    // block pushes "ab" back into editText.
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.editText, itemViewModelNicknameGet);
    }
    // Attached only on a full refresh, which the constructor triggers, so edits flow back from the
    // first bind onward.
    if ((dirtyFlags & 0x4L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, mCallback);
    }
  }
}

/*
 * Binds a name editor to PasskeyManageViewModel: the edit field shows passkeyName and writes user
 * edits back into it, and the confirm view is wired to renameCommand. passkeyName is LiveData
 * registered at slot 0, so its changes reach onFieldChange, set bit 0x1 and trigger a rebind.
 * setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears these bits
 * under the object lock and updates only what they require.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.passkey2.PasskeyManageViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class NameEditBinding extends AbstractNameEditBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 3 to 7 of the 8-entry bindings array are found by layout id; indices 0 to 2 come
     * from the layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_name_title, 6);
        sViewsWithIds.put(R.id.tv_name_limit_tip, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    private InverseBindingListener mEditCallback = new InverseBindingListener() {
        // Runs on each text change in mEditName and pushes the text into viewModel.passkeyName
        // with setValue, which LiveData requires on the main thread. With no view model, or a null
        // passkeyName, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.passkeyName.get()
            java.lang.String calleepasskeyNameGet = TextViewBindingAdapter.getTextString(mEditName);
            // viewModel.passkeyName.set(calleepasskeyNameGet)
            PasskeyManageViewModel viewModelPasskeyName = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModelPasskeyName) != (null);
            // viewModel.passkeyName != null
            boolean viewModelPasskeyNameJavaLangObjectNull = false;
            // viewModel.passkeyName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasskeyName1 = null;
            if (viewModelJavaLangObjectNull) {



                viewModelPasskeyName1 = viewModelPasskeyName.passkeyName;

                viewModelPasskeyNameJavaLangObjectNull = (viewModelPasskeyName1) != (null);
            }
            if (viewModelPasskeyNameJavaLangObjectNull) {




                viewModelPasskeyName1.setValue(((java.lang.String) (calleepasskeyNameGet)));
            }
        }
    };

    public NameEditBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Declares one observable slot for passkeyName and passes 7 mapped views to the base class.
     * Only the edit field, root and confirm view have their tags cleared.
     */
    private NameEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.mEditName.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTvConfirm.setTag(null);
        setRootTag(root);
        // requires a full rebind
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4, which every mask in executeBindings includes. The next pass
     * therefore re-reads passkeyName and renameCommand and attaches the text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
     * Only slot 0, the passkeyName LiveData, is handled; any other slot returns false and leaves
     * the flags unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameLimit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles the passkeyName registration: fieldId 0 sets bit 0x1 and returns true, and any other
     * fieldId leaves the flags alone.
     */
    private boolean onChangeNameLimit(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameLimit, int fieldId) {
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
     * Accepts only the BR.viewModel id, returning true; other ids return false. A wrong variable
     * type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PasskeyManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2 after storing the model, so both passkeyName and renameCommand are re-read from it.
     * A null model leaves the edit text and the command null on the next pass.
     */
    public void setViewModel(PasskeyManageViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Example: a passkeyName update leaves dirty bits 0x1. Since 0x1 & 0x7 is nonzero, the text is
     * re-read and set. Since 0x1 & 0x6 and 0x1 & 0x4 are zero, the command binding and text
     * watcher stay as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelRenameCommand = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPasskeyName = null;
        java.lang.String viewModelPasskeyNameGet = null;
        PasskeyManageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.passkeyName
                    viewModelPasskeyName = viewModel.passkeyName;
                }
                // Keeps slot 0 pointed at the current model's passkeyName, or at null when there
                // is no model, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelPasskeyName);


            if (viewModelPasskeyName != null) {
                // read viewModel.passkeyName.get()
                viewModelPasskeyNameGet = viewModelPasskeyName.getValue();
            }


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.renameCommand
                        viewModelRenameCommand = viewModel.renameCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mEditName, viewModelPasskeyNameGet);
        }
        // The text watcher is attached only on the full-rebind bit, once per invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mEditName, null, null, null, mEditCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.mTvConfirm, viewModelRenameCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}

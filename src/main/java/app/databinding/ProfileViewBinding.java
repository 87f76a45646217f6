/*
 * Binds a layout whose root is a LinearLayout holding one ProfileLayout, and accepts an
 * AvatarViewModel as its only variable; since no view reads the model, a rebind just clears the
 * pending flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.avatar.AvatarViewModel;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.tuikit.ProfileLayout;

public class ProfileViewBinding extends ProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the ProfileLayout at index 1 of the array that mapBindings fills; index 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.profile_view, 1);
    }

    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public ProfileViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a two-slot array, which the private
        // constructor splits between the superclass and rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProfileViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProfileLayout) bindings[1]
        );
        // Immediately replaced by invalidateAll below, which sets the single flag this binding
        // uses.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id returns false so the caller can tell the
        // variable is not part of this layout.
        if (15 == variableId) {
            setProfile((AvatarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProfile(@Nullable AvatarViewModel Profile) {
        this.mViewModel = Profile;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is read from the model, so a pass only resets the flags, and
            // hasPendingBindings then reports false.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
}

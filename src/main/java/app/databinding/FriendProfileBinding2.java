/*
 * Concrete binding for a friend-profile layout whose root is a LinearLayout holding one
 * FriendProfileLayout. The public constructor maps the inflated views into a two-slot array, using
 * the static id table for slot 1, and the private constructor casts and stores them. A dirty-flag
 * word guarded by the instance lock tracks pending work: invalidateAll marks it and asks for a
 * rebind, and executeBindings only clears it. setVariable routes variable id 15 to setProfile,
 * which just stores the value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileBinding2 extends FriendProfileBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
        = null;

  /**
   * Sends the view with id friend_profile to slot 1 of the bindings array; slot 0 receives the
   * root.
   */
  private static final SparseIntArray sViewsWithIds
      = new SparseIntArray();

  static  {
        sViewsWithIds.put(R.id.friend_profile, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts as all bits set, so the binding reports pending work even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FriendProfileBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FriendProfileBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (FriendProfileLayout) bindings[1]
      );
    this.rootLayout = (LinearLayout) bindings[0];
    // The tag is cleared once mapBindings has read it, so it is not read again as a binding tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the count passed up is 0), so every change is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (15 == variableId) {
      // A value of another type throws ClassCastException here.
      setProfile((chat.FriendProfileData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setProfile(chat.FriendProfileData Profile) {
    // Only stores the value: no dirty bit is set and no rebind is requested, so the views are not
    // refreshed by this call.
    this.viewModel = Profile;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is all the binding step does; no view is written.
      mDirtyFlags = 0L;
    }
  }
}

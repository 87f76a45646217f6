/*
 * Abstract base for a binding that stores one ProfileLayout view and declares an AvatarViewModel
 * variable, forwarding construction arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.avatar.AvatarViewModel;
import com.callalio.app.ui.fragment.tuikit.ProfileLayout;

public abstract class ProfileBinding extends ViewDataBinding {

  protected AvatarViewModel mViewModel;

  @NonNull
  public final ProfileLayout profileLayout;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileLayout profileLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileLayout = profileLayout;
  }
}

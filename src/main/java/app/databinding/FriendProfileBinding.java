/*
 * Abstract binding base that holds a layout's single FriendProfileLayout and a protected slot for
 * FriendProfileData, which subclasses fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

import chat.FriendProfileData;

public abstract class FriendProfileBinding extends ViewDataBinding {
   @NonNull
   public final FriendProfileLayout profileLayout;
   protected FriendProfileData viewModel;

   /**
    * The profile view is stored as passed; localFieldCount goes straight to ViewDataBinding.
    */
   protected FriendProfileBinding(Object bindingComponent, View root, int localFieldCount, FriendProfileLayout profileLayout) {
      super(bindingComponent, root, localFieldCount);
      this.profileLayout = profileLayout;
   }
}

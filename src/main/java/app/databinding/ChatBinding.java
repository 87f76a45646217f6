/*
 * Abstract ViewDataBinding base that keeps the single ChatLayout view passed in by a subclass as a
 * public final field and reserves a protected ChatViewModel field for the subclass to set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.im.ChatViewModel;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public abstract class ChatBinding extends ViewDataBinding {

    @NonNull
    public final ChatLayout chatLayout;
    protected ChatViewModel mViewModel;

    protected ChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ChatLayout chatLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatLayout = chatLayout;
    }
}

/*
 * Abstract binding base holding a conversation screen's ConversationLayout and its empty-state
 * RelativeLayout, with a ConversationViewModel field for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import com.callalio.app.ui.vm.im.ConversationViewModel;

public abstract class ConversationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConversationLayout mConversationLayout;
    /**
     * Protected and never assigned in this class.
     */
    protected ConversationViewModel viewModel;
    @NonNull
    public final RelativeLayout mEmptyLayout;

    protected ConversationLayoutBinding(Object bindingComponent, View root, int localFieldCount, ConversationLayout mConversationLayout, RelativeLayout mEmptyLayout) {
        super(bindingComponent, root, localFieldCount);
        this.mConversationLayout = mConversationLayout;
        this.mEmptyLayout = mEmptyLayout;
    }
}

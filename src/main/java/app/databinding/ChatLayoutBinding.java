/*
 * Wraps the chat screen layout: it finds the container LinearLayout and the ChatLayout view, hands
 * the ChatLayout to ChatBinding, and stores a ChatViewModel passed as variable 15. Nothing is
 * observed and executeBindings pushes no values to views, so the dirty flags only record whether a
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.im.ChatViewModel;
import com.callalio.app.R;

/**
 * Binding with no observed fields; it only wraps the chat layout and holds a ChatViewModel.
 */
public class ChatLayoutBinding extends ChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ChatLayout view has no binding tag, so its id maps it to slot 1 of the two-slot
        // array, and slot 0 holds the tagged container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_layout, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout chatContainer;

    public ChatLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable fields match onFieldChange, which reports no change for any field.
        super(bindingComponent, root, 0
                , (com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout) bindings[1]
        );
        this.chatContainer = (LinearLayout) bindings[0];
        this.chatContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setChatInfo((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the field declared by ChatBinding without setting dirty bits or
     * requesting a rebind, so no view update follows from this call.
     */
    public void setChatInfo(ChatViewModel chatInfo) {
        this.mViewModel = chatInfo;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction (-1, then 2 via invalidateAll) until executeBindings resets
        // the flags to 0.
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

}

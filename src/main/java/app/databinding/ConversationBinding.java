/*
 * Connects a layout's avatar image and name text to a ConversationViewModel. The public
 * constructor finds the views with mapBindings and passes the views found by the rl_title and
 * conversation_layout ids to the superclass. It then marks everything dirty. setViewModel and
 * invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, then pushes the view model's click command and title to the
 * views. No observable fields are watched, so only a new view model or a full invalidation
 * refreshes the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.im.ConversationViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class ConversationBinding extends ConversationLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots in the five-slot bindings array, with rl_title at 3 and
     * conversation_layout at 4; slots 0 to 2 are the tagged root, avatar and name views.
     */
    private static final SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView nameView;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; executeBindings acts on
     * either through mask 0x3.
     */
    private long dirtyFlags;

    public ConversationBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, ConversationBinding.includedLayouts, ConversationBinding.viewIds));
    }

    private ConversationBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ConversationLayout) bindings[4], (RelativeLayout) bindings[3]);
        // Starts with every bit set; invalidateAll at the end of the constructor narrows it to 0x2
        // and requests the first pass.
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.avatarView = (ImageView) bindings[1]).setTag(null);
        (this.nameView = (TextView) bindings[2]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // No observable is ever registered here, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((ConversationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a bit set while the pass runs survives for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ConversationViewModel viewModel = this.viewModel;
        final long n = dirtyFlags & 0x3L;
        BindingCommand avatarCommand;
        String nameText;
        // With a null view model, both values stay null and are still applied, provided either bit
        // is set.
        if (n != 0x0L && viewModel != null) {
            avatarCommand = viewModel.refreshCommand75;
            nameText = viewModel.title;
        } else {
            avatarCommand = null;
            nameText = null;
        }
        if (n != 0x0L) {
            ViewAdapter.onClickCommand(this.avatarView, avatarCommand, false);
            TextViewBindingAdapter.setText(this.nameView, nameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        ConversationBinding.viewIds.put(R.id.rl_title, 3);
        ConversationBinding.viewIds.put(R.id.conversation_layout, 4);
    }
}

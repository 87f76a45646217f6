/*
 * Binds a NoCurrentAssetDialog to a small item row. Its cancel label goes into labelText, its ok
 * label into the subtitle view, and its dismiss command becomes the click handler of both the icon
 * and the subtitle. There are no observables, so the views change only when setViewModel sets bit
 * 0x1 or invalidateAll sets 0x2, and executeBindings rewrites all four bindings whenever either
 * bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import finance.dialog.NoCurrentAssetDialog;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SimpleItemBinding extends ItemIconTextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * There are no id-only views: all four slots of the mapBindings array hold views that this
     * class binds or tags.
     */
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView subtitleView;

    // 脏标记：0x1 为 viewModel 变化，0x2 为全部刷新
    private long dirtyFlags = -1;

    public SimpleItemBinding(DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        boolean variableSet;
        // The variable id is the literal 3, the same id that setViewModel passes to
        // notifyPropertyChanged.
        if (3 == variableId) {
            setViewModel((NoCurrentAssetDialog) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Overrides the parent's declaration. The model is stored before bit 0x1 is set, so the queued
     * rebind reads it.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable final NoCurrentAssetDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final NoCurrentAssetDialog viewModel = this.viewModel;
        // Either bit rewrites everything; a null model clears both texts and passes null commands
        // to both click bindings.
        long viewModelDirty = dirtyFlags & 0x3L;
        String viewModelCancelText;
        BindingCommand viewModelConfirmClick;
        String viewModelConfirmText;

        if (viewModelDirty != 0 && viewModel != null) {
            viewModelCancelText = viewModel.getCancelLabel();
            viewModelConfirmClick = viewModel.getDismissCommand();
            viewModelConfirmText = viewModel.getOkLabel();
        } else {
            viewModelCancelText = null;
            viewModelConfirmClick = null;
            viewModelConfirmText = null;
        }

        if (viewModelDirty != 0) {
            // The same dismiss command serves both the icon and the subtitle.
            ViewAdapter.onClickCommand(this.iconImage, viewModelConfirmClick, false);

            ViewAdapter.onClickCommand(this.subtitleView, viewModelConfirmClick, false);

            TextViewBindingAdapter.setText(this.labelText, viewModelCancelText);

            TextViewBindingAdapter.setText(this.subtitleView, viewModelConfirmText);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask, so a full refresh rebinds all views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SimpleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}

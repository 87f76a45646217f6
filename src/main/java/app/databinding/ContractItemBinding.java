/*
 * Binds a two-option selector to a ContractOrderViewModel. The observable orderMode, registered at
 * local index 0, decides which option shows the filled background and the selected end icon.
 * Labels and click commands are plain view model fields, copied only when the view model is set or
 * everything is invalidated. Bits in dirtyFlags are 1 for a mode change, 2 for a new view model
 * and 4 for a full invalidation. Mask 7 drives the highlight and mask 6 drives texts and commands.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public class ContractItemBinding extends ContractBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView firstOptionText;
    @NonNull
    private final TextView secondOptionText;

    public ContractItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContractItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one listener slot, used only for orderMode.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.firstOptionText = (TextView)bindings[1];
        this.firstOptionText.setTag((Object)null);
        this.secondOptionText = (TextView)bindings[2];
        this.secondOptionText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies in both masks 7 and 6, so a full invalidation refreshes highlights, texts and
            // commands.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    /**
     * Only fieldId 0, the whole-object notification, marks bit 1. Other ids return false and
     * trigger no pass.
     */
    private boolean onChangeMode(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot-and-clear under the lock, so a mode change during the update schedules another
        // pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ContractOrderViewModel vm = this.viewModel;
        long modeDirty = dirty & 7L;
        Drawable firstSelectedIcon;
        Drawable secondSelectedIcon;
        Drawable secondBackground;
        me.goldze.mvvmhabit.binding.command.BindingCommand firstOptionCommand;
        String firstOptionLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand secondOptionCommand;
        String secondOptionLabel;
        Drawable firstBackground;
        if (modeDirty != 0L) {
            ObservableInt orderMode;
            if (vm != null) {
                orderMode = vm.orderMode;
            } else {
                orderMode = null;
            }

            // Passing null when there is no view model removes any earlier listener at index 0.
            this.updateRegistration(0, orderMode);
            int modeValue;
            if (orderMode != null) {
                modeValue = orderMode.get();
            } else {
                // With no view model or no orderMode, the mode reads as 0, so the first option is
                // highlighted by default.
                modeValue = 0;
            }

            // mode 0 highlights the first option, mode 1 the second
            int isSecond = 1;
            int isFirst;
            if (modeValue == 0) {
                isFirst = 1;
            } else {
                isFirst = 0;
            }

            // Example: mode 1 gives the second option the background and icon while the first gets
            // null for both. Mode 2 or more highlights neither.
            if (modeValue != 1) {
                isSecond = 0;
            }

            if (modeDirty != 0L) {
                long flags;
                long extraFlag;
                if (isFirst != 0) {
                    flags = dirty | 0x10L;
                    extraFlag = 64L;
                } else {
                    flags = dirty | 8L;
                    extraFlag = 32L;
                }

                dirty = flags | extraFlag;
            }

            if ((dirty & 7L) != 0L) {
                long flags;
                long extraFlag;
                if (isSecond != 0) {
                    flags = dirty | 0x100L;
                    extraFlag = 1024L;
                } else {
                    flags = dirty | 0x80L;
                    extraFlag = 512L;
                }

                dirty = flags | extraFlag;
            }

            // A null drawable is still applied below, which clears the previous background, so
            // switching from mode 0 to 1 removes the first option's highlight.
            if (isFirst != 0) {
                firstBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstOptionText.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                firstBackground = null;
            }

            firstSelectedIcon = isFirst != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstOptionText.getContext(), R.drawable.ic_item_selected) : null;
            secondSelectedIcon = isSecond != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondOptionText.getContext(), R.drawable.ic_item_selected) : null;
            secondBackground = isSecond != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondOptionText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            // Under mask 6 only: a mode-only change (bit 1) leaves labels and click handlers as
            // they were. A missing view model sets them to null.
            if ((dirty & 6L) != 0L && vm != null) {
                secondOptionLabel = vm.secondOptionLabel;
                firstOptionCommand = vm.firstOptionCommand;
                firstOptionLabel = vm.firstOptionLabel;
                secondOptionCommand = vm.secondOptionCommand;
            } else {
                secondOptionLabel = null;
                firstOptionLabel = null;
                secondOptionCommand = null;
                firstOptionCommand = null;
            }
        } else {
            secondOptionLabel = null;
            secondBackground = null;
            firstOptionLabel = null;
            secondOptionCommand = null;
            secondSelectedIcon = null;
            firstBackground = null;
            firstOptionCommand = null;
            firstSelectedIcon = null;
        }

        // 7 covers mode, view model and invalidation, so backgrounds and end icons are rewritten
        // for any of them.
        if ((7L & dirty) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstOptionText, firstBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.firstOptionText, firstSelectedIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondOptionText, secondBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.secondOptionText, secondSelectedIcon);
        }

        if ((dirty & 6L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstOptionText, firstOptionLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.firstOptionText, firstOptionCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondOptionText, secondOptionLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.secondOptionText, secondOptionCommand, false);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Only variable id 15 is accepted, matching the id reported by setViewModel. A value of
        // another type fails the cast.
        if (15 == variableId) {
            this.setViewModel((ContractOrderViewModel)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(ContractOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 refreshes labels and commands, and because 2 is also inside mask 7, the mode
            // is re-read and re-registered from the new model.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only listener slot 0 exists, so any other index returns false.
        return localFieldId != 0 ? false : this.onChangeMode((ObservableInt)object, fieldId);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}

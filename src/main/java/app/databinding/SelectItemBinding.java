/*
 * Binds a ColorSettingViewModel to a two-choice row. The left value shows redUpLabel and runs
 * selectRedUpCommand; the right value shows greenUpLabel and runs selectGreenUpCommand.
 * viewModel.isRedUpGreenDown decides which side gets the ico_select_new start drawable and the
 * bold typeface. Four observables are watched in slots 0 to 3, each tied to its own dirty bit, so
 * a change to one label rebinds only that text. executeBindings widens its local copy of the flags
 * with bits 0x40 to 0x2000 to choose which typefaces to read, then writes every view whose bits
 * are set.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.trade.ColorSettingViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SelectItemBinding extends LayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvLeftValue;
    @NonNull
    private final TextView tvRightValue;
    @NonNull
    private final TextView tvTitle;

    public SelectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five tagged views map to indices 0 to 4, and index 0, the LinearLayout root, goes to
        // the base class as contentRoot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private SelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 reserves the observable slots for isRedUpGreenDown, greenUpLabel,
        // colorTitle and redUpLabel, in that order.
        super(bindingComponent, root, 4
                , (LinearLayout) bindings[0]
        );
        this.contentRoot.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvLeftValue = (TextView) bindings[3];
        this.tvLeftValue.setTag(null);
        this.tvRightValue = (TextView) bindings[4];
        this.tvRightValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask that guards a view update (0x30, 0x31, 0x32, 0x34, 0x38),
            // so this rewrites all views.
            mDirtyFlags = 0x20L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // onChangeSecondText handles slot 1 (greenUpLabel), onChangeFirstText slot 2 (colorTitle)
        // and onChangeThirdText slot 3 (redUpLabel), matching the updateRegistration calls below.
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeThirdText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 is tested only by the 0x32 blocks, so only the right value's text is
                // reread and rewritten.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 is tested only by the 0x38 blocks, so only the left value's text
                // changes.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 drives the 0x31 blocks, which redo both drawables and both typefaces.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 is tested only by the 0x34 blocks, so only the title text is rebound.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((ColorSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ColorSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 lies in the 0x30, 0x31, 0x32, 0x34 and 0x38 masks, so a new model rereads
            // every value and rebinds every view, as a full bind does.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a change made during this pass set fresh
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsRedUpGreenDown = false;
        boolean notRedUpGreenDown = false;
        Drawable tvLeftValueAndroidDrawableSelect = null;
        Drawable tvRightValueAndroidDrawableSelect = null;
        String greenUpLabel = null;
        String colorTitle = null;
        String redUpLabel = null;
        Typeface viewModelBoldTypeface = null;
        Typeface viewModelRegularTypeface = null;
        BindingCommand viewModelSelectGreenUpCommand = null;
        BindingCommand viewModelSelectRedUpCommand = null;
        ColorSettingViewModel viewModel = this.viewModel;
        BindingCommand viewModelCloseCommand = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // The three commands are plain fields, read only for a new model or a full bind.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // read viewModel.closeCommand
                viewModelCloseCommand = viewModel.closeCommand;
                // read viewModel.selectRedUpCommand
                viewModelSelectRedUpCommand = viewModel.selectRedUpCommand;
                // read viewModel.selectGreenUpCommand
                viewModelSelectGreenUpCommand = viewModel.selectGreenUpCommand;
            }

            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.isRedUpGreenDown
                ObservableBoolean selected = (viewModel != null) ? viewModel.isRedUpGreenDown : null;
                // Slot 0 follows the current model's isRedUpGreenDown. A null model registers null
                // and leaves the flag false, which selects the right side.
                updateRegistration(0, selected);
                if (selected != null) {
                    viewModelIsRedUpGreenDown = selected.get();
                }

                // the extra flags decide which typefaces are read below
                if (viewModelIsRedUpGreenDown) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }

                if (viewModelIsRedUpGreenDown) {
                        // When the flag is false, the left drawable stays null, and
                        // setDrawableStart below then clears any drawable shown before.
                        tvLeftValueAndroidDrawableSelect = AppCompatResources.getDrawable(tvLeftValue.getContext(), R.drawable.ico_select_new);
                }
                notRedUpGreenDown = !viewModelIsRedUpGreenDown;

                if (notRedUpGreenDown) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }

                if (notRedUpGreenDown) {
                        // The right value gets the drawable exactly when the left one does not, so
                        // only one side is marked.
                        tvRightValueAndroidDrawableSelect = AppCompatResources.getDrawable(tvRightValue.getContext(), R.drawable.ico_select_new);
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> selectedGreenUpLabel = null;
                if (viewModel != null) {
                    // read viewModel.greenUpLabel
                    selectedGreenUpLabel = viewModel.greenUpLabel;
                }
                // Each label is registered in its own slot before its text is read, so a later set
                // on it marks only that label's bit.
                updateRegistration(1, selectedGreenUpLabel);
                if (selectedGreenUpLabel != null) {
                    greenUpLabel = selectedGreenUpLabel.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> selectedColorTitle = null;
                if (viewModel != null) {
                    // read viewModel.colorTitle
                    selectedColorTitle = viewModel.colorTitle;
                }
                // A null model or field leaves colorTitle null, and the title is then set to null
                // text.
                updateRegistration(2, selectedColorTitle);
                if (selectedColorTitle != null) {
                    colorTitle = selectedColorTitle.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> selectedRedUpLabel = null;
                if (viewModel != null) {
                    // read viewModel.redUpLabel
                    selectedRedUpLabel = viewModel.redUpLabel;
                }
                updateRegistration(3, selectedRedUpLabel);
                if (selectedRedUpLabel != null) {
                    redUpLabel = selectedRedUpLabel.get();
                }
            }
        }

        // For example, a true flag adds 0x80, 0x2000, 0x100 and 0x400, while a false flag adds
        // 0x40, 0x1000, 0x200 and 0x800. Either way, one bit of 0x1400 and one of 0x2800 is set,
        // so both typefaces are read whenever the 0x31 block ran and neither is read when it did
        // not.
        if ((dirtyFlags & 0x1400L) != 0 && viewModel != null) {
            // read viewModel.regularTypeface
            viewModelRegularTypeface = viewModel.regularTypeface;
        }
        if ((dirtyFlags & 0x2800L) != 0 && viewModel != null) {
            // read viewModel.boldTypeface
            viewModelBoldTypeface = viewModel.boldTypeface;
        }

        Typeface tvLeftValueTypeface = null;
        Typeface tvRightValueTypeface = null;
        // When only a label or the title changed, this block is skipped, and the typefaces already
        // on the views stay as they are.
        if ((dirtyFlags & 0x31L) != 0) {
            // The left value is bold when the flag is true and the right value is bold when it is
            // false, so exactly one side is bold.
            tvLeftValueTypeface = viewModelIsRedUpGreenDown ? viewModelBoldTypeface : viewModelRegularTypeface;
            tvRightValueTypeface = notRedUpGreenDown ? viewModelBoldTypeface : viewModelRegularTypeface;
        }

        if ((dirtyFlags & 0x30L) != 0) {
            // Clicking ivIcon runs closeCommand. Each value view runs the command for its own
            // colour choice.
            ViewAdapter.onClickCommand(this.ivIcon, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(this.tvLeftValue, viewModelSelectRedUpCommand, false);
            ViewAdapter.onClickCommand(this.tvRightValue, viewModelSelectGreenUpCommand, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, colorTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Drawables and typefaces come from the same flag in one block, so the marked side and
            // the bold side are always the same view.
            TextViewBindingAdapter.setDrawableStart(this.tvLeftValue, tvLeftValueAndroidDrawableSelect);
            this.tvLeftValue.setTypeface(tvLeftValueTypeface);
            TextViewBindingAdapter.setDrawableStart(this.tvRightValue, tvRightValueAndroidDrawableSelect);
            this.tvRightValue.setTypeface(tvRightValueTypeface);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The left value always shows redUpLabel, whichever side is selected.
            TextViewBindingAdapter.setText(this.tvLeftValue, redUpLabel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The right value always shows greenUpLabel. A null model or field leaves it null.
            TextViewBindingAdapter.setText(this.tvRightValue, greenUpLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an EditBankCardViewModel to a twelve-view item layout; three of the views are handed to
 * the ItemHeaderBinding2 constructor and the rest are kept here. Seven observable fields of the
 * view model are tracked in listener slots 0 to 6, and dirtyFlags records what needs redrawing.
 * Field callbacks, setVm and invalidateAll only mark bits and request a rebind. executeBindings
 * later takes and clears the bits under the lock, re-reads just the affected fields, re-registers
 * their listeners, and writes text, visibility, drawables and click commands.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.evrerix.EditBankCardViewModel;

public class TradeItemBinding7 extends ItemHeaderBinding2 {

    /**
     * Null tables tell mapBindings there are no included layouts or id-only views to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIncludes = null;
    // Bits 0x1-0x40: observable fields 0-6, 0x80: view model, 0x100: full rebind
    private long dirtyFlags;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ImageView ivIcon8;
    @NonNull
    private final TextView tvTitle4;
    @NonNull
    private final TextView tvSubtitle3;
    @NonNull
    private final LinearLayout layoutRow;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final TextView tvValue;
    @NonNull
    private final RelativeLayout rlContainer;
    @NonNull
    private final TextView tvNote;

    public TradeItemBinding7(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns a twelve-slot array. The private
        // constructor casts each index from 0 to 11 to a view type, so the layout and these casts
        // must stay in step.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sparseIncludes));
    }

    private TradeItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven is the number of observable fields this binding registers, matching slots 0 to 6
        // in onFieldChange. Indices 7, 10 and 8 go to the superclass in the order its constructor
        // expects.
        super(bindingComponent, root, 7
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            );
        // All bits are set while the views are wired up; invalidateAll at the end replaces this
        // with only the full-rebind bit.
        dirtyFlags = -1L;
        // Clears the tag that was used to find this view during lookup; the same is done for every
        // bound view below, including the superclass's tvAction and tvSubtitle.
        this.ivIcon.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivIcon8 = (ImageView) bindings[1];
        this.ivIcon8.setTag(null);
        this.tvTitle4 = (TextView) bindings[11];
        this.tvTitle4.setTag(null);
        this.tvSubtitle3 = (TextView) bindings[2];
        this.tvSubtitle3.setTag(null);
        this.layoutRow = (LinearLayout) bindings[3];
        this.layoutRow.setTag(null);
        this.tvLabel = (TextView) bindings[4];
        this.tvLabel.setTag(null);
        this.tvValue = (TextView) bindings[5];
        this.tvValue.setTag(null);
        this.rlContainer = (RelativeLayout) bindings[6];
        this.rlContainer.setTag(null);
        this.tvNote = (TextView) bindings[9];
        this.tvNote.setTag(null);
        this.tvAction.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids are the ones passed to updateRegistration in executeBindings: 0 tryOtherText, 1
        // statusType, 2 showTips, 3 editTitle, 4 approvalText, 5 confirmText, 6 manualReviewText.
        // Any other id returns false, which means no rebind.
        switch (localFieldId) {
            case 0:
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrice(ObservableField<String> observableField, int fieldId) {
        // Only property id 0, the whole-object change an observable field reports when set, marks
        // the slot dirty. Returning true lets the base class request a rebind. Every handler below
        // repeats this with bit 1 << slot, for example 0x10 for slot 4.
        if (fieldId == 0) {
            // Locked so this OR cannot interleave with executeBindings reading and clearing the
            // flags.
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step. A change marked after this point goes
        // into the fresh flags and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EditBankCardViewModel viewModel = this.viewModel;
        String tryOtherText;
        BindingCommand backCommand;
        BindingCommand addBankCommand;
        boolean isStatusZero;
        int statusFiveVisibility;
        int statusZeroVisibility;
        int tipsVisibility;
        String nameText;
        String approvalText;
        String confirmText;
        int rowVisibility;
        String manualReviewText;
        // 0x1ff covers the seven field bits, the view-model bit 0x80 and the full-rebind bit
        // 0x100; if none of them is set, nothing is read or written.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Each per-field mask is that field's bit plus 0x180, so the field is re-read on its
            // own change, on a new view model, or on a full rebind. For example, after setVm alone
            // dirtyFlags is 0x80, and 0x80 & 0x181 is non-zero.
            if ((dirtyFlags & 0x181L) != 0L) {
                ObservableField<String> tryOtherTextField = viewModel != null ? viewModel.tryOtherText : null;
                // Points slot 0 at the current view model's field so its changes are heard. When
                // there is no view model, null is passed and the slot has nothing to listen to.
                updateRegistration(0, tryOtherTextField);
                tryOtherText = tryOtherTextField != null ? tryOtherTextField.get() : null;
            } else {
                tryOtherText = null;
            }
            // The commands are plain fields with no listener slot, so they are refreshed only on a
            // new view model or a full rebind.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                backCommand = viewModel.backCommand;
                addBankCommand = viewModel.addBankCommand;
            } else {
                addBankCommand = null;
                backCommand = null;
            }
            long statusDirty = dirtyFlags & 0x182L;
            if (statusDirty != 0L) {
                ObservableInt statusTypeField = viewModel != null ? viewModel.statusType : null;
                updateRegistration(1, statusTypeField);
                // A missing view model or field reads as status 0, which selects the status-zero
                // branch.
                int statusType = statusTypeField != null ? statusTypeField.get() : 0;
                boolean isStatusFive = statusType == 5;
                isStatusZero = statusType == 0;
                if (statusDirty != 0L) {
                    dirtyFlags |= isStatusFive ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x182L) != 0L) {
                    // These bits choose which view model fields feed the status icon and text
                    // below. Status 0 sets 0x54000, so noMatchInfo and failIcon are read. Status 3
                    // or 5 sets 0x2a000, so manualReviewInfo and waitingIcon are read.
                    if (isStatusZero) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x10000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x20000L;
                    }
                }
                // Status 5 shows tvNote, status 0 shows tvTitle4 and tvAction, and any other value
                // hides all three.
                statusFiveVisibility = isStatusFive ? View.VISIBLE : View.GONE;
                statusZeroVisibility = isStatusZero ? View.VISIBLE : View.GONE;
            } else {
                statusFiveVisibility = 0;
                isStatusZero = false;
                statusZeroVisibility = 0;
            }
            long tipsDirty = dirtyFlags & 0x184L;
            if (tipsDirty != 0L) {
                ObservableBoolean showTipsField = viewModel != null ? viewModel.showTips : null;
                updateRegistration(2, showTipsField);
                boolean showTips = showTipsField != null && showTipsField.get();
                if (tipsDirty != 0L) {
                    if (showTips) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x100000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x80000L;
                    }
                }
                // The two visibilities are always opposite: when showTips is true rlContainer
                // shows and layoutRow is gone, and the reverse when it is false or missing.
                tipsVisibility = showTips ? View.VISIBLE : View.GONE;
                rowVisibility = showTips ? View.GONE : View.VISIBLE;
            } else {
                tipsVisibility = 0;
                rowVisibility = 0;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableField<String> nameTextField = viewModel != null ? viewModel.editTitle : null;
                updateRegistration(3, nameTextField);
                nameText = nameTextField != null ? nameTextField.get() : null;
            } else {
                nameText = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField<String> approvalTextField = viewModel != null ? viewModel.approvalText : null;
                updateRegistration(4, approvalTextField);
                approvalText = approvalTextField != null ? approvalTextField.get() : null;
            } else {
                approvalText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<String> confirmTextField = viewModel != null ? viewModel.confirmText : null;
                updateRegistration(5, confirmTextField);
                confirmText = confirmTextField != null ? confirmTextField.get() : null;
            } else {
                confirmText = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                ObservableField<String> manualReviewTextField = viewModel != null ? viewModel.manualReviewText : null;
                updateRegistration(6, manualReviewTextField);
                manualReviewText = manualReviewTextField != null ? manualReviewTextField.get() : null;
            } else {
                manualReviewText = null;
            }
        } else {
            // These defaults never reach the views, because every write below is guarded by a mask
            // that is also zero in this branch.
            confirmText = null;
            manualReviewText = null;
            tryOtherText = null;
            addBankCommand = null;
            backCommand = null;
            nameText = null;
            statusFiveVisibility = 0;
            isStatusZero = false;
            statusZeroVisibility = 0;
            approvalText = null;
            rowVisibility = 0;
            tipsVisibility = 0;
        }
        // These four bits are set only in the status branch above, so when status is not dirty all
        // four values stay null.
        String manualReviewInfo = (dirtyFlags & 0x40000L) != 0L && viewModel != null ? viewModel.noMatchInfo : null;
        Drawable manualReviewIcon = (dirtyFlags & 0x10000L) != 0L && viewModel != null ? viewModel.failIcon : null;
        String waitingInfo = (dirtyFlags & 0x20000L) != 0L && viewModel != null ? viewModel.manualReviewInfo : null;
        Drawable waitingIcon = (dirtyFlags & 0x8000L) != 0L && viewModel != null ? viewModel.waitingIcon : null;
        Drawable statusIcon;
        String statusInfo;
        long statusChanged = dirtyFlags & 0x182L;
        if (statusChanged != 0L) {
            // Status 0 pairs failIcon with noMatchInfo; any other status pairs waitingIcon with
            // manualReviewInfo.
            statusIcon = isStatusZero ? manualReviewIcon : waitingIcon;
            statusInfo = isStatusZero ? manualReviewInfo : waitingInfo;
        } else {
            statusIcon = null;
            statusInfo = null;
        }
        // Each write below uses the same mask that computed its value, so a view is touched only
        // when the data it shows may have changed.
        if (statusChanged != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, statusIcon);
            this.tvTitle4.setVisibility(statusZeroVisibility);
            this.tvNote.setVisibility(statusFiveVisibility);
            this.tvAction.setVisibility(statusZeroVisibility);
            TextViewBindingAdapter.setText(this.tvSubtitle, statusInfo);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // Three views share backCommand while tvAction gets addBankCommand; when there is no
            // view model, null is passed for both.
            ViewAdapter.onClickCommand(this.ivIcon8, backCommand, false);
            ViewAdapter.onClickCommand(this.tvValue, backCommand, false);
            ViewAdapter.onClickCommand(this.tvNote, backCommand, false);
            ViewAdapter.onClickCommand(this.tvAction, addBankCommand, false);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle4, tryOtherText);
        }
        if ((0x188L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvSubtitle3, nameText);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            this.layoutRow.setVisibility(rowVisibility);
            this.rlContainer.setVisibility(tipsVisibility);
        }
        if ((0x190L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel, approvalText);
        }
        if ((0x1a0L & dirtyFlags) != 0L) {
            // tvValue and tvNote always show the same confirmText.
            TextViewBindingAdapter.setText(this.tvValue, confirmText);
            TextViewBindingAdapter.setText(this.tvNote, confirmText);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAction, manualReviewText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so pending bits are replaced. 0x100 alone still matches
            // every mask in executeBindings, forcing a full read and write.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    public void setVm(EditBankCardViewModel ms) {
        // Marks only the view-model bit, yet the next pass re-reads every field and command,
        // because each mask in executeBindings includes 0x80.
        this.viewModel = ms;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the variable changed, before the rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits marked but not yet handled by
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the variable id of the view model
        if (15 == variableId) {
            // A value that is not an EditBankCardViewModel makes this cast throw
            // ClassCastException.
            setVm((EditBankCardViewModel) variable);
            return true;
        }
        // Other ids return false, so the caller can tell that this layout has no such variable.
        return false;
    }
}

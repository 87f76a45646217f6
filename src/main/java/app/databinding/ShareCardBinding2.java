/*
 * Binds a share card layout to a PositionShareViewModel: four ObservableField<String> values fill
 * four text views, and two BindingCommands become click handlers on two LinearLayoutCompat rows. A
 * change from an observed field arrives through onFieldChange, and a new view model or full
 * invalidation arrives through setViewModel or invalidateAll; each ORs a bit into mDirtyFlags and
 * leads to a rebind. executeBindings then copies and clears the flags under the lock and updates
 * only the views whose mask matches. Bits 1, 2, 4 and 8 belong to observable slots 0 to 3, bit 16
 * to setViewModel and bit 32 to invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.RoundBannerImageView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel.PositionShareViewModel;

public class ShareCardBinding2 extends BannerCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without data expressions to slots 7 to 17; slots 1 to 6 are filled by
     * mapBindings from the layout's own binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    // Bit flags of the bindings that still have to be refreshed
    private long mDirtyFlags;
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvInviteCode;
    @NonNull
    private final TextView tvDesc;
    @NonNull
    private final LinearLayoutCompat llShareTop;
    @NonNull
    private final LinearLayoutCompat llShareBottom;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cardview, 7);
        sViewsWithIds.put(R.id.rl_share, 8);
        sViewsWithIds.put(R.id.iv_bg, 9);
        sViewsWithIds.put(R.id.cl_share, 10);
        sViewsWithIds.put(R.id.iv_log_user, 11);
        sViewsWithIds.put(R.id.iv_head, 12);
        sViewsWithIds.put(R.id.iv_code, 13);
        sViewsWithIds.put(R.id.iv_logo, 14);
        sViewsWithIds.put(R.id.rlY_contain, 15);
        sViewsWithIds.put(R.id.ll_btn, 16);
        sViewsWithIds.put(R.id.tv_cancel, 17);
    }

    public ShareCardBinding2(DataBindingComponent component, @NonNull View root) {
        // 18 is the array size, one more than the highest slot, 17.
        this(component, root, ViewDataBinding.mapBindings(component, root, 18, sIncludes, sViewsWithIds));
    }

    private ShareCardBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 7 to 17 are handed to BannerCardBinding in its parameter order, not in slot order;
        // 4 reserves the observable slots 0 to 3 used by updateRegistration.
        super(component, root, 4, (CardView) bindings[7], (ConstraintLayout) bindings[10], (ImageView) bindings[9], (ImageView) bindings[13], (RoundBannerImageView) bindings[12], (ImageView) bindings[11], (ImageView) bindings[14], (LinearLayout) bindings[16], (RelativeLayout) bindings[8], (LinearLayout) bindings[15], (TextView) bindings[17]);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 32.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clearing the tag removes the binding marker the layout left on the view, leaving the
        // view's tag free.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        this.tvInviteCode = (TextView) bindings[3];
        this.tvInviteCode.setTag(null);
        this.tvDesc = (TextView) bindings[4];
        this.tvDesc.setTag(null);
        this.llShareTop = (LinearLayoutCompat) bindings[5];
        this.llShareTop.setTag(null);
        this.llShareBottom = (LinearLayoutCompat) bindings[6];
        this.llShareBottom.setTag(null);
        // The root tag links the root view to this binding, so it can later be looked up from the
        // view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is shareHeader, 1 shareFooter, 2
        // inviteCodeText and 3 extraText; cases 2 and 3 reach the handlers named onDescChanged and
        // onLogoChanged, which set the bits for tvInviteCode and tvDesc. Returning true lets
        // ViewDataBinding schedule the rebind.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 2:
                return onDescChanged((ObservableField) object, fieldId);
            case 3:
                return onLogoChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> o, int fieldId) {
        // ObservableField reports a new value with field id 0, so only that case marks the bit;
        // any other id returns false and triggers no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onSubtitleChanged(ObservableField<String> o, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onDescChanged(ObservableField<String> o, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onLogoChanged(ObservableField<String> o, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted and any other id returns false; an object that is not a
        // PositionShareViewModel under that id fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((PositionShareViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(PositionShareViewModel viewModel) {
        // The field is stored before bit 16 is set, so the rebind reads the new object. With null,
        // executeBindings unregisters all four field listeners and passes null texts and commands
        // to the views.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        // Tells listeners of this binding that a property changed before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and resetting under the lock means a change arriving while views are being
            // updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField<String> viewModelTitle = null;
        BindingCommand viewModelShareTopCommand = null;
        String viewModelTitleGet = null;
        PositionShareViewModel viewModel = this.viewModel;
        BindingCommand viewModelShareBottomCommand = null;
        String viewModelInviteCodeGet = null;
        String viewModelDescGet = null;
        String viewModelSubtitleGet = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableField<String> viewModelInviteCode = null;
        ObservableField<String> viewModelDesc = null;
        // 63 covers all six bits, and each inner mask joins one field bit with 16 and 32, for
        // example 49 = 1 + 16 + 32. If only shareHeader changed, dirtyFlags is 1: 1 & 49 is
        // nonzero, so the title is read and set, while 1 & 48 is zero, so the click commands are
        // left alone.
        if ((dirtyFlags & 63) != 0) {
            // 48 is 16 + 32, so the commands are read only on a new view model or a full
            // invalidation; they are not observed and their later reassignment does not rebind.
            if ((dirtyFlags & 48) != 0) {
                if (viewModel != null) {
                    viewModelShareTopCommand = viewModel.lastToggleCommand;
                    viewModelShareBottomCommand = viewModel.priceToggleCommand;
                }
            }

            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.shareHeader;
                }
                // Moves the slot 0 listener onto the current field, or drops it when the field is
                // null, so a new view model's field is observed and the previous one's no longer
                // is.
                this.updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.shareFooter;
                }
                this.updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                if (viewModel != null) {
                    viewModelInviteCode = viewModel.inviteCodeText;
                }
                this.updateRegistration(2, viewModelInviteCode);
                if (viewModelInviteCode != null) {
                    viewModelInviteCodeGet = viewModelInviteCode.get();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                if (viewModel != null) {
                    viewModelDesc = viewModel.extraText;
                }
                this.updateRegistration(3, viewModelDesc);
                if (viewModelDesc != null) {
                    viewModelDescGet = viewModelDesc.get();
                }
            }
        }
        // The view writes repeat the masks of the reads above, so a view is set only when its
        // value was just read; without that check the null local would blank it.
        if ((dirtyFlags & 49) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 52) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInviteCode, viewModelInviteCodeGet);
        }
        if ((dirtyFlags & 56) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, viewModelDescGet);
        }
        // Both click handlers are rebound together because a single mask, 48, selects both
        // commands.
        if ((dirtyFlags & 48) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llShareTop, viewModelShareTopCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llShareBottom, viewModelShareBottomCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask, so the next executeBindings refreshes all four texts and both
            // click handlers; replacing pending bits instead of ORing loses nothing for the same
            // reason, and hasPendingBindings stays true until that pass runs.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }
}

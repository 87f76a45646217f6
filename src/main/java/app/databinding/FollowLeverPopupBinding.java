/*
 * Binds a FollowLeverPopup to a two-option layout: a follow row and a fix row, each with a
 * background and a check icon, plus a close icon. The popup's follow flag, an ObservableBoolean in
 * local slot 0, decides which row is highlighted. Its change, setting the popup, and invalidateAll
 * each set a bit in mDirtyFlags. executeBindings snapshots and clears those bits, then updates
 * both rows; when the popup itself changed, it also rebinds the three click commands.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.copy.view.dialog.FollowLeverPopup;

public class FollowLeverPopupBinding extends FollowLeverBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title and tv_fixed have ids but no expressions; they take slots 6 and 7 of the 8-slot
     * array built by mapBindings and are passed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_fixed, 7);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final LinearLayout followLayout;
    @NonNull
    private final ImageView followIcon;
    @NonNull
    private final LinearLayout fixLayout;
    @NonNull
    private final ImageView fixIcon;
    // bit 0: follow flag changed, bit 1: popup set, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public FollowLeverPopupBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 handler: a whole-value change (fieldId 0) of the follow flag sets bit 0x1; any other
     * id returns false and causes no rebind.
     */
    private boolean onChangeFollowFlag(ObservableBoolean observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFollowFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only the literal id 3, the same id setPopup reports; other ids return false. An
     * object of another type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setPopup((FollowLeverPopup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the popup in the inherited followLeverPopup field and sets bit 0x2, which both
     * refreshes the rows and rebinds the click commands on the next pass.
     */
    public void setPopup(FollowLeverPopup Popup) {
        this.followLeverPopup = Popup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowLeverPopup popup = followLeverPopup;
        // Any of the three bits means the flag is re-read, since the highlight depends on it
        // whatever triggered the pass.
        long followFlagDirty = dirtyFlags & 0x7L;
        me.goldze.mvvmhabit.binding.command.BindingCommand popupCloseOnClickCommand = null;
        int followIconVisibility;
        Drawable followLayoutBackground;
        Drawable fixLayoutBackground;
        me.goldze.mvvmhabit.binding.command.BindingCommand fixOnClickCommand;
        int fixIconVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand popupFollowCommand;

        if (followFlagDirty != 0) {
            ObservableBoolean followFlag;
            if (popup != null) {
                followFlag = popup.getFollowFlag();
            } else {
                followFlag = null;
            }
            // Keeps slot 0 on the current popup's flag; a null flag drops the old listener and is
            // read as false.
            updateRegistration(0, followFlag);

            boolean followFlagGet;
            if (followFlag != null) {
                followFlagGet = followFlag.get();
            } else {
                followFlagGet = false;
            }
            if (followFlagDirty != 0) {
                if (followFlagGet) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
            }

            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the hidden icon still keeps its
            // space in the row.
            followIconVisibility = followFlagGet
                ? 0
                : 4;
            boolean notFollowFlag = !followFlagGet;
            // The rows are set opposite each other, so exactly one gets the bg_color_fill_0_r8
            // drawable and a visible icon. Example: when the flag is true, the follow row gets the
            // drawable and icon 0, and the fix row gets a null background and icon 4. A null popup
            // counts as false, so the fix row is the one highlighted.
            followLayoutBackground = followFlagGet
                ? androidx.appcompat.content.res.AppCompatResources.getDrawable(followLayout.getContext(), R.drawable.bg_color_fill_0_r8)
                : null;

            if ((dirtyFlags & 0x7L) != 0) {
                if (notFollowFlag) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                }
            }

            fixIconVisibility = notFollowFlag
                ? 0
                : 4;
            fixLayoutBackground = notFollowFlag
                ? androidx.appcompat.content.res.AppCompatResources.getDrawable(fixLayout.getContext(), R.drawable.bg_color_fill_0_r8)
                : null;

            // Commands are fetched only when the popup was set or everything was invalidated; a
            // change of the flag alone (0x1) leaves the click handlers as they were.
            if ((dirtyFlags & 0x6L) != 0 && popup != null) {
                popupFollowCommand = popup.getFollowOnClickCommand();
                fixOnClickCommand = popup.getFixOnClickCommand();
                popupCloseOnClickCommand = popup.getCloseOnClickCommand();
            } else {
                popupFollowCommand = null;
                fixOnClickCommand = null;
            }
        } else {
            popupFollowCommand = null;
            fixLayoutBackground = null;
            followLayoutBackground = null;
            fixOnClickCommand = null;
            followIconVisibility = 0;
            fixIconVisibility = 0;
        }

        // The same 0x6 test means click handlers are replaced only when new commands were read;
        // with a null popup all three are passed null.
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, popupCloseOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.followLayout, popupFollowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.fixLayout, fixOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.followLayout, followLayoutBackground);
            this.followIcon.setVisibility(followIconVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.fixLayout, fixLayoutBackground);
            this.fixIcon.setVisibility(fixIconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flags to the full-rebind bit alone, which falls inside both the 0x6 and 0x7 tests,
     * so the next pass refreshes both the rows and the click handlers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Passes 1 observable slot, the close icon from slot 1 and the two titled views to the
     * superclass, and keeps the rest locally. Each tag is cleared after mapBindings has used it,
     * and invalidateAll runs last so that the first pass binds everything.
     */
    private FollowLeverPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[7]);
        this.ivIcon.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.followLayout = (LinearLayout) bindings[2];
        this.followLayout.setTag(null);
        this.followIcon = (ImageView) bindings[3];
        this.followIcon.setTag(null);
        this.fixLayout = (LinearLayout) bindings[4];
        this.fixLayout.setTag(null);
        this.fixIcon = (ImageView) bindings[5];
        this.fixIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

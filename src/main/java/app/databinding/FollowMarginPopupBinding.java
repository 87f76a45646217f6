/*
 * Binds a three-row margin-type picker to a FollowMarginPopup. The popup's ObservableInt type,
 * observed as local field 0, decides which of the follow, fixed and magnification rows is
 * highlighted. The row whose margin-type constant equals the current value gets the
 * bg_color_fill_0_r8 background and a visible icon; the other two get no background and an
 * invisible icon. The popup also supplies four click commands, one for the close icon and one for
 * each row. setPopup, a type change and invalidateAll each set a dirty bit and request a rebind,
 * and executeBindings updates only the views those bits concern.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.bz_futures.copy.data.model.FollowSettingData;
import com.callalio.bz_futures.copy.view.dialog.FollowMarginPopup;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FollowMarginPopupBinding extends FollowMarginBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_fixed and tv_magnification are looked up by id, landing in slots 8 and 9. Slots 0 to
     * 7 are the bound root, rows and icons.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout fixLayout;
    @NonNull
    private final ImageView fixIcon;
    @NonNull
    private final ImageView followIcon;
    @NonNull
    private final LinearLayout followLayout;
    @NonNull
    private final LinearLayout fixedRootLayout;
    @NonNull
    private final LinearLayout magnificationLayout;
    @NonNull
    private final ImageView magnificationIcon;

    /**
     * Bit 1 means type changed, bit 2 means a popup was set, and bit 4 means invalidateAll was
     * called.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_fixed, 8);
        sViewsWithIds.put(R.id.tv_magnification, 9);
    }

    public FollowMarginPopupBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FollowMarginPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the base class as icon, the view that later receives the close command.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[8], (TextView) bindings[9]);
        // Overwritten at once by invalidateAll's value of 4.
        this.mDirtyFlags = -1;
        this.icon.setTag(null);
        this.fixedRootLayout = (LinearLayout) bindings[0];
        this.fixedRootLayout.setTag(null);
        this.followLayout = (LinearLayout) bindings[2];
        this.followLayout.setTag(null);
        this.followIcon = (ImageView) bindings[3];
        this.followIcon.setTag(null);
        this.fixLayout = (LinearLayout) bindings[4];
        this.fixLayout.setTag(null);
        this.fixIcon = (ImageView) bindings[5];
        this.fixIcon.setTag(null);
        this.magnificationLayout = (LinearLayout) bindings[6];
        this.magnificationLayout.setTag(null);
        this.magnificationIcon = (ImageView) bindings[7];
        this.magnificationIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeType((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles local field 0, the popup's type. Only fieldId 0 sets bit 1 and reports the change as
     * handled.
     */
    private boolean onChangeType(ObservableInt type, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 3, the same id that setPopup announces. Any other id returns
        // false and stores nothing.
        if (3 == variableId) {
            setPopup((FollowMarginPopup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPopup(@Nullable FollowMarginPopup Popup) {
        this.popup = Popup;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Bit 2 makes the next pass rebind the click commands as well as the highlight.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int oTmp;
        int oTmp2;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FollowMarginPopup popup = this.popup;

        BindingCommand bindingCommand;
        BindingCommand bindingCommand2;
        BindingCommand bindingCommand3;
        BindingCommand bindingCommand4;

        ObservableInt type;
        Drawable drawableItem1;
        Drawable drawableItem3;
        Drawable drawableItem5;

        int visibleFollow;
        int visibleMaginific;
        int visibleFix;

        // j is nonzero when a type change, a new popup or a full invalidation is pending, since
        // each of these can move the highlighted row.
        long j = dirtyFlags & 7;
        if (j != 0) {
            int fixTmp = FollowSettingData.ListBean.MARGIN_TYPE_FIXED;
            int followTmp = FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW;
            int maginificTmp = FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION;
            type = null;
            if (popup != null) {
                type = popup.getType();
            }
            // Registers the popup's current type as local field 0, so its later changes reach
            // onChangeType. A null popup or type drops the registration, and the value then falls
            // back to 0.
            updateRegistration(0, type);
            int typeValueTmp = type != null ? type.get() : 0;

            // Example: if type holds MARGIN_TYPE_FIXED, only isFix is 1, so only the fixed row is
            // highlighted. If the value matches none of the three constants, all three rows are
            // cleared.
            int isFollow = typeValueTmp == followTmp ? 1 : 0;
            int isMaginific = typeValueTmp == maginificTmp ? 1 : 0;
            int isFix = typeValueTmp == fixTmp ? 1 : 0;

            if (j != 0) {
                if (isFollow != 0) {
                    dirtyFlags |= 256;
                    oTmp2 = 16384;
                } else {
                    dirtyFlags |= 128;
                    oTmp2 = 8192;
                }
                dirtyFlags |= (long) oTmp2;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isMaginific != 0) {
                    dirtyFlags |= 1024;
                    oTmp = 4096;
                } else {
                    dirtyFlags |= 512;
                    oTmp = 2048;
                }
                dirtyFlags |= (long) oTmp;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isFix != 0) {
                    dirtyFlags |= 16;
                    oTmp2 = 64;
                } else {
                    dirtyFlags |= 8;
                    oTmp2 = 32;
                }
                dirtyFlags |= (long) oTmp2;
            }

            if (isFollow != 0) {
                drawableItem1 = AppCompatResources.getDrawable(this.followLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                drawableItem1 = null;
            }

            // INVISIBLE keeps each icon's space in the layout, so the rows do not shift when the
            // selection moves.
            visibleFollow = isFollow != 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;

            if (isMaginific != 0) {
                visibleMaginific = android.view.View.VISIBLE;
            } else {
                visibleMaginific = android.view.View.INVISIBLE;
            }

            if (isMaginific != 0) {
                drawableItem3 = AppCompatResources.getDrawable(this.magnificationLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                drawableItem3 = null;
            }
            if (isFix != 0) {
                drawableItem5 = AppCompatResources.getDrawable(this.fixLayout.getContext(), R.drawable.bg_color_fill_0_r8);
            } else {
                drawableItem5 = null;
            }
            visibleFix = isFix != 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;


            // Commands are fetched only when a popup was set or everything was invalidated. A type
            // change alone leaves the click commands unbound on this pass.
            if (!((dirtyFlags & 6) == 0 || popup == null)) {
                bindingCommand = popup.getFollowOnClickCommand();
                bindingCommand3 = popup.getMagnificationOnClickCommand();
                bindingCommand4 = popup.getFixOnClickCommand();
                bindingCommand2 = popup.getCloseOnClickCommand();
            } else {
                bindingCommand2 = null;
                bindingCommand4 = null;
                bindingCommand3 = null;
                bindingCommand = null;
            }
        } else {
            // Nothing in mask 6 or mask 7 is pending here, so none of these defaults reach a view.
            bindingCommand2 = null;
            drawableItem1 = null;
            visibleMaginific = 0;
            drawableItem5 = null;
            bindingCommand = null;
            bindingCommand4 = null;
            bindingCommand3 = null;
            drawableItem3 = null;
            visibleFollow = 0;
            visibleFix = 0;
        }

        // With a null popup, each of the four views is given a null command.
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.icon, bindingCommand2, false);
            ViewAdapter.onClickCommand(this.followLayout, bindingCommand, false);
            ViewAdapter.onClickCommand(this.fixLayout, bindingCommand4, false);
            ViewAdapter.onClickCommand(this.magnificationLayout, bindingCommand3, false);
        }
        // All three rows are written together, so selecting one row also clears the one selected
        // before.
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapter.setBackground(this.followLayout, drawableItem1);
            this.followIcon.setVisibility(visibleFollow);
            ViewBindingAdapter.setBackground(this.fixLayout, drawableItem5);
            this.fixIcon.setVisibility(visibleFix);
            ViewBindingAdapter.setBackground(this.magnificationLayout, drawableItem3);
            this.magnificationIcon.setVisibility(visibleMaginific);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside both mask 6 and mask 7, so the next pass rebinds the commands and
            // the highlights.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}

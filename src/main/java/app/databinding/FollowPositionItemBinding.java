/*
 * Binds a two-choice row, a follow option and an isolated option, to a FollowPositionPopup. One
 * observable boolean from the popup decides which side looks selected: its background, icon
 * visibility and font weight. setPopup and changes to that boolean only set dirty bits and request
 * a rebind. executeBindings recomputes just what those bits cover. Click commands for the close
 * button and both options are read from the popup only when the popup itself changes or everything
 * is rebound.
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

import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.TextViewBinding;
import com.callalio.app.R;
import com.callalio.bz_futures.copy.view.dialog.FollowPositionPopup;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FollowPositionItemBinding extends AbstractFollowPositionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final LinearLayout followLayout;
    @NonNull
    private final TextView followText;
    @NonNull
    private final ImageView followIcon;
    @NonNull
    private final LinearLayout isolatedLayout;
    @NonNull
    private final ImageView isolatedIcon;
    /**
     * Bit 1 is the follow flag (slot 0), bit 2 is the popup, and bit 4 is a full rebind from
     * invalidateAll.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FollowPositionItemBinding(DataBindingComponent component, @NonNull View view) {
        // The layout has eight tagged views, indexed 0 to 7 in the array unpacked below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private FollowPositionItemBinding(DataBindingComponent component, View view, Object[] os) {
        // localFieldCount 1 gives the single slot for the follow flag. os[1] and os[6] become the
        // inherited closeButton and isolatedText.
        super(component, view, 1, (ImageView) os[1], (TextView) os[6]);
        // invalidateAll at the end replaces this all-bits value with 4.
        dirtyFlags = -1L;
        closeButton.setTag(null);
        layoutRoot = (LinearLayout) os[0];
        layoutRoot.setTag(null);
        followLayout = (LinearLayout) os[2];
        followLayout.setTag(null);
        followText = (TextView) os[3];
        followText.setTag(null);
        followIcon = (ImageView) os[4];
        followIcon.setTag(null);
        isolatedLayout = (LinearLayout) os[5];
        isolatedLayout.setTag(null);
        isolatedIcon = (ImageView) os[7];
        isolatedIcon.setTag(null);
        isolatedText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeFollowFlag(ObservableBoolean observableBoolean, int fieldId) {
        // Only fieldId 0, meaning the whole boolean changed, marks the row dirty. Returning true
        // asks the base class to rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFollowFlag((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Others return false and change nothing.
        if (3 == variableId) {
            setPopup((FollowPositionPopup) variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    public void setPopup(FollowPositionPopup followPositionPopup) {
        // Sets bit 2. The next pass re-reads the popup's follow flag, registers it in slot 0 and
        // fetches its three commands.
        popup = followPositionPopup;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // pass triggers a later pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FollowPositionPopup followPositionPopup = this.popup;
        Drawable followBackground;
        int isolatedIconVisibility;
        int followIconVisibility;
        boolean notFollowing;
        boolean following;
        Drawable isolatedBackground;
        BindingCommand isolatedOnClickCommand;
        BindingCommand closeOnClickCommand;
        BindingCommand followOnClickCommand;
        // Mask 7 covers every bit. For example, toggling the follow flag gives dirty = 1, so the
        // visuals are recomputed, but mask 6 does not match and the click commands are not
        // re-read.
        if ((dirty & 7) != 0) {
            ObservableBoolean followFlag = followPositionPopup != null ? followPositionPopup.getFollowFlag() : null;
            updateRegistration(0, followFlag);
            // A null popup or flag gives following = false, so the row shows the isolated side as
            // selected.
            following = followFlag != null ? followFlag.get() : false;
            if ((dirty & 7) != 0) {
                if (following) {
                    dirty = dirty | 64L | 256L;
                } else {
                    dirty = dirty | 32L | 128L;
                }
            }
            // Exactly one side gets the fill background: the follow layout when following, the
            // isolated layout otherwise, and the other side gets null.
            followBackground = following
                    ? AppCompatResources.getDrawable(this.followLayout.getContext(), R.drawable.bg_color_fill_0_r8)
                    : null;
            // The icons keep their space, so the rows do not shift when the selection flips.
            isolatedIconVisibility = View.INVISIBLE;
            followIconVisibility = following ? View.VISIBLE : View.INVISIBLE;
            notFollowing = !following;
            if ((dirty & 7) != 0) {
                if (notFollowing) {
                    dirty = dirty | 16L | 1024L;
                } else {
                    dirty = dirty | 8L | 512L;
                }
            }
            if (notFollowing) {
                isolatedIconVisibility = View.VISIBLE;
            }
            if (notFollowing) {
                isolatedBackground = AppCompatResources.getDrawable(this.isolatedLayout.getContext(),
                        R.drawable.bg_color_fill_0_r8);
            } else {
                isolatedBackground = null;
            }
            if ((dirty & 6) != 0 && followPositionPopup != null) {
                isolatedOnClickCommand = followPositionPopup.getIsolatedOnClickCommand();
                followOnClickCommand = followPositionPopup.getFollowOnClickCommand();
                closeOnClickCommand = followPositionPopup.getCloseOnClickCommand();
            } else {
                followOnClickCommand = null;
                closeOnClickCommand = null;
                isolatedOnClickCommand = null;
            }
        } else {
            // These defaults are never applied, because every apply block below requires bits that
            // are all clear here.
            following = false;
            isolatedIconVisibility = 0;
            followIconVisibility = 0;
            notFollowing = false;
            followOnClickCommand = null;
            isolatedOnClickCommand = null;
            closeOnClickCommand = null;
            isolatedBackground = null;
            followBackground = null;
        }
        if ((dirty & 6) != 0) {
            ViewAdapter.onClickCommand(this.closeButton, closeOnClickCommand, false);
            ViewAdapter.onClickCommand(this.followLayout, followOnClickCommand, false);
            ViewAdapter.onClickCommand(this.isolatedLayout, isolatedOnClickCommand, false);
        }
        // The two sides mirror each other. The follow views use following and the isolated views
        // use notFollowing, so exactly one side has its icon visible and the font weight flag set.
        if ((7 & dirty) != 0) {
            ViewBindingAdapter.setBackground(this.followLayout, followBackground);
            TextViewBinding.setFontWeight(this.followText, following);
            this.followIcon.setVisibility(followIconVisibility);
            ViewBindingAdapter.setBackground(this.isolatedLayout, isolatedBackground);
            this.isolatedIcon.setVisibility(isolatedIconVisibility);
            TextViewBinding.setFontWeight(this.isolatedText, notFollowing);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in both masks, 7 and 6, so the next pass rebuilds visuals and commands
            // together.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }
}

/*
 * Binds a RelativeLayout and five text views to a SpotTradeViewModel. Each text view gets its text
 * and click command from the view model. tvFavourite also gets the ic_favourited or ic_favourite
 * start icon from the observable isFavorite. The observable isSpotMode shows either tvStatus or
 * tvBadge. The view model setter, the two field handlers and invalidateAll each set their own
 * dirty bit, and executeBindings recomputes only the parts whose masks include a set bit.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FavouriteItemBinding extends BaseItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, all six slots are filled from the layout's binding tags, which the
     * constructor then clears with setTag(null).
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvCode;
    @NonNull
    private final TextView tvFavourite;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvBadge;
    /**
     * Bit 0x1 means isSpotMode changed, 0x2 isFavorite changed, 0x4 the view model was set and 0x8
     * invalidate all. executeBindings adds 0x10 to 0x200 to its local copy to record which branch
     * of each flag was taken.
     */
    private long dirtyFlags;

    public FavouriteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private FavouriteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observables registered: isSpotMode at local id 0 and isFavorite at
        // local id 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvCode = (TextView) bindings[2];
        this.tvCode.setTag(null);
        this.tvFavourite = (TextView) bindings[3];
        this.tvFavourite.setTag(null);
        this.tvStatus = (TextView) bindings[4];
        this.tvStatus.setTag(null);
        this.tvBadge = (TextView) bindings[5];
        this.tvBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4, which falls inside every mask executeBindings tests, so texts, commands,
     * visibility and icon are all rebuilt. A null view model leaves texts and commands null, both
     * flags read as false and both listeners dropped.
     */
    public void setViewModel(@Nullable SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpandedFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFavouriteFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on; it sets 0x1 and returns true so the base class schedules a
     * rebind.
     */
    private boolean onChangeExpandedFlag(ObservableBoolean ExpandedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Dirties only 0x2, so a favourite toggle updates just the start icon in the next pass.
     */
    private boolean onChangeFavouriteFlag(ObservableBoolean FavouriteFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        BindingCommand statusCommand;
        String codeText;
        String favouriteText;
        BindingCommand nameCommand;
        BindingCommand badgeCommand;
        String badgeText;
        BindingCommand codeCommand;
        int statusVisibility;
        String statusText;
        Drawable favouriteDrawable;
        BindingCommand favouriteCommand;
        String nameText;
        int badgeVisibility;
        // 0xf covers every source bit, but texts and commands inside are loaded only for 0x4 or
        // 0x8, since neither observable affects them.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                nameText = viewModel.depositText;
                statusCommand = viewModel.firstTabCommand;
                favouriteCommand = viewModel.collectionCommand;
                codeText = viewModel.transferText;
                favouriteText = viewModel.riskLabel;
                nameCommand = viewModel.closeAllCommand;
                badgeCommand = viewModel.secondTabCommand;
                badgeText = viewModel.symbol;
                statusText = viewModel.priceText;
                codeCommand = viewModel.openLongCommand;
            } else {
                statusText = null;
                codeCommand = null;
                nameText = null;
                nameCommand = null;
                badgeCommand = null;
                codeText = null;
                favouriteText = null;
                badgeText = null;
                favouriteCommand = null;
                statusCommand = null;
            }
            // 0xd combines 0x1, 0x4 and 0x8, so visibility is recomputed when isSpotMode changes
            // or the whole view model changes, but not on a favourite toggle.
            long expandedDirty = dirtyFlags & 0xdL;
            if (expandedDirty != 0L) {
                ObservableBoolean expandedFlag;
                if (viewModel != null) {
                    expandedFlag = viewModel.isSpotMode;
                } else {
                    expandedFlag = null;
                }
                // Registering at local id 0 on each pass keeps the listener on the current view
                // model's isSpotMode, or removes it when the view model is null.
                updateRegistration(0, expandedFlag);
                boolean expanded;
                if (expandedFlag != null) {
                    expanded = expandedFlag.get();
                } else {
                    expanded = false;
                }
                if (expandedDirty != 0L) {
                    long badgeFlags;
                    long statusFlag;
                    if (expanded) {
                        badgeFlags = dirtyFlags | 0x80L;
                        statusFlag = 512L;
                    } else {
                        badgeFlags = dirtyFlags | 0x40L;
                        statusFlag = 256L;
                    }
                    dirtyFlags = badgeFlags | statusFlag;
                }
                // The two views are exclusive: isSpotMode true shows tvStatus and hides tvBadge
                // with GONE, and false or missing does the reverse. For example, a null view model
                // gives tvBadge VISIBLE and tvStatus GONE.
                badgeVisibility = expanded ? View.GONE : View.VISIBLE;
                statusVisibility = expanded ? View.VISIBLE : View.GONE;
            } else {
                badgeVisibility = 0;
                statusVisibility = 0;
            }
            long favouriteDirty = dirtyFlags & 0xeL;
            if (favouriteDirty != 0L) {
                ObservableBoolean favouriteFlag;
                if (viewModel != null) {
                    favouriteFlag = viewModel.isFavorite;
                } else {
                    favouriteFlag = null;
                }
                // Local id 1 must match the case 1 branch of onFieldChange, or favourite changes
                // would be routed to the wrong handler.
                updateRegistration(1, favouriteFlag);
                boolean favourite;
                if (favouriteFlag != null) {
                    favourite = favouriteFlag.get();
                } else {
                    favourite = false;
                }
                if (favouriteDirty != 0L) {
                    dirtyFlags |= favourite ? 32L : 16L;
                }
                Context context;
                int drawableId;
                // Both branches load from tvFavourite's own context; a true flag picks
                // ic_favourited, and false or missing picks ic_favourite.
                if (favourite) {
                    context = this.tvFavourite.getContext();
                    drawableId = R.drawable.ic_favourited;
                } else {
                    context = this.tvFavourite.getContext();
                    drawableId = R.drawable.ic_favourite;
                }
                favouriteDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                favouriteDrawable = null;
            }
        } else {
            favouriteCommand = null;
            statusText = null;
            codeCommand = null;
            favouriteDrawable = null;
            badgeVisibility = 0;
            statusVisibility = 0;
            nameCommand = null;
            badgeCommand = null;
            codeText = null;
            favouriteText = null;
            badgeText = null;
            nameText = null;
            statusCommand = null;
        }
        // Guarded by 0xc, so the ten setters run only after the view model is set or everything is
        // invalidated; flag-only changes skip them.
        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, nameText);
            ViewAdapter.onClickCommand(this.tvName, nameCommand, false);
            TextViewBindingAdapter.setText(this.tvCode, codeText);
            ViewAdapter.onClickCommand(this.tvCode, codeCommand, false);
            TextViewBindingAdapter.setText(this.tvFavourite, favouriteText);
            ViewAdapter.onClickCommand(this.tvFavourite, favouriteCommand, false);
            TextViewBindingAdapter.setText(this.tvStatus, statusText);
            ViewAdapter.onClickCommand(this.tvStatus, statusCommand, false);
            TextViewBindingAdapter.setText(this.tvBadge, badgeText);
            ViewAdapter.onClickCommand(this.tvBadge, badgeCommand, false);
        }
        // The icon is applied when 0x2, 0x4 or 0x8 is set, and a favourite change alone reaches
        // only this block.
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvFavourite, favouriteDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.tvStatus.setVisibility(statusVisibility);
            this.tvBadge.setVisibility(badgeVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 outright loses no pending work, because 0x8 is in every mask
                // executeBindings tests.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

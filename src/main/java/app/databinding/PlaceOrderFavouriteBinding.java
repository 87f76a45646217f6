/*
 * Binds five clickable TextViews to a SpotTradeViewModel. One of them shows a favourite or
 * unfavourite label with a matching start drawable, and two others swap visibility with the
 * model's spot-mode flag. setViewModel and the two observable callbacks each set a bit in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose mask overlaps them. Slot 0 is registered to
 * isSpotMode and slot 1 to isFavorite, and onFieldChange routes by the same slot numbers.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PlaceOrderFavouriteBinding extends CardBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Marks bit 0x2 only when the observable reports field id 0; any other id is left unhandled
     * and returns false.
     */
    private boolean onChangeFavouriteState(ObservableBoolean isFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, which executeBindings registers to isSpotMode, by marking bit 0x1 when the
     * field id is 0.
     */
    private boolean onChangeSelectedState(ObservableBoolean isSpotMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot numbers must match the updateRegistration calls in executeBindings; an unknown slot
     * reports the change as unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFavouriteState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false, telling the caller the variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0x4 rather than replacing the flags, so pending observable bits stay queued, then
     * schedules executeBindings. A null model is allowed and binds every view to its default
     * state.
     */
    public void setViewModel(@Nullable SpotTradeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Example: only isFavorite changed, so dirtyFlags is 0x2. It passes the 0xf test but fails
     * 0xd, so visibility is untouched. It also fails 0xc, so click commands are not reapplied. It
     * passes 0xe, so the favourite label and drawable are recomputed and set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        int tvThirdVisibility;
        int tvFourthVisibility;
        BindingCommand firstTabCommand;
        BindingCommand collectionCommand;
        BindingCommand closeAllCommand;
        BindingCommand secondTabCommand;
        BindingCommand openLongCommand;
        Drawable favouriteDrawable;
        String favouriteText;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean isSpotMode = null;
                if (viewModel != null) {
                    isSpotMode = viewModel.isSpotMode;
                }
                // Re-registering on each pass moves the slot-0 listener to whichever observable
                // the current model holds, or drops it when the model is null.
                updateRegistration(0, isSpotMode);
                boolean isSpotModeGet = false;
                if (isSpotMode != null) {
                    isSpotModeGet = isSpotMode.get();
                }

                if (isSpotModeGet) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }

                // True hides tvThird and shows tvFourth; false or a missing observable does the
                // reverse, so the two never show at once.
                tvThirdVisibility = isSpotModeGet ? View.GONE : View.VISIBLE;
                tvFourthVisibility = isSpotModeGet ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied, because the visibility setters below run under
                // the same 0xd mask.
                tvThirdVisibility = 0;
                tvFourthVisibility = 0;
            }

            // Commands depend only on the model reference, so they are read on the view-model or
            // full-rebind bits; with a null model every click target gets a null command.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                firstTabCommand = viewModel.firstTabCommand;
                collectionCommand = viewModel.collectionCommand;
                closeAllCommand = viewModel.closeAllCommand;
                secondTabCommand = viewModel.secondTabCommand;
                openLongCommand = viewModel.openLongCommand;
            } else {
                closeAllCommand = null;
                secondTabCommand = null;
                collectionCommand = null;
                openLongCommand = null;
                firstTabCommand = null;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean isFavorite = null;
                if (viewModel != null) {
                    isFavorite = viewModel.isFavorite;
                }
                updateRegistration(1, isFavorite);
                boolean isFavoriteGet = false;
                if (isFavorite != null) {
                    isFavoriteGet = isFavorite.get();
                }

                if (isFavoriteGet) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }

                // A true flag picks the selected icon and the favourite string, and false picks
                // the unselected icon and the unfavourite string. Both are resolved through
                // tvFavourite's own context and resources.
                favouriteDrawable = AppCompatResources.getDrawable(tvFavourite.getContext(),
                        isFavoriteGet ? R.drawable.ico_favourite_slelected : R.drawable.ico_favourite_unslelect);
                Resources resources = tvFavourite.getResources();
                favouriteText = resources.getString(isFavoriteGet
                        ? R.string.Place_order_market_Favourite
                        : R.string.Place_order_market_Unfavourite);
            } else {
                favouriteText = null;
                favouriteDrawable = null;
            }
        } else {
            collectionCommand = null;
            tvThirdVisibility = 0;
            favouriteText = null;
            favouriteDrawable = null;
            tvFourthVisibility = 0;
            secondTabCommand = null;
            closeAllCommand = null;
            openLongCommand = null;
            firstTabCommand = null;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.tvFirst, closeAllCommand, false);
            ViewAdapter.onClickCommand(this.tvSecond, openLongCommand, false);
            ViewAdapter.onClickCommand(this.tvFavourite, collectionCommand, false);
            ViewAdapter.onClickCommand(this.tvThird, secondTabCommand, false);
            ViewAdapter.onClickCommand(this.tvFourth, firstTabCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvFavourite, favouriteText);
            TextViewBindingAdapter.setDrawableStart(this.tvFavourite, favouriteDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.tvThird.setVisibility(tvThirdVisibility);
            this.tvFourth.setVisibility(tvFourthVisibility);
        }
    }

    // bit 0: isSpotMode, bit 1: isFavorite, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    private final TextView tvSecond;
    @NonNull
    private final TextView tvFavourite;
    @NonNull
    private final TextView tvThird;
    @NonNull
    private final TextView tvFourth;

    static {
        sViewsWithIds.put(R.id.csl_contain, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_close, 8);
    }

    /**
     * Nine slots are mapped: indices 0 to 5 hold the views this class binds, and 6 to 8 come from
     * the ids registered in the static block.
     */
    public PlaceOrderFavouriteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PlaceOrderFavouriteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable slots used by updateRegistration.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFirst = (TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.tvSecond = (TextView) bindings[2];
        this.tvSecond.setTag(null);
        this.tvFavourite = (TextView) bindings[3];
        this.tvFavourite.setTag(null);
        this.tvThird = (TextView) bindings[4];
        this.tvThird.setTag(null);
        this.tvFourth = (TextView) bindings[5];
        this.tvFourth.setTag(null);
        setRootTag(root);
        // This leaves only the full-rebind bit set, so the first executeBindings refreshes every
        // view.
        invalidateAll();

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

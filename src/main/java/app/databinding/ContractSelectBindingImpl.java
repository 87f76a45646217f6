/*
 * Binds a four-row picker of order options to a contract order view model. Each row's text and
 * click command come from plain view model fields, while three observables decide which row is
 * highlighted and whether the second, third and fourth rows show. setViewModel, invalidateAll and
 * onFieldChange record changes as bits in mDirtyFlags and lead to a rebind request.
 * executeBindings then takes and clears those bits and updates only the view properties whose mask
 * matches. The three observables are watched through registration slots 0 to 2, and onFieldChange
 * maps each slot back to its flag bit.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Stores the view model in the viewModel field inherited from ModelBaseBinding rather than in a
 * field of its own, and executeBindings reads it from there.
 */
public class ContractSelectBindingImpl extends ModelBaseBinding  {

    /**
     * Both lookup tables are null because this layout has no included layouts and no views
     * referenced only by id, so every bound view is reached by its position in the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final TextView mTextFirst;
    @NonNull
    private final TextView mTextSecond;
    @NonNull
    private final TextView mTextThird;
    @NonNull
    private final TextView mTextFourth;

    /**
     * Dirty bits are 0x1 for an order status change, 0x2 for a copy mode change, 0x4 for a
     * second-row visibility change, 0x8 for a replaced view model and 0x10 for a full
     * invalidation. Starting at -1 marks everything dirty until the constructor's invalidateAll
     * sets it to 0x10, which still selects every block because each mask includes 0x10.
     */
    private long mDirtyFlags = -1L;

    public ContractSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the inflated tree and fills a five-slot array, with the root at index
        // 0 and the four option rows at 1 to 4. The private constructor then casts each entry by
        // its position.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private ContractSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of observable slots this binding may register, matching the
        // updateRegistration indices 0, 1 and 2 used in executeBindings.
        super(bindingComponent, view, 3

        );
        // initialize components
        mRootLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate this view.
        mRootLayout.setTag(null);
        this.mTextFirst = (TextView) bindings[1];
        this.mTextFirst.setTag(null);
        this.mTextSecond = (TextView) bindings[2];
        this.mTextSecond.setTag(null);
        this.mTextThird = (TextView) bindings[3];
        this.mTextThird.setTag(null);
        this.mTextFourth = (TextView) bindings[4];
        this.mTextFourth.setTag(null);
        setRootTag(view);
        // Schedules the first bind, so the rows are filled with defaults even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the single 0x10 bit is enough, because every mask in
            // executeBindings contains it and the next pass rewrites all view properties.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one raised by an observable change that has not
        // been bound yet.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only one this layout accepts. Any other id changes nothing and
        // returns false, so the caller can tell the variable does not belong here.
        if (15 == variableId) {
            setViewModel((com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel ViewModel) {
        // Replacing the model sets bit 0x8, which falls inside all four masks, so texts, commands,
        // highlights and visibilities are all read again. A null model is allowed and gives null
        // texts, row one highlighted and rows two to four hidden.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Announces the change under the same id 15 that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for the order status, 1
        // for copy mode and 2 for second-row visibility. An unknown slot returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstInt((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSecondBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeThirdBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstInt(androidx.databinding.ObservableInt ViewModelOrderStatus, int fieldId) {
        // Field id 0 means the whole observable changed, which is how ObservableInt reports set().
        // Only then is the bit raised and true returned so that a rebind is scheduled.
        switch (fieldId) {
            // any property
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondBoolean(androidx.databinding.ObservableBoolean ViewModelIsCopyMode, int fieldId) {
        switch (fieldId) {
            // any property
            case 0: {
                synchronized (this) {
                        // Bit 0x2 selects the copy mode block and the visibility of rows three and
                        // four.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeThirdBoolean(androidx.databinding.ObservableBoolean ViewModelSecondVisible, int fieldId) {
        switch (fieldId) {
            // any property
            case 0: {
                synchronized (this) {
                        // Bit 0x4 selects only the second row's visibility.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives while this pass runs
        // sets fresh bits and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local so the whole pass works against one instance.
        ContractOrderViewModel viewModel = this.viewModel;
        // Every value below starts at an empty default, and that default is what the views receive
        // when the model or one of its observables is null: status 0, false flags, and null texts,
        // commands and drawables.
        int viewModelOrderStatusGet = 0;
        java.lang.String viewModelFirstText = null;
        java.lang.String viewModelSecondText = null;
        java.lang.String viewModelThirdText = null;
        java.lang.String viewModelFourthText = null;
        BindingCommand viewModelFirstCommand = null;
        BindingCommand viewModelSecondCommand = null;
        BindingCommand viewModelThirdCommand = null;
        BindingCommand viewModelFourthCommand = null;
        ObservableInt viewModelOrderStatus = null;
        ObservableBoolean viewModelIsCopyMode = null;
        ObservableBoolean viewModelSecondVisible = null;
        boolean viewModelOrderStatusEquals0 = false;
        boolean viewModelOrderStatusEquals1 = false;
        boolean viewModelOrderStatusEquals2 = false;
        boolean viewModelOrderStatusEquals3 = false;
        boolean viewModelIsCopyModeGet = false;
        boolean viewModelSecondVisibleGet = false;
        Drawable mTextFirstBackground = null;
        Drawable mTextFirstDrawable = null;
        Drawable mTextSecondBackground = null;
        Drawable mTextSecondDrawable = null;
        Drawable mTextThirdBackground = null;
        Drawable mTextThirdDrawable = null;
        Drawable mTextFourthBackground = null;
        Drawable mTextFourthDrawable = null;
        int viewModelIsCopyModeViewVISIBLEViewGONE = 0;
        int viewModelSecondVisibleViewVISIBLEViewGONE = 0;

        // 0x1f covers all five source bits, and the nested masks then pick only the values that
        // the set bits can affect.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Texts and commands are plain fields with no change notification, so they are read
            // again only when the model is replaced (0x8) or everything is invalidated (0x10).
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.closeShortText
                    viewModelThirdText = viewModel.closeShortText;
                    // read viewModel.closeLongText
                    viewModelFourthText = viewModel.closeLongText;
                    // read viewModel.marketPriceType
                    viewModelSecondText = viewModel.marketPriceType;
                    // read viewModel.firstCommand
                    viewModelFirstCommand = viewModel.firstCommand;
                    // read viewModel.fourthCommand
                    viewModelFourthCommand = viewModel.fourthCommand;
                    // read viewModel.defaultStatus
                    viewModelFirstText = viewModel.defaultStatus;
                    // read viewModel.secondCommand
                    viewModelSecondCommand = viewModel.secondCommand;
                    // read viewModel.thirdCommand
                    viewModelThirdCommand = viewModel.thirdCommand;
                }
            }

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.orderStatus
                    viewModelOrderStatus = viewModel.orderStatus;
                }
                // Registration runs even when the observable is null, so the listener on a
                // previous model's observable is dropped. Slot 0 is the localFieldId that
                // onFieldChange later receives.
                updateRegistration(0, viewModelOrderStatus);

                if (viewModelOrderStatus != null) {
                    viewModelOrderStatusGet = viewModelOrderStatus.get();
                }

                // A null observable leaves the status at 0, so row one shows as selected by
                // default. For example, status 2 makes only the third comparison true, so row
                // three gets the filled background and check icon and the other three rows get
                // null for both.
                viewModelOrderStatusEquals2 = viewModelOrderStatusGet == 2;
                viewModelOrderStatusEquals0 = viewModelOrderStatusGet == 0;
                viewModelOrderStatusEquals1 = viewModelOrderStatusGet == 1;
                viewModelOrderStatusEquals3 = viewModelOrderStatusGet == 3;
            // These higher bits live only in the local copy and record which side of each
            // comparison was taken. Nothing here writes them back to mDirtyFlags.
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelOrderStatusEquals2) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelOrderStatusEquals0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelOrderStatusEquals1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelOrderStatusEquals3) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }

                // the selected item gets the filled background and the check icon
                mTextThirdBackground = viewModelOrderStatusEquals2 ? AppCompatResources.getDrawable(mTextThird.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                // A status outside 0 to 3 leaves every row with a null background and no start
                // icon.
                mTextThirdDrawable = viewModelOrderStatusEquals2 ? AppCompatResources.getDrawable(mTextThird.getContext(), R.drawable.ic_item_selected) : null;
                mTextFirstBackground = viewModelOrderStatusEquals0 ? AppCompatResources.getDrawable(mTextFirst.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                mTextFirstDrawable = viewModelOrderStatusEquals0 ? AppCompatResources.getDrawable(mTextFirst.getContext(), R.drawable.ic_item_selected) : null;
                mTextSecondDrawable = viewModelOrderStatusEquals1 ? AppCompatResources.getDrawable(mTextSecond.getContext(), R.drawable.ic_item_selected) : null;
                mTextSecondBackground = viewModelOrderStatusEquals1 ? AppCompatResources.getDrawable(mTextSecond.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                mTextFourthDrawable = viewModelOrderStatusEquals3 ? AppCompatResources.getDrawable(mTextFourth.getContext(), R.drawable.ic_item_selected) : null;
                mTextFourthBackground = viewModelOrderStatusEquals3 ? AppCompatResources.getDrawable(mTextFourth.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCopyMode
                    viewModelIsCopyMode = viewModel.isCopyMode;
                }
                // Slot 1 is watched the same way as the status, and a null observable reads as
                // false.
                updateRegistration(1, viewModelIsCopyMode);

                if (viewModelIsCopyMode != null) {
                    viewModelIsCopyModeGet = viewModelIsCopyMode.get();
                }

                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsCopyModeGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                // Off means GONE, so rows three and four take no space when copy mode is false.
                viewModelIsCopyModeViewVISIBLEViewGONE = viewModelIsCopyModeGet ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondVisible
                    viewModelSecondVisible = viewModel.secondVisible;
                }
                // Slot 2 follows the same pattern, and a null observable hides the second row.
                updateRegistration(2, viewModelSecondVisible);

                if (viewModelSecondVisible != null) {
                    viewModelSecondVisibleGet = viewModelSecondVisible.get();
                }

                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelSecondVisibleGet) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }

                viewModelSecondVisibleViewVISIBLEViewGONE = viewModelSecondVisibleGet ? View.VISIBLE : View.GONE;
            }
        }
        // All four rows get their highlight in one pass, so the previously selected row is reset
        // to a null background and no start drawable at the same time the new one is marked.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.mTextFirst, mTextFirstBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextFirst, mTextFirstDrawable);
            ViewBindingAdapter.setBackground(this.mTextSecond, mTextSecondBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextSecond, mTextSecondDrawable);
            ViewBindingAdapter.setBackground(this.mTextThird, mTextThirdBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextThird, mTextThirdDrawable);
            ViewBindingAdapter.setBackground(this.mTextFourth, mTextFourthBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextFourth, mTextFourthDrawable);
        }
        // Texts and click commands are pushed only on model replacement or full invalidation,
        // never for an observable-only change such as 0x1.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mTextFirst, viewModelFirstText);
            ViewAdapter.onClickCommand(this.mTextFirst, viewModelFirstCommand, false);
            TextViewBindingAdapter.setText(this.mTextSecond, viewModelSecondText);
            ViewAdapter.onClickCommand(this.mTextSecond, viewModelSecondCommand, false);
            TextViewBindingAdapter.setText(this.mTextThird, viewModelThirdText);
            ViewAdapter.onClickCommand(this.mTextThird, viewModelThirdCommand, false);
            TextViewBindingAdapter.setText(this.mTextFourth, viewModelFourthText);
            ViewAdapter.onClickCommand(this.mTextFourth, viewModelFourthCommand, false);
        }
        // A secondVisible change on its own (0x4) touches only the second row.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mTextSecond.setVisibility(viewModelSecondVisibleViewVISIBLEViewGONE);
        }
        // Copy mode drives rows three and four with the same value.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mTextThird.setVisibility(viewModelIsCopyModeViewVISIBLEViewGONE);
            this.mTextFourth.setVisibility(viewModelIsCopyModeViewVISIBLEViewGONE);
        }
    }
}

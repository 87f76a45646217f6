/*
 * Binds a layout to a SearchViewModel through four ObservableBoolean fields and three click
 * commands. Three observables show or hide a header layout together with its list. The fourth
 * switches between a scroll view and a fallback list. setDetailModel and the observable callbacks
 * each set one bit of mDirtyFlags under the instance lock and request a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose masks they touch. Slots 0 to 3
 * in updateRegistration and onFieldChange must keep referring to the same observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.MaxRecyclerView;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeDetailBinding extends ListLayoutBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Handles slot 2, the isSpotTab observable, by marking bit 0x4 when the field id is 0; other
     * ids are reported as unhandled.
     */
    private boolean onChangeFlagFour(ObservableBoolean showContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, registered to showWealthLoading, by marking bit 0x8.
     */
    private boolean onChangeFlagThree(ObservableBoolean showContract, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, registered to showFavoriteLoading, by marking bit 0x2.
     */
    private boolean onChangeFlagTwo(ObservableBoolean showWealth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, registered to showContractLoading, by marking bit 0x1.
     */
    private boolean onChangeFlagOne(ObservableBoolean showSpot, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each slot sets the bit of the same number: slot 2 reaches onChangeFlagFour for 0x4, and slot
     * 3 reaches onChangeFlagThree for 0x8.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFlagOne((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFlagTwo((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFlagFour((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFlagThree((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted, and its value is cast to SearchViewModel; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setDetailModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0x10 so pending observable bits survive, then schedules executeBindings. A null
     * model hides the three sections and the scroll view, shows the fallback list and clears all
     * three click commands.
     */
    public void setDetailModel(@Nullable SearchViewModel detailModel) {
        this.detailModel = detailModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel detailModel = this.detailModel;
        BindingCommand wealthMoreCommand;
        BindingCommand spotMoreCommand;
        BindingCommand contractMoreCommand;
        int spotVisibility;
        int wealthVisibility;
        int contentVisibility;
        int recyclerVisibility;
        int contractVisibility;

        // Mask 0x3f is the union of all six bits; with none set, every value keeps its placeholder
        // and no setter below runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Commands depend only on the model reference, so they are read for the model bit or
            // the full-rebind bit alone.
            if ((dirtyFlags & 0x30L) != 0 && detailModel != null) {
                wealthMoreCommand = detailModel.wealthMoreCommand;
                spotMoreCommand = detailModel.spotMoreCommand;
                contractMoreCommand = detailModel.contractMoreCommand;
            } else {
                wealthMoreCommand = null;
                spotMoreCommand = null;
                contractMoreCommand = null;
            }

            // Each observable block is entered for its own bit plus 0x30, because a new model or a
            // full rebind may bring a different observable to listen to.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean showSpot = null;
                if (detailModel != null) {
                    showSpot = detailModel.showContractLoading;
                }
                // This moves slot 0's listener to the current model's showContractLoading, or
                // drops it when there is no model, so later flips reach onFieldChange as slot 0.
                updateRegistration(0, showSpot);
                boolean showSpotGet = false;
                if (showSpot != null) {
                    showSpotGet = showSpot.get();
                }
                dirtyFlags |= showSpotGet ? 0x8000L : 0x4000L;
                // True shows llFirst and thirdRecycler; false or a missing observable hides them
                // with GONE, which also frees their layout space.
                spotVisibility = showSpotGet ? View.VISIBLE : View.GONE;
            } else {
                spotVisibility = 0;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean showWealth = null;
                if (detailModel != null) {
                    showWealth = detailModel.showFavoriteLoading;
                }
                updateRegistration(1, showWealth);
                boolean showWealthGet = false;
                if (showWealth != null) {
                    showWealthGet = showWealth.get();
                }
                dirtyFlags |= showWealthGet ? 0x200L : 0x100L;
                wealthVisibility = showWealthGet ? View.VISIBLE : View.GONE;
            } else {
                wealthVisibility = 0;
            }

            // Example: setting isSpotTab to false fires slot 2, giving dirtyFlags 0x4. Only this
            // block and the 0x34 setter run, turning svContent to GONE and recyclerView to
            // VISIBLE; the other sections and the commands stay as they were.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean showContent = null;
                if (detailModel != null) {
                    showContent = detailModel.isSpotTab;
                }
                updateRegistration(2, showContent);
                boolean showContentGet = false;
                if (showContent != null) {
                    showContentGet = showContent.get();
                }
                dirtyFlags |= showContentGet ? 0x800L : 0x400L;
                contentVisibility = showContentGet ? View.VISIBLE : View.GONE;
                // the list below the content is shown only while the content is hidden
                dirtyFlags |= !showContentGet ? 0x2000L : 0x1000L;
                recyclerVisibility = !showContentGet ? View.VISIBLE : View.GONE;
            } else {
                recyclerVisibility = 0;
                contentVisibility = 0;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean showContract = null;
                if (detailModel != null) {
                    showContract = detailModel.showWealthLoading;
                }
                updateRegistration(3, showContract);
                boolean showContractGet = false;
                if (showContract != null) {
                    showContractGet = showContract.get();
                }
                dirtyFlags |= showContractGet ? 0x80L : 0x40L;
                contractVisibility = showContractGet ? View.VISIBLE : View.GONE;
            } else {
                contractVisibility = 0;
            }
        } else {
            wealthMoreCommand = null;
            spotMoreCommand = null;
            contractMoreCommand = null;
            // These zero placeholders equal View.VISIBLE but are never applied. Each setter below
            // is guarded by a mask that would also have entered the matching block above.
            contractVisibility = 0;
            wealthVisibility = 0;
            recyclerVisibility = 0;
            spotVisibility = 0;
            contentVisibility = 0;
        }

        if ((dirtyFlags & 0x34L) != 0) {
            this.svContent.setVisibility(contentVisibility);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.llFirst.setVisibility(spotVisibility);
            this.thirdRecycler.setVisibility(spotVisibility);
        }
        // The three header layouts double as tap targets: llFirst runs the spot command, llSecond
        // the contract command and llThird the wealth command.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewAdapter.onClickCommand(this.llFirst, spotMoreCommand, false);
            ViewAdapter.onClickCommand(this.llSecond, contractMoreCommand, false);
            ViewAdapter.onClickCommand(this.llThird, wealthMoreCommand, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.llSecond.setVisibility(contractVisibility);
            this.secondRecycler.setVisibility(contractVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.llThird.setVisibility(wealthVisibility);
            this.fourthRecycler.setVisibility(wealthVisibility);
        }
        // The linear layout manager is installed only on a full rebind, never when just the model
        // or an observable changes.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    // bit 0: showSpot, bit 1: showWealth, bit 2: showContent, bit 3: showContract,
    // bit 4: detailModel, bit 5: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final NestedScrollView svContent;
    @NonNull
    private final LinearLayout llFirst;
    @NonNull
    private final LinearLayout llSecond;
    @NonNull
    private final LinearLayout llThird;

    public TradeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewsWithIds null, no view is looked up by id. The nine slots are split between
        // the base class (0, 3, 5, 7 and 8) and this class (1, 2, 4 and 6).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 reserves the four observable slots used by
        // updateRegistration.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[8]
                , (MaxRecyclerView) bindings[5]
                , (MaxRecyclerView) bindings[3]
                , (MaxRecyclerView) bindings[7]
                , (RelativeLayout) bindings[0]
        );
        this.svContent = (NestedScrollView) bindings[1];
        this.svContent.setTag(null);
        this.llFirst = (LinearLayout) bindings[2];
        this.llFirst.setTag(null);
        this.llSecond = (LinearLayout) bindings[4];
        this.llSecond.setTag(null);
        this.llThird = (LinearLayout) bindings[6];
        this.llThird.setTag(null);
        this.recyclerView.setTag(null);
        this.secondRecycler.setTag(null);
        this.thirdRecycler.setTag(null);
        this.fourthRecycler.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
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
            // Replaces all flags with 0x20, which lies inside every mask executeBindings checks,
            // so the next pass rebinds everything, including the layout manager.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}

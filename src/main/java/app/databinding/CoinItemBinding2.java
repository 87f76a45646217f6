/*
 * Binds a list-row layout to a UsdtRechargeViewModel. An icon and a text view get click commands,
 * one text view shows titleText, another shows depositHistoryTitle, and the inherited RecyclerView
 * gets a linear layout manager. Setters and observable callbacks only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. Bit 1 tracks titleText (local slot 0), bit 2 depositHistoryTitle (slot 1),
 * bit 4 a new view model and bit 8 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.coin.UsdtRechargeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

public class CoinItemBinding2 extends RecyclerBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8; bit 8 is
     * part of every mask in executeBindings, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView countdownView;

    /**
     * Maps 5 view slots: 0 root, 1 icon, 2 title, 3 countdown, 4 RecyclerView. It then hands the
     * array to the private constructor.
     */
    public CoinItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 1 (depositHistoryTitle). Field id 0 is what an ObservableField reports when its
     * value is set, so only that id marks bit 2 and returns true to request a rebind.
     */
    private boolean onChangeSubtitle(ObservableField<String> subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for slot 0 (titleText), marking bit 1.
     */
    private boolean onChangeTitle(ObservableField<String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot number given to updateRegistration: 0 goes to the title handler, 1 to
        // the subtitle handler, and any other slot is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeSubtitle((ObservableField) object, fieldId);
        }
        return onChangeTitle((ObservableField) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only the viewModel variable id is accepted; the cast throws ClassCastException if
        // another type is passed under that id.
        if (BR.viewModel == variableId) {
            setViewModel((UsdtRechargeViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(UsdtRechargeViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 4 is in masks 0xc, 0xd and 0xe, so the next pass re-reads both commands and both
        // texts from the new model.
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UsdtRechargeViewModel viewModel = this.viewModel;
        BindingCommand withdrawCommand;
        String subtitleTextGet;
        String titleTextGet;
        BindingCommand refreshCommand;
        // 0xf covers all four input bits; with none set, every local stays null and none of the
        // writes below run.
        if ((0xfL & dirtyFlags) != 0L) {
            // Commands are read only when the model changed or on invalidation (0xc); a null model
            // gives null commands.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                refreshCommand = viewModel.refreshCommand;
                withdrawCommand = viewModel.withdrawCommand;
            } else {
                refreshCommand = null;
                withdrawCommand = null;
            }
            // Example: a titleText change sets only bit 1, so 0xd matches here while 0xc and 0xe
            // do not, and only the title view is rewritten.
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<String> titleText;
                if (viewModel != null) {
                    titleText = viewModel.titleText;
                } else {
                    titleText = null;
                }
                // Re-registering slot 0 on each read moves the listener to the current model's
                // field; passing null leaves the slot watching nothing.
                updateRegistration(0, titleText);
                if (titleText != null) {
                    titleTextGet = titleText.get();
                } else {
                    titleTextGet = null;
                }
            } else {
                titleTextGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<String> subtitleText;
                if (viewModel != null) {
                    subtitleText = viewModel.depositHistoryTitle;
                } else {
                    subtitleText = null;
                }
                updateRegistration(1, subtitleText);
                if (subtitleText != null) {
                    subtitleTextGet = subtitleText.get();
                } else {
                    subtitleTextGet = null;
                }
            } else {
                subtitleTextGet = null;
            }
        } else {
            titleTextGet = null;
            subtitleTextGet = null;
            refreshCommand = null;
            withdrawCommand = null;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            ViewAdapter.onClickCommand(iconView, refreshCommand, false);
            ViewAdapter.onClickCommand(countdownView, withdrawCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleTextGet);
        }
        if ((0xeL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(countdownView, subtitleTextGet);
        }
        // Bit 8 is set only by invalidateAll, so the layout manager is installed on the first pass
        // or on an explicit invalidation, never on a data change.
        if ((dirtyFlags & 8L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them, because bit 8 alone already satisfies
            // every mask.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private CoinItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 local field slots for the two observables and passes the RecyclerView from
        // slot 4 to the superclass; the code below then reaches it as recyclerView.
        super(bindingComponent, root, 2, (RecyclerView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag each view carried for mapBindings once the view has been mapped.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.countdownView = (TextView) bindings[3];
        this.countdownView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }
}

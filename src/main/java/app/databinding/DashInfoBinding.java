/*
 * Binds a PositionMarginViewModel to a scrollable margin panel. Depending on noDetails it shows
 * either contentLayout with its divider or llContent. It shows subText only while atRisk is true,
 * puts marginRateText into titleText, and wires addMarginCommand to dashText and transferCommand
 * to subText. setViewModel, invalidateAll and the three observable callbacks only set bits in
 * dirtyFlags. executeBindings later takes and clears those bits under the object lock, and updates
 * only the views whose section mask overlaps them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.trade2.PositionMarginViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.DashTextView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DashInfoBinding extends RecyclerListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Bits of pending work: 1 noDetails, 2 atRisk, 4 marginRateText, 8 a new view model, 16 a full
     * refresh. Every section mask in executeBindings includes 8 and 16, so those two redraw
     * everything.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final DashTextView dashText;
    @NonNull
    private final View divider;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final TextView subText;
    @NonNull
    private final TextView titleText;

    public DashInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 9-slot array with the views under root and hands it to the private constructor;
        // the viewIds table supplies indices 7 and 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private DashInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots, matching ids 0 to 2 in onFieldChange and
        // updateRegistration; slots 6, 8 and 7 go to the base class in that order.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[7]
        );
        // The invalidateAll call at the end of the constructor overwrites this, so the first pass
        // runs with only the full-refresh bit 16.
        dirtyFlags = -1L;
        // Tags are cleared only on slots 0 to 6; slots 7 and 8 are found by ID and keep theirs.
        this.llContent.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dashText = (DashTextView) bindings[2];
        this.dashText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subText = (TextView) bindings[4];
        this.subText.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        setRootTag(root);
        // 通知数据变化;
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 noDetails, 1 atRisk, 2
        // marginRateText. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 0:
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstFlag(ObservableBoolean dataBinding, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports from set, and other ids
        // are ignored. Returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondFlag(ObservableBoolean dataBinding, int fieldId) {
        // Bit 2 is picked up by the atRisk section under mask 26.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> dataBinding, int fieldId) {
        // Bit 4 is picked up by the title section under mask 28.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean ret = true;
        // Only BR.viewModel is accepted; false for any other id tells the caller this layout has
        // no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((PositionMarginViewModel) variable);
        } else {
            ret = false;
        }
        return ret;
    }

    public void setViewModel(PositionMarginViewModel positionMarginViewModel) {
        // Re-registration waits for the next pass, where each updateRegistration call points its
        // slot at the new model's field, or clears the slot when the model is null.
        this.viewModel = positionMarginViewModel;

        synchronized (this) {
            dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(15);
        // requestRebind defers executeBindings, so several setter calls before the next frame
        // share one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change arriving during this pass
        // sets a fresh bit and causes another pass, rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PositionMarginViewModel viewModel = this.viewModel;
        BindingCommand setOnClick;
        BindingCommand onClick;
        int visibleFlag;
        int visibleFlag2;
        String strText;
        int visibleFlag1;
        if ((dirtyFlags & 0x1fL) != 0L) {
            // The commands are plain fields that no observable reports, so they are read only on a
            // new model or a full refresh (mask 24).
            if ((dirtyFlags & 24L) != 0L && viewModel != null) {
                setOnClick = viewModel.transferCommand;
                onClick = viewModel.addMarginCommand;
            } else {
                setOnClick = null;
                onClick = null;
            }
            long dirtySwitch = dirtyFlags & 25L;
            // subText defaults to GONE and becomes VISIBLE only when atRisk reads true; a null
            // model or null field counts as false.
            visibleFlag1 = View.GONE;
            if (dirtySwitch != 0L) {
                ObservableBoolean switchFlag;
                if (viewModel != null) {
                    switchFlag = viewModel.noDetails;
                } else {
                    switchFlag = null;
                }
                // Slot 0 now follows noDetails, so later set calls reach onChangeFirstFlag;
                // passing null drops the listener.
                updateRegistration(0, switchFlag);
                boolean switched;
                if (switchFlag != null) {
                    switched = switchFlag.get();
                } else {
                    switched = false;
                }

                if (dirtySwitch != 0L) {
                    if (switched) {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 512L;
                    }
                }
                // The two blocks swap: noDetails true hides contentLayout and divider and shows
                // llContent, and false does the opposite.
                visibleFlag = switched ? View.GONE : View.VISIBLE;
                visibleFlag2 = switched ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied, because the views that use them update only under
                // mask 25, the same test that skipped this branch.
                visibleFlag = 0;
                visibleFlag2 = 0;
            }
            long dirtySubText = dirtyFlags & 26L;
            if (dirtySubText != 0L) {
                ObservableBoolean subTextVisible;
                if (viewModel != null) {
                    subTextVisible = viewModel.atRisk;
                } else {
                    subTextVisible = null;
                }
                updateRegistration(1, subTextVisible);
                boolean showSubText;
                if (subTextVisible != null) {
                    showSubText = subTextVisible.get();
                } else {
                    showSubText = false;
                }

                if (dirtySubText != 0L) {
                    if (showSubText) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                if (showSubText) {
                    visibleFlag1 = View.VISIBLE;
                }
            } else {
                visibleFlag1 = 0;
            }
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<String> infoTitle;
                if (viewModel != null) {
                    infoTitle = viewModel.marginRateText;
                } else {
                    infoTitle = null;
                }
                // Slot 2 follows marginRateText, so later text changes reach onChangeTitle.
                updateRegistration(2, infoTitle);
                if (infoTitle != null) {
                    strText = infoTitle.get();
                } else {
                    strText = null;
                }
            } else {
                strText = null;
            }
        } else {
            visibleFlag1 = 0;
            visibleFlag = 0;
            visibleFlag2 = 0;
            strText = null;
            setOnClick = null;
            onClick = null;
        }
       
        if ((dirtyFlags & 25L) != 0L) {
            llContent.setVisibility(visibleFlag2);

            this.contentLayout.setVisibility(visibleFlag);

            this.divider.setVisibility(visibleFlag);
        }
      
        // A null model binds null commands to both views here.
        if ((24L & dirtyFlags) != 0L) {

            ViewAdapter.onClickCommand(this.dashText, onClick, false);
            ViewAdapter.onClickCommand(this.subText, setOnClick, false);
        }
        
        if ((dirtyFlags & 28L) != 0L) {
            
            TextViewBindingAdapter.setText(this.titleText, strText);
        }
      

        if ((26L & dirtyFlags) != 0L) {

            this.subText.setVisibility(visibleFlag1);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains, including bits set since the last pass.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: bit 16 is inside every section mask, so on its own it
            // redraws all views.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    static {
        // No included layouts; viewIds lists only the views located by ID, at indices 7 and 8 of
        // the 9-slot array.
        includes = null;
        viewIds = new SparseIntArray();
        // 将 view ID 映射到 bindings 数组中的下标;
        viewIds.put(R.id.tv_info, 7);
        viewIds.put(R.id.rv, 8);
    }
}

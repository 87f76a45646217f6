/*
 * Binds an AssetViewModel to a layout of three TextViews above a RecyclerView in a
 * TwinklingRefreshLayout. A new view model or a change to one of its three ObservableField<String>
 * titles only sets bits in dirtyFlags; executeBindings clears the flags and, per mask,
 * re-registers and reads each field, sets the matching text, attaches refreshCommand, and on the
 * first bind sets a linear layout manager and divider. Every bound view comes from binding tags
 * rather than includes or id lookups.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset.AssetViewModel;
import app.binding.RefreshBinder;
import com.callalio.app.Utils.RecyclerDividerFactory;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class TitleDetailBinding extends RefreshRecyclerBinding5 {

    /**
     * Null, so mapBindings gets no includes and no id map and fills its six slots from binding
     * tags alone.
     */
    private static final RefreshRecyclerBinding5.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView firstText;

    @NonNull
    private final TextView secondText;

    @NonNull
    private final TextView thirdText;

    // Bits 0-2: observed text fields, bit 3: view model, bit 4: initial bind
    private long dirtyFlags = -1L;

    /**
     * Masks: 31 covers every bit; 25 is totalTitle, view model or initial bind; 26 swaps in
     * coinTitle; 28 swaps in availableTitle; 24 is view model or initial bind; 16 is the initial
     * bind alone.
     */
    @Override
    protected void executeBindings() {
        long longValue;
        // Flags are taken and zeroed under the lock so a field change during this pass is kept for
        // the next one.
        synchronized (this) {
            longValue = dirtyFlags;
            dirtyFlags = 0;
        }

        AssetViewModel assetViewModel = viewModel;
        String secondValue;
        String firstValue;
        String thirdValue;
        BindingCommand refreshCommand;

        if ((longValue & 31L) != 0) {
            // Example: coinTitle changes, onFieldChange sets value 2, and here 2 & 25 = 0 and 2 &
            // 28 = 0, so only the 26 branch rereads and only firstText is set.
            if ((longValue & 25L) != 0) {
                androidx.databinding.ObservableField<String> second;
                if (assetViewModel != null) {
                    second = assetViewModel.totalTitle;
                } else {
                    second = null;
                }
                // Slot 0 observes totalTitle; registering again after a view model change replaces
                // the field previously observed in that slot.
                updateRegistration(0, second);
                if (second != null) {
                    secondValue = second.get();
                } else {
                    secondValue = null;
                }
            } else {
                secondValue = null;
            }
            // firstText takes coinTitle while secondText takes totalTitle, so slot numbers do not
            // follow view order.
            if ((longValue & 26L) != 0) {
                androidx.databinding.ObservableField<String> first;
                if (assetViewModel != null) {
                    first = assetViewModel.coinTitle;
                } else {
                    first = null;
                }
                updateRegistration(1, first);
                if (first != null) {
                    firstValue = first.get();
                } else {
                    firstValue = null;
                }
            } else {
                firstValue = null;
            }
            if ((longValue & 28L) != 0) {
                androidx.databinding.ObservableField<String> third;
                if (assetViewModel != null) {
                    third = assetViewModel.availableTitle;
                } else {
                    third = null;
                }
                updateRegistration(2, third);
                if (third != null) {
                    thirdValue = third.get();
                } else {
                    thirdValue = null;
                }
            } else {
                thirdValue = null;
            }
            // Read only under mask 24, otherwise null; the setter below uses the same mask, so
            // this null never replaces an attached command.
            refreshCommand = (longValue & 24L) != 0 && assetViewModel != null ? assetViewModel.refreshCommand : null;
        } else {
            refreshCommand = null;
            secondValue = null;
            firstValue = null;
            thirdValue = null;
        }

        // With no view model each text value here is null.
        if ((longValue & 26L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, firstValue);
        }

        if ((longValue & 25L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, secondValue);
        }

        if ((longValue & 28L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, thirdValue);
        }

        // Layout manager and divider provider are set once, on the initial bind or after
        // invalidateAll, since only those set bit value 16.
        if ((longValue & 16L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(recyclerView, RecyclerDividerFactory.createDividerProvider());
        }

        if ((longValue & 24L) != 0) {
            RefreshBinder.setRefreshListener(refreshLayout, refreshCommand, null);
        }
    }

    /**
     * No included bindings exist, so only this object's flags decide.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces all bits with the initial-bind bit, which every mask in executeBindings includes,
     * so the next pass rereads everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * The localFieldId is the registration slot passed to updateRegistration, so 0 to 2 map to
     * dirty bits 1, 2 and 4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableField0((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeObservableField1((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeObservableField2((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks totalTitle dirty and returns true to request a rebind; other ids are
     * ignored.
     */
    private boolean onChangeObservableField0(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for coinTitle, setting bit value 2.
     */
    private boolean onChangeObservableField1(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for availableTitle, setting bit value 4.
     */
    private boolean onChangeObservableField2(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; other ids return false. A value of another type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit value 8 after assigning, so the rebind reads the new model and re-registers all
     * three fields under masks 25, 26 and 28.
     */
    public void setViewModel(AssetViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Maps six views from the root; indexes 0 to 3 are the container and texts, 4 and 5 the
     * refresh layout and list.
     */
    public TitleDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, RefreshRecyclerBinding5.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Passes 3 observer slots, one per ObservableField; invalidateAll is last so the first bind
     * sees every field assigned.
     */
    private TitleDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[5]
                , (TwinklingRefreshLayout) bindings[4]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

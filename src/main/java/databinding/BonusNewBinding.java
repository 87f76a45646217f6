/*
 * Binds the lock-reward page layout to a LockRewardViewModel held in the base class's viewModel
 * field. The constructor resolves nineteen view slots, passes seventeen of them to the base class,
 * keeps barView itself and requests a first bind. Setting the view model, invalidating or any
 * change in one of the eight watched text fields marks the binding dirty and leads to a rebind.
 * executeBindings then binds all eight texts and both click commands together, whichever flag was
 * set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.asset.LockRewardViewModel;
import app.databinding.AbstractPageBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_bonus_new.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it.
 */
public class BonusNewBinding extends AbstractPageBinding {

    /**
     * No included layouts, so mapBindings resolves only the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 17 go to the base class in constructor order and slot 18 goes to barView; if
        // an id is moved here but not in the constructor casts, a view can land in a field of the
        // wrong type and the cast throws.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.footer_layout, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.second_list_view, 5);
        sViewsWithIds.put(R.id.first_text, 6);
        sViewsWithIds.put(R.id.second_text, 7);
        sViewsWithIds.put(R.id.third_text, 8);
        sViewsWithIds.put(R.id.fourth_text, 9);
        sViewsWithIds.put(R.id.fifth_text, 10);
        sViewsWithIds.put(R.id.sixth_text, 11);
        sViewsWithIds.put(R.id.seventh_text, 12);
        sViewsWithIds.put(R.id.eighth_text, 13);
        sViewsWithIds.put(R.id.first_divider, 14);
        sViewsWithIds.put(R.id.second_divider, 15);
        sViewsWithIds.put(R.id.third_divider, 16);
        sViewsWithIds.put(R.id.fourth_divider, 17);
        sViewsWithIds.put(R.id.bar_view, 18);
    }

    @NonNull
    public final TextView barView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding is pending until invalidateAll in the constructor sets it to
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public BonusNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 and the views with ids at 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private BonusNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable fields the base class tracks, matching the eight texts
        // registered in executeBindings.
        super(bindingComponent, root, 8,
                (ConstraintLayout) bindings[1],
                (LinearLayout) bindings[2],
                (RelativeLayout) bindings[3],
                (RecyclerView) bindings[4],
                (RecyclerView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (View) bindings[14],
                (View) bindings[15],
                (View) bindings[16],
                (View) bindings[17]);
        // bar_view is the one view with an id that this class keeps itself; the other seventeen
        // live in the base class.
        this.barView = (TextView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LockRewardViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Unlike in the other bindings, setting the view model here also requests a rebind at once,
     * with 0x1 marking the cause.
     */
    public void setViewModel(@Nullable LockRewardViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the bound texts changed: bind them again.
        synchronized (this) {
            // Neither the local id nor the field id is checked: a change in any registered field,
            // such as local 7 (lockHistory), sets 0x2 and returns true, so the base class
            // schedules the rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The current lock: the locked DFT, the DFT being unlocked and the spot balance, each under
        // its label; the trade button and the lock history take their commands.
        synchronized (this) {
            // Flags are cleared first, so a field that changes while binding marks the binding
            // dirty again.
            mDirtyFlags = 0;
        }
        LockRewardViewModel vm = viewModel;
        // With no view model the texts and click commands stay as they were.
        if (vm == null) return;
        // The two arrays pair by index, and that index is also the registration id: currentLock at
        // 0 goes to firstText, and availableBalance at 5 goes to sixthText as local field 5.
        ObservableField<?>[] texts = {vm.currentLock, vm.lockedNumText, vm.unlocking, vm.unlockedProcessText,
                vm.tradeButtonText, vm.availableBalance, vm.balanceText, vm.lockHistory};
        TextView[] views = {firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText};
        for (int i = 0; i < texts.length; i++) {
            updateRegistration(i, texts[i]);
            // The cast needs each field to hold a CharSequence or null; a field holding any other
            // type throws ClassCastException here.
            TextViewBindingAdapter.setText(views[i], (CharSequence) texts[i].get());
        }
        // fifthText, which shows tradeButtonText, runs claimCommand, and eighthText, which shows
        // lockHistory, runs openLockHisCommand.
        ViewAdapter.onClickCommand(fifthText, vm.claimCommand, false);
        ViewAdapter.onClickCommand(eighthText, vm.openLockHisCommand, false);
    }
}

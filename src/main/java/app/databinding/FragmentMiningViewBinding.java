/*
 * Binds the mining screen's layout to a LockMiningViewModel: it maps the layout's views into
 * twelve slots, passes the five with ids up to HeaderBinding2, and keeps the back icon, two labels
 * and three buttons itself. setViewModel stores the model, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings then watches lockedAmount and balanceAmount, writes seven texts and
 * wires four click commands. onFieldChange sets a dirty bit when either watched value changes.
 * mDirtyFlags is shared between these methods and is read and written only under
 * synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lock.LockMiningViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/fragment_mining_view.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: back, the DFT locked and the DFT
 * in the spot wallet with their labels, and the lock, unlock and lock-history buttons bind to the
 * LockMiningViewModel.
 */
public class FragmentMiningViewBinding extends HeaderBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes the private constructor reads: header_layout
        // lands in bindings[1] and so on to third_text in bindings[5].
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.first_text, 3);
        sViewsWithIds.put(R.id.second_text, 4);
        sViewsWithIds.put(R.id.third_text, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView backIcon;
    @NonNull
    private final TextView lockedLabel;
    @NonNull
    private final TextView balanceLabel;
    @NonNull
    private final TextView lockButton;
    @NonNull
    private final TextView unlockButton;
    @NonNull
    private final TextView historyButton;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     * hasPendingBindings treats any nonzero value as pending.
     */
    private long mDirtyFlags = -1;

    public FragmentMiningViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, the views with ids at 1 to 5, back, the labels and the buttons at 6 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentMiningViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count and matches the two observables registered under ids 0
        // and 1 in executeBindings. The superclass gets the views that executeBindings later reads
        // as firstText and secondText.
        super(bindingComponent, root, 2,
                (LinearLayout) bindings[1],
                (RelativeLayout) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backIcon = (android.widget.ImageView) bindings[6];
        this.lockedLabel = (TextView) bindings[7];
        this.balanceLabel = (TextView) bindings[8];
        this.lockButton = (TextView) bindings[9];
        this.unlockButton = (TextView) bindings[10];
        this.historyButton = (TextView) bindings[11];
        // Clears the tags of the six views without ids, at slots 6 to 11, as the root's tag is
        // cleared above; the views at slots 1 to 5 keep theirs.
        for (int i = 6; i <= 11; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is a separate bit from the view-model bit 0x1, so a full invalidation stays
            // distinct from a model change.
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
            setViewModel((LockMiningViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LockMiningViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Requests the rebind itself, so a new model shows without a call to invalidateAll.
        // Passing null makes executeBindings return early, and the views keep their last texts.
        super.requestRebind();
    }

    /** lockedAmount and balanceAmount (local fields 0 and 1) redraw when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) on local field 0 or 1 counts. For example,
        // localFieldId 0 gives 0x4 and localFieldId 1 gives 0x4 << 1 = 0x8.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change that arrives mid-run sets a
            // bit again and causes another pass. No bit is checked, so each pass rewrites every
            // text.
            mDirtyFlags = 0;
        }
        LockMiningViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Moves the watchers to the current model's observables, so after a model swap only the
        // new model's amounts trigger redraws.
        updateRegistration(0, viewModel.lockedAmount);
        updateRegistration(1, viewModel.balanceAmount);
        // The labels and button texts are not watched, so they update only when a rebind is
        // requested by setViewModel or invalidateAll.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lockedLabel, viewModel.currentMiningLock.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, viewModel.lockedAmount.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceLabel, viewModel.availableBalanceLabel.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, viewModel.balanceAmount.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lockButton, viewModel.lockButtonLabel.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unlockButton, viewModel.unlockButtonLabel.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.historyButton, viewModel.lockHistoryTitle.get());
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backIcon, viewModel.refreshCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.lockButton, viewModel.toggleLockRule, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.unlockButton, viewModel.toggleUnlockRule, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.historyButton, viewModel.openLockHistory, false);
    }
}

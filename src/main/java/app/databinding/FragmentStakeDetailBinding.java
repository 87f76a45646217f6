/*
 * Binds fragment_stake_detail's views to a StakeDetailViewModel. The constructor maps the layout
 * into 11 slots and calls invalidateAll, which sets the pending flag and schedules a rebind;
 * setViewModel does the same after storing the model. executeBindings registers the four
 * observable fields under local ids 0 to 3, so a later change reaches onFieldChange, sets its flag
 * and triggers another rebind. Each rebind copies every text, the enabled state and the click
 * command, whichever flag was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.stake.StakeDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/fragment_stake_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: the title, the amount staked, its
 * interest and status, and the redeem button (enabled while the order can be redeemed) bind to the
 * StakeDetailViewModel.
 */
public class FragmentStakeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_hint_anchor, 1);
        sViewsWithIds.put(R.id.confirm_text_anchor, 2);
        sViewsWithIds.put(R.id.tv_info, 3);
    }

    @NonNull
    public final TextView passwordHintAnchor;
    @NonNull
    public final TextView confirmTextAnchor;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView principalLabel;
    @NonNull
    private final TextView stakeNumText;
    @NonNull
    private final TextView incomeLabel;
    @NonNull
    private final TextView incomeText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView redeemButton;
    @Nullable
    protected StakeDetailViewModel mViewModel;
    private long mDirtyFlags = -1;

    public FragmentStakeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, the views with ids at 1 to 3, the bound texts and button at 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentStakeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field slots, matching the registration ids 0 to 3 used in
        // executeBindings.
        super(bindingComponent, root, 4);
        this.passwordHintAnchor = (TextView) bindings[1];
        this.confirmTextAnchor = (TextView) bindings[2];
        this.tvInfo = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.principalLabel = (TextView) bindings[5];
        this.stakeNumText = (TextView) bindings[6];
        this.incomeLabel = (TextView) bindings[7];
        this.incomeText = (TextView) bindings[8];
        this.statusText = (TextView) bindings[9];
        this.redeemButton = (TextView) bindings[10];
        // The seven bound views at slots 4 to 10 have their tags cleared, as the root's was above.
        for (int i = 4; i <= 10; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops earlier bits; since executeBindings rebinds
            // everything, the exact bits do not matter, only that the value is non-zero.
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
            setViewModel((StakeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable StakeDetailViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Unlike setViewModel in the other bindings here, this one schedules a rebind itself, so
        // the new model shows without another call.
        super.requestRebind();
    }

    /** stakeNum, incomeNum, statusText and canRedeem (local fields 0 to 3) redraw when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField reports on set. Each local id
        // gets its own bit above the two used by invalidateAll and setViewModel: local id 2
        // (statusText) gives 0x4 << 2 = 0x10.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            synchronized (this) {
                mDirtyFlags |= 0x4L << localFieldId;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the model is read, so a change that lands while binding sets a
        // bit again and is picked up by the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        StakeDetailViewModel viewModel = this.mViewModel;
        // With no model the views keep whatever they last showed; nothing is registered, so no
        // field change can arrive.
        if (viewModel == null) {
            return;
        }
        // Registering again under the same id swaps the old model's field for the new one's, so
        // only the current model's changes trigger onFieldChange.
        updateRegistration(0, viewModel.stakeNum);
        updateRegistration(1, viewModel.incomeNum);
        updateRegistration(2, viewModel.statusText);
        updateRegistration(3, viewModel.canRedeem);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModel.title);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.principalLabel, viewModel.principalLabel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stakeNumText, viewModel.stakeNum.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.incomeLabel, viewModel.incomeNumLabel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.incomeText, viewModel.incomeNum.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModel.statusText.get());
        // The button is enabled only while canRedeem holds true; its click command is attached
        // again on every pass.
        this.redeemButton.setEnabled(viewModel.canRedeem.get());
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.redeemButton, viewModel.redeemCommand, false);
    }
}

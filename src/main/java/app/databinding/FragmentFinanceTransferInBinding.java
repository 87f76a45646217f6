/*
 * Connects the transfer-in screen's views to a FinanceInvestViewModel. The constructor maps the
 * inflated tree into 27 slots, hands eleven views to AssetTransferBinding, keeps the rest and
 * marks everything for a full rebind. setViewModel stores the model and schedules a pass.
 * executeBindings then subscribes to five observable fields, copies their values and the title
 * into the text views, and wires three click commands. Field changes come back through
 * onFieldChange as dirty bits, while typing in etAmount flows the other way into input through
 * inputListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.finance.FinanceInvestViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.MyLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding for layout/fragment_finance_transfer_in.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: back, the title, the coin, its yearly rate,
 * the spot balance it is paid from, the amount (typed back into input), the amount's warning and
 * Confirm bind to the FinanceInvestViewModel.
 */
public class FragmentFinanceTransferInBinding extends AssetTransferBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts in the private constructor: refresh_layout is slot 1
     * yet goes last in the superclass call, so superclass order does not follow slot order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.ll_search_bar, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.ll_tabs1, 5);
        sViewsWithIds.put(R.id.ll_tabs2, 6);
        sViewsWithIds.put(R.id.rl_content, 7);
        sViewsWithIds.put(R.id.tv_tab1, 8);
        sViewsWithIds.put(R.id.tv_tab2, 9);
        sViewsWithIds.put(R.id.tv_tab3, 10);
        sViewsWithIds.put(R.id.tv_tab4, 11);
        sViewsWithIds.put(R.id.et_amount, 12);
        sViewsWithIds.put(R.id.iv_logo, 13);
        sViewsWithIds.put(R.id.bar_container, 14);
        sViewsWithIds.put(R.id.day_container, 15);
        sViewsWithIds.put(R.id.tv_item_bar_rate, 16);
        sViewsWithIds.put(R.id.tv_item_bar_bg, 17);
        sViewsWithIds.put(R.id.tv_time, 18);
        sViewsWithIds.put(R.id.tv_day, 19);
    }

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout barContainer;
    @NonNull
    public final LinearLayout dayContainer;
    @NonNull
    public final TextView tvItemBarRate;
    @NonNull
    public final TextView tvItemBarBg;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDay;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView backIcon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView rateText;
    @NonNull
    private final TextView spotText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView confirmButton;
    /** Writes the text typed into etAmount back to viewModel.input. */
    private final androidx.databinding.InverseBindingListener inputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The field is read when the text changes, so a model set after the watcher was
            // attached still receives typing; with no model the typed text is not recorded
            // anywhere.
            FinanceInvestViewModel viewModel = FragmentFinanceTransferInBinding.this.viewModel;
            if (viewModel != null) viewModel.input.set(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount));
        }
    };
    /**
     * Bit 0x1 marks a new model, 0x2 a full rebind, and 0x4 shifted by a local field id marks that
     * field, so 0x4 to 0x40 cover fields 0 to 4; the starting -1 is replaced by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentFinanceTransferInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root at 0 and the views with ids at 1 to 19, the bound views at 20 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentFinanceTransferInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots that executeBindings registers, ids 0 to 4;
        // binding a sixth field needs this raised along with the bound in onFieldChange.
        super(bindingComponent, root, 5,
                (LinearLayoutCompat) bindings[2],
                (ClearEditText) bindings[3],
                (ImageView) bindings[4],
                (MyLinearLayout) bindings[5],
                (MyLinearLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (TwinklingRefreshLayout) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11]);
        this.etAmount = (EditText) bindings[12];
        this.ivLogo = (ImageView) bindings[13];
        this.barContainer = (LinearLayout) bindings[14];
        this.dayContainer = (LinearLayout) bindings[15];
        this.tvItemBarRate = (TextView) bindings[16];
        this.tvItemBarBg = (TextView) bindings[17];
        this.tvTime = (TextView) bindings[18];
        this.tvDay = (TextView) bindings[19];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backIcon = (ImageView) bindings[20];
        this.titleText = (TextView) bindings[21];
        this.nameText = (TextView) bindings[22];
        this.rateText = (TextView) bindings[23];
        this.spotText = (TextView) bindings[24];
        this.hintText = (TextView) bindings[25];
        this.confirmButton = (TextView) bindings[26];
        // The bound views at 20 to 26 have their tags cleared like the root; this range must stay
        // within the 27 slots passed to mapBindings.
        for (int i = 20; i <= 26; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Leaves 0x2 set, so the first pass attaches the text watcher even if no model has been
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: pending field bits are dropped because a full pass redraws every
            // field anyway.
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
            setViewModel((FinanceInvestViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FinanceInvestViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Setting a model schedules a pass straight away; a model set right after construction
        // shares the first pass, where 0x2 is still set and the watcher gets attached.
        super.requestRebind();
    }

    /** name, finance_syl, strSpot, input, input_hint (local fields 0 to 4) redraw when they change. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change. Example: input
        // is local field 3, so its change sets 0x4 << 3 = 0x20; any other id is ignored and causes
        // no pass.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
            synchronized (this) {
                mDirtyFlags |= 0x4L << localFieldId;
            }
            // Returning true makes the base class schedule another executeBindings.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being set raises fresh bits and another pass instead of being wiped out.
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FinanceInvestViewModel viewModel = this.viewModel;
        // Only passes after invalidateAll attach the watcher, so field changes do not add it
        // again.
        if ((dirty & 0x2L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etAmount, null, null, null, inputListener);
        // With no model the views keep whatever they last showed; only the watcher step above has
        // run.
        if (viewModel == null) {
            return;
        }
        // Re-registering every pass moves the listeners onto the new fields when the model is
        // swapped; these slot numbers are the localFieldId values onFieldChange receives.
        updateRegistration(0, viewModel.name);
        updateRegistration(1, viewModel.finance_syl);
        updateRegistration(2, viewModel.strSpot);
        updateRegistration(3, viewModel.input);
        updateRegistration(4, viewModel.input_hint);
        // title is a plain value, not registered, so a later change to it shows only when some
        // other pass runs.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModel.title);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModel.name.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, viewModel.finance_syl.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.spotText, viewModel.strSpot.get());
        // Writing input back into the field the user types in does not loop, because the library's
        // setText returns early when the text equals what is shown.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, viewModel.input.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModel.input_hint.get());
        // All texts and commands are set on every pass whatever bits were dirty, so the bits only
        // decide whether a pass runs and whether the watcher is attached.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backIcon, viewModel.onBackPressedCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.nameText, viewModel.foreach, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, viewModel.connect, false);
    }
}

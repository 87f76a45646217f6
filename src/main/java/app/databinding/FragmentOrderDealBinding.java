/*
 * Wires an OTC order's cancel-or-pay panel to OtcOrderDetailViewModel. The constructor keeps
 * twelve tagged views plus the image and list views found by id. setViewModel stores the model and
 * asks for a rebind. executeBindings copies texts, shows one of two groups and attaches click
 * commands. Three observables are watched, and a set on any of them reaches onFieldChange, which
 * marks the binding dirty so the whole panel is bound again from the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.OtcOrderDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_order_deal.xml, an OTC order's cancel or pay step
 * (OrderDealFragment): the cancel page (what cancelling means, Cancel order, Continue to trade) or
 * the pay page (the way paid, what to heed, Cancel, I have paid), bound to OtcOrderDetailViewModel
 * in executeBindings. The data-binding compiler's output for this layout is not in the tree; this
 * class is written from the layout and the view model.
 */
public class FragmentOrderDealBinding extends ListContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * image_view and recycler_view take slots 13 and 14, after the twelve views found by their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView titleText;
    private final android.view.View cancelGroup;
    private final android.widget.TextView cancelInfoOne;
    private final android.widget.TextView cancelInfoTwo;
    private final android.widget.TextView cancelCountInfo;
    private final android.widget.TextView cancelOrderText;
    private final android.widget.TextView continueText;
    private final android.view.View payGroup;
    private final android.widget.TextView selectText;
    private final android.widget.TextView attentionText;
    private final android.widget.TextView cancelText;
    private final android.widget.TextView paidText;
    /**
     * Starts as all ones. Bit 0x1 marks a new model, 0x2 a full invalidate and 0x4 a watched field
     * change, but executeBindings only tests for non-zero.
     */
    private long mDirtyFlags = -1;

    /**
     * 15 slots: the root at 0, the tagged views at 1 to 12, and image_view and recycler_view at 13
     * and 14.
     */
    public FragmentOrderDealBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching registration ids 0 to 2 in
        // executeBindings; any registration id must stay below it.
        super(bindingComponent, root, 3, (android.widget.ImageView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[14]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) removes the binding tag that mapBindings matched, once the view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.cancelGroup = (android.view.View) bindings[2];
        this.cancelGroup.setTag(null);
        this.cancelInfoOne = (android.widget.TextView) bindings[3];
        this.cancelInfoOne.setTag(null);
        this.cancelInfoTwo = (android.widget.TextView) bindings[4];
        this.cancelInfoTwo.setTag(null);
        this.cancelCountInfo = (android.widget.TextView) bindings[5];
        this.cancelCountInfo.setTag(null);
        this.cancelOrderText = (android.widget.TextView) bindings[6];
        this.cancelOrderText.setTag(null);
        this.continueText = (android.widget.TextView) bindings[7];
        this.continueText.setTag(null);
        this.payGroup = (android.view.View) bindings[8];
        this.payGroup.setTag(null);
        this.selectText = (android.widget.TextView) bindings[9];
        this.selectText.setTag(null);
        this.attentionText = (android.widget.TextView) bindings[10];
        this.attentionText.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[11];
        this.cancelText.setTag(null);
        this.paidText = (android.widget.TextView) bindings[12];
        this.paidText.setTag(null);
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
            setViewModel((OtcOrderDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OtcOrderDetailViewModel variable) {
        // viewModel is the superclass field that executeBindings reads.
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings, which rebinds every view from the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observable the screen shows is registered under its own id (0 to 2): a change rebinds
        if (fieldId != 0) {
            // Only field id 0, the id an ObservableField's set sends for the whole value, marks
            // the binding dirty. Returning true lets the base class request the rebind.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change arriving during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcOrderDetailViewModel vm = viewModel;
        // With no model nothing is registered or written, so the views keep whatever they showed
        // before.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        // Re-registering on each pass moves the listeners to the current model's fields. Other
        // fields are only read here, so their new values appear on the next pass started by one of
        // these three, by setViewModel or by invalidateAll.
        updateRegistration(0, vm.title);
        updateRegistration(1, vm.cancelSelected);
        updateRegistration(2, vm.cancelCountInfo);
        TextViewBindingAdapter.setText(titleText, vm.title.get());
        // cancelSelected shows exactly one of the two groups: true shows the cancel group and
        // hides the pay group, and false does the reverse.
        cancelGroup.setVisibility(vm.cancelSelected.get() ? View.VISIBLE : View.GONE);
        payGroup.setVisibility(vm.cancelSelected.get() ? View.GONE : View.VISIBLE);
        TextViewBindingAdapter.setText(cancelInfoOne, vm.cancelInfoOne.get());
        TextViewBindingAdapter.setText(cancelInfoTwo, vm.cancelInfoTwo.get());
        TextViewBindingAdapter.setText(cancelCountInfo, vm.cancelCountInfo.get());
        TextViewBindingAdapter.setText(cancelOrderText, vm.cancelOrderText.get());
        TextViewBindingAdapter.setText(continueText, vm.continueTradeText.get());
        TextViewBindingAdapter.setText(selectText, vm.selectText.get());
        // Four notes are joined with newlines into one view; for example, parts A, B, C and D show
        // as four lines.
        TextViewBindingAdapter.setText(attentionText, vm.attentionText.get() + "\n" + vm.attentionTextOne.get() + "\n" + vm.attentionTextTwo.get() + "\n" + vm.attentionTextThree.get());
        TextViewBindingAdapter.setText(cancelText, vm.cancelText.get());
        TextViewBindingAdapter.setText(paidText, vm.iHavePaidText.get());
        // imageView comes from the superclass. Commands are attached again on every pass, so each
        // listener targets the current model's command.
        ViewAdapter.onClickCommand(imageView, vm.closeCommand, false);
        ViewAdapter.onClickCommand(cancelOrderText, vm.toggleCancelDialogCommand, false);
        ViewAdapter.onClickCommand(continueText, vm.confirmCloseCommand, false);
        ViewAdapter.onClickCommand(cancelText, vm.payDoneCommand, false);
        ViewAdapter.onClickCommand(paidText, vm.toggleHintCommand, false);
    }
}

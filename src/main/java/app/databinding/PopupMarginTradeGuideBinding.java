package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.MarginTradeGuidePopup;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/popup_margin_trade_guide.xml, the margin trading guide. The data-binding
 * compiler's output for this layout is not in the tree; this class is written from the layout and
 * from the popup it is bound to (variable 13, MarginTradeGuidePopup): binding_1 shows the step's
 * place (1 to 6), binding_2 its words, binding_3 skips the guide (finishCommand), binding_4 goes back
 * (prevCommand, from step 2 on) and binding_5 goes on (nextCommand, which finishes after step 6).
 */
public class PopupMarginTradeGuideBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** The words of steps 1 to 6. */
    private static final int[] STEPS = {R.string.markets_margin_guide_step1, R.string.markets_margin_guide_step2,
            R.string.markets_margin_guide_step3, R.string.markets_margin_guide_step4, R.string.markets_margin_guide_step5,
            R.string.markets_margin_guide_step6};

    @NonNull
    private final LinearLayout mboundView0;
    private final TextView place;
    private final TextView words;
    private final TextView skip;
    private final TextView previous;
    private final TextView next;
    @Nullable
    protected Object mViewModel;
    @Nullable
    protected MarginTradeGuidePopup mPopup;
    private long mDirtyFlags = -1;

    public PopupMarginTradeGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PopupMarginTradeGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // one observed field: the popup's step
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.place = (TextView) bindings[1];
        this.words = (TextView) bindings[2];
        this.skip = (TextView) bindings[3];
        this.previous = (TextView) bindings[4];
        this.next = (TextView) bindings[5];
        for (int i = 1; i <= 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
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
            setViewModel(variable);
            return true;
        }
        if (13 == variableId) {
            mPopup = (MarginTradeGuidePopup) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarginTradeGuidePopup popup = mPopup;
        if ((dirtyFlags & 0x6L) != 0) {
            updateRegistration(0, popup == null ? null : popup.step);
            ViewAdapter.onClickCommand(skip, popup == null ? null : popup.finishCommand, false);
            ViewAdapter.onClickCommand(previous, popup == null ? null : popup.prevCommand, false);
            ViewAdapter.onClickCommand(next, popup == null ? null : popup.nextCommand, false);
        }
        if (popup == null) {
            return;
        }
        int step = popup.step.get();
        TextViewBindingAdapter.setText(place, getRoot().getContext().getString(R.string.markets_guide_step, step));
        TextViewBindingAdapter.setText(words, getRoot().getContext().getString(STEPS[step - 1]));
        previous.setVisibility(step > 1 ? View.VISIBLE : View.GONE);
        // the last step's Next finishes the guide
        TextViewBindingAdapter.setText(next, getRoot().getContext().getString(step < STEPS.length ? R.string.Next : R.string.App_BuyDfc_IKnow));
    }
    // dirty flags: 0x1 view model, 0x2 initial binding, 0x4 popup, 0x8 the step
}

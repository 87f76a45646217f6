package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.TradeItemBinding;
import app.tortevo.TorteVoHomeViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/header_open_fund_balance.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions but the three labels, read from the view model. It extends TradeItemBinding,
 * the type TorteVoBalanceFragment casts the header to.
 */
public class HeaderOpenFundBalanceBinding extends TradeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_text, 1);
        sViewsWithIds.put(R.id.second_text, 2);
        sViewsWithIds.put(R.id.third_text, 3);
        sViewsWithIds.put(R.id.fourth_text, 4);
        sViewsWithIds.put(R.id.fifth_text, 5);
        sViewsWithIds.put(R.id.sixth_text, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    private long mDirtyFlags = -1;

    public HeaderOpenFundBalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HeaderOpenFundBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (View) bindings[7]);
        this.root.setTag(null);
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
            setViewModel((TorteVoHomeViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TorteVoHomeViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TorteVoHomeViewModel model = viewModel;
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            TextViewBindingAdapter.setText(this.firstText, model.totalAssetLabel);
            TextViewBindingAdapter.setText(this.thirdText, model.dailyProfitLabel);
            TextViewBindingAdapter.setText(this.fifthText, model.yesterdayLabel);
        }
    }
}

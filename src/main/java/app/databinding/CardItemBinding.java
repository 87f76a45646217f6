/*
 * Binds one card layout to a StakeDetailViewModel2. The constructor looks up nineteen view slots
 * from the inflated root, hands most of them to BaseLayoutBinding and keeps four views of its own.
 * setViewModel or invalidateAll sets a dirty bit and asks for a rebind, and executeBindings later
 * copies the view model's strings onto the text views and attaches its commands as click handlers.
 * No field is observed, so when the view model's strings change, the view model must be set again
 * or the binding invalidated before the views show the new values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.stake.StakeDetailViewModel2;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CardItemBinding extends BaseLayoutBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have an id but no binding expression, and they take slots 15 to 18 of the
     * bindings array, where the super constructor reads them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_top, 15);
        sViewsWithIds.put(R.id.cl_first, 16);
        sViewsWithIds.put(R.id.iv, 17);
        sViewsWithIds.put(R.id.v_1, 18);
    }

    /**
     * Bit 0x1 means a new view model and 0x2 a full invalidation. executeBindings masks both with
     * 3, so either one refreshes every view. The constructor's invalidateAll replaces the starting
     * -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final TextView valueView;

    @NonNull
    private final ConstraintLayout rootLayout;

    public CardItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array has 19 entries. Bound views take the slots named by their layout tags and
        // the id-only views take 15 to 18, so every index read below must stay within 0 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are positional. Each slot cast here must match BaseLayoutBinding's
        // parameter order, or a view lands in the wrong field or the cast fails at runtime.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.view.View) bindings[18], (android.view.View) bindings[15]);

        // Clearing a tag drops the marker that located the view during mapBindings.
        this.ivRight.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[11];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[14];
        this.subtitleView.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel5.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel7.setTag(null);
        this.tvLabel8.setTag(null);
        this.tvLabel9.setTag(null);
        this.tvLabel10.setTag(null);
        // setRootTag ties this binding to its root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, because a pending view-model bit is covered
            // by the full refresh anyway.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x2 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registers no observable fields, so there is never a field change to
        // react to.
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel id is accepted; any other id leaves the binding untouched and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StakeDetailViewModel2) value);
        }else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StakeDetailViewModel2 viewModel) {
        // The field is written outside the lock. The dirty bit set inside the lock is what
        // executeBindings reads under the same lock.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a bit set by another thread after
            // this point survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The view model is read once into a local so the whole pass uses one view model.
        StakeDetailViewModel2 viewModel = mViewModel;
        long viewModelFlags = dirtyFlags & 3L;
        String ninthLabelText;
        String fourthLabelText;
        BindingCommand secondLabelCommand;
        String subtitleText;
        BindingCommand eighthLabelCommand;
        String titleText;
        String seventhLabelText;
        BindingCommand iconCommand;
        String firstLabelText;
        String secondLabelText;
        String valueText;
        String sixthLabelText;
        String fifthLabelText;
        String thirdLabelText;
        BindingCommand subtitleCommand;
        String eighthLabelText;
        // With a null view model every value stays null, so setting null later pushes null to
        // every text and click adapter.
        if (viewModelFlags != 0L && viewModel != null) {
            ninthLabelText = viewModel.labelOrder;
            iconCommand = viewModel.lockCommand;
            eighthLabelText = viewModel.labelMore;
            seventhLabelText = viewModel.endDateText;
            subtitleCommand = viewModel.unlockCommand;
            titleText = viewModel.titleText;
            thirdLabelText = viewModel.labelRate;
            eighthLabelCommand = viewModel.mainCommand;
            fifthLabelText = viewModel.labelPeriod;
            secondLabelText = viewModel.labelShare;
            sixthLabelText = viewModel.startDateText;
            firstLabelText = viewModel.labelAmount;
            valueText = viewModel.amountText;
            subtitleText = viewModel.labelType;
            secondLabelCommand = viewModel.shareCommand;
            fourthLabelText = viewModel.rateText;
        } else {
            subtitleText = null;
            fourthLabelText = null;
            secondLabelCommand = null;
            firstLabelText = null;
            iconCommand = null;
            eighthLabelText = null;
            seventhLabelText = null;
            subtitleCommand = null;
            titleText = null;
            thirdLabelText = null;
            valueText = null;
            fifthLabelText = null;
            secondLabelText = null;
            sixthLabelText = null;
            ninthLabelText = null;
            eighthLabelCommand = null;
        }
        // This block is skipped only when neither bit is set. When it runs, every view is
        // rewritten, because no finer bits exist.
        if (viewModelFlags != 0L) {
            // Every click binding here passes false as the third argument, whereas
            // TradeInfoBinding passes true for two of its views.
            ViewAdapter.onClickCommand(this.ivRight, iconCommand, false);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            ViewAdapter.onClickCommand(this.subtitleView, subtitleCommand, false);
            TextViewBindingAdapter.setText(this.valueView, valueText);
            TextViewBindingAdapter.setText(this.tvLabel1, firstLabelText);
            TextViewBindingAdapter.setText(this.tvLabel2, secondLabelText);
            ViewAdapter.onClickCommand(this.tvLabel2, secondLabelCommand, false);
            TextViewBindingAdapter.setText(this.tvLabel3, thirdLabelText);
            TextViewBindingAdapter.setText(this.tvLabel4, fourthLabelText);
            TextViewBindingAdapter.setText(this.tvLabel5, fifthLabelText);
            TextViewBindingAdapter.setText(this.tvLabel6, sixthLabelText);
            TextViewBindingAdapter.setText(this.tvLabel7, seventhLabelText);
            TextViewBindingAdapter.setText(this.tvLabel8, eighthLabelText);
            ViewAdapter.onClickCommand(this.tvLabel8, eighthLabelCommand, false);
            TextViewBindingAdapter.setText(this.tvLabel9, ninthLabelText);
            // tvLabel10 shows the same amountText as valueView.
            TextViewBindingAdapter.setText(this.tvLabel10, valueText);
        }
    }
}

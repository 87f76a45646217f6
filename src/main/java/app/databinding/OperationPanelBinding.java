/*
 * Binds a panel of one icon and thirteen text views to a finance transfer-in view model. Nothing
 * observable is registered, so the views change only when setViewModel sets bit 1 or invalidateAll
 * sets bit 2. executeBindings then reads thirteen strings and two commands from the view model and
 * pushes them into the views in one pass. Text that changes in the view model after binding shows
 * only after one of those two calls runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class OperationPanelBinding extends LinearTabBindingBase {

    /**
     * There are no included layouts; rl_title and lly_contain are found by id at indices 15 and
     * 16, after the tagged views at 0 to 14.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 15);
        sViewsWithIds.put(com.callalio.app.R.id.lly_contain, 16);
    }

    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView hintView;
    @NonNull
    private final TextView actionView;
    @NonNull
    private final TextView detailView;
    @NonNull
    private final TextView amountView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView percentView;
    @NonNull
    private final TextView sideView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final TextView timeView;

    /**
     * Bit 1 means a new view model and bit 2 a full rebind; the -1 start is overwritten with 2 by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;


    public OperationPanelBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 17-slot array from the view tree, and the private constructor
        // unpacks it by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17,
                includes, sViewsWithIds));
    }
    private OperationPanelBinding(DataBindingComponent bindingComponent, View view,
                                  Object[] bindings) {
        // Zero observable slots match an onFieldChange that handles nothing; the two layouts found
        // by id go to the superclass.
        super(bindingComponent, view, 0
                , (LinearLayoutCompat) bindings[16]
                , (RelativeLayout) bindings[15]
        );

        // Array order is not view order: slots 10 to 14 hold the title through hint views, and
        // slots 2 to 9 hold the action through time views. Each tag cleared here is the one
        // mapBindings matched.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);

        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);

        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);

        this.subtitleView = (TextView) bindings[11];
        this.subtitleView.setTag(null);

        this.labelView = (TextView) bindings[12];
        this.labelView.setTag(null);

        this.valueView = (TextView) bindings[13];
        this.valueView.setTag(null);

        this.hintView = (TextView) bindings[14];
        this.hintView.setTag(null);

        this.actionView = (TextView) bindings[2];
        this.actionView.setTag(null);

        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);

        this.amountView = (TextView) bindings[4];
        this.amountView.setTag(null);

        this.priceView = (TextView) bindings[5];
        this.priceView.setTag(null);

        this.percentView = (TextView) bindings[6];
        this.percentView.setTag(null);

        this.sideView = (TextView) bindings[7];
        this.sideView.setTag(null);

        this.statusView = (TextView) bindings[8];
        this.statusView.setTag(null);

        this.timeView = (TextView) bindings[9];
        this.timeView.setTag(null);

        // The first bind is queued only after every view field is assigned, since executeBindings
        // touches all of them.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of ORing is enough, because mask 3 covers it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false so the caller knows this layout has no such variable; a value of
        // the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((app.finance.FinanceTransferInViewModel) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }
    public void setViewModel(@Nullable app.finance.FinanceTransferInViewModel ViewModel) {
        this.viewModel = ViewModel;

        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Listeners on this binding are told that a property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is no local field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setViewModel during binding leaves its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        app.finance.FinanceTransferInViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseCommand = null;
        java.lang.String viewModelGetString12 = null;
        java.lang.String viewModelGetString5 = null;
        java.lang.String viewModelGetString8 = null;
        java.lang.String viewModelGetString9 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubmitCommand = null;
        java.lang.String viewModelGetString6 = null;
        java.lang.String viewModelGetString11 = null;
        java.lang.String viewModelGetString16 = null;
        java.lang.String viewModelGetString3 = null;
        java.lang.String viewModelGetString10 = null;
        java.lang.String viewModelGetString13 = null;
        java.lang.String viewModelGetString4 = null;
        java.lang.String viewModelGetString7 = null;
        java.lang.String viewModelGetString15 = null;

        // Every input sits behind mask 3, so any pending bit reloads all strings and commands;
        // with a null view model they all stay null and are written as null.
        if ((dirtyFlags & 3L) != 0) {

            if (viewModel != null) {
                viewModelCloseCommand = viewModel.closeCommand;
                // Strings come from the view model's getString, so the resource ids here decide
                // each view's text; the order of these reads does not follow the order of the
                // views.
                viewModelGetString12 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B12);
                viewModelGetString5 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B5);
                viewModelGetString8 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B8);
                viewModelGetString9 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B9);
                viewModelSubmitCommand = viewModel.submitCommand;
                viewModelGetString6 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B6);
                viewModelGetString11 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B11);
                viewModelGetString16 = viewModel.getString(com.callalio.app.R.string.Operation_0317_B16);
                viewModelGetString3 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B3);
                viewModelGetString10 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B10);
                viewModelGetString13 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B13);
                viewModelGetString4 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B4);
                viewModelGetString7 = viewModel.getString(com.callalio.app.R.string.Operation_0407_B7);
                viewModelGetString15 = viewModel.getString(com.callalio.app.R.string.Operation_0317_B15);
            }
        }
        // Examples of the pairing: titleView shows Operation_0407_B10, hintView shows
        // Operation_0317_B16 and also carries the submit command, and actionView shows
        // Operation_0317_B15. To change a view's text, change the matching resource id above.
        if ((dirtyFlags & 3L) != 0) {

            // The icon carries the close command, passed with false as the third argument like the
            // submit command below.
            ViewAdapter.onClickCommand(this.iconView, viewModelCloseCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelGetString10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelGetString11);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, viewModelGetString12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, viewModelGetString13);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, viewModelGetString16);
            ViewAdapter.onClickCommand(this.hintView, viewModelSubmitCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, viewModelGetString15);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, viewModelGetString3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, viewModelGetString4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelGetString5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentView, viewModelGetString6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideView, viewModelGetString7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelGetString8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelGetString9);
        }
    }
}

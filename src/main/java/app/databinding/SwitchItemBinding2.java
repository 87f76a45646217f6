/*
 * Binds a currency popup view model into a row of four text views showing the SAPerStr,
 * SALimitFrom and SARate strings, plus a view that runs the help command. setViewModel stores the
 * model and marks bit 0x2, and executeBindings reads its plain strings and commands. It also
 * registers the observable enabled flag under local id 0, so a flag change marks bit 0x1 and
 * rebinds only the rate view's enabled state. Bit 0x4 is a full refresh; all three bits share one
 * field guarded by the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MyLinearLayout;
import finance.dialog.ActiveCurrencyPopup;

public class SwitchItemBinding2 extends WidgetLayoutBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Only slot 5 comes from an id; slots 0 to 4 are the root and the four text views, six slots
     * in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mly_contain, 5);
    }

    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public SwitchItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SwitchItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field can be registered: the enabled flag, under local id 0.
        super(bindingComponent, root, 1
                , (MyLinearLayout) bindings[5]
        );
        LinearLayoutCompat ll = (LinearLayoutCompat) bindings[0];
        mboundView0 = ll;
        mboundView0.setTag(null);
        TextView tv = (TextView) bindings[1];
        mboundView1 = tv;
        mboundView1.setTag(null);
        TextView tv1 = (TextView) bindings[2];
        mboundView2 = tv1;
        mboundView2.setTag(null);
        TextView tv2 = (TextView) bindings[3];
        mboundView3 = tv2;
        mboundView3.setTag(null);
        TextView tv3 = (TextView) bindings[4];
        mboundView4 = tv3;
        mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a notification with field id 0 marks bit 0x1; any other id returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeEnabled(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object
            , int fieldId) {
        // Local id 0 is the only registration made, so every other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other variable ids are refused with false.
        if (3 == variableId) {
            setViewModel((ActiveCurrencyPopup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ActiveCurrencyPopup ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActiveCurrencyPopup viewModel = this.viewModel;
        String viewModelSARate = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBuyCommand = null;
        String viewModelSALimitFrom = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHelpCommand = null;
        String viewModelSAPerStr = null;
        ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledValue = false;
        if ((dirtyFlags & 0x7L) != 0) {
            // Strings and commands are read again only for a new model or a full refresh. A change
            // to the enabled flag alone (bit 0x1) skips them and leaves those views as they were.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelBuyCommand = viewModel.getBuyCommand();
                    viewModelHelpCommand = viewModel.getHelpCommand();
                    viewModelSALimitFrom = viewModel.getSALimitFrom();
                    viewModelSARate = viewModel.getSARate();
                    viewModelSAPerStr = viewModel.getSAPerStr();
                }
            }
            // The enabled field is fetched and registered on every pass, so it follows whichever
            // model is current. A null model or a null field leaves the rate view disabled.
            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            }
            updateRegistration(0, viewModelEnabled);
            viewModelEnabledValue = viewModelEnabled != null ? viewModelEnabled.get() : false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSAPerStr);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelHelpCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSALimitFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSARate);
            // mboundView4 takes both the rate text and the buy command. Its enabled state is set
            // below under the wider 0x7 mask, so a flag change updates it without touching the
            // text.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelBuyCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView4.setEnabled(viewModelEnabledValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

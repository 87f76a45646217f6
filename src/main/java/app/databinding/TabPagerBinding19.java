/*
 * Binds a MiningMyOrdersViewModel to a layout that also holds a MySlidingTabLayout and a
 * MyViewPager, which this class does not write. It wires the logo image's click to the view
 * model's retry command and a TextView to its title text. No observable fields are registered, so
 * only setViewModel (bit 0x1) and invalidateAll (bit 0x2) trigger a rebind, and executeBindings
 * reads both getters once per pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;

import com.callalio.app.ui.vm.mining.MiningMyOrdersViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabPagerBinding19 extends TabPagerBinding18  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 3 and 4 come from view ids. Slot 0 is the root, slot 1 the logo image and slot 2 the
     * subtitle text, which gives the five slots requested in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 3);
        sViewsWithIds.put(R.id.vp_content, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView subtitleText;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the super constructor received 0 observable slots and nothing is
        // ever registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted. A value of the wrong type for that id fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningMyOrdersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MiningMyOrdersViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 falls in the 0x3 mask, so the next pass reads the new view model's getters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone is enough, because executeBindings tests the combined mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public TabPagerBinding19(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private TabPagerBinding19(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding registers no observable fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MySlidingTabLayout) bindings[3]
            , (MyViewPager) bindings[4]
            );
        this.imageLogo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MiningMyOrdersViewModel viewModel = mViewModel;
        long dirtyViewModel = dirtyFlags & 0x3L;
        BindingCommand viewModelTapCommand;
        String viewModelTitle;

        // The getters run only when a bit is set and a view model exists. A title change inside
        // the view model therefore shows only after setViewModel or invalidateAll is called again.
        if (dirtyViewModel != 0L && viewModel != null) {
            viewModelTapCommand = viewModel.getRetryCommand();
            viewModelTitle = viewModel.getTitleText();
        } else {
            viewModelTapCommand = null;
            viewModelTitle = null;
        }
        // With a null view model, this clears both the click command and the subtitle text to
        // null.
        if (dirtyViewModel != 0L) {
            ViewAdapter.onClickCommand(this.imageLogo, viewModelTapCommand, false);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
        }
    }
}

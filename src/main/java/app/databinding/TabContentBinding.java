/*
 * Concrete binding that puts a MiningProfitViewModel3's title into a TextView and its refresh
 * command onto the click of an ImageView. Setting the view model marks dirty bit 0x1 and requests
 * a rebind; invalidateAll, which the constructor calls, marks bit 0x2; executeBindings snapshots
 * and clears the flags, and either bit makes it re-read both values. Title and command come from
 * plain getters with no observable registered, so a later change inside the view model shows only
 * after setViewModel or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

public class TabContentBinding extends SlidingTabBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two views passed up by id are listed; slots 0 to 2 (root, image and title) are
     * located by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tl_title, 3);
        sViewsWithIds.put(R.id.vp_content, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    private long mDirtyFlags = -1L;

    public TabContentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.mining.MiningProfitViewModel3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(app.mining.MiningProfitViewModel3 bean) {
        this.viewModel = bean;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.mining.MiningProfitViewModel3 bean = viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand beanRefreshCommand = null;
        java.lang.String beanTitleGet = null;
        if ((dirtyFlags & 3) != 0) {
            // With a null view model both stay null, which clears the title text and passes a null
            // command for the image click.
            if (bean != null) {
                beanRefreshCommand = bean.getRefreshCommand();
                beanTitleGet = bean.getTitle();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(imageView, beanRefreshCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, beanTitleGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x2 alone already falls in the 0x3 mask, so a pending
            // view-model bit loses nothing.
            mDirtyFlags = 0x2;
        }
        requestRebind();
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

    private TabContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is not passed up: the title view stays private to this class, while the image,
        // tab layout and pager go to SlidingTabBinding.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.callalio.app.ui.widget.MySlidingTabLayout) bindings[3], (com.callalio.app.ui.widget.MyViewPager) bindings[4]);
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Binds an icon and a label, alongside a tab layout and a view pager, to an
 * OtcOrderListViewModel2. The label follows the view model's observable title: executeBindings
 * registers a listener on it, and each change comes back through onFieldChange to set a dirty bit
 * and trigger a rebind. Clicking the icon runs the view model's refresh command. Dirty bits are
 * copied and cleared under the lock before any view is touched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;
import app.otc.OtcOrderListViewModel2;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabViewPagerBinding8 extends TabViewPagerBinding7 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three id-only views take slots 3 to 5: tablayout, line and vp_content.
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.vp_content, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView labelText;

    public TabViewPagerBinding8(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 the icon, 2 the label, then the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }
    private TabViewPagerBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for the observable title.
        super(bindingComponent, root, 1
                , (View) bindings[4]
                , (CommonTabLayout) bindings[3]
                , (ViewPager) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public
    boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OtcOrderListViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x2, which rebinds both the click command and the title registration.
     */
    public void setViewModel(OtcOrderListViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Local field 0 is the title registered in executeBindings. Other ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets flag 0x1 and returns true so the base class
     * schedules a rebind.
     */
    private boolean onLabelChanged(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelRefreshCommand = null;
        ObservableField<String> viewModelTitle = null;
        OtcOrderListViewModel2 viewModel = this.viewModel;
        String LabelGet = null;

        // Mask 0x6 covers a new view model or full invalidation. A title-only change (0x1) leaves
        // the click command alone.
        if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
            // read viewModel.refreshCommand
            viewModelRefreshCommand = viewModel.refreshCommand;
        }
        }
        // Mask 0x7 adds the title bit, so the title is reread on any change. Example: title.set
        // fires and the flags become 0x1; 0x1 & 0x6 = 0 skips the command, while 0x1 & 0x7 = 1
        // reloads the label.
        if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.title
            viewModelTitle = viewModel.title;
        }
            // Registers a listener on the current title, replacing any earlier registration. With
            // a null view model it passes null, so no title is watched and the label gets a null
            // value.
            updateRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
            // read viewModel.title.get()
            LabelGet = viewModelTitle.get();
        }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelRefreshCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the value read in this pass, so the label matches the observable just
            // registered.
            TextViewBindingAdapter.setText(this.labelText, LabelGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is inside both masks, so a full invalidation rebinds the command, re-registers
            // the title and reloads the label.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title.get()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

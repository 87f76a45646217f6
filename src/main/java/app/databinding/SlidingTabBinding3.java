/*
 * Binds a back icon, an action icon and a text view, alongside a sliding tab layout and a view
 * pager, to a HeaderViewModel. Clicks on the two icons run view model commands, and the text view
 * shows the view model's searchHint. Dirty bits set by setViewModel or invalidateAll are consumed
 * in executeBindings, which rereads all three values whenever any bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import app.viewmodel.home.HeaderViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SlidingTabBinding3 extends TabHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no expressions go to slots 4 to 7: rl_title, tl_title, v_line and
        // vp_content.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.tl_title, 5);
        sViewsWithIds.put(R.id.v_line, 6);
        sViewsWithIds.put(R.id.vp_content, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleText;

    public SlidingTabBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root, 1 the action icon, 2 the text view, 3 the back icon, and 4 to 7
        // the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }
    private SlidingTabBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 and slots 4 to 7 go to the superclass, which exposes slot 3 as backIcon. The
        // remaining tagged views stay private here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (MySlidingTabLayout) bindings[5]
                , (View) bindings[6]
                , (ViewPager) bindings[7]
        );
        // backIcon carries a binding tag, so it is cleared along with the private views.
        this.backIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public
    boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1 and schedules a rebind. The views update only on the next binding pass.
     */
    public void setViewModel(HeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered (zero local fields).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelIconCommand = null;
        BindingCommand viewModelBackCommand = null;
        // This local String shadows the titleText field. The setText call below uses
        // this.titleText for the view and the bare name for the value.
        String titleText = null;
        HeaderViewModel viewModel = this.viewModel;

        // Mask 0x3 matches a new view model (0x1) or full invalidation (0x2). The action icon's
        // command comes from searchCommand and the text from searchHint, and with a null view
        // model all three stay null.
        if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.iconCommand
            viewModelIconCommand = viewModel.searchCommand;
            // read viewModel.backCommand
            viewModelBackCommand = viewModel.backCommand;
            // read viewModel.title
            titleText = viewModel.searchHint;
        }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The back command binds to backIcon and the search command to iconView.
            ViewAdapter.onClickCommand(this.backIcon, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.iconView, viewModelIconCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text comes from the snapshot taken above, so a later change to searchHint on the
            // model shows only after setViewModel or invalidateAll.
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is unconsumed.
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
            // 0x2 falls inside the 0x3 mask, so a full invalidation rebinds every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

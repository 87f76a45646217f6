/*
 * Binds a header to a BonusHistoryViewModel. The view model's titleText observable fills
 * titleView, and its close and toggle commands become click handlers on iconView and tabIconView.
 * Three dirty bits track pending work: bit 0 for a titleText change reported through
 * onFieldChange, bit 1 for setViewModel and bit 2 for invalidateAll. executeBindings clears the
 * bits and re-applies only what they cover. The title bar, tab layout and view pager are found by
 * id and passed to the superclass rather than bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.BonusHistoryViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The superclass holds the title-bar, tab and pager fields and the inherited mViewModel slot that
 * setViewModel fills.
 */
public class TabContentBinding4 extends TabViewPagerBinding5  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * These views have ids but no binding expressions; their ids map to binding slots 4, 5 and 6,
     * which the constructor passes to the superclass.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title, 4);
        viewsWithIds.put(R.id.tablayout, 5);
        viewsWithIds.put(R.id.vp_content, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout14;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView tabIconView;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps seven views: slots 0 to 3 through binding tags and slots 4 to 6 through viewsWithIds.
     */
    public TabContentBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private TabContentBinding4(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // One observable slot, id 0, used for the view model's titleText.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[4]
                , (MyCommonTabLayout1) bindings[5]
                , (ViewPager) bindings[6]
        );


        // Slots 0 to 3 are the views bound in this class; clearing their tags drops the markers
        // left by mapping.
        this.rootLayout14 = (LinearLayout) bindings[0];
        this.rootLayout14.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.tabIconView = (ImageView) bindings[3];
        this.tabIconView.setTag(null);

        setRootTag(root);
        // Narrows the all-ones initial mask to 0x4, which every mask in executeBindings includes,
        // so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; other ids return false, and a value of the wrong type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BonusHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 1 (0x2), which selects both the command block and the title block on the next pass.
     */
    public void setViewModel(BonusHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registration. A whole-value change (fieldId 0) sets bit 0 and returns
     * true, so a rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so changes arriving mid-pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BonusHistoryViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextGet = null;

        // Any of the three bits re-reads the title, because titleText is reached through the view
        // model, and swapping or invalidating the model may change it.
        if ((dirtyFlags & 0x7L) != 0) {

                // Example: a title-only change leaves 0x1, and 0x1 & 0x6 is zero. Both commands
                // stay null here, but the click block below is also skipped, so the current
                // handlers are kept.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.getCloseCommand();
                    // read viewModel.toggleCommand
                    viewModelToggleCommand = viewModel.getToggleCommand();
                }


                        if (viewModel != null) {
                            // read viewModel.titleText
                            viewModelTitleText = viewModel.getTitleText();
                        }
                        // Registers slot 0 on the current titleText, or unregisters it when null,
                        // so a replaced or dropped view model stops setting bit 0.
                        updateRegistration(0, viewModelTitleText);


                        if (viewModelTitleText != null) {
                            // read viewModel.titleText.get()
                            viewModelTitleTextGet = viewModelTitleText.get();
                        }
        }
        // iconView runs closeCommand and tabIconView runs toggleCommand.
        if ((dirtyFlags & 0x6L) != 0) {

                ViewAdapter.onClickCommand(this.iconView, viewModelCloseCommand, false);
                ViewAdapter.onClickCommand(this.tabIconView, viewModelToggleCommand, false);
        }
        // A missing view model or field passes a null title, which the adapter applies as empty
        // text.
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

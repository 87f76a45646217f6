/*
 * Binds a BalanceHomeViewModel to a tab-pager layout. The ObservableBoolean returned by isLoggedIn
 * decides which of a content layout and a tab container is shown, and a title TextView gets the
 * model's balance text and refresh command. setViewModel sets bit 0x2, invalidateAll sets 0x4 and
 * a change of the observed ObservableBoolean sets 0x1. executeBindings takes a copy of the bits
 * and updates only the views those bits cover. Four more views from the mapped bindings array are
 * handed to the base-class constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.balance.BalanceHomeViewModel;

public class TabContentBinding3 extends TabPagerBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that carry only an id and no binding expression are placed at array slots 4 to 6,
        // so the constructor can pass them to the base class.
        sViewsWithIds.put(R.id.v_bar, 4);
        sViewsWithIds.put(R.id.tl_title, 5);
        sViewsWithIds.put(R.id.vp_content, 6);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayoutCompat contentLayout;
    @NonNull
    private final TextView titleView;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; a non-null value of any other type makes the
        // cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BalanceHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local slot 0 holds the ObservableBoolean from isLoggedIn, registered in
            // executeBindings.
            case 0 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Constructor
     */
    public TabContentBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 3 for the tagged views and 4 to 6 for the id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TabContentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 5, 4 and 6 go to the base class in that order as a LinearLayout,
        // CommonTabLayout, View and ViewPager2, so each cast must match the view placed at that
        // slot.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.callalio.app.ui.widget.customer.CommonTabLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // tabContainer, a base-class field, has its binding tag cleared along with the three views
        // this class keeps.
        this.tabContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the first pass sets every view, and it replaces the -1 start
        // value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and 0x6 masks, so a full refresh recomputes the
                // visibilities and the title.
                mDirtyFlags = 0x4L;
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

    public void setViewModel(@Nullable BalanceHomeViewModel ViewModel) {
        // Bit 0x2 makes executeBindings read the title and refresh command again and recompute
        // both visibilities.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    private boolean onChangeVisibleFlag(ObservableBoolean ViewModelVisibleFlag, int fieldId) {
        // Only fieldId 0 flags a change; bit 0x1 alone recomputes the two visibilities but fails
        // the 0x6 check, so the title and its click command stay as they were.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing inside one lock keeps any change flagged during this pass
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BalanceHomeViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelVisibleFlag = null;
        java.lang.CharSequence ViewModelTitle;
        me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelTabCommand;
        // content layout is shown while the flag is set, the tab container otherwise
        int contentLayoutVisibility;
        int tabContainerVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            // The balance text and refresh command are read only on bits 0x2 or 0x4 with a
            // non-null model; otherwise they are null, and the title is cleared.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                ViewModelTitle = viewModel.getBalanceText();
                ViewModelTabCommand = viewModel.getRefreshCommand();
            } else {
                ViewModelTitle = null;
                ViewModelTabCommand = null;
            }
            if (viewModel != null) {
                viewModelVisibleFlag = viewModel.isLoggedIn();
            }
            // Registering slot 0 on each pass follows the model's current ObservableBoolean; with
            // a null model nothing stays registered.
            updateRegistration(0, viewModelVisibleFlag);
            boolean ViewModelVisibleFlag;
            if (viewModelVisibleFlag != null) {
                ViewModelVisibleFlag = viewModelVisibleFlag.get();
            } else {
                // A missing model or flag counts as false: after setViewModel(null), tabContainer
                // becomes VISIBLE and contentLayout GONE.
                ViewModelVisibleFlag = false;
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModelVisibleFlag) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            contentLayoutVisibility = ViewModelVisibleFlag ? View.VISIBLE : View.GONE;
            tabContainerVisibility = ViewModelVisibleFlag ? View.GONE : View.VISIBLE;
        } else {
            ViewModelTitle = null;
            ViewModelTabCommand = null;
            // With none of bits 0x1, 0x2 or 0x4 set, the visibility block below is skipped, so
            // these zeros are never applied.
            contentLayoutVisibility = 0;
            tabContainerVisibility = 0;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Both visibilities are applied on any of the three bits, so a flag change alone still
            // switches the layouts.
            this.tabContainer.setVisibility(tabContainerVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The title text and its click command are refreshed only on bits 0x2 or 0x4, and a
            // null model clears both.
            TextViewBindingAdapter.setText(this.titleView, ViewModelTitle);
            ViewAdapter.onClickCommand(this.titleView, ViewModelTabCommand, false);
        }
    }
}

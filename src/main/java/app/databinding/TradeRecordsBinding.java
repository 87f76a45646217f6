/*
 * Binds a trade records screen to a theme view model: two content tabs, a toggle icon, a refresh
 * layout and a list. A model replacement or a full invalidate re-reads the auto-refresh flag and
 * the three click commands, and applies them to the toggle and both tabs. The showContent
 * observable, watched at slot 0, drives only the two tabs' text colors and font weight. Observer
 * callbacks and setViewModel set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the lock and updates only the views whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.ThemeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeRecordsBinding extends SmartRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, with their index in the bindings array;
        // 0 is the root and 1 to 3 the bound views, so mapBindings collects 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_border_top, 4);
        sViewsWithIds.put(R.id.view_border_bottom, 5);
        sViewsWithIds.put(R.id.srl_view, 6);
        sViewsWithIds.put(R.id.rv_trade, 7);
    }

    @NonNull
    private final NestedScrollView mRootView;
    /**
     * Bits: 0x1 showContent changed, 0x2 view model replaced, 0x4 full invalidate. executeBindings
     * adds local bits: 0x10 or 0x8 for auto refresh true or false, 0x40 or 0x20 for showContent
     * true or false, and 0x100 or 0x80 for its negation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TradeRecordsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TradeRecordsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[3], (RecyclerView) bindings[7], (SmartRefreshLayout) bindings[6]
                , (TextView) bindings[1], (TextView) bindings[2], (View) bindings[5]
                , (View) bindings[4]
        );
        this.ivToggle.setTag(null);
        this.mRootView = (NestedScrollView) bindings[0];
        this.mRootView.setTag(null);
        this.tvShowContent.setTag(null);
        this.tvHideContent.setTag(null);
        setRootTag(root);
        // Starting from 0x4 makes the first pass run every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ThemeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only 0x2 is marked, but it lies inside the 0x6 and 0x7 masks, so a new model still refreshes
     * every bound view and re-registers showContent.
     */
    public void setViewModel(ThemeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.getShowContent() whatever the name says. Observable values report a
     * change with field id 0, so only that id sets 0x1; returning true makes the base class
     * schedule a rebind.
     */
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated lands in a fresh mDirtyFlags and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeViewModel viewModel = this.viewModel;
        int viewModelGetPrimaryTextColor = 0;
        int viewModelGetSecondaryTextColor = 0;
        int viewModelIsAutoRefreshInt8Int0 = 0;
        boolean viewModelIsAutoRefreshGet = false;
        int showContentTextColor = 0;
        int hideContentTextColor = 0;
        ObservableBoolean viewModelShowContent = null;
        BindingCommand viewModelShowContentCommand = null;
        BindingCommand viewModelHideContentCommand = null;
        boolean viewModelShowContentGet = false;
        BindingCommand viewModelToggleCommand = null;
        boolean viewModelShowContentGet1 = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                // With a null model the flag stays false, so the toggle and both tabs become GONE
                // and receive null click commands.
                if (viewModel != null) {
                    // read viewModel.isAutoRefresh()
                    viewModelIsAutoRefreshGet = viewModel.getAutoRefresh();
                    //  read viewModel.ToggleCommand
                    viewModelToggleCommand = viewModel.getToggleCommand();
                    //  read viewModel.showContentCommand
                    viewModelShowContentCommand = viewModel.getShowContentCommand();
                    //  read viewModel.hideContentCommand
                    viewModelHideContentCommand = viewModel.getHideContentCommand();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelIsAutoRefreshGet) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                viewModelIsAutoRefreshInt8Int0 = viewModelIsAutoRefreshGet ? View.VISIBLE : View.GONE;
            }
            if (viewModel != null) {
                // read viewModel.showContent
                viewModelShowContent = viewModel.getShowContent();
            }
            // Re-registering on each pass through this block moves the slot 0 listener to the
            // current model's observable.
            updateRegistration(0, viewModelShowContent);

            if (viewModelShowContent != null) {
                // read viewModel.showContent.get()
                viewModelShowContentGet = viewModelShowContent.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelShowContentGet) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read !viewModel.showContent.get()
            viewModelShowContentGet1 = !viewModelShowContentGet;
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelShowContentGet1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Exactly one of 0x40 and 0x100 is set whenever the 0x7 block ran, so the primary color is
        // read on each such pass; 0xa0 likewise covers 0x20 or 0x80 for the secondary color.
        if ((dirtyFlags & 0x140L) != 0 && viewModel != null) {
            // read viewModel.getPrimaryTextColor()
            viewModelGetPrimaryTextColor = viewModel.getPrimaryTextColor();
        }
        if ((dirtyFlags & 0xa0L) != 0 && viewModel != null) {
            // read viewModel.getSecondaryTextColor()
            viewModelGetSecondaryTextColor = viewModel.getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the selected tab gets the primary color, the other one the secondary color
            showContentTextColor = viewModelShowContentGet ? viewModelGetPrimaryTextColor : viewModelGetSecondaryTextColor;
            // Example: showContent true yields 0x40 and 0x80, so the show tab gets the primary
            // color and a true font-weight flag, and the hide tab gets the secondary color and
            // false.
            hideContentTextColor = viewModelShowContentGet1 ? viewModelGetPrimaryTextColor : viewModelGetSecondaryTextColor;
        }

        // A showContent toggle alone (0x1) skips this block and leaves visibility and click
        // handlers as they were; all three views share the auto-refresh visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivToggle.setVisibility(viewModelIsAutoRefreshInt8Int0);
            ViewAdapter.onClickCommand(this.ivToggle, viewModelToggleCommand, false);
            this.tvShowContent.setVisibility(viewModelIsAutoRefreshInt8Int0);
            ViewAdapter.onClickCommand(this.tvShowContent, viewModelShowContentCommand, false);
            this.tvHideContent.setVisibility(viewModelIsAutoRefreshInt8Int0);
            ViewAdapter.onClickCommand(this.tvHideContent, viewModelHideContentCommand, false);
        }
        // With a null model both colors stay 0 and showContent reads false.
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvShowContent.setTextColor(showContentTextColor);
            TextViewBinding.setFontWeight(this.tvShowContent, viewModelShowContentGet);
            this.tvHideContent.setTextColor(hideContentTextColor);
            TextViewBinding.setFontWeight(this.tvHideContent, viewModelShowContentGet1);
        }
    }

}

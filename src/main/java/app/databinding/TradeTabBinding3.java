/*
 * Binds a layout holding a progress bar, title views, a tab layout and a ViewPager2 to a
 * MainViewModel2. Two observable booleans drive visibility, while plain string and command fields
 * supply labels and click handlers. A flag change, a new model or invalidateAll sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings snapshots and clears the bits, then writes
 * only the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.app.ui.vm.MainViewModel2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TradeTabBinding3 extends TabPagerBinding11 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views have ids but no binding expressions, so mapBindings finds them by id
        // and puts them at slots 7 to 10 of the 11-slot array, the exact slots the super call
        // reads.
        sViewsWithIds.put(R.id.v_bar, 7);
        sViewsWithIds.put(R.id.tl_title, 8);
        sViewsWithIds.put(R.id.v_line, 9);
        sViewsWithIds.put(R.id.vp_content, 10);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final TextView mboundView3;

    @NonNull
    private final TextView mboundView4;

    // bit 0: tryFlag, bit 1: zeroFlag, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags;

    public TradeTabBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TradeTabBinding3(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts must follow the base constructor's parameter order; a wrong slot index fails
        // with a ClassCastException or quietly binds the wrong view.
        super(bindingComponent, root, 2, ((ProgressBar)bindings[6]), ((RelativeLayout)bindings[2]), ((CommonTabLayout)bindings[8]), ((TextView)bindings[5]), ((TextView)bindings[1]), ((View)bindings[7]), ((View)bindings[9]), ((ViewPager2)bindings[10]));
        this.mDirtyFlags = -1L;
        this.progressBar.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout)bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        TextView textView0 = (TextView)bindings[3];
        this.mboundView3 = textView0;
        textView0.setTag(null);
        TextView textView1 = (TextView)bindings[4];
        this.mboundView4 = textView1;
        textView1.setTag(null);
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Slot 1 is zeroFlag; its bit value 2 reaches only mask 14, the content layout's visibility.
     */
    private boolean onChangeFieldTwo(ObservableBoolean observable, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 0 is tryFlag; its bit value 1 reaches only mask 13, the three visibility calls tied to
     * it.
     */
    private boolean onChangeFieldOne(ObservableBoolean observable, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeFieldOne(((ObservableBoolean)object), fieldId);
            }
            case 1: {
                return this.onChangeFieldTwo(((ObservableBoolean)object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if(BR.viewModel == variableId) {
            this.setViewModel(((MainViewModel2)value));
            return true;
        }
        return false;
    }

    /**
     * Bit value 4 lies inside masks 12, 13 and 14, so a new model refreshes visibility, labels and
     * click handlers together.
     */
    public void setViewModel(@Nullable MainViewModel2 mainViewModel) {
        this.viewModel = mainViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainViewModel2 viewModel = this.viewModel;
        // No default here ever reaches a view, because each write below tests the same mask as the
        // block that computes its value.
        int viewModelTryFlagViewGone = 0;
        int viewModelTryFlagViewVisible = 0;
        int viewModelZeroFlagViewVisible = 0;
        BindingCommand viewModelReloadCommand = null;
        String viewModelClearCacheLabel = null;
        BindingCommand viewModelSearchCommand = null;
        String viewModelMarketLabel = null;
        String viewModelTitleLabel = null;
        if((15L & dirtyFlags) != 0L) {
            if((dirtyFlags & 13L) != 0L) {
                ObservableBoolean viewModelTryFlag = viewModel == null ? null : viewModel.tryFlag;
                this.updateRegistration(0, viewModelTryFlag);
                boolean viewModelTryFlagGet = false;
                if(viewModelTryFlag != null) {
                    viewModelTryFlagGet = viewModelTryFlag.get();
                }
                if((dirtyFlags & 13L) != 0L) {
                    // The higher bits added here, 16 to 512, lie outside masks 12, 13 and 14, so
                    // they change none of the branches that follow.
                    dirtyFlags |= (viewModelTryFlagGet ? (32L | 128L) : (16L | 64L));
                }
                // Example: when tryFlag is true, the progress bar and titleView become VISIBLE and
                // mboundView4 GONE; when it is false, or the model or field is null, this is
                // reversed.
                viewModelTryFlagViewGone = viewModelTryFlagGet ? View.GONE : View.VISIBLE;
                viewModelTryFlagViewVisible = viewModelTryFlagGet ? View.VISIBLE : View.GONE;
            }
            if((dirtyFlags & 14L) != 0L) {
                ObservableBoolean viewModelZeroFlag = viewModel == null ? null : viewModel.zeroFlag;
                this.updateRegistration(1, viewModelZeroFlag);
                boolean viewModelZeroFlagGet = false;
                if(viewModelZeroFlag != null) {
                    viewModelZeroFlagGet = viewModelZeroFlag.get();
                }
                if((dirtyFlags & 14L) != 0L) {
                    dirtyFlags |= (viewModelZeroFlagGet ? 512L : 256L);
                }
                // A null model or field reads as false, so the content layout is then hidden.
                viewModelZeroFlagViewVisible = viewModelZeroFlagGet ? View.VISIBLE : View.GONE;
            }
            // These are plain fields, read only when bit 4 or 8 is set; a later change to one on
            // the model shows only after setViewModel or invalidateAll runs again.
            if((dirtyFlags & 12L) != 0L && viewModel != null) {
                viewModelReloadCommand = viewModel.reloadCommand;
                viewModelClearCacheLabel = viewModel.clearCacheLabel;
                viewModelSearchCommand = viewModel.searchCommand;
                viewModelMarketLabel = viewModel.marketLabel;
                viewModelTitleLabel = viewModel.label528C3;
            }
        }
        if((dirtyFlags & 13L) != 0L) {
            this.progressBar.setVisibility(viewModelTryFlagViewVisible);
            this.mboundView4.setVisibility(viewModelTryFlagViewGone);
            this.titleView.setVisibility(viewModelTryFlagViewVisible);
        }
        if((dirtyFlags & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMarketLabel);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelClearCacheLabel);
            // mboundView4 takes its text, its click command and, through mask 13, its visibility
            // from separate blocks, so a change to one leaves the others as they were.
            ViewAdapter.onClickCommand(this.mboundView4, viewModelReloadCommand, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleLabel);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelSearchCommand, false);
        }
        if((dirtyFlags & 14L) != 0L) {
            this.contentLayout.setVisibility(viewModelZeroFlagViewVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit replaces any partial bits, since it already lies within every
            // mask.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
}

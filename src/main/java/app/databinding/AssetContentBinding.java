/*
 * Binds a BalanceViewModel2 to an asset screen with four parts: a header shown only when logged
 * out, a pull-to-refresh layout shown only when logged in, a content scroll shown only while
 * refreshing, and a symbol label whose click runs a reload command. Change callbacks and
 * setViewModel only set bits in dirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits and reapplies just the views whose inputs changed. Bit 0x1 marks loggedIn, 0x2
 * refreshing, 0x4 a new view model and 0x8 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.BalanceViewModel2;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AssetContentBinding extends ShimmerListBinding4 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that have no binding expression to their slots, so mapBindings puts
     * the recycler at 5 and the shimmer container at 6.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView symbolView;
    @NonNull
    private final NestedScrollView contentScroll;

    static {
        viewsWithIds.put(R.id.rv_asset_content, 5);
        viewsWithIds.put(R.id.shimmer_view_container, 6);
    }

    public AssetContentBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots are mapped: 0 root, 1 refresh layout, 2 header, 3 symbol text, 4 scroll, 5
        // recycler and 6 shimmer, which the private constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, viewsWithIds));
    }

    private boolean onChangeLoggedIn(ObservableBoolean observable, int fieldId) {
        // Observable flags report a value change with field id 0, so any other id is ignored;
        // returning false tells the base class that nothing needs rebinding.
        if (fieldId != 0) {
            return false;
        }
        // The lock keeps this bit update from racing with executeBindings, which reads and clears
        // dirtyFlags.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeRefreshing(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is loggedIn and 1 is refreshing, so
     * these must stay in step with executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoggedIn((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BalanceViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(BalanceViewModel2 viewModel) {
        // Bit 0x4 falls inside the 0xc, 0xd and 0xe masks, so the next pass rereads every value
        // and re-registers both observables from the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Taking the bits and zeroing them under one lock means a change that lands during
            // this pass sets fresh bits for the next pass rather than being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        BalanceViewModel2 viewModel = this.viewModel;
        CharSequence symbolText = null;
        BindingCommand refreshAllCommand = null;
        BindingCommand reloadCommand = null;
        // These defaults are never applied on their own, because each view is set only under the
        // same mask that computed its value.
        int headerVisibility = 0;
        int refreshVisibility = 0;
        int contentVisibility = 0;
        if ((dirty & 0xfL) != 0L) {
            // Mask 0xc means a new view model or a full invalidation; with a null view model the
            // text and commands stay null, which clears the label and its listeners.
            if ((dirty & 0xcL) != 0L && viewModel != null) {
                symbolText = viewModel.getSymbolText();
                refreshAllCommand = viewModel.getRefreshAllCommand();
                reloadCommand = viewModel.getReloadCommand();
            }
            if ((dirty & 0xdL) != 0L) {
                ObservableBoolean loggedInField = viewModel != null ? viewModel.getLoggedIn() : null;
                // Registering in slot 0 moves the listener to the current view model's flag, so
                // toggling an old model's flag no longer triggers this binding.
                updateRegistration(0, loggedInField);
                boolean loggedIn = loggedInField != null && loggedInField.get();
                // Record which side of the flag the bindings depend on
                dirty |= loggedIn ? (0x80L | 0x200L) : (0x40L | 0x100L);
                // Example: loggedIn true gives header GONE and refresh layout VISIBLE; a null view
                // model or null field counts as false, so the header shows.
                headerVisibility = loggedIn ? View.GONE : View.VISIBLE;
                refreshVisibility = loggedIn ? View.VISIBLE : View.GONE;
            }
            if ((dirty & 0xeL) != 0L) {
                ObservableBoolean refreshingField = viewModel != null ? viewModel.getRefreshing() : null;
                updateRegistration(1, refreshingField);
                boolean refreshing = refreshingField != null && refreshingField.get();
                dirty |= refreshing ? 32L : 16L;
                // Example: refreshing true gives VISIBLE, while false or a null field gives GONE.
                contentVisibility = refreshing ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirty & 0xdL) != 0L) {
            headerLayout.setVisibility(headerVisibility);
            refreshLayout.setVisibility(refreshVisibility);
        }

        if ((dirty & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(symbolView, symbolText);
            ViewAdapter.onClickCommand(symbolView, reloadCommand, false);
            RefreshBinder.setRefreshListener(refreshLayout, refreshAllCommand, null);
        }

        if ((dirty & 0xeL) != 0L) {
            contentScroll.setVisibility(contentVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    private AssetContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots used with updateRegistration; the header and the
        // refresh layout are held by the superclass.
        super(bindingComponent, root, 2, (LinearLayout) bindings[2], (RecyclerView) bindings[5], (ShimmerFrameLayout) bindings[6], (TwinklingRefreshLayout) bindings[1]);

        this.headerLayout.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.rootLayout.setTag(null);

        this.symbolView = (TextView) bindings[3];
        this.symbolView.setTag(null);

        this.contentScroll = (NestedScrollView) bindings[4];
        this.contentScroll.setTag(null);

        this.refreshLayout.setTag(null);

        setRootTag(root);
        // Sets bit 0x8 so the first pass binds every view once.
        invalidateAll();
    }
}

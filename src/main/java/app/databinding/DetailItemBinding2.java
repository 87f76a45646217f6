/*
 * Binds a StakeListViewModel2 to views held by ListPageBinding3 plus four text views kept here.
 * setViewModel stores the model and marks bit 1, while invalidateAll marks bit 2. executeBindings
 * later copies five strings and two click commands from plain model fields into the views, and
 * installs a linear layout manager only for bit 2. No observable fields are watched, so later
 * edits to those model fields reach the screen only through another setViewModel or invalidateAll
 * call. Every read and write of dirtyFlags happens under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.stake.StakeListViewModel2;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DetailItemBinding2 extends ListPageBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2. A fresh
     * binding therefore reports pending work, and its first pass installs the layout manager and
     * gives every bound text view null text while no model is set.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the constructor declares 0 observable slots and executeBindings
        // registers none, so no field change can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StakeListViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StakeListViewModel2 viewModel) {
        this.mPresenter = viewModel;
        // Bit 1 marks a model swap. It is ORed in so that a pending full invalidation (bit 2) is
        // kept.
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Listeners are notified first, and requestRebind then schedules executeBindings instead
        // of running it here.
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        final BindingCommand actionCommand;
        final BindingCommand bannerCommand;
        String emptyText;
        String firstValue;
        String secondValue;
        String thirdValue;
        String actionText;
        // Reading and clearing the flags in one locked step means bits set by setViewModel or
        // invalidateAll while views are being written stay pending for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StakeListViewModel2 PresenterRef = this.mPresenter;
        // Mask 3 covers both a model swap and a full invalidation. With no model, every local
        // stays null, so the views receive null text and null commands instead of keeping old
        // values.
        long adapterBind3 = 3L & dirtyFlags;
        if (adapterBind3 != 0L && PresenterRef != null) {
            actionCommand = PresenterRef.historyCommand;
            bannerCommand = PresenterRef.refreshCommand;
            emptyText = PresenterRef.titleStake;
            firstValue = PresenterRef.labelAmount;
            secondValue = PresenterRef.labelProfit;
            thirdValue = PresenterRef.labelDate;
            actionText = PresenterRef.labelStatus;
        } else {
            actionCommand = null;
            bannerCommand = null;
            emptyText = null;
            firstValue = null;
            secondValue = null;
            thirdValue = null;
            actionText = null;
        }

        // Example: setViewModel on an already bound screen leaves flags at 1, and 1 & 3 passes
        // this test. The texts and commands are rewritten, but the bit-2 test below fails and the
        // list keeps its layout manager.
        if (adapterBind3 != 0L) {
            ViewAdapter.onClickCommand(this.mBannerLeft, bannerCommand, false);
            // mboundView1 shows labelStatus and also runs historyCommand when clicked.
            TextViewBindingAdapter.setText(this.mboundView1, actionText);
            ViewAdapter.onClickCommand(this.mboundView1, actionCommand, false);
            TextViewBindingAdapter.setText(this.mboundView2, firstValue);
            TextViewBindingAdapter.setText(this.mboundView3, secondValue);
            TextViewBindingAdapter.setText(this.mboundView4, thirdValue);
            // The local string emptyText holds titleStake and is written into the superclass view
            // that shares its name.
            TextViewBindingAdapter.setText(this.emptyText, emptyText);
        }

        // Only a full invalidation reinstalls the linear layout manager, so swapping models leaves
        // the list's current one in place.
        if ((dirtyFlags & 2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.mRecyclerView, LayoutManagers.linear());
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of ORing loses nothing, because mask 3 in executeBindings already
            // rebinds everything bit 1 would through bit 2.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public DetailItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array: slot 0 holds the root and the others are found by
        // binding tags, or, for slot 8, by the id registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DetailItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 8, 6 and 3 go to the superclass views, and slots 2, 4, 5 and 7 become the four
        // text views kept here. Each tag is cleared once lookup is done, and invalidateAll at the
        // end queues the first bind.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (ImageView)bindings[8], (RecyclerView)bindings[6], (TextView)bindings[3]);
        this.mBannerLeft.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.mboundView1 = (TextView)bindings[2];
        this.mboundView1.setTag((Object)null);
        this.mboundView2 = (TextView)bindings[4];
        this.mboundView2.setTag((Object)null);
        this.mboundView3 = (TextView)bindings[5];
        this.mboundView3.setTag((Object)null);
        this.mboundView4 = (TextView)bindings[7];
        this.mboundView4.setTag((Object)null);
        this.mRecyclerView.setTag((Object)null);
        this.emptyText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        SparseIntArray ids = new SparseIntArray();
        sViewsWithIds = ids;
        // Only the top image is located by id, at slot 8; sIncludes is null because the layout
        // includes nothing.
        sViewsWithIds.put(R.id.iv_top, 8);
    }

}

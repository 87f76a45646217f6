/*
 * Binds a header and a list view to a RewardViewModel. Only plain members of the view model are
 * read and no observables are registered: there are zero local fields, and onFieldChange always
 * returns false. The header views therefore change only when setViewModel sets bit 0x1 or
 * invalidateAll sets bit 0x2. A full invalidate also gives the RecyclerView a linear layout
 * manager and the horizontal line manager. executeBindings snapshots and clears the bits under
 * synchronized(this) before touching views.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.fund.RewardViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class TitleListBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rl_title is found by id and lands in slot 7 of the 8 slots that mapBindings returns. It
        // goes to ListBinding together with slot 6, the RecyclerView.
        sViewsWithIds.put(R.id.rl_title, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView descView;
    @NonNull
    private final TextView valueView;

    /**
     * 0x1 marks a new view model and 0x2 a full rebind, so 0x3 covers everything. The all-ones
     * start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TitleListBinding(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private TitleListBinding(DataBindingComponent dataBindingComponent, View view, Object[] var) {
        // Zero local fields, because nothing in this binding is observed.
        super(dataBindingComponent, view, 0, (RelativeLayout) var[7], (RecyclerView) var[6]);

        rootLayout = (LinearLayout) var[0];
        rootLayout.setTag(null);
        iconView = (ImageView) var[1];
        iconView.setTag(null);
        titleView = (TextView) var[2];
        titleView.setTag(null);
        subtitleView = (TextView) var[3];
        subtitleView.setTag(null);
        descView = (TextView) var[4];
        descView.setTag(null);
        valueView = (TextView) var[5];
        valueView.setTag(null);

        recyclerView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 alone. It falls inside the 0x3 mask, so the next pass rewrites the header
            // and also sets up the RecyclerView.
            dirtyFlags = 0x2L;
        }
        requestRebind();
        return;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RewardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only 0x1: the header texts and click commands are reapplied, while the RecyclerView's
     * layout and line managers are left as they are.
     */
    public void setViewModel(RewardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
        return;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            RewardViewModel viewModel = mViewModel;
            long viewModelFlags = dirtyFlags & 0x3L;
            String viewModelInviteTitle;
            BindingCommand viewModelIconCommand;
            BindingCommand viewModelInviteCommand;
            String viewModelShareButtonText;
            String viewModelRewardDescription;
            String rewardTitle;

        // A set bit with a null view model gives null texts and commands, and the writes below
        // then clear the header views.
        if (viewModelFlags != 0 && viewModel != null) {
            viewModelInviteTitle = viewModel.inviteTitle;
            viewModelIconCommand = viewModel.refreshCommand;
            viewModelInviteCommand = viewModel.ruleToggleCommand;
            viewModelShareButtonText = viewModel.shareButtonText;
            viewModelRewardDescription = viewModel.rewardDescription;
            rewardTitle = viewModel.rewardTitle;
        } else {
            viewModelInviteTitle = null;
            rewardTitle = null;
            viewModelIconCommand = null;
            viewModelInviteCommand = null;
            viewModelShareButtonText = null;
            viewModelRewardDescription = null;
        }

        if (viewModelFlags != 0) {
            // iconView runs refreshCommand. subtitleView both shows inviteTitle and runs
            // ruleToggleCommand when clicked.
            ViewAdapter.onClickCommand(this.iconView, viewModelIconCommand, false);
            TextViewBindingAdapter.setText(this.titleView, rewardTitle);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelInviteTitle);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelInviteCommand, false);
            TextViewBindingAdapter.setText(this.descView, viewModelRewardDescription);
            TextViewBindingAdapter.setText(this.valueView, viewModelShareButtonText);
        }
        // Layout and line managers are set only on a full invalidate, normally once from the
        // constructor, so replacing the view model does not reset them.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
}

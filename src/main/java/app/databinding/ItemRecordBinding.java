/*
 * Binds a LanguageSwitchViewModel item to a row with a back icon, two labels and a nested
 * RecyclerView. The item's values are plain fields, read only when setItem or invalidateAll marks
 * the binding dirty, so later changes to those fields stay off screen until one of those calls
 * runs again. The recycler view's linear layout manager is installed only on full invalidation,
 * not on each new item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.trade.LanguageSwitchViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ItemRecordBinding extends LinearListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null map means every view bound here is found through its binding tag rather than by
        // id.
        sViewsWithIds = null;
    }

    // views

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final TextView titleView;

    // 0x1: item, 0x2: invalidateAll
    private long mDirtyFlags = -1;

    public ItemRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecordBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
        // Zero observed field slots, so nothing here is registered for change callbacks.
        super(bindingComponent, v, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[4]
            );
        this.linearLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, no field change can reach this binding, so it always reports the
        // change as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is matched as the literal 15; any other id returns false and leaves the
        // item unchanged.
        if (15 == variableId) {
            setItem((LanguageSwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable LanguageSwitchViewModel Item) {
        // Stored in the inherited tradeViewModel field, which executeBindings reads back as item.
        this.tradeViewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageSwitchViewModel item = tradeViewModel;
        String itemSwitchLangText = null;
        String itemSwitchEnvText = null;
        BindingCommand itemSwitchLanguageCommand = null;
        BindingCommand itemBackCommand = null;

        // 0x3 covers both a new item and a full invalidation; with a null item, every text and
        // command below is null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.switchLangText
                    itemSwitchLangText = item.switchLangText;
                    // read item.switchEnvText
                    itemSwitchEnvText = item.switchEnvText;
                    // read item.switchLanguageCommand
                    itemSwitchLanguageCommand = item.switchLanguageCommand;
                    // read item.backCommand
                    itemBackCommand = item.backCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null commands or texts here clears what an earlier item had set on these
            // views.
            ViewAdapter.onClickCommand(this.iconView, itemBackCommand, false);
            TextViewBindingAdapter.setText(this.subtitleView, itemSwitchEnvText);
            TextViewBindingAdapter.setText(this.titleView, itemSwitchLangText);
            ViewAdapter.onClickCommand(this.subtitleView, itemSwitchLanguageCommand, false);
        }
        // Only 0x2 reaches this, so replacing the item keeps the existing layout manager.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
 }

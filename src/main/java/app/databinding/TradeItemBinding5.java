/*
 * Drives a three-tab strip of TextViews and two RecyclerViews from a MarketHomeViewModel. Work is
 * marked in mDirtyFlags: bit 0 when the selectedTab ObservableInt changes, bit 1 on setViewModel
 * and bit 2 on invalidateAll, and each path ends in a rebind request. executeBindings takes and
 * clears the flags under the lock, works out the selected tab and reads only the colors and
 * typefaces that case needs. It then writes background, text color, typeface and click command to
 * each tab. Layout managers are set only on a full invalidation.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.MarketHomeViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * recyclerView, secondRecyclerView and item are inherited from ListBaseBinding4; this class adds
 * the three tab views and the container at index 0.
 */
public class TradeItemBinding5 extends ListBaseBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final TextView leftText;
    @NonNull
    private final TextView centerText;
    @NonNull
    private final TextView rightText;
    /**
     * Higher bits never reach this field, because executeBindings sets them only on its local
     * copy. Starting at -1 makes hasPendingBindings true, though the constructor's invalidateAll
     * replaces it with 4 at once.
     */
    private long mDirtyFlags = -1L;

    public TradeItemBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six views indexed as the private constructor reads them: 0 the
        // scroll view, 1 and 5 the two RecyclerViews, and 2 to 4 the left, center and right tabs.
        // With null includes and ids, only tagged views are collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TradeItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single slot 0 used for
        // selectedTab; bindings[5] is passed before bindings[1].
        super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.leftText = (TextView) bindings[2];
        this.leftText.setTag(null);
        this.centerText = (TextView) bindings[3];
        this.centerText.setTag(null);
        this.rightText = (TextView) bindings[4];
        this.rightText.setTag(null);
        this.recyclerView.setTag(null);
        this.secondRecyclerView.setTag(null);
        // setRootTag lets the library find this binding again from the root view; invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 2 alone passes both the 0x7 and 0x6 checks in
            // executeBindings, so every value is still recomputed and applied.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the selectedTab registration, is handled, and only its fieldId 0 counts.
        // Returning true makes ViewDataBinding schedule a rebind, which then sees bit 0.
        switch (localFieldId) {
            case 0:
                return onOiChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onOiChanged(ObservableInt OI, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A non-null variable of another type throws
        // ClassCastException. Null is accepted and leads to null click commands and to the left
        // tab being selected with color 0 and a null typeface.
        if (BR.viewModel == variableId) {
            setViewModel((MarketHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MarketHomeViewModel ViewModel) {
        this.item = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives during the bind set fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarketHomeViewModel item = this.item;
        long tabDirty = dirtyFlags & 0x7L;
        BindingCommand flexiTabClick;
        BindingCommand stableTabClick;
        BindingCommand advanceTabClick;
        boolean centerSelected;
        boolean rightSelected;
        boolean leftSelected;
        Drawable rightBackground;
        Drawable leftBackground;
        Drawable centerBackground;
        if (tabDirty != 0) {
            // On a pass where only bit 0 is dirty, the commands stay null, but the click step
            // below checks the same 0x6 mask and so skips them.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                flexiTabClick = item.flexiTabClick;
                stableTabClick = item.stableTabClick;
                advanceTabClick = item.advanceTabClick;
            } else {
                flexiTabClick = null;
                stableTabClick = null;
                advanceTabClick = null;
            }
            ObservableInt OI = null;
            if (item != null) {
                OI = item.selectedTab;
            }
            // Watches the current selectedTab in slot 0 and drops the previous view model's
            // observable. A null view model or observable unregisters, and the index falls back to
            // 0.
            updateRegistration(0, OI);
            int selectedIndex = OI != null ? OI.get() : 0;
            // 0 selects the left tab, 1 the center tab, 2 the right tab
            rightSelected = selectedIndex == 2;
            leftSelected = selectedIndex == 0;
            centerSelected = selectedIndex == 1;
            // the higher flag bits record whether the selected or unselected color and typeface are needed
            if ((dirtyFlags & 0x7L) != 0) {
                if (rightSelected) {
                    dirtyFlags |= 0x100L | 0x400L | 0x1000L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L | 0x800L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (leftSelected) {
                    dirtyFlags |= 0x10L | 0x40000L | 0x100000L;
                } else {
                    dirtyFlags |= 0x8L | 0x20000L | 0x80000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (centerSelected) {
                    dirtyFlags |= 0x40L | 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x20L | 0x2000L | 0x8000L;
                }
            }
            // Only the selected tab loads bg_color_fill_0_r4, from its own context; the others get
            // null, which clears a background left by an earlier selection.
            rightBackground = rightSelected
                    ? AppCompatResources.getDrawable(rightText.getContext(), R.drawable.bg_color_fill_0_r4)
                    : null;
            leftBackground = leftSelected
                    ? AppCompatResources.getDrawable(leftText.getContext(), R.drawable.bg_color_fill_0_r4)
                    : null;
            centerBackground = centerSelected
                    ? AppCompatResources.getDrawable(centerText.getContext(), R.drawable.bg_color_fill_0_r4)
                    : null;
        } else {
            // Nothing in 0x7 is dirty, so these defaults only satisfy definite assignment; the
            // apply step uses the same mask and writes nothing.
            leftBackground = null;
            centerBackground = null;
            centerSelected = false;
            rightSelected = false;
            rightBackground = null;
            leftSelected = false;
            flexiTabClick = null;
            stableTabClick = null;
            advanceTabClick = null;
        }

        int selectedColor = 0;
        // 0x450 holds the selected-color bit of each tab, so primaryTextColor is read only when
        // some tab is selected. With index 5, no tab is selected, and all three get
        // secondaryTextColor, mediumTypeface and no background.
        if ((dirtyFlags & 0x450L) != 0) {
            if (item != null) {
                selectedColor = item.primaryTextColor;
            }
        }
        int unselectedColor = 0;
        if ((dirtyFlags & 0x228L) != 0) {
            if (item != null) {
                unselectedColor = item.secondaryTextColor;
            }
        }
        Typeface selectedTypeface = null;
        // 0x110100 and 0x88080 are the selected and unselected typeface masks, one bit per tab,
        // and are read the same way.
        if ((dirtyFlags & 0x110100L) != 0) {
            if (item != null) {
                selectedTypeface = item.extraBoldTypeface;
            }
        }
        Typeface unselectedTypeface = null;
        if ((dirtyFlags & 0x88080L) != 0) {
            if (item != null) {
                unselectedTypeface = item.mediumTypeface;
            }
        }

        long bindingDirty = (dirtyFlags & 7L);
        int leftColor = 0;
        int centerColor = 0;
        int rightColor = 0;
        Typeface leftTypeface = null;
        Typeface centerTypeface = null;
        Typeface rightTypeface = null;
        // With index 1, the center tab gets primaryTextColor and extraBoldTypeface, while the left
        // and right tabs get secondaryTextColor and mediumTypeface.
        if (bindingDirty != 0) {
            leftColor = leftSelected ? selectedColor : unselectedColor;
            centerColor = centerSelected ? selectedColor : unselectedColor;
            rightTypeface = rightSelected ? selectedTypeface : unselectedTypeface;
            rightColor = rightSelected ? selectedColor : unselectedColor;
            centerTypeface = centerSelected ? selectedTypeface : unselectedTypeface;
            leftTypeface = leftSelected ? selectedTypeface : unselectedTypeface;
        }

        if (bindingDirty != 0) {
            ViewBindingAdapter.setBackground(this.leftText, leftBackground);
            this.leftText.setTextColor(leftColor);
            this.leftText.setTypeface(leftTypeface);
            ViewBindingAdapter.setBackground(this.centerText, centerBackground);
            this.centerText.setTextColor(centerColor);
            this.centerText.setTypeface(centerTypeface);
            ViewBindingAdapter.setBackground(this.rightText, rightBackground);
            this.rightText.setTextColor(rightColor);
            this.rightText.setTypeface(rightTypeface);
        }
        if ((dirtyFlags & 6) != 0) {
            // The left tab gets advanceTabClick, the center tab stableTabClick and the right tab
            // flexiTabClick.
            ViewAdapter.onClickCommand(this.leftText, advanceTabClick, false);
            ViewAdapter.onClickCommand(this.centerText, stableTabClick, false);
            ViewAdapter.onClickCommand(this.rightText, flexiTabClick, false);
        }
        if ((dirtyFlags & 0x4) != 0) {
            // Only bit 2 leads here, so layout managers are set on invalidateAll, including the
            // constructor's call, and not on view model or tab changes. The second list gets a
            // horizontal, non-reversed LinearLayoutManager.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.secondRecyclerView, LayoutManagers.linear(0, false));
        }
    }
}

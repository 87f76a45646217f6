/*
 * Inflated header views are collected into a 57-slot array and handed to the superclass, which
 * holds them as named fields. One view-model variable then drives the text and tap commands of the
 * hub's entries. The only state is one dirty-flag word: bit 0x1 marks a new view model and bit 0x2
 * a full invalidation. executeBindings reads and clears that word under the object's lock before
 * it touches any view. Calls follow the usual order: construct, setVariable, then the framework's
 * rebind runs executeBindings. A null view model leaves every bound view as it was.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.TradeTabsBinding2;
import app.viewmodel2.AssetViewModel;

/**
 * Binding for layout/header_manager.xml, the manager hub's header: the data-binding compiler's
 * output for this layout is not in the tree; this class is written from the layout and from what
 * ManagerFragment reads on it, the views of TradeTabsBinding2 (slots 1 to 56, the root at 0).
 * The screen fills the header's lists and pager itself; the binding joins the hub's entries (flexible savings,
 * dual investment, fixed-term savings, the open funds and products) to their commands.
 */
public class HeaderManagerBinding extends TradeTabsBinding2 {

    /**
     * Starts as -1, with every bit set, so the binding counts as pending from the first instant.
     * The constructor's invalidateAll then narrows it to 0x2, so the first executeBindings still
     * takes the bound branch.
     */
    private long mDirtyFlags = -1;

    public HeaderManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 57 slots: the root at index 0 and the mapped views at 1 to 56. No included
        // layouts or id table are passed, so mapBindings alone decides which view lands in which
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, null, null));
    }

    private HeaderManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor takes in that position, so any
        // mismatch between the layout and this list throws a ClassCastException at inflation. Slot
        // 0, the root, is not passed. The 0 argument declares that no observable fields are
        // watched, which matches onFieldChange.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[8],
                (com.callalio.app.ui.widget.NoScrollViewPager) bindings[9],
                (androidx.recyclerview.widget.RecyclerView) bindings[10],
                (androidx.recyclerview.widget.RecyclerView) bindings[11],
                (androidx.recyclerview.widget.RecyclerView) bindings[12],
                (com.callalio.app.ui.widget.customer.MyCommonTabLayout) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (View) bindings[40],
                (View) bindings[41],
                (View) bindings[42],
                (View) bindings[43],
                (View) bindings[44],
                (View) bindings[45],
                (View) bindings[46],
                (View) bindings[47],
                (View) bindings[48],
                (View) bindings[49],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (View) bindings[52],
                (View) bindings[53],
                (View) bindings[54],
                (com.callalio.app.ui.widget.MyViewPager) bindings[55],
                (com.callalio.app.ui.widget.MyViewPager) bindings[56]);
        // Clears the tag that mapBindings leaves on each mapped view, the root included, and skips
        // null slots. This must run before setRootTag, or the loop would wipe the tag that
        // setRootTag puts on the root.
        for (Object view : bindings) {
            if (view != null) ((View) view).setTag(null);
        }
        setRootTag(root);
        // Schedules the first pass, so the entries are bound as soon as a view model is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: a full invalidation drops any pending 0x1, because 0x2
            // alone already passes the 0x3 check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 15 is accepted. The value is cast to AssetViewModel, so an object of
        // another type throws here, while null is stored and makes the next pass skip binding. Any
        // other id returns false, so the caller can tell the variable was not taken.
        if (15 == variableId) {
            this.tabPagerAdapter = (AssetViewModel) variable;
            synchronized (this) {
                // OR-ed, so a pending 0x2 from invalidateAll is kept.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A setVariable that arrives
            // during the pass then sets a fresh bit and causes another pass instead of being lost.
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Binds after a new view model (0x1) or a full invalidation (0x2). For example, with flags
        // 0x2 and a non-null model, 0x2 & 0x3 = 2, so every text and command below is set. A null
        // model leaves the views untouched, with whatever they showed before.
        if ((dirty & 0x3L) != 0 && tabPagerAdapter != null) {
            // the flexible savings entry: its title, and a tap opens flexible savings
            androidx.databinding.adapters.TextViewBindingAdapter.setText(priceText, tabPagerAdapter.flexiTitle1);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(priceText, tabPagerAdapter.openCurFinancingCommand, false);
            // the other entries: dual investment and its holdings, fixed-term savings and its holdings,
            // the open funds, the open fixed-term products, the VIP and the new-user products
            androidx.databinding.adapters.TextViewBindingAdapter.setText(highText, tabPagerAdapter.text13);
            // Only priceText, highText, lowText and volumeText get text here. changeText,
            // turnoverText, openText, closeText and amountText receive a command but no text from
            // this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(lowText, tabPagerAdapter.text1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(volumeText, tabPagerAdapter.text12);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(changeText, tabPagerAdapter.openDoubleMainCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(highText, tabPagerAdapter.openDoubleCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(lowText, tabPagerAdapter.openRegularTypeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(volumeText, tabPagerAdapter.openRegularMainCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(turnoverText, tabPagerAdapter.torteVoMainCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(openText, tabPagerAdapter.openRegularExclusiveCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(closeText, tabPagerAdapter.openVipExclusiveCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(amountText, tabPagerAdapter.openNewExclusiveCommand, false);
        }
    }
}

/*
 * Binds a layout holding a tab strip, a divider and a view pager to a TransferViewModel2. The icon
 * and the badge text get click commands, and the name text and the badge text each show an
 * observable string. Observable callbacks and setViewModel record changes as bits in mDirtyFlags
 * under the lock: 0x1 for the title field, 0x2 for the count field, 0x4 for a new view model and
 * 0x8 for full invalidation. executeBindings copies and clears that mask, then rereads and
 * rewrites only the parts whose bits are set. The constructor calls invalidateAll, so the first
 * pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.flyco.tablayout.CommonTabLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.TransferViewModel2;

public class DualTabsBindingImpl extends TabPagerBinding1 {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions get fixed slots in the bindings array after the four
     * bound views at 0 to 3: the tab layout at 4, the divider at 5 and the pager at 6.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so nothing is skipped before the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView badgeText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.vp_content, 6);
    }

    public DualTabsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a seven-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Handler for registration slot 1. Only field id 0, the whole-value change an ObservableField
     * reports on set, marks bit 0x2. Any other id returns false, so no rebind is requested.
     */
    private boolean onCountStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 0 counterpart of the handler above, marking bit 0x1 for the name text.
     */
    private boolean onTitleStringChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The local id is the slot that executeBindings passed to updateRegistration: 0 for the
        // title field and 1 for the count field. That pairing is what makes these casts hold.
        switch (localFieldId) {
            case 0 :
                return onTitleStringChanged((ObservableField<String>) observable, fieldId);
            case 1 :
                return onCountStringChanged((ObservableField<String>) observable, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int id, Object variable) {
        boolean matched = true;
        // 15 is the only variable id this layout accepts. Any other id returns false, telling the
        // caller the variable was not set.
        if (15 == id) {
            setViewModel((TransferViewModel2) variable);
        } else {
            matched = false;
        }
        return matched;
    }

    /**
     * Bit 0x4 makes the next pass refetch both commands and re-register both fields. requestRebind
     * schedules that pass instead of running it here.
     */
    public void setViewModel(TransferViewModel2 value) {
        mViewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Because the mask is copied and cleared under the lock, a bit that a callback sets during
        // this pass is kept for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final TransferViewModel2 viewModel = mViewModel;
        BindingCommand countCommand;
        String count;
        String title;
        BindingCommand iconCommand;
        if ((dirtyFlags & 15L) != 0L) {
            // 12 is 0x4|0x8. The commands are not observable, so they are refetched only on a new
            // view model or a full invalidation. A null view model yields null commands, which
            // clears both click handlers.
            if ((dirtyFlags & 12L) != 0L && viewModel != null) {
                iconCommand = viewModel.finishCommand;
                countCommand = viewModel.openHistoryCommand;
            } else {
                iconCommand = null;
                countCommand = null;
            }
            // 13 is 0x1|0x4|0x8. For example, a title change alone sets 0x1: it passes this test
            // but fails 12 and 14, so only nameText is rewritten.
            if ((dirtyFlags & 13L) != 0L) {
                ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.transferInTitle;
                } else {
                    titleField = null;
                }
                // Moves slot 0's listener onto the current field. With a null field the old
                // registration is dropped, so a replaced view model's field stops triggering
                // rebinds.
                updateRegistration(0, titleField);

                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // 14 is 0x2|0x4|0x8, the mask for the badge text.
            if ((dirtyFlags & 14L) != 0L) {
                ObservableField<String> countField;
                if (viewModel != null) {
                    countField = viewModel.historyTitle;
                } else {
                    countField = null;
                }
                updateRegistration(1, countField);

                if (countField != null) {
                    count = countField.get();
                } else {
                    count = null;
                }
            } else {
                count = null;
            }
        } else {
            title = null;
            count = null;
            iconCommand = null;
            countCommand = null;
        }

        if ((dirtyFlags & 12L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconView, iconCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(badgeText, countCommand, false);
        }
        if ((dirtyFlags & 13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, title);
        }
        if ((dirtyFlags & 14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(badgeText, count);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR. Since 0x8 is in every mask, that bit alone forces
            // all three writes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private DualTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching local field ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (CommonTabLayout) bindings[4]
            , (ViewPager) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.badgeText = (TextView) bindings[3];
        this.badgeText.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // Queues the first pass with only the full-invalidation bit set.
        invalidateAll();
    }

}

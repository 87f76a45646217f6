/*
 * Binds a LockHeaderViewModel to an icon and a text label, and passes a tab layout and view pager
 * to the superclass. The icon gets the view model's refreshCommand as its click command, and the
 * label shows the current value of the observable subtitle. setViewModel, onFieldChange and
 * invalidateAll record changes as bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock and updates only the views they select.
 * Because the subtitle is observed through local slot 0, an edit to it alone re-sets the label
 * without touching the click command.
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
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabViewPagerBinding4 extends ViewPagerTabBinding {
    /**
     * No included layouts. sViewsWithIds places tl_title and vp_content at indexes 3 and 4 of the
     * bindings array; indexes 0 to 2 hold the tagged container, icon and label.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView label;
    // bit 0: subtitle changed, bit 1: view model changed, bit 2: full rebind
    private long dirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tl_title, 3);
        TabViewPagerBinding4.sViewsWithIds.put(R.id.vp_content, 4);
    }

    /**
     * mapBindings walks the root and returns a five-element array, which the private constructor
     * below casts slot by slot.
     */
    public TabViewPagerBinding4(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, TabViewPagerBinding4.sIncludes, TabViewPagerBinding4.sViewsWithIds));
    }

    /**
     * For fieldId 0 it sets bit 0 and returns true, so the library schedules a rebind of the
     * label. Any other fieldId returns false and leaves the views as they are.
     */
    private boolean onChangeSubtitle(final ObservableField<String> subtitle, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local slot 0 is the only one, matching the count of 1 passed to super. It always holds the
     * subtitle registered in executeBindings, which is why the unchecked cast is applied there.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeSubtitle((ObservableField<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns true only for BR.viewModel; any other id changes nothing and returns false. A value
     * of the wrong type throws ClassCastException, while null is accepted and stored.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((app.asset.LockHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model, sets bit 1, notifies property listeners and requests a rebind. The
     * views themselves are updated only on the next executeBindings pass.
     */
    @Override
    public void setViewModel(final app.asset.LockHeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing inside the lock means a change arriving while bindings run sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final app.asset.LockHeaderViewModel viewModel = this.viewModel;
        String subtitleGet = null;
        BindingCommand refreshCommand = null;
        Label_0130:
        {
            // Example: a subtitle-only change gives flags 1. 1 & 6 is 0, so refreshCommand is not
            // read and the click block below is skipped. 1 & 7 is non-zero, so the subtitle is
            // re-registered, read and written to the label.
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if ((dirtyFlags & 0x6L) != 0x0L) {
                    if (viewModel != null) {
                        refreshCommand = viewModel.refreshCommand;
                    }
                }
                // Re-registering on each pass moves the slot 0 listener to the current view
                // model's subtitle. It unregisters the listener when the view model or its
                // subtitle is null, and in that case the label receives null.
                final ObservableField<String> subtitle = (ObservableField<String>) ((viewModel != null) ? viewModel.subtitle : null);
                this.updateRegistration(0, subtitle);
                if (subtitle != null) {
                    subtitleGet = subtitle.get();
                    break Label_0130;
                }
            }
            // Reached when no flag is set or when the subtitle is null. With no flags the label is
            // left alone, because the write below is guarded by the same 0x7 mask.
            subtitleGet = null;
        }
        // Only a view-model change (bit 1) or a full rebind (bit 2) re-attaches the click command;
        // a subtitle change never does.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            ViewAdapter.onClickCommand(this.icon, refreshCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.label, subtitleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    /**
     * Sets bit 2 alone. Both masks in executeBindings include that bit, so the next pass rebinds
     * the click command and the label.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * dirtyFlags starts at -1 and is replaced by 4 in invalidateAll, so the first pass is an
     * ordinary full rebind. The tags of the three views are cleared and the root tag is set before
     * that rebind is requested.
     */
    private TabViewPagerBinding4(final DataBindingComponent bindingComponent,
                                 final View root,
                                 final Object[] bindings) {
        super(bindingComponent, root, 1, (CommonTabLayout) bindings[3], (ViewPager) bindings[4]);
        this.dirtyFlags = -1L;
        (this.container = (LinearLayout) bindings[0]).setTag(null);
        (this.icon = (ImageView) bindings[1]).setTag(null);
        (this.label = (TextView) bindings[2]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}

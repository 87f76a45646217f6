/*
 * Binds a NetworkTestViewModel to a scrolling page of eight measured lines plus device details.
 * executeBindings writes each line's title and result and applies its colour, then binds the
 * device texts and two click commands. It does this from flags that setViewModel, invalidateAll
 * and onFieldChange raise under the object lock. Each result and colour is an observable field in
 * its own local slot, so a change to any of them raises flag 0x4 and schedules a rebind of the
 * lines.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.trade.NetworkTestViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_network.xml: the root, each view with an id and the measured
 * lines. The data-binding compiler's output for this layout is not in the tree; this class is
 * written from the layout and from NetworkTestViewModel, joined the way the generated bindings
 * join theirs: each line's title and result (its colour by latency), the address, the device,
 * the close icon (refreshCommand) and the picture button (togglePanelCommand).
 */
public class ContentLayoutBinding extends ScrollDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id in this table maps its view to the slot in the bindings array that the constructor
     * casts from. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /** The lines: address, four APIs, three sockets; titles at slots 8..15, results at 16..23. */
    private static final int LINES = 8;

    static {
        // The ids sit in slots 1 to 7, the ScrollView first. Slot 2, the close button, holds an
        // ImageView. Slots 4 to 7 hold the primary, secondary, tertiary and footer texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.primary_text, 4);
        sViewsWithIds.put(R.id.secondary_text, 5);
        sViewsWithIds.put(R.id.tertiary_text, 6);
        sViewsWithIds.put(R.id.footer_text, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private final TextView[] titles = new TextView[LINES];
    private final TextView[] results = new TextView[LINES];
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows it. Bit 0x1 means a new model, 0x2 a full refresh, and 0x4 a changed
     * result or colour.
     */
    private long mDirtyFlags = -1;

    public ContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // the root at 0, the views with ids at 1 to 7, the lines at 8 to 23
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8 + 2 * LINES, sIncludes, sViewsWithIds));
    }

    private ContentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 16: slots 0 to 7 observe the results and slots 8 to 15 the
        // colours, matching the two updateRegistration calls per line.
        super(bindingComponent, root, 2 * LINES,
                (ImageView) bindings[2],
                (LinearLayout) bindings[3],
                (ScrollView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot i holds the title of line i and slot 8 + i its result. For the third line, i = 2,
        // that is slots 10 and 18.
        for (int i = 0; i < LINES; i++) {
            titles[i] = (TextView) bindings[8 + i];
            titles[i].setTag(null);
            results[i] = (TextView) bindings[8 + LINES + i];
            results[i].setTag(null);
        }
        // setRootTag attaches this binding to the root view. invalidateAll then schedules the
        // first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing into them. After this call only the full-refresh
        // bit, 0x2, is set.
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted. Any other id returns false, and a value of
        // another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((NetworkTestViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable NetworkTestViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The arguments are not inspected, so every slot change triggers a rebind and the method
     * always returns true.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A result or its colour changed: the lines are written again.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step, so a change that arrives during the
        // bind sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NetworkTestViewModel vm = viewModel;
        // With no model, the cleared flags are dropped. A later setViewModel raises 0x1 again and
        // rebinds.
        if (vm == null || dirtyFlags == 0) {
            return;
        }
        String[] lineTitles = {vm.ipLabel, vm.mainApiTitle, vm.riseApiTitle, vm.otcApiTitle, vm.orderApiTitle,
                vm.mainWsTitle, vm.tradeWsTitle, vm.swapWsTitle};
        ObservableField<?>[] lineResults = {vm.ipAddress, vm.mainApiResult, vm.riseApiResult, vm.otcApiResult,
                vm.orderApiResult, vm.mainWsResult, vm.tradeWsResult, vm.swapWsResult};
        // The address line has no colour. A null entry makes updateRegistration drop slot 8, and
        // the colour step skips it.
        ObservableInt[] lineColors = {null, vm.mainApiColor, vm.riseApiColor, vm.otcApiColor, vm.orderApiColor,
                vm.mainWsColor, vm.tradeWsColor, vm.swapWsColor};
        for (int i = 0; i < LINES; i++) {
            updateRegistration(i, lineResults[i]);
            updateRegistration(LINES + i, lineColors[i]);
            TextViewBindingAdapter.setText(titles[i], lineTitles[i]);
            // Each result field must hold a String or null, because get() is cast to String.
            TextViewBindingAdapter.setText(results[i], (String) lineResults[i].get());
            // A colour of 0 leaves the text colour as it was, so a line only changes colour once a
            // nonzero value arrives.
            if (lineColors[i] != null && lineColors[i].get() != 0) {
                results[i].setTextColor(lineColors[i].get());
            }
        }
        // The device texts and commands are rebound only for a new model or a full refresh. A
        // field change alone sets 0x4, and 0x4 & 0x3 is 0, so it rewrites just the lines.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(secondaryText, vm.deviceInfo);
            TextViewBindingAdapter.setText(tertiaryText, vm.androidVersion);
            TextViewBindingAdapter.setText(footerText, vm.manufacturerInfo);
            ViewAdapter.onClickCommand(closeButton, vm.refreshCommand, false);
            ViewAdapter.onClickCommand(primaryText, vm.togglePanelCommand, false);
        }
    }
}

/*
 * Binds an OtcAdListViewModel to a header with a logo, a title and a subtitle, shown above a tab
 * strip and a pager that the parent class holds. Three dirty bits drive executeBindings: 0x1 when
 * the observed isMerchant flag changes, 0x2 when setViewModel installs a model, and 0x4 from
 * invalidateAll. Plain fields of the model (title and subtitle text, two commands) are read only
 * on the 0x2 or 0x4 bits. isMerchant is re-read and re-registered on every pass and decides
 * whether the subtitle is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.OtcAdListViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabLayoutBinding3 extends TabPagerBinding7 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4 to 6 come from view ids instead of binding tags. The constructor casts them to
        // the SlidingTabLayout, the plain View and the ViewPager that it passes to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.vp_content, 6);
    }

    @NonNull
    private final ImageView logoView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    private long dirtyFlags;

    public TabLayoutBinding3(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 7 views, slots 0 to 6, from root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TabLayoutBinding3(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Declares one observable slot, for isMerchant. The parent receives slot 5 as a View, slot
        // 4 as the SlidingTabLayout and slot 6 as the ViewPager, in that order, which differs from
        // slot order.
        super(
                bindingComponent,
                root,
                1,
                (android.view.View) bindings[5]
                ,
                (SlidingTabLayout) bindings[4]
                ,
                (ViewPager) bindings[6]
        );
        // Set only after super() returns. Starting with all bits set keeps hasPendingBindings
        // true, although invalidateAll narrows the value to 0x4 right away.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.logoView = (ImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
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
    public void invalidateAll() {
        // 0x4 is inside both masks tested by executeBindings (0x7 and 0x6), so a full invalidate
        // refreshes every text, click handler and visibility.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isMerchant observable registered in executeBindings; any other slot
        // returns false and is ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeShow((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change that ObservableBoolean.set reports, marks bit 0x1.
     * Returning true lets the base class schedule a rebind.
     */
    private boolean onChangeShow(ObservableBoolean show, int fieldId) {
        synchronized (this) {
            switch (fieldId) {
                case 0: {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.viewModel; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            this.setViewModel((OtcAdListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 is inside both masks, so the next pass re-reads the model's plain fields and moves
     * the isMerchant listener to the new model's observable.
     */
    public void setViewModel(OtcAdListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears dirtyFlags under the lock, so a change that arrives during the pass
        // sets fresh bits for the next one and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int showIsMjavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String titleText = null;
        java.lang.String vmSecurityDepositText = null;
        BindingCommand merchantApplyRootViewRootContext0RString0457Command = null;
        BindingCommand backCommand45Command = null;
        boolean showIsMjavaLangObjectNull = false;
        androidx.databinding.ObservableBoolean show = null;
        OtcAdListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                // These are plain field reads, so later assignments to these fields on the model
                // are not seen until setViewModel or invalidateAll runs again.
                if (viewModel != null) {
                    // read vm.titleText
                    titleText = viewModel.titleText;
                    // read vm.backCommand
                    backCommand45Command = viewModel.backCommand;
                    // read vm.securityDepositText
                    vmSecurityDepositText = viewModel.securityDepositText;
                    // read vm.merchantApplyCommand
                    merchantApplyRootViewRootContext0RString0457Command = viewModel.merchantApplyCommand;
                }
            }


            // Read on every pass, since every dirty bit falls inside the outer 0x7 mask; a null
            // model leaves show null.
            if (viewModel != null) {
                // read vm.isMerchant
                show = viewModel.isMerchant;
            }
            // Registering null drops the listener on a previous model's flag, so it stops
            // triggering rebinds.
            this.updateRegistration(0, (show));


            if (show != null) {
                // read vm.isMerchant.get()
                showIsMjavaLangObjectNull = show.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (showIsMjavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read vm.isMerchant.get() ? View.VISIBLE : View.GONE
            showIsMjavaLangObjectNullViewVISIBLEViewGONE = showIsMjavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: if only isMerchant changed, dirtyFlags is 0x1, so this block is skipped and
        // only the visibility below is applied.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.logoView, backCommand45Command, false);
            TextViewBindingAdapter.setText(this.subtitleView, vmSecurityDepositText);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            ViewAdapter.onClickCommand(this.subtitleView, merchantApplyRootViewRootContext0RString0457Command, false);
        }
        // A null model or null flag counts as false, and the subtitle then gets GONE, which also
        // removes its space from the layout.
        if ((dirtyFlags & 0x7L) != 0) {

            this.subtitleView.setVisibility(showIsMjavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
}

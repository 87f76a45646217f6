/*
 * Binds a view with a tab layout, two RecyclerViews and several text rows to a
 * DrvTradeDetailViewModel. setItem, plus change callbacks from the model's klineVisible and
 * drvTitleField observables, each set one dirty bit and request a rebind. executeBindings then
 * snapshots and clears the bits and updates only the views whose mask matches. klineVisible swaps
 * which group of views is shown, drvTitleField feeds one text, and the plain string fields are
 * copied only when the model is set or everything is invalidated. The invalidate bit set at
 * construction also triggers a one-time layout-manager setup.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.DrvTradeDetailViewModel;
import com.flyco.tablayout.CommonTabLayout;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TabBarBindingImpl extends TabListBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are found by id and placed at slots 13 to
     * 18 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.callalio.app.R.id.tablayout, 13);
        sViewsWithIds.put(com.callalio.app.R.id.line, 14);
        sViewsWithIds.put(com.callalio.app.R.id.ll_top, 15);
        sViewsWithIds.put(com.callalio.app.R.id.ll_pair, 16);
        sViewsWithIds.put(com.callalio.app.R.id.ll_price, 17);
        sViewsWithIds.put(com.callalio.app.R.id.ll_rate, 18);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;

    public TabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 19 slots, indexes 0 to 18, enough for the highest id-mapped index above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is klineVisible and slot 1 is drvTitleField, matching
        // the ids used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (View) bindings[14], (LinearLayout) bindings[16], (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18], (LinearLayout) bindings[15], (RecyclerView) bindings[6]
            , (RecyclerView) bindings[12], (CommonTabLayout) bindings[13], (TextView) bindings[8]
            , (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Base-class views that receive bound values also have their binding tags cleared.
        this.gridView.setTag(null);
        this.listView.setTag(null);
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        this.pairText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3 (0x8). Every mask in executeBindings (0xf, 0xc, 0xd, 0xe, 0x8)
                // contains it, so the next pass rebinds everything and also sets both layout
                // managers.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the only one handled and other ids return false; a value that is not a
        // DrvTradeDetailViewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 falls in masks 0xc, 0xd and 0xe. A new model therefore refreshes every model-derived
     * view and re-registers both observables against it.
     */
    public void setItem(@Nullable DrvTradeDetailViewModel Item) {
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for klineVisible, 1 for
        // drvTitleField. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTabsVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabsVisible(ObservableBoolean TabsVisible, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean reports
        // set(). Only then is bit 0x1 set, and returning true tells the base class a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Same rule for the title: a whole-object change sets bit 0x2, which only the 0xe blocks
        // and the outer 0xf check watch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving mid-pass
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrvTradeDetailViewModel viewModel = this.viewModel;
        String viewModelBtn4Text = null;
        String viewModelBtn1Pairing = null;
        String viewModelBtn3Num = null;
        String viewModelBtn1Text = null;
        String viewModelChangeText = null;
        String viewModelBtn2Num = null;
        String viewModelBtn3Text = null;
        ObservableBoolean viewModelKlineVisible = null;
        boolean viewModelKlineVisibleGet = false;
        ObservableField<String> viewModelDrvTitleField = null;
        String viewModelDrvTitleFieldGet = null;
        int viewModelKlineVisibleViewVISIBLEViewGONE = 0;
        int viewModelKlineVisibleViewGONEViewVISIBLE = 0;

        // 0xf covers all four flags, so with no bit set nothing is read or registered.
        if ((dirtyFlags & 0xfL) != 0) {

            // Reached on bit 0x4 or 0x8. These strings are plain fields, not observables, so
            // editing them on the model does not rebind until setItem or invalidateAll runs again.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.btn4Text
                    viewModelBtn4Text = viewModel.btn4Text;
                    // read viewModel.btn1Pairing
                    viewModelBtn1Pairing = viewModel.btn1Pairing;
                    // read viewModel.btn3Num
                    viewModelBtn3Num = viewModel.btn3Num;
                    // read viewModel.btn1Text
                    viewModelBtn1Text = viewModel.btn1Text;
                    // read viewModel.changeText
                    viewModelChangeText = viewModel.changeText;
                    // read viewModel.btn2Num
                    viewModelBtn2Num = viewModel.btn2Num;
                    // read viewModel.btn3Text
                    viewModelBtn3Text = viewModel.btn3Text;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.klineVisible
                    viewModelKlineVisible = viewModel.klineVisible;
                }
                // Points slot 0 at the current observable and drops the listener on any earlier
                // one. With a null model the slot is unregistered and the flag reads false.
                updateRegistration(0, viewModelKlineVisible);

                if (viewModelKlineVisible != null) {
                    // read viewModel.klineVisible.get()
                    viewModelKlineVisibleGet = viewModelKlineVisible.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelKlineVisibleGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.klineVisible.get() ? View.GONE : View.VISIBLE
                viewModelKlineVisibleViewGONEViewVISIBLE = ((viewModelKlineVisibleGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.klineVisible.get() ? View.VISIBLE : View.GONE
                viewModelKlineVisibleViewVISIBLEViewGONE = ((viewModelKlineVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.drvTitleField
                    viewModelDrvTitleField = viewModel.drvTitleField;
                }
                // Same registration step for slot 1; a null model or null field leaves the title
                // text null.
                updateRegistration(1, viewModelDrvTitleField);

                if (viewModelDrvTitleField != null) {
                    // read viewModel.drvTitleField.get()
                    viewModelDrvTitleFieldGet = viewModelDrvTitleField.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When klineVisible is true, mboundView1 and gridView are VISIBLE and mboundView7 is
            // GONE. When it is false, including with a null model, all three flip, so only one
            // side shows at a time.
            this.mboundView1.setVisibility(viewModelKlineVisibleViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelKlineVisibleViewGONEViewVISIBLE);
            this.gridView.setVisibility(viewModelKlineVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelBtn1Pairing);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelBtn2Num);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelBtn3Num);
            // changeText feeds both mboundView5 and subtitleText, so the two always show the same
            // string.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelChangeText);
            TextViewBindingAdapter.setText(this.titleText, viewModelBtn1Text);
            TextViewBindingAdapter.setText(this.amountText, viewModelBtn3Text);
            TextViewBindingAdapter.setText(this.pairText, viewModelBtn4Text);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelChangeText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // mboundView7 follows the observable title, so it updates on drvTitleField changes
            // without a new model being set.
            TextViewBindingAdapter.setText(this.mboundView7, viewModelDrvTitleFieldGet);
        }
        // Only the invalidate-all bit reaches here. Both RecyclerViews therefore get a linear
        // LayoutManager once, after construction or a full invalidation, and not on every model
        // change.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.gridView,
                            LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.listView,
                            LayoutManagers.linear());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.klineVisible
        flag 1 (0x2L): viewModel.drvTitleField
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

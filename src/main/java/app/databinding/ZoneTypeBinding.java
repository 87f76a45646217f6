/*
 * Binds a FuturesMarketViewModel to a list layout built on RefreshListBinding2. It writes the view
 * model's newestPriceLabel and changeLabel into two text views, and it shows or hides the content
 * layout from listEmpty. Changes come in through setViewModel or through the three observables
 * reporting to onFieldChange, and each one sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object's lock and refreshes only the
 * views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.market.FuturesMarketViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;

public class ZoneTypeBinding extends RefreshListBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 4 to 15 are found by id, and slots 0 to
     * 3 are the root and the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_zone_type_top_divider, 4);
        sViewsWithIds.put(R.id.lly_zone_type_contain, 5);
        sViewsWithIds.put(R.id.rv_zone_type, 6);
        sViewsWithIds.put(R.id.ll_top, 7);
        sViewsWithIds.put(R.id.ll_pair, 8);
        sViewsWithIds.put(R.id.tv_pair, 9);
        sViewsWithIds.put(R.id.tv_vol, 10);
        sViewsWithIds.put(R.id.ll_price, 11);
        sViewsWithIds.put(R.id.ll_rate, 12);
        sViewsWithIds.put(R.id.srl_content, 13);
        sViewsWithIds.put(R.id.rv_content, 14);
        sViewsWithIds.put(R.id.tv_info, 15);
    }
    /**
     * Root RelativeLayout taken from slot 0. It is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mRoot;

    // umbrella variable for dirty flags
    private long mDirtyFlags = -1L;

    public ZoneTypeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indices 0 through 15, the highest index used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ZoneTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding tracks, matching local field ids 0 to 2
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[4]
            );
        // Tags are cleared once the views are mapped, so they do not stay on the views.
        this.contentLayout.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.valueText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Queues a first full bind. With no view model set yet, both texts are set to null and the
        // content layout is set to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs the flags. It is still enough, because every mask
                // in executeBindings includes 0x10, so all three views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1 start value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // An object that is not a FuturesMarketViewModel makes this cast throw
            // ClassCastException. Unknown ids leave the binding unchanged and return false.
            setViewModel((FuturesMarketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FuturesMarketViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks in executeBindings, so a new view model refreshes
            // both texts and the visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the slots passed to updateRegistration in executeBindings. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        // Only field id 0 counts as a change to the observable's value, and other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and clearing under the lock means a change that arrives during binding
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFirstTextGet = null;
        java.lang.String viewModelSecondTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSecondText = null;
        int contentLayoutVisibilityViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelFirstText = null;
        FuturesMarketViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;

        // 0x1f covers bits 0 to 4. If only the bits that record which branch was taken (0x20,
        // 0x40) were set, nothing would be re-read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is invalidate-all, view model, or newestPriceLabel. For example, if only
            // changeLabel fired (0x2), this is skipped and valueText keeps its text.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstText
                        viewModelFirstText = viewModel.newestPriceLabel;
                    }
                    // Links slot 0 to the current observable so its changes reach
                    // onChangeFirstText. Passing null when the view model is null drops the old
                    // link.
                    updateRegistration(0, viewModelFirstText);


                    if (viewModelFirstText != null) {
                        // read viewModel.firstText.get()
                        viewModelFirstTextGet = viewModelFirstText.get();
                    }
            }
            // 0x1a is invalidate-all, view model, or changeLabel.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondText
                        viewModelSecondText = viewModel.changeLabel;
                    }
                    updateRegistration(1, viewModelSecondText);


                    if (viewModelSecondText != null) {
                        // read viewModel.secondText.get()
                        viewModelSecondTextGet = viewModelSecondText.get();
                    }
            }
            // 0x1c is invalidate-all, view model, or listEmpty. A null view model or a null
            // listEmpty leaves the flag false, which gives GONE.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.listEmpty;
                    }
                    updateRegistration(2, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.visible ? View.VISIBLE : View.GONE
                    contentLayoutVisibilityViewGONEViewVISIBLE = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The same mask as the read step, so the visibility is only written when it was just
        // computed.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.contentLayout.setVisibility(contentLayoutVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null text is passed straight to the adapter when the view model or its label is
            // null.
            TextViewBindingAdapter.setText(this.valueText, viewModelFirstTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Applied in its own step, so a change to changeLabel alone updates only actionText.
            TextViewBindingAdapter.setText(this.actionText, viewModelSecondTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.firstText
        flag 1 (0x2L): viewModel.secondText
        flag 2 (0x4L): viewModel.visible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.visible ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): viewModel.visible ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}

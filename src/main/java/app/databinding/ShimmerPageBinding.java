/*
 * Keeps a page in step with a ValraTiaViewModel through three dirty bits: 0x1 when the loading
 * observable changes, 0x2 when the view model is replaced and 0x4 on full invalidation.
 * setViewModel and onFieldChange only set bits under the lock and request a rebind.
 * executeBindings snapshots the bits, re-reads only the view model members those bits cover, then
 * sets two click commands, the NestedScrollView's visibility and, on full invalidation only, the
 * RecyclerView's linear layout manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.valratia.ValraTiaViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Binds the page whose click targets, scroll visibility and list layout follow a
 * ValraTiaViewModel; every other view is only looked up by id and handed to the base class.
 */
public class ShimmerPageBinding extends ShimmerPageBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 5 to 42 come from ids: v_bar is slot 5, tv_title 6 and the shimmer container 7,
     * followed by five rows of seven TextViews; row n starts at 8 + 7 × (n − 1), so row 3 has its
     * title at 22 and its right view at 28. Slots 0 to 4 are filled from tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.callalio.app.R.id.v_bar, 5);
        viewIdMap.put(com.callalio.app.R.id.tv_title, 6);
        viewIdMap.put(com.callalio.app.R.id.shimmer_view_container, 7);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_title_1, 8);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_1, 9);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_left_1, 10);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_bottom_1, 11);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_top_1, 12);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_bottom_1, 13);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_right_1, 14);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_title_2, 15);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_2, 16);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_left_2, 17);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_bottom_2, 18);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_top_2, 19);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_bottom_2, 20);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_right_2, 21);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_title_3, 22);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_3, 23);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_left_3, 24);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_bottom_3, 25);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_top_3, 26);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_bottom_3, 27);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_right_3, 28);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_title_4, 29);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_4, 30);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_left_4, 31);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_bottom_4, 32);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_top_4, 33);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_bottom_4, 34);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_right_4, 35);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_title_5, 36);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_5, 37);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_top_left_5, 38);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_bottom_5, 39);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_top_5, 40);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_center_bottom_5, 41);
        viewIdMap.put(com.callalio.app.R.id.tv_sha_right_5, 42);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final ImageView imageFirst;

    @NonNull
    private final ImageView imageSecond;

    @NonNull
    private final NestedScrollView scrollContent;

    public ShimmerPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is one past the highest mapped slot, 42, so every id and tag has room in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, includedLayouts, viewIdMap));
    }

    private ShimmerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of watched observables. Arguments run by view kind, each kind in row
        // order 1 to 5: recyclerView (slot 3), shimmer container (7), bottom (11, 18, 25, 32, 39),
        // center-bottom, center-top, right, title, top and top-left, then tv_title and v_bar.
        // Because these casts are positional, they must stay in step with the base constructor's
        // parameter order.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[5]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        this.imageFirst = (android.widget.ImageView) bindings[1] ;
        this.imageFirst.setTag(null);
        this.imageSecond = (android.widget.ImageView) bindings[2] ;
        this.imageSecond.setTag(null);
        this.scrollContent = (androidx.core.widget.NestedScrollView) bindings[4] ;
        this.scrollContent.setTag(null);
        // recyclerView is the base-class field set from slot 3, a tagged view, so its binding tag
        // is cleared here.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 on its own passes the 0x7, 0x6 and 0x4 masks, so the commands, the visibility
            // and the layout manager are all bound.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only the viewModel variable is accepted; a value of another type throws
            // ClassCastException, and any other id returns false.
            setViewModel((ValraTiaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ValraTiaViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // With 0x2, the next pass re-reads both commands and the loading observable; a null
            // view model clears both click commands and hides the scroll content.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the observable returned by getLoadingFlag and registered in
        // executeBindings; it is the only local field, matching the count of 1 passed to the base
        // class.
        switch (localFieldId) {
            case 0 :
                return onChangeIsShown((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsShown(ObservableBoolean IsShown, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; returning true lets
        // the base class schedule a rebind, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while views update sets
            // fresh bits for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsShowViewVISIBLEViewGONE = 0;
        boolean isShownBoolean = false;
        ObservableBoolean isShown = null;
        ValraTiaViewModel viewModel = this.viewModel;
        BindingCommand viewModelBackCommand = null;
        BindingCommand viewModelShareCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The commands come from getters rather than observables, so they refresh only when
            // the view model changed or everything was invalidated, and not when the loading flag
            // toggles.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backCommand
                    viewModelBackCommand = viewModel.getBackCommand();
                    // read viewModel.shareCommand
                    viewModelShareCommand = viewModel.getShareCommand();
                }
            }

                // For example, dirtyFlags 0x1 re-reads the loading flag and updates visibility,
                // but skips the commands because 0x1 & 0x6 is zero.
                if (viewModel != null) {
                    // read viewModel.loading
                    isShown = viewModel.getLoadingFlag();
                }
                // Registering as local field 0 routes the flag's changes to onFieldChange and
                // replaces any registration held for an earlier view model.
                updateRegistration(0, isShown);


                if (isShown != null) {
                    // read viewModel.loading.get()
                    isShownBoolean = isShown.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(isShownBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // content is visible only while viewModel.loading is set
                viewModelIsShowViewVISIBLEViewGONE = (isShownBoolean) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // imageFirst fires the command from getBackCommand and imageSecond the one from
            // getShareCommand; both receive null when the view model is null.
            ViewAdapter.onClickCommand(this.imageFirst, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.imageSecond, viewModelShareCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or null observable leaves the flag false, so the scroll content is
            // GONE.
            this.scrollContent.setVisibility(viewModelIsShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only full invalidation, including the constructor's, sets the layout manager;
            // replacing the view model keeps the existing one.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}

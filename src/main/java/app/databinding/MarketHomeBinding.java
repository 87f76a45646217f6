/*
 * A concrete data binding that finds the views of a market home layout, wires them to an
 * IndexViewModel and keeps them in step with six observable fields on that model. Changes to the
 * observables arrive through onFieldChange, which sets one bit per field in mDirtyFlags;
 * setViewModel and invalidateAll set wider bits. The framework then calls executeBindings, which
 * takes and clears the flags and refreshes only the views whose bits are set. Click and refresh
 * commands are plain fields, not observables, so they are bound only when the model is replaced or
 * everything is invalidated.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.IndexViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.binding.RefreshBinder;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * ivSearch, ivFilter, ivMessage, loadSir and refreshLayout are not declared here; they are
 * inherited from SearchBinding2 and filled through the super call.
 */
public class MarketHomeBinding extends SearchBinding2  {

    private static final ViewDataBinding.IncludedLayouts sViewsWithIds = null;
    /**
     * Maps view ids to slots 11–17 of the bindings array. mapBindings fills the remaining slots,
     * 0–10, from the views' binding tags, and the constructor clears those tags afterwards.
     */
    private static final SparseIntArray sViewsWithIdsMap = new SparseIntArray();
    static {
        sViewsWithIdsMap.put(R.id.v_bar_top, 11);
        sViewsWithIdsMap.put(R.id.csl_contain, 12);
        sViewsWithIdsMap.put(R.id.et_search, 13);
        sViewsWithIdsMap.put(R.id.rv_book, 14);
        sViewsWithIdsMap.put(R.id.cl_top, 15);
        sViewsWithIdsMap.put(R.id.tl_title, 16);
        sViewsWithIdsMap.put(R.id.shimmer_view_container, 17);
    }
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final RelativeLayout layoutTop;
    @NonNull
    private final RelativeLayout layoutTab;
    @NonNull
    private final RelativeLayout layoutBottom;
    /**
     * Bits 0x1–0x20 mark the six observables in slots 0–5, 0x40 marks a new view model and 0x80 a
     * full invalidate. Starting at -1L sets every bit, so hasPendingBindings reports true before
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MarketHomeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array and must reach slot 17, the highest index read in
        // the maps and casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sViewsWithIds, sViewsWithIdsMap));
    }
    private MarketHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the localFieldIds 0–5 handled in
        // onFieldChange and registered in executeBindings. The casts must follow SearchBinding2's
        // parameter order, which is why the slot numbers are out of sequence.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[12]
            , (SearchEditText) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[14]
            , (ShimmerFrameLayout) bindings[17]
            , (TwinklingRefreshLayout) bindings[8]
            , (CommonTabLayout) bindings[16]
            , (View) bindings[11]
            );
        // Every view in slots 0–10 has its tag reset to null here, eleven in all across the
        // inherited and local fields.
        this.ivSearch.setTag(null);
        this.ivFilter.setTag(null);
        this.ivMessage.setTag(null);
        this.layoutTop = (RelativeLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (RelativeLayout) bindings[10];
        this.layoutBottom.setTag(null);
        this.layoutTab = (RelativeLayout) bindings[2];
        this.layoutTab.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.loadSir.setTag(null);
        this.refreshLayout.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then requests the first
        // full bind through the normal rebind path.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x80, rather than OR-ing it in, is enough because every mask tested in
        // executeBindings includes 0x80, so this single bit refreshes every view and command.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set from another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is recognised; any other id returns false so the caller knows the
        // variable is not part of this layout. A value of the wrong type throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, in which case views get default values. Bit 0x40 is in every mask in
     * executeBindings, so all views and commands are rebuilt from the new model.
     * notifyPropertyChanged(15) then notifies listeners on this binding of property id 15.
     */
    public void setViewModel(IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Slot n here
        // must name the same observable that is registered under n there, or the casts fail.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChatUnreadText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCandleExpandFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelUnreadCountText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelUnreadFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelChatUnreadFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on, which is what these observables report when their whole value
     * changes. It sets bit 0x1, and returning true tells the base class a rebind is needed; any
     * other fieldId is ignored.
     */
    private boolean onChangeViewModelChatUnreadText(ObservableField<String> ViewModelChatUnreadText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only the 0xc2 masks test, so only ivFilter's drawable is refreshed.
     */
    private boolean onChangeViewModelCandleExpandFlag(ObservableBoolean ViewModelCandleExpandFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, picked up by the 0xc4 masks that drive layoutBottom's visibility.
     */
    private boolean onChangeViewModelLoadingVisible(ObservableBoolean ViewModelLoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, so only mboundView7's text is refreshed, through mask 0xc8.
     */
    private boolean onChangeViewModelUnreadCountText(ObservableField<String> ViewModelUnreadCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, matched by mask 0xd0, which refreshes mboundView7's visibility but not its
     * text.
     */
    private boolean onChangeViewModelUnreadFlag(ObservableBoolean ViewModelUnreadFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, matched by mask 0xe0, which refreshes mboundView5's visibility.
     */
    private boolean onChangeViewModelChatUnreadFlag(ObservableBoolean ViewModelChatUnreadFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any view work. A change that
        // arrives while views are being updated then sets fresh bits and causes another pass,
        // rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null, false and 0. With a null viewModel the defaults reach the
        // views: texts are cleared, the unread and loading views become GONE, and ivFilter shows
        // ic_index_k_line.
        int viewModelChatUnreadFlagVisibility = 0;
        boolean viewModelChatUnreadFlagGet = false;
        ObservableField<String> viewModelChatUnreadText = null;
        String viewModelUnreadCountTextGet = null;
        BindingCommand viewModelNoticeCommand = null;
        Drawable viewModelCandleExpandFlagDrawable = null;
        boolean viewModelCandleExpandFlagGet = false;
        int viewModelUnreadFlagVisibility = 0;
        boolean viewModelUnreadFlagGet = false;
        BindingCommand viewModelRankCommandT = null;
        ObservableBoolean viewModelCandleExpandFlag = null;
        ObservableBoolean viewModelChatUnreadFlag = null;
        int viewModelLoadingVisibleVisibility = 0;
        boolean viewModelLoadingVisibleGet = false;
        ObservableField<String> viewModelUnreadCountText = null;
        BindingCommand viewModelNoopCommand = null;
        BindingCommand viewModelHelpCommand = null;
        String viewModelChatUnreadTextGet = null;
        BindingCommand viewModelSearchCommandB = null;
        BindingCommand viewModelMessageCommand = null;
        BindingCommand<Void> viewModelRefreshCommandA = null;
        IndexViewModel viewModel = mViewModel;
        ObservableBoolean viewModelLoadingVisible = null;
        ObservableBoolean viewModelUnreadFlag = null;

        // 0xff covers the six observable bits plus 0x40 and 0x80. The command bindings further
        // down sit outside this test because they depend only on 0xc0.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs on a chatUnreadText change (0x1), a new model (0x40) or a full invalidate
            // (0x80). For example, dirtyFlags 0x10 gives 0x10 & 0xc1 = 0, so this text is left as
            // it was.
            if ((dirtyFlags & 0xc1L) != 0) {
                    viewModelChatUnreadText = null;
                    if (viewModel != null) {
                        // read viewModel.chatUnreadText
                        viewModelChatUnreadText = viewModel.chatUnreadText;
                    }
                    // Re-registering slot 0 moves the listener to the current model's field, or
                    // drops it when the field or model is null, so later changes reach
                    // onFieldChange for the right object.
                    updateRegistration(0, viewModelChatUnreadText);


                    if (viewModelChatUnreadText != null) {
                        // read viewModel.chatUnreadText.get()
                        viewModelChatUnreadTextGet = viewModelChatUnreadText.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    viewModelCandleExpandFlag = null;
                    if (viewModel != null) {
                        // read viewModel.candleExpandFlag
                        viewModelCandleExpandFlag = viewModel.candleExpandFlag;
                    }
                    updateRegistration(1, viewModelCandleExpandFlag);


                    if (viewModelCandleExpandFlag != null) {
                        // read viewModel.candleExpandFlag.get()
                        viewModelCandleExpandFlagGet = viewModelCandleExpandFlag.get();
                    }


                    // Once the value is read, true selects ic_index_list and false selects
                    // ic_index_k_line; a null model or field also counts as false. The drawable is
                    // resolved through AppCompatResources from ivFilter's context.
                    if ((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelCandleExpandFlagGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read viewModel.candleExpandFlag.get() ? @drawable/ic_index_list : @drawable/ic_index_k_line
                    viewModelCandleExpandFlagDrawable = AppCompatResources.getDrawable(this.ivFilter.getContext(), viewModelCandleExpandFlagGet ? R.drawable.ic_index_list : R.drawable.ic_index_k_line);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    viewModelLoadingVisible = null;
                    if (viewModel != null) {
                        // read viewModel.loadingVisible
                        viewModelLoadingVisible = viewModel.loadingVisible;
                    }
                    updateRegistration(2, viewModelLoadingVisible);


                    if (viewModelLoadingVisible != null) {
                        // read viewModel.loadingVisible.get()
                        viewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                    }


                    // Example: loadingVisible true gives View.VISIBLE for layoutBottom, while
                    // false or a missing field gives View.GONE, which also removes the view's
                    // space from the layout.
                    if ((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelLoadingVisibleGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingVisibleVisibility = viewModelLoadingVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    viewModelUnreadCountText = null;
                    if (viewModel != null) {
                        // read viewModel.unreadCountText
                        viewModelUnreadCountText = viewModel.unreadCountText;
                    }
                    updateRegistration(3, viewModelUnreadCountText);


                    if (viewModelUnreadCountText != null) {
                        // read viewModel.unreadCountText.get()
                        viewModelUnreadCountTextGet = viewModelUnreadCountText.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    viewModelUnreadFlag = null;
                    if (viewModel != null) {
                        // read viewModel.unreadFlag
                        viewModelUnreadFlag = viewModel.unreadFlag;
                    }
                    updateRegistration(4, viewModelUnreadFlag);


                    if (viewModelUnreadFlag != null) {
                        // read viewModel.unreadFlag.get()
                        viewModelUnreadFlagGet = viewModelUnreadFlag.get();
                    }


                    if ((dirtyFlags & 0xd0L) != 0) {
                        if(viewModelUnreadFlagGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // read viewModel.unreadFlag.get() ? View.VISIBLE : View.GONE
                    viewModelUnreadFlagVisibility = viewModelUnreadFlagGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    viewModelChatUnreadFlag = null;
                    if (viewModel != null) {
                        // read viewModel.chatUnreadFlag
                        viewModelChatUnreadFlag = viewModel.chatUnreadFlag;
                    }
                    updateRegistration(5, viewModelChatUnreadFlag);


                    if (viewModelChatUnreadFlag != null) {
                        // read viewModel.chatUnreadFlag.get()
                        viewModelChatUnreadFlagGet = viewModelChatUnreadFlag.get();
                    }


                    if ((dirtyFlags & 0xe0L) != 0) {
                        if(viewModelChatUnreadFlagGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // read viewModel.chatUnreadFlag.get() ? View.VISIBLE : View.GONE
                    viewModelChatUnreadFlagVisibility = viewModelChatUnreadFlagGet ? View.VISIBLE : View.GONE;
            }
        }
        // Commands are re-read only when the model is replaced (0x40) or everything is invalidated
        // (0x80). Assigning a new command to a field of the current model does not rebind it.
        if ((dirtyFlags & 0xc0L) != 0) {
            viewModelHelpCommand = null;
            if (viewModel != null) {
                // read viewModel.helpCommand
                viewModelHelpCommand = viewModel.helpCommand;
            }

            ViewAdapter.onClickCommand(this.ivSearch, viewModelHelpCommand, false);
            viewModelRankCommandT = null;
            if (viewModel != null) {
                // read viewModel.rankCommandT
                viewModelRankCommandT = viewModel.rankCommandT;
            }

            ViewAdapter.onClickCommand(this.ivFilter, viewModelRankCommandT, false);
            viewModelMessageCommand = null;
            if (viewModel != null) {
                // read viewModel.messageCommand
                viewModelMessageCommand = viewModel.messageCommand;
            }

            ViewAdapter.onClickCommand(this.ivMessage, viewModelMessageCommand, false);
            viewModelSearchCommandB = null;
            if (viewModel != null) {
                // read viewModel.searchCommandB
                viewModelSearchCommandB = viewModel.searchCommandB;
            }

            // layoutTab and mboundView3 are both given searchCommandB, so either view triggers the
            // same command.
            ViewAdapter.onClickCommand(this.layoutTab, viewModelSearchCommandB, false);

            ViewAdapter.onClickCommand(this.mboundView3, viewModelSearchCommandB, false);
            viewModelRefreshCommandA = null;
            if (viewModel != null) {
                // read viewModel.refreshCommandA
                viewModelRefreshCommandA = viewModel.refreshCommandA;
            }

            ViewAdapter.onClickCommand(this.loadSir, viewModelRefreshCommandA, false);
            viewModelNoticeCommand = null;
            viewModelNoopCommand = null;
            if (viewModel != null) {
                // read viewModel.noticeCommand
                viewModelNoticeCommand = viewModel.noticeCommand;
                // read viewModel.noopCommand
                viewModelNoopCommand = viewModel.noopCommand;
            }

            // refreshLayout gets noticeCommand and noopCommand in a single RefreshBinder call;
            // with a null model both are null.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelNoticeCommand, viewModelNoopCommand);
        }
        // View setters run only after all values are computed. Each setter re-checks its own mask,
        // so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0xc2L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivFilter, viewModelCandleExpandFlagDrawable);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.layoutBottom.setVisibility(viewModelLoadingVisibleVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // mboundView5's text and visibility use separate masks. A chatUnreadFlag change (0x20)
            // alters the visibility without resetting the text, and a chatUnreadText change (0x1)
            // does the reverse.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelChatUnreadTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView5.setVisibility(viewModelChatUnreadFlagVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // mboundView7 follows the same split: 0x8 updates its text from unreadCountText, and
            // 0x10 updates its visibility from unreadFlag.
            TextViewBindingAdapter.setText(this.mboundView7, viewModelUnreadCountTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView7.setVisibility(viewModelUnreadFlagVisibility);
        }
    }
}

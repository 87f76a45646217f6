/*
 * Binds a scrolling layout, with one text view above a list, to a FollowUserViewModel. Two
 * observables from the model are watched: getOrderBy supplies the text, and getLoading chooses the
 * drawable at the text's start. Registration slots 0 and 1 map to dirty bits 0 and 1, setViewModel
 * sets bit 2, and invalidateAll sets bit 3 for the first bind, which also installs the list's
 * linear layout manager and divider. executeBindings tests a separate mask for each view, so only
 * views fed by changed inputs are rewritten.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.RecyclerDividerFactory;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a scrollable list to FollowUserViewModel; one text view shows the selected sort, an up
 * or down icon, and triggers refresh.
 */
public class CopyItemBinding extends CopyTradeBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id alone; all three are found through their binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.core.widget.NestedScrollView scrollRoot;
    @NonNull
    private final android.widget.TextView textView;

    // bit 0: text, bit 1: upFlag, bit 2: viewModel, bit 3: initial bind
    private long mDirtyFlags = -1L;

    public CopyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 covers indices 0 to 2, used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CopyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the registration slots for the order text and loading
        // observables.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone is enough for a full pass: the masks 0xc, 0xd and 0xe all include
                // it, so every input is read and every view is bound.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel ViewModel) {
        // Sets bit 2 for any value, including null; the next pass then re-registers both
        // observables against the new model, or clears them for null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observable's callback by registration slot; returning true makes the framework
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeViewModelUpFlag(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Field id 0 is what ObservableField and ObservableBoolean report when their value is set;
        // any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpFlag(androidx.databinding.ObservableBoolean ViewModelUpFlag, int fieldId) {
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
            // Flags are taken and cleared under the lock, so changes that arrive during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowUserViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelUpFlag = null;
        Drawable viewModelUpFlagGetTextViewGetContextGetDrawableRDrawableTriangleUpTextViewGetContextGetDrawableRDrawableTradeDown = null;
        BindingCommand viewModelRefreshCommand;
        java.lang.String viewModelTextGet;

        // Example: when only loading flips, dirtyFlags is 0x2; 0x2 & 0xe is non-zero, so the
        // drawable is rebuilt, while 0x2 & 0xd and 0x2 & 0xc are zero, so the text and the click
        // command are left alone.
        if ((dirtyFlags & 0xfL) != 0) {
                // read viewModel.refreshCommand
                viewModelRefreshCommand = (dirtyFlags & 0xcL) != 0 && viewModel != null ? viewModel.getSortPopupCommand() : null;
                if ((dirtyFlags & 0xdL) != 0) {
                    ObservableField<String> viewModelText;
                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getOrderBy();
                    } else {
                        viewModelText = null;
                    }
                    // Re-registering on each pass moves the listener to the current model's field;
                    // a null argument removes the old listener, so a discarded model stops causing
                    // rebinds.
                    updateRegistration(0, viewModelText);
                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelTextGet = viewModelText.get();
                    } else {
                        viewModelTextGet = null;
                    }
                } else {
                    viewModelTextGet = null;
                }
                long upFlagDirtyFlags = dirtyFlags & 0xeL;
                // With a null model or a null loading field the flag stays false, so the down icon
                // is shown.
                if (upFlagDirtyFlags != 0) {
                    if (viewModel != null) {
                        // read viewModel.upFlag
                        viewModelUpFlag = viewModel.getLoading();
                    }
                    updateRegistration(1, viewModelUpFlag);
                    boolean viewModelUpFlagGet;
                    if (viewModelUpFlag != null) {
                        // read viewModel.upFlag.get()
                        viewModelUpFlagGet = viewModelUpFlag.get();
                    } else {
                        viewModelUpFlagGet = false;
                    }
                    if (upFlagDirtyFlags != 0) {
                        dirtyFlags |= viewModelUpFlagGet ? 0x20L : 0x10L;
                    }
                    // read viewModel.upFlag.get() ? ic_trade_triangle_up : ic_trade_down
                    Context context;
                    int drawableId;
                    // true selects ic_trade_triangle_up and false selects ic_trade_down; the
                    // compat loader also handles vector drawables on older platform versions.
                    if (viewModelUpFlagGet) {
                        context = this.textView.getContext();
                        drawableId = R.drawable.ic_trade_triangle_up;
                    } else {
                        context = this.textView.getContext();
                        drawableId = R.drawable.ic_trade_down;
                    }
                    viewModelUpFlagGetTextViewGetContextGetDrawableRDrawableTriangleUpTextViewGetContextGetDrawableRDrawableTradeDown = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
                }
        } else {
            // Only reached when the pass runs with no bits set; no view below is touched then.
            viewModelRefreshCommand = null;
            viewModelTextGet = null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Set as the start drawable, so the icon sits before the text and follows layout
            // direction.
            TextViewBindingAdapter.setDrawableStart(this.textView, viewModelUpFlagGetTextViewGetContextGetDrawableRDrawableTriangleUpTextViewGetContextGetDrawableRDrawableTradeDown);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.textView, viewModelRefreshCommand, false);
        }
        // The layout manager and divider do not depend on the model, so they are installed only in
        // the initial pass.
        if ((dirtyFlags & 0x8L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView, RecyclerDividerFactory.createDividerProvider());
        }
    }
}

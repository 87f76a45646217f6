/*
 * Binds a FinanceRewardHistoryViewModel to a screen with a back icon, three header labels and a
 * bottom layout whose visibility follows one observable flag. The view model's plain values, a
 * command and three resource strings, are read and applied only when the view model is replaced or
 * all bindings are invalidated. The observable held in its isEmpty field is watched through slot
 * 0, so a change to it reruns only the visibility step. Setters and listeners only set dirty bits
 * under the lock, and executeBindings consumes them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.FinanceRewardHistoryViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentTradeBinding extends RefreshListBinding10  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title, refresh layout and recycler view are looked up by id at slots 6 to 8, and
        // together with the tagged slot 3 they are handed to the base class constructor.
        sViewsWithIds.put(R.id.rl_title, 6);
        sViewsWithIds.put(R.id.srl_view, 7);
        sViewsWithIds.put(R.id.rv_trade, 8);
    }

    // views

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView nameView;

    @NonNull
    private final TextView priceView;

    @NonNull
    private final TextView changeView;

    // 0x1: viewModel.isLoading, 0x2: viewModel, 0x4: invalidateAll
    private long mDirtyFlags = -1;

    public FragmentTradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTradeBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
        super(bindingComponent, v, 1
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[8]
            , (SmartRefreshLayout) bindings[7]
            );
        // bottomLayout is the base-class view from slot 3; its binding tag is cleared here, like
        // those of the views assigned below.
        this.bottomLayout.setTag(null);
        this.changeView = (TextView) bindings[5];
        this.changeView.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
        // Only fieldId 0, a change of the whole observable, sets 0x1; any other id is ignored and
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FinanceRewardHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FinanceRewardHistoryViewModel ViewModel) {
        // Stored in the inherited viewModel field; bit 0x2 reruns both the text step and the
        // visibility step.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FinanceRewardHistoryViewModel viewModel = this.viewModel;
        String viewModelChangeText = null;
        String viewModelNameText = null;
        ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;
        BindingCommand viewModelBackCommand = null;
        String viewModelPriceText = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The 0x6 mask: the back command and the three strings are not observed, so they
                // refresh only on a new view model or a full invalidation, never on a change of
                // the flag alone.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backCommand
                        viewModelBackCommand = viewModel.backCommand;
                        // read viewModel.getString(R.string.Operation_0310_B36)
                        viewModelNameText = viewModel.getString(R.string.Operation_0310_B36);
                        // read viewModel.getString(R.string.Operation_0310_B37)
                        viewModelChangeText = viewModel.getString(R.string.Operation_0310_B37);
                        // read viewModel.getString(R.string.App_0217_B0)
                        viewModelPriceText = viewModel.getString(R.string.App_0217_B0);
                    }
                }

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isEmpty;
                }
                // Slot 0 follows whichever observable the current view model holds in isEmpty; a
                // null view model or field drops the registration and leaves the flag false.
                updateRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            // Example: flag true hides bottomLayout (GONE); false, including the case with no view
            // model, shows it.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.isLoading.get() ? View.GONE : View.VISIBLE
                viewModelIsLoadingViewGONEViewVISIBLE = ((viewModelIsLoadingGet) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelBackCommand, false);
            TextViewBindingAdapter.setText(this.nameView, viewModelNameText);
            TextViewBindingAdapter.setText(this.priceView, viewModelPriceText);
            TextViewBindingAdapter.setText(this.changeView, viewModelChangeText);
        }
        // Runs for any of the three bits, because a new view model or a full invalidation can also
        // change the flag's value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.bottomLayout.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
        }
    }
 }

/*
 * Binds one text view from a DrvTradeDetailViewModel. The rankText observable supplies its text,
 * the rankVisible observable switches it between VISIBLE and GONE, and the plain rankCmd field
 * becomes its click command. Observable slot 0 maps to bit 0x1, slot 1 to 0x2, a new model to 0x4
 * and invalidateAll to 0x8. executeBindings reruns only the reads and writes whose mask contains a
 * set bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class TextVisibilityBinding extends SingleTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by id. Both binding slots are found by tag: slot 0 is the root and slot
     * 1 is the text view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1;

    public TextVisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches registration slots 0 and 1. The text view goes to
        // SingleTextBinding, and rankText used below is an inherited field.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.rankText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks of executeBindings, so invalidation refreshes text,
                // visibility and click command.
                dirtyFlags = 0x8L;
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
            // Only the viewModel id is accepted. A wrong object type under that id fails the cast,
            // and any other id returns false.
            if (BR.viewModel == variableId) {
                setViewModel((DrvTradeDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model, sets bit 0x4, notifies property id 15 and schedules a rebind. Bit 0x4 lies
     * in all three masks, so every value is re-read from the new model.
     */
    public void setViewModel(@Nullable DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered with rankText. A value change arrives with field id 0, and bit 0x1
     * reruns only the text read and setText.
     */
    private boolean onChangeViewModelText(ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered with rankVisible. Bit 0x2 reruns only the visibility read and
     * setVisibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a new bit and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTextGet = null;
        ObservableField<java.lang.String> viewModelText = null;
        DrvTradeDetailViewModel viewModel = this.viewModel;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        BindingCommand viewModelCmd = null;
        ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;

        // 0xd is 0x8 | 0x4 | 0x1: invalidation, a new model, or a rankText change.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.rankText
                    viewModelText = viewModel.rankText;
                }
            // Registering even a null field drops any listener left from an earlier model.
            updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.rankText.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        // rankCmd is a plain field with no listener, so only a new model or invalidation (0xc)
        // refreshes the click command.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.rankCmd
                    viewModelCmd = viewModel.rankCmd;
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.rankVisible
                    viewModelVisible = viewModel.rankVisible;
                }
            updateRegistration(1, viewModelVisible);


                // A missing model or field leaves the flag false, which hides the text view with
                // View.GONE.
                if (viewModelVisible != null) {
                    // read viewModel.rankVisible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelVisibleGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.rankVisible.get() ? View.VISIBLE : View.GONE
                viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.rankText, viewModelTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.rankText.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        // With a null model, a null command is bound to rankText.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.rankText, viewModelCmd, false);
        }
    }
}

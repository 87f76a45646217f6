/*
 * Binds a header row to a FundTipViewModel. A back image and a title text view take click
 * commands, the title text view also shows the plain title string, and a name text view follows
 * the observable nameText field. Bit 1 marks a nameText change (observable slot 0), bit 2 a new
 * view model and bit 4 a full refresh. The setters set these bits under the lock, and
 * executeBindings takes and clears them. The title and the commands are read only when bit 2 or 4
 * is set, while nameText is re-read whenever any bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.fund.FundTipViewModel;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PageHeaderBinding extends IconDividerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // v_bar has an id but no binding expression. mapBindings places it at bindings[4], and it
        // goes to the base class as the second view.
        sViewsWithIds.put(R.id.v_bar, 4);
    }

    private @NonNull
    final RelativeLayout rootLayout;
    private @NonNull
    final TextView nameTextView;
    private @NonNull
    final TextView titleTextView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll replaces this with 4.
     */
    private long dirtyFlags = -1L;

    public PageHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the back image at 1, the name text at 2, the title text at 3
        // and the bar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PageHeaderBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // One observable slot, used for nameText.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (View) bindings[4]
        );
        this.backImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTextView = (TextView) bindings[2];
        this.nameTextView.setTag(null);
        this.titleTextView = (TextView) bindings[3];
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit. Both masks in executeBindings, 6 and 7, include it.
            dirtyFlags = 4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 15 is the only one accepted. A value of another type fails the cast with a
        // ClassCastException.
        if (15 == variableId) {
            setItemViewModel((FundTipViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(FundTipViewModel ItemViewModel) {
        this.viewModel = ItemViewModel;
        synchronized (this) {
            // Bit 2 makes both groups in executeBindings run, so the title, the commands and
            // nameText are all re-read from the new object.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the nameText field. Its handler sets bit 1, but only for a fieldId of 0.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModeltitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewmodelTitleGet = null;
        java.lang.String viewmodelTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelBackCommand38 = null;
        FundTipViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelConfirmCommand = null;

        // For example, after a nameText change dirtyFlags is 1. 1 & 7 is non-zero, so nameText is
        // re-read and nameTextView updated, but 1 & 6 is 0, so the title and click commands are
        // left as they were.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewmodelTitle = viewModel.title;
                    // read viewModel.backCommand
                    viewmodelBackCommand38 = viewModel.backCommand;
                    // read viewModel.confirmCommand
                    viewmodelConfirmCommand = viewModel.confirmCommand;
                }
            }


            // The local named viewModelTitle holds viewModel.nameText. This block runs for any set
            // bit because slot 0's bit is part of mask 7.
            ObservableField<String> viewModelTitle = null;
            if (viewModel != null) {
                // read viewModel.nameText
                viewModelTitle = viewModel.nameText;
            }
            // Registering on each pass keeps the listener on the current view model's field.
            // Passing null drops the listener.
            updateRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.nameText.get()
                viewmodelTitleGet = viewModelTitle.get();
            }
        }
        // title is a plain String, so a change to it shows only after a new view model or
        // invalidateAll.
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.backImage, viewmodelBackCommand38, false);
            TextViewBindingAdapter.setText(this.titleTextView, viewmodelTitle);
            // titleTextView receives both its text and a click command in the same pass.
            ViewAdapter.onClickCommand(this.titleTextView, viewmodelConfirmCommand, false);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.nameTextView, viewmodelTitleGet);
        }
    }
}

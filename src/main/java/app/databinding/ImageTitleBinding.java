/*
 * Binds an AgreementEarnDialog to a layout of three text views: one label and two click commands,
 * read through getters. No observable is used, so the dirty bits are only 0x1 for a new model and
 * 0x2 for invalidateAll. Any set bit makes executeBindings re-read all three values and rewrite
 * all four bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import finance.dialog.AgreementEarnDialog;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ImageTitleBinding extends IconTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids of four views passed to IconTextBinding. mapBindings places them in slots 4 to 7 of
        // the eight-slot array.
        sViewsWithIds.put(R.id.lly_top, 4);
        sViewsWithIds.put(R.id.tv_line, 5);
        sViewsWithIds.put(R.id.iv_log, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView textPrimary;
    @NonNull
    private final TextView textSecondary;
    @NonNull
    private final TextView textTitle;

    private long dirtyFlags = -1;

    public ImageTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ImageTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange never has a
        // change to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayoutCompat) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textPrimary = (TextView) bindings[1];
        this.textPrimary.setTag(null);
        this.textSecondary = (TextView) bindings[2];
        this.textSecondary.setTag(null);
        this.textTitle = (TextView) bindings[3];
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
            // The literal id 3 is checked here and is also the id setViewModel passes to
            // notifyPropertyChanged. Any other id returns false.
            if (3 == variableId) {
                setViewModel((AgreementEarnDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AgreementEarnDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AgreementEarnDialog viewModel = this.viewModel;
        java.lang.String viewModelOkLabel = null;
        BindingCommand viewModelDismissCommand = null;
        BindingCommand viewModelOpenManagerCommand = null;

        // With a null model all three locals stay null, so the title text is cleared and null
        // commands are bound.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelOpenManagerCommand = viewModel.getOpenManagerCommand();
                    viewModelDismissCommand = viewModel.getDismissCommand();
                    // read viewModel.okLabel
                    viewModelOkLabel = viewModel.getOkLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // textPrimary and textTitle both run dismissCommand, while textSecondary runs
            // openManagerCommand. textTitle also shows the okLabel text.
            ViewAdapter.onClickCommand(this.textPrimary, viewModelDismissCommand, false);
            ViewAdapter.onClickCommand(this.textSecondary, viewModelOpenManagerCommand, false);
            TextViewBindingAdapter.setText(this.textTitle, viewModelOkLabel);
            ViewAdapter.onClickCommand(this.textTitle, viewModelDismissCommand, false);
        }
    }
}

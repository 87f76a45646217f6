/*
 * Binds a LanguageViewModel's title texts and its retry and empty click commands onto an icon and
 * two TextViews, and gives the list a linear layout manager. Nothing is observed: the local field
 * count is 0, onFieldChange always returns false, and the model's values are read as plain fields.
 * The views therefore change only after setItem or invalidateAll. Each of those sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings takes the bits under the lock and applies
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LanguageViewModel;

public class OrderItemBindingImpl extends ListLayoutBinding3  {

    private static final ViewDataBinding.IncludedLayouts DEPENDENT_INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // No views are mapped by id; all five, at indexes 0 to 4, are found by binding tag.
        VIEWS_WITH_IDS = null;
    }
    /**
     * These three views are private to this class and are bound only in executeBindings; the
     * container (index 0) and the list (index 4) are fields of the base class.
     */
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;

    public OrderItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, DEPENDENT_INCLUDES, VIEWS_WITH_IDS));
    }
    private OrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed local fields, no updateRegistration calls are needed and onFieldChange
        // has nothing to route.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[4]
            );
        this.listContainer.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[3];
        this.tvSubtitle.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x2, which passes both mask 0x3 and mask 0x2; this is the only path that sets the
     * list's layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Accepts only id 15, casting the value to LanguageViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((LanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the base class's viewModel field and marks 0x1, so the next pass rebinds
     * the texts and commands but leaves the layout manager alone.
     */
    public void setItem(LanguageViewModel Item) {
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Always false, because there are no observed fields to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tvSubtitlelistTitle = null;
        String ViewModelLanguageTitle = null;
        LanguageViewModel ViewModel = viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand tvTitleEmptyCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand iconViewRetryCommand = null;

        // These are plain field reads: changing languageTitle on the model after binding, for
        // example, does not reach tvTitle until setItem or invalidateAll runs again. With a null
        // model all four values stay null, so both texts are cleared and null is passed for both
        // commands.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read ViewModel != null
                    boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);

                    if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.listTitle
                            tvSubtitlelistTitle = ViewModel.listTitle;
                            // read ViewModel.retryCommand
                            iconViewRetryCommand = ViewModel.retryCommand;
                            // read ViewModel.languageTitle
                            ViewModelLanguageTitle = ViewModel.languageTitle;
                            // read ViewModel.emptyCommand
                            tvTitleEmptyCommand = ViewModel.emptyCommand;
                    }
        }
        // listTitle goes to tvSubtitle and the retry command goes to iconView, while languageTitle
        // and the empty command both go to tvTitle.
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, iconViewRetryCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ViewModelLanguageTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTitle, tvTitleEmptyCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, tvSubtitlelistTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only under 0x2, that is, after construction or invalidateAll, since the linear
            // layout manager does not depend on the model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
    // flags: 0x1 item, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

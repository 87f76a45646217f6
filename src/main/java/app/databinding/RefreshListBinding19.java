/*
 * Binds a screen to an OpenProfitViewModel. The screen has back and left icons, title, subtitle,
 * message and action texts, and a pull-to-refresh list. closeCommand goes to ivBack,
 * financeCommand to ivLeft, and refreshCommand and loadMoreCommand go to the refresh layout
 * through RefreshBinder. The view model's values are read as plain fields once per binding pass,
 * not observed. For that reason onFieldChange never marks anything dirty, and the views refresh
 * only after setViewModel or invalidateAll. The constructor ends with invalidateAll, so the first
 * pass also installs a linear layout manager on the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenProfitViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class RefreshListBinding19 extends RefreshListBinding15 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the seven views that have only an id the slots 9 to 15 of the bindings array.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvMessage;
    /**
     * Bit 1 means a new view model was set and bit 2 means a full invalidate. The field starts
     * with every bit set until the constructor's invalidateAll.
     */
    private long dirtyBits = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_bar, 9);
        viewsWithIds.put(R.id.ll_title, 10);
        viewsWithIds.put(R.id.v_title, 11);
        viewsWithIds.put(R.id.rl_current, 12);
        viewsWithIds.put(R.id.iv_four, 13);
        viewsWithIds.put(R.id.ll_title_1, 14);
        viewsWithIds.put(R.id.v_title_1, 15);
    }

    public RefreshListBinding19(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 covers slots 0 to 15, with the root layout at slot 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }
    private RefreshListBinding19(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this layout observes no fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[12]
                , (RecyclerView) bindings[8]
                , (TwinklingRefreshLayout) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (View) bindings[9]
                , (View) bindings[11]
                , (View) bindings[15]
        );
        this.ivBack.setTag(null);
        this.ivLeft.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 4 and 5 are kept in fields here rather than passed to the superclass constructor,
        // and they still need their tags cleared.
        this.tvSubtitle = (TextView) bindings[4];
        this.tvSubtitle.setTag(null);
        this.tvMessage = (TextView) bindings[5];
        this.tvMessage.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OpenProfitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OpenProfitViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets only bit 1, so the next pass rebinds the texts and commands but does not
            // rebuild the layout manager.
            dirtyBits |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        String hintText = null;
        BindingCommand closeCommand = null;
        BindingCommand refreshCommand = null;
        String titleText = null;
        BindingCommand loadMoreCommand = null;
        BindingCommand financeCommand = null;
        String subTitleText = null;
        String messageText = null;
        OpenProfitViewModel openProfitViewModel = this.viewModel;
        // With a null view model, every local stays null: each text is cleared and each click or
        // refresh command is set to null.
        if ((dirtyFlags & 3) != 0) {
            if (openProfitViewModel != null) {
                closeCommand = openProfitViewModel.closeCommand;
                subTitleText = openProfitViewModel.subtitleText;
                refreshCommand = openProfitViewModel.refreshCommand;
                hintText = openProfitViewModel.hintText;
                financeCommand = openProfitViewModel.financeCommand;
                loadMoreCommand = openProfitViewModel.loadMoreCommand;
                messageText = openProfitViewModel.messageText;
                titleText = openProfitViewModel.titleText;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.onClickCommand(this.ivBack, closeCommand, false);
            ViewAdapter.onClickCommand(this.ivLeft, financeCommand, false);
            TextViewBindingAdapter.setText(this.tvSubtitle, subTitleText);
            TextViewBindingAdapter.setText(this.tvMessage, messageText);
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
            TextViewBindingAdapter.setText(this.tvAction, hintText);
        }
        // Only a full invalidate sets a layout manager. After setViewModel alone dirtyFlags is 1,
        // and 1 & 2 is 0, so the list keeps its current manager.
        if ((dirtyFlags & 2) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
        }
    }
}

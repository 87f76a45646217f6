/*
 * Binds a FundListViewModel to a header row above a pull-to-refresh list. headerTitle fills the
 * title, and the switch icon shows an on or off drawable from the observable isFilterOn and runs
 * filterClickCommand when tapped. The refresh layout receives refreshCommand and loadMoreCommand
 * through RefreshBinder. Changes are recorded as bits in dirtyFlags (0x1 isFilterOn, 0x2 view
 * model, 0x4 full invalidate) and applied by executeBindings. The list's linear layout manager and
 * horizontal line manager are set only on a full invalidate.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel2.FundListViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import app.binding.RefreshBinder;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SwitchBarBinding extends RefreshRecyclerBinding6 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is located by id alone, so mapBindings needs no id map and fills its 5 slots (0 to
     * 4) without one.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView switchIcon;
    // dirty flag
    private  long dirtyFlags = -1L;
    public SwitchBarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwitchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the isFilterOn registration.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[4]
            , (TwinklingRefreshLayout) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.switchIcon = (ImageView) bindings[2];
        this.switchIcon.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in every mask in executeBindings (0x7, 0x6, 0x4), so the next pass redoes
            // every binding.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBooleanFieldChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notification from ObservableBoolean.set. It marks 0x1, which
     * only mask 0x7 contains, so a filter toggle swaps the icon and leaves the title, commands and
     * list untouched.
     */
    private boolean onBooleanFieldChanged(ObservableBoolean viewModelIsOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted; other ids return false.
        if (15 == variableId) {
            setSwitchViewModel((FundListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSwitchViewModel(FundListViewModel SwitchViewModel) {
        this.viewModel = SwitchViewModel;
        synchronized (this) {
            // 0x2 matches masks 0x7 and 0x6, so a new view model rereads the title and commands,
            // re-registers isFilterOn on the new instance and redraws the icon.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set during the pass are kept for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        androidx.databinding.ObservableBoolean viewModelIsOn = null;
        FundListViewModel viewModel = this.viewModel;
        Drawable viewModelIsOnSwitchIconAndroidGraphicsDrawableDrawableDrawableNullViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_OnViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_Off = null;
        BindingCommand viewModelSwitchCommand = null;
        BindingCommand viewModelShowCommand = null;
        boolean viewModelIsOn1 = false;
        BindingCommand viewModelHideCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    viewModelSwitchCommand = viewModel.filterClickCommand;
                    viewModelTitle = viewModel.headerTitle;
                    viewModelShowCommand = viewModel.refreshCommand;
                    viewModelHideCommand = viewModel.loadMoreCommand;
                }
                // isFilterOn is read for any pending bit, since each of 0x1, 0x2 and 0x4 can
                // change its value or which observable is watched. A null view model or field
                // unregisters slot 0 and gives the off icon.
                if (viewModel != null) {
                    viewModelIsOn = viewModel.isFilterOn;
                }
                updateRegistration(0, viewModelIsOn);

                if (viewModelIsOn != null) {
                    viewModelIsOn1 = viewModelIsOn.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsOn1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: isFilterOn true loads icon_swith_on from the icon's context and false
                // loads icon_swith_off; a drawable is resolved on every pass that reaches this
                // line.
                viewModelIsOnSwitchIconAndroidGraphicsDrawableDrawableDrawableNullViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_OnViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_Off = ((viewModelIsOn1) ? (AppCompatResources.getDrawable(switchIcon.getContext(),R.drawable.icon_swith_on)) : (AppCompatResources.getDrawable(switchIcon.getContext(),R.drawable.icon_swith_off)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            ViewAdapter.onClickCommand(this.switchIcon, viewModelSwitchCommand, false);
            // Both commands go to the refresh layout in one call, refreshCommand first and
            // loadMoreCommand second.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelShowCommand, viewModelHideCommand);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.switchIcon, viewModelIsOnSwitchIconAndroidGraphicsDrawableDrawableDrawableNullViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_OnViewModelIsOnGetSwitchIconContextComCallalioAppRDrawableIcon_Swith_Off);
        }
        // Runs only on a full invalidate; setting a new view model does not reinstall the layout
        // and line managers.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
}

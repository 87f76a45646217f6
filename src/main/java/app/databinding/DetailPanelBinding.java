/*
 * wires six click commands from a BalanceViewModel2 to twelve text views, two views per command.
 * setVariable or setViewModel stores the model and sets dirty bit 0x1, invalidateAll sets bit 0x2,
 * and each requests a rebind. executeBindings then takes and clears the bits under the lock and,
 * if either bit was set, reads all six commands and attaches them. No observable fields are
 * tracked, so only a new model or a full invalidation refreshes the clicks
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.asset2.BalanceViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DetailPanelBinding extends PopupBalanceOverHistoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // the close view is reached by id only and stored at index 13, after the root at 0 and the
        // twelve bound text views at 1 to 12; index 13 is what the private constructor passes to
        // the base class
        sViewsWithIds.put(R.id.tv_close, 13);
    }
    /**
     * bit 0x1 means a new view model and 0x2 a full invalidation; the initial -1 keeps
     * hasPendingBindings true until the first executeBindings
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    public DetailPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // the array has 14 slots so that bindings[13], the highest index read below, is in range
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DetailPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // clearing the tag removes the marker that mapBindings used to find this view
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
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
        if (BR.viewModel == variableId) {
            // a value of another type makes this cast throw ClassCastException; null clears the
            // model
            setViewModel((BalanceViewModel2) variable);
        }
        else {
            // returning false tells the caller this layout has no variable with that id
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BalanceViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a full rebind requested earlier is
            // not lost
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // always false, since the constructor passes a local field count of 0 and nothing is
        // registered
        return false;
    }


    @Override
    protected void executeBindings() {
        // copying and zeroing the flags inside the lock lets setViewModel calls made during this
        // pass mark a new rebind instead of being wiped
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand firstOptionCommand = null;
        BindingCommand thirdOptionCommand = null;
        BindingCommand secondOptionCommand = null;
        BindingCommand fourthOptionCommand = null;
        BindingCommand fifthOptionCommand = null;
        BindingCommand sixthOptionCommand = null;
        BalanceViewModel2 viewModel = this.viewModel;

        // mask 0x3 covers both bits; with a null model all six commands stay null and are still
        // applied to the views
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    firstOptionCommand = viewModel.getSpotCommand();
                    thirdOptionCommand = viewModel.getFutureCommand();
                    secondOptionCommand = viewModel.getWealthCommand();
                    fourthOptionCommand = viewModel.getMarginCommand();
                    fifthOptionCommand = viewModel.getOtcCommand();
                    sixthOptionCommand = viewModel.getDebitCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // each command is bound to a pair of text views
            ViewAdapter.onClickCommand(this.mboundView1, firstOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView10, fifthOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView11, sixthOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, sixthOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, firstOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, secondOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, secondOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, thirdOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, thirdOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, fourthOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView8, fourthOptionCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, fifthOptionCommand, false);
        }
    }
}

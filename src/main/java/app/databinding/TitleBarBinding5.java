/*
 * Binds a FundProfitViewModel to a profit header made of a back button, a title and paired label
 * and value text views, keeping updates narrow through a 16-bit dirty mask. Plain view model
 * fields and click commands are read only when the view model is set or everything is invalidated.
 * Twelve observable fields are each registered under their own local id, and a change in one sets
 * only its own bit. executeBindings snapshots the mask, reads just what the set bits need, picks
 * one of two labels from the isCurrentTab flag, and writes only the views tied to those bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel2.FundProfitViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

public class TitleBarBinding5 extends ProfitFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 15–24 come from these ids and are passed to the parent class only as fields; nothing
     * in executeBindings writes to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 15);
        sViewsWithIds.put(R.id.rl_title, 16);
        sViewsWithIds.put(R.id.v_top, 17);
        sViewsWithIds.put(R.id.tl_title, 18);
        sViewsWithIds.put(R.id.line, 19);
        sViewsWithIds.put(R.id.v_fund, 20);
        sViewsWithIds.put(R.id.v_open, 21);
        sViewsWithIds.put(R.id.v_current, 22);
        sViewsWithIds.put(R.id.v_regular, 23);
        sViewsWithIds.put(R.id.v_dual, 24);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Bits 0x1–0x800 mark the twelve observables by local id (bit = 1 << id), 0x1000 marks a new
     * view model and 0x2000 a full invalidation. 0x4000 and 0x8000 are set only on the local copy
     * inside executeBindings to choose a label. The initial -1 sets all of them, so the first pass
     * binds everything.
     */
    private long mDirtyFlags = -1L;

    public TitleBarBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 25 slots: 0 is the root, 1–14 are views the layout tags for binding, and 15–24
        // are the id lookups listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private TitleBarBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 tells the base class how many observable fields this binding tracks. It matches
        // local ids 0–11, which updateRegistration and onFieldChange use.
        super(bindingComponent, root, 12
            , (ImageView) bindings[1]
            , (View) bindings[19]
            , (RelativeLayout) bindings[16]
            , (MyCommonTabLayout1) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (View) bindings[15]
            , (View) bindings[22]
            , (View) bindings[24]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[23]
            , (View) bindings[17]
            );
        // Clears the binding tag on each view that executeBindings writes, once the view has been
        // pulled out of the slot array.
        this.btnBack.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.tvDoubleProfit.setTag(null);
        this.tvDoubleProfitValue.setTag(null);
        this.tvFinancingProfit.setTag(null);
        this.tvFinancingProfitValue.setTag(null);
        this.tvFundAssets.setTag(null);
        this.tvLimitSpotProfit.setTag(null);
        this.tvLimitSpotProfitValue.setTag(null);
        this.tvMarketSpotProfit.setTag(null);
        this.tvMarketSpotProfitValue.setTag(null);
        this.tvOpenProfit.setTag(null);
        this.tvTotalPro.setTag(null);
        this.tvTotalProValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2000 is set, yet every masked block in executeBindings includes 0x2000
                // through its 0x3000 part. A full invalidation therefore still rereads every field
                // and command.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field handler whose pass has
            // not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false without touching the
        // flags.
        if (BR.viewModel == variableId) {
            setViewModel((FundProfitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FundProfitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 rereads the plain fields and commands and re-runs every observable block,
            // so updateRegistration moves each listener from the old view model's observables to
            // the new one's.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change on a registered observable to its handler by the local id it was
        // registered under in executeBindings. The cast relies on that same order: for example, id
        // 7 was registered with isCurrentTab, an ObservableBoolean. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onStringChanged0((ObservableField<String>) object, fieldId);
            case 1 :
                return onIntChanged1((ObservableInt) object, fieldId);
            case 2 :
                return onStringChanged2((ObservableField<String>) object, fieldId);
            case 3 :
                return onStringChanged3((ObservableField<String>) object, fieldId);
            case 4 :
                return onStringChanged4((ObservableField<String>) object, fieldId);
            case 5 :
                return onIntChanged5((ObservableInt) object, fieldId);
            case 6 :
                return onIntChanged6((ObservableInt) object, fieldId);
            case 7 :
                return onBooleanChanged7((ObservableBoolean) object, fieldId);
            case 8 :
                return onIntChanged8((ObservableInt) object, fieldId);
            case 9 :
                return onStringChanged9((ObservableField<String>) object, fieldId);
            case 10 :
                return onStringChanged10((ObservableField<String>) object, fieldId);
            case 11 :
                return onIntChanged11((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onStringChanged0(ObservableField<String> ViewModelWRegularPro, int fieldId) {
        // Only field id 0, which an observable sends when its whole value changes, sets a bit, and
        // returning true lets the base class request a rebind. For example, regularProfit.set(...)
        // arrives here with id 0 and sets 0x1, and the next pass updates only the text of
        // tvLimitSpotProfit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every handler below follows the same pattern: local id n sets bit 1 << n, so id 1 sets 0x2
     * and id 11 sets 0x800.
     */
    private boolean onIntChanged1(ObservableInt ViewModelMRegularProColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged2(ObservableField<String> ViewModelWTotalPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged3(ObservableField<String> ViewModelWFinancingPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged4(ObservableField<String> ViewModelWHoldPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntChanged5(ObservableInt ViewModelMHoldProColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntChanged6(ObservableInt ViewModelMFinancingProColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanChanged7(ObservableBoolean ViewModelMCurrentTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntChanged8(ObservableInt ViewModelMTotalProColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged9(ObservableField<String> ViewModelWTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged10(ObservableField<String> ViewModelWRegularTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntChanged11(ObservableInt ViewModelMFinancingTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. The local copy can then
            // gain 0x4000 or 0x8000 without those bits ever reaching mDirtyFlags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the snapshot, so every block in this pass uses the same view model even
        // if setViewModel runs meanwhile.
        FundProfitViewModel viewModel = mViewModel;
        BindingCommand viewModelCRefreshCommand = null;
        BindingCommand viewModelCOpenDualDetailCommand = null;
        BindingCommand viewModelCOpenLogCommand = null;
        BindingCommand viewModelCOpenRecentProfitCommand = null;
        BindingCommand viewModelCTorteVoDetailCommand = null;
        BindingCommand viewModelCOpenTotalProfitCommand = null;
        String viewModelTitleText = null;
        String viewModelDoubleProfitLabel = null;
        String viewModelFinancingProfitLabel = null;
        String viewModelFundAssetsLabel = null;
        String viewModelSpotProfitLabel = null;
        String viewModelTotalProLabel = null;
        String viewModelWRegularProGet = null;
        int viewModelMRegularProColorGet = 0;
        String viewModelWTotalProGet = null;
        String viewModelWFinancingProGet = null;
        String viewModelWHoldProGet = null;
        int viewModelMHoldProColorGet = 0;
        int viewModelMFinancingProColorGet = 0;
        boolean viewModelMCurrentTabGet = false;
        int viewModelMTotalProColorGet = 0;
        String viewModelWTitleGet = null;
        String viewModelWRegularTitleGet = null;
        int viewModelMFinancingTitleColorGet = 0;

        // 0x3fff covers bits 0x1 through 0x2000, every bit that can be set from outside this
        // method. 0x4000 and 0x8000 are outside it because they are only added further down.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // These plain fields and commands are read only under 0x1000 or 0x2000. Assigning one
            // of them later is not shown until setViewModel or invalidateAll runs again, and a
            // null view model leaves them all null.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                viewModelTotalProLabel = viewModel.totalLabel;
                viewModelCRefreshCommand = viewModel.refreshCommand;
                viewModelFundAssetsLabel = viewModel.financingLabel;
                viewModelCTorteVoDetailCommand = viewModel.torteVoDetailCommand;
                viewModelCOpenTotalProfitCommand = viewModel.openTotalProfitCommand;
                viewModelCOpenLogCommand = viewModel.openLogCommand;
                viewModelCOpenDualDetailCommand = viewModel.openDualDetailCommand;
                viewModelCOpenRecentProfitCommand = viewModel.openRecentProfitCommand;
                viewModelTitleText = viewModel.regularTitle;
                viewModelFinancingProfitLabel = viewModel.logLabel;
                viewModelSpotProfitLabel = viewModel.managerLabel;
                viewModelDoubleProfitLabel = viewModel.doubleLabel;
            }
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableField<String> viewModelWRegularPro = null;
                if (viewModel != null) {
                    viewModelWRegularPro = viewModel.regularProfit;
                }
                // updateRegistration runs even when the view model is null. Passing null drops the
                // listener on the previous observable, while a non-null one is listened to under
                // id 0, so later set calls reach onStringChanged0.
                updateRegistration(0, viewModelWRegularPro);
                if (viewModelWRegularPro != null) {
                    viewModelWRegularProGet = viewModelWRegularPro.get();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableInt viewModelMRegularProColor = null;
                if (viewModel != null) {
                    viewModelMRegularProColor = viewModel.financingColor;
                }
                updateRegistration(1, viewModelMRegularProColor);
                if (viewModelMRegularProColor != null) {
                    viewModelMRegularProColorGet = viewModelMRegularProColor.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField<String> viewModelWTotalPro = null;
                if (viewModel != null) {
                    viewModelWTotalPro = viewModel.totalProfit;
                }
                updateRegistration(2, viewModelWTotalPro);
                if (viewModelWTotalPro != null) {
                    viewModelWTotalProGet = viewModelWTotalPro.get();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<String> viewModelWFinancingPro = null;
                if (viewModel != null) {
                    viewModelWFinancingPro = viewModel.doubleProfit;
                }
                updateRegistration(3, viewModelWFinancingPro);
                if (viewModelWFinancingPro != null) {
                    viewModelWFinancingProGet = viewModelWFinancingPro.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableField<String> viewModelWHoldPro = null;
                if (viewModel != null) {
                    viewModelWHoldPro = viewModel.financingProfit;
                }
                updateRegistration(4, viewModelWHoldPro);
                if (viewModelWHoldPro != null) {
                    viewModelWHoldProGet = viewModelWHoldPro.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableInt viewModelMHoldProColor = null;
                if (viewModel != null) {
                    viewModelMHoldProColor = viewModel.managerColor;
                }
                updateRegistration(5, viewModelMHoldProColor);
                if (viewModelMHoldProColor != null) {
                    viewModelMHoldProColorGet = viewModelMHoldProColor.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableInt viewModelMFinancingProColor = null;
                if (viewModel != null) {
                    viewModelMFinancingProColor = viewModel.financingTitleColor;
                }
                updateRegistration(6, viewModelMFinancingProColor);
                if (viewModelMFinancingProColor != null) {
                    viewModelMFinancingProColorGet = viewModelMFinancingProColor.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableBoolean viewModelMCurrentTab = null;
                if (viewModel != null) {
                    viewModelMCurrentTab = viewModel.isCurrentTab;
                }
                updateRegistration(7, viewModelMCurrentTab);
                if (viewModelMCurrentTab != null) {
                    viewModelMCurrentTabGet = viewModelMCurrentTab.get();
                }
                // mark which label (fund or regular) has to be read below
                if ((dirtyFlags & 0x3080L) != 0) {
                    // For example, when isCurrentTab is true, 0x8000 is added and holdLabel is
                    // read below. When it is false, or there is no observable, 0x4000 is added and
                    // regularLabel is read instead, so only one of the two labels is fetched in a
                    // pass.
                    if (viewModelMCurrentTabGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableInt viewModelMTotalProColor = null;
                if (viewModel != null) {
                    viewModelMTotalProColor = viewModel.doubleColor;
                }
                updateRegistration(8, viewModelMTotalProColor);
                if (viewModelMTotalProColor != null) {
                    viewModelMTotalProColorGet = viewModelMTotalProColor.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<String> viewModelWTitle = null;
                if (viewModel != null) {
                    viewModelWTitle = viewModel.managerProfit;
                }
                updateRegistration(9, viewModelWTitle);
                if (viewModelWTitle != null) {
                    viewModelWTitleGet = viewModelWTitle.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField<String> viewModelWRegularTitle = null;
                if (viewModel != null) {
                    viewModelWRegularTitle = viewModel.financingTitle;
                }
                updateRegistration(10, viewModelWRegularTitle);
                if (viewModelWRegularTitle != null) {
                    viewModelWRegularTitleGet = viewModelWRegularTitle.get();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableInt viewModelMFinancingTitleColor = null;
                if (viewModel != null) {
                    viewModelMFinancingTitleColor = viewModel.regularColor;
                }
                updateRegistration(11, viewModelMFinancingTitleColor);
                if (viewModelMFinancingTitleColor != null) {
                    viewModelMFinancingTitleColorGet = viewModelMFinancingTitleColor.get();
                }
            }
        }
        String viewModelWRegularLabel = null;
        // With a null view model both labels stay null even though one bit was set, so the value
        // view's text is cleared.
        if ((dirtyFlags & 0x4000L) != 0 && viewModel != null) {
            viewModelWRegularLabel = viewModel.regularLabel;
        }
        String viewModelWFundLabel = null;
        if ((dirtyFlags & 0x8000L) != 0 && viewModel != null) {
            viewModelWFundLabel = viewModel.holdLabel;
        }
        String viewModelWLabel = null;
        // Chooses between the two labels using the same boolean that set 0x4000 or 0x8000, so it
        // takes the label that was just read.
        if ((dirtyFlags & 0x3080L) != 0) {
            if(viewModelMCurrentTabGet) {
                viewModelWLabel = viewModelWFundLabel;
            }
            else {
                viewModelWLabel = viewModelWRegularLabel;
            }
        }
        // Static texts and click commands are written only under 0x1000 or 0x2000. Several label
        // and value pairs share one command: for example, tvDoubleProfit and tvDoubleProfitValue
        // both use openDualDetailCommand.
        if ((dirtyFlags & 0x3000L) != 0) {
            ViewAdapter.onClickCommand(this.btnBack, viewModelCRefreshCommand, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleText);
            TextViewBindingAdapter.setText(this.tvDoubleProfit, viewModelDoubleProfitLabel);
            ViewAdapter.onClickCommand(this.tvDoubleProfit, viewModelCOpenDualDetailCommand, false);
            ViewAdapter.onClickCommand(this.tvDoubleProfitValue, viewModelCOpenDualDetailCommand, false);
            TextViewBindingAdapter.setText(this.tvFinancingProfit, viewModelFinancingProfitLabel);
            ViewAdapter.onClickCommand(this.tvFinancingProfit, viewModelCOpenLogCommand, false);
            ViewAdapter.onClickCommand(this.tvFinancingProfitValue, viewModelCOpenLogCommand, false);
            TextViewBindingAdapter.setText(this.tvFundAssets, viewModelFundAssetsLabel);
            ViewAdapter.onClickCommand(this.tvFundAssets, viewModelCOpenRecentProfitCommand, false);
            ViewAdapter.onClickCommand(this.tvLimitSpotProfit, viewModelCOpenRecentProfitCommand, false);
            TextViewBindingAdapter.setText(this.tvLimitSpotProfitValue, viewModelSpotProfitLabel);
            ViewAdapter.onClickCommand(this.tvLimitSpotProfitValue, viewModelCTorteVoDetailCommand, false);
            ViewAdapter.onClickCommand(this.tvMarketSpotProfit, viewModelCTorteVoDetailCommand, false);
            TextViewBindingAdapter.setText(this.tvTotalPro, viewModelTotalProLabel);
            ViewAdapter.onClickCommand(this.tvTotalPro, viewModelCOpenTotalProfitCommand, false);
            ViewAdapter.onClickCommand(this.tvTotalProValue, viewModelCOpenTotalProfitCommand, false);
        }
        // From here on, each view's text or color is written only when its own observable bit or
        // 0x3000 is set. For example, dirty flags 0x8 update the text of tvDoubleProfitValue and
        // leave its color, bit 0x100, alone.
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.tvDoubleProfitValue, viewModelWFinancingProGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // With no view model or no observable, the color local keeps its default of 0 and that
            // value is passed to setTextColor.
            this.tvDoubleProfitValue.setTextColor(viewModelMTotalProColorGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.tvFinancingProfitValue, viewModelWHoldProGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.tvFinancingProfitValue.setTextColor(viewModelMRegularProColorGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.tvLimitSpotProfit, viewModelWRegularProGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            this.tvLimitSpotProfit.setTextColor(viewModelMFinancingTitleColorGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.tvMarketSpotProfit, viewModelWTitleGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.tvMarketSpotProfit.setTextColor(viewModelMHoldProColorGet);
        }
        // Rewritten whenever isCurrentTab or the view model changes, using the label chosen above.
        if ((dirtyFlags & 0x3080L) != 0) {
            TextViewBindingAdapter.setText(this.tvMarketSpotProfitValue, viewModelWLabel);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.tvOpenProfit, viewModelWTotalProGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.tvTotalProValue, viewModelWRegularTitleGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // Text and color of tvTotalProValue are tracked by separate bits, 0x400 and 0x40, so
            // either one can change without rewriting the other.
            this.tvTotalProValue.setTextColor(viewModelMFinancingProColorGet);
        }
    }
}

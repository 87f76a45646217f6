/*
 * Keeps the views of one layout in step with the observable fields of a MerchantApplyViewModel3
 * through the data binding dirty-bit scheme. The constructors map the views into fields and end
 * with invalidateAll; setViewModel, invalidateAll and the onChange handlers only set bits in
 * mDirtyFlags under the object's lock and ask for a rebind. executeBindings later takes and clears
 * those bits, re-registers and reads each observable whose own bit, the view-model bit or the
 * full-refresh bit is set, and writes text, visibility, enabled state, colour, start drawables and
 * click commands to the matching views. Local field ids 0 to 45 name the same observable in
 * updateRegistration, onFieldChange and the bit masks.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.otc.MerchantApplyViewModel3;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.BR;

/**
 * Adds to the inherited view fields and mViewModel only the two dirty-bit words and the seven
 * views held here, which are named by their slot in the bindings array.
 */
public class LayoutBindingImpl extends LayoutBinding  {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-to-slot table; every
     * slot it fills comes from the layout's binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits 0 to 45 mark the observable with that local field id as changed, bit 46 marks a new
     * view model and bit 47 asks for a full refresh; higher bits are only ever set on the local
     * copy inside executeBindings. The -1 start value marks everything dirty, and the
     * constructor's call to invalidateAll replaces it with bit 47 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * The stored word is only ever cleared, by invalidateAll and by each pass; the branch bits
     * that executeBindings records go into its local copy. Its -1 start value makes
     * hasPendingBindings report true until the first invalidateAll.
     */
    private long mDirtyFlags_1 = -1L;
    /**
     * Slot 0 is the LinearLayout root; slots 12 and 4 are the ScrollView and ConstraintLayout that
     * executeBindings shows one at a time.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final ScrollView mboundView12;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ConstraintLayout mboundView4;

    /**
     * Entry used for an inflated root: mapBindings walks the view tree and returns an array of 41
     * slots, one per tagged view, which the private constructor unpacks. Every slot number used
     * below must match that array.
     */
    public LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * A slot whose view is of a different type than its cast fails here with ClassCastException,
     * before any binding work starts.
     */
    private LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 46 is the number of observables this binding can track, one per local field id 0 to 45,
        // and sizes the listener table that updateRegistration fills. The casts follow the
        // parameter order of the LayoutBinding constructor, so reordering either side silently
        // assigns the wrong views to the inherited fields.
        super(bindingComponent, root, 46
            , (TextView) bindings[24]
            , (TextView) bindings[37]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (AlphaTextView) bindings[40]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[32]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[35]
            , (TextView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[36]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (View) bindings[15]
            );
        // Clears the binding marker tag that mapBindings used to find each mapped view; the seven
        // local views below get the same treatment right after being cast.
        this.titleCView.setTag(null);
        this.tvTitle2View.setTag(null);
        this.reason1JView.setTag(null);
        this.titleJView.setTag(null);
        this.submitView.setTag(null);
        this.depositUnlockView.setTag(null);
        this.tvBalanceJView.setTag(null);
        this.reasonView.setTag(null);
        this.stateTextView.setTag(null);
        this.submitApplyView.setTag(null);
        this.walletView.setTag(null);
        this.unfreezeView.setTag(null);
        this.tvUnfreezeSuccessView.setTag(null);
        this.pleaseCView.setTag(null);
        this.securityView.setTag(null);
        this.depositContentView.setTag(null);
        this.depositConditionView.setTag(null);
        this.tvContent1JView.setTag(null);
        this.tvContent2JView.setTag(null);
        this.goToTransferView.setTag(null);
        this.title1JView.setTag(null);
        this.step2InfoView.setTag(null);
        this.profit1View.setTag(null);
        this.profitView.setTag(null);
        this.pleaseJView.setTag(null);
        this.tvContent1J1View.setTag(null);
        this.depositTitleView.setTag(null);
        this.depositInfoView.setTag(null);
        this.tvContentView.setTag(null);
        this.tvTitleCView.setTag(null);
        this.vedioContentView.setTag(null);
        this.tvReason1View.setTag(null);
        this.btDepositJView.setTag(null);
        this.applyStateView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 receives the view model's closeCommand as its click handler during
        // executeBindings.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 11 gets its text, visibility and click command from three different view model
        // members, each rewritten under its own mask.
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        // Slots 12 and 4 always receive opposite visibilities from realnameVerified.
        this.mboundView12 = (ScrollView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding as the root view's tag, which is how the data binding library finds
        // an existing binding for a view.
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, no view shows view model
        // data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // requestRebind defers executeBindings, so several invalidations before the pass collapse
        // into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work while either word is non-zero, reading both under the same lock that the
        // writers hold.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MerchantApplyViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the view model and schedules a pass; the old model's observables stay registered until
     * executeBindings re-registers each local id against the new model's fields, or against null,
     * which removes the listener.
     */
    public void setViewModel(MerchantApplyViewModel3 ViewModel) {
        // Written before the lock below is taken, so a pass that later sees bit 46 under the same
        // lock also sees this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 46 is part of every mask, so a new view model rereads every field and rebinds
            // every command.
            mDirtyFlags |= 0x400000000000L;
        }
        // Notifies listeners of this binding object itself that a bindable property changed,
        // before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleJ((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTvBalanceJ((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPersonState((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelBtDepositJ((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBtDepositEnable((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelCheckboxUnfreeze((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelWallet((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTvTitle1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTvContent2J((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelStep2Info((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelTvContent1J((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTitle1J((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTvTitleC((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelTvContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelGeneralTopBg((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelInfoC((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelReason((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelTitleC((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelSubmitApply((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelReason1J((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewModelPersonC((ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModelTvTitle2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelTvContent1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelBusinessState((ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeViewModelProfit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeViewModelApplyState((ObservableBoolean) object, fieldId);
            case 26 :
                return onChangeViewModelProfitc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeViewModelVedioContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 28 :
                return onChangeViewModelPleaseC((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 29 :
                return onChangeViewModelSubmitEnabled((ObservableBoolean) object, fieldId);
            case 30 :
                return onChangeViewModelPhonestate((ObservableBoolean) object, fieldId);
            case 31 :
                return onChangeViewModelDepositTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 32 :
                return onChangeViewModelDepositCondition((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 33 :
                return onChangeViewModelPleaseJ((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 34 :
                return onChangeViewModelTvUnfreezeSuccess((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 35 :
                return onChangeViewModelTvReason1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 36 :
                return onChangeViewModelStateColor((ObservableInt) object, fieldId);
            case 37 :
                return onChangeViewModelKycState((ObservableBoolean) object, fieldId);
            case 38 :
                return onChangeViewModelStateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 39 :
                return onChangeViewModelProfit1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 40 :
                return onChangeViewModelDepositContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 41 :
                return onChangeViewModelSecurityBalanceState((ObservableBoolean) object, fieldId);
            case 42 :
                return onChangeViewModelDepositInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 43 :
                return onChangeViewModelUnfreeze((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 44 :
                return onChangeViewModelSecurity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 45 :
                return onChangeViewModelTvContent1J1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 45 fall through here and schedule no rebind.
        return false;
    }
    /**
     * Every onChange handler has this shape: only fieldId 0, the id these observable wrappers
     * report when their value is set, sets the bit matching the local id. Example: applyTitle.set
     * arrives as local id 0, sets 0x1, and the next pass runs only the blocks whose mask includes
     * bit 0, rereading applyTitle and writing titleJView.
     */
    private boolean onChangeViewModelTitleJ(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is balanceText; bit 0x2 leads only to a text write on tvBalanceJView.
     */
    private boolean onChangeViewModelTvBalanceJ(androidx.databinding.ObservableField<java.lang.String> ViewModelTvBalanceJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean changes follow the same rule; bit 0x4 makes the next pass recompute the
     * paired visibilities of slots 4 and 12 from realnameVerified.
     */
    private boolean onChangeViewModelPersonState(ObservableBoolean ViewModelPersonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes btDepositJView's text from videoRecordTitle.
     */
    private boolean onChangeViewModelBtDepositJ(androidx.databinding.ObservableField<java.lang.String> ViewModelBtDepositJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 recomputes the visibility of slot 3 from balanceInsufficient.
     */
    private boolean onChangeViewModelBtDepositEnable(ObservableBoolean ViewModelBtDepositEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reselects tvTitle2View's start drawable from agreeFreezeChecked.
     */
    private boolean onChangeViewModelCheckboxUnfreeze(ObservableBoolean ViewModelCheckboxUnfreeze, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWallet(androidx.databinding.ObservableField<java.lang.String> ViewModelWallet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvTitle1(androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitle1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvContent2J(androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent2J, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStep2Info(androidx.databinding.ObservableField<java.lang.String> ViewModelStep2Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvContent1J(androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1J, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle1J(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle1J, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvTitleC(androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitleC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvContent(androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 reselects tvContent1J1View's start drawable from videoSent.
     */
    private boolean onChangeViewModelGeneralTopBg(ObservableBoolean ViewModelGeneralTopBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoC(androidx.databinding.ObservableField<java.lang.String> ViewModelInfoC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReason(androidx.databinding.ObservableField<java.lang.String> ViewModelReason, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleC(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitApply(androidx.databinding.ObservableField<java.lang.String> ViewModelSubmitApply, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReason1J(androidx.databinding.ObservableField<java.lang.String> ViewModelReason1J, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 swaps which of unfreezeView and tvUnfreezeSuccessView is visible.
     */
    private boolean onChangeViewModelPersonC(ObservableBoolean ViewModelPersonC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvTitle2(androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvContent1(androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 updates three visibilities at once: tvTitle2View against pleaseCView and
     * step2InfoView.
     */
    private boolean onChangeViewModelBusinessState(ObservableBoolean ViewModelBusinessState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfit(androidx.databinding.ObservableField<java.lang.String> ViewModelProfit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 shows or hides tvReason1View, btDepositJView and applyStateView together.
     */
    private boolean onChangeViewModelApplyState(ObservableBoolean ViewModelApplyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfitc(androidx.databinding.ObservableField<java.lang.String> ViewModelProfitc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVedioContent(androidx.databinding.ObservableField<java.lang.String> ViewModelVedioContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPleaseC(androidx.databinding.ObservableField<java.lang.String> ViewModelPleaseC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000000 drives only the enabled state of submitView.
     */
    private boolean onChangeViewModelSubmitEnabled(ObservableBoolean ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000000, local id 30, toggles depositUnlockView against pleaseJView.
     */
    private boolean onChangeViewModelPhonestate(ObservableBoolean ViewModelPhonestate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDepositTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelDepositTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDepositCondition(androidx.databinding.ObservableField<java.lang.String> ViewModelDepositCondition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPleaseJ(androidx.databinding.ObservableField<java.lang.String> ViewModelPleaseJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvUnfreezeSuccess(androidx.databinding.ObservableField<java.lang.String> ViewModelTvUnfreezeSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvReason1(androidx.databinding.ObservableField<java.lang.String> ViewModelTvReason1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableInt also reports with fieldId 0; bit 0x1000000000 only recolours stateTextView and
     * leaves its text alone.
     */
    private boolean onChangeViewModelStateColor(ObservableInt ViewModelStateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000000, local id 37, toggles goToTransferView against title1JView.
     */
    private boolean onChangeViewModelKycState(ObservableBoolean ViewModelKycState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateText(androidx.databinding.ObservableField<java.lang.String> ViewModelStateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfit1(androidx.databinding.ObservableField<java.lang.String> ViewModelProfit1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDepositContent(androidx.databinding.ObservableField<java.lang.String> ViewModelDepositContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000000000 controls only the visibility of slot 11.
     */
    private boolean onChangeViewModelSecurityBalanceState(ObservableBoolean ViewModelSecurityBalanceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDepositInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelDepositInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnfreeze(androidx.databinding.ObservableField<java.lang.String> ViewModelUnfreeze, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecurity(androidx.databinding.ObservableField<java.lang.String> ViewModelSecurity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 45 takes the highest per-field bit, 0x200000000000; the next two bits already mean
     * view-model change and full refresh, so any further observable cannot reuse bit 46 or 47.
     */
    private boolean onChangeViewModelTvContent1J1(androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1J, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Taking and zeroing both words in one locked step means a bit set after this point
        // survives for a later pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Read once so the whole pass works on one view model even if setViewModel runs meanwhile;
        // a null model leaves every text null, every boolean false and every observable
        // unregistered.
        MerchantApplyViewModel3 ViewModel = mViewModel;
        Drawable drawable = null;
        java.lang.String viewModelApplyText = null;
        BindingCommand viewModelGoToKyc = null;
        BindingCommand viewModelGoToProgress = null;
        BindingCommand viewModelGoToTransfer = null;
        BindingCommand viewModelBtnOpenOrClose = null;
        BindingCommand viewModelDepositUnlock = null;
        BindingCommand viewModelOccupiedDeposit = null;
        BindingCommand viewModelAddContact = null;
        BindingCommand viewModelFinish = null;
        BindingCommand viewModelGoToDeposit = null;
        BindingCommand viewModelTransferDown = null;
        java.lang.String viewModelTitleJ = null;
        java.lang.String viewModelTvBalanceJ = null;
        java.lang.String viewModelBtDepositJ = null;
        java.lang.String viewModelWallet = null;
        java.lang.String viewModelTvTitle1 = null;
        java.lang.String viewModelTvContent2J = null;
        java.lang.String viewModelStep2Info = null;
        java.lang.String viewModelTvContent1J = null;
        java.lang.String viewModelTitle1J = null;
        java.lang.String viewModelTvTitleC = null;
        java.lang.String viewModelTvContent = null;
        java.lang.String viewModelInfoC = null;
        java.lang.String viewModelReason = null;
        java.lang.String viewModelTitleC = null;
        java.lang.String viewModelSubmitApply = null;
        java.lang.String viewModelReason1J = null;
        java.lang.String viewModelTvTitle2 = null;
        java.lang.String viewModelTvContent1 = null;
        java.lang.String viewModelProfit = null;
        java.lang.String viewModelProfitc = null;
        java.lang.String viewModelVedioContent = null;
        java.lang.String viewModelPleaseC = null;
        java.lang.String viewModelDepositTitle = null;
        java.lang.String viewModelDepositCondition = null;
        java.lang.String viewModelPleaseJ = null;
        java.lang.String viewModelTvUnfreezeSuccess = null;
        java.lang.String viewModelTvReason1 = null;
        java.lang.String viewModelStateText = null;
        java.lang.String viewModelProfit1 = null;
        java.lang.String viewModelDepositContent = null;
        java.lang.String viewModelDepositInfo = null;
        java.lang.String viewModelUnfreeze = null;
        java.lang.String viewModelSecurity = null;
        java.lang.String viewModelTvContent1J1 = null;
        // These keep false or 0 when the model or the observable is null, so a missing model hides
        // views whose visibility needs true and shows those that need false.
        boolean viewModelCheckboxUnfreezeGet = false;
        boolean viewModelGeneralTopBgGet = false;
        boolean viewModelSubmitEnabledGet = false;
        int viewModelStateColorGet = 0;
        // The default 0 equals View.VISIBLE, but each of these is written to a view only under the
        // same mask that computed it, so the default is never applied by itself.
        int mboundView4Visibility = 0;
        int mboundView12Visibility = 0;
        int mboundView3Visibility = 0;
        int mboundView11Visibility = 0;
        int unfreezeViewVisibility = 0;
        int tvUnfreezeSuccessViewVisibility = 0;
        int tvTitle2ViewVisibility = 0;
        int businessStateVisibility = 0;
        int applyStateVisibility = 0;
        int depositUnlockViewVisibility = 0;
        int pleaseJViewVisibility = 0;
        int goToTransferViewVisibility = 0;
        int title1JViewVisibility = 0;

        // 0xffffffffffff covers bits 0 to 47, the bits that can arrive from outside; when none is
        // set, no observable is read and no registration changes.
        if ((dirtyFlags & 0xffffffffffffL) != 0) {


            // Each block below tests its own bit plus 0xc00000000000, bits 46 and 47. Example:
            // with only bit 0 set this block runs, while the next block's mask 0xc00000000002 &
            // 0x1 is zero, so balanceText is neither read nor re-registered.
            if ((dirtyFlags & 0xc00000000001L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTitleJ = null;
                    if (ViewModel != null) {
                        ViewModelTitleJ = ViewModel.applyTitle;
                    }
                    // Registers a listener for local id 0 on this observable, replacing any
                    // earlier one; passing null when there is no model removes it. This
                    // registration is what routes a later change back to case 0 of onFieldChange.
                    updateRegistration(0, ViewModelTitleJ);


                    if (ViewModelTitleJ != null) {
                        // A null observable leaves the text null, which clears titleJView's text
                        // when it is written.
                        viewModelTitleJ = ViewModelTitleJ.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000002L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvBalanceJ = null;
                    if (ViewModel != null) {
                        ViewModelTvBalanceJ = ViewModel.balanceText;
                    }
                    updateRegistration(1, ViewModelTvBalanceJ);


                    if (ViewModelTvBalanceJ != null) {
                        viewModelTvBalanceJ = ViewModelTvBalanceJ.get();
                    }
            }
            // Reached only on a new view model or a full refresh: the commands and
            // verifyButtonText are plain members, not observables, so reassigning them on the same
            // model does not reach the views until one of those bits is set.
            if ((dirtyFlags & 0xc00000000000L) != 0) {
                    if (ViewModel != null) {
                        // One text value serves both depositUnlockView and goToTransferView.
                        viewModelApplyText = ViewModel.verifyButtonText;
                        viewModelGoToKyc = ViewModel.agreeFreezeCommand;
                        viewModelGoToProgress = ViewModel.videoSentCommand;
                        viewModelGoToTransfer = ViewModel.bindPhoneCommand;
                        viewModelBtnOpenOrClose = ViewModel.toggleConditionCommand;
                        viewModelDepositUnlock = ViewModel.kycCommand;
                        viewModelOccupiedDeposit = ViewModel.submitCommand;
                        viewModelAddContact = ViewModel.addContactCommand;
                        viewModelFinish = ViewModel.closeCommand;
                        viewModelGoToDeposit = ViewModel.toggleOrCommand;
                        viewModelTransferDown = ViewModel.transferCommand;
                    }
            }
            // realnameVerified picks which of two containers is shown: true gives slot 4 VISIBLE
            // and slot 12 GONE, false or a null model the reverse.
            if ((dirtyFlags & 0xc00000000004L) != 0) {
                    ObservableBoolean ViewModelPersonState = null;
                    boolean viewModelPersonStateGet = false;
                    if (ViewModel != null) {
                        ViewModelPersonState = ViewModel.realnameVerified;
                    }
                    updateRegistration(2, ViewModelPersonState);


                    if (ViewModelPersonState != null) {
                        viewModelPersonStateGet = ViewModelPersonState.get();
                    }
                if((dirtyFlags & 0xc00000000004L) != 0) {
                    if(viewModelPersonStateGet) {
                            dirtyFlags |= 0x80000000000000L;
                            dirtyFlags_1 |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                            dirtyFlags_1 |= 0x100L;
                    }
                }
                mboundView4Visibility = viewModelPersonStateGet ? View.VISIBLE : View.GONE;
                mboundView12Visibility = viewModelPersonStateGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc00000000008L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelBtDepositJ = null;
                    if (ViewModel != null) {
                        ViewModelBtDepositJ = ViewModel.videoRecordTitle;
                    }
                    updateRegistration(3, ViewModelBtDepositJ);


                    if (ViewModelBtDepositJ != null) {
                        viewModelBtDepositJ = ViewModelBtDepositJ.get();
                    }
            }
            // The sense is inverted for slot 3: balanceInsufficient true hides it, false or a null
            // model shows it.
            if ((dirtyFlags & 0xc00000000010L) != 0) {
                    ObservableBoolean ViewModelBtDepositEnable = null;
                    boolean viewModelBtDepositEnableGet = false;
                    if (ViewModel != null) {
                        ViewModelBtDepositEnable = ViewModel.balanceInsufficient;
                    }
                    updateRegistration(4, ViewModelBtDepositEnable);


                    if (ViewModelBtDepositEnable != null) {
                        viewModelBtDepositEnableGet = ViewModelBtDepositEnable.get();
                    }
                if((dirtyFlags & 0xc00000000010L) != 0) {
                    if(viewModelBtDepositEnableGet) {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }
                mboundView3Visibility = viewModelBtDepositEnableGet ? View.GONE : View.VISIBLE;
            }
            // agreeFreezeChecked is kept in an outer local because the drawable choice after the
            // read phase needs it. The bits set next, 0x2000000000000 for true and 0x1000000000000
            // for false, tell that later step which check icon to fetch from the model.
            if ((dirtyFlags & 0xc00000000020L) != 0) {
                    ObservableBoolean ViewModelCheckboxUnfreeze = null;
                    if (ViewModel != null) {
                        ViewModelCheckboxUnfreeze = ViewModel.agreeFreezeChecked;
                    }
                    updateRegistration(5, ViewModelCheckboxUnfreeze);


                    if (ViewModelCheckboxUnfreeze != null) {
                        viewModelCheckboxUnfreezeGet = ViewModelCheckboxUnfreeze.get();
                    }
                if((dirtyFlags & 0xc00000000020L) != 0) {
                    if(viewModelCheckboxUnfreezeGet) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc00000000040L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelWallet = null;
                    if (ViewModel != null) {
                        ViewModelWallet = ViewModel.dftBalanceTitle;
                    }
                    updateRegistration(6, ViewModelWallet);


                    if (ViewModelWallet != null) {
                        viewModelWallet = ViewModelWallet.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000080L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitle1 = null;
                    if (ViewModel != null) {
                        ViewModelTvTitle1 = ViewModel.closedTitle;
                    }
                    updateRegistration(7, ViewModelTvTitle1);


                    if (ViewModelTvTitle1 != null) {
                        viewModelTvTitle1 = ViewModelTvTitle1.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000100L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent2J = null;
                    if (ViewModel != null) {
                        ViewModelTvContent2J = ViewModel.phoneVerificationTitle;
                    }
                    updateRegistration(8, ViewModelTvContent2J);


                    if (ViewModelTvContent2J != null) {
                        viewModelTvContent2J = ViewModelTvContent2J.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000200L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelStep2Info = null;
                    if (ViewModel != null) {
                        ViewModelStep2Info = ViewModel.readyApprovalText2;
                    }
                    updateRegistration(9, ViewModelStep2Info);


                    if (ViewModelStep2Info != null) {
                        viewModelStep2Info = ViewModelStep2Info.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000400L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1J = null;
                    if (ViewModel != null) {
                        ViewModelTvContent1J = ViewModel.idVerificationTitle;
                    }
                    updateRegistration(10, ViewModelTvContent1J);


                    if (ViewModelTvContent1J != null) {
                        viewModelTvContent1J = ViewModelTvContent1J.get();
                    }
            }
            if ((dirtyFlags & 0xc00000000800L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTitle1J = null;
                    if (ViewModel != null) {
                        ViewModelTitle1J = ViewModel.readyApprovalText;
                    }
                    updateRegistration(11, ViewModelTitle1J);


                    if (ViewModelTitle1J != null) {
                        viewModelTitle1J = ViewModelTitle1J.get();
                    }
            }
            if ((dirtyFlags & 0xc00000001000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitleC = null;
                    if (ViewModel != null) {
                        ViewModelTvTitleC = ViewModel.contactInfoTitle;
                    }
                    updateRegistration(12, ViewModelTvTitleC);


                    if (ViewModelTvTitleC != null) {
                        viewModelTvTitleC = ViewModelTvTitleC.get();
                    }
            }
            if ((dirtyFlags & 0xc00000002000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent = null;
                    if (ViewModel != null) {
                        ViewModelTvContent = ViewModel.transferText;
                    }
                    updateRegistration(13, ViewModelTvContent);


                    if (ViewModelTvContent != null) {
                        viewModelTvContent = ViewModelTvContent.get();
                    }
            }
            // Works like the checkbox above but records its choice in the second word: 0x80 for
            // true fetches the selected icon and 0x40 for false the normal one, both for
            // tvContent1J1View.
            if ((dirtyFlags & 0xc00000004000L) != 0) {
                    ObservableBoolean ViewModelGeneralTopBg = null;
                    if (ViewModel != null) {
                        ViewModelGeneralTopBg = ViewModel.videoSent;
                    }
                    updateRegistration(14, ViewModelGeneralTopBg);


                    if (ViewModelGeneralTopBg != null) {
                        viewModelGeneralTopBgGet = ViewModelGeneralTopBg.get();
                    }
                if((dirtyFlags & 0xc00000004000L) != 0) {
                    if(viewModelGeneralTopBgGet) {
                            dirtyFlags_1 |= 0x80L;
                    }
                    else {
                            dirtyFlags_1 |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0xc00000008000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelInfoC = null;
                    if (ViewModel != null) {
                        ViewModelInfoC = ViewModel.generalConditionTitle;
                    }
                    updateRegistration(15, ViewModelInfoC);


                    if (ViewModelInfoC != null) {
                        viewModelInfoC = ViewModelInfoC.get();
                    }
            }
            if ((dirtyFlags & 0xc00000010000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelReason = null;
                    if (ViewModel != null) {
                        ViewModelReason = ViewModel.rejectReason;
                    }
                    updateRegistration(16, ViewModelReason);


                    if (ViewModelReason != null) {
                        viewModelReason = ViewModelReason.get();
                    }
            }
            if ((dirtyFlags & 0xc00000020000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTitleC = null;
                    if (ViewModel != null) {
                        ViewModelTitleC = ViewModel.addButtonText;
                    }
                    updateRegistration(17, ViewModelTitleC);


                    if (ViewModelTitleC != null) {
                        viewModelTitleC = ViewModelTitleC.get();
                    }
            }
            if ((dirtyFlags & 0xc00000040000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelSubmitApply = null;
                    if (ViewModel != null) {
                        ViewModelSubmitApply = ViewModel.waitApprovalTitle;
                    }
                    updateRegistration(18, ViewModelSubmitApply);


                    if (ViewModelSubmitApply != null) {
                        viewModelSubmitApply = ViewModelSubmitApply.get();
                    }
            }
            if ((dirtyFlags & 0xc00000080000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelReason1J = null;
                    if (ViewModel != null) {
                        ViewModelReason1J = ViewModel.rejectInfoText;
                    }
                    updateRegistration(19, ViewModelReason1J);


                    if (ViewModelReason1J != null) {
                        viewModelReason1J = ViewModelReason1J.get();
                    }
            }
            // conditionExpanded true shows tvUnfreezeSuccessView and hides unfreezeView; false
            // does the opposite, so exactly one of the two is visible after each pass that runs
            // this block.
            if ((dirtyFlags & 0xc00000100000L) != 0) {
                    ObservableBoolean ViewModelPersonC = null;
                    boolean viewModelPersonCGet = false;
                    if (ViewModel != null) {
                        ViewModelPersonC = ViewModel.conditionExpanded;
                    }
                    updateRegistration(20, ViewModelPersonC);


                    if (ViewModelPersonC != null) {
                        viewModelPersonCGet = ViewModelPersonC.get();
                    }
                if((dirtyFlags & 0xc00000100000L) != 0) {
                    if(viewModelPersonCGet) {
                            dirtyFlags_1 |= 0x8L;
                            dirtyFlags_1 |= 0x20L;
                    }
                    else {
                            dirtyFlags_1 |= 0x4L;
                            dirtyFlags_1 |= 0x10L;
                    }
                }
                tvUnfreezeSuccessViewVisibility = viewModelPersonCGet ? View.VISIBLE : View.GONE;
                unfreezeViewVisibility = viewModelPersonCGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc00000200000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvTitle2 = null;
                    if (ViewModel != null) {
                        ViewModelTvTitle2 = ViewModel.agreeFreezeText;
                    }
                    updateRegistration(21, ViewModelTvTitle2);


                    if (ViewModelTvTitle2 != null) {
                        viewModelTvTitle2 = ViewModelTvTitle2.get();
                    }
            }
            if ((dirtyFlags & 0xc00000400000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1 = null;
                    if (ViewModel != null) {
                        ViewModelTvContent1 = ViewModel.submitText;
                    }
                    updateRegistration(22, ViewModelTvContent1);


                    if (ViewModelTvContent1 != null) {
                        viewModelTvContent1 = ViewModelTvContent1.get();
                    }
            }
            // businessEnabled true hides tvTitle2View and shows pleaseCView and step2InfoView,
            // which share one visibility value; false reverses all three.
            if ((dirtyFlags & 0xc00000800000L) != 0) {
                    ObservableBoolean ViewModelBusinessState = null;
                    boolean viewModelBusinessStateGet = false;
                    if (ViewModel != null) {
                        ViewModelBusinessState = ViewModel.businessEnabled;
                    }
                    updateRegistration(23, ViewModelBusinessState);


                    if (ViewModelBusinessState != null) {
                        viewModelBusinessStateGet = ViewModelBusinessState.get();
                    }
                if((dirtyFlags & 0xc00000800000L) != 0) {
                    if(viewModelBusinessStateGet) {
                            dirtyFlags |= 0x800000000000000L;
                            dirtyFlags_1 |= 0x2L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                            dirtyFlags_1 |= 0x1L;
                    }
                }
                businessStateVisibility = viewModelBusinessStateGet ? View.VISIBLE : View.GONE;
                tvTitle2ViewVisibility = viewModelBusinessStateGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc00001000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelProfit = null;
                    if (ViewModel != null) {
                        ViewModelProfit = ViewModel.purchaseText;
                    }
                    updateRegistration(24, ViewModelProfit);


                    if (ViewModelProfit != null) {
                        viewModelProfit = ViewModelProfit.get();
                    }
            }
            // One visibility from appealEnabled is applied to three views, so they always appear
            // and disappear together.
            if ((dirtyFlags & 0xc00002000000L) != 0) {
                    ObservableBoolean ViewModelApplyState = null;
                    boolean viewModelApplyStateGet = false;
                    if (ViewModel != null) {
                        ViewModelApplyState = ViewModel.appealEnabled;
                    }
                    updateRegistration(25, ViewModelApplyState);


                    if (ViewModelApplyState != null) {
                        viewModelApplyStateGet = ViewModelApplyState.get();
                    }
                if((dirtyFlags & 0xc00002000000L) != 0) {
                    if(viewModelApplyStateGet) {
                            dirtyFlags_1 |= 0x800L;
                    }
                    else {
                            dirtyFlags_1 |= 0x400L;
                    }
                }
                applyStateVisibility = viewModelApplyStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc00004000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelProfitc = null;
                    if (ViewModel != null) {
                        ViewModelProfitc = ViewModel.businessTypeLabel;
                    }
                    updateRegistration(26, ViewModelProfitc);


                    if (ViewModelProfitc != null) {
                        viewModelProfitc = ViewModelProfitc.get();
                    }
            }
            if ((dirtyFlags & 0xc00008000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelVedioContent = null;
                    if (ViewModel != null) {
                        ViewModelVedioContent = ViewModel.videoRecordContent;
                    }
                    updateRegistration(27, ViewModelVedioContent);


                    if (ViewModelVedioContent != null) {
                        viewModelVedioContent = ViewModelVedioContent.get();
                    }
            }
            if ((dirtyFlags & 0xc00010000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelPleaseC = null;
                    if (ViewModel != null) {
                        ViewModelPleaseC = ViewModel.pleaseText;
                    }
                    updateRegistration(28, ViewModelPleaseC);


                    if (ViewModelPleaseC != null) {
                        viewModelPleaseC = ViewModelPleaseC.get();
                    }
            }
            // Feeds only setEnabled on submitView; a null model or observable leaves the button
            // disabled.
            if ((dirtyFlags & 0xc00020000000L) != 0) {
                    ObservableBoolean ViewModelSubmitEnabled = null;
                    if (ViewModel != null) {
                        ViewModelSubmitEnabled = ViewModel.submitEnabled;
                    }
                    updateRegistration(29, ViewModelSubmitEnabled);


                    if (ViewModelSubmitEnabled != null) {
                        viewModelSubmitEnabledGet = ViewModelSubmitEnabled.get();
                    }
            }
            // phoneVerified true hides depositUnlockView and shows pleaseJView; false shows the
            // first and hides the second.
            if ((dirtyFlags & 0xc00040000000L) != 0) {
                    ObservableBoolean ViewModelPhonestate = null;
                    boolean viewModelPhonestateGet = false;
                    if (ViewModel != null) {
                        ViewModelPhonestate = ViewModel.phoneVerified;
                    }
                    updateRegistration(30, ViewModelPhonestate);


                    if (ViewModelPhonestate != null) {
                        viewModelPhonestateGet = ViewModelPhonestate.get();
                    }
                if((dirtyFlags & 0xc00040000000L) != 0) {
                    if(viewModelPhonestateGet) {
                            dirtyFlags |= 0x8000000000000L;
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
                depositUnlockViewVisibility = viewModelPhonestateGet ? View.GONE : View.VISIBLE;
                pleaseJViewVisibility = viewModelPhonestateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc00080000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelDepositTitle = null;
                    if (ViewModel != null) {
                        ViewModelDepositTitle = ViewModel.depositTitle;
                    }
                    updateRegistration(31, ViewModelDepositTitle);


                    if (ViewModelDepositTitle != null) {
                        viewModelDepositTitle = ViewModelDepositTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc00100000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelDepositCondition = null;
                    if (ViewModel != null) {
                        ViewModelDepositCondition = ViewModel.unfreezeInfo;
                    }
                    updateRegistration(32, ViewModelDepositCondition);


                    if (ViewModelDepositCondition != null) {
                        viewModelDepositCondition = ViewModelDepositCondition.get();
                    }
            }
            if ((dirtyFlags & 0xc00200000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelPleaseJ = null;
                    if (ViewModel != null) {
                        ViewModelPleaseJ = ViewModel.insufficientText;
                    }
                    updateRegistration(33, ViewModelPleaseJ);


                    if (ViewModelPleaseJ != null) {
                        viewModelPleaseJ = ViewModelPleaseJ.get();
                    }
            }
            if ((dirtyFlags & 0xc00400000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvUnfreezeSuccess = null;
                    if (ViewModel != null) {
                        ViewModelTvUnfreezeSuccess = ViewModel.unfreezeSuccessText;
                    }
                    updateRegistration(34, ViewModelTvUnfreezeSuccess);


                    if (ViewModelTvUnfreezeSuccess != null) {
                        viewModelTvUnfreezeSuccess = ViewModelTvUnfreezeSuccess.get();
                    }
            }
            if ((dirtyFlags & 0xc00800000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvReason1 = null;
                    if (ViewModel != null) {
                        ViewModelTvReason1 = ViewModel.waitApprovalInfo;
                    }
                    updateRegistration(35, ViewModelTvReason1);


                    if (ViewModelTvReason1 != null) {
                        viewModelTvReason1 = ViewModelTvReason1.get();
                    }
            }
            // statusColor is used as a raw ARGB int for setTextColor; a null model gives 0, which
            // is a fully transparent colour.
            if ((dirtyFlags & 0xc01000000000L) != 0) {
                    ObservableInt ViewModelStateColor = null;
                    if (ViewModel != null) {
                        ViewModelStateColor = ViewModel.statusColor;
                    }
                    updateRegistration(36, ViewModelStateColor);


                    if (ViewModelStateColor != null) {
                        viewModelStateColorGet = ViewModelStateColor.get();
                    }
            }
            // depositUnlocking true hides goToTransferView and shows title1JView; false reverses
            // them.
            if ((dirtyFlags & 0xc02000000000L) != 0) {
                    ObservableBoolean ViewModelKycState = null;
                    boolean viewModelKycStateGet = false;
                    if (ViewModel != null) {
                        ViewModelKycState = ViewModel.depositUnlocking;
                    }
                    updateRegistration(37, ViewModelKycState);


                    if (ViewModelKycState != null) {
                        viewModelKycStateGet = ViewModelKycState.get();
                    }
                if((dirtyFlags & 0xc02000000000L) != 0) {
                    if(viewModelKycStateGet) {
                            dirtyFlags |= 0x8000000000000000L;
                            dirtyFlags_1 |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                            dirtyFlags_1 |= 0x1000L;
                    }
                }
                goToTransferViewVisibility = viewModelKycStateGet ? View.GONE : View.VISIBLE;
                title1JViewVisibility = viewModelKycStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc04000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelStateText = null;
                    if (ViewModel != null) {
                        ViewModelStateText = ViewModel.statusLabel;
                    }
                    updateRegistration(38, ViewModelStateText);


                    if (ViewModelStateText != null) {
                        viewModelStateText = ViewModelStateText.get();
                    }
            }
            if ((dirtyFlags & 0xc08000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelProfit1 = null;
                    if (ViewModel != null) {
                        ViewModelProfit1 = ViewModel.orText;
                    }
                    updateRegistration(39, ViewModelProfit1);


                    if (ViewModelProfit1 != null) {
                        viewModelProfit1 = ViewModelProfit1.get();
                    }
            }
            if ((dirtyFlags & 0xc10000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelDepositContent = null;
                    if (ViewModel != null) {
                        ViewModelDepositContent = ViewModel.depositAmount;
                    }
                    updateRegistration(40, ViewModelDepositContent);


                    if (ViewModelDepositContent != null) {
                        viewModelDepositContent = ViewModelDepositContent.get();
                    }
            }
            // depositUnlocked sets only the visibility of slot 11, whose text and click command
            // come from other members.
            if ((dirtyFlags & 0xc20000000000L) != 0) {
                    ObservableBoolean ViewModelSecurityBalanceState = null;
                    boolean viewModelSecurityBalanceStateGet = false;
                    if (ViewModel != null) {
                        ViewModelSecurityBalanceState = ViewModel.depositUnlocked;
                    }
                    updateRegistration(41, ViewModelSecurityBalanceState);


                    if (ViewModelSecurityBalanceState != null) {
                        viewModelSecurityBalanceStateGet = ViewModelSecurityBalanceState.get();
                    }
                if((dirtyFlags & 0xc20000000000L) != 0) {
                    if(viewModelSecurityBalanceStateGet) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
                mboundView11Visibility = viewModelSecurityBalanceStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc40000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelDepositInfo = null;
                    if (ViewModel != null) {
                        ViewModelDepositInfo = ViewModel.depositInfo;
                    }
                    updateRegistration(42, ViewModelDepositInfo);


                    if (ViewModelDepositInfo != null) {
                        viewModelDepositInfo = ViewModelDepositInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc80000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelUnfreeze = null;
                    if (ViewModel != null) {
                        ViewModelUnfreeze = ViewModel.unfreezeButtonText;
                    }
                    updateRegistration(43, ViewModelUnfreeze);


                    if (ViewModelUnfreeze != null) {
                        viewModelUnfreeze = ViewModelUnfreeze.get();
                    }
            }
            // This mask starts with d rather than c because bit 44, this field's own bit, shares a
            // hex digit with bits 46 and 47: 0x100000000000 | 0xc00000000000 = 0xd00000000000.
            if ((dirtyFlags & 0xd00000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelSecurity = null;
                    if (ViewModel != null) {
                        ViewModelSecurity = ViewModel.securityDepositLabel;
                    }
                    updateRegistration(44, ViewModelSecurity);


                    if (ViewModelSecurity != null) {
                        viewModelSecurity = ViewModelSecurity.get();
                    }
            }
            // Likewise bit 45 joins bits 46 and 47 to give 0xe00000000000.
            if ((dirtyFlags & 0xe00000000000L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> ViewModelTvContent1J1 = null;
                    if (ViewModel != null) {
                        ViewModelTvContent1J1 = ViewModel.iHaveSentText;
                    }
                    updateRegistration(45, ViewModelTvContent1J1);


                    if (ViewModelTvContent1J1 != null) {
                        viewModelTvContent1J1 = ViewModelTvContent1J1.get();
                    }
            }
        }
        // the checkbox icons are only read when a checkbox state selected them above
        Drawable viewModelCheckboxSelectedIcon = null;
        // Fetched when bit 49, from agreeFreezeChecked being true, or bit 0x80 of the second word,
        // from videoSent being true, is set. Because checkIconSelected and checkIconNormal are not
        // observables, replacing them on the model shows only when one of those states is
        // re-evaluated.
        if (((dirtyFlags & 0x2000000000000L) != 0 || (dirtyFlags_1 & 0x80L) != 0) && ViewModel != null) {
            viewModelCheckboxSelectedIcon = ViewModel.checkIconSelected;
        }
        Drawable viewModelCheckboxUnselectedIcon = null;
        // Mirror of the above for checkIconNormal, chosen by bit 48 or bit 0x40; when the two
        // states differ, as with agreeFreezeChecked true and videoSent false, both icons are
        // fetched in the same pass.
        if (((dirtyFlags & 0x1000000000000L) != 0 || (dirtyFlags_1 & 0x40L) != 0) && ViewModel != null) {
            viewModelCheckboxUnselectedIcon = ViewModel.checkIconNormal;
        }
        // Stored so the drawable write later uses exactly the same test as the choice made here.
        long checkboxUnfreezeDirty = dirtyFlags & 0xc00000000020L;
        Drawable checkboxUnfreezeDrawable = null;
        if (checkboxUnfreezeDirty != 0) {
            // Example: agreeFreezeChecked true set bit 49, so checkIconSelected was fetched and is
            // chosen here; with a null model both icons stay null and the start drawable is
            // cleared.
            checkboxUnfreezeDrawable = viewModelCheckboxUnfreezeGet ? viewModelCheckboxSelectedIcon : viewModelCheckboxUnselectedIcon;
        }
        long generalTopBgDirty = dirtyFlags & 0xc00000004000L;
        // Same choice for videoSent; when its mask is clear the value goes unused, because the
        // write is guarded by generalTopBgDirty.
        Drawable generalTopBgDrawable = generalTopBgDirty != 0 ? (viewModelGeneralTopBgGet ? viewModelCheckboxSelectedIcon : viewModelCheckboxUnselectedIcon) : drawable;
        // batch finished
        if ((dirtyFlags & 0xc00000000000L) != 0) {
            // Click commands are rebound only on bits 46 or 47, matching the block that read them;
            // a null model passes null commands to every view here.
            ViewAdapter.onClickCommand(this.mboundView1, viewModelFinish, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelBtnOpenOrClose, false);
            ViewAdapter.onClickCommand(this.titleCView, viewModelAddContact, false);
            ViewAdapter.onClickCommand(this.tvTitle2View, viewModelGoToKyc, false);
            ViewAdapter.onClickCommand(this.submitView, viewModelOccupiedDeposit, false);
            // This text is not observed, so it changes only with a new model or a full refresh.
            TextViewBindingAdapter.setText(this.depositUnlockView, viewModelApplyText);
            ViewAdapter.onClickCommand(this.depositUnlockView, viewModelDepositUnlock, false);
            TextViewBindingAdapter.setText(this.goToTransferView, viewModelApplyText);
            ViewAdapter.onClickCommand(this.goToTransferView, viewModelGoToTransfer, false);
            ViewAdapter.onClickCommand(this.profit1View, viewModelGoToDeposit, false);
            ViewAdapter.onClickCommand(this.tvContent1J1View, viewModelGoToProgress, false);
            ViewAdapter.onClickCommand(this.tvContentView, viewModelTransferDown, false);
        }
        if ((dirtyFlags & 0xc00000008000L) != 0) {
            // Slot 11 takes its text from generalConditionTitle, its visibility from
            // depositUnlocked and its click from toggleConditionCommand; each is rewritten only
            // when its own mask matches.
            TextViewBindingAdapter.setText(this.mboundView11, viewModelInfoC);
        }
        if ((dirtyFlags & 0xc20000000000L) != 0) {
            this.mboundView11.setVisibility(mboundView11Visibility);
        }
        if ((dirtyFlags & 0xc00000000004L) != 0) {
            // Both containers are written together from one read of realnameVerified, so one pass
            // always leaves exactly one of them visible.
            this.mboundView12.setVisibility(mboundView12Visibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        if ((dirtyFlags & 0xc00000000080L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTvTitle1);
        }
        if ((dirtyFlags & 0xc00004000000L) != 0) {
            // Slot 3's text comes from businessTypeLabel, while its visibility, set next, depends
            // on balanceInsufficient.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelProfitc);
        }
        if ((dirtyFlags & 0xc00000000010L) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0xc00000020000L) != 0) {
            TextViewBindingAdapter.setText(this.titleCView, viewModelTitleC);
        }
        if (checkboxUnfreezeDirty != 0) {
            // Uses the same stored mask as the drawable choice, so a null drawable here means the
            // model or its icon was null.
            TextViewBindingAdapter.setDrawableStart(this.tvTitle2View, checkboxUnfreezeDrawable);
        }
        if ((dirtyFlags & 0xc00000200000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle2View, viewModelTvTitle2);
        }
        if ((dirtyFlags & 0xc00000800000L) != 0) {
            this.tvTitle2View.setVisibility(tvTitle2ViewVisibility);
            // pleaseCView and step2InfoView share businessStateVisibility, the inverse of
            // tvTitle2View's value.
            this.pleaseCView.setVisibility(businessStateVisibility);
            this.step2InfoView.setVisibility(businessStateVisibility);
        }
        if ((dirtyFlags & 0xc00000080000L) != 0) {
            TextViewBindingAdapter.setText(this.reason1JView, viewModelReason1J);
        }
        if ((dirtyFlags & 0xc00000000001L) != 0) {
            TextViewBindingAdapter.setText(this.titleJView, viewModelTitleJ);
        }
        if ((dirtyFlags & 0xc00020000000L) != 0) {
            // Enabled state and text of submitView come from separate observables and are updated
            // independently.
            this.submitView.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0xc00000400000L) != 0) {
            TextViewBindingAdapter.setText(this.submitView, viewModelTvContent1);
        }
        if ((dirtyFlags & 0xc00040000000L) != 0) {
            // depositUnlockView and pleaseJView get opposite values from phoneVerified.
            this.depositUnlockView.setVisibility(depositUnlockViewVisibility);
            this.pleaseJView.setVisibility(pleaseJViewVisibility);
        }
        if ((dirtyFlags & 0xc00000000002L) != 0) {
            TextViewBindingAdapter.setText(this.tvBalanceJView, viewModelTvBalanceJ);
        }
        if ((dirtyFlags & 0xc00000010000L) != 0) {
            TextViewBindingAdapter.setText(this.reasonView, viewModelReason);
        }
        if ((dirtyFlags & 0xc04000000000L) != 0) {
            TextViewBindingAdapter.setText(this.stateTextView, viewModelStateText);
        }
        if ((dirtyFlags & 0xc01000000000L) != 0) {
            // Text and colour of stateTextView have separate bits, so a colour change alone does
            // not rewrite the text.
            this.stateTextView.setTextColor(viewModelStateColorGet);
        }
        if ((dirtyFlags & 0xc00000040000L) != 0) {
            TextViewBindingAdapter.setText(this.submitApplyView, viewModelSubmitApply);
        }
        if ((dirtyFlags & 0xc00000000040L) != 0) {
            // walletView shows dftBalanceTitle, tracked under local id 6 and bit 0x40.
            TextViewBindingAdapter.setText(this.walletView, viewModelWallet);
        }
        if ((dirtyFlags & 0xc80000000000L) != 0) {
            TextViewBindingAdapter.setText(this.unfreezeView, viewModelUnfreeze);
        }
        if ((dirtyFlags & 0xc00000100000L) != 0) {
            // Exactly one of these two is visible after this write, as decided by
            // conditionExpanded.
            this.unfreezeView.setVisibility(unfreezeViewVisibility);
            this.tvUnfreezeSuccessView.setVisibility(tvUnfreezeSuccessViewVisibility);
        }
        if ((dirtyFlags & 0xc00400000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnfreezeSuccessView, viewModelTvUnfreezeSuccess);
        }
        if ((dirtyFlags & 0xc00010000000L) != 0) {
            TextViewBindingAdapter.setText(this.pleaseCView, viewModelPleaseC);
        }
        if ((dirtyFlags & 0xd00000000000L) != 0) {
            // Guarded by the 0xd mask so that securityDepositLabel's own bit 44 triggers the
            // write.
            TextViewBindingAdapter.setText(this.securityView, viewModelSecurity);
        }
        if ((dirtyFlags & 0xc10000000000L) != 0) {
            TextViewBindingAdapter.setText(this.depositContentView, viewModelDepositContent);
        }
        if ((dirtyFlags & 0xc00100000000L) != 0) {
            TextViewBindingAdapter.setText(this.depositConditionView, viewModelDepositCondition);
        }
        if ((dirtyFlags & 0xc00000000400L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent1JView, viewModelTvContent1J);
        }
        if ((dirtyFlags & 0xc00000000100L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent2JView, viewModelTvContent2J);
        }
        if ((dirtyFlags & 0xc02000000000L) != 0) {
            // Opposite visibilities from depositUnlocking; title1JView's text comes from
            // readyApprovalText just below.
            this.goToTransferView.setVisibility(goToTransferViewVisibility);
            this.title1JView.setVisibility(title1JViewVisibility);
        }
        if ((dirtyFlags & 0xc00000000800L) != 0) {
            TextViewBindingAdapter.setText(this.title1JView, viewModelTitle1J);
        }
        if ((dirtyFlags & 0xc00000000200L) != 0) {
            TextViewBindingAdapter.setText(this.step2InfoView, viewModelStep2Info);
        }
        if ((dirtyFlags & 0xc08000000000L) != 0) {
            TextViewBindingAdapter.setText(this.profit1View, viewModelProfit1);
        }
        if ((dirtyFlags & 0xc00001000000L) != 0) {
            TextViewBindingAdapter.setText(this.profitView, viewModelProfit);
        }
        if ((dirtyFlags & 0xc00200000000L) != 0) {
            // pleaseJView shows insufficientText, while its visibility came from phoneVerified
            // above.
            TextViewBindingAdapter.setText(this.pleaseJView, viewModelPleaseJ);
        }
        if (generalTopBgDirty != 0) {
            // tvContent1J1View gets its start drawable from videoSent, its text from iHaveSentText
            // and its click from videoSentCommand, each under its own mask.
            TextViewBindingAdapter.setDrawableStart(this.tvContent1J1View, generalTopBgDrawable);
        }
        if ((dirtyFlags & 0xe00000000000L) != 0) {
            // Uses the 0xe mask that includes bit 45, the bit of iHaveSentText.
            TextViewBindingAdapter.setText(this.tvContent1J1View, viewModelTvContent1J1);
        }
        if ((dirtyFlags & 0xc00080000000L) != 0) {
            TextViewBindingAdapter.setText(this.depositTitleView, viewModelDepositTitle);
        }
        if ((dirtyFlags & 0xc40000000000L) != 0) {
            TextViewBindingAdapter.setText(this.depositInfoView, viewModelDepositInfo);
        }
        if ((dirtyFlags & 0xc00000002000L) != 0) {
            TextViewBindingAdapter.setText(this.tvContentView, viewModelTvContent);
        }
        if ((dirtyFlags & 0xc00000001000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitleCView, viewModelTvTitleC);
        }
        if ((dirtyFlags & 0xc00008000000L) != 0) {
            TextViewBindingAdapter.setText(this.vedioContentView, viewModelVedioContent);
        }
        if ((dirtyFlags & 0xc00800000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvReason1View, viewModelTvReason1);
        }
        if ((dirtyFlags & 0xc00002000000L) != 0) {
            // All three share the appealEnabled visibility computed in the read phase.
            this.tvReason1View.setVisibility(applyStateVisibility);
            this.btDepositJView.setVisibility(applyStateVisibility);
            this.applyStateView.setVisibility(applyStateVisibility);
        }
        if ((dirtyFlags & 0xc00000000008L) != 0) {
            // Writes videoRecordTitle as btDepositJView's text; its visibility, set just above
            // from appealEnabled, does not depend on this text.
            TextViewBindingAdapter.setText(this.btDepositJView, viewModelBtDepositJ);
        }
    }
}

/*
 * Binds an order-detail screen's views to an OrderDetailViewModel2 and keeps them in step with it.
 * setVm stores the model, and each observable the model exposes reports changes through
 * onFieldChange, whose handlers OR one bit into mDirtyFlags. executeBindings then takes and clears
 * both dirty words under the lock, reads only the model values whose bits are set, registers
 * listeners on the observables it reads, and writes only the views whose masks match. The isClose
 * flag and a few other booleans choose which of two model values each shared view shows. Those
 * choices are recorded as extra marker bits above bit 23 and in a second word, so only the chosen
 * side is fetched.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import app.market.OrderDetailViewModel2;

/**
 * Holds the 31 views that the parent binding does not expose as final fields, plus two 64-bit
 * dirty words. Every change to those words happens inside synchronized(this), so a change reported
 * while a binding pass runs is not lost.
 */
public class ExchangeTpslItemBinding extends OrderDetailBinding3  {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings for this one.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding expressions to their slots in the
     * bindings array. mapBindings can then place them at slots 47 to 50 by id, not by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_top, 47);
        sViewsWithIds.put(R.id.v_top, 48);
        sViewsWithIds.put(R.id.ll_content, 49);
        sViewsWithIds.put(R.id.ll_five, 50);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final ImageView mImageView;
    @NonNull
    private final LinearLayout mLayoutK;
    @NonNull
    private final LinearLayout mLayoutN;
    @NonNull
    private final TextView mTextLabelX;
    @NonNull
    private final TextView mTextLabelY;
    @NonNull
    private final TextView mTextLabelZ;
    @NonNull
    private final TextView mTextValueA;
    @NonNull
    private final TextView mTextValueB;
    @NonNull
    private final TextView mTextValueC;
    @NonNull
    private final TextView mTextValueD;
    @NonNull
    private final TextView mTextValueE;
    @NonNull
    private final TextView mTextValueF;
    @NonNull
    private final TextView mTextValueG;
    @NonNull
    private final TextView mTextValueH;
    @NonNull
    private final TextView mTextValueI;
    @NonNull
    private final TextView mTextValueI2;
    @NonNull
    private final TextView mTextValueJ;
    @NonNull
    private final TextView mTextValueJ2;
    @NonNull
    private final TextView mTextValueK2;
    @NonNull
    private final TextView mTextValueL;
    @NonNull
    private final TextView mTextValueL2;
    @NonNull
    private final TextView mTextValueM;
    @NonNull
    private final TextView mTextValueM2;
    @NonNull
    private final LinearLayout mLayoutN2;
    @NonNull
    private final TextView mTextValueO;
    @NonNull
    private final TextView mTextValueO2;
    @NonNull
    private final TextView mTextValueP2;
    @NonNull
    private final TextView mTextValueQ2;
    @NonNull
    private final TextView mTextValueR2;
    @NonNull
    private final View mDividerView;

    /**
     * Bits 0 to 21 each mark one registered observable as changed, with bit n for local field id
     * n. Bit 22 marks a new view model from setVm and bit 23 a full invalidation. Bits 24 to 63
     * are only ever set on executeBindings' local copy, as branch markers. The -1 start is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * After construction this field holds only 0. executeBindings copies it to a local and ORs in
     * the branch markers that did not fit in the first word.
     */
    private long mDirtyFlagsExtra = -1L;
    /**
     * Public entry for an inflated root view. mapBindings walks the hierarchy once and fills a
     * 51-slot array (slots 0 to 50), which the private constructor casts into typed fields.
     */
    public ExchangeTpslItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Passing 22 to the parent gives it 22 local observable slots, matching ids 0 to 21 in
     * onFieldChange and updateRegistration. The parent receives the shared views, and this class
     * keeps the remaining slots in its own fields.
     */
    private ExchangeTpslItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
                , (ImageView) bindings[1]
                , (ImageView) bindings[25]
                , (LinearLayout) bindings[49]
                , (LinearLayout) bindings[50]
                , (LinearLayout) bindings[34]
                , (RelativeLayout) bindings[47]
                , (RecyclerView) bindings[46]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[29]
                , (TextView) bindings[18]
                , (View) bindings[48]
                );
        // mapBindings found these views through the tags set in the layout, and each tag is
        // cleared once its view has been captured.
        this.ivBack.setTag(null);
        this.ivShare.setTag(null);
        this.llHeader3.setTag(null);
        // Slot 0 is the layout root; its tag is cleared here like the others, and setRootTag below
        // attaches this binding to the root.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mImageView = (ImageView) bindings[14];
        this.mImageView.setTag(null);
        this.mLayoutK = (LinearLayout) bindings[27];
        this.mLayoutK.setTag(null);
        this.mLayoutN = (LinearLayout) bindings[31];
        this.mLayoutN.setTag(null);
        this.mTextLabelX = (TextView) bindings[11];
        this.mTextLabelX.setTag(null);
        this.mTextLabelY = (TextView) bindings[12];
        this.mTextLabelY.setTag(null);
        this.mTextLabelZ = (TextView) bindings[13];
        this.mTextLabelZ.setTag(null);
        this.mTextValueA = (TextView) bindings[33];
        this.mTextValueA.setTag(null);
        this.mTextValueB = (TextView) bindings[15];
        this.mTextValueB.setTag(null);
        this.mTextValueC = (TextView) bindings[16];
        this.mTextValueC.setTag(null);
        this.mTextValueD = (TextView) bindings[17];
        this.mTextValueD.setTag(null);
        this.mTextValueE = (TextView) bindings[19];
        this.mTextValueE.setTag(null);
        this.mTextValueF = (TextView) bindings[2];
        this.mTextValueF.setTag(null);
        this.mTextValueG = (TextView) bindings[20];
        this.mTextValueG.setTag(null);
        this.mTextValueH = (TextView) bindings[21];
        this.mTextValueH.setTag(null);
        this.mTextValueI = (TextView) bindings[23];
        this.mTextValueI.setTag(null);
        this.mTextValueI2 = (TextView) bindings[36];
        this.mTextValueI2.setTag(null);
        this.mTextValueJ = (TextView) bindings[26];
        this.mTextValueJ.setTag(null);
        this.mTextValueJ2 = (TextView) bindings[37];
        this.mTextValueJ2.setTag(null);
        this.mTextValueK2 = (TextView) bindings[38];
        this.mTextValueK2.setTag(null);
        this.mTextValueL = (TextView) bindings[28];
        this.mTextValueL.setTag(null);
        this.mTextValueL2 = (TextView) bindings[39];
        this.mTextValueL2.setTag(null);
        this.mTextValueM = (TextView) bindings[30];
        this.mTextValueM.setTag(null);
        this.mTextValueM2 = (TextView) bindings[40];
        this.mTextValueM2.setTag(null);
        this.mLayoutN2 = (LinearLayout) bindings[41];
        this.mLayoutN2.setTag(null);
        this.mTextValueO = (TextView) bindings[32];
        this.mTextValueO.setTag(null);
        this.mTextValueO2 = (TextView) bindings[42];
        this.mTextValueO2.setTag(null);
        this.mTextValueP2 = (TextView) bindings[43];
        this.mTextValueP2.setTag(null);
        this.mTextValueQ2 = (TextView) bindings[44];
        this.mTextValueQ2.setTag(null);
        this.mTextValueR2 = (TextView) bindings[45];
        this.mTextValueR2.setTag(null);
        this.mDividerView = (View) bindings[35];
        this.mDividerView.setTag(null);
        this.tvItem1.setTag(null);
        this.tvItem2.setTag(null);
        this.tvItem3.setTag(null);
        this.tvItem4.setTag(null);
        this.tvItem5.setTag(null);
        this.tvItem6.setTag(null);
        this.tvItem7.setTag(null);
        this.tvItem8.setTag(null);
        this.tvItem9.setTag(null);
        this.tvItem10.setTag(null);
        this.tvItem11.setTag(null);
        this.tvItem12.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Replaces the initial -1 words with the full-invalidation bit alone and schedules the
        // first executeBindings. That pass fills every view and installs the RecyclerView layout
        // manager.
        invalidateAll();
    }

    /**
     * Reports pending work while either dirty word is nonzero; this layout has no included
     * bindings to check as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both words are read under the same lock that every writer uses.
            if (mDirtyFlags != 0L || mDirtyFlagsExtra != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 23 is set, yet every group mask in executeBindings includes 0xc00000,
                // so all values are re-read. Bit 23 alone also triggers the layout-manager call,
                // which setVm's bit 22 does not.
                mDirtyFlags = 0x800000L;
                // The extra word is cleared because executeBindings rebuilds its markers from the
                // model values it reads.
                mDirtyFlagsExtra = 0x0L;
        }
        // Schedules executeBindings through the parent instead of running it here.
        requestRebind();
    }

    /**
     * The parent calls this when an observable registered under localFieldId changes. Returning
     * true makes the parent schedule a rebind; returning false requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot passed to updateRegistration for one model observable, so the
        // numbers here and there must stay in step. For example, slot 1 is registered with
        // vm.positionText and slot 21 with vm.closeProfitText.
        switch (localFieldId) {
        case 0 :
            return onChangeVmColorSwitch((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeVmVisibleMarketSl((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeVmVisibleMarketTp((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeVmVisibleThreeDetail((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeVmFeeCompensationLabelGet((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeVmTitle((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeVmAmountText1((ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeVmTitleText1((ObservableBoolean) object, fieldId);
        case 8 :
            return onChangeVmVisibleMarketSell((ObservableBoolean) object, fieldId);
        case 9 :
            return onChangeVmLeverageText((ObservableField<String>) object, fieldId);
        case 10 :
            return onChangeVmOrderTimeText((ObservableField<String>) object, fieldId);
        case 11 :
            return onChangeVmTvCheck((ObservableBoolean) object, fieldId);
        case 12 :
            return onChangeVmViewShowSl((ObservableBoolean) object, fieldId);
        case 13 :
            return onChangeVmFeeTransTextGet((ObservableField<String>) object, fieldId);
        case 14 :
            return onChangeVmVLine((ObservableBoolean) object, fieldId);
        case 15 :
            return onChangeVmTitleText2((ObservableField<String>) object, fieldId);
        case 16 :
            return onChangeVmTabTp((ObservableBoolean) object, fieldId);
        case 17 :
            return onChangeVmOrderTotalLabel((ObservableField<String>) object, fieldId);
        case 18 :
            return onChangeVmShowRefresh((ObservableField<String>) object, fieldId);
        case 19 :
            return onChangeVmNeedSlProtection((ObservableBoolean) object, fieldId);
        case 20 :
            return onChangeVmTitleText3((ObservableField<String>) object, fieldId);
        case 21 :
            return onChangeVmRiskText ((ObservableField<String>) object, fieldId);
        }
        // Ids outside 0 to 21 return false, so no rebind is requested for them.
        return false;
    }
    /**
     * Field id 0 is the whole-value change that ObservableBoolean and ObservableField report when
     * set; any other id is ignored. Bit 0 falls in mask 0xc00009, so a colorSwitch change re-reads
     * isLong and then colorSwitch to rebuild tvItem8's background.
     */
    private boolean onChangeVmColorSwitch(ObservableBoolean VmColorSwitch, int fieldId) {
        if (fieldId == 0) {
            // The bit is set under the lock that executeBindings takes for its snapshot, so it
            // either lands in the current snapshot or stays for the next pass.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True asks the parent for a rebind, and the bit just set tells that pass which groups
            // to redo.
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds vm.positionText; bit 1 (0x2) makes the next pass re-read it and rewrite
     * tvItem8's text.
     */
    private boolean onChangeVmVisibleMarketSl(ObservableField<String> VmVisibleMarketSl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds vm.tpShow; bit 2 (0x4) redoes tvItem1's background, text and text colour
     * together.
     */
    private boolean onChangeVmVisibleMarketTp(ObservableBoolean VmVisibleMarketTp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds vm.isLong; bit 3 (0x8) redoes both tvItem8's background and its text colour,
     * because both masks 0xc00009 and 0xc00008 contain it.
     */
    private boolean onChangeVmVisibleThreeDetail(ObservableBoolean VmVisibleThreeDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds vm.symbolSuffix, which is shown only in tvItem6.
     */
    private boolean onChangeVmFeeCompensationLabelGet(ObservableField<String> VmFeeCompensationLabelGet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds vm.feeText, shown in mTextValueL. Bit 5 also lies in the isClose masks, so when
     * isClose is true the pass re-reads feeText for mTextValueD as well.
     */
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds vm.amountDisplay, which reaches mTextValueI only when isClose is true. Its bit
     * therefore re-reads isClose first to decide whether to fetch it.
     */
    private boolean onChangeVmAmountText1(ObservableField<String> VmAmountText1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds vm.showCouponFlag. Its bit re-reads isClose, because the flag only affects the
     * shared visibility of mTextValueI and mTextValueJ when isClose is true.
     */
    private boolean onChangeVmTitleText1(ObservableBoolean VmTitleText1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds vm.tpslShow, which controls only tvItem1's visibility.
     */
    private boolean onChangeVmVisibleMarketSell(ObservableBoolean VmVisibleMarketSell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds vm.leverageText, shown in tvItem4.
     */
    private boolean onChangeVmLeverageText(ObservableField<String> VmLeverageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds vm.symbolText, shown in tvItem5.
     */
    private boolean onChangeVmOrderTimeText(ObservableField<String> VmOrderTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds vm.showActionFlag, which shows or hides mImageView.
     */
    private boolean onChangeVmTvCheck(ObservableBoolean VmTvCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds vm.showCloseFlag, which sets one visibility for mTextValueJ2 to M2 and rvList.
     */
    private boolean onChangeVmViewShowSl(ObservableBoolean VmViewShowSl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds vm.feeTransText. Depending on isClose, it goes to mTextValueI (when false) or
     * mTextValueC (when true), so its bit also re-reads isClose.
     */
    private boolean onChangeVmFeeTransTextGet(ObservableField<String> VmFeeTransTextGet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds vm.forceFlag, which shows or hides ivShare and tvItem3 together.
     */
    private boolean onChangeVmVLine(ObservableBoolean VmVLine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds vm.madeAmountText. mTextValueM always shows it, and mTextValueH shows it when
     * isClose is true.
     */
    private boolean onChangeVmTitleText2(ObservableField<String> VmTitleText2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 holds vm.bankruptFlag, which shows or hides mDividerView, mTextValueI2 and
     * mLayoutN2.
     */
    private boolean onChangeVmTabTp(ObservableBoolean VmTabTp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 holds vm.feeLabelText, shown in mTextValueO and mTextValueM2, and also in
     * mTextValueG when isClose is true.
     */
    private boolean onChangeVmOrderTotalLabel(ObservableField<String> VmOrderTotalLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 holds vm.couponProfitText, shown in both tvItem11 and tvItem12.
     */
    private boolean onChangeVmShowRefresh(ObservableField<String> VmShowRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 holds vm.isClose. Bit 19 (0x80000) is in every isClose mask, so one change re-picks
     * all the texts and group visibilities that depend on it.
     */
    private boolean onChangeVmNeedSlProtection(ObservableBoolean VmNeedSlProtection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 holds vm.marginModeText, shown in tvItem7.
     */
    private boolean onChangeVmTitleText3(ObservableField<String> VmTitleText3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 holds vm.closeProfitText, shown as tvItem3's text; tvItem3's visibility comes from
     * forceFlag instead.
     */
    private boolean onChangeVmRiskText (ObservableField<String> VmRiskText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 15 and routes it to setVm; any other id returns false, telling the
     * caller this layout has no such variable. A value of another type under id 15 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setVm((OrderDetailViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 22 is in every group mask, so the next pass re-reads all plain and observable fields of
     * the new model. With a null model, each read falls back to null, false or 0. Observables read
     * only behind a branch marker are re-registered only when that branch is taken.
     */
    public void setVm(OrderDetailViewModel2 Vm) {
        // The model goes into the inherited viewModel field, which executeBindings copies into a
        // local once per pass.
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // Tells listeners on this binding itself that variable 15 changed, separately from the
        // view refresh requested next.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Runs when the parent acts on a rebind request. Stage one takes and clears the dirty words
     * and reads dirty values, adding marker bits for each branch taken. Stage two reads the values
     * those markers ask for, stage three picks each shared view's value, and stage four writes
     * only views whose masks match. Each observable read is registered again under its slot, so
     * its later changes reach onFieldChange.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlagsExtra = 0;
        // Taking and clearing the words together under the lock means a change reported mid-pass
        // sets a fresh bit and causes another pass, instead of being wiped by a late clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0;
        }
        // Read once, so the whole pass works on one model; a null model makes every read below
        // fall back to null, false or 0.
        OrderDetailViewModel2 vm = viewModel;
        boolean vmVisibleThreeDetailGet;
        boolean notNeedSlProtection;
        boolean vmNeedSlProtectionGet;
        String vmHeaderText;
        String vmTriggerLabel;
        String actionText;
        int sellVisibility;
        String vmRateGet;
        int protectedVisibility;
        String vmPriceSuffix;
        String vmVisibleMarketSlGet;
        String vmFeeCompensationLabelGet;
        String vmRiskTextGet;
        String vmTitleText3Get;
        String vmSlLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmRefreshCommand;
        String vmLeverageLabel;
        String vmAvgPriceLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmBackCommand;
        Drawable actionBackground;
        String vmCodeGet;
        int checkVisibility;
        boolean vmVisibleMarketTpGet;
        String vmTpLabel;
        String vmCurrentPriceLabel;
        String vmOrderTimeLabel;
        String vmHistoryTitle;
        String vmCloseLabel;
        ObservableField<String> vmTitle;
        ObservableField<String> vmRetentionUsageText;
        String vmTitleGet;
        int vLineVisibility;
        int normalVisibility;
        String vmRetentionUsageTextGet;
        int tabTpVisibility;
        int viewShowSlVisibility;
        String vmShowRefreshGet;
        // 0xffffff covers bits 0 to 23, that is any field change, setVm or invalidateAll. When
        // none of them is set, the else branch defaults every value and no view write below
        // matches.
        if ((dirtyFlags & 0xffffffL) != 0L) {
            // Plain, non-observable fields are read only for a new model or a full invalidation,
            // since no listener reports their changes. A field change alone leaves them null, and
            // their views, gated by 0xc00000, are not rewritten.
            if ((dirtyFlags & 0xc00000L) != 0L && vm != null) {
                vmRefreshCommand = vm.refreshCommand;
                vmHeaderText = vm.typeText;
                vmHistoryTitle = vm.fulfilledTitle;
                vmOrderTimeLabel = vm.timeLabel;
                vmBackCommand = vm.backCommand;
                vmSlLabel = vm.madeLabel;
                vmLeverageLabel = vm.statusLabel;
                vmPriceSuffix = vm.orderTimeText;
                vmCurrentPriceLabel = vm.amountLabel;
                vmAvgPriceLabel = vm.priceLabel;
                vmTpLabel = vm.totalLabel;
                vmTriggerLabel = vm.triggerOptionLabel;
                vmCloseLabel = vm.closeProfitLabel;
            } else {
                vmCurrentPriceLabel = null;
                vmCloseLabel = null;
                vmAvgPriceLabel = null;
                vmRefreshCommand = null;
                vmHistoryTitle = null;
                vmOrderTimeLabel = null;
                vmSlLabel = null;
                vmLeverageLabel = null;
                vmBackCommand = null;
                vmHeaderText = null;
                vmPriceSuffix = null;
                vmTpLabel = null;
                vmTriggerLabel = null;
            }
            // Each group below tests its own bit plus 0xc00000, so it runs on its observable's
            // change, a new model or a full invalidation. It registers even a null observable,
            // which drops any listener previously held in that slot.
            if ((dirtyFlags & 0xc00002L) != 0L) {
                ObservableField<String> vmVisibleMarketSl;
                if (vm != null) {
                    vmVisibleMarketSl = vm.positionText;
                } else {
                    vmVisibleMarketSl = null;
                }
                updateRegistration(1, vmVisibleMarketSl);
                if (vmVisibleMarketSl != null) {
                    vmVisibleMarketSlGet = vmVisibleMarketSl.get();
                } else {
                    vmVisibleMarketSlGet = null;
                }
            } else {
                vmVisibleMarketSlGet = null;
            }
            // tpShow true selects the danger background, the first string and whiteColor for
            // tvItem1. False selects the primary background, the second string and blackColor. The
            // marker bits tell the later stage which colour field to fetch.
            long visibleMarketTpFlags = dirtyFlags & 0xc00004L;
            if (visibleMarketTpFlags != 0L) {
                ObservableBoolean vmVisibleMarketTp;
                if (vm != null) {
                    vmVisibleMarketTp = vm.tpShow;
                } else {
                    vmVisibleMarketTp = null;
                }
                updateRegistration(2, vmVisibleMarketTp);
                if (vmVisibleMarketTp != null) {
                    vmVisibleMarketTpGet = vmVisibleMarketTp.get();
                } else {
                    vmVisibleMarketTpGet = false;
                }
                if (visibleMarketTpFlags != 0L) {
                    long extraFlag;
                    if (vmVisibleMarketTpGet) {
                        // Example: tpShow true sets bit 27 (0x8000000), so whiteColor is read
                        // further down and becomes tvItem1's text colour. False sets bit 26 for
                        // blackColor instead.
                        dirtyFlags = dirtyFlags | 0x8000000L | 0x2000000000000L;
                        extraFlag = 32768L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x1000000000000L;
                        extraFlag = 16384L;
                    }
                    dirtyFlagsExtra |= extraFlag;
                }
                if (vmVisibleMarketTpGet) {
                    actionBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvItem1.getContext(), R.drawable.bg_color_danger_default_r2);
                } else {
                    actionBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvItem1.getContext(), R.drawable.bg_color_primary_default_r2);
                }
                actionText = tvItem1.getResources()
                        .getString(vmVisibleMarketTpGet ? R.string.digi_app_exchange_tpsl_0906F
                        : R.string.digi_app_exchange_tpsl_0906E);
            } else {
                // These defaults are never applied, because tvItem1's three writes use the same
                // 0xc00004 mask.
                actionBackground = null;
                actionText = null;
                vmVisibleMarketTpGet = false;
            }
            // Mask 0xc00009 holds bit 0 as well as bit 3, so a colorSwitch change also re-reads
            // isLong: the background chosen later depends on both flags.
            long threeDetailFlags = dirtyFlags & 0xc00009L;
            if (threeDetailFlags != 0L) {
                ObservableBoolean vmVisibleThreeDetail;
                if (vm != null) {
                    vmVisibleThreeDetail = vm.isLong;
                } else {
                    vmVisibleThreeDetail = null;
                }
                updateRegistration(3, vmVisibleThreeDetail);
                if (vmVisibleThreeDetail != null) {
                    vmVisibleThreeDetailGet = vmVisibleThreeDetail.get();
                } else {
                    vmVisibleThreeDetailGet = false;
                }
                if (threeDetailFlags != 0L) {
                    if (vmVisibleThreeDetailGet) {
                        // isLong true sets bit 57, so the colour stage reads colorSwitch and
                        // builds the checked drawable; false sets bit 56 for the unchecked one.
                        dirtyFlags |= 0x200000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
                // The text colour depends on isLong alone, so this mask leaves out colorSwitch's
                // bit 0. Extra bit 3 (8) later selects upColor, and extra bit 2 (4) selects
                // downColor.
                if ((dirtyFlags & 0xc00008L) != 0L) {
                    dirtyFlagsExtra |= vmVisibleThreeDetailGet ? 8L : 4L;
                }
            } else {
                vmVisibleThreeDetailGet = false;
            }
            if ((dirtyFlags & 0xc00010L) != 0L) {
                ObservableField<String> vmFeeCompensationLabel;
                if (vm != null) {
                    vmFeeCompensationLabel = vm.symbolSuffix;
                } else {
                    vmFeeCompensationLabel = null;
                }
                updateRegistration(4, vmFeeCompensationLabel);
                if (vmFeeCompensationLabel != null) {
                    vmFeeCompensationLabelGet = vmFeeCompensationLabel.get();
                } else {
                    vmFeeCompensationLabelGet = null;
                }
            } else {
                vmFeeCompensationLabelGet = null;
            }
            // The ObservableField itself is kept in vmTitle, not just its value, because a later
            // isClose branch may re-read slot 5 from it.
            if ((dirtyFlags & 0xc00020L) != 0L) {
                if (vm != null) {
                    vmTitle = vm.feeText;
                } else {
                    vmTitle = null;
                }
                updateRegistration(5, vmTitle);
                vmTitleGet = vmTitle != null ? vmTitle.get() : null;
            } else {
                vmTitleGet = null;
                vmTitle = null;
            }
            // tpslShow only sets tvItem1's visibility, written apart from the tpShow-driven look,
            // so either can change without redoing the other.
            long sellFlags = dirtyFlags & 0xc00100L;
            if (sellFlags != 0L) {
                ObservableBoolean vmVisibleMarketSell;
                if (vm != null) {
                    vmVisibleMarketSell = vm.tpslShow;
                } else {
                    vmVisibleMarketSell = null;
                }
                updateRegistration(8, vmVisibleMarketSell);
                boolean vmVisibleMarketSellGet;
                if (vmVisibleMarketSell != null) {
                    vmVisibleMarketSellGet = vmVisibleMarketSell.get();
                } else {
                    vmVisibleMarketSellGet = false;
                }
                if (sellFlags != 0L) {
                    dirtyFlagsExtra |= vmVisibleMarketSellGet ? 524288L : 262144L;
                }
                // visibleMarketSell false hides tvItem1 with 8 (View.GONE); true shows it with 0.
                if (!vmVisibleMarketSellGet) {
                    sellVisibility = View.GONE;
                } else {
                    sellVisibility = View.VISIBLE;
                }
            } else {
                // This default is never applied, because tvItem1's visibility is written only
                // under mask 0xc00100.
                sellVisibility = 0;
            }
            if ((dirtyFlags & 0xc00200L) != 0L) {
                ObservableField<String> vmRate;
                if (vm != null) {
                    vmRate = vm.leverageText;
                } else {
                    vmRate = null;
                }
                updateRegistration(9, vmRate);
                if (vmRate != null) {
                    vmRateGet = vmRate.get();
                } else {
                    vmRateGet = null;
                }
            } else {
                vmRateGet = null;
            }
            if ((dirtyFlags & 0xc00400L) != 0L) {
                ObservableField<String> vmCode;
                if (vm != null) {
                    vmCode = vm.symbolText;
                } else {
                    vmCode = null;
                }
                updateRegistration(10, vmCode);
                if (vmCode != null) {
                    vmCodeGet = vmCode.get();
                } else {
                    vmCodeGet = null;
                }
            } else {
                vmCodeGet = null;
            }
            // mImageView is also the view that receives refreshCommand as its click command, so
            // this flag shows or hides that control.
            long checkFlags = dirtyFlags & 0xc00800L;
            if (checkFlags != 0L) {
                ObservableBoolean vmTvCheck;
                if (vm != null) {
                    vmTvCheck = vm.showActionFlag;
                } else {
                    vmTvCheck = null;
                }
                updateRegistration(11, vmTvCheck);
                boolean vmTvCheckGet;
                if (vmTvCheck != null) {
                    vmTvCheckGet = vmTvCheck.get();
                } else {
                    vmTvCheckGet = false;
                }
                if (checkFlags != 0L) {
                    dirtyFlags |= vmTvCheckGet ? 576460752303423488L : 288230376151711744L;
                }
                if (!vmTvCheckGet) {
                    checkVisibility = View.GONE;
                } else {
                    checkVisibility = View.VISIBLE;
                }
            } else {
                checkVisibility = 0;
            }
            // Read here and applied later as one value to five views.
            long viewShowSlFlags = dirtyFlags & 0xc01000L;
            if (viewShowSlFlags != 0L) {
                ObservableBoolean vmViewShowSl;
                if (vm != null) {
                    vmViewShowSl = vm.showCloseFlag;
                } else {
                    vmViewShowSl = null;
                }
                updateRegistration(12, vmViewShowSl);
                boolean vmViewShowSlGet;
                if (vmViewShowSl != null) {
                    vmViewShowSlGet = vmViewShowSl.get();
                } else {
                    vmViewShowSlGet = false;
                }
                if (viewShowSlFlags != 0L) {
                    dirtyFlagsExtra |= vmViewShowSlGet ? 512L : 256L;
                }
                if (!vmViewShowSlGet) {
                    viewShowSlVisibility = View.GONE;
                } else {
                    viewShowSlVisibility = View.VISIBLE;
                }
            } else {
                viewShowSlVisibility = 0;
            }
            // forceFlag gives ivShare and tvItem3 a single shared visibility.
            long vLineFlags = dirtyFlags & 0xc04000L;
            if (vLineFlags != 0L) {
                ObservableBoolean vmVLine;
                if (vm != null) {
                    vmVLine = vm.forceFlag;
                } else {
                    vmVLine = null;
                }
                updateRegistration(14, vmVLine);
                boolean vmVLineGet;
                if (vmVLine != null) {
                    vmVLineGet = vmVLine.get();
                } else {
                    vmVLineGet = false;
                }
                if (vLineFlags != 0L) {
                    dirtyFlagsExtra |= vmVLineGet ? 128L : 64L;
                }
                if (!vmVLineGet) {
                    vLineVisibility = View.GONE;
                } else {
                    vLineVisibility = View.VISIBLE;
                }
            } else {
                vLineVisibility = 0;
            }
            // bankruptFlag gives mDividerView, mTextValueI2 and mLayoutN2 a single shared
            // visibility.
            long tabTpFlags = dirtyFlags & 0xc10000L;
            if (tabTpFlags != 0L) {
                ObservableBoolean vmTabTp;
                if (vm != null) {
                    vmTabTp = vm.bankruptFlag;
                } else {
                    vmTabTp = null;
                }
                updateRegistration(16, vmTabTp);
                boolean vmTabTpGet;
                if (vmTabTp != null) {
                    vmTabTpGet = vmTabTp.get();
                } else {
                    vmTabTpGet = false;
                }
                if (tabTpFlags != 0L) {
                    dirtyFlags |= vmTabTpGet ? Long.MIN_VALUE : 4611686018427387904L;
                }
                if (!vmTabTpGet) {
                    tabTpVisibility = View.GONE;
                } else {
                    tabTpVisibility = View.VISIBLE;
                }
            } else {
                tabTpVisibility = 0;
            }
            // The ObservableField is kept for the same reason as vmTitle: with isClose true, a
            // later step re-reads slot 17 for mTextValueG.
            if ((dirtyFlags & 0xc20000L) != 0L) {
                if (vm != null) {
                    vmRetentionUsageText = vm.feeLabelText;
                } else {
                    vmRetentionUsageText = null;
                }
                updateRegistration(17, vmRetentionUsageText);
                vmRetentionUsageTextGet = vmRetentionUsageText != null ? vmRetentionUsageText.get() : null;
            } else {
                vmRetentionUsageText = null;
                vmRetentionUsageTextGet = null;
            }
            // Both tvItem11 and tvItem12 get this text, but tvItem12 is shown only while isClose
            // is true.
            if ((dirtyFlags & 0xc40000L) != 0L) {
                ObservableField<String> vmShowRefresh;
                if (vm != null) {
                    vmShowRefresh = vm.couponProfitText;
                } else {
                    vmShowRefresh = null;
                }
                updateRegistration(18, vmShowRefresh);
                if (vmShowRefresh != null) {
                    vmShowRefreshGet = vmShowRefresh.get();
                } else {
                    vmShowRefreshGet = null;
                }
            } else {
                vmShowRefreshGet = null;
            }
            // Mask 0xcaa0e0 covers isClose and every observable whose shown text depends on it
            // (slots 5, 6, 7, 13, 15, 17 and 19). A change to any of them re-reads isClose to know
            // which side to show.
            if ((dirtyFlags & 0xcaa0e0L) != 0L) {
                ObservableBoolean vmNeedSlProtection;
                if (vm != null) {
                    vmNeedSlProtection = vm.isClose;
                } else {
                    vmNeedSlProtection = null;
                }
                updateRegistration(19, vmNeedSlProtection);
                if (vmNeedSlProtection != null) {
                    vmNeedSlProtectionGet = vmNeedSlProtection.get();
                } else {
                    vmNeedSlProtectionGet = false;
                }
                // This picks mTextValueI's value. isClose true sets bit 33, so amountDisplay is
                // fetched; false sets bit 32, so feeTransText is fetched. Each pass reads the side
                // it will show.
                if ((dirtyFlags & 0xc82040L) != 0L) {
                    if (vmNeedSlProtectionGet) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // An isClose flip or a new model re-picks every isClose-dependent text at once.
                // Example with isClose false: bits 34, 36, 44, 46 and 52 and extra bits 0, 4 and
                // 16 are set. The pass then reads currentPriceValue, statusText, amountText,
                // feeLabel, orderTypeText, forceNoteText, extraNoteText and madeText.
                if ((dirtyFlags & 0xc80000L) != 0L) {
                    long extraFlags;
                    long extraFlag;
                    if (vmNeedSlProtectionGet) {
                        dirtyFlags = dirtyFlags | 0x800000000L | 0x2000000000L | 0x80000000000L | 0x200000000000L | 0x800000000000L
                                | 0x20000000000000L;
                        // With isClose true, the markers instead fetch showPrice, statusText,
                        // triggerTypeText, orderTypeText, extraNoteDetail, forceNoteText and
                        // amountValue.
                        extraFlags = dirtyFlagsExtra | 2L | 0x20L | 0x2000L;
                        extraFlag = 131072L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000000L | 0x1000000000L | 0x40000000000L | 0x100000000000L | 0x400000000000L
                                | 0x10000000000000L;
                        extraFlags = dirtyFlagsExtra | 1L | 0x10L | 0x1000L;
                        extraFlag = 65536L;
                    }
                    dirtyFlagsExtra = extraFlags | extraFlag;
                }
                // This picks mTextValueH's value. True sets bits 39 and 55, so madeAmountText is
                // read; false sets bit 38, which still reads madeAmountText for mTextValueM, and
                // bit 54 for showPrice.
                if ((dirtyFlags & 0xc88000L) != 0L) {
                    long flags;
                    long flag;
                    if (vmNeedSlProtectionGet) {
                        flags = dirtyFlags | 0x8000000000L;
                        flag = 36028797018963968L;
                    } else {
                        flags = dirtyFlags | 0x4000000000L;
                        flag = 18014398509481984L;
                    }
                    dirtyFlags = flags | flag;
                }
                // This picks mTextValueC's value: true sets bit 41 so feeTransText is read, and
                // false sets bit 40 so executedAmountLabel is read.
                if ((dirtyFlags & 0xc82000L) != 0L) {
                    dirtyFlags |= vmNeedSlProtectionGet ? 2199023255552L : 1099511627776L;
                }
                // This picks mTextValueG's value: true sets bit 51 so feeLabelText is re-read, and
                // false sets bit 50 so triggerTypeText is read.
                if ((dirtyFlags & 0xca0000L) != 0L) {
                    dirtyFlags |= vmNeedSlProtectionGet ? 2251799813685248L : 1125899906842624L;
                }
                // This picks mTextValueD's value: true sets extra bit 11 so feeText is re-read,
                // and false sets extra bit 10 so amountValue is read.
                if ((dirtyFlags & 0xc80020L) != 0L) {
                    if (vmNeedSlProtectionGet) {
                        dirtyFlagsExtra |= 0x800L;
                    } else {
                        dirtyFlagsExtra |= 0x400L;
                    }
                }
                // llHeader3, mLayoutK and mLayoutN use normalVisibility, while tvItem12 uses
                // protectedVisibility. The two are opposite, so isClose true hides the first group
                // and shows tvItem12, and false does the reverse.
                if ((dirtyFlags & 0xc80000L) != 0L) {
                    if (vmNeedSlProtectionGet) {
                        normalVisibility = View.GONE;
                    } else {
                        normalVisibility = View.VISIBLE;
                    }
                    if (!vmNeedSlProtectionGet) {
                        protectedVisibility = View.GONE;
                    } else {
                        protectedVisibility = View.VISIBLE;
                    }
                } else {
                    normalVisibility = 0;
                    protectedVisibility = 0;
                }
                // showCouponFlag matters only when isClose is true, so it is fetched only then,
                // through bit 60. With isClose false, bit 61 is set instead and the flag is not
                // read.
                long hintFlags = dirtyFlags & 0xc80080L;
                if (hintFlags != 0L) {
                    notNeedSlProtection = !vmNeedSlProtectionGet;
                    if (hintFlags != 0L) {
                        dirtyFlags |= notNeedSlProtection ? 2305843009213693952L : 1152921504606846976L;
                    }
                } else {
                    notNeedSlProtection = false;
                }
            } else {
                // isClose was not dirty, so every pick above is skipped; the view writes that use
                // these values sit under masks that are also unset.
                vmNeedSlProtectionGet = false;
                normalVisibility = 0;
                protectedVisibility = 0;
                notNeedSlProtection = false;
            }
            if ((dirtyFlags & 0xd00000L) != 0L) {
                ObservableField<String> vmTitleText3;
                if (vm != null) {
                    vmTitleText3 = vm.marginModeText;
                } else {
                    vmTitleText3 = null;
                }
                updateRegistration(20, vmTitleText3);
                if (vmTitleText3 != null) {
                    vmTitleText3Get = vmTitleText3.get();
                } else {
                    vmTitleText3Get = null;
                }
            } else {
                vmTitleText3Get = null;
            }
            // Mask 0xe00000 is bit 21 plus the two model bits.
            if ((dirtyFlags & 0xe00000L) != 0L) {
                ObservableField<String> vmRiskText;
                if (vm != null) {
                    vmRiskText = vm.closeProfitText;
                } else {
                    vmRiskText = null;
                }
                updateRegistration(21, vmRiskText);
                if (vmRiskText != null) {
                    vmRiskTextGet = vmRiskText.get();
                } else {
                    vmRiskTextGet = null;
                }
            } else {
                vmRiskTextGet = null;
            }
        } else {
            // Nothing in bits 0 to 23 is dirty, so every value is defaulted and no view write
            // below can match.
            vmSlLabel = null;
            vmHeaderText = null;
            vmCurrentPriceLabel = null;
            vmTpLabel = null;
            vmBackCommand = null;
            vmLeverageLabel = null;
            vmOrderTimeLabel = null;
            vmHistoryTitle = null;
            vmRefreshCommand = null;
            vmAvgPriceLabel = null;
            vmCloseLabel = null;
            vmTriggerLabel = null;
            vmTitle = null;
            actionBackground = null;
            vmVisibleMarketSlGet = null;
            vmTitleText3Get = null;
            vmRetentionUsageTextGet = null;
            vmFeeCompensationLabelGet = null;
            vmCodeGet = null;
            vmRateGet = null;
            vmRiskTextGet = null;
            vmTitleGet = null;
            vmPriceSuffix = null;
            vmRetentionUsageText = null;
            vmShowRefreshGet = null;
            actionText = null;
            vmVisibleThreeDetailGet = false;
            viewShowSlVisibility = 0;
            tabTpVisibility = 0;
            checkVisibility = 0;
            normalVisibility = 0;
            vLineVisibility = 0;
            vmVisibleMarketTpGet = false;
            vmNeedSlProtectionGet = false;
            notNeedSlProtection = false;
            sellVisibility = 0;
            protectedVisibility = 0;
        }
        // From here on, values are read by the marker bits set above rather than by field bits.
        // showPrice is read by bit 35 (isClose true, for mTextLabelY) or bit 54 (isClose false,
        // for mTextValueH).
        String vmProfitText;
        if ((dirtyFlags & 0x40000800000000L) != 0L && vm != null) {
            vmProfitText = vm.showPrice;
        } else {
            vmProfitText = null;
        }
        Drawable tagBackgroundChecked;
        Drawable tagBackgroundUnchecked;
        // This runs only when isLong was re-read, setting bit 57 or 56. With isLong true,
        // colorSwitch false gives the success-light background and true the danger-light one. With
        // isLong false, the mapping is reversed.
        if ((dirtyFlags & 0x300000000000000L) != 0L) {
            ObservableBoolean vmColorSwitch;
            if (vm != null) {
                vmColorSwitch = vm.colorSwitch;
            } else {
                vmColorSwitch = null;
            }
            // Slot 0 is registered here, inside the isLong branch. Each time isLong is re-read,
            // one of bits 56 and 57 is set, so this registration is renewed as well.
            updateRegistration(0, vmColorSwitch);
            boolean vmColorSwitchGet;
            if (vmColorSwitch != null) {
                vmColorSwitchGet = vmColorSwitch.get();
            } else {
                vmColorSwitchGet = false;
            }
            if ((dirtyFlags & 0x200000000000000L) != 0L) {
                dirtyFlags |= vmColorSwitchGet ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                dirtyFlags |= vmColorSwitchGet ? 536870912L : 268435456L;
            }
            if ((dirtyFlags & 0x200000000000000L) != 0L) {
                Context context;
                int drawableRes;
                if (vmColorSwitchGet) {
                    // The drawables are resolved through tvItem8's context, the view that receives
                    // them.
                    context = tvItem8.getContext();
                    drawableRes = R.drawable.bg_color_danger_light_default_r4;
                } else {
                    context = tvItem8.getContext();
                    drawableRes = R.drawable.bg_color_success_light_default_r4;
                }
                tagBackgroundChecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                tagBackgroundChecked = null;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                Context context;
                int drawableRes;
                if (vmColorSwitchGet) {
                    context = tvItem8.getContext();
                    drawableRes = R.drawable.bg_color_success_light_default_r4;
                } else {
                    context = tvItem8.getContext();
                    drawableRes = R.drawable.bg_color_danger_light_default_r4;
                }
                tagBackgroundUnchecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                tagBackgroundUnchecked = null;
            }
        } else {
            tagBackgroundChecked = null;
            tagBackgroundUnchecked = null;
        }
        String vmRiskLevelText;
        // extraNoteText feeds mTextValueE when isClose is false (extra bit 4).
        if ((dirtyFlagsExtra & 0x10L) != 0L && vm != null) {
            vmRiskLevelText = vm.extraNoteText;
        } else {
            vmRiskLevelText = null;
        }
        // This is a second read of slot 5 when isClose is true, so mTextValueD can show feeText.
        // With a null model, vmTitle keeps whatever the first stage set, which is null if that
        // stage did not run.
        if ((dirtyFlagsExtra & 0x800L) != 0L) {
            if (vm != null) {
                vmTitle = vm.feeText;
            }
            updateRegistration(5, vmTitle);
            if (vmTitle != null) {
                vmTitleGet = vmTitle.get();
            }
        }
        String vmSlHintText;
        // extraNoteDetail feeds mTextValueJ when isClose is true (extra bit 1).
        if ((dirtyFlagsExtra & 2L) != 0L && vm != null) {
            vmSlHintText = vm.extraNoteDetail;
        } else {
            vmSlHintText = null;
        }
        String vmAmountTextGet;
        // amountDisplay is fetched and registered only when isClose is true (bit 33), the only
        // case in which mTextValueI shows it.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            ObservableField<String> vmAmountText;
            if (vm != null) {
                vmAmountText = vm.amountDisplay;
            } else {
                vmAmountText = null;
            }
            updateRegistration(6, vmAmountText);
            if (vmAmountText != null) {
                vmAmountTextGet = vmAmountText.get();
            } else {
                vmAmountTextGet = null;
            }
        } else {
            vmAmountTextGet = null;
        }
        boolean vmTitleText1Get;
        if ((dirtyFlags & 0x1000000000000000L) != 0L) {
            ObservableBoolean vmTitleText1;
            if (vm != null) {
                vmTitleText1 = vm.showCouponFlag;
            } else {
                vmTitleText1 = null;
            }
            updateRegistration(7, vmTitleText1);
            if (vmTitleText1 != null) {
                vmTitleText1Get = vmTitleText1.get();
            } else {
                vmTitleText1Get = false;
            }
        } else {
            vmTitleText1Get = false;
        }
        int vmTagColorUnchecked;
        // The colour fields are plain ints, read only for the branch isLong chose: extra bit 2
        // reads downColor and extra bit 3 reads upColor. A null model yields 0.
        if ((dirtyFlagsExtra & 4L) != 0L && vm != null) {
            vmTagColorUnchecked = vm.downColor;
        } else {
            vmTagColorUnchecked = 0;
        }
        int vmActionTextColor;
        // blackColor is needed only when tpShow is false (bit 26).
        if ((dirtyFlags & 0x4000000L) != 0L && vm != null) {
            vmActionTextColor = vm.blackColor;
        } else {
            vmActionTextColor = 0;
        }
        String vmTpTypeText;
        // statusText is read for either isClose value (bit 45 or bit 36). It becomes tvItem2's
        // text when isClose is false and mTextValueB's when it is true.
        if ((dirtyFlags & 0x201000000000L) != 0L && vm != null) {
            vmTpTypeText = vm.statusText;
        } else {
            vmTpTypeText = null;
        }
        String vmRiskLossText;
        // currentPriceValue is mTextLabelY's text when isClose is false (bit 34); showPrice
        // replaces it when isClose is true.
        if ((dirtyFlags & 0x400000000L) != 0L && vm != null) {
            vmRiskLossText = vm.currentPriceValue;
        } else {
            vmRiskLossText = null;
        }
        String vmThreeTitle;
        // orderTypeText is read for both isClose values because mTextValueA always shows it; when
        // isClose is true, it is also tvItem2's text.
        if ((dirtyFlags & 0x30002000000000L) != 0L && vm != null) {
            vmThreeTitle = vm.orderTypeText;
        } else {
            vmThreeTitle = null;
        }
        int vmTagColorChecked;
        if ((dirtyFlagsExtra & 8L) != 0L && vm != null) {
            vmTagColorChecked = vm.upColor;
        } else {
            vmTagColorChecked = 0;
        }
        String vmFeeTransTextGet;
        // feeTransText is read by bit 32 (isClose false, for mTextValueI) or by bit 41 (isClose
        // true, for mTextValueC).
        if ((dirtyFlags & 0x20100000000L) != 0L) {
            ObservableField<String> vmFeeTransText;
            if (vm != null) {
                vmFeeTransText = vm.feeTransText;
            } else {
                vmFeeTransText = null;
            }
            updateRegistration(13, vmFeeTransText);
            if (vmFeeTransText != null) {
                vmFeeTransTextGet = vmFeeTransText.get();
            } else {
                vmFeeTransTextGet = null;
            }
        } else {
            vmFeeTransTextGet = null;
        }
        String vmFeeCompensationValue;
        // amountText is mTextValueB's text when isClose is false (bit 44).
        if ((dirtyFlags & 0x100000000000L) != 0L && vm != null) {
            vmFeeCompensationValue = vm.amountText;
        } else {
            vmFeeCompensationValue = null;
        }
        String vmStopText;
        // forceNoteText is needed on both sides: extra bit 5 when isClose is true (for
        // mTextValueE) and extra bit 0 when false (for mTextValueJ).
        if ((dirtyFlagsExtra & 0x21L) != 0L && vm != null) {
            vmStopText = vm.forceNoteText;
        } else {
            vmStopText = null;
        }
        String vmTotalHint;
        // executedAmountLabel is mTextValueC's text when isClose is false (bit 40).
        if ((dirtyFlags & 0x10000000000L) != 0L && vm != null) {
            vmTotalHint = vm.executedAmountLabel;
        } else {
            vmTotalHint = null;
        }
        String vmAmountText2Get;
        // Slot 15 is registered again whenever isClose or madeAmountText was dirty.
        if ((dirtyFlags & 0x8000c000000000L) != 0L) {
            ObservableField<String> vmAmountText2;
            if (vm != null) {
                vmAmountText2 = vm.madeAmountText;
            } else {
                vmAmountText2 = null;
            }
            updateRegistration(15, vmAmountText2);
            if (vmAmountText2 != null) {
                vmAmountText2Get = vmAmountText2.get();
            } else {
                vmAmountText2Get = null;
            }
        } else {
            vmAmountText2Get = null;
        }
        int vmActionDangerTextColor;
        // whiteColor is needed only when tpShow is true (bit 27).
        if ((dirtyFlags & 0x8000000L) != 0L && vm != null) {
            vmActionDangerTextColor = vm.whiteColor;
        } else {
            vmActionDangerTextColor = 0;
        }
        // This is a second read of slot 17 when isClose is true (bit 51), so mTextValueG can show
        // feeLabelText. As with feeText, a null model keeps the value from the first stage.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            if (vm != null) {
                vmRetentionUsageText = vm.feeLabelText;
            }
            updateRegistration(17, vmRetentionUsageText);
            if (vmRetentionUsageText != null) {
                vmRetentionUsageTextGet = vmRetentionUsageText.get();
            }
        }
        String vmAmountHint;
        // amountValue serves mTextValueD when isClose is false (extra bit 10) and mTextLabelX when
        // it is true (extra bit 17).
        if ((dirtyFlagsExtra & 0x20400L) != 0L && vm != null) {
            vmAmountHint = vm.amountValue;
        } else {
            vmAmountHint = null;
        }
        String vmFeeText;
        // feeLabel is mTextLabelZ's text when isClose is false (bit 46).
        if ((dirtyFlags & 0x400000000000L) != 0L && vm != null) {
            vmFeeText = vm.feeLabel;
        } else {
            vmFeeText = null;
        }
        String vmUndiscountedRiskText;
        // triggerTypeText is read by bit 50 for mTextValueG when isClose is false, and by bit 47
        // for mTextLabelZ when it is true.
        if ((dirtyFlags & 0x4800000000000L) != 0L && vm != null) {
            vmUndiscountedRiskText = vm.triggerTypeText;
        } else {
            vmUndiscountedRiskText = null;
        }
        String vmOrderTotalText;
        // madeText feeds mTextLabelX when isClose is false (extra bit 16).
        if ((dirtyFlagsExtra & 0x10000L) != 0L && vm != null) {
            vmOrderTotalText = vm.madeText;
        } else {
            vmOrderTotalText = null;
        }
        int actionColor;
        // With tpShow true the colour is whiteColor, otherwise blackColor; whichever side was not
        // needed stayed 0.
        if ((dirtyFlags & 0xc00004L) != 0L) {
            // Outside mask 0xc00004 both colours are 0, and tvItem1's text colour is left
            // untouched at 1446.
            actionColor = vmVisibleMarketTpGet ? vmActionDangerTextColor : vmActionTextColor;
        } else {
            actionColor = 0;
        }
        String valueIText;
        // Example: isClose false puts feeTransText in mTextValueI, and isClose true puts
        // amountDisplay there.
        if ((dirtyFlags & 0xc82040L) != 0L) {
            valueIText = !vmNeedSlProtectionGet ? vmFeeTransTextGet : vmAmountTextGet;
        } else {
            valueIText = null;
        }
        String item2Text;
        String valueEText;
        String labelYText;
        String valueJText;
        String labelXText;
        String valueBText;
        String labelZText;
        // One isClose value chooses all seven texts at once. Each side's inputs were fetched
        // through the markers set earlier, and the unchosen side holds null.
        if ((dirtyFlags & 0xc80000L) != 0L) {
            item2Text = vmNeedSlProtectionGet ? vmThreeTitle : vmTpTypeText;
            valueEText = vmNeedSlProtectionGet ? vmStopText : vmRiskLevelText;
            labelYText = vmNeedSlProtectionGet ? vmProfitText : vmRiskLossText;
            valueJText = !vmNeedSlProtectionGet ? vmStopText : vmSlHintText;
            valueBText = !vmNeedSlProtectionGet ? vmFeeCompensationValue : vmTpTypeText;
            labelXText = vmNeedSlProtectionGet ? vmAmountHint : vmOrderTotalText;
            labelZText = vmNeedSlProtectionGet ? vmUndiscountedRiskText : vmFeeText;
        } else {
            valueBText = null;
            labelZText = null;
            labelYText = null;
            labelXText = null;
            // vmThreeTitle is cleared with the others, since its only use, mTextValueA, is written
            // under this same mask.
            vmThreeTitle = null;
            valueJText = null;
            valueEText = null;
            item2Text = null;
        }
        String valueHText;
        // mTextValueH shows madeAmountText when isClose is true and showPrice when it is false;
        // mTextValueM shows madeAmountText in both cases.
        if ((dirtyFlags & 0xc88000L) != 0L) {
            valueHText = vmNeedSlProtectionGet ? vmAmountText2Get : vmProfitText;
        } else {
            vmAmountText2Get = null;
            valueHText = null;
        }
        // mTextValueC shows feeTransText when isClose is true and executedAmountLabel when it is
        // false.
        String valueCText = (dirtyFlags & 0xc82000L) != 0L ? vmNeedSlProtectionGet ? vmFeeTransTextGet : vmTotalHint : null;
        // mTextValueG shows feeLabelText when isClose is true and triggerTypeText when it is
        // false.
        String valueGText = (dirtyFlags & 0xca0000L) != 0L ? vmNeedSlProtectionGet ? vmRetentionUsageTextGet : vmUndiscountedRiskText : null;
        // tvItem8 gets the drawable built for the current isLong value; outside mask 0xc00009 both
        // drawables are null and the background is not written.
        Drawable tagBackground = (dirtyFlags & 0xc00009L) != 0L ? !vmVisibleThreeDetailGet ? tagBackgroundUnchecked : tagBackgroundChecked : null;
        long hintVisibilityFlags = dirtyFlags & 0xc80080L;
        int hintVisibility;
        // Example: isClose false makes notNeedSlProtection true, so the hint shows without
        // consulting showCouponFlag. With isClose true, the result is whatever showCouponFlag
        // holds.
        if (hintVisibilityFlags != 0L) {
            // shown when protection is off or the title flag is set
            if (notNeedSlProtection) {
                vmTitleText1Get = true;
            }
            if (hintVisibilityFlags != 0L) {
                dirtyFlags |= vmTitleText1Get ? 2147483648L : 1073741824L;
            }
            hintVisibility = vmTitleText1Get ? View.VISIBLE : View.GONE;
        } else {
            hintVisibility = 0;
        }
        long tagColorFlags = dirtyFlags & 0xc00008L;
        // tvItem8's text colour follows isLong alone: downColor when it is false and upColor when
        // it is true.
        int tagTextColor = tagColorFlags != 0L ? !vmVisibleThreeDetailGet ? vmTagColorUnchecked : vmTagColorChecked : 0;
        long valueDFlags = dirtyFlags & 0xc80020L;
        // mTextValueD shows feeText when isClose is true and amountValue when it is false.
        String valueDText = valueDFlags != 0L ? vmNeedSlProtectionGet ? vmTitleGet : vmAmountHint : null;
        // These writes run only for a new model or a full invalidation, matching the first-stage
        // read of these plain fields and commands.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, vmBackCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mImageView, vmRefreshCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueF, vmHeaderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueI2, vmAvgPriceLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueJ2, vmCurrentPriceLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueK2, vmSlLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueL2, vmTpLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueO2, vmTriggerLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueP2, vmLeverageLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueQ2, vmCloseLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueR2, vmHistoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem9, vmOrderTimeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem10, vmPriceSuffix);
        }
        if ((dirtyFlags & 0xc04000L) != 0L) {
            this.ivShare.setVisibility(vLineVisibility);
            this.tvItem3.setVisibility(vLineVisibility);
        }
        // All isClose-dependent texts and the visibility of llHeader3, mLayoutK, mLayoutN and
        // tvItem12 are rewritten together, so the layout never mixes the two modes.
        if ((dirtyFlags & 0xc80000L) != 0L) {
            this.llHeader3.setVisibility(normalVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextLabelX, labelXText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextLabelY, labelYText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextLabelZ, labelZText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueB, valueBText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueE, valueEText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueJ, valueJText);
            this.mLayoutK.setVisibility(normalVisibility);
            this.mLayoutN.setVisibility(normalVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueA, vmThreeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem2, item2Text);
            this.tvItem12.setVisibility(protectedVisibility);
        }
        if ((dirtyFlags & 0xc00800L) != 0L) {
            this.mImageView.setVisibility(checkVisibility);
        }
        if ((dirtyFlags & 0xc82000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueC, valueCText);
        }
        if (valueDFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueD, valueDText);
        }
        if ((dirtyFlags & 0xca0000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueG, valueGText);
        }
        if ((dirtyFlags & 0xc88000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueH, valueHText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueM, vmAmountText2Get);
        }
        if ((dirtyFlags & 0xc82040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueI, valueIText);
        }
        // mTextValueI and mTextValueJ share hintVisibility, while their texts are set separately
        // under other masks.
        if ((dirtyFlags & 0xc80080L) != 0L) {
            this.mTextValueI.setVisibility(hintVisibility);
            this.mTextValueJ.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueL, vmTitleGet);
        }
        // mTextValueO and mTextValueM2 both show feeLabelText; mTextValueM2's visibility comes
        // from showCloseFlag.
        if ((dirtyFlags & 0xc20000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueO, vmRetentionUsageTextGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextValueM2, vmRetentionUsageTextGet);
        }
        if ((dirtyFlags & 0xc10000L) != 0L) {
            this.mDividerView.setVisibility(tabTpVisibility);
            this.mTextValueI2.setVisibility(tabTpVisibility);
            this.mLayoutN2.setVisibility(tabTpVisibility);
        }
        // viewShowSl hides the four price labels and rvList as a group.
        if ((dirtyFlags & 0xc01000L) != 0L) {
            this.mTextValueJ2.setVisibility(viewShowSlVisibility);
            this.mTextValueK2.setVisibility(viewShowSlVisibility);
            this.mTextValueL2.setVisibility(viewShowSlVisibility);
            this.mTextValueM2.setVisibility(viewShowSlVisibility);
            this.rvList.setVisibility(viewShowSlVisibility);
        }
        // Bit 23 comes only from invalidateAll, so the linear layout manager is installed after
        // construction or a later invalidateAll, not on each setVm.
        if ((dirtyFlags & 0x800000L) != 0L) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xe00000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem3, vmRiskTextGet);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem4, vmRateGet);
        }
        if ((dirtyFlags & 0xc00400L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem5, vmCodeGet);
        }
        if ((dirtyFlags & 0xc00010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem6, vmFeeCompensationLabelGet);
        }
        if ((dirtyFlags & 0xd00000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem7, vmTitleText3Get);
        }
        // tvItem8's background and text colour use different masks, so a colorSwitch change (bit
        // 0) replaces the background but leaves the text colour.
        if ((dirtyFlags & 0xc00009L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvItem8, tagBackground);
        }
        // tvItem8's text comes from positionText and is written apart from its colours.
        if ((dirtyFlags & 0xc00002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem8, vmVisibleMarketSlGet);
        }
        if (tagColorFlags != 0L) {
            this.tvItem8.setTextColor(tagTextColor);
        }
        // tpShow sets tvItem1's background, text and text colour together, while its visibility
        // follows tpslShow below.
        if ((dirtyFlags & 0xc00004L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvItem1, actionBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem1, actionText);
            this.tvItem1.setTextColor(actionColor);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            this.tvItem1.setVisibility(sellVisibility);
        }
        // tvItem11 and tvItem12 both display couponProfitText.
        if ((dirtyFlags & 0xc40000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem11, vmShowRefreshGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem12, vmShowRefreshGet);
        }
    }
}

/*
 * Generated data-binding code that copies text, click commands, a visibility and list layout
 * managers from a RewardsViewModel into an asset-summary layout. The constructor finds the views
 * through mapBindings, passes some of them to DetailBinding and keeps the rest as private fields,
 * then calls invalidateAll. Changes are tracked as bits in dirtyFlags. onFieldChange and
 * setViewModel set bits, and executeBindings takes a snapshot of the bits and clears them. It then
 * re-reads only the observables whose own bit, the view-model bit or the full-invalidate bit is
 * set, re-registers their listeners and writes the results to views. Flag access is synchronized
 * on this instance, so listeners on other threads can mark changes safely against the binding
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import app.ui.rewards.RewardsViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class AssetSummaryBinding extends DetailBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     * The two ConstraintLayouts and the background view take slots 19 to 21, after the 19 tagged
     * views in slots 0 to 18.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_today, 19);
        sViewsWithIds.put(R.id.v_bg, 20);
        sViewsWithIds.put(R.id.cl_total, 21);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A click runs the view model's refreshCommand. The command is rebound only when the view
     * model changes or everything is invalidated.
     */
    @NonNull
    private final ImageView icon;
    /**
     * Shows totalRewardAmount and is rewritten when slot 13 (bit 0x2000) fires.
     */
    @NonNull
    private final TextView totalRewardAmount;
    /**
     * Shows unlockButtonText (slot 11) and runs toggleDetailCommand on click.
     */
    @NonNull
    private final TextView unlockButtonText;
    /**
     * Shows lockButtonText (slot 0) and runs toggleRuleCommand on click.
     */
    @NonNull
    private final TextView lockButtonText;
    @NonNull
    private final TextView ruleTitle;
    @NonNull
    private final TextView ruleContent;
    @NonNull
    private final TextView tradeRewardsTitle;
    /**
     * Shows myLockTitle (slot 14) and runs myLockCommand on click.
     */
    @NonNull
    private final TextView myLockTitle;
    @NonNull
    private final TextView bannerInfo;
    @NonNull
    private final TextView rewardUsdt;
    @NonNull
    private final TextView myLockAmount;
    // status
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 22-slot array: 19 tagged views plus the three id-only
     * views in sViewsWithIds. The private constructor then casts each slot to its view type.
     */
    public AssetSummaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private AssetSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots this binding registers, numbered 0 to 14 in
        // executeBindings. The listed views become DetailBinding fields; the ones used below are
        // listFirst, listSecond, textFirst to textFourth and dividerSecond.
        super(bindingComponent, root, 15
                , (ConstraintLayout) bindings[19]
                , (ConstraintLayout) bindings[21]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[12]
                , (View) bindings[20]
                , (View) bindings[9]
        );
        // Each tagged view's tag is reset to null right after its reference is captured. The
        // id-only views in slots 19 to 21 keep their tags.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.totalRewardAmount = (TextView) bindings[13];
        this.totalRewardAmount.setTag(null);
        this.unlockButtonText = (TextView) bindings[15];
        this.unlockButtonText.setTag(null);
        this.lockButtonText = (TextView) bindings[16];
        this.lockButtonText.setTag(null);
        this.ruleTitle = (TextView) bindings[17];
        this.ruleTitle.setTag(null);
        this.ruleContent = (TextView) bindings[18];
        this.ruleContent.setTag(null);
        this.tradeRewardsTitle = (TextView) bindings[2];
        this.tradeRewardsTitle.setTag(null);
        this.myLockTitle = (TextView) bindings[3];
        this.myLockTitle.setTag(null);
        this.bannerInfo = (TextView) bindings[4];
        this.bannerInfo.setTag(null);
        this.rewardUsdt = (TextView) bindings[6];
        this.rewardUsdt.setTag(null);
        this.myLockAmount = (TextView) bindings[7];
        this.myLockAmount.setTag(null);
        this.listFirst.setTag(null);
        this.listSecond.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        this.dividerSecond.setTag(null);
        // invalidateAll runs only after every view field has been assigned, so the first pass it
        // schedules can touch all of them.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the 0x10000 bit, replacing any pending bits. That is enough because every mask
     * tested in executeBindings includes 0x10000, so every value is re-read and every view
     * rewritten. The layout managers are gated on 0x10000 alone and are set only on such passes.
     * Bit layout: 0x1 to 0x4000 are observable slots 0 to 14, 0x8000 is the viewModel variable,
     * and 0x10000 is full invalidation. The field starts at -1 until the constructor's call here
     * narrows it to 0x10000.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x10000L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((RewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8000, which is part of every read mask. The next pass therefore re-reads every
     * observable from the new model, moves every listener slot onto its observables and rebinds
     * all five click commands. A null model results in null texts, GONE for the divider and null
     * commands.
     */
    public void setViewModel(@Nullable RewardsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a registered observable notifies. localFieldId is the slot passed to
     * updateRegistration: 0 lockButtonText, 1 rewardUsdt, 2 ruleTitle, 3 tradeRewardsTitle, 4
     * myLockAmount, 5 todayRewardTitle, 6 ruleContent, 7 tradeButtonText, 8 hasFinishedTrade, 9
     * historicalRewardsTitle, 10 completedAmount, 11 unlockButtonText, 12 bannerInfo, 13
     * totalRewardAmount, 14 myLockTitle. Returning true asks the framework to schedule a rebind.
     * An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAmount((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCurrency((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLabel((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeHint((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeUnit((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeIcon((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeTodayRate((androidx.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeTotalRate((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeTotalAmount((androidx.databinding.ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeTodayAmount((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeTotalValue((androidx.databinding.ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeTotalCount((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, lockButtonText. fieldId 0 is the whole-value notification that
     * ObservableField sends from set(). Only that case sets bit 0x1; any other property id returns
     * false, so no rebind is scheduled.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, rewardUsdt. Bit 0x2 is 1 shifted by the slot number.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, ruleTitle: 1 << 2 gives bit 0x4.
     */
    private boolean onChangeAmount(androidx.databinding.ObservableField<String> Amount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, tradeRewardsTitle, with bit 0x8.
     */
    private boolean onChangeCurrency(androidx.databinding.ObservableField<String> Currency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, myLockAmount, with bit 0x10.
     */
    private boolean onChangeLabel(androidx.databinding.ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, todayRewardTitle, with bit 0x20.
     */
    private boolean onChangeHint(androidx.databinding.ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 6, ruleContent, with bit 0x40.
     */
    private boolean onChangeUnit(androidx.databinding.ObservableField<String> Unit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7, tradeButtonText, with bit 0x80.
     */
    private boolean onChangeIcon(androidx.databinding.ObservableField<String> Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 8, the ObservableBoolean hasFinishedTrade. Its bit 0x100 controls the
     * visibility of dividerSecond.
     */
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 9, historicalRewardsTitle, with bit 0x200.
     */
    private boolean onChangeTodayRate(androidx.databinding.ObservableField<String> TodayRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 10, completedAmount, with bit 0x400.
     */
    private boolean onChangeTotalRate(androidx.databinding.ObservableField<String> TotalRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 11, unlockButtonText, with bit 0x800.
     */
    private boolean onChangeTotalAmount(androidx.databinding.ObservableField<String> TotalAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 12, bannerInfo, with bit 0x1000.
     */
    private boolean onChangeTodayAmount(androidx.databinding.ObservableField<String> TodayAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 13, totalRewardAmount, with bit 0x2000.
     */
    private boolean onChangeTotalValue(androidx.databinding.ObservableField<String> TotalValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 14, myLockTitle, with bit 0x4000, the highest slot bit, just below the
     * view-model bit 0x8000.
     */
    private boolean onChangeTotalCount(androidx.databinding.ObservableField<String> TotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: viewModel.rewardUsdt.set("12.5") notifies slot 1, and onChangeSubtitle sets 0x2.
     * Here 0x2 & 0x18002 is nonzero, so rewardUsdt is re-read and its TextView shows 12.5. Every
     * other mask ANDed with 0x2 gives 0, for example 0x18001 and 0x10000, so no other view is
     * touched in that pass.
     */
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A change that arrives during this pass sets
        // bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> ViewModelRuleTitle = null;
        androidx.databinding.ObservableField<String> ViewModelTradeButtonText = null;
        androidx.databinding.ObservableField<String> ViewModelTodayRewardTitle = null;
        androidx.databinding.ObservableField<String> ViewModelBannerInfo = null;
        androidx.databinding.ObservableField<String> ViewModelRewardUsdt = null;
        androidx.databinding.ObservableField<String> ViewModelMyLockTitle = null;
        androidx.databinding.ObservableField<String> ViewModelHistoricalRewardsTitle = null;
        BindingCommand ViewModelMyLockCommand = null;
        androidx.databinding.ObservableField<String> ViewModelTradeRewardsTitle = null;
        androidx.databinding.ObservableField<String> ViewModelMyLockAmount = null;
        androidx.databinding.ObservableField<String> ViewModelRuleContent = null;
        androidx.databinding.ObservableField<String> ViewModelLockButtonText = null;
        BindingCommand ViewModelToggleRuleCommand = null;
        androidx.databinding.ObservableField<String> ViewModelTotalRewardAmount = null;
        BindingCommand ViewModelClaimCommand = null;
        androidx.databinding.ObservableField<String> ViewModelCompletedAmount = null;
        ObservableBoolean ViewModelHasFinishedTrade = null;
        BindingCommand ViewModelToggleDetailCommand = null;
        androidx.databinding.ObservableField<String> ViewModelUnlockButtonText = null;
        BindingCommand ViewModelRefreshCommand = null;
        // The view model is read once into a local. When it is null, every observable stays null:
        // each listener slot is registered to null, each text is set to null, and null commands go
        // to the click adapter.
        RewardsViewModel viewModel = this.mViewModel;
        boolean viewModelHasFinishedTradeGet = false;
        int ViewModelHasFinishedTradeVisibility = 0;
        java.lang.String viewModelLockButtonTextGetValue = null;
        java.lang.String viewModelRewardUsdtGetValue = null;
        java.lang.String viewModelRuleTitleGetValue = null;
        java.lang.String viewModelTradeRewardsTitleGetValue = null;
        java.lang.String viewModelMyLockAmountGetValue = null;
        java.lang.String viewModelTodayRewardTitleGetValue = null;
        java.lang.String viewModelRuleContentGetValue = null;
        java.lang.String viewModelTradeButtonTextGetValue = null;
        java.lang.String viewModelHistoricalRewardsTitleGetValue = null;
        java.lang.String viewModelCompletedAmountGetValue = null;
        java.lang.String viewModelUnlockButtonTextGetValue = null;
        java.lang.String viewModelBannerInfoGetValue = null;
        java.lang.String viewModelTotalRewardAmountGetValue = null;
        java.lang.String viewModelMyLockTitleGetValue = null;

        // 0x1ffff covers bits 0 to 16. With none of them set, no observable is read and no
        // registration changes.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Each read mask is the slot's own bit plus 0x8000 and 0x10000. The block runs when
            // that observable fired, when the view model was replaced, or when everything was
            // invalidated.
            if ((dirtyFlags & 0x18001L) != 0) {
                    // read viewModel.lockButtonText
                    ViewModelLockButtonText = null;
                if (viewModel != null) {
                    // read viewModel.lockButtonText
                    ViewModelLockButtonText = viewModel.lockButtonText;
                }
                // Points slot 0 at the current observable and drops the listener on any earlier
                // one. Later set() calls then reach onFieldChange with localFieldId 0. Passing
                // null leaves the slot with no listener.
                updateRegistration(0, ViewModelLockButtonText);


                if (ViewModelLockButtonText != null) {
                    // read viewModel.lockButtonText.get()
                    viewModelLockButtonTextGetValue = ViewModelLockButtonText.get();
                }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                    // read viewModel.rewardUsdt
                    ViewModelRewardUsdt = null;
                if (viewModel != null) {
                    // read viewModel.rewardUsdt
                    ViewModelRewardUsdt = viewModel.rewardUsdt;
                }
                updateRegistration(1, ViewModelRewardUsdt);


                if (ViewModelRewardUsdt != null) {
                    // read viewModel.rewardUsdt.get()
                    viewModelRewardUsdtGetValue = ViewModelRewardUsdt.get();
                }
            }
            // The five commands are plain fields, not observables, so they have no slot. They are
            // read only under 0x18000: a view-model change or full invalidation.
            if ((dirtyFlags & 0x18000L) != 0) {



                    // read viewModel.refreshCommand
                    ViewModelRefreshCommand = null;
                    // read viewModel.myLockCommand
                    ViewModelMyLockCommand = null;
                    // read viewModel.toggleRuleCommand
                    ViewModelToggleRuleCommand = null;
                    // read viewModel.toggleDetailCommand
                    ViewModelToggleDetailCommand = null;
                    // read viewModel.claimCommand
                    ViewModelClaimCommand = null;
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    ViewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.myLockCommand
                    ViewModelMyLockCommand = viewModel.myLockCommand;
                    // read viewModel.toggleRuleCommand
                    ViewModelToggleRuleCommand = viewModel.toggleRuleCommand;
                    // read viewModel.toggleDetailCommand
                    ViewModelToggleDetailCommand = viewModel.toggleDetailCommand;
                    // read viewModel.claimCommand
                    ViewModelClaimCommand = viewModel.claimCommand;
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                    // read viewModel.ruleTitle
                    ViewModelRuleTitle = null;
                if (viewModel != null) {
                    // read viewModel.ruleTitle
                    ViewModelRuleTitle = viewModel.ruleTitle;
                }
                updateRegistration(2, ViewModelRuleTitle);


                if (ViewModelRuleTitle != null) {
                    // read viewModel.ruleTitle.get()
                    viewModelRuleTitleGetValue = ViewModelRuleTitle.get();
                }
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                    // read viewModel.tradeRewardsTitle
                    ViewModelTradeRewardsTitle = null;
                if (viewModel != null) {
                    // read viewModel.tradeRewardsTitle
                    ViewModelTradeRewardsTitle = viewModel.tradeRewardsTitle;
                }
                updateRegistration(3, ViewModelTradeRewardsTitle);


                if (ViewModelTradeRewardsTitle != null) {
                    // read viewModel.tradeRewardsTitle.get()
                    viewModelTradeRewardsTitleGetValue = ViewModelTradeRewardsTitle.get();
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                    // read viewModel.myLockAmount
                    ViewModelMyLockAmount = null;
                if (viewModel != null) {
                    // read viewModel.myLockAmount
                    ViewModelMyLockAmount = viewModel.myLockAmount;
                }
                updateRegistration(4, ViewModelMyLockAmount);


                if (ViewModelMyLockAmount != null) {
                    // read viewModel.myLockAmount.get()
                    viewModelMyLockAmountGetValue = ViewModelMyLockAmount.get();
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                    // read viewModel.todayRewardTitle
                    ViewModelTodayRewardTitle = null;
                if (viewModel != null) {
                    // read viewModel.todayRewardTitle
                    ViewModelTodayRewardTitle = viewModel.todayRewardTitle;
                }
                updateRegistration(5, ViewModelTodayRewardTitle);


                if (ViewModelTodayRewardTitle != null) {
                    // read viewModel.todayRewardTitle.get()
                    viewModelTodayRewardTitleGetValue = ViewModelTodayRewardTitle.get();
                }
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                    // read viewModel.ruleContent
                    ViewModelRuleContent = null;
                if (viewModel != null) {
                    // read viewModel.ruleContent
                    ViewModelRuleContent = viewModel.ruleContent;
                }
                updateRegistration(6, ViewModelRuleContent);


                if (ViewModelRuleContent != null) {
                    // read viewModel.ruleContent.get()
                    viewModelRuleContentGetValue = ViewModelRuleContent.get();
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                    // read viewModel.tradeButtonText
                    ViewModelTradeButtonText = null;
                if (viewModel != null) {
                    // read viewModel.tradeButtonText
                    ViewModelTradeButtonText = viewModel.tradeButtonText;
                }
                updateRegistration(7, ViewModelTradeButtonText);


                if (ViewModelTradeButtonText != null) {
                    // read viewModel.tradeButtonText.get()
                    viewModelTradeButtonTextGetValue = ViewModelTradeButtonText.get();
                }
            }
            // This is the only value turned into a view property rather than text. true gives
            // VISIBLE; false gives GONE, and so does a null view model or observable, because the
            // boolean local starts false.
            if ((dirtyFlags & 0x18100L) != 0) {



                    // read viewModel.hasFinishedTrade
                    ViewModelHasFinishedTrade = null;
                if (viewModel != null) {
                    // read viewModel.hasFinishedTrade
                    ViewModelHasFinishedTrade = viewModel.hasFinishedTrade;
                }
                updateRegistration(8, ViewModelHasFinishedTrade);


                if (ViewModelHasFinishedTrade != null) {
                    // read viewModel.hasFinishedTrade.get()
                    viewModelHasFinishedTradeGet = ViewModelHasFinishedTrade.get();
                }
                if((dirtyFlags & 0x18100L) != 0) {
                    if(viewModelHasFinishedTradeGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // shown once the trade has finished, gone otherwise
                    ViewModelHasFinishedTradeVisibility = viewModelHasFinishedTradeGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                    // read viewModel.historicalRewardsTitle
                    ViewModelHistoricalRewardsTitle = null;
                if (viewModel != null) {
                    // read viewModel.historicalRewardsTitle
                    ViewModelHistoricalRewardsTitle = viewModel.historicalRewardsTitle;
                }
                updateRegistration(9, ViewModelHistoricalRewardsTitle);


                if (ViewModelHistoricalRewardsTitle != null) {
                    // read viewModel.historicalRewardsTitle.get()
                    viewModelHistoricalRewardsTitleGetValue = ViewModelHistoricalRewardsTitle.get();
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                    // read viewModel.completedAmount
                    ViewModelCompletedAmount = null;
                if (viewModel != null) {
                    // read viewModel.completedAmount
                    ViewModelCompletedAmount = viewModel.completedAmount;
                }
                updateRegistration(10, ViewModelCompletedAmount);


                if (ViewModelCompletedAmount != null) {
                    // read viewModel.completedAmount.get()
                    viewModelCompletedAmountGetValue = ViewModelCompletedAmount.get();
                }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                    // read viewModel.unlockButtonText
                    ViewModelUnlockButtonText = null;
                if (viewModel != null) {
                    // read viewModel.unlockButtonText
                    ViewModelUnlockButtonText = viewModel.unlockButtonText;
                }
                updateRegistration(11, ViewModelUnlockButtonText);


                if (ViewModelUnlockButtonText != null) {
                    // read viewModel.unlockButtonText.get()
                    viewModelUnlockButtonTextGetValue = ViewModelUnlockButtonText.get();
                }
            }
            // 0x19000 is slot 12's bit 0x1000 plus 0x18000. The masks 0x1a000 and 0x1c000 below
            // follow the same pattern for slots 13 and 14.
            if ((dirtyFlags & 0x19000L) != 0) {
                    // read viewModel.bannerInfo
                    ViewModelBannerInfo = null;
                if (viewModel != null) {
                    // read viewModel.bannerInfo
                    ViewModelBannerInfo = viewModel.bannerInfo;
                }
                updateRegistration(12, ViewModelBannerInfo);


                if (ViewModelBannerInfo != null) {
                    // read viewModel.bannerInfo.get()
                    viewModelBannerInfoGetValue = ViewModelBannerInfo.get();
                }
            }
            if ((dirtyFlags & 0x1a000L) != 0) {
                    // read viewModel.totalRewardAmount
                    ViewModelTotalRewardAmount = null;
                if (viewModel != null) {
                    // read viewModel.totalRewardAmount
                    ViewModelTotalRewardAmount = viewModel.totalRewardAmount;
                }
                updateRegistration(13, ViewModelTotalRewardAmount);


                if (ViewModelTotalRewardAmount != null) {
                    // read viewModel.totalRewardAmount.get()
                    viewModelTotalRewardAmountGetValue = ViewModelTotalRewardAmount.get();
                }
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                    // read viewModel.myLockTitle
                    ViewModelMyLockTitle = null;
                if (viewModel != null) {
                    // read viewModel.myLockTitle
                    ViewModelMyLockTitle = viewModel.myLockTitle;
                }
                updateRegistration(14, ViewModelMyLockTitle);


                if (ViewModelMyLockTitle != null) {
                    // read viewModel.myLockTitle.get()
                    viewModelMyLockTitleGetValue = ViewModelMyLockTitle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18000L) != 0) {

            // Click commands are rebound only with the view model or on full invalidation.
            // textSecond, a DetailBinding view, runs claimCommand. The other four mappings are
            // noted on their fields.
            ViewAdapter.onClickCommand(this.icon, ViewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.unlockButtonText, ViewModelToggleDetailCommand, false);
            ViewAdapter.onClickCommand(this.lockButtonText, ViewModelToggleRuleCommand, false);
            ViewAdapter.onClickCommand(this.myLockTitle, ViewModelMyLockCommand, false);
            ViewAdapter.onClickCommand(this.textSecond, ViewModelClaimCommand, false);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            // Each write below uses the same mask as its read block. A view is written only in
            // passes where its value was re-read, so the local holding the value is always
            // assigned before use.
            TextViewBindingAdapter.setText(this.totalRewardAmount, viewModelTotalRewardAmountGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            TextViewBindingAdapter.setText(this.unlockButtonText, viewModelUnlockButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            TextViewBindingAdapter.setText(this.lockButtonText, viewModelLockButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            TextViewBindingAdapter.setText(this.ruleTitle, viewModelRuleTitleGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            TextViewBindingAdapter.setText(this.ruleContent, viewModelRuleContentGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            TextViewBindingAdapter.setText(this.tradeRewardsTitle, viewModelTradeRewardsTitleGetValue);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            TextViewBindingAdapter.setText(this.myLockTitle, viewModelMyLockTitleGetValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            TextViewBindingAdapter.setText(this.bannerInfo, viewModelBannerInfoGetValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            TextViewBindingAdapter.setText(this.rewardUsdt, viewModelRewardUsdtGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            TextViewBindingAdapter.setText(this.myLockAmount, viewModelMyLockAmountGetValue);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

            // Layout managers depend on no data. They are set only on full-invalidation passes,
            // such as the first pass after construction, and never on a plain view-model change.
            BindingRecyclerViewAdapters.setLayoutManager(this.listFirst, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.listSecond, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // textFirst to textFourth show completedAmount, tradeButtonText, todayRewardTitle and
            // historicalRewardsTitle, from slots 10, 7, 5 and 9.
            TextViewBindingAdapter.setText(this.textFirst, viewModelCompletedAmountGetValue);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            TextViewBindingAdapter.setText(this.textSecond, viewModelTradeButtonTextGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            TextViewBindingAdapter.setText(this.textThird, viewModelTodayRewardTitleGetValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            TextViewBindingAdapter.setText(this.textFourth, viewModelHistoricalRewardsTitleGetValue);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // Uses the visibility computed in the hasFinishedTrade read block. Both run under mask
            // 0x18100, so that local is always set here.
            this.dividerSecond.setVisibility(ViewModelHasFinishedTradeVisibility);
        }
    }

}

/*
 * Keeps the views of a balance screen in step with a CopyAccountViewModel: twelve of its
 * ObservableField<String> values are shown as text and eight of its BindingCommand values are
 * attached as click handlers. Each observable has a local field id from 0 to 11 and one bit in
 * mDirtyFlags. Bit 0x1000 marks a new view model and bit 0x2000 marks a full invalidation.
 * setViewModel, onFieldChange and invalidateAll only set bits and ask for a rebind.
 * executeBindings then takes and clears the bits under the lock, reads the values whose bits are
 * set, re-registers those observables and writes only the affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.callalio.app.BR;

/**
 * The parent constructor receives every view slot, so subclasses and callers reach views through
 * the parent's fields; this class keeps only the root layout itself.
 */
public class BalanceOverviewBinding extends CollapsingTabBinding {

    /**
     * No included layouts, so mapBindings has no include to resolve and every slot holds a plain
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 20 to 35; slots 0 to 19 are filled from the binding tags in
        // the layout, so mapBindings needs 36 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.lly_title, 20);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 21);
        sViewsWithIds.put(com.callalio.app.R.id.coordinator_layout, 22);
        sViewsWithIds.put(com.callalio.app.R.id.app_bar, 23);
        sViewsWithIds.put(com.callalio.app.R.id.collapsingToolbar, 24);
        sViewsWithIds.put(com.callalio.app.R.id.ll_id, 25);
        sViewsWithIds.put(com.callalio.app.R.id.tv_user_avatar, 26);
        sViewsWithIds.put(com.callalio.app.R.id.cl_balance, 27);
        sViewsWithIds.put(com.callalio.app.R.id.iv_coin_icon, 28);
        sViewsWithIds.put(com.callalio.app.R.id.ll_balance_details, 29);
        sViewsWithIds.put(com.callalio.app.R.id.ll_profit, 30);
        sViewsWithIds.put(com.callalio.app.R.id.ll_available, 31);
        sViewsWithIds.put(com.callalio.app.R.id.ll_freeze, 32);
        sViewsWithIds.put(com.callalio.app.R.id.ll_function_buttons, 33);
        sViewsWithIds.put(com.callalio.app.R.id.tablayout, 34);
        sViewsWithIds.put(com.callalio.app.R.id.vp_content, 35);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bits 0x1 to 0x800 follow local field ids 0 to 11, 0x1000 is the view model and 0x2000 is
     * invalidateAll; the constructor's invalidateAll replaces this all-ones start value with
     * 0x2000.
     */
    private long mDirtyFlags = -1L;


    public BalanceOverviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and returns a 36-entry array; the private constructor casts
        // each entry by index, so a slot number that differs from the layout breaks the cast or
        // binds the wrong view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private BalanceOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] rootView) {
        // 12 is the number of local observable ids, 0 to 11, that updateRegistration may use. The
        // casts must follow the parent constructor's parameter order exactly, for example
        // AppBarLayout from slot 23 and ViewPager from slot 35.
        super(bindingComponent, root, 12
            , (AppBarLayout) rootView[23]
            , (ConstraintLayout) rootView[27]
            , (CollapsingToolbarLayout) rootView[24]
            , (CoordinatorLayout) rootView[22]
            , (DashTextView) rootView[13]
            , (DashTextView) rootView[7]
            , (ImageView) rootView[1]
            , (ImageView) rootView[28]
            , (LinearLayout) rootView[31]
            , (LinearLayout) rootView[29]
            , (LinearLayout) rootView[32]
            , (LinearLayout) rootView[33]
            , (LinearLayout) rootView[25]
            , (LinearLayout) rootView[30]
            , (RelativeLayout) rootView[20]
            , (CommonSlidingTabLayout) rootView[34]
            , (TextView) rootView[11]
            , (TextView) rootView[10]
            , (TextView) rootView[9]
            , (TextView) rootView[4]
            , (TextView) rootView[3]
            , (TextView) rootView[18]
            , (TextView) rootView[5]
            , (TextView) rootView[19]
            , (TextView) rootView[14]
            , (TextView) rootView[12]
            , (TextView) rootView[21]
            , (TextView) rootView[16]
            , (TextView) rootView[17]
            , (TextView) rootView[8]
            , (TextView) rootView[6]
            , (TextView) rootView[15]
            , (TextView) rootView[26]
            , (TextView) rootView[2]
            , (ViewPager) rootView[35]
            );
        // Clears the tags that mapBindings used to find these views, leaving the tag free for
        // other code; only views reached through tags get this.
        this.dashTvLeft.setTag(null);
        this.dashTvRight.setTag(null);
        this.ivLeft.setTag(null);
        this.rootLayout = (LinearLayout) rootView[0];
        this.rootLayout.setTag(null);
        this.tvAssetLabel.setTag(null);
        this.tvAvailable.setTag(null);
        this.tvBalanceLabel.setTag(null);
        this.tvBonus.setTag(null);
        this.tvControl.setTag(null);
        this.tvControl2.setTag(null);
        this.tvControl3.setTag(null);
        this.tvControl4.setTag(null);
        this.tvCopyTrade.setTag(null);
        this.tvCurrency.setTag(null);
        this.tvCurrencyLabel.setTag(null);
        this.tvCurrencyUnit.setTag(null);
        this.tvExperience.setTag(null);
        this.tvFollowProfit.setTag(null);
        this.tvFollower.setTag(null);
        this.tvTitle.setTag(null);
        // Marks the root as belonging to this binding, and invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x2000 is enough, because each read block in executeBindings
                // checks a mask that includes 0x2000; for example, 0x2000 & 0x3001 is nonzero, so
                // experienceText is read even though bit 0x1 is clear.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; after it runs, the flags are zero
            // until the next change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; for any other id nothing changes and false is
        // returned, so the caller can tell that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.copy.viewmodel.CopyAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.bz_futures.copy.viewmodel.CopyAccountViewModel ViewModel) {
        // The field is written before the lock is taken, so executeBindings reads whichever view
        // model was set last.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every read mask, so a new view model, or null, makes the next pass
            // re-read all twelve texts and all eight commands.
            mDirtyFlags |= 0x1000L;
        }
        // Reports the variable change under property id 15 to callbacks registered on this
        // binding, then schedules the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that observable, so case n must
        // map to bit 1 << n; for example, case 3 sets 0x8, which only the 0x3008 blocks read.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTotal((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelFee((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelNote((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 11 never have a registration here, so false tells the caller that
        // nothing needs rebinding.
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Field id 0 is the whole-object id that ObservableField reports on set, so only a full
        // value change marks the bit; a true return asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 carries experienceText, which is shown in tvBonus.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotal(androidx.databinding.ObservableField<java.lang.String> ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 carries frozenText, which is shown in dashTvRight.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 carries assetLabel, which is shown in three views: tvAssetLabel,
                    // tvCopyTrade and tvExperience.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.databinding.ObservableField<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 carries availableText, which is shown in tvAvailable.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<java.lang.String> ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 carries currencyText, which is shown in tvCurrency.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnit(androidx.databinding.ObservableField<java.lang.String> ViewModelUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 carries followerText, which is shown in tvControl3.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFee(androidx.databinding.ObservableField<java.lang.String> ViewModelFee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 carries actionText, which is shown in tvControl.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRate(androidx.databinding.ObservableField<java.lang.String> ViewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 carries followProfitText, which is shown in tvFollowProfit.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(androidx.databinding.ObservableField<java.lang.String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 carries copyTradeText, which is shown in tvCurrencyUnit.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 carries balanceText, which is shown in tvBalanceLabel.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x400 carries uidText, which is shown in tvTitle.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x800 carries tipBannerText, which is shown in dashTvLeft.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock before any reading. A change that
            // arrives while views are being written sets fresh bits, and those bits trigger
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so with no view model each bound text view receives null and
        // each click binding receives a null command.
        java.lang.String viewModelTitleJavaLangObjectNull = null;
        java.lang.String viewModelTotalJavaLangObjectNull = null;
        java.lang.String viewModelLabelJavaLangObjectNull = null;
        java.lang.String viewModelHintJavaLangObjectNull = null;
        java.lang.String viewModelValueJavaLangObjectNull = null;
        java.lang.String viewModelUnitJavaLangObjectNull = null;
        java.lang.String viewModelFeeJavaLangObjectNull = null;
        java.lang.String viewModelRateJavaLangObjectNull = null;
        java.lang.String viewModelNoteJavaLangObjectNull = null;
        java.lang.String viewModelStatusJavaLangObjectNull = null;
        java.lang.String viewModelAmountJavaLangObjectNull = null;
        java.lang.String viewModelCaptionJavaLangObjectNull = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFollowerClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCurrencyLabelClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelControl2Click = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDashLeftClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRedClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCurrencyUnitClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetClick = null;
        // The field is read once, so every read in this pass uses the same view model even if
        // setViewModel runs during the pass.
        com.callalio.bz_futures.copy.viewmodel.CopyAccountViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTotal = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUnit = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFee = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNote = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAmount = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaption = null;

        // 0x3fff covers all fourteen bits; when it is zero, no value is read and every view write
        // below is skipped as well.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // The commands are read by getters and are not observed, so they are refreshed only on
            // a new view model or a full invalidation, never when a single text field changes.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                // read the click commands of viewModel
                viewModelRefreshCommand = viewModel.getRefreshCommandProperty();
                viewModelFollowerClick = viewModel.getOpenTraderListCommand();
                viewModelCurrencyLabelClick = viewModel.getShowTipCommand();
                viewModelControl2Click = viewModel.getOpenTransferCommand();
                viewModelDashLeftClick = viewModel.getShowConfirmCommand();
                viewModelRedClick = viewModel.getOpenBonusCommand();
                viewModelCurrencyUnitClick = viewModel.getGenerateImageCommand();
                viewModelResetClick = viewModel.getOpenLogCommand();
            }
            // For example, when only localFieldId 7 changes, dirtyFlags is 0x80; this mask gives 0
            // and this block is skipped, while the 0x3080 block below re-reads followProfitText.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.experienceText
                        viewModelTitle = viewModel.getExperienceText();
                    }
                    // Moves the listener for local id 0 to the current observable; passing null
                    // when there is no view model drops any listener on the previous field.
                    updateRegistration(0, viewModelTitle);


                    // The value is read only when the field object exists, so a view model with an
                    // unset field shows null text.
                    if (viewModelTitle != null) {
                        // read viewModel.experienceText.get()
                        viewModelTitleJavaLangObjectNull = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.frozenText
                        viewModelTotal = viewModel.getFrozenText();
                    }
                    // The same read-register-get pattern repeats for each id below; each block's
                    // mask pairs its own bit with 0x3000.
                    updateRegistration(1, viewModelTotal);


                    if (viewModelTotal != null) {
                        // read viewModel.frozenText.get()
                        viewModelTotalJavaLangObjectNull = viewModelTotal.get();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.assetLabel
                        viewModelLabel = viewModel.getAssetLabel();
                    }
                    // A single observable, assetLabel, feeds three views below, so changing id 2
                    // rewrites all three.
                    updateRegistration(2, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.assetLabel.get()
                        viewModelLabelJavaLangObjectNull = viewModelLabel.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.availableText
                        viewModelHint = viewModel.getAvailableText();
                    }
                    updateRegistration(3, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModel.availableText.get()
                        viewModelHintJavaLangObjectNull = viewModelHint.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currencyText
                        viewModelValue = viewModel.getCurrencyText();
                    }
                    updateRegistration(4, viewModelValue);


                    if (viewModelValue != null) {
                        // read viewModel.currencyText.get()
                        viewModelValueJavaLangObjectNull = viewModelValue.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followerText
                        viewModelUnit = viewModel.getFollowerText();
                    }
                    updateRegistration(5, viewModelUnit);


                    if (viewModelUnit != null) {
                        // read viewModel.followerText.get()
                        viewModelUnitJavaLangObjectNull = viewModelUnit.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionText
                        viewModelFee = viewModel.getActionText();
                    }
                    updateRegistration(6, viewModelFee);


                    if (viewModelFee != null) {
                        // read viewModel.actionText.get()
                        viewModelFeeJavaLangObjectNull = viewModelFee.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followProfitText
                        viewModelRate = viewModel.getFollowProfitText();
                    }
                    updateRegistration(7, viewModelRate);


                    if (viewModelRate != null) {
                        // read viewModel.followProfitText.get()
                        viewModelRateJavaLangObjectNull = viewModelRate.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.copyTradeText
                        viewModelNote = viewModel.getCopyTradeText();
                    }
                    updateRegistration(8, viewModelNote);


                    if (viewModelNote != null) {
                        // read viewModel.copyTradeText.get()
                        viewModelNoteJavaLangObjectNull = viewModelNote.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceText
                        viewModelStatus = viewModel.getBalanceText();
                    }
                    updateRegistration(9, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.balanceText.get()
                        viewModelStatusJavaLangObjectNull = viewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uidText
                        viewModelAmount = viewModel.getUidText();
                    }
                    updateRegistration(10, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.uidText.get()
                        viewModelAmountJavaLangObjectNull = viewModelAmount.get();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipBannerText
                        viewModelCaption = viewModel.getTipBannerText();
                    }
                    // Id 11 is the highest local id and matches the 12 passed to the parent
                    // constructor.
                    updateRegistration(11, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.tipBannerText.get()
                        viewModelCaptionJavaLangObjectNull = viewModelCaption.get();
                    }
            }
        }

        // View writes are gated by the same masks as the reads, so a view is written only when its
        // value was read in this pass and is never set from a stale null.
        if ((dirtyFlags & 0x3800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dashTvLeft, viewModelCaptionJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // All eight click bindings are replaced together; with no view model, each receives a
            // null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashTvLeft, viewModelDashLeftClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dashTvRight, viewModelRedClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivLeft, viewModelRefreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvControl2, viewModelControl2Click, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvControl4, viewModelResetClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCurrencyLabel, viewModelCurrencyLabelClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCurrencyUnit, viewModelCurrencyUnitClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFollower, viewModelFollowerClick, false);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dashTvRight, viewModelTotalJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // tvAssetLabel, tvCopyTrade and tvExperience all receive the assetLabel value read
            // under bit 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssetLabel, viewModelLabelJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCopyTrade, viewModelLabelJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExperience, viewModelLabelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable, viewModelHintJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalanceLabel, viewModelStatusJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBonus, viewModelTitleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvControl, viewModelFeeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvControl3, viewModelUnitJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrency, viewModelValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // tvCurrencyUnit gets its text from copyTradeText under bit 0x100, while its click
            // command is bound above under 0x3000, so the two update on different triggers.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrencyUnit, viewModelNoteJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowProfit, viewModelRateJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // uidText from bit 0x400 goes to tvTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelAmountJavaLangObjectNull);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.total
        flag 2 (0x4L): viewModel.label
        flag 3 (0x8L): viewModel.hint
        flag 4 (0x10L): viewModel.value
        flag 5 (0x20L): viewModel.unit
        flag 6 (0x40L): viewModel.fee
        flag 7 (0x80L): viewModel.rate
        flag 8 (0x100L): viewModel.note
        flag 9 (0x200L): viewModel.status
        flag 10 (0x400L): viewModel.amount
        flag 11 (0x800L): viewModel.caption
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}

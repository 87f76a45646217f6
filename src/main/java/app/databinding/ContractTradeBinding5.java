/*
 * Binds an OptionTradeViewModel to a trade screen of 67 mapped views plus one included layout,
 * pushing texts, click commands, colors, backgrounds and visibility into those views. Setting the
 * model or calling invalidateAll marks dirty bits. Observable fields are hooked up through
 * updateRegistration during executeBindings, and their change callbacks reach onFieldChange, which
 * sets one bit per registration slot. executeBindings snapshots and clears the bits and re-reads
 * only the model members those bits cover. It records which way each boolean went as extra bits in
 * a local copy, so later steps fetch only the values that branch needs, and it writes each group
 * of views only when its own bits are set. The included layout shares the model and lifecycle
 * owner and is rebound at the end of every pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import com.callalio.app.BR;

/**
 * Extends ContractFragmentBinding2, which receives the views passed to its constructor and holds
 * the fields this class reads, such as appBar, includedLayout and mViewModel.
 */
public class ContractTradeBinding5 extends ContractFragmentBinding2 {
    /**
     * Slot space of 67 view indices, shared by mapBindings, this includes table and the id table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts
            sIncludes = new ViewDataBinding.IncludedLayouts(67);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view at slot 38 includes layout_drv_trade_option. Its binding is stored at slot 58
        // and reaches the superclass cast as a FuturesContractBinding.
        sIncludes.setIncludes(38, new String[]{"layout_drv_trade_option"}, new int[]{58},
                new int[]{com.callalio.app.R.layout.layout_drv_trade_option});
        // Views that have ids but no bound expression get slots 59 to 66, so mapBindings can still
        // find them; several of them are handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.tl_title, 59);
        sViewsWithIds.put(com.callalio.app.R.id.ll_top, 60);
        sViewsWithIds.put(com.callalio.app.R.id.v_top, 61);
        sViewsWithIds.put(com.callalio.app.R.id.tablayout1, 62);
        sViewsWithIds.put(com.callalio.app.R.id.vp_content, 63);
        sViewsWithIds.put(com.callalio.app.R.id.rl_top_1, 64);
        sViewsWithIds.put(com.ft.sdk.R.id.content, 65);
        sViewsWithIds.put(com.callalio.app.R.id.iv_center, 66);
    }

    /**
     * Root view from slot 0; the fields declared here cover the bound views that the superclass
     * does not hold.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final ImageView ivArrow;
    /**
     * Visible only when sideVisible is true and isActualMode is false.
     */
    @NonNull
    private final LinearLayout llContent;
    @NonNull
    private final DashTextView tvDashLeft;
    @NonNull
    private final DashTextView tvDashCenter;
    @NonNull
    private final DashTextView tvDashRight;
    @NonNull
    private final TextView tvPriceLabel;
    @NonNull
    private final TextView tvVolumeLabel;
    @NonNull
    private final TextView tvAmountLabel;
    /**
     * Visible only when both sideVisible and isActualMode are true, so it never shows together
     * with llContent.
     */
    @NonNull
    private final LinearLayoutCompat llPriceTab;
    @NonNull
    private final LinearLayout llSide;
    @NonNull
    private final TextView tvLeverage;
    @NonNull
    private final TextView tvMarkPrice;
    @NonNull
    private final DashTextView tvDashMark;
    @NonNull
    private final TextView tvIndexPrice;
    @NonNull
    private final DashTextView tvDashIndex;
    @NonNull
    private final TextView tvFundingRate;
    @NonNull
    private final DashTextView tvDashFunding;
    @NonNull
    private final TextView tvCountdown;
    @NonNull
    private final DashTextView tvDashCountdown;
    @NonNull
    private final TextView tvLastPrice;
    /**
     * Shown only outside actual mode, together with layoutHeader.
     */
    @NonNull
    private final RelativeLayout rlTopOne;
    @NonNull
    private final TextView tvTradeHint;
    @NonNull
    private final TextView tvTradeHintTwo;
    @NonNull
    private final ImageView ivTradeIcon;
    /**
     * Shown only in actual mode, together with layoutBottom.
     */
    @NonNull
    private final LinearLayout llTrade;
    @NonNull
    private final TextView tvBuyLabel;
    @NonNull
    private final TextView tvSellLabel;
    @NonNull
    private final TextView tvPriceUnit;
    @NonNull
    private final ImageView ivSwitch;
    /**
     * Its background drawable follows isSimulationSwitchOn.
     */
    @NonNull
    private final LinearLayout llOpenButton;
    @NonNull
    private final RelativeLayout rlBuyPanel;
    @NonNull
    private final RelativeLayout rlSellPanel;
    @NonNull
    private final LinearLayout llBottomBar;
    // Bits 0-21 track the observed fields, bit 22 the view model, bit 23 a full rebind.
    private long mDirtyFlags = -1L;
    /**
     * Starts at -1, but the constructor's invalidateAll zeroes it, as does each executeBindings
     * pass; hasPendingBindings counts any nonzero value in it as pending work.
     */
    private long mDirtyFlags2 = -1L;

    /**
     * mapBindings walks root and fills a 67-slot array using both static tables; the private
     * constructor then casts each slot to its view type.
     */
    public ContractTradeBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 22 as the number of observable local slots, which matches slots 0 to 21 in
     * onFieldChange. The slot chosen for each cast must match the layout's view at that index, or
     * the cast throws ClassCastException.
     */
    private ContractTradeBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
                , (AppBarLayout) bindings[3]
                , (CollapsingToolbarLayout) bindings[38]
                , (FrameLayout) bindings[65]
                , (CoordinatorLayout) bindings[2]
                , (ImageView) bindings[66]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[44]
                , (ImageView) bindings[18]
                , (ImageView) bindings[50]
                , (LinearLayout) bindings[60]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[64]
                , (RecyclerView) bindings[52]
                , (MySlidingTabLayout) bindings[62]
                , (MyCommonTabLayout1) bindings[59]
                , (FuturesContractBinding) bindings[58]
                , (TextView) bindings[57]
                , (TextView) bindings[56]
                , (TextView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[40]
                , (TextView) bindings[8]
                , (TextView) bindings[41]
                , (TextView) bindings[55]
                , (TextView) bindings[9]
                , (View) bindings[1]
                , (View) bindings[61]
                , (ViewPager) bindings[63]
        );
        // Clears each bound view's tag so the layout's binding tags don't stay on the views once
        // they are mapped.
        this.appBar.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.imageBack.setTag(null);
        this.imageShare.setTag(null);
        this.imageFilter.setTag(null);
        this.imageSettings.setTag(null);
        this.imageHelp.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivBack = (ImageView) bindings[13];
        this.ivBack.setTag(null);
        this.tvTitle = (TextView) bindings[15];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[16];
        this.tvSubtitle.setTag(null);
        this.ivArrow = (ImageView) bindings[17];
        this.ivArrow.setTag(null);
        this.llContent = (LinearLayout) bindings[19];
        this.llContent.setTag(null);
        this.tvDashLeft = (DashTextView) bindings[20];
        this.tvDashLeft.setTag(null);
        this.tvDashCenter = (DashTextView) bindings[21];
        this.tvDashCenter.setTag(null);
        this.tvDashRight = (DashTextView) bindings[22];
        this.tvDashRight.setTag(null);
        this.tvPriceLabel = (TextView) bindings[23];
        this.tvPriceLabel.setTag(null);
        this.tvVolumeLabel = (TextView) bindings[24];
        this.tvVolumeLabel.setTag(null);
        this.tvAmountLabel = (TextView) bindings[25];
        this.tvAmountLabel.setTag(null);
        this.llPriceTab = (LinearLayoutCompat) bindings[26];
        this.llPriceTab.setTag(null);
        this.llSide = (LinearLayout) bindings[27];
        this.llSide.setTag(null);
        this.tvLeverage = (TextView) bindings[28];
        this.tvLeverage.setTag(null);
        this.tvMarkPrice = (TextView) bindings[29];
        this.tvMarkPrice.setTag(null);
        this.tvDashMark = (DashTextView) bindings[30];
        this.tvDashMark.setTag(null);
        this.tvIndexPrice = (TextView) bindings[31];
        this.tvIndexPrice.setTag(null);
        this.tvDashIndex = (DashTextView) bindings[32];
        this.tvDashIndex.setTag(null);
        this.tvFundingRate = (TextView) bindings[33];
        this.tvFundingRate.setTag(null);
        this.tvDashFunding = (DashTextView) bindings[34];
        this.tvDashFunding.setTag(null);
        this.tvCountdown = (TextView) bindings[35];
        this.tvCountdown.setTag(null);
        this.tvDashCountdown = (DashTextView) bindings[36];
        this.tvDashCountdown.setTag(null);
        this.tvLastPrice = (TextView) bindings[37];
        this.tvLastPrice.setTag(null);
        this.rlTopOne = (RelativeLayout) bindings[39];
        this.rlTopOne.setTag(null);
        this.tvTradeHint = (TextView) bindings[4];
        this.tvTradeHint.setTag(null);
        this.tvTradeHintTwo = (TextView) bindings[42];
        this.tvTradeHintTwo.setTag(null);
        this.ivTradeIcon = (ImageView) bindings[43];
        this.ivTradeIcon.setTag(null);
        this.llTrade = (LinearLayout) bindings[45];
        this.llTrade.setTag(null);
        this.tvBuyLabel = (TextView) bindings[46];
        this.tvBuyLabel.setTag(null);
        this.tvSellLabel = (TextView) bindings[47];
        this.tvSellLabel.setTag(null);
        this.tvPriceUnit = (TextView) bindings[48];
        this.tvPriceUnit.setTag(null);
        this.ivSwitch = (ImageView) bindings[49];
        this.ivSwitch.setTag(null);
        this.llOpenButton = (LinearLayout) bindings[5];
        this.llOpenButton.setTag(null);
        this.rlBuyPanel = (RelativeLayout) bindings[51];
        this.rlBuyPanel.setTag(null);
        this.rlSellPanel = (RelativeLayout) bindings[53];
        this.rlSellPanel.setTag(null);
        this.llBottomBar = (LinearLayout) bindings[54];
        this.llBottomBar.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutHeader.setTag(null);
        this.recyclerOrders.setTag(null);
        // Makes the included binding a child of this one; onFieldChange treats local slot 0 as
        // that binding.
        this.setContainedBinding(this.includedLayout);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textPrice.setTag(null);
        this.textChange.setTag(null);
        this.textVolume.setTag(null);
        this.textLeverage.setTag(null);
        this.textStatus.setTag(null);
        this.textAction.setTag(null);
        this.textHint.setTag(null);
        this.viewDivider.setTag(null);
        // Tags the root view with this binding, then a full invalidation replaces the starting
        // all-ones flags with only the full-rebind bit and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0, the included binding: sets bit 0. The value mask in executeBindings leaves bit 0
     * out, so such a pass ends only in executeBindingsOn for the included layout;
     * hasPendingBindings still reports it.
     */
    private boolean onChangeTradeOptionLayout(FuturesContractBinding object, int fieldId) {
        // Field id 0 is the only change id these handlers act on; any other id returns false and
        // sets no bit.
        switch (fieldId) {
            case 0:
                // This is the same lock executeBindings takes when it snapshots and clears the
                // flags, so a bit set during a pass is kept for the next pass rather than wiped.
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 20, viewModel.depthText: bit 0x100000 makes the next pass re-read it into tvPriceLabel.
     */
    private boolean onChangePriceText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 19, viewModel.bottomBarVisible: bit 0x80000 recomputes llBottomBar's visibility, which
     * is GONE when the value is false or the field is missing.
     */
    private boolean onChangeMarkVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 4, viewModel.isPanelVisibleA: bit 0x10 recomputes rlBuyPanel's visibility.
     */
    private boolean onChangeLeverageVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 11, viewModel.hintHidden: bit 0x800 lies in the 0xc02880 mask, so the isActualMode
     * branch reruns and, outside actual mode, hintHidden is fetched again for the four unitText
     * views.
     */
    private boolean onChangeFundingVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 18, viewModel.sideVisible: bit 0x40000 recomputes llSide and, through the 0xc40080
     * mask, llContent and llPriceTab.
     */
    private boolean onChangeCountdownVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 13, viewModel.isSimulationSwitchOn: bit 0x2000 redoes the trade-hint text, icon and
     * color, the open-button and header backgrounds, and, in actual mode, the unitText views'
     * visibility.
     */
    private boolean onChangeSideVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 17, viewModel.lastPriceText, shown in tvLastPrice.
     */
    private boolean onChangeSubtitleText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 21, viewModel.indexPriceText, shown in tvIndexPrice.
     */
    private boolean onChangeIndexText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x200000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 1, viewModel.markPriceText, shown in tvMarkPrice.
     */
    private boolean onChangeTitleText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 15, viewModel.fundingRateText, shown in tvFundingRate.
     */
    private boolean onChangeAmountText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 5, viewModel.displayPriceText, shown in both tvBuyLabel and textPrice.
     */
    private boolean onChangeVolumeText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2, viewModel.priceText: bit 0x4 refreshes tvTitle. Because 0x4 is also in the 0xc04084
     * quote mask, it refreshes the three quote views while isActualMode is true.
     */
    private boolean onChangeBuyText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 7, viewModel.isActualMode: bit 0x80 drives the widest set of outputs. These are top
     * panel versus trade area, price tab versus content, the quote source and the routing of the
     * unitText views' visibility.
     */
    private boolean onChangeBuyEnabled(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 9, viewModel.isPanelVisibleB, which decides rlSellPanel's visibility.
     */
    private boolean onChangeSellEnabled(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3, viewModel.countdownText, shown in tvCountdown.
     */
    private boolean onChangeMarkText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 10, viewModel.changeRateText, written to both textChange and textVolume.
     */
    private boolean onChangeCountdownText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 6, viewModel.turnoverText, shown in tvAmountLabel.
     */
    private boolean onChangeLabelText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 16, viewModel.orderMarginText, shown in tvVolumeLabel.
     */
    private boolean onChangeHintText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 14, viewModel.lastPrice2: bit 0x4000 is in the quote mask, but the value reaches the
     * quote views only while isActualMode is false.
     */
    private boolean onChangeLeverageText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 12, viewModel.isPriceUp: bit 0x1000 chooses between upRedColor and normalTextColor for
     * four text views.
     */
    private boolean onChangeTopVisible(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 8, viewModel.actionText, shown in textAction.
     */
    private boolean onChangeMarkVisibleText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Dispatches by registration slot: slot n was filled by updateRegistration(n, ...) in
     * executeBindings, and its handler sets bit 1 << n. For example, slot 7 (isActualMode) reaches
     * onChangeBuyEnabled, which sets 0x80. Slots outside 0 to 21 return false, telling the caller
     * that nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTradeOptionLayout((FuturesContractBinding) object, fieldId);
            case 1:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeBuyText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeMarkText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeLeverageVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeVolumeText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeBuyEnabled((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeMarkVisibleText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeSellEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeCountdownText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeFundingVisible((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeTopVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeSideVisible((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeLeverageText((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeCountdownVisible((ObservableBoolean) object, fieldId);
            case 19:
                return onChangeMarkVisible((ObservableBoolean) object, fieldId);
            case 20:
                return onChangePriceText((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeIndexText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the model in the superclass field and marks bit 22, so every model-backed value is
     * re-read on the next pass. The model isn't read here, so a null model just leads to the null,
     * false and 0 defaults in executeBindings.
     */
    public void setViewModel(OptionTradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        // Reports property id 15 as changed to observers of this binding, then schedules the pass
        // that applies the new model.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the included layout observes with the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BR.viewModel, and any other id returns false without touching state. A value of
     * another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OptionTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each pass snapshots the flags and then reads the model members covered by set bits,
     * registering observables as it goes. Boolean results add branch bits above bit 23 to the
     * local copy, which later steps test to fetch only the values that branch uses. Each view
     * group is written only when its own mask matches, and the included layout is rebound last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so a change arriving mid-pass sets a fresh bit
        // that triggers another pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags2 = 0L;
        }
        // Read once per pass; when it is null every read below falls back to null, false or 0.
        OptionTradeViewModel viewModel = this.mViewModel;
        boolean primaryModeValue;
        boolean useAltColorValue;
        boolean secondaryModeValue;
        boolean sideVisibleValue;
        BindingCommand buyPanelClick;
        BindingCommand sellPanelClick;
        BindingCommand tradeClick;
        BindingCommand titleClick;
        BindingCommand dashIndexClick;
        String titleText;
        String markPriceValue;
        String subtitleText;
        String amountLabelValue;
        String actionValue;
        String volumeLabelValue;
        int bottomBarVisibility;
        String dashIndexText;
        BindingCommand dashFundingClick;
        BindingCommand imageClick;
        String dashCountdownText;
        String dashMarkText;
        int buyPanelVisibility;
        boolean notPrimaryMode;
        Drawable openButtonBackground;
        String lastPriceValue;
        int sideVisibility;
        BindingCommand leverageClick;
        BindingCommand dashMarkClick;
        int sellPanelVisibility;
        String indexPriceValue;
        BindingCommand tradeHintClick;
        String dashLeftText;
        BindingCommand iconClick;
        String countdownValue;
        String dashFundingText;
        String unitText;
        BindingCommand infoClick;
        String priceLabelValue;
        BindingCommand dashCountdownClick;
        String fundingRateValue;
        String leverageText;
        ObservableBoolean primaryMode;
        ObservableField<String> priceField;
        String priceValue;
        String dashRightText;
        ObservableBoolean secondaryMode;
        String dashCenterText;
        BindingCommand dashCenterClick;
        BindingCommand dashRightClick;
        int topPanelVisibility;
        int tradeVisibility;
        String buyLabelValue;
        String changeValue;
        // The mask leaves out bit 0 alone, so a change only in the included layout skips all value
        // work here.
        if ((0xfffffeL & dirtyFlags) != 0L) {
            // Plain members, commands, labels and the three get() reads, are fetched only when the
            // model (bit 22) or a full rebind (bit 23) is dirty; otherwise they stay null and are
            // not written, since their view writes use the same 0xc00000 gate.
            if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
                dashIndexText = viewModel.labelOpenInterest;
                tradeHintClick = viewModel.hideSimulationCommand;
                iconClick = viewModel.simulationSwitchCommand;
                dashLeftText = viewModel.currencyCode;
                unitText = viewModel.unitText;
                dashFundingClick = viewModel.showSixthTipCommand;
                dashFundingText = viewModel.labelSettle;
                dashCenterClick = viewModel.showSecondTipCommand;
                dashCenterText = viewModel.contractTitle;
                dashCountdownClick = viewModel.showSeventhTipCommand;
                leverageClick = viewModel.adjustLeverageCommand;
                subtitleText = viewModel.expiryLabel.get();
                imageClick = viewModel.toggleTipPanelCommand;
                dashCountdownText = viewModel.labelExercise;
                dashRightText = viewModel.labelType;
                dashRightClick = viewModel.showThirdTipCommand;
                dashMarkClick = viewModel.showFourthTipCommand;
                buyPanelClick = viewModel.useBuyPriceCommand;
                dashMarkText = viewModel.labelVolume;
                sellPanelClick = viewModel.useSellPriceCommand;
                tradeClick = viewModel.openTradeDetailCommand;
                infoClick = viewModel.showFirstTipCommand;
                titleClick = viewModel.toggleOptionPanelCommand;
                dashIndexClick = viewModel.showFifthTipCommand;
                leverageText = viewModel.leverageText.get();
                titleText = viewModel.titleText.get();
            } else {
                dashRightText = null;
                titleText = null;
                subtitleText = null;
                dashIndexText = null;
                dashCountdownClick = null;
                tradeHintClick = null;
                dashLeftText = null;
                unitText = null;
                dashFundingClick = null;
                dashFundingText = null;
                dashCenterClick = null;
                dashCenterText = null;
                leverageClick = null;
                imageClick = null;
                dashCountdownText = null;
                iconClick = null;
                dashRightClick = null;
                dashMarkClick = null;
                buyPanelClick = null;
                dashMarkText = null;
                sellPanelClick = null;
                tradeClick = null;
                infoClick = null;
                titleClick = null;
                dashIndexClick = null;
                leverageText = null;
            }
            // Each observable block follows the same steps: take the field from the model, or null
            // without one, register it under its slot so later changes reach onFieldChange, then
            // read its current value.
            if ((dirtyFlags & 0xc00002L) != 0L) {
                ObservableField<String> markPriceField;
                if (viewModel != null) {
                    markPriceField = viewModel.markPriceText;
                } else {
                    markPriceField = null;
                }
                updateRegistration(1, markPriceField);
                if (markPriceField != null) {
                    markPriceValue = markPriceField.get();
                } else {
                    markPriceValue = null;
                }
            } else {
                markPriceValue = null;
            }
            if ((dirtyFlags & 0xc00004L) != 0L) {
                if (viewModel != null) {
                    priceField = viewModel.priceText;
                } else {
                    priceField = null;
                }
                updateRegistration(2, priceField);
                if (priceField != null) {
                    priceValue = priceField.get();
                } else {
                    priceValue = null;
                }
            } else {
                priceValue = null;
                priceField = null;
            }
            if ((dirtyFlags & 0xc00008L) != 0L) {
                ObservableField<String> countdownField;
                if (viewModel != null) {
                    countdownField = viewModel.countdownText;
                } else {
                    countdownField = null;
                }
                updateRegistration(3, countdownField);
                if (countdownField != null) {
                    countdownValue = countdownField.get();
                } else {
                    countdownValue = null;
                }
            } else {
                countdownValue = null;
            }
            // Missing model or field means false, so the buy panel is GONE in that case.
            long buyPanelDirty = dirtyFlags & 0xc00010L;
            if (buyPanelDirty != 0L) {
                ObservableBoolean buyPanelVisible;
                if (viewModel != null) {
                    buyPanelVisible = viewModel.isPanelVisibleA;
                } else {
                    buyPanelVisible = null;
                }
                updateRegistration(4, buyPanelVisible);
                boolean buyPanelVisibleValue;
                if (buyPanelVisible != null) {
                    buyPanelVisibleValue = buyPanelVisible.get();
                } else {
                    buyPanelVisibleValue = false;
                }
                if (buyPanelDirty != 0L) {
                    dirtyFlags |= buyPanelVisibleValue ? 9007199254740992L : 4503599627370496L;
                }
                if (!buyPanelVisibleValue) {
                    // A missing observable counts as false and therefore hides the panel.
                    buyPanelVisibility = View.GONE;
                } else {
                    buyPanelVisibility = View.VISIBLE;
                }
            } else {
                buyPanelVisibility = 0;
            }
            if ((0xc00020L & dirtyFlags) != 0L) {
                ObservableField<String> buyLabelField;
                if (viewModel != null) {
                    buyLabelField = viewModel.displayPriceText;
                } else {
                    buyLabelField = null;
                }
                updateRegistration(5, buyLabelField);
                if (buyLabelField != null) {
                    buyLabelValue = buyLabelField.get();
                } else {
                    buyLabelValue = null;
                }
            } else {
                buyLabelValue = null;
            }
            if ((dirtyFlags & 0xc00040L) != 0L) {
                ObservableField<String> amountLabelField;
                if (viewModel != null) {
                    amountLabelField = viewModel.turnoverText;
                } else {
                    amountLabelField = null;
                }
                updateRegistration(6, amountLabelField);
                if (amountLabelField != null) {
                    amountLabelValue = amountLabelField.get();
                } else {
                    amountLabelValue = null;
                }
            } else {
                amountLabelValue = null;
            }
            // Runs when any value that depends on isActualMode is dirty: priceText 0x4,
            // isActualMode 0x80, hintHidden 0x800, the switch 0x2000, lastPrice2 0x4000, or bits
            // 22 and 23.
            if ((dirtyFlags & 0xc06884L) != 0L) {
                if (viewModel != null) {
                    primaryMode = viewModel.isActualMode;
                } else {
                    primaryMode = null;
                }
                updateRegistration(7, primaryMode);
                if (primaryMode != null) {
                    primaryModeValue = primaryMode.get();
                } else {
                    primaryModeValue = false;
                }
                // These branch bits steer the quote source: true sets 0x20000000000 so priceText
                // is fetched later, false sets 0x10000000000 so lastPrice2 is fetched. For
                // example, if isActualMode turns false with only 0x80 dirty, the lastPrice2 block
                // reads and registers lastPrice2 and the quote views show its value.
                if ((dirtyFlags & 0xc04084L) != 0L) {
                    if (primaryModeValue) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if ((dirtyFlags & 0xc00080L) != 0L) {
                    dirtyFlags |= primaryModeValue ? 36028797018963968L : 18014398509481984L;
                }
                // The negation is needed both for routing the unitText views' visibility and for
                // trade visibility. Its branch bits 0x2000000000000000 (not actual) and
                // 0x1000000000000000 (actual) decide whether hintHidden or isSimulationSwitchOn is
                // fetched later.
                if ((dirtyFlags & 0xc02880L) != 0L) {
                    notPrimaryMode = !primaryModeValue;
                    if ((dirtyFlags & 0xc00080L) != 0L) {
                        dirtyFlags |= notPrimaryMode ? 562949953421312L : 281474976710656L;
                    }
                    if ((dirtyFlags & 0xc02880L) != 0L) {
                        if (notPrimaryMode) {
                            dirtyFlags |= 0x2000000000000000L;
                        } else {
                            dirtyFlags |= 0x1000000000000000L;
                        }
                    }
                    // llTrade and layoutBottom hide outside actual mode, and rlTopOne and
                    // layoutHeader hide in actual mode. Whenever 0xc00080 is dirty, exactly one of
                    // the two groups ends up visible.
                    if ((dirtyFlags & 0xc00080L) != 0L && notPrimaryMode) {
                        tradeVisibility = View.GONE;
                    } else {
                        tradeVisibility = View.VISIBLE;
                    }
                } else {
                    notPrimaryMode = false;
                    tradeVisibility = 0;
                }
                if ((dirtyFlags & 0xc00080L) != 0L && primaryModeValue) {
                    topPanelVisibility = View.GONE;
                } else {
                    topPanelVisibility = View.VISIBLE;
                }
            } else {
                primaryModeValue = false;
                primaryMode = null;
                notPrimaryMode = false;
                tradeVisibility = 0;
                topPanelVisibility = 0;
            }
            if ((dirtyFlags & 0xc00100L) != 0L) {
                ObservableField<String> actionField;
                if (viewModel != null) {
                    actionField = viewModel.actionText;
                } else {
                    actionField = null;
                }
                updateRegistration(8, actionField);
                if (actionField != null) {
                    actionValue = actionField.get();
                } else {
                    actionValue = null;
                }
            } else {
                actionValue = null;
            }
            long sellPanelDirty = dirtyFlags & 0xc00200L;
            if (sellPanelDirty != 0L) {
                ObservableBoolean sellPanelVisible;
                if (viewModel != null) {
                    sellPanelVisible = viewModel.isPanelVisibleB;
                } else {
                    sellPanelVisible = null;
                }
                updateRegistration(9, sellPanelVisible);
                boolean sellPanelVisibleValue;
                if (sellPanelVisible != null) {
                    sellPanelVisibleValue = sellPanelVisible.get();
                } else {
                    sellPanelVisibleValue = false;
                }
                if (sellPanelDirty != 0L) {
                    dirtyFlags |= sellPanelVisibleValue ? 137438953472L : 68719476736L;
                }
                if (!sellPanelVisibleValue) {
                    sellPanelVisibility = View.GONE;
                } else {
                    sellPanelVisibility = View.VISIBLE;
                }
            } else {
                sellPanelVisibility = 0;
            }
            if ((dirtyFlags & 0xc00400L) != 0L) {
                ObservableField<String> changeField;
                if (viewModel != null) {
                    changeField = viewModel.changeRateText;
                } else {
                    changeField = null;
                }
                updateRegistration(10, changeField);
                if (changeField != null) {
                    changeValue = changeField.get();
                } else {
                    changeValue = null;
                }
            } else {
                changeValue = null;
            }
            // isPriceUp only picks a branch here; the color itself is read later from upRedColor
            // or normalTextColor, depending on which branch bit was set.
            long altColorDirty = dirtyFlags & 0xc01000L;
            if (altColorDirty != 0L) {
                ObservableBoolean useAltColor;
                if (viewModel != null) {
                    useAltColor = viewModel.isPriceUp;
                } else {
                    useAltColor = null;
                }
                updateRegistration(12, useAltColor);
                if (useAltColor != null) {
                    useAltColorValue = useAltColor.get();
                } else {
                    useAltColorValue = false;
                }
                if (altColorDirty != 0L) {
                    dirtyFlags |= useAltColorValue ? 144115188075855872L : 72057594037927936L;
                }
            } else {
                useAltColorValue = false;
            }
            // The switch value fans out into branch bits, one group for on and one for off. Later
            // steps use them to pick the hint icon, hint text, hint color and header color.
            long secondaryModeDirty = dirtyFlags & 0xc02000L;
            if (secondaryModeDirty != 0L) {
                if (viewModel != null) {
                    secondaryMode = viewModel.isSimulationSwitchOn;
                } else {
                    secondaryMode = null;
                }
                updateRegistration(13, secondaryMode);
                if (secondaryMode != null) {
                    secondaryModeValue = secondaryMode.get();
                } else {
                    secondaryModeValue = false;
                }
                if (secondaryModeDirty != 0L) {
                    if (secondaryModeValue) {
                        dirtyFlags = dirtyFlags | 0x200000000L | 0x800000000L | 0x200000000000L | 0x800000000000L | 0x8000000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000000L | 0x400000000L | 0x100000000000L | 0x400000000000L | 0x4000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                    dirtyFlags |= secondaryModeValue ? 2251799813685248L : 1125899906842624L;
                }
                // Open-button background is bg_round_rect when the switch is on and
                // bg_round_rect_blue when it is off, loaded through the button's own context.
                if (secondaryModeValue) {
                    openButtonBackground = AppCompatResources.getDrawable(llOpenButton.getContext(), com.callalio.app.R.drawable.bg_round_rect);
                } else {
                    openButtonBackground = AppCompatResources.getDrawable(llOpenButton.getContext(), com.callalio.app.R.drawable.bg_round_rect_blue);
                }
            } else {
                openButtonBackground = null;
                secondaryModeValue = false;
                secondaryMode = null;
            }
            if ((dirtyFlags & 0xc08000L) != 0L) {
                ObservableField<String> fundingRateField;
                if (viewModel != null) {
                    fundingRateField = viewModel.fundingRateText;
                } else {
                    fundingRateField = null;
                }
                updateRegistration(15, fundingRateField);
                if (fundingRateField != null) {
                    fundingRateValue = fundingRateField.get();
                } else {
                    fundingRateValue = null;
                }
            } else {
                fundingRateValue = null;
            }
            if ((dirtyFlags & 0xc10000L) != 0L) {
                ObservableField<String> volumeLabelField;
                if (viewModel != null) {
                    volumeLabelField = viewModel.orderMarginText;
                } else {
                    volumeLabelField = null;
                }
                updateRegistration(16, volumeLabelField);
                if (volumeLabelField != null) {
                    volumeLabelValue = volumeLabelField.get();
                } else {
                    volumeLabelValue = null;
                }
            } else {
                volumeLabelValue = null;
            }
            if ((dirtyFlags & 0xc20000L) != 0L) {
                ObservableField<String> lastPriceField;
                if (viewModel != null) {
                    lastPriceField = viewModel.lastPriceText;
                } else {
                    lastPriceField = null;
                }
                updateRegistration(17, lastPriceField);
                if (lastPriceField != null) {
                    lastPriceValue = lastPriceField.get();
                } else {
                    lastPriceValue = null;
                }
            } else {
                lastPriceValue = null;
            }
            // When sideVisible is true, two branch bits are set (0x80000000 and 0x80000000000),
            // and either one makes the later isActualMode re-read run. That way the price tab and
            // content can be decided even when the isActualMode block above was skipped.
            long sideVisibleDirty = dirtyFlags & 0xc40080L;
            if (sideVisibleDirty != 0L) {
                ObservableBoolean sideVisible;
                if (viewModel != null) {
                    sideVisible = viewModel.sideVisible;
                } else {
                    sideVisible = null;
                }
                updateRegistration(18, sideVisible);
                if (sideVisible != null) {
                    sideVisibleValue = sideVisible.get();
                } else {
                    sideVisibleValue = false;
                }
                if (sideVisibleDirty != 0L) {
                    long withModeFlag;
                    long withContentFlag;
                    if (sideVisibleValue) {
                        withModeFlag = dirtyFlags | 0x80000000L;
                        withContentFlag = 8796093022208L;
                    } else {
                        withModeFlag = dirtyFlags | 0x40000000L;
                        withContentFlag = 4398046511104L;
                    }
                    dirtyFlags = withModeFlag | withContentFlag;
                }
                if ((dirtyFlags & 0xc40000L) != 0L) {
                    dirtyFlags |= sideVisibleValue ? 549755813888L : 274877906944L;
                }
                // llSide hides only when sideVisible is false and its own bit, 22 or 23 is dirty.
                // With only 0x80 dirty the value stays VISIBLE, but llSide isn't written, because
                // its setter checks 0xc40000.
                if ((dirtyFlags & 0xc40000L) != 0L && !sideVisibleValue) {
                    sideVisibility = View.GONE;
                } else {
                    sideVisibility = View.VISIBLE;
                }
            } else {
                sideVisibleValue = false;
                sideVisibility = 0;
            }
            long bottomBarDirty = dirtyFlags & 0xc80000L;
            if (bottomBarDirty != 0L) {
                ObservableBoolean bottomBarVisible;
                if (viewModel != null) {
                    bottomBarVisible = viewModel.bottomBarVisible;
                } else {
                    bottomBarVisible = null;
                }
                updateRegistration(19, bottomBarVisible);
                boolean bottomBarVisibleValue;
                if (bottomBarVisible != null) {
                    bottomBarVisibleValue = bottomBarVisible.get();
                } else {
                    bottomBarVisibleValue = false;
                }
                if (bottomBarDirty != 0L) {
                    dirtyFlags |= bottomBarVisibleValue ? 536870912L : 268435456L;
                }
                if (!bottomBarVisibleValue) {
                    bottomBarVisibility = View.GONE;
                } else {
                    bottomBarVisibility = View.VISIBLE;
                }
            } else {
                bottomBarVisibility = 0;
            }
            // The depthText mask 0xd00000 is bit 20 plus bits 22 and 23; the index price mask
            // 0xe00000 below is bit 21 with the same two.
            if ((0xd00000L & dirtyFlags) != 0L) {
                ObservableField<String> priceLabelField;
                if (viewModel != null) {
                    priceLabelField = viewModel.depthText;
                } else {
                    priceLabelField = null;
                }
                updateRegistration(20, priceLabelField);
                if (priceLabelField != null) {
                    priceLabelValue = priceLabelField.get();
                } else {
                    priceLabelValue = null;
                }
            } else {
                priceLabelValue = null;
            }
            if ((dirtyFlags & 0xe00000L) != 0L) {
                ObservableField<String> indexPriceField;
                if (viewModel != null) {
                    indexPriceField = viewModel.indexPriceText;
                } else {
                    indexPriceField = null;
                }
                updateRegistration(21, indexPriceField);
                if (indexPriceField != null) {
                    indexPriceValue = indexPriceField.get();
                } else {
                    indexPriceValue = null;
                }
            } else {
                indexPriceValue = null;
            }
        } else {
            // Reached when only bit 0, or nothing, is set. None of these defaults gets written,
            // since every view write below is gated by bits 1 to 23 or by branch bits not set on
            // this path.
            imageClick = null;
            dashRightText = null;
            tradeClick = null;
            openButtonBackground = null;
            dashRightClick = null;
            dashLeftText = null;
            iconClick = null;
            infoClick = null;
            dashCenterText = null;
            unitText = null;
            leverageText = null;
            dashCenterClick = null;
            bottomBarVisibility = 0;
            sellPanelVisibility = 0;
            buyPanelVisibility = 0;
            lastPriceValue = null;
            countdownValue = null;
            fundingRateValue = null;
            indexPriceValue = null;
            markPriceValue = null;
            sideVisibility = 0;
            amountLabelValue = null;
            volumeLabelValue = null;
            priceLabelValue = null;
            subtitleText = null;
            titleText = null;
            tradeHintClick = null;
            dashCountdownClick = null;
            dashCountdownText = null;
            dashFundingClick = null;
            priceValue = null;
            priceField = null;
            dashFundingText = null;
            dashIndexText = null;
            dashMarkClick = null;
            dashMarkText = null;
            leverageClick = null;
            notPrimaryMode = false;
            primaryModeValue = false;
            primaryMode = null;
            useAltColorValue = false;
            secondaryModeValue = false;
            secondaryMode = null;
            sideVisibleValue = false;
            changeValue = null;
            actionValue = null;
            buyLabelValue = null;
            buyPanelClick = null;
            sellPanelClick = null;
            titleClick = null;
            dashIndexClick = null;
            tradeVisibility = 0;
            topPanelVisibility = 0;
        }
        // Only the color for the branch taken by isPriceUp is read: 0x100000000000000 comes from
        // the false branch, and 0x200000000000000, used for upRedColor below, from the true
        // branch.
        int defaultColor;
        if ((dirtyFlags & 0x100000000000000L) != 0L && viewModel != null) {
            defaultColor = viewModel.normalTextColor;
        } else {
            defaultColor = 0;
        }
        // Re-reads isActualMode when sideVisible is true and the earlier block did not fetch it.
        // For example, if only sideVisible changes to true while isActualMode is true, primaryMode
        // is still null from the skip branch. It is fetched and registered here, notPrimaryMode
        // becomes false, the price tab shows and llContent hides.
        if ((dirtyFlags & 0x80080000000L) != 0L) {
            if (viewModel != null) {
                primaryMode = viewModel.isActualMode;
            }
            updateRegistration(7, primaryMode);
            if (primaryMode != null) {
                primaryModeValue = primaryMode.get();
            }
            if ((dirtyFlags & 0xc04084L) != 0L) {
                if (primaryModeValue) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xc00080L) != 0L) {
                dirtyFlags |= primaryModeValue ? 36028797018963968L : 18014398509481984L;
            }
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                notPrimaryMode = !primaryModeValue;
                if ((dirtyFlags & 0xc00080L) != 0L) {
                    dirtyFlags |= notPrimaryMode ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0xc02880L) != 0L) {
                    if (notPrimaryMode) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
            }
        }
        int altColor;
        if ((dirtyFlags & 0x200000000000000L) != 0L && viewModel != null) {
            altColor = viewModel.upRedColor;
        } else {
            altColor = 0;
        }
        // showPriceTab is sideVisible and isActualMode, while showContent is sideVisible and not
        // isActualMode. So at most one of llPriceTab and llContent is visible, and both hide when
        // sideVisible is false.
        long sideDirty = dirtyFlags & 0xc40080L;
        int priceTabVisibility;
        int contentVisibility;
        if (sideDirty != 0L) {
            boolean showPriceTab;
            if (sideVisibleValue) {
                showPriceTab = primaryModeValue;
            } else {
                showPriceTab = false;
            }
            boolean showContent;
            if (sideVisibleValue) {
                showContent = notPrimaryMode;
            } else {
                showContent = false;
            }
            if (sideDirty != 0L) {
                dirtyFlags |= showPriceTab ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0xc40080L) != 0L) {
                dirtyFlags |= showContent ? 576460752303423488L : 288230376151711744L;
            }
            if (showPriceTab) {
                priceTabVisibility = View.VISIBLE;
            } else {
                priceTabVisibility = View.GONE;
            }
            contentVisibility = showContent ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = 0;
            priceTabVisibility = 0;
        }
        // upRedColor when isPriceUp is true, otherwise normalTextColor; without a model both reads
        // give 0.
        int textColor;
        if ((dirtyFlags & 0xc01000L) != 0L) {
            textColor = useAltColorValue ? altColor : defaultColor;
        } else {
            textColor = 0;
        }
        // When isActualMode is true but priceText was not dirty, priceField is still null from the
        // skip branch, so priceText is fetched and registered here for the quote.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            if (viewModel != null) {
                priceField = viewModel.priceText;
            }
            updateRegistration(2, priceField);
            if (priceField != null) {
                priceValue = priceField.get();
            }
        }
        // Outside actual mode the unitText views follow hintHidden: GONE when it is true, VISIBLE
        // otherwise, and a missing field counts as false.
        long hintHiddenDirty = dirtyFlags & 0x2000000000000000L;
        int hintVisibility;
        if (hintHiddenDirty != 0L) {
            ObservableBoolean hintHidden;
            if (viewModel != null) {
                hintHidden = viewModel.hintHidden;
            } else {
                hintHidden = null;
            }
            updateRegistration(11, hintHidden);
            boolean hintHiddenValue;
            if (hintHidden != null) {
                hintHiddenValue = hintHidden.get();
            } else {
                hintHiddenValue = false;
            }
            if (hintHiddenDirty != 0L) {
                dirtyFlags |= hintHiddenValue ? 134217728L : 67108864L;
            }
            if (hintHiddenValue) {
                hintVisibility = View.GONE;
            } else {
                hintVisibility = View.VISIBLE;
            }
        } else {
            hintVisibility = 0;
        }
        // In actual mode those views follow the switch instead, GONE when isSimulationSwitchOn is
        // true. The switch is fetched again here for passes where only isActualMode or hintHidden
        // changed and the switch block was skipped.
        int secondaryHintVisibility;
        if ((dirtyFlags & 0x1000000000000000L) != 0L) {
            if (viewModel != null) {
                secondaryMode = viewModel.isSimulationSwitchOn;
            }
            updateRegistration(13, secondaryMode);
            if (secondaryMode != null) {
                secondaryModeValue = secondaryMode.get();
            }
            if ((dirtyFlags & 0xc02000L) != 0L) {
                if (secondaryModeValue) {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x800000000L | 0x200000000000L | 0x800000000000L | 0x8000000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x400000000L | 0x100000000000L | 0x400000000000L | 0x4000000000000000L;
                }
            }
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                dirtyFlags |= secondaryModeValue ? 2251799813685248L : 1125899906842624L;
            }
            if (secondaryModeValue) {
                secondaryHintVisibility = View.GONE;
            } else {
                secondaryHintVisibility = View.VISIBLE;
            }
        } else {
            secondaryHintVisibility = 0;
        }
        // quoteText holds lastPrice2's value when isActualMode is false; in actual mode it is
        // replaced by priceValue below.
        String quoteText;
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            ObservableField<String> secondaryPriceField;
            if (viewModel != null) {
                secondaryPriceField = viewModel.lastPrice2;
            } else {
                secondaryPriceField = null;
            }
            updateRegistration(14, secondaryPriceField);
            if (secondaryPriceField != null) {
                quoteText = secondaryPriceField.get();
            } else {
                quoteText = null;
            }
        } else {
            quoteText = null;
        }
        // For example, with isActualMode true and priceText "1.5", the three quote views show
        // "1.5". Once isActualMode turns false, they show lastPrice2's value instead.
        long quoteDirty = dirtyFlags & 0xc04084L;
        boolean quoteChanged = quoteDirty != 0L;
        if (quoteChanged) {
            if (primaryModeValue) {
                quoteText = priceValue;
            }
        } else {
            quoteText = null;
        }
        // hintVisibility keeps the hintHidden result outside actual mode and takes the switch
        // result in actual mode.
        long hintsDirty = dirtyFlags & 0xc02880L;
        if (hintsDirty != 0L) {
            if (!notPrimaryMode) {
                hintVisibility = secondaryHintVisibility;
            }
        } else {
            hintVisibility = 0;
        }
        // Each icon, text and color below is read only when its branch bit was set, so of each
        // on/off pair only the one for the current switch state carries a value.
        Drawable tradeHintIcon;
        if ((dirtyFlags & 0x100000000L) != 0L && viewModel != null) {
            tradeHintIcon = viewModel.questionIcon;
        } else {
            tradeHintIcon = null;
        }
        String tradeHintText;
        if ((dirtyFlags & 0x4000000000000000L) != 0L && viewModel != null) {
            tradeHintText = viewModel.tradeHintText;
        } else {
            tradeHintText = null;
        }
        int accentColor;
        // tradeBgColor is read for both switch states: when on it colors the hint text, and when
        // off it becomes the header color.
        if ((dirtyFlags & 0x600000000000L) != 0L && viewModel != null) {
            accentColor = viewModel.tradeBgColor;
        } else {
            accentColor = 0;
        }
        String tradeHintAltText;
        if ((dirtyFlags & 0x8000000000000000L) != 0L && viewModel != null) {
            tradeHintAltText = viewModel.tradeHintAltText;
        } else {
            tradeHintAltText = null;
        }
        int tradeHintColor;
        if ((dirtyFlags & 0x100000000000L) != 0L && viewModel != null) {
            tradeHintColor = viewModel.blueTextColor;
        } else {
            tradeHintColor = 0;
        }
        Drawable tradeHintAltIcon;
        if ((dirtyFlags & 0x200000000L) != 0L && viewModel != null) {
            tradeHintAltIcon = viewModel.switchIcon;
        } else {
            tradeHintAltIcon = null;
        }
        int headerColor;
        if ((dirtyFlags & 0x800000000000L) != 0L && viewModel != null) {
            headerColor = viewModel.darkBlueColor;
        } else {
            headerColor = 0;
        }
        // Switch on gives switchIcon, tradeHintAltText, tradeBgColor text and a darkBlueColor
        // header. Switch off gives questionIcon, tradeHintText, blueTextColor text and a
        // tradeBgColor header.
        long secondaryDirty = dirtyFlags & 0xc02000L;
        String tradeHintValue;
        if (secondaryDirty != 0L) {
            if (secondaryModeValue) {
                tradeHintIcon = tradeHintAltIcon;
            }
            if (secondaryModeValue) {
                tradeHintColor = accentColor;
            }
            if (!secondaryModeValue) {
                headerColor = accentColor;
            }
            tradeHintValue = secondaryModeValue ? tradeHintAltText : tradeHintText;
        } else {
            tradeHintColor = 0;
            tradeHintValue = null;
            headerColor = 0;
            tradeHintIcon = null;
        }
        // The header color is turned into a color drawable and applied to appBar,
        // coordinatorLayout and viewDivider alike, so all three always match.
        if (secondaryDirty != 0L) {
            ViewBindingAdapter.setBackground(this.appBar, androidx.databinding.adapters.Converters.convertColorToDrawable(headerColor));
            ViewBindingAdapter.setBackground(this.coordinatorLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(headerColor));
            TextViewBindingAdapter.setDrawableStart(this.tvTradeHint, tradeHintIcon);
            TextViewBindingAdapter.setText(this.tvTradeHint, tradeHintValue);
            this.tvTradeHint.setTextColor(tradeHintColor);
            ViewBindingAdapter.setBackground(this.llOpenButton, openButtonBackground);
            ViewBindingAdapter.setBackground(this.viewDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(headerColor));
        }
        // Plain members and commands are pushed only when the model or a full rebind is dirty, and
        // several views share one command, such as imageClick on four images. titleText,
        // leverageText and expiryLabel are read with get() and never registered, so their later
        // changes show only after setViewModel or invalidateAll.
        if ((0xc00000L & dirtyFlags) != 0L) {
            ViewAdapter.onClickCommand(this.imageBack, iconClick, false);
            ViewAdapter.onClickCommand(this.imageShare, imageClick, false);
            ViewAdapter.onClickCommand(this.imageFilter, imageClick, false);
            ViewAdapter.onClickCommand(this.imageSettings, imageClick, false);
            ViewAdapter.onClickCommand(this.imageHelp, imageClick, false);
            ViewAdapter.onClickCommand(this.ivBack, tradeClick, false);
            TextViewBindingAdapter.setText(this.tvSubtitle, unitText);
            ViewAdapter.onClickCommand(this.ivArrow, iconClick, false);
            TextViewBindingAdapter.setText(this.tvDashLeft, dashLeftText);
            ViewAdapter.onClickCommand(this.tvDashLeft, infoClick, false);
            TextViewBindingAdapter.setText(this.tvDashCenter, dashCenterText);
            ViewAdapter.onClickCommand(this.tvDashCenter, dashCenterClick, false);
            TextViewBindingAdapter.setText(this.tvDashRight, dashRightText);
            ViewAdapter.onClickCommand(this.tvDashRight, dashRightClick, false);
            ViewAdapter.onClickCommand(this.tvPriceLabel, infoClick, false);
            ViewAdapter.onClickCommand(this.tvVolumeLabel, dashCenterClick, false);
            ViewAdapter.onClickCommand(this.tvAmountLabel, dashRightClick, false);
            TextViewBindingAdapter.setText(this.tvLeverage, leverageText);
            ViewAdapter.onClickCommand(this.tvLeverage, leverageClick, false);
            ViewAdapter.onClickCommand(this.tvMarkPrice, infoClick, false);
            TextViewBindingAdapter.setText(this.tvDashMark, dashMarkText);
            ViewAdapter.onClickCommand(this.tvDashMark, dashMarkClick, false);
            ViewAdapter.onClickCommand(this.tvIndexPrice, infoClick, false);
            TextViewBindingAdapter.setText(this.tvDashIndex, dashIndexText);
            ViewAdapter.onClickCommand(this.tvDashIndex, dashIndexClick, false);
            ViewAdapter.onClickCommand(this.tvFundingRate, infoClick, false);
            TextViewBindingAdapter.setText(this.tvDashFunding, dashFundingText);
            ViewAdapter.onClickCommand(this.tvDashFunding, dashFundingClick, false);
            ViewAdapter.onClickCommand(this.tvCountdown, infoClick, false);
            TextViewBindingAdapter.setText(this.tvDashCountdown, dashCountdownText);
            ViewAdapter.onClickCommand(this.tvDashCountdown, dashCountdownClick, false);
            ViewAdapter.onClickCommand(this.tvLastPrice, infoClick, false);
            ViewAdapter.onClickCommand(this.tvTradeHint, tradeHintClick, false);
            ViewAdapter.onClickCommand(this.ivTradeIcon, iconClick, false);
            ViewAdapter.onClickCommand(this.tvBuyLabel, tradeClick, false);
            TextViewBindingAdapter.setText(this.tvPriceUnit, unitText);
            ViewAdapter.onClickCommand(this.ivSwitch, iconClick, false);
            ViewAdapter.onClickCommand(this.rlBuyPanel, buyPanelClick, false);
            ViewAdapter.onClickCommand(this.rlSellPanel, sellPanelClick, false);
            // The included layout gets the same model; its views update when executeBindingsOn
            // runs at the end.
            this.includedLayout.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.textTitle, titleText);
            ViewAdapter.onClickCommand(this.textTitle, titleClick, false);
            TextViewBindingAdapter.setText(this.textSubtitle, subtitleText);
            ViewAdapter.onClickCommand(this.textPrice, tradeClick, false);
            ViewAdapter.onClickCommand(this.textChange, tradeClick, false);
            ViewAdapter.onClickCommand(this.textVolume, tradeClick, false);
            TextViewBindingAdapter.setText(this.textLeverage, unitText);
            TextViewBindingAdapter.setText(this.textStatus, unitText);
        }
        // tvTitle shows priceText whatever the mode, while the quote views switch source with
        // isActualMode.
        if ((0xc00004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, priceValue);
        }
        // The same isPriceUp color goes to tvTitle and the three quote views.
        if ((dirtyFlags & 0xc01000L) != 0L) {
            this.tvTitle.setTextColor(textColor);
            this.tvTradeHintTwo.setTextColor(textColor);
            this.tvSellLabel.setTextColor(textColor);
            this.textHint.setTextColor(textColor);
        }
        // All four of these views show unitText and share one visibility result.
        if (hintsDirty != 0L) {
            this.tvSubtitle.setVisibility(hintVisibility);
            this.tvPriceUnit.setVisibility(hintVisibility);
            this.textLeverage.setVisibility(hintVisibility);
            this.textStatus.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xc40080L) != 0L) {
            this.llContent.setVisibility(contentVisibility);
            this.llPriceTab.setVisibility(priceTabVisibility);
        }
        if ((0xd00000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvPriceLabel, priceLabelValue);
        }
        if ((0xc10000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvVolumeLabel, volumeLabelValue);
        }
        if ((0xc00040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvAmountLabel, amountLabelValue);
        }
        if ((0xc40000L & dirtyFlags) != 0L) {
            this.llSide.setVisibility(sideVisibility);
        }
        if ((0xc00002L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvMarkPrice, markPriceValue);
        }
        if ((0xe00000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvIndexPrice, indexPriceValue);
        }
        if ((0xc08000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvFundingRate, fundingRateValue);
        }
        if ((0xc00008L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvCountdown, countdownValue);
        }
        if ((0xc20000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLastPrice, lastPriceValue);
        }
        // Top panel and trade area are written together, so their either-or visibility never shows
        // a mixed state.
        if ((dirtyFlags & 0xc00080L) != 0L) {
            this.rlTopOne.setVisibility(topPanelVisibility);
            this.llTrade.setVisibility(tradeVisibility);
            this.layoutBottom.setVisibility(tradeVisibility);
            this.layoutHeader.setVisibility(topPanelVisibility);
        }
        if (quoteChanged) {
            TextViewBindingAdapter.setText(this.tvTradeHintTwo, quoteText);
            TextViewBindingAdapter.setText(this.tvSellLabel, quoteText);
            TextViewBindingAdapter.setText(this.textHint, quoteText);
        }
        if ((0xc00020L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvBuyLabel, buyLabelValue);
            TextViewBindingAdapter.setText(this.textPrice, buyLabelValue);
        }
        if ((0xc00010L & dirtyFlags) != 0L) {
            this.rlBuyPanel.setVisibility(buyPanelVisibility);
        }
        if ((0xc00200L & dirtyFlags) != 0L) {
            this.rlSellPanel.setVisibility(sellPanelVisibility);
        }
        if ((0xc80000L & dirtyFlags) != 0L) {
            this.llBottomBar.setVisibility(bottomBarVisibility);
        }
        // Only a full rebind sets bit 23 alone, so setting a new model does not reapply the linear
        // layout manager.
        if ((0x800000L & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerOrders, LayoutManagers.linear());
        }
        if ((0xc00400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textChange, changeValue);
            TextViewBindingAdapter.setText(this.textVolume, changeValue);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            TextViewBindingAdapter.setText(this.textAction, actionValue);
        }
        // Runs last so the included layout applies the model handed to it above in the same pass.
        executeBindingsOn(this.includedLayout);
    }

    /**
     * Pending when either flag word is nonzero or the included layout has work; the included check
     * runs outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 23 is in every view mask, so the next pass recomputes and writes every view and sets the
     * layout manager. The included layout is invalidated too, and a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800000L;
            mDirtyFlags2 = 0;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }
}

/*
 * Binds one OtcPlaceOrderViewModel2 to a fixed view tree and keeps the views in step with the
 * model's observable fields. The constructors map the views out of the inflated root and schedule
 * a full first bind. setViewModel and nineteen observable-change callbacks record what changed as
 * bits in mDirtyFlags, which is shared and guarded by synchronized(this). executeBindings takes
 * and clears those bits, reads only the model values the bits call for, and derives visibilities,
 * tab backgrounds and label colors from them. It then writes only to the views whose masks are
 * hit, so a single changed observable touches just its own views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcPlaceOrderViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;

/**
 * Every observable the layout reads sits in a numbered slot from 0 to 18. A change in slot n sets
 * bit 1<<n. Bit 0x80000 means a new view model and bit 0x100000 means a full invalidate. Every
 * mask tested in executeBindings includes both of these, so either one refreshes every view.
 */
public class OtcOrderBinding extends OtcOrderBindingBase  {

    /**
     * Null means the layout embeds no included bindings, so mapBindings has no nested layouts to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression, keyed by id, each with the slot it must take
     * in the bindings array built by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 23 is passed to the base constructor as its final View argument.
        sViewsWithIds.put(R.id.v_line, 23);
        // Slot 24 is passed to the base constructor as its first argument, cast to LinearLayout.
        sViewsWithIds.put(R.id.ll_type, 24);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    /**
     * Receives viewModel.reloadCommand as its click command when the model changes or on a full
     * invalidate.
     */
    @NonNull
    private final RelativeLayout rlHeader;
    /**
     * Visibility follows viewModel.bankOptimal, registered in slot 0. False or a missing
     * observable gives INVISIBLE, so the view keeps its layout space.
     */
    @NonNull
    private final TextView tvOptimalBuy;
    /**
     * Visibility follows viewModel.alipayOptimal, registered in slot 17.
     */
    @NonNull
    private final TextView tvBuyLabel;
    /**
     * Visibility follows viewModel.wechatOptimal, registered in slot 1.
     */
    @NonNull
    private final TextView tvSellLabel;
    /**
     * Text comes from viewModel.priceText, registered in slot 4.
     */
    @NonNull
    private final TextView tvPrice;
    /**
     * Text comes from viewModel.coinAmountText, registered in slot 15.
     */
    @NonNull
    private final TextView tvVolume;
    /**
     * Receives viewModel.noopCommand as its click command.
     */
    @NonNull
    private final ConstraintLayout clContent;
    /**
     * Text comes from viewModel.fiatAmountText, registered in slot 16.
     */
    @NonNull
    private final TextView tvTag;
    /**
     * Background is bg_down_rect when selectedPayType is 0 and bg_otc_one_gray for any other
     * value.
     */
    @NonNull
    private final RelativeLayout rlBuy;
    /**
     * Background is bg_down_rect when selectedPayType is 1 and bg_otc_one_gray otherwise.
     */
    @NonNull
    private final RelativeLayout rlSell;
    /**
     * Background is bg_down_rect when selectedPayType is 2 and bg_otc_one_gray otherwise.
     */
    @NonNull
    private final RelativeLayout rlTrade;

    /**
     * Pending-change bits, read and written only under synchronized(this). The initial all-ones
     * value is replaced by 0x100000 when the constructor calls invalidateAll. executeBindings ORs
     * higher bits only into its local copy, never into this field.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 25 slots. Tagged views land at their own
     * indices, and the two id-only views from sViewsWithIds land at 23 and 24. The array is handed
     * to the private constructor, which casts each slot to its view type.
     */
    public OtcOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 19 passed to the base constructor is the number of observable slots, matching slots 0 to
     * 18 in onFieldChange. A layout view whose type does not match its cast here throws
     * ClassCastException during construction.
     */
    private OtcOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19
            , (LinearLayout) bindings[24]
            , (TextView) bindings[20]
            , (TextView) bindings[5]
            , (AlphaTextView) bindings[22]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (View) bindings[23]
            );
        // Clearing the tag removes the marker the binding layer used to locate this view, leaving
        // the tag free for other use. The same is done for every mapped view below.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rlHeader = (RelativeLayout) bindings[1];
        this.rlHeader.setTag(null);
        this.tvOptimalBuy = (TextView) bindings[10];
        this.tvOptimalBuy.setTag(null);
        this.tvBuyLabel = (TextView) bindings[11];
        this.tvBuyLabel.setTag(null);
        this.tvSellLabel = (TextView) bindings[12];
        this.tvSellLabel.setTag(null);
        this.tvPrice = (TextView) bindings[17];
        this.tvPrice.setTag(null);
        this.tvVolume = (TextView) bindings[19];
        this.tvVolume.setTag(null);
        this.clContent = (ConstraintLayout) bindings[2];
        this.clContent.setTag(null);
        this.tvTag = (TextView) bindings[21];
        this.tvTag.setTag(null);
        this.rlBuy = (RelativeLayout) bindings[4];
        this.rlBuy.setTag(null);
        this.rlSell = (RelativeLayout) bindings[6];
        this.rlSell.setTag(null);
        this.rlTrade = (RelativeLayout) bindings[8];
        this.rlTrade.setTag(null);
        // These views were cast and stored by the base constructor, so only their tags are cleared
        // here.
        this.tvWechatText.setTag(null);
        this.tvBankCard.setTag(null);
        this.btnSubmit.setTag(null);
        this.tvBankTip.setTag(null);
        this.tvAlipayText.setTag(null);
        this.tvBankCardText.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWechatLabel.setTag(null);
        this.vWechatSelected.setTag(null);
        this.tvAlipayLabel.setTag(null);
        this.vAlipaySelected.setTag(null);
        // Links the binding to its root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind. Without it the views would stay unbound until a view
        // model is set or an observable changes.
        invalidateAll();
    }

    /**
     * Plain assignment, not OR, because 0x100000 is part of every mask in executeBindings and
     * already forces every view to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        // Schedules executeBindings to run later rather than binding synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. With no included layouts there are no child bindings to
        // ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value of
     * the wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OtcPlaceOrderViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. executeBindings then takes its no-model branches: texts and commands are
     * cleared, visibilities become INVISIBLE and colors become 0.
     */
    public void setViewModel(@Nullable OtcPlaceOrderViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80000 is in every mask, so the next pass re-reads every field from the new
            // model and updateRegistration moves each listener onto the new observables.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings. The
     * unchecked casts hold only while each slot here matches the observable type registered under
     * that number. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsVisibleBuy((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsBuySelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTabIndex((ObservableInt) object, fieldId);
            case 4 :
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeIsBuyEnabled((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIsFlagged((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeBuyIcon((ObservableField<Drawable>) object, fieldId);
            case 8 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeIsSellEnabled((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeIsSellVisible((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeSellIcon((ObservableField<Drawable>) object, fieldId);
            case 13 :
                return onChangeIsTradable((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeIsOnline((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeIsMarket((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, viewModel.bankOptimal. A fieldId of 0 is the whole-value notification that
     * ObservableBoolean.set sends. Any other fieldId is ignored and returns false. Returning true
     * tells the caller to request a rebind.
     */
    private boolean onChangeIsVisibleBuy(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, viewModel.wechatOptimal, which drives tvSellLabel's visibility.
     */
    private boolean onChangeIsBuySelected(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, viewModel.titleText, which drives tvTitle's text.
     */
    private boolean onChangeNameText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, viewModel.selectedPayType. Its bit 0x8 also appears in the three availability masks,
     * because the tab index decides each payment label's color.
     */
    private boolean onChangeTabIndex(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, viewModel.priceText, shown in tvPrice.
     */
    private boolean onChangeLabelText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, viewModel.bankAvailable, which drives tvBankCard's enabled state and text color.
     */
    private boolean onChangeIsBuyEnabled(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, viewModel.wechatSelected, which drives vWechatSelected's visibility.
     */
    private boolean onChangeIsFlagged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, viewModel.wechatIconState, set as the start drawable of tvWechatLabel.
     */
    private boolean onChangeBuyIcon(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, viewModel.sideTitle, shown as btnSubmit's text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, viewModel.bankSelected, which drives tvBankTip's visibility.
     */
    private boolean onChangeIsSellEnabled(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, viewModel.wechatAvailable, which drives tvWechatLabel's enabled state and text
     * color.
     */
    private boolean onChangeIsSellVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, viewModel.submitEnabled, which drives btnSubmit's enabled state.
     */
    private boolean onChangeIsLoading(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, viewModel.alipayIconState, set as the start drawable of tvAlipayLabel.
     */
    private boolean onChangeSellIcon(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, viewModel.alipayAvailable, which drives tvAlipayLabel's enabled state and text
     * color.
     */
    private boolean onChangeIsTradable(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, viewModel.alipaySelected, which drives vAlipaySelected's visibility.
     */
    private boolean onChangeIsOnline(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, viewModel.coinAmountText, shown in tvVolume.
     */
    private boolean onChangeHintText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, viewModel.fiatAmountText, shown in tvTag.
     */
    private boolean onChangeTitleText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, viewModel.alipayOptimal, which drives tvBuyLabel's visibility.
     */
    private boolean onChangeIsMarket(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, viewModel.bankIconState, set as the start drawable of tvBankCard.
     */
    private boolean onChangeIconDrawable(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two stages. First it reads the model values named by the dirty bits into locals,
     * ORing branch bits into the local dirtyFlags copy. Then it resolves the label colors from
     * those branch bits and writes only the views whose masks are hit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A local copy keeps the whole pass on one model even if setViewModel runs concurrently.
        OtcPlaceOrderViewModel2 viewModel = this.viewModel;
        Drawable viewModelBankIconValue = null;
        ObservableInt viewModelTabIndex = null;
        String viewModelBankTabText;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNoopCMD;
        int viewModelTabIndexGet;
        String viewModelAlipayTabText;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubmitCMD;
        String viewModelNameTextGet;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectWechatCMD;
        Drawable bankTabBackground;
        Drawable wechatTabBackground;
        boolean viewModelIsBankAvailableGet;
        String viewModelMarketAveragePriceTextGet;
        Drawable alipayTabBackground;
        int wechatSelectedVisibility;
        String viewModelSideTitleTextGet;
        Drawable viewModelWechatIconValue;
        boolean viewModelIsWechatAvailableGet;
        Drawable viewModelAlipayIconValue;
        boolean viewModelIsAlipayAvailableGet;
        String viewModelMarketFiatAmountTextGet;
        String viewModelMarketCoinAmountTextGet;
        int isWechatTab;
        String viewModelBankCardText;
        int isAlipayTab;
        int buySelectedVisibility;
        int isBankTab;
        boolean viewModelIsSubmitBtnEnableGet;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectBankCMD;
        String viewModelWechatTabText;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectAlipayCMD;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelReloadSelectCMD;
        String viewModelWechatText;
        int marketModeVisibility;
        int alipaySelectedVisibility;
        int visibleBuyVisibility;
        int bankSelectedVisibility;
        String viewModelAlipayText;
        String viewModelSelectedText;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectedCMD;
        // 0x1fffff covers every slot bit plus the model and full-invalidate bits. When none are
        // set, the else branch below leaves every value at its default, and no view write fires
        // because each one is guarded by its own mask.
        if ((dirtyFlags & 0x1fffffL) != 0L) {
            // Plain, non-observable model fields such as the commands and static texts are read
            // only on a model change or a full invalidate. No listener watches them, so later
            // edits to them reach the views only on such a pass.
            if ((dirtyFlags & 0x180000L) != 0L && viewModel != null) {
                viewModelSelectWechatCMD = viewModel.selectWechatCommand;
                viewModelWechatTabText = viewModel.wechatLabel;
                viewModelSelectedText = viewModel.bankTip;
                viewModelNoopCMD = viewModel.noopCommand;
                viewModelAlipayText = viewModel.alipayText;
                viewModelSelectedCMD = viewModel.bankCardCommand;
                viewModelAlipayTabText = viewModel.alipayLabel;
                viewModelBankTabText = viewModel.bankCardLabel;
                viewModelSelectAlipayCMD = viewModel.selectAlipayCommand;
                viewModelSelectBankCMD = viewModel.selectBankCommand;
                viewModelBankCardText = viewModel.bankCardText;
                viewModelWechatText = viewModel.wechatText;
                viewModelSubmitCMD = viewModel.toggleAgreementCommand;
                viewModelReloadSelectCMD = viewModel.reloadCommand;
            } else {
                viewModelBankCardText = null;
                viewModelReloadSelectCMD = null;
                viewModelWechatText = null;
                viewModelSelectWechatCMD = null;
                viewModelNoopCMD = null;
                viewModelAlipayTabText = null;
                viewModelSelectBankCMD = null;
                viewModelWechatTabText = null;
                viewModelAlipayText = null;
                viewModelSelectedCMD = null;
                viewModelSelectedText = null;
                viewModelBankTabText = null;
                viewModelSelectAlipayCMD = null;
                viewModelSubmitCMD = null;
            }
            // Each observable block follows the same pattern: its mask is 0x180000 plus the slot
            // bit, updateRegistration points that slot's listener at the current observable, and a
            // null model or observable falls back to false, null or 0.
            if ((dirtyFlags & 0x180001L) != 0L) {
                ObservableBoolean viewModelIsVisibleBuy;
                if (viewModel != null) {
                    viewModelIsVisibleBuy = viewModel.bankOptimal;
                } else {
                    viewModelIsVisibleBuy = null;
                }
                updateRegistration(0, viewModelIsVisibleBuy);
                boolean viewModelIsVisibleBuyGet;
                if (viewModelIsVisibleBuy != null) {
                    viewModelIsVisibleBuyGet = viewModelIsVisibleBuy.get();
                } else {
                    viewModelIsVisibleBuyGet = false;
                }
                if ((dirtyFlags & 0x180001L) != 0L) {
                    dirtyFlags |= viewModelIsVisibleBuyGet ? 0x1000000000L : 0x800000000L;
                }
                // False gives INVISIBLE rather than GONE, so the hidden view still takes up its
                // place in the layout.
                if (!viewModelIsVisibleBuyGet) {
                    visibleBuyVisibility = View.INVISIBLE;
                } else {
                    visibleBuyVisibility = View.VISIBLE;
                }
            } else {
                visibleBuyVisibility = 0;
            }
            if ((dirtyFlags & 0x180002L) != 0L) {
                ObservableBoolean viewModelIsBuySelected;
                if (viewModel != null) {
                    viewModelIsBuySelected = viewModel.wechatOptimal;
                } else {
                    viewModelIsBuySelected = null;
                }
                updateRegistration(1, viewModelIsBuySelected);
                boolean viewModelIsBuySelectedGet;
                if (viewModelIsBuySelected != null) {
                    viewModelIsBuySelectedGet = viewModelIsBuySelected.get();
                } else {
                    viewModelIsBuySelectedGet = false;
                }
                if ((dirtyFlags & 0x180002L) != 0L) {
                    dirtyFlags |= viewModelIsBuySelectedGet ? 0x10000000L : 0x8000000L;
                }
                if (!viewModelIsBuySelectedGet) {
                    buySelectedVisibility = View.INVISIBLE;
                } else {
                    buySelectedVisibility = View.VISIBLE;
                }
            } else {
                buySelectedVisibility = 0;
            }
            if ((dirtyFlags & 0x180004L) != 0L) {
                ObservableField<String> viewModelNameText;
                if (viewModel != null) {
                    viewModelNameText = viewModel.titleText;
                } else {
                    viewModelNameText = null;
                }
                updateRegistration(2, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextGet = viewModelNameText.get();
                } else {
                    viewModelNameTextGet = null;
                }
            } else {
                viewModelNameTextGet = null;
            }
            if ((dirtyFlags & 0x180008L) != 0L) {
                if (viewModel != null) {
                    viewModelTabIndex = viewModel.selectedPayType;
                } else {
                    viewModelTabIndex = null;
                }
                updateRegistration(3, viewModelTabIndex);
                if (viewModelTabIndex != null) {
                    viewModelTabIndexGet = viewModelTabIndex.get();
                } else {
                    viewModelTabIndexGet = 0;
                }
                // Indices 0, 1 and 2 each turn on exactly one of the three flags. Any other value,
                // such as 3 or -1, leaves all three at 0 and every tab gray. For example, index 1
                // gives rlSell bg_down_rect while rlBuy and rlTrade get bg_otc_one_gray.
                if (viewModelTabIndexGet == 0) {
                    isBankTab = 1;
                } else {
                    isBankTab = 0;
                }
                if (viewModelTabIndexGet == 1) {
                    isAlipayTab = 1;
                } else {
                    isAlipayTab = 0;
                }
                if (viewModelTabIndexGet == 2) {
                    isWechatTab = 1;
                } else {
                    isWechatTab = 0;
                }
                if ((dirtyFlags & 0x180008L) != 0L) {
                    dirtyFlags |= isBankTab != 0 ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x4000000000000L) != 0L) {
                    if (isBankTab != 0) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x400000000L) != 0L) {
                    if (isAlipayTab != 0) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x180008L) != 0L) {
                    dirtyFlags |= isAlipayTab != 0 ? 0x400000000000L : 0x200000000000L;
                }
                if ((dirtyFlags & 0x180008L) != 0L) {
                    dirtyFlags |= isWechatTab != 0 ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x100000000000L) != 0L) {
                    if (isWechatTab != 0) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                if (isBankTab != 0) {
                    // Each drawable is resolved through AppCompatResources using the context of
                    // the view it will be set on.
                    bankTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlBuy.getContext(), R.drawable.bg_down_rect);
                } else {
                    bankTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlBuy.getContext(), R.drawable.bg_otc_one_gray);
                }
                Context rlSellContext = rlSell.getContext();
                if (isAlipayTab != 0) {
                    alipayTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlSellContext, R.drawable.bg_down_rect);
                } else {
                    alipayTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlSellContext, R.drawable.bg_otc_one_gray);
                }
                if (isWechatTab != 0) {
                    wechatTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlTrade.getContext(), R.drawable.bg_down_rect);
                } else {
                    wechatTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(rlTrade.getContext(), R.drawable.bg_otc_one_gray);
                }
            } else {
                wechatTabBackground = null;
                alipayTabBackground = null;
                viewModelTabIndex = null;
                bankTabBackground = null;
                isAlipayTab = 0;
                isWechatTab = 0;
                isBankTab = 0;
                viewModelTabIndexGet = 0;
            }
            if ((dirtyFlags & 0x180010L) != 0L) {
                ObservableField<String> viewModelMarketAveragePriceText;
                if (viewModel != null) {
                    viewModelMarketAveragePriceText = viewModel.priceText;
                } else {
                    viewModelMarketAveragePriceText = null;
                }
                updateRegistration(4, viewModelMarketAveragePriceText);
                if (viewModelMarketAveragePriceText != null) {
                    viewModelMarketAveragePriceTextGet = viewModelMarketAveragePriceText.get();
                } else {
                    viewModelMarketAveragePriceTextGet = null;
                }
            } else {
                viewModelMarketAveragePriceTextGet = null;
            }
            // The mask includes the tab bit 0x8 as well as bankAvailable's 0x20. tvBankCard's
            // color depends on both, so a tab change also re-reads availability.
            if ((dirtyFlags & 0x180028L) != 0L) {
                ObservableBoolean viewModelIsBankAvailable;
                if (viewModel != null) {
                    viewModelIsBankAvailable = viewModel.bankAvailable;
                } else {
                    viewModelIsBankAvailable = null;
                }
                updateRegistration(5, viewModelIsBankAvailable);
                if (viewModelIsBankAvailable != null) {
                    viewModelIsBankAvailableGet = viewModelIsBankAvailable.get();
                } else {
                    viewModelIsBankAvailableGet = false;
                }
                if ((dirtyFlags & 0x180028L) != 0L) {
                    // Available sets 0x4000000000000, which later leads to the choice between the
                    // selected and unselected color. Unavailable sets 0x2000000000000, which leads
                    // to reading viewModel.lightColor.
                    if (viewModelIsBankAvailableGet) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
            } else {
                viewModelIsBankAvailableGet = false;
            }
            if ((dirtyFlags & 0x180040L) != 0L) {
                ObservableBoolean viewModelIsWechatSelected;
                if (viewModel != null) {
                    viewModelIsWechatSelected = viewModel.wechatSelected;
                } else {
                    viewModelIsWechatSelected = null;
                }
                updateRegistration(6, viewModelIsWechatSelected);
                boolean viewModelIsWechatSelectedGet;
                if (viewModelIsWechatSelected != null) {
                    viewModelIsWechatSelectedGet = viewModelIsWechatSelected.get();
                } else {
                    viewModelIsWechatSelectedGet = false;
                }
                if ((dirtyFlags & 0x180040L) != 0L) {
                    dirtyFlags |= viewModelIsWechatSelectedGet ? 0x100000000L : 0x80000000L;
                }
                if (!viewModelIsWechatSelectedGet) {
                    wechatSelectedVisibility = View.INVISIBLE;
                } else {
                    wechatSelectedVisibility = View.VISIBLE;
                }
            } else {
                wechatSelectedVisibility = 0;
            }
            if ((dirtyFlags & 0x180080L) != 0L) {
                ObservableField<Drawable> viewModelWechatIcon;
                if (viewModel != null) {
                    viewModelWechatIcon = viewModel.wechatIconState;
                } else {
                    viewModelWechatIcon = null;
                }
                updateRegistration(7, viewModelWechatIcon);
                if (viewModelWechatIcon != null) {
                    viewModelWechatIconValue = viewModelWechatIcon.get();
                } else {
                    viewModelWechatIconValue = null;
                }
            } else {
                viewModelWechatIconValue = null;
            }
            if ((dirtyFlags & 0x180100L) != 0L) {
                ObservableField<String> viewModelSideTitleText;
                if (viewModel != null) {
                    viewModelSideTitleText = viewModel.sideTitle;
                } else {
                    viewModelSideTitleText = null;
                }
                updateRegistration(8, viewModelSideTitleText);
                if (viewModelSideTitleText != null) {
                    viewModelSideTitleTextGet = viewModelSideTitleText.get();
                } else {
                    viewModelSideTitleTextGet = null;
                }
            } else {
                viewModelSideTitleTextGet = null;
            }
            if ((dirtyFlags & 0x180200L) != 0L) {
                ObservableBoolean viewModelIsBankSelected;
                if (viewModel != null) {
                    viewModelIsBankSelected = viewModel.bankSelected;
                } else {
                    viewModelIsBankSelected = null;
                }
                updateRegistration(9, viewModelIsBankSelected);
                boolean viewModelIsBankSelectedGet;
                if (viewModelIsBankSelected != null) {
                    viewModelIsBankSelectedGet = viewModelIsBankSelected.get();
                } else {
                    viewModelIsBankSelectedGet = false;
                }
                if ((dirtyFlags & 0x180200L) != 0L) {
                    dirtyFlags |= viewModelIsBankSelectedGet ? 0x1000000000000L : 0x800000000000L;
                }
                if (!viewModelIsBankSelectedGet) {
                    bankSelectedVisibility = View.INVISIBLE;
                } else {
                    bankSelectedVisibility = View.VISIBLE;
                }
            } else {
                bankSelectedVisibility = 0;
            }
            if ((dirtyFlags & 0x180408L) != 0L) {
                ObservableBoolean viewModelIsWechatAvailable;
                if (viewModel != null) {
                    viewModelIsWechatAvailable = viewModel.wechatAvailable;
                } else {
                    viewModelIsWechatAvailable = null;
                }
                updateRegistration(10, viewModelIsWechatAvailable);
                if (viewModelIsWechatAvailable != null) {
                    viewModelIsWechatAvailableGet = viewModelIsWechatAvailable.get();
                } else {
                    viewModelIsWechatAvailableGet = false;
                }
                // Same split as for the bank: 0x100000000000 when wechatAvailable is true,
                // 0x80000000000 when it is false.
                if ((dirtyFlags & 0x180408L) != 0L) {
                    if (viewModelIsWechatAvailableGet) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
            } else {
                viewModelIsWechatAvailableGet = false;
            }
            if ((dirtyFlags & 0x180800L) != 0L) {
                ObservableBoolean viewModelIsSubmitBtnEnable;
                if (viewModel != null) {
                    viewModelIsSubmitBtnEnable = viewModel.submitEnabled;
                } else {
                    viewModelIsSubmitBtnEnable = null;
                }
                updateRegistration(11, viewModelIsSubmitBtnEnable);
                if (viewModelIsSubmitBtnEnable != null) {
                    viewModelIsSubmitBtnEnableGet = viewModelIsSubmitBtnEnable.get();
                } else {
                    viewModelIsSubmitBtnEnableGet = false;
                }
            } else {
                viewModelIsSubmitBtnEnableGet = false;
            }
            if ((dirtyFlags & 0x181000L) != 0L) {
                ObservableField<Drawable> viewModelAlipayIcon;
                if (viewModel != null) {
                    viewModelAlipayIcon = viewModel.alipayIconState;
                } else {
                    viewModelAlipayIcon = null;
                }
                updateRegistration(12, viewModelAlipayIcon);
                if (viewModelAlipayIcon != null) {
                    viewModelAlipayIconValue = viewModelAlipayIcon.get();
                } else {
                    viewModelAlipayIconValue = null;
                }
            } else {
                viewModelAlipayIconValue = null;
            }
            if ((dirtyFlags & 0x182008L) != 0L) {
                ObservableBoolean viewModelIsAlipayAvailable;
                if (viewModel != null) {
                    viewModelIsAlipayAvailable = viewModel.alipayAvailable;
                } else {
                    viewModelIsAlipayAvailable = null;
                }
                updateRegistration(13, viewModelIsAlipayAvailable);
                if (viewModelIsAlipayAvailable != null) {
                    viewModelIsAlipayAvailableGet = viewModelIsAlipayAvailable.get();
                } else {
                    viewModelIsAlipayAvailableGet = false;
                }
                // Same split: 0x400000000 when alipayAvailable is true, 0x200000000 when it is
                // false.
                if ((dirtyFlags & 0x182008L) != 0L) {
                    if (viewModelIsAlipayAvailableGet) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                viewModelIsAlipayAvailableGet = false;
            }
            if ((dirtyFlags & 0x184000L) != 0L) {
                ObservableBoolean viewModelIsAlipaySelected;
                if (viewModel != null) {
                    viewModelIsAlipaySelected = viewModel.alipaySelected;
                } else {
                    viewModelIsAlipaySelected = null;
                }
                updateRegistration(14, viewModelIsAlipaySelected);
                boolean viewModelIsAlipaySelectedGet;
                if (viewModelIsAlipaySelected != null) {
                    viewModelIsAlipaySelectedGet = viewModelIsAlipaySelected.get();
                } else {
                    viewModelIsAlipaySelectedGet = false;
                }
                if ((dirtyFlags & 0x184000L) != 0L) {
                    dirtyFlags |= viewModelIsAlipaySelectedGet ? 0x1000000L : 0x800000L;
                }
                if (!viewModelIsAlipaySelectedGet) {
                    alipaySelectedVisibility = View.INVISIBLE;
                } else {
                    alipaySelectedVisibility = View.VISIBLE;
                }
            } else {
                alipaySelectedVisibility = 0;
            }
            if ((dirtyFlags & 0x188000L) != 0L) {
                ObservableField<String> viewModelMarketCoinAmountText;
                if (viewModel != null) {
                    viewModelMarketCoinAmountText = viewModel.coinAmountText;
                } else {
                    viewModelMarketCoinAmountText = null;
                }
                updateRegistration(15, viewModelMarketCoinAmountText);
                if (viewModelMarketCoinAmountText != null) {
                    viewModelMarketCoinAmountTextGet = viewModelMarketCoinAmountText.get();
                } else {
                    viewModelMarketCoinAmountTextGet = null;
                }
            } else {
                viewModelMarketCoinAmountTextGet = null;
            }
            if ((dirtyFlags & 0x190000L) != 0L) {
                ObservableField<String> viewModelMarketFiatAmountText;
                if (viewModel != null) {
                    viewModelMarketFiatAmountText = viewModel.fiatAmountText;
                } else {
                    viewModelMarketFiatAmountText = null;
                }
                updateRegistration(16, viewModelMarketFiatAmountText);
                if (viewModelMarketFiatAmountText != null) {
                    viewModelMarketFiatAmountTextGet = viewModelMarketFiatAmountText.get();
                } else {
                    viewModelMarketFiatAmountTextGet = null;
                }
            } else {
                viewModelMarketFiatAmountTextGet = null;
            }
            if ((dirtyFlags & 0x1a0000L) != 0L) {
                ObservableBoolean viewModelIsMarketMode;
                if (viewModel != null) {
                    viewModelIsMarketMode = viewModel.alipayOptimal;
                } else {
                    viewModelIsMarketMode = null;
                }
                updateRegistration(17, viewModelIsMarketMode);
                boolean viewModelIsMarketModeGet;
                if (viewModelIsMarketMode != null) {
                    viewModelIsMarketModeGet = viewModelIsMarketMode.get();
                } else {
                    viewModelIsMarketModeGet = false;
                }
                if ((dirtyFlags & 0x1a0000L) != 0L) {
                    dirtyFlags |= viewModelIsMarketModeGet ? 0x4000000000L : 0x2000000000L;
                }
                if (!viewModelIsMarketModeGet) {
                    marketModeVisibility = View.INVISIBLE;
                } else {
                    marketModeVisibility = View.VISIBLE;
                }
            } else {
                marketModeVisibility = 0;
            }
            // Unlike the other blocks, this one has no else branch. viewModelBankIconValue simply
            // keeps its null initial value when the model or the observable is null.
            if ((dirtyFlags & 0x1c0000L) != 0L) {
                ObservableField<Drawable> viewModelBankIcon;
                if (viewModel != null) {
                    viewModelBankIcon = viewModel.bankIconState;
                } else {
                    viewModelBankIcon = null;
                }
                updateRegistration(18, viewModelBankIcon);
                if (viewModelBankIcon != null) {
                    viewModelBankIconValue = viewModelBankIcon.get();
                }
            }
        } else {
            // Nothing relevant is dirty, so every local takes its default. These values are never
            // written, because every view write below is guarded by a mask that is also clear.
            viewModelAlipayText = null;
            viewModelNoopCMD = null;
            viewModelSelectedText = null;
            viewModelWechatText = null;
            viewModelReloadSelectCMD = null;
            viewModelSelectBankCMD = null;
            viewModelSelectedCMD = null;
            viewModelSubmitCMD = null;
            viewModelBankTabText = null;
            viewModelSelectAlipayCMD = null;
            viewModelSelectWechatCMD = null;
            viewModelWechatTabText = null;
            viewModelBankCardText = null;
            viewModelAlipayTabText = null;
            viewModelMarketAveragePriceTextGet = null;
            viewModelMarketCoinAmountTextGet = null;
            viewModelMarketFiatAmountTextGet = null;
            bankTabBackground = null;
            alipayTabBackground = null;
            wechatTabBackground = null;
            viewModelBankIconValue = null;
            viewModelSideTitleTextGet = null;
            viewModelNameTextGet = null;
            viewModelWechatIconValue = null;
            viewModelAlipayIconValue = null;
            viewModelIsWechatAvailableGet = false;
            viewModelIsAlipayAvailableGet = false;
            viewModelIsBankAvailableGet = false;
            alipaySelectedVisibility = 0;
            wechatSelectedVisibility = 0;
            bankSelectedVisibility = 0;
            viewModelIsSubmitBtnEnableGet = false;
            buySelectedVisibility = 0;
            marketModeVisibility = 0;
            visibleBuyVisibility = 0;
            isAlipayTab = 0;
            viewModelTabIndexGet = 0;
            isBankTab = 0;
            isWechatTab = 0;
        }
        int disabledTextColor;
        // This mask is the six availability branch bits. The second stage runs only when some
        // payment label's color needs resolving.
        if ((dirtyFlags & 0x6180600000000L) != 0L) {
            // Only an available payment type needs the selected-or-unselected decision, so the tab
            // index is read again here only when at least one "available" bit is set.
            if ((dirtyFlags & 0x4100400000000L) != 0L) {
                if (viewModel != null) {
                    viewModelTabIndex = viewModel.selectedPayType;
                }
                updateRegistration(3, viewModelTabIndex);
                // Falls back to the index read in the first stage, which is 0 if the model or
                // observable was null.
                int tabIndex = viewModelTabIndex != null ? viewModelTabIndex.get() : viewModelTabIndexGet;
                // For an available bank label, index 0 sets 0x10000000000, meaning read the
                // selected color. Any other index sets 0x8000000000, meaning read bankTextColor.
                if ((dirtyFlags & 0x4000000000000L) != 0L) {
                    if (tabIndex == 0) {
                        isBankTab = 1;
                    } else {
                        isBankTab = 0;
                    }
                    if ((dirtyFlags & 0x180008L) != 0L) {
                        dirtyFlags |= isBankTab != 0 ? 0x40000000L : 0x20000000L;
                    }
                    if ((dirtyFlags & 0x4000000000000L) != 0L) {
                        if (isBankTab != 0) {
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                }
                long alipayTabFlags = dirtyFlags & 0x400000000L;
                // Starts at 1 and is cleared unless the index is 2. It is copied into isWechatTab
                // only when the wechat label is available.
                int wechatTab = 1;
                if (alipayTabFlags != 0L) {
                    if (tabIndex == 1) {
                        isAlipayTab = 1;
                    } else {
                        isAlipayTab = 0;
                    }
                    if (alipayTabFlags != 0L) {
                        if (isAlipayTab != 0) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    if ((dirtyFlags & 0x180008L) != 0L) {
                        dirtyFlags |= isAlipayTab != 0 ? 0x400000000000L : 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x100000000000L) != 0L) {
                    if (tabIndex != 2) {
                        wechatTab = 0;
                    }
                    if ((dirtyFlags & 0x180008L) != 0L) {
                        dirtyFlags |= wechatTab != 0 ? 0x400000L : 0x200000L;
                    }
                    if ((dirtyFlags & 0x100000000000L) != 0L) {
                        if (wechatTab != 0) {
                            dirtyFlags |= 0x40000000000L;
                        } else {
                            dirtyFlags |= 0x20000000000L;
                        }
                    }
                    isWechatTab = wechatTab;
                }
            }
            // Any "unavailable" bit causes viewModel.lightColor to be read as the disabled color.
            // With no model it is 0.
            if ((dirtyFlags & 0x2080200000000L) != 0L && viewModel != null) {
                disabledTextColor = viewModel.lightColor;
            } else {
                disabledTextColor = 0;
            }
        } else {
            disabledTextColor = 0;
        }
        int wechatTextColor = (dirtyFlags & 0x20000000000L) != 0L && viewModel != null ? viewModel.wechatTextColor : 0;
        int alipayLabelColor;
        if ((dirtyFlags & 0x2000000L) != 0L && viewModel != null) {
            alipayLabelColor = viewModel.alipayTextColor;
        } else {
            alipayLabelColor = 0;
        }
        // holds the selected-tab color until it is resolved for the wechat tab below
        int wechatLabelColor;
        if ((dirtyFlags & 0x50004000000L) != 0L && viewModel != null) {
            wechatLabelColor = viewModel.textWhiteColor;
        } else {
            wechatLabelColor = 0;
        }
        // bankTextColor is read only on the bank-available, not-selected path. Otherwise it stays
        // 0 until it is overwritten below.
        int bankLabelColor = (dirtyFlags & 0x8000000000L) != 0L && viewModel != null ? viewModel.bankTextColor : 0;
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (isAlipayTab != 0) {
                alipayLabelColor = wechatLabelColor;
            }
        } else {
            alipayLabelColor = 0;
        }
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            if (isBankTab != 0) {
                bankLabelColor = wechatLabelColor;
            }
        } else {
            bankLabelColor = 0;
        }
        // This must come after the alipay and bank steps above, because they read wechatLabelColor
        // while it still holds the selected color. Here it is replaced by wechatTextColor when the
        // wechat tab is not the selected one.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (isWechatTab == 0) {
                wechatLabelColor = wechatTextColor;
            }
        } else {
            wechatLabelColor = 0;
        }
        // Unavailability wins over tab selection. Example: bankAvailable false with index 0 still
        // gives tvBankCard lightColor. With bankAvailable true and index 0 it gets textWhiteColor,
        // and with index 2 it gets bankTextColor.
        long alipayColorFlags = dirtyFlags & 0x182008L;
        if (alipayColorFlags != 0L) {
            if (!viewModelIsAlipayAvailableGet) {
                alipayLabelColor = disabledTextColor;
            }
        } else {
            alipayLabelColor = 0;
        }
        long wechatColorFlags = dirtyFlags & 0x180408L;
        if (wechatColorFlags != 0L) {
            if (!viewModelIsWechatAvailableGet) {
                wechatLabelColor = disabledTextColor;
            }
        } else {
            wechatLabelColor = 0;
        }
        long bankColorFlags = dirtyFlags & 0x180028L;
        if (bankColorFlags != 0L) {
            if (!viewModelIsBankAvailableGet) {
                bankLabelColor = disabledTextColor;
            }
        } else {
            bankLabelColor = 0;
        }
        // Click commands and static texts are bound only when the model changes or on a full
        // invalidate, matching how they were read. The boolean argument is onClickCommand's
        // isThrottleFirst. The three payment tab labels pass true and the other views pass false.
        if ((dirtyFlags & 0x180000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlHeader, viewModelReloadSelectCMD, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clContent, viewModelNoopCMD, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWechatText, viewModelWechatText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankCard, viewModelBankTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvBankCard, viewModelSelectBankCMD, ViewDataBinding.safeUnbox(Boolean.TRUE));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSubmit, viewModelSubmitCMD, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankTip, viewModelSelectedText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvBankTip, viewModelSelectedCMD, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlipayText, viewModelAlipayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankCardText, viewModelBankCardText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWechatLabel, viewModelWechatTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvWechatLabel, viewModelSelectWechatCMD, ViewDataBinding.safeUnbox(Boolean.TRUE));
            // vWechatSelected and vAlipaySelected get the same bankTip text and bankCardCommand as
            // tvBankTip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vWechatSelected, viewModelSelectedText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.vWechatSelected, viewModelSelectedCMD, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlipayLabel, viewModelAlipayTabText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAlipayLabel, viewModelSelectAlipayCMD, ViewDataBinding.safeUnbox(Boolean.TRUE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vAlipaySelected, viewModelSelectedText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.vAlipaySelected, viewModelSelectedCMD, false);
        }
        if ((dirtyFlags & 0x180001L) != 0L) {
            // The visibility writes use the same masks that read their values, so a change in one
            // slot leaves the other views untouched.
            this.tvOptimalBuy.setVisibility(visibleBuyVisibility);
        }
        if ((dirtyFlags & 0x1a0000L) != 0L) {
            this.tvBuyLabel.setVisibility(marketModeVisibility);
        }
        if ((dirtyFlags & 0x180002L) != 0L) {
            this.tvSellLabel.setVisibility(buySelectedVisibility);
        }
        if ((dirtyFlags & 0x180010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelMarketAveragePriceTextGet);
        }
        if ((dirtyFlags & 0x188000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVolume, viewModelMarketCoinAmountTextGet);
        }
        if ((dirtyFlags & 0x190000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, viewModelMarketFiatAmountTextGet);
        }
        // All three backgrounds are written together, so the highlight moves in one pass when
        // selectedPayType changes.
        if ((dirtyFlags & 0x180008L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlBuy, bankTabBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlSell, alipayTabBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTrade, wechatTabBackground);
        }
        if ((dirtyFlags & 0x1c0000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvBankCard, viewModelBankIconValue);
        }
        // The enabled state uses a mask without the tab bit 0x8. The text color below uses
        // bankColorFlags, which includes it, so a tab change recolors the label without touching
        // its enabled state.
        if ((dirtyFlags & 0x180020L) != 0L) {
            this.tvBankCard.setEnabled(viewModelIsBankAvailableGet);
        }
        if (bankColorFlags != 0L) {
            this.tvBankCard.setTextColor(bankLabelColor);
        }
        if ((dirtyFlags & 0x180100L) != 0L) {
            // btnSubmit shows sideTitle. Its click command was bound above from
            // viewModel.toggleAgreementCommand.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, viewModelSideTitleTextGet);
        }
        if ((dirtyFlags & 0x180800L) != 0L) {
            this.btnSubmit.setEnabled(viewModelIsSubmitBtnEnableGet);
        }
        if ((dirtyFlags & 0x180200L) != 0L) {
            this.tvBankTip.setVisibility(bankSelectedVisibility);
        }
        if ((dirtyFlags & 0x180004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelNameTextGet);
        }
        // Enabled state follows wechatAvailable through mask 0x180400, while the color below also
        // reacts to the tab index.
        if ((dirtyFlags & 0x180400L) != 0L) {
            this.tvWechatLabel.setEnabled(viewModelIsWechatAvailableGet);
        }
        if ((dirtyFlags & 0x180080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvWechatLabel, viewModelWechatIconValue);
        }
        if (wechatColorFlags != 0L) {
            this.tvWechatLabel.setTextColor(wechatLabelColor);
        }
        if ((dirtyFlags & 0x180040L) != 0L) {
            this.vWechatSelected.setVisibility(wechatSelectedVisibility);
        }
        // Enabled state follows alipayAvailable through mask 0x182000. The color write further
        // down uses alipayColorFlags, which also includes the tab bit.
        if ((dirtyFlags & 0x182000L) != 0L) {
            this.tvAlipayLabel.setEnabled(viewModelIsAlipayAvailableGet);
        }
        if ((dirtyFlags & 0x181000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvAlipayLabel, viewModelAlipayIconValue);
        }
        if (alipayColorFlags != 0L) {
            this.tvAlipayLabel.setTextColor(alipayLabelColor);
        }
        // vAlipaySelected becomes INVISIBLE when alipaySelected is false or missing, and VISIBLE
        // when it is true.
        if ((dirtyFlags & 0x184000L) != 0L) {
            this.vAlipaySelected.setVisibility(alipaySelectedVisibility);
        }
    }
}

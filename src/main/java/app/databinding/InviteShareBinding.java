/*
 * Keeps the views of one share layout in step with a FundShareViewModel2. Plain label strings and
 * two click commands are copied only when the model is set or everything is invalidated, while
 * seventeen observable fields are watched so that a change to one redraws only its own views.
 * Observable callbacks and setShareInfo set bits in the shared dirtyFlags mask under the object
 * lock and ask for a rebind. executeBindings later takes and clears that mask, reads the model,
 * moves each listener and writes text and visibility. Four integer fields decide which containers
 * and labels are shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.fund.FundShareViewModel2;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Extends DetailInfoBinding2, which gets most views (the tvValue fields, dividerThree and others)
 * through the super constructor and holds the inherited viewModel field that setShareInfo fills.
 * This class keeps the remaining tagged views as its own fields.
 */
public class InviteShareBinding extends DetailInfoBinding2  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 48 to 56 of the bindings array, so mapBindings also collects
     * views that have an id but no binding expression. The constructor passes those slots to the
     * superclass.
     */
    @Nullable
    private static final SparseIntArray sViewIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    /**
     * One of four containers whose visibility comes from firstPurchase: shareCard for 3, proCard
     * for 1, proLayout for 2 and centerLayout for 0.
     */
    @NonNull
    private final ConstraintLayout shareCard;
    @NonNull
    private final ConstraintLayout proCard;
    @NonNull
    private final TextView codeLabel;
    @NonNull
    private final TextView inviteLabel;
    @NonNull
    private final TextView rewardLabel;
    @NonNull
    private final ConstraintLayout proLayout;
    @NonNull
    private final TextView pointsText;
    @NonNull
    private final ImageView codeImage;
    /**
     * Takes both a text and a click command, the command being toggleCommand from the model.
     */
    @NonNull
    private final TextView showText;
    @NonNull
    private final ConstraintLayout centerLayout;
    // bit set of pending binding updates

    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // The indices must stay inside the 57-slot array that the public constructor asks
        // mapBindings to fill.
        sViewIds = new SparseIntArray();
        sViewIds.put(com.callalio.app.R.id.v_bar, 48);
        sViewIds.put(com.callalio.app.R.id.v_top, 49);
        sViewIds.put(com.callalio.app.R.id.cl_share, 50);
        sViewIds.put(com.callalio.app.R.id.iv_img, 51);
        sViewIds.put(com.callalio.app.R.id.v_center, 52);
        sViewIds.put(com.callalio.app.R.id.cl_pro, 53);
        sViewIds.put(com.callalio.app.R.id.v_pro_bg, 54);
        sViewIds.put(com.callalio.app.R.id.iv_code, 55);
        sViewIds.put(com.callalio.app.R.id.iv_show, 56);
    }

    /**
     * mapBindings walks the root view and fills a 57-slot array with every tagged or listed view.
     * The private constructor then casts the slots into fields, so a view of another type in a
     * slot throws ClassCastException at its cast.
     */
    public InviteShareBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewIds));
    }
    private InviteShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 is the number of observable registration slots. It matches cases 0 to 16 in
        // onFieldChange and the updateRegistration calls in executeBindings. The array slots are
        // passed by position, so their order must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root, 17
            , (ConstraintLayout) bindings[53]
            , (ConstraintLayout) bindings[50]
            , (ImageView) bindings[55]
            , (ImageView) bindings[51]
            , (ImageView) bindings[56]
            , (TextView) bindings[16]
            , (TextView) bindings[44]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[20]
            , (TextView) bindings[43]
            , (TextView) bindings[34]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (TextView) bindings[36]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[30]
            , (TextView) bindings[35]
            , (TextView) bindings[15]
            , (TextView) bindings[25]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[28]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[27]
            , (View) bindings[48]
            , (View) bindings[52]
            , (View) bindings[18]
            , (View) bindings[54]
            , (View) bindings[49]
            );
        // Clears the tag that mapBindings read to find this view, so the tag no longer holds the
        // layout marker.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[19];
        this.subtitleText.setTag(null);
        this.shareCard = (ConstraintLayout) bindings[2];
        this.shareCard.setTag(null);
        this.proCard = (ConstraintLayout) bindings[21];
        this.proCard.setTag(null);
        this.codeLabel = (TextView) bindings[29];
        this.codeLabel.setTag(null);
        this.inviteLabel = (TextView) bindings[31];
        this.inviteLabel.setTag(null);
        this.rewardLabel = (TextView) bindings[32];
        this.rewardLabel.setTag(null);
        this.proLayout = (ConstraintLayout) bindings[33];
        this.proLayout.setTag(null);
        this.pointsText = (TextView) bindings[45];
        this.pointsText.setTag(null);
        this.codeImage = (ImageView) bindings[46];
        this.codeImage.setTag(null);
        this.showText = (TextView) bindings[47];
        this.showText.setTag(null);
        this.centerLayout = (ConstraintLayout) bindings[9];
        this.centerLayout.setTag(null);
        // The inherited views were assigned by the superclass from the slots passed above and get
        // the same tag reset.
        this.tvValue1.setTag(null);
        this.tvValue2.setTag(null);
        this.tvValue3.setTag(null);
        this.tvValue4.setTag(null);
        this.tvValue5.setTag(null);
        this.tvValue6.setTag(null);
        this.tvValue7.setTag(null);
        this.tvValue8.setTag(null);
        this.tvValue9.setTag(null);
        this.tvValue10.setTag(null);
        this.tvValue11.setTag(null);
        this.tvValue12.setTag(null);
        this.tvValue13.setTag(null);
        this.tvValue14.setTag(null);
        this.tvValue15.setTag(null);
        this.tvValue16.setTag(null);
        this.tvValue17.setTag(null);
        this.tvValue18.setTag(null);
        this.tvValue19.setTag(null);
        this.tvValue20.setTag(null);
        this.tvValue21.setTag(null);
        this.tvValue22.setTag(null);
        this.tvValue23.setTag(null);
        this.tvValue24.setTag(null);
        this.tvValue25.setTag(null);
        this.tvValue26.setTag(null);
        this.tvValue27.setTag(null);
        this.tvValue28.setTag(null);
        this.tvValue29.setTag(null);
        this.tvValue30.setTag(null);
        this.tvValue31.setTag(null);
        this.tvValue32.setTag(null);
        this.tvValue33.setTag(null);
        this.tvValue34.setTag(null);
        this.dividerThree.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then marks every section
        // dirty and requests a rebind, so the first executeBindings pass writes all views even
        // before a model is set, using null text and the zero-value visibilities.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called for registration slots 0 to 16. In dirtyFlags, bits 0 to 16 stand for those slots,
     * bit 17 (0x20000) for a newly set model and bit 18 (0x40000) for invalidateAll. Returning
     * true lets the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts depend on slots 5, 10 and 16 holding ObservableInt and every other slot
        // holding ObservableField<String>, as registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeInvite((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeReward((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeProStatus((ObservableInt) object, fieldId);
            case 6 :
                return onChangePoints((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeShareUrl((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBadge((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeNote((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeProLevel((ObservableInt) object, fieldId);
            case 11 :
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeFooter((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeDesc((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeAvatar((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeProVisible((ObservableInt) object, fieldId);
        }
        // An unknown slot id changes nothing and reports no change.
        return false;
    }
    /**
     * Slot 0 holds fundNameText, which feeds tvValue1. Only property id 0, the id for the
     * observable's whole value, sets bit 0x1. Any other id returns false, and no rebind follows.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds titleText. Bit 0x2 makes the next pass refresh tvValue2.
     */
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds inviteCodeText. Bit 0x4 refreshes tvValue10, tvValue11 and tvValue12.
     */
    private boolean onChangeCode(ObservableField<String> Code, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds purchaseText. Bit 0x8 refreshes codeLabel, tvValue33 and tvValue34, which all
     * show that one value.
     */
    private boolean onChangeInvite(ObservableField<String> Invite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds profitRateText. Bit 0x10 refreshes tvValue4 and tvValue16.
     */
    private boolean onChangeReward(ObservableField<String> Reward, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the proValue integer. Bit 0x20 recomputes only the visibility of dividerThree.
     */
    private boolean onChangeProStatus(ObservableInt ProStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds netWorthText. Bit 0x40 refreshes tvValue22 and tvValue23.
     */
    private boolean onChangePoints(ObservableField<String> Points, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds annualReturnText. Bit 0x80 refreshes tvValue13, tvValue14 and tvValue15.
     */
    private boolean onChangeShareUrl(ObservableField<String> ShareUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds statusText. Bit 0x100 refreshes inviteLabel and tvValue21.
     */
    private boolean onChangeBadge(ObservableField<String> Badge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds maxRetreatText. Bit 0x200 refreshes tvValue6.
     */
    private boolean onChangeNote(ObservableField<String> Note, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds the fundType integer. Bit 0x400 recomputes the visibility of inviteLabel,
     * rewardLabel and six tvValue views.
     */
    private boolean onChangeProLevel(ObservableInt ProLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds tipText. Bit 0x800 refreshes tvValue17 and tvValue18.
     */
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds footerText. Bit 0x1000 refreshes tvValue3.
     */
    private boolean onChangeFooter(ObservableField<String> Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds proText. Bit 0x2000 refreshes subtitleText.
     */
    private boolean onChangeLabel(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds dailyRateText. Bit 0x4000 refreshes tvValue30 and tvValue31.
     */
    private boolean onChangeDesc(ObservableField<String> Desc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds netWorthDateText. Bit 0x8000 refreshes tvValue9.
     */
    private boolean onChangeAvatar(ObservableField<String> Avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 holds the firstPurchase integer. Bit 0x10000 recomputes the visibility of the four
     * containers.
     */
    private boolean onChangeProVisible(ObservableInt ProVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so it drops any other pending bits. Nothing is lost by this,
     * because 0x40000 is part of every mask that executeBindings tests, and the next pass rewrites
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Stays true from any change until executeBindings takes the mask and sets it back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted. Any other id returns false and leaves the binding
     * untouched. A non-null value that is not a FundShareViewModel2 throws ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setShareInfo((FundShareViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The next pass then binds every text to null, removes all seventeen
     * listeners through updateRegistration with null, and treats the integers as 0. As a result
     * centerLayout and inviteLabel show, while the other three containers, rewardLabel and
     * dividerThree are gone.
     */
    public void setShareInfo(@Nullable FundShareViewModel2 ShareInfo) {
        this.viewModel = ShareInfo;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        // Tells observers of this binding that variable 15 changed. Bit 0x20000 makes the pending
        // pass re-read every model field and move each listener onto the new model's observables.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Runs when a requested rebind fires. The lock is held only to copy the mask and zero the
     * field, so a change that arrives during the pass sets a fresh bit and is handled by the next
     * pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each local keeps its null or 0 default unless its section runs. The write blocks below
        // use the same masks as the sections that compute their values, so a default reaches a
        // view only when the model or its field is null.
        FundShareViewModel2 shareInfo = viewModel;
        String shareInfoTitleValue = null;
        String shareInfoRewardLabelValue = null;
        String shareInfoPointsTextValue = null;
        BindingCommand shareInfoCodeImageCommand = null;
        String shareInfoShowTextValue = null;
        BindingCommand shareInfoShowTextCommand = null;
        String shareInfoValue5Text = null;
        String shareInfoValue8Text = null;
        String shareInfoValue19Text = null;
        String shareInfoValue20Text = null;
        String shareInfoValue24Text = null;
        String shareInfoValue25Text = null;
        String shareInfoValue26Text = null;
        String shareInfoValue27Text = null;
        String shareInfoValue28Text = null;
        String shareInfoValue29Text = null;
        String shareInfoValue32Text = null;
        String shareInfoTitleGetValue = null;
        String shareInfoSubtitleGetValue = null;
        String shareInfoCodeGetValue = null;
        String shareInfoInviteGetValue = null;
        String shareInfoRewardGetValue = null;
        String shareInfoPointsGetValue = null;
        String shareInfoShareUrlGetValue = null;
        String shareInfoBadgeGetValue = null;
        String shareInfoNoteGetValue = null;
        String shareInfoHintGetValue = null;
        String shareInfoFooterGetValue = null;
        String shareInfoLabelGetValue = null;
        String shareInfoDescGetValue = null;
        String shareInfoAvatarGetValue = null;
        int proStatusVisibility = 0;
        int proLevelZeroVisibility = 0;
        int proLevelZeroGoneVisibility = 0;
        int proLevelZeroInvisibility = 0;
        int proLevelTwoVisibility = 0;
        int proVisibleZeroVisibility = 0;
        int proVisibleOneVisibility = 0;
        int proVisibleTwoVisibility = 0;
        int proVisibleThreeVisibility = 0;

        // 0x7ffff covers bits 0 to 18. With none of them set nothing is read, and no write block
        // below matches either.
        if ((dirtyFlags & 0x7ffffL) != 0) {

                // These plain fields are not observable, so they are read only for a new model or
                // a full invalidation. With a null model they stay null and their views are
                // cleared.
                if ((dirtyFlags & 0x60000L) != 0 && shareInfo != null) {
                    shareInfoValue5Text = shareInfo.labelPeriod;
                    shareInfoValue25Text = shareInfo.labelYield;
                    shareInfoTitleValue = shareInfo.labelTitle;
                    shareInfoValue29Text = shareInfo.labelPurchase;
                    shareInfoValue32Text = shareInfo.labelRedeem;
                    shareInfoPointsTextValue = shareInfo.labelNetValue;
                    shareInfoValue24Text = shareInfo.labelHolding;
                    shareInfoValue19Text = shareInfo.labelRisk;
                    shareInfoValue28Text = shareInfo.labelMaxRetreat;
                    shareInfoShowTextValue = shareInfo.labelTip;
                    // saveCommand and toggleCommand become the click handlers of codeImage and
                    // showText in the write block below.
                    shareInfoCodeImageCommand = shareInfo.saveCommand;
                    shareInfoValue27Text = shareInfo.labelRate;
                    shareInfoValue8Text = shareInfo.labelFundType;
                    shareInfoRewardLabelValue = shareInfo.labelAmount;
                    shareInfoValue20Text = shareInfo.labelFee;
                    shareInfoValue26Text = shareInfo.labelDate;
                    shareInfoShowTextCommand = shareInfo.toggleCommand;
                }

                // Each observable section runs when its own bit, bit 17 or bit 18 is set.
                // Rebuilding the registration here is what moves listeners to a new model.
                if ((dirtyFlags & 0x60001L) != 0) {
                    ObservableField<String> shareInfoTitle = null;
                    if (shareInfo != null) {
                        shareInfoTitle = shareInfo.fundNameText;
                    }
                    // updateRegistration moves slot 0's listener from the previous observable to
                    // this one, or removes it when this one is null. Later set() calls on
                    // fundNameText then reach onFieldChange as slot 0.
                    updateRegistration(0, shareInfoTitle);
                    if (shareInfoTitle != null) {
                        shareInfoTitleGetValue = shareInfoTitle.get();
                    }
                }
                if ((dirtyFlags & 0x60002L) != 0) {
                    ObservableField<String> shareInfoSubtitle = null;
                    if (shareInfo != null) {
                        shareInfoSubtitle = shareInfo.titleText;
                    }
                    updateRegistration(1, shareInfoSubtitle);
                    if (shareInfoSubtitle != null) {
                        shareInfoSubtitleGetValue = shareInfoSubtitle.get();
                    }
                }
                if ((dirtyFlags & 0x60004L) != 0) {
                    ObservableField<String> shareInfoCode = null;
                    if (shareInfo != null) {
                        shareInfoCode = shareInfo.inviteCodeText;
                    }
                    updateRegistration(2, shareInfoCode);
                    if (shareInfoCode != null) {
                        shareInfoCodeGetValue = shareInfoCode.get();
                    }
                }
                if ((dirtyFlags & 0x60008L) != 0) {
                    ObservableField<String> shareInfoInvite = null;
                    if (shareInfo != null) {
                        shareInfoInvite = shareInfo.purchaseText;
                    }
                    updateRegistration(3, shareInfoInvite);
                    if (shareInfoInvite != null) {
                        shareInfoInviteGetValue = shareInfoInvite.get();
                    }
                }
                if ((dirtyFlags & 0x60010L) != 0) {
                    ObservableField<String> shareInfoReward = null;
                    if (shareInfo != null) {
                        shareInfoReward = shareInfo.profitRateText;
                    }
                    updateRegistration(4, shareInfoReward);
                    if (shareInfoReward != null) {
                        shareInfoRewardGetValue = shareInfoReward.get();
                    }
                }
                if ((dirtyFlags & 0x60020L) != 0) {
                    ObservableInt shareInfoProStatus = null;
                    if (shareInfo != null) {
                        shareInfoProStatus = shareInfo.proValue;
                    }
                    // A missing observable counts as 0. For example, proValue 3 makes dividerThree
                    // VISIBLE, while 0 or -2 makes it GONE.
                    updateRegistration(5, shareInfoProStatus);
                    // shown only while the status is positive
                    boolean proStatusPositive = (shareInfoProStatus != null ? shareInfoProStatus.get() : 0) > 0;
                    if ((dirtyFlags & 0x60020L) != 0) {
                        dirtyFlags |= proStatusPositive ? 0x4000000L : 0x2000000L;
                    }
                    proStatusVisibility = proStatusPositive ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x60040L) != 0) {
                    ObservableField<String> shareInfoPoints = null;
                    if (shareInfo != null) {
                        shareInfoPoints = shareInfo.netWorthText;
                    }
                    updateRegistration(6, shareInfoPoints);
                    if (shareInfoPoints != null) {
                        shareInfoPointsGetValue = shareInfoPoints.get();
                    }
                }
                if ((dirtyFlags & 0x60080L) != 0) {
                    ObservableField<String> shareInfoShareUrl = null;
                    if (shareInfo != null) {
                        shareInfoShareUrl = shareInfo.annualReturnText;
                    }
                    updateRegistration(7, shareInfoShareUrl);
                    if (shareInfoShareUrl != null) {
                        shareInfoShareUrlGetValue = shareInfoShareUrl.get();
                    }
                }
                if ((dirtyFlags & 0x60100L) != 0) {
                    ObservableField<String> shareInfoBadge = null;
                    if (shareInfo != null) {
                        shareInfoBadge = shareInfo.statusText;
                    }
                    updateRegistration(8, shareInfoBadge);
                    if (shareInfoBadge != null) {
                        shareInfoBadgeGetValue = shareInfoBadge.get();
                    }
                }
                if ((dirtyFlags & 0x60200L) != 0) {
                    ObservableField<String> shareInfoNote = null;
                    if (shareInfo != null) {
                        shareInfoNote = shareInfo.maxRetreatText;
                    }
                    updateRegistration(9, shareInfoNote);
                    if (shareInfoNote != null) {
                        shareInfoNoteGetValue = shareInfoNote.get();
                    }
                }
                // For example, fundType 0 shows inviteLabel, tvValue1, tvValue13, tvValue17 and
                // tvValue20, hides tvValue14 and rewardLabel with GONE, and makes tvValue18
                // INVISIBLE. A value of 2 reverses those views and also shows rewardLabel. Any
                // other value, such as 1, matches 2 except that rewardLabel stays GONE.
                if ((dirtyFlags & 0x60400L) != 0) {
                    ObservableInt shareInfoProLevel = null;
                    if (shareInfo != null) {
                        shareInfoProLevel = shareInfo.fundType;
                    }
                    updateRegistration(10, shareInfoProLevel);
                    // With no model or no fundType observable the level stays 0, so the zero-level
                    // layout is used.
                    int proLevel = 0;
                    if (shareInfoProLevel != null) {
                        proLevel = shareInfoProLevel.get();
                    }
                    boolean proLevelZero = proLevel == 0;
                    boolean proLevelTwo = proLevel == 2;
                    if ((dirtyFlags & 0x60400L) != 0) {
                        if (proLevelZero) {
                                dirtyFlags |= 0x400000L | 0x10000000L | 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L | 0x8000000L | 0x800000000L;
                        }
                    }
                    if ((dirtyFlags & 0x60400L) != 0) {
                        dirtyFlags |= proLevelTwo ? 0x40000000L : 0x20000000L;
                    }
                    // INVISIBLE hides tvValue18 but keeps its space in the layout. GONE, used for
                    // tvValue14, also removes the space.
                    proLevelZeroInvisibility = proLevelZero ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                    proLevelZeroVisibility = proLevelZero ? android.view.View.VISIBLE : android.view.View.GONE;
                    proLevelZeroGoneVisibility = proLevelZero ? android.view.View.GONE : android.view.View.VISIBLE;
                    proLevelTwoVisibility = proLevelTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x60800L) != 0) {
                    ObservableField<String> shareInfoHint = null;
                    if (shareInfo != null) {
                        shareInfoHint = shareInfo.tipText;
                    }
                    updateRegistration(11, shareInfoHint);
                    if (shareInfoHint != null) {
                        shareInfoHintGetValue = shareInfoHint.get();
                    }
                }
                if ((dirtyFlags & 0x61000L) != 0) {
                    ObservableField<String> shareInfoFooter = null;
                    if (shareInfo != null) {
                        shareInfoFooter = shareInfo.footerText;
                    }
                    updateRegistration(12, shareInfoFooter);
                    if (shareInfoFooter != null) {
                        shareInfoFooterGetValue = shareInfoFooter.get();
                    }
                }
                if ((dirtyFlags & 0x62000L) != 0) {
                    ObservableField<String> shareInfoLabel = null;
                    if (shareInfo != null) {
                        shareInfoLabel = shareInfo.proText;
                    }
                    updateRegistration(13, shareInfoLabel);
                    if (shareInfoLabel != null) {
                        shareInfoLabelGetValue = shareInfoLabel.get();
                    }
                }
                if ((dirtyFlags & 0x64000L) != 0) {
                    ObservableField<String> shareInfoDesc = null;
                    if (shareInfo != null) {
                        shareInfoDesc = shareInfo.dailyRateText;
                    }
                    updateRegistration(14, shareInfoDesc);
                    if (shareInfoDesc != null) {
                        shareInfoDescGetValue = shareInfoDesc.get();
                    }
                }
                if ((dirtyFlags & 0x68000L) != 0) {
                    ObservableField<String> shareInfoAvatar = null;
                    if (shareInfo != null) {
                        shareInfoAvatar = shareInfo.netWorthDateText;
                    }
                    updateRegistration(15, shareInfoAvatar);
                    if (shareInfoAvatar != null) {
                        shareInfoAvatarGetValue = shareInfoAvatar.get();
                    }
                }
                // For example, firstPurchase 1 makes proCard VISIBLE and the other three
                // containers GONE. A value outside 0 to 3, such as 4, hides all four, and a
                // missing observable counts as 0, which shows centerLayout.
                if ((dirtyFlags & 0x70000L) != 0) {
                    ObservableInt shareInfoProVisible = null;
                    if (shareInfo != null) {
                        shareInfoProVisible = shareInfo.firstPurchase;
                    }
                    updateRegistration(16, shareInfoProVisible);
                    int proVisible = 0;
                    if (shareInfoProVisible != null) {
                        proVisible = shareInfoProVisible.get();
                    }
                    boolean proVisibleZero = proVisible == 0;
                    boolean proVisibleThree = proVisible == 3;
                    boolean proVisibleOne = proVisible == 1;
                    boolean proVisibleTwo = proVisible == 2;
                    if ((dirtyFlags & 0x70000L) != 0) {
                        dirtyFlags |= proVisibleZero ? 0x100000L : 0x80000L;
                    }
                    if ((dirtyFlags & 0x70000L) != 0) {
                        dirtyFlags |= proVisibleThree ? 0x400000000L : 0x200000000L;
                    }
                    if ((dirtyFlags & 0x70000L) != 0) {
                        dirtyFlags |= proVisibleOne ? 0x100000000L : 0x80000000L;
                    }
                    if ((dirtyFlags & 0x70000L) != 0) {
                        dirtyFlags |= proVisibleTwo ? 0x1000000L : 0x800000L;
                    }
                    // each of the four states shows its own container
                    proVisibleZeroVisibility = proVisibleZero ? android.view.View.VISIBLE : android.view.View.GONE;
                    proVisibleThreeVisibility = proVisibleThree ? android.view.View.VISIBLE : android.view.View.GONE;
                    proVisibleOneVisibility = proVisibleOne ? android.view.View.VISIBLE : android.view.View.GONE;
                    proVisibleTwoVisibility = proVisibleTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        // labelAmount is written to both rewardLabel and tvValue7, and labelNetValue to
        // pointsText.
        if ((dirtyFlags & 0x60000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, shareInfoTitleValue);
            TextViewBindingAdapter.setText(this.rewardLabel, shareInfoRewardLabelValue);
            TextViewBindingAdapter.setText(this.pointsText, shareInfoPointsTextValue);
            // Rebinding the commands on every new model makes the click handlers follow the
            // current model's commands. A null command is passed through as it is.
            ViewAdapter.onClickCommand(this.codeImage, shareInfoCodeImageCommand, false);
            TextViewBindingAdapter.setText(this.showText, shareInfoShowTextValue);
            ViewAdapter.onClickCommand(this.showText, shareInfoShowTextCommand, false);
            TextViewBindingAdapter.setText(this.tvValue5, shareInfoValue5Text);
            TextViewBindingAdapter.setText(this.tvValue7, shareInfoRewardLabelValue);
            TextViewBindingAdapter.setText(this.tvValue8, shareInfoValue8Text);
            TextViewBindingAdapter.setText(this.tvValue19, shareInfoValue19Text);
            TextViewBindingAdapter.setText(this.tvValue20, shareInfoValue20Text);
            TextViewBindingAdapter.setText(this.tvValue24, shareInfoValue24Text);
            TextViewBindingAdapter.setText(this.tvValue25, shareInfoValue25Text);
            TextViewBindingAdapter.setText(this.tvValue26, shareInfoValue26Text);
            TextViewBindingAdapter.setText(this.tvValue27, shareInfoValue27Text);
            TextViewBindingAdapter.setText(this.tvValue28, shareInfoValue28Text);
            TextViewBindingAdapter.setText(this.tvValue29, shareInfoValue29Text);
            TextViewBindingAdapter.setText(this.tvValue32, shareInfoValue32Text);
        }
        // subtitleText shows proText from slot 13, while titleText from slot 1 goes to tvValue2.
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, shareInfoLabelGetValue);
        }
        // Exactly one container is visible for values 0 to 3, and none for any other value.
        if ((dirtyFlags & 0x70000L) != 0) {
            this.shareCard.setVisibility(proVisibleThreeVisibility);
            this.proCard.setVisibility(proVisibleOneVisibility);
            this.proLayout.setVisibility(proVisibleTwoVisibility);
            this.centerLayout.setVisibility(proVisibleZeroVisibility);
        }
        // purchaseText is copied to three views, so a single set() on it updates all of them
        // together.
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.codeLabel, shareInfoInviteGetValue);
            TextViewBindingAdapter.setText(this.tvValue33, shareInfoInviteGetValue);
            TextViewBindingAdapter.setText(this.tvValue34, shareInfoInviteGetValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.inviteLabel, shareInfoBadgeGetValue);
            TextViewBindingAdapter.setText(this.tvValue21, shareInfoBadgeGetValue);
        }
        // Only visibility is written here. The texts of these views come from other slots, so the
        // two kinds of update are independent.
        if ((dirtyFlags & 0x60400L) != 0) {
            this.inviteLabel.setVisibility(proLevelZeroVisibility);
            this.rewardLabel.setVisibility(proLevelTwoVisibility);
            this.tvValue1.setVisibility(proLevelZeroVisibility);
            this.tvValue13.setVisibility(proLevelZeroVisibility);
            this.tvValue14.setVisibility(proLevelZeroGoneVisibility);
            this.tvValue17.setVisibility(proLevelZeroVisibility);
            this.tvValue18.setVisibility(proLevelZeroInvisibility);
            this.tvValue20.setVisibility(proLevelZeroVisibility);
        }
        // tvValue1 gets its text from slot 0, and its visibility from slot 10 in the block above.
        if ((dirtyFlags & 0x60001L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue1, shareInfoTitleGetValue);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue2, shareInfoSubtitleGetValue);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue3, shareInfoFooterGetValue);
        }
        // profitRateText is shown twice, in tvValue4 and tvValue16.
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue4, shareInfoRewardGetValue);
            TextViewBindingAdapter.setText(this.tvValue16, shareInfoRewardGetValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue6, shareInfoNoteGetValue);
        }
        // netWorthDateText is written to tvValue9.
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue9, shareInfoAvatarGetValue);
        }
        // inviteCodeText is shown in three views.
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue10, shareInfoCodeGetValue);
            TextViewBindingAdapter.setText(this.tvValue11, shareInfoCodeGetValue);
            TextViewBindingAdapter.setText(this.tvValue12, shareInfoCodeGetValue);
        }
        // annualReturnText goes to tvValue13, tvValue14 and tvValue15. The first two also have
        // their visibility set by fundType.
        if ((dirtyFlags & 0x60080L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue13, shareInfoShareUrlGetValue);
            TextViewBindingAdapter.setText(this.tvValue14, shareInfoShareUrlGetValue);
            TextViewBindingAdapter.setText(this.tvValue15, shareInfoShareUrlGetValue);
        }
        // tipText fills tvValue17 and tvValue18. With fundType 0, tvValue18 keeps the text but is
        // INVISIBLE.
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue17, shareInfoHintGetValue);
            TextViewBindingAdapter.setText(this.tvValue18, shareInfoHintGetValue);
        }
        // netWorthText fills tvValue22 and tvValue23.
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue22, shareInfoPointsGetValue);
            TextViewBindingAdapter.setText(this.tvValue23, shareInfoPointsGetValue);
        }
        // dailyRateText fills tvValue30 and tvValue31.
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue30, shareInfoDescGetValue);
            TextViewBindingAdapter.setText(this.tvValue31, shareInfoDescGetValue);
        }
        // dividerThree is the only view driven by proValue.
        if ((dirtyFlags & 0x60020L) != 0) {
            this.dividerThree.setVisibility(proStatusVisibility);
        }
    }
}

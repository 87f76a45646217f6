/*
 * Keeps a layout of text views, images and containers in step with a MineViewModel2. It takes its
 * view references from the inflated root, then copies titles, click commands and twelve observable
 * values from the view model into text, visibility, drawables and click handlers. Pending work is
 * tracked in one long bit mask, dirtyFlags, which setViewModel, invalidateAll and the twelve
 * change handlers set under the object lock. executeBindings takes and clears that mask and
 * refreshes only the views whose bits are set. It also renews the observable subscriptions through
 * updateRegistration, so every later change comes back through onFieldChange as a new bit and a
 * new pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.MineViewModel2;
import com.callalio.app.BR;

/**
 * The fields imageViewLeft, imageViewRight and viewModel used below are not declared here and come
 * from ImageTabBinding, whose constructor receives the two image views and the v_top layout from
 * the private constructor.
 */
public class AssetItemBinding extends ImageTabBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings for this root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views located by resource id instead of by layout tag; v_top goes into slot 37 of the
     * bindings array, which the private constructor hands to the superclass as a LinearLayout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(com.callalio.app.R.id.v_top, 37);
    }

    /**
     * Every view field is assigned once in the private constructor from a fixed slot of the
     * bindings array, for example rootLayout from slot 0 and ivIcon from slot 9; a slot holding a
     * different view type makes that cast throw.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ImageView ivLogo;

    @NonNull
    private final TextView tvTitle;

    @NonNull
    private final LinearLayout llHeader;

    @NonNull
    private final TextView tvPrice;

    @NonNull
    private final TextView tvChange;

    @NonNull
    private final TextView tvHigh;

    @NonNull
    private final TextView tvLow;

    @NonNull
    private final TextView tvVolume;

    @NonNull
    private final TextView tvAmount;

    @NonNull
    private final TextView tvTurnover;

    @NonNull
    private final TextView tvSymbol;

    @NonNull
    private final TextView tvOtcTitleB;

    @NonNull
    private final View viewDivider;

    @NonNull
    private final TextView tvBuy;

    @NonNull
    private final TextView tvSell;

    @NonNull
    private final LinearLayoutCompat llActions;

    @NonNull
    private final TextView tvNote;

    @NonNull
    private final View viewSeparator;

    @NonNull
    private final TextView tvName;

    @NonNull
    private final TextView tvStatus;

    @NonNull
    private final TextView tvTime;

    @NonNull
    private final TextView tvLabel;

    @NonNull
    private final LinearLayout llFooter;

    @NonNull
    private final TextView tvCode;

    @NonNull
    private final TextView tvBadge;

    @NonNull
    private final TextView tvDesc;

    @NonNull
    private final TextView tvExtra;

    @NonNull
    private final TextView tvHint;

    @NonNull
    private final ImageView ivArrow;

    @NonNull
    private final RelativeLayout rlContainer;

    @NonNull
    private final TextView tvTop;

    @NonNull
    private final TextView tvBottom;

    @NonNull
    private final TextView tvCaption;

    @NonNull
    private final ImageView ivIcon;

    // Bits 0x1-0x800 mark the observed fields, 0x1000 the view model, 0x2000 a full rebind.
    private long dirtyFlags = -1L;


    /**
     * mapBindings walks root and fills an array of 38 view slots, using the layout tags plus
     * viewsWithIds, and the private constructor then takes its views from those slots.
     */
    public AssetItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                38, includes, viewsWithIds));
    }


    /**
     * Every onChangeViewModel handler has this shape: field id 0, which ObservableField,
     * ObservableBoolean and ObservableInt send when their value changes, sets one dirty bit under
     * the lock and returns true so the framework schedules a rebind; any other id is ignored and
     * returns false. This one sets 0x200, the bit of local field 9, so the next pass rereads
     * nickname into tvBottom.
     */
    private boolean onChangeViewModelTextValue(ObservableField<String> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x400, the bit of local field 10, so the next pass rereads autoIpEnabled and picks the
     * tvBadge label again.
     */
    private boolean onChangeViewModelFlagEnabled(ObservableBoolean notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2, the bit of local field 1, which makes the next pass reread indexTopName into
     * tvTop.
     */
    private boolean onChangeViewModelSymbolText(ObservableField<String> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x800, the bit of local field 11, which makes the next pass reread levelBackground as
     * the background of tvTitle.
     */
    private boolean onChangeViewModelIconDrawable(ObservableField<Drawable> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, the bit of local field 2, which makes the next pass reread businessUser and reset
     * the visibility of tvSymbol.
     */
    private boolean onChangeViewModelFlagVisible(ObservableBoolean notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x100, the bit of local field 8, which makes the next pass reread enviEnabled and reset
     * the visibility of tvExtra.
     */
    private boolean onChangeViewModelFlagHidden(ObservableBoolean notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x40, the bit of local field 6, which makes the next pass reread levelIcon as the start
     * drawable of tvTitle.
     */
    private boolean onChangeViewModelBadgeDrawable(ObservableField<Drawable> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x8, the bit of local field 3, which makes the next pass reread loggedIn and reapply
     * the whole logged-in and logged-out visibility group plus the caption icon.
     */
    private boolean onChangeViewModelFlagLoading(ObservableBoolean notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x1, the bit of local field 0, which makes the next pass reread vipIcon into ivIcon.
     */
    private boolean onChangeViewModelMainDrawable(ObservableField<Drawable> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10, the bit of local field 4, which makes the next pass reread levelText as the text
     * of tvTitle.
     */
    private boolean onChangeViewModelSubText(ObservableField<String> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x80, the bit of local field 7, which makes the next pass reread levelTextColor as the
     * text colour of tvTitle.
     */
    private boolean onChangeViewModelColorIndex(ObservableInt notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x20, the bit of local field 5, which makes the next pass reread uidText into
     * tvCaption.
     */
    private boolean onChangeViewModelLabelText(ObservableField<String> notifiedObject, int notifiedFieldId) {
        if (notifiedFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change by the local id the observable was registered under in executeBindings; each
     * case number must equal the id passed to updateRegistration there, and each handler's bit is
     * 1 shifted left by that id, e.g. id 7 gives 0x80. An id outside 0 to 11 returns false and
     * causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMainDrawable((ObservableField<Drawable>) object, fieldId);
            case 1:
                return onChangeViewModelSymbolText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFlagVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelFlagLoading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSubText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelLabelText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelBadgeDrawable((ObservableField<Drawable>) object, fieldId);
            case 7:
                return onChangeViewModelColorIndex((ObservableInt) object, fieldId);
            case 8:
                return onChangeViewModelFlagHidden((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelTextValue((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelFlagEnabled((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelIconDrawable((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and stores nothing. A value that
     * is not a MineViewModel2 makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x1000, which every group in executeBindings includes in its mask, so one pass
     * refreshes all views and moves all twelve registrations to the new model's observables. Null
     * is accepted: that pass then writes null texts and commands, and booleans read as false, so
     * logged-in views, tvSymbol and tvExtra become GONE while llHeader and ivArrow become VISIBLE.
     */
    public void setViewModel(@Nullable MineViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules a pass instead of running one now, so several setter calls
        // before it runs end up as one executeBindings.
        super.requestRebind();
    }

    /**
     * Works in two stages: first it gathers values into locals for each dirty group, then it
     * writes to views only where that group's bit is set. A local that was not gathered keeps its
     * null, false or 0 default, so a write must stay behind the same mask as the read that fills
     * it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change notified while this pass runs sets a fresh
        // bit in the field and leads to another pass, instead of being wiped by a clear at the
        // end.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model even if setViewModel replaces it
        // meanwhile.
        MineViewModel2 viewModel = this.viewModel;
        Drawable drawable = null;
        boolean loggedIn = false;
        String otcTitleText = null;
        BindingCommand footerCommand = null;
        BindingCommand lowCommand = null;
        BindingCommand<Void> bottomCommand = null;
        String labelText = null;
        BindingCommand otcTitleCommand = null;
        BindingCommand sellCommand = null;
        String descText = null;
        BindingCommand actionsCommand = null;
        String nameText = null;
        String highText = null;
        BindingCommand rightImageCommand = null;
        BindingCommand timeCommand = null;
        String lowText = null;
        BindingCommand nameCommand = null;
        BindingCommand<Void> changeCommand = null;
        BindingCommand labelCommand = null;
        String turnoverText = null;
        BindingCommand descCommand = null;
        BindingCommand hintCommand = null;
        String codeText = null;
        String symbolText = null;
        BindingCommand statusCommand = null;
        BindingCommand titleCommand = null;
        String hintText = null;
        String buyText = null;
        BindingCommand logoCommand = null;
        BindingCommand highCommand = null;
        BindingCommand symbolCommand = null;
        String timeText = null;
        BindingCommand amountCommand = null;
        BindingCommand extraCommand = null;
        BindingCommand codeCommand = null;
        String volumeText = null;
        BindingCommand<Void> leftImageCommand = null;
        BindingCommand captionCommand = null;
        String statusText = null;
        BindingCommand<Void> priceCommand = null;
        BindingCommand volumeCommand = null;
        String extraText = null;
        String sellText = null;
        String noteText = null;
        BindingCommand turnoverCommand = null;
        BindingCommand buyCommand = null;
        String amountText = null;
        Drawable vipIcon = null;
        String indexTopName = null;
        String levelText = null;
        String uidText = null;
        Drawable levelIcon = null;
        Drawable levelBackground = null;
        String nicknameText = null;
        int businessUserVisibility = 0;
        int loggedInVisibility = 0;
        int loggedOutVisibility = 0;
        int containerVisibility = 0;
        int levelTextColor = 0;
        int enviVisibility = 0;
        boolean autoIpEnabledValue = false;
        // 0x3fff covers bits 0x1 through 0x2000, so every read below sits inside it; the higher
        // bits set further down exist only in this local copy and are gone after the pass.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // These are plain fields, read only when the view model is replaced (0x1000) or
            // everything is invalidated (0x2000). Assigning one of them later on the same view
            // model changes nothing on screen until one of those happens.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                otcTitleText = viewModel.merchantApplyTitle;
                footerCommand = viewModel.loginCommand;
                lowCommand = viewModel.myOrdersCommand;
                bottomCommand = viewModel.setNicknameCommand;
                labelText = viewModel.settingTitle;
                otcTitleCommand = viewModel.merchantApplyCommand;
                sellCommand = viewModel.businessAdsCommand;
                descText = viewModel.envSwitchTitle;
                actionsCommand = viewModel.expandAccountCommand;
                nameText = viewModel.helpCenterTitle;
                highText = viewModel.securityCenterTitle;
                rightImageCommand = viewModel.themeCommand;
                timeCommand = viewModel.aboutUsCommand;
                lowText = viewModel.myOrdersTitle;
                nameCommand = viewModel.helpCenterCommand;
                changeCommand = viewModel.colorCommand;
                labelCommand = viewModel.settingsCommand;
                turnoverText = viewModel.inviteFriendsTitle;
                descCommand = viewModel.enviCommand;
                hintCommand = viewModel.logoutCommand;
                codeText = viewModel.ipTitle;
                symbolText = viewModel.feeDeductionTitle;
                statusCommand = viewModel.customerSupportCommand;
                titleCommand = viewModel.futuresBonusCommand;
                hintText = viewModel.logoutTitle;
                buyText = viewModel.otcTitleA;
                logoCommand = viewModel.kycCommand;
                highCommand = viewModel.securityCenterCommand;
                symbolCommand = viewModel.vipDiscountCommand;
                timeText = viewModel.aboutUsTitle;
                amountCommand = viewModel.paymentMethodCommand;
                extraCommand = viewModel.switchLineCommand;
                // extraCommand and codeCommand both hold switchLineCommand, so tapping tvExtra,
                // tvCode or tvBadge runs that same command.
                codeCommand = viewModel.switchLineCommand;
                volumeText = viewModel.title0816A1;
                leftImageCommand = viewModel.scanCommand;
                captionCommand = viewModel.copyUidCommand;
                statusText = viewModel.title0911A0;
                priceCommand = viewModel.valuationCommand;
                volumeCommand = viewModel.myPositionsCommand;
                extraText = viewModel.operationTitle;
                sellText = viewModel.otcTitleB;
                noteText = viewModel.webTitleD0;
                turnoverCommand = viewModel.inviteFriendsCommand;
                buyCommand = viewModel.setShopCommand;
                amountText = viewModel.paymentMethodTitle;
            }
            // Every observable group has this shape: it runs when its own bit or 0x1000 or 0x2000
            // is set, fetches the observable (null without a view model), registers it under its
            // local id so later changes reach onFieldChange, and reads its value if present.
            // Example: bit 0x1 with a view model registers vipIcon as id 0 and takes its drawable.
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableField<Drawable> vipIcon2 = null;
                if (viewModel != null) {
                    vipIcon2 = viewModel.vipIcon;
                }
                updateRegistration(0, vipIcon2);
                if (vipIcon2 != null) {
                    vipIcon = vipIcon2.get();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField<String> indexTopName2 = null;
                if (viewModel != null) {
                    indexTopName2 = viewModel.indexTopName;
                }
                updateRegistration(1, indexTopName2);
                if (indexTopName2 != null) {
                    indexTopName = indexTopName2.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableBoolean businessUser = null;
                if (viewModel != null) {
                    businessUser = viewModel.businessUser;
                }
                updateRegistration(2, businessUser);
                boolean businessUserValue = false;
                if (businessUser != null) {
                    businessUserValue = businessUser.get();
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (businessUserValue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // GONE rather than INVISIBLE, so tvSymbol takes no space when businessUser is
                // false or missing.
                businessUserVisibility = businessUserValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableBoolean loggedIn3 = null;
                if (viewModel != null) {
                    loggedIn3 = viewModel.loggedIn;
                }
                updateRegistration(3, loggedIn3);
                if (loggedIn3 != null) {
                    loggedIn = loggedIn3.get();
                }
                // When logged in this sets 0x8000000, the only one of these bits read later, which
                // lets copyIcon be fetched below.
                if ((dirtyFlags & 0x3008L) != 0) {
                    if (loggedIn) {
                        dirtyFlags |= 0x8000L | 0x20000L | 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x10000L | 0x4000000L;
                    }
                }
                // containerVisibility always equals loggedInVisibility. Example: loggedIn true
                // gives VISIBLE for the logged-in views and the container and GONE for llHeader
                // and ivArrow; false gives the reverse.
                boolean loggedOut = !loggedIn;
                loggedOutVisibility = loggedIn ? View.GONE : View.VISIBLE;
                loggedInVisibility = loggedIn ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x3008L) != 0) {
                    dirtyFlags |= loggedOut ? 0x2000000L : 0x1000000L;
                }
                containerVisibility = loggedOut ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableField<String> levelText3 = null;
                if (viewModel != null) {
                    levelText3 = viewModel.levelText;
                }
                updateRegistration(4, levelText3);
                if (levelText3 != null) {
                    levelText = levelText3.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField<String> uidText3 = null;
                if (viewModel != null) {
                    uidText3 = viewModel.uidText;
                }
                updateRegistration(5, uidText3);
                if (uidText3 != null) {
                    uidText = uidText3.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableField<Drawable> levelIcon3 = null;
                if (viewModel != null) {
                    levelIcon3 = viewModel.levelIcon;
                }
                updateRegistration(6, levelIcon3);
                if (levelIcon3 != null) {
                    levelIcon = levelIcon3.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableInt levelTextColor3 = null;
                if (viewModel != null) {
                    levelTextColor3 = viewModel.levelTextColor;
                }
                updateRegistration(7, levelTextColor3);
                if (levelTextColor3 != null) {
                    levelTextColor = levelTextColor3.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableBoolean enviEnabled = null;
                if (viewModel != null) {
                    enviEnabled = viewModel.enviEnabled;
                }
                updateRegistration(8, enviEnabled);
                boolean enviEnabledValue = false;
                if (enviEnabled != null) {
                    enviEnabledValue = enviEnabled.get();
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (enviEnabledValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // enviEnabled true shows tvExtra, false or missing hides it as GONE.
                enviVisibility = enviEnabledValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<String> nickname3 = null;
                if (viewModel != null) {
                    nickname3 = viewModel.nickname;
                }
                updateRegistration(9, nickname3);
                if (nickname3 != null) {
                    nicknameText = nickname3.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableBoolean autoIpEnabled = null;
                if (viewModel != null) {
                    autoIpEnabled = viewModel.autoIpEnabled;
                }
                updateRegistration(10, autoIpEnabled);
                if (autoIpEnabled != null) {
                    autoIpEnabledValue = autoIpEnabled.get();
                }
                // Chooses which label gets read below: enabled sets 0x80000 for autoIpLabel,
                // disabled sets 0x40000 for manualIpLabel.
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (autoIpEnabledValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableField<Drawable> levelBackground3 = null;
                if (viewModel != null) {
                    levelBackground3 = viewModel.levelBackground;
                }
                updateRegistration(11, levelBackground3);
                if (levelBackground3 != null) {
                    levelBackground = levelBackground3.get();
                }
            }
        }
        Drawable copyIcon = null;
        // copyIcon is fetched only when loggedIn was reread in this pass and was true.
        if ((dirtyFlags & 0x8000000L) != 0 && viewModel != null) {
            copyIcon = viewModel.copyIcon;
        }
        String ipLabel = null;
        if ((dirtyFlags & 0x80000L) != 0 && viewModel != null) {
            ipLabel = viewModel.autoIpLabel;
        }
        String manualIpLabel = (dirtyFlags & 0x40000L) != 0 && viewModel != null ? viewModel.manualIpLabel : null;
        // Example: autoIpEnabled false with 0x400 dirty sets 0x40000, so ipLabel starts null,
        // manualIpLabel is read, and ipLabel becomes manualIpLabel. When enabled, 0x80000 sets
        // ipLabel to autoIpLabel and it is kept. With none of 0x400, 0x1000 or 0x2000 dirty,
        // ipLabel is null but tvBadge is not written.
        long autoIpFlags = dirtyFlags & 0x3400L;
        if (autoIpFlags != 0) {
            if (!autoIpEnabledValue) {
                ipLabel = manualIpLabel;
            }
        } else {
            ipLabel = null;
        }
        long loggedInFlags = dirtyFlags & 0x3008L;
        // The caption only shows the copy icon while logged in.
        Drawable captionDrawable = loggedInFlags != 0 && loggedIn ? copyIcon : drawable;
        // Applied only when loggedIn was reread; llHeader and ivArrow take loggedOutVisibility,
        // which is the reverse of the other views here.
        if (loggedInFlags != 0) {
            imageViewLeft.setVisibility(loggedInVisibility);
            tvTitle.setVisibility(loggedInVisibility);
            llHeader.setVisibility(loggedOutVisibility);
            tvHigh.setVisibility(loggedInVisibility);
            tvLow.setVisibility(loggedInVisibility);
            tvVolume.setVisibility(loggedInVisibility);
            tvAmount.setVisibility(loggedInVisibility);
            tvTurnover.setVisibility(loggedInVisibility);
            tvOtcTitleB.setVisibility(loggedInVisibility);
            viewDivider.setVisibility(loggedInVisibility);
            tvBuy.setVisibility(loggedInVisibility);
            tvSell.setVisibility(loggedInVisibility);
            llActions.setVisibility(loggedInVisibility);
            viewSeparator.setVisibility(loggedInVisibility);
            ivArrow.setVisibility(loggedOutVisibility);
            rlContainer.setVisibility(containerVisibility);
            // When not logged in, captionDrawable is the never-assigned drawable local, which is
            // null, so the end drawable of tvCaption is removed.
            TextViewBindingAdapter.setDrawableEnd(tvCaption, captionDrawable);
            ivIcon.setVisibility(loggedInVisibility);
        }
        // Texts and click commands from the plain fields. Some views get only a command, such as
        // ivLogo, tvPrice, tvChange, llActions, llFooter, tvBottom and tvCaption, whose texts come
        // from other groups; tvNote gets only text. Without a view model every command passed is
        // null.
        if ((dirtyFlags & 0x3000L) != 0) {
            ViewAdapter.onClickCommand(imageViewLeft, leftImageCommand, false);
            ViewAdapter.onClickCommand(imageViewRight, rightImageCommand, false);
            ViewAdapter.onClickCommand(ivLogo, logoCommand, false);
            ViewAdapter.onClickCommand(tvTitle, titleCommand, false);
            ViewAdapter.onClickCommand(tvPrice, priceCommand, false);
            ViewAdapter.onClickCommand(tvChange, changeCommand, false);
            TextViewBindingAdapter.setText(tvHigh, highText);
            ViewAdapter.onClickCommand(tvHigh, highCommand, false);
            TextViewBindingAdapter.setText(tvLow, lowText);
            ViewAdapter.onClickCommand(tvLow, lowCommand, false);
            TextViewBindingAdapter.setText(tvVolume, volumeText);
            ViewAdapter.onClickCommand(tvVolume, volumeCommand, false);
            TextViewBindingAdapter.setText(tvAmount, amountText);
            ViewAdapter.onClickCommand(tvAmount, amountCommand, false);
            TextViewBindingAdapter.setText(tvTurnover, turnoverText);
            ViewAdapter.onClickCommand(tvTurnover, turnoverCommand, false);
            TextViewBindingAdapter.setText(tvSymbol, symbolText);
            ViewAdapter.onClickCommand(tvSymbol, symbolCommand, false);
            TextViewBindingAdapter.setText(tvOtcTitleB, otcTitleText);
            ViewAdapter.onClickCommand(tvOtcTitleB, otcTitleCommand, false);
            TextViewBindingAdapter.setText(tvBuy, buyText);
            ViewAdapter.onClickCommand(tvBuy, buyCommand, false);
            TextViewBindingAdapter.setText(tvSell, sellText);
            ViewAdapter.onClickCommand(tvSell, sellCommand, false);
            ViewAdapter.onClickCommand(llActions, actionsCommand, false);
            TextViewBindingAdapter.setText(tvNote, noteText);
            TextViewBindingAdapter.setText(tvName, nameText);
            ViewAdapter.onClickCommand(tvName, nameCommand, false);
            TextViewBindingAdapter.setText(tvStatus, statusText);
            ViewAdapter.onClickCommand(tvStatus, statusCommand, false);
            TextViewBindingAdapter.setText(tvTime, timeText);
            ViewAdapter.onClickCommand(tvTime, timeCommand, false);
            TextViewBindingAdapter.setText(tvLabel, labelText);
            ViewAdapter.onClickCommand(tvLabel, labelCommand, false);
            ViewAdapter.onClickCommand(llFooter, footerCommand, false);
            TextViewBindingAdapter.setText(tvCode, codeText);
            ViewAdapter.onClickCommand(tvCode, codeCommand, false);
            // tvBadge shares tvCode's command, while its text is the auto or manual IP label
            // written further down.
            ViewAdapter.onClickCommand(tvBadge, codeCommand, false);
            TextViewBindingAdapter.setText(tvDesc, descText);
            ViewAdapter.onClickCommand(tvDesc, descCommand, false);
            TextViewBindingAdapter.setText(tvExtra, extraText);
            ViewAdapter.onClickCommand(tvExtra, extraCommand, false);
            TextViewBindingAdapter.setText(tvHint, hintText);
            ViewAdapter.onClickCommand(tvHint, hintCommand, false);
            ViewAdapter.onClickCommand(tvBottom, bottomCommand, false);
            ViewAdapter.onClickCommand(tvCaption, captionCommand, false);
        }
        // tvTitle takes its background, start drawable, text and colour from four separate
        // observables, each written only when its own bit is dirty, so a new level text leaves the
        // colour and icon as they were.
        if ((dirtyFlags & 0x3800L) != 0) {
            ViewBindingAdapter.setBackground(tvTitle, levelBackground);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setDrawableStart(tvTitle, levelIcon);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(tvTitle, levelText);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            tvTitle.setTextColor(levelTextColor);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            tvSymbol.setVisibility(businessUserVisibility);
        }
        // Reuses the mask taken before ipLabel was chosen, so the label is written exactly when it
        // was computed.
        if (autoIpFlags != 0) {
            TextViewBindingAdapter.setText(tvBadge, ipLabel);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            tvExtra.setVisibility(enviVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(tvTop, indexTopName);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(tvBottom, nicknameText);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(tvCaption, uidText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(ivIcon, vipIcon);
        }
    }

    /**
     * True while any bit is pending, including one set by a change that arrived after the last
     * pass cleared the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns instead of ORing: 0x2000 appears in every group's mask, so the bits it replaces
     * would add nothing to the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * The 12 passed up is the number of observable local ids, 0 to 11, that updateRegistration and
     * onFieldChange use.
     */
    private AssetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[37]
        );
        // Clears the tag each view carried from the layout, which mapBindings needed only to find
        // the view.
        this.imageViewLeft.setTag(null);
        this.imageViewRight.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivLogo = (ImageView) bindings[1];
        this.ivLogo.setTag(null);
        this.tvTitle = (TextView) bindings[10];
        this.tvTitle.setTag(null);
        this.llHeader = (LinearLayout) bindings[11];
        this.llHeader.setTag(null);
        this.tvPrice = (TextView) bindings[12];
        this.tvPrice.setTag(null);
        this.tvChange = (TextView) bindings[13];
        this.tvChange.setTag(null);
        this.tvHigh = (TextView) bindings[14];
        this.tvHigh.setTag(null);
        this.tvLow = (TextView) bindings[15];
        this.tvLow.setTag(null);
        this.tvVolume = (TextView) bindings[16];
        this.tvVolume.setTag(null);
        this.tvAmount = (TextView) bindings[17];
        this.tvAmount.setTag(null);
        this.tvTurnover = (TextView) bindings[18];
        this.tvTurnover.setTag(null);
        this.tvSymbol = (TextView) bindings[19];
        this.tvSymbol.setTag(null);
        this.tvOtcTitleB = (TextView) bindings[20];
        this.tvOtcTitleB.setTag(null);
        this.viewDivider = (View) bindings[21];
        this.viewDivider.setTag(null);
        this.tvBuy = (TextView) bindings[22];
        this.tvBuy.setTag(null);
        this.tvSell = (TextView) bindings[23];
        this.tvSell.setTag(null);
        this.llActions = (LinearLayoutCompat) bindings[24];
        this.llActions.setTag(null);
        this.tvNote = (TextView) bindings[25];
        this.tvNote.setTag(null);
        this.viewSeparator = (View) bindings[26];
        this.viewSeparator.setTag(null);
        this.tvName = (TextView) bindings[27];
        this.tvName.setTag(null);
        this.tvStatus = (TextView) bindings[28];
        this.tvStatus.setTag(null);
        this.tvTime = (TextView) bindings[29];
        this.tvTime.setTag(null);
        this.tvLabel = (TextView) bindings[30];
        this.tvLabel.setTag(null);
        this.llFooter = (LinearLayout) bindings[31];
        this.llFooter.setTag(null);
        this.tvCode = (TextView) bindings[32];
        this.tvCode.setTag(null);
        this.tvBadge = (TextView) bindings[33];
        this.tvBadge.setTag(null);
        this.tvDesc = (TextView) bindings[34];
        this.tvDesc.setTag(null);
        this.tvExtra = (TextView) bindings[35];
        this.tvExtra.setTag(null);
        this.tvHint = (TextView) bindings[36];
        this.tvHint.setTag(null);
        this.ivArrow = (ImageView) bindings[4];
        this.ivArrow.setTag(null);
        this.rlContainer = (RelativeLayout) bindings[5];
        this.rlContainer.setTag(null);
        this.tvTop = (TextView) bindings[6];
        this.tvTop.setTag(null);
        this.tvBottom = (TextView) bindings[7];
        this.tvBottom.setTag(null);
        this.tvCaption = (TextView) bindings[8];
        this.tvCaption.setTag(null);
        this.ivIcon = (ImageView) bindings[9];
        this.ivIcon.setTag(null);
        // setRootTag links root to this binding; invalidateAll then sets 0x2000 and requests the
        // first full pass, so the views are filled before any view model is set.
        setRootTag(root);
        invalidateAll();
    }

}

/*
 * Binds a reward and invitation screen layout to a FinanceRewardViewModel: fixed labels from
 * string resources, six click commands, six observed string amounts and links, and one observed
 * boolean that sets a status button's background and enabled state. Setting the viewModel or a
 * change in an observed field sets bits in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the bits, re-reads only the values whose masks match, re-registers listeners on
 * the current observables, and writes to the views under the same masks. Labels and commands are
 * read only when the viewModel is replaced or everything is invalidated, while the observed fields
 * are re-read one at a time as they change.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.finance.FinanceRewardViewModel;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class FlagPersonBinding extends PositionSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        // Maps layout ids to slots 24 to 30 of the bindings array, so these views, found by id,
        // join the tagged views in slots 0 to 23.
        sViewIds.put(com.callalio.app.R.id.v_bar, 24);
        sViewIds.put(com.callalio.app.R.id.rl_title, 25);
        sViewIds.put(com.callalio.app.R.id.cl_top, 26);
        sViewIds.put(com.callalio.app.R.id.tv_bg_top, 27);
        sViewIds.put(com.callalio.app.R.id.tv_flag_center, 28);
        sViewIds.put(com.callalio.app.R.id.lly_flag_contain, 29);
        sViewIds.put(com.callalio.app.R.id.lly_flag_person, 30);
    }
    /**
     * Bits 0x1 to 0x40 stand for local ids 0 to 6: the unreceived flag, total reward, invite info,
     * received amount, unreceived amount, share percent and invitation link. 0x80 marks a new
     * viewModel and 0x100 a full refresh. The -1 start value counts as pending until the
     * constructor's invalidateAll sets it to 0x100.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @NonNull
    private final ImageView llFlagDrawable;
        @NonNull
    private final TextView tvFlagSummary;
        @NonNull
    private final TextView tvFlagDetail;
        @NonNull
    private final TextView tvFlagStatus;
        @NonNull
    private final TextView tvFlagCount;
        @NonNull
    private final TextView tvFlagValue;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat llFlagContainer;
        @NonNull
    private final TextView tvFlagMeta;
        @NonNull
    private final TextView tvFlagFooter;
        @NonNull
    private final TextView tvFlagNotice;
        @NonNull
    private final TextView tvFlagState;
        @NonNull
    private final TextView tvFlagMsg;
        @NonNull
    private final TextView tvFlagAction;
        @NonNull
    private final TextView tvFlagActionClick;
        @NonNull
    private final TextView tvFlagAction23;
        @NonNull
    private final TextView tvFlagDrawable;
        @NonNull
    private final TextView tvFlagVerifyHint;
        @NonNull
    private final TextView tvFlagVerifyCode;
        @NonNull
    private final TextView tvFlagVerifySend;
        @NonNull
    private final TextView tvFlagVerifyConfirm;

    /**
     * mapBindings returns a 31-slot array (indices 0 to 30) that the private constructor splits
     * between superclass fields and the fields declared here.
     */
    public FlagPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewIds));
    }
    private FlagPersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable ids (0 to 6). Slots 4, 5 and 6 become the
        // inherited tvFlagTip, tvFlagTitle and tvFlagNote, which are written in executeBindings.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[24]
            );
        // Each bound view has the tag that mapBindings used to find it cleared; slot 0 is the root
        // layout.
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.llFlagDrawable = (android.widget.ImageView) bindings[1];
        this.llFlagDrawable.setTag(null);
        this.tvFlagSummary = (android.widget.TextView) bindings[10];
        this.tvFlagSummary.setTag(null);
        this.tvFlagDetail = (android.widget.TextView) bindings[11];
        this.tvFlagDetail.setTag(null);
        this.tvFlagStatus = (android.widget.TextView) bindings[12];
        this.tvFlagStatus.setTag(null);
        this.tvFlagCount = (android.widget.TextView) bindings[13];
        this.tvFlagCount.setTag(null);
        this.tvFlagValue = (android.widget.TextView) bindings[14];
        this.tvFlagValue.setTag(null);
        this.tvFlagMeta = (android.widget.TextView) bindings[15];
        this.tvFlagMeta.setTag(null);
        this.tvFlagFooter = (android.widget.TextView) bindings[16];
        this.tvFlagFooter.setTag(null);
        this.tvFlagNotice = (android.widget.TextView) bindings[17];
        this.tvFlagNotice.setTag(null);
        this.tvFlagState = (android.widget.TextView) bindings[18];
        this.tvFlagState.setTag(null);
        // This container is a LinearLayoutCompat rather than a text view because it only receives
        // a click command, never text.
        this.llFlagContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[19];
        this.llFlagContainer.setTag(null);
        this.tvFlagMsg = (android.widget.TextView) bindings[2];
        this.tvFlagMsg.setTag(null);
        this.tvFlagAction = (android.widget.TextView) bindings[20];
        this.tvFlagAction.setTag(null);
        this.tvFlagActionClick = (android.widget.TextView) bindings[21];
        this.tvFlagActionClick.setTag(null);
        this.tvFlagAction23 = (android.widget.TextView) bindings[22];
        this.tvFlagAction23.setTag(null);
        this.tvFlagDrawable = (android.widget.TextView) bindings[23];
        this.tvFlagDrawable.setTag(null);
        this.tvFlagVerifyHint = (android.widget.TextView) bindings[3];
        this.tvFlagVerifyHint.setTag(null);
        this.tvFlagVerifyCode = (android.widget.TextView) bindings[7];
        this.tvFlagVerifyCode.setTag(null);
        this.tvFlagVerifySend = (android.widget.TextView) bindings[8];
        this.tvFlagVerifySend.setTag(null);
        this.tvFlagVerifyConfirm = (android.widget.TextView) bindings[9];
        this.tvFlagVerifyConfirm.setTag(null);
        // The three inherited text views also have their tags cleared, since they receive bound
        // text as well.
        this.tvFlagTitle.setTag(null);
        this.tvFlagTip.setTag(null);
        this.tvFlagNote.setTag(null);
        // Links the root to this binding, then sets the 0x100 bit and schedules the first
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id given to updateRegistration. Id 0 is an
        // ObservableBoolean and ids 1 to 6 are string fields; an id outside 0 to 6 returns false
        // and causes no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeFlagPeriod((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeFlagTitle((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeFlagHint((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeFlagBonus((ObservableField<String>) object, fieldId);
        case 4 :
            return onChangeFlagNote((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeFlagActionRules((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeFlagActionText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlagPeriod(ObservableBoolean FlagPeriod, int fieldId) {
        // Only fieldId 0, which the observable reports for a change of its whole value, marks the
        // binding dirty; the six string handlers below follow the same rule, each with its own
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagTitle(ObservableField<String> FlagTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagHint(ObservableField<String> FlagHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBonus(ObservableField<String> FlagBonus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagNote(ObservableField<String> FlagNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagActionRules(ObservableField<String> FlagActionRules, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagActionText(ObservableField<String> FlagActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel and returns false for any other id; a null viewModel is
        // accepted and makes every bound value null on the next pass.
        if (BR.viewModel == variableId) {
            setViewModel((FinanceRewardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FinanceRewardViewModel ViewModel) {
        // The new viewModel is stored before its bit is set, so the scheduled pass reads from it;
        // 0x80 is in every mask, so all labels, commands and observed values are refreshed
        // together.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so a change made while
        // views are being written sets new bits and triggers a later pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FinanceRewardViewModel viewModel = mViewModel;
        BindingCommand flagStatusCommand;
        String actionText;
        String actionRulesText;
        String verifyCodeLabel;
        String verifySendLabel;
        BindingCommand verifyCodeCommand;
        BindingCommand flagHeaderCommand;
        String verifyHintLabel;
        String flagDrawableLabel;
        String flagTipLabel;
        String flagActionLabel;
        String flagMsgLabel;
        BindingCommand verifyHintCommand;
        String flagStatusLabel;
        String flagValueLabel;
        String verifyConfirmLabel;
        String flagCountLabel;
        String flagNoticeLabel;
        Drawable flagDrawable;
        BindingCommand flagDrawableCommand;
        boolean flagPeriodValue;
        String flagTitleText;
        String flagHintText;
        String flagBonusText;
        String flagNoteText;
        String flagStateLabel;
        String copyLabel;
        String flagFooterLabel;
        BindingCommand flagContainerCommand;
        // If none of the nine bits is set, every value is null or false, and every write below is
        // skipped because each write mask is zero against these bits.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Labels and commands have no listeners: they are read here only when 0x80 or 0x100 is
            // set and the viewModel is present. With a null viewModel they all become null, which
            // clears the texts and click commands.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                flagStatusCommand = viewModel.claimCommand;
                flagHeaderCommand = viewModel.backCommand23;
                // Each label is looked up through the viewModel's getString with a resource id, so
                // its text follows whatever that method returns for the id.
                flagStateLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B33);
                verifySendLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B25);
                flagActionLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B34);
                copyLabel = viewModel.getString(com.callalio.app.R.string.App_Common_Copy);
                verifyHintLabel = viewModel.getString(com.callalio.app.R.string.Operation_0113_B4);
                flagDrawableLabel = viewModel.getString(com.callalio.app.R.string.App_0113_B79);
                flagTipLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B23);
                verifyCodeCommand = viewModel.copyLinkCommand;
                flagContainerCommand = viewModel.historyCommand;
                verifyCodeLabel = viewModel.getString(com.callalio.app.R.string.Web_ReferralRewards_A5);
                flagMsgLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B22);
                verifyHintCommand = viewModel.shareCommand;
                flagStatusLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B27);
                flagFooterLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B30);
                flagValueLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B31);
                verifyConfirmLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B26);
                flagCountLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B29);
                flagNoticeLabel = viewModel.getString(com.callalio.app.R.string.Operation_0310_B32);
                flagDrawableCommand = viewModel.agreementCommand;
            } else {
                flagContainerCommand = null;
                flagDrawableCommand = null;
                verifyCodeLabel = null;
                flagStatusCommand = null;
                flagStateLabel = null;
                verifySendLabel = null;
                verifyCodeCommand = null;
                flagHeaderCommand = null;
                copyLabel = null;
                verifyHintLabel = null;
                flagDrawableLabel = null;
                flagTipLabel = null;
                flagActionLabel = null;
                flagMsgLabel = null;
                verifyHintCommand = null;
                flagStatusLabel = null;
                flagFooterLabel = null;
                flagValueLabel = null;
                verifyConfirmLabel = null;
                flagCountLabel = null;
                flagNoticeLabel = null;
            }
            // 0x181 is the flag's bit plus the viewModel and full-refresh bits; the same mask
            // guards the background and enabled writes further down.
            long periodFlags = dirtyFlags & 0x181L;
            if (periodFlags != 0L) {
                ObservableBoolean viewModelFlagPeriod;
                if (viewModel != null) {
                    // Holds the listener for local id 0. Example: when hasUnreceived changes, only
                    // 0x1 is set, so this block and the status-view write are the only ones that
                    // run.
                    viewModelFlagPeriod = viewModel.hasUnreceived;
                } else {
                    viewModelFlagPeriod = null;
                }
                // updateRegistration moves the listener for id 0 onto the current observable, or
                // drops it when the viewModel is null, so a replaced viewModel no longer marks
                // this binding dirty.
                updateRegistration(0, viewModelFlagPeriod);
                if (viewModelFlagPeriod != null) {
                    flagPeriodValue = viewModelFlagPeriod.get();
                } else {
                    // With no observable, the flag reads as false, which selects the gray drawable
                    // and disables the status view.
                    flagPeriodValue = false;
                }
                if (periodFlags != 0L) {
                    dirtyFlags |= flagPeriodValue ? 1024L : 512L;
                }
                // Example: true loads bg_ff01b5ab_2 and false loads bg_gray_2. Both are resolved
                // through the status view's own context, so they follow that view's theme.
                if (flagPeriodValue) {
                    flagDrawable = AppCompatResources.getDrawable(tvFlagStatus.getContext(), com.callalio.app.R.drawable.bg_ff01b5ab_2);
                } else {
                    flagDrawable = AppCompatResources.getDrawable(tvFlagStatus.getContext(), com.callalio.app.R.drawable.bg_gray_2);
                }
            } else {
                flagDrawable = null;
                flagPeriodValue = false;
            }
            // Total reward, under mask 0x182, goes to the inherited tvFlagTitle. Each of the
            // following string blocks repeats this pattern with its own id and bit: register the
            // current field, then read it, or use null when it is absent.
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField<String> viewModelFlagTitle;
                if (viewModel != null) {
                    viewModelFlagTitle = viewModel.totalReward;
                } else {
                    viewModelFlagTitle = null;
                }
                updateRegistration(1, viewModelFlagTitle);
                if (viewModelFlagTitle != null) {
                    flagTitleText = viewModelFlagTitle.get();
                } else {
                    flagTitleText = null;
                }
            } else {
                flagTitleText = null;
            }
            // Invite info, under mask 0x184, goes to tvFlagMeta.
            if ((dirtyFlags & 0x184L) != 0L) {
                ObservableField<String> viewModelFlagHint;
                if (viewModel != null) {
                    viewModelFlagHint = viewModel.inviteInfo;
                } else {
                    viewModelFlagHint = null;
                }
                updateRegistration(2, viewModelFlagHint);
                if (viewModelFlagHint != null) {
                    flagHintText = viewModelFlagHint.get();
                } else {
                    flagHintText = null;
                }
            } else {
                flagHintText = null;
            }
            // Received amount, under mask 0x188, goes to tvFlagDetail.
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableField<String> viewModelFlagBonus;
                if (viewModel != null) {
                    viewModelFlagBonus = viewModel.receivedAmount;
                } else {
                    viewModelFlagBonus = null;
                }
                updateRegistration(3, viewModelFlagBonus);
                if (viewModelFlagBonus != null) {
                    flagBonusText = viewModelFlagBonus.get();
                } else {
                    flagBonusText = null;
                }
            } else {
                flagBonusText = null;
            }
            // Unreceived amount, under mask 0x190, goes to the inherited tvFlagNote.
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField<String> viewModelFlagNote;
                if (viewModel != null) {
                    viewModelFlagNote = viewModel.unreceivedAmount;
                } else {
                    viewModelFlagNote = null;
                }
                updateRegistration(4, viewModelFlagNote);
                if (viewModelFlagNote != null) {
                    flagNoteText = viewModelFlagNote.get();
                } else {
                    flagNoteText = null;
                }
            } else {
                flagNoteText = null;
            }
            // Share percent, under mask 0x1a0, goes to tvFlagActionClick.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<String> viewModelFlagActionRules;
                if (viewModel != null) {
                    viewModelFlagActionRules = viewModel.sharePercent;
                } else {
                    viewModelFlagActionRules = null;
                }
                updateRegistration(5, viewModelFlagActionRules);
                if (viewModelFlagActionRules != null) {
                    actionRulesText = viewModelFlagActionRules.get();
                } else {
                    actionRulesText = null;
                }
            } else {
                actionRulesText = null;
            }
            // Invitation link, under mask 0x1c0, goes to tvFlagSummary.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                ObservableField<String> viewModelFlagActionText;
                if (viewModel != null) {
                    viewModelFlagActionText = viewModel.invitationLink;
                } else {
                    viewModelFlagActionText = null;
                }
                updateRegistration(6, viewModelFlagActionText);
                if (viewModelFlagActionText != null) {
                    actionText = viewModelFlagActionText.get();
                } else {
                    actionText = null;
                }
            } else {
                actionText = null;
            }
        } else {
            // Every write below is guarded by a mask that is zero on this path, so these defaults
            // only satisfy definite assignment and are never shown.
            flagStatusLabel = null;
            flagCountLabel = null;
            flagDrawableLabel = null;
            flagValueLabel = null;
            flagStatusCommand = null;
            flagFooterLabel = null;
            flagNoticeLabel = null;
            flagHeaderCommand = null;
            flagStateLabel = null;
            flagContainerCommand = null;
            flagMsgLabel = null;
            flagActionLabel = null;
            copyLabel = null;
            flagPeriodValue = false;
            flagDrawableCommand = null;
            verifyHintLabel = null;
            verifyHintCommand = null;
            verifyCodeLabel = null;
            verifyCodeCommand = null;
            verifySendLabel = null;
            verifyConfirmLabel = null;
            flagTipLabel = null;
            actionText = null;
            flagBonusText = null;
            flagDrawable = null;
            flagHintText = null;
            actionRulesText = null;
            flagTitleText = null;
            flagNoteText = null;
        }
        // All fixed labels and every click command are written together, because they share mask
        // 0x180. tvFlagStatus receives a label and a click command here, and its background and
        // enabled state under 0x181 below.
        if ((dirtyFlags & 0x180L) != 0L) {
            // The image view at slot 1 gets only a click command, backCommand23.
            ViewAdapter.onClickCommand(this.llFlagDrawable, flagHeaderCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagStatus, flagStatusLabel);
            ViewAdapter.onClickCommand(this.tvFlagStatus, flagStatusCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagCount, flagCountLabel);
            TextViewBindingAdapter.setText(this.tvFlagValue, flagValueLabel);
            TextViewBindingAdapter.setText(this.tvFlagFooter, flagFooterLabel);
            TextViewBindingAdapter.setText(this.tvFlagNotice, flagNoticeLabel);
            TextViewBindingAdapter.setText(this.tvFlagState, flagStateLabel);
            // The container is made clickable with historyCommand and shows no text of its own.
            ViewAdapter.onClickCommand(this.llFlagContainer, flagContainerCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagMsg, flagMsgLabel);
            TextViewBindingAdapter.setText(this.tvFlagAction, flagActionLabel);
            // The copy label goes to tvFlagAction23, while copyLinkCommand is attached to
            // tvFlagVerifyCode below.
            TextViewBindingAdapter.setText(this.tvFlagAction23, copyLabel);
            TextViewBindingAdapter.setText(this.tvFlagDrawable, flagDrawableLabel);
            // tvFlagDrawable shows a label and runs agreementCommand when clicked.
            ViewAdapter.onClickCommand(this.tvFlagDrawable, flagDrawableCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagVerifyHint, verifyHintLabel);
            // tvFlagVerifyHint is bound to shareCommand.
            ViewAdapter.onClickCommand(this.tvFlagVerifyHint, verifyHintCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagVerifyCode, verifyCodeLabel);
            ViewAdapter.onClickCommand(this.tvFlagVerifyCode, verifyCodeCommand, false);
            TextViewBindingAdapter.setText(this.tvFlagVerifySend, verifySendLabel);
            TextViewBindingAdapter.setText(this.tvFlagVerifyConfirm, verifyConfirmLabel);
            // The tip label goes to the inherited tvFlagTip.
            TextViewBindingAdapter.setText(this.tvFlagTip, flagTipLabel);
        }
        // The invitation link text is shown in tvFlagSummary.
        if ((dirtyFlags & 0x1c0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagSummary, actionText);
        }
        // The received amount is shown in tvFlagDetail.
        if ((dirtyFlags & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagDetail, flagBonusText);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // background and enabled state follow flagPeriod
            ViewBindingAdapter.setBackground(this.tvFlagStatus, flagDrawable);
            // The enabled state matches the flag, so while it is false the status view keeps
            // claimCommand attached but is disabled.
            this.tvFlagStatus.setEnabled(flagPeriodValue);
        }
        // The invite info text is shown in tvFlagMeta.
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagMeta, flagHintText);
        }
        // The share percent text is shown in tvFlagActionClick.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagActionClick, actionRulesText);
        }
        // The total reward text is shown in the inherited tvFlagTitle.
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagTitle, flagTitleText);
        }
        // The unreceived amount text is shown in the inherited tvFlagNote.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.tvFlagNote, flagNoteText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x100 discards pending bits without losing anything, because 0x100 is in
            // every mask and forces every value to be re-read and every listener re-registered.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

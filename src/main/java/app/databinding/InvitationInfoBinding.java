/*
 * Binds a FundInviteViewModel to an invitation screen: it maps the inflated layout's views into an
 * array, hands most of them to its superclass and keeps eight for itself, then copies model values
 * into views when the data binding framework runs executeBindings. Changes are tracked as bits in
 * mDirtyFlags. setItem, invalidateAll and the onChange handlers only set bits and request a
 * rebind, and executeBindings later reads and clears them and updates just the views whose mask
 * matches. Seven observable model fields are watched through slots 0 to 6, so edits to them
 * refresh their views without another setItem call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import app.fund.FundInviteViewModel;

public class InvitationInfoBinding extends ConstraintListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to array slots for views that carry no binding expressions; mapBindings
        // puts each such view at the given index, so slots 27 to 38 are fixed here while slots 0
        // to 26 come from the views' binding tags. The private constructor casts by these indices,
        // so any index change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 27);
        sViewsWithIds.put(R.id.rl_title, 28);
        sViewsWithIds.put(R.id.v_blue, 29);
        sViewsWithIds.put(R.id.cl_info, 30);
        sViewsWithIds.put(R.id.ll_v, 31);
        sViewsWithIds.put(R.id.ll_s, 32);
        sViewsWithIds.put(R.id.cl_invitation, 33);
        sViewsWithIds.put(R.id.iv_1, 34);
        sViewsWithIds.put(R.id.iv_2, 35);
        sViewsWithIds.put(R.id.tv_left, 36);
        sViewsWithIds.put(R.id.v_line, 37);
        sViewsWithIds.put(R.id.iv_3, 38);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout2;
    /**
     * Views that receive model values in executeBindings but are not passed to the superclass;
     * they sit at slots 1, 3, 9, 10, 11, 12 and 13, with the root layout at slot 0.
     */
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final TextView balanceText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView emailText;
    @NonNull
    private final TextView actionButton;
    @NonNull
    private final TextView levelText;
    @NonNull
    private final TextView rewardText;

    // dirty flag: 0x1..0x40 are the observed fields, 0x80 the view model, 0x100 a full rebind
    private long mDirtyFlags = -1L;

    /**
     * 39 is the length of the array mapBindings fills, covering every index from 0 to 38 used by
     * the tags and by sViewsWithIds.
     */
    public InvitationInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                39, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 7 as the local field count to match the seven observable slots, 0 to 6, used by
     * onFieldChange and updateRegistration. Each cast must agree with the view type at that slot,
     * or construction fails with a ClassCastException.
     */
    private InvitationInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (ConstraintLayout) bindings[30]
                , (ConstraintLayout) bindings[33]
                , (ImageView) bindings[34]
                , (ImageView) bindings[35]
                , (ImageView) bindings[38]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[31]
                , (RelativeLayout) bindings[28]
                , (RecyclerView) bindings[17]
                , (TextView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[7]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[14]
                , (TextView) bindings[36]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[8]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[27]
                , (View) bindings[29]
                , (View) bindings[37]
        );
        this.rootLayout2 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view,
        // leaving the tag free for other use.
        this.rootLayout2.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.balanceText = (TextView) bindings[10];
        this.balanceText.setTag(null);
        this.nameText = (TextView) bindings[11];
        this.nameText.setTag(null);
        this.emailText = (TextView) bindings[12];
        this.emailText.setTag(null);
        this.actionButton = (TextView) bindings[13];
        this.actionButton.setTag(null);
        this.levelText = (TextView) bindings[3];
        this.levelText.setTag(null);
        this.rewardText = (TextView) bindings[9];
        this.rewardText.setTag(null);
        // rv
        this.recyclerView.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        this.textFifth.setTag(null);
        this.textSixth.setTag(null);
        this.textSeventh.setTag(null);
        this.textEighth.setTag(null);
        this.textNinth.setTag(null);
        this.textTenth.setTag(null);
        this.textTwelfth.setTag(null);
        this.textThirteenth.setTag(null);
        this.textFourteenth.setTag(null);
        this.textFifteenth.setTag(null);
        this.textSixteenth.setTag(null);
        this.textSeventeenth.setTag(null);
        this.textEighteenth.setTag(null);
        this.textNineteenth.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 instead of ORing. Every mask tested in executeBindings
     * includes 0x100, so the next pass refreshes every view and registers all seven observables
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is from construction or from any change until
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted, and it is routed to setItem; any other id returns false so
     * the caller knows this binding has no such variable. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((FundInviteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited viewModel field and sets bit 0x80, so every plain model
     * field and all seven observables are re-read. It then notifies property 15 and requests a
     * rebind. Passing null is allowed: executeBindings then passes null or false to every bound
     * view and unregisters each observable slot.
     */
    public void setItem(FundInviteViewModel item) {
        this.viewModel = item;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when an observable registered in slot localFieldId changes. Slots map to model fields
     * as set up in executeBindings: 0 inviteCountText, 1 totalReward, 2 receivedAmount, 3
     * hasUnreceived, 4 unreceivedAmount, 5 rewardText, 6 inviteCode. The handlers are named
     * differently from the fields they serve, so follow the slot number. An unknown slot returns
     * false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeUserText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeFooterText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeCodeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-object change that ObservableField and ObservableBoolean report on
     * set; only then is bit 0x1 set and true returned, which lets the base class schedule a
     * rebind. Any other field id is ignored.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1 with bit 0x2; for example, a new totalReward value sets 0x2, which
     * matches mask 0x182 in executeBindings and refreshes textFourth alone.
     */
    private boolean onChangeSubtitleText(ObservableField<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: matches mask 0x184, so a new receivedAmount refreshes balanceText alone.
     */
    private boolean onChangeUserText(ObservableField<String> UserText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: matches mask 0x188, which re-reads hasUnreceived and resets both the
     * enabled state and the background of actionButton.
     */
    private boolean onChangeLoadingState(ObservableBoolean LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10, mask 0x190: refreshes textFourteenth from unreceivedAmount.
     */
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, bit 0x20, mask 0x1a0: refreshes rewardText.
     */
    private boolean onChangeFooterText(ObservableField<String> FooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, bit 0x40, mask 0x1c0: refreshes textNineteenth from inviteCode.
     */
    private boolean onChangeCodeText(ObservableField<String> CodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a change that arrives while views are being set
        // adds fresh bits for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works on one model even if setItem runs
        // meanwhile; every value below defaults to null or false, and those defaults are what get
        // bound when item is null.
        FundInviteViewModel item = this.viewModel;
        String itemLevelText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemAvatarCommand = null;
        String itemTextEighth = null;
        String itemNameText = null;
        String itemActionText = null;
        String itemTextEighteenth = null;
        String itemTextSixteenth = null;
        String itemTextFifteenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemActionCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemTextFifthCommand = null;
        String itemTextThirteenth = null;
        String itemTextSeventeenth = null;
        String itemTextTenth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemLevelCommand = null;
        String itemTextNinth = null;
        String itemTextSeventh = null;
        String itemEmailText = null;
        String itemTextFirst = null;
        String itemTextSixth = null;
        String itemTextThird = null;
        String itemTextFifth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemTextSixthCommand = null;
        String itemTextTwelfth = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemTextSixteenthCommand = null;
        String itemTitleTextGet = null;
        String itemSubtitleTextGet = null;
        String itemUserTextGet = null;
        boolean itemLoadingStateGet = false;
        Drawable actionButtonDrawableBg = null;
        String itemHintTextGet = null;
        String itemFooterTextGet = null;
        String itemCodeTextGet = null;

        // 0x1ff is the union of all nine tracked bits, 0x1 through 0x100; with none set, no model
        // value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Plain, non-observable fields are read only when the model changed (0x80) or on a
            // full rebind (0x100); editing one of them on the same model shows nothing until
            // setItem or invalidateAll runs again.
            if ((dirtyFlags & 0x180L) != 0 && item != null) {
                itemLevelText = item.shareTitle;
                itemAvatarCommand = item.refreshCommand;
                itemTextEighth = item.shareHint;
                itemNameText = item.ruleTitle;
                itemActionText = item.claimTip;
                itemTextEighteenth = item.rewardNotice;
                itemTextSixteenth = item.copyLabel;
                itemTextFifteenth = item.rewardTitle;
                itemActionCommand = item.claimCommand;
                itemTextFifthCommand = item.rewardDetailCommand;
                itemTextThirteenth = item.copyTip;
                itemTextSeventeenth = item.rewardRule;
                itemTextTenth = item.claimRule;
                itemLevelCommand = item.ruleCommand;
                itemTextNinth = item.shareText;
                itemTextSeventh = item.inviteLinkPrefix;
                itemEmailText = item.inviteLink;
                itemTextFirst = item.inviteRule;
                itemTextSixth = item.inviteButton;
                itemTextThird = item.inviteTip;
                itemTextFifth = item.inviteNotice;
                itemTextSixthCommand = item.toggleCommand;
                itemTextTwelfth = item.claimDescription;
                itemTextSixteenthCommand = item.copyCommand;
            }
            // Mask 0x181 is slot 0's own bit plus the model and full-rebind bits; for example,
            // after setItem the flags are 0x80, 0x80 & 0x181 is nonzero, and this block re-reads
            // inviteCountText.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> itemTitleText = null;
                if (item != null) {
                    itemTitleText = item.inviteCountText;
                }
                // Points slot 0 at the current observable, replacing any listener on an earlier
                // model's field; with a null model the slot is left with no listener.
                updateRegistration(0, itemTitleText);
                if (itemTitleText != null) {
                    itemTitleTextGet = itemTitleText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> itemSubtitleText = null;
                if (item != null) {
                    itemSubtitleText = item.totalReward;
                }
                updateRegistration(1, itemSubtitleText);
                if (itemSubtitleText != null) {
                    itemSubtitleTextGet = itemSubtitleText.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> itemUserText = null;
                if (item != null) {
                    itemUserText = item.receivedAmount;
                }
                updateRegistration(2, itemUserText);
                if (itemUserText != null) {
                    itemUserTextGet = itemUserText.get();
                }
            }
            // Kept in a local because the same mask also decides the extra bit set just below.
            long loadingStateFlags = dirtyFlags & 0x188L;
            if (loadingStateFlags != 0) {
                ObservableBoolean itemLoadingState = null;
                if (item != null) {
                    itemLoadingState = item.hasUnreceived;
                }
                updateRegistration(3, itemLoadingState);
                if (itemLoadingState != null) {
                    itemLoadingStateGet = itemLoadingState.get();
                }
                if (loadingStateFlags != 0) {
                    // Marks the chosen branch in the local copy only, 0x400 for true and 0x200 for
                    // false; mDirtyFlags is not touched.
                    dirtyFlags |= itemLoadingStateGet ? 0x400L : 0x200L;
                }
                // The background follows the same boolean as the enabled state: true picks
                // bg_blue_btn_1, while false, a null observable or a null model picks bg_gray_btn.
                // Looking it up inside this block means the drawable is fetched only on passes
                // where bit 0x8, 0x80 or 0x100 is set.
                actionButtonDrawableBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(),
                        itemLoadingStateGet ? R.drawable.bg_blue_btn_1 : R.drawable.bg_gray_btn);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> itemHintText = null;
                if (item != null) {
                    itemHintText = item.unreceivedAmount;
                }
                updateRegistration(4, itemHintText);
                if (itemHintText != null) {
                    itemHintTextGet = itemHintText.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> itemFooterText = null;
                if (item != null) {
                    itemFooterText = item.rewardText;
                }
                updateRegistration(5, itemFooterText);
                if (itemFooterText != null) {
                    itemFooterTextGet = itemFooterText.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> itemCodeText = null;
                if (item != null) {
                    itemCodeText = item.inviteCode;
                }
                updateRegistration(6, itemCodeText);
                if (itemCodeText != null) {
                    itemCodeTextGet = itemCodeText.get();
                }
            }
        }

        // All of these values come from plain model fields gated by the same 0x180 mask, so they
        // are applied together; click commands go to avatarImage, actionButton, levelText,
        // textFifth, textSixth and textSixteenth.
        if ((dirtyFlags & 0x180L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.avatarImage, itemAvatarCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, itemEmailText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemActionText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionButton, itemActionCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, itemLevelText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.levelText, itemLevelCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, itemTextFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThird, itemTextThird);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFifth, itemTextFifth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textFifth, itemTextFifthCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSixth, itemTextSixth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textSixth, itemTextSixthCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSeventh, itemTextSeventh);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEighth, itemTextEighth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNinth, itemTextNinth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTenth, itemTextTenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTwelfth, itemTextTwelfth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThirteenth, itemTextThirteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFifteenth, itemTextFifteenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSixteenth, itemTextSixteenth);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textSixteenth, itemTextSixteenthCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSeventeenth, itemTextSeventeenth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEighteenth, itemTextEighteenth);
        }
        // balanceText shows receivedAmount from slot 2.
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, itemUserTextGet);
        }
        // Example: hasUnreceived set to false fires slot 3, bit 0x8 matches 0x188, and
        // actionButton becomes disabled with the gray background.
        if ((dirtyFlags & 0x188L) != 0) {
            this.actionButton.setEnabled(itemLoadingStateGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, actionButtonDrawableBg);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardText, itemFooterTextGet);
        }
        // Only the full-rebind bit sets the layout manager, so a later setItem, which sets 0x80
        // alone, leaves the RecyclerView's current layout manager in place.
        if ((dirtyFlags & 0x100L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // textSecond shows inviteCountText from slot 0.
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSecond, itemTitleTextGet);
        }
        // textFourth shows totalReward from slot 1.
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFourth, itemSubtitleTextGet);
        }
        // textFourteenth shows unreceivedAmount from slot 4.
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFourteenth, itemHintTextGet);
        }
        // textNineteenth shows inviteCode from slot 6.
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNineteenth, itemCodeTextGet);
        }
    }
}

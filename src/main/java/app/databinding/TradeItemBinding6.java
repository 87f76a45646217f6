/*
 * Binds a profile-editing form to a CopyProfileViewModel in both directions. Model values,
 * visibility flags, length limits, text watchers and click commands flow onto the views, and four
 * InverseBindingListeners copy edited text back into the model's desc, nickname, phone and
 * telegram fields. Pending work is kept in the dirtyFlags bit mask: setViewModel, invalidateAll
 * and onFieldChange set bits, and executeBindings takes a snapshot and clears them under the
 * binding's lock. onFieldChange maps each of eleven registered observables to its own bit, and
 * executeBindings re-reads and re-applies only the views whose mask overlaps the snapshot. The
 * constructor ends with invalidateAll, so the first pass also installs the inverse listeners.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.HintEditText;
import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.bz_futures.copy.viewmodel.CopyProfileViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TradeItemBinding6 extends OrderFormBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull

    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imageIcon;
    @NonNull
    private final TextView textOne;
    @NonNull
    private final TextView textTwo;
    @NonNull
    private final RoundBannerImageView bannerImage;
    @NonNull
    private final ImageView imageBadge;
    @NonNull
    private final TextView textUpload;
    @NonNull
    private final LinearLayout layoutTwo;
    @NonNull
    private final LinearLayout layoutThree;
    /**
     * Two-way link for priceEdit: on each text change the current string is written into the
     * model's desc field, and a null model or null field drops the edit. The model is read when
     * the change happens, so swapping models needs no reinstall of this listener.
     */
    private InverseBindingListener inputOneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(TradeItemBinding6.this.priceEdit);
            CopyProfileViewModel viewModel = TradeItemBinding6.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> vms = viewModel.getDesc();
                if (vms != null) {
                    vms.set(newVal);
                }
            }
        }
    };
    /**
     * Same pattern for amountEdit, feeding the model's nickname field; executeBindings writes that
     * field back into amountEdit when bit 512 or a model-level bit is set.
     */
    private InverseBindingListener inputTwoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(TradeItemBinding6.this.amountEdit);
            CopyProfileViewModel viewModel = TradeItemBinding6.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> vms = viewModel.getNickname();
                if (vms != null) {
                    vms.set(newVal);
                }
            }
        }
    };
    /**
     * noteEdit's edits go to the model's phone field, which executeBindings shows in noteEdit
     * again under bit 4.
     */
    private InverseBindingListener inputThreeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(TradeItemBinding6.this.noteEdit);
            CopyProfileViewModel viewModel = TradeItemBinding6.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> vms = viewModel.getPhone();
                if (vms != null) {
                    vms.set(newVal);
                }
            }
        }
    };
    /**
     * stopPriceEdit's edits go to the model's telegram field, which executeBindings shows in
     * stopPriceEdit again under bit 256.
     */
    private InverseBindingListener inputFourListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVal = TextViewBindingAdapter.getTextString(TradeItemBinding6.this.stopPriceEdit);
            CopyProfileViewModel viewModel = TradeItemBinding6.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> vms = viewModel.getTelegram();
                if (vms != null) {
                    vms.set(newVal);
                }
            }
        }
    };
    /**
     * Every access in this class happens inside synchronized(this). The constructor's -1 is
     * replaced by invalidateAll before any binding pass runs.
     */
    private long dirtyFlags;

    public TradeItemBinding6(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 29 slots. Views listed in sViewsWithIds land at indices 21-28, and
        // indices 0-20 are filled from the binding tags the layout gives its bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * Every markDirtyN reacts only to fieldId 0, the id an ObservableField or ObservableBoolean
     * reports for a whole-value change; any other id returns false and leaves the mask alone. This
     * one sets bit 32 for areaCode, which is registered as local field 5 and shown in textTwo.
     */
    private boolean markDirty5(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 8 for the hasAvatar boolean, local field 3, which drives the visibility of both avatar
     * views.
     */
    private boolean markDirty3(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 2 for desc, local field 1, which is also the field inputOneListener writes to.
     */
    private boolean markDirty1(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 16 for descCount, local field 4, shown in labelFour.
     */
    private boolean markDirty4(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 1024 for the canSubmit boolean, local field 10, which enables labelTwo.
     */
    private boolean markDirty10(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 128 for avatarImage, local field 7, which is loaded into bannerImage.
     */
    private boolean markDirty7(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 512 for nickname, local field 9, shared with amountEdit in both directions.
     */
    private boolean markDirty9(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 64 for nicknameCount, local field 6, shown in labelEight.
     */
    private boolean markDirty6(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 4 for phone, local field 2, shared with noteEdit in both directions.
     */
    private boolean markDirty2(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 256 for telegram, local field 8, shared with stopPriceEdit in both directions.
     */
    private boolean markDirty8(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 1 for signatureCount, local field 0, shown in labelTwelve.
     */
    private boolean markDirty0(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so case n must
        // stay in step with updateRegistration(n, ...). Ids outside 0-10 return false. Returning
        // true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return markDirty0((ObservableField) object, fieldId);
            case 1:
                return markDirty1((ObservableField) object, fieldId);
            case 2:
                return markDirty2((ObservableField) object, fieldId);
            case 3:
                return markDirty3((ObservableBoolean) object, fieldId);
            case 4:
                return markDirty4((ObservableField) object, fieldId);
            case 5:
                return markDirty5((ObservableField) object, fieldId);
            case 6:
                return markDirty6((ObservableField) object, fieldId);
            case 7:
                return markDirty7((ObservableField) object, fieldId);
            case 8:
                return markDirty8((ObservableField) object, fieldId);
            case 9:
                return markDirty9((ObservableField) object, fieldId);
            case 10:
                return markDirty10((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 15 is handled and other ids return false; a value for 15 of any type
        // other than CopyProfileViewModel throws ClassCastException at the cast.
        if (15 != i) {
            return false;
        }
        setViewModel((CopyProfileViewModel) obj);
        return true;
    }

    @Override
    protected void executeBindings() {
        // Bits 0-10 track the observables, bit 11 the view model, bit 12 a full rebind.
        long j;
        synchronized (this) {
            // The snapshot and the clear happen together under the lock, so a change arriving
            // during this pass sets a fresh bit and leads to another pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CopyProfileViewModel viewModel = this.viewModel;
        int hiddenOnFirstFollow;
        String signatureCount;
        BindingCommand closeCommand;
        BindingCommand avatarCommand;
        int shownOnFirstFollow;
        String descCount;
        String nicknameCount;
        int maxSignature;
        int maxDesc;
        boolean canSubmit;
        String avatarImage;
        String firstTip;
        TextWatcher descWatcher;
        String areaCode;
        BindingCommand toggleExpandCommand;
        int maxNickname;
        String telegram;
        String phone;
        TextWatcher nicknameWatcher;
        TextWatcher signatureWatcher;
        String nickname;
        TextWatcher telegramWatcher;
        BindingCommand submitCommand;
        String desc;
        BindingCommand selectCountryCommand;
        int avatarVisibility;
        // 8191 covers bits 0-12. When none of them is set, every local takes its default, and each
        // apply mask below lies within 8191, so no apply block runs either.
        if ((j & 8191) != 0) {
            // 6144 is bits 11 and 12. Model-level values (commands, watchers, max lengths and the
            // first-follow flag) are fetched only for a new model or a full rebind, never when a
            // single observable changes.
            if ((j & 6144) != 0) {
                boolean firstFollow;
                if (viewModel != null) {
                    closeCommand = viewModel.getCloseCommand();
                    avatarCommand = viewModel.getAvatarCommand();
                    maxSignature = viewModel.getSignatureMaxLength();
                    maxDesc = viewModel.getDescMaxLength();
                    firstTip = viewModel.getFirstTip();
                    descWatcher = viewModel.getDescWatcher();
                    toggleExpandCommand = viewModel.getToggleExpandCommand();
                    maxNickname = viewModel.getNicknameMaxLength();
                    nicknameWatcher = viewModel.getNicknameWatcher();
                    submitCommand = viewModel.getSubmitCommand();
                    telegramWatcher = viewModel.getTelegramWatcher();
                    selectCountryCommand = viewModel.getSelectCountryCommand();
                    signatureWatcher = viewModel.getSignatureWatcher();
                    firstFollow = viewModel.isFirstFollow();
                } else {
                    // With no model the limits become 0 and the commands and watchers null, and
                    // these values are still pushed to the views in the block guarded by 6144.
                    maxSignature = 0;
                    maxDesc = 0;
                    maxNickname = 0;
                    firstFollow = false;
                    closeCommand = null;
                    avatarCommand = null;
                    firstTip = null;
                    descWatcher = null;
                    toggleExpandCommand = null;
                    nicknameWatcher = null;
                    submitCommand = null;
                    telegramWatcher = null;
                    selectCountryCommand = null;
                    signatureWatcher = null;
                }
                if ((j & 6144) != 0) {
                    j = firstFollow ? j | 16384 | 262144 : j | 8192 | 131072;
                }
                // Example: firstFollow true gives GONE for every view using hiddenOnFirstFollow
                // and VISIBLE for labelOne; false swaps the two.
                hiddenOnFirstFollow = firstFollow ? View.GONE : View.VISIBLE;
                shownOnFirstFollow = firstFollow ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach a view, because the block that applies them tests the
                // same 6144 mask that skipped this computation.
                hiddenOnFirstFollow = 0;
                maxSignature = 0;
                maxDesc = 0;
                maxNickname = 0;
                shownOnFirstFollow = 0;
                closeCommand = null;
                avatarCommand = null;
                firstTip = null;
                descWatcher = null;
                toggleExpandCommand = null;
                nicknameWatcher = null;
                submitCommand = null;
                telegramWatcher = null;
                selectCountryCommand = null;
                signatureWatcher = null;
            }
            // 6145 is 6144 plus bit 0, so signatureCount is re-registered and re-read for a new
            // model, a full rebind or its own change. Each following block repeats this with its
            // own bit, for example 6146 for desc and 7168 for canSubmit. When there is no model,
            // updateRegistration receives null and drops the old registration.
            if ((j & 6145) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getSignatureCount() : null;
                updateRegistration(0, field);
                signatureCount = field != null ? field.get() : null;
            } else {
                signatureCount = null;
            }
            if ((j & 6146) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getDesc() : null;
                updateRegistration(1, field);
                desc = field != null ? field.get() : null;
            } else {
                desc = null;
            }
            if ((j & 6148) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getPhone() : null;
                updateRegistration(2, field);
                phone = field != null ? field.get() : null;
            } else {
                phone = null;
            }
            if ((j & 6152) != 0) {
                // A missing model or field counts as false, so avatarVisibility becomes GONE and
                // both avatar views are hidden.
                ObservableBoolean hasAvatarField = viewModel != null ? viewModel.getHasAvatar() : null;
                updateRegistration(3, hasAvatarField);
                boolean hasAvatar = hasAvatarField != null ? hasAvatarField.get() : false;
                if ((j & 6152) != 0) {
                    j |= hasAvatar ? 65536 : 32768;
                }
                avatarVisibility = hasAvatar ? View.VISIBLE : View.GONE;
            } else {
                avatarVisibility = 0;
            }
            if ((j & 6160) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getDescCount() : null;
                updateRegistration(4, field);
                descCount = field != null ? field.get() : null;
            } else {
                descCount = null;
            }
            if ((j & 6176) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getAreaCode() : null;
                updateRegistration(5, field);
                areaCode = field != null ? field.get() : null;
            } else {
                areaCode = null;
            }
            if ((j & 6208) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getNicknameCount() : null;
                updateRegistration(6, field);
                nicknameCount = field != null ? field.get() : null;
            } else {
                nicknameCount = null;
            }
            if ((j & 6272) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getAvatarImage() : null;
                updateRegistration(7, field);
                avatarImage = field != null ? field.get() : null;
            } else {
                avatarImage = null;
            }
            if ((j & 6400) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getTelegram() : null;
                updateRegistration(8, field);
                telegram = field != null ? field.get() : null;
            } else {
                telegram = null;
            }
            if ((j & 6656) != 0) {
                ObservableField<String> field = viewModel != null ? viewModel.getNickname() : null;
                updateRegistration(9, field);
                nickname = field != null ? field.get() : null;
            } else {
                nickname = null;
            }
            if ((j & 7168) != 0) {
                // canSubmit falls back to false when the model or field is missing, which leaves
                // labelTwo disabled.
                ObservableBoolean canSubmitField = viewModel != null ? viewModel.getCanSubmit() : null;
                updateRegistration(10, canSubmitField);
                canSubmit = canSubmitField != null ? canSubmitField.get() : false;
            } else {
                canSubmit = false;
            }
        } else {
            // No bit in 0-12 is set, so only placeholder values are assigned and every apply block
            // below is skipped as well.
            firstTip = null;
            nicknameWatcher = null;
            telegramWatcher = null;
            hiddenOnFirstFollow = 0;
            selectCountryCommand = null;
            avatarCommand = null;
            signatureWatcher = null;
            toggleExpandCommand = null;
            maxDesc = 0;
            maxNickname = 0;
            maxSignature = 0;
            descWatcher = null;
            closeCommand = null;
            signatureCount = null;
            nicknameCount = null;
            descCount = null;
            canSubmit = false;
            avatarImage = null;
            avatarVisibility = 0;
            areaCode = null;
            telegram = null;
            phone = null;
            nickname = null;
            desc = null;
            submitCommand = null;
            shownOnFirstFollow = 0;
        }
        // Runs only for a new model or a full rebind, pushing limits, watchers, click commands,
        // the tip text and the first-follow visibility onto the views in one step.
        if ((j & 6144) != 0) {
            TextViewBindingAdapter.setMaxLength(this.priceEdit, maxDesc);
            this.priceEdit.addTextChangedListener(descWatcher);
            TextViewBindingAdapter.setMaxLength(this.amountEdit, maxNickname);
            this.amountEdit.addTextChangedListener(nicknameWatcher);
            this.noteEdit.setVisibility(hiddenOnFirstFollow);
            this.noteEdit.addTextChangedListener(signatureWatcher);
            TextViewBindingAdapter.setMaxLength(this.stopPriceEdit, maxSignature);
            this.stopPriceEdit.addTextChangedListener(telegramWatcher);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageIcon, avatarCommand, false);
            this.textOne.setVisibility(hiddenOnFirstFollow);
            this.textTwo.setVisibility(hiddenOnFirstFollow);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textTwo, closeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageBadge, toggleExpandCommand, false);
            TextViewBindingAdapter.setText(this.textUpload, firstTip);
            this.layoutTwo.setVisibility(hiddenOnFirstFollow);
            this.layoutThree.setVisibility(hiddenOnFirstFollow);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rightPanel, selectCountryCommand, false);
            this.labelOne.setVisibility(shownOnFirstFollow);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelOne, avatarCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelTwo, submitCommand, false);
            this.labelFive.setVisibility(hiddenOnFirstFollow);
            this.labelTen.setVisibility(hiddenOnFirstFollow);
        }
        // Worked trace: typing in priceEdit runs inputOneListener, which sets desc; desc reports
        // fieldId 0, markDirty1 sets bit 2, and the next pass sees j = 2, skips the model-level
        // block and runs only this setText.
        if ((j & 6146) != 0) {
            TextViewBindingAdapter.setText(this.priceEdit, desc);
        }
        if ((j & 4096) != 0) {
            // Only bit 4096, set by invalidateAll including the call in the constructor, installs
            // the four inverse listeners. The null arguments mean no before, on or after callbacks
            // are attached alongside them.
            TextViewBindingAdapter.setTextWatcher(this.priceEdit, null, null, null, this.inputOneListener);
            TextViewBindingAdapter.setTextWatcher(this.amountEdit, null, null, null, this.inputTwoListener);
            TextViewBindingAdapter.setTextWatcher(this.noteEdit, null, null, null, this.inputThreeListener);
            TextViewBindingAdapter.setTextWatcher(this.stopPriceEdit, null, null, null, this.inputFourListener);
        }
        if ((j & 6656) != 0) {
            TextViewBindingAdapter.setText(this.amountEdit, nickname);
        }
        if ((j & 6148) != 0) {
            TextViewBindingAdapter.setText(this.noteEdit, phone);
        }
        if ((j & 6400) != 0) {
            TextViewBindingAdapter.setText(this.stopPriceEdit, telegram);
        }
        if ((j & 6176) != 0) {
            TextViewBindingAdapter.setText(this.textTwo, areaCode);
        }
        if ((j & 6152) != 0) {
            // Both avatar views share one visibility value, derived from hasAvatar.
            this.bannerImage.setVisibility(avatarVisibility);
            this.imageBadge.setVisibility(avatarVisibility);
        }
        if ((j & 6272) != 0) {
            // Reloads bannerImage when the model is replaced, on a full rebind, or when the
            // avatarImage field alone changes.
            ViewAdapter.setImageUri(this.bannerImage, avatarImage, 0);
        }
        if ((j & 7168) != 0) {
            // labelTwo also carries submitCommand from the model-level block, so canSubmit decides
            // whether that command can be clicked.
            this.labelTwo.setEnabled(canSubmit);
        }
        if ((j & 6160) != 0) {
            // The three counter texts go to labelFour, labelEight and labelTwelve, and each
            // refreshes only on its own bit or a model-level change.
            TextViewBindingAdapter.setText(this.labelFour, descCount);
        }
        if ((j & 6208) != 0) {
            TextViewBindingAdapter.setText(this.labelEight, nicknameCount);
        }
        if ((j & 6145) != 0) {
            TextViewBindingAdapter.setText(this.labelTwelve, signatureCount);
        }
    }

    public void setViewModel(CopyProfileViewModel viewModel) {
        // Bit 2048 makes the next pass re-read every value and move every registration onto the
        // new model. notifyPropertyChanged tells listeners that variable 15 changed, and
        // requestRebind schedules the pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits that arrived after the last snapshot was
            // taken.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the mask rather than ORing into it: every mask tested in executeBindings
            // contains 4096, so this one bit alone produces a complete pass that also installs the
            // inverse listeners.
            this.dirtyFlags = 4096;
        }
        requestRebind();
    }

    private TradeItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives 11 local observable slots, matching cases 0-10 of onFieldChange, and
        // 20 views taken from the mapped array by index.
        super(bindingComponent, root, 11, (HintEditText) bindings[7], (HintEditText) bindings[5], (EditText) bindings[11], (HintEditText) bindings[14], (RelativeLayout) bindings[21], (RelativeLayout) bindings[16], (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[26], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[22], (TextView) bindings[25], (TextView) bindings[6], (TextView) bindings[23], (TextView) bindings[9], (TextView) bindings[27], (TextView) bindings[15], (TextView) bindings[24], (TextView) bindings[28]);
        // Marks everything pending until invalidateAll overwrites the mask with 4096 at the end of
        // the constructor.
        this.dirtyFlags = -1;
        // Each setTag(null) clears the binding tag a view carried from the layout, after
        // mapBindings has already used it to place the view in the array.
        this.priceEdit.setTag(null);
        this.amountEdit.setTag(null);
        this.noteEdit.setTag(null);
        this.stopPriceEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageIcon = (ImageView) bindings[1];
        this.imageIcon.setTag(null);
        this.textOne = (TextView) bindings[10];
        this.textOne.setTag(null);
        this.textTwo = (TextView) bindings[12];
        this.textTwo.setTag(null);
        this.bannerImage = (RoundBannerImageView) bindings[17];
        this.bannerImage.setTag(null);
        this.imageBadge = (ImageView) bindings[18];
        this.imageBadge.setTag(null);
        this.textUpload = (TextView) bindings[2];
        this.textUpload.setTag(null);
        this.layoutTwo = (LinearLayout) bindings[3];
        this.layoutTwo.setTag(null);
        this.layoutThree = (LinearLayout) bindings[4];
        this.layoutThree.setTag(null);
        this.rightPanel.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelEight.setTag(null);
        this.labelTen.setTag(null);
        this.labelTwelve.setTag(null);
        // invalidateAll comes last, after every view field is assigned, because it requests the
        // first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Registers views found by plain id rather than by binding tag, mapping each to a slot
        // from 21 to 28 of the array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_title, 21);
        sViewsWithIds.put(R.id.tv_line, 22);
        sViewsWithIds.put(R.id.tv_one, 23);
        sViewsWithIds.put(R.id.tv_two, 24);
        sViewsWithIds.put(R.id.tv_name, 25);
        sViewsWithIds.put(R.id.tv_desc, 26);
        sViewsWithIds.put(R.id.tv_telegram, 27);
        sViewsWithIds.put(R.id.tv_upload, 28);
    }
}

/*
 * Binds a form layout to a TgGoogleBindViewModel: 13 of its observables drive the texts, hints,
 * images, visibility and enabled state of the views, and three inverse listeners copy edited text
 * back into it. Each change sets a bit in mDirtyFlags under synchronized(this). executeBindings
 * later snapshots and clears the flags, re-reads only the groups whose bits are set, re-registers
 * those observables and writes the results to the views. The constructor calls invalidateAll so
 * the first pass rebinds everything, and setViewModel sets its own bit so a new model refreshes
 * every group.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.TgGoogleBindViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

/**
 * Extends TabFormBinding, which receives seven views from the constructor and provides the
 * firstEdit, secondEdit, thirdEdit, submitButton and viewModel fields used here.
 */
public class FragmentTgGoogleBindBinding extends TabFormBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to fixed slots 14, 15 and 16 of the bindings array; the constructor
     * casts them to the RelativeLayout, CommonTabLayout and LinearLayoutCompat handed to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    // Inverse listeners that push the edited text back into the view model.
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current firstEdit text and writes it into the model's verifyCode field; if
            // the model or that field is null, the edit is dropped. Setting the field fires
            // onChangeFirstText, which sets bit 0x4, so a rebind follows.
            String string = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstEdit);
            TgGoogleBindViewModel pvm = viewModel;
            if (pvm != null) {
                ObservableField<String> pvmFirstText = pvm.getVerifyCode();
                if (pvmFirstText != null) {
                    pvmFirstText.set(string);
                }
            }
        }
    };
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same as firstTextListener but for secondEdit, writing into getAccountEmailInput; the
            // resulting field change sets bit 0x8.
            String string = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondEdit);
            TgGoogleBindViewModel pvm = viewModel;
            if (pvm != null) {
                ObservableField<String> pvmSecondText = pvm.getAccountEmailInput();
                if (pvmSecondText != null) {
                    pvmSecondText.set(string);
                }
            }
        }
    };
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for thirdEdit and getPhoneAccount, whose change sets bit 0x10. The
            // listener reads viewModel at edit time, so after setViewModel it writes into
            // whichever model is current.
            String string = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdEdit);
            TgGoogleBindViewModel pvm = viewModel;
            if (pvm != null) {
                ObservableField<String> pvmThirdText = pvm.getPhoneAccount();
                if (pvmThirdText != null) {
                    pvmThirdText.set(string);
                }
            }
        }
    };

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x4000. Bits
     * 0x1 to 0x1000 follow the 13 observable slots of onFieldChange, 0x2000 marks a new view model
     * and 0x4000 a full rebind. It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Views private to this binding, each taken from a fixed slot of the bindings array in the
     * constructor.
     */
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView linkView;
    @NonNull
    private final TextView tipView;
    @NonNull
    private final ImageView bindTypeIcon;
    @NonNull
    private final TextView bindTypeView;
    @NonNull
    private final TextView errorView;
    @NonNull
    private final LinearLayoutCompat firstIndexLayout;
    @NonNull
    private final LinearLayoutCompat secondIndexLayout;
    @NonNull
    private final TextView valueView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 14);
        sViewsWithIds.put(R.id.tl_title, 15);
        sViewsWithIds.put(R.id.lly_code, 16);
    }

    /**
     * mapBindings walks root and fills a 17-slot array, placing the three ids from sViewsWithIds
     * at slots 14 to 16. The private constructor then casts each slot to its view type, so slot
     * numbers and types must match the layout.
     */
    public FragmentTgGoogleBindBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentTgGoogleBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the local field count, matching the 13 slots handled in onFieldChange. The seven
        // views go to TabFormBinding in its parameter order: slot 10 first and slot 13 last.
        super(bindingComponent, root, 13
            , (ClearNormalEditText) bindings[10]
            , (ClearNormalEditText) bindings[6]
            , (ClearNormalEditText) bindings[8]
            , (LinearLayoutCompat) bindings[16]
            , (RelativeLayout) bindings[14]
            , (CommonTabLayout) bindings[15]
            , (TextView) bindings[13]
            );
        // Clears the tags mapBindings used to locate views, first for the inherited edits and then
        // for each private view.
        this.firstEdit.setTag(null);
        this.secondEdit.setTag(null);
        this.thirdEdit.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.linkView = (TextView) bindings[11];
        this.linkView.setTag(null);
        this.tipView = (TextView) bindings[12];
        this.tipView.setTag(null);
        this.bindTypeIcon = (ImageView) bindings[2];
        this.bindTypeIcon.setTag(null);
        this.bindTypeView = (TextView) bindings[3];
        this.bindTypeView.setTag(null);
        this.errorView = (TextView) bindings[4];
        this.errorView.setTag(null);
        this.firstIndexLayout = (LinearLayoutCompat) bindings[5];
        this.firstIndexLayout.setTag(null);
        this.secondIndexLayout = (LinearLayoutCompat) bindings[7];
        this.secondIndexLayout.setTag(null);
        this.valueView = (TextView) bindings[9];
        this.valueView.setTag(null);
        this.submitButton.setTag(null);
        // setRootTag links root to this binding. invalidateAll must come after every view field is
        // assigned, because the pass it schedules writes to all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4000 is part of every group mask in executeBindings, so this
        // one bit makes each group recompute and also re-installs the inverse listeners.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; executeBindings clears all bits as soon as it takes its
        // snapshot.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false, so the caller can tell the
        // variable was not taken; a value of the wrong type for viewModel fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TgGoogleBindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TgGoogleBindViewModel viewModel) {
        // Bit 0x2000 is in every group mask except the 0x4000-only one. A new model, or null,
        // therefore refreshes all values, watchers and click commands but does not re-add the
        // inverse listeners.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Receives changes from the observable that updateRegistration in executeBindings placed
        // under localFieldId, and sets bit 1 << localFieldId. For example, slot 12,
        // getShowAccountArea, sets 0x1000. The casts assume each slot holds the type registered
        // for it; unknown ids return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBindTypeFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSwitchFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeLinkText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeTipText((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeValueText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeErrorText((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeIndexField((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindTypeFlag(ObservableBoolean BindTypeFlag, int fieldId) {
        // Slot 0, the getFirstLogin flag, sets bit 0x1. Like every helper below, it acts only on
        // fieldId 0, the id ObservableBoolean, ObservableInt and ObservableField raise when their
        // value is set; other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchFlag(ObservableBoolean SwitchFlag, int fieldId) {
        // Slot 1, getBtnEnable, sets bit 0x2, tested with mask 0x6002.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        // Slot 2, getVerifyCode, sets bit 0x4, tested with mask 0x6004.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        // Slot 3, getAccountEmailInput, sets bit 0x8, tested with mask 0x6008.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        // Slot 4, getPhoneAccount, sets bit 0x10, tested with mask 0x6010.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        // Slot 5, getOtpHint, sets bit 0x20, which drives firstEdit's hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkText(ObservableField<String> LinkText, int fieldId) {
        // Slot 6, getOtpBtnStr, sets bit 0x40, which drives linkView's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipText(ObservableField<String> TipText, int fieldId) {
        // Slot 7, getAccountErrorTitle, sets bit 0x80, which drives tipView's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        // Slot 8, getOtpBtnEnable, sets bit 0x100, which drives linkView's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueText(ObservableField<String> ValueText, int fieldId) {
        // Slot 9, getCountryCode, sets bit 0x200, which drives valueView's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        // Slot 10, getAccountError, sets bit 0x400, which drives tipView's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorText(ObservableField<String> ErrorText, int fieldId) {
        // Slot 11, getBindIcon, sets bit 0x800, which drives errorView's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndexField(ObservableInt IndexField, int fieldId) {
        // Slot 12, getShowAccountArea, sets bit 0x1000, tested with mask 0x7000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset use the same lock as the change handlers, so a change that
        // arrives during this pass sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works against one model even if setViewModel
        // runs meanwhile.
        TgGoogleBindViewModel pvm = viewModel;
        Drawable submitBackground;
        String secondText;
        TextWatcher thirdWatcher;
        String hintText;
        int tipVisibility;
        String errorText;
        boolean switchFlag;
        TextWatcher firstWatcher;
        TextWatcher secondWatcher;
        String tipText;
        Drawable bindTypeDrawable;
        String bindTypeName;
        int secondIndexVisibility;
        boolean enabledFlag;
        BindingCommand linkCommand;
        BindingCommand submitCommand;
        String thirdText;
        String valueText;
        int firstIndexVisibility;
        String firstText;
        BindingCommand iconCommand;
        BindingCommand valueCommand;
        String linkText;
        // 0x7fff covers all 15 bits. When none is set, the final else branch gives every local a
        // default and each apply step below is skipped, since all of them test subsets of these
        // bits.
        if ((0x7fffL & dirtyFlags) != 0L) {
            // Commands and text watchers come from plain getters with no observable, so they are
            // fetched only for a new model or a full rebind; a null model leaves them all null.
            if ((dirtyFlags & 0x6000L) != 0L && pvm != null) {
                valueCommand = pvm.getCountryCommand();
                linkCommand = pvm.getCaptchaCommand();
                firstWatcher = pvm.getCountryListener();
                submitCommand = pvm.getOtpSubmitCommand();
                thirdWatcher = pvm.getPhoneListener();
                iconCommand = pvm.refreshCommand;
                secondWatcher = pvm.getAccountListener();
            } else {
                valueCommand = null;
                iconCommand = null;
                linkCommand = null;
                firstWatcher = null;
                submitCommand = null;
                thirdWatcher = null;
                secondWatcher = null;
            }
            // Pattern for each group below: a value is recomputed when its own bit, the model bit
            // 0x2000 or the full-rebind bit 0x4000 is set. The apply step at the end tests the
            // same mask, so the placeholder values in the else branches are never written to
            // views.
            long bindTypeDirty = dirtyFlags & 0x6001L;
            if (bindTypeDirty != 0L) {
                ObservableBoolean bindTypeFlag;
                if (pvm != null) {
                    bindTypeFlag = pvm.getFirstLogin();
                } else {
                    bindTypeFlag = null;
                }
                // updateRegistration ties slot 0 to this observable and drops any earlier one, so
                // later changes reach onChangeBindTypeFlag; passing null just unregisters the
                // slot.
                updateRegistration(0, bindTypeFlag);
                boolean isTelegram;
                if (bindTypeFlag != null) {
                    isTelegram = bindTypeFlag.get();
                } else {
                    isTelegram = false;
                }
                if (bindTypeDirty != 0L) {
                    long iconFlags;
                    long nameFlags;
                    if (isTelegram) {
                        iconFlags = dirtyFlags | 0x10000L;
                        nameFlags = 4194304L;
                    } else {
                        iconFlags = dirtyFlags | 0x8000L;
                        nameFlags = 2097152L;
                    }
                    dirtyFlags = iconFlags | nameFlags;
                }
                // A null model or flag counts as false, and the pass then shows the drawable and
                // string of the false branch.
                if (isTelegram) {
                    bindTypeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(bindTypeIcon.getContext(), R.drawable.ico_bind_tg);
                } else {
                    bindTypeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(bindTypeIcon.getContext(), R.drawable.ico_bind_google);
                }
                Resources resources;
                int nameRes;
                if (isTelegram) {
                    resources = bindTypeView.getResources();
                    nameRes = R.string.Telegram;
                } else {
                    resources = bindTypeView.getResources();
                    nameRes = R.string.Google;
                }
                bindTypeName = resources.getString(nameRes);
            } else {
                bindTypeDrawable = null;
                bindTypeName = null;
            }
            // Each layout is VISIBLE when the getShowAccountArea value equals its index (getEMAIL
            // for the first, getPHONE for the second), and GONE otherwise. If getEMAIL returned 0,
            // getPHONE 1 and the area held 1, only secondIndexLayout would show. With a null model
            // all three values are 0, so both layouts become VISIBLE.
            long indexDirty = dirtyFlags & 0x7000L;
            if (indexDirty != 0L) {
                int firstIndex;
                int secondIndex;
                ObservableInt indexField;
                if (pvm != null) {
                    firstIndex = pvm.getEMAIL();
                    secondIndex = pvm.getPHONE();
                    indexField = pvm.getShowAccountArea();
                } else {
                    firstIndex = 0;
                    secondIndex = 0;
                    indexField = null;
                }
                // Slot 12: a change to this int sets 0x1000, which together with 0x6000 forms this
                // group's 0x7000 mask.
                updateRegistration(12, indexField);
                int selectedIndex;
                if (indexField != null) {
                    selectedIndex = indexField.get();
                } else {
                    selectedIndex = 0;
                }
                boolean isFirst = selectedIndex == firstIndex;
                boolean isSecond = selectedIndex == secondIndex;
                if (indexDirty != 0L) {
                    dirtyFlags |= isFirst ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x7000L) != 0L) {
                    dirtyFlags |= isSecond ? 67108864L : 33554432L;
                }
                firstIndexVisibility = isFirst ? View.VISIBLE : View.GONE;
                if (!isSecond) {
                    secondIndexVisibility = View.GONE;
                } else {
                    secondIndexVisibility = View.VISIBLE;
                }
            } else {
                firstIndexVisibility = 0;
                secondIndexVisibility = 0;
            }
            // Slot 1: one flag drives both the submit button's enabled state and its background,
            // which is either the primary or the disabled drawable. A null model or flag counts as
            // false and yields a disabled button.
            long switchDirty = dirtyFlags & 0x6002L;
            if (switchDirty != 0L) {
                ObservableBoolean pvmSwitchFlag;
                if (pvm != null) {
                    pvmSwitchFlag = pvm.getBtnEnable();
                } else {
                    pvmSwitchFlag = null;
                }
                updateRegistration(1, pvmSwitchFlag);
                if (pvmSwitchFlag != null) {
                    switchFlag = pvmSwitchFlag.get();
                } else {
                    switchFlag = false;
                }
                if (switchDirty != 0L) {
                    dirtyFlags |= switchFlag ? 1048576L : 524288L;
                }
                submitBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(submitButton.getContext(),
                        switchFlag ? R.drawable.bg_color_primary_default_r8
                        : R.drawable.bg_corner_8_color_disabled_bg);
            } else {
                switchFlag = false;
                submitBackground = null;
            }
            // The remaining groups follow the same pattern for one observable each: register its
            // slot, then read the value, falling back to null for text or false for flags.
            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableField<String> pvmFirstText;
                if (pvm != null) {
                    pvmFirstText = pvm.getVerifyCode();
                } else {
                    pvmFirstText = null;
                }
                updateRegistration(2, pvmFirstText);
                if (pvmFirstText != null) {
                    firstText = pvmFirstText.get();
                } else {
                    firstText = null;
                }
            } else {
                firstText = null;
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableField<String> pvmSecondText;
                if (pvm != null) {
                    pvmSecondText = pvm.getAccountEmailInput();
                } else {
                    pvmSecondText = null;
                }
                updateRegistration(3, pvmSecondText);
                if (pvmSecondText != null) {
                    secondText = pvmSecondText.get();
                } else {
                    secondText = null;
                }
            } else {
                secondText = null;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> pvmThirdText;
                if (pvm != null) {
                    pvmThirdText = pvm.getPhoneAccount();
                } else {
                    pvmThirdText = null;
                }
                updateRegistration(4, pvmThirdText);
                if (pvmThirdText != null) {
                    thirdText = pvmThirdText.get();
                } else {
                    thirdText = null;
                }
            } else {
                thirdText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                ObservableField<String> pvmHintText;
                if (pvm != null) {
                    pvmHintText = pvm.getOtpHint();
                } else {
                    pvmHintText = null;
                }
                updateRegistration(5, pvmHintText);
                if (pvmHintText != null) {
                    hintText = pvmHintText.get();
                } else {
                    hintText = null;
                }
            } else {
                hintText = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<String> pvmLinkText;
                if (pvm != null) {
                    pvmLinkText = pvm.getOtpBtnStr();
                } else {
                    pvmLinkText = null;
                }
                updateRegistration(6, pvmLinkText);
                if (pvmLinkText != null) {
                    linkText = pvmLinkText.get();
                } else {
                    linkText = null;
                }
            } else {
                linkText = null;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                ObservableField<String> pvmTipText;
                if (pvm != null) {
                    pvmTipText = pvm.getAccountErrorTitle();
                } else {
                    pvmTipText = null;
                }
                updateRegistration(7, pvmTipText);
                if (pvmTipText != null) {
                    tipText = pvmTipText.get();
                } else {
                    tipText = null;
                }
            } else {
                tipText = null;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableBoolean pvmEnabledFlag;
                if (pvm != null) {
                    pvmEnabledFlag = pvm.getOtpBtnEnable();
                } else {
                    pvmEnabledFlag = null;
                }
                updateRegistration(8, pvmEnabledFlag);
                if (pvmEnabledFlag != null) {
                    enabledFlag = pvmEnabledFlag.get();
                } else {
                    enabledFlag = false;
                }
            } else {
                enabledFlag = false;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableField<String> pvmValueText;
                if (pvm != null) {
                    pvmValueText = pvm.getCountryCode();
                } else {
                    pvmValueText = null;
                }
                updateRegistration(9, pvmValueText);
                if (pvmValueText != null) {
                    valueText = pvmValueText.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
            // Slot 10 decides whether tipView is VISIBLE or GONE, and null or false hides it; the
            // tip's text comes separately from slot 7.
            long visibleDirty = dirtyFlags & 0x6400L;
            if (visibleDirty != 0L) {
                ObservableBoolean pvmVisibleFlag;
                if (pvm != null) {
                    pvmVisibleFlag = pvm.getAccountError();
                } else {
                    pvmVisibleFlag = null;
                }
                updateRegistration(10, pvmVisibleFlag);
                boolean visibleFlag;
                if (pvmVisibleFlag != null) {
                    visibleFlag = pvmVisibleFlag.get();
                } else {
                    visibleFlag = false;
                }
                if (visibleDirty != 0L) {
                    dirtyFlags |= visibleFlag ? 262144L : 131072L;
                }
                if (visibleFlag) {
                    tipVisibility = View.VISIBLE;
                } else {
                    tipVisibility = View.GONE;
                }
            } else {
                tipVisibility = 0;
            }
            // Slot 11 supplies errorView's text from getBindIcon.
            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<String> pvmErrorText;
                if (pvm != null) {
                    pvmErrorText = pvm.getBindIcon();
                } else {
                    pvmErrorText = null;
                }
                updateRegistration(11, pvmErrorText);
                if (pvmErrorText != null) {
                    errorText = pvmErrorText.get();
                } else {
                    errorText = null;
                }
            } else {
                errorText = null;
            }
        } else {
            firstWatcher = null;
            hintText = null;
            secondText = null;
            linkText = null;
            secondWatcher = null;
            firstText = null;
            thirdText = null;
            valueCommand = null;
            enabledFlag = false;
            linkCommand = null;
            thirdWatcher = null;
            iconCommand = null;
            submitCommand = null;
            switchFlag = false;
            valueText = null;
            secondIndexVisibility = 0;
            firstIndexVisibility = 0;
            errorText = null;
            bindTypeName = null;
            bindTypeDrawable = null;
            tipText = null;
            submitBackground = null;
            tipVisibility = 0;
        }
        // Apply phase: each view is written only when its group's mask matches the read phase, so
        // a view whose group is untouched keeps its current state.
        if ((dirtyFlags & 0x6020L) != 0L) {
            firstEdit.setHint(hintText);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(firstEdit, firstText);
        }
        // Runs for a new model or a full rebind. The watchers are added before secondEdit and
        // thirdEdit receive their text further down, so those two watchers see that text being
        // set, while firstEdit's text was already set above.
        if ((dirtyFlags & 0x6000L) != 0L) {
            firstEdit.addTextChangedListener(firstWatcher);
            secondEdit.addTextChangedListener(secondWatcher);
            thirdEdit.addTextChangedListener(thirdWatcher);
            // With a null model, every command passed here is null.
            ViewAdapter.onClickCommand(iconImage, iconCommand, false);
            ViewAdapter.onClickCommand(linkView, linkCommand, false);
            ViewAdapter.onClickCommand(valueView, valueCommand, false);
            ViewAdapter.onClickCommand(submitButton, submitCommand, false);
        }
        // Runs only on a full rebind. The inverse listeners are installed through setTextWatcher
        // with no other callbacks and stay installed across setViewModel calls.
        if ((0x4000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(firstEdit, null, null, null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(secondEdit, null, null, null, secondTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(thirdEdit, null, null, null, thirdTextListener);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondEdit, secondText);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(thirdEdit, thirdText);
        }
        // linkView's enabled state comes from slot 8 and its text from slot 6, as separate groups.
        if ((dirtyFlags & 0x6100L) != 0L) {
            linkView.setEnabled(enabledFlag);
        }
        if ((0x6040L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(linkView, linkText);
        }
        if ((0x6080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tipView, tipText);
        }
        if ((0x6400L & dirtyFlags) != 0L) {
            tipView.setVisibility(tipVisibility);
        }
        // The image and label change together because both come from the same flag value.
        if ((dirtyFlags & 0x6001L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(bindTypeIcon, bindTypeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(bindTypeView, bindTypeName);
        }
        if ((0x6800L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(errorView, errorText);
        }
        // Both layouts are set together, since either result can change when the selected index or
        // the model changes.
        if ((dirtyFlags & 0x7000L) != 0L) {
            firstIndexLayout.setVisibility(firstIndexVisibility);
            secondIndexLayout.setVisibility(secondIndexVisibility);
        }
        if ((0x6200L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueView, valueText);
        }
        // Background and enabled state are applied as a pair from the same slot-1 value, so they
        // stay in step.
        if ((dirtyFlags & 0x6002L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(submitButton, submitBackground);
            submitButton.setEnabled(switchFlag);
        }
    }
}

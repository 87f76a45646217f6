/*
 * Pushes values and click commands from a SecurityViewModel into the views of a
 * LinearLayout-rooted layout and keeps them current. setViewModel and invalidateAll set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits, re-reads only the
 * values they select, registers twelve observable fields in slots 0 to 11 and writes the values
 * into the views. A later change to one of those fields returns through onFieldChange with its
 * slot, setting bit 1 << slot so the next pass refreshes only that field's views. Each access to
 * mDirtyFlags in the methods is inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel.SecurityViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * The title container, divider line and bar view go to BaseBinding3, and the mViewModel field used
 * below is inherited rather than declared here.
 */
public class SecurityItemBinding extends BaseBinding3 {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final ImageView mIcon;
    @NonNull
    private final TextView mLabelOne;
    @NonNull
    private final TextView mLabelTwo;
    @NonNull
    private final TextView mLabelThree;
    @NonNull
    private final TextView mLabelFive;
    @NonNull
    private final TextView mActionFour;
    @NonNull
    private final TextView mActionFive;
    @NonNull
    private final TextView mValueFive;
    @NonNull
    private final TextView mTitleOne;
    @NonNull
    private final TextView mValueOne;
    @NonNull
    private final RelativeLayout mRowTwo;
    @NonNull
    private final TextView mValueTwo;
    @NonNull
    private final RelativeLayout mRowThree;
    @NonNull
    private final TextView mValueThree;
    @NonNull
    private final RelativeLayout mRowFour;
    @NonNull
    private final TextView mStatusText;
    @NonNull
    private final RelativeLayout mRowFive;
    @NonNull
    private final RelativeLayout mRowSix;
    @NonNull
    private final TextView mValueSix;
    @NonNull
    private final TextView mLabelSix;
    @NonNull
    private final RelativeLayout mRowSeven;

    // bits 0-11: observed fields, bit 12: view model, bit 13: full rebind
    private long mDirtyFlags = -1;

    static {
        // Only these three views are found by id; every other view is found by its tag in slots 0
        // to 21. Slots 22, 23 and 24 reach BaseBinding3 as bindings[23], bindings[24] and
        // bindings[22], so the order in the super call differs from the slot order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 22);
        sViewsWithIds.put(R.id.lly_title, 23);
        sViewsWithIds.put(R.id.tv_line, 24);
    }

    public SecurityItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 must exceed the largest slot number used, which is 24; mapBindings returns one entry
        // per slot, with slot 0 holding the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private SecurityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots. updateRegistration in executeBindings uses ids 0
        // to 11 and onFieldChange switches on the same ids, so watching another field means
        // raising this count and extending both.
        super(bindingComponent, root, 12
            , (RelativeLayout) bindings[23], (TextView) bindings[24], (View) bindings[22]
            );

        // Each view is cast by its slot number and its tag is cleared once it is held in a field;
        // a wrong slot number here fails with ClassCastException at construction or binds the
        // wrong view.
        mIcon = (ImageView) bindings[1];
        mIcon.setTag(null);

        mLabelOne = (TextView) bindings[2];
        mLabelOne.setTag(null);

        mLabelTwo = (TextView) bindings[13];
        mLabelTwo.setTag(null);

        mLabelThree = (TextView) bindings[16];
        mLabelThree.setTag(null);

        mLabelFive = (TextView) bindings[4];
        mLabelFive.setTag(null);

        mActionFour = (TextView) bindings[18];
        mActionFour.setTag(null);

        mActionFive = (TextView) bindings[21];
        mActionFive.setTag(null);

        mValueFive = (TextView) bindings[5];
        mValueFive.setTag(null);

        mTitleOne = (TextView) bindings[10];
        mTitleOne.setTag(null);

        mValueOne = (TextView) bindings[11];
        mValueOne.setTag(null);

        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);

        mRowTwo = (RelativeLayout) bindings[12];
        mRowTwo.setTag(null);

        mValueTwo = (TextView) bindings[14];
        mValueTwo.setTag(null);

        mRowThree = (RelativeLayout) bindings[15];
        mRowThree.setTag(null);

        mValueThree = (TextView) bindings[17];
        mValueThree.setTag(null);

        mRowFour = (RelativeLayout) bindings[19];
        mRowFour.setTag(null);

        mStatusText = (TextView) bindings[20];
        mStatusText.setTag(null);

        mRowFive = (RelativeLayout) bindings[3];
        mRowFive.setTag(null);

        mRowSix = (RelativeLayout) bindings[6];
        mRowSix.setTag(null);

        mValueSix = (TextView) bindings[7];
        mValueSix.setTag(null);

        mLabelSix = (TextView) bindings[8];
        mLabelSix.setTag(null);

        mRowSeven = (RelativeLayout) bindings[9];
        mRowSeven.setTag(null);

        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);

        // Queues the first full bind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 13 (0x2000) alone is enough: every read and
                // write mask in executeBindings includes 0x3000. For example, 0x2000 & 0x3001 is
                // non-zero, so the twoFaTitle text is re-read along with everything else.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view-model and full-rebind bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only BR.viewModel is accepted; any other id returns false and leaves state
            // unchanged. A non-null value of another type for that id throws ClassCastException
            // from the cast.
            if (BR.viewModel == variableId) {
                setViewModel((SecurityViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(SecurityViewModel ViewModel) {
        // executeBindings copies this field once per pass. Null is allowed, and it makes every
        // value read in that pass fall back to null, false or 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 12 (0x1000) forces the same full re-read as 0x2000, since every command, title
            // and observable must now come from the new model.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the object is cast to the type
        // stored in that slot: booleans in slots 4, 7 and 9, an int in slot 11 and strings
        // elsewhere. Returning true tells the binding library a rebind is needed; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelValueD((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelValueA((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelValueE((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeModelFlagB((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelValueB((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeModelValueC((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeModelFlagC((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelLabelB((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeModelFlagA((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeModelLabelA((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeModelCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler follows one rule. For fieldId 0, the id an observable reports when its whole
     * value changes, it ORs in bit 1 << slot and returns true; any other id is ignored. Slot 0 is
     * registered to twoFaTitle, so bit 0x1 refreshes mValueOne.
     */
    private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is securityCenterTitle; bit 0x2 refreshes mTitleOne.
     */
    private boolean onChangeModelValueD(ObservableField<String> ModelValueD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is kycLevelText; bit 0x4 refreshes the text of mLabelSix.
     */
    private boolean onChangeModelValueA(ObservableField<String> ModelValueA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is changePwdTitle; bit 0x8 refreshes mLabelOne.
     */
    private boolean onChangeModelValueE(ObservableField<String> ModelValueE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is withdrawWhitelistEnabled; bit 0x10 recomputes the visibility of mRowFour and
     * mRowSix.
     */
    private boolean onChangeModelFlagB(ObservableBoolean ModelFlagB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is gaStatusText; bit 0x20 refreshes mValueSix.
     */
    private boolean onChangeModelValueB(ObservableField<String> ModelValueB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is idVerifyTitle; bit 0x40 refreshes mValueThree.
     */
    private boolean onChangeModelValueC(ObservableField<String> ModelValueC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is secondVerifyEnabled; bit 0x80 re-picks the string shown in mStatusText.
     */
    private boolean onChangeModelFlagC(ObservableBoolean ModelFlagC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is emailDisplay; bit 0x100 refreshes mValueTwo.
     */
    private boolean onChangeModelLabelB(ObservableField<String> ModelLabelB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is fingerUnlockEnabled; bit 0x200 recomputes the visibility of mRowFive and
     * mValueFive.
     */
    private boolean onChangeModelFlagA(ObservableBoolean ModelFlagA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is phoneDisplay; bit 0x400 refreshes mLabelFive.
     */
    private boolean onChangeModelLabelA(ObservableField<String> ModelLabelA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is kycLevelColor; bit 0x800 reapplies the text colour of mLabelSix, separately from
     * its text at bit 0x4.
     */
    private boolean onChangeModelCount(ObservableInt ModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock before any view work. A field change that
        // arrives while views are being written therefore sets a fresh bit and causes another pass
        // instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every value in this pass comes from the same model.
        SecurityViewModel viewModel = mViewModel;
        // These defaults apply when the model or a field is null: null for commands and strings,
        // false for flags, and 0 for the visibility and colour ints, where 0 equals View.VISIBLE.
        BindingCommand iconCommand = null;
        BindingCommand labelFiveCommand = null;
        BindingCommand valueFiveCommand = null;
        BindingCommand rowFourCommand = null;
        BindingCommand actionFourCommand = null;
        BindingCommand rowThreeCommand = null;
        BindingCommand rowSevenCommand = null;
        BindingCommand rowTwoCommand = null;
        BindingCommand rowFiveCommand = null;
        BindingCommand actionFiveCommand = null;
        BindingCommand rowSixCommand = null;
        String labelThreeText = null;
        String labelTwoText = null;
        String actionFourText = null;
        String valueFiveText = null;
        String valueOneText = null;
        String titleOneText = null;
        String labelSixText = null;
        String labelOneText = null;
        boolean rowFourHidden = false;
        int rowFourVisibility = 0;
        String valueSixText = null;
        String valueThreeText = null;
        boolean twoFactorEnabled = false;
        String twoFactorStatusText = null;
        String valueTwoText = null;
        boolean rowFiveShown = false;
        int rowFiveVisibility = 0;
        String labelFiveText = null;
        int labelSixColor = 0;

        // 0x3fff covers bits 0 to 13. With none set there is nothing to read, and every write
        // block below is skipped as well.
        if ((dirtyFlags & 0x3fffL) != 0) {

                // Commands and the emailTitle, phoneTitle and unlockTitle strings are plain fields
                // with no listener, so they are read only when the model is replaced or a full
                // rebind is forced (0x3000). A single observable change such as 0x10 leaves them
                // null here, which is harmless because the block that writes them is also gated on
                // 0x3000.
                if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                    iconCommand = viewModel.logoutCommand;
                    labelFiveCommand = viewModel.phoneAuthCommand;
                    valueFiveCommand = viewModel.emailAuthCommand;
                    rowFourCommand = viewModel.fingerLoginCommand;
                    labelThreeText = viewModel.emailTitle;
                    actionFourCommand = viewModel.unlockSettingCommand;
                    rowThreeCommand = viewModel.kycCommand;
                    labelTwoText = viewModel.phoneTitle;
                    actionFourText = viewModel.unlockTitle;
                    rowSevenCommand = viewModel.deviceManagementCommand;
                    rowTwoCommand = viewModel.changePwdCommand;
                    rowFiveCommand = viewModel.twoFaCommand;
                    // valueFiveText reads emailTitle, the same value as labelThreeText, so
                    // mValueFive and mLabelThree show the same string.
                    valueFiveText = viewModel.emailTitle;
                    actionFiveCommand = viewModel.passkeyCommand;
                    rowSixCommand = viewModel.addressCommand;
                }

                // Each observable block tests its slot bit plus 0x3000, so it runs when that field
                // changed or when the model or whole binding is refreshed. Registration happens
                // even when viewModel is null, which re-points the slot at null so the previous
                // model's field no longer reports into it.
                if ((dirtyFlags & 0x3001L) != 0) {
                        ObservableField<String> valueOneField = null;
                        if (viewModel != null) {
                            valueOneField = viewModel.twoFaTitle;
                        }
                        // Registering before get() means any later change to the field raises bit
                        // 0x1 and queues another pass.
                        updateRegistration(0, valueOneField);

                        if (valueOneField != null) {
                            valueOneText = valueOneField.get();
                        }
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                        ObservableField<String> titleOneField = null;
                        if (viewModel != null) {
                            titleOneField = viewModel.securityCenterTitle;
                        }
                        updateRegistration(1, titleOneField);

                        if (titleOneField != null) {
                            titleOneText = titleOneField.get();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                        ObservableField<String> labelSixField = null;
                        if (viewModel != null) {
                            labelSixField = viewModel.kycLevelText;
                        }
                        updateRegistration(2, labelSixField);

                        if (labelSixField != null) {
                            labelSixText = labelSixField.get();
                        }
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                        ObservableField<String> labelOneField = null;
                        if (viewModel != null) {
                            labelOneField = viewModel.changePwdTitle;
                        }
                        updateRegistration(3, labelOneField);

                        if (labelOneField != null) {
                            labelOneText = labelOneField.get();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        ObservableBoolean rowFourHiddenField = null;
                        if (viewModel != null) {
                            rowFourHiddenField = viewModel.withdrawWhitelistEnabled;
                        }
                        updateRegistration(4, rowFourHiddenField);

                        if (rowFourHiddenField != null) {
                            rowFourHidden = rowFourHiddenField.get();
                        }
                    if((dirtyFlags & 0x3010L) != 0) {
                        if(rowFourHidden) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        // withdrawWhitelistEnabled true gives View.GONE, and false or a null field
                        // gives View.VISIBLE. For example, flags 0x10 with the field set to true
                        // hide both mRowFour and mRowSix below.
                        rowFourVisibility = rowFourHidden ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                        ObservableField<String> valueSixField = null;
                        if (viewModel != null) {
                            valueSixField = viewModel.gaStatusText;
                        }
                        updateRegistration(5, valueSixField);

                        if (valueSixField != null) {
                            valueSixText = valueSixField.get();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                        ObservableField<String> valueThreeField = null;
                        if (viewModel != null) {
                            valueThreeField = viewModel.idVerifyTitle;
                        }
                        updateRegistration(6, valueThreeField);

                        if (valueThreeField != null) {
                            valueThreeText = valueThreeField.get();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                        ObservableBoolean twoFactorEnabledField = null;
                        if (viewModel != null) {
                            twoFactorEnabledField = viewModel.secondVerifyEnabled;
                        }
                        updateRegistration(7, twoFactorEnabledField);

                        if (twoFactorEnabledField != null) {
                            twoFactorEnabled = twoFactorEnabledField.get();
                        }
                    if((dirtyFlags & 0x3080L) != 0) {
                        if(twoFactorEnabled) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // The string comes from mStatusText's resources:
                        // App_AccountSecurity_2faStatus1 when secondVerifyEnabled is true,
                        // otherwise R.string.set, which is also the result when the model or field
                        // is null.
                        twoFactorStatusText = mStatusText.getResources().getString(twoFactorEnabled ? R.string.App_AccountSecurity_2faStatus1 : R.string.set);
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                        ObservableField<String> valueTwoField = null;
                        if (viewModel != null) {
                            valueTwoField = viewModel.emailDisplay;
                        }
                        updateRegistration(8, valueTwoField);

                        if (valueTwoField != null) {
                            valueTwoText = valueTwoField.get();
                        }
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                        ObservableBoolean rowFiveShownField = null;
                        if (viewModel != null) {
                            rowFiveShownField = viewModel.fingerUnlockEnabled;
                        }
                        updateRegistration(9, rowFiveShownField);

                        if (rowFiveShownField != null) {
                            rowFiveShown = rowFiveShownField.get();
                        }
                    if((dirtyFlags & 0x3200L) != 0) {
                        if(rowFiveShown) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }

                        // This is the opposite sense to row four: fingerUnlockEnabled true shows
                        // mRowFive and mValueFive, while false or a null field removes them with
                        // View.GONE.
                        rowFiveVisibility = rowFiveShown ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                        ObservableField<String> labelFiveField = null;
                        if (viewModel != null) {
                            labelFiveField = viewModel.phoneDisplay;
                        }
                        updateRegistration(10, labelFiveField);

                        if (labelFiveField != null) {
                            labelFiveText = labelFiveField.get();
                        }
                }
                if ((dirtyFlags & 0x3800L) != 0) {
                        ObservableInt labelSixColorField = null;
                        if (viewModel != null) {
                            labelSixColorField = viewModel.kycLevelColor;
                        }
                        updateRegistration(11, labelSixColorField);

                        if (labelSixColorField != null) {
                            // A null field leaves 0, and setTextColor(0) makes the text fully
                            // transparent, since colour ints carry alpha in the top byte.
                            labelSixColor = labelSixColorField.get();
                        }
                }
        }

        // In the write phase, each block applies only the values whose mask matched in the read
        // phase, so a pass triggered by one field touches only that field's views. This block
        // binds every click command and the plain titles together because they share the 0x3000
        // mask.
        if ((dirtyFlags & 0x3000L) != 0) {
            ViewAdapter.onClickCommand(this.mIcon, iconCommand, false);
            ViewAdapter.onClickCommand(this.mRowTwo, rowTwoCommand, false);

            TextViewBindingAdapter.setText(this.mLabelTwo, labelTwoText);
            ViewAdapter.onClickCommand(this.mRowThree, rowThreeCommand, false);

            TextViewBindingAdapter.setText(this.mLabelThree, labelThreeText);

            TextViewBindingAdapter.setText(this.mActionFour, actionFourText);
            ViewAdapter.onClickCommand(this.mActionFour, actionFourCommand, false);

            ViewAdapter.onClickCommand(this.mRowFour, rowFourCommand, false);

            ViewAdapter.onClickCommand(this.mActionFive, actionFiveCommand, false);

            ViewAdapter.onClickCommand(this.mRowFive, rowFiveCommand, false);

            ViewAdapter.onClickCommand(this.mLabelFive, labelFiveCommand, false);

            TextViewBindingAdapter.setText(this.mValueFive, valueFiveText);
            ViewAdapter.onClickCommand(this.mValueFive, valueFiveCommand, false);
            ViewAdapter.onClickCommand(this.mRowSix, rowSixCommand, false);

            ViewAdapter.onClickCommand(this.mRowSeven, rowSevenCommand, false);
        }
        // Worked case: flags are 0x2 after securityCenterTitle changes. 0x2 & 0x3fff is non-zero
        // and the 0x3000 read is skipped, so only titleOneField is re-registered and read. Only
        // mTitleOne's text is set, because every other block's test yields 0.
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleOne, titleOneText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.mValueOne, valueOneText);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.mValueTwo, valueTwoText);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.mValueThree, valueThreeText);
        }
        // Both rows take rowFourVisibility, so they are always shown or hidden together.
        if ((dirtyFlags & 0x3010L) != 0) {
            this.mRowFour.setVisibility(rowFourVisibility);
            this.mRowSix.setVisibility(rowFourVisibility);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.mLabelOne, labelOneText);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            TextViewBindingAdapter.setText(this.mStatusText, twoFactorStatusText);
        }
        // mRowFive and mValueFive likewise share rowFiveVisibility.
        if ((dirtyFlags & 0x3200L) != 0) {
            this.mRowFive.setVisibility(rowFiveVisibility);
            this.mValueFive.setVisibility(rowFiveVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.mLabelFive, labelFiveText);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.mValueSix, valueSixText);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.mLabelSix, labelSixText);
        }
        // Colour is gated on 0x800 and the mLabelSix text on 0x4, so a colour change leaves the
        // text untouched.
        if ((dirtyFlags & 0x3800L) != 0) {
            this.mLabelSix.setTextColor(labelSixColor);
        }
    }
}

/*
 * Binds a settings screen to a SettingsViewModel. Fourteen observable fields fill texts and two
 * visibilities, and plain BindingCommand fields become click handlers on rows and icons. Each
 * observable is registered in its own slot, 0 to 13, and a change in slot n reaches onFieldChange,
 * which sets dirty bit 1<<n and asks for a rebind. executeBindings then takes and clears
 * mDirtyFlags, and re-reads and re-registers only those fields whose own bit, or the view-model or
 * full-rebind bit, is set. It writes only the matching views, while setViewModel and invalidateAll
 * set bits that refresh every field.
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
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.SettingsViewModel;

import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.app.BR;

public class FuturesSettingBinding extends SwitchRowBinding2 {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to bindings-array indices so mapBindings can place views it finds by id rather
     * than by binding tag; indices 20 and 21 are then handed to the superclass constructor as the
     * SwitchButton and the RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.callalio.app.R.id.sb_mode, 20);
        sViewsWithIds.put(com.callalio.app.R.id.rl_clear, 21);
    }

    /**
     * Each view below comes from a fixed bindings index assigned in the private constructor, and
     * executeBindings writes to it.
     */
    @NonNull
    private final LinearLayout rootLayout11;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final RelativeLayout valueRow;
    @NonNull
    private final TextView leftLabelText;
    @NonNull
    private final TextView rightLabelText;
    @NonNull
    private final RelativeLayout switchRow;
    @NonNull
    private final TextView switchTitleText;
    @NonNull
    private final TextView switchSubtitleText;
    @NonNull
    private final TextView switchStatusText;
    @NonNull
    private final RelativeLayout languageRow;
    @NonNull
    private final TextView clearTitleText;
    @NonNull
    private final TextView clearSubtitleText;
    @NonNull
    private final RelativeLayout tipRow;
    @NonNull
    private final TextView tipText;
    @NonNull
    private final TextView tipDetailText;
    @NonNull
    private final RelativeLayout tipContainer;
    // Bits 0-13 mark the observed fields, bit 14 the view model, bit 15 a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * The count 22 must cover the highest index used, 21, or mapBindings would have no place for
     * the two views looked up by id.
     */
    public FuturesSettingBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 13 handler: bit 0x2000 gates the colorPreference read and the switchSubtitleText write.
     * As in every handler here, only fieldId 0, the id an ObservableField or ObservableBoolean
     * reports when its whole value is set, marks the bit; any other property id returns false and
     * schedules nothing.
     */
    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Locks the same monitor executeBindings uses to take and clear the flags, so a
                // bit set here cannot be lost between that read and the reset.
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                // true tells ViewDataBinding to schedule executeBindings.
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 9 handler: bit 0x200 gates the userId read and the tipDetailText write.
     */
    private boolean onChangeSubtitleText(ObservableField<String> subtitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 11 handler: bit 0x800 gates the languageLabel read and the titleText write.
     */
    private boolean onChangeSwitchTitle(ObservableField<String> switchTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 12 handler: bit 0x1000 gates the langName read and the subtitleText write.
     */
    private boolean onChangeSwitchSubtitle(ObservableField<String> switchSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 0 handler: bit 0x1 gates the versionLabel read and the tipText write.
     */
    private boolean onChangeValueText(ObservableField<String> valueText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 4 handler: bit 0x10 gates the colorLabel read and the clearSubtitleText write.
     */
    private boolean onChangeLeftLabel(ObservableField<String> leftLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 10 handler: bit 0x400 gates the clearCacheLabel read and the clearTitleText write.
     */
    private boolean onChangeRightLabel(ObservableField<String> rightLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 2 handler: bit 0x4 gates the loggedIn read and the switchStatusText visibility.
     */
    private boolean onChangeSwitchChecked(ObservableBoolean switchChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 7 handler: bit 0x80 gates the logoutLabel read and the switchStatusText text.
     */
    private boolean onChangeTipTitle(ObservableField<String> tipTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 1 handler: bit 0x2 gates the currencyName read and the valueText write.
     */
    private boolean onChangeClearTitle(ObservableField<String> clearTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 6 handler: bit 0x40 gates the secondEnabled read and the visibility of switchRow and
     * languageRow.
     */
    private boolean onChangeTipVisible(ObservableBoolean tipVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 5 handler: bit 0x20 gates the settingTitle read and the titleView write.
     */
    private boolean onChangeClearSubtitle(ObservableField<String> clearSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 3 handler: bit 0x8 gates the currencyLabel read and the leftLabelText write.
     */
    private boolean onChangeTipSubtitle(ObservableField<String> tipSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Slot 8 handler: bit 0x100 gates the nightModeLabel read and the rightLabelText write.
     */
    private boolean onChangeTipDetail(ObservableField<String> tipDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The localFieldId is the slot number passed to updateRegistration in executeBindings. Each
     * handler sets the bit that guards that slot's read. For example, slot 0 sets 0x1, which is
     * the bit that mask 0xc001 tests before reading versionLabel. If a slot number or bit is changed
     * here, it must also change there.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeValueText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeClearTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSwitchChecked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTipSubtitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeLeftLabel((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeClearSubtitle((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeTipVisible((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeTipTitle((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeTipDetail((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeRightLabel((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeSwitchTitle((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeSwitchSubtitle((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
        }
        // A slot outside 0 to 13 is never registered by this binding, so it asks for no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 15 holds the view model.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            // false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SettingsViewModel viewModel) {
        // null is accepted: the next pass unregisters all fourteen slots, sets texts and click
        // commands to null, hides switchStatusText and shows switchRow and languageRow.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 14 is part of every read mask through 0xc000, so the next pass re-reads each
            // field of the new model and moves every slot's listener onto it.
            mDirtyFlags |= 0x4000L;
        }
        // Listeners of this binding hear that variable 15 changed before the rebind is scheduled.
        notifyPropertyChanged(15);
        // Schedules the pass rather than running it here; the dirty bit has to be set first so
        // that pass sees it.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // A field change that arrives while this pass runs sets a fresh bit and schedules another
        // pass, instead of being wiped by the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so every value in this pass comes from the same view model instance.
        SettingsViewModel viewModel = this.viewModel;
        BindingCommand iconCommand;
        String switchTitle;
        BindingCommand valueRowCommand;
        BindingCommand languageRowCommand;
        BindingCommand switchRowCommand;
        BindingCommand tipContainerCommand;
        BindingCommand switchStatusCommand;
        BindingCommand tipRowCommand;
        String switchSubtitle;
        String switchStatus;
        String tip;
        String value;
        int switchStatusVisibility;
        String clearSubtitle;
        String headerTitle;
        String tipDetail;
        String clearTitle;
        String title;
        String subtitle;
        String rightLabel;
        String leftLabel;
        int rowsVisibility;
        // 0xffff covers the fourteen field bits plus bits 14 and 15. When none is set the else
        // branch nulls every local, and nothing below is written, because every write mask lies
        // inside 0xffff.
        if ((dirtyFlags & 0xffffL) != 0L) {
            // Each field is read when its own bit or bit 14 or 15 is set. Example: versionLabel
            // changes, slot 0 sets 0x1, and 0x1 & 0xc001 is non-zero, so the field is read and
            // tipText rewritten; 0x1 & 0xc002 is zero, so currencyName is not read.
            if ((dirtyFlags & 0xc001L) != 0L) {
                ObservableField<String> tipField = viewModel != null ? viewModel.versionLabel : null;
                // Re-registering on every read moves the slot's listener to the current field
                // object; passing null drops the slot's previous listener.
                updateRegistration(0, tipField);
                tip = tipField != null ? tipField.get() : null;
            } else {
                tip = null;
            }
            // Commands and hint are plain fields, not observables. A change to them
            // shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000L) != 0L && viewModel != null) {
                iconCommand = viewModel.exitCommand;
                switchTitle = viewModel.hint;
                valueRowCommand = viewModel.currencyCommand;
                languageRowCommand = viewModel.languageCommand;
                switchRowCommand = viewModel.colorCommand;
                tipContainerCommand = viewModel.networkCommand;
                switchStatusCommand = viewModel.clearCacheCommand;
                tipRowCommand = viewModel.versionCommand;
            } else {
                // When bit 14 or 15 is set but the view model is null, these nulls are what the
                // click and hint writes below apply.
                switchRowCommand = null;
                tipContainerCommand = null;
                valueRowCommand = null;
                languageRowCommand = null;
                switchStatusCommand = null;
                tipRowCommand = null;
                switchTitle = null;
                iconCommand = null;
            }
            if ((dirtyFlags & 0xc002L) != 0L) {
                ObservableField<String> valueField = viewModel != null ? viewModel.currencyName : null;
                updateRegistration(1, valueField);
                value = valueField != null ? valueField.get() : null;
            } else {
                value = null;
            }
            // loggedIn picks switchStatusText visibility: true gives VISIBLE, while false or a
            // null field or model gives GONE.
            long switchStatusDirty = dirtyFlags & 0xc004L;
            if (switchStatusDirty != 0L) {
                ObservableBoolean showField = viewModel != null ? viewModel.loggedIn : null;
                updateRegistration(2, showField);
                boolean show = showField != null ? showField.get() : false;
                if (switchStatusDirty != 0L) {
                    dirtyFlags |= show ? 0x20000L : 0x10000L;
                }
                switchStatusVisibility = show ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, because the visibility write below tests the same
                // 0xc004 mask.
                switchStatusVisibility = 0;
            }
            if ((dirtyFlags & 0xc008L) != 0L) {
                ObservableField<String> leftLabelField = viewModel != null ? viewModel.currencyLabel : null;
                updateRegistration(3, leftLabelField);
                leftLabel = leftLabelField != null ? leftLabelField.get() : null;
            } else {
                leftLabel = null;
            }
            if ((dirtyFlags & 0xc010L) != 0L) {
                ObservableField<String> clearSubtitleField = viewModel != null ? viewModel.colorLabel : null;
                updateRegistration(4, clearSubtitleField);
                clearSubtitle = clearSubtitleField != null ? clearSubtitleField.get() : null;
            } else {
                clearSubtitle = null;
            }
            if ((dirtyFlags & 0xc020L) != 0L) {
                ObservableField<String> headerTitleField = viewModel != null ? viewModel.settingTitle : null;
                updateRegistration(5, headerTitleField);
                headerTitle = headerTitleField != null ? headerTitleField.get() : null;
            } else {
                headerTitle = null;
            }
            long rowsDirty = dirtyFlags & 0xc040L;
            if (rowsDirty != 0L) {
                // secondEnabled works the other way: true gives GONE for both switchRow and
                // languageRow, and false or null gives VISIBLE.
                ObservableBoolean hideField = viewModel != null ? viewModel.secondEnabled : null;
                updateRegistration(6, hideField);
                boolean hide = hideField != null ? hideField.get() : false;
                if (rowsDirty != 0L) {
                    dirtyFlags |= hide ? 0x80000L : 0x40000L;
                }
                rowsVisibility = hide ? View.GONE : View.VISIBLE;
            } else {
                rowsVisibility = 0;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                ObservableField<String> switchStatusField = viewModel != null ? viewModel.logoutLabel : null;
                updateRegistration(7, switchStatusField);
                switchStatus = switchStatusField != null ? switchStatusField.get() : null;
            } else {
                switchStatus = null;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                ObservableField<String> rightLabelField = viewModel != null ? viewModel.nightModeLabel : null;
                updateRegistration(8, rightLabelField);
                rightLabel = rightLabelField != null ? rightLabelField.get() : null;
            } else {
                rightLabel = null;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                ObservableField<String> tipDetailField = viewModel != null ? viewModel.userId : null;
                updateRegistration(9, tipDetailField);
                tipDetail = tipDetailField != null ? tipDetailField.get() : null;
            } else {
                tipDetail = null;
            }
            if ((dirtyFlags & 0xc400L) != 0L) {
                ObservableField<String> clearTitleField = viewModel != null ? viewModel.clearCacheLabel : null;
                updateRegistration(10, clearTitleField);
                clearTitle = clearTitleField != null ? clearTitleField.get() : null;
            } else {
                clearTitle = null;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                ObservableField<String> titleField = viewModel != null ? viewModel.languageLabel : null;
                updateRegistration(11, titleField);
                title = titleField != null ? titleField.get() : null;
            } else {
                title = null;
            }
            // 0xd000 is bit 12 (0x1000, the langName slot) joined with bits 14 and 15, the same
            // pattern as the masks above.
            if ((dirtyFlags & 0xd000L) != 0L) {
                ObservableField<String> subtitleField = viewModel != null ? viewModel.langName : null;
                updateRegistration(12, subtitleField);
                subtitle = subtitleField != null ? subtitleField.get() : null;
            } else {
                subtitle = null;
            }
            // 0xe000 is bit 13 (0x2000, the colorPreference slot) joined with bits 14 and 15.
            if ((dirtyFlags & 0xe000L) != 0L) {
                ObservableField<String> switchSubtitleField = viewModel != null ? viewModel.colorPreference : null;
                updateRegistration(13, switchSubtitleField);
                switchSubtitle = switchSubtitleField != null ? switchSubtitleField.get() : null;
            } else {
                switchSubtitle = null;
            }
        } else {
            leftLabel = null;
            rightLabel = null;
            title = null;
            subtitle = null;
            switchRowCommand = null;
            tipContainerCommand = null;
            valueRowCommand = null;
            languageRowCommand = null;
            switchStatusCommand = null;
            tipRowCommand = null;
            switchTitle = null;
            iconCommand = null;
            value = null;
            switchStatusVisibility = 0;
            rowsVisibility = 0;
            switchSubtitle = null;
            switchStatus = null;
            clearTitle = null;
            clearSubtitle = null;
            tip = null;
            tipDetail = null;
            headerTitle = null;
        }
        // Each write tests the same mask as its read above, so a view is written only when its
        // value was just computed. A single field change therefore rewrites one view and leaves
        // the others untouched.
        if ((dirtyFlags & 0xc000L) != 0L) {
            ViewAdapter.onClickCommand(this.iconImage, iconCommand, false);
            ViewAdapter.onClickCommand(this.valueRow, valueRowCommand, false);
            ViewAdapter.onClickCommand(this.switchRow, switchRowCommand, false);
            TextViewBindingAdapter.setText(this.switchTitleText, switchTitle);
            ViewAdapter.onClickCommand(this.switchStatusText, switchStatusCommand, false);
            ViewAdapter.onClickCommand(this.languageRow, languageRowCommand, false);
            ViewAdapter.onClickCommand(this.tipRow, tipRowCommand, false);
            ViewAdapter.onClickCommand(this.tipContainer, tipContainerCommand, false);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xd000L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            TextViewBindingAdapter.setText(this.leftLabelText, leftLabel);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            TextViewBindingAdapter.setText(this.rightLabelText, rightLabel);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            // One flag drives both rows, so they are always shown or hidden together.
            this.switchRow.setVisibility(rowsVisibility);
            this.languageRow.setVisibility(rowsVisibility);
        }
        if ((dirtyFlags & 0xe000L) != 0L) {
            TextViewBindingAdapter.setText(this.switchSubtitleText, switchSubtitle);
        }
        if ((dirtyFlags & 0xc080L) != 0L) {
            TextViewBindingAdapter.setText(this.switchStatusText, switchStatus);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            this.switchStatusText.setVisibility(switchStatusVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            TextViewBindingAdapter.setText(this.clearTitleText, clearTitle);
        }
        if ((dirtyFlags & 0xc010L) != 0L) {
            TextViewBindingAdapter.setText(this.clearSubtitleText, clearSubtitle);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(this.tipText, tip);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            TextViewBindingAdapter.setText(this.tipDetailText, tipDetail);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            // titleView is a superclass field; here it shows settingTitle from slot 5.
            TextViewBindingAdapter.setText(this.titleView, headerTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 15 alone is enough, since it is part of every read and
            // write mask.
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass: the field starts at -1, and the
            // constructor's invalidateAll leaves 0x8000.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private FuturesSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots and must match updateRegistration slots 0 to 13.
        // bindings[21] and bindings[20] are the views placed by id through sViewsWithIds.
        super(bindingComponent, root, 14, (RelativeLayout) bindings[21], (SwitchButton) bindings[20], (TextView) bindings[2]);
        this.rootLayout11 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.rootLayout11.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[12];
        this.valueText.setTag(null);
        this.valueRow = (RelativeLayout) bindings[13];
        this.valueRow.setTag(null);
        this.leftLabelText = (TextView) bindings[14];
        this.leftLabelText.setTag(null);
        this.rightLabelText = (TextView) bindings[15];
        this.rightLabelText.setTag(null);
        this.switchRow = (RelativeLayout) bindings[16];
        this.switchRow.setTag(null);
        this.switchTitleText = (TextView) bindings[17];
        this.switchTitleText.setTag(null);
        this.switchSubtitleText = (TextView) bindings[18];
        this.switchSubtitleText.setTag(null);
        this.switchStatusText = (TextView) bindings[19];
        this.switchStatusText.setTag(null);
        this.languageRow = (RelativeLayout) bindings[3];
        this.languageRow.setTag(null);
        this.clearTitleText = (TextView) bindings[4];
        this.clearTitleText.setTag(null);
        this.clearSubtitleText = (TextView) bindings[5];
        this.clearSubtitleText.setTag(null);
        this.tipRow = (RelativeLayout) bindings[6];
        this.tipRow.setTag(null);
        this.tipText = (TextView) bindings[7];
        this.tipText.setTag(null);
        this.tipDetailText = (TextView) bindings[8];
        this.tipDetailText.setTag(null);
        this.tipContainer = (RelativeLayout) bindings[9];
        this.tipContainer.setTag(null);
        // titleView comes from the superclass; its tag is cleared here like the rest.
        this.titleView.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass can write to all of
        // them.
        invalidateAll();
    }
}

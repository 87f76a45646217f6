/*
 * Wires a KycViewModel into a list-item layout of about thirty views, setting their text, start
 * and end drawables, text colours, enabled state, visibility and click commands. A new view model,
 * a change in any of its 26 registered observables, or invalidateAll sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, re-reads only the inputs
 * whose bits are set, and pushes values only into the views behind those bits. mDirtyFlags is
 * shared between the listener callbacks and the binding pass and is only touched under
 * synchronized(this).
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.KycViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;

/**
 * Most view references live in ContentBaseBinding2, along with the viewModel field. This class
 * fills those references from the mapped view array and adds five views of its own.
 */
public class ListItemBinding4 extends ContentBaseBinding2 {

    /**
     * No included sub-layouts are declared, so mapBindings resolves only views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids of views that carry an id but no binding expression to their slots in the
     * mapped view array. The constructor reads those slots by index, so a slot number here must
     * match the cast used there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 30 becomes the first view passed to the superclass constructor.
        sViewsWithIds.put(R.id.iv_info, 30);
        // Slots 27 and 31 to 33 are the four plain View arguments at the end of the superclass
        // constructor call.
        sViewsWithIds.put(R.id.v_bar, 27);
        sViewsWithIds.put(R.id.v_line_1, 31);
        sViewsWithIds.put(R.id.v_line_2, 32);
        sViewsWithIds.put(R.id.v_line_3, 33);
        // Slots 28 and 29 are passed to the superclass as a RelativeLayout and a LinearLayout, so
        // the layout must use those widget types or the cast in the constructor throws.
        sViewsWithIds.put(R.id.ll_bottom, 29);
        sViewsWithIds.put(R.id.rl_title, 28);
    }

    /**
     * Root view of the item, taken from slot 0.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 3; shows noticeText, and a click runs showNoticeCommand.
     */
    @NonNull
    private final TextView firstText;
    /**
     * Slot 1; a click on it runs the view model's refreshCommand.
     */
    @NonNull
    private final ImageView imageView;
    /**
     * Slot 4; shows spotLimitLabel.
     */
    @NonNull
    private final TextView secondText;
    /**
     * Slot 5; shows emptyText, and its visibility follows isOtherStatus.
     */
    @NonNull
    private final TextView thirdText;
    /**
     * Bits 0 to 25 mark changed observables, with bit n matching local field id n. Bit 26
     * (67108864) marks a new view model and bit 27 (134217728) marks invalidateAll. Every re-read
     * mask tests bits 26 and 27, because they are worth 201326592 together.
     */
    private long mDirtyFlags;

    /**
     * Public entry point: resolves all 34 view slots from the inflated root, then hands the array
     * to the private constructor.
     */
    public ListItemBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, includes, sViewsWithIds));
    }

    /**
     * injectedData holds one view per slot, 0 to 33. Slots 0, 1 and 3 to 5 are kept here, and the
     * remaining bound slots are passed to the superclass.
     */
    private ListItemBinding4(DataBindingComponent bindingComponent, View root, Object[] injectedData) {
        // The 26 passed here is the number of local field ids, which matches cases 0 to 25 in
        // onFieldChange and the updateRegistration ids used in executeBindings.
        super(bindingComponent, root, 26, (ImageView) injectedData[30], (ImageView) injectedData[10], (ImageView) injectedData[16], (ImageView) injectedData[22], (LinearLayout) injectedData[29], (RelativeLayout) injectedData[28], (AlphaTextView) injectedData[14], (AlphaTextView) injectedData[20], (AlphaTextView) injectedData[26], (TextView) injectedData[12], (TextView) injectedData[13], (TextView) injectedData[18], (TextView) injectedData[19], (TextView) injectedData[24], (TextView) injectedData[25], (TextView) injectedData[9], (TextView) injectedData[15], (TextView) injectedData[21], (TextView) injectedData[8], (TextView) injectedData[6], (TextView) injectedData[7], (TextView) injectedData[11], (TextView) injectedData[17], (TextView) injectedData[23], (TextView) injectedData[2], (View) injectedData[27], (View) injectedData[31], (View) injectedData[32], (View) injectedData[33]);
        // invalidateAll at the end of the constructor replaces this value with the invalidate-all
        // bit only.
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to find each bound view, so the views keep no
        // binding tag after setup.
        this.closeIcon.setTag(null);
        this.addIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.rootLayout = (RelativeLayout) injectedData[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) injectedData[1];
        this.imageView.setTag(null);
        this.firstText = (TextView) injectedData[3];
        this.firstText.setTag(null);
        this.secondText = (TextView) injectedData[4];
        this.secondText.setTag(null);
        this.thirdText = (TextView) injectedData[5];
        this.thirdText.setTag(null);
        this.primaryTab.setTag(null);
        this.secondaryTab.setTag(null);
        this.tertiaryTab.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelSix.setTag(null);
        this.labelSeven.setTag(null);
        this.labelEight.setTag(null);
        this.labelNine.setTag(null);
        this.labelTen.setTag(null);
        this.labelEleven.setTag(null);
        this.labelTwelve.setTag(null);
        this.labelThirteen.setTag(null);
        this.labelFourteen.setTag(null);
        this.labelFifteen.setTag(null);
        this.labelSixteen.setTag(null);
        // Attaches this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Must come last: it sets bit 27 and requests the first binding pass, which fills every
        // view once the fields above are assigned.
        invalidateAll();
    }

    /**
     * True while any change bit is waiting for executeBindings, which clears the whole field once
     * it has read it.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets only bit 27 and drops any other pending bits. That bit is part of every mask, so the
     * next pass re-reads every input and updates every bound view.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 134217728L;
        }
        // Called outside the lock so that scheduling the rebind never runs while this object's
        // monitor is held.
        requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings, so case n matches the
     * observable registered as n. Ids outside 0 to 25 are ignored and return false.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDrawableFieldChanged0((ObservableField) object, fieldId);
            case 1:
                return onStringFieldChanged1((ObservableField) object, fieldId);
            case 2:
                return onIntFieldChanged2((ObservableInt) object, fieldId);
            case 3:
                return onBooleanFieldChanged3((ObservableBoolean) object, fieldId);
            case 4:
                return onStringFieldChanged4((ObservableField) object, fieldId);
            case 5:
                return onDrawableFieldChanged5((ObservableField) object, fieldId);
            case 6:
                return onDrawableFieldChanged6((ObservableField) object, fieldId);
            case 7:
                return onBooleanFieldChanged7((ObservableBoolean) object, fieldId);
            case 8:
                return onIntFieldChanged8((ObservableInt) object, fieldId);
            case 9:
                return onBooleanFieldChanged9((ObservableBoolean) object, fieldId);
            case 10:
                return onStringFieldChanged10((ObservableField) object, fieldId);
            case 11:
                return onStringFieldChanged11((ObservableField) object, fieldId);
            case 12:
                return onBooleanFieldChanged12((ObservableBoolean) object, fieldId);
            case 13:
                return onDrawableFieldChanged13((ObservableField) object, fieldId);
            case 14:
                return onBooleanFieldChanged14((ObservableBoolean) object, fieldId);
            case 15:
                return onStringFieldChanged15((ObservableField) object, fieldId);
            case 16:
                return onIntFieldChanged16((ObservableInt) object, fieldId);
            case 17:
                return onBooleanFieldChanged17((ObservableBoolean) object, fieldId);
            case 18:
                return onBooleanFieldChanged18((ObservableBoolean) object, fieldId);
            case 19:
                return onStringFieldChanged19((ObservableField) object, fieldId);
            case 20:
                return onStringFieldChanged20((ObservableField) object, fieldId);
            case 21:
                return onDrawableFieldChanged21((ObservableField) object, fieldId);
            case 22:
                return onStringFieldChanged22((ObservableField) object, fieldId);
            case 23:
                return onDrawableFieldChanged23((ObservableField) object, fieldId);
            case 24:
                return onStringFieldChanged24((ObservableField) object, fieldId);
            case 25:
                return onStringFieldChanged25((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler below treats only fieldId 0 as a change and returns false for any other id,
     * with no flag set. Returning true lets ViewDataBinding schedule a rebind. Here id 0 is
     * viewModel.lv2ActionIcon, and bit 1 re-reads it for labelFourteen's end drawable.
     */
    private boolean onDrawableFieldChanged0(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Id 1 is lv1Status; bit 2 refreshes primaryTab's text.
     */
    private boolean onStringFieldChanged1(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Id 2 is lv1Color; bit 4 refreshes labelThirteen's text colour.
     */
    private boolean onIntFieldChanged2(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Id 3 is lv1Active; bit 8 refreshes whether primaryTab is enabled.
     */
    private boolean onBooleanFieldChanged3(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Id 4 is lv2Quota; bit 16 refreshes labelTwo's text.
     */
    private boolean onStringFieldChanged4(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Id 5 is lv3Icon; bit 32 refreshes labelFifteen's start drawable.
     */
    private boolean onDrawableFieldChanged5(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Id 6 is lv1ActionIcon; bit 64 refreshes labelThirteen's end drawable.
     */
    private boolean onDrawableFieldChanged6(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Id 7 is lv1Editable; bit 128 refreshes primaryTab's visibility.
     */
    private boolean onBooleanFieldChanged7(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Id 8 is lv2Color; bit 256 refreshes labelFourteen's text colour.
     */
    private boolean onIntFieldChanged8(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Id 9 is lv2Active; bit 512 refreshes whether secondaryTab is enabled.
     */
    private boolean onBooleanFieldChanged9(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Id 10 is titleText; bit 1024 refreshes labelTwelve's text.
     */
    private boolean onStringFieldChanged10(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Id 11 is lv1Text; bit 2048 refreshes labelThirteen's text.
     */
    private boolean onStringFieldChanged11(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Id 12 is lv2Editable; bit 4096 refreshes secondaryTab's visibility.
     */
    private boolean onBooleanFieldChanged12(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Id 13 is lv2Icon; bit 8192 refreshes labelFourteen's start drawable.
     */
    private boolean onDrawableFieldChanged13(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Id 14 is isOtherStatus; bit 16384 refreshes thirdText's visibility.
     */
    private boolean onBooleanFieldChanged14(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Id 15 is lv3Status; bit 32768 refreshes tertiaryTab's text.
     */
    private boolean onStringFieldChanged15(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Id 16 is lv3Color; bit 65536 refreshes labelFifteen's text colour.
     */
    private boolean onIntFieldChanged16(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Id 17 is lv3Editable; bit 131072 refreshes tertiaryTab's visibility.
     */
    private boolean onBooleanFieldChanged17(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Id 18 is lv3Active; bit 262144 refreshes whether tertiaryTab is enabled.
     */
    private boolean onBooleanFieldChanged18(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Id 19 is lv4Quota; bit 524288 refreshes labelSix's text.
     */
    private boolean onStringFieldChanged19(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        return true;
    }

    /**
     * Id 20 is lv2Text; bit 1048576 refreshes labelFourteen's text.
     */
    private boolean onStringFieldChanged20(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        return true;
    }

    /**
     * Id 21 is lv1Icon; bit 2097152 refreshes labelThirteen's start drawable.
     */
    private boolean onDrawableFieldChanged21(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        return true;
    }

    /**
     * Id 22 is lv2Status; bit 4194304 refreshes secondaryTab's text.
     */
    private boolean onStringFieldChanged22(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4194304;
        }
        return true;
    }

    /**
     * Id 23 is lv3ActionIcon; bit 8388608 refreshes labelFifteen's end drawable.
     */
    private boolean onDrawableFieldChanged23(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8388608;
        }
        return true;
    }

    /**
     * Id 24 is lv3Text; bit 16777216 refreshes labelFifteen's text.
     */
    private boolean onStringFieldChanged24(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16777216;
        }
        return true;
    }

    /**
     * Id 25 is lv3Quota; bit 33554432 (bit 25, the highest observable bit) refreshes labelFour's
     * text.
     */
    private boolean onStringFieldChanged25(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 33554432;
        }
        return true;
    }

    /**
     * Accepts null. With null, the next pass registers nothing and gives every bound view null
     * text and drawables, colour 0, disabled tabs and GONE for the visibility-bound views.
     */
    public void setViewModel(@Nullable KycViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 26 is in every mask, so a new view model makes the next pass re-register all 26
            // observables and copy every plain field again.
            this.mDirtyFlags |= 67108864;
        }
        // 15 is the same variable id that setVariable accepts, so listeners of this binding hear
        // about the new view model.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Only variable id 15 is handled, and any other id returns false. A value that is not a
     * KycViewModel fails the cast with a ClassCastException.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 != variableId) {
            return false;
        }
        setViewModel((KycViewModel) variable);
        return true;
    }

    /**
     * Works in two phases. It first reads from the view model only the inputs whose bits are set,
     * then writes to the views under the same masks. Example: if only lv3Text changed, the flags
     * are 16777216, so only the 218103808 block runs and only labelFifteen's text is set.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // The locals start at null, 0 or false and keep those values when the view model or an
        // observable is null. They are only applied where the matching mask is hit.
        long dirtyFlags = 0;
        String dialogTitle2 = null;
        String dialogTitle3 = null;
        String lv2Title = null;
        Drawable lv3Icon = null;
        String spotLimitLabel = null;
        String statusTip = null;
        String noticeText = null;
        BindingCommand showNoticeCommand = null;
        BindingCommand toggleLv1Command = null;
        BindingCommand toggleLv2Command = null;
        BindingCommand toggleLv3Command = null;
        BindingCommand refreshCommand = null;
        BindingCommand showPermissionCommand = null;
        BindingCommand selectLv1Command = null;
        BindingCommand selectLv2Command = null;
        BindingCommand selectLv3Command = null;
        BindingCommand verifyLv1Command = null;
        String lv2Status = null;
        BindingCommand verifyLv2Command = null;
        String lv1Status = null;
        BindingCommand verifyLv3Command = null;
        String dialogTitle1 = null;
        String lv3Status = null;
        Drawable lv2ActionIcon = null;
        String lv3Quota = null;
        Drawable lv3ActionIcon = null;
        String lv3Title = null;
        String lv4Quota = null;
        String lv1Text = null;
        String lv3Text = null;
        int lv1Color = 0;
        int lv3EditableVisibility = 0;
        String lv2Quota = null;
        int lv2EditableVisibility = 0;
        boolean lv1Active = false;
        String lv2Text = null;
        Drawable lv1Icon = null;
        int lv1EditableVisibility = 0;
        String emptyText = null;
        String lv1Title2 = null;
        String titleText = null;
        Drawable lv2Icon = null;
        Drawable lv1ActionIcon = null;
        boolean lv3Active = false;
        int isOtherStatusVisibility = 0;
        int lv2Color = 0;
        boolean lv2Active = false;
        int lv3Color = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being written sets a fresh bit and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass uses one view model even if setViewModel
        // runs at the same time.
        KycViewModel viewModel = this.viewModel;
        // 268435455 covers bits 0 to 27, which are all the change inputs, so the whole read phase
        // is skipped when none of them is set.
        if ((268435455 & dirtyFlags) != 0) {
            if ((dirtyFlags & 201326593) != 0) {
                // A null view model gives a null observable here.
                ObservableField<Drawable> lv2ActionIcon2 = viewModel != null ? viewModel.lv2ActionIcon : null;
                // Re-registers id 0 on the current observable. Passing null drops any earlier
                // listener for that id, so an old view model stops triggering rebinds.
                updateRegistration(0, lv2ActionIcon2);
                if (lv2ActionIcon2 != null) {
                    lv2ActionIcon = lv2ActionIcon2.get();
                }
            }
            if ((dirtyFlags & 201326594) != 0) {
                ObservableField<String> lv1Status2 = viewModel != null ? viewModel.lv1Status : null;
                updateRegistration(1, lv1Status2);
                if (lv1Status2 != null) {
                    lv1Status = lv1Status2.get();
                }
            }
            // The plain, non-observable fields are copied only for a new view model or
            // invalidateAll. A later change to them shows nothing until one of those two happens
            // again.
            if ((201326592 & dirtyFlags) != 0 && viewModel != null) {
                refreshCommand = viewModel.refreshCommand;
                selectLv1Command = viewModel.selectLv1Command;
                selectLv2Command = viewModel.selectLv2Command;
                selectLv3Command = viewModel.selectLv3Command;
                spotLimitLabel = viewModel.spotLimitLabel;
                statusTip = viewModel.statusTip;
                noticeText = viewModel.noticeText;
                showNoticeCommand = viewModel.showNoticeCommand;
                lv1Title2 = viewModel.lv1Title;
                lv2Title = viewModel.lv2Title;
                lv3Title = viewModel.lv3Title;
                dialogTitle1 = viewModel.dialogTitle1;
                dialogTitle2 = viewModel.dialogTitle2;
                dialogTitle3 = viewModel.dialogTitle3;
                toggleLv1Command = viewModel.toggleLv1Command;
                toggleLv2Command = viewModel.toggleLv2Command;
                toggleLv3Command = viewModel.toggleLv3Command;
                showPermissionCommand = viewModel.showPermissionCommand;
                emptyText = viewModel.emptyText;
                verifyLv1Command = viewModel.verifyLv1Command;
                verifyLv2Command = viewModel.verifyLv2Command;
                verifyLv3Command = viewModel.verifyLv3Command;
            }
            if ((dirtyFlags & 201326596) != 0) {
                ObservableInt lv1Color2 = viewModel != null ? viewModel.lv1Color : null;
                updateRegistration(2, lv1Color2);
                if (lv1Color2 != null) {
                    lv1Color = lv1Color2.get();
                }
            }
            if ((dirtyFlags & 201326600) != 0) {
                ObservableBoolean lv1Active2 = viewModel != null ? viewModel.lv1Active : null;
                updateRegistration(3, lv1Active2);
                if (lv1Active2 != null) {
                    lv1Active = lv1Active2.get();
                }
            }
            if ((dirtyFlags & 201326608) != 0) {
                ObservableField<String> lv2Quota2 = viewModel != null ? viewModel.lv2Quota : null;
                updateRegistration(4, lv2Quota2);
                if (lv2Quota2 != null) {
                    lv2Quota = lv2Quota2.get();
                }
            }
            if ((dirtyFlags & 201326624) != 0) {
                ObservableField<Drawable> lv3Icon2 = viewModel != null ? viewModel.lv3Icon : null;
                updateRegistration(5, lv3Icon2);
                if (lv3Icon2 != null) {
                    lv3Icon = lv3Icon2.get();
                }
            }
            if ((dirtyFlags & 201326656) != 0) {
                ObservableField<Drawable> lv1ActionIcon2 = viewModel != null ? viewModel.lv1ActionIcon : null;
                updateRegistration(6, lv1ActionIcon2);
                if (lv1ActionIcon2 != null) {
                    lv1ActionIcon = lv1ActionIcon2.get();
                }
            }
            // An editable flag that is missing or null counts as false, so its tab ends up GONE.
            if ((201326720 & dirtyFlags) != 0) {
                ObservableBoolean lv1Editable = viewModel != null ? viewModel.lv1Editable : null;
                updateRegistration(7, lv1Editable);
                boolean lv1Editable2 = lv1Editable != null ? lv1Editable.get() : false;
                if ((dirtyFlags & 201326720) != 0) {
                    dirtyFlags = lv1Editable2 ? dirtyFlags | 2147483648L : dirtyFlags | 1073741824;
                }
                // The same VISIBLE-or-GONE mapping is used below for lv2Editable, isOtherStatus
                // and lv3Editable.
                lv1EditableVisibility = lv1Editable2 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 201326848) != 0) {
                ObservableInt lv2Color2 = viewModel != null ? viewModel.lv2Color : null;
                updateRegistration(8, lv2Color2);
                if (lv2Color2 != null) {
                    lv2Color = lv2Color2.get();
                }
            }
            if ((dirtyFlags & 201327104) != 0) {
                ObservableBoolean lv2Active2 = viewModel != null ? viewModel.lv2Active : null;
                updateRegistration(9, lv2Active2);
                if (lv2Active2 != null) {
                    lv2Active = lv2Active2.get();
                }
            }
            if ((dirtyFlags & 201327616) != 0) {
                ObservableField<String> titleText2 = viewModel != null ? viewModel.titleText : null;
                updateRegistration(10, titleText2);
                if (titleText2 != null) {
                    titleText = titleText2.get();
                }
            }
            if ((dirtyFlags & 201328640) != 0) {
                ObservableField<String> lv1Text2 = viewModel != null ? viewModel.lv1Text : null;
                updateRegistration(11, lv1Text2);
                if (lv1Text2 != null) {
                    lv1Text = lv1Text2.get();
                }
            }
            if ((dirtyFlags & 201330688) != 0) {
                ObservableBoolean lv2Editable = viewModel != null ? viewModel.lv2Editable : null;
                updateRegistration(12, lv2Editable);
                boolean lv2Editable2 = lv2Editable != null ? lv2Editable.get() : false;
                if ((dirtyFlags & 201330688) != 0) {
                    dirtyFlags = lv2Editable2 ? dirtyFlags | 536870912 : dirtyFlags | 268435456;
                }
                lv2EditableVisibility = lv2Editable2 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 201334784) != 0) {
                ObservableField<Drawable> lv2Icon2 = viewModel != null ? viewModel.lv2Icon : null;
                updateRegistration(13, lv2Icon2);
                if (lv2Icon2 != null) {
                    lv2Icon = lv2Icon2.get();
                }
            }
            // isOtherStatus controls thirdText, not a tab.
            if ((dirtyFlags & 201342976) != 0) {
                ObservableBoolean isOtherStatus = viewModel != null ? viewModel.isOtherStatus : null;
                updateRegistration(14, isOtherStatus);
                boolean isOtherStatus2 = isOtherStatus != null ? isOtherStatus.get() : false;
                if ((dirtyFlags & 201342976) != 0) {
                    dirtyFlags = isOtherStatus2 ? dirtyFlags | 8589934592L : dirtyFlags | 4294967296L;
                }
                isOtherStatusVisibility = isOtherStatus2 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 201359360) != 0) {
                ObservableField<String> lv3Status2 = viewModel != null ? viewModel.lv3Status : null;
                updateRegistration(15, lv3Status2);
                if (lv3Status2 != null) {
                    lv3Status = lv3Status2.get();
                }
            }
            if ((dirtyFlags & 201391104) != 0) {
                ObservableInt lv3Color2 = viewModel != null ? viewModel.lv3Color : null;
                updateRegistration(16, lv3Color2);
                if (lv3Color2 != null) {
                    lv3Color = lv3Color2.get();
                }
            }
            if ((dirtyFlags & 201457664) != 0) {
                ObservableBoolean lv3Editable = viewModel != null ? viewModel.lv3Editable : null;
                updateRegistration(17, lv3Editable);
                boolean lv3Editable2 = lv3Editable != null ? lv3Editable.get() : false;
                if ((dirtyFlags & 201457664) != 0) {
                    dirtyFlags = lv3Editable2 ? dirtyFlags | 34359738368L : dirtyFlags | 17179869184L;
                }
                lv3EditableVisibility = lv3Editable2 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 201588736) != 0) {
                ObservableBoolean lv3Active2 = viewModel != null ? viewModel.lv3Active : null;
                updateRegistration(18, lv3Active2);
                if (lv3Active2 != null) {
                    lv3Active = lv3Active2.get();
                }
            }
            if ((dirtyFlags & 201850880) != 0) {
                ObservableField<String> lv4Quota2 = viewModel != null ? viewModel.lv4Quota : null;
                updateRegistration(19, lv4Quota2);
                if (lv4Quota2 != null) {
                    lv4Quota = lv4Quota2.get();
                }
            }
            if ((dirtyFlags & 202375168) != 0) {
                ObservableField<String> lv2Text2 = viewModel != null ? viewModel.lv2Text : null;
                updateRegistration(20, lv2Text2);
                if (lv2Text2 != null) {
                    lv2Text = lv2Text2.get();
                }
            }
            if ((dirtyFlags & 203423744) != 0) {
                ObservableField<Drawable> lv1Icon2 = viewModel != null ? viewModel.lv1Icon : null;
                updateRegistration(21, lv1Icon2);
                if (lv1Icon2 != null) {
                    lv1Icon = lv1Icon2.get();
                }
            }
            if ((dirtyFlags & 205520896) != 0) {
                ObservableField<String> lv2Status2 = viewModel != null ? viewModel.lv2Status : null;
                updateRegistration(22, lv2Status2);
                if (lv2Status2 != null) {
                    lv2Status = lv2Status2.get();
                }
            }
            if ((dirtyFlags & 209715200) != 0) {
                ObservableField<Drawable> lv3ActionIcon2 = viewModel != null ? viewModel.lv3ActionIcon : null;
                updateRegistration(23, lv3ActionIcon2);
                if (lv3ActionIcon2 != null) {
                    lv3ActionIcon = lv3ActionIcon2.get();
                }
            }
            if ((dirtyFlags & 218103808) != 0) {
                ObservableField<String> lv3Text2 = viewModel != null ? viewModel.lv3Text : null;
                updateRegistration(24, lv3Text2);
                if (lv3Text2 != null) {
                    lv3Text = lv3Text2.get();
                }
            }
            if ((dirtyFlags & 234881024) != 0) {
                ObservableField<String> lv3Quota2 = viewModel != null ? viewModel.lv3Quota : null;
                updateRegistration(25, lv3Quota2);
                if (lv3Quota2 != null) {
                    lv3Quota = lv3Quota2.get();
                }
            }
        }
        // Only bits 26 and 27 reach this block, so these click commands and static texts are
        // reapplied only after a new view model or invalidateAll. Passing false as the last
        // argument to onClickCommand is the same for every view here.
        if ((dirtyFlags & 201326592) != 0) {
            ViewAdapter.onClickCommand(this.closeIcon, toggleLv1Command, false);
            ViewAdapter.onClickCommand(this.addIcon, toggleLv2Command, false);
            ViewAdapter.onClickCommand(this.moreIcon, toggleLv3Command, false);
            ViewAdapter.onClickCommand(this.imageView, refreshCommand, false);
            TextViewBindingAdapter.setText(this.firstText, noticeText);
            ViewAdapter.onClickCommand(this.firstText, showNoticeCommand, false);
            TextViewBindingAdapter.setText(this.secondText, spotLimitLabel);
            TextViewBindingAdapter.setText(this.thirdText, emptyText);
            ViewAdapter.onClickCommand(this.primaryTab, verifyLv1Command, false);
            ViewAdapter.onClickCommand(this.secondaryTab, verifyLv2Command, false);
            ViewAdapter.onClickCommand(this.tertiaryTab, verifyLv3Command, false);
            // labelOne, labelThree and labelFive all show lv1Title.
            TextViewBindingAdapter.setText(this.labelOne, lv1Title2);
            TextViewBindingAdapter.setText(this.labelThree, lv1Title2);
            TextViewBindingAdapter.setText(this.labelFive, lv1Title2);
            TextViewBindingAdapter.setText(this.labelSeven, dialogTitle3);
            TextViewBindingAdapter.setText(this.labelEight, lv2Title);
            TextViewBindingAdapter.setText(this.labelNine, lv3Title);
            TextViewBindingAdapter.setText(this.labelTen, statusTip);
            // labelTen gets both text and a click command.
            ViewAdapter.onClickCommand(this.labelTen, selectLv1Command, false);
            TextViewBindingAdapter.setText(this.labelEleven, dialogTitle2);
            // labelThirteen to labelFifteen get their commands here, but their text, drawables and
            // colour come from the observable blocks below.
            ViewAdapter.onClickCommand(this.labelThirteen, selectLv2Command, false);
            ViewAdapter.onClickCommand(this.labelFourteen, selectLv3Command, false);
            ViewAdapter.onClickCommand(this.labelFifteen, showPermissionCommand, false);
            TextViewBindingAdapter.setText(this.labelSixteen, dialogTitle1);
        }
        // From here each view property has its own mask, so a single observable change touches one
        // setter. Example: a change to lv1Active alone gives 8, which hits only the 201326600
        // check, and so only primaryTab.setEnabled runs.
        if ((dirtyFlags & 201342976) != 0) {
            this.thirdText.setVisibility(isOtherStatusVisibility);
        }
        if ((dirtyFlags & 201326600) != 0) {
            // primaryTab is fed by four inputs: lv1Active for enabled state, lv1Status for text,
            // lv1Editable for visibility, and verifyLv1Command for clicks.
            this.primaryTab.setEnabled(lv1Active);
        }
        if ((dirtyFlags & 201326594) != 0) {
            TextViewBindingAdapter.setText(this.primaryTab, lv1Status);
        }
        if ((dirtyFlags & 201326720) != 0) {
            this.primaryTab.setVisibility(lv1EditableVisibility);
        }
        // secondaryTab follows the same four-input pattern with the lv2 fields.
        if ((dirtyFlags & 201327104) != 0) {
            this.secondaryTab.setEnabled(lv2Active);
        }
        if ((dirtyFlags & 205520896) != 0) {
            TextViewBindingAdapter.setText(this.secondaryTab, lv2Status);
        }
        if ((dirtyFlags & 201330688) != 0) {
            this.secondaryTab.setVisibility(lv2EditableVisibility);
        }
        // tertiaryTab follows the same pattern with the lv3 fields.
        if ((dirtyFlags & 201588736) != 0) {
            this.tertiaryTab.setEnabled(lv3Active);
        }
        if ((dirtyFlags & 201359360) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryTab, lv3Status);
        }
        if ((dirtyFlags & 201457664) != 0) {
            this.tertiaryTab.setVisibility(lv3EditableVisibility);
        }
        // labelTwo, labelFour and labelSix show lv2Quota, lv3Quota and lv4Quota in that order.
        if ((dirtyFlags & 201326608) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, lv2Quota);
        }
        if ((dirtyFlags & 234881024) != 0) {
            TextViewBindingAdapter.setText(this.labelFour, lv3Quota);
        }
        if ((dirtyFlags & 201850880) != 0) {
            TextViewBindingAdapter.setText(this.labelSix, lv4Quota);
        }
        if ((dirtyFlags & 201327616) != 0) {
            TextViewBindingAdapter.setText(this.labelTwelve, titleText);
        }
        // labelThirteen shows lv1Icon, lv1ActionIcon, lv1Text and lv1Color. A null drawable from a
        // null view model or observable is passed on as it is.
        if ((dirtyFlags & 203423744) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelThirteen, lv1Icon);
        }
        if ((dirtyFlags & 201326656) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.labelThirteen, lv1ActionIcon);
        }
        if ((dirtyFlags & 201328640) != 0) {
            TextViewBindingAdapter.setText(this.labelThirteen, lv1Text);
        }
        if ((dirtyFlags & 201326596) != 0) {
            this.labelThirteen.setTextColor(lv1Color);
        }
        // labelFourteen uses the lv2 counterparts. Its end drawable comes from local id 0, so mask
        // 201326593 is bit 0 plus bits 26 and 27.
        if ((dirtyFlags & 201334784) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelFourteen, lv2Icon);
        }
        if ((dirtyFlags & 201326593) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.labelFourteen, lv2ActionIcon);
        }
        if ((dirtyFlags & 202375168) != 0) {
            TextViewBindingAdapter.setText(this.labelFourteen, lv2Text);
        }
        if ((dirtyFlags & 201326848) != 0) {
            this.labelFourteen.setTextColor(lv2Color);
        }
        // labelFifteen uses the lv3 icon, action icon, text and colour.
        if ((dirtyFlags & 201326624) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelFifteen, lv3Icon);
        }
        if ((dirtyFlags & 209715200) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.labelFifteen, lv3ActionIcon);
        }
        if ((dirtyFlags & 218103808) != 0) {
            TextViewBindingAdapter.setText(this.labelFifteen, lv3Text);
        }
        // With a null view model or a null observable, lv3Color stays 0, and that value is passed
        // to setTextColor.
        if ((dirtyFlags & 201391104) != 0) {
            this.labelFifteen.setTextColor(lv3Color);
        }
    }
}

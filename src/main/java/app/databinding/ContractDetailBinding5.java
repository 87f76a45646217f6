/*
 * Binds an IndexViewModel to a trade detail layout whose header views belong to
 * TradeHeaderBinding, writing texts, click commands, visibility and one drawable into the views.
 * Seven observables from the view model are registered as local fields 0 to 6. A change in any of
 * them, or a new view model, sets a bit in dirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose source bits are set. Bit 0x80 means
 * a new view model and 0x100 a full refresh, so either one refreshes every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.IndexViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ContractDetailBinding5 extends TradeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    /**
     * Pending-update bits: 0x1 to 0x40 match local fields 0 to 6, 0x80 the view model and 0x100 a
     * full refresh. Starting at -1 sets every bit, though the constructor's invalidateAll narrows
     * it to 0x100. Every read and write of this field happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;
    /**
     * Each view below is taken from the bindings array by a fixed index. That index is the
     * position mapBindings gave the view in the layout, not the order of these fields.
     */
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView highText;
    @NonNull
    private final TextView lowText;
    @NonNull
    private final TextView openText;
    @NonNull
    private final View divider8;
    @NonNull
    private final TextView closeText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final View divider2;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final TextView rateText;
    @NonNull
    private final TextView tagText;
    @NonNull
    private final TextView clearCacheText;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView highLabel;
    @NonNull
    private final TextView lowLabel;
    @NonNull
    private final TextView volumeLabel;

    /**
     * mapBindings walks the root and collects 26 views into an array, indices 0 to 25, which the
     * private constructor casts to their types. Both lookup tables are null, so there are no
     * included layouts and no id-only views.
     */
    public ContractDetailBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includedLayouts, viewIds));
    }

    private ContractDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable registration slots, matching the seven cases in
        // onFieldChange. The four header views passed up are owned by TradeHeaderBinding.
        super(bindingComponent, root, 7
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (View) bindings[1]
        );
        // Clears the tag on each mapped view, header views included, because the tag was only
        // needed for mapBindings to locate the view.
        this.backImage.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.highText = (TextView) bindings[10];
        this.highText.setTag(null);
        this.lowText = (TextView) bindings[11];
        this.lowText.setTag(null);
        this.openText = (TextView) bindings[12];
        this.openText.setTag(null);
        this.divider8 = (View) bindings[13];
        this.divider8.setTag(null);
        this.closeText = (TextView) bindings[14];
        this.closeText.setTag(null);
        this.volumeText = (TextView) bindings[15];
        this.volumeText.setTag(null);
        this.divider2 = (View) bindings[16];
        this.divider2.setTag(null);
        this.changeText = (TextView) bindings[17];
        this.changeText.setTag(null);
        this.rateText = (TextView) bindings[18];
        this.rateText.setTag(null);
        this.tagText = (TextView) bindings[19];
        this.tagText.setTag(null);
        this.clearCacheText = (TextView) bindings[20];
        this.clearCacheText.setTag(null);
        this.infoLayout = (LinearLayout) bindings[21];
        this.infoLayout.setTag(null);
        this.nameText = (TextView) bindings[22];
        this.nameText.setTag(null);
        this.amountText = (TextView) bindings[23];
        this.amountText.setTag(null);
        this.timeText = (TextView) bindings[24];
        this.timeText.setTag(null);
        this.statusText = (TextView) bindings[25];
        this.statusText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.highLabel = (TextView) bindings[7];
        this.highLabel.setTag(null);
        this.lowLabel = (TextView) bindings[8];
        this.lowLabel.setTag(null);
        this.volumeLabel = (TextView) bindings[9];
        this.volumeLabel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.headerView.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 2 callback for titleField. Only fieldId 0 counts as a change: it raises 0x4 and returns
     * true so the base class rebinds. Any other id returns false and is ignored.
     */
    private boolean onChangeTitleField(ObservableField<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 3 callback for amountToggle. fieldId 0 raises 0x8, which later re-reads the toggle and
     * re-picks the amount text.
     */
    private boolean onChangeFlagField(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 0 callback for lowVisible. fieldId 0 raises 0x1, which reruns only the lowText
     * visibility step.
     */
    private boolean onChangeShowField(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1 callback for statusVisible. fieldId 0 raises 0x2, which reruns the visibility of
     * statusText and valueText.
     */
    private boolean onChangeEnabledField(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 5 callback for valueField. fieldId 0 raises 0x20, which rewrites valueText's text.
     */
    private boolean onChangeNoteField(ObservableField<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 4 callback for detailVisible. fieldId 0 raises 0x10, which reruns the detail-group
     * visibility and the subtitle drawable.
     */
    private boolean onChangeMaskField(ObservableBoolean flag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 6 callback for subtitleField. fieldId 0 raises 0x40, which rewrites subtitleText's
     * text.
     */
    private boolean onChangeSubtitleField(ObservableField<String> value, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Routes a change by the slot number passed to updateRegistration in executeBindings. The
     * casts hold only because each slot is always registered with the same observable type there.
     * Registering a different type in a slot would throw ClassCastException here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowField((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEnabledField((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFlagField((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeMaskField((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeNoteField((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeSubtitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IndexViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and raises 0x80 so every mask in executeBindings matches, then notifies
     * observers of this binding and schedules a rebind.
     */
    public void setViewModel(@Nullable IndexViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives while views are being
        // updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The locals below start as null, false or 0 and keep that value when their source is null
        // or their bit is clear. Only values whose bits are set are written to views.
        IndexViewModel ViewModel = viewModel;
        BindingCommand backCommand = null;
        String highString = null;
        BindingCommand highCommand = null;
        String lowString = null;
        BindingCommand lowCommand = null;
        String openString = null;
        BindingCommand openCommand = null;
        String closeString = null;
        BindingCommand closeCommand = null;
        String volumeString = null;
        BindingCommand volumeCommand = null;
        String changeString = null;
        BindingCommand changeCommand = null;
        String rateString = null;
        BindingCommand rateCommand = null;
        String tagString = null;
        BindingCommand tagCommand = null;
        String clearCacheString = null;
        BindingCommand clearCacheCommand = null;
        BindingCommand infoCommand = null;
        String nameString = null;
        String timeString = null;
        BindingCommand timeCommand = null;
        String statusString = null;
        BindingCommand statusCommand = null;
        String priceString = null;
        BindingCommand priceCommand = null;
        String highLabelString = null;
        BindingCommand highLabelCommand = null;
        String lowLabelString = null;
        BindingCommand lowLabelCommand = null;
        String volumeLabelString = null;
        BindingCommand volumeLabelCommand = null;
        BindingCommand titleCommand = null;
        BindingCommand subtitleCommand = null;
        BindingCommand headerCommand = null;
        String titleString = null;
        String valueString = null;
        String subtitleString = null;
        String amountOnString = null;
        String amountOffString = null;
        String amountString = null;
        Drawable subtitleDrawable = null;
        Drawable shownSubtitleDrawable = null;
        boolean amountFlag = false;
        boolean detailShown = false;
        int lowVisibility = 0;
        int statusVisibility = 0;
        int detailVisibility = 0;

        // 0x1ff covers bits 0x1 through 0x100. The bits from 0x200 upward are set only in this
        // local copy, never in the field.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Plain view-model fields are not observed, so they are re-read only for a new model
            // (0x80) or a full refresh (0x100). Many click targets share noopCommand.
            if ((dirtyFlags & 0x180L) != 0) {
                if (ViewModel != null) {
                    openString = ViewModel.openText;
                    infoCommand = ViewModel.noopCommand;
                    highLabelCommand = ViewModel.noopCommand;
                    priceCommand = ViewModel.noopCommand;
                    lowCommand = ViewModel.noopCommand;
                    openCommand = ViewModel.noopCommand;
                    volumeLabelCommand = ViewModel.noopCommand;
                    volumeCommand = ViewModel.noopCommand;
                    statusCommand = ViewModel.noopCommand;
                    subtitleCommand = ViewModel.subtitleCommand;
                    changeString = ViewModel.changeText;
                    lowLabelCommand = ViewModel.noopCommand;
                    closeString = ViewModel.closeText;
                    highLabelString = ViewModel.highLabelText;
                    statusString = ViewModel.statusText;
                    lowLabelString = ViewModel.lowLabelText;
                    titleCommand = ViewModel.titleCommand;
                    backCommand = ViewModel.backCommand;
                    tagCommand = ViewModel.noopCommand;
                    rateString = ViewModel.rateText;
                    highCommand = ViewModel.noopCommand;
                    changeCommand = ViewModel.noopCommand;
                    headerCommand = ViewModel.headerCommand;
                    volumeString = ViewModel.volumeText;
                    clearCacheCommand = ViewModel.noopCommand;
                    highString = ViewModel.highText;
                    timeCommand = ViewModel.noopCommand;
                    timeString = ViewModel.timeText;
                    closeCommand = ViewModel.noopCommand;
                    nameString = ViewModel.nameText;
                    lowString = ViewModel.lowText;
                    volumeLabelString = ViewModel.volumeLabelText;
                    priceString = ViewModel.priceText;
                    rateCommand = ViewModel.noopCommand;
                    tagString = ViewModel.tagText;
                    clearCacheString = ViewModel.clearCacheText;
                }
            }
            // GONE is the default for the detail group. It becomes VISIBLE only when detailVisible
            // reads true.
            detailVisibility = View.GONE;
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean lowVisible = null;
                if (ViewModel != null) {
                    lowVisible = ViewModel.lowVisible;
                }
                // Points slot 0 at the current lowVisible, so its later changes arrive as
                // localFieldId 0. A new view model replaces the observable held in the slot.
                updateRegistration(0, lowVisible);
                // A null observable counts as false. For example, a null view model leaves
                // lowShown false, so lowText becomes GONE.
                boolean lowShown = lowVisible != null ? lowVisible.get() : false;

                if ((dirtyFlags & 0x181L) != 0) {
                    if (lowShown) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (!lowShown) {
                    lowVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableBoolean statusVisible = null;
                if (ViewModel != null) {
                    statusVisible = ViewModel.statusVisible;
                }
                updateRegistration(1, statusVisible);
                // statusVisible drives two views, statusText and valueText, through
                // statusVisibility.
                boolean statusShown = statusVisible != null ? statusVisible.get() : false;

                if ((dirtyFlags & 0x182L) != 0) {
                    if (statusShown) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (!statusShown) {
                    statusVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> titleField = null;
                if (ViewModel != null) {
                    titleField = ViewModel.titleField;
                }
                // Slot 2 tracks titleField. Its text reaches the header's titleText, not a view of
                // this class.
                updateRegistration(2, titleField);
                if (titleField != null) {
                    titleString = titleField.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean amountToggle = null;
                if (ViewModel != null) {
                    amountToggle = ViewModel.amountToggle;
                }
                updateRegistration(3, amountToggle);
                // amountFlag chooses which of two model strings reaches amountText. 0x400 or 0x200
                // marks which one is read below, so the other is never fetched.
                amountFlag = amountToggle != null ? amountToggle.get() : false;

                if ((dirtyFlags & 0x188L) != 0) {
                    if (amountFlag) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableBoolean detailVisible = null;
                if (ViewModel != null) {
                    detailVisible = ViewModel.detailVisible;
                }
                updateRegistration(4, detailVisible);
                detailShown = detailVisible != null ? detailVisible.get() : false;

                if ((dirtyFlags & 0x190L) != 0) {
                    // Only the shown branch sets 0x40000, and that bit alone lets subtitleDrawable
                    // be read below. The hidden branch sets other bits, so no drawable is fetched.
                    if (detailShown) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                if (detailShown) {
                    detailVisibility = View.VISIBLE;
                }
            } else {
                // This value is 0, equal to View.VISIBLE. The visibility writes below run only
                // under 0x190, so it is not applied when that mask is clear.
                detailVisibility = 0;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> valueField = null;
                if (ViewModel != null) {
                    valueField = ViewModel.valueField;
                }
                // Slot 5 tracks valueField, which feeds valueText's text.
                updateRegistration(5, valueField);
                if (valueField != null) {
                    valueString = valueField.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> subtitleField = null;
                if (ViewModel != null) {
                    subtitleField = ViewModel.subtitleField;
                }
                // Slot 6 tracks subtitleField, which feeds the header's subtitleText.
                updateRegistration(6, subtitleField);
                if (subtitleField != null) {
                    subtitleString = subtitleField.get();
                }
            }
        }

        // 0x40000 is set only when detailShown was true in this pass.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (ViewModel != null) {
                subtitleDrawable = ViewModel.subtitleDrawable;
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (ViewModel != null) {
                amountOnString = ViewModel.amountOnText;
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if (ViewModel != null) {
                amountOffString = ViewModel.amountOffText;
            }
        }
        // Example: amountToggle true sets 0x400, so amountOnString is read and becomes
        // amountString. False sets 0x200 and amountOffString is used instead. Both rest on 0x188,
        // the same mask that computed amountFlag, so the pair stays consistent.
        if ((dirtyFlags & 0x188L) != 0) {
            if (amountFlag) {
                amountString = amountOnString;
            } else {
                amountString = amountOffString;
            }
        }
        // shownSubtitleDrawable stays null while details are hidden, so the subtitle loses its
        // start drawable.
        if ((dirtyFlags & 0x190L) != 0) {
            if (detailShown) {
                shownSubtitleDrawable = subtitleDrawable;
            }
        }

        // Write phase. Each group uses the same mask as the values it reads, so a view is touched
        // only when its sources were recomputed in this pass. A different mask would push default
        // values, such as null text, over real ones.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(backImage, backCommand, false);
            TextViewBindingAdapter.setText(highText, highString);
            ViewAdapter.onClickCommand(highText, highCommand, false);
            TextViewBindingAdapter.setText(lowText, lowString);
            ViewAdapter.onClickCommand(lowText, lowCommand, false);
            TextViewBindingAdapter.setText(openText, openString);
            ViewAdapter.onClickCommand(openText, openCommand, false);
            TextViewBindingAdapter.setText(closeText, closeString);
            ViewAdapter.onClickCommand(closeText, closeCommand, false);
            TextViewBindingAdapter.setText(volumeText, volumeString);
            ViewAdapter.onClickCommand(volumeText, volumeCommand, false);
            TextViewBindingAdapter.setText(changeText, changeString);
            ViewAdapter.onClickCommand(changeText, changeCommand, false);
            TextViewBindingAdapter.setText(rateText, rateString);
            ViewAdapter.onClickCommand(rateText, rateCommand, false);
            TextViewBindingAdapter.setText(tagText, tagString);
            ViewAdapter.onClickCommand(tagText, tagCommand, false);
            TextViewBindingAdapter.setText(clearCacheText, clearCacheString);
            ViewAdapter.onClickCommand(clearCacheText, clearCacheCommand, false);
            ViewAdapter.onClickCommand(infoLayout, infoCommand, false);
            TextViewBindingAdapter.setText(nameText, nameString);
            TextViewBindingAdapter.setText(timeText, timeString);
            ViewAdapter.onClickCommand(timeText, timeCommand, false);
            TextViewBindingAdapter.setText(statusText, statusString);
            ViewAdapter.onClickCommand(statusText, statusCommand, false);
            TextViewBindingAdapter.setText(priceText, priceString);
            ViewAdapter.onClickCommand(priceText, priceCommand, false);
            TextViewBindingAdapter.setText(highLabel, highLabelString);
            ViewAdapter.onClickCommand(highLabel, highLabelCommand, false);
            TextViewBindingAdapter.setText(lowLabel, lowLabelString);
            ViewAdapter.onClickCommand(lowLabel, lowLabelCommand, false);
            TextViewBindingAdapter.setText(volumeLabel, volumeLabelString);
            ViewAdapter.onClickCommand(volumeLabel, volumeLabelCommand, false);
            ViewAdapter.onClickCommand(titleText, titleCommand, false);
            ViewAdapter.onClickCommand(subtitleText, subtitleCommand, false);
            ViewAdapter.onClickCommand(headerView, headerCommand, false);
        }
        // Ten detail views share one visibility value. lowText is left out because 0x181 sets it
        // separately from lowVisible.
        if ((dirtyFlags & 0x190L) != 0) {
            this.highText.setVisibility(detailVisibility);
            this.openText.setVisibility(detailVisibility);
            this.divider8.setVisibility(detailVisibility);
            this.closeText.setVisibility(detailVisibility);
            this.volumeText.setVisibility(detailVisibility);
            this.divider2.setVisibility(detailVisibility);
            this.priceText.setVisibility(detailVisibility);
            this.highLabel.setVisibility(detailVisibility);
            this.lowLabel.setVisibility(detailVisibility);
            this.volumeLabel.setVisibility(detailVisibility);
            TextViewBindingAdapter.setDrawableStart(subtitleText, shownSubtitleDrawable);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.lowText.setVisibility(lowVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(amountText, amountString);
        }
        // statusText and valueText are shown or hidden together. valueText's text comes separately
        // from valueField under 0x1a0.
        if ((dirtyFlags & 0x182L) != 0) {
            this.statusText.setVisibility(statusVisibility);
            this.valueText.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(valueText, valueString);
        }
        // titleText and subtitleText belong to the header base class. Their click commands are set
        // under 0x180, but their text follows their own observables.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(titleText, titleString);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitleString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every binding mask, so all bindings run again
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }
}

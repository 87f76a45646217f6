/*
 * Drives a progress-style layout from a DrvViewModel, pushing labels, click commands, seek-bar
 * listeners, section icons and visibility into the views found by mapBindings. Each
 * ObservableField or ObservableBoolean of the model is registered in a numbered slot. A change to
 * one reports through onFieldChange, which sets that slot's bit in dirtyFlags and returns true so
 * the library schedules a rebind, while setViewModel and invalidateAll set the two wide bits
 * instead. executeBindings then takes and clears the flags under the object lock, rereads only the
 * values whose bits are set, re-registers their observers, and writes only to the views those bits
 * cover.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.DrvViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a progress layout to a DrvViewModel. Each observed field owns one bit of dirtyFlags,
 * from 1 (bit 0) up to 2048 (bit 11). 4096 marks a view-model swap and 8192 marks a full rebind.
 */
public class ContractProgressBinding extends ContractBindingBase {

    /**
     * There are no included layouts, so sIncludes stays null. sViewsWithIds maps view ids to
     * binding array slots for views that carry an id but no binding expression.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout __internalMergedRoot0;
    @NonNull
    private final ImageView imageSection25;
    @NonNull
    private final ImageView imageSection50;
    @NonNull
    private final ImageView imageSection75;
    @NonNull
    private final TextView layoutRoot;
    @NonNull
    private final TextView textLabelPrimary;
    /**
     * Starts with every bit set, but the constructor ends with invalidateAll, which replaces it
     * with 8192 alone. Every read and write happens under synchronized (this), so a change that
     * arrives while executeBindings runs sets its bit for the next pass instead of being lost.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 33 to 36 are the last four of the 37 entries that mapBindings fills. The private
        // constructor reads them back by these numbers, so changing one here means changing it
        // there too.
        sViewsWithIds.put(R.id.cl_root, 33);
        sViewsWithIds.put(R.id.v_line, 34);
        sViewsWithIds.put(R.id.cl_info, 35);
        sViewsWithIds.put(R.id.view_progress_bubble, 36);
    }

    public ContractProgressBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and returns a 37-entry array indexed by binding
        // slot, which the private constructor then unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Every onChange handler follows this pattern. fieldId 0 is the whole-object change id that
     * ObservableField and ObservableBoolean report when set; for it the handler ORs the slot's bit
     * (64 for slot 6) into dirtyFlags and returns true. Any other id returns false, so no rebind
     * is scheduled.
     */
    private boolean onChangeEditVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2048 is the highest per-field bit. The masks in executeBindings combine it with 12288 to
     * give 14336.
     */
    private boolean onChangeAmount(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTotal(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 1: priceCurrency, shown in tvLabelText.
     */
    private boolean onChangeLabelText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 2: percentText, shown in the view held as layoutRoot.
     */
    private boolean onChangeValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNote(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 8: clearCurrency, shown in tvHint.
     */
    private boolean onChangeHint(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, bit 32: slippageMinText, shown in tvUnit.
     */
    private boolean onChangeUnit(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 128 drives both the seek bar position and the three section icons, since they all come
     * from the same progress value.
     */
    private boolean onChangeProgress(ObservableField<Integer> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBadge(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCaption(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings, so the numbers here
     * and there must match: slot 0 is priceCurrency, 7 is sliderProgress and 11 is minAmountText.
     * A slot must only ever be registered with the type its case casts to, or the cast throws.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLabelText((ObservableField) object, fieldId);
            case 1:
                return onChangeValueText((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 3:
                return onChangeHint((ObservableField) object, fieldId);
            case 4:
                return onChangeCaption((ObservableField) object, fieldId);
            case 5:
                return onChangeUnit((ObservableField) object, fieldId);
            case 6:
                return onChangeEditVisible((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeProgress((ObservableField) object, fieldId);
            case 8:
                return onChangeTotal((ObservableField) object, fieldId);
            case 9:
                return onChangeBadge((ObservableField) object, fieldId);
            case 10:
                return onChangeNote((ObservableField) object, fieldId);
            case 11:
                return onChangeAmount((ObservableField) object, fieldId);
            // Unknown slots report no change, so no rebind follows.
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 15 is the variable id this binding accepts for its view model. Other ids return false,
        // so callers can tell the variable belongs to another layout. A value for id 15 that is
        // not a DrvViewModel throws ClassCastException at the cast.
        if (15 != i) {
            return false;
        }
        setViewModel((DrvViewModel) obj);
        return true;
    }


    /**
     * Null is accepted. The next executeBindings then sets every text to null, sets progress to 0
     * with all three sections empty, and hides the edit-group views.
     */
    public void setViewModel(DrvViewModel slippageViewModel) {
        this.mViewModel = slippageViewModel;
        synchronized (this) {
            // 4096 lies inside every mask that executeBindings tests, so a swap refreshes all
            // views and re-registers all twelve observers against the new model.
            this.dirtyFlags |= 4096;
        }
        // Tells observers of this binding that variable 15 changed. requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by a change during this pass are kept
            // for the next pass rather than wiped at the end.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so every value below comes from the same model even if
        // setViewModel runs meanwhile.
        DrvViewModel viewModel = this.mViewModel;
        String badgeLabel;
        SeekBarBindingAdapter.OnProgressChanged progressListener;
        BindingCommand titleActionCommand;
        BindingCommand secondButtonCommand;
        String labelTitle;
        String note;
        BindingCommand firstButtonCommand;
        String labelText;
        String total;
        String title;
        SeekBarBindingAdapter.OnStopTrackingTouch stopTrackingListener;
        String progressTip;
        String caption;
        Drawable section25Drawable;
        String subtitleLabel;
        String subtitle;
        Drawable section75Drawable;
        String captionLabel;
        String extraLabel;
        String amount;
        String progressHint;
        BindingCommand captionClickCommand;
        String badge;
        Drawable section50Drawable;
        String amountLabel;
        String unit;
        Drawable editDrawable;
        String extraValue;
        String hintLabel;
        String noteLabel;
        String hint;
        int progress;
        String valueText;
        int editVisibility;
        // 16383 covers bits 0 to 13, which are every flag this class puts in dirtyFlags. When none
        // is set, all locals fall to the defaults in the else branch and each guarded write below
        // is skipped.
        if ((16383 & dirty) != 0) {
            // These model members are plain references, not observables, so they are read only on
            // a swap or full rebind (12288 = 4096 | 8192). A later change to them shows only after
            // setViewModel or invalidateAll.
            if ((dirty & 12288) != 0 && viewModel != null) {
                captionLabel = viewModel.typeLabel;
                progressListener = viewModel.progressListener;
                titleActionCommand = viewModel.toggleCommand;
                progressHint = viewModel.hintText;
                title = viewModel.titleText;
                extraValue = viewModel.minAmountUnit;
                hintLabel = viewModel.marginLabel;
                secondButtonCommand = viewModel.saveCommand;
                badgeLabel = viewModel.sizeLabel;
                progressTip = viewModel.tipText;
                firstButtonCommand = viewModel.dismissConfirmCommand;
                stopTrackingListener = viewModel.stopTrackingListener;
                captionClickCommand = viewModel.submitCommand;
                amountLabel = viewModel.volumeLabel;
                subtitleLabel = viewModel.leverageLabel;
                noteLabel = viewModel.feeLabel;
                labelTitle = viewModel.priceLabel;
                extraLabel = viewModel.unitLabel;
            } else {
                firstButtonCommand = null;
                extraLabel = null;
                stopTrackingListener = null;
                captionLabel = null;
                progressHint = null;
                title = null;
                titleActionCommand = null;
                progressListener = null;
                extraValue = null;
                hintLabel = null;
                secondButtonCommand = null;
                badgeLabel = null;
                progressTip = null;
                captionClickCommand = null;
                amountLabel = null;
                subtitleLabel = null;
                noteLabel = null;
                labelTitle = null;
            }
            // Each mask below is 12288 plus one slot bit; for example, 12289 = 12288 | 1 for slot
            // 0. The value is reread when its own observable fired or when the model changed as a
            // whole.
            if ((dirty & 12289) != 0) {
                ObservableField<String> labelTextField = viewModel != null ? viewModel.priceCurrency : null;
                // Moves slot 0's listener to the current model's field, so a swap stops watching
                // the old model. With a null field the slot is left unobserved.
                updateRegistration(0, labelTextField);
                if (labelTextField != null) {
                    labelText = labelTextField.get();
                } else {
                    labelText = null;
                }
            } else {
                labelText = null;
            }
            if ((dirty & 12290) != 0) {
                ObservableField<String> valueTextField = viewModel != null ? viewModel.percentText : null;
                updateRegistration(1, valueTextField);
                if (valueTextField != null) {
                    valueText = valueTextField.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
            if ((dirty & 12292) != 0) {
                ObservableField<String> subtitleField = viewModel != null ? viewModel.leverageText : null;
                updateRegistration(2, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((dirty & 12296) != 0) {
                ObservableField<String> hintField = viewModel != null ? viewModel.clearCurrency : null;
                updateRegistration(3, hintField);
                if (hintField != null) {
                    hint = hintField.get();
                } else {
                    hint = null;
                }
            } else {
                hint = null;
            }
            if ((dirty & 12304) != 0) {
                ObservableField<String> captionField = viewModel != null ? viewModel.slippageText : null;
                updateRegistration(4, captionField);
                if (captionField != null) {
                    caption = captionField.get();
                } else {
                    caption = null;
                }
            } else {
                caption = null;
            }
            if ((dirty & 12320) != 0) {
                ObservableField<String> unitField = viewModel != null ? viewModel.slippageMinText : null;
                updateRegistration(5, unitField);
                if (unitField != null) {
                    unit = unitField.get();
                } else {
                    unit = null;
                }
            } else {
                unit = null;
            }
            // Bit 64 or a swap: confirmVisible decides whether the edit group is shown.
            long editDirty = dirty & 12352;
            if (editDirty != 0) {
                ObservableBoolean editVisible = viewModel != null ? viewModel.confirmVisible : null;
                updateRegistration(6, editVisible);
                // A missing model or field counts as false.
                boolean z = editVisible != null ? editVisible.get() : false;
                if (editDirty != 0) {
                    long flag;
                    if (z) {
                        // These higher bits only record the branch taken. Every mask tested later
                        // is below 16384, so they do not change which views are written.
                        dirty |= 131072;
                        flag = 2097152;
                    } else {
                        dirty |= 65536;
                        flag = 1048576;
                    }
                    dirty |= flag;
                }
                // When false, the edit icon goes on tvCaption's start and eight edit-group views
                // are hidden. When true, the icon is removed and those views are shown.
                editDrawable = z ? null : AppCompatResources.getDrawable(this.tvCaption.getContext(), R.drawable.icon_edit_drv);
                editVisibility = z ? View.VISIBLE : View.GONE;
            } else {
                // 0 is only a placeholder. This branch means bit 64 and the swap bits are clear,
                // so the visibility block below is skipped.
                editVisibility = 0;
                editDrawable = null;
            }
            // Bit 128 or a swap: sliderProgress decides the thumb position and the section icons.
            long progressDirty = dirty & 12416;
            if (progressDirty != 0) {
                ObservableField<Integer> progressField = viewModel != null ? viewModel.sliderProgress : null;
                updateRegistration(7, progressField);
                // safeUnbox turns a null Integer into 0, so a missing model or value leaves all
                // three sections empty.
                progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
                // Each section fills at a fixed threshold: 250, 500 and 750. A progress of 600
                // fills the 25 and 50 icons and leaves 75 empty, while exactly 750 fills all
                // three.
                boolean section50Filled = progress >= 500;
                boolean section75Filled = progress >= 750;
                boolean section25Filled = progress >= 250;
                if (progressDirty != 0) {
                    dirty |= section50Filled ? 524288L : 262144L;
                }
                if ((dirty & 12416) != 0) {
                    dirty |= section75Filled ? 32768L : 16384L;
                }
                if ((dirty & 12416) != 0) {
                    dirty |= section25Filled ? 8388608L : 4194304L;
                }
                // A fresh drawable is loaded from each image view's own context on every pass that
                // touches progress, even when the filled state did not change.
                section50Drawable = section50Filled ? AppCompatResources.getDrawable(this.imageSection50.getContext(), R.drawable.ic_drv_progress_section_filled) : AppCompatResources.getDrawable(this.imageSection50.getContext(), R.drawable.ic_common_progress_section_empty);
                if (section75Filled) {
                    section75Drawable = AppCompatResources.getDrawable(this.imageSection75.getContext(), R.drawable.ic_drv_progress_section_filled);
                } else {
                    section75Drawable = AppCompatResources.getDrawable(this.imageSection75.getContext(), R.drawable.ic_common_progress_section_empty);
                }
                if (section25Filled) {
                    section25Drawable = AppCompatResources.getDrawable(this.imageSection25.getContext(), R.drawable.ic_drv_progress_section_filled);
                } else {
                    section25Drawable = AppCompatResources.getDrawable(this.imageSection25.getContext(), R.drawable.ic_common_progress_section_empty);
                }
            } else {
                // These are defaults only. The section and seek bar block below runs under the
                // same mask, so they are never written to views.
                progress = 0;
                section50Drawable = null;
                section25Drawable = null;
                section75Drawable = null;
            }
            // Slot 8, slippageMaxText, feeds textLabelPrimary.
            if ((dirty & 12544) != 0) {
                ObservableField<String> totalField = viewModel != null ? viewModel.slippageMaxText : null;
                updateRegistration(8, totalField);
                if (totalField != null) {
                    total = totalField.get();
                } else {
                    total = null;
                }
            } else {
                total = null;
            }
            if ((dirty & 12800) != 0) {
                ObservableField<String> badgeField = viewModel != null ? viewModel.rangeText : null;
                updateRegistration(9, badgeField);
                if (badgeField != null) {
                    badge = badgeField.get();
                } else {
                    badge = null;
                }
            } else {
                badge = null;
            }
            if ((dirty & 13312) != 0) {
                ObservableField<String> noteField = viewModel != null ? viewModel.precisionText : null;
                updateRegistration(10, noteField);
                if (noteField != null) {
                    note = noteField.get();
                } else {
                    note = null;
                }
            } else {
                note = null;
            }
            // 14336 = 12288 | 2048, the amount slot, feeding tvAmount.
            if ((dirty & 14336) != 0) {
                ObservableField<String> amountField = viewModel != null ? viewModel.minAmountText : null;
                updateRegistration(11, amountField);
                if (amountField != null) {
                    amount = amountField.get();
                } else {
                    amount = null;
                }
            } else {
                amount = null;
            }
        } else {
            // Nothing is dirty. Every local gets a default to satisfy Java's definite-assignment
            // rule, and none is written, because each guarded block below also tests a bit in
            // dirty.
            progressHint = null;
            firstButtonCommand = null;
            amountLabel = null;
            subtitleLabel = null;
            captionLabel = null;
            secondButtonCommand = null;
            stopTrackingListener = null;
            titleActionCommand = null;
            progressListener = null;
            hintLabel = null;
            noteLabel = null;
            labelTitle = null;
            badgeLabel = null;
            caption = null;
            badge = null;
            unit = null;
            subtitle = null;
            hint = null;
            note = null;
            labelText = null;
            amount = null;
            total = null;
            valueText = null;
            progress = 0;
            section75Drawable = null;
            section50Drawable = null;
            section25Drawable = null;
            editDrawable = null;
            editVisibility = 0;
            progressTip = null;
            title = null;
            extraValue = null;
            extraLabel = null;
            captionClickCommand = null;
        }
        // Listeners, click commands and static labels change only with the model, so they are
        // applied only on a swap or full rebind.
        if ((dirty & 12288) != 0) {
            ViewAdapter.onClickCommand(this.ivTitleAction, titleActionCommand, false);
            // Only the stop-tracking and progress-changed listeners are set. Start-tracking and
            // the inverse-binding listener are passed as null, so the seek bar does not write
            // progress back into the model through binding.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, stopTrackingListener, progressListener, null);
            ViewAdapter.onClickCommand(this.tvSecondButton, secondButtonCommand, false);
            ViewAdapter.onClickCommand(this.tvFirstButton, firstButtonCommand, false);
            TextViewBindingAdapter.setText(this.tvProgressHint, progressHint);
            TextViewBindingAdapter.setText(this.tvAmountLabel, amountLabel);
            TextViewBindingAdapter.setText(this.tvLabelTitle, labelTitle);
            TextViewBindingAdapter.setText(this.tvNoteLabel, noteLabel);
            TextViewBindingAdapter.setText(this.tvHintLabel, hintLabel);
            TextViewBindingAdapter.setText(this.tvSubtitleLabel, subtitleLabel);
            TextViewBindingAdapter.setText(this.tvBadgeLabel, badgeLabel);
            TextViewBindingAdapter.setText(this.tvCaptionLabel, captionLabel);
            ViewAdapter.onClickCommand(this.tvCaption, captionClickCommand, false);
            TextViewBindingAdapter.setText(this.tvExtraLabel, extraLabel);
            TextViewBindingAdapter.setText(this.tvExtraValue, extraValue);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.labelView, progressTip);
        }
        // The edit state and its drawable are written under one mask, so the caption icon and the
        // edit-group visibility always agree.
        if ((dirty & 12352) != 0) {
            this.ivProgressIcon.setVisibility(editVisibility);
            this.llProgressLabels.setVisibility(editVisibility);
            this.seekBar.setVisibility(editVisibility);
            this.tvSecondButton.setVisibility(editVisibility);
            this.tvFirstButton.setVisibility(editVisibility);
            this.tvProgressHint.setVisibility(editVisibility);
            // tvCaption takes its start drawable here but its text at the end under the slot 4
            // mask, so a caption change alone leaves the icon untouched.
            TextViewBindingAdapter.setDrawableStart(this.tvCaption, editDrawable);
            this.labelView.setVisibility(editVisibility);
            this.anchorView.setVisibility(editVisibility);
        }
        // Icons and seek bar position update together under the progress mask, so the sections
        // match the thumb.
        if ((dirty & 12416) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageSection25, section25Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.imageSection50, section50Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.imageSection75, section75Drawable);
            SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
        // Each remaining block writes a single view from its own slot. Their order does not
        // matter, because no two of them write the same view.
        if ((dirty & 12290) != 0) {
            TextViewBindingAdapter.setText(this.layoutRoot, valueText);
        }
        if ((dirty & 12544) != 0) {
            TextViewBindingAdapter.setText(this.textLabelPrimary, total);
        }
        if ((dirty & 14336) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, amount);
        }
        if ((dirty & 12289) != 0) {
            TextViewBindingAdapter.setText(this.tvLabelText, labelText);
        }
        if ((dirty & 13312) != 0) {
            TextViewBindingAdapter.setText(this.tvNote, note);
        }
        if ((dirty & 12296) != 0) {
            TextViewBindingAdapter.setText(this.tvHint, hint);
        }
        if ((dirty & 12292) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
        }
        if ((dirty & 12320) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, unit);
        }
        if ((dirty & 12800) != 0) {
            TextViewBindingAdapter.setText(this.tvBadge, badge);
        }
        if ((dirty & 12304) != 0) {
            TextViewBindingAdapter.setText(this.tvCaption, caption);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 8192 is in every mask, so any other pending bits are
            // covered anyway.
            this.dirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Unpacks the mapped array. The base class gets its views by slot, and this class keeps the
     * six it alone uses.
     */
    private ContractProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of observed slots, 0 to 11, matching the cases in onFieldChange.
        super(bindingComponent, root, 12, (ConstraintLayout) bindings[35], (ConstraintLayout) bindings[33],
                (ImageView) bindings[2], (ImageView) bindings[28], (LinearLayout) bindings[24], (SeekBar) bindings[23],
                (TextView) bindings[31], (TextView) bindings[30], (TextView) bindings[27], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[32], (TextView) bindings[9],
                (TextView) bindings[10], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[15], (TextView) bindings[16],
                (TextView) bindings[1], (TextView) bindings[29], (View) bindings[34], (FrameLayout) bindings[19], (FrameLayout) bindings[36]);
        // setTag(null) clears the layout tags that mapBindings used to find each view, so they do
        // not stay on the views.
        this.ivTitleAction.setTag(null);
        this.ivProgressIcon.setTag(null);
        this.llProgressLabels.setTag(null);
        this.__internalMergedRoot0 = (RelativeLayout) bindings[0];
        this.__internalMergedRoot0.setTag(null);
        this.imageSection25 = (ImageView) bindings[20];
        this.imageSection25.setTag(null);
        this.imageSection50 = (ImageView) bindings[21];
        this.imageSection50.setTag(null);
        this.imageSection75 = (ImageView) bindings[22];
        this.imageSection75.setTag(null);
        this.layoutRoot = (TextView) bindings[25];
        this.layoutRoot.setTag(null);
        this.textLabelPrimary = (TextView) bindings[26];
        this.textLabelPrimary.setTag(null);
        this.seekBar.setTag(null);
        this.tvSecondButton.setTag(null);
        this.tvFirstButton.setTag(null);
        this.tvProgressHint.setTag(null);
        this.tvAmountLabel.setTag(null);
        this.tvAmount.setTag(null);
        this.tvLabelTitle.setTag(null);
        this.tvLabelText.setTag(null);
        this.tvNoteLabel.setTag(null);
        this.tvNote.setTag(null);
        this.tvHintLabel.setTag(null);
        this.tvHint.setTag(null);
        this.tvSubtitleLabel.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvUnit.setTag(null);
        this.tvBadgeLabel.setTag(null);
        this.tvBadge.setTag(null);
        this.tvCaptionLabel.setTag(null);
        this.tvCaption.setTag(null);
        this.tvExtraLabel.setTag(null);
        this.tvExtraValue.setTag(null);
        this.tvTitle.setTag(null);
        this.labelView.setTag(null);
        this.anchorView.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then marks a full
        // rebind, so the first pending-bindings pass fills every view.
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Pushes an IdVerificationViewModel's observable texts, flags and click commands into a fixed set
 * of views, and redraws only what changed. executeBindings subscribes each observable field
 * through updateRegistration in slots 0 to 12. A change comes back through onFieldChange, which
 * sets that slot's bit in mDirtyFlags; setViewModel sets bit 8192 and invalidateAll sets bit
 * 16384, and each path ends in a rebind request. executeBindings takes and clears the flags under
 * the lock, reads only the fields whose masks match, works out visibilities, and writes each view
 * whose mask matches; detailLayout depends on isRetry, isStartVisible and isSuccess together, and
 * extra high bits on the local flag copy record which of those have already been read.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.IdVerificationViewModel;
import com.callalio.app.BR;

/**
 * Gets the image views, info layout, action text and mViewModel from ListHeaderBinding, and adds
 * the ten views that only this layout binds, each taken from the mapped bindings array by index.
 */
public class ItemAvatarDetailBinding extends ListHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout buyLayout;
    @NonNull
    private final TextView amountView;
    @NonNull
    private final LinearLayout detailLayout;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView noteView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout statusLayout;
    @NonNull
    private final TextView timeView;
    /**
     * Bits 1 to 4096 (2^0 to 2^12) mark which of the 13 observed view-model slots changed, in slot
     * order; 8192 marks a new view model and 16384 a full rebind. Higher bits are set only on the
     * local copy inside executeBindings, to record which branch a derived value took. Read and
     * written only while holding this binding's monitor.
     */
    private long mDirtyFlags;

    static {
        // Both are null because the layout has no included layouts and no views looked up only by
        // id, so mapBindings is given null for each.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemAvatarDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 15 slots, and the private
        // constructor reads indices 0 to 14 from it, so the count must match the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemAvatarDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable slots the base class keeps, which matches the local field
        // ids 0 to 12 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 13, (ImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[6], (LinearLayout) bindings[3], (TextView) bindings[14]);
        // Starts with every bit set, though invalidateAll replaces the value with 16384 straight
        // after; hasPendingBindings is true either way.
        this.mDirtyFlags = -1L;
        // Each mapped view's binding tag is cleared once the view has been captured into a field,
        // and the same step repeats for every view that follows.
        this.iconImage.setTag(null);
        this.avatarImage.setTag(null);
        this.headImage.setTag(null);
        this.infoLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[10];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[11];
        this.priceView.setTag(null);
        this.detailLayout = (LinearLayout) bindings[12];
        this.detailLayout.setTag(null);
        this.labelView = (TextView) bindings[13];
        this.labelView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        this.timeView = (TextView) bindings[4];
        this.timeView.setTag(null);
        this.statusLayout = (LinearLayout) bindings[5];
        this.statusLayout.setTag(null);
        this.noteView = (TextView) bindings[8];
        this.noteView.setTag(null);
        this.buyLayout = (LinearLayout) bindings[9];
        this.buyLayout.setTag(null);
        this.actionText.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it again
        // from that view.
        setRootTag(root);
        // Queues the first full bind; nothing reaches the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16384 is part of every view-model mask in executeBindings, so one full pass
            // recomputes and rewrites every view. Plain assignment drops any narrower bits still
            // pending, because the full pass covers them anyway.
            this.mDirtyFlags = 16384;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame collapse into one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, whether from a field change, a new view model or a full
            // invalidation, means executeBindings has not consumed it yet.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only the viewModel variable is handled; any other id returns false, which tells the
        // caller the layout has no such variable. Passing another type for this id fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((IdVerificationViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // VM Setter
    public void setViewModel(IdVerificationViewModel viewModel) {
        // The field is written before the flag, so the pass that the flag triggers reads this view
        // model. Bit 8192 is in every mask, so swapping view models refreshes all views, including
        // the click commands, which have no bit of their own.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(15);
        // Requests a rebind so the new view model shows on the next pass; until then
        // hasPendingBindings reports true.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 2^n. The slots
        // are: 0 subtitle, 1 isRetry, 2 manualReviewButtonText, 3 and 10 formattedIdCard, 4
        // isVerified, 5 isStartVisible, 6 tipText, 7 isFinished, 8 manualReviewInfo, 9
        // confirmText, 11 isSuccess, 12 liveFaceFailedText. For example, slot 5 sets 32. Any other
        // slot returns false, which leaves the views alone.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelAmount((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelIsBuy((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelIsSelected((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelIsAvatarVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelIsSell((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelNote((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> objectViewModelTitle, int fieldId) {
        // ObservableField and ObservableBoolean report a change of their own value with field id
        // 0, so only that id marks the slot's bit. Returning true makes the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean objectViewModelIsLoading, int fieldId) {
        // Same pattern for slot 1, which marks bit 2 so that buyLayout and detailLayout are
        // recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> objectViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAmount(ObservableField<String> objectViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsBuy(ObservableBoolean objectViewModelIsBuy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSelected(ObservableBoolean objectViewModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrice(ObservableField<String> objectViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsAvatarVisible(ObservableBoolean objectViewModelIsAvatarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> objectViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(ObservableField<String> objectViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTime(ObservableField<String> objectViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSell(ObservableBoolean objectViewModelIsSell, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNote(ObservableField<String> objectViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change arriving while the views are being
            // written sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // May be null. Every read then yields null strings, false flags and null commands:
        // buyLayout, statusLayout and noteView are hidden, infoLayout and detailLayout are shown,
        // timeView is INVISIBLE, and timeView gets the ico_fail drawable with null text.
        IdVerificationViewModel viewModel = this.mViewModel;
        BindingCommand viewModelIconClick;
        String viewModelHeadUrlGet;
        boolean viewModelSucceededGet;
        int buyLayoutVisibility;
        int statusLayoutVisibility;
        int noteViewVisibility;
        String viewModelAvatarUrlGet;
        boolean viewModelAmountVisibleGet;
        int timeViewVisibility;
        String viewModelActionLabelGet;
        Drawable succeededDrawable;
        String viewModelPriceTextGet;
        BindingCommand viewModelActionClick;
        int amountViewVisibility;
        String viewModelNoteTextGet;
        BindingCommand viewModelNoteClick;
        int infoLayoutVisibility;
        boolean viewModelBuyVisibleGet;
        BindingCommand viewModelPriceClick;
        String viewModelNameTextGet;
        String viewModelAmountTextGet;
        ObservableBoolean viewModelAmountVisible;
        String viewModelLabelTextGet;
        ObservableBoolean viewModelSucceeded;
        // 32767 covers bits 0 to 14, which is every input bit; when none is set, no field is read
        // and every local keeps its default.
        if ((32767 & dirtyFlags) != 0) {
            // 24577 is 1 plus 8192 plus 16384, so subtitle is read again when it changes, when the
            // view model is swapped, or on a full rebind. Each later test has the same form: its
            // own bit plus 24576.
            if ((dirtyFlags & 24577) != 0) {
                ObservableField<String> viewModelLabelText = viewModel != null ? viewModel.subtitle : null;
                // Re-subscribes slot 0 to whatever observable the current view model holds, so a
                // later set on it comes back through onFieldChange with local id 0; with a null
                // view model the slot is given null.
                updateRegistration(0, viewModelLabelText);
                if (viewModelLabelText != null) {
                    viewModelLabelTextGet = viewModelLabelText.get();
                } else {
                    viewModelLabelTextGet = null;
                }
            } else {
                viewModelLabelTextGet = null;
            }
            // The commands are plain fields, not observables, so they are taken only on a
            // view-model swap or full rebind (24576) and never because of a field change.
            if ((dirtyFlags & 24576) != 0 && viewModel != null) {
                viewModelIconClick = viewModel.closeCommand;
                viewModelActionClick = viewModel.submitCommand;
                viewModelPriceClick = viewModel.artificialAuthCommand;
                viewModelNoteClick = viewModel.finishCommand;
            } else {
                viewModelNoteClick = null;
                viewModelIconClick = null;
                viewModelActionClick = null;
                viewModelPriceClick = null;
            }
            // 26658 is 2, 32 and 2048 plus 24576. isRetry is read not only for buyLayout but
            // whenever any of isRetry, isStartVisible or isSuccess changes, because all three feed
            // detailLayout's visibility.
            if ((dirtyFlags & 26658) != 0) {
                ObservableBoolean viewModelBuyVisible = viewModel != null ? viewModel.isRetry : null;
                updateRegistration(1, viewModelBuyVisible);
                if (viewModelBuyVisible != null) {
                    viewModelBuyVisibleGet = viewModelBuyVisible.get();
                } else {
                    viewModelBuyVisibleGet = false;
                }
                // The high bits set here exist only on this local copy; they record which way
                // isRetry went, so later steps know whether isStartVisible still has to be read.
                if ((dirtyFlags & 24578) != 0) {
                    if (viewModelBuyVisibleGet) {
                        dirtyFlags |= 1073741824L;
                    } else {
                        dirtyFlags |= 536870912L;
                    }
                }
                if ((dirtyFlags & 26658) != 0) {
                    if (viewModelBuyVisibleGet) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        // 0x80000000 means isRetry is false, which sends execution into the later
                        // isStartVisible read that follows the main block.
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // When isRetry is false the buy row is removed from layout. The VISIBLE result
                // also covers passes where bit 2 is clear, but buyLayout is written only when
                // 24578 matches.
                buyLayoutVisibility = ((dirtyFlags & 24578) != 0 && !viewModelBuyVisibleGet) ? View.GONE : View.VISIBLE;
            } else {
                viewModelBuyVisibleGet = false;
                buyLayoutVisibility = 0;
            }
            if ((dirtyFlags & 24580) != 0) {
                ObservableField<String> viewModelPriceText = viewModel != null ? viewModel.manualReviewButtonText : null;
                updateRegistration(2, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGet = viewModelPriceText.get();
                } else {
                    viewModelPriceTextGet = null;
                }
            } else {
                viewModelPriceTextGet = null;
            }
            if ((dirtyFlags & 24584) != 0) {
                ObservableField<String> viewModelHeadUrl = viewModel != null ? viewModel.formattedIdCard : null;
                updateRegistration(3, viewModelHeadUrl);
                if (viewModelHeadUrl != null) {
                    viewModelHeadUrlGet = viewModelHeadUrl.get();
                } else {
                    viewModelHeadUrlGet = null;
                }
            } else {
                viewModelHeadUrlGet = null;
            }
            long timeVisibleFlags = dirtyFlags & 24592;
            if (timeVisibleFlags != 0) {
                ObservableBoolean viewModelTimeVisible = viewModel != null ? viewModel.isVerified : null;
                updateRegistration(4, viewModelTimeVisible);
                boolean viewModelTimeVisibleGet;
                if (viewModelTimeVisible != null) {
                    viewModelTimeVisibleGet = viewModelTimeVisible.get();
                } else {
                    viewModelTimeVisibleGet = false;
                }
                if (timeVisibleFlags != 0) {
                    if (viewModelTimeVisibleGet) {
                        dirtyFlags |= 67108864L;
                    } else {
                        dirtyFlags |= 33554432L;
                    }
                }
                // INVISIBLE rather than GONE: while isVerified is false, timeView keeps its space,
                // so the views around it do not shift.
                timeViewVisibility = !viewModelTimeVisibleGet ? View.INVISIBLE : View.VISIBLE;
            } else {
                timeViewVisibility = 0;
            }
            long amountVisibleFlags = dirtyFlags & 24608;
            if (amountVisibleFlags != 0) {
                viewModelAmountVisible = viewModel != null ? viewModel.isStartVisible : null;
                updateRegistration(5, viewModelAmountVisible);
                if (viewModelAmountVisible != null) {
                    viewModelAmountVisibleGet = viewModelAmountVisible.get();
                } else {
                    viewModelAmountVisibleGet = false;
                }
                if (amountVisibleFlags != 0) {
                    if (viewModelAmountVisibleGet) {
                        dirtyFlags = dirtyFlags | 65536L | 268435456L;
                    } else {
                        dirtyFlags = dirtyFlags | 32768L | 134217728L;
                    }
                }
                // amountView and infoLayout swap: when isStartVisible is true, amountView shows
                // and infoLayout is GONE, and the reverse when it is false.
                amountViewVisibility = viewModelAmountVisibleGet ? View.VISIBLE : View.GONE;
                infoLayoutVisibility = viewModelAmountVisibleGet ? View.GONE : View.VISIBLE;
            } else {
                viewModelAmountVisible = null;
                amountViewVisibility = 0;
                viewModelAmountVisibleGet = false;
                infoLayoutVisibility = 0;
            }
            if ((dirtyFlags & 24640) != 0) {
                ObservableField<String> viewModelAmountText = viewModel != null ? viewModel.tipText : null;
                updateRegistration(6, viewModelAmountText);
                if (viewModelAmountText != null) {
                    viewModelAmountTextGet = viewModelAmountText.get();
                } else {
                    viewModelAmountTextGet = null;
                }
            } else {
                viewModelAmountTextGet = null;
            }
            long statusVisibleFlags = dirtyFlags & 24704;
            if (statusVisibleFlags != 0) {
                ObservableBoolean viewModelStatusVisible = viewModel != null ? viewModel.isFinished : null;
                updateRegistration(7, viewModelStatusVisible);
                boolean viewModelStatusVisibleGet;
                if (viewModelStatusVisible != null) {
                    viewModelStatusVisibleGet = viewModelStatusVisible.get();
                } else {
                    viewModelStatusVisibleGet = false;
                }
                if (statusVisibleFlags != 0) {
                    if (viewModelStatusVisibleGet) {
                        dirtyFlags |= 4194304L;
                    } else {
                        dirtyFlags |= 2097152L;
                    }
                }
                // statusLayout shows only while isFinished is true.
                statusLayoutVisibility = !viewModelStatusVisibleGet ? View.GONE : View.VISIBLE;
            } else {
                statusLayoutVisibility = 0;
            }
            if ((dirtyFlags & 24832) != 0) {
                ObservableField<String> viewModelNameText = viewModel != null ? viewModel.manualReviewInfo : null;
                updateRegistration(8, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextGet = viewModelNameText.get();
                } else {
                    viewModelNameTextGet = null;
                }
            } else {
                viewModelNameTextGet = null;
            }
            if ((dirtyFlags & 25088) != 0) {
                ObservableField<String> viewModelNoteText = viewModel != null ? viewModel.confirmText : null;
                updateRegistration(9, viewModelNoteText);
                if (viewModelNoteText != null) {
                    viewModelNoteTextGet = viewModelNoteText.get();
                } else {
                    viewModelNoteTextGet = null;
                }
            } else {
                viewModelNoteTextGet = null;
            }
            if ((dirtyFlags & 25600) != 0) {
                // avatarImage reads formattedIdCard through slot 10 and bit 1024, while headImage
                // reads the same field through slot 3 and bit 8.
                ObservableField<String> viewModelAvatarUrl = viewModel != null ? viewModel.formattedIdCard : null;
                updateRegistration(10, viewModelAvatarUrl);
                if (viewModelAvatarUrl != null) {
                    viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                } else {
                    viewModelAvatarUrlGet = null;
                }
            } else {
                viewModelAvatarUrlGet = null;
            }
            long succeededFlags = dirtyFlags & 26624;
            if (succeededFlags != 0) {
                viewModelSucceeded = viewModel != null ? viewModel.isSuccess : null;
                updateRegistration(11, viewModelSucceeded);
                if (viewModelSucceeded != null) {
                    viewModelSucceededGet = viewModelSucceeded.get();
                } else {
                    viewModelSucceededGet = false;
                }
                if (succeededFlags != 0) {
                    // These branch bits steer the later text choice: 1048576 lets successText be
                    // read and 524288 lets faceCardNoMatchText be read, so only the string that
                    // will be shown is fetched.
                    if (viewModelSucceededGet) {
                        dirtyFlags = dirtyFlags | 262144L | 1048576L | 0x400000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 131072L | 524288L | 0x200000000L;
                    }
                }
                if (viewModelSucceededGet) {
                    // timeView's context resolves the drawable placed at the start of its text:
                    // ico_succeed when isSuccess is true, ico_fail otherwise.
                    succeededDrawable = AppCompatResources.getDrawable(this.timeView.getContext(), com.callalio.app.R.drawable.ico_succeed);
                } else {
                    succeededDrawable = AppCompatResources.getDrawable(this.timeView.getContext(), com.callalio.app.R.drawable.ico_fail);
                }
                // noteView is visible only after a success.
                noteViewVisibility = viewModelSucceededGet ? View.VISIBLE : View.GONE;
            } else {
                succeededDrawable = null;
                viewModelSucceeded = null;
                noteViewVisibility = 0;
                viewModelSucceededGet = false;
            }
            if ((dirtyFlags & 28672) != 0) {
                ObservableField<String> viewModelActionLabel = viewModel != null ? viewModel.liveFaceFailedText : null;
                updateRegistration(12, viewModelActionLabel);
                if (viewModelActionLabel != null) {
                    viewModelActionLabelGet = viewModelActionLabel.get();
                } else {
                    viewModelActionLabelGet = null;
                }
            } else {
                viewModelActionLabelGet = null;
            }
        } else {
            viewModelPriceTextGet = null;
            viewModelAvatarUrlGet = null;
            viewModelAmountTextGet = null;
            viewModelPriceClick = null;
            viewModelActionClick = null;
            viewModelIconClick = null;
            viewModelNameTextGet = null;
            viewModelHeadUrlGet = null;
            viewModelNoteClick = null;
            viewModelLabelTextGet = null;
            viewModelSucceeded = null;
            viewModelActionLabelGet = null;
            viewModelNoteTextGet = null;
            viewModelAmountVisible = null;
            succeededDrawable = null;
            infoLayoutVisibility = 0;
            amountViewVisibility = 0;
            viewModelBuyVisibleGet = false;
            statusLayoutVisibility = 0;
            timeViewVisibility = 0;
            noteViewVisibility = 0;
            viewModelAmountVisibleGet = false;
            viewModelSucceededGet = false;
            buyLayoutVisibility = 0;
        }
        // Values that are only needed once the flags above have been resolved
        if ((dirtyFlags & 0x80000000L) != 0) {
            // Reached only when isRetry came out false. A pass started by bit 2 or 2048 alone
            // skips the isStartVisible block, which leaves its flag false. Here it is read and
            // re-registered, so the combined flag that follows sees its real value.
            if (viewModel != null) {
                viewModelAmountVisible = viewModel.isStartVisible;
            }
            updateRegistration(5, viewModelAmountVisible);
            if (viewModelAmountVisible != null) {
                viewModelAmountVisibleGet = viewModelAmountVisible.get();
            }
            // Records the isStartVisible branch again, but only when that field's own mask
            // matches, as the first read does.
            if ((dirtyFlags & 24608) != 0) {
                if (viewModelAmountVisibleGet) {
                    dirtyFlags = dirtyFlags | 65536L | 268435456L;
                } else {
                    dirtyFlags = dirtyFlags | 32768L | 134217728L;
                }
            }
        }
        // From here on the flag holds "buy visible or amount visible"
        long buyOrAmountFlags = dirtyFlags & 26658;
        // isRetry true forces the combined flag true without needing isStartVisible. Bit
        // 0x800000000 then marks the case where both are false, which is the only case in which
        // isSuccess still decides the detail row.
        if (buyOrAmountFlags != 0) {
            if (viewModelBuyVisibleGet) {
                viewModelAmountVisibleGet = true;
            }
            if (buyOrAmountFlags != 0) {
                if (viewModelAmountVisibleGet) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        } else {
            viewModelAmountVisibleGet = false;
        }
        boolean showDetail;
        if ((dirtyFlags & 0x800000000L) != 0) {
            // Reached only when isRetry and isStartVisible are both false. isSuccess is read here
            // in case its own block did not run, for example in a pass started by bit 32 alone.
            if (viewModel != null) {
                viewModelSucceeded = viewModel.isSuccess;
            }
            updateRegistration(11, viewModelSucceeded);
            if (viewModelSucceeded != null) {
                viewModelSucceededGet = viewModelSucceeded.get();
            }
            if ((dirtyFlags & 26624) != 0) {
                if (viewModelSucceededGet) {
                    dirtyFlags = dirtyFlags | 262144L | 1048576L | 0x400000000L;
                } else {
                    dirtyFlags = dirtyFlags | 131072L | 524288L | 0x200000000L;
                }
            }
            // With neither flag set, the detail row shows exactly when isSuccess is false.
            showDetail = !viewModelSucceededGet;
        } else {
            showDetail = false;
        }
        long detailFlags = dirtyFlags & 26658;
        int detailLayoutVisibility;
        if (detailFlags != 0) {
            // Trace: isRetry false, isStartVisible false and isSuccess true give showDetail false,
            // so the row is GONE. Set isSuccess to false and the row becomes VISIBLE. If isRetry
            // or isStartVisible is true, the row is VISIBLE whatever isSuccess holds.
            if (viewModelAmountVisibleGet) {
                showDetail = true;
            }
            if (detailFlags != 0) {
                if (showDetail) {
                    dirtyFlags |= 16777216L;
                } else {
                    dirtyFlags |= 8388608L;
                }
            }
            detailLayoutVisibility = showDetail ? View.VISIBLE : View.GONE;
        } else {
            detailLayoutVisibility = 0;
        }
        // Each text is fetched only when its branch bit was set, so normally only the one that
        // will be shown is read. These are plain strings, not observables, and are never
        // registered.
        String viewModelSuccessText = (dirtyFlags & 1048576) != 0 && viewModel != null ? viewModel.successText : null;
        String viewModelFailText = (dirtyFlags & 524288) != 0 && viewModel != null ? viewModel.faceCardNoMatchText : null;
        long resultFlags = dirtyFlags & 26624;
        // resultText follows isSuccess. It stays null when the 26624 mask does not match, but
        // timeView's text is not written in that case.
        String resultText = resultFlags != 0 ? (viewModelSucceededGet ? viewModelSuccessText : viewModelFailText) : null;
        // iconImage, priceView, noteView and actionText get their commands only on a view-model
        // swap or full rebind; a null view model binds null commands.
        if ((dirtyFlags & 24576) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, viewModelIconClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceView, viewModelPriceClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.noteView, viewModelNoteClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionText, viewModelActionClick, false);
        }
        if ((dirtyFlags & 25600) != 0) {
            // avatarImage loads the value from slot 10, with ico_head passed as the drawable
            // resource argument; headImage does the same with the value from slot 3.
            ViewAdapter.setImageUri(this.avatarImage, viewModelAvatarUrlGet, com.callalio.app.R.drawable.ico_head);
        }
        if ((dirtyFlags & 24584) != 0) {
            ViewAdapter.setImageUri(this.headImage, viewModelHeadUrlGet, com.callalio.app.R.drawable.ico_head);
        }
        if ((dirtyFlags & 24608) != 0) {
            // Written together under one mask, so their opposite visibilities stay in step.
            this.infoLayout.setVisibility(infoLayoutVisibility);
            this.amountView.setVisibility(amountViewVisibility);
        }
        if ((dirtyFlags & 24832) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelNameTextGet);
        }
        if ((dirtyFlags & 24580) != 0) {
            TextViewBindingAdapter.setText(this.priceView, viewModelPriceTextGet);
        }
        if ((dirtyFlags & 26658) != 0) {
            // detailLayout is rewritten whenever any of its three inputs changes, or the view
            // model changes.
            this.detailLayout.setVisibility(detailLayoutVisibility);
        }
        if ((dirtyFlags & 24577) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelLabelTextGet);
        }
        if ((dirtyFlags & 24640) != 0) {
            TextViewBindingAdapter.setText(this.amountView, viewModelAmountTextGet);
        }
        if (resultFlags != 0) {
            // The icon, the result text and noteView's visibility all follow isSuccess and are
            // updated together.
            TextViewBindingAdapter.setDrawableStart(this.timeView, succeededDrawable);
            TextViewBindingAdapter.setText(this.timeView, resultText);
            this.noteView.setVisibility(noteViewVisibility);
        }
        if ((dirtyFlags & 24592) != 0) {
            this.timeView.setVisibility(timeViewVisibility);
        }
        if ((dirtyFlags & 24704) != 0) {
            this.statusLayout.setVisibility(statusLayoutVisibility);
        }
        if ((dirtyFlags & 25088) != 0) {
            TextViewBindingAdapter.setText(this.noteView, viewModelNoteTextGet);
        }
        if ((dirtyFlags & 24578) != 0) {
            // buyLayout is written only under its own mask, so passes driven by bit 32 or 2048
            // leave it as it is, even though they computed a value for it.
            this.buyLayout.setVisibility(buyLayoutVisibility);
        }
        if ((dirtyFlags & 28672) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelActionLabelGet);
        }
    }

}

/*
 * Keeps the views of an order detail panel in step with the observable fields of a trade detail
 * view model. Each of 48 observables is registered under a local id from 0 to 47, and a change to
 * one sets the matching bit in a 64-bit dirty mask. Setting a new view model or invalidating
 * everything sets flag 48 or 49, and either one forces every value to be read again. On the rebind
 * that follows, executeBindings snapshots and clears the mask, reads only the marked observables,
 * registers listeners on them again, and writes text, text colour, visibility and a click command
 * to the views. The registration ids, the cases in onFieldChange and the bit positions must stay
 * in agreement for a change to reach its view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.Utils.text.AutoHideTextView;

/**
 * Holds one captured reference per bound view plus the dirty mask, while the view model,
 * contentLayout and footerLayout are inherited fields that the constructor fills from the mapped
 * views through super.
 */
public class OrderDetailBinding extends AbstractPanelBinding {

    /**
     * No layout is pulled in through include tags, so mapBindings gets null for the
     * included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps a view id to its slot in the bindings array, for views that mapBindings locates by id
     * rather than by binding tag; it is filled once by the static block below.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The ll_root view goes into slot 29, the last of the 30 slots, and the private
        // constructor passes that slot to the parent as its first layout argument.
        viewIds.put(com.callalio.app.R.id.ll_root, 29);
    }

    /**
     * Shows viewModel.priceText (local id 22) in the text colour from priceColor (local id 42).
     */
    @NonNull
    private final AutoHideTextView priceText;
    /**
     * Shows changeText (id 5) in the colour from changeColor (id 28).
     */
    @NonNull
    private final AutoHideTextView changeText;
    /**
     * Shows volumeText (id 19) in the colour from volumeColor (id 33).
     */
    @NonNull
    private final AutoHideTextView volumeText;
    /**
     * A container with no text of its own; only its visibility is bound, driven by showPriceLayout
     * (id 17).
     */
    @NonNull
    private final LinearLayout priceLayout;
    /**
     * Shows highText (id 13) in the colour from highColor (id 25).
     */
    @NonNull
    private final AutoHideTextView highText;
    /**
     * Shows lowText (id 24) in the colour from lowColor (id 41).
     */
    @NonNull
    private final AutoHideTextView lowText;
    /**
     * Shows openText (id 38) in the colour from openColor (id 7).
     */
    @NonNull
    private final AutoHideTextView openText;
    /**
     * Shows closeText (id 0) in the colour from closeColor (id 20).
     */
    @NonNull
    private final AutoHideTextView closeText;
    /**
     * Shows amountText (id 12) in the colour from amountColor (id 31).
     */
    @NonNull
    private final AutoHideTextView amountText;
    /**
     * Shows totalText (id 23) in the colour from totalColor (id 45).
     */
    @NonNull
    private final AutoHideTextView totalText;
    /**
     * Shows feeText (id 15) in the colour from feeColor (id 47).
     */
    @NonNull
    private final AutoHideTextView feeText;
    /**
     * Only its visibility is bound, from showFeeLayout (id 35).
     */
    @NonNull
    private final LinearLayout feeLayout;
    /**
     * Only its text is bound, from sizeText (id 9); its colour is never written by this binding.
     */
    @NonNull
    private final AutoHideTextView sizeText;
    /**
     * Shows sizeValueText (id 43) in the colour from sizeValueColor (id 14).
     */
    @NonNull
    private final AutoHideTextView sizeValueText;
    /**
     * Only its visibility is bound, from showLeverageLayout (id 29).
     */
    @NonNull
    private final LinearLayout leverageLayout;
    /**
     * Only its text is bound, from marginText (id 6).
     */
    @NonNull
    private final AutoHideTextView marginText;
    /**
     * Shows marginValueText (id 36) in the colour from marginValueColor (id 11).
     */
    @NonNull
    private final AutoHideTextView marginValueText;
    /**
     * Shows profitText (id 2) in the colour from profitColor (id 3).
     */
    @NonNull
    private final AutoHideTextView profitText;
    /**
     * Shows profitValueText (id 18) in the colour from profitValueColor (id 44).
     */
    @NonNull
    private final AutoHideTextView profitValueText;
    /**
     * The one plain TextView: it takes statusText (id 37) as text, showStatus (id 10) as
     * visibility, and the view model's statusClick command as its click handler.
     */
    @NonNull
    private final TextView statusText;
    /**
     * Shows timeText (id 26) in the colour from timeColor (id 34).
     */
    @NonNull
    private final AutoHideTextView timeText;
    /**
     * Shows timeValueText (id 40) in the colour from timeValueColor (id 21).
     */
    @NonNull
    private final AutoHideTextView timeValueText;
    /**
     * Shows sideText (id 1) in the colour from sideColor (id 8).
     */
    @NonNull
    private final AutoHideTextView sideText;
    /**
     * Shows sideValueText (id 16) in the colour from sideValueColor (id 46).
     */
    @NonNull
    private final AutoHideTextView sideValueText;
    /**
     * Shows typeText (id 27) in the colour from typeColor (id 32).
     */
    @NonNull
    private final AutoHideTextView typeText;
    /**
     * Only its visibility is bound, from showTypeLayout (id 30).
     */
    @NonNull
    private final LinearLayout typeLayout;
    /**
     * Only its text is bound, from noteText (id 4).
     */
    @NonNull
    private final AutoHideTextView noteText;
    // bits 0-47: one per observable of the view model, bit 48: the view model itself, bit 49: invalidateAll
    private long dirtyFlags = -1L;

    /**
     * Scans the inflated root once with mapBindings into a 30-slot array (slots 0 to 29), using
     * binding tags and the viewIds table, then hands that array to the private constructor.
     */
    public OrderDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includedLayouts, viewIds));
    }

    /**
     * Casts each slot to the view type this binding expects. If the layout holds a different view
     * type in a slot, a ClassCastException is thrown here.
     */
    private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 48 is the number of observables this binding may register, matching local ids 0 to
        // 47. Slots 29, 0 and 1 become the parent's layouts; slots 2 to 28 are captured below.
        super(bindingComponent, root, 48
                , (LinearLayout) bindings[29]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[1]
        );
        this.priceText = (AutoHideTextView) bindings[10];
        // Clears the tag once the view is captured; every capture below is followed by the same
        // step.
        this.priceText.setTag(null);
        this.changeText = (AutoHideTextView) bindings[11];
        this.changeText.setTag(null);
        this.volumeText = (AutoHideTextView) bindings[12];
        this.volumeText.setTag(null);
        this.priceLayout = (LinearLayout) bindings[13];
        this.priceLayout.setTag(null);
        this.highText = (AutoHideTextView) bindings[14];
        this.highText.setTag(null);
        this.lowText = (AutoHideTextView) bindings[15];
        this.lowText.setTag(null);
        this.openText = (AutoHideTextView) bindings[16];
        this.openText.setTag(null);
        this.closeText = (AutoHideTextView) bindings[17];
        this.closeText.setTag(null);
        this.amountText = (AutoHideTextView) bindings[18];
        this.amountText.setTag(null);
        this.totalText = (AutoHideTextView) bindings[19];
        this.totalText.setTag(null);
        this.feeText = (AutoHideTextView) bindings[2];
        this.feeText.setTag(null);
        this.feeLayout = (LinearLayout) bindings[20];
        this.feeLayout.setTag(null);
        this.sizeText = (AutoHideTextView) bindings[21];
        this.sizeText.setTag(null);
        this.sizeValueText = (AutoHideTextView) bindings[22];
        this.sizeValueText.setTag(null);
        this.leverageLayout = (LinearLayout) bindings[23];
        this.leverageLayout.setTag(null);
        this.marginText = (AutoHideTextView) bindings[24];
        this.marginText.setTag(null);
        this.marginValueText = (AutoHideTextView) bindings[25];
        this.marginValueText.setTag(null);
        this.profitText = (AutoHideTextView) bindings[26];
        this.profitText.setTag(null);
        this.profitValueText = (AutoHideTextView) bindings[27];
        this.profitValueText.setTag(null);
        this.statusText = (TextView) bindings[28];
        this.statusText.setTag(null);
        this.timeText = (AutoHideTextView) bindings[3];
        this.timeText.setTag(null);
        this.timeValueText = (AutoHideTextView) bindings[4];
        this.timeValueText.setTag(null);
        this.sideText = (AutoHideTextView) bindings[5];
        this.sideText.setTag(null);
        this.sideValueText = (AutoHideTextView) bindings[6];
        this.sideValueText.setTag(null);
        this.typeText = (AutoHideTextView) bindings[7];
        this.typeText.setTag(null);
        this.typeLayout = (LinearLayout) bindings[8];
        this.typeLayout.setTag(null);
        this.noteText = (AutoHideTextView) bindings[9];
        this.noteText.setTag(null);
        // These two are parent fields set from the slots passed to super, so their tags are
        // cleared here as well.
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Must run after every view field above is assigned. It replaces the initial all-ones mask
        // with flag 49 alone and asks for a rebind, so the first executeBindings reads every
        // observable and writes every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask, so any pending per-field bits are dropped. This loses
     * nothing, because every read and write test in executeBindings includes flag 49.
     */
    @Override
    public void invalidateAll() {
        // Every change to the mask and the snapshot in executeBindings lock on this binding, so a
        // change from another thread cannot slip in between the read and the clear.
        synchronized (this) {
            dirtyFlags = 0x2000000000000L;
        }
        // Called outside the lock; the views are updated later, when executeBindings runs.
        requestRebind();
    }

    /**
     * Any set bit counts as pending until executeBindings clears the field, whether it came from a
     * field change, a new view model or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 15 is handled, the same id that setViewModel announces. Any other id
     * returns false and changes nothing. Passing an object of another type under id 15 throws
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model in the inherited field, then raises flag 48 so the next pass reads all
     * 48 observables and the status click command from it. Null is accepted: the next pass drops
     * every listener, sets every text to null and every colour to 0, and sets each bound layout
     * and the status text to GONE.
     */
    @Override
    public void setViewModel(DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // ORed rather than assigned, so field changes still pending from before are kept.
            dirtyFlags |= 0x1000000000000L;
        }
        // Uses id 15, matching the id accepted by setVariable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called with the local id that an observable was registered under in executeBindings. Each
     * case casts to the type registered under that id and forwards to a handler that sets bit
     * localFieldId. Example: a set on viewModel.priceText arrives as id 22, and onChangePriceText
     * sets 0x400000, which is 1 shifted left by 22. A true result makes the base schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must stay equal to the first argument of the matching updateRegistration
        // call; a mismatch would cast an observable to the wrong type or mark the wrong view.
        switch (localFieldId) {
            case 0:
                return onChangeCloseText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSideText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeProfitText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeProfitColor((ObservableInt) object, fieldId);
            case 4:
                return onChangeNoteText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeChangeText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeMarginText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeOpenColor((ObservableInt) object, fieldId);
            case 8:
                return onChangeSideColor((ObservableInt) object, fieldId);
            case 9:
                return onChangeSizeText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeShowStatus((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeMarginValueColor((ObservableInt) object, fieldId);
            case 12:
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeHighText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeSizeValueColor((ObservableInt) object, fieldId);
            case 15:
                return onChangeFeeText((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeSideValueText((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeShowPriceLayout((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeProfitValueText((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeVolumeText((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeCloseColor((ObservableInt) object, fieldId);
            case 21:
                return onChangeTimeValueColor((ObservableInt) object, fieldId);
            case 22:
                return onChangePriceText((ObservableField<String>) object, fieldId);
            case 23:
                return onChangeTotalText((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeLowText((ObservableField<String>) object, fieldId);
            case 25:
                return onChangeHighColor((ObservableInt) object, fieldId);
            case 26:
                return onChangeTimeText((ObservableField<String>) object, fieldId);
            case 27:
                return onChangeTypeText((ObservableField<String>) object, fieldId);
            case 28:
                return onChangeChangeColor((ObservableInt) object, fieldId);
            case 29:
                return onChangeShowLeverageLayout((ObservableBoolean) object, fieldId);
            case 30:
                return onChangeShowTypeLayout((ObservableBoolean) object, fieldId);
            case 31:
                return onChangeAmountColor((ObservableInt) object, fieldId);
            case 32:
                return onChangeTypeColor((ObservableInt) object, fieldId);
            case 33:
                return onChangeVolumeColor((ObservableInt) object, fieldId);
            case 34:
                return onChangeTimeColor((ObservableInt) object, fieldId);
            case 35:
                return onChangeShowFeeLayout((ObservableBoolean) object, fieldId);
            case 36:
                return onChangeMarginValueText((ObservableField<String>) object, fieldId);
            case 37:
                return onChangeStatusText((ObservableField<String>) object, fieldId);
            case 38:
                return onChangeOpenText((ObservableField<String>) object, fieldId);
            case 39:
                return onChangeShowFooter((ObservableBoolean) object, fieldId);
            case 40:
                return onChangeTimeValueText((ObservableField<String>) object, fieldId);
            case 41:
                return onChangeLowColor((ObservableInt) object, fieldId);
            case 42:
                return onChangePriceColor((ObservableInt) object, fieldId);
            case 43:
                return onChangeSizeValueText((ObservableField<String>) object, fieldId);
            case 44:
                return onChangeProfitValueColor((ObservableInt) object, fieldId);
            case 45:
                return onChangeTotalColor((ObservableInt) object, fieldId);
            case 46:
                return onChangeSideValueColor((ObservableInt) object, fieldId);
            case 47:
                return onChangeFeeColor((ObservableInt) object, fieldId);
        }
        // Ids outside 0 to 47 match no case, so no bit is set and no rebind is requested.
        return false;
    }

    /**
     * Local id 0, closeText. Only property id 0 marks the field; ObservableField and the
     * observable primitives send 0 on every set. Any other id is ignored and returns false.
     */
    private boolean onChangeCloseText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0 (0x1); on the next pass only closeText is read again, and only closeText's
                // text is written.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1, sideText; sets bit 1 (0x2), so the side label's text is rewritten.
     */
    private boolean onChangeSideText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, profitText; sets bit 2 (0x4).
     */
    private boolean onChangeProfitText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, profitColor; sets bit 3 (0x8), so the profit label's colour is written again
     * while its text is left alone.
     */
    private boolean onChangeProfitColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4, noteText; sets bit 4 (0x10).
     */
    private boolean onChangeNoteText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, changeText; sets bit 5 (0x20).
     */
    private boolean onChangeChangeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6, marginText; sets bit 6 (0x40).
     */
    private boolean onChangeMarginText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7, openColor; sets bit 7 (0x80), which drives the colour of openText, whose own
     * text is on bit 38.
     */
    private boolean onChangeOpenColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8, sideColor; sets bit 8 (0x100).
     */
    private boolean onChangeSideColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9, sizeText; sets bit 9 (0x200).
     */
    private boolean onChangeSizeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10, showStatus; sets bit 10 (0x400), so the status text's visibility is worked out
     * again.
     */
    private boolean onChangeShowStatus(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11, marginValueColor; sets bit 11 (0x800).
     */
    private boolean onChangeMarginValueColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12, amountText; sets bit 12 (0x1000).
     */
    private boolean onChangeAmountText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13, highText; sets bit 13 (0x2000).
     */
    private boolean onChangeHighText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14, sizeValueColor; sets bit 14 (0x4000), while sizeValueText's own text uses bit
     * 43.
     */
    private boolean onChangeSizeValueColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15, feeText; sets bit 15 (0x8000).
     */
    private boolean onChangeFeeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16, sideValueText; sets bit 16 (0x10000).
     */
    private boolean onChangeSideValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 17, showPriceLayout; sets bit 17 (0x20000), so priceLayout's visibility is
     * rewritten.
     */
    private boolean onChangeShowPriceLayout(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18, profitValueText; sets bit 18 (0x40000).
     */
    private boolean onChangeProfitValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19, volumeText; sets bit 19 (0x80000).
     */
    private boolean onChangeVolumeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20, closeColor; sets bit 20 (0x100000).
     */
    private boolean onChangeCloseColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21, timeValueColor; sets bit 21 (0x200000).
     */
    private boolean onChangeTimeValueColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22, priceText; sets bit 22 (0x400000).
     */
    private boolean onChangePriceText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 23, totalText; sets bit 23 (0x800000).
     */
    private boolean onChangeTotalText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 24, lowText; sets bit 24 (0x1000000).
     */
    private boolean onChangeLowText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 25, highColor; sets bit 25 (0x2000000).
     */
    private boolean onChangeHighColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 26, timeText; sets bit 26 (0x4000000).
     */
    private boolean onChangeTimeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 27, typeText; sets bit 27 (0x8000000).
     */
    private boolean onChangeTypeText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 28, changeColor; sets bit 28 (0x10000000).
     */
    private boolean onChangeChangeColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 29, showLeverageLayout; sets bit 29 (0x20000000).
     */
    private boolean onChangeShowLeverageLayout(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 30, showTypeLayout; sets bit 30 (0x40000000).
     */
    private boolean onChangeShowTypeLayout(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 31, amountColor; sets bit 31 (0x80000000). The L suffix keeps the literal a
     * positive long; as an int it would not fit.
     */
    private boolean onChangeAmountColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 32, typeColor; sets bit 32 (0x100000000), the first flag above the low 32 bits.
     */
    private boolean onChangeTypeColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 33, volumeColor; sets bit 33 (0x200000000).
     */
    private boolean onChangeVolumeColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 34, timeColor; sets bit 34 (0x400000000).
     */
    private boolean onChangeTimeColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 35, showFeeLayout; sets bit 35 (0x800000000).
     */
    private boolean onChangeShowFeeLayout(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 36, marginValueText; sets bit 36 (0x1000000000).
     */
    private boolean onChangeMarginValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 37, statusText; sets bit 37 (0x2000000000). This changes only the status text, not
     * its visibility or click command.
     */
    private boolean onChangeStatusText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 38, openText; sets bit 38 (0x4000000000).
     */
    private boolean onChangeOpenText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 39, showFooter; sets bit 39 (0x8000000000), which toggles the inherited
     * footerLayout.
     */
    private boolean onChangeShowFooter(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 40, timeValueText; sets bit 40 (0x10000000000).
     */
    private boolean onChangeTimeValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 41, lowColor; sets bit 41 (0x20000000000).
     */
    private boolean onChangeLowColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 42, priceColor; sets bit 42 (0x40000000000).
     */
    private boolean onChangePriceColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 43, sizeValueText; sets bit 43 (0x80000000000).
     */
    private boolean onChangeSizeValueText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 44, profitValueColor; sets bit 44 (0x100000000000).
     */
    private boolean onChangeProfitValueColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 45, totalColor; sets bit 45 (0x200000000000).
     */
    private boolean onChangeTotalColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 46, sideValueColor; sets bit 46 (0x400000000000).
     */
    private boolean onChangeSideValueColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 47, feeColor; sets bit 47 (0x800000000000), the highest per-field bit and the last
     * id that onFieldChange accepts.
     */
    private boolean onChangeFeeColor(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each observable whose bit, flag 48 or flag 49 is set, it
     * fetches the observable from the view model, registers it again under its local id and reads
     * its value. Then it writes to a view only where that same mask matched, so a value still
     * holding its default is never pushed to a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the field under the lock. A change that arrives while the
        // views are being written sets a fresh bit and leads to another pass instead of being
        // wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one view model, even if setViewModel
        // swaps it while the pass runs.
        DrvTradeDetailViewModel viewModel = this.viewModel;
        // Text defaults apply when the view model or an observable is null; a null text is what
        // gets written then.
        String priceTextValue = null;
        String changeTextValue = null;
        String volumeTextValue = null;
        String highTextValue = null;
        String lowTextValue = null;
        String openTextValue = null;
        String closeTextValue = null;
        String amountTextValue = null;
        String totalTextValue = null;
        String feeTextValue = null;
        String sizeTextValue = null;
        String sizeValueTextValue = null;
        String marginTextValue = null;
        String marginValueTextValue = null;
        String profitTextValue = null;
        String profitValueTextValue = null;
        String statusTextValue = null;
        String timeTextValue = null;
        String timeValueTextValue = null;
        String sideTextValue = null;
        String sideValueTextValue = null;
        String typeTextValue = null;
        String noteTextValue = null;
        // Colour defaults are 0, which as a colour int is fully transparent, so a null view model
        // or null colour field makes the text invisible when its colour is written.
        int priceColorValue = 0;
        int changeColorValue = 0;
        int volumeColorValue = 0;
        int highColorValue = 0;
        int lowColorValue = 0;
        int openColorValue = 0;
        int closeColorValue = 0;
        int amountColorValue = 0;
        int totalColorValue = 0;
        int feeColorValue = 0;
        int sizeValueColorValue = 0;
        int marginValueColorValue = 0;
        int profitColorValue = 0;
        int profitValueColorValue = 0;
        int timeColorValue = 0;
        int timeValueColorValue = 0;
        int sideColorValue = 0;
        int sideValueColorValue = 0;
        int typeColorValue = 0;
        // These start at 0, which is View.VISIBLE, but each one is overwritten with VISIBLE or
        // GONE in every case where its write below can run.
        int priceLayoutVisibility = 0;
        int feeLayoutVisibility = 0;
        int leverageLayoutVisibility = 0;
        int statusVisibility = 0;
        int typeLayoutVisibility = 0;
        int footerVisibility = 0;
        // Stays null unless flag 48 or 49 is set and a view model exists.
        BindingCommand statusClickCommand = null;

        // 0x3ffffffffffffL covers bits 0 to 49. With none of them set, the read phase is skipped,
        // and since every write mask below lies inside these bits, no view is touched.
        if ((dirtyFlags & 0x3ffffffffffffL) != 0) {

                // Each test joins one observable's bit with flags 48 and 49 (0x3000000000000L).
                // Here it is bit 0, so a closeText change, a new view model or invalidateAll all
                // cause closeText to be read again.
                if ((dirtyFlags & 0x3000000000001L) != 0) {
                        ObservableField<String> closeTextField = null;
                        if (viewModel != null) {
                                closeTextField = viewModel.closeText;
                        }
                        // Registers under local id 0, the case that routes to onChangeCloseText.
                        // Passing null drops any listener left on a field of the previous view
                        // model.
                        updateRegistration(0, closeTextField);
                        if (closeTextField != null) {
                                closeTextValue = closeTextField.get();
                        }
                }
                // statusClick is read as a plain field and never registered, so a command swapped
                // on the same view model reaches the view only when flag 48 or 49 is set.
                if ((dirtyFlags & 0x3000000000000L) != 0 && viewModel != null) {
                        statusClickCommand = viewModel.statusClick;
                }
                // Mask 0x3000000000002L: bit 1 or either high flag.
                if ((dirtyFlags & 0x3000000000002L) != 0) {
                        ObservableField<String> sideTextField = null;
                        if (viewModel != null) {
                                sideTextField = viewModel.sideText;
                        }
                        // Id 1 must match case 1 in onFieldChange.
                        updateRegistration(1, sideTextField);
                        if (sideTextField != null) {
                                sideTextValue = sideTextField.get();
                        }
                }
                // Bit 2 (0x4) or either high flag; reads profitText for the profit label.
                if ((dirtyFlags & 0x3000000000004L) != 0) {
                        ObservableField<String> profitTextField = null;
                        if (viewModel != null) {
                                profitTextField = viewModel.profitText;
                        }
                        updateRegistration(2, profitTextField);
                        if (profitTextField != null) {
                                profitTextValue = profitTextField.get();
                        }
                }
                // Bit 3 (0x8); an ObservableInt, so an absent field leaves the colour at 0.
                if ((dirtyFlags & 0x3000000000008L) != 0) {
                        ObservableInt profitColorField = null;
                        if (viewModel != null) {
                                profitColorField = viewModel.profitColor;
                        }
                        updateRegistration(3, profitColorField);
                        if (profitColorField != null) {
                                profitColorValue = profitColorField.get();
                        }
                }
                // Bit 4 (0x10); noteText feeds the only text bound to noteText's view.
                if ((dirtyFlags & 0x3000000000010L) != 0) {
                        ObservableField<String> noteTextField = null;
                        if (viewModel != null) {
                                noteTextField = viewModel.noteText;
                        }
                        updateRegistration(4, noteTextField);
                        if (noteTextField != null) {
                                noteTextValue = noteTextField.get();
                        }
                }
                // Bit 5 (0x20); changeText.
                if ((dirtyFlags & 0x3000000000020L) != 0) {
                        ObservableField<String> changeTextField = null;
                        if (viewModel != null) {
                                changeTextField = viewModel.changeText;
                        }
                        updateRegistration(5, changeTextField);
                        if (changeTextField != null) {
                                changeTextValue = changeTextField.get();
                        }
                }
                // Bit 6 (0x40); marginText.
                if ((dirtyFlags & 0x3000000000040L) != 0) {
                        ObservableField<String> marginTextField = null;
                        if (viewModel != null) {
                                marginTextField = viewModel.marginText;
                        }
                        updateRegistration(6, marginTextField);
                        if (marginTextField != null) {
                                marginTextValue = marginTextField.get();
                        }
                }
                // Bit 7 (0x80); openColor, registered under id 7.
                if ((dirtyFlags & 0x3000000000080L) != 0) {
                        ObservableInt openColorField = null;
                        if (viewModel != null) {
                                openColorField = viewModel.openColor;
                        }
                        updateRegistration(7, openColorField);
                        if (openColorField != null) {
                                openColorValue = openColorField.get();
                        }
                }
                // Bit 8 (0x100); sideColor.
                if ((dirtyFlags & 0x3000000000100L) != 0) {
                        ObservableInt sideColorField = null;
                        if (viewModel != null) {
                                sideColorField = viewModel.sideColor;
                        }
                        updateRegistration(8, sideColorField);
                        if (sideColorField != null) {
                                sideColorValue = sideColorField.get();
                        }
                }
                // Bit 9 (0x200); sizeText.
                if ((dirtyFlags & 0x3000000000200L) != 0) {
                        ObservableField<String> sizeTextField = null;
                        if (viewModel != null) {
                                sizeTextField = viewModel.sizeText;
                        }
                        updateRegistration(9, sizeTextField);
                        if (sizeTextField != null) {
                                sizeTextValue = sizeTextField.get();
                        }
                }
                // Bit 10 (0x400). A null view model or null field leaves showStatus false, so the
                // status text ends up GONE.
                if ((dirtyFlags & 0x3000000000400L) != 0) {
                        ObservableBoolean showStatusField = null;
                        if (viewModel != null) {
                                showStatusField = viewModel.showStatus;
                        }
                        updateRegistration(10, showStatusField);
                        boolean showStatus = false;
                        if (showStatusField != null) {
                                showStatus = showStatusField.get();
                        }
                        // Tests the same mask as the enclosing block, so it always holds here. It
                        // records the branch taken in bit 55 (true) or bit 54 (false) of the local
                        // copy only, above the 50 bits that any write test reads.
                        if ((dirtyFlags & 0x3000000000400L) != 0) {
                                if (showStatus) {
                                        dirtyFlags |= 0x80000000000000L;
                                } else {
                                        dirtyFlags |= 0x40000000000000L;
                                }
                        }
                        // GONE rather than INVISIBLE, so the hidden status text takes up no space
                        // in the layout.
                        statusVisibility = showStatus ? View.VISIBLE : View.GONE;
                }
                // Bit 11 (0x800); marginValueColor.
                if ((dirtyFlags & 0x3000000000800L) != 0) {
                        ObservableInt marginValueColorField = null;
                        if (viewModel != null) {
                                marginValueColorField = viewModel.marginValueColor;
                        }
                        updateRegistration(11, marginValueColorField);
                        if (marginValueColorField != null) {
                                marginValueColorValue = marginValueColorField.get();
                        }
                }
                // Bit 12 (0x1000); amountText.
                if ((dirtyFlags & 0x3000000001000L) != 0) {
                        ObservableField<String> amountTextField = null;
                        if (viewModel != null) {
                                amountTextField = viewModel.amountText;
                        }
                        updateRegistration(12, amountTextField);
                        if (amountTextField != null) {
                                amountTextValue = amountTextField.get();
                        }
                }
                // Bit 13 (0x2000); highText.
                if ((dirtyFlags & 0x3000000002000L) != 0) {
                        ObservableField<String> highTextField = null;
                        if (viewModel != null) {
                                highTextField = viewModel.highText;
                        }
                        updateRegistration(13, highTextField);
                        if (highTextField != null) {
                                highTextValue = highTextField.get();
                        }
                }
                // Bit 14 (0x4000); sizeValueColor.
                if ((dirtyFlags & 0x3000000004000L) != 0) {
                        ObservableInt sizeValueColorField = null;
                        if (viewModel != null) {
                                sizeValueColorField = viewModel.sizeValueColor;
                        }
                        updateRegistration(14, sizeValueColorField);
                        if (sizeValueColorField != null) {
                                sizeValueColorValue = sizeValueColorField.get();
                        }
                }
                // Bit 15 (0x8000); feeText.
                if ((dirtyFlags & 0x3000000008000L) != 0) {
                        ObservableField<String> feeTextField = null;
                        if (viewModel != null) {
                                feeTextField = viewModel.feeText;
                        }
                        updateRegistration(15, feeTextField);
                        if (feeTextField != null) {
                                feeTextValue = feeTextField.get();
                        }
                }
                // Bit 16 (0x10000); sideValueText.
                if ((dirtyFlags & 0x3000000010000L) != 0) {
                        ObservableField<String> sideValueTextField = null;
                        if (viewModel != null) {
                                sideValueTextField = viewModel.sideValueText;
                        }
                        updateRegistration(16, sideValueTextField);
                        if (sideValueTextField != null) {
                                sideValueTextValue = sideValueTextField.get();
                        }
                }
                // Bit 17 (0x20000); showPriceLayout decides whether the whole price group is
                // shown.
                if ((dirtyFlags & 0x3000000020000L) != 0) {
                        ObservableBoolean showPriceLayoutField = null;
                        if (viewModel != null) {
                                showPriceLayoutField = viewModel.showPriceLayout;
                        }
                        updateRegistration(17, showPriceLayoutField);
                        boolean showPriceLayout = false;
                        if (showPriceLayoutField != null) {
                                showPriceLayout = showPriceLayoutField.get();
                        }
                        // Always true inside this block; it marks bit 57 for true and bit 56 for
                        // false in the local copy only.
                        if ((dirtyFlags & 0x3000000020000L) != 0) {
                                if (showPriceLayout) {
                                        dirtyFlags |= 0x200000000000000L;
                                } else {
                                        dirtyFlags |= 0x100000000000000L;
                                }
                        }
                        // Example: with showPriceLayout set to false, the value is GONE and the
                        // group is collapsed.
                        priceLayoutVisibility = showPriceLayout ? View.VISIBLE : View.GONE;
                }
                // Bit 18 (0x40000); profitValueText.
                if ((dirtyFlags & 0x3000000040000L) != 0) {
                        ObservableField<String> profitValueTextField = null;
                        if (viewModel != null) {
                                profitValueTextField = viewModel.profitValueText;
                        }
                        updateRegistration(18, profitValueTextField);
                        if (profitValueTextField != null) {
                                profitValueTextValue = profitValueTextField.get();
                        }
                }
                // Bit 19 (0x80000); volumeText.
                if ((dirtyFlags & 0x3000000080000L) != 0) {
                        ObservableField<String> volumeTextField = null;
                        if (viewModel != null) {
                                volumeTextField = viewModel.volumeText;
                        }
                        updateRegistration(19, volumeTextField);
                        if (volumeTextField != null) {
                                volumeTextValue = volumeTextField.get();
                        }
                }
                // Bit 20 (0x100000); closeColor.
                if ((dirtyFlags & 0x3000000100000L) != 0) {
                        ObservableInt closeColorField = null;
                        if (viewModel != null) {
                                closeColorField = viewModel.closeColor;
                        }
                        updateRegistration(20, closeColorField);
                        if (closeColorField != null) {
                                closeColorValue = closeColorField.get();
                        }
                }
                // Bit 21 (0x200000); timeValueColor.
                if ((dirtyFlags & 0x3000000200000L) != 0) {
                        ObservableInt timeValueColorField = null;
                        if (viewModel != null) {
                                timeValueColorField = viewModel.timeValueColor;
                        }
                        updateRegistration(21, timeValueColorField);
                        if (timeValueColorField != null) {
                                timeValueColorValue = timeValueColorField.get();
                        }
                }
                // Bit 22 (0x400000); priceText. A set on it alone leaves every other block skipped
                // on this pass.
                if ((dirtyFlags & 0x3000000400000L) != 0) {
                        ObservableField<String> priceTextField = null;
                        if (viewModel != null) {
                                priceTextField = viewModel.priceText;
                        }
                        updateRegistration(22, priceTextField);
                        if (priceTextField != null) {
                                priceTextValue = priceTextField.get();
                        }
                }
                // Bit 23 (0x800000); totalText.
                if ((dirtyFlags & 0x3000000800000L) != 0) {
                        ObservableField<String> totalTextField = null;
                        if (viewModel != null) {
                                totalTextField = viewModel.totalText;
                        }
                        updateRegistration(23, totalTextField);
                        if (totalTextField != null) {
                                totalTextValue = totalTextField.get();
                        }
                }
                // Bit 24 (0x1000000); lowText.
                if ((dirtyFlags & 0x3000001000000L) != 0) {
                        ObservableField<String> lowTextField = null;
                        if (viewModel != null) {
                                lowTextField = viewModel.lowText;
                        }
                        updateRegistration(24, lowTextField);
                        if (lowTextField != null) {
                                lowTextValue = lowTextField.get();
                        }
                }
                // Bit 25 (0x2000000); highColor.
                if ((dirtyFlags & 0x3000002000000L) != 0) {
                        ObservableInt highColorField = null;
                        if (viewModel != null) {
                                highColorField = viewModel.highColor;
                        }
                        updateRegistration(25, highColorField);
                        if (highColorField != null) {
                                highColorValue = highColorField.get();
                        }
                }
                // Bit 26 (0x4000000); timeText.
                if ((dirtyFlags & 0x3000004000000L) != 0) {
                        ObservableField<String> timeTextField = null;
                        if (viewModel != null) {
                                timeTextField = viewModel.timeText;
                        }
                        updateRegistration(26, timeTextField);
                        if (timeTextField != null) {
                                timeTextValue = timeTextField.get();
                        }
                }
                // Bit 27 (0x8000000); typeText.
                if ((dirtyFlags & 0x3000008000000L) != 0) {
                        ObservableField<String> typeTextField = null;
                        if (viewModel != null) {
                                typeTextField = viewModel.typeText;
                        }
                        updateRegistration(27, typeTextField);
                        if (typeTextField != null) {
                                typeTextValue = typeTextField.get();
                        }
                }
                // Bit 28 (0x10000000); changeColor.
                if ((dirtyFlags & 0x3000010000000L) != 0) {
                        ObservableInt changeColorField = null;
                        if (viewModel != null) {
                                changeColorField = viewModel.changeColor;
                        }
                        updateRegistration(28, changeColorField);
                        if (changeColorField != null) {
                                changeColorValue = changeColorField.get();
                        }
                }
                // Bit 29 (0x20000000); showLeverageLayout. A null field leaves the leverage group
                // GONE.
                if ((dirtyFlags & 0x3000020000000L) != 0) {
                        ObservableBoolean showLeverageLayoutField = null;
                        if (viewModel != null) {
                                showLeverageLayoutField = viewModel.showLeverageLayout;
                        }
                        updateRegistration(29, showLeverageLayoutField);
                        boolean showLeverageLayout = false;
                        if (showLeverageLayoutField != null) {
                                showLeverageLayout = showLeverageLayoutField.get();
                        }
                        // Always true here; it marks bit 61 for true and bit 60 for false in the
                        // local copy only.
                        if ((dirtyFlags & 0x3000020000000L) != 0) {
                                if (showLeverageLayout) {
                                        dirtyFlags |= 0x2000000000000000L;
                                } else {
                                        dirtyFlags |= 0x1000000000000000L;
                                }
                        }
                        leverageLayoutVisibility = showLeverageLayout ? View.VISIBLE : View.GONE;
                }
                // Bit 30 (0x40000000); showTypeLayout.
                if ((dirtyFlags & 0x3000040000000L) != 0) {
                        ObservableBoolean showTypeLayoutField = null;
                        if (viewModel != null) {
                                showTypeLayoutField = viewModel.showTypeLayout;
                        }
                        updateRegistration(30, showTypeLayoutField);
                        boolean showTypeLayout = false;
                        if (showTypeLayoutField != null) {
                                showTypeLayout = showTypeLayoutField.get();
                        }
                        // Always true here; it marks bit 59 for true and bit 58 for false in the
                        // local copy only.
                        if ((dirtyFlags & 0x3000040000000L) != 0) {
                                if (showTypeLayout) {
                                        dirtyFlags |= 0x800000000000000L;
                                } else {
                                        dirtyFlags |= 0x400000000000000L;
                                }
                        }
                        typeLayoutVisibility = showTypeLayout ? View.VISIBLE : View.GONE;
                }
                // Bit 31 (0x80000000); amountColor.
                if ((dirtyFlags & 0x3000080000000L) != 0) {
                        ObservableInt amountColorField = null;
                        if (viewModel != null) {
                                amountColorField = viewModel.amountColor;
                        }
                        updateRegistration(31, amountColorField);
                        if (amountColorField != null) {
                                amountColorValue = amountColorField.get();
                        }
                }
                // Bit 32 (0x100000000); typeColor.
                if ((dirtyFlags & 0x3000100000000L) != 0) {
                        ObservableInt typeColorField = null;
                        if (viewModel != null) {
                                typeColorField = viewModel.typeColor;
                        }
                        updateRegistration(32, typeColorField);
                        if (typeColorField != null) {
                                typeColorValue = typeColorField.get();
                        }
                }
                // Bit 33 (0x200000000); volumeColor.
                if ((dirtyFlags & 0x3000200000000L) != 0) {
                        ObservableInt volumeColorField = null;
                        if (viewModel != null) {
                                volumeColorField = viewModel.volumeColor;
                        }
                        updateRegistration(33, volumeColorField);
                        if (volumeColorField != null) {
                                volumeColorValue = volumeColorField.get();
                        }
                }
                // Bit 34 (0x400000000); timeColor.
                if ((dirtyFlags & 0x3000400000000L) != 0) {
                        ObservableInt timeColorField = null;
                        if (viewModel != null) {
                                timeColorField = viewModel.timeColor;
                        }
                        updateRegistration(34, timeColorField);
                        if (timeColorField != null) {
                                timeColorValue = timeColorField.get();
                        }
                }
                // Bit 35 (0x800000000); showFeeLayout.
                if ((dirtyFlags & 0x3000800000000L) != 0) {
                        ObservableBoolean showFeeLayoutField = null;
                        if (viewModel != null) {
                                showFeeLayoutField = viewModel.showFeeLayout;
                        }
                        updateRegistration(35, showFeeLayoutField);
                        boolean showFeeLayout = false;
                        if (showFeeLayoutField != null) {
                                showFeeLayout = showFeeLayoutField.get();
                        }
                        // Always true here; it marks bit 53 for true and bit 52 for false in the
                        // local copy only.
                        if ((dirtyFlags & 0x3000800000000L) != 0) {
                                if (showFeeLayout) {
                                        dirtyFlags |= 0x20000000000000L;
                                } else {
                                        dirtyFlags |= 0x10000000000000L;
                                }
                        }
                        feeLayoutVisibility = showFeeLayout ? View.VISIBLE : View.GONE;
                }
                // Bit 36 (0x1000000000); marginValueText.
                if ((dirtyFlags & 0x3001000000000L) != 0) {
                        ObservableField<String> marginValueTextField = null;
                        if (viewModel != null) {
                                marginValueTextField = viewModel.marginValueText;
                        }
                        updateRegistration(36, marginValueTextField);
                        if (marginValueTextField != null) {
                                marginValueTextValue = marginValueTextField.get();
                        }
                }
                // Bit 37 (0x2000000000); statusText, whose visibility comes separately from bit
                // 10.
                if ((dirtyFlags & 0x3002000000000L) != 0) {
                        ObservableField<String> statusTextField = null;
                        if (viewModel != null) {
                                statusTextField = viewModel.statusText;
                        }
                        updateRegistration(37, statusTextField);
                        if (statusTextField != null) {
                                statusTextValue = statusTextField.get();
                        }
                }
                // Bit 38 (0x4000000000); openText.
                if ((dirtyFlags & 0x3004000000000L) != 0) {
                        ObservableField<String> openTextField = null;
                        if (viewModel != null) {
                                openTextField = viewModel.openText;
                        }
                        updateRegistration(38, openTextField);
                        if (openTextField != null) {
                                openTextValue = openTextField.get();
                        }
                }
                // Bit 39 (0x8000000000); showFooter, which drives the inherited footerLayout.
                if ((dirtyFlags & 0x3008000000000L) != 0) {
                        ObservableBoolean showFooterField = null;
                        if (viewModel != null) {
                                showFooterField = viewModel.showFooter;
                        }
                        updateRegistration(39, showFooterField);
                        boolean showFooter = false;
                        if (showFooterField != null) {
                                showFooter = showFooterField.get();
                        }
                        // Always true here; it marks bit 51 for true and bit 50 for false in the
                        // local copy. These are the only branch bits sitting right above flag 49,
                        // and no test reads them.
                        if ((dirtyFlags & 0x3008000000000L) != 0) {
                                if (showFooter) {
                                        dirtyFlags |= 0x8000000000000L;
                                } else {
                                        dirtyFlags |= 0x4000000000000L;
                                }
                        }
                        footerVisibility = showFooter ? View.VISIBLE : View.GONE;
                }
                // Bit 40 (0x10000000000); timeValueText.
                if ((dirtyFlags & 0x3010000000000L) != 0) {
                        ObservableField<String> timeValueTextField = null;
                        if (viewModel != null) {
                                timeValueTextField = viewModel.timeValueText;
                        }
                        updateRegistration(40, timeValueTextField);
                        if (timeValueTextField != null) {
                                timeValueTextValue = timeValueTextField.get();
                        }
                }
                // Bit 41 (0x20000000000); lowColor.
                if ((dirtyFlags & 0x3020000000000L) != 0) {
                        ObservableInt lowColorField = null;
                        if (viewModel != null) {
                                lowColorField = viewModel.lowColor;
                        }
                        updateRegistration(41, lowColorField);
                        if (lowColorField != null) {
                                lowColorValue = lowColorField.get();
                        }
                }
                // Bit 42 (0x40000000000); priceColor.
                if ((dirtyFlags & 0x3040000000000L) != 0) {
                        ObservableInt priceColorField = null;
                        if (viewModel != null) {
                                priceColorField = viewModel.priceColor;
                        }
                        updateRegistration(42, priceColorField);
                        if (priceColorField != null) {
                                priceColorValue = priceColorField.get();
                        }
                }
                // Bit 43 (0x80000000000); sizeValueText.
                if ((dirtyFlags & 0x3080000000000L) != 0) {
                        ObservableField<String> sizeValueTextField = null;
                        if (viewModel != null) {
                                sizeValueTextField = viewModel.sizeValueText;
                        }
                        updateRegistration(43, sizeValueTextField);
                        if (sizeValueTextField != null) {
                                sizeValueTextValue = sizeValueTextField.get();
                        }
                }
                // Bit 44 (0x100000000000); profitValueColor.
                if ((dirtyFlags & 0x3100000000000L) != 0) {
                        ObservableInt profitValueColorField = null;
                        if (viewModel != null) {
                                profitValueColorField = viewModel.profitValueColor;
                        }
                        updateRegistration(44, profitValueColorField);
                        if (profitValueColorField != null) {
                                profitValueColorValue = profitValueColorField.get();
                        }
                }
                // Bit 45 (0x200000000000); totalColor.
                if ((dirtyFlags & 0x3200000000000L) != 0) {
                        ObservableInt totalColorField = null;
                        if (viewModel != null) {
                                totalColorField = viewModel.totalColor;
                        }
                        updateRegistration(45, totalColorField);
                        if (totalColorField != null) {
                                totalColorValue = totalColorField.get();
                        }
                }
                // Bit 46 (0x400000000000); sideValueColor.
                if ((dirtyFlags & 0x3400000000000L) != 0) {
                        ObservableInt sideValueColorField = null;
                        if (viewModel != null) {
                                sideValueColorField = viewModel.sideValueColor;
                        }
                        updateRegistration(46, sideValueColorField);
                        if (sideValueColorField != null) {
                                sideValueColorValue = sideValueColorField.get();
                        }
                }
                // Bit 47 (0x800000000000); feeColor, the last registration. Id 47 is the highest
                // the 48 passed to super allows.
                if ((dirtyFlags & 0x3800000000000L) != 0) {
                        ObservableInt feeColorField = null;
                        if (viewModel != null) {
                                feeColorField = viewModel.feeColor;
                        }
                        updateRegistration(47, feeColorField);
                        if (feeColorField != null) {
                                feeColorValue = feeColorField.get();
                        }
                }
        }
        // Write phase. Each test repeats the mask of the read that filled its value, so
        // priceTextValue is written only when bit 22, 48 or 49 is set. If only bit 42 changed, the
        // text is left alone and only the colour below is written.
        if ((dirtyFlags & 0x3000000400000L) != 0) {
                // Goes through the binding adapter, which skips the update when the text content
                // has not changed.
                TextViewBindingAdapter.setText(this.priceText, priceTextValue);
        }
        if ((dirtyFlags & 0x3040000000000L) != 0) {
                // setTextColor takes a resolved colour int, so priceColor must hold an ARGB value,
                // not a resource id.
                this.priceText.setTextColor(priceColorValue);
        }
        // Bit 5 or either high flag.
        if ((dirtyFlags & 0x3000000000020L) != 0) {
                TextViewBindingAdapter.setText(this.changeText, changeTextValue);
        }
        // Bit 28; the colour is written independently of the text above.
        if ((dirtyFlags & 0x3000010000000L) != 0) {
                this.changeText.setTextColor(changeColorValue);
        }
        if ((dirtyFlags & 0x3000000080000L) != 0) {
                TextViewBindingAdapter.setText(this.volumeText, volumeTextValue);
        }
        if ((dirtyFlags & 0x3000200000000L) != 0) {
                this.volumeText.setTextColor(volumeColorValue);
        }
        // Bit 17; hides or shows the whole price group at once.
        if ((dirtyFlags & 0x3000000020000L) != 0) {
                this.priceLayout.setVisibility(priceLayoutVisibility);
        }
        // Bit 13.
        if ((dirtyFlags & 0x3000000002000L) != 0) {
                TextViewBindingAdapter.setText(this.highText, highTextValue);
        }
        if ((dirtyFlags & 0x3000002000000L) != 0) {
                this.highText.setTextColor(highColorValue);
        }
        // Bit 24.
        if ((dirtyFlags & 0x3000001000000L) != 0) {
                TextViewBindingAdapter.setText(this.lowText, lowTextValue);
        }
        if ((dirtyFlags & 0x3020000000000L) != 0) {
                this.lowText.setTextColor(lowColorValue);
        }
        // The text of openText uses bit 38, while its colour below uses bit 7.
        if ((dirtyFlags & 0x3004000000000L) != 0) {
                TextViewBindingAdapter.setText(this.openText, openTextValue);
        }
        if ((dirtyFlags & 0x3000000000080L) != 0) {
                this.openText.setTextColor(openColorValue);
        }
        // Bit 0, the lowest per-field bit.
        if ((dirtyFlags & 0x3000000000001L) != 0) {
                TextViewBindingAdapter.setText(this.closeText, closeTextValue);
        }
        if ((dirtyFlags & 0x3000000100000L) != 0) {
                this.closeText.setTextColor(closeColorValue);
        }
        // Bit 12.
        if ((dirtyFlags & 0x3000000001000L) != 0) {
                TextViewBindingAdapter.setText(this.amountText, amountTextValue);
        }
        if ((dirtyFlags & 0x3000080000000L) != 0) {
                this.amountText.setTextColor(amountColorValue);
        }
        // Bit 23.
        if ((dirtyFlags & 0x3000000800000L) != 0) {
                TextViewBindingAdapter.setText(this.totalText, totalTextValue);
        }
        if ((dirtyFlags & 0x3200000000000L) != 0) {
                this.totalText.setTextColor(totalColorValue);
        }
        // Bit 15; feeText sits in slot 2, apart from feeLayout in slot 20.
        if ((dirtyFlags & 0x3000000008000L) != 0) {
                TextViewBindingAdapter.setText(this.feeText, feeTextValue);
        }
        if ((dirtyFlags & 0x3800000000000L) != 0) {
                this.feeText.setTextColor(feeColorValue);
        }
        // Bit 35.
        if ((dirtyFlags & 0x3000800000000L) != 0) {
                this.feeLayout.setVisibility(feeLayoutVisibility);
        }
        // Bit 9; no colour write follows for this label.
        if ((dirtyFlags & 0x3000000000200L) != 0) {
                TextViewBindingAdapter.setText(this.sizeText, sizeTextValue);
        }
        // Bit 43.
        if ((dirtyFlags & 0x3080000000000L) != 0) {
                TextViewBindingAdapter.setText(this.sizeValueText, sizeValueTextValue);
        }
        if ((dirtyFlags & 0x3000000004000L) != 0) {
                this.sizeValueText.setTextColor(sizeValueColorValue);
        }
        // Bit 29.
        if ((dirtyFlags & 0x3000020000000L) != 0) {
                this.leverageLayout.setVisibility(leverageLayoutVisibility);
        }
        // Bit 6, text only.
        if ((dirtyFlags & 0x3000000000040L) != 0) {
                TextViewBindingAdapter.setText(this.marginText, marginTextValue);
        }
        // Bit 36.
        if ((dirtyFlags & 0x3001000000000L) != 0) {
                TextViewBindingAdapter.setText(this.marginValueText, marginValueTextValue);
        }
        if ((dirtyFlags & 0x3000000000800L) != 0) {
                this.marginValueText.setTextColor(marginValueColorValue);
        }
        // Bit 2.
        if ((dirtyFlags & 0x3000000000004L) != 0) {
                TextViewBindingAdapter.setText(this.profitText, profitTextValue);
        }
        if ((dirtyFlags & 0x3000000000008L) != 0) {
                this.profitText.setTextColor(profitColorValue);
        }
        // Bit 18.
        if ((dirtyFlags & 0x3000000040000L) != 0) {
                TextViewBindingAdapter.setText(this.profitValueText, profitValueTextValue);
        }
        if ((dirtyFlags & 0x3100000000000L) != 0) {
                this.profitValueText.setTextColor(profitValueColorValue);
        }
        // Bit 37; the text is written even while the view is GONE.
        if ((dirtyFlags & 0x3002000000000L) != 0) {
                TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
        // Bit 10.
        if ((dirtyFlags & 0x3000000000400L) != 0) {
                this.statusText.setVisibility(statusVisibility);
        }
        // Written only when flag 48 or 49 is set, that is, for a new view model or a full
        // invalidation. The command, null when there is no view model, goes to the click adapter
        // with false as its third argument.
        if ((dirtyFlags & 0x3000000000000L) != 0) {
                ViewAdapter.onClickCommand(this.statusText, statusClickCommand, false);
        }
        // Bit 26.
        if ((dirtyFlags & 0x3000004000000L) != 0) {
                TextViewBindingAdapter.setText(this.timeText, timeTextValue);
        }
        if ((dirtyFlags & 0x3000400000000L) != 0) {
                this.timeText.setTextColor(timeColorValue);
        }
        // Bit 40.
        if ((dirtyFlags & 0x3010000000000L) != 0) {
                TextViewBindingAdapter.setText(this.timeValueText, timeValueTextValue);
        }
        if ((dirtyFlags & 0x3000000200000L) != 0) {
                this.timeValueText.setTextColor(timeValueColorValue);
        }
        // Bit 1.
        if ((dirtyFlags & 0x3000000000002L) != 0) {
                TextViewBindingAdapter.setText(this.sideText, sideTextValue);
        }
        if ((dirtyFlags & 0x3000000000100L) != 0) {
                this.sideText.setTextColor(sideColorValue);
        }
        // Bit 16.
        if ((dirtyFlags & 0x3000000010000L) != 0) {
                TextViewBindingAdapter.setText(this.sideValueText, sideValueTextValue);
        }
        if ((dirtyFlags & 0x3400000000000L) != 0) {
                this.sideValueText.setTextColor(sideValueColorValue);
        }
        // Bit 27.
        if ((dirtyFlags & 0x3000008000000L) != 0) {
                TextViewBindingAdapter.setText(this.typeText, typeTextValue);
        }
        if ((dirtyFlags & 0x3000100000000L) != 0) {
                this.typeText.setTextColor(typeColorValue);
        }
        // Bit 30.
        if ((dirtyFlags & 0x3000040000000L) != 0) {
                this.typeLayout.setVisibility(typeLayoutVisibility);
        }
        // Bit 4, text only.
        if ((dirtyFlags & 0x3000000000010L) != 0) {
                TextViewBindingAdapter.setText(this.noteText, noteTextValue);
        }
        // Bit 39; footerLayout is the inherited field whose tag the constructor cleared.
        if ((dirtyFlags & 0x3008000000000L) != 0) {
                footerLayout.setVisibility(footerVisibility);
        }
    }
}

/*
 * Binds a period selection dialog layout to a PeriodSelectDialog: ten views get
 * IndexedClickListener instances whose numbers are routed back through onClicked to dismiss,
 * choose one of five options, or enter, reset and confirm an edit mode. The dialog's selectedIndex
 * and isEditing observables are registered as local fields 0 and 1, and their changes, a new
 * dialog or a full invalidation set bits in mDirtyFlags. executeBindings takes those bits under
 * the object lock and then swaps option backgrounds, toggles the three text actions and sets
 * option font weights, so the bit layout in the closing mapping must stay in step with every mask
 * test.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.TextViewBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.view.dialog.PeriodSelectDialog;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.clicklistener.IndexedClickListener;

public class ContractDialogBindingImpl extends ContractDialogBinding5 implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression; they land in slots 10 and 11 of the mapped
     * array, after the bound views in slots 0 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_preferred_container, 10);
        sViewsWithIds.put(R.id.rv_content, 11);
    }
    // views
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final LinearLayout preferredContainer;
    @NonNull
    private final TextView textTop;
    @NonNull
    private final TextView textMiddle;
    @NonNull
    private final TextView textBottom;
    /**
     * Each is built with this binding as the ClickCallback and the number that onClicked switches
     * on.
     */
    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener1;

    // Track pending bindings using dirty flags.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 12-slot array, bound views in 0 to 9 and the
     * id-only views in 10 and 11, which the private constructor then casts.
     */
    public ContractDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContractDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The 2 is the local field count, one slot each for selectedIndex (0) and isEditing (1),
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) objects[10]
            , (RecyclerView) objects[11]
            , (TextView) objects[2]
            , (TextView) objects[3]
            , (TextView) objects[4]
            , (TextView) objects[5]
            , (TextView) objects[6]
            );
        // Tags are cleared on every view taken from slots 0 to 9; setRootTag then ties the root to
        // this binding.
        this.frameContainer = (FrameLayout) objects[0];
        this.frameContainer.setTag(null);
        this.preferredContainer = (LinearLayout) objects[1];
        this.preferredContainer.setTag(null);
        this.textTop = (TextView) objects[7];
        this.textTop.setTag(null);
        this.textMiddle = (TextView) objects[8];
        this.textMiddle.setTag(null);
        this.textBottom = (TextView) objects[9];
        this.textBottom.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.hintView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener9 = new IndexedClickListener(this, 9);
        this.clickListener4 = new IndexedClickListener(this, 4);
        this.clickListener10 = new IndexedClickListener(this, 10);
        this.clickListener7 = new IndexedClickListener(this, 7);
        this.clickListener3 = new IndexedClickListener(this, 3);
        this.clickListener6 = new IndexedClickListener(this, 6);
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.clickListener8 = new IndexedClickListener(this, 8);
        this.clickListener5 = new IndexedClickListener(this, 5);
        this.clickListener1 = new IndexedClickListener(this, 1);
        // Schedules the first bind; the 0x8 bit it sets makes executeBindings attach listeners and
        // recompute every section.
        invalidateAll();
    }

    /**
     * Sets only 0x8, but each section of executeBindings tests a mask containing it (0xf, 0xe or
     * 0x8), so one full pass follows; this also replaces the -1L start value before any bind runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True between a change and the next executeBindings, which zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 holds dialog.selectedIndex, 1 holds
     * dialog.isEditing; returning true tells ViewDataBinding to schedule a rebind, false ignores
     * the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIntField((ObservableInt) object, fieldId);
            case 1 :
                return onChangeBooleanField((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notice an ObservableInt sends from set(), marks 0x1;
     * executeBindings then rereads isEditing and, when not editing, the index, but leaves
     * backgrounds and visibility alone because 0x1 lies outside the 0xe mask.
     */
    private boolean onChangeIntField(ObservableInt IntField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is inside both 0xe and 0xf, so an isEditing change redoes backgrounds, visibility
     * and font weights.
     */
    private boolean onChangeBooleanField(ObservableBoolean BooleanField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only BR.dialog is accepted; any other id returns false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((PeriodSelectDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable PeriodSelectDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits and
        // causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every section of this pass works on the same instance even if setDialog
        // runs meanwhile.
        PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
        // Any of the four low bits means isEditing must be read again.
        long dirtyFlagsDialog = dirtyFlags & 0xfL;
        ObservableInt selectedIndex = null;
        boolean isEditingGet;
        Drawable option3Background;
        Drawable option5Background;
        Drawable option1Background;
        Drawable option2Background;
        Drawable option4Background;
        int textTopVisibility;
        int editActionsVisibility;
        if (dirtyFlagsDialog != 0L) {
            ObservableBoolean isEditing;
            if (dialogJavaLangObjectNullDialog != null) {
                // read dialog.isEditing
                isEditing = dialogJavaLangObjectNullDialog.isEditing();
            } else {
                isEditing = null;
            }
            // Re-registering on each pass moves the listener to whatever observable the current
            // dialog returns, or removes it when that is null.
            updateRegistration(1, isEditing);

            if (isEditing != null) {
                // read dialog.isEditing.get()
                isEditingGet = isEditing.get();
            } else {
                isEditingGet = false;
            }
            if (dirtyFlagsDialog != 0L) {
                // Bits from 0x10 up never come from outside; they record which side of isEditing
                // this pass took, and the not-editing set 0x10, 0x40, 0x4000, 0x100000, 0x400000
                // is exactly what unlocks the per-option checks below.
                if (isEditingGet) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x8000L | 0x200000L | 0x800000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x4000L | 0x100000L | 0x400000L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                long editingFlags;
                long editingExtraFlag;
                if (isEditingGet) {
                    editingFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x20000L | 0x80000L | 0x2000000L;
                    editingExtraFlag = 0x8000000L;
                } else {
                    editingFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x10000L | 0x40000L | 0x1000000L;
                    editingExtraFlag = 0x4000000L;
                }
                dirtyFlags = editingFlags | editingExtraFlag;
            }
            // Reached for a change to isEditing, to dialog or a full invalidation, not for a
            // selectedIndex change alone. With isEditing true every option view gets the stroked
            // drawable, textTop becomes GONE and textMiddle and textBottom VISIBLE; with false the
            // time-select drawable is used and the visibilities flip.
            if ((dirtyFlags & 0xeL) != 0L) {
                Context option3Context = valueView.getContext();
                option3Background = isEditingGet ? AppCompatResources.getDrawable(option3Context, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(option3Context, R.drawable.bg_time_select);
                Context option5Context = actionView.getContext();
                option5Background = isEditingGet ? AppCompatResources.getDrawable(option5Context, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(option5Context, R.drawable.bg_time_select);
                Context option1Context = titleView.getContext();
                option1Background = isEditingGet ? AppCompatResources.getDrawable(option1Context, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(option1Context, R.drawable.bg_time_select);
                Context option2Context = subtitleView.getContext();
                option2Background = isEditingGet ? AppCompatResources.getDrawable(option2Context, R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(option2Context, R.drawable.bg_time_select);
                // read dialog.isEditing ? View.VISIBLE : View.GONE
                editActionsVisibility = isEditingGet ? View.VISIBLE : View.GONE;
                option4Background = isEditingGet ? AppCompatResources.getDrawable(hintView.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                        : AppCompatResources.getDrawable(hintView.getContext(), R.drawable.bg_time_select);
                // read dialog.isEditing ? View.GONE : View.VISIBLE
                textTopVisibility = !isEditingGet ? View.VISIBLE : View.GONE;
            } else {
                // Placeholders only: the apply block at the end tests the same 0xe mask, so these
                // values never reach a view.
                option4Background = null;
                option1Background = null;
                option2Background = null;
                option3Background = null;
                option5Background = null;
                textTopVisibility = 0;
                editActionsVisibility = 0;
            }
        } else {
            // Reached only when no low bit is set, in which case none of the apply blocks below
            // run either.
            option4Background = null;
            option1Background = null;
            option2Background = null;
            option3Background = null;
            option5Background = null;
            isEditingGet = false;
            textTopVisibility = 0;
            editActionsVisibility = 0;
        }
        boolean option3Selected;
        boolean option4Selected;
        boolean option2Selected;
        boolean option1Selected;
        boolean option5Selected;
        // 0x504050 is the union of the not-editing branch bits, so the index is read and its
        // observable registered only while not editing; in edit mode the existing registration in
        // slot 0 is left as it was.
        if ((dirtyFlags & 0x504050L) != 0L) {
            if (dialogJavaLangObjectNullDialog != null) {
                // read dialog.selectedIndex
                selectedIndex = dialogJavaLangObjectNullDialog.getSelectedIndex();
            }
            updateRegistration(0, selectedIndex);

            int selectedIndexGet;
            if (selectedIndex != null) {
                // read dialog.selectedIndex.get()
                selectedIndexGet = selectedIndex.get();
            } else {
                // A null dialog or observable counts as index 0, so the first option ends up
                // selected.
                selectedIndexGet = 0;
            }
            // Option n matches index n - 1 and also needs its not-editing bit: selectedIndexGet ==
            // 3 sets only option4Selected, which later goes to hintView.
            option3Selected = (dirtyFlags & 0x40L) != 0L && selectedIndexGet == 2;
            option4Selected = (0x400000L & dirtyFlags) != 0L && selectedIndexGet == 3;
            if ((dirtyFlags & 0x10L) != 0L && selectedIndexGet == 4) {
                option5Selected = true;
            } else {
                option5Selected = false;
            }
            option1Selected = (dirtyFlags & 0x100000L) != 0L && selectedIndexGet == 0;
            option2Selected = (dirtyFlags & 0x4000L) != 0L && selectedIndexGet == 1;
        } else {
            option2Selected = false;
            option5Selected = false;
            option3Selected = false;
            option4Selected = false;
            option1Selected = false;
        }
        // Same low-bit mask as dirtyFlagsDialog; the branch bits added above do not change it.
        long dirtyFlagsSelection = dirtyFlags & 0xfL;
        if (dirtyFlagsSelection != 0L) {
            // while editing, every option is shown as selected
            if (isEditingGet) {
                option5Selected = true;
            }
            if (isEditingGet) {
                option3Selected = true;
            }
            if (isEditingGet) {
                option2Selected = true;
            }
            if (isEditingGet) {
                option1Selected = true;
            }
            if (isEditingGet) {
                option4Selected = true;
            }
        } else {
            // Only reached when the pass has no bits set; the font-weight block below is skipped
            // then too.
            option2Selected = false;
            option1Selected = false;
            option5Selected = false;
            option3Selected = false;
            option4Selected = false;
        }
        // Listeners never change, so they are attached only on full invalidation; the dialog is
        // looked up at click time in onClicked, so a new dialog needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0L) {
            frameContainer.setOnClickListener(clickListener1);
            preferredContainer.setOnClickListener(clickListener2);
            textTop.setOnClickListener(clickListener8);
            textMiddle.setOnClickListener(clickListener9);
            textBottom.setOnClickListener(clickListener10);
            titleView.setOnClickListener(clickListener3);
            subtitleView.setOnClickListener(clickListener4);
            valueView.setOnClickListener(clickListener5);
            hintView.setOnClickListener(clickListener6);
            actionView.setOnClickListener(clickListener7);
        }
        // Uses the values computed under the same 0xe test, so backgrounds and visibility stay as
        // they were on a selectedIndex-only change.
        if ((dirtyFlags & 0xeL) != 0L) {
            textTop.setVisibility(textTopVisibility);
            textMiddle.setVisibility(editActionsVisibility);
            textBottom.setVisibility(editActionsVisibility);
            ViewBindingAdapter.setBackground(titleView, option1Background);
            ViewBindingAdapter.setBackground(subtitleView, option2Background);
            ViewBindingAdapter.setBackground(valueView, option3Background);
            ViewBindingAdapter.setBackground(hintView, option4Background);
            ViewBindingAdapter.setBackground(actionView, option5Background);
        }
        // Every pass with a change rewrites all five weights, so an option that loses the
        // selection is passed false again.
        if (dirtyFlagsSelection != 0L) {
            TextViewBinding.setFontWeight(titleView, option1Selected);
            TextViewBinding.setFontWeight(subtitleView, option2Selected);
            TextViewBinding.setFontWeight(valueView, option3Selected);
            TextViewBinding.setFontWeight(hintView, option4Selected);
            TextViewBinding.setFontWeight(actionView, option5Selected);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClicked(int callbackArg0, View callbackArg1) {
        // callbackArg0 is the number given to each IndexedClickListener; every case reads the
        // dialog field at click time and does nothing when it is null.
        switch(callbackArg0) {
            case 1: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.dismiss();
                }
                break;
            }
            case 2: {
                // Taps on the content are consumed here so they do not reach the outer container.
                break;
            }
            // Option taps pass a 1-based number, titleView (3) sends 1 through actionView (7)
            // sending 5, while executeBindings compares the index from 0, so tag n is marked
            // selected at index n - 1.
            case 3: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.onSelectedTagClick(1);
                }
                break;
            }
            case 4: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.onSelectedTagClick(2);
                }
                break;
            }
            case 5: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.onSelectedTagClick(3);
                }
                break;
            }
            case 6: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.onSelectedTagClick(4);
                }
                break;
            }
            case 7: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.onSelectedTagClick(5);
                }
                break;
            }
            // textTop, visible only outside edit mode, enters it.
            case 8: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.enterEditMode();
                }
                break;
            }
            // textMiddle and textBottom, visible only while editing, lead to resetToDefault and
            // confirmSelection.
            case 9: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.resetToDefault();
                }
                break;
            }
            case 10: {
                PeriodSelectDialog dialogJavaLangObjectNullDialog = dialog;
                // read (dialog != null)
                boolean dialogJavaLangObjectNull = (dialogJavaLangObjectNullDialog != null);
                if (dialogJavaLangObjectNull) {
                    dialogJavaLangObjectNullDialog.confirmSelection();
                }
                break;
            }
            default:
                break;
        }
    }
    /* flag mapping
        flag 0 (0x1L): dialog.selectedIndex
        flag 1 (0x2L): dialog.isEditing
        flag 2 (0x4L): dialog
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a period-picking dialog layout to a KlinePeriodDialog view model. The five option texts
 * and three status texts follow the view model's editMode and selectedIndex observables for
 * visibility, background and bold state. setViewModel, invalidateAll and the two observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes fresh values to the views. Clicks on all eight texts
 * reach onClicked through IndexedClickListener instances; onClicked reads the current view model
 * at click time and does nothing while none is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.ui.clicklistener.IndexedClickListener;
import com.callalio.bz_futures.contract.view.dialog.KlinePeriodDialog;
import androidx.appcompat.content.res.AppCompatResources;

public class ContractDialogBinding4 extends ContractDialogBinding3 implements IndexedClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // View ids map to slots in the bindings array for views found by id rather than by binding
        // tag: the preferred container goes to slot 9 and the content list to slot 10, and the
        // private constructor casts both back from those slots.
        sViewsWithIds.put(com.callalio.app.R.id.ll_preferred_container, 9);
        sViewsWithIds.put(com.callalio.app.R.id.rv_content, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    /**
     * Shown only outside edit mode; its click, id 6, asks the view model to enter edit mode.
     */
    @NonNull
    private final android.widget.TextView textStatusOne;
    /**
     * Shown only in edit mode; its click, id 8, confirms the selection.
     */
    @NonNull
    private final android.widget.TextView textStatusThree;
    /**
     * Shown only in edit mode; its click, id 7, resets to the default.
     */
    @NonNull
    private final android.widget.TextView textStatusTwo;
    // listeners
    private final android.view.View.OnClickListener mClickListener3;
    private final android.view.View.OnClickListener mClickListener7;
    private final android.view.View.OnClickListener mClickListener4;
    private final android.view.View.OnClickListener mClickListener5;
    private final android.view.View.OnClickListener mClickListener1;
    private final android.view.View.OnClickListener mClickListener8;
    private final android.view.View.OnClickListener mClickListener2;
    private final android.view.View.OnClickListener mClickListener6;
    // pending-rebind bits, one per observed field or variable
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an 11-slot array, slots 0 to 8 from the views' binding tags
     * and 9 and 10 from the id table above, before the private constructor splits it up.
     */
    public ContractDialogBinding4(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContractDialogBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observables registered in executeBindings:
        // slot 0 for selectedIndex and slot 1 for editMode. Array slots 1 to 5 become the
        // inherited option texts, and 9 and 10 the container and list.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Each located view's tag is cleared so the mapping tag does not stay on the view.
        this.mRoot.setTag(null);
        this.textStatusOne = (android.widget.TextView) bindings[6];
        this.textStatusOne.setTag(null);
        this.textStatusThree = (android.widget.TextView) bindings[8];
        this.textStatusThree.setTag(null);
        this.textStatusTwo = (android.widget.TextView) bindings[7];
        this.textStatusTwo.setTag(null);
        this.textOption1.setTag(null);
        this.textOption2.setTag(null);
        this.textOption3.setTag(null);
        this.textOption4.setTag(null);
        this.textOption5.setTag(null);
        // Links root back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mClickListener3 = new IndexedClickListener(this, 3);
        // Each listener carries the number matched by the same case in onClicked: 1 to 5 for the
        // option texts and 6 to 8 for the status texts.
        mClickListener7 = new IndexedClickListener(this, 7);
        mClickListener4 = new IndexedClickListener(this, 4);
        mClickListener5 = new IndexedClickListener(this, 5);
        mClickListener1 = new IndexedClickListener(this, 1);
        mClickListener8 = new IndexedClickListener(this, 8);
        mClickListener2 = new IndexedClickListener(this, 2);
        mClickListener6 = new IndexedClickListener(this, 6);
        // Replaces the -1 from the field initializer with the full-refresh bit, so the first
        // executeBindings attaches the listeners and computes every view state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including one set by an observable after the last pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits in use: 0x1 selectedIndex changed, 0x2 editMode changed, 0x4 new view model,
            // 0x8 full refresh. Higher bits are only ever set on the local copy inside
            // executeBindings. 0x8 alone is enough for everything, because every mask tested there
            // includes it, and only 0x8 re-attaches the click listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 holds the selectedIndex
        // ObservableInt and 1 the editMode ObservableBoolean. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInt((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInt(androidx.databinding.ObservableInt ViewModelInt, int fieldId) {
        // Only field id 0, the observable's own value, sets bit 0x1. Returning true tells the base
        // class a rebind is needed; any other id returns false and triggers none.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBoolean(androidx.databinding.ObservableBoolean ViewModelBoolean, int fieldId) {
        // Same as above for editMode, setting bit 0x2. That bit lies in the 0xe mask, so
        // backgrounds and visibilities are recomputed, not only font weights.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id leaves state untouched and returns false so
        // the caller knows it was not applied.
        if (3 == variableId) {
            setViewModel((KlinePeriodDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(KlinePeriodDialog ViewModel) {
        // Sets bit 0x4, which lies in both 0xe and 0xf. The next pass therefore re-reads both
        // observables from the new view model and re-registers slots 0 and 1 against them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Receives every click, with sourceId being the number the listener was built with. The view
     * model is read once into a local, so any click while none is set does nothing. Example:
     * tapping textOption3 (listener 3) calls onChipClick(3), and tapping textStatusTwo (listener
     * 7) calls resetToDefault.
     */
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        KlinePeriodDialog viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Ids 1 to 5 forward their own number to onChipClick; 6, 7 and 8 go to enterEditMode,
        // resetToDefault and confirmSelection. An id outside 1 to 8 matches no case.
        switch(sourceId) {
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.confirmSelection();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetToDefault();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.enterEditMode();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChipClick(5);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChipClick(4);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChipClick(3);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChipClick(2);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChipClick(1);
                }
                break;
            }
        }
    }

    /**
     * Runs one binding pass. Every local defaults to 0, null or false, and that is what the views
     * receive when the view model or an observable is null. Example: with no view model, editMode
     * reads false and the index stays 0, so textOption1 is marked bold, textStatusOne is visible
     * and every option gets bg_time_select.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSelectedIndex = 0;
        android.graphics.drawable.Drawable androidViewViewDGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewDGetContextDrawableBgTimeSelect = null;
        android.graphics.drawable.Drawable androidViewViewGGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewGGetContextDrawableBgTimeSelect = null;
        android.graphics.drawable.Drawable androidViewViewEGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewEGetContextDrawableBgTimeSelect = null;
        android.graphics.drawable.Drawable androidViewViewFGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewFGetContextDrawableBgTimeSelect = null;
        boolean viewModelSelectedIn40 = false;
        boolean viewModelSelectedIn32 = false;
        android.graphics.drawable.Drawable androidViewViewHGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewHGetContextDrawableBgTimeSelect = null;
        boolean viewModelSelectedIn28 = false;
        com.callalio.bz_futures.contract.view.dialog.KlinePeriodDialog viewModel = this.mViewModel;
        androidx.databinding.ObservableInt viewModelSelectedIndex1 = null;
        int viewModelEditModeBooleanVisible = 0;
        boolean viewModelSelectedIn30 = false;
        boolean viewModelEditModeBoolean = false;
        int viewModelEditModeBooleanVisible2 = 0;
        boolean viewModelSelectedIn42 = false;
        androidx.databinding.ObservableBoolean viewModelEditMode = null;

        // 0xf covers every input bit, so any change re-reads editMode; the branch bits set below
        // depend on that value.
        long dirtyFlagsAndFldViewModel = dirtyFlags & 0xfL;
        if (dirtyFlagsAndFldViewModel != 0) {


                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelEditMode = viewModel.isEditMode();
            }
                // Registers editMode in slot 1 so its changes reach onFieldChange. Passing null
                // when the view model is null drops any earlier registration.
                updateRegistration(1, viewModelEditMode);


                if (viewModelEditMode != null) {
                    // read viewModel.editMode.get()
                    viewModelEditModeBoolean = viewModelEditMode.get();
                }
            if((dirtyFlagsAndFldViewModel) != 0) {
                // In edit mode the upper partner of each pair is set. Outside it, 0x10, 0x40,
                // 0x4000, 0x100000 and 0x400000 are set, and their union 0x504050 gates the index
                // read below. Example: after invalidateAll with editMode false, the copy becomes
                // 0x8 plus 0x504050, so the index is read and compared.
                if(viewModelEditModeBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
            }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelEditModeBoolean) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }


            // Only bits 0x2, 0x4 or 0x8 recompute backgrounds and visibility. A pass triggered by
            // selectedIndex alone (0x1) skips this block and leaves those views as they were. Each
            // option's drawable is loaded from its own view's context.
            if((dirtyFlags & 0xeL) != 0) {
                // read viewModel.editMode.get() ? @drawable/bg_stroke_color_text_0_fill_r4 : @drawable/bg_time_select
                androidViewViewDGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewDGetContextDrawableBgTimeSelect = ((viewModelEditModeBoolean) ? (AppCompatResources.getDrawable(textOption1.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)) : (AppCompatResources.getDrawable(textOption1.getContext(), com.callalio.app.R.drawable.bg_time_select)));
                // read viewModel.editMode.get() ? @drawable/bg_stroke_color_text_0_fill_r4 : @drawable/bg_time_select
                androidViewViewGGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewGGetContextDrawableBgTimeSelect = ((viewModelEditModeBoolean) ? (AppCompatResources.getDrawable(textOption4.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)) : (AppCompatResources.getDrawable(textOption4.getContext(), com.callalio.app.R.drawable.bg_time_select)));
                // read viewModel.editMode.get() ? @drawable/bg_stroke_color_text_0_fill_r4 : @drawable/bg_time_select
                androidViewViewEGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewEGetContextDrawableBgTimeSelect = ((viewModelEditModeBoolean) ? (AppCompatResources.getDrawable(textOption2.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)) : (AppCompatResources.getDrawable(textOption2.getContext(), com.callalio.app.R.drawable.bg_time_select)));
                // read viewModel.editMode.get() ? @drawable/bg_stroke_color_text_0_fill_r4 : @drawable/bg_time_select
                androidViewViewFGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewFGetContextDrawableBgTimeSelect = ((viewModelEditModeBoolean) ? (AppCompatResources.getDrawable(textOption3.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)) : (AppCompatResources.getDrawable(textOption3.getContext(), com.callalio.app.R.drawable.bg_time_select)));
                // read viewModel.editMode.get() ? @drawable/bg_stroke_color_text_0_fill_r4 : @drawable/bg_time_select
                androidViewViewHGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewHGetContextDrawableBgTimeSelect = ((viewModelEditModeBoolean) ? (AppCompatResources.getDrawable(textOption5.getContext(), com.callalio.app.R.drawable.bg_stroke_color_text_0_fill_r4)) : (AppCompatResources.getDrawable(textOption5.getContext(), com.callalio.app.R.drawable.bg_time_select)));

                // The two values are opposites: the first shows textStatusTwo and textStatusThree
                // in edit mode, and the second shows textStatusOne outside it. GONE also removes
                // the hidden texts from layout.
                viewModelEditModeBooleanVisible = ((viewModelEditModeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelEditModeBooleanVisible2 = ((viewModelEditModeBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // the selected index only counts outside edit mode, where the flags above were set
        if((dirtyFlags & 0x504050L) != 0) {



                // A null view model passes null to slot 0, dropping the old selectedIndex
                // registration and leaving the index at 0.
                if (viewModel != null) {
                    // read viewModel.selectedIndex
                    viewModelSelectedIndex1 = viewModel.getSelectedIndex();
                }
                // Registering in slot 0 makes later index changes set bit 0x1 through
                // onChangeViewModelInt.
                updateRegistration(0, viewModelSelectedIndex1);


                if (viewModelSelectedIndex1 != null) {
                    // read viewModel.selectedIndex.get()
                    viewModelSelectedIndex = viewModelSelectedIndex1.get();
                }


                // read (viewModel.selectedIndex.get()) == (2)
                viewModelSelectedIn40 = (dirtyFlags & 0x40L) != 0 && (viewModelSelectedIndex) == (2);
                // read (viewModel.selectedIndex.get()) == (3)
                viewModelSelectedIn32 = (dirtyFlags & 0x400000L) != 0 && (viewModelSelectedIndex) == (3);
                // read (viewModel.selectedIndex.get()) == (4)
                viewModelSelectedIn42 = (dirtyFlags & 0x10L) != 0 && (viewModelSelectedIndex) == (4);
                // read (viewModel.selectedIndex.get()) == (0)
                viewModelSelectedIn30 = (dirtyFlags & 0x100000L) != 0 && (viewModelSelectedIndex) == (0);
                // read (viewModel.selectedIndex.get()) == (1)
                viewModelSelectedIn28 = (dirtyFlags & 0x4000L) != 0 && (viewModelSelectedIndex) == (1);
        }
        // In edit mode all five weights are forced true whatever the index. Outside it the
        // comparisons stand, so exactly one option is true when the index is 0 to 4, and none
        // otherwise. Example: index 3 marks only textOption4.
        if((dirtyFlagsAndFldViewModel) != 0) {
            if(viewModelEditModeBoolean) {
                    viewModelSelectedIn42 = true;
            }
            if(viewModelEditModeBoolean) {
                    viewModelSelectedIn40 = true;
            }
            if(viewModelEditModeBoolean) {
                    viewModelSelectedIn28 = true;
            }
            if(viewModelEditModeBoolean) {
                    viewModelSelectedIn30 = true;
            }
            if(viewModelEditModeBoolean) {
                    viewModelSelectedIn32 = true;
            }
        }
        else {
            // Reached only when no bit is dirty, and then the setFontWeight block below is skipped
            // anyway.
            viewModelSelectedIn28 = false;
            viewModelSelectedIn30 = false;
            viewModelSelectedIn42 = false;
            viewModelSelectedIn40 = false;
            viewModelSelectedIn32 = false;
        }
        // Listeners are attached only on a full refresh; they need no view model, since onClicked
        // reads it at click time.
        if((dirtyFlags & 0x8L) != 0) {
            this.textStatusOne.setOnClickListener(mClickListener6);
            this.textStatusThree.setOnClickListener(mClickListener8);
            this.textStatusTwo.setOnClickListener(mClickListener7);
            this.textOption1.setOnClickListener(mClickListener1);
            this.textOption2.setOnClickListener(mClickListener2);
            this.textOption3.setOnClickListener(mClickListener3);
            this.textOption4.setOnClickListener(mClickListener4);
            this.textOption5.setOnClickListener(mClickListener5);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                this.textStatusOne.setVisibility(viewModelEditModeBooleanVisible2);
                this.textStatusThree.setVisibility(viewModelEditModeBooleanVisible);
                this.textStatusTwo.setVisibility(viewModelEditModeBooleanVisible);
                ViewBindingAdapter.setBackground(this.textOption1, androidViewViewDGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewDGetContextDrawableBgTimeSelect);
                ViewBindingAdapter.setBackground(this.textOption2, androidViewViewEGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewEGetContextDrawableBgTimeSelect);
                ViewBindingAdapter.setBackground(this.textOption3, androidViewViewFGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewFGetContextDrawableBgTimeSelect);
                ViewBindingAdapter.setBackground(this.textOption4, androidViewViewGGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewGGetContextDrawableBgTimeSelect);
                ViewBindingAdapter.setBackground(this.textOption5, androidViewViewHGetContextDrawableViewModelEditModeBgStrokeColorTextFillR4AndroidViewViewHGetContextDrawableBgTimeSelect);
        }
        // Every pass with any dirty bit reapplies all five weights: index 0 to 4 maps to
        // textOption1 to textOption5.
        if ((dirtyFlags & 0xfL) != 0) {
                TextViewBinding.setFontWeight(this.textOption1, viewModelSelectedIn30);
                TextViewBinding.setFontWeight(this.textOption2, viewModelSelectedIn28);
                TextViewBinding.setFontWeight(this.textOption3, viewModelSelectedIn40);
                TextViewBinding.setFontWeight(this.textOption4, viewModelSelectedIn32);
                TextViewBinding.setFontWeight(this.textOption5, viewModelSelectedIn42);
        }
    }
}

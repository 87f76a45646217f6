/*
 * Binds a MainlandAuthViewModel to a form layout. Seventeen observable slots, read from sixteen
 * view model fields, drive texts, image URIs, visibility and enabled state, and six command fields
 * become click handlers. Each slot's listener sets one bit in mDirtyFlags, setVm sets bit 0x20000
 * and invalidateAll sets bit 0x40000, and each of these leads to a rebind request. executeBindings
 * snapshots and clears the bits under the lock, reads only the view model parts whose bits are
 * set, moves listeners to the objects it read and pushes the values to the views. While the view
 * model is null, every read falls back to null or false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.auth.MainlandAuthViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemAssetBindingImpl extends AbstractFormBinding {

    /**
     * No layouts are pulled in through include tags, so mapBindings gets null for the
     * included-layout table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 17 to 22 so that mapBindings can find these views by id; they
     * carry ids but no binding expressions of their own.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 17, 19 and 21 go to the superclass as RelativeLayouts and 18, 20 and 22 as plain
        // Views, so the view behind each id here must match the cast made in the private
        // constructor.
        sViewsWithIds.put(com.callalio.app.R.id.iv_a, 17);
        sViewsWithIds.put(com.callalio.app.R.id.v_a_pro, 18);
        sViewsWithIds.put(com.callalio.app.R.id.iv_b, 19);
        sViewsWithIds.put(com.callalio.app.R.id.v_b_pro, 20);
        sViewsWithIds.put(com.callalio.app.R.id.iv_hold, 21);
        sViewsWithIds.put(com.callalio.app.R.id.v_c_pro, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The slot each of these fields comes from is fixed in the private constructor;
     * executeBindings writes text, images, visibility or clicks to all of them except rootLayout.
     */
    @NonNull
    private final android.widget.ImageView imageA;
    @NonNull
    private final android.widget.RelativeLayout layoutA;
    @NonNull
    private final android.widget.ImageView imageB;
    @NonNull
    private final android.widget.RelativeLayout layoutB;
    @NonNull
    private final com.callalio.app.ui.widget.AlphaTextView textA;
    @NonNull
    private final android.widget.RelativeLayout layoutC;
    @NonNull
    private final android.widget.ImageView imageC;
    @NonNull
    private final android.widget.RelativeLayout layoutD;
    @NonNull
    private final android.widget.ImageView imageD;
    @NonNull
    private final android.widget.RelativeLayout layoutE;

    /**
     * mapBindings walks the root view tree once and returns an array of 23 slots: 0 to 16 for
     * views found through binding tags and 17 to 22 for the id-mapped views. The private
     * constructor then casts these slots.
     */
    public ItemAssetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 17 as the local field count, one for each observable slot handled in onFieldChange
     * (cases 0 to 16), so the base class reserves that many listener slots for updateRegistration.
     */
    private ItemAssetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.callalio.app.ui.widget.AlphaTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, which
        // leaves the view's tag free after construction.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageA = (android.widget.ImageView) bindings[1];
        this.imageA.setTag(null);
        this.layoutA = (android.widget.RelativeLayout) bindings[11];
        this.layoutA.setTag(null);
        this.imageB = (android.widget.ImageView) bindings[13];
        this.imageB.setTag(null);
        this.layoutB = (android.widget.RelativeLayout) bindings[14];
        this.layoutB.setTag(null);
        this.textA = (com.callalio.app.ui.widget.AlphaTextView) bindings[16];
        this.textA.setTag(null);
        this.layoutC = (android.widget.RelativeLayout) bindings[2];
        this.layoutC.setTag(null);
        this.imageC = (android.widget.ImageView) bindings[6];
        this.imageC.setTag(null);
        this.layoutD = (android.widget.RelativeLayout) bindings[7];
        this.layoutD.setTag(null);
        this.imageD = (android.widget.ImageView) bindings[8];
        this.imageD.setTag(null);
        this.layoutE = (android.widget.RelativeLayout) bindings[9];
        this.layoutE.setTag(null);
        // The superclass fields were assigned in the super call above, so their tags can be
        // cleared here as well.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.actionText.setTag(null);
        this.badgeText.setTag(null);
        // setRootTag links the root view to this binding so the binding can be looked up from the
        // view later.
        setRootTag(root);
        // Last step of construction: invalidateAll sets the bit that every section mask contains
        // and requests a rebind, so the first pass gives every view its initial value.
        invalidateAll();
    }

    /**
     * Assigns bit 0x40000 rather than ORing it in. Every section mask in executeBindings contains
     * 0x40000, so this one bit forces every slot to be re-read and every view to be set, and any
     * per-slot bits set earlier would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is from a change or invalidateAll until the
     * executeBindings pass that clears the flags. It reads under the same lock the setters use.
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
     * Only variable id 15 is known, and it routes to setVm. For any other id nothing changes and
     * false is returned, which tells the caller this layout has no such variable. Giving id 15 an
     * object of another type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setVm((MainlandAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model in the superclass field mPresenter, which executeBindings reads.
     * Nothing is read from the new object here, so its values reach the views only on the next
     * pass.
     */
    public void setVm(MainlandAuthViewModel Vm) {
        this.mPresenter = Vm;
        synchronized(this) {
            // Bit 0x20000 is part of every section mask, so a new view model re-reads all slots
            // and rebinds the click commands; for example, 0x20000 & 0x60000 is non-zero, so the
            // command block runs.
            mDirtyFlags |= 0x20000L;
        }
        // Notifies observers of this binding that variable 15 changed, then schedules the pass
        // that applies the new view model.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by the listener that updateRegistration attached for slot localFieldId when that
     * observable changes. It dispatches to the handler for that slot, whose bit is 1 shifted left
     * by the slot number (slot 5 sets 0x20). A true result makes the base class request a rebind;
     * an unknown slot returns false and nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBoolMask1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStringMask2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBoolMask4((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeStringMask8((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBoolMask10((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStringMask20((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeStringMask40((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeBoolMask80((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeBoolMask100((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeBoolMask200((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeStringMask400((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeBoolMask800((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeStringMask1000((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeStringMask2000((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeStringMask4000((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeStringMask8000((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeStringMask10000((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler has this shape: it reacts only to fieldId 0, which ObservableBoolean and
     * ObservableField send when their value is set, and ORs its own bit into mDirtyFlags without
     * touching the other bits.
     */
    private boolean onChangeBoolMask1(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Any other fieldId returns false, so no rebind is requested for it.
        if (fieldId == 0) {
            // The lock guards mDirtyFlags against the snapshot in executeBindings. A change that
            // arrives during a pass sets its bit after the snapshot and is handled on the next
            // pass instead of being lost.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask2(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolMask4(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask8(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds vm.isNextVisible, as registered in executeBindings. Slot 11 holds the same
     * object, so one change to it reaches both this handler and onChangeBoolMask800.
     */
    private boolean onChangeBoolMask10(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask20(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask40(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolMask80(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolMask100(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolMask200(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask400(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 re-reads isNextVisible for textA's enabled state, while bit 0x10 handles the title
     * visibility.
     */
    private boolean onChangeBoolMask800(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask1000(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask2000(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask4000(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringMask8000(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is the highest slot; its bit 0x10000 sits directly below the view model bit 0x20000
     * and the invalidate bit 0x40000.
     */
    private boolean onChangeStringMask10000(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in two phases: it first reads the view model value for each section
     * whose mask overlaps the snapshot, then applies the results to the views. Each mask is the
     * slot bit ORed with 0x60000, the view model and invalidate bits. Example: after only
     * uploadIdCardText changes, the snapshot is 0x8. The test 0x8 & 0x60008 passes and titleText
     * gets the new text, while 0x8 & 0x60010 is 0, so the title visibility and the other views
     * keep their state.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked block, so a change reported between them cannot
        // be dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section in this pass uses the same view model even if mPresenter is
        // replaced meanwhile.
        MainlandAuthViewModel vm = mPresenter;
        // Defaults apply when the view model or an observable is null: null for commands, texts
        // and URIs, false for booleans and 0 for visibility values. A visibility 0 is never
        // applied unless its section computed it, because each apply mask equals its compute mask.
        BindingCommand vmImageAClick = null;
        BindingCommand vmImageDClick = null;
        BindingCommand vmImageBClick = null;
        BindingCommand vmActionClick = null;
        BindingCommand vmImageCClick = null;
        BindingCommand vmTextAClick = null;
        java.lang.String vmImageCUrlGet = null;
        java.lang.String vmTitleGet = null;
        java.lang.String vmActionLabelGet = null;
        java.lang.String vmTextALabelGet = null;
        java.lang.String vmValueGet = null;
        java.lang.String vmHintGet = null;
        java.lang.String vmSubtitleGet = null;
        java.lang.String vmBadgeGet = null;
        java.lang.String vmImageDUrlGet = null;
        java.lang.String vmImageBUrlGet = null;
        boolean vmActionEnabledGet = false;
        boolean vmTextAEnabledGet = false;
        int vmShowLayoutEViewVISIBLEViewGONE = 0;
        int vmShowTitleViewVISIBLEViewGONE = 0;
        int vmShowLayoutBViewVISIBLEViewGONE = 0;
        int vmShowLayoutAViewVISIBLEViewGONE = 0;
        int vmShowLayoutAViewGONEViewVISIBLE = 0;
        int vmShowLayoutDViewVISIBLEViewGONE = 0;

        // 0x7ffff covers bits 0 to 18: the seventeen slot bits, the view model bit and the
        // invalidate bit. An empty snapshot therefore skips all reading, and the apply phase sets
        // nothing either.
        if ((dirtyFlags & 0x7ffffL) != 0) {

                // Commands are plain fields, not observables, so they are read only when the view
                // model is set or everything is invalidated. A command assigned to the view model
                // afterwards does not reach the views until one of those happens. With a null view
                // model all six stay null.
                if ((dirtyFlags & 0x60000L) != 0) {
                        if (vm != null) {
                            vmImageAClick = vm.backCommand;
                            vmImageDClick = vm.selectSideCommand;
                            vmImageBClick = vm.selectSignatureCommand;
                            vmActionClick = vm.submitCommand;
                            vmImageCClick = vm.selectPositiveCommand;
                            vmTextAClick = vm.manualAuthCommand;
                        }
                }
                // Slot 0: vm.signatureUploaded decides whether layoutE is VISIBLE or GONE.
                if ((dirtyFlags & 0x60001L) != 0) {
                        ObservableBoolean vmShowLayoutE = null;
                        if (vm != null) {
                            vmShowLayoutE = vm.signatureUploaded;
                        }
                        // updateRegistration moves the slot's listener to the object just read and
                        // drops it from any earlier object. With a null view model the slot is
                        // left without a target, so later changes on the old view model's
                        // observables no longer set bits here.
                        updateRegistration(0, vmShowLayoutE);
                        boolean vmShowLayoutEGet = false;
                        if (vmShowLayoutE != null) {
                            vmShowLayoutEGet = vmShowLayoutE.get();
                        }
                    if((dirtyFlags & 0x60001L) != 0) {
                        if(vmShowLayoutEGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                        // A null view model or observable leaves the value false, so layoutE is
                        // GONE and takes no space in the layout.
                        vmShowLayoutEViewVISIBLEViewGONE = ((vmShowLayoutEGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 1: vm.positivePreview is the image URI for imageC; a null value is passed
                // on as is.
                if ((dirtyFlags & 0x60002L) != 0) {
                        ObservableField<java.lang.String> vmImageCUrl = null;
                        if (vm != null) {
                            vmImageCUrl = vm.positivePreview;
                        }
                        updateRegistration(1, vmImageCUrl);
                        if (vmImageCUrl != null) {
                            vmImageCUrlGet = vmImageCUrl.get();
                        }
                }
                // Slot 2: vm.isSubmitEnabled drives actionText's enabled state.
                if ((dirtyFlags & 0x60004L) != 0) {
                        ObservableBoolean vmActionEnabled = null;
                        if (vm != null) {
                            vmActionEnabled = vm.isSubmitEnabled;
                        }
                        updateRegistration(2, vmActionEnabled);
                        if (vmActionEnabled != null) {
                            vmActionEnabledGet = vmActionEnabled.get();
                        }
                }
                // Slot 3: vm.uploadIdCardText is the text of titleText.
                if ((dirtyFlags & 0x60008L) != 0) {
                        ObservableField<java.lang.String> vmTitle = null;
                        if (vm != null) {
                            vmTitle = vm.uploadIdCardText;
                        }
                        updateRegistration(3, vmTitle);
                        if (vmTitle != null) {
                            vmTitleGet = vmTitle.get();
                        }
                }
                // Slot 4: vm.isNextVisible decides titleText visibility; slot 11 reads the same
                // observable again.
                if ((dirtyFlags & 0x60010L) != 0) {
                        ObservableBoolean vmShowTitle = null;
                        if (vm != null) {
                            vmShowTitle = vm.isNextVisible;
                        }
                        updateRegistration(4, vmShowTitle);
                        boolean vmShowTitleGet = false;
                        if (vmShowTitle != null) {
                            vmShowTitleGet = vmShowTitle.get();
                        }
                    if((dirtyFlags & 0x60010L) != 0) {
                        if(vmShowTitleGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        vmShowTitleViewVISIBLEViewGONE = ((vmShowTitleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 5: vm.submitText is the label of actionText.
                if ((dirtyFlags & 0x60020L) != 0) {
                        ObservableField<java.lang.String> vmActionLabel = null;
                        if (vm != null) {
                            vmActionLabel = vm.submitText;
                        }
                        updateRegistration(5, vmActionLabel);
                        if (vmActionLabel != null) {
                            vmActionLabelGet = vmActionLabel.get();
                        }
                }
                // Slot 6: vm.nextText is the label of textA.
                if ((dirtyFlags & 0x60040L) != 0) {
                        ObservableField<java.lang.String> vmTextALabel = null;
                        if (vm != null) {
                            vmTextALabel = vm.nextText;
                        }
                        updateRegistration(6, vmTextALabel);
                        if (vmTextALabel != null) {
                            vmTextALabelGet = vmTextALabel.get();
                        }
                }
                // Slot 7: vm.positiveUploaded shows or hides layoutB.
                if ((dirtyFlags & 0x60080L) != 0) {
                        ObservableBoolean vmShowLayoutB = null;
                        if (vm != null) {
                            vmShowLayoutB = vm.positiveUploaded;
                        }
                        updateRegistration(7, vmShowLayoutB);
                        boolean vmShowLayoutBGet = false;
                        if (vmShowLayoutB != null) {
                            vmShowLayoutBGet = vmShowLayoutB.get();
                        }
                    if((dirtyFlags & 0x60080L) != 0) {
                        if(vmShowLayoutBGet) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                        vmShowLayoutBViewVISIBLEViewGONE = ((vmShowLayoutBGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 8: vm.isDone yields two visibility values, one for layoutA and one for
                // layoutC. For example, a null view model reads false, which gives layoutA GONE
                // and layoutC VISIBLE.
                if ((dirtyFlags & 0x60100L) != 0) {
                        ObservableBoolean vmShowLayoutA = null;
                        if (vm != null) {
                            vmShowLayoutA = vm.isDone;
                        }
                        updateRegistration(8, vmShowLayoutA);
                        boolean vmShowLayoutAGet = false;
                        if (vmShowLayoutA != null) {
                            vmShowLayoutAGet = vmShowLayoutA.get();
                        }
                    if((dirtyFlags & 0x60100L) != 0) {
                        if(vmShowLayoutAGet) {
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                        // layoutC is shown exactly when layoutA is hidden
                        vmShowLayoutAViewGONEViewVISIBLE = ((vmShowLayoutAGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        vmShowLayoutAViewVISIBLEViewGONE = ((vmShowLayoutAGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 9: vm.sideUploaded shows or hides layoutD.
                if ((dirtyFlags & 0x60200L) != 0) {
                        ObservableBoolean vmShowLayoutD = null;
                        if (vm != null) {
                            vmShowLayoutD = vm.sideUploaded;
                        }
                        updateRegistration(9, vmShowLayoutD);
                        boolean vmShowLayoutDGet = false;
                        if (vmShowLayoutD != null) {
                            vmShowLayoutDGet = vmShowLayoutD.get();
                        }
                    if((dirtyFlags & 0x60200L) != 0) {
                        if(vmShowLayoutDGet) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                        vmShowLayoutDViewVISIBLEViewGONE = ((vmShowLayoutDGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 10: vm.uploadPhotoText is the text of valueText.
                if ((dirtyFlags & 0x60400L) != 0) {
                        ObservableField<java.lang.String> vmValue = null;
                        if (vm != null) {
                            vmValue = vm.uploadPhotoText;
                        }
                        updateRegistration(10, vmValue);
                        if (vmValue != null) {
                            vmValueGet = vmValue.get();
                        }
                }
                // Slot 11 registers vm.isNextVisible a second time, under its own bit 0x800, and
                // uses it as textA's enabled state. A single change to that observable therefore
                // fires both slot listeners and re-runs both sections.
                if ((dirtyFlags & 0x60800L) != 0) {
                        ObservableBoolean vmTextAEnabled = null;
                        if (vm != null) {
                            vmTextAEnabled = vm.isNextVisible;
                        }
                        updateRegistration(11, vmTextAEnabled);
                        if (vmTextAEnabled != null) {
                            vmTextAEnabledGet = vmTextAEnabled.get();
                        }
                }
                // Slot 12: vm.uploadPhotoInfoText is the text of hintText.
                if ((dirtyFlags & 0x61000L) != 0) {
                        ObservableField<java.lang.String> vmHint = null;
                        if (vm != null) {
                            vmHint = vm.uploadPhotoInfoText;
                        }
                        updateRegistration(12, vmHint);
                        if (vmHint != null) {
                            vmHintGet = vmHint.get();
                        }
                }
                // Slot 13: vm.uploadIdCardInfoText is the text of subtitleText.
                if ((dirtyFlags & 0x62000L) != 0) {
                        ObservableField<java.lang.String> vmSubtitle = null;
                        if (vm != null) {
                            vmSubtitle = vm.uploadIdCardInfoText;
                        }
                        updateRegistration(13, vmSubtitle);
                        if (vmSubtitle != null) {
                            vmSubtitleGet = vmSubtitle.get();
                        }
                }
                // Slot 14: vm.extraPreview is shown as text in badgeText, not loaded as an image.
                if ((dirtyFlags & 0x64000L) != 0) {
                        ObservableField<java.lang.String> vmBadge = null;
                        if (vm != null) {
                            vmBadge = vm.extraPreview;
                        }
                        updateRegistration(14, vmBadge);
                        if (vmBadge != null) {
                            vmBadgeGet = vmBadge.get();
                        }
                }
                // Slot 15: vm.sidePreview is the image URI for imageD.
                if ((dirtyFlags & 0x68000L) != 0) {
                        ObservableField<java.lang.String> vmImageDUrl = null;
                        if (vm != null) {
                            vmImageDUrl = vm.sidePreview;
                        }
                        updateRegistration(15, vmImageDUrl);
                        if (vmImageDUrl != null) {
                            vmImageDUrlGet = vmImageDUrl.get();
                        }
                }
                // Slot 16: vm.signaturePreview is the image URI for imageB.
                if ((dirtyFlags & 0x70000L) != 0) {
                        ObservableField<java.lang.String> vmImageBUrl = null;
                        if (vm != null) {
                            vmImageBUrl = vm.signaturePreview;
                        }
                        updateRegistration(16, vmImageBUrl);
                        if (vmImageBUrl != null) {
                            vmImageBUrlGet = vmImageBUrl.get();
                        }
                }
        }
        // Apply phase: each test repeats the mask of the section that computed the value, so a
        // view is touched only when its value was just read. All six commands are set together in
        // this block.
        if ((dirtyFlags & 0x60000L) != 0) {
            // Pairing: imageA gets backCommand, imageB selectSignatureCommand, textA
            // manualAuthCommand, imageC selectPositiveCommand, imageD selectSideCommand and
            // actionText submitCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageA, vmImageAClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageB, vmImageBClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textA, vmTextAClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageC, vmImageCClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageD, vmImageDClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionText, vmActionClick, false);
        }
        // layoutA and layoutC are set in the same block from one read of isDone, so after a pass
        // they always reflect the same value.
        if ((dirtyFlags & 0x60100L) != 0) {
            this.layoutA.setVisibility(vmShowLayoutAViewVISIBLEViewGONE);
            this.layoutC.setVisibility(vmShowLayoutAViewGONEViewVISIBLE);
        }
        // imageB follows slot 16 only, so a change to another preview URI does not reload this
        // image.
        if ((dirtyFlags & 0x70000L) != 0) {
            ViewAdapter.setImageUri(this.imageB, vmImageBUrlGet, 0);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            this.layoutB.setVisibility(vmShowLayoutBViewVISIBLEViewGONE);
        }
        // textA's enabled state (slot 11) and its label (slot 6) are applied in separate blocks,
        // so one can change without the other being set again.
        if ((dirtyFlags & 0x60800L) != 0) {
            this.textA.setEnabled(vmTextAEnabledGet);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.textA, vmTextALabelGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            ViewAdapter.setImageUri(this.imageC, vmImageCUrlGet, 0);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            this.layoutD.setVisibility(vmShowLayoutDViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            ViewAdapter.setImageUri(this.imageD, vmImageDUrlGet, 0);
        }
        // layoutE follows slot 0 alone.
        if ((dirtyFlags & 0x60001L) != 0) {
            this.layoutE.setVisibility(vmShowLayoutEViewVISIBLEViewGONE);
        }
        // titleText takes its text from slot 3 and its visibility from slot 4, so hiding the title
        // leaves its text in place for when it is shown again.
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, vmTitleGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            this.titleText.setVisibility(vmShowTitleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, vmSubtitleGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, vmValueGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, vmHintGet);
        }
        // actionText takes its enabled state from slot 2 and its label from slot 5; its click
        // command is set in the first apply block.
        if ((dirtyFlags & 0x60004L) != 0) {
            this.actionText.setEnabled(vmActionEnabledGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, vmActionLabelGet);
        }
        // badgeText follows slot 14. No apply block depends on another, since each writes a
        // different view property, so their order does not matter.
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, vmBadgeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

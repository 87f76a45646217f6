/*
 * Binds a DrvTradeDetailViewModel to a form in both directions, using a dirty-bit mask to decide
 * what to redo. Changes arrive through setViewModel, invalidateAll or onFieldChange, and each of
 * these sets bits in mDirtyFlags and schedules a rebind. executeBindings then takes and clears the
 * mask under the object lock, reads only the view model values whose bits are set, and pushes them
 * into the views. In the other direction, seven InverseBindingListener fields, attached as text
 * watchers during a full rebind, copy edited text back into the matching ObservableField, and that
 * field's change sets its bit again.
 */
package app.databinding;

import android.view.View;

/**
 * Extends EditFormBinding3, whose constructor receives thirteen views from the mapped array; this
 * class keeps the root FrameLayout and textFirst itself, as neither is passed to the superclass.
 */
public class FormBindingImpl extends EditFormBinding3 {

    /**
     * With no included layouts and no id-only views, mapBindings fills the array only from the
     * views it finds through the layout's binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * textFirst is held here rather than in the superclass; executeBindings gives it
     * viewModel.indicators as text and closeBollCmd as its click command.
     */
    @androidx.annotation.NonNull
    private final android.widget.TextView textFirst;
    // listeners
    private androidx.databinding.InverseBindingListener editFirstListener = new androidx.databinding.InverseBindingListener() {
        // Fires after editFirst's text changes: it reads the text as a String and stores it in
        // viewModel.ma1Value, and does nothing when the view model or that field is null. The
        // viewModel field is read at change time, so a view model set later is picked up without
        // reattaching the watcher.
        @Override
        public void onChange() {
            // Inverse of viewModel.ma1Value.get()
            //         is viewModel.ma1Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editFirst);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma1Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa1Value = null;
            // viewModel.ma1Value != null
            boolean viewModelMa1ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null view model drops the edit; the typed text stays in the view but reaches no
            // model.
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma1Value
                viewModelMa1Value = viewModel.ma1Value;

                viewModelMa1ValueJavaLangObjectNull = (viewModelMa1Value) != (null);
                if (viewModelMa1ValueJavaLangObjectNull) {
                    // When the value changes, set notifies the field's observers; with this
                    // binding registered on slot 6, that reaches onFieldChange, raises bit 0x40
                    // and schedules a rebind that writes ma1Value back into editFirst.
                    viewModelMa1Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as editFirstListener, for editSecond and ma2Value, whose changes come back
     * through slot 4 and bit 0x10.
     */
    private androidx.databinding.InverseBindingListener editSecondListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ma2Value.get()
            //         is viewModel.ma2Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSecond);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma2Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa2Value = null;
            // viewModel.ma2Value != null
            boolean viewModelMa2ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma2Value
                viewModelMa2Value = viewModel.ma2Value;

                viewModelMa2ValueJavaLangObjectNull = (viewModelMa2Value) != (null);
                if (viewModelMa2ValueJavaLangObjectNull) {
                    viewModelMa2Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies editThird into ma3Value; the change comes back through slot 7 and bit 0x80.
     */
    private androidx.databinding.InverseBindingListener editThirdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ma3Value.get()
            //         is viewModel.ma3Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editThird);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma3Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa3Value = null;
            // viewModel.ma3Value != null
            boolean viewModelMa3ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma3Value
                viewModelMa3Value = viewModel.ma3Value;

                viewModelMa3ValueJavaLangObjectNull = (viewModelMa3Value) != (null);
                if (viewModelMa3ValueJavaLangObjectNull) {
                    viewModelMa3Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies editFourth into ma4Value; the change comes back through slot 2 and bit 0x4.
     */
    private androidx.databinding.InverseBindingListener editFourthListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ma4Value.get()
            //         is viewModel.ma4Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editFourth);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma4Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa4Value = null;
            // viewModel.ma4Value != null
            boolean viewModelMa4ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma4Value
                viewModelMa4Value = viewModel.ma4Value;

                viewModelMa4ValueJavaLangObjectNull = (viewModelMa4Value) != (null);
                if (viewModelMa4ValueJavaLangObjectNull) {
                    viewModelMa4Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies editFifth into ma5Value through slot 5 and bit 0x20; the locals are declared in a
     * different order here, but the null checks are the same.
     */
    private androidx.databinding.InverseBindingListener editFifthListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ma5Value.get()
            //         is viewModel.ma5Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editFifth);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel.ma5Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa5Value = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma5Value != null
            boolean viewModelMa5ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma5Value
                viewModelMa5Value = viewModel.ma5Value;

                viewModelMa5ValueJavaLangObjectNull = (viewModelMa5Value) != (null);
                if (viewModelMa5ValueJavaLangObjectNull) {
                    viewModelMa5Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies editSixth into ma6Value; the change comes back through slot 3 and bit 0x8.
     */
    private androidx.databinding.InverseBindingListener editSixthListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ma6Value.get()
            //         is viewModel.ma6Value.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSixth);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ma6Value
            androidx.databinding.ObservableField<java.lang.String> viewModelMa6Value = null;
            // viewModel.ma6Value != null
            boolean viewModelMa6ValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.ma6Value
                viewModelMa6Value = viewModel.ma6Value;

                viewModelMa6ValueJavaLangObjectNull = (viewModelMa6Value) != (null);
                if (viewModelMa6ValueJavaLangObjectNull) {
                    viewModelMa6Value.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies powerfulEdit into bollValue, the one listener not tied to an ma field; the change
     * comes back through slot 0 and bit 0x1.
     */
    private androidx.databinding.InverseBindingListener powerfulEditListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bollValue.get()
            //         is viewModel.bollValue.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(powerfulEdit);
            // localize variables for thread safety
            // viewModel
            app.market.DrvTradeDetailViewModel viewModel = FormBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.bollValue != null
            boolean viewModelBollValueJavaLangObjectNull = false;
            // viewModel.bollValue
            androidx.databinding.ObservableField<java.lang.String> viewModelBollValue = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.bollValue
                viewModelBollValue = viewModel.bollValue;

                viewModelBollValueJavaLangObjectNull = (viewModelBollValue) != (null);
                if (viewModelBollValueJavaLangObjectNull) {
                    viewModelBollValue.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point: maps the root's tagged views into a 15-slot array and hands it to the
     * private constructor, so the views are looked up once in a single walk.
     */
    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, sViewsWithIds));
    }
    /**
     * The array indexes are fixed by the layout: 0 is the root FrameLayout, 13 is textFirst, and
     * the rest go to the superclass in its parameter order. The 8 passed up is the number of
     * observable slots, matching registrations 0 to 7 in executeBindings and onFieldChange.
     */
    private FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        // mapBindings has already found these views through their tags, so the tags are cleared
        // here.
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.editThird.setTag(null);
        this.editFourth.setTag(null);
        this.editFifth.setTag(null);
        this.editSixth.setTag(null);
        this.powerfulEdit.setTag(null);
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        this.layoutThird.setTag(null);
        // The root is cast to FrameLayout; a layout with another root type would fail here with a
        // ClassCastException.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textFirst = (android.widget.TextView) bindings[13];
        this.textFirst.setTag(null);
        this.layoutFourth.setTag(null);
        this.layoutFifth.setTag(null);
        this.layoutSixth.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones and built the listeners;
        // invalidateAll replaces the mask with 0x200, so the first executeBindings does a full
        // pass and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than ORing it in: every mask built from stored bits in executeBindings
     * includes 0x200, and the colour bits come from the viceType block it also enables, so this
     * single flag forces a complete rebind. It is also the only path that attaches the text
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Called once the lock is released; the mask is already updated when the scheduled
        // executeBindings reads it.
        requestRebind();
    }

    /**
     * Reports pending work whenever any stored bit is set, including bits from field changes that
     * no pass has handled yet.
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
     * Accepts only variable id 15, the same id that setViewModel notifies; any other id returns
     * false so the caller can tell the value was not applied. A value of the wrong type throws a
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((app.market.DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model, raises bit 0x100 and notifies id 15. Every data mask in
     * executeBindings includes 0x100, so all values are reread and every observable slot is
     * re-registered against the new model. The text watchers need bit 0x200, so they stay as they
     * are and read viewModel again on each change.
     */
    @Override
    public void setViewModel(app.market.DrvTradeDetailViewModel ViewModel) {
        // Assigned before the bit is raised, so a pass that sees the bit also sees this model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a registered observable notifies. localFieldId is the slot given to
     * updateRegistration in executeBindings: 0 is bollValue, 1 is viceType, and 2 to 7 are ma4,
     * ma6, ma2, ma5, ma1 and ma3. Returning true asks the base class to schedule a rebind; an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBollValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelViceType((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelMa4Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMa6Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMa2Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMa5Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMa1Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMa3Value((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts; any other property id returns false and leaves the mask alone. Every
     * handler below follows the same rule, each with its own bit.
     */
    private boolean onChangeViewModelBollValue(androidx.databinding.ObservableField<java.lang.String> ViewModelBollValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * viceType sets 0x2, which drives visibility, colours and font weights together in
     * executeBindings.
     */
    private boolean onChangeViewModelViceType(androidx.databinding.ObservableInt ViewModelViceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa4Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa4Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa6Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa6Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa2Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa2Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa5Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa5Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa1Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa1Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMa3Value(androidx.databinding.ObservableField<java.lang.String> ViewModelMa3Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass: it first gathers the values for every dirty group into
     * locals, then writes them to views. All locals start at null, 0 or false, so a group whose
     * view model or field is null sends those defaults to its views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change that arrives during the pass
        // sets a bit in the fresh mask and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMa5ValueGet = null;
        int viewModelNormalTextColor = 0;
        int viewModelViceTypeGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseBollCmd = null;
        java.lang.String viewModelMa1ValueGet = null;
        int viewModelLightTextColor = 0;
        java.lang.String viewModelRemainAmount = null;
        java.lang.String viewModelSetBollValueGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCloseMaCmd = null;
        java.lang.String viewModelMa2ValueGet = null;
        java.lang.String viewModelMa3ValueGet = null;
        java.lang.String viewModelMa4ValueGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIndicatorCmd = null;
        java.lang.String viewModelMa6ValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa5Value = null;
        // Read once into a local, so the whole pass uses the same model even if setViewModel runs
        // in the meantime.
        app.market.DrvTradeDetailViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelViceType = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSaveCmd = null;
        java.lang.String viewModelIndicators = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewVisibleViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewGONEViewVisible = 0;
        int viceTypeEqualOneTextColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualZero = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa1Value = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa2Value = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa3Value = null;
        int viceTypeEqualZeroTextColor = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa4Value = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMa6Value = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBollValue = null;

        // 0x3ff covers the ten stored bits, the eight field bits plus 0x100 and 0x200; the higher
        // bits tested further down are set only on this local copy.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // These values are plain fields with no observable wrapper, so they are reread only
            // for a new model or a full rebind; changing them on an existing model does not update
            // the views.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveCmd
                        viewModelSaveCmd = viewModel.saveCmd;
                        // read viewModel.indicators
                        viewModelIndicators = viewModel.indicators;
                        // read viewModel.closeMaCmd
                        viewModelCloseMaCmd = viewModel.closeMaCmd;
                        // read viewModel.indicatorCmd
                        viewModelIndicatorCmd = viewModel.indicatorCmd;
                        // read viewModel.remainAmount
                        viewModelRemainAmount = viewModel.remainAmount;
                        // read viewModel.closeBollCmd
                        viewModelCloseBollCmd = viewModel.closeBollCmd;
                    }
            }
            // Each group has the same shape: fetch the observable from the model, register it in
            // its slot, then read its value. updateRegistration runs even when the field is null,
            // which drops any listener left on a previous model's field.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bollValue
                        viewModelBollValue = viewModel.bollValue;
                    }
                    updateRegistration(0, viewModelBollValue);


                    if (viewModelBollValue != null) {
                        // read viewModel.bollValue.get()
                        viewModelSetBollValueGet = viewModelBollValue.get();
                    }
            }
            // viceType example: a get() of 1 makes equalOne true and equalZero false, which later
            // gives layoutFirst VISIBLE and layoutSecond and layoutThird GONE. With a null model
            // or a null viceType the value stays 0, so equalZero is true and the views take the 0
            // state.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viceType
                        viewModelViceType = viewModel.viceType;
                    }
                    updateRegistration(1, viewModelViceType);


                    if (viewModelViceType != null) {
                        // read viewModel.viceType.get()
                        viewModelViceTypeGet = viewModelViceType.get();
                    }


                    // read viewModel.viceType.get() == 1
                    androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne = (viewModelViceTypeGet) == (1);
                    // read viewModel.viceType.get() == 0
                    androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualZero = (viewModelViceTypeGet) == (0);
                // These local bits record which colour source the ternaries below will need:
                // 0x2000 or 0x8000 means lightTextColor is read, and 0x1000 or 0x4000 means
                // normalTextColor is read. For viceType 1 the bits are 0x2000 and 0x4000, so both
                // colours load; for 2 they are 0x1000 and 0x4000, so only normalTextColor loads.
                if((dirtyFlags & 0x302L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x302L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualZero) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x302L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModel.viceType.get() == 1 ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewVisibleViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.viceType.get() == 1 ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewGONEViewVisible = ((androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // ma4Value sits in slot 2 with bit 0x4; the later groups map ma6, ma2, ma5, ma1 and
            // ma3 to slots 3 to 7 and bits 0x8 to 0x80.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma4Value
                        viewModelMa4Value = viewModel.ma4Value;
                    }
                    updateRegistration(2, viewModelMa4Value);


                    if (viewModelMa4Value != null) {
                        // read viewModel.ma4Value.get()
                        viewModelMa4ValueGet = viewModelMa4Value.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma6Value
                        viewModelMa6Value = viewModel.ma6Value;
                    }
                    updateRegistration(3, viewModelMa6Value);


                    if (viewModelMa6Value != null) {
                        // read viewModel.ma6Value.get()
                        viewModelMa6ValueGet = viewModelMa6Value.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma2Value
                        viewModelMa2Value = viewModel.ma2Value;
                    }
                    updateRegistration(4, viewModelMa2Value);


                    if (viewModelMa2Value != null) {
                        // read viewModel.ma2Value.get()
                        viewModelMa2ValueGet = viewModelMa2Value.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma5Value
                        viewModelMa5Value = viewModel.ma5Value;
                    }
                    updateRegistration(5, viewModelMa5Value);


                    if (viewModelMa5Value != null) {
                        // read viewModel.ma5Value.get()
                        viewModelMa5ValueGet = viewModelMa5Value.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma1Value
                        viewModelMa1Value = viewModel.ma1Value;
                    }
                    updateRegistration(6, viewModelMa1Value);


                    if (viewModelMa1Value != null) {
                        // read viewModel.ma1Value.get()
                        viewModelMa1ValueGet = viewModelMa1Value.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ma3Value
                        viewModelMa3Value = viewModel.ma3Value;
                    }
                    updateRegistration(7, viewModelMa3Value);


                    if (viewModelMa3Value != null) {
                        // read viewModel.ma3Value.get()
                        viewModelMa3ValueGet = viewModelMa3Value.get();
                    }
            }
        }
        // 0xa000 is 0x2000 ORed with 0x8000, so lightTextColor is read only when a ternary selects
        // it; otherwise it stays 0 and the ternaries pick normalTextColor instead.
        if ((dirtyFlags & 0xa000L) != 0) {



                if (viewModel != null) {
                    // read viewModel.lightTextColor
                    viewModelLightTextColor = viewModel.lightTextColor;
                }
        }
        // 0x5000 combines 0x1000 and 0x4000 in the same way, for normalTextColor.
        if ((dirtyFlags & 0x5000L) != 0) {



                if (viewModel != null) {
                    // read viewModel.normalTextColor
                    viewModelNormalTextColor = viewModel.normalTextColor;
                }
        }

        // Worked case, viceType 0: equalOne is false, so layoutFourth gets normalTextColor, and
        // equalZero is true, so layoutFifth gets lightTextColor. For 1 the two swap, and for any
        // other value both get normalTextColor.
        if ((dirtyFlags & 0x302L) != 0) {

                // read viewModel.viceType.get() == 1 ? viewModel.lightTextColor : viewModel.normalTextColor
                viceTypeEqualOneTextColor = ((androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne) ? (viewModelLightTextColor) : (viewModelNormalTextColor));
                // read viewModel.viceType.get() == 0 ? viewModel.lightTextColor : viewModel.normalTextColor
                viceTypeEqualZeroTextColor = ((androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualZero) ? (viewModelLightTextColor) : (viewModelNormalTextColor));
        }

        // View writes start here; each one is guarded by the same mask as the read of its value,
        // so a view is touched only when its source or the model changed.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFirst, viewModelMa1ValueGet);
        }
        // Watchers attach only on a full rebind; each passes null for the before, on and after
        // text callbacks and supplies only the inverse listener that copies the text to the model.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, editFirstListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, editSecondListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editThird, null, null, null, editThirdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editFourth, null, null, null, editFourthListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editFifth, null, null, null, editFifthListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSixth, null, null, null, editSixthListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.powerfulEdit, null, null, null, powerfulEditListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSecond, viewModelMa2ValueGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editThird, viewModelMa3ValueGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFourth, viewModelMa4ValueGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editFifth, viewModelMa5ValueGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSixth, viewModelMa6ValueGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.powerfulEdit, viewModelSetBollValueGet);
        }
        // One viceType change drives five views together: layoutFirst is always in the opposite
        // visibility state to layoutSecond and layoutThird, and layoutFourth and layoutFifth each
        // get a colour and a font weight.
        if ((dirtyFlags & 0x302L) != 0) {

            this.layoutFirst.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewVisibleViewGONE);
            this.layoutSecond.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewGONEViewVisible);
            this.layoutThird.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOneViewGONEViewVisible);
            this.layoutFourth.setTextColor(viceTypeEqualOneTextColor);
            // The font-weight flag matches the colour choice, so the label coloured with
            // lightTextColor is the one that receives true.
            app.binding.TextViewBinding.setFontWeight(this.layoutFourth, androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualOne);
            this.layoutFifth.setTextColor(viceTypeEqualZeroTextColor);
            app.binding.TextViewBinding.setFontWeight(this.layoutFifth, androidxDatabindingViewDataBindingSafeUnboxViewModelViceTypeEqualZero);
        }
        // Text and click commands come from the plain fields read under 0x300; with a null model
        // these are null and are passed on unchanged.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, viewModelIndicators);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textFirst, viewModelCloseBollCmd, false);
            // layoutFourth and layoutFifth pass true as the last argument, while textFirst and
            // layoutSixth pass false; unboxing Boolean.TRUE simply yields true.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutFourth, viewModelIndicatorCmd, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutFifth, viewModelCloseMaCmd, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.layoutSixth, viewModelRemainAmount);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutSixth, viewModelSaveCmd, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

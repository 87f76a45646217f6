/*
 * Binds a filter form to CopyFilterViewModel in both directions. Three edit fields show string
 * ObservableFields and write user edits back to them, two labels show read-only fields, and two
 * clickable views run the model's filter command. A change to a registered field reaches
 * onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set their own
 * bits, and each path then asks for a rebind. executeBindings later takes and clears the bits
 * under the object lock and refreshes only the views whose bits are set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

public class CopyFilterBinding extends AbstractCopyFilterBinding implements app.ui.clicklistener.IndexedClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to indices in the array that mapBindings fills. Indices 8 to 19 are found by
     * id, while indices 0 to 7 are filled from the layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.tv_title, 8);
        sViewsWithIds.put(com.callalio.app.R.id.v_line, 9);
        sViewsWithIds.put(com.callalio.app.R.id.tv_time, 10);
        sViewsWithIds.put(com.callalio.app.R.id.radio_group, 11);
        sViewsWithIds.put(com.callalio.app.R.id.rb_first, 12);
        sViewsWithIds.put(com.callalio.app.R.id.rb_second, 13);
        sViewsWithIds.put(com.callalio.app.R.id.rb_third, 14);
        sViewsWithIds.put(com.callalio.app.R.id.rb_four, 15);
        sViewsWithIds.put(com.callalio.app.R.id.pb_rate, 16);
        sViewsWithIds.put(com.callalio.app.R.id.pb_income, 17);
        sViewsWithIds.put(com.callalio.app.R.id.tv_contracts, 18);
        sViewsWithIds.put(com.callalio.app.R.id.rv_content, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * Label filled from the view model's winRateText field; taken from index 2 of the bindings
     * array.
     */
    @NonNull
    private final android.widget.TextView mTvLeftLabel;
    /**
     * Label filled from the view model's roiText field; taken from index 5 of the bindings array.
     */
    @NonNull
    private final android.widget.TextView mTvRightLabel;
    // click listeners
    private final android.view.View.OnClickListener mClickCallback2;
    /**
     * Both click listeners are built in the constructor and attached in executeBindings only on a
     * full rebind: mClickCallback1 goes on mImageView and mClickCallback2 on mTextView1.
     */
    private final android.view.View.OnClickListener mClickCallback1;
    // listeners
    private InverseBindingListener mEditAmountCallback = new InverseBindingListener() {
        // Runs when mEditAmount's text changes and copies that text into viewModel.roiFilter. If
        // the view model or that field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.roiFilter.get()
            java.lang.String calleeroiFilterGet = TextViewBindingAdapter.getTextString(mEditAmount);
            // viewModel.roiFilter.set(calleeroiFilterGet)
            com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel viewModelRoiFilter = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModelRoiFilter) != (null);
            // viewModel.roiFilter != null
            boolean viewModelRoiFilterJavaLangObjectNull = false;
            // viewModel.roiFilter
            androidx.databinding.ObservableField<java.lang.String> viewModelRoiFilter1 = null;
            // The field can be fetched only when a view model is set; otherwise the flag stays
            // false and the write below is skipped.
            if (viewModelJavaLangObjectNull) {



                viewModelRoiFilter1 = viewModelRoiFilter.getRoiFilter();

                viewModelRoiFilterJavaLangObjectNull = (viewModelRoiFilter1) != (null);
            }
            if (viewModelRoiFilterJavaLangObjectNull) {




                // Setting the field notifies its observers, including this binding while slot 2 is
                // registered to it, which marks bit 0x4 for the next pass.
                viewModelRoiFilter1.set(((java.lang.String) (calleeroiFilterGet)));
            }
        }
    };
    private InverseBindingListener mEditPriceCallback = new InverseBindingListener() {
        // Same pattern for mEditMin: its text goes into viewModel.periodFilter, the field
        // registered at slot 1 and shown back in mEditMin.
        @Override
        public void onChange() {
            // Inverse of viewModel.periodFilter.get()
            java.lang.String calleeperiodFilterGet = TextViewBindingAdapter.getTextString(mEditMin);
            // viewModel.periodFilter.set(calleeperiodFilterGet)
            com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel viewModelPeriodFilter = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModelPeriodFilter) != (null);
            // viewModel.periodFilter != null
            boolean viewModelPeriodFilterJavaLangObjectNull = false;
            // viewModel.periodFilter
            androidx.databinding.ObservableField<java.lang.String> viewModelPeriodFilter1 = null;
            if (viewModelJavaLangObjectNull) {



                viewModelPeriodFilter1 = viewModelPeriodFilter.getPeriodFilter();

                viewModelPeriodFilterJavaLangObjectNull = (viewModelPeriodFilter1) != (null);
            }
            if (viewModelPeriodFilterJavaLangObjectNull) {




                viewModelPeriodFilter1.set(((java.lang.String) (calleeperiodFilterGet)));
            }
        }
    };
    private InverseBindingListener mEditQuantityCallback = new InverseBindingListener() {
        // Same pattern for mEditMax: its text goes into viewModel.winRateFilter, the field
        // registered at slot 3 and shown back in mEditMax.
        @Override
        public void onChange() {
            // Inverse of viewModel.winRateFilter.get()
            java.lang.String calleewinRateFilterGet = TextViewBindingAdapter.getTextString(mEditMax);
            // viewModel.winRateFilter.set(calleewinRateFilterGet)
            com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel viewModelWinRateFilter = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModelWinRateFilter) != (null);
            // viewModel.winRateFilter != null
            boolean viewModelWinRateFilterJavaLangObjectNull = false;
            // viewModel.winRateFilter
            androidx.databinding.ObservableField<java.lang.String> viewModelWinRateFilter1 = null;
            if (viewModelJavaLangObjectNull) {



                viewModelWinRateFilter1 = viewModelWinRateFilter.getWinRateFilter();

                viewModelWinRateFilterJavaLangObjectNull = (viewModelWinRateFilter1) != (null);
            }
            if (viewModelWinRateFilterJavaLangObjectNull) {




                viewModelWinRateFilter1.set(((java.lang.String) (calleewinRateFilterGet)));
            }
        }
    };

    /**
     * mapBindings scans the root into a 20-entry array (indices 0 to 19) using the id table above;
     * the private constructor then casts each entry to its view type.
     */
    public CopyFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 17 mapped views to the superclass constructor and declares 5 observable slots,
     * matching registrations 0 to 4 in executeBindings.
     */
    private CopyFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.callalio.app.ui.widget.customer.CustomProgressBar) bindings[17]
            , (com.callalio.app.ui.widget.customer.CustomProgressBar) bindings[16]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Resets the tags on the views mapBindings found by tag. Index 0 becomes the private root
        // layout, and indices 2 and 5 become the two labels.
        this.mEditAmount.setTag(null);
        this.mEditMin.setTag(null);
        this.mEditMax.setTag(null);
        this.mImageView.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTvLeftLabel = (android.widget.TextView) bindings[2];
        this.mTvLeftLabel.setTag(null);
        this.mTvRightLabel = (android.widget.TextView) bindings[5];
        this.mTvRightLabel.setTag(null);
        this.mTextView1.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mClickCallback2 = new app.ui.clicklistener.IndexedClickListener(this, 2);
        mClickCallback1 = new app.ui.clicklistener.IndexedClickListener(this, 1);
        // requires a full rebind
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x40, the full-rebind bit. Every mask tested in executeBindings
     * includes 0x40, so the next pass reads all five fields and reattaches the listeners. The
     * write happens under the same lock that executeBindings reads under.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, that is, a change has been recorded but
     * executeBindings has not yet consumed it.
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
     * Routes an observable change to the handler for its registration slot. Slots 0 to 4 are
     * winRateText, periodFilter, roiFilter, winRateFilter and roiText, as registered in
     * executeBindings. Any other slot returns false without marking anything.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePriceFilter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAmountFilter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFilterTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTimeFilter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, winRateText: only fieldId 0 sets bit 0x1 and returns true; any other fieldId returns
     * false and leaves the flags unchanged. Mask 0x61 then refreshes mTvLeftLabel.
     */
    private boolean onChangeFilterOne(androidx.databinding.ObservableField<java.lang.String> viewModelFilterOne, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, periodFilter: bit 0x2, which executeBindings tests with mask 0x62 to refresh
     * mEditMin.
     */
    private boolean onChangePriceFilter(androidx.databinding.ObservableField<java.lang.String> viewModelPeriodFilter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, roiFilter: bit 0x4, tested with mask 0x64 to refresh mEditAmount.
     */
    private boolean onChangeAmountFilter(androidx.databinding.ObservableField<java.lang.String> viewModelRoiFilter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, winRateFilter: bit 0x8, tested with mask 0x68 to refresh mEditMax.
     */
    private boolean onChangeFilterTwo(androidx.databinding.ObservableField<java.lang.String> viewModelFilterTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, roiText: bit 0x10, tested with mask 0x70 to refresh mTvRightLabel.
     */
    private boolean onChangeTimeFilter(androidx.databinding.ObservableField<java.lang.String> viewModelTimeFilter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only the BR.viewModel id is accepted and forwarded, returning true; any other id returns
     * false and changes nothing. A variable of the wrong type fails with a ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x20, which all five field masks include, so every field is
     * re-read from the new model. With a null model, each read falls back to null and the next
     * pass sets every bound text to null.
     */
    public void setViewModel(com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, so a change arriving during this pass sets
     * fresh bits for the next pass instead of being lost. Example: typing in mEditMin sets
     * periodFilter, which sets bit 0x2. Here 0x2 & 0x62 is nonzero while 0x2 masked with 0x61,
     * 0x64, 0x68, 0x70 and 0x40 is zero, so only mEditMin is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilterOneGet = null;
        java.lang.String viewModelFilterTwoGet = null;
        java.lang.String viewModelRoiFilterGet = null;
        java.lang.String viewModelPriceFilterGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFilterOne = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFilterTwo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceFilter = null;
        com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeFilter = null;
        java.lang.String viewModelTimeFilterGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRoiFilter = null;

        // 0x7f covers all seven bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Re-registers slot 0 to the current model's winRateText (null when there is no
                // model), so later changes to that field reach onFieldChange with localFieldId 0.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.filterOne
                            viewModelFilterOne = viewModel.getWinRateText();
                        }
                        updateRegistration(0, viewModelFilterOne);


                    if (viewModelFilterOne != null) {
                        // read viewModel.filterOne.get()
                        viewModelFilterOneGet = viewModelFilterOne.get();
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.periodFilter
                            viewModelPriceFilter = viewModel.getPeriodFilter();
                        }
                        updateRegistration(1, viewModelPriceFilter);


                    if (viewModelPriceFilter != null) {
                        // read viewModel.periodFilter.get()
                        viewModelPriceFilterGet = viewModelPriceFilter.get();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.roiFilter
                            viewModelRoiFilter = viewModel.getRoiFilter();
                        }
                        updateRegistration(2, viewModelRoiFilter);


                    if (viewModelRoiFilter != null) {
                        // read viewModel.roiFilter.get()
                        viewModelRoiFilterGet = viewModelRoiFilter.get();
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.winRateFilter
                            viewModelFilterTwo = viewModel.getWinRateFilter();
                        }
                        updateRegistration(3, viewModelFilterTwo);


                    if (viewModelFilterTwo != null) {
                        // read viewModel.winRateFilter.get()
                        viewModelFilterTwoGet = viewModelFilterTwo.get();
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.roiText
                            viewModelTimeFilter = viewModel.getRoiText();
                        }
                        updateRegistration(4, viewModelTimeFilter);


                    if (viewModelTimeFilter != null) {
                        // read viewModel.roiText.get()
                        viewModelTimeFilterGet = viewModelTimeFilter.get();
                    }
                }
        }
        // Each view update uses the same mask as its read above, so a view is set only in a pass
        // that actually read its value; otherwise the local would still be null and would blank
        // the view.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.mEditAmount, viewModelRoiFilterGet);
        }
        // Listeners are attached only on the full-rebind bit, once per invalidateAll rather than
        // on every field change. The three text watchers carry the inverse callbacks that push
        // edits back into the model.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mEditAmount, null, null, null, mEditAmountCallback);
            TextViewBindingAdapter.setTextWatcher(this.mEditMin, null, null, null, mEditPriceCallback);
            TextViewBindingAdapter.setTextWatcher(this.mEditMax, null, null, null, mEditQuantityCallback);
            this.mImageView.setOnClickListener(mClickCallback1);
            this.mTextView1.setOnClickListener(mClickCallback2);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mEditMin, viewModelPriceFilterGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.mEditMax, viewModelFilterTwoGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.mTvLeftLabel, viewModelFilterOneGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.mTvRightLabel, viewModelTimeFilterGet);
        }
    }
    /**
     * Sources 1 (mImageView) and 2 (mTextView1) both run the same filterCommand, with the clicked
     * view as argument. The model and command are read at click time, and a null at either step
     * makes the click do nothing. Any other id is ignored.
     */
    @Override
    public final void onClicked(int sourceViewId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.filterCommand != null
        boolean viewModelFilterCommandJavaLangObjectNull = false;
        // viewModel
        com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel viewModel = mViewModel;
        // viewModel.filterCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFilterCommand = null;



        switch(sourceViewId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelFilterCommand = viewModel.getFilterCommand();

                    viewModelFilterCommandJavaLangObjectNull = (viewModelFilterCommand) != (null);
                    if (viewModelFilterCommandJavaLangObjectNull) {



                        viewModelFilterCommand.execute(callbackArg_0);
                    }
                }

                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelFilterCommand = viewModel.getFilterCommand();

                    viewModelFilterCommandJavaLangObjectNull = (viewModelFilterCommand) != (null);
                    if (viewModelFilterCommandJavaLangObjectNull) {



                        viewModelFilterCommand.execute(callbackArg_0);
                    }
                }

                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}

/*
 * Binds a scrollable panel to an OtcViewModel2: a search EditText kept in two-way sync with the
 * observable assetLabel, several text views with click commands, and two toggle views whose look
 * follows the observable showTradesFlag. Setting the view model, observable changes and
 * invalidateAll each set a bit in mDirtyFlags. executeBindings takes and clears those bits and
 * rewrites only the views they cover. Typing in the field flows back through searchTextListener
 * into assetLabel, whose change marks bit 0x2 and queues a pass that sets the field's text from
 * the label.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.otc.OtcViewModel2;

import com.callalio.app.R;

public class CountrySearchBindingImpl extends CountrySearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * rv_country is found by id at index 10 rather than by binding tag; it is passed to the
     * superclass but bound to nothing here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_country, 10);
    }

    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    // writes the text typed into editField back to viewModel.assetLabel
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on text changes once setTextWatcher installs this listener; a null view model
            // or null assetLabel drops the typed text without error.
            String textValue = TextViewBindingAdapter.getTextString(editField);
            OtcViewModel2 data = viewModel;

            boolean dataJavaLangObjectNull = false;
            boolean dataAssetLabelJavaLangObjectNull = false;
            ObservableField<String> dataAssetLabel = null;

            // Both flags are non-null tests, so set only happens when the view model and its
            // assetLabel both exist.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                dataAssetLabel = data.assetLabel;

                dataAssetLabelJavaLangObjectNull = (dataAssetLabel) != (null);
                if (dataAssetLabelJavaLangObjectNull) {
                    dataAssetLabel.set(((String) (textValue)));
                }
            }
        }
    };

    public CountrySearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates 11 views: index 10 through sViewsWithIds and the rest through binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CountrySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for showTradesFlag and 1 for assetLabel, both registered
        // in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.editField.setTag(null);
        this.iconView.setTag(null);
        // The ScrollView at index 0 is the root and is kept only in this class.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.valueView.setTag(null);
        this.rateView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.codeView.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which also installs the text watcher.
        invalidateAll();
    }

    /**
     * Bit 0x8 is the full-rebind bit and the only bit that installs the text watcher, so the
     * watcher is set on the first pass and after each invalidateAll, not on model changes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
     * Matches the literal variable id 15 only; other ids return false and leave the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((OtcViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which the 0xc, 0xd and 0xe masks all include, so every view group is reread
     * from the new model and both observables are re-registered.
     */
    public void setViewModel(OtcViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slot 0 holds showTradesFlag and slot 1 holds assetLabel, and the casts depend on
     * executeBindings registering those types in those slots.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmBoolean((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * A showTradesFlag change at fieldId 0 sets 0x1, which reaches only the 0xd group: toggle
     * backgrounds and text colors.
     */
    private boolean onChangeVmBoolean(ObservableBoolean VmBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * An assetLabel change at fieldId 0 sets 0x2, which reaches only the 0xe group, the field's
     * text; edits typed into the field arrive here through searchTextListener.
     */
    private boolean onChangeVmText(ObservableField<String> VmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock so a change arriving mid-pass starts a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcViewModel2 viewModel = this.viewModel;
        boolean vmShowTradesFlagGet = false;
        java.lang.String vmAssetLabelGet = null;
        Drawable rateViewBackground = null;
        Drawable codeViewBackground = null;
        java.lang.String vmConfirmText = null;
        java.lang.String vmOkText = null;
        java.lang.String vmCancelText = null;
        java.lang.String vmOtcTip0 = null;
        java.lang.String vmOtcTip1 = null;
        java.lang.String vmOtcTip2 = null;
        java.lang.String vmOtcTip3 = null;
        java.lang.String vmAppealText = null;
        BindingCommand closePanelCommandViewModel = null;
        BindingCommand selectCountryCommandViewModel = null;
        BindingCommand enableTradesCommandViewModel = null;
        BindingCommand disableTradesCommandViewModel = null;
        int vmTextWhiteColor = 0;
        int vmTextNormalColor = 0;
        int rateViewTextColor = 0;
        int codeViewTextColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // Texts and commands are plain fields read only for a model change (0x4) or a full
                // rebind (0x8), so later edits to them show only after setViewModel or
                // invalidateAll.
                if ((dirtyFlags & 0xcL) != 0) {
                        if (viewModel != null) {
                            closePanelCommandViewModel = viewModel.closePanelCommand;
                            vmOtcTip0 = viewModel.otcTip0;
                            disableTradesCommandViewModel = viewModel.disableTradesCommand;
                            vmOkText = viewModel.okText;
                            vmOtcTip3 = viewModel.otcTip3;
                            vmOtcTip1 = viewModel.otcTip1;
                            vmAppealText = viewModel.appealText;
                            selectCountryCommandViewModel = viewModel.selectCountryCommand;
                            vmOtcTip2 = viewModel.otcTip2;
                            enableTradesCommandViewModel = viewModel.enableTradesCommand;
                            vmConfirmText = viewModel.confirmText;
                            vmCancelText = viewModel.cancelText;
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                        ObservableBoolean vmShowTradesFlag = null;
                        if (viewModel != null) {
                            // read viewModel.showTradesFlag
                            vmShowTradesFlag = viewModel.showTradesFlag;
                        }
                        // Re-registering slot 0 on each pass follows the current model's
                        // ObservableBoolean; with a null model or observable the flag reads false.
                        updateRegistration(0, vmShowTradesFlag);


                        if (vmShowTradesFlag != null) {
                            // read viewModel.showTradesFlag.get()
                            vmShowTradesFlagGet = vmShowTradesFlag.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                            // Each branch sets one bit inside 0x120 and one inside 0x210, so both
                            // color reads below run whichever way the flag goes.
                            if(vmShowTradesFlagGet) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                    }


                        // read viewModel.showTradesFlag ? @drawable/bg_blue_btn_1 : @drawable/bg_select_n
                        rateViewBackground = ((vmShowTradesFlagGet) ? (AppCompatResources.getDrawable(rateView.getContext(), R.drawable.bg_blue_btn_1)) : (AppCompatResources.getDrawable(rateView.getContext(), R.drawable.bg_select_n)));
                        // read viewModel.showTradesFlag ? @drawable/bg_select_n : @drawable/bg_blue_btn_1
                        codeViewBackground = ((vmShowTradesFlagGet) ? (AppCompatResources.getDrawable(codeView.getContext(), R.drawable.bg_select_n)) : (AppCompatResources.getDrawable(codeView.getContext(), R.drawable.bg_blue_btn_1)));
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        ObservableField<String> vmAssetLabel = null;
                        if (viewModel != null) {
                            // read viewModel.assetLabel
                            vmAssetLabel = viewModel.assetLabel;
                        }
                        // Slot 1 follows the current assetLabel; a null label or model leaves the
                        // text null.
                        updateRegistration(1, vmAssetLabel);


                        if (vmAssetLabel != null) {
                            // read viewModel.assetLabel.get()
                            vmAssetLabelGet = vmAssetLabel.get();
                        }
                }
        }
        // Colors come from plain int fields and are read only when the view model is non-null;
        // otherwise both stay 0 and that value is applied as the text color.
        if ((dirtyFlags & 0x120L) != 0 && viewModel != null) {
            vmTextWhiteColor = viewModel.textWhiteColor;
        }
        if ((dirtyFlags & 0x210L) != 0 && viewModel != null) {
            vmTextNormalColor = viewModel.textNormalColor;
        }
        // Example: with the flag true, rateView gets bg_blue_btn_1 and textWhiteColor while
        // codeView gets bg_select_n and textNormalColor; with false they swap, so exactly one of
        // the two shows the blue background.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.showTradesFlag ? viewModel.textNormalColor : viewModel.textWhiteColor
            codeViewTextColor = ((vmShowTradesFlagGet) ? (vmTextNormalColor) : (vmTextWhiteColor));
            // read viewModel.showTradesFlag ? viewModel.textWhiteColor : viewModel.textNormalColor
            rateViewTextColor = ((vmShowTradesFlagGet) ? (vmTextWhiteColor) : (vmTextNormalColor));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // titleView and iconView both run closePanelCommand, subtitleView runs
            // selectCountryCommand, and editField takes cancelText as its hint.
            TextViewBindingAdapter.setText(this.titleView, vmConfirmText);
            ViewAdapter.onClickCommand(this.titleView, closePanelCommandViewModel, false);
            TextViewBindingAdapter.setText(this.subtitleView, vmOkText);
            ViewAdapter.onClickCommand(this.subtitleView, selectCountryCommandViewModel, false);
            this.editField.setHint(vmCancelText);
            ViewAdapter.onClickCommand(this.iconView, closePanelCommandViewModel, false);
            TextViewBindingAdapter.setText(this.valueView, vmOtcTip0);

            TextViewBindingAdapter.setText(this.rateView, vmOtcTip1);
            // rateView runs enableTradesCommand and codeView runs disableTradesCommand, each
            // passing true as the third argument where the other views pass false.
            ViewAdapter.onClickCommand(this.rateView, enableTradesCommandViewModel, ViewDataBinding.safeUnbox(true));
            TextViewBindingAdapter.setText(this.nameView, vmOtcTip3);

            TextViewBindingAdapter.setText(this.priceView, vmAppealText);

            TextViewBindingAdapter.setText(this.codeView, vmOtcTip2);
            ViewAdapter.onClickCommand(this.codeView, disableTradesCommandViewModel, ViewDataBinding.safeUnbox(true));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs on any label change, including ones the field itself caused through
            // searchTextListener.
            TextViewBindingAdapter.setText(this.editField, vmAssetLabelGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a full rebind, with the before, on and after hooks null and
            // searchTextListener as the change hook.
            TextViewBindingAdapter.setTextWatcher(this.editField, null, null, null, searchTextListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The toggle look is updated whenever the flag, the model or a full rebind marks it.
            ViewBindingAdapter.setBackground(this.rateView, rateViewBackground);
            this.rateView.setTextColor(rateViewTextColor);
            ViewBindingAdapter.setBackground(this.codeView, codeViewBackground);
            this.codeView.setTextColor(codeViewTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

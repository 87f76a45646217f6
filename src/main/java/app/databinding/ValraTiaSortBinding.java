/*
 * Binds a sort item's views to a ValraTiaViewModel. An observable title fills titleTextView, a
 * span count sets tvTitle's max lines, and a boolean picks the text and arrow of the tvValue1
 * toggle. The fields of a ValraTiaSortInfo held in an observable field set an image, texts, two
 * visibilities and the rate colour. The four registered observables and setViewModel mark bits in
 * dirtyFlags. After requestRebind, executeBindings snapshots and clears them and updates only the
 * views whose masks overlap, adding branch bits that decide which of two view-model colours is
 * read for the rate text.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBinding;
import app.valratia.ValraTiaViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_trade.data.model.ValraTiaSortInfo;

/**
 * Binds the trade label sort item to a ValraTiaViewModel and the ValraTiaSortInfo held in it.
 */
public class ValraTiaSortBinding extends ProfileMenuBinding {

    /**
     * This layout includes no other layouts, so mapBindings resolves none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Views with ids but no binding expressions. Slots 10 to 16 are passed to the superclass
     * constructor so it can expose them as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray _sparseIntArray = new SparseIntArray();
        sViewsWithIds = _sparseIntArray;
        _sparseIntArray.put(R.id.ll_top, 10);
        _sparseIntArray.put(R.id.ll_pair, 11);
        _sparseIntArray.put(R.id.tv_pair, 12);
        _sparseIntArray.put(R.id.ll_price, 13);
        _sparseIntArray.put(R.id.tv_price, 14);
        _sparseIntArray.put(R.id.ll_rate, 15);
        _sparseIntArray.put(R.id.tv_rate, 16);
    }

    /**
     * Shows the info's active title; it sits in pairLayout, which is hidden when the active link
     * is empty.
     */
    @NonNull
    private final TextView activeTitleView;

    /**
     * Shows the info's check-now text and runs the view model's detail command when clicked.
     */
    @NonNull
    private final TextView checkNowTextView;

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Pending-update bits, read and cleared under synchronized(this): 0x1 full-list flag, 0x2
     * label info, 0x4 label title, 0x8 span count, 0x10 view model replaced, 0x20 full refresh.
     * Bits 0x40 to 0x8000 are added only to the local copy inside executeBindings, to record which
     * way a condition went.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout pairLayout;

    @NonNull
    private final TextView rateTextView;

    @NonNull
    private final TextView titleTextView;

    @NonNull
    private final TextView volumeTextView;

    public ValraTiaSortBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array, indices 0 to 16, from the view tree and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, sViewsWithIds));
    }
    private ValraTiaSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observables this binding can register, local ids 0 to 3. The casts
        // fail at once if the layout has a different view type in those slots.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        this.ivIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[1];
        this.titleTextView.setTag(null);
        this.volumeTextView = (android.widget.TextView) bindings[4];
        this.volumeTextView.setTag(null);
        this.rateTextView = (android.widget.TextView) bindings[5];
        this.rateTextView.setTag(null);
        this.pairLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.pairLayout.setTag(null);
        this.activeTitleView = (android.widget.TextView) bindings[8];
        this.activeTitleView.setTag(null);
        this.checkNowTextView = (android.widget.TextView) bindings[9];
        this.checkNowTextView.setTag(null);
        this.tvTitle.setTag(null);
        this.tvValue1.setTag(null);
        // setRootTag ties the root to this binding, and invalidateAll schedules the first full
        // bind with 0x20.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 is the id reported when the whole observable changes. Other ids are ignored and
     * return false.
     */
    private boolean onChangeObservableBoolA(ObservableBoolean ObservableBoolA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableIntA(ObservableInt ObservableIntA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableStringA(ObservableField<String> ObservableStringA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2 when the labelInfo field reports a change, so every ValraTiaSortInfo getter is
     * read again on the next pass.
     */
    private boolean onChangeObservableLabelSortA(ObservableField<ValraTiaSortInfo> ObservableLabelSortA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids follow the registration order in executeBindings: 0 full-list flag, 1 label info, 2
     * label title, 3 span count. Returning true makes the framework request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableBoolA((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeObservableLabelSortA((ObservableField<ValraTiaSortInfo>) object, fieldId);
            case 2 :
                return onChangeObservableStringA((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeObservableIntA((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Other ids return false and change nothing, and a value of the
     * wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel(((ValraTiaViewModel) variable));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x10, which overlaps every update mask, so the next pass re-reads every observable and
     * both commands. It notifies id 15 to observers of this binding before scheduling the rebind.
     */
    public void setViewModel(@Nullable ValraTiaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a change arriving mid-pass sets fresh
        // bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String valraTiaSortInfoActiveTitle = null;
        boolean valraTiaSortInfoActiveLinkEmpty = false;
        boolean valraTiaSortInfoNavRate = false;
        boolean valraTiaSortInfoLabelDescEmpty = false;
        int pairLayoutVisibility = 0;
        int tvTitleVisibility = 0;
        String valraTiaSortInfoCheckNowStr = null;
        String valraTiaSortInfoChangeRateStr = null;
        String valraTiaSortInfoVolNumber = null;
        String valraTiaSortInfoActiveImg = null;
        ObservableField<ValraTiaSortInfo> viewModelSortInfo = null;
        ValraTiaSortInfo valraTiaSortInfo = null;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        ObservableInt viewModelMaxLines = null;
        int viewModelMaxLinesGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCheckNowCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelValueCommand = null;
        ObservableBoolean viewModelArrowDown = null;
        boolean viewModelArrowDownGet = false;
        String tvValue1String = null;
        Drawable tvValue1Drawable = null;
        int viewModelRateColor = 0;
        int viewModelNavRateColor = 0;
        int rateTextColor = 0;
        ValraTiaViewModel viewModel = this.viewModel;

        // 0x3f covers every bit that handlers and setters set, so the read phase is skipped only
        // when nothing is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: when the full-list flag is true, tvValue1 gets string Web_1027_B3 and
            // ico_label_arrow_down. When it is false, or there is no view model, it gets
            // Web_1027_B4 and ico_label_arrow_up.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        viewModelArrowDown = viewModel.getFullListFlag();
                    }
                    // Registering even a null observable keeps id 0 tied to the current view
                    // model's field.
                    updateRegistration(0, viewModelArrowDown);


                    if (viewModelArrowDown != null) {
                        viewModelArrowDownGet = viewModelArrowDown.get();
                    }

                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelArrowDownGet) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if(viewModelArrowDownGet) {
                        tvValue1String = tvValue1.getResources().getString(R.string.Web_1027_B3);
                    }
                    else {
                        tvValue1String = tvValue1.getResources().getString(R.string.Web_1027_B4);
                    }
                Context tvValue1Context;
                int arrowDrawableId;
                if(viewModelArrowDownGet) {
                    tvValue1Context = tvValue1.getContext();
                    arrowDrawableId = R.drawable.ico_label_arrow_down;
                }
                else {
                    tvValue1Context = tvValue1.getContext();
                    arrowDrawableId = R.drawable.ico_label_arrow_up;
                }

                    tvValue1Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvValue1Context, arrowDrawableId);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        viewModelSortInfo = viewModel.getLabelInfo();
                    }
                    updateRegistration(1, viewModelSortInfo);


                    if (viewModelSortInfo != null) {
                        valraTiaSortInfo = viewModelSortInfo.get();
                    }

                // When the info is null, every value keeps its default: null texts and image URL,
                // navRate false, and both empty flags false, so pairLayout and tvTitle stay
                // visible.
                if ((valraTiaSortInfo != null)) {

                        // read valraTiaSortInfo.active_title
                        valraTiaSortInfoActiveTitle = valraTiaSortInfo.getActive_title();
                        // read valraTiaSortInfo.isActiveLinkEmpty
                        valraTiaSortInfoActiveLinkEmpty = valraTiaSortInfo.isActiveLinkEmpty();
                        // read valraTiaSortInfo.volNumber
                        valraTiaSortInfoVolNumber = valraTiaSortInfo.getVolNumber();
                        // read valraTiaSortInfo.navRate
                        valraTiaSortInfoNavRate = valraTiaSortInfo.getNavRate();
                        // read valraTiaSortInfo.checkNowStr
                        valraTiaSortInfoCheckNowStr = valraTiaSortInfo.getCheckNowStr();
                        // read valraTiaSortInfo.changeRateStr
                        valraTiaSortInfoChangeRateStr = valraTiaSortInfo.getChangeRateStr();
                        // read valraTiaSortInfo.labelDescEmpty
                        valraTiaSortInfoLabelDescEmpty = valraTiaSortInfo.getLabelDescEmpty();
                        // read valraTiaSortInfo.active_img
                        valraTiaSortInfoActiveImg = valraTiaSortInfo.getActive_img();
                }
                    // Branch bits: 0x80/0x40 mean active link empty or not, 0x800/0x400 mean
                    // navRate true or false, and 0x2000/0x1000 mean label description empty or
                    // not. The colour reads further down test 0x400 and 0x800.
                    if((dirtyFlags & 0x32L) != 0) {
                        if(valraTiaSortInfoActiveLinkEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(valraTiaSortInfoNavRate) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(valraTiaSortInfoLabelDescEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // An empty active link sets pairLayout to GONE, so it takes no space;
                    // otherwise the layout is shown.
                    if(valraTiaSortInfoActiveLinkEmpty) {
                        pairLayoutVisibility = View.GONE;
                    }
                    else {
                        pairLayoutVisibility = View.VISIBLE;
                    }
                    if(valraTiaSortInfoLabelDescEmpty) {
                        tvTitleVisibility = View.GONE;
                    }
                    else {
                        tvTitleVisibility = View.VISIBLE;
                    }
            }
            // Commands come from plain getters, so they are re-read only on a view model change or
            // a full refresh.
            if ((dirtyFlags & 0x30L) != 0) {
                       if (viewModel != null) {
                        viewModelCheckNowCommand = viewModel.getDetailCommand();
                    }
                       if (viewModel != null) {
                        viewModelValueCommand = viewModel.getExpandCommand();
                    }
            }
            // Registers the label title under id 2, so a later change marks 0x4 and refreshes only
            // titleTextView.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        viewModelTitle = viewModel.getLabelTitle();
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The span count sets tvTitle's max lines. With nothing bound it stays 0, and
            // setMaxLines(0) is applied.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        viewModelMaxLines = viewModel.getSpanCount();
                    }
                    updateRegistration(3, viewModelMaxLines);


                    if (viewModelMaxLines != null) {
                        viewModelMaxLinesGet = viewModelMaxLines.get();
                    }
            }
        }
        // the rate colour is read from the view model only for the branch that is used
        if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    viewModelRateColor = viewModel.getPrimaryColor();
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                if (viewModel != null) {
                    viewModelNavRateColor = viewModel.getDangerColor();
                }
        }
        // Example: navRate true sets 0x800, so getDangerColor is read and chosen. navRate false
        // sets 0x400, so getPrimaryColor is used. With no view model both stay 0, and
        // setTextColor(0) makes the rate text fully transparent.
        if ((dirtyFlags & 0x32L) != 0) {
                rateTextColor = valraTiaSortInfoNavRate ? viewModelNavRateColor : viewModelRateColor;
        }
        // Every view fed by ValraTiaSortInfo is updated together from the same snapshot whenever
        // 0x32 overlaps the pending bits.
        if ((dirtyFlags & 0x32L) != 0) {

            ImageBinding.bindImageUrl(this.ivIcon, valraTiaSortInfoActiveImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeTextView, valraTiaSortInfoVolNumber);
            this.rateTextView.setTextColor(rateTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateTextView, valraTiaSortInfoChangeRateStr);
            this.pairLayout.setVisibility(pairLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeTitleView, valraTiaSortInfoActiveTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkNowTextView, valraTiaSortInfoCheckNowStr);
            // tvTitle's visibility depends on the label description being empty, but its text is
            // not set in this binding.
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelTitleGet);
        }
        // Rebinds the detail command on checkNowTextView and the expand command on tvValue1.
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.checkNowTextView, viewModelCheckNowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvValue1, viewModelValueCommand, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.tvTitle.setMaxLines(viewModelMaxLinesGet);
        }
        // The arrow drawable and toggle text were chosen together above from the same full-list
        // flag.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvValue1, tvValue1Drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue1, tvValue1String);
        }
    }

    /**
     * Reports true while any bit is set, including the 0x20 left by the constructor until the
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    @Override
    public void invalidateAll() {
            synchronized (this) {
                // The flags are assigned rather than ORed, because 0x20 alone overlaps every
                // update mask.
                this.dirtyFlags = 0x20L;
            }
            requestRebind();
    }
}

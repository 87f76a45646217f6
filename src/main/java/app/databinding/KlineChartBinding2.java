/*
 * Binds a DrvTradeDetailViewModel's chart header observables to a RelativeLayout of six text
 * views, above a MyCombinedChart held by the superclass. The view model's eight public observables
 * are registered under local ids 0 to 7. Each change sets one bit in mDirtyFlags through
 * onFieldChange and requests a rebind; executeBindings then rereads and applies only the matching
 * values. klineEnabled shows or hides the whole layout, viceSelected equal to 0 shows the three MA
 * texts, and the remaining strings fill their views directly. Nothing is written back from the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import app.market.DrvTradeDetailViewModel;

/**
 * Binds only the viewModel variable. The chart view is handed to ChartBinding3 and gets no
 * bindings here.
 */
public class KlineChartBinding2 extends ChartBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The chart has an id but no expressions, so it is listed here to land in slot 7 of the
        // bindings array.
        sViewsWithIds.put(R.id.kline_chart, 7);
    }

    /**
     * Shows viewModel.volLabel (bit 0x40).
     */
    @NonNull
    private final TextView bottomText;
    /**
     * Shows ma3Text (bit 0x20) and shares titleText's visibility rule.
     */
    @NonNull
    private final TextView detailText;
    /**
     * Shows mainLabel (bit 0x4).
     */
    @NonNull
    private final TextView leftText;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Shows viceLabel (bit 0x2).
     */
    @NonNull
    private final TextView rightText;
    /**
     * Shows ma2Text (bit 0x10) and shares titleText's visibility rule.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Shows ma1Text (bit 0x8) and is visible only while viceSelected holds 0.
     */
    @NonNull
    private final TextView titleText;

    // bits 0x1-0x80 track the observed fields, 0x100 the bound view model, 0x200 a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns 8 slots: slots 0 to 6 are the bound views below, and slot 7 is the
     * chart.
     */
    public KlineChartBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private KlineChartBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 here is the number of local observable ids (0 to 7) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 8, (MyCombinedChart) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.detailText = (TextView) bindings[3];
        this.detailText.setTag(null);
        this.bottomText = (TextView) bindings[4];
        this.bottomText.setTag(null);
        this.leftText = (TextView) bindings[5];
        this.leftText.setTag(null);
        this.rightText = (TextView) bindings[6];
        this.rightText.setTag(null);
        // invalidateAll replaces the initial -1 flags with 0x200 and schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local id 5 is viewModel.ma3Text; bit 0x20 refreshes detailText.
     */
    private boolean onChangeMarketLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 is viewModel.ma2Text; bit 0x10 refreshes subtitleText.
     */
    private boolean onChangeSymbolLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is viewModel.klineEnabled; bit 0x80 reapplies the root's visibility.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is viewModel.ma1Text; bit 0x8 refreshes titleText.
     */
    private boolean onChangeTitleLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is viewModel.volLabel; bit 0x40 refreshes bottomText.
     */
    private boolean onChangeVolumeLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is viewModel.mainLabel; bit 0x4 refreshes leftText.
     */
    private boolean onChangeLeftLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is viewModel.viceLabel; bit 0x2 refreshes rightText.
     */
    private boolean onChangeRightLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 is viewModel.viceSelected; bit 0x1 reapplies the MA texts' visibility. As in
     * every handler here, only fieldId 0, the whole-value change reported by set(), marks a bit.
     */
    private boolean onChangeChartState(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id given to updateRegistration. Each id holds one observable type,
        // so the casts hold, and unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeChartState((ObservableInt) object, fieldId);
            case 1:
                return onChangeRightLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeLeftLabel((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTitleLabel((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSymbolLabel((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeMarketLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeVolumeLabel((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false so the caller knows this layout
        // lacks them.
        if (BR.viewModel == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during the pass sets new
        // bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        DrvTradeDetailViewModel viewModel = this.mViewModel;
        // fields/values
        ObservableInt chartState = null;
        ObservableBoolean visibleFlag = null;
        int titleVisibilityChartStateGone = 0;
        ObservableField<String> viewmodelRightLabelGet = null;
        int viewmodelVisibleFlagViewVISIBLEViewGONE = 0;
        String valueViewmodelLeftLabelGet = null;
        String valueViewmodelRightLabelGet = null;
        ObservableField<String> viewmodelLeftLabelGet = null;
        ObservableField<String> viewmodelTitleLabelGet = null;
        String valueViewmodelTitleLabelGet = null;
        ObservableField<String> viewmodelSymbolLabelGet = null;
        String valueViewmodelSymbolLabelGet = null;
        ObservableField<String> viewmodelMarketLabelGet = null;
        String valueViewmodelMarketLabelGet = null;
        ObservableField<String> viewmodelVolumeLabelGet = null;
        String valueViewmodelVolumeLabelGet = null;


        if ((dirtyFlags & 0x3ffL) != 0) {

            // viceSelected is reread on a new view model (0x100), a full rebind (0x200) or its own
            // change (0x1).
            if ((dirtyFlags & 0x301L) != 0) {
                chartState = viewModel != null ? viewModel.viceSelected : null;
                updateRegistration(0, chartState);

                // A null model or field counts as 0, which shows the MA texts. A value of 2, for
                // example, gives GONE for all three.
                boolean chartStateAeq0 = (chartState != null ? chartState.get() : 0) == 0;
                if ((dirtyFlags & 0x301L) != 0) {
                    // Branch bits 0x2000 and 0x1000 go only into the local flags; visibility is
                    // taken from the boolean directly.
                    dirtyFlags |= chartStateAeq0
                            ? 0x2000L
                            : 0x1000L;
                }

                titleVisibilityChartStateGone = chartStateAeq0 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                // Each block below reads through a possibly null model and re-registers the field
                // even when null, so the previous model's field stops reporting here. It leaves
                // the string null, which setText shows as empty, when nothing is there.
                viewmodelRightLabelGet = viewModel != null ? viewModel.viceLabel : null;
                updateRegistration(1, viewmodelRightLabelGet);

                if (viewmodelRightLabelGet != null) {
                    valueViewmodelRightLabelGet = viewmodelRightLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                viewmodelLeftLabelGet = viewModel != null ? viewModel.mainLabel : null;
                updateRegistration(2, viewmodelLeftLabelGet);

                if (viewmodelLeftLabelGet != null) {
                    valueViewmodelLeftLabelGet = viewmodelLeftLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                viewmodelTitleLabelGet = viewModel != null ? viewModel.ma1Text : null;
                updateRegistration(3, viewmodelTitleLabelGet);

                if (viewmodelTitleLabelGet != null) {
                    valueViewmodelTitleLabelGet = viewmodelTitleLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                viewmodelSymbolLabelGet = viewModel != null ? viewModel.ma2Text : null;
                updateRegistration(4, viewmodelSymbolLabelGet);

                if (viewmodelSymbolLabelGet != null) {
                    valueViewmodelSymbolLabelGet = viewmodelSymbolLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                viewmodelMarketLabelGet = viewModel != null ? viewModel.ma3Text : null;
                updateRegistration(5, viewmodelMarketLabelGet);

                if (viewmodelMarketLabelGet != null) {
                    valueViewmodelMarketLabelGet = viewmodelMarketLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                viewmodelVolumeLabelGet = viewModel != null ? viewModel.volLabel : null;
                updateRegistration(6, viewmodelVolumeLabelGet);

                if (viewmodelVolumeLabelGet != null) {
                    valueViewmodelVolumeLabelGet = viewmodelVolumeLabelGet.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                // Controls the whole layout.
                visibleFlag = viewModel != null ? viewModel.klineEnabled : null;
                updateRegistration(7, visibleFlag);

                // A null model or field counts as false, so the layout stays GONE until
                // klineEnabled holds true.
                boolean visibleFlagGet = visibleFlag != null ? visibleFlag.get() : false;
                if ((dirtyFlags & 0x380L) != 0) {
                    dirtyFlags |= visibleFlagGet
                            ? 0x800L
                            : 0x400L;
                }

                viewmodelVisibleFlagViewVISIBLEViewGONE = visibleFlagGet ? View.VISIBLE : View.GONE;
            }
        }
        // visibility bindings
        if ((dirtyFlags & 0x380L) != 0) {
            // Hides or shows the root together with the chart and all six texts.
            this.rootLayout.setVisibility(viewmodelVisibleFlagViewVISIBLEViewGONE);
        }
        // text bindings
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, valueViewmodelTitleLabelGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The three MA texts share one visibility. This binding never changes the visibility
            // of leftText, rightText or bottomText.
            this.titleText.setVisibility(titleVisibilityChartStateGone);
            this.subtitleText.setVisibility(titleVisibilityChartStateGone);
            this.detailText.setVisibility(titleVisibilityChartStateGone);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, valueViewmodelSymbolLabelGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, valueViewmodelMarketLabelGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.bottomText, valueViewmodelVolumeLabelGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.leftText, valueViewmodelLeftLabelGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.rightText, valueViewmodelRightLabelGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x200 is part of every mask in executeBindings, so all
            // values are reread.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and after any marked change until the next
        // pass.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(DrvTradeDetailViewModel viewModel) {
        // The model is stored before 0x100 is marked, so the scheduled pass reads it and
        // re-registers its fields. notifyPropertyChanged(15) tells observers of this binding about
        // the change.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
}

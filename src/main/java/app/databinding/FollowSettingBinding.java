/*
 * Binds a follow-settings layout to a CopyFollowViewModel. The constructor maps the inflated views
 * into a 52-slot array and keeps references to them, and setViewModel stores the model and marks
 * it dirty. executeBindings later reads the model and writes texts, hints, visibility, colors,
 * drawables, enabled states and click commands into the views. Each of 29 observable model values
 * is registered under a local id from 0 to 28, and its change sets the matching bit in mDirtyFlags
 * through onFieldChange, so the next pass re-reads only what depends on it. Four inverse listeners
 * carry edits from three text fields and the switch back into the model, closing a two-way loop.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.bz_futures.copy.data.model.FollowSettingData;
import com.callalio.bz_futures.copy.viewmodel.CopyFollowViewModel;
import com.callalio.app.BR;

/**
 * The superclass constructor receives the observable slot count and the views that this class then
 * uses as inherited fields: editFirst, editSecond, textFirst, editThird, bannerImage, imageView,
 * layoutFirst, switchButton and the textLabel fields. The viewModel field that the listeners and
 * executeBindings read is also inherited, because it is not declared here.
 */
public class FollowSettingBinding extends TradeFormBinding6 {

    /**
     * With no included layouts, mapBindings only has plain views to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 41 to 51 of the bindings array, so views without a binding tag can
     * still be found by id. mapBindings fills the lower slots, which the constructor reads, from
     * the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.lly_title, 41);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 42);
        sViewsWithIds.put(com.callalio.app.R.id.tv_logo, 43);
        sViewsWithIds.put(com.callalio.app.R.id.ll_name, 44);
        sViewsWithIds.put(com.callalio.app.R.id.ll_rate, 45);
        sViewsWithIds.put(com.callalio.app.R.id.tv_position, 46);
        sViewsWithIds.put(com.callalio.app.R.id.tv_contracts, 47);
        sViewsWithIds.put(com.callalio.app.R.id.tv_info, 48);
        sViewsWithIds.put(com.callalio.app.R.id.tv_leverage, 49);
        sViewsWithIds.put(com.callalio.app.R.id.tv_pair, 50);
        sViewsWithIds.put(com.callalio.app.R.id.tv_balance, 51);
    }

    /**
     * Slot 0 of the mapped array. Its binding tag is cleared in the constructor like the tag of
     * each other bound view.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Only gets a click command from getBackCommand(). Nothing in executeBindings writes an image
     * into it.
     */
    @NonNull
    private final android.widget.ImageView ivLogo;

    /**
     * Shows getShareRate() and is refreshed by bit 0x200000.
     */
    @NonNull
    private final android.widget.TextView tvTitle;

    /**
     * Only receives the getCustomTipCommand() click handler. No text is written to it here.
     */
    @NonNull
    private final android.widget.TextView tvPrice;

    /**
     * Its visibility is the opposite of custom follow mode: GONE while getCustomFollowMode() is
     * true.
     */
    @NonNull
    private final android.widget.TextView tvSide;

    /**
     * Shows getMarginTypeLabel(). Its end drawable and text color follow expert follow mode, and a
     * click runs getMarginCommand().
     */
    @NonNull
    private final android.widget.TextView tvLeverage;

    /**
     * Visible only when the margin type equals MARGIN_TYPE_FIXED, and GONE otherwise.
     */
    @NonNull
    private final android.widget.TextView tvMode;

    /**
     * Visible only when the margin type equals MARGIN_TYPE_MAGNIFICATION, and GONE otherwise.
     */
    @NonNull
    private final android.widget.TextView tvMarginMode;

    /**
     * Its text depends on getLeverageAuto(): the margin type name when auto is on, and a string
     * resource when it is off. Its color and end icon follow expert mode.
     */
    @NonNull
    private final android.widget.TextView tvStatus;

    /**
     * Shows the reduce icon, tinted while auto is on, and runs getDecreaseCommand() on click.
     */
    @NonNull
    private final android.widget.ImageView ivArrowTop;

    /**
     * Shows the add icon, tinted while auto is on, and runs getIncreaseCommand() on click.
     */
    @NonNull
    private final android.widget.ImageView ivArrowMid;

    /**
     * Shows the transfer arrow, in its tinted form only in expert follow mode.
     */
    @NonNull
    private final android.widget.ImageView ivArrowBottom;

    /**
     * Shown only in custom follow mode. A click runs getStopLossCommand().
     */
    @NonNull
    private final android.widget.LinearLayout llRateRow;

    @NonNull
    private final android.widget.TextView tvRateLabel;

    /**
     * Shows getStopLossText(), with its text color from getEdgeSpacingSmall().
     */
    @NonNull
    private final android.widget.TextView tvRateValue;

    /**
     * Receives getArrowRight() whenever the model bits are set.
     */
    @NonNull
    private final android.widget.ImageView ivRateIcon;

    /**
     * A click runs getContractsCommand().
     */
    @NonNull
    private final android.widget.LinearLayout llNameRow;

    @NonNull
    private final android.widget.TextView tvNameLabel;

    /**
     * Shows getInstrumentCountSuffix(). Its text color follows expert mode, and its end drawable
     * is getArrowRight().
     */
    @NonNull
    private final android.widget.TextView tvNameValue;

    /**
     * Carries getArrowRight() as its end drawable and runs getFollowCommand() on click. No text is
     * bound to it.
     */
    @NonNull
    private final android.widget.TextView tvLineValue;

    /**
     * Shows getWinRate7d(), which is refreshed by bit 0x2.
     */
    @NonNull
    private final android.widget.TextView tvContractsValue;

    /**
     * Shows getWinRate3w(), which is refreshed by bit 0x800000.
     */
    @NonNull
    private final android.widget.TextView tvInfoValue;

    // Two-way binding: pushes the edited values back into the view model
    private InverseBindingListener priceWatcher = new InverseBindingListener() {
        // Runs on each text change of editFirst and stores the text as a String into
        // getLeverageValue(). A null model or a null field drops the edit. The set dirties local
        // id 14, and the next pass writes the same text back through
        // TextViewBindingAdapter.setText, which leaves the view untouched when the text is equal,
        // so the round trip stops there.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FollowSettingBinding.this.editFirst);
            CopyFollowViewModel viewModel = FollowSettingBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAmount = viewModel.getLeverageValue();
                if (viewModelAmount != null) viewModelAmount.set(callbackArg_0);
            }
        }
    };

    private InverseBindingListener quantityWatcher = new InverseBindingListener() {
        // Runs on each text change of editSecond and writes the text into getFollowMarginRatio(),
        // which is local id 13. That field is also what executeBindings puts back into editSecond,
        // so this is a two-way pair. Edits are dropped while the model or the field is null.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FollowSettingBinding.this.editSecond);
            CopyFollowViewModel viewModel = FollowSettingBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelGetFollowMarginRatio = viewModel.getFollowMarginRatio();
                if (viewModelGetFollowMarginRatio != null) viewModelGetFollowMarginRatio.set(callbackArg_0);
            }
        }
    };

    private InverseBindingListener stopWatcher = new InverseBindingListener() {
        // Runs on each text change of editThird and stores the text into getFollowMargin(), which
        // is local id 2. The same field is written back into editThird when bit 0x4 is dirty.
        // Edits are dropped while the model or the field is null.
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FollowSettingBinding.this.editThird);
            CopyFollowViewModel viewModel = FollowSettingBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelGetFollowMargin = viewModel.getFollowMargin();
                if (viewModelGetFollowMargin != null) viewModelGetFollowMargin.set(callbackArg_0);
            }
        }
    };

    private InverseBindingListener checkedWatcher = new InverseBindingListener() {
        // Runs when switchButton is toggled and pushes isChecked() into getExpertFollowMode(),
        // which is local id 10. That flag then re-dirties bit 0x400, which greys or enables the
        // margin inputs and sets the switch's checked state back to the same value.
        @Override
        public void onChange() {
            boolean callbackArg_0 = FollowSettingBinding.this.switchButton.isChecked();
            CopyFollowViewModel viewModel = FollowSettingBinding.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelGetExpertFollowMode = viewModel.getExpertFollowMode();
                if (viewModelGetExpertFollowMode != null) viewModelGetExpertFollowMode.set(callbackArg_0);
            }
        }
    };

    /**
     * Bits 0 to 28 mark the 29 observables by local id, bit 29 marks a new view model, and bit 30
     * marks a full invalidation. Higher bits are only set on the local copy inside
     * executeBindings, to record which branch value a later lookup needs. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows the flags to bit 30.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second word for branch bits that do not fit in the first. executeBindings looks up bit 0x1
     * (tinted reduce icon) and bit 0x10 (margin type name for textLabel16) from it. invalidateAll
     * and each pass reset it to zero.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Maps the views under root into 52 slots, using sViewsWithIds for the untagged ones, and
     * passes the array to the private constructor.
     */
    public FollowSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }

    private FollowSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 29, the number of observable registration slots, and the inherited views, in the
        // order the superclass constructor expects them. The remaining views are cast from their
        // slots and kept in this class's final fields.
        super(bindingComponent, root, 29, (EditText) bindings[23], (EditText) bindings[19], (TextView) bindings[16],
                (EditText) bindings[17], (RoundBannerImageView) bindings[2], (ImageView) bindings[7],
                (LinearLayout) bindings[37], (LinearLayout) bindings[44], (LinearLayout) bindings[45],
                (RelativeLayout) bindings[41], (SwitchButton) bindings[12], (TextView) bindings[51],
                (TextView) bindings[38], (TextView) bindings[40], (TextView) bindings[47], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[48], (TextView) bindings[21], (TextView) bindings[49],
                (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[14], (TextView) bindings[3],
                (TextView) bindings[50], (TextView) bindings[46], (TextView) bindings[26], (TextView) bindings[28],
                (TextView) bindings[29], (TextView) bindings[5]);
        // Clears each binding tag that mapBindings used to find the view, so these views no longer
        // carry the tag values.
        editFirst.setTag(null);
        editSecond.setTag(null);
        textFirst.setTag(null);
        editThird.setTag(null);
        bannerImage.setTag(null);
        imageView.setTag(null);
        layoutFirst.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        ivLogo = (ImageView) bindings[1];
        ivLogo.setTag(null);
        tvTitle = (TextView) bindings[10];
        tvTitle.setTag(null);
        tvPrice = (TextView) bindings[11];
        tvPrice.setTag(null);
        tvSide = (TextView) bindings[13];
        tvSide.setTag(null);
        tvLeverage = (TextView) bindings[15];
        tvLeverage.setTag(null);
        tvMode = (TextView) bindings[18];
        tvMode.setTag(null);
        tvMarginMode = (TextView) bindings[20];
        tvMarginMode.setTag(null);
        tvStatus = (TextView) bindings[22];
        tvStatus.setTag(null);
        ivArrowTop = (ImageView) bindings[24];
        ivArrowTop.setTag(null);
        ivArrowMid = (ImageView) bindings[25];
        ivArrowMid.setTag(null);
        ivArrowBottom = (ImageView) bindings[27];
        ivArrowBottom.setTag(null);
        llRateRow = (LinearLayout) bindings[30];
        llRateRow.setTag(null);
        tvRateLabel = (TextView) bindings[31];
        tvRateLabel.setTag(null);
        tvRateValue = (TextView) bindings[32];
        tvRateValue.setTag(null);
        ivRateIcon = (ImageView) bindings[33];
        ivRateIcon.setTag(null);
        llNameRow = (LinearLayout) bindings[34];
        llNameRow.setTag(null);
        tvNameLabel = (TextView) bindings[35];
        tvNameLabel.setTag(null);
        tvNameValue = (TextView) bindings[36];
        tvNameValue.setTag(null);
        tvLineValue = (TextView) bindings[39];
        tvLineValue.setTag(null);
        tvContractsValue = (TextView) bindings[8];
        tvContractsValue.setTag(null);
        tvInfoValue = (TextView) bindings[9];
        tvInfoValue.setTag(null);
        switchButton.setTag(null);
        textLabel2.setTag(null);
        textLabel3.setTag(null);
        textLabel5.setTag(null);
        textLabel6.setTag(null);
        textLabel8.setTag(null);
        textLabel12.setTag(null);
        textLabel13.setTag(null);
        textLabel16.setTag(null);
        textLabel17.setTag(null);
        textLabel18.setTag(null);
        textLabel19.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from its view.
        setRootTag(root);
        // Runs after all fields are assigned because the rebind it schedules touches them. Bit 30
        // makes the first pass refresh everything and install the inverse listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40000000L;
            mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpandedState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTraderRebate((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelFollowPercent((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFollowAmount((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelFollowPercentRange((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelUsdt((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelContractsRange((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelMin((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelZeroFollowModel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelFollowMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelExpertFollowMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelLeverageRange((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelSwitchCheckStatue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelFollowMarginRatio((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelTvSide((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeViewModelTvMode((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelSideText((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeViewModelNameValueText((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeViewModelFollowHint((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeViewModelShowCopyModel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelBonusText((ObservableField<String>) object, fieldId);
            case 21 :
                return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeViewModelRateLabelText((ObservableField<String>) object, fieldId);
            case 23 :
                return onChangeViewModelBonusUsedable((ObservableField<String>) object, fieldId);
            case 24 :
                return onChangeViewModelAvatarUrl((ObservableField<String>) object, fieldId);
            case 25 :
                return onChangeViewModelCopyModelUsdt((ObservableField<String>) object, fieldId);
            case 26 :
                return onChangeViewModelFollowMarginType((ObservableInt) object, fieldId);
            case 27 :
                return onChangeViewModelEdtSideText((ObservableField<String>) object, fieldId);
            case 28 :
                return onChangeViewModelSwitchCheck((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0, registered with getDescriptionExpanded(). It sets bit 0x1, which re-picks the
     * arrow on imageView and the max line count of textLabel5. A fieldId other than 0 is ignored
     * and returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelExpandedState(androidx.databinding.ObservableBoolean ViewModelExpandedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1, registered with getWinRate7d(). Bit 0x2 refreshes tvContractsValue.
     */
    private boolean onChangeViewModelTraderRebate(ObservableField<String> ViewModelTraderRebate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2, registered with getFollowMargin(). Bit 0x4 rewrites the text of editThird, the
     * value that stopWatcher writes back.
     */
    private boolean onChangeViewModelFollowPercent(ObservableField<String> ViewModelFollowPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3, registered with getFollowMarginRange(). Bit 0x8 refreshes the hint of editThird.
     */
    private boolean onChangeViewModelFollowAmount(ObservableField<String> ViewModelFollowAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4, registered with getBalanceText(). Bit 0x10 refreshes textLabel2.
     */
    private boolean onChangeViewModelFollowPercentRange(ObservableField<String> ViewModelFollowPercentRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5, registered with getInstrumentCountText(). Bit 0x20 refreshes tvNameLabel.
     */
    private boolean onChangeViewModelUsdt(ObservableField<String> ViewModelUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6, registered with getStopLossText(). Bit 0x40 refreshes tvRateValue.
     */
    private boolean onChangeViewModelContractsRange(ObservableField<String> ViewModelContractsRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7, registered with getNickName(). Bit 0x80 refreshes textLabel13.
     */
    private boolean onChangeViewModelMin(ObservableField<String> ViewModelMin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8, registered with getCustomFollowMode(). Bit 0x100 re-evaluates the visibility of
     * tvSide, llRateRow and textLabel18, whether switchButton is enabled, and the icon and color
     * of textLabel18.
     */
    private boolean onChangeViewModelZeroFollowModel(androidx.databinding.ObservableBoolean ViewModelZeroFollowModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9, registered with getFollowEnabled(). Bit 0x200 decides whether textLabel3, which
     * carries the confirm command, is enabled.
     */
    private boolean onChangeViewModelFollowMode(androidx.databinding.ObservableBoolean ViewModelFollowMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10, registered with getExpertFollowMode(). Bit 0x400 re-applies the backgrounds,
     * enabled states, colors and icons of the margin inputs, plus the checked state of
     * switchButton.
     */
    private boolean onChangeViewModelExpertFollowMode(androidx.databinding.ObservableBoolean ViewModelExpertFollowMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11, registered with getLeverageRange(). Bit 0x800 refreshes the hint of editSecond.
     */
    private boolean onChangeViewModelLeverageRange(ObservableField<String> ViewModelLeverageRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 12, registered with getPositionEnabled(). Bit 0x1000 chooses the text of
     * textLabel16: getFollowMarginTypeName() or a string resource.
     */
    private boolean onChangeViewModelSwitchCheckStatue(androidx.databinding.ObservableBoolean ViewModelSwitchCheckStatue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13, registered with getFollowMarginRatio(). Bit 0x2000 rewrites the text of
     * editSecond, the value that quantityWatcher writes back.
     */
    private boolean onChangeViewModelFollowMarginRatio(ObservableField<String> ViewModelFollowMarginRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14, registered with getLeverageValue(). Bit 0x4000 rewrites the text of editFirst,
     * the value that priceWatcher writes back.
     */
    private boolean onChangeViewModelTvSide(ObservableField<String> ViewModelTvSide, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 15, registered with getDescription(). Bit 0x8000 refreshes the text of textLabel5.
     */
    private boolean onChangeViewModelTvMode(ObservableField<String> ViewModelTvMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 16, registered with getCopyModeLabel(). Bit 0x10000 refreshes the text of
     * textLabel18.
     */
    private boolean onChangeViewModelSideText(ObservableField<String> ViewModelSideText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17, registered with getInstrumentCountSuffix(). Bit 0x20000 refreshes tvNameValue.
     */
    private boolean onChangeViewModelNameValueText(ObservableField<String> ViewModelNameValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 18, registered with getLeverageHint() only while getLeverageAuto() is false. Bit
     * 0x40000 belongs to mask 0x70040000, so a hint change also re-reads the auto flag and
     * recomputes the hint of editFirst.
     */
    private boolean onChangeViewModelFollowHint(ObservableField<String> ViewModelFollowHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 19, registered with getHasBonus(). Bit 0x80000 shows or hides layoutFirst.
     */
    private boolean onChangeViewModelShowCopyModel(androidx.databinding.ObservableBoolean ViewModelShowCopyModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 20, registered with getFollowersCount(). Bit 0x100000 refreshes textLabel6.
     */
    private boolean onChangeViewModelBonusText(ObservableField<String> ViewModelBonusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 21, registered with getShareRate(). Bit 0x200000 refreshes tvTitle.
     */
    private boolean onChangeViewModelTitleText(ObservableField<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 22, registered with getTakeProfitText(). Bit 0x400000 refreshes tvRateLabel.
     */
    private boolean onChangeViewModelRateLabelText(ObservableField<String> ViewModelRateLabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 23, registered with getWinRate3w(). Bit 0x800000 refreshes tvInfoValue.
     */
    private boolean onChangeViewModelBonusUsedable(ObservableField<String> ViewModelBonusUsedable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 24, registered with getAvatarUrl(). Bit 0x1000000 reloads bannerImage from the new
     * URL.
     */
    private boolean onChangeViewModelAvatarUrl(ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 25, registered with getMaxFollowers(). Bit 0x2000000 refreshes textLabel19.
     */
    private boolean onChangeViewModelCopyModelUsdt(ObservableField<String> ViewModelCopyModelUsdt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 26, the ObservableInt from getMarginType(). Bit 0x4000000 recomputes which of the
     * follow, fixed and magnification inputs are visible.
     */
    private boolean onChangeViewModelFollowMarginType(ObservableInt ViewModelFollowMarginType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 27, registered with getMarginTypeLabel(). Bit 0x8000000 refreshes the text of
     * tvLeverage.
     */
    private boolean onChangeViewModelEdtSideText(ObservableField<String> ViewModelEdtSideText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 28, registered with getLeverageAuto(). Bit 0x10000000 re-applies the background,
     * enabled state and hint of editFirst, the text of tvStatus and both step icons.
     */
    private boolean onChangeViewModelSwitchCheck(androidx.databinding.ObservableBoolean ViewModelSwitchCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model and sets bit 29, which every read mask contains, so the next pass re-reads
     * the getters and re-registers the observables against the new model. A null model is
     * accepted: the getters are skipped, registrations are cleared with null, texts become null
     * and flags false. requestRebind then schedules that pass.
     */
    public void setViewModel(CopyFollowViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CopyFollowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsExtra;
        // The copy-and-clear shares the lock that the change handlers use, so a bit set at the
        // same moment ends up either in this snapshot or in the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsExtra = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        CopyFollowViewModel viewModel = this.viewModel;
        int marginTypeFixed;
        int marginTypeFollow;
        int marginTypeMagnification;
        // The three margin type constants are only needed when the margin type, the model or
        // everything changed (bits 26, 29 and 30). Otherwise they stay 0 and are never compared.
        if ((dirtyFlags & 0x64000000L) != 0L) {
            marginTypeFixed = FollowSettingData.ListBean.MARGIN_TYPE_FIXED;
            marginTypeFollow = FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW;
            marginTypeMagnification = FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION;
        } else {
            marginTypeFixed = 0;
            marginTypeFollow = 0;
            marginTypeMagnification = 0;
        }
        // Locals below are filled by the read branches. A branch that is skipped leaves null,
        // false or 0, and the write that would use that default sits behind the same mask, so it
        // is skipped too.
        boolean switchCheckStatue;
        String edtSideText;
        int expandMaxLines;
        me.goldze.mvvmhabit.binding.command.BindingCommand marginTipCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand copyAmountCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand rateRowCommand;
        int rateValueColor;
        String followAmount;
        String followPercentRange;
        String min;
        String traderRebate;
        int rateRowVisibility;
        boolean followMode;
        String leverageRange;
        String introText;
        String sideText;
        String nameValueText;
        String followMarginRatio;
        int copyModelVisibility;
        String bonusUsedable;
        String avatarUrl;
        String copyModelUsdt;
        String bonusText;
        int followVisibility;
        Drawable inputBackground;
        String traderName;
        me.goldze.mvvmhabit.binding.command.BindingCommand lineCommand;
        String usdt;
        String contractsRange;
        Drawable expandArrow;
        String amountText;
        me.goldze.mvvmhabit.binding.command.BindingCommand nameRowCommand;
        int rateLabelColor;
        String followMargin;
        String traderDesc;
        String rateLabelText;
        Drawable selectedIcon;
        me.goldze.mvvmhabit.binding.command.BindingCommand expandCommand;
        boolean switchCheck;
        boolean amountEnabled;
        String titleText;
        me.goldze.mvvmhabit.binding.command.BindingCommand logoCommand;
        TextWatcher marginRatioWatcher;
        me.goldze.mvvmhabit.binding.command.BindingCommand arrowMidCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand statusCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand arrowTopCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand leverageCommand;
        boolean expertFollowMode;
        boolean zeroFollowModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceCommand;
        int magnificationVisibility;
        int fixedVisibility;
        boolean marginEditable;
        int zeroFollowVisibility;
        // Mask 0x7fffffff covers bits 0 to 30. If none of them is set, the final else resets every
        // local, and the later lookups find no branch bits, so nothing reads the model.
        if ((0x7fffffffL & dirtyFlags) != 0L) {
            // Plain getters (commands, colors, static drawables, labels) are only read when the
            // model is new or everything is invalidated. They have no registration, so a change
            // inside them appears only after setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0x60000000L) != 0L && viewModel != null) {
                selectedIcon = viewModel.getArrowRight();
                statusCommand = viewModel.getLeverageToggleCommand();
                inputBackground = viewModel.getBgFill();
                traderName = viewModel.getLeverageLabel();
                traderDesc = viewModel.getMarginRatioLabel();
                priceCommand = viewModel.getCustomTipCommand();
                nameRowCommand = viewModel.getContractsCommand();
                logoCommand = viewModel.getBackCommand();
                arrowTopCommand = viewModel.getDecreaseCommand();
                marginRatioWatcher = viewModel.getLeverageInputWatcher();
                lineCommand = viewModel.getFollowCommand();
                expandCommand = viewModel.getToggleDescriptionCommand();
                marginTipCommand = viewModel.getMarginTypeCommand();
                copyAmountCommand = viewModel.getPositionCommand();
                rateLabelColor = viewModel.getEdgeSpacing();
                leverageCommand = viewModel.getMarginCommand();
                confirmCommand = viewModel.getConfirmCommand();
                arrowMidCommand = viewModel.getIncreaseCommand();
                rateRowCommand = viewModel.getStopLossCommand();
                rateValueColor = viewModel.getEdgeSpacingSmall();
            } else {
                rateLabelColor = 0;
                rateValueColor = 0;
                selectedIcon = null;
                statusCommand = null;
                inputBackground = null;
                traderName = null;
                traderDesc = null;
                priceCommand = null;
                nameRowCommand = null;
                logoCommand = null;
                arrowTopCommand = null;
                marginRatioWatcher = null;
                lineCommand = null;
                expandCommand = null;
                marginTipCommand = null;
                copyAmountCommand = null;
                leverageCommand = null;
                confirmCommand = null;
                arrowMidCommand = null;
                rateRowCommand = null;
            }
            // Mask 0x60000001 combines the expanded flag (id 0) with the model and invalidation
            // bits.
            long expandedFlags = dirtyFlags & 0x60000001L;
            if (expandedFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getDescriptionExpanded();
                } else {
                    observableBoolean = null;
                }
                // Links local id 0 to this observable so its later changes reach onFieldChange.
                // Passing null drops the earlier registration.
                updateRegistration(0, observableBoolean);
                boolean expanded;
                if (observableBoolean != null) {
                    expanded = observableBoolean.get();
                } else {
                    expanded = false;
                }
                if (expandedFlags != 0L) {
                    long extraFlag;
                    if (expanded) {
                        dirtyFlags |= 0x400000000000L;
                        extraFlag = 0x40L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                        extraFlag = 0x20L;
                    }
                    dirtyFlagsExtra |= extraFlag;
                }
                // Expanded shows the up arrow and lets textLabel5 grow to 20 lines; collapsed
                // shows the down arrow and limits it to 2.
                if (expanded) {
                    expandArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), com.callalio.app.R.drawable.ico_arrow_up);
                } else {
                    expandArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), com.callalio.app.R.drawable.ico_arrow_down);
                }
                if (expanded) {
                    expandMaxLines = 20;
                } else {
                    expandMaxLines = 2;
                }
            } else {
                expandArrow = null;
                expandMaxLines = 0;
            }
            // This and the following single-value blocks share one pattern: one observable's bit
            // plus 0x60000000 decides whether to fetch it, register it under its id and read it. A
            // null model or a null field yields null or false.
            if ((dirtyFlags & 0x60000002L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getWinRate7d();
                } else {
                    observableField = null;
                }
                updateRegistration(1, observableField);
                if (observableField != null) {
                    traderRebate = observableField.get();
                } else {
                    traderRebate = null;
                }
            } else {
                traderRebate = null;
            }
            if ((dirtyFlags & 0x60000004L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getFollowMargin();
                } else {
                    observableField = null;
                }
                updateRegistration(2, observableField);
                if (observableField != null) {
                    followMargin = observableField.get();
                } else {
                    followMargin = null;
                }
            } else {
                followMargin = null;
            }
            if ((dirtyFlags & 0x60000008L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getFollowMarginRange();
                } else {
                    observableField = null;
                }
                updateRegistration(3, observableField);
                if (observableField != null) {
                    followAmount = observableField.get();
                } else {
                    followAmount = null;
                }
            } else {
                followAmount = null;
            }
            if ((dirtyFlags & 0x60000010L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getBalanceText();
                } else {
                    observableField = null;
                }
                updateRegistration(4, observableField);
                if (observableField != null) {
                    followPercentRange = observableField.get();
                } else {
                    followPercentRange = null;
                }
            } else {
                followPercentRange = null;
            }
            if ((dirtyFlags & 0x60000020L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getInstrumentCountText();
                } else {
                    observableField = null;
                }
                updateRegistration(5, observableField);
                if (observableField != null) {
                    usdt = observableField.get();
                } else {
                    usdt = null;
                }
            } else {
                usdt = null;
            }
            if ((dirtyFlags & 0x60000040L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getStopLossText();
                } else {
                    observableField = null;
                }
                updateRegistration(6, observableField);
                if (observableField != null) {
                    contractsRange = observableField.get();
                } else {
                    contractsRange = null;
                }
            } else {
                contractsRange = null;
            }
            if ((dirtyFlags & 0x60000080L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getNickName();
                } else {
                    observableField = null;
                }
                updateRegistration(7, observableField);
                if (observableField != null) {
                    min = observableField.get();
                } else {
                    min = null;
                }
            } else {
                min = null;
            }
            // Custom follow mode also decides which icon and color get fetched later. True marks
            // getArrowRight() with 0x100000000000000 and getTextColor() with 0x40000000000. False
            // marks getArrowRightTinted() with 0x80000000000000 and getDisabledTextColor() with
            // 0x20000000000.
            long zeroFollowFlags = dirtyFlags & 0x60000100L;
            if (zeroFollowFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getCustomFollowMode();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(8, observableBoolean);
                if (observableBoolean != null) {
                    zeroFollowModel = observableBoolean.get();
                } else {
                    zeroFollowModel = false;
                }
                if (zeroFollowFlags != 0L) {
                    if (zeroFollowModel) {
                        dirtyFlags = dirtyFlags | 0x400000000L | 0x40000000000L | 0x100000000000L | 0x100000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000000L | 0x20000000000L | 0x80000000000L | 0x80000000000000L;
                    }
                }
                // tvSide and textLabel18 are shown only outside custom follow mode, while
                // llRateRow is shown only inside it.
                if (zeroFollowModel) {
                    zeroFollowVisibility = View.GONE;
                } else {
                    zeroFollowVisibility = View.VISIBLE;
                }
                if (!zeroFollowModel) {
                    rateRowVisibility = View.GONE;
                } else {
                    rateRowVisibility = View.VISIBLE;
                }
            } else {
                zeroFollowModel = false;
                zeroFollowVisibility = 0;
                rateRowVisibility = 0;
            }
            if ((dirtyFlags & 0x60000200L) != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getFollowEnabled();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(9, observableBoolean);
                if (observableBoolean != null) {
                    followMode = observableBoolean.get();
                } else {
                    followMode = false;
                }
            } else {
                followMode = false;
            }
            // Expert mode on marks getTransferArrowTinted(), getBgDisabled(),
            // getDisabledTextColor() and getArrowDownTinted() for the later lookups. Off marks
            // getTransferArrow(), getBgFill(), getTextColor() and getArrowDown().
            long expertFlags = dirtyFlags & 0x60000400L;
            if (expertFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getExpertFollowMode();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(10, observableBoolean);
                if (observableBoolean != null) {
                    expertFollowMode = observableBoolean.get();
                } else {
                    expertFollowMode = false;
                }
                if (expertFlags != 0L) {
                    long expertSetFlags;
                    long expertTagFlag;
                    if (expertFollowMode) {
                        expertSetFlags = dirtyFlags | 0x1000000000L | 0x4000000000000L | 0x10000000000000L;
                        expertTagFlag = 0x40000000000000L;
                    } else {
                        expertSetFlags = dirtyFlags | 0x800000000L | 0x2000000000000L | 0x8000000000000L;
                        expertTagFlag = 0x20000000000000L;
                    }
                    dirtyFlags = expertSetFlags | expertTagFlag;
                }
                // The margin inputs textFirst, editThird and textLabel16 are enabled only while
                // expert follow mode is off.
                marginEditable = !expertFollowMode;
            } else {
                expertFollowMode = false;
                marginEditable = false;
            }
            if ((dirtyFlags & 0x60000800L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getLeverageRange();
                } else {
                    observableField = null;
                }
                updateRegistration(11, observableField);
                if (observableField != null) {
                    leverageRange = observableField.get();
                } else {
                    leverageRange = null;
                }
            } else {
                leverageRange = null;
            }
            // The position flag is read here, and the same check on 0x60001000 later swaps
            // textLabel16's text to a string resource when the flag is false.
            long switchStatueFlags = dirtyFlags & 0x60001000L;
            if (switchStatueFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getPositionEnabled();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(12, observableBoolean);
                if (observableBoolean != null) {
                    switchCheckStatue = observableBoolean.get();
                } else {
                    switchCheckStatue = false;
                }
                if (switchStatueFlags != 0L) {
                    // When the flag is true, second-word bit 0x10 makes the later lookup fetch
                    // getFollowMarginTypeName().
                    dirtyFlagsExtra |= switchCheckStatue ? 0x10L : 0x8L;
                }
            } else {
                switchCheckStatue = false;
            }
            if ((dirtyFlags & 0x60002000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getFollowMarginRatio();
                } else {
                    observableField = null;
                }
                updateRegistration(13, observableField);
                if (observableField != null) {
                    followMarginRatio = observableField.get();
                } else {
                    followMarginRatio = null;
                }
            } else {
                followMarginRatio = null;
            }
            if ((dirtyFlags & 0x60004000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getLeverageValue();
                } else {
                    observableField = null;
                }
                updateRegistration(14, observableField);
                if (observableField != null) {
                    amountText = observableField.get();
                } else {
                    amountText = null;
                }
            } else {
                amountText = null;
            }
            if ((dirtyFlags & 0x60008000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getDescription();
                } else {
                    observableField = null;
                }
                updateRegistration(15, observableField);
                if (observableField != null) {
                    introText = observableField.get();
                } else {
                    introText = null;
                }
            } else {
                introText = null;
            }
            if ((dirtyFlags & 0x60010000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getCopyModeLabel();
                } else {
                    observableField = null;
                }
                updateRegistration(16, observableField);
                if (observableField != null) {
                    sideText = observableField.get();
                } else {
                    sideText = null;
                }
            } else {
                sideText = null;
            }
            if ((dirtyFlags & 0x60020000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getInstrumentCountSuffix();
                } else {
                    observableField = null;
                }
                updateRegistration(17, observableField);
                if (observableField != null) {
                    nameValueText = observableField.get();
                } else {
                    nameValueText = null;
                }
            } else {
                nameValueText = null;
            }
            long copyModelFlags = dirtyFlags & 0x60080000L;
            if (copyModelFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getHasBonus();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(19, observableBoolean);
                boolean showCopyModel;
                if (observableBoolean != null) {
                    showCopyModel = observableBoolean.get();
                } else {
                    showCopyModel = false;
                }
                if (copyModelFlags != 0L) {
                    dirtyFlags |= showCopyModel ? 0x10000000000L : 0x8000000000L;
                }
                if (!showCopyModel) {
                    copyModelVisibility = View.GONE;
                } else {
                    copyModelVisibility = View.VISIBLE;
                }
            } else {
                copyModelVisibility = 0;
            }
            if ((dirtyFlags & 0x60100000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getFollowersCount();
                } else {
                    observableField = null;
                }
                updateRegistration(20, observableField);
                if (observableField != null) {
                    bonusText = observableField.get();
                } else {
                    bonusText = null;
                }
            } else {
                bonusText = null;
            }
            if ((dirtyFlags & 0x60200000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getShareRate();
                } else {
                    observableField = null;
                }
                updateRegistration(21, observableField);
                if (observableField != null) {
                    titleText = observableField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x60400000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getTakeProfitText();
                } else {
                    observableField = null;
                }
                updateRegistration(22, observableField);
                if (observableField != null) {
                    rateLabelText = observableField.get();
                } else {
                    rateLabelText = null;
                }
            } else {
                rateLabelText = null;
            }
            if ((dirtyFlags & 0x60800000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getWinRate3w();
                } else {
                    observableField = null;
                }
                updateRegistration(23, observableField);
                if (observableField != null) {
                    bonusUsedable = observableField.get();
                } else {
                    bonusUsedable = null;
                }
            } else {
                bonusUsedable = null;
            }
            if ((dirtyFlags & 0x61000000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getAvatarUrl();
                } else {
                    observableField = null;
                }
                updateRegistration(24, observableField);
                if (observableField != null) {
                    avatarUrl = observableField.get();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }
            if ((dirtyFlags & 0x62000000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getMaxFollowers();
                } else {
                    observableField = null;
                }
                updateRegistration(25, observableField);
                if (observableField != null) {
                    copyModelUsdt = observableField.get();
                } else {
                    copyModelUsdt = null;
                }
            } else {
                copyModelUsdt = null;
            }
            // Compares the current margin type with the three constants. A null observable gives
            // 0, which then goes through the same comparisons.
            long marginTypeFlags = dirtyFlags & 0x64000000L;
            if (marginTypeFlags != 0L) {
                ObservableInt observableInt;
                if (viewModel != null) {
                    observableInt = viewModel.getMarginType();
                } else {
                    observableInt = null;
                }
                updateRegistration(26, observableInt);
                int followMarginType;
                if (observableInt != null) {
                    followMarginType = observableInt.get();
                } else {
                    followMarginType = 0;
                }
                // Example: if getMarginType() holds MARGIN_TYPE_FIXED and that constant differs
                // from the other two, editThird and tvMode become VISIBLE, editSecond and
                // tvMarginMode become GONE, and textFirst becomes INVISIBLE.
                boolean isFollowType = followMarginType == marginTypeFollow;
                boolean isFixedType = followMarginType == marginTypeFixed;
                boolean isMagnificationType = followMarginType == marginTypeMagnification;
                if (marginTypeFlags != 0L) {
                    dirtyFlags |= isFollowType ? 0x4000000000L : 0x2000000000L;
                }
                long marginTypeFlagsAfter = dirtyFlags & 0x64000000L;
                if (marginTypeFlagsAfter != 0L) {
                    dirtyFlagsExtra |= isFixedType ? 0x4L : 0x2L;
                }
                if (marginTypeFlagsAfter != 0L) {
                    dirtyFlags |= isMagnificationType ? 0x1000000000000000L : 0x800000000000000L;
                }
                // The follow input turns INVISIBLE rather than GONE, so it keeps its place in the
                // layout. The fixed and magnification inputs collapse with GONE.
                if (isFollowType) {
                    followVisibility = View.VISIBLE;
                } else {
                    followVisibility = View.INVISIBLE;
                }
                if (isFixedType) {
                    fixedVisibility = View.VISIBLE;
                } else {
                    fixedVisibility = View.GONE;
                }
                if (!isMagnificationType) {
                    magnificationVisibility = View.GONE;
                } else {
                    magnificationVisibility = View.VISIBLE;
                }
            } else {
                followVisibility = 0;
                fixedVisibility = 0;
                magnificationVisibility = 0;
            }
            // Mask 0x68000000 combines the margin type label's id 27 with the model and
            // invalidation bits.
            if ((0x68000000L & dirtyFlags) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getMarginTypeLabel();
                } else {
                    observableField = null;
                }
                updateRegistration(27, observableField);
                if (observableField != null) {
                    edtSideText = observableField.get();
                } else {
                    edtSideText = null;
                }
            } else {
                edtSideText = null;
            }
            // Mask 0x70040000 adds bit 18, the hint observable, to the auto flag's bit and the
            // model bits, because the hint of editFirst depends on both. A hint change therefore
            // re-reads the auto flag too.
            if ((dirtyFlags & 0x70040000L) != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getLeverageAuto();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(28, observableBoolean);
                if (observableBoolean != null) {
                    switchCheck = observableBoolean.get();
                } else {
                    switchCheck = false;
                }
                // Icon, background and name lookups are marked only when the auto flag itself or
                // the model changed (0x70000000). A change of the hint alone skips them, and their
                // views as well. True marks getAddIconTinted(), getBgDisabled(),
                // getFollowMarginTypeName() and, in the second word, getReduceIconTinted(); false
                // marks getAddIcon(), getBgFill() and getReduceIcon().
                if ((dirtyFlags & 0x70000000L) != 0L) {
                    if (switchCheck) {
                        dirtyFlags = dirtyFlags | 0x100000000L | 0x1000000000000L | 0x400000000000000L;
                        dirtyFlagsExtra |= 0x1L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000000L | 0x800000000000L | 0x200000000000000L | 0x8000000000000000L;
                    }
                }
                // Auto on marks getFollowMarginTypeName() as the hint through 0x4000000000000000.
                // Auto off marks getLeverageHint() through 0x2000000000000000, and that is the
                // only case where that observable is fetched and registered.
                if ((dirtyFlags & 0x70040000L) != 0L) {
                    dirtyFlags |= switchCheck ? 0x4000000000000000L : 0x2000000000000000L;
                }
                if ((dirtyFlags & 0x70000000L) != 0L) {
                    // editFirst accepts input only while auto is off.
                    amountEnabled = !switchCheck;
                } else {
                    amountEnabled = false;
                }
            } else {
                amountEnabled = false;
                switchCheck = false;
            }
        } else {
            expertFollowMode = false;
            amountText = null;
            marginRatioWatcher = null;
            logoCommand = null;
            arrowMidCommand = null;
            expandCommand = null;
            amountEnabled = false;
            statusCommand = null;
            priceCommand = null;
            leverageCommand = null;
            arrowTopCommand = null;
            zeroFollowModel = false;
            usdt = null;
            contractsRange = null;
            rateLabelText = null;
            titleText = null;
            copyModelVisibility = 0;
            selectedIcon = null;
            expandArrow = null;
            switchCheck = false;
            avatarUrl = null;
            inputBackground = null;
            followMargin = null;
            followAmount = null;
            marginEditable = false;
            fixedVisibility = 0;
            followVisibility = 0;
            followMarginRatio = null;
            leverageRange = null;
            traderDesc = null;
            traderName = null;
            lineCommand = null;
            nameRowCommand = null;
            rateLabelColor = 0;
            switchCheckStatue = false;
            nameValueText = null;
            bonusUsedable = null;
            followPercentRange = null;
            followMode = false;
            introText = null;
            min = null;
            sideText = null;
            copyModelUsdt = null;
            traderRebate = null;
            bonusText = null;
            edtSideText = null;
            expandMaxLines = 0;
            zeroFollowVisibility = 0;
            marginTipCommand = null;
            copyAmountCommand = null;
            confirmCommand = null;
            rateRowCommand = null;
            rateValueColor = 0;
            rateRowVisibility = 0;
            magnificationVisibility = 0;
        }
        // Second-stage lookups each fetch a getter only when a branch bit above asked for it and a
        // model exists. selectedIconResolved holds getArrowRight() either way: it is refetched, or
        // it keeps the copy read with the plain getters.
        Drawable selectedIconResolved = (dirtyFlags & 0x100000000000000L) != 0L && viewModel != null ? viewModel.getArrowRight() : selectedIcon;
        int normalTextColor;
        // getTextColor() is needed when expert mode is off (0x8000000000000) or custom follow mode
        // is on (0x40000000000).
        if ((dirtyFlags & 0x8040000000000L) != 0L && viewModel != null) {
            normalTextColor = viewModel.getTextColor();
        } else {
            normalTextColor = 0;
        }
        Drawable expertIconOff = (dirtyFlags & 0x800000000L) != 0L && viewModel != null ? viewModel.getTransferArrow() : null;
        // getBgFill() is refetched when expert mode is off or auto is off; otherwise the copy read
        // with the plain getters is kept.
        Drawable inputBackgroundResolved = (dirtyFlags & 0x2800000000000L) != 0L && viewModel != null ? viewModel.getBgFill() : inputBackground;
        Drawable secondOptionIcon = (dirtyFlags & 0x100000000L) != 0L && viewModel != null ? viewModel.getAddIconTinted() : null;
        Drawable unselectedIcon = (dirtyFlags & 0x80000000000000L) != 0L && viewModel != null ? viewModel.getArrowRightTinted() : null;
        Drawable disabledInputBackground;
        // getBgDisabled() is needed when expert mode is on (0x4000000000000) or auto is on
        // (0x1000000000000).
        if ((dirtyFlags & 0x5000000000000L) != 0L && viewModel != null) {
            disabledInputBackground = viewModel.getBgDisabled();
        } else {
            disabledInputBackground = null;
        }
        // Second-word bit 0x1 is only set when auto is on, so the tinted reduce icon is fetched
        // only then.
        Drawable firstOptionIconOn = (dirtyFlagsExtra & 0x1L) != 0L && viewModel != null ? viewModel.getReduceIconTinted() : null;
        Drawable expertIconOn = (dirtyFlags & 0x1000000000L) != 0L && viewModel != null ? viewModel.getTransferArrowTinted() : null;
        Drawable expertTagIconOff = (dirtyFlags & 0x20000000000000L) != 0L && viewModel != null ? viewModel.getArrowDown() : null;
        Drawable secondOptionIconOff = (dirtyFlags & 0x80000000L) != 0L && viewModel != null ? viewModel.getAddIcon() : null;
        String followHint;
        // The hint observable is fetched and registered under id 18 only when auto is off. While
        // auto is on, updateRegistration is not called for id 18.
        if ((dirtyFlags & 0x2000000000000000L) != 0L) {
            ObservableField<String> observableField;
            if (viewModel != null) {
                observableField = viewModel.getLeverageHint();
            } else {
                observableField = null;
            }
            updateRegistration(18, observableField);
            if (observableField != null) {
                followHint = observableField.get();
            } else {
                followHint = null;
            }
        } else {
            followHint = null;
        }
        Drawable expertTagIconOn;
        if ((dirtyFlags & 0x40000000000000L) != 0L && viewModel != null) {
            expertTagIconOn = viewModel.getArrowDownTinted();
        } else {
            expertTagIconOn = null;
        }
        Drawable firstOptionIconOff = (dirtyFlags & 0x8000000000000000L) != 0L && viewModel != null ? viewModel.getReduceIcon() : null;
        String maxAmountText;
        // && binds tighter than ||, so the name is null without a model, or when neither the
        // auto-on bits nor second-word bit 0x10 is set. Example: auto turns on, 0x400000000000000
        // and 0x4000000000000000 are set, and getFollowMarginTypeName() is fetched.
        if ((dirtyFlags & 0x4400000000000000L) == 0L && (dirtyFlagsExtra & 0x10L) == 0L || viewModel == null) {
            maxAmountText = null;
        } else {
            maxAmountText = viewModel.getFollowMarginTypeName();
        }
        int disabledTextColor;
        // getDisabledTextColor() is needed when expert mode is on (0x10000000000000) or custom
        // follow mode is off (0x20000000000).
        if ((dirtyFlags & 0x10020000000000L) != 0L && viewModel != null) {
            disabledTextColor = viewModel.getDisabledTextColor();
        } else {
            disabledTextColor = 0;
        }
        long switchCheckFlags = dirtyFlags & 0x70000000L;
        String statusText;
        Drawable firstOptionIcon;
        Drawable amountBackground;
        // Auto on gives editFirst the disabled background, lets tvStatus show
        // getFollowMarginTypeName() and uses the tinted add and reduce icons. Auto off uses the
        // fill background, a string resource and the plain icons.
        if (switchCheckFlags != 0L) {
            if (!switchCheck) {
                secondOptionIcon = secondOptionIconOff;
            }
            amountBackground = switchCheck ? disabledInputBackground : inputBackgroundResolved;
            if (switchCheck) {
                statusText = maxAmountText;
            } else {
                statusText = tvStatus.getResources().getString(com.callalio.app.R.string.App_0329_E48);
            }
            firstOptionIcon = !switchCheck ? firstOptionIconOff : firstOptionIconOn;
        } else {
            statusText = null;
            firstOptionIcon = null;
            amountBackground = null;
            secondOptionIcon = null;
        }
        long expertFollowFlags = dirtyFlags & 0x60000400L;
        Drawable expertIcon;
        Drawable marginBackground;
        int marginTextColor;
        Drawable expertTagIcon;
        // Expert mode on greys the margin inputs with the disabled color and background and uses
        // the tinted tag and transfer icons. Off uses the normal color, the fill background and
        // the plain icons.
        if (expertFollowFlags != 0L) {
            marginTextColor = expertFollowMode ? disabledTextColor : normalTextColor;
            marginBackground = !expertFollowMode ? inputBackgroundResolved : disabledInputBackground;
            expertTagIcon = expertFollowMode ? expertTagIconOn : expertTagIconOff;
            expertIcon = expertFollowMode ? expertIconOn : expertIconOff;
        } else {
            marginBackground = null;
            marginTextColor = 0;
            expertTagIcon = null;
            expertIcon = null;
        }
        long zeroFollowModelFlags = dirtyFlags & 0x60000100L;
        Drawable zeroFollowIcon;
        int zeroFollowTextColor;
        if (zeroFollowModelFlags != 0L) {
            // Custom follow mode on gives textLabel18 getArrowRight() and the normal color; off
            // gives it the tinted arrow and the disabled color.
            zeroFollowIcon = zeroFollowModel ? selectedIconResolved : unselectedIcon;
            zeroFollowTextColor = !zeroFollowModel ? disabledTextColor : normalTextColor;
        } else {
            zeroFollowIcon = null;
            zeroFollowTextColor = 0;
        }
        long amountHintFlags = dirtyFlags & 0x70040000L;
        String amountHint;
        if (amountHintFlags != 0L) {
            // With auto on, the hint of editFirst repeats the margin type name shown in tvStatus;
            // with auto off it is getLeverageHint().
            amountHint = switchCheck ? maxAmountText : followHint;
        } else {
            amountHint = null;
        }
        // Reuses maxAmountText for textLabel16: it keeps getFollowMarginTypeName() when the
        // position flag is true and becomes a string resource when it is false. statusText and
        // amountHint have already taken their copy, so this replacement does not reach them.
        long copyAmountTextFlags = dirtyFlags & 0x60001000L;
        if (copyAmountTextFlags != 0L) {
            if (!switchCheckStatue) {
                maxAmountText = textLabel16.getResources().getString(com.callalio.app.R.string.App_1022_D2);
            }
        } else {
            maxAmountText = null;
        }
        // Writes start here. Each block tests the same mask as the values it applies, so a pass
        // caused by one observable only touches the views tied to it.
        if (switchCheckFlags != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(editFirst, amountBackground);
            editFirst.setEnabled(amountEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvStatus, statusText);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(ivArrowTop, firstOptionIcon);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(ivArrowMid, secondOptionIcon);
        }
        if (amountHintFlags != 0L) {
            editFirst.setHint(amountHint);
        }
        if ((0x60004000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(editFirst, amountText);
        }
        // Bit 30 comes only from invalidateAll, so the inverse listeners are installed on the
        // first pass and on each later full invalidation, but not when only the model changes.
        if ((0x40000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editFirst, null, null, null, priceWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editSecond, null, null, null, quantityWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editThird, null, null, null, stopWatcher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(switchButton, null, checkedWatcher);
        }
        // Plain getters are applied when the model changes or everything is invalidated. The same
        // expandCommand handles clicks on both imageView and textLabel5.
        if ((dirtyFlags & 0x60000000L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(editSecond, inputBackgroundResolved);
            // Adds the model's own TextWatcher to editSecond next to quantityWatcher, so both see
            // each edit.
            editSecond.addTextChangedListener(marginRatioWatcher);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(imageView, expandCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivLogo, logoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvPrice, priceCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvLeverage, leverageCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvStatus, statusCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivArrowTop, arrowTopCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivArrowMid, arrowMidCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(llRateRow, rateRowCommand, false);
            tvRateLabel.setTextColor(rateLabelColor);
            tvRateValue.setTextColor(rateValueColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(ivRateIcon, selectedIconResolved);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(llNameRow, nameRowCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvNameValue, selectedIconResolved);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvLineValue, selectedIconResolved);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvLineValue, lineCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(textLabel3, confirmCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(textLabel5, expandCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel8, traderName);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(textLabel12, marginTipCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(textLabel16, copyAmountCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel17, traderDesc);
        }
        if ((0x60000800L & dirtyFlags) != 0L) {
            editSecond.setHint(leverageRange);
        }
        if ((0x60002000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(editSecond, followMarginRatio);
        }
        // editSecond and tvMarginMode share the magnification visibility, editThird and tvMode
        // share the fixed one, and textFirst has the follow one.
        if ((0x64000000L & dirtyFlags) != 0L) {
            editSecond.setVisibility(magnificationVisibility);
            textFirst.setVisibility(followVisibility);
            editThird.setVisibility(fixedVisibility);
            tvMode.setVisibility(fixedVisibility);
            tvMarginMode.setVisibility(magnificationVisibility);
        }
        // The switch's checked state comes from the same expert flag that checkedWatcher writes
        // back, so toggling the switch round-trips through getExpertFollowMode().
        if (expertFollowFlags != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(textFirst, marginBackground);
            textFirst.setEnabled(marginEditable);
            textFirst.setTextColor(marginTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(editThird, marginBackground);
            editThird.setEnabled(marginEditable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvLeverage, expertTagIcon);
            tvLeverage.setTextColor(marginTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(tvStatus, expertTagIcon);
            tvStatus.setTextColor(marginTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(ivArrowBottom, expertIcon);
            tvNameValue.setTextColor(marginTextColor);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(switchButton, expertFollowMode);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(textLabel16, marginBackground);
            textLabel16.setEnabled(marginEditable);
            textLabel16.setTextColor(marginTextColor);
        }
        if ((dirtyFlags & 0x60000008L) != 0L) {
            editThird.setHint(followAmount);
        }
        if ((dirtyFlags & 0x60000004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(editThird, followMargin);
        }
        if ((0x61000000L & dirtyFlags) != 0L) {
            // Loads the avatar URL into bannerImage whenever id 24 or the model changes. A null
            // URL, from a missing model or field, is passed on as it is.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(bannerImage, avatarUrl, 0);
        }
        // The arrow drawable and the line limit are written together, because both come from the
        // expanded flag.
        if ((dirtyFlags & 0x60000001L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(imageView, expandArrow);
            textLabel5.setMaxLines(expandMaxLines);
        }
        if ((0x60080000L & dirtyFlags) != 0L) {
            layoutFirst.setVisibility(copyModelVisibility);
        }
        if ((0x60200000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTitle, titleText);
        }
        // switchButton is enabled only in custom follow mode, while its checked state follows
        // expert mode.
        if (zeroFollowModelFlags != 0L) {
            tvSide.setVisibility(zeroFollowVisibility);
            llRateRow.setVisibility(rateRowVisibility);
            switchButton.setEnabled(zeroFollowModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(textLabel18, zeroFollowIcon);
            textLabel18.setTextColor(zeroFollowTextColor);
            textLabel18.setVisibility(zeroFollowVisibility);
        }
        // tvLeverage gets its text here and its color and end icon from the expert block, so these
        // two masks must stay separate.
        if ((0x68000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLeverage, edtSideText);
        }
        if ((0x60400000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvRateLabel, rateLabelText);
        }
        if ((0x60000040L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvRateValue, contractsRange);
        }
        if ((dirtyFlags & 0x60000020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvNameLabel, usdt);
        }
        if ((0x60020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvNameValue, nameValueText);
        }
        if ((dirtyFlags & 0x60000002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvContractsValue, traderRebate);
        }
        if ((0x60800000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvInfoValue, bonusUsedable);
        }
        if ((dirtyFlags & 0x60000010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel2, followPercentRange);
        }
        // The confirm label textLabel3 accepts clicks only while getFollowEnabled() is true.
        if ((0x60000200L & dirtyFlags) != 0L) {
            textLabel3.setEnabled(followMode);
        }
        if ((0x60008000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel5, introText);
        }
        if ((0x60100000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel6, bonusText);
        }
        if ((0x60000080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel13, min);
        }
        // The text of textLabel16 follows the position mask, while its background, color and
        // enabled state follow expert mode above.
        if (copyAmountTextFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel16, maxAmountText);
        }
        if ((0x60010000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel18, sideText);
        }
        // Mask 0x62000000 combines the getMaxFollowers() bit with the model and invalidation bits.
        // It is the last write of the pass.
        if ((dirtyFlags & 0x62000000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textLabel19, copyModelUsdt);
        }
    }
}

/*
 * Renders three order-method rows from a SpotTradeViewModel. The row picked by orderTypeIndex2
 * gets a filled background and the ico_trading_method_right icon, each row click runs the limit,
 * market or stop command, and row two is hidden unless isCrossMode is true and positionIndex is
 * not 2. Observable changes and setViewModel only set bits in dirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, re-registers the observables in slots 0
 * to 2, and writes only the views whose inputs changed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.appcompat.content.res.AppCompatResources;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Inherits the viewModel field, layoutRoot and the title, close, line and method text views from
 * PopupSpotTradePriceModelBinding, and adds the six row views it writes to.
 */
public class TradingMethodBinding extends PopupSpotTradePriceModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the nine static view ids to slots 7 to 15 of the bindings array; slots 0 to 6 are not
     * in the map and are read in the constructor as the root, the three rows and their icons.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_title, 7);
        viewIdMap.put(R.id.tv_close, 8);
        viewIdMap.put(R.id.tv_line, 9);
        viewIdMap.put(R.id.tv_method_title, 10);
        viewIdMap.put(R.id.tv_method_desc, 11);
        viewIdMap.put(R.id.tv_method_title_1, 12);
        viewIdMap.put(R.id.tv_method_desc_1, 13);
        viewIdMap.put(R.id.tv_method_title_2, 14);
        viewIdMap.put(R.id.tv_method_desc_2, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout methodLayoutOne;
    @NonNull
    private final ImageView methodIconOne;
    @NonNull
    private final ConstraintLayout methodLayoutTwo;
    @NonNull
    private final ImageView methodIconTwo;
    @NonNull
    private final ConstraintLayout methodLayoutThree;
    @NonNull
    private final ImageView methodIconThree;

    /**
     * mapBindings walks the root's view tree into a 16-slot array (indices 0 to 15) using
     * viewIdMap, and the private constructor unpacks that array.
     */
    public TradingMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    /**
     * Passing 3 reserves observable slots 0 to 2, which updateRegistration and onFieldChange use.
     * The casts follow the superclass parameter order, so indices are not sequential: index 8
     * (tv_close) comes first and index 7 (tv_title) comes last.
     */
    private TradingMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find the views this class writes to.
        this.layoutRoot.setTag(null);
        this.methodLayoutOne = (ConstraintLayout) bindings[1];
        this.methodLayoutOne.setTag(null);
        this.methodIconOne = (ImageView) bindings[2];
        this.methodIconOne.setTag(null);
        this.methodLayoutTwo = (ConstraintLayout) bindings[3];
        this.methodLayoutTwo.setTag(null);
        this.methodIconTwo = (ImageView) bindings[4];
        this.methodIconTwo.setTag(null);
        this.methodLayoutThree = (ConstraintLayout) bindings[5];
        this.methodLayoutThree.setTag(null);
        this.methodIconThree = (ImageView) bindings[6];
        this.methodIconThree.setTag(null);
        // The field initialiser has already set dirtyFlags to all ones; invalidateAll replaces
        // that with 0x10 so the first executeBindings recomputes every group.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Returns true from any change or setViewModel until executeBindings clears the field; the
     * lock pairs with the writes in the change handlers.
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
     * 0x10 is inside every mask executeBindings tests, so it refreshes all three groups;
     * overwriting instead of ORing loses nothing, because 0x10 already covers the work of the
     * other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id; a value that is not a
     * SpotTradeViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies in the 0x19, 0x1e and 0x18 masks, so the next pass re-reads orderTypeIndex2,
     * isCrossMode and the three commands from the new model, and falls back to defaults if it is
     * null. Property id 15 is then reported to this binding's listeners, and a rebind is
     * requested.
     */
    public void setViewModel(@Nullable SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration (0 orderTypeIndex2, 1 isCrossMode, 2
     * positionIndex); returning true makes the library schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMode((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLevel((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice that ObservableInt.set sends, so any other id returns
     * false and causes no rebind.
     */
    private boolean onChangeViewModelMode(ObservableInt ViewModelMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls only in the 0x1e mask, so a cross-mode change refreshes just row two's
     * visibility.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is also in 0x1e, so a position change re-reads isCrossMode as well, because row
     * two's visibility depends on both values.
     */
    private boolean onChangeViewModelLevel(ObservableInt ViewModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The local dirtyFlags shadows the field, so bits ORed into it below affect only this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while the views are being
        // written sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        Drawable methodLayoutThreeBackground;
        Drawable methodIconThreeDrawable;
        Drawable methodLayoutOneBackground;
        Drawable methodIconOneDrawable;
        Drawable methodLayoutTwoBackground;
        Drawable methodIconTwoDrawable;
        boolean viewModelEnabled;
        BindingCommand viewModelLimitPriceCommand;
        BindingCommand viewModelMarketPriceCommand;
        BindingCommand viewModelStopPriceCommand;

        // Bits: 0x1 orderTypeIndex2, 0x2 isCrossMode, 0x4 positionIndex, 0x8 viewModel, 0x10
        // invalidateAll. For example, 0x19 means order type, model or full refresh, and 0x18 means
        // model or full refresh.
        if ((dirtyFlags & 0x1fL) != 0) {
            long orderTypeDirty = dirtyFlags & 0x19L;
            if (orderTypeDirty != 0) {
                ObservableInt viewModelOrderTypeIndex2 = null;
                if (viewModel != null) {
                    viewModelOrderTypeIndex2 = viewModel.orderTypeIndex2;
                }
                // Re-registering on every pass moves slot 0's listener to the current model's
                // orderTypeIndex2, so after a model swap its set() calls reach
                // onChangeViewModelMode; a null model or field leaves the index at 0, which
                // selects row one.
                updateRegistration(0, viewModelOrderTypeIndex2);

                int viewModelOrderType2 = 0;
                if (viewModelOrderTypeIndex2 != null) {
                    viewModelOrderType2 = viewModelOrderTypeIndex2.get();
                }

                // Example: index 2 makes only methodThree true, so row three gets
                // bg_color_fill_0_r8 and ico_trading_method_right while rows one and two get null;
                // an index outside 0 to 2, such as 5, leaves all three rows plain.
                boolean methodThree = viewModelOrderType2 == 2;
                boolean methodOne = viewModelOrderType2 == 0;
                boolean methodTwo = viewModelOrderType2 == 1;
                if (orderTypeDirty != 0) {
                    if (methodThree) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (methodOne) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (methodTwo) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                }
                // only the selected method gets the filled background and the check icon
                methodLayoutThreeBackground = methodThree ? AppCompatResources.getDrawable(methodLayoutThree.getContext(),
                        R.drawable.bg_color_fill_0_r8) : null;
                methodIconThreeDrawable = methodThree ? AppCompatResources.getDrawable(methodIconThree.getContext(),
                        R.drawable.ico_trading_method_right) : null;
                methodLayoutOneBackground = methodOne ? AppCompatResources.getDrawable(methodLayoutOne.getContext(),
                        R.drawable.bg_color_fill_0_r8) : null;
                methodIconOneDrawable = methodOne ? AppCompatResources.getDrawable(methodIconOne.getContext(),
                        R.drawable.ico_trading_method_right) : null;
                methodLayoutTwoBackground = methodTwo ? AppCompatResources.getDrawable(methodLayoutTwo.getContext(),
                        R.drawable.bg_color_fill_0_r8) : null;
                methodIconTwoDrawable = methodTwo ? AppCompatResources.getDrawable(methodIconTwo.getContext(),
                        R.drawable.ico_trading_method_right) : null;
            }
            else {
                methodLayoutTwoBackground = null;
                methodIconTwoDrawable = null;
                methodLayoutThreeBackground = null;
                methodIconThreeDrawable = null;
                methodIconOneDrawable = null;
                methodLayoutOneBackground = null;
            }
            long crossModeDirty = dirtyFlags & 0x1eL;
            if (crossModeDirty != 0) {
                ObservableBoolean viewModelIsCrossMode = null;
                if (viewModel != null) {
                    viewModelIsCrossMode = viewModel.isCrossMode;
                }
                // Slot 1 now follows the current model's isCrossMode; a null model or field counts
                // as not cross mode.
                updateRegistration(1, viewModelIsCrossMode);

                if (viewModelIsCrossMode != null) {
                    viewModelEnabled = viewModelIsCrossMode.get();
                }
                else {
                    viewModelEnabled = false;
                }
                if (crossModeDirty != 0) {
                    // Bit 0x40000 exists only in this local copy and gates the positionIndex block
                    // below, so positionIndex is read only in cross mode.
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            else {
                viewModelEnabled = false;
            }
            // Commands are fetched only when the model was replaced or everything was invalidated;
            // a null model gives null commands for all three rows.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelLimitPriceCommand = viewModel.limitPriceCommand;
                viewModelMarketPriceCommand = viewModel.marketPriceCommand;
                viewModelStopPriceCommand = viewModel.stopPriceCommand;
            }
            else {
                viewModelLimitPriceCommand = null;
                viewModelStopPriceCommand = null;
                viewModelMarketPriceCommand = null;
            }
        }
        else {
            // Nothing in 0x1f changed, so no view write below runs; these values only satisfy
            // Java's definite-assignment rule.
            methodLayoutTwoBackground = null;
            methodIconTwoDrawable = null;
            methodLayoutThreeBackground = null;
            viewModelLimitPriceCommand = null;
            methodIconThreeDrawable = null;
            methodIconOneDrawable = null;
            viewModelStopPriceCommand = null;
            viewModelMarketPriceCommand = null;
            methodLayoutOneBackground = null;
            viewModelEnabled = false;
        }
        boolean viewModelLevelNotTwo;
        // Runs only when this pass found isCrossMode true; otherwise slot 2 keeps its previous
        // registration and the flag stays false.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableInt viewModelPositionIndex = null;
            if (viewModel != null) {
                viewModelPositionIndex = viewModel.positionIndex;
            }
            updateRegistration(2, viewModelPositionIndex);

            // A null model or field reads as 0, which is not 2, so in cross mode row two stays
            // visible.
            int viewModelLevel = 0;
            if (viewModelPositionIndex != null) {
                viewModelLevel = viewModelPositionIndex.get();
            }
            viewModelLevelNotTwo = viewModelLevel != 2;
        }
        else {
            viewModelLevelNotTwo = false;
        }
        long visibilityDirty = dirtyFlags & 0x1eL;
        int methodTwoVisibility;
        if (visibilityDirty != 0) {
            // method two is only shown in cross mode while the position index is not 2
            if (!viewModelEnabled) {
                viewModelLevelNotTwo = false;
            }
            if (visibilityDirty != 0) {
                dirtyFlags |= viewModelLevelNotTwo ? 0x4000L : 0x2000L;
            }
            // Example: isCrossMode true with positionIndex 1 gives VISIBLE, while positionIndex 2,
            // or isCrossMode false, gives GONE.
            methodTwoVisibility = viewModelLevelNotTwo ? View.VISIBLE : View.GONE;
        }
        else {
            // Never applied, because the setVisibility call below uses the same 0x1e test.
            methodTwoVisibility = View.VISIBLE;
        }
        // Writes all six backgrounds and icons together, passing null to the unselected rows so an
        // earlier highlight is removed.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.methodLayoutOne, methodLayoutOneBackground);
            ImageViewBindingAdapter.setImageDrawable(this.methodIconOne, methodIconOneDrawable);
            ViewBindingAdapter.setBackground(this.methodLayoutTwo, methodLayoutTwoBackground);
            ImageViewBindingAdapter.setImageDrawable(this.methodIconTwo, methodIconTwoDrawable);
            ViewBindingAdapter.setBackground(this.methodLayoutThree, methodLayoutThreeBackground);
            ImageViewBindingAdapter.setImageDrawable(this.methodIconThree, methodIconThreeDrawable);
        }
        // Commands depend only on the model, so they are rebound only on bits 0x8 and 0x10: row
        // one gets limitPriceCommand, row two marketPriceCommand and row three stopPriceCommand.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.methodLayoutOne, viewModelLimitPriceCommand, false);
            ViewAdapter.onClickCommand(this.methodLayoutTwo, viewModelMarketPriceCommand, false);
            ViewAdapter.onClickCommand(this.methodLayoutThree, viewModelStopPriceCommand, false);
        }
        // Only row two's visibility is set here; this class never changes the visibility of rows
        // one and three.
        if ((dirtyFlags & 0x1eL) != 0) {
            this.methodLayoutTwo.setVisibility(methodTwoVisibility);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

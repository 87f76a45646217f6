/*
 * Binds an order form layout to a FormViewModel: two-way text fields, checkbox drawables, card
 * colors and click commands. The constructor maps the layout's views into slots, then
 * invalidateAll schedules a first pass. Seven observables from the view model are watched under
 * local ids 0 to 6. A change sets a bit in dirtyFlags, and executeBindings later takes and clears
 * the bits and refreshes only the views whose masks match. Edits in three text fields flow back
 * into the view model through inverse listeners, which closes each two-way loop.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.FormViewModel;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Concrete binding. The edit texts, clear icon and viewModel field used below are inherited from
 * OrderFormBaseBinding; this class owns the remaining views and all update logic.
 */
public class OrderFormItemBinding extends OrderFormBaseBinding {

    /**
     * There are no included layouts, and only two views are located by id. mapBindings places
     * those two at slots 21 and 22 of the bindings array, while the other slots come from the
     * views' binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_ar, 21);
        sViewsWithIds.put(R.id.iv_br, 22);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Private views used only in executeBindings. Each is cast from a fixed slot of the bindings
     * array in the constructor, so a layout change that moves a view to another slot breaks the
     * cast or binds the wrong view.
     */
    @NonNull
    private final TextView labelD30;
    @NonNull
    private final TextView tvCheckA;
    @NonNull
    private final RelativeLayout layoutStopLimit;
    @NonNull
    private final RelativeLayout layoutPlusAmount;
    @NonNull
    private final CardView cardLeverage;
    @NonNull
    private final TextView tvCheckB;
    @NonNull
    private final RelativeLayout layoutIncreaseStopPrice;
    @NonNull
    private final RelativeLayout layoutAmountRatio100;
    @NonNull
    private final CardView cardMargin;
    @NonNull
    private final TextView tvDefaultStopPrice;
    @NonNull
    private final TextView labelD36;
    @NonNull
    private final TextView tvMarginRate;
    @NonNull
    private final TextView labelD37;
    @NonNull
    private final TextView labelD38;
    @NonNull
    private final TextView labelD27;
    @NonNull
    private final TextView labelD29;
    // listeners
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        // Runs when etAmount's text changes and copies the text into the view model's getDmaShort
        // field. executeBindings writes that same field into etAmount, so the two together form
        // one two-way binding.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etAmount);
            FormViewModel viewModel = OrderFormItemBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<String> viewModelSearchText = null;

            // With no view model or no field there is nowhere to store the edit, so it is dropped
            // without an error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText = viewModel.getDmaShort();

                boolean viewModelSearchTextJavaLangObjectNull = false;

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {
                    viewModelSearchText.set(text);
                }
            }
        }
    };
    private InverseBindingListener priceTextListener = new InverseBindingListener() {
        // Same pattern for etPrice, which writes to getDmaLong; executeBindings fills etPrice from
        // that field under mask 0x1c0.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etPrice);
            FormViewModel viewModel = OrderFormItemBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<String> viewModelPriceText = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPriceText = viewModel.getDmaLong();

                boolean viewModelPriceTextJavaLangObjectNull = false;

                viewModelPriceTextJavaLangObjectNull = (viewModelPriceText) != (null);
                if (viewModelPriceTextJavaLangObjectNull) {
                    viewModelPriceText.set(text);
                }
            }
        }
    };
    private InverseBindingListener amountTextListener = new InverseBindingListener() {
        // Same pattern for etVolume, which writes to getDmaMid; executeBindings fills etVolume
        // from that field under mask 0x1a0.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etVolume);
            FormViewModel viewModel = OrderFormItemBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<String> viewModelAmountText = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAmountText = viewModel.getDmaMid();

                boolean viewModelAmountTextJavaLangObjectNull = false;

                viewModelAmountTextJavaLangObjectNull = (viewModelAmountText) != (null);
                if (viewModelAmountTextJavaLangObjectNull) {
                    viewModelAmountText.set(text);
                }
            }
        }
    };
    /**
     * Pending-update bits. Bits 0x1 to 0x40 follow the observables registered at local ids 0 to 6,
     * 0x80 marks a new view model and 0x100 a full refresh. The -1 start sets every bit, but the
     * constructor's invalidateAll replaces it with 0x100 before any binding runs. Reads and writes
     * are guarded by synchronized(this).
     */
    private long dirtyFlags = -1L;

    /**
     * Collects 23 view slots (0 to 22) from root and hands them to the private constructor. The 23
     * must stay one above the highest slot used.
     */
    public OrderFormItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 7 to the base so ViewDataBinding reserves seven observable slots, matching ids 0 to 6
     * in onFieldChange and updateRegistration. Slots 5, 7, 3, 21, 22 and 1 go to the base binding
     * in that order.
     */
    private OrderFormItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (EditText) bindings[5]
                , (EditText) bindings[7]
                , (EditText) bindings[3]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (ImageView) bindings[1]
        );
        // Each view's tag is set to null after the view is taken from the bindings array, clearing
        // the marker mapBindings used to find it. The views at slots 21 and 22 are found by id and
        // are left alone.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etVolume.setTag(null);
        this.ivClearVolume.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelD30 = (TextView) bindings[10];
        this.labelD30.setTag(null);
        this.tvCheckA = (TextView) bindings[11];
        this.tvCheckA.setTag(null);
        this.layoutStopLimit = (RelativeLayout) bindings[12];
        this.layoutStopLimit.setTag(null);
        this.layoutPlusAmount = (RelativeLayout) bindings[13];
        this.layoutPlusAmount.setTag(null);
        this.cardLeverage = (CardView) bindings[14];
        this.cardLeverage.setTag(null);
        this.tvCheckB = (TextView) bindings[15];
        this.tvCheckB.setTag(null);
        this.layoutIncreaseStopPrice = (RelativeLayout) bindings[16];
        this.layoutIncreaseStopPrice.setTag(null);
        this.layoutAmountRatio100 = (RelativeLayout) bindings[17];
        this.layoutAmountRatio100.setTag(null);
        this.cardMargin = (CardView) bindings[18];
        this.cardMargin.setTag(null);
        this.tvDefaultStopPrice = (TextView) bindings[19];
        this.tvDefaultStopPrice.setTag(null);
        this.labelD36 = (TextView) bindings[2];
        this.labelD36.setTag(null);
        this.tvMarginRate = (TextView) bindings[20];
        this.tvMarginRate.setTag(null);
        this.labelD37 = (TextView) bindings[4];
        this.labelD37.setTag(null);
        this.labelD38 = (TextView) bindings[6];
        this.labelD38.setTag(null);
        this.labelD27 = (TextView) bindings[8];
        this.labelD27.setTag(null);
        this.labelD29 = (TextView) bindings[9];
        this.labelD29.setTag(null);
        // invalidateAll comes last, after every view field is set, because the pass it schedules
        // touches all of them.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any bit is set, including the 0x100 left by the constructor until the first
     * executeBindings clears it.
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
     * Replaces rather than ORs the flags. 0x100 alone is enough because the masks in
     * executeBindings all include it, so the next pass redoes every view plus the one-time
     * watchers and labels.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the id given to
     * updateRegistration. Case 0 is getPrimaryChecked, 1 getSecondaryChecked, 2 getPrimaryColor, 3
     * getSecondaryColor, 4 getDmaShort, 5 getDmaMid and 6 getDmaLong. The mapping follows these
     * ids, e.g. onPriceLabelChanged marks bit 0x10, which belongs to getDmaShort and etAmount.
     * Returns true only when a bit was set; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedAChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onCheckedBChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onLeverageChanged((ObservableInt) object, fieldId);
            case 3:
                return onMarginChanged((ObservableInt) object, fieldId);
            case 4:
                return onPriceLabelChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onAmountLabelChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to fieldId 0, which data binding uses for a change of the whole
     * observable. It sets its bit (id 0 sets 0x1) and returns true so the caller requests a
     * rebind.
     */
    private boolean onCheckedAChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCheckedBChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLeverageChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onMarginChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is read by executeBindings under mask 0x190 to refresh etAmount from getDmaShort.
     */
    private boolean onPriceLabelChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onAmountLabelChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. ViewDataBinding calls it during a rebind, so other
     * code normally triggers it through requestRebind rather than directly.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them in one locked step, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FormViewModel viewModel = this.viewModel;
        BindingCommand stopOrderCommand;
        String searchText;
        String amountText;
        String priceText;
        BindingCommand defaultStopPriceCommand;
        BindingCommand plusAmountCommand;
        Drawable checkBDrawable;
        int marginColor;
        BindingCommand reduceStopPriceCommand;
        BindingCommand minusAmountCommand;
        Drawable checkADrawable;
        int leverageColor;
        BindingCommand increaseStopPriceCommand;
        BindingCommand stopLimitCommand;
        BindingCommand marginRateCommand;
        BindingCommand amountRatio100Command;
        // 0x1ff spans bits 0x1 to 0x100. Each section below recomputes when its own bit, 0x80 or
        // 0x100 is set. For example, with only 0x2 pending, mask 0x182 matches and only checkedB
        // is read.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            long checkedAFlags = dirtyFlags & 0x181L;
            if (checkedAFlags != 0L) {
                ObservableBoolean checkedA;
                if (viewModel != null) {
                    checkedA = viewModel.getPrimaryChecked();
                } else {
                    checkedA = null;
                }
                // Registering again whenever the view model may have changed moves the listener to
                // the new observable; passing null drops the old registration.
                updateRegistration(0, checkedA);
                boolean isCheckedA;
                if (checkedA != null) {
                    isCheckedA = checkedA.get();
                } else {
                    isCheckedA = false;
                }
                if (checkedAFlags != 0L) {
                    dirtyFlags |= isCheckedA ? 0x1000L : 0x800L;
                }
                // With no view model or no field, isCheckedA is false and the unchecked drawable
                // is shown.
                Context context = this.tvCheckA.getContext();
                checkADrawable = isCheckedA ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            } else {
                checkADrawable = null;
            }
            long checkedBFlags = dirtyFlags & 0x182L;
            if (checkedBFlags != 0L) {
                ObservableBoolean checkedB;
                if (viewModel != null) {
                    checkedB = viewModel.getSecondaryChecked();
                } else {
                    checkedB = null;
                }
                updateRegistration(1, checkedB);
                boolean isCheckedB;
                if (checkedB != null) {
                    isCheckedB = checkedB.get();
                } else {
                    isCheckedB = false;
                }
                if (checkedBFlags != 0L) {
                    dirtyFlags |= isCheckedB ? 0x400L : 0x200L;
                }
                Context context = this.tvCheckB.getContext();
                checkBDrawable = isCheckedB ? AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
            } else {
                checkBDrawable = null;
            }
            // A missing view model or field gives the card background a color of 0, which is fully
            // transparent.
            if ((dirtyFlags & 0x184L) != 0L) {
                ObservableInt viewModelLeverage;
                if (viewModel != null) {
                    viewModelLeverage = viewModel.getPrimaryColor();
                } else {
                    viewModelLeverage = null;
                }
                updateRegistration(2, viewModelLeverage);
                if (viewModelLeverage != null) {
                    leverageColor = viewModelLeverage.get();
                } else {
                    leverageColor = 0;
                }
            } else {
                leverageColor = 0;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableInt viewModelMargin;
                if (viewModel != null) {
                    viewModelMargin = viewModel.getSecondaryColor();
                } else {
                    viewModelMargin = null;
                }
                updateRegistration(3, viewModelMargin);
                if (viewModelMargin != null) {
                    marginColor = viewModelMargin.get();
                } else {
                    marginColor = 0;
                }
            } else {
                marginColor = 0;
            }
            // Commands are not observed. They are read only when 0x80 or 0x100 is set, so a later
            // change to what a getter returns is not picked up until one of those bits is set
            // again.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                stopOrderCommand = viewModel.getDismissCommand();
                marginRateCommand = viewModel.getSaveCommand();
                defaultStopPriceCommand = viewModel.getResetCommand();
                plusAmountCommand = viewModel.getPrimaryOffCommand();
                reduceStopPriceCommand = viewModel.getToggleSecondaryCommand();
                minusAmountCommand = viewModel.getTogglePrimaryCommand();
                increaseStopPriceCommand = viewModel.getSecondaryOnCommand();
                stopLimitCommand = viewModel.getPrimaryOnCommand();
                amountRatio100Command = viewModel.getSecondaryOffCommand();
            } else {
                stopOrderCommand = null;
                marginRateCommand = null;
                defaultStopPriceCommand = null;
                plusAmountCommand = null;
                reduceStopPriceCommand = null;
                minusAmountCommand = null;
                increaseStopPriceCommand = null;
                stopLimitCommand = null;
                amountRatio100Command = null;
            }
            // Bit 0x10 is registered at id 4 and feeds etAmount; 0x20 and 0x40 below feed etVolume
            // and etPrice.
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField<String> viewModelSearchText;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.getDmaShort();
                } else {
                    viewModelSearchText = null;
                }
                updateRegistration(4, viewModelSearchText);
                if (viewModelSearchText != null) {
                    searchText = viewModelSearchText.get();
                } else {
                    searchText = null;
                }
            } else {
                searchText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<String> viewModelAmountText;
                if (viewModel != null) {
                    viewModelAmountText = viewModel.getDmaMid();
                } else {
                    viewModelAmountText = null;
                }
                updateRegistration(5, viewModelAmountText);
                if (viewModelAmountText != null) {
                    amountText = viewModelAmountText.get();
                } else {
                    amountText = null;
                }
            } else {
                amountText = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                ObservableField<String> viewModelPriceText;
                if (viewModel != null) {
                    viewModelPriceText = viewModel.getDmaLong();
                } else {
                    viewModelPriceText = null;
                }
                updateRegistration(6, viewModelPriceText);
                if (viewModelPriceText != null) {
                    priceText = viewModelPriceText.get();
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
        } else {
            // Reached only when no bit in 0x1ff is set. Every later mask lies inside 0x1ff, so
            // none of the setters below run, and these defaults only satisfy Java's definite
            // assignment.
            priceText = null;
            stopLimitCommand = null;
            minusAmountCommand = null;
            increaseStopPriceCommand = null;
            searchText = null;
            amountText = null;
            reduceStopPriceCommand = null;
            stopOrderCommand = null;
            defaultStopPriceCommand = null;
            plusAmountCommand = null;
            amountRatio100Command = null;
            marginColor = 0;
            checkBDrawable = null;
            leverageColor = 0;
            checkADrawable = null;
            marginRateCommand = null;
        }
        // The adapter's setText leaves the view untouched when the text is unchanged. Writing back
        // the value the inverse listener just stored therefore does not start a loop.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.etAmount, searchText);
        }
        // One-time setup that runs only with 0x100: text watchers and label texts. Labels are
        // looked up through LangManager only here, so they refresh only when invalidateAll is
        // called again.
        if ((dirtyFlags & 0x100L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, searchTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, priceTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etVolume, null, null, null, amountTextListener);
            TextViewBindingAdapter.setText(this.labelD30, LangManager.getString2(R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.labelD36, LangManager.getString2(R.string.App_0301_D36));
            TextViewBindingAdapter.setText(this.labelD37, LangManager.getString2(R.string.App_0301_D37));
            TextViewBindingAdapter.setText(this.labelD38, LangManager.getString2(R.string.App_0301_D38));
            TextViewBindingAdapter.setText(this.labelD27, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.labelD29, LangManager.getString2(R.string.App_0301_D29));
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            TextViewBindingAdapter.setText(this.etPrice, priceText);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.etVolume, amountText);
        }
        // Attaches each command to its view by click. For example, ivClearVolume gets
        // getDismissCommand, tvCheckA getTogglePrimaryCommand, layoutStopLimit getPrimaryOnCommand
        // and tvMarginRate getSaveCommand, as read above.
        if ((dirtyFlags & 0x180L) != 0L) {
            ViewAdapter.onClickCommand(this.ivClearVolume, stopOrderCommand, false);
            ViewAdapter.onClickCommand(this.tvCheckA, minusAmountCommand, false);
            ViewAdapter.onClickCommand(this.layoutStopLimit, stopLimitCommand, false);
            ViewAdapter.onClickCommand(this.layoutPlusAmount, plusAmountCommand, false);
            ViewAdapter.onClickCommand(this.tvCheckB, reduceStopPriceCommand, false);
            ViewAdapter.onClickCommand(this.layoutIncreaseStopPrice, increaseStopPriceCommand, false);
            ViewAdapter.onClickCommand(this.layoutAmountRatio100, amountRatio100Command, false);
            ViewAdapter.onClickCommand(this.tvDefaultStopPrice, defaultStopPriceCommand, false);
            ViewAdapter.onClickCommand(this.tvMarginRate, marginRateCommand, false);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvCheckA, checkADrawable);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            this.cardLeverage.setCardBackgroundColor(leverageColor);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvCheckB, checkBDrawable);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            this.cardMargin.setCardBackgroundColor(marginColor);
        }
    }

    /**
     * Id 3 is the view model variable, the same id setViewModel notifies. Any other id returns
     * false to tell the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((FormViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x80, which is in every mask except the one-time 0x100 block. The next pass
     * therefore rereads each observable, re-registers ids 0 to 6 and reattaches commands from the
     * new view model.
     */
    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}

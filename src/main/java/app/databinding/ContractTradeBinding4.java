/*
 * Binds a form of eight EditText inputs, four LinearLayout rows and several TextView labels to a
 * DrvTradeDetailViewModel in both directions. Setting the view model, or a change in one of its
 * nine registered observables, sets a bit in mDirtyFlags and schedules a rebind. executeBindings
 * later takes a snapshot of those bits, clears them and refreshes only the views whose bits are
 * set. The int observable viceIndicatorIndex picks which row is visible and which of four labels
 * gets the active colour, while eight String observables fill the inputs. Typing into an input
 * runs its InverseBindingListener, which writes the text back into the matching observable, and
 * that marks the input dirty again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * The inputs, rows and most labels, as well as mViewModel, are inherited from ContractFormBinding.
 * This class adds only the root FrameLayout and one extra TextView.
 */
public class ContractTradeBinding4 extends ContractFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView12;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x400. Bits 0x1 to 0x100 belong to the nine observables: 0x1
     * viceIndicatorIndex, 0x2 macdLText, 0x4 kdjM2Text, 0x8 kdjNText, 0x10 macdMText, 0x20
     * macdSText, 0x40 rsi1Text, 0x80 kdjM1Text, 0x100 wr1Text. Bit 0x200 is a new view model and
     * 0x400 is a full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts and no views looked up by id, so mapBindings finds every
        // bound view through its layout tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContractTradeBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array from the tagged views under root. The slot numbers
        // used in the casts below depend on those tags, so the layout and these indexes must stay
        // in step.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ContractTradeBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots this binding can register, matching cases 0 to 8 in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 9
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[16]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[4]
                );
        // Each bound view's tag is cleared once mapBindings has located it, so the layout's
        // binding tags do not linger on the views.
        this.priceInput.setTag(null);
        this.amountInput.setTag(null);
        this.totalInput.setTag(null);
        this.stopInput.setTag(null);
        this.limitInput.setTag(null);
        this.triggerInput.setTag(null);
        this.leverageInput.setTag(null);
        this.marginInput.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rowThree.setTag(null);
        this.rowFour.setTag(null);
        // The root FrameLayout and the TextView from slot 17 are held only in this class, not in
        // the superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[17];
        this.mboundView12.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView9.setTag(null);
        // setRootTag links this binding to its root view, and invalidateAll queues the first full
        // bind. The listener fields are already initialised at this point, because instance
        // initialisers run right after the super call returns.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, leaving only 0x400. Every per-observable mask
                // in executeBindings includes 0x400, so one pass refreshes everything and also
                // attaches the text watchers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in the onChange methods, which run on whatever thread
        // calls set() on an observable.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // this layout has no such variable. Passing an object of the wrong type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DrvTradeDetailViewModel ViewModel) {
        // The reference is stored before the bit is set, so a rebind that runs right after sees
        // the new model. Bit 0x200 makes executeBindings re-read every field and re-register every
        // observable against it. notifyPropertyChanged tells listeners on this binding, and
        // requestRebind schedules the pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // case casts to the type registered in that slot, so slot numbers here and there must stay
        // paired.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedTab((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelStopValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAmountValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLimitValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLeverageValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTriggerValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPriceValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMarginValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTab(androidx.databinding.ObservableInt ViewModelSelectedTab, int fieldId) {
        // fieldId 0 means the whole value changed, which is what set() on an ObservableInt or
        // ObservableField reports. Any other property id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStopValue(androidx.databinding.ObservableField<java.lang.String> ViewModelStopValue, int fieldId) {
        // The same rule applies to each String observable with its own bit. Returning true is what
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmountValue(androidx.databinding.ObservableField<java.lang.String> ViewModelAmountValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalValue(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLimitValue(androidx.databinding.ObservableField<java.lang.String> ViewModelLimitValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeverageValue(androidx.databinding.ObservableField<java.lang.String> ViewModelLeverageValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTriggerValue(androidx.databinding.ObservableField<java.lang.String> ViewModelTriggerValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceValue(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarginValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMarginValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost. From here on only the
        // local copy is used, and the extra bits ORed into it below never reach the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model leaves every local at its default: observables null, texts and
        // commands null, colours 0 and the tab index 0. With index 0, rowTwo is shown and
        // mboundView3 takes the (zero) active colour.
        com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelSelectedTab = null;
        int viewModelSelectedTabInt0 = 0;
        boolean viewModelSelectedTabInt3 = false;
        boolean viewModelSelectedTabInt2 = false;
        boolean viewModelSelectedTabInt1 = false;
        boolean viewModelSelectedTabInt1Boolean = false;
        boolean viewModelSelectedTabInt0Boolean = false;
        int viewModelSelectedTabInt3Int0Int8 = 0;
        int viewModelSelectedTabInt2Int0Int8 = 0;
        int viewModelSelectedTabInt1Int0Int8 = 0;
        int viewModelSelectedTabInt1Boolean0Int8 = 0;
        BindingCommand viewModelLabelClickCommand = null;
        BindingCommand viewModelLabel1ClickCommand = null;
        BindingCommand viewModelLabel2ClickCommand = null;
        BindingCommand viewModelLabel3ClickCommand = null;
        BindingCommand viewModelLabel4ClickCommand = null;
        BindingCommand viewModelLabel5ClickCommand = null;
        java.lang.String viewModelLabelText = null;
        java.lang.String viewModelLabel4Text = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStopValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAmountValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTotalValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLimitValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLeverageValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTriggerValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMarginValue = null;
        java.lang.String viewModelStopValueGet = null;
        java.lang.String viewModelAmountValueGet = null;
        java.lang.String viewModelTotalValueGet = null;
        java.lang.String viewModelLimitValueGet = null;
        java.lang.String viewModelLeverageValueGet = null;
        java.lang.String viewModelTriggerValueGet = null;
        java.lang.String viewModelPriceValueGet = null;
        java.lang.String viewModelMarginValueGet = null;
        int viewModelActiveColor = 0;
        int viewModelInactiveColor1 = 0;
        int viewModelSelectedTabInt3ViewModelActiveColorViewModelInactiveColor = 0;
        int viewModelSelectedTabInt0ViewModelActiveColorViewModelInactiveColor = 0;
        int viewModelSelectedTabInt1ViewModelActiveColorViewModelInactiveColor = 0;
        int viewModelSelectedTabInt2ViewModelActiveColorViewModelInactiveColor = 0;


        // Mask 0x601 covers the tab observable, a new view model and a full rebind. The tab index
        // is read once here and turned into five comparisons that drive the rows, colours and font
        // weight.
        if ((dirtyFlags & 0x601L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedTab
                    viewModelSelectedTab = viewModel.viceIndicatorIndex;
                }
                // Registering slot 0 means later set() calls on viceIndicatorIndex reach
                // onChangeViewModelSelectedTab. Passing null drops the registration held for the
                // previous model.
                updateRegistration(0, viewModelSelectedTab);


                if (viewModelSelectedTab != null) {
                    // read viewModel.selectedTab.get()
                    viewModelSelectedTabInt0 = viewModelSelectedTab.get();
                }


                // read ViewModelSelectedTab == 3
                viewModelSelectedTabInt3 = ((viewModelSelectedTabInt0) == (3));
                // read ViewModelSelectedTab == 2
                viewModelSelectedTabInt2 = ((viewModelSelectedTabInt0) == (2));
                // read ViewModelSelectedTab == 1
                viewModelSelectedTabInt1 = ((viewModelSelectedTabInt0) == (1));
                // read ViewModelSelectedTab < 1
                viewModelSelectedTabInt1Boolean = ((viewModelSelectedTabInt0) < (1));
                // read ViewModelSelectedTab == 0
                viewModelSelectedTabInt0Boolean = ((viewModelSelectedTabInt0) == (0));
            // Bits from 0x800 upward exist only in the local copy. They record which side of each
            // comparison was taken, so the colour reads below fetch only what a later ternary will
            // use.
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelSelectedTabInt3) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelSelectedTabInt2) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelSelectedTabInt1) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            // The < 1 test means a negative index also selects rowTwo. For example, index -1 shows
            // rowTwo, yet mboundView3 stays inactive because its own test is == 0.
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelSelectedTabInt1Boolean) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelSelectedTabInt0Boolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read ViewModelSelectedTab == 3 ? View.VISIBLE : View.GONE
                viewModelSelectedTabInt3Int0Int8 = viewModelSelectedTabInt3 ? View.VISIBLE : View.GONE;


                // read ViewModelSelectedTab == 2 ? View.VISIBLE : View.GONE
                viewModelSelectedTabInt2Int0Int8 = viewModelSelectedTabInt2 ? View.VISIBLE : View.GONE;


                // read ViewModelSelectedTab == 1 ? View.VISIBLE : View.GONE
                viewModelSelectedTabInt1Int0Int8 = viewModelSelectedTabInt1 ? View.VISIBLE : View.GONE;


                // read ViewModelSelectedTab < 1 ? View.VISIBLE : View.GONE
                viewModelSelectedTabInt1Boolean0Int8 = viewModelSelectedTabInt1Boolean ? View.VISIBLE : View.GONE;
        }
        // Commands and label texts are plain fields, not observables, so they are re-read only
        // when the model is replaced or everything is invalidated. Changing those fields later on
        // the same model shows nothing until then.
        if ((dirtyFlags & 0x600L) != 0) {





                // These feed the six clickable labels below. resetIndicatorCmd and textDefault6 go
                // to mboundView12, confirmIndicatorCmd and textDefault7 go to mboundView5, and the
                // four toggle commands go to the tab labels.
                if (viewModel != null) {
                    // read viewModel.label4ClickCommand
                    viewModelLabel4ClickCommand = viewModel.confirmIndicatorCmd;
                    // read viewModel.label5ClickCommand
                    viewModelLabel5ClickCommand = viewModel.toggleWrCmd;
                    // read viewModel.labelText
                    viewModelLabelText = viewModel.textDefault6;
                    // read viewModel.label1ClickCommand
                    viewModelLabel1ClickCommand = viewModel.toggleRsiCmd;
                    // read viewModel.label3ClickCommand
                    viewModelLabel3ClickCommand = viewModel.toggleKdjCmd;
                    // read viewModel.label2ClickCommand
                    viewModelLabel2ClickCommand = viewModel.toggleMacdCmd;
                    // read viewModel.label4Text
                    viewModelLabel4Text = viewModel.textDefault7;
                    // read viewModel.labelClickCommand
                    viewModelLabelClickCommand = viewModel.resetIndicatorCmd;
                }




        }
        // Each String observable follows the same pattern under its own bit: register its slot,
        // then read its value. A null model or null field leaves the text null, and setText then
        // shows it as empty.
        if ((dirtyFlags & 0x602L) != 0) {



                if (viewModel != null) {
                    // read viewModel.stopValue
                    viewModelStopValue = viewModel.macdLText;
                }
                updateRegistration(1, viewModelStopValue);


                if (viewModelStopValue != null) {
                    // read viewModel.stopValue.get()
                    viewModelStopValueGet = viewModelStopValue.get();
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {



                if (viewModel != null) {
                    // read viewModel.amountValue
                    viewModelAmountValue = viewModel.kdjM2Text;
                }
                updateRegistration(2, viewModelAmountValue);


                if (viewModelAmountValue != null) {
                    // read viewModel.amountValue.get()
                    viewModelAmountValueGet = viewModelAmountValue.get();
                }
        }
        if ((dirtyFlags & 0x608L) != 0) {



                if (viewModel != null) {
                    // read viewModel.totalValue
                    viewModelTotalValue = viewModel.kdjNText;
                }
                updateRegistration(3, viewModelTotalValue);


                if (viewModelTotalValue != null) {
                    // read viewModel.totalValue.get()
                    viewModelTotalValueGet = viewModelTotalValue.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {



                if (viewModel != null) {
                    // read viewModel.limitValue
                    viewModelLimitValue = viewModel.macdMText;
                }
                updateRegistration(4, viewModelLimitValue);


                if (viewModelLimitValue != null) {
                    // read viewModel.limitValue.get()
                    viewModelLimitValueGet = viewModelLimitValue.get();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {



                if (viewModel != null) {
                    // read viewModel.leverageValue
                    viewModelLeverageValue = viewModel.macdSText;
                }
                updateRegistration(5, viewModelLeverageValue);


                if (viewModelLeverageValue != null) {
                    // read viewModel.leverageValue.get()
                    viewModelLeverageValueGet = viewModelLeverageValue.get();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {



                if (viewModel != null) {
                    // read viewModel.triggerValue
                    viewModelTriggerValue = viewModel.rsi1Text;
                }
                updateRegistration(6, viewModelTriggerValue);


                if (viewModelTriggerValue != null) {
                    // read viewModel.triggerValue.get()
                    viewModelTriggerValueGet = viewModelTriggerValue.get();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {



                if (viewModel != null) {
                    // read viewModel.priceValue
                    viewModelPriceValue = viewModel.kdjM1Text;
                }
                updateRegistration(7, viewModelPriceValue);


                if (viewModelPriceValue != null) {
                    // read viewModel.priceValue.get()
                    viewModelPriceValueGet = viewModelPriceValue.get();
                }
        }
        if ((dirtyFlags & 0x700L) != 0) {



                if (viewModel != null) {
                    // read viewModel.marginValue
                    viewModelMarginValue = viewModel.wr1Text;
                }
                updateRegistration(8, viewModelMarginValue);


                if (viewModelMarginValue != null) {
                    // read viewModel.marginValue.get()
                    viewModelMarginValueGet = viewModelMarginValue.get();
                }
        }
        // 0x55000 is the union of the true-branch bits for == 3, == 2, == 1 and == 0, so
        // selectIndex1 is read only when some label will be active.
        if ((dirtyFlags & 0x55000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.activeColor
                    viewModelActiveColor = viewModel.selectIndex1;
                }
        }
        // 0x2a800 is the union of the matching false-branch bits. Any index leaves at least three
        // of the four tests false, so selectIndex2 is read on every tab pass.
        if ((dirtyFlags & 0x2a800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inactiveColor
                    viewModelInactiveColor1 = viewModel.selectIndex2;
                }
        }

        // Example: index 2 gives mboundView4 selectIndex1 and the other three labels selectIndex2.
        // Index 5 matches no label, so all four get selectIndex2.
        if ((dirtyFlags & 0x601L) != 0) {
                // read ViewModelSelectedTab == 3 ? viewModel.activeColor : viewModel.inactiveColor
                viewModelSelectedTabInt3ViewModelActiveColorViewModelInactiveColor = ((viewModelSelectedTabInt3) ? (viewModelActiveColor) : (viewModelInactiveColor1));

                // read ViewModelSelectedTab == 0 ? viewModel.activeColor : viewModel.inactiveColor
                viewModelSelectedTabInt0ViewModelActiveColorViewModelInactiveColor = ((viewModelSelectedTabInt0Boolean) ? (viewModelActiveColor) : (viewModelInactiveColor1));

                // read ViewModelSelectedTab == 1 ? viewModel.activeColor : viewModel.inactiveColor
                viewModelSelectedTabInt1ViewModelActiveColorViewModelInactiveColor = ((viewModelSelectedTabInt1) ? (viewModelActiveColor) : (viewModelInactiveColor1));

                // read ViewModelSelectedTab == 2 ? viewModel.activeColor : viewModel.inactiveColor
                viewModelSelectedTabInt2ViewModelActiveColorViewModelInactiveColor = ((viewModelSelectedTabInt2) ? (viewModelActiveColor) : (viewModelInactiveColor1));
        }
        // An input's text is pushed only when its own bit, 0x200 or 0x400 is set, so editing one
        // field does not reset the others.
        if ((dirtyFlags & 0x680L) != 0) {

                TextViewBindingAdapter.setText(this.priceInput, viewModelPriceValueGet);
        }
        // Watchers are attached only on a full rebind, which the constructor requests;
        // setViewModel alone does not reattach them. The listeners read mViewModel each time they
        // fire, so they follow whichever model is current.
        if ((dirtyFlags & 0x400L) != 0) {

                TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, priceInputListener);
                TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, amountInputListener);
                TextViewBindingAdapter.setTextWatcher(this.totalInput, null, null, null, totalInputListener);
                TextViewBindingAdapter.setTextWatcher(this.stopInput, null, null, null, stopInputListener);
                TextViewBindingAdapter.setTextWatcher(this.limitInput, null, null, null, limitInputListener);
                TextViewBindingAdapter.setTextWatcher(this.triggerInput, null, null, null, triggerInputListener);
                TextViewBindingAdapter.setTextWatcher(this.leverageInput, null, null, null, leverageInputListener);
                TextViewBindingAdapter.setTextWatcher(this.marginInput, null, null, null, marginInputListener);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                TextViewBindingAdapter.setText(this.amountInput, viewModelAmountValueGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

                TextViewBindingAdapter.setText(this.totalInput, viewModelTotalValueGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

                TextViewBindingAdapter.setText(this.stopInput, viewModelStopValueGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

                TextViewBindingAdapter.setText(this.limitInput, viewModelLimitValueGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

                TextViewBindingAdapter.setText(this.triggerInput, viewModelTriggerValueGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

                TextViewBindingAdapter.setText(this.leverageInput, viewModelLeverageValueGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

                TextViewBindingAdapter.setText(this.marginInput, viewModelMarginValueGet);
        }

        // rowOne shows for index 1, rowTwo for any index below 1, rowThree for 2 and rowFour for
        // 3; every other row is GONE. With index 2, only rowThree is VISIBLE.
        if ((dirtyFlags & 0x601L) != 0) {

                this.rowOne.setVisibility(viewModelSelectedTabInt1Int0Int8);
                this.rowTwo.setVisibility(viewModelSelectedTabInt1Boolean0Int8);
                this.rowThree.setVisibility(viewModelSelectedTabInt2Int0Int8);
                this.rowFour.setVisibility(viewModelSelectedTabInt3Int0Int8);
            // Each tab label passes the comparison for its own index to
            // TextViewBinding.setFontWeight: mboundView3 for 0, mboundView2 for 1, mboundView4 for
            // 2 and mboundView9 for 3.
            TextViewBinding.setFontWeight(this.mboundView2, viewModelSelectedTabInt1);
            this.mboundView2.setTextColor(viewModelSelectedTabInt1ViewModelActiveColorViewModelInactiveColor);
            TextViewBinding.setFontWeight(this.mboundView3, viewModelSelectedTabInt0Boolean);
            this.mboundView3.setTextColor(viewModelSelectedTabInt0ViewModelActiveColorViewModelInactiveColor);
            TextViewBinding.setFontWeight(this.mboundView4, viewModelSelectedTabInt2);
            this.mboundView4.setTextColor(viewModelSelectedTabInt2ViewModelActiveColorViewModelInactiveColor);
            TextViewBinding.setFontWeight(this.mboundView9, viewModelSelectedTabInt3);
            this.mboundView9.setTextColor(viewModelSelectedTabInt3ViewModelActiveColorViewModelInactiveColor);
        }
        // mboundView2 runs toggleKdjCmd, mboundView3 runs toggleMacdCmd, mboundView4 runs
        // toggleRsiCmd and mboundView9 runs toggleWrCmd. These four tab labels pass true as the
        // third onClickCommand argument and the two text labels pass false;
        // safeUnbox(Boolean.TRUE) is simply true.
        if ((dirtyFlags & 0x600L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView12, viewModelLabelText);
                ViewAdapter.onClickCommand(this.mboundView12, viewModelLabelClickCommand, false);
                ViewAdapter.onClickCommand(this.mboundView2, viewModelLabel3ClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
                ViewAdapter.onClickCommand(this.mboundView3, viewModelLabel2ClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
                ViewAdapter.onClickCommand(this.mboundView4, viewModelLabel1ClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
                TextViewBindingAdapter.setText(this.mboundView5, viewModelLabel4Text);
                ViewAdapter.onClickCommand(this.mboundView5, viewModelLabel4ClickCommand, false);
                ViewAdapter.onClickCommand(this.mboundView9, viewModelLabel5ClickCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
        }
    }
    /**
     * Runs when priceInput's text changes and copies it into kdjM1Text. That set() raises bit 0x80
     * and a rebind, and TextViewBindingAdapter.setText then finds the text unchanged and leaves
     * the view alone, which ends the round trip.
     */
    private InverseBindingListener priceInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String priceInputGetTextString = TextViewBindingAdapter.getTextString(priceInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    // mViewModel is read at each change rather than captured, so edits go to the
                    // current model. With no model, or a null field, the edit is not stored
                    // anywhere.
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelPriceValue = viewModel.kdjM1Text;
                        if (viewModelPriceValue != null) {
                            viewModelPriceValue.set(priceInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs amountInput with kdjM2Text (bit 0x4) in the same flow as priceInputListener.
     */
    private InverseBindingListener amountInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String amountInputGetTextString = TextViewBindingAdapter.getTextString(amountInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelAmountValue = viewModel.kdjM2Text;
                        if (viewModelAmountValue != null) {
                            viewModelAmountValue.set(amountInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs totalInput with kdjNText (bit 0x8).
     */
    private InverseBindingListener totalInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String totalInputGetTextString = TextViewBindingAdapter.getTextString(totalInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelTotalValue = viewModel.kdjNText;
                        if (viewModelTotalValue != null) {
                            viewModelTotalValue.set(totalInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs stopInput with macdLText (bit 0x2).
     */
    private InverseBindingListener stopInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String stopInputGetTextString = TextViewBindingAdapter.getTextString(stopInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelStopValue = viewModel.macdLText;
                        if (viewModelStopValue != null) {
                            viewModelStopValue.set(stopInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs limitInput with macdMText (bit 0x10).
     */
    private InverseBindingListener limitInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String limitInputGetTextString = TextViewBindingAdapter.getTextString(limitInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelLimitValue = viewModel.macdMText;
                        if (viewModelLimitValue != null) {
                            viewModelLimitValue.set(limitInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs triggerInput with rsi1Text (bit 0x40).
     */
    private InverseBindingListener triggerInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String triggerInputGetTextString = TextViewBindingAdapter.getTextString(triggerInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelTriggerValue = viewModel.rsi1Text;
                        if (viewModelTriggerValue != null) {
                            viewModelTriggerValue.set(triggerInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs leverageInput with macdSText (bit 0x20).
     */
    private InverseBindingListener leverageInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String leverageInputGetTextString = TextViewBindingAdapter.getTextString(leverageInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelLeverageValue = viewModel.macdSText;
                        if (viewModelLeverageValue != null) {
                            viewModelLeverageValue.set(leverageInputGetTextString);
                        }
                    }
        }
    };
    /**
     * Pairs marginInput with wr1Text (bit 0x100).
     */
    private InverseBindingListener marginInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取文本内容
            String marginInputGetTextString = TextViewBindingAdapter.getTextString(marginInput);
            // 将文本内容设置viewModel的双向绑定数据
                    com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelMarginValue = viewModel.wr1Text;
                        if (viewModelMarginValue != null) {
                            viewModelMarginValue.set(marginInputGetTextString);
                        }
                    }
        }
    };
}

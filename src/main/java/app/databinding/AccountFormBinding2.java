/*
 * Binds a StochrsiIndicatorDialog item to a form with four edit fields, two check rows with
 * colored cards, and a set of click targets. Text flows both ways. executeBindings copies the
 * item's four ObservableField<String> values into etRemark, etRate, etAmount and etPrice, and the
 * four inverse listeners write what the user types back into those same fields. Each of the item's
 * eight observables is registered under a local id from 0 to 7. A change to one of them reaches
 * onFieldChange, sets one bit in mDirtyFlags and requests a rebind; executeBindings then refreshes
 * only the views whose bits are set. setItemInfo marks every item-derived view dirty, but only
 * invalidateAll installs the text watchers and the localized labels.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.StochrsiIndicatorDialog;
import app.resource.LangManager;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for the form layout. The edit fields, ivClear and the two images are declared in
 * AbstractItemEditBinding and filled by the superclass constructor. The fields declared here hold
 * the remaining views that receive bindings.
 */
public class AccountFormBinding2 extends AbstractItemEditBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, so mapBindings still collects them.
     * The two images land in slots 22 and 23, after the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_k, 22);
        sViewsWithIds.put(R.id.iv_d, 23);
    }

    /**
     * This is the reverse direction of the etAmount binding. It runs when the user edits the text
     * and writes it into itemInfo.getStochrsiMa1(). With no item, or no field, the edit is dropped.
     */
    private InverseBindingListener etAmountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etAmount);
            // itemInfo != null
            boolean itemInfoJavaLangObjectNull = false;
            // itemInfo
            StochrsiIndicatorDialog itemInfo = mItemInfo;
            // itemInfo.getStochrsiMa1()
            ObservableField<String> itemInfoMa1Period = null;
            // itemInfo.getStochrsiMa1() != null
            boolean itemInfoMa1PeriodJavaLangObjectNull = false;


            // mItemInfo is read once into a local, so the null check and the write act on the same
            // item even if setItemInfo runs in between.
            itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {


                itemInfoMa1Period = itemInfo.getStochrsiMa1();
                itemInfoMa1PeriodJavaLangObjectNull = (itemInfoMa1Period) != (null);
                if (itemInfoMa1PeriodJavaLangObjectNull) {




                    // set notifies registration 2, which marks bit 0x4. For example, typing "14"
                    // stores "14", and the next executeBindings reads "14" back for etAmount.
                    // TextViewBindingAdapter.setText returns early when the text is unchanged, so
                    // the round trip neither loops nor moves the cursor.
                    itemInfoMa1Period.set(((String) (textString)));
                }
            }
        }
    };
    /**
     * Reverse direction for etPrice. The user's text goes into itemInfo.getStochrsiMa2(), which is
     * observed under local id 5 (bit 0x20). Without an item or that field, the edit is dropped.
     */
    private InverseBindingListener etPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etPrice);
            // itemInfo != null
            boolean itemInfoJavaLangObjectNull = false;
            // itemInfo
            StochrsiIndicatorDialog itemInfo = mItemInfo;
            // itemInfo.getStochrsiMa2()
            ObservableField<String> itemInfoMa2Period = null;
            // itemInfo.getStochrsiMa2() != null
            boolean itemInfoMa2PeriodJavaLangObjectNull = false;


            itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {


                itemInfoMa2Period = itemInfo.getStochrsiMa2();
                itemInfoMa2PeriodJavaLangObjectNull = (itemInfoMa2Period) != (null);
                if (itemInfoMa2PeriodJavaLangObjectNull) {




                    // This write comes back through onChangeFourthLabel as bit 0x20, and etPrice
                    // is refreshed with the same string.
                    itemInfoMa2Period.set(((String) (textString)));
                }
            }
        }
    };
    /**
     * Reverse direction for etRate. The user's text goes into itemInfo.getStochrsiMa3(), which is
     * observed under local id 1 (bit 0x2). With no item or no field, nothing is stored.
     */
    private InverseBindingListener etRateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etRate);
            // itemInfo != null
            boolean itemInfoJavaLangObjectNull = false;
            // itemInfo
            StochrsiIndicatorDialog itemInfo = mItemInfo;
            // itemInfo.getStochrsiMa3()
            ObservableField<String> itemInfoMa3Period = null;
            // itemInfo.getStochrsiMa3() != null
            boolean itemInfoMa3PeriodJavaLangObjectNull = false;


            itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {


                itemInfoMa3Period = itemInfo.getStochrsiMa3();
                itemInfoMa3PeriodJavaLangObjectNull = (itemInfoMa3Period) != (null);
                if (itemInfoMa3PeriodJavaLangObjectNull) {




                    // Returns through onChangeSecondLabel as bit 0x2, which refreshes etRate with
                    // the stored string.
                    itemInfoMa3Period.set(((String) (textString)));
                }
            }
        }
    };
    /**
     * Reverse direction for etRemark. The user's text goes into itemInfo.getStochrsiP(), which is
     * observed under local id 0 (bit 0x1). With no item or no field, nothing is stored.
     */
    private InverseBindingListener etRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etRemark);
            // itemInfo != null
            boolean itemInfoJavaLangObjectNull = false;
            // itemInfo
            StochrsiIndicatorDialog itemInfo = mItemInfo;
            // itemInfo.getStochrsiP()
            ObservableField<String> itemInfoStochrsiPeriod = null;
            // itemInfo.getStochrsiP() != null
            boolean itemInfoStochrsiPeriodJavaLangObjectNull = false;


            itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {


                itemInfoStochrsiPeriod = itemInfo.getStochrsiP();
                itemInfoStochrsiPeriodJavaLangObjectNull = (itemInfoStochrsiPeriod) != (null);
                if (itemInfoStochrsiPeriodJavaLangObjectNull) {




                    // Returns through onChangeFirstLabel as bit 0x1, which refreshes etRemark.
                    itemInfoStochrsiPeriod.set(((String) (textString)));
                }
            }
        }
    };
    // bits 0x1-0x80 track the observed fields, 0x100 the bound item, 0x200 a full rebind
    private long mDirtyFlags = -1L;
    /**
     * rootFrame is slot 0. The other views below occupy slots 2, 4, 6, 9 and 10 to 21, interleaved
     * with the superclass's edit fields and clear icon.
     */
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    /**
     * Its start drawable shows the getKSelected() state, and a click runs getKSwitch().
     */
    @NonNull
    private final TextView hintText;
    @NonNull
    private final RelativeLayout rowOne;
    @NonNull
    private final RelativeLayout rowTwo;
    /**
     * Its background color follows itemInfo.getKBar() (bit 0x80).
     */
    @NonNull
    private final CardView cardOne;
    /**
     * Its start drawable shows the getDSelected() state, and a click runs getDSwitch().
     */
    @NonNull
    private final TextView valueOne;
    @NonNull
    private final RelativeLayout rowThree;
    @NonNull
    private final RelativeLayout rowFour;
    /**
     * Its background color follows itemInfo.getDBar() (bit 0x10).
     */
    @NonNull
    private final CardView cardTwo;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final TextView labelThree;
    @NonNull
    private final TextView labelFour;
    @NonNull
    private final TextView labelFive;
    @NonNull
    private final TextView labelSix;

    /**
     * mapBindings walks the inflated tree once and returns 24 view slots, which the private
     * constructor casts into fields.
     */
    public AccountFormBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * The 8 passed to super is the number of local observable ids (0 to 7) used by
     * updateRegistration and onFieldChange.
     */
    private AccountFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            );
        // Clears the layout markers that mapBindings used to find these views, so the tags no
        // longer hold binding markers.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etRate.setTag(null);
        this.etRemark.setTag(null);
        this.ivClear.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.hintText = (TextView) bindings[12];
        this.hintText.setTag(null);
        this.rowOne = (RelativeLayout) bindings[13];
        this.rowOne.setTag(null);
        this.rowTwo = (RelativeLayout) bindings[14];
        this.rowTwo.setTag(null);
        this.cardOne = (CardView) bindings[15];
        this.cardOne.setTag(null);
        this.valueOne = (TextView) bindings[16];
        this.valueOne.setTag(null);
        this.rowThree = (RelativeLayout) bindings[17];
        this.rowThree.setTag(null);
        this.rowFour = (RelativeLayout) bindings[18];
        this.rowFour.setTag(null);
        this.cardTwo = (CardView) bindings[19];
        this.cardTwo.setTag(null);
        this.labelOne = (TextView) bindings[2];
        this.labelOne.setTag(null);
        this.labelTwo = (TextView) bindings[20];
        this.labelTwo.setTag(null);
        this.labelThree = (TextView) bindings[21];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[4];
        this.labelFour.setTag(null);
        this.labelFive = (TextView) bindings[6];
        this.labelFive.setTag(null);
        this.labelSix = (TextView) bindings[9];
        this.labelSix.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then replaces the initial
        // -1 flags with the full-rebind bit and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles local id 4, itemInfo.getDBar(), and bit 0x10 repaints cardTwo. ObservableInt,
     * ObservableBoolean and ObservableField report set() with fieldId 0, so in every handler only
     * that id marks a bit. Returning true lets the caller schedule a rebind; any other fieldId
     * returns false and schedules nothing.
     */
    private boolean onChangeFirstCount(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is itemInfo.getKBar(); bit 0x80 repaints cardOne.
     */
    private boolean onChangeSecondCount(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is itemInfo.getDSelected(); bit 0x8 redraws valueOne's check drawable.
     */
    private boolean onChangeFirstToggle(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is itemInfo.getKSelected(); bit 0x40 redraws hintText's check drawable.
     */
    private boolean onChangeSecondToggle(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is itemInfo.getStochrsiMa1(); bit 0x4 refreshes etAmount.
     */
    private boolean onChangeThirdLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 is itemInfo.getStochrsiMa2(); bit 0x20 refreshes etPrice.
     */
    private boolean onChangeFourthLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is itemInfo.getStochrsiMa3(); bit 0x2 refreshes etRate.
     */
    private boolean onChangeSecondLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 is itemInfo.getStochrsiP(); bit 0x1 refreshes etRemark.
     */
    private boolean onChangeFirstLabel(ObservableField<String> observable, int fieldId) {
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
        // Dispatches on the local id that executeBindings passed to updateRegistration. The casts
        // hold because each id is registered with only one observable type. Ids outside 0 to 7
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeFirstLabel((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSecondLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeThirdLabel((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFirstToggle((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeFirstCount((ObservableInt) object, fieldId);
            case 5:
                return onChangeFourthLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeSecondToggle((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeSecondCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 3, the same id that setItemInfo announces through
        // notifyPropertyChanged. Any other id returns false so the caller knows the layout has no
        // such variable. A value of the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setItemInfo((StochrsiIndicatorDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock. A change that arrives while views update
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        StochrsiIndicatorDialog itemInfo = mItemInfo;
        // fields/values
        BindingCommand farmEmtpyCommand = null;
        BindingCommand firstItemClickCommand = null;
        BindingCommand thirdItemClickCommand = null;
        BindingCommand secondItemDeselectCommand = null;
        BindingCommand thirdItemDeselectCommand = null;

        // These locals stay null, false or 0 when no item is bound, so the views are reset: edit
        // text is cleared, click commands are null, drawables show unchecked, and card colors
        // become 0, which is fully transparent.
        ObservableBoolean firstToggle = null;
        ObservableInt firstCount = null;
        ObservableBoolean secondToggle = null;
        ObservableInt secondCount = null;

        // itemInfo.getDSelected().get()
        boolean itemInfoDCheckedGet = false;
        // itemInfo.getKSelected().get()
        boolean itemInfoKCheckedGet = false;
        // itemInfo.getStochrsiP()
        ObservableField<String> itemInfoStochrsiPeriod = null;
        // itemInfo.getStochrsiMa1().get()
        String etAmountGetText = null;
        // itemInfo.getDSwitch()
        BindingCommand itemInfoDToggleCommand = null;
        // itemInfo.getKSwitch()
        BindingCommand itemInfoKToggleCommand = null;
        // itemInfo.getDBar().get()
        int itemInfoDColor = 0;
        // itemInfo.getStochrsiMa3()
        ObservableField<String> itemInfoMa3Period = null;
        // itemInfoDCheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
        Drawable itemInfoDCheckedGetValueViewValueOneGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked3 = null;
        // itemInfo.getStochrsiMa3().get()
        String etRateGetText = null;
        // itemInfo.getStochrsiMa2()
        ObservableField<String> itemInfoMa2Period = null;
        // itemInfo.getStochrsiMa2().get()
        String etPriceGetText = null;
        // itemInfo.getStochrsiP().get()
        String etRemarkGetText = null;
        // itemInfo.getStochrsiMa1()
        ObservableField<String> itemInfoMa1Period = null;
        // itemInfo.getResetClick()
        BindingCommand itemInfoResetCommand = null;
        // itemInfo.getKBar().get()
        int itemInfoKColor = 0;
        // itemInfoKCheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
        Drawable itemInfoKCheckedGetHintTextGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked5 = null;
        // itemInfo.getConfirmClick()
        BindingCommand itemInfoApplyCommand = null;


        // Values are read from the item only when some bit in 0x3ff is set.
        if ((dirtyFlags & 0x3ffL) != 0) {




            // Commands have no observable of their own, so they are reread only when the item
            // changes (0x100) or on a full rebind (0x200).
            if ((dirtyFlags & 0x300L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getDSwitch()
                        itemInfoDToggleCommand = itemInfo.getDSwitch();
                        // read itemInfo.getKSwitch()
                        itemInfoKToggleCommand = itemInfo.getKSwitch();
                        // read itemInfo.getCloseCommand()
                        farmEmtpyCommand = itemInfo.getCloseCommand();
                        // read itemInfo.getConfirmClick()
                        itemInfoApplyCommand = itemInfo.getConfirmClick();
                        // read itemInfo.getKSelect()
                        thirdItemClickCommand = itemInfo.getKSelect();
                        // read itemInfo.getResetClick()
                        itemInfoResetCommand = itemInfo.getResetClick();
                        // read itemInfo.getKUnSelect()
                        secondItemDeselectCommand = itemInfo.getKUnSelect();
                        // read itemInfo.getDSelect()
                        firstItemClickCommand = itemInfo.getDSelect();
                        // read itemInfo.getDUnSelect()
                        thirdItemDeselectCommand = itemInfo.getDUnSelect();
                    }
            }
            // Each block below tests 0x300 plus one field bit, so a new item, a full rebind or
            // that field's own change rereads it. updateRegistration runs even with null, which
            // unhooks the previous item's field so it can no longer mark this binding dirty.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiP()
                        itemInfoStochrsiPeriod = itemInfo.getStochrsiP();
                    }
                    // Registered as local id 0, so a later set() on this field reaches
                    // onChangeFirstLabel.
                    updateRegistration(0, itemInfoStochrsiPeriod);


                    if (itemInfoStochrsiPeriod != null) {
                        // read itemInfo.getStochrsiP().get()
                        etRemarkGetText = itemInfoStochrsiPeriod.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa3()
                        itemInfoMa3Period = itemInfo.getStochrsiMa3();
                    }
                    updateRegistration(1, itemInfoMa3Period);


                    if (itemInfoMa3Period != null) {
                        // read itemInfo.getStochrsiMa3().get()
                        etRateGetText = itemInfoMa3Period.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa1()
                        itemInfoMa1Period = itemInfo.getStochrsiMa1();
                    }
                    updateRegistration(2, itemInfoMa1Period);


                    if (itemInfoMa1Period != null) {
                        // read itemInfo.getStochrsiMa1().get()
                        etAmountGetText = itemInfoMa1Period.get();
                    }
            }
            // getDSelected() drives both the check drawable and, through id 3, later refreshes of
            // valueOne.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getDSelected()
                        firstToggle = itemInfo.getDSelected();
                    }
                    updateRegistration(3, firstToggle);


                    if (firstToggle != null) {
                        // read itemInfo.getDSelected().get()
                        itemInfoDCheckedGet = firstToggle.get();
                    }
                    // Branch bits 0x800 and 0x400 go only into this local copy of the flags; the
                    // drawable below is chosen from the boolean directly.
                    if ((dirtyFlags & 0x308L) != 0) {
                        if (itemInfoDCheckedGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read itemInfoDCheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    if (itemInfoDCheckedGet) {
                            // Loaded through valueOne's context so it resolves against that view's
                            // theme. getDSelected() true gives ic_drv_check_checked; false, or a
                            // missing field, gives ic_drv_check_unchecked.
                            itemInfoDCheckedGetValueViewValueOneGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked3 = AppCompatResources.getDrawable(valueOne.getContext(), R.drawable.ic_drv_check_checked);
                    } else {
                            itemInfoDCheckedGetValueViewValueOneGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked3 = AppCompatResources.getDrawable(valueOne.getContext(), R.drawable.ic_drv_check_unchecked);
                    }
            }
            // getDBar() supplies an int that becomes cardTwo's background color.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getDBar()
                        firstCount = itemInfo.getDBar();
                    }
                    updateRegistration(4, firstCount);


                    if (firstCount != null) {
                        // read itemInfo.getDBar().get()
                        itemInfoDColor = firstCount.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getStochrsiMa2()
                        itemInfoMa2Period = itemInfo.getStochrsiMa2();
                    }
                    updateRegistration(5, itemInfoMa2Period);


                    if (itemInfoMa2Period != null) {
                        // read itemInfo.getStochrsiMa2().get()
                        etPriceGetText = itemInfoMa2Period.get();
                    }
            }
            // Same pattern for the K row: getKSelected() is registered as id 6, and its value
            // picks hintText's drawable.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getKSelected()
                        secondToggle = itemInfo.getKSelected();
                    }
                    updateRegistration(6, secondToggle);


                    if (secondToggle != null) {
                        // read itemInfo.getKSelected().get()
                        itemInfoKCheckedGet = secondToggle.get();
                    }
                    if ((dirtyFlags & 0x340L) != 0) {
                        if (itemInfoKCheckedGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read itemInfoKCheckedGet ? @drawable/ic_drv_check_checked : @drawable/ic_drv_check_unchecked
                    if (itemInfoKCheckedGet) {
                            // Loaded with hintText's context, on the same checked and unchecked
                            // rule as the D row.
                            itemInfoKCheckedGetHintTextGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked5 = AppCompatResources.getDrawable(hintText.getContext(), R.drawable.ic_drv_check_checked);
                    } else {
                            itemInfoKCheckedGetHintTextGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked5 = AppCompatResources.getDrawable(hintText.getContext(), R.drawable.ic_drv_check_unchecked);
                    }
            }
            // getKBar() supplies the background color for cardOne.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.getKBar()
                        secondCount = itemInfo.getKBar();
                    }
                    updateRegistration(7, secondCount);


                    if (secondCount != null) {
                        // read itemInfo.getKBar().get()
                        itemInfoKColor = secondCount.get();
                    }
            }
        }
        // View updates use the same masks as the reads above, so a view is touched only when its
        // value was just recomputed.
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.etAmount, etAmountGetText);
        }
        // Only a full rebind, including the one started in the constructor, installs the watchers
        // and labels. setItemInfo sets only 0x100, so swapping items keeps these listeners; they
        // read mItemInfo when they fire.
        if ((dirtyFlags & 0x200L) != 0) {
            // The three nulls leave the before, on and after text hooks unset; only the inverse
            // listener is attached.
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, etAmountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, etPriceandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRate, null, null, null, etRateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, etRemarkandroidTextAttrChanged);
            // LangManager.getString2 is read only in this full-rebind block, so these labels
            // change only when invalidateAll runs again.
            TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.subtitleText, LangManager.getString2(R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.labelOne, LangManager.getString2(R.string.App_0301_D34));
            TextViewBindingAdapter.setText(this.labelFour, LangManager.getString2(R.string.App_0301_D40));
            TextViewBindingAdapter.setText(this.labelFive, LangManager.getString2(R.string.App_0301_D41));
            TextViewBindingAdapter.setText(this.labelSix, LangManager.getString2(R.string.App_0301_D27));
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.etPrice, etPriceGetText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.etRate, etRateGetText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.etRemark, etRemarkGetText);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Click targets are rebound on each item change: ivClear to getCloseCommand(), rowOne
            // and rowTwo to getKSelect() and getKUnSelect(), rowThree and rowFour to getDSelect()
            // and getDUnSelect(), and labelTwo and labelThree to getResetClick() and
            // getConfirmClick().
            ViewAdapter.onClickCommand(this.ivClear, farmEmtpyCommand, false);
            ViewAdapter.onClickCommand(this.hintText, itemInfoKToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowOne, thirdItemClickCommand, false);
            ViewAdapter.onClickCommand(this.rowTwo, secondItemDeselectCommand, false);
            ViewAdapter.onClickCommand(this.valueOne, itemInfoDToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowThree, firstItemClickCommand, false);
            ViewAdapter.onClickCommand(this.rowFour, thirdItemDeselectCommand, false);
            ViewAdapter.onClickCommand(this.labelTwo, itemInfoResetCommand, false);
            ViewAdapter.onClickCommand(this.labelThree, itemInfoApplyCommand, false);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.hintText, itemInfoKCheckedGetHintTextGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked5);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // cardOne follows getKBar() (bit 0x80), while cardTwo below follows getDBar() (bit
            // 0x10).
            this.cardOne.setCardBackgroundColor(itemInfoKColor);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.valueOne, itemInfoDCheckedGetValueViewValueOneGetContextDrawableIcDrvCheckCheckedDrawableIcDrvCheckUnchecked3);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.cardTwo.setCardBackgroundColor(itemInfoDColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, since the flags start at -1, until the first executeBindings
        // clears them, and true again after any marked change.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending field bits are replaced by 0x200. That bit alone
        // still matches every mask in executeBindings, so all views are refreshed.
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setItemInfo(StochrsiIndicatorDialog itemInfo) {
        // The item is stored before 0x100 is marked, so the scheduled pass reads the new one. The
        // old item's fields stay registered until that pass rereads them. notifyPropertyChanged(3)
        // tells observers of this binding that the variable changed.
        this.mItemInfo = itemInfo;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}

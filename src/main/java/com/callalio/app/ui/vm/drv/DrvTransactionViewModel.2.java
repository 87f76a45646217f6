/*
 * Holds the bindable state of one screen's view model: ObservableInt, ObservableBoolean and
 * ObservableField values that views read and that notify bound listeners when set, BindingCommand
 * handlers for view events, a MutableLiveData of the ConditionType enum, and some plain,
 * non-observable fields. The class extends MyBaseViewModel and is annotated for the networkbench
 * agent. Views share this state through the public fields. No methods are declared, so the order
 * in which fields are assigned and read is left to the code that uses them.
 */
package com.callalio.app.ui.vm.drv;

import android.text.TextWatcher;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import options.TransactionOptions;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * ConditionType has eight constants, with NONE first. ordinal() follows declaration order, so
     * reordering or inserting constants changes the ordinals of every constant after that point.
     * Any stored or compared ordinal would then point at a different kind.
     */
    public enum ConditionType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }
    /**
     * These three ints are final and have no initializer. Java therefore requires each constructor
     * to assign each of them exactly once, and they cannot change after construction.
     */
    private final int firstIntConfig;
    private final int secondIntConfig;
    private final int thirdIntConfig;
    /**
     * ObservableInt wraps a primitive int and notifies registered callbacks when set() stores a
     * new value. Its get() returns 0 until something sets it.
     */
    public ObservableInt firstIntField;
    /**
     * An ObservableField made with the no-argument constructor returns null from get() until set()
     * is called. Code that reads these String values before they are filled must handle null.
     */
    public ObservableField<String> firstTextValue;
    public ObservableField<String> secondTextValue;
    public ObservableField<String> thirdTextValue;
    public ObservableField<String> fourthTextValue;
    /**
     * ObservableBoolean reads as false until set. set() notifies callbacks only when the stored
     * value actually changes, so setting true twice fires once.
     */
    public ObservableBoolean firstFlag;
    public ObservableInt secondIntField;
    public ObservableBoolean secondFlag;
    public ObservableInt thirdIntField;
    public ObservableBoolean thirdFlag;
    public ObservableField<String> fifthTextValue;
    public ObservableBoolean fourthFlag;
    /**
     * BindingCommand is the mvvmhabit wrapper that runs an action when a bound view event fires.
     * These are declared as raw types, so the compiler does not check the argument they pass.
     * Compare the BindingCommand<Void> fields further down.
     */
    public BindingCommand firstCommand;
    public BindingCommand secondCommand;
    public BindingCommand thirdCommand;
    public BindingCommand fourthCommand;
    public BindingCommand fifthCommand;
    public BindingCommand sixthCommand;
    public BindingCommand seventhCommand;
    public BindingCommand eighthCommand;
    public BindingCommand ninthCommand;
    public BindingCommand tenthCommand;
    public BindingCommand eleventhCommand;
    public BindingCommand twelfthCommand;
    public ObservableBoolean fifthFlag;
    public BindingCommand thirteenthCommand;
    public BindingCommand fourteenthCommand;
    public BindingCommand fifteenthCommand;
    public ObservableBoolean sixthFlag;
    public ObservableInt fourthIntField;
    public ObservableField<String> sixthTextValue;
    public ObservableField<String> seventhTextValue;
    public ObservableField<String> eighthTextValue;
    public BindingCommand sixteenthCommand;
    public BindingCommand seventeenthCommand;
    public BindingCommand eighteenthCommand;
    public BindingCommand nineteenthCommand;
    /**
     * A private array that is null until assigned. Any loop over it must first check for null and
     * then for zero length.
     */
    private float[] priceSamples;
    public ObservableField<String> ninthTextValue;
    public ObservableField<String> tenthTextValue;
    public ObservableField<String> eleventhTextValue;
    public ObservableField<String> twelfthTextValue;
    public ObservableField<String> thirteenthTextValue;
    public ObservableField<String> fourteenthTextValue;
    public ObservableField<String> fifteenthTextValue;
    public ObservableField<String> sixteenthTextValue;
    public ObservableField<String> seventeenthTextValue;
    public ObservableField<String> eighteenthTextValue;
    public ObservableBoolean seventhFlag;
    /**
     * A plain boolean, not an observable. Changing it notifies no view, so a layout bound to this
     * field will not refresh on its own.
     */
    public boolean firstBoolValue;
    public ObservableField<String> nineteenthTextValue;
    public ObservableField<String> twentiethTextValue;
    public ObservableField<String> twentyFirstTextValue;
    public ObservableField<String> twentySecondTextValue;
    public ObservableField<String> twentyThirdTextValue;
    public ObservableField<String> twentyFourthTextValue;
    public ObservableBoolean eighthFlag;
    public ObservableField<String> twentyFifthTextValue;
    public ObservableBoolean ninthFlag;
    public BindingCommand twentiethCommand;
    public BindingCommand twentyFirstCommand;
    public ObservableBoolean tenthFlag;
    public ObservableBoolean eleventhFlag;
    public ObservableBoolean twelfthFlag;
    public ObservableField<String> twentySixthTextValue;
    public ObservableField<String> twentySeventhTextValue;
    public ObservableField<String> twentyEighthTextValue;
    public ObservableField<String> twentyNinthTextValue;
    public ObservableField<String> thirtiethTextValue;
    public ObservableField<String> thirtyFirstTextValue;
    public ObservableField<String> thirtySecondTextValue;
    public ObservableField<String> thirtyThirdTextValue;
    public ObservableField<String> thirtyFourthTextValue;
    public ObservableField<String> thirtyFifthTextValue;
    public ObservableField<String> thirtySixthTextValue;
    public ObservableBoolean thirteenthFlag;
    public ObservableField<String> thirtySeventhTextValue;
    /**
     * An ObservableField<Integer> holds a boxed value that can be null. Unboxing a null into an
     * int, as in int x = firstIntegerValue.get(), throws NullPointerException.
     */
    public ObservableField<Integer> firstIntegerValue;
    public ObservableInt fifthIntField;
    public ObservableField<String> thirtyEighthTextValue;
    public ObservableField<String> thirtyNinthTextValue;
    public ObservableField<String> fortiethTextValue;
    public ObservableField<String> fortyFirstTextValue;
    public ObservableField<String> fortySecondTextValue;
    public ObservableField<String> fortyThirdTextValue;
    public ObservableField<String> fortyFourthTextValue;
    public BindingCommand twentySecondCommand;
    public BindingCommand twentyThirdCommand;
    public BindingCommand twentyFourthCommand;
    public BindingCommand twentyFifthCommand;
    public BindingCommand twentySixthCommand;
    public BindingCommand twentySeventhCommand;
    public ObservableBoolean fourteenthFlag;
    public BindingCommand twentyEighthCommand;
    public BindingCommand twentyNinthCommand;
    public BindingCommand thirtiethCommand;
    public BindingCommand thirtyFirstCommand;
    public BindingCommand thirtySecondCommand;
    public BindingCommand thirtyThirdCommand;
    public BindingCommand thirtyFourthCommand;
    public BindingCommand thirtyFifthCommand;
    public BindingCommand thirtySixthCommand;
    public BindingCommand thirtySeventhCommand;
    public BindingCommand thirtyEighthCommand;
    public BindingCommand thirtyNinthCommand;
    /**
     * An Android TextWatcher gets beforeTextChanged, onTextChanged and afterTextChanged for each
     * edit of the EditText it is added to. Changing that same text inside afterTextChanged calls
     * the watcher again, which can recurse without end.
     */
    public TextWatcher textWatcher;
    public ObservableField<String> fortyFifthTextValue;
    public ObservableBoolean fifteenthFlag;
    public ObservableField<String> fortySixthTextValue;
    public ObservableField<String> fortySeventhTextValue;
    public ObservableBoolean sixteenthFlag;
    public ObservableBoolean seventeenthFlag;
    public ObservableBoolean eighteenthFlag;
    public ObservableBoolean nineteenthFlag;
    public ObservableBoolean twentiethFlag;
    public ObservableBoolean twentyFirstFlag;
    public ObservableBoolean twentySecondFlag;
    public ObservableBoolean twentyThirdFlag;
    public BindingCommand fortiethCommand;
    public BindingCommand fortyFirstCommand;
    public BindingCommand fortySecondCommand;
    public ObservableBoolean twentyFourthFlag;
    public ObservableBoolean twentyFifthFlag;
    public ObservableBoolean twentySixthFlag;
    public ObservableBoolean twentySeventhFlag;
    public ObservableField<String> fortyEighthTextValue;
    public ObservableField<String> fortyNinthTextValue;
    public boolean secondBoolValue;
    public ObservableField<Integer> secondIntegerValue;
    /**
     * These TransactionOptions references are plain public fields, not observables. Replacing them
     * does not notify views.
     */
    public TransactionOptions.Option transactionOption;
    public TransactionOptions.Handler transactionHandler;
    public ObservableBoolean twentyEighthFlag;
    /**
     * Despite the name, this field holds a single OrderTypeDialog.OrderType, not a list. Its
     * observers are notified when set() stores a different value.
     */
    public ObservableField<OrderTypeDialog.OrderType> dialogOptionsList;
    /**
     * quantityMode has the same type as dialogOptionsList but is a plain field. Nothing here keeps
     * the two in step, so they can hold different OrderType values.
     */
    public OrderTypeDialog.OrderType quantityMode;
    public BindingCommand fortyThirdCommand;
    /**
     * Private doubles that start at 0.0. A division by either one before it is assigned gives
     * Infinity or NaN, not an exception.
     */
    private double buyLimit;
    private double maxCost;
    public ObservableBoolean twentyNinthFlag;
    public ObservableField<String> fiftiethTextValue;
    public ObservableBoolean thirtiethFlag;
    public BindingCommand fortyFourthCommand;
    public ObservableBoolean thirtyFirstFlag;
    public ObservableBoolean thirtySecondFlag;
    public BindingCommand fortyFifthCommand;
    public ObservableField<String> fiftyFirstTextValue;
    public ObservableField<String> fiftySecondTextValue;
    public ObservableField<String> fiftyThirdTextValue;
    public ObservableField<String> fiftyFourthTextValue;
    public ObservableBoolean thirtyThirdFlag;
    public ObservableBoolean thirtyFourthFlag;
    public ObservableBoolean thirtyFifthFlag;
    /**
     * Typing the command as BindingCommand<Void> means its action takes no argument from the view
     * event.
     */
    public BindingCommand<Void> fortySixthCommand;
    public BindingCommand<Void> fortySeventhCommand;
    public ObservableBoolean thirtySixthFlag;
    public ObservableBoolean thirtySeventhFlag;
    public ObservableField<String> fiftyFifthTextValue;
    public ObservableField<String> fiftySixthTextValue;
    public ObservableBoolean thirtyEighthFlag;
    /**
     * The LiveData value is null until setValue or postValue runs. setValue must be called on the
     * main thread, while postValue may be called from any thread and delivers later. Observers
     * only receive the value while their lifecycle owner is at least started.
     */
    public MutableLiveData<ConditionType> conditionType;
    public BindingCommand<Void> fortyEighthCommand;
    public BindingCommand<Void> fortyNinthCommand;
    /**
     * Two more plain booleans with no change notification. Code that reads them sees whatever was
     * last written, with no callback when that happens.
     */
    public boolean thirdBoolValue;
    public boolean fourthBoolValue;
    public ObservableBoolean thirtyNinthFlag;
    public ObservableBoolean fortiethFlag;
    public ObservableBoolean fortyFirstFlag;
    public ObservableField<String> fiftySeventhTextValue;
    public ObservableBoolean fortySecondFlag;
    public ObservableBoolean fortyThirdFlag;
    public BindingCommand fiftiethCommand;
    public BindingCommand fiftyFirstCommand;
    public BindingCommand fiftySecondCommand;
    public BindingCommand fiftyThirdCommand;
    public ObservableBoolean fortyFourthFlag;
    public BindingCommand fiftyFourthCommand;
    public ObservableBoolean fortyFifthFlag;
    public ObservableBoolean fortySixthFlag;
    public ObservableBoolean fortySeventhFlag;
    public ObservableBoolean fortyEighthFlag;
    public BindingCommand fiftyFifthCommand;
    public BindingCommand fiftySixthCommand;
    public ObservableBoolean fortyNinthFlag;
    public BindingCommand fiftySeventhCommand;
    /**
     * The last observable flag. Like the others, it starts false and notifies bound views only
     * when set() changes its value.
     */
    public ObservableBoolean fiftiethFlag;
}

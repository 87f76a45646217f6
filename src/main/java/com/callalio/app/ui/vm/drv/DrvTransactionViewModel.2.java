package com.callalio.app.ui.vm.drv;

import android.text.TextWatcher;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.l_2;
import androidx.lifecycle.c0_2;
import com.callalio.app.ui.dialog.drv.ContractDialogUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import command.BindingCommand;

import options.TransactionOptions;

/**
 * Every field is public and mutable so that bindings can read and replace it directly. Renaming or
 * retyping a field breaks any binding expression that refers to it by name.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * Reordering or inserting constants changes their ordinal() values and the order returned by
     * values(). Append new constants to keep existing ordinals stable.
     */
    public enum ConditionType {
        /**
         * NONE is declared first, so its ordinal is 0.
         */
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
     * These three final ints must be assigned exactly once in every constructor and cannot change
     * afterwards.
     */
    private final int firstIntConfig;
    private final int secondIntConfig;
    private final int thirdIntConfig;
    public ObservableInt firstIntField;
    public l_2<String> firstTextValue;
    public l_2<String> secondTextValue;
    public l_2<String> thirdTextValue;
    public l_2<String> fourthTextValue;
    public ObservableBoolean firstFlag;
    public ObservableInt secondIntField;
    public ObservableBoolean secondFlag;
    public ObservableInt thirdIntField;
    public ObservableBoolean thirdFlag;
    public l_2<String> fifthTextValue;
    public ObservableBoolean fourthFlag;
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
    public l_2<String> sixthTextValue;
    public l_2<String> seventhTextValue;
    public l_2<String> eighthTextValue;
    public BindingCommand sixteenthCommand;
    public BindingCommand seventeenthCommand;
    public BindingCommand eighteenthCommand;
    public BindingCommand nineteenthCommand;
    /**
     * This is a private array that bindings cannot reach directly. It stays null until something
     * assigns it.
     */
    private float[] priceSamples;
    public l_2<String> ninthTextValue;
    public l_2<String> tenthTextValue;
    public l_2<String> eleventhTextValue;
    public l_2<String> twelfthTextValue;
    public l_2<String> thirteenthTextValue;
    public l_2<String> fourteenthTextValue;
    public l_2<String> fifteenthTextValue;
    public l_2<String> sixteenthTextValue;
    public l_2<String> seventeenthTextValue;
    public l_2<String> eighteenthTextValue;
    public ObservableBoolean seventhFlag;
    /**
     * Plain booleans such as this one send no change notifications. Updating them alone does not
     * refresh any bound view.
     */
    public boolean firstBoolValue;
    public l_2<String> nineteenthTextValue;
    public l_2<String> twentiethTextValue;
    public l_2<String> twentyFirstTextValue;
    public l_2<String> twentySecondTextValue;
    public l_2<String> twentyThirdTextValue;
    public l_2<String> twentyFourthTextValue;
    public ObservableBoolean eighthFlag;
    public l_2<String> twentyFifthTextValue;
    public ObservableBoolean ninthFlag;
    public BindingCommand twentiethCommand;
    public BindingCommand twentyFirstCommand;
    public ObservableBoolean tenthFlag;
    public ObservableBoolean eleventhFlag;
    public ObservableBoolean twelfthFlag;
    public l_2<String> twentySixthTextValue;
    public l_2<String> twentySeventhTextValue;
    public l_2<String> twentyEighthTextValue;
    public l_2<String> twentyNinthTextValue;
    public l_2<String> thirtiethTextValue;
    public l_2<String> thirtyFirstTextValue;
    public l_2<String> thirtySecondTextValue;
    public l_2<String> thirtyThirdTextValue;
    public l_2<String> thirtyFourthTextValue;
    public l_2<String> thirtyFifthTextValue;
    public l_2<String> thirtySixthTextValue;
    public ObservableBoolean thirteenthFlag;
    public l_2<String> thirtySeventhTextValue;
    /**
     * The contained value is a boxed Integer, so it can be null. Unboxing a null value throws a
     * NullPointerException.
     */
    public l_2<Integer> firstIntegerValue;
    public ObservableInt fifthIntField;
    public l_2<String> thirtyEighthTextValue;
    public l_2<String> thirtyNinthTextValue;
    public l_2<String> fortiethTextValue;
    public l_2<String> fortyFirstTextValue;
    public l_2<String> fortySecondTextValue;
    public l_2<String> fortyThirdTextValue;
    public l_2<String> fortyFourthTextValue;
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
    public TextWatcher textWatcher;
    public l_2<String> fortyFifthTextValue;
    public ObservableBoolean fifteenthFlag;
    public l_2<String> fortySixthTextValue;
    public l_2<String> fortySeventhTextValue;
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
    public l_2<String> fortyEighthTextValue;
    public l_2<String> fortyNinthTextValue;
    public boolean secondBoolValue;
    /**
     * The same boxed-Integer null caution applies here.
     */
    public l_2<Integer> secondIntegerValue;
    public TransactionOptions.Option transactionOption;
    public TransactionOptions.Handler transactionHandler;
    public ObservableBoolean twentyEighthFlag;
    public l_2<ContractDialogUtils.ContractInfo> dialogOptionsList;
    public ContractDialogUtils.ContractInfo quantityMode;
    public BindingCommand fortyThirdCommand;
    /**
     * These limits are doubles, so exact equality checks on derived amounts may fail by a rounding
     * error. For example, 0.1 + 0.2 != 0.3.
     */
    private double buyLimit;
    private double maxCost;
    public ObservableBoolean twentyNinthFlag;
    public l_2<String> fiftiethTextValue;
    public ObservableBoolean thirtiethFlag;
    public BindingCommand fortyFourthCommand;
    public ObservableBoolean thirtyFirstFlag;
    public ObservableBoolean thirtySecondFlag;
    public BindingCommand fortyFifthCommand;
    public l_2<String> fiftyFirstTextValue;
    public l_2<String> fiftySecondTextValue;
    public l_2<String> fiftyThirdTextValue;
    public l_2<String> fiftyFourthTextValue;
    public ObservableBoolean thirtyThirdFlag;
    public ObservableBoolean thirtyFourthFlag;
    public ObservableBoolean thirtyFifthFlag;
    /**
     * These commands carry no parameter, while the untyped commands above them use a raw
     * BindingCommand.
     */
    public BindingCommand<Void> fortySixthCommand;
    public BindingCommand<Void> fortySeventhCommand;
    public ObservableBoolean thirtySixthFlag;
    public ObservableBoolean thirtySeventhFlag;
    public l_2<String> fiftyFifthTextValue;
    public l_2<String> fiftySixthTextValue;
    public ObservableBoolean thirtyEighthFlag;
    /**
     * This field holds a ConditionType. A freshly constructed holder may hold no value until one
     * is set, so readers should allow for that.
     */
    public c0_2<ConditionType> conditionType;
    public BindingCommand<Void> fortyEighthCommand;
    public BindingCommand<Void> fortyNinthCommand;
    public boolean thirdBoolValue;
    public boolean fourthBoolValue;
    public ObservableBoolean thirtyNinthFlag;
    public ObservableBoolean fortiethFlag;
    public ObservableBoolean fortyFirstFlag;
    public l_2<String> fiftySeventhTextValue;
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
    public ObservableBoolean fiftiethFlag;
}

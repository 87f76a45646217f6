/*
 * Supplies the text for the fee deduction rules screen. initText fills seven observable strings
 * from string resources for the bound layout, and closeCommand ends the screen.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * desc : 费用抵扣规则
 */

public class RuleViewModel extends MyBaseViewModel {

    /**
     * The bound close control calls the base finish(), so tapping it leaves the screen.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Every field starts as the empty string, so the bound views show nothing until initText runs.
     */
    public ObservableField<String> ruleTitle = new ObservableField<>("");
    public ObservableField<String> levelTitle = new ObservableField<>("");
    public ObservableField<String> levelIntroduction = new ObservableField<>("");
    public ObservableField<String> dftDeductionTitle = new ObservableField<>("");
    public ObservableField<String> dftDeductionIntroduction = new ObservableField<>("");
    public ObservableField<String> supplementalTitle = new ObservableField<>("");
    public ObservableField<String> supplementalInstruction = new ObservableField<>("");

    public RuleViewModel(Application application) {
        super(application);
    }

    /**
     * The bundle must not be null because it is read directly. Its "bundle_value" entry, which
     * defaults to "", is the only value formatted into the text: getString2 puts it into the DFT
     * deduction introduction. The other six fields are plain resource strings fetched through
     * getString3.
     */
    public void initText(Bundle bundle) {
        ruleTitle.set(getString3(R.string.App_FeeDeductionRules_Rules));
        levelTitle.set(getString3(R.string.App_FeeDeductionRules_Level));
        levelIntroduction.set(getString3(R.string.App_FeeDeductionRules_LevelIntroduction));
        dftDeductionTitle.set(getString3(R.string.App_FeeDeductionRules_DFTDeduction));
        dftDeductionIntroduction.set(getString2(R.string.App_FeeDeductionRules_DFTDeductionIntroduction, bundle.getString("bundle_value", "")));
        supplementalTitle.set(getString3(R.string.App_FeeDeductionRules_Supplemental));
        supplementalInstruction.set(getString3(R.string.App_FeeDeductionRules_SupplementalInstruction));

    }

}

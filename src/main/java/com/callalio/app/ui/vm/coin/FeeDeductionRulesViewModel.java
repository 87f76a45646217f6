/*
 * Fills the texts of a fee-deduction rules page from string resources when initData runs, and
 * closes the page through closeCommand.
 */
package com.callalio.app.ui.vm.coin;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FeeDeductionRulesViewModel extends AppBaseViewModel {
    public FeeDeductionRulesViewModel(Application application) {
        super(application);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * All texts start empty, so bound views show nothing until initData has run.
     */
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> level = new ObservableField<>("");
    public ObservableField<String> levelIntroduction = new ObservableField<>("");
    public ObservableField<String> dftDeduction = new ObservableField<>("");
    public ObservableField<String> dftDeductionIntroduction = new ObservableField<>("");
    public ObservableField<String> supplemental = new ObservableField<>("");
    public ObservableField<String> supplementalInstruction = new ObservableField<>("");

    /**
     * 初始化数据
     *
     * @param bundle 传递过来的数据
     */
    public void initData(Bundle bundle) {
        title.set(getString(R.string.App_FeeDeductionRules_Rules));
        level.set(getString(R.string.App_FeeDeductionRules_Level));
        levelIntroduction.set(getString(R.string.App_FeeDeductionRules_LevelIntroduction));
        dftDeduction.set(getString(R.string.App_FeeDeductionRules_DFTDeduction));
        // The bundle must be non-null. The "bundle_value" string, or "" when the key is missing,
        // is placed into the introduction's format.
        dftDeductionIntroduction.set(getStringWithArgs(R.string.App_FeeDeductionRules_DFTDeductionIntroduction, bundle.getString("bundle_value", "")));
        supplemental.set(getString(R.string.App_FeeDeductionRules_Supplemental));
        supplementalInstruction.set(getString(R.string.App_FeeDeductionRules_SupplementalInstruction));
    }
}

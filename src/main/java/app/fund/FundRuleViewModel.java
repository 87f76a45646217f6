/*
 * Provides the fund rule screen's title and rule paragraphs as plain string fields, which
 * initTexts fills from string resources and which a bound layout reads after that call.
 */
package app.fund;

import android.app.Application;
import android.os.Bundle;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

public class FundRuleViewModel extends AppBaseViewModel {
    public FundRuleViewModel(Application application) {
        super(application);
    }

    public String titleText, ruleIntroText,ruleAText,ruleBText,ruleCText,ruleDText,ruleEText,ruleFText,ruleGText,
    ruleHText,ruleIText, ruleJText,ruleTwoText,ruleThreeText,ruleFourText,ruleFiveText;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public void initTexts(Bundle bundle) {
        titleText = getString(R.string.Operation_0113_B23);
        // The intro joins four resources into one numbered heading ending in a full-width colon,
        // introducing the lettered items that follow.
        ruleIntroText = "1."+getString(R.string.App_0219_B2) +getString(R.string.App_0219_B3)+
                getString(R.string.App_0219_B4)+getString(R.string.App_0219_B5)+"：";
        ruleAText = getString(R.string.App_0219_B6);
        ruleBText = getString(R.string.App_0219_B7);
        // Assignment order does not matter here; each field is set once from its own resource.
        ruleFiveText = getString(R.string.App_0228_B5);
        ruleCText = getString(R.string.App_0219_B8);
        ruleDText = getString(R.string.App_0219_B10);
        ruleEText = getString(R.string.App_0219_B12);
        ruleFText = getString(R.string.App_0228_B6);
        ruleGText = getString(R.string.App_0219_B9);
        ruleHText = getString(R.string.App_0219_B11);
        ruleIText = getString(R.string.App_0219_B13);
        // Only the numbered paragraphs get a numeric prefix; the sequence runs 1 on the intro, 2
        // to 4 here, and 5 on ruleJText.
        ruleTwoText = "2."+getString(R.string.App_0219_B14);
        ruleThreeText = "3."+getString(R.string.App_0219_B15);
        ruleFourText = "4."+getString(R.string.App_0219_B16);
        ruleJText = "5."+getString(R.string.App_0219_B17);



    }




}

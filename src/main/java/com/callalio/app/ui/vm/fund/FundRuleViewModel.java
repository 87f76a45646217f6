/*
 * Holds the static text of a fund rules screen, filled from string resources by initTexts.
 * Numbered items are built by prefixing digits: introText joins four resources after 1. and ends
 * with a full-width colon, and ruleItemThree to ruleItemSix carry 2. to 5. The section strings and
 * the first two rule items have no number prefix.
 */
package com.callalio.app.ui.vm.fund;

import android.app.Application;
import android.os.Bundle;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FundRuleViewModel extends MyBaseViewModel {

    public String ruleTitle, introText,
            ruleItemOne, ruleItemTwo, ruleItemThree, ruleItemFour,ruleItemFive,ruleItemSix,
            sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, sectionSeven, sectionEight;

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public FundRuleViewModel(Application application) {
        super(application);
    }

    /**
     * All fields are plain strings set only here, so a binding made before this call shows nulls.
     * Sections one to four and five to eight are filled as two separate resource groups.
     */
    public void initTexts(Bundle data) {

        ruleTitle = getString3(R.string.Operation_0113_B23);
        introText = "1." + getString3(R.string.App_0219_B2) + getString3(R.string.App_0219_B3)+ getString3(R.string.App_0219_B4) + getString3(R.string.App_0219_B5) + "：";
        ruleItemOne =  getString3(R.string.App_0219_B6);
        ruleItemTwo =  getString3(R.string.App_0219_B7);

        sectionOne = getString3(R.string.App_0228_B5);
        sectionTwo = getString3(R.string.App_0219_B8);
        sectionThree = getString3(R.string.App_0219_B10);
        sectionFour = getString3(R.string.App_0219_B12);


        sectionFive = getString3(R.string.App_0228_B6);
        sectionSix = getString3(R.string.App_0219_B9);
        sectionSeven = getString3(R.string.App_0219_B11);
        sectionEight = getString3(R.string.App_0219_B13);

        ruleItemThree = "2."+getString3(R.string.App_0219_B14);
        ruleItemFour = "3." + getString3(R.string.App_0219_B15);
        ruleItemFive = "4." + getString3(R.string.App_0219_B16);
        ruleItemSix = "5." + getString3(R.string.App_0219_B17);


    }

}

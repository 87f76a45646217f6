/*
 * Holds the title for the reward rule screen, filled by initTexts from a string resource, and a
 * bound command that finishes the screen.
 */
package app.fund;

import android.app.Application;
import android.content.Context;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RewardRuleViewModel extends AppBaseViewModel {
    public RewardRuleViewModel(Application application) {
        super(application);
    }

    public String titleText;

    public void initTexts(Context context) {
        titleText = getString(R.string.App_0113_B84);
    }

    public BindingCommand refreshCommand = new BindingCommand(() -> {
        finish();
    });
}

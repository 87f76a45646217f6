/*
 * Base view model that the screen view models extend, adding navigation and localized text helpers
 * on top of BaseViewModel. Each open* and torteVo* helper puts the fragment's class name under the
 * "fragment" key of a Bundle and starts one of the container activities. The helpers differ only
 * by target activity and, in some cases, by the enter and exit animations passed to startActivity.
 * Text lookups go through LangManager instead of the application's resources, so subclasses can
 * call them from field initializers.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.ui.activity.AdDetailActivity;
import com.callalio.app.ui.activity.ChoiceContainerBarActivity;
import com.callalio.app.ui.activity.ChoiceContainerBarLeftActivity;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.ContainerFundThemeActivity;
import com.callalio.app.ui.activity.ContainerNoThemeActivity;
import com.callalio.app.ui.activity.LandActivity;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.activity.login.LoginStepActivity;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AppBaseViewModel extends BaseViewModel {
    public AppBaseViewModel(Application application) {
        super(application);
    }

    /**
     * Simple name of the runtime subclass, not of this class: in a LoginViewModel instance it
     * holds "LoginViewModel".
     */
    public final String className = getClass().getSimpleName();

    public void openContainerBar(String className) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", className);
        startActivity(ContainerBarActivity.class, bundle);
    }

    /**
     * Writes into the caller's Bundle rather than a copy, so the caller ends up with the
     * "fragment" key, and any value already stored under that key is replaced; every helper below
     * that takes a Bundle behaves the same way.
     */
    public void openContainerBarWithArgs(String fragmentClassName, Bundle bundle) {
        bundle.putString("fragment", fragmentClassName);
        startActivity(ContainerBarActivity.class, bundle);
    }

    /**
     * Same as openContainerBar, but passes push_left_in as the enter animation and
     * screen_alpha_out as the exit animation.
     */
    public void openContainerBarWithAnim(String className) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", className);
        startActivity(ContainerBarActivity.class, bundle,R.anim.push_left_in, R.anim.screen_alpha_out);
    }

    public MutableLiveData<String> messageEvent = new MutableLiveData<>();

    /**
     * Closes the hosting screen through BaseViewModel.finish whenever the command is invoked.
     */
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void torteVoContainer(String className) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", className);
        startActivity(ContainerFundThemeActivity.class, bundle);
    }

    public void torteVoContainerWithArgs(String fragmentClassName, Bundle bundle) {
        bundle.putString("fragment", fragmentClassName);
        startActivity(ContainerFundThemeActivity.class, bundle);
    }


    public void openNoThemeContainer(String className) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", className);
        startActivity(ContainerNoThemeActivity.class, bundle);
    }

    public void openLandContainerBar(String className, Bundle bundle) {
        bundle.putString("fragment", className);
        startActivity(LandContainerBarActivity.class, bundle);
    }

    public void openLoginStep() {
        startActivity(LoginStepActivity.class);
    }

    /**
     * Any exception thrown while dismissing is swallowed, so the network callbacks in subclasses
     * can call this without their own guard.
     */
    @Override
    public void dismissDialog() {
        try {
            super.dismissDialog();
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves text through LangManager.getString2 by resource id; the subclasses' field
     * initializers depend on this running at construction time.
     */
    public String getString(int resId) {
        return LangManager.getString2(resId);
    }
    
    public String getStringWithArgs(int resId, Object... args) {
        return LangManager.getFormattedString(resId, args);
    }

    /**
     * Looks text up by a string key instead of a resource id; LoginViewModel passes the
     * server-supplied agreement content through it.
     */
    @Deprecated
    public String getTranslation(String name) {
        return LangManager.getCrowdinString(name);
    }

    /**
     * Returns an empty string when formatting throws, for example when the args do not fit the
     * format specifiers in the looked-up text.
     */
    @Deprecated
    public String getFormattedTranslation(String name, Object... args) {
        try {
            return String.format(LangManager.getCrowdinString(name), args);
        } catch (Exception e) {
            return "";
        }
    }

    public void openAdDetail(String className, Bundle bundle) {
        bundle.putString("fragment", className);
        startActivity(AdDetailActivity.class, bundle);
    }

    public void openLand(String className, Bundle bundle) {
        bundle.putString("fragment", className);
        startActivity(LandActivity.class, bundle);
    }

    /**
     * Uses push_bottom_in as the enter animation, while the Left variant below uses push_left_in;
     * both use screen_alpha_out on exit.
     */
    public void openChoiceContainerBar(String className, Bundle bundle){
        bundle.putString("fragment", className);
        startActivity(ChoiceContainerBarActivity.class, bundle,R.anim.push_bottom_in, R.anim.screen_alpha_out);
    }

    public void openChoiceContainerBarLeft(String className, Bundle bundle){
        bundle.putString("fragment", className);
        startActivity(ChoiceContainerBarLeftActivity.class, bundle,R.anim.push_left_in, R.anim.screen_alpha_out);
    }

}

/*
 * Base view model for the app's screens, adding navigation helpers, string lookups and a guarded
 * dialog dismissal on top of BaseViewModel. Each start helper writes the given url into a Bundle
 * under the key "fragment" and opens one of several container activities with it, some with enter
 * and exit animations. The string helpers hand the work to ResourceUtils, either by resource id or
 * by string key.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.os.Bundle;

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

import resource.ResourceUtils;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MyBaseViewModel extends BaseViewModel {
    /**
     * Holds the simple name of the runtime subclass, not of this class; a RegisterViewModel
     * instance holds "RegisterViewModel".
     */
    public final String className = getClass().getSimpleName();

    public MyBaseViewModel(Application application) {
        super(application);
    }

    /**
     * Bound command that closes the screen through finish.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void startFundThemeContainer(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", url);
        startActivity(ContainerFundThemeActivity.class, bundle);
    }

    /**
     * The caller's Bundle is changed in place, so any existing "fragment" entry is replaced by
     * url. A null bundle throws NullPointerException. The same holds for every overload that takes
     * a Bundle.
     */
    public void startFundThemeContainer(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(ContainerFundThemeActivity.class, bundle);
    }

    public void startNoThemeContainer(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", url);
        startActivity(ContainerNoThemeActivity.class, bundle);
    }

    public void startLandContainerBar(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(LandContainerBarActivity.class, bundle);
    }

    public void startAdDetail(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(AdDetailActivity.class, bundle);
    }

    public void startLand(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(LandActivity.class, bundle);
    }

    public void startChoiceContainerBar(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        // Unlike the launches through startActivity(Class, Bundle), this passes an enter and an exit animation, so the screen slides
        // in from the bottom.
        startActivity(ChoiceContainerBarActivity.class, bundle, R.anim.push_bottom_in, R.anim.screen_alpha_out);
    }


    public void startChoiceContainerBarLeft(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(ChoiceContainerBarLeftActivity.class, bundle, R.anim.push_left_in, R.anim.screen_alpha_out);
    }

    public void startContainerBar(String url, Bundle bundle) {
        bundle.putString("fragment", url);
        startActivity(ContainerBarActivity.class, bundle);
    }


    public void startContainerBar(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", url);
        startActivity(ContainerBarActivity.class, bundle);
    }


    /**
     * Opens the same ContainerBarActivity as startContainerBar, not
     * ChoiceContainerBarLeftActivity, but with the left slide-in animation.
     */
    public void startContainerBarLeft(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", url);
        startActivity(ContainerBarActivity.class, bundle, R.anim.push_left_in, R.anim.screen_alpha_out);
    }

    public void startLoginStep() {
        startActivity(LoginStepActivity.class);
    }

    /**
     * Any exception from the base dismissal is swallowed, so a failed dismissal never reaches the
     * caller.
     */
    @Override
    public void dismissDialog() {
        try {
            super.dismissDialog();
        } catch (Exception ignored) {
        }

    }


    public String getString3(int resId) {
        return ResourceUtils.getString(resId);
    }


    public String getString2(int resId, Object... args) {
        return ResourceUtils.getString(resId, args);
    }

    @Deprecated
    public String translate(String string) {
        return ResourceUtils.getStringByKey(string);
    }

    /**
     * Looks up a string by key and formats it with args. If the lookup or String.format throws,
     * for example when there are fewer args than placeholders, the result is the empty string.
     */
    @Deprecated
    public String translateFormat(String string, Object... args) {
        String result = "";
        try {
            result = String.format(ResourceUtils.getStringByKey(string), args);
        } catch (Exception ignored) {
        }
        return result;
    }

}

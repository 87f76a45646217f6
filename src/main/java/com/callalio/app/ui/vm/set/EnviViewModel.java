/*
 * Switches the app's display language from a settings dialog. setupEnvDialog stores a context and
 * the dialog texts, and the switch command then calls applyLanguage. applyLanguage builds a
 * LangData with the code "key" and pushes its locale into the global config, ResourceUtils, the
 * stored context and the application context. It then posts refresh events on RxBus, closes the
 * screen and clears the resource cache.
 */
package com.callalio.app.ui.vm.set;

import me.goldze.mvvmhabit.base.BaseApplication;

import android.app.Application;
import android.content.Context;

import resource.ResourceUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.CurrencyChangeEvent;
import event.RefreshEvent4;
import com.callalio.app.Utils.LocaleUtils;
import resource.ResourceUtils;

public class EnviViewModel extends MyBaseViewModel {

    /**
     * Assigned only in setupEnvDialog, so that call must come before the switch command for
     * applyLanguage to hand a context to LocaleUtils.
     */
    public Context appContext;

    public String dialogTitle;
    public String dialogMessage;

    public EnviViewModel(Application application) {
        super(application);
    }

    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand switchLanguageCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            applyLanguage();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Order matters. The global config and ResourceUtils are updated first, then both contexts get the
     * new locale, then listeners refresh. The resource cache is cleared last, so strings cached
     * under the old locale are not reused.
     */
    public void applyLanguage(){
        // Built from the fixed code "key"; every locale update below reads its value from this
        // object's getLocal().
        LangData langData = new LangData();
        langData.setCode("key");

        //修改保存的语言信息
        AppConfig.langData = langData;
        ResourceUtils.setLanguage(langData.getLocal());
        AppConfig.currentLocale = langData.getLocal();

        // 更新 context 的语言
        LocaleUtils.setLocale(appContext, langData.getLocal());

        // 也更新 AppContextHolder 的 context
        LocaleUtils.setLocale(BaseApplication.getInstance(), langData.getLocal());

        RxBus.getDefault().post(new CurrencyChangeEvent());

        //通知更新刷新
        RxBus.getDefault().post(new RefreshEvent4());

        // finish() does not end this method, so the cache clear below still runs afterwards.
        finish();

        ResourceUtils.cache.clear();
    }

    public void setupEnvDialog(Context appContext) {
        this.appContext = appContext;
        // Fixed texts, not loaded through string resources, so they stay the same whichever
        // language is active.
        this.dialogTitle = "切换环境";
        this.dialogMessage = "切换显示多語言key";
    }
}

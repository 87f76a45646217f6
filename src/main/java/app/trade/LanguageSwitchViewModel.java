/*
 * Switches the app's display language to the fixed code "key" for debugging. setupDebugMenu must
 * run first: it stores the Context that switchLanguage later applies the locale to, along with two
 * menu labels. switchLanguage replaces the global language data, then persists and applies its
 * locale to that context and to the application. It then notifies listeners, closes the screen and
 * empties LangManager's fallback map.
 */
package app.trade;

import android.app.Application;
import android.content.Context;

import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.vm.BaseViewModel;

import app.event.DisplaySettingChangedEvent;
import app.event.PayloadHolder;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 语言设置 视图模型
 */
public class LanguageSwitchViewModel extends BaseViewModel {
    public String switchEnvText;
    public String switchLangText;
    public Context context;

    public BindingCommand backCommand3 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand switchLanguageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            switchLanguage();
        }
    });

    /**
     * 构造函数
     * @param application 应用实例
     */
    public LanguageSwitchViewModel(Application application) {
        super(application);
    }

    /**
     * 执行语言切换
     */
    public void switchLanguage() {
        String val;
        val = "key";
        LangData langData = new LangData();
        langData.setCode(val);
        // The global language data, the saved locale and the current locale are all taken from
        // this one LangData, so they stay consistent with each other.
        AppGlobals.langData = langData;
        LocaleUtils.saveLocale(langData.getLocal());
        AppGlobals.currentLocale = langData.getLocal();
        // Uses the context stored by setupDebugMenu, which is null if that method has not been
        // called.
        LanguageSwitcher.applyLocale(context, langData.getLocal());
        LanguageSwitcher.applyLocale(BaseApplication.getInstance(), langData.getLocal());
        RxBus.getDefault().post(new DisplaySettingChangedEvent());
        RxBus.getDefault().post(new PayloadHolder());
        finish();
        // Runs after finish() is requested and drops whatever entries LangManager.fallbackMap held
        // under the previous language.
        LangManager.fallbackMap.clear();
    }

    /**
     * 设置调试菜单
     * @param context 上下文
     */
    public void setupDebugMenu(Context context) {
        this.context = context;
        this.switchEnvText = "切换环境";
        this.switchLangText = "切换显示多語言key";
    }
}

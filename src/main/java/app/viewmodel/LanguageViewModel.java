/*
 * Shows the list of app languages and applies the user's choice. init loads the cached list first,
 * using an empty one if nothing comes back. loadLanguages then fetches the list, sorts it, caches
 * it and replaces the contents of languages, toggling refreshFlag so the bound view redraws.
 * selectLanguage stores the chosen language globally and in preferences, applies its locale and
 * hands off to LangManager. clearCacheAndReload runs LanguageRefreshTask, which clears resources
 * off the main thread, then refreshes translations, posts change events and closes the screen.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import com.crowdin.platform.Crowdin;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import com.google.gson.reflect.TypeToken;

import event.LanguageChangedEvent;
import app.event.PayloadHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;

import io.reactivex.functions.Consumer;

import app.http.service.LangApi;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;

public class LanguageViewModel extends AppBaseViewModel {

    /**
     * Assigned only in init; loadLanguages clears and refills this same list, so init must run
     * before any load completes.
     */
    public ArrayList<LangData> languages;
    /**
     * Its value carries no meaning of its own; loadLanguages flips it after each refresh so
     * observers see a change every time.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public String languageTitle;
    public String listTitle;
    private LangData selectedLanguage;

    /**
     * Its action only closes the screen.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public LanguageViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void preloadLanguages() {
        RetrofitClient.getInstance().createService(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<LangData>> httpResponse) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void selectLanguage(Context context, LangData langData) {
        selectedLanguage = langData;
        AppGlobals.langData = langData;
        // The language code is persisted under "sp_lang" before any locale is applied.
        SpUtils.getDefault().putString("sp_lang", langData.getCode());
        LocaleUtils.setLocale(selectedLanguage.getLocal());
        AppGlobals.currentLocale = selectedLanguage.getLocal();
        // The locale is applied both to the passed context and to the application instance, so
        // resources loaded through either one use the new language.
        LanguageSwitcher.applyLocale(context, selectedLanguage.getLocal());
        LanguageSwitcher.applyLocale(BaseApplication.getInstance(), selectedLanguage.getLocal());
        showDialog();
        // Stores true under "sp_color" only for the codes "zh-cn" and "ko-kr", and false for every
        // other code.
        SpUtils.getDefault().putBoolean("sp_color", langData.getCode().equals("zh-cn") || langData.getCode().equals("ko-kr"));

        // This view model is passed to finishView; the dialog shown above stays open until
        // that call path dismisses it.
        LangManager.getInstance().finishView(selectedLanguage.getCode(), this);
        // Runs after finishView, so the fallback map is emptied only once LangManager has been
        // given the new code.
        LangManager.fallbackMap.clear();
    }

    public void clearCacheAndReload() {
        new LanguageRefreshTask().execute("");
    }

    @SuppressLint("CheckResult")
    public void loadLanguages() {
        RetrofitClient.getInstance().createService(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<LangData>> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // Sorted in place, ascending by getSort's compareTo, before caching,
                            // so the stored list and the shown list have the same order.
                            Collections.sort(httpResponse.getData(), new Comparator<LangData>() {
                                @Override
                                public int compare(LangData o1, LangData o2) {
                                    return o1.getSort().compareTo(o2.getSort());
                                }
                            });
                            // The sorted list is cached under the key that init reads, so the next
                            // visit can start from this order.
                            CacheManager.getInstance().put("cache_lang_list", httpResponse.getData());
                            languages.clear();
                            languages.addAll(httpResponse.getData());
                            refreshFlag.set(!refreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors only close the dialog; whatever list is already shown stays on
                        // screen.
                        dismissDialog();
                    }
                });
    }

    public void init(Context context) {
        this.languageTitle = getString(R.string.App_Setting_Language);
        this.listTitle = getString(R.string.Web_0901_C0);

        // The anonymous TypeToken subclass keeps the generic ArrayList<LangData> type so the
        // cached data can be restored as a typed list; a null result is replaced by an empty list
        // next.
        languages = app.storage.CacheManager.get(context).getObject("cache_lang_list", new TypeToken<ArrayList<LangData>>() {
        });
        if (languages == null) {
            languages = new ArrayList<>();
        }
        loadLanguages();
    }

    /**
     * Clears the language cache in the background, then reloads the translations and notifies listeners.
     */
    public class LanguageRefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread, so clearing the resource cache does not block the UI.
            resource.ResourceUtils.clearCache();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Back on the main thread, the task re-requests the language list, forces a Crowdin
            // update, notifies CommUtils, posts LanguageChangedEvent and PayloadHolder on RxBus,
            // then closes the screen and the dialog opened in onPreExecute.
            super.onPostExecute(result);
            preloadLanguages();
            Crowdin.forceUpdate(BaseApplication.getInstance(), null);
            CommUtils.onLanguageChanged();
            RxBus.getDefault().post(new LanguageChangedEvent());
            RxBus.getDefault().post(new PayloadHolder());
            finish();
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            // Opens the loading dialog before the background step starts; onPostExecute dismisses
            // it.
            showDialog();
        }
    }
}

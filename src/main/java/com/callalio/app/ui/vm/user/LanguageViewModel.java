/*
 * Drives a language picker: it shows a cached language list at once, replaces it with a sorted
 * list from the server, and switches the app's language and locale when the user picks one.
 * initData must run before refreshLangList, because the refresh clears and refills langList in
 * place and needs it non-null. switchLanguage stores the choice, applies the locale to the given
 * context and to the application, and shows the base dialog. UpdateLanguagesTask, started by
 * startUpdate, clears resource caches off the main thread, then reloads, posts refresh events,
 * closes the screen and dismisses the dialog.
 */
package com.callalio.app.ui.vm.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.crowdin.platform.Crowdin;
import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import resource.ResourceUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.lang.LangData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.http.service.LangApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;


import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.CurrencyChangeEvent;
import event.RefreshEvent4;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import com.callalio.app.Utils.LocaleUtils;
import resource.ResourceUtils;

public class LanguageViewModel extends MyBaseViewModel {

    /**
     * Plain strings, not observable: they are set once in initData, so the view must read them
     * after that call.
     */
    public String title;
    public String subtitle;
    public ArrayList<LangData> langList;
    private LangData selectedLang;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * As an inner class, each task keeps this view model reachable until its callbacks have run.
     */
    @SuppressLint("StaticFieldLeak")
    public class UpdateLanguagesTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread; the empty result is not used afterwards.
         */
        protected String doInBackground(String... params) {
            ResourceUtils.clearCache();
            return "";
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }

        /**
         * Runs on the main thread once doInBackground returns, so every call below happens after
         * the cache clear; the dialog from onPreExecute is dismissed only after finish().
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadLanguages();
            Crowdin.forceUpdate(BaseApplication.getInstance(), null);
            CommonUtils.refreshAppData();
            RxBus.getDefault().post(new CurrencyChangeEvent());
            RxBus.getDefault().post(new RefreshEvent4());
            finish();
            dismissDialog();
        }
    }


    public LanguageViewModel(@NonNull  Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadLanguages(){
        ApiClient.getInstance().create(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<ArrayList<LangData>> response) {

                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable s) {

                    }
                });
    }


    /**
     * Precondition: lang and its code must be non-null, because getCode() is dereferenced and
     * compared with equals. The locale is applied both to the passed context and to the
     * application instance, so both carry the new locale. The dialog shown here is not dismissed
     * in this method.
     */
    public void switchLanguage(Context context,LangData lang){
        selectedLang = lang;
        AppConfig.currentLang = lang;
        SpHelper.getInstance().putString("sp_lang",lang.getCode());
        ResourceUtils.saveLocale(selectedLang.getLocal());
        AppConfig.currentLocale = selectedLang.getLocal();
        LocaleUtils.setLocale(context,selectedLang.getLocal());
        LocaleUtils.setLocale(BaseApplication.getInstance(),selectedLang.getLocal());

        showDialog();
        // Stores true only for the exact codes "zh-cn" and "ko-kr"; any other code, including one
        // in another case, stores false.
        SpHelper.getInstance().putBoolean("sp_color", lang.getCode().equals("zh-cn") ||  lang.getCode().equals("ko-kr"));
        ResourceUtils.getInstance().setLanguage(selectedLang.getCode(),this);
        ResourceUtils.cache.clear();
    }

    // Flipped after each list update so that observers refresh.
    public ObservableBoolean listChanged  = new ObservableBoolean(false);
    @SuppressLint("CheckResult")
    public void refreshLangList(){
        ApiClient.getInstance().create(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(@NonNull BaseResponse<ArrayList<LangData>> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            // Orders ascending by getSort() through compareTo, so sort values 3,
                            // 1, 2 end up as 1, 2, 3; a null sort value on cur would throw.
                            Collections.sort(response.getData(), new Comparator<LangData>() {
                                @Override
                                public int compare(LangData cur, LangData pre) {
                                    return cur.getSort().compareTo( pre.getSort());
                                }
                            });
                            cache.CacheManager.getInstance().put("cache_lang_list",response.getData());
                            // The existing list is refilled rather than replaced, so references
                            // already handed to the view stay valid.
                            langList.clear();
                            langList.addAll(response.getData());
                            listChanged.set(!listChanged.get());
                        }else{
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        dismissDialog();
                    }
                });
    }


    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {


        }
    });

    /**
     * A missing cache entry gives null, which becomes an empty list so the refresh can clear and
     * fill it; any cached entries show until the server answers.
     */
    public void initData(Context context){
        title = getString3(R.string.App_Setting_Language);
        subtitle = getString3(R.string.Web_0901_C0);
        langList = CacheManager.get(context).getObject("cache_lang_list",
                new TypeToken<ArrayList<LangData>>(){});

        if (langList == null){
            langList = new ArrayList<>();
        }
        refreshLangList();
    }

    /**
     * A fresh task is made per call because an AsyncTask instance can execute only once; the ""
     * argument is never read.
     */
    public void startUpdate(){
        new UpdateLanguagesTask().execute("");
    }
}

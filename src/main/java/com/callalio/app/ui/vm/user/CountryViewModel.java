/*
 * Loads the country dialing-code list from the account API into a shared list, lets the view pick
 * an entry, and sends the chosen entry to other screens over RxBus before closing. loadCountries
 * starts the request, and its success handler fills countries and flips listUpdated so the bound
 * view redraws. updateCountryTag must then be called with an index into that filled list.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import resource.ResourceUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.AccountApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;

public class CountryViewModel extends MyBaseViewModel {

    /**
     * Closes the screen; the instrumentation calls only bracket finish().
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public String title = getString3(R.string.App_1126_A8);
    /**
     * Flipped rather than set to true, so each reload changes its value and notifies observers,
     * even on the second load.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    public ArrayList<CountryNumData> countries = new ArrayList<>();


    public CountryViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void requestCountries(Context context){
        ApiClient.getInstance().create(AccountApi.class)
                .getCountryNumList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CountryNumData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CountryNumData>> httpResponse) {
                        // A response that is not a success leaves the current list untouched and
                        // shows nothing.
                        if (httpResponse.isSuccess()) {
                            // Language is read once for the whole batch, and each country derives
                            // its first tag from it.
                            boolean isChinese = ResourceUtils.isChinese();
                            for (CountryNumData country:httpResponse.getData()){
                                country.setFirstTag(isChinese);
                            }

                            // Cleared before adding, so a repeated load replaces the list rather
                            // than appending to it.
                            countries.clear();
                            countries.addAll(httpResponse.getData());
                            listUpdated.set(!listUpdated.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });

    }

    /**
     * position must index countries as last loaded, or get throws IndexOutOfBoundsException. The
     * same object, with its tag changed, is posted so subscribers receive the selection, and then
     * the screen closes.
     */
    public void updateCountryTag(int position,String tag){
        countries.get(position).tag = tag;
        RxBus.getDefault().post(countries.get(position));
        finish();
    }

    public void loadCountries(Context context){
        requestCountries(context);
    }
}

/*
 * Loads the country list from RegisterService and lets the user pick one, which is posted on RxBus
 * before the screen closes. refresh is the only entry point to the load. A successful response
 * marks each entry with setFirstTag for the current language, replaces countryList and flips
 * refreshSignal so the bound list redraws.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.register.CountryNumData;
import app.http.service.RegisterService;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class CountryNumViewModel
    extends AppBaseViewModel {
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String title = getString(R.string.App_1126_A8);
    public ObservableBoolean refreshSignal = new ObservableBoolean(false);
    public ArrayList<CountryNumData> countryList = new ArrayList();

    public CountryNumViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void loadCountries(Context context) {
        RetrofitClient.getInstance().createService(RegisterService.class)
            .getCountryList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<ArrayList<CountryNumData>>>() {
                @Override
                public void accept(BaseResponse<ArrayList<CountryNumData>> response) {
                    if (response.isSuccess()) {
                        // Computed once per response and applied to every entry before the list is
                        // replaced.
                        boolean isNotChinese = LangManager.isNotChinese();
                        for (CountryNumData data: response.getData()) {
                            data.setFirstTag(isNotChinese);
                        }
                        // The list is replaced only after success, so a failed request or an error
                        // response keeps the old list.
                        countryList.clear();
                        countryList.addAll(response.getData());
                        // Flipped so the change always notifies, whatever the current value.
                        refreshSignal.set(!refreshSignal.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    CommUtils.handleNetworkError(throwable);
                }
            });
    }

    public void refresh(Context context) {
        loadCountries(context);
    }

    public void selectCountry(int position, String tag) {
        // The tag is written onto the stored entry itself, so that entry keeps it afterwards; the
        // same object is then posted.
        countryList.get(position).tag = tag;
        RxBus.getDefault().post(countryList.get(position));
        finish();
    }
}

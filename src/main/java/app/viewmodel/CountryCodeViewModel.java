/*
 * Backs a searchable region-code picker. loadData first fills the lists from the cached copy, or
 * from the bundled country.json asset when nothing is cached. It then asks RegisterService for
 * fresh codes, caches them and rebuilds the lists. displayList is what the view shows: the
 * recommended entries followed by all entries when the search box is empty, or only the allList
 * matches while a search is active, with recommendCount marking how many leading rows are
 * recommended. allList is locked because CountryFilter reads it on a worker thread while the
 * network result replaces it on the main thread; picking a row posts the code on RxBus and closes
 * the screen.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.RegionCodeData;
import app.resource.LangManager;
import com.callalio.app.ui.vm.AppBaseViewModel;
import app.http.service.RegisterService;
import app.network2.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import me.goldze.mvvmhabit.bus.RxBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class CountryCodeViewModel
        extends AppBaseViewModel {

    /**
     * Set in loadData, so they are null until it has run.
     */
    public String title, hint;
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    private CountryFilter countryFilter = new CountryFilter();
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);

    public ObservableField<String> searchText = new ObservableField("");

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Rebuilds the visible list after every edit, whether text was typed or cleared.
            showSearch();
        }
    };

    private void showSearch() {
        // An empty search restores the full list at once; any other text is matched on the
        // filter's worker thread and applied later in publishResults.
        if (StringUtils.isEmpty(searchText.get())) {
            displayList.clear();
            displayList.addAll(recommendList);
            displayList.addAll(allList);
            // Example: with 5 recommended and 200 total entries, displayList has 205 rows, and
            // rows 0 to 4 form the recommended section.
            recommendCount = recommendList.size();
            refreshSignal.set(!refreshSignal.get());
        } else countryFilter.filter(searchText.get());
    }

    public ObservableBoolean refreshSignal = new ObservableBoolean(false);
    public ArrayList<RegionCodeData.Bean> displayList = new ArrayList<>();
    public ArrayList<RegionCodeData.Bean> recommendList = new ArrayList<>();
    public ArrayList<RegionCodeData.Bean> allList = new ArrayList<>();

    /**
     * Number of leading displayList rows that come from recommendList; -1 while a search result is
     * shown, meaning there is no recommended section.
     */
    public int recommendCount = -1;

    public CountryCodeViewModel(Application application) {
        super(application);
    }

    public void loadData(Context context) {
        title = getString(R.string.App_0708_C0);
        hint = LangManager.getString2(R.string.App_0708_C1);
        // A cached copy from an earlier successful fetch is preferred over the bundled asset.
        RegionCodeData tmp  = CacheManager.getInstance().get("cache_code", new TypeToken<RegionCodeData>(){});
        if (tmp == null){
            String value = CommUtils.readAssetFile("country.json", context);
            Gson gson = new Gson();
            tmp = gson.fromJson(value, new TypeToken<RegionCodeData>() {
            }.getType());
        }

        displayList.clear();
        allList.clear();
        recommendList.clear();
        // clearCode runs on the cached or asset data before the lists are read, as it does on
        // fresh network data below.
        tmp.clearCode();
        recommendList.addAll(tmp.getRecommend());
        allList.addAll(tmp.getAll());
        displayList.addAll(recommendList);
        displayList.addAll(allList);
        recommendCount = recommendList.size();
        refreshSignal.set(!refreshSignal.get());
        // Whatever came from cache or asset stays on screen until the network result replaces it.
        loadRegionCodes(context);
    }

    @SuppressLint("CheckResult")
    private void loadRegionCodes(Context context) {
        RetrofitClient.getInstance().createService(RegisterService.class)
                .getRegionCodes()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegionCodeData>>() {
                    @Override
                    public void accept(BaseResponse<RegionCodeData> response) {
                        if (response.isSuccess()) {
                            //save to cache
                            recommendList.clear();
                            RegionCodeData tmp = response.getData();
                            tmp.clearCode();
                            // The data is cached after clearCode, so the next loadData starts from
                            // the cleaned copy.
                            CacheManager.getInstance().put("cache_code", tmp);
                            recommendList.addAll(response.getData().getRecommend());
                            // Locked because the filter may be iterating allList on its worker
                            // thread at this moment.
                            synchronized (allList) {
                                allList.clear();
                                allList.addAll(response.getData().getAll());
                            }
                            // Reapplies the current search text, so an active search is rerun
                            // against the new list instead of being replaced by the full list.
                            showSearch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the cached or asset data stays on screen.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }


    public void selectRegion(int position, String tag) {
        // position indexes displayList, so the same row number is a different entry while a search
        // is active.
        RegionCodeData.Bean bean = displayList.get(position);
        CountryNumData countryNumData = new CountryNumData();
        // The caller's tag is copied into the posted event unchanged.
        countryNumData.tag = tag;
        countryNumData.setCode(bean.getRegion_code());
        RxBus.getDefault().post(countryNumData);
        finish();
    }

    /**
     * Filter runs performFiltering off the main thread and publishResults on it; each run
     * builds its own result list.
     */
    class CountryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<RegionCodeData.Bean> filteredList = new ArrayList<>();
            // An empty constraint returns an empty list without scanning.
            if (!StringUtils.isEmpty(constraint)) {
                synchronized (allList) {
                    for (RegionCodeData.Bean bean : allList) {
                        // Plain case-sensitive substring match on getAllInfo; only allList is
                        // searched, so a recommended entry appears only if it is also in allList.
                        if (bean.getAllInfo().indexOf(constraint.toString()) >= 0) {
                            filteredList.add(bean);
                        }
                    }
                }
                results.values = filteredList;
            } else {
                results.values = filteredList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Drops stale results when the box was cleared while filtering ran; showSearch has
            // already restored the full list in that case.
            if (StringUtils.isEmpty(searchText.get())) {
                return;
            }
            // -1 tells the view a search result has no recommended section.
            recommendCount = -1;
            displayList.clear();
            // results.values is this run's own filteredList, so displayList receives a copy made on
            // the main thread.
            displayList.addAll((ArrayList) results.values);
            refreshSignal.set(!refreshSignal.get());
        }
    }
}

/*
 * Supplies the country code picker. loadCountries shows a list at once from the cache or the
 * bundled country.json asset, then fetchCountries refreshes it from the server and caches the
 * reply. displayList is what the view renders. When the search is empty it is rebuilt from
 * recommendList followed by allList; otherwise it holds CountryFilter's matches. listChanged is
 * flipped after each rebuild to tell the view. Choosing a row posts a CountryNumData carrying the
 * caller's tag on RxBus and closes the screen.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.RegionCodeData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import util.StringUtils;

import app.network2.ApiClient;

import api.AccountApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.binding.command.BindingAction;

public class CountryNewViewModel extends MyBaseViewModel {
    public BindingCommand backCommand;
    private CountryFilter countryFilter;
    public ObservableBoolean loadFinished;
    public ObservableField<String> searchText;
    public TextWatcher searchWatcher;

    public ObservableBoolean listChanged;
    /**
     * The rows the view shows. selectCountry indexes into it, so positions refer to its current
     * contents.
     */
    public ArrayList<RegionCodeData.Bean> displayList;
    public ArrayList<RegionCodeData.Bean> recommendList;
    public ArrayList<RegionCodeData.Bean> allList;
    public String recommendHeader;
    public String allHeader;
    /**
     * Number of leading recommended rows in displayList. For example, 5 recommended and 200 others
     * give 205 rows, with rows 0 to 4 recommended. It is -1 before loading and while search
     * results are shown.
     */
    public int recommendCount;

    public CountryNewViewModel(Application application) {
        super(application);
        backCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        countryFilter = new CountryFilter();
        loadFinished = new ObservableBoolean(false);
        searchText = new ObservableField<>("");
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showSearchResult();
            }
        };
        listChanged = new ObservableBoolean(false);
        displayList = new ArrayList<>();
        recommendList = new ArrayList<>();
        allList = new ArrayList<>();
        recommendCount = -1;
    }

    /**
     * An empty query rebuilds the full list directly. A non-empty one runs CountryFilter, which
     * fills displayList later when it publishes.
     */
    private void showSearchResult() {
        if (StringUtils.isEmpty(searchText.get())) {
            displayList.clear();
            displayList.addAll(recommendList);
            displayList.addAll(allList);
            recommendCount = recommendList.size();
            listChanged.set(!listChanged.get());
        } else {
            countryFilter.filter(searchText.get());
        }
    }

    @SuppressLint("CheckResult")
    private void fetchCountries(Context context) {
        ApiClient.getInstance().create(AccountApi.class).getCountryList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegionCodeData>>() {
                               @Override
                               public void accept(BaseResponse<RegionCodeData> httpResponse) {
                                   // Non-success responses are ignored, leaving the list from
                                   // loadCountries in place. After replacing the lists,
                                   // showSearchResult reapplies the current query, so a search
                                   // typed before the reply arrives still holds.
                                   if (httpResponse.isSuccess()) {
                                       recommendList.clear();
                                       allList.clear();
                                       RegionCodeData regionCodeData = httpResponse.getData();
                                       regionCodeData.clearCode();
                                       // The cleaned data is stored under "cache_code", which
                                       // loadCountries reads first next time.
                                       CacheManager.getInstance().put("cache_code", regionCodeData);
                                       recommendList.addAll(httpResponse.getData().getRecommend());
                                       allList.addAll(httpResponse.getData().getAll());
                                       showSearchResult();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                CommonUtils.showError(throwable);
                            }
                        });
    }

    /**
     * Sets the section headers, then fills the lists from the cache, falling back to the asset
     * file when nothing is cached. It finishes by starting the server refresh.
     */
    public void loadCountries(Context context) {
        recommendHeader = getString3(R.string.App_0708_C0);
        allHeader = ResourceUtils.getString(R.string.App_0708_C1);
        RegionCodeData regionCodeData = CacheManager.getInstance().get("cache_code", new TypeToken<RegionCodeData>() {
        });
        if (regionCodeData == null) {
            regionCodeData = new Gson().fromJson(CommonUtils.readAssetFile("country.json", context), new TypeToken<RegionCodeData>() {
            }.getType());
        }

        displayList.clear();
        allList.clear();
        recommendList.clear();
        regionCodeData.clearCode();
        recommendList.addAll(regionCodeData.getRecommend());
        allList.addAll(regionCodeData.getAll());

        displayList.addAll(recommendList);
        displayList.addAll(allList);
        recommendCount = recommendList.size();
        listChanged.set(!listChanged.get());
        fetchCountries(context);
    }

    public void selectCountry(int position, String tag) {
        // position must be a row in displayList as currently shown; during a search it indexes the
        // filtered rows.
        RegionCodeData.Bean regionInfo = displayList.get(position);
        CountryNumData data = new CountryNumData();
        // The tag is passed through so only the screen that opened the picker acts on the event.
        // BindUserPhoneViewModel, for one, accepts only "bind".
        data.tag = tag;
        data.setCode(regionInfo.getRegion_code());
        RxBus.getDefault().post(data);
        finish();
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread.
     */
    class CountryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<RegionCodeData.Bean> filteredList = new ArrayList<>();
            if (!StringUtils.isEmpty(constraint)) {
                // Only allList is searched, not recommendList. Matching is a case-sensitive
                // substring test on getAllInfo().
                for (RegionCodeData.Bean regionCodeBean : allList) {
                    if (regionCodeBean.getAllInfo().indexOf(constraint.toString()) >= 0) {
                        filteredList.add(regionCodeBean);
                    }
                }
                filterResults.values = filteredList;
            } else {
                filterResults.values = filteredList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // If the query was cleared while filtering ran, showSearchResult has already rebuilt
            // the full list, so these late results are dropped.
            if (StringUtils.isEmpty(searchText.get())) {
                return;
            }
            // Search results have no recommended section.
            recommendCount = -1;
            displayList.clear();
            // The results hold a list built for this filter run, so its contents are copied into
            // displayList.
            displayList.addAll((ArrayList<RegionCodeData.Bean>) results.values);
            listChanged.set(!listChanged.get());
        }
    }
}

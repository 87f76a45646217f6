/*
 * Shows a cached list of recommended entries as a horizontally paged grid. initData reads the list
 * from the cache, and initViewObservable then builds the adapter, sizes the RecyclerView and wires
 * click logging. The list comes from the cache key "cache_index_rv", or "cache_manager_rv" when
 * managerMode is set. When type is 0, the list is cut to one grid row with a blank entry at the
 * end. Each change of viewModel.cacheUpdated reads the cache again, applies the same cut and hands
 * the new list to the adapter.
 */
package com.callalio.app.ui.fragment.index;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import databinding.FragmentRvIndexBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.app.AppConfig2;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.index.RecommendIndexAdapter;
import com.callalio.app.ui.vm.index.RvViewModel;
import com.callalio.app.ui.widget.recycle.HorizontalPageLayoutManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class RvIndexFragment extends BaseFragment<FragmentRvIndexBinding, RvViewModel> {

    /**
     * 0 turns on the one-row cut in initData() and the cacheUpdated callback; other values show
     * the cached list uncut.
     */
    private int type = 0;
    private ArrayList<RecommendData.ListBean> recommendList;
    private RecommendIndexAdapter recommendAdapter;
    /**
     * Selects which cache key is read, and which analytics event a click logs.
     */
    private boolean managerMode = false;

    /**
     * The list argument is not stored; entries always come from the cache in initData() and in the
     * cacheUpdated callback. Only type survives, and onSaveInstanceState keeps it across
     * recreation.
     */
    public static RvIndexFragment newInstance(int type, ArrayList<RecommendData.ListBean> list) {
        RvIndexFragment fragment = new RvIndexFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s();
        // A recreated fragment is built without newInstance, so type would be back to 0 unless it
        // is read here.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_rv_index;
    }

    @Override
    public void initData() {
        viewModel.initData();
        if (recommendList == null){
            CacheEntity cacheEntity = CacheDatabase.getInstance().getCache(managerMode ? "cache_manager_rv" : "cache_index_rv");
            if (cacheEntity != null) {
                // Runs only while recommendList is still null, so a second call to initData() keeps the
                // current list instead of rereading the cache.
                recommendList = (ArrayList<RecommendData.ListBean>) CommonUtils.deserialize(cacheEntity.getValue());
            }
        }

        // With no cache entry the list is empty: it is not cut, and initViewObservable later
        // returns before setting the adapter.
        if (recommendList == null)
            recommendList = new ArrayList<>();
        else {

            // Keeps the first 4 entries and adds a blank ListBean (7 and a blank on wide screens).
            // With 10 cached items on a narrow screen this gives 5; with 3 items the size never
            // reaches 4, so all 3 stay and no blank is added.
            if (type == 0) {
                ArrayList<RecommendData.ListBean> list = new ArrayList<>();
                for (RecommendData.ListBean listBean : recommendList) {
                    list.add(listBean);
                    if (AppConfig2.isWideScreen) {
                        if (list.size() == 7) {
                            list.add(new RecommendData.ListBean());
                            break;
                        }
                    } else {
                        if (list.size() == 4) {
                            list.add(new RecommendData.ListBean());
                            break;
                        }
                    }
                }
                // Refills the same ArrayList in place, so recommendList keeps pointing at one
                // object.
                recommendList.clear();
                recommendList.addAll(list);
            }

        }
    }

    @Override
    public void initViewObservable() {


        try {


            recommendAdapter = new RecommendIndexAdapter(recommendList, viewModel.adapterConfig);
            // one row for every eight items on wide screens, five otherwise
            int pageSize = (recommendList.size() + (AppConfig2.isWideScreen ? 7 : 4)) / (AppConfig2.isWideScreen ? 8 : 5);
            // The return leaves the whole method, so an empty list also skips registering the
            // cacheUpdated callback below. Example: 0 items on a narrow screen gives (0+4)/5 = 0.
            if (pageSize == 0) return;
            if (pageSize == 1) {
                binding.recyclerView.getLayoutParams().height =  CommonUtils.dp2px(66.0f);

            } else {
                // Each row is 66dp; for 9 items on a wide screen pageSize is (9+7)/8 = 2, so the
                // height is 132dp in pixels.
                binding.recyclerView.getLayoutParams().height = CommonUtils.dp2px(66.0f) * pageSize;
            }

            // The row count uses the same items per row as this layout: 8 on wide screens and 5
            // otherwise.
            HorizontalPageLayoutManager recommendLayoutManager = new HorizontalPageLayoutManager(pageSize, AppConfig2.isWideScreen ? 8 : 5);
            binding.recyclerView.setLayoutManager(recommendLayoutManager);
            binding.recyclerView.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // position indexes recommendList as it is at click time, so a click on the
                    // added blank entry also reaches openItem.
                    viewModel.openItem(getContext(), recommendList.get(position));
                    if (managerMode){
                        // In manager mode, only entries whose URL contains this text log the dual
                        // event; other clicks log nothing.
                        if (recommendList.get(position).getAndriod_url().contains("DoubleMainFragment")){
                            AnalyticsUtils.logEvent("Finance_Dual2", new ArrayMap<>());
                        }

                    }else {
                        // The position sent is 1-based, so the first cell reports "1".
                        AnalyticsUtils.logViewEvent(view,"appsy_yyw2", ""+(position+1));
                    }

                }
            });
        }catch (Exception e){

        }

        viewModel.cacheUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs on every cacheUpdated change; if the key has no entry, the previous
                // recommendList stays as it is.
                CacheEntity cacheEntity = CacheDatabase.getInstance().getCache(managerMode ? "cache_manager_rv" : "cache_index_rv");
                if (cacheEntity != null) {
                    // Deserializing replaces recommendList with a new object, which the click
                    // listener then reads through the field.
                    recommendList = (ArrayList<RecommendData.ListBean>) CommonUtils.deserialize(cacheEntity.getValue());
                }
                if (recommendList == null)
                    recommendList = new ArrayList<>();
                else {

                    // Same trim as in initData(), so the list looks the same whether it came from the
                    // first load or from a cache update.
                    if (type == 0) {
                        ArrayList<RecommendData.ListBean> list = new ArrayList<>();
                        for (RecommendData.ListBean listBean : recommendList) {
                            list.add(listBean);
                            if (AppConfig2.isWideScreen) {
                                if (list.size() == 7) {
                                    list.add(new RecommendData.ListBean());
                                    break;
                                }
                            } else {
                                if (list.size() == 4) {
                                    list.add(new RecommendData.ListBean());
                                    break;
                                }
                            }
                        }
                        recommendList.clear();
                        recommendList.addAll(list);
                    }
                }
                // Only the adapter data changes: the pageSize, the height and the layout manager
                // set above are not recomputed for the new size.
                recommendAdapter.setList(recommendList);
            }
        });
    }


}

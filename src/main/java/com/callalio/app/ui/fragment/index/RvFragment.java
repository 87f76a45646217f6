/*
 * Shows a horizontally paged grid of recommended shortcuts, four per row, read from a cached list
 * rather than from arguments. The cache key depends on isManager, and for type 0 only the first
 * four cached entries are kept. initData loads and trims the list, and initViewObservable sizes
 * the grid and binds the adapter. Each refreshFlag change rereads the cache with the same rules
 * and replaces the adapter's list.
 */
package com.callalio.app.ui.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.index.RecommendAdapter;
import com.callalio.app.ui.widget.recycle.HorizontalPageLayoutManager;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import java.util.ArrayList;

import app.viewmodel.home.CopyTradeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerViewBinding;

public class RvFragment extends BaseFragment<RecyclerViewBinding, CopyTradeViewModel> {

    /**
     * Null until initData loads it from the cache; after that it is never null, because a missing
     * cache entry becomes an empty list.
     */
    private ArrayList<RecommendData.ListBean> recommendList;
    private RecommendAdapter recommendAdapter;
    /**
     * 0 limits the grid to four entries; any other value keeps the full cached list.
     */
    private int type = 0;

    /**
     * Chooses the cache key: cache_manager_rv when true, cache_index_rv otherwise.
     */
    private boolean isManager = false;

    /**
     * The recommendList argument is not stored; the list is always read from the cache in initData.
     */
    public static RvFragment newInstance(int type, ArrayList<RecommendData.ListBean> recommendList,boolean isManager) {
        RvFragment fragment = new RvFragment();
        fragment.type = type;
        fragment.isManager = isManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // Both type and isManager survive recreation, so a restored manager page keeps its cache key.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            isManager = savedInstanceState.getBoolean("isManager");
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putBoolean("isManager", isManager);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_rv;
    }

    @Override
    public void initData() {
        viewModel.init();
        if (recommendList == null) {
            recommendList = CacheManager.getInstance().get(isManager?"cache_manager_rv":"cache_index_rv", new TypeToken<ArrayList<RecommendData.ListBean>>() {
            });
        }
        // A missing cache entry gives an empty grid. Otherwise, for type 0, the list is cut to its
        // first four entries, e.g. seven cached items become items one to four.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        } else if (type == 0) {
            ArrayList<RecommendData.ListBean> recommendList1 = new ArrayList<>();
            for (RecommendData.ListBean listBean : recommendList) {
                recommendList1.add(listBean);
                if (recommendList1.size() == 4) {
                    break;
                }
            }
            // The first four are copied out before clearing, because the original list is both the
            // source and the target.
            recommendList.clear();
            recommendList.addAll(recommendList1);
        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        try {
            recommendAdapter = new RecommendAdapter(recommendList, viewModel.redUrls);
            // Rows are the ceiling of entries over four, e.g. 5 entries give (5 + 3) / 4 = 2 rows;
            // each row is 66 dp high.
            int size = (recommendList.size() + 3) / 4;
            if (size == 0) {
                // An empty list still gets a one-row grid with its adapter, so the refresh
                // callback below can fill it later.
                size = 1;
            }
            // Both branches come to 66 dp per row; with 2 rows the recycler is set to twice the
            // one-row height.
            if (size == 1) {
                binding.recyclerView.getLayoutParams().height = CommUtils.dpToPx(66.0F);
            } else {
                binding.recyclerView.getLayoutParams().height = CommUtils.dpToPx(66.0F) * size;
            }
            // The layout manager gets the row count and four columns. These and the height are set
            // only here, and are not recomputed when a refresh changes the list length.
            HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(size, 4);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(recommendAdapter);

            // 设置项目的点击事件
            recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position indexes the recommendList field, which the refresh callback
                    // below reassigns, so clicks read whichever list was loaded last.
                    RecommendData.ListBean recommendBean = recommendList.get(position);
                    // The clicked entry's id is overwritten with a fixed value before the view
                    // model handles the click, and the change stays on that object in the list.
                    recommendBean.setId("dsf");
                    viewModel.onRecommendClick(getContext(), recommendBean);
                }
            });
        } catch (Exception e) {

        }

        // On each refresh the cache is reread with the same four-item cap as initData.
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                recommendList = CacheManager.getInstance().get(isManager?"cache_manager_rv":"cache_index_rv", new TypeToken<ArrayList<RecommendData.ListBean>>() {
                });
                if (recommendList == null) {
                    recommendList = new ArrayList<>();
                } else if (type == 0) {
                    ArrayList<RecommendData.ListBean> recommendList1 = new ArrayList<>();
                    for (RecommendData.ListBean listBean : recommendList) {
                        recommendList1.add(listBean);
                        if (recommendList1.size() == 4) {
                            break;
                        }
                    }
                    recommendList.clear();
                    recommendList.addAll(recommendList1);
                }
                // If initViewObservable threw before the adapter was built, recommendAdapter is null here.
                recommendAdapter.setList(recommendList);
            }
        });
    }

}

/*
 * Lists markets related to a base/quote pair, lets the user open one and toggles favorites.
 * newInstance stores the three identifiers in the arguments. initData copies them into fields,
 * passes them to the view model and loads the cached favorite ids. initViewObservable then builds
 * the adapter from the view model's lists and wires item clicks, child clicks and a redraw on
 * favoriteChanged.
 */
package com.callalio.app.ui.fragment.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import app.databinding.FragmentRelatedListBinding2;

import cache.CacheManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.adapter.RelatedListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.market.PairFavoriteViewModel;

/**
 * 关联列表
 */
public class RelatedListFragment extends BaseFragment<FragmentRelatedListBinding2, PairFavoriteViewModel> {

    private RelatedListAdapter adapter;
    private String baseCoin;
    private String quoteCoin;
    private String marketType;

    /**
     * The arguments are kept in the arguments Bundle, so they survive when the system recreates
     * the fragment; initData reads them into the fields.
     */
    public static RelatedListFragment newInstance(String baseCoin, String quoteCoin, String marketType) {
        RelatedListFragment fragment = new RelatedListFragment();
        Bundle args = new Bundle();
        args.putString("baseCoin", baseCoin);
        args.putString("quoteCoin", quoteCoin);
        args.putString("marketType", marketType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_related_list;
    }

    @Override
    public void initData() {
        // Without arguments the three fields stay null, and initArgs receives nulls.
        Bundle args = getArguments();
        if (args != null) {
            baseCoin = args.getString("baseCoin");
            quoteCoin = args.getString("quoteCoin");
            marketType = args.getString("marketType");
        }
        viewModel.initArgs(baseCoin, quoteCoin, marketType);
        // Reads the favorite id list stored under "cache_favorite". The anonymous TypeToken
        // subclass keeps the ArrayList<String> generic type for Gson deserialization.
        viewModel.favoriteIds = CacheManager.getInstance(getContext()).get("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        // A missing cache entry becomes an empty list, so the adapter and favorite toggling get a
        // list rather than null.
        if(viewModel.favoriteIds == null){
            viewModel.favoriteIds = new ArrayList<>();
        }
    }

    @Override
    public void initViewObservable() {
        Context context = getContext();
        ArrayList<MarketEntity> relatedMarkets = viewModel.relatedMarkets;
        ArrayList<String> favoriteIds = viewModel.favoriteIds;
        adapter = new RelatedListAdapter(context, relatedMarkets, favoriteIds);
        binding.recyclerView.setAdapter(adapter);

        // 添加数据变化监听
        viewModel.favoriteChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Redraws every row, so favorite marks refresh after any favorite change.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A click whose position is past the end of relatedMarkets is ignored; for
                // example, with 3 markets, a click at position 3 does nothing.
                if(viewModel.relatedMarkets.size() > position) {
                    viewModel.openMarketDetail(viewModel.relatedMarkets.get(position));
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Any child-view click on a row is treated as a favorite toggle for that row
                // position.
                viewModel.onFavoriteClick(getContext(), position);
            }
        });
    }
}

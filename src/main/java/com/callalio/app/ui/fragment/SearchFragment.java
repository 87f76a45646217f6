/*
 * Lists market search results with a favourite marker per row, backed by a MarketSearchViewModel.
 * initData loads the search history and the cached favourites list. initViewObservable then builds
 * the adapter from the view model's results and favourites lists, so it depends on initData having
 * set favoritePairs first. Whole-row taps and taps on child views in a row go to two different
 * view model handlers. The view model signals new results and editing changes through observable
 * fields, which the fragment turns into a full list refresh and hiding the keyboard.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.SearchAdapter;
import com.callalio.app.ui.vm.MarketSearchViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RecyclerEmptyBinding;

import app.storage.CacheManager;

public class SearchFragment extends BaseFragment<RecyclerEmptyBinding, MarketSearchViewModel> {
    /**
     * Created once per view in initViewObservable and used by the resultsChanged callback to
     * redraw the list.
     */
    private SearchAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_search;
    }

    @Override
    public void initData() {
        viewModel.loadSearchHistory();
        // The cached favourites list is read before the view is built, so the adapter created in
        // initViewObservable shares this exact list instance.
        viewModel.favoritePairs = CacheManager.get(getContext()).getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        // A missing or unreadable cache entry leaves the field null, so an empty list is put in
        // its place and the adapter receives a list rather than null.
        if (viewModel.favoritePairs == null) {
            viewModel.favoritePairs = new ArrayList<>();
        }
    }

    @Override
    public int initVariableId() {
        // 绑定 ViewModel 的变量 id
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Both lists come from the view model; favoritePairs was set in initData just before this
        // runs.
        adapter = new SearchAdapter(viewModel.searchResults, viewModel.favoritePairs);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onSearchItemClick(position);
            }
        });

        // resultsChanged carries no data of its own; any change to it redraws every row.
        viewModel.resultsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        // Taps on child views inside a row go to onItemClick with a context, unlike whole-row
        // taps, which go to onSearchItemClick with only the position.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(getContext(), position);
            }
        });

        // Any change of isEditing hides the soft keyboard for the hosting activity, whether
        // editing starts or stops.
        viewModel.isEditing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                CommUtils.hideKeyboardFor(getActivity());
            }
        });
    }
}

/*
 * Fills two lists with the view model's default items, and both lists get the same row handling
 * through one helper that makes a separate adapter for each. A row click opens that item's link in
 * WebViewActivity, with the item's name as the title. The default items are loaded first, so each
 * adapter is created from a list that already holds them.
 */
package com.callalio.app.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.main.MemeData;
import com.callalio.app.ui.adapter.second.MemeListAdapter;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import app.databinding.DualListBinding;
import app.meme.DualListViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Tab 2 of SecondActivity (fragment_explore): the tool list and the meme list; a row opens its
 * link in the web view.
 */
public class ExploreFragment extends BaseFragment<DualListBinding, DualListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_explore;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // This runs before bindList, so both lists already hold their items when the adapters are
        // made.
        viewModel.loadDefaultItems();
        bindList(binding.recyclerView1, viewModel.toolList);
        bindList(binding.recyclerView2, viewModel.memeList);
    }

    /**
     * Called once per list, so each list gets its own adapter and its own click listener.
     */
    private void bindList(RecyclerView recyclerView, ArrayList<MemeData> items) {
        MemeListAdapter adapter = new MemeListAdapter(requireContext(), items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read from the clicked adapter's own data, so each list opens its own
                // item at that position.
                MemeData item = (MemeData) adapter.getData().get(position);
                WebViewActivity.launch(requireContext(), item.getLink(), item.getName(), false);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Builds the market index from three lists: two market tables and a site list. Each table shows a
 * row list owned by this fragment. That list is refilled from the view model's loaded list, and
 * the adapter notified, whenever the matching loading flag changes or a header column is tapped. A
 * header tap first runs a sort action on the view model, puts that column's arrow next to its
 * label and then recopies the list, so the table shows the new order.
 */
package com.callalio.app.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.main.MemeData;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.second.MemeListAdapter;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import app.databinding.OrderDetailContentBinding;
import app.ui.main.MarketIndexViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Tab 0 of SecondActivity (fragment_second_index): the market index. The view model loads the hot
 * ranking (its contract list, flagged by spotLoading), the perpetuals (its spot list, flagged by
 * contractLoading) and the meme sites; each list has its header of sortable columns (pair, price,
 * change), and a row opens the pair's detail or the site.
 */
public class SecondIndexFragment extends BaseFragment<OrderDetailContentBinding, MarketIndexViewModel> {

    /**
     * These are the copies the table adapters display, separate from the view model's lists. show
     * refills them, so a click position always indexes the rows that are on screen.
     */
    private final ObservableArrayList<MarketEntity> hotRows = new ObservableArrayList<>();
    private final ObservableArrayList<MarketEntity> perpRows = new ObservableArrayList<>();
    /**
     * show uses these adapters, so they must exist before a loading flag changes or a column is
     * tapped.
     */
    private MarketAdapter hotAdapter;
    private MarketAdapter perpAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_second_index;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // This runs before the headers and adapters are set up. The site adapter below is built on
        // the view model's site list as it stands after this call.
        viewModel.initialize(requireContext());
        // the hot ranking's header: pair (with volume), price, change
        binding.textFive.setText(R.string.App_Exchange_TradingPairs);
        // The volume string takes one format argument, and an empty one leaves only its fixed
        // text.
        binding.textEight.setText(getString(R.string.App_Index_Volume, ""));
        binding.textSix.setText(R.string.App_Exchange_NewestPrice);
        binding.textSeven.setText(R.string.App_Exchange_Change);
        // the perpetuals' header
        binding.textOne.setText(R.string.Futures);
        binding.textFour.setText(getString(R.string.App_Index_Volume, ""));
        binding.textTwo.setText(R.string.App_Exchange_NewestPrice);
        binding.textThree.setText(R.string.App_Exchange_Change);

        // Each table gets its own row list and adapter from rowsOf. The tables stay empty until
        // the first flag change or column tap copies data in.
        hotAdapter = rowsOf(binding.recyclerTwo, hotRows);
        perpAdapter = rowsOf(binding.recyclerThree, perpRows);
        MemeListAdapter memeAdapter = new MemeListAdapter(requireContext(), viewModel.getMemeList());
        memeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The site row is read straight from the view model's list, unlike the tables,
                // which read their own copies.
                MemeData item = viewModel.getMemeList().get(position);
                WebViewActivity.launch(requireContext(), item.getLink(), item.getName(), false);
            }
        });
        binding.recyclerOne.setAdapter(memeAdapter);

        // each column to the view model's sort whose comparator orders by that column (MarketComparator: 1/2 pair,
        // 3/4 the price's fiat value, 5/6 change); the view model's names do not follow its comparators
        sortOn(binding.layoutFour, binding.textFive, () -> { viewModel.resetContractChangeSort(); return viewModel.getContractChangeIcon(); }, true);
        sortOn(binding.layoutFive, binding.textSix, () -> { viewModel.toggleContractNameSort(); return viewModel.getContractNameIcon(); }, true);
        sortOn(binding.layoutSix, binding.textSeven, () -> { viewModel.toggleContractPriceSort(); return viewModel.getContractPriceIcon(); }, true);
        sortOn(binding.layoutOne, binding.textOne, () -> { viewModel.toggleSpotPriceSort(); return viewModel.getSpotPriceIcon(); }, false);
        sortOn(binding.layoutTwo, binding.textTwo, () -> { viewModel.toggleSpotVolumeSort(); return viewModel.getSpotVolumeIcon(); }, false);
        sortOn(binding.layoutThree, binding.textThree, () -> { viewModel.toggleSpotNameSort(); return viewModel.getSpotNameIcon(); }, false);
    }

    @Override
    public void initViewObservable() {
        // Any change to the flag, whatever its new value, recopies the list, so the table is
        // refilled both when loading starts and when it ends.
        viewModel.getSpotLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show(hotRows, viewModel.getContractList(), hotAdapter);
            }
        });
        viewModel.getContractLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show(perpRows, viewModel.getSpotList(), perpAdapter);
            }
        });
    }

    /**
     * A row click opens the entity at that position in this table's own copy, which matches what
     * the adapter shows.
     */
    private MarketAdapter rowsOf(RecyclerView list, ObservableArrayList<MarketEntity> rows) {
        MarketAdapter adapter = new MarketAdapter(rows);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openTradeDetail(rows.get(position));
            }
        });
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * clear and addAll replace the whole copy, so an empty loaded list empties the table. The
     * explicit notify then redraws every row.
     */
    private static void show(ObservableArrayList<MarketEntity> rows, ArrayList<MarketEntity> loaded, MarketAdapter adapter) {
        rows.clear();
        rows.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    /**
     * One header action: it runs the view model's sort or reset and returns the arrow drawable for
     * the column's new state.
     */
    private interface Sort {
        Drawable apply();
    }

    /** A header column: a tap sorts its list and shows the column's sort arrow. */
    private void sortOn(View column, TextView label, Sort sort, boolean hot) {
        column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort runs inside apply, before the recopy below, so show picks up the
                // reordered list. The arrow goes only on this label's right side; this code clears
                // no other column's arrow.
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, sort.apply(), null);
                // hot chooses which table is recopied: true for the ranking built from the
                // contract list, false for the perpetuals built from the spot list.
                if (hot) {
                    show(hotRows, viewModel.getContractList(), hotAdapter);
                } else {
                    show(perpRows, viewModel.getSpotList(), perpAdapter);
                }
            }
        });
    }
}

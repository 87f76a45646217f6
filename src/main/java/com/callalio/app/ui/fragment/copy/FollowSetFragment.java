/*
 * Shows a grid of trading pairs for one currency, with the currency held in the fragment. The
 * currency comes from the constructor or, after the framework recreates the fragment, from saved
 * state, and it is passed to FollowSetViewModel at setup and again each time the page becomes
 * visible. The grid adapter wraps the view model's pair list directly, so the view model signals
 * new data through its pairChange observable and the fragment redraws the whole list in response.
 */
package com.callalio.app.ui.fragment.copy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.copy.PairTextAdapter;
import com.callalio.bz_futures.copy.viewmodel.FollowSetViewModel;
import com.callalio.app.ui.widget.GridSpacingItemDecoration;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import util.DensityUtils;

import app.databinding.CopyPositionBindingImpl;

public final class FollowSetFragment extends BaseFragment<CopyPositionBindingImpl, FollowSetViewModel> {
    /**
     * This bundle key keeps the currency across instance-state saves.
     */
    private static final String KEY_CURRENCY = "currency";
    @NotNull
    public String currency;
    /**
     * The adapter is created in initViewObservable, and the pairChange callback uses it to refresh
     * the grid.
     */
    private PairTextAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is read only when no currency was set through the constructor, so a value
        // given to the constructor takes precedence.
        if (this.currency == null && savedInstanceState != null) {
            this.currency = savedInstanceState.getString(KEY_CURRENCY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENCY, this.currency);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view model is told about every visibility change. When the page becomes visible, it
        // also switches to this fragment's currency, so whichever page is on screen drives the
        // view model.
        FollowSetViewModel vm = this.viewModel;
        if (vm != null) {
            vm.setPageVisible(isVisibleToUser);
        }
        if (isVisibleToUser) {
            FollowSetViewModel visibleVm = this.viewModel;
            if (visibleVm != null) {
                visibleVm.changeCurrency(this.getCurrency());
            }
        }
    }

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_follow_set;
    }

    @Override
    public void initData() {
        FollowSetViewModel vm = this.viewModel;
        if (vm != null) {
            Context context = requireContext();
            String currencyCode = this.getCurrency();
            // setupCurrency receives the currency at initial setup; the currency is passed again
            // through changeCurrency on each later visibility change.
            vm.setupCurrency(context, currencyCode);
        }
    }

    @Override
    public int initVariableId() {
        return AppUtils.getVariableId();
    }

    @Override
    public void initViewObservable() {
        // The adapter is built over the view model's pair list itself, so the grid changes only
        // when notifyDataSetChanged is called from the pairChange callback.
        this.adapter = new PairTextAdapter(this.viewModel.getPairs());
        this.binding.labelWebTipOne.setLayoutManager(new GridLayoutManager(this.getContext(), 4));

        // The decoration gets 8dp, converted to pixels, for both spacing arguments, with a span
        // count of 4 to match the four-column grid.
        this.binding.labelWebTipOne.addItemDecoration(
                new GridSpacingItemDecoration(
                        DensityUtils.dp2px(8.0F),
                        DensityUtils.dp2px(8.0F),
                        4
                )
        );

        RecyclerView recyclerView = this.binding.labelWebTipOne;
        PairTextAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter != null ? (RecyclerView.Adapter)adapter : (RecyclerView.Adapter)adapter);

        // Any pairChange notification triggers a full redraw of the grid rather than item-level
        // updates.
        this.viewModel.getPairChange().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(@NotNull Observable observable, int i) {
                RecyclerView.Adapter currentAdapter = (RecyclerView.Adapter) FollowSetFragment.this.adapter;
                currentAdapter.notifyDataSetChanged();
            }
        });
    }

    @NotNull
    public final String getCurrency() {
        // This returns null when the currency was never set, even though the method is
        // marked NotNull.
        String value = this.currency;
        if (value != null) {
            return value;
        }
        return null;
    }

    public final void setCurrency(@NotNull String currency) {
        this.currency = currency;
    }

    /**
     * Delegates to the no-argument constructor and then stores the currency, which
     * onSaveInstanceState later writes to the bundle.
     */
    public FollowSetFragment(@NotNull String currency) {
        this();
        setCurrency(currency);
    }

    /**
     * No-argument constructor used when the framework recreates the fragment. The currency is
     * restored from the saved state in onCreate.
     */
    public FollowSetFragment() {
    }


}

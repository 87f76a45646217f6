package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.copy.BonusHisAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.copy.BonusListViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import databinding.FragmentBonusListBinding;
import databinding.LayoutDataEmptyBinding;

/**
 * Rows come from the view model's bonus list. isSelf is passed to both the view model and the
 * adapter.
 */
public final class BonusListFragment extends BaseFragment<FragmentBonusListBinding, BonusListViewModel> {
    private BonusHisAdapter adapter;
    private LayoutDataEmptyBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    private boolean isSelf = true;
    /**
     * Only the no-argument constructor is used when the system recreates the fragment, and then
     * isSelf falls back to true.
     */
    public BonusListFragment(boolean isSelf){
        this.isSelf = isSelf;
    }

    public BonusListFragment() {
    }

    @Override
    public int q0() {
        return com.callalio.app.Utils.AppUtils.getVariableId();
    }
    @Override
    public int n0(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bonus_list;
    }

    @Override
    public void o0() {
        if(c!=null){
            c.init(requireContext(),isSelf);
        }
    }

    @Override
    public void s0() {
        b.refreshLayout.setHeaderView(AppUtils.createRefreshHeader(getActivity()));
        b.refreshLayout.setBottomView(new BallPulseView(getContext()));
        b.refreshLayout.setEnableLoadmore(true);
        b.refreshLayout.setEnableRefresh(true);
        adapter = new BonusHisAdapter(c.getBonusList(), isSelf);
        b.recyclerView.setAdapter(adapter);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.F0(this);
        emptyBinding.setVariable(13,emptyViewModel);
        adapter.setEmptyView(emptyBinding.b());

        c.getRefreshEvent().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                b.refreshLayout.C();
            }
        });

        c.getLoadMoreEvent().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                b.refreshLayout.B();
            }
        });

        // Each data change also sets whether load-more is allowed, so paging stops once hasMore is
        // false.
        c.getDataChanged().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                b.refreshLayout.setEnableLoadmore(c.getHasMore());
            }
        });
    }


}

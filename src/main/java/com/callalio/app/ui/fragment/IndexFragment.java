package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.IndexViewModel;
import com.callalio.app.ui.widget.customer.IndexLeftPopup;
import com.lxj.xpopup.XPopup;

import app.databinding.MarketHomeBinding;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Home tab of MainActivity (fragment_index): search bar, message bell and the top-gainers list,
 * which is an IndexListFragment placed in csl_contain and fed by the view model's ranking.
 */
public class IndexFragment extends BaseFragment<MarketHomeBinding, IndexViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_index;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        if (getChildFragmentManager().findFragmentById(R.id.csl_contain) == null) {
            IndexListFragment listFragment = new IndexListFragment();
            // Type 0 is the gainers ranking.
            listFragment.type = 0;
            getChildFragmentManager().beginTransaction().add(R.id.csl_contain, listFragment).commit();
        }
        viewModel.loadData();
    }

    /** The account icon at the top opens the side drawer with the account's name and UID. */
    @Override
    public void initViewObservable() {
        binding.clTop.setOnClickListener(v -> {
            viewModel.loadAccount();
            new XPopup.Builder(getContext()).asCustom(new IndexLeftPopup(getContext(), viewModel)).show();
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list of option exercise history orders for one user. The user id
 * comes from newInstance or the fragment arguments and goes to the view model, whose exerciseList
 * backs the adapter. The view model's observables then drive the screen: dataChanged redraws the
 * rows, loadingState closes the refresh or load-more indicator, and hasMore turns paging on or
 * off. Tapping a row's container opens the order detail screen with that order attached.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvExerciseHistoryOptionAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionExerciseSuccessViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.databinding.TradeListBinding;
import app.databinding.LinearTextBinding;

import listener.ConfirmClickListener;

public class DrvOptionExerciseHistoryFragment extends BaseFragment<TradeListBinding, DrvOptionExerciseSuccessViewModel>  {
    private BaseQuickAdapter adapter;
    private String userId;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding secondaryBinding;
    private EmptyViewModel emptyViewModel;
    private RecyclerView recyclerView;
    public ObservableField<String> observableTitle = new ObservableField<>();
    private CustomerDialog confirmDialog;
    private String dialogMessage;
    /**
     * The user id is also kept in arguments, so it survives when the system recreates the
     * fragment; initData reads it back from there.
     */
    public static Fragment newInstance(String userId) {

        DrvOptionExerciseHistoryFragment fragment = new DrvOptionExerciseHistoryFragment();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // When the system recreates the fragment through its no-argument constructor, the field
        // starts null, so the id is read back from the arguments that newInstance wrote.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        viewModel.init(getContext(),userId);
        // The dialog text is two string resources joined with no separator.
        dialogMessage = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);

        // The confirm button's only action is to dismiss the dialog.
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), dialogMessage, getString(R.string.App_Common_Confirm));
        confirmDialog.setConfirmClickListener(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks make this block do nothing if it runs a second time or if
        // initViewObservable never created these objects.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (secondaryBinding != null){
            secondaryBinding.unbind();
            secondaryBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads the list, including when the detail screen opened
        // from a row closes.
        viewModel.refresh();
    }

    @Override
    public void initViewObservable() {
        // The adapter wraps the view model's exerciseList directly, so a row changes only after
        // the view model edits that list and dataChanged triggers a redraw.
        adapter = new DrvExerciseHistoryOptionAdapter(getContext(), viewModel.exerciseList, false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The empty layout is inflated with no parent because the adapter, not the recycler view,
        // attaches its root as the empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, and the cast assumes every item there is an
                // OrderListDTO.
                OptionOrderHistoryBean.OrderListDTO item = (OptionOrderHistoryBean.OrderListDTO) adapter.getData().get(position);

                switch (view.getId()) {
                    // Only taps on the row container are handled, and other child views fall
                    // through with no action.
                    case R.id.csly_contain:
                        Bundle bundle = new Bundle();
                        // The detail screen receives the whole order as a Serializable under
                        // "bundle_msg".
                        bundle.putSerializable("bundle_msg", item);
                        viewModel.startContainerActivity(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(), bundle);
                        break;

                }
            }
        });
        // The empty view model is bound with the same variable id that initVariableId returns for
        // the main layout.
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The check skips the redraw once the fragment is detached. The work is then
                // posted to the UI thread, because the callback may fire on another thread and the
                // adapter may only be touched on the main thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging in the view model instead of only reloading the
                // current page.
                viewModel.resetPageCommand.execute();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreCommand.execute();
            }
        });
        viewModel.loadingState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Page 1 is taken to mean a refresh, so that indicator is closed. For example,
                // after pull-to-refresh the pageNo is 1 and finishRefresh runs, while after
                // loading page 3 the finishLoadMore call closes the footer.
                if (1 == viewModel.pageNo) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
        viewModel.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When hasMore becomes false, the load-more footer is turned off, so scrolling to
                // the end stops requesting pages.
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
            }
        });
    }

    @Override
    public DrvOptionExerciseSuccessViewModel initViewModel() {
        return ViewModelProviders.of(this).get(DrvOptionExerciseSuccessViewModel.class);
    }

    @Override
    public int initVariableId() {

        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_exercise_history;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }
}

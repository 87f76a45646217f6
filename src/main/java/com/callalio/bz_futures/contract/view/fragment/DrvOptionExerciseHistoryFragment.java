/*
 * Shows a paged, pull-to-refresh list of option exercise history for one id, driven by
 * ExerciseHistoryViewModel. newInstance keeps the id in a field and in the arguments, and initData
 * resolves it from either before handing it to the view model and building a confirm dialog.
 * initViewObservable builds the adapter over viewModel.exerciseList and subscribes to the view
 * model's listChanged, loadingFlag and hasMore fields, which drive the list and the refresh
 * layout. listChanged only triggers notifyDataSetChanged, so new rows must already be in
 * exerciseList when it fires. Tapping a row's container opens the order-detail fragment with that
 * row's DTO.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.view.adapter.DrvExerciseHistoryOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.ExerciseHistoryViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractListBinding3;
import app.databinding.LinearTextBinding;

import listener.DialogClickListener;

public class DrvOptionExerciseHistoryFragment extends BaseFragment<ContractListBinding3, ExerciseHistoryViewModel> {
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;
    private CustomerDialog confirmDialog;
    private String exerciseId;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding auxBinding;
    private LoginStatusViewModel emptyStateHelper;

    private String title;

    public ObservableField<String> titleField = new ObservableField<>();

    /**
     * The argument key is "user_id" even though it carries the exercise id; initData reads the
     * same key, so both places must change together.
     */
    public static Fragment newInstance(String exerciseId){
        DrvOptionExerciseHistoryFragment fragment = new DrvOptionExerciseHistoryFragment();
        // The id is also kept in arguments, so a fragment recreated by the system reads it back.
        fragment.exerciseId = exerciseId;
        Bundle args = new Bundle();
        args.putString("user_id", exerciseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ExerciseHistoryViewModel initViewModel() {
        return new ViewModelProvider(this).get(ExerciseHistoryViewModel.class);
    }

    @Override
    public void onDestroy() {
        // Unbinds the empty-view bindings and lets the helper view model clean up, then nulls the
        // references so a destroyed fragment keeps no views alive through them.
        super.onDestroy();
        if (null != emptyBinding) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (null != auxBinding) {
            auxBinding.unbind();
            auxBinding = null;
        }
        if (null != emptyStateHelper) {
            emptyStateHelper.onDestroy();
            emptyStateHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the order-detail screen fetches the list
        // again rather than showing the old rows.
        viewModel.reload();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_exercise_history;
    }

    @Override
    public void initData() {
        // The field is null when the system recreated the fragment without going through
        // newInstance, so the id comes back from the arguments; if both are missing, null is
        // passed on to the view model.
        if (exerciseId == null && getArguments() != null) {
            exerciseId = getArguments().getString("user_id");
        }
        viewModel.init(getContext(), exerciseId);
        // The two string resources are joined with no separator between them.
        title = this.getString(R.string.App_1216_B5) + this.getString(R.string.App_1216_B6);

        // The dialog's only action is to dismiss itself; nothing else is run on confirm.
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), title, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        adapter = new DrvExerciseHistoryOptionAdapter(this.getContext(), viewModel.exerciseList, false);

        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.getContext()));

        // Inflated with no parent and without attaching, because the root view is handed to the
        // adapter as its empty view further down.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider(this), so repeated calls within the
        // fragment return the same instance; onDestroy calls its onDestroy.
        emptyStateHelper = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyStateHelper.bindFragment(this);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes every adapter item is an OrderListDTO; the position comes from
                // the adapter's own data, so it indexes the row that was tapped.
                OptionOrderHistoryBean.OrderListDTO dto = (OptionOrderHistoryBean.OrderListDTO) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.csly_contain:{
                        Bundle  bundle  = new Bundle();
                        bundle.putSerializable("bundle_msg", dto);
                        // The DTO goes in as a Serializable under "bundle_msg", the key
                        // DrvOptionOrderDetailHistoryFragment.initData reads it back from.
                        viewModel.openContainerBarWithArgs(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(),bundle);
                        break;
                    }
                    default:
                        break;
                }

            }
        });

        emptyBinding.setVariable(BR.viewModel, emptyStateHelper);
        adapter.setEmptyView(emptyBinding.getRoot());


        // The change can be raised off the main thread, so the notify is posted to the UI thread;
        // if the fragment is detached, getActivity is null and the update is skipped.
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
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
                viewModel.refreshCommand.execute();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreCommand.execute();
            }
        });

        // Ends whichever spinner is active by looking at the page number: page 1 means a
        // pull-to-refresh just finished, any other page a load-more; e.g. after page 3 loads,
        // finishLoadMore is called.
        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (1 == viewModel.page) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });

        viewModel.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Mirrors hasMore onto the layout, so load-more is switched off once the view
                // model reports no further pages.
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
            }
        });
    }


    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }

}

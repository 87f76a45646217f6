/*
 * Shows a coin's deposit and withdrawal records in a pull-to-refresh list driven by
 * RechargeWithdrawViewModel, with a row of three text tabs above it. initData reads the tab
 * position and coin from the arguments, builds the date filter dialog, links an
 * UnbindAuthViewModel for navigation and finish events, and starts the first load.
 * initViewObservable then wires the adapters and view-model signals: data changes redraw the list
 * and footer, load results feed the empty view, and loading or empty changes act on the verify
 * dialog. A RxBus subscription keeps the empty view's login flag in step with TokenData events
 * until onDestroy removes it.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.HistoryAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.TransferDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.coin.RechargeWithdrawViewModel;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshTabBinding;
import app.ui.verifydialog.VerifyCodeDialog;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.resource.LangManager;

public class DebitFragment extends BaseFragment<RefreshTabBinding, RechargeWithdrawViewModel> {

    /**
     * Tab index from the "bundle_position" argument, left at 0 when there are no arguments; it
     * becomes the view model's defaultType and is also handed to HistoryAdapter.
     */
    private int position;
    /**
     * Coin from "bundle_coin"; only when it is non-null are its currency mark and the coin itself
     * copied onto the view model.
     */
    private AssetData.Coin coin;

    private HistoryAdapter historyAdapter;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    /**
     * Date filter dialog; its confirm listener resets paging to 1 and reloads using the dialog's
     * start date, end date and range.
     */
    private TransferDialog popupDialog;
    private VerifyCodeDialog bottomDialog;

    /**
     * Current TokenData subscription; onViewCreated removes the previous one before subscribing
     * again and onDestroy removes it, so this fragment keeps at most one registered.
     */
    private Disposable tokenSubscription;


    // Data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The list index of each title is the value passed to switchTab and read back through
     * currentType, so the order of the adds fixes which title maps to which record type.
     */
    ArrayList<String> titles = new ArrayList<>();
    TextChoiceAdapter choiceAdapter;

    /**
     * Runs at the end of initData; it appends to titles, so a second call would add a duplicate
     * set of tabs.
     */
    private void initTabs() {
        titles.add(LangManager.getString2(R.string.Web_Exchange_AllA));
        titles.add(LangManager.getString2(R.string.App_BalanceDetail_Deosit));
        titles.add(LangManager.getString2(R.string.App_BalanceDetail_Withdraw));
        choiceAdapter = new TextChoiceAdapter(titles);
        // Preselects the title at currentType; any value outside 0 to 2 makes titles.get throw
        // IndexOutOfBoundsException.
        choiceAdapter.selectedText = titles.get(viewModel.currentType);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selection is tracked by title text, so every row is redrawn to move the
                // highlight before the view model switches record type and closes the filter.
                choiceAdapter.selectedText = titles.get(position);
                choiceAdapter.notifyDataSetChanged();
                viewModel.switchTab(position);
                viewModel.closeFilterCommand.execute();
            }
        });
        binding.secondList.setAdapter(choiceAdapter);
    }


    @Override
    public void initViewObservable() {

        // Load-more is turned off, so only pull-to-refresh fetches data from this list.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));

        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change to refreshTrigger ends the refresh animation, whatever its new value.
        viewModel.refreshState.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Ends the load-more animation; with load-more disabled above, this matters only if it is
        // enabled again.
        viewModel.refreshState.reserved.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        historyAdapter = new HistoryAdapter(requireContext(), viewModel.records, position);
        binding.mainList.setAdapter(historyAdapter);
        // Empty-state layout inflated with no parent; BaseQuickAdapter shows it in place of rows
        // when the list is empty, and onDestroy unbinds it.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, so repeated lookups within its lifetime return the same
        // LoginStatusViewModel.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // Variable id 15 matches the id returned by initVariableId, so the empty layout binds its model the
        // same way the main layout does.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        historyAdapter.setEmptyView(emptyBinding.getRoot());
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the tv_code view copies that row's code; any other child view that reports
                // a click is treated as cancel and also logs a Withdraw_cancel event with an empty
                // bundle.
                if (view.getId() == R.id.tv_code) {
                    viewModel.copyVerifyCode(position);

                } else {
                    viewModel.confirmCancel(getContext(), position);
                    Bundle bundle = new Bundle();
                    FirebaseTracker.sendEvent("Withdraw_cancel", bundle);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openDetail(getContext(), position);
            }
        });
        // The footer is rebuilt after each data change because hasMore may have flipped.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                historyAdapter.notifyDataSetChanged();
                updateFooter();
            }
        });
        viewModel.loadResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Skipped once onDestroy has cleared emptyViewModel.
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
        viewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any error message, whatever its text, triggers a fresh refresh.
                viewModel.refreshCommand.execute();
            }
        });
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            }
        });
        // When empty changes, the verify dialog, if one is held, shows an error for lastOrderId.
        viewModel.empty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (bottomDialog != null) {
                    bottomDialog.showError(viewModel.lastOrderId);
                }
            }
        });
        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // popupDialog is created in initData; this callback relies on initData having run before
                // expanded changes.
                popupDialog.show();
            }
        });
    }


    /**
     * Removing all footers first means repeated calls leave at most one end-of-list footer: one
     * when hasMore is false, none when true.
     */
    public void updateFooter() {
        if (!viewModel.hasMore) {
            historyAdapter.removeAllFooterView();
            historyAdapter.addFooterView(getLayoutInflater().inflate(R.layout.list_common_foot, null));
        } else {
            historyAdapter.removeAllFooterView();
        }
    }

    @Override
    public RechargeWithdrawViewModel initViewModel() {
        // A fragment-scoped provider returns the same view model across configuration changes.
        return new ViewModelProvider(this).get(RechargeWithdrawViewModel.class);
    }

    /**
     * Expects an Activity class under CLASS and a Bundle or null under BUNDLE; any other type
     * throws ClassCastException.
     */
    public void navigateTo(Map<String, Object> params) {
        startActivity((Class) params.get(BaseViewModel.ParameterField.CLASS), (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE));
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_debit;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(tokenSubscription);
        // Released after the base teardown and set to null so later null checks treat them as
        // gone.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dropping any subscription from an earlier view first keeps handlers from stacking when
        // the view is recreated.
        RxSubscriptions.remove(tokenSubscription);
        Disposable disposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Relies on emptyViewModel having been created in initViewObservable
                        // before any TokenData event arrives.
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed; under RxJava rules an error still ends this
                    // subscription.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        tokenSubscription = disposable;
        RxSubscriptions.add(disposable);
    }

    @Override
    public void initData() {
        // With no arguments, position stays 0 and coin stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("bundle_position", 0);
            viewModel.defaultType = position;
            coin = (AssetData.Coin) arguments.getSerializable("bundle_coin");
        }
        // Tab position 1 also logs a deposit_history analytics event.
        if (position == 1) {
            FirebaseTracker.logEvent2("deposit_history");
        }
        if (coin != null) {
            viewModel.currencyMark = coin.getCurrency_mark();
            viewModel.coin = coin;
        }
        popupDialog = new TransferDialog(requireContext(), this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming restarts at page 1, copies both dates, turns the range into its
                // String form, and reloads.
                viewModel.page = 1;
                viewModel.startDate = popupDialog.getStartDateText().get();
                viewModel.endDate = popupDialog.getEndDateText().get();
                viewModel.statusFilter = "" + popupDialog.getTimeRange().get();
                viewModel.loadRecords();
            }
        });
        // init runs before the adapter is assigned and before the first loadRecords.
        viewModel.init(getContext());

        // A second fragment-scoped view model loads labels and forwards its start-activity events
        // to navigateTo and its finish events to close the host activity.
        UnbindAuthViewModel unbindAuthViewModel = new ViewModelProvider(this).get(UnbindAuthViewModel.class);
        unbindAuthViewModel.loadLabels(getContext());
        unbindAuthViewModel.getUC().getStartActivityEvent().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> stringObjectMap) {
                navigateTo(stringObjectMap);
            }
        });
        unbindAuthViewModel.getUC().getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                getActivity().finish();
            }
        });
        // The view model uses this auth view model as its adapter, so it must be set before
        // loadRecords.
        viewModel.adapter = unbindAuthViewModel;

        viewModel.loadRecords();
        // Tabs are built last, so currentType is read after init and the first load request have
        // set it.
        initTabs();
    }
}

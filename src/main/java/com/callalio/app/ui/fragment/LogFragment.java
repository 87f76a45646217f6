/*
 * Shows a paged list of log records with pull-to-refresh and load-more, plus filter panels: a coin
 * list with a letter side bar for jumping, two linked type lists, and a text choice list. initData
 * has FinancialLogViewModel read the fragment arguments and builds the filter adapters over the
 * view model's own lists. initViewObservable then creates the log adapter and attaches the empty
 * views. It also subscribes to the view model's observable fields, so each change refreshes the
 * matching adapter, footer or side bar. Clicks go back the other way as select calls on the view
 * model, and a TokenData event from RxBus updates the login flag in the log list's empty view.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.LogAdapter;
import com.callalio.app.ui.adapter.LogTypeLeftRightAdapter;
import com.callalio.app.ui.adapter.ReCoinAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.SideBarView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.asset.FinancialLogViewModel;
import app.databinding.LinearTextBinding;
import app.databinding.MultiListBinding;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class LogFragment extends BaseFragment<MultiListBinding, FinancialLogViewModel> {
    /**
     * Holds the RxBus TokenData subscription so that onViewCreated can remove an earlier one
     * before subscribing again, and onDestroy can remove it.
     */
    private Disposable disposable;
    /**
     * Binding and view model of the empty view shown by the log list; both are nulled in
     * onDestroy, which is why later callbacks check emptyViewModel for null.
     */
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Text view inside the end-of-list footer, kept so later list changes can rewrite its text
     * without inflating the footer again.
     */
    private TextView footerInfoText;
    private LogAdapter logAdapter;
    private TextChoiceAdapter textChoiceAdapter;
    private ReCoinAdapter reCoinAdapter;
    private LogTypeLeftRightAdapter leftTypeAdapter;
    private LogTypeLeftRightAdapter rightTypeAdapter;
    /**
     * Empty view for the text choice list; its view model comes from the same ViewModelProvider
     * key as emptyViewModel, so both empty views share one LoginStatusViewModel instance.
     */
    private LinearTextBinding choiceEmptyBinding;
    private LoginStatusViewModel choiceEmptyViewModel;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, a recreated view would leave the earlier subscription registered alongside
        // the new one.
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        RxSubscriptions.add(disposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Runs on whatever thread posts the event, and emptyViewModel is only set
                        // in initViewObservable, so an event that arrives after onDestroy nulls it would throw
                        // here.
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer means RxJava hands bus errors to this empty
                    // callback instead of its global error handler.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        // The null checks cover a destroy that happens before initViewObservable has created the
        // empty view.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding=null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel=null;
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_log;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        FinancialLogViewModel vm = viewModel;
        // Called first so the view model has the arguments before its lists and logType are read
        // below.
        vm.initialize(bundle, getContext());

        // Shows the refreshing state at once; it ends when the refreshing field changes and the
        // callback registered in initViewObservable calls finishRefreshing.
        binding.refreshLayout.startRefresh();
        binding.secondListView.setHasFixedSize(true);
        // These adapters wrap the view model's own lists, so later changes reach them through
        // notifyDataSetChanged instead of new adapters; initViewObservable uses textChoiceAdapter
        // and reCoinAdapter, so it must run after this method.
        reCoinAdapter = new ReCoinAdapter(vm.coinList);
        binding.secondListView.setAdapter(reCoinAdapter);
        reCoinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                vm.selectCoin(position);
            }
        });
        leftTypeAdapter = new LogTypeLeftRightAdapter(vm.typeList, false, requireContext());
        rightTypeAdapter = new LogTypeLeftRightAdapter(vm.subTypeList, true, requireContext());
        binding.thirdListView.setAdapter(leftTypeAdapter);
        binding.fourthListView.setAdapter(rightTypeAdapter);
        leftTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter is given the tapped item before the view model reacts, so the
                // highlight follows the tap; the right list does the same with vm.subTypeList.
                leftTypeAdapter.setSelectedTypeId(vm.typeList.get(position));
                vm.selectType(position);
            }
        });
        rightTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                rightTypeAdapter.setSelectedTypeId(vm.subTypeList.get(position));
                vm.selectSubType(position);
            }
        });
        textChoiceAdapter = new TextChoiceAdapter(vm.displayItems);
        // For log types 0, 1 and 4 the choice items are drawn without their background.
        if (vm.logType == 0 || vm.logType == 4 || vm.logType == 1) {
            textChoiceAdapter.backgroundEnabled = false;
        }
        binding.lastList.setAdapter(textChoiceAdapter);
    }

    @Override
    public void initViewObservable() {
        FinancialLogViewModel vm = viewModel;
        // The log adapter wraps vm.logItems directly; the listChanged callback below only notifies
        // it.
        this.logAdapter = new LogAdapter(vm.logItems);
        binding.listView.setAdapter(logAdapter);
        // Inflated with no parent because the adapter, not a layout, hosts the empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        // 15 is the binding variable id, the same value initVariableId returns.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        logAdapter.setEmptyView(emptyBinding.getRoot());
        choiceEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        choiceEmptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        choiceEmptyViewModel.injectLifecycleProvider(this);
        choiceEmptyBinding.setVariable(BR.viewModel, choiceEmptyViewModel);
        textChoiceAdapter.setEmptyView(choiceEmptyBinding.getRoot());

        binding.refreshLayout.setHeaderView(CommUtils.getRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Load-more starts enabled and is then switched on or off by the listChanged callback from
        // vm.hasMore.
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // 监听下拉刷新完成
        vm.loadingState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of the refreshing field ends the header animation; the field's value
                // is not read.
                binding.refreshLayout.finishRefreshing();
            }
        });
        // 监听上拉加载完成
        vm.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        vm.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
           @Override
           public void onPropertyChanged(Observable sender, int propertyId) {
               logAdapter.notifyDataSetChanged();
               // With no more data, load-more is switched off so the bottom pull cannot start
               // another load, and the footer below shows the end-of-list text instead.
               binding.refreshLayout.setEnableLoadmore(vm.hasMore);
               if (!vm.hasMore) {
                  // The footer is inflated only once; later changes with no more data just rewrite
                  // its text. The text uses vm.hintText as a format pattern with the current time
                  // filter text, so if hintText were "No records in %s" and the filter "30 days",
                  // the footer would read "No records in 30 days".
                  if (logAdapter.getFooterLayoutCount() == 0) {
                      View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_log,null);
                      footerInfoText=view.findViewById(R.id.tv_info);
                      footerInfoText.setText(String.format(vm.hintText,vm.timeFilterText.get()));
                      logAdapter.addFooterView(view);
                  }else{
                      if (footerInfoText!=null){
                          footerInfoText.setText(String.format(vm.hintText,vm.timeFilterText.get()));
                      }
                  }

               } else {
                   // Once more data can load the footer is removed, so the next time data runs out
                   // the count check above adds a fresh footer.
                   logAdapter.removeAllFooterView();
               }
           }
       });
        // Observed with the fragment as lifecycle owner; the null check still guards against
        // onDestroy having cleared emptyViewModel.
        vm.loadSucceeded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel!=null){
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
        vm.coinListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each letter row is 24dp on wide screens and 16dp otherwise, plus 8dp or 4dp of
                // extra height, so 10 letters on a wide screen give a side bar 10 × 24 + 8 = 248dp
                // tall, converted to pixels.
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = (vm.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F));
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = (vm.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F));
                }
                binding.sideBar.setCharacters(vm.letters);
            }
        });
        // Same side bar sizing as the coinListChanged callback, run when the view model raises
        // reloadSignal.
        vm.reloadSignal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = (vm.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F));
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = (vm.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F));
                }
                binding.sideBar.setCharacters(vm.letters);
            }
        });
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = reCoinAdapter.indexOfLetter(s);
                // -1 means no coin entry matches the letter, so the touch is ignored. Any index
                // other than 0 is moved one further before scrolling: a letter found at 5 scrolls
                // to position 6 with offset 0, putting that row at the top, while index 0 scrolls
                // to the top unchanged.
                if (position != -1) {
                    if (position != 0)
                        position=position + 1;
                    ((LinearLayoutManager) binding.secondListView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        vm.usesRecordApi.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (logAdapter!=null){
                    // Keeps the log rows' detail display in step with the view model's
                    // usesRecordApi flag.
                    logAdapter.setShowDetails(vm.usesRecordApi.get());
                }
            }
        });
        vm.searchKeyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of the search keyword re-runs the view model's filter at once, with
                // no delay in this callback.
                vm.applyFilter();
            }
        });
        vm.namesChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                textChoiceAdapter.notifyDataSetChanged();
            }
        });
        vm.itemsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The selected text is set before the redraw so the highlighted choice matches
                // vm.selectedName; the coin list is redrawn on the same signal.
                textChoiceAdapter.setSelectedText(vm.selectedName);
                textChoiceAdapter.notifyDataSetChanged();
                reCoinAdapter.notifyDataSetChanged();
            }
        });
        vm.filtersChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) {
                // Both type lists are redrawn together because either one's contents may come from
                // the same filter change.
                leftTypeAdapter.notifyDataSetChanged();
                rightTypeAdapter.notifyDataSetChanged();
            }
        });
        textChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Passes the clicked item from the adapter's own data list rather than its position.
            vm.selectItem(textChoiceAdapter.getData().get(position));
        }
    });
}

}

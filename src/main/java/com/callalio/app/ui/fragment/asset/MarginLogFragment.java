/*
 * Drives a filterable log list page that has a second list of coins indexed by a letter side bar.
 * initData initializes the view model from the fragment arguments, starts the first refresh, and
 * creates the text-choice and coin adapters. initViewObservable needs those adapters, so it must
 * run afterwards. initViewObservable attaches the log adapter and the two empty views, wires the
 * filter wheel and the pull-to-refresh layout, and relays view model property changes into adapter
 * refreshes, searches and side bar sizing. A TokenData bus subscription copies the login flag into
 * the empty view's status model. onDestroy removes that subscription and releases the first empty
 * view and its model.
 */
package com.callalio.app.ui.fragment.asset;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.asset.MarginLogViewModel;
import app.databinding.LinearTextBinding;
import app.databinding.SideBarListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.ReCoinAdapter;
import com.callalio.app.ui.adapter.bonus.MarginLogAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class MarginLogFragment extends BaseFragment<SideBarListBinding, MarginLogViewModel> {

    /**
     * Adapter over viewModel.financeList, redrawn whenever listChanged fires.
     */
    private MarginLogAdapter marginLogAdapter;
    /**
     * Adapter over viewModel.selectedItems, shown in wheelList. Its highlighted entry comes from
     * viewModel.selectedValue.
     */
    private TextChoiceAdapter textChoiceAdapter;
    /**
     * Adapter over viewModel.displayCoins in listViewB. The side bar also uses it to find the
     * position of a letter.
     */
    private ReCoinAdapter reCoinAdapter;
    /**
     * The TokenData subscription, replaced on each onViewCreated and removed in onDestroy.
     */
    private Disposable tokenDisposable;

    /**
     * Both empty-view bindings are inflated from the same layout_data_empty layout. Each is bound
     * to a LoginStatusViewModel.
     */
    private LinearTextBinding emptyViewBinding;
    private LoginStatusViewModel marginLogEmptyViewModel;
    private LinearTextBinding secondEmptyViewBinding;
    private LoginStatusViewModel reCoinEmptyViewModel;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_margin_log;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the token subscription before the empty-view model it writes to is destroyed and
        // cleared.
        RxSubscriptions.remove(tokenDisposable);
        if (emptyViewBinding != null) {
            // Flushes pending bindings, then drops the reference so the detached empty view is not
            // held past onDestroy.
            emptyViewBinding.executePendingBindings();
            emptyViewBinding = null;
        }
        if (marginLogEmptyViewModel != null) {
            marginLogEmptyViewModel.onDestroy();
            marginLogEmptyViewModel = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops any subscription left from an earlier view before a new one is stored in the same
        // field.
        RxSubscriptions.remove(tokenDisposable);
        // Runs when a TokenData event arrives; marginLogEmptyViewModel is only set in initViewObservable, so an
        // event before initViewObservable would hit a null reference.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(tokenData -> marginLogEmptyViewModel.loggedIn.set(tokenData.loginFlag), throwable -> {
        });
        // Registering with RxSubscriptions lets onDestroy remove this subscription.
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void initData() {
        viewModel.initialize(getArguments(), getContext());
        // Starts a refresh in code so the list loads without a pull. Completion comes back through
        // loadState.refreshing, which ends the spinner.
        binding.refreshLayout.startRefresh();
        // textChoiceAdapter and reCoinAdapter are created here because initViewObservable sets an
        // empty view on textChoiceAdapter and a click listener uses reCoinAdapter.
        textChoiceAdapter = new TextChoiceAdapter(viewModel.selectedItems);
        binding.wheelList.setAdapter(textChoiceAdapter);
        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size, so it can skip a relayout of its parent.
        binding.listViewB.setHasFixedSize(true);
        reCoinAdapter = new ReCoinAdapter(viewModel.displayCoins);
        binding.listViewB.setAdapter(reCoinAdapter);
        reCoinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Passes the clicked coin position to the view model.
                viewModel.onCoinSelected(i);
            }
        });
    }

    @Override
    public void initViewObservable() {
        marginLogAdapter = new MarginLogAdapter(viewModel.financeList);
        binding.listView.setAdapter(marginLogAdapter);
        emptyViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProvider returns one stored instance per class for this fragment. The second
        // get below yields this same object, so both empty views bind to one shared state.
        marginLogEmptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        marginLogEmptyViewModel.bindFragment(this);
        emptyViewBinding.setVariable(BR.viewModel, marginLogEmptyViewModel);
        // Shown in place of the log list while financeList is empty.
        marginLogAdapter.setEmptyView(emptyViewBinding.getRoot());

        secondEmptyViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        reCoinEmptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        reCoinEmptyViewModel.bindFragment(this);
        secondEmptyViewBinding.setVariable(BR.viewModel, reCoinEmptyViewModel);
        // The second empty view is shown when the text-choice list has no entries.
        textChoiceAdapter.setEmptyView(secondEmptyViewBinding.getRoot());

        binding.wheelView.setOffset(1);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String s) {
                // A wheel pick stores the chosen text as selectedFilter and its index as
                // startPage. No reload starts from here.
                viewModel.selectedFilter = s;
                viewModel.startPage = position;
            }
        });


        // The header view comes from the shared refresh view factory, and the footer is a
        // pulsing-ball view. Both pull-to-refresh and load-more are enabled.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);


        // Any change of the refreshing flag ends the refresh animation. The callback ignores the
        // new value and reacts only to the change.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        // Same rule for load-more: any change of loadingMore closes the footer.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });


        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginLogAdapter.notifyDataSetChanged();
            }
        });
        // The load result sets the network flag of the log list's empty view. The null check
        // covers a result arriving after onDestroy cleared the model.
        viewModel.loadResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (marginLogEmptyViewModel != null) {
                    marginLogEmptyViewModel.networkAvailable.set(result);
                }
            }
        });
        // Every change of searchText runs the search again in the view model.
        viewModel.searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onSearch();
            }
        });

        viewModel.hasData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                textChoiceAdapter.notifyDataSetChanged();
            }
        });

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The highlighted text is updated before the redraw so the new selection shows.
                // The coin list is redrawn from the same signal.
                textChoiceAdapter.setSelectedText(viewModel.selectedValue);
                textChoiceAdapter.notifyDataSetChanged();

                reCoinAdapter.notifyDataSetChanged();
            }
        });


        textChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Looks up the clicked string by position in the adapter's own data and passes the
                // string, not the index, to the view model.
                String value = textChoiceAdapter.getData().get(i);
                viewModel.onFilterSelected(value);
            }
        });
        // Resize the side bar to fit the letter list
        viewModel.coinsLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The side bar height fits the letter count. For example, 10 letters give 10 ×
                // 24dp + 8dp = 248dp on wide screens and 10 × 16dp + 4dp = 164dp otherwise,
                // converted to pixels.
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F);
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F);
                }
                // Letters are set after the item height, so the bar lays them out with the new
                // spacing.
                binding.sideBar.setCharacters(viewModel.letters);
            }
        });
        // A login event repeats the same sizing, because the letter list may change with the login
        // state.
        viewModel.loginEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (AppGlobals.isWideScreen) {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(24.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(24.0F) + CommUtils.dpToPx(8.0F);
                } else {
                    binding.sideBar.itemHeight = CommUtils.dpToPx(16.0F);
                    binding.sideBar.getLayoutParams().height = viewModel.letters.size() * CommUtils.dpToPx(16.0F) + CommUtils.dpToPx(4.0F);
                }

                binding.sideBar.setCharacters(viewModel.letters);
            }
        });

        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // indexOfLetter returns -1 when no coin starts with the letter, and nothing
                // scrolls then. Index 0 is kept, and any other index moves one further, so 5
                // scrolls to 6.
                int position = reCoinAdapter.indexOfLetter(s);
                if (position != -1) {
                    if (position != 0) {
                        position += 1;
                    }
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) binding.listViewB.getLayoutManager();
                    // An offset of 0 puts the target item at the top edge. The cast assumes
                    // listViewB uses a LinearLayoutManager.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }
}

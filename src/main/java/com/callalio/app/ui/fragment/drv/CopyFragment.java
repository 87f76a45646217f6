/*
 * Shows the copy-trading expert list: a two-tab bar pinned to its second tab, a load-more-only
 * refresh layout, an expert adapter with a hand-built empty view and a sort popup. The view model
 * owns the expert list and sort state. Its observables tell the fragment when to redraw the
 * adapter, update login and follow flags, or end a load-more. Selecting the first tab records the
 * choice and broadcasts a perpetual-tab event instead of switching. Becoming visible again or
 * calling refreshData refreshes the account and restarts the list.
 */
package com.callalio.app.ui.fragment.drv;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabEntity;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.copy.ExpertListAdapter;
import com.callalio.app.ui.dialog.drv.SortSelectPopup;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.CopyViewModel;
import com.callalio.app.ui.widget.SimpleTabEntity;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lxj.xpopup.XPopup;
import me.goldze.mvvmhabit.bus.RxBus;
import decoration.SpaceItemDecoration;
import event.OptionTabEvent;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.databinding.TitleBarBinding10;
import app.databinding.LinearTextBinding;

public final class CopyFragment extends BaseFragment<TitleBarBinding10, CopyViewModel> {

    /**
     * Lists the sort labels inside the sort popup; its selected text is kept equal to the view
     * model's sort key.
     */
    private TextChoiceAdapter choiceAdapter;
    /**
     * Obtained in initViewObservable and released by onDestroy.
     */
    private EmptyViewModel emptyViewModel;

    /**
     * Assigned in initViewObservable, so it is null until that has run.
     */
    @NotNull
    public ExpertListAdapter expertAdapter;
    @NotNull
    public LinearTextBinding emptyBinding;

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_copy;
    }

    @Override
    public int initVariableId() {
        return AppUtils.getBindingVariableId();
    }

    /**
     * Only records "follow" as the trade tab; it does no navigation itself.
     */
    public void jumpToFollow(){
        AppUtils.recordTradeTab(getContext(), "follow");
    }

    @Override
    public void initData() {
        super.initData();
        if (viewModel != null) {
            viewModel.init(requireContext());
        }
        // The labels are read after init, and this line dereferences viewModel directly, so a view
        // model is required here.
        choiceAdapter = new TextChoiceAdapter(viewModel.getSortLabels());
        if (viewModel != null) {
            // The popup is built by XPopup around the choice adapter, cast back to SortSelectPopup
            // and handed to the view model.
            viewModel.setSortPopup(
                    (SortSelectPopup) new XPopup.Builder(getContext())
                            .asCustom(new SortSelectPopup(requireContext(),
                                    choiceAdapter == null ? null : choiceAdapter))
            );
        }
        // The view model applies the sort first; the adapter then reads the key back, so the
        // highlighted row matches the key the view model actually chose, and notifyDataSetChanged
        // redraws every row.
        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (viewModel != null) {
                viewModel.onSortSelected(position);
            }
            choiceAdapter.setSelectedText(viewModel != null && (viewModel.getSortKey() != null) ? viewModel.getSortKey().get() : null);
            choiceAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Releases the empty view binding and its view model, which are created by hand in initViewObservable and not
     * owned by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.unbind();
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
        }
        emptyViewModel = null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The status-bar spacer is sized on every device except the one manufacturer string
        // matched case-insensitively here; for that one the layout's own height stays.
        if (!kotlin.text.StringsKt.equals(Build.MANUFACTURER, "1OPPO1", true)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.headerSpace.getLayoutParams();
            params.height = AppUtils.getStatusBarHeight();
            binding.headerSpace.setLayoutParams(params);
        }
        initTabs();
        binding.refreshLayout.setBottomView(new BallPulseView(requireContext()));
        // Pull-to-refresh is off, so paging happens only through load-more, and a full reload
        // comes only from onHiddenChanged or refreshData.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(true);
        // An empty-state change and the no-more signal each end the refresh layout's load-more.
        viewModel.getEmptyChanged().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.getNoMoreSignal().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // The login-button and follow flags are only snapshots at creation, so the account-change
        // callback below pushes fresh values.
        expertAdapter = new ExpertListAdapter(requireContext(),
                viewModel.getExperts(), viewModel.shouldShowLogin(), viewModel.hasFollowOrTrader());
        viewModel.getAccountChanged().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                expertAdapter.setBtnVisible(viewModel.shouldShowLogin());
                expertAdapter.setCanFollow(viewModel.hasFollowOrTrader());
                expertAdapter.notifyDataSetChanged();
            }
        });
        // A login change updates only the button visibility; the follow flag waits for the next
        // account change.
        viewModel.getLoggedIn().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                expertAdapter.setBtnVisible(viewModel.shouldShowLogin());
            }
        });
        binding.recyclerView.addItemDecoration(
                new SpaceItemDecoration(AppUtils.dp2px(16.0F))
        );
        viewModel.getListChanged().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable observable, int propertyId) {
                expertAdapter.notifyDataSetChanged();
            }
        });
        // The empty view is inflated without a parent, because the adapter attaches it itself as
        // its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        if (emptyViewModel != null) {
            emptyViewModel.bindFragment(this);
        }
        // setVariable binds only if id 13 names a variable of layout_data_empty; otherwise it
        // returns false and the view model is not attached.
        emptyBinding.setVariable(13, emptyViewModel);
        expertAdapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(expertAdapter);
        // A row tap opens the trader detail, while taps on a row's child views go to onExpertClick
        // with the same position.
        expertAdapter.setOnItemClickListener((adapter, view, position) -> viewModel.openTraderDetail(position));
        expertAdapter.setOnItemChildClickListener((adapter, view, position) -> viewModel.onExpertClick(position));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the account is refreshed before the list is reset and reloaded, the
        // same order refreshData uses.
        if (!hidden) {
            if (viewModel != null) {
                viewModel.refreshAccount();
            }
            if (viewModel != null) {
                viewModel.resetAndLoad();
            }
        }
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new SimpleTabEntity(getString(R.string.App_0730_B1), 0, 0));
        tabEntities.add(new SimpleTabEntity(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.tabFlags.put(0, true);
        binding.tabLayout.setIndicatorAnimEnable(false);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the first tab triggers anything: it records "perpetual" and posts the event
                // for whichever screen listens.
                if (position == 0) {
                    AppUtils.recordTradeTab(getContext(),"perpetual");
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.PERPETUAL));
                }
                // this page always stays on the second tab
                binding.tabLayout.setCurrentTab(1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the second tab, matching the snap-back in onTabSelect.
        binding.tabLayout.setCurrentTab(1);
    }

    /**
     * Public entry point for a reload while visible: account first, then a list reset and load.
     */
    public void refreshData() {
        if (viewModel != null) {
            viewModel.refreshAccount();
        }
        if (viewModel != null) {
            viewModel.resetAndLoad();
        }
    }

    @NotNull
    public ExpertListAdapter getExpertAdapter() {
        return expertAdapter;
    }

    @NotNull
    public LinearTextBinding getEmptyBinding() {
        return emptyBinding;
    }

    public void setExpertAdapter(@NotNull ExpertListAdapter expertAdapter) {
        this.expertAdapter = expertAdapter;
    }

    public void setEmptyBinding(@NotNull LinearTextBinding emptyBinding) {
        this.emptyBinding = emptyBinding;
    }
}

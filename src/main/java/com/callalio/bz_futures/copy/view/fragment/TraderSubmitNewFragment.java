/*
 * Shows two lists backed by one shared view model: a main list inside a pull-to-refresh layout and
 * a plan list beside it, with only one visible at a time depending on the view model's
 * position-tab flag. Row taps are sent through one dispatcher that either calls view model actions
 * or opens confirm, info, share, margin and more-menu popups. The factory sets the launch fields,
 * and onCreate restores them after recreation. initData then pushes them into the view model and
 * builds the dialogs. initViewObservable builds the adapters and subscribes to the view model's
 * observables, which drive refreshes, counts and popups from then on.
 */
package com.callalio.bz_futures.copy.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.AutoMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.view.adapter.CopyPlanAdapter;
import com.callalio.bz_futures.copy.view.adapter.CopySubmitAdapter;
import com.callalio.bz_futures.copy.view.adapter.TraderHisAdapter;
import com.callalio.bz_futures.copy.view.adapter.TraderPosAdapter;
import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel2;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.storage.SpUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

import listener.DialogClickListener;

import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;
import app.databinding.RefreshListBinding5;

import app.dialog.InfoDialog;

import app.event.PagingState;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * The Bundle keys "value1", "type", "value" and "copyTrading" are written in onSaveInstanceState
 * and read back in onCreate and onViewStateRestored, so renaming one means changing all of those
 * places together.
 */
public class TraderSubmitNewFragment extends BaseFragment<RefreshListBinding5, CopyOrderViewModel2> {

    /**
     * One dialog shared by the close-price, safe and safe-hint explanations; callers set its
     * content before each show, so it always displays the text of the last tap.
     */
    private InfoDialog confirmDialog;
    private String closePriceText;
    private String safeHint;
    private String safeText;
    private BasePopupView sharePopup;
    private CustomPopWindow morePopWindow;
    private BaseQuickAdapter mainAdapter;
    private BaseQuickAdapter planAdapter;
    private LoginStatusViewModel statusViewModel;

    private int pageType;
    private String traderUid;

    private CommonInfoDialog infoDialog;
    private String markValue;

    /**
     * Defaults to true so swipe stays enabled when the fragment is created without the factory and
     * no saved state exists.
     */
    private boolean showFlag = true;
    private boolean isCopyTrading = false;
    /**
     * Row-child taps on the main list reach onItemChildClicked with isPlanList false, so positions
     * index into positionList.
     */
    private final OnItemChildClickListener mainChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            onItemChildClicked(view, position, false);
        }
    };
    /**
     * Row-child taps on the plan list use isPlanList true, so positions index into entrustList.
     */
    private final OnItemChildClickListener planChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            onItemChildClicked(view, position, true);
        }
    };
    private LinearTextBinding mainEmptyBinding;
    private LinearTextBinding planEmptyBinding;
    /**
     * Left empty until the first count update copies the tab label text, so counts are appended to
     * the bare title each time and never stacked on an earlier count.
     */
    private String tabOneTitle = "";
    private String tabTwoTitle = "";
    private String pendingText = "";
    private int tabOneCount = 0;
    private int tabTwoCount = 0;
    private AutoMarginDialog autoMarginDialog;
    /**
     * Holds the row whose more button was tapped last, because the more popup's share entry has no
     * row of its own; it stays -1 until the first such tap.
     */
    private int selectedPosition = -1;

    /**
     * The arguments are stored directly in fields rather than in an arguments Bundle. A fragment
     * recreated by the framework therefore starts with default field values, and only the
     * saved-state restore in onCreate brings them back.
     */
    public static Fragment newInstance(String showUid, int type, boolean canTrade, boolean pendingPost) {
        TraderSubmitNewFragment fragment = new TraderSubmitNewFragment();
        fragment.traderUid = showUid;
        fragment.pageType = type;
        fragment.showFlag = canTrade;
        fragment.isCopyTrading = pendingPost;
        return fragment;
    }

    /**
     * Caps a tab badge at three characters, so 150 becomes "99+" while 7 stays "7"; 99 itself is
     * still shown as "99".
     */
    private String formatCount(int count) {
        if (count > 99) {
            return "99+";
        }
        return count + "";
    }

    /**
     * Shares the row remembered in selectedPosition and then closes the drop-down whether or not
     * the share popup was opened.
     */
    private void onMorePopupClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        if (viewModel.showShareDialog(getContext(), selectedPosition)) {
            PopupUtils.showPopup(sharePopup);
        }
        morePopWindow.dissmiss();
    }

    /**
     * Dispatches on the tapped child's view id; for most ids the position indexes entrustList when
     * isPlanList is true and positionList otherwise. Any exception, such as an index that went
     * stale after a reload, is logged and swallowed so a tap never crashes the screen.
     */
    private void onItemChildClicked(View view, int position, boolean isPlanList) {
        try {
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl
                || view.getId() == R.id.tv_tp_sl || view.getId() == R.id.tv_tp_sl_v || view.getId() == R.id.tv_backhand
                || view.getId() == R.id.ll_margin) {
                viewModel.handleItemAction(position, view.getId());
            } else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share || view.getId() == R.id.tv_rate) {
                if (viewModel.showShareDialog(getContext(), position)) {
                    PopupUtils.showPopup(sharePopup);
                }
            } else if (view.getId() == R.id.tv_close_price) {
                confirmDialog.setContent(closePriceText);
                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {
                viewModel.openInstrumentDetail(position, isPlanList);
            } else if (view.getId() == R.id.tv_ico_share) {
                if (viewModel.showShareDialog(getContext(), position)) {
                    PopupUtils.showPopup(sharePopup);
                }
            } else if (view.getId() == R.id.tv_revoke) {
                if (isPlanList) {
                    viewModel.cancelStopOrder(position);
                } else {
                    viewModel.cancelOrder(position);
                }
            } else if (view.getId() == R.id.tv_detail) {
                if (!isPlanList) {
                    viewModel.onTabChanged(getContext(), position);
                }
            } else if (view.getId() == R.id.tv_safe) {
                confirmDialog.setContent(safeText);
                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                // Uses the item from the list the tap came from; the dialog only appears for items
                // that report position support, and its message turns literal backslash-n
                // sequences into real line breaks.
                OrderListData.ListBean item =
                    isPlanList ? viewModel.entrustList.get(position) : viewModel.positionList.get(position);
                if (item.isSupportByPos()) {
                    String content = getString(R.string.App_0620_E1, DigitalAmountFormatter.formatStringDown(item.getRealOpenPrice(), item.getPriceDecimalsValue()));
                    infoDialog.setTitleAndInfo(getString(isCopyTrading ? R.string.Web_CopyTrading_0825_A82 : R.string.App_0814_B127), content.replace("\\n", "\n"));
                    infoDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {
                confirmDialog.setContent(safeHint);
                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {
                // Stored before the drop-down opens so onMorePopupClick later knows which row to
                // share.
                selectedPosition = position;
                morePopWindow.showAsDropDown(view, 0, 0);
            } else if (view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id) {
                OrderListData.ListBean item =
                    isPlanList ? viewModel.entrustList.get(position) : viewModel.positionList.get(position);
                if (null != item) {
                    CommUtils.copyToClipboard(item.getOrder_id());
                }
            } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
                viewModel.handleItemAction(position, view.getId());
            } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
                // Always reads positionList, even when the tap came from the plan list. When auto
                // add-margin is already on, a tap turns it off at once; otherwise the dialog opens
                // to turn it on.
                OrderListData.ListBean item = viewModel.positionList.get(position);
                DrvPositionBean drvPositionBean = new DrvPositionBean(item);
                if (item.isAutoAddMargin()) {
                    viewModel.disableAddMargin(drvPositionBean.getInstrumentId(), drvPositionBean.getPosiDirection());
                } else {
                    showAutoMarginDialog(drvPositionBean, false);
                }
            } else if (view.getId() == R.id.tv_time_edit) {
                // Opens the same margin dialog in time-limit mode, so its confirm goes to
                // setAddMarginMax instead of setAddMarginLimit.
                OrderListData.ListBean item = viewModel.positionList.get(position);
                DrvPositionBean dataBean = new DrvPositionBean(item);
                showAutoMarginDialog(dataBean, true);
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    /**
     * The dialog is created once and reused. Each call rebinds it and replaces the confirm
     * listener, so a confirm always applies to the most recently bound position and mode, and the
     * dialog's marginType is read only at click time.
     */
    private void showAutoMarginDialog(DrvPositionBean dataBean, boolean timeLimit) {
        if (autoMarginDialog == null) {
            autoMarginDialog = new AutoMarginDialog(getContext());
        }
        autoMarginDialog.bindPosition(dataBean, timeLimit);
        autoMarginDialog.setConfirmListener(new DialogClickListener() {
            @Override
            public void onClick() {
                if (timeLimit) {
                    viewModel.setAddMarginMax(dataBean.getInstrumentId(), dataBean.getPosiDirection(), autoMarginDialog.marginType);
                } else {
                    viewModel.setAddMarginLimit(dataBean.getInstrumentId(), dataBean.getPosiDirection(), autoMarginDialog.marginType);
                }
            }
        });
        autoMarginDialog.show();
    }

    // mode 1 marks copy trading
    public static Fragment newInstanceByMode(String showUid, int type, int mode) {
        // Always allows trading; mode 1 maps to the copy-trading flag, and any other mode leaves
        // it false.
        return newInstance(showUid, type, true, mode == 1);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trader_submit_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewModel != null) {
            viewModel.copyMode = isVisibleToUser;
        }
        if (isVisibleToUser && viewModel != null) {
            viewModel.pageIndex = 1;
            viewModel.refreshCurrentTab();
        }
    }


    @Override
    public CopyOrderViewModel2 initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        return provider.get(CopyOrderViewModel2.class);
    }

    @Override
    public void initData() {
        viewModel.swipeEnabled = showFlag;
        viewModel.pendingRefresh = isCopyTrading;
        viewModel.initView(getContext(), traderUid, pageType);
        // Two resource strings are joined into one close-price explanation, which is also the
        // dialog's first content.
        closePriceText = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeText = getString(R.string.Web_0115_C4);
        safeHint = getString(R.string.Web_0115_C5);

        confirmDialog = DialogUtils.buildInfoDialog(getContext(), closePriceText, getString(R.string.App_Common_Confirm));
        infoDialog = new CommonInfoDialog(getContext());
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.posterHelper));

        // The popups are stored on the view model so it can show them itself; their confirm
        // listeners send the result back to view model actions.
        viewModel.closePopup = (CopyClosePopup) new XPopup.Builder(getContext()).asCustom(new CopyClosePopup(getContext()));
        viewModel.closePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                viewModel.closePosition();
            }
        });

        viewModel.basePricePopup = (BasePricePopup) new XPopup.Builder(getContext()).asCustom(new BasePricePopup(getContext()));
        viewModel.basePricePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                viewModel.syncBasePriceSwitch();
            }
        });

        viewModel.planPopup = (CopyPlanPopup) new XPopup.Builder(getContext()).asCustom(new CopyPlanPopup(getContext(), viewModel.stopLossVm));
        // The more-menu panel is inflated without a parent because it lives inside a
        // CustomPopWindow rather than in the fragment's layout.
        PopCopyDrvPositionMoreBinding morePanelBinding =
            (PopCopyDrvPositionMoreBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pop_copy_drv_position_more,
                null,
                false);
        morePanelBinding.tvShare.setOnClickListener(this::onMorePopupClick);
        morePopWindow =
            new CustomPopWindow.PopupWindowBuilder(getContext()).setView(morePanelBinding.getRoot()).create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainEmptyBinding != null) {
            mainEmptyBinding.unbind();
            mainEmptyBinding = null;
        }
        if (planEmptyBinding != null) {
            planEmptyBinding.unbind();
            planEmptyBinding = null;
        }
        if (statusViewModel != null) {
            statusViewModel.onDestroy();
            statusViewModel = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the factory fields before super.onCreate is called, because a recreated
        // instance lost them. Missing keys fall back to an empty uid, type 0, trading allowed and
        // copy trading off.
        if (savedInstanceState != null) {
            traderUid = savedInstanceState.getString("value1", "");
            pageType = savedInstanceState.getInt("type", 0);
            showFlag = savedInstanceState.getBoolean("value", true);
            isCopyTrading = savedInstanceState.getBoolean("copyTrading", false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            outState.putString("mark", viewModel.currentInstrumentId);
            outState.putString("value1", viewModel.showUid);
            outState.putBoolean("value", viewModel.swipeEnabled);
        }
        outState.putInt("type", pageType);
        outState.putBoolean("copyTrading", isCopyTrading);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initParam();
        if (savedInstanceState != null) {
            try {
                markValue = savedInstanceState.getString("mark", "");
                traderUid = savedInstanceState.getString("value1", "");
                pageType = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    viewModel.currentInstrumentId = markValue;
                    viewModel.listType = pageType;
                    viewModel.showUid = traderUid;
                    viewModel.swipeEnabled = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                HashMap<String, Object> sensorsMap = new HashMap<>();
                sensorsMap.put("Exception", e);
            }
        }
    }

    @Override
    public void initViewObservable() {
        if (pageType == 3) {
            mainAdapter = new TraderPosAdapter(requireContext(), viewModel.positionList, 0, isCopyTrading);
        } else if (pageType == 1) {
            mainAdapter = new TraderHisAdapter(requireContext(), viewModel.positionList, isCopyTrading);
        } else {
            mainAdapter = new CopySubmitAdapter(requireContext(), viewModel.positionList, 2);
        }
        binding.listView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.listView.setAdapter(mainAdapter);
        mainAdapter.setOnItemChildClickListener(mainChildClickListener);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        mainEmptyBinding = (LinearTextBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // A second view model scoped to this fragment feeds both empty views; its networkAvailable
        // flag is later driven by finishRefresh.
        statusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        statusViewModel.bindFragment(this);

        if (pageType == 3) {
            planAdapter = new TraderPosAdapter(requireContext(), viewModel.entrustList, 1, isCopyTrading);
        } else {
            planAdapter = new CopyPlanAdapter(requireContext(), viewModel.entrustList);
        }
        planEmptyBinding = (LinearTextBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        planEmptyBinding.setVariable(BR.viewModel, statusViewModel);
        planAdapter.setEmptyView(planEmptyBinding.getRoot());
        planAdapter.setFooterWithEmptyEnable(true);
        binding.pagerList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.pagerList.setAdapter(planAdapter);
        if (planAdapter != null) {
            planAdapter.setOnItemChildClickListener(planChildClickListener);
        }
        // The plan list starts hidden, and load-more is off because paging is driven through the
        // view model's command.
        binding.pagerList.setVisibility(View.GONE);
        binding.refreshLayout.setEnableLoadMore(false);
        // The login flag is read once here, so pull-to-refresh stays in the state it had at setup
        // even if login changes while the view is alive.
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableRefresh(isLogin);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull triggers the view model's loadMoreCommand; the spinner is stopped later
                // by the loadState.refreshing callback.
                viewModel.loadMoreCommand.execute();
            }
        });
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.openDetailFragment(position);
            }
        });

        viewModel.shareTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shares the row the view model recorded in clickedPosition; the popup only opens
                // when showShareDialog returns true.
                if (viewModel.showShareDialog(getContext(), viewModel.clickedPosition)) {
                    PopupUtils.showPopup(sharePopup);
                }
            }
        });

        viewModel.isPositionTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.pageIndex = 1;
                viewModel.refreshCurrentTab();
                // Only one list is shown at a time: the refresh layout holds the position list,
                // and pagerList holds the plan list.
                if (viewModel.isPositionTab.get()) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.pagerList.setVisibility(View.GONE);
                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.pagerList.setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.isHistoryTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A history-tab switch resets to page 1 and reloads, but leaves list visibility to
                // the position-tab callback.
                viewModel.pageIndex = 1;
                viewModel.refreshCurrentTab();
            }
        });

        mainEmptyBinding.setVariable(BR.viewModel, statusViewModel);
        mainAdapter.setFooterWithEmptyEnable(true);
        mainAdapter.setEmptyView(mainEmptyBinding.getRoot());

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The change may arrive off the main thread and after the fragment is detached, so
                // it returns when there is no activity and otherwise moves to the UI thread.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the adapter of the visible list is refreshed; the hidden one
                            // picks up its data when its tab is shown and reloaded.
                            if (viewModel.isPositionTab.get()) {
                                mainAdapter.notifyDataSetChanged();
                            } else {
                                if (planAdapter != null) {
                                    planAdapter.notifyDataSetChanged();
                                }
                            }
                            // For list type 3 a PagingState carrying the position count is posted
                            // on the RxBus with hasMore false, so the whole list counts as one
                            // page.
                            if (viewModel.listType == 3) {
                                PagingState paging = new PagingState();
                                paging.pageIndex = viewModel.listType;
                                paging.total = viewModel.positionMap.size();
                                paging.hasMore = false;
                                RxBus.getDefault().post(paging);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });

        viewModel.finishRefresh.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (statusViewModel != null) {
                    // A finished refresh result is copied into the empty views' network flag, so
                    // the empty state follows the last load outcome.
                    statusViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        viewModel.posterHelper.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).share(TraderSubmitNewFragment.this);
                sharePopup.dismiss();
            }
        });

        viewModel.posterHelper.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to the refreshing flag, in either direction, ends the pull-to-refresh
                // animation.
                binding.refreshLayout.finishRefresh();
            }
        });

        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                infoDialog.setTitleAndInfo(getString(R.string.Web_CopyTrading_0825_A22), getString(R.string.Web_CopyTrading_0825_A111));
                infoDialog.show();
            }
        });

        viewModel.countChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Only type 0 shows counts. The total posted on the RxBus is the sum of the
                    // two maps, for example 3 positions and 5 pending orders give a total of 8.
                    if (pageType == 0) {
                        tabOneCount = viewModel.positionMap.size();
                        tabTwoCount = viewModel.pendingOrderMap.size();
                        PagingState paging = new PagingState();
                        paging.pageIndex = pageType;
                        paging.total = tabTwoCount + tabOneCount;
                        paging.hasMore = false;
                        RxBus.getDefault().post(paging);
                        // Posted to the label view so the text is read and written on the UI
                        // thread after pending layout. The bare titles are captured on the first
                        // run only, so with a title "Orders" and 3 items the label reads
                        // "Orders(3)", not "Orders(3)(3)" on later updates.
                        binding.amountText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (tabOneTitle.isEmpty()) {
                                    tabOneTitle = binding.amountText.getText().toString();
                                }
                                if (tabTwoTitle.isEmpty()) {
                                    tabTwoTitle = binding.nameText.getText().toString();
                                }
                                // A logged-out user sees the bare titles without counts.
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    binding.amountText.setText(tabOneTitle);
                                    binding.nameText.setText(tabTwoTitle);
                                } else {
                                    binding.amountText.setText(tabOneTitle + "(" + formatCount(tabOneCount) + ")");
                                    binding.nameText.setText(tabTwoTitle + "(" + formatCount(tabTwoCount) + ")");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        viewModel.stopLossVm.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to the stop-loss dialog flag closes the plan popup.
                viewModel.planPopup.dismiss();
            }
        });

        // toggling fires the count callback once for the initial state
        viewModel.countChanged.set(!viewModel.countChanged.get());
        // Type 3 starts on the plan list; when this changes the flag, the position-tab callback
        // reloads page 1 and swaps which list is visible.
        if (pageType == 3) {
            viewModel.isPositionTab.set(false);
        }

    }

    @Override
    public boolean isBackPressed() {
        // An open share popup takes the back press and closes; otherwise the base class decides.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        } else {
            return super.isBackPressed();
        }
    }
}

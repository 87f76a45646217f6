/*
 * Shows lists of orders, plan orders, positions or settlements in two RecyclerViews and picks
 * their adapters from the integer type given to newInstance. Taps on row children are sent through
 * onItemChildAction to DrvSubmitViewModel, which owns the lists. The view model signals changes
 * through observable fields. Callbacks registered in initViewObservable then refresh the adapter
 * of the visible tab and rewrite the tab labels with counts. Dialogs and popups are built in
 * initData and shown by those handlers. A login event on RxBus reloads the current tab, and type,
 * instrument id and mode survive recreation through the saved-state bundle.
 */
package com.callalio.app.ui.fragment.drv;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.drv.DrvDeliveryAdapter;
import com.callalio.app.ui.adapter.drv.DrvPosAdapter;
import com.callalio.app.ui.adapter.drv.DrvSubmitAdapter;
import com.callalio.app.ui.dialog.drv.AutoMarginDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvSubmitViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

import dialog.MessageDialog;
import listener.ConfirmClickListener;

import io.reactivex.functions.Consumer;
import event.UserEvent;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.databinding.PlanOrderBinding;
import app.databinding.LinearTextBinding;
import app.databinding.ShareBackhandBinding;
import com.callalio.app.Utils.CommUtils;

@NBSInstrumented
public class DrvSubmitFragment extends BaseFragment<PlanOrderBinding,DrvSubmitViewModel> {
    /**
     * Selects the adapters and counting logic: 3 uses position adapters, 4 a delivery adapter, 2
     * has no secondary list, and only 0 counts orders into the three tab labels.
     */
    private  int type;
    /**
     * Copied into viewModel.isNormalMode by initData; in the type-0 count it chooses the actual or
     * video instrument list when true and the simulation list when false.
     */
    private  boolean visibleFlag;
    /**
     * Passed to viewModel.initData; after recreation it is refilled from the "mark" key, which
     * onSaveInstanceState fills from viewModel.instrumentId.
     */
    private String mark;
    private LinearTextBinding primaryEmptyBinding;
    private LinearTextBinding secondaryEmptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Subscription to TokenData login events, kept so onViewCreated and onDestroy can unregister
     * it from RxSubscriptions.
     */
    private Disposable tokenDisposable;
    private BasePopupView sharePopup;
    /**
     * Backs rvPrimary; never null once initViewObservable has run, because every type gets one.
     */
    private BaseQuickAdapter primaryAdapter;
    /**
     * Backs rvSecondary; stays null for type 2, so each use checks for null first.
     */
    private BaseQuickAdapter secondaryAdapter;
    private CustomPopWindow morePopWindow;
    private AutoMarginDialog autoMarginDialog;
    private MessageDialog messageDialog;

    private String closePriceTip;
    private String safeTip;
    private String safeLinkTip;
    private String marginRateTip;

    /**
     * Defaults give type 0 and normal mode, which is what the two-argument newInstance also
     * produces.
     */
    public DrvSubmitFragment() {
        this.type = 0;
        this.visibleFlag = true;
    }

    /**
     * True only for type 0, the one type whose listUpdated callback counts orders into the tab
     * labels.
     */
    public boolean isOrderType() {
        return type == 0;
    }

    /**
     * The third argument becomes visibleFlag, which initData copies into viewModel.isNormalMode.
     */
    public static Fragment newInstance(String mark, int type,boolean valueStr) {
        // The values are set straight on the instance rather than through arguments. Saved state
        // therefore has to rebuild them, which onSaveInstanceState and onViewStateRestored do.
        DrvSubmitFragment fragment = new DrvSubmitFragment();
        fragment.mark = mark;
        fragment.type = type;
        fragment.visibleFlag = valueStr;
        return fragment;
    }

    public static Fragment newInstance(String mark,int type) {
        return newInstance(mark,type,true);
    }

    private DrvPosAdapter.OnChildClickListener positionActionListener = (view, clickPosition) -> handlePositionAction(view, clickPosition);

    private void handlePositionAction(View view, DrvPositionBean item) {
        dispatchPositionAction(view, item);
    }

    /**
     * Only these five ids are forwarded; any other child view clicked in a position row is
     * ignored.
     */
    private void dispatchPositionAction(View view, DrvPositionBean item) {
        if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl || view.getId() == R.id.tv_backhand || view.getId() == R.id.ll_margin) {
            // Passes the row bean itself, whereas onItemChildAction passes an index, so position
            // adapters hand over the object they were clicked on.
            viewModel.onPositionBeanAction(item, view.getId());
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_submit;
    }

    @Override
    public int initVariableId() {
        // The same id is used in initViewObservable to bind emptyViewModel into both empty-state
        // layouts.
        return 13;
    }

    @Override
    public DrvSubmitViewModel initViewModel() {
        return ViewModelProviders.of(this).get(DrvSubmitViewModel.class);
    }

    /**
     * isPlanOrder is false for clicks from rvPrimary and true for clicks from rvSecondary. It
     * decides which list an index refers to for cancel, detail, instrument selection and the price
     * tooltip.
     */
    private void onItemChildAction(View view, int position, boolean isPlanOrder) {
        if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl || view.getId() == R.id.tv_backhand || view.getId() == R.id.ll_margin) {
            // Position-row actions go to the view model with the clicked view's id, so one call
            // serves quick close, close, stop-loss, reverse and margin.
            viewModel.onPositionAction(position, view.getId());
        } else if (view.getId() == R.id.tv_edit) {
            viewModel.onPlanOrderAction(position, view.getId());
        } else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share || view.getId() == R.id.tv_rate) {
            // shareItem returns whether there is something to share for the row; the popup opens
            // only when it says true.
            if (this.viewModel.shareItem(getContext(), position)) {
                sharePopup.show();
            }
        } else if (view.getId() == R.id.tv_close_price) {
            // One shared MessageDialog serves every tooltip, so the message is replaced before
            // each show.
            messageDialog.setMessage(closePriceTip);
            messageDialog.show();
        } else if (view.getId() == R.id.tv_m_rate) {
            messageDialog.setMessage(marginRateTip);
            messageDialog.show();
        } else if (view.getId() == R.id.tv_lever) {
            viewModel.onPositionClick(position);
        } else if (view.getId() == R.id.tv_name) {
            viewModel.selectInstrument(position, isPlanOrder);
        } else if (view.getId() == R.id.tv_ico_share) {
            if (this.viewModel.shareItem(getContext(), position)) {
                sharePopup.show();
            }
        } else if (view.getId() == R.id.tv_revoke || view.getId() == R.id.tv_cancel) {
            // Plan orders and regular orders are cancelled through separate view-model calls,
            // because the index points into a different list in each case.
            if (isPlanOrder) {
                viewModel.cancelPlanOrder(position);
            } else {
                viewModel.cancelOrder(position);
            }
        } else if (view.getId() == R.id.tv_detail) {
            // Detail is only acted on for rows of the primary list; the same id in the secondary
            // list does nothing.
            if (!isPlanOrder) {
                viewModel.showStopInfo(getContext(), position);
            }

        } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
            viewModel.onPositionAction(position, view.getId());
        } else if (view.getId() == R.id.tv_safe) {
            messageDialog.setMessage(safeTip);
            messageDialog.show();
        } else if (view.getId() == R.id.ll_safe) {
            messageDialog.setMessage(safeLinkTip);
            messageDialog.show();
        } else if (view.getId() == R.id.iv_more) {
            // The overflow menu's handlers run later with no position of their own, so the tapped
            // row index is stored here for onShareViewClick and onMoreItemClick.
            selectedIndex = position;
            morePopWindow.showAsDropDown(view, 0, 0);
        } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
            // Index into positionList whichever list was tapped, so this branch assumes the row
            // came from a position adapter.
            DrvPositionBean instrumentPositionBean = viewModel.positionList.get(position);
            if (instrumentPositionBean != null) {
                // A position that already adds margin automatically is switched back through
                // setPositionMode without any dialog. Otherwise the dialog opens in its non-edit
                // mode, whose confirm calls setPositionMarginMode.
                if (instrumentPositionBean.isAutoAddMargin()) {
                    viewModel.setPositionMode(instrumentPositionBean.getInstrumentId(), instrumentPositionBean.getPosiDirection());
                } else {
                    showAutoMarginDialog(instrumentPositionBean,false);
                }
            }
        } else if (view.getId() == R.id.tv_time_edit) {
            DrvPositionBean instrumentPositionBean = viewModel.positionList.get(position);
            if (instrumentPositionBean != null) {
                // Edit mode: confirming the dialog sends its value to setPositionLeverage instead
                // of the margin-mode call.
                showAutoMarginDialog(instrumentPositionBean,true);
            }
        } else if (view.getId() == R.id.iv_1_ques || view.getId() == R.id.iv_2_ques) {
            // A click from the secondary list (isPlanOrder) is a plan-order row, which carries no
            // liquidation price; that price then shows as the same dash placeholder as below.
            DrvOrderBean orderItem = isPlanOrder ? viewModel.planOrderList.get(position) : viewModel.orders.get(position);
            String force_close_price = orderItem.getForce_close_price() == null ? "——" : orderItem.getForce_close_price();
            String bankrupt_price;
            if (orderItem.getBankrupt_price() == null) {
                bankrupt_price = "——";
            } else {
                bankrupt_price = orderItem.getBankrupt_price();
            }

            // Both prices go into a localized format string; they are then found again in the
            // result so they can be coloured differently from the surrounding text.
            String fullText = AppUtils.getFormatString("App_0524_D0", force_close_price, bankrupt_price);
            int color1 = AppUtils.getAttrColor(requireContext(), R.attr.color_text_2);
            int color2 = AppUtils.getAttrColor(requireContext(), R.attr.color_primary_active);

            // The force-close price is located by its first occurrence in the formatted text, and
            // the bankrupt price only after it; if the format puts them the other way round, the
            // bankrupt price is usually not found and the plain text is shown.
            int index1 = fullText.indexOf(force_close_price);
            // Searching from the end of the first match keeps equal values apart. If both prices
            // are the "——" placeholder, index1 finds the first dash pair and index2 the second.
            int index2 = fullText.indexOf(bankrupt_price, index1 + force_close_price.length());

            // Highlight both prices inside the formatted text
            if (index1 != -1 && index2 != -1) {
                // Example: for text "X 120 Y 95 Z" with prices "120" and "95", index1 is 2 and
                // index2 is 8. part1 is "X ", part2 is " Y " after the leading "120" is dropped,
                // and part3 is " Z" after "95" is removed.
                String part1 = fullText.substring(0, index1);
                String part2 = fullText.substring(index1, index2).replaceFirst(force_close_price, "");
                // replace drops every later occurrence of the bankrupt price from the tail, not
                // just the first, so a repeated value there disappears from the shown text.
                String part3 = fullText.substring(index2).replace(bankrupt_price, "");

                SpannableString spanPart1 = new SpannableString(part1);
                spanPart1.setSpan(new ForegroundColorSpan(color1), 0, spanPart1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spanForce = new SpannableString(force_close_price);
                spanForce.setSpan(new ForegroundColorSpan(color2), 0, spanForce.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spanPart2 = new SpannableString(part2);
                spanPart2.setSpan(new ForegroundColorSpan(color1), 0, spanPart2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spanBankrupt = new SpannableString(bankrupt_price);
                spanBankrupt.setSpan(new ForegroundColorSpan(color2), 0, spanBankrupt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spanPart3 = new SpannableString(part3);
                spanPart3.setSpan(new ForegroundColorSpan(color1), 0, spanPart3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Surrounding text uses color_text_2 and both prices use color_primary_active; the
                // five spans joined give the same characters as fullText with the prices
                // recoloured.
                CharSequence result = TextUtils.concat(spanPart1, spanForce, spanPart2, spanBankrupt, spanPart3);
                messageDialog.setMessage(result);
            } else {
                messageDialog.setMessage(fullText);
            }


            messageDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the login subscription so events stop reaching a destroyed fragment.
        RxSubscriptions.remove(tokenDisposable);
        if (primaryEmptyBinding != null) {
            // Pending bindings are flushed before the reference is dropped, and the same is done
            // for the secondary empty view.
            primaryEmptyBinding.executePendingBindings();
            primaryEmptyBinding = null;
        }
        if (secondaryEmptyBinding != null) {
            secondaryEmptyBinding.executePendingBindings();
            secondaryEmptyBinding = null;
        }
        if (emptyViewModel != null) {
            // emptyViewModel.onDestroy is called and the field is nulled; the login handler and
            // refreshSignal observer depend on this field.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            // Stores the view model's current instrument id rather than the mark field, so a
            // changed instrument survives recreation.
            outState.putString("mark", viewModel.instrumentId);
            outState.putBoolean("value", viewModel.isNormalMode);
        }
        // Saved even without a view model, because initViewObservable needs type to choose
        // adapters after recreation.
        outState.putInt("type", type);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view can be created again for the same fragment; dropping the old subscription first
        // keeps one login event from reloading twice.
        if (tokenDisposable != null) {
            RxSubscriptions.remove(tokenDisposable);
        }
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // emptyViewModel is set in initViewObservable and cleared in onDestroy. An event arriving outside
                // that window would dereference null.
                emptyViewModel.loggedIn.set(tokenData.loginFlag);
                // The empty-state text follows the login flag: a no-data message when logged in, a
                // log-in prompt otherwise.
                emptyViewModel.emptyText.set(getString(tokenData.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst));
                if (tokenData.loginFlag) {
                    // Reloading starts again from the first page so results from before login are
                    // not paged onto.
                    viewModel.pageIndex = 1;
                    viewModel.reloadCurrentTab();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initParam runs before the restore, so the values read from the bundle below replace
        // whatever it set.
        initParam();
        try {
            if (savedInstanceState != null) {
                // Defaults of "" and 0 apply when the keys are missing, giving an empty instrument
                // id and type 0.
                mark = savedInstanceState.getString("mark", "");
                type = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    viewModel.instrumentId = mark;
                    viewModel.tradeMode = type;
                    // isNormalMode defaults to true, matching the two-argument newInstance.
                    viewModel.isNormalMode = savedInstanceState.getBoolean("value", true);
                }
            }

        } catch (Exception e) {
            // Any failure while restoring is reported with the exception attached and otherwise
            // swallowed, so the fragment carries on with the values it already had.
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("Exception", e);
            NBSAppAgent.reportError("DrvSubmitFragment onViewStateRestored error", eventParams);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewObservable() {
        // Primary list by type: 3 shows positions, 4 shows settlements, and any other type shows
        // orders from viewModel.orders.
        if(type == 3){
            primaryAdapter = new DrvPosAdapter(requireContext(), viewModel.positionList, positionActionListener);

        }else if(type == 4){
            primaryAdapter = new DrvDeliveryAdapter(viewModel.settlementList,viewModel);

        }else {
            primaryAdapter = new DrvSubmitAdapter(requireContext(), viewModel.orders, type, viewModel);

        }

        binding.rvPrimary.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.rvPrimary.setAdapter(primaryAdapter);
        // Clicks on children of primary rows reach onItemChildAction with isPlanOrder false.
        primaryAdapter.setOnItemChildClickListener(childClickListener);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        primaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        primaryEmptyBinding.tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);

        // Type 2 gets no secondary list. Type 3 shows positionList in both lists; every other type
        // shows planOrderList in the secondary one.
        if (type != 2) {
            if (type == 3) {
                secondaryAdapter = new DrvPosAdapter(requireContext(), viewModel.positionList, positionActionListener);

            } else {
                secondaryAdapter = new DrvSubmitAdapter(requireContext(), viewModel.planOrderList, type, viewModel);

            }
            secondaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
            secondaryEmptyBinding.tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
            // Both empty views bind the same emptyViewModel, so the login and network state shown
            // in them always matches.
            secondaryEmptyBinding.setVariable(13, emptyViewModel);

            secondaryAdapter.setEmptyView(secondaryEmptyBinding.getRoot());

            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
            secondaryAdapter.addFooterView(footerView);
            // The footer stays visible even when the list is empty, under the empty view.
            secondaryAdapter.setFooterWithEmptyEnable(true);
        }


        binding.rvSecondary.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // For type 2 this sets a null adapter, which leaves rvSecondary empty.
        binding.rvSecondary.setAdapter(secondaryAdapter);
        if (secondaryAdapter != null) {
            secondaryAdapter.setOnItemChildClickListener(childClickListenerWithFlag);
        }

        // The secondary list starts hidden; the isOrderTab callback shows it when the order tab is
        // left.
        binding.rvSecondary.setVisibility(View.GONE);
        binding.refreshLayout.C(false);
        // Loading more pages is wired only for types 1 and 2, using the login flag read once here
        // from the "sp_login" preference.
        if (type == 2 || type == 1) {
            boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
            binding.refreshLayout.B(isLoggedIn);

            binding.refreshLayout.G(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    viewModel.loadMoreCommand.execute();
                }
            });
        }

        // A tap on a whole primary row, rather than on a child view, opens the entrust detail for
        // that index.
        primaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openEntrustDetail(position);
            }
        });


        viewModel.shareRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Uses viewModel.clickPosition, so the view model picks the row to share before
                // flipping shareRefresh.
                if (viewModel.shareItem(getContext(), viewModel.clickPosition)) {
                    sharePopup.show();
                }
            }
        });

        viewModel.isOrderTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Switching tabs restarts paging at page 1 and reloads, then shows refreshLayout
                // for the order tab or rvSecondary for the other.
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
                if (viewModel.isOrderTab.get()) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.rvSecondary.setVisibility(View.GONE);

                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.rvSecondary.setVisibility(View.VISIBLE);

                }
            }
        });

        viewModel.isFlagged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A change of isFlagged reloads the current tab from page 1, so the list is
                // refetched rather than filtered locally.
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
            }
        });

        primaryEmptyBinding.setVariable(13, emptyViewModel);
        primaryAdapter.setEmptyView(primaryEmptyBinding.getRoot());


        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        primaryAdapter.addFooterView(footerView);
        primaryAdapter.setFooterWithEmptyEnable(true);

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    // The change can be signalled off the main thread, so adapter work is posted
                    // to the UI thread; when the fragment is detached from its activity the update
                    // is skipped.
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            try {
                                // Only the adapter of the visible tab is notified; the hidden one
                                // is refreshed by the reload that follows a tab switch.
                                if (viewModel.isOrderTab.get()) {
                                    primaryAdapter.notifyDataSetChanged();

                                } else if (secondaryAdapter != null) {
                                    secondaryAdapter.notifyDataSetChanged();

                                }

                                // In position mode the total in positionCache is posted on RxBus.
                                // autoMarginCount is reused to count cached positions on the
                                // current instrument. Example: 4 cached positions with 1 on
                                // viewModel.instrumentId give labels "(1)" and "(4)".
                                if (viewModel.tradeMode == 3) {
                                    UserEvent event = new UserEvent();
                                    event.type = viewModel.tradeMode;
                                    event.count = viewModel.positionCache.size();
                                    RxBus.getDefault().post(event);
                                    autoMarginCount = 0;
                                    for (DrvPositionBean position : viewModel.positionCache) {
                                        if (position != null) {
                                            if (position.getInstrumentId().equals(viewModel.instrumentId)) {
                                                autoMarginCount = autoMarginCount + 1;
                                            }
                                        }
                                    }
                                    binding.tvFirstTab.post(new Runnable() {
                                        @SuppressLint("DefaultLocale")
                                        @Override
                                        public void run() {
                                            // Bare labels are read once on the first pass. Later
                                            // passes append the count to this copy, not to text
                                            // already ending in "(n)", so counts never stack.
                                            if (firstTabLabel.isEmpty()) {
                                                firstTabLabel = binding.tvFirstTab.getText().toString();
                                            }
                                            if (secondTabLabel.isEmpty()) {
                                                secondTabLabel = binding.tvSecondTab.getText().toString();
                                            }
                                            boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
                                            if (!isLoggedIn) {
                                                binding.tvFirstTab.setText(firstTabLabel);
                                                binding.tvSecondTab.setText(secondTabLabel);

                                            } else {
                                                binding.tvFirstTab.setText(firstTabLabel + "(" + autoMarginCount + ")");
                                                binding.tvSecondTab.setText(secondTabLabel + "(" + viewModel.positionCache.size() + ")");

                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });

        // Settlement updates always refresh the primary adapter, which holds settlementList for
        // type 4.
        viewModel.settlementUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            primaryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // LiveData observed with the fragment as owner, so updates stop once the fragment is
        // destroyed; each value is copied into the empty-state model's networkAvailable.
        viewModel.refreshSignal.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean indicatorBean) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(indicatorBean);
                }
            }
        });


        viewModel.shareHelper.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).setHostFragment(DrvSubmitFragment.this);
                sharePopup.dismiss();
            }
        });

        viewModel.shareHelper.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });

        viewModel.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.j();
            }
        });

        // Recounts the three order tabs whenever listUpdated flips, only for type 0.
        viewModel.listUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    if (type == 0) {
                        autoMarginCount = 0;
                        closedCount = 0;
                        openCount = 0;
                        extraCount = 0;

                        // Normal mode picks the video list when "sp_video" is true and the actual
                        // list otherwise; non-normal mode uses the simulation list. Only orders on
                        // instruments in that list are counted.
                        boolean hiddenSmall = SpUtils.getDefault().getBooleanOr("sp_video", false);
                        ArrayList<String> instruments;
                        if (viewModel.isNormalMode) {
                            if (!hiddenSmall) {
                                instruments = CommUtils.getActualList();
                            } else {
                                instruments = CommUtils.getVideoList();
                            }

                        } else {
                            instruments = CommUtils.getSimulationList();
                        }


                        // The maps are read through the class, so the counts cover orders held
                        // there for every instance.
                        for (DrvOrderBean order : DrvSubmitViewModel.algoOrderMap.values()) {
                            if (instruments.contains(order.getInstrumentId())) {
                                // Algo orders of type "2" or "3" count toward the third tab and
                                // are later subtracted from the second.
                                if (order.getAlgo_type().equals("2") || order.getAlgo_type().equals("3")) {
                                    autoMarginCount = autoMarginCount + 1;
                                }
                                openCount = openCount + 1;
                            }
                        }

                        for (DrvOrderBean order : DrvSubmitViewModel.orderMap.values()) {
                            if (instruments.contains(order.getInstrumentId())) {
                                closedCount = closedCount + 1;
                            }
                        }

                        UserEvent event = new UserEvent();
                        event.type = type;
                        // Example: 3 matching orderMap entries and 5 matching algo orders, 2 of
                        // them type "2" or "3". The event carries 8, and the tabs read "(3)",
                        // "(3)" and "(2)".
                        event.count = closedCount + openCount;
                        RxBus.getDefault().post(event);

                        // Posting to the tab view runs the label update on the UI thread after the
                        // counts are final.
                        binding.tvFirstTab.post(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (firstTabLabel.isEmpty()) {
                                    firstTabLabel = binding.tvFirstTab.getText().toString();
                                }
                                if (secondTabLabel.isEmpty()) {
                                    secondTabLabel = binding.tvSecondTab.getText().toString();
                                }
                                if (thirdTabLabel.isEmpty()) {
                                    thirdTabLabel = binding.tvThirdTab.getText().toString();
                                }
                                boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
                                if (!isLoggedIn) {
                                    binding.tvFirstTab.setText(firstTabLabel);
                                    binding.tvSecondTab.setText(secondTabLabel);
                                    binding.tvThirdTab.setText(thirdTabLabel);
                                } else {
                                    binding.tvFirstTab.setText(firstTabLabel + "(" + closedCount + ")");
                                    binding.tvSecondTab.setText(secondTabLabel + "(" + (openCount - autoMarginCount) + ")");
                                    binding.tvThirdTab.setText(thirdTabLabel + "(" + autoMarginCount + ")");
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        });


        // Observable fields notify only when the value changes, so flipping the current value
        // forces the count callback above to run once at setup.
        viewModel.listUpdated.set(!viewModel.listUpdated.get());
    }

    /**
     * Wired to the primary adapter; tells onItemChildAction that indexes refer to the primary
     * lists.
     */
    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            onItemChildAction(view, position, false);
        }
    };

    /**
     * Wired to the secondary adapter, so indexes are read against planOrderList for cancel,
     * instrument selection and the price tooltip.
     */
    private final OnItemChildClickListener childClickListenerWithFlag = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            onItemChildAction(view, position, true);
        }
    };
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before the view model exists, hence the null checks. isActive follows
        // visibility, and becoming visible reloads the current tab from page 1.
        if (viewModel != null) {
            viewModel.isActive = isVisibleToUser;
        }

        if (isVisibleToUser && viewModel != null) {
            viewModel.pageIndex = 1;
            viewModel.reloadCurrentTab();
        }
    }

    private void showAutoMarginDialog(DrvPositionBean bean, boolean isEdit) {
        // The dialog is created once and reused; data and confirm listener are replaced on every
        // call.
        if (autoMarginDialog == null) {
            autoMarginDialog = new AutoMarginDialog(getContext());
        }
        autoMarginDialog.setData(bean,isEdit);
        // The listener captures this call's bean and mode and reads autoMarginDialog.value only at
        // confirm time, so the value entered in the dialog is what is sent.
        autoMarginDialog.setConfirmListener(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                if(isEdit){
                    viewModel.setPositionLeverage(bean.getInstrumentId(),bean.getPosiDirection(),autoMarginDialog.value);

                }else{
                    viewModel.setPositionMarginMode(bean.getInstrumentId(),bean.getPosiDirection(),autoMarginDialog.value);

                }
            }
        });

        autoMarginDialog.show();
    }

    @Override
    public void initData() {
        // Set before viewModel.initData runs, so the mode is already in place when the view model
        // starts up with mark and type.
        viewModel.isNormalMode = visibleFlag;
        viewModel.initData(getContext(),mark,type);
        closePriceTip = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeTip = getString(R.string.Web_0115_C4);
        safeLinkTip = getString(R.string.Web_0115_C5);
        marginRateTip = AppUtils.getStringByKey("App_1102_D2");

        // Built with the close-price tip; each tooltip branch in onItemChildAction sets its own
        // message before showing.
        messageDialog = DialogUtils.buildConfirmDialog(getContext(), closePriceTip, getString(R.string.App_Common_Confirm));
        // The share popup gets the view model's shareHelper, whose shareEvent and closeEvent
        // dismiss it through callbacks in initViewObservable.
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));
        ShareBackhandBinding moreBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_position_more, null, false);
        moreBinding.tvShare.setOnClickListener(v -> onShareViewClick(v));
        moreBinding.tvAction.setOnClickListener(v -> onMoreItemClick(v));
        morePopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(moreBinding.getRoot())
                .create();

        // The base-price popup is kept on the view model, and confirming it calls
        // saveBasePricePref.
        viewModel.basePricePopup = (BasePricePopup) new XPopup.Builder(getContext()).asCustom(new BasePricePopup(getContext()));

        viewModel.basePricePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                viewModel.saveBasePricePref();
            }
        });
    }

    /**
     * Row index recorded by the last tap on iv_more; -1 until then.
     */
    private int selectedIndex = -1;

    
    /**
     * Shares the row recorded in selectedIndex, then closes the overflow menu whether or not
     * sharing was possible.
     */
    private void onShareViewClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // Click instrumentation is entered first and exited last so it brackets all the handling.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (this.viewModel.shareItem(getContext(), selectedIndex)) {
            sharePopup.show();
        }
        morePopWindow.dissmiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onMoreItemClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        // Sends the overflow item's own view id with the recorded row, so the view model tells
        // this action apart by id.
        viewModel.onPositionAction(selectedIndex, v.getId());
        morePopWindow.dissmiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isBackPressed() {
        // The share popup takes the back press first: if it is showing it is dismissed and the
        // press is consumed. This needs initData to have built sharePopup.
        if(sharePopup.isShow()){
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * Public entry for outside callers. It does the same visible-tab adapter refresh as the
     * dataChanged callback, without recounting tabs.
     */
    public  void refreshAdapters() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    if (viewModel.isOrderTab.get()) {
                        primaryAdapter.notifyDataSetChanged();

                    } else if (secondaryAdapter != null) {
                        secondaryAdapter.notifyDataSetChanged();

                    }

                }
            });
        }
    }

    /**
     * Reused by two counts: in type 0 it holds algo orders of type "2" or "3"; in position mode it
     * holds cached positions on the current instrument.
     */
    private  int autoMarginCount;

    /**
     * Type 0 only: orderMap entries on instruments in the chosen list, shown on the first tab.
     */
    private int closedCount;

    /**
     * Type 0 only: matching algo orders; the second tab shows this minus autoMarginCount.
     */
    private int openCount;

    private int extraCount;

    /**
     * Empty until the first label update copies the layout's text; the empty string means "not yet
     * read".
     */
    private String firstTabLabel = "";
    private String secondTabLabel = "";
    private String thirdTabLabel = "";

}

/*
 * Shows a trader's copy-trading orders, wiring the type, uid and flags given to newInstance into
 * TraderSubmitNewViewModel and building adapters, dialogs and popups around it. The view model
 * fills visibleOrders and visiblePlans and flips observable fields such as listChanged,
 * countChanged, openTab and flagSubject. The callbacks registered in initViewObservable react by
 * notifying adapters, swapping which list is visible, rewriting the count labels or posting a
 * UserEvent on RxBus. Taps flow back through handleChildClick, which maps a child view id to a
 * view model call or to one of the shared dialogs. Several callbacks use confirmDialog, sharepopup
 * and planPopup, which initData creates.
 */
package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.follow.OrderListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.copy.CopyPlanAdapter;
import com.callalio.app.ui.adapter.copy.CopySubmitAdapter;
import com.callalio.app.ui.adapter.copy.TraderHisAdapter;
import com.callalio.app.ui.adapter.copy.TraderPosAdapter;
import com.callalio.app.ui.dialog.drv.AutoMarginDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.copy.TraderSubmitNewViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import me.goldze.mvvmhabit.utils.KLog;

import dialog.MessageDialog;

import listener.ConfirmClickListener;

import databinding.FragmentTraderSubmitNewBinding;
import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;

import event.UserEvent;

/**
 * Fragment showing a trader's copy orders in two lists: a main list over viewModel.visibleOrders, and a
 * secondary list over viewModel.visiblePlans that is shown when viewModel.openTab is false. The type value picks
 * the adapters: 3 uses position adapters for both lists, 1 uses a history adapter for the main
 * list, and any other value uses submit and plan adapters.
 */
@NBSInstrumented
public class TraderSubmitNewFragment extends BaseFragment<FragmentTraderSubmitNewBinding, TraderSubmitNewViewModel> {
    /**
     * Instrument filter read back from saved state under "mark" and copied into
     * viewModel.instrumentFilter.
     */
    private String markValue;
    /**
     * Uid from newInstance, passed to viewModel.init; after recreation it is restored from
     * "value1", which was saved from viewModel.showUid.
     */
    private String valueKey;
    /**
     * Drives several choices: 3 selects position adapters and starts on the secondary list, 1
     * selects the history adapter, and only 0 makes countChanged update the count labels and post
     * the total.
     */
    private int type;
    /**
     * Kept as a raw BaseQuickAdapter because the concrete adapter class depends on type.
     */
    private BaseQuickAdapter mainAdapter;
    /**
     * Copied into viewModel.ready by initData; it stays true unless newInstance was given false.
     */
    private boolean isEnabled = true;
    /**
     * Copied into viewModel.loaded and passed to the position and history adapters.
     */
    private boolean isSimple = false;
    private LinearTextBinding mainEmptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * One dialog is shared by every tip. Each caller sets the message right before show, so the
     * text shown is whichever setMessage ran last.
     */
    private MessageDialog confirmDialog;
    private String closePriceTip;
    private String safeTip;
    /**
     * Created in initData; shown from row taps, the more popup and shareShown, and dismissed by
     * back presses and share poster changes.
     */
    private BasePopupView sharepopup;
    private String positionSafeTip;
    private BaseQuickAdapter secondaryAdapter;
    private LinearTextBinding secondaryEmptyBinding;
    /**
     * Dropdown anchored at a row's iv_more view; its action reads moreItemPosition.
     */
    private CustomPopWindow morePopup;
    /**
     * Registered on the main list, so handleChildClick reads from visibleOrders.
     */
    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleChildClick(view, position, false);
        }
    };
    /**
     * Registered on the secondary list; passing true makes revoke cancel a plan order and makes
     * ll_open and tv_order read from visiblePlans.
     */
    private final OnItemChildClickListener reverseChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleChildClick(view, position, true);
        }
    };
    /**
     * Base label texts, cached from the views the first time counts are shown. Without the cache a
     * second update would append to text that already holds a count, e.g. "X(3)(5)" instead of
     * "X(5)".
     */
    private String openCountText = "";
    private String planCountText = "";
    private String extraText = "";
    /**
     * Sizes captured in the countChanged callback and read later by the Runnable it posts to
     * openCountView.
     */
    private int openCount = 0;
    private int planCount = 0;
    /**
     * Stays -1 until a row's iv_more is tapped; the more popup then acts on that row.
     */
    private int moreItemPosition = -1;
    /**
     * Built lazily on first use and reused for every later auto-margin edit.
     */
    private AutoMarginDialog autoMarginDialog;

    /**
     * The click is bracketed by the tracking hooks' enter and exit calls. The share popup opens
     * only if showSharePoster succeeds for the stored row.
     */
    private void onMoreItemClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        if (viewModel.showSharePoster(getContext(), moreItemPosition))
            PopupHelper.show(sharepopup);
        // The dropdown is closed whether or not a poster was shown.
        morePopup.dissmiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Handles item child clicks; isreserve is true for items of the secondary list.
     */
    private void handleChildClick(View view, int position, boolean isreserve) {
        // An exception thrown by any branch is caught and logged under the tag "test", so a tap
        // never throws out of the click listener.
        try {
            // Quick close, close, stop-loss, take-profit/stop-loss, backhand and margin ids all go
            // to onItemAction with the view id, which picks the action; isreserve is not passed
            // along.
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close ||
                    view.getId() == R.id.tv_sl || view.getId() == R.id.tv_tp_sl || view.getId() == R.id.tv_tp_sl_v||view.getId() == R.id.tv_backhand
                    || view.getId() == R.id.ll_margin)
                viewModel.onItemAction(position, view.getId());
            else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share||view.getId() == R.id.tv_rate) {
                // The popup is shown only when showSharePoster returns true.
                if (viewModel.showSharePoster(getContext(), position))
                    PopupHelper.show(sharepopup);
            } else if (view.getId() == R.id.tv_close_price) {
                confirmDialog.setMessage(closePriceTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {
                // isreserve is passed with the position so the view model can tell which list the
                // row belongs to.
                viewModel.openInstrumentAt(position, isreserve);
            } else if (view.getId() == R.id.tv_ico_share) {
                if (viewModel.showSharePoster(getContext(), position))
                    PopupHelper.show(sharepopup);
            } else if (view.getId() == R.id.tv_revoke) {
                // The same revoke id cancels a plan order on the secondary list and an open order
                // on the main list.
                if (isreserve) {
                    viewModel.cancelPlanOrder(position);
                } else
                    viewModel.cancelOpenOrder(position);
            } else if (view.getId() == R.id.tv_detail) {
                // Detail taps act only on the main list; on the secondary list they do nothing.
                if (!isreserve) {
                    viewModel.onOpenFilter(getContext(), position);
                }
            } else if (view.getId() == R.id.tv_safe) {
                confirmDialog.setMessage(safeTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                // The row is looked up in whichever list was tapped. The tip appears only for
                // items that support a position-based open price. The price is formatted with the
                // item's own decimals, and literal backslash-n pairs in the string are replaced
                // with real line breaks, so "A\nB" as stored text shows on two lines.
                OrderListData.ListBean item = isreserve ? viewModel.visiblePlans.get(position) : viewModel.visibleOrders.get(position);
                if (item.isSupportByPos()) {
                    String tip = getString(R.string.App_0620_E1, AppUtils.formatPrice(item.getRealOpenPrice(), item.getPriceDecimalsValue()));
                    confirmDialog.setMessage(tip.replace("\\n", "\n"));
                    confirmDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {
                confirmDialog.setMessage(positionSafeTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {
                // The row must be stored before the dropdown opens, because the dropdown's click
                // handler only has this field to know the row.
                moreItemPosition = position;

                morePopup.showAsDropDown(view, 0, 0);
            } else if (view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id) {
                OrderListData.ListBean item = isreserve ? viewModel.visiblePlans.get(position) : viewModel.visibleOrders.get(position);
                // Copies the order id of the tapped row to the clipboard; a null row is skipped.
                if (item != null)
                    AppUtils.copyToClipboard(item.getOrder_id());
            } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
                // Profit and return-rate taps are routed through onItemAction just like the action
                // ids above.
                viewModel.onItemAction(position, view.getId());
            } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
                // Reads visibleOrders regardless of isreserve. When auto add-margin is already on,
                // the tap turns it off directly; otherwise the dialog opens with enable false,
                // whose confirm calls updateAddMarginMax.
                OrderListData.ListBean item = viewModel.visibleOrders.get(position);
                DrvPositionBean bean = new DrvPositionBean(item);
                if (item.isAutoAddMargin()) {
                    viewModel.disableAddMargin(bean.getInstrumentId(), bean.getPosiDirection());
                } else {
                    showAutoMarginDialog(bean,false);
                }
            } else if (view.getId() == R.id.tv_time_edit) {
                // Opens the same dialog with enable true, so confirming calls enableAddMargin with
                // the selected margin.
                OrderListData.ListBean item = viewModel.visibleOrders.get(position);
                DrvPositionBean bean = new DrvPositionBean(item);
                showAutoMarginDialog(bean,true);
            } else if (view.getId() == R.id.iv_1_ques) {

            } else {
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }


    /**
     * Reuses one dialog: each call refreshes its selection from the bean and sets a new confirm
     * callback that captures this call's bean and enable flag. The margin is read from
     * selectedMargin at confirm time, not when the dialog opens.
     */
    private void showAutoMarginDialog( DrvPositionBean bean,boolean enable){
        if (autoMarginDialog == null)
            autoMarginDialog = new AutoMarginDialog(getContext());

        autoMarginDialog.updateSelection(bean,enable);
        autoMarginDialog.setConfirmCallback(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                if(enable){
                    viewModel.enableAddMargin(bean.getInstrumentId(), bean.getPosiDirection(),autoMarginDialog.selectedMargin);
                }else{
                    viewModel.updateAddMarginMax(bean.getInstrumentId(), bean.getPosiDirection(),autoMarginDialog.selectedMargin);
                }
            }
        });
        autoMarginDialog.show();

    }

    /**
     * Arguments go straight into fields rather than an arguments Bundle, so a fragment recreated
     * through its no-arg constructor has defaults; onSaveInstanceState and onViewStateRestored
     * carry type, uid, filter and ready across that.
     */
    public static Fragment newInstance(String uid, int type, boolean isEnable, boolean isSimpleView) {
        TraderSubmitNewFragment fragment = new TraderSubmitNewFragment();
        fragment.valueKey = uid;
        fragment.type = type;
        fragment.isEnabled = isEnable;
        fragment.isSimple = isSimpleView;
        return fragment;
    }

    @Override
    public void initData() {
        // ready and loaded are set before init so init runs with the flags from newInstance.
        viewModel.ready = isEnabled;
        viewModel.loaded = isSimple;
        viewModel.init(getContext(), valueKey, type);

        // Two strings joined into the close-price tip, which is also confirmDialog's initial
        // message.
        closePriceTip = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeTip = getString(R.string.Web_0115_C4);
        positionSafeTip = getString(R.string.Web_0115_C5);

        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), closePriceTip, getString(R.string.App_Common_Confirm));

        // The popup shares viewModel.sharePoster, the same object whose shareVisible and
        // shareChanged fields are observed in initViewObservable.
        sharepopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.sharePoster));

        // The popups are stored on the view model; their confirm listeners route back into view
        // model methods, here submitCloseOrder.
        viewModel.closePopup = (CopyClosePopup) new XPopup.Builder(getContext())
                .asCustom(new CopyClosePopup(getContext()));
        viewModel.closePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                viewModel.submitCloseOrder();
            }
        });
        viewModel.basePricePopup = (BasePricePopup) new XPopup.Builder(getContext())
                .asCustom(new BasePricePopup(getContext()));

        viewModel.basePricePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                viewModel.saveBasePriceSetting();
            }
        });

        // The plan popup gets stopLossHelper, whose changed field is observed later to dismiss
        // this popup.
        viewModel.planPopup = (CopyPlanPopup) new XPopup.Builder(getContext())
                .asCustom(new CopyPlanPopup(getContext(), viewModel.stopLossHelper));
        // Inflated with no parent; only moreView gets a click listener, so the dropdown has one
        // action.
        PopCopyDrvPositionMoreBinding morePopBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_copy_drv_position_more, null, false);
        morePopBinding.moreView.setOnClickListener(v -> onMoreItemClick(v));

        morePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(morePopBinding.getRoot())
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each binding is unbound and the field cleared once. The null checks keep this safe if it
        // is called before initViewObservable has created them.
        if (mainEmptyBinding != null) {
            mainEmptyBinding.executePendingBindings();
            mainEmptyBinding = null;
        }
        if (secondaryEmptyBinding != null) {
            secondaryEmptyBinding.executePendingBindings();
            secondaryEmptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    /**
     * Saves the filter, shown uid and ready flag only when the view model exists; type is saved in
     * every case.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            outState.putString("mark", viewModel.instrumentFilter);
            outState.putString("value1", viewModel.showUid);
            outState.putBoolean("value", viewModel.ready);
        }
        outState.putInt("type", type);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initParam runs before the saved values are applied, so anything it sets up starts from the
        // fields that newInstance or a fresh fragment left.
        initParam();
        // Missing keys fall back to "" for filter and uid, 0 for type and true for ready. A
        // missing type therefore lands on 0, which means the submit adapter and the count-label
        // updates.
        if (savedInstanceState != null) {
            try {
                markValue = savedInstanceState.getString("mark", "");
                valueKey = savedInstanceState.getString("value1", "");
                type = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    viewModel.instrumentFilter = markValue;
                    viewModel.traderType = type;
                    viewModel.showUid = valueKey;
                    viewModel.ready = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                Map<String, Object> map = new HashMap<>();
                map.put("Exception", e);
                NBSAppAgent.reportError("CopySubmitFragment onViewStateRestored error", map);
            }
        }
    }

    /**
     * Builds both lists with their empty views and the refresh area, registers every view model
     * callback, then fires countChanged once. For type 3 it finally switches to the secondary
     * list.
     */
    @Override
    public void initViewObservable() {

        // Example: type 3 gives position adapters with mode 0 (main) and 1 (secondary); type 1
        // gives a history main list with a plan secondary list; types 0 or 2 give a submit main
        // list with mode 2 and a plan secondary list.
        if(type==3){
            mainAdapter = new TraderPosAdapter(requireContext(), viewModel.visibleOrders,0,isSimple);
        }else {
            if (type == 1) {
                mainAdapter = new TraderHisAdapter(requireContext(), viewModel.visibleOrders,isSimple);
            } else {
                mainAdapter = new CopySubmitAdapter(requireContext(), viewModel.visibleOrders, 2);
            }
        }

        binding.mainList.setLayoutManager(new MyLinearLayoutManager(getContext()));

        binding.mainList.setAdapter(mainAdapter);
        mainAdapter.setOnItemChildClickListener(childClickListener);
        binding.mainRefresh.setVisibility(View.VISIBLE);
        // Inflated with no parent; its root becomes the main adapter's empty view further down.
        mainEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);

        // Scoped to this fragment and shared by both empty views.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);

        if (this.type ==3) {
            secondaryAdapter = new TraderPosAdapter(requireContext(), viewModel.visiblePlans,1,isSimple);

        } else {
            secondaryAdapter = new CopyPlanAdapter(requireContext(), viewModel.visiblePlans);

        }

        secondaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Variable id 13 is the same id that initVariableId returns. Both empty views share one
        // EmptyViewModel, so flagSubject toggles them together.
        secondaryEmptyBinding.setVariable(13, emptyViewModel);
        secondaryAdapter.setEmptyView(secondaryEmptyBinding.getRoot());
        secondaryAdapter.setFooterWithEmptyEnable(true);
        binding.secondaryList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.secondaryList.setAdapter(secondaryAdapter);
        if (secondaryAdapter != null) {
            secondaryAdapter.setOnItemChildClickListener(reverseChildClickListener);
        }
        // The secondary list starts hidden; only the openTab callback shows it.
        binding.secondaryList.setVisibility(View.GONE);

        binding.mainRefresh.C(false);
        // The stored login flag is read once here and handed to mainRefresh.
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        binding.mainRefresh.B(login);
        // A refresh gesture runs loadMoreCommand; the loadingMore callback further down makes the
        // follow-up call on mainRefresh.
        binding.mainRefresh.G(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreCommand.execute();
            }
        });

        // Row taps open detail only on the main list; the secondary list gets child clicks alone.
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.openDetail(position);
            }
        });

        // Uses viewModel.selectedPosition rather than a tapped row, so the view model decides
        // which row's poster is shared.
        viewModel.shareShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                      @Override
                                                      public void onPropertyChanged(Observable sender, int propertyId) {
                                                          if (viewModel.showSharePoster(getContext(), viewModel.selectedPosition))
                                                              PopupHelper.show(sharepopup);
                                                      }
                                                  });
        // A change either way resets paging to 1 and reloads before swapping visibility: true
        // shows the refresh area with the main list, false shows the secondary list.
        viewModel.openTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.page = 1;
                viewModel.refreshList();
                if (viewModel.openTab.get()) {
                    binding.mainRefresh.setVisibility(View.VISIBLE);
                    binding.secondaryList.setVisibility(View.GONE);
                } else {
                    binding.mainRefresh.setVisibility(View.GONE);
                    binding.secondaryList.setVisibility(View.VISIBLE);
                }

            }
        });
        // Same page reset and reload as openTab, but with no visibility change.
        viewModel.closeAllEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.page = 1;
                viewModel.refreshList();
            }
        });
        // The main empty view binds the same EmptyViewModel, so both lists' empty states follow
        // flagSubject together.
        mainEmptyBinding.setVariable(13, emptyViewModel);
        mainAdapter.setFooterWithEmptyEnable(true);
        mainAdapter.setEmptyView(mainEmptyBinding.getRoot());

        //subscribe to VM UI events
        viewModel.listChanged.addOnPropertyChangedCallback((new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            try {
                                if (viewModel.openTab.get())
                                    mainAdapter.notifyDataSetChanged();
                                else if (secondaryAdapter != null)
                                    secondaryAdapter.notifyDataSetChanged();
                                // Checks viewModel.traderType, which init receives and
                                // onViewStateRestored sets from the saved type; for 3 the
                                // open-order count is posted with flag false.
                                if (viewModel.traderType == 3)
                                {
                                    UserEvent userEvent = new UserEvent();
                                    userEvent.type = viewModel.traderType;
                                    userEvent.count = viewModel.openOrders.size();
                                    userEvent.flag = false;
                                    RxBus.getDefault().post(userEvent);
                                }
                            } catch (Exception e) {
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        }));
        // Observed with the fragment as lifecycle owner; each value sets the shared empty view's
        // visibility.
        viewModel.flagSubject.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (emptyViewModel != null)
                    emptyViewModel.visible.set(value);
            }});

        // When shareVisible changes, the popup gets this fragment and is dismissed.
        viewModel.sharePoster.shareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                                            @Override
                                                                            public void onPropertyChanged(Observable sender, int propertyId) {
                                                                                ((MarginSharePopup) sharepopup).setFragment(TraderSubmitNewFragment.this);
                                                                                sharepopup.dismiss();
                                                                            }
                                                                        }
        );
        // Any shareChanged change closes the share popup.
        viewModel.sharePoster.shareChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                                            @Override
                                                                            public void onPropertyChanged(Observable sender, int propertyId) {
                                                                                sharepopup.dismiss();
                                                                            }
                                                                        }
        );
        // Any change to loadingMore, in either direction, triggers the same call on mainRefresh.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.mainRefresh.j();
            }
        });
        // A filterVisible change shows a fixed message in the shared confirm dialog.
        viewModel.filterVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                confirmDialog.setMessage(getString(R.string.Web_CopyTrading_0825_A111));
                confirmDialog.show();
            }
        });
        // Only type 0 acts. Example: 3 open and 120 plan orders post a UserEvent with count 123,
        // and when logged in the labels become base text plus "(3)" and "(99+)"; logged out, they
        // show the base text alone. Errors are swallowed.
        viewModel.countChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    if (type == 0) {
                        openCount = viewModel.openOrders.size();
                        planCount = viewModel.planOrders.size();
                        UserEvent userEvent = new UserEvent();
                        userEvent.type = type;
                        userEvent.count = planCount + openCount;
                        userEvent.flag = false;
                        RxBus.getDefault().post(userEvent);

                        // Posting to the view runs the label update on the UI thread through the
                        // view's queue.
                        binding.openCountView.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);

                                if (openCountText.isEmpty())
                                    openCountText = binding.openCountView.getText().toString();
                                if (planCountText.isEmpty())
                                    planCountText = binding.planCountView.getText().toString();
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    binding.openCountView.setText(openCountText);
                                    binding.planCountView.setText(planCountText);
                                } else {
                                    binding.openCountView.setText(openCountText + "(" + formatCount(openCount) + ")");
                                    binding.planCountView.setText(planCountText + "(" + formatCount(planCount) + ")");
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                        });
                    }

                } catch (Exception e) {

                }
            }
        });
        viewModel.stopLossHelper.changed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.planPopup.dismiss();
            }
        });

        // Flipping the value guarantees a change, so the countChanged callback runs once to set
        // the initial labels.
        viewModel.countChanged.set(!viewModel.countChanged.get());

        // Position-type fragments open on the secondary list; the openTab callback does the reload
        // and the visibility swap.
        if (type == 3) {
            viewModel.openTab.set(false);
        }
    }

    /**
     * copyMode mirrors visibility; becoming visible resets paging to 1 and reloads. Both are
     * skipped while the view model is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewModel != null) {
            viewModel.copyMode = isVisibleToUser;
        }
        if (isVisibleToUser && viewModel != null) {
            viewModel.page = 1;
            viewModel.refreshList();
        }

    }

    /**
     * A back press first closes an open share popup and reports it handled; otherwise the base
     * fragment decides.
     */
    @Override
    public boolean isBackPressed() {
        if (sharepopup.isShow()) {
            sharepopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * isEnabled is always true here and the simple view is on only for mode 1, so mode 0 or 2
     * gives the full view.
     */
    public static Fragment newInstanceWithMode(String value, int type, int mode) {
        return newInstance(value, type, true, mode == 1);
    }

    /**
     * Caps the shown count: 100 gives "99+", 99 gives "99"; zero and negative values pass through
     * unchanged.
     */
    private String formatCount(int count) {
        if (count > 99)
            return "99+";
        return "" + count;
    }

    @Override
    public TraderSubmitNewViewModel initViewModel() {
        // Scoped to this fragment, so it survives for the fragment's lifetime.
        return ViewModelProviders.of(this).get(TraderSubmitNewViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trader_submit_new;
    }

    @Override
    public int initVariableId() {
        // The binding variable id for the layout; the empty views use the same id.
        return 13;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

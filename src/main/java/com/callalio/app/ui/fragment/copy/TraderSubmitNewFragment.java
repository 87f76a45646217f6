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
import databinding.LayoutDataEmptyBinding;
import databinding.PopCopyDrvPositionMoreBinding;

import event.UserEvent;

/**
 * Fragment showing a trader's copy orders in two lists: a main list over c.visibleOrders, and a
 * secondary list over c.visiblePlans that is shown when c.openTab is false. The type value picks
 * the adapters: 3 uses position adapters for both lists, 1 uses a history adapter for the main
 * list, and any other value uses submit and plan adapters.
 */
@NBSInstrumented
public class TraderSubmitNewFragment extends BaseFragment<FragmentTraderSubmitNewBinding, TraderSubmitNewViewModel> {
    private String markValue;
    private String valueKey;
    private int type;
    private BaseQuickAdapter mainAdapter;
    private boolean isEnabled = true;
    private boolean isSimple = false;
    private LayoutDataEmptyBinding mainEmptyBinding;
    private EmptyViewModel emptyViewModel;
    private MessageDialog confirmDialog;
    private String closePriceTip;
    private String safeTip;
    private BasePopupView sharepopup;
    private String positionSafeTip;
    private BaseQuickAdapter secondaryAdapter;
    private LayoutDataEmptyBinding secondaryEmptyBinding;
    private CustomPopWindow morePopup;
    /**
     * Both listeners forward to handleChildClick. The flag tells it which list the click came
     * from, so that positions are read from the matching data list.
     */
    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleChildClick(view, position, false);
        }
    };
    private final OnItemChildClickListener reverseChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleChildClick(view, position, true);
        }
    };
    /**
     * These cache the tab labels as first read from the views. This stops a count suffix from
     * being added to a label that already has one on each count change.
     */
    private String openCountText = "";
    private String planCountText = "";
    private String extraText = "";
    private int openCount = 0;
    private int planCount = 0;
    /**
     * Row index kept between opening the more popup and choosing its item. It stays -1 until a
     * row's more icon is first clicked.
     */
    private int moreItemPosition = -1;
    private AutoMarginDialog autoMarginDialog;

    /**
     * Uses moreItemPosition stored by the last iv_more click, not the clicked view. The popup is
     * dismissed whether or not a poster was shown.
     */
    private void onMoreItemClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        if (c.showSharePoster(getContext(), moreItemPosition))
            PopupHelper.showPopup(sharepopup);
        morePopup.l();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Handles item child clicks; isreserve is true for items of the secondary list.
     */
    private void handleChildClick(View view, int position, boolean isreserve) {
        try {
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close ||
                    view.getId() == R.id.tv_sl || view.getId() == R.id.tv_tp_sl || view.getId() == R.id.tv_tp_sl_v||view.getId() == R.id.tv_backhand
                    || view.getId() == R.id.ll_margin)
                c.onItemAction(position, view.getId());
            else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share||view.getId() == R.id.tv_rate) {
                if (c.showSharePoster(getContext(), position))
                    PopupHelper.showPopup(sharepopup);
            } else if (view.getId() == R.id.tv_close_price) {
                confirmDialog.setMessage(closePriceTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {
                c.openInstrumentAt(position, isreserve);
            } else if (view.getId() == R.id.tv_ico_share) {
                if (c.showSharePoster(getContext(), position))
                    PopupHelper.showPopup(sharepopup);
            } else if (view.getId() == R.id.tv_revoke) {
                if (isreserve) {
                    c.cancelPlanOrder(position);
                } else
                    c.cancelOpenOrder(position);
            } else if (view.getId() == R.id.tv_detail) {
                if (!isreserve) {
                    c.onOpenFilter(getContext(), position);
                }
            } else if (view.getId() == R.id.tv_safe) {
                confirmDialog.setMessage(safeTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                // The position indexes visiblePlans for the secondary list and visibleOrders
                // otherwise. Using the wrong list would open the wrong order or go out of range.
                OrderListData.ListBean item = isreserve ? c.visiblePlans.get(position) : c.visibleOrders.get(position);
                if (item.isSupportByPos()) {
                    String tip = getString(R.string.App_0620_E1, AppUtils.formatPrice(item.getRealOpenPrice(), item.getPriceDecimalsValue()));
                    // The string resource holds a literal backslash-n, which is turned into a real
                    // line break before it is shown.
                    confirmDialog.setMessage(tip.replace("\\n", "\n"));
                    confirmDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {
                confirmDialog.setMessage(positionSafeTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {
                moreItemPosition = position;

                morePopup.n(view, 0, 0);
            } else if (view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id) {
                OrderListData.ListBean item = isreserve ? c.visiblePlans.get(position) : c.visibleOrders.get(position);
                if (item != null)
                    AppUtils.copyToClipboard(item.getOrder_id());
            } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
                c.onItemAction(position, view.getId());
            } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
                OrderListData.ListBean item = c.visibleOrders.get(position);
                DrvPositionBean bean = new DrvPositionBean(item);
                // When auto add margin is already on, the click turns it off right away. Otherwise
                // it opens the dialog to set it up.
                if (item.isAutoAddMargin()) {
                    c.disableAddMargin(bean.getInstrumentId(), bean.getPosiDirection());
                } else {
                    showAutoMarginDialog(bean,false);
                }
            } else if (view.getId() == R.id.tv_time_edit) {
                OrderListData.ListBean item = c.visibleOrders.get(position);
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
     * The dialog is created once and reused. A new confirm callback is set on each call so that it
     * captures the current bean and mode. With enable true, confirm calls enableAddMargin; with
     * false, it updates the max margin. Both pass the dialog's selectedMargin as read at confirm
     * time.
     */
    private void showAutoMarginDialog( DrvPositionBean bean,boolean enable){
        if (autoMarginDialog == null)
            autoMarginDialog = new AutoMarginDialog(getContext());

        autoMarginDialog.updateSelection(bean,enable);
        autoMarginDialog.setConfirmCallback(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                if(enable){
                    c.enableAddMargin(bean.getInstrumentId(), bean.getPosiDirection(),autoMarginDialog.selectedMargin);
                }else{
                    c.updateAddMarginMax(bean.getInstrumentId(), bean.getPosiDirection(),autoMarginDialog.selectedMargin);
                }
            }
        });
        autoMarginDialog.show();

    }

    /**
     * These fields are set directly, not through arguments. They are lost if the system recreates
     * the fragment, and only the subset saved in onSaveInstanceState comes back.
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
    public void o0() {
        // The flags must be on the view model before init, which reads them along with the uid and
        // type.
        c.ready = isEnabled;
        c.loaded = isSimple;
        c.init(getContext(), valueKey, type);

        closePriceTip = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeTip = getString(R.string.Web_0115_C4);
        positionSafeTip = getString(R.string.Web_0115_C5);

        // One dialog serves every tip. Each caller sets its message just before showing it, so the
        // initial close-price text is only a default.
        confirmDialog = DialogUtils.createMessageDialog(getContext(), closePriceTip, getString(R.string.App_Common_Confirm));

        sharepopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), c.sharePoster));

        // The popups are handed to the view model, which shows them. Their confirm callbacks route
        // back to the view model's submit and save actions.
        c.closePopup = (CopyClosePopup) new XPopup.Builder(getContext())
                .asCustom(new CopyClosePopup(getContext()));
        c.closePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                c.submitCloseOrder();
            }
        });
        c.basePricePopup = (BasePricePopup) new XPopup.Builder(getContext())
                .asCustom(new BasePricePopup(getContext()));

        c.basePricePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                c.saveBasePriceSetting();
            }
        });

        c.planPopup = (CopyPlanPopup) new XPopup.Builder(getContext())
                .asCustom(new CopyPlanPopup(getContext(), c.stopLossHelper));
        // The more popup is inflated with no parent and wrapped in a CustomPopWindow. Its only
        // click target hands off to onMoreItemClick.
        PopCopyDrvPositionMoreBinding morePopBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_copy_drv_position_more, null, false);
        morePopBinding.moreView.setOnClickListener(v -> onMoreItemClick(v));

        morePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .c(morePopBinding.b())
                .a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each binding is unbound and the field cleared once. The null checks keep this safe if it
        // is called before s0 has created them.
        if (mainEmptyBinding != null) {
            mainEmptyBinding.T();
            mainEmptyBinding = null;
        }
        if (secondaryEmptyBinding != null) {
            secondaryEmptyBinding.T();
            secondaryEmptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view model may not be created yet. Type is saved either way because it lives on the
        // fragment.
        if (c != null) {
            outState.putString("mark", c.instrumentFilter);
            outState.putString("value1", c.showUid);
            outState.putBoolean("value", c.ready);
        }
        outState.putInt("type", type);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // p0 runs before the saved values are applied, so anything it sets up starts from the
        // fields that newInstance or a fresh fragment left.
        p0();
        if (savedInstanceState != null) {
            try {
                // Missing keys fall back to an empty string, type 0 and ready true. A restored
                // fragment with nothing saved therefore acts as type 0 and enabled.
                markValue = savedInstanceState.getString("mark", "");
                valueKey = savedInstanceState.getString("value1", "");
                type = savedInstanceState.getInt("type", 0);
                if (c != null) {
                    c.instrumentFilter = markValue;
                    c.traderType = type;
                    c.showUid = valueKey;
                    c.ready = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                Map<String, Object> map = new HashMap<>();
                map.put("Exception", e);
                // A failed restore is reported and not rethrown. The fragment goes on with
                // whatever fields were set before the failure.
                NBSAppAgent.reportError("CopySubmitFragment onViewStateRestored error", map);
            }
        }
    }

    @Override
    public void s0() {

        // The adapters bind straight to the view model's lists, so a refresh only needs a
        // notifyDataSetChanged, not a new adapter.
        if(type==3){
            mainAdapter = new TraderPosAdapter(requireContext(), c.visibleOrders,0,isSimple);
        }else {
            if (type == 1) {
                mainAdapter = new TraderHisAdapter(requireContext(), c.visibleOrders,isSimple);
            } else {
                mainAdapter = new CopySubmitAdapter(requireContext(), c.visibleOrders, 2);
            }
        }

        b.mainList.setLayoutManager(new MyLinearLayoutManager(getContext()));

        b.mainList.setAdapter(mainAdapter);
        mainAdapter.setOnItemChildClickListener(childClickListener);
        b.mainRefresh.setVisibility(View.VISIBLE);
        mainEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);

        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.attach(this);

        if (this.type ==3) {
            secondaryAdapter = new TraderPosAdapter(requireContext(), c.visiblePlans,1,isSimple);

        } else {
            secondaryAdapter = new CopyPlanAdapter(requireContext(), c.visiblePlans);

        }

        secondaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Variable id 13 is the same id that q0 returns. Both empty views share one
        // EmptyViewModel, so flagSubject toggles them together.
        secondaryEmptyBinding.setVariable(13, emptyViewModel);
        secondaryAdapter.setEmptyView(secondaryEmptyBinding.b());
        secondaryAdapter.setFooterWithEmptyEnable(true);
        b.secondaryList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        b.secondaryList.setAdapter(secondaryAdapter);
        if (secondaryAdapter != null) {
            secondaryAdapter.setOnItemChildClickListener(reverseChildClickListener);
        }
        // The secondary list starts hidden. The openTab callback switches between it and the main
        // refresh layout.
        b.secondaryList.setVisibility(View.GONE);

        b.mainRefresh.C(false);
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        // Paging is tied to the login flag as read here. It is not re-read if the login state
        // later changes.
        b.mainRefresh.B(login);
        b.mainRefresh.G(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                c.loadMoreCommand.b();
            }
        });

        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                c.openDetail(position);
            }
        });

        c.shareShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                      @Override
                                                      public void onPropertyChanged(Observable sender, int propertyId) {
                                                          // Uses the view model's selectedPosition, not a
                                                          // clicked row, since this is driven from the view
                                                          // model.
                                                          if (c.showSharePoster(getContext(), c.selectedPosition))
                                                              PopupHelper.showPopup(sharepopup);
                                                      }
                                                  });
        c.openTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A tab switch always resets to page 1 and reloads before the visible list is
                // swapped.
                c.page = 1;
                c.refreshList();
                if (c.openTab.get()) {
                    b.mainRefresh.setVisibility(View.VISIBLE);
                    b.secondaryList.setVisibility(View.GONE);
                } else {
                    b.mainRefresh.setVisibility(View.GONE);
                    b.secondaryList.setVisibility(View.VISIBLE);
                }

            }
        });
        c.closeAllEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.page = 1;
                c.refreshList();
            }
        });
        mainEmptyBinding.setVariable(13, emptyViewModel);
        mainAdapter.setFooterWithEmptyEnable(true);
        mainAdapter.setEmptyView(mainEmptyBinding.b());

        //subscribe to VM UI events
        c.listChanged.addOnPropertyChangedCallback((new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback may fire off the main thread or after detach. Without an activity
                // the update is skipped, and exceptions inside are swallowed.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            try {
                                // Only the adapter for the visible tab is refreshed. The hidden
                                // one catches up when openTab changes, because that triggers a
                                // reload.
                                if (c.openTab.get())
                                    mainAdapter.notifyDataSetChanged();
                                else if (secondaryAdapter != null)
                                    secondaryAdapter.notifyDataSetChanged();
                                if (c.traderType == 3)
                                {
                                    UserEvent userEvent = new UserEvent();
                                    userEvent.type = c.traderType;
                                    // For type 3, the count posted is the size of the open orders
                                    // alone, not including plans.
                                    userEvent.count = c.openOrders.size();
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
        c.flagSubject.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (emptyViewModel != null)
                    emptyViewModel.visible.set(value);
            }});

        c.sharePoster.shareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                                            @Override
                                                                            public void onPropertyChanged(Observable sender, int propertyId) {
                                                                                ((MarginSharePopup) sharepopup).setFragment(TraderSubmitNewFragment.this);
                                                                                sharepopup.n();
                                                                            }
                                                                        }
        );
        c.sharePoster.shareChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                                                            @Override
                                                                            public void onPropertyChanged(Observable sender, int propertyId) {
                                                                                sharepopup.n();
                                                                            }
                                                                        }
        );
        c.loadState.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                b.mainRefresh.j();
            }
        });
        c.filterVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                confirmDialog.setMessage(getString(R.string.Web_CopyTrading_0825_A111));
                confirmDialog.show();
            }
        });
        c.countChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Only type 0 posts a combined count and shows counts on the tabs. For
                    // example, 3 open and 2 plans post 5 and label the tabs "(3)" and "(2)".
                    // Counts above 99 show as "99+".
                    if (type == 0) {
                        openCount = c.openOrders.size();
                        planCount = c.planOrders.size();
                        UserEvent userEvent = new UserEvent();
                        userEvent.type = type;
                        userEvent.count = planCount + openCount;
                        userEvent.flag = false;
                        RxBus.getDefault().post(userEvent);

                        // Posting to the view defers the update until after layout, when the label
                        // text can be read and cached.
                        b.openCountView.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);

                                if (openCountText.isEmpty())
                                    openCountText = b.openCountView.getText().toString();
                                if (planCountText.isEmpty())
                                    planCountText = b.planCountView.getText().toString();
                                // Logged-out users see the plain labels with no count suffix.
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    b.openCountView.setText(openCountText);
                                    b.planCountView.setText(planCountText);
                                } else {
                                    b.openCountView.setText(openCountText + "(" + formatCount(openCount) + ")");
                                    b.planCountView.setText(planCountText + "(" + formatCount(planCount) + ")");
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                        });
                    }

                } catch (Exception e) {

                }
            }
        });
        c.stopLossHelper.changed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.planPopup.n();
            }
        });

        // Flipping the value forces countChanged to fire once, so the labels and event are set
        // from the current data at startup.
        c.countChanged.set(!c.countChanged.get());

        // Type 3 opens on the secondary list. Setting openTab false also fires its callback, which
        // reloads and swaps visibility.
        if (type == 3) {
            c.openTab.set(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (c != null) {
            // Visibility is recorded on every hint change, and becoming visible reloads from page
            // 1. Before the view model exists, both are skipped.
            c.copyMode = isVisibleToUser;
        }
        if (isVisibleToUser && c != null) {
            c.page = 1;
            c.refreshList();
        }

    }

    @Override
    public boolean t0() {
        // When the share popup is showing, back closes it and consumes the event instead of
        // leaving the screen.
        if (sharepopup.x()) {
            sharepopup.n();
            return true;
        }
        return super.t0();
    }

    public static Fragment newInstanceWithMode(String value, int type, int mode) {
        // Mode 1 selects the simple view. Any other mode gives the full view, and the fragment is
        // always enabled.
        return newInstance(value, type, true, mode == 1);
    }

    private String formatCount(int count) {
        if (count > 99)
            return "99+";
        return "" + count;
    }

    @Override
    public TraderSubmitNewViewModel r0() {
        return ViewModelProviders.of(this).get(TraderSubmitNewViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trader_submit_new;
    }

    @Override
    public int q0() {
        return 13;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

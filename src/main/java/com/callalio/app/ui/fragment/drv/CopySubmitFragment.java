/*
 * A fragment that shows two order lists backed by CopySubmitViewModel: the main list draws
 * viewModel.openOrderList and the sub list draws viewModel.planOrderList, with adapter classes
 * chosen by type. initData hands the factory flags, mark and type to the view model and builds the
 * shared dialogs and popups; initViewObservable then builds the adapters and registers callbacks.
 * Those callbacks refresh the lists, switch between them, post count events and open popups when
 * view-model observables change. Item clicks from either list go through onChildClick, which calls
 * view-model actions or fills the one shared confirm dialog. A token event from RxBus updates the
 * empty view and reloads after login, and mark, type and the trade flag are kept across state
 * saving.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.copy.CopyHisAdapter;
import com.callalio.app.ui.adapter.copy.CopyPlanAdapter;
import com.callalio.app.ui.adapter.copy.CopyPosAdapter;
import com.callalio.app.ui.adapter.copy.CopyPosSumAdapter;
import com.callalio.app.ui.adapter.copy.CopySubmitAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.AutoMarginDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.CopySubmitViewModel;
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

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import listener.ConfirmClickListener;

import app.databinding.ContractTradeBinding;
import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;

import dialog.MessageDialog;

import event.UserEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.KLog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

@NBSInstrumented
public class CopySubmitFragment extends BaseFragment<ContractTradeBinding, CopySubmitViewModel> {
    /**
     * Set only by newInstanceWithPreview. It becomes viewModel.crossMarginFlag, is passed to the
     * position adapters, and when true it skips the fixed list height in initViewObservable. It is
     * not saved in onSaveInstanceState, so a fragment recreated by the system gets false.
     */
    private boolean isSimple = false;
    /**
     * Passed to every adapter and copied to viewModel.expertFollowEnabled in initData. Like
     * isSimple it is not saved, so a recreated fragment starts with false.
     */
    private boolean isPreview = false;
    /**
     * Subscription to TokenData events on RxBus. It is replaced in onViewCreated and removed in
     * onDestroy.
     */
    private Disposable tokenSubscription;
    /**
     * mainAdapter draws openOrderList inside refreshLayout, and subAdapter draws planOrderList in
     * subList. Both are created in initViewObservable, so they are null before it runs.
     */
    private BaseQuickAdapter mainAdapter, subAdapter;
    /**
     * Two separate empty-view bindings, one per adapter, because one view can't be the empty view
     * of two adapters. Both bind the same emptyViewModel.
     */
    private LinearTextBinding emptyBinding, subEmptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Instrument filter passed to viewModel.initWithArgs. It is restored from the "mark" key,
     * which onSaveInstanceState fills from viewModel.instrumentFilter and not from this field.
     */
    private String mark;
    /**
     * Chooses the adapters and tab behaviour. 3 uses the position adapters and starts on the sub
     * list, 1 uses the history adapter and allows load-more, and 0 keeps the tab counts. Any other
     * value uses CopySubmitAdapter with CopyPlanAdapter.
     */
    private int type;
    private BasePopupView marginSharePopup;
    private CustomPopWindow morePopWindow;
    private String closePriceTip;
    private String safeTip;
    private String lockTip;
    /**
     * The one confirm dialog shared by every info tip. Each caller sets its own content just
     * before show(), so the text shown is whatever was set last.
     */
    private MessageDialog confirmDialog;
    /**
     * Defaults to true, so newInstance, the preview factories and a system-recreated fragment all
     * allow trading. Only newInstanceWithSelectable can pass false.
     */
    private boolean isSelectable = true;
    private AutoMarginDialog autoMarginDialog;

    /**
     * Leaves isSimple and isPreview false, so the lists get the fixed height and the full
     * adapters. The fields are set directly rather than through arguments, so they survive
     * recreation only through onSaveInstanceState.
     */
    public static Fragment newInstanceWithSelectable(String mark, int type, boolean isSelectable) {
        CopySubmitFragment fragment = new CopySubmitFragment();
        fragment.mark = mark;
        fragment.type = type;
        fragment.isSelectable = isSelectable;
        return fragment;
    }

    /**
     * Always sets isSimple to true. isPreview only chooses whether expert-follow mode is on, so
     * newPreviewInstance gives a simple list with preview off.
     */
    public static Fragment newInstanceWithPreview(String mark, int type, boolean isPreview) {
        CopySubmitFragment fragment = new CopySubmitFragment();
        fragment.mark = mark;
        fragment.type = type;
        fragment.isSimple = true;
        fragment.isPreview = isPreview;
        return fragment;
    }

    public static Fragment newInstance(String mark, int type) {
        return newInstanceWithSelectable(mark, type, true);
    }

    public static Fragment newPreviewInstance(String mark, int type) {
        return newInstanceWithPreview(mark, type, false);
    }


    /**
     * Main-list child clicks reach onChildClick with isCondition false, so indexes are read
     * against openOrderList.
     */
    private final OnItemChildClickListener posChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            onChildClick(view, position, false);
        }
    };

    /**
     * Sub-list child clicks reach onChildClick with isCondition true, so indexes are read against
     * planOrderList.
     */
    private final OnItemChildClickListener planChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            onChildClick(view, position, true);
        }
    };
    /**
     * longLabel and shortLabel hold the tab captions as first read from the layout, so later count
     * updates can rebuild the text. tagLabel is not read anywhere in this class.
     */
    private String longLabel = "";
    private String shortLabel = "";
    private String tagLabel = "";
    /**
     * Sizes of openOrderMap and planOrderMap, taken in the dataChanged callback when type is 0.
     */
    private int longCount = 0;
    private int shortCount = 0;

    /**
     * Routes every child click by view id. isCondition chooses planOrderList over openOrderList
     * for each lookup and each view-model call. Any exception, such as a position past the end of
     * the list, is caught and only logged, so a stale click does nothing instead of crashing.
     */
    private void onChildClick(View view, int position, boolean isCondition) {
        try {
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl
                    || view.getId() == R.id.tv_tp_sl || view.getId() == R.id.tv_tp_sl_v
                    || view.getId() == R.id.tv_backhand || view.getId() == R.id.ll_margin) {//仓位控制区域点击事件
                // The position-control ids are handed to the view model as they are, and the
                // return keeps them out of the chain below.
                viewModel.onItemAction(position, view.getId(), isCondition);
                return;
            }
            if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share || view.getId() == R.id.tv_rate) {//仓位收益率分享
                if (viewModel.onOrderItemClick(getContext(), position, isCondition)) {
                    PopupHelper.show(marginSharePopup);
                }

            } else if (view.getId() == R.id.tv_close_price) {
                confirmDialog.setContent(closePriceTip);

                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {//仓位币种
                viewModel.postInstrumentSelected(position, isCondition);
            } else if (view.getId() == R.id.tv_ico_share) {//仓位收益率分享
                if (viewModel.onOrderItemClick(getContext(), position, isCondition)) {
                    PopupHelper.show(marginSharePopup);
                }
            } else if (view.getId() == R.id.tv_revoke) {//仓位止盈止损区撤单
                // The same button does two jobs. On the plan list it goes to updateStopSettings,
                // and on the main list it cancels the open order at that position.
                if (isCondition) {
                    viewModel.updateStopSettings(position);
                } else {
                    viewModel.cancelOpenOrder(position);
                }
            } else if (view.getId() == R.id.tv_detail) {
                // Details open only from the main list, so a click on this id in the plan list is
                // ignored.
                if (!isCondition) {
                    viewModel.onPageVisible(getContext(), position);
                }
            } else if (view.getId() == R.id.tv_safe) {//仓位区安全仓位百分比
                confirmDialog.setContent(safeTip);

                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                OrderListData.ListBean listBean = (isCondition ? viewModel.planOrderList : viewModel.openOrderList).get(position);
                // The dialog opens only for entries whose isSupportByPos() is true. The resource
                // text holds a literal backslash followed by n, which is turned into a real line
                // break before it is shown.
                if (listBean.isSupportByPos()) {
                    String content = getString(R.string.App_0620_E1, AppUtils.formatDecimal(listBean.getRealOpenPrice(), listBean.getPriceDecimalsValue()));
                    confirmDialog.setContent(content.replace("\\n", "\n"));

                    confirmDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {//锁仓提示
                confirmDialog.setContent(lockTip);

                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {//更多按钮
                // The position and list flag are kept in fields because the popup menu click in
                // onPopMenuClick comes later and has no position of its own.
                moreItemPos = position;
                moreItemFlag = isCondition;
                morePopWindow.showAsDropDown(view, 0, 0);

            } else if (view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id) {//订单号
                OrderListData.ListBean listBean = (isCondition ? viewModel.planOrderList : viewModel.openOrderList).get(position);
                if (listBean != null) {
                    AppUtils.copyText(listBean.getOrder_id());
                }
            } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
                viewModel.onItemAction(position, view.getId(), isCondition);
            } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
                OrderListData.ListBean data = (isCondition ? viewModel.planOrderList : viewModel.openOrderList).get(position);
                DrvPositionBean bean = new DrvPositionBean(data);
                // Works as a toggle. If auto margin is already on for the item, it is turned off
                // straight away with no dialog, and otherwise the dialog opens in the non-max
                // mode.
                if (data.isAutoAddMargin()) {
                    viewModel.disableAutoMargin(bean.getInstrumentId(), bean.getPosiDirection());
                } else {
                    showAutoMarginDialog(bean, false);
                }
            } else if (view.getId() == R.id.tv_time_edit) {
                OrderListData.ListBean data = (isCondition ? viewModel.planOrderList : viewModel.openOrderList).get(position);
                DrvPositionBean bean = new DrvPositionBean(data);
                // The time-edit control opens the same dialog in max mode, so confirming calls
                // setAutoMarginMax instead of adjustMarginAmount.
                showAutoMarginDialog(bean, true);
            } else if (view.getId() == R.id.iv_ques || view.getId() == R.id.iv_1_ques || view.getId() == R.id.iv_2_ques) {
                // Clicks from the plan list read planOrderList, and the rest read openOrderList.
                OrderListData.ListBean data = (isCondition ? viewModel.planOrderList : viewModel.openOrderList).get(position);
                // Both prices use the item's own decimal count. A missing bankrupt price shows as
                // a dash pair so the message still has text to find.
                int decimal = AppUtils.toInt(data.getPriceDecimals());
                String force = NumberFormatUtils.format(data.getForce_close_price(), decimal);
                String bank = data.getBankrupt_price() == null ? "——" : NumberFormatUtils.format(data.getBankrupt_price(), decimal);
                String content = AppUtils.getStringByKey("App_0524_D0", force, bank);
                int primaryTextColor = AppUtils.getAttrColor(requireContext(), R.attr.color_text_2);
                int primaryColor = AppUtils.getAttrColor(requireContext(), R.attr.color_primary_active);
                int forceIndex = content.indexOf(force);
                // The search for the bankrupt price starts after the force price, so equal values
                // find two different places. For example, with both at "100.50", the second match
                // is taken rather than the first.
                int bankIndex = content.indexOf(bank, forceIndex + force.length());
                if (forceIndex == -1 || bankIndex == -1) {
                    confirmDialog.setContent(content);
                } else {
                    // The message is cut into five runs: the text before the force price, the
                    // force price, the text between the two prices, the bankrupt price, and the
                    // tail. This relies on the force price coming before the bankrupt price in the
                    // message; if it came after, the bankrupt price is usually not found after it
                    // and the plain text is shown.
                    String first = content.substring(0, forceIndex);
                    // Worked example with content "A 100.50 B 98.20 C": forceIndex is 2 and
                    // bankIndex is 11. first is "A ", second is "100.50 B " with the force price
                    // removed, giving " B ", and third is "98.20 C" with the bank price removed,
                    // giving " C".
                    String second = content.substring(forceIndex, bankIndex).replaceFirst(force, "");
                    String third = content.substring(bankIndex).replace(bank, "");
                    // SpannableString初始化
                    SpannableString forceString1 = new SpannableString(first);
                    SpannableString forceString2 = new SpannableString(force);
                    SpannableString bankString1 = new SpannableString(second);
                    SpannableString bankString2 = new SpannableString(bank);
                    SpannableString forceTips = new SpannableString(third);
                    // 为特定的字符串设置前景色
                    forceString1.setSpan(new ForegroundColorSpan(primaryTextColor), 0, forceString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    forceString2.setSpan(new ForegroundColorSpan(primaryColor), 0, forceString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bankString1.setSpan(new ForegroundColorSpan(primaryTextColor), 0, bankString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bankString2.setSpan(new ForegroundColorSpan(primaryColor), 0, bankString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    forceTips.setSpan(new ForegroundColorSpan(primaryTextColor), 0, forceTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence str = TextUtils.concat(forceString1, forceString2, bankString1, bankString2, forceTips);
                    confirmDialog.setContent(str);
                }


                confirmDialog.show();
            } else if (view.getId() == R.id.dtv_net) {
                // Opens a new info dialog each time with fixed title and body resources. It does
                // not use the shared confirmDialog.
                new CommonInfoDialog(getContext()).setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A74, R.string.App_0329_E47).show();
            }
        } catch (Exception e) {
            KLog.d("test", e);
        }

    }

    /**
     * One AutoMarginDialog is made lazily and reused. The confirm callback is replaced on every
     * call so it captures the latest bean and isMax, and selectedMargin is read when confirm is
     * pressed, not when the dialog opens.
     */
    private void showAutoMarginDialog(DrvPositionBean bean, boolean isMax) {
        if (autoMarginDialog == null) {
            autoMarginDialog = new AutoMarginDialog(getContext());
        }
        autoMarginDialog.updateSelection(bean, isMax);
        autoMarginDialog.setConfirmCallback(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (isMax) {
                    // In max mode the chosen value goes to setAutoMarginMax, and otherwise the
                    // same value goes to adjustMarginAmount for that instrument and direction.
                    viewModel.setAutoMarginMax(bean.getInstrumentId(), bean.getPosiDirection(), autoMarginDialog.selectedMargin);
                } else {
                    viewModel.adjustMarginAmount(bean.getInstrumentId(), bean.getPosiDirection(), autoMarginDialog.selectedMargin);
                }
            }
        });
        autoMarginDialog.show();
    }

    /**
     * Only the list currently on screen is refreshed. subAdapter may still be null before initViewObservable has
     * run.
     */
    public void notifyAdapters() {
        // showCurrentTab true means the main list is on screen, matching the visibility switch in
        // the showCurrentTab callback.
        if (viewModel.showCurrentTab.get()) {
            mainAdapter.notifyDataSetChanged();
        } else if (subAdapter != null) subAdapter.notifyDataSetChanged();
    }

    /**
     * -1 until an iv_more click stores a position. moreItemFlag keeps the matching list choice for
     * onPopMenuClick.
     */
    private int moreItemPos = -1;
    private boolean moreItemFlag;

    /**
     * Runs the share flow for the item saved by the last iv_more click, then closes the menu
     * whether or not the share popup opened. The tracking calls at the start and end bracket the
     * work.
     */
    private void onPopMenuClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        if (viewModel.onOrderItemClick(getContext(), moreItemPos, moreItemFlag)) {
            PopupHelper.show(marginSharePopup);
        }
        morePopWindow.dissmiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Setup runs before initViewObservable builds the adapters. The view-model flags must be set before
     * initWithArgs reads mark and type. The popups created here are referenced later by click
     * handlers and property callbacks.
     */
    @Override
    public void initData() {

        viewModel.tradeAllowed = isSelectable;
        viewModel.crossMarginFlag = isSimple;
        viewModel.expertFollowEnabled = isPreview;
        viewModel.initWithArgs(getContext(), mark, type);

        // The close-price tip joins two string resources. It is also the first content of
        // confirmDialog, which later clicks overwrite.
        closePriceTip = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeTip = getString(R.string.Web_0115_C4);
        lockTip = getString(R.string.Web_0115_C5);

        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), closePriceTip,
                getString(R.string.App_Common_Confirm));
        // The share popup is built on viewModel.actionHelper, and the same helper fires shareEvent
        // and closeEvent, which initViewObservable uses to share or dismiss this popup.
        marginSharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.actionHelper));

        // The popups are stored on the view model and each gets its own confirm action: closing
        // leads to placeOrCancelOrder, and the base-price popup leads to syncBasePrice.
        viewModel.closePopup =  (CopyClosePopup) new XPopup.Builder(getContext())
                .asCustom(new CopyClosePopup(getContext()));
        viewModel.closePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                viewModel.placeOrCancelOrder();
            }
        });

        viewModel.basePricePopup =  (BasePricePopup) new XPopup.Builder(getContext())
                .asCustom(new BasePricePopup(getContext()));

        viewModel.basePricePopup.setConfirmClickL(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                viewModel.syncBasePrice();
            }
        });
        // The plan popup shares viewModel.planHelper, whose dismissEvent is turned into
        // planPopup.dismiss() in initViewObservable.
        viewModel.planPopup = (CopyPlanPopup) new XPopup.Builder(getContext())
                .asCustom(new CopyPlanPopup(getContext(), viewModel.planHelper));
        //仓位更多操作
        PopCopyDrvPositionMoreBinding popMenuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_copy_drv_position_more, null, false);
        // The menu has a single share entry, which goes through onPopMenuClick. The window is
        // built once here and shown beside each iv_more view in turn.
        popMenuBinding.shareView.setOnClickListener(this::onPopMenuClick);
        morePopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popMenuBinding.getRoot())
                .create();

    }

    /**
     * The token subscription is removed, and both empty-view bindings and the empty view model are
     * released. These are created again only by onViewCreated and initViewObservable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the token subscription is removed here. The property callbacks added in
        // initViewObservable stay on the view-model observables.
        RxSubscriptions.remove(tokenSubscription);
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (subEmptyBinding != null) {
            subEmptyBinding.executePendingBindings();
            subEmptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            // The filter and trade flag come from the view model, so values it changed after
            // creation are kept. type comes from the field and is saved even when viewModel is
            // null.
            outState.putString("mark", viewModel.instrumentFilter);
            outState.putBoolean("value", viewModel.tradeAllowed);
        }
        outState.putInt("type", type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mark and type are restored before super.onViewCreated, so setup that runs from the super
        // call sees the saved values and not the defaults of a recreated fragment, which are null
        // and 0.
        if (savedInstanceState != null) {
            mark = savedInstanceState.getString("mark", "");
            type = savedInstanceState.getInt("type", 0);
        }
        super.onViewCreated(view, savedInstanceState);
        // An older subscription is removed first, so a second onViewCreated doesn't leave two
        // listeners that each reload on login.
        if (tokenSubscription != null) {
            RxSubscriptions.remove(tokenSubscription);
        }
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        // Logged-out users see a login prompt as the empty text, and logged-in
                        // users see the no-data text. Only a login resets paging to 1 and reloads
                        // the visible tab.
                        emptyViewModel.loggedIn.set(data.loginFlag);
                        emptyViewModel.emptyText.set(getString(data.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst));
                        if (data.loginFlag) {
                            viewModel.pageIndex = 1;
                            viewModel.reloadCurrentTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After initParam, the saved filter, tab type and trade flag are written straight onto the
        // view model. The trade flag defaults to true when the key is missing, and any exception
        // is reported through NBSAppAgent instead of being thrown.
        initParam();
        try {
            if (savedInstanceState != null) {
                mark = savedInstanceState.getString("mark", "");
                type = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    viewModel.instrumentFilter = mark;
                    viewModel.tabType = type;
                    viewModel.tradeAllowed = savedInstanceState.getBoolean("value", true);
                }
            }
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("Exception", e);
            NBSAppAgent.reportError("CopySubmitFragment onViewStateRestored error", map);
        }

    }

    @Override
    public void initViewObservable() {
        // Type 3 uses CopyPosAdapter, type 1 uses CopyHisAdapter, and any other type uses
        // CopySubmitAdapter. Each adapter gets the live openOrderList, so the view model changes
        // the list and the callbacks below only call notify.
        if (type == 3) {
            mainAdapter = new CopyPosAdapter(requireContext(), viewModel.openOrderList, 0, isSimple, isPreview);
        } else if (type == 1) {
            mainAdapter = new CopyHisAdapter(requireContext(), viewModel.openOrderList, isPreview);
        } else {
            mainAdapter = new CopySubmitAdapter(requireContext(), viewModel.openOrderList, 2, isPreview);
        }

        if (!isSimple) {
            // The full layout fixes both lists at screen height minus dp2px(180) and the status
            // bar. For example, a 2000 screen with dp2px(180) at 540 and a status bar of 75 gives
            // 1385 for each list.
            int height = AppUtils.getScreenHeight() - AppUtils.dp2px(180) - AppUtils.getStatusBarHeight();
            binding.mainList.getLayoutParams().height = height;
            binding.subList.getLayoutParams().height = height;
        }

        binding.mainList.setLayoutManager(new MyLinearLayoutManager(getContext()));

        binding.mainList.setAdapter(mainAdapter);
        mainAdapter.setOnItemChildClickListener(posChildClickListener);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // The empty view model comes from this fragment's provider and is bound to both empty
        // views, so login and network state show the same way under either list.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        if (type == 3) {
            // Type 3 pairs the position adapter with CopyPosSumAdapter, and all other types use
            // CopyPlanAdapter. Both get the live planOrderList.
            subAdapter = new CopyPosSumAdapter(requireContext(), viewModel.planOrderList, 1, isSimple, isPreview);
        } else {
            subAdapter = new CopyPlanAdapter(requireContext(), viewModel.planOrderList);
        }
        subEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Uses the same variable id that initVariableId returns.
        subEmptyBinding.setVariable(13, emptyViewModel);
        subAdapter.setEmptyView(subEmptyBinding.getRoot());
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        subAdapter.addFooterView(footView);
        // setFooterWithEmptyEnable keeps the support footer visible under the empty view when the
        // list has no rows.
        subAdapter.setFooterWithEmptyEnable(true);
        binding.subList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.subList.setAdapter(subAdapter);
        if (subAdapter != null) {
            subAdapter.setOnItemChildClickListener(planChildClickListener);
        }
        // The sub list starts hidden. The showCurrentTab callback is the only code here that swaps
        // which list is visible.
        binding.subList.setVisibility(View.GONE);


        // Pull-to-refresh is off. Load-more is allowed only for type 1 when the stored login flag
        // is set, and this check runs once, so a later login doesn't turn it on.
        binding.refreshLayout.setEnableRefresh(false);
        boolean flag = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableLoadMore(flag && type == 1);

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more runs the view model's toggleCommand. The spinner stops in the
                // loadingMore callback below.
                viewModel.toggleCommand.execute();
            }
        });

        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                viewModel.openOrderDetail(position);
            }
        });
        // Share requests raised inside the view model use its saved lastPosition and isSecondList
        // and then follow the same onOrderItemClick path as direct clicks.
        viewModel.shareDialogToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.onOrderItemClick(getContext(), viewModel.lastPosition, viewModel.isSecondList)) {
                    PopupHelper.show(marginSharePopup);
                }
            }
        });
        if (type == 3) {
            binding.tabLayout.setVisibility(View.VISIBLE);
        }
        viewModel.showCurrentTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every tab switch starts again from page 1 and reloads before the visibility
                // swap. For type 0, the tab layout is shown only while the sub list is on screen.
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
                if (viewModel.showCurrentTab.get()) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.subList.setVisibility(View.GONE);

                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.subList.setVisibility(View.VISIBLE);
                }
                if (type == 0)
                    binding.tabLayout.setVisibility(viewModel.showCurrentTab.get() ? View.GONE : View.VISIBLE);

            }
        });
        // Changing the history filter only resets paging and reloads. The visibility and the
        // adapters are left as they are.
        viewModel.historyFilterOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
            }
        });
        viewModel.followExpertChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // As with the other toggles, nothing runs once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Only type 3 builds a CopyPosAdapter, so for the other types this
                        // callback does nothing. The follow-expert value is still updated while
                        // the sub list is showing, but the list redraw waits until the main list
                        // is on screen.
                        if (mainAdapter instanceof CopyPosAdapter) {
                            ((CopyPosAdapter) mainAdapter).updateFollowExpert(viewModel.followExpert);
                            if (viewModel.showCurrentTab.get()) {
                                mainAdapter.notifyDataSetChanged();
                            }

                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
        // The main empty view is attached after the footer is added, and it binds the same
        // emptyViewModel as the sub list.
        emptyBinding.setVariable(13, emptyViewModel);
        View footView1 = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        mainAdapter.addFooterView(footView1);
        mainAdapter.setFooterWithEmptyEnable(true);
        mainAdapter.setEmptyView(emptyBinding.getRoot());

        viewModel.openListToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            try {
                                // The main list is redrawn only while it is on screen. When
                                // tabType is 3, the size of openOrderMap is also posted as a
                                // UserEvent with flag false, and any exception is dropped.
                                if (viewModel.showCurrentTab.get()) {
                                    mainAdapter.notifyDataSetChanged();
                                }
                                if (viewModel.tabType == 3) {
                                    UserEvent ev = new UserEvent();
                                    ev.type = viewModel.tabType;
                                    ev.count = viewModel.openOrderMap.size();
                                    ev.flag = false;
                                    RxBus.getDefault().post(ev);
                                }

                            } catch (Exception e) {

                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
            }
        });
        viewModel.planListToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            try {
                                // The sub list is redrawn even while it is hidden. The null check
                                // only matters if this fires before the adapter exists.
                                if (subAdapter != null) {
                                    subAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {

                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
            }
        });

        viewModel.loadingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel != null) {
                    // The loading value is copied into networkAvailable on the empty view model.
                    // The null check skips updates after onDestroy has released it.
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
        viewModel.actionHelper.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) marginSharePopup).share(CopySubmitFragment.this);
                marginSharePopup.dismiss();
            }
        });
        viewModel.actionHelper.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginSharePopup.dismiss();
            }
        });

        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadMore();
            }
        });

        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of expanded shows the same fixed message in the shared confirm
                // dialog.
                confirmDialog.setContent(getString(R.string.Web_CopyTrading_0825_A111));

                confirmDialog.show();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Only type 0 keeps counts. It posts the total of both maps as a UserEvent,
                    // then sets the tab captions on the tab view's message queue, after the layout
                    // has its first text.
                    if (type == 0) {
                        longCount = viewModel.openOrderMap.size();
                        shortCount = viewModel.planOrderMap.size();

                        UserEvent ev = new UserEvent();
                        ev.type = type;
                        ev.count = shortCount + longCount;
                        ev.flag = false;
                        RxBus.getDefault().post(ev);
                        binding.tvFirstTab.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                // The original captions are saved once. Without this, the second
                                // update would read text like "Open(5)" back as the label and
                                // build "Open(5)(5)".
                                if (longLabel.isEmpty()) {
                                    longLabel = binding.tvFirstTab.getText().toString();
                                }
                                if (shortLabel.isEmpty()) {
                                    shortLabel = binding.tvSecondTab.getText().toString();
                                }
                                // When logged out, the captions go back to their plain labels with
                                // no counts.
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    binding.tvFirstTab.setText(longLabel);
                                    binding.tvSecondTab.setText(shortLabel);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // Counts above 99 are capped by formatCount. For example, 120 open
                                // and 3 plan entries give "Open(99+)" and "Plan(3)".
                                binding.tvFirstTab.setText(String.format("%s(%s)", longLabel, formatCount(longCount)));
                                binding.tvSecondTab.setText(String.format("%s(%s)", shortLabel, formatCount(shortCount)));
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        });
        viewModel.planHelper.dismissEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.planPopup.dismiss();
            }
        });
        // Flipping the value to its opposite always changes it, so the dataChanged callback above
        // fires once now and fills the first counts without waiting for the view model.
        viewModel.dataChanged.set(!viewModel.dataChanged.get());
        // Type 3 opens on the sub list. The showCurrentTab callback does the visibility swap and
        // the page-1 reload.
        if (type == 3) {
            viewModel.showCurrentTab.set(false);
        }
    }

    /**
     * Values from 0 to 99 are shown as they are. Anything from 100 up becomes "99+".
     */
    private String formatCount(int count) {
        if (count > 99) {
            return "99+";
        } else {
            return count + "";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is null if the hint comes before the view model exists, so the flag and the
        // reload are skipped then. Becoming visible always reloads the current tab from page 1.
        if (viewModel != null)
            viewModel.copyTradingMode = isVisibleToUser;
        if (isVisibleToUser) {
            if (viewModel != null) {
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
            }
        }
    }

    /**
     * Fragment 内部控制返回及相关拦截
     *
     * @return true: Fragment 拦截返回处理
     * false: Fragment 不拦截返回键
     */
    @Override
    public boolean isBackPressed() {
        // marginSharePopup is created in initData, so this method expects initData to have run
        // before back is pressed.
        if (marginSharePopup.isShow()) {
            marginSharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    @Override
    public CopySubmitViewModel initViewModel() {
        return ViewModelProviders.of(this).get(CopySubmitViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_copy_submit;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same id used to bind emptyViewModel into both empty-view bindings.
     */
    @Override
    public int initVariableId() {
        return 13;
    }
}

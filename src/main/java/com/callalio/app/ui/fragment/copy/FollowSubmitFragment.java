/*
 * Shows a paged list of copy-trading orders in a RecyclerView and routes taps on each row to
 * view-model actions, popups or a shared confirm dialog. Constructor flags live in fields, are
 * pushed into FollowSubmitViewModel in initData, and are written to and read back from the
 * saved-state bundle on recreation. initData builds the dialogs and popups that the click handlers
 * and observers later show, so those handlers depend on it having run. A scroll listener requests
 * more pages, and the isLoadingMore flag it sets is cleared by the loadingField observer after
 * each load. Refresh, filter and visibility changes all reset the view model to page 1 and reload.
 */
package com.callalio.app.ui.fragment.copy;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.callalio.app.ui.adapter.copy.CopySubmitAdapter;
import com.callalio.app.ui.adapter.copy.FollowHisAdapter;
import com.callalio.app.ui.adapter.copy.TraderPosAdapter;
import com.callalio.app.ui.dialog.drv.AutoMarginDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.copy.FollowSubmitViewModel;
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

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.utils.KLog;

import dialog.MessageDialog;

import app.databinding.CopyListBinding3;
import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;

import followevent.FollowRefreshEvent;

import listener.ConfirmClickListener;

import event.UserEvent;

/**
 * The generic arguments bind the CopyListBinding3 layout, whose recyclerView hosts the list, to
 * the FollowSubmitViewModel that holds orderList, historyList and the paging state.
 */
@NBSInstrumented
public class FollowSubmitFragment extends BaseFragment<CopyListBinding3, FollowSubmitViewModel> {

    /**
     * Built once in initData around a MarginSharePopup. It is shown from several click paths and
     * from showShareEvent, and dismissed on the share and dismiss events and on back press.
     */
    private BasePopupView sharePopup;
    private LinearTextBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Set when the scroll listener fires loadMore and cleared in the loadingField callback, so
     * only one load-more request goes out until the next loading change.
     */
    private boolean isLoadingMore;
    private String savedMark;
    private String sourceId;
    /**
     * Selects the adapter in initViewObservable: 3 gives TraderPosAdapter, 1 gives
     * FollowHisAdapter, and any other value gives CopySubmitAdapter. It is saved under "type".
     */
    private int fragmentType;
    private BaseQuickAdapter adapter;
    private CustomPopWindow morePopWindow;
    /**
     * Stays -1 until an iv_more tap records a row; onMorePopupClicked then passes it to the view
     * model.
     */
    private int selectedPosition = -1;
    private AutoMarginDialog autoMarginDialog;
    private MessageDialog confirmDialog;
    private String closeTipText, safeHintText, safeHintAlt;
    /**
     * These defaults match the fallbacks used when the bundle lacks the "value" and "traderMode"
     * keys.
     */
    private boolean isCopyEnabled = true;
    private boolean isTraderMode = false;
    private MyLinearLayoutManager layoutManager;
    private String lastMark = "";
    private String lastValue = "";
    private String lastText = "";
    private int lastType = 0;
    private int lastCount = 0;

    /**
     * Passes false for isHistory, so the branches of handleChildClick that choose between lists
     * read orderList when reached through this listener.
     */
    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleChildClick(view, position, false);
        }
    };

    /**
     * The arguments are written straight into fields rather than into a Bundle, so they survive
     * recreation only through onSaveInstanceState and onCreate.
     */
    public static Fragment newInstance(String sourceId, int type, boolean isCopyEnabled, boolean isTraderMode) {
        FollowSubmitFragment fragment = new FollowSubmitFragment();
        fragment.sourceId = sourceId;
        fragment.fragmentType = type;
        fragment.isCopyEnabled = isCopyEnabled;
        fragment.isTraderMode = isTraderMode;
        return fragment;
    }
    /**
     * Works on the row stored in selectedPosition by the last iv_more tap. The share popup opens
     * only when shouldDismissPopup returns true, and the more-menu is closed either way. The
     * tracking enter and exit calls bracket the handler.
     */
    private void onMorePopupClicked(View view){
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        if(viewModel.shouldDismissPopup(getContext(), selectedPosition)){
            PopupHelper.show(sharePopup);
        }
        morePopWindow.dissmiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * Dispatches on the id of the tapped child view. isHistory picks historyList or orderList only
     * in the ll_open, order-id and name paths; the auto-margin, edit and question branches always
     * index orderList. Any exception thrown inside a branch is caught and logged, so that tap has
     * no further effect.
     */
    private void handleChildClick(View view, int position, boolean isHistory) {
        try {
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl
                    || view.getId() == R.id.tv_tp_sl || view.getId() == R.id.tv_tp_sl_v || view.getId() == R.id.tv_backhand
                    || view.getId() == R.id.ll_margin) {
                // Action ids are forwarded to the view model together with the row position. The
                // tv_profit and tv_return_rate branch further down does the same.
                viewModel.onItemAction(position, view.getId());
            } else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share
                    || view.getId() == R.id.tv_rate) {
                if(viewModel.shouldDismissPopup(getContext(), position)){
                    PopupHelper.show(sharePopup);
                }
            } else if (view.getId() == R.id.tv_close_price) {
                // A single confirmDialog instance serves every message branch. Its text is
                // replaced before each show, so the last tap decides what it displays.
                confirmDialog.setMessage(closeTipText);
                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {
                viewModel.onNameClick(position, isHistory);
            } else if (view.getId() == R.id.tv_ico_share) {
                if(viewModel.shouldDismissPopup(getContext(), position)){
                    PopupHelper.show(sharePopup);
                }
            } else if (view.getId() == R.id.tv_revoke) {
                // revoke has no action here
            } else if (view.getId() == R.id.tv_detail) {
                // The detail screen opens only from the live list. With isHistory true this tap
                // does nothing.
                if (!isHistory) {
                    viewModel.openDetail(getContext(), position);
                }
            } else if (view.getId() == R.id.tv_safe) {
                confirmDialog.setMessage(safeHintText);
                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                OrderListData.ListBean listBean = isHistory ? this.viewModel.historyList.get(position) : this.viewModel.orderList.get(position);
                // The dialog appears only for rows that support this action. The open price is
                // formatted to the row's price decimals, inserted into the string resource, and
                // literal backslash-n sequences become real line breaks.
                if (listBean.isSupportByPos()) {
                    String openPrice = AppUtils.formatPrice(listBean.getRealOpenPrice(), listBean.getPriceDecimalsValue());
                    openPrice = getString(R.string.App_0620_E1, openPrice);
                    openPrice = openPrice.replace("\\n", "\n");
                    confirmDialog.setMessage(openPrice);
                    confirmDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {
                confirmDialog.setMessage(safeHintAlt);
                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {
                // The row is recorded before the dropdown opens so that the share button inside it
                // knows which order to act on.
                selectedPosition = position;
                morePopWindow.showAsDropDown(view, 0, 0);
            }else if(view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id){
                OrderListData.ListBean bean = isHistory ? viewModel.historyList.get(position) :
                        viewModel.orderList.get(position);
                // A null row is skipped, so nothing is copied.
                if(bean != null) AppUtils.copyText(bean.getOrder_id());
            }else if(view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate){
                viewModel.onItemAction(position, view.getId());
            }else if(view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto){
                OrderListData.ListBean listBean = this.viewModel.orderList.get(position);
                DrvPositionBean bean = new DrvPositionBean(listBean);
                // The tap toggles the setting. If auto-add is already on, it is switched off at
                // once with no dialog. Otherwise the dialog opens in enable mode.
                if(listBean.isAutoAddMargin()){
                    viewModel.disableAutoMargin(bean.getInstrumentId(), bean.getPosiDirection());
                } else {
                    showAutoMarginDialog(bean, false);
                }
            }else if (view.getId() == R.id.tv_time_edit) {
                OrderListData.ListBean item = this.viewModel.orderList.get(position);
                // Passing true puts the dialog in edit mode, so its confirm calls editAutoMargin
                // rather than enableAutoMargin.
                showAutoMarginDialog(new DrvPositionBean(item), true);
            } else if(view.getId() == R.id.iv_ques || view.getId() == R.id.iv_1_ques || view.getId() == R.id.iv_2_ques){
                OrderListData.ListBean listBean = viewModel.orderList.get(position);
                // Decimal places come from the row's priceDecimals string. A null bankrupt price
                // is shown as a dash placeholder instead of a number.
                int decimalDigits = AppUtils.toInt(listBean.getPriceDecimals());
                String clearingPrice = NumberFormatUtils.format(listBean.getForce_close_price(), decimalDigits);
                String bankruptPrice = listBean.getBankrupt_price() == null ? "——" :
                        NumberFormatUtils.format(listBean.getBankrupt_price(), decimalDigits);
                String fullText = AppUtils.getFormatString("App_0524_D0", clearingPrice, bankruptPrice);
                int normalColor = AppUtils.getAttrColor(requireContext(), R.attr.color_text_2);
                int highlightColor = AppUtils.getAttrColor(requireContext(), R.attr.color_primary_active);
                // The clearing price is located by first occurrence and the bankrupt price is
                // searched for after it, so equal prices resolve to separate positions. If the
                // bankrupt price only comes before the clearing price, it is not found.
                int startPos = fullText.indexOf(clearingPrice);
                // Example: fullText "A 100 B 90 C" with prices "100" and "90" gives startPos 2.
                // The search for "90" starts at 5 and finds it at 8.
                int endPos = fullText.indexOf(bankruptPrice, startPos + clearingPrice.length());
                if (startPos != -1 && endPos != -1) {
                    // With those numbers, part0 is "A ", part1 is "100 B " trimmed to " B ", and
                    // part2 is the text from index 10, " C".
                    String part0 = fullText.substring(0, startPos);
                    // The middle slice still begins with the clearing price, which is removed here,
                    // and the tail skips the bankrupt price. Each price gets its own highlighted
                    // span below.
                    String part1 = fullText.substring(startPos, endPos).replaceFirst(clearingPrice, "");
                    String part2 = fullText.substring(endPos + bankruptPrice.length());
                    // Each piece gets its own SpannableString with a span covering its full
                    // length. TextUtils.concat keeps the spans, giving normal, highlight, normal,
                    // highlight, normal.
                    CharSequence ssb0 = new SpannableString(part0);
                    ((SpannableString) ssb0).setSpan(new ForegroundColorSpan(normalColor), 0, ssb0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence ssb1 = new SpannableString(clearingPrice);
                    ((SpannableString) ssb1).setSpan(new ForegroundColorSpan(highlightColor), 0, ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence ssb2 = new SpannableString(part1);
                    ((SpannableString) ssb2).setSpan(new ForegroundColorSpan(normalColor), 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence ssb3 = new SpannableString(bankruptPrice);
                    ((SpannableString) ssb3).setSpan(new ForegroundColorSpan(highlightColor), 0, ssb3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence ssb4 = new SpannableString(part2);
                    ((SpannableString) ssb4).setSpan(new ForegroundColorSpan(normalColor), 0, ssb4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence fullMessage = TextUtils.concat(ssb0, ssb1, ssb2, ssb3, ssb4);
                    confirmDialog.setMessage(fullMessage);
                } else confirmDialog.setMessage(fullText);
                confirmDialog.show();
            }
        } catch (Exception e) {
            KLog.d("test", e);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. Each call replaces its selection
     * and confirm callback, so confirm acts on the latest row. selectedMargin is read when confirm
     * is pressed, not when the dialog opens. When a is true the callback calls editAutoMargin;
     * otherwise it calls enableAutoMargin.
     */
    private void showAutoMarginDialog(DrvPositionBean b, boolean a) {
        if (autoMarginDialog == null) autoMarginDialog = new AutoMarginDialog(getContext());
        autoMarginDialog.updateSelection(b, a);
        autoMarginDialog.setConfirmCallback(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (a) {
                    viewModel.editAutoMargin(b.getInstrumentId(), b.getPosiDirection(), autoMarginDialog.selectedMargin);
                }else {
                    viewModel.enableAutoMargin(b.getInstrumentId(), b.getPosiDirection(), autoMarginDialog.selectedMargin);
                }
            }
        });
        autoMarginDialog.show();
    }

    @Override
    public void initData() {
        // The constructor flags are copied into the view model, and then initParams receives the
        // source id and list type.
        viewModel.copyEnabled = isCopyEnabled;
        viewModel.traderMode = isTraderMode;
        viewModel.initParams(getContext(), sourceId, fragmentType);
        // The close tip joins two string resources. It is also the initial message of
        // confirmDialog.
        closeTipText = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeHintText = getString(R.string.Web_0115_C4);
        safeHintAlt = getString(R.string.Web_0115_C5);
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), closeTipText, getString(R.string.App_Common_Confirm));
        // The popup is built over viewModel.shareViewModel, the same object whose shareEvent and
        // dismissEvent are observed in initViewObservable.
        sharePopup = (new XPopup.Builder(getContext())).asCustom((BasePopupView)(new MarginSharePopup(getContext(), this.viewModel.shareViewModel)));
        // The close, base-price and plan popups are stored on the view model. The confirm
        // listeners of the first two route back into confirmCopyClose and confirmBasePrice.
        this.viewModel.copyClosePopup = (CopyClosePopup)(new XPopup.Builder(getContext())).asCustom((BasePopupView)(new CopyClosePopup(getContext())));
        this.viewModel.copyClosePopup.setConfirmClickL(new ConfirmClickListener() {
            public void onConfirm() {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).confirmCopyClose();
            }
        });
        this.viewModel.basePricePopup = (BasePricePopup)(new XPopup.Builder(getContext())).asCustom((BasePopupView)(new BasePricePopup(getContext())));
        this.viewModel.basePricePopup.setConfirmClickL(new ConfirmClickListener() {
            public void onConfirm() {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).confirmBasePrice();
            }
        });
        // The plan popup receives viewModel.planId. Its closeEvent is observed in
        // initViewObservable to dismiss this popup.
        this.viewModel.copyPlanPopup = (CopyPlanPopup)(new XPopup.Builder(getContext())).asCustom((BasePopupView)(new CopyPlanPopup(getContext(), this.viewModel.planId)));
        // The view is inflated with no parent, and only its share button is wired, to
        // onMorePopupClicked.
        PopCopyDrvPositionMoreBinding moreBinding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.pop_copy_drv_position_more, (ViewGroup)null, false);
        moreBinding.shareButton.setOnClickListener(this::onMorePopupClicked);
        this.morePopWindow = (new CustomPopWindow.PopupWindowBuilder(this.getContext())).setView(moreBinding.getRoot()).create();
    }

    /**
     * The empty-view binding and its view model are released and their fields nulled. After that,
     * the loadingLive observer's null check skips the update.
     */
    public void onDestroy() {
        super.onDestroy();
        LinearTextBinding dataEmptyBinding = this.emptyBinding;
        if (dataEmptyBinding != null) {
            dataEmptyBinding.executePendingBindings();
            this.emptyBinding = null;
        }

        EmptyViewModel model = this.emptyViewModel;
        if (model != null) {
            model.onDestroy();
            this.emptyViewModel = null;
        }

    }

    /**
     * Reads the same keys that onSaveInstanceState writes, with defaults equal to the field
     * initialisers. This restores the values newInstance had set directly on the fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fragmentType = savedInstanceState.getInt("type", 0);
            sourceId = savedInstanceState.getString("value1", "");
            isCopyEnabled = savedInstanceState.getBoolean("value", true);
            isTraderMode = savedInstanceState.getBoolean("traderMode", false);
        }
    }

    /**
     * The view-model values are saved only when it exists, but the type and trader mode are always
     * saved.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.viewModel != null) {
            // "mark", "value1" and "value" are read back in onViewStateRestored. "value1",
            // "value", "type" and "traderMode" are also read in onCreate.
            outState.putString("mark", this.viewModel.mark);
            outState.putString("value1", this.viewModel.sourceId);
            outState.putBoolean("value", this.viewModel.copyEnabled);
        }

        outState.putInt("type", this.fragmentType);
        outState.putBoolean("traderMode", this.isTraderMode);

    }

    /**
     * Restored values go into the fragment's fields and, when the view model exists, into the view
     * model, including listType taken from fragmentType.
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initParam runs before restore, so restored values overwrite whatever it set.
        this.initParam();
        if (savedInstanceState != null) {
            try {
                String mark = savedInstanceState.getString("mark", "");
                String sourceId = savedInstanceState.getString("value1", "");
                // Missing keys fall back to an empty mark and source, type 0, and copy enabled.
                // Type 0 selects the default adapter in initViewObservable.
                fragmentType = savedInstanceState.getInt("type", 0);
                this.savedMark = mark;
                this.sourceId = sourceId;
                if (this.viewModel != null) {
                    this.viewModel.mark = mark;
                    this.viewModel.listType = this.fragmentType;
                    this.viewModel.sourceId = sourceId;
                    this.viewModel.copyEnabled = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                // A failure during restore is reported through NBSAppAgent with the exception in
                // the attribute map, and the restored values are left partly applied.
                Map<String, Object> map = new HashMap<>();
                map.put("Exception", e);
                NBSAppAgent.reportError("CopySubmitFragment onViewStateRestored error", map);
            }

        }

    }

    /**
     * Each of the three adapters wraps viewModel.orderList, so changes the view model makes to
     * that list appear after notifyDataSetChanged. Only the trader-position adapter receives
     * isTraderMode.
     */
    public void initViewObservable() {
        if (this.fragmentType == 3) {
            this.adapter = new TraderPosAdapter(this.requireContext(), this.viewModel.orderList, 0, this.isTraderMode);
        } else if (this.fragmentType == 1) {
            this.adapter = new FollowHisAdapter(this.requireContext(), this.viewModel.orderList);
        } else {
            this.adapter = new CopySubmitAdapter(this.requireContext(), this.viewModel.orderList, 2);
        }

        layoutManager = new MyLinearLayoutManager(getContext());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemChildClickListener(this.itemChildClickListener);
        // Paging triggers when the last visible index plus one reaches the item count. For
        // example, with 20 items and item 19 visible, loadMore runs.
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The flag stops repeated loadMore calls while scrolling continues past the
                    // end. It is reset only by the loadingField callback.
                    if (!FollowSubmitFragment.this.isLoadingMore && totalItemCount <= lastVisibleItem + 1) {
                        ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).loadMore.execute();
                        FollowSubmitFragment.this.isLoadingMore = true;
                    }

                }
            }
        });
        // The empty view is inflated separately, and its EmptyViewModel is scoped to this fragment
        // and bound to it.
        this.emptyBinding = (LinearTextBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.layout_data_empty, null, false);
        this.emptyViewModel = (EmptyViewModel)ViewModelProviders.of(this).get(EmptyViewModel.class);
        this.emptyViewModel.bindFragment(this);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).selectItem(position);
            }
        });
        // The share popup opens for viewModel.sharePosition, under the same shouldDismissPopup
        // check used by the click handlers.
        this.viewModel.showShareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.shouldDismissPopup(getContext(), viewModel.sharePosition)){
                    PopupHelper.show(sharePopup);
                }
            }
        });
        // A refresh resets paging to page 1 before reloading. A change to textWebCol0 below does
        // the same.
        this.viewModel.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).pageIndex = 1;
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).loadOrders();
            }
        });
        this.viewModel.dataSource.state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        this.viewModel.textWebCol0.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).pageIndex = 1;
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).loadOrders();
            }
        });
        this.emptyBinding.setVariable(13, this.emptyViewModel);
        // Lets the adapter show its footer together with the empty view.
        this.adapter.setFooterWithEmptyEnable(true);
        this.adapter.setEmptyView(this.emptyBinding.getRoot());
        // The update is posted to the UI thread and skipped when the fragment has no activity. For
        // listType 3 it also posts a FollowRefreshEvent carrying textOpenOrders, with flag false,
        // on RxBus.
        this.viewModel.loadingField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (FollowSubmitFragment.this.getActivity() != null) {
                    FollowSubmitFragment.this.getActivity().runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            try {
                                // isLoadingMore is cleared after every load, so paging resumes once
                                // a load-more completes.
                                FollowSubmitFragment.this.adapter.notifyDataSetChanged();
                                FollowSubmitFragment.this.isLoadingMore = false;

                                if (((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).listType == 3) {
                                    UserEvent event = new FollowRefreshEvent();
                                    event.type = ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).listType;
                                    event.text = ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).textOpenOrders;
                                    event.flag = false;
                                    RxBus.getDefault().post(event);
                                }
                            } catch (Exception e) {
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }

            }
        });
        // The observer follows the fragment's lifecycle and passes each loading value to the empty
        // view's networkAvailable field.
        this.viewModel.loadingLive.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean aBoolean) {
                if (FollowSubmitFragment.this.emptyViewModel != null) {
                    FollowSubmitFragment.this.emptyViewModel.networkAvailable.set(aBoolean);
                }

            }
        });
        // Runs the share with this fragment, then closes the popup.
        this.viewModel.shareViewModel.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup)FollowSubmitFragment.this.sharePopup).share(FollowSubmitFragment.this);
                FollowSubmitFragment.this.sharePopup.dismiss();
            }
        });
        this.viewModel.shareViewModel.dismissEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                FollowSubmitFragment.this.sharePopup.dismiss();
            }
        });
        this.viewModel.planId.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((FollowSubmitViewModel)FollowSubmitFragment.this.viewModel).copyPlanPopup.dismiss();
            }
        });
    }

    /**
     * Records visibility in the view model. On becoming visible, the list reloads from page 1.
     * Before the view model exists, both steps are skipped.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewModel != null) {
            this.viewModel.isVisibleToUser = isVisibleToUser;
        }

        if (isVisibleToUser && this.viewModel != null) {
            this.viewModel.pageIndex = 1;
            this.viewModel.loadOrders();
        }

    }

    /**
     * An open share popup takes the back press and is closed. Otherwise the base class decides.
     * This relies on initData having built sharePopup.
     */
    public boolean isBackPressed() {
        if (this.sharePopup.isShow()) {
            this.sharePopup.dismiss();
            return true;
        } else {
            return super.isBackPressed();
        }
    }

    /**
     * Uses copy enabled and trader mode off, the same values as the field defaults.
     */
    public static Fragment newInstanceWithDefaults(String sourceId, int type) {
        return newInstance(sourceId, type, true, false);
    }

    /**
     * Returns the same variable id that initViewObservable uses when binding emptyViewModel to the
     * empty view.
     */
    public int initVariableId() {
        return 13;
    }

    public FollowSubmitViewModel initViewModel() {
        return ViewModelProviders.of(this).get(FollowSubmitViewModel.class);
    }

    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_follow_submit;
    }

    public void onResume() {
        super.onResume();
    }

}

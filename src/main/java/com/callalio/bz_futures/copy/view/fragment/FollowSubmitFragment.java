/*
 * Shows one tab of copy-trading orders as a paged RecyclerView list and turns taps on row parts
 * into dialogs, share popups, margin changes or calls on CopyOrderViewModel. The factory writes
 * the uid, tab type and two flags into fields; onSaveInstanceState, onCreate and
 * onViewStateRestored carry them, and some view model fields, across recreation. initData pushes
 * those values into the view model and builds the shared info dialog, the share popup, the "more"
 * window and the close, base-price and copy-plan popups. initViewObservable picks an adapter by
 * tab type over the view model's currentOrders list, pages on scroll and observes view model
 * fields to reload, refresh and share. Click handling uses confirmDialog and morePopWindow, so
 * initData must have run before any row is tapped.
 */
package com.callalio.bz_futures.copy.view.fragment;

import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.AutoMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.view.adapter.CopySubmitAdapter;
import com.callalio.bz_futures.copy.view.adapter.FollowHisAdapter;
import com.callalio.bz_futures.copy.view.adapter.TraderPosAdapter;
import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;
import app.databinding.RecyclerPlaceholderBinding;

import app.dialog.InfoDialog;

import app.event.PagingState;

import app.holder.Placeholder;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.KLog;

import app.resource.LangManager;

import theme.ThemeUtils;

/**
 * Binds RecyclerPlaceholderBinding, whose recyclerView holds the order list, to a
 * CopyOrderViewModel made in initViewModel.
 */
public class FollowSubmitFragment extends BaseFragment<RecyclerPlaceholderBinding, CopyOrderViewModel> {
    /**
     * Tab type: 3 picks TraderPosAdapter, 1 picks FollowHisAdapter and any other value
     * CopySubmitAdapter; it is also passed to the view model's setup and saved under the key
     * "type".
     */
    private int fragmentType;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Cleared only in the dataChanged callback while isCurrentTab is true, so scroll events
     * between the request and the refresh do not fire loadMoreCommand again.
     */
    private boolean loadingMore = false; // set while the next page is being requested

    /**
     * Stays -1 until the first iv_more tap; onMorePopupClick shares this row.
     */
    private int clickedPosition = -1; // row whose "more" menu was opened
    /**
     * Copied into the view model's initialized field in initData; on recreation it is read back
     * from the "value" key, which holds that view model field.
     */
    private boolean visibleFlag = true;
    /**
     * Passed to TraderPosAdapter and copied into the view model's refreshing field; saved under
     * "traderMode".
     */
    private boolean traderFlag = false;
    /**
     * Instrument id restored from the "mark" key and written into the view model's
     * selectedInstrumentId.
     */
    private String savedMark;
    /**
     * Uid handed to the view model's setup; restored from the "value1" key, which
     * onSaveInstanceState fills from the view model's followerUid.
     */
    private String savedValue;
    private MyLinearLayoutManager layoutManager;
    private CustomPopWindow morePopWindow;
    private BaseQuickAdapter adapter;
    private BasePopupView sharePopup;

    /**
     * The three tip texts are read from string resources in initData and shown in confirmDialog by
     * the tv_close_price, tv_safe and ll_safe taps.
     */
    private String closeTipText;
    private String safeTipText;
    private String safeHintText;
    /**
     * A single dialog serves every info tap: each branch sets its content right before show, so
     * the text left by the last tap is replaced.
     */
    private InfoDialog confirmDialog;
    /**
     * Made on first use in showAutoMarginDialog and reused after that.
     */
    private AutoMarginDialog autoMarginDialog;

    private String pendingCopyText = "";
    private String pendingStateText = "";
    private String pendingHintText = "";
    private int pendingCount = 0;
    private int pendingIndex = 0;

    /**
     * Uses the defaults flag true and traderFlag false.
     */
    public static Fragment newInstance(String uid, int tabType) {
        return newInstanceWithFlags(uid, tabType, true, false);
    }

    /**
     * These values are set on the instance and not put in arguments. After the fragment is
     * recreated, they come back from the saved state in onCreate, before the views are built.
     */
    public static Fragment newInstanceWithFlags(String uid, int tabType, boolean flag, boolean traderFlagArg) {
        FollowSubmitFragment fragment = new FollowSubmitFragment();
        fragment.savedValue = uid;
        fragment.fragmentType = tabType;
        fragment.visibleFlag = flag;
        fragment.traderFlag = traderFlagArg;
        return fragment;
    }

    /**
     * Passes followTab false, so taps from this list read rows from currentOrders and not from
     * followOrders.
     */
    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleItemChildClick(view, position, false);
        }
    };

    /**
     * Dispatches on the tapped view id. tv_quick, tv_close, tv_sl, tv_tp_sl, tv_tp_sl_v,
     * tv_backhand, ll_margin, tv_profit and tv_return_rate go to viewModel.handleItemClick.
     * tv_order and tv_order_id copy the order id. tv_auto and iv_auto toggle auto margin. An id
     * that matches no branch does nothing. Any exception a branch throws is logged under the tag
     * "test" and the tap is dropped.
     */
    private void handleItemChildClick(View view, int position, boolean followTab) {
        try {
                // If the id is one of the seven ids tested by this nested chain, control skips
                // every inner branch and reaches the handleItemClick call at the end of the try
                // block.
                if (view.getId() != R.id.tv_quick) {
                    if (view.getId() != R.id.tv_close) {
                        if (view.getId() != R.id.tv_sl) {
                            if (view.getId() != R.id.tv_tp_sl) {
                                if (view.getId() != R.id.tv_tp_sl_v) {
                                    if (view.getId() != R.id.tv_backhand) {
                                        if (view.getId() != R.id.ll_margin) {
                                            // The share popup opens only when shareOrder returns
                                            // true for this row; the same check is repeated for
                                            // tv_share, tv_rate and tv_ico_share.
                                            if (view.getId() == R.id.iv_share) {
                                                if (this.viewModel.shareOrder(this.getContext(), position)) {
                                                    PopupUtils.showPopup(this.sharePopup);
                                                }

                                                return;
                                            }

                                            if (view.getId() == R.id.tv_share) {
                                                if (this.viewModel.shareOrder(this.getContext(), position)) {
                                                    PopupUtils.showPopup(this.sharePopup);
                                                }

                                                return;
                                            }

                                            if (view.getId() == R.id.tv_rate) {
                                                if (this.viewModel.shareOrder(this.getContext(), position)) {
                                                    PopupUtils.showPopup(this.sharePopup);
                                                }

                                                return;
                                            }

                                            if (view.getId() == R.id.tv_close_price) {
                                                this.confirmDialog.setContent(this.closeTipText);
                                                this.confirmDialog.show();
                                                return;
                                            }

                                            // followTab tells the view model which list the
                                            // position refers to.
                                            if (view.getId() == R.id.tv_name) {
                                                ((CopyOrderViewModel)this.viewModel).openInstrument(position, followTab);
                                                return;
                                            }

                                            if (view.getId() == R.id.tv_ico_share) {
                                                if (this.viewModel.shareOrder(this.getContext(), position)) {
                                                    PopupUtils.showPopup(this.sharePopup);
                                                }

                                                return;
                                            }

                                            if (view.getId() == R.id.tv_revoke) {
                                                return;
                                            }

                                            // On the follow tab this is a no-op; otherwise the
                                            // view model handles the row.
                                            if (view.getId() == R.id.tv_detail) {
                                                if (!followTab) {
                                                    this.viewModel.onEmptyAction(this.getContext(), position);
                                                }

                                                return;
                                            }

                                            if (view.getId() == R.id.tv_safe) {
                                                this.confirmDialog.setContent(this.safeTipText);
                                                this.confirmDialog.show();
                                                return;
                                            }

                                            CopyOrderViewModel viewModel;
                                            OrderListData.ListBean item;
                                            String value;
                                            // The open-price hint is shown only for rows that
                                            // support by-position mode. The price is formatted
                                            // rounding down to the item's price decimals and
                                            // placed into a resource string. Literal backslash-n
                                            // pairs in that string become real line breaks.
                                            if (view.getId() == R.id.ll_open) {
                                                if (followTab) {
                                                    item = ((CopyOrderViewModel)this.viewModel).followOrders.get(position);
                                                } else {
                                                    item = ((CopyOrderViewModel)this.viewModel).currentOrders.get(position);
                                                }

                                                if (item.isSupportByPos()) {
                                                    value = DigitalAmountFormatter.formatStringDown(item.getRealOpenPrice(), item.getPriceDecimalsValue());
                                                    value = this.getString(R.string.App_0620_E1, value);
                                                    this.confirmDialog.setContent(value.replace("\\n", "\n"));
                                                    this.confirmDialog.show();
                                                }
                                                return;
                                            }

                                            if (view.getId() == R.id.ll_safe) {
                                                this.confirmDialog.setContent(this.safeHintText);
                                                this.confirmDialog.show();
                                                return;
                                            }

                                            // The position is stored because the popup's share
                                            // button reports no row, so onMorePopupClick reads it
                                            // from clickedPosition.
                                            if (view.getId() == R.id.iv_more) {
                                                this.clickedPosition = position;
                                                this.morePopWindow.showAsDropDown(view, 0, 0);
                                                return;
                                            }

                                            // tv_order and tv_order_id skip this chain and reach
                                            // the clipboard copy below. tv_profit and
                                            // tv_return_rate reach handleItemClick. The remaining
                                            // ids are handled or ignored inside.
                                            if (view.getId() != R.id.tv_order) {
                                                if (view.getId() != R.id.tv_order_id) {
                                                    if (view.getId() != R.id.tv_profit) {
                                                        if (view.getId() != R.id.tv_return_rate) {
                                                            if (view.getId() != R.id.tv_auto) {
                                                                if (view.getId() != R.id.iv_auto) {
                                                                    // Opens the margin dialog with isAutoMargin true, so
                                                                    // confirming calls setMarginLimit and not setMargin.
                                                                    if (view.getId() == R.id.tv_time_edit) {
                                                                        viewModel = (CopyOrderViewModel)this.viewModel;
                                                                        item = (OrderListData.ListBean)viewModel.currentOrders.get(position);
                                                                        this.showAutoMarginDialog(new DrvPositionBean(item), true);
                                                                        return;
                                                                    }

                                                                    // Builds a hint holding the force-close price and
                                                                    // the bankrupt price, both formatted with the item's
                                                                    // price decimals (parseIntOrZero yields 0 when they
                                                                    // can't be parsed). A missing bankrupt price is
                                                                    // shown as a dash placeholder.
                                                                    if (view.getId() == R.id.iv_ques || view.getId() == R.id.iv_1_ques || view.getId() == R.id.iv_2_ques) {
                                                                        CopyOrderViewModel vm = (CopyOrderViewModel)this.viewModel;
                                                                        item = (OrderListData.ListBean)vm.currentOrders.get(position);
                                                                        int digit = DigitalAmountFormatter.parseIntOrZero(item.getPriceDecimals());
                                                                        String priceText = NumberFormatUtils.formatPrice(item.getForce_close_price(), digit);
                                                                        String forcePriceText;
                                                                        if (item.getBankrupt_price() == null) {
                                                                            forcePriceText = "——";
                                                                        } else {
                                                                            forcePriceText = NumberFormatUtils.formatPrice(item.getBankrupt_price(), digit);
                                                                        }

                                                                        value = LangManager.getFormattedString(R.string.App_0524_D0, priceText, forcePriceText);
                                                                        int grayColor = ThemeUtils.getThemeColor(this.requireContext(), R.attr.color_text_2);
                                                                        int yellowColor = ThemeUtils.getThemeColor(this.requireContext(), R.attr.color_primary_active);
                                                                        // indexOf finds the first match, and the bankrupt
                                                                        // price is searched for after it, so equal prices
                                                                        // resolve to separate places.
                                                                        int dinPiceStartIndex = value.indexOf(priceText);
                                                                        int forcePriceStartIndex = value.indexOf(forcePriceText, dinPiceStartIndex + priceText.length());
                                                                        SpannableString spanA;
                                                                        // Highlight both prices inside the hint text
                                                                        if (dinPiceStartIndex != -1 && forcePriceStartIndex != -1) {
                                                                            // Worked case: value "A 100 B 90 C" with prices
                                                                            // "100" and "90" gives a first index of 2 and a
                                                                            // second of 8 (the search starts at 5). partA is "A
                                                                            // ". partB is "100 B " with the first "100" removed,
                                                                            // giving " B ". partC is " C".
                                                                            String partA = value.substring(0, dinPiceStartIndex);
                                                                            String partB = value.substring(dinPiceStartIndex, forcePriceStartIndex).replaceFirst(priceText, "");
                                                                            String partC = value.substring(forcePriceStartIndex + forcePriceText.length());
                                                                            spanA = new SpannableString(partA);
                                                                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each
                                                                            // colour covers exactly its own piece of text.
                                                                            spanA.setSpan(new ForegroundColorSpan(grayColor), 0, spanA.length(), 33);
                                                                            SpannableString spanPrice = new SpannableString(priceText);
                                                                            spanPrice.setSpan(new ForegroundColorSpan(yellowColor), 0, spanPrice.length(), 33);
                                                                            SpannableString spanB = new SpannableString(partB);
                                                                            spanB.setSpan(new ForegroundColorSpan(grayColor), 0, spanB.length(), 33);
                                                                            SpannableString spanForce = new SpannableString(forcePriceText);
                                                                            spanForce.setSpan(new ForegroundColorSpan(yellowColor), 0, spanForce.length(), 33);
                                                                            SpannableString spanC = new SpannableString(partC);
                                                                            spanC.setSpan(new ForegroundColorSpan(grayColor), 0, spanC.length(), 33);
                                                                            // TextUtils.concat keeps each piece's span, giving
                                                                            // gray text with both prices in the theme's active
                                                                            // colour.
                                                                            this.confirmDialog.setContent(TextUtils.concat(new CharSequence[]{spanA, spanPrice, spanB, spanForce, spanC}));
                                                                        } else {
                                                                            // If either price is not found in the formatted
                                                                            // text, the hint is shown uncoloured.
                                                                            this.confirmDialog.setContent(value);
                                                                        }

                                                                        this.confirmDialog.show();
                                                                        return;
                                                                    }

                                                                    return;
                                                                } else {
                                                                    // iv_auto and tv_auto behave the same. A row already
                                                                    // on auto-add margin is reset through the view model
                                                                    // with no dialog. Otherwise the dialog opens with
                                                                    // isAutoMargin false, and confirming calls
                                                                    // setMargin.
                                                                    viewModel = (CopyOrderViewModel)this.viewModel;
                                                                    item = (OrderListData.ListBean)viewModel.currentOrders.get(position);
                                                                    DrvPositionBean positionBean = new DrvPositionBean(item);
                                                                    if (item.isAutoAddMargin()) {
                                                                        this.viewModel.resetMargin(positionBean.getInstrumentId(), positionBean.getPosiDirection());
                                                                    } else {
                                                                        this.showAutoMarginDialog(positionBean, false);
                                                                    }
                                                                    return;
                                                                }
                                                            } else {
                                                                viewModel = (CopyOrderViewModel)this.viewModel;
                                                                item = (OrderListData.ListBean)viewModel.currentOrders.get(position);
                                                                DrvPositionBean positionBean = new DrvPositionBean(item);
                                                                if (item.isAutoAddMargin()) {
                                                                    this.viewModel.resetMargin(positionBean.getInstrumentId(), positionBean.getPosiDirection());
                                                                } else {
                                                                    this.showAutoMarginDialog(positionBean, false);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }

                                                    this.viewModel.handleItemClick(position, view.getId());
                                                    return;
                                                }
                                            }

                                            // A null row is skipped, so nothing is copied and no
                                            // error is raised.
                                            if (followTab) {
                                                item = ((CopyOrderViewModel)this.viewModel).followOrders.get(position);
                                            } else {
                                                item = ((CopyOrderViewModel)this.viewModel).currentOrders.get(position);
                                            }

                                            if (item != null) {
                                                CommUtils.copyToClipboard(item.getOrder_id());
                                            }

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The view id is passed on so the view model can tell the delegated buttons apart.
                this.viewModel.handleItemClick(position, view.getId());

        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    /**
     * The dialog is reused, so each call rebinds the position and replaces the confirm listener.
     * Confirm then acts on the latest position and mode, and reads marginType from the dialog at
     * the moment of the tap.
     */
    private void showAutoMarginDialog(DrvPositionBean position, boolean isAutoMargin) {
        if (this.autoMarginDialog == null) {
            this.autoMarginDialog = new AutoMarginDialog(this.getContext());
        }

        this.autoMarginDialog.bindPosition(position, isAutoMargin);
        this.autoMarginDialog.setConfirmListener(new DialogClickListener() {
            @Override
            public void onClick() {
                if (isAutoMargin) {
                    ((CopyOrderViewModel) viewModel).setMarginLimit(position.getInstrumentId(), position.getPosiDirection(), autoMarginDialog.marginType);
                } else {
                    ((CopyOrderViewModel) viewModel).setMargin(position.getInstrumentId(), position.getPosiDirection(), autoMarginDialog.marginType);
                }

            }
        });
        this.autoMarginDialog.show();
    }

    @Override
    public CopyOrderViewModel initViewModel() {
        // The ViewModelProvider is scoped to this fragment, so the view model belongs to this
        // fragment instance.
        return (CopyOrderViewModel) new ViewModelProvider(this).get(CopyOrderViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.emptyBinding != null) {
            this.emptyBinding.unbind();
            this.emptyBinding = null;
        }

        if (this.emptyViewModel != null) {
            this.emptyViewModel.onDestroy();
            this.emptyViewModel = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restoring, the fragment is rebuilt without the factory, so its fields are refilled
        // here before initData uses them. "value1" and "value" hold what the view model held at
        // save time, not the original factory arguments.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.fragmentType = savedInstanceState.getInt("type", 0);
            this.savedValue = savedInstanceState.getString("value1", "");
            this.visibleFlag = savedInstanceState.getBoolean("value", true);
            this.traderFlag = savedInstanceState.getBoolean("traderMode", false);
        }
    }

    /**
     * These keys must match the ones read back in onCreate and onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // View model values are saved only when it exists. "type" and "traderMode" are saved in
        // every case.
        if (this.viewModel != null) {
            outState.putString("mark", ((CopyOrderViewModel)this.viewModel).selectedInstrumentId);
            outState.putString("value1", ((CopyOrderViewModel)this.viewModel).followerUid);
            outState.putBoolean("value", ((CopyOrderViewModel)this.viewModel).initialized);
        }

        outState.putInt("type", this.fragmentType);
        outState.putBoolean("traderMode", this.traderFlag);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // initParam runs first, then the saved values are written straight onto the view model.
        // Missing keys fall back to "", 0 and true. Any exception here is caught and not rethrown.
        super.onViewStateRestored(savedInstanceState);
        this.initParam();
        if (savedInstanceState != null) {
            try {
                this.savedMark = savedInstanceState.getString("mark", "");
                this.savedValue = savedInstanceState.getString("value1", "");
                this.fragmentType = savedInstanceState.getInt("type", 0);
                if (this.viewModel != null) {
                    ((CopyOrderViewModel)this.viewModel).selectedInstrumentId = this.savedMark;
                    ((CopyOrderViewModel)this.viewModel).tabType = this.fragmentType;
                    ((CopyOrderViewModel)this.viewModel).followerUid = this.savedValue;
                    ((CopyOrderViewModel)this.viewModel).initialized = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                HashMap<String, Object> saveData = new HashMap<>();
                saveData.put("Exception", e);
            }

        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_follow_submit;
    }

    @Override
    public void initData() {
        ((CopyOrderViewModel)this.viewModel).initialized = this.visibleFlag;
        ((CopyOrderViewModel)this.viewModel).refreshing = this.traderFlag;
        ((CopyOrderViewModel)this.viewModel).setup(this.getContext(), this.savedValue, this.fragmentType);

        // The close tip joins two resource strings. confirmDialog starts out holding it, and every
        // tap later sets its own content.
        this.closeTipText = this.getString(R.string.App_1216_B5) + this.getString(R.string.App_1216_B6);
        this.safeTipText = this.getString(R.string.Web_0115_C4);
        this.safeHintText = this.getString(R.string.Web_0115_C5);
        this.confirmDialog = DialogUtils.buildInfoDialog(this.getContext(), this.closeTipText, this.getString(R.string.App_Common_Confirm));

        // The share popup works through the view model's shareHelper, whose permissionRequest and
        // dismissRequest fields are observed in initViewObservable.
        MarginSharePopup marginSharePopup = new MarginSharePopup(this.getContext(), ((CopyOrderViewModel)this.viewModel).shareHelper);
        this.sharePopup = (new XPopup.Builder(this.getContext())).asCustom(marginSharePopup);
        ((CopyOrderViewModel)this.viewModel).closePopup = (CopyClosePopup)(new XPopup.Builder(this.getContext())).asCustom(new CopyClosePopup(this.getContext()));
        ((CopyOrderViewModel)this.viewModel).closePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                ((CopyOrderViewModel)viewModel).closeOrder();
            }
        });
        ((CopyOrderViewModel)this.viewModel).basePricePopup = (BasePricePopup)(new XPopup.Builder(this.getContext())).asCustom(new BasePricePopup(this.getContext()));
        ((CopyOrderViewModel)this.viewModel).basePricePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                ((CopyOrderViewModel)viewModel).toggleBasePrice();
            }
        });
        ((CopyOrderViewModel)this.viewModel).copyPlanPopup = (CopyPlanPopup)(new XPopup.Builder(this.getContext())).asCustom(new CopyPlanPopup(this.getContext(), ((CopyOrderViewModel)this.viewModel).tradeHelper));

        // Inflated with no parent; only its share button gets a click handler.
        PopCopyDrvPositionMoreBinding popBinding = (PopCopyDrvPositionMoreBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.pop_copy_drv_position_more, (ViewGroup)null, false);
        popBinding.tvShare.setOnClickListener((v) -> onMorePopupClick(v));
        // create() builds the popup window. It must exist before any iv_more click, which calls
        // showAsDropDown on it.
        this.morePopWindow = (new CustomPopWindow.PopupWindowBuilder(this.getContext())).setView(popBinding.getRoot()).create();
    }

    /**
     * Shares the row remembered in clickedPosition. The share popup is dismissed only when
     * shareOrder returns true. dissmiss() then closes the "more" window.
     */
    private void onMorePopupClick(View v) {
        // Records the click with FTAutoTrack before acting on it.
        FTAutoTrack.trackViewOnClick(v);
        if (this.viewModel.shareOrder(this.getContext(), this.clickedPosition)) {
            PopupUtils.showPopup(this.sharePopup);
        }

        // The "more" window closes whether or not sharing started.
        this.morePopWindow.dissmiss();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewModel != null) {
            ((CopyOrderViewModel)this.viewModel).copyMode = isVisibleToUser;

            if (isVisibleToUser) {
                if (this.viewModel != null) {
                    ((CopyOrderViewModel)this.viewModel).pageNo = 1;
                    ((CopyOrderViewModel)this.viewModel).loadOrders();
                }
            }
        }

    }

    @Override
    public void initViewObservable() {
        if (this.fragmentType == 3) {
            this.adapter = new TraderPosAdapter(this.requireContext(), ((CopyOrderViewModel)this.viewModel).currentOrders, 0, this.traderFlag);
        } else if (this.fragmentType == 1) {
            this.adapter = new FollowHisAdapter(this.requireContext(), ((CopyOrderViewModel)this.viewModel).currentOrders);
        } else {
            this.adapter = new CopySubmitAdapter(this.requireContext(), ((CopyOrderViewModel)this.viewModel).currentOrders, 2);
        }

        this.layoutManager = new MyLinearLayoutManager(this.getContext());
        ((RecyclerPlaceholderBinding)this.binding).recyclerView.setLayoutManager(this.layoutManager);
        ((RecyclerPlaceholderBinding)this.binding).recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemChildClickListener(this.itemChildClickListener);
        ((RecyclerPlaceholderBinding)this.binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Request the next page once the last item is visible
                    if (!FollowSubmitFragment.this.loadingMore && totalItemCount <= lastVisibleItem + 1) {
                        ((CopyOrderViewModel)FollowSubmitFragment.this.viewModel).loadMoreCommand.execute();
                        // Set after the command runs; only the dataChanged refresh clears it.
                        FollowSubmitFragment.this.loadingMore = true;
                    }

                }
            }
        });
        // The empty view uses a LoginStatusViewModel scoped to this fragment;
        // setFooterWithEmptyEnable lets the footer show together with the empty view.
        this.emptyBinding = (LinearTextBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.layout_data_empty, (ViewGroup)null, false);
        this.emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        this.emptyViewModel.bindFragment(this);
        // A tap on the row itself, not on a child view, opens the entrust view for that position.
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((CopyOrderViewModel)viewModel).openEntrust(position);
            }
        });
        ((CopyOrderViewModel)this.viewModel).showShareFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to showShareFlag, whatever its value, shares the row stored in the
                // view model's own clickedPosition and not this fragment's field.
                if (((CopyOrderViewModel)viewModel).shareOrder(getContext(), ((CopyOrderViewModel)viewModel).clickedPosition)) {
                    PopupUtils.showPopup(sharePopup);
                }

            }
        });
        ((CopyOrderViewModel)this.viewModel).isCurrentTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Any change to isCurrentTab, and likewise to isEmptyFlag below, reloads the list from
            // page 1.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((CopyOrderViewModel)viewModel).pageNo = 1;
                ((CopyOrderViewModel)viewModel).loadOrders();
            }
        });
        ((CopyOrderViewModel)this.viewModel).isEmptyFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((CopyOrderViewModel)viewModel).pageNo = 1;
                ((CopyOrderViewModel)viewModel).loadOrders();
            }
        });
        this.emptyBinding.setVariable(BR.viewModel, this.emptyViewModel);
        this.adapter.setFooterWithEmptyEnable(true);
        this.adapter.setEmptyView(this.emptyBinding.getRoot());
        ((CopyOrderViewModel)this.viewModel).dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Adapter work is posted to the UI thread; nothing runs once the fragment is
                // detached and getActivity returns null.
                if (FollowSubmitFragment.this.getActivity() != null) {
                    FollowSubmitFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only the current tab refreshes its list and clears loadingMore;
                                // any exception in this block is swallowed.
                                if (((CopyOrderViewModel)viewModel).isCurrentTab.get()) {
                                    adapter.notifyDataSetChanged();
                                    loadingMore = false;
                                }

                                // Publish the order count for the trader position tab
                                if (((CopyOrderViewModel)viewModel).tabType == 3) {
                                    // For tab type 3, a paging event posts to the RxBus with
                                    // pageIndex set to the tab type, total set to the view model's
                                    // totalCount and hasMore set to false.
                                    PagingState pgEvent = new Placeholder();
                                    pgEvent.pageIndex = ((CopyOrderViewModel)viewModel).tabType;
                                    pgEvent.total = ((CopyOrderViewModel)viewModel).totalCount;
                                    pgEvent.hasMore = false;
                                    RxBus.getDefault().post(pgEvent);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                }

            }
        });
        ((CopyOrderViewModel)this.viewModel).resultEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The view model's boolean result becomes the empty view's networkAvailable state;
                // the check covers the time after onDestroy.
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(value);
                }

            }
        });
        ((CopyOrderViewModel)this.viewModel).shareHelper.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).share(FollowSubmitFragment.this);
                sharePopup.dismiss();
            }
        });
        ((CopyOrderViewModel)this.viewModel).shareHelper.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });
        ((CopyOrderViewModel)this.viewModel).loadState.refresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        ((CopyOrderViewModel)this.viewModel).tradeHelper.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((CopyOrderViewModel)viewModel).copyPlanPopup.dismiss();
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // While the share popup is open, back closes it and is reported as handled; sharePopup is
        // built in initData, so this needs initData to have run.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }

        return super.isBackPressed();
    }
}

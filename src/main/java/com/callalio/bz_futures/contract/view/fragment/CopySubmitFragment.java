/*
 * Shows two lists of copy-trading records from one shared ContractOrderViewModel2 and routes user
 * actions back into it. The primary adapter wraps positionList and sits in secondList inside the
 * refresh layout. The secondary adapter wraps planList and sits in firstList, and isCurrentMode
 * decides which of the two is visible. Row child clicks go through handleItemChildClick, which
 * calls view model actions, fills one shared info dialog, or opens the share popup, the more menu
 * or the auto-margin dialog. Observable fields on the view model trigger redraws, visibility
 * changes, popups and PagingState posts on the RxBus. The dialogs and popups built in initData
 * must exist before any click or property change reaches the handlers.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import androidx.lifecycle.ViewModelProvider;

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
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.AutoMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel2;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.view.adapter.CopyHisAdapter;
import com.callalio.bz_futures.copy.view.adapter.CopyPlanAdapter;
import com.callalio.bz_futures.copy.view.adapter.CopyPosAdapter;
import com.callalio.bz_futures.copy.view.adapter.CopyPosSumAdapter;
import com.callalio.bz_futures.copy.view.adapter.CopySubmitAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.databinding.FuturesContractBinding3;
import app.databinding.LinearTextBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;

import app.dialog.InfoDialog;

import io.reactivex.functions.Consumer;

import app.event.PagingState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import app.resource.LangManager;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

/**
 * Every use of viewModel is cast to ContractOrderViewModel2, the type that initViewModel returns.
 */
public class CopySubmitFragment extends BaseFragment<FuturesContractBinding3, ContractOrderViewModel2> {

    /**
     * Instrument id handed to the view model's initView. The saved copy under "mark" is the view
     * model's currentInstrumentId, so it can differ from the value first passed in.
     */
    private String mark;

    /**
     * Chooses the adapters and the volume-text rules. The values 0, 1 and 3 have their own
     * branches, and any other value takes the default CopySubmitAdapter path.
     */
    private int type;

    /**
     * One dialog serves many clicks. Each caller sets its content before show, so text from an
     * earlier click is never shown again.
     */
    private InfoDialog confirmDialog;

    /**
     * Built once in initData and reused by the tv_close_price, tv_safe and ll_safe clicks.
     */
    private String closePriceTip, safeTip, lockTip;

    /**
     * Created in initData. isBackPressed and the share observers call it without a null check, so
     * initData must already have run.
     */
    private BasePopupView sharePopup;

    /**
     * Token subscription. It is removed before each new subscribe and again in onDestroy, so only
     * one subscription is live at a time.
     */
    private Disposable disposable;

    /**
     * The primary adapter is bound to positionList and shown in binding.secondList. The secondary
     * adapter is bound to planList and shown in binding.firstList.
     */
    private BaseQuickAdapter primaryAdapter, secondaryAdapter;

    /**
     * 列表空白页
     */
    private LinearTextBinding primaryEmptyBinding, secondaryEmptyBinding;

    /**
     * Drives both empty views. It takes loggedIn and title from token events and networkAvailable
     * from loginState. The token handler uses it without a null check, so it must be set before a
     * TokenData event arrives.
     */
    private LoginStatusViewModel listViewModel;

    /**
     * Set only by newPreviewInstance. It becomes the view model's isMarginFlag, is passed to the
     * type-3 adapters, and skips the fixed list height.
     */
    private boolean isPreview = false;

    /**
     * Passed to the primary adapters and the type-3 secondary adapter, and copied into the view
     * model's strategyEnabled.
     */
    private boolean showAll = false;

    /**
     * Copied into the view model's followOrders in initData. Preview instances never set it, so it
     * stays true for them.
     */
    private boolean canEdit = true;

    /**
     * Editable by default. Use the three-argument overload to make the list read-only.
     */
    public static Fragment newInstance(String mark, int type) {
        return newInstance(mark, type, true);
    }

    /**
     * Values go straight into fields, not an arguments bundle. Only mark, type and followOrders
     * are written to saved state, so canEdit, isPreview and showAll fall back to their field
     * defaults when the system recreates the fragment.
     */
    public static Fragment newInstance(String mark, int type, boolean canEdit) {
        CopySubmitFragment vmBaseFragment = new CopySubmitFragment();
        vmBaseFragment.mark = mark;
        vmBaseFragment.type = type;
        vmBaseFragment.canEdit = canEdit;
        return vmBaseFragment;
    }

    /**
     * Preview with showAll off. canEdit keeps its default of true.
     */
    public static Fragment newPreviewInstance(String mark, int type) {
        return newPreviewInstance(mark, type, false);
    }

    /**
     * Marks the instance as a preview. That changes the view model flags, the adapter flags and
     * the list sizing in initViewObservable.
     */
    public static Fragment newPreviewInstance(String mark, int type, boolean showAll) {
        CopySubmitFragment vmBaseFragment = new CopySubmitFragment();
        vmBaseFragment.mark = mark;
        vmBaseFragment.type = type;
        vmBaseFragment.isPreview = true;
        vmBaseFragment.showAll = showAll;
        return vmBaseFragment;
    }

    @Override
    public ContractOrderViewModel2 initViewModel() {
        // The provider is scoped to this fragment, so each instance gets its own view model even
        // when several sit side by side.
        return new ViewModelProvider(this).get(ContractOrderViewModel2.class);
    }

    public void refreshAdapters() {
        // The volume text is toggled here only for type 0. The secondary adapter may still be null
        // before initViewObservable has run.
        if (((ContractOrderViewModel2) viewModel).isCurrentMode.get()) {
            if (type == 0) {
                binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).positionList.size() != 0 ? View.VISIBLE : View.GONE);
            }
            // Only the list chosen by isCurrentMode is redrawn. The hidden list refreshes when the
            // mode switches or when its own change event fires.
            primaryAdapter.notifyDataSetChanged();

        } else {
            if (secondaryAdapter != null) {
                if (type == 0) {
                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).planList.size() != 0 ? View.VISIBLE : View.GONE);
                }
                secondaryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the token subscription added in onViewCreated.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(disposable);
        // The two empty-view bindings were inflated by hand in initViewObservable, so they are
        // unbound and dropped here.
        if (primaryEmptyBinding != null) {
            primaryEmptyBinding.unbind();
            primaryEmptyBinding = null;
        }
        if (secondaryEmptyBinding != null) {
            secondaryEmptyBinding.unbind();
            secondaryEmptyBinding = null;
        }
        // This view model was bound to the fragment by hand, so its onDestroy is also called by
        // hand before the reference is cleared.
        if (listViewModel != null) {
            listViewModel.onDestroy();
            listViewModel = null;
        }
    }

    @Override
    public void onResume() {
        // Does nothing beyond super. Reloading on show happens in setUserVisibleHint.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the view model's live instrument id and followOrders rather than the constructor
        // values. type is saved even when the view model is null.
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            outState.putString("mark", ((ContractOrderViewModel2) viewModel).currentInstrumentId);
            outState.putBoolean("value", ((ContractOrderViewModel2) viewModel).followOrders);
        }
        // onViewCreated and onViewStateRestored read this back, defaulting to 0.
        outState.putInt("type", type);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Restored before super.onViewCreated runs, so mark and type are already set at that
        // point. A missing key gives "" or 0.
        if (savedInstanceState != null) {
            mark = savedInstanceState.getString("mark", "");
            type = savedInstanceState.getInt("type", 0);
        }
        super.onViewCreated(view, savedInstanceState);
        // Clears any subscription from an earlier view before making a new one, so a recreated
        // view does not react twice to one event.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(disposable);
        // On each TokenData, the empty state shows the no-data or log-in-first text. After a
        // login, paging resets to page 1 and the visible tab reloads.
        disposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        listViewModel.loggedIn.set(tokenData.loginFlag);
                        listViewModel.title.set(getString(tokenData.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst));
                        if (tokenData.loginFlag) {
                            ((ContractOrderViewModel2) viewModel).pageIndex = 1;
                            ((ContractOrderViewModel2) viewModel).reloadCurrentTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors reach this consumer and are dropped with no logging.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Registered with RxSubscriptions so that the remove calls here and in onDestroy can find
        // it.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(disposable);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initParam runs first. Saved values are then pushed back into the view model, overriding
        // the instrument, tradeType and followOrders. followOrders defaults to true when the key
        // is missing.
        initParam();
        if (savedInstanceState != null) {
            try {
                mark = savedInstanceState.getString("mark", "");
                type = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    ((ContractOrderViewModel2) viewModel).currentInstrumentId = mark;
                    ((ContractOrderViewModel2) viewModel).tradeType = type;
                    ((ContractOrderViewModel2) viewModel).followOrders = savedInstanceState.getBoolean("value", true);
                }
            } catch (Exception e) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("Exception", e);
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment's binding.
        return R.layout.fragment_copy_submit;
    }

    /**
     * The flags are copied into the view model before initView is called, so they are in place
     * when initView reads them.
     */
    @Override
    public void initData() {
        ((ContractOrderViewModel2) viewModel).followOrders = canEdit;
        ((ContractOrderViewModel2) viewModel).isMarginFlag = isPreview;
        ((ContractOrderViewModel2) viewModel).strategyEnabled = showAll;
        ((ContractOrderViewModel2) viewModel).initView(getContext(), mark, type);
        // The close-price tip is two strings joined with no separator.
        closePriceTip = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);

        safeTip = getString(R.string.Web_0115_C4);
        lockTip = getString(R.string.Web_0115_C5);
        // Built with the close-price tip as its first content. Later clicks replace the content
        // before each show.
        confirmDialog = DialogUtils.buildInfoDialog(getContext(), closePriceTip, getString(R.string.App_Common_Confirm));
        // Wraps the share view model of the position list. The casts here and in the permission
        // observer rely on asCustom returning the same popup instance it was given.
        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), ((ContractOrderViewModel2) viewModel).positionShareVm));
        ((ContractOrderViewModel2) viewModel).closePopup = (CopyClosePopup) new XPopup.Builder(getContext()).asCustom(new CopyClosePopup(getContext()));
        ((ContractOrderViewModel2) viewModel).closePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                ((ContractOrderViewModel2) viewModel).closePosition();
            }
        });
        ((ContractOrderViewModel2) viewModel).pricePopup = (BasePricePopup) new XPopup.Builder(getContext()).asCustom(new BasePricePopup(getContext()));
        ((ContractOrderViewModel2) viewModel).pricePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                ((ContractOrderViewModel2) viewModel).syncBasePrice();
            }
        });
        ((ContractOrderViewModel2) viewModel).planPopup = (CopyPlanPopup) new XPopup.Builder(getContext())
                .asCustom(new CopyPlanPopup(getContext(), ((ContractOrderViewModel2) viewModel).positionStopVm));

        // Inflated with no parent for the drop-down menu. Only the share entry gets a click
        // handler.
        PopCopyDrvPositionMoreBinding bind = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_copy_drv_position_more, null, false);
        bind.tvShare.setOnClickListener(v -> onMoreClick(v));
        morePopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(bind.getRoot())
                .create();
    }

    /**
     * Shown under the tapped iv_more view. onMoreClick closes it.
     */
    private CustomPopWindow morePopWindow;

    /**
     * Relies on clickedPosition and isSecondaryList, which the iv_more click stores before opening
     * the menu. The menu closes whether or not the share popup opens.
     */
    private void onMoreClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        if (((ContractOrderViewModel2) viewModel).showShareDialog(getContext(), clickedPosition, isSecondaryList)) {
            PopupUtils.showPopup(sharePopup);
        }
        morePopWindow.dissmiss();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Stores visibility in isPageActive. On becoming visible, it resets to page 1 and reloads.
     * Calls that come before the view model exists are ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewModel != null) {
            ((ContractOrderViewModel2) viewModel).isPageActive = isVisibleToUser;
        }
        if (isVisibleToUser && viewModel != null) {
            ((ContractOrderViewModel2) viewModel).pageIndex = 1;
            ((ContractOrderViewModel2) viewModel).reloadCurrentTab();
        }
    }

    /**
     * The two listeners differ only in the isSecondary flag, which tells the handler whether
     * positions index planList or positionList.
     */
    private final OnItemChildClickListener primaryChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleItemChildClick(view, position, false);
        }
    };

    private final OnItemChildClickListener secondaryChildClickListener = new OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            handleItemChildClick(view, position, true);
        }
    };

    /**
     * Dispatches on the clicked view id. With isSecondary true, rows are read from planList,
     * otherwise from positionList. Any exception, such as an index out of range for a stale
     * position, is logged and the click is dropped.
     */
    private void handleItemChildClick(View view, int position, boolean isSecondary) {
        try {
            // These ids go to onItemAction together with the id itself, and the view model picks
            // the behavior.
            if (view.getId() == R.id.tv_quick || view.getId() == R.id.tv_close || view.getId() == R.id.tv_sl || view.getId() == R.id.tv_tp_sl
                    || view.getId() == R.id.tv_tp_sl_v || view.getId() == R.id.tv_backhand || view.getId() == R.id.ll_margin) {
                ((ContractOrderViewModel2) viewModel).onItemAction(position, view.getId(), isSecondary);

            } else if (view.getId() == R.id.iv_share || view.getId() == R.id.tv_share || view.getId() == R.id.tv_rate) {
                // The share popup opens only when showShareDialog returns true for that row.
                if (((ContractOrderViewModel2) viewModel).showShareDialog(getContext(), position, isSecondary)) {
                    PopupUtils.showPopup(sharePopup);
                }
            } else if (view.getId() == R.id.tv_close_price) {
                // Content is reset each time because confirmDialog is shared.
                confirmDialog.setContent(closePriceTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.tv_name) {
                ((ContractOrderViewModel2) viewModel).postInstrumentSelected(position, isSecondary);
            } else if (view.getId() == R.id.tv_ico_share) {
                if (((ContractOrderViewModel2) viewModel).showShareDialog(getContext(), position, isSecondary)) {
                    PopupUtils.showPopup(sharePopup);
                }
            } else if (view.getId() == R.id.tv_revoke) {
                // The same revoke button cancels a plan in the secondary list and an order in the
                // primary list.
                if (isSecondary) {
                    ((ContractOrderViewModel2) viewModel).cancelPlan(position);
                } else {
                    ((ContractOrderViewModel2) viewModel).cancelOrder(position);
                }
            } else if (view.getId() == R.id.tv_detail) {
                // Details open only for primary-list rows. In the secondary list this click does
                // nothing.
                if (!isSecondary) {
                    ((ContractOrderViewModel2) viewModel).openEntrust(position);
                }
            } else if (view.getId() == R.id.tv_safe) {
                confirmDialog.setContent(safeTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.ll_open) {
                // The dialog shows only for rows where isSupportByPos is true. The real open price
                // is formatted with the row's price decimals.
                OrderListData.ListBean data = (isSecondary ? ((ContractOrderViewModel2) viewModel).planList : ((ContractOrderViewModel2) viewModel).positionList).get(position);
                if (data.isSupportByPos()) {
                    String supportText = getString(R.string.App_0620_E1,
                            DigitalAmountFormatter.formatStringDown(data.getRealOpenPrice(), data.getPriceDecimalsValue()));
                    // Turns the two characters backslash and n in the resource text into real line
                    // breaks.
                    supportText = supportText.replace("\\n", "\n");
                    confirmDialog.setContent(supportText);
                    confirmDialog.show();
                }
            } else if (view.getId() == R.id.ll_safe) {
                confirmDialog.setContent(lockTip);
                confirmDialog.show();
            } else if (view.getId() == R.id.iv_more) {
                // Captures the row and list before showing the menu, because onMoreClick reads
                // them later.
                clickedPosition = position;
                isSecondaryList = isSecondary;
                morePopWindow.showAsDropDown(view, 0, 0);
            } else if (view.getId() == R.id.tv_order || view.getId() == R.id.tv_order_id) {
                OrderListData.ListBean temp = (isSecondary ? ((ContractOrderViewModel2) viewModel).planList : ((ContractOrderViewModel2) viewModel).positionList).get(position);
                // The order id is copied only when the row exists.
                if (temp != null) {
                    CommUtils.copyToClipboard(temp.getOrder_id());
                }
            } else if (view.getId() == R.id.tv_profit || view.getId() == R.id.tv_return_rate) {
                ((ContractOrderViewModel2) viewModel).onItemAction(position, view.getId(), isSecondary);
            } else if (view.getId() == R.id.tv_auto || view.getId() == R.id.iv_auto) {
                // Acts as a toggle. If auto-add margin is already on, it is turned off at once.
                // Otherwise the dialog opens with isAutoMode false, so confirming calls
                // setAddMarginLimit.
                OrderListData.ListBean temp = (isSecondary ? ((ContractOrderViewModel2) viewModel).planList : ((ContractOrderViewModel2) viewModel).positionList).get(position);
                DrvPositionBean bean = new DrvPositionBean(temp);
                if (temp.isAutoAddMargin()) {
                    ((ContractOrderViewModel2) viewModel).disableAddMargin(bean.getInstrumentId(), bean.getPosiDirection());
                } else {
                    showAutoMarginDialog(bean, false);
                }
            } else if (view.getId() == R.id.tv_time_edit) {
                // Always opens the dialog with isAutoMode true, so confirming calls setAddMargin.
                OrderListData.ListBean temp = (isSecondary ? ((ContractOrderViewModel2) viewModel).planList : ((ContractOrderViewModel2) viewModel).positionList).get(position);
                DrvPositionBean bean = new DrvPositionBean(temp);
                showAutoMarginDialog(bean, true);
            } else if (view.getId() == R.id.iv_ques || view.getId() == R.id.iv_1_ques || view.getId() == R.id.iv_2_ques) {
                // Clicks from the secondary list read planList, and the rest read positionList.
                OrderListData.ListBean temp = (isSecondary ? ((ContractOrderViewModel2) viewModel).planList : ((ContractOrderViewModel2) viewModel).positionList).get(position);
                // A missing or unparsable decimals value gives 0 digits.
                int digits = DigitalAmountFormatter.toIntOrZero(temp.getPriceDecimals());
                String forcePrice = NumberFormatUtils.formatCurrencyOrZero(temp.getForce_close_price(), digits);
                // A null bankrupt price is shown as a fixed placeholder instead of a formatted
                // number.
                String bankruptPrice = temp.getBankrupt_price() == null ? "\u2014\u2014" : NumberFormatUtils.formatCurrencyOrZero(temp.getBankrupt_price(), digits);

                String sourceText = LangManager.getFormattedString(
                        R.string.App_0524_D0,
                        forcePrice,
                        bankruptPrice
                );

                // The surrounding text takes the color_text_2 theme color, and both prices take
                // color_primary_active.
                int blackColor = ThemeUtils.getAttrColor(requireContext(), R.attr.color_text_2);
                int yellowColor = ThemeUtils.getAttrColor(requireContext(), R.attr.color_primary_active);

                // -1 when the formatted force price does not appear, which sends the method to the
                // plain-text branch.
                int indexForce = sourceText.indexOf(forcePrice);
                // The bankrupt price is searched for only after the force price, so an equal or
                // contained price does not land on the force price.
                int indexBankrupt = sourceText.indexOf(bankruptPrice, indexForce + forcePrice.length());

                // 强平价与破产价高亮显示，找不到时显示原文
                if (indexForce != -1 && indexBankrupt != -1) {
                    // The split assumes the force price appears before the bankrupt price in the
                    // formatted text. For example, with "A 12.5 B 8.0" the pieces are "A ",
                    // "12.5", " B ", "8.0" and "". If the order were reversed, the bankrupt price
                    // would usually not be found after the force price and the plain text shows.
                    String part1 = sourceText.substring(0, indexForce);
                    // For "A 12.5 B 8.0", indexForce is 2 and indexBankrupt is 9. substring(2, 9)
                    // is "12.5 B ", and removing the leading price leaves " B ".
                    String part2 = sourceText.substring(indexForce, indexBankrupt).replaceFirst(forcePrice, "");
                    // The tail starts with the bankrupt price. Every copy of it in the tail is
                    // removed, so "8.0" becomes "".
                    String part3 = sourceText.substring(indexBankrupt).replace(bankruptPrice, "");

                    // Each of the five pieces gets its own color span, in text order: text, force
                    // price, text, bankrupt price, text.
                    SpannableString s1 = new SpannableString(part1);
                    s1.setSpan(new ForegroundColorSpan(blackColor), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s2 = new SpannableString(forcePrice);
                    s2.setSpan(new ForegroundColorSpan(yellowColor), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s3 = new SpannableString(part2);
                    s3.setSpan(new ForegroundColorSpan(blackColor), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s4 = new SpannableString(bankruptPrice);
                    s4.setSpan(new ForegroundColorSpan(yellowColor), 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s5 = new SpannableString(part3);
                    s5.setSpan(new ForegroundColorSpan(blackColor), 0, s5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // TextUtils.concat keeps each piece's spans in the combined text.
                    CharSequence finalText = TextUtils.concat(s1, s2, s3, s4, s5);
                    confirmDialog.setContent(finalText);
                } else {
                    // If either price cannot be found, the unstyled formatted text is shown.
                    confirmDialog.setContent(sourceText);
                }
                confirmDialog.show();
            } else if (view.getId() == R.id.dtv_net) {
                // A new dialog is built for each tap, with a fixed title and body.
                new CommonInfoDialog(getContext())
                        .setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A74, R.string.App_0329_E47).show();
            }
        } catch (Exception e) {
            // Failures from any branch above end here, tagged "test".
            me.goldze.mvvmhabit.utils.KLog.d("test", e);
        }
    }


    /**
     * Created on first use and then reused. The confirm listener is replaced on every show so it
     * captures the current position and mode.
     */
    private AutoMarginDialog autoMarginDialog;

    /**
     * 显示自动追加保证金弹窗
     */
    private void showAutoMarginDialog(DrvPositionBean position, boolean isAutoMode) {
        // Needs a context, so it is created lazily once the fragment is attached.
        if (autoMarginDialog == null) {
            autoMarginDialog = new AutoMarginDialog(getContext());
        }
        // Binds the row before show so the dialog opens with that position's data.
        autoMarginDialog.bindPosition(position, isAutoMode);
        //设置确定点击事件
        autoMarginDialog.setConfirmListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // marginType is read from the dialog when confirm is tapped, so the user's last
                // choice in the dialog is what gets sent.
                if (isAutoMode) {
                    ((ContractOrderViewModel2) viewModel).setAddMargin(
                            position.getInstrumentId(),
                            position.getPosiDirection(),
                            autoMarginDialog.marginType
                    );
                } else {
                    ((ContractOrderViewModel2) viewModel).setAddMarginLimit(
                            position.getInstrumentId(),
                            position.getPosiDirection(),
                            autoMarginDialog.marginType
                    );
                }


            }
        });
        autoMarginDialog.show();
    }

    /**
     * Both are written by the iv_more click and read by onMoreClick.
     */
    private boolean isSecondaryList = false;
    private int clickedPosition = -1;

    /**
     * The tab titles are captured once from the tab text views, so later writes that append counts
     * are not captured again.
     */
    private String primaryTitle = "", secondaryTitle = "", titleText = "";
    /**
     * Counts from the last dataChanged event, used only for type 0.
     */
    private int primaryCount = 0, secondaryCount = 0;

    @Override
    public void initViewObservable() {

        // Type 3 uses the position adapter with mode 0, type 1 the history adapter, and every
        // other type the submit adapter with mode 2.
        if (type == 3) {
            primaryAdapter = new CopyPosAdapter(requireContext(), ((ContractOrderViewModel2) viewModel).positionList, 0, isPreview, showAll);
        } else if (type == 1) {
            primaryAdapter = new CopyHisAdapter(requireContext(), ((ContractOrderViewModel2) viewModel).positionList, showAll);
        } else {
            primaryAdapter = new CopySubmitAdapter(requireContext(), ((ContractOrderViewModel2) viewModel).positionList, 2, showAll);
        }

        // Outside preview, both lists are fixed to the screen height minus 180dp and the status
        // bar. For example, a 2400px screen at 3x density with a 90px status bar gives 2400 - 540
        // - 90 = 1770px.
        if (!isPreview) {
            int h = CommUtils.getScreenHeight() - CommUtils.dpToPx(180.0F) - CommUtils.getStatusBarHeight();
            binding.secondList.getLayoutParams().height = h;
            binding.firstList.getLayoutParams().height = h;
        }
        binding.secondList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The primary adapter goes into secondList, which lives inside refreshLayout.
        binding.secondList.setAdapter(primaryAdapter);
        primaryAdapter.setOnItemChildClickListener(primaryChildClickListener);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        primaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        // Scoped to this fragment. Both empty views bind to it, and the token and loginState
        // handlers update it.
        listViewModel = new ViewModelProvider(this)
                .get(LoginStatusViewModel.class);
        listViewModel.bindFragment(this);

        // Type 3 uses the summary adapter over planList with mode 1. Every other type uses the
        // plan adapter.
        if (type == 3) {
            secondaryAdapter = new CopyPosSumAdapter(requireContext(), ((ContractOrderViewModel2) viewModel).planList, 1, isPreview, showAll);
        } else {
            secondaryAdapter = new CopyPlanAdapter(requireContext(), ((ContractOrderViewModel2) viewModel).planList);
        }

        secondaryEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        secondaryEmptyBinding.setVariable(BR.viewModel, listViewModel);
        // With setFooterWithEmptyEnable, the footer still shows beneath the empty view when
        // planList is empty.
        secondaryAdapter.setEmptyView(secondaryEmptyBinding.getRoot());
        View emptyFooter = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        secondaryAdapter.addFooterView(emptyFooter);
        secondaryAdapter.setFooterWithEmptyEnable(true);

        binding.firstList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.firstList.setAdapter(secondaryAdapter);
        // secondaryAdapter was just assigned in both branches, so this check always passes here.
        if (secondaryAdapter != null) {
            secondaryAdapter.setOnItemChildClickListener(secondaryChildClickListener);
        }
        // Starts with the primary list showing. The isCurrentMode callback swaps the two lists
        // later.
        binding.firstList.setVisibility(View.GONE);
        binding.refreshLayout.setNoMoreData(false);
        // The login flag is read once here. Load-more is enabled only for a logged-in user with
        // type 1.
        boolean hasLogin = app.storage.SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableLoadMore(hasLogin && type == 1);
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((ContractOrderViewModel2) viewModel).loadMoreCommand.execute();
            }

        });
        // Tapping a primary row opens its entrust view. Secondary rows have no row-level tap.
        primaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ContractOrderViewModel2) viewModel).openEntrust(position);
            }
        });
        ((ContractOrderViewModel2) viewModel).shareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Any change of shareVisible asks for the share popup, using the row and list the view
            // model stored in selectedPosition and usePlanList.
            @Override
            public void onPropertyChanged(Observable o, int propertyId) {
                if (((ContractOrderViewModel2) viewModel).showShareDialog(getContext(), ((ContractOrderViewModel2) viewModel).selectedPosition, ((ContractOrderViewModel2) viewModel).usePlanList)) {
                    PopupUtils.showPopup(sharePopup);
                }
            }
        });
        // Type 3 starts with the volume text visible. Other types start hidden until a list has
        // data.
        if (type == 3) {
            binding.volumeText.setVisibility(View.VISIBLE);
        } else {
            binding.volumeText.setVisibility(View.GONE);
        }
        ((ContractOrderViewModel2) viewModel).isCurrentMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Each mode change resets to page 1, reloads, and shows refreshLayout or firstList to
            // match the mode.
            @Override
            public void onPropertyChanged(Observable o, int propertyId) {
                ((ContractOrderViewModel2) viewModel).pageIndex = 1;
                ((ContractOrderViewModel2) viewModel).reloadCurrentTab();

                if (((ContractOrderViewModel2) viewModel).isCurrentMode.get()) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.firstList.setVisibility(View.GONE);
                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).positionList.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.firstList.setVisibility(View.VISIBLE);
                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).planList.size() == 0 ? View.GONE : View.VISIBLE);
                }
                // These type rules override the visibility just set above: type 1 always hides the
                // volume text and type 3 always shows it.
                if (type == 1) {
                    binding.volumeText.setVisibility(View.GONE);
                } else if (type == 3) {
                    binding.volumeText.setVisibility(View.VISIBLE);
                } else if (((ContractOrderViewModel2) viewModel).isCurrentMode.get()) {
                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).positionList.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).planList.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        ((ContractOrderViewModel2) viewModel).isPlanTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable o, int propertyId) {
                ((ContractOrderViewModel2) viewModel).pageIndex = 1;
                ((ContractOrderViewModel2) viewModel).reloadCurrentTab();
            }
        });

        ((ContractOrderViewModel2) viewModel).expertChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable o, int propertyId) {
                // The expertChanged update runs on the main thread. The list is only redrawn while
                // the primary list is the one in view. Nothing runs once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only CopyPosAdapter, used for type 3, has a stop-loss lock. The lock
                        // follows the view model's followExpert.
                        if (primaryAdapter instanceof CopyPosAdapter) {
                            ((CopyPosAdapter) primaryAdapter).setSlLocked(((ContractOrderViewModel2) viewModel).followExpert);
                            if (((ContractOrderViewModel2) viewModel).isCurrentMode.get()) {
                                primaryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        // The primary empty view is bound here after the observers are registered. Like the
        // secondary list, it also keeps its footer when empty.
        primaryEmptyBinding.setVariable(BR.viewModel, listViewModel);
        View primaryEmptyFooter = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        primaryAdapter.addFooterView(primaryEmptyFooter);
        primaryAdapter.setFooterWithEmptyEnable(true);
        primaryAdapter.setEmptyView(primaryEmptyBinding.getRoot());
        ((ContractOrderViewModel2) viewModel).positionChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable o, int propertyId) {
                // Redraws run on the UI thread and only while the activity is attached. Exceptions
                // inside are dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The primary list is redrawn only while it is visible. For type
                                // 0, the volume text follows positionList size.
                                if (((ContractOrderViewModel2) viewModel).isCurrentMode.get()) {
                                    if (type == 0) {
                                        binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).positionList.size() == 0 ? View.GONE : View.VISIBLE);
                                    }
                                    primaryAdapter.notifyDataSetChanged();

                                }
                                // This checks the view model's tradeType, not the type field. For
                                // 3 it posts a PagingState whose total is the size of
                                // pendingOrders and whose hasMore is false.
                                if (((ContractOrderViewModel2) viewModel).tradeType == 3) {
                                    PagingState state = new PagingState();
                                    state.pageIndex = ((ContractOrderViewModel2) viewModel).tradeType;
                                    state.total = ((ContractOrderViewModel2) viewModel).pendingOrders.size();
                                    state.hasMore = false;
                                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(state);
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
        ((ContractOrderViewModel2) viewModel).planChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The secondary list is redrawn on every plan change, whether or not it is
                // visible.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {

                            if (secondaryAdapter != null) {
                                if (type == 0) {
                                    binding.volumeText.setVisibility(((ContractOrderViewModel2) viewModel).planList.size() == 0 ? View.GONE : View.VISIBLE);
                                }
                                secondaryAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    });

                }
            }
        });


        ((ContractOrderViewModel2) viewModel).loginState.observe(this, new Observer<Boolean>() {
                    // Tied to this fragment's lifecycle. Each login-state value is copied into
                    // networkAvailable for the empty views.
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (listViewModel != null) {
                            listViewModel.networkAvailable.set(aBoolean);
                        }
                    }
                });
        ((ContractOrderViewModel2) viewModel).positionShareVm.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // A permission request from the share view model performs the share through this
            // fragment and then closes the popup.
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ((MarginSharePopup) sharePopup).share(CopySubmitFragment.this);
                sharePopup.dismiss();
            }
        });
        ((ContractOrderViewModel2) viewModel).positionShareVm.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The share view model can close the popup on its own through dismissRequest.
                sharePopup.dismiss();
            }
        });
        ((ContractOrderViewModel2) viewModel).loadFlags.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Any change of loadingMore ends the load-more spinner, whether or not the load
            // succeeded.
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadMore();
            }
        });
        ((ContractOrderViewModel2) viewModel).isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of isExpanded reuses the shared dialog with one fixed message.
                confirmDialog.setContent(getString(R.string.Web_CopyTrading_0825_A111));
                confirmDialog.show();
            }
        });
        ((ContractOrderViewModel2) viewModel).dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only type 0 reacts. Exceptions are dropped.
                try {
                    if (type == 0) {
                        // For example, 120 pending orders and 3 pending plans post a total of 123.
                        // The tabs then read primaryTitle(99+) and secondaryTitle(3).
                        primaryCount = ((ContractOrderViewModel2) viewModel).pendingOrders.size();
                        secondaryCount = ((ContractOrderViewModel2) viewModel).pendingPlans.size();
                        PagingState state = new PagingState();
                        state.pageIndex = type;
                        state.total = secondaryCount + primaryCount;
                        state.hasMore = false;
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(state);
                        // Posted to the tab view so it runs after the views are set up, once the
                        // tab text views hold their layout text.
                        binding.tabSellText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (primaryTitle.isEmpty()) {
                                    primaryTitle = binding.tabSellText.getText().toString();
                                }
                                if (secondaryTitle.isEmpty()) {
                                    secondaryTitle = binding.priceText.getText().toString();
                                }
                                // Logged out, the bare titles are restored and no counts are
                                // shown.
                                if (!app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                                    binding.tabSellText.setText(primaryTitle);
                                    binding.priceText.setText(secondaryTitle);
                                } else {
                                    binding.tabSellText.setText(primaryTitle + "(" + formatCount(primaryCount) + ")");
                                    binding.priceText.setText(secondaryTitle + "(" + formatCount(secondaryCount) + ")");
                                }
                            }
                        });
                    }

                } catch (Exception e) {

                }

            }
        });
        // the first commit's dismissEvent: isPending, which flips once the TP/SL is set (dialogVisible flips on every Confirm, before its checks)
        ((ContractOrderViewModel2) viewModel).positionStopVm.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Any change of isPending closes the plan popup.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((ContractOrderViewModel2) viewModel).planPopup.dismiss();
            }
        });
        // 切换一次以触发上面的数量刷新
        ((ContractOrderViewModel2) viewModel).dataChanged.set(!((ContractOrderViewModel2) viewModel).dataChanged.get());
        // Type 3 opens on the secondary list. When this changes the value, the callback registered
        // above reloads and shows firstList.
        if (type == 3) {
            ((ContractOrderViewModel2) viewModel).isCurrentMode.set(false);
        }
    }

    /**
     * Caps the count label: 100 gives "99+", 99 gives "99", and 0 gives "0".
     */
    private String formatCount(int count) {
        return count > 99 ? "99+" : count + "";
    }

    /**
     * Back first closes an open share popup and consumes the press. Otherwise the base fragment
     * handles it.
     */
    @Override
    public boolean isBackPressed() {
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        } else {
            return super.isBackPressed();
        }
    }
}

/*
 * Shows one tab of a contract trading screen by binding lists from a ContractTradeViewModel into
 * two RecyclerViews. Depending on tabType, these lists are normal orders, plan orders, positions
 * or settlement records. Observable flags on the view model drive reloads, list swaps, adapter
 * refreshes and count badges on the tab title views. RxBus token events update the login state of
 * the empty views and trigger a reload. Child clicks from both lists go through one dispatcher
 * that opens tip dialogs, the share popup or the margin dialog, or calls view-model actions. The
 * instrument, tab type and mode flag are saved in onSaveInstanceState and read back in onCreate
 * and onViewStateRestored.
 */
package com.callalio.bz_futures.contract.view.fragment;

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
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.adapter.DrvDeliveryAdapter;
import com.callalio.bz_futures.contract.view.adapter.DrvPosAdapter;
import com.callalio.bz_futures.contract.view.adapter.DrvSubmitAdapter;
import com.callalio.bz_futures.contract.view.dialog.AutoMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CouponInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.databinding.DualTextBaseBinding;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBindingBase;
import app.dialog.InfoDialog;
import app.event.PagingState;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import app.storage.SpUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

/**
 * Data binding uses RefreshListBindingBase. Many handlers below reach into binding, viewModel and
 * the dialogs built in initData, so clicks and callbacks assume initData and initViewObservable
 * have both run.
 */
public class DrvSubmitFragment extends BaseFragment<RefreshListBindingBase, ContractTradeViewModel> {

    /**
     * Bound to recyclerSecond. For tabType 3 it is a DrvPosAdapter, for 4 a DrvDeliveryAdapter,
     * and otherwise a DrvSubmitAdapter over normalOrderList.
     */
    BaseQuickAdapter mainAdapter;
    /**
     * Bound to recyclerFirst. It stays null when tabType is 2, so every use of it is null-checked.
     */
    BaseQuickAdapter secondaryAdapter;

    /**
     * Bare texts of tvThird, tvFourth and tvSixth, captured the first time a badge is written. An
     * empty string means "not yet captured", so counts are always appended to the original title
     * rather than to an already counted one.
     */
    String cachedTitle1 = "";
    String cachedTitle2 = "";
    private String cachedTitle3 = "";
    /**
     * count1 is shared by two callbacks. The order callback stores algo orders of type "2" or "3"
     * in it, and PositionBadgeCallback stores the positions on the current instrument.
     */
    int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int count4 = 0;

    /**
     * Chooses the adapters and behaviour. Type 3 shows positions, 4 shows settlement records, 1
     * and 2 get load-more, 2 has no secondary list, and 0 gets order badges.
     */
    int tabType;
    private String instrumentId;
    private InfoDialog confirmDialog;
    private String closePriceTitle;
    private AutoMarginDialog autoMarginDialog;
    private String safeTipText;
    private String llSafeTipText;
    private String marginRateTitle;
    private CouponInfoDialog couponInfoDialog;

    private LoginStatusViewModel tabViewModel;
    private LinearTextBinding mainEmptyBinding, secondaryEmptyBinding;
    private Disposable tokenSubscription;
    /**
     * Copied into viewModel.isUsdtMode in initData and restored from the "value" key, which holds
     * isUsdtMode. The flag therefore round-trips as the view model's mode flag.
     */
    private boolean loadOnVisible = true;


    private BasePopupView sharePopup;
    private CustomPopWindow moreMenuPopup;
    /**
     * Row index captured when a row's more button opens moreMenuPopup. The menu's two items act on
     * it, and it stays -1 until the first such tap.
     */
    private int selectedPosition = -1;

    public static Fragment newInstance(String symbol, int type) {
        // Same as newInstanceWithLoad with load set to true, so the view model starts with
        // isUsdtMode true.
        return newInstanceWithLoad(symbol, type, true);
    }

    public static Fragment newInstanceWithLoad(String symbol, int type, boolean load) {
        // Values go into fields, not an arguments Bundle. After recreation they come back only
        // through the saved-state keys.
        DrvSubmitFragment fragment = new DrvSubmitFragment();
        fragment.instrumentId = symbol;
        fragment.tabType = type;
        fragment.loadOnVisible = load;
        return fragment;
    }

    /**
     * Shared by both DrvPosAdapter instances, so position-row clicks from either list reach
     * handlePositionAction.
     */
    private DrvPosAdapter.PosItemClickListener positionItemListener = (v, item) -> onPositionItemClick(v, item);

    @Override
    public ContractTradeViewModel initViewModel() {
        // Scoped to this fragment, so each tab instance gets its own ContractTradeViewModel. The
        // order counts in orderChanged still read its static maps, which all instances share.
        return new ViewModelProvider(this).get(ContractTradeViewModel.class);
    }

    // 是否为委托页（类型 0）
    public boolean isOrderTab() {
        return tabType == 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the token subscription added in onViewCreated, so token events stop reaching this
        // fragment.
        RxSubscriptions.remove(tokenSubscription);
        if (mainEmptyBinding != null) {
            mainEmptyBinding.unbind();
            mainEmptyBinding = null;
        }
        if (secondaryEmptyBinding != null) {
            secondaryEmptyBinding.unbind();
            secondaryEmptyBinding = null;
        }
        // The callback on loadingLiveData null-checks tabViewModel, so clearing it here makes late
        // loading events harmless.
        if (tabViewModel != null) {
            tabViewModel.onDestroy();
            tabViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Plain key/value pairs, so the three values survive process recreation, unlike the fields
        // set by the factory.
        super.onSaveInstanceState(outState);
        // The keys "mark", "value" and "type" must match the ones read back in
        // onCreate and onViewStateRestored.
        if (viewModel != null) {
            // Read from the view model rather than the fields, because the view model holds the
            // current instrument and mode.
            outState.putString("mark", viewModel.instrumentId);
            outState.putBoolean("value", viewModel.isUsdtMode);
        }
        outState.putInt("type",tabType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field values are the defaults, so a missing key leaves the value set by
            // the factory unchanged.
            instrumentId = savedInstanceState.getString("mark", instrumentId);
            tabType = savedInstanceState.getInt("type", tabType);
            loadOnVisible = savedInstanceState.getBoolean("value", loadOnVisible);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing first keeps a recreated view from stacking a second token subscription on
        // RxBus.
        RxSubscriptions.remove(tokenSubscription);
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(
                new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // tabViewModel is created in initViewObservable, so this handler relies on
                        // that having run before any token event arrives.
                        tabViewModel.loggedIn.set(tokenData.loginFlag);
                        // The empty views show a no-data text when logged in and a log-in prompt
                        // otherwise.
                        int resId = tokenData.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst;
                        tabViewModel.title.set(getString(resId));
                        if (tokenData.loginFlag) {
                            // After a login the list restarts from page 1 so stale paging is
                            // dropped. A logout only changes the empty-view text.
                            viewModel.pageIndex = 1;
                            viewModel.reloadCurrentTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer keeps RxJava from passing errors to its global handler.
                    // Any error still ends the subscription.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
        );
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initParam runs first, and then the saved keys override the fields and the view model.
        initParam();
        if (savedInstanceState != null) {
            try {
                // Unlike onCreate, missing keys fall back to "" and 0 instead of the current
                // fields. The restored values are then pushed straight into the view model, with
                // isUsdtMode defaulting to true.
                instrumentId = savedInstanceState.getString("mark", "");
                tabType = savedInstanceState.getInt("type", 0);
                if (viewModel != null) {
                    viewModel.instrumentId = instrumentId;
                    viewModel.tabType = tabType;
                    viewModel.isUsdtMode = savedInstanceState.getBoolean("value", true);
                }

            } catch (Exception e) {
                Map<String, Object> map = new HashMap<>();
                map.put("Exception", e);
            }

        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_submit;
    }

    @Override
    public void initData() {
        // Set before init is called, so the mode flag is already in place when the view model is
        // initialised with the instrument and tab.
        viewModel.isUsdtMode = loadOnVisible;
        viewModel.init(getContext(),instrumentId, tabType);
        // Tip text shown by confirmDialog when tv_close_price is tapped, built by joining two
        // string resources.
        closePriceTitle = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        safeTipText = getString(R.string.Web_0115_C4);
        llSafeTipText = getString(R.string.Web_0115_C5);
        marginRateTitle = LangManager.getString2(R.string.App_1102_D2);
        // A single InfoDialog is reused for every tip. Each branch that shows it calls setContent
        // first, so no text carries over from the previous tip.
        confirmDialog = DialogUtils.buildInfoDialog(getContext(), closePriceTitle, getString(R.string.App_Common_Confirm));
        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));

        // Dropdown for a row's more button. secondText shares the row and firstText runs a
        // position action, and both act on selectedPosition.
        DualTextBaseBinding binding = (DualTextBaseBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_position_more, null, false);
        binding.secondText.setOnClickListener(this::onShareItemClick);
        binding.firstText.setOnClickListener(this::onMoreItemClick);
        moreMenuPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(binding.getRoot()).create();
        // Stored on the view model so it can be opened from there. Confirming it calls
        // toggleBasePrice.
        viewModel.basePricePopup = (BasePricePopup) new XPopup.Builder(getContext()).asCustom(new BasePricePopup(getContext()));
        viewModel.basePricePopup.setConfirmClickL(new DialogClickListener() {
            @Override
            public void onClick() {
                viewModel.toggleBasePrice();
            }
        });
    }

    private void onShareItemClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        // shareItem tells whether there is something to share. The menu is dismissed in either
        // case.
        if (viewModel.shareItem(getContext(), selectedPosition)) {
            sharePopup.show();
        }
        moreMenuPopup.dissmiss();
    }

    private void onMoreItemClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        // The tapped view's id is passed as the action id, the same way handleChildClick passes
        // child ids.
        viewModel.onPositionAction(selectedPosition, view.getId());
        moreMenuPopup.dissmiss();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Runs notifyDataSetChanged on the UI thread and only for the list that is showing. The main
     * list is refreshed when isOrderMode is true, otherwise the secondary list if it exists.
     * Nothing happens while the fragment is detached.
     */
    public void refreshAdapters() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewModel.isOrderMode.get()) {
                        mainAdapter.notifyDataSetChanged();
                    } else {
                        if (secondaryAdapter != null) {
                            secondaryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the view model exists this only forwards to the superclass. After that, becoming
        // visible marks the page active and reloads from page 1.
        super.setUserVisibleHint(isVisibleToUser);
        if (viewModel != null) {
            viewModel.isPageActive = isVisibleToUser;
        }
        if (isVisibleToUser && viewModel != null) {
            viewModel.pageIndex = 1;
            viewModel.reloadCurrentTab();
        }
    }

    private void onPositionItemClick(View v, DrvPositionBean item) {
        handlePositionAction(v, item);
    }

    private void handlePositionAction(View v, DrvPositionBean item) {
        // Only these five action views are forwarded to the view model, and any other child id is
        // ignored.
        if (v.getId() == R.id.tv_quick || v.getId() == R.id.tv_close || v.getId() == R.id.tv_sl ||
                v.getId() == R.id.tv_backhand || v.getId() == R.id.ll_margin) {
            viewModel.onPositionItemAction(item, v.getId());
        }
    }

    /**
     * isNormalMode is true for clicks from secondaryAdapter and false for mainAdapter. Branches
     * that use it pick the plan-order list for true and the normal-order list for false.
     */
    private void handleChildClick(View v, int pos, boolean isNormalMode) {
        if (v.getId() == R.id.tv_quick || v.getId() == R.id.tv_close || v.getId() == R.id.tv_sl ||
                v.getId() == R.id.tv_backhand || v.getId() == R.id.ll_margin) {
            // Position actions go to the view model with the child id as the action code.
            viewModel.onPositionAction(pos, v.getId());
        } else if (v.getId() == R.id.tv_edit) {
            viewModel.onPlanOrderAction(pos, v.getId());
        } else if (v.getId() == R.id.ll_five) {
            // Guards pos against the current size of normalOrderList, so an out-of-range row does
            // nothing. This branch always reads normalOrderList, whichever list was tapped.
            if (viewModel.normalOrderList.size() > pos) {
                DrvOrderBean item = viewModel.normalOrderList.get(pos);
                if (item.isShowLossCoupon()) {
                    // The dialog is built once with the first item. bindOrder then rebinds it to
                    // the tapped order on every show.
                    if (couponInfoDialog == null) {
                        couponInfoDialog = (CouponInfoDialog) new XPopup.Builder(getContext())
                                .asCustom(new CouponInfoDialog(getContext(), item));
                    }
                    couponInfoDialog.bindOrder(item);
                    couponInfoDialog.show();
                }
            }
        } else if (v.getId() == R.id.iv_share || v.getId() == R.id.tv_share || v.getId() == R.id.tv_rate) {
            // The same share flow is used by three icons here and by tv_ico_share below.
            if (viewModel.shareItem(getContext(), pos)) {
                sharePopup.show();
            }
        } else if (v.getId() == R.id.tv_close_price) {
            // The close-price, margin-rate, safe and ll_safe tips all reuse confirmDialog with
            // different content.
            confirmDialog.setContent(closePriceTitle);
            confirmDialog.show();
        } else if (v.getId() == R.id.tv_m_rate) {
            confirmDialog.setContent(marginRateTitle);
            confirmDialog.show();
        } else if (v.getId() == R.id.tv_lever) {
            viewModel.onPositionItemSelected(pos);
        } else if (v.getId() == R.id.tv_name) {
            // isNormalMode tells the view model which list pos indexes into.
            viewModel.jumpToInstrument(pos, isNormalMode);
        } else if (v.getId() == R.id.tv_ico_share) {
            if (viewModel.shareItem(getContext(), pos)) {
                sharePopup.show();
            }
        } else if (v.getId() == R.id.tv_revoke || v.getId() == R.id.tv_cancel) {
            // Secondary-list rows cancel plan orders and main-list rows cancel normal orders.
            if (isNormalMode) {
                viewModel.cancelPlanOrder(pos);
            } else {
                viewModel.cancelNormalOrder(pos);
            }
        } else if (v.getId() == R.id.tv_detail) {
            // Stop details are shown only for rows of the main list.
            if (!isNormalMode) {
                viewModel.showStopInfo(getContext(), pos);
            }
        } else if (v.getId() == R.id.tv_profit || v.getId() == R.id.tv_return_rate) {
            viewModel.onPositionAction(pos, v.getId());
        } else if (v.getId() == R.id.tv_safe) {
            confirmDialog.setContent(safeTipText);
            confirmDialog.show();
        } else if (v.getId() == R.id.ll_safe) {
            confirmDialog.setContent(llSafeTipText);
            confirmDialog.show();
        } else if (v.getId() == R.id.iv_more) {
            // Saves the row so the menu items, which receive only a view, know which row they act
            // on.
            selectedPosition = pos;
            moreMenuPopup.showAsDropDown(v, 0, 0);
        } else if ((v.getId() == R.id.tv_auto || v.getId() == R.id.iv_auto)) {
            // Looks the row up in positionList whichever adapter was tapped. When auto add margin
            // is already on, the margin mode is set at once; otherwise the dialog opens in
            // non-edit mode.
            DrvPositionBean position = viewModel.positionList.get(pos);
            if (position != null) {
                if (position.isAutoAddMargin()) {
                    viewModel.setPositionMarginMode(position.getInstrumentId(), position.getPosiDirection());
                } else {
                    showAutoMarginDialog(position, false);
                }
            }
        } else if (v.getId() == R.id.tv_time_edit) {
            // Opens the same auto-margin dialog but in edit mode, which changes the view-model
            // call made on confirm.
            DrvPositionBean position = viewModel.positionList.get(pos);
            if (position != null) {
                showAutoMarginDialog(position, true);
            }
        } else if (v.getId() == R.id.iv_1_ques || v.getId() == R.id.iv_2_ques) {

            // The secondary list (isNormalMode true) holds plan orders, which carry no liquidation
            // price; that price then shows as the same dash placeholder as a missing bankruptcy price.
            DrvOrderBean item = isNormalMode ? viewModel.planOrderList.get(pos) : viewModel.normalOrderList.get(pos);
            // A missing price shows as a dash so the format string always gets two arguments.
            String priceText = item.getForce_close_price() == null ? "——" : item.getForce_close_price();
            String bankruptText;
            if (item.getBankrupt_price() == null) {
                bankruptText = "——";
            } else {
                bankruptText = item.getBankrupt_price();
            }
            // The resource formats the liquidation price and the bankruptcy price into one
            // explanatory sentence.
            String contentText = LangManager.getFormattedString(R.string.App_0524_D0, priceText, bankruptText);

            // Normal text uses color_text_2 and both prices use color_primary_active, both
            // resolved from the current theme.
            int colorTextGrey = ThemeUtils.getAttrColor(requireContext(), R.attr.color_text_2);
            int colorTextYellow = ThemeUtils.getAttrColor(requireContext(), R.attr.color_primary_active);
            // The content is split around the first occurrence of each price so both prices can be
            // colored. The bankruptcy price is searched only after the liquidation price. If
            // either price is not found in that order, the plain text is shown instead.
            int pos1 = contentText.indexOf(priceText);
            int pos2 = pos1 == -1 ? -1 : contentText.indexOf(bankruptText, pos1 + priceText.length());

            // 强平价与破产价高亮显示，其余文字使用普通颜色
            if (pos1 != -1 && pos2 != -1) {
                // Example: for content "Liq 100, bankrupt 90." with prices "100" and "90", pos1 is
                // 4 and pos2 is 18. part1 is "Liq " and part2 is ", bankrupt " once the leading
                // "100" is removed. part3 is "." once "90" is removed.
                String part1 = contentText.substring(0, pos1);
                String part2 = contentText.substring(pos1, pos2).replaceFirst(priceText, "");
                String part3 = contentText.substring(pos2).replace(bankruptText, "");

                SpannableString spannable1 = new SpannableString(part1);
                spannable1.setSpan(new ForegroundColorSpan(colorTextGrey), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannable2 = new SpannableString(priceText);
                spannable2.setSpan(new ForegroundColorSpan(colorTextYellow), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannable3 = new SpannableString(part2);
                spannable3.setSpan(new ForegroundColorSpan(colorTextGrey), 0, spannable3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannable4 = new SpannableString(bankruptText);
                spannable4.setSpan(new ForegroundColorSpan(colorTextYellow), 0, spannable4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannable5 = new SpannableString(part3);
                spannable5.setSpan(new ForegroundColorSpan(colorTextGrey), 0, spannable5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The five colored pieces are joined in order, so the sentence reads as before
                // with only the two prices highlighted.
                CharSequence max = TextUtils.concat(spannable1, spannable2, spannable3, spannable4, spannable5);
                confirmDialog.setContent(max);
            } else {
                confirmDialog.setContent(contentText);
            }
            confirmDialog.show();
        }


    }

    /**
     * The dialog is created once and reused, but its confirm listener is replaced on each call.
     * That way confirm acts on the current position and editMode, passing the dialog's marginType
     * as read at confirm time.
     */
    private void showAutoMarginDialog(DrvPositionBean position, boolean editMode) {
        if (autoMarginDialog == null) {
            autoMarginDialog = new AutoMarginDialog(getContext());
        }
        autoMarginDialog.bindPosition(position, editMode);
        autoMarginDialog.setConfirmListener(new DialogClickListener() {
            @Override
            public void onClick() {
                if (editMode) {
                    // Edit mode calls setPositionLeverage, while first-time enabling calls
                    // setPositionLeverageSilently.
                    viewModel.setPositionLeverage(position.getInstrumentId(), position.getPosiDirection(), autoMarginDialog.marginType);
                } else {
                    viewModel.setPositionLeverageSilently(position.getInstrumentId(), position.getPosiDirection(), autoMarginDialog.marginType);
                }
            }
        });
        autoMarginDialog.show();
    }

    @Override
    public void initViewObservable() {
        // Picks the main adapter and its backing list from tabType. Each adapter is given the view
        // model's own list, so refreshing means notifying the adapter after the view model changes
        // that list.
        if (tabType == 3) {
            mainAdapter = new DrvPosAdapter(requireContext(),
                    viewModel.positionList,
                    positionItemListener);
        } else if (tabType == 4) {
            mainAdapter = new DrvDeliveryAdapter(viewModel.settlementList, viewModel);
        } else {
            DrvSubmitAdapter submitAdapter = new DrvSubmitAdapter(requireContext(),
                    viewModel.normalOrderList,
                    tabType, viewModel);
            mainAdapter = submitAdapter;
        }

        // The main list lives in recyclerSecond, and recyclerFirst below holds the secondary list.
        binding.recyclerSecond.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.recyclerSecond.setAdapter(mainAdapter);
        mainAdapter.setOnItemChildClickListener(mainChildClickListener);

        binding.refreshLayout.setVisibility(View.VISIBLE);

        mainEmptyBinding = (LinearTextBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        mainEmptyBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        // tabViewModel is created here, and the token subscription, both empty views and the
        // loading observer all depend on it.
        tabViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        tabViewModel.bindFragment(this);

        // Tab 2 gets no secondary adapter, so recyclerFirst is given null and never gets a click
        // listener.
        if (tabType != 2) {
            if (tabType == 3) {
                secondaryAdapter = new DrvPosAdapter(requireContext(),
                        viewModel.positionList,
                        positionItemListener);
            } else {
                DrvSubmitAdapter submitAdapter = new DrvSubmitAdapter(requireContext(),
                        viewModel.planOrderList,
                        tabType, viewModel);
                secondaryAdapter = submitAdapter;
            }
            secondaryEmptyBinding = (LinearTextBinding) DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.layout_data_empty, null, false);
            secondaryEmptyBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            // Variable id 15 is the same id returned by initVariableId.
            secondaryEmptyBinding.setVariable(BR.viewModel, tabViewModel);
            secondaryAdapter.setEmptyView(secondaryEmptyBinding.getRoot());
            View foot = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
            secondaryAdapter.addFooterView(foot);
            // Keeps the support footer visible even when the list shows its empty view.
            secondaryAdapter.setFooterWithEmptyEnable(true);
        }
        binding.recyclerFirst.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.recyclerFirst.setAdapter(secondaryAdapter);
        if (secondaryAdapter != null) {
            secondaryAdapter.setOnItemChildClickListener(secondaryChildClickListener);
        }

        // The main list shows first. The isOrderMode callback swaps refreshLayout and
        // recyclerFirst later.
        binding.recyclerFirst.setVisibility(View.GONE);

        binding.refreshLayout.setNoMoreData(false);
        // Load-more is only wired for tabs 1 and 2. It is enabled from the stored login flag as
        // read at setup time.
        if (tabType == 2 || tabType == 1) {
            boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
            binding.refreshLayout.setEnableLoadMore(isLogin);
            binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    viewModel.loadMoreCommand.execute();
                }
            });
        }

        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap on the main list opens the entrust view for that position.
                viewModel.openOrderEntrust(position);
            }
        });

        viewModel.shareChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The view model picks the row through itemIndex and flips shareChanged, and this
                // shows the share popup if shareItem succeeds.
                if (viewModel.shareItem(getContext(), viewModel.itemIndex)) {
                    sharePopup.show();
                }
            }
        });

        viewModel.isOrderMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Switching mode reloads from page 1, then shows either refreshLayout or
                // recyclerFirst, never both.
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
                boolean isOrderMode = viewModel.isOrderMode.get();

                if (isOrderMode) {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.recyclerFirst.setVisibility(View.GONE);
                } else {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.recyclerFirst.setVisibility(View.VISIBLE);
                }
                // On tab 0, tvFifth is shown only when the list for the current mode has rows. On
                // other tabs it stays hidden.
                if (tabType == 0) {
                    if (viewModel.isOrderMode.get()) {
                        binding.tvFifth.setVisibility(viewModel.normalOrderList.size() == 0 ? View.GONE : View.VISIBLE);
                    } else {
                        binding.tvFifth.setVisibility(viewModel.planOrderList.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                } else {
                    binding.tvFifth.setVisibility(View.GONE);
                }
            }
        });

        viewModel.isHistoryTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Toggling the history view restarts paging and reloads.
                viewModel.pageIndex = 1;
                viewModel.reloadCurrentTab();
            }
        });
        // The main empty view binds the same tabViewModel as the secondary one, so both show the
        // same login-dependent title.
        mainEmptyBinding.setVariable(BR.viewModel, tabViewModel);
        mainAdapter.setEmptyView(mainEmptyBinding.getRoot());
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.foot_support, null);
        mainAdapter.addFooterView(foot);
        mainAdapter.setFooterWithEmptyEnable(true);

        // Refreshes the lists and, on tab 3, the position badges whenever the view model flips
        // dataChanged.
        viewModel.dataChanged.addOnPropertyChangedCallback(new PositionBadgeCallback(this));

        viewModel.settlementChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Settlement updates refresh only mainAdapter, which is the settlement
                            // adapter on tab 4. The refresh runs on the UI thread.
                            mainAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });


        viewModel.loadingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (tabViewModel != null) {
                    // Copies the loading flag into tabViewModel.networkAvailable for the empty
                    // views.
                    tabViewModel.networkAvailable.set(show);
                }
            }
        });

        viewModel.shareHelper.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).share(DrvSubmitFragment.this);
                sharePopup.dismiss();
            }
        });

        viewModel.shareHelper.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });

        viewModel.loadingState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of the refreshing flag ends a pending load-more animation.
                binding.refreshLayout.finishLoadMore();
            }
        });
        // 委托页：统计各类委托数量并刷新标签标题
        viewModel.orderChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Counts only on tab 0 and filters orders by an instrument list. The list is the
                // video or actual list in USDT mode, depending on the "sp_video" flag, and the
                // simulation list otherwise.
                if (tabType == 0) {
                    try {
                        count1 = 0;
                        count2 = 0;
                        count3 = 0;
                        count4 = 0;
                        List<String> list;
                        boolean isShowGuardPrice = SpUtils.getDefault().getBooleanOr("sp_video", false);

                        if (viewModel.isUsdtMode) {
                            if (isShowGuardPrice) {
                                list = CommUtils.getVideoList();
                            } else {
                                list = CommUtils.getActualList();
                            }
                        } else {
                            list = CommUtils.getSimulationList();
                        }
                        // algoOrders and normalOrders are static on ContractTradeViewModel, so the
                        // counts cover orders known to every instance, filtered by instrument.
                        for (DrvOrderBean bean : ContractTradeViewModel.algoOrders.values()) {
                            if (list.contains(bean.getInstrumentId())) {
                                // Algo types "2" and "3" are counted in count1, and every matching
                                // algo order in count3.
                                boolean isMatch = bean.getAlgo_type().equals("2") || bean.getAlgo_type().equals("3");
                                if (isMatch) {
                                    count1 += 1;
                                }
                                count3 += 1;
                            }
                        }
                        for (DrvOrderBean bean : ContractTradeViewModel.normalOrders.values()) {
                            if (list.contains(bean.getInstrumentId())) {
                                count2 += 1;
                            }
                        }

                        PagingState pagingState = new PagingState();
                        pagingState.pageIndex = tabType;
                        // Example: 5 matching algo orders of which 2 are type "2" or "3", plus 4
                        // normal orders. The posted total is 9, and the titles become "(4)", "(3)"
                        // and "(2)".
                        pagingState.total = count3 + count2;
                        RxBus.getDefault().post(pagingState);

                        // Posted to the view's queue so the titles are read and written on the
                        // main thread.
                        binding.tvThird.post(new Runnable() {
                            @Override
                            public void run() {
                                if (cachedTitle1.isEmpty()) {
                                    cachedTitle1 = binding.tvThird.getText().toString();
                                }
                                if (cachedTitle2.isEmpty()) {
                                    cachedTitle2 = binding.tvFourth.getText().toString();
                                }
                                if (cachedTitle3.isEmpty()) {
                                    cachedTitle3 = binding.tvSixth.getText().toString();
                                }

                                boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                                // Logged out, the bare titles are restored so no stale counts
                                // remain.
                                if (!isLogin) {
                                    binding.tvThird.setText(cachedTitle1);
                                    binding.tvFourth.setText(cachedTitle2);
                                    binding.tvSixth.setText(cachedTitle3);
                                } else {
                                    binding.tvThird.setText(cachedTitle1 + "(" + count2 + ")");
                                    // tvFourth counts algo orders other than types "2" and "3",
                                    // and tvSixth counts those two types.
                                    binding.tvFourth.setText(cachedTitle2 + "(" + (count3 - count1) + ")");
                                    binding.tvSixth.setText(cachedTitle3 + "(" + count1 + ")");
                                }
                            }
                        });
                    } catch (Exception e) {
                    }

                }

            }
        });

        // Flipping the flag fires the callback just registered, so the badge counts appear once
        // without waiting for the view model.
        viewModel.orderChanged.set(!viewModel.orderChanged.get());
    }

    private final OnItemChildClickListener mainChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Clicks from the main list pass false, which selects the normal-order behaviour in
            // handleChildClick.
            handleChildClick(view, position, false);
        }
    };

    private final OnItemChildClickListener secondaryChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Clicks from the secondary list pass true.
            handleChildClick(view, position, true);
        }
    };

    @Override
    public boolean isBackPressed() {
        // Back first closes an open share popup and consumes the press. Otherwise the superclass
        // decides.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * 数据变化时刷新列表，持仓页同时更新持仓数量标题
     */
    private  class PositionBadgeCallback extends Observable.OnPropertyChangedCallback {
        private final DrvSubmitFragment fragment;

        PositionBadgeCallback(DrvSubmitFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(this::refreshViews);
            }
        }

        private void refreshViews() {
            try {
                // On tab 0, tvFifth follows whether the list for the current mode is empty, the
                // same rule as in the isOrderMode callback.
                if (fragment.tabType == 0) {
                    if (fragment.viewModel.isOrderMode.get()) {
                        fragment.binding.tvFifth.setVisibility(fragment.viewModel.normalOrderList.size() != 0 ? View.VISIBLE : View.GONE);
                    } else {
                        fragment.binding.tvFifth.setVisibility(fragment.viewModel.planOrderList.size() != 0 ? View.VISIBLE : View.GONE);
                    }
                }
                if (fragment.viewModel.isOrderMode.get()) {
                    fragment.mainAdapter.notifyDataSetChanged();
                } else {
                    if (fragment.secondaryAdapter != null) {
                        fragment.secondaryAdapter.notifyDataSetChanged();
                    }
                }

                // On tab 3, all positions are posted as the total. count1 becomes the number of
                // positions on the current instrument. Example: 3 positions with 2 on the current
                // instrument give total 3, tvThird "(2)" and tvFourth "(3)".
                if (fragment.viewModel.tabType == 3) {
                    PagingState pagingState = new PagingState();
                    pagingState.pageIndex = fragment.viewModel.tabType;
                    pagingState.total = fragment.viewModel.allPositions.size();
                    RxBus.getDefault().post(pagingState);
                    fragment.count1 = 0;
                    for (DrvPositionBean bean : fragment.viewModel.allPositions) {
                        // Null entries are skipped while counting.
                        if (bean != null && bean.getInstrumentId().equals(fragment.viewModel.instrumentId)) {
                            fragment.count1++;
                        }
                    }
                    // Title writes are deferred to the view's queue, after count1 is final.
                    fragment.binding.tvThird.post(new TitleRefreshTask(this));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the position badges. Unlike the order badges, only the first two titles are cached
     * and updated here.
     */
    private static class TitleRefreshTask implements Runnable {
        private final PositionBadgeCallback callback;

        TitleRefreshTask(PositionBadgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback.fragment.cachedTitle1.isEmpty()) {
                callback.fragment.cachedTitle1 = callback.fragment.binding.tvThird.getText().toString();
            }
            if (callback.fragment.cachedTitle2.isEmpty()) {
                callback.fragment.cachedTitle2 = callback.fragment.binding.tvFourth.getText().toString();
            }
            
            // 未登录时只显示标题，不显示数量
            boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
            // Logged out, the bare titles are shown without counts.
            if (!isLogin) {
                callback.fragment.binding.tvThird.setText(callback.fragment.cachedTitle1);
                callback.fragment.binding.tvFourth.setText(callback.fragment.cachedTitle2);
            } else {
                callback.fragment.binding.tvThird.setText(callback.fragment.cachedTitle1 + "(" + callback.fragment.count1 + ")");
                // tvFourth shows the count of all positions, while tvThird shows those on the
                // current instrument.
                callback.fragment.binding.tvFourth.setText(callback.fragment.cachedTitle2 + "(" + callback.fragment.viewModel.allPositions.size() + ")");
            }
        }
    }
}

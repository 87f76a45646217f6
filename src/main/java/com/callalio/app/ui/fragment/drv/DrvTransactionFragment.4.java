package com.callalio.app.ui.fragment.drv;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.InputLimitWatcher;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.token.NoticeListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog.OrderType;
import com.callalio.app.ui.dialog.drv.OrderTypeNoticeDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import chart.ChartAdapter;
import databinding.DrvFragmentBinding;
import diff.OrderDiffCallback;
import network.ApiErrorUtils;
import events.PositionEvent;
import indicator.IndicatorCalculator;
import pager.TabPagerAdapter2;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {

    private int chartColorIndex;
    private int chartStartIndex;
    private CustomPopWindow adjustPopup;
    private int stopDecimals;
    private CustomPopWindow limitPopup;
    Vibrator vibrator;
    private CustomPopWindow balancePopup;
    private ChoicePopup dialog;
    private CustomPopWindow closePopup2;
    private int buyAmountDecimals;
    private CustomPopWindow leverageSelfPopup;
    private int buyPriceDecimals;
    private BasePopupView sharePopup;
    private PlanPopup planPopup;
    private PlanEditPopup planEditPopup;
    Handler handler;
    int noticeIndex;
    NoticeListData currentNotice;
    Animation animation;
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher priceInputWatcher;
    public DecimalTextWatcher klineTimer;
    public DecimalTextWatcher stopPriceWatcher;
    public DecimalTextWatcher stopAmountWatcher;
    private DrvDelegateTranAdapter commissionedAdapter;
    private DrvDelegateTranAdapter buyAdapter;
    private CustomPopWindow sliderPopup;
    private CustomPopWindow closePopup;
    private CustomPopWindow marketBuyPopup;
    private CustomPopWindow confirmPopup;
    private TextChoiceAdapter choiceAdapter;
    private CustomPopWindow hySwitchOffPopup;
    private TextChoiceAdapter choiceAdapter2;
    private CustomPopWindow closePositionPopWindow;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow hySwitchMarketPopup;
    private int darkBlue6Color;
    private int panelHeight;
    private int scrollOffset;
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private int chartType = 2;
    private RectF chartBounds = new RectF();
    private int longPositionNum = -1;
    private int buySelectedPosition = -1;
    int currentPage = 1;
    private int amountDecimals = 0;


    /**
     * Wires the order panel: the bid and ask lists, the input watchers, and one callback per
     * view-model event. Every listener is added here, so calling this again would register each
     * one a second time.
     */
    public void setupViews() {
        ((DrvFragmentBinding) binding).orderPanel.priceInput.getPaint().setFakeBoldText(true);
        ((DrvFragmentBinding) binding).orderPanel.amountInput.getPaint().setFakeBoldText(true);
        ((DrvFragmentBinding) binding).orderPanel.triggerInput.getPaint().setFakeBoldText(true);
        // The boolean marks the sell list (true) and the buy list (false). It must match the
        // adapter and the side flag each list gets below.
        setupOrderList(((DrvFragmentBinding) binding).orderPanel.sellOrderList,true);
        setupOrderList(((DrvFragmentBinding) binding).orderPanel.buyOrderList,false);

        // Sell rows use adapter type 2 and buy rows type 1. Both start at the current priceScale
        // and are updated later through setScale when the scale or contract changes.
        commissionedAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.sellOrders, 2, viewModel.priceScale);
        commissionedAdapter.setDiffCallback(new OrderDiffCallback());
        ((DrvFragmentBinding) binding).orderPanel.sellOrderList.setAdapter(commissionedAdapter);

        buyAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrders, 1, viewModel.priceScale);
        buyAdapter.setDiffCallback(new OrderDiffCallback());
        ((DrvFragmentBinding) binding).orderPanel.buyOrderList.setAdapter(buyAdapter);

        updateAdapters();

        commissionedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The last argument is false for the sell list and true for the buy list. The
                // second argument is true only when the tapped child is the price cell.
                viewModel.onOrderItemClick((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, false);

            }
        });
        buyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onOrderItemClick((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, true);
            }
        });
        ((DrvFragmentBinding) binding).orderPanel.priceInput.addTextChangedListener(priceInputWatcher);
        ((DrvFragmentBinding) binding).orderPanel.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty price clears all four stop fields, so no stale stop values stay tied to
                // a price that is gone.
                if (((DrvFragmentBinding) binding).orderPanel.priceInput.getText().toString().isEmpty()) {
                    ((DrvFragmentBinding) binding).orderPanel.stopPriceInput.setText("");
                    ((DrvFragmentBinding) binding).orderPanel.stopRateInput.setText("");
                    ((DrvFragmentBinding) binding).orderPanel.stopAmountInput.setText("");
                    ((DrvFragmentBinding) binding).orderPanel.stopAmountRateInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((DrvFragmentBinding) binding).orderPanel.amountInput.addTextChangedListener(amountWatcher);
        ((DrvFragmentBinding) binding).orderPanel.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the amount resets every derived figure. orderValue goes to an empty
                // string and the costs and maximums go to "0". Setting buyCost and sellCost also
                // triggers updateCost through their callbacks.
                if (s.toString().isEmpty()) {
                    viewModel.orderValue.set("");
                    viewModel.buyCost.set("0");
                    viewModel.sellCost.set("0");
                    viewModel.buyMaxAmount.set("0");
                    viewModel.sellMaxAmount.set("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((DrvFragmentBinding) binding).orderPanel.triggerInput.addTextChangedListener(klineTimer);

        ((DrvFragmentBinding) binding).orderPanel.stopPriceInput.addTextChangedListener(stopPriceWatcher);
        ((DrvFragmentBinding) binding).orderPanel.stopRateInput.addTextChangedListener(new InputLimitWatcher(((DrvFragmentBinding) binding).orderPanel.stopRateInput));
        ((DrvFragmentBinding) binding).orderPanel.stopAmountInput.addTextChangedListener(stopAmountWatcher);
        ((DrvFragmentBinding) binding).orderPanel.stopAmountRateInput.addTextChangedListener(new InputLimitWatcher(((DrvFragmentBinding) binding).orderPanel.stopAmountRateInput, false));

        initInputListeners();

        // These list events can fire off the main thread, so the adapter refresh is posted to the
        // UI thread. It is skipped once the fragment is detached.
        viewModel.buyListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buyAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        viewModel.sellListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commissionedAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        viewModel.collapseHeaderEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((DrvFragmentBinding) binding).appBar.x(true, true);
                    }
                });
            }
        });

        viewModel.depthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The depth is pushed only while the fragment is visible to the user.
                            // Hidden updates are dropped until the next event.
                            if (getUserVisibleHint()) {
                                commissionedAdapter.setTotalLimit(viewModel.depthLimit);
                                buyAdapter.setTotalLimit(viewModel.depthLimit);
                                // The diff runs on shallow copies so it compares against a
                                // snapshot. positionId is rewritten to each row's index in its own
                                // list. For example, the third sell row gets 2 and the third buy
                                // row also gets 2.
                                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                                try {
                                    // positionId follows the row index in each copy
                                    for (int i = 0; i < self.size(); i++) {
                                        self.get(i).positionId = i;
                                    }
                                    for (int i = 0; i < all.size(); i++) {
                                        all.get(i).positionId = i;
                                    }
                                } catch (Exception e) {
                                }
                                // The copies are submitted even if renumbering stopped part way,
                                // because the exception is swallowed.
                                commissionedAdapter.setDiffNewData(self);
                                buyAdapter.setDiffNewData(all);
                            }
                        }
                    });
            }
        });

        // Moves the caret to the end of whichever of price or amount has focus, after the view
        // model has changed its text.
        viewModel.cursorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvFragmentBinding) binding).orderPanel.priceInput.hasFocus()) {
                    ((DrvFragmentBinding) binding).orderPanel.priceInput.setSelection(((DrvFragmentBinding) binding).orderPanel.priceInput.length());
                }
                if (((DrvFragmentBinding) binding).orderPanel.amountInput.hasFocus()) {
                    ((DrvFragmentBinding) binding).orderPanel.amountInput.setSelection(((DrvFragmentBinding) binding).orderPanel.amountInput.length());
                }
            }
        });


        viewModel.cancelOpenEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.cancelAllOrders(getContext(), true);
            }
        });


        viewModel.cancelCloseEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.cancelAllOrders(getContext(), false);
            }
        });

        viewModel.modeTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Picks the tip by state. Logged-out users get closePopup. For a self contract,
                // the choice depends on close mode. Every other contract gets marketBuyPopup.
                if (!viewModel.isLogin.get()) {
                    closePopup.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                } else {
                    if (viewModel.currentContract.isSelf()) {
                        if (!viewModel.isCloseMode.get()) {
                            closePopup2.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                        } else {
                            leverageSelfPopup.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);

                        }
                    } else {
                        marketBuyPopup.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                    }
                }
            }
        });
        viewModel.sliderTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sliderPopup.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.sliderTipAnchor, -AppUtils.dp2px(6f), 0);
            }
        });

        viewModel.balanceTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.confirmTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                confirmPopup.showAsDropDown(((DrvFragmentBinding) binding).orderPanel.confirmTipAnchor, -AppUtils.dp2px(6f), 0);
            }
        });

        viewModel.leverTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Anchor to the lever icon of whichever header is showing
                ImageView leverImageView;
                // The tip is anchored to the lever icon in whichever header is visible, either
                // floating or docked.
                if (((DrvFragmentBinding) binding).floatingHeader.getVisibility() == View.VISIBLE) {
                    leverImageView = ((DrvFragmentBinding) binding).leverIcon;
                } else {
                    leverImageView = ((DrvFragmentBinding) binding).leverIconDocked;
                }

                if (viewModel.isHyMode.get()) {
                    // The "sp_hy_switch" preference defaults to true when it has never been
                    // stored. positionMode 1 selects the first popup of each pair.
                    if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                        if (viewModel.positionMode.get() == 1) {
                            adjustPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                        } else {
                            hySwitchMarketPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                        }

                    } else {
                        hySwitchOffPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    }
                } else {
                    if (viewModel.positionMode.get() == 1) {
                        balancePopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    } else {
                        limitPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    }
                }
            }
        });

        viewModel.orderTypeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });
        viewModel.tradeModeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });

        viewModel.isCloseMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Resets the slider and the loading progress before updateOrderViews, so the views
                // are rebuilt from reset values when switching between open and close.
                resetSliderProgress(1);
                resetLoadingProgress();
                updateOrderViews();
            }
        });
        viewModel.marginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });

        choiceAdapter = new TextChoiceAdapter(viewModel.orderTypeNames);
        ((DrvFragmentBinding) binding).orderTypeList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectOrderType(position);
            }
        });

        viewModel.showOrderTypeDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showOrderTypeDialog.get()) {
                    TextChoiceAdapter adapter = choiceAdapter;
                    // An empty selectedOrderType keeps the adapter's earlier selection instead of
                    // clearing it.
                    if (!viewModel.selectedOrderType.isEmpty()) {
                        adapter.selectedText = viewModel.selectedOrderType;
                    }
                    // The popup is created once and reused on later shows, so its dismiss listener
                    // is attached only once.
                    if (dialog == null) {
                        dialog = new ChoicePopup(requireContext(), DrvTransactionFragment.this, adapter);
                        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The flag is cleared only if the dialog is really gone. A dismiss
                                // that races with a new show then does not reset
                                // showOrderTypeDialog.
                                if (!dialog.getDialog().isShowing()) {
                                    viewModel.showOrderTypeDialog.set(false);
                                }
                            }
                        });
                    }
                    dialog.setAdapter(adapter);
                    dialog.show();
                    // The adapter is notified after show so the selected row is redrawn in the
                    // visible list.
                    adapter.notifyDataSetChanged();
                } else {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            }
        });

        choiceAdapter2 = new TextChoiceAdapter(viewModel.postModelNames);
        choiceAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectPostModel(position);
            }
        });
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_text_choice_footer_cancel, null);

        // The cancel footer closes the popup and lowers the flag, so a later set(true) counts as a
        // change again.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.postModelPopup.n();
                viewModel.showPostModelPopup.set(false);
            }
        });
        choiceAdapter2.addFooterView(contentView);


        // Both popups are stored on the view model. This must happen before any event asks the
        // view model to show them.
        viewModel.postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new PostModelSelectPopup(getContext(), choiceAdapter2));

        viewModel.preferencesDialog = (PreferencesDialog) new XPopup.Builder(getContext()).asCustom(new PreferencesDialog(getContext()));


        viewModel.showPostModelPopup.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the selection is refreshed here. Showing the popup is left to the view
                // model.
                if (viewModel.showPostModelPopup.get()) {
                    TextChoiceAdapter adapter = choiceAdapter2;
                    if (!viewModel.selectedPostModel.isEmpty()) {
                        adapter.selectedText = viewModel.selectedPostModel;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        viewModel.postModelChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        viewModel.preferenceChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        viewModel.scaleChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // chartType follows the price scale.
                                chartType = viewModel.priceScale;

                                commissionedAdapter.setScale(viewModel.priceScale);
                                buyAdapter.setScale(viewModel.priceScale);
                                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                                for (int i = 0; i < self.size(); i++) {
                                    self.get(i).positionId = i;
                                }
                                for (int i = 0; i < all.size(); i++) {
                                    all.get(i).positionId = i;
                                }
                                commissionedAdapter.setDiffNewData(self);
                                buyAdapter.setDiffNewData(all);
                            } catch (Exception e) {
                            }

                        }
                    });
            }
        });
        viewModel.contractChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Amount decimals follow the quantity mode. ByQty uses 0 for integer-quantity
                // markets and otherwise the decimals of the contract's quantity step. ByCost and
                // ByUsdt use priceScale. Any other mode, including a null qtyMode, uses 0.
                if (viewModel.qtyMode == OrderType.ByQty) {
                    if (PositionUtils.isIntegerQty(viewModel.currentContract.getMarketId(), viewModel.currentContract.getIsInverse())) {
                        amountWatcher.setDecimals(0);
                    } else {
                        amountWatcher.setDecimals(PositionUtils.getDecimals(PositionUtils.getQtyStep(viewModel.currentContract)));
                    }

                } else if (viewModel.qtyMode == OrderType.ByCost) {
                    amountWatcher.setDecimals(viewModel.priceScale);
                } else if (viewModel.qtyMode == OrderType.ByUsdt) {
                    amountWatcher.setDecimals(viewModel.priceScale);
                } else {
                    amountWatcher.setDecimals(0);
                }
                priceInputWatcher.setDecimals(viewModel.priceScale);
                // An empty filter array removes any InputFilter on the price field, so only
                // priceInputWatcher limits its decimals.
                InputFilter[] filters = new InputFilter[0];
                ((DrvFragmentBinding) binding).orderPanel.priceInput.setFilters(filters);

                // Trigger, stop price and stop amount all take the contract's priceScale.
                klineTimer.setDecimals(viewModel.priceScale);

                stopPriceWatcher.setDecimals(viewModel.priceScale);
                stopAmountWatcher.setDecimals(viewModel.priceScale);
                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                try {
                    for (int i = 0; i < self.size(); i++) {
                        self.get(i).positionId = i;
                    }
                    for (int i = 0; i < all.size(); i++) {
                        all.get(i).positionId = i;
                    }
                } catch (Exception e) {
                }
                chartType = viewModel.priceScale;

                commissionedAdapter.setScale(viewModel.priceScale);
                buyAdapter.setScale(viewModel.priceScale);
                // The lists are refreshed with a full notify, not a diff, because the scale change
                // affects every row.
                commissionedAdapter.notifyDataSetChanged();
                buyAdapter.notifyDataSetChanged();
            }
        });

        viewModel.errorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showAlert(getContext(), ApiErrorUtils.getErrorMessage(viewModel.errorCode).toString(), AppUtils.getString("App_Common_Confirm"));
            }
        });

        // This observer is tied to the fragment's lifecycle, unlike priceHint below, which is tied
        // to the view's lifecycle.
        viewModel.closeResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String title;
                String content;
                // "0" means the close succeeded. For a self contract the reward text is shown.
                // Outside Hy mode, the "2"-suffixed coin names USDT2, BTC2 and ETH2 are shown
                // without the suffix.
                if (s.equals("0")) {
                    title = AppUtils.getString("Web_0917_B75");
                    if (viewModel.currentContract != null && viewModel.currentContract.isSelf()) {
                        String v = viewModel.rewardInfo.getGainInfo();
                        if (!viewModel.isHyMode.get()) {
                            if (v.contains("USDT2")) {
                                v = v.replace("USDT2", "USDT");
                            }
                            if (v.contains("BTC2")) {
                                v = v.replace("BTC2", "BTC");
                            }
                            if (v.contains("ETH2")) {
                                v = v.replace("ETH2", "ETH");
                            }
                        }
                        content = AppUtils.getString("Web_TradingRewards_A1") + v;
                    } else {
                        content = AppUtils.getString("Web_0917_B77");
                    }
                } else {
                    title = AppUtils.getString("Web_0917_B76");
                    // Code "320301" gets its own failure message. Every other non-zero code gets
                    // the generic one.
                    if (s.equals("320301")) {
                        content = AppUtils.getString("Web_0917_B78");
                    } else {
                        content = AppUtils.getString("Web_0917_B79");
                    }
                }

                DialogUtils.showTitledAlert(getContext(), title, content, AppUtils.getString("App_Common_Confirm"));
                // Runs on both success and failure. The popups are handled first, then positions
                // are reloaded.
                closePositionPopWindow.l();
                limitPopup.l();
                viewModel.refreshPositions();
            }
        });


        viewModel.stopLossEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posts an already-confirmed stop-loss event for the stored position, with
                // R.id.tv_sl as the source view.
                PositionEvent event = new PositionEvent(1,
                        viewModel.stopLossPosition, R.id.tv_sl);
                event.confirmed = true;
                RxBus.getDefault().post(event);
            }
        });

        viewModel.transferEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showTransfer(getContext());
            }
        });

        viewModel.qtyModeSelectEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Without a current contract, no mode dialog is shown.
                if (viewModel.currentContract != null) {
                    OrderTypeDialog contractDialog = new OrderTypeDialog(requireContext(), getViewLifecycleOwner(), "1".equals(viewModel.currentContract.getIsInverse()), new OrderTypeDialog.OrderTypeListener() {
                        @Override
                        public void onSelect(@NonNull OrderType mode) {
                            // Any mode other than ByCount first shows a notice while
                            // "sp_drv_order_type_notice" is on (it defaults to true), and the mode
                            // is applied only from the notice's button. ByCount is applied at
                            // once.
                            if (mode != OrderType.ByCount) {
                                if (SpUtils.getDefault().getBooleanOr("sp_drv_order_type_notice", true)) {
                                    new OrderTypeNoticeDialog(requireContext(), view -> confirmOrderType(mode, view)).show();
                                } else {
                                    viewModel.setQtyMode(mode);

                                }
                            } else {
                                viewModel.setQtyMode(mode);
                            }

                            ((DrvFragmentBinding) binding).orderPanel.amountSlider.setProgress(0);
                        }

                        private void confirmOrderType(OrderType mode, View view) {
                            viewModel.setQtyMode(mode);
                        }
                    }, viewModel.qtyMode == null ? OrderType.ByQty : viewModel.qtyMode, viewModel.currentContract, viewModel.isHyMode.get());
                    contractDialog.show();
                }
            }
        });

        viewModel.refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int current = ((DrvFragmentBinding) binding).viewPager.getCurrentItem();
                // Guards the pager index before looking up the page's fragment. Only a
                // DrvSubmitFragment page is refreshed.
                if (current < pagerAdapter.getCount()) {
                    final Fragment fragment = pagerAdapter.getFragment(current);
                    if (fragment instanceof DrvSubmitFragment) {
                        ((DrvSubmitFragment) fragment).refreshAdapters();
                    }
                }
                updateAdapters();
            }
        });


        viewModel.hideKeyboardEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hides the keyboard and drops focus from any EditText, so focus-gated callbacks
                // like the stop handlers below stop reacting.
                AppUtils.hideKeyboard(requireActivity());
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null && currentFocus instanceof EditText) {
                    EditText editText = (EditText) currentFocus;
                    editText.clearFocus();
                }

            }
        });


        viewModel.buyCost.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateCost();
            }
        });
        viewModel.sellCost.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateCost();
            }
        });


        viewModel.stopPriceChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Recomputes only when this field has focus. Values the view model writes into the
                // other stop fields then do not trigger a recompute back, which would loop. false
                // means the edit came from the price field and true means it came from the rate
                // field.
                if (((DrvFragmentBinding) binding).orderPanel.stopPriceInput.isFocused()) {
                    viewModel.updateStopPrice(false);
                }
            }
        });

        viewModel.stopRateChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvFragmentBinding) binding).orderPanel.stopRateInput.isFocused()) {
                    viewModel.updateStopPrice(true);
                }
            }
        });

        viewModel.stopAmountChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvFragmentBinding) binding).orderPanel.stopAmountInput.isFocused()) {
                    // Same focus rule as the stop price. false means the edit came from the amount
                    // field and true means it came from the rate field.
                    viewModel.updateStopAmount(false);
                }
            }
        });
        viewModel.stopAmountRateChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((DrvFragmentBinding) binding).orderPanel.stopAmountRateInput.isFocused()) {
                    viewModel.updateStopAmount(true);
                }
            }
        });
        viewModel.submitErrorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((DrvFragmentBinding) binding).orderPanel.submitButton.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);
            }
        });
        viewModel.priceHint.observe(getViewLifecycleOwner(), data -> showPriceHint(data));

        viewModel.tradeSettingEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.checkTradeSetting();
            }
        });


    }
}

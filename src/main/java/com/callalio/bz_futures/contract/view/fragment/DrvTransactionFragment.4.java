package com.callalio.bz_futures.contract.view.fragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.PrecisionTextWatcher;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.SheetDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.view.dialog.AmountTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.bus.RxBus;
import chart.ChartGestureListener;
import databinding.FragmentDrvTransactionBinding;
import diff.OrderDiffCallback;
import network.ApiErrorUtils;
import events.TradeEvent;
import contract.calc.ContractCalc;
import futures.InputTextWatcher;
import kline.KlineDataManager;
import pager.TabPagerAdapter2;
import resource.ResourceUtils;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel>  implements ChartGestureListener.ChartGestureCallback {

    private TextChoiceAdapter choiceAdapter;
    private CustomPopWindow iconTipPopup;
    private SheetDialog sheetDialog;
    private DrvDelegateTranAdapter askAdapter;
    private DrvDelegateTranAdapter bidAdapter;
    private TextChoiceAdapter choiceAdapter2;
    private CustomPopWindow limitPopup;
    private CustomPopWindow bottomTipPopup;
    private CustomPopWindow gearPopup;
    private CustomPopWindow hyTipPopup;
    private CustomPopWindow menu1Popup;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow hyTipPopupAlt;
    private CustomPopWindow hyTipPopupSecond;
    private CustomPopWindow menu3Popup;
    private CustomPopWindow noticePopup;
    private CustomPopWindow closePopup;
    private CustomPopWindow limitFivePopup;

    public InputTextWatcher amountSetter;
    public InputTextWatcher amountInputHelper;
    public InputTextWatcher stopLossWatcher;

    public InputTextWatcher percentWatcher;

    public InputTextWatcher totalWatcher;
    private KlineDataManager chartHelper = new KlineDataManager();
    private int currentLeverage = 2;



    public void setupViews() {
        binding.layout.priceInput.getPaint().setFakeBoldText(true);
        binding.layout.amountInput.getPaint().setFakeBoldText(true);
        binding.layout.totalInput.getPaint().setFakeBoldText(true);
        setupRecyclerView(binding.layout.askList, true);
        setupRecyclerView(binding.layout.bidList, false);
        // The ask list is built from closeOrders with side 2, and the bid list is built from
        // buyOrders with side 1; both start with the market's decimal places.
        askAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.closeOrders, 2,viewModel.decimalPlaces);
        askAdapter.setDiffCallback(new OrderDiffCallback());
        binding.layout.askList.setAdapter(askAdapter);
        bidAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrders, 1,viewModel.decimalPlaces);
        bidAdapter.setDiffCallback(new OrderDiffCallback());
        binding.layout.bidList.setAdapter(bidAdapter);
        updateAdapterStates();
        // A tap on the price cell and a tap on another cell are reported separately; the last
        // argument is true only for the bid list.
        askAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderEntity item = (OrderEntity) adapter.getData().get(position);
            viewModel.onOrderEntitySelected(item, view.getId() == R.id.tv_price,false);
        });
        bidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderEntity item = (OrderEntity) adapter.getData().get(position);
            viewModel.onOrderEntitySelected(item, view.getId() == R.id.tv_price,true);
        });
        // The precision helper is added before the clearing watcher, so it sees each price edit
        // first.
        binding.layout.priceInput.addTextChangedListener(amountInputHelper);
        binding.layout.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the price also clears the stop loss, take profit and both percent
                // fields, because those values depend on the price.
                if (binding.layout.priceInput.getText().toString().isEmpty()) {
                    binding.layout.stopLossInput.setText("");
                    binding.layout.takeProfitInput.setText("");
                    binding.layout.percentInput.setText("");
                    binding.layout.percentInput2.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.layout.amountInput.addTextChangedListener(amountSetter);
        binding.layout.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // An empty amount resets the amount-derived fields; the long and short amounts and
                // the two display values become "0", while maxQtyField becomes an empty string.
                if (content.isEmpty()) {
                    viewModel.maxQtyField.set("");
                    viewModel.longAmount.set("0");
                    viewModel.shortAmount.set("0");
                    viewModel.stopPriceText.set("0");
                    viewModel.amountDisplayB.set("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.layout.totalInput.addTextChangedListener(totalWatcher);
        binding.layout.stopLossInput.addTextChangedListener(stopLossWatcher);
        // Take profit and the second percent field use a plain PrecisionTextWatcher, while the
        // other inputs use the shared watchers whose precision is updated when isDirty fires.
        binding.layout.takeProfitInput.addTextChangedListener(new PrecisionTextWatcher(binding.layout.takeProfitInput));
        binding.layout.percentInput.addTextChangedListener(percentWatcher);
        binding.layout.percentInput2.addTextChangedListener(new PrecisionTextWatcher(binding.layout.percentInput2, false));
        bindInputListeners();

        // Property callbacks may be raised off the main thread, so adapter updates are posted to
        // the UI thread and skipped once the fragment has no activity.
        viewModel.buyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bidAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.maxAvailableAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            askAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        viewModel.expandedFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.x(true, true);
                    }
                });
            }
        });

        viewModel.depthRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Depth updates are skipped while the fragment is not visible to the
                            // user; the next refresh after it becomes visible repaints both sides.
                            if (getUserVisibleHint()) {

                                // Both sides share one maxDepthSum, so a depth bar on the ask side
                                // and one on the bid side are drawn against the same scale.
                                askAdapter.setMaxDepth(viewModel.maxDepthSum);
                                bidAdapter.setMaxDepth(viewModel.maxDepthSum);
                                // The depth lists are copied before positionId is written, so the
                                // adapter diffs against a list the view model will not change
                                // underneath it; positionId is the row index, 0 for the first
                                // level, 1 for the second, and so on.
                                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                                try {
                                    for (int i = 0; i < askDataTmp.size(); i++) {
                                        OrderEntity o = askDataTmp.get(i);
                                        o.positionId = i;
                                    }
                                    for (int i = 0; i < bidDataTmp.size(); i++) {
                                        OrderEntity o = bidDataTmp.get(i);
                                        o.positionId = i;
                                    }
                                } catch (Exception e) {

                                }
                                // Both adapters receive new lists through the diff path set up
                                // with OrderDiffCallback, so only changed depth rows are rebound
                                // rather than the whole list.
                                askAdapter.setDiffNewData(askDataTmp);
                                bidAdapter.setDiffNewData(bidDataTmp);
                            }

                        }
                    });
                }

            }
        });

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // After a refresh rewrites the inputs, the cursor of the focused field is moved to
                // the end of its text.
                if (binding.layout.priceInput.hasFocus()) {
                    binding.layout.priceInput.setSelection(binding.layout.priceInput.length());
                }
                if (binding.layout.amountInput.hasFocus()) {
                    binding.layout.amountInput.setSelection(binding.layout.amountInput.length());
                }
            }
        });

        viewModel.buyPlaceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.placeOrder(getContext(), true);
            }
        });


        viewModel.sellPlaceEvent
                .addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        viewModel.placeOrder(getContext(), false);
                    }
                });

        // Which tip is shown depends first on isReady, then on whether the current market is a
        // self market, and for self markets on isCrossMargin2.
        viewModel.isCanTrade.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.isReady.get()) {
                    // All tips drop down from the same anchor, shifted 6dp to the left.
                    limitPopup.showAsDropDown(binding.layout.anchorW, -AppUtils.dpToPx(6.0F), 0);
                } else {
                    if (viewModel.currentMarket.isSelf()) {
                        if (!viewModel.isCrossMargin2.get()) {
                            closePopup.showAsDropDown(binding.layout.anchorW, -AppUtils.dpToPx(6.0F), 0);
                        } else {
                            limitFivePopup.showAsDropDown(binding.layout.anchorW, -AppUtils.dpToPx(6.0F), 0);
                        }
                    } else {
                        bottomTipPopup.showAsDropDown(binding.layout.anchorW, -AppUtils.dpToPx(6.0F), 0);
                    }
                }
            }
        });

        viewModel.showSymbolMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                iconTipPopup.showAsDropDown(binding.layout.anchorI0, -AppUtils.dpToPx(6.0F), 0);
            }
        });

        viewModel.marketMenuChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.showLimitMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                gearPopup.showAsDropDown(binding.layout.anchorV, -AppUtils.dpToPx(6.0F), 0);
            }
        });

        viewModel.bestAskPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The tip anchors to whichever of the two icons is on screen: hyIconA while
                // hyContainer is visible, hyIconB otherwise.
                ImageView targetView = (binding.hyContainer.getVisibility() == View.VISIBLE) ? binding.hyIconA : binding.hyIconB;
                if (viewModel.activeState.get()) {
                    // The stored switch defaults to true, so before the user ever changes it the
                    // tip variants for the switched-on state are shown.
                    if (SpHelper.getInstance().getBoolean("sp_hy_switch", true)) {
                        if (viewModel.marketTab.get() == 1) {
                            hyTipPopupSecond.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                        } else {
                            hyTipPopupAlt.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                        }
                    } else {
                        hyTipPopup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    }
                } else {
                    if (viewModel.marketTab.get() == 1) {
                        menu3Popup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    } else {
                        menu1Popup.showAsDropDown(targetView, -AppUtils.dpToPx(6.0F), 0);
                    }
                }
            }
        });

        viewModel.hasPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });
        viewModel.accountFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });
        // Switching margin mode resets the progress bar and refresh progress before the chart
        // layout is recalculated.
        viewModel.isCrossMargin2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetProgressBar(1);
                resetRefreshProgress();
                updateChartLayout();
            }
        });
        viewModel.isLocked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartLayout();
            }
        });

        choiceAdapter = new TextChoiceAdapter(viewModel.leverageOptions);
        binding.choiceList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onSymbolSelected(position);
            }
        });

        viewModel.isOrderPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isOrderPanelOpen.get()) {
                    TextChoiceAdapter adapter = choiceAdapter;
                    // The previously chosen symbol is marked as selected only when one exists; an
                    // empty string leaves the adapter's current selection as it is.
                    if (!viewModel.selectedOrderSymbol.isEmpty()) {
                        adapter.selectedText = viewModel.selectedOrderSymbol;
                    }

                    // The sheet dialog is built once and reused; later openings only swap in the
                    // adapter and show it again.
                    if (sheetDialog == null) {
                        sheetDialog = new SheetDialog(requireContext(), DrvTransactionFragment.this, adapter);
                        sheetDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Closing the sheet by hand writes false back into
                                // isOrderPanelOpen so the flag matches what is on screen; when the
                                // flag is cleared from code, the else branch dismisses the sheet
                                // instead.
                                if (!sheetDialog.getDialog().isShowing()) {
                                    viewModel.isOrderPanelOpen.set(false);
                                }
                            }
                        });
                    }
                    sheetDialog.setAdapter(adapter);
                    sheetDialog.show();
                    adapter.notifyDataSetChanged();
                } else {
                    if (sheetDialog != null) {
                        sheetDialog.dismiss();
                    }

                }
            }
        });

        choiceAdapter2 = new TextChoiceAdapter(viewModel.tabOptions);
        choiceAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onTabSelected(position);
            }
        });
        // Both popups are created here and stored on the view model; the tab popup shares
        // choiceAdapter2 with the dropdown handler below.
        viewModel.postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new PostModelSelectPopup(getContext(), choiceAdapter2));
        viewModel.preferencesDialog = (PreferencesDialog) new XPopup.Builder(getContext())
                .asCustom(new PreferencesDialog(getContext()));
        viewModel.isDropdownOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isDropdownOpen.get()) {
                    TextChoiceAdapter adapter = choiceAdapter2;
                    // As with the order panel, the selected tab text is copied only when it is not
                    // empty before the list is redrawn.
                    if (!viewModel.selectedTabText.isEmpty()) {
                        adapter.selectedText = viewModel.selectedTabText;
                    }


                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.extraFlagA.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.extraFlagB.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.isReduceOnly3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // currentLeverage takes the decimal places value here, the same
                                // value written into both adapters, so it stays in step with the
                                // displayed precision.
                                currentLeverage = viewModel.decimalPlaces;
                                askAdapter.setDecimalPlaces(viewModel.decimalPlaces);
                                bidAdapter.setDecimalPlaces(viewModel.decimalPlaces);

                                // Same rebuild as in the depth refresh: copy, renumber positionId
                                // from 0, then hand the copies to the diffing adapters so the new
                                // precision is applied to every row.
                                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                                for (int i = 0; i < askDataTmp.size(); i++) {
                                    OrderEntity o = askDataTmp.get(i);
                                    o.positionId = i;
                                }
                                for (int i = 0; i < bidDataTmp.size(); i++) {
                                    OrderEntity o = bidDataTmp.get(i);
                                    o.positionId = i;
                                }
                                askAdapter.setDiffNewData(askDataTmp);
                                bidAdapter.setDiffNewData(bidDataTmp);

                            } catch (Exception e) {

                            }

                        }
                    });
                }
            }
        });
        viewModel.isDirty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The amount field precision follows the amount mode: whole numbers when the
                // market trades integer quantities, otherwise a precision derived from the
                // contract size; cost and USDT modes use the market decimal places, and any other
                // mode, including a null mode, falls back to 0.
                if (viewModel.contractType == AmountTypeDialog.AmountMode.ByQty) {
                    if (ContractCalc.isIntegerAmount(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        amountSetter.setPrecision(0);
                    } else {
                        amountSetter.setPrecision(ContractCalc.toQuantity(ContractCalc.contractSize(viewModel.currentMarket)));
                    }
                } else if (viewModel.contractType == AmountTypeDialog.AmountMode.ByCost) {
                    amountSetter.setPrecision(viewModel.decimalPlaces);
                } else if (viewModel.contractType == AmountTypeDialog.AmountMode.ByUsdt) {
                    amountSetter.setPrecision(viewModel.decimalPlaces);
                } else {
                    amountSetter.setPrecision(0);
                }

                amountInputHelper.setPrecision(viewModel.decimalPlaces);
                // An empty filter array removes any InputFilter previously set on the price field,
                // leaving digit limits to the precision watchers set below.
                InputFilter[] filters = new InputFilter[]{};
                binding.layout.priceInput.setFilters(filters);
                totalWatcher.setPrecision(viewModel.decimalPlaces);
                stopLossWatcher.setPrecision(viewModel.decimalPlaces);
                percentWatcher.setPrecision(viewModel.decimalPlaces);

                // The positionId renumbering runs before the adapters get the new precision, and
                // the full notifyDataSetChanged below rebinds every row so each price is redrawn
                // with the new number of decimals.
                List<OrderEntity> askDataTmp = new ArrayList<>(viewModel.closeOrders);
                List<OrderEntity> bidDataTmp = new ArrayList<>(viewModel.buyOrders);
                try {
                    for (int i = 0; i < askDataTmp.size(); i++) {
                        OrderEntity o = askDataTmp.get(i);
                        o.positionId = i;
                    }
                    for (int i = 0; i < bidDataTmp.size(); i++) {
                        OrderEntity o = bidDataTmp.get(i);
                        o.positionId = i;
                    }
                } catch (Exception e) {

                }
                currentLeverage = viewModel.decimalPlaces;
                askAdapter.setDecimalPlaces(viewModel.decimalPlaces);
                bidAdapter.setDecimalPlaces(viewModel.decimalPlaces);
                askAdapter.notifyDataSetChanged();
                bidAdapter.notifyDataSetChanged();


            }
        });
        viewModel.priceTypeIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showAlert(getContext(), ApiErrorUtils.getErrorMessage(viewModel.marketIdText), ResourceUtils.getString(R.string.App_Common_Confirm));
            }
        });
        viewModel.resultMessage.observe(DrvTransactionFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String leading = "";
                String content = "";
                // A result of "0" is the success path; every other code is a failure, and only
                // "320301" gets its own message.
                if (s.equals("0")) {
                    leading = ResourceUtils.getString(R.string.Web_0917_B75);
                    if (viewModel.currentMarket != null && viewModel.currentMarket.isSelf()) {
                        String gainText = viewModel.commonData.getGainInfo();
                        // When activeState is off, suffixed asset names such as USDT2, BTC2 and
                        // ETH2 are shown without the trailing 2; each replace runs only if that
                        // name is present in the text.
                        if (!viewModel.activeState.get()) {
                            if (gainText.contains("USDT2")) {
                                gainText = gainText.replace("USDT2", "USDT");
                            }
                            if (gainText.contains("BTC2")) {
                                gainText = gainText.replace("BTC2", "BTC");
                            }
                            if (gainText.contains("ETH2")) {
                                gainText = gainText.replace("ETH2", "ETH");
                            }
                        }
                        content = ResourceUtils.getString(R.string.Web_TradingRewards_A1) + gainText;
                    } else {
                        content = ResourceUtils.getString(R.string.Web_0917_B77);
                    }
                } else {
                    leading = ResourceUtils.getString(R.string.Web_0917_B76);
                    if (s.equals("320301")) {
                        content = ResourceUtils.getString(R.string.Web_0917_B78);
                    } else {
                        content = ResourceUtils.getString(R.string.Web_0917_B79);
                    }

                }


                // The notice is shown first, then the two popups that may have started the action
                // are closed and the chart is reloaded.
                DialogUtils.showNotice(getContext(), leading, content, ResourceUtils.getString(R.string.App_Common_Confirm));
                noticePopup.dissmiss();
                menu1Popup.dissmiss();
                viewModel.refreshChart();
            }
        });
        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // A sticky event is posted, so a subscriber that registers after the post still
                // receives it.
                TradeEvent tradeEvent = new TradeEvent(1, viewModel.position, R.id.tv_sl);
                tradeEvent.sticky = true;
                RxBus.getDefault().post(tradeEvent);
            }
        });
        viewModel.triggerIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onTriggerIndexChanged(getContext());
            }
        });
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.currentMarket != null) {
                    AmountTypeDialog amountTypeDialog = new AmountTypeDialog(
                            requireContext(),
                            getViewLifecycleOwner(),
                            "1".equals(viewModel.currentMarket.getIsInverse()),
                            new AmountTypeDialog.OrderTypeListener() {
                                @Override
                                public void onSelected(@NonNull AmountTypeDialog.AmountMode mode) {
                                    // Every mode except ByCount asks for confirmation while the
                                    // stored notice flag is true, which is its default, so the
                                    // mode change is applied only after the user confirms; ByCount
                                    // is applied at once.
                                    if (mode != AmountTypeDialog.AmountMode.ByCount && SpHelper.getInstance().getBoolean("sp_drv_order_type_notice", true)) {
                                        new com.callalio.bz_futures.contract.view.dialog.ConfirmDialog(requireContext(), view -> {
                                            FTAutoTrack.trackViewOnClick(view);
                                            viewModel.applyAmountMode(mode);
                                        }).show();
                                    } else {
                                        viewModel.applyAmountMode(mode);
                                    }
                                    // The slider is reset to 0 as soon as a mode is picked, even
                                    // before a confirmation is accepted, because a slider position
                                    // means a different amount under each mode.
                                    binding.layout.progressSlider.setProgress(0);
                                }
                            },
                            viewModel.contractType == null ? AmountTypeDialog.AmountMode.ByQty : viewModel.contractType,
                            viewModel.currentMarket,
                            viewModel.activeState.get()
                    );
                    amountTypeDialog.show();
                }
            }
        });
        viewModel.amountTypeField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a DrvSubmitFragment on the current page has its form reset; the index check
                // keeps getFragment within the pager's count.
                int currentItem = binding.pager.getCurrentItem();
                if (currentItem < pagerAdapter.getCount()) {
                    Fragment current = pagerAdapter.getFragment(currentItem);
                    if (current instanceof DrvSubmitFragment) {
                        ((DrvSubmitFragment) current).resetForm();
                    }
                }
                updateAdapterStates();
            }
        });
        // The keyboard is hidden, and focus is cleared only when the focused view is an EditText.
        viewModel.focusClearEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.hideKeyboard(requireActivity());
                View view = getActivity().getCurrentFocus();
                if (view != null && view instanceof EditText) {
                    ((EditText) view).clearFocus();
                }
            }
        });
        // A change in either the long or the short amount recomputes the derived amounts.
        viewModel.longAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshAmountCalc();
            }
        });
        viewModel.shortAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshAmountCalc();
            }
        });

        // When the price field changes while the stop loss input has focus, the view model is told
        // that focus is on the sell side (false); the take profit handler below passes true.
        viewModel.sellPriceField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.stopLossInput.isFocused()) {
                    viewModel.setPriceFocus(false);
                }
            }
        });
        viewModel.buyCostField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.takeProfitInput.isFocused()) {
                    viewModel.setPriceFocus(true);
                }
            }
        });
        // The same pairing is used for the percent inputs: percentInput maps to false and
        // percentInput2 maps to true.
        viewModel.quantityInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.percentInput.isFocused()) {
                    viewModel.setAmountFocus(false);
                }
            }
        });
        viewModel.stopLossPercentText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.layout.percentInput2.isFocused()) {
                    viewModel.setAmountFocus(true);
                }
            }
        });
        viewModel.validationFailed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.layout.hyButton.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);

            }
        });
        // triggerEvent is observed with the view lifecycle owner, so it stops delivering when the
        // view is destroyed.
        viewModel.triggerEvent.observe(DrvTransactionFragment.this.getViewLifecycleOwner(), input -> showPopupForField(input));
        // Each change of the symbol text fetches the user's coupon info again.
        viewModel.symbolText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.fetchUserCouponInfo();
            }
        });
    }

}

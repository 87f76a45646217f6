/*
 * Runs an options trading screen whose state lives in OptionTradeViewModel. initData converts dp
 * sizes, creates the input watchers, the share popup and two guide dialogs, and starts the option
 * socket client. initViewObservable wires the view model's observable flags to callbacks, many of
 * which ignore the new value and treat any change as an event that opens a web page, popup or
 * dialog, or resizes and redraws lists. State shared across callbacks includes appBarTopOffset,
 * reset to 0 to force a remeasure, and the "key_option_simulation_real" preference, which is set
 * to 1 or 2 before option lists are reloaded.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.OptionWhiteGuideDialog;
import com.callalio.app.ui.dialog.option.OptionDRVGuideDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.trade.TradeDialogOptionFragment;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.adapter.DrvDelegateTranAdapter;
import com.callalio.bz_futures.contract.view.adapter.DrvOptionTranAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import app.databinding.ContractFooterBinding;
import app.databinding.ContractFragmentBinding2;
import app.databinding.ContractPriceBindingBase;
import app.databinding.PopLimitOptionTwoBinding;
import httpdns.HttpDnsManager;
import app.network2.ErrorMessages;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import app.event.MarketItem;
import pager.TabPagerAdapter2;
import app.network.OptionSocketClient;
import app.storage.CacheManager;
import app.storage.SpUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.Utils.OptionInputWatcher;
import app.holder.CopyTradeEvent;
import tradeevents.OptionInitEvent;
import app.holder.SelectionState;

public class DrvOptionFragment extends LazyFragment<ContractFragmentBinding2, OptionTradeViewModel> {

    /**
     * Scroll distance at which the separator under the tabs starts to grow. 0 means "not
     * measured": onOffsetChanged recomputes it from the tab layout's window position on its next
     * call, so any code that changes the header (experience command, guide clicks, tab reset) sets
     * it back to 0.
     */
    private int appBarTopOffset = 0;
    /**
     * Holds at most one running countdown; the flagObservable callback replaces it on each change
     * and onDestroy cancels it, so no timer keeps writing deliveryCountdown after the fragment is
     * gone.
     */
    private CountDownTimer countdownTimer;
    /**
     * XPopup wrapping a MarginSharePopup built on viewModel.optionLeg; shown when
     * sharePositionCard returns true, closed by optionLeg's requests or by the back key.
     */
    private BasePopupView sharePopup;
    /**
     * Pixel sizes are converted once in initData. updateLayoutHeights picks among the heights and
     * margins by order type and panel state, and the offsets place the drop-down popups.
     */
    private int smallMargin;
    private int mediumMargin;
    private int heightTall;
    private int heightShort;
    private int heightTallest;
    private int heightDouble;
    private int popupOffsetX;
    private int popupOffsetY;
    private int popupOffsetLarge;
    /**
     * Converted from 44dp; it is both the app bar scroll distance past which layoutContent is
     * shown and the cap on the separator's height.
     */
    private int collapseOffset;
    /**
     * viewSeparator's params are kept so each app bar offset change can set a new height on the
     * same object and reapply it.
     */
    private ViewGroup.LayoutParams scrollLayoutParams;
    /**
     * Created lazily on the first isSimulationSwitchOn change and set back to null when
     * isPanelOpenN changes, so the next toggle creates and adds a fresh instance.
     */
    private TradeDialogOptionFragment tradeDialogFragment;
    /**
     * Latest guide built by the newGuideVisible callback; a new dialog replaces it on every
     * change.
     */
    private OptionDRVGuideDialog drvGuideDialog;

    /**
     * Maps the three order-type tab views to orderType 0, 1 and 2; a click on any other view id
     * leaves orderType as it is.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is reported to the tracking SDK before the order type changes.
            FTAutoTrack.trackViewOnClick(view);
            int id = view.getId();
            if (id == R.id.tv_limit) {
                viewModel.orderType.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.orderType.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.orderType.set(2);
            }
        }
    };

    /**
     * Each watcher guards one edit field in includedLayout. The decimal count passed as the third
     * argument follows the view model's price or quantity precision and is refreshed when
     * isFeeVisible changes; the watchers are attached in initOrderLists and detached or reattached
     * by the focus listeners.
     */
    public OptionInputWatcher quantityWatcher;
    public OptionInputWatcher stopPriceWatcher;
    public OptionInputWatcher priceWatcher;
    public OptionInputWatcher triggerPriceWatcher;
    public OptionInputWatcher limitPriceWatcher;
    public OptionInputWatcher limitLowWatcher;
    public OptionInputWatcher limitHighWatcher;
    public OptionInputWatcher marginWatcher;
    public OptionInputWatcher leverageWatcher;
    /**
     * Lists viewModel.marginModes in recyclerOrders; its selectedText is synced each time the
     * bottom sheet opens.
     */
    private TextChoiceAdapter choiceAdapter;
    /**
     * The two delegate adapters show viewModel.closedOrders and viewModel.openOrders, and the two
     * option adapters show askEntries and askOrders; callbacks below push totals and precision
     * into them and redraw them rather than replacing them.
     */
    private DrvDelegateTranAdapter currentDelegateAdapter;
    private DrvDelegateTranAdapter historyDelegateAdapter;
    private DrvOptionTranAdapter currentOptionAdapter;
    private DrvOptionTranAdapter historyOptionAdapter;
    /**
     * Built once in initPopWindows; limitPopWindow opens on infoObservable, the two menus on
     * isTipPanelOpen, and all of them are dismissed by panel callbacks.
     */
    private CustomPopWindow limitPopWindow;
    private CustomPopWindow menuPopWindow;
    private CustomPopWindow simMenuPopWindow;
    /**
     * Rebuilt each time inputEnabled changes in experience mode; pageFragments is the same list,
     * cleared and refilled before each new adapter is made.
     */
    private TabPagerAdapter2 pagerAdapter;
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * On the first dialog a guide click may switch to simulation mode and run the experience
     * command; on the second a guide click only closes it. Both post the same two RxBus events on
     * back.
     */
    private OptionWhiteGuideDialog firstTradeGuideDialog;
    private OptionWhiteGuideDialog secondGuideDialog;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated by the base class for this fragment's binding.
        return R.layout.fragment_drv_option;
    }

    @Override
    public void initData() {
        // The view model is set up first so that its fields are ready before the watchers below
        // read them.
        viewModel.initData(getContext());


        heightTall = com.callalio.app.Utils.CommUtils.dpToPx(132.0F);
        heightShort = com.callalio.app.Utils.CommUtils.dpToPx(110.0F);
        heightTallest = com.callalio.app.Utils.CommUtils.dpToPx(154.0F);
        smallMargin = com.callalio.app.Utils.CommUtils.dpToPx(6.0F);
        mediumMargin = com.callalio.app.Utils.CommUtils.dpToPx(18.0F);
        collapseOffset = com.callalio.app.Utils.CommUtils.dpToPx(44.0F);
        // Derived from the converted value, so it is exactly twice heightTall in pixels rather
        // than a separate rounding of 264dp.
        heightDouble = heightTall * 2;
        // Negative offsets shift the drop-down popups left and up from their anchor views.
        popupOffsetX = com.callalio.app.Utils.CommUtils.dpToPx(-20.0F);
        popupOffsetLarge = com.callalio.app.Utils.CommUtils.dpToPx(-60.0F);
        popupOffsetY = com.callalio.app.Utils.CommUtils.dpToPx(-10.0F);

        // stopPriceWatcher and triggerPriceWatcher use fixed decimal counts of 4 and 2; the others
        // take the view model's precision as it is now. When isFeeVisible changes, all except
        // stopPriceWatcher are reset, and the trigger watcher stays at 2.
        quantityWatcher = new OptionInputWatcher(binding.includedLayout.amountEdit, 8, viewModel.quantityPrecision, viewModel, 1);
        stopPriceWatcher = new OptionInputWatcher(binding.includedLayout.stopPriceEdit, 8, 4, viewModel, 1);
        priceWatcher = new OptionInputWatcher(binding.includedLayout.priceEdit, 8, viewModel.pricePrecision, viewModel, 0);
        triggerPriceWatcher = new OptionInputWatcher(binding.includedLayout.stopAmountEdit, 8, 2, viewModel, 0);
        limitPriceWatcher = new OptionInputWatcher(binding.includedLayout.volumeEdit, 8, viewModel.pricePrecision, viewModel, -1);
        limitLowWatcher = new OptionInputWatcher(binding.includedLayout.stopLossEdit, 8, viewModel.pricePrecision, viewModel, -1);
        limitHighWatcher = new OptionInputWatcher(binding.includedLayout.takeProfitEdit, 8, viewModel.pricePrecision, viewModel, -1);
        marginWatcher = new OptionInputWatcher(binding.includedLayout.remarkEdit, 8, viewModel.pricePrecision, viewModel, -1);
        leverageWatcher = new OptionInputWatcher(binding.includedLayout.leverageEdit, 8, viewModel.pricePrecision, viewModel, -1);

        // The popup is built once with optionLeg, whose permissionRequest and dismissRequest
        // observables later drive sharing and closing it.
        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.optionLeg));

        // Starts the shared option socket client singleton; the subscriptions it carries are moved
        // later by restartSocketConnection and syncMarketSubscription.
        OptionSocketClient.getInstance().start();

        firstTradeGuideDialog = new OptionWhiteGuideDialog(getContext());
        firstTradeGuideDialog.setListener(new OptionWhiteGuideDialog.GuideListener() {
            @Override
            public void onGuideClick() {
                // A getInSimu value of 0 only shows the coming-soon alert and leaves the dialog
                // open. Any other value records that the first trade guide was passed, switches
                // the stored mode to 2 (simulation), closes the dialog, and runs the experience
                // command after clearing appBarTopOffset so the header is remeasured.
                if (viewModel.optionWhite.getInSimu().intValue() == 0) {
                    showComingSoon();
                } else {
                    SpUtils.getDefault().putBoolean("key_option_trade_first", true);
                    SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                    if (firstTradeGuideDialog != null && firstTradeGuideDialog.isShowing()) {
                        firstTradeGuideDialog.dismiss();
                    }
                    appBarTopOffset = 0;
                    viewModel.experienceOptionCommand.execute();
                }
            }

            @Override
            public void onBackClick() {
                // Going back posts CopyTradeEvent(0) and MarketItem(0) on RxBus for other screens
                // to react to, then closes the dialog if it is showing.
                RxBus.getDefault().post(new CopyTradeEvent(0));
                RxBus.getDefault().post(new MarketItem(0));
                if (firstTradeGuideDialog != null && firstTradeGuideDialog.isShowing()) {
                    firstTradeGuideDialog.dismiss();
                }

            }
        });

        secondGuideDialog = new OptionWhiteGuideDialog(getContext());
        secondGuideDialog.setListener(new OptionWhiteGuideDialog.GuideListener() {
            @Override
            public void onGuideClick() {
                // This dialog's guide button has no mode change; it only closes the dialog.
                if (secondGuideDialog != null && secondGuideDialog.isShowing()) {
                    secondGuideDialog.dismiss();
                }
            }

            @Override
            public void onBackClick() {
                RxBus.getDefault().post(new CopyTradeEvent(0));
                RxBus.getDefault().post(new MarketItem(0));
                if (secondGuideDialog != null && secondGuideDialog.isShowing()) {
                    secondGuideDialog.dismiss();
                }

            }
        });

        // OptionInitEvent is posted only outside experience mode and when no option index is
        // pending; buyChecked sets the index to -1 once it has used a value of 1 or 2.
        if (!viewModel.experienceFlag.get() && AppGlobals.optionIndex < 0) {
            RxBus.getDefault().post(new OptionInitEvent());
        }
    }

    @Override
    public int initVariableId() {
        // Binding variable under which the view model is exposed to the layout.
        return BR.viewModel;
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown before the fragment is destroyed so its ticks stop setting
        // deliveryCountdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViewObservable() {
        // The top divider is given the status bar's height unless the device manufacturer equals
        // this constant, compared ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) binding.viewDivider.getLayoutParams();
            dividerParams.height = com.callalio.app.Utils.CommUtils.getStatusBarHeight();
            binding.viewDivider.setLayoutParams(dividerParams);
        }
        // The timer is created inside runOnUiThread so it is built and ticks on the main thread;
        // when the fragment has no activity the change is ignored and the old timer keeps running.
        viewModel.flagObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each flag change starts a new countdown from lastWaveTime seconds,
                            // ticking once per second. For example, 90 gives a 90000 ms timer that
                            // sets deliveryCountdown from the remaining whole seconds. The previous
                            // timer is cancelled first so only one writes to the field.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new CountDownTimer(1000L * viewModel.lastWaveTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Remaining time is cut to whole seconds before formatting:
                                    // 61500 ms gives 61 seconds.
                                    viewModel.deliveryCountdown.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000L)));
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();
                        }
                    });
                }
            }
        });
        // Both run before the callbacks below, which use the adapters and pop windows these
        // methods create.
        initOrderLists();
        initPopWindows();

        // For order types 2 and 3 any change of this flag moves focus to volumeEdit; other order
        // types leave focus where it is.
        viewModel.isPlanOrderTypeMenuOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 3) {
                    binding.includedLayout.volumeEdit.requestFocus();
                }
            }
        });
        // Focuses volumeEdit for order types 2 and 3 and always closes the limit popup if it has
        // been built.
        viewModel.isOrderTypeMenuOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.orderType.get() == 2) {
                    binding.includedLayout.volumeEdit.requestFocus();
                } else if (viewModel.orderType.get() == 3) {
                    binding.includedLayout.volumeEdit.requestFocus();
                }
                if (limitPopWindow != null) {
                    limitPopWindow.dissmiss();
                }
            }
        });
        // Two callbacks are registered on isCoinPanelOpen and both run on each change, in this
        // order: the first closes both menu popups, the second opens the offer screen.
        viewModel.isCoinPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                menuPopWindow.dissmiss();
                simMenuPopWindow.dissmiss();
            }
        });
        viewModel.isCoinPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Panels are closed and the stored "sp_offer" value is copied into isSubscribed
                // before OfferFragment is launched inside ContainerBarActivity with request code
                // 1007; onActivityResult then resubscribes the market.
                viewModel.closeAllPanels();
                viewModel.isSubscribed = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });
        viewModel.isShareEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The popup is shown only when sharePositionCard reports success.
                if (viewModel.sharePositionCard(getContext())) {
                    sharePopup.show();
                }
            }
        });
        viewModel.optionLeg.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).share(DrvOptionFragment.this);
                sharePopup.dismiss();
            }
        });
        viewModel.optionLeg.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });
        viewModel.isFirstPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Simulation mode adds a swapType query parameter that actual mode omits. With
                // isActualMode false the result has the form
                // <domain>/<language>/riskReserve?swapType=simulate&instrumentId=<id>, where the
                // id has been passed through stripThreeMarkers.
                String isRealSwap = viewModel.isActualMode.get() ? "" : "swapType=simulate&";
                String instrumentId = "instrumentId=" + com.callalio.app.Utils.CommUtils.stripThreeMarkers(viewModel.market.getMarketId());
                String contractNoticeUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + LangManager.getCurrentLanguage(getContext()) + "/riskReserve?" + isRealSwap + instrumentId;
                WebViewActivity.startWithEnvDomain(getContext(), contractNoticeUrl, viewModel.text1223B1);
            }
        });
        viewModel.isThirdPanel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same URL rules as the risk reserve page, with the capitalRate path and a
                // different title.
                String isRealContract = viewModel.isActualMode.get() ? "" : "swapType=simulate&";
                String instrumentId = "instrumentId=" + com.callalio.app.Utils.CommUtils.stripThreeMarkers(viewModel.market.getMarketId());
                String commissionUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + LangManager.getCurrentLanguage(getContext()) + "/capitalRate?" + isRealContract + instrumentId;
                WebViewActivity.startWithEnvDomain(getContext(), commissionUrl, viewModel.text1223B2);
            }
        });
        viewModel.isFourthPanel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The instrument id goes in the path instead of the query, and no simulation
                // parameter is added in either mode.
                String swapInfoUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + LangManager.getCurrentLanguage(getContext()) + "/swapInfo/"
                        + com.callalio.app.Utils.CommUtils.stripThreeMarkers(viewModel.market.getMarketId());
                WebViewActivity.startWithEnvDomain(getContext(), swapInfoUrl, viewModel.text0624C0);
            }
        });
        viewModel.isSixthPanel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Unlike the other pages this host is used as written, without
                // applyMainlineDomain.
                String upUrll = String.format("https://m.exchange.example/%s/contract", LangManager.getCurrentLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), upUrll, viewModel.contractTitle);
            }
        });
        viewModel.isSeventhPanel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Builds the swapOpen query from balance, leverage, maxBalance and size. The
                // leverage value comes from decimalPlaces and maxBalance from remainingCap, as the
                // view model exposes them.
                String swapOpenQuery = "?balance=" + viewModel.availableAmount.get() + "&leverage="
                        + viewModel.decimalPlaces + "&maxBalance=" + viewModel.remainingCap
                        + "&size=" + viewModel.estimatedText.get();
                // The swapOpen path ends in the stripped instrument id followed by the query built
                // above.
                String tradeUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/"
                        + LangManager.getCurrentLanguage(getContext()) + "/swapOpen/"
                        + com.callalio.app.Utils.CommUtils.stripThreeMarkers(viewModel.market.getMarketId()) + swapOpenQuery;
                // The full URL is logged under the "test" tag before the page opens.
                KLog.d("test", tradeUrl);
                WebViewActivity.startWithEnvDomain(getContext(), tradeUrl, viewModel.text0624C0);
            }
        });
        viewModel.isFullPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Delegates the expiry notice to the view model with the current context.
                viewModel.showExpiryNotice(getContext());
            }
        });
        viewModel.isFifthPanel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This page opens with an empty title.
                String url = String.format("https://www.exchange.example/%s/swapCommission", LangManager.getCurrentLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, "");
            }
        });
        // resetState runs only when the stored "sp_login" flag is true.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            viewModel.resetState();
        }
        viewModel.isReduceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Returns to the default trade tab, which initTabsAndObservers sets to 1. The flag
                // is then forced on, so the experienceFlag callback only runs on a false-to-true
                // change.
                binding.commonTabLayout.setCurrentTab(OptionTradeViewModel.defaultTradeMode);
                // Clearing the offset makes onOffsetChanged remeasure the header on its next call.
                appBarTopOffset = 0;
                if (!viewModel.experienceFlag.get()) {
                    viewModel.experienceFlag.set(true);
                }
            }
        });
        // Sets the static default tab and wave tab position to 1, builds the two trade tabs, and
        // registers the scroll and option-mode callbacks.
        initTabsAndObservers();
        viewModel.inputEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Nothing is rebuilt while no option content is loaded; clicking a
                                // new-guide button sets optionContent to null, so this callback
                                // does nothing until it is set again.
                                if (viewModel.optionContent == null) {
                                    return;
                                }
                                if (viewModel.experienceFlag.get()) {
                                    // Titles are given in the same order as the five pages below,
                                    // since setViewPager pairs them by index.
                                    String[] strings = new String[]{viewModel.webText0510D1, viewModel.webText0510D2, viewModel.webText0510D3, viewModel.webText0510D4, viewModel.webText0510D5};
                                    pageFragments.clear();
                                    String content = viewModel.optionContent.getInstrumentId();
                                    pageFragments.add(DrvOptionHoldFragment.newInstance(content));
                                    // The four history pages receive the stored mode as a string,
                                    // "1" or "2", defaulting to "2" when nothing is stored; the
                                    // hold page receives the instrument id.
                                    pageFragments.add(DrvOptionCurrentDeleFragment.newInstance("" + SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                    pageFragments.add(DrvOptionOrderHistoryFragment.newInstance("" + SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                    pageFragments.add(DrvOptionSuccessHistoryFragment.newInstance("" + SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                    pageFragments.add(DrvOptionExerciseHistoryFragment.newInstance("" + SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));

                                    if (pagerAdapter != null) pagerAdapter.clear(); // the pages built for the option chosen before, as TransactionFragment releases them
                                    pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), pageFragments);

                                    binding.viewPager.setAdapter(pagerAdapter);
                                    // 让tablayout和viewpager进行关联
                                    binding.tabLayout.setViewPager(binding.viewPager, strings);
                                    // A limit of 5 keeps every page of the five alive once
                                    // created, so switching tabs does not recreate them.
                                    binding.viewPager.setOffscreenPageLimit(5);
                                    // The tabs, pager and app bar are returned to the first page
                                    // and fully expanded after each rebuild.
                                    binding.tabLayout.setCurrentTab(0);
                                    binding.viewPager.setCurrentItem(0);
                                    binding.appBar.setExpanded(true);
                                    binding.tabLayout.notifyDataSetChanged();
                                }
                                // Outside experience mode only this part runs: the app bar
                                // behavior's drag callback always returns true, so the header can
                                // be dragged. Any exception in the block, such as a behavior of
                                // another type, is logged and swallowed.
                                CoordinatorLayout.LayoutParams appBarUnlockParams = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
                                AppBarLayout.Behavior appBarUnlockBehavior = (AppBarLayout.Behavior) appBarUnlockParams.getBehavior();
                                appBarUnlockBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

                                    @Override
                                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                KLog.e(e);
                            }
                        }
                    });
                }
            }
        });

        viewModel.isIndexVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Totals are pushed into the option adapters only while the fragment
                            // reports itself visible to the user; otherwise the change is skipped.
                            if (getUserVisibleHint()) {
                                currentOptionAdapter.setTotal(viewModel.askTotal);
                                historyOptionAdapter.setTotal(viewModel.askTotal);
                                currentOptionAdapter.notifyDataSetChanged();
                                historyOptionAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        viewModel.isSimulationSwitchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) {
                    return;
                }
                // The dialog fragment is placed into the activity's content container with
                // commitAllowingStateLoss, which does not throw if the activity has already saved
                // its state.
                if (tradeDialogFragment == null) {
                    tradeDialogFragment = TradeDialogOptionFragment.newInstance();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(com.ft.sdk.R.id.content, tradeDialogFragment);
                    transaction.commitAllowingStateLoss();
                }
                // The frame's visibility follows the switch on every change, including the first
                // one that creates the fragment.
                binding.frameLayout.setVisibility(viewModel.isSimulationSwitchOn.get() ? View.VISIBLE : View.GONE);

                if (viewModel.isSimulationSwitchOn.get()) {
                    // The frame above shows or hides the chain; onHiddenChanged, called
                    // directly, only moves the option socket's subscriptions.
                    tradeDialogFragment.onHiddenChanged(false);
                } else {
                    tradeDialogFragment.onHiddenChanged(true);
                }
            }
        });
        viewModel.isNotifyOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clears hasNextPage, sets dialogStatus to 0, and selects the first trade tab.
                viewModel.hasNextPage.set(false);
                viewModel.dialogStatus = 0;
                binding.commonTabLayout.setCurrentTab(0);
            }
        });
    }

    /**
     * Sets up the order form: the two side tabs, the four non-scrolling lists with their adapters
     * and click handlers, the text watchers and focus listeners, and the callbacks that resize,
     * recolor and redraw the form.
     */
    public void initOrderLists() {
        // Initialize side panel tabs
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String tabText1 = LangManager.getString2(R.string.App_0730_B2);
        tabEntities.add(new TabEntity(tabText1, 0, 0));
        String tabText2 = LangManager.getString2(R.string.App_0730_B3);
        tabEntities.add(new TabEntity(tabText2, 0, 0));
        binding.includedLayout.tabLayout.setTabData(tabEntities);
        binding.includedLayout.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Tab 0 marks the form valid. Choosing tab 1 while the order type is 2, 3, 4 or 5
                // also runs fullAmountCommand. The display price is updated after either tab is
                // chosen.
                viewModel.isFormValid.set(position == 0);
                if (!viewModel.isFormValid.get() && (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 4 || viewModel.orderType.get() == 5 || viewModel.orderType.get() == 3)) {
                    viewModel.fullAmountCommand.execute();
                }
                viewModel.updateDisplayPrice();
            }
        });

        // Price, amount and volume inputs are drawn in fake bold through their paint, with no
        // change of typeface.
        binding.includedLayout.priceEdit.getPaint().setFakeBoldText(true);
        binding.includedLayout.amountEdit.getPaint().setFakeBoldText(true);
        binding.includedLayout.volumeEdit.getPaint().setFakeBoldText(true);

        // All four lists are locked so that only the parent scrolls; their visible height comes
        // from updateLayoutHeights.
        setupNonScrollingList(binding.includedLayout.orderList);
        setupNonScrollingList(binding.includedLayout.positionList);
        setupNonScrollingList(binding.includedLayout.sellList);
        setupNonScrollingList(binding.includedLayout.buyList);

        // The last constructor argument is the price precision at this moment; the
        // isOptionPanelOpen and isFeeVisible callbacks later push newer precision values into
        // these adapters.
        currentDelegateAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.closedOrders, 2, viewModel.pricePrecision);
        binding.includedLayout.orderList.setAdapter(currentDelegateAdapter);

        historyDelegateAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.openOrders, 1, viewModel.pricePrecision);
        binding.includedLayout.positionList.setAdapter(historyDelegateAdapter);

        // Both option adapters receive askTotal later through the isIndexVisible callback.
        currentOptionAdapter = new DrvOptionTranAdapter(getActivity(), viewModel.askEntries, 2, 2);
        binding.includedLayout.sellList.setAdapter(currentOptionAdapter);

        historyOptionAdapter = new DrvOptionTranAdapter(getActivity(), viewModel.askOrders, 1, 2);
        binding.includedLayout.buyList.setAdapter(historyOptionAdapter);

        currentOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // A child click anywhere in an option row hands that row's OrderOptionEntity to
                // the view model.
                viewModel.applyOptionOrder((OrderOptionEntity) baseQuickAdapter.getData().get(i));
            }
        });
        historyOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.applyOptionOrder((OrderOptionEntity) baseQuickAdapter.getData().get(i));
            }
        });

        currentDelegateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The boolean is true only when the clicked child is tv_price, so the view model
                // can tell a price tap from a tap on any other part of the row.
                viewModel.applyOrderEntity((OrderEntity) baseQuickAdapter.getData().get(i), view.getId() == R.id.tv_price);
            }
        });

        historyDelegateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.applyOrderEntity((OrderEntity) baseQuickAdapter.getData().get(i), view.getId() == R.id.tv_price);
            }
        });

        // Watchers are attached here; the focus listeners below detach them on blur and reattach
        // them on focus for the four fields they cover.
        binding.includedLayout.stopAmountEdit.addTextChangedListener(triggerPriceWatcher);
        binding.includedLayout.stopPriceEdit.addTextChangedListener(stopPriceWatcher);
        binding.includedLayout.priceEdit.addTextChangedListener(priceWatcher);
        binding.includedLayout.amountEdit.addTextChangedListener(quantityWatcher);
        binding.includedLayout.volumeEdit.addTextChangedListener(limitPriceWatcher);
        binding.includedLayout.stopLossEdit.addTextChangedListener(limitLowWatcher);
        binding.includedLayout.takeProfitEdit.addTextChangedListener(limitHighWatcher);
        binding.includedLayout.remarkEdit.addTextChangedListener(marginWatcher);
        binding.includedLayout.leverageEdit.addTextChangedListener(leverageWatcher);

        bindInputFocusListeners();

        viewModel.isPriceLocked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Changes may arrive off the main thread, so the redraw is posted to the UI thread
                // and skipped when the fragment is detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            historyDelegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentDelegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        viewModel.depthUpdated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()) {
                                // The estimated fee is passed to both delegate adapters as their
                                // total, only while the fragment is visible.
                                currentDelegateAdapter.setTotalValue(viewModel.estimatedFee);
                                historyDelegateAdapter.setTotalValue(viewModel.estimatedFee);
                                currentDelegateAdapter.notifyDataSetChanged();
                                historyDelegateAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        viewModel.isHeaderVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Maintain cursor positions when UI updates
                if (binding.includedLayout.priceEdit.hasFocus())
                    binding.includedLayout.priceEdit.setSelection(binding.includedLayout.priceEdit.length());
                if (binding.includedLayout.amountEdit.hasFocus())
                    binding.includedLayout.amountEdit.setSelection(binding.includedLayout.amountEdit.length());
                if (binding.includedLayout.stopAmountEdit.hasFocus())
                    binding.includedLayout.stopAmountEdit.setSelection(binding.includedLayout.stopAmountEdit.length());
            }
        });

        // Both guide flags reload the view model's theme resources.
        viewModel.isLeverageGuide.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.initThemeResources(getContext());
            }
        });
        viewModel.isMarginGuide.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.initThemeResources(getContext());
            }
        });
        viewModel.isCloseOnly.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isDataReady.get() && viewModel.market.isSelf()) {
                    viewModel.isFormValid.get();
                }
            }
        });
        viewModel.infoObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The limit popup opens below typeRow at the fixed negative offsets set in
                // initData.
                limitPopWindow.showAsDropDown(binding.includedLayout.typeRow, popupOffsetX, popupOffsetY);
            }
        });
        viewModel.isTipPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ImageView anchorView;
                // The anchor depends on two things: whether layoutContent is showing (header
                // collapsed) and whether experience mode is on, giving one of four image views.
                if (binding.layoutContent.getVisibility() == View.VISIBLE) {
                    anchorView = viewModel.experienceFlag.get() ? binding.imageRefresh : binding.imageSettings;
                } else {
                    anchorView = viewModel.experienceFlag.get() ? binding.imageHelp : binding.imageFilter;
                }
                // A menu opens only in experience mode: the regular menu when the market is
                // disabled, the simulation menu otherwise.
                if (viewModel.experienceFlag.get()) {
                    if (!viewModel.isMarketEnabled.get()) {
                        menuPopWindow.showAsDropDown(anchorView, 0, popupOffsetY);
                    } else {
                        simMenuPopWindow.showAsDropDown(anchorView, 0, popupOffsetY);
                    }
                } else {
                    if (viewModel.isActualMode.get()) {
                        if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                            int status = viewModel.dialogStatus;
                        }
                    } else {
                        int status = viewModel.dialogStatus;
                    }
                }
            }
        });
        viewModel.isConfirmOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The confirm panel, order type and form validity all feed updateLayoutHeights, so
                // each of the three flags recomputes the list heights.
                updateLayoutHeights();
            }
        });
        viewModel.orderType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateLayoutHeights();
            }
        });
        viewModel.isFormValid.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateLayoutHeights();
            }
        });
        // Keeps the pager and its tabs in step with selectedTab and logs the matching analytics
        // event.
        bindCommissionTabCallback();
        choiceAdapter = new TextChoiceAdapter(viewModel.marginModes);
        binding.recyclerOrders.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Selecting a margin mode passes only the row index to the view model.
                viewModel.selectPosition(i);
            }
        });
        viewModel.isBottomSheetOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isBottomSheetOpen.get()) {
                    // The choice list highlights the current remark text each time the bottom
                    // sheet opens; closing it changes nothing.
                    choiceAdapter.selectedText = viewModel.remarkText;
                    choiceAdapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.isAdvancedMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.isReadOnly.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        // Buy-side views get the price color for true and sell-side views the color for false,
        // both with style argument 3.
        binding.includedLayout.buyRow.setBackgroundResource(CommUtils.getPriceColor(getContext(), true, 3));
        binding.includedLayout.sellRow.setBackgroundResource(CommUtils.getPriceColor(getContext(), false, 3));
        binding.includedLayout.leftFrame.setBackgroundResource(CommUtils.getPriceColor(getContext(), true, 3));
        binding.includedLayout.rightFrame.setBackgroundResource(CommUtils.getPriceColor(getContext(), false, 3));
        viewModel.isOptionPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both delegate adapters take the new price precision and redraw, on
                            // the UI thread.
                            currentDelegateAdapter.setPrecision(viewModel.pricePrecision);
                            historyDelegateAdapter.setPrecision(viewModel.pricePrecision);
                            currentDelegateAdapter.notifyDataSetChanged();
                            historyDelegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        viewModel.isFeeVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every watcher's decimal count is reset from the view model, with the trigger
                // watcher kept at 2 and stopPriceWatcher left as it is, and then the delegate
                // adapters redraw with the new precision.
                quantityWatcher.setDecimals(viewModel.quantityPrecision);
                priceWatcher.setDecimals(viewModel.pricePrecision);
                triggerPriceWatcher.setDecimals(2);
                limitPriceWatcher.setDecimals(viewModel.pricePrecision);
                limitLowWatcher.setDecimals(viewModel.pricePrecision);
                limitHighWatcher.setDecimals(viewModel.pricePrecision);
                marginWatcher.setDecimals(viewModel.pricePrecision);
                leverageWatcher.setDecimals(viewModel.pricePrecision);
                currentDelegateAdapter.setPrecision(viewModel.pricePrecision);
                historyDelegateAdapter.setPrecision(viewModel.pricePrecision);
                currentDelegateAdapter.notifyDataSetChanged();
                historyDelegateAdapter.notifyDataSetChanged();
            }
        });
        viewModel.isTradeModeOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The stored error code is translated and shown in a confirm-only dialog.
                DialogUtils.buildConfirmDialog(getContext(), ErrorMessages.translate(viewModel.tradeErrorCode), LangManager.getString2(R.string.App_Common_Confirm)).show();
            }
        });
        viewModel.isActualMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Actual mode gives blue indicator and selected text with normal unselected text;
                // simulation uses dark blue and white.
                binding.commonTabLayout.setIndicatorColor(viewModel.isActualMode.get() ? viewModel.blueTextColor : viewModel.darkBlueColor);
                binding.commonTabLayout.setTextSelectColor(viewModel.isActualMode.get() ? viewModel.blueTextColor : viewModel.whiteTextColor);
                binding.commonTabLayout.setTextUnselectColor(viewModel.isActualMode.get() ? viewModel.normalTextColor : viewModel.whiteTextColor);
            }
        });
        viewModel.isMarketEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Same color rule as actual mode, driven by isMarketEnabled instead.
                binding.commonTabLayout.setIndicatorColor(viewModel.isMarketEnabled.get() ? viewModel.blueTextColor : viewModel.darkBlueColor);
                binding.commonTabLayout.setTextSelectColor(viewModel.isMarketEnabled.get() ? viewModel.blueTextColor : viewModel.whiteTextColor);
                binding.commonTabLayout.setTextUnselectColor(viewModel.isMarketEnabled.get() ? viewModel.normalTextColor : viewModel.whiteTextColor);

            }
        });
        viewModel.isPanelOpenN.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Dropping the reference makes the next simulation switch create and add a new
                // dialog fragment.
                tradeDialogFragment = null;
            }
        });
        viewModel.experienceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Experience mode colors the tabs by isMarketEnabled, clears deliveryContractFlag
                // and syncs the market subscription; otherwise the tabs are colored by
                // isActualMode.
                if (viewModel.experienceFlag.get()) {
                    binding.commonTabLayout.setIndicatorColor(viewModel.isMarketEnabled.get() ? viewModel.blueTextColor : viewModel.darkBlueColor);
                    binding.commonTabLayout.setTextSelectColor(viewModel.isMarketEnabled.get() ? viewModel.blueTextColor : viewModel.whiteTextColor);
                    binding.commonTabLayout.setTextUnselectColor(viewModel.isMarketEnabled.get() ? viewModel.normalTextColor : viewModel.whiteTextColor);
                    viewModel.deliveryContractFlag.set(false);
                    viewModel.syncMarketSubscription();
                } else {
                    binding.commonTabLayout.setIndicatorColor(viewModel.isActualMode.get() ? viewModel.blueTextColor : viewModel.darkBlueColor);
                    binding.commonTabLayout.setTextSelectColor(viewModel.isActualMode.get() ? viewModel.blueTextColor : viewModel.whiteTextColor);
                    binding.commonTabLayout.setTextUnselectColor(viewModel.isActualMode.get() ? viewModel.normalTextColor : viewModel.whiteTextColor);
                }
            }
        });
        // The observer is bound to the fragment's lifecycle, so no dialog is shown after the
        // fragment is destroyed.
        viewModel.commonDataLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                String title;
                String message;
                // Status "0" is success: with a self market the message is the rewards text plus
                // gainInfo, otherwise a generic success text. Any other status uses the failure
                // title, with a specific message only for "320301".
                if (status.equals("0")) {
                    title = LangManager.getString2(R.string.Web_0917_B75);
                    if (viewModel.market != null && viewModel.market.isSelf()) {
                        String gainInfo = viewModel.commonData.getGainInfo();
                        // In simulation mode the trailing 2 is removed from the three asset codes,
                        // so "5 USDT2" is shown as "5 USDT".
                        if (!viewModel.isActualMode.get()) {
                            if (gainInfo.contains("USDT2")) {
                                gainInfo = gainInfo.replace("USDT2", "USDT");
                            }
                            if (gainInfo.contains("BTC2")) {
                                gainInfo = gainInfo.replace("BTC2", "BTC");
                            }
                            if (gainInfo.contains("ETH2")) {
                                gainInfo = gainInfo.replace("ETH2", "ETH");
                            }
                        }
                        message = LangManager.getString2(R.string.Web_TradingRewards_A1) + gainInfo;
                    } else {
                        message = LangManager.getString2(R.string.Web_0917_B77);
                    }
                } else {
                    title = LangManager.getString2(R.string.Web_0917_B76);
                    if (status.equals("320301")) {
                        message = LangManager.getString2(R.string.Web_0917_B78);
                    } else {
                        message = LangManager.getString2(R.string.Web_0917_B79);
                    }
                }
                DialogUtils.showMessageDialog(getContext(), title, message, LangManager.getString2(R.string.App_Common_Confirm));
            }
        });
        viewModel.scrollToHistory.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The header height is read before the tab switch so the later collapse moves the
                // app bar up by its full height.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior();
                int offset = binding.appBar.getHeight();
                binding.tabLayout.setCurrentTab(1);
                // A sticky SelectionState(7) is posted so a subscriber that registers later still
                // receives it.
                RxBus.getDefault().postSticky(new SelectionState(7));
                // Collapse the app bar once the tab switch has been laid out
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-offset);
                    }
                }, 200L);
            }
        });
    }

    /**
     * Lock nested scroll lists inside [DrvOptionFragment] so only the parent handles scrolling.
     */
    private void setupNonScrollingList(RecyclerView recyclerView) {
        // The layout manager refuses vertical scrolling, so each list draws only the rows that fit
        // the height updateLayoutHeights gives it.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size lets adapter updates skip re-measuring the list, since its height is set from
        // outside.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    /**
     * Inflates the three popup layouts, binds each to the view model, and wraps them in popup
     * windows; the limit popup's size is read from the view model once here.
     */
    private void initPopWindows() {
        PopLimitOptionTwoBinding limitBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_option_two, null, false);
        limitBinding.setVariable(BR.viewModel, viewModel);

        limitPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(viewModel.popupWidth, viewModel.popWindowHeight.get())
                .setView(limitBinding.getRoot())
                .create();

        ContractPriceBindingBase menuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_option, null, false);
        menuBinding.setVariable(BR.viewModel, viewModel);

        menuPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menuBinding.getRoot())
                .create();

        ContractFooterBinding simMenuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_sim_option, null, false);
        simMenuBinding.setVariable(BR.viewModel, viewModel);

        simMenuPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(simMenuBinding.getRoot())
                .create();
    }

    /**
     * Positions 1, 2 and 3 each log their own event; position 0 logs nothing. The pager and tab
     * layout are set to the position in every case.
     */
    private void bindCommissionTabCallback() {
        viewModel.selectedTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int pos = viewModel.selectedTab.get();
                if (pos == 1) {
                    TrackUtils.logEventWithParams("TradeCommissionedCurrent", new Bundle());
                } else if (pos == 2) {
                    TrackUtils.logEventWithParams("TradeCommissionedHistory", new Bundle());
                } else if (pos == 3) {
                    TrackUtils.logEventWithParams("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(pos);
                binding.tabLayout.setCurrentTab(pos);
            }
        });
    }

    private void initTabsAndObservers() {
        // Two tabs: the position tab titled from the view model and the history tab from
        // resources.
        String positionTab = viewModel.text0817B16;
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(positionTab, 0, 0));
        String historyTab = LangManager.getString2(R.string.Web_0510_D0);
        tabEntities.add(new TabEntity(historyTab, 0, 0));
        // Both statics are shared through the view model class; isReduceFlag uses defaultTradeMode
        // and onTabSelect compares against waveTabPosition.
        OptionTradeViewModel.defaultTradeMode = 1;
        OptionTradeViewModel.waveTabPosition = 1;
        binding.commonTabLayout.setTabData(tabEntities);
        binding.commonTabLayout.tabFlags.put(0, true);
        binding.commonTabLayout.tabFlags.put(1, true);
        binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // With both statics at 1, tab 0 and tab 1 each post a CopyTradeEvent with their
                // position. The else branch runs only when waveTabPosition holds another value: it
                // clears hasNextPage and, for a logged-out user, opens login and moves back to the
                // wave tab or tab 0.
                viewModel.dialogStatus = position;
                if (position == 0) {
                    RxBus.getDefault().post(new CopyTradeEvent(position));
                } else {
                    if (OptionTradeViewModel.waveTabPosition == position) {
                        RxBus.getDefault().post(new CopyTradeEvent(position));
                    } else {
                        viewModel.hasNextPage.set(false);
                        if (!SpUtils.getDefault().getBoolean("sp_login")) {
                            viewModel.openLoginStep();
                            int defaultTab = viewModel.market.isWave() ? OptionTradeViewModel.waveTabPosition : 0;
                            binding.commonTabLayout.setCurrentTab(defaultTab);
                            viewModel.dialogStatus = viewModel.market.isWave() ? OptionTradeViewModel.waveTabPosition : 0;
                        }
                    }
                }
            }
        });
        // Scroll tracking: past collapseOffset the compact layoutContent shows, and past
        // appBarTopOffset the separator grows with further scrolling up to collapseOffset.
        scrollLayoutParams = binding.viewSeparator.getLayoutParams();
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarTopOffset == 0) {
                    int[] appRect = new int[2];
                    binding.tabLayout.getLocationInWindow(appRect);
                    int rectTop = appRect[1];
                    int statusHeight = com.callalio.app.Utils.CommUtils.getStatusBarHeight();
                    // Offset at which the tab layout reaches the compact header: its window top
                    // minus the status bar and collapseOffset. A tab top of 600 px, a status bar
                    // of 72 and a collapseOffset of 132 give 396.
                    appBarTopOffset = rectTop - statusHeight - collapseOffset;
                }
                int realOffset = Math.abs(verticalOffset);
                if (realOffset >= collapseOffset) {
                    if (binding.layoutContent.getVisibility() == View.GONE) {
                        binding.layoutContent.setVisibility(View.VISIBLE);

                    }
                    if (realOffset >= appBarTopOffset) {
                        binding.viewSeparator.setVisibility(View.VISIBLE);
                        int collapseOffset = DrvOptionFragment.this.collapseOffset;

                        // The separator grows by the scroll beyond appBarTopOffset and is capped
                        // at collapseOffset: with 396 and 132, an offset of -450 gives 54 px and
                        // -600 gives 132.
                        int nextSpacerHeight = Math.abs(verticalOffset) - appBarTopOffset;

                        int spacerHeight = nextSpacerHeight <= collapseOffset ? nextSpacerHeight : collapseOffset;
                        scrollLayoutParams.height = spacerHeight;
                        binding.viewSeparator.setLayoutParams(scrollLayoutParams);
                    } else {
                        // Between collapseOffset and appBarTopOffset the separator keeps its
                        // visibility but is given zero height.
                        scrollLayoutParams.height = 0;
                        binding.viewSeparator.setLayoutParams(scrollLayoutParams);
                    }
                } else {
                    // Below collapseOffset the compact content is hidden again.
                    if (binding.layoutContent.getVisibility() == View.VISIBLE) {
                        binding.layoutContent.setVisibility(View.GONE);

                    }
                }
            }
        });

        viewModel.marketChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // With no option access info nothing happens. When the market is not enabled the
                // real option list loads (mode 1) only if getInPro is 1; when it is enabled the
                // simulation list loads (mode 2) only if getInSimu is 1. Otherwise the coming-soon
                // alert is shown.
                if (viewModel.optionWhite == null) return;
                if (!viewModel.isMarketEnabled.get()) {
                    if (1 == viewModel.optionWhite.getInPro().intValue()) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                    viewModel.loadOptionList(true);
                                }
                            });

                        }
                    } else {
                        showComingSoon();
                    }
                } else {
                    if (1 == viewModel.optionWhite.getInSimu().intValue()) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        viewModel.loadOptionList(true);
                    } else {
                        showComingSoon();
                    }

                }

            }
        });
        viewModel.newGuideVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final OptionDRVGuideDialog guide = drvGuideDialog = new OptionDRVGuideDialog(getContext()); // its buttons close this guide, not a later one
                            drvGuideDialog.setListeners(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                FTAutoTrack.trackViewOnClick(view);
                                                                if (viewModel.optionWhite == null) return;
                                                                // The first button needs getInPro and the second
                                                                // getInSimu; when the value is 0 the alert is shown
                                                                // and the guide stays open.
                                                                if (viewModel.optionWhite.getInPro().intValue() == 0) {
                                                                    showComingSoon();
                                                                } else {
                                                                    UserData user = CacheManager.get(getActivity()).getObject("cache_user", new TypeToken<UserData>() {
                                                                    });
                                                                    if (user != null) {
                                                                        // The guide-seen flag is keyed by the cached user's
                                                                        // show_uid, so each user sees it once; without a
                                                                        // cached user nothing is stored.
                                                                        SpUtils.getDefault().putBoolean(user.getShow_uid() + "option_new_guide_trade", true);
                                                                    }
                                                                    // Clearing optionContent stops the inputEnabled
                                                                    // callback from rebuilding pages until new content
                                                                    // is set; the stored mode decides whether the reload
                                                                    // fetches real (1) or simulation (2) options.
                                                                    viewModel.optionContent = null;
                                                                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                                                    viewModel.loadOptionList(true);
                                                                    viewModel.subscribeTaskStatus();

                                                                    if (drvGuideDialog != null) {
                                                                        guide.dismiss();
                                                                    }
                                                                }
                                                            }
                                                        }
                                    ,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            FTAutoTrack.trackViewOnClick(view);
                                            if (viewModel.optionWhite == null) return;
                                            if (viewModel.optionWhite.getInSimu().intValue() == 0) {
                                                showComingSoon();
                                            } else {
                                                UserData user = CacheManager.get(getActivity()).getObject("cache_user", new TypeToken<UserData>() {
                                                });
                                                if (user != null) {
                                                    SpUtils.getDefault().putBoolean(user.getShow_uid() + "option_new_guide_trade", true);
                                                }
                                                viewModel.optionContent = null;
                                                SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                                                viewModel.loadOptionList(true);
                                                viewModel.subscribeTaskStatus();

                                                if (drvGuideDialog != null) {
                                                    guide.dismiss();
                                                }
                                            }
                                        }
                                    });
                            drvGuideDialog.show();
                        }
                    });
                }

            }
        });

        viewModel.buyChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.optionWhite == null) return;
                // A pending option index of 1 opens real mode at once. An index of 2 opens
                // simulation when the first-trade flag is stored or getInPro is 1, and otherwise
                // shows the first guide. Both cases consume the index by setting it to -1.
                int index = AppGlobals.optionIndex;
                if (1 == index) {
                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                    resetScrollOffset();
                    AppGlobals.optionIndex = -1;
                } else if (2 == index) {

                    if (SpUtils.getDefault().getBoolean("key_option_trade_first") || (1 == viewModel.optionWhite.getInPro().intValue())) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        resetScrollOffset();
                    } else {
                        if (firstTradeGuideDialog != null) firstTradeGuideDialog.display();
                    }
                    AppGlobals.optionIndex = -1;
                } else {
                    // With no pending index, getInPro 1 resets the header on the UI thread,
                    // storing mode 1 only when the market is enabled. Otherwise getInSimu 1
                    // follows the same rule as index 2, and with neither access the first guide is
                    // shown.
                    if (1 == viewModel.optionWhite.getInPro().intValue()) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewModel.isMarketEnabled.get()) {
                                        SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                    }
                                    resetScrollOffset();
                                }
                            });
                        }
                    } else if (1 == viewModel.optionWhite.getInSimu().intValue()) {
                        if (SpUtils.getDefault().getBoolean("key_option_trade_first") || (1 == viewModel.optionWhite.getInPro().intValue())) {
                            SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                            resetScrollOffset();
                        } else {
                            if (firstTradeGuideDialog != null) firstTradeGuideDialog.display();
                        }
                    } else {
                        if (firstTradeGuideDialog != null) firstTradeGuideDialog.display();
                    }
                }
            }
        });

    }

    public void refreshViewModel() {
        // Safe to call before the view model exists; the white list is then not loaded.
        if (viewModel != null) {
            viewModel.loadWhiteListForMarket();
        }
    }

    /**
     * Clears appBarTopOffset and runs the experience command on the UI thread so the header is
     * remeasured after the mode switch; nothing happens while detached.
     */
    private void resetScrollOffset() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appBarTopOffset = 0;
                    viewModel.experienceOptionCommand.execute();
                }
            });
        }
    }

    private void updateLayoutHeights() {
        // Buying is enabled for every order type except 2 and 3.
        viewModel.isBuyEnabled.set(!(viewModel.orderType.get() == 3) && !(viewModel.orderType.get() == 2));
        // Three layouts are chosen. An enabled, valid form gets tall lists (depth 7, wide margins)
        // with the confirm panel, or medium lists (depth 6, no margins) without it. Types 2 and 3
        // get tall lists with small margins (depth 7). Anything else gets short lists (depth 5).
        // For example, type 0, valid, no confirm gives heightTall and depthLimit 6.
        if (viewModel.isBuyEnabled.get() && viewModel.isFormValid.get()) {
            if (viewModel.isConfirmOpen.get()) {
                binding.includedLayout.depthContainer.getLayoutParams().height = heightTallest;
                binding.includedLayout.positionList.getLayoutParams().height = heightTallest;
                viewModel.depthLimit = 7;
                binding.includedLayout.topDividerView.getLayoutParams().height = mediumMargin;
                binding.includedLayout.bottomDividerView.getLayoutParams().height = mediumMargin;
            } else {
                binding.includedLayout.depthContainer.getLayoutParams().height = heightTall;
                binding.includedLayout.positionList.getLayoutParams().height = heightTall;
                binding.includedLayout.topDividerView.getLayoutParams().height = 0;
                binding.includedLayout.bottomDividerView.getLayoutParams().height = 0;
                viewModel.depthLimit = 6;
            }
        } else if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 3) {
            binding.includedLayout.depthContainer.getLayoutParams().height = heightTallest;
            binding.includedLayout.positionList.getLayoutParams().height = heightTallest;
            binding.includedLayout.topDividerView.getLayoutParams().height = smallMargin;
            binding.includedLayout.bottomDividerView.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 7;
        } else {
            binding.includedLayout.depthContainer.getLayoutParams().height = heightShort;
            binding.includedLayout.positionList.getLayoutParams().height = heightShort;
            binding.includedLayout.topDividerView.getLayoutParams().height = smallMargin;
            binding.includedLayout.bottomDividerView.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 5;
        }
        // Experience mode overrides whatever was chosen above, because it is applied last: short
        // lists, including orderList, small margins and depthLimit 5.
        if (viewModel.experienceFlag.get()) {
            binding.includedLayout.depthContainer.getLayoutParams().height = heightShort;
            binding.includedLayout.orderList.getLayoutParams().height = heightShort;
            binding.includedLayout.positionList.getLayoutParams().height = heightShort;
            binding.includedLayout.topDividerView.getLayoutParams().height = smallMargin;
            binding.includedLayout.bottomDividerView.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 5;
        }
    }

    /**
     * On focus each watcher is removed and then added again, so it is registered exactly once
     * however often focus returns. On blur it is removed, so text set from code while the field is
     * unfocused does not reach the watcher.
     */
    private void bindInputFocusListeners() {
        binding.includedLayout.priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    TrackUtils.logEventWithParams("TradePriceInput", new Bundle());
                    binding.includedLayout.priceEdit.removeTextChangedListener(priceWatcher);
                    binding.includedLayout.priceEdit.addTextChangedListener(priceWatcher);
                } else {
                    binding.includedLayout.priceEdit.removeTextChangedListener(priceWatcher);
                }
            }
        });
        binding.includedLayout.stopAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    TrackUtils.logEventWithParams("TradePriceInput", new Bundle());
                    binding.includedLayout.stopAmountEdit.removeTextChangedListener(triggerPriceWatcher);
                    binding.includedLayout.stopAmountEdit.addTextChangedListener(triggerPriceWatcher);
                } else {
                    binding.includedLayout.stopAmountEdit.removeTextChangedListener(triggerPriceWatcher);
                }
            }
        });
        binding.includedLayout.stopPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.includedLayout.stopPriceEdit.removeTextChangedListener(stopPriceWatcher);
                    binding.includedLayout.stopPriceEdit.addTextChangedListener(stopPriceWatcher);
                } else {
                    binding.includedLayout.stopPriceEdit.removeTextChangedListener(stopPriceWatcher);
                }
            }
        });
        binding.includedLayout.amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    TrackUtils.logEventWithParams("TradeQuantityInput", new Bundle());
                    // When the mark price parses to zero, the amount field is emptied before the
                    // watcher is reattached.
                    if (NumberUtils.parseDecimal(viewModel.markPrice.get()) == 0.0) {
                        binding.includedLayout.amountEdit.setText("");
                    }
                    binding.includedLayout.amountEdit.removeTextChangedListener(quantityWatcher);
                    binding.includedLayout.amountEdit.addTextChangedListener(quantityWatcher);
                } else {
                    binding.includedLayout.amountEdit.removeTextChangedListener(quantityWatcher);
                }
            }
        });

    }

    private void showComingSoon() {
        // Shows the localized coming-soon text through the view model's alert.
        viewModel.showAlertMessage(LangManager.getString2(R.string.App_EllaTixComing_ComingSoon));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, not only request code 1007 from the offer screen, and
        // resubscribes the self market.
        viewModel.subscribeSelfMarket();
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewModel != null) {
            // The loading flag tracks visibility: shown means true.
            viewModel.isLoading.set(!hidden);
        }
        if (hidden) {
            // Hiding restarts the socket connection. Showing does the same only when no positive
            // option index is pending; in that case it also reloads preferences and syncs the
            // market subscription after one second.
            viewModel.restartSocketConnection();
        } else {
            if (AppGlobals.optionIndex > 0) return;
            viewModel.restartSocketConnection();
            CommUtils.loadPreferences();
            binding.commonTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.syncMarketSubscription();
                }
            }, 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing restarts the socket connection and resuming syncs the subscription, mirroring
        // the hide and show handling above.
        viewModel.restartSocketConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.syncMarketSubscription();
    }

    @Override
    public boolean isBackPressed() {
        // Back closes the simulation panel first, and clearing the flag also hides its frame
        // through the switch callback; next it closes the share popup; only then does the default
        // back handling run.
        if (viewModel.isSimulationSwitchOn.get()) {
            viewModel.isSimulationSwitchOn.set(false);
            return true;
        }
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }
}

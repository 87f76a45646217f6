package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.contract.api.ContractApi;
import app.contract.api.OptionApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resource.LangManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * View model behind the option trading screen: loads the underlying tabs for the current
 * simulation or real mode, picks one and its exercise date, and drives guide and subsidy flags
 * through observable fields bound to the view.
 */
public class OptionTradeViewModel extends AppBaseViewModel {
    public String currentUnderlying;
    public OptionItemContent.OptionItemContentValue optionContent;
    private CustomerDialog customerDialog3;
    private String pendingTitle;
    private String exerciseDate2;
    private String secondDialogMessage;
    public String balanceText;
    public String buyPriceText;
    public String downLabel;
    private Context context;
    private OptionTab.ListDTO optionTab;
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> rightText = new ObservableField<>();
    public ObservableField<String> emptyPrice = new ObservableField<>("——");
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> baseCurrencyName = new ObservableField<>();
    public ObservableField<Boolean> newGuideVisible;
    public ObservableBoolean isMarketEnabled;
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean isAdvancedEnabled;
    public ObservableInt leverageMode;
    private double lastPrice;
    public BindingCommand apiRepository;
    private long lastUpdateTime;
    private String exerciseDate;

    @SuppressLint("CheckResult")
    public void fetchBtcRate() {
        String prefix = "BTC";
        String symbol = prefix + CommUtils.getUsdtCurrency();
        RetrofitClient.getInstance().createService(OptionApi.class).joinWhiteList(symbol)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        OptionTradeViewModel.this.showDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        OptionTradeViewModel.this.dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionWhite> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(OptionTradeViewModel.this.getString(R.string.App_Common_OperationSuccess));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.getMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        KLog.e(error.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOptionList(boolean showProgress) {
        this.checkTradeGuide();
        // Cleared before the request so a stale tab from the other mode is never used if the new
        // response has no matching entry.
        this.optionTab = null;
        this.resetAll();
        // Mode value 2 disables market orders. The request below falls back to 2 when nothing is
        // stored, while this check reads the plain stored int, so the two can disagree on a fresh
        // install.
        if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
            isMarketEnabled.set(false);
        } else {
            isMarketEnabled.set(true);
        }

        RetrofitClient.getInstance().createService(OptionApi.class)
                .getOptionTab(SpUtils.getDefault().getIntOr("key_option_simulation_real", 2))
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showProgress) {
                            OptionTradeViewModel.this.showDialog();
                        }
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTab>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTab> response) {
                        if (response.isSuccess()) {
                            List<OptionTab.ListDTO> optionList = new ArrayList<>();
                            // The simulation mode only offers underlyings whose id contains "2" or "8"
                            if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                                for (int i = 0; i < response.getData().getList().size(); i++) {
                                    if (response.getData().getList().get(i).getUnderlyingId().contains("2")
                                            || response.getData().getList().get(i).getUnderlyingId().contains("8")) {
                                        optionList.add(response.getData().getList().get(i));
                                    }
                                }
                            } else {
                                optionList.addAll(response.getData().getList());
                            }
                            // An empty list leaves every label as reset and loads no items.
                            if (optionList.size() > 0) {
                                // With an item selected, the tab whose underlying matches it is
                                // used; when several match, the last one wins. If none matches,
                                // optionTab stays null from the reset above and the dereferences
                                // below would fail.
                                if (optionContent != null) {
                                    Iterator<OptionTab.ListDTO> iterator = optionList.iterator();

                                    while (iterator.hasNext()) {
                                        OptionTab.ListDTO item = iterator.next();
                                        if (TextUtils.equals(item.getUnderlying(), optionContent.getUnderlying())) {
                                            optionTab = item;
                                        }
                                    }
                                } else {
                                    // Without a selected item the first tab in the filtered list
                                    // is the default.
                                    optionTab = optionList.get(0);
                                }

                                String selectedExerciseDate = "";
                                // Picks the exercise date of the chosen tab: if the stored
                                // exerciseDate equals the first listed date, the second one is
                                // taken instead, otherwise the first. This assumes the list has at
                                // least one date, and two when the first matches.
                                if (TextUtils.equals(exerciseDate, (CharSequence) optionTab.getExerciseDate().get(0))) {
                                    selectedExerciseDate = optionTab.getExerciseDate().get(1);
                                } else {
                                    selectedExerciseDate = optionTab.getExerciseDate().get(0);
                                }

                                // The stored exerciseDate is consumed here so the skip-first rule
                                // applies to one reload only; a later reload starts again from the
                                // first date.
                                exerciseDate = "";
                                // A selected option item always wins over the date worked out
                                // above, so the tab's dates only matter when nothing is selected.
                                if (optionContent != null) {
                                    selectedExerciseDate = optionContent.getExerciseDate();
                                }

                                rightText.set(optionTab.getUnderlying());
                                // In mode 2 the price unit is fixed to USDT instead of the tab's
                                // own price currency, and the price label below is built from
                                // whichever was set.
                                if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                                    emptyPrice.set("USDT");
                                } else {
                                    emptyPrice.set(optionTab.getPriceCurrency());
                                }

                                baseCurrencyName.set(optionTab.getBaseCurrency());
                                adjustedStopText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), emptyPrice.get()));
                                availableText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_Available2), baseCurrencyName.get()));
                                // Passes showProgress on so the item load shows a loader only when
                                // this one did; this request itself never dismisses the loader it
                                // may show.
                                loadOptionItems(optionTab.getUnderlyingId(), selectedExerciseDate, showProgress);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }

    /**
     * Shows the new-user trading guide only when needed. A logged-in user who has already seen it,
     * recorded per show_uid, skips the network call; a missing user always asks the server.
     */
    public void checkTradeGuide() {
        UserData userData = CacheManager.get(context).readObject("cache_user", new TypeToken<UserData>() {
        });
        boolean hasLogin = userData != null;
        if (hasLogin && SpUtils.getDefault().getBoolean(userData.getShow_uid() + "option_new_guide_trade")) {
            return;
        } else {
            RetrofitClient.getInstance().createService(OptionApi.class).getTaskStatus("2")
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                        }
                    }).doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                            if (response.isSuccess()) {
                                // Unboxing this Integer fails if the server leaves the status out.
                                Integer taskStatus = response.getData().getTast_status();
                                // A status of zero or below means the guide task is not done. The
                                // flag is toggled rather than set to true, so two unfinished
                                // replies in a row hide it again. It also needs newGuideVisible to
                                // hold a non-null value, or unboxing fails.
                                if (taskStatus.intValue() <= 0) {
                                    ObservableField<Boolean> guideVisible = newGuideVisible;
                                    guideVisible.set(!guideVisible.get().booleanValue());
                                }
                            } else {
                                ToastUtils.showInfo(ErrorMessages.getMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            KLog.e(error.toString());
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(ContractApi.class).getCommonData()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The flag is true only for the exact value 1; any other value reads
                            // as no subsidy.
                            hasSubsidy.set(response.getData().getHas_subsidy() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }
}

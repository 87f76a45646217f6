/*
 * Drives the balance header for one account. It shows a formatted balance pushed over RxBus and
 * lets the user hide or reveal it. Its buttons for log, withdraw, deposit, OTC and credit card
 * open container pages chosen by accountType. The host calls setup to choose the account and build
 * the warning dialog and cache, then registerRxBus to start listening and removeRxBus to stop. A
 * withdraw blocked by the user's status sets pendingWithdraw, and the next AccountLoadedEvent
 * replays the command.
 */
package com.callalio.app.ui.vm.balance;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.DoubleWarnDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.asset.MarginLogFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.otc.CreditCardFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import accountKey.AccountLoadedEvent;
import event.BalanceEvent;
import accountKey.EyeToggleEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.KLog;
import resource.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;

public class BalanceTopViewModel extends MyBaseViewModel {

    /**
     * The host must set this before eyeCommand runs. The flag is written under this key in the
     * preferences picked by the stored sp_account value.
     */
    public String userKey;              // 保存余额显示状态时使用的键
    /**
     * Only account type 0 sets it. The AccountLoadedEvent handler clears it before replaying
     * withdrawCommand, so one event replays the command at most once.
     */
    private boolean pendingWithdraw = false;  // 标记：提币时弹出了提示框，等待事件后重新执行提币
    public String coinCode;
    public List<String> items = new ArrayList<>();
    /**
     * Stays 0 until setup runs, so a type-0 balance event is accepted even before then. Values
     * outside 0 to 4 make the log, withdraw and deposit commands do nothing.
     */
    private int accountType;            // 账户类型，3 为 OTC 账户
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();
    /**
     * Starts true, so the balance is shown until the user or an EyeToggleEvent hides it.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    public ObservableField<String> titleText = new ObservableField<>("");
    /**
     * Receives the first three characters of the formatted balance; the rest goes to fullBalance.
     */
    public ObservableField<String> integerPart = new ObservableField<>("");
    private Disposable balanceSubscription;
    /**
     * Shows either fullBalance or the six-asterisk mask, depending on balanceVisible.
     */
    public ObservableField<String> balanceAmount = new ObservableField<>("");
    /**
     * Only account type 2 ever sets this, from exchangeRate or from the mask.
     */
    public ObservableField<String> convertedAmount = new ObservableField<>("");
    public ObservableBoolean controlVisible = new ObservableBoolean(false);
    public ObservableField<Drawable> rightIcon = new ObservableField<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableField<String> maskedText = new ObservableField<>("");
    private Disposable eyeSubscription;
    private Disposable verifySubscription;
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public ObservableBoolean enabledFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });
    public BindingCommand eyeCommand = new BindingCommand<>(new BindingAction() {//眼睛图标点击
        @Override
        public void call() {
            // Visibility is flipped first, so the branches below act on the new state. Hiding
            // replaces the amounts with asterisks. Revealing restores the last fullBalance and
            // exchangeRate cached by the balance subscription.
            balanceVisible.set(!balanceVisible.get());
            if (balanceVisible.get()) {
                balanceAmount.set(fullBalance);
                if (accountType == 2) {
                    convertedAmount.set(ResourceUtils.formatAmount(coinCode, exchangeRate));
                }
            } else {
                balanceAmount.set("******");
                if (accountType == 2) {
                    convertedAmount.set(ResourceUtils.formatAmount(coinCode, "******"));
                }
            }
            // Persists the new state under userKey in the preferences selected by the stored
            // sp_account value.
            SpHelper.getInstance(SpHelper.getCommon().getString("sp_account")).putBoolean(userKey, balanceVisible.get());
            // Every header that has called registerRxBus, this one included, receives the event
            // and re-reads its visibility from the stored sp_eye flag.
            RxBus.getDefault().post(new EyeToggleEvent(accountType, balanceVisible.get()));
            if (accountType == 3) {
                if (balanceVisible.get()) {
                    AnalyticsUtils.logEvent("OTC-account home page - hidden button", new Bundle());
                } else {
                    AnalyticsUtils.logEvent("OTC-account home page - unhide button", new Bundle());
                }
            }
        }
    });

    public BindingCommand logCommand = new BindingCommand<>(new BindingAction() {//日志/记录图标点击
        @Override
        public void call() {
            // Types 0, 2 and 4 all open LogFragment. Types 2 and 4 pass their type as
            // bundle_position, while type 0 opens it without a bundle.
            if (accountType == 0) {
                startContainerBar(LogFragment.class.getCanonicalName());
            } else if (accountType == 3) {
                startContainerBar(OtcLogFragment.class.getCanonicalName());
                AnalyticsUtils.logEvent("OTC-account home page - OTC financial log", new Bundle());
            } else if (accountType == 1) {
                startContainerBar(MarginLogFragment.class.getCanonicalName());
            } else if (accountType == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", accountType);
                startContainerBar(LogFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", accountType);
                startContainerBar(LogFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    private DoubleWarnDialog doubleWarnDialog;
    public BindingCommand withdrawCommand = new BindingCommand<>(new BindingAction() {//提币
        @Override
        public void call() {
            // bundle_flag is false only for type 0. Types 1 to 4 open TransferFragment with
            // bundle_flag true, the reverse of depositCommand, which opens the same page with
            // false.
            Bundle bundle = new Bundle();
            if (accountType == 0) {
                bundle.putBoolean("bundle_flag", false);
                //用户状态不为 1 时弹出提示框，不进入提币页
                UserEntityNew t = cache.CacheManager.getInstance().getUser(SpHelper.getCommon().getString("sp_account"));
                // A missing cached user lets the withdraw through. Any status other than 1 shows
                // the dialog instead: status 0 blocks, while status 1 opens DrawListFragment. The
                // user is read from cache.CacheManager, a different class from the one behind
                // cacheStore.
                if (t != null && t.getStatus() != 1) {
                    // doubleWarnDialog and cacheStore are assigned in setup, so it must run
                    // before withdrawCommand for account types 0 or 3.
                    doubleWarnDialog.show();
                    // Arms the replay: the next AccountLoadedEvent re-runs this command. The
                    // replay re-reads the cached user and either navigates or blocks again.
                    pendingWithdraw = true;
                } else {
                    startContainerBar(DrawListFragment.class.getCanonicalName(), bundle);
                }
                // Tracked on both branches, so a blocked attempt and its replay each count as one
                // withdraw tap.
                AnalyticsUtils.trackEvent("Balance_withdraw", new Bundle());
            } else if (accountType == 3) {
                bundle.putBoolean("bundle_flag", true);
                // The anonymous TypeToken subclass carries the generic type, so the cache can
                // rebuild a UserData object from the entry under cache_user.
                UserData data = cacheStore.getObject("cache_user", new TypeToken<UserData>() {
                });
                // Unlike type 0, a blocked type-3 transfer does not set pendingWithdraw, so it is
                // not replayed. A null entry goes straight to TransferFragment.
                if (data != null && data.getGa_open() != 1) {
                    doubleWarnDialog.show();
                } else {
                    startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
                }
                AnalyticsUtils.logEvent("OTC-account home page - transfer", new Bundle());
            } else if (accountType == 1) {
                // Type 1 marks the transfer with bundle_object instead of bundle_type.
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_object", true);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 2) {
                // Types 2 and 4 pass their own type as bundle_type to the shared transfer page.
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_type", accountType);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 4) {
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_type", accountType);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Assigned in setup. Only the type-3 withdraw branch reads it.
     */
    private CacheManager cacheStore;
    public BindingCommand depositCommand = new BindingCommand<>(new BindingAction() {//充币
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // A type-0 deposit opens CoinFragment and logs two analytics events per tap. The other
            // types open TransferFragment with bundle_flag false.
            if (accountType == 0) {
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
                AnalyticsUtils.trackEvent("crypto_deposit", new Bundle());
                AnalyticsUtils.trackEvent("Balance_deposit", new Bundle());
            } else if (accountType == 3) {
                bundle.putBoolean("bundle_flag", false);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
                AnalyticsUtils.logEvent("OTC-account home page - roll out", new Bundle());
            } else if (accountType == 1) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putBoolean("bundle_object", true);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 2) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_type", accountType);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 4) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_type", accountType);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand otcCommand = new BindingCommand<>(new BindingAction() {//OTC
        @Override
        public void call() {
            startContainerBar(OtcFragment.class.getCanonicalName());
        }
    });
    public BindingCommand creditCardCommand = new BindingCommand<>(new BindingAction() {//CreditCard
        @Override
        public void call() {
            startContainerBar(CreditCardFragment.class.getCanonicalName());
        }
    });
    public ObservableBoolean tipFlag = new ObservableBoolean(false);
    /**
     * Cached by the balance subscription, so eyeCommand and the eye-toggle handler can restore it
     * without a new event. It stays empty until the first matching BalanceEvent.
     */
    public String fullBalance = "";
    /**
     * Latest rate from the matching BalanceEvent. It is formatted into convertedAmount for type 2
     * only.
     */
    public String exchangeRate = "";


    public BalanceTopViewModel(Application application) {
        super(application);
    }

    /** Sets the account this header shows (0 spot, 1 margin, 2 derivatives, 3 OTC, 4 manager). */
    public void setup(Context context, int accountType) {
        // The event filter and every command branch read this value.
        this.accountType = accountType;
        cacheStore = CacheManager.get(context);
        doubleWarnDialog = new DoubleWarnDialog(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        KLog.d("registerRxBus mPos = " + accountType);
        // Each header subscribes to the shared BalanceEvent stream and ignores events for other
        // account types.
        balanceSubscription = RxBus.getDefault().toObservable(BalanceEvent.class)
                .subscribe(new Consumer<BalanceEvent>() {
                    @Override
                    public void accept(BalanceEvent balanceEvent) {
                        if (accountType == balanceEvent.getAccountType()) {
                            // Formats the balance with the event's scale. The first three
                            // characters become integerPart and the rest fullBalance, so a
                            // formatted string xyz12.50 gives integerPart xyz and fullBalance
                            // 12.50. A result shorter than three characters makes substring throw.
                            String bb = NumberUtils.formatBalance(balanceEvent.getBalance(), balanceEvent.getScale(), 2, true);
                            integerPart.set(bb.substring(0, 3));
                            fullBalance = bb.substring(3);
                            exchangeRate = balanceEvent.getExchangeRate();
                            // A new balance respects the current mask. While hidden, only
                            // fullBalance and exchangeRate change and the view keeps showing
                            // asterisks.
                            if (balanceVisible.get()) {
                                balanceAmount.set(fullBalance);
                                if (accountType == 2) {
                                    convertedAmount.set(ResourceUtils.formatAmount(coinCode, exchangeRate));
                                }
                            } else {
                                balanceAmount.set("******");
                                if (accountType == 2) {
                                    convertedAmount.set(ResourceUtils.formatAmount(coinCode, "******"));
                                }
                            }
                            maskedText.set(AppConfig.UNIT + "X");
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors on the stream are only logged with the account type; the view is
                        // left unchanged.
                        KLog.d("registerRxBus mPos = " + accountType + "Throwable +" + throwable.toString());
                    }
                });
        // Reacts to any EyeToggleEvent without checking the account type it carries.
        eyeSubscription = RxBus.getDefault().toObservable(EyeToggleEvent.class)
                .subscribe(new Consumer<EyeToggleEvent>() {
                    @Override
                    public void accept(EyeToggleEvent eyeToggleEvent) {

                        // Reads sp_eye from the current account's preferences and keeps the
                        // present value if it was never stored. Only balanceAmount is refreshed
                        // here, not convertedAmount.
                        balanceVisible.set(SpHelper.getInstance(SpHelper.getCommon().getString("sp_account")).getBoolean("sp_eye", balanceVisible.get()));
                        if (balanceVisible.get()) {
                            balanceAmount.set(fullBalance);
                        } else {
                            balanceAmount.set("******");
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        verifySubscription = RxBus.getDefault().toObservable(AccountLoadedEvent.class)
                .subscribe(new Consumer<AccountLoadedEvent>() {
                    @Override
                    public void accept(AccountLoadedEvent accountLoadedEvent) {
                        if (pendingWithdraw) {
                            // Cleared before the replay, so a replay that is blocked again re-arms
                            // the flag itself instead of being re-triggered by this same event.
                            pendingWithdraw=false;
                            withdrawCommand.execute();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(balanceSubscription);
        // All three subscriptions are registered with the shared RxSubscriptions, so removeRxBus
        // can take the same ones out again.
        RxSubscriptions.add(eyeSubscription);
        RxSubscriptions.add(verifySubscription);
    }

    /**
     * 将观察者从管理站中移除
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Pairs with registerRxBus by removing the three subscriptions it added.
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(eyeSubscription);
        RxSubscriptions.remove(verifySubscription);
    }

}

/*
 * Backs the header of one account tab. It shows the balance received over the event bus, masks or
 * reveals it, and routes the log, transfer, deposit, OTC and card buttons to container screens.
 * Every command and event handler branches on the integer position; positions 0 to 4 are handled.
 * onStart subscribes to three bus events and onStop removes them, so updates are handled only
 * between those calls. amountTail and rawAmount keep the latest amounts so the visibility toggle
 * can redraw without waiting for a new event. transferCommand and the GA event handler share
 * awaitingGaOpen so a blocked withdrawal can resume.
 */
package app.asset2;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.user.UserData;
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
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.event.FlaggedIndex;
import events.GaOpenEvent;
import app.event.SymbolInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.resource.LangManager;

import app.storage.CacheManager;
import app.storage.SpUtils;


import me.goldze.mvvmhabit.utils.KLog;

public class AccountViewModel extends AppBaseViewModel {
    /**
     * The three bus subscriptions are created in onStart and handed to RxSubscriptions. onStop
     * removes them through these references, so each start replaces them.
     */
    private Disposable balanceSubscription;
    private Disposable eyeSubscription;
    private Disposable gaSubscription;
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Tab index. Incoming SymbolInfo counts are compared against it, and it picks the branch in
     * every command. It starts at 0.
     */
    private int position;
    /**
     * unit is passed as the first argument to LangManager.format for the secondary amount on tab
     * 2. balanceKey is the preference key the visibility toggle writes to.
     */
    public String unit, balanceKey;
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();
    /**
     * Starts visible. toggleBalanceCommand flips it, and it is overwritten from the stored
     * "sp_eye" flag whenever a FlaggedIndex event arrives.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> amountHead = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> secondaryAmount = new ObservableField<>("");
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableField<Drawable> secondaryIcon = new ObservableField<>();
    public ObservableBoolean showBadge = new ObservableBoolean(false);
    public ObservableField<String> unitText = new ObservableField<>("");
    public ObservableBoolean menuOpen = new ObservableBoolean(false);
    public ObservableBoolean showExtra = new ObservableBoolean(false);
    private DoubleWarnDialog warnDialog;
    private CacheManager cacheHelper = CacheManager.get(getApplication());
    /**
     * Set only when a tab-0 withdrawal is blocked behind the warning dialog. The next GaOpenEvent
     * clears it and reruns transferCommand once.
     */
    private boolean awaitingGaOpen = false;

    public BindingCommand toggleMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flipping the bound flag opens or closes the menu without tracking any other state.
            menuOpen.set(!menuOpen.get());
        }
    });

    public AccountViewModel(Application application) {
        super(application);
    }

    public BindingCommand toggleBalanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The value is flipped first and the view is then drawn from the new value: either the
            // cached tail or six asterisks. Tab 2 also masks its secondary line, passing the
            // asterisks through the same format so the surrounding text stays.
            balanceVisible.set(!balanceVisible.get());
            if (balanceVisible.get()) {
                amountText.set(amountTail);
                if (position == 2) {
                    secondaryAmount.set(LangManager.format(unit, rawAmount));
                }
            } else {
                amountText.set("******");
                if (position == 2) {
                    secondaryAmount.set(LangManager.format(unit, "******"));
                }
            }
            // The choice is stored in the preferences of the account named by "sp_account" and
            // then broadcast. The broadcast also reaches this instance's own eye subscription and
            // any BalanceViewModel listening for FlaggedIndex.
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean(balanceKey, balanceVisible.get());
            RxBus.getDefault().post(new FlaggedIndex(position, balanceVisible.get()));

            // Only tab 3 logs analytics here, with the event name chosen by the new visibility.
            if (position == 3) {
                Bundle bundle = new Bundle();
                FirebaseTracker.logEventWithParams(balanceVisible.get() ? "OTC-account home page - unhide button" : "OTC-account home page - hidden button", bundle);
            }
        }
    });

    public BindingCommand openLogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each tab opens its own log screen. Tabs 2 and 4 both use LogFragment and pass their
            // index as "bundle_position" so the screen can tell them apart. Any other position
            // does nothing.
            if (position == 0) {
                openContainerBar(LogFragment.class.getCanonicalName());
            } else if(position == 3){
                openContainerBar(OtcLogFragment.class.getCanonicalName());
                Bundle bundle = new Bundle();
                FirebaseTracker.logEventWithParams("OTC-account home page - OTC financial log", bundle);
            }else if(position == 1){
                openContainerBar(MarginLogFragment.class.getCanonicalName());
            } else if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", position);
                openContainerBarWithArgs(LogFragment.class.getCanonicalName(), bundle);
            } else if (position == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", position);
                openContainerBarWithArgs(LogFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // bundle_flag is false only for tab 0's withdrawal list. Every other tab opens
            // TransferFragment with true.
            if (position == 0) {
                bundle.putBoolean("bundle_flag", false);
                // The withdrawal list opens when no cached user exists or getGaOpen() is 1.
                // Otherwise the warning dialog is shown and awaitingGaOpen is set, so a later
                // GaOpenEvent reruns this command. The analytics event is sent in both cases.
                UserEntityNew userEntityNew = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
                if (userEntityNew==null || userEntityNew.getGaOpen() == 1){
                    openContainerBarWithArgs(DrawListFragment.class.getCanonicalName(), bundle);
                }else {
                    warnDialog.show();
                    awaitingGaOpen = true;
                }
                FirebaseTracker.sendEvent("Balance_withdraw", new Bundle());
            } else if (position == 3) {
                bundle.putBoolean("bundle_flag", true);
                // Tab 3 makes the same check against the UserData cached under "cache_user". It
                // does not set awaitingGaOpen, so no automatic retry follows.
                UserData userData = cacheHelper.getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {
                });
                if (userData == null || userData.getGa_open() == 1) {
                    openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    warnDialog.show();
                }
                FirebaseTracker.logEventWithParams("OTC-account home page - transfer", new Bundle());
            } else if (position == 1) {
                // Tab 1 marks the transfer with bundle_object. Tabs 2 and 4 pass their index as
                // bundle_type instead.
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_object", true);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            } else if (position == 2) {
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_type", position);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            } else if (position == 4) {
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_type", position);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand depositCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Deposit mirrors transferCommand with bundle_flag inverted. Tab 0 opens the coin list
            // with true and sends two analytics events. Tabs 1 to 4 open TransferFragment with
            // false and the same extra keys as the transfer path.
            if (position == 0) {
                bundle.putBoolean("bundle_flag", true);
                openContainerBarWithArgs(CoinFragment.class.getCanonicalName(), bundle);
                FirebaseTracker.sendEvent("crypto_deposit", new Bundle());
                FirebaseTracker.sendEvent("Balance_deposit", new Bundle());
            } else if (position == 3) {
                bundle.putBoolean("bundle_flag", false);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
                FirebaseTracker.logEventWithParams("OTC-account home page - roll out", new Bundle());
            } else if (position == 1) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putBoolean("bundle_object", true);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            } else if (position == 2) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_type", position);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            }else if (position == 4) {
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_type", position);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand openOtcCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(OtcFragment.class.getCanonicalName());
        }
    });

    public BindingCommand openCreditCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(CreditCardFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean otcEnabled = new ObservableBoolean(false);

    @Override
    public void onStart() {
        super.onStart();

        KLog.d("registerRxBus mPos = "+position);
        // Subscriptions are created on every start and removed in onStop, so a restart does not
        // leave a second copy registered.
        balanceSubscription = RxBus.getDefault().toObservable(SymbolInfo.class).subscribe(new Consumer<SymbolInfo>() {
            @Override
            public void accept(SymbolInfo symbolInfo) {
                // 订阅收到的相关货币数据
                if (position == symbolInfo.getCount()) {
                    // Only events whose getCount() equals this tab's position are applied, so one
                    // broadcast stream can carry data for every tab. The formatted value is split
                    // after its third character: "ABC1,234.56" gives the head "ABC" and the tail
                    // "1,234.56". A value shorter than three characters throws, and the error
                    // consumer only logs it.
                    String value = DigitalAmountFormatter.formatCurrencyValue(symbolInfo.getSymbol(), symbolInfo.getCode(), 0x2, true);
                    amountHead.set(value.substring(0, 3));
                    // The tail and raw amount are cached so toggleBalanceCommand and the eye
                    // handler can redraw them without a new event.
                    amountTail = value.substring(3);
                    rawAmount = symbolInfo.getTitle();
                    if (balanceVisible.get()) {
                        amountText.set(amountTail);
                        if (position == 2) {
                            secondaryAmount.set(LangManager.format(unit, rawAmount));
                        }
                    } else {
                        amountText.set("******");
                        if (position == 2) {
                            secondaryAmount.set(LangManager.format(unit, "******"));
                        }
                    }
                    // Leverage from AppGlobals with an "X" suffix; a leverage of 10 shows as
                    // "10X".
                    unitText.set(AppGlobals.marginLeverage+"X");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("registerRxBus mPos = "+position+"Throwable +"+throwable.toString());

            }
        });

        //关闭资产金额可见
        eyeSubscription = RxBus.getDefault().toObservable(FlaggedIndex.class).subscribe(new Consumer<FlaggedIndex>() {
            @Override
            public void accept(FlaggedIndex flaggedIndex) {
                // Visibility is read back from the stored "sp_eye" flag rather than from the
                // event, keeping the current value when nothing is stored. The display is then
                // redrawn the same way as in the toggle.
                balanceVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", balanceVisible.get()));
                if (balanceVisible.get()) {
                    amountText.set(amountTail);
                    if (position == 2) {
                        secondaryAmount.set(LangManager.format(unit, rawAmount));
                    }
                } else {
                    amountText.set("******");
                    if (position == 2) {
                        secondaryAmount.set(LangManager.format(unit, "******"));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        gaSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent gaOpenEvent) {
                // Only a withdrawal blocked on tab 0 resumes. The flag is cleared before the
                // rerun, which checks the cached user again and can set the flag anew if the
                // withdrawal is still blocked.
                if (awaitingGaOpen) {
                    awaitingGaOpen = false;
                    transferCommand.execute();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) { }
        });

        // Registering all three lets RxSubscriptions hold them until onStop removes them.
        RxSubscriptions.add(balanceSubscription);
        RxSubscriptions.add(eyeSubscription);
        RxSubscriptions.add(gaSubscription);


    }

    /**
     * Both start empty, so revealing the balance before the first SymbolInfo arrives shows blank
     * amounts.
     */
    public String amountTail = "";
    public String rawAmount = "";

    @Override
    public void onStop() {
        super.onStop();
        // The subscriptions are removed through the references saved in onStart.
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(eyeSubscription);
        RxSubscriptions.remove(gaSubscription);
    }
}

/*
 * Drives a filter panel and a selection dialog for a fund list, and talks to the list page only
 * through the RxBus. onStart subscribes to two kinds of bus event. Tab switches show or hide the
 * list. SizeHolder events either rebuild coinMarks from the cached currency list (size 2) or open
 * the dialog preset for the type options or the coin marks (any other size). The cancel and
 * confirm commands close the dialog and post an IndexedLabel carrying the pick. initTexts must run
 * before a type dialog opens, since that path reads options.get(0), and onStop drops both
 * subscriptions that onStart added.
 */
package app.tortevo;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.ui.vm.BaseViewModel;
import com.google.gson.reflect.TypeToken;
import app.event.IndexedLabel;
import app.event.SizeHolder;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;
import event.TabSwitchEvent;
import theme.ThemeUtils;

import java.util.ArrayList;

public class FundFilterViewModel2 extends BaseViewModel {

    /**
     * Bound to the list's visibility. True shows it, and showListCommand or a tab switch to index
     * 0 sets it back to true.
     */
    public ObservableBoolean isListVisible = new ObservableBoolean(true);
    public ArrayList<String> options = new ArrayList<>();
    private Disposable loginEventSubscription;
    private Disposable fundEventSubscription;
    public me.goldze.mvvmhabit.binding.command.BindingCommand showListCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            isListVisible.set(true);
        }
    });

    /**
     * Reads the "sp_login" flag from the default shared preferences on every tap, so a login made
     * elsewhere takes effect on the next tap.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand loginCheckCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // hide the list when logged in, otherwise open the login flow
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                isListVisible.set(false);
            } else {
                openLoginStep();
            }
        }
    });

    /**
     * Set true by any SizeHolder event other than size 2, and set false by both cancel and
     * confirm.
     */
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public String firstOptionText;
    public String secondOptionText;
    /**
     * True while the dialog shows the type options, false while it shows coin marks.
     * confirmCommand turns it into the index it posts.
     */
    public ObservableBoolean defaultSelectFlag = new ObservableBoolean(true);
    /**
     * Only its flip matters: each rebuild of coinMarks inverts it, so observers get a change
     * notification even when the new marks equal the old ones.
     */
    public ObservableBoolean coinListToggle = new ObservableBoolean(true);
    public int normalTextColor;
    public int blueTextColor;
    /**
     * Coin labels for the dialog. After a rebuild, entry 0 is the all-coin label and the rest are
     * currency marks in cached order.
     */
    public ArrayList<String> coinMarks = new ArrayList<>();
    // Cancel action
    public String cancelText;
    /**
     * The label sent with the next cancel or confirm. It is preset when the dialog opens, for
     * example to the first option text for a type dialog.
     */
    public String selectedCoin = "";
    public me.goldze.mvvmhabit.binding.command.BindingCommand cancelCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Index -1 tells the list page nothing was chosen. The list page still clears its tab
            // highlight but does not reload.
            dialogVisible.set(false);
            // send event back
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new IndexedLabel(-1, selectedCoin));
        }
    });
    // Confirm action
    public String confirmText;
    public me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(false);
            // 0 while the default flag is set, otherwise 1
            int which = defaultSelectFlag.get() ? 0 : 1;
            // On the list page, index 0 stores selectedCoin as the type label and index 1 stores
            // it as the coin label.
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new IndexedLabel(which, selectedCoin));
        }
    });
    public int selectedIndex;

    public FundFilterViewModel2(Application application) {
        super(application);
    }

    /**
     * Needs a themed context, because the two text colors come from theme attributes. The three
     * option labels are appended in the same order the list page uses for typeLabels, so an index
     * sent back matches there. A second call appends them again.
     */
    public void initTexts(Context context) {
        secondOptionText = getString(R.string.Web_1228_C13);
        firstOptionText = getString(R.string.Web_1228_C14);

        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);

        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);

        options.add(getString(R.string.App_0427_B0));
        options.add(getString(R.string.Web_1228_C22));
        options.add(getString(R.string.Web_1228_C23));
    }

    @Override
    public void onStart() {
        super.onStart();
        // index 0 shows the list, any other index hides it
        loginEventSubscription =
                me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new io.reactivex.functions.Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent event) {
                        if (event.index == 0) {
                            isListVisible.set(true);
                        } else {
                            isListVisible.set(false);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registered with RxSubscriptions so onStop can remove it. Each onStart makes a fresh
        // subscription that replaces this field.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(loginEventSubscription);

        // SizeHolder sizes as the list page posts them: 0 from its first tab, 1 from its second
        // tab, 2 after its currency list has been fetched and cached.
        fundEventSubscription =
                me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(SizeHolder.class).subscribe(new io.reactivex.functions.Consumer<SizeHolder>() {
                    @Override
                    public void accept(SizeHolder event) {
                        // if size == 2 -> refresh coin list and toggle coinListToggle
                        if (event.size == 2) {
                            // Reads the list the list page stored under
                            // "cache_open_fund_currency". If nothing is cached, the old coinMarks
                            // stay and the toggle does not flip.
                            ArrayList<FundCurrencyData.ListBean> cached =
                                    CacheManager.getInstance().get("cache_open_fund_currency", new TypeToken<ArrayList<FundCurrencyData.ListBean>>() {
                                    });
                            if (cached != null) {
                                coinMarks.clear();
                                coinMarks.add(getString(R.string.App_FinancialLogSpot_AllCoin));
                                for (FundCurrencyData.ListBean item : cached) {
                                    coinMarks.add(item.getCurrency_mark());
                                }
                                coinListToggle.set(!coinListToggle.get());
                            }
                        } else {
                            // otherwise open the dialog
                            dialogVisible.set(true);
                            if (event.size == 1) {
                                // select the first coin mark, if the coin list has been loaded
                                selectedCoin = coinMarks.isEmpty() ? "" : coinMarks.get(0);
                                defaultSelectFlag.set(false);
                            } else {
                                // select first option
                                selectedCoin = options.get(0);
                                defaultSelectFlag.set(true);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(fundEventSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both bus listeners, so a stopped page no longer reacts to tab switches or
        // SizeHolder events.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(loginEventSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(fundEventSubscription);
    }
}

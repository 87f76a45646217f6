/*
 * Holds bindable state for a log screen: key lists with value maps for logs and details,
 * visibility flags, filter bounds, paging fields and a tab LiveData, none of them filled in this
 * class. Two commands choose the tab by setting currentTab to 1 or 3, and backCommand closes the
 * screen. registerRxBus subscribes to TokenData events on RxBus and removeRxBus removes that
 * subscription, so the two calls must be paired.
 */
package com.callalio.app.ui.vm.manager;

import android.app.Application;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

public class ManagerLogViewModel extends MyBaseViewModel {
    /**
     * An ArrayMap iterates in key-hash order, not insertion order, so a separate key list is what
     * fixes the display order of its entries.
     */
    public ArrayList<String> logKeys = new ArrayList<>();
    public ArrayMap<String, String> logValues = new ArrayMap<>();
    public ObservableBoolean hasLogs = new ObservableBoolean();
    public ArrayList<String> detailKeys = new ArrayList<>();
    public ArrayMap<String, String> detailValues = new ArrayMap<>();
    public ObservableBoolean loadingVisible = new ObservableBoolean();
    public String filterStart;
    public String filterEnd;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // Current tab selection
    public ObservableInt currentTab = new ObservableInt(1);
    /**
     * Tab codes used here are 1 (this command) and 3 (tabFilteredCommand); currentTab starts at 1.
     */
    public BindingCommand tabAllCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentTab.set(1);
        }
    });
    public BindingCommand tabFilteredCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentTab.set(3);
        }
    });
    /**
     * Both are plain ints that default to 0; nothing in this class sets them.
     */
    public int pageIndex;
    public int pageSize;
    /**
     * Declared as MutableLiveData but created as a SingleLiveEvent; nothing in this class posts to
     * it.
     */
    public MutableLiveData<Integer> tabLiveData = new SingleLiveEvent<>();
    private Disposable logSubscription;

    public ManagerLogViewModel(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Subscribes to TokenData events with handlers that take no action.
        logSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData refreshEvent) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(logSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription added in registerRxBus.
        RxSubscriptions.remove(logSubscription);
    }
}

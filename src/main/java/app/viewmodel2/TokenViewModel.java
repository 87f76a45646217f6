/*
 * Holds state for a token screen: two lists with companion maps, refresh and load-more flags,
 * paging and search fields, and a tab index. The two tab commands set the tab index to 1 or 3, and
 * it starts at 1. registerRxBus subscribes to TokenData events on the RxBus and registers the
 * disposable, and removeRxBus removes it, so the two are meant to be called in pairs.
 */
package app.viewmodel2;

import android.app.Application;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

public class TokenViewModel extends AppBaseViewModel {
    public String selectedCoin;
    public ArrayList<String> firstList = new ArrayList<>();
    public ArrayMap<String, String> firstMap = new ArrayMap<>();
    public ObservableBoolean isRefreshing = new ObservableBoolean();
    public ArrayList<String> secondList = new ArrayList<>();
    public ArrayMap<String, String> secondMap = new ArrayMap<>();
    public ObservableBoolean isLoadingMore = new ObservableBoolean();
    /**
     * Both start at 0, the int default, until something assigns them.
     */
    public int pageIndex;
    public int pageSize;
    public String searchKeyword;
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The shown commands only ever set 1 or 3, so 2 is never produced here.
     */
    public ObservableInt tabIndex = new ObservableInt(1);
    public BindingCommand selectFirstTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tabIndex.set(1);
        }
    });
    public BindingCommand selectSecondTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tabIndex.set(3);
        }
    });
    public MutableLiveData<Integer> tokenEvent = new SingleLiveEvent<>();

    /**
     * Kept so that removeRxBus can remove the exact disposable registered in registerRxBus. A
     * second registerRxBus call overwrites it without disposing the earlier one.
     */
    private Disposable subscription;

    public TokenViewModel(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(tokenData -> {

        }, throwable -> {
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}

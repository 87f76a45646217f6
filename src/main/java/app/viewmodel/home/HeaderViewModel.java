/*
 * Drives a screen header with a search hint, a search command and a refresh command. While its bus
 * subscription is registered, any MarketItem event closes the screen. The subscription is added in
 * registerRxBus and removed in removeRxBus.
 */
package app.viewmodel.home;

import android.app.Application;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.MarketItem;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class HeaderViewModel extends AppBaseViewModel {
    private Disposable searchSubscription;

    public HeaderViewModel(Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Despite the name, this command closes the current screen.
            finish();
        }
    });

    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the search screen inside a container.
            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    /**
     * 搜索框显示文字
     */
    public String searchHint = getString(R.string.App_1211_A0);

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any MarketItem posted on the bus closes this screen, whatever item it carries.
        searchSubscription = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem marketSelectedItem) {
                        HeaderViewModel.this.finish();
                    }
                }, throwable -> {
                });
        // Kept in RxSubscriptions so removeRxBus can dispose it.
        RxSubscriptions.add(searchSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(searchSubscription);
    }
}

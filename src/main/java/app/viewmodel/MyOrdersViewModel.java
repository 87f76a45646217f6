/*
 * Drives the orders screen's filter panel and its option lists. Choosing a type posts a
 * PositionTabEvent on RxBus. Events of type 0 or 2 received from the bus open the panel, in the
 * all-orders or the narrowed mode, and every event's text becomes selectedFilter. initOptions
 * fills the type and date choices from string resources.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.PositionTabEvent;

public class MyOrdersViewModel
    extends AppBaseViewModel {
    private Disposable subscription;

    public ObservableField<String> title = new ObservableField(getString(R.string.App_My_MyOrders));

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Shown by bus events of type 0 or 2; hidden by closeFilterCommand or by a type selection.
     */
    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    /**
     * Set true by type 0 events and false by type 2; other types leave it unchanged.
     */
    public ObservableBoolean showAll = new ObservableBoolean(true);

    /**
     * Filled by initOptions, which appends without clearing, so it should run once per model.
     */
    public ArrayList<String> typeOptions = new ArrayList<>();

    public ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Copied from the text of the last PositionTabEvent received.
     */
    public String selectedFilter = "";

    public BindingCommand closeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(false);
        }
    });


    public MyOrdersViewModel(Application application) {
        super(application);
    }

    public void initOptions(Context context) {
        typeOptions.add(getString(R.string.App_WithdrawDetail_All));
        typeOptions.add(getString(R.string.Web_Exchange_SpotExchange));
        typeOptions.add(getString(R.string.Web_Exchange_MarginExchange));

        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));

    }

    public void selectMarginType(int index) {
        filterVisible.set(false);
        // Posts type 3 with the chosen index; selectSpotType posts type 1 the same way.
        RxBus.getDefault().post(new PositionTabEvent(3, index));
    }

    public void selectSpotType(int index) {
        filterVisible.set(false);
        RxBus.getDefault().post(new PositionTabEvent(1, index));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //Rxbus
        subscription = RxBus.getDefault().toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                // Types 1 and 3, including the ones this model posts itself, change neither flag.
                if (event.type == 0) {
                    filterVisible.set(true);
                    showAll.set(true);
                } else if (event.type == 2) {
                    filterVisible.set(true);
                    showAll.set(false);
                }
                // Runs for every event type, not only the two that open the panel.
                selectedFilter = event.text;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Stops this model from receiving PositionTabEvent after the screen unregisters.
        RxSubscriptions.remove(subscription);
    }
}

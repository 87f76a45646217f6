package events;

import com.callalio.app.ui.vm.balance.BalanceListViewModel;

/**
 * Event passed over the RxBus; its fields are what the posting and the subscribing callers set and read.
 */
public class BalanceListEvent {
    public int type;
    public BalanceListViewModel listViewModel;
}

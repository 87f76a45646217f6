/*
 * Holds one order and its pair name for a trade view, opens a detail screen for that order on
 * command, and records the root view once data binding reports it created.
 */
package app.market;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.OrderEntity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TradeDetailViewModel extends BaseViewModel {

    public ObservableField<OrderEntity> order = new ObservableField<>();
    public ObservableField<String> pairName = new ObservableField<>();
    public BindingCommand openDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Passes whatever order is held at click time as a Parcelable under "bundle_order"; if
            // no order has been set, null is stored under that key.
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_order", order.get());

            openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand<View> viewCreatedCommand = new BindingCommand<>(new BindingConsumer<View>() {
        @Override
        public void call(View view) {
            // Kept in the public rootView field for callers that need the bound view.
            rootView = view;
        }
    });
    public View rootView;

    public TradeDetailViewModel(Application application) {
        super(application);
    }
}

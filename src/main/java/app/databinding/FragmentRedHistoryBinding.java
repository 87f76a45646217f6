package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import app.redpacket.RedPacketViewModel2;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_red_history.xml. The screen declares DualListBinding, whose
 * constructor maps the views by their ids; this class joins the Sent and Received tabs to the red-packet
 * view model's sendTabCommand and receiveTabCommand, and shows the sent list (recyclerView1) in send
 * mode and the received list (recyclerView2) otherwise.
 */
public class FragmentRedHistoryBinding extends DualListBinding {

    private RedPacketViewModel2 viewModel;
    private final Observable.OnPropertyChangedCallback modeChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            invalidateAll();
        }
    };

    public FragmentRedHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (viewModel != null) viewModel.isSendMode.addOnPropertyChangedCallback(modeChanged);
                invalidateAll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (viewModel != null) viewModel.isSendMode.removeOnPropertyChangedCallback(modeChanged);
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The red-packet screen passes its own view model as variable 15.
        if (15 != variableId) return false;
        if (viewModel != null) viewModel.isSendMode.removeOnPropertyChangedCallback(modeChanged);
        viewModel = (RedPacketViewModel2) variable;
        if (viewModel != null) viewModel.isSendMode.addOnPropertyChangedCallback(modeChanged);
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        RedPacketViewModel2 vm = viewModel;
        if (vm == null) return;
        ViewAdapter.onClickCommand(getRoot().findViewById(R.id.tv_sent_tab), vm.sendTabCommand, false);
        ViewAdapter.onClickCommand(getRoot().findViewById(R.id.tv_received_tab), vm.receiveTabCommand, false);
        recyclerView1.setVisibility(vm.isSendMode.get() ? View.VISIBLE : View.GONE);
        recyclerView2.setVisibility(vm.isSendMode.get() ? View.GONE : View.VISIBLE);
    }
}

/*
 * Holds the discount list and the titles for the discount screen, with commands to go back or open
 * ReceiveFragment. Selecting a row reads the entry at that position and closes the screen, while
 * using one opens UseFragment.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.http.api.user.DiscountData;
import com.callalio.app.ui.fragment.ReceiveFragment;
import com.callalio.app.ui.fragment.UseFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

public class DiscountViewModel
    extends AppBaseViewModel {

    /**
     * Indexed by adapter position in selectDiscount and useDiscount; a position outside it throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<DiscountData> discountList = new ArrayList();
    public ObservableField<String> myDiscountTitle =
        new ObservableField(getString(R.string.my_discount));
    public ObservableField<String> receiveDiscountTitle =
        new ObservableField(getString(R.string.receive_discount));

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand receiveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ReceiveFragment is opened by its canonical class name inside the container screen.
            openContainerBar(ReceiveFragment.class.getCanonicalName());
        }
    });
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);

    public DiscountViewModel(Application application) {
        super(application);
    }

    public void selectDiscount(int position) {
        DiscountData discountData = discountList.get(position);
        finish();
    }

    public void useDiscount(int position) {
        DiscountData discountData = discountList.get(position);
        // UseFragment is opened by name alone, with no arguments.
        openContainerBar(UseFragment.class.getCanonicalName());
    }
}

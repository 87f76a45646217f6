/*
 * Backs the discount screen by holding the list of discounts and the title texts, and by opening
 * other fragments in a container. openReceiveCommand opens ReceiveFragment, openUseDiscount opens
 * UseFragment for a tapped row, and selectDiscount closes the screen. Both position methods expect
 * an index into discounts, which must already be filled.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.user.DiscountData;
import com.callalio.app.ui.fragment.ReceiveFragment;
import com.callalio.app.ui.fragment.UseFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class DiscountViewModel extends MyBaseViewModel {

    public ArrayList<DiscountData> discounts = new ArrayList<>();
    public ObservableField<String> myDiscountTitle = new ObservableField<>(getString3(R.string.my_discount));
    public ObservableField<String> receiveDiscountTitle = new ObservableField<>(getString3(R.string.receive_discount));
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Opens the receive-discount screen by the fragment's canonical class name.
     */
    public BindingCommand openReceiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(ReceiveFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean loading = new ObservableBoolean(false);



    public DiscountViewModel(Application application) {
        super(application);
    }

    /**
     * A position outside discounts throws IndexOutOfBoundsException before the screen closes.
     */
    public void selectDiscount(int position){
        DiscountData data = discounts.get(position);

        finish();
    }

    public void openUseDiscount(int position){
        DiscountData data = discounts.get(position);

        // Only the fragment name is passed; the chosen discount is not handed to it here.
        startContainerBar(UseFragment.class.getCanonicalName());

    }


}

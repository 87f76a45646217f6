/*
 * Abstract base that only passes the observable slot count to ViewDataBinding and holds a
 * RewardRuleViewModel slot for subclasses.
 */
package app.databinding;

import android.view.View;

import app.fund.RewardRuleViewModel;

public abstract class ViewModelBinding2 extends androidx.databinding.ViewDataBinding {

    protected RewardRuleViewModel viewModel;

    protected ViewModelBinding2(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}

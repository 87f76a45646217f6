/*
 * Abstract binding for a coin list layout. It holds a RecyclerView, a SideBarView, two letter
 * TextViews and a divider, all passed in by a subclass constructor. It also holds a
 * DepositCoinViewModel field that starts as null and is never assigned here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.vm.coin.DepositCoinViewModel;

public abstract class CoinListBinding extends ViewDataBinding {

    protected DepositCoinViewModel viewModel;
    @NonNull
    public final RecyclerView coinList;
    @NonNull
    public final SideBarView sideBar;
    @NonNull
    public final TextView tvLetterOne;
    @NonNull
    public final TextView tvLetterTwo;
    @NonNull
    public final View divider;

    /**
     * Each view is stored exactly as passed, and the local field count goes to ViewDataBinding,
     * which sizes its observable listener slots from it.
     */
    protected CoinListBinding(Object _bindingComponent, View _root,
                              int _localFieldCount, RecyclerView coinList, SideBarView sideBar, TextView tvLetterOne, TextView tvLetterTwo,
                              View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinList = coinList;
        this.sideBar = sideBar;
        this.tvLetterOne = tvLetterOne;
        this.tvLetterTwo = tvLetterTwo;
        this.divider = divider;
    }
}

/*
 * Holds the SearchEditText of a balance search bar and the BalanceViewModel it belongs to. A
 * concrete binding subclass passes the view in once, and no model setter is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.asset2.BalanceViewModel;

import com.callalio.app.ui.widget.SearchEditText;

public abstract class SearchBarBinding4 extends ViewDataBinding
{
    @NonNull
    public final SearchEditText searchInput;
    protected BalanceViewModel viewModel;
    
    protected SearchBarBinding4(final Object o, final View view, final int n, final SearchEditText searchInput) {
        super(o, view, n);
        this.searchInput = searchInput;
    }
}

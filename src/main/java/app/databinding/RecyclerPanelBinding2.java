/*
 * Abstract binding base that stores a root RelativeLayout, a RecyclerView and a title TextView as
 * public final fields, plus a protected CountryCodeViewModel handler. The constructor only copies
 * references, and the handler stays null until a subclass sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CountryCodeViewModel;

public abstract class RecyclerPanelBinding2 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout mRlRoot;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final TextView mTvTitle;
    protected CountryCodeViewModel mHandler;

    protected RecyclerPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlRoot
    , RecyclerView recyclerView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRlRoot = rlRoot;
        this.mRecyclerView = recyclerView;
        this.mTvTitle = tvTitle;
    }
}

/*
 * Abstract binding that keeps its layout's RecyclerView and TwinklingRefreshLayout as final fields
 * set by the constructor. It also has a protected AssetViewModel slot, which the constructor
 * leaves null for subclasses to assign.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.asset.AssetViewModel;

public abstract class RefreshRecyclerBinding5 extends ViewDataBinding {
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TwinklingRefreshLayout refreshLayout;
	protected AssetViewModel viewModel;

	protected RefreshRecyclerBinding5(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}
}

/*
 * Abstract binding that keeps its layout's RecyclerView and footer view as final fields fixed at
 * construction. It also has a protected CopyOrderViewModel slot, which the constructor leaves null
 * for a subclass to assign.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel;

public abstract class RecyclerPlaceholderBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final View footerView;
	protected CopyOrderViewModel viewModel;

	protected RecyclerPlaceholderBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, View footerView) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
		this.footerView = footerView;
	}
}

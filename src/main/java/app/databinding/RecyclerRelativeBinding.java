/*
 * Concrete binding that extends ListBaseBinding3 and gives the inherited recyclerView a linear
 * layout manager. Construction maps two views from the tree, clears their binding tags and calls
 * invalidateAll. That call sets the flag that makes the next executeBindings apply the layout
 * manager. A MiningProfitViewModel2 can be stored through setViewModel or setVariable, but
 * executeBindings reads nothing from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningProfitViewModel2;

public class RecyclerRelativeBinding extends ListBaseBinding3 {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	
	@NonNull
	private final RelativeLayout rootLayout;
	/**
	 * executeBindings acts only on bit 2, and that bit is set by invalidateAll.
	 */
	private long dirtyFlags = -1L;
	
	public RecyclerRelativeBinding(DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	public boolean setVariable(int i, Object obj) {
		boolean z = true;
		if (15 != i) {
			z = false;
		} else {
			setViewModel((MiningProfitViewModel2) obj);
		}
		return z;
	}
	
	public void setViewModel(MiningProfitViewModel2 miningProfitViewModel2) {
		this.viewModel = miningProfitViewModel2;
	}
	
	@Override
	protected void executeBindings() {
		long j;
		// The flags are read and cleared under the lock, so a flag set after the swap is kept for
		// the next pass instead of being lost.
		synchronized (this) {
			j = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		if ((j & 2) != 0) {
			me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		requestRebind();
	}
	
	private RecyclerRelativeBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
		super(bindingComponent, view, 0, (RecyclerView) objArr[1]);
		this.rootLayout = (RelativeLayout) objArr[0];
		this.rootLayout.setTag(null);
		this.recyclerView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}

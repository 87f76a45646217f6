/*
 * Concrete binding that wires the inherited refreshLayout to an NftListViewModel's reload and
 * load-more commands. setViewModel sets bit 1 and requests a rebind. executeBindings then clears
 * the flags and, when bit 1 or bit 2 is set, passes both commands to
 * RefreshBinder.setRefreshListener. The constructor calls invalidateAll, so the first pass runs
 * before any view model exists and passes null for both commands.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.nft.vm.NftListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RefreshListBinding28 extends RefreshListBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	
	@NonNull
	private final RelativeLayout rootLayout;
	private long dirtyFlags = -1L;
	
	public RefreshListBinding28(DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
	}
	
	static {
		// rv_content is found by id and placed in slot 2 of the three-slot array that mapBindings
		// fills. Slots 0 and 1 hold the root layout and the refresh layout.
		sViewsWithIds.put(R.id.rv_content, 2);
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
			setViewModel((NftListViewModel) obj);
		}
		return z;
	}
	
	public void setViewModel(NftListViewModel nftListViewModel) {
		this.viewModel = nftListViewModel;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long j;
		BindingCommand bindingCommand;
		BindingCommand bindingCommand2;
		synchronized (this) {
			j = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		NftListViewModel nftListViewModel = this.viewModel;
		// Mask 3 covers bit 1 from setViewModel and bit 2 from invalidateAll. Example: right after
		// construction the flags are 2 and the view model is null, so both commands are null. A
		// later setViewModel leaves the flags at 1, and the real commands are fetched.
		if ((j & 3) == 0 || nftListViewModel == null) {
			bindingCommand = null;
			bindingCommand2 = null;
		} else {
			bindingCommand = nftListViewModel.getReloadCommand();
			bindingCommand2 = nftListViewModel.getLoadMoreCommand();
		}
		if ((j & 3) != 0) {
			app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, bindingCommand, bindingCommand2);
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
	
	private RefreshListBinding28(DataBindingComponent bindingComponent, View view, Object[] objArr) {
		super(bindingComponent, view, 0, (RecyclerView) objArr[2], (TwinklingRefreshLayout) objArr[1]);
		this.rootLayout = (RelativeLayout) objArr[0];
		this.rootLayout.setTag(null);
		this.refreshLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}

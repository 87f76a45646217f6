/*
 * Concrete binding for a tab-and-pager layout that pushes two strings and two click commands from
 * a MiningModeViewModel into its views. setViewModel stores the model, sets bit 1 and requests a
 * rebind, while invalidateAll, called from the constructor, sets bit 2. executeBindings applies
 * every value whenever either bit is set and uses nulls when no view model is present. The tab
 * layout and pager are found by id and handed to TabPagerBaseBinding2 without being bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;

import app.mining.MiningModeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TabLayoutBinding4 extends TabPagerBaseBinding2 {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	
	@NonNull
	private final TextView titleText6;
	@NonNull
	private final LinearLayout containerLayout;
	@NonNull
	private final LinearLayout bottomLayout;
	private long dirtyFlags = -1L;
	
	public TabLayoutBinding4(DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
	}
	
	static {
		// These ids fill slots 5 and 6 of the seven-slot array. Slots 0 to 4 come from tagged
		// views and are read in the private constructor.
		sViewsWithIds.put(R.id.tl_title, 5);
		sViewsWithIds.put(R.id.vp_content, 6);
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
			setViewModel((MiningModeViewModel) obj);
		}
		return z;
	}
	
	public void setViewModel(MiningModeViewModel miningModeViewModel) {
		this.viewModel = miningModeViewModel;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long j;
		String subtitle;
		BindingCommand togglePanelCommand;
		String title;
		BindingCommand retryCommand;
		synchronized (this) {
			j = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		MiningModeViewModel miningModeViewModel = this.viewModel;
		// All four values are read together, so any flag in mask 3 refreshes the whole set. A
		// model value that changes without a call to setViewModel is not picked up, since nothing
		// here is observed.
		if ((j & 3) == 0 || miningModeViewModel == null) {
			title = null;
			retryCommand = null;
			subtitle = null;
			togglePanelCommand = null;
		} else {
			title = miningModeViewModel.getTitleText();
			retryCommand = miningModeViewModel.getRetryCommand();
			subtitle = miningModeViewModel.getSubtitleText();
			togglePanelCommand = miningModeViewModel.getTogglePanelCommand();
		}
		if ((j & 3) != 0) {
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backIcon, retryCommand, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText6, title);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bottomLayout, togglePanelCommand, false);
			// The inherited titleText shows the subtitle string, while the title string goes to
			// the private titleText6.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subtitle);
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
	
	private TabLayoutBinding4(DataBindingComponent bindingComponent, View view, Object[] objArr) {
		// Slot order: 0 container, 1 back icon, 2 titleText6, 3 bottom layout, 4 inherited
		// titleText, 5 tab layout, 6 pager. localFieldCount is 0 because no observable is
		// registered.
		super(bindingComponent, view, 0, (ImageView) objArr[1], (MySlidingTabLayout) objArr[5], (TextView) objArr[4], (MyViewPager) objArr[6]);
		this.backIcon.setTag(null);
		this.containerLayout = (LinearLayout) objArr[0];
		this.containerLayout.setTag(null);
		this.titleText6 = (TextView) objArr[2];
		this.titleText6.setTag(null);
		this.bottomLayout = (LinearLayout) objArr[3];
		this.bottomLayout.setTag(null);
		this.titleText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}

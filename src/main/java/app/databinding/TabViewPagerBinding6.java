/*
 * Concrete binding for a two-tab header over a ViewPager, driven by a TokenViewModel. The view
 * model's tabIndex is an ObservableInt watched through local field slot 0. A change to it sets bit
 * 1, setViewModel sets bit 2 and invalidateAll sets bit 4. executeBindings clears these flags and
 * recomputes the highlighted tab's background and text colors whenever any of the three bits is
 * set. The texts and click commands are rebound only on bit 2 or bit 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;

import app.viewmodel2.TokenViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class TabViewPagerBinding6 extends ViewPagerBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	
	@NonNull
	private final LinearLayout containerLayout;
	private long dirtyFlags = -1L;
	
	public TabViewPagerBinding6(DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
	}
	
	static {
		sViewsWithIds.put(R.id.v_bar, 4);
		sViewsWithIds.put(R.id.rl_title, 5);
		sViewsWithIds.put(R.id.vp_content, 6);
	}
	
	/**
	 * ObservableInt reports a value change with field id 0, and other ids are ignored. Returning
	 * true tells the base class that a rebind is needed.
	 */
	private boolean onStatusChanged(ObservableInt observableInt, int i) {
		if (i != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		return true;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		if (localFieldId != 0) {
			return false;
		}
		return onStatusChanged((ObservableInt) object, fieldId);
	}
	
	@Override
	public boolean setVariable(int i, Object obj) {
		boolean z = true;
		if (15 != i) {
			z = false;
		} else {
			setViewModel((TokenViewModel) obj);
		}
		return z;
	}
	
	public void setViewModel(TokenViewModel tokenViewModel) {
		this.viewModel = tokenViewModel;
		synchronized (this) {
			this.dirtyFlags |= 2L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long j;
		String searchKeyword;
		BindingCommand bindingCommand;
		String selectedCoin;
		boolean subtitleSelected;
		Drawable titleBackground;
		Drawable subtitleBackground;
		boolean titleSelected;
		BindingCommand bindingCommand2;
		BindingCommand bindingCommand3;
		synchronized (this) {
			j = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		TokenViewModel tokenViewModel = this.viewModel;
		if ((j & 7) != 0) {
			// These plain fields are copied only on bit 2 or bit 4, so a tabIndex change alone
			// leaves the texts and commands as they were.
			if ((j & 6) == 0 || tokenViewModel == null) {
				searchKeyword = null;
				bindingCommand = null;
				selectedCoin = null;
				bindingCommand2 = null;
				bindingCommand3 = null;
			} else {
				searchKeyword = tokenViewModel.searchKeyword;
				bindingCommand = tokenViewModel.selectFirstTabCommand;
				selectedCoin = tokenViewModel.selectedCoin;
				bindingCommand2 = tokenViewModel.selectSecondTabCommand;
				bindingCommand3 = tokenViewModel.refreshCommand;
			}
			ObservableInt observableInt = tokenViewModel != null ? tokenViewModel.tabIndex : null;
			// Moves the slot 0 listener to the current model's tabIndex, so replacing the view
			// model stops updates from the old one.
			updateRegistration(0, observableInt);
			// With no view model the index is 0, so neither tab is selected.
			int tabIndex = observableInt != null ? observableInt.get() : 0;
			// Tab 3 highlights the subtitle, tab 1 the title.
			subtitleSelected = tabIndex == 3;
			titleSelected = tabIndex == 1;
			if (subtitleSelected) {
				// Bits 8 to 1024 are scratch flags set only inside this pass. Of these, only 8,
				// 16, 512 and 1024 are tested below. Bits 16 and 1024 mark a selected tab and
				// request pageIndex, while bits 8 and 512 mark an unselected tab and request
				// pageSize.
				j |= 16 | 64;
			} else {
				j |= 8 | 32;
			}
			if ((j & 7) != 0) {
				if (titleSelected) {
					j |= 256 | 1024;
				} else {
					j |= 128 | 512;
				}
			}
			if (subtitleSelected) {
				// Only the selected tab gets the bg_regular_top_select drawable; the other tab
				// gets a null background.
				subtitleBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.bg_regular_top_select);
			} else {
				subtitleBackground = null;
			}
			if (titleSelected) {
				titleBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.bg_regular_top_select);
			} else {
				titleBackground = null;
			}
		} else {
			searchKeyword = null;
			bindingCommand = null;
			selectedCoin = null;
			bindingCommand2 = null;
			bindingCommand3 = null;
			subtitleSelected = false;
			titleSelected = false;
			titleBackground = null;
			subtitleBackground = null;
		}
		int titleColor;
		// Example: tabIndex 3 sets 16 and 64 for the subtitle and 128 and 512 for the title, so
		// both masks match and both pageSize and pageIndex are read. tabIndex 2 sets 8, 32, 128
		// and 512, so pageIndex is skipped and both tabs get pageSize.
		if ((j & 520) != 0 && tokenViewModel != null) {
			titleColor = tokenViewModel.pageSize;
		} else {
			titleColor = 0;
		}
		int selectedColor;
		if ((j & 1040) != 0 && tokenViewModel != null) {
			selectedColor = tokenViewModel.pageIndex;
		} else {
			selectedColor = 0;
		}
		int subtitleColor;
		if ((j & 7) != 0) {
			// A selected tab takes pageIndex as its color and the other tab takes pageSize. For
			// example, with tabIndex == 1 the title gets pageIndex and the subtitle gets pageSize.
			subtitleColor = subtitleSelected ? selectedColor : titleColor;
			if (titleSelected) {
				titleColor = selectedColor;
			}
		} else {
			subtitleColor = 0;
			titleColor = 0;
		}
		if ((j & 6) != 0) {
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backIcon, bindingCommand3, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, searchKeyword);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, bindingCommand, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, selectedCoin);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subtitleText, bindingCommand2, false);
		}
		if ((j & 7) != 0) {
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, titleBackground);
			this.titleText.setTextColor(titleColor);
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitleText, subtitleBackground);
			this.subtitleText.setTextColor(subtitleColor);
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
			// Bit 4 is used here because bits 1 and 2 already mean a tabIndex change and a new
			// view model.
			this.dirtyFlags = 4L;
		}
		requestRebind();
	}
	
	private TabViewPagerBinding6(DataBindingComponent bindingComponent, View view, Object[] objArr) {
		// localFieldCount 1 reserves the single observable slot used for tabIndex. Slots 4, 5 and
		// 6 of the view array come from ids, and slots 0 to 3 come from tags.
		super(bindingComponent, view, 1, (ImageView) objArr[1], (RelativeLayout) objArr[5], (TextView) objArr[2], (TextView) objArr[3], (View) objArr[4], (ViewPager) objArr[6]);
		this.backIcon.setTag(null);
		this.containerLayout = (LinearLayout) objArr[0];
		this.containerLayout.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}

/*
 * Binds a view model to a scrolling screen that shows a title, a back button, three tab texts,
 * three filter labels, a status text and two lists, and keeps those views in step with the model.
 * Four observable fields and the view model reference each set one bit in a shared dirty mask. The
 * bits are set either from observer callbacks or from setViewModel, and always under the instance
 * lock. executeBindings takes a snapshot of the mask and clears it, adds derived branch bits to
 * decide which model values it reads, and then writes only the view groups whose bits are set. The
 * private constructor must run invalidateAll last so that the first pass sets up every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.RecyclerDividerFactory;
import com.callalio.bz_futures.copy.viewmodel.CopyOrderViewModel2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.TextViewBinding;

public class FuturesCopyOrderBinding extends RefreshListBinding5 {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	/**
	 * Maps the ids of views that have no binding expressions to their slots 12 to 14 in the array
	 * built by mapBindings, so the superclass can receive them.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.view_border_top, 12);
		sViewsWithIds.put(R.id.view_border_bottom, 13);
		sViewsWithIds.put(R.id.srl_view, 14);
	}

	@NonNull
	private final NestedScrollView rootScroll;
	@NonNull
	private final TextView tvLabel;

	/**
	 * Dirty bits: 1 isHistoryTab, 2 selectedSourceLabel, 4 isPositionTab, 8 actionVisibility, 0x10
	 * a new view model, 0x20 a full rebind. Bits from 0x40 upward are set only on the local copy
	 * inside executeBindings, to record which branch each condition took.
	 */
	private long dirtyFlags;

	/**
	 * Called for local slot 2 (isPositionTab). A change with any field id other than 0, the
	 * whole-object id, is ignored, and false tells the framework that nothing needs rebinding.
	 */
	private boolean onChangeBoolField(ObservableBoolean paramObservableBoolean, int fieldId) {

		if (fieldId != 0) {
			return false;
		}

		synchronized (this) {
			dirtyFlags |= 4;
		}
		return true;
	}

	/**
	 * Called for local slot 0 (isHistoryTab) and sets bit 1, which later falls inside the 0x35 tab
	 * mask.
	 */
	private boolean onChangeFlagField(ObservableBoolean paramObservableBoolean, int fieldId) {

		if (fieldId != 0) {
			return false;
		}

		synchronized (this) {
			dirtyFlags |= 1;
		}
		return true;
	}

	/**
	 * Called for local slot 3 (actionVisibility). Bit 8 reaches only the 0x38 group, which sets
	 * the visibility of amountText and nameText.
	 */
	private boolean onChangeIntField(ObservableInt paramObservableInt, int fieldId) {
		if (fieldId != 0) {
			return false;
		}

		synchronized (this) {
			dirtyFlags |= 8;
		}
		return true;
	}

	/**
	 * Called for local slot 1 (selectedSourceLabel). Bit 2 reaches the 0x32 groups, which handle
	 * the filter label colors and the status text.
	 */
	private boolean onChangeStringField(ObservableField<String> paramObservableField, int fieldId) {
		if (fieldId != 0) {
			return false;
		}

		synchronized (this) {
			dirtyFlags |= 2;
		}

		return true;
	}

	public FuturesCopyOrderBinding(DataBindingComponent parambindingComponent, @NonNull View paramView) {
		// The layout holds 15 views in total. mapBindings fills one array slot for each view, and
		// the private constructor reads them back by index.
		this(parambindingComponent, paramView, ViewDataBinding.mapBindings(parambindingComponent, paramView, 15, sIncludes, sViewsWithIds));

	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		boolean bool = false;

		switch(localFieldId) {
			case 0:
				bool = onChangeFlagField((ObservableBoolean) object,fieldId);
				break;
			case 1:
				bool = onChangeStringField((ObservableField<String>) object, fieldId);
				break;
			case 2:
				bool = onChangeBoolField((ObservableBoolean) object,fieldId);
				break;
			case 3:
				bool = onChangeIntField((ObservableInt) object, fieldId);
				break;
		}

		return bool;
	}

	@Override
	public boolean setVariable(int paramInt, Object paramObject) {

		boolean bool = true;

		switch(paramInt) {

			case 15:
				//CopyOrderViewModel2
				setViewModel((CopyOrderViewModel2) paramObject);
				break;
			default:
				bool = false;
				break;
		}

		return bool;
	}

	/**
	 * The reference is stored without a null check. A null model later binds null texts and null
	 * commands, visibility GONE for the price and back views, and color 0.
	 */
	public void setViewModel(CopyOrderViewModel2 paramCopyOrderViewModel2) {

		this.viewModel = paramCopyOrderViewModel2;

		synchronized (this) {
			this.dirtyFlags |= 0x10;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {

		long dirty;

		// Taking the snapshot and resetting the mask under the lock means that a change arriving
		// during the pass marks a fresh bit for the next pass instead of being lost.
		synchronized (this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		CopyOrderViewModel2 viewModel = this.viewModel;

		BindingCommand statusCommand = null;
		BindingCommand amountCommand = null;
		BindingCommand nameCommand = null;
		BindingCommand<Void> emptyCommand = null;
		BindingCommand backCommand = null;
		BindingCommand<Void> tabCommand = null;
		BindingCommand timeCommand = null;
		BindingCommand<Void> labelCommand = null;

		String amountValue = null;
		String nameValue = null;
		String timeValue = null;
		String statusLabel = null;
		String oneMonthLabel = null;
		String threeDayLabel = null;
		String threeMonthsLabel = null;

		int priceVisibility = 0;
		int backVisibility = 0;
		int actionVisibility = 0;

		boolean isThreeDay = false;
		boolean isOneMonth = false;
		boolean isThreeMonths = false;
		boolean isPositionTab = false;
		boolean notPositionTab = false;

		if (((dirty & 0x3F) != 0)) {

			long viewModelDirty = dirty & 0x30;
			// Plain fields such as commands, titles and listType are not observable, so they are
			// read again only when the model is replaced (0x10) or on a full rebind (0x20).
			if (viewModelDirty != 0) {
				int listType = 0;
				boolean showPrice = false;

				if (viewModel != null) {
					statusCommand = viewModel.toggleFilterCommand;
					listType = viewModel.listType;
					amountCommand = viewModel.selectPositionTab;
					amountValue = viewModel.title;
					nameCommand = viewModel.selectEntrustTab;
					emptyCommand = viewModel.filterSpotCommand;
					showPrice = viewModel.copyMode;
					nameValue = viewModel.listTitle;
					backCommand = viewModel.backCommand;
					timeValue = viewModel.subtitle;
					tabCommand = viewModel.filterAllCommand;
					timeCommand = viewModel.selectHistoryTab;
					labelCommand = viewModel.filterMarginCommand;
				}

				if (viewModelDirty != 0) {
					if (showPrice) {
						dirty |= 33554432;
					} else {
						dirty |= 16777216;
					}
				}

				// The back image is shown only when listType is exactly 3. For example, listType 2
				// leaves backVisibility as GONE.
				boolean isTypeThree = listType == 3;

				backVisibility = View.GONE;

				if (showPrice) {
					priceVisibility = View.VISIBLE;
				} else{
					priceVisibility = View.GONE;
				}

				if (((dirty & 0x30) != 0)) {
					if (isTypeThree) {
						dirty |= 131072;
					} else {
						dirty |= 65536;
					}
				}


				if (isTypeThree) {
					backVisibility = View.VISIBLE;
				}
			}


			long labelDirty = dirty & 0x32;
			// When the model is replaced, the three label strings and the observable selected
			// label are read again together.
			if (labelDirty != 0) {
				ObservableField<String> selectedLabel = null;

				if (viewModel != null) {
					oneMonthLabel = viewModel.oneMonthLabel;
					selectedLabel = viewModel.selectedSourceLabel;
					threeDayLabel = viewModel.threeDayLabel;
					threeMonthsLabel = viewModel.threeMonthsLabel;
				}

				// Slot 1 moves the observer onto the current model's field and drops the old one.
				// A null field just removes the registration.
				updateRegistration(1, selectedLabel);

				if (selectedLabel != null) {
					statusLabel = selectedLabel.get();
				}

				// A null selected label leaves all three flags false, so every filter label gets
				// the unselected color and normal weight.
				if (statusLabel != null) {
					isThreeDay = statusLabel.equals(threeDayLabel);
					isOneMonth = statusLabel.equals(oneMonthLabel);
					isThreeMonths = statusLabel.equals(threeMonthsLabel);
				}


				if (labelDirty != 0) {
					if (isThreeDay) {
						dirty |= 512;
					} else {
						dirty |= 256;
					}
				}


				if (((dirty & 0x32) != 0)) {
					if (isOneMonth) {
						dirty |= 8192;
					} else {
						dirty |= 4096;
					}
				}


				if (((dirty & 0x32) != 0)) {
					if (isThreeMonths) {
						dirty |= 524288;
					} else {
						dirty |= 262144;
					}
				}
			}


			// Bit 1 (history) is part of this mask as well, because whether the history flag is
			// read at all depends on the position tab state worked out here.
			if (((dirty & 0x35) != 0)) {

				ObservableBoolean positionTab;
				if (viewModel != null) {
					positionTab = viewModel.isPositionTab;
				} else{
					positionTab = null;
				}

				updateRegistration(2, positionTab);

				if (positionTab != null) {
					isPositionTab = positionTab.get();
				}


				if (((dirty & 0x34) != 0)) {
					if (isPositionTab) {
						dirty |= 8388608;
					} else {
						dirty |= 4194304;
					}
				}

				notPositionTab = !isPositionTab;


				// Branch bits 0x800 and 0x200000 are set only when the position tab is off. The
				// 0x200800 check below relies on them, so isHistoryTab is read and registered only
				// in that case.
				if (((dirty & 0x35) != 0)) {
					if (notPositionTab) {
						dirty |= 2048;
						dirty |= 2097152;
					} else {
						dirty |= 1024;
						dirty |= 1048576;
					}
				}

			}


			if (((dirty & 0x38) != 0)) {

				ObservableInt actionVisible = null;
				if (viewModel != null) {
					actionVisible = viewModel.actionVisibility;
				}

				updateRegistration(3, actionVisible);

				if (actionVisible != null) {
					actionVisibility = actionVisible.get();
				}
			}
		}


		int selectedColor = 0;
		// The primary color is read only if some branch chose "selected", meaning one of bits
		// 0x200, 0x2000, 0x80000 or 0x800000.
		if ((dirty & 0x882200) != 0) {
			if (viewModel != null) {
				selectedColor = viewModel.primaryTextColor;
			}

		}

		boolean isHistoryTab = false;
		boolean notHistoryTab = false;
		if (((dirty & 0x200800) != 0)) {
			ObservableBoolean historyTab = null;
			if (viewModel != null) {
				historyTab = viewModel.isHistoryTab;
			}

			updateRegistration(0, historyTab);

			if (historyTab != null) {
				isHistoryTab = historyTab.get();
			}

			if (((dirty & 0x200000) != 0)) {
				notHistoryTab = !isHistoryTab;
			}
		}

		int unselectedColor = 0;
		// Likewise, the secondary color is read only when some branch chose "unselected".
		if (((dirty & 0x441100) != 0)) {
			if (viewModel != null) {
				unselectedColor = viewModel.secondaryTextColor;
			}
		}

		int threeDayColor = 0;
		int oneMonthColor = 0;
		int threeMonthsColor = 0;
		if (((dirty & 0x32) != 0)) {
			threeDayColor = isThreeDay ? selectedColor : unselectedColor;
			oneMonthColor = isOneMonth ? selectedColor : unselectedColor;
			threeMonthsColor = isThreeMonths ? selectedColor : unselectedColor;
		}

		long tabDirty = dirty & 0x35;
		// The position tab takes priority over history. If isPositionTab is true, both history
		// flags are forced false, so name and time are both unselected. If position is false and
		// history is true, only timeText is selected.
		if (tabDirty != 0) {

			if (!notPositionTab) {
				isHistoryTab = false;
			}

			if (!notPositionTab) {
				notHistoryTab = false;
			}

			if (tabDirty != 0) {
				if (isHistoryTab) {
					dirty |= 32768;
				} else {
					dirty |= 16384;
				}
			}


			if (((dirty & 0x35) != 0)) {
				if (notHistoryTab) {
					dirty |= 128;
				} else {
					dirty |= 64;
				}
			}
		} else {
			isHistoryTab = false;
			notHistoryTab = false;
		}

		long positionDirty = dirty & 0x34;
		int amountColor = 0;
		if (positionDirty != 0) {
			amountColor = isPositionTab ? selectedColor : unselectedColor;
		}

		// The colors are read again here because the branch bits set just above may call for a
		// color that the earlier lazy read skipped.
		if (((dirty & 0x8080) != 0)) {
			if (viewModel != null) {
				selectedColor = viewModel.primaryTextColor;
			}
		}

		if (((dirty & 0x4040) != 0)) {
			if (viewModel != null) {
				unselectedColor = viewModel.secondaryTextColor;
			}
		}

		long tabColorDirty = dirty & 0x35;
		int timeColor = 0;
		int nameColor = 0;
		// For example, position false and history false give notHistoryTab true, so nameText gets
		// primaryTextColor and bold weight while timeText gets secondaryTextColor.
		if (tabColorDirty != 0) {
			timeColor = isHistoryTab ? selectedColor : unselectedColor;
			nameColor = notHistoryTab ? selectedColor : unselectedColor;
		}

		// Texts, click commands and visibilities that come from plain model fields are rewritten
		// only for a new model or a full rebind.
		if (((dirty & 0x30) != 0)) {

			this.backImage.setVisibility(backVisibility);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backImage, backCommand, false);

			TextViewBindingAdapter.setText(this.tvLabel, threeMonthsLabel);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel, labelCommand, false);

			TextViewBindingAdapter.setText(this.emptyText, oneMonthLabel);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.emptyText, emptyCommand, false);

			TextViewBindingAdapter.setText(this.tabText, threeDayLabel);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabText, tabCommand, false);

			TextViewBindingAdapter.setText(this.amountText, amountValue);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.amountText, amountCommand, false);

			this.priceText.setVisibility(priceVisibility);

			TextViewBindingAdapter.setText(this.nameText, nameValue);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.nameText, nameCommand, false);

			TextViewBindingAdapter.setText(this.timeText, timeValue);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.timeText, timeCommand, false);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.statusText, statusCommand, false);
		}

		// A label matches when it equals the selected string. Because all three labels are
		// compared, two equal labels would both show as selected.
		if (((dirty & 0x32) != 0)) {
			this.tvLabel.setTextColor(threeMonthsColor);
			TextViewBinding.setFontWeight(this.tvLabel, isThreeMonths);

			this.emptyText.setTextColor(oneMonthColor);
			TextViewBinding.setFontWeight(this.emptyText, isOneMonth);

			this.tabText.setTextColor(threeDayColor);
			TextViewBinding.setFontWeight(this.tabText, isThreeDay);

			TextViewBindingAdapter.setText(this.statusText, statusLabel);
		}

		// Only a full rebind sets the layout managers and dividers. Replacing the view model alone
		// leaves them as they are.
		if (((dirty & 0x20) != 0)) {

			BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());

			ViewAdapter.setLineManager(this.listView, RecyclerDividerFactory.createDividerProvider());

			BindingRecyclerViewAdapters.setLayoutManager(this.pagerList, LayoutManagers.linear());

			ViewAdapter.setLineManager(this.pagerList, RecyclerDividerFactory.createDividerProvider());
		}

		if (positionDirty != 0) {
			this.amountText.setTextColor(amountColor);
			TextViewBinding.setFontWeight(this.amountText, isPositionTab);
		}

		// Both tab texts share the single int read from actionVisibility, which is passed directly
		// as a View visibility.
		if (((dirty & 0x38) != 0)) {
			this.amountText.setVisibility(actionVisibility);
			this.nameText.setVisibility(actionVisibility);
		}


		if (tabColorDirty != 0) {
			this.nameText.setTextColor(nameColor);
			TextViewBinding.setFontWeight(this.nameText, notHistoryTab);

			this.timeText.setTextColor(timeColor);
			TextViewBinding.setFontWeight(this.timeText, isHistoryTab);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The mask is assigned, not ORed, so any bits pending from before are replaced by
			// 0x20. Because 0x20 lies inside every group mask except the derived-branch checks,
			// the next pass refreshes all views.
			dirtyFlags = 32;
		}

		requestRebind();
	}


	private FuturesCopyOrderBinding(DataBindingComponent parambindingComponent, View paramView, Object[] paramArrayOfObject) {

		// The value 4 is the number of observable registration slots (0 to 3) used by
		// onFieldChange and updateRegistration.
		super(parambindingComponent,
								paramView,
				4,

								(ImageView) paramArrayOfObject[3],
								(RecyclerView) paramArrayOfObject[11],
								(RecyclerView) paramArrayOfObject[10],
								(SmartRefreshLayout) paramArrayOfObject[14],
								(TextView) paramArrayOfObject[6],
								(TextView) paramArrayOfObject[5],
								(TextView) paramArrayOfObject[1],
								(TextView) paramArrayOfObject[9],
								(TextView) paramArrayOfObject[2],
								(TextView) paramArrayOfObject[4],
								(TextView) paramArrayOfObject[8],
								(View) paramArrayOfObject[13],
								(View) paramArrayOfObject[12]);


		this.dirtyFlags = -1;
		// Clears the tags that mapBindings used to find these views, so the tags do not stay on
		// the live views.
		this.backImage.setTag(null);

		this.rootScroll = (NestedScrollView) paramArrayOfObject[0];
		this.rootScroll.setTag(null);

		this.tvLabel = (TextView) paramArrayOfObject[7];
		this.tvLabel.setTag(null);
		this.listView.setTag(null);
		this.pagerList.setTag(null);
		this.emptyText.setTag(null);
		this.tabText.setTag(null);
		this.amountText.setTag(null);
		this.priceText.setTag(null);
		this.nameText.setTag(null);
		this.timeText.setTag(null);
		this.statusText.setTag(null);

		this.setRootTag(paramView);
		// This must come after every view field is assigned, because the rebind it requests writes
		// to all of them.
		this.invalidateAll();
	}
}

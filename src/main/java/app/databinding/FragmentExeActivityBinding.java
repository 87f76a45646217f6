/*
 * Binds an ActivityCenterViewModel to a refreshable screen with four lists, eight expandable rows
 * with their dividers, a title, a header, a footer and several text rows. Setters and observable
 * callbacks never touch views. They only set bits in mDirtyFlags under a lock and ask for a
 * rebind; executeBindings later copies and clears those bits and updates only the views whose bits
 * are set. Each observable the model hands out is registered under a local slot from 0 to 15, and
 * a change in it sets bit 1 << slot, so onFieldChange, the updateRegistration calls and the masks
 * in executeBindings must all keep the same numbering. setViewModel sets bit 16 and invalidateAll
 * sets bit 17, and every per-view mask includes both, so either one refreshes the whole screen.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityCenterViewModel;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The viewModel field and the header, scroll view, four RecyclerViews, refresh layout and footer
 * are not declared here; they come from RefreshListBinding24, which receives those views through
 * the super call in the private constructor.
 */
public class FragmentExeActivityBinding extends RefreshListBinding24 {

	/**
	 * The layout has no included layouts, so mapBindings receives null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views that have an id but no binding expression are looked up by id through this table
	 * instead of by binding tag.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// nsv_scroll is stored at index 29, the last of the 30 slots the public constructor asks
		// mapBindings to fill.
		sViewsWithIds.put(R.id.nsv_scroll, 29);
	}
	// views
	@NonNull
	private final LinearLayout layoutRoot;
	/**
	 * Each view below is taken from a fixed index of the bindings array in the constructor and is
	 * never reassigned afterwards.
	 */
	@NonNull
	private final TextView tvAnswerTitle;
	@NonNull
	private final TextView tvEighthDivider;
	@NonNull
	private final TextView tvEighthItem;
	@NonNull
	private final TextView tvEleventhDivider;
	@NonNull
	private final TextView tvFifthDivider;
	@NonNull
	private final TextView tvFifthItem;
	@NonNull
	private final TextView tvFirstDivider;
	@NonNull
	private final TextView tvFirstItem;
	@NonNull
	private final TextView tvFourthDivider;
	@NonNull
	private final TextView tvFourthItem;
	@NonNull
	private final TextView tvNinthDivider;
	@NonNull
	private final TextView tvSecondDivider;
	@NonNull
	private final TextView tvSecondItem;
	@NonNull
	private final TextView tvSeventhDivider;
	@NonNull
	private final TextView tvSeventhItem;
	@NonNull
	private final TextView tvSixthDivider;
	@NonNull
	private final TextView tvSixthItem;
	@NonNull
	private final TextView tvTenthDivider;
	@NonNull
	private final TextView tvThirdDivider;
	@NonNull
	private final TextView tvThirdItem;
	@NonNull
	private final TextView tvTitle;

	// runtime flags
	private long mDirtyFlags = -1L;
	/**
	 * Both dirty words start at -1, so hasPendingBindings reports work before the constructor's
	 * invalidateAll narrows mDirtyFlags to bit 17. invalidateAll and executeBindings both reset
	 * mDirtyFlags2 to zero.
	 */
	private long mDirtyFlags2 = -1L;

	/**
	 * Used when inflating. mapBindings walks root and returns 30 views indexed by their binding
	 * tags, with nsv_scroll placed at 29 through sViewsWithIds.
	 */
	public FragmentExeActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
	}
	/**
	 * The indices here must match the layout's binding tags, because a slot holding a view of
	 * another type makes its cast throw ClassCastException.
	 */
	private FragmentExeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 16 is the number of local observable slots. It matches slots 0 to 15 used by
		// onFieldChange and by the updateRegistration calls in executeBindings.
		super(bindingComponent, root, 16
				, (TextView) bindings[2]
				, (NestedScrollView) bindings[29]
				, (RecyclerView) bindings[10]
				, (RecyclerView) bindings[8]
				, (RecyclerView) bindings[4]
				, (RecyclerView) bindings[6]
				, (TwinklingRefreshLayout) bindings[0]
				, (TextView) bindings[3]
				);
		// Clearing each tag removes the binding marker that mapBindings used to find the view,
		// which leaves the tag free for other use.
		this.tvHeader.setTag(null);
		this.layoutRoot = (LinearLayout) bindings[1];
		this.layoutRoot.setTag(null);
		this.tvAnswerTitle = (TextView) bindings[12];
		this.tvAnswerTitle.setTag(null);
		this.tvEighthDivider = (TextView) bindings[28];
		this.tvEighthDivider.setTag(null);
		this.tvEighthItem = (TextView) bindings[27];
		this.tvEighthItem.setTag(null);
		this.tvEleventhDivider = (TextView) bindings[9];
		this.tvEleventhDivider.setTag(null);
		this.tvFifthDivider = (TextView) bindings[22];
		this.tvFifthDivider.setTag(null);
		this.tvFifthItem = (TextView) bindings[21];
		this.tvFifthItem.setTag(null);
		this.tvFirstDivider = (TextView) bindings[14];
		this.tvFirstDivider.setTag(null);
		this.tvFirstItem = (TextView) bindings[13];
		this.tvFirstItem.setTag(null);
		this.tvFourthDivider = (TextView) bindings[20];
		this.tvFourthDivider.setTag(null);
		this.tvFourthItem = (TextView) bindings[19];
		this.tvFourthItem.setTag(null);
		this.tvNinthDivider = (TextView) bindings[5];
		this.tvNinthDivider.setTag(null);
		this.tvSecondDivider = (TextView) bindings[16];
		this.tvSecondDivider.setTag(null);
		this.tvSecondItem = (TextView) bindings[15];
		this.tvSecondItem.setTag(null);
		this.tvSeventhDivider = (TextView) bindings[26];
		this.tvSeventhDivider.setTag(null);
		this.tvSeventhItem = (TextView) bindings[25];
		this.tvSeventhItem.setTag(null);
		this.tvSixthDivider = (TextView) bindings[24];
		this.tvSixthDivider.setTag(null);
		this.tvSixthItem = (TextView) bindings[23];
		this.tvSixthItem.setTag(null);
		this.tvTenthDivider = (TextView) bindings[7];
		this.tvTenthDivider.setTag(null);
		this.tvThirdDivider = (TextView) bindings[18];
		this.tvThirdDivider.setTag(null);
		this.tvThirdItem = (TextView) bindings[17];
		this.tvThirdItem.setTag(null);
		this.tvTitle = (TextView) bindings[11];
		this.tvTitle.setTag(null);
		this.rvFirst.setTag(null);
		this.rvSecond.setTag(null);
		this.rvThird.setTag(null);
		this.rvFourth.setTag(null);
		this.refreshLayout.setTag(null);
		this.tvFooter.setTag(null);
		// Links the root view back to this binding so the binding can be retrieved from the view
		// later.
		setRootTag(root);
		// Schedules the first full bind; no view is written until executeBindings runs.
		invalidateAll();
	}

	/**
	 * Assigns the flags instead of ORing them. Bit 17 alone is enough: every per-view mask in
	 * executeBindings contains 0x20000, and the layout-manager step needs exactly that bit.
	 */
	@Override
	public void invalidateAll() {
		// The same monitor guards every read and write of the dirty words, because observable
		// callbacks and setters may arrive on a thread other than the one running executeBindings.
		synchronized(this) {
				mDirtyFlags = 0x20000L;
				mDirtyFlags2 = 0L;
		}
		// requestRebind schedules executeBindings instead of running it, so several changes in a
		// row collapse into one pass.
		requestRebind();
	}

	/**
	 * Returns true while either dirty word still has a bit set, and reads both under the lock the
	 * writers use.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			if (mDirtyFlags2 != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The base binding calls this when a registered observable fires; localFieldId is the slot
	 * that executeBindings passed to updateRegistration. Returning true makes the base class
	 * schedule a rebind, and a slot outside 0 to 15 returns false.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each slot holds what executeBindings registers under that number: 0 getThirdExpanded, 1
		// getTypeFourVisible, 2 getTypeTwoVisible, 3 getSeventhExpanded, 4 getActivityRuleField, 5
		// getFourthExpanded, 6 getCommonQuestionField, 7 getFirstExpanded, 8 getEighthExpanded, 9
		// getFirstButtonTextField, 10 getTypeThreeVisible, 11 getFifthExpanded, 12
		// getTypeOneVisible, 13 getSecondExpanded, 14 getSixthExpanded, 15
		// getNewTreatmentTipsField.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelFirstExpanded((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeViewModelFourthVisible((ObservableBoolean) object, fieldId);
			case 2 :
				return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
			case 3 :
				return onChangeViewModelThirdVisible((ObservableBoolean) object, fieldId);
			case 4 :
				return onChangeViewModelFirstText((ObservableField<String>) object, fieldId);
			case 5 :
				return onChangeViewModelFifthVisible((ObservableBoolean) object, fieldId);
			case 6 :
				return onChangeViewModelSecondText((ObservableField<String>) object, fieldId);
			case 7 :
				return onChangeViewModelSecondVisible((ObservableBoolean) object, fieldId);
			case 8 :
				return onChangeViewModelFirstVisible((ObservableBoolean) object, fieldId);
			case 9 :
				return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
			case 10 :
				return onChangeViewModelSeventhVisible((ObservableBoolean) object, fieldId);
			case 11 :
				return onChangeViewModelSixthVisible((ObservableBoolean) object, fieldId);
			case 12 :
				return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
			case 13 :
				return onChangeViewModelEighthVisible((ObservableBoolean) object, fieldId);
			case 14 :
				return onChangeViewModelTenthVisible((ObservableBoolean) object, fieldId);
			case 15 :
				return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
		}
		return false;
	}
	/**
	 * Only a change reported with fieldId 0 sets bit 0x1; any other property id is ignored and
	 * returns false. Slot 0 carries getThirdExpanded, so this bit reruns the third row's arrow and
	 * divider.
	 */
	private boolean onChangeViewModelFirstExpanded(ObservableBoolean ViewModelFirstExpanded, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 1 carries getTypeFourVisible. Bit 0x2 reruns rvFourth and tvNinthDivider, and through
	 * mask 0x31406 it also reruns the title chain.
	 */
	private boolean onChangeViewModelFourthVisible(ObservableBoolean ViewModelFourthVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 2 carries getTypeTwoVisible. Bit 0x4 reruns rvSecond and tvTenthDivider, and it also
	 * reruns the title chain.
	 */
	private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 3 carries getSeventhExpanded; bit 0x8 reruns the seventh row's arrow and divider.
	 */
	private boolean onChangeViewModelThirdVisible(ObservableBoolean ViewModelThirdVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 4 carries getActivityRuleField; bit 0x10 rewrites tvEighthItem's text.
	 */
	private boolean onChangeViewModelFirstText(ObservableField<String> ViewModelFirstText, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 5 carries getFourthExpanded; bit 0x20 reruns the fourth row's arrow and divider.
	 */
	private boolean onChangeViewModelFifthVisible(ObservableBoolean ViewModelFifthVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 6 carries getCommonQuestionField; bit 0x40 rewrites tvAnswerTitle.
	 */
	private boolean onChangeViewModelSecondText(ObservableField<String> ViewModelSecondText, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 7 carries getFirstExpanded; bit 0x80 reruns the first row's arrow and divider.
	 */
	private boolean onChangeViewModelSecondVisible(ObservableBoolean ViewModelSecondVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 8 carries getEighthExpanded; bit 0x100 reruns the eighth row's arrow and divider.
	 */
	private boolean onChangeViewModelFirstVisible(ObservableBoolean ViewModelFirstVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 9 carries getFirstButtonTextField; bit 0x200 rewrites tvEighthDivider's text.
	 */
	private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 10 carries getTypeThreeVisible. Bit 0x400 reruns rvThird and tvFooter, and it also
	 * starts the title chain.
	 */
	private boolean onChangeViewModelSeventhVisible(ObservableBoolean ViewModelSeventhVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 11 carries getFifthExpanded; bit 0x800 reruns the fifth row's arrow and divider.
	 */
	private boolean onChangeViewModelSixthVisible(ObservableBoolean ViewModelSixthVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 12 carries getTypeOneVisible. Bit 0x1000 reruns rvFirst and tvEleventhDivider, and it
	 * also reruns the title chain.
	 */
	private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 13 carries getSecondExpanded; bit 0x2000 reruns the second row's arrow and divider.
	 */
	private boolean onChangeViewModelEighthVisible(ObservableBoolean ViewModelEighthVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 14 carries getSixthExpanded; bit 0x4000 reruns the sixth row's arrow and divider.
	 */
	private boolean onChangeViewModelTenthVisible(ObservableBoolean ViewModelTenthVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 15 carries getNewTreatmentTipsField; bit 0x8000 rewrites tvHeader through mask 0x38000.
	 */
	private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * A generic setter for callers that only know BR ids. Only BR.viewModel is accepted, and its
	 * value is cast, so passing another type throws ClassCastException. Any other id returns false
	 * and changes nothing.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((ActivityCenterViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Stores the model without reading it. Bit 16 makes the next executeBindings fetch every
	 * observable and getter again. With a null model, that pass passes null texts and commands to
	 * the views and treats every flag as false.
	 */
	public void setViewModel(ActivityCenterViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x10000L;
		}
		// Notifies property id 15 to callbacks registered on this binding before the rebind is
		// queued.
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	/**
	 * Works in three stages: it snapshots and clears the flags, computes each value whose mask
	 * meets the snapshot, and then writes only the views whose mask is set. A row's mask is
	 * 0x30000 plus the bit of the observable it depends on.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Copying and clearing happen under one lock. A change that arrives while the views are
		// being written sets a bit in the cleared word and triggers another pass, so it is not
		// lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
			mDirtyFlags2 = 0L;
		}
		// The model is read once, so the whole pass works from a single model reference.
		ActivityCenterViewModel viewModel = this.viewModel;
		// Every local is assigned in each branch below, including the final else, so the write
		// stage never reads an unset value. A value left as a placeholder is never written,
		// because the write that uses it is gated by the same mask that skipped it.
		boolean thirdListHidden;
		boolean firstListVisibleValue;
		ObservableBoolean firstListVisible;
		Drawable sixthItemArrow;
		int sixthDividerVisibility;
		Drawable eighthItemArrow;
		int seventhDividerVisibility;
		ObservableBoolean secondListVisible;
		Drawable seventhItemArrow;
		String firstItemText;
		BindingCommand layoutClick;
		String firstDividerText;
		BindingCommand firstItemClick;
		String footerText;
		BindingCommand refreshCommand;
		BindingCommand eighthItemClick;
		String seventhItemText;
		String ninthDividerText;
		BindingCommand sixthItemClick;
		BindingCommand seventhItemClick;
		String seventhDividerText;
		String fifthDividerText;
		String secondDividerText;
		String fourthDividerText;
		String tenthDividerText;
		String eighthItemText;
		int fourthDividerVisibility;
		String answerTitleText;
		int thirdDividerVisibility;
		String eighthDividerText;
		Drawable fifthItemArrow;
		Drawable secondItemArrow;
		int secondDividerVisibility;
		String headerText;
		boolean secondListVisibleValue;
		String eleventhDividerText;
		Drawable firstItemArrow;
		String fifthItemText;
		BindingCommand fourthItemClick;
		String fourthItemText;
		String titleText;
		int fifthDividerVisibility;
		Drawable thirdItemArrow;
		ObservableBoolean fourthListVisible;
		boolean fourthListVisibleValue;
		BindingCommand fifthItemClick;
		String secondItemText;
		BindingCommand secondItemClick;
		String sixthItemText;
		int firstDividerVisibility;
		int eighthDividerVisibility;
		String sixthDividerText;
		Drawable fourthItemArrow;
		String thirdDividerText;
		BindingCommand thirdItemClick;
		String thirdItemText;
		int fourthListVisibility;
		int secondListVisibility;
		int firstListVisibility;
		int thirdListVisibility;
		// 0x3ffff covers bits 0 to 17, which are all sixteen slot bits plus the two whole-model
		// bits. If none is set, every value keeps an empty default and nothing below writes to a
		// view.
		if ((0x3ffffL & dirtyFlags) != 0L) {
			// For example, a change in slot 0 gives 0x1 and setViewModel gives 0x10000; either one
			// makes dirtyFlags & 0x30001 non-zero and recomputes the third row.
			long thirdExpandedDirty = dirtyFlags & 0x30001L;
			// arrowRes starts as the right-pointing icon and is switched to the down icon only
			// inside the seventh-row block, which is also its only reader.
			int arrowRes = R.drawable.ico_exe_qa_right;
			if (thirdExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				// A missing model counts as a false flag, so the row reads as collapsed, with its
				// divider GONE and the right arrow.
				if (viewModel != null) {
					expandedFlag = viewModel.getThirdExpanded();
				} else {
					expandedFlag = null;
				}
				// Points slot 0's listener at the current observable and drops the one kept from
				// an earlier pass; a null argument just unregisters the slot.
				updateRegistration(0, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (thirdExpandedDirty != 0L) {
					// Bits above 17 exist only in this local copy and record which branch a value
					// took. Of these, only bits 29, 43 and 47 are read later, and only by the
					// title chain.
					dirtyFlags |= expanded ? 2097152L : 1048576L;
				}
				// The divider is shown only while the row is expanded.
				if (expanded) {
					thirdDividerVisibility = View.VISIBLE;
				} else {
					thirdDividerVisibility = View.GONE;
				}
				boolean collapsed = !expanded;
				if ((dirtyFlags & 0x30001L) != 0L) {
					dirtyFlags |= collapsed ? Long.MIN_VALUE : 4611686018427387904L;
				}
				// A collapsed row gets the right-pointing icon and an expanded row the down icon.
				// Both are loaded with the TextView's own context.
				thirdItemArrow = collapsed ? AppCompatResources.getDrawable(tvThirdItem.getContext(), R.drawable.ico_exe_qa_right)
						: AppCompatResources.getDrawable(tvThirdItem.getContext(), R.drawable.ico_exe_qa_down);
			} else {
				// These are placeholders. The third row's write is gated by the same 0x30001 mask,
				// so these values are never applied.
				thirdDividerVisibility = 0;
				thirdItemArrow = null;
			}
			// Slot 1's visibility is written to both tvNinthDivider and rvFourth at the end of the
			// pass.
			if ((dirtyFlags & 0x30002L) != 0L) {
				if (viewModel != null) {
					fourthListVisible = viewModel.getTypeFourVisible();
				} else {
					fourthListVisible = null;
				}
				updateRegistration(1, fourthListVisible);
				if (fourthListVisible != null) {
					fourthListVisibleValue = fourthListVisible.get();
				} else {
					fourthListVisibleValue = false;
				}
				if (fourthListVisibleValue) {
					fourthListVisibility = View.VISIBLE;
				} else {
					fourthListVisibility = View.GONE;
				}
			} else {
				fourthListVisibility = 0;
				fourthListVisible = null;
				fourthListVisibleValue = false;
			}
			// Slot 2's visibility is written to both tvTenthDivider and rvSecond at the end of the
			// pass.
			long secondListDirty = dirtyFlags & 0x30004L;
			if (secondListDirty != 0L) {
				if (viewModel != null) {
					secondListVisible = viewModel.getTypeTwoVisible();
				} else {
					secondListVisible = null;
				}
				updateRegistration(2, secondListVisible);
				if (secondListVisible != null) {
					secondListVisibleValue = secondListVisible.get();
				} else {
					secondListVisibleValue = false;
				}
				if (secondListDirty != 0L) {
					dirtyFlags |= secondListVisibleValue ? 35184372088832L : 17592186044416L;
				}
				if (!secondListVisibleValue) {
					secondListVisibility = View.GONE;
				} else {
					secondListVisibility = View.VISIBLE;
				}
			} else {
				secondListVisible = null;
				secondListVisibleValue = false;
				secondListVisibility = 0;
			}
			// Follows the same pattern as the third row, but picks the icon by rewriting arrowRes;
			// the context is the same in both branches.
			long seventhExpandedDirty = dirtyFlags & 0x30008L;
			if (seventhExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getSeventhExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(3, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (seventhExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 576460752303423488L : 288230376151711744L;
				}
				boolean collapsed = !expanded;
				if (expanded) {
					seventhDividerVisibility = View.VISIBLE;
				} else {
					seventhDividerVisibility = View.GONE;
				}
				if ((dirtyFlags & 0x30008L) != 0L) {
					dirtyFlags |= collapsed ? 36028797018963968L : 18014398509481984L;
				}
				Context context;
				if (collapsed) {
					context = tvSeventhItem.getContext();
				} else {
					context = tvSeventhItem.getContext();
					arrowRes = R.drawable.ico_exe_qa_down;
				}
				seventhItemArrow = AppCompatResources.getDrawable(context, arrowRes);
			} else {
				seventhDividerVisibility = 0;
				seventhItemArrow = null;
			}
			// Slot 4's observable string becomes tvEighthItem's text; a null field or a null model
			// gives null text.
			if ((dirtyFlags & 0x30010L) != 0L) {
				ObservableField<String> textField;
				if (viewModel != null) {
					textField = viewModel.getActivityRuleField();
				} else {
					textField = null;
				}
				updateRegistration(4, textField);
				if (textField != null) {
					eighthItemText = textField.get();
				} else {
					eighthItemText = null;
				}
			} else {
				eighthItemText = null;
			}
			// These are plain getters, not observables, so they refresh only when bit 16 or bit 17
			// is set. A later change inside the model appears only after setViewModel or
			// invalidateAll.
			if ((dirtyFlags & 0x30000L) != 0L && viewModel != null) {
				sixthItemText = viewModel.getTextP11();
				eleventhDividerText = viewModel.getTip3();
				firstItemText = viewModel.getTextP1();
				thirdItemText = viewModel.getTextP5();
				fifthItemText = viewModel.getTextP9();
				fourthItemClick = viewModel.getFourthItemClick();
				layoutClick = viewModel.getClickCommand();
				sixthDividerText = viewModel.getTextP12();
				firstDividerText = viewModel.getTextP2();
				thirdDividerText = viewModel.getTextP6();
				firstItemClick = viewModel.getFirstItemClick();
				footerText = viewModel.getTip4();
				fifthItemClick = viewModel.getFifthItemClick();
				refreshCommand = viewModel.getRefreshCommand();
				eighthItemClick = viewModel.getEighthItemClick();
				seventhItemText = viewModel.getTextP13();
				secondItemText = viewModel.getTextP3();
				secondItemClick = viewModel.getSecondItemClick();
				fourthItemText = viewModel.getTextP7();
				ninthDividerText = viewModel.getTip1();
				sixthItemClick = viewModel.getSixthItemClick();
				seventhItemClick = viewModel.getSeventhItemClick();
				seventhDividerText = viewModel.getTextP14();
				fifthDividerText = viewModel.getTextP10();
				secondDividerText = viewModel.getTextP4();
				titleText = viewModel.getTitle();
				fourthDividerText = viewModel.getTextP8();
				thirdItemClick = viewModel.getThirdItemClick();
				tenthDividerText = viewModel.getTip2();
			} else {
				sixthItemText = null;
				eleventhDividerText = null;
				firstItemText = null;
				thirdItemText = null;
				fifthItemText = null;
				fourthItemClick = null;
				layoutClick = null;
				sixthDividerText = null;
				firstDividerText = null;
				thirdDividerText = null;
				firstItemClick = null;
				footerText = null;
				fifthItemClick = null;
				refreshCommand = null;
				eighthItemClick = null;
				seventhItemText = null;
				secondItemText = null;
				secondItemClick = null;
				fourthItemText = null;
				ninthDividerText = null;
				sixthItemClick = null;
				seventhItemClick = null;
				seventhDividerText = null;
				fifthDividerText = null;
				secondDividerText = null;
				titleText = null;
				fourthDividerText = null;
				thirdItemClick = null;
				tenthDividerText = null;
			}
			// The fourth row, through slot 5: the divider is VISIBLE only when expanded, and the
			// arrow is right when collapsed and down when expanded.
			long fourthExpandedDirty = dirtyFlags & 0x30020L;
			if (fourthExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getFourthExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(5, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (fourthExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 8388608L : 4194304L;
				}
				boolean collapsed = !expanded;
				fourthDividerVisibility = expanded ? View.VISIBLE : View.GONE;
				if ((dirtyFlags & 0x30020L) != 0L) {
					dirtyFlags |= collapsed ? 137438953472L : 68719476736L;
				}
				if (collapsed) {
					fourthItemArrow = AppCompatResources.getDrawable(tvFourthItem.getContext(), R.drawable.ico_exe_qa_right);
				} else {
					fourthItemArrow = AppCompatResources.getDrawable(tvFourthItem.getContext(), R.drawable.ico_exe_qa_down);
				}
			} else {
				fourthItemArrow = null;
				fourthDividerVisibility = 0;
			}
			// Slot 6's string becomes tvAnswerTitle's text.
			if ((dirtyFlags & 0x30040L) != 0L) {
				ObservableField<String> textField;
				if (viewModel != null) {
					textField = viewModel.getCommonQuestionField();
				} else {
					textField = null;
				}
				updateRegistration(6, textField);
				if (textField != null) {
					answerTitleText = textField.get();
				} else {
					answerTitleText = null;
				}
			} else {
				answerTitleText = null;
			}
			// The first row, through slot 7; the icon resource is picked first and then loaded
			// once with the row's context.
			long firstExpandedDirty = dirtyFlags & 0x30080L;
			if (firstExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getFirstExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(7, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (firstExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 2305843009213693952L : 1152921504606846976L;
				}
				boolean collapsed = !expanded;
				if (expanded) {
					firstDividerVisibility = View.VISIBLE;
				} else {
					firstDividerVisibility = View.GONE;
				}
				if ((dirtyFlags & 0x30080L) != 0L) {
					dirtyFlags |= collapsed ? 9007199254740992L : 4503599627370496L;
				}
				Context context;
				int firstArrowRes;
				if (collapsed) {
					context = tvFirstItem.getContext();
					firstArrowRes = R.drawable.ico_exe_qa_right;
				} else {
					context = tvFirstItem.getContext();
					firstArrowRes = R.drawable.ico_exe_qa_down;
				}
				firstItemArrow = AppCompatResources.getDrawable(context, firstArrowRes);
			} else {
				firstDividerVisibility = 0;
				firstItemArrow = null;
			}
			// The eighth row, through slot 8. Its arrow and divider depend on this slot, while its
			// text comes from slot 4.
			long eighthExpandedDirty = dirtyFlags & 0x30100L;
			if (eighthExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getEighthExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(8, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (eighthExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 562949953421312L : 281474976710656L;
				}
				boolean collapsed = !expanded;
				if (expanded) {
					eighthDividerVisibility = View.VISIBLE;
				} else {
					eighthDividerVisibility = View.GONE;
				}
				if ((dirtyFlags & 0x30100L) != 0L) {
					dirtyFlags |= collapsed ? 549755813888L : 274877906944L;
				}
				if (collapsed) {
					eighthItemArrow = AppCompatResources.getDrawable(tvEighthItem.getContext(), R.drawable.ico_exe_qa_right);
				} else {
					eighthItemArrow = AppCompatResources.getDrawable(tvEighthItem.getContext(), R.drawable.ico_exe_qa_down);
				}
			} else {
				eighthDividerVisibility = 0;
				eighthItemArrow = null;
			}
			// Slot 9's string becomes tvEighthDivider's text; the divider's visibility still comes
			// from slot 8.
			if ((dirtyFlags & 0x30200L) != 0L) {
				ObservableField<String> textField;
				if (viewModel != null) {
					textField = viewModel.getFirstButtonTextField();
				} else {
					textField = null;
				}
				updateRegistration(9, textField);
				if (textField != null) {
					eighthDividerText = textField.get();
				} else {
					eighthDividerText = null;
				}
			} else {
				eighthDividerText = null;
			}
			// The block runs for any of the four list bits, 0x2, 0x4, 0x400 and 0x1000, because it
			// starts the title chain, but it reads only getTypeThreeVisible.
			if ((dirtyFlags & 0x31406L) != 0L) {
				ObservableBoolean visibleFlag;
				if (viewModel != null) {
					visibleFlag = viewModel.getTypeThreeVisible();
				} else {
					visibleFlag = null;
				}
				updateRegistration(10, visibleFlag);
				boolean visible;
				if (visibleFlag != null) {
					visible = visibleFlag.get();
				} else {
					visible = false;
				}
				if ((dirtyFlags & 0x30400L) != 0L) {
					dirtyFlags |= visible ? 2251799813685248L : 1125899906842624L;
				}
				// thirdListVisibility becomes GONE only when this pass carries the third list's
				// own bit or a whole-model bit, and it is written only under that same 0x30400
				// mask.
				if ((dirtyFlags & 0x30400L) != 0L && !visible) {
					thirdListVisibility = View.GONE;
				} else {
					thirdListVisibility = View.VISIBLE;
				}
				// thirdListHidden feeds the title chain. Bit 43 marks that the fourth list has to
				// be checked next.
				thirdListHidden = !visible;
				if ((dirtyFlags & 0x31406L) != 0L) {
					if (thirdListHidden) {
						dirtyFlags |= 0x80000000000L;
					} else {
						dirtyFlags |= 0x40000000000L;
					}
				}
			} else {
				// These are placeholders. With the list bits clear, titleDirty is zero and the
				// title is not written.
				thirdListHidden = false;
				thirdListVisibility = 0;
			}
			long fifthExpandedDirty = dirtyFlags & 0x30800L;
			if (fifthExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getFifthExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(11, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (fifthExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 134217728L : 67108864L;
				}
				if (expanded) {
					fifthDividerVisibility = View.VISIBLE;
				} else {
					fifthDividerVisibility = View.GONE;
				}
				boolean collapsed = !expanded;
				if ((dirtyFlags & 0x30800L) != 0L) {
					dirtyFlags |= collapsed ? 144115188075855872L : 72057594037927936L;
				}
				if (collapsed) {
					fifthItemArrow = AppCompatResources.getDrawable(tvFifthItem.getContext(), R.drawable.ico_exe_qa_right);
				} else {
					fifthItemArrow = AppCompatResources.getDrawable(tvFifthItem.getContext(), R.drawable.ico_exe_qa_down);
				}
			} else {
				fifthItemArrow = null;
				fifthDividerVisibility = 0;
			}
			// Slot 12's visibility is written to both tvEleventhDivider and rvFirst at the end of
			// the pass.
			long firstListDirty = dirtyFlags & 0x31000L;
			if (firstListDirty != 0L) {
				if (viewModel != null) {
					firstListVisible = viewModel.getTypeOneVisible();
				} else {
					firstListVisible = null;
				}
				updateRegistration(12, firstListVisible);
				if (firstListVisible != null) {
					firstListVisibleValue = firstListVisible.get();
				} else {
					firstListVisibleValue = false;
				}
				if (firstListDirty != 0L) {
					dirtyFlags |= firstListVisibleValue ? 524288L : 262144L;
				}
				if (firstListVisibleValue) {
					firstListVisibility = View.VISIBLE;
				} else {
					firstListVisibility = View.GONE;
				}
			} else {
				firstListVisible = null;
				firstListVisibleValue = false;
				firstListVisibility = 0;
			}
			// The second row, through slot 13, uses the same divider and arrow rule as the other
			// rows.
			long secondExpandedDirty = dirtyFlags & 0x32000L;
			if (secondExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getSecondExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(13, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (secondExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 33554432L : 16777216L;
				}
				boolean collapsed = !expanded;
				secondDividerVisibility = expanded ? View.VISIBLE : View.GONE;
				if ((dirtyFlags & 0x32000L) != 0L) {
					dirtyFlags |= collapsed ? 34359738368L : 17179869184L;
				}
				if (collapsed) {
					secondItemArrow = AppCompatResources.getDrawable(tvSecondItem.getContext(), R.drawable.ico_exe_qa_right);
				} else {
					secondItemArrow = AppCompatResources.getDrawable(tvSecondItem.getContext(), R.drawable.ico_exe_qa_down);
				}
			} else {
				secondItemArrow = null;
				secondDividerVisibility = 0;
			}
			// The sixth row, through slot 14, uses the same divider and arrow rule as the other
			// rows.
			long sixthExpandedDirty = dirtyFlags & 0x34000L;
			if (sixthExpandedDirty != 0L) {
				ObservableBoolean expandedFlag;
				if (viewModel != null) {
					expandedFlag = viewModel.getSixthExpanded();
				} else {
					expandedFlag = null;
				}
				updateRegistration(14, expandedFlag);
				boolean expanded;
				if (expandedFlag != null) {
					expanded = expandedFlag.get();
				} else {
					expanded = false;
				}
				if (sixthExpandedDirty != 0L) {
					dirtyFlags |= expanded ? 8589934592L : 4294967296L;
				}
				if (expanded) {
					sixthDividerVisibility = View.VISIBLE;
				} else {
					sixthDividerVisibility = View.GONE;
				}
				boolean collapsed = !expanded;
				if ((dirtyFlags & 0x34000L) != 0L) {
					dirtyFlags |= collapsed ? 2199023255552L : 1099511627776L;
				}
				if (collapsed) {
					sixthItemArrow = AppCompatResources.getDrawable(tvSixthItem.getContext(), R.drawable.ico_exe_qa_right);
				} else {
					sixthItemArrow = AppCompatResources.getDrawable(tvSixthItem.getContext(), R.drawable.ico_exe_qa_down);
				}
			} else {
				sixthItemArrow = null;
				sixthDividerVisibility = 0;
			}
			// Mask 0x38000 reruns the header for slot 15 or for either whole-model bit.
			if ((dirtyFlags & 0x38000L) != 0L) {
				ObservableField<String> textField;
				if (viewModel != null) {
					textField = viewModel.getNewTreatmentTipsField();
				} else {
					textField = null;
				}
				updateRegistration(15, textField);
				if (textField != null) {
					headerText = textField.get();
				} else {
					headerText = null;
				}
			} else {
				headerText = null;
			}
		} else {
			headerText = null;
			firstItemClick = null;
			firstDividerText = null;
			secondItemText = null;
			thirdItemText = null;
			thirdItemClick = null;
			secondDividerText = null;
			titleText = null;
			firstItemText = null;
			layoutClick = null;
			thirdDividerText = null;
			secondItemClick = null;
			eighthDividerText = null;
			eighthItemText = null;
			eighthDividerVisibility = 0;
			sixthItemArrow = null;
			fifthDividerVisibility = 0;
			secondListVisible = null;
			secondListVisibleValue = false;
			fifthItemArrow = null;
			fourthListVisible = null;
			fourthListVisibleValue = false;
			fourthDividerVisibility = 0;
			fourthItemArrow = null;
			thirdDividerVisibility = 0;
			thirdItemArrow = null;
			secondDividerVisibility = 0;
			secondItemArrow = null;
			firstDividerVisibility = 0;
			firstItemArrow = null;
			answerTitleText = null;
			eleventhDividerText = null;
			sixthDividerText = null;
			sixthItemText = null;
			fifthItemClick = null;
			fifthItemText = null;
			fourthItemClick = null;
			fourthItemText = null;
			thirdListHidden = false;
			firstListVisible = null;
			firstListVisibleValue = false;
			sixthDividerVisibility = 0;
			thirdListVisibility = 0;
			eighthItemArrow = null;
			fourthListVisibility = 0;
			seventhDividerVisibility = 0;
			secondListVisibility = 0;
			seventhItemArrow = null;
			footerText = null;
			refreshCommand = null;
			eighthItemClick = null;
			seventhItemText = null;
			ninthDividerText = null;
			sixthItemClick = null;
			seventhItemClick = null;
			seventhDividerText = null;
			fifthDividerText = null;
			fourthDividerText = null;
			tenthDividerText = null;
			firstListVisibility = 0;
		}
		// tvTitle is shown only when none of the four lists is visible
		boolean noThirdOrFourthList;
		// First step of the chain. The fourth list is consulted only when the third is hidden (bit
		// 43). The fallback to fourthListVisible applies only when the model is null.
		if ((dirtyFlags & 0x80000000000L) != 0L) {
			ObservableBoolean visibleFlag = viewModel != null ? viewModel.getTypeFourVisible() : fourthListVisible;
			// Registers slot 1 again with the current observable, so it keeps listening even when
			// the block above was skipped.
			updateRegistration(1, visibleFlag);
			boolean visible = visibleFlag != null ? visibleFlag.get() : fourthListVisibleValue;
			noThirdOrFourthList = !visible;
		} else {
			noThirdOrFourthList = false;
		}
		// Forces the result to false unless the third list is hidden, then records the outcome:
		// bit 47 when both the third and fourth lists are hidden, bit 46 otherwise.
		long titleDirty = dirtyFlags & 0x31406L;
		if (titleDirty != 0L) {
			if (!thirdListHidden) {
				noThirdOrFourthList = false;
			}
			if (titleDirty != 0L) {
				if (noThirdOrFourthList) {
					dirtyFlags |= 0x800000000000L;
				} else {
					dirtyFlags |= 0x400000000000L;
				}
			}
		} else {
			noThirdOrFourthList = false;
		}
		boolean noSecondList;
		// Second step. The second list is read only if bit 47 was set. secondListVisibleValue
		// keeps its earlier value when the observable is null.
		if ((dirtyFlags & 0x800000000000L) != 0L) {
			ObservableBoolean visibleFlag = viewModel != null ? viewModel.getTypeTwoVisible() : secondListVisible;
			updateRegistration(2, visibleFlag);
			if (visibleFlag != null) {
				secondListVisibleValue = visibleFlag.get();
			}
			if ((dirtyFlags & 0x30004L) != 0L) {
				dirtyFlags |= secondListVisibleValue ? 35184372088832L : 17592186044416L;
			}
			noSecondList = !secondListVisibleValue;
		} else {
			noSecondList = false;
		}
		long titleDirty2 = dirtyFlags & 0x31406L;
		if (titleDirty2 != 0L) {
			if (!noThirdOrFourthList) {
				noSecondList = false;
			}
			if (titleDirty2 != 0L) {
				dirtyFlags |= noSecondList ? 536870912L : 268435456L;
			}
		} else {
			noSecondList = false;
		}
		boolean noList;
		// Last step. The first list is read only when bits 29, 43 and 47 all passed, and slot 12
		// is registered again here.
		if ((dirtyFlags & 0x20000000L) != 0L) {
			ObservableBoolean visibleFlag = viewModel != null ? viewModel.getTypeOneVisible() : firstListVisible;
			updateRegistration(12, visibleFlag);
			if (visibleFlag != null) {
				firstListVisibleValue = visibleFlag.get();
			}
			if ((dirtyFlags & 0x31000L) != 0L) {
				dirtyFlags |= firstListVisibleValue ? 524288L : 262144L;
			}
			noList = !firstListVisibleValue;
		} else {
			noList = false;
		}
		long titleDirty3 = dirtyFlags & 0x31406L;
		int titleVisibility;
		if (titleDirty3 != 0L) {
			if (!noSecondList) {
				noList = false;
			}
			if (titleDirty3 != 0L) {
				dirtyFlags |= noList ? 2147483648L : 1073741824L;
			}
			if (!noList) {
				titleVisibility = View.GONE;
			} else {
				titleVisibility = View.VISIBLE;
			}
		} else {
			// This is a placeholder; the title write at the end uses the same 0x31406 mask.
			titleVisibility = 0;
		}
		if ((dirtyFlags & 0x38000L) != 0L) {
			TextViewBindingAdapter.setText(tvHeader, headerText);
		}
		// Whole-model writes: the texts, the click commands on the root and on each row, the
		// refresh listener and the footer. tvEighthItem gets only its click here; its text is
		// written further down from slot 4.
		if ((dirtyFlags & 0x30000L) != 0L) {
			ViewAdapter.onClickCommand(layoutRoot, layoutClick, false);
			tvTitle.setText(titleText);
			TextViewBindingAdapter.setText(tvFirstItem, firstItemText);
			ViewAdapter.onClickCommand(tvFirstItem, firstItemClick, false);
			TextViewBindingAdapter.setText(tvFirstDivider, firstDividerText);
			TextViewBindingAdapter.setText(tvSecondItem, secondItemText);
			ViewAdapter.onClickCommand(tvSecondItem, secondItemClick, false);
			TextViewBindingAdapter.setText(tvSecondDivider, secondDividerText);
			TextViewBindingAdapter.setText(tvThirdItem, thirdItemText);
			ViewAdapter.onClickCommand(tvThirdItem, thirdItemClick, false);
			TextViewBindingAdapter.setText(tvThirdDivider, thirdDividerText);
			TextViewBindingAdapter.setText(tvFourthItem, fourthItemText);
			ViewAdapter.onClickCommand(tvFourthItem, fourthItemClick, false);
			TextViewBindingAdapter.setText(tvFourthDivider, fourthDividerText);
			TextViewBindingAdapter.setText(tvFifthItem, fifthItemText);
			ViewAdapter.onClickCommand(tvFifthItem, fifthItemClick, false);
			TextViewBindingAdapter.setText(tvFifthDivider, fifthDividerText);
			TextViewBindingAdapter.setText(tvSixthItem, sixthItemText);
			ViewAdapter.onClickCommand(tvSixthItem, sixthItemClick, false);
			TextViewBindingAdapter.setText(tvSixthDivider, sixthDividerText);
			TextViewBindingAdapter.setText(tvSeventhItem, seventhItemText);
			ViewAdapter.onClickCommand(tvSeventhItem, seventhItemClick, false);
			TextViewBindingAdapter.setText(tvSeventhDivider, seventhDividerText);
			ViewAdapter.onClickCommand(tvEighthItem, eighthItemClick, false);
			TextViewBindingAdapter.setText(tvNinthDivider, ninthDividerText);
			TextViewBindingAdapter.setText(tvTenthDivider, tenthDividerText);
			TextViewBindingAdapter.setText(tvEleventhDivider, eleventhDividerText);
			// Hands refreshCommand to RefreshBinder for refreshLayout, with null as the third
			// argument.
			RefreshBinder.setRefreshListener(refreshLayout, refreshCommand, null);
			TextViewBindingAdapter.setText(tvFooter, footerText);
		}
		// The title's visibility is rewritten whenever any of the four list bits or a whole-model
		// bit is dirty.
		if ((dirtyFlags & 0x31406L) != 0L) {
			tvTitle.setVisibility(titleVisibility);
		}
		if ((0x30040L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setText(tvAnswerTitle, answerTitleText);
		}
		// Each row's arrow and divider are written together under the row's own mask, so the icon
		// and the divider always come from the same expanded value.
		if ((dirtyFlags & 0x30080L) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvFirstItem, firstItemArrow);
			tvFirstDivider.setVisibility(firstDividerVisibility);
		}
		if ((0x32000L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvSecondItem, secondItemArrow);
			tvSecondDivider.setVisibility(secondDividerVisibility);
		}
		if ((dirtyFlags & 0x30001L) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvThirdItem, thirdItemArrow);
			tvThirdDivider.setVisibility(thirdDividerVisibility);
		}
		if ((dirtyFlags & 0x30020L) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvFourthItem, fourthItemArrow);
			tvFourthDivider.setVisibility(fourthDividerVisibility);
		}
		if ((0x30800L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvFifthItem, fifthItemArrow);
			tvFifthDivider.setVisibility(fifthDividerVisibility);
		}
		if ((0x34000L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvSixthItem, sixthItemArrow);
			tvSixthDivider.setVisibility(sixthDividerVisibility);
		}
		if ((dirtyFlags & 0x30008L) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvSeventhItem, seventhItemArrow);
			tvSeventhDivider.setVisibility(seventhDividerVisibility);
		}
		if ((dirtyFlags & 0x30100L) != 0L) {
			TextViewBindingAdapter.setDrawableRight(tvEighthItem, eighthItemArrow);
			tvEighthDivider.setVisibility(eighthDividerVisibility);
		}
		// tvEighthItem's text follows slot 4 alone, independent of the whole-model text writes
		// above.
		if ((0x30010L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setText(tvEighthItem, eighthItemText);
		}
		if ((0x30200L & dirtyFlags) != 0L) {
			TextViewBindingAdapter.setText(tvEighthDivider, eighthDividerText);
		}
		// Each list shares one visibility value with its divider: slot 1 with rvFourth and
		// tvNinthDivider, slot 2 with rvSecond and tvTenthDivider, and slot 12 with rvFirst and
		// tvEleventhDivider.
		if ((dirtyFlags & 0x30002L) != 0L) {
			tvNinthDivider.setVisibility(fourthListVisibility);
			rvFourth.setVisibility(fourthListVisibility);
		}
		if ((dirtyFlags & 0x30004L) != 0L) {
			tvTenthDivider.setVisibility(secondListVisibility);
			rvSecond.setVisibility(secondListVisibility);
		}
		if ((dirtyFlags & 0x31000L) != 0L) {
			tvEleventhDivider.setVisibility(firstListVisibility);
			rvFirst.setVisibility(firstListVisibility);
		}
		// Only bit 17 installs the linear layout managers, so they are set on the first bind and
		// after invalidateAll, but not when setViewModel runs alone.
		if ((0x20000L & dirtyFlags) != 0L) {
			BindingRecyclerViewAdapters.setLayoutManager(rvFirst, LayoutManagers.linear());
			BindingRecyclerViewAdapters.setLayoutManager(rvSecond, LayoutManagers.linear());
			BindingRecyclerViewAdapters.setLayoutManager(rvThird, LayoutManagers.linear());
			BindingRecyclerViewAdapters.setLayoutManager(rvFourth, LayoutManagers.linear());
		}
		// rvThird and tvFooter are shown or hidden together, and this is the only place
		// thirdListVisibility is written.
		if ((dirtyFlags & 0x30400L) != 0L) {
			rvThird.setVisibility(thirdListVisibility);
			tvFooter.setVisibility(thirdListVisibility);
		}
	}
}

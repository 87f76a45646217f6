/*
 * Binds a coupon list layout to a MiningCouponDialog adapter: fixed localized captions go into
 * four labels and the cancel text, and click commands read from the adapter are attached to the
 * cancel, summary and second label views. The two recycler views and the labels are handed to the
 * parent from the mapped bindings. Bit 0x1 of the dirty field marks a new adapter and bit 0x2 a
 * full invalidate; executeBindings reads and clears both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.dialog3.MiningCouponDialog;
import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.ui.widget.MaxRecyclerView;

public class CouponListBinding extends  DualListBinding3 {

	private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views that have an id but no binding expression, mapped to their slot in the bindings array;
	 * the two recyclers take slots 7 and 8 of the 9 that mapBindings fills.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rv_beginner, 7);
		sViewsWithIds.put(R.id.rv_coupon, 8);
	}


	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	private final TextView cancelText;
	@NonNull
	private final TextView summaryText;

	/**
	 * Starts at -1 (every bit set), so the binding counts as pending until the first bind clears
	 * it.
	 */
	private long mDirtyFlags = -1;

	public CouponListBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
	}
	private CouponListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0, (MaxRecyclerView) bindings[7],
				(MaxRecyclerView) bindings[8],
				(TextView) bindings[6],
				(TextView) bindings[3],
				(TextView) bindings[1],
				(TextView) bindings[2]
				);
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clearing the tag removes the marker mapBindings used to find this view; each bound view
		// below gets the same treatment.
		this.rootLayout.setTag(null);
		this.cancelText = (TextView) bindings[4];
		this.cancelText.setTag(null);
		this.summaryText = (TextView) bindings[5];
		this.summaryText.setTag(null);
		this.labelOne.setTag(null);
		this.labelTwo.setTag(null);
		this.labelThree.setTag(null);
		this.labelFour.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The parent is given a field count of 0, so no observable is ever registered and there is no
	 * field change to react to.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		// Only variable id 3 is accepted; any other id returns false so the caller knows this
		// layout has no such variable.
		if (3 == variableId) {
			setAdapter((MiningCouponDialog) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setAdapter(@androidx.annotation.Nullable MiningCouponDialog Adapter) {
		this.adapter = Adapter;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		MiningCouponDialog adapter = this.adapter;
		BindingCommand adapterLabelTwoColor = null;
		BindingCommand adapterSummaryColor = null;

		// Mask 0x3 matches a new adapter or a full invalidate; with a null adapter both commands
		// stay null and null is what gets bound.
		if ((dirtyFlags & 0x3L) != 0) {

				if (adapter != null) {
					// read adapter.labelTwoColor
					adapterLabelTwoColor = adapter.getLabelTwoColor();
					// read adapter.summaryColor
					adapterSummaryColor = adapter.getSummaryColor();
				}
		}
		// Captions depend on no variable, so only a full invalidate rewrites them: after
		// setAdapter alone dirtyFlags is 0x1, 0x1 & 0x2 is 0, and the texts are left as they are.
		if ((dirtyFlags & 0x2L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText,LangManager.getString2(R.string.App_Common_Cancel));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelOne,LangManager.getString2(R.string.Web_1017_D14));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTwo, LangManager.getCrowdinString("Receive All"));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelThree,LangManager.getString2(R.string.Web_1017_D4));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFour,LangManager.getString2(R.string.Mining_1117_D0));
		}
		if ((dirtyFlags & 0x3L) != 0) {

				me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cancelText, adapterSummaryColor, false);
				me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.summaryText, adapterSummaryColor, false);

				me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelTwo, adapterLabelTwoColor, false);
		}

	}
}

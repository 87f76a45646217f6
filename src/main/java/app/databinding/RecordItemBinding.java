/*
 * Binds a row layout to a TrumpetDialog view model: four texts take labels from the model and
 * three views get its click commands, with the dismiss command on both the image and the amount
 * text. All values come from plain getters, not observables, so the row changes only when
 * setViewModel or invalidateAll marks it dirty and a rebind runs. Bit 0x1 marks a new model and
 * 0x2 a full invalidate; executeBindings reads and clears them under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import finance.dialog.TrumpetDialog;

public class RecordItemBinding extends ViewModelItemBinding  {

	private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// No views are located by id; all six slots are found through binding tags.
		sViewsWithIds = null;
	}


	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	private final TextView titleText8;
	@NonNull
	private final TextView subtitleText;
	@NonNull
	private final TextView amountText;

	/**
	 * -1 sets every bit, so hasPendingBindings is true until the first bind clears it.
	 */
	private long mDirtyFlags = -1;

	public RecordItemBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
	}
	private RecordItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The image at slot 1 and the title at slot 2 belong to the parent; the other text views
		// stay private here.
		super(bindingComponent, view, 0, (ImageView) bindings[1],
				(TextView) bindings[2]
				);
		this.imageView.setTag(null);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText8 = (TextView) bindings[3];
		this.titleText8.setTag(null);
		this.subtitleText = (TextView) bindings[4];
		this.subtitleText.setTag(null);
		this.amountText = (TextView) bindings[5];
		this.amountText.setTag(null);
		this.titleText.setTag(null);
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

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The field count of 0 passed up means no observable is ever registered, so there is never
		// a field change to handle.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		// Id 3 is the only variable; the value is cast without a check, so another type under id 3
		// throws ClassCastException.
		if (3 == variableId) {
			setViewModel((TrumpetDialog) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@androidx.annotation.Nullable TrumpetDialog ViewModel) {
		this.viewModel = ViewModel;
		synchronized(this) {
			// 0x1 alone is enough to trigger a full re-read, because the only mask in
			// executeBindings is 0x3.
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
		String viewModelDayCountText = null;
		BindingCommand viewModelDismissCommand = null;
		BindingCommand viewModelConfirmCommand = null;
		String viewModelCancelLabel = null;
		String viewModelHintLabel = null;
		String viewModelActionLabel = null;
		TrumpetDialog viewModel = this.viewModel;

		// Either bit triggers a full re-read; with a null model every label and command is null
		// and is passed on to the views as null.
		if ((dirtyFlags & 0x3L) != 0) {

				if (viewModel != null) {
					// read viewModel.dayCountText
					viewModelDayCountText = viewModel.getDayCountText();
					// read viewModel.dismissCommand
					viewModelDismissCommand = viewModel.getDismissCommand();
					// read viewModel.confirmCommand
					viewModelConfirmCommand = viewModel.getConfirmCommand();
					// read viewModel.cancelLabel
					viewModelCancelLabel = viewModel.getCancelLabel();
					// read viewModel.hintLabel
					viewModelHintLabel = viewModel.getHintLabel();
					// read viewModel.actionLabel
					viewModelActionLabel = viewModel.getActionLabel();
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, viewModelDismissCommand, false);

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText8, viewModelDayCountText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelActionLabel);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subtitleText, viewModelConfirmCommand, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelCancelLabel);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.amountText, viewModelDismissCommand, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelHintLabel);
		}
	}
}

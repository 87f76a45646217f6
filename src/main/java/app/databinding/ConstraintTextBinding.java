/*
 * Holds direct references to every view of a layout whose root is a ConstraintLayout: an icon, a
 * header RelativeLayout, fifteen text views and three divider views. It also keeps a
 * FundShareViewModel slot. The class is abstract, so a concrete subclass passes the views to the
 * constructor. The view model field is protected, and this class never assigns it. Every view
 * field is final and marked NonNull, so each one is fixed once the constructor returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fund.FundShareViewModel;

public abstract class ConstraintTextBinding extends ViewDataBinding {
	@NonNull
	public final ImageView iconView;
	@NonNull
	public final RelativeLayout headerLayout;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView amountText;
	@NonNull
	public final TextView timeText;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView feeText;
	@NonNull
	public final TextView totalText;
	@NonNull
	public final TextView rateText;
	@NonNull
	public final TextView highText;
	@NonNull
	public final TextView lowText;
	@NonNull
	public final TextView volumeText;
	@NonNull
	public final TextView changeText;
	@NonNull
	public final TextView openText;
	@NonNull
	public final TextView promptText;
	@NonNull
	public final TextView sideText;
	@NonNull
	public final View dividerTop;
	@NonNull
	public final View dividerMiddle;
	@NonNull
	public final View dividerBottom;
	@NonNull
	public final ConstraintLayout rootLayout;
	/**
	 * The constructor does not set this field and it is not final, so it stays null until a
	 * subclass assigns it.
	 */
	protected FundShareViewModel viewModel;

	/**
	 * The parameter order differs from the field order: rootLayout comes first here although it is
	 * declared last. A subclass must therefore pass arguments by this parameter order.
	 */
	protected ConstraintTextBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView iconView, RelativeLayout headerLayout, TextView nameText, TextView priceText, TextView amountText, TextView timeText, TextView statusText, TextView feeText, TextView totalText, TextView rateText, TextView highText, TextView lowText, TextView volumeText, TextView changeText, TextView openText, TextView promptText, TextView sideText, View dividerTop, View dividerMiddle, View dividerBottom) {
		// localFieldCount tells the base class how many observable slots to reserve for change
		// listeners.
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.iconView = iconView;
		this.headerLayout = headerLayout;
		this.nameText = nameText;
		this.priceText = priceText;
		this.amountText = amountText;
		this.timeText = timeText;
		this.statusText = statusText;
		this.feeText = feeText;
		this.totalText = totalText;
		this.rateText = rateText;
		this.highText = highText;
		this.lowText = lowText;
		this.volumeText = volumeText;
		this.changeText = changeText;
		this.openText = openText;
		this.promptText = promptText;
		this.sideText = sideText;
		this.dividerTop = dividerTop;
		this.dividerMiddle = dividerMiddle;
		this.dividerBottom = dividerBottom;
	}
}

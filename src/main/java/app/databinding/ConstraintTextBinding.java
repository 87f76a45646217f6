package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fund.FundShareViewModel;

/**
 * Base binding for a detail row. Every view field is final and non-null once it is built, and only
 * the view model can change later.
 */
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
	protected FundShareViewModel viewModel;

	/**
	 * The constructor takes the root layout first, but the fields are declared in a different
	 * order. Callers must pass the views in this parameter order, with the fifteen TextViews in
	 * sequence.
	 */
	protected ConstraintTextBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, View view2, View view3, View view4) {
		super(obj, view, i);
		this.rootLayout = constraintLayout;
		this.iconView = imageView;
		this.headerLayout = relativeLayout;
		this.nameText = textView;
		this.priceText = textView2;
		this.amountText = textView3;
		this.timeText = textView4;
		this.statusText = textView5;
		this.feeText = textView6;
		this.totalText = textView7;
		this.rateText = textView8;
		this.highText = textView9;
		this.lowText = textView10;
		this.volumeText = textView11;
		this.changeText = textView12;
		this.openText = textView13;
		this.promptText = textView14;
		this.sideText = textView15;
		this.dividerTop = view2;
		this.dividerMiddle = view3;
		this.dividerBottom = view4;
	}
}

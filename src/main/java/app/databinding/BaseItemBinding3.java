/*
 * Holds the three label views and the frame container of a bound item layout in public final
 * fields, passing the binding component, root view and observed-field count straight to
 * ViewDataBinding; subclasses supply the views from their mapped bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding3 extends ViewDataBinding {

	@NonNull
	public final TextView labelPrimary;
	@NonNull
	public final TextView labelSecondary;
	@NonNull
	public final TextView labelTertiary;
	@NonNull
	public final FrameLayout containerLayout;

	protected BaseItemBinding3(Object bindingComponent, View view, int localFieldCount,
			TextView labelPrimary, TextView labelSecondary, TextView labelTertiary, FrameLayout containerLayout) {
		super(bindingComponent, view, localFieldCount);
		this.labelPrimary = labelPrimary;
		this.labelSecondary = labelSecondary;
		this.labelTertiary = labelTertiary;
		this.containerLayout = containerLayout;
	}

}

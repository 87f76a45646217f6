/*
 * Binds a topic row to a TopicModel: the title shows the topic text, and the selected flag is
 * passed to setBoldText and setMutedTextColor and decides whether the divider is visible or gone.
 * setTopicModel marks bit 0x1 and invalidateAll bit 0x2; either one makes executeBindings re-read
 * both values, since they come from plain getters, not observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.TopicModel;

public class TopicItemBinding extends TopicBinding  {

	private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// All three views are found through binding tags, so no id table is needed.
		sViewsWithIds = null;
	}


	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView titleText;
	@NonNull
	private final View dividerView;

	private long mDirtyFlags = -1;

	public TopicItemBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
	}
	private TopicItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (TextView) bindings[1];
		this.titleText.setTag(null);
		this.dividerView = (View) bindings[2];
		this.dividerView.setTag(null);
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
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		// Variable id 6 is accepted, and setTopicModel sends the same id with
		// notifyPropertyChanged.
		if (6 == variableId) {
			setTopicModel((TopicModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setTopicModel(@androidx.annotation.Nullable TopicModel TopicModel) {
		this.topic = TopicModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int topicModelSelected = 0;
		boolean topicModelSelectedGet = false;
		String topicModelTopic = null;
		TopicModel topicModel = this.topic;

		if ((dirtyFlags & 0x3L) != 0) {

				// With a null model the topic text is null and selected stays false, so the
				// divider is GONE and both helpers get false.
				if (topicModel != null) {
					// read topicModel.topic
					topicModelTopic = topicModel.getTopic();
					// read topicModel.selected
					topicModelSelectedGet = topicModel.getSelected();
				}
				if (topicModelSelectedGet) {
					dirtyFlags |= 0x8L;
				}
				else {
					dirtyFlags |= 0x4L;
				}

					// read topicModel.selected ? View.VISIBLE : View.GONE
					topicModelSelected = topicModelSelectedGet ? View.VISIBLE : View.GONE;
		}
		// Worked case: a model with selected true writes its topic, passes true to both helpers
		// and shows the divider with View.VISIBLE; flipping selected inside the model changes
		// nothing until setTopicModel or invalidateAll runs again.
		if ((dirtyFlags & 0x3L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, topicModelTopic);

				app.binding.TextViewBinding.setBoldText(this.titleText, topicModelSelectedGet);
				app.binding.TextViewBinding.setMutedTextColor(this.titleText, topicModelSelectedGet);
			this.dividerView.setVisibility(topicModelSelected);
		}
	}
}

/*
 * Binds a mining product row whose root layout is found by its binding tag and whose name, date
 * and amount texts are found by id. setInfo only stores the MiningProductInfo reference, without
 * marking a dirty bit or scheduling a rebind, and executeBindings clears the flags without writing
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningProductItemBinding3 extends MiningProductBinding6  {

	private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// These three have ids but no binding expression; with the tagged root they fill all 4
		// slots mapBindings creates.
		sViewsWithIds.put(R.id.tv_name, 1);
		sViewsWithIds.put(R.id.tv_date, 2);
		sViewsWithIds.put(R.id.tv_amount, 3);
	}

	private long mDirtyFlags = -1;

	public MiningProductItemBinding3(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
	}
	private MiningProductItemBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0, (RelativeLayout) bindings[0],
				(TextView) bindings[3],
				(TextView) bindings[2],
				(TextView) bindings[1]
				);
		this.layout.setTag(null);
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
		// BR.info is the generated variable id for info; any other id returns false.
		if (BR.info == variableId) {
			setInfo((MiningProductInfo) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setInfo(@androidx.annotation.Nullable MiningProductInfo Info) {
		this.miningProduct = Info;
	}

	@Override
	protected void executeBindings() {
		// Clearing the flags is all a bind does here, and it is what lets hasPendingBindings
		// report false afterwards.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}

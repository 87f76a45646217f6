/*
 * Declares the binding for a text input row that holds an editable field, left and right icons
 * each inside its own container, an outer container and three labels, with a finance transfer view
 * model as its variable. Each view reference is final and is handed in once through the
 * constructor, which first passes the binding component, root view and local field count on to
 * ViewDataBinding. The model sits in the protected mModel field, and setModel is abstract, so a
 * concrete binding must implement it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.finance.adv.CurrentFinanceTransferViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class ClearEditTextBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected CurrentFinanceTransferViewModel mModel;

    // views
    @NonNull
    public final ClearNormalEditText mEditText;
    @NonNull
    public final ImageView mIconLeft;
    @NonNull
    public final ImageView mIconRight;
    @NonNull
    public final LinearLayoutCompat mContainerLeft;
    @NonNull
    public final LinearLayoutCompat mContainerRight;
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final TextView mLabelFirst;
    @NonNull
    public final TextView mLabelSecond;
    @NonNull
    public final TextView mLabelThird;

    protected ClearEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearNormalEditText mEditText, ImageView mIconLeft, ImageView mIconRight,
            LinearLayoutCompat mContainerLeft, LinearLayoutCompat mContainerRight, LinearLayout mContainer,
            TextView mLabelFirst, TextView mLabelSecond, TextView mLabelThird) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mEditText = mEditText;
            this.mIconLeft = mIconLeft;
            this.mIconRight = mIconRight;
            this.mContainerLeft = mContainerLeft;
            this.mContainerRight = mContainerRight;
            this.mContainer = mContainer;
            this.mLabelFirst = mLabelFirst;
            this.mLabelSecond = mLabelSecond;
            this.mLabelThird = mLabelThird;
    }

    public abstract void setModel(CurrentFinanceTransferViewModel model);
}

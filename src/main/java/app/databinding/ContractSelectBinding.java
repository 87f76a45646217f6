/*
 * Declares the binding for a selection screen with a title, a subtitle, an icon, four tappable
 * rows and a list, keeping one final reference per view and a protected mModel slot for a group
 * view model. After the ViewDataBinding super call, the constructor assigns each view to the field
 * of the same name. Its parameters follow their own order, with the title text first, so callers
 * must pass views in that order rather than in the order the fields are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.im.GreateGroupViewModel;

public abstract class ContractSelectBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected GreateGroupViewModel mModel;

    // views
    @NonNull
    public final ImageView mIconImage;
    @NonNull
    public final RelativeLayout mItemFour;
    @NonNull
    public final RelativeLayout mItemOne;
    @NonNull
    public final RelativeLayout mItemThree;
    @NonNull
    public final RelativeLayout mItemTwo;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final TextView mSubtitleText;
    @NonNull
    public final TextView mTitleText;

    protected ContractSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView mTitleText, ImageView mIconImage, RelativeLayout mItemOne, RelativeLayout mItemTwo,
            RelativeLayout mItemThree, RelativeLayout mItemFour, RecyclerView mRecyclerView, TextView mSubtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mTitleText = mTitleText;
            this.mIconImage = mIconImage;
            this.mItemOne = mItemOne;
            this.mItemTwo = mItemTwo;
            this.mItemThree = mItemThree;
            this.mItemFour = mItemFour;
            this.mRecyclerView = mRecyclerView;
            this.mSubtitleText = mSubtitleText;
    }
}

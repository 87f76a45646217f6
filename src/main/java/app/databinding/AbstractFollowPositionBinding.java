/*
 * Base binding for a follow-position layout. It keeps a nullable FollowPositionPopup reference for
 * subclasses, plus two public views that are fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.copy.view.dialog.FollowPositionPopup;

public abstract class AbstractFollowPositionBinding extends ViewDataBinding {

    @Nullable
    protected FollowPositionPopup popup;
    // views
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView isolatedText;

    protected AbstractFollowPositionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The ivIcon argument becomes closeButton and tvCount becomes isolatedText, so subclasses
        // must pass the image view first and the text view second.
        this.closeButton = ivIcon;
        this.isolatedText = tvCount;
    }

}

/*
 * Holds five header views and a protected IdVerificationViewModel slot, left null until a subclass
 * assigns it. A subclass supplies the views through the protected constructor, which stores them
 * in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.auth.IdVerificationViewModel;

public abstract class ListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView actionText;
    protected IdVerificationViewModel mViewModel;
    /**
     * Parameter names differ from field names, so the mapping is by position only. The three
     * ImageViews go to iconImage, avatarImage and headImage in that order, then the LinearLayout
     * and the TextView.
     */
    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageView ivBack, ImageView ivSearch, ImageView ivFilter, LinearLayout llContainer, TextView tvHeaderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = ivBack;
        this.avatarImage = ivSearch;
        this.headImage = ivFilter;
        this.infoLayout = llContainer;
        this.actionText = tvHeaderTitle;
    }
}

/*
 * Abstract binding base for a mining product item. It stores ten views passed by a subclass
 * constructor and a protected MiningProductInfo that subclasses fill through the abstract
 * setProductInfo. Nothing here reads the info or touches the views after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class MiningProductBinding3 extends androidx.databinding.ViewDataBinding {
    /**
     * Written only by subclasses; this class never reads it.
     */
    protected com.callalio.app.http.api.mining.MiningProductInfo mProductInfo;
    @NonNull
    public final android.widget.ImageView imageArrow;
    @NonNull
    public final android.widget.TextView textDetail;
    @NonNull
    public final android.widget.ImageView imageBadge;
    @NonNull
    public final android.widget.TextView textFooter;
    @NonNull
    public final android.widget.ImageView imageIcon;
    @NonNull
    public final android.widget.LinearLayout layoutContainer;
    @NonNull
    public final android.widget.TextView textName;
    @NonNull
    public final android.widget.TextView textSubtitle;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.widget.TextView textValue;

    /**
     * Views are assigned strictly by position. The three ImageView and six TextView parameters
     * share types, so swapping two of them would still compile but bind the wrong view.
     */
    protected MiningProductBinding3(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageArrow
        , android.widget.TextView textDetail
        , android.widget.ImageView imageBadge
        , android.widget.TextView textFooter
        , android.widget.ImageView imageIcon
        , android.widget.LinearLayout layoutContainer
        , android.widget.TextView textName
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
        , android.widget.TextView textValue
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageArrow = imageArrow;
        this.textDetail = textDetail;
        this.imageBadge = imageBadge;
        this.textFooter = textFooter;
        this.imageIcon = imageIcon;
        this.layoutContainer = layoutContainer;
        this.textName = textName;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.textValue = textValue;
    }
    public abstract void setProductInfo(com.callalio.app.http.api.mining.MiningProductInfo ProductInfo);
}

/*
 * Declares an abstract data-binding base that holds final references to one layout's views. These
 * are four icons, two containers, three tab text views, sixteen labels and four dividers. A
 * generated subclass maps the inflated layout and passes each view to the constructor. The
 * constructor hands the binding component, root and observable-slot count to ViewDataBinding, then
 * stores every view. The protected view model field starts null and is not assigned in this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.KycViewModel;

/**
 * Stays abstract because it does no binding work of its own, so executeBindings, setVariable,
 * invalidateAll, hasPendingBindings and onFieldChange must come from a subclass.
 */
public abstract class ContentBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.ImageView addIcon;
    @NonNull
    public final android.widget.ImageView moreIcon;
    @NonNull
    public final android.widget.LinearLayout actionBarLayout;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final com.callalio.app.ui.widget.AlphaTextView primaryTab;
    @NonNull
    public final com.callalio.app.ui.widget.AlphaTextView secondaryTab;
    @NonNull
    public final com.callalio.app.ui.widget.AlphaTextView tertiaryTab;
    @NonNull
    public final android.widget.TextView labelOne;
    @NonNull
    public final android.widget.TextView labelTwo;
    @NonNull
    public final android.widget.TextView labelThree;
    @NonNull
    public final android.widget.TextView labelFour;
    @NonNull
    public final android.widget.TextView labelFive;
    @NonNull
    public final android.widget.TextView labelSix;
    @NonNull
    public final android.widget.TextView labelSeven;
    @NonNull
    public final android.widget.TextView labelEight;
    @NonNull
    public final android.widget.TextView labelNine;
    @NonNull
    public final android.widget.TextView labelTen;
    @NonNull
    public final android.widget.TextView labelEleven;
    @NonNull
    public final android.widget.TextView labelTwelve;
    @NonNull
    public final android.widget.TextView labelThirteen;
    @NonNull
    public final android.widget.TextView labelFourteen;
    @NonNull
    public final android.widget.TextView labelFifteen;
    @NonNull
    public final android.widget.TextView labelSixteen;
    @NonNull
    public final android.view.View dividerTop;
    @NonNull
    public final android.view.View dividerMiddle;
    @NonNull
    public final android.view.View dividerBottom;
    @NonNull
    public final android.view.View dividerEnd;
    // variables
    protected KycViewModel viewModel;

    protected ContentBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , android.widget.ImageView closeIcon
        , android.widget.ImageView addIcon
        , android.widget.ImageView moreIcon
        , android.widget.LinearLayout actionBarLayout
        , android.widget.RelativeLayout contentLayout
        , com.callalio.app.ui.widget.AlphaTextView primaryTab
        , com.callalio.app.ui.widget.AlphaTextView secondaryTab
        , com.callalio.app.ui.widget.AlphaTextView tertiaryTab
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , android.widget.TextView labelSix
        , android.widget.TextView labelSeven
        , android.widget.TextView labelEight
        , android.widget.TextView labelNine
        , android.widget.TextView labelTen
        , android.widget.TextView labelEleven
        , android.widget.TextView labelTwelve
        , android.widget.TextView labelThirteen
        , android.widget.TextView labelFourteen
        , android.widget.TextView labelFifteen
        , android.widget.TextView labelSixteen
        , android.view.View dividerTop
        , android.view.View dividerMiddle
        , android.view.View dividerBottom
        , android.view.View dividerEnd
        ) {
        // The superclass is initialised first. Each view field is final, so it is assigned exactly
        // once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.addIcon = addIcon;
        this.moreIcon = moreIcon;
        this.actionBarLayout = actionBarLayout;
        this.contentLayout = contentLayout;
        this.primaryTab = primaryTab;
        this.secondaryTab = secondaryTab;
        this.tertiaryTab = tertiaryTab;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
    }
}

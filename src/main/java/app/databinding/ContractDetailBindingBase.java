/*
 * Abstract data-binding base for a contract detail layout that keeps final references to the
 * layout's views. These include image views, groups, panels, fourteen text views, a divider and
 * the binding of an included coin layout, so subclasses and callers reach each view without a
 * lookup. Its single constructor hands the binding component, root view and tracked-observable
 * count to ViewDataBinding and then stores each view reference once. It holds a protected
 * DepositViewModel slot for subclasses and has no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositViewModel;

public abstract class ContractDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayoutCompat firstGroup;
    @NonNull
    public final LinearLayoutCompat secondGroup;
    @NonNull
    public final LinearLayoutCompat thirdGroup;
    @NonNull
    public final LinearLayoutCompat fourthGroup;
    @NonNull
    public final LinearLayoutCompat fifthGroup;
    @NonNull
    public final LinearLayoutCompat sixthGroup;
    @NonNull
    public final CoinBaseBinding includedLayout;
    @NonNull
    public final RelativeLayout firstPanel;
    @NonNull
    public final RelativeLayout secondPanel;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView eighthText;
    @NonNull
    public final TextView ninthText;
    @NonNull
    public final TextView tenthText;
    @NonNull
    public final TextView eleventhText;
    @NonNull
    public final TextView twelfthText;
    @NonNull
    public final TextView thirteenthText;
    @NonNull
    public final TextView fourteenthText;
    @NonNull
    public final View dividerView;

    /**
     * Set by subclasses; nothing in this class assigns it, so it is null until a subclass does.
     */
    protected DepositViewModel coinViewModel;

    /**
     * localFieldCount is the number of observable fields a subclass will register, and
     * ViewDataBinding sizes its listener table from it. The view arguments arrive in the same
     * order as the fields and are marked non-null, so a subclass must supply each one from the
     * inflated layout.
     */
    protected ContractDetailBindingBase(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootLayout
            , ImageView firstImage
            , ImageView secondImage
            , LinearLayoutCompat firstGroup
            , LinearLayoutCompat secondGroup
            , LinearLayoutCompat thirdGroup
            , LinearLayoutCompat fourthGroup
            , LinearLayoutCompat fifthGroup
            , LinearLayoutCompat sixthGroup
            , CoinBaseBinding includedLayout
            , RelativeLayout firstPanel
            , RelativeLayout secondPanel
            , TextView firstText
            , TextView secondText
            , TextView thirdText
            , TextView fourthText
            , TextView fifthText
            , TextView sixthText
            , TextView seventhText
            , TextView eighthText
            , TextView ninthText
            , TextView tenthText
            , TextView eleventhText
            , TextView twelfthText
            , TextView thirteenthText
            , TextView fourteenthText
            , View dividerView
    ) {
        // The view fields are final, so the references stored below cannot change once this
        // constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.fifthGroup = fifthGroup;
        this.sixthGroup = sixthGroup;
        this.includedLayout = includedLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        this.dividerView = dividerView;
    }
}

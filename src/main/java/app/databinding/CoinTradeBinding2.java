/*
 * Abstract binding for a withdrawal form that keeps each view of its layout (an amount input, an
 * icon, sections, two tab rows and nineteen labels) as a non-null public field a screen can reach
 * directly. The constructor forwards the binding component, root and observable slot count to
 * ViewDataBinding and then only stores each view. setViewModel is declared for a concrete subclass
 * to implement, and the protected viewModel field is there for that subclass to hold the
 * WithdrawViewModel it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;
import app.withdraw.WithdrawViewModel;

public abstract class CoinTradeBinding2 extends ViewDataBinding {
    /**
     * Protected so a subclass can keep the model passed to setViewModel and read it while binding;
     * nothing in this class assigns it.
     */
    protected WithdrawViewModel viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ClearNormalEditText amountInput;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionTwo;
    @NonNull
    public final LinearLayoutCompat tabsOne;
    @NonNull
    public final LinearLayoutCompat tabsTwo;
    @NonNull
    public final LinearLayout sectionThree;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;
    @NonNull
    public final TextView labelSeven;
    @NonNull
    public final TextView labelEight;
    @NonNull
    public final TextView labelNine;
    @NonNull
    public final TextView labelTen;
    @NonNull
    public final TextView labelEleven;
    @NonNull
    public final TextView labelTwelve;
    @NonNull
    public final TextView labelThirteen;
    @NonNull
    public final TextView labelFourteen;
    @NonNull
    public final TextView labelFifteen;
    @NonNull
    public final TextView labelSixteen;
    @NonNull
    public final TextView labelSeventeen;
    @NonNull
    public final TextView labelEighteen;
    @NonNull
    public final TextView labelNineteen;
    /**
     * The views arrive ready from the caller; localFieldCount goes straight to ViewDataBinding and
     * sizes the observable slots a subclass may register. Arguments are stored strictly in the
     * order given, so swapping two TextView arguments of the same type still compiles but fills
     * the wrong fields.
     */
    protected CoinTradeBinding2(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, ClearNormalEditText amountInput, ImageView iconView,
            LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayoutCompat tabsOne,
            LinearLayoutCompat tabsTwo, LinearLayout sectionThree, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix,
            TextView labelSeven, TextView labelEight, TextView labelNine, TextView labelTen,
            TextView labelEleven, TextView labelTwelve, TextView labelThirteen, TextView labelFourteen,
            TextView labelFifteen, TextView labelSixteen, TextView labelSeventeen, TextView labelEighteen,
            TextView labelNineteen) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.amountInput = amountInput;
        this.iconView = iconView;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.tabsOne = tabsOne;
        this.tabsTwo = tabsTwo;
        this.sectionThree = sectionThree;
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
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
    }
    public abstract void setViewModel(@Nullable WithdrawViewModel viewModel);
}

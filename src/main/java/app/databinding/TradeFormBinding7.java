/*
 * Holds public final references to the views of a large trade form, plus a DrawViewModel slot that
 * starts null. A concrete subclass passes them to the protected constructor, which stores each in
 * the field of the same name. Two fields, buyPanel and sellPanel, are bindings rather than views:
 * a CoinTradeBinding2 and a CoinFilterBinding. Their inner views are reached through those
 * objects, not through fields here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.ClearEditDrawText;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import com.callalio.app.ui.widget.NoWhiteSpaceClearNormalEditText;
import com.callalio.app.ui.widget.WheelCustomView;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

public abstract class TradeFormBinding7 extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat searchLayout;

    /**
     * Five input fields of four custom widget types, nameInput to totalInput, are each declared
     * with their exact type so their own methods can be called without a cast.
     */
    @NonNull
    public final NoWhiteSpaceClearNormalEditText nameInput;

    @NonNull
    public final ClearEditDrawText priceInput;

    @NonNull
    public final ClearNormalEditText amountInput;

    @NonNull
    public final AutoClearEditText searchInput;

    @NonNull
    public final ClearNormalEditText totalInput;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayoutCompat leftTabLayout;

    @NonNull
    public final LinearLayoutCompat rightTabLayout;

    /**
     * A nested binding object rather than a view; the views inside it are reached through its own
     * fields.
     */
    @NonNull
    public final CoinTradeBinding2 buyPanel;

    /**
     * Same pattern as buyPanel, typed as CoinFilterBinding.
     */
    @NonNull
    public final CoinFilterBinding sellPanel;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout listLayout;

    /**
     * Declared as the custom MaxHeightRecyclerView, unlike the plain RecyclerView field that
     * follows, so its widget-specific methods are available directly.
     */
    @NonNull
    public final MaxHeightRecyclerView dropdownList;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MyCommonTabLayout tabLayout;

    /**
     * Thirty-three TextViews, firstText through thirtyThirdText, are told apart only by ordinal
     * names. Which one shows what depends on the layout and on the order in which the subclass
     * passes constructor arguments.
     */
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
    public final TextView fifteenthText;

    @NonNull
    public final TextView sixteenthText;

    @NonNull
    public final TextView seventeenthText;

    @NonNull
    public final TextView eighteenthText;

    @NonNull
    public final TextView nineteenthText;

    @NonNull
    public final TextView twentiethText;

    @NonNull
    public final TextView twentyFirstText;

    @NonNull
    public final TextView twentySecondText;

    @NonNull
    public final TextView twentyThirdText;

    @NonNull
    public final TextView twentyFourthText;

    @NonNull
    public final TextView twentyFifthText;

    @NonNull
    public final TextView twentySixthText;

    @NonNull
    public final TextView twentySeventhText;

    @NonNull
    public final TextView twentyEighthText;

    @NonNull
    public final TextView twentyNinthText;

    @NonNull
    public final TextView thirtiethText;

    @NonNull
    public final TextView thirtyFirstText;

    @NonNull
    public final TextView thirtySecondText;

    @NonNull
    public final TextView thirtyThirdText;

    /**
     * The two dividers sit on either side of lastText, and the constructor takes them in that same
     * order.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final TextView lastText;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final WheelCustomView customWheel;

    @NonNull
    public final WheelView wheelView;

    /**
     * Binding variable for subclasses. It starts null because this class never assigns it.
     */
    protected DrawViewModel viewModel;

    /**
     * Forwards the first three arguments to ViewDataBinding, where _localFieldCount is the number
     * of observable slots a subclass may register, then stores all fifty-seven references. Most
     * parameters share the TextView type, so a subclass that passes two of them in the wrong order
     * still compiles and silently swaps the fields. The argument order is therefore the contract.
     */
    protected TradeFormBinding7(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat searchLayout, NoWhiteSpaceClearNormalEditText nameInput, ClearEditDrawText priceInput, ClearNormalEditText amountInput, AutoClearEditText searchInput, ClearNormalEditText totalInput, ImageView leftIcon, ImageView rightIcon, LinearLayout topLayout, LinearLayout bottomLayout, LinearLayoutCompat leftTabLayout, LinearLayoutCompat rightTabLayout, CoinTradeBinding2 buyPanel, CoinFilterBinding sellPanel, RelativeLayout contentLayout, LinearLayout listLayout, MaxHeightRecyclerView dropdownList, RecyclerView recyclerView, MyCommonTabLayout tabLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText, TextView thirteenthText, TextView fourteenthText, TextView fifteenthText, TextView sixteenthText, TextView seventeenthText, TextView eighteenthText, TextView nineteenthText, TextView twentiethText, TextView twentyFirstText, TextView twentySecondText, TextView twentyThirdText, TextView twentyFourthText, TextView twentyFifthText, TextView twentySixthText, TextView twentySeventhText, TextView twentyEighthText, TextView twentyNinthText, TextView thirtiethText, TextView thirtyFirstText, TextView thirtySecondText, TextView thirtyThirdText, View firstDivider, TextView lastText, View secondDivider, WheelCustomView customWheel, WheelView wheelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchLayout = searchLayout;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.searchInput = searchInput;
        this.totalInput = totalInput;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.leftTabLayout = leftTabLayout;
        this.rightTabLayout = rightTabLayout;
        this.buyPanel = buyPanel;
        this.sellPanel = sellPanel;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.dropdownList = dropdownList;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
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
        this.fifteenthText = fifteenthText;
        this.sixteenthText = sixteenthText;
        this.seventeenthText = seventeenthText;
        this.eighteenthText = eighteenthText;
        this.nineteenthText = nineteenthText;
        this.twentiethText = twentiethText;
        this.twentyFirstText = twentyFirstText;
        this.twentySecondText = twentySecondText;
        this.twentyThirdText = twentyThirdText;
        this.twentyFourthText = twentyFourthText;
        this.twentyFifthText = twentyFifthText;
        this.twentySixthText = twentySixthText;
        this.twentySeventhText = twentySeventhText;
        this.twentyEighthText = twentyEighthText;
        this.twentyNinthText = twentyNinthText;
        this.thirtiethText = thirtiethText;
        this.thirtyFirstText = thirtyFirstText;
        this.thirtySecondText = thirtySecondText;
        this.thirtyThirdText = thirtyThirdText;
        this.firstDivider = firstDivider;
        this.lastText = lastText;
        this.secondDivider = secondDivider;
        this.customWheel = customWheel;
        this.wheelView = wheelView;
    }
}

/*
 * Abstract base for a wallet-style binding that exposes thirty views as public final fields: five
 * ImageViews, eight LinearLayouts and seventeen TextViews, plus a DrvTransactionViewModel
 * variable. The concrete subclass maps its layout, hands each view to the protected constructor in
 * declaration order, and implements setViewModel. This class binds nothing itself and keeps no
 * state beyond these references and the model field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding for ContractWalletBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class DataBindingBase extends ViewDataBinding {

    /**
     * The ImageViews come first in both the field list and the constructor. The subclass's
     * arguments must follow this same sequence, since the constructor assigns by position.
     */
    @NonNull
    public final ImageView ivAccountQues;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivMarginQues;
    @NonNull
    public final ImageView ivUnrealizedPnlQues;
    /**
     * Eight LinearLayouts follow, ending with rootLayout. That field is a mapped view like the
     * others and is filled only from its constructor argument.
     */
    @NonNull
    public final LinearLayout layoutAccountEquity;
    @NonNull
    public final LinearLayout layoutFreeMargin;
    @NonNull
    public final LinearLayout layoutFrozenMargin;
    @NonNull
    public final LinearLayout layoutMarginRate;
    @NonNull
    public final LinearLayout layoutUnrealizedPnl;
    @NonNull
    public final LinearLayout layoutWalletContent;
    @NonNull
    public final LinearLayout layoutWalletHeader;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Seventeen TextViews close the list. Neighbours share a type, so a swapped argument still
     * compiles and only shows up as a value in the wrong view.
     */
    @NonNull
    public final TextView bestBidTxt;
    @NonNull
    public final TextView clearCurrencyName1;
    @NonNull
    public final TextView clearCurrencyName2;
    @NonNull
    public final TextView equityDisplay;
    @NonNull
    public final TextView equityValue;
    @NonNull
    public final TextView h5;
    @NonNull
    public final TextView h6;
    @NonNull
    public final TextView h7;
    @NonNull
    public final TextView marginRate;
    @NonNull
    public final TextView pnlTitle2;
    @NonNull
    public final TextView pnlValue;
    @NonNull
    public final TextView t2;
    @NonNull
    public final TextView t5;
    @NonNull
    public final TextView valueAskprice;
    @NonNull
    public final TextView valueBidprice;
    @NonNull
    public final TextView valueIndexprice;
    @NonNull
    public final TextView valueLastprice;

    @Bindable
    protected DrvTransactionViewModel mViewModel;

    /**
     * Passes the component, root and count of observed local fields to ViewDataBinding, then
     * stores all thirty views unchanged. No argument is checked for null here.
     */
    protected DataBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivAccountQues
            , ImageView ivClose
            , ImageView ivLogo
            , ImageView ivMarginQues
            , ImageView ivUnrealizedPnlQues
            , LinearLayout layoutAccountEquity
            , LinearLayout layoutFreeMargin
            , LinearLayout layoutFrozenMargin
            , LinearLayout layoutMarginRate
            , LinearLayout layoutUnrealizedPnl
            , LinearLayout layoutWalletContent
            , LinearLayout layoutWalletHeader
            , LinearLayout rootLayout
            , TextView bestBidTxt
            , TextView clearCurrencyName1
            , TextView clearCurrencyName2
            , TextView equityDisplay
            , TextView equityValue
            , TextView h5
            , TextView h6
            , TextView h7
            , TextView marginRate
            , TextView pnlTitle2
            , TextView pnlValue
            , TextView t2
            , TextView t5
            , TextView valueAskprice
            , TextView valueBidprice
            , TextView valueIndexprice
            , TextView valueLastprice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAccountQues = ivAccountQues;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.ivMarginQues = ivMarginQues;
        this.ivUnrealizedPnlQues = ivUnrealizedPnlQues;
        this.layoutAccountEquity = layoutAccountEquity;
        this.layoutFreeMargin = layoutFreeMargin;
        this.layoutFrozenMargin = layoutFrozenMargin;
        this.layoutMarginRate = layoutMarginRate;
        this.layoutUnrealizedPnl = layoutUnrealizedPnl;
        this.layoutWalletContent = layoutWalletContent;
        this.layoutWalletHeader = layoutWalletHeader;
        this.rootLayout = rootLayout;
        this.bestBidTxt = bestBidTxt;
        this.clearCurrencyName1 = clearCurrencyName1;
        this.clearCurrencyName2 = clearCurrencyName2;
        this.equityDisplay = equityDisplay;
        this.equityValue = equityValue;
        this.h5 = h5;
        this.h6 = h6;
        this.h7 = h7;
        this.marginRate = marginRate;
        this.pnlTitle2 = pnlTitle2;
        this.pnlValue = pnlValue;
        this.t2 = t2;
        this.t5 = t5;
        this.valueAskprice = valueAskprice;
        this.valueBidprice = valueBidprice;
        this.valueIndexprice = valueIndexprice;
        this.valueLastprice = valueLastprice;
    }

    public abstract void setViewModel(@Nullable DrvTransactionViewModel ViewModel);
}

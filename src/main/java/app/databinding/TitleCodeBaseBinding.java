/*
 * Holds direct references to the views of a layout with two ClearEditText inputs, three image
 * views, two linear and two relative containers, twenty-two text views and two dividers, plus an
 * OtcPlaceOrderViewModel field for a subclass to bind. A subclass finds the views and hands them
 * to the single constructor. The constructor forwards the binding component, root view and
 * observable slot count to ViewDataBinding and stores each view in a public final field, so
 * callers reach the views without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcPlaceOrderViewModel;
import com.callalio.app.ui.widget.ClearEditText;

/**
 * Abstract, so it only supplies storage; variable handling, change tracking and the binding pass
 * itself are left to subclasses.
 */
public abstract class TitleCodeBaseBinding extends ViewDataBinding {

    @NonNull
    public final ClearEditText etPrimary;

    @NonNull
    public final ClearEditText etSecondary;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivEye;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llCode;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlCodeArea;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvValue1;

    @NonNull
    public final TextView tvValue2;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvFee;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvBalance;

    /**
     * The two dividers are kept as plain View, so only View methods are available on them without
     * a cast.
     */
    @NonNull
    public final View vDividerTop;

    @NonNull
    public final View vDividerBottom;

    /**
     * Protected and never assigned in this class, so it stays null until a subclass sets it.
     */
    protected OtcPlaceOrderViewModel viewModel;

    /**
     * Views are passed by position in the same order as the fields, so a subclass that adds or
     * reorders an argument must keep its call and this list in step.
     */
    protected TitleCodeBaseBinding(Object _bindingComponent,
                                   View _root,
                                   int _localFieldCount,
                                   ClearEditText etPrimary,
                                   ClearEditText etSecondary,
                                   ImageView ivClear,
                                   ImageView ivEye,
                                   ImageView ivScan,
                                   LinearLayout llContent,
                                   LinearLayout llCode,
                                   RelativeLayout rlTitle,
                                   RelativeLayout rlCodeArea,
                                   TextView tvTitle,
                                   TextView tvSubtitle,
                                   TextView tvLabel1,
                                   TextView tvLabel2,
                                   TextView tvValue1,
                                   TextView tvValue2,
                                   TextView tvUnit,
                                   TextView tvSuffix,
                                   TextView tvHint,
                                   TextView tvStatus,
                                   TextView tvCount,
                                   TextView tvTime,
                                   TextView tvLink,
                                   TextView tvSubmit,
                                   TextView tvCancel,
                                   TextView tvHelp,
                                   TextView tvNote,
                                   TextView tvPrice,
                                   TextView tvAmount,
                                   TextView tvFee,
                                   TextView tvTotal,
                                   TextView tvBalance,
                                   View vDividerTop,
                                   View vDividerBottom) {
        // _localFieldCount sizes the base class's table of observable registrations, so a subclass
        // must not register a slot at or above that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.etPrimary = etPrimary;
        this.etSecondary = etSecondary;
        this.ivClear = ivClear;
        this.ivEye = ivEye;
        this.ivScan = ivScan;
        this.llContent = llContent;
        this.llCode = llCode;
        this.rlTitle = rlTitle;
        this.rlCodeArea = rlCodeArea;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvUnit = tvUnit;
        // The argument named tvSuffix is the one stored in tvMessage, so the view a caller passes
        // in that position is reached through tvMessage; there is no field named tvSuffix here.
        this.tvMessage = tvSuffix;
        this.tvHint = tvHint;
        this.tvStatus = tvStatus;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
        this.tvLink = tvLink;
        this.tvSubmit = tvSubmit;
        this.tvCancel = tvCancel;
        this.tvHelp = tvHelp;
        this.tvNote = tvNote;
        this.tvPrice = tvPrice;
        this.tvAmount = tvAmount;
        this.tvFee = tvFee;
        this.tvTotal = tvTotal;
        this.tvBalance = tvBalance;
        this.vDividerTop = vDividerTop;
        this.vDividerBottom = vDividerBottom;
    }

}

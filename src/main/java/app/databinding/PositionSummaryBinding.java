/*
 * Declares the views and FinanceRewardViewModel variable of a summary layout with left, right and
 * bottom containers, a divider and five text views, for a generated subclass to bind. The
 * constructor stores them after ViewDataBinding's own setup.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.finance.FinanceRewardViewModel;

public abstract class PositionSummaryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayoutCompat leftContainer;

    @NonNull
    public final LinearLayoutCompat rightContainer;

    @NonNull
    public final RelativeLayout bottomContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvFlagTitle;

    @NonNull
    public final TextView unreceivedAmountView;

    @NonNull
    public final TextView tvFlagTip;

    @NonNull
    public final TextView invitationLinkView;

    @NonNull
    public final TextView tvFlagNote;

    // variables
    protected FinanceRewardViewModel mViewModel;

    /**
     * Arguments are stored by position, and three text views go into fields with other names:
     * receivedAmountView becomes tvFlagTitle, sharePercentView becomes tvFlagTip and
     * pendingCountView becomes tvFlagNote.
     */
    protected PositionSummaryBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout, LinearLayoutCompat leftContainer, LinearLayoutCompat rightContainer, RelativeLayout bottomContainer, TextView receivedAmountView, TextView unreceivedAmountView, TextView sharePercentView, TextView invitationLinkView, TextView pendingCountView, View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.bottomContainer = bottomContainer;
        this.tvFlagTitle = receivedAmountView;
        this.unreceivedAmountView = unreceivedAmountView;
        this.tvFlagTip = sharePercentView;
        this.invitationLinkView = invitationLinkView;
        this.tvFlagNote = pendingCountView;
        this.divider = divider;
    }

}

/*
 * Abstract base for a binding of a form layout that holds its views as public final fields, plus a
 * protected FundPurchaseViewModel slot. A subclass locates the views and passes them to the
 * constructor in parameter order. This class only stores them and does no binding work of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FundPurchaseViewModel;

public abstract class FormBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mBackIcon;
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final ImageView mCloseIcon;
    @NonNull
    public final ConstraintLayout mContentLayout;
    @NonNull
    public final LinearLayout mFormLayout;
    @NonNull
    public final RelativeLayout mHeaderLayout;
    @NonNull
    public final RelativeLayout mFooterLayout;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final TextView mLabelText;
    @NonNull
    public final TextView mHintText;
    @NonNull
    public final TextView mErrorText;
    /**
     * The one editable view; the other text views here are plain TextView.
     */
    @NonNull
    public final EditText mInputField;
    @NonNull
    public final TextView mSubmitText;
    @NonNull
    public final TextView mCodeText;
    @NonNull
    public final TextView mSendText;
    @NonNull
    public final TextView mResendText;
    /**
     * Filled from the constructor's registerText argument.
     */
    @NonNull
    public final TextView mSubText;
    @NonNull
    public final TextView mForgotText;
    @NonNull
    public final TextView mTipText;
    @NonNull
    public final TextView mCountText;
    @NonNull
    public final TextView mActionText;
    @NonNull
    public final TextView mPhoneText;
    @NonNull
    public final TextView mEmailText;
    @NonNull
    public final TextView mNoticeText;
    @NonNull
    public final TextView mUnitText;
    @NonNull
    public final TextView mTabOneText;
    @NonNull
    public final TextView mTabTwoText;
    @NonNull
    public final TextView mTabThreeText;
    @NonNull
    public final TextView mTabFourText;
    @NonNull
    public final TextView mFeeText;
    @NonNull
    public final TextView mLimitText;
    @NonNull
    public final TextView mRateText;
    @NonNull
    public final TextView mTotalText;
    @NonNull
    public final TextView mBalanceText;
    @NonNull
    public final TextView mAvailableText;
    @NonNull
    public final TextView mFrozenText;
    @NonNull
    public final TextView mMinText;
    @NonNull
    public final TextView mMaxText;
    /**
     * The four dividers are typed as plain View, so only View methods apply to them without a
     * cast.
     */
    @NonNull
    public final View mDividerTop;
    @NonNull
    public final View mDividerBottom;
    @NonNull
    public final View mDividerMiddle;
    @NonNull
    public final View mDividerExtra;
    /**
     * Never assigned in this class; it stays null until a subclass writes it.
     */
    protected FundPurchaseViewModel mViewModel;

    /**
     * Parameter order is not field order: rootLayout comes before backIcon, and registerText is
     * stored in mSubText. Many parameters share the TextView type, so passing two in the wrong
     * order still compiles but ties each field to the wrong view. localFieldCount goes to
     * ViewDataBinding, which sizes its observable listener slots from it.
     */
    protected FormBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView backIcon, ImageView closeIcon, ConstraintLayout contentLayout, LinearLayout formLayout, RelativeLayout headerLayout, RelativeLayout footerLayout, TextView titleText, TextView labelText, TextView hintText, TextView errorText, EditText inputField, TextView submitText, TextView codeText, TextView sendText, TextView resendText, TextView registerText, TextView forgotText, TextView tipText, TextView countText, TextView actionText, TextView phoneText, TextView emailText, TextView noticeText, TextView unitText, TextView tabOneText, TextView tabTwoText, TextView tabThreeText, TextView tabFourText, TextView feeText, TextView limitText, TextView rateText, TextView totalText, TextView balanceText, TextView availableText, TextView frozenText, TextView minText, TextView maxText, View dividerTop, View dividerBottom, View dividerMiddle, View dividerExtra) {
        super(bindingComponent, root, localFieldCount);
        this.mRootLayout = rootLayout;
        this.mBackIcon = backIcon;
        this.mCloseIcon = closeIcon;
        this.mContentLayout = contentLayout;
        this.mFormLayout = formLayout;
        this.mHeaderLayout = headerLayout;
        this.mFooterLayout = footerLayout;
        this.mTitleText = titleText;
        this.mLabelText = labelText;
        this.mHintText = hintText;
        this.mErrorText = errorText;
        this.mInputField = inputField;
        this.mSubmitText = submitText;
        this.mCodeText = codeText;
        this.mSendText = sendText;
        this.mResendText = resendText;
        this.mSubText = registerText;
        this.mForgotText = forgotText;
        this.mTipText = tipText;
        this.mCountText = countText;
        this.mActionText = actionText;
        this.mPhoneText = phoneText;
        this.mEmailText = emailText;
        this.mNoticeText = noticeText;
        this.mUnitText = unitText;
        this.mTabOneText = tabOneText;
        this.mTabTwoText = tabTwoText;
        this.mTabThreeText = tabThreeText;
        this.mTabFourText = tabFourText;
        this.mFeeText = feeText;
        this.mLimitText = limitText;
        this.mRateText = rateText;
        this.mTotalText = totalText;
        this.mBalanceText = balanceText;
        this.mAvailableText = availableText;
        this.mFrozenText = frozenText;
        this.mMinText = minText;
        this.mMaxText = maxText;
        this.mDividerTop = dividerTop;
        this.mDividerBottom = dividerBottom;
        this.mDividerMiddle = dividerMiddle;
        this.mDividerExtra = dividerExtra;
    }
}

// Stand-in written for this build: replaces FlycoDialog's BaseAlertDialog (com.flyco.dialog, not
// served by any registry). A dialog with a title, a content text and one to three buttons. The
// base class makes the views; the subclass's onCreateView arranges them in mLlContainer and
// mLlBtns, and setUiBeforShow applies the texts, colours and sizes each time before it shows.
// Button texts and listeners go to the middle button for one button, to left and right for two,
// and to left, right, middle for three. A button without a listener dismisses the dialog.
package com.flyco.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    protected Context mContext;
    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected String mTitle;
    protected int mTitleTextColor = Color.BLACK;
    protected float mTitleTextSize = 22;
    protected boolean mIsTitleShow = true;
    protected TextView mTvContent;
    protected CharSequence mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected int mContentTextColor = Color.DKGRAY;
    protected float mContentTextSize = 17;
    protected int mBtnNum = 2;
    protected LinearLayout mLlBtns;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;
    protected String mBtnLeftText = "Cancel";
    protected String mBtnRightText = "OK";
    protected String mBtnMiddleText = "Continue";
    protected int mLeftBtnTextColor = Color.DKGRAY;
    protected int mRightBtnTextColor = Color.DKGRAY;
    protected int mMiddleBtnTextColor = Color.DKGRAY;
    protected float mLeftBtnTextSize = 15;
    protected float mRightBtnTextSize = 15;
    protected float mMiddleBtnTextSize = 15;
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;
    protected float mCornerRadius = 3;
    protected int mBgColor = Color.WHITE;
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");
    protected int mDividerColor = Color.parseColor("#DCDCDC");
    private float widthScale = 0.88f;

    public BaseAlertDialog(Context context) {
        super(context);
        mContext = context;
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        mTvContent = new TextView(context);
        mLlBtns = new LinearLayout(context);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = button(context);
        mTvBtnRight = button(context);
        mTvBtnMiddle = button(context);
    }

    private static TextView button(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /** Arranges the base views and returns the dialog's content. */
    public abstract View onCreateView();

    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);

        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContentTextSize);

        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnLeft.setTextColor(mLeftBtnTextColor);
        mTvBtnRight.setTextColor(mRightBtnTextColor);
        mTvBtnMiddle.setTextColor(mMiddleBtnTextColor);
        mTvBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mLeftBtnTextSize);
        mTvBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mRightBtnTextSize);
        mTvBtnMiddle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMiddleBtnTextSize);

        mTvBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(mBtnNum == 2 ? View.GONE : View.VISIBLE);

        mTvBtnLeft.setOnClickListener(v -> click(mOnBtnLeftClickL));
        mTvBtnRight.setOnClickListener(v -> click(mOnBtnRightClickL));
        mTvBtnMiddle.setOnClickListener(v -> click(mOnBtnMiddleClickL));
    }

    private void click(OnBtnClickL listener) {
        if (listener != null) {
            listener.onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View content = onCreateView();
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * widthScale);
        setContentView(content, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return self();
    }

    public T content(CharSequence content) {
        mContent = content;
        return self();
    }

    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return self();
    }

    public T btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]");
        }
        mBtnNum = btnNum;
        return self();
    }

    /** One text names the middle button; two the left and right; three left, right, middle. */
    public T btnText(String... btnTexts) {
        // In this stub a wrong count raises nothing: no texts change nothing, and four or more set
        // only left and right. FlycoDialog throws IllegalStateException for any count outside 1 to
        // 3.
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length >= 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            if (btnTexts.length == 3) {
                mBtnMiddleText = btnTexts[2];
            }
        }
        return self();
    }

    public T cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return self();
    }

    public T bgColor(int bgColor) {
        mBgColor = bgColor;
        return self();
    }

    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return self();
    }

    public T titleTextSize(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        return self();
    }

    public T contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return self();
    }

    public T contentTextSize(float contentTextSize) {
        mContentTextSize = contentTextSize;
        return self();
    }

    /** Colours in the same order as btnText. */
    public T btnTextColor(int... btnTextColors) {
        if (btnTextColors.length == 1) {
            mMiddleBtnTextColor = btnTextColors[0];
        } else if (btnTextColors.length >= 2) {
            mLeftBtnTextColor = btnTextColors[0];
            mRightBtnTextColor = btnTextColors[1];
            if (btnTextColors.length == 3) {
                mMiddleBtnTextColor = btnTextColors[2];
            }
        }
        return self();
    }

    /** Sizes (dp) in the same order as btnText. */
    public T btnTextSize(float... btnTextSizes) {
        if (btnTextSizes.length == 1) {
            mMiddleBtnTextSize = btnTextSizes[0];
        } else if (btnTextSizes.length >= 2) {
            mLeftBtnTextSize = btnTextSizes[0];
            mRightBtnTextSize = btnTextSizes[1];
            if (btnTextSizes.length == 3) {
                mMiddleBtnTextSize = btnTextSizes[2];
            }
        }
        return self();
    }

    public T btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return self();
    }

    /** Colour of the lines between title, content and buttons; the subclass draws them. */
    public T dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return self();
    }

    /** Listeners in the same order as btnText. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length >= 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            if (onBtnClickLs.length == 3) {
                mOnBtnMiddleClickL = onBtnClickLs[2];
            }
        }
    }
}

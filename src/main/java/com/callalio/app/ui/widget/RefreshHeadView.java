/*
 * Pull-to-refresh header for the refresh layout library: it inflates view_refresh into itself and
 * holds the arrow, status text and loading indicator. While the header is pulled, onMoving rotates
 * the arrow in proportion to the pull; when the refresh animation starts, the arrow is hidden and
 * the loading view shown. The status strings come from LangManager only in the one-argument
 * constructor, and setters can replace them.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.callalio.app.R;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RefreshHeadView extends FrameLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    private View loadingView;//进度条effect
    private ImageView arrowView;//箭头图标
    private TextView statusText;//文字

    /**
     * Empty unless the one-argument constructor or a setter fills them; the constructors used for
     * XML inflation leave them empty.
     */
    private String pullDownStr ="";//下拉刷新
    private String releaseStr = "";//放开刷新
    private String refreshingStr = "";//正在刷新

    private int layoutId = R.layout.view_refresh;//布局id

    public RefreshHeadView(Context context) {
        this(context, null);
        // Runs after the chained constructor has already inflated the views, so only the strings
        // are set here.
        pullDownStr = LangManager.getString2(R.string.App_DepositHistory_ReleaseToRefresh);
        releaseStr = LangManager.getString2(R.string.App_DepositHistory_ReleaseToRefresh);
        refreshingStr = LangManager.getString2(R.string.App_DepositHistory_Refreshing);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setLoadingView(int drawableResId) {
    }

    //设置箭头图片
    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        statusText.setTextColor(color);
    }

    public void setPullDownStr(String str) {
        pullDownStr = str;
    }

    public void setReleaseRefreshStr(String str) {
        releaseStr = str;
    }

    public void setRefreshingStr(String str) {
        refreshingStr = str;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        //指定为平移，不能null。
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshLayout, int height, int extendHeight) {

    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                break;
            case ReleaseToRefresh:
                break;
            case Refreshing:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int extendHeight, int height) {

        // Rotation grows with the pull: percent 0.5, extendHeight 100 and height 200 give 0.5 *
        // 100 / 200 * 180 = 45 degrees. The text shown while dragging is refreshingStr.
        statusText.setText(refreshingStr);
        arrowView.setRotation(percent * extendHeight / height * 180.0F);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        statusText.setText(refreshingStr);
        // Swaps the arrow for the loading view once the refresh animation starts.
        arrowView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {
        return 0;
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {

    }

    //初始化控件
    private void initViews(Context context) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied;
        // addView then gives it FrameLayout's default match-parent params.
        View contentView = View.inflate(getContext(), layoutId, null);

        arrowView = (ImageView) contentView.findViewById(R.id.iv_arrow);
        // These ids must exist in view_refresh: findViewById returns null for a missing one, and
        // the setters and callbacks that use that field then throw.
        statusText = (TextView) contentView.findViewById(R.id.tv);

        loadingView = contentView.findViewById(R.id.iv_loading);

        addView(contentView);
    }

}

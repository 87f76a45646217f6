package app.ui.clicklistener;

import android.view.View;

import com.ft.sdk.FTAutoTrack;

/**
 * 带下标标识的点击监听器
 * 点击时回调下标和被点击的视图
 */
public final class IndexedClickListener implements View.OnClickListener {
    /**
     * The position is fixed when the listener is built, so a recycled view needs a new listener to
     * report its new position.
     */
    final ClickCallback callback;
    final int position;


    /**
     * 构造函数
     * @param callback 点击回调
     * @param position 项目位置
     */
    public IndexedClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }


    /**
     * 点击回调接口
     */
    public interface ClickCallback {
        /**
         * 项目点击回调
         * @param position 项目位置
         * @param view 被点击的视图
         */
        void onClicked(int position, View view);
    }

    /**
     * 视图点击回调
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // Tracking runs before the callback, so the click is recorded even if the callback throws
        // or removes the view.
        FTAutoTrack.trackViewOnClick(view);
        callback.onClicked(position, view);
    }
}

/*
 * Callbacks for when a WheelView's scrolling starts and when it finishes.
 */
package widget.wheel;

import com.codbking.widget.view.WheelView;

public interface OnWheelScrollListener {
    void onScrollStarted(WheelView wheel);

    void onScrollFinished(WheelView wheel);
}

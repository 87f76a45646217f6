/*
 * Callback receiving a WheelView and the position chosen on it.
 */
package widget.wheel;

import com.codbking.widget.view.WheelView;

public interface OnWheelSelectListener {
    void onSelected(WheelView wheel, int position);
}

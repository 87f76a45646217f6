/*
 * Callback for a WheelView whose value changed from oldValue to newValue.
 */
package widget.wheel;

import com.codbking.widget.view.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

package listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on a row of a list popup.
 */
public interface ItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}

/*
 * Builds its whole view tree in code instead of from a layout file. The tree is a vertical column
 * of a title text, a plain list of the item strings, and a cancel text that closes the dialog. The
 * window is then given a white background, pinned to the bottom of the screen and stretched to the
 * display's width. isTitleShow and setCancelText return the dialog, so they can be chained after
 * construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.app.R;

import app.resource.LangManager;
import listener.ItemClickListener;

/**
 * Bottom sheet listing the given items over a cancel button. A tap on an item goes to the
 * listener of setOnItemClickListener with its position; the caller dismisses the sheet. The
 * (empty) title row is shown unless isTitleShow(false) hides it.
 */
public class ActionSheetDialog extends Dialog {

    private final TextView titleView;
    private final TextView cancelView;
    private final ListView listView;
    /**
     * Null until setOnItemClickListener is called. It is read on each tap, so it can be set or
     * replaced after the sheet is shown.
     */
    private ItemClickListener itemClickListener;

    /** animateView: the view the sheet would animate from; the sheet does not use it. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 14dp converted to pixels for this screen, e.g. 42 px at a density of 3.0. It pads all
        // four sides of the title and cancel rows.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // A null item array becomes an empty one, so the sheet then shows only the title row and
        // cancel.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                items == null ? new String[0] : items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener, a tap does nothing and the sheet stays open.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        // The default cancel text comes from LangManager; setCancelText can replace it.
        cancelView.setText(LangManager.getString2(R.string.App_Common_Cancel));
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the full display width in pixels as measured at construction. setAttributes then
        // applies it to the window.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

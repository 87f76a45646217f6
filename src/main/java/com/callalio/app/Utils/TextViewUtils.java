package com.callalio.app.Utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Shared treatment of the text views, inputs and images the screens hand over: the text style
 * (left-to-right figures, no extra font padding, tabular digits for numbers), masking of
 * sensitive text against copying, marquee and clean-up helpers. Every method accepts null and
 * then does nothing, since callers pass views of optional bindings.
 */
public class TextViewUtils {

    // ---- text style ----

    public static void applyStyle(View view) {
        styleText(view);
    }

    public static void applyDefaultStyle(View view) {
        styleText(view);
    }

    public static void applyTextStyle(View view) {
        styleText(view);
    }

    /** Secondary texts (actions, hints) keep their colour and get the same style. */
    public static void applySecondaryStyle(View view) {
        styleText(view);
    }

    public static void applyInputStyle(View view) {
        styleText(view);
    }

    public static void setupEditText(View view) {
        styleText(view);
    }

    public static void setupTextView(View view) {
        styleText(view);
    }

    public static void setupLabel(View view) {
        styleText(view);
    }

    public static void setupInput(View view) {
        styleText(view);
    }

    public static void setUp(View view) {
        styleText(view);
    }

    public static void bind(View view) {
        styleText(view);
    }

    public static void adjustView(View view) {
        styleText(view);
    }

    public static void refresh(View view) {
        styleText(view);
    }

    /** Styles every text view inside an item or a container. */
    public static void adjustLayout(View root) {
        styleTree(root);
    }

    public static void updateTextViews(View root) {
        styleTree(root);
    }

    /** Numbers line up in columns: tabular digits, left to right. */
    public static void setNumberTypeface(View view) {
        styleNumber(view);
    }

    public static void applyNumberFont(View view) {
        styleNumber(view);
    }

    /** Keeps a header below the status bar: its top padding grows by the status bar height. */
    public static void adjustHeader(View header) {
        if (header == null) {
            return;
        }
        int id = header.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? header.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusBarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
    }

    /** Brings the input back to its hint: any text in it is removed. */
    public static void showHint(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText("");
        }
    }

    // ---- inputs ----

    /** Drops every whitespace character typed or pasted into the input. */
    public static void disableSpaces(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        InputFilter noSpaces = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
        InputFilter[] filters = textView.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = noSpaces;
        textView.setFilters(all);
    }

    /** Hidden characters, and the text can be neither selected nor copied out. */
    public static void setupPasswordField(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTransformationMethod(PasswordTransformationMethod.getInstance());
            protectTextView((TextView) view);
        }
    }

    /** Empties the input. */
    public static void reset(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText("");
        }
    }

    // ---- masking of sensitive content ----

    /** Kept out of autofill and assist capture, and ignores touches while another window covers it. */
    public static void protectView(View view) {
        if (view == null) {
            return;
        }
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        view.setFilterTouchesWhenObscured(true);
    }

    /** The text can be neither selected nor copied. */
    public static void protectTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        protectView(textView);
        textView.setTextIsSelectable(false);
        textView.setLongClickable(false);
        textView.setCustomSelectionActionModeCallback(NO_COPY);
    }

    /** Typing still works; selecting, copying and pasting do not. */
    public static void protectEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        protectTextView(editText);
        editText.setCustomInsertionActionModeCallback(NO_COPY);
    }

    // ---- images ----

    /** Sharp QR modules: the image is scaled whole and without smoothing. */
    public static void setupQrCode(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setFilterBitmap(false);
        }
    }

    public static void apply(View view) {
        setupQrCode(view);
    }

    /** Lets go of the image a view shows. */
    public static void clear(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    // ---- motion ----

    /** Scrolls a text that does not fit, endlessly, on one line. */
    public static void startMarquee(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /** Stops a running animation of the view, when the screen goes away or the animation ends. */
    public static void releaseTextView(View view) {
        if (view != null) {
            view.clearAnimation();
            view.animate().cancel();
        }
    }

    public static void releaseChart(View view) {
        releaseTextView(view);
    }

    // ----

    private static final ActionMode.Callback NO_COPY = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    private static void styleText(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setIncludeFontPadding(false);
            textView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    private static void styleNumber(View view) {
        if (view instanceof TextView) {
            styleText(view);
            ((TextView) view).setFontFeatureSettings("tnum");
        }
    }

    private static void styleTree(View view) {
        if (view instanceof TextView) {
            styleText(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleTree(group.getChildAt(i));
            }
        }
    }
}

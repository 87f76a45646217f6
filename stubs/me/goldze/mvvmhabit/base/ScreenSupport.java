// Stand-in written for this build: part of the replacement for the MVVMHabit library
// (me.goldze.mvvmhabit, not served by any registry). Helpers shared by BaseActivity and
// BaseFragment: the view model type named by the screen's generic superclass, and the plain
// progress dialog that showDialog opens.
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ScreenSupport {
    private ScreenSupport() {
    }

    /** The first view model class among the type arguments up the screen's superclass chain. */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> viewModelClass(Class<?> screen) {
        for (Class<?> c = screen; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<? extends BaseViewModel>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) arg).getRawType();
                        if (raw instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<? extends BaseViewModel>) raw;
                        }
                    }
                }
            }
        }
        return BaseViewModel.class;
    }

    /**
     * The progress dialog with this title: the one still showing, retitled, else a new one, shown (a
     * dismissed dialog's window may still be leaving the window manager, and showing it again would
     * add it twice).
     */
    static Dialog showProgress(Dialog current, Context context, String title) {
        if (current != null && current.isShowing()) {
            setTitle(current, title);
            return current;
        }
        Dialog dialog = progressDialog(context, title);
        dialog.show();
        return dialog;
    }

    static Dialog progressDialog(Context context, String title) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTag("title");
        text.setGravity(Gravity.CENTER);
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        setTitle(dialog, title);
        return dialog;
    }

    static void setTitle(Dialog dialog, String title) {
        TextView text = dialog.getWindow().getDecorView().findViewWithTag("title");
        if (text != null) {
            text.setText(title);
            text.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}

/*
 * Builds a one-button dialog that shows a title, several fixed info lines and a limit value over a
 * gradient background. The constructor sets the dialog's style and button. createView inflates the
 * layout, keeps the title, limit and icon views, and fills them through refreshViews.
 * setPermissionInfo stores the title and limit and pushes them to those views, so it works whether
 * it runs before or after the view is created.
 */
package com.callalio.app.ui.dialog.user;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.dialog.BaseDialog;

import app.resource.LangManager;

import theme.ThemeUtils;

public class PermissionDialog extends BaseDialog {

    /**
     * These views exist only after createView; refreshViews checks titleView alone, relying on
     * createView assigning all three together.
     */
    private TextView titleView;
    private TextView limitView;
    private ImageView iconView;

    /**
     * Latest values from setPermissionInfo, kept so createView can show them even when they were
     * set before the view existed.
     */
    private String title;
    private String limitText;
    /**
     * Resolved once from the theme here and applied to the title only when the title contains
     * "Lv".
     */
    private int highlightColor;

    public PermissionDialog(Context context) {
        super(context);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        ((BaseDialog) ((BaseDialog) ((BaseDialog) ((BaseDialog) ((BaseDialog) isTitleShow(false)
                .bgColor(ThemeUtils.getColor(context, R.attr.bg_dialog))
                .cornerRadius(5)
                .contentTextSize(16)
                .dividerColor(ThemeUtils.getColor(context, R.attr.line))
                .btnTextSize(14))
                .btnNum(1))
                .btnText(LangManager.getString2(R.string.App_Common_Ok)))
                .btnTextColor(ThemeUtils.getColor(context, R.attr.dialog_right_blue)))
                .btnPressColor(ThemeUtils.getColor(context, R.attr.bg_dialog)))
                .widthScale(0.72f);

        highlightColor = ThemeUtils.getColor(this.mContext, R.attr.text_blue);
    }

    @Override
    public View createView() {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // match-parent width and wrap-content height explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View root = view.findViewById(R.id.root);
        int startColor = ThemeUtils.getColor(mContext, R.attr.clr_e0fffd_173338);
        int endColor = ThemeUtils.getColor(mContext, R.attr.clr_ffffff_21232B);
        // Four stops with the end color repeated: spaced evenly at 0, 1/3, 2/3 and 1, the start
        // color fades into the end color over the top third, and the rest stays the end color.
        int[] colors = new int[]{startColor, endColor, endColor, endColor};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColors(colors);
        // GradientDrawable takes pixels, so the 5 dp radius is converted first.
        drawable.setCornerRadius(CommUtils.dpToPx(5));
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        root.setBackground(drawable);

        ((TextView) view.findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.App_0530_D7));

        titleView = view.findViewById(R.id.tv_title_1);
        titleView.setText(title);

        ((TextView) view.findViewById(R.id.tv_info_1)).setText(LangManager.getString2(R.string.App_0530_D8));
        ((TextView) view.findViewById(R.id.tv_info_2)).setText(LangManager.getString2(R.string.App_0530_D9));
        ((TextView) view.findViewById(R.id.tv_info_3)).setText(LangManager.getString2(R.string.App_0530_D10));
        ((TextView) view.findViewById(R.id.tv_info_4)).setText(LangManager.getString2(R.string.App_0831_C0));
        ((TextView) view.findViewById(R.id.tv_info_5)).setText(LangManager.getString2(R.string.App_BalanceSpot_Otc));

        iconView = view.findViewById(R.id.iv_info_5);

        ((TextView) view.findViewById(R.id.tv_limit)).setText(LangManager.getString2(R.string.Web_SpotBalance_Limit) + ": ");
        limitView = view.findViewById(R.id.tv_limit_v);

        // Shows any title and limit that were stored before the view existed.
        refreshViews();
        return view;
    }

    /**
     * This does nothing until createView has run, because titleView is null before then. Once the
     * view exists, a null title skips the contains check.
     */
    public void refreshViews() {
        if (titleView != null) {
            titleView.setText(title);
            limitView.setText(limitText);

            // The check is case-sensitive: a title such as "Lv2" swaps the icon to the per_yes
            // theme drawable and colors the title, while "lv2" does not.
            if (title != null && title.contains("Lv")) {
                iconView.setImageResource(DrawableUtils.resolveThemeResourceId(mContext, R.attr.per_yes));
                titleView.setTextColor(highlightColor);
            }
        }
    }

    public void setPermissionInfo(String title, String limit) {
        this.title = title;
        this.limitText = limit;
        refreshViews();
    }
}

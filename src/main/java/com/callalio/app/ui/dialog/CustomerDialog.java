package com.callalio.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

import util.StringUtils;

import shape.ShapeUtils;

/**
 * Alert dialog with a title, a message and up to three equal-width buttons separated by one-pixel
 * dividers.
 */
public class CustomerDialog extends BaseAlertDialog<CustomerDialog> {
    private int titleDividerColor = Color.parseColor("#61AEDC");
    private float titleDividerHeight = 1;
    private int dividerColor = Color.parseColor("#DCDCDC");

    private int layoutStyle = 0;
    private View titleDivider, dividerLeft, dividerRight, messageDivider;
    private CharSequence contentText;

    public CustomerDialog(Context context) {
        super(context);
        // Default colours and sizes for the inherited style fields are set before any setter can
        // override them.
        this.v = Color.parseColor("#61AEDC");
        this.w = 22;
        this.B = Color.parseColor("#383838");
        this.C = 17;
        this.L = Color.parseColor("#8a000000");
        this.M = Color.parseColor("#8a000000");
        this.N = Color.parseColor("#8a000000");
    }

    public CustomerDialog setContentText(CharSequence message) {
        this.contentText = message;
        return this;
    }

    public CustomerDialog setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /**
     * Builds the views in a fixed order: title, title divider, message, message divider, then the
     * button row with dividers between buttons.
     */
    @Override
    public View i() {
        t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        s.addView(t);

        titleDivider = new View(b);
        s.addView(titleDivider);

        y.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        s.addView(y);

        messageDivider = new View(b);
        messageDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        s.addView(messageDivider);

        // Weight 1 with zero width gives each visible button an equal share of the row, 45 dp
        // tall.
        F.setLayoutParams(new LinearLayout.LayoutParams(0, g(45.0f), 1f));
        E.addView(F);

        dividerLeft = new View(b);
        dividerLeft.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        E.addView(dividerLeft);

        H.setLayoutParams(new LinearLayout.LayoutParams(0, g(45.0f), 1f));
        E.addView(H);

        dividerRight = new View(b);
        dividerRight.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        E.addView(dividerRight);

        G.setLayoutParams(new LinearLayout.LayoutParams(0, g(45.0f), 1f));
        E.addView(G);

        s.addView(E);
        return s;
    }

    @Override
    public void l() {
        super.l();
        y.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C);
        // Layout style 0 left-aligns the title with a divider under it; style 1 centres both title
        // and message with no title divider.
        if (this.layoutStyle == 0) {
            t.setMinHeight((int) g(48));
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setPadding(g(15), g(5), g(0), g(5));
            t.setVisibility(x ? View.VISIBLE : View.GONE);
        } else if (this.layoutStyle == 1) {
            t.setGravity(Gravity.CENTER);
            t.setPadding(g(0), g(15), g(0), g(0));
        }
        titleDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) g(titleDividerHeight)));
        titleDivider.setBackgroundColor(titleDividerColor);
        titleDivider.setVisibility(x && this.layoutStyle == 0 ? View.VISIBLE : View.GONE);

        if (layoutStyle == 0) {
            y.setPadding(g(15), g(10), g(15), g(10));
            y.setMinHeight((int) g(68));
            y.setGravity(A);
        } else if (layoutStyle == 1) {
            y.setPadding(g(15), g(7), g(15), g(20));
            y.setMinHeight((int) g(56));
            y.setGravity(Gravity.CENTER);
        }
        messageDivider.setBackgroundColor(dividerColor);
        dividerLeft.setBackgroundColor(dividerColor);
        dividerRight.setBackgroundColor(dividerColor);
        // With one button only the middle one stays visible; with two the middle one and its left
        // divider are hidden.
        if (D == 1) {
            F.setVisibility(View.GONE);
            G.setVisibility(View.GONE);
            dividerLeft.setVisibility(View.GONE);
            dividerRight.setVisibility(View.GONE);
        } else if (D == 2) {
            H.setVisibility(View.GONE);
            dividerLeft.setVisibility(View.GONE);
        }
        float radius = g(V);
        s.setBackgroundDrawable(ShapeUtils.createCornerDrawable(W, radius));
        F.setBackgroundDrawable(ShapeUtils.createButtonSelector(radius, W, R, 0));
        G.setBackgroundDrawable(ShapeUtils.createButtonSelector(radius, W, R, 1));
        // The middle button gets rounded corners only when it is the only button left.
        H.setBackgroundDrawable(ShapeUtils.createButtonSelector(D == 1 ? radius : 0, W, R, -1));
        y.getPaint().setFakeBoldText(true);
        // Overrides the per-style message padding set above, so every style ends up with 24 dp on
        // all sides.
        y.setPadding(g(24), g(24), g(24), g(24));
        F.getPaint().setFakeBoldText(true);
        G.getPaint().setFakeBoldText(true);

        // An empty content text keeps whatever message the base class already set.
        if (!StringUtils.isEmpty(contentText)) {
            y.setText(contentText);
        }
    }

}

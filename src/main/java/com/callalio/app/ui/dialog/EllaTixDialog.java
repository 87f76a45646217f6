package com.callalio.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.http.api.box.BoxResponse;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import app.resource.LangManager;

import theme.ThemeUtils;

import util.StringUtils;

import shape.ShapeUtils;

/**
 * Alert dialog listing locked amount, lock duration and candy amount, each value followed by a
 * light-coloured unit.
 */
public class EllaTixDialog extends BaseAlertDialog<EllaTixDialog> {
    private int headerDividerColor = Color.parseColor("#61AEDC");
    private View headerDivider;
    private float headerDividerHeight = 1;

    private int dividerColor = Color.parseColor("#DCDCDC");

    //header
    {
        // Instance initializers run before the constructor body, so these header, body and footer
        // defaults can be overridden afterward.
        v = Color.parseColor("#61AEDC");
        w = 22f;
    }

    //body
    {
        B = Color.parseColor("#383838");
        C = 17f;
    }
    private CharSequence message;


    //footer
    {
        L = Color.parseColor("#8a000000");
        M = Color.parseColor("#8a000000");
        N = Color.parseColor("#8a000000");
    }

    private String lockedNum;
    private String lockedDays;
    private String receiveNum;
    private String coinSymbol;
    private String candySymbol;
    /**
     * style stays 0 because no method here changes it, so only the style 0 branches in l() run.
     */
    private int style = 0;


    public EllaTixDialog(Context context, BoxResponse boxResponse, String coinSymbol, String candySymbol) {
        super(context);


        this.lockedNum = boxResponse.getLocked_num();
        // Concatenating with "" turns the day count into text, including "null" if the getter
        // returns null.
        this.lockedDays = boxResponse.getLocked_days() + "";
        this.receiveNum = boxResponse.getReceive_num();

        this.coinSymbol = coinSymbol;
        this.candySymbol = candySymbol;

    }
    public EllaTixDialog setDividerColor( int color){
        dividerColor=color;
        return this;
    }
    private View contentDivider;
    private View firstDivider, secondDivider;

    @Override
    public View i() {
        //Header
        t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        s.addView(t);

        headerDivider = new View(b);
        s.addView(headerDivider);

        //Content
        View view = LayoutInflater.from(b).inflate(com.callalio.app.R.layout.layout_box, null);


        TextView tv_amount = (TextView) view.findViewById(com.callalio.app.R.id.tv_amount);
        tv_amount.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_LockAmount));

        TextView tv_lockDuration = (TextView) view.findViewById(com.callalio.app.R.id.tv_lockDuration);
        tv_lockDuration.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_LockDuration));


        TextView tv_candy_amount = (TextView) view.findViewById(com.callalio.app.R.id.tv_candy_amount);
        tv_candy_amount.setText(LangManager.getString2(com.callalio.app.R.string.App_EllaTixNow_CandyAmount));




        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        int light_color = ThemeUtils.getThemeColor(b, com.callalio.app.R.attr.dialog_text_light);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(coinSymbol);
        spannableString.setSpan(new ForegroundColorSpan(light_color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(lockedNum).append(" ").append(spannableString);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_coin)).setText(spannableStringBuilder);
        // clear() empties the builder so it can be reused for the next row. setText has already
        // copied the earlier text, so clearing does not affect it.
        spannableStringBuilder.clear();
        SpannableString spannableString1 = new SpannableString(LangManager.getString2(com.callalio.app.R.string.App_EllaTixComing_DayUnit));
        spannableString1.setSpan(new ForegroundColorSpan(light_color), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(lockedDays).append(" ").append(spannableString1);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_day)).setText(spannableStringBuilder);
        spannableStringBuilder.clear();
        spannableString = new SpannableString(candySymbol);
        spannableString.setSpan(new ForegroundColorSpan(light_color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(receiveNum).append(" ").append(spannableString);
        ((TextView) view.findViewById(com.callalio.app.R.id.tv_candy)).setText(spannableStringBuilder);

        s.addView(view);

        //content divider
        contentDivider = new View(b);
        contentDivider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        s.addView(contentDivider);

        //Footer
        F.setLayoutParams(new LinearLayout.LayoutParams(0, g(45)
                , 1.0f));
        E.addView(F);

        firstDivider = new View(b);
        firstDivider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        E.addView(firstDivider);

        H.setLayoutParams(new LinearLayout.LayoutParams(0, g(45)
                , 1.0f));
        E.addView(H);

        secondDivider = new View(b);
        secondDivider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        E.addView(secondDivider);

        G.setLayoutParams(new LinearLayout.LayoutParams(0, g(45)
                , 1.0f));
        E.addView(G);

        s.addView(E);
        return s;
    }

    @Override
    public void l() {
        super.l();
        if (style == 0) {
            //header
            t.setMinHeight(g(48f));
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setPadding(g(15f), g(5f), g(0f), g(5f));
            t.setVisibility(x ? View.VISIBLE : View.GONE);
        } else if (style == 1) {
            t.setGravity(Gravity.CENTER);
            t.setPadding(g(0), g(15f), g(0), g(0));
        }

        headerDivider.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, g(headerDividerHeight))
        );
        headerDivider.setBackgroundColor(headerDividerColor);
        // The header divider shows only when the title is visible and style is 0.
        headerDivider.setVisibility(x && style == 0 ? View.VISIBLE : View.GONE);

        //body
        if (style == 0) {
            y.setPadding(g(15f), g(10f), g(15f), g(10f));
            y.setMinHeight(g(68f));
            y.setGravity(A);
        } else if (style == 1) {
            y.setPadding(g(15f), g(7f), g(15f), g(20f));
            y.setMinHeight(g(56f));
            y.setGravity(Gravity.CENTER);
        }
        contentDivider.setBackgroundColor(dividerColor);
        firstDivider.setBackgroundColor(dividerColor);
        secondDivider.setBackgroundColor(dividerColor);

        //foot
        if (D == 1) {
            F.setVisibility(View.GONE);
            G.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);

        } else if (D == 2) {
            H.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
        }


        float radius = g(V);
        s.setBackgroundDrawable(ShapeUtils.createRoundDrawable(W, radius));
        F.setBackgroundDrawable(ShapeUtils.createCornerDrawable(radius, W, R, 0));
        G.setBackgroundDrawable(ShapeUtils.createCornerDrawable(radius, W, R, 1));
        // H rounds its bottom corners only when it is the sole button; otherwise it sits between
        // two buttons and stays square.
        H.setBackgroundDrawable(ShapeUtils.createCornerDrawable(D == 1 ? radius : 0, W, R, -1));

        //font
        y.getPaint().setFakeBoldText(true);
        // This replaces the style-dependent body padding set above with a uniform 24dp on every
        // side.
        y.setPadding(g(24f),g(24f),g(24f),g(24f));
        F.getPaint().setFakeBoldText(true);
        G.getPaint().setFakeBoldText(true);


        // message is never assigned in this class, so the body keeps whatever text the base class
        // set.
        if (!StringUtils.isEmpty(message)) {
            y.setText(message);
        }


    }

}

/*
 * Presents five fixed, localised options whose click behaviour the caller supplies through
 * setOptionListeners. The dialog itself never dismisses on a click.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;

import app.resource.LangManager;

public class SelectDialog extends Dialog {
    private TextView textOne;
    private TextView textTwo;
    private TextView textThree;
    private TextView textFour;
    private TextView textFive;

    public SelectDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A tap outside the dialog closes it without running any option listener.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select);
        textOne = (TextView) findViewById(R.id.tv_one);
        textTwo = (TextView) findViewById(R.id.tv_two);
        textThree = (TextView) findViewById(R.id.tv_three);
        textFour = (TextView) findViewById(R.id.tv_four);
        textFive = (TextView) findViewById(R.id.tv_five);

        textOne.setText(LangManager.getString2(R.string.App_0512_B0));
        textTwo.setText(LangManager.getString2(R.string.Web_0710_B1));
        textThree.setText(LangManager.getString2(R.string.App_0106_B20));
        textFour.setText(LangManager.getString2(R.string.App_0608_B7));
        textFive.setText(LangManager.getString2(R.string.App_0716_B36));

    }

    /**
     * Listeners are matched by position, first to tv_one through fifth to tv_five. At least five
     * must be passed, otherwise indexing throws ArrayIndexOutOfBoundsException. Extra listeners
     * are ignored, and a null entry leaves that option without a click handler.
     */
    public void setOptionListeners(View.OnClickListener ...optionListeners) {
        textOne.setOnClickListener(optionListeners[0]);
        textTwo.setOnClickListener(optionListeners[1]);
        textThree.setOnClickListener(optionListeners[2]);
        textFour.setOnClickListener(optionListeners[3]);
        textFive.setOnClickListener(optionListeners[4]);
    }

}

/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.SelectionActivity (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A text editor screen: edits "init_content" (at most "limit" characters) and returns it to the listener.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectionActivity extends Activity {
    public interface OnResultReturnListener {
        void onReturn(Object res);
    }

    private static OnResultReturnListener sListener;

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(extras.getString("title", ""));
        EditText input = new EditText(this);
        input.setText(extras.getString("init_content", ""));
        int limit = extras.getInt("limit", 0);
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (sListener != null) {
                sListener.onReturn(input.getText().toString());
                sListener = null;
            }
            finish();
        });
        root.addView(title);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}

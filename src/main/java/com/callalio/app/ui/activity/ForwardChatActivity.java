/*
 * Closes the screen before any view is filled unless the launching intent carries a MessageInfo
 * whose TIM message has a merger element. Otherwise it writes that element's title and its
 * abstract lines into the layout, and the back icon finishes the activity.
 */
package com.callalio.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callalio.app.R;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Opens a merged (forwarded) chat record: the record's title and the summary line of each message
 * it holds. The MessageInfo comes in the extra "forward_merge_message_key".
 */
public class ForwardChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_chat);
        MessageInfo messageInfo = (MessageInfo) getIntent().getSerializableExtra("forward_merge_message_key");
        // Each link in the chain is checked in order (the extra, then its TIM message, then the
        // merger element), so the getters used below never see null.
        if (messageInfo == null || messageInfo.getTimMessage() == null
                || messageInfo.getTimMessage().getMergerElem() == null) {
            finish();
            return;
        }
        V2TIMMergerElem mergerElem = messageInfo.getTimMessage().getMergerElem();
        ((TextView) findViewById(R.id.tv_title)).setText(mergerElem.getTitle());
        // A null abstract list leaves the content view as the layout has it; otherwise a list such
        // as ["A: hi", "B: ok"] is shown as two lines.
        if (mergerElem.getAbstractList() != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.join("\n", mergerElem.getAbstractList()));
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

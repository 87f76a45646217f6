/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.forward.ForwardSelectActivity (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Picks the conversation to forward to; returns it (result 101, "forward_select_conversation_key").
 */
package com.tencent.qcloud.tim.uikit.modules.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain one-tap list that returns a single conversation, with group flag 1 or 0, under result
 * code 101. TUIKit's picker is fragment-based.
 */
public class ForwardSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<V2TIMConversation> conversations = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        conversations.addAll(result.getConversationList());
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        List<String> names = new ArrayList<>();
        for (V2TIMConversation c : conversations) {
            names.add(c.getShowName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            V2TIMConversation c = conversations.get(position);
            ArrayList<ConversationBean> picked = new ArrayList<>();
            boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
            picked.add(new ConversationBean(group ? c.getGroupID() : c.getUserID(), group ? 1 : 0));
            Intent data = new Intent();
            data.putParcelableArrayListExtra("forward_select_conversation_key", picked);
            setResult(101, data);
            finish();
        });
        setContentView(list);
    }
}

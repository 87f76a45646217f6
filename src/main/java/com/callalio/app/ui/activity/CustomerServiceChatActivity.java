/*
 * Extends the Zendesk messaging screen to mask its contents with TextViewUtils helpers. The whole
 * decor view is protected once right after creation. On each resume, a task posted to the decor
 * view walks the content view tree. That walk protects edit fields, other text views, views tagged
 * "message_container", and views whose resource entry name contains "message", "chat", "content"
 * or "text".
 */
package com.callalio.app.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import me.goldze.mvvmhabit.utils.KLog;
import com.callalio.app.Utils.TextViewUtils;

import zendesk.classic.messaging.MessagingActivity;

public class CustomerServiceChatActivity extends MessagingActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 立即對整個螢幕進行保護
        applyRootScreenProtection();
    }

    private void applyRootScreenProtection() {
        // 對整個 window 的 decorView 應用遮蔽保護
        View rootView = getWindow().getDecorView().getRootView();
        // Runs once per creation on the window's root view, before any resume.
        TextViewUtils.protectView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 在 onResume 時進行保護
        getWindow().getDecorView().post(this::protectChatView);
    }

    /**
     * Runs on the UI thread from the posted task; any exception during the walk is only logged.
     */
    private void protectChatView() {
        try {
            // 只對內容視圖應用保護
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null) {
                applySecureFlagsRecursively(contentView);
                KLog.d("CustomerServiceChatActivity", "已對聊天視圖應用回放攻擊遮蔽保護");
            }
        } catch (Exception e) {
            KLog.d("CustomerServiceChatActivity", "遮蔽聊天視圖時發生錯誤: " + e.getMessage());
        }
    }

    /**
     * Checks each view against all four tests independently, so one view can be protected more
     * than once. A TextView with the id "text_body" gets both protectTextView and protectView.
     */
    private void applySecureFlagsRecursively(View view) {
        // 對 EditText 應用保護
        if (view instanceof EditText) {
            TextViewUtils.protectEditText((EditText) view);
        }

        // 對 TextView 應用遮蔽保護（不含 EditText）
        if (view instanceof TextView && !(view instanceof EditText)) {
            TextViewUtils.protectTextView((TextView) view);
        }

        // 對特定的訊息容器應用保護
        if (view.getTag() != null && view.getTag().toString().contains("message_container")) {
            TextViewUtils.protectView(view);
        }

        // 檢查視圖資源名稱
        String viewId;
        try {
            // Views with no id (NO_ID) or with ids that have no resource entry throw
            // NotFoundException, which is mapped to null so the name tests are skipped.
            viewId = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // 沒有資源名稱的視圖
            viewId = null;
        }
        // These are plain substring tests, so the starting android.R.id.content view (entry name
        // "content") matches itself. An id such as "edit_text_input" matches as well.
        if (viewId != null && (viewId.contains("message") ||
                viewId.contains("chat") ||
                viewId.contains("content") ||
                viewId.contains("text"))) {
            // 對聊天訊息相關內容進行遮蔽
            TextViewUtils.protectView(view);
        }

        // 遞歸處理 ViewGroup
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Depth-first over every descendant of the content view.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applySecureFlagsRecursively(viewGroup.getChildAt(i));
            }
        }
    }

}

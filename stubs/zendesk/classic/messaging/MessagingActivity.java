/*
 * Stand-in for zendesk.classic.messaging.MessagingActivity (Zendesk classic messaging SDK),
 * written for this build: the SDK is not served and its messaging service (bot and agents)
 * cannot be had. The screen shows the messages the user sent in this process and an input row
 * to send more; no answers come back.
 */
package zendesk.classic.messaging;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MessagingActivity extends AppCompatActivity {
    private static final List<String> sentMessages = new ArrayList<>();

    private LinearLayout messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        LinearLayout inputRow = new LinearLayout(this);
        EditText input = new EditText(this);
        input.setHint("Type a message");
        Button send = new Button(this);
        send.setText("Send");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(inputRow);
        setContentView(root);
        synchronized (sentMessages) {
            for (String message : sentMessages) {
                showMessage(message);
            }
        }
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            synchronized (sentMessages) {
                sentMessages.add(text);
            }
            showMessage(text);
            input.setText("");
        });
    }

    private void showMessage(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        messageList.addView(view);
    }
}

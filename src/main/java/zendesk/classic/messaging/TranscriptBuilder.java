/*
 * Collects chat events and pending actions and renders them, oldest first, as a single plain-text
 * transcript. setMessages replaces the event list on each call, while addPendingAction only
 * appends. toPlainText merges both lists, sorts them by timestamp and joins the non-empty
 * formatted lines with newlines.
 */
package zendesk.classic.messaging;

import androidx.annotation.NonNull;

import com.zendesk.util.CollectionUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class TranscriptBuilder implements MessagingTheme {

    /**
     * Sorts oldest first, using the compareTo of the value returned by getTimestamp.
     */
    private static final Comparator<ChatMessage> timestampComparator =
            new Comparator<ChatMessage>() {
                @Override
                public int compare(ChatMessage msg1, ChatMessage msg2) {
                    return msg1.getTimestamp().compareTo(msg2.getTimestamp());
                }
            };

    private final MessageFormatter formatter;

    private final List<ChatEvent> messages;
    /**
     * Only grows, since no code here removes entries from it.
     */
    private final List<PendingAction> pendingActions;

    TranscriptBuilder(MessageFormatter formatter) {
        this.formatter = formatter;
        this.messages = new ArrayList<>();
        this.pendingActions = new ArrayList<>();
    }

    @NonNull
    @Override
    public String toPlainText() {
        final List<ChatMessage> allMessagesPossiblyUnsorted = new ArrayList<>(messages.size() + pendingActions.size());
        allMessagesPossiblyUnsorted.addAll(messages);
        allMessagesPossiblyUnsorted.addAll(pendingActions);

        if (CollectionUtils.isEmpty(allMessagesPossiblyUnsorted)) {
            return "";
        } else {
            // Collections.sort is stable, so entries with equal timestamps keep their merge order,
            // with messages ahead of pending actions.
            Collections.sort(allMessagesPossiblyUnsorted, timestampComparator);

            final StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < allMessagesPossiblyUnsorted.size(); i++) {
                final ChatMessage chatMessage = allMessagesPossiblyUnsorted.get(i);
                final String messageTitle = formatter.format(chatMessage);
                // Entries that the formatter renders empty are skipped. For example, titles "Hi",
                // "" and "Bye" produce "Hi\nBye".
                if(StringUtils.hasLength(messageTitle)) {
                    stringBuilder.append(messageTitle);
                    if (i < allMessagesPossiblyUnsorted.size() - 1) {
                        stringBuilder.append("\n");
                    }
                }
            }

            return stringBuilder.toString();
        }
    }

    void addPendingAction(PendingAction pendingAction) {
        pendingActions.add(pendingAction);
    }

    void setMessages(final List<ChatEvent> messages) {
        this.messages.clear();
        // After the clear, a null or empty argument leaves the event list empty.
        if (CollectionUtils.isNotEmpty(messages)) {
            this.messages.addAll(messages);
        }
    }
}

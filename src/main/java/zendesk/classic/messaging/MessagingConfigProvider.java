/*
 * Declares getters for a conversation state, a theme and a configuration list, each marked
 * @NonNull so implementations must never return null.
 */
package zendesk.classic.messaging;

import androidx.annotation.NonNull;

import java.util.List;

import tp.MessagingConfiguration;

/**
 * Interface defining entity with Messaging related configurations
 */
public interface MessagingConfigProvider {
    @NonNull
    ConversationState getConversationState();
    @NonNull
    MessagingTheme getTheme();
    @NonNull
    List<MessagingConfiguration> getConfigurations();
}

/*
 * Declares an empty final class with no fields or methods.
 */
package zendesk.classic.messaging;

public final class MessagingModule {}

package zendesk.classic.messaging;

/**
 * Marker type without any state.
 */
public final class EmptyHolder {}

/*
 * Declares a final class with no fields or methods, which nothing can extend.
 */
package zendesk.classic.messaging;

public final class EmptyHolder2 {
}

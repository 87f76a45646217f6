/*
 * Holds one public int constant, which other code reads by its name.
 */
package zendesk.classic.messaging;

public final class ActionResourceIds {
    public static final int zui_message_options_copy_retry_delete = 2131689472;
}

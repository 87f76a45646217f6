/*
 * Empty marker type; only its class carries any meaning.
 */
package app.event;

public class PingEvent {}

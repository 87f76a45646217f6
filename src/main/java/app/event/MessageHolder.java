/*
 * Holds a single public message string given at construction.
 */
package app.event;

public class MessageHolder {
  public String message;

  public MessageHolder(String message) {
    this.message = message;
  }
}

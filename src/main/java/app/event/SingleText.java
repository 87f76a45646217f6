/*
 * Keeps a private text string exposed only through getText.
 */
package app.event;

public class SingleText {
  private String text;

  public String getText() {
    return this.text;
  }
}

/*
 * Stores a string passed at construction in a private field.
 */
package app.event;

public class TextWrapper {
  private String text;

  public TextWrapper(String text) {
    this.text = text;
  }
}

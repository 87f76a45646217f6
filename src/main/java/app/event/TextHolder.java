/*
 * Wraps a package-visible text string with a matching getter and setter.
 */
package app.event;

public class TextHolder {
  String text;

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }
}

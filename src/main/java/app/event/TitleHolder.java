/*
 * Holds a single public title string given at construction.
 */
package app.event;

public class TitleHolder {
  public String title;

  public TitleHolder(String title) {
    this.title = title;
  }
}

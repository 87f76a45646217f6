/*
 * Holds a single public tag string given at construction.
 */
package app.event;

public class TagHolder {
  public String tag;

  public TagHolder(String tag) {
    this.tag = tag;
  }
}

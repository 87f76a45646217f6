/*
 * Holds a public index that starts at -1 until it is assigned.
 */
package app.event;

public class DefaultIndex {
  public int index;

  public DefaultIndex() {
    this.index = -1;
  }
}

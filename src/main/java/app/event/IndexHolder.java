/*
 * Holds a public int index; the no-argument form starts it at zero.
 */
package app.event;

public class IndexHolder {
  public int index;

  public IndexHolder() {
    this.index = 0;
  }

  public IndexHolder(int index) {
    this.index = index;
  }
}

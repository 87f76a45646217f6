/*
 * Boxes a single public int value set at construction.
 */
package app.event;

public class IntBox {
  public int value;

  public IntBox(int value) {
    this.value = value;
  }
}

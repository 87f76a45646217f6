/*
 * Holds a single public int size given at construction.
 */
package app.event;

public class SizeHolder {
  public int size;

  public SizeHolder(int size) {
    this.size = size;
  }
}

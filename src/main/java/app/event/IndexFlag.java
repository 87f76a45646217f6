/*
 * Pairs an index with an enabled flag that stays false unless the two-argument constructor passes
 * it.
 */
package app.event;

public class IndexFlag {
  public int index;

  public boolean enabled;

  public IndexFlag(int index) {
    this.index = index;
  }

  public IndexFlag(int index, boolean enabled) {
    this.index = index;
    this.enabled = enabled;
  }
}

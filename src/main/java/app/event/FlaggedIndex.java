/*
 * Pairs an index with an enabled flag; the flag-only constructor starts the index at zero.
 */
package app.event;

public class FlaggedIndex {
  public int index;

  public boolean enabled;

  public FlaggedIndex(int index, boolean enabled) {
    this.index = index;
    this.enabled = enabled;
  }

  public FlaggedIndex(boolean enabled) {
    this.index = 0;
    this.enabled = enabled;
  }
}

/*
 * Holds a single public int index given at construction.
 */
package app.event;

public class IndexRecord {
  public int index;

  public IndexRecord(int index) {
    this.index = index;
  }
}

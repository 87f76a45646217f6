/*
 * Pairs a public int index with a label string, both set together.
 */
package app.event;

public class IndexedLabel {
  public int index;

  public String label;

  public IndexedLabel(int index, String label) {
    this.index = index;
    this.label = label;
  }
}

/*
 * Wraps one int count set at construction and exposed through getCount.
 */
package app.event;

public class CountHolder {
  private int count;

  public CountHolder(int count) {
    this.count = count;
  }

  public int getCount() {
    return this.count;
  }
}

/*
 * Holds a single public int order supplied at construction.
 */
package app.event;

public class OrderHolder {
  public int order;

  public OrderHolder(int order) {
    this.order = order;
  }
}

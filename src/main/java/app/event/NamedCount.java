/*
 * Pairs a name with a count, both set by the constructor.
 */
package app.event;

public class NamedCount {
  public int count;

  public String name;

  public NamedCount(String name, int count) {
    this.name = name;
    this.count = count;
  }
}

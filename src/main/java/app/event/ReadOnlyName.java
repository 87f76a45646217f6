/*
 * Wraps a name set once at construction; only a getter exposes it.
 */
package app.event;

public class ReadOnlyName {
  private String name;

  public ReadOnlyName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
}

/*
 * Holds a single public name string given at construction.
 */
package app.event;

public class NameHolder {
  public String name;

  public NameHolder(String name) {
    this.name = name;
  }
}

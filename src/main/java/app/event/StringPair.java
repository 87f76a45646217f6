/*
 * Pairs two public strings, first and second, set together.
 */
package app.event;

public class StringPair {
  public String first;

  public String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }
}

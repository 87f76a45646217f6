/*
 * Holds a single public int code supplied by the constructor.
 */
package app.event;

public class CodeHolder {
  public int code;

  public CodeHolder(int code) {
    this.code = code;
  }
}

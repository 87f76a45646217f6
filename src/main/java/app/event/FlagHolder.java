/*
 * Holds a boxed Boolean, so null is possible besides true and false.
 */
package app.event;

public class FlagHolder {
  public Boolean flag;

  public FlagHolder(Boolean flag) {
    this.flag = flag;
  }
}

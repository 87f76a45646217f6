/*
 * Wraps one boolean set at construction and read back through getFlag.
 */
package app.event;

public class BooleanHolder {
  private boolean flag;

  public BooleanHolder(boolean flag) {
    this.flag = flag;
  }

  public boolean getFlag() {
    return this.flag;
  }
}

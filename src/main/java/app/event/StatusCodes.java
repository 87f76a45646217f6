/*
 * Declares status codes one to five as static fields that are not final, with statusNone left at
 * the int default of zero, plus per-instance type, label, hint and subtitle; only type is set by
 * the constructor.
 */
package app.event;

public class StatusCodes {
  public static int statusNone;

  public static int statusOne = 1;

  public static int statusTwo = 2;

  public static int statusThree = 3;

  public static int statusFour = 4;

  public static int statusFive = 5;

  public String label;

  public int type;

  public String hint;

  public String subtitle;

  public StatusCodes(int type) {
    this.type = type;
  }
}

package app.event;

/**
 * The value defaults to zero, since there is no constructor.
 */
public class IntRecord {
  public int value;
}

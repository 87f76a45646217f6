/*
 * Pairs two public booleans, enabled and visible, both defaulting to false.
 */
package app.event;

public class FlagPair {
  public boolean enabled;

  public boolean visible;
}

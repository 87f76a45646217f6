/*
 * Holds a single public int level supplied by the constructor.
 */
package app.event;

public class LevelHolder {
  public int level;

  public LevelHolder(int level) {
    this.level = level;
  }
}

/*
 * Holds an int score; the no-argument form starts it at one.
 */
package app.event;

public class ScoreHolder {
  public int score;

  public ScoreHolder(int score) {
    this.score = score;
  }

  public ScoreHolder() {
    this.score = 1;
  }
}

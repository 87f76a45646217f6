/*
 * Holds an int rank; the no-argument form starts it at one.
 */
package app.event;

public class RankHolder {
  public int rank;

  public RankHolder(int rank) {
    this.rank = rank;
  }

  public RankHolder() {
    this.rank = 1;
  }
}

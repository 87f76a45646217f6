/*
 * Tracks page position and size, starting at page zero with more pages assumed; total stays zero
 * until assigned.
 */
package app.event;

public class PagingState {
  public int pageIndex;

  public int pageSize;

  public boolean hasMore;

  public int total;

  public PagingState() {
    this.pageIndex = 0;
    this.pageSize = 0;
    this.hasMore = true;
  }
}

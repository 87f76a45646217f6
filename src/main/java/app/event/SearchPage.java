/*
 * Holds search paging input, starting at page zero with an empty keyword.
 */
package app.event;

public class SearchPage {
  public int pageIndex = 0;

  public String keyword = "";

  public int pageSize = 0;
}

/*
 * Holds a code, symbol and count fixed at construction and exposed only through getters, since the
 * fields are private and no setters exist.
 */
package app.event;

public class SymbolInfo {
  private String title;

  private String code;

  private String symbol;

  private int count;

  public SymbolInfo(String code, String symbol, int count) {
    this.code = code;
    this.symbol = symbol;
    this.count = count;
  }

  public String getTitle() {
    return this.title;
  }

  public int getCount() {
    return this.count;
  }

  public String getCode() {
    return this.code;
  }

  public String getSymbol() {
    return this.symbol;
  }
}

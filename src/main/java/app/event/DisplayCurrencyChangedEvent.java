package app.event;

/**
 * Posted by BalanceViewModel2 when the currency the amounts are shown in changed; label is that currency.
 */
public class DisplayCurrencyChangedEvent {
  public String label;

  public DisplayCurrencyChangedEvent(String label) {
    this.label = label;
  }
}

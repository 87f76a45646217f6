package app.event;

/**
 * Carries a risk level to MainViewModel, which keeps it in riskLevel. The value defaults
 * to zero, since there is no constructor.
 */
public class RiskLevelEvent {
  public int value;
}

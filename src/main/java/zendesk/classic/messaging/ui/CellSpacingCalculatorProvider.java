/*
 * Supplies CellSpacingCalculator instances for dependency injection. Each get() builds a new
 * calculator from whatever Resources the wrapped ValueProvider returns at that moment, so the
 * dimension pixel sizes are read again on every call.
 */
package zendesk.classic.messaging.ui;

import android.content.res.Resources;

import di.Provider;
import inject.ValueProvider;

public final class CellSpacingCalculatorProvider implements Provider<CellSpacingCalculator> {
  private final ValueProvider<Resources> resourcesProvider;

  public CellSpacingCalculatorProvider(ValueProvider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static CellSpacingCalculatorProvider create(ValueProvider<Resources> resourcesProvider) {
    return new CellSpacingCalculatorProvider(resourcesProvider);
  }

  public static CellSpacingCalculator newInstance(Resources resources) {
    return new CellSpacingCalculator(resources);
  }

  @Override
  public CellSpacingCalculator get() {
    return newInstance(resourcesProvider.get());
  }
}

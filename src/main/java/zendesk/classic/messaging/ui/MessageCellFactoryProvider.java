/*
 * Provides MessageCellFactory instances for dependency injection. It holds one ValueProvider for
 * each of the seven constructor arguments. On every get(), it asks each provider for a value and
 * passes the values through newInstance, so each call yields a new factory built from whatever the
 * providers return at that moment. create and the public constructor are two ways to build the
 * same provider.
 */
package zendesk.classic.messaging.ui;

import app.event2.ActionIdProvider;
import di.Provider;
import inject.ValueProvider;
import zendesk.classic.messaging.EventDispatcher;
import zendesk.classic.messaging.PendingActionFactory;

public final class MessageCellFactoryProvider implements Provider<MessageCellFactory> {
  private final ValueProvider<CellSpacingCalculator> spacingCalculatorProvider;

  private final ValueProvider<ActionIdProvider> messageRendererProvider;

  private final ValueProvider<EventDispatcher> eventDispatcherProvider;

  private final ValueProvider<PendingActionFactory> actionFactoryProvider;

  private final ValueProvider<CellListener> cellListenerProvider;

  private final ValueProvider<AvatarFormatter> avatarFormatterProvider;

  /**
   * Its Boolean is unboxed when passed to newInstance, so this provider must not return null or
   * get() throws NullPointerException.
   */
  private final ValueProvider<Boolean> stackedResponsesProvider;

  public MessageCellFactoryProvider(
      ValueProvider<CellSpacingCalculator> spacingCalculatorProvider,
      ValueProvider<ActionIdProvider> messageRendererProvider,
      ValueProvider<EventDispatcher> eventDispatcherProvider,
      ValueProvider<PendingActionFactory> actionFactoryProvider,
      ValueProvider<CellListener> cellListenerProvider,
      ValueProvider<AvatarFormatter> avatarFormatterProvider,
      ValueProvider<Boolean> stackedResponsesProvider) {
    this.spacingCalculatorProvider = spacingCalculatorProvider;
    this.messageRendererProvider = messageRendererProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.actionFactoryProvider = actionFactoryProvider;
    this.cellListenerProvider = cellListenerProvider;
    this.avatarFormatterProvider = avatarFormatterProvider;
    this.stackedResponsesProvider = stackedResponsesProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order.
   */
  public static MessageCellFactoryProvider create(
      ValueProvider<CellSpacingCalculator> spacingCalculatorProvider,
      ValueProvider<ActionIdProvider> messageRendererProvider,
      ValueProvider<EventDispatcher> eventDispatcherProvider,
      ValueProvider<PendingActionFactory> actionFactoryProvider,
      ValueProvider<CellListener> cellListenerProvider,
      ValueProvider<AvatarFormatter> avatarFormatterProvider,
      ValueProvider<Boolean> stackedResponsesProvider) {
    return new MessageCellFactoryProvider(
            spacingCalculatorProvider,
            messageRendererProvider,
            eventDispatcherProvider,
            actionFactoryProvider,
            cellListenerProvider,
            avatarFormatterProvider,
            stackedResponsesProvider);
  }

  /**
   * Takes the cell listener and avatar formatter as Object and casts them. Passing anything that
   * is not a CellListener or AvatarFormatter fails here with ClassCastException, before a factory
   * exists.
   */
  public static MessageCellFactory newInstance(
      CellSpacingCalculator spacingCalculator,
      ActionIdProvider messageRenderer,
      EventDispatcher eventDispatcher,
      PendingActionFactory actionFactory,
      Object cellListener,
      Object avatarFormatter,
      boolean useStackedResponses) {
    return new MessageCellFactory(
            spacingCalculator,
            messageRenderer,
            eventDispatcher,
            actionFactory,
            (CellListener) cellListener,
            (AvatarFormatter) avatarFormatter,
            useStackedResponses);
  }

  /**
   * Queries the providers in constructor-parameter order on each call. No instance is cached, so
   * two calls give two separate factories.
   */
  @Override
  public MessageCellFactory get() {
    return newInstance(
            spacingCalculatorProvider.get(),
            messageRendererProvider.get(),
            eventDispatcherProvider.get(),
            actionFactoryProvider.get(),
            cellListenerProvider.get(),
            avatarFormatterProvider.get(),
            stackedResponsesProvider.get());
  }
}

/*
 * Supplies a ScheduledExecutorService from MessagingProviders.provideScheduledExecutor through a
 * stateless factory; every create() call returns the same factory instance.
 */
package zendesk.classic.messaging;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorProvider implements dagger.internal.Factory<ScheduledExecutorService> {
  public static ScheduledExecutorProvider create() {
    return InstanceHolder.getInstance();
  }

  public static ScheduledExecutorService provideExecutor() {
    // The executor from MessagingProviders is passed through Preconditions.checkNotNullFromProvides before being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(MessagingProviders.provideScheduledExecutor());
  }

  @Override
  public ScheduledExecutorService get() {
    return provideExecutor();
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, which the JVM does once, on the
   * first create() call.
   */
  private static final class InstanceHolder {
    private static final ScheduledExecutorProvider INSTANCE = new ScheduledExecutorProvider();

    static ScheduledExecutorProvider getInstance() {
      return INSTANCE;
    }
  }
}

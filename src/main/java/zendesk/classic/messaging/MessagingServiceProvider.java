/*
 * Supplies a MessagingService by passing a MediaFileResolver and an ExecutorService to
 * MessagingProviders.provideMessagingService. get() takes both from stored providers, while the
 * static provideService takes them as arguments.
 */
package zendesk.classic.messaging;

import java.util.concurrent.ExecutorService;

import zendesk.core.MediaFileResolver;

public final class MessagingServiceProvider implements dagger.internal.Factory<MessagingService> {
  private final javax.inject.Provider<MediaFileResolver> fileResolverProvider;

  private final javax.inject.Provider<ExecutorService> executorProvider;

  public MessagingServiceProvider(
      javax.inject.Provider<MediaFileResolver> fileResolverProvider,
      javax.inject.Provider<ExecutorService> executorProvider) {
    this.fileResolverProvider = fileResolverProvider;
    this.executorProvider = executorProvider;
  }

  public static MessagingServiceProvider create(
      javax.inject.Provider<MediaFileResolver> fileResolverProvider,
      javax.inject.Provider<ExecutorService> executorProvider) {
    return new MessagingServiceProvider(fileResolverProvider, executorProvider);
  }

  public static MessagingService provideService(
      MediaFileResolver fileResolver, ExecutorService executor) {
    // The service from MessagingProviders is passed through Preconditions.checkNotNullFromProvides before being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(MessagingProviders.provideMessagingService(fileResolver, executor));
  }

  @Override
  public MessagingService get() {
    // Both providers are queried on every get(), the file resolver first and then the executor.
    // Nothing is cached here, so each call reaches MessagingProviders again.
    return provideService(
        fileResolverProvider.get(),
        executorProvider.get());
  }
}

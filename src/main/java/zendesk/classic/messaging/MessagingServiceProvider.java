package zendesk.classic.messaging;

import java.util.concurrent.ExecutorService;

import zendesk.core.MediaFileResolver;

/**
 * Provider that builds a MessagingService from a file-resolver provider and an executor provider.
 */
public final class MessagingServiceProvider implements bj.b_2<MessagingService> {
  private final mm.a_2<MediaFileResolver> fileResolverProvider;

  private final mm.a_2<ExecutorService> executorProvider;

  public MessagingServiceProvider(
      mm.a_2<MediaFileResolver> fileResolverProvider,
      mm.a_2<ExecutorService> executorProvider) {
    this.fileResolverProvider = fileResolverProvider;
    this.executorProvider = executorProvider;
  }

  public static MessagingServiceProvider create(
      mm.a_2<MediaFileResolver> fileResolverProvider,
      mm.a_2<ExecutorService> executorProvider) {
    return new MessagingServiceProvider(fileResolverProvider, executorProvider);
  }

  public static MessagingService provideService(
      MediaFileResolver fileResolver, ExecutorService executor) {
    // The service from MessagingProviders is passed through bj.d_2.e before being returned.
    return bj.d_2.e(MessagingProviders.provideMessagingService(fileResolver, executor));
  }

  @Override
  public MessagingService get() {
    // Both providers are read on each get(), file resolver first, so each call may get fresh
    // dependencies.
    return provideService(
        fileResolverProvider.get(),
        executorProvider.get());
  }
}

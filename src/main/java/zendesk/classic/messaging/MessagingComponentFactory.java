/*
 * Builds a MessagingComponent from three inputs: a Context, a List of DrawableUtil and an
 * AvatarTextUtil. A builder collects them, rejecting null in each setter, and refuses to build
 * until all three are set. The component wires its providers once, in its constructor, and each
 * accessor then draws from them. Most derived objects are wrapped so they are made at most once
 * per component, while fileResolver is made again on every call.
 */
package zendesk.classic.messaging;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.picasso.Picasso;

import java.util.List;

import zendesk.core.MediaFileResolver;
import zendesk.core.MediaFileResolver_Factory;

public final class MessagingComponentFactory {
  /**
   * A new Builder is returned on each call, so separate components never share builder state.
   */
  public static MessagingComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builder that stores the three inputs needed by the component; every setter runs its value
   * through Preconditions.checkNotNull first.
   */
  private static final class Builder implements MessagingComponent.Builder {
    private Context context;

    private List<DrawableUtil> items;

    private AvatarTextUtil config;

    @Override
    public MessagingComponent build() {
      // Each input is checked with Preconditions.checkBuilderRequirement against its class before the component is made; check
      // order is context, items, config.
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(items, List.class);
      dagger.internal.Preconditions.checkBuilderRequirement(config, AvatarTextUtil.class);
      return new MessagingComponentImpl(context, items, config);
    }

    @Override
    public Builder setContext(Context context) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null is
      // rejected here in the setter rather than later in build().
      this.context = dagger.internal.Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setItems(List<DrawableUtil> items) {
      this.items = dagger.internal.Preconditions.checkNotNull(items);
      return this;
    }

    @Override
    public Builder setConfig(AvatarTextUtil config) {
      this.config = dagger.internal.Preconditions.checkNotNull(config);
      return this;
    }
  }

  private static final class MessagingComponentImpl implements MessagingComponent {
    private final MessagingComponentImpl component = this;

    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<List<DrawableUtil>> itemsProvider;

    private javax.inject.Provider<AvatarTextUtil> configProvider;

    private javax.inject.Provider<Settings> settingsProvider;

    private javax.inject.Provider<MessageFormatter> formatterProvider;

    private javax.inject.Provider<Repository> repositoryDependencyProvider;

    private javax.inject.Provider<DnsFlagEvent> repositoryProvider;

    private javax.inject.Provider<AppDialog> serviceProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<Picasso> picassoProvider;

    private javax.inject.Provider<TranscriptBuilder> transcriptBuilderProvider;

    private final Context context;

    private final AvatarTextUtil config;

    private void initialize(
        Context context, List<DrawableUtil> items, AvatarTextUtil config) {
      // Plain inputs are wrapped with InstanceFactory.create, while derived providers below are wrapped with
      // DoubleCheck.provider.
      this.contextProvider = dagger.internal.InstanceFactory.create(context);
      // DoubleCheck.provider keeps the first result of get(), so each component creates one
      // Picasso and one Resources and reuses them afterward.
      this.picassoProvider = dagger.internal.DoubleCheck.provider(PicassoModule_ProvidePicassoFactory.create(contextProvider));
      this.resourcesProvider = dagger.internal.DoubleCheck.provider(ResourcesModule_ProvideResourcesFactory.create(contextProvider));
      this.itemsProvider = dagger.internal.InstanceFactory.create(items);
      this.configProvider = dagger.internal.InstanceFactory.create(config);
      // The settings provider is stored as-is, without DoubleCheck.provider, and the same object feeds the
      // formatter provider on the next line.
      SettingsFactory settingsFactory = (SettingsFactory) (this.settingsProvider = SettingsFactory.create(contextProvider));
      // Each provider is assigned before any factory below receives it, in dependency order:
      // settings feeds the formatter, the formatter feeds the transcript builder, and that
      // builder, together with resources, items and config, feeds the repository dependency.
      // Reordering these lines would pass a still-null field to a create call.
      this.formatterProvider = dagger.internal.DoubleCheck.provider(FormatterModule_ProvideFormatterFactory.create(contextProvider, settingsFactory));
      this.transcriptBuilderProvider = dagger.internal.DoubleCheck.provider(TranscriptBuilderFactory.create(formatterProvider));
      this.repositoryDependencyProvider = dagger.internal.DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(resourcesProvider, itemsProvider, configProvider, transcriptBuilderProvider));
      // initialize itself calls no get(), so none of these objects is requested until an accessor
      // such as repository() first asks for one.
      this.repositoryProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(repositoryDependencyProvider));
      // ServiceFactory.create() takes no inputs, so the service does not depend on the context,
      // items or config.
      this.serviceProvider = dagger.internal.DoubleCheck.provider(ServiceFactory.create());
    }

    @Override
    public DnsFlagEvent repository() {
      return repositoryProvider.get();
    }

    @Override
    public AppDialog service() {
      return serviceProvider.get();
    }

    @Override
    public Resources resources() {
      return resourcesProvider.get();
    }

    @Override
    public Picasso picasso() {
      return picassoProvider.get();
    }

    @Override
    public AvatarTextUtil config() {
      // config() returns the stored field directly instead of going through configProvider; both
      // hold the object passed to the constructor.
      return config;
    }

    @Override
    public MediaFileResolver fileResolver() {
      // fileResolver() is not cached: every call goes through
      // MediaFileResolver_Factory.newInstance with the stored context.
      return MediaFileResolver_Factory.newInstance(context);
    }

    private MessagingComponentImpl(
        Context context,
        List<DrawableUtil> items,
        AvatarTextUtil config) {
      // Both fields are set before initialize runs. context is kept as a field because
      // fileResolver() reads it on each call.
      this.config = config;
      this.context = context;
      initialize(context, items, config);
    }
  }
}

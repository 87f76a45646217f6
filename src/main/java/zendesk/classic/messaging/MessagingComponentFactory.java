package zendesk.classic.messaging;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.picasso.Picasso;

import java.util.List;

import zendesk.core.MediaFileResolver;
import zendesk.core.MediaFileResolver_Factory;

/**
 * Hand-built component factory: builder() returns a Builder that needs a context, an item list and
 * a config before build().
 */
public final class MessagingComponentFactory {
  public static MessagingComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builder that stores the three inputs needed by the component; every setter runs its value
   * through bj.d_2.b first.
   */
  private static final class Builder implements MessagingComponent.Builder {
    private Context context;

    private List<DrawableUtil> items;

    private AvatarTextUtil config;

    @Override
    public MessagingComponent build() {
      // Each input is checked with bj.d_2.a against its class before the component is made; check
      // order is context, items, config.
      bj.d_2.a(context, Context.class);
      bj.d_2.a(items, List.class);
      bj.d_2.a(config, AvatarTextUtil.class);
      // The component keeps references to these exact objects.
      return new MessagingComponentImpl(context, items, config);
    }

    @Override
    public Builder setContext(Context context) {
      this.context = bj.d_2.b(context);
      return this;
    }

    @Override
    public Builder setItems(List<DrawableUtil> items) {
      this.items = bj.d_2.b(items);
      return this;
    }

    @Override
    public Builder setConfig(AvatarTextUtil config) {
      this.config = bj.d_2.b(config);
      return this;
    }
  }

  /**
   * Component that wires providers for repository, service, resources, Picasso and transcript
   * building from one context, item list and config.
   */
  private static final class MessagingComponentImpl implements MessagingComponent {
    private final MessagingComponentImpl component = this;

    private mm.a_2<Context> contextProvider;

    private mm.a_2<List<DrawableUtil>> itemsProvider;

    private mm.a_2<AvatarTextUtil> configProvider;

    private mm.a_2<Settings> settingsProvider;

    private mm.a_2<MessageFormatter> formatterProvider;

    private mm.a_2<Repository> repositoryDependencyProvider;

    private mm.a_2<DnsFlagEvent> repositoryProvider;

    private mm.a_2<AppDialog> serviceProvider;

    private mm.a_2<Resources> resourcesProvider;

    private mm.a_2<Picasso> picassoProvider;

    private mm.a_2<TranscriptBuilder> transcriptBuilderProvider;

    private final Context context;

    private final AvatarTextUtil config;

    /**
     * Order matters: each provider is built only after the providers it is passed to already
     * exist.
     */
    private void initialize(
        Context context, List<DrawableUtil> items, AvatarTextUtil config) {
      // Plain inputs are wrapped with bj.c_2.a, while derived providers below are wrapped with
      // bj.a_2.a.
      this.contextProvider = bj.c_2.a(context);
      this.picassoProvider = bj.a_2.a(PicassoModule_ProvidePicassoFactory.create(contextProvider));
      this.resourcesProvider = bj.a_2.a(ResourcesModule_ProvideResourcesFactory.create(contextProvider));
      this.itemsProvider = bj.c_2.a(items);
      this.configProvider = bj.c_2.a(config);
      // The settings provider is stored as-is, without bj.a_2.a, and the same object feeds the
      // formatter provider on the next line.
      SettingsFactory settingsFactory = (SettingsFactory) (this.settingsProvider = SettingsFactory.create(contextProvider));
      this.formatterProvider = bj.a_2.a(FormatterModule_ProvideFormatterFactory.create(contextProvider, settingsFactory));
      this.transcriptBuilderProvider = bj.a_2.a(TranscriptBuilderFactory.create(formatterProvider));
      // The repository dependency takes resources, items, config and the transcript builder, so
      // all four must be assigned first.
      this.repositoryDependencyProvider = bj.a_2.a(RepositoryModule_ProvideRepositoryFactory.create(resourcesProvider, itemsProvider, configProvider, transcriptBuilderProvider));
      this.repositoryProvider = bj.a_2.a(RepositoryFactory.create(repositoryDependencyProvider));
      this.serviceProvider = bj.a_2.a(ServiceFactory.create());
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
      return config;
    }

    @Override
    public MediaFileResolver fileResolver() {
      // A new MediaFileResolver is made on every call, unlike the other accessors that go through
      // stored providers.
      return MediaFileResolver_Factory.newInstance(context);
    }

    /**
     * Fields are set before initialize runs, so config() and fileResolver() read the values passed
     * here.
     */
    private MessagingComponentImpl(
        Context context,
        List<DrawableUtil> items,
        AvatarTextUtil config) {
      this.config = config;
      this.context = context;
      initialize(context, items, config);
    }
  }
}

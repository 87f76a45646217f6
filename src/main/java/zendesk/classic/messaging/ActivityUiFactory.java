/*
 * Supplies an ActivityUiHelper for an AppCompatActivity in two ways: get() takes the activity from
 * a stored provider, and the static provideCommonUi takes it directly. Both routes end in
 * MessagingProviders.provideActivityUiHelper.
 */
package zendesk.classic.messaging;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.commonui.ActivityUiHelper;

public final class ActivityUiFactory implements dagger.internal.Factory<ActivityUiHelper> {
  private final javax.inject.Provider<AppCompatActivity> activityProvider;

  public ActivityUiFactory(javax.inject.Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityUiFactory create(javax.inject.Provider<AppCompatActivity> activityProvider) {
    return new ActivityUiFactory(activityProvider);
  }

  public static ActivityUiHelper provideCommonUi(AppCompatActivity activity) {
    // The helper from MessagingProviders is passed through Preconditions.checkNotNullFromProvides before being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(MessagingProviders.provideActivityUiHelper(activity));
  }

  @Override
  public ActivityUiHelper get() {
    // Each get() pulls the activity from the provider and calls provideCommonUi again, because
    // this factory keeps no cached helper.
    return provideCommonUi(this.activityProvider.get());
  }
}

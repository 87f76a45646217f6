package zendesk.classic.messaging;

import androidx.appcompat.app.AppCompatActivity;

import zendesk.commonui.ActivityUiHelper;

/**
 * Provider that builds the activity's ActivityUiHelper from an injected AppCompatActivity
 * provider; each get() asks that provider for an activity and builds a fresh helper.
 */
public final class ActivityUiFactory implements bj.b_2<ActivityUiHelper> {
  private final mm.a_2<AppCompatActivity> activityProvider;

  public ActivityUiFactory(mm.a_2<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityUiFactory create(mm.a_2<AppCompatActivity> activityProvider) {
    return new ActivityUiFactory(activityProvider);
  }

  public static ActivityUiHelper provideCommonUi(AppCompatActivity activity) {
    // The helper from MessagingProviders is passed through bj.d_2.e before being returned.
    return bj.d_2.e(MessagingProviders.provideActivityUiHelper(activity));
  }

  @Override
  public ActivityUiHelper get() {
    return provideCommonUi(this.activityProvider.get());
  }
}

/*
 * Static helpers that each write one dependency into a field of a MessagingActivity instance. Only
 * injectUiState does anything beyond assigning the value passed in.
 */
package zendesk.classic.messaging;

import com.squareup.picasso.Picasso;

import zendesk.classic.messaging.ui.MessageCellFactory;
import zendesk.classic.messaging.ui.MessagingAdapter;
import zendesk.commonui.ActivityUiHelper;
import zendesk.core.MediaFileResolver;

public final class MessagingActivityInjector {
  /**
   * Each method assigns its field and returns nothing, so calling the same method twice leaves
   * only the second value.
   */
  public static void injectDispatcher(MessagingActivity instance, PendingActionFactory dispatcher) {
    instance.dispatcher = dispatcher;
  }

  public static void injectFileResolver(
      MessagingActivity instance, MediaFileResolver fileResolver) {
    instance.fileResolver = fileResolver;
  }

  public static void injectPresenter(MessagingActivity instance, AppDialog presenter) {
    instance.presenter = presenter;
  }

  public static void injectView(MessagingActivity instance, MessageCellFactory view) {
    instance.messageCellFactory = view;
  }

  public static void injectAdapter(MessagingActivity instance, MessagingAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The argument arrives as Object and is cast to SelectionSet. A non-null value of another type
   * throws ClassCastException, while null passes the cast and is stored.
   */
  public static void injectUiState(MessagingActivity instance, Object uiState) {
    instance.uiState = (SelectionSet) uiState;
  }

  public static void injectToolbar(MessagingActivity instance, ActivityUiHelper toolbar) {
    instance.toolbar = toolbar;
  }

  public static void injectPicasso(MessagingActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRepository(MessagingActivity instance, DnsFlagEvent repository) {
    instance.repository = repository;
  }
}

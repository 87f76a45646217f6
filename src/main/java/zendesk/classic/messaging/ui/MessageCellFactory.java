/*
 * Turns a list of chat events into the ordered cell bindings a RecyclerView adapter renders.
 * buildCells may append a synthetic typing-indicator event, asks CellSpacingCalculator for one
 * CellVisibility per event, then sends each event and its visibility through createCell, which
 * dispatches by event type to a per-type builder. Each builder wraps a view model, the event's ID,
 * a layout resource and a view class in a CellBinding. Interactive models get listeners that turn
 * taps into actions from PendingActionFactory and hand them to the EventDispatcher. Events that no
 * builder recognises produce null and are left out of the result.
 */
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ft.sdk.FTAutoTrack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.event2.ActionIdProvider;
import util.CollectionUtils;
import zendesk.classic.messaging.CellContext;
import zendesk.classic.messaging.ChatEvent;
import zendesk.classic.messaging.ConversationState;
import zendesk.classic.messaging.EventDispatcher;
import zendesk.classic.messaging.LayoutRes;
import zendesk.classic.messaging.OptionGroup;
import zendesk.classic.messaging.PendingActionFactory;

/** Pairs chat events with their visual representation counterpart */
public class MessageCellFactory {

    /**
     * Generated once when the class loads, so every typing indicator built in this process shares
     * one ID, used both as the synthetic event's ID and as its binding's ID. Successive buildCells
     * calls therefore yield a typing cell with the same identity.
     */
    static final String typingIndicatorId = UUID.randomUUID().toString();
    /**
     * Agent details used for the typing indicator when the Typing state carries none; one instance
     * is shared by all factories.
     */
    private static final ConversationState defaultUser = new ConversationState("", "", false);
    private final CellSpacingCalculator spacingCalculator;
    /**
     * Only its now() is used here, to timestamp the typing indicator.
     */
    private final ActionIdProvider messageRenderer;
    private final EventDispatcher eventDispatcher;
    private final PendingActionFactory actionFactory;
    /**
     * Passed to the agent-side models (messages, options, files, images, articles, typing
     * indicator). End-user cells get a CellEventListener instead.
     */
    private final CellListener cellListener;
    private final AvatarFormatter avatarFormatter;
    /**
     * Chooses the stacked layout and view for selection-target cells in createResponseOptionsCell.
     */
    private final boolean useStackedResponses;

    /**
     * Package-private; MessageCellFactoryProvider builds instances from injected values.
     */
    MessageCellFactory(
            CellSpacingCalculator spacingCalculator,
            ActionIdProvider messageRenderer,
            EventDispatcher eventDispatcher,
            PendingActionFactory actionFactory,
            CellListener cellListener,
            AvatarFormatter avatarFormatter,
            boolean useStackedResponses) {
        this.spacingCalculator = spacingCalculator;
        this.messageRenderer = messageRenderer;
        this.eventDispatcher = eventDispatcher;
        this.actionFactory = actionFactory;
        this.cellListener = cellListener;
        this.avatarFormatter = avatarFormatter;
        this.useStackedResponses = useStackedResponses;
    }

    /**
     * Builds one option per SendMessage action, in the order getActions() returns them. The
     * model's enabled flag is the literal true, whereas createMessageOptionsCell takes it from the
     * event.
     */
    private static CellBinding<ActionOptionsView.Model, ActionOptionsView> createActionOptionsCell(
            ChatEvent.ActionOptions actionOptions,
            CellVisibility visibility,
            EventDispatcher dispatcher,
            PendingActionFactory actionFactory,
            final AvatarFormatter avatarFormatter,
            CellListener cellListener) {
        List<ActionOptionsView.Option> values = new ArrayList<>();
        for (final ChatEvent.SendMessage action : actionOptions.getActions()) {
            values.add(
                    new ActionOptionsView.Option(
                            action.getText(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click is reported to FTAutoTrack before the send action
                                    // is dispatched. Each listener captures the action of its own
                                    // loop pass, so buttons never share an action.
                                    FTAutoTrack.trackViewOnClick(v);
                                    dispatcher.onEvent(actionFactory.createSendAction(action));
                                }
                            }));
        }
        // Name, bot flag and formatted avatar all come from the same agent details.
        ActionOptionsView.Model model =
                new ActionOptionsView.Model(
                        actionOptions.getMessage(),
                        actionOptions.getAgentDetails().getAgentName(),
                        actionOptions.getAgentDetails().isBot(),
                        visibility,
                        values,
                        true,
                        avatarFormatter.format(actionOptions.getAgentDetails()),
                        cellListener);
        return new CellBinding<>(
                actionOptions.getId(), model, LayoutRes.zui_cell_action_options, ActionOptionsView.class);
    }

    /**
     * Uses the same layout and view class as action options, but the options come from an
     * OptionGroup and a click dispatches an option action rather than a send action.
     */
    private static CellBinding<ActionOptionsView.Model, ActionOptionsView> createMessageOptionsCell(
            ChatEvent.MessageOptions messageOptions,
            CellVisibility visibility,
            EventDispatcher dispatcher,
            PendingActionFactory actionFactory,
            final AvatarFormatter avatarFormatter,
            CellListener cellListener) {
        List<ActionOptionsView.Option> values = new ArrayList<>();
        for (final OptionGroup.Option action : messageOptions.getOptions()) {
            values.add(
                    new ActionOptionsView.Option(
                            action.getText(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FTAutoTrack.trackViewOnClick(v);
                                    dispatcher.onEvent(actionFactory.createOptionAction(action));
                                }
                            }));
        }
        ActionOptionsView.Model model =
                new ActionOptionsView.Model(
                        messageOptions.getMessage(),
                        messageOptions.getAgentDetails().getAgentName(),
                        messageOptions.getAgentDetails().isBot(),
                        visibility,
                        values,
                        messageOptions.isEnabled(),
                        avatarFormatter.format(messageOptions.getAgentDetails()),
                        cellListener);
        return new CellBinding<>(
                messageOptions.getId(),
                model,
                LayoutRes.zui_cell_action_options,
                ActionOptionsView.class);
    }

    /**
     * Agent file cell from the event's attachment and agent details. No dispatcher is wired in, so
     * cellListener is the model's only callback.
     */
    private static CellBinding<AgentFileCellView.Model, AgentFileCellView> createAgentFileCell(
            ChatEvent.AgentFile agentFileMessage,
            CellVisibility visibility,
            AvatarFormatter avatarFormatter,
            CellListener cellListener) {
        AgentFileCellView.Model model =
                new AgentFileCellView.Model(
                        agentFileMessage.getAttachment(),
                        visibility,
                        agentFileMessage.getAgentDetails().getAgentName(),
                        agentFileMessage.getAgentDetails().isBot(),
                        avatarFormatter.format(agentFileMessage.getAgentDetails()),
                        cellListener);
        return new CellBinding<>(
                agentFileMessage.getId(),
                model,
                LayoutRes.zui_cell_agent_file_view,
                AgentFileCellView.class);
    }

    /**
     * Same shape as createAgentFileCell, plus the Picasso instance handed to buildCells, which is
     * passed into the model.
     */
    private static CellBinding<AgentImageCellView.Model, AgentImageCellView> createAgentImageCell(
            ChatEvent.AgentImage agentImageMessage,
            CellVisibility visibility,
            Picasso picasso,
            AvatarFormatter avatarFormatter,
            CellListener cellListener) {
        AgentImageCellView.Model model =
                new AgentImageCellView.Model(
                        picasso,
                        visibility,
                        agentImageMessage.getAttachment(),
                        agentImageMessage.getAgentDetails().getAgentName(),
                        agentImageMessage.getAgentDetails().isBot(),
                        avatarFormatter.format(agentImageMessage.getAgentDetails()),
                        cellListener);
        return new CellBinding<>(
                agentImageMessage.getId(),
                model,
                LayoutRes.zui_cell_agent_image_view,
                AgentImageCellView.class);
    }

    /**
     * Maps one attachment input to an article row. The click listener does not use the Context it
     * receives; it dispatches an attachment action built from this input.
     */
    private static ArticlesResponseView.Article createArticleItem(
            final ChatEvent.Attachment.AttachmentInput input,
            final EventDispatcher dispatcher,
            final PendingActionFactory actionFactory) {
        return new ArticlesResponseView.Article(
                input.getTitle(),
                input.getSnippet(),
                new ArticleClickListener() {
                    @Override
                    public void onArticleClicked(Context context) {
                        dispatcher.onEvent(actionFactory.createAttachmentAction(input));
                    }
                });
    }

    /**
     * Keeps input order, one article per entry. An empty input gives an empty list.
     */
    private static List<ArticlesResponseView.Article> createArticleItems(
            List<ChatEvent.Attachment.AttachmentInput> input,
            EventDispatcher dispatcher,
            PendingActionFactory actionFactory) {
        List<ArticlesResponseView.Article> result = new ArrayList<>(input.size());
        for (ChatEvent.Attachment.AttachmentInput entry : input) {
            result.add(createArticleItem(entry, dispatcher, actionFactory));
        }

        return result;
    }

    /**
     * Agent details fill the header fields, and getArticles() becomes clickable rows through
     * createArticleItems.
     */
    private static CellBinding<ArticlesResponseView.Model, ArticlesResponseView> createArticlesResponseCell(
            ChatEvent.Attachment articlesResponse,
            CellVisibility visibility,
            EventDispatcher dispatcher,
            PendingActionFactory actionFactory,
            final AvatarFormatter avatarFormatter,
            CellListener cellListener) {
        ArticlesResponseView.Model model =
                new ArticlesResponseView.Model(
                        articlesResponse.getAgentDetails().getAgentName(),
                        articlesResponse.getAgentDetails().isBot(),
                        visibility,
                        createArticleItems(articlesResponse.getArticles(), dispatcher, actionFactory),
                        avatarFormatter.format(articlesResponse.getAgentDetails()),
                        cellListener);
        return new CellBinding<>(
                articlesResponse.getId(),
                model,
                LayoutRes.zui_cell_articles_response,
                ArticlesResponseView.class);
    }

    /**
     * Checks the event type in a fixed order: MessageTarget, Response, SelectionTarget,
     * SystemMessage. The first instanceof that matches wins, so a type matching more than one
     * branch is rendered by the earlier one. Anything else returns null, which buildCells drops.
     */
    private static CellBinding createCell(
            ChatEvent chatEvent,
            CellVisibility visibility,
            Picasso picasso,
            CellContext cellContext,
            CellListener cellListener,
            AvatarFormatter avatarFormatter,
            EventDispatcher dispatcher,
            PendingActionFactory actionFactory,
            boolean useStackedResponses) {
        // End-user cells need the Picasso instance and CellContext; agent cells need the avatar
        // formatter and cell listener.
        if (chatEvent instanceof ChatEvent.MessageTarget) {
            return createEndUserCell(chatEvent, visibility, picasso, cellContext, dispatcher, actionFactory);
        } else if (chatEvent instanceof ChatEvent.Response) {
            return createAgentCell(
                    (ChatEvent.Response) chatEvent,
                    visibility,
                    picasso,
                    dispatcher,
                    actionFactory,
                    cellListener,
                    avatarFormatter);
        } else if (chatEvent instanceof ChatEvent.SelectionTarget) {
            return createResponseOptionsCell(
                    (ChatEvent.SelectionTarget) chatEvent, visibility, dispatcher, actionFactory, useStackedResponses);
        } else if (chatEvent instanceof ChatEvent.SystemMessage) {
            return createSystemMessageCell((ChatEvent.SystemMessage) chatEvent, visibility);
        } else {
            return null;
        }
    }

    /**
     * Only three MessageTarget subtypes get a cell. EndUserImage is tested before CopyTarget, so
     * an event matching both gets the image cell. Any other MessageTarget yields null and is
     * dropped.
     */
    private static CellBinding createEndUserCell(ChatEvent chatEvent, CellVisibility visibility, Picasso picasso, CellContext cellContext, EventDispatcher dispatcher, PendingActionFactory actionFactory) {
        if (chatEvent instanceof ChatEvent.EndUserMessage) {
            return createEndUserMessageCell((ChatEvent.EndUserMessage) chatEvent, visibility, dispatcher, actionFactory);
        } else if (chatEvent instanceof ChatEvent.EndUserImage) {
            return createEndUserImageCellWrapper((ChatEvent.EndUserImage) chatEvent, visibility, picasso, cellContext, dispatcher, actionFactory);
        } else if (chatEvent instanceof ChatEvent.CopyTarget) {
            return createEndUserFileCell((ChatEvent.CopyTarget) chatEvent, visibility, dispatcher, actionFactory, cellContext);
        }
        return null;
    }

    /**
     * Because the target here is a CopyTarget, its CellEventListener turns a selected action into
     * a copy action rather than a delete.
     */
    private static CellBinding<EndUserFileCellModel, EndUserFileCellView> createEndUserFileCell(
            ChatEvent.CopyTarget event, CellVisibility visibility,
            EventDispatcher dispatcher, PendingActionFactory actionFactory, CellContext cellContext) {
        EndUserFileCellModel model = new EndUserFileCellModel(
                event.getId(),
                visibility,
                event.getStatus(),
                new CellEventListener(dispatcher, event, actionFactory),
                event.getAttachment(),
                event.getFailureReason(),
                cellContext);
        return new CellBinding<>(
                event.getId(),
                model,
                LayoutRes.zui_cell_end_user_file_view,
                EndUserFileCellView.class);
    }

    /**
     * Never returns null. Besides status and failure reason, the model receives the cell context
     * and the Picasso instance.
     */
    @NonNull
    private static CellBinding<EndUserImageCellModel, EndUserImageCellView> createEndUserImageCell(
            ChatEvent.EndUserImage imageMessage, CellVisibility visibility,
            Picasso picasso,
            CellContext cellContext,
            EventDispatcher dispatcher, PendingActionFactory actionFactory) {
        EndUserImageCellModel model = new EndUserImageCellModel(
                imageMessage.getId(),
                visibility,
                imageMessage.getStatus(),
                new CellEventListener(dispatcher, imageMessage, actionFactory),
                imageMessage.getAttachment(),
                imageMessage.getFailureReason(),
                cellContext,
                picasso);
        return new CellBinding<>(
                imageMessage.getId(),
                model,
                LayoutRes.zui_cell_end_user_image_view,
                EndUserImageCellView.class);
    }


    /**
     * Delegates unchanged to createEndUserImageCell.
     */
    private static CellBinding<EndUserImageCellModel, EndUserImageCellView> createEndUserImageCellWrapper(ChatEvent.EndUserImage chatEvent, CellVisibility visibility,
                                                                                                          Picasso picasso, CellContext cellContext, EventDispatcher dispatcher, PendingActionFactory actionFactory) {
        return createEndUserImageCell(chatEvent, visibility, picasso, cellContext, dispatcher, actionFactory);
    }


    /**
     * Checks the specific response types before AgentMessage, and the first match wins. A Response
     * that matches none returns null and gets no cell, though it still counted as a neighbour when
     * spacings were computed.
     */
    private static CellBinding createAgentCell(ChatEvent.Response response, CellVisibility visibility, Picasso picasso, EventDispatcher dispatcher, PendingActionFactory actionFactory, CellListener cellListener, AvatarFormatter avatarFormatter) {
        if (response instanceof ChatEvent.Attachment) {
            return createArticlesResponseCell((ChatEvent.Attachment) response, visibility, dispatcher, actionFactory, avatarFormatter, cellListener);
        } else if (response instanceof ChatEvent.MessageOptions) {
            return createMessageOptionsCell((ChatEvent.MessageOptions) response, visibility, dispatcher, actionFactory, avatarFormatter, cellListener);
        } else if (response instanceof ChatEvent.ActionOptions) {
            return createActionOptionsCell((ChatEvent.ActionOptions) response, visibility, dispatcher, actionFactory, avatarFormatter, cellListener);
        } else if (response instanceof ChatEvent.AgentImage) {
            return createAgentImageCell((ChatEvent.AgentImage) response, visibility, picasso, avatarFormatter, cellListener);
        } else if (response instanceof ChatEvent.AgentFile) {
            return createAgentFileCell((ChatEvent.AgentFile) response, visibility, avatarFormatter, cellListener);
        } else if (response instanceof TypingIndicatorItem) {
            // Reached only for the item buildCells appends when someone is typing.
            return createTypingIndicatorCell((TypingIndicatorItem) response, visibility, cellListener, avatarFormatter);
        } else if (response instanceof ChatEvent.AgentMessage) {
            return createAgentMessageCell((ChatEvent.AgentMessage) response, visibility, cellListener, avatarFormatter);
        } else {
            return null;
        }
    }

    /**
     * The model and listener are the same for both layouts; asStacked only chooses the layout
     * resource and view class. Selecting a value dispatches a selection action that pairs this
     * target with the chosen value.
     */
    private static CellBinding<ResponseOptionsModel, ?> createResponseOptionsCell(final ChatEvent.SelectionTarget selectionTarget, CellVisibility visibility, final EventDispatcher dispatcher, final PendingActionFactory actionFactory, boolean asStacked) {
        ResponseOptionsModel model = new ResponseOptionsModel(selectionTarget.getOptions(), new ResponseOptionListener() {
            @Override
            public void onResponseSelected(ChatEvent.SelectionValue selectedResponse) {
                dispatcher.onEvent(
                        actionFactory.createSelectionAction(selectionTarget, selectedResponse));
            }
        }, visibility);
        if (asStacked) {
            return new CellBinding<>(
                    selectionTarget.getId(),
                    model,
                    LayoutRes.zui_cell_response_options_stacked,
                    StackedResponseOptionsView.class);
        }

        return new CellBinding<>(
                selectionTarget.getId(),
                model,
                LayoutRes.zui_cell_response_options,
                ResponseOptionsView.class);
    }

    /**
     * Carries only the visibility and the message text; no listener is attached.
     */
    private static CellBinding<SystemMessageView.Model, SystemMessageView> createSystemMessageCell(ChatEvent.SystemMessage event, CellVisibility visibility) {
        SystemMessageView.Model model = new SystemMessageView.Model(visibility, event.getMessage());
        return new CellBinding<>(
                event.getId(),
                model,
                LayoutRes.zui_cell_system_message,
                SystemMessageView.class);
    }

    /**
     * Its CellEventListener dispatches delete, retry or dismiss actions for this event.
     */
    private static CellBinding<EndUserMessageCellModel, EndUserMessageView> createEndUserMessageCell(ChatEvent.EndUserMessage event, CellVisibility visibility, final EventDispatcher dispatcher, final PendingActionFactory actionFactory) {
        EndUserMessageCellModel model =
                new EndUserMessageCellModel(
                        event.getId(),
                        visibility,
                        event.getStatus(),
                        new CellEventListener(dispatcher, event, actionFactory),
                        event.getMessage());
        return new CellBinding<>(
                event.getId(),
                model,
                LayoutRes.zui_cell_end_user_message,
                EndUserMessageView.class);
    }

    /**
     * Agent text cell; as with other agent cells, the avatar is formatted from the event's agent
     * details.
     */
    private static CellBinding<AgentMessageView.Model, AgentMessageView> createAgentMessageCell(ChatEvent.AgentMessage event, CellVisibility visibility, CellListener listener, AvatarFormatter avatarFormatter) {
        AgentMessageView.Model model =
                new AgentMessageView.Model(visibility, event.getMessage(), event.getAgentDetails().getAgentName(), event.getAgentDetails().isBot(), avatarFormatter.format(event.getAgentDetails()), listener);
        return new CellBinding<>(
                event.getId(),
                model,
                LayoutRes.zui_cell_agent_message_view,
                AgentMessageView.class);
    }

    /**
     * Uses typingIndicatorId as the binding ID instead of the event's getId(). The two hold the
     * same value because buildCells creates the item with that ID.
     */
    private static CellBinding<TypingIndicatorView.Model, TypingIndicatorView> createTypingIndicatorCell(TypingIndicatorItem typingIndicator, CellVisibility visibility, CellListener listener, AvatarFormatter avatarFormatter) {
        TypingIndicatorView.Model model =
                new TypingIndicatorView.Model(
                        visibility, typingIndicator.getAgentDetails().getAgentName(), typingIndicator.getAgentDetails().isBot(), avatarFormatter.format(typingIndicator.getAgentDetails()), listener);
        return new CellBinding<>(
                typingIndicatorId,
                model,
                LayoutRes.zui_cell_typing_indicator,
                TypingIndicatorView.class);
    }

    /**
     * Null input gives an empty list. The typing indicator is added only when typing is non-null
     * and reports isTyping(). Example: three events plus active typing give four spacings; if one
     * event has no matching builder, the result holds three cells.
     */
    List<CellBinding> buildCells(List<ChatEvent> chatEvents, ChatState.Typing typing, Picasso picasso, CellContext cellContext) {
        if (chatEvents == null) {
            return Collections.emptyList();
        }

        // The typing item is appended to the list returned by copyOf, not to chatEvents.
        List<ChatEvent> finalList = CollectionUtils.copyOf(chatEvents);
        if (typing != null && typing.isTyping()) {
            // Falls back to defaultUser when the typing state has no agent details.
            ConversationState user = typing.getAgentDetails() == null ? defaultUser : typing.getAgentDetails();
            // Appended last, so it follows every message. Because it is a Response, the spacing
            // rules group it with a preceding agent response that has the same agent ID.
            finalList.add(new TypingIndicatorItem(messageRenderer.now(), typingIndicatorId, user));
        }

        // Spacing covers the full list, including events that later produce no cell, so dropped
        // events still affect their neighbours' dividers and margins. buildSpacings returns one
        // entry per event, which lets index i address both lists.
        List<CellVisibility> spacers = spacingCalculator.buildSpacings(finalList);
        List<CellBinding> result = new ArrayList<>(finalList.size());
        for (int i = 0; i < finalList.size(); i++) {
            CellBinding cell = createCell(finalList.get(i), spacers.get(i), picasso, cellContext, cellListener, avatarFormatter, eventDispatcher, actionFactory, useStackedResponses);

            // Null bindings are skipped, so the result can be shorter than finalList.
            if (cell != null) {
                result.add(cell);
            }
        }

        return result;
    }

    /**
     * Synthetic Response that only carries agent details and a timestamp for the typing indicator.
     * As a Response, CellSpacingCalculator treats it as an agent cell.
     */
    private static class TypingIndicatorItem extends ChatEvent.Response {

        private TypingIndicatorItem(Date timestamp, String id, ConversationState user) {
            super(timestamp, id, user);
        }
    }

    /**
     * Used by all end-user cells. Each instance is bound to one target event, and every callback
     * acts on that target.
     */
    static class CellEventListener implements CellActionListener {

        private final EventDispatcher dispatcher;
        private final ChatEvent.MessageTarget target;
        private final PendingActionFactory actionFactory;

        CellEventListener(EventDispatcher dispatcher, ChatEvent.MessageTarget target, PendingActionFactory actionFactory) {
            this.dispatcher = dispatcher;
            this.target = target;
            this.actionFactory = actionFactory;
        }

        /**
         * A CopyTarget gets a copy action; every other target gets a delete action.
         */
        @Override
        public void onActionSelected(String eventId) {
            if (target instanceof ChatEvent.CopyTarget) {
                dispatcher.onEvent(actionFactory.createCopyAction((ChatEvent.CopyTarget) target));
            } else {
                dispatcher.onEvent(actionFactory.createDeleteAction(target));
            }
        }

        /**
         * Dispatches a retry for the target.
         */
        @Override
        public void onActionTapped(String eventId) {
            dispatcher.onEvent(actionFactory.createRetryAction(target));
        }

        /**
         * Dispatches a dismiss action for the target.
         */
        @Override
        public void delete(String eventId) {
            dispatcher.onEvent(actionFactory.createDismissAction(target));
        }
    }
}

/*
 * Builds PendingAction objects from chat events, user input and activity results, and stamps each
 * one with an id from the ActionIdProvider. Each create method calls nextId exactly once and
 * passes the result to one PendingAction subtype, so the order of calls sets the order in which
 * ids are handed out. The provider is the factory's only state.
 */
package zendesk.classic.messaging;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.event2.ActionIdProvider;

/**
 * Creates pending actions, each with a fresh id.
 */
public class PendingActionFactory {

    /**
     * Supplied by the constructor and never replaced, so every action from one factory draws its
     * id from this provider.
     */
    private final ActionIdProvider idProvider;

    public PendingActionFactory(ActionIdProvider idProvider) {
        this.idProvider = idProvider;
    }

    @NonNull
    public PendingAction createSendAction(ChatEvent.SendMessage sendMessage) {
        return new PendingAction.SendMessageAction(sendMessage, idProvider.nextId());
    }

    @NonNull
    public PendingAction createAttachmentAction(
            ChatEvent.Attachment.AttachmentInput attachmentInput) {

        return new PendingAction.AttachmentAction(attachmentInput, idProvider.nextId());
    }

    @NonNull
    public PendingAction createRetryAction(ChatEvent.MessageTarget messageTarget) {
        return new PendingAction.RetryAction(messageTarget, idProvider.nextId());
    }

    @NonNull
    public PendingAction createDismissAction(ChatEvent.MessageTarget messageTarget) {
        return new PendingAction.DismissAction(messageTarget, idProvider.nextId());
    }

    @NonNull
    public PendingAction createSelectionAction(
            ChatEvent.SelectionTarget selectionTarget, ChatEvent.SelectionValue selectionValue) {

        return new PendingAction.SelectionAction(selectionTarget, selectionValue, idProvider.nextId());
    }

    /**
     * Package-private, and the argument order is reversed here: RequestCodeAction takes the id
     * first and the request code second.
     */
    PendingAction createRequestCodeAction(int requestCode) {
        return new PendingAction.RequestCodeAction(idProvider.nextId(), requestCode);
    }

    /**
     * Passes the Intent through unchanged, with the id as the last argument.
     */
    PendingAction createActivityResultAction(
            int requestCode, int resultCode, Intent data) {
        return new PendingAction.ActivityResultAction(
                requestCode, resultCode, data, idProvider.nextId());
    }

    @NonNull
    public PendingAction createBackAction() {
        // The back action is built as a CancelAction.
        return new PendingAction.CancelAction(idProvider.nextId());
    }

    @NonNull
    public PendingAction createDeleteAction(ChatEvent.MessageTarget messageTarget) {
        return new PendingAction.DeleteAction(messageTarget, idProvider.nextId());
    }

    @NonNull
    public PendingAction createCopyAction(ChatEvent.CopyTarget copyTarget) {
        return new PendingAction.CopyAction(copyTarget, idProvider.nextId());
    }

    @NonNull
    public PendingAction createUploadAction(@NonNull List<File> fileList) {
        // Copies the list into a new ArrayList, so adding or removing files in the caller's list
        // afterwards leaves the action unchanged. The File objects themselves are shared, not
        // copied.
        return new PendingAction.UploadAction(new ArrayList<>(fileList), idProvider.nextId());
    }

    @NonNull
    public PendingAction createTextAction(String text) {
        return new PendingAction.TextAction(text, idProvider.nextId());
    }

    @NonNull
    public PendingAction createOptionAction(DrawableUtil.OptionItem newItem) {
        return new PendingAction.OptionAction(newItem, idProvider.nextId());
    }

    @NonNull
    public PendingAction createCloseAction() {
        return new PendingAction.CloseAction(idProvider.nextId());
    }

    @NonNull
    public PendingAction createCancelUploadAction() {
        return new PendingAction.CancelUploadAction(idProvider.nextId());
    }

}

/*
 * Forwards lists of SNSTrackEvents to an EventBatchSender and reports its Boolean outcome, adding
 * no buffering, filtering or retry of its own.
 */
package com.ixrevan.sns.internal.core.data.source.analythic;

import com.ixrevan.sns.core.data.model.SNSTrackEvents;
import com.ixrevan.sns.internal.log.cacher.EventBatchSender;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public final class TrackEventsRepository {
    @NotNull
    public final EventBatchSender<List<SNSTrackEvents>> sender;

    public TrackEventsRepository(@NotNull EventBatchSender<List<SNSTrackEvents>> eventBatchSender) {
        this.sender = eventBatchSender;
    }

    /**
     * Returns the sender's result as is, which may be the coroutine suspension marker instead of
     * the Boolean.
     */
    public final Object sendEvents(@NotNull List<SNSTrackEvents> list, @NotNull Continuation<? super Boolean> continuation) {
        return this.sender.send(list, continuation);
    }

}

/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSEvent (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. An SDK event: its type and data.
 */
package com.ixrevan.sns.core.data.listener;

import java.util.Map;

public class SNSEvent {
    private final String eventType;
    private final Map<String, Object> payload;

    public SNSEvent(String eventType, Map<String, Object> payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "SNSEvent(" + eventType + ", " + payload + ")";
    }
}

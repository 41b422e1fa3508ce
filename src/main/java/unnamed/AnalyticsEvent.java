/*
 * Holds one analytics event as a lifecycle type paired with its details. The fields are final, but
 * customAttributes keeps the map passed in, so later changes to that map show through.
 */
package unnamed;

import java.util.Map;

/**
 * An analytics event: its type and its details.
 */
class AnalyticsEvent {

    enum EventType { START, RESUME, PAUSE, STOP }

    static class EventDetails {
        public final String sessionId;
        /**
         * May be null; EventTransformer then leaves custom_attributes out of the stored JSON.
         */
        public final Map<String, Object> customAttributes;

        EventDetails(String sessionId, Map<String, Object> customAttributes) {
            this.sessionId = sessionId;
            this.customAttributes = customAttributes;
        }
    }

    public final EventType type;
    public final EventDetails details;

    AnalyticsEvent(EventType type, EventDetails details) {
        this.type = type;
        this.details = details;
    }
}

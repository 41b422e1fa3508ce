/*
 * Serializes the details into a JSON object with session_id and an optional custom_attributes
 * object, then encodes it as UTF-8. JSON errors are rethrown as IOException, so callers handle one
 * failure type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Turns event details into the bytes that the events file stores: UTF-8 JSON.
 */
class EventTransformer {

    public byte[] toBytes(AnalyticsEvent.EventDetails eventDetails) throws IOException {
        try {
            final JSONObject json = new JSONObject();
            // With org.json, putting a null value removes the key, so a null sessionId leaves
            // session_id out.
            json.put("session_id", eventDetails.sessionId);
            if (eventDetails.customAttributes != null) {
                json.put("custom_attributes", new JSONObject(eventDetails.customAttributes));
            }
            return json.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            // AnswersEventsHandler.onEvent catches this IOException and logs it, so the event is
            // dropped.
            throw new IOException(e);
        }
    }
}

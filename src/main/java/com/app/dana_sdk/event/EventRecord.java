/*
 * Holds one analytics event and serializes it to JSON text for sending.
 */
package com.app.dana_sdk.event;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventRecord {

    public String eventName;
    public String timestamp;
    public String appId;
    public String deviceId;
    public String userId;
    public String eventId;
    public JSONObject properties;

    public final String toJson() {
        try {
            final JSONArray jsonArray = new JSONArray();
            final JSONObject root = new JSONObject();
            root.put("project", appId);
            root.put("did", deviceId);
            root.put("ouid", userId);
            root.put("timestamp", timestamp);
            root.put("event", eventName);
            root.put("eventid", eventId);
            root.put("properties", properties);
            // The single event is wrapped in a one-element array, e.g.
            // [{"project":...,"event":"login",...}].
            jsonArray.put(root);
            return jsonArray.toString();
        } catch (Exception e) {
        }
        // Any JSON failure yields an empty string instead of an exception, so callers see "" as no
        // payload.
        return "";
    }
}

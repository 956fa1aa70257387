// Stand-in for Firebase Cloud Messaging's RemoteMessage (stubs/firebase).
//
// HAND-IN (tests / start classes only, never app code):
//   new RemoteMessage(String notificationBody, Map<String, String> data)
// A null body means the message has no notification payload (getNotification() is null); a null
// data map means an empty data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Notification notification;
    private final Map<String, String> data;

    /** Hand-in: a push with the given notification body (or none if null) and data payload. */
    public RemoteMessage(String notificationBody, Map<String, String> data) {
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The notification payload, or null if the message carries none. */
    public Notification getNotification() {
        return notification;
    }

    /** The data payload; empty, never null, when the message carries none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification payload of a push. */
    public static final class Notification {
        /**
         * Only the body is kept; Firebase's Notification also carries getTitle() and other fields.
         */
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}

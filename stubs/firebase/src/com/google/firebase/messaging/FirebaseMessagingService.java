// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (stubs/firebase).
//
// Firebase is not served here, so no message ever arrives by itself. A push is handed in by
// starting the app's subclass (e.g. Robolectric.buildService(...).create().get()) and calling its
// onMessageReceived(new RemoteMessage(...)) directly, as Firebase would on a phone.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push message; subclasses override it. Does nothing here. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

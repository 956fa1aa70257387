// Stand-in for Firebase's FirebaseInstanceId (stubs/firebase).
//
// HAND-IN (tests / start classes only, never app code):
//   FirebaseInstanceId.setToken(String token)
// getToken() answers the handed-in token; until one is handed in it answers LOCAL_TOKEN, a fixed
// token of this device, as Firebase does once registration has finished. null stands for
// "registration not finished yet".
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    /** The token getToken() answers when none has been handed in. */
    public static final String LOCAL_TOKEN = "local-device-token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static volatile String token = LOCAL_TOKEN;

    private FirebaseInstanceId() {
    }

    /** Hand-in: the token getToken() answers from now on (null: not registered yet). */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This device's push registration token. */
    public String getToken() {
        return token;
    }
}

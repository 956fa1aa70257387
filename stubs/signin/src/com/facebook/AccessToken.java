// Stand-in for the Facebook SDK's AccessToken (stubs/signin): holds the signed-in account's JSON
// (see LoginManager.setAccount); GraphRequest answers from it. LoginButton sets the current
// token on a successful login and LoginManager.logOut() clears it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static volatile AccessToken current;

    private final JSONObject account;

    public AccessToken(JSONObject account) {
        this.account = account;
    }

    public String getUserId() {
        return account == null ? null : account.optString("id", null);
    }

    JSONObject getAccount() {
        return account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}

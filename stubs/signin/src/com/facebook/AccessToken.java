// Stand-in for the Facebook SDK's AccessToken (stubs/signin): holds the signed-in account's JSON
// (see LoginManager.setAccount); GraphRequest answers from it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final JSONObject account;

    public AccessToken(JSONObject account) {
        this.account = account;
    }

    JSONObject getAccount() {
        return account;
    }
}

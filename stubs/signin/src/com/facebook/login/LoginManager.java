// Stand-in for the Facebook SDK's LoginManager (stubs/signin).
//
// HAND-IN (tests / start classes only, never app code):
//   LoginManager.setAccount(JSONObject account)  e.g. {"id":"123","name":"First Last","email":"a@b.c"}
// With an account handed in, a LoginButton click ends in onSuccess(LoginResult) and the "me"
// GraphRequest answers with that JSON; with none (null clears it), the click ends in onCancel().
// logOut() ends no session here (the stand-in keeps none) and leaves the handed-in account.
package com.facebook.login;

import org.json.JSONObject;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile JSONObject account;

    private LoginManager() {
    }

    /** Hand-in: the account the next Facebook sign-in returns; null means the user cancels. */
    public static void setAccount(JSONObject newAccount) {
        account = newAccount;
    }

    /** The handed-in account, or null. */
    public static JSONObject getAccount() {
        return account;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here. The real SDK clears the current access token and profile.
     */
    public void logOut() {
    }
}

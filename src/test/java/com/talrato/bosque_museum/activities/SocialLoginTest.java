/*
 * Runs Facebook and Google login through the login screen against the local server. Accounts are
 * injected through static setters on LoginManager and GoogleSignInApi before the button is tapped.
 * clearAccounts resets both after every test so no account carries into the next one. A test then
 * waits for the screen to finish and checks the user id stored in preferences. When the email
 * already has an account, or the profile lacks a first name, it first answers a dialog.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Facebook and Google login through the sign-in stand-ins and the server replacement. */
public class SocialLoginTest extends ServerTestBase {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh login screen.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @After
    public void clearAccounts() {
        LoginManager.setAccount(null);
        GoogleSignInApi.setAccount(null, null, null, null);
    }

    private void facebook(String id, String name, String email) throws Exception {
        LoginManager.setAccount(new JSONObject().put("id", id).put("name", name).put("email", email));
        activity.findViewById(R.id.fb_btn).performClick();
    }

    /** Taps Google and plays the device's sign-in screen returning its result. */
    private void google() {
        activity.findViewById(R.id.google_btn).performClick();
        // The Google button must start a sign-in activity; an empty OK result is returned to it,
        // and the account set beforehand decides the outcome.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    private void assertLoggedInAs(String userId) throws Exception {
        // Finishing marks a completed login, and the stored id shows which account it was.
        waitFor(activity::isFinishing);
        assertEquals(userId, new PrefManager(activity).getUserId());
    }

    private Dialog waitForDialog(int viewId) throws Exception {
        // Polls until the latest dialog holds the expected view, since another dialog may be the
        // latest until the right one shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void facebookNewEmailIsRegisteredAndLoggedIn() throws Exception {
        facebook("fb-9", "Rosa Vega", "rosa@bosque.example");
        // A new email gets a new account, which has id 6 with the seed data.
        assertLoggedInAs("6");
    }

    @Test
    public void facebookReturningUserIsLoggedIn() throws Exception {
        facebook("fb-1002", "Carlos Ruiz", "fbfan@bosque.example");
        // This Facebook identity already belongs to account 2, so that account is logged in.
        assertLoggedInAs("2");
    }

    @Test
    public void facebookEmailOfAnEmailAccountConnectsTheAccounts() throws Exception {
        facebook("fb-7", "Ana Lopez", "visitor@bosque.example");
        // The email matches email account 1, and accepting the connect question logs into that
        // account.
        waitForDialog(R.id.yesbutton).findViewById(R.id.yesbutton).performClick();
        assertLoggedInAs("1");
    }

    @Test
    public void facebookCancelledSignInStaysOnTheLoginScreen() throws Exception {
        // No account was set, so the Facebook login ends with no alert, no finish and no stored
        // id.
        activity.findViewById(R.id.fb_btn).performClick();
        waitFor(() -> true);
        assertFalse(activity.isFinishing());
        assertNull(alertMessage());
        assertEquals("", new PrefManager(activity).getUserId());
    }

    @Test
    public void googleNewEmailIsRegisteredAndLoggedIn() throws Exception {
        GoogleSignInApi.setAccount("luis@bosque.example", "Luis", "Mora", "g-8");
        google();
        assertLoggedInAs("6");
    }

    @Test
    public void googleReturningUserIsLoggedIn() throws Exception {
        GoogleSignInApi.setAccount("gfan@bosque.example", "Maria", "Gomez", "g-1003");
        google();
        assertLoggedInAs("3");
    }

    @Test
    public void googleEmailOfAnEmailAccountConnectsTheAccounts() throws Exception {
        GoogleSignInApi.setAccount("visitor@bosque.example", "Ana", "Lopez", "g-5");
        google();
        waitForDialog(R.id.yesbutton).findViewById(R.id.yesbutton).performClick();
        assertLoggedInAs("1");
    }

    @Test
    public void googleProfileWithoutGivenNameAsksForTheFirstName() throws Exception {
        GoogleSignInApi.setAccount("nameless@bosque.example", "", "Mora", "g-9");
        google();
        // With an empty given name, the screen asks for a first name in a dialog before
        // registering.
        Dialog dialog = waitForDialog(R.id.enteremailedittext);
        ((EditText) dialog.findViewById(R.id.enteremailedittext)).setText("Paula");
        dialog.findViewById(R.id.sendemailbutton).performClick();
        assertLoggedInAs("6");
    }

    @Test
    public void googleFailedSignInShowsGoogleLoginFailed() throws Exception {
        // No Google account was set, so the sign-in result fails, and the screen shows an alert
        // and stays open.
        google();
        assertEquals(activity.getString(R.string.googleLoginFailed), alertMessage());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Tests the login screen against the museum server of ServerTestBase. Each test builds a
 * LoginActivity through Robolectric, types into the two fields and taps through typeAndLogin, then
 * checks three things: the alert shown, whether the screen finishes, and the user id PrefManager
 * holds. A login the server accepts stores the account's id and finishes the screen, while a
 * refused one leaves the id empty. The sign-up test drives LoginActivity and SignUpActivity in
 * turn through their controllers, so the order of pause, stop and restart there matters.
 */
package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.widget.EditText;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

    private LoginActivity login() {
        // setup() takes the screen through create, start and resume to a visible state, so its
        // views and click listeners are ready for the test.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void typeAndLogin(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.username_edittext)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        // The login layout is the view the test taps to submit the form.
        activity.findViewById(R.id.login_layout).performClick();
    }

    @Test
    public void rightPasswordLogsInAndClosesTheLogin() throws Exception {
        LoginActivity activity = login();
        typeAndLogin(activity, "visitor@bosque.example", "museum123");
        // The reply comes asynchronously, so the test polls until the screen finishes instead of
        // asserting right after the tap.
        waitFor(activity::isFinishing);
        // Id "1" is what the test server gives this account.
        assertEquals("1", new PrefManager(activity).getUserId());
    }

    @Test
    public void wrongPasswordShowsLoginFailed() throws Exception {
        LoginActivity activity = login();
        typeAndLogin(activity, "visitor@bosque.example", "wrong");
        waitForAlert();
        assertEquals(activity.getString(R.string.loginFailed), alertMessage());
        // A refused login keeps the screen open and stores no id, which PrefManager reports as an
        // empty string.
        assertFalse(activity.isFinishing());
        assertEquals("", new PrefManager(activity).getUserId());
    }

    @Test
    public void formIsCheckedBeforeAnyCall() {
        LoginActivity activity = login();
        // There is no waitFor between these steps: each alert must already be there after the tap.
        // The cases run in order: empty email, an email with no "@", then an empty password.
        typeAndLogin(activity, "", "museum123");
        assertEquals(activity.getString(R.string.enterEmail), alertMessage());
        typeAndLogin(activity, "visitor.bosque", "museum123");
        assertEquals(activity.getString(R.string.enterValidEmail), alertMessage());
        typeAndLogin(activity, "visitor@bosque.example", "");
        assertEquals(activity.getString(R.string.enterPassword), alertMessage());
    }

    @Test
    public void skipLeavesTheLoginWithoutAnAccount() {
        LoginActivity activity = login();
        activity.findViewById(R.id.skip_text).performClick();
        // Skip finishes the screen at once with no server call, and it records the skip instead of
        // an id.
        assertTrue(activity.isFinishing());
        assertTrue(new PrefManager(activity).isSkipped());
        assertEquals("", new PrefManager(activity).getUserId());
    }

    @Test
    public void signUpFromTheFooterLogsInAndClosesBothScreens() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.footer_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());
        // The login is paused and stopped, as Android does when the sign-up screen covers it.
        controller.pause().stop();

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
        SignUpActivityTest.fill(signUp, "Rosa", "Vega", "rosa@bosque.example", "secret1");
        waitFor(signUp::isFinishing);
        // The new account gets id "6" from the test server.
        assertEquals("6", new PrefManager(signUp).getUserId());

        // Bringing the login back after the sign-up has logged in must close it as well.
        controller.restart().resume();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the sign-up form. fill types the four fields and taps the sign-up button, after which the
 * screen either alerts at once on bad input or asks the server and alerts on its answer.
 */
package com.talrato.bosque_museum.activities;

import android.widget.EditText;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignUpActivityTest extends ServerTestBase {

    static void fill(SignUpActivity activity, String first, String last, String email, String password) {
        ((EditText) activity.findViewById(R.id.first_name_edittext)).setText(first);
        ((EditText) activity.findViewById(R.id.last_name_edittext)).setText(last);
        ((EditText) activity.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        activity.findViewById(R.id.signup_layout).performClick();
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The email belongs to the seeded account, so the server refuses it and no user id is
        // stored.
        fill(activity, "Ana", "Lopez", "visitor@bosque.example", "other");
        waitForAlert();
        assertEquals(activity.getString(R.string.emailAlreadyRegistered), alertMessage());
        assertFalse(activity.isFinishing());
        assertEquals("", new PrefManager(activity).getUserId());
    }

    @Test
    public void missingFieldsAreAskedFor() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each fill replaces all four fields and the checks run locally, so each alert is read
        // without waiting. The three cases are an empty first name, an email with no dot after the
        // domain name, and an empty password.
        fill(activity, "", "Vega", "rosa@bosque.example", "secret1");
        assertEquals(activity.getString(R.string.enterFirstName), alertMessage());
        fill(activity, "Rosa", "Vega", "rosa@bosque", "secret1");
        assertEquals(activity.getString(R.string.enterValidEmail), alertMessage());
        fill(activity, "Rosa", "Vega", "rosa@bosque.example", "");
        assertEquals(activity.getString(R.string.enterPassword), alertMessage());
    }
}

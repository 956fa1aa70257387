/*
 * Tests ForgotpasswordActivity's reset flow. A helper types the email and clicks the reset
 * control, then the alert text is compared. Each server answer tested here ends with the screen
 * finishing, while local validation failures leave it open.
 */
package com.talrato.bosque_museum.activities;

import android.widget.EditText;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgotpasswordActivityTest extends ServerTestBase {

    private ForgotpasswordActivity reset(String email) {
        ForgotpasswordActivity activity = Robolectric.buildActivity(ForgotpasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.enteremailedittext)).setText(email);
        activity.findViewById(R.id.reset_password_layout).performClick();
        return activity;
    }

    /**
     * waitForAlert is needed because the answer comes back from the server asynchronously.
     */
    private void assertAnswer(String email, String expected) throws Exception {
        ForgotpasswordActivity activity = reset(email);
        waitForAlert();
        assertEquals(expected, alertMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachAccountKindGetsItsOwnMessage() throws Exception {
        // Built without setup only to resolve strings; assertAnswer builds a fresh activity for
        // each email.
        ForgotpasswordActivity context = Robolectric.buildActivity(ForgotpasswordActivity.class).get();
        assertAnswer("nobody@bosque.example",
                context.getString(R.string.cantRecognizeEmail, context.getString(R.string.app_name)));
        assertAnswer("visitor@bosque.example", context.getString(R.string.emailSentSuccess));
        assertAnswer("fbfan@bosque.example", context.getString(R.string.forgotpwd_fb));
        assertAnswer("gfan@bosque.example", context.getString(R.string.forgotpwd_google));
        assertAnswer("both@bosque.example", context.getString(R.string.forgotpwd_both));
        assertAnswer("pending@bosque.example", context.getString(R.string.userAlreadyRegistered));
    }

    @Test
    public void emptyOrMalformedEmailIsAskedFor() {
        // Validation happens before any request, so the alert is read without waiting: an empty
        // field gives enterEmail, and "visitor.bosque" gives enterValidEmail.
        ForgotpasswordActivity activity = reset("");
        assertEquals(activity.getString(R.string.enterEmail), alertMessage());
        activity = reset("visitor.bosque");
        assertEquals(activity.getString(R.string.enterValidEmail), alertMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backImageLeavesTheScreen() {
        ForgotpasswordActivity activity = Robolectric.buildActivity(ForgotpasswordActivity.class).setup().get();
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the profile screen against the local server. open stores the user id and builds the
 * activity. openLoaded waits until the email field has text, which marks that the profile has
 * arrived. Saved changes are checked by reopening the screen, which loads the profile from the
 * server again.
 */
package com.talrato.bosque_museum.activities;

import android.widget.EditText;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class UserProfileActivityTest extends ServerTestBase {

    /** Opens the screen as the side menus do, for the logged-in user. */
    private UserProfileActivity open(String userId) {
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(userId);
        return Robolectric.buildActivity(UserProfileActivity.class).setup().get();
    }

    private static EditText field(UserProfileActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    private UserProfileActivity openLoaded(String userId) throws Exception {
        UserProfileActivity activity = open(userId);
        waitFor(() -> field(activity, R.id.email_edittext).getText().length() > 0);
        return activity;
    }

    @Test
    public void changedProfileIsThereAfterReopening() throws Exception {
        UserProfileActivity activity = openLoaded("1");
        assertEquals("Ana", field(activity, R.id.first_name_edittext).getText().toString());
        assertEquals("Lopez", field(activity, R.id.last_name_edittext).getText().toString());
        assertEquals("visitor@bosque.example", field(activity, R.id.email_edittext).getText().toString());

        // Changes the last name and the email but keeps the first name, so the reopened screen
        // must show kept and changed values together.
        field(activity, R.id.last_name_edittext).setText("Lopez Vega");
        field(activity, R.id.email_edittext).setText("ana@bosque.example");
        activity.findViewById(R.id.save_layout).performClick();
        waitForAlert();
        assertEquals(activity.getString(R.string.profileSaved), alertMessage());

        UserProfileActivity again = openLoaded("1");
        assertEquals("Ana", field(again, R.id.first_name_edittext).getText().toString());
        assertEquals("Lopez Vega", field(again, R.id.last_name_edittext).getText().toString());
        assertEquals("ana@bosque.example", field(again, R.id.email_edittext).getText().toString());
    }

    @Test
    public void refusedSaveShowsTheAlert() throws Exception {
        UserProfileActivity activity = openLoaded("1");
        // This email belongs to another account, the Facebook user in SocialLoginTest, so the
        // server refuses the save.
        field(activity, R.id.email_edittext).setText("fbfan@bosque.example");
        activity.findViewById(R.id.save_layout).performClick();
        waitForAlert();
        assertEquals(activity.getString(R.string.profileSaveFailed), alertMessage());
    }

    @Test
    public void unreachableServerShowsServerError() throws Exception {
        // Stopping the server before opening makes the first profile request fail, and the screen
        // must report it with the server error alert.
        server.stop();
        UserProfileActivity activity = open("1");
        waitFor(() -> activity.getString(R.string.serverError).equals(alertMessage()));
    }
}
